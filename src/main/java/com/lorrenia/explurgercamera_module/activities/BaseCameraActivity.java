/*
 * Runs a camera screen on a GL preview that takes photos and records videos, keeping each result
 * as an UploadImageModel in mList up to a count limit. setUpCamera first builds the views and
 * overlay controls, then a CameraRecorder whose listener sends work onward: captured frames are
 * rotated by the sensor-derived orientation and saved by savePngImage, finished recordings go to
 * exportMp4ToGallery, and preview frames go to a thread pool that draws seven filtered thumbnails.
 * onResume always releases and rebuilds the recorder, onStop releases it, and onPause unregisters
 * the sensor listener. Handler runnables advance the recording progress bar and elapsed-time label
 * until stopVideoRecord resets the UI.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.BitmapProcessing;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.ImageUtility;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.Utils.openGl.CameraHandler;
import com.lorrenia.explurgercamera_module.Utils.openGl.CameraRecordListener;
import com.lorrenia.explurgercamera_module.Utils.openGl.CameraRecorder;
import com.lorrenia.explurgercamera_module.Utils.openGl.CameraRecorderBuilder;
import com.lorrenia.explurgercamera_module.Utils.openGl.FilterType;
import com.lorrenia.explurgercamera_module.Utils.openGl.LensFacing;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.SampleGLView;
import com.lorrenia.resources.utils.ExFileUtil;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseCameraActivity extends AppCompatActivity implements SensorEventListener
{
    /**
     * Captured media in capture order. Its size decides whether capture is allowed, whether back
     * navigation asks for confirmation, whether Next is shown and what the count badge says; the
     * thumbnail always comes from the last element.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList<>();
    /**
     * Assigned in setUpCamera and set to null in releaseCamera, so it is null between a stop and
     * the next resume; stopCameraPreview and stopVideoRecord reach it inside try blocks.
     */
    protected CameraRecorder cameraRecorder;
    /**
     * Flipped by the switch-camera button, passed to the builder each time the recorder is
     * rebuilt, and read by SurfaceUpdateTask to choose a 90 or 270 degree thumbnail rotation.
     */
    protected LensFacing lensFacing = LensFacing.BACK;
    /**
     * These four sizes are read only when setUpCamera builds the recorder, so a change takes
     * effect at the next rebuild (next resume or lens switch).
     */
    protected int cameraWidth = 1080;
    protected int cameraHeight = 1080;
    protected int videoWidth = 1080;
    protected int videoHeight = 1080;
    private ImageView imgSwitchCamera, imgFlash, btn_image_capture, recordBtn, imgCancelCamera, imgNext;
    /**
     * Set true only by the switch-camera click; onCameraThreadFinish rebuilds the camera when it
     * is true and then clears it.
     */
    private boolean toggleClick = false;
    /**
     * capturePictureShooter refuses to capture once mList.size() reaches this value and shows a
     * toast instead.
     */
    private int LIMIT_MEDIA_COUNT = Constants.MEDIA_ALLOWED_COUNT_VAL;

    private SurfaceHolder surfaceHolder1, surfaceHolder2, surfaceHolder3, surfaceHolder4, surfaceHolder5, surfaceHolder6, surfaceHolder7;
    /**
     * Multiplier that turns radians from SensorManager.getOrientation into rough degrees with the
     * sign flipped, e.g. 1.2 rad becomes -68.4.
     */
    int FROM_RADS_TO_DEGS = -57;
    private int ORIENTATION_PORTRAIT = 90;
    private int ORIENTATION_LANDSCAPE = 91;
    private int ORIENTATION_LANDSCAPE_LEFT = 92;
    private int ORIENTATION_LANDSCAPE_RIGHT = 93;
    /**
     * Written by updateRotation and read in onCaptureImage to pick the rotation for a captured
     * photo; starts as portrait.
     */
    private int ORIENTATION_TYPE = ORIENTATION_PORTRAIT;
    private ImageView capturedPhotoPreview;
    private TextView capturedPhotoPreviewCount, txtVideoBlinker;
    /**
     * Countdown used by timerShoot for self-timer photos.
     */
    private CountDownTimer cTimer;
    private TextView txtCounter;
    /**
     * These three labels are stored as the text of txtTimerValueSelected, and
     * capturePictureShooter compares that text with them to choose the timer length.
     */
    private String TIMER_10S = "10s";
    private String TIMER_3S = "3s";
    private String TIMER_OFF = "off";
    // 0 = off, 1 = on, 2 = auto
    private int mFlashMode = 2;

    /**
     * updateTimerThread measures elapsed recording time as timeSwapBuff plus uptime since
     * startTime, so startTime must hold the SystemClock.uptimeMillis value from when recording
     * began.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    private SampleGLView sampleGLView;
    private RelativeLayout previewContainer;
    private LinearLayout timerRoot, camerafilterPreviewsframe;
    private ProgressBar progressBar;

    /**
     * Recording ticker: reposts itself every 1000 ms and adds one to the progress bar per tick
     * until elapsed whole seconds reach getVideoTrimLength, then calls stopVideoRecord. With a
     * trim length of 15, the tick at 15 s elapsed stops recording. The progress value counts
     * ticks, and hdrRunnable displays that count as seconds.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Integer division drops the fraction, e.g. 14,999 ms gives 14 seconds, so the stop
            // happens on the first tick at or after the full trim length.
            int secs = (int) (updatedTime / 1000);
            if (secs < CameraLibrary.myCamera.getVideoTrimLength()) {
                progressBar.setProgress(progressBar.getProgress() + 1);

                customHandler.postDelayed(this, 1000);
            } else {
                stopVideoRecord();
            }
        }

    };


    /**
     * Main-thread handler that schedules hdrRunnable; stopVideoRecord removes its callbacks.
     */
    private Handler hdrHandler = new Handler();
    private TextView txtHdrTitle, txtTimerValueSelected;

    /**
     * Elapsed-time label updater: reads the progress bar value as seconds, shows it as mm:ss and
     * reposts itself every second while the value is below the trim length. Once the limit is
     * reached it stops reposting and leaves the last label.
     */
    Runnable hdrRunnable = new Runnable() {
        @Override
        public void run() {
            int videoRecordingProgress = progressBar.getProgress();
            if (videoRecordingProgress < CameraLibrary.myCamera.getVideoTrimLength()) {
                setVideoRecordingSecondsHdr(videoRecordingProgress);
                hdrHandler.postDelayed(hdrRunnable, 1000);
            }
        }
    };

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * Asks for confirmation only when something has been captured; on confirm, or when mList is
     * empty, the preview is stopped before finish(). Declining the dialog leaves the screen and
     * list unchanged.
     */
    public void backNavigation() {
        if (mList.size() > 0) {
            MyToast.alertDialogConfirm(BaseCameraActivity.this, "", "Do you want to discard changes ?",
                    new MyToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean selectedValue) {
                            if (selectedValue) {
                                stopCameraPreview();
                                finish();
                            }
                        }
                    });
        } else {
            stopCameraPreview();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCameraPreview();
        mExecutorService.shutdown();
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }
    }

    /**
     * Formats a count of seconds as mm:ss with minutes wrapping at 60; e.g. 3725 gives 62 minutes,
     * 62 % 60 = 2, and 3725 % 60 = 5, so "02:05". Any exception leaves the label unchanged.
     */
    private void setVideoRecordingSecondsHdr(int duration) {
        try {
            long seconds = duration % 60;
            long minutes = (duration / 60) % 60;

            // Clear the formatter's buffer
            formatBuilder.setLength(0);
            // The formatter appends into formatBuilder, so clearing the buffer first keeps each
            // label from being joined onto the previous one; toString returns the buffer contents.
            txtHdrTitle.setText(formatter.format("%02d:%02d", minutes, seconds).toString());
        } catch (Exception e) {
        }
    }

    /**
     * Ends a recording and resets the recording UI. Both tickers are cancelled first so neither
     * can call this again, progress and label go back to zero, controls hidden during recording
     * are shown again, and the recorder is stopped last. Any exception ends the method silently
     * and skips the remaining steps.
     */
    public void stopVideoRecord() {
        recordBtn.setBackground(getResources().getDrawable(R.drawable.shape_capture_video));
        try {
            customHandler.removeCallbacks(updateTimerThread);
            hdrHandler.removeCallbacks(hdrRunnable);
            recordBtn.setTag(false);
            progressBar.setProgress(0);
            TabLayout MytabLayout = findViewById(R.id.tabs);
            MytabLayout.setVisibility(View.VISIBLE);
            imgCancelCamera.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            previewContainer.setVisibility(View.VISIBLE);

            txtHdrTitle.setText("00:00");
            timerRoot.setVisibility(View.GONE);
            txtVideoBlinker.clearAnimation();
            camerafilterPreviewsframe.setVisibility(View.VISIBLE);
            cameraRecorder.stop();
        } catch (Exception e) {
        }
    }

    /**
     * Only the handler is null-checked; when cameraRecorder itself is null the call throws and the
     * catch swallows it, so calling this after releaseCamera does nothing.
     */
    public void stopCameraPreview() {
        try {
            if (cameraRecorder.getCameraHandler() != null) {
                cameraRecorder.getCameraHandler().stopPreview(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True while a self-timer countdown is running; timerShoot ignores new requests until onFinish
     * clears it.
     */
    boolean isTimerProgress = false;

    /**
     * Entry point for a photo from the shutter button or volume keys. It vibrates on every call,
     * even when the limit is reached. With a 3s or 10s timer selected it starts a countdown one
     * second longer than the label; otherwise it disables the capture button until
     * savePngImage.onPostExecute enables it again, so repeated taps cannot start overlapping
     * captures.
     */
    public void capturePictureShooter() {
        ExUtils.vibrateView(BaseCameraActivity.this, 100);

        if (mList.size() < LIMIT_MEDIA_COUNT) {
            if (txtTimerValueSelected.getText().toString().equals(TIMER_3S)) {
                timerShoot(4);
            } else if (txtTimerValueSelected.getText().toString().equals(TIMER_10S)) {
                timerShoot(11);
            } else {
                if (btn_image_capture.isEnabled()) {
                    btn_image_capture.setEnabled(false);
                    takePicture();
                }
            }
        } else {
            android.widget.Toast.makeText(BaseCameraActivity.this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns without waiting for a frame; captured bitmaps reach this activity through the
     * listener's onCaptureImage set up in setUpCamera.
     */
    public void takePicture() {
        cameraRecorder.getGlPreviewRenderer().allowImageCapture();
    }

    /**
     * Runs a self-timer of the given number of seconds, e.g. 11 gives an 11,000 ms countdown
     * ticking every second. During the countdown the switch-camera button and timer controls are
     * hidden and the tab at index 1 is removed; onFinish shows them again, adds a tab labelled
     * Video and takes the picture.
     */
    private void timerShoot(int counters) {
        if (!isTimerProgress) {
            isTimerProgress = true;
            final long millis = counters * 1000;

            txtCounter.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.INVISIBLE);
            timerRoot.setVisibility(View.INVISIBLE);

            TabLayout tabs = findViewById(R.id.tabs);
            TabLayout.Tab MyTab_photo = tabs.getTabAt(1);

            if (MyTab_photo != null) {
                tabs.removeTab(MyTab_photo);
            }

            cTimer = new CountDownTimer(millis, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left by integer division, e.g. 10,500 ms shows "10".
                    txtCounter.setText(millisUntilFinished / 1000 + "");
                }

                public void onFinish() {
                    // If anything here throws before the flag is reset, isTimerProgress stays true
                    // and later timer shots are ignored.
                    try {
                        txtCounter.setVisibility(View.GONE);
                        imgSwitchCamera.setVisibility(View.VISIBLE);
                        timerRoot.setVisibility(View.VISIBLE);
                        tabs.addTab(tabs.newTab().setText("Video"));

                        txtCounter.setText("");
                        takePicture();
                        isTimerProgress = false;
                    } catch (Exception e) {
                    }
                }
            };
            cTimer.start();
        }
    }

    /**
     * Refreshes the thumbnail from the newest item: photos load straight from their path, and
     * videos load a thumbnail bitmap taken from the file. The badge shows the list size; an empty
     * list hides the preview container instead. Exceptions are swallowed.
     */
    private void showThumbnailPreviewAfterCapture() {
        try {
            if (mList.size() > 0) {
                if (mList.get(mList.size() - 1).get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                    Glide.with(this)
                            .load(mList.get(mList.size() - 1).get_mPath())
                            .into(capturedPhotoPreview);
                } else if (mList.get(mList.size() - 1).get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                    Bitmap thumb = ExUtils.getVideoThumbnail(mList.get(mList.size() - 1).get_mPath());
                    Glide.with(this)
                            .asBitmap()
                            .load(thumb)
                            .into(capturedPhotoPreview);
                }
                capturedPhotoPreviewCount.setText(mList.size() + "");
            } else {
                previewContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Next is shown only while at least one item has been captured.
     */
    private void nextButtonVisiblityByMediaSize() {
        if (mList.size() > 0) {
            imgNext.setVisibility(View.VISIBLE);
        } else {
            imgNext.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a camera-sourced item. For videos it also stores the METADATA_KEY_DURATION string,
     * which is in milliseconds; if reading the metadata throws, the item is still added, only
     * without a duration.
     */
    public void saveMediaInList(String _mPath, String _type) {
        UploadImageModel uploadImageModel = new UploadImageModel();
        uploadImageModel.set_mPath(_mPath);
        uploadImageModel.set_mType(_type);
        uploadImageModel.set_media_category(Constants.MEDIA_FROM_CAMERA);

        if (_type.equals(Constants.CAPTURE_TYPE_VIDEO)) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(_mPath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                uploadImageModel.set_mDuration(time);
            } catch (Exception e) {
            }
        }
        mList.add(uploadImageModel);
    }

    /**
     * mRotationSensor is compared in onSensorChanged to filter events, and mSensorManager is
     * unregistered in onPause; shutterSound is created on first use in onCaptureImage and released
     * in onDestroy.
     */
    private Sensor mRotationSensor;
    private SensorManager mSensorManager;
    private MediaActionSound shutterSound;

    @Override
    public void onResume() {
        super.onResume();
        releaseCamera();
        setUpCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseCamera();
    }

    /**
     * Runs in onStop, and in onResume before a new recorder is built. The GL view is paused before the recorder is stopped and released, then the
     * view is removed so the next setUpCamera starts from an empty container.
     */
    private void releaseCamera() {
        if (sampleGLView != null) {
            sampleGLView.onPause();
        }

        if (cameraRecorder != null) {
            cameraRecorder.stop();
            cameraRecorder.release();
            cameraRecorder = null;
        }

        if (sampleGLView != null) {
            ((FrameLayout) findViewById(R.id.wrap_view)).removeView(sampleGLView);
            sampleGLView = null;
        }
    }

    /**
     * Builds the GL preview and the overlay controls inside wrap_view. Both callers of setUpCamera
     * run on the main thread, where runOnUiThread runs the action at once, so sampleGLView is set
     * before setUpCamera passes it to the builder.
     */
    private void setUpCameraView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout frameLayout = findViewById(R.id.wrap_view);
                // Clearing the container first means a rebuild after a lens switch does not
                // duplicate the GL view, the overlay or the counter.
                frameLayout.removeAllViews();

                sampleGLView = null;

                sampleGLView = new SampleGLView(getApplicationContext());
                sampleGLView.setTouchListener(touchListener);
                frameLayout.addView(sampleGLView);

                // Top-left overlay column, 15 dp from the edges, that holds the inflated flash and
                // timer controls.
                LinearLayout linearLayout = new LinearLayout(BaseCameraActivity.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                frameLayout.addView(linearLayout);

                // After addView the parent has given the child FrameLayout.LayoutParams, which is
                // why this cast holds; the changes apply at the first layout pass.
                FrameLayout.LayoutParams rootLayout = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                rootLayout.gravity = Gravity.LEFT | Gravity.TOP;
                rootLayout.leftMargin = ExUtils.dpToPx(BaseCameraActivity.this, 15);
                rootLayout.topMargin = ExUtils.dpToPx(BaseCameraActivity.this, 15);


                //Add switch camera button
                imgSwitchCamera = new ImageView(BaseCameraActivity.this);
                // Switch-camera button: 25 dp square, in the bottom-end corner with 15 dp margins,
                // tinted white.
                frameLayout.addView(imgSwitchCamera);
                imgSwitchCamera.setImageResource(R.drawable.imgpsh_fullsize_anim);

                FrameLayout.LayoutParams switchCameraContainer = (FrameLayout.LayoutParams) imgSwitchCamera.getLayoutParams();
                switchCameraContainer.gravity = Gravity.END | Gravity.BOTTOM;
                switchCameraContainer.width = ExUtils.dpToPx(BaseCameraActivity.this, 25);
                switchCameraContainer.height = ExUtils.dpToPx(BaseCameraActivity.this, 25);
                switchCameraContainer.rightMargin = ExUtils.dpToPx(BaseCameraActivity.this, 15);
                switchCameraContainer.bottomMargin = ExUtils.dpToPx(BaseCameraActivity.this, 15);
                ImageViewCompat.setImageTintList(imgSwitchCamera, ColorStateList.valueOf(getResources().getColor(com.lorrenia.resources.R.color.white)));

                // Flips lensFacing and asks the camera handler to switch. With toggleClick set,
                // the next onCameraThreadFinish rebuilds everything through setUpCamera, and the
                // new builder reads the updated lensFacing.
                imgSwitchCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lensFacing == LensFacing.BACK)
                            lensFacing = LensFacing.FRONT;
                        else lensFacing = LensFacing.BACK;
                        toggleClick = true;
                        cameraRecorder.getCameraHandler().sendCameraSwitch(lensFacing);
                    }
                });

                // Inflated with no parent, so the root's XML layout params are ignored and the
                // LinearLayout gives it default ones.
                View cameraView = getLayoutInflater().inflate(R.layout.view_camera_timer, null);

                imgFlash = cameraView.findViewById(R.id.flash_view);

                // Cycles auto -> on -> off -> auto
                imgFlash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mode and icon change only when a recorder exists and reports flash
                        // support; otherwise the tap does nothing. Autofocus is re-triggered after
                        // each flash change.
                        if (null != cameraRecorder && cameraRecorder.isFlashSupport()) {
                            if (2 == mFlashMode) {
                                mFlashMode = 1;
                                imgFlash.setImageResource(R.drawable.ic_flash_on_white_24dp);
                                cameraRecorder.switchFlashModeON();
                            } else if (mFlashMode == 0) {
                                mFlashMode = 2;
                                imgFlash.setImageResource(R.drawable.ic_flash_auto_white_24dp);
                                cameraRecorder.switchFlashModeAuto();
                            } else if (1 == mFlashMode) {
                                imgFlash.setImageResource(R.drawable.ic_flash_off_white_24dp);
                                mFlashMode = 0;
                                cameraRecorder.switchFlashModeOFF();
                            }
                            cameraRecorder.changeAutoFocus();
                        }
                    }
                });

                timerRoot = cameraView.findViewById(R.id.timerRoot);
                ImageView timer_view = cameraView.findViewById(R.id.timer_view);
                // The tag records whether the timer option list is open; starting it at false
                // means the Boolean cast in the click handler never meets a null tag.
                timer_view.setTag(false);

                LinearLayout linTimerTypeRoot = cameraView.findViewById(R.id.linTimerTypeRoot);
                txtTimerValueSelected = cameraView.findViewById(R.id.txtTimerValueSelected);
                TextView txtTimerOFVal = cameraView.findViewById(R.id.txtTimerOFFVal);
                TextView txtTimer3sVal = cameraView.findViewById(R.id.txtTimer3sVal);
                TextView txtTimer10sVal = cameraView.findViewById(R.id.txtTimer10sVal);

                linearLayout.addView(cameraView);

                timer_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((Boolean) v.getTag()) {
                            timer_view.setTag(false);
                            linTimerTypeRoot.setVisibility(View.GONE);
                        } else {
                            timer_view.setTag(true);
                            linTimerTypeRoot.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Off tints the icon white and hides the label but stores "off", which matches
                // neither timer value, so capture happens at once.
                txtTimerOFVal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linTimerTypeRoot.setVisibility(View.GONE);
                        timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                        txtTimerValueSelected.setVisibility(View.GONE);
                        txtTimerValueSelected.setText(TIMER_OFF);
                    }
                });

                // The 3s and 10s options tint the icon yellow, show the label and store the value
                // capturePictureShooter compares against.
                txtTimer3sVal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linTimerTypeRoot.setVisibility(View.GONE);
                        timer_view.setColorFilter(Color.parseColor("#ffff00"));
                        txtTimerValueSelected.setVisibility(View.VISIBLE);
                        txtTimerValueSelected.setText(TIMER_3S);
                    }
                });

                txtTimer10sVal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timer_view.setColorFilter(Color.parseColor("#ffff00"));
                        linTimerTypeRoot.setVisibility(View.GONE);
                        txtTimerValueSelected.setVisibility(View.VISIBLE);
                        txtTimerValueSelected.setText(TIMER_10S);
                    }
                });

                // Countdown overlay centred over the whole frame; it starts hidden and
                // updateRotation turns it to match the device orientation.
                txtCounter = new TextView(BaseCameraActivity.this);
                txtCounter.setVisibility(View.GONE);
                txtCounter.setTextColor(Color.WHITE);
                // dpToPx returns pixels, so the size is passed in pixel units.
                txtCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, ExUtils.dpToPx(BaseCameraActivity.this, 40));

                // Added after the GL view, so it draws above the preview.
                frameLayout.addView(txtCounter);

                FrameLayout.LayoutParams timerCountContainer = (FrameLayout.LayoutParams) txtCounter.getLayoutParams();
                timerCountContainer.gravity = Gravity.CENTER;
                timerCountContainer.width = ViewGroup.LayoutParams.MATCH_PARENT;
                timerCountContainer.height = ViewGroup.LayoutParams.MATCH_PARENT;
                txtCounter.setGravity(Gravity.CENTER);
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    TabLayout tabs = findViewById(R.id.tabs);

                    if (tabs.getSelectedTabPosition() == 0) {
                        capturePictureShooter();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    TabLayout tabLayout = findViewById(R.id.tabs);

                    if (tabLayout.getSelectedTabPosition() == 0) {
                        capturePictureShooter();
                    }
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Builds the views first, then a recorder that uses the new GL view with the default filter,
     * filtered recording, the configured sizes and the current lensFacing. Each call replaces
     * cameraRecorder without releasing the old one, which is why onResume calls releaseCamera
     * first.
     */
    private void setUpCamera() {
        setUpCameraView();
        cameraRecorder = new CameraRecorderBuilder(this, sampleGLView)
                .cameraRecordListener(new CameraRecordListener() {
                    @Override
                    public void onRecordComplete() {
                        // Passes the finished recording's path on for gallery export and list
                        // insertion.
                        exportMp4ToGallery(getApplicationContext(), filePath);
                    }

                    @Override
                    public void onError(Exception exception) {
                        Log.e("CameraRecorder", exception.toString());
                    }

                    @Override
                    public void onCameraThreadFinish() {
                        // Rebuilds only after a lens switch, posted to the main thread because
                        // this callback can arrive from the camera thread. The flag is cleared in
                        // either case, so a later thread finish without a new switch does not
                        // rebuild.
                        if (toggleClick) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setUpCamera();
                                }
                            });
                        }
                        toggleClick = false;
                    }

                    @Override
                    public void onCaptureImage(Bitmap resource) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The shutter sound plays only in normal ringer mode, never in
                                // silent or vibrate; the sound is loaded once and reused.
                                try {
                                    AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                    switch (audio.getRingerMode()) {
                                        case AudioManager.RINGER_MODE_SILENT:
                                            break;
                                        case AudioManager.RINGER_MODE_VIBRATE:
                                            break;
                                        case AudioManager.RINGER_MODE_NORMAL:
                                            if (shutterSound == null) {
                                                shutterSound = new android.media.MediaActionSound();
                                                shutterSound.load(MediaActionSound.SHUTTER_CLICK);
                                            }
                                            shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                                            break;
                                    }
                                } catch (Exception ex) {

                                }

                                // Rotation follows the last sensor reading: 0 for portrait, 270
                                // for landscape left and -270 for landscape right; the result is
                                // saved off the main thread by savePngImage.
                                Bitmap finalResource = null;
                                if (ORIENTATION_TYPE == ORIENTATION_PORTRAIT) {
                                    finalResource = ImageUtility.rotatePicture(BaseCameraActivity.this, 0, resource);
                                } else if (ORIENTATION_TYPE == ORIENTATION_LANDSCAPE_LEFT) {
                                    finalResource = ImageUtility.rotatePicture(BaseCameraActivity.this, 270, resource);
                                } else if (ORIENTATION_TYPE == ORIENTATION_LANDSCAPE_RIGHT) {
                                    finalResource = ImageUtility.rotatePicture(BaseCameraActivity.this, -270, resource);
                                }
                                new savePngImage(finalResource).execute();
                            }
                        });
                    }

                    @Override
                    public void onImageAvailable(Bitmap resource) {
                        // Every preview frame is submitted to the pool, but SurfaceUpdateTask
                        // drops a frame when another is still drawing, so at most one draw runs at
                        // a time.
                        mExecutorService.execute(new SurfaceUpdateTask(resource));
                    }

                    @Override
                    public void onPreviewStarted(final CameraHandler cameraHandler) {

                    }

                    @Override
                    public void onGetFlashSupport(final boolean isFlashSupport) {

                    }
                })
                .filter(FilterType.createGlFilter(FilterType.DEFAULT, this))
                .recordNoFilter(false)
                .videoSize(videoWidth, videoHeight)
                .cameraSize(cameraWidth, cameraHeight)
                .lensFacing(lensFacing)
                .build();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == mRotationSensor) {
            if (event.values.length > 4) {
                float[] truncatedRotationVector = new float[4];
                System.arraycopy(event.values, 0, truncatedRotationVector, 0, 4);
                updateRotation(truncatedRotationVector);
            } else {
                updateRotation(event.values);
            }
        }
    }

    /**
     * Derives a coarse device orientation from the rotation vector. The matrix is remapped with
     * device X to world X and device Y to world Z, then pitch and roll are turned into degrees
     * with the sign flipped. When abs(roll) is between 45 and 135 the device is treated as
     * landscape: positive roll is left and negative is right. Otherwise it is portrait. For
     * example orientation[2] = -1.2 rad gives 68.4, which is landscape left; 0.3 rad gives -17.1,
     * which is portrait.
     */
    private void updateRotation(float[] rotationVector) {
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix,
                rotationVector);

        final int worldAxisForDeviceAxisX;
        final int worldAxisForDeviceAxisY;

        worldAxisForDeviceAxisX = SensorManager.AXIS_X;
        worldAxisForDeviceAxisY = SensorManager.AXIS_Z;

        float[] adjustedRotationMatrix = new float[9];
        SensorManager.remapCoordinateSystem(rotationMatrix, worldAxisForDeviceAxisX,
                worldAxisForDeviceAxisY, adjustedRotationMatrix);

        float[] orientation = new float[3];
        SensorManager.getOrientation(adjustedRotationMatrix, orientation);

        float pitch = orientation[1] * FROM_RADS_TO_DEGS;

        // Leave the orientation unchanged while the pitch is between -135 and -45 degrees
        if (!(pitch < -45 && pitch > -135)) {
            float roll = Math.abs(orientation[2] * FROM_RADS_TO_DEGS);
            if (roll > 45 && roll < 135) {
                float rollRotation = orientation[2] * FROM_RADS_TO_DEGS;

                // The counter turns the opposite way to the device so the digits stay readable:
                // -270 for left and 270 for right.
                if (rollRotation > 45) {
                    ORIENTATION_TYPE = ORIENTATION_LANDSCAPE_LEFT;
                    if (txtCounter != null) {
                        txtCounter.setRotation(-270);
                    }
                } else if (rollRotation < -45) {
                    ORIENTATION_TYPE = ORIENTATION_LANDSCAPE_RIGHT;
                    if (txtCounter != null) {
                        txtCounter.setRotation(270);
                    }
                }

                Log.d("orient landscape", ORIENTATION_TYPE + " " + rollRotation);
            } else {
                Log.d("orient", "portrait");
                ORIENTATION_TYPE = ORIENTATION_PORTRAIT;

                if (txtCounter != null) {
                    txtCounter.setRotation(0);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * Saves one captured photo. The background step writes a JPEG named after the current time
     * into the public Pictures directory and caches the bitmap under the path built for it. The UI
     * step adds the item only if the write succeeded, then updates the preview and enables the
     * capture button again.
     */
    public class savePngImage extends AsyncTask<Void, Void, Void> {
        String filePath;
        Bitmap bitmap;
        boolean isSaved = false;

        public savePngImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // displayName is an activity field shared by every task; execute() runs AsyncTasks one
            // at a time on the default serial executor, so one save cannot overwrite it during
            // another.
            displayName = "" + System.currentTimeMillis();
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + displayName + ".jpg";
            // The item is added to the list in onPostExecute, on the UI thread, and only when the
            // file was written.

            try {
                ExFileUtil.saveBitmap(BaseCameraActivity.this, bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", displayName, Environment.DIRECTORY_PICTURES);
                isSaved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The cache entry is written even when saving the file failed.
            BitmapCache.getInstance().saveBitmapToCacheV1(filePath, bitmap);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The preview container, badge and Glide load below run whether or not the file was
            // saved.
            if (isSaved) {
                saveMediaInList(filePath, Constants.CAPTURE_TYPE_PHOTO);
            }
            nextButtonVisiblityByMediaSize();

            previewContainer.setVisibility(View.VISIBLE);
            capturedPhotoPreviewCount.setText(mList.size() + "");
            try {
                Glide.with(BaseCameraActivity.this)
                        .load(filePath)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Both listener methods return false, so Glide still sets the
                                // result or error into capturedPhotoPreview itself;
                                // onResourceReady only refreshes the badge.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                capturedPhotoPreviewCount.setText(mList.size() + "");
                                return false;
                            }
                        })
                        .into(capturedPhotoPreview);
            } catch (Exception e) {
            }

            // Pairs with the disable in capturePictureShooter and ends the single-capture lock.
            btn_image_capture.setEnabled(true);
        }
    }

    /**
     * Handles a finished recording. It logs the file's size and metadata, ignoring any failure,
     * then passes the path to MakeFileUtils.scanMadeFile and shows the preview container. After
     * 200 ms it adds the video to the list and refreshes the thumbnail and Next button. The
     * no-argument Handler binds to the calling thread's looper.
     */
    public void exportMp4ToGallery(Context context, final String filePath) {
        try {
            ExLog.eLog("Video capture path", filePath);
            ExLog.eLog("Video capture", fileSize(new File(filePath)));

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            String frameRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            String frameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            retriever.release();

            ExLog.eLog("Video capture size", width + " , " + height);
            ExLog.eLog("Video capture bitrate", bitRate);
            ExLog.eLog("Video capture mimeType", mimeType);
            ExLog.eLog("Video capture frameRate", frameRate);
            ExLog.eLog("Video capture frameCount", frameCount);
        } catch (Exception e) {

        }

        MakeFileUtils.scanMadeFile(this, filePath);

        previewContainer.setVisibility(View.VISIBLE);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveMediaInList(filePath, Constants.CAPTURE_TYPE_VIDEO);
                showThumbnailPreviewAfterCapture();
                nextButtonVisiblityByMediaSize();
            }
        }, 200);
    }

    private String fileSize(File file) {
        return readableFileSize(file.length());
    }

    /**
     * Picks the unit as floor(log base 1024 of size), e.g. 1,572,864 bytes gives 2 groups, and
     * 1,572,864 / 1024² = 1.5, so "1.5 MB". Zero or negative sizes come back as plain bytes, such
     * as "0 B".
     */
    private String readableFileSize(long size) {
        if (size <= 0) return size + " B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Formatter that writes into formatBuilder with the default locale captured at construction;
     * in this class only setVideoRecordingSecondsHdr uses it, and it must clear the builder before
     * each use.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * All three callbacks are empty, so attaching this listener has no effect.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }
    };

    private String mSelectedFilter = "DEFAULT";

    /**
     * Draws one preview frame as seven live filter thumbnails. The frame is rotated 90 degrees for
     * the back lens or 270 for the front, then scaled to 150×150 without smoothing. Six filtered
     * copies are made, and holders one to seven receive plain, sharp, sepia, invert, greyscale,
     * dark sun and light green in that order. When another update is running the frame is dropped.
     */
    public class SurfaceUpdateTask implements Runnable {
        private Bitmap resource;

        public SurfaceUpdateTask(Bitmap resourceX) {
            this.resource = resourceX;
        }


        @Override
        public void run() {
            if (beginSurfaceUpdate()) {
                try {
                    Matrix matrix = new Matrix();
                    if (lensFacing == LensFacing.BACK) {
                        matrix.postRotate(90);
                    } else {
                        matrix.postRotate(270);
                    }

                    Bitmap dstBmp = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                    dstBmp = Bitmap.createScaledBitmap(dstBmp, 150, 150, false);
                    Bitmap dstBmpSharpFilter = BitmapProcessing.applySharpTransformation(BaseCameraActivity.this, dstBmp);
                    Bitmap dstBmpSepiaFilter = BitmapProcessing.applySepiaTransformation(dstBmp);
                    Bitmap dstBmpInvertFilter = BitmapProcessing.applyInvertTransformation(dstBmp);
                    Bitmap dstBmpGreyScaleFilter = BitmapProcessing.applyGreyScaleTransformation(dstBmp);
                    Bitmap dstBmpDarkSunFilter = BitmapProcessing.applyDarkSunTransformation(dstBmp);
                    Bitmap dstBmpLightGreenTransformation = BitmapProcessing.applyLightGreenTransformation(dstBmp);

                    Canvas canvas = surfaceHolder1.lockCanvas();
                    Canvas canvas1 = surfaceHolder2.lockCanvas();
                    Canvas canvas2 = surfaceHolder3.lockCanvas();
                    Canvas canvas3 = surfaceHolder4.lockCanvas();
                    Canvas canvas4 = surfaceHolder5.lockCanvas();
                    Canvas canvas5 = surfaceHolder6.lockCanvas();
                    Canvas canvas6 = surfaceHolder7.lockCanvas();
                    // Frames draw only when all seven canvases were obtained; otherwise any canvas
                    // that was locked is posted back undrawn.
                    if (canvas != null && canvas1 != null && canvas2 != null && canvas3 != null && canvas4 != null
                            && canvas5 != null && canvas6 != null) {

                        canvas.drawBitmap(dstBmp, 0, 0, null);
                        surfaceHolder1.unlockCanvasAndPost(canvas);

                        canvas1.drawBitmap(dstBmpSharpFilter, 0, 0, null);
                        surfaceHolder2.unlockCanvasAndPost(canvas1);

                        canvas2.drawBitmap(dstBmpSepiaFilter, 0, 0, null);
                        surfaceHolder3.unlockCanvasAndPost(canvas2);

                        canvas3.drawBitmap(dstBmpInvertFilter, 0, 0, null);
                        surfaceHolder4.unlockCanvasAndPost(canvas3);

                        canvas4.drawBitmap(dstBmpGreyScaleFilter, 0, 0, null);
                        surfaceHolder5.unlockCanvasAndPost(canvas4);

                        canvas5.drawBitmap(dstBmpDarkSunFilter, 0, 0, null);
                        surfaceHolder6.unlockCanvasAndPost(canvas5);

                        canvas6.drawBitmap(dstBmpLightGreenTransformation, 0, 0, null);
                        surfaceHolder7.unlockCanvasAndPost(canvas6);
                    } else {
                        // Any canvas that was locked must be posted back, even undrawn, or that
                        // surface stays locked.
                        if (canvas != null) surfaceHolder1.unlockCanvasAndPost(canvas);
                        if (canvas1 != null) surfaceHolder2.unlockCanvasAndPost(canvas1);
                        if (canvas2 != null) surfaceHolder3.unlockCanvasAndPost(canvas2);
                        if (canvas3 != null) surfaceHolder4.unlockCanvasAndPost(canvas3);
                        if (canvas4 != null) surfaceHolder5.unlockCanvasAndPost(canvas4);
                        if (canvas5 != null) surfaceHolder6.unlockCanvasAndPost(canvas5);
                        if (canvas6 != null) surfaceHolder7.unlockCanvasAndPost(canvas6);
                    }
                } catch (Exception e) {
                    com.lorrenia.resources.logs.ExLog.ShowELog(BaseCameraActivity.class.getSimpleName(), "" + e.toString());
                }
                // Cleared after the catch, so a failed frame still lets later frames draw.
                isUpdatingSurface = false;
            }
        }
    }

    private String requestFrom = "";

    /**
     * Passes each tap to the recorder as a manual focus point along with the view size; taps are
     * ignored while no recorder exists, such as between releaseCamera and setUpCamera.
     */
    SampleGLView.TouchListener touchListener = new SampleGLView.TouchListener() {
        @Override
        public void onTouch(MotionEvent event, int width, int height) {
            if (cameraRecorder == null) return;
            cameraRecorder.changeManualFocusPoint(event.getX(), event.getY(), width, height);
        }
    };


    String displayName = "";

    private boolean cLocked = false;
    int previewCount = 7;
    private List<CardView> previewCards = new ArrayList<>();
    private List<TextView> previewLabels = new ArrayList<>();
    private Map<Integer, SurfaceHolder> pagerHolders = new LinkedHashMap<>();
    /**
     * Every preview frame is submitted here; because of beginSurfaceUpdate only one task draws
     * while the rest return at once. onDestroy shuts the pool down.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(20);
    /**
     * Set under the lock in beginSurfaceUpdate but cleared without it in SurfaceUpdateTask.run;
     * volatile makes that clear visible to the next check.
     */
    volatile boolean isUpdatingSurface = false;

    /**
     * Test-and-set under the activity's monitor, so two pool threads cannot both start drawing;
     * returns false while a draw is in progress.
     */
    private synchronized boolean beginSurfaceUpdate() {
        if (isUpdatingSurface) return false;
        isUpdatingSurface = true;
        return true;
    }


}
