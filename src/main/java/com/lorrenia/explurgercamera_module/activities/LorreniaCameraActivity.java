/*
 * Runs a camera screen on the android.hardware.Camera API that takes square still photos, saves
 * them to external storage and keeps up to ten of their paths for a preview screen. onCreate
 * checks permissions, and only when all are already granted does initCamera bind the views and
 * register as the surface callback. surfaceCreated then opens the camera, surfaceChanged
 * reconfigures it and surfaceDestroyed releases it. A capture, immediate or after a countdown,
 * goes from takePicture to the JPEG callback and then to a background task that crops, rotates,
 * scales and writes the image. Back on the main thread the preview restarts and the path joins
 * mediaCapturedList, which is sent to LorreniaPreviewActivity and replaced by the map it returns.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every control and as the SurfaceHolder callback, so the
 * camera lifecycle follows the preview surface rather than the activity lifecycle.
 */
public class LorreniaCameraActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {
    /****** general ******/
    String[] appPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code passed with the runtime permission request in checkPermissionsIfRequired.
     */
    private int PERMISSION_REQUEST_CODE = 1201;

    /**
     * Values stored as the switch_camera tag; index 0 means the back camera is active and index 1
     * the front one, and onClick flips between them.
     */
    private String[] cameraSwtchTags = {"Back", "Front"};
    private DisplayMetrics displayMetrics;
    private Display display;

    /****** camera ******/
    private boolean hasFlash;
    private SurfaceView surfaceView;
    /**
     * Request code for LorreniaPreviewActivity; onActivityResult only accepts results carrying
     * this code.
     */
    public static int LORRENIA_CAMERA_MEDIA_PREVIEW = 1360;
    private Camera camera;
    /**
     * Index passed to Camera.open; it starts at 0 and the switch-camera handler replaces it with
     * the index of a camera of the chosen facing.
     */
    int cameraId = 0;
    private boolean isFlashOn;
    /**
     * Set while a picture is in flight, from takePicture until the save task finishes, so repeated
     * taps or a timer firing during a save start no second capture.
     */
    private boolean isCapturing = false;
    private SurfaceHolder surfaceHolder;
    private ImageView switch_camera, capturePhoto, flash_view, timer_view;
    private RelativeLayout relHdr, footerView;
    /**
     * Tag values for flash_view; onClick moves through them in the order auto, on, off.
     */
    private String FLASH_AUTO = "flash_auto", FLASH_ON = "flash_on", FLASH_OFF = "flash_off";
    /**
     * Parameters last read from the open camera; startCamera fills it, and resetCamera and the
     * flash methods reuse or refresh it.
     */
    private Camera.Parameters params;
    private TextView txtTimerCounter, txtTimerValueSelected;
    private LinearLayout timerRoot, linTimerTypeRoot;
    /**
     * Edge length in pixels of the saved square image, and also the minimum width and height
     * wanted for the preview size.
     */
    private int IMAGE_SIZE = 1080;
    private TabLayout tabs;

    private ImageView capturedPhotoPreview;
    private TextView capturedPhotoPreviewCount;
    private RelativeLayout previewContainer, cameraViewRoot;


    /********* timer ***************/
    private boolean isTimerOptionsVisible = false;
    /**
     * Texts shown in txtTimerValueSelected; the capture handler compares that text with these
     * values to choose the countdown.
     */
    private String TIMER_10S = "10s", TIMER_3S = "3s", TIMER_OFF = "off";
    /**
     * Countdown of the current timed shot, kept so onStop can cancel it.
     */
    CountDownTimer cTimer = null;


