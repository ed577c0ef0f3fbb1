/*
 * Shows a four-column grid of device photos that is filled off the main thread. onViewCreated
 * shows a shimmer placeholder and starts LoadPhotos, whose background step reads a bucket id and a
 * JSON object of already-picked paths from the arguments. It then either scans a fixed folder
 * through FilePickerUtils or queries MediaStore through getAllphotosV00. Both paths fill mList,
 * which the background thread and the adapter share, and makeList builds the grid over it on the
 * UI thread. Item clicks go to the host activity, which must implement the listener. onDestroy
 * sets two volatile flags that the MediaStore loop checks so that a running scan stops early.
 */
package com.lorrenia.explurgercamera_module.v1.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class ExpGalleryPhotoV1Fragment extends Fragment implements GalleryAdapter.OnGalleryImagesListInteractionListener {

    /**
     * Container that makeNoDataView empties and replaces with the no-data view when mList is
     * empty.
     */
    private FrameLayout listRoot;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Backing list for GalleryAdapter, filled on the worker thread. On the MediaStore path, index
     * 0 holds a placeholder entry and the real photos follow it.
     */
    private ArrayList<GalleryModel> mList = new ArrayList<>();
    /**
     * Holds kept rows beyond the first 1000 during a MediaStore scan. The final UI-thread task
     * appends them to mList.
     */
    private ArrayList<GalleryModel> mTempAllList = new ArrayList<>();
    private RecyclerView mrecyclerview;
    private GalleryAdapter mAdapter;
    /**
     * "0" means all images with no selection filter. doInBackground overwrites it from ARG_PARAM1,
     * and onPostExecute reads it again.
     */
    private String bucketId = "0";
    private int totalPhotoCount = 0;
    private int LIMIT_MEDIA_COUNT = 10;
    private int itemSelectedCount = 0;
    private Map<String, GalleryModel> mediaSelectedList = new LinkedHashMap<>();
    private OnGalleryPhotosFragmentInteractionListener mListener;

    /**
     * Refreshes the whole grid whenever a fetch callback arrives. The model passed in is not read.
     */
    MediaFetchListener mediaFetchListener = new MediaFetchListener() {
        @Override
        public void fetchPhotos(GalleryModel model) {
            mAdapter.notifyDataSetChanged();
        }
    };

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public ExpGalleryPhotoV1Fragment() {
        // Required empty public constructor
    }

    /**
     * uri is either a MediaStore bucket id or one of the fixed folder keys that doInBackground
     * checks. selectedJson is a JSON object keyed by file path, and any path mapped to a non-empty
     * string starts out selected.
     */
    public static ExpGalleryPhotoV1Fragment newInstance(String uri, String selectedJson) {
        ExpGalleryPhotoV1Fragment fragment = new ExpGalleryPhotoV1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, uri);
        args.putString(ARG_PARAM2, selectedJson);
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
        return inflater.inflate(R.layout.fragment_gallery_photo_v1, container, false);
    }


    /**
     * Uses getView(), so it only works once the view exists. The field it sets is the one that
     * showContentPlaceholderAnimation starts and stops.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * Chooses the dark or the light placeholder layout from the session's dark-mode flag, both
     * when showing and when hiding. Any exception, such as a missing view after teardown, is
     * swallowed.
     */
    private void showContentPlaceholderAnimation(boolean show) {
        try {
            if (show) {
                if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation_dark_mode).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.VISIBLE);
                }
                mShimmerViewContainer.startShimmer();
            } else {
                if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation_dark_mode).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.layout_explurged_images_content_placeholder_animation).setVisibility(View.GONE);
                }
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when mList has no entries. It removes everything in listRoot, the grid included,
     * and puts the no-data message in its place.
     */
    private void makeNoDataView() {

        try {
            if (mList.size() == 0) {
                listRoot.removeAllViews();
                View noDataView = getLayoutInflater().inflate(R.layout.view_no_data_found, null);
                ((TextView) noDataView.findViewById(R.id.txtNoData)).setText(getString(R.string.no_image_found));
                listRoot.addView(noDataView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // listRoot and the shimmer view must be looked up before the placeholder is shown and the
        // task starts, because the task's UI callbacks use both.
        listRoot = getView().findViewById(R.id.listRoot);
        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);
        new LoadPhotos().execute();
    }

    /**
     * Both flags are volatile because onDestroy writes them on the main thread while the scan loop
     * reads them on the worker thread.
     */
    volatile boolean isImageFetchToStop = false;
    private volatile boolean isFragmentDestroyed = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "TYPE_PHOTO onDestroy()");
        isFragmentDestroyed = true;
        isImageFetchToStop = true;
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread. All results pass
     * from one to the other through the shared mList.
     */
    public class LoadPhotos extends AsyncTask<Void, Void, Void> {
        private LoadPhotos() {
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showContentPlaceholderAnimation(false);
            // For bucket "0", getAllphotosV00 builds the grid from its own UI-thread tasks, so
            // this step only hides the placeholder.
            if (!bucketId.equals("0")) {
                makeList();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Cleared before the arguments are read, so a reload never keeps entries from an
            // earlier load.
            mList.clear();
            JSONObject jsnObj = new JSONObject();
            if (getArguments() != null) {
                bucketId = getArguments().getString(ARG_PARAM1);
                try {
                    // If parsing fails, jsnObj stays the empty object, and no photo is
                    // preselected.
                    jsnObj = new JSONObject(getArguments().getString(ARG_PARAM2));
                } catch (Exception e) {
                }
            }

            ExLog.ShowELog(ExpGalleryPhotoV1Fragment.class.getSimpleName(), "list size " + mList.size());

            // Three fixed keys map to folders under the external storage root, which
            // FilePickerUtils.getAllphotosV1 scans. "0" queries every image. Any other value is
            // treated as a MediaStore bucket id.
            if (bucketId.equals("-1_202124563456456_Download")) {
                FilePickerUtils.getAllphotosV1(getContext(), mList, new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS).getPath(), jsnObj, null);
            } else if (bucketId.equals("-1_202124563456456_Lorrenia")) {
                FilePickerUtils.getAllphotosV1(getContext(), mList, new File(Environment.getExternalStorageDirectory().getPath() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES).getPath(), jsnObj, null);
            } else if (bucketId.equals("-1_202124563456456_Facebook")) {
                FilePickerUtils.getAllphotosV1(getContext(), mList, new File(Environment.getExternalStorageDirectory().getPath() + "/Dcim/facebook").getPath(), jsnObj, null);
            } else if (bucketId.equals("0")) {
                getAllphotosV00(getContext(), null, jsnObj);
            } else {
                // sqlEscapeString quotes the id so it is compared as a literal. In SQL the
                // DATE_TAKEN >= 0 test also drops rows whose date is NULL.
                String selection = MediaStore.Images.Media.BUCKET_ID + " = " + DatabaseUtils.sqlEscapeString(bucketId) + " and " + MediaStore.Images.Media.DATE_TAKEN + " >= 0";
                getAllphotosV00(getContext(), selection, jsnObj);
            }
            return null;
        }
    }

    /**
     * Each call creates a new GalleryAdapter over the same mList, on a grid with four spans, and
     * registers this fragment for clicks. Errors are swallowed, and makeNoDataView always runs at
     * the end.
     */
    public void makeList() {
        try {
            mrecyclerview = getView().findViewById(R.id.mrecyclerview);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);

            mrecyclerview.setLayoutManager(mLayoutManager);

            mAdapter = new GalleryAdapter(getActivity(), mList);
            mrecyclerview.setAdapter(mAdapter);
            mAdapter.setImagesListener(this);
            mrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                    // manager set above.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();


                    ExLog.ShowELog(ExpGalleryPhotoV1Fragment.class.getSimpleName(), "onScrolled " + firstVisibleItemPosition + " / " + dy + " / " + lastVisibleItemPosition + " / " + totalItemCount);


                    // canScrollVertically(-1) is true once there is content above, meaning the
                    // user has scrolled away from the top. The camera tile only appears then.
                    if (recyclerView.canScrollVertically(-1)) {
                        FrameLayout frmCameraView = getView().findViewById(R.id.frameCamera);

                        // Add the camera tile once
                        if (frmCameraView.getChildCount() == 0) {
                            View mFormView = getLayoutInflater().inflate(R.layout.adapter_gallery_images_view_v1, null);

                            ImageView imgCamera = mFormView.findViewById(R.id.image);
                            frmCameraView.addView(mFormView);
                            FrameLayout.LayoutParams mFormViewParams = (FrameLayout.LayoutParams) mFormView.getLayoutParams();

                            // The tile and icon sizes are raw pixels, not dp, so they appear
                            // smaller on denser screens.
                            mFormViewParams.width = 360;
                            mFormViewParams.height = 360;

                            FrameLayout.LayoutParams cameraParams = (FrameLayout.LayoutParams) imgCamera.getLayoutParams();
                            cameraParams.width = 130;
                            cameraParams.height = 130;

                            frmCameraView.setBackgroundColor(Color.parseColor("#242424"));
                            imgCamera.setImageResource(R.drawable.ic_exp_camera_icon);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "final13  " + mList.size());

        makeNoDataView();
    }

    /**
     * Runs on the worker thread. It clears both lists, puts a placeholder at index 0 and queries
     * MediaStore. It keeps rows whose path is present, whose size is not "0" and whose file exists
     * on disk. The first 1000 entries go into mList and the rest into mTempAllList, then grid
     * updates are posted to the UI thread.
     */
    public ArrayList<GalleryModel> getAllphotosV00(Context mActivity, String mSelection, JSONObject mediaSelectedListJson) {

        mTempAllList.clear();
        mList.clear();
        // The flag is raised before the query and lowered only when the cursor has rows. The loop
        // below checks it and the destroyed flag on every row, so onDestroy ends a scan that is still
        // running.
        isImageFetchToStop = true;
        try {
            // mAdapter is set to null here. Because of that, the first 1000-row UI task throws in
            // getItemCount, and its catch calls makeList. When there is no adapter yet, the call
            // throws and the error is swallowed.
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        } catch (Exception e) {
        }

        // Placeholder first item
        GalleryModel model = new GalleryModel();
        // Index 0 entry, typed as a photo like the real rows, so positions passed to click
        // callbacks count it.
        model.set_mPath("https://www.solidbackgrounds.com/images/1024x600/1024x600-black-solid-color-background.jpg");
        model.set_mMediaType(FilePickerUtils.TYPE_MEDIA_PHOTO);
        mList.add(model);

        Cursor cursor = null;
        try {
            String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DISPLAY_NAME
            };

            // Newest first by date added. The Video constant names the same date_added column that
            // the image table has.
            cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, mSelection, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor.getCount() > 0) {
                ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "list size getAllphotosV0 bef1 " + cursor.getCount());
                isImageFetchToStop = false;
                try {
                    cursor.moveToFirst();
                    do {
                        String filePth = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        String fileSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        String dateAdd = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                        String dateModify = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                        String dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

                        // Rows reporting a size of "0", or with no size or path, are skipped.
                        if (fileSize != null && filePth != null && !fileSize.equals("0")) {
                            GalleryModel mediaSub = new GalleryModel();
                            mediaSub.set_mPath(filePth);
                            mediaSub.set_mSize(fileSize);
                            mediaSub.set_mDateAdded(dateAdd);
                            mediaSub.set_mDateModified(dateModify);
                            mediaSub.set_mDateTaken(dateTaken);
                            mediaSub.set_mMimeType(mimeType);
                            mediaSub.set_mTitle(title);
                            mediaSub.set_mDisplayName(displayName);
                            mediaSub.set_mMediaType(FilePickerUtils.TYPE_MEDIA_PHOTO);

                            // Example: with {"/a.jpg":"1"}, the row for /a.jpg is selected and the
                            // others keep the model's default. An empty JSON object sets every row
                            // to unselected explicitly.
                            if (mediaSelectedListJson.length() > 0) {
                                if (!TextUtils.isEmpty(mediaSelectedListJson.optString(filePth))) {
                                    mediaSub.set_isSelected(true);
                                }
                            } else {
                                mediaSub.set_isSelected(false);
                            }
                            if (new File(filePth).exists()) {
                                // The first 1000 items are shown right away, the rest are added at the end
                                if (mList.size() < 1000) {
                                    mList.add(mediaSub);
                                } else {
                                    try {
                                        // mList stops growing at 1000 (the placeholder plus 999
                                        // photos), so this condition holds for every later kept
                                        // row and posts a task each time. Only the first task,
                                        // while mAdapter is null or empty, builds the grid, so the
                                        // first page shows before the scan ends.
                                        if (mList.size() == 1000) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {

                                                        if (mAdapter.getItemCount() == 0) {
                                                            makeList();
                                                        }
                                                    } catch (Exception e) {
                                                        makeList();
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                    }

                                    mTempAllList.add(mediaSub);
                                }
                            }
                        }
                    } while (!isImageFetchToStop && !isFragmentDestroyed && cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Example: 1500 kept rows leave 1000 entries in mList and 501 in mTempAllList. Here the
        // 501 are appended for 1501 entries and the existing adapter is refreshed. With no
        // overflow, the grid is built now instead.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTempAllList.size() == 0) {
                        makeList();
                    } else {
                        mList.addAll(mTempAllList);
                        mAdapter.notifyDataSetChanged();
                    }
                    ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "final14  " + mList.size());
                }
            });
        } catch (Exception e) {
        }
        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "final11  " + mList.size());
        ExLog.ShowELog(FilePickerUtils.class.getSimpleName(), "final12  " + mTempAllList.size());

        // The returned list is the shared field itself. The caller in LoadPhotos ignores it.
        return mList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails with a RuntimeException.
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
        // Cleared so that clicks arriving after detach are not forwarded.
        mListener = null;
    }

    @Override
    public void onImagesItemClick(int position) {
        if (mListener != null) {
            mListener.getImageSelectedList(position, mAdapter, mList);
        }
    }

    @Override
    public void onVideosItemClick(int position) {

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnGalleryPhotosFragmentInteractionListener {
        /**
         * position indexes mList, where index 0 is the placeholder when photos came from
         * MediaStore.
         */
        void getImageSelectedList(int position, GalleryAdapter mAdapter, ArrayList<GalleryModel> mList);
    }
}
