/*
 * Runs a multi-step "travelling" post screen that waits for the device location before building a
 * paged flow of location and travel-mode fragments. onCreate asks for location permission with
 * request code 125; a granted result starts a location update service tagged with this class's
 * name, and a matching EVENT_LOCATION_UPDATE broadcast hides the shimmer placeholder and calls
 * initView to build the pager. The page count and page indices depend on screenType: the
 * lorreniaPreview flow has three pages, and every other type has two. The toolbar arrow, back
 * handling and page listeners read the shared PostDataModel singleton to decide whether the user
 * may move forward.
 */
package com.lordador.createLorrenia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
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
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Adapters.NonSwipeableViewPager;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.AppGetLocationService;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.NavigationBaseActivity;
import com.lordador.location.ExLocationUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

public class CreateTravellingToActivity extends NavigationBaseActivity {
    Activity mContext;
    private BroadcastReceiver myLocalBroadcastReceiver;

    private ShimmerFrameLayout mShimmerViewContainer;


    /**
     * Static handle that lets other screens close this one through
     * finishCreateTravellingToActivity. It is set in onCreate and cleared to null once used.
     */
    public static CreateTravellingToActivity createExplugerActivity = null;
    boolean screenInEditMode = false;

    /**
     * Pager indices for each logical page, assigned in createViewPager. A value of -1 means that
     * page is absent from the current flow.
     */
    int PAGE_FROM_LOCATION,PAGE_TO_LOCATION,PAGE_TRAVELLING;
    /**
     * Number of pages in the current flow, 3 or 2, assigned in createViewPager.
     */
    int PAGE_SIZE = 0;

    String action;
    String screenType;
    String screenTitle;
    TextViewFont titlle;
    ImageView  imgToolbarNext;
    PostDataModel postDataModel;
    private NonSwipeableViewPager viewPager;
    private ViewPagerAdapter adapter;
    FromLocFragment fromLocFragment;


    public CreateTravellingToActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is picked by the session's dark-mode flag and inflated into the base
        // activity's frame container. Every later findViewById depends on this inflation happening
        // first.
        if (ExSession.getInstance(this).isScreenDarkMode())
            getLayoutInflater().inflate(R.layout.activity_create_expluger_dark_mode, getFrameContainer());
        else
            getLayoutInflater().inflate(R.layout.activity_create_expluger, getFrameContainer());

