/*
 * Shows one image full screen in a zoomable Fresco view, loading it from the URI passed in the
 * INTENT_DATA1 extra. onCreate sets the fade transition, layout, status bar and a theme-dependent
 * background, wires the header buttons, fills appDataModel from the extras and only then calls
 * showPhotoView, which needs that URI. Every way out goes through closeScreen: the close button,
 * back, a vertical fling or plain click on the image, and a left-to-right fling that SwipeDetector
 * sees through dispatchTouchEvent. The gesture detector is created at the end of onCreate, before
 * any touch can reach dispatchTouchEvent.
 */
package com.lorrenia.wallmod;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.media.zoomable.ZoomableDraweeView;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.utils.ExWallBottomSheetUtils;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.ArrayList;
import java.util.List;

public class ExFullImageActivity extends AppCompatActivity {

    /**
     * Carries the image URI as its name and the media background colour, and is handed to the
     * "more" bottom sheet.
     */
    AppDataModel appDataModel;

    ZoomableDraweeView img_fresco_photo_preview;

    /**
     * Header holding the close and more buttons, shown or hidden by a single tap on the image.
     */
    RelativeLayout mediaHdr;

    private GestureDetector gestureDetector;
    private ImageView imageClose;

    /**
     * postId keeps its empty initial value in this class and is what the bottom sheet receives.
     */
    private String postId = "", position = "";
    private List<AppDataModel> list = new ArrayList<>();
    private String udri = "";
    /**
     * Image URI from INTENT_DATA1; it is both the Fresco source and the model's name, and is null
     * when the extra is absent.
     */
    private String profile = "";
    private ExWallDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and failures here are swallowed so
        // the screen still opens without the transition or title change.
        try {
            overridePendingTransition(R.anim.ex_fade_in_media, R.anim.ex_fade_out_media);
            requestWindowFeature(Window.FEATURE_NO_TITLE);


        } catch (Exception l) {

        }
        setContentView(R.layout.ex_full_image_preview);
        dialog = new ExWallDialog(this);
        // Set here so the colour applies even if the block below throws, and set again after
        // applyAndroid35 has changed the window.
        ExResUtils.setStatusBarColor(ExFullImageActivity.this, getWindow());
        try {
            // The first child of the content frame is the root of the layout inflated just above.
            final View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(ExFullImageActivity.this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(ExFullImageActivity.this, getWindow());

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception exception) {

        }

        mediaHdr = findViewById(R.id.mediaHdr);
        imageClose = findViewById(R.id.exImageClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        findViewById(R.id.exImageMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With a null or empty URI the button does nothing, so the sheet never opens
                    // without an image.
                    if (ExFullImageActivity.this.profile != null && ExFullImageActivity.this.profile.length() > 0) {
                        ExWallBottomSheetUtils.showMediaMoreBottomSheetDialog(getSupportFragmentManager(), ExFullImageActivity.this, ExFullImageActivity.this,
                                postId, dialog, appDataModel, null, "");
                    }
                } catch (Exception e) {
                    ExWallLog.ShowDebuggerLog("imageMore", "imageMore " + e.getMessage());
                }
            }
        });


        appDataModel = new AppDataModel();
        profile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        String mediaBGColor = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
        appDataModel.setName(profile);
        appDataModel.setMediaBGColor(mediaBGColor);

        // Must follow the read of profile, because showPhotoView builds the Fresco controller from
        // it.
        showPhotoView();
        gestureDetector = new GestureDetector(new SwipeDetector());


    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving this screen pauses and then clears every player ExWall holds, including those
        // registered by other screens.
        ExWall.getInstance().pauseAllExoPlayers();
        ExWall.getInstance().clearAllExoPlayers();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    private void showPhotoView() {


        img_fresco_photo_preview = findViewById(R.id.img_fresco_photo_preview);

        img_fresco_photo_preview.setImageEventsListener(new ZoomableDraweeView.OnImageEventsListener() {
            @Override
            public void swipeFlingUp() {
                closeScreen();
            }

            @Override
            public void swipeFlingDown() {
                closeScreen();
            }

            @Override
            public void onItemSingleTab() {
                // A single tap toggles the header between VISIBLE and GONE, never INVISIBLE, so
                // the layout reflows.
                if (mediaHdr.getVisibility() == View.VISIBLE) mediaHdr.setVisibility(View.GONE);
                else
                    mediaHdr.setVisibility(View.VISIBLE);
            }
        });


        img_fresco_photo_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        // Tap-to-retry lets the user tap the view after a failed load to request the image again.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(profile).setTapToRetryEnabled(true).build();

        // FIT_CENTER keeps the whole image visible at its aspect ratio, and the progress bar
        // drawable shows while it loads.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getApplicationContext().getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(new ProgressBarDrawable())
                .build();

        img_fresco_photo_preview.setController(draweeController);
        img_fresco_photo_preview.setHierarchy(hierarchy);


    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is fed to the swipe detector first; its result is ignored, so views below
        // still receive the event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    private void closeScreen() {
        System.gc();
        // The exit fade set right after finishing replaces the default close animation, and the
        // fullscreen flag is cleared on the way out.
        finishAfterTransition();
        overridePendingTransition(R.anim.ex_fade_in_media, R.anim.ex_fade_out_media);
        showHideStatusBar(true);

    }


    /**
     * true clears FLAG_FULLSCREEN so the status bar shows; false sets it to hide the bar; any
     * window error is ignored.
     */
    public void showHideStatusBar(boolean show) {
        try {
            if (show) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
        }
    }


    public class SwipeDetector extends GestureDetector.SimpleOnGestureListener {
        private SwipeDetector() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings that move more than 250 px vertically are ignored. Example: from (100,400) to
            // (300,500), dy is 100, dx is 200 > 120, and with |velocityX| 300 > 200 the screen
            // closes; a right-to-left fling has negative dx and never closes.
            if (Math.abs(e1.getY() - e2.getY()) > 250) // Restriction vertical swipe
                return false;
            // left to right swipe
            if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {

                closeScreen();
                return true;
            }


            return false;
        }
    }


}
