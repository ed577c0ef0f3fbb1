/*
 * Runs the first step of creating an explurge-in post. It asks for location permission, waits for
 * a location update, and only then builds a pager holding a from-location page. Control runs from
 * onCreate through the permission check with request code 125 to onActivityResult, which starts
 * location updates tagged with this class name. The local broadcast receiver then either blocks
 * the screen when a mock location is flagged or calls initView, which creates the pager. The
 * fields action, screenType, screenTitle and screenInEditMode are handed to the fragment, and the
 * toolbar next arrow is tinted from the draft post whose id the session holds.
 */
package com.lordador.createLorrenia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Adapters.NonSwipeableViewPager;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.AppGetLocationService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.NavigationBaseActivity;
import com.lordador.location.ExLocationUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * db, mySession and myDialog are inherited fields, and every draft lookup in this class is keyed
 * on mySession.getPostID().
 */
public class CreateExplugeInActivity extends NavigationBaseActivity {

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static CreateExplugeInActivity createExplugerActivity;


    String action;
    private ViewPagerAdapter adapter;
    ImageView imgToolbarNext;
    /**
     * Same object as this, held as an Activity for network checks and resource lookups.
     */
    Activity mContext;
    private ShimmerFrameLayout mShimmerViewContainer;

    //FOR BROADCAST
    private BroadcastReceiver myLocalBroadcastReceiver;

    String screenTitle;
    String screenType;
    TextViewFont titlle;
    private NonSwipeableViewPager viewPager;

    /**
     * Read from the boolean extra INTENT_DATA2 and passed to the fragment; it stays false when the
     * extra is absent.
     */
    boolean screenInEditMode = false;


    /**
     * Pager indices compared against getCurrentItem() by onClick and onClickNext; being on
     * PAGE_TRAVELLING (2) ends the flow instead of advancing.
     */
    int PAGE_TO_LOCATION=0;
    int PAGE_FROM_LOCATION=1;
    int PAGE_TRAVELLING=2;

    /**
     * Last results of isToNextButtonActive and isFromNextButtonActive, overwritten on every call
     * of those methods.
     */
    boolean isToNextButtonActive=false;
    boolean isFromNextButtonActive=false;


