/*
 * Shows places in two swipeable tabs, one around the user and one for other locations, with a
 * floating menu of category filters. When the network is up, onCreate asks for location permission
 * with request code 125. Tabs and pages are built only when an "EVENT_LOCATION_UPDATE" local
 * broadcast for this class reports success. Filter categories come from a cached file or an API
 * call; each becomes a menu button that writes the choice into public static lists and calls
 * updatePlaceFilter on the fragment of the current tab. One ResponseListener routes every API
 * reply by tag, and some branches update mSelectedPlaceModel and open the map picture screen with
 * it.
 */
package com.lordador.activitys.home.wallSearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Logs.MyLog;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.FileUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.place.FindPlaceMapPictureManagerActivity;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on context, myDialog, getFrameContainer and setupToolbar, which it uses without declaring
 * and so inherits from BaseActivity.
 */
@Deprecated
public class PopularLorreniaActivity extends BaseActivity {

    TabLayout mTabLayout;
    private ViewPager viewPager;
    PopularLocationListFragment popularLocationListFragment;
    OtherLocationListFragment otherLocationListFragment;
    boolean isSearchByKey = false;
    boolean isSwipeRefresh = false;
    int mSearchType = 1;
    int mSearchRadius = 1;
    int mPageNo = 1;
    /**
     * Set by the global layout listener in onCreate each time the visible window height changes.
     */
    boolean isKeyboardOpen = false;
    /**
     * Bound in initContentPlaceholderAnimation, so showContentPlaceholderAnimation must not run
     * before it.
     */
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * One receiver handles all three local actions; registerLocalBroadcast registers it and
     * onDestroy unregisters it.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Shared by every request this screen sends; getResponse picks a branch by comparing the tag
     * case-insensitively, and a reply whose tag matches no branch is ignored.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {

            // Only caches the raw reply to the filter file; unlike the categories branch it does
            // not rebuild the floating menu, and any failure is printed and dropped.
            if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                try {
                    FileUtil.mCreateAndSaveFilterFile(context, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_reportPost_TAG)) {
                // Placeholder and progress are hidden before parsing, so they close even when the
                // reply is not valid JSON; the toast appears only when status is true.
                try {
                    showContentPlaceholderAnimation(false);
                    myDialog.CancelProgressDialog();
                    JSONObject json = new JSONObject(response);
                    boolean status = json.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        ExToast.Smsg(context, json.optString(ExApiKeys.Message));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG2)) {
                // The progress dialog is cancelled before parsing and again in the catch, and an
                // open bottom sheet input dialog is cancelled before the message is shown.
                myDialog.CancelProgressDialog();
                try {
                    if (mBottomSheetInputAlertDialog != null)
                        mBottomSheetInputAlertDialog.cancel();
                    JSONObject json = new JSONObject(response);
                    ExToast.custSnackbar(mContext, json.optString(ExApiKeys.Message));

                } catch (JSONException e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_placeIDSearchResult)) {
                parsePlaceIDSearchResult(response);
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_addCustomAddress)) {

                // On success the returned Place_ID goes into mSelectedPlaceModel and the session;
                // Place_Map_Pic_Name also gets Place_ID while Place_Pic_Name gets Server_Place_ID.
                // The screen then opens with the stored mSelectedPostType. mSelectedPlaceModel
                // must be set before this reply arrives, since only JSONException is caught.
                try {
                    JSONObject json = new JSONObject(response);
                    boolean status = json.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        mSelectedPlaceModel.setPlaceID(json.optString(ExApiKeys.Place_ID));
                        ApplicationClass.getSession().savePlaceId(json.optString(ExApiKeys.Place_ID));
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_Map_Pic_Name, json.optString(ExApiKeys.Place_ID));
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_Pic_Name, json.optString(ExApiKeys.Server_Place_ID));
                        findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel, mSelectedPostType);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase(ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES)) {
                try {
                    FileUtil.mCreateAndSaveFilterFile(mContext, response);
                    parseFilterData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String result, String tag) {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            ExToast.Smsg(context, result);
        }
    };

    String FromLatLong = "";

    String mPlaceLatLong = "";
    String mFromLatLong = "";
    PlaceResponseModel mSelectedPlaceModel;
    /**
     * -1 means no post type chosen yet; passed to findPlaceMapPictureAndUploadToServerV1 it
     * matches none of the three branches, so the post type extra stays "".
     */
    int mSelectedPostType = -1;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so a
     * newer instance's reference is not wiped by an older one being destroyed.
     */
    public static PopularLorreniaActivity popularLorreniaActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated into the frame container before any findViewById below; dark
        // mode picks the alternate layout.
        super.onCreate(savedInstanceState);

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_populer_lorrenia_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_populer_lorrenia, getFrameContainer());
        }
        setupToolbar(getResources().getString(R.string.popular_places), "BackAndTitle");
        Slidr.attachForLeftEdgeSwipe(this, getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color), CommonMethods.convertDpToPx(23));
        // mContext has to be set here, before setupNetworkErrorGif, setupFloatingMenu and
        // CheckInternet use it.
        mContext = this;

        popularLorreniaActivity = this;
        setupNetworkErrorGif();
        initReceivers();
        registerLocalBroadcast();
        initContentPlaceholderAnimation();
        setupFloatingMenu();
        // With a network the shimmer starts and a permission check runs under request code 125,
        // whose outcome comes back through onActivityResult or the location broadcast. Without one
        // only the error view shows, and its refresh button in initListener retries.
        if (CheckInternet.isNetwork(mContext)) {

            showContentPlaceholderAnimation(true);
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 125);
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
        initListener();

        // Watches every layout pass of the root view to tell whether the soft keyboard covers the
        // screen.
        constraintLayout = findViewById(R.id.rootView);
        // set Visiblty Listener for Root layout
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        final Rect windowRect = new Rect();
                        constraintLayout.getWindowVisibleDisplayFrame(windowRect);
                        final int screenHeight = constraintLayout.getRootView().getHeight();
                        // The keyboard height is the part of the root view below the visible
                        // frame; with a root height of 2000 and a visible bottom of 1200 it is
                        // 800.
                        final int keypadHeight = screenHeight - windowRect.bottom;

                        // More than 15 percent of the root height counts as an open keyboard: 800
                        // > 2000 * 0.15 = 300, so the menu is hidden and the keyboard button
                        // shown. Under 300 the menu returns.
                        if (keypadHeight > screenHeight * 0.15) {
                            isKeyboardOpen = true;
                            if (floatingActionMenu != null)
                                floatingActionMenu.setVisibility(View.GONE);
                            img_keyboard_over_fb.setVisibility(View.VISIBLE);

                        } else {
                            isKeyboardOpen = false;
                            if (floatingActionMenu != null)
                                floatingActionMenu.setVisibility(View.VISIBLE);
                            img_keyboard_over_fb.setVisibility(View.GONE);
                        }

                        // The bottom margin equals the keyboard height, so the button sits just
                        // above the keyboard at the right edge, or at the parent's bottom when
                        // keypadHeight is 0.
                        try {
                            if (img_keyboard_over_fb != null) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                params.setMargins(10, 0, 20, keypadHeight);
                                img_keyboard_over_fb.setLayoutParams(params);
                            }
                        } catch (Exception e) {

                        }


                    }
                });

        // Assigned after the layout listener is added; that listener only runs on later layout
        // passes, by which time this field is set.
        img_keyboard_over_fb = findViewById(R.id.img_keyboard_over_fb);

        // Hides the button at once, hides the keyboard after 300 ms, then opens the floating menu
        // without animation after 800 ms if it is still closed. The later delay lets the keyboard
        // go before the menu appears.
        img_keyboard_over_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_keyboard_over_fb.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExKeyboardUtil.hideKeyboard(PopularLorreniaActivity.this);
                    }
                }, 300);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (floatingActionMenu != null) {
                            if (!floatingActionMenu.isOpened()) {
                                floatingActionMenu.open(false);
                            }
                        }
                    }
                }, 800);
            }
        });

        // Logs one analytics event for each time this screen is created.
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Popular_Places_Sessions);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 125 is the request code passed to checkPermissionsBeforeUpdateLocation.
        if (requestCode == 125) {
            if (resultCode == RESULT_OK) {
                showContentPlaceholderAnimation(true);
                // The service is tagged with this class name; the receiver accepts location
                // updates only when "screenRequested" carries the same name.
                ExLocationUtils.getInstance().startLocationUpdateService(this, PopularLorreniaActivity.class.getName());
            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling the location request leaves the screen, since both tabs need a
                // location.
                onBackPressed();
            }
        }
    }

    String screenType, screenTitle;

    private void initView() {
        // getExtras() must be non-null and is expected to carry INTENT_DATA1 and INTENT_DATA2, or
        // this throws.
        screenType = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        screenTitle = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 2 keeps both pages alive while swiping, so neither fragment is rebuilt when
        // its tab is left.
        viewPager.setOffscreenPageLimit(2);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Kept hidden until createTabIcons has labelled the tabs.
        mTabLayout.setVisibility(View.GONE);

        CommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabRippleColorResource(android.R.color.transparent);

        // The network is checked again here, since the location broadcast that calls this can
        // arrive long after onCreate.
        if (!CheckInternet.isNetwork(mContext)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            return;
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            createViewPager(viewPager);

        }

    }

    /**
     * The order of addFragment fixes the positions: 0 is the popular list and 1 the other list,
     * matching the cases of the filter button switch.
     */
    private void createViewPager(ViewPager viewPager) {

        popularLocationListFragment = PopularLocationListFragment.newInstance();
        otherLocationListFragment = OtherLocationListFragment.newInstance();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(popularLocationListFragment);
        adapter.addFragment(otherLocationListFragment);
        viewPager.setAdapter(adapter);
        createTabIcons();
    }

    private void createTabIcons() {

        try {
            if (mTabLayout != null) {
                mTabLayout.setVisibility(View.VISIBLE);
                // Labels are set after setupWithViewPager has created one tab per page; a missing
                // tab throws and the remaining labels are skipped.
                mTabLayout.getTabAt(0).setText(getResources().getString(R.string.around_me));
                mTabLayout.getTabAt(1).setText(getResources().getString(R.string.other_location));
            }
        } catch (Exception e) {
        }

        try {
            // The TabLayout's first child holds one view per tab; each TextView found inside gets
            // the app typeface. Any cast failure only skips the font step.
            ViewGroup vg = (ViewGroup) (mTabLayout.getChildAt(0));
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(ExTextFontUtil.getTextTypeface(mContext));
                    }
                }
            }
        } catch (Exception e) {
        }
        initTab();
    }

    /**
     * Wires the refresh button of the network error view.
     */
    private void initListener() {

        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress dialog shows for 500 ms before the network is checked again.
                myDialog.ShowProgressDialog(true);
                // Re-check the network after a short delay
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        myDialog.CancelProgressDialog();
                        // The shimmer is stopped either way; on success it restarts only once the
                        // permission result arrives in onActivityResult.
                        showContentPlaceholderAnimation(false);

                        if (!CheckInternet.isNetwork(mContext)) {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            return;
                        } else {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(PopularLorreniaActivity.this, 125);

                        }

                    }
                }, 500);

            }
        });
    }

    @Override
    public void onDestroy() {
        // Uses the application context, matching the LocalBroadcastManager instance used for
        // registration.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);

        // The static filter lists outlive the activity, so clearing them lets the next instance
        // start with no filter.
        mPopulareFilterList.clear();
        mOtherFilterList.clear();
        mPopulareFilterTeamList.clear();

        mPopulareFilterTeamList.clear();
        mOtherFilterList.clear();
        mOtherFilterTeamList.clear();
        if (popularLorreniaActivity == this)
            popularLorreniaActivity = null;
        super.onDestroy();
    }

    private void initReceivers() {
        // Bottom sheet events show or hide the dimming overlay; location events build the pager.
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ACTION_EVENT_BOTTOMSHEET_DISMISS")) {

                    hideOverlap();

                } else if (intent.getAction().equals("ACTION_EVENT_BOTTOMSHEET_SHOW")) {

                    showOverlap();
                } else if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {

                    String mString = intent.getStringExtra("screenRequested");
                    // Location updates requested by other screens share this action and are
                    // ignored here.
                    if (mString != null && mString.equals(PopularLorreniaActivity.class.getName())) {

                        String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                        // Only status "1" counts as success; anything else, including a missing
                        // status, stops the shimmer and logs without building the tabs.
                        if (status != null && status.equalsIgnoreCase("1")) {

                            showContentPlaceholderAnimation(false);
                            myDialog.CancelProgressDialog();
                            // initView builds the pager and, through createTabIcons, already calls
                            // initTab; the call after it runs initTab again.
                            initView();
                            initTab();
                        } else {
                            showContentPlaceholderAnimation(false);

                            MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                        }
                    }

                }
            }
        };


    }

    private void registerLocalBroadcast() {
        // Unregistering first keeps the receiver from being registered twice if this runs again on
        // the same instance.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);

        // Three separate filters on one receiver, one per action handled in onReceive.
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_BOTTOMSHEET_DISMISS"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_BOTTOMSHEET_SHOW"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));

    }

    private void initTab() {
        CommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);

        // Keeps mViewPagerPosition equal to the selected page, which the filter buttons use to
        // pick the fragment to update.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mViewPagerPosition = position;

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only the toolbar back button is handled; the 180 ms delay lets its touch feedback show
        // before leaving, and errors from onBackPressed are swallowed.
        if (view.getId() == R.id.img_toolbar_back) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                    }

                }
            }, 180);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On a touch down outside the focused EditText's on-screen bounds, focus is cleared
            // and the keyboard hidden; touches inside the field pass through.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View view = getCurrentFocus();
                if (view instanceof EditText) {
                    // Hide the keyboard when touching outside the focused field
                    Rect outRect = new Rect();
                    view.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {

                        view.clearFocus();

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                }
            }
            // The event is always passed on after the check; only an exception makes this return
            // false, so the event then goes undelivered.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    // Overlapview open when bottomSheet is visible
    private void showOverlap() {
        // Called when the bottom sheet show broadcast arrives; hideOverlap undoes it on dismiss.
        findViewById(R.id.mainOverlap).setVisibility(View.VISIBLE);
    }

    private void hideOverlap() {
        findViewById(R.id.mainOverlap).setVisibility(View.GONE);
    }

    // Opens the map picture screen for the selected place
    public void findPlaceMapPictureAndUploadToServerV1(PlaceResponseModel mSelectedPlaceModel, int mSelectedPostType) {
        // The tag and message are written as they stand.
        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS PopularLorreniaActivity");

        CommonMethods.checkPostDataAvailableInDraft(mContext);

        // Records this screen as where the post started, so the next screen can tell its source.
        ApplicationClass.getSession().SaveStringPref(SessionKeys.ExplurgingFrom, ExPublicEnumVar.ScreenType.popularLocation.toString());
        // Copies the place field by field into a PlaceModel, which goes into the extras below as a
        // Serializable.
        PlaceModel model = new PlaceModel();
        model.setPlaceName(mSelectedPlaceModel.getPlaceName());
        model.setPlaceId(mSelectedPlaceModel.getPlaceID());
        model.setPlaceLat(mSelectedPlaceModel.getPlaceLat());
        model.setPlaceLong(mSelectedPlaceModel.getPlaceLong());
        model.setPlaceAddress(mSelectedPlaceModel.getPlaceAddress());
        model.setPlacePhotoReference(mSelectedPlaceModel.getPlacePhotoReference());
        model.setMapUpdateStatus(mSelectedPlaceModel.getMapUpdateStatus());
        model.setPlacePhotoUrl(mSelectedPlaceModel.getPlacePhotoUrl());
        model.setPlacePhotoUrlPath(mSelectedPlaceModel.getPlacePhotoUrlPath());
        model.setMapUrlPath(mSelectedPlaceModel.getMapUrlPath());
        model.setMapUrl(mSelectedPlaceModel.getMapUrl());
        model.setServer_Place_ID(mSelectedPlaceModel.getServerPlaceID());

        // Kept so later replies, such as the custom address branch, reopen the screen with the
        // same post type.
        this.mSelectedPostType = mSelectedPostType;

        String mPostType = "";
        // The three ExCommonVar post type constants map to enum names; any other value, including
        // -1, leaves mPostType as "".
        if (mSelectedPostType == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
            mPostType = ExPublicEnumVar.postType.explurgIn.toString();
        } else if (mSelectedPostType == ExCommonVar.POST_TYPE_TRAVELLING) {
            mPostType = ExPublicEnumVar.postType.travelling.toString();
        } else if (mSelectedPostType == ExCommonVar.POST_TYPE_WILL_GO_TO) {
            mPostType = ExPublicEnumVar.postType.willGoTO.toString();
        }

        Intent mIntent = new Intent(this, FindPlaceMapPictureManagerActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString(ExIntentKeys.INTENT_DATA1, mPostType);
        // INTENT_DATA2 is always false from this screen; INTENT_DATA5 names the popular location
        // screen as the caller.
        mBundle.putBoolean(ExIntentKeys.INTENT_DATA2, false);
        mBundle.putInt(ExIntentKeys.INTENT_DATA3, mSelectedPostType);
        mBundle.putSerializable(ExIntentKeys.INTENT_DATA4, model);
        mBundle.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.popularLocation.toString());
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows or hides the placeholder layout and starts or stops its shimmer together, so the
     * animation does not run while hidden.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Overrides the exit animation so the screen slides out to the right.
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /*Method to Parse Place ID search result*/
    private void parsePlaceIDSearchResult(String mResponse) {
        try {
            JSONObject mJson = new JSONObject(mResponse);
            // getString throws if the status key is missing, which jumps to the catch before
            // mSelectedPlaceModel is changed.
            mJson.getString(ExApiKeys.Key_status);
            String mJsonStringResponse = mJson.optString(ExApiKeys.Key_results);
            // The results value is read as a string and parsed again as its own JSON object.
            JSONObject mJsonResults = new JSONObject(mJsonStringResponse);

            mSelectedPlaceModel.setPlaceID(mJsonResults.optString(ExApiKeys.Place_ID));
            // City is filled from the reply only when the model has none, so a city already set is
            // kept.
            if (mSelectedPlaceModel.getPlaceCity() == null || mSelectedPlaceModel.getPlaceCity().length() == 0) {
                mSelectedPlaceModel.setPlaceCity(mJsonResults.optString(ExApiKeys.Place_City));
            }
            if (mSelectedPlaceModel.getPlaceCountry() == null || mSelectedPlaceModel.getPlaceCountry().length() == 0) {
                mSelectedPlaceModel.setPlaceCountry(mJsonResults.optString(ExApiKeys.Place_Type));
            }
            // Latitude and longitude are always replaced by the values in the reply.
            mSelectedPlaceModel.setPlaceLat(mJsonResults.optString(ExApiKeys.Place_Lat));
            mSelectedPlaceModel.setPlaceLong(mJsonResults.optString(ExApiKeys.Place_Long));

            try {
                mSelectedPlaceModel.setPlaceCountry(mJsonResults.optString(ExApiKeys.Country_Code));
            } catch (Exception e) {
            }

            // Uses the post type stored earlier, so mSelectedPostType must already be set when
            // this reply arrives.
            findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel, mSelectedPostType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //=======================   Floating Action Button  ==============================/

    /**
     * Define the List to store each FAB Item.
     */
    private List<MasterDataModel> mFilterList = new ArrayList<>();

    /**
     * Method to setup the Floating FAB items
     */
    private void setupFloatingMenu() {

        // The cached filter file is used when it can be read; a null result or any exception falls
        // back to the categories API, whose reply reaches parseFilterData through responceLisnter.
        try {
            String Str = FileUtil.mReadJsonFilterData(mContext);
            if (Str != null) {
                parseFilterData(Str);
            } else {
                reportFilterApi();
            }
        } catch (Exception e) {
            reportFilterApi();
        }

    }

    /**
     * Public and static, so they stay alive across instances and can be reached without an
     * instance of this activity.
     */
    public static String strFilterCat = "";

    public static String strFilterCatValue = "";
    public static List<MasterDataModel> strAFilterCatValue = new ArrayList<>();

    ConstraintLayout constraintLayout;

    /**
     * The filter lists for tab 0 and tab 1; each team list holds at most one chosen category, and
     * each filter list is a copy of it.
     */
    public static List<MasterDataModel> mPopulareFilterList = new ArrayList<>();
    public static List<MasterDataModel> mOtherFilterList = new ArrayList<>();
    public static List<MasterDataModel> mPopulareFilterTeamList = new ArrayList<>();
    public static List<MasterDataModel> mOtherFilterTeamList = new ArrayList<>();

    ImageView img_keyboard_over_fb;
    AlertDialog mBottomSheetInputAlertDialog;
    Activity mContext;
    /**
     * 0 or 1, updated by the page change listener in initTab and read by the filter buttons.
     */
    int mViewPagerPosition = 0;

    private void parseFilterData(String str) {
        try {
            // The menu is bound and shown before parsing, so the listeners at the end are still
            // set even when parsing fails.
            floatingActionMenu = findViewById(R.id.fab_menu);
            floatingActionMenu.setVisibility(View.VISIBLE);
            floatingActionMenu.setIconAnimated(false);
            floatingActionMenu.setClosedOnTouchOutside(true);

            try {
                getResources().getStringArray(R.array.popular_filter_color_dark);
            } catch (Exception e) {
            }

            JSONObject mJson = new JSONObject(str);
            // A false or missing status adds no buttons.
            boolean mStatus = mJson.optBoolean(ExApiKeys.Key_status);
            if (mStatus) {
                JSONArray mDataArray = new JSONArray(mJson.optString(ExApiKeys.Data));
                try {
                    getResources().obtainTypedArray(R.array.place_filter_icon);
                } catch (Exception e) {
                }
                if (mDataArray.length() != 0) {
                    // Walks the array from last to first; with 5 entries i runs 4 down to 0, and
                    // the position given to addMenuButton is 5 - i, so 1 up to 5.
                    for (int i = mDataArray.length() - 1; i >= 0; i--) {
                        final MasterDataModel mModel = new MasterDataModel();
                        JSONObject mObject = mDataArray.optJSONObject(i);
                        // Category_Type, Text, Image and Color_Code go into the lookup code,
                        // value, icon and count fields of the model.
                        mModel.setLookupCode(mObject.optString("Category_Type"));
                        mModel.setLookupValue(mObject.optString("Text"));
                        mModel.setLookupIcon(mObject.optString("Image"));
                        mModel.setLookupCount(mObject.optString("Color_Code"));
                        // The match is a case-sensitive substring test, so a text such as "All
                        // Places" is skipped while "all places" would still get a button.
                        if (!mModel.getLookupValue().contains("All")) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Each button comes from its own inflated layout and is then moved
                            // into the menu by addMenuButton.
                            View layout = inflater.inflate(R.layout.fab_button_hash, null);
                            final FloatingActionButton fb1 = layout.findViewById(R.id.fab_button);
                            fb1.setLabelText("  " + mModel.getLookupValue() + "  ");
                            String mColor = "";
                            try {
                                mColor = mModel.getLookupCount();
                            } catch (Exception e) {
                                mColor = mModel.getLookupCount();

                            }
                            // Color_Code must be a colour string Color.parseColor accepts;
                            // otherwise it throws, and the outer catch stops adding the remaining
                            // buttons.
                            fb1.setColorNormal(Color.parseColor(mColor));
                            fb1.setColorRipple(Color.parseColor(mColor));
                            fb1.setBackgroundColor(Color.parseColor(mColor));
                            try {
                                fb1.setLabelColors(Color.parseColor(mColor), Color.parseColor(mColor), Color.parseColor(mColor));
                            } catch (Exception e) {
                            }

                            try {
                                // The icon URL is ExApiUrls.BaseUrl followed by the Image path;
                                // the gray pin shows until it loads and if it fails. The listener
                                // sets the loaded drawable on the button, and returning false lets
                                // Glide carry on to the empty target.
                                Glide.with(mContext).load(ExApiUrls.BaseUrl + mModel.getLookupIcon()).centerCrop().placeholder(mContext.getResources().getDrawable(R.drawable.ic_pin_filled_gray))
                                        .error(mContext.getResources().getDrawable(R.drawable.ic_pin_filled_gray)).override(60, 60).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (fb1 != null && resource != null) {
                                            fb1.setImageDrawable(resource);
                                        }
                                        return false;
                                    }
                                }).fitCenter().into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource,
                                                                Transition<? super Drawable> transition) {
                                    }
                                });
                            } catch (Exception e) {
                            }

                            fb1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The menu closes 200 ms after the tap, if it is still open,
                                    // without animation.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (floatingActionMenu.isOpened()) {
                                                floatingActionMenu.close(false);
                                            }
                                        }
                                    }, 200);
                                    try {
                                        switch (mViewPagerPosition) {
                                            case 0:
                                                // Picking the category already at the head of the
                                                // tab's list does nothing; if the list holds "Food",
                                                // tapping "food" is ignored while tapping "Parks"
                                                // replaces it.
                                                if (!(mPopulareFilterTeamList.size() > 0 && mPopulareFilterTeamList.get(0).getLookupValue().equalsIgnoreCase(mModel.getLookupValue()))) {
                                                    mPopulareFilterTeamList.clear();
                                                    MasterDataModel mModels = new MasterDataModel(mModel.getLookupCode(), mModel.getLookupValue());
                                                    mPopulareFilterTeamList.add(mModels);
                                                    mPopulareFilterList.clear();
                                                    mPopulareFilterList.addAll(mPopulareFilterTeamList);
                                                    // The fragment is told to refresh only after both
                                                    // lists hold the new single choice.
                                                    popularLocationListFragment.updatePlaceFilter();
                                                }
                                                break;
                                            case 1:
                                                if (!(mOtherFilterTeamList.size() > 0 && mOtherFilterTeamList.get(0).getLookupValue().equalsIgnoreCase(mModel.getLookupValue()))) {
                                                    mOtherFilterTeamList.clear();
                                                    MasterDataModel mModels = new MasterDataModel(mModel.getLookupCode(), mModel.getLookupValue());
                                                    mOtherFilterTeamList.add(mModels);
                                                    mOtherFilterList.clear();
                                                    mOtherFilterList.addAll(mOtherFilterTeamList);
                                                    otherLocationListFragment.updatePlaceFilter();
                                                }
                                                break;
                                        }

                                    } catch (Exception e) {
                                    }

                                }
                            });
                            // The position puts buttons in the reverse of the order read from the
                            // array, as traced at the loop.
                            floatingActionMenu.addMenuButton(fb1, mDataArray.length() - i);
                            mFilterList.add(mModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        floatingActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
        // A tap on the menu itself closes it with animation when it is open.
        floatingActionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (floatingActionMenu.isOpened()) {
                    floatingActionMenu.close(true);
                }
            }
        });


    }

    public FloatingActionMenu floatingActionMenu;

    private void reportFilterApi() {
        // The reply comes back to responceLisnter under TAG_POPULAR_EXPLURGES_CATEGORIES, which
        // caches it and builds the menu.
        UserRequestApi.getInstance().requestPopularExplurgesCategories(ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, responceLisnter);
    }

    private boolean isAllFabsVisible = false;

    // Network error gif and text colours follow dark or light mode
    private void setupNetworkErrorGif() {

        // Colours the network error texts and picks the white or black wifi gif to match dark or
        // light mode.
        ImageView img_network_error = findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            TextView txt_network_msg = findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txt_network_msg.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));

            TextView txt_network_sub_msg = findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txt_network_sub_msg.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));

            Glide.with(mContext).asGif().load(R.drawable.wifi_white_gif).into(img_network_error);
        } else {
            TextView txt_network_msg = findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txt_network_msg.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));

            TextView txt_network_sub_msg = findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txt_network_sub_msg.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));

            Glide.with(mContext).asGif().load(R.drawable.wifi_black_gif).into(img_network_error);
        }
    }
}
