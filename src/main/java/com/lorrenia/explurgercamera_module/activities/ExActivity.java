/*
 * Shows a camera screen with a header, a preview area and a footer, and lets the user switch
 * between a photo surface and a video surface with a two-tab bar. onCreate inflates the layout,
 * reads whether the device has a camera flash and what the display measures, binds the views, and
 * puts a photo surface at index 0 of cameraViewRoot. Each later tab selection swaps that index-0
 * child for a new surface of the chosen kind. Once the window gains or loses focus, the footer is
 * resized so that the header, a square area as wide as the screen, and the footer together fill
 * the screen height.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.views.ExPhotoSurfaceView;
import com.lorrenia.explurgercamera_module.views.ExVideoSurfaceView;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExActivity extends Activity {

    String [] appPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    private int PERMISSION_REQUEST_CODE = 1201;
    private TabLayout tabs;

    private String [] cameraSwtchTags = {"Back" , "Front"};
    private ImageView flash_view, timer_view, switch_camera, capturePhoto;
    /**
     * Container whose child at index 0 is always the current camera surface; the other children
     * sit above it.
     */
    private RelativeLayout cameraViewRoot;
    private RelativeLayout relHdr, footerView, previewContainer;
    private LinearLayout timerRoot, linTimerTypeRoot;
    /**
     * Pixel size of the default display, filled in onCreate and read when the footer height is
     * worked out.
     */
    private DisplayMetrics displayMetrics;
    private Display display;
    int cameraId = 0;
    private TextView txtTimerValueSelected , txtTimerCounter ,capturedPhotoPreviewCount;
    private boolean hasFlash;

    private String FLASH_AUTO = "flash_auto";
    private String FLASH_ON = "flash_on";
    private String FLASH_OFF = "flash_off";

    private ImageView capturedPhotoPreview;
    private int IMAGE_SIZE = 1080;

    private boolean isTimerOptionsVisible = false;
    private String TIMER_10S = "10s";
    private String TIMER_3S = "3s";
    private String TIMER_OFF = "off";

    CountDownTimer cTimer = null;

    private Map<String, String> mediaCapturedList = new LinkedHashMap<>();
    private int IMAGE_ORIENTATION = 90;

    private int LIMIT_MEDIA_COUNT = 10;



    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex);


        // Checks whether the device has a camera flash at all, not whether the camera in use has
        // one.
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        cameraViewRoot = findViewById(R.id.cameraViewRoot);
        relHdr = (RelativeLayout) findViewById(R.id.relHdr);
        footerView = (RelativeLayout) findViewById(R.id.footerView);
        switch_camera = (ImageView) findViewById(R.id.switch_camera);
        capturePhoto = (ImageView) findViewById(R.id.capturePhoto);
        flash_view = (ImageView) findViewById(R.id.flash_view);
        timerRoot = (LinearLayout) findViewById(R.id.timerRoot);
        timer_view = (ImageView) findViewById(R.id.timer_view);
        linTimerTypeRoot = (LinearLayout) findViewById(R.id.linTimerTypeRoot);
        txtTimerValueSelected = (TextView) findViewById(R.id.txtTimerValueSelected);
        txtTimerCounter = (TextView) findViewById(R.id.txtTimerCounter);

        capturedPhotoPreview = (ImageView) findViewById(R.id.capturedPhotoPreview);
        capturedPhotoPreviewCount = (TextView) findViewById(R.id.capturedPhotoPreviewCount);
        previewContainer = (RelativeLayout) findViewById(R.id.previewContainer);


        //Initialize tab camera features
        tabs = findViewById(R.id.tabs);
        // Photo is added first and Video second, so tab position 0 means photo and position 1
        // means video in the listener below.
        tabs.addTab(tabs.newTab().setText("Photo"));
        tabs.addTab(tabs.newTab().setText("Video"));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The listener is attached after the tabs are added. The automatic selection of the first
        // tab therefore fires no callback, and the first surface is added separately below.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int pos = tab.getPosition();
                // Each selection replaces the surface view held at index 0 of cameraViewRoot, so
                // switching tabs back and forth keeps a single surface beneath the controls.
                if (pos == 1){
                    //Video
                    ExVideoSurfaceView exVideoSurfaceView = new ExVideoSurfaceView(ExActivity.this);
                    cameraViewRoot.removeViewAt(0);
                    cameraViewRoot.addView(exVideoSurfaceView, 0);
                }else if (pos == 0){
                    //Image
                    ExPhotoSurfaceView exPhotoSurfaceView = new ExPhotoSurfaceView(ExActivity.this);
                    cameraViewRoot.removeViewAt(0);
                    cameraViewRoot.addView(exPhotoSurfaceView, 0);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });




        // Adds the first photo surface at index 0, so the listener's removeViewAt(0) has a surface
        // to replace on the first tab change.
        ExPhotoSurfaceView exPhotoSurfaceView = new ExPhotoSurfaceView(ExActivity.this);
        cameraViewRoot.addView(exPhotoSurfaceView , 0);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // getMeasuredHeight is 0 before layout has run. Window focus arrives after the first
            // layout, so the header has a real height here; the same value is recomputed on every
            // later focus change.
            int mHeaderLayAcceptanceHeight = relHdr.getMeasuredHeight();
            RelativeLayout.LayoutParams footer_LP = (RelativeLayout.LayoutParams) footerView.getLayoutParams();


            // The footer gets whatever height is left below the header and a square preview. For
            // example, a 2220-pixel-high, 1080-pixel-wide screen with a 120-pixel header gives
            // 2220 - 1080 - 120 = 1020 pixels.
            int setHeight = this.displayMetrics.heightPixels - this.displayMetrics.widthPixels - mHeaderLayAcceptanceHeight;
            footer_LP.height = setHeight;


            // The params must be set again for the new height to trigger a layout pass. If
            // anything here throws, the catch leaves the footer at its layout height.
            footerView.setLayoutParams(footer_LP);

        } catch (Exception e) {
        }
    }
}
