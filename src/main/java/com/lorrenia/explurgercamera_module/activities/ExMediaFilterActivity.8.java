package com.lorrenia.explurgercamera_module.activities;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.arthenica.ffmpegkit.AbstractSession;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.EfffectsUtils;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExStickers.StickerView;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.BackgroundTask;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.OnVideoTrimListener;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.lorrenia.resources.session.ExSession;

import idv.luchafang.videotrimmer.VideoTrimmerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExMediaFilterActivity extends AppCompatActivity implements MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener, MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener,
        View.OnClickListener, FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener, EmojiViewFragmentV2.OnEmojiFragmentInteractionListener, VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {

    private TextView txtVideoTrimSeconds,txtVideoTrim;

    private long videoDuration;
    /**
     * This map is static, so it is shared by every instance of the activity and outlives any
     * single one. It is keyed by page index.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();

    private String mSelectedMenu;
    private RelativeLayout filterfooter, frameToolsYesOrNo;
    private FrameLayout frameTools;

    private LinearLayout frameToolsMenu;

    private ImageView imgSelectedMenu;
    private TextView txtEditToolTitle;

    public void showVideoTiles(){

        try {
            if(!TextUtils.isEmpty(mList.get(mediaIdx).get_mDuration())) {
                // A stored duration string is taken as milliseconds, the same unit the metadata
                // retriever returns.
                videoDuration = Long.valueOf(mList.get(mediaIdx).get_mDuration());
            } else {

                // The duration is read on a separate thread, so until that thread finishes,
                // videoDuration keeps whatever value it held before. The "of mm:ss" total in
                // onSelectRange can therefore show a stale value or 00:00 for the first ranges. A
                // missing or unparsable duration is silently ignored.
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

            // The tool area holds a single panel, so any previous tool's view is removed before
            // the trimmer is added.
            frameTools.removeAllViews();

            View view = null;

            // The dark and light layouts must both define txtVideoTrimSeconds, txtVideoTrim and
            // videoTrimmerView, because the lookups below assume they exist.
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                 view = getLayoutInflater().inflate(R.layout.view_video_trim_tiles_dark_mode_v2, null);
            } else {
                 view = getLayoutInflater().inflate(R.layout.view_video_trim_tiles_v2, null);
            }

            txtVideoTrimSeconds = view.findViewById(R.id.txtVideoTrimSeconds);
            txtVideoTrim = view.findViewById(R.id.txtVideoTrim);

            VideoTrimmerView trimmerView = view.findViewById(R.id.videoTrimmerView);

            frameTools.addView(view);

            // These are logged right after addView, before any layout pass, so both widths are
            // normally still 0 here.
            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " tiles", "" + trimmerView.getMeasuredWidth());

            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName() + " tiles", "" + trimmerView.getWidth());

            int trimval = CameraLibrary.myCamera.getVideoTrimLength();

            // A trim length of 0 means none is configured, so the module default is used. The
            // value is in seconds and is multiplied by 1000 for the trimmer.
            if(trimval == 0) {
                trimval = Constants.CAMERA_CAPTURE_TRIM_DEFAULT_VAL;
            }

            // The trimmer works in milliseconds. The 5_000 minimum matches the 5-second check in
            // trimVideo.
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

                            // This is the selected length in whole seconds, truncated. For
                            // example, 12_900 ms gives 12.
                            int startInt = (int)((end-start)/(long)1000);
                            String diff = startInt+"";
                            // The zero-padded string is parsed straight back to the same number.
                            // The two-digit display comes from %02d in the format call.
                            if(startInt < 10){
                                diff = "0"+startInt;
                            }

                            // For example, 75 s gives diffMin 1 and diffSec 15, shown as 01:15.
                            int diffMin = Integer.parseInt(diff)/60;
                            int diffSec = Integer.parseInt(diff)%60;

                            // The total is truncated to whole seconds the same way, so 63_400 ms
                            // shows as 01:03.
                            int orgInt = (int)(videoDuration/(long)1000);
                            String orgStr = orgInt+"";
                            if(orgInt < 10){
                                orgStr = "0"+orgInt;
                            }

                            txtVideoTrimSeconds.setText(String.format(Locale.US, "%02d:%02d of %02d:%02d", diffMin, diffSec,Integer.parseInt(orgStr)/60,Integer.parseInt(orgStr)%60));

                            // Positions are kept in whole seconds, truncated. A start of 3_900 ms
                            // becomes 3, so the trimmed clip can begin up to a second before the
                            // drag point. These fields are what trimVideo and the FFmpeg command
                            // use.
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

                            // This fires once when the drag ends. Listeners receive the raw
                            // millisecond values as strings, while the trim itself uses the
                            // truncated seconds stored above.
                            ExLog.eLog("video trim onSelectRangeEnd", "mStartPosition " + start+" , mEndPosition "+end);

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

    public class prepareMediaForPreview extends AsyncTask<Void, Void, Void> {
        private TextView txtMsg;

        int imageCount = 0;

        boolean isVideoFromServer = false;

        private prepareMediaForPreview() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Download bookkeeping is reset for each preparation run, so ids from an earlier run
            // no longer match any index.
            downloadMap.clear();
            downloadMapPath.clear();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ExMediaFilterActivity.this, R.style.MyDialogStyle);

            View alertDialogView = getLayoutInflater().inflate(R.layout.dialog_custome_progress, null);

            txtMsg = (TextView) alertDialogView.findViewById(R.id.msg);

            txtMsg.setText("Preparing Media...");

            alertDialogBuilder.setView(alertDialogView);

            downloadAlertDialog = alertDialogBuilder.create();

            downloadAlertDialog.setCanceledOnTouchOutside(false);

            // The dialog cannot be dismissed by the user. It stays until code elsewhere closes
            // downloadAlertDialog.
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

            // The path as it was before preparation is recorded, so the original location is still
            // known if the working path later changes.
            mList.get(mediaIdx).set_mOriginalpath(_mPath);

            // Only a valid path ending in ".mp4" is treated as a remote video and handed to
            // DownloadManager. Any other media is left untouched.
            if(ExUtils.isValid(_mPath) && _mPath.endsWith(".mp4")) {
                isVideoFromServer = true;
                DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(_mPath));
                request.setDescription("Downloading File");
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                Objects.toString(Environment.getExternalStorageDirectory());

                // The file name is the current time in milliseconds, so each run writes a new file
                // in the public Downloads folder.
                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+System.currentTimeMillis()+".mp4";

                request.setDestinationUri(Uri.fromFile(new File(dirPath)));

                Objects.requireNonNull(mgr);
                // enqueue returns at once. The file is written later by the system download
                // service.
                long downloadId = mgr.enqueue(request);

                // These two maps link a finished download id back to its media index, and that
                // index to the file path being written.
                downloadMap.put(downloadId,mediaIdx);

                downloadMapPath.put(mediaIdx,dirPath);

                ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "downloadId "+downloadId);

            }
            return null;

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);


        }
    }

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

            // The counter starts at 1 of the list size and is meant to be advanced as each item is
            // processed.
            txtMsg.setText("Preparing Media... (1/" + mList.size() + ")");

            alertDialogBuilder.setView(alertDialogView);

            alertDialog = alertDialogBuilder.create();

            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Hide sticker borders and icons on every page
            try {
                // The try surrounds the whole loop, so the first page that fails stops border
                // hiding for all later pages.
                for (int idx = 0; idx < mList.size(); idx++) {

                    // pagerMap must hold an entry for every index from 0 to mList.size() - 1, each
                    // with a SquaredFrameLayout as its first child.
                    SquaredFrameLayout squaredFrameLayout = (SquaredFrameLayout) pagerMap.get(idx).getChildAt(0);

                    FrameLayout pictureFrame = squaredFrameLayout.findViewById(R.id.framePreview);

                    FrameLayout frameForStickers = squaredFrameLayout.findViewById(R.id.frameForStickers);


                    if (frameForStickers.getChildCount() > 0) {

                        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " frameForStickers childcount", "" + frameForStickers.getChildCount());

                        for (int ii = 0; ii < frameForStickers.getChildCount(); ii++) {

                            View view = frameForStickers.getChildAt(ii);

                            // Only StickerView children are changed. Borders and icons are hidden
                            // so they do not appear in what gets captured.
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
        public Void doInBackground(Void... params) {
            return null;

        }
    }

    private void trimVideo() {

        try {
            ExLog.eLog("video trim dtls", "mStartPosition " + mStartPosition+" , mEndPosition "+mEndPosition);


            // Positions are whole seconds, so a selection shorter than 5 s is refused here. This
            // matches the trimmer's 5_000 ms minimum.
            if ((mEndPosition - mStartPosition) < 5) {
                Toast.makeText(ExMediaFilterActivity.this, getString(R.string.video_length_validation), Toast.LENGTH_LONG).show();
                return;
            }


            // onTrimStarted runs on the calling thread before the background work is queued.
            if (null != mOnVideoTrimListener) {
                mOnVideoTrimListener.onTrimStarted();
            }

            BackgroundTask.execute(new BackgroundTask.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        final String dstFile    = ExUtils.getVideoFilePath(ExMediaFilterActivity.this);
                        final String sourcePath = mList.get(mediaIdx).get_mPath();
                        runFFmpegTrim(sourcePath, dstFile);
                    } catch (Throwable e) {
                        // Any error during the trim is passed to the process's default
                        // uncaught-exception handler rather than being caught here.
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
        // This string is used only for logging. The args array below is what actually runs.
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

        // executeWithArguments blocks until FFmpeg exits, so this method must not run on the UI
        // thread.
        AbstractSession session = FFmpegKit.executeWithArguments(args);

        if (ReturnCode.isSuccess(session.getReturnCode())) {
            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "FFmpeg trim succeeded");
            // The result callback is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOnVideoTrimListener.getResult(Uri.parse(dstFile));
                }
            });
        } else {
            // On failure only a log line is written, and the listener gets no call.
            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(),
                    "FFmpeg trim failed rc=" + session.getReturnCode()
                            + " | " + session.getFailStackTrace());
        }
    }

    ArrayList<UploadImageModel> mList = new ArrayList<>();
    AlertDialog alertDialog, downloadAlertDialog;

    int mediaIdx = 0;

    Map<Long, Integer> downloadMap ;
    Map<Integer, String> downloadMapPath ;

    int mStartPosition = 0, mEndPosition = 0;

    OnVideoTrimListener mOnVideoTrimListener;
}
