package com.lorrenia.explurgercamera_module.activities;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.EfffectsUtils;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.FilterUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExCameraPreviewPager;
import com.lorrenia.explurgercamera_module.views.ExStickers.StickerView;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.OnVideoTrimListener;
import com.lorrenia.explurgercamera_module.views.ExplosionField;
import com.lorrenia.explurgercamera_module.views.LorreniaImageViewV1;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

public class ExMediaFilterActivity extends AppCompatActivity implements MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener,
        MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener, View.OnClickListener,
        FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener,
        EmojiViewFragmentV2.OnEmojiFragmentInteractionListener,
        VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();


    private FrameLayout pagerParent;
    public ExCameraPreviewPager mPager;
    public PreviewSlidePagerAdapter pagerAdapter;
    ItemTouchHelper touchHelper;
    private LinearLayout linPreviewContainer;
    private HashMap<Integer, VideoView> pagerVideoMap = new HashMap<>();

    ArrayList<UploadImageModel> mList = new ArrayList<>();

    AlertDialog alertDialog, alertPreviewDialog;
    private FloatingActionButton filter_addmedia;
    private RelativeLayout filterfooter;
    private FrameLayout squaredPreview;

    private TextView txtMediaInfoLabel;
    private FrameLayout frameTools, frameDelete;
    private ImageView imgDeleteBtn, imgDeletePreview, imgCancelPreview;
    private TextView txtToolsDone, txtVideoTrim, txtVideoTrimSeconds;
    private LinearLayout frameToolsMenu, lin_menu_contrast, lin_menu_brightness, lin_menu_filter, lin_menu_sticker, lin_menu_aa, lin_menu_media_delete, lin_menu_video_trim, lin_menu_video_thumbs;
    private RelativeLayout frameToolsYesOrNo, frameToolsHdr;
    private TextView txtEditToolTitle;
    private ImageView imgSelectedMenu, imgAutofit, imgEditCancel, imgEditDone, imgMediaDelete;
    int mediaIdx = 0;
    private ProgressDialog mProgressDialog;
    private float mScaleFactor = 1.0f;
    private final int REQUEST_IMAGE_EDIT_CODE = 1901;
    private long videoDuration;
    private String Media_Info_label_FOR_Multiple = " Media Files";
    private String Media_Info_label_FOR_Single = " Media File";

    private String mType;
    private int NUM_PAGES = 0;
    private int LIMIT_MEDIA_COUNT = Constants.MEDIA_ALLOWED_COUNT_VAL;
    private boolean isItemSwiping = false;
    private boolean isVibrateAllowed = false;
    /**
     * Both maps are filled when downloads are queued and emptied as broadcasts arrive. Insertion
     * order follows queue order.
     */
    Map<Long, Integer> downloadMap = new LinkedHashMap<>();
    Map<Integer, String> downloadMapPath = new LinkedHashMap<>();
    // Moves each finished download into the app's video folder and updates its media entry.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction() == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "download complete " + downloadId);
                // Ids not in downloadMap are skipped, so broadcasts for other downloads change no
                // media entry.
                if (downloadMap.get(downloadId) != null) {
                    Integer pos = downloadMap.get(downloadId);
                    String tempPath = downloadMapPath.get(pos);
                    String destfile = MakeFileUtils.getDestinationVideoFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                    // tempPath is switched to destfile only after the copy succeeds. If the copy
                    // throws, the entry keeps pointing at the temporary file.
                    try {
                        ExResUtils.copyFileForLorrenia(tempPath, destfile);
                        try {
                            // The temporary file is removed only after a successful copy. A failed
                            // delete is ignored because the entry already uses destfile.
                            new File(tempPath).delete();
                        } catch (Exception e) {
                        }
                        tempPath = destfile;
                    } catch (Exception e) {
                    }
                    mList.get(pos).set_mPath(tempPath);
                    // Duration and original duration are both reset from the copied file, so a
                    // later trim starts from the full length.
                    try {
                        String duration = ExUtils.getVideoDurationV2(ExMediaFilterActivity.this, tempPath) + "";
                        mList.get(pos).set_mDuration(duration);
                        mList.get(pos).set_mOrgDuration(duration);
                    } catch (Exception e) {
                        ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "onComplete duration " + e.toString());
                    }
                }
                // The id is removed even when it was unknown, so the size check below only counts
                // downloads still pending.
                downloadMap.remove(downloadId);
                // An empty map means every queued download has finished, or none was tracked.
                if (downloadMap.size() == 0) {
                    if (downloadAlertDialog != null) {
                        downloadAlertDialog.dismiss();
                    }
                    if (mSelectedMenu.equals(EfffectsUtils.Effects_Video_Trim)) {
                        showVideoTiles();
                    } else if (mSelectedMenu.equals(EfffectsUtils.Effects_Video_Thumbs)) {
                        showVideoThumbs();
                    }
                }

            }
        }
    };
    private RecyclerView mediaRecyclerview;
    private MediaFilterListAdapter mAdapter;
    private LinearLayout dragger;
    private ExplosionField mExplosionField;
    private Timer mApplyDelayer;
    AlertDialog downloadAlertDialog;
    private Handler CheckPreviewProcessHandler;

    ArrayList<String> PreviewtempList = new ArrayList<>();
    // Polls until every preview is prepared, then finalizes.
    private Runnable checkPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            // Equal sizes mean one prepared entry per media item.
            if (PreviewtempList.size() == mList.size()) {
                finalizePrepareTask(alertPreviewDialog, PreviewtempList);
            } else {
                CheckPreviewProcessHandler.postDelayed(checkPreviewRunnable, 100);
            }
        }
    };

    private boolean isDeleteDialogShown = false;
    private boolean isDragStartedForDelete = false;
    private int mediaDraggableIndex = -1;
    /**
     * Decides which tool reopens once all pending downloads complete.
     */
    private String mSelectedMenu = EfffectsUtils.Effects_Filter;
    private Map<Long, StickerView> stickerMaps = new HashMap<>();
    private String mSelectedFilter = FilterUtils.FILTER_Normal;
    private ArrayList<StickerView> mTempStickers = new ArrayList<>();
    private ArrayList<LorreniaImageViewV1> mTempImageViews = new ArrayList<>();
    private int mDuration = 0;
    private int mTimeVideo = 0;
    int mStartPosition = 0;
    int mEndPosition = 0;
    private int trimIdx = 0;
    private int mMaxDuration = 60;

    /**
     * Shows a blocking spinner for the whole trim and swaps in the trimmed file when it is ready.
     */
    OnVideoTrimListener mOnVideoTrimListener = new OnVideoTrimListener() {
        @Override
        public void onTrimStarted() {
            mProgressDialog = new ProgressDialog(ExMediaFilterActivity.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            int textSize = getResources().getDimensionPixelSize(R.dimen.text_15);
            SpannableString title = new SpannableString("Trimming....");
            // The span runs from 0 to 12, which is exactly the length of "Trimming....": 8 letters
            // plus 4 dots.
            title.setSpan(new AbsoluteSizeSpan(textSize), 0, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mProgressDialog.setTitle(TextUtils.concat(title));
            mProgressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot leave while the trim writes its file. Only
            // getResult dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public void getResult(final Uri uri) {
            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), " trimvideo getResult");
            // The result may arrive on a worker thread, so view and adapter updates are posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        frameToolsMenu.setVisibility(View.VISIBLE);
                        String duration = ExUtils.getVideoDuration(uri.getPath());
                        // The entry changes only when the trimmed file yields a duration.
                        // Otherwise the original path and duration stay in place.
                        if (!TextUtils.isEmpty(duration)) {
                            mList.get(mediaIdx).set_mPath(uri.getPath());
                            mList.get(mediaIdx).set_mDuration(duration);
                            // Marks the item as edited so it is treated as changed media from here
                            // on.
                            mList.get(mediaIdx).set_mIsEdited(true);
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(mediaIdx);
                        }
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    };

    /**
     * Appended after the "index/count" media label. An empty string leaves labels like "1/3".
     */
    private String getSuffixForMediaLabel() {
        return "";
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addMediaToList(intent);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fills mList from the "mediaList" serializable extra and then always calls initMedia. Any
     * exception leaves the list as it was.
     */
    public void addMediaToList(Intent data) {

        try {
            // With media already loaded, this is a re-delivery through onNewIntent. The list is
            // replaced in place from the new intent, so adapters holding this same list see the
            // change.
            if (mList.size() > 0) {
                mList.clear();
                mList.addAll((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                txtMediaInfoLabel.setText((mediaIdx + 1) + "/" + (mList.size()) + getSuffixForMediaLabel());
                mType = mList.get(0).get_mType();
                pagerAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            } else {
                // On the first load the list comes from the launching intent, and this assignment
                // replaces the list object itself.
                mList = (ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList");
                // Both edit modes mark every item as coming from an edited post. The new capture
                // mode leaves the flag untouched.
                if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_EDIT)) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setMediaFromEditedPost(true);
                    }
                } else if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_NEW_EDIT)) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setMediaFromEditedPost(true);
                    }
                }

            }

        } catch (Exception exception) {

        }

        initMedia();

    }

    /**
     * Prepares every item on a background executor, then refreshes the pager, the thumbnails and
     * the tool menu on the UI thread.
     */
    public void initMedia() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < mList.size(); i++) {

                        // Stores each item's current position as its index, keeping the index in
                        // step with list order after the list is replaced.
                        mList.get(i).setIdx(i);
                        final String mediaPath = mList.get(i).get_mPath();
                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " " + i, mediaPath);
                        final String mediaType = mList.get(i).get_mType();
                        if (ExUtils.isValid(mediaPath)) {
                            if (mediaType.equals(Constants.CAPTURE_TYPE_PHOTO)) {
                                // Photos are decoded at no more than 720x720 and cached by path,
                                // so later previews can reuse the bitmap instead of decoding the
                                // file again.
                                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().override(720, 720).load(mediaPath).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "initMedia onResourceReady CAPTURE_TYPE_PHOTO ");
                                        BitmapCache.getInstance().saveBitmapToAppCache(mediaPath, bitmap);
                                    }
                                });

                            }
                        } else {
                            // Paths that fail ExUtils.isValid get their duration from
                            // MediaMetadataRetriever. A failure leaves the previous duration.
                            try {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(mediaPath);
                                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                mList.get(i).set_mDuration(duration);
                                ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "initMedia retriever duration " + duration);
                            } catch (Exception e) {

                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pagerAdapter != null) {
                                try {
                                    // Keeps every page alive offscreen. For example, 5 items keep
                                    // all 5 pages created, so swiping does not rebuild previews
                                    // and their videos.
                                    mPager.setOffscreenPageLimit(mList.size());
                                } catch (Exception e) {

                                }
                                pagerAdapter.notifyDataSetChanged();
                            }

                            // The 100 ms delay lets the pager finish laying out before the menu is
                            // shown. The media type for the menus is taken from the first item
                            // only.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty list leaves the tool menu hidden.
                                    if (mList.size() > 0) {
                                        mType = mList.get(0).get_mType();
                                        frameToolsMenu.setVisibility(View.VISIBLE);
                                        decideEditMenuFunctions();
                                    }

                                }
                            }, 100);
                            try {
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });

    }

    public class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PreviewSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Anything other than a photo fragment, including every video fragment, reports
            // POSITION_NONE and is rebuilt on notifyDataSetChanged.
            int index = POSITION_NONE;
            if (object instanceof MediaPagerPreviewFragment) {
                int pos = ((MediaPagerPreviewFragment) object).getArguments().getInt("param3");
                String mPath = ((MediaPagerPreviewFragment) object).getArguments().getString("param2");
                ExLog.eLog("ExMediaFilterActivity PreviewSlidePagerAdapter getItemPosition", "instance of MediaPagerPreviewFragment");
                ExLog.eLog("ExMediaFilterActivity PreviewSlidePagerAdapter getItemPosition", "pos " + pos + " , " + mPath);
                try {
                    // A photo fragment keeps its slot only if its saved position still holds the
                    // same path. After a reorder or delete the path differs, or the index is out
                    // of range and the exception is swallowed, so the fragment is replaced.
                    if (mList.get(pos).get_mPath().equals(mPath)) {
                        index = pos;
                    }
                } catch (Exception e) {
                }
            }

            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Types other than photo or video produce no fragment.
            if (mList.get(position).get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                return MediaPagerPreviewFragment.newInstance(position, mList.get(position)
                        .get_mPath(), mList.get(position).isMediaFromEditedPost());
            } else if (mList.get(position).get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                return MediaPagerVideoPreviewFragment.newInstance(mList.get(position)
                        .get_mVideo_placeholder(), mList.get(position)
                        .get_mPath(), position, mList.get(position)
                        .get_mVideoThumbFrameInterval_microsecond());
            }
            return null;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    public void clearGlideMem() {
        // LOW shrinks Glide's in-memory cache budget for the rest of the session.
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        // Glide's clearDiskCache must not run on the main thread, so it is pushed to a background
        // task.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(ExMediaFilterActivity.this).clearDiskCache();
            }
        });
    }
}