        mContext = this;
        createExplugerActivity = this;
        // INTENT_DATA1 holds the post action. isFromNextButtonActive compares it against
        // explurgIn.
        action = (String) getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        screenInEditMode = (boolean) getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_DATA2,false);
        try {
            screenType = (String) getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);
        } catch (Exception e) {
            screenType = ExPublicEnumVar.ScreenType.lorreniaPreview.toString();
        }

        // The toolbar title set here is only provisional. It is replaced once the pager is built
        // and again on each page change.
        if (screenType.equals(ExPublicEnumVar.ScreenType.lorreniaPreview.toString())) {

            setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_to_location_traveling),
                    ExPublicEnumVar.appToolbarType.backTitle.toString());
        } else {
            setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_from_location_traveling),
                    ExPublicEnumVar.appToolbarType.backTitle.toString());
        }

        // The receiver must be created before registerLocalBroadcast runs. Otherwise a null
        // receiver would be registered.
        initReceivers();
        registerLocalBroadcast();
        initContentPlaceholderAnimation();
        setupNetworkErrorGif();

        //show network_error_layout if network error
        if(CheckInternet.isNetwork(mContext)){
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            // Request code 125 must match the check in onActivityResult. If the two differ, the
            // location service would never start from that path.
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 125); // request code checked in onActivityResult
        }else{
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
        initListener();
    }

    /**
     * Finishes the static instance if one exists and then clears the reference, so a second call
     * only logs.
     */
    public static void finishCreateTravellingToActivity(){
        if (createExplugerActivity != null) {
            MyLog.ShowELog("finishActivity", "ToLocationGroupActivity.toLocationGroupActivity.finish() 1");
            createExplugerActivity.onNavigationFinish();
            createExplugerActivity = null;
        } else {
            MyLog.ShowELog("finishActivity", "ToLocationGroupActivity.toLocationGroupActivity.finish() 2 ");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        toolbarShowHide(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The PostDataModel is read again on resume because the fragments may have changed the
        // shared singleton while another screen was in front.
        postDataModel =  MySingltonClass.getInstance().getPostDataModel();
        isToNextButtonActive();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            action = (String) getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
            screenInEditMode = (boolean) getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_DATA2,false);
            try {
                screenType = (String) getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);
            } catch (Exception e) {
                // The fallback here is toLocation, while onCreate falls back to lorreniaPreview.
                // createViewPager treats any type other than lorreniaPreview as the two-page
                // flow.
                screenType = ExPublicEnumVar.ScreenType.toLocation.toString();
            }
            onClickNext();
        } catch (Exception e) {

        }
    }

    @Override

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 125 is the request code passed to checkPermissionsBeforeUpdateLocation in onCreate and
        // in the refresh handler.
        if (requestCode == 125) {
            if (resultCode == Activity.RESULT_OK) {
                // The shimmer placeholder stays visible until the receiver gets status "1" for
                // this screen.
                showContentPlaceholderAnimation(true); //show progress loader
                // The class name passed here is the tag the receiver later compares with the
                // screenRequested extra. This is how broadcasts meant for other screens are
                // ignored.
                ExLocationUtils.getInstance().startLocationUpdateService(CreateTravellingToActivity.this, CreateTravellingToActivity.class.getName());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled request is treated like pressing back, which finishes the screen
                // while the pager does not exist yet.
                onBackPressed();
            }
        }
    }

    /**
     * This runs from the location broadcast receiver. It binds the toolbar views and builds the
     * pager, but only while the network is still available.
     */
    private void initView() {
        titlle = (TextViewFont) findViewById(R.id.heading);
        imgToolbarNext   = (ImageView) findViewById(R.id.img_toolbar_next);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        if (!CheckInternet.isNetwork(mContext)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            createViewPager(viewPager);
        }
    }

    private void initListener() {
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog shows for a fixed 500 ms before the network is checked
                // again, so the refresh tap gives visible feedback.
                myDialog.ShowProgressDialog(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                        showContentPlaceholderAnimation(false);
                        if (!CheckInternet.isNetwork(mContext)) {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            return;
                        }

                        findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                        // Once the network is back, the whole permission and location sequence
                        // restarts through the same request code 125.
                        ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(CreateTravellingToActivity.this, 125);
                    }
                }, 500);
            }
        });

    }



    /**
     * Example: for lorreniaPreview, the pages are to-location 0, from-location 1 and travelling 2.
     * For any other type, the pages are from-location 0 and travelling 1, and to-location is -1,
     * so no pager position ever matches it in onClick.
     */
    private void createViewPager(ViewPager viewPager) {
        // The comparison here ignores case, while onCreate's title choice uses exact equals. A
        // screenType differing only in case therefore gets the preview pager with the non-preview
        // initial title.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.lorreniaPreview.toString())){

            PAGE_SIZE               = 3;
            PAGE_TO_LOCATION        = 0;
            PAGE_FROM_LOCATION      = 1;
            PAGE_TRAVELLING         = 2;
            createViewPagerTravelling(viewPager);

        }else{
            PAGE_SIZE               = 2;
            PAGE_TO_LOCATION        = -1;
            PAGE_FROM_LOCATION      = 0;
            PAGE_TRAVELLING         = 1;
            createViewPagerFromLocTravelBy(viewPager);

        }
    }

    /**
     * Pages: To location, From location, Travelling by
     */
    private void createViewPagerTravelling(ViewPager viewPager) {
        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_to_location_traveling),
                ExPublicEnumVar.appToolbarType.backTitleNext.toString());
        // The arrow's visibility is set for page 0 at once, since addOnPageChangeListener does not
        // fire for the initial page.
        isToNextButtonActive();
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(ToLocationGroupFragment.newInstance(action, screenType, screenTitle, screenInEditMode));
        // The from-location fragment is kept in a field so that its place lookup can be started
        // when its page is selected.
        fromLocFragment = FromLocFragment.newInstance(action, screenType, screenTitle, screenInEditMode);
        adapter.addFragment(fromLocFragment);
        adapter.addFragment(TravellingByFragment.newInstance(action, screenType, screenTitle, screenInEditMode));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLog.ShowELog("viewPager","viewPager onPageScrolled position "+ position);
            }

            @Override
            public void onPageSelected(int position) {
                MyLog.ShowELog("viewPager","viewPager onPageSelected position "+ position);
                switch (position) {
                    // Each branch resets the title and the toolbar type. backTitleNext shows the
                    // forward arrow, and the last page uses backTitle.
                    case 0:/*Screen To location*/
                        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_to_location_traveling),
                                ExPublicEnumVar.appToolbarType.backTitleNext.toString());
                        isToNextButtonActive();
                        break;
                    case 1: /*Screen From location*/
                        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_from_location_traveling),
                                ExPublicEnumVar.appToolbarType.backTitleNext.toString());
                        isFromNextButtonActive();
                        // In this flow, the from-location place lookup is deferred until the user
                        // actually reaches page 1.
                        fromLocFragment.callPlaceApiOnLoadPage();

                        break;
                    case 2: /*Screen Travelling by*/
                        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_travelling_by),
                                ExPublicEnumVar.appToolbarType.backTitle.toString());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MyLog.ShowELog("viewPager","viewPager onPageScrollStateChanged state "+ state);
            }
        });
    }



    private void createViewPagerFromLocTravelBy(ViewPager viewPager) {
        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_from_location_traveling),
                ExPublicEnumVar.appToolbarType.backTitleNext.toString());
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        fromLocFragment =FromLocFragment.newInstance(action, screenType, screenTitle, screenInEditMode);
        adapter.addFragment(fromLocFragment);
        adapter.addFragment(TravellingByFragment.newInstance(action, screenType, screenTitle, screenInEditMode));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        // In the two-page flow, the from-location page is shown first, so its place lookup starts
        // right away instead of waiting for a page change.
        fromLocFragment.callPlaceApiOnLoadPage();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLog.ShowELog("viewPager","viewPager onPageScrolled position "+ position);
            }

            @Override
            public void onPageSelected(int position) {
                MyLog.ShowELog("viewPager","viewPager onPageSelected position "+ position);
                switch (position) {
                    case 0: /*Screen From location*/
                        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_from_location_traveling),
                                ExPublicEnumVar.appToolbarType.backTitleNext.toString());
                        isFromNextButtonActive();
                        break;
                    case 1: /*Screen Travelling by*/
                        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_travelling_by),
                                ExPublicEnumVar.appToolbarType.backTitle.toString());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MyLog.ShowELog("viewPager","viewPager onPageScrollStateChanged state "+ state);
            }
        });
    }



    /**
     * Reached from onNewIntent and advances the pager with animation. This method assumes
     * viewPager has been built by initView.
     */
    public void onClickNext() {
        if (viewPager.getCurrentItem() == PAGE_SIZE) {
            onNavigationFinish();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onBackPressed() {
        // A null pager means the location broadcast never arrived, so back simply finishes the
        // screen.
        if (viewPager != null) {
            // On the first page, back finishes the screen. On later pages, it steps one page back.
            if (viewPager.getCurrentItem() == 0) {
                onNavigationFinish();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        } else {
            onNavigationFinish();
        }
    }



    /**
     * Caches the last result of isToNextButtonActive. The onClick handler calls the method again
     * rather than trusting this value.
     */
    boolean isToNextButtonActive= false;
    /**
     * Enables the forward arrow only when the shared model has a non-empty to-location, shown at
     * alpha 1 and hidden at alpha 0. The catch absorbs failures, such as the arrow view not yet
     * being bound when called from onResume before initView.
     */
    public boolean isToNextButtonActive(){
        isToNextButtonActive = false;
        try{
            postDataModel =  MySingltonClass.getInstance().getPostDataModel();
            if (postDataModel != null && postDataModel.getToLocation()!=null
                    &&postDataModel.getToLocation().length()>0) {
                isToNextButtonActive = true;
                imgToolbarNext.setAlpha(1.0f);
            }else{
                isToNextButtonActive = false;
                imgToolbarNext.setAlpha(0.0f);
            }
        }catch (Exception e) { }

        return isToNextButtonActive;
    }

    boolean isFromNextButtonActive= false;
    /**
     * Only the explurgIn action requires a non-empty from-location before moving forward. Every
     * other action keeps the arrow visible and returns true.
     */
    public boolean isFromNextButtonActive(){
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            postDataModel =  MySingltonClass.getInstance().getPostDataModel();
            if (postDataModel != null && postDataModel.getFromLocation()!=null
                    &&postDataModel.getFromLocation().length()>0) {
                isFromNextButtonActive = true;
                imgToolbarNext.setAlpha(1.0f);
            }else{
                isFromNextButtonActive = false;
                imgToolbarNext.setAlpha(0.0f);
            }
        }else{
            isFromNextButtonActive = true;
            imgToolbarNext.setAlpha(1.0f);
        }



        return isFromNextButtonActive;
    }



    /**
     * Listens for location updates requested by this screen.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only EVENT_LOCATION_UPDATE broadcasts whose screenRequested equals this class's
                // name are handled. Status "1" means success and builds the pager, and any other
                // status is only logged.
                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    String requestScreen = intent.getStringExtra("screenRequested");
                    if (requestScreen != null && requestScreen.equals(CreateTravellingToActivity.class.getName())) {
                        String status =  intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                        if (status != null && status.equalsIgnoreCase("1")) {
                            showContentPlaceholderAnimation(false); //hide progress loader
                            // The progress dialog is also cancelled here because the refresh path
                            // may have shown it.
                            myDialog.CancelProgressDialog();
                            initView();
                        } else {
                            MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                        }
                    }
                }
            }
        };
    }

    /**
     * Unregistering before registering ensures the same receiver is never registered twice with
     * the application-wide LocalBroadcastManager.
     */
    private void registerLocalBroadcast(){
        //register broadcast
        if (myLocalBroadcastReceiver != null){
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("EVENT_LOCATION_UPDATE"));
    }

    @Override
    public void onDestroy() {
        if(myLocalBroadcastReceiver!=null) {
            // Unregistering here is needed because the manager is tied to the application context.
            // Without it, the receiver would outlive this activity and could call initView on a
            // destroyed screen.
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back) {

            // The short 180 ms delay lets the tap feedback show before navigation happens.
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
                    // On the travelling page, the forward arrow acts as back. On the to-location
                    // and from-location pages, it advances only when the matching validity check
                    // passes, which also refreshes the arrow's alpha.
                    if (viewPager.getCurrentItem() == PAGE_TRAVELLING) {
                        onBackPressed();

                    }else if(viewPager.getCurrentItem() == PAGE_TO_LOCATION){
                        if(isToNextButtonActive()){
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }else if(viewPager.getCurrentItem() == PAGE_FROM_LOCATION){
                        if(isFromNextButtonActive()){
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }
                }
            }, 180);

        }
    }

    /**
     * Hides the keyboard when touching outside the focused EditText.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only ACTION_DOWN is checked. A touch outside the focused EditText's on-screen
            // rectangle, compared in raw screen coordinates, clears focus and hides the soft
            // keyboard.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            // The event is always passed on, so the touch still reaches the view underneath. If
            // anything throws, false is returned and the event is reported as not consumed.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location service starts only when the first requested permission was granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MyLog.ShowELog("PolularLorreniaActivity", "onRequestPermissionsResult");
            refreshFragmentsOnLocation();
        }else{
            MyLog.ShowELog("PolularLorreniaActivity", "onRequestPermissionsResult -1");
        }
    }

    private void refreshFragmentsOnLocation() {
        // Starts AppGetLocationService directly. This is separate from the tagged
        // startLocationUpdateService call in onActivityResult.
        Intent intent = new Intent(this, AppGetLocationService.class);
        startService(intent);
    }


    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows or hides the placeholder layout and starts or stops the shimmer with it.
     * initContentPlaceholderAnimation must have run first so that mShimmerViewContainer is set.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if(isShow){
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        }else{
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }


    /**
     * Styles the network error layout for the current theme.
     */

    private void setupNetworkErrorGif(){
        ImageView imgError = (ImageView)findViewById(com.lorrenia.resources.R.id.img_network_error);

        // Dark mode gets the dark-mode text color and the white GIF, and light mode gets the
        // normal text color and the black GIF. Glide loads the GIF as an animation into the error
        // image.
        if(ExSession.getInstance(mContext).isScreenDarkMode())
        {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgError);
        }else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgError);
        }
    }

}
