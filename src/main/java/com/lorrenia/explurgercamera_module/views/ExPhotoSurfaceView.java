/*
 * Shows a live camera preview through the legacy Camera API on a SurfaceView measured at 3:4. The
 * view registers itself as its holder's callback, so the surface lifecycle drives the camera:
 * creation opens and configures it and starts preview, each change stops preview, reapplies sizes
 * plus a 90-degree picture rotation and restarts, and destruction stops and releases it. The
 * Camera and its Parameters are fields set in startCamera and reused by resetCamera.
 */
package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class ExPhotoSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private Camera.Parameters params;
    /**
     * Index handed to Camera.open; 0 is the first camera the device lists.
     */
    int cameraId = 0;
    /**
     * Minimum width and height in pixels that a preview size must reach to replace the first
     * listed size.
     */
    private int IMAGE_SIZE = 1080;

    public ExPhotoSurfaceView(Context context) {
        this(context, null);
    }

    public ExPhotoSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExPhotoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Push buffers are required for camera preview on older platform versions; newer ones set
        // the type automatically and ignore this call.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth =MeasureSpec.getSize(widthMeasureSpec);

        // Portrait example: offered 1080x1920, 1080 is not greater than 1920*0.75=1440, so height
        // becomes 1080/0.75=1440, giving 1080x1440; landscape 1920x1080 gives 1440x1080.
        double ratio = 3.0 / 4.0;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (measuredWidth > (measuredHeight * ratio)) {
                measuredWidth = (int)((measuredHeight * ratio) +0.5);
            } else {
                measuredHeight = (int)((measuredWidth / ratio)+0.5);
            }
        } else {
            if (measuredHeight > (measuredWidth * ratio)) {
                measuredHeight = (int) ((measuredWidth * ratio) + 0.5);
            } else {
                measuredWidth = (int) ((measuredHeight / ratio) + 0.5);
            }
        }
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    public void startCamera() {
        // Camera.open throws a RuntimeException when the camera cannot be connected, and nothing
        // here catches it.
        mCamera = Camera.open(cameraId);
        // Rotates only the on-screen preview for a portrait layout; captured pictures are rotated
        // separately through setRotation in resetCamera.
        mCamera.setDisplayOrientation(90);
        params = mCamera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        params.setPictureFormat(ImageFormat.JPEG);
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Log.d("sze h", supportedPreviewSizes.get(i).height + "  , "+supportedPreviewSizes.get(i).width);
        }
        // Falls back to the first listed size; the loop takes the first size in list order with
        // both sides at least IMAGE_SIZE, e.g. from [640x480, 1920x1080] it picks 1920x1080.
        Camera.Size s = params.getSupportedPreviewSizes().get(0);
        for(Camera.Size sz : params.getSupportedPreviewSizes()){
            if(sz.width >= IMAGE_SIZE && sz.height >= IMAGE_SIZE) {
                s = sz;
                break;
            }
        }
        params.setPreviewSize(s.width, s.height);

        // Uses a picture size equal to the preview size when the camera offers one, so stills
        // frame like the preview; otherwise the first listed picture size stays.
        Camera.Size sizePic = params.getSupportedPictureSizes().get(0);
        for(Camera.Size sz : params.getSupportedPictureSizes()){
            if(sz.width == s.width && sz.height == s.height) {
                sizePic = sz;
                break;
            }
        }

        params.setPictureSize(sizePic.width, sizePic.height);
        // Parameters are applied before preview starts, since the preview size may only change
        // while preview is stopped.
        mCamera.setParameters(params);
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opening here pairs with releaseCamera in surfaceDestroyed, so each created surface owns
        // one open camera.
        startCamera();
    }

    public void resetCamera(){
        // Returns when there is no surface yet or the camera was already released, so nothing is
        // called on a null camera.
        if (mHolder.getSurface() == null || mCamera == null)
            return;

        // Preview must be stopped before the preview size can be changed.
        mCamera.stopPreview();
        try {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            Camera.Size s = params.getSupportedPreviewSizes().get(0);
            for(Camera.Size sz : params.getSupportedPreviewSizes()){
                if(sz.width >= IMAGE_SIZE && sz.height >= IMAGE_SIZE) {
                    s = sz;
                    break;
                }
            }
            params.setPreviewSize(s.width, s.height);

            Camera.Size sizePic = params.getSupportedPictureSizes().get(0);
            for(Camera.Size sz : params.getSupportedPictureSizes()){
                if(sz.width == s.width && sz.height == s.height) {
                    sizePic = sz;
                    break;
                }
            }

            params.setPictureSize(sizePic.width, sizePic.height);
            // Set only here, not in startCamera; the holder calls surfaceChanged at least once
            // after creation, so it applies from the first change onward.
            params.setRotation(90);


            mCamera.setParameters(params);
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when setPreviewDisplay threw, since it sits outside the try.
        mCamera.startPreview();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Each size or format change rebuilds the camera settings and restarts preview.
        resetCamera();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Preview is stopped before release, and the field is nulled so resetCamera's guard
            // and a second release both skip it.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

}
