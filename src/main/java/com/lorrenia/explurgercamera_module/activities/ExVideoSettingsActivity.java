/*
 * Lets the user pick a start and end second within a video, trims that range into a new file and
 * returns the file's path as the activity result. When ExUtils.isValid accepts the incoming path,
 * DownloadTask first fetches it to a local file while a placeholder image and a progress ring are
 * shown; otherwise the path is used directly. Both routes then run the same setup: makeTiles
 * builds the timeline and sets the video URI, the VideoView's prepared callback reads the duration
 * and sets the initial range, and handleClickEvents wires play/pause, apply and cancel. Thumb
 * drags keep mStartPosition and mEndPosition in whole seconds. Apply hands them in milliseconds to
 * Utility.startTrim on a background task, and mOnVideoTrimListener shows a saving dialog and later
 * finishes the activity with the output path.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.views.ExCircleMediaBar;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.BackgroundTask;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.CustomRangeSeekBar;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.OnRangeSeekBarChangeListener;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.OnVideoTrimListener;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.TileView;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.Utility;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * All trim state is kept in whole seconds: mDuration, mStartPosition and mEndPosition are
 * converted to milliseconds only when seeking the VideoView or calling the trimmer.
 */
public class ExVideoSettingsActivity extends AppCompatActivity {

    private SquaredFrameLayout prevRoot;
    private LinearLayout linApplyContainer;
    private FrameLayout frameTools;
    private VideoView mVideoView;
    private ImageView imgPrev, playIcon;
    private ExCircleMediaBar videoDownloadProgress;
    private RelativeLayout mediaFooter;
    private TextView txtSetttingTitle, txtVideoTrimSeconds, txtVideoTrim;

    private String mPath, title_postfix;
    private String mPlaceHolderPath, dstFile;
    private int mDuration = 0;
    private int mTimeVideo = 0;
    private int mStartPosition = 0, mEndPosition = 0;
    private int trimIdx = 0;
    /**
     * Longest range selected when the video is prepared; a longer video starts with 0 to 60
     * seconds selected rather than its full length.
     */
    private int mMaxDuration = 60;//in seconds
    private Handler mHandler = new Handler();
    private MediaPlayer mMediaPlayer = null;


    // Timeline
    private CustomRangeSeekBar mCustomRangeSeekBarNew;
    private TileView tileView;

