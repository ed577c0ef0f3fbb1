/*
 * Lets the user cut each video in the incoming media list that runs past 60 seconds down to a
 * chosen range, one video at a time, and then passes the list on to ExMediaFilterActivity.
 * onCreate collects the long videos into mTrimList and loads the first one. makeTiles builds the
 * timeline and range bar and gives the video to the VideoView, whose prepare callback sets the
 * default range through setSeekBarPosition. Dragging the thumbs updates mStartPosition and
 * mEndPosition in whole seconds, and the apply button runs cropVideo, which trims in a background
 * task into dstFile. The trim listener's getResult puts the trimmed path into mList, advances
 * trimIdx, and either loads the next video or forwards the list.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.BackgroundTask;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.CustomRangeSeekBar;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.OnRangeSeekBarChangeListener;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.OnVideoTrimListener;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.TileView;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.Utility;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ExVideoTrimActivity extends AppCompatActivity {

    private CustomRangeSeekBar mCustomRangeSeekBarNew;

    private FrameLayout frameTools;
    private ImageView playIcon;
    private SquaredFrameLayout prevRoot;

    private TextView txtSetttingTitle, txtProcess;
    private TextView txtVideoTrim;
    private TextView txtVideoTrimSeconds;

    private LinearLayout linApplyContainer;

    private String mPath;
    private String dstFile;

    private VideoView mVideoView;

    /**
     * Every incoming item in its original order; this is the list forwarded at the end, with the
     * paths of trimmed videos replaced.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList<>();
    /**
     * Holds the same objects as mList, limited to videos longer than 60 seconds, in list order.
     */
    private ArrayList<UploadImageModel> mTrimList = new ArrayList<>();

    /**
     * Length of the current video in whole seconds, truncated from milliseconds, so 95400 ms
     * becomes 95.
     */
    private int mDuration = 0;

    /**
     * Length of the selected range in seconds, rewritten whenever the range changes.
     */
    private int mTimeVideo = 0;
    /**
     * Range bounds are kept in whole seconds and multiplied by 1000 wherever they are used for
     * seeking or trimming.
     */
    private int mStartPosition = 0;
    private int mEndPosition = 0;

    /**
     * Upper bound in seconds for the default selection made when a video is prepared.
     */
    private int mMaxDuration = 60;

    private ProgressDialog mProgressDialog;
    private TileView tileView;

    private Handler mHandler = new Handler();
    /**
     * Position in mTrimList of the video being edited; it also drives the "n/N" title.
     */
    private int trimIdx = 0;

    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            onVideoPrepared(mp);
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    onVideoCompleted();
                }
            };
    OnVideoTrimListener mOnVideoTrimListener = new OnVideoTrimListener() {
        @Override
        public void onTrimStarted() {
            // Builds an indeterminate spinner whose title is sized to the text_15 dimension by an
            // AbsoluteSizeSpan covering the whole text.
            mProgressDialog = new ProgressDialog(ExVideoTrimActivity.this);
            mProgressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            int titleSize = getResources().getDimensionPixelSize(R.dimen.text_15);
            SpannableString s = new SpannableString("Saving....");
            s.setSpan(new AbsoluteSizeSpan(titleSize), 0, "Saving....".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence finalText = TextUtils.concat(s);
            mProgressDialog.setTitle(finalText);
            mProgressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so the user cannot interact while the trim runs in
            // the background. getResult, or a failed trim, dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public void getResult(final Uri uri) {
            mProgressDialog.dismiss();
            // Clears the range state so values from the finished video are not carried into the
            // next one before its prepare callback sets them again.
            mDuration    = 0;

            mTimeVideo      = 0;
            mStartPosition  = 0;
            mEndPosition    = 0;
            ExVideoTrimActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Matches entries by path, not by index, so every video entry in mList whose
                    // path equals the source just trimmed is pointed at the new file.
                    for (int i = 0; i < mList.size(); i++) {
                        UploadImageModel imageModel = mList.get(i);
                        if (imageModel.get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                            if (imageModel.get_mPath().equals(mPath)) {
                                imageModel.set_mPath(uri.getPath());

                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    // Re-reads the duration from the trimmed file as a millisecond
                                    // string; if reading fails, the empty catch leaves the old
                                    // duration on the entry.
                                    retriever.setDataSource(imageModel.get_mPath());
                                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    imageModel.set_mDuration(time);
                                } catch (Exception e) {
                                } finally {
                                    try {
                                        retriever.release();
                                    } catch (Exception e) {
                                    }
                                }
                                // Registers the new file with the media scanner through
                                // MakeFileUtils.
                                MakeFileUtils.scanMadeFile(ExVideoTrimActivity.this, imageModel.get_mPath());
                            }
                        }
                    }
                    // Moves to the next long video; once the index passes the last entry, the else
                    // branch forwards the list.
                    trimIdx++;
                    if (trimIdx <= mTrimList.size() - 1) {
                        mPath = mTrimList.get(trimIdx).get_mPath();
                        // The next video starts paused, so the tag is set to false to match the
                        // visible play icon.
                        prevRoot.setTag(false);
                        playIcon.setVisibility(View.VISIBLE);
                        txtSetttingTitle.setText((trimIdx + 1) + "/" + mTrimList.size());
                          // Rebuilding the tiles also loads the new path into the VideoView, and
                          // its prepare callback resets the range.
                          makeTiles();
                        // Each video gets its own output path, so consecutive trims never write to
                        // the same destination.
                        getDestinationFile();
                        mVideoView.setOnPreparedListener(onPreparedListener);
                        mVideoView.setOnCompletionListener(onCompletionListener);
                        // On the last long video, the apply button's label changes to Finish.
                        if (trimIdx == mTrimList.size() - 1) {
                            txtProcess.setText("Finish");
                        }
                    } else {
                        // All long videos are trimmed, so the updated full list goes to the filter
                        // screen and this activity closes.
                        Intent intent = new Intent(ExVideoTrimActivity.this, ExMediaFilterActivity.class);
                        intent.putExtra("mediaList", mList);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    };

    /**
     * The Boolean tag on prevRoot records whether playback is running, with true meaning playing.
     * The tag must be set before the first call, which onCreate does; otherwise the cast of a null
     * tag throws.
     */
    public void setVideoPlayPauseAttributes() {
        boolean tag = (boolean) prevRoot.getTag();
        if (!tag) {
            prevRoot.setTag(true);
            mVideoView.start();
            playIcon.setVisibility(View.GONE);
        } else {
            prevRoot.setTag(false);
            mVideoView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_video_trim);

        txtProcess          = findViewById(R.id.txtProcess);
        txtSetttingTitle    = findViewById(R.id.txtSetttingTitle);
        linApplyContainer   = findViewById(R.id.linApplyContainer);
        frameTools          = findViewById(R.id.frameTools);
        mVideoView          = findViewById(R.id.videoview);
        playIcon            = findViewById(R.id.playIcon);

        prevRoot = findViewById(R.id.prevRoot);
        prevRoot.setTag(false);
        prevRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVideoPlayPauseAttributes();
            }
        });

        // The intent must carry the list as a serializable ArrayList; if it is absent, addAll
        // throws.
        ArrayList<UploadImageModel> returnModel = (ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList");
        mList.addAll(returnModel);

        for (int i = 0; i < mList.size(); i++) {
            UploadImageModel uploadImageModel = mList.get(i);
            if (uploadImageModel.get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                // Durations are stored as millisecond strings, and Long.valueOf throws on a
                // non-numeric value. toSeconds truncates, so 60999 ms counts as 60 seconds and is
                // not trimmed, while 61000 ms counts as 61 and is added.
                long mVideoDuration = Long.valueOf(uploadImageModel.get_mDuration());
                long seconds = TimeUnit.MILLISECONDS.toSeconds(mVideoDuration);

                if (seconds > 60) {
                    mTrimList.add(uploadImageModel);
                }
            }
        }

        // Every entry already passed the same test, so this picks index 0, which matches trimIdx
        // starting at 0 in the title.
        for (int i = 0; i < mTrimList.size(); i++) {
            long mVideoDuration = Long.valueOf(mTrimList.get(i).get_mDuration());
            long seconds = TimeUnit.MILLISECONDS.toSeconds(mVideoDuration);
            if (seconds > 60) {
                mPath = mTrimList.get(i).get_mPath();

                txtSetttingTitle.setText((trimIdx + 1) + "/" + mTrimList.size());
                break;
            }
        }

        makeTiles();
        getDestinationFile();

        // These listeners route prepare and completion events to onVideoPrepared and
        // onVideoCompleted.
        mVideoView.setOnPreparedListener(onPreparedListener);
        mVideoView.setOnCompletionListener(onCompletionListener);

        linApplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropVideo();
            }
        });
    }

    private void cropVideo() {
        // The selection must span at least 3 seconds; for example, a range from 10 to 12 gives 2
        // and only shows the toast.
        if (mEndPosition - mStartPosition < 3) {
            Toast.makeText(ExVideoTrimActivity.this, getString(R.string.video_length_validation), Toast.LENGTH_LONG).show();
            return;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this, Uri.parse(mPath));
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
        }
        final File file       = new File(mPath);
        // The progress dialog is shown before the background work starts, so the screen is blocked
        // for the whole trim.
        if (mOnVideoTrimListener != null)
            mOnVideoTrimListener.onTrimStarted();
        BackgroundTask.execute(new BackgroundTask.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Bounds are converted from seconds to milliseconds; a range from 30 to 90
                    // seconds becomes 30000 to 90000.
                    Utility.startTrim(file, dstFile, (mStartPosition * 1000), (mEndPosition * 1000), mOnVideoTrimListener);
                } catch (final Throwable e) {
                    e.printStackTrace();
                    // On any failure the dialog is dismissed on the UI thread, and the activity
                    // stays on the same video so the user can press apply again.
                    ExVideoTrimActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void getDestinationFile() {
        // Builds a fresh output path under the videos directory for the current video through
        // MakeFileUtils.
        String destinationDirectory = MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS;
        dstFile = MakeFileUtils.getDestinationVideoFile(ExVideoTrimActivity.this, destinationDirectory);
        ExLog.eLog("video trim destination", dstFile);
    }

    private void onVideoCompleted() {
        // When playback ends, the video rewinds to the range start. The toggle then flips the
        // playing tag back to false and shows the play icon again.
        mVideoView.seekTo(mStartPosition * 1000);
        mVideoView.pause();
        setVideoPlayPauseAttributes();
    }

    private void onVideoPrepared(@NonNull MediaPlayer mp) {
        // VideoView reports milliseconds, and integer division truncates the value to whole
        // seconds.
        mDuration = mVideoView.getDuration() / 1000;
        setSeekBarPosition();
    }

    private void setSeekBarPosition() {
        // Long videos default to the first mMaxDuration seconds, with thumbs placed as integer
        // percentages. With 150 seconds, the end thumb goes to 60*100/150 = 40; shorter videos
        // keep the whole length and the thumbs are not moved.
        if (mDuration >= mMaxDuration) {
            mStartPosition = 0;
            mEndPosition = mMaxDuration;

            mCustomRangeSeekBarNew.setThumbValue(0, ((mStartPosition * 100) / mDuration));
            mCustomRangeSeekBarNew.setThumbValue(1, ((mEndPosition * 100) / mDuration));
        } else {
            mStartPosition = 0;
            mEndPosition = mDuration;
        }
        mTimeVideo = mDuration;

        mCustomRangeSeekBarNew.initMaxWidth();
        // The preview is moved to the start of the new range.
        mVideoView.seekTo(mStartPosition * 1000);

        // The padded strings are parsed back into ints, so minutes and seconds are simply
        // position/60 and position%60; an end of 60 gives 1 and 0.
        String strMin   = "" + mStartPosition;
        if(mStartPosition < 10){
            strMin   = "0" + mStartPosition;
        }

        String strSec   = "" + mEndPosition;
        if(mEndPosition < 10){
            strSec   = "0" + mEndPosition;
        }

        int minutes     = Integer.parseInt(strMin) / 60;
        int seconds     = Integer.parseInt(strMin) % 60;

        int minutes1    = Integer.parseInt(strSec) / 60;
        int seconds1    = Integer.parseInt(strSec) % 60;

        Date date       = null;
        Date date1      = null;
        SimpleDateFormat simpleDateFormat;
        try{
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            date    = simpleDateFormat.parse(String.format(Locale.US, "%02d:%02d", minutes,seconds));
            date1   = simpleDateFormat.parse(String.format(Locale.US, "%02d:%02d",minutes1,seconds1));

            // Subtracting the two parsed mm:ss times gives the span in milliseconds; 00:30 to
            // 01:30 gives 60000, shown as "60 seconds".
            long mills = date1.getTime() - date.getTime();
            int mHours = (int) TimeUnit.MILLISECONDS.toSeconds(mills);
            txtVideoTrimSeconds.setText(mHours + " seconds");
        }catch(ParseException e){
            e.printStackTrace();
        }
        // The label shows both ends as mm:ss, for example "00:00 - 01:00".
        txtVideoTrim.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", minutes, seconds,minutes1,seconds1));
    }

    private void setBitmap(Uri tempUri) {
       // Hands the video Uri to the timeline strip that draws the tiles.
       tileView.setVideo(tempUri);
    }

    public  void makeTiles() {
        try {

            // Clearing frameTools first keeps repeated calls, one per video, from stacking tile
            // views. The text and seek bar fields are then rebound to the new views, and
            // setSeekBarPosition writes into those.
            frameTools.removeAllViews();
            final LayoutInflater inflater   = getLayoutInflater();
            View toolView                   = inflater.inflate(R.layout.view_video_trim_tiles, null);
            txtVideoTrimSeconds             = toolView.findViewById(R.id.txtVideoTrimSeconds);
            txtVideoTrim                    = toolView.findViewById(R.id.txtVideoTrim);
            tileView                        = toolView.findViewById(R.id.timeLineView);
            // Posting defers loading until this method has finished. By then
            // mCustomRangeSeekBarNew is assigned and the tile view has been added, and the prepare
            // callback that follows setVideoURI relies on both.
            tileView.post(new Runnable() {
                @Override
                public void run() {
                    setBitmap(Uri.parse(mPath));
                    mVideoView.setVideoURI(Uri.parse(mPath));
                }
            });

            mCustomRangeSeekBarNew = toolView.findViewById(R.id.timeLineBar);
            frameTools.addView(toolView);

            mCustomRangeSeekBarNew.addOnRangeSeekBarListener(new OnRangeSeekBarChangeListener() {
                @Override
                public void onCreate(CustomRangeSeekBar customRangeSeekBarNew, int index, float value) {

                }
                @Override
                public void onSeek(CustomRangeSeekBar customRangeSeekBarNew, int index, float value) {
                    onSeekThumbs(index, value);
                }
                @Override
                public void onSeekStart(CustomRangeSeekBar customRangeSeekBarNew, int index, float value) {
                    // Starting a drag rewinds the preview to the range start and pauses it.
                    if(mVideoView != null){
                        mVideoView.seekTo(mStartPosition*1000);
                        mVideoView.pause();
                    }
                }
                @Override
                public void onSeekStop(CustomRangeSeekBar customRangeSeekBarNew, int index, float value) {
                    onStopSeekThumbs();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSeekThumbs(int index, float value) {
        // index 0 is the start thumb, index 1 the end thumb
        switch (index) {
            case 0: {
                // Thumb values are percentages of the duration, truncated to whole seconds; with
                // 150 seconds and a value of 33.5, 150*33.5/100 = 50.25 becomes 50.
                mStartPosition = (int) ((mDuration * value) / 100L);
                // The preview jumps to the thumb being dragged, so the user sees the frame at that
                // bound.
                mVideoView.seekTo(mStartPosition * 1000);
                break;
            }
            case 1: {
                mEndPosition = (int) ((mDuration * value) / 100L);
                mVideoView.seekTo(mEndPosition * 1000);
                break;
            }
        }
        // Nothing here keeps the start before the end; cropVideo's 3-second check is where the
        // range is tested before trimming.
        mTimeVideo = mEndPosition - mStartPosition;

        String strMin   = "" + mStartPosition;
        if(mStartPosition < 10){
            strMin   = "0" + mStartPosition;
        }

        String strSec   = "" + mEndPosition;
        if(mEndPosition < 10){
            strSec   = "0" + mEndPosition;
        }
        int minutes     = Integer.parseInt(strMin) / 60;
        int seconds     = Integer.parseInt(strMin) % 60;

        int minutes1    = Integer.parseInt(strSec) / 60;
        int seconds1    = Integer.parseInt(strSec) % 60;

        Date date       = null;
        Date date1      = null;
        SimpleDateFormat simpleDateFormat;
        try{
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            date    = simpleDateFormat.parse(String.format(Locale.US, "%02d:%02d", minutes,seconds));
            date1   = simpleDateFormat.parse(String.format(Locale.US, "%02d:%02d",minutes1,seconds1));
            long mills = date1.getTime() - date.getTime();
            int mHours = (int) TimeUnit.MILLISECONDS.toSeconds(mills);
            txtVideoTrimSeconds.setText(mHours + " seconds");
        }catch(ParseException e){
            e.printStackTrace();
        }
        txtVideoTrim.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", minutes,seconds,minutes1,seconds1));
    }

    private void onStopSeekThumbs() {

    }

    /**
     * The override does not call super, so the back key does not close this screen while videos
     * remain to be trimmed.
     */
    @Override
    public void onBackPressed() {
    }
}
