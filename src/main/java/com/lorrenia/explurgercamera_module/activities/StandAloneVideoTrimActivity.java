/*
 * Walks the user through trimming, one at a time, each video in an incoming media list that runs
 * longer than 60 seconds, then returns the updated list as the activity result. onCreate queues
 * those videos and makeTiles builds the timeline strip and loads the current one; the prepared
 * callback sets an initial range, and the seek bar callbacks move its start and end. The apply
 * button starts a background trim whose listener swaps the trimmed path into the list and then
 * either loads the next queued video or finishes. Range state is kept in whole seconds in
 * mStartPosition and mEndPosition, mPath names the current source, and trimIdx indexes mTrimList.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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

public class StandAloneVideoTrimActivity extends AppCompatActivity {

    private TextView txtVideoTrim;
    private TextView txtVideoTrimSeconds,txtSetttingTitle;
    private VideoView mVideoView;

    private String mPath;
    private String dstFile;

    private SquaredFrameLayout prevRoot;
    private CustomRangeSeekBar mCustomRangeSeekBarNew;

    /**
     * mList holds every item passed in and is what gets returned; mTrimList holds only the
     * over-60-second videos, processed in order by trimIdx.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList<>();
    private ArrayList<UploadImageModel> mTrimList = new ArrayList<>();

    private LinearLayout linApplyContainer;
    private TextView txtProcess;
    private TileView tileView;

    private FrameLayout frameTools;

    /**
     * These values are whole seconds; they are multiplied by 1000 wherever VideoView or the
     * trimmer needs milliseconds. mMaxDuration caps the initial selection at 60 seconds.
     */
    private int mDuration = 0;
    private int mTimeVideo = 0;
    private int mStartPosition = 0;
    private int mEndPosition = 0;
    private int mMaxDuration = 60;

    private Handler mHandler = new Handler();

    private ImageView playIcon;

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * The Boolean tag on prevRoot records whether playback is running; each call flips it and
     * starts or pauses the video, hiding the play icon while playing. The tag must already hold a
     * Boolean, as onCreate sets it, or unboxing the cast throws.
     */
    public void setVideoPlayPauseAttributes(){
        boolean state = (boolean) prevRoot.getTag();
        if (!state) {
            prevRoot.setTag(true);
            mVideoView.start();
            playIcon.setVisibility(View.GONE);
        }else {
            prevRoot.setTag(false);
            mVideoView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand_alone_video_trim);

        txtProcess = findViewById(R.id.txtProcess);
        txtSetttingTitle = findViewById(R.id.txtSetttingTitle);
        linApplyContainer = findViewById(R.id.linApplyContainer);
        frameTools = findViewById(R.id.frameTools);
        mVideoView = findViewById(R.id.videoview);
        playIcon = findViewById(R.id.playIcon);
        prevRoot = findViewById(R.id.prevRoot);
        prevRoot.setTag(false);
        prevRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoPlayPauseAttributes();
            }
        });

        // The caller must supply a serializable ArrayList under "mediaList"; backNavigation
        // returns the result under the same key.
        mList.addAll((ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList"));

        // Only video items whose duration, read as milliseconds, exceeds 60 whole seconds are
        // queued; 61000 ms gives 61 and is queued, while 60900 ms truncates to 60 and is not.
        // Items whose duration fails to parse are left out of the queue but stay in mList.
        for (int i=0; i<mList.size(); i++){
            UploadImageModel model = mList.get(i);
            if (model.get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)){
                try {
                    long seconds = Long.valueOf(model.get_mDuration());
                    if (TimeUnit.MILLISECONDS.toSeconds(seconds) > 60){
                        mTrimList.add(model);
                    }
                }catch (Exception e){
                    // duration not numeric, skip this item
                }
            }
        }

        // Takes the first queued video as the current source and shows progress as position over
        // total, such as "1/3" while trimIdx is still 0.
        for (int i=0; i<mTrimList.size(); i++){
            try {
                long seconds = Long.valueOf(mTrimList.get(i).get_mDuration());
                if (TimeUnit.MILLISECONDS.toSeconds(seconds) > 60){
                    mPath = mTrimList.get(i).get_mPath();
                    txtSetttingTitle.setText((trimIdx+1)+"/"+mTrimList.size());
                    break;
                }
            }catch (Exception e){
                // duration not numeric, skip this item
            }
        }

        // makeTiles must run before any prepare callback, since it creates the seek bar and the
        // text views that onVideoPrepared writes to.
        makeTiles();

        getDestinationFile();

        // With only one video queued, the apply button reads "Finish" from the start.
        if (trimIdx == mTrimList.size() - 1) {
            txtProcess.setText("Finish");
        }

        mVideoView.setOnPreparedListener(onPreparedListener);
        mVideoView.setOnCompletionListener(onCompletionListener);

        linApplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropVideo();
            }
        });

    }

    /**
     * Selections shorter than 3 seconds are rejected with a toast before anything else runs.
     * onTrimStarted shows the progress dialog, and Utility.startTrim receives the same listener,
     * so its getResult can advance to the next video.
     */
    private void cropVideo() {
        if ((mEndPosition - mStartPosition) < 3) {
            Toast.makeText(this, getString(R.string.video_length_validation), Toast.LENGTH_LONG).show();
            return;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this, Uri.parse(mPath));
        try {
            mediaMetadataRetriever.release();
        } catch (Exception ignored) {
        }
        final File file = new File(mPath);
        if (mOnVideoTrimListener != null)
            mOnVideoTrimListener.onTrimStarted();
        // The trim runs off the main thread; the range is converted from seconds to milliseconds,
        // so 30 to 90 s becomes 30000 to 90000. A failure dismisses the dialog on the UI thread
        // and leaves the current video loaded for another attempt.
        BackgroundTask.execute(new BackgroundTask.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    Utility.startTrim(file, dstFile, mStartPosition * 1000, mEndPosition * 1000, mOnVideoTrimListener);
                } catch (final Throwable e) {
                    // A trim failure closes the progress dialog and is shown to the user, who can
                    // retry or go back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            Toast.makeText(StandAloneVideoTrimActivity.this, "Unable to trim video", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a new output path from the external storage root, the app name and the current epoch
     * milliseconds, so each trim writes to its own file; it is called again for every queued
     * video.
     */
    private void getDestinationFile() {
        long fileName = new Date().getTime();
        dstFile = Environment.getExternalStorageDirectory()+"/"+ getString(R.string.app_name)+""+fileName+".mp4";
    }

    /**
     * These listener fields are shared by every queued video and are attached again after each
     * trim.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            onVideoPrepared(mp);
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            onVideoCompleted();
        }
    };

    /**
     * At the end of playback the video rewinds to the range start; when the tag still reads true
     * from playing, the toggle flips it to false, pauses and shows the play icon.
     */
    private void onVideoCompleted() {
        mVideoView.seekTo(mStartPosition*1000);
        mVideoView.pause();
        setVideoPlayPauseAttributes();
    }

    private void onVideoPrepared(@NonNull MediaPlayer mp) {
        // VideoView reports milliseconds and integer division drops the fraction, so 125400 ms
        // becomes 125 seconds.
        mDuration = mVideoView.getDuration()/1000;
        setSeekBarPosition();
    }

    private void setSeekBarPosition() {

        // A long video starts with its first 60 seconds selected and the thumbs placed as
        // percentages; for 150 s the end thumb goes to 60*100/150 = 40. A shorter video selects
        // its full length without moving the thumbs.
        if (mDuration >= mMaxDuration) {
            mStartPosition = 0;
            mEndPosition = mMaxDuration;
            mCustomRangeSeekBarNew.setThumbValue(0,(mStartPosition*100/mDuration));
            mCustomRangeSeekBarNew.setThumbValue(1,(mEndPosition*100/mDuration));

        } else {
            mStartPosition = 0;
            mEndPosition = mDuration;
        }
        mTimeVideo = mDuration;
        mCustomRangeSeekBarNew.initMaxWidth();

        mVideoView.seekTo(mStartPosition*1000);

        String hStart = mStartPosition+"";
        if (mStartPosition < 10)
            hStart = "0" + mStartPosition;
        // Splits seconds into minutes and seconds for mm:ss display, so 90 gives 1 and 30.
        int mStartMinutes = Integer.parseInt(hStart) / 60;
        int mStartSeconds = Integer.parseInt(hStart) % 60;

        String hEnd = mEndPosition+"";
        if (mEndPosition < 10)
            hEnd = "0" + mEndPosition;
        int mEndMinutes = Integer.parseInt(hEnd) / 60;
        int mEndSeconds = Integer.parseInt(hEnd) % 60;

        try {

            // Parsing both times with the same pattern and subtracting gives the span in
            // milliseconds; 00:00 to 01:00 yields 60000 ms, shown as "60 seconds".
            SimpleDateFormat f12 = new SimpleDateFormat("mm:ss");
            Date date1 = f12.parse(String.format(Locale.US,"%02d:%02d", mStartMinutes, mStartSeconds));
            Date date2 = f12.parse(String.format(Locale.US,"%02d:%02d", mEndMinutes, mEndSeconds));

            long mills = date2.getTime() - date1.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(mills);

            txtVideoTrimSeconds.setText(seconds+" seconds");

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Shows the selected range, such as "00:00 - 01:00".
        txtVideoTrim.setText(String.format(Locale.US,"%02d:%02d", mStartMinutes, mStartSeconds) +"" +
                " - " +String.format(Locale.US,"%02d:%02d", mEndMinutes, mEndSeconds) );

    }

    /**
     * Returns mList with any trimmed paths swapped in. It runs both on back press and after the
     * last trim, so leaving early returns a list where only the videos trimmed so far point at new
     * files.
     */
    public void backNavigation(){

        Intent intent = new Intent();
        intent.putExtra("mediaList",this.mList);
        setResult(RESULT_OK,intent);
        finish();
    }

    private ProgressDialog mProgressDialog;

    /**
     * onTrimStarted builds a spinner dialog that cannot be cancelled; it stays up until getResult
     * or the failure path in cropVideo dismisses it.
     */
    OnVideoTrimListener mOnVideoTrimListener = new OnVideoTrimListener() {
        @Override
        public void onTrimStarted() {
            mProgressDialog = new ProgressDialog(StandAloneVideoTrimActivity.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setTitle("Saving....");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        public void getResult(final Uri uri) {
            mProgressDialog.dismiss();

            // Clears the range so nothing from the finished video carries over before the next
            // video's prepare callback sets new values.
            mDuration = 0;
            mTimeVideo = 0;
            mStartPosition = 0;
            mEndPosition = 0;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Every video item whose path equals the current source is pointed at the
                    // trimmed file, so duplicate entries for the same file are all updated.
                    for (int i = 0 ; i < mList.size(); i++){
                        UploadImageModel model = mList.get(i);
                        if (model.get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)
                                && model.get_mPath().equals(mPath)) {
                            model.set_mPath(uri.getPath());
                        }
                    }
                    // Past the last queued video the activity returns its result; otherwise the
                    // next video gets a fresh tile strip, title, output path and listeners.
                    trimIdx++;
                    if (trimIdx > mTrimList.size() - 1){
                        backNavigation();
                    }else {
                        mPath = mTrimList.get(trimIdx).get_mPath();
                        txtSetttingTitle.setText((trimIdx+1)+"/"+mTrimList.size());
                        makeTiles();
                        getDestinationFile();
                        mVideoView.setOnPreparedListener(onPreparedListener);
                        mVideoView.setOnCompletionListener(onCompletionListener);
                        if (trimIdx == mTrimList.size() - 1) {
                            txtProcess.setText("Finish");
                        }
                    }

                }
            });
        }
    };

    private void setBitmap(Uri fileUri) {
        tileView.setVideo(fileUri);
    }

    private int trimIdx = 0;
    /**
     * Rebuilds the timeline area: the previous strip is removed and a new one inflated, and the
     * text view, tile view and seek bar fields are rebound, so they always refer to the current
     * video's views. Setting the tiles and video URI is posted to tileView so it runs on a later
     * main-loop pass, after the strip has been added to frameTools.
     */
    public void makeTiles(){

        try {

            frameTools.removeAllViews();
            LayoutInflater layoutInflater = getLayoutInflater();
            View mHorizontalTools = layoutInflater.inflate(R.layout.view_video_trim_tiles, null);

            txtVideoTrimSeconds = mHorizontalTools.findViewById(R.id.txtVideoTrimSeconds);
            txtVideoTrim = mHorizontalTools.findViewById(R.id.txtVideoTrim);
            tileView = mHorizontalTools.findViewById(R.id.timeLineView);
            tileView.post(new Runnable() {
                @Override
                public void run() {
                    setBitmap(Uri.parse(mPath));
                    mVideoView.setVideoURI(Uri.parse(mPath));
                }
            });
            mCustomRangeSeekBarNew = mHorizontalTools.findViewById(R.id.timeLineBar);
            frameTools.addView(mHorizontalTools);

            mCustomRangeSeekBarNew.addOnRangeSeekBarListener(new OnRangeSeekBarChangeListener() {
                @Override
                public void onCreate(CustomRangeSeekBar customRangeSeekBarNew, int index, float value) {
                    // Do nothing
                }

                @Override
                public void onSeek(CustomRangeSeekBar customRangeSeekBarNew, int index, float value) {
                    onSeekThumbs(index, value);
                }

                @Override
                public void onSeekStart(CustomRangeSeekBar customRangeSeekBarNew, int index, float value) {
                    // Starting a drag rewinds to the range start and pauses, so the preview
                    // follows the thumbs rather than playing on.
                    if (mVideoView != null){
                        mVideoView.seekTo(mStartPosition*1000);
                        mVideoView.pause();
                    }
                }

                @Override
                public void onSeekStop(CustomRangeSeekBar customRangeSeekBarNew, int index, float value) {
                    onStopSeekThumbs();
                }
            });

        }catch (Exception e){

            e.printStackTrace();
        }

    }


    private void onStopSeekThumbs() {
    }

    /**
     * Index 0 moves the start and index 1 the end; value is a percentage of the duration, so 25.0
     * on a 120 s video gives (int)(120*25/100) = 30 s. The preview seeks to whichever edge moved.
     */
    private void onSeekThumbs(int index, float value) {

        switch (index) {
            case 0: {
                mStartPosition = (int) ((mDuration * value) / 100L);
                mVideoView.seekTo(mStartPosition * 1000);
                break;
            }
            case 1: {
                mEndPosition = (int) ((mDuration * value) / 100L);
                mVideoView.seekTo(mEndPosition * 1000);
                break;
            }
        }

        // The labels below are recomputed as in setSeekBarPosition; a start of 30 and an end of 90
        // show "00:30 - 01:30" and "60 seconds".
        mTimeVideo = mEndPosition - mStartPosition;

        String hStart = mStartPosition+"";
        if (mStartPosition < 10)
            hStart = "0" + mStartPosition;
        int mStartMinutes = Integer.parseInt(hStart) / 60;
        int mStartSeconds = Integer.parseInt(hStart) % 60;

        String hEnd = mEndPosition+"";
        if (mEndPosition < 10)
            hEnd = "0" + mEndPosition;
        int mEndMinutes = Integer.parseInt(hEnd) / 60;
        int mEndSeconds = Integer.parseInt(hEnd) % 60;

        try {

            SimpleDateFormat f12 = new SimpleDateFormat("mm:ss");
            Date date1 = f12.parse(String.format(Locale.US,"%02d:%02d", mStartMinutes, mStartSeconds));
            Date date2 = f12.parse(String.format(Locale.US,"%02d:%02d", mEndMinutes, mEndSeconds));

            long mills = date2.getTime() - date1.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(mills);
            txtVideoTrimSeconds.setText(seconds+" seconds");

        } catch (ParseException e) {
            e.printStackTrace();
        }

        txtVideoTrim.setText(String.format(Locale.US,"%02d:%02d", mStartMinutes, mStartSeconds) +"" +
                " - " +String.format(Locale.US,"%02d:%02d", mEndMinutes, mEndSeconds) );

    }
}