    /**
     * Inflates the dark or light layout into the base frame, wires the edge swipe and reads the
     * intent extras. Only when a network is present does it start the location permission check,
     * whose result arrives in onActivityResult with code 125.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_create_expluger_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_create_expluger, getFrameContainer());
        }

        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_from_location_explurge_in), ExPublicEnumVar.appToolbarType.lorreniaIn.toString());
        toolbarShowHide(4);

        Slidr.attachForLeftEdgeSwipe(this, getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                getResources().getColor(com.lorrenia.resources.R.color.status_bar_color), CommonMethods.convertDpToPx(23));

        mContext = this;
        createExplugerActivity = this;

        // getExtras() is dereferenced directly, so the activity expects to be started with extras.
        action = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        screenInEditMode = getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_DATA2, false);

        // If reading INTENT_DATA3 throws, the screen falls back to the toLocation type; a merely
        // missing key yields null rather than the fallback.
        try {
            screenType = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);
        } catch (Exception e) {
            screenType = ExPublicEnumVar.ScreenType.toLocation.toString();
        }

        // For the travelogue summary, make sure a draft post exists before loading it
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, and only the travelogue summary type touches the draft
                // table. If the session has no post id, or its id has no draft row, a new id is
                // made as the decimal string of System.currentTimeMillis(). That id is saved with
                // the says post type and default text, then inserted. Either way the draft row for
                // the session's post id is then loaded into the shared singleton.
                if (screenType != null && screenType.equals(ExPublicEnumVar.ScreenType.travelogueSummery.toString())) {
                    try {
                        // A failure while creating the handler is swallowed, leaving db as it was.
                        if (db == null) {
                            db = new DatabaseHandler(CreateExplugeInActivity.this);
                        }
                    } catch (Exception e) {

                    }

                    if (mySession.getPostID().equalsIgnoreCase("") || !db.checkPostIdAvailInDraft(mySession.getPostID())) {
                        String postId = "" + System.currentTimeMillis();
                        mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, postId);
                        mySession.SaveStringPref(SessionKeys.PostTypeSaveInDraft, "" + ExCommonVar.POST_TYPE_WITH_SAY);
                        mySession.SaveStringPref(ExApiKeys.Post_Spread_Post_Text, getResources().getString(com.lorrenia.resources.R.string.post_string_for_says));
                        db.addPostData(postId);
                    }

                    MySingltonClass.getInstance().setPostDataModel(db.getPostData(mySession.getPostID()));

                }
            }
        });

        ExLog.ShowELog("CreateExplugeInActivity", "CreateExplugeInActivity action : " + action + " screenInEditMode : " + screenInEditMode + " screenType : " + screenType);

        // The receiver must exist before registration, because registerLocalBroadcast registers
        // myLocalBroadcastReceiver as it stands.
        initReceivers();
        registerLocalBroadcast();

        // mShimmerViewContainer is looked up here so it is set before any path can reach
        // showContentPlaceholderAnimation.
        initContentPlaceholderAnimation();

        setupNetworkErrorGif();
        // Without a network the error panel is shown and no permission check starts; the refresh
        // button wired in initListener retries it.
        if (CheckInternet.isNetwork(mContext)) {

            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 125);

        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }

        initListener();
    }

    /**
     * Each time the screen starts, the toolbar is switched to mode 0, replacing the mode 4 set
     * during onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        toolbarShowHide(0);
    }

    /**
     * Re-reads action, edit mode and screen type from getIntent(), with the same fallback as
     * onCreate, then moves the pager forward through onClickNext.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        action = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        screenInEditMode = getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_DATA2, false);

        try {
            screenType = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);
        } catch (Exception e) {
            screenType = ExPublicEnumVar.ScreenType.toLocation.toString();
        }

        onClickNext();
    }

    /**
     * Code 125 is the permission check started from onCreate and initListener. On success it shows
     * the shimmer placeholder and starts location updates tagged with this class name, which is
     * the value the receiver requires in screenRequested. On cancel it leaves through
     * onBackPressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 125) {
            if (resultCode == Activity.RESULT_OK) {

                showContentPlaceholderAnimation(true);
                ExLocationUtils.getInstance().startLocationUpdateService(this, CreateExplugeInActivity.class.getName());

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // If the pager has not been built yet, viewPager is null and onBackPressed goes
                // straight to onNavigationFinish.
                onBackPressed();
            }
        }


        // Any result from the find-place request, whatever its result code, sends this screen
        // through onBackPressed.
        if (requestCode == ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST) {
            onBackPressed();
            return;
        }

        // Only a successful add-new-location result finishes the activity; other result codes fall
        // through with no effect.
        if (requestCode == ExIntentKeys.INTENT_ADD_NEW_LOCATION_REQUEST) {
            if (resultCode == RESULT_OK) {
                onNavigationFinish();
                return;
            }
        }
    }

    /**
     * Called from the receiver after a location update with no mock location flagged. It binds the
     * toolbar views, re-reads the extras and builds the pager only when a network is present. Here
     * screenType is read without the fallback used in onCreate, so a missing key leaves it null.
     */
    private void initView() {
        titlle = (TextViewFont) findViewById(R.id.heading);
        // imgToolbarNext must be bound here, before isFromNextButtonActive tints it inside
        // createViewPager.
        imgToolbarNext = (ImageView) findViewById(R.id.img_toolbar_next);

        action = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        screenTitle = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        screenType = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);


        viewPager = findViewById(R.id.viewpager);

