/*
 * Runs a CameraX screen that captures photos and videos into a media list and returns that list to
 * the calling screen as an activity result. onCreate reads the caller's "requestFrom" tag, media
 * limit and any earlier list from the intent, wires the flash, timer, tab and navigation controls,
 * and binds the camera once the provider future completes. The selected tab decides which capture
 * use case is bound next to the preview: bindCamera builds both, and tabPositionViews swaps them.
 * Each saved photo or finalized video goes through saveMediaInList into mList, which the next
 * button, thumbnail and back navigation all read. Recording is paced by two main-thread handlers
 * that advance a progress bar and an mm:ss header each second until the trim length from
 * CameraLibrary is reached.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.animation.Animator;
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
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.Utils.ScaleGestureDetector;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.RoundedImageView;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * Capture, recording and save callbacks are all given the main executor, so they run on the same
 * thread as the click handlers that change these fields.
 */
public class ExMainActivity extends AppCompatActivity {

    /**
     * Holds the media captured in this session plus any list the caller passed in. Its size is
     * checked against the limit before each capture, and the whole list is returned under the
     * "mediaList" extra.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList<>();
    private TextView txtHdrTitle;
    private RoundedImageView capturedPhotoPreview;
    private TextView capturedPhotoPreviewCount;
    private PreviewView previewView;
    /**
     * Lens that bindCamera requests. getCameraLens flips it, and the selfie request forces the
     * front lens.
     */
    private int lensfacing = CameraSelector.LENS_FACING_BACK;
    private TextView txtCounter;
    private FrameLayout frameLayout;

    Preview preview;
    CameraSelector cameraSelector;
    ProcessCameraProvider cameraProvider;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Rebuilt on every bindCamera call, so the flash mode is reapplied from mFlashMode when the
     * new instance is built rather than kept on the old one.
     */
    private ImageCapture imageCapture;
    /**
     * Also rebuilt on every bind, with a fresh Recorder each time.
     */
    private VideoCapture<Recorder> videoCapture;
    /**
     * Handle of the active recording; it is null before the first start and after stopRecording.
     */
    Recording recording;

    private ImageView imgCancelCamera, imgNext;
    private ImageView imgSwitchCamera;

    private RelativeLayout previewContainer;

    private TabLayout tabs;
    OrientationEventListener orientationEventListener;

    private ProgressBar progressBar;

    /**
     * Replaced by each bindToLifecycle call. Pinch zoom and tap-to-focus read it, so they depend
     * on a bind having completed.
     */
    Camera camera;
    CameraControl cameraControl;

    private ImageView btn_record;
    private ImageView btn_image_capture;
    private int allowedMedia = Constants.MEDIA_ALLOWED_COUNT_VAL;
    private String requestFrom = "";

    /**
     * Maximum number of entries mList may hold. onCreate replaces it with the caller's
     * MEDIA_ALLOWED_COUNT extra, which reads as 0 when the extra is absent.
     */
    private int LIMIT_MEDIA_COUNT = Constants.MEDIA_ALLOWED_COUNT_VAL;

    private LinearLayout flashRoot;
    private ImageView flash_view, flash_view_automatic, flash_view_off, flash_view_on;
    /**
     * Chosen flash mode. It is applied to each new ImageCapture in bindCamera and pushed to the
     * current one when the user picks a mode.
     */
    private int mFlashMode = ImageCapture.FLASH_MODE_AUTO;

    private LinearLayout timerRoot;
    private TextView txtTimerValueSelected;
    /**
     * The selected timer is stored only as the text of txtTimerValueSelected. takePhoto compares
     * that text with these strings to pick the countdown length.
     */
    private String TIMER_10S = "10s";
    private String TIMER_3S = "3s";
    private String TIMER_OFF = "off";

    ScaleGestureDetector scaleGestureDetector;