    private ProgressDialog mProgressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_video_settings);

        // mPath is either an address to download before editing or a local file path, decided by
        // ExUtils.isValid below; title_postfix only completes the header text.
        mPath = getIntent().getStringExtra("mPath");
        mPlaceHolderPath = getIntent().getStringExtra("mPlaceHolderPath");
        title_postfix = getIntent().getStringExtra("title_postfix");
        txtSetttingTitle = findViewById(R.id.txtSetttingTitle);

        txtSetttingTitle.setText("Edit " + title_postfix);

        prevRoot = findViewById(R.id.prevRoot);
        linApplyContainer = findViewById(R.id.linApplyContainer);
        frameTools = findViewById(R.id.frameTools);
        mediaFooter = findViewById(R.id.mediaFooter);
        mVideoView = findViewById(R.id.videoview);
        playIcon = findViewById(R.id.playIcon);
        videoDownloadProgress = findViewById(R.id.videoDownloadProgress);
        imgPrev = findViewById(R.id.imgPrev);

        // On this branch the placeholder image is shown first, and the download starts only once
        // Glide delivers that bitmap. If the placeholder fails to load, the download starts without it.
        if(ExUtils.isValid(mPath)) {
            Glide.with(this)
                    .asBitmap()
                    .load(mPlaceHolderPath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            imgPrev.setImageBitmap(resource);
                            imgPrev.setVisibility(View.VISIBLE);
                            videoDownloadProgress.setVisibility(View.VISIBLE);
                            new DownloadTask(ExVideoSettingsActivity.this).execute(mPath);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            videoDownloadProgress.setVisibility(View.VISIBLE);
                            new DownloadTask(ExVideoSettingsActivity.this).execute(mPath);
                        }
                    });
        }else {
            //get bitmap of video
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            // Local path: the frame at the sync point nearest one second (1,000,000 microseconds)
            // is stored in BitmapCache under Constants.IMAGE_EDITING_BITMAP.
            media.setDataSource(mPath);
            Bitmap bitmap = media.getFrameAtTime(1000000,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            try {
                media.release();
            } catch (Exception ignored) {
            }
            //store in singleton class
            BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_BITMAP, bitmap);


            // makeTiles must come first because onVideoPrepared writes to the seek bar and trim
            // labels it creates; the video URI itself is only set inside its posted runnable.
            makeTiles();

            // dstFile has to exist before apply is pressed, since the trim writes its output
            // there.
            getDestinationFile();
            mVideoView.setOnPreparedListener(onPreparedListener);
            mVideoView.setOnCompletionListener(onCompletionListener);

            mVideoView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            linApplyContainer.setVisibility(View.VISIBLE);

            handleClickEvents();
        }
    }

    /**
     * Asks MakeFileUtils for an output path under the module's videos directory and keeps it in
     * dstFile for the trim step.
     */
    private void getDestinationFile(){
        dstFile = MakeFileUtils.getDestinationVideoFile(this,
                MakeFileUtils.FILE_DIRECTORY +
                        MakeFileUtils.FILE_DIRECTORY_VIDEOS);
        ExLog.eLog("video trim destination", dstFile);
    }


    /**
     * Wires the preview tap, apply and cancel. The preview's tag holds the playing flag and is set
     * to false before any listener is attached, because setVideoPlayPauseAttributes casts it
     * straight to boolean.
     */
    private void handleClickEvents(){
        prevRoot.setTag(false);
        prevRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVideoPlayPauseAttributes();
            }
        });

        linApplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ExLog.dLog("video trim dtls", "mStartPosition " + mStartPosition + " , mEndPosition " + mEndPosition);

                // Selections shorter than three seconds are refused; start 10 and end 12 gives 2,
                // so the toast shows and no trim starts.
                if (mEndPosition - mStartPosition < 3) {
                    Toast.makeText(ExVideoSettingsActivity.this, getString(R.string.video_length_validation), Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(ExVideoSettingsActivity.this, Uri.parse(mPath));
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
                final File file = new File(mPath);

                // The field listener is copied into a local so the anonymous task can use it;
                // onTrimStarted runs here on the UI thread, so the saving dialog is up before the
                // background work begins.
                OnVideoTrimListener mOnVideoTrimListener = ExVideoSettingsActivity.this.mOnVideoTrimListener;
                if (mOnVideoTrimListener != null) {
                    mOnVideoTrimListener.onTrimStarted();
                }

                BackgroundTask.execute(
                        new BackgroundTask.Task("", 0L, "") {
                            @Override
                            public void execute() {
                                try {
                                    // Seconds become milliseconds for the trimmer: a start of 5
                                    // and an end of 20 pass 5000 and 20000. The result arrives
                                    // later through mOnVideoTrimListener.getResult.
                                    Utility.startTrim(file, dstFile, mStartPosition * 1000, mEndPosition * 1000, mOnVideoTrimListener);
                                } catch (final Throwable e) {
                                    // If the trim throws, the progress dialog is dismissed on the
                                    // UI thread and an error is shown, so the user can retry or
                                    // cancel.
                                    ExVideoSettingsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mProgressDialog != null) {
                                                mProgressDialog.dismiss();
                                            }
                                            Toast.makeText(ExVideoSettingsActivity.this, "Unable to trim video", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }
                );
            }
        });

        ImageView imgCanceEdit = findViewById(R.id.imgCanceEdit);
        imgCanceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Both listeners are attached before the posted runnable in makeTiles sets the URI, so the
     * duration and range setup runs once the video is prepared.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            onVideoPrepared(mediaPlayer);
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            onVideoCompleted();
        }
    };

    /**
     * Toggles playback using prevRoot's tag as the state. False means paused, so a tap starts the
     * video and hides the play icon; true means playing, so a tap pauses and shows the icon.
     */
    public void setVideoPlayPauseAttributes(){
        if (!(boolean) prevRoot.getTag()) {//play

            prevRoot.setTag(true);
            mVideoView.start();
            playIcon.setVisibility(View.GONE);

        } else {//pause

            prevRoot.setTag(false);
            mVideoView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity if it is destroyed while a
        // trim is saving.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * At the end of playback this rewinds to the selection start. The tag is still true from the
     * last play tap, so the toggle flips it to false, pauses and shows the play icon, ready to
     * play again from the start.
     */
    private void onVideoCompleted() {
        mVideoView.seekTo(mStartPosition * 1000);
        mVideoView.pause();
        setVideoPlayPauseAttributes();
    }

    private void onVideoPrepared(@NonNull MediaPlayer mp) {
        // getDuration reports milliseconds and integer division truncates, so 45,800 ms becomes 45
        // seconds.
        mDuration = mVideoView.getDuration() / 1000;
        setSeekBarPosition();
    }

    private void setSeekBarPosition() {
        // Videos at least mMaxDuration long start with 0 to 60 selected and the thumbs moved to
        // matching percentages; a 120-second video puts the end thumb at 60 * 100 / 120 = 50.
        // Shorter videos select their whole length and the thumbs are not moved.
        if (mDuration >= mMaxDuration) {
            mStartPosition = 0;
            mEndPosition = mMaxDuration;

            mCustomRangeSeekBarNew.setThumbValue(0, (mStartPosition * 100) / mDuration);
            mCustomRangeSeekBarNew.setThumbValue(1, (mEndPosition * 100) / mDuration);

        } else {
            mStartPosition = 0;
            mEndPosition = mDuration;
        }
        mTimeVideo = mDuration;
        mCustomRangeSeekBarNew.initMaxWidth();
        mVideoView.seekTo(mStartPosition * 1000);

        // The leading zero for values under 10 does not change the parsed number; only the split
        // into minutes and seconds matters, so 75 gives 1 and 15.
        String strStartSeconds = "" + mStartPosition;
        if (mStartPosition < 10)
            strStartSeconds = "0" + mStartPosition;

        int startMinutes = Integer.parseInt(strStartSeconds) / 60;
        int startSeconds = Integer.parseInt(strStartSeconds) % 60;

        String strEndSeconds = "" + mEndPosition;
        if (mEndPosition < 10)
            strEndSeconds = "0" + mEndPosition;

        int endMinutes = Integer.parseInt(strEndSeconds) / 60;
        int endSeconds = Integer.parseInt(strEndSeconds) % 60;

        try {

            // Both ends are parsed as mm:ss, and their difference in milliseconds, converted back
            // to seconds, is the length shown; 00:05 to 01:15 gives 70 seconds.
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            Date d1 = format.parse(String.format(Locale.US,"%02d:%02d", startMinutes, startSeconds));
            Date d2 = format.parse(String.format(Locale.US,"%02d:%02d", endMinutes, endSeconds));
            long diff = d2.getTime() - d1.getTime();

            long seconds
                    = TimeUnit.MILLISECONDS.toSeconds(diff);

            txtVideoTrimSeconds.setText(seconds + " seconds");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The range label is always two-digit padded, for example 00:05 - 01:15.
        txtVideoTrim.setText(
                String.format(Locale.US, "%02d:%02d - %02d:%02d", startMinutes,
                                                            startSeconds, endMinutes, endSeconds));
    }


    ///Slider code-----------------------------
    //

    OnVideoTrimListener mOnVideoTrimListener = new OnVideoTrimListener() {
        @Override
        public void onTrimStarted() {
            // Called from the apply handler on the UI thread, so the dialog can be built and shown
            // directly.
            mProgressDialog = new ProgressDialog(ExVideoSettingsActivity.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            final int textSize = getResources().getDimensionPixelSize(R.dimen.text_15);
            SpannableString span1 = new SpannableString("Saving....");
            // The span covers all ten characters of "Saving...." and sizes them to the text_15
            // dimension in pixels; the end index has to match the string's length.
            span1.setSpan(new AbsoluteSizeSpan(textSize), 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            mProgressDialog.setTitle(TextUtils.concat(span1));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public void getResult(final Uri uri) {
            // Dismissing the dialog and returning the result are posted to the UI thread, so this
            // works whatever thread the trimmer calls back on.
            ExVideoSettingsActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    mProgressDialog.dismiss();
                    mProgressDialog.dismiss();

                    // The path of the URI returned by the trimmer is what sendResult puts under
                    // INTENT_VIDEO_FILE.
                    sendResult(uri.getPath());
                }
            });
        }
    };

    /**
     * Passes the video URI to the timeline TileView.
     */
    private void setBitmap(Uri uri) {
        tileView.setVideo(uri);
    }


    ///All code for timeline views---------------------------------------
    //

    public void makeTiles() {
        try {

            // Clearing frameTools first means the inflated timeline replaces any earlier one
            // instead of stacking beside it.
            frameTools.removeAllViews();

            View timeLineView = getLayoutInflater().inflate(R.layout.view_video_trim_tiles, null);

            // These labels live in the inflated timeline, so they stay null until this runs, and
            // both setSeekBarPosition and onSeekThumbs write to them.
            txtVideoTrimSeconds = timeLineView.findViewById(R.id.txtVideoTrimSeconds);
            txtVideoTrim = timeLineView.findViewById(R.id.txtVideoTrim);

            tileView = timeLineView.findViewById(R.id.timeLineView);
            // Posted so that it runs after the timeline has been added to frameTools below;
            // setting the URI here is what leads to onPreparedListener firing.
            tileView.post(new Runnable() {
                @Override
                public void run() {
                    setBitmap(Uri.parse(mPath));
                    mVideoView.setVideoURI(Uri.parse(mPath));
                }
            });
            mCustomRangeSeekBarNew = timeLineView.findViewById(R.id.timeLineBar);

            frameTools.addView(timeLineView);


            // onSeek updates the positions while a thumb is dragged, onSeekStart rewinds to the
            // current start and pauses, and onCreate and onSeekStop do nothing.
            mCustomRangeSeekBarNew.addOnRangeSeekBarListener(new OnRangeSeekBarChangeListener() {
                @Override
                public void onCreate(CustomRangeSeekBar customRangeSeekbar, int index, float value) {
                }

                @Override
                public void onSeek(CustomRangeSeekBar customRangeSeekbar, int index, float value) {
                    onSeekThumbs(index, value);
                }

                @Override
                public void onSeekStart(CustomRangeSeekBar customRangeSeekbar, int index, float value) {
                    if (mVideoView != null) {
                        mVideoView.seekTo(mStartPosition * 1000);
                        mVideoView.pause();
                    }
                }

                @Override
                public void onSeekStop(CustomRangeSeekBar customRangeSeekbar, int index, float value) {
                    onStopSeekThumbs();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();


        }
    }


    /**
     * Finishes with RESULT_OK and the trimmed file path. isEdited is false only when the selection
     * still spans the whole video, 0 to mDuration.
     */
    private void sendResult(String videoURI) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_VIDEO_FILE", videoURI);

        if(mStartPosition == 0 && mEndPosition == mDuration){
            bundle.putBoolean("isEdited", false);
        }else
            bundle.putBoolean("isEdited", true);


        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Called when a thumb is dragged
     */
    private void onSeekThumbs(int index, float value) {
        switch (index) {
            case 0: {
                // value is a percentage of the bar, so for a 90-second video a value of 25.5 gives
                // (int) (90 * 25.5 / 100) = 22 seconds. Index 0 is the start thumb and 1 the end
                // thumb; any other index changes neither position.
                mStartPosition = (int) (mDuration * value / 100L);
                mVideoView.seekTo(mStartPosition * 1000);
            }
            break;
            case 1: {
                mEndPosition = (int) (mDuration * value / 100L);
                mVideoView.seekTo(mEndPosition * 1000);
            }
            break;
        }
        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(),
                "index = " + index + " , value = " + value + " ,mDuration = " + mDuration + " , mStartPosition = " + mStartPosition + " , mEndPosition = " + mEndPosition);
        mTimeVideo = mEndPosition - mStartPosition;

        // The labels are rebuilt with the same formatting as setSeekBarPosition, using the new
        // positions.
        String strStartSeconds = "" + mStartPosition;
        if (mStartPosition < 10)
            strStartSeconds = "0" + mStartPosition;

        int startMinutes = Integer.parseInt(strStartSeconds) / 60;
        int startSeconds = Integer.parseInt(strStartSeconds) % 60;

        String strEndSeconds = "" + mEndPosition;
        if (mEndPosition < 10)
            strEndSeconds = "0" + mEndPosition;

        int endMinutes = Integer.parseInt(strEndSeconds) / 60;
        int endSeconds = Integer.parseInt(strEndSeconds) % 60;

        try {

            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            Date d1 = format.parse(String.format(Locale.US,"%02d:%02d", startMinutes, startSeconds));
            Date d2 = format.parse(String.format(Locale.US,"%02d:%02d", endMinutes, endSeconds));
            long diff = d2.getTime() - d1.getTime();

            long seconds
                    = TimeUnit.MILLISECONDS.toSeconds(diff);

            txtVideoTrimSeconds.setText(seconds + " seconds");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        txtVideoTrim.setText(
                String.format(Locale.US, "%02d:%02d - %02d:%02d", startMinutes,
                        startSeconds, endMinutes, endSeconds));
    }

    /**
     * Called when the thumb stops being dragged
     */
    private void onStopSeekThumbs() {
    }


    ///Download video code--------------------------------------------
    //
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Local file the download is written to; on success it replaces mPath.
         */
        private String mDownloadedPath = "";
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            // Acquired without a timeout, so it stays held until onPostExecute releases it.
            mWakeLock.acquire();

        }

        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // sUrl[0] is the remote mPath passed to execute in onCreate.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any returned string is taken by onPostExecute as an error message; null
                    // means success.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The body is streamed to a new local video path supplied by ExUtils in 4096-byte
                // chunks.
                mDownloadedPath = ExUtils.getVideoFilePath();
                output = new FileOutputStream(mDownloadedPath);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure is returned as the exception's text and shown in the error toast.
                return e.toString();
            } finally {
                // Streams and the connection are closed on every exit: success, early return or
                // exception.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Drives the circular progress bar shown over the placeholder.
            videoDownloadProgress.setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(String result) {
            // The wake lock is released first, whether the download succeeded or failed.
            mWakeLock.release();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else {
                // On success mPath switches to the local copy, and the same setup as onCreate's
                // local branch runs, followed by hiding the placeholder image and progress bar.
                mPath = mDownloadedPath;

                makeTiles();

                getDestinationFile();
                mVideoView.setOnPreparedListener(onPreparedListener);
                mVideoView.setOnCompletionListener(onCompletionListener);

                handleClickEvents();

                mVideoView.setVisibility(View.VISIBLE);
                imgPrev.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                linApplyContainer.setVisibility(View.VISIBLE);
                videoDownloadProgress.setVisibility(View.INVISIBLE);

                Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
