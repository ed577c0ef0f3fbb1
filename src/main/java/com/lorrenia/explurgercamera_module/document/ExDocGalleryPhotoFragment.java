/*
 * Shows a four-column grid of device photos, optionally limited to one MediaStore bucket, and
 * forwards taps to the hosting activity. onViewCreated starts a LoadPhotos task. Its background
 * step clears and refills the shared mList through FilePickerUtils. Its main-thread step builds
 * the RecyclerView and adapter over that list and shows a no-data message when the list is empty.
 * Taps come back from the adapter to onImagesItemClick, which hands the position, adapter and list
 * to the host listener set in onAttach.
 */
package com.lorrenia.explurgercamera_module.document;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.adapters.GalleryAdapter;
import com.lorrenia.explurgercamera_module.models.GalleryModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ExDocGalleryPhotoFragment.OnGalleryPhotosFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ExDocGalleryPhotoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExDocGalleryPhotoFragment extends Fragment implements GalleryAdapter.OnGalleryImagesListInteractionListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    private OnGalleryPhotosFragmentInteractionListener mListener;

    /**
     * Written by the background load and read on the main thread; the adapter is built over it
     * only in onPostExecute, after the load returns.
     */
    private ArrayList<GalleryModel> mList = new ArrayList<GalleryModel>();
    private RecyclerView mrecyclerview;
    private GalleryAdapter mAdapter;

    /**
     * A value of "0" means no bucket filter. Any other value restricts the query to that bucket.
     */
    private String bucketId = "0";
    private FrameLayout listRoot;
    private int totalPhotoCount = 0;

    private int LIMIT_MEDIA_COUNT = 10;
    private int itemSelectedCount = 0;
    private Map<String, GalleryModel> mediaSelectedList = new LinkedHashMap<String, GalleryModel>();


    public ExDocGalleryPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ExDocGalleryPhotoFragment.
     */
    public static ExDocGalleryPhotoFragment newInstance(String param1, String param2) {
        // param1 is read later as the bucket id and param2 as a JSON string. A missing or
        // unparsable param2 leaves the JSON empty.
        ExDocGalleryPhotoFragment fragment = new ExDocGalleryPhotoFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gallery_photo, container, false);
    }

    private void makeNoDataView() {
        // Runs only when the load left mList empty. It removes every child of listRoot first, so
        // the message replaces whatever listRoot held.
        if (mList.size() == 0)
        {
            listRoot.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.view_no_data_found, null);
            TextView txtNoData = (TextView) view.findViewById(R.id.txtNoData);

            txtNoData.setText(getString(R.string.no_image_found));
            listRoot.addView(view);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached here because makeNoDataView needs it after the async load, which starts only once
        // the view exists.
        listRoot = (FrameLayout) getView().findViewById(R.id.listRoot);

        new LoadPhotos().execute();
    }

    public void makeList() {


        // Must run on the main thread while the view still exists, which onPostExecute checks
        // before calling this.
        mrecyclerview = (RecyclerView) getView().findViewById(R.id.mrecyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mrecyclerview.setLayoutManager(layoutManager);
        mAdapter = new GalleryAdapter(getActivity(), mList);
        mrecyclerview.setAdapter(mAdapter);
        mAdapter.setImagesListener(this);

        makeNoDataView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time rather than on the
        // first tap.
        if (context instanceof OnGalleryPhotosFragmentInteractionListener) {
            mListener = (OnGalleryPhotosFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnGalleryPhotosFragmentInteractionListener {
        /**
         * Receives the fragment's own adapter and list references, not copies, so the host can act
         * on them directly.
         */
        void getImageSelectedList(int position, GalleryAdapter mAdapter, ArrayList<GalleryModel> mList);
    }

    @Override
    public void onImagesItemClick(int position) {

        mList.get(position).is_isSelected();

        // Skips taps that arrive after onDetach has cleared the listener.
        if (mListener != null) {
            mListener.getImageSelectedList(position, mAdapter, mList);
        }

    }

    @Override
    public void onVideosItemClick(int position) {
    }

    /**
     * Non-static, so it reads and writes the fragment's fields directly. Only this fragment can
     * call the private constructor.
     */
    public class LoadPhotos extends AsyncTask<Void, Void, Void> {

        private LoadPhotos() {
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs on the main thread after doInBackground, so the view and adapter are only
            // built once mList is filled. If the view is gone by then, there is nothing to build.
            if (getView() == null) {
                return;
            }
            makeList();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Cleared first so that running the load again does not append to earlier results.
            mList.clear();
            // Stays empty when there are no arguments, so getAllphotos always gets a non-null
            // object.
            JSONObject json = new JSONObject();
            if(getArguments() != null) {
                bucketId = getArguments().getString("param1");
                try {
                    json = new JSONObject(getArguments().getString("param2"));
                } catch (Exception e) {
                    // param2 missing or not valid JSON: keep the empty object
                }
            }

            if(!bucketId.equals("0")) {
                // With bucketId "123", the selection matches that bucket id with DATE_TAKEN >= 0.
                // With "0", the else branch passes null instead.
                String selection = MediaStore.Images.Media.BUCKET_ID + " = '" + bucketId + "' and " + MediaStore.Images.ImageColumns.DATE_TAKEN + " >= " + 0;
                FilePickerUtils.getAllphotos(getContext(), mList, selection, json);
            }else{
                FilePickerUtils.getAllphotos(getContext(), mList, null, json);
            }

            return null;
        }
    }

}