    ScaleGestureDetector.SimpleOnScaleGestureListener simpleOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(View v, ScaleGestureDetector view) {

            // Multiplies the current zoom ratio by the gesture's scale factor and requests the
            // product; for example, a 2.0x ratio and a 1.1 factor request 2.2x. Repeated scale
            // events therefore compound into a smooth pinch zoom.
            ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
            ExLog.ShowELog("Zoom", String.valueOf(zoomState.getZoomRatio()));
            float scale = scaleGestureDetector.getScaleFactor();
            float o = zoomState.getZoomRatio() * scale;
            camera.getCameraControl().setZoomRatio(o);
            return true;

        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return super.onScaleBegin(view, detector);
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
            super.onScaleEnd(view, detector);
        }
    };


    /**
     * Reference ratios for aspectRatio, each expressed as long side over short side.
     */
    private double RATIO_4_3_VALUE = 4.0 / 3.0;
    private double RATIO_16_9_VALUE = 16.0 / 9.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_just_appear);
        setContentView(R.layout.activity_camera_preview_mod);

        frameLayout = findViewById(R.id.wrap_view);
        // The background follows the stored dark-mode preference.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            frameLayout.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
        } else {
            frameLayout.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
        }

        // Sets up window insets and the status bar. Any failure is ignored so the camera screen
        // still opens.
        try {
            View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, this.getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, this.getWindow());
        } catch (Exception e) {

        }
        try {
            // Restores media the caller already collected. When the extra is missing, addAll
            // throws and the catch leaves mList empty.
            ArrayList<UploadImageModel> list = (ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList");
            mList.addAll(list);
        } catch (Exception e) {

        }

        imgCameraFocus = findViewById(R.id.imgCameraFocus);

        previewView = findViewById(R.id.viewFinder);
        previewContainer = findViewById(R.id.previewContainer);
        capturedPhotoPreview = findViewById(R.id.capturedPhotoPreview);
        capturedPhotoPreviewCount = findViewById(R.id.capturedPhotoPreviewCount);

        progressBar = findViewById(R.id.progressBar);
        // The bar's maximum equals the video trim length, and updateTimerThread adds one per
        // second, so the bar shows the elapsed seconds of the recording.
        progressBar.setMax(CameraLibrary.myCamera.getVideoTrimLength());
        progressBar.setProgress(0);

        imgNext = findViewById(R.id.imgNext);

        btn_record = (ImageView) findViewById(R.id.videoCapturebtn);
        // The tag records whether a recording is running; takeVideo reads it to choose between
        // starting and stopping.
        btn_record.setTag(false);

        btn_image_capture = (ImageView) findViewById(R.id.photoCapturebtn);

        txtHdrTitle = findViewById(R.id.txtHdrTitle);

        txtVideoBlinker = findViewById(R.id.txtVideoBlinker);

        flashRoot = findViewById(R.id.flashRoot);
        flash_view = findViewById(R.id.flash_view);
        LinearLayout linFlashTypeRoot = findViewById(R.id.linFlashTypeRoot);

        flash_view_automatic = findViewById(R.id.flash_view_automatic);
        flash_view_off = findViewById(R.id.flash_view_off);
        flash_view_on = findViewById(R.id.flash_view_on);

        // The flash button only opens the mode chooser; each mode button closes it again.
        flash_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linFlashTypeRoot.setVisibility(View.VISIBLE);
            }
        });
        flash_view_automatic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                linFlashTypeRoot.setVisibility(View.GONE);
                // The mode is stored for the next bindCamera and also pushed to the live
                // ImageCapture if one exists.
                mFlashMode = ImageCapture.FLASH_MODE_AUTO;
                flash_view.setImageResource(R.drawable.ic_flash_auto_white_24dp);
                if (imageCapture != null) {
                    imageCapture.setFlashMode(mFlashMode);
                }
            }
        });
        flash_view_off.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                linFlashTypeRoot.setVisibility(View.GONE);

                mFlashMode = ImageCapture.FLASH_MODE_OFF;
                flash_view.setImageResource(R.drawable.ic_flash_off_white_24dp);
                if (imageCapture != null) {
                    imageCapture.setFlashMode(mFlashMode);
                }
                // In the video tab (position 1), the choice also switches the torch directly. The
                // torch then stays in that state until it is switched again or the photo tab is
                // chosen.
                if (tabs.getSelectedTabPosition() == 1) {
                    cameraControl.enableTorch(false);
                }
            }
        });
        flash_view_on.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linFlashTypeRoot.setVisibility(View.GONE);

                mFlashMode = ImageCapture.FLASH_MODE_ON;
                flash_view.setImageResource(R.drawable.ic_flash_on_white_24dp);
                if (imageCapture != null) {
                    imageCapture.setFlashMode(mFlashMode);
                }
                if (tabs.getSelectedTabPosition() == 1) {
                    cameraControl.enableTorch(true);
                }
            }
        });

        previewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the message request the list is returned even when empty. Other callers
                // return only when something was captured, and the feedback request never returns
                // from this tap.
                if (requestFrom.equals("message_mod")) {
                    Intent intent = new Intent();
                    intent.putExtra("mediaList", mList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (!requestFrom.equals("feedback_mod") && mList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("mediaList", mList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        timerRoot = findViewById(R.id.timerRoot);

        ImageView timer_view = findViewById(R.id.timer_view);
        // The tag tracks whether the timer chooser is open; each tap toggles it.
        timer_view.setTag(false);

        LinearLayout linTimerTypeRoot = findViewById(R.id.linTimerTypeRoot);
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setColor(Color.parseColor("#29292b99"));
        gd2.setCornerRadius(20);
        linTimerTypeRoot.setBackground(gd2);
        txtTimerValueSelected = findViewById(R.id.txtTimerValueSelected);

        TextView txtTimerOff = findViewById(R.id.txtTimerOFFVal);
        TextView txtTimer3s = findViewById(R.id.txtTimer3sVal);
        TextView txtTimer10s = findViewById(R.id.txtTimer10sVal);

        timer_view.setOnClickListener(new OnClickListener() {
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


        txtTimerOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linTimerTypeRoot.setVisibility(View.GONE);

                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                txtTimerValueSelected.setVisibility(View.GONE);
                // The text is set even while the label is hidden, because takePhoto reads it to
                // decide whether a countdown applies.
                txtTimerValueSelected.setText(TIMER_OFF);
            }
        });
        txtTimer3s.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linTimerTypeRoot.setVisibility(View.GONE);

                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                txtTimerValueSelected.setVisibility(View.VISIBLE);
                txtTimerValueSelected.setText(TIMER_3S);
            }
        });
        txtTimer10s.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));

                linTimerTypeRoot.setVisibility(View.GONE);

                txtTimerValueSelected.setVisibility(View.VISIBLE);
                txtTimerValueSelected.setText(TIMER_10S);
            }
        });


        // Large centred countdown overlay used by timerShoot. It is created in code and added on
        // top of the root frame.
        txtCounter = new TextView(this);
        txtCounter.setVisibility(View.GONE);
        txtCounter.setTextColor(Color.WHITE);
        txtCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, ExUtils.dpToPx(this, 40));
        frameLayout.addView(txtCounter);
        // This is the params object that addView attached, so editing its fields makes the overlay
        // fill the frame with centred text.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) txtCounter.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        txtCounter.setGravity(Gravity.CENTER);


        tabs = findViewById(R.id.tabLayout);
        tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Changing tabs rebinds the camera with the photo or the video use case.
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
                // Reselecting a tab reapplies its setup after 200 ms on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabPositionViews(tab.getPosition());
                    }
                }, 200);

            }
        });

        imgCancelCamera = findViewById(R.id.imgCancelCamera);
        imgCancelCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigation();
            }
        });
        imgSwitchCamera = findViewById(R.id.imgSwitchCamera);
        imgSwitchCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(ExMainActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Switch_Button);
                // Flips the lens, then rebuilds and rebinds every use case, because the camera
                // selector is fixed at bind time.
                getCameraLens();
                bindCamera();
            }
        });
        imgNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(ExMainActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Next_Button);
                try {
                    // Both branches return the same result: the current list under "mediaList". A
                    // failure is swallowed and the screen stays open.
                    if (requestFrom.equals("message_mod")) {
                        Intent intent = new Intent();
                        intent.putExtra("mediaList", mList);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("mediaList", mList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {

                }
            }
        });

        try {
            // Per-caller setup. Every caller reads its limit from the intent, and all named
            // callers hide the tabs so the video tab cannot be reached; two of them also hide lens
            // switching. If the extra is absent, the equals call throws and the catch sets
            // requestFrom to an empty string, so later comparisons work and the limit keeps its
            // default.
            requestFrom = getIntent().getStringExtra("requestFrom");
            if (requestFrom.equals("message_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
            } else if (requestFrom.equals("profile_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
            } else if (requestFrom.equals("feedback_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
                imgSwitchCamera.setVisibility(View.GONE);
            } else if (requestFrom.equals("verifyAccount_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
                imgSwitchCamera.setVisibility(View.GONE);
            } else if (requestFrom.equals("verifyAccount_selfie_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                // The selfie request starts on the front lens, and with the switch button hidden
                // it cannot leave it.
                lensfacing = CameraSelector.LENS_FACING_FRONT;
                tabs.setVisibility(View.GONE);
                imgSwitchCamera.setVisibility(View.GONE);
            } else {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
            }
        } catch (Exception e) {
            requestFrom = "";
        }


        // bindCamera runs on the main thread once the provider is ready. The switch button calls
        // it later, when the future has already completed.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            bindCamera();
        }, ContextCompat.getMainExecutor(this));
        setStatusBarColor();

        scaleGestureDetector = new ScaleGestureDetector(simpleOnScaleGestureListener);
        // Each touch goes to the pinch detector first; a finger-down then also triggers
        // tap-to-focus at that point.
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scaleGestureDetector.onTouchEvent(view, motionEvent);

                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // Converts view coordinates into a metering point and asks the camera to
                        // focus and meter there, using the action builder's default settings.
                        MeteringPoint point = previewView.getMeteringPointFactory().
                                createPoint(motionEvent.getX(), motionEvent.getY());
                        FocusMeteringAction action = new FocusMeteringAction.Builder(point).build();
                        camera.getCameraControl().startFocusAndMetering(action);

                        imgCameraFocus.setVisibility(View.VISIBLE);
                        // Shifts the focus ring 30 dp left and up so it sits around the touch. It
                        // fades to full opacity over 400 ms and is hidden when the animation ends.
                        imgCameraFocus.setX(motionEvent.getX() - ExResUtils.dpToPx(ExMainActivity.this, 30));
                        imgCameraFocus.setY(motionEvent.getY() - ExResUtils.dpToPx(ExMainActivity.this, 30));
                        imgCameraFocus.animate().alpha(1.0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(@NonNull Animator animator) {
                                imgCameraFocus.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(@NonNull Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(@NonNull Animator animator) {
                            }
                        });
                    }
                } catch (Exception e) {

                }

                // Returning true consumes every event, so the later events of the gesture keep
                // arriving here.
                return true;
            }
        });
    }

    private ImageView imgCameraFocus;

    /**
     * Leaving mid-countdown cancels the timer and restores the controls that timerShoot hid,
     * including re-adding the Video tab it removed. In the video tab, any recording is stopped; in
     * the photo tab, the countdown overlay is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        ExLog.ShowELog(ExMainActivity.class.getSimpleName(), "onPause() ");

        try {
            if (cTimer != null) {
                cTimer.cancel();
                if (isTimerProgress) {
                    isTimerProgress = false;
                    imgSwitchCamera.setVisibility(View.VISIBLE);
                    timerRoot.setVisibility(View.VISIBLE);
                    tabs.addTab(tabs.newTab().setText("Video"));
                    txtCounter.setText("");
                }
            }
        } catch (Exception e) {

        }

        if (tabs.getSelectedTabPosition() == 1) {
            stopVideoRecord();
        } else if (tabs.getSelectedTabPosition() == 0) {
            txtCounter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * Asks for confirmation before discarding captured media. With an empty list, the screen
     * closes directly without setting a result.
     */
    public void backNavigation() {
        if (mList.size() > 0) {
            MyToast.alertDialogConfirm(this, "", "Do you want to discard changes ?", new MyToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean alertStatus) {
                    if (alertStatus) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Reconfigures the controls for the chosen tab: position 0 is photo and position 1 is video.
     * Only one capture use case is bound beside the preview at a time, so the other is unbound
     * before rebinding.
     */
    public void tabPositionViews(int position) {
        if (position == 0) {
            ExResUtils.logFirebaseCustomEvent(ExMainActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Photo_Tab_Button);
            flash_view_automatic.setVisibility(View.VISIBLE);
            flash_view_on.setVisibility(View.VISIBLE);
            flash_view_off.setVisibility(View.VISIBLE);
            flash_view.setImageResource(R.drawable.ic_flash_auto_white_24dp);

            timerRoot.setVisibility(View.VISIBLE);

            btn_image_capture.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(0);

            btn_record.setVisibility(View.GONE);

            txtHdrTitle.setText("Capture Photo");

            txtVideoBlinker.setVisibility(View.INVISIBLE);

            // Any torch left on by the video tab is switched off before the photo use case is
            // bound.
            cameraControl.enableTorch(false);
            cameraProvider.unbind(videoCapture);

            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);

            cameraControl = camera.getCameraControl();
        } else if (position == 1) {
            ExResUtils.logFirebaseCustomEvent(ExMainActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Video_Tab_Button);
            // Video mode offers only on and off, because in this tab those choices drive the
            // torch.
            flash_view_automatic.setVisibility(View.GONE);
            flash_view_on.setVisibility(View.VISIBLE);
            flash_view_off.setVisibility(View.VISIBLE);
            flash_view.setImageResource(R.drawable.ic_flash_off_white_24dp);

            btn_image_capture.setVisibility(View.GONE);

            timerRoot.setVisibility(View.GONE);

            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);

            btn_record.setVisibility(View.VISIBLE);

            txtHdrTitle.setText("00:00");

            txtVideoBlinker.setVisibility(View.VISIBLE);

            // The camera handle and its control are replaced after the rebind, so the torch, zoom
            // and focus all act on the new binding.
            cameraProvider.unbind(imageCapture);
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, videoCapture);

            cameraControl = camera.getCameraControl();
        }
    }

    /**
     * Builds a fresh preview, photo and video use case matched to the screen's aspect ratio and
     * rotation. It then unbinds everything and binds the preview with whichever capture use case
     * the selected tab needs. Any failure is swallowed, including one after unbindAll, which
     * leaves nothing bound.
     */
    @SuppressLint("RestrictedApi")
    private void bindCamera() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;
            // Chooses between 4:3 and 16:9 using the display's pixel size.
            int screenAspectRatio = aspectRatio(screenWidth, screenHeight);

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

            Recorder.Builder videoRecorderBuilder = new Recorder.Builder();
            // Video is requested at HD quality.
            videoRecorderBuilder.setQualitySelector(QualitySelector.from(Quality.HD));
            Recorder recorder = videoRecorderBuilder.build();
            videoCapture = VideoCapture.withOutput(recorder);

            // The previous listener is disabled before it is replaced, so only one listener sends
            // rotation updates.
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Maps device tilt in degrees to a display rotation. For example, 90 gives
                    // ROTATION_270 and 300 gives ROTATION_90, while anything from 315 up or below
                    // 45, including the unknown value -1, counts as ROTATION_0. Only imageCapture
                    // receives the result, so photos carry the orientation in which the device is
                    // held.
                    int rotation;
                    // Monitors orientation values to determine the target rotation value
                    if (orientation >= 45 && orientation < 135) {
                        rotation = Surface.ROTATION_270;
                    } else if (orientation >= 135 && orientation < 225) {
                        rotation = Surface.ROTATION_180;
                    } else if (orientation >= 225 && orientation < 315) {
                        rotation = Surface.ROTATION_90;
                    } else {
                        rotation = Surface.ROTATION_0;
                    }
                    ExLog.ShowELog(ExMainActivity.class.getSimpleName(), orientation + " , " + rotation);
                    // The field is read at each event, so after a rebind the newest ImageCapture
                    // is the one updated.
                    imageCapture.setTargetRotation(rotation);
                }
            };
            orientationEventListener.enable();

            cameraSelector = new CameraSelector.Builder().requireLensFacing(lensfacing).build();
            // Unbinding every use case first lets the lens or the capture use case change in a
            // single bind.
            cameraProvider.unbindAll();

            camera = cameraProvider.bindToLifecycle(this, cameraSelector,
                    preview, tabs.getSelectedTabPosition() == 0 ? imageCapture : videoCapture);

            cameraControl = camera.getCameraControl();

            // The surface provider is attached after binding; the new Preview shows nothing until
            // this call.
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
        } catch (Exception e) {

        }
    }

    /**
     * Re-enables the rotation tracking that onStop turned off.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    /**
     * Releases the shutter-sound player that takePicture creates on first use.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ExLog.ShowELog(ExMainActivity.class.getSimpleName(), "onStop() ");

        try {
            orientationEventListener.disable();
        } catch (Exception e) {

        }
    }

    /**
     * Toggles between back and front lenses; any other value becomes back.
     */
    private void getCameraLens() {
        if (lensfacing == CameraSelector.LENS_FACING_BACK) {
            lensfacing = CameraSelector.LENS_FACING_FRONT;
        } else {
            lensfacing = CameraSelector.LENS_FACING_BACK;
        }
    }

    /**
     * Compares the screen's long-to-short ratio with 4:3 and 16:9 and picks the closer one, with
     * ties going to 4:3. For example, 1080x2340 gives 2.17, which is 0.39 from 16:9 and 0.83 from
     * 4:3, so the result is 16:9. A 1536x2048 screen gives exactly 1.33, so the result is 4:3.
     */
    private int aspectRatio(int width, int height) {
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);

        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    /**
     * Checks the media limit, then either starts a countdown or captures immediately. For the
     * feedback request without the "requestFeedbackVideoPresent" flag, one slot is held back: a
     * limit of 5 allows 4 photos. Timer lengths are one second longer than their labels, so 3s
     * runs a 4000 ms countdown and 10s runs an 11000 ms one.
     */
    public void takePhoto(View view) {
        ExUtils.vibrateView(this, 100);
        int limit = 0;
        if (requestFrom.equals("feedback_mod")) {

            if (getIntent().getBooleanExtra("requestFeedbackVideoPresent", false)) {
                limit = LIMIT_MEDIA_COUNT;
            } else {
                limit = LIMIT_MEDIA_COUNT - 1;
            }
        } else {
            limit = LIMIT_MEDIA_COUNT;
        }
        if (mList.size() < limit) {

            if (txtTimerValueSelected.getText().toString().equals(TIMER_3S)) {
                timerShoot(4);
            } else if (txtTimerValueSelected.getText().toString().equals(TIMER_10S)) {
                timerShoot(11);
            } else {
                // Disabling the button before capturing drops repeated taps until a takePicture
                // callback re-enables it.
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
     * The live countdown is kept so onPause can cancel it; isTimerProgress stops a second
     * countdown from starting while one runs.
     */
    private CountDownTimer cTimer = null;
    boolean isTimerProgress = false;

    /**
     * Runs a countdown on the overlay while lens switching, the timer controls and the Video tab
     * are hidden, so the mode cannot change before the shot. When it finishes, those controls are
     * restored and a photo is taken. A call while a countdown is running is ignored.
     */
    private void timerShoot(int iTime) {
        if (!isTimerProgress) {
            isTimerProgress = true;

            final int mySeconds = iTime * 1000;
            txtCounter.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.INVISIBLE);
            timerRoot.setVisibility(View.INVISIBLE);

            TabLayout.Tab videoTab = tabs.getTabAt(1);
            if (videoTab != null) {
                tabs.removeTab(videoTab);
            }
            cTimer = new CountDownTimer(mySeconds, 1000) {

                public void onTick(long millisUntilFinished) {

                    // Shows the remaining whole seconds by integer division; for example, 2500 ms
                    // displays 2. A value of 0 is never shown, so the last number displayed before
                    // the shot is 1.
                    long timeRemaining = millisUntilFinished / 1000;
                    if (!("" + timeRemaining).equals("0")) {
                        txtCounter.setText("" + timeRemaining);
                    }
                }

                public void onFinish() {
                    try {
                        txtCounter.setVisibility(View.GONE);
                        imgSwitchCamera.setVisibility(View.VISIBLE);
                        timerRoot.setVisibility(View.VISIBLE);

                        // The Video tab is appended again after the photo tab it was removed from.
                        tabs.addTab(tabs.newTab().setText("Video"));

                        txtCounter.setText("");
                        takePicture();

                        isTimerProgress = false;
                    } catch (Exception e) {

                    }
                }
            }.start();

        }
    }


    /**
     * Colours the status bar according to the dark-mode preference. Light mode also requests dark
     * status-bar icons.
     */
    public void setStatusBarColor() {
        try {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                window.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                window.getDecorView().setSystemUiVisibility(0);
            } else {

                window.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.status_bar_color));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Created on the first shutter click and reused; onDestroy releases it.
     */
    private MediaActionSound shutterSound;

    /**
     * Saves a JPEG named by capture time into a Pictures subfolder. On success it either returns
     * the photo or records it, depending on the caller. The capture button stays disabled until a
     * callback runs; the selfie and profile requests finish the screen without re-enabling it.
     */
    public void takePicture() {
        if (imageCapture == null) {
            btn_image_capture.setEnabled(true);
            return;
        }
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Photo_Capture_Button);

        try {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The shutter click plays only in normal ringer mode, so silent and vibrate modes stay
            // quiet.
            switch( audio.getRingerMode() ){
                case AudioManager.RINGER_MODE_NORMAL:
                    if (shutterSound == null) {
                        shutterSound = new MediaActionSound();
                        shutterSound.load( MediaActionSound.SHUTTER_CLICK );
                    }
                    shutterSound.play( MediaActionSound.SHUTTER_CLICK );
                    break;
            }
        } catch (Exception e) {

        }
        btn_image_capture.setEnabled(false);

        // The name includes milliseconds, which makes collisions between quickly repeated captures
        // unlikely.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis()) + ".jpg";

        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Front-camera shots are stored mirrored horizontally.
        metadata.setReversedHorizontal(lensfacing == CameraSelector.LENS_FACING_FRONT);
        ImageCapture.OutputFileOptions outputFileOptions;

        // From Android Q upward the photo is written through MediaStore under Pictures/Lorrenia;
        // older versions write straight to a file in the same folder.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Lorrenia");
            outputFileOptions = new ImageCapture.OutputFileOptions.Builder(
                    getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues).setMetadata(metadata).build();
        } else {
            // The folder is created when missing, before the file is handed to CameraX.
            String directoryPath = Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/";
            File dir = new File(directoryPath); //create folders
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(directoryPath, name);
            outputFileOptions = new ImageCapture.OutputFileOptions
                    .Builder(photoFile)
                    .setMetadata(metadata).build();
        }

        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                ExLog.ShowELog(ExMainActivity.class.getSimpleName(), "Photo capture onImageSaved:" + outputFileResults.toString());
                ExLog.ShowELog(ExMainActivity.class.getSimpleName(), "Photo capture onImageSaved:" + outputFileResults.getSavedUri());

                // The selfie request returns a list with the new photo at once. The profile
                // request returns only the path under "mPath" and does not add the photo to mList.
                // Every other caller keeps the screen open, records the photo and refreshes the
                // thumbnail and count.
                if (requestFrom.equals("verifyAccount_selfie_mod")) {
                    saveMediaInList(Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/" + name,
                            Constants.CAPTURE_TYPE_PHOTO);
                    Intent intent = new Intent();
                    intent.putExtra("mediaList", mList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (requestFrom.equals("profile_mod")) {
                    Intent intent = new Intent();
                    intent.putExtra("mPath", Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/" + name);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    saveMediaInList(Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/" + name,
                            Constants.CAPTURE_TYPE_PHOTO);

                    nextButtonVisiblityByMediaSize();
                    previewContainer.setVisibility(View.VISIBLE);
                    capturedPhotoPreviewCount.setText(mList.size() + "");
                    try {
                        RequestOptions options = new RequestOptions();
                        // Loads a 100 by 100 thumbnail of the saved image. The listener refreshes
                        // the count when the image appears, and returning false lets Glide handle
                        // both outcomes normally.
                        options.override(100, 100);
                        Glide.with(ExMainActivity.this)
                                .load(outputFileResults.getSavedUri())
                                .apply(options)
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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

                    // Capture is allowed again only after this photo has been recorded.
                    btn_image_capture.setEnabled(true);
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException e) {
                ExLog.ShowELog(ExMainActivity.class.getSimpleName(), "Photo capture onError:" + e.toString());
                btn_image_capture.setEnabled(true);
            }
        });
    }

    /**
     * The record button toggles, and its tag says whether a recording is running. Starting is
     * refused with a toast once mList has reached the limit.
     */
    public void takeVideo(View view) {
        ExUtils.vibrateView(this, 100);
        if (mList.size() < LIMIT_MEDIA_COUNT) {
            if (!(Boolean) view.getTag()) {
                startVideoRecord();
                btn_record.setBackground(getResources().getDrawable(R.drawable.shape_capture_video_stop));
            } else {
                stopVideoRecord();
            }
        } else {
            Toast.makeText(this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
        }
    }

    private TextView txtVideoBlinker;
    private Animation animBlink;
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
     * Starts the one-second progress and header loops, hides the navigation and mode controls, and
     * records video with audio to a timestamped MP4 in the Pictures subfolder. The button tag is
     * set to recording before videoCapture is checked.
     */
    @SuppressLint({"MissingPermission", "RestrictedApi"})
    public void startVideoRecord() {
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Video_Start_Button);

        btn_record.setTag(true);
        if (videoCapture != null) {
            // startTime anchors the elapsed-time check in updateTimerThread. The first progress
            // run is posted immediately, and the header loop starts 100 ms later.
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);

            tabs.setVisibility(View.INVISIBLE);
            imgCancelCamera.setVisibility(View.GONE);
            imgNext.setVisibility(View.GONE);
            imgSwitchCamera.setVisibility(View.GONE);
            previewContainer.setVisibility(View.GONE);
            timerRoot.setVisibility(View.GONE);
            txtHdrTitle.setText("00:00");

            hdrHandler.postDelayed(hdrRunnable, 100);

            txtVideoBlinker = findViewById(R.id.txtVideoBlinker);
            // The blink animation marks that recording is live until stopVideoRecord clears it.
            animBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
            animBlink.setAnimationListener(animationListener);
            txtVideoBlinker.startAnimation(animBlink);

            String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                    .format(System.currentTimeMillis()) + ".mp4";


            // Video is always written by file path, whatever the Android version, so the folder is
            // created first when missing.
            String directoryPath = Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/";
            File dir = new File(directoryPath); //create folders
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File videoFile = new File(directoryPath, name);

            try {
                FileOutputOptions fileOutputOptions = new FileOutputOptions.Builder(videoFile).build();
                // Recording events arrive on the main executor. Only a finalize event without an
                // error adds the file to mList, hands it to scanMadeFile and loads its thumbnail.
                recording = videoCapture.getOutput()
                        .prepareRecording(this, fileOutputOptions)
                        .withAudioEnabled()
                        .start(ContextCompat.getMainExecutor(this), new Consumer<VideoRecordEvent>() {
                            @Override
                            public void accept(VideoRecordEvent videoRecordEvent) {
                                if (videoRecordEvent instanceof VideoRecordEvent.Pause) {
                                    VideoRecordEvent.Pause pauseEvent = (VideoRecordEvent.Pause) videoRecordEvent;
                                    ExLog.ShowELog(PinMessageCameraActivity.class.getSimpleName(), "Video saved: pause " + pauseEvent.toString());
                                } else if (videoRecordEvent instanceof VideoRecordEvent.Status) {

                                } else if (videoRecordEvent instanceof VideoRecordEvent.Finalize
                                        && !((VideoRecordEvent.Finalize) videoRecordEvent).hasError()) {
                                    ExLog.ShowELog(ExMainActivity.class.getSimpleName(),
                                            "Video capture onVideoSaved:" + videoFile.getAbsolutePath());
                                    saveMediaInList(Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/" + name,
                                            Constants.CAPTURE_TYPE_VIDEO);

                                    nextButtonVisiblityByMediaSize();
                                    previewContainer.setVisibility(View.VISIBLE);
                                    capturedPhotoPreviewCount.setText(mList.size() + "");
                                    // The file is passed to scanMadeFile only after it has been
                                    // finalized and recorded in the list.
                                    MakeFileUtils.scanMadeFile(ExMainActivity.this, Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/" + name);

                                    try {
                                        Glide.with(ExMainActivity.this)
                                                .load(videoFile.getAbsolutePath())
                                                .addListener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
                                }
                            }
                        });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Uptime at which the current recording started; updateTimerThread measures elapsed time from
     * it.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    /**
     * Runs once a second: while elapsed whole seconds are under the trim length, it advances the
     * progress bar by one; otherwise it stops the recording. With a trim length of 30, the run at
     * about 30 seconds elapsed calls stopVideoRecord.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            if (((int) (updatedTime / 1000)) < CameraLibrary.myCamera.getVideoTrimLength()) {
                progressBar.setProgress(progressBar.getProgress() + 1);
                customHandler.postDelayed(this, 1000);
            } else {
                stopVideoRecord();
            }
        }
    };


    private Handler hdrHandler = new Handler();
    /**
     * Copies the progress bar's second count into the header each second and stops rescheduling
     * once that count reaches the trim length. It reads the bar rather than the clock, so the
     * header follows updateTimerThread's ticks.
     */
    Runnable hdrRunnable = new Runnable() {
        public void run() {
            int progressValue = progressBar.getProgress();
            if (progressValue < CameraLibrary.myCamera.getVideoTrimLength()) {
                setVideoRecordingSecondsHdr(progressValue);
                hdrHandler.postDelayed(hdrRunnable, 1000);
            }
        }
    };


    /**
     * Shared formatter writing into formatBuilder. The builder is cleared before each format, so
     * the header text does not accumulate.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * Treats its argument as whole seconds and formats it as minutes and seconds; for example, 75
     * becomes 01:15. Minutes wrap at 60, so 3600 shows 00:00.
     */
    private void setVideoRecordingSecondsHdr(int positionMs) {
        try {
            long totalSeconds = (long) (positionMs);
            long SECONDS_IN_MINUTE = 60L;
            long seconds = totalSeconds % SECONDS_IN_MINUTE;
            totalSeconds -= seconds;
            long minutes = (totalSeconds / SECONDS_IN_MINUTE) % SECONDS_IN_MINUTE;
            formatBuilder.setLength(0);
            txtHdrTitle.setText(formatter.format("%02d:%02d", minutes, seconds).toString());
        } catch (Exception e) {

        }
    }

    /**
     * Stops both loops, resets the progress and header, and restores the controls, keeping the
     * timer hidden because the video tab has none. It then stops the recording. If no recording
     * exists, stopRecording throws on the null handle and the catch absorbs it after the UI has
     * been reset.
     */
    @SuppressLint("RestrictedApi")
    public void stopVideoRecord() {
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Video_Stop_Button);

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
            stopRecording();
        } catch (Exception e) {

        }
    }


    /**
     * Stopping leads to the finalize event in startVideoRecord's callback, which adds the file to
     * the list.
     */
    public void stopRecording() {
        recording.stop();
        recording = null;
        isRecording = false;
    }

    private boolean isRecording = false;

    /**
     * The next button is shown only when at least one item has been captured or passed in.
     */
    private void nextButtonVisiblityByMediaSize() {
        if (mList.size() > 0) {
            imgNext.setVisibility(View.VISIBLE);
        } else {
            imgNext.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a camera-sourced media entry and appends it to mList. For video, it also stores the
     * duration in milliseconds, as a string read from the file's metadata, and leaves it unset if
     * reading fails. The retriever is released in the finally block either way.
     */
    public void saveMediaInList(String path, String type) {
        UploadImageModel model = new UploadImageModel();
        model.set_mPath(path);
        model.set_mType(type);
        model.set_media_category(Constants.MEDIA_FROM_CAMERA);
        if (type.equals(Constants.CAPTURE_TYPE_VIDEO)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                model.set_mDuration(duration);
            } catch (Exception e) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        mList.add(model);
    }
}
