/*
 * Shows the device's MP4 videos in a four-column grid and passes taps to the hosting activity. A
 * CursorLoader queries the external video media store, newest first. onLoadFinished walks the
 * cursor on a worker thread and keeps only existing .mp4 files over 100 bytes. It marks videos
 * named in the param1 JSON as selected and flags ones too long for the caller named in param3. The
 * finished list is swapped into mList on the UI thread, then makeList builds the adapter over that
 * same list and makeNoDataView replaces the grid area when it is empty. The host must implement
 * OnGalleryVideosFragmentInteractionListener, which receives the position, adapter and list on
 * each video tap.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.adapters.GalleryAdapter;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class GalleryVideoFragment extends Fragment implements GalleryAdapter.OnGalleryImagesListInteractionListener, LoaderManager.LoaderCallbacks<Cursor>{

    private GalleryAdapter mAdapter;
    private ProgressBar videoLoader;
    private String mParam1;
    private String mParam2;
    private RecyclerView mrecyclerview;
    private ArrayList<GalleryModel> mCacheList=new ArrayList<>();
    private ArrayList<GalleryModel> mList = new ArrayList<>();
    private ShimmerFrameLayout mShimmerViewContainer;
    private OnGalleryVideosFragmentInteractionListener mListener;
    private FrameLayout listRoot;
    /**
     * Selected paths parsed from the param1 JSON string. A video counts as preselected when its
     * lowercased path is a key with a non-empty value; the object stays empty if param1 is missing
     * or not valid JSON.
     */
    private JSONObject listPathObj;
    private int itemSelectedCount=0;
    private Map<String,GalleryModel> mediaSelectedList=new LinkedHashMap<String, GalleryModel>();
    private int LIMIT_MEDIA_COUNT=10;
    /**
     * Maps a list index to the content URI of an item whose media store duration was null. It is
     * filled only on the UI thread, from the worker's map, at the same moment mList is replaced,
     * so both describe the same list.
     */
    private Map<Integer,String> nonDurationMedia=new HashMap<Integer,String>();
    private ArrayList<GalleryModel> mDurationList = new ArrayList<>();
    private ArrayList<GalleryModel> mNonDurationList = new ArrayList<>();
    /**
     * Caller tag from param3; "message_mod" and "feedback_mod" each set a duration limit, and
     * other values leave isAllowed unset.
     */
    private String mRequestFrom;
    private Map<String,Integer> nonDurationMap=new HashMap<String,Integer>();

    public GalleryVideoFragment() {
    }

    /**
     * param1 is read in onViewCreated as a JSON object string keyed by file path, and param3 is
     * the caller tag. All three go into the arguments Bundle so they are available again when the
     * fragment is recreated.
     */
    public static GalleryVideoFragment newInstance(String param1, String param2,String param3) {
        GalleryVideoFragment fragment = new GalleryVideoFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
            mRequestFrom=getArguments().getString("param3");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_video, container, false);
    }

    /**
     * Must run before showContentPlaceholderAnimation, which starts and stops the shimmer stored
     * here.
     */
    private void initContentPlaceholderAnimation(){
        mShimmerViewContainer = getView().findViewById(R.id.shimmer_view_container);
    }
    /**
     * Shows or hides whichever placeholder layout matches the session's dark-mode setting, and
     * starts or stops the shimmer with it. Errors, such as the view being gone, are swallowed.
     */
    private void showContentPlaceholderAnimation(boolean showStatus){
        try {
            if (showStatus){
                if (ExSession.getInstance(getContext()).isScreenDarkMode()){
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation_dark_mode).setVisibility(View.VISIBLE);
                }else {
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.VISIBLE);
                }
                mShimmerViewContainer.startShimmer();
            }else {
                if (ExSession.getInstance(getContext()).isScreenDarkMode()){
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation_dark_mode).setVisibility(View.GONE);
                }else {
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.GONE);
                }
                mShimmerViewContainer.stopShimmer();
            }
        }catch (Exception e){

        }
    }
    /**
     * Runs after the list is filled. Only when mList is empty does it clear listRoot and put the
     * no-video message in place of its children.
     */
    private void makeNoDataView() {
        try {
            if (mList.size() == 0) {
                listRoot.removeAllViews();
                View view = getLayoutInflater().inflate(R.layout.view_no_data_found, null);
                TextView txtNoData = view.findViewById(R.id.txtNoData);
                txtNoData.setText(getString(R.string.no_video_found));
                listRoot.addView(view);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listRoot = (FrameLayout) getView().findViewById(R.id.listRoot);
        videoLoader = (ProgressBar) getView().findViewById(R.id.ImagesProgress);
        mList.clear();
        listPathObj=new JSONObject();
        // A missing or malformed param1 leaves listPathObj as the empty object created above, so
        // no video starts selected.
        try {
            listPathObj=new JSONObject(getArguments().getString("param1"));
        }catch (Exception e){}
        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);
        ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName(),"onViewCreated");

        mList.clear();
        // The Images column constants resolve to the same _id and _data names shared by every
        // media store table, so they work against the video URI queried here.
        String[] mMediaProject = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Video.VideoColumns.DURATION};
        Bundle bundle = new Bundle();
        // The projection and URI travel in the loader bundle and are read back in onCreateLoader.
        bundle.putStringArray("loader_extra_project", mMediaProject);
        bundle.putString("loader_extra_uri", MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
        ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName()+" onViewCreated","Loader started");
        // Without a context the loader never starts, and the placeholder animation keeps showing.
        if (getContext() != null) {
            LoaderManager.getInstance(this).initLoader(0, bundle, this);
        }
    }
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
        // No selection filter is applied: every external video row comes back, newest DATE_ADDED
        // first, and all filtering happens in onLoadFinished.
        CursorLoader loader=new CursorLoader(getContext(), Uri.parse(bundle.getString("loader_extra_uri")), bundle.getStringArray("loader_extra_project"), null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        return loader;
    }
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        final Cursor data2=data;
        // Rows are read on a worker thread into local collections, so mList and nonDurationMedia
        // are touched only on the UI thread. Each cursor delivery, including reloads the loader
        // makes when the media store changes, rebuilds both from scratch.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<GalleryModel> newList = new ArrayList<>();
                final Map<Integer,String> newNonDurationMedia = new HashMap<Integer,String>();
                try {
                    // An empty cursor makes the first read fail. The outer catch then leaves
                    // newList empty, which later leads to the no-data view.
                    data2.moveToFirst();
                    do {
                        // A failure on one row skips only that row; the loop moves on to the next
                        // one.
                        try {
                            String mId = data2.getString(data2.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            // The path is lowercased before both the .mp4 check and the
                            // listPathObj lookup, so keys in param1 must be lowercase to match.
                            String mData = data2.getString(data2.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)).toLowerCase();
                            String mDuration = data2.getString(data2.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            File imageFile=new File(mData);
                            ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName(),"video "+imageFile);
                            if (imageFile.exists()&&mData.endsWith(".mp4")){
                                // Files of 100 bytes or less are dropped.
                                if (imageFile.length()>100){
                                    // Videos without duration metadata are kept with their content URI
                                    if (mDuration==null){
                                        GalleryModel model=new GalleryModel();
                                        model.set_mPath(mData);
                                        model.set_mDuration("0");
                                        model.set_mMediaType(FilePickerUtils.TYPE_MEDIA_VIDEO);
                                        // When listPathObj is empty, every item is explicitly
                                        // unselected. When it has entries, only matching items are
                                        // set, and the rest keep the model's default.
                                        if (listPathObj.length()>0){
                                            if (!TextUtils.isEmpty(listPathObj.optString(mData))){
                                                model.set_isSelected(true);
                                            }
                                        }
                                        else {
                                            model.set_isSelected(false);
                                        }
                                        newList.add(model);
                                        // The key is the item's index in the list at the moment it is
                                        // added. Removing or reordering entries in mList would
                                        // break the link between index and content URI.
                                        newNonDurationMedia.put(newList.size()-1,""+Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mId));

                                    }
                                    // Rows whose duration is the string "0" are dropped.
                                    if (!mDuration.equals("0")){
                                        GalleryModel model = new GalleryModel();
                                        model.set_mPath(mData);
                                        model.set_mDuration(mDuration);
                                        model.set_mMediaType(FilePickerUtils.TYPE_MEDIA_VIDEO);
                                        if (listPathObj.length()>0){
                                            if (!TextUtils.isEmpty(listPathObj.optString(mData))){
                                                model.set_isSelected(true);
                                            }
                                        }
                                        else {
                                            model.set_isSelected(false);
                                        }
                                        try {
                                            // Durations are in milliseconds: message_mod allows up
                                            // to 90000 (90 s) and feedback_mod up to 60000 (60 s).
                                            // For example, 75000 is allowed for message_mod but
                                            // not for feedback_mod.
                                            if (mRequestFrom.equals("message_mod")){
                                                if (Integer.parseInt(mDuration)<=90000){
                                                    model.set_isAllowed(true);
                                                }else {
                                                    model.set_isAllowed(false);
                                                }
                                            }else if (mRequestFrom.equals("feedback_mod")){
                                                if (Integer.parseInt(mDuration)<=60000){
                                                    model.set_isAllowed(true);
                                                }else {
                                                    model.set_isAllowed(false);
                                                }
                                            }
                                        }catch (Exception e){
                                            // A null tag or a duration that is not an integer ends
                                            // up here, and the video is allowed.
                                            model.set_isAllowed(true);
                                        }
                                        newList.add(model);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    } while (data2.moveToNext());
                } catch (Exception e) {
                }
                ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName()+" onLoadFinished",newList.size()+"");
                try {
                    // If the fragment has been detached, getActivity() returns null and the catch
                    // drops this result.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The contents are replaced in place, so the reference in mList stays
                            // the same object across reloads.
                            mList.clear();
                            mList.addAll(newList);
                            nonDurationMedia.clear();
                            nonDurationMedia.putAll(newNonDurationMedia);
                            // The grid is rebuilt and the placeholder hidden before the empty-list
                            // check runs.
                            makeList();
                            makeNoDataView();
                            try {
                                ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName(),"nonDurationMedia "+nonDurationMedia.size());
                            }catch (Exception e){}
                        }
                    });
                }catch (Exception e){}
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Hides both loading indicators, then builds a fresh 4-column grid and adapter over mList on
     * every call and registers this fragment for clicks. Exceptions are logged, not rethrown.
     */
    public void makeList(){
        showContentPlaceholderAnimation(false);
        try {
            videoLoader.setVisibility(View.GONE);
            mrecyclerview = (RecyclerView) getView().findViewById(R.id.mrecyclerview);
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
            mrecyclerview.setLayoutManager(mGridLayoutManager);
            mAdapter = new GalleryAdapter(getActivity(), mList);
            mrecyclerview.setAdapter(mAdapter);
            mAdapter.setImagesListener(this);
        } catch (Exception e) {
            ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName(),"makeList "+e.toString());
        }
    }
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails here with a
        // RuntimeException at attach time.
        if (context instanceof OnGalleryVideosFragmentInteractionListener) {
            mListener = (OnGalleryVideosFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap arriving after detach does not call the old host.
        mListener = null;
    }
    @Override
    public void onImagesItemClick(int position) {
    }

    @Override
    public void onVideosItemClick(int position) {
        if (mListener!=null){
            // The adapter and mList are passed as references, not copies, so the host works on the
            // same objects the grid displays.
            mListener.getVideoSelectedList(position,mAdapter,mList);
        }
    }

    /**
     * Implemented by the host activity and called on each video tap with the tapped position, the
     * adapter and the list backing it.
     */
    public interface OnGalleryVideosFragmentInteractionListener {
        void getVideoSelectedList(int position,GalleryAdapter mAdapters,ArrayList<GalleryModel> mLists);
    }
}
