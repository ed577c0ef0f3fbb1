/*
 * Hosts a two-page explore screen (users and hotel deals) under a toolbar with a city search field
 * and a current-location button, and passes city and location results on to the users fragment.
 * Tapping the search field opens ExploreCitySearchActivity with request code 200, and the chosen
 * city comes back through onActivityResult to that fragment. The location button opens a
 * permission screen with request code 124. On success a location update service starts, and its
 * result arrives as a local "EVENT_LOCATION_UPDATE" broadcast that the receiver hands to the same
 * fragment. The receiver is registered in onCreate and unregistered in onDestroy, and colors
 * follow the session's dark-mode flag in onCreate and again in each onResume.
 */
package com.lorrenia.exploremod.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrenia.exploremod.ExploreUtils;
import com.lorrenia.exploremod.R;
import com.lorrenia.exploremod.fragments.ExploreHotelsFragment;
import com.lorrenia.exploremod.fragments.ExploreUsersFragment;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.location.ExLocationUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class ExploreTabActivity extends AppCompatActivity {

    /**
     * Acts as a tap target that opens the city search screen rather than a place for typing. After
     * a city is picked it shows that city's name, and it is passed to the users fragment's
     * location callbacks.
     */
    public EditTextFont editSearchKey;
    /**
     * Built by initReceivers and registered by registerLocalBroadcast, so it must be assigned
     * before registration runs.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;
    private String TAG = ExploreTabActivity.class.getSimpleName();
    public TabLayout mTabLayout;
    public ViewPager2 viewPager;
    public ExploreUsersFragment exploreUsersFragment;
    public ExploreHotelsFragment exploreHotelsFragment;
    private TextViewFont txtCityLabelName;
    /**
     * The adapter reports this many pages. createFragment returns the users fragment only for
     * position 0 and the hotels fragment for every other position, so a larger count would show
     * the hotels fragment again.
     */
    public int PAGER_ITEM_COUNT = 2;
    /**
     * Written back into the toolbar label after a city search result, replacing whatever the users
     * fragment's location callbacks put there.
     */
    private String exploreToolbarHeading = "Explore Your City";
    public View tabLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_tab);
        setStatusBarColor();
        mTabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        try {
            //android 35 update----
            ViewGroup rootView = this.findViewById(android.R.id.content);
            View mainLayout = rootView.getChildAt(0);
            // Any exception while applying the inset and status-bar handling is swallowed, so
            // setup continues with the colors set by setStatusBarColor.
            ExResUtils.applyAndroid35(ExploreTabActivity.this, getWindow(), mainLayout);
            ExResUtils.setStatusBarColor(ExploreTabActivity.this, getWindow());
            //android 35 update---------
        } catch (Exception ex) {
        }
        // The fragments are created before the adapter is set, because createFragment returns
        // these fields and would hand the pager null if this order were swapped.
        // After recreation the pager restores its own fragments under the tags "f0" and "f1", so
        // those instances are reused when present.
        Fragment restoredUsers = getSupportFragmentManager().findFragmentByTag("f0");
        Fragment restoredHotels = getSupportFragmentManager().findFragmentByTag("f1");
        // A null lookup also fails the instanceof test, so on a first launch both fragments are
        // created fresh with empty arguments.
        exploreUsersFragment = restoredUsers instanceof ExploreUsersFragment ? (ExploreUsersFragment) restoredUsers : ExploreUsersFragment.newInstance("", "");
        exploreHotelsFragment = restoredHotels instanceof ExploreHotelsFragment ? (ExploreHotelsFragment) restoredHotels : ExploreHotelsFragment.newInstance("", "");
        ExplorePagerAdapter adapter = new ExplorePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments created at once, so activity code
        // that calls into either fragment reaches a live instance whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        // Swiping is turned off, so the page changes only through tab taps or setCurrentItem.
        viewPager.setUserInputEnabled(false);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the hotel deals page; only selecting that tab logs an analytics
                // event.
                if (tab.getPosition() == 1) {
                    ExResUtils.logFirebaseCustomEvent(ExploreTabActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_HD_Tab);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        new TabLayoutMediator(mTabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                String tabText = "Users";
                String hotelTabText = ExploreUtils.EXPLORE_HOTEL_DEALS_TITLE;
                // TextUtils.isEmpty is true for null as well as "", so an unset configured title
                // falls back to "Hotel Deals".
                if (TextUtils.isEmpty(hotelTabText)) {
                    hotelTabText = "Hotel Deals";
                }
                if (position == 0) {
                    tabText = "Users";
                } else {
                    tabText = hotelTabText;
                }
                tab.setText(tabText);
            }
        }).attach();
        ExCommonMethods.getInstance().setTabLayoutDevider(this, mTabLayout);

        // Always called with true here, which applies the themed tab colors and keeps each tab
        // clickable.
        tabIsEnable(true);
        try {
            tabLine = findViewById(R.id.tabLine);
            // The line is hidden but still tinted for the current mode, so only the visibility
            // needs changing to show it.
            tabLine.setVisibility(View.GONE);
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                tabLine.getBackground().setColorFilter(getResources().getColor(R.color.dark_mode_toolbar_bottom_line), PorterDuff.Mode.SRC_ATOP);
            } else {
                tabLine.getBackground().setColorFilter(getResources().getColor(R.color.normal_mode_toolbar_bottom_line), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception ex) {
        }
        ImageView img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_msg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(ExploreTabActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_HD_BackButton);
                finish();
            }
        });
        editSearchKey = findViewById(R.id.editExploreSearchKey);
        editSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExResUtils.logFirebaseCustomEvent(ExploreTabActivity.this, ExResUtils.FIREBASE_EVENT_Explore_Search_City_Button);
                try {
                    // Reading the list size can throw, for example if the list is null; the
                    // exception is ignored so the search screen still opens.
                    ExLog.ShowELog(TAG, "editSearchKey onClick mPopularCitiesList " + exploreUsersFragment.mPopularCitiesList.size());
                } catch (Exception ex) {
                }


                try {
                    Intent intent1 = new Intent(ExploreTabActivity.this, ExploreCitySearchActivity.class);
                    Gson gson2 = new Gson();
                    // The list is serialized with its generic type and reparsed into a JSONArray,
                    // then sent as a String extra. Any exception from this or from starting the
                    // activity is logged, and the search screen is not opened.
                    String jsonStrings = gson2.toJson(exploreUsersFragment.mPopularCitiesList, new TypeToken<ArrayList<CountryModel>>() {}.getType());
                    JSONArray popularArr = new JSONArray(jsonStrings);
                    intent1.putExtra("explorePopularPlacesList", popularArr + "");
                    intent1.putExtra("searchValue", editSearchKey.getText().toString());
                    intent1.putExtra("explore_no_record_msg", ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT);
                    intent1.putExtra("explore_no_city_msg", ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT);
                    // Request code 200 is the one onActivityResult treats as a city search result.
                    startActivityForResult(intent1, 200);
                } catch (Exception e) {
                    ExLog.ShowELog(TAG, e.toString());
                }


            }
        });
        ImageView imgLocation = findViewById(R.id.imgLocation);
        imgLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExResUtils.logFirebaseCustomEvent(ExploreTabActivity.this, ExResUtils.FIREBASE_EVENT_Explore_Current_Location_Button);
                if (ExCheckInternet.isNetwork(ExploreTabActivity.this)) {
                    // Any earlier no-internet error view in the users fragment is cleared before
                    // the location flow starts. Without a network only a snackbar is shown and no
                    // permission is requested.
                    exploreUsersFragment.clearInternetErrorView();
                    checkPermissionForLocation();
                } else {
                    ExResUtils.internetConnectionErrorSnackbar(ExploreTabActivity.this);
                }
            }
        });

        // Must run before registerLocalBroadcast, which registers the receiver this call creates.
        initReceivers();
        registerLocalBroadcast();
        txtCityLabelName = findViewById(R.id.TXT_toolbar_msg_center);
        try {
            // The launching intent may pick the starting page. The value is compared with two
            // push-type action codes, and any other value, including the default 0 when the extra
            // is absent, leaves the pager on its first page.
            int tabIndex = getIntent().getIntExtra(ExIntentKeys.INTENT_TAB_POSITION, 0);
            if (tabIndex == ExCommonVar.NotifyPushType.exploreUserSearch.getAction()) {
                viewPager.setCurrentItem(0);
            } else if (tabIndex == ExCommonVar.NotifyPushType.exploreHotelSearch.getAction()) {
                viewPager.setCurrentItem(1);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Adapter to manage fragment states
     */
    public class ExplorePagerAdapter extends FragmentStateAdapter {

        public ExplorePagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        /**
         * Returns the activity's pre-built fragment fields instead of making new ones, which is
         * why they must be assigned before the adapter is set.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            ExLog.ShowELog(TAG, "createFragment position " + position);
            if (position == 0) {
                return exploreUsersFragment;
            }
            return exploreHotelsFragment;
        }
        @Override
        public int getItemCount() {
            return PAGER_ITEM_COUNT;
        }
    }

    /**
     * Takes the TabLayout's first child as the strip that holds the tab views and toggles each
     * tab's clickability. The true branch applies dark or light colors, and the false branch grays
     * out the text and indicator. Any exception, such as a failed cast if the first child is not a
     * LinearLayout, is swallowed.
     */
    private void tabIsEnable(boolean isEnable) {
        try {
            LinearLayout tabStrip = ((LinearLayout) mTabLayout.getChildAt(0));
            // The strip itself is disabled in both cases; clicks are controlled per tab by the
            // loop below.
            tabStrip.setEnabled(false);
            if (isEnable) {
                if (ExSession.getInstance(this).isScreenDarkMode()) {
                    mTabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.app_blue_color));
                    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_blue_color));
                    mTabLayout.setBackgroundColor(getResources().getColor(R.color.dark_mode_tab_bg_color));
                } else {
                    mTabLayout.setTabTextColors(getResources().getColor(R.color.normal_mode_tab_text_color), getResources().getColor(R.color.normal_mode_tab_selected_text_color));
                    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.normal_mode_tab_selected_text_color));
                    mTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
            } else {
                mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black_text_xxxx));
                mTabLayout.setTabTextColors(getResources().getColor(R.color.black_text_xxxx), getResources().getColor(R.color.black_text_xxxx));
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setClickable(isEnable);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colors are applied again on every resume, so a dark-mode change made on another screen
        // shows when the user returns.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            ((TextViewMediumFont) findViewById(R.id.txtExploreLabel)).setTextColor(getResources().getColor(R.color.dark_mode_toolbar_title));
            txtCityLabelName.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            findViewById(R.id.relSearchV1).getBackground().setColorFilter(getResources().getColor(R.color.dark_mode_search_box_color), PorterDuff.Mode.SRC_ATOP);
            editSearchKey.setHintTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            editSearchKey.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));

            ((AppCompatImageView) findViewById(R.id.img_search_placeholder)).setColorFilter(ContextCompat.getColor(ExploreTabActivity.this, R.color.dark_mode_text_main_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(R.id.img_toolbar_msg_back)).setColorFilter(ContextCompat.getColor(ExploreTabActivity.this, R.color.dark_mode_toolbar_icons_color));
        } else {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));

            ((TextViewMediumFont) findViewById(R.id.txtExploreLabel)).setTextColor(getResources().getColor(R.color.normal_mode_toolbar_title));
            txtCityLabelName.setTextColor(getResources().getColor(R.color.app_blue_color));
            // Light mode tints the search box with a fixed literal color instead of a color
            // resource.
            findViewById(R.id.relSearchV1).getBackground().setColorFilter(Color.parseColor("#EEEEEF"), PorterDuff.Mode.SRC_ATOP);
            editSearchKey.setHintTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            editSearchKey.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((AppCompatImageView) findViewById(R.id.img_search_placeholder)).clearColorFilter();
            ((ImageView) findViewById(R.id.img_toolbar_msg_back)).clearColorFilter();

        }
    }

    /**
     * Launches the permission screen with "request_for" and the request code both set to 124.
     * onActivityResult either starts location updates or reports a cancel to the users fragment.
     */
    public void checkPermissionForLocation() {
        try {
            Intent skipIntent = new Intent(this, PermissionActivityV1.class);
            skipIntent.putExtra("request_for", 124);
            startActivityForResult(skipIntent, 124);
        } catch (Exception e) {
        }
    }

    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Forwards the broadcast intent, the search field and the toolbar label to the
                    // users fragment, which updates them from the location it carries. Any
                    // exception is swallowed so a bad broadcast cannot crash the activity.
                    exploreUsersFragment.locationRequestSuccess(editSearchKey, intent, (TextViewMediumFont) findViewById(R.id.txtExploreLabel));
                } catch (Exception ex) {
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
    }

    private void registerLocalBroadcast() {
        // Uses LocalBroadcastManager, so only broadcasts sent inside this app process with this
        // action reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver((myLocalBroadcastReceiver), new IntentFilter("EVENT_LOCATION_UPDATE"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A city search result with RESULT_OK logs each returned extra and hands the whole intent
        // to the users fragment. It then puts the city name in the search field and resets the
        // toolbar label to the default heading. Any exception, including a null intent, ends this
        // silently.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                try {
                    ExLog.ShowELog(TAG, intent.getStringExtra("cityName"));
                    ExLog.ShowELog(TAG, intent.getStringExtra("lat"));
                    ExLog.ShowELog(TAG, intent.getStringExtra("long"));
                    ExLog.ShowELog(TAG, intent.getStringExtra("cityId"));

                    ExLog.ShowELog(TAG, intent.getStringExtra("countryCode"));
                    ExLog.ShowELog(TAG, intent.getStringExtra("Hotel_CityId"));
                    ExLog.ShowELog(TAG, intent.getStringExtra("Currency"));
                    exploreUsersFragment.cityChangeRequest(intent);
                    editSearchKey.setText(intent.getStringExtra("cityName"));
                    ((TextViewFont) findViewById(R.id.txtExploreLabel)).setText(exploreToolbarHeading);
                } catch (Exception ex) {
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                try {
                    // A progress dialog is shown before the location service starts; a failure to
                    // show it does not stop the service from starting.
                    exploreUsersFragment.dialog.ShowGifProgressDialog(true, "");
                } catch (Exception ex) {
                }
                // The outcome arrives later as the "EVENT_LOCATION_UPDATE" broadcast handled by
                // myLocalBroadcastReceiver, not as a return value here.
                ExLocationUtils.getInstance().startLocationUpdateService(this, TAG);
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    exploreUsersFragment.locationRequestCancelled(editSearchKey, intent);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Clearing the translucent flag and adding the system-bar-backgrounds flag lets
     * setStatusBarColor take effect. Dark mode sets the visibility flags to 0 so status icons stay
     * light on the dark bar. Light mode sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons on the
     * light bar.
     */
    public void setStatusBarColor() {
        try {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                window.setStatusBarColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(0);
            } else {
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception ex) {
        }
    }

}
