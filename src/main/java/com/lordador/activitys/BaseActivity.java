/*
 * Supplies a shared base screen. onCreate picks a light or dark shell layout from the ExSession
 * dark-mode flag, then initViews fills static fields (database, session, dialog, request helper,
 * Gson, token and key strings) that other code reads through the class name. Subclasses then call
 * setupToolbar or setupToolbarV1 with a type string to choose which toolbar pieces show, and each
 * wired toolbar view reports to onClick. toolbarShowHide acts only after one of those setups has
 * stored the toolbar. onPause and onResume hand the static dialog and navigation back to whichever
 * screen is in front, and onKeyDown reports volume reaching mute or maximum.
 */
package com.lordador.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorrenia.contactsmod.activities.ExContactsActivity;
import com.lorrenia.contactsmod.util.ExConUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.fragments.BSheetTooltipFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExBottomSheetUtils;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.resources.utils.VolumeChangeObserver;
import com.lorrenia.resources.utils.VolumeHelper;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.MySingltonClass;
import com.lordador.network.Volley.VollyRequests;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

/**
 * Subclasses inherit the shell layout and toolbar. Every toolbar view wired by the setups reports
 * to onClick below, which a subclass can override to handle the ids this class leaves without
 * action.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it holds the navigation view of whichever screen last ran initViews or onResume,
     * not necessarily the screen that reads it.
     */
    public static BottomNavigationView navigation;

    /**
     * The picture strings are filled from the session in initViews. Nothing in this class assigns
     * PIC_LARGE, so it keeps its empty start value here.
     */
    public static String COVER_PIC;
    public static String PIC = "";
    public static String PIC_LARGE = "";
    /**
     * Token and private key are copied from the session in initViews. They are refreshed for all
     * readers only when some screen runs initViews again.
     */
    public static String TOKENKEY = "";
    public static String PRIVATEKEY = "";
    /**
     * The location fields start null or at 0.0 and are not assigned in this class. Because they
     * are static, every screen sees the same values.
     */
    public static Address mAddress;
    public static String mAddressStr;
    public static Double mLatitude = 0.0, mLongitude = 0.0;
    public static Location mLocation;
    /**
     * These helpers are fetched or rebuilt each time a screen runs initViews, so the newest
     * screen's instances replace the previous ones for every reader.
     */
    public static DatabaseHandler db;
    public static MyDialog myDialog;
    public static VollyRequests vollyRequests;
    public static MySession mySession;
    public static Gson mGson;
    /**
     * Container view from the shell layout, handed to subclasses through getFrameContainer.
     */
    public RelativeLayout relativeLayout;
    /**
     * Set in onCreate and passed by both toolbar setups to the typeface lookup, so those setups
     * expect onCreate to have run first.
     */
    public Context context;
    private Toolbar toolbar;
    /**
     * Per-screen copies of the static dialog and navigation. They are saved in onPause and put
     * back in onResume, and ownDialog stays null until this screen's first pause.
     */
    private MyDialog ownDialog;
    private BottomNavigationView ownNavigation;
    /**
     * Created in onCreate with a Handler bound to the main looper, because onCreate runs on the
     * main thread.
     */
    VolumeChangeObserver volumeChangeObserver;
    int onStartCount = 0;
    /**
     * Guards the info tooltip of setupToolbarV1's lorreniaIn type. It is true while a tooltip
     * sheet is open, so further taps on the icon are ignored until the sheet's callback clears it.
     */
    boolean isTicViewActive=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is requested on every API level except 26 (Android 8.0), where the orientation
        // request is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The same dark-mode flag also picks the toolbar and root colours below. Both layouts must
        // therefore carry every id that initViews and the toolbar setups look up.
        if (ExSession.getInstance(BaseActivity.this).isScreenDarkMode())
        {
            setContentView(R.layout.activity_base_dark_mode);
        }
        else
        {
            setContentView(R.layout.activity_base);
        }

        // Set before the toolbar setups, which pass it to ExTextFontUtil for the sync-contacts
        // typeface.
        context = BaseActivity.this;
        // Runs after setContentView because it looks up views in the layout just set. In the other
        // order, findViewById would return null and the icon loop in initViews would throw.
        initViews();

        ExResUtils.setStatusBarColor(this, getWindow());

        // Passing true clears any fullscreen flag so the status bar shows on every screen by
        // default.
        showHideStatusBar(true);

        // The shell toolbar gets its colour here as well. Both toolbar setups paint it again when
        // a subclass calls them.
        if (ExSession.getInstance(BaseActivity.this).isScreenDarkMode())
        {
            ((RelativeLayout)findViewById(R.id.RR_base_toolBar)).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
        }
        else
        {
            ((RelativeLayout)findViewById(R.id.RR_base_toolBar)).setBackgroundColor(getResources().getColor(R.color.white));
        }
        volumeChangeObserver = new VolumeChangeObserver(new Handler(),BaseActivity.this);

        try
        {
            // Child 0 of android.R.id.content is the root of the layout set above. The catch
            // swallows any failure in this block, such as a null child, and then edge handling and
            // the root background are simply not applied.
            ViewGroup contentViewGroup = ((ViewGroup) findViewById(android.R.id.content));
            View rootView = contentViewGroup.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);

            if (ExSession.getInstance(BaseActivity.this).isScreenDarkMode())
            {
                rootView.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            }
            else
            {
                rootView.setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
            }
        }
        catch (Exception e){}

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(),"button onKeyDown ");

        // Both volume keys are checked against the level the press leads to. The wall autoplay is told only
        // when the volume sits at 0 or at the maximum, not on every step in between. For example,
        // with a maximum of 15, pressing up at level 15 reports 15, while level 7 reports nothing.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            // Notify wall autoplay when the volume reaches mute or maximum
           int level = Math.max(0, Math.min(VolumeHelper.getMaxVolume(BaseActivity.this), VolumeHelper.getCurrentVolume(BaseActivity.this) + (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1)));
           // Worked through the clamp: at level 1 a down press gives 0 and reports 0. At 0 a down
           // press clamps to 0 and reports 0 again, so every press at mute reports. If
           // getMaxVolume were 0, level 0 would take this first branch. Nothing is told while
           // ResourceLibrary.myResource is null.
           if (level==0){
               if (ResourceLibrary.myResource!=null) {
                   ResourceLibrary.myResource.handleWallAutoplayVolumeChanges(level);
               }
           }else if (level==VolumeHelper.getMaxVolume(BaseActivity.this)){
               if (ResourceLibrary.myResource!=null) {
                   ResourceLibrary.myResource.handleWallAutoplayVolumeChanges(level);
               }

           }

        }

        // The key event is always passed on, so the system still changes the volume. The check
        // above works out the level that this call applies.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ownDialog is null until this screen's first onPause, so the first resume after onCreate
        // leaves the statics that initViews set. Later resumes restore this screen's own dialog
        // and navigation after another screen's initViews replaced them.
        if (ownDialog != null) {
            myDialog = ownDialog;
            navigation = ownNavigation;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves whatever the statics hold at pause time. These are this screen's own values unless
        // another screen overwrote them while this one was still in front.
        ownDialog = myDialog;
        ownNavigation = navigation;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires ApplicationClass.getSession to return a session, since the token, key and picture
     * reads below call it directly.
     */
    public void initViews() {
        relativeLayout = (RelativeLayout) findViewById(R.id.container);
        // Either lookup returns null if the current layout lacks that id, and the null is then
        // what every reader of the static sees.
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        db = MySingltonClass.getDatabaseInstance();
        mySession = ApplicationClass.getSession();
        vollyRequests = new VollyRequests();
        // A new dialog bound to this screen replaces the static one for all readers until another
        // screen runs initViews.
        myDialog = new MyDialog(BaseActivity.this);
        mGson=new Gson();
        // Read once here, so a later change in the session does not reach these statics until the
        // next initViews call.
        BaseActivity.TOKENKEY = mySession.getTokenId();
        BaseActivity.PRIVATEKEY = mySession.getPrivateKey();
        BaseActivity.PIC = mySession.readPrefParameter(SessionKeys.UserProfileLargePic);
        BaseActivity.COVER_PIC = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
        // The toolbar's back and next words show and hide with their icons, whichever screen toggles them, and a finger
        // on a word acts as on its icon (here, as NavigationBaseActivity sets the layout again before it calls initViews).
        for (int[] icon : new int[][]{{R.id.img_toolbar_back, R.id.txt_toolbar_back}, {R.id.img_toolbar_next, R.id.txt_toolbar_next}}) {
            // Both ids must exist in the current layout, otherwise findViewById returns null and
            // the listener calls throw. Each call of initViews adds one more layout listener to
            // the same image.
            View image = findViewById(icon[0]), word = findViewById(icon[1]);
            // The listener runs on every global layout pass, so the word copies the image's
            // visibility after any change, INVISIBLE and GONE included.
            image.getViewTreeObserver().addOnGlobalLayoutListener(() -> word.setVisibility(image.getVisibility()));
            // performClick runs the image's own click listener, which the toolbar setups point at
            // onClick, so the word and its icon end in the same handler.
            word.setOnClickListener(v -> image.performClick());
        }
    }

    /**
     * Returns whatever initViews found for the container id. That is null before initViews or when
     * the layout has no such view.
     */
    public RelativeLayout getFrameContainer() {
        return relativeLayout;
    }

    /**
     * toolbarType is matched exactly and case-sensitively. An unknown type matches no case and
     * leaves the toolbar INVISIBLE with its children as the layout or an earlier call left them. A
     * null type throws NullPointerException from the string switch.
     */
    public void setupToolbar(String title, String toolbarType) {
        toolbar = findViewById(R.id.toolbar);
        // Starting INVISIBLE keeps the toolbar's space. Each known type then sets it VISIBLE or
        // GONE, and toolbarShowHide can reveal it later.
        toolbar.setVisibility(View.INVISIBLE);

        RelativeLayout rl_toolbar_bg = findViewById(R.id.rl_toolbar_bg);
        RelativeLayout toolbarBg = findViewById(R.id.RR_base_toolBar);
        HexagonImageView toolbarLeftIcon = (HexagonImageView) findViewById(R.id.HIMG_toolbar_left);

        ImageView imgToolbarCenter = (ImageView) findViewById(R.id.IMG_toolbar_center);
        ImageView imgToolbarRight = (ImageView) findViewById(R.id.IMG_toolbar_right);

        TextViewFont txt_toolbar_right = (TextViewFont) findViewById(R.id.TXT_toolbar_right);
        View txt_toolbar_center = findViewById(R.id.TXT_toolbar_center);
        TextViewMediumFont txt_toolbar_title_center = (TextViewMediumFont) findViewById(R.id.text_toolbar_title);
        TextViewFont txt_toolbar_left = (TextViewFont) findViewById(R.id.TXT_toolbar_left);

        ImageView img_toolbar_back = (ImageView) findViewById(R.id.img_toolbar_back);
        ImageView img_toolbar_right_next = (ImageView) findViewById(R.id.img_toolbar_next);
        ImageView img_toolbar_right_add = (ImageView) findViewById(R.id.img_toolbar_right_add);

        // Only FindUserSearchActivity makes the sync-contacts text visible, and this method never
        // hides it, so other types keep its earlier state.
        TextViewBoldFont toolbar_sync_contacts = findViewById(R.id.txt_toolbar_sync_contacts);
        toolbar_sync_contacts.setTypeface(ExTextFontUtil.getTextMediumTypeface(context));
        toolbar_sync_contacts.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // No case shows the center text again, so it is hidden for every type.
        txt_toolbar_center.setVisibility(View.GONE);

        switch (toolbarType) {
            case "BackAndTitleWithPush":
                toolbar.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                // This is the only type that shows the add image, and this method never hides it
                // again, so it can remain from an earlier call.
                img_toolbar_right_add.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                break;

            case "BackAndTitle":
                toolbar.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);

                break;
            // Several types, including Lorrenia, Notification, More, MemoryLAne and Preview, hide
            // the whole toolbar while still setting the title and buttons inside it. Those child
            // settings only show if toolbarShowHide later makes the toolbar visible.
            case "Lorrenia":
                toolbar.setVisibility(View.GONE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.GONE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);

                break;

            // HomeScreen leaves the right text untouched and shows image icons in place of the
            // title, with the whole toolbar set GONE.
            case "HomeScreen":
                toolbar.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.VISIBLE);
                img_toolbar_back.setVisibility(View.GONE);
                toolbarLeftIcon.setVisibility(View.VISIBLE);
                imgToolbarCenter.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setVisibility(View.GONE);
                imgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.users));
                toolbarLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.lorrenia_icon));
                imgToolbarCenter.setImageDrawable(getResources().getDrawable(R.drawable.lorrenia_icon));
                break;


            case "FriendsActivity":
                toolbar.setVisibility(View.VISIBLE);
                imgToolbarRight.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                imgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.search));
                txt_toolbar_title_center.setText(title);
                break;

            // Preview is the only type that writes the left text, and it also shows the right
            // image with its own drawable.
            case "Preview":
                toolbar.setVisibility(View.GONE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.VISIBLE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                txt_toolbar_left.setText("Cancel");
                imgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_ex_spread_blue));

                break;

            case "Notification":
                toolbar.setVisibility(View.GONE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);

                break;

            case "More":
                toolbar.setVisibility(View.GONE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);

                break;

            // FriendList writes the right text but keeps it hidden, so on the right only the next
            // image shows.
            case "FriendList":
                toolbar.setVisibility(View.VISIBLE);

                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.VISIBLE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_right.setText("Done");
                img_toolbar_right_next.setImageResource(R.drawable.ic_ex_next);
                txt_toolbar_title_center.setText(title);

                break;

            case "groupToPlaceList":
                toolbar.setVisibility(View.VISIBLE);

                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.VISIBLE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);

                break;

            case "MemoryLAne":
                toolbar.setVisibility(View.GONE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                break;

            case "MapListing":
                toolbar.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.VISIBLE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                break;

            case "by":
                toolbar.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.VISIBLE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                break;

            // The sync-contacts text shown here opens the contacts screen through onClick when
            // tapped.
            case "FindUserSearchActivity":
                toolbar.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                toolbar_sync_contacts.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                break;

            case "Gallery":
                toolbar.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.VISIBLE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                break;

            case "toPleaseSearch":
                toolbar.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                break;

            case "Profile":
                toolbar.setVisibility(View.VISIBLE);
                txt_toolbar_right.setVisibility(View.GONE);
                img_toolbar_right_next.setVisibility(View.GONE);
                imgToolbarRight.setVisibility(View.GONE);
                img_toolbar_back.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setVisibility(View.GONE);
                imgToolbarCenter.setVisibility(View.GONE);
                txt_toolbar_title_center.setVisibility(View.VISIBLE);
                txt_toolbar_title_center.setText(title);
                break;
        }

        // Every view below reports to this activity's onClick, whatever the type. In this class
        // only the left hexagon, the left text and the sync text act there, so back and next
        // presses do nothing unless a subclass overrides onClick.
        txt_toolbar_right.setOnClickListener(this);
        img_toolbar_right_next.setOnClickListener(this);
        imgToolbarRight.setOnClickListener(this);
        img_toolbar_back.setOnClickListener(this);
        toolbarLeftIcon.setOnClickListener(this);
        imgToolbarCenter.setOnClickListener(this);
        txt_toolbar_title_center.setOnClickListener(this);
        toolbar_sync_contacts.setOnClickListener(this);

        // Colours are applied after the switch so they hold for every type, unknown ones included.
        // The dark branch gives the line a drawable, while the light branch gives it a plain
        // colour.
        if (ExSession.getInstance(BaseActivity.this).isScreenDarkMode())
        {
            toolbarBg.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            txt_toolbar_title_center.setTextColor(getResources().getColor(R.color.dark_mode_toolbar_title));
            findViewById(R.id.toolbarLine).setBackground(getResources().getDrawable(R.drawable.line_dark_mode));
        }
        else
        {
            toolbarBg.setBackgroundColor(getResources().getColor(R.color.white));
            txt_toolbar_title_center.setTextColor(getResources().getColor(R.color.normal_mode_toolbar_title));
            findViewById(R.id.toolbarLine).setBackgroundColor(getResources().getColor(R.color.grey_line_x));
        }
    }

    /**
     * Plays the same role as setupToolbar, but the type is compared with equals against names of
     * ExPublicEnumVar.appToolbarType. A null type throws, and an unmatched type leaves the toolbar
     * INVISIBLE with the children untouched except the two hidden below.
     */
    public void setupToolbarV1(String title, String toolbarType)
    {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.INVISIBLE);

        HexagonImageView toolbarLeftIcon = (HexagonImageView) findViewById(R.id.HIMG_toolbar_left);

        ImageView imgToolbarCenter = (ImageView) findViewById(R.id.IMG_toolbar_center);
        ImageView imgToolbarRight = (ImageView) findViewById(R.id.IMG_toolbar_right);

        TextViewFont txt_toolbar_right = (TextViewFont) findViewById(R.id.TXT_toolbar_right);
        TextViewMediumFont txt_toolbar_title_center = (TextViewMediumFont) findViewById(R.id.text_toolbar_title);
        TextViewFont txt_toolbar_left = (TextViewFont) findViewById(R.id.TXT_toolbar_left);

        ImageView img_toolbar_back = (ImageView) findViewById(R.id.img_toolbar_back);
        ImageView img_toolbar_right_next = (ImageView) findViewById(R.id.img_toolbar_next);
        ImageView img_toolbar_right_add = (ImageView) findViewById(R.id.img_toolbar_right_add);

        View txt_toolbar_center = findViewById(R.id.TXT_toolbar_center);
        txt_toolbar_center.setVisibility(View.GONE);

        TextViewBoldFont toolbar_sync_contacts = findViewById(R.id.txt_toolbar_sync_contacts);
        toolbar_sync_contacts.setTypeface(ExTextFontUtil.getTextMediumTypeface(context));
        toolbar_sync_contacts.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);


        View img_toolbar_right_info = findViewById(R.id.IMG_toolbar_center_info);
        // Hidden first so that only the types that set it visible show the info icon.
        img_toolbar_right_info.setVisibility(View.GONE);

        if (toolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleInfoRightAdd.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.GONE);
            img_toolbar_right_next.setVisibility(View.GONE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            // setPadding takes pixels, so 80 is not scaled by screen density. No other type resets
            // this padding, so it stays on the title for later calls on the same screen.
            txt_toolbar_title_center.setPadding(80, 0, 0, 0);
            txt_toolbar_title_center.setText(title);

            img_toolbar_right_info = findViewById(R.id.IMG_toolbar_center_info);
            img_toolbar_right_info.setVisibility(View.VISIBLE);
            // The add image is shown here and never hidden by this method.
            img_toolbar_right_add.setVisibility(View.VISIBLE);
        } else if (toolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleRightInfo.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.GONE);
            img_toolbar_right_next.setVisibility(View.GONE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            txt_toolbar_title_center.setText(title);

            img_toolbar_right_info = findViewById(R.id.IMG_toolbar_center_info);
            img_toolbar_right_info.setVisibility(View.VISIBLE);
            img_toolbar_right_add.setVisibility(View.VISIBLE);
        } else if (toolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleRightInfo.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.GONE);
            img_toolbar_right_next.setVisibility(View.GONE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            txt_toolbar_title_center.setText(title);
            ImageView toolbarRightInfoIcon = (ImageView) findViewById(R.id.img_toolbar_right_info);
            toolbarRightInfoIcon.setVisibility(View.VISIBLE);
        } else if (toolbarType.equals(ExPublicEnumVar.appToolbarType.lorreniaIn.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.GONE);
            img_toolbar_right_next.setVisibility(View.GONE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            txt_toolbar_title_center.setText(title);
            ImageView toolbarRightInfoIcon = (ImageView) findViewById(R.id.img_toolbar_right_info);
            toolbarRightInfoIcon.setVisibility(View.VISIBLE);
            // Each setup with this type replaces any earlier listener on the icon.
            toolbarRightInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before the sheet opens and cleared only in its callback, so
                    // a second tap meanwhile opens nothing. If the callback never runs, the icon
                    // stays inert for the rest of this screen's life.
                    if (!isTicViewActive){
                        isTicViewActive=true;
                        ExBottomSheetUtils.openBSheetToolTipForExplurgIn(BaseActivity.this, getSupportFragmentManager(), new BSheetTooltipFragment.ExBottomSheetUtilsCallback() {
                            @Override
                            public void alertDialogCallback(boolean IsDefaultBrowser) {
                              isTicViewActive=false;
                            }
                        });
                    }

                }
            });
        } else if (toolbarType.equals(ExPublicEnumVar.appToolbarType.backTitle.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.GONE);
            img_toolbar_right_next.setVisibility(View.GONE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            txt_toolbar_title_center.setText(title);

        } else if (toolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleNext.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.GONE);
            img_toolbar_right_next.setVisibility(View.VISIBLE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            txt_toolbar_title_center.setText(title);
        } else if (toolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleBadgeIcon.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.GONE);
            img_toolbar_right_next.setVisibility(View.GONE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            // The title becomes a span built by ExSpanUtils from the title and the string "1", and
            // it is set as SPANNABLE so the span survives.
            txt_toolbar_title_center.setText(ExSpanUtils.makeUserNameWithBadge(this, title, "1"), TextView.BufferType.SPANNABLE);
        } else if (toolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleRightText.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.VISIBLE);
            img_toolbar_right_next.setVisibility(View.GONE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            txt_toolbar_title_center.setText(title);
        } else if (toolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleNextButton.toString())) {
            toolbar.setVisibility(View.VISIBLE);
            txt_toolbar_right.setVisibility(View.VISIBLE);
            img_toolbar_right_next.setVisibility(View.GONE);
            imgToolbarRight.setVisibility(View.GONE);
            img_toolbar_back.setVisibility(View.VISIBLE);
            toolbarLeftIcon.setVisibility(View.GONE);
            imgToolbarCenter.setVisibility(View.GONE);
            txt_toolbar_title_center.setVisibility(View.VISIBLE);
            // Any failure while styling is swallowed, so the title below is still set.
            try {
                txt_toolbar_right.setBackground(getResources().getDrawable(R.drawable.ex_round_blue_select_v1));
                txt_toolbar_right.setTextColor(getResources().getColor(R.color.white));
            } catch (Exception ex)
            {

            }
            txt_toolbar_title_center.setText(title);
        }

        // Same wiring as setupToolbar, so both setups send their clicks to the one onClick.
        txt_toolbar_right.setOnClickListener(this);
        img_toolbar_right_next.setOnClickListener(this);
        imgToolbarRight.setOnClickListener(this);
        img_toolbar_back.setOnClickListener(this);
        toolbarLeftIcon.setOnClickListener(this);
        imgToolbarCenter.setOnClickListener(this);
        txt_toolbar_title_center.setOnClickListener(this);
        toolbar_sync_contacts.setOnClickListener(this);

        // Unlike setupToolbar, this method does not touch the toolbar line's background.
        if (ExSession.getInstance(BaseActivity.this).isScreenDarkMode())
        {
            ((RelativeLayout)findViewById(R.id.RR_base_toolBar)).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            txt_toolbar_title_center.setTextColor(getResources().getColor(R.color.dark_mode_toolbar_title));
        }
        else
        {
            ((RelativeLayout)findViewById(R.id.RR_base_toolBar)).setBackgroundColor(getResources().getColor(R.color.white));
            txt_toolbar_title_center.setTextColor(getResources().getColor(R.color.normal_mode_toolbar_title));
        }

    }


    /**
     * Dispatches on the view id. Both left controls close the screen, the sync text opens the
     * contacts screen, and every other id is ignored here.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.HIMG_toolbar_left) {
            finish();
        } else if (view.getId() == R.id.TXT_toolbar_left) {
            finish();
        }
        else if (view.getId() == R.id.txt_toolbar_sync_contacts) {
            // The contacts screen receives the session token and key, the search flow constant,
            // the device id, the first name and the API base URL as extras, all read at tap time.
            Intent intent=new Intent(BaseActivity.this, ExContactsActivity.class);
            intent.putExtra(ExApiKeys.User_TokenKey, mySession.getTokenId());
            intent.putExtra(ExApiKeys.User_Private_Key, mySession.getPrivateKey());
            intent.putExtra(ExConUtils.CONTACT_FLOW, ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS);
            intent.putExtra(ExConUtils.DEVICE_ID, mySession.getString(ExApiKeys.Device_ID));
            intent.putExtra(ExConUtils.User_FirstName, mySession.getString(ExApiKeys.User_FirstName));
            intent.putExtra(ExConUtils.BASE_URL, ExApiUrls.BaseUrl);
            startActivity(intent);
        }
    }


    /**
     * Does nothing before setupToolbar or setupToolbarV1 has stored the toolbar. INVISIBLE hides
     * it at once. Any other value, GONE included, fades alpha to 1 over 300 ms and sets VISIBLE
     * only when the fade ends, so the toolbar appears after that delay.
     */
    public void toolbarShowHide(int visibility) {
        if (toolbar != null) {
            if (visibility == View.INVISIBLE) {
                // Cancel comes before the hide so that a fade in progress cannot leave the toolbar
                // visible. setVisibility runs last and wins even if cancelling fires the end
                // listener.
                toolbar.animate().cancel();
                toolbar.setVisibility(View.INVISIBLE);
            } else {
                if (toolbar != null) {
                    // If alpha is already 1 the fade changes nothing on screen, and the toolbar
                    // still becomes visible only once onAnimationEnd runs.
                    toolbar.animate()
                            .alpha(1.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    toolbar.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        }
    }

    /**
     * Passing true clears FLAG_FULLSCREEN and passing false sets it. Any exception from the window
     * is swallowed, and the flag then stays as it was.
     */
    public void showHideStatusBar(boolean isToShow) {

        try {
            if (isToShow) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception ex)
        {
        }
    }

}
