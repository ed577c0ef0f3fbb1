/*
 * Lets the user choose a time range of a video and saves that range as a new file, returning the
 * file's path to the calling activity. onCreate reads the source path and title from the intent
 * and caches a frame from one second in. It then builds the timeline tiles and range seek bar
 * before attaching the video view listeners. Once the video is prepared, the range defaults to the
 * first 60 seconds or the whole clip, and dragging the thumbs updates the start and end seconds,
 * the preview position and the labels. Apply runs the trim on a background task, and the trim
 * listener shows a progress dialog until the result closes the activity.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.models.FilterModel;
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
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ExVideoSettingsTest1Activity extends AppCompatActivity implements FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener {

    /**
     * All positions and lengths here are whole seconds. mDuration is the clip length,
     * mStartPosition and mEndPosition bound the selected range, and mTimeVideo holds its span.
     */
    private int mDuration = 0;
    private int mTimeVideo = 0;
    private int mStartPosition = 0;
    private int mEndPosition = 0;

    /**
     * The default range chosen in setSeekBarPosition never exceeds this many seconds.
     */
    private int mMaxDuration = 60;

    /**
     * Output path for the trimmed clip, built once in setUpVideoView before any trim can start.
     */
    private String dstFile;

    private Handler mHandler = new Handler();

    private CustomRangeSeekBar mCustomRangeSeekBarNew;

    private MediaPlayer mMediaPlayer = null;

    private SquaredFrameLayout prevRoot;
    private LinearLayout linApplyContainer;

    private FrameLayout frameTools;
    private RelativeLayout mediaFooter;

    private VideoView mVideoView;
    private ImageView playIcon;
    private TileView tileView;
    private TextView txtVideoTrimSeconds;
    private TextView txtVideoTrim;

    private TextView txtSetttingTitle;

    private String title_postfix;
    private String mPath;
    /**
     * Toggles playback using prevRoot's tag as the playing flag. The cast unboxes the tag, so the
     * tag must hold a Boolean before the first call. The play icon is shown only while paused.
     */
    public void setVideoPlayPauseAttributes(){
        if ((boolean)prevRoot.getTag()==false){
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
        setContentView(R.layout.activity_ex_video_settings_test1);

        // Both extras come from the launching intent; mPath is used as a file path and also parsed
        // as a Uri.
        mPath =  getIntent().getStringExtra("mPath");
        title_postfix =  getIntent().getStringExtra("title_postfix");
        MediaMetadataRetriever retriever = null;
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mPath);
        // Grabs the sync frame nearest to 1,000,000 microseconds (one second) and caches it under
        // the shared image-editing key for other screens to read.
        BitmapCache.getInstance().saveBitmapToCacheV1(Constants.IMAGE_EDITING_BITMAP, retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtSetttingTitle = (TextView) findViewById(R.id.txtSetttingTitle);

        txtSetttingTitle.setText("Edit " + title_postfix);

        prevRoot = (SquaredFrameLayout) findViewById(R.id.prevRoot);
        linApplyContainer = findViewById(R.id.linApplyContainer);
        frameTools = (FrameLayout) findViewById(R.id.frameTools);
        mediaFooter = (RelativeLayout) findViewById(R.id.mediaFooter);
        mVideoView = (VideoView)findViewById(R.id.videoview);
        playIcon = (ImageView)findViewById(R.id.playIcon);

        // Starts in the paused state so the first tap on the preview plays the video.
        prevRoot.setTag(false);

        prevRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVideoPlayPauseAttributes();
            }
        });

        // makeTiles must run first because it creates the seek bar and labels that
        // setSeekBarPosition uses once the video is prepared. It also posts the call that sets the
        // video Uri, so the listeners registered by setUpVideoView are in place before preparation
        // starts.
        makeTiles();
        setUpVideoView();

        linApplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both positions are whole seconds, so any range shorter than three seconds is
                // rejected; for example, 10 to 12 gives 2 and shows the validation toast.
                if (mEndPosition - mStartPosition < 3) {
                    Toast.makeText(ExVideoSettingsTest1Activity.this, getString(R.string.video_length_validation), Toast.LENGTH_LONG).show();
                    return;
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(ExVideoSettingsTest1Activity.this, Uri.parse(mPath));
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File file = new File(mPath);
                // The listener shows a modal, non-cancelable progress dialog, which stays up until
                // getResult, or a failed trim, dismisses it.
                if (mOnVideoTrimListener != null) {
                    mOnVideoTrimListener.onTrimStarted();
                }

                BackgroundTask.execute(new BackgroundTask.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // Converts the second-based bounds to milliseconds; for example, 5 to
                            // 20 seconds becomes 5000 to 20000.
                            Utility.startTrim(file, dstFile, mStartPosition * 1000, mEndPosition * 1000, mOnVideoTrimListener);
                        } catch (final Throwable e) {
                            // A failure closes the progress dialog and is shown to the user,
                            // who can retry or go back.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    Toast.makeText(ExVideoSettingsTest1Activity.this, "Unable to trim video", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });

            }
        });

        makeBottomNavigation();
    }

    public void setUpVideoView(){
        // Builds the path from the external storage root, the app name and the current epoch
        // milliseconds, so each opening of the screen gets a distinct name.
        dstFile = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + new Date().getTime() + ".mp4";
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared(mp);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoCompleted();
            }
        });
    }

    private void makeBottomNavigation() {
        // Clears the footer first so that calling this again replaces the menu instead of stacking
        // a second copy.
        mediaFooter.removeAllViews();
        View footerView = getLayoutInflater().inflate(R.layout.video_settings_bottom_navigation, null);
        TextView txt_menu_Trim = (TextView) footerView.findViewById(R.id.txt_menu_Trim);
        TextView txt_menu_Filter = (TextView) footerView.findViewById(R.id.txt_menu_Filter);
        txt_menu_Filter.setVisibility(View.GONE);
        mediaFooter.addView(footerView);
        // The "T" tag marks the trim menu as the active one, matching the selected styling applied
        // just below.
        mediaFooter.setTag("T");
        makeBottomMenuGradient(txt_menu_Trim, true);
        makeBottomMenuGradient(txt_menu_Filter, false);
    }
    /**
     * Styles a menu item as an oval badge: selected items get white text on the blue fill with a
     * white border, and unselected items get black text on white with a blue border.
     */
    private void makeBottomMenuGradient(TextView textView, boolean selected) {
        GradientDrawable gd = new GradientDrawable();
        if (selected) {
            textView.setTextColor(Color.WHITE);
            gd.setColor(getResources().getColor(R.color.ex_blue));
            gd.setStroke(2, Color.WHITE);


        } else {
            textView.setTextColor(Color.BLACK);
            gd.setColor(getResources().getColor(com.lorrenia.resources.R.color.white));
            gd.setStroke(2, getResources().getColor(R.color.ex_blue));

        }
        gd.setShape(GradientDrawable.OVAL);
        textView.setBackground(gd);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void onVideoCompleted() {
        // Rewinds to the range start on completion. The toggle then sees the playing flag as true,
        // flips it to false, pauses and shows the play icon.
        mVideoView.seekTo(mStartPosition * 1000);
        mVideoView.pause();
        setVideoPlayPauseAttributes();
    }

    private void onVideoPrepared(@NonNull MediaPlayer mp) {
        // getDuration is in milliseconds, and the integer division truncates it to seconds; for
        // example, 59999 ms becomes 59.
        mDuration = (int) mVideoView.getDuration() / 1000;

        setSeekBarPosition();
    }

    private void setSeekBarPosition() {

        // Clips of 60 seconds or more get a 0–60 range, with the thumbs placed as percentages; for
        // a 120-second clip the end thumb is set to 60*100/120 = 50. Shorter clips select the
        // whole length, and the thumbs are left as they are. The division only runs in this
        // branch, where mDuration is at least 60.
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

        // The zero padding does not change the number parsed back, so the minutes and seconds are
        // just the position divided and taken modulo 60; for example, 75 gives 1 and 15.
        String sStart = "" + mStartPosition;
        if (mStartPosition < 10) {
            sStart = "0" + mStartPosition;
        }
        int mSMin = Integer.parseInt(sStart) / 60;
        int mSSec = Integer.parseInt(sStart) % 60;

        String sEnd = "" + mEndPosition;
        if (mEndPosition < 10) {
            sEnd = "0" + mEndPosition;
        }
        int mEMin = Integer.parseInt(sEnd) / 60;
        int mESec = Integer.parseInt(sEnd) % 60;

        // Parses both times as mm:ss and subtracts them to get the span in seconds; for example,
        // start 00:05 and end 01:15 give 70 seconds.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            Date date1 = sdf.parse(String.format(Locale.US, "%02d:%02d", mSMin, mSSec));
            Date date2 = sdf.parse(String.format(Locale.US, "%02d:%02d", mEMin, mESec));
            long different = date2.getTime() - date1.getTime();
            long differenceInSeconds = TimeUnit.MILLISECONDS.toSeconds(different);

            txtVideoTrimSeconds.setText(differenceInSeconds+" seconds");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows the range as start and end in mm:ss, such as "00:05 - 01:15".
        txtVideoTrim.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", mSMin, mSSec, mEMin, mESec));
    }

    private ProgressDialog mProgressDialog;

    /**
     * Drives the progress dialog around a trim. onTrimStarted creates and shows it, and getResult
     * dismisses it, so getResult relies on onTrimStarted having run first.
     */
    OnVideoTrimListener mOnVideoTrimListener = new OnVideoTrimListener() {

        @Override
        public void onTrimStarted() {
            mProgressDialog = new ProgressDialog(ExVideoSettingsTest1Activity.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setTitle("Saving....");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public void getResult(final Uri uri) {
            // Hands the trimmed file's path back under the INTENT_VIDEO_FILE key with RESULT_OK,
            // then closes the screen.
            mProgressDialog.dismiss();
            Bundle b=new Bundle();
            b.putString("INTENT_VIDEO_FILE", uri.getPath());
            Intent in1 = new Intent();
            in1.putExtras(b);
            setResult(RESULT_OK,in1);
            finish();
        }
    };
    /**
     * Gives the tile strip the video Uri so it can draw its thumbnails.
     */
    private void setBitmap(Uri uri)  {
        tileView.setVideo(uri);
    }
    public void makeTiles(){
        // view_video_trim_tiles
        try {
            // Clears the tools frame so that a repeated call leaves only one timeline in it.
            frameTools.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.view_video_trim_tiles, null);
            txtVideoTrimSeconds = view.findViewById(R.id.txtVideoTrimSeconds);
            txtVideoTrim = view.findViewById(R.id.txtVideoTrim);
            tileView = view.findViewById(R.id.timeLineView);
            // Load the video once the tile view has been laid out
            tileView.post(new Runnable() {
                public void run() {
                    setBitmap(Uri.parse(mPath));
                    mVideoView.setVideoURI(Uri.parse(mPath));
                }
            });

            // The seek bar reports thumb positions as percentages of the clip; index 0 is the
            // start thumb and index 1 is the end thumb.
            mCustomRangeSeekBarNew = view.findViewById(R.id.timeLineBar);
            frameTools.addView(view);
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
                    // When a drag begins, the preview is moved to the range start and paused.
                    if (mVideoView != null) {
                        mVideoView.seekTo(mStartPosition * 1000);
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
    private void onSeekThumbs(int index, float value) {
        switch (index){
            case 0:
                // Scales a percentage into seconds and truncates the result; for example, a
                // 120-second clip with the thumb at 25 gives a position of 30 seconds.
                mStartPosition= (int) (mDuration*value/100L);
                mVideoView.seekTo(mStartPosition*1000);
                break;
            case 1:
                mEndPosition= (int) (mDuration*value/100L);
                mVideoView.seekTo(mEndPosition*1000);
                break;
        }
        // Keeps the selected span in step with each thumb move before the labels are refreshed,
        // using the same formatting as setSeekBarPosition.
        mTimeVideo = mEndPosition - mStartPosition;

        String sStart = "" +mStartPosition;
        if (mStartPosition < 10) {
            sStart = "0"+mStartPosition;
        }
        int mSMin =   Integer.parseInt(sStart)/60 ;
        int mSSec = Integer.parseInt(sStart)%60;

        String sEnd = "" +mEndPosition;
        if (mEndPosition < 10) {
            sEnd = "0"+mEndPosition;
        }
        int mEMin =   Integer.parseInt(sEnd)/60 ;
        int mESec = Integer.parseInt(sEnd)%60;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            Date date1 = sdf.parse(String.format(Locale.US,"%02d:%02d",mSMin,mSSec));
            Date date2 = sdf.parse(String.format(Locale.US,"%02d:%02d",mEMin,mESec));
            long different = date2.getTime() - date1.getTime();
            long differenceInSeconds = TimeUnit.MILLISECONDS.toSeconds(different);

            txtVideoTrimSeconds.setText(differenceInSeconds+" seconds");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        txtVideoTrim.setText(String.format(Locale.US,"%02d:%02d - %02d:%02d", mSMin, mSSec, mEMin, mESec));

    }

    private void onStopSeekThumbs() {

    }
    @Override
    public void onFiltersPreviewFragmentInteraction(FilterModel filterModel) {

    }
}
