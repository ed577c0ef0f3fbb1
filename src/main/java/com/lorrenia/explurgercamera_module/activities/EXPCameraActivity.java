/*
 * Shows a CameraX preview with still capture for a selectable front or back lens. onCreate
 * requests the ProcessCameraProvider future and binds once it resolves on the main thread.
 * bindCamera picks an aspect ratio from the display, builds the Preview and ImageCapture use
 * cases, replaces the orientation listener, then unbinds everything and binds both use cases to
 * this activity's lifecycle. switchCamera flips the lens and rebinds. takePhoto writes a JPEG
 * through MediaStore or a plain file, depending on API level. The orientation listener is enabled
 * in onStart and disabled in onStop.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.resources.logs.ExLog;
import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class EXPCameraActivity extends AppCompatActivity {
    private TabLayout mTabLayout;
    private ImageView photoCapturebtn, videoCapturebtn;
    /**
     * get() on this future blocks until the provider is ready, so bindCamera should run after the
     * listener added in onCreate fires.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private PreviewView previewView;
    /**
     * Current lens: getCameraLens toggles it, bindCamera selects with it, and takePhoto reads it
     * for mirroring.
     */
    private int lensfacing = CameraSelector.LENS_FACING_BACK;
    private double RATIO_4_3_VALUE = 4.0 / 3.0;
    private double RATIO_16_9_VALUE = 16.0 / 9.0;
    /**
     * Null until the first bind reaches the builder; takePhoto returns early while it is null.
     */
    private ImageCapture imageCapture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expcamera);
        mTabLayout = findViewById(R.id.tabLayout);
        photoCapturebtn = findViewById(R.id.photoCapturebtn);
        videoCapturebtn = findViewById(R.id.videoCapturebtn);
        previewView = findViewById(R.id.viewFinder);
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // Binding waits until the provider is available and runs on the main executor.
        cameraProviderFuture.addListener(() -> bindCamera(), ContextCompat.getMainExecutor(this));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the photo button and rebinds the camera; tab 1 shows the video
                // button and calls bindVideoCamera.
                if (tab.getPosition() == 0) {
                    photoCapturebtn.setVisibility(View.VISIBLE);
                    videoCapturebtn.setVisibility(View.GONE);
                    bindCamera();
                } else if (tab.getPosition() == 1) {
                    photoCapturebtn.setVisibility(View.GONE);
                    videoCapturebtn.setVisibility(View.VISIBLE);
                    bindVideoCamera();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void bindCamera() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // Example: a 1080×2340 screen gives 2.17, which is 0.39 from 16/9 and 0.83 from 4/3,
            // so RATIO_16_9 is used.
            int ratio = aspectRatio(screenWidth, screenHeight);
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            Preview preview = new Preview.Builder()
                    .setTargetAspectRatio(ratio)
                    .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                    .build();
            imageCapture = new ImageCapture.Builder()
                    .setTargetAspectRatio(ratio)
                    .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build();
            // A new listener is created on every bind, such as a camera switch or tab change, and
            // the previous one is disabled before its reference is overwritten.
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            orientationEventListener = new OrientationEventListener(this){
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
                    ExLog.ShowELog(EXPCameraActivity.class.getSimpleName(),orientation+" , "+rotation);
                    // Reads the field when the event fires, so it targets whichever ImageCapture
                    // the latest bind created.
                    imageCapture.setTargetRotation(rotation);
                }
            };
            orientationEventListener.enable();

            CameraSelector cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(lensfacing)
                    .build();
            // Unbinding first means a rebind after a lens switch or tab change starts from no
            // bound use cases. The surface provider is attached after binding.
            cameraProvider.unbindAll();
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
        } catch (Exception e) {
            // Any failure, from resolving the provider or from binding, is only logged and the
            // screen keeps its previous state.
            ExLog.ShowELog(EXPCameraActivity.class.getSimpleName(), "Camera binding failed:" + e.toString());
        }
    }

    private void bindVideoCamera() {

    }

    public void takePhoto(View view) {
        // The timestamp name goes down to milliseconds; Locale.US keeps the digits ASCII whatever
        // the device locale.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis()) + ".jpg";
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();

        // Invert image if using front camera
        boolean flipHorizontal = lensfacing == CameraSelector.LENS_FACING_FRONT;
        metadata.setReversedHorizontal(flipHorizontal);
        ImageCapture.OutputFileOptions outputFileOptions;
        // Above API 28, the image is inserted through MediaStore under the relative path
        // Pictures/Lorrenia. Older versions write a file directly under external storage, creating
        // the folder first.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Lorrenia");
            outputFileOptions =
            new ImageCapture.OutputFileOptions
                    .Builder(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    .setMetadata(metadata).build();
        } else {
            String savePhotoDir = Environment.getExternalStorageDirectory() + "/Pictures/Lorrenia/";
            File file = new File(savePhotoDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File saveFile = new File(savePhotoDir, name);
            outputFileOptions
                    = new ImageCapture.OutputFileOptions.Builder(saveFile)
                    .setMetadata(metadata)
                    .build();
        }
        // Checked after the output options are built, so the folder may already exist even when no
        // capture happens.
        if (imageCapture == null) {
            return;
        }
        // Both callbacks run on the main thread and only log. getSavedUri is populated for
        // MediaStore output.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                ExLog.ShowELog(EXPCameraActivity.class.getSimpleName(), "Photo capture onImageSaved:" + outputFileResults.toString());
                ExLog.ShowELog(EXPCameraActivity.class.getSimpleName(), "Photo capture onImageSaved:" + outputFileResults.getSavedUri());
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                ExLog.ShowELog(EXPCameraActivity.class.getSimpleName(), "Photo capture onError:" + exception.toString());
            }
        });
    }

    public void takeVideo(View view) {

    }

    /**
     * Takes a View parameter, matching the onClick handler signature, as do takePhoto and
     * takeVideo.
     */
    public void switchCamera(View view) {
        getCameraLens();
        bindCamera();
    }

    private void getCameraLens() {
        if (lensfacing == CameraSelector.LENS_FACING_FRONT) {
            lensfacing = CameraSelector.LENS_FACING_BACK;
        } else {
            lensfacing = CameraSelector.LENS_FACING_FRONT;
        }
    }

    /**
     * Dividing the longer side by the shorter one gives the same result in portrait and landscape.
     * A tie goes to 4:3.
     */
    private int aspectRatio(int width, int height) {
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    /**
     * Replaced on every bind and null until the first bind runs.
     */
    OrientationEventListener orientationEventListener;

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables the listener disabled in onStop.
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener may still be null if no bind has run, and any exception here is discarded.
        try {
            orientationEventListener.disable();
        }catch (Exception ex){}
    }

}
