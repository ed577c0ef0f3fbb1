/*
 * Lists the device's MP4 videos in a four-column grid, newest first, and passes taps to the
 * hosting activity. onViewCreated shows a shimmer placeholder and starts a CursorLoader over the
 * media store's external video table. onLoadFinished copies each row that passes the file checks
 * into mList, and marks as selected any path that is a key of the JSON object passed as the first
 * argument. Rows with no stored duration are remembered by list position. After the adapter is
 * built, getDurationForVideos looks their duration up again and drops those whose lookup returns
 * none; if the list ends up empty, the grid is replaced by a no-data message.
 */
package com.lorrenia.explurgercamera_module.v1.fragments;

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
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.activities.ExGalleryActivity;
import com.lorrenia.explurgercamera_module.adapters.GalleryAdapter;
import com.lorrenia.explurgercamera_module.fragments.GalleryVideoFragment;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ExpGalleryVideoV1Fragment extends Fragment implements GalleryAdapter.OnGalleryImagesListInteractionListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Bundle keys for the two newInstance arguments; the first is read again in onViewCreated and
     * parsed as JSON.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1, mRequestFrom;
    private String mParam2;
    private GalleryAdapter mAdapter;
    private RecyclerView mrecyclerview;
    private FrameLayout listRoot;
    private ShimmerFrameLayout mShimmerViewContainer;
    private ArrayList<GalleryModel> mCacheList = new ArrayList<>();
    private ArrayList<GalleryModel> mList = new ArrayList<>();
    private int itemSelectedCount = 0;
    private ProgressBar videoLoader;
    private Map<String, GalleryModel> mediaSelectedList = new LinkedHashMap<>();
    private int LIMIT_MEDIA_COUNT = 10;

    private OnGalleryVideosFragmentInteractionListener mListener;

    /**
     * Parsed from the first argument; its keys are video paths, and a path with a non-empty value
     * is shown as selected. It stays an empty object when the argument is missing or is not valid
     * JSON.
     */
    private JSONObject listPathObj;
    // list position -> content URI of videos whose duration is not in the media store
    private Map<Integer, String> nonDurationMedia = new HashMap<>();
    private ArrayList<GalleryModel> mDurationList = new ArrayList<>();
    private ArrayList<GalleryModel> mNonDurationList = new ArrayList<>();
    private Map<String, Integer> nonDurationMap = new HashMap<>();

    public ExpGalleryVideoV1Fragment() {

    }


    /**
     * param1 is expected to be the JSON text of a selection object (see listPathObj); param2 is
     * only stored in mParam2.
     */
    public static ExpGalleryVideoV1Fragment newInstance(String param1, String param2) {
        ExpGalleryVideoV1Fragment fragment = new ExpGalleryVideoV1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exp_gallery_video_v1, container, false);
    }

    /**
     * Init content placeholder animation.
     */
    private void initContentPlaceholderAnimation() {
        // Must run before showContentPlaceholderAnimation, which starts and stops this container.
        mShimmerViewContainer = getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * Display content placeholder animation overlay.
     *
     * @param showAnimation boolean
     */
    private void showContentPlaceholderAnimation(boolean showAnimation) {
        // Which placeholder layout is shown or hidden depends on the dark-mode setting at the time
        // of each call. Any exception, such as getView() returning null once the view is gone, is
        // swallowed, so the call then does nothing.
        try {
            if (showAnimation) {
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

    private void makeNoDataView() {
        try {

            // Only when no video survived loading and the duration lookup; removeAllViews takes
            // the grid out of listRoot, so the message replaces it rather than overlaying it.
            if (mList.size() == 0) {
                listRoot.removeAllViews();
                View noDataView = getLayoutInflater().inflate(R.layout.view_no_data_found, null);
                TextView txtNoData = noDataView.findViewById(R.id.txtNoData);
                txtNoData.setText(getString(R.string.no_video_found));
                listRoot.addView(noDataView);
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
        listPathObj = new JSONObject();

        try {
            // getString returns null when param1 was null, and the JSONObject constructor then
            // throws; the catch keeps the empty object, so no video is preselected.
            listPathObj = new JSONObject(getArguments().getString(ARG_PARAM1));
        } catch (Exception e) {
        }

        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);

        ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName(), "onViewCreated");
        mList.clear();


        // _ID is needed to build per-video content URIs for rows lacking a duration, DATA is the
        // file path, and DURATION is in milliseconds.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};

        // The URI and projection travel through the loader arguments so that onCreateLoader can
        // rebuild the query from them.
        Bundle bundle = new Bundle();
        bundle.putStringArray("loader_extra_project", projection);
        String selectionArgs = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString();
        bundle.putString("loader_extra_uri", selectionArgs);
        ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName() + " onViewCreated", "Loader started");
        if (getContext() != null) {
            // Loader id 0 is the same id destroyed in onLoadFinished.
            LoaderManager.getInstance(this).initLoader(0, bundle, this);
        }
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // No selection is given, so every row of the table is returned, ordered newest first by
        // DATE_ADDED.
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        String selectionArgs = args.getString("loader_extra_uri");
        return new CursorLoader(getContext(), Uri.parse(selectionArgs), args.getStringArray("loader_extra_project"), null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        try {
            // On an empty cursor moveToFirst returns false, but the do block still runs once;
            // reading a column then throws, the inner catch skips it, and nothing is added. A null
            // cursor is caught by the outermost catch.
            cursor.moveToFirst();
            do {
                try {
                    String videoId = null;
                    try {
                        videoId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        String path1 = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        String duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                        // A row is kept only if the file exists on disk, its path ends in ".mp4"
                        // (case-sensitive) and it is longer than 100 bytes; other rows are skipped
                        // silently.
                        File file1 = new File(path1);
                        if (file1.exists() && path1.endsWith(".mp4")) {
                            if (file1.length() > 100) {

                                try {
                                    // A null duration gives an entry with "0" whose position is
                                    // recorded for a later lookup. duration.equals below then
                                    // throws on null and the e1 catch ends this row, so the row is
                                    // added once.
                                    if (duration == null) {
                                        GalleryModel pathModel = new GalleryModel();
                                        pathModel.set_mPath(path1);
                                        pathModel.set_mDuration("0");
                                        pathModel.set_mMediaType(FilePickerUtils.TYPE_MEDIA_VIDEO);
                                        // When the selection object has entries, a path not in it
                                        // leaves isSelected untouched; only an empty object sets
                                        // it to false explicitly.
                                        if (listPathObj.length() > 0) {
                                            if (!TextUtils.isEmpty(listPathObj.optString(path1))) {
                                                pathModel.set_isSelected(true);
                                            }
                                        } else {
                                            pathModel.set_isSelected(false);
                                        }
                                        ExLog.ShowELog("video media", duration + " / " + pathModel.get_mPath() + " / " + file1.length());
                                        mList.add(pathModel);
                                        // mList.size() - 1 is the index just added, and it stays
                                        // valid until getDurationForVideos removes items, because
                                        // this loop only appends.
                                        nonDurationMedia.put(mList.size() - 1, "" + Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId));
                                    }

                                    // A non-null duration of exactly "0" fails this test, so that
                                    // row is dropped entirely, unlike a null duration, which is
                                    // kept.
                                    if (!duration.equals("0")) {
                                        GalleryModel pathModel = new GalleryModel();
                                        pathModel.set_mPath(path1);
                                        pathModel.set_mDuration(duration);
                                        pathModel.set_mMediaType(FilePickerUtils.TYPE_MEDIA_VIDEO);
                                        if (listPathObj.length() > 0) {
                                            if (!TextUtils.isEmpty(listPathObj.optString(path1))) {
                                                pathModel.set_isSelected(true);
                                            }
                                        } else {
                                            pathModel.set_isSelected(false);
                                        }
                                        ExLog.ShowELog("video media", duration + " / " + pathModel.get_mPath() + " / " + file1.length());

                                        try {
                                            ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName(), "duration " + duration);
                                            // For "message_mod", videos longer than 90000 ms are
                                            // marked not allowed: "91000" is not allowed, while
                                            // "90000" is allowed. Any exception in this block, for
                                            // instance a duration that is not an integer, marks
                                            // the item allowed.
                                            if (mRequestFrom.equals("message_mod")) {
                                                if (Integer.parseInt(duration) <= 90000) {
                                                    pathModel.set_isAllowed(true);
                                                } else {
                                                    pathModel.set_isAllowed(false);
                                                }
                                            }
                                        } catch (Exception e) {
                                            pathModel.set_isAllowed(true);
                                        }

                                        mList.add(pathModel);
                                    }


                                } catch (Exception e1) {
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
        }
        ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName() + " onLoadFinished", "" + mList.size());
        // Order matters here. The adapter must exist before getDurationForVideos notifies it of
        // changes. The no-data view is decided from the list as it is after durations are filled
        // in.
        makeList();
        // Destroying the loader stops it from delivering results again; this method appends to
        // mList without clearing it, so a second delivery would duplicate entries.
        LoaderManager.getInstance(this).destroyLoader(0);
        getDurationForVideos();
        makeNoDataView();
    }

    /**
     * For each recorded position, queries the single-video content URI with all columns and takes
     * its DURATION or, if that is empty, asks ExUtils.getVideoDuration for the file. A found
     * duration updates the model in place and notifies that item, and positions with none are
     * removed at the end. If a query throws, that position is neither updated nor removed and
     * keeps "0".
     */
    private void getDurationForVideos() {
        try {
            ArrayList<Integer> removePositions = new ArrayList<>();
            // HashMap iteration order is arbitrary, which is why the removal positions are sorted
            // below instead of being used in the order collected.
            for (Map.Entry<Integer, String> item : nonDurationMedia.entrySet()) {
                int position = item.getKey();
                String uri_str = item.getValue();
                Cursor cursor = null;
                String filePathVideo = null;
                try {
                    cursor = getContext().getContentResolver().query(Uri.parse(uri_str), null, null, null, null);
                    cursor.moveToFirst();
                    do {
                        try {
                            filePathVideo = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            String durationVideo = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            if (TextUtils.isEmpty(durationVideo)) {
                                durationVideo = ExUtils.getVideoDuration(filePathVideo);
                            }
                            if (!TextUtils.isEmpty(durationVideo)) {
                                com.lorrenia.explurgercamera_module.Utils.ExLog.eLog(ExGalleryActivity.class.getSimpleName() + " getDurationForVideos", durationVideo + " / " + uri_str + " / " + filePathVideo + " / " + new File(filePathVideo).length());
                                // Positions are still the indexes from onLoadFinished, because
                                // nothing is removed from mList until after this loop.
                                GalleryModel model = mList.get(position);
                                model.set_mDuration(durationVideo);
                                mList.set(position, model);
                                // mAdapter must already be set by makeList; if it is null, the
                                // model change still lands, but the per-row catch swallows the
                                // failure and the grid is not notified.
                                mAdapter.notifyItemChanged(position);
                            } else {
                                // Removing an item shifts every later index down by one, so
                                // removals are done after all positions have been used.
                                removePositions.add(position);
                            }
                        } catch (Exception e) {
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                } finally {
                    // Closed in finally so the cursor is released even when reading a row throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // Descending order matters. With positions 2 and 5, removing 2 first would shift the
            // old 5 to index 4, so 5 is removed before 2.
            Collections.sort(removePositions, Collections.reverseOrder());
            // The loop variable is an int, so remove(int) removes by index; an Integer variable
            // would select remove(Object) and match no element.
            for (int removePosition : removePositions) {
                mList.remove(removePosition);
            }
            if (!removePositions.isEmpty()) {
                // A full refresh is used because each removal shifts the positions of all later
                // items.
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Hides the placeholder and progress bar and attaches a GalleryAdapter backed by mList itself,
     * so in-place changes to mList appear after adapter notifications. onLoadFinished calls it
     * before the duration lookup, and exceptions here are only logged.
     */
    public void makeList() {
        showContentPlaceholderAnimation(false);
        try {
            videoLoader.setVisibility(View.GONE);
            mrecyclerview = (RecyclerView) getView().findViewById(R.id.mrecyclerview);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
            mrecyclerview.setLayoutManager(mLayoutManager);
            mAdapter = new GalleryAdapter(getActivity(), mList);
            mrecyclerview.setAdapter(mAdapter);
            mAdapter.setImagesListener(this);
        } catch (Exception e) {
            ExLog.ShowELog(GalleryVideoFragment.class.getSimpleName(), "makeList " + e.toString());

        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, mListener stays null and taps are ignored.
        if (context instanceof OnGalleryVideosFragmentInteractionListener) {
            mListener = (OnGalleryVideosFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no callback reaches an activity the fragment has left.
        mListener = null;
    }


    @Override
    public void onVideosItemClick(int position) {

        if (mListener != null) {
            // Hands the host the tapped index together with the adapter and the same list instance
            // the grid shows, so the host sees the current entries.
            mListener.getVideoSelectedList(position, mAdapter, mList);
        }
    }

    @Override
    public void onImagesItemClick(int position) {

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Implemented by the hosting activity to receive video taps from this grid.
     */
    public interface OnGalleryVideosFragmentInteractionListener {
        void getVideoSelectedList(int position, GalleryAdapter mAdapter, ArrayList<GalleryModel> mList);

    }

}
