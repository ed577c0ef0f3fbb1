/*
 * Shows the device's photos in a four-column grid, loading them off the main thread while a
 * shimmer placeholder is visible. When the view is created, a LoadPhotos task reads a bucket id
 * and a JSON map of already-selected paths from the arguments. Three fixed ids send a folder path
 * to FilePickerUtils; any other id queries MediaStore, filtered by bucket unless the id is "0".
 * The MediaStore scan fills mList, posts a grid build to the UI thread once 1000 photos are found,
 * holds the rest in mTempAllList, and appends them when the scan ends. Two volatile flags let
 * onDestroy or a newer scan halt the loop between rows.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.adapters.GalleryAdapter;
import com.lorrenia.explurgercamera_module.listeners.MediaFetchListener;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class GalleryPhotoFragment extends Fragment implements GalleryAdapter.OnGalleryImagesListInteractionListener {


    /**
     * Set to null before each scan and rebuilt by makeList over mList itself, so adding to mList
     * and calling notifyDataSetChanged updates the grid.
     */
    private GalleryAdapter mAdapter;
    private RecyclerView mrecyclerview;

    /**
     * Photos shown in the grid; grows from the scan thread only up to 1000 entries, and later
     * entries reach it on the UI thread.
     */
    private ArrayList<GalleryModel> mList = new ArrayList<>();
    /**
     * Holds every photo found after mList reaches 1000, so the list the adapter shows is not grown
     * from the scan thread; appended to mList in one step after the cursor closes.
     */
    private ArrayList<GalleryModel> mTempAllList = new ArrayList<>();

    /**
     * Stays "0" (all photos, no filter) when there are no arguments; otherwise replaced by
     * "param1" in doInBackground and read again in onPostExecute.
     */
    private String bucketId="0";

    private int totalPhotoCount = 0;

    /**
     * Container that makeNoDataView empties and fills with the no-image message.
     */
    private FrameLayout listRoot;
    private int LIMIT_MEDIA_COUNT = 10;
    private int itemSelectedCount=0;

    private ShimmerFrameLayout mShimmerViewContainer;
    private Map<String,GalleryModel> mediaSelectedList=new LinkedHashMap<>();

    public GalleryPhotoFragment() {
        // Required empty public constructor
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

    /**
     * Reads from getView(), so it must run after the view exists, as it does in onViewCreated; the
     * stored shimmer is the one that showContentPlaceholderAnimation starts and stops.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * Show and hide each pick the layout from the session's current dark-mode flag, so they act on
     * the same layout only while that flag is unchanged; any exception, such as a null view, is
     * caught and ignored.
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
     * Acts only when mList is empty: it removes everything in listRoot and adds the no-data view,
     * with its text set to the no-image string.
     */
    private void makeNoDataView() {
        try {
            if(mList.size()==0) {

                listRoot.removeAllViews();

                View emptyView = getLayoutInflater().inflate(R.layout.view_no_data_found, null);
                TextView txtNoData = (TextView) emptyView.findViewById(R.id.txtNoData);
                txtNoData.setText(getString(R.string.no_image_found));
                listRoot.addView(emptyView);
            }
        }catch (Exception e){

        }
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // listRoot and the shimmer are looked up before the task starts, because the task's
        // callbacks use both; the placeholder stays visible until onPostExecute hides it.
        listRoot=getView().findViewById(R.id.listRoot);

        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);

        new LoadPhotos().execute();
    }



    /**
     * doInBackground runs the scan off the main thread; onPostExecute runs on the main thread once
     * it returns.
     */
    public class LoadPhotos extends AsyncTask<Void,Void,Void> {

        private LoadPhotos() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            mList.clear();
            // An empty map marks every photo unselected; a missing or unparsable "param2" keeps
            // this default, because the parse error is caught.
            JSONObject selected = new JSONObject();
            if (getArguments() != null) {
                bucketId = getArguments().getString("param1");
                try {
                    selected = new JSONObject(getArguments().getString("param2"));
                }catch (Exception exb){
                }
            }
            ExLog.ShowELog(GalleryPhotoFragment.class.getSimpleName(), "list size "+mList.size());

            // These three ids are matched exactly and stand for folders under external storage
            // that FilePickerUtils reads from disk, not MediaStore buckets.
            if(bucketId.equals("-1_202124563456456_Download")){
                String ext_path = Environment.getExternalStorageDirectory().getPath()+"/"+Environment.DIRECTORY_DOWNLOADS;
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

                // "0" passes a null selection, so the query covers every external image.
                if(bucketId.equals("0")){

                    getAllphotosV00(getContext(),null,selected);
                }else{

                    // sqlEscapeString wraps the id in single quotes and doubles any quote inside
                    // it, so ab'c becomes 'ab''c' and cannot end the literal; rows with a negative
                    // datetaken are left out.
                    String selection="bucket_id = " + DatabaseUtils.sqlEscapeString(bucketId) + " and datetaken >= 0";
                    getAllphotosV00(getContext(),selection,selected);


                }
            }
            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showContentPlaceholderAnimation(false);
            // For bucket "0", getAllphotosV00 builds the grid through its own UI-thread posts, so
            // it is not built here. Other buckets, including the three folder ids, are built here.
            if(!bucketId.equals("0")) {
                makeList();
            }

        }
    }

    /**
     * Queries MediaStore images, newest added first, turns each usable row into a GalleryModel and
     * returns mList. It must run off the main thread and while attached, since it posts UI work
     * through getActivity(). Example: with 1500 usable rows, the first 1000 go into mList, the row
     * that finds 1000 already there posts the grid build, and the 500 from that row on wait in
     * mTempAllList until one notifyDataSetChanged after the cursor closes.
     */
    public ArrayList<GalleryModel> getAllphotosV00(Context context,String selection, JSONObject selectMedia) {

        try {
            mTempAllList.clear();
            mList.clear();
            // Raising the stop flag first ends the loop of any earlier scan still running; it is
            // lowered again only when the new query returns rows.
            isImageFetchToStop=true;
        } catch (Exception e) {
        }
        try
        {
            // Refreshes the old adapter after mList is cleared, then drops it so makeList creates
            // a new one; if there is no adapter yet, the call throws and the exception is caught.
            mAdapter.notifyDataSetChanged();
            mAdapter=null;

        }catch (Exception fx){

        }
        Cursor cursor = null;
        try {

            ExLog.ShowELog(GalleryPhotoFragment.class.getSimpleName(), "start 0");

            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME};
            // A null selection returns all images; DATE_ADDED DESC puts the newest additions
            // first.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

            // An empty result skips the loop, so both lists stay empty and the final post builds
            // the grid and then shows the no-data view.
            if (cursor.getCount() > 0) {
                ExLog.ShowELog(GalleryPhotoFragment.class.getSimpleName(), "start " + cursor.getCount());
                ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "list size getAllphotosV0 bef1 " + cursor.getCount());

                isImageFetchToStop = false;
                try {
                    cursor.moveToFirst();
                    do {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        String mSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        String mDateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                        String mDateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                        String mDateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                        String mMimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                        String mTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                        String mDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

                        // Rows reporting size "0", or with no size or path, are skipped.
                        if (mSize != null && path != null && !mSize.equals("0")) {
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

                            // With a non-empty map, a photo is marked selected when its path is a
                            // key with a non-empty value, and any other photo keeps the model's
                            // default; with an empty map, every photo is set unselected.
                            if (selectMedia.length() > 0) {
                                if (!TextUtils.isEmpty(selectMedia.optString(path))) {
                                    model.set_isSelected(true);
                                }
                            } else {
                                model.set_isSelected(false);
                            }

                            // Rows whose file no longer exists on disk are dropped, even though
                            // MediaStore still lists them.
                            if (new File(path).exists()) {
                                // the first 1000 photos go straight into the list, the rest are added once the scan ends
                                if (mList.size() < 1000) {

                                    mList.add(model);
                                } else {

                                    try {

                                        // Only the row that finds mList at exactly 1000 posts the
                                        // build, so it happens once per scan; the item-count check
                                        // stops it from rebuilding a grid that already has items,
                                        // and the catch builds it when there is no adapter yet.
                                        if(mList.size()==1000){

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (mAdapter.getItemCount() == 0) {
                                                            makeList();
                                                        }
                                                    }catch (Exception xf){
                                                        makeList();
                                                    }
                                                }
                                            });

                                        }

                                    } catch (Exception ex) {

                                    }

                                    mTempAllList.add(model);

                                }

                            }
                        }
                        // Checked after every row, so onDestroy or a newer scan ends the loop
                        // mid-cursor; finally still closes the cursor.
                        if(isImageFetchToStop){
                            break;
                        }

                    } while (!isImageFetchToStop && !isFragmentDestroyed && cursor.moveToNext());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        try
        {
            // Runs on the UI thread after the scan: with nothing held back it builds the grid,
            // otherwise it appends the held-back photos and refreshes the adapter built at 1000.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mTempAllList.size() == 0) {
                            makeList();
                        } else {
                            mList.addAll(mTempAllList);
                            mAdapter.notifyDataSetChanged();
                        }
                        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "final14  " + mList.size());
                    }catch (Exception  fdx){

                    }
                }
            });

        }catch (Exception fx){

        }

        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "final11  " + mList.size());
        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "final12  " + mTempAllList.size());
        return mList;

    }

    /**
     * Both flags are set so that a scan still in doInBackground leaves its loop at the next row
     * instead of reading the rest of the cursor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "TYPE_PHOTO onDestroy()");
        isFragmentDestroyed=true;
        isImageFetchToStop=true;
    }

    /**
     * Builds a four-column grid whose adapter wraps mList directly, with this fragment as its
     * click listener, then shows the no-data view if mList is empty; it touches views, so it is
     * called on the UI thread.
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

        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "final13  " + mList.size());

        makeNoDataView();
    }

    /**
     * Volatile because onDestroy and each new scan write it on one thread while the scan loop
     * reads it on another.
     */
    volatile boolean isImageFetchToStop=false;
    private volatile boolean isFragmentDestroyed=false;
    /**
     * Refreshes the whole grid for each fetched photo; the model argument is not read.
     */
    MediaFetchListener mediaFetchListener=new MediaFetchListener() {
        @Override
        public void fetchPhotos(GalleryModel model) {
            mAdapter.notifyDataSetChanged();

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onImagesItemClick(int position) {

    }

    @Override
    public void onVideosItemClick(int position) {

    }
}
