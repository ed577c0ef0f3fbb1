/*
 * Edits a batch of photos and videos before they are sent on. The UploadImageModel list arrives in
 * the "mediaList" extra and is shown both as pager pages and as a horizontal thumbnail strip.
 * mediaIdx and each entry's isSelected flag keep the two views in step. Page fragments register
 * their layouts in the static pagerMap, and each tool (filter, brightness, contrast, emoji and
 * text stickers, video trim and thumbnail) reaches the current page through
 * pagerMap.get(mediaIdx), so a page must have registered before a tool runs on it. Tapping the
 * preview container runs prepareMedia, which bakes photo edits into PNG files, settles video paths
 * and checks lengths against the trim limit before sendDataInResult hands the list on.
 */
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.view.DragEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.arthenica.ffmpegkit.AbstractSession;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.EmojiRecent;
import com.lorrenia.explurgercamera_module.Utils.BitmapProcessing;
import com.lorrenia.explurgercamera_module.Utils.CacheStore;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.ExCameraBusEvent;
import com.lorrenia.explurgercamera_module.Utils.ExImageViewSingleton;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.dialogs.TextEditorDialogFragment;
import com.lorrenia.explurgercamera_module.models.EmojiModel;
import com.lorrenia.explurgercamera_module.models.FilterModel;
import com.lorrenia.explurgercamera_module.views.ExCustomSeekbar;
import com.lorrenia.explurgercamera_module.views.ExStickers.BitmapStickerIcon;
import com.lorrenia.explurgercamera_module.views.ExStickers.DeleteIconEvent;
import com.lorrenia.explurgercamera_module.views.ExStickers.DrawableSticker;
import com.lorrenia.explurgercamera_module.views.ExStickers.Sticker;
import com.lorrenia.explurgercamera_module.views.ExStickers.ZoomIconEvent;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.BackgroundTask;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.lorrenia.resources.adopter.RecyclerViewLinearLayoutManager;
import com.lorrenia.resources.session.ExSession;
import idv.luchafang.videotrimmer.VideoTrimmerView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExMediaFilterActivity extends AppCompatActivity implements MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener,
        MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener, View.OnClickListener,
        FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener,
        EmojiViewFragmentV2.OnEmojiFragmentInteractionListener,
        VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {

    /**
     * Maps a page position to the root ConstraintLayout its preview fragment reported through
     * onPreviewFragmentInteraction. Tools reach a page's framePreview, expImage and
     * frameForStickers views by casting getChildAt(0) of this layout to SquaredFrameLayout.
     * Because it is static it outlives any one activity, so onCreate clears it and onDestroy drops
     * the entries whose context is this activity.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();


    private FrameLayout pagerParent;
    /**
     * Preview pager. showVideoThumbs turns its swiping off with setPagerEnabled(false), and the
     * cancel and done buttons turn it back on. onDestroy sets it to null.
     */
    public ExCameraPreviewPager mPager;
    /**
     * Built in setAdapter. It reads mList directly, so after mList changes, notifyDataSetChanged
     * lets getItemPosition decide which pages are rebuilt.
     */
    public PreviewSlidePagerAdapter pagerAdapter;
    /**
     * Attached to the thumbnail strip in onCreate with a SimpleItemTouchHelperCallback, which
     * gives long-press reordering and the drag-to-delete handoff.
     */
    ItemTouchHelper touchHelper;
    private LinearLayout linPreviewContainer;
    /**
     * Video views of the video pages, keyed by page position and filled by onVideoViewInit.
     */
    private HashMap<Integer, VideoView> pagerVideoMap = new HashMap<>();

    /**
     * The working list. The pager adapter reads this field, while the strip adapter keeps the list
     * object it was given in setMediaListAdapter. Refilling the list in place, as addMediaToList
     * does once the list has content, keeps both adapters on the same object.
     */
    ArrayList<UploadImageModel> mList = new ArrayList<>();

    /**
     * alertDialog is the progress dialog that prepareMedia assigns and onDestroy dismisses.
     * alertPreviewDialog is the dialog finalizePrepareTask dismisses when the poll in
     * checkPreviewRunnable completes.
     */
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
    /**
     * Index of the current media. Page selection, strip clicks, deletion and the duration check
     * after prepareMedia move it. Every tool, the counter label and onActivityResult read it.
     */
    int mediaIdx = 0;
    /**
     * Spinner shown while a trim runs. onTrimStarted creates it, and either getResult or the
     * failure branch of runFFmpegTrim dismisses it.
     */
    private ProgressDialog mProgressDialog;
    private float mScaleFactor = 1.0f;
    /**
     * Holds 1901, the same value that the startActivityForResult calls pass and onActivityResult
     * checks as a literal.
     */
    private final int REQUEST_IMAGE_EDIT_CODE = 1901;
    /**
     * Length in milliseconds of the video in the trimmer. showVideoTiles sets it, and it appears
     * as the total in the range label.
     */
    private long videoDuration;
    private String Media_Info_label_FOR_Multiple = " Media Files";
    private String Media_Info_label_FOR_Single = " Media File";

    /**
     * Capture type of the current media. It is compared with CAPTURE_TYPE_PHOTO and
     * CAPTURE_TYPE_VIDEO to pick the editor that imgEditPreview opens.
     */
    private String mType;
    /**
     * Page count at the time setAdapter ran.
     */
    private int NUM_PAGES = 0;
    /**
     * addMedia_Click shows a toast instead of opening the picker when the list size equals this
     * value.
     */
    private int LIMIT_MEDIA_COUNT = Constants.MEDIA_ALLOWED_COUNT_VAL;
    /**
     * True while a strip item is held in a drag. During that time onPageSelected leaves the tool
     * panel alone and onPageScrollStateChanged skips redrawing the strip.
     */
    private boolean isItemSwiping = false;
    /**
     * Limits onChildDraw to one vibration and one switch to the delete-only menu per drag. It is
     * cleared when the dragged item is released.
     */
    private boolean isVibrateAllowed = false;
    /**
     * Maps the DownloadManager id of each queued video download to its list position. onComplete
     * looks finished downloads up here, and the progress dialog stays open until the map is empty.
     */
    Map<Long, Integer> downloadMap = new LinkedHashMap<>();
    /**
     * Maps a list position to the file path its download was asked to write.
     */
    Map<Integer, String> downloadMapPath = new LinkedHashMap<>();
    // Moves each finished download into the app's video folder and updates its media entry.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Only download ids found in downloadMap change the list. The receiver hears
            // completions from the whole system, so other downloads fall through to the removal
            // below.
            if (intent.getAction() == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                // -1 is the value used when the intent carries no id extra.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "download complete " + downloadId);
                if (downloadMap.get(downloadId) != null) {
                    Integer pos = downloadMap.get(downloadId);
                    String tempPath = downloadMapPath.get(pos);
                    // The finished file is moved out of public Downloads into the app's video
                    // folder.
                    String destfile = MakeFileUtils.getDestinationVideoFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                    // If the copy throws, tempPath keeps the download location, so the entry still
                    // points at the downloaded file. The temporary file is deleted only after a
                    // successful copy.
                    try {
                        ExResUtils.copyFileForLorrenia(tempPath, destfile);
                        try {
                            new File(tempPath).delete();
                        } catch (Exception e) {
                        }
                        tempPath = destfile;
                    } catch (Exception e) {
                    }
                    mList.get(pos).set_mPath(tempPath);
                    try {
                        // The same value is stored as both current and original duration.
                        // prepareMedia treats a video whose two durations match as untrimmed and
                        // restores its original path.
                        String duration = ExUtils.getVideoDurationV2(ExMediaFilterActivity.this, tempPath) + "";
                        mList.get(pos).set_mDuration(duration);
                        mList.get(pos).set_mOrgDuration(duration);
                    } catch (Exception e) {
                        ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "onComplete duration " + e.toString());
                    }
                }
                // The id is removed even when it was not found, so the map holds only pending
                // downloads.
                downloadMap.remove(downloadId);
                // When the last pending download finishes, the dialog from prepareMediaForPreview
                // closes and the tool that started the download opens. mSelectedMenu was set
                // before the download was queued.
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
            // PreviewtempList fills as previews finish. Until it holds one path per entry, the
            // runnable posts itself again every 100 ms. onDestroy removes any pending post.
            if (PreviewtempList.size() == mList.size()) {
                finalizePrepareTask(alertPreviewDialog, PreviewtempList);
            } else {
                CheckPreviewProcessHandler.postDelayed(checkPreviewRunnable, 100);
            }
        }
    };

    /**
     * Read by MyDragListener on ACTION_DRAG_ENDED, where a false value brings the full menu back
     * at once.
     */
    private boolean isDeleteDialogShown = false;
    /**
     * Set once a strip item has been dragged far enough vertically to start a platform drag
     * towards the delete row. While it is set, onSelectedChanged leaves the menu in delete mode.
     * ACTION_DRAG_ENDED clears it.
     */
    private boolean isDragStartedForDelete = false;
    /**
     * Adapter position of the item that started the platform drag. ACTION_DROP deletes this
     * position. The value is -1 until a drag starts.
     */
    private int mediaDraggableIndex = -1;
    /**
     * Name of the open tool, one of the EfffectsUtils effect names. imgEditCancel, imgEditDone and
     * the download receiver branch on it.
     */
    private String mSelectedMenu = EfffectsUtils.Effects_Filter;
    /**
     * Text stickers keyed by the tag time given to showAaDialog. Editing a sticker again replaces
     * its drawable inside the same StickerView instead of adding another.
     */
    private Map<Long, StickerView> stickerMaps = new HashMap<>();
    /**
     * Filter picked in the filter preview. imgEditDone copies it onto the current entry.
     */
    private String mSelectedFilter = FilterUtils.FILTER_Normal;
    /**
     * Sticker views that makeSticker adds while a tool is open. imgEditCancel removes them from
     * the page for the emoji and filter tools; imgEditDone clears the list so they stay.
     */
    private ArrayList<StickerView> mTempStickers = new ArrayList<>();
    private ArrayList<LorreniaImageViewV1> mTempImageViews = new ArrayList<>();
    private int mDuration = 0;
    private int mTimeVideo = 0;
    /**
     * Trim range chosen in the trimmer, in whole seconds. onSelectRange writes it; trimVideo and
     * runFFmpegTrim read it.
     */
    int mStartPosition = 0;
    int mEndPosition = 0;
    private int trimIdx = 0;
    private int mMaxDuration = 60;

    /**
     * Receives the trim lifecycle. onTrimStarted shows the spinner before the FFmpeg task starts,
     * and getResult applies the trimmed file to the entry at mediaIdx.
     */
    OnVideoTrimListener mOnVideoTrimListener = new OnVideoTrimListener() {
        @Override
        public void onTrimStarted() {
            mProgressDialog = new ProgressDialog(ExMediaFilterActivity.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            int textSize = getResources().getDimensionPixelSize(R.dimen.text_15);
            SpannableString title = new SpannableString("Trimming....");
            // The span end of 12 is the length of "Trimming...." (eight letters and four dots), so
            // the whole title gets the text_15 size.
            title.setSpan(new AbsoluteSizeSpan(textSize), 0, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mProgressDialog.setTitle(TextUtils.concat(title));
            mProgressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot leave while the trim writes its file. getResult
            // or a failed trim dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public void getResult(final Uri uri) {
            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), " trimvideo getResult");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        frameToolsMenu.setVisibility(View.VISIBLE);
                        // When the duration comes back empty, the entry keeps its previous path
                        // and duration, and only the menu and adapters are refreshed.
                        String duration = ExUtils.getVideoDuration(uri.getPath());
                        if (!TextUtils.isEmpty(duration)) {
                            mList.get(mediaIdx).set_mPath(uri.getPath());
                            mList.get(mediaIdx).set_mDuration(duration);
                            // The edited flag makes prepareMedia keep the trimmed copy instead of
                            // restoring the original path.
                            mList.get(mediaIdx).set_mIsEdited(true);
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(mediaIdx);
                        }
                        if (pagerAdapter != null) {
                            // getItemPosition returns POSITION_NONE for every video page, so this
                            // rebuilds the trimmed page with its new file.
                            pagerAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    };

    /**
     * Returns an empty string, so the counter reads like "2/5".
     */
    private String getSuffixForMediaLabel() {
        return "";
    }

    /**
     * A new intent with a "mediaList" extra replaces the list's contents through addMediaToList,
     * and the strip is redrawn.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addMediaToList(intent);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the list, then starts initMedia. If entries are already present, their contents are
     * replaced in place from data, and the counter, mType and both adapters are refreshed. On the
     * first call the list is assigned from getIntent() before either adapter exists. Any exception
     * is swallowed, and initMedia still runs.
     */
    public void addMediaToList(Intent data) {

        try {
            if (mList.size() > 0) {
                mList.clear();
                mList.addAll((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                txtMediaInfoLabel.setText((mediaIdx + 1) + "/" + (mList.size()) + getSuffixForMediaLabel());
                mType = mList.get(0).get_mType();
                pagerAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            } else {
                mList = (ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList");
                // In both edit modes every entry is flagged as coming from an edited post. getItem
                // passes this flag to each photo page through
                // MediaPagerPreviewFragment.newInstance.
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
     * Walks the list on the app executor and gives each entry its index. A photo whose path
     * ExUtils.isValid accepts is decoded by Glide to at most 720 by 720 and stored in BitmapCache
     * under its path. For any path isValid rejects, the duration is read with
     * MediaMetadataRetriever. A failing entry is skipped, and the pager and strip are refreshed on
     * the UI thread afterwards.
     */
    public void initMedia() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < mList.size(); i++) {

                        mList.get(i).setIdx(i);
                        final String mediaPath = mList.get(i).get_mPath();
                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " " + i, mediaPath);
                        final String mediaType = mList.get(i).get_mType();
                        if (ExUtils.isValid(mediaPath)) {
                            if (mediaType.equals(Constants.CAPTURE_TYPE_PHOTO)) {
                                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().override(720, 720).load(mediaPath).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "initMedia onResourceReady CAPTURE_TYPE_PHOTO ");
                                        BitmapCache.getInstance().saveBitmapToAppCache(mediaPath, bitmap);
                                    }
                                });

                            }
                        } else {
                            try {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                // A metadata failure is ignored and the entry keeps whatever
                                // duration it had.
                                retriever.setDataSource(mediaPath);
                                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                retriever.release();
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
                                    // Keeping every page alive lets each fragment be created and
                                    // report its layout into pagerMap. Tools and prepareMedia look
                                    // these layouts up by position.
                                    mPager.setOffscreenPageLimit(mList.size());
                                } catch (Exception e) {

                                }
                                pagerAdapter.notifyDataSetChanged();
                            }

                            // After 100 ms, and only when the list is not empty, mType is taken
                            // from the first entry and the menu is enabled for the type at
                            // mediaIdx.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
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

    /**
     * Builds pages from mList on demand. notifyDataSetChanged asks getItemPosition about every
     * live fragment. A photo page is kept only while its stored path still matches the entry at
     * its position; every other page is rebuilt by getItem.
     */
    public class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PreviewSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE is the default, so video pages and any photo page that does not match
            // are recreated.
            int index = POSITION_NONE;
            if (object instanceof MediaPagerPreviewFragment) {
                // The position and path kept in the fragment's arguments under "param3" and
                // "param2" are compared with the entry now at that position. Example: after
                // onActivityResult replaces the path of entry 2, page 2 gets POSITION_NONE and is
                // built again with the new file. A position past the end of the list throws and
                // also yields POSITION_NONE.
                int pos = ((MediaPagerPreviewFragment) object).getArguments().getInt("param3");
                String mPath = ((MediaPagerPreviewFragment) object).getArguments().getString("param2");
                ExLog.eLog("ExMediaFilterActivity PreviewSlidePagerAdapter getItemPosition", "instance of MediaPagerPreviewFragment");
                ExLog.eLog("ExMediaFilterActivity PreviewSlidePagerAdapter getItemPosition", "pos " + pos + " , " + mPath);
                try {
                    if (mList.get(pos).get_mPath().equals(mPath)) {
                        index = pos;
                    }
                } catch (Exception e) {
                }
            }

            // POSITION_NONE is negative, so only a matched position is returned as is.
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // A photo entry gets a MediaPagerPreviewFragment. A video entry gets a
            // MediaPagerVideoPreviewFragment with its placeholder and thumbnail frame time. Any
            // other type yields null.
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

    /**
     * Lowers Glide to a low memory category and clears its disk cache on a background thread.
     * Glide requires clearDiskCache to run off the main thread.
     */
    public void clearGlideMem() {
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(ExMediaFilterActivity.this).clearDiskCache();
            }
        });
    }

    /**
     * Sets up the screen: the layout for the theme, the download receiver, view lookups, the media
     * list, both adapters, the drag helper and the tool menu. addMediaToList runs before
     * setAdapter and setMediaListAdapter because the first load assigns mList, and the strip
     * adapter keeps the list object it is handed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so no layout registered by an earlier instance can be
        // looked up by position.
        pagerMap.clear();
        super.onCreate(savedInstanceState);

        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_just_appear);


        if (ExSession.getInstance(this).isScreenDarkMode())
            setContentView(R.layout.activity_ex_media_filter_dark_mode);
        else setContentView(R.layout.activity_ex_media_filter);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Catches DownloadManager completions for videos queued by prepareMediaForPreview. On
            // Android O and newer an extra flags argument is passed to registerReceiver.
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), 2);
        } else {
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        clearGlideMem();
        txtMediaInfoLabel = (TextView) findViewById(R.id.txtMediaInfoLabel);
        imgAutofit = (ImageView) findViewById(R.id.imgAutofit);
        squaredPreview = (FrameLayout) findViewById(R.id.squaredPreview);
        pagerParent = (FrameLayout) findViewById(R.id.pagerParent);
        dragger = (LinearLayout) findViewById(R.id.dragger);
        filter_addmedia = (FloatingActionButton) findViewById(R.id.filter_addmedia);
        imgMediaDelete = (ImageView) findViewById(R.id.imgMediaDelete);
        filterfooter = (RelativeLayout) findViewById(R.id.filterfooter);
        frameToolsHdr = (RelativeLayout) findViewById(R.id.frameToolsHdr);

        frameToolsMenu = (LinearLayout) findViewById(R.id.frameToolsMenu);
        frameTools = (FrameLayout) findViewById(R.id.frameTools);
        frameToolsYesOrNo = (RelativeLayout) findViewById(R.id.frameToolsYesOrNo);
        frameDelete = (FrameLayout) findViewById(R.id.frameDelete);
        imgSelectedMenu = (ImageView) findViewById(R.id.imgSelectedMenu);
        imgEditCancel = (ImageView) findViewById(R.id.imgEditCancel);
        txtEditToolTitle = (TextView) findViewById(R.id.txtEditToolTitle);
        imgEditDone = (ImageView) findViewById(R.id.imgEditDone);
        txtToolsDone = (TextView) findViewById(R.id.txtToolsDone);

        addMediaToList(getIntent());

        // The first entry starts selected, which matches mediaIdx 0.
        if (mList.size() > 0) {
            mList.get(mediaIdx).set_isSelected(true);
            mType = mList.get(0).get_mType();
        }

        imgEditCancel.setOnClickListener(this);
        imgEditDone.setOnClickListener(this);
        txtToolsDone.setOnClickListener(this);

        mPager = (ExCameraPreviewPager) findViewById(R.id.preview_pager);
        setAdapter();
        setMediaListAdapter();
        ImageView imgEditPreview = (ImageView) findViewById(R.id.imgEditPreview);
        imgDeletePreview = (ImageView) findViewById(R.id.imgDeletePreview);
        imgDeleteBtn = (ImageView) findViewById(R.id.imgDeleteBtn);
        imgCancelPreview = (ImageView) findViewById(R.id.imgCancelPreview);
        imgCancelPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigation();
            }
        });


        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.OVAL);
        drawable1.setStroke(3, Color.parseColor("#0D47A1"));
        // Opens the full editor for the current media; both editors return to onActivityResult
        // with request code 1901. A photo first goes through prepareForEdit, which snapshots the
        // page. A video goes straight to ExVideoSettingsActivity with its path and placeholder.
        imgEditPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType.equals(Constants.CAPTURE_TYPE_PHOTO)) {
                    new prepareForEdit().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (mType.equals(Constants.CAPTURE_TYPE_VIDEO)) {

                    Intent in = new Intent(ExMediaFilterActivity.this, ExVideoSettingsActivity.class);
                    in.putExtra("mPath", mList.get(mediaIdx).get_mPath());
                    in.putExtra("mPlaceHolderPath", mList.get(mediaIdx).get_mVideo_placeholder());
                    // Example: mediaIdx 1 in a list of 5 gives the title "(2/5)".
                    String title = "(" + (mediaIdx + 1) + "/" + mList.size() + ")";
                    in.putExtra("title_postfix", title);
                    startActivityForResult(in, 1901);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

            }
        });
        linPreviewContainer = (LinearLayout) findViewById(R.id.linPreviewContainer);
        // Tapping the preview container finishes editing. prepareMedia bakes the edits and then
        // hands the list on.
        linPreviewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ExMediaFilterActivity.prepareMedia().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // Counter label for the first page, for example "1/3".
        txtMediaInfoLabel.setText("1/" + mList.size() + getSuffixForMediaLabel());

        mExplosionField = ExplosionField.attach2Window(this);


        // A long-press drag in the strip reorders media. A far vertical drag hands the gesture to
        // the delete row.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mediaRecyclerview);

        makeEditingOptionsMenu();
        ExResUtils.setStatusBarColor(ExMediaFilterActivity.this, getWindow());

        // The root background follows the dark-mode setting. If anything here fails, the layout
        // keeps its own background.
        try {
            ViewGroup content = findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);

            ExResUtils.applyAndroid35(ExMediaFilterActivity.this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(ExMediaFilterActivity.this, getWindow());
            if (ExSession.getInstance(ExMediaFilterActivity.this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {

        }


    }



    /**
     * Horizontal strip of thumbnails. The adapter receives the mList object and reports clicks and
     * moves back to this activity through setFilterListener.
     */
    private void setMediaListAdapter() {
        mediaRecyclerview = (RecyclerView) findViewById(R.id.mediaRecyclerview);
        mediaRecyclerview.setHasFixedSize(true);
        mediaRecyclerview.setLayoutManager(new RecyclerViewLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new MediaFilterListAdapter(this, mList);

        mediaRecyclerview.setAdapter(mAdapter);
        mAdapter.setFilterListener(this);
        initTouch();
    }

    /**
     * Ends a preparation run. It finds the first video longer than the camera's trim length,
     * dismisses the dialog, and then either sends the list on or asks the user to trim. Durations
     * are milliseconds cut to whole seconds: 95,000 ms is 95 s and exceeds a 60 s limit, while
     * 60,999 ms is 60 s and passes. An entry whose duration does not parse throws inside the loop
     * and is skipped.
     */
    private void finalizePrepareTask(AlertDialog alertDialog, ArrayList<String> tempList) {
        com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " onPostExecute", "run end ");

        // find the first video longer than the allowed trim length; if any, ask the user to trim it
        boolean shouldShowTrimmingAlert = false;


        for (int i = 0; i < mList.size(); i++) {
            try {
                if (((Long.valueOf(mList.get(i).get_mDuration()) / 1000)) > CameraLibrary.myCamera.getVideoTrimLength()) {
                    shouldShowTrimmingAlert = true;
                    mediaIdx = i;
                    break;
                }
            } catch (Exception e) {

            }
        }

        alertDialog.dismiss();
        if (!shouldShowTrimmingAlert) {
            sendDataInResult();

        } else {
            // toMinutes truncates, so a 90 s limit reads as "1 min".
            MyToast.alertDialogConfirmOK(this, "", "Video duration more than " + TimeUnit.SECONDS.toMinutes(CameraLibrary.myCamera.getVideoTrimLength()) + " min. Please trim!", new MyToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isAccepted) {
                    if (isAccepted) {


                        // On confirmation every entry's path goes back to the one recorded in
                        // tempList before baking, and the long video becomes the only selected
                        // entry. The trimmer opens 500 ms after the pager moves to it.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).set_mPath(tempList.get(i));
                            try {
                                if (i == mediaIdx) {
                                    mList.get(i).set_isSelected(true);
                                } else {
                                    mList.get(i).set_isSelected(false);
                                }
                            } catch (Exception e) {

                            }
                        }
                        tempList.clear();

                        mAdapter.notifyDataSetChanged();
                        mPager.setCurrentItem(mediaIdx);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frameToolsMenu.setVisibility(View.GONE);
                                showVideoTiles();
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    /**
     * Runs a 3x3 convolution with the nine given coefficients over the bitmap, using a
     * RenderScript intrinsic. It returns a new ARGB_8888 bitmap of the same size and leaves the
     * input unchanged. A RenderScript context is created and destroyed on every call.
     */
    public Bitmap doSharpen(Bitmap originalBitmap, float[] sharpenMatrix) {

        // Create a mutable empty bitmap
        Bitmap mutableBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // Initialize a new Renderscript
        RenderScript rs = RenderScript.create(this);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(rs, originalBitmap);
        // The output allocation is built over the blank bitmap, so the result can be copied
        // straight back into it.
        Allocation output = Allocation.createFromBitmap(rs, mutableBitmap);

        // Create a new ScriptIntrinsicConvolve3x3
        ScriptIntrinsicConvolve3x3 convolution = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs));

        // Set the convolution input
        convolution.setInput(input);

        // Set the matrix
        convolution.setCoefficients(sharpenMatrix);

        // Finally Execute script and place output on the allocation
        convolution.forEach(output);

        // Copy script result into bitmap
        output.copyTo(mutableBitmap);

        // Destroy the Renderscript
        rs.destroy();

        // Return the sharp bitmap
        return mutableBitmap;
    }

    private Bitmap getHighSharpedBitmap(Bitmap bitmap) {
        // The centre weight of 2.2 and eight neighbours of -0.15 sum to 2.2 - 1.2 = 1.0. Flat
        // areas therefore keep their colour while edges are strengthened.
        float[] mat = {
                -.15f, -.15f, -.15f
                , -.15f, 2.2f, -.15f,
                -.15f, -.15f, -.15f,
        };
        return doSharpen(bitmap, mat);
    }

    /**
     * Crops the bitmap to the box around its non-zero pixels, plus a 20 px margin. Four scans find
     * the first column from the left and from the right, and the first row from the top and from
     * the bottom, that holds any pixel other than fully transparent black. When the margin would
     * reach outside the bitmap, createBitmap throws and the crop falls back to the exact box.
     */
    public Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        int smallX = -1;
        int smallY = -1;
        int largeY = -1;
        int largeX = -1;

        // a value of -1 means no non-transparent pixel has been found yet
//SCAN FOR LEFT NON-TRANSPARENT PIXEL
        for (int x = 0; x < imgWidth && smallX == -1; x++) {
            // Each scan stops at the first line with content, so a bitmap with content near its
            // edges is scanned only a few lines deep.
            for (int y = 0; y < imgHeight; y++) {
                if (bmp.getPixel(x, y) != 0) {
//FOUND LEFT PIXEL
                    smallX = x;
                    break;
                }
            }
        }
//SCAN FOR RIGHT NON-TRANSPARENT PIXEL
        for (int x = imgWidth - 1; x >= 0 && largeX == -1; x--) {
            for (int y = 0; y < imgHeight; y++) {
                if (bmp.getPixel(x, y) != 0) {
//FOUND RIGHT PIXEL
                    largeX = x;
                    break;
                }
            }
        }
//SCAN FOR TOP PIXEL
        for (int y = 0; y < imgHeight && smallY == -1; y++) {
            for (int x = 0; x < imgWidth; x++) {
                if (bmp.getPixel(x, y) != 0) {
//FOUND TOP PIXEL
                    smallY = y;
                    break;
                }
            }
        }
//SCAN FOR BOTTOM PIXEL
        for (int y = imgHeight - 1; y >= 0 && largeY == -1; y--) {
            for (int x = 0; x < imgWidth; x++) {
                if (bmp.getPixel(x, y) != 0) {
//FOUND BOTTOM PIXEL
                    largeY = y;
                    break;
                }
            }
        }
        try {
            // Example: content spanning x 50 to 669 in a 720 px wide bitmap gives x = 30 and width
            // 669 + 20 - 30 + 1 = 660. Content touching an edge, such as y = 0, gives a negative
            // origin, so the catch below crops without the margin.
            bmp = Bitmap.createBitmap(bmp, smallX - 20, smallY - 20, largeX + 20 - (smallX - 20) + 1, largeY + 20 - (smallY - 20) + 1);//CUT IMAGE
        } catch (Exception e) {
            bmp = Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);//CUT IMAGE
        }

        return bmp;
    }

    /**
     * Hands the list on and closes the screen. The target class is looked up by name:
     * EditLorreniaActivity in edit mode, HomeSlideActivity otherwise. The list travels under
     * MEDIA_TO_APP_LIST, with MEDIA_TO_APP_KEY marking where it came from. This uses
     * startActivity, not setResult. If a class lookup fails, the stack trace is printed and the
     * activity stays open.
     */
    private void sendDataInResult() {
        com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " onPostExecute", "sendDataInResult ");

        System.gc();
        try {
            Class classReference = Class.forName("com.lordador.activitys.lorreniaEdit.EditLorreniaActivity");
            Class classReferenceHomeSlide = Class.forName("com.lordador.activitys.HomeSlideActivity");
            Intent go = null;
            if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_EDIT)) {
                if (EditLorreniaActivity.isPreviewEditMode) {

                } else {

                }
                go = new Intent(ExMediaFilterActivity.this, classReference);
            } else {
                if (HomeSlideActivity.mDrawerLayout != null) {
                    go = new Intent(ExMediaFilterActivity.this, classReferenceHomeSlide);
                } else {
                    go = new Intent(ExMediaFilterActivity.this, classReferenceHomeSlide);
                }

            }
            go.putExtra(Constants.MEDIA_TO_APP_LIST, mList);
            go.putExtra(Constants.MEDIA_TO_APP_KEY, Constants.MEDIA_TO_APP);
            startActivity(go);


            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the download receiver, stops the effect timer and the preview poll, and
     * dismisses the progress dialog. From the static pagerMap it removes only the layouts whose
     * context is this activity, so another instance's entries stay.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(onComplete);
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
        }
        try {
            if (CheckPreviewProcessHandler != null) {
                CheckPreviewProcessHandler.removeCallbacks(checkPreviewRunnable);
            }
            Iterator<ConstraintLayout> pageIt = pagerMap.values().iterator();
            while (pageIt.hasNext()) {
                if (pageIt.next().getContext() == this) {
                    pageIt.remove();
                }
            }

            try {
                alertDialog.dismiss();
            } catch (Exception e) {

            }
            try {
                pagerAdapter = null;
                mPager = null;
            } catch (Exception e) {

            }
            System.gc();
            super.onDestroy();
        } catch (Exception e) {
            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "onDestroy " + e.toString());
        }

    }

    /**
     * Called when a touch on the current page's image ends. It hides the border and corner icons
     * of every StickerView on that page; a sticker shows them again only when it is clicked.
     */
    @Override
    public void onImageTouchUp() {
        try {
            SquaredFrameLayout frameLayout = (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);
            FrameLayout framePreview = (FrameLayout) frameLayout.findViewById(R.id.framePreview);
            FrameLayout frameForStickers = (FrameLayout) frameLayout.findViewById(R.id.frameForStickers);
            if (frameForStickers.getChildCount() > 0) {
                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " frameForStickers childcount", "" + frameForStickers
                        .getChildCount());
                for (int i = 0; i < frameForStickers.getChildCount(); i++) {
                    View childView = frameForStickers.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView sticker = (StickerView) childView;
                        sticker.setBorderVisiblity(false);
                        sticker.setBorderIconsVisiblity(false);
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onPreviewFragmentInteraction(final int pos, ConstraintLayout constraintLayout, final String mediaBgColor) {
        // The page registers its layout here, and tools and prepareMedia find it later by
        // position.
        pagerMap.put(pos, constraintLayout);
        // The background colour string is stored on a separate thread. prepareMedia later parses
        // it with Color.parseColor to fill a baked image.
        Thread t1 = new Thread() {
            public void run() {
                super.run();
                try {
                    mList.get(pos).set_media_bg_color(mediaBgColor);
                } catch (Exception e) {

                }
            }
        };
        t1.start();
    }

    @Override
    public void onPreviewFragmentInteraction(final int pos, float zoom) {
        mList.get(pos).setTargetMediaZoom(zoom);

        takeFinalFrameScreenShot(pos, true);
    }

    /**
     * On a new thread, draws the page's framePreview into an ARGB_8888 bitmap and crops it with
     * TrimBitmap. The result is saved to CacheStore under the entry's path, and the cached file is
     * recorded as the entry's screenshot path. Failures, such as a page not yet in pagerMap, are
     * swallowed.
     */
    private void takeFinalFrameScreenShot(final int pos, final boolean isSleepRequired) {
        try {
            Thread t = new Thread() {
                public void run() {
                    super.run();
                    UploadImageModel modelUpl = mList.get(pos);
                    modelUpl.get_mType();
                    String mediaPath = modelUpl.get_mPath();
                    // Give the preview time to redraw before capturing it
                    if (isSleepRequired)
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    try {
                        SquaredFrameLayout frameLayout = (SquaredFrameLayout) pagerMap.get(pos).getChildAt(0);
                        FrameLayout frame = (FrameLayout) frameLayout.findViewById(R.id.framePreview);
                        Bitmap bmp = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        frame.draw(canvas);

                        bmp = TrimBitmap(bmp);
                        CacheStore.getInstance().saveCacheFile(mediaPath, bmp);

                        String outPath = CacheStore.getInstance().getCacheMediaPath(modelUpl.get_mPath());
                        modelUpl.set_mScreenShotPath(outPath);


                    } catch (Exception e) {

                    }
                }
            };
            t.start();
        } catch (Exception e) {

        }

    }

    @Override
    public void updateEditStatusForMedia(int pos, boolean isEdit) {
        mList.get(pos).set_mIsEdited(isEdit);
    }

    @Override
    public void onMediaPagerVideoFragmentInteraction(final int pos, final String mediaBgColor) {
        Thread t1 = new Thread() {
            public void run() {
                super.run();
                try {
                    mList.get(pos).set_media_bg_color(mediaBgColor);
                } catch (Exception e) {
                }
            }
        };
        t1.start();
    }

    @Override
    public void onVideoViewInit(int videoPage, VideoView vv_preview) {
        pagerVideoMap.put(videoPage, vv_preview);
    }

    /**
     * Creates the pager adapter and listens for page changes. The offscreen limit equals the list
     * size, so every page stays attached and registered in pagerMap.
     */
    private void setAdapter() {
        NUM_PAGES = mList.size();
        pagerAdapter = new PreviewSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mPager.setOffscreenPageLimit(mList.size());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int position) {

                Thread t1 = new Thread() {
                    public void run() {
                        super.run();
                        // This runs on the UI thread, so mediaIdx and mType change as the page is
                        // selected.
                        mediaIdx = position;
                        mType = mList.get(position).get_mType();
                        //Make the current item's isSelected flag true and the rest false
                        ExLog.dLog("onPageSelected", position+"");

                        if (mList.size() > 0) {

                            // Exactly one entry, the selected page, ends with isSelected true, so
                            // the flags mirror the pager.
                            for (int i = 0; i < mList.size(); i++) {
                                if (position == i) {
                                    mList.get(i).set_isSelected(true);
                                } else {
                                    mList.get(i).set_isSelected(false);
                                }
                            }

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    txtMediaInfoLabel.setText((position + 1) + "/" + mList.size()+ getSuffixForMediaLabel());

                                    mediaRecyclerview.scrollToPosition(position);

                                    // While a strip item is held (isItemSwiping), the tool panel
                                    // is left as it is. Otherwise the menu is set up for the new
                                    // media type, any open tool panel is cleared, and the main
                                    // menu and footer come back.
                                    if(!isItemSwiping){
                                        decideEditMenuFunctions();

                                        //Bottom Tools
                                        frameTools.removeAllViews();
                                        frameToolsMenu.setVisibility(View.VISIBLE);
                                        frameToolsYesOrNo.setVisibility(View.GONE);
                                        filterfooter.setVisibility(View.VISIBLE);
                                        // 0 is View.VISIBLE.
                                        showHideToolbarIconsForEditTools(0);
                                    }
                                }
                            });

                        }
                    }
                };
                t1.run();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                ExLog.dLog("onPageScrollStateChanged", i+"");
                // State 0 is ViewPager.SCROLL_STATE_IDLE. The strip is redrawn once scrolling
                // settles, unless an item is being dragged.
                if(i==0){
                    if (!isItemSwiping){
                        mAdapter.notifyDataSetChanged();
                    }

                }

            }
        });
    }

    /**
     * Applies the full editor's result to the entry at mediaIdx; the loop only locates that index.
     * A video takes its new file from "INTENT_VIDEO_FILE" and its duration is read again. A photo
     * has the edited bitmap from BitmapCache key IMAGE_EDIT_BITMAP written into CacheStore, its
     * path switched to the cached file, and its screenshot path cleared. The changed path makes
     * getItemPosition rebuild the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1901 && resultCode == RESULT_OK) {
            for (int i = 0; i < mList.size(); i++) {
                if (mediaIdx == i) {
                    UploadImageModel modelUpl = mList.get(i);
                    String mediaType = modelUpl.get_mType();
                    if (mediaType.equals(Constants.CAPTURE_TYPE_VIDEO)) {
                        modelUpl.set_mPath(data.getStringExtra("INTENT_VIDEO_FILE"));
                        // isEdited defaults to false when the editor does not set it.
                        modelUpl.set_mIsEdited(data.getBooleanExtra("isEdited", false));
                        /*Update video duration */
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(modelUpl.get_mPath());
                            String duration = retriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            retriever.release();
                            modelUpl.set_mDuration(duration);
                        } catch (Exception e) {

                        }

                    } else if (modelUpl.get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                        modelUpl.set_mIsEdited(data.getBooleanExtra("isEdited", false));
                        // The cache file is keyed by the old path, so getCacheMediaPath is asked
                        // with that same path before the path is replaced.
                        CacheStore.getInstance().saveCacheFile(modelUpl.get_mPath(), BitmapCache.getInstance()
                                .retrieveBitmapFromCacheV1(Constants.IMAGE_EDIT_BITMAP));
                        String outPath = CacheStore.getInstance().getCacheMediaPath(modelUpl.get_mPath());
                        modelUpl.set_mPath(outPath);

                        // The old screenshot no longer matches the edited image, so the path is
                        // emptied.
                        modelUpl.set_mScreenShotPath("");
                    }
                    ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "onActivityResult CAPTURE_TYPE_PHOTO");
                    mAdapter.notifyItemChanged(mediaIdx);
                    pagerAdapter.notifyDataSetChanged();
                    break;
                }

            }
        }

    }

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * Asks before discarding. In CAMERA_MODE_NEW, and whenever CAMERA_MOD_POST_TYPE_REQUESTED is
     * 9, mList is replaced by an empty list so sendDataInResult passes nothing on. In the other
     * modes the current list is sent. The requested post type is reset to -1 before leaving.
     */
    public void backNavigation() {
        MyToast.alertDialogConfirm(ExMediaFilterActivity.this, "", "Do you want to discard changes ?", new MyToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean isOkClicked) {
                if (isOkClicked) {
                    if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_NEW)) {
                        mList = new ArrayList<>();
                        pagerAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    } else if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_NEW_EDIT)) {
                    } else if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_EDIT)) {
                    }

                    if (Constants.CAMERA_MOD_POST_TYPE_REQUESTED == 9) {
                        mList = new ArrayList<>();
                        pagerAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    }
                    Constants.CAMERA_MOD_POST_TYPE_REQUESTED = -1;
                    sendDataInResult();
                }
            }
        });

    }

    // add Media
    public void addMedia_Click(View view) {
        // Opens the media picker with the current list, unless the list holds exactly
        // LIMIT_MEDIA_COUNT entries, in which case a toast is shown instead.
        if (mList.size() == LIMIT_MEDIA_COUNT) {
            Toast.makeText(ExMediaFilterActivity.this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(ExMediaFilterActivity.this, ExMediaV1Activity.class);
            intent.putExtra("mediaList", mList);
            startActivity(intent);
        }
    }

    /**
     * While an item is dragged, every tool except delete is hidden; afterwards all come back.
     * decideEditMenuFunctions then re-applies which tools the current media type enables.
     * Exceptions, such as menu views that are not bound yet, are ignored.
     */
    private void handleMenusOnDragStartEnd(boolean isDrag) {
        try {
            if (isDrag) {
                lin_menu_filter.setVisibility(View.GONE);
                lin_menu_brightness.setVisibility(View.GONE);
                lin_menu_contrast.setVisibility(View.GONE);
                lin_menu_sticker.setVisibility(View.GONE);
                lin_menu_aa.setVisibility(View.GONE);
                lin_menu_video_thumbs.setVisibility(View.GONE);
                lin_menu_video_trim.setVisibility(View.GONE);
                lin_menu_media_delete.setVisibility(View.VISIBLE);
            } else {
                lin_menu_filter.setVisibility(View.VISIBLE);
                lin_menu_brightness.setVisibility(View.VISIBLE);
                lin_menu_contrast.setVisibility(View.VISIBLE);
                lin_menu_sticker.setVisibility(View.VISIBLE);
                lin_menu_aa.setVisibility(View.VISIBLE);
                lin_menu_video_thumbs.setVisibility(View.VISIBLE);
                lin_menu_video_trim.setVisibility(View.VISIBLE);
                lin_menu_media_delete.setVisibility(View.VISIBLE);
            }
            decideEditMenuFunctions();
        } catch (Exception e) {

        }
    }

    /**
     * Removes the media at deletePos and clears its cached bitmap. If it was the last item, the new
     * last item becomes current. Otherwise the following item shifts into mediaIdx and is
     * selected.
     */
    private void processDeleteMedia(int deletePos) {
        // The old selection is cleared before mediaIdx moves to the deleted position.
        mList.get(mediaIdx).set_isSelected(false);
        mediaIdx = deletePos;
        try {
            // The cache key is the path, so the bitmap is removed while the entry still exists.
            BitmapCache.getInstance().removeBitmapFromCache(mList.get(mediaIdx).get_mPath());
        } catch (Exception e) {

        }
        handleMenusOnDragStartEnd(false);
        // Example with four entries: deleting index 3 removes the last one and selects the new
        // last, index 2. Deleting index 1 removes it and selects the entry that shifts down from
        // index 2 to index 1.
        if (mediaIdx == (mList.size() - 1)) {
            mList.remove(mediaIdx);
            mAdapter.notifyItemRemoved(mediaIdx);

            if (mList.size() > 0) {
                mediaIdx = mList.size() - 1;
                // The new last entry is selected and both adapters and the pager move to it.
                mList.get(mediaIdx).set_isSelected(true);
                mAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
                mPager.setCurrentItem(mediaIdx);
            } else {
                mAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }

        } else if (mediaIdx > (mList.size() - 1)) {
            mList.remove(mediaIdx);
            mAdapter.notifyItemRemoved(mediaIdx);
            mList.get(mediaIdx).set_isSelected(true);

            mAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();

            mPager.setCurrentItem(mediaIdx);
        } else if (mediaIdx < (mList.size() - 1)) {
            mList.remove(mediaIdx);
            mAdapter.notifyItemRemoved(mediaIdx);
            mList.get(mediaIdx).set_isSelected(true);

            mAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();

            mPager.setCurrentItem(mediaIdx);

        }

        // When the list becomes empty, the screen is left through sendDataInResult with nothing to
        // pass on.
        if (mList.size() > 0) {
            try {
                txtMediaInfoLabel.setText((mediaIdx + 1) + "/" + mList.size()+ getSuffixForMediaLabel());
            } catch (Exception e) {
            }
        }else{
            sendDataInResult();
        }

    }

    @Override
    public void onItemClick(int mPos) {
        try{
            System.gc();
            // A position of -1 is ignored. The pager jump is posted 10 ms later, after the click
            // has been handled, and the strip flags are updated at once.
            if (mPos != -1) {
                mediaIdx = mPos;
                mType = mList.get(mPos).get_mType();
                txtMediaInfoLabel.setText((mediaIdx + 1) + "/" + mList.size()+ getSuffixForMediaLabel());
                mPager.postDelayed(new Runnable() {
                    public void run() {
                        mPager.setCurrentItem(mediaIdx, true);
                    }
                }, 10);
                if (mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mPos == i) {
                            mList.get(i).set_isSelected(true);
                        } else {
                            mList.get(i).set_isSelected(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        }catch(Exception e){

        }


    }


    /**
     * Called after a strip move from fromPos to toPos. The moved entry becomes the selection, the
     * pager rebuilds pages whose stored path no longer matches their position, and 10 ms later the
     * pager shows toPos.
     */
    @Override
    public void onListRefreshing(final int fromPos, final int toPos) {

        /*Make the current item's isSelected flag true and the rest false*/
        for (int i = 0; i < mList.size(); i++) {
            if (toPos == i) {
                mList.get(i).set_isSelected(true);
            } else {
                mList.get(i).set_isSelected(false);
            }
        }

        pagerAdapter.notifyDataSetChanged();

        mPager.postDelayed(new Runnable() {
            public void run() {
                mPager.setCurrentItem(toPos, true);
            }
        }, 10);
    }


    /**
     * Binds the tool menu rows, tags each with its effect name and sends their clicks to onClick.
     * The delete row is also the drop target of MyDragListener. The video-thumbnail row gets its
     * click listener only from decideEditMenuFunctions.
     */
    private void makeEditingOptionsMenu() {
        lin_menu_filter = findViewById(R.id.lin_menu_filter);
        lin_menu_brightness = findViewById(R.id.lin_menu_brightness);
        lin_menu_contrast = findViewById(R.id.lin_menu_contrast);
        lin_menu_sticker = findViewById(R.id.lin_menu_sticker);
        lin_menu_aa = findViewById(R.id.lin_menu_aa);
        lin_menu_video_trim = findViewById(R.id.lin_menu_video_trim);
        lin_menu_video_thumbs = findViewById(R.id.lin_menu_video_thumbs);
        lin_menu_media_delete = findViewById(R.id.lin_menu_media_delete);

        lin_menu_filter.setTag(EfffectsUtils.Effects_Filter);
        lin_menu_brightness.setTag(EfffectsUtils.Effects_Brightness);
        lin_menu_contrast.setTag(EfffectsUtils.Effects_Contrast);
        lin_menu_sticker.setTag(EfffectsUtils.Effects_Emojis);
        lin_menu_aa.setTag(EfffectsUtils.Effects_Aa);
        lin_menu_video_trim.setTag(EfffectsUtils.Effects_Video_Trim);
        lin_menu_video_thumbs.setTag(EfffectsUtils.Effects_Video_Thumbs);

        ImageView btm_menu_filter = findViewById(R.id.btm_menu_filter);
        ImageView btm_menu_brightness = findViewById(R.id.btm_menu_brightness);
        ImageView btm_menu_contrast = findViewById(R.id.btm_menu_contrast);
        ImageView btm_menu_sticker = findViewById(R.id.btm_menu_sticker);
        ImageView btm_menu_aa = findViewById(R.id.btm_menu_aa);
        ImageView btm_menu_cancel = findViewById(R.id.btm_menu_cancel);
        ImageView btm_menu_done = findViewById(R.id.btm_menu_done);
        ImageView btm_menu_media_delete = findViewById(R.id.btm_menu_media_delete);
        ImageView btm_menu_video_trim = findViewById(R.id.btm_menu_video_trim);
        ImageView btm_menu_video_thumbs = findViewById(R.id.btm_menu_video_thumbs);

        lin_menu_filter.setOnClickListener(this);
        lin_menu_brightness.setOnClickListener(this);
        lin_menu_contrast.setOnClickListener(this);
        lin_menu_sticker.setOnClickListener(this);
        lin_menu_aa.setOnClickListener(this);
        lin_menu_video_trim.setOnClickListener(this);
        lin_menu_media_delete.setOnClickListener(this);
        lin_menu_media_delete.setOnDragListener(new MyDragListener());

        // Icon sizes are set once, on the first layout that has a known width; the listener then
        // removes itself.
        frameToolsMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (frameToolsMenu.getWidth() != 0) {
                    // Removing global layout listener
                    frameToolsMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Width left for the icons after the fixed margins, shared by 8 icons
                    int dpCompromise = ExUtils.dpToPx(ExMediaFilterActivity.this, 200f) + ExUtils.dpToPx(ExMediaFilterActivity.this, 70f);
                    // Example: if the two conversions give 810 px and the menu is 1080 px wide,
                    // each icon becomes (1080 - 810) / 8 = 33 px square.
                    int iconSize = ((frameToolsMenu.getWidth() - dpCompromise) / 8);
                    com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " makeEditingOptionsMenu", frameToolsMenu.getWidth() + "");
                    com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " makeEditingOptionsMenu", "iconSize " + iconSize);

                    btm_menu_filter.getLayoutParams().width = iconSize;
                    btm_menu_filter.getLayoutParams().height = iconSize;
                    btm_menu_filter.requestLayout();

                    btm_menu_brightness.getLayoutParams().width = iconSize;
                    btm_menu_brightness.getLayoutParams().height = iconSize;
                    btm_menu_brightness.requestLayout();

                    btm_menu_contrast.getLayoutParams().width = iconSize;
                    btm_menu_contrast.getLayoutParams().height = iconSize;
                    btm_menu_contrast.requestLayout();

                    btm_menu_sticker.getLayoutParams().width = iconSize;
                    btm_menu_sticker.getLayoutParams().height = iconSize;
                    btm_menu_sticker.requestLayout();

                    btm_menu_aa.getLayoutParams().width = iconSize;
                    btm_menu_aa.getLayoutParams().height = iconSize;
                    btm_menu_aa.requestLayout();

                    btm_menu_video_trim.getLayoutParams().width = iconSize;
                    btm_menu_video_trim.getLayoutParams().height = iconSize;
                    btm_menu_video_trim.requestLayout();

                    btm_menu_video_thumbs.getLayoutParams().width = iconSize;
                    btm_menu_video_thumbs.getLayoutParams().height = iconSize;
                    btm_menu_video_thumbs.requestLayout();

                    btm_menu_media_delete.getLayoutParams().width = iconSize;
                    btm_menu_media_delete.getLayoutParams().height = iconSize;
                    btm_menu_media_delete.requestLayout();
                }
            }
        });
    }

    /**
     * Enables the tools for the current media type; the others are dimmed to 0.3 alpha and lose
     * their click listener. Photos get filter, brightness, contrast, sticker and text, with trim
     * and thumbnail placed at menu positions 5 and 6. Videos get trim and thumbnail moved to the
     * front, at positions 0 and 1. The alphas are applied at once and again after 1000 ms.
     * Failures, such as an empty list, are ignored.
     */
    private void decideEditMenuFunctions() {
        frameToolsMenu.setVisibility(View.VISIBLE);
        try {
            if (mList.get(mediaIdx).get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                lin_menu_filter.setOnClickListener(this);
                lin_menu_brightness.setOnClickListener(this);
                lin_menu_contrast.setOnClickListener(this);
                lin_menu_sticker.setOnClickListener(this);
                lin_menu_aa.setOnClickListener(this);

                lin_menu_filter.setAlpha(1f);
                lin_menu_brightness.setAlpha(1f);
                lin_menu_contrast.setAlpha(1f);
                lin_menu_sticker.setAlpha(1f);
                lin_menu_aa.setAlpha(1f);

                lin_menu_video_trim.setAlpha(0.3f);
                lin_menu_video_trim.setOnClickListener(null);
                lin_menu_video_thumbs.setAlpha(0.3f);
                lin_menu_video_thumbs.setOnClickListener(null);

                // A view can have only one parent, so each row is detached before addView places
                // it again; addView would otherwise throw.
                if (lin_menu_video_trim.getParent() != null) {
                    ((LinearLayout) lin_menu_video_trim.getParent()).removeView(lin_menu_video_trim);
                }
                if (lin_menu_video_thumbs.getParent() != null)
                    ((LinearLayout) lin_menu_video_thumbs.getParent()).removeView(lin_menu_video_thumbs);

                try {
                    // An index past the current child count throws. The exception is ignored, and
                    // the row stays detached.
                    frameToolsMenu.addView(lin_menu_video_trim, 5);
                    frameToolsMenu.addView(lin_menu_video_thumbs, 6);
                } catch (Exception ignored) {

                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lin_menu_video_trim.setAlpha(0.3f);
                        lin_menu_video_thumbs.setAlpha(0.3f);
                        lin_menu_filter.setAlpha(1f);
                        lin_menu_brightness.setAlpha(1f);
                        lin_menu_contrast.setAlpha(1f);
                        lin_menu_sticker.setAlpha(1f);
                        lin_menu_aa.setAlpha(1f);
                    }
                }, 1000);
                com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " decideEditMenuFunctions alpha", lin_menu_video_trim.getAlpha() + "");
                lin_menu_video_trim.setAlpha(0.3f);
                lin_menu_video_thumbs.setAlpha(0.3f);
                lin_menu_filter.setAlpha(1f);
                lin_menu_brightness.setAlpha(1f);
                lin_menu_contrast.setAlpha(1f);
                lin_menu_sticker.setAlpha(1f);
                lin_menu_aa.setAlpha(1f);
            } else {
                // For videos, the photo tools lose their click listener as well as their alpha, so
                // tapping them does nothing.
                lin_menu_filter.setOnClickListener(null);
                lin_menu_brightness.setOnClickListener(null);
                lin_menu_contrast.setOnClickListener(null);
                lin_menu_sticker.setOnClickListener(null);
                lin_menu_aa.setOnClickListener(null);

                lin_menu_filter.setAlpha(0.3f);
                lin_menu_brightness.setAlpha(0.3f);
                lin_menu_contrast.setAlpha(0.3f);
                lin_menu_sticker.setAlpha(0.3f);
                lin_menu_aa.setAlpha(0.3f);

                lin_menu_video_trim.setAlpha(1f);
                lin_menu_video_trim.setOnClickListener(this);
                lin_menu_video_thumbs.setAlpha(1f);
                lin_menu_video_thumbs.setOnClickListener(this);

                if (lin_menu_video_trim.getParent() != null)
                    ((LinearLayout) lin_menu_video_trim.getParent()).removeView(lin_menu_video_trim);
                if (lin_menu_video_thumbs.getParent() != null)
                    ((LinearLayout) lin_menu_video_thumbs.getParent()).removeView(lin_menu_video_thumbs);
                frameToolsMenu.addView(lin_menu_video_trim, 0);
                frameToolsMenu.addView(lin_menu_video_thumbs, 1);

                lin_menu_filter.setAlpha(0.3f);
                lin_menu_brightness.setAlpha(0.3f);
                lin_menu_contrast.setAlpha(0.3f);
                lin_menu_sticker.setAlpha(0.3f);
                lin_menu_aa.setAlpha(0.3f);
                lin_menu_video_trim.setAlpha(1f);
                lin_menu_video_thumbs.setAlpha(1f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lin_menu_filter.setAlpha(0.3f);
                        lin_menu_brightness.setAlpha(0.3f);
                        lin_menu_contrast.setAlpha(0.3f);
                        lin_menu_sticker.setAlpha(0.3f);
                        lin_menu_aa.setAlpha(0.3f);
                        lin_menu_video_trim.setAlpha(1f);
                        lin_menu_video_thumbs.setAlpha(1f);
                    }
                }, 1000);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Dispatches taps from the tool rows and from the cancel, done and tools-done buttons by view
     * id. Opening a tool hides the main menu and footer and shows the yes/no bar. Cancel undoes
     * the open tool's preview; done commits it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_menu_filter) {

            showFilters();

        } else if (v.getId() == R.id.lin_menu_brightness) {

            // mSelectedMenu is set first because makeEffectsSeekbar reads it to pick the header
            // and the stored value.
            mSelectedMenu = EfffectsUtils.Effects_Brightness;
            makeEffectsSeekbar(frameTools);

        } else if (v.getId() == R.id.lin_menu_contrast) {

            mSelectedMenu = EfffectsUtils.Effects_Contrast;
            makeEffectsSeekbar(frameTools);

        } else if (v.getId() == R.id.lin_menu_sticker) {

            // Hides the top bar's cancel icon, preview container and delete icon while the emoji
            // picker fills frameTools.
            showHideToolbarIconsForEditTools(View.GONE);

            mSelectedMenu = EfffectsUtils.Effects_Emojis;
            frameToolsMenu.setVisibility(View.GONE);
            frameTools.removeAllViews();
            addFragment(R.id.frameTools, new EmojiViewFragmentV2(), "EmojiViewFragmentV2");
            filterfooter.setVisibility(View.GONE);
            frameToolsYesOrNo.setVisibility(View.VISIBLE);

            imgSelectedMenu.setImageResource(R.drawable.emoji_ios_category_smileysandpeople);
            imgSelectedMenu.setColorFilter(ContextCompat.getColor(this,
                    R.color.camera_emoji_tint_color), PorterDuff.Mode.SRC_ATOP);
            txtEditToolTitle.setText(EfffectsUtils.Effects_Emojis);
            txtEditToolTitle.setTextColor(getResources().getColor(R.color.camera_emoji_tint_color));

        } else if (v.getId() == R.id.lin_menu_aa) {
            frameToolsMenu.setVisibility(View.VISIBLE);
            frameToolsYesOrNo.setVisibility(View.GONE);
            frameTools.removeAllViews();
            filterfooter.setVisibility(View.VISIBLE);
            // The current time becomes the tag of the new sticker, so each tap starts a fresh text
            // sticker. The colour is white, the typeface default, and 90 is passed as the text
            // view class.
            showAaDialog("", System.currentTimeMillis(),
                    ContextCompat.getColor(this, com.lorrenia.resources.R.color.white), Typeface.DEFAULT, 90);
        } else if (v.getId() == R.id.lin_menu_media_delete) {
            try {
                // The current entry is deleted only after the user confirms.
                MyToast.alertDialogConfirm(ExMediaFilterActivity.this, "",
                        "Do you want to remove this media file?", new MyToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean res) {
                                if (res) {
                                    try {
                                        processDeleteMedia(mediaIdx);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.imgEditCancel) {
            // Cancel turns pager swiping back on, which showVideoThumbs had turned off, and lowers
            // Glide's memory use.
            mPager.setPagerEnabled(true);
            clearGlideMem();
            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Emojis)) {
                // Stickers that makeSticker added during this tool are removed from the current
                // page's sticker frame.
                if (mTempStickers.size() > 0) {
                    for (int i = 0; i < mTempStickers.size(); i++) {
                        mTempStickers.get(i).removeAllStickers();
                        SquaredFrameLayout squaredFrameLayout = (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);
                        FrameLayout previewLayout = (FrameLayout) squaredFrameLayout.findViewById(R.id.framePreview);
                        FrameLayout ffs = (FrameLayout) squaredFrameLayout.findViewById(R.id.frameForStickers);
                        ffs.removeView(mTempStickers.get(i));

                    }
                }

                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);

            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Brightness)) {
                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
                // Resetting to 0 matters beyond the preview, because prepareMedia bakes any photo
                // whose brightness or contrast is not 0.
                mList.get(mediaIdx).set_mBrightness(0);
                showOriginalPreview();
            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Contrast)) {
                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
                mList.get(mediaIdx).set_mContrast(0);
                showOriginalPreview();
            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Filter)) {

                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
                if (mTempStickers.size() > 0) {
                    for (int i = 0; i < mTempStickers.size(); i++) {
                        mTempStickers.get(i).removeAllStickers();
                        SquaredFrameLayout squaredFrameLayout = (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);
                        FrameLayout previewLayout = (FrameLayout) squaredFrameLayout.findViewById(R.id.framePreview);
                        FrameLayout ffs = (FrameLayout) squaredFrameLayout.findViewById(R.id.frameForStickers);
                        ffs.removeView(mTempStickers.get(i));
                    }
                }
                // The filter goes back to Normal and the file is reloaded, undoing the preview
                // that onFiltersPreviewFragmentInteraction applied.
                mList.get(mediaIdx).setSelectedFilter(FilterUtils.FILTER_Normal);
                showOriginalPreview();

            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Trim)) {
                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Thumbs)) {
                try {
                    // Both adapters are refreshed before the thumbnail panel closes, so the video
                    // page is rebuilt from the entry's unchanged values.
                    pagerAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                frameTools.removeAllViews();
                frameToolsMenu.setVisibility(View.VISIBLE);
                frameToolsYesOrNo.setVisibility(View.GONE);
                filterfooter.setVisibility(View.VISIBLE);
            }

            showHideToolbarIconsForEditTools(View.VISIBLE);
        } else if (v.getId() == R.id.imgEditDone) {

            mPager.setPagerEnabled(true);

            // The choice is read from the MediaPagerVideoPreviewFragment whose mParam3 equals
            // mediaIdx. If no gallery image was picked, the frame time is kept. If one was, it
            // becomes both placeholder and thumbnail, and the frame time is cleared.
            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Thumbs)) {
                MediaPagerVideoPreviewFragment previewFragment = null;

                // take the chosen thumbnail from the video preview fragment of the current media
                try {
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

                    for (int i = 0; i < fragmentList.size(); i++) {
                        if (fragmentList.get(i) instanceof MediaPagerVideoPreviewFragment) {
                            previewFragment = (MediaPagerVideoPreviewFragment) fragmentList.get(i);

                            try {
                                if (previewFragment.mParam3 == mediaIdx) {

                                    if (TextUtils.isEmpty(previewFragment.thumbnailFromGallery)) {
                                        mList.get(mediaIdx).set_mVideoThumbFrameInterval_microsecond(previewFragment.thumbnailFrameTime + "");
                                    } else {
                                        mList.get(mediaIdx).set_mVideo_placeholder(previewFragment.thumbnailFromGallery);
                                        mList.get(mediaIdx).set_mVideoThumbFrameInterval(previewFragment.thumbnailFromGallery);
                                        mList.get(mediaIdx).set_mVideoThumbFrameInterval_microsecond("");
                                    }

                                    break;
                                }
                            } catch (Exception e) {
                                break;
                            }
                        }
                    }

                } catch (Exception e) {

                }

                try {
                    // The fragment is removed from the fragment manager after its values have been
                    // read.
                    getSupportFragmentManager().beginTransaction().remove(previewFragment).commit();
                } catch (Exception e) {

                }
            }

            // Clearing the temporary lists makes this session's stickers permanent; a later cancel
            // no longer removes them.
            mTempStickers.clear();
            mTempImageViews.clear();
            frameTools.removeAllViews();
            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Thumbs)) {
                try {
                    ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "onThumbEditDoneEvent EVENT_CAMERA_THUMB_EDIT_DONE");
                    // RequestOptions.frame takes the video position in microseconds, the unit of
                    // the stored frame time. If the frame time is empty, as after picking a
                    // gallery image, parseLong throws and the catch below only refreshes the
                    // adapters.
                    RequestOptions options = new RequestOptions()
                            .frame(Long.parseLong(mList.get(mediaIdx).get_mVideoThumbFrameInterval_microsecond()));

                    Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                            .asBitmap()
                            .load(mList.get(mediaIdx).get_mPath())
                            .apply(options)
                            .override(720, 720)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {

                                    String destinationImgFile = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this,
                                            MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS_THUMBS);

                                    // The frame is written as a JPEG at quality 100 into the
                                    // thumbnail folder. That file becomes both the thumbnail path
                                    // and the placeholder that getItem passes to the video page.
                                    try (FileOutputStream out = new FileOutputStream(destinationImgFile)) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                                        mList.get(mediaIdx).set_mVideoThumbFrameInterval(destinationImgFile);
                                        com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "imgEditDone Effects_Video_Thumbs after");

                                        mList.get(mediaIdx).set_mVideo_placeholder(destinationImgFile);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        pagerAdapter.notifyDataSetChanged();
                                        mAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });

                } catch (Exception e) {
                    try {
                        pagerAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {

                    }
                }
                frameToolsMenu.setVisibility(View.VISIBLE);
            } else if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Video_Trim)) {
                try {
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(),
                            "Effects_Video_Trim current duration " + mList.get(mediaIdx).get_mDuration());
                } catch (Exception e) {

                }
                try {
                    // trimVideo checks the selected range and starts FFmpeg; its result arrives in
                    // mOnVideoTrimListener. The panel below closes before trimming finishes.
                    trimVideo();
                } catch (Exception e) {

                }
            } else {
                frameToolsMenu.setVisibility(View.VISIBLE);

                // The filter picked during this tool is stored on the entry, and prepareMedia
                // bakes it if it is not Normal.
                if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Filter)) {
                    mList.get(mediaIdx).setSelectedFilter(mSelectedFilter);
                }

                // Once the tool closes, the borders and icons of the page's stickers are hidden.
                if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Emojis)) {
                    try {
                        SquaredFrameLayout squaredFrameLayout = (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);
                        FrameLayout previewLayout = (FrameLayout) squaredFrameLayout.findViewById(R.id.framePreview);

                        FrameLayout ffs = (FrameLayout) squaredFrameLayout.findViewById(R.id.frameForStickers);
                        if (ffs.getChildCount() > 0) {
                            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " frameForStickers childcount", ffs.getChildCount() + "");
                            for (int i = 0; i < ffs.getChildCount(); i++) {
                                View view = ffs.getChildAt(i);
                                if (view instanceof StickerView) {
                                    StickerView stickerView = (StickerView) view;
                                    stickerView.setBorderVisiblity(false);
                                    stickerView.setBorderIconsVisiblity(false);
                                }
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            }

            frameToolsYesOrNo.setVisibility(View.GONE);
            filterfooter.setVisibility(View.VISIBLE);

            showHideToolbarIconsForEditTools(View.VISIBLE);
        } else if (v.getId() == R.id.txtToolsDone) {
            // Closes whatever panel is open and shows the main menu without undoing or committing
            // anything.
            frameTools.removeAllViews();
            frameToolsMenu.setVisibility(View.VISIBLE);
            frameToolsYesOrNo.setVisibility(View.GONE);
            filterfooter.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.lin_menu_video_trim) {
            try {
                // Duration is in milliseconds. A value that does not parse leaves 0, which fails
                // the length check below.
                long millis = 0;
                try {
                    if (mList.size() > 0) {
                        millis = Long.parseLong(mList.get(mediaIdx).get_mDuration());
                    }
                } catch (NumberFormatException e) {

                }
                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(),
                        "lin_menu_video_trim current duration millis " + millis);

                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(),
                        "lin_menu_video_trim current duration secs " + TimeUnit.MILLISECONDS.toSeconds(millis));

                // toSeconds truncates: 5,999 ms gives 5 and is refused, while 6,000 ms gives 6 and
                // opens the trimmer.
                if (TimeUnit.MILLISECONDS.toSeconds(millis) > 5) {

                    // A path that ExUtils.isValid accepts goes through prepareMediaForPreview,
                    // which downloads an .mp4 source first and opens the trimmer when it is ready.
                    // Other paths open the trimmer directly.
                    if (ExUtils.isValid(mList.get(mediaIdx).get_mPath())) {
                        mSelectedMenu = EfffectsUtils.Effects_Video_Trim;
                        new prepareMediaForPreview().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        showVideoTiles();
                    }
                } else {
                    Toast.makeText(ExMediaFilterActivity.this,
                            getString(R.string.video_length_validation), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

            }

        } else if (v.getId() == R.id.lin_menu_video_thumbs) {
            // Same routing as the trim row, but it opens the thumbnail picker.
            if (ExUtils.isValid(mList.get(mediaIdx).get_mPath())) {
                mSelectedMenu = EfffectsUtils.Effects_Video_Thumbs;
                new prepareMediaForPreview().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                showVideoThumbs();
            }
        }
    }

    @Subscribe
    public void  onThumbEditDoneEvent(ExCameraBusEvent event){
        if (event.get_event_bus_type().equals(ExCameraBusEvent.EVENT_CAMERA_THUMB_EDIT_DONE)){

        }
    }


    /**
     * Opens the thumbnail picker for the current video. Swiping is disabled so the pick stays on
     * mediaIdx until cancel or done turns it back on. The header shows the thumbnail tool, and a
     * VideoThumbsFragment for the entry's path fills frameTools.
     */
    private void showVideoThumbs(){
        mPager.setPagerEnabled(false);
        imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.video_gallery_thumb);
        imgSelectedMenu.setColorFilter(ContextCompat.getColor(ExMediaFilterActivity.this, com.lorrenia.resources.R.color.media_menu_thumb_tint_color), PorterDuff.Mode.SRC_ATOP);
        txtEditToolTitle.setText(EfffectsUtils.Effects_Video_Thumbs);
        txtEditToolTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.media_menu_thumb_tint_color));

        mSelectedMenu = EfffectsUtils.Effects_Video_Thumbs;
        frameToolsMenu.setVisibility(View.GONE);
        filterfooter.setVisibility(View.GONE);
        frameToolsYesOrNo.setVisibility(View.VISIBLE);

        showHideToolbarIconsForEditTools(View.GONE);

        frameTools.removeAllViews();

        addFragment(R.id.frameTools, VideoThumbsFragment.newInstance(mList.get(mediaIdx).get_mPath(),""),"VideoThumbsFragment");
    }

    /**
     * Applies the given visibility to the top bar's cancel icon, preview container and delete
     * icon.
     */
    private void showHideToolbarIconsForEditTools(int val){
        imgCancelPreview.setVisibility(val);
        linPreviewContainer.setVisibility(val);
        imgDeletePreview.setVisibility(val);
    }


    /**
     * Reloads the entry's file, at most 720 by 720, into the current page's image view. This
     * replaces any brightness, contrast or filter preview.
     */
    private void showOriginalPreview() {
        try {
            ConstraintLayout tempLayout = pagerMap.get(mediaIdx);
            SquaredFrameLayout tempSquareFrameLayout = (SquaredFrameLayout) tempLayout.getChildAt(0);

            FrameLayout helpFrame = tempSquareFrameLayout.findViewById(R.id.framePreview);
            LorreniaImageViewV1 expImage = helpFrame.findViewById(R.id.expImage);

            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                    .asBitmap()
                    .override(720, 720)
                    .load(mList.get(mediaIdx).get_mPath())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            expImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                    });
        } catch (Exception e) {

        }
    }

    /**
     * Opens the brightness or contrast slider, whichever mSelectedMenu names. The image shown on
     * the page is passed through Glide and kept in the LRU cache under IMAGE_EDITING_BITMAP. Every
     * slider step is applied to that stored base, so steps replace each other instead of adding
     * up. The slider starts at the entry's stored value and is added to frameTools only after the
     * bitmap is ready.
     */
    private void makeEffectsSeekbar(FrameLayout frameTools) {
        try {
            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Brightness)) {
                imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.icon8_brightness_50);
                imgSelectedMenu.setColorFilter(ContextCompat.getColor(ExMediaFilterActivity.this, R.color.camera_brightness_tint_color), PorterDuff.Mode.SRC_ATOP);
                txtEditToolTitle.setText(EfffectsUtils.Effects_Brightness);
                txtEditToolTitle.setTextColor(getResources().getColor(R.color.camera_brightness_tint_color));
            }

            if (mSelectedMenu.equalsIgnoreCase(EfffectsUtils.Effects_Contrast)) {
                imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.icon8_contrast_50);
                imgSelectedMenu.setColorFilter(ContextCompat.getColor(ExMediaFilterActivity.this, R.color.camera_contrast_tint_color), PorterDuff.Mode.SRC_ATOP);
                txtEditToolTitle.setText(EfffectsUtils.Effects_Contrast);
                txtEditToolTitle.setTextColor(getResources().getColor(R.color.camera_contrast_tint_color));
            }

            showHideToolbarIconsForEditTools(View.GONE);

            frameToolsMenu.setVisibility(View.GONE);
            frameToolsYesOrNo.setVisibility(View.VISIBLE);
            filterfooter.setVisibility(View.GONE);

            frameTools.removeAllViews();

            ConstraintLayout tempLayout = pagerMap.get(mediaIdx);
            SquaredFrameLayout tempSquareFrameLayout = (SquaredFrameLayout) tempLayout.getChildAt(0);

            FrameLayout helpFrame = (FrameLayout) tempSquareFrameLayout.findViewById(R.id.framePreview);
            final LorreniaImageViewV1 expImage = helpFrame.findViewById(R.id.expImage);

            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                    .asBitmap()
                    .override(720, 720)
                    .load(expImage.getImageBitmap())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bmp, Transition<? super Bitmap> transition) {

                            BitmapCache.getInstance().saveBitmapToLruCache(Constants.IMAGE_EDITING_BITMAP, bmp);

                            View view = ExMediaFilterActivity.this.getLayoutInflater().inflate(R.layout.view_effects_seekbar, null);
                            final ExCustomSeekbar seekbar = (ExCustomSeekbar) view.findViewById(R.id.customSeekBar);
                            if (mSelectedMenu.equals(EfffectsUtils.Effects_Brightness))
                                seekbar.setProgress(mList.get(mediaIdx).get_mBrightness());
                            else if (mSelectedMenu.equals(EfffectsUtils.Effects_Contrast))
                                seekbar.setProgress(mList.get(mediaIdx).get_mContrast());
                            seekbar.setOnSeekBarChangeListener(new ExCustomSeekbar.OnSeekBarChangeListener() {
                                @Override
                                public void onOnSeekBarValueChange(ExCustomSeekbar changedSeekbar, double value) {
                                    try {
                                        // The slider value is rounded to a whole number and stored
                                        // on the entry before the preview is scheduled, so cancel
                                        // and prepareMedia see the latest value.
                                        int val = (int) Math.round(value);
                                        if (mSelectedMenu.equals(EfffectsUtils.Effects_Brightness)) {
                                            mList.get(mediaIdx).set_mBrightness(val);
                                            scheduleBrightnessEffectApply(expImage, val);
                                        } else if (mSelectedMenu.equals(EfffectsUtils.Effects_Contrast)) {
                                            mList.get(mediaIdx).set_mContrast(val);
                                            scheduleContrastEffectApply(expImage, val);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                            frameTools.addView(view);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                    });

        } catch (Exception e) {

        }
    }

    /**
     * Debounces the slider: each call cancels the pending Timer and schedules a new one 10 ms
     * ahead, so in a quick run of changes only the last value is drawn. The work runs on the UI
     * thread, with contrast 1 and the value as brightness, against the base bitmap stored by
     * makeEffectsSeekbar.
     */
    private void scheduleBrightnessEffectApply(final LorreniaImageViewV1 expImage, final int value) {

        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();

        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        expImage.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP),
                                1, value)
                        );
                    }
                });
            }
        }, 10L);

    }

    /**
     * Uses the same debounce as the brightness slider. Contrast is scaled as value / 500 + 1 with
     * brightness 0: 100 gives 1.2, 0 gives 1, and -250 gives 0.5. The zero branch passes 1, the
     * same result the formula gives.
     */
    private void scheduleContrastEffectApply(final LorreniaImageViewV1 expImage, final int value) {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();

        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            float quantum = value;

                            if (value > 0) {

                                expImage.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP),
                                        quantum / 500 + 1, 0));


                            } else if (value == 0) {
                                expImage.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP),
                                        1, 0));


                            } else if (value < 0) {

                                expImage.setImageBitmap(BitmapProcessing.changeBitmapContrastBrightness(BitmapCache.getInstance().retrieveBitmapFromCacheV1(Constants.IMAGE_EDITING_BITMAP),
                                        quantum / 500 + 1, 0));


                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }, 10L);

    }

    /**
     * Show dialog with provide text value for add/edit
     *
     * @param inputText       pass text value for edit
     * @param tagMilliseconds pass tag of the text sticker for edit
     * @param colorCode       pass color code for edit
     * @param textTypeface    not passed on to the dialog
     * @param textViewClass   pass text view class for edit
     */
    private void showAaDialog(String inputText, final long tagMilliseconds, int colorCode, Typeface textTypeface, int textViewClass) {
        // Shows the text dialog, which cannot be cancelled. On done, the rendered text bitmap
        // becomes a sticker on the current page, reusing the StickerView stored for the tag if
        // there is one and making a new one otherwise.
        final TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment
                .show(ExMediaFilterActivity.this, inputText, tagMilliseconds, colorCode, textViewClass);
        textEditorDialogFragment.setCancelable(false);

        textEditorDialogFragment
                .setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                    @Override
                    public void onDone(Bitmap bitmap, String inputText, int colorCode, long tagMilliseconds, Typeface textTypeface, int classType) {
                        ConstraintLayout tempLayout = pagerMap.get(mediaIdx);
                        SquaredFrameLayout tempSquareFrameLayout = (SquaredFrameLayout) tempLayout.getChildAt(0);
                        FrameLayout frameForStickers = tempSquareFrameLayout.findViewById(R.id.frameForStickers);
                        // The sticker frame is made visible in case it was hidden.
                        frameForStickers.setVisibility(View.VISIBLE);

                        StickerView stickerView;
                        if (stickerMaps.get(tagMilliseconds) != null) {
                            stickerView = stickerMaps.get(tagMilliseconds);
                        } else {
                            stickerView = new StickerView(ExMediaFilterActivity.this);
                        }

                        // 0: left top corner
                        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(ExMediaFilterActivity.this, R.drawable.sticker_ic_close_white_18dp), 0);
                        deleteIcon.setIconEvent(new DeleteIconEvent());

                        // 3: right bottom corner
                        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(ExMediaFilterActivity.this, R.drawable.sticker_ic_scale_white_18dp), 3);
                        zoomIcon.setIconEvent(new ZoomIconEvent());

                        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));

                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        stickerView.setLocked(false);
                        stickerView.setScaleAllowed(true);

                        // A view without a parent is new, so it is added to the frame with its
                        // first sticker. A reused view already on the page gets its sticker
                        // replaced, so editing does not stack copies.
                        if (stickerView.getParent() == null) {
                            frameForStickers.addView(stickerView);
                            stickerView.addSticker(new DrawableSticker(drawable));
                        } else {
                            stickerView.replace(new DrawableSticker(drawable));
                        }
                        // Storing the view under the tag lets the next edit of this text find it.
                        stickerMaps.put(tagMilliseconds, stickerView);

                        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                            @Override
                            public void onStickerAdded(@NonNull Sticker sticker) {

                            }

                            @Override
                            public void onStickerClicked(@NonNull Sticker sticker) {
                                stickerView.setBorderIconsVisiblity(true);
                                stickerView.setBorderVisiblity(true);
                            }

                            @Override
                            public void onStickerDeleted(@NonNull Sticker sticker) {

                            }

                            @Override
                            public void onStickerDragFinished(@NonNull Sticker sticker) {

                            }

                            @Override
                            public void onStickerTouchedDown(@NonNull Sticker sticker) {

                            }

                            @Override
                            public void onStickerZoomFinished(@NonNull Sticker sticker) {

                            }

                            @Override
                            public void onStickerFlipped(@NonNull Sticker sticker) {

                            }

                            @Override
                            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                                // A double tap reopens the dialog with the text, colour, typeface,
                                // class and tag this dialog returned, so its result replaces this
                                // sticker.
                                showAaDialog(inputText,
                                        tagMilliseconds,
                                        colorCode,
                                        textTypeface,
                                        classType);
                            }
                        });
                    }

                    @Override
                    public void setAttributes(EditText mAddTextEditText) {
                    }

                    @Override
                    public void onBackPressed() {
                    }
                });

    }


    /**
     * Opens the filter list for the current photo, passing in the entry's current filter. The
     * fragment is added only after a 150 by 150 copy of the photo is cached under
     * IMAGE_EDIT_BITMAP, the same key onActivityResult reads for an edited photo.
     */
    private void showFilters() {

        try {
            showHideToolbarIconsForEditTools(View.GONE);

            mSelectedMenu = EfffectsUtils.Effects_Filter;
            frameToolsMenu.setVisibility(View.GONE);
            frameTools.removeAllViews();
            filterfooter.setVisibility(View.GONE);
            frameToolsYesOrNo.setVisibility(View.VISIBLE);

            imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.icon8_filter_50);
            imgSelectedMenu.setColorFilter(ContextCompat.getColor(ExMediaFilterActivity.this, R.color.camera_filter_tint_color), PorterDuff.Mode.SRC_ATOP);
            txtEditToolTitle.setText(EfffectsUtils.Effects_Filter);
            txtEditToolTitle.setTextColor(getResources().getColor(R.color.camera_filter_tint_color));
            mSelectedFilter = mList.get(mediaIdx).getSelectedFilter();

            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                    .asBitmap()
                    .override(150, 150)
                    .skipMemoryCache(true)
                    .load(mList.get(mediaIdx).get_mPath())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bmp, Transition<? super Bitmap> transition) {
                            BitmapCache.getInstance().saveBitmapToLruCache(Constants.IMAGE_EDIT_BITMAP, bmp);
                            addFragment(R.id.frameTools, FiltersListPreviewFragment.newInstance(mSelectedFilter), "FiltersListPreviewFragment");
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                    });

        } catch (Exception e) {

        }
    }

    /**
     * Adds the fragment to the container without a back-stack entry and commits at once.
     */
    public void addFragment(int id, @NonNull Fragment fragment, @NonNull String TAG) {
        getSupportFragmentManager().beginTransaction().add(id, fragment, TAG).disallowAddToBackStack().commit();
    }

    /**
     * A new filter resets brightness and contrast to 0 and starts from a fresh decode of the file
     * that skips Glide's memory and disk caches, so earlier effects do not carry over. The filter
     * is stored on the entry as soon as the bitmap arrives, and cancel resets it.
     */
    @Override
    public void onFiltersPreviewFragmentInteraction(FilterModel item) {
        try {
            System.gc();
            mList.get(mediaIdx).set_mBrightness(0);
            mList.get(mediaIdx).set_mContrast(0);
            mSelectedFilter = item.get_mEffectName();
            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().override(720, 720).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(mList.get(mediaIdx).get_mPath()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (mSelectedFilter.equals(FilterUtils.FILTER_Normal)) {
                        mList.get(mediaIdx).setSelectedFilter(mSelectedFilter);
                    } else {
                        mList.get(mediaIdx).setSelectedFilter(mSelectedFilter);
                    }
                    applyFiltersToPreviewV1(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Maps the filter name to a BitmapProcessing transform with fixed parameters and shows the
     * result. WaterMark instead adds the logo as a sticker 120 dp wide around a 120 by 120 px
     * logo, tracked in mTempStickers so cancel removes it. Normal reloads the file. Smooth Toon
     * and names not listed leave the preview as it is.
     */
    private void applyFiltersToPreviewV1(Bitmap inputImage) {
        if (mSelectedFilter.equals(FilterUtils.FILTER_Highlight)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyHighlightTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Snow)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySnowTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Emboss)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyEmbossTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_1977)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.apply1977Transformation(inputImage, 1.05f, 1));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Slumber)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySlumberTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Inkwell)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyInkwellTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Grayscale)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyGrayscaleTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Kelvin)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyKelvinTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Brannan)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyBrannanTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Bright)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyBrightTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Moon)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyMoonTransformation(inputImage, 1.05f, 1));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Sand)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySandTransformation(inputImage, 1.05f, 1));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Reflection)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyReflectionTransfromation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Lum)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyLumTransformation(inputImage, 80));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Nostalgic)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applNnostalgicTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Blur)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyBlurTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Soften)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySoftenTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Sunshine)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applySunshineTransformation(inputImage, 100, 100));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Film)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyFilmTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Binary)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyBinaryTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Alpha_Blue)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyAlphaBlueTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Alpha_Pink)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyAlphaPinkTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Invale)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyGrayinTransformation(inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Quarters)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.applyQuartersTransformationV1(this, inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Frame)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.addFrameTransformation(inputImage, 30, Color.RED, false));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_WaterMark)) {
            int diameter = ExUtils.dpToPx(ExMediaFilterActivity.this, 120.0f);
            Bitmap logo = BitmapFactory.decodeResource(this.getResources(), com.lorrenia.resources.R.drawable.colorlogo);
            logo = Bitmap.createScaledBitmap(logo, 120, 120, false);
            makeSticker(diameter, logo);
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Sketch)) {
            loadFiltersOnPreviewUsingGlide(BitmapProcessing.Changetosketch(ExMediaFilterActivity.this, inputImage));
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Smooth_Toon)) {
        } else if (mSelectedFilter.equals(FilterUtils.FILTER_Normal)) {
            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().override(720, 720).load(mList.get(mediaIdx).get_mPath()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    loadFiltersOnPreviewUsingGlide(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        }
    }

    /**
     * Passes the bitmap through Glide to cap it at 720 by 720 and deliver it on the main thread,
     * then sets it on the current page's image view. A page not found in pagerMap is skipped.
     */
    private void loadFiltersOnPreviewUsingGlide(Bitmap bitmap) {
        Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().override(720, 720).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(bitmap).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    LorreniaImageViewV1 lorreniaImageView = ((FrameLayout) ((SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0)).findViewById(R.id.framePreview)).findViewById(R.id.expImage);
                    lorreniaImageView.setImageBitmap(resource);
                } catch (Exception e) { }
                    System.gc();
            }
        });
    }

    /**
     * Draws the logo centred on a transparent square of diameter pixels and adds it as a movable
     * sticker, with delete and zoom icons, on the current page. The view goes into mTempStickers
     * so cancel can remove it.
     */
    private void makeSticker(int diameter, Bitmap logo) {
        try {
            Bitmap working = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas conv = new Canvas(working);
            Paint mPaint = new Paint();
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(100);

            int x = conv.getWidth();
            int y = conv.getHeight();

            int height = (int) (mPaint.descent() + mPaint.ascent());
            // Example: a diameter of 360 with a 120 px logo draws the logo at (120, 120).
            conv.drawBitmap(logo, ((diameter - logo.getWidth()) / 2), ((diameter - logo.getHeight()) / 2), mPaint);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), working);
            final StickerView stickerView = new StickerView(this);
            BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
            deleteIcon.setIconEvent(new DeleteIconEvent());
            BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
            zoomIcon.setIconEvent(new ZoomIconEvent());
            stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));

            ((FrameLayout) ((SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0)).findViewById(R.id.frameForStickers)).addView(stickerView);
            mTempStickers.add(stickerView);

            Sticker sticker = new DrawableSticker(bitmapDrawable);
            stickerView.addSticker(sticker);

            stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                @Override
                public void onStickerAdded(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerClicked(@NonNull Sticker sticker) {
                    stickerView.setBorderIconsVisiblity(true);
                    stickerView.setBorderVisiblity(true);
                }

                @Override
                public void onStickerDeleted(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerDragFinished(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerTouchedDown(@NonNull Sticker sticker) { }

                @Override
                public void onStickerZoomFinished(@NonNull Sticker sticker) {
                }

                @Override
                public void onStickerFlipped(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerDoubleTapped(@NonNull Sticker sticker) {

                }
            });
        } catch (Exception e) { }
    }

    /**
     * Loads the emoji image from the app's assets, adds it as an 80 dp sticker on the current page
     * and records it as recent. The database work runs on a new thread and deletes by this emoji
     * before inserting it.
     */
    @Override
    public void onEmojiFragmentInteraction(EmojiModel model) {
        String emoji = model.get_mEmoji();
        String uri = "file:///android_asset/emoji/" + emoji;
        Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().load(uri).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int diameter = ExUtils.dpToPx(ExMediaFilterActivity.this, 80.0f);
                makeSticker(diameter, resource);
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        com.lorrenia.resources.logs.ExLog.ShowELog("ExMediaFilterActivity emoji before ", "" + ExDbClient.getInstance(ExMediaFilterActivity.this).getAppDatabase().emojiRecentDao().getAll().size());
                        EmojiRecent emojiRecent = new EmojiRecent();
                        emojiRecent.setEmoji(emoji);
                        ExDbClient.getInstance(ExMediaFilterActivity.this).getAppDatabase().emojiRecentDao().deleteEmoji(emoji);
                        ExDbClient.getInstance(ExMediaFilterActivity.this).getAppDatabase().emojiRecentDao().insert(emojiRecent);
                        com.lorrenia.resources.logs.ExLog.ShowELog("ExMediaFilterActivity emoji after ", "" + ExDbClient.getInstance(ExMediaFilterActivity.this).getAppDatabase().emojiRecentDao().getAll().size());
                    }
                };
                thread.start();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Opens the trimmer for the current video. videoDuration comes from the entry, or, when that
     * is empty, from MediaMetadataRetriever on a new thread whose result can arrive after the
     * first label is drawn. The window allows at most the camera trim length and at least 5 s,
     * with 8 frames visible.
     */
    public void showVideoTiles(){

        try {
            if(!TextUtils.isEmpty(mList.get(mediaIdx).get_mDuration())) {
                videoDuration = Long.valueOf(mList.get(mediaIdx).get_mDuration());
            } else {

                Thread thread = new Thread(){
                    public void run(){
                        try {

                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(mList.get(mediaIdx).get_mPath());
                            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            videoDuration = Long.valueOf(durationStr);
                        } catch (Exception e) {}
                    }
                };
                thread.start();
            }
        } catch (Exception e) {}


        try {

            imgSelectedMenu.setImageResource(com.lorrenia.resources.R.drawable.icons8_video_trimming_50);

            imgSelectedMenu.setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.media_menu_trim_tint_color), android.graphics.PorterDuff.Mode.SRC_ATOP);

            txtEditToolTitle.setText(EfffectsUtils.Effects_Video_Trim);

            txtEditToolTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.media_menu_trim_tint_color));

            mSelectedMenu = EfffectsUtils.Effects_Video_Trim;

            frameToolsMenu.setVisibility(View.GONE);
            filterfooter.setVisibility(View.GONE);
        frameToolsYesOrNo.setVisibility(View.VISIBLE);

            showHideToolbarIconsForEditTools(View.GONE);

            frameTools.removeAllViews();

            View view = null;

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                 view = getLayoutInflater().inflate(R.layout.view_video_trim_tiles_dark_mode_v2, null);
            } else {
                 view = getLayoutInflater().inflate(R.layout.view_video_trim_tiles_v2, null);
            }

            txtVideoTrimSeconds = view.findViewById(R.id.txtVideoTrimSeconds);
            txtVideoTrim = view.findViewById(R.id.txtVideoTrim);

            VideoTrimmerView trimmerView = view.findViewById(R.id.videoTrimmerView);

            frameTools.addView(view);

            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " tiles", "" + trimmerView.getMeasuredWidth());

            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " tiles", "" + trimmerView.getWidth());

            int trimval = CameraLibrary.myCamera.getVideoTrimLength();

            // A trim length of 0 falls back to CAMERA_CAPTURE_TRIM_DEFAULT_VAL; the limit is
            // multiplied by 1000 because the trimmer takes milliseconds.
            if(trimval == 0) {
                trimval = Constants.CAMERA_CAPTURE_TRIM_DEFAULT_VAL;
            }

            trimmerView.setVideo(new File(mList.get(mediaIdx).get_mPath()))
                    .setMaxDuration(trimval * 1000)
                    .setMinDuration(5_000)
                    .setFrameCountInWindow(8)
                    .setExtraDragSpace(10.0f)
                    .setOnSelectedRangeChangedListener(new VideoTrimmerView.OnSelectedRangeChangedListener() {

                        @Override
                        public void onSelectRangeStart() {
                        }

                        @Override
                        public void onSelectRange(final long start, final long end) {

                            ExLog.eLog("video trim onSelectRange", "startMillis " + start + " , endMillis " + end);

                            // The zero-padded strings parse back to the same ints, so the label
                            // maths is plain seconds. Example: 12,400 to 75,900 ms gives 63 s,
                            // shown as "01:03 of" the total, and a range label of "00:12 - 01:15".
                            int startInt = (int)((end-start)/(long)1000);
                            String diff = startInt+"";
                            if(startInt < 10){
                                diff = "0"+startInt;
                            }

                            int diffMin = Integer.parseInt(diff)/60;
                            int diffSec = Integer.parseInt(diff)%60;

                            int orgInt = (int)(videoDuration/(long)1000);
                            String orgStr = orgInt+"";
                            if(orgInt < 10){
                                orgStr = "0"+orgInt;
                            }

                            txtVideoTrimSeconds.setText(String.format(Locale.US, "%02d:%02d of %02d:%02d", diffMin, diffSec,Integer.parseInt(orgStr)/60,Integer.parseInt(orgStr)%60));

                            // Whole seconds, truncated; trimVideo and runFFmpegTrim read these.
                            mStartPosition = (int)(start  / 1_000);
                            mEndPosition  = (int)(end / 1_000);;

                            ExLog.eLog("video trim onSelectRange", "mStartPosition " + mStartPosition+" , mEndPosition "+mEndPosition);

                            String mStartPositionStr = mStartPosition+"";
                            if(mStartPosition < 10){
                                mStartPositionStr = "0"+mStartPosition;
                            }

                            int starttMin = Integer.parseInt(mStartPositionStr)/60;
                            int startSec = Integer.parseInt(mStartPositionStr)%60;

                            String endTime = mEndPosition+"";
                            if(mEndPosition < 10){
                                endTime = "0"+mEndPosition;
                            }

                            int endTimeMin = Integer.parseInt(endTime)/60;
                            int endTimeSec = Integer.parseInt(endTime)%60;

                            txtVideoTrim.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", starttMin, startSec,endTimeMin,endTimeSec));

                        }

                        @Override
                        public void onSelectRangeEnd(long start, long end) {

                            ExLog.eLog("video trim onSelectRangeEnd", "mStartPosition " + start+" , mEndPosition "+end);

                            // When the user lets go, the range in milliseconds is posted on the
                            // default EventBus as a MessageEvent.
                            com.lorrenia.explurgercamera_module.events.MessageEvent messageEvent = new com.lorrenia.explurgercamera_module.events.MessageEvent();
                            messageEvent.setmSelectedDuration((end-start)+"");
                            messageEvent.setmStartSeekTo(start+"");
                            messageEvent.setmEndSeekTo(end+"");
                            EventBus.getDefault().post(messageEvent);
                        }
                    })
                    .show();

        } catch (Exception e){e.printStackTrace();}
    }

    public void performImageFitOrRatio_click(View view) {
    }

    public void initTouch() {
    }

    /**
     * Makes the current video available locally before trimming or picking a thumbnail. A path
     * that ExUtils.isValid accepts and that ends in .mp4 is queued with DownloadManager into
     * public Downloads under a name built from the current time; the dialog then waits for
     * onComplete. Otherwise onPostExecute closes the dialog and opens the tool.
     */
    public class prepareMediaForPreview extends AsyncTask<Void, Void, Void> {
        private TextView txtMsg;

        int imageCount = 0;

        boolean isVideoFromServer = false;

        private prepareMediaForPreview() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Only the download started by this run is tracked.
            downloadMap.clear();
            downloadMapPath.clear();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ExMediaFilterActivity.this, R.style.MyDialogStyle);

            View alertDialogView = getLayoutInflater().inflate(R.layout.dialog_custome_progress, null);

            txtMsg = (TextView) alertDialogView.findViewById(R.id.msg);

            txtMsg.setText("Preparing Media...");

            alertDialogBuilder.setView(alertDialogView);

            downloadAlertDialog = alertDialogBuilder.create();

            downloadAlertDialog.setCanceledOnTouchOutside(false);

            downloadAlertDialog.setCancelable(false);

            downloadAlertDialog.show();

            downloadAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        }

        @Override
        public Void doInBackground(Void... params) {

            UploadImageModel uploadImageModel = mList.get(mediaIdx);
            uploadImageModel.get_mType();
            String _mPath = uploadImageModel.get_mPath();
            uploadImageModel.getTargetMediaZoom();
            uploadImageModel.get_mScreenShotPath();

            // The path is saved before the download replaces it. prepareMedia restores it for
            // videos that were not trimmed.
            mList.get(mediaIdx).set_mOriginalpath(_mPath);

            if(ExUtils.isValid(_mPath) && _mPath.endsWith(".mp4")) {
                isVideoFromServer = true;
                DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(_mPath));
                request.setDescription("Downloading File");
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                // Both Wi-Fi and mobile networks are allowed, and no notification is shown.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                Objects.toString(Environment.getExternalStorageDirectory());

                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+System.currentTimeMillis()+".mp4";

                request.setDestinationUri(Uri.fromFile(new File(dirPath)));

                // Throws NullPointerException if the download service is unavailable.
                Objects.requireNonNull(mgr);
                long downloadId = mgr.enqueue(request);

                // onComplete maps the id back to this position and the position to the target
                // file.
                downloadMap.put(downloadId,mediaIdx);

                downloadMapPath.put(mediaIdx,dirPath);

                ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "downloadId "+downloadId);

            }
            return null;

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A queued download keeps the dialog open; onComplete dismisses it and opens the tool.
            if (!isVideoFromServer) {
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

    /**
     * Starts the trim of the current video. A range under 5 s is refused with the same message the
     * menu check uses. Otherwise the spinner appears and a background task runs FFmpeg into a new
     * file from ExUtils.getVideoFilePath. Anything thrown there is handed to the default
     * uncaught-exception handler.
     */
    private void trimVideo() {

        try {
            ExLog.eLog("video trim dtls", "mStartPosition " + mStartPosition+" , mEndPosition "+mEndPosition);


            // Example: 12 to 15 s is 3 s and is refused; 12 to 17 s passes.
            if ((mEndPosition - mStartPosition) < 5) {
                Toast.makeText(ExMediaFilterActivity.this, getString(R.string.video_length_validation), Toast.LENGTH_LONG).show();
                return;
            }


            if (null != mOnVideoTrimListener) {
                mOnVideoTrimListener.onTrimStarted();
            }

            BackgroundTask.execute(new BackgroundTask.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        final String dstFile    = ExUtils.getVideoFilePath();
                        final String sourcePath = mList.get(mediaIdx).get_mPath();
                        runFFmpegTrim(sourcePath, dstFile);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });

        } catch (Exception e) {
            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "trimVideo error: " + e.getMessage());
        }


    }


    /**
     * Runs the FFmpeg trim command synchronously (called from background thread).
     */
    final void runFFmpegTrim(String sourcePath, String dstFile) {
        // This command string is only logged; the argument array below is what actually runs.
        String cmd = "-ss " + mStartPosition
                + " -i " + sourcePath
                + " -t " + (mEndPosition - mStartPosition)
                + " -c copy -avoid_negative_ts 1 "
                + dstFile;

        ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "FFmpeg trim cmd: " + cmd);

        // Paths are passed as separate arguments so spaces in them cannot split or add options
        String[] args = {"-ss", String.valueOf(mStartPosition),
                "-i", sourcePath,
                "-t", String.valueOf(mEndPosition - mStartPosition),
                "-c", "copy", "-avoid_negative_ts", "1",
                dstFile};

        // executeWithArguments runs synchronously on this background thread. With start 12 and end
        // 75 it runs -ss 12 -i source -t 63 -c copy -avoid_negative_ts 1 destination. That seeks
        // before reading the input, keeps 63 s, copies the streams without re-encoding so cuts
        // fall on keyframes, and shifts timestamps so none are negative.
        AbstractSession session = FFmpegKit.executeWithArguments(args);

        if (ReturnCode.isSuccess(session.getReturnCode())) {
            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "FFmpeg trim succeeded");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The output Uri goes to getResult, which stores it on the entry at mediaIdx.
                    mOnVideoTrimListener.getResult(Uri.parse(dstFile));
                }
            });
        } else {
            // On failure a log line is written, the spinner is dismissed and the listener gets
            // no result.
            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(),
                    "FFmpeg trim failed rc=" + session.getReturnCode()
                            + " | " + session.getFailStackTrace());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The spinner is dismissed and the menu is shown again, and the entry keeps
                    // its untrimmed file.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    frameToolsMenu.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Snapshots the current photo page for the full editor. doInBackground draws framePreview into
     * a bitmap, crops it with TrimBitmap, caches it under both IMAGE_EDIT_BITMAP and
     * IMAGE_EDITING_BITMAP, registers the page's image view in ExImageViewSingleton and reads its
     * rotation. onPostExecute opens ExMediaEditingActivity with the title, path, zoom and
     * rotation. Its result returns through onActivityResult with code 1901.
     */
    public class prepareForEdit extends AsyncTask<Void, Void, Void> {
        AlertDialog alertDialog;
        private TextView txtMsg;
        private float mediaRotation;

        private prepareForEdit() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            SquaredFrameLayout mFrameContainer =
                    (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);

            FrameLayout frameEditingSpace = mFrameContainer.findViewById(R.id.framePreview);

            Bitmap mEditBmp = Bitmap.createBitmap(frameEditingSpace.getWidth(), frameEditingSpace.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(mEditBmp);
            frameEditingSpace.draw(canvas);

            Bitmap trimmedBmp = TrimBitmap(mEditBmp);

            BitmapCache.getInstance().saveBitmapToCache(Constants.IMAGE_EDIT_BITMAP, trimmedBmp);
            BitmapCache.getInstance().saveBitmapToCache(Constants.IMAGE_EDITING_BITMAP, trimmedBmp);

            LorreniaImageViewV1 myImageView =
                    frameEditingSpace.findViewById(R.id.expImage);

            ExImageViewSingleton.getInstance().setExImageView(myImageView);

            mediaRotation = myImageView.getRotation();

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog ignores touches outside it while the snapshot is taken.
            AlertDialog.Builder builder = new AlertDialog.Builder(ExMediaFilterActivity.this, R.style.MyDialogStyle);
            View view = getLayoutInflater().inflate(R.layout.dialog_custome_progress, null);
            txtMsg = view.findViewById(R.id.msg);
            txtMsg.setText("Preparing Media...");
            builder.setView(view);
            alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            alertDialog.dismiss();
            Intent mEditingIntent =
                    new Intent(ExMediaFilterActivity.this, ExMediaEditingActivity.class);
            mEditingIntent.putExtra("title_postfix", "(" + (mediaIdx + 1) + "/" + mList.size() + ")");
            String mPath = mList.get(mediaIdx).get_mPath();
            mEditingIntent.putExtra("mediaPath", mList.get(mediaIdx).get_mPath());
            mEditingIntent.putExtra("scale", mList.get(mediaIdx).get_mPath());
            mEditingIntent.putExtra("targetZoom", mList.get(mediaIdx).getTargetMediaZoom());
            mEditingIntent.putExtra("mediaRotation", mediaRotation);
            startActivityForResult(mEditingIntent, 1901);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Drives long-press reordering in the strip. Moves go to the adapter's onItemMove, and swipes
     * are only logged. onChildDraw also watches the vertical offset: past 200 px it starts a
     * platform drag that MyDragListener on the delete row can receive.
     */
    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private final MediaFilterListAdapter mAdapter;

        public SimpleItemTouchHelperCallback(MediaFilterListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swiping is enabled, but onSwiped only logs, so a swiped row stays in the list.
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            // Drags may go up, start or end; down is not among the allowed directions.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.START | ItemTouchHelper.END;
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {

            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " onMove", "from " + source.getAdapterPosition() + " , toPosition " + target.getAdapterPosition());
            // The adapter moves the entry. Returning true tells the helper that the move took
            // place.
            mAdapter.onItemMove(source.getAdapterPosition(),
                    target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " onSwiped", "direction " + direction);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                      int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            ExLog.eLog(ExMediaEditActivity.class.getSimpleName() + " onSelectedChanged", actionState + "");
            // When the helper goes idle the full menu returns, unless a delete drag is under way;
            // in that case ACTION_DRAG_ENDED restores it.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && !isDragStartedForDelete) {
                handleMenusOnDragStartEnd(false);
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            ExLog.eLog(ExMediaEditActivity.class.getSimpleName() + " onChildDraw", actionState + "");

            // a far vertical drag starts a system drag towards the delete target
            if (Math.abs(dY) > 200f) {
                isDragStartedForDelete = true;
                try {
                    final View itemView = viewHolder.itemView;
                    // The item's position is remembered for ACTION_DROP, and its view travels as
                    // the local state of the platform drag.
                    mediaDraggableIndex = viewHolder.getAdapterPosition();
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("..", "...");
                    myClipboard.setPrimaryClip(myClip);
                    itemView.startDrag(myClip, new View.DragShadowBuilder(itemView), itemView, 0);
                } catch (Exception e) {
                }
            }
            // While the item is held, isItemSwiping is true; the first such frame vibrates and
            // switches to the delete-only menu. On release the flags reset and the strip is
            // redrawn.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                if (!isCurrentlyActive) {
                    isItemSwiping = isCurrentlyActive;
                    mAdapter.notifyDataSetChanged();
                    isVibrateAllowed=false;
                } else {
                    isItemSwiping = isCurrentlyActive;
                    if(!isVibrateAllowed){
                        isVibrateAllowed=true;
                        ExUtils.vibrateView(ExMediaFilterActivity.this, 100);
                        handleMenusOnDragStartEnd(true);
                    }
                }
            }
        }
    }

    /**
     * Handles the platform drag on the delete row. A started drag switches to the delete-only
     * menu. A drop asks for confirmation and deletes mediaDraggableIndex. An ended drag restores
     * the menu unless isDeleteDialogShown is set. Returning true keeps the row receiving events
     * for the drag.
     */
    public class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DRAG_STARTED");
                    handleMenusOnDragStartEnd(true);
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DRAG_ENTERED");
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DRAG_EXITED");
                    break;
                case DragEvent.ACTION_DROP:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DROP");
                    try {
                        final View view1 = (View) event.getLocalState();
                        // The delete row is a LinearLayout, so a drop on it asks before deleting.
                        if (v instanceof LinearLayout) {
                            MyToast.alertDialogConfirm(ExMediaFilterActivity.this, "", "Do you want to remove this media file?", new MyToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isOkay) {
                                    if (isOkay) {
                                        processDeleteMedia(mediaDraggableIndex);
                                        // After a confirmed delete, the full menu returns 2500 ms
                                        // later.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isDeleteDialogShown = false;
                                                handleMenusOnDragStartEnd(false);
                                            }
                                        }, 2500);
                                    } else {
                                        isDeleteDialogShown = false;
                                        handleMenusOnDragStartEnd(false);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DRAG_ENDED");
                    if (!isDeleteDialogShown) {
                        handleMenusOnDragStartEnd(false);
                    }
                    // Clearing the flag lets onSelectedChanged restore the menu at the next idle
                    // state.
                    isDragStartedForDelete = false;
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Final pass before the list is sent on. onPreExecute shows progress and hides sticker borders
     * on every page. doInBackground first settles video paths. Then, for each entry, it records
     * the path in tempList and, for a photo, may render the page into a sharpened PNG that
     * replaces the path. onPostExecute runs the same trim-length check as finalizePrepareTask.
     */
    public class prepareMedia extends AsyncTask<Void, Void, Void> {
        private TextView txtMsg;
        private ArrayList<String> tempList = new ArrayList<>();

        private prepareMedia() {
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ExMediaFilterActivity.this, R.style.MyDialogStyle);

            View alertDialogView = null;

            if (ExSession.getInstance(ExMediaFilterActivity.this).isScreenDarkMode()) {
                alertDialogView = getLayoutInflater().inflate(R.layout.dialog_custome_progress_dark_mode, null);
            } else {
                alertDialogView = getLayoutInflater().inflate(R.layout.dialog_custome_progress, null);
            }

            txtMsg = (TextView) alertDialogView.findViewById(R.id.msg);

            txtMsg.setText("Preparing Media... (1/" + mList.size() + ")");

            alertDialogBuilder.setView(alertDialogView);

            // Assigns the activity's alertDialog, which onDestroy also dismisses.
            alertDialog = alertDialogBuilder.create();

            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Hide sticker borders and icons on every page
            try {
                // Borders and icons are hidden first so they are not drawn into the baked images.
                for (int idx = 0; idx < mList.size(); idx++) {

                    SquaredFrameLayout squaredFrameLayout = (SquaredFrameLayout) pagerMap.get(idx).getChildAt(0);

                    FrameLayout pictureFrame = squaredFrameLayout.findViewById(R.id.framePreview);

                    FrameLayout frameForStickers = squaredFrameLayout.findViewById(R.id.frameForStickers);


                    if (frameForStickers.getChildCount() > 0) {

                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " frameForStickers childcount", "" + frameForStickers.getChildCount());

                        for (int ii = 0; ii < frameForStickers.getChildCount(); ii++) {

                            View view = frameForStickers.getChildAt(ii);

                            if (view instanceof StickerView) {
                                ((StickerView) view).setBorderVisiblity(false);
                                ((StickerView) view).setBorderIconsVisiblity(false);
                            }
                        }
                    }

                }
            } catch (Exception ignored) {
            }

        }


        @Override
        public Void doInBackground(Void... voids) {

            try {
                // Each video is copied to a fresh file in the app's video folder. A trimmed or
                // edited video moves to that copy. An unedited video goes back to its original
                // path when it has one, and otherwise to the copy if the copy was written.
                for (int i = 0; i < mList.size(); i++) {
                    try {
                        if (mList.get(i).get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), mList.get(i).get_mOriginalpath() + " - " + mList.get(i).get_mOrgDuration() + " / " + mList.get(i).get_mPath() + " - " + mList.get(i).get_mDuration());
                            String tempFile = MakeFileUtils.getDestinationVideoFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                            ExResUtils.copyFileForLorrenia(mList.get(i).get_mPath(), tempFile);
                            if (mList.get(i).is_mIsEdited()) {
                                mList.get(i).set_mPath(tempFile);
                            } else {
                                if (mList.get(i).get_mOriginalpath() != null) {
                                    mList.get(i).set_mPath(mList.get(i).get_mOriginalpath());
                                } else if (new File(tempFile).exists()) {
                                    mList.get(i).set_mPath(tempFile);
                                }
                            }
                            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), " UploadImageService doInBackground " + new File(tempFile).exists());
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            for (int i = 0; i < mList.size(); i++) {
                UploadImageModel model = mList.get(i);
                String type = model.get_mType();
                String localMediaPath = model.get_mPath();
                ExLog.eLog("media camera " + i, localMediaPath);
                ExLog.eLog("sendResult zoom", model.getTargetMediaZoom() + " " + model.get_mScreenShotPath());
                // tempList keeps each path as it was before baking; if the user is sent back to
                // trim, these paths are restored.
                tempList.add(localMediaPath);
                if (type.equals(Constants.CAPTURE_TYPE_PHOTO)) {
                    // Render the preview frame into a new PNG when its edits have to be baked into the file
                    try {
                        SquaredFrameLayout squared = (SquaredFrameLayout) ((ConstraintLayout) pagerMap.get(i)).getChildAt(0);
                        FrameLayout frameLayout = squared.findViewById(R.id.framePreview);
                        // After the negation below, isBrightnessSet is true when the filter is not
                        // Normal, or when brightness or contrast is not 0. For Normal with 0 and 0
                        // it is false.
                        boolean isFilter = model.getSelectedFilter().equals(FilterUtils.FILTER_Normal);
                        boolean isContrastSet = isFilter && model.get_mBrightness() == 0;
                        boolean isBrightnessSet = isBrightnessSet = isContrastSet && model.get_mContrast() == 0;
                        isBrightnessSet = !isBrightnessSet;
                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " getSelectedFilter", "" + model.getSelectedFilter());
                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " get_mBrightness", "" + model.get_mBrightness());
                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " get_mContrast", "" + model.get_mContrast());
                        // isEmojis is true when the page's sticker frame holds any child, text or
                        // emoji.
                        boolean isEmojis = (((FrameLayout) squared.findViewById(R.id.frameForStickers)).getChildCount() > 0);
                        // In CAMERA_MODE_NEW a page with stickers or effects is baked over its
                        // background colour. A page without them is baked plainly, unless its zoom
                        // is 1 and its file is a .png or .jpg, in which case the file is sent
                        // unchanged.
                        if (Constants.CAMERA_MODE_VAL.equals(Constants.CAMERA_MODE_NEW)) {
                            if (isEmojis || isBrightnessSet) {
                                try {
                                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                    Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas(image);
                                    // Color.parseColor throws for a colour string it cannot read,
                                    // and that skips baking for this entry. With an opaque colour
                                    // every pixel is non-zero, so TrimBitmap keeps the whole
                                    // frame.
                                    c.drawColor(Color.parseColor(model.get_media_bg_color()));
                                    frameLayout.draw(c);
                                    Bitmap trimmedBitmap = TrimBitmap(image);
                                    Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                    // The PNG is named after the current time in milliseconds and
                                    // replaces the entry's path.
                                    String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                    try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                        sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        // PNG is a lossless format, the compression factor (100) is ignored
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    model.set_mPath(pathForVideo);
                                } catch (Exception e) {

                                }
                            } else {
                                try {
                                    LorreniaImageViewV1 imageView = (LorreniaImageViewV1) frameLayout.findViewById(R.id.expImage);
                                    // The extension check is case-insensitive, so "IMG.JPG" also
                                    // counts as a .jpg.
                                    if (imageView.getCurrentZoom() == 1 && (localMediaPath.toLowerCase().endsWith(".png") || localMediaPath.toLowerCase().endsWith(".jpg"))) {
                                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", " no takingScrenshot " + imageView.getCurrentZoom());
                                    } else {
                                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot " + imageView.getCurrentZoom() + " , " + localMediaPath);
                                        try {
                                            Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                            Canvas c = new Canvas(image);
                                            frameLayout.draw(c);
                                            Bitmap trimmedBitmap = TrimBitmap(image);
                                            Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                            String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                            try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                                sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                // PNG is a lossless format, the compression factor (100) is ignored
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            model.set_mPath(pathForVideo);
                                        } catch (Exception e) {

                                        }
                                    }
                                } catch (Exception e) {
                                    // If reading the zoom fails, the page is baked anyway, without
                                    // a background fill.
                                    try {
                                        LorreniaImageViewV1 imageView = (LorreniaImageViewV1) frameLayout.findViewById(R.id.expImage);
                                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot " + imageView.getCurrentZoom() + " , " + localMediaPath);
                                        Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                        Canvas c = new Canvas(image);
                                        frameLayout.draw(c);
                                        Bitmap trimmedBitmap = TrimBitmap(image);
                                        Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                        String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                        try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                            sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            // PNG is a lossless format, the compression factor (100) is ignored
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                        model.set_mPath(pathForVideo);
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        } else if (model.get_media_category().equals(Constants.MEDIA_FROM_GALLERY)) {
                            try {
                                if (isEmojis || isBrightnessSet) {
                                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                    Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas(image);
                                    c.drawColor(Color.parseColor(model.get_media_bg_color()));
                                    frameLayout.draw(c);
                                    Bitmap trimmedBitmap = TrimBitmap(image);
                                    Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                    String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                    try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                        sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        // PNG is a lossless format, the compression factor (100) is ignored
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    model.set_mPath(pathForVideo);
                                } else {
                                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                    Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas(image);
                                    frameLayout.draw(c);
                                    Bitmap trimmedBitmap = TrimBitmap(image);
                                    Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                    String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                    try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                        sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        // PNG is a lossless format, the compression factor (100) is ignored
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    model.set_mPath(pathForVideo);
                                }
                            } catch (Exception e) {

                            }
                        } else if (isEmojis || isBrightnessSet) {
                            try {
                                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas c = new Canvas(image);
                                c.drawColor(Color.parseColor(model.get_media_bg_color()));
                                frameLayout.draw(c);
                                Bitmap trimmedBitmap = TrimBitmap(image);
                                Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                    sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    // PNG is a lossless format, the compression factor (100) is ignored
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                model.set_mPath(pathForVideo);
                            } catch (Exception e) {

                            }
                        } else if (ExUtils.isValid(localMediaPath)) {
                            // A page whose path ExUtils.isValid accepts is baked only when edited;
                            // otherwise its path is sent unchanged.
                            if (model.is_mIsEdited()) {
                                try {
                                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                    Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas c = new Canvas(image);
                                    frameLayout.draw(c);
                                    Bitmap trimmedBitmap = TrimBitmap(image);
                                    Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                    String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                    try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                        sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        // PNG is a lossless format, the compression factor (100) is ignored
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    model.set_mPath(pathForVideo);
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            // Any page left over is baked without a background fill.
                            try {
                                ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " prepareMedia", "takingScrenshot");
                                Bitmap image = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas c = new Canvas(image);
                                frameLayout.draw(c);
                                Bitmap trimmedBitmap = TrimBitmap(image);
                                Bitmap sharpedBitmap = getHighSharpedBitmap(trimmedBitmap);
                                String pathForVideo = MakeFileUtils.getDestinationImageFile(ExMediaFilterActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES, new Date().getTime() + ".PNG");
                                try (FileOutputStream out = new FileOutputStream(pathForVideo)) {
                                    sharpedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    // PNG is a lossless format, the compression factor (100) is ignored
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                model.set_mPath(pathForVideo);
                            } catch (Exception e) {

                            }
                        }
                    } catch (Exception e) {
                        ExLog.eLog(ExMediaFilterActivity.class.getName(), "" + e.toString());
                    }
                } else {
                    try {
                        // A video whose duration still equals its original goes back to its
                        // original path.
                        if (model.get_mOrgDuration().equals(model.get_mDuration()) && (!TextUtils.isEmpty(mList.get(i).get_mOriginalpath()))) {
                            mList.get(i).set_mPath(mList.get(i).get_mOriginalpath());
                        }
                    } catch (Exception e) {

                    }
                }
                int finalI = i;
                // Progress text such as "Preparing Media... (3/5)" is updated on the UI thread
                // after each entry.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtMsg.setText("Preparing Media... (" + (finalI + 1) + "/" + mList.size() + ")");
                    }
                });
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName()
                    + " onPostExecute", "run end ");
            // Same check as finalizePrepareTask: the first video longer than the trim length, in
            // whole seconds, becomes mediaIdx.
            boolean found = false;
            for (int a = 0; a < mList.size(); a++) {
                try {
                    if ((Long.valueOf(mList.get(a).get_mDuration()) / 1000)
                            > CameraLibrary.myCamera
                            .getVideoTrimLength()) {
                        found = true;
                        mediaIdx = a;
                        break;
                    }
                } catch (Exception e) {

                }
            }

            // Nothing more happens if the activity was destroyed while preparing.
            if (!isDestroyed()) {
                try {
                    alertDialog.dismiss();
                } catch (Exception e) {
                }

                if (!found) {
                    sendDataInResult();
                } else {
                    MyToast.alertDialogConfirmOK(ExMediaFilterActivity.this
                            , ""
                            , "Video duration more than "
                                    + TimeUnit.SECONDS.toMinutes(CameraLibrary.myCamera
                                    .getVideoTrimLength()) + " min. Please trim!",
                            new MyToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isOkay) {
                                    if (isOkay) {
                                        // Every entry goes back to its pre-bake path from
                                        // tempList, so baked PNG files are not carried into the
                                        // next run, and the long video is selected. The trimmer
                                        // opens 500 ms after the pager moves to it.
                                        for (int b = 0; b < mList.size(); b++) {
                                            mList.get(b).set_mPath(tempList.get(b));
                                            try {
                                                if (b == mediaIdx) {
                                                    mList.get(b).set_isSelected(true);
                                                } else {
                                                    mList.get(b).set_isSelected(false);
                                                }
                                            } catch (Exception e) {

                                            }

                                        }
                                        tempList.clear();

                                        mAdapter.notifyDataSetChanged();

                                        mPager.setCurrentItem(mediaIdx);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                frameToolsMenu.setVisibility(View.GONE);
                                                showVideoTiles();
                                            }
                                        }, 500);

                                    }
                                }
                            });
                }
            }
        }
    }
}
