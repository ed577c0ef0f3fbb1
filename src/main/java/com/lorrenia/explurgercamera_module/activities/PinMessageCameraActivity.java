/*
 * Runs a CameraX screen that takes photos and short videos, keeps each capture as an
 * UploadImageModel in mList, and either returns that list to the caller or passes the first item
 * to PmMediaCapturePreviewsActivity. onCreate wires the views, reads requestFrom and the media
 * limit from the intent, and requests the ProcessCameraProvider; its listener calls bindCamera,
 * which builds and binds Preview, ImageCapture and VideoCapture. tabPositionViews then rebinds for
 * photo (tab 0) or video (tab 1). onResume checks camera and microphone permission before
 * rebinding. Captures pass through saveMediaInList into sendDataToPreview, and two main-thread
 * handlers share progressBar as the count of elapsed recording seconds.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MirrorMode;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.Utils.ScaleGestureDetector;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.RoundedImageView;
import com.lorrenia.pinmessagemod.PmMediaCapturePreviewsActivity;
import com.lorrenia.pinmessagemod.PmMediaCompressService;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * Camera objects, capture state and view references are fields because the lifecycle callbacks,
 * click handlers and timer runnables all read and replace them; camera and cameraControl are valid
 * only after a bindToLifecycle call has succeeded.
 */
public class PinMessageCameraActivity extends AppCompatActivity {


    /**
     * Holds the media captured in this session, seeded from the "mediaList" extra. Its size is
     * checked against the media limit, and sendDataToPreview clears it after passing item 0 on.
     */
    private ArrayList<UploadImageModel> mList = new ArrayList();
    private int allowedMedia = Constants.MEDIA_ALLOWED_COUNT_VAL;
    /**
     * The default is replaced in onCreate by the intent extra read with default 0. With no extra,
     * every takePhoto and takeVideo call fails the size check and shows "Limit exceeded!".
     */
    private int LIMIT_MEDIA_COUNT = Constants.MEDIA_ALLOWED_COUNT_VAL;
    /**
     * Stays "" only until onCreate runs. If the "requestFrom" extra is missing, getStringExtra
     * returns null, the following equals call throws, and the catch resets the value to "" so
     * later equals calls work.
     */
    private String requestFrom = "";
    /**
     * The lens is flipped by getCameraLens and forced back to front by resumeCode and by entering
     * the video tab. The second field records the lens that was active when a recording began.
     */
    private int lensfacing = CameraSelector.LENS_FACING_FRONT, lensfacingWhenVideoStarted = CameraSelector.LENS_FACING_FRONT;
    /**
     * Self-timer countdown started by timerShoot; onPause cancels it if it is set.
     */
    private CountDownTimer cTimer;
    /**
     * Created on the first shutter in normal ringer mode and released in onDestroy.
     */
    private MediaActionSound shutterSound;
    /**
     * Replaced by each ProcessCameraProvider.getInstance call in onCreate, the permission callback
     * and resumeCode; cameraProvider is read from it only once isDone() is true.
     */
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    ProcessCameraProvider cameraProvider;

    /**
     * Rebuilt in bindCamera, switchCamera and tabPositionViews from the current lensfacing.
     */
    CameraSelector cameraSelector;
    Preview preview;
    private VideoCapture<Recorder> videoCapture;
    private ImageCapture imageCapture;
    /**
     * Replaced by every bindToLifecycle call; cameraControl is taken from the newest camera each
     * time.
     */
    Camera camera;
    CameraControl cameraControl;
    /**
     * Non-null from startVideoRecord until stopRecording; resumeCode and switchCamera use it to
     * tell whether a recording is in progress.
     */
    Recording recording;
    /**
     * Recreated by every bindCamera after the previous listener is disabled; onStart enables it
     * and onStop disables it.
     */
    OrientationEventListener orientationEventListener;

