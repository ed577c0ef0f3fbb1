/*
 * Ties the camera's life to the surface: the camera is opened, set up and started when the surface
 * is created, and stopped and released when it is destroyed. mCamera is the only state, and null
 * means no camera is held. Size changes are ignored.
 */
package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview surface of the video tab: opens the back camera with the recording hint when the
 * surface appears and releases it when it goes.
 */
public class ExVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;

    public ExVideoSurfaceView(Context context) {
        this(context, null);
    }

    public ExVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open(0);
            // A fixed 90 degree turn, whatever the device's current orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters params = mCamera.getParameters();
            params.setRecordingHint(true);
            mCamera.setParameters(params);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("ExVideoSurfaceView", "Camera preview could not be started", e);
            // Releases a camera that opened but failed at a later step; if the open itself failed,
            // mCamera is still null and nothing happens.
            surfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Cleared so that a second call, such as the one from the failure path, does nothing.
            mCamera = null;
        }
    }
}
