/*
 * Drives a two-page, non-swipeable pager whose pages are built only after a location broadcast for
 * this screen arrives, so the draft's starting point is set from the stored device location first.
 * onCreate registers the receiver and then asks for location permission; an accepted result starts
 * the location service tagged with this class name, and a refused one closes the screen. After
 * that, toolbar next and back and the place search's return intent move between the two pages, and
 * the date page's save ends the flow.
 */
package com.lordador.createLorrenia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Adapters.NonSwipeableViewPager;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.NavigationBaseActivity;
import com.lordador.location.ExLocationUtils;

/**
 * Creates a will-explurge post: page 0 picks the place to go to, page 1 the date of going
 * (the will-go-to counterpart of CreateTravellingToActivity). As there, the pages are built once the device's
 * location is stored (its broadcast), so the places are asked for near the user; the trip starts there (the draft's
 * "from" place, which the travelling flow's FromLocFragment sets from the places near the device).
 */
public class CreateWillExplugeActivity extends NavigationBaseActivity {

    /**
     * Page indexes in the order setupPages adds the fragments.
     */
    static final int PAGE_TO_LOCATION = 0, PAGE_DATE = 1;

    String action;
    String screenType;
    String screenTitle = "";
    boolean screenInEditMode = false;
    NonSwipeableViewPager viewPager;
    /**
     * Kept so that toolbar next on the date page can ask this fragment to save.
     */
    TravellingFutureDateFragment futureDateFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_create_will_expluge, getFrameContainer());
        readIntent(getIntent());

        viewPager = findViewById(R.id.viewpager);
        setupToolbar(PAGE_TO_LOCATION);
        // Registered before location is requested, so a broadcast sent as soon as the service
        // stores a location is not missed; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReady, new IntentFilter("EVENT_LOCATION_UPDATE"));
        ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 125);
    }

    private final BroadcastReceiver locationReady = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Accepts only broadcasts meant for this class with status "1", and only while no
            // adapter is set, so repeated location updates don't rebuild the pages.
            if (CreateWillExplugeActivity.class.getName().equals(intent.getStringExtra("screenRequested"))
                    && "1".equals(intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS)) && viewPager.getAdapter() == null) {
                setupPages();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 125 is the request code passed to checkPermissionsBeforeUpdateLocation in onCreate; any
        // result for it other than OK ends the screen.
        if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            ExLocationUtils.getInstance().startLocationUpdateService(this, CreateWillExplugeActivity.class.getName());
        } else if (requestCode == 125) {
            onNavigationFinish();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReady);
        super.onDestroy();
    }

    private void setupPages() {
        PostDataModel draft = MySingltonClass.getInstance().getPostDataModel();
        if (draft != null) {
            // The draft starts at the session's latitude and longitude joined as "lat,long", named
            // by the session's current city, with an empty place id; without a draft the pages are
            // still built.
            draft.setFromLatLong(ApplicationClass.getSession().getUserLatitude() + "," + ApplicationClass.getSession().getUserLongitude());
            draft.setFromLocation(ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY));
            draft.setFromPlaceId("");
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(ToLocationGroupFragment.newInstance(action, screenType, screenTitle, screenInEditMode));
        futureDateFragment = TravellingFutureDateFragment.newInstance(action, screenType, screenTitle, screenInEditMode);
        adapter.addFragment(futureDateFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setupToolbar(position);
            }
        });
        // Opens on the place page without animation.
        viewPager.setCurrentItem(PAGE_TO_LOCATION, false);
    }

    private void readIntent(Intent intent) {
        action = intent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        // Missing extras fall back to a will-go-to post shown in preview mode.
        if (action == null) action = ExPublicEnumVar.postType.willGoTO.toString();
        screenInEditMode = intent.getBooleanExtra(ExIntentKeys.INTENT_DATA2, false);
        screenType = intent.getStringExtra(ExIntentKeys.INTENT_DATA3);
        if (screenType == null) screenType = ExPublicEnumVar.ScreenType.lorreniaPreview.toString();
    }

    private void setupToolbar(int page) {
        setupToolbarV1(getResources().getString(page == PAGE_TO_LOCATION
                        ? com.lorrenia.resources.R.string.title_to_location_traveling
                        : com.lorrenia.resources.R.string.title_travelling_when),
                ExPublicEnumVar.appToolbarType.backTitleNext.toString());
    }

    /** The place search returns here (SINGLE_TOP) once the place is chosen: move on to the date. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the new extras, which readIntent then takes over.
        setIntent(intent);
        readIntent(intent);
        // Moves on only when the draft has a non-empty destination; otherwise the place page
        // stays.
        if (isToLocationSet()) viewPager.setCurrentItem(PAGE_DATE, true);
    }

    boolean isToLocationSet() {
        PostDataModel postDataModel = MySingltonClass.getInstance().getPostDataModel();
        return postDataModel != null && postDataModel.getToLocation() != null && postDataModel.getToLocation().length() > 0;
    }

    @Override
    public void onBackPressed() {
        // Back on the date page returns to the place page instead of leaving.
        if (viewPager != null && viewPager.getCurrentItem() == PAGE_DATE) {
            viewPager.setCurrentItem(PAGE_TO_LOCATION, true);
        } else {
            onNavigationFinish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back) {
            // Both toolbar actions run 180 ms after the tap.
            new Handler().postDelayed(this::onBackPressed, 180);
        } else if (v.getId() == R.id.img_toolbar_next) {
            new Handler().postDelayed(() -> {
                if (viewPager.getCurrentItem() == PAGE_TO_LOCATION) {
                    // Next on the place page is ignored until a destination is set; on the date
                    // page the fragment checks, saves and finishes the screen.
                    if (isToLocationSet()) viewPager.setCurrentItem(PAGE_DATE, true);
                } else {
                    futureDateFragment.onNextPressedWithSaveData(v);
                }
            }, 180);
        }
    }
}
