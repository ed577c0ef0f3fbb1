/*
 * Runs a CameraX screen that shows a live preview, lets the user flip between the back and front
 * lenses, and saves a JPEG. It then hands the saved path to ExMsgCameraPreviewActivity for
 * confirmation. onCreate requests the ProcessCameraProvider and calls bindCamera once it is ready.
 * bindCamera builds the Preview and ImageCapture use cases with one shared aspect ratio, and
 * switchCamera rebinds them after flipping lensfacing. takePhoto writes through whatever
 * imageCapture is current, and the preview's answer comes back through onActivityResult, which
 * forwards the path as this activity's result and closes it.
 */
package com.lorrenia.messagemod.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.lorrenia.animation.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ExMsgCameraActivity extends MsgBaseActivity {

    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private PreviewView previewView;
    private ImageCapture imageCapture;
    private ImageButton photo_view_button, camera_capture_button;
    /**
     * Chooses which lens bindCamera requests; getCameraLens toggles it, takePhoto reads it to
     * mirror front-lens shots, and it is passed on to the preview screen.
     */
    private int lensfacing = CameraSelector.LENS_FACING_BACK;
    OrientationEventListener orientationEventListener;
    private String requestFrom;
    private int LIMIT_MEDIA_COUNT = 0;
    private ArrayList<UploadImageModel> mList = new ArrayList<>();
    /**
     * Long-side over short-side reference ratios that aspectRatio measures the screen against.
     */
    private double RATIO_4_3_VALUE = 4.0 / 3.0;
    private double RATIO_16_9_VALUE = 16.0 / 9.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);

        setContentView(R.layout.activity_ex_msg_camera);

        // Window styling is best effort: any exception from these helpers is caught and ignored so
        // that the camera setup below still runs.
        try {
            ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
            View rootView = vg.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());
            ExSession.getInstance(this).isScreenDarkMode();
        } catch (Exception e) {
        }

        previewView = findViewById(R.id.viewFinder);
        photo_view_button = (ImageButton) findViewById(R.id.photo_view_button);
        camera_capture_button = (ImageButton) findViewById(R.id.camera_capture_button);
        try {
            // When the extra is missing, requestFrom is null, so equals throws, the catch resets
            // it to the empty string, and LIMIT_MEDIA_COUNT stays 0.
            requestFrom = getIntent().getStringExtra("requestFrom");
            if (requestFrom.equals("message_mod")) {
                LIMIT_MEDIA_COUNT = getIntent().getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0);
            }
        } catch (Exception e) {
            requestFrom = "";
        }
        // The provider arrives asynchronously, and the first bindCamera runs on the main thread
        // only after the future has completed, so the get() inside it returns at once.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            bindCamera();
        }, ContextCompat.getMainExecutor(this));
    }

    @SuppressLint({"UnsafeOptInUsageError", "MissingPermission"})
    private void bindCamera() {
        // Exceptions anywhere in this method are caught and ignored.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Preview and capture are given the same target ratio and the display's current
            // rotation.
            int screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels);

            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            Preview preview = new Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                    .build();

            imageCapture = new ImageCapture.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build();
            // A new listener is created on every bind, including each lens switch, and it always
            // updates the current imageCapture field. The one before it is disabled.
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            orientationEventListener = new OrientationEventListener(ExMsgCameraActivity.this) {
                @Override
                public void onOrientationChanged(final int orientation) {
                    // Maps the sensor's degrees onto the Surface rotation constants 0 to 3 in the
                    // opposite direction: for example, 90 falls in 45–134 and gives 3, 180 gives
                    // 2, 270 gives 1, and 315–44 or ORIENTATION_UNKNOWN (-1) keep 0.
                    int rotation = 0;
                    if (orientation >= 45 && orientation < 135) {
                        rotation = 3;
                    } else if (orientation >= 135 && orientation < 225) {
                        rotation = 2;
                    } else if (orientation >= 225 && orientation < 315) {
                        rotation = 1;
                    }
                    ExLog.ShowELog(ExMsgCameraActivity.class.getSimpleName(), orientation + " , " + rotation);
                    // Only the capture rotation follows the device, so the saved file is oriented
                    // as held while the bound preview is left as it was.
                    imageCapture.setTargetRotation(rotation);
                }
            };
            orientationEventListener.enable();
            CameraSelector cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(lensfacing)
                    .build();
            // Clears the previous binding so that a lens switch replaces the bound use cases
            // rather than adding to them.
            cameraProvider.unbindAll();

            cameraProvider.bindToLifecycle(ExMsgCameraActivity.this, cameraSelector, preview, imageCapture);
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener stays null until the first bind, so a start before the provider is ready
        // does nothing here; bindCamera enables its own listener.
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The catch covers a stop before any bind, when the listener is still null.
        try {
            orientationEventListener.disable();
        } catch (Exception e) {
        }
    }

    private void getCameraLens() {
        // Any value other than the back lens becomes the back lens.
        if (lensfacing == CameraSelector.LENS_FACING_BACK) {
            lensfacing = CameraSelector.LENS_FACING_FRONT;
        } else {
            lensfacing = CameraSelector.LENS_FACING_BACK;
        }
    }

    private int aspectRatio(int previewWidth, int previewHeight) {
        // Dividing the long side by the short side gives portrait and landscape the same ratio.
        // For example, 1080x2340 gives about 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so
        // RATIO_16_9 is returned; 1536x2048 gives 1.33 and returns RATIO_4_3.
        double previewRatio = (double) Math.max(previewWidth, previewHeight) / Math.min(previewWidth, previewHeight);

        // A tie goes to 4:3.
        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    /**
     * View callback: toggles the lens and rebinds, which replaces both imageCapture and the
     * orientation listener.
     */
    public void switchCamera(View view) {
        getCameraLens();
        bindCamera();
    }

    public void takePhoto(View view) {
        // imageCapture is null until bindCamera has built it, so taps before the camera is ready
        // are ignored.
        if (imageCapture == null) {
            return;
        }
        // Disabled to block repeat shots; it is re-enabled in onError or when the preview screen
        // returns to onActivityResult.
        camera_capture_button.setEnabled(false);
        // Locale.US keeps the digits ASCII, and millisecond precision keeps two quick shots from
        // sharing a name.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis()) + ".jpg";
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Front-lens shots are saved mirrored so they match what the preview showed.
        metadata.setReversedHorizontal(lensfacing == CameraSelector.LENS_FACING_FRONT);
        ImageCapture.OutputFileOptions outputFileOptions = null;
        // From API 29 onward the image is inserted through MediaStore under Pictures/Lorrenia.
        // Older versions write a File directly under external storage and create the folder if it
        // is absent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Lorrenia");

            outputFileOptions = new ImageCapture.OutputFileOptions.Builder(getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues).setMetadata(metadata).build();
        } else {
            final String fisubbath = Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/";
            File dir = new File(fisubbath);
            if (dir.exists() == false) {
                dir.mkdirs();
            }

            File file = new File(fisubbath, name);
            outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build();
        }

        // The callback runs on the main executor, so it can touch views and start activities
        // directly.
        imageCapture.takePicture(
                outputFileOptions,
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        ExLog.ShowELog(ExMsgCameraActivity.class.getSimpleName(), "Photo capture onImageSaved:" + outputFileResults.toString());
                        ExLog.ShowELog(ExMsgCameraActivity.class.getSimpleName(), "Photo capture onImageSaved:" + outputFileResults.getSavedUri());
                        // Hands the path and lens to the preview screen; its answer returns to
                        // onActivityResult under ACTIVITY_RESULT_IMAGE_CAPTURE.
                        Intent intent = new Intent(ExMsgCameraActivity.this, ExMsgCameraPreviewActivity.class);
                        intent.putExtra("mediaPath", Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/" + name);
                        intent.putExtra("lensfacing", lensfacing);
                        ExMsgCameraActivity.this.startActivityForResult(intent, ExMessageUtils.ACTIVITY_RESULT_IMAGE_CAPTURE);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException error) {
                        ExLog.ShowELog(ExMsgCameraActivity.class.getSimpleName(), "Photo capture onError:" + error.toString());
                        camera_capture_button.setEnabled(true);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-enabled for any returning result, so the user can shoot again after discarding a
        // photo.
        camera_capture_button.setEnabled(true);
        // Only an accepted photo is passed back to the caller, and this screen then closes. A cancelled result leaves the camera open for another try.
        if (requestCode == ExMessageUtils.ACTIVITY_RESULT_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                // The path is taken from the preview's result; if data is null, the call throws
                // inside the try and the screen stays open.
                Intent i = new Intent();
                i.putExtra("mediaPath", data.getStringExtra("mediaPath"));
                // -1 is the value of RESULT_OK.
                setResult(-1, i);
                finish();
            } catch (Exception e) {
            }
        }
    }
}
