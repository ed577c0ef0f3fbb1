/*
 * Base screen that picks a dark or normal base layout from the session's dark-mode setting, finds
 * the shared toolbar views, caches session values such as the token in static fields, and then
 * colors the system bars. setupToolbarV1 and setToolbarDeleteAccount reconfigure the toolbar
 * afterwards and look their views up in the layout loaded by onCreate, so they need onCreate to
 * have run. Volume keys that reach the lowest or highest level are forwarded to the app-wide
 * ResourceLibrary hook. onClick closes the screen for the left toolbar items and starts contact
 * sync through the same hook.
 */
package com.lorrenia.resources.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.resources.utils.VolumeChangeObserver;
import com.lorrenia.resources.utils.VolumeHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

public class ExBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, like the other public fields here: each initViews call overwrites them, so they hold
     * the values from whichever screen ran initViews last.
     */
    public static Gson mGson;
    public static BottomNavigationView navigation;
    /**
     * Filled from the session in initViews; COVER_PIC starts as null rather than an empty string.
     */
    public static String TOKENKEY = "", PRIVATEKEY = "", PIC = "", COVER_PIC;
    public static Double mLatitude = 0.0, mLongitude = 0.0;
    ImageView IMG_toolbar_center, IMG_toolbar_right, img_toolbar_left, img_toolbarNext, img_toolbarPlush;
    HexagonImageView HIMG_toolbar_left;
    TextViewFont TXT_toolbar_center, TXT_toolbar_right, TXT_toolbar_left;
    VolumeChangeObserver volumeChangeObserver;
    public Context context;
    public RelativeLayout relativeLayout;
    int onStartCount = 0;
    private Toolbar toolbar;
    /**
     * True while the lorreniaIn title tip is open, so repeated taps on the title don't open more
     * tips; the tip's callback resets it.
     */
    boolean isTicViewActive = false;
    TextViewBoldFont txt_toolbar_sync_contacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API level 26 is the only level where the portrait lock is skipped; every other level
        // locks the screen to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
        {
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The dark-mode setting is read here, and this class sets the layout only here.
        if (ExSession.getInstance(ExBaseActivity.this).isScreenDarkMode())
        {
            setContentView(R.layout.activity_base_dark_mode);
            // The toolbar's back and next words show and hide with their icons and act as them, as in BaseActivity.
            for (int[] icon : new int[][]{{R.id.img_toolbar_back, R.id.txt_toolbar_back}, {R.id.img_toolbar_next, R.id.txt_toolbar_next}}) {
                View image = findViewById(icon[0]), word = findViewById(icon[1]);
                // The icon's visibility is copied to the word on each global layout pass, so the
                // word catches up with icon changes at the next layout.
                image.getViewTreeObserver().addOnGlobalLayoutListener(() -> word.setVisibility(image.getVisibility()));
                // performClick runs the icon's own click listener, so the word needs no handler of
                // its own; setupToolbarV1 sets this activity as that listener.
                word.setOnClickListener(v -> image.performClick());
            }
            findViewById(R.id.navigation).setVisibility(View.GONE); // BaseActivity's bar, which activity_base_v1 holds gone
        }
        else
        {
            setContentView(R.layout.activity_base_v1);
        }
        // context is set before the toolbar helpers run; setToolbarDeleteAccount reads it for its
        // tint color.
        context = this;
        // initViews must follow setContentView, because it looks each toolbar view up in the
        // inflated layout.
        initViews();
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        // Clears FLAG_FULLSCREEN so the status bar shows when the screen opens.
        showHideStatusBar(true);

        volumeChangeObserver = new VolumeChangeObserver(new Handler(), ExBaseActivity.this);

        try {
            ViewGroup contentViewGroup = findViewById(android.R.id.content);
            // The first child of the content frame is the root of the layout chosen above; any
            // failure in this step is swallowed so the screen still opens.
            View rootView = contentViewGroup.getChildAt(0);

            ExResUtils.applyAndroid35(ExBaseActivity.this, ExBaseActivity.this.getWindow(), rootView);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ExLog.ShowELog(ExBaseActivity.class.getSimpleName(), "button onKeyDown ");
        ResourceLibrary.ResourceListener resourceListener = null;
        // Volume changes are forwarded only at the extremes, meaning the volume is 0 or at
        // maximum. The level is the one that this key leads to once super handles it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Worked example with a maximum of 15: current 1 with volume down gives 0, and current
            // 14 with volume up gives 15. Current 15 with volume up is clamped to 15 and sent
            // again. Current 7 with volume up gives 8, and nothing is sent.
            int level = Math.max(0, Math.min(VolumeHelper.getMaxVolume(this), VolumeHelper.getCurrentVolume(this) + (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1)));
            if (level == 0) {
                // The hook is a static field on ResourceLibrary and may be unset, which is why
                // both branches check it for null.
                resourceListener = ResourceLibrary.myResource;
                if (resourceListener != null) {
                    resourceListener.handleWallAutoplayVolumeChanges(level);
                }
            } else if (level == VolumeHelper.getMaxVolume(this)) {
                resourceListener = ResourceLibrary.myResource;
                if (resourceListener != null) {
                    resourceListener.handleWallAutoplayVolumeChanges(level);
                }
            }
        }
        // super still handles every key, so the system changes the volume as usual after the check
        // above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {

        // Views are found by id, and field names don't always match the ids; for example,
        // img_toolbar_left holds R.id.img_toolbar_back.
        relativeLayout = (RelativeLayout) findViewById(R.id.container);
        // navigation is static, so it points at this screen's bar until another screen runs
        // initViews.
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        HIMG_toolbar_left = (HexagonImageView) findViewById(R.id.HIMG_toolbar_left);
        IMG_toolbar_center = (ImageView) findViewById(R.id.IMG_toolbar_center);
        IMG_toolbar_right = (ImageView) findViewById(R.id.IMG_toolbar_right);
        TXT_toolbar_right = (TextViewFont) findViewById(R.id.TXT_toolbar_right);
        TXT_toolbar_center = (TextViewFont) findViewById(R.id.TXT_toolbar_center);
        TXT_toolbar_left = (TextViewFont) findViewById(R.id.TXT_toolbar_left);

        img_toolbar_left = (ImageView) findViewById(R.id.img_toolbar_back);
        img_toolbarNext = (ImageView) findViewById(R.id.img_toolbar_next);
        img_toolbarPlush = (ImageView) findViewById(R.id.img_toolbar_right_add);
        txt_toolbar_sync_contacts = (TextViewBoldFont) findViewById(R.id.txt_toolbar_sync_contacts);

        mGson = new Gson();

        // The four reads run in order inside one try. If one throws, it and the ones after it keep
        // their earlier values, which start as empty strings, or null for COVER_PIC.
        try {
            TOKENKEY = ExSession.getInstance(ExBaseActivity.this).getTokenId();
            PRIVATEKEY = ExSession.getInstance(ExBaseActivity.this).getPrivateKey();
            PIC = ExSession.getInstance(this).getString(ExSessionKeys.UserProfileLargePic);
            COVER_PIC = ExSession.getInstance(this).getString(ExSessionKeys.UserProfileCoverPic);
        } catch (Exception e)
        {

        }


    }

    public RelativeLayout getFrameContainer() {
        return relativeLayout;
    }

    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    /**
     * Shows a title-only toolbar, with the center text on and the center and right images off. The
     * right image still gets the new-message icon and the normal-mode tint, though it stays
     * hidden.
     */
    public void setToolbarDeleteAccount(String title)
    {
        IMG_toolbar_center.setVisibility(View.GONE);
        TXT_toolbar_center.setVisibility(View.VISIBLE);

        IMG_toolbar_right.setVisibility(View.GONE);
        IMG_toolbar_right.setImageResource(R.drawable.ic_new_message);
        IMG_toolbar_right.setColorFilter(ContextCompat.getColor(context, R.color.normal_mode_text_main_color));

        TXT_toolbar_center.setText(title);
        if (ExSession.getInstance(ExBaseActivity.this).isScreenDarkMode())
        {
            TXT_toolbar_center.setTextColor((getResources().getColor(R.color.dark_mode_toolbar_title)));
            // This local shadows the relativeLayout field, so the container returned by
            // getFrameContainer is left alone; only the toolbar strip RR_base_toolBar is
            // recolored.
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RR_base_toolBar);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
        }
        else
        {
            TXT_toolbar_center.setTextColor((getResources().getColor(R.color.normal_mode_toolbar_title)));
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RR_base_toolBar);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
        }
    }

    public ImageView gettoolbarLeftBtn() {
        return img_toolbar_left;
    }

    /**
     * Configures the toolbar from a type string matched against the names in
     * ExPublicEnumVar.appToolbarType. The toolbar starts invisible, and the center text and info
     * icon start hidden. An unknown type leaves it that way, yet the click listeners at the end
     * are still set.
     */
    public void setupToolbarV1(String title, String type) {

        // The toolbar field is reassigned here, while the other views go into locals that shadow
        // the fields set by initViews.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.INVISIBLE);
        HexagonImageView HIMG_toolbar_left = (HexagonImageView) findViewById(R.id.HIMG_toolbar_left);
        ImageView IMG_toolbar_center = (ImageView) findViewById(R.id.IMG_toolbar_center);
        ImageView IMG_toolbar_right = (ImageView) findViewById(R.id.IMG_toolbar_right);
        TextViewFont TXT_toolbar_right = (TextViewFont) findViewById(R.id.TXT_toolbar_right);
        TextViewMediumFont text_toolbar_title = (TextViewMediumFont) findViewById(R.id.text_toolbar_title);
        TextViewFont text_toolbar_title_center = (TextViewFont) findViewById(R.id.TXT_toolbar_center);
        text_toolbar_title_center.setVisibility(View.GONE);

        TextViewFont TXT_toolbar_left = (TextViewFont) findViewById(R.id.TXT_toolbar_left);
        ImageView img_toolbarBack = (ImageView) findViewById(R.id.img_toolbar_back);
        ImageView img_toolbarNext = (ImageView) findViewById(R.id.img_toolbar_next);
        ImageView img_toolbarPlush = (ImageView) findViewById(R.id.img_toolbar_right_add);
        TextViewBoldFont txt_toolbar_sync_contacts = (TextViewBoldFont) findViewById(R.id.txt_toolbar_sync_contacts);

        View img_toolbar_center_info = findViewById(R.id.IMG_toolbar_center_info);
        img_toolbar_center_info.setVisibility(View.GONE);

        // Only this type shows the info icon and makes the title area tappable.
        if (type.equals(ExPublicEnumVar.appToolbarType.lorreniaIn.toString()))
        {
            toolbar.setVisibility(View.VISIBLE);
            TXT_toolbar_right.setVisibility(View.GONE);
            img_toolbarNext.setVisibility(View.GONE);
            IMG_toolbar_right.setVisibility(View.GONE);
            img_toolbarBack.setVisibility(View.VISIBLE);
            HIMG_toolbar_left.setVisibility(View.GONE);
            IMG_toolbar_center.setVisibility(View.GONE);
            text_toolbar_title.setVisibility(View.VISIBLE);
            text_toolbar_title.setText(title);
            img_toolbar_center_info.setVisibility(View.VISIBLE);


            findViewById(R.id.rl_toolbar_center_title).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    // The flag blocks a second tip while one is open; it stays set until the tip's
                    // callback runs.
                    if (!isTicViewActive)
                    {
                        isTicViewActive = true;
                        String msg = getResources().getString(R.string.alert_cant_not_lorrenia_in_v2);
                        ExToast.showTipViewForExplurge50Miles(ExBaseActivity.this, text_toolbar_title, msg, new ExToast.AlertDialogCallback()
                        {
                            @Override
                            public void alertDialogCallback(boolean isPostClicked) {
                                isTicViewActive = false;
                            }
                        });
                    }

                }
            });
        }
        else if (type.equals(ExPublicEnumVar.appToolbarType.backTitle.toString()))
        {
            toolbar.setVisibility(View.VISIBLE);
            TXT_toolbar_right.setVisibility(View.GONE);
            img_toolbarNext.setVisibility(View.GONE);
            IMG_toolbar_right.setVisibility(View.GONE);
            img_toolbarBack.setVisibility(View.VISIBLE);
            HIMG_toolbar_left.setVisibility(View.GONE);
            IMG_toolbar_center.setVisibility(View.GONE);
            text_toolbar_title.setVisibility(View.VISIBLE);
            text_toolbar_title.setText(title);
        }
        else if (type.equals(ExPublicEnumVar.appToolbarType.backTitleNext.toString()))
        {
            toolbar.setVisibility(View.VISIBLE);
            TXT_toolbar_right.setVisibility(View.GONE);
            img_toolbarNext.setVisibility(View.VISIBLE);
            IMG_toolbar_right.setVisibility(View.GONE);
            img_toolbarBack.setVisibility(View.VISIBLE);
            HIMG_toolbar_left.setVisibility(View.GONE);
            IMG_toolbar_center.setVisibility(View.GONE);
            text_toolbar_title.setVisibility(View.VISIBLE);
            text_toolbar_title.setText(title);
        }
        else if (type.equals(ExPublicEnumVar.appToolbarType.backTitleRightText.toString()))
        {
            toolbar.setVisibility(View.VISIBLE);
            TXT_toolbar_right.setVisibility(View.GONE);
            img_toolbarNext.setVisibility(View.GONE);
            IMG_toolbar_right.setVisibility(View.GONE);
            img_toolbarBack.setVisibility(View.VISIBLE);
            HIMG_toolbar_left.setVisibility(View.GONE);
            IMG_toolbar_center.setVisibility(View.GONE);
            text_toolbar_title.setVisibility(View.VISIBLE);
            // TXT_toolbar_right is hidden above and shown here, so this type ends up like
            // backTitle plus the right text.
            TXT_toolbar_right.setVisibility(View.VISIBLE);
            text_toolbar_title.setText(title);
        }
        else if (type.equals(ExPublicEnumVar.appToolbarType.backTitleNextButton.toString()))
        {
            toolbar.setVisibility(View.VISIBLE);
            TXT_toolbar_right.setVisibility(View.VISIBLE);
            img_toolbarNext.setVisibility(View.GONE);
            IMG_toolbar_right.setVisibility(View.GONE);
            img_toolbarBack.setVisibility(View.VISIBLE);
            HIMG_toolbar_left.setVisibility(View.GONE);
            IMG_toolbar_center.setVisibility(View.GONE);
            text_toolbar_title.setVisibility(View.VISIBLE);
            // Restyles the right text as a rounded blue button with white text; if loading either
            // resource fails, the error is ignored and the title is still set.
            try{
                TXT_toolbar_right.setBackground(getResources().getDrawable(R.drawable.ex_round_blue_select_v1));
                TXT_toolbar_right.setTextColor(getResources().getColor(R.color.white));
            }
            catch (Exception e){

            }
            text_toolbar_title.setText(title);
        }


        // Every toolbar view reports its taps to this activity. onClick here acts only on some
        // ids, and a subclass that overrides onClick can handle the others.
        TXT_toolbar_right.setOnClickListener(this);
        img_toolbarNext.setOnClickListener(this);
        IMG_toolbar_right.setOnClickListener(this);
        img_toolbarBack.setOnClickListener(this);
        HIMG_toolbar_left.setOnClickListener(this);
        IMG_toolbar_center.setOnClickListener(this);
        text_toolbar_title.setOnClickListener(this);
        txt_toolbar_sync_contacts.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Both left-side ids close the screen.
        if (v.getId() == R.id.HIMG_toolbar_left) {
            finish();
        } else if (v.getId() == R.id.TXT_toolbar_left) {
            finish();
        } else if(v.getId() == R.id.txt_toolbar_sync_contacts)
        {
            // Contact sync is handed to the app-wide ResourceLibrary hook, and nothing happens
            // when the hook is unset.
            ResourceLibrary.ResourceListener resourceListener = ResourceLibrary.myResource;
            if (resourceListener != null)
            {
                resourceListener.startContactSyncProcess(ExBaseActivity.this);
            }
        }
    }

    /**
     * Colors come from the session's dark-mode setting. Dark mode paints the status and navigation
     * bars with the dark toolbar background and clears the system UI flags, which gives light
     * icons. Normal mode uses status_bar_color and asks for dark status icons. Any failure leaves
     * the bars as they were.
     */
    public void setStatusBarColor(int color)
    {
        try
        {
            Window window = getWindow();
            // Translucent status must be cleared and the window must draw the system bar
            // backgrounds, or the bar colors set below have no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (ExSession.getInstance(ExBaseActivity.this).isScreenDarkMode())
            {
                window.setStatusBarColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
                window.setNavigationBarColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
                window.getDecorView().setSystemUiVisibility(0);
            }
            else
            {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
                window.setNavigationBarColor(getResources().getColor(R.color.status_bar_color));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * true clears FLAG_FULLSCREEN to show the status bar, and false sets it to hide the bar;
     * errors are ignored.
     */
    public void showHideStatusBar(boolean isShow)
    {
        try {
            if(isShow)
            {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            else
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        catch (Exception e)
        {

        }

    }
}