    private PreviewView previewView;
    private TabLayout tabs;
    private RelativeLayout previewContainer;
    private RoundedImageView capturedPhotoPreview;
    private TextView capturedPhotoPreviewCount, txtVideoBlinker;
    private ProgressBar progressBar;
    private ImageView imgSwitchCamera, imgCancelCamera, imgNext, imgCameraFocus;
    private ImageView btn_record, btn_image_capture;
    private LinearLayout flashRoot, timerRoot;
    private ImageView flash_view,
            flash_view_automatic, flash_view_off, flash_view_on;
    /**
     * Read when bindCamera builds a new ImageCapture and updated by the flash menu, so the choice
     * carries over to each rebind.
     */
    private int mFlashMode = ImageCapture.FLASH_MODE_AUTO;
    private FrameLayout frameLayout;
    private TextView txtCounter, txtHdrTitle, txtTimerValueSelected;
    private Animation animBlink;
    /**
     * Receives every touch on the preview and calls simpleOnScaleGestureListener for pinch zoom.
     */
    ScaleGestureDetector scaleGestureDetector;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as
     * registerForActivityResult requires. onResume launches it when a permission is missing.
     * RESULT_OK rebinds the camera; RESULT_CANCELED closes the screen; any other code leaves the
     * screen unbound.
     */
    ActivityResultLauncher<Intent> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    ExLog.ShowELog(TAG, "result " + result.getResultCode());
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The listener runs on the main executor, so bindCamera and the tab calls
                        // can touch views directly.
                        cameraProviderFuture = ProcessCameraProvider.getInstance(PinMessageCameraActivity.this);
                        cameraProviderFuture.addListener(() -> {

                            bindCamera();
                            // Tab 1 is the Video tab. tabPositionViews is called directly rather
                            // than left to the tab listener, so the video binding is applied at
                            // once even if the tab was already selected.
                            tabs.selectTab(tabs.getTabAt(1));
                            tabPositionViews(tabs.getSelectedTabPosition());
                        }, ContextCompat.getMainExecutor(PinMessageCameraActivity.this));
                    } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        finish();
                    }
                }
            }
    );

    /**
     * Logs every MediaRecorder-compatible output size of each front-facing camera through the
     * Camera2 CameraManager. It only logs; bindCamera calls it first on every bind.
     */
    private void logSupportedResolutions() {
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        // Sizes returned for MediaRecorder are the ones a recording surface can
                        // use on that lens.
                        Size[] sizes = map.getOutputSizes(MediaRecorder.class);
                        ExLog.ShowELog(TAG, "Supported resolutions for front camera:");
                        for (Size size : sizes) {
                            ExLog.ShowELog(TAG, size.getWidth() + "x" + size.getHeight());
                        }
                    }
                }
            }
        } catch (CameraAccessException e) {
            // An access failure only prints the stack trace; bindCamera goes on binding through
            // CameraX.
            e.printStackTrace();
        }
    }

    private static final String TAG = PinMessageCameraActivity.class.getSimpleName();

    public PinMessageCameraActivity() {
    }

    /**
     * Builds the whole screen before any camera is bound. Handlers are attached here, the source
     * screen and limit are read from the intent, and the provider future's listener performs the
     * first bind, after onResume has usually already run.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_just_appear);

        setContentView(R.layout.activity_pm_camera_preview);

        try {
            // When the extra is absent, addAll receives null and throws; the empty catch leaves
            // mList empty.
            mList.addAll((ArrayList<UploadImageModel>) getIntent().getSerializableExtra("mediaList"));
        } catch (Exception e) {
        }

        try {
            // The first child of the content frame is the layout root. It is given the
            // window-inset handling and a background that follows dark mode; any failure leaves
            // the defaults.
            View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {
        }

        imgCameraFocus = findViewById(R.id.imgCameraFocus);

        frameLayout = findViewById(R.id.wrap_view);
        previewView = (PreviewView) findViewById(R.id.viewFinder);
        previewContainer = findViewById(R.id.previewContainer);
        capturedPhotoPreview = findViewById(R.id.capturedPhotoPreview);
        capturedPhotoPreviewCount = findViewById(R.id.capturedPhotoPreviewCount);
        progressBar = findViewById(R.id.progressBar);
        // The bar's maximum is the trim length in seconds; its progress is the elapsed-second
        // count that updateTimerThread raises and hdrRunnable subtracts.
        progressBar.setMax(CameraLibrary.myCamera.getVideoTrimLength());
        progressBar.setProgress(0);

        imgNext = findViewById(R.id.imgNext);
        btn_record = findViewById(R.id.videoCapturebtn);
        // A Boolean tag records recording state (false idle, true recording); takeVideo casts it,
        // so it must be set before any click.
        btn_record.setTag(false);
        btn_image_capture = findViewById(R.id.photoCapturebtn);
        txtHdrTitle = findViewById(R.id.txtHdrTitle);
        txtVideoBlinker = findViewById(R.id.txtVideoBlinker);

        flashRoot = findViewById(R.id.flashRoot);
        flash_view = findViewById(R.id.flash_view);

        LinearLayout linFlashTypeRoot = findViewById(R.id.linFlashTypeRoot);

        flash_view_automatic = findViewById(R.id.flash_view_automatic);
        flash_view_off = findViewById(R.id.flash_view_off);
        flash_view_on = findViewById(R.id.flash_view_on);

        // Opens the flash choice row; each choice below hides the row again.
        flash_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linFlashTypeRoot.setVisibility(View.VISIBLE);
            }
        });

        flash_view_automatic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linFlashTypeRoot.setVisibility(View.GONE);

                // With no ImageCapture yet, the mode is only stored and bindCamera applies it when
                // it builds one.
                mFlashMode = ImageCapture.FLASH_MODE_AUTO;
                flash_view.setImageResource(R.drawable.ic_flash_auto_white_24dp);
                if (imageCapture != null) {
                    imageCapture.setFlashMode(mFlashMode);
                }
            }
        });
        flash_view_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linFlashTypeRoot.setVisibility(View.GONE);

                mFlashMode = ImageCapture.FLASH_MODE_OFF;
                flash_view.setImageResource(R.drawable.ic_flash_off_white_24dp);
                if (imageCapture != null) {
                    imageCapture.setFlashMode(mFlashMode);
                }
                // In the video tab, flash is shown as the torch, so choosing off also turns the
                // torch off; ImageCapture's flash mode does not affect recording.
                if (tabs.getSelectedTabPosition() == 1) {
                    cameraControl.enableTorch(false);
                }
            }
        });
        flash_view_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linFlashTypeRoot.setVisibility(View.GONE);

                mFlashMode = ImageCapture.FLASH_MODE_ON;
                flash_view.setImageResource(R.drawable.ic_flash_on_white_24dp);
                if (imageCapture != null) {
                    imageCapture.setFlashMode(mFlashMode);
                }
                // In the video tab, choosing on lights the torch for the whole recording.
                if (tabs.getSelectedTabPosition() == 1) {
                    cameraControl.enableTorch(true);
                }
            }
        });

        // Tapping the preview thumbnail returns the list with result code -1, which is RESULT_OK.
        // For "message_mod" it does so even when the list is empty, for "feedback_mod" it does
        // nothing, and for any other source it does so only when the list has at least one item.
        previewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestFrom.equals("message_mod")) {
                    Intent intent = new Intent();
                    intent.putExtra("mediaList", mList);
                    setResult(-1, intent);
                    finish();
                } else if (requestFrom.equals("feedback_mod")) {
                } else {
                    if (mList.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("mediaList", mList);
                        setResult(-1, intent);
                        finish();
                    }
                }
            }
        });

        // The timer row starts hidden, and each path shown here hides it again.
        timerRoot = findViewById(R.id.timerRoot);
        timerRoot.setVisibility(View.GONE);
        ImageView timer_view = findViewById(R.id.timer_view);
        timer_view.setTag(false);
        LinearLayout linTimerTypeRoot = findViewById(R.id.linTimerTypeRoot);
        GradientDrawable bg = new GradientDrawable();
        // Parsed as an #RRGGBBAA string, which gives a semi-transparent dark fill behind the timer
        // choices.
        bg.setColor(Color.parseColor("#29292b99"));
        bg.setCornerRadius(20);
        linTimerTypeRoot.setBackground(bg);
        txtTimerValueSelected = findViewById(R.id.txtTimerValueSelected);
        TextView txtTimerOFFVal = findViewById(R.id.txtTimerOFFVal);
        TextView txtTimer3sVal = findViewById(R.id.txtTimer3sVal);
        TextView txtTimer10sVal = findViewById(R.id.txtTimer10sVal);
        timer_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag toggles the choice row open and closed; it is set to false above so that
                // the Boolean cast works on the first tap.
                if ((boolean) view.getTag()) {
                    timer_view.setTag(false);

                    linTimerTypeRoot.setVisibility(View.GONE);
                } else {
                    timer_view.setTag(true);

                    linTimerTypeRoot.setVisibility(View.VISIBLE);
                }

            }
        });
        txtTimerOFFVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linTimerTypeRoot.setVisibility(View.GONE);
                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                txtTimerValueSelected.setVisibility(View.GONE);
                // The label text is the timer state that takePhoto reads; "off" matches neither
                // countdown, so the photo is taken at once.
                txtTimerValueSelected.setText(TIMER_OFF);
            }
        });
        txtTimer3sVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linTimerTypeRoot.setVisibility(View.GONE);
                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                txtTimerValueSelected.setVisibility(View.VISIBLE);
                txtTimerValueSelected.setText(TIMER_3S);
            }
        });
        txtTimer10sVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
                linTimerTypeRoot.setVisibility(View.GONE);
                txtTimerValueSelected.setVisibility(View.VISIBLE);
                txtTimerValueSelected.setText(TIMER_10S);
            }
        });

        // A code-built overlay that shows the countdown digits over the camera frame.
        txtCounter = new TextView(this);
        txtCounter.setVisibility(View.GONE);
        txtCounter.setTextColor(Color.WHITE);
        txtCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, ExUtils.dpToPx(PinMessageCameraActivity.this, 40));
        frameLayout.addView(txtCounter);
        // addView has already given the view FrameLayout.LayoutParams, so the cast holds. Setting
        // those params to MATCH_PARENT and CENTER makes the digits fill and centre on the frame.
        ViewGroup.LayoutParams lp = txtCounter.getLayoutParams();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        txtCounter.setGravity(Gravity.CENTER);

        tabs = (TabLayout) findViewById(R.id.tabLayout);
        tabs.setTabGravity(TabLayout.GRAVITY_CENTER);


        // Selecting a tab rebinds the camera for that mode through tabPositionViews.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPositionViews(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting applies the same tab again after 200 ms. A no-argument Handler posts
                // to the looper of the thread creating it, which is the main thread here.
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
            public void onClick(View v) {
                backNavigation();
            }
        });

        imgSwitchCamera = findViewById(R.id.imgSwitchCamera);
        imgSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        // Every branch returns the current list with RESULT_OK and closes the screen, even when
        // the list is empty. The try only guards against failures such as an unexpected null.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExResUtils.logFirebaseCustomEvent(PinMessageCameraActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Next_Button);
                try {
                    if (requestFrom.equals("message_mod")) {
                        Intent intent = new Intent();
                        intent.putExtra("mediaList", mList);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (requestFrom.equals("feedback_mod")) {
                        Intent intent = new Intent();
                        intent.putExtra("mediaList", mList);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("mediaList", mList);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        });

        try {
            // A missing extra makes the first equals call throw; the catch sets requestFrom to ""
            // and leaves the limit at its default.
            requestFrom = getIntent().getStringExtra("requestFrom");
            if (requestFrom.equals("message_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                // Hiding the tabs for these sources leaves the user in whatever mode the provider
                // listener selects, which is video.
                tabs.setVisibility(View.GONE);
            } else if (requestFrom.equals("profile_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
            } else if (requestFrom.equals("feedback_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
            } else if (requestFrom.equals("verifyAccount_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
                tabs.setVisibility(View.GONE);
            } else {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
            }
        } catch (Exception e) {
            requestFrom = "";
        }

        // This first provider request normally completes after onResume, so the bindCamera call
        // reached through resumeCode returns early. This listener then binds all three use cases,
        // and tabPositionViews(1) rebinds them down to preview plus video.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            bindCamera();
            tabs.selectTab(tabs.getTabAt(1));
            tabPositionViews(tabs.getSelectedTabPosition());
        }, ContextCompat.getMainExecutor(PinMessageCameraActivity.this));

        setStatusBarColor();


        // simpleOnScaleGestureListener is a field initializer, and field initializers run during
        // construction before onCreate, so it is non-null when passed here.
        scaleGestureDetector = new ScaleGestureDetector(simpleOnScaleGestureListener);

        // Every touch reaches the pinch detector. A finger-down also starts tap-to-focus, and
        // returning true keeps the rest of the gesture coming to this view.
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                scaleGestureDetector.onTouchEvent(v, event);

                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The PreviewView's metering point factory maps view coordinates to sensor
                        // coordinates, so the focus point matches what the user sees.
                        MeteringPoint point =
                                previewView.getMeteringPointFactory().createPoint(event.getX(), event.getY());
                        FocusMeteringAction focusAction =
                                new FocusMeteringAction.Builder(point).build();
                        // Before the first bind, camera is null; the resulting exception is
                        // swallowed by the catch below.
                        camera.getCameraControl().startFocusAndMetering(focusAction);
                        imgCameraFocus.setVisibility(View.VISIBLE);
                        // The focus ring is offset 30 dp up and left from the touch point, so a
                        // touch at (500, 800) px on a device where 30 dp is 90 px places the ring
                        // at (410, 710).
                        imgCameraFocus.setX(event.getX() - ExResUtils.dpToPx(PinMessageCameraActivity.this, 30));
                        imgCameraFocus.setY(event.getY() - ExResUtils.dpToPx(PinMessageCameraActivity.this, 30));

                        // The ring fades to full opacity over 400 ms and is hidden when the
                        // animation ends.
                        imgCameraFocus.animate().alpha(1).setDuration(400L).setListener(new Animator.AnimatorListener() {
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

                            @Override
                            public void onAnimationStart(@NonNull Animator animator) {

                            }
                        });
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
    }


    /**
     * Scales the current zoom ratio by the detector's factor, so a ratio of 2.0 with a factor of
     * 1.1 requests 2.2. Because each step multiplies the live ratio, zoom builds up smoothly over
     * a pinch.
     */
    ScaleGestureDetector.SimpleOnScaleGestureListener simpleOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();

            ExLog.ShowELog("Zoom", String.valueOf(zoomState.getZoomRatio()));

            float scale = scaleGestureDetector.getScaleFactor();
            float scaledZoomRatio = zoomState.getZoomRatio() * scale;
            camera.getCameraControl().setZoomRatio(scaledZoomRatio);
            return true;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector scaleGestureDetector) {
            return super.onScaleBegin(view, scaleGestureDetector);
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector scaleGestureDetector) {
            super.onScaleEnd(view, scaleGestureDetector);
        }
    };

    /**
     * Flips the lens before rebinding. In the video tab with a recording running, the recording is
     * paused, the camera is rebound on the new lens and the recording is resumed, so one file
     * holds both lenses. In every other case bindCamera rebinds all use cases on the new lens.
     */
    public void switchCamera() {
        ExResUtils.logFirebaseCustomEvent(PinMessageCameraActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Switch_Button);
        getCameraLens();

        if (tabs.getSelectedTabPosition() == 1) {
            if (recording != null) {
                // asPersistentRecording in startVideoRecord lets the recording survive unbindAll;
                // pausing first keeps frames from the lens change out of the file.
                recording.pause();

                if (cameraProvider != null) {
                    cameraProvider.unbindAll();
                }

                cameraSelector = new CameraSelector.Builder().requireLensFacing(lensfacing).build();
                ExLog.ShowELog(TAG, "switchCamera() " + videoCapture.getTargetRotation());
                // Because this branch runs only in tab 1, the ternary always picks videoCapture.
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, tabs.getSelectedTabPosition() == 0 ? imageCapture : videoCapture);
                cameraControl = camera.getCameraControl();
                recording.resume();
            } else {
                bindCamera();
            }
        } else {
            bindCamera();
        }
    }

    /**
     * Runs on each return to the screen. Both SDK branches make the same check. With camera and
     * microphone granted it calls resumeCode; otherwise it launches the permission activity with
     * request code 132.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Granted is 0 and denied is -1, so the sum equals PERMISSION_GRANTED only when both
            // are granted; one denial gives -1 and two give -2.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    + ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                resumeCode();
            } else {
                try {
                    Intent intent1 = new Intent(PinMessageCameraActivity.this, PermissionActivityV1.class);
                    intent1.putExtra("request_for", 132);
                    mPermissionResult.launch(intent1);
                } catch (Exception e) {
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    + ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                resumeCode();
            } else {
                try {
                    Intent intent1 = new Intent(PinMessageCameraActivity.this, PermissionActivityV1.class);
                    intent1.putExtra("request_for", 132);
                    mPermissionResult.launch(intent1);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Chooses between rebinding and handing off. It rebinds on the front lens when the video tab
     * is idle and the list is empty. It opens the preview screen when the video tab has unsent
     * media, such as a clip finalized while paused. Otherwise it rebinds. A provider that is not
     * ready yet makes bindCamera return early, and the future's listener binds instead.
     */
    public void resumeCode() {
        if (recording == null && tabs.getSelectedTabPosition() == 1 && mList.size() == 0) {
            lensfacing = CameraSelector.LENS_FACING_FRONT;

            if (cameraProviderFuture == null) {
                cameraProviderFuture = ProcessCameraProvider.getInstance(this);
                cameraProviderFuture.addListener(() -> {
                    bindCamera();
                }, ContextCompat.getMainExecutor(this));
            } else {
                bindCamera();
            }
        } else if (tabs.getSelectedTabPosition() == 1 && mList.size() > 0) {
            // process=true lets sendDataToPreview open the preview even when the lifecycle is not
            // yet reported as RESUMED.
            sendDataToPreview(true);
        } else {
            if (cameraProviderFuture == null) {
                cameraProviderFuture = ProcessCameraProvider.getInstance(this);
                cameraProviderFuture.addListener(() -> {
                    bindCamera();
                }, ContextCompat.getMainExecutor(this));
            } else {
                bindCamera();
            }
        }
    }

    /**
     * Anything still in progress stops when the screen loses focus. Stopping the recording makes
     * CameraX deliver Finalize, which saves the clip, often after the activity is no longer
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        ExLog.ShowELog(TAG, "onPause() ");
        try {
            if (cTimer != null) {
                // Cancelling an active countdown also restores the UI it hid and clears the flag,
                // so timerShoot can run again. Cancelled timers never reach onFinish, so the Video
                // tab is re-added here.
                cTimer.cancel();
                if (tabs.getTabCount() == 1) {
                    tabs.addTab(tabs.newTab().setText("Video"));
                }
                txtCounter.setVisibility(View.GONE);
                imgSwitchCamera.setVisibility(View.VISIBLE);
                timerRoot.setVisibility(View.GONE);
                txtCounter.setText("");
                isTimerProgress = false;
            }
        } catch (Exception e) {
        }
        // stopVideoRecord runs even with no recording; its UI reset completes before
        // stopRecording, and the failure on a null recording is caught inside it.
        if (tabs.getSelectedTabPosition() == 1) {
            stopVideoRecord(false);
        } else if (tabs.getSelectedTabPosition() == 0) {
            txtCounter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    /**
     * Leaving with captured media asks for confirmation and finishes only on the positive button;
     * with an empty list it finishes at once.
     */
    public void backNavigation() {
        if (mList.size() > 0) {
            MyToast.alertDialogConfirm(PinMessageCameraActivity.this, "", "Do you want to discard changes ?", new MyToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean buttonPosition) {
                    if (buttonPosition) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Sets the controls and camera binding for a tab. Photo mode (0) shows all flash choices,
     * turns the torch off and binds preview plus ImageCapture on the current lens. Video mode (1)
     * hides auto flash and rebinds preview plus VideoCapture on the front lens. Any failure, for
     * example a null provider before the first bind, is only logged.
     */
    public void tabPositionViews(int i) {
        try {
            if (i == 0) {
                ExResUtils.logFirebaseCustomEvent(PinMessageCameraActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Photo_Tab_Button);

                flash_view_automatic.setVisibility(View.VISIBLE);
                flash_view_on.setVisibility(View.VISIBLE);
                flash_view_off.setVisibility(View.VISIBLE);
                flash_view.setImageResource(R.drawable.ic_flash_auto_white_24dp);
                timerRoot.setVisibility(View.GONE);
                btn_image_capture.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
                btn_record.setVisibility(View.GONE);
                txtHdrTitle.setText("");
                txtVideoBlinker.setVisibility(View.INVISIBLE);
                // Torch light belongs to video mode; photo flash comes from ImageCapture's flash
                // mode instead.
                cameraControl.enableTorch(false);
                // Only VideoCapture is unbound, so the preview stays bound while ImageCapture is
                // added.
                cameraProvider.unbind(videoCapture);
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
                cameraControl = camera.getCameraControl();
                imgSwitchCamera.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                ExResUtils.logFirebaseCustomEvent(PinMessageCameraActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Video_Tab_Button);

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
                // Each entry into video mode resets to the front lens, whatever lens photo mode
                // was using.
                cameraProvider.unbindAll();
                lensfacing = CameraSelector.LENS_FACING_FRONT;
                cameraSelector = new CameraSelector.Builder().requireLensFacing(lensfacing).build();
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, videoCapture);
                cameraControl = camera.getCameraControl();
            }
        } catch (Exception e) {
            ExLog.ShowELog(TAG, "tabPositionViews pos " + i+" , "+e.toString());
        }
    }

    /**
     * Rebuilds all three use cases from scratch and binds them to this activity's lifecycle on the
     * current lens. One ResolutionSelector matched to the screen shape serves preview and still
     * capture. Any failure is logged and the previous binding stays released.
     */
    @SuppressLint("RestrictedApi")
    private void bindCamera() {
        logSupportedResolutions();
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // For a 1080 x 2400 display the ratio is 2.22, which is 0.44 from 16:9 and 0.89 from
            // 4:3, so 16:9 is chosen.
            int screenAspectRatio = aspectRatio(width, height);

            // A call before the future is done (a resume before its listener fires) returns here,
            // and the listener binds once it fires, so get() returns at once rather than blocking
            // the main thread.
            if (!cameraProviderFuture.isDone()) {
                return;
            }
            cameraProvider = cameraProviderFuture.get();

            // With FALLBACK_RULE_AUTO, CameraX picks the closest available ratio when a lens
            // cannot supply the preferred one.
            ResolutionSelector resolutionSelector = new ResolutionSelector.Builder()
                    .setAspectRatioStrategy(new AspectRatioStrategy(screenAspectRatio, AspectRatioStrategy.FALLBACK_RULE_AUTO))
                    .build();

            preview = new Preview.Builder()
                    .setResolutionSelector(resolutionSelector)
                    .build();
            // The capture mode favours shutter speed over image quality, and the stored flash mode
            // is applied at build time.
            imageCapture = new ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setFlashMode(mFlashMode)
                    .setResolutionSelector(resolutionSelector)
                    .build();
            // Video is requested at HD quality, and only front-lens recordings are mirrored, which
            // matches the mirrored front preview.
            videoCapture = new VideoCapture.Builder<>(
                    new Recorder.Builder()
                            .setQualitySelector(QualitySelector.from(Quality.HD))
                            .build())
                    .setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY)
                    .build();

            ExLog.ShowELog(TAG, "bindCamera() getRotation() " + getWindowManager().getDefaultDisplay().getRotation());

            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            // Device tilt in degrees is mapped to display rotation, for example 100 to
            // ROTATION_270 and 200 to ROTATION_180. Values of 315 and above, below 45, and
            // ORIENTATION_UNKNOWN (-1) all fall to ROTATION_0. Only ImageCapture's target rotation
            // is updated.
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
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
                    imageCapture.setTargetRotation(rotation);
                    applyTransformation();
                }
            };
            orientationEventListener.enable();

            cameraSelector = new CameraSelector.Builder().requireLensFacing(lensfacing).build();
            // Everything is unbound first, because binding the same use cases again while they are
            // bound to another selector would fail.
            cameraProvider.unbindAll();
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, videoCapture);
            cameraControl = camera.getCameraControl();
            // The surface provider is attached after binding, so frames go to the view once the
            // camera opens.
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
        } catch (Exception e) {
            ExLog.ShowELog(TAG, "bindCamera() "+e.toString());
        }

        applyTransformation();
    }

    public void applyTransformation() {
    }

    /**
     * Re-enables the listener that onStop disabled; the listener is null until the first bind.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    /**
     * Frees the shutter sound's native resources; the field is cleared so it is not released
     * twice.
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

        ExLog.ShowELog(TAG, "onStop() ");
        try {
            orientationEventListener.disable();
        } catch (Exception e) {
        }
    }

    /**
     * Toggles between front and back; callers rebuild the selector afterwards.
     */
    private void getCameraLens() {

        if (lensfacing == CameraSelector.LENS_FACING_FRONT) {
            lensfacing = CameraSelector.LENS_FACING_BACK;
        } else {
            lensfacing = CameraSelector.LENS_FACING_FRONT;
        }
    }

    /**
     * Reference ratios for aspectRatio, expressed as long side over short side.
     */
    private final double RATIO_4_3_VALUE = 4.0 / 3.0;
    private final double RATIO_16_9_VALUE = 16.0 / 9.0;


    /**
     * Dividing the long side by the short side makes the result the same in portrait and
     * landscape. A tie goes to 4:3 because the comparison uses <=.
     */
    private int aspectRatio(int width, int height) {
        double previewRatio = ((double) Math.max(width, height)) / Math.min(width, height);
        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <=
                Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    /**
     * For "feedback_mod" without the "requestFeedbackVideoPresent" flag, one slot is held back.
     * With a limit of 5, photos are allowed only while the list has fewer than 4 items. A timer
     * choice starts a countdown, and the button's enabled state blocks a second immediate shot.
     */
    public void takePhoto(View v) {
        ExUtils.vibrateView(PinMessageCameraActivity.this, 100);
        int limit = requestFrom.equals("feedback_mod") ? (getIntent().getBooleanExtra("requestFeedbackVideoPresent", false) ? LIMIT_MEDIA_COUNT : (LIMIT_MEDIA_COUNT-1)) : LIMIT_MEDIA_COUNT;
        if (mList.size() < limit) {
            if (txtTimerValueSelected.getText().toString().equals(TIMER_3S)) {
                // The countdown runs one second longer than its label. A 4000 ms timer first ticks
                // at just under 4000 ms, which floors to 3, so the digits show 3, 2, 1 and the 0
                // tick is hidden.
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
            Toast.makeText(PinMessageCameraActivity.this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Timer labels compared against txtTimerValueSelected's text.
     */
    private String TIMER_10S = "10s";
    private String TIMER_3S = "3s";
    private String TIMER_OFF = "off";

    /**
     * Set while a countdown runs, so another tap does not start a second timer; it is cleared in
     * onFinish and onPause.
     */
    boolean isTimerProgress = false;
    private boolean isRecording = false;

    /**
     * Runs a one-second countdown on the overlay and then takes the picture. During the countdown
     * the Video tab is removed and the switch button hidden, so neither mode nor lens can change
     * mid-count. The finish handler restores both.
     */
    private void timerShoot(int counter) {
        if (!isTimerProgress) {
            isTimerProgress = true;

            // counter is in seconds, so 11 gives an 11000 ms timer that ticks every 1000 ms.
            long endTime = counter * 1000;
            txtCounter.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.INVISIBLE);
            timerRoot.setVisibility(View.GONE);

            TabLayout.Tab tab = tabs.getTabAt(1);
            if (tab != null) {
                tabs.removeTab(tab);
            }

            cTimer = new CountDownTimer(endTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    long seconds = (millisUntilFinished / 1000);
                    // Integer division turns the final tick, for example 950 ms left, into 0; that
                    // digit is skipped so the last one shown is 1.
                    if (!(seconds + "").equals("0")) {
                        txtCounter.setText((seconds + ""));
                    }
                }

                public void onFinish() {
                    try {
                        txtCounter.setVisibility(View.GONE);
                        imgSwitchCamera.setVisibility(View.VISIBLE);
                        timerRoot.setVisibility(View.GONE);

                        if (tabs.getChildCount() == 1) {
                            tabs.addTab(tabs.newTab().setText("Video"));
                        }

                        txtCounter.setText("");
                        // The picture is taken only after the views are restored, and the flag is
                        // cleared afterwards; a failure in between leaves the flag set until
                        // onPause clears it.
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
     * The status bar colour follows dark mode. Dark mode uses light icons (flags 0), and the
     * normal theme sets LIGHT_STATUS_BAR for dark icons. Clearing FLAG_TRANSLUCENT_STATUS and
     * adding DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
     */
    public void setStatusBarColor() {
        try {
            Window window = getWindow();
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
     * Saves a JPEG named with the current milliseconds into the app's external files directory.
     * Results arrive on the main thread. "profile_mod" gets the path back at once with RESULT_OK
     * and the screen closes; other sources go through saveMediaInList. Both the success and error
     * paths re-enable the capture button.
     */
    public void takePicture() {
        if (imageCapture == null) {
            btn_image_capture.setEnabled(true);
            return;
        }
        ExResUtils.logFirebaseCustomEvent(PinMessageCameraActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Photo_Capture_Button);
        try {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The shutter click plays only in normal ringer mode, so silent and vibrate stay
            // quiet.
            switch (audio.getRingerMode()) {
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

        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis());
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // For the front lens the file is flagged as horizontally flipped, so the saved photo
        // matches the mirrored preview.
        metadata.setReversedHorizontal(lensfacing == CameraSelector.LENS_FACING_FRONT);

        File file = new File(getExternalFilesDir(null), "pin_module_image_" + System.currentTimeMillis() + ".jpg");

        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build();

        imageCapture.takePicture(
                outputFileOptions,
                ContextCompat.getMainExecutor(PinMessageCameraActivity.this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        ExLog.ShowELog(TAG, "Photo capture onImageSaved:" + outputFileResults.toString());
                        ExLog.ShowELog(TAG, "Photo capture onImageSaved:" + outputFileResults.getSavedUri());

                        if (requestFrom.equals("profile_mod")) {
                            Intent intent = new Intent();
                            intent.putExtra("mPath", file.getAbsolutePath());
                            setResult(-1, intent);
                            finish();
                            return;
                        }

                        saveMediaInList(file.getAbsolutePath(), Constants.CAPTURE_TYPE_PHOTO);
                        btn_image_capture.setEnabled(true);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        ExLog.ShowELog(TAG, "Photo capture onError:" + exception.toString());
                        btn_image_capture.setEnabled(true);
                    }
                });
    }

    /**
     * A click on the same view within one second is ignored. When the record button's tag is
     * false, recording starts. When the tag is true, a stop is accepted only once progress exceeds
     * 2, so progress 2 is ignored and 3 stops.
     */
    public void takeVideo(View v) {
        if (ClickManager.getInstance().isClickable1s(v.getId())) {
            if (mList.size() < LIMIT_MEDIA_COUNT) {
                if (!(boolean) v.getTag()) {
                    startVideoRecord();
                    btn_record.setBackground(getResources().getDrawable(R.drawable.shape_capture_video_stop));
                } else {
                    ExLog.ShowELog(TAG, "takeVideo() getProgress() " + progressBar.getProgress());
                    if (progressBar.getProgress() > 2) {
                        stopVideoRecord(false);
                    }
                }
            } else {
                Toast.makeText(PinMessageCameraActivity.this, "Limit exceeded!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stopping triggers the Finalize event that saves the clip. Clearing recording and isRecording
     * marks the camera idle for resumeCode and switchCamera. A null recording makes stop throw,
     * and callers reach this inside try blocks.
     */
    public void stopRecording() {
        recording.stop();
        recording = null;
        isRecording = false;
    }

    /**
     * Starts a persistent recording with audio into the app's external files directory, with two
     * timers alongside it. The elapsed counter starts immediately and the countdown header after
     * 100 ms. While recording, navigation controls are hidden and only the lens switch stays
     * visible. A call while a recording exists stops it instead.
     */
    @SuppressLint({"RestrictedApi", "MissingPermission"})
    public void startVideoRecord() {
        ExResUtils.logFirebaseCustomEvent(PinMessageCameraActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Video_Start_Button);
        btn_record.setTag(true);

        if (videoCapture != null) {
            // Posting with delay 0 makes the first tick raise progress to 1 at once, so progress
            // leads elapsed whole seconds by one. With a 60 s trim length the header first shows
            // 00:59.
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);

            tabs.setVisibility(View.INVISIBLE);
            imgCancelCamera.setVisibility(View.GONE);
            imgNext.setVisibility(View.GONE);
            previewContainer.setVisibility(View.GONE);
            timerRoot.setVisibility(View.GONE);

            txtHdrTitle.setText("00:00");
            hdrHandler.postDelayed(hdrRunnable, 100);
            txtVideoBlinker = findViewById(R.id.txtVideoBlinker);
            animBlink = AnimationUtils.loadAnimation(PinMessageCameraActivity.this, com.lorrenia.explurgercamera_module.R.anim.blink);
            animBlink.setAnimationListener(animationListener);
            txtVideoBlinker.startAnimation(animBlink);

            String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                    .format(System.currentTimeMillis());
            long videoTimeDate = System.currentTimeMillis();
            // A shared Pictures folder is created if missing; the recording itself is written to
            // file1 under the app's own directory.
            String sdCard = Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/";
            File folder = new File(sdCard);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file1 = new File(getExternalFilesDir(null), "pin_module_video_" + System.currentTimeMillis() + ".mp4");

            ExLog.ShowELog(TAG, "" + file1.getAbsolutePath());

            if (recording == null) {
                // 1. Define the desired recording file name
                String persistentVideoFileName = "PersistentRecording_" + System.currentTimeMillis();

                // 2. Create ContentValues for the video
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, persistentVideoFileName); // Set the file name
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");

                // 3. Get the appropriate MediaStore URI for shared video files (external storage)
                Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                // 4. Create MediaStoreOutputOptions
                MediaStoreOutputOptions mediaStoreOutputOptions =
                        new MediaStoreOutputOptions.Builder(getContentResolver(), collection)
                                .setContentValues(contentValues)
                                .build();

                // 5. Prepare Recording with File Options
                FileOutputOptions fileOutputOptions = new FileOutputOptions.Builder(file1).build();
                imgSwitchCamera.setVisibility(View.VISIBLE);

                // Marks recording state before start, and the lens in use is kept for later
                // comparison.
                isRecording = true;

                lensfacingWhenVideoStarted = lensfacing;
                // The recording writes to file1 through FileOutputOptions. asPersistentRecording
                // keeps it running across the unbind and rebind in switchCamera. withAudioEnabled
                // needs the RECORD_AUDIO permission that onResume checks, which is why the
                // missing-permission lint is suppressed.
                recording = videoCapture.getOutput()
                        .prepareRecording(PinMessageCameraActivity.this, fileOutputOptions)
                        .asPersistentRecording()
                        .withAudioEnabled()
                        .start(ContextCompat.getMainExecutor(this), new Consumer<VideoRecordEvent>() {
                            @Override
                            public void accept(VideoRecordEvent videoRecordEvent) {
                                // Pause events are only logged, and periodic Status events are
                                // ignored.
                                if (videoRecordEvent instanceof VideoRecordEvent.Pause) {
                                    VideoRecordEvent.Pause pauseEvent = (VideoRecordEvent.Pause) videoRecordEvent;
                                    ExLog.ShowELog(TAG, "Video saved: pause "+pauseEvent.toString());
                                } else if (videoRecordEvent instanceof VideoRecordEvent.Status) {
                                } else if (videoRecordEvent instanceof VideoRecordEvent.Finalize
                                        && !((VideoRecordEvent.Finalize) videoRecordEvent).hasError()) {
                                    ExLog.ShowELog(TAG, "Video saved: " + file1.getAbsolutePath());
                                    // The clip is added to the list on Finalize, which fires
                                    // whether the stop came from the user, the time limit or
                                    // onPause. A recording that finalized with an error is not
                                    // added.
                                    saveMediaInList(file1.getAbsolutePath(), Constants.CAPTURE_TYPE_VIDEO);
                                    // The saved file is passed to the media scanner helper after
                                    // it is listed.
                                    MakeFileUtils.scanMadeFile(PinMessageCameraActivity.this, file1.getAbsolutePath());
                                }
                            }
                        });

            } else {
                stopVideoRecord(false);
            }
        }
    }

    /**
     * One formatter writes into a shared builder. setLength(0) before each use empties it,
     * otherwise each new time would be appended to the last.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * Formats a second count as minutes:seconds. For example, 125 becomes 02:05, and minutes wrap
     * at 60, so 3600 shows 00:00.
     */
    private void setVideoRecordingSecondsHdr(int progress) {
        try {
            long seconds = progress % 60;
            long minutes = (progress / 60) % 60;
            formatBuilder.setLength(0);
            txtHdrTitle.setText(formatter.format("%02d:%02d", minutes, seconds).toString());
        } catch (Exception e) {
        }
    }

    /**
     * Created during construction on the main thread, so its posts run on the main thread.
     */
    private Handler hdrHandler = new Handler();
    Runnable hdrRunnable = new Runnable() {
        public void run() {
            // The header counts down from the trim length, using the progress value that
            // updateTimerThread raises by 1 each second. For example, with a 60 second trim
            // length, progress 15 shows "00:45". When the remainder reaches exactly 0, recording
            // stops.
            int timeRemaining = CameraLibrary.myCamera.getVideoTrimLength() - progressBar.getProgress();

            if (timeRemaining > 0) {
                setVideoRecordingSecondsHdr(timeRemaining);
                hdrHandler.postDelayed(this, 1000);
            } else if (timeRemaining == 0) {
                // A negative remainder neither updates nor stops; the runnable just ends without
                // rescheduling.
                stopVideoRecord(false);
            }
        }
    };

    /**
     * Puts the screen back to idle video mode and then stops the recording. Both timer runnables
     * are removed and progress is reset before stopRecording, so the UI reset completes even if
     * stopRecording throws. The clip itself is saved later by the Finalize event. The flag
     * argument is not read here.
     */
    @SuppressLint("RestrictedApi")
    public void stopVideoRecord(boolean isForcely) {
        ExResUtils.logFirebaseCustomEvent(PinMessageCameraActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Camera_Video_Stop_Button);

        try {
            btn_record.setTag(false);
            btn_record.setBackground(getResources().getDrawable(R.drawable.shape_capture_video));

            customHandler.removeCallbacks(updateTimerThread);
            hdrHandler.removeCallbacks(hdrRunnable);
            progressBar.setProgress(0);
            tabs.setVisibility(View.VISIBLE);
            imgCancelCamera.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            // The thumbnail container stays hidden after a stop; it becomes reachable again only
            // through layout changes made elsewhere.
            previewContainer.setVisibility(View.GONE);
            txtHdrTitle.setText("00:00");
            timerRoot.setVisibility(View.GONE);
            txtVideoBlinker.clearAnimation();
            stopRecording();
        } catch (Exception e) {
        }
    }

    /**
     * timeSwapBuff is never changed in this class, so updatedTime always equals the time since
     * startTime.
     */
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0;
    private long startTime = 0L;
    /**
     * Each tick converts uptime since startTime to whole seconds. Below the trim length it adds 1
     * to progress and reposts itself; at the limit it stops. With a 30 s limit, ticks at about 0
     * to 29 s raise progress to 30, and the tick at about 30 s stops the recording.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            if (secs < CameraLibrary.myCamera.getVideoTrimLength()) {
                progressBar.setProgress(progressBar.getProgress() + 1);
                customHandler.postDelayed(this, 1000);
            } else {
                stopVideoRecord(false);
            }
        }
    };

    /**
     * The blink animation's listener; none of its callbacks take any action.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation arg0) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };


    /**
     * Wraps a saved capture as an UploadImageModel tagged as camera media. For videos, the
     * duration is read from the file. The model is then appended and sendDataToPreview(false) is
     * called, which passes it on only if the screen is resumed.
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

                String duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                model.set_mDuration(duration);
            } catch (Exception e) {

            } finally {
                try {
                    // The retriever is released in finally, even when setDataSource fails.
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        mList.add(model);

        sendDataToPreview(false);
    }

    /**
     * Passes item 0 of mList on and empties the list. When the lifecycle is RESUMED, it starts the
     * compress service for that path and opens the preview screen with its path, type, category
     * and duration. Otherwise it opens the preview only when process is true, which resumeCode
     * passes. A capture finished while paused therefore waits in mList until the next resume.
     */
    public void sendDataToPreview(boolean process) {
        ExLog.ShowELog(TAG, "lifecycle " + getLifecycle().getCurrentState());
        ExLog.ShowELog(TAG, "lifecycle " + getLifecycle().getCurrentState());
        try {
            // States are compared by their enum names, so only RESUMED matches; STARTED, the state
            // while finishing a pause, does not.
            if (getLifecycle().getCurrentState().toString().equals(Lifecycle.State.RESUMED.toString())) {
                try {
                    Intent intent = new Intent(PinMessageCameraActivity.this, PmMediaCompressService.class);
                    intent.putExtra("orgPath", mList.get(0).get_mPath());
                    startService(intent);
                } catch (Exception e) {
                }

                try {
                    Intent intent = new Intent(PinMessageCameraActivity.this, PmMediaCapturePreviewsActivity.class);
                    intent.putExtra("mediaPath", mList.get(0).get_mPath());
                    intent.putExtra("type", mList.get(0).get_mType());
                    intent.putExtra("media_category", mList.get(0).get_media_category());
                    intent.putExtra("duration", mList.get(0).get_mDuration());
                    startActivity(intent);
                    // Clearing after startActivity makes the next handoff use the next capture; if
                    // the launch throws, the list is kept.
                    mList.clear();
                } catch (Exception e) {
                }
            } else {
                // The not-resumed path skips the compress service and opens only the preview
                // screen.
                if (process){
                    Intent intent = new Intent(PinMessageCameraActivity.this, PmMediaCapturePreviewsActivity.class);
                    intent.putExtra("mediaPath", mList.get(0).get_mPath());
                    intent.putExtra("type", mList.get(0).get_mType());
                    intent.putExtra("media_category", mList.get(0).get_media_category());
                    intent.putExtra("duration", mList.get(0).get_mDuration());
                    startActivity(intent);
                    mList.clear();
                }
            }
        }catch (Exception e){}
    }
}