        if (CheckInternet.isNetwork(mContext)) {

            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            createViewPager(viewPager);

        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }


    }

    /**
     * The retry shows a progress dialog, then after 500 ms hides it and the shimmer and rechecks
     * the network. With a network it repeats the permission check with code 125; without one the
     * error panel stays visible.
     */
    private void initListener() {
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.ShowProgressDialog(true);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                        showContentPlaceholderAnimation(false);
                        if (CheckInternet.isNetwork(mContext)) {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(CreateExplugeInActivity.this, 125);

                        } else {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }

                    }
                }, 500);
            }
        });
    }

    /**
     * Sets the toolbar title and next-arrow tint, then shows a pager with one page, the
     * FromLocFragment at index 0, without animation.
     */
    private void createViewPager(ViewPager viewPager) {

        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_from_location_explurge_in), ExPublicEnumVar.appToolbarType.lorreniaIn.toString());
        isFromNextButtonActive();

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        FromLocFragment fromLocFragment = new FromLocFragment();
        // newInstance is called on a fresh instance; its arguments come from the fields set in
        // initView.
        adapter.addFragment(fromLocFragment.newInstance(action, screenType, screenTitle, screenInEditMode));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);

        // Selecting page 0 restores the from-location title and re-evaluates the next arrow; other
        // positions have no case and change nothing, and the remaining callbacks only log.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLog.ShowELog("viewPager", "viewPager onPageScrolled position " + position);
            }

            @Override
            public void onPageSelected(int position) {
                MyLog.ShowELog("viewPager", "viewPager onPageSelected position " + position);

                switch (position) {
                    case 0:
                        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_from_location_explurge_in), ExPublicEnumVar.appToolbarType.lorreniaIn.toString());
                        isFromNextButtonActive();

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MyLog.ShowELog("viewPager", "viewPager onPageScrollStateChanged state " + state);

            }
        });

    }


    /**
     * Advances one page, or finishes when already on PAGE_TRAVELLING. Any exception is swallowed,
     * for example when viewPager is still null because initView has not run, so the call then does
     * nothing.
     */
    public void onClickNext() {

        try {
            if (viewPager.getCurrentItem() == PAGE_TRAVELLING) {
                onNavigationFinish();

            } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        } catch (Exception e) {
        }

    }

    /**
     * On page 0 it performs the normal back with a slide-right transition; on later pages it steps
     * back one page; with no pager yet it finishes through onNavigationFinish.
     */
    @Override
    public void onBackPressed() {

        if (viewPager != null) {

            if (viewPager.getCurrentItem() == 0) {

                super.onBackPressed();
                overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        } else {
            onNavigationFinish();
        }
    }

    /**
     * Finishes with the same slide-in-left, slide-out-right transition used by back on page 0.
     */
    @Override
    public void onNavigationFinish() {
        finish();
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

    }

    /**
     * Sets the flag to false, tints the arrow grey and returns false on every call.
     */
    public boolean isToNextButtonActive() {
        isToNextButtonActive = false;

        db.getToLoc(mySession.getPostID());
            isToNextButtonActive=false;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
        return isToNextButtonActive;
    }

    /**
     * For explurgIn actions, compared case-insensitively, the arrow is enabled only when the
     * draft's from-location has a non-empty name. A name such as "Park" gives true and a blue
     * tint, while null or "" gives false and grey. Any other action is enabled and blue, and the
     * result is both stored and returned.
     */
    public boolean isFromNextButtonActive() {
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            AppDataModel place = db.getFromLoc(mySession.getPostID());
            if (place.getName() != null && place.getName().length() > 0) {
                isFromNextButtonActive = true;
                imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
            } else {
                isFromNextButtonActive = false;
                imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
            }
        } else {
            isFromNextButtonActive = true;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
        }
        return isFromNextButtonActive;
    }

    /**
     * Unregisters from the same application-context LocalBroadcastManager that
     * registerLocalBroadcast used.
     */
    @Override
    public void onDestroy() {
        // Unregister since the activity is about to be closed.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);

        super.onDestroy();
    }

    /**
     * Acts only on EVENT_LOCATION_UPDATE broadcasts whose screenRequested equals this class name,
     * so updates requested by other screens are ignored. A status of "1" hides the shimmer; any
     * other status is only logged.
     */
    private void initReceivers() {

        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    String screenRequested = intent.getStringExtra("screenRequested");
                    if (screenRequested != null && screenRequested.equals(CreateExplugeInActivity.class.getName())) {

                        String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                        if (status != null && status.equalsIgnoreCase("1")) {
                            showContentPlaceholderAnimation(false);
                            // When the session's mock location status is "1", the master count row
                            // is read from the local database on a background thread and the
                            // dialog is shown on the UI thread; the pager is never built in this
                            // branch.
                            if (ExSession.getInstance(CreateExplugeInActivity.this).getMockLocationStatus().equals("1")) {
                                AsyncTask.execute(new Runnable() {
                                    //DB
                                    @Override
                                    public void run() {
                                        try {
                                            MasterData masterData = ExDbClient.getInstance(CreateExplugeInActivity.this).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // These defaults stay in force when the master data
                                                    // row is missing or empty, fails to parse, or
                                                    // reports a false status.
                                                    String heading = "VPN/Mock Location Detected";
                                                    String msg = "To access this feature, turn off VPN/ Mock Location.";
                                                    try {
                                                        if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                                            try {
                                                                MDCountResponseBaseModel dataModel = (MDCountResponseBaseModel) JsonUtil.convertJsonToModel(masterData.getData(), MDCountResponseBaseModel.class);
                                                                if (dataModel.getStatus()) {
                                                                    heading = dataModel.getMockLocationMsg().getHeading();
                                                                    msg = dataModel.getMockLocationMsg().getMessage();
                                                                }
                                                            } catch (Exception e) {
                                                                ExLog.ShowELog("Mock_Location_Msg", "Mock_Location_Msg  " + e.getMessage());
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        ExLog.ShowELog("Mock_Location_Msg", "Mock_Location_Msg_2  " + e.getMessage());
                                                    }

                                                    // Whatever value the dialog returns, the callback
                                                    // logs the mock-location event and finishes the
                                                    // activity.
                                                    ExToast.alertDialogMockLocation(CreateExplugeInActivity.this, heading, msg, new ExToast.AlertDialogCallback() {
                                                        @Override
                                                        public void alertDialogCallback(boolean isConform) {
                                                            ExResUtils.logFirebaseCustomEvent(CreateExplugeInActivity.this, ExResUtils.FirebaseMockLocationEvents.mockLocationExplurgeIn.getAction());
                                                            finish();
                                                        }
                                                    });
                                                }
                                            });

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // Without a mock location, the progress dialog is cancelled and
                                // initView builds the pager, and it does so again on each such
                                // broadcast.
                                myDialog.CancelProgressDialog();

                                initView();
                            }

                        } else {
                            MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                        }
                    }
                }
            }
        };

    }

    /**
     * Unregistering first means repeated calls leave a single registration; LocalBroadcastManager
     * ignores a request to unregister a receiver that is not registered.
     */
    private void registerLocalBroadcast() {

        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(
                myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));
    }

    /**
     * Both toolbar arrows act after a 180 ms delay. Next on PAGE_TRAVELLING goes back; on
     * PAGE_TO_LOCATION and PAGE_FROM_LOCATION it advances one page only when the matching check
     * returns true.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 180);
        } else if (v.getId() == R.id.img_toolbar_next) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (viewPager.getCurrentItem() == PAGE_TRAVELLING) {
                        onBackPressed();
                        return;
                    }else if (viewPager.getCurrentItem() == PAGE_TO_LOCATION) {
                        if (isToNextButtonActive()) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }else if (viewPager.getCurrentItem() == PAGE_FROM_LOCATION) {
                        if (isFromNextButtonActive()) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }
                }
            }, 180);
        }
    }


    /**
     * On each touch-down, if an EditText has focus and the touch lies outside its on-screen
     * rectangle, focus is cleared and the soft keyboard is hidden. The event still goes on to
     * normal dispatch, and an exception returns false, reporting the event as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    android.graphics.Rect outRect = new android.graphics.Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Only the first grant result is checked: when granted, AppGetLocationService is started, and
     * a denial is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MyLog.ShowELog("PolularLorreniaActivity", "onRequestPermissionsResult");
            refreshFragmentsOnLocation();
        } else {
            MyLog.ShowELog("PolularLorreniaActivity", "onRequestPermissionsResult -1");
        }
    }

    private void refreshFragmentsOnLocation() {
        startService(new Intent(CreateExplugeInActivity.this, AppGetLocationService.class));
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * true shows the placeholder and starts the shimmer, while false hides it and stops it;
     * initContentPlaceholderAnimation must have run first.
     */
    private void showContentPlaceholderAnimation(boolean showContentPlaceholderAnimationStatus) {
        if (showContentPlaceholderAnimationStatus) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Chooses the text colour and the white or black wifi GIF according to dark mode, loading the
     * animated drawable with Glide.
     */
    private void setupNetworkErrorGif() {
        ImageView imgGif = findViewById(com.lorrenia.resources.R.id.img_network_error);

        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            Glide.with(this).
                    asGif().
                    load(com.lorrenia.resources.R.drawable.wifi_white_gif).
                    into(imgGif);

        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

            Glide.with(this).
                    asGif().
                    load(com.lorrenia.resources.R.drawable.wifi_black_gif).
                    into(imgGif);
        }

    }
}
