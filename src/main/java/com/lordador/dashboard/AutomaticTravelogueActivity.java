/*
 * Shows a travelogue screen: a square map fragment above a list of travel summary rows (miles,
 * continents, countries, cities, places). The rows are built from dashboard data cached in the
 * local database, and each row opens a matching detail screen. onCreate first binds the list to an
 * empty adapter. It then reads the cached record on a background task, parses it on the app
 * executor, and returns to the UI thread to fill the list after a short delay. A tap goes through
 * selectDrawerItem, which drops rows with nothing to show and dispatches on the row's summary
 * type.
 */
package com.lordador.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.bucketlist.UserBucketListActivity;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.map_module.fragments.AutomaticTravelogueMapFragment;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExPublicEnumVar.dashboardMetadata;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.home.DrawerItemCustomAdapterWip;
import com.lordador.activitys.profile.DashboardProfileSummeryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class AutomaticTravelogueActivity extends BaseActivity {

    /**
     * Static, so both fields are shared by every instance and hold whatever the most recent
     * onCreate assigned; they are set at the end of onCreate, after the data load has started.
     */
    public static DatabaseHandler db;
    public static MySession mySession;
    DrawerItemCustomAdapterWip mDrawerItemCustomAdapterWip;
    Activity mContext;
    boolean isClickedSpreadButtonAndCheckPermission = false;
    /**
     * Rows shown by the list. setDrawerAdapter creates the list empty and hands it to the adapter;
     * loadDashboardData later clears and refills this same list in place, and selectDrawerItem
     * uses a tapped position as an index into it.
     */
    List<DashboardResponse> mDashboardModelList;
    /**
     * Summary rows keyed by summary type. The map starts empty, is passed into the parser, and is
     * replaced by the map the parser returns; it is written on the executor thread and read on the
     * UI thread.
     */
    Map<String, DashboardResponse> dashboardResponseMap = new HashMap<>();
    private ListView mDrawerList;
    private ExDialog myDialog;
    private AutomaticTravelogueMapFragment automaticTravelogueMapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the container supplied by BaseActivity, so every findViewById below
        // depends on this inflation happening first.
        getLayoutInflater().inflate(R.layout.activity_automatic_travelogue, getFrameContainer());

        setupToolbarV1("Automatic Travelogue", ExPublicEnumVar.appToolbarType.backTitle.toString());
        mContext = this;
        // setDrawerAdapter sets the light divider first, and dark mode then applies its own
        // divider colour and a height of 2.
        setDrawerAdapter();

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.rootView).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            ColorDrawable myColor = new ColorDrawable(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
            ((ListView) findViewById(R.id.recyclerView)).setDivider(myColor);
            ((ListView) findViewById(R.id.recyclerView)).setDividerHeight(2);
        }

        // Starts the asynchronous load and returns at once; the list stays empty until the read,
        // the parse and the 200 ms delay have all finished.
        getDashboardDataFromLocal();
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Logs one analytics event each time onCreate runs, including when the activity is
        // recreated after a configuration change.
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FirebaseTravelogueEvents.travelogueSessions.getAction());
        // Any exception in the map setup is swallowed. A failure leaves the container at its
        // layout size, possibly without a map, and the rest of onCreate still runs.
        try {
            FrameLayout mapContainer = (FrameLayout) findViewById(R.id.fragment_container_landing);
            ArrayList<String> arrList = new ArrayList<>();
            FragmentTransaction fragmentTransactionPost = getSupportFragmentManager().beginTransaction();
            // replace swaps out any fragment already in the container; commit is scheduled, so the
            // fragment attaches after this method returns.
            automaticTravelogueMapFragment = AutomaticTravelogueMapFragment.newInstance("");
            fragmentTransactionPost.replace(R.id.fragment_container_landing, automaticTravelogueMapFragment);
            fragmentTransactionPost.commit();

            // square map container sized to the display width
            ViewGroup.LayoutParams params = mapContainer.getLayoutParams();
            // Width and height both take the display width, so on a 1080 px wide display the map
            // is 1080 by 1080 px.
            params.width = ExDeviceUtil.getDisplayWidth(AutomaticTravelogueActivity.this);
            params.height = ExDeviceUtil.getDisplayWidth(AutomaticTravelogueActivity.this);
            mapContainer.setLayoutParams(params);
        } catch (Exception e) {
        }

        myDialog = new ExDialog(AutomaticTravelogueActivity.this);
        db = MySingltonClass.getDatabaseInstance();
        mySession = ApplicationClass.getSession();

    }

    /**
     * Creates a fresh empty row list and adapter, then binds them to the ListView with a 1 px grey
     * divider and the row click listener. Calling it again replaces mDashboardModelList, so loaded
     * rows disappear until loadDashboardData runs again.
     */
    public void setDrawerAdapter() {
        mDashboardModelList = new ArrayList<>();

        mDrawerList = (ListView) findViewById(R.id.recyclerView);


        mDrawerItemCustomAdapterWip = new DrawerItemCustomAdapterWip(AutomaticTravelogueActivity.this, R.layout.drawer_item_row, mDashboardModelList);
        ColorDrawable myColor = new ColorDrawable(getResources().getColor(com.lorrenia.resources.R.color.grey_line_x));
        mDrawerList.setDivider(myColor);
        mDrawerList.setDividerHeight(1);
        mDrawerList.setAdapter(mDrawerItemCustomAdapterWip);

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
    }

    //*****************************Drawer Items Click Methods ********************************
    public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Private constructor: only this activity creates the listener.
         */
        private DrawerItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Forwards the raw position unchanged; selectDrawerItem uses it directly as an index
            // into mDashboardModelList.
            selectDrawerItem(position);
        }

    }

    /**
     * Reads the cached dashboard record off the main thread. If a record exists, the UI thread
     * parses its JSON, or shows the network error layout when the data string is null or empty. If
     * no record exists, or the read throws, nothing is shown and the list stays empty.
     */
    private void getDashboardDataFromLocal() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MasterData masterData = ExDbClient
                            .getInstance(getApplicationContext()).getAppDatabase()
                            .masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());

                    if (masterData != null) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (masterData.getData() != null && masterData.getData().length() > 0) {
                                    parseDashboardResponse(masterData.getData());
                                } else {
                                    findViewById(R.id.ll_layout_network_error_dash).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {

                }

            }
        });
    }

    /**
     * Parses on the app executor, then switches back to the UI thread. The list is loaded only
     * when the parser returns a non-empty map, and then only after a 200 ms delay.
     */
    private void parseDashboardResponse(final String strResponse) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The returned map replaces the field; a null result leaves the field null, and
                // the check below then skips loading.
                dashboardResponseMap = JsonParserUtil.parseAndSaveDashboardResponse(getApplicationContext(), strResponse, dashboardResponseMap, false);
                // tranferring task to UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (dashboardResponseMap != null && dashboardResponseMap.size() > 0) {
                                // This Handler is created inside runOnUiThread, so it posts to the
                                // main looper and loadDashboardData runs on the UI thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadDashboardData(dashboardResponseMap);
                                    }
                                }, 200);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        });
    }

    /**
     * Rebuilds the visible rows in a fixed order: miles, continent, country, city, place, each
     * paired with the icon at index 0 to 4 of the travelogue icon array. Absent keys are skipped
     * without leaving a gap. For example, a map holding only miles and city gives rows [miles,
     * city] with icons 0 and 3 at positions 0 and 1. Other summary types in the map are not added
     * here.
     */
    @SuppressLint("ResourceType")
    private void loadDashboardData(Map<String, DashboardResponse> dashboardResponseMap) {

        mDashboardModelList.clear();
        TypedArray item_icon = null;
        try {
            item_icon = getResources()
                    .obtainTypedArray(com.lorrenia.resources.R.array.user_dashboard_Travelogue_item_icon);

        } catch (Exception e) {

        }

        DashboardResponse drawerItem = null;
        // add miles
        if (dashboardResponseMap.get(dashboardMetadata.miles.toString()) != null) {
            drawerItem = dashboardResponseMap.get(dashboardMetadata.miles.toString());
            // getResourceId returns the fallback -1 when the array holds no resource at that
            // index.
            drawerItem.setLocalImageRec(item_icon.getResourceId(0, -1));
            mDashboardModelList.add(drawerItem);
        }
        //continents
        if (dashboardResponseMap.get(dashboardMetadata.continent.toString()) != null) {
            drawerItem = dashboardResponseMap.get(dashboardMetadata.continent.toString());
            drawerItem.setLocalImageRec(item_icon.getResourceId(1, -1));
            mDashboardModelList.add(drawerItem);
        }
        //countries
        if (dashboardResponseMap.get(dashboardMetadata.country.toString()) != null) {
            drawerItem = dashboardResponseMap.get(dashboardMetadata.country.toString());
            drawerItem.setLocalImageRec(item_icon.getResourceId(2, -1));
            mDashboardModelList.add(drawerItem);
        }
        //cities
        if (dashboardResponseMap.get(dashboardMetadata.city.toString()) != null) {
            drawerItem = dashboardResponseMap.get(dashboardMetadata.city.toString());
            drawerItem.setLocalImageRec(item_icon.getResourceId(3, -1));
            mDashboardModelList.add(drawerItem);
        }
        //Places
        if (dashboardResponseMap.get(dashboardMetadata.place.toString()) != null) {
            drawerItem = dashboardResponseMap.get(dashboardMetadata.place.toString());
            drawerItem.setLocalImageRec(item_icon.getResourceId(4, -1));
            mDashboardModelList.add(drawerItem);
        }

        // Recycled only after all icon ids have been read; the TypedArray must not be touched
        // after this.
        if (item_icon != null) {
            item_icon.recycle();
        }

        // The adapter is notified only when at least one row was added.
        if (mDashboardModelList.size() > 0) {
            mDrawerItemCustomAdapterWip.notifyDataSetChanged();
        }
    }

    /**
     * Ignores taps on rows with nothing to show, then opens the screen for the row's summary type.
     * For country, city, place, miles and kudo, a 180 ms delay wraps openProfileSummeryActivity,
     * which adds its own 180 ms. Those screens therefore open about 360 ms after the tap, while a
     * continent row opens after about 180 ms.
     */
    private void selectDrawerItem(final int position) {

        // exp_level and bucket_list rows always pass. Any other row passes only when its count is
        // non-empty and not the string 0. A miles row with count "12" continues, while a count of
        // "" or "0" returns here.
        if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.exp_level.toString()) ||
                mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.bucket_list.toString()) ||
                ((!mDashboardModelList.get(position).getCount().isEmpty() &&
                        !mDashboardModelList.get(position).getCount().equalsIgnoreCase("0")))) {
        } else {
            return;
        }

        if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.exp_level.toString())) {
            // Level details open only when the session has a token; without one the tap does
            // nothing.
            String mUserToken = ApplicationClass.getSession().getTokenId();
            if (mUserToken != null) {
                ActivityUtills.intentLorreniaLevelDetails(mContext, mUserToken, ExPublicEnumVar.ScreenType.profile.toString());
            }
        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.rewards.toString())) {
            String mUserToken = ApplicationClass.getSession().getTokenId();
            if (mUserToken != null) {

                // Rewards reuse the level-details screen, with an extra true flag and the row's
                // count.
                ActivityUtills.intentLorreniaLevelDetails(mContext, mUserToken, ExPublicEnumVar.ScreenType.profile.toString(), true, mDashboardModelList.get(position).getCount());

            }
        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.continent.toString())) {
            // Called directly, so only openProfileSummeryActivity's own 180 ms delay applies.
            openProfileSummeryActivity(ExCommonVar.PROFILE_CONTINENTS_SUMMERY, mDashboardModelList.get(position).getCategory());
        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.bucket_list.toString())) {

            // After 180 ms, opens the bucket list screen with ApplicationClass.getGAS() as the
            // first data extra and a left-slide transition.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(AutomaticTravelogueActivity.this, UserBucketListActivity.class);
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getGAS());
                    startActivity(intent);
                    overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                }
            }, 180);

        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.country.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The category is read when the delayed Runnable runs, not at the moment of
                    // the tap.
                    openProfileSummeryActivity(ExCommonVar.PROFILE_COUNTRY_SUMMERY, mDashboardModelList.get(position).getCategory());
                }
            }, 180);
        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.city.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openProfileSummeryActivity(ExCommonVar.PROFILE_CITY_SUMMERY, mDashboardModelList.get(position).getCategory());
                }
            }, 180);
        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.place.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openProfileSummeryActivity(ExCommonVar.PROFILE_PLACE_SUMMERY, mDashboardModelList.get(position).getCategory());
                }
            }, 180);
        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.miles.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openProfileSummeryActivity(ExCommonVar.PROFILE_MILES_SUMMERY, mDashboardModelList.get(position).getCategory());
                }
            }, 180);


        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.kudo.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openProfileSummeryActivity(ExCommonVar.PROFILE_KUDOS_SUMMERY, mDashboardModelList.get(position).getCategory());
                }
            }, 180);
        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.fellow.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fellow and follow rows open the same user screen, on the Followers and
                    // Following tabs respectively.
                    ActivityUtills.getInstance().findUserActivity(mContext, ExPublicEnumVar.findUserTab.Followers.toString());
                }
            }, 180);

        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.follow.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtills.getInstance().findUserActivity(mContext, ExPublicEnumVar.findUserTab.Following.toString());
                }
            }, 180);
        } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(dashboardMetadata.explurge.toString())) {
            // For explurge rows, the row text serves as the post id and TOKENKEY is passed as both
            // token arguments. When TOKENKEY is null, only a debug log and a debug toast are
            // produced.
            String postId = mDashboardModelList.get(position).getText();
            String TokenId = TOKENKEY;
            if (TokenId != null) {
                // An empty profile model is passed because this screen loads no profile.
                ProfileDetailsResponseModel profileResponse = new ProfileDetailsResponseModel();
                ActivityUtills.intentPostKudosListActivity(AutomaticTravelogueActivity.this, TOKENKEY, TOKENKEY, ExPublicEnumVar.ScreenType.profilePostDetails.toString(), postId, profileResponse, mDashboardModelList.get(position).getCount(), ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));
            } else {
                MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
                ExToast.showToastDebug(getApplicationContext(), "User Token not found.. ");
            }

        }

    }

    /**
     * Opens the profile summary screen 180 ms after the call. The intent carries the summary type
     * under the profile API key, the session token, an empty profile model, the dashboard screen
     * type and the row's category.
     */
    private void openProfileSummeryActivity(final String profileSummeryType, final String Category) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProfileDetailsResponseModel profileResponse = new ProfileDetailsResponseModel();
                Intent intent = new Intent(AutomaticTravelogueActivity.this, DashboardProfileSummeryActivity.class);
                intent.putExtra(ExApiKeys.profileAPI, profileSummeryType);
                // The token is read when the Runnable runs, not when openProfileSummeryActivity is
                // called, and is passed as it is.
                intent.putExtra(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
                intent.putExtra(ExIntentKeys.INTENT_DATA3, profileResponse);
                intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.dashboard.toString());
                intent.putExtra(ExIntentKeys.INTENT_DATA5, Category);
                startActivity(intent);
            }
        }, 180);
    }


}