    /**
     * Saved file paths keyed by their insertion index as a string, "0", "1" and so on; the
     * LinkedHashMap keeps capture order, and its size is the photo count checked against
     * LIMIT_MEDIA_COUNT.
     */
    private Map<String, String> mediaCapturedList = new LinkedHashMap<>();
    /**
     * Degrees applied to each captured bitmap in processImage, matching the 90-degree display
     * orientation set on the camera.
     */
    private int IMAGE_ORIENTATION = 90;
    /**
     * Most photos held at once; takePicture shows a toast instead of capturing once the map
     * reaches this size.
     */
    private int LIMIT_MEDIA_COUNT = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrenia_camera);

        // Decides whether the flash button is shown at all; it is read here, before initCamera
        // uses it.
        hasFlash = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // When a permission request has to be started, checkPermissionsIfRequired returns false
        // and initapp is not called in this method.
        if (checkPermissionsIfRequired()) {
            initapp();
        }
    }

    private void initapp() {
        initCamera();
    }

    /**
     * Binds all views, wires click listeners and initial tags, and registers the surface callback;
     * the camera itself is opened later by surfaceCreated, not here.
     */
    public void initCamera() {
        cameraViewRoot = findViewById(R.id.cameraViewRoot);
        surfaceView = (SurfaceView) findViewById(R.id.cameraView);
        relHdr = findViewById(R.id.relHdr);
        footerView = findViewById(R.id.footerView);
        switch_camera = findViewById(R.id.switch_camera);
        capturePhoto = findViewById(R.id.capturePhoto);
        flash_view = findViewById(R.id.flash_view);
        timerRoot = findViewById(R.id.timerRoot);
        timer_view = findViewById(R.id.timer_view);
        linTimerTypeRoot = findViewById(R.id.linTimerTypeRoot);
        txtTimerValueSelected = findViewById(R.id.txtTimerValueSelected);
        txtTimerCounter = findViewById(R.id.txtTimerCounter);
        capturedPhotoPreview = findViewById(R.id.capturedPhotoPreview);
        capturedPhotoPreviewCount = findViewById(R.id.capturedPhotoPreviewCount);
        previewContainer = findViewById(R.id.previewContainer);
        tabs = findViewById(R.id.tabs);

        //setup tabs
        tabs.addTab(tabs.newTab().setText("Photo"));
        tabs.addTab(tabs.newTab().setText("Video"));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // The timer, flash and camera-switch buttons keep their state in their view tags, so the
        // tags must be set here before onClick casts and compares them.
        timer_view.setTag(isTimerOptionsVisible);
        previewContainer.setOnClickListener(this);

        timer_view.setOnClickListener(this);
        timerRoot.setOnClickListener(this);
        capturePhoto.setOnClickListener(this);
        flash_view.setOnClickListener(this);
        flash_view.setTag(FLASH_AUTO);
        if (hasFlash) {
            flash_view.setVisibility(View.VISIBLE);
        } else {
            flash_view.setVisibility(View.GONE);
        }
        switch_camera.setTag(cameraSwtchTags[0]);
        switch_camera.setOnClickListener(this);

        // Registering the callback makes surfaceCreated, surfaceChanged and surfaceDestroyed drive
        // opening, configuring and releasing the camera.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(LorreniaCameraActivity.this);

        // Builds jpegCallback now so it exists before any capture can pass it to takePicture.
        pictureJpegCallback();

    }

    /**
     * Creates the JPEG callback; decoding and writing are handed to a background task so they run
     * off the thread that delivers the callback.
     */
    private void pictureJpegCallback() {
        jpegCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                //write to sd card
                new saveByteData().execute(data);
            }
        };
    }

    Camera.PictureCallback jpegCallback;

    /**
     * Turns the JPEG bytes into a file on a worker thread and returns its absolute path, or null
     * when writing failed; onPostExecute then restarts the preview and records the path.
     */
    public class saveByteData extends AsyncTask<byte[], Void, String> {
        private saveByteData() {
        }

        @Override
        public String doInBackground(byte[]... params) {
            File pictureFile = null;
            // processImage crops, rotates and scales the picture to an IMAGE_SIZE square before
            // anything is written.
            Bitmap bitmap = processImage(params[0]);

            if (bitmap != null) {
                //store bitmap to file to disk
                File buildDir = new File(Environment.getExternalStorageDirectory() + "/lorrenia");
                // Creates the lorrenia folder under external storage on first use; if it still
                // does not exist, opening the stream throws and the catch below makes the task
                // return null.
                if (!buildDir.isDirectory()) {
                    buildDir.mkdir();
                }
                // The file name is the current time in milliseconds, so names sort in capture
                // order.
                pictureFile = new File(Environment.getExternalStorageDirectory() + "/lorrenia", System.currentTimeMillis() + ".jpg");

                //write to file
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(pictureFile);
                    // A false return from compress is turned into an IOException so it takes the
                    // same path as a write error: pictureFile becomes null and the task returns
                    // null.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("compress failed");
                    }
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    pictureFile = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    pictureFile = null;
                } finally {
                    // Makes sure the stream is closed when an exception left the try block before
                    // its own close call.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return pictureFile != null ? pictureFile.getAbsolutePath() : null;
        }

        @Override
        public void onPostExecute(String capturedFilePath) {
            super.onPostExecute(capturedFilePath);
            // takePicture leaves the preview stopped, so the preview is restarted first, before
            // the null check, and the camera keeps previewing even when the save failed; clearing
            // isCapturing lets the next capture start.
            resetCamera();
            isCapturing = false;
            // A screen closed while the picture was saved shows nothing.
            if (capturedFilePath == null || isDestroyed()) {
                return;
            }
            // The key is the map size before insertion, so successive saves get keys "0", "1",
            // "2"; showing the container makes the thumbnail clickable to open the preview screen.
            mediaCapturedList.put("" + mediaCapturedList.size(), capturedFilePath);
            previewContainer.setVisibility(View.VISIBLE);
            showThumbnailPreviewAfterCapture(capturedFilePath);
        }
    }


    /**
     * Decodes the JPEG, takes the top-left square whose side is the shorter image edge, rotates it
     * by IMAGE_ORIENTATION and scales it to IMAGE_SIZE by IMAGE_SIZE. For a 1920x1080 capture the
     * crop is the 1080x1080 region at the left edge, turned 90 degrees, then scaled 1:1 to
     * 1080x1080.
     */
    private Bitmap processImage(byte[] data) {
        // Convert the JPEG byte array to a bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 keeps full colour precision for the decoded photo.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmapPicture = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Determine the width/height of the image
        int width = bitmapPicture.getWidth();
        int height = bitmapPicture.getHeight();

        int displayOrientation = IMAGE_ORIENTATION;
        // crop a square of the shorter side
        int actualTargetWidth = width > height ? height : width;
        int actualTargetHeight = width > height ? height : width;
        Matrix matrix = new Matrix();
        matrix.postRotate(displayOrientation);

        // Crop and rotation happen in one createBitmap call: the matrix turns the cropped region,
        // and filter=true smooths the result.
        Bitmap transparent = Bitmap.createBitmap(bitmapPicture, 0, 0, actualTargetWidth, actualTargetHeight, matrix, true);
        // Each intermediate bitmap is recycled as soon as the next one exists, so at most two
        // full-size bitmaps are held at once.
        bitmapPicture.recycle();
        Bitmap scaled = Bitmap.createScaledBitmap(transparent, IMAGE_SIZE, IMAGE_SIZE, true);
        transparent.recycle();
        return scaled;
    }

    /**
     * Loads the saved file into the thumbnail with Glide and shows the current number of stored
     * photos beside it.
     */
    private void showThumbnailPreviewAfterCapture(String capturedFilePath) {
        Glide.with(this).load(capturedFilePath).into(capturedPhotoPreview);
        capturedPhotoPreviewCount.setText("" + mediaCapturedList.size());
    }

    /**
     * Collects only the permissions not yet granted and requests them in one call; returns true
     * when none were missing and false when a request was started.
     */
    public boolean checkPermissionsIfRequired() {
        List<String> permissionsNeeded = new ArrayList<String>();
        for (String perm : appPermissions) {
            if (ContextCompat.checkSelfPermission(this, perm) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(perm);
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Forwards the result to the superclass and does nothing else with it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Sizes the footer to the space left below the square preview: footer height = surface height
     * - surface width - header height. With a 1080x1920 surface and a 150-pixel header the footer
     * becomes 1920 - 1080 - 150 = 690 pixels. Any exception, such as views that initCamera never
     * bound, is swallowed so a focus change cannot crash the screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            int headerheight = relHdr.getMeasuredHeight();
            // square preview: its height equals the surfaceview width
            int height = surfaceView.getMeasuredWidth();
            int camHeight = surfaceView.getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footerView
                    .getLayoutParams();
            layoutParams.height = camHeight - height - headerheight;
            footerView.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the camera at cameraId and applies portrait display orientation, autofocus, JPEG
     * output and preview and picture sizes, then starts the preview on the holder. It needs a live
     * surface, which is why it is called from surfaceCreated and the camera-switch handler.
     */
    private void startCamera() {
        camera = Camera.open(cameraId);
        isCapturing = false;
        camera.setDisplayOrientation(90);
        params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        params.setPictureFormat(ImageFormat.JPEG);

        //get the supported resolutions of the camera
        List<Camera.Size> mCameraSizeList = params.getSupportedPreviewSizes();
        // Only logs every supported preview size; the choice happens below.
        for (int i = 0; i < mCameraSizeList.size(); i++) {
            Log.d("sze h", mCameraSizeList.get(i).height + "  , " + mCameraSizeList.get(i).width);
        }
        // The preview size is the first supported size at least IMAGE_SIZE on both sides, falling
        // back to the list's first entry. With sizes 640x480, 1280x720 and 1920x1080 in that
        // order, 1920x1080 is chosen because 720 is below 1080.
        Camera.Size selectedCamerSize = params.getSupportedPreviewSizes().get(0);
        //select the desired resolution
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            if (size.width >= IMAGE_SIZE && size.height >= IMAGE_SIZE) {
                selectedCamerSize = size;
                break;
            }
        }
        params.setPreviewSize(selectedCamerSize.width, selectedCamerSize.height);
        // The picture size is the supported one equal to the chosen preview size, else the first
        // supported picture size, so when a match exists the captured frame has the preview's
        // dimensions.
        Camera.Size selectedCamerSize1 = params.getSupportedPictureSizes().get(0);
        //select the desired resolution
        for (Camera.Size size : params.getSupportedPictureSizes()) {
            if (size.width == selectedCamerSize.width
                    && size.height == selectedCamerSize.height) {
                selectedCamerSize1 = size;
                break;
            }
        }
        params.setPictureSize(selectedCamerSize1.width, selectedCamerSize1.height);
        camera.setParameters(params);
        try {
            // A failing setPreviewDisplay is only logged, which leaves the camera open without a
            // running preview.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera is opened only once the surface exists, because setPreviewDisplay needs a live
     * surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCamera();
    }

    /**
     * Stops the preview, reapplies autofocus and the same size choice as startCamera, adds a
     * 90-degree rotation for captured pictures, and restarts the preview. Called on surface
     * changes and after each save.
     */
    public void resetCamera() {
        // Returns early when the surface is gone or the camera was released, so calls between
        // surfaceDestroyed and the next surfaceCreated do nothing.
        if (surfaceHolder.getSurface() == null || camera == null) {
            //preview surface doesn't exists
            return;
        }

        // stop preview before making changes
        camera.stopPreview();
        // set preview size and make any resize, rotate or
        // reformatting changes here. Start preview with new settings
        try {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            Camera.Size selectedCamerSize = params.getSupportedPreviewSizes().get(0);
            //select the desired resolution
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                if (size.width >= IMAGE_SIZE && size.height >= IMAGE_SIZE) {
                    selectedCamerSize = size;
                    break;
                }
            }
            params.setPreviewSize(selectedCamerSize.width, selectedCamerSize.height);
            Camera.Size selectedCamerSize1 = params.getSupportedPictureSizes().get(0);
            //select the desired resolution
            for (Camera.Size size : params.getSupportedPictureSizes()) {
                if (size.width == selectedCamerSize.width
                        && size.height == selectedCamerSize.height) {
                    selectedCamerSize1 = size;
                    break;
                }
            }
            params.setPictureSize(selectedCamerSize1.width, selectedCamerSize1.height);
            // Unlike startCamera, this sets the rotation parameter for captured pictures, so that
            // setting only takes effect once resetCamera has run.
            params.setRotation(90);
            camera.setParameters(params);
            camera.setPreviewDisplay(surfaceHolder);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // start preview with new settings
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        resetCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Setting the field to null after release lets resetCamera, the flash methods and repeated
     * release calls see that no camera is open.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id: camera switch, flash cycle, capture, timer menu
        // toggle, or opening the preview screen.
        if (v.getId() == R.id.switch_camera) {
            // The tag is flipped before the search, so it changes even when no camera with the
            // wanted facing exists.
            if (((String) v.getTag()).equals(cameraSwtchTags[0])) {
                switch_camera.setTag(cameraSwtchTags[1]);
                //switch to front cam
                int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // Every camera with the wanted facing triggers a release and reopen, so with
                // several matches the last index found stays open.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        this.cameraId = i;
                        releaseCamera();
                        startCamera();
                    }
                }
            } else {
                //switch back
                switch_camera.setTag(cameraSwtchTags[0]);
                int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        this.cameraId = i;
                        releaseCamera();
                        startCamera();
                    }
                }
            }
        } else if (v.getId() == R.id.flash_view) {
            // The tag holds the flash state and cycles auto -> on -> off -> auto. The off state
            // sets FLASH_MODE_OFF and the auto state FLASH_MODE_AUTO on the camera.
            String flashTag = (String) v.getTag();
            if (flashTag.equals(FLASH_AUTO)) {
                flash_view.setTag(FLASH_ON);
                flash_view.setImageResource(R.drawable.ic_flash_on_white_24dp);
                turnOnFlash();
            } else if (flashTag.equals(FLASH_ON)) {
                flash_view.setTag(FLASH_OFF);
                flash_view.setImageResource(R.drawable.ic_flash_off_white_24dp);
                turnOffFlash();
            } else if (flashTag.equals(FLASH_OFF)) {
                flash_view.setTag(FLASH_AUTO);
                flash_view.setImageResource(R.drawable.ic_flash_auto_white_24dp);
                turnAutoFlash();
            }
        } else if (v.getId() == R.id.capturePhoto) {
            // The timer choice lives only in the text of txtTimerValueSelected. Each countdown
            // runs one second longer than its label so the counter starts at the labelled number;
            // see timerShoot.
            if (txtTimerValueSelected.getText().toString().equals(TIMER_3S)) {
                timerShoot(4);
            } else if (txtTimerValueSelected.getText().toString().equals(TIMER_10S)) {
                timerShoot(11);
            } else {
                //normal shoot
                takePicture();
            }
        } else if (v.getId() == R.id.timer_view) {
            //open timer option view
            if ((Boolean) v.getTag()) {
                // The Boolean tag set in initCamera tracks whether the timer options row is open;
                // each click flips the tag and the row's visibility together.
                timer_view.setTag(false);
                linTimerTypeRoot.setVisibility(View.GONE);
            } else {
                timer_view.setTag(true);
                linTimerTypeRoot.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.previewContainer) {
            // open the preview screen
            Intent previewIntent = new Intent(LorreniaCameraActivity.this, LorreniaPreviewActivity.class);
            // The map is sent as a Serializable extra, and the preview screen's result replaces it
            // in onActivityResult.
            previewIntent.putExtra("mediaList", (Serializable) mediaCapturedList);
            LorreniaCameraActivity.this.startActivityForResult(previewIntent, LORRENIA_CAMERA_MEDIA_PREVIEW);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the preview screen that carries data replaces the list; a
        // cancelled result keeps the current captures.
        if (requestCode == LORRENIA_CAMERA_MEDIA_PREVIEW && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Clear then putAll keeps the same LinkedHashMap instance while taking over the
                // returned entries and their order.
                mediaCapturedList.clear();
                mediaCapturedList.putAll((Map<? extends String, ? extends String>) data.getSerializableExtra("mediaList"));
                ExLog.dLog("list size", "" + mediaCapturedList.size());
                // The newest photo is looked up under key size-1, which relies on the returned
                // keys still running from "0" without gaps.
                String imagePath = mediaCapturedList.get("" + (mediaCapturedList.size() - 1));
                showThumbnailPreviewAfterCapture(imagePath);
            }
        }
    }

    /**
     * Starts a capture unless one is in flight or LIMIT_MEDIA_COUNT photos are stored; with 10
     * stored, the 11th tap only shows the limit toast. It calls the open camera directly, so
     * startCamera must have run.
     */
    private void takePicture() {
        if (isCapturing) {
            return;
        }
        if (mediaCapturedList.size() < LIMIT_MEDIA_COUNT) {
            isCapturing = true;
            camera.takePicture(null, null, jpegCallback);
        } else {
            Toast.makeText(LorreniaCameraActivity.this, "Media Limit exceeded!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a countdown in txtTimerCounter and calls takePicture when it ends. With timer 4 the
     * total is 4000 ms; the first tick comes just under 4000 ms, so 3999 / 1000 shows 3, then
     * typically 2 and 1, and onFinish hides the counter and captures.
     */
    private void timerShoot(int timer) {
        txtTimerCounter.setVisibility(View.VISIBLE);
        int timerMilliSecs = timer * 1000;
        cTimer = new CountDownTimer(timerMilliSecs, 1000) {
            public void onTick(long millisUntilFinished) {
                txtTimerCounter.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                txtTimerCounter.setVisibility(View.GONE);
                txtTimerCounter.setText("");
                takePicture();
            }
        };
        cTimer.start();
    }


    //cancel timer
    @Override
    public void onStop() {
        // Cancelling on stop keeps a running countdown from calling takePicture while the screen
        // is in the background.
        super.onStop();
        cancelTimer();
    }

    public void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    /**
     * Each flash method rereads the parameters from the camera before changing the flash mode, and
     * does nothing until startCamera has opened a camera and filled params.
     */
    private void turnOnFlash() {
        if (camera != null) {
            if (params != null) {
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                camera.setParameters(params);
                isFlashOn = true;
            }
        }
    }

    private void turnOffFlash() {
        if (camera != null) {
            if (params != null) {
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                isFlashOn = false;
            }
        }
    }

    private void turnAutoFlash() {
        if (camera != null) {
            if (params != null) {
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                camera.setParameters(params);
                isFlashOn = false;
            }
        }
    }

    /**
     * Each timer option closes the options row, tints the timer icon and updates the selection
     * text that onClick reads; choosing off hides that text and sets the tint to white.
     */
    public void timerOffClick(View view) {
        linTimerTypeRoot.setVisibility(View.GONE);
        timer_view.setColorFilter(Color.parseColor("#FFFFFF"));
        txtTimerValueSelected.setVisibility(View.GONE);
        txtTimerValueSelected.setText(TIMER_OFF);
    }

    public void timer3sClick(View view) {
        linTimerTypeRoot.setVisibility(View.GONE);
        timer_view.setColorFilter(Color.parseColor("#ffff00"));
        txtTimerValueSelected.setVisibility(View.VISIBLE);
        txtTimerValueSelected.setText(TIMER_3S);
    }

    /**
     * Works like timer3sClick but selects the 10-second countdown, which onClick runs as 11
     * seconds.
     */
    public void timer10sClick(View view) {
        timer_view.setColorFilter(Color.parseColor("#ffff00"));
        linTimerTypeRoot.setVisibility(View.GONE);
        txtTimerValueSelected.setVisibility(View.VISIBLE);
        txtTimerValueSelected.setText(TIMER_10S);
    }
}
