/*
 * Shows photos from one source in a four-column grid and forwards taps on them to the hosting
 * activity. When the view is created, a LoadPhotos task on the shared thread pool reads the bucket
 * id and a JSON map of selected paths that newInstance stores. Three fixed ids load a folder
 * through FilePickerUtils; any other id is read from MediaStore, all images for "0" or one bucket
 * otherwise. The whole list is filled off the main thread, and the grid is built once in
 * onPostExecute. onAttach requires the host to implement the listener interface, and each image
 * tap passes the position, adapter and list to it.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.adapters.GalleryAdapter;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class GalleryPhotoV1Fragment extends Fragment implements GalleryAdapter.OnGalleryImagesListInteractionListener{


    /**
     * Built in makeList over mList itself, so the host receives the same adapter and list that the
     * grid shows.
     */
    private GalleryAdapter mAdapter;
    private RecyclerView mrecyclerview;

    /**
     * Cleared and filled in doInBackground and handed to the adapter only in onPostExecute, so the
     * scan finishes writing before the grid reads it.
     */
    private ArrayList<GalleryModel> mList = new ArrayList<>();
    private ArrayList<GalleryModel> mTempAllList = new ArrayList<>();

    /**
     * Stays "0" (all photos) when there are no arguments; otherwise replaced by "param1" in
     * doInBackground.
     */
    private String bucketId="0";

    private int totalPhotoCount = 0;

    private int LIMIT_MEDIA_COUNT = 10;
    private int itemSelectedCount=0;
    private ShimmerFrameLayout mShimmerViewContainer;
    private Map<String,GalleryModel> mediaSelectedList=new LinkedHashMap<>();
    /**
     * The host activity, set in onAttach and cleared in onDetach; taps are dropped while it is
     * null.
     */
    private OnGalleryPhotosFragmentInteractionListener mListener;

    public GalleryPhotoV1Fragment() {
        // Required empty public constructor
    }


    /**
     * param1 is the bucket id or one of the fixed folder ids, and param2 is a JSON object whose
     * keys are paths of already-selected photos; both are read in doInBackground.
     */
    public static GalleryPhotoV1Fragment newInstance(String param1, String param2) {
        GalleryPhotoV1Fragment fragment = new GalleryPhotoV1Fragment();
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

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);
        // executeOnExecutor runs the load on the shared thread pool rather than the serial
        // executor that plain execute uses, so it does not queue behind other AsyncTasks.
        new LoadPhotos().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    public class LoadPhotos extends AsyncTask<Void,Void,Void> {

        private LoadPhotos() {
        }

        @Override
        public Void doInBackground(Void... voids) {

            mList.clear();
            // An empty map marks every photo unselected; a missing or unparsable "param2" keeps
            // it, because the parse error is caught.
            JSONObject selected = new JSONObject();
            if (getArguments() != null) {
                bucketId = getArguments().getString("param1");
                try {
                    selected = new JSONObject(getArguments().getString("param2"));
                }catch (Exception exb){
                }
            }

            // These three ids are matched exactly and select folders under external storage read
            // by FilePickerUtils, not MediaStore buckets.
            if(bucketId.equals("-1_202124563456456_Download")){
                String ext_path = Environment.getExternalStorageDirectory().getPath()+"/"+ Environment.DIRECTORY_DOWNLOADS;
                File f = new File(ext_path);
                FilePickerUtils.getAllphotosV1(getContext(), mList, f.getPath(), selected, null);

            }else if(bucketId.equals("-1_202124563456456_Lorrenia")){

                String ext_path = Environment.getExternalStorageDirectory().getPath()+ MakeFileUtils.FILE_DIRECTORY+ MakeFileUtils.FILE_DIRECTORY_IMAGES;
                File f = new File(ext_path);
                FilePickerUtils.getAllphotosV1(getContext(), mList, f.getPath(), selected, null);

            }else if(bucketId.equals("-1_202124563456456_Facebook")){

                String ext_path = Environment.getExternalStorageDirectory().getPath()+"/Dcim/facebook";
                File f = new File(ext_path);
                FilePickerUtils.getAllphotosV1(getContext(), mList, f.getPath(), selected, null);

            }else{

                if(bucketId.equals("0")){

                    getAllphotosV00(getContext(),null,selected);

                }else{
                    // sqlEscapeString quotes the id and doubles any quote inside it; no datetaken
                    // filter is added, so every row in the bucket is read.
                    String selection="bucket_id = " + DatabaseUtils.sqlEscapeString(bucketId);
                    getAllphotosV00(getContext(),selection,selected);


                }
            }
            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showContentPlaceholderAnimation(false);
            // The grid is built here for every source, and only after the whole list is ready.
            makeList();

        }
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * Picks the dark or light placeholder from the session's current dark-mode flag and starts or
     * stops the shimmer; any exception is caught and ignored.
     */
    private void showContentPlaceholderAnimation(boolean showPlaceholder) {
        try {

            if (showPlaceholder) {

                if (ExSession.getInstance(getContext()).isScreenDarkMode())
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation_dark_mode).setVisibility(View.VISIBLE);
                else
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.VISIBLE);

                mShimmerViewContainer.startShimmer();
            } else {

                if (ExSession.getInstance(getContext()).isScreenDarkMode())
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation_dark_mode).setVisibility(View.GONE);
                else
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.GONE);

                mShimmerViewContainer.stopShimmer();
            }
        }catch (Exception e){

        }
    }


    /**
     * Throws a RuntimeException when the host does not implement
     * OnGalleryPhotosFragmentInteractionListener, so while attached every image tap has a
     * receiver.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    /**
     * Passes the tapped position with the live adapter and list, so the host works on the same
     * objects the grid shows.
     */
    @Override
    public void onImagesItemClick(int position) {
        if(mListener!=null){
            mListener.getImageSelectedList(position,mAdapter,mList);
        }

    }

    @Override
    public void onVideosItemClick(int position) {

    }

    /**
     * Implemented by the host activity to receive image taps together with the adapter and list
     * they came from.
     */
    public interface OnGalleryPhotosFragmentInteractionListener {
        void getImageSelectedList(int position, GalleryAdapter adapterContext, ArrayList<GalleryModel> mList);
    }

    /**
     * Creates a new adapter over mList on each call, with this fragment as the image click
     * listener; if the view is missing, the exception is caught and no grid is set.
     */
    public void makeList() {
        try {
            mrecyclerview = getView().findViewById(R.id.mrecyclerview);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            mrecyclerview.setLayoutManager(gridLayoutManager);
            mAdapter = new GalleryAdapter(getActivity(), mList);

            mrecyclerview.setAdapter(mAdapter);
            mAdapter.setImagesListener(this);
        } catch (Exception ex) {

        }
    }

    /**
     * Hold the row count of the last non-empty query and the text of the last exception caught
     * during a scan.
     */
    private int cursorCount=0;
    private String cursorException="";


    /**
     * Reads the whole cursor into mList in one pass, newest first, and returns it; nothing is
     * posted to the UI thread, so the caller shows the result afterwards. Example: with 300 rows,
     * of which 5 are GIFs and 2 others have size "0", loop ends at 300 and mList holds 293.
     */
    public ArrayList<GalleryModel> getAllphotosV00(Context context,String selection, JSONObject selectMedia) {
        mTempAllList.clear();
        mList.clear();


        Cursor cursor = null;
        try {

            ExLog.ShowELog(GalleryPhotoV1Fragment.class.getSimpleName(), "start 0");

            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

            // With no rows the loop is skipped, and onPostExecute shows an empty mList.
            if (cursor.getCount() > 0) {
                cursorCount=cursor.getCount();
                ExLog.ShowELog(GalleryPhotoV1Fragment.class.getSimpleName(), "start " + cursor.getCount());

                // Counts every row visited, kept or skipped, for the log after the loop.
                int loop = 0;


                cursor.moveToFirst();
                do {
                    loop++;

                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String mSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    String mDateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                    String mDateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                    String mDateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                    String mMimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    String mTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                    String mDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

                    // empty files, rows with no size or path, and GIFs are skipped
                    if (mSize != null && path != null && !mSize.equals("0") && !path.toLowerCase().endsWith(".gif")) {
                        GalleryModel model = new GalleryModel();
                        model.set_mPath(path);
                        model.set_mSize(mSize);
                        model.set_mDateAdded(mDateAdded);
                        model.set_mDateModified(mDateModified);
                        model.set_mDateTaken(mDateTaken);
                        model.set_mMimeType(mMimeType);
                        model.set_mTitle(mTitle);
                        model.set_mDisplayName(mDisplayName);
                        model.set_mMediaType(FilePickerUtils.TYPE_MEDIA_PHOTO);

                        // With a non-empty map, a photo is marked selected when its path is a key
                        // with a non-empty value, and any other photo keeps the model's default;
                        // with an empty map, every photo is set unselected.
                        if (selectMedia.length() > 0) {
                            if (!TextUtils.isEmpty(selectMedia.optString(path))) {
                                model.set_isSelected(true);
                            }
                        } else {
                            model.set_isSelected(false);
                        }

                        // Files are not checked on disk here, so every row that passes the filter
                        // above is kept.
                        mList.add(model);
                    }
                } while (cursor.moveToNext());


                ExLog.ShowELog(GalleryPhotoV1Fragment.class.getSimpleName(), "loop end  "+loop);
                ExLog.ShowELog(GalleryPhotoV1Fragment.class.getSimpleName(), "loop end mlist "+mList.size());
            }

        } catch (Exception ex) {
            // Any exception, including one from a null cursor, ends the scan, keeping the rows
            // already added, and its text is stored in cursorException.
            cursorException=ex.toString();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return mList;

    }

}
