/*
 * Runs a camera screen on CameraX that shows a live preview, takes photos with a chosen flash mode
 * and an optional countdown, and in a second tab runs a clock and progress bar while video mode is
 * active. Each saved photo becomes an entry in mList, which starts from any list passed in and is
 * capped by LIMIT_MEDIA_COUNT. The mList is later returned to the caller or forwarded to
 * ExMediaFilterActivity. onCreate wires the views and reads the intent, then binds the camera once
 * the provider future completes. bindCamera rebuilds the use cases from the shared lensfacing and
 * mFlashMode fields. Tab changes then bind or unbind only the image-capture use case. With the
 * "profile_mod" request, the first saved photo's path is returned at once instead.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.RoundedImageView;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class ExMainTestV1Activity extends AppCompatActivity {
    /**
     * Obtained in onCreate; bindCamera calls get() on it only from the future's own listener, so
     * the call returns at once instead of blocking the main thread.
     */
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private PreviewView previewView;
    private ProgressBar progressBar;

    /**
     * These three stay null until bindCamera has run once; tabPositionViews reuses them to bind or
     * unbind image capture without rebuilding.
     */
    ProcessCameraProvider cameraProvider;
    Preview preview;
    CameraSelector cameraSelector;
    /**
     * Replaced on every bind and toggled by onStart and onStop, so only the newest listener drives
     * capture rotation.
     */
    OrientationEventListener orientationEventListener;
    private FrameLayout frameLayout;
    private TextView txtCounter;
    private ImageView btn_record, btn_image_capture;
    private ImageView imgCancelCamera, imgSwitchCamera, imgNext;
    private RelativeLayout previewContainer;
    private RoundedImageView capturedPhotoPreview;
    private TextView capturedPhotoPreviewCount;
    private LinearLayout timerRoot, flashRoot;
    private TextView txtTimerValueSelected;

    private TextView txtHdrTitle, txtVideoBlinker;
    private TabLayout tabs;

    private ImageCapture imageCapture;
    private CountDownTimer cTimer;
    /**
     * Created lazily on the first capture in normal ringer mode and released in onDestroy.
     */
    private MediaActionSound shutterSound;

    private Animation animBlink;
    /**
     * All callbacks are empty; the listener is only attached to the blink animation started in
     * startVideoRecord.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Set to the uptime clock when video mode starts; updateTimerThread measures elapsed time
     * against it.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;

    /**
     * Added to the elapsed time in updatedTime; nothing in this class changes it from zero, so
     * updatedTime equals the time since startTime.
     */
    long timeSwapBuff = 0L;

    long updatedTime = 0L;
    /**
     * Runs once right away and then once a second on the main looper. Each run converts elapsed
     * milliseconds to whole seconds. While that value is below the trim length, the run adds one
     * step to the progress bar and posts itself again. Otherwise it calls stopVideoRecord. With a
     * trim length of 30, the bar gains about one step per second and the run near the 30-second
     * mark stops the session. By then the bar is close to its maximum of 30.
     */
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);

            if (secs < CameraLibrary.myCamera.getVideoTrimLength()) {
                progressBar.setProgress(progressBar.getProgress() + 1);
                customHandler.postDelayed(this, 1000L);
            } else {
                stopVideoRecord();
            }
        }
    };

    /**
     * Shares the main looper with customHandler. Its first run is posted 100 ms after
     * updateTimerThread's zero-delay run, so it sees progress 1 and shows "00:01".
     */
    private Handler hdrHandler = new Handler();
    Runnable hdrRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the progress bar as the elapsed-second count instead of keeping its own clock,
            // so the header and bar stay in step.
            int currentSeconds = progressBar.getProgress();
            if (currentSeconds < CameraLibrary.myCamera.getVideoTrimLength()) {
                setVideoRecordingSecondsHdr(currentSeconds);
                hdrHandler.postDelayed(hdrRunnable, 1000);
            }
        }
    };

    /**
     * Holds every captured item in capture order; its size is checked against LIMIT_MEDIA_COUNT
     * before each capture, and the whole list is what gets returned or forwarded.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList<>();

    private int allowedMedia = Constants.MEDIA_ALLOWED_COUNT_VAL;
    private String requestFrom = "";

    private int lensfacing = CameraSelector.LENS_FACING_BACK;
    /**
     * Starts at the default allowance and is overwritten from the intent only for "message_mod"
     * and "profile_mod" requests; if that extra is absent, the limit becomes 0 and every capture
     * hits the limit toast.
     */
    private int LIMIT_MEDIA_COUNT = allowedMedia;

    /**
     * takePhoto compares the timer label's text with these strings; any text other than the 3s and
     * 10s values means an immediate capture.
     */
    private String TIMER_10S = "10s";
    private String TIMER_3S = "3s";
    private String TIMER_OFF = "off";
    /**
     * Kept across rebinds because bindCamera builds each new ImageCapture with this mode; the
     * flash buttons also push it into the current instance.
     */
    private int mFlashMode = ImageCapture.FLASH_MODE_AUTO;

    private double RATIO_4_3_VALUE = 4.0 / 3.0;
    private double RATIO_16_9_VALUE = 16.0 / 9.0;

    /**
     * Set while a countdown runs so a second tap cannot start a parallel CountDownTimer; cleared
     * in onFinish after the picture is requested.
     */
    boolean isTimerProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_main_test_v1);

        // When the "mediaList" extra is missing, addAll receives null and throws; the catch leaves
        // mList empty.
        try {
            mList.addAll((ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList"));
        } catch (Exception e) {
        }

        frameLayout = findViewById(R.id.wrap_view);
        previewView = findViewById(R.id.viewFinder);

        previewContainer = findViewById(R.id.previewContainer);
        capturedPhotoPreview = (RoundedImageView) findViewById(R.id.capturedPhotoPreview);
        capturedPhotoPreviewCount = findViewById(R.id.capturedPhotoPreviewCount);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The maximum equals the trim length in seconds, because updateTimerThread adds exactly
        // one step per second.
        progressBar.setMax(CameraLibrary.myCamera.getVideoTrimLength());
        progressBar.setProgress(0);

        imgNext = findViewById(R.id.imgNext);
        btn_record = findViewById(R.id.videoCapturebtn);
        // The tag holds the recording flag as a Boolean; takeVideo casts it, so it must be set
        // before the first tap.
        btn_record.setTag(false);
        btn_image_capture = findViewById(R.id.photoCapturebtn);

        txtHdrTitle = findViewById(R.id.txtHdrTitle);
        txtVideoBlinker = findViewById(R.id.txtVideoBlinker);

        flashRoot = findViewById(R.id.flashRoot);
        ImageView flash_view = findViewById(R.id.flash_view);
        LinearLayout linFlashTypeRoot = findViewById(R.id.linFlashTypeRoot);
        ImageView flash_view_auto = findViewById(R.id.flash_view_automatic);
        ImageView flash_view_off = findViewById(R.id.flash_view_off);
        ImageView flash_view_on = findViewById(R.id.flash_view_on);
        // flash_view only opens the chooser. Each option below hides it, swaps the icon, stores
        // the mode for later rebinds and applies it to the current capture use case if one exists.
        flash_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFlashTypeRoot.setVisibility(View.VISIBLE);
            }
        });
        flash_view_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFlashTypeRoot.setVisibility(View.GONE);
                mFlashMode = ImageCapture.FLASH_MODE_AUTO;
                flash_view.setImageResource(R.drawable.ic_flash_auto_white_24dp);
                if (imageCapture != null)
                    imageCapture.setFlashMode(mFlashMode);
            }
        });
        flash_view_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFlashTypeRoot.setVisibility(View.GONE);
                mFlashMode = ImageCapture.FLASH_MODE_OFF;
                flash_view.setImageResource(R.drawable.ic_flash_off_white_24dp);
                if (imageCapture != null)
                    imageCapture.setFlashMode(mFlashMode);
            }
        });
        flash_view_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFlashTypeRoot.setVisibility(View.GONE);
                mFlashMode = ImageCapture.FLASH_MODE_ON;
                flash_view.setImageResource(R.drawable.ic_flash_on_white_24dp);
                if (imageCapture != null)
                    imageCapture.setFlashMode(mFlashMode);
            }
        });

        // Tapping the thumbnail returns the list to the caller for "message_mod". For other
        // requests it opens the filter screen only when at least one item exists, and this screen
        // finishes so only the next one stays on the back stack.
        previewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (requestFrom.equals("message_mod")) {
                    Intent intent = new Intent();
                    intent.putExtra("mediaList", mList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (mList.size() > 0) {
                        Intent intent = new Intent(ExMainTestV1Activity.this, ExMediaFilterActivity.class);
                        intent.putExtra("mediaList", mList);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            }
        });
        timerRoot = findViewById(R.id.timerRoot);
        ImageView timer_view = findViewById(R.id.timer_view);
        // The tag tracks whether the timer chooser is open; each tap flips both the tag and the
        // chooser's visibility.
        timer_view.setTag(false);
        LinearLayout linTimerTypeRoot = findViewById(R.id.linTimerTypeRoot);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#29292b99"));
        gradientDrawable.setCornerRadius(20);
        linTimerTypeRoot.setBackground(gradientDrawable);
        txtTimerValueSelected = findViewById(R.id.txtTimerValueSelected);
        TextView txtTimerOFFVal = findViewById(R.id.txtTimerOFFVal);
        TextView txtTimer3sVal = findViewById(R.id.txtTimer3sVal);
        TextView txtTimer10sVal = findViewById(R.id.txtTimer10sVal);
        timer_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isShow = (boolean) v.getTag();
                if (isShow) {
                    timer_view.setTag(false);
                    linTimerTypeRoot.setVisibility(View.GONE);
                } else {
                    timer_view.setTag(true);
                    linTimerTypeRoot.setVisibility(View.VISIBLE);
                }
            }
        });
        // Hides the label, but still writes TIMER_OFF into it so takePhoto's text comparisons fall
        // through to an immediate capture.
        txtTimerOFFVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linTimerTypeRoot.setVisibility(View.GONE);
                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                txtTimerValueSelected.setVisibility(View.GONE);
                txtTimerValueSelected.setText(TIMER_OFF);
            }
        });
        txtTimer3sVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linTimerTypeRoot.setVisibility(View.GONE);
                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                txtTimerValueSelected.setVisibility(View.VISIBLE);
                txtTimerValueSelected.setText(TIMER_3S);
            }
        });
        txtTimer10sVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                linTimerTypeRoot.setVisibility(View.GONE);
                txtTimerValueSelected.setVisibility(View.VISIBLE);
                txtTimerValueSelected.setText(TIMER_10S);
            }
        });

        // The countdown text view is built in code and added over the preview. After addView,
        // FrameLayout has attached FrameLayout.LayoutParams, which is why the cast below works.
        // Those params are then stretched to fill the frame and centered.
        txtCounter = new TextView(this);
        txtCounter.setVisibility(View.GONE);
        txtCounter.setTextColor(Color.WHITE);
        // Converts 40 dp to pixels and sets the size in pixel units, so the digits keep the same
        // physical size on any density.
        txtCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, ExUtils.dpToPx(this, 40.0F));
        frameLayout.addView(txtCounter);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) txtCounter.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        txtCounter.setGravity(Gravity.CENTER);

        tabs = (TabLayout) findViewById(R.id.tabLayout);
        tabs.setTabGravity(TabLayout.GRAVITY_CENTER);

        // Selecting a tab switches between photo and video controls. Reselecting applies the same
        // switch again after 200 ms, which restores the photo bindings if they were changed while
        // the tab stayed selected.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                tabPositionViews(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabPositionViews(tab.getPosition());
                    }
                }, 200);
            }
        });

        imgCancelCamera = findViewById(R.id.imgCancelCamera);
        imgCancelCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backNavigation();
            }
        });

        imgSwitchCamera = findViewById(R.id.imgSwitchCamera);
        // Flips the lens field first, because bindCamera reads it to build the new CameraSelector.
        imgSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCameraLens();
                bindCamera();
            }
        });

        // "message_mod" returns the list as the result. Other requests forward it to the filter
        // screen and add the recapture flag when the limit is below 10. Any exception here is
        // swallowed and the screen stays open.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (requestFrom.equals("message_mod")) {
                        Intent intent = new Intent();
                        intent.putExtra("mediaList", mList);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(ExMainTestV1Activity.this, ExMediaFilterActivity.class);
                        intent.putExtra("mediaList", mList);
                        if (LIMIT_MEDIA_COUNT < 10) {
                            intent.putExtra(Constants.NEW_MEDIA_FROM_RECAPTURE_CAMERA, Constants.NEW_MEDIA_FROM_RECAPTURE_CAMERA_VAL);
                        }
                        startActivity(intent);
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Runs after the click listeners are set, which is fine because they read requestFrom at
        // click time. A missing extra gives null, the equals call throws, and the catch sets an
        // empty request. Any other value keeps the default limit and the visible tabs.
        try {
            requestFrom = getIntent().getStringExtra("requestFrom");
            if (requestFrom.equals("message_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
            } else if (requestFrom.equals("profile_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            requestFrom = "";
        }

        // The listener runs on the main executor once the provider is ready, so the first bind
        // happens on the UI thread with a completed future.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            bindCamera();
        }, ContextCompat.getMainExecutor(this));

        ExResUtils.setStatusBarColor(this, getWindow());
    }

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * Asks before leaving only when something was captured or passed in; an empty list finishes at
     * once.
     */
    public void backNavigation() {
        if (mList.size() > 0) {
            MyToast.alertDialogConfirm(this, "", "Do you want to discard changes ?", new MyToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isOK) {
                    if (isOK) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Position 0 restores photo controls and binds image capture next to the already bound
     * preview. Position 1 shows the record button and header clock and unbinds only image capture,
     * leaving the preview running.
     */
    public void tabPositionViews(int position) {
        if (position == 0) {
            timerRoot.setVisibility(View.VISIBLE);
            btn_image_capture.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(0);
            btn_record.setVisibility(View.GONE);
            txtHdrTitle.setText("Capture Photo");
            txtVideoBlinker.setVisibility(View.INVISIBLE);
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
        } else if (position == 1) {
            btn_image_capture.setVisibility(View.GONE);
            timerRoot.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);
            btn_record.setVisibility(View.VISIBLE);
            txtHdrTitle.setText("00:00");
            txtVideoBlinker.setVisibility(View.VISIBLE);
            cameraProvider.unbind(imageCapture);
        }
    }

    /**
     * This rebuilds the preview and image-capture use cases for the current lens and flash mode,
     * then unbinds everything and binds the preview again, with image capture as well unless the
     * video tab is selected. It is called once the provider future completes and again on every
     * lens switch. Any failure is swallowed.
     */
    @SuppressLint("RestrictedApi")
    private void bindCamera() {
        // The screen ratio is measured first so the preview and capture use cases ask for the same
        // aspect ratio.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            int screenAspectRatio = aspectRatio(width, height);
            // Does not block, because bindCamera is first reached from the future's listener and
            // later only from user taps after that.
            cameraProvider = cameraProviderFuture.get();

            preview = new Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                    .build();

            imageCapture = new ImageCapture.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setFlashMode(mFlashMode)
                    .build();

            // The old listener is disabled before it is replaced, otherwise both would keep
            // pushing rotations.
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            orientationEventListener = new OrientationEventListener(ExMainTestV1Activity.this) {
                @Override
                public void onOrientationChanged(int i) {
                    int rotation;
                    // Maps device degrees to a display rotation in 90-degree sectors centered on
                    // the axes. For example, 100 gives ROTATION_270 and 200 gives ROTATION_180.
                    // Values of 315 to 359, 0 to 44, and the -1 reported when orientation is
                    // unknown all give ROTATION_0.
                    if (i >= 45 && i < 135) {
                        rotation = Surface.ROTATION_270;
                    } else if (i >= 135 && i < 225) {
                        rotation = Surface.ROTATION_180;
                    } else if (i >= 225 && i < 315) {
                        rotation = Surface.ROTATION_90;
                    } else {
                        rotation = Surface.ROTATION_0;
                    }
                    ExLog.ShowELog(ExMainActivity.class.getSimpleName(), i + " , " + rotation);

                    // Reads the imageCapture field at call time, so after a rebind the rotation
                    // goes to the new instance; the preview is not updated here.
                    imageCapture.setTargetRotation(rotation);
                }
            };
            orientationEventListener.enable();

            cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(lensfacing)
                    .build();

            // Releases whatever the previous lens had bound, so the new selector and fresh use
            // cases can be bound without conflicting.
            cameraProvider.unbindAll();

            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            // On the video tab only the preview is bound, matching what tabPositionViews does on a
            // tab switch.
            if (tabs.getSelectedTabPosition() == 1) {
                cameraProvider.bindToLifecycle(this, cameraSelector, preview);
            } else {
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until the first bind, hence the check; after that the listener resumes with the
        // activity.
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // The catch covers a stop before bindCamera ever created the listener.
            orientationEventListener.disable();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loaded shutter sound; it is nulled so a later capture would create a new one.
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }
    }

    /**
     * Toggles between front and back; any other value also becomes front on the first call.
     */
    private void getCameraLens() {
        if (lensfacing == CameraSelector.LENS_FACING_FRONT) {
            lensfacing = CameraSelector.LENS_FACING_BACK;
        } else {
            lensfacing = CameraSelector.LENS_FACING_FRONT;
        }
    }

    /**
     * Uses long side over short side, so portrait and landscape give the same answer, and a tie
     * goes to 4:3. For 1080 by 2340, the ratio is 2.17, which is 0.39 from 16:9 and 0.83 from 4:3,
     * so 16:9 is chosen. For 1080 by 1440, the ratio is 1.33, which gives 4:3.
     */
    private int aspectRatio(int width, int height) {
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    public void takePhoto(View view) {
        ExUtils.vibrateView(this, 100);
        // The limit is checked before any timer starts, so a full list never begins a countdown.
        if (mList.size() < LIMIT_MEDIA_COUNT) {
            if (txtTimerValueSelected.getText().toString().equals(TIMER_3S)) {
                // Passes one second more than the label. With 4000 ms, the ticks show 3, 2 and 1,
                // and onTick skips the final 0, so the user sees a three-second count.
                timerShoot(4);
            } else if (txtTimerValueSelected.getText().toString().equals(TIMER_10S)) {
                timerShoot(11);
            } else {
                // The enabled state doubles as an in-flight guard; takePicture re-enables the
                // button in its callbacks.
                if (btn_image_capture.isEnabled()) {
                    btn_image_capture.setEnabled(false);
                    takePicture();
                }
            }
        } else {
            Toast.makeText(this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the lens switch, the timer chooser and the video tab while counting, so the mode
     * cannot change mid-countdown. onFinish restores them, adds a new "Video" tab, and then
     * requests the picture.
     */
    private void timerShoot(int timer) {
        if (!isTimerProgress) {
            isTimerProgress = true;
            long timerMillis = timer * 1000;
            txtCounter.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.INVISIBLE);
            timerRoot.setVisibility(View.INVISIBLE);
            // the video tab is hidden while the countdown runs
            TabLayout.Tab videoTab = tabs.getTabAt(1);
            if (videoTab != null) {
                tabs.removeTab(videoTab);
            }
            cTimer = new CountDownTimer(timerMillis, 1000) {
                public void onTick(long millisUntilFinished) {
                    long _sec = millisUntilFinished / 1000;
                    // Skips a zero reading so the counter never shows 0 just before it is hidden.
                    if (!(_sec + "").equals("0"))
                        txtCounter.setText(_sec + "");
                }

                public void onFinish() {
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
     * With no capture use case bound yet, the method only re-enables the button and returns.
     * Otherwise it plays the shutter click in normal ringer mode only, disables the button until a
     * callback arrives, and saves a timestamped JPEG.
     */
    public void takePicture() {
        if (imageCapture == null) {
            btn_image_capture.setEnabled(true);
            return;
        }
        try {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Silent and vibrate modes skip the sound; the sound is loaded once and reused for
            // later shots.
            switch (audio.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    if (shutterSound == null) {
                        shutterSound = new MediaActionSound();
                        shutterSound.load(MediaActionSound.SHUTTER_CLICK);
                    }
                    shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                    break;
            }
        } catch (Exception e) {
        }
        btn_image_capture.setEnabled(false);
        // The US locale keeps ASCII digits in the name, and the millisecond field keeps names
        // distinct for shots taken within the same second.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis());
        String fileName = timeStamp + ".jpg";
        ImageCapture.OutputFileOptions outputFileOptions = null;
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Front-lens shots are stored mirrored, matching what the user saw in the preview.
        metadata.setReversedHorizontal(lensfacing == CameraSelector.LENS_FACING_FRONT);
        // From API 29 up, the photo goes through MediaStore under Pictures/Lorrenia. Older
        // versions write a file directly and create the folder first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + "Lorrenia");

            outputFileOptions = new ImageCapture.OutputFileOptions.Builder(getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues).setMetadata(metadata).build();
        } else {
            String photoPath = Environment.getExternalStorageDirectory() + "/Pictures/" + "Lorrenia" + "/";
            File dir_path = new File(photoPath);
            if (!dir_path.exists()) {
                dir_path.mkdirs();
            }

            File file = new File(photoPath, fileName);
            outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build();
        }

        // Callbacks run on the main executor, so they can update views directly.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(ExMainTestV1Activity.this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                ExLog.ShowELog(ExMainActivity.class.getSimpleName(), "Photo capture onImageSaved:" + outputFileResults.toString());
                ExLog.ShowELog(ExMainActivity.class.getSimpleName(), "Photo capture onImageSaved:" + outputFileResults.getSavedUri());

                // "profile_mod" wants a single photo, so the path is returned and the screen
                // closes; the button stays disabled because the activity is finishing.
                if (requestFrom.equals("profile_mod")) {
                    Intent intent = new Intent();
                    intent.putExtra("mPath", Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia" + "/" + fileName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The stored path is built from the external storage root, the folder and the
                    // file name on every API level. It is not taken from the saved Uri.
                    saveMediaInList(Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia" + "/" + fileName, Constants.CAPTURE_TYPE_PHOTO);
                    nextButtonVisiblityByMediaSize();

                    previewContainer.setVisibility(View.VISIBLE);
                    // The count is shown at once and set again when Glide finishes loading the
                    // thumbnail.
                    capturedPhotoPreviewCount.setText(mList.size() + "");

                    try {
                        Glide.with(ExMainTestV1Activity.this).load(outputFileResults.getSavedUri()).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                capturedPhotoPreviewCount.setText(mList.size() + "");
                                return false;
                            }
                        }).into(capturedPhotoPreview);
                    } catch (Exception e) {
                    }
                    // Re-enabled only after the item is recorded, so a quick second tap cannot
                    // start an overlapping capture.
                    btn_image_capture.setEnabled(true);
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException error) {
                // A failed capture adds nothing to the list and just unlocks the button.
                ExLog.ShowELog(ExMainTestV1Activity.class.getSimpleName(), "Photo capture onError:" + error.toString());
                btn_image_capture.setEnabled(true);
            }
        });
    }

    public void takeVideo(View view) {
        ExUtils.vibrateView(this, 100);
        if (mList.size() < LIMIT_MEDIA_COUNT) {
            // The tag set by startVideoRecord and stopVideoRecord decides whether this tap starts
            // or stops.
            boolean isRecording = (boolean) view.getTag();
            if (!isRecording) {
                startVideoRecord();
                btn_record.setBackground(getResources().getDrawable(R.drawable.shape_capture_video_stop));
            } else {
                stopVideoRecord();
            }
        } else {
            Toast.makeText(this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint({"MissingPermission", "RestrictedApi"})
    public void startVideoRecord() {
        // Marks the session as running before the handlers start, so takeVideo's next tap takes
        // the stop branch.
        btn_record.setTag(true);

        startTime = SystemClock.uptimeMillis();
        // The zero delay makes the first progress step land immediately, before hdrRunnable's
        // first run at 100 ms.
        customHandler.postDelayed(updateTimerThread, 0);

        // Hides navigation, lens switch, thumbnail and timer controls so none can be used while
        // the clock runs; stopVideoRecord shows them again.
        tabs.setVisibility(View.INVISIBLE);
        imgCancelCamera.setVisibility(View.GONE);
        imgNext.setVisibility(View.GONE);
        imgSwitchCamera.setVisibility(View.GONE);
        previewContainer.setVisibility(View.GONE);
        timerRoot.setVisibility(View.GONE);
        txtHdrTitle.setText("00:00");
        hdrHandler.postDelayed(hdrRunnable, 100);
        txtVideoBlinker = findViewById(R.id.txtVideoBlinker);
        animBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        animBlink.setAnimationListener(animationListener);
        txtVideoBlinker.startAnimation(animBlink);
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis());
        String fileName = timeStamp + ".mp4";
        // Builds a timestamped .mp4 path in the same folder photos use on older versions, creating
        // the folder if needed.
        String videoPath = Environment.getExternalStorageDirectory() + "/Pictures/" + "Lorrenia" + "/";

        File dir_path = new File(videoPath);
        if (!dir_path.exists()) {
            dir_path.mkdirs();
        }

        File mVideoFile = new File(videoPath, fileName);

    }

    /**
     * Splits a second count into minutes and seconds, wrapping minutes at 60. For example, 75
     * shows "01:15". The shared builder is cleared first because the Formatter appends to it.
     */
    private void setVideoRecordingSecondsHdr(int videoLengthInSeconds) {
        try {
            long seconds = videoLengthInSeconds % 60;
            long minutes = videoLengthInSeconds / 60 % 60;
            formatBuilder.setLength(0);
            txtHdrTitle.setText(formatter.format("%02d:%02d", minutes, seconds).toString());
        } catch (Exception e) {
        }
    }

    /**
     * Shared by every header update. They are initialized with the instance even though they are
     * declared below the method, so they exist before any call.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * Removes both pending runnables so neither clock keeps reposting, and resets the bar. It
     * restores the controls hidden at start, except the timer chooser, which stays hidden because
     * the video tab is still selected.
     */
    @SuppressLint("RestrictedApi")
    public void stopVideoRecord() {
        try {
            btn_record.setTag(false);
            btn_record.setBackground(getResources().getDrawable(R.drawable.shape_capture_video));

            customHandler.removeCallbacks(updateTimerThread);
            hdrHandler.removeCallbacks(hdrRunnable);

            progressBar.setProgress(0);

            tabs.setVisibility(View.VISIBLE);
            imgCancelCamera.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            previewContainer.setVisibility(View.VISIBLE);
            txtHdrTitle.setText("00:00");
            timerRoot.setVisibility(View.GONE);
            txtVideoBlinker.clearAnimation();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the next arrow only when there is at least one item to pass on.
     */
    private void nextButtonVisiblityByMediaSize() {
        if (mList.size() > 0) {
            imgNext.setVisibility(View.VISIBLE);
        } else {
            imgNext.setVisibility(View.GONE);
        }
    }

    /**
     * Tags the item as coming from the camera and appends it, so list order is capture order. Only
     * video items get a duration, which is read as the metadata string in milliseconds. If reading
     * fails, the duration stays unset and the item is still added.
     */
    public void saveMediaInList(String path, String type) {
        UploadImageModel model = new UploadImageModel();
        model.set_mPath(path);
        model.set_mType(type);
        model.set_media_category(Constants.MEDIA_FROM_CAMERA);
        if (type.equals(Constants.CAPTURE_TYPE_VIDEO)) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                model.set_mDuration(time);
            } catch (Exception e) {
            }
        }
        mList.add(model);
    }
}
