/*
 * Lets the user pick a city, either by typing a search term or by tapping a recent or popular
 * entry, and returns the chosen city's coordinates and identifiers to the calling screen through
 * setResult. With an empty search field, showPopularCities reads recent cities from the local
 * database on a background executor and popular cities from an intent extra. It then builds a
 * vertical block at index 0 of linExploreCity, above the RecyclerView. Typing schedules a search
 * 600 ms after the last keystroke, and responseListener shows matching results in the
 * RecyclerView. Every selection path, whether a popular row, a recent row or a search result, ends
 * in processCityClick. That method rewrites the recent list in the database before sendResultBack
 * closes the screen.
 */
package com.lorrenia.exploremod.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableExplore;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.exploremod.ExploreUtils;
import com.lorrenia.exploremod.R;
import com.lorrenia.exploremod.adapters.ExploreCityAdapter;
import com.lorrenia.models_module.CountryApiModel;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class ExploreCitySearchActivity extends AppCompatActivity {

    //views
    private RecyclerView recyclerView;
    /**
     * Holds the RecyclerView appended in onCreate, the recent/popular block that showPopularCities
     * inserts at index 0, and any empty-state views that showEmptyView appends.
     */
    private LinearLayout linExploreCity;
    private EditTextFont editExploreSearchKey;
    private AppCompatImageView img_search_placeholder, img_search_cancel_placeholder;

    //others
    List<CountryModel> cityList = new ArrayList<>();
    /**
     * Recent cities keyed by city ID, kept in database read order. The whole map is replaced on
     * each showPopularCities run. It is used to hide popular rows that already appear as recent,
     * and makeCategoryHeading reads it to choose the popular heading's top margin.
     */
    Map<String, CountryModel> recentCityMap = new LinkedHashMap<>();
    /**
     * Stays null until the first non-empty search response. A new adapter is built for every such
     * response.
     */
    private ExploreCityAdapter exploreCityAdapter;
    /**
     * Debounce timer for search requests. Each keystroke replaces it with a new Timer after
     * cancelling the previous one, and onDestroy cancels any pending one.
     */
    private Timer mApplyDelayer;

    /**
     * Builds the toolbar, search field and RecyclerView, shows the recent/popular list, and only
     * then attaches the text watcher that drives searching.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the slide animation for this screen's entry transition.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_explore_city_search);

        // Applies inset handling to the root layout; the false flag is passed through unchanged to
        // ExResUtils.
        ExResUtils.applyAndroid35InsetsSettings(findViewById(R.id.linExploreMain), false);

        //swipe to close the activity
        Slidr.attach(this);

        //set status bar color
        ExResUtils.setStatusBarColor(this, getWindow());

        (findViewById(R.id.img_toolbar_msg_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon closes the screen without setting a result.
                finish();
            }
        });

        linExploreCity = findViewById(R.id.linExploreCity);
        // setPadding takes raw pixels, not dp, so this 50 px inset looks different at different
        // screen densities.
        linExploreCity.setPadding(50, 0, 50, 50);

        editExploreSearchKey = findViewById(R.id.editExploreSearchKey);

        // Uses the same 50 px side inset so the search box lines up with the list container below
        // it.
        findViewById(R.id.searchView).setPadding(50, 0, 50, 0);

        img_search_placeholder = findViewById(R.id.img_search_placeholder);
        img_search_cancel_placeholder = findViewById(R.id.img_search_cancel_placeholder);

        img_search_cancel_placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, which hides this
                // icon and rebuilds the recent/popular block.
                editExploreSearchKey.setText("");
            }
        });

        try {
            // The optional "searchValue" extra pre-fills the field. This happens before the
            // TextWatcher is attached further down, so a pre-filled value does not trigger a
            // search. The recent/popular list is still shown for it.
            String searchKey = getIntent().getStringExtra("searchValue");
            ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "searchValue " + searchKey);
            if (!TextUtils.isEmpty(searchKey)) {
                editExploreSearchKey.setText(searchKey);
                // Shown directly here because the watcher that normally toggles this icon is not
                // attached yet.
                img_search_cancel_placeholder.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }


        try {
            // Any failure while colouring the toolbar line is ignored so that screen setup
            // continues.
            ExploreUtils.makeToolbarLineColor(ExploreCitySearchActivity.this, findViewById(R.id.toolbarLine));
        } catch (Exception ignored) {
        }

        RelativeLayout.LayoutParams recycler_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recycler_tv.setMargins(0, 0, 0, 0);

        // Built in code and appended after the existing children of linExploreCity. The
        // recent/popular block later goes at index 0, above it.
        recyclerView = new RecyclerView(ExploreCitySearchActivity.this);
        recyclerView.setLayoutParams(recycler_tv);
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // separately.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPadding(20, 0, 0, 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ExploreCitySearchActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linExploreCity.addView(recyclerView);

        //show the recent view and popular view
        showPopularCities();

        editExploreSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires after every edit, including programmatic setText calls made after this point.
            @Override
            public void afterTextChanged(Editable searchString) {
                // An empty field brings back the recent/popular view. Any old search adapter is
                // cleared inside showPopularCities.
                if (TextUtils.isEmpty(searchString.toString())) {
                    img_search_cancel_placeholder.setVisibility(View.INVISIBLE);

                    //show recent view and popular view
                    showPopularCities();
                } else {
                    img_search_cancel_placeholder.setVisibility(View.VISIBLE);
                    // When offline, only a snackbar is shown and no search is scheduled, so
                    // whatever list is on screen stays as it is.
                    if (ExCheckInternet.isNetwork(ExploreCitySearchActivity.this)) {
                        scheduleApiCall(searchString.toString());
                    } else {
                        ExResUtils.internetConnectionErrorSnackbar(ExploreCitySearchActivity.this);
                    }
                }
            }
        });


    }

    /**
     * Debounces typing so that only the text still present 600 ms after the last change is
     * searched. For example, "p" at 0 ms, "pa" at 200 ms and "par" at 400 ms leave a single
     * request for "par" at about 1000 ms. The TimerTask runs on the Timer's own background thread,
     * not on the UI thread.
     */
    private void scheduleApiCall(final String searchString) {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            // purge removes the cancelled task from the old timer's queue.
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Searches always start at page 1 here.
                apiCallCityCountrySearch(searchString, 1);
            }
        }, 600);
    }

    /**
     * Checks for empty text and for a network connection again when the timer fires, because
     * either may have changed during the delay. Results arrive in responseListener under
     * ExApiUrls.API_CITY_COUNTRY_RESULT_TAG.
     */
    private void apiCallCityCountrySearch(String searchString, int pageNumber) {
        if (!TextUtils.isEmpty(searchString) && ExCheckInternet.isNetwork(ExploreCitySearchActivity.this)) {
            ExploreLibrary.myExploreLib.getExploreCityDataOnSearch(ExploreCitySearchActivity.this, searchString, pageNumber, responseListener);
        }
    }

    /**
     * Removes the recent/popular block, then appends a freshly inflated empty-state view below the
     * RecyclerView with a 100 dp top margin. The label colour follows the dark-mode setting, and
     * the label text comes from ExploreUtils. Each call appends one more view; views from earlier
     * calls are not removed here.
     */
    public void showEmptyView(boolean isEmpty) {
        clearRecentPopularView();
        View child = getLayoutInflater().inflate(R.layout.explore_city_search_empty_view, null);
        linExploreCity.addView(child);
        child.setVisibility(View.VISIBLE);

        // Parameters exist only after addView, and the cast holds because linExploreCity is a
        // LinearLayout, which generates LinearLayout.LayoutParams for its children.
        LinearLayout.LayoutParams emptyParm = (LinearLayout.LayoutParams) child.getLayoutParams();
        // Changing the parameter object after the view is added takes effect on the next layout
        // pass.
        emptyParm.setMargins(0, ExResUtils.dpToPx(this, 100), 0, 0);

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            ((TextViewFont) findViewById(R.id.expCityEmptylabel1)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        } else {
            ((TextViewFont) findViewById(R.id.expCityEmptylabel1)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
        }
        ((TextViewFont) findViewById(R.id.expCityEmptylabel1)).setText(ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT);

    }

    /**
     * Loads data in two stages. On the executor it reads the recent cities from the database and
     * parses the popular list from the intent. On the UI thread it swaps both into the fields and
     * rebuilds the block. The popular rows are added first, then the recent rows and the "Recent"
     * heading are pushed above them at index 0.
     */
    private void showPopularCities() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Map<String, CountryModel> recentMap = new LinkedHashMap<>();
                    // The database read stays on the executor thread, off the UI thread.
                    List<TableExplore> mDbList = ExDbClient.getInstance(ExploreCitySearchActivity.this).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                    if (mDbList.size() > 0) {
                        ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "recent mList DB " + mDbList.size());
                        for (int i = 0; i < mDbList.size(); i++) {
                            try {
                                // Rows that fail to parse are skipped one by one. Rows with the
                                // same city ID collapse into a single entry, which keeps the first
                                // position and takes the later value.
                                CountryModel model = (CountryModel) ExJsonUtil.convertJsonToModel(mDbList.get(i).getData(), CountryModel.class);
                                recentMap.put(model.getCityID(), model);
                                ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "recent mList DB " + model.getCity_Name());
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    List<CountryModel> popularList = new ArrayList<>();
                    try {
                        // The "explorePopularPlacesList" extra is a JSON array string. If it is
                        // missing or malformed, the exception is logged and popularList stays
                        // empty.
                        JSONArray array = new JSONArray(getIntent().getStringExtra("explorePopularPlacesList"));
                        if (array.length() > 0) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<CountryModel>>() {
                            }.getType();
                            // The parsed array is turned back into a JSON string so that Gson can
                            // map it to a list of CountryModel.
                            popularList = gson.fromJson("" + array, type);
                            ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "showPopularCities mList " + popularList.size());
                        }
                    } catch (Exception e) {
                        ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), e.toString());
                    }


                    // Copied into a final local so the UI Runnable below can capture it.
                    final List<CountryModel> loadedPopularList = popularList;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both fields are replaced only here, on the UI thread, so rendering
                            // and click handling read a consistent pair.
                            recentCityMap = recentMap;
                            cityList = loadedPopularList;
                            // Detaching the adapter removes any search results still on screen.
                            recyclerView.setAdapter(null);
                            // Removes the previous block so that repeated calls, for example after
                            // Clear or after the text is erased, do not stack blocks.
                            clearRecentPopularView();

                            LinearLayout linearLayout = new LinearLayout(ExploreCitySearchActivity.this);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            // Index 0 puts the block above the RecyclerView, which is also where
                            // clearRecentPopularView finds it.
                            linExploreCity.addView(linearLayout, 0);

                            if (cityList.size() > 0) {
                                // The popular heading is added first, so it is child 0 while the
                                // popular rows are appended after it.
                                makeCategoryHeading(false, linearLayout, ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES);


                                for (int i = 0; i < cityList.size(); i++) {
                                    final CountryModel model = cityList.get(i);

                                    View child = getLayoutInflater().inflate(R.layout.explore_search_city_view, null);
                                    TextViewFont txt = child.findViewById(R.id.txt);
                                    TextView line = child.findViewById(R.id.line);

                                    txt.setText(model.getCity_Name());

                                    if (ExSession.getInstance(ExploreCitySearchActivity.this).isScreenDarkMode()) {
                                        txt.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                                    } else {
                                        txt.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                                    }

                                    //make city label clickable
                                    nearBycityLabelClick(child, model);

                                    // The first popular entry gets a 10 dp top padding. When that
                                    // entry is skipped as recent, the check just below gives the
                                    // padding to the first row actually added instead.
                                    if (i == 0) {
                                        child.setPadding(ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0);
                                    } else {
                                        child.setPadding(ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0, 0);
                                    }

                                    // A child count of 1 means only the heading is present, so
                                    // this row will be the first one shown. For example, with
                                    // popular A, B, C where A is recent: A is skipped, and B is
                                    // reached with count 1 and gets the top padding.
                                    if (linearLayout.getChildCount() == 1) {
                                        child.setPadding(ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0);
                                    }

                                    // The divider is hidden on the last popular entry by list
                                    // index, whether or not that row ends up added.
                                    if (i == cityList.size() - 1) {
                                        line.setVisibility(View.GONE);
                                    } else {
                                        line.setVisibility(View.VISIBLE);
                                    }

                                    //cities already in the recent list are not repeated here
                                    if (recentCityMap.get(model.getCityID()) == null) {
                                        linearLayout.addView(child);
                                    }
                                }

                                // When every popular city is already in the recent list, only the
                                // heading is left, so the group is emptied instead of showing a
                                // bare heading.
                                if (linearLayout.getChildCount() == 1) {
                                    linearLayout.removeAllViews();
                                }

                                //add the recent cities on top
                                ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "recentCityMap after popular match mList " + recentCityMap.size());
                                // Each recent row is inserted at index 0, so the on-screen order
                                // is the reverse of the map's order. For a map ordered X, Y, Z,
                                // the block reads Z, Y, X above the popular group. The first row
                                // iterated (lowest on screen) hides its divider, and the last one
                                // (topmost) gets a 10 dp top padding.
                                if (recentCityMap.size() > 0) {
                                    int i = 0;
                                    for (Map.Entry<String, CountryModel> entry : recentCityMap.entrySet()) {
                                        final CountryModel model = entry.getValue();
                                        View child = getLayoutInflater().inflate(R.layout.explore_search_city_view, null);

                                        TextViewFont txt = child.findViewById(R.id.txt);
                                        TextView line = child.findViewById(R.id.line);

                                        txt.setText(model.getCity_Name());

                                        if (ExSession.getInstance(ExploreCitySearchActivity.this).isScreenDarkMode()) {
                                            txt.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                                        } else {
                                            txt.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                                        }

                                        //add on top
                                        linearLayout.addView(child, 0);

                                        child.setPadding(ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0, 0);

                                        if (i == 0) {
                                            ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "recentCityMap " + i);
                                            line.setVisibility(View.GONE);
                                        } else {
                                            line.setVisibility(View.VISIBLE);
                                        }

                                        if (i == recentCityMap.size() - 1) {
                                            child.setPadding(ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0);
                                        }
                                        recentCityLabelClick(child, model);
                                        i++;
                                    }

                                    // The "Recent" heading is inserted at index 0 last, so it sits
                                    // above all recent rows and carries the Clear action.
                                    RelativeLayout.LayoutParams heading = (RelativeLayout.LayoutParams) makeCategoryHeading(true, linearLayout, "Recent").getLayoutParams();
                                }
                            } else {
                                // No popular cities: the block contains only recent rows and their
                                // heading, built the same way as above.
                                if (recentCityMap.size() > 0) {

                                    int i = 0;
                                    for (Map.Entry<String, CountryModel> entry : recentCityMap.entrySet()) {
                                        final CountryModel model = entry.getValue();
                                        View child = getLayoutInflater().inflate(R.layout.explore_search_city_view, null);

                                        TextViewFont txt = child.findViewById(R.id.txt);
                                        TextView line = child.findViewById(R.id.line);

                                        txt.setText(model.getCity_Name());

                                        if (ExSession.getInstance(ExploreCitySearchActivity.this).isScreenDarkMode()) {
                                            txt.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                                        } else {
                                            txt.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                                        }

                                        //add on top
                                        linearLayout.addView(child, 0);

                                        child.setPadding(ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0, 0);

                                        if (i == 0) {
                                            line.setVisibility(View.GONE);
                                        } else {
                                            line.setVisibility(View.VISIBLE);
                                        }

                                        if (i == recentCityMap.size() - 1) {
                                            child.setPadding(ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0);
                                        }

                                        recentCityLabelClick(child, model);
                                        i++;
                                    }

                                    makeCategoryHeading(true, linearLayout, "Recent");

                                } else {
                                    //show internet error message
                                    if (!ExCheckInternet.isNetwork(ExploreCitySearchActivity.this)) {
                                        showEmptyView(false);
                                    }
                                }

                            }

                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Inflates a heading row and inserts it at index 0 of the given layout, 35 dp high and
     * coloured for the current mode. For the recent heading it shows a Clear label that wipes the
     * recent category in the database and then rebuilds the list. Both branches return the Clear
     * label view, not the heading row itself.
     */
    public View makeCategoryHeading(boolean isRecent, LinearLayout linearLayout, String popular) {
        //heading
        View child = getLayoutInflater().inflate(R.layout.explore_category_heading_view, null);
        TextViewBoldFont headingValue = (TextViewBoldFont) child.findViewById(R.id.cc);
        TextViewFont hClear = (TextViewFont) child.findViewById(R.id.cc2);
        headingValue.setText(popular);

        // The label text is set for both kinds of heading, but it is hidden for the popular one.
        hClear.setText("Clear");
        hClear.setPadding(0, 0, ExResUtils.dpToPx(this, 5), 0);


        linearLayout.addView(child, 0);
        // Parameters are available after addView, and they are LinearLayout.LayoutParams because
        // the parent is a LinearLayout.
        LinearLayout.LayoutParams heading = (LinearLayout.LayoutParams) child.getLayoutParams();
        heading.height = ExResUtils.dpToPx(this, 35);
        child.setPadding(ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 5, ExResUtils.dpToPx(ExploreCitySearchActivity.this, 5), 5);

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            headingValue.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            child.setBackgroundColor(ContextCompat.getColor(ExploreCitySearchActivity.this, com.lorrenia.resources.R.color.dark_mode_card_background_color));
        } else {
            headingValue.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            child.setBackgroundColor(Color.parseColor("#E5E5EA"));
        }

        if (isRecent) {
            hClear.setVisibility(View.VISIBLE);
            heading.setMargins(0, ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0);
            hClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Logs an analytics event for the Clear tap before the deletion starts.
                    ExResUtils.logFirebaseCustomEvent(ExploreCitySearchActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Search_City_Name_Recent_City_Clear);

                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The delete runs on the executor, and the rebuild is posted to the UI
                            // thread only after it finishes, so showPopularCities reads an empty
                            // recent category.
                            ExDbClient.getInstance(ExploreCitySearchActivity.this).getAppDatabase().tableExploreDao().deleteCategoryData(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPopularCities();
                                }
                            });
                        }
                    });
                }
            });


            return hClear;


        } else {
            // For the popular heading, the top margin is 0 when recent cities exist and 10 dp
            // otherwise. recentCityMap has already been replaced at this point, so the check
            // reflects the current data.
            hClear.setVisibility(View.GONE);
            if (recentCityMap.size() > 0) {
                heading.setMargins(0, ExResUtils.dpToPx(ExploreCitySearchActivity.this, 0), 0, 0);
            } else {
                heading.setMargins(0, ExResUtils.dpToPx(ExploreCitySearchActivity.this, 10), 0, 0);
            }
            return hClear;
        }
    }

    /**
     * Used for popular rows. It stores the model as the view's tag and reads it back at click
     * time, then logs the event and hands the model to processCityClick.
     */
    public void nearBycityLabelClick(View inflated_layout, final CountryModel model) {
        inflated_layout.setTag(model);
        inflated_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(ExploreCitySearchActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Search_City_Name_Near_By_Cities_Click);
                CountryModel model = (CountryModel) inflated_layout.getTag();
                processCityClick(model);
            }
        });
    }

    /**
     * The same tag-and-click wiring as for popular rows, with a separate analytics event for
     * recent rows.
     */
    public void recentCityLabelClick(View inflated_layout, final CountryModel model) {
        inflated_layout.setTag(model);
        inflated_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(ExploreCitySearchActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Search_City_Name_Recent_City_Click);
                CountryModel model = (CountryModel) inflated_layout.getTag();
                processCityClick(model);
            }
        });
    }

    /**
     * Handles two kinds of callback. Search results arrive under the API tag. Taps on result rows
     * arrive under the adapter's class name, with responseData holding the row index as a string.
     * This listener is also passed into each ExploreCityAdapter so that row taps come back here.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String responseData, String TAG) throws JSONException {

            if ((TAG).equals(ExApiUrls.API_CITY_COUNTRY_RESULT_TAG)) {
                try {
                    CountryApiModel countryApiModel = (CountryApiModel) ExJsonUtil.convertJsonToModel(responseData, CountryApiModel.class);
                    if (countryApiModel.getStatus()) {
                        // Drops stale responses: results apply only if the keywords echoed by the
                        // server equal the current field text. For example, a response for "par"
                        // that arrives after the user has typed "pari" is ignored.
                        if (countryApiModel.getSearch_Keywords().equals(editExploreSearchKey.getText().toString())) {

                            cityList.clear();

                            // Search results replace the list that the adapter-index lookup
                            // further down reads from.
                            cityList = countryApiModel.getCountryModels();

                            try {
                                for (int i = 0; i < cityList.size(); i++) {
                                    // City ID, country code and hotel city ID from the response
                                    // pass through ExTermLayoutUtil.decryptionUM before use. The
                                    // loop is wrapped as a whole, so an exception stops the
                                    // remaining entries from being converted.
                                    cityList.get(i).setCityID(ExTermLayoutUtil.decryptionUM(cityList.get(i).getCityID()));
                                    cityList.get(i).setCountryCode(ExTermLayoutUtil.decryptionUM(cityList.get(i).getCountryCode()));
                                    cityList.get(i).setHotel_CityId(ExTermLayoutUtil.decryptionUM(cityList.get(i).getHotel_CityId()));
                                }
                            } catch (Exception ignored) {
                            }

                            ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "" + cityList.size());

                            if (cityList.size() > 0) {
                                // A new adapter is built for each response. It receives the search
                                // field and this listener so that a row tap reports back with the
                                // adapter tag.
                                exploreCityAdapter = new ExploreCityAdapter(
                                        ExploreCitySearchActivity.this,
                                        ExploreCitySearchActivity.this,
                                        editExploreSearchKey,
                                        responseListener,
                                        cityList,
                                        "normal");

                                recyclerView.setAdapter(exploreCityAdapter);

                                //clear recent and popular view
                                clearRecentPopularView();

                            } else {
                                // Detaches the old results before showing the empty state.
                                recyclerView.setAdapter(null);
                                showEmptyView(true);
                            }
                        }
                    } else {
                        //no city found
                        try {
                            // exploreCityAdapter is still null if no results have been shown yet;
                            // the surrounding catch absorbs that case.
                            cityList.clear();
                            exploreCityAdapter.notifyDataSetChanged();
                        } catch (Exception ignored) {
                        }
                        //clear recent and popular view
                        clearRecentPopularView();
                        showEmptyView(true);
                    }

                } catch (Exception ignored) {
                }
            } else if (TAG.equals(ExploreCityAdapter.class.getSimpleName())) {

                ExResUtils.logFirebaseCustomEvent(ExploreCitySearchActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Search_City_Name_Options_Click);

                try {
                    //city selected from the search results
                    CountryModel model = cityList.get(Integer.parseInt(responseData));
                    processCityClick(model);
                } catch (Exception ignored) {
                }
            }

        }

        // Error responses are not handled here, so the screen stays as it was.
        @Override
        public void getResponseError(String errorData, String TAG) {

        }
    };

    /**
     * On the executor, reads the current recent rows, deletes the whole recent category, and
     * writes back a list with the chosen city appended at the end. It then calls sendResultBack on
     * the UI thread. When the list holds exactly 5 rows, one is removed first: the matching city
     * if present, otherwise index 0. For example, [A,B,C,D,E] with C picked becomes [A,B,D,E,C],
     * and with F picked becomes [B,C,D,E,F].
     */
    public void processCityClick(final CountryModel model) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                List<TableExplore> mDbList = ExDbClient.getInstance(ExploreCitySearchActivity.this).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                // The category is deleted before the re-insert below, so the rows written
                // afterwards form the whole stored list.
                ExDbClient.getInstance(ExploreCitySearchActivity.this).getAppDatabase().tableExploreDao().deleteCategoryData(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);

                if (mDbList.size() > 0) {
                    if (!(mDbList.size() == 5)) {

                        //check whether the city already exists in the db
                        int index = -1;
                        for (int i = 0; i < mDbList.size(); i++) {
                            CountryModel listModel = (CountryModel) ExJsonUtil.convertJsonToModel(mDbList.get(i).getData(), CountryModel.class);
                            if (listModel.getCityID().equals(model.getCityID())) {
                                index = i;
                                break;
                            }
                        }
                        // With fewer than 5 rows, an existing copy of the city is removed before
                        // it is re-added at the end. For example, [A,B] with A picked becomes
                        // [B,A].
                        if (index != -1) {
                            mDbList.remove(index);
                        }

                        TableExplore tableRecentCity = new TableExplore();
                        tableRecentCity.setCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                        String data = ExJsonUtil.convertModelToJson(model);
                        tableRecentCity.setData(data);
                        mDbList.add(tableRecentCity);

                        ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "mDbList.size() < 5 " + mDbList.size());

                        ExDbClient.getInstance(ExploreCitySearchActivity.this).getAppDatabase().tableExploreDao().insert(mDbList);
                    } else {
                        //list is full: drop the matching city, otherwise the oldest one
                        int index = 0;
                        for (int i = 0; i < mDbList.size(); i++) {
                            CountryModel listModel = (CountryModel) ExJsonUtil.convertJsonToModel(mDbList.get(i).getData(), CountryModel.class);
                            if (listModel.getCityID().equals(model.getCityID())) {
                                index = i;
                                break;
                            }
                        }
                        mDbList.remove(index);

                        TableExplore tableSearchKey = new TableExplore();
                        tableSearchKey.setCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                        String data = ExJsonUtil.convertModelToJson(model);
                        tableSearchKey.setData(data);
                        mDbList.add(tableSearchKey);

                        ExLog.ShowELog(ExploreCitySearchActivity.class.getSimpleName(), "mDbList.size() == 5 " + mDbList.size());

                        ExDbClient.getInstance(ExploreCitySearchActivity.this).getAppDatabase().tableExploreDao().insert(mDbList);

                    }
                } else {
                    // No recent rows yet, so the chosen city is stored as the only entry.
                    TableExplore tableSearchKey = new TableExplore();
                    tableSearchKey.setCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                    String data = ExJsonUtil.convertModelToJson(model);
                    tableSearchKey.setData(data);
                    ExDbClient.getInstance(ExploreCitySearchActivity.this).getAppDatabase().tableExploreDao().insert(tableSearchKey);
                }

                // The result is sent only after the database writes have run, on the UI thread,
                // because it finishes the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendResultBack(model);
                    }
                });

            }
        });
    }


    /**
     * Returns the chosen city through setResult with RESULT_OK and closes the screen. The caller
     * reads the extras under the keys "lat", "long", "cityName", "cityCountry", "cityId",
     * "countryCode", "Hotel_CityId" and "Currency".
     */
    public void sendResultBack(CountryModel cityAreaType) {

        // Hides the keyboard before finishing so it does not stay open over the calling screen.
        ExCommonMethods.hideKeyboard(this);

        String latitude = cityAreaType.getLatitude();
        String longitude = cityAreaType.getLongitude();

        Intent intent = new Intent();
        intent.putExtra("lat", latitude);
        intent.putExtra("long", longitude);
        intent.putExtra("cityName", cityAreaType.getCity_Name());
        intent.putExtra("cityCountry", cityAreaType.getCityCountry());
        intent.putExtra("cityId", cityAreaType.getCityID());
        intent.putExtra("countryCode", cityAreaType.getCountryCode());
        intent.putExtra("Hotel_CityId", cityAreaType.getHotel_CityId());
        intent.putExtra("Currency", cityAreaType.getCurrency());


        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Removes only the first direct child that is a LinearLayout. The recent/popular block is
     * inserted at index 0, so it is that child whenever it is present. The RecyclerView is not a
     * LinearLayout, so it is never removed here.
     */
    public void clearRecentPopularView() {
        try {
            View match = null;

            for (int i = 0; i < linExploreCity.getChildCount(); i++) {
                View child = linExploreCity.getChildAt(i);
                if (child instanceof LinearLayout) {
                    match = linExploreCity.getChildAt(i);
                    break;
                }

            }

            if (match != null) {
                linExploreCity.removeView(match);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Re-applies every colour on each resume, so a dark-mode change made elsewhere takes effect on
     * return. The search box background is tinted with an SRC_ATOP colour filter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            (findViewById(R.id.RR_base_toolBar)).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            (findViewById(R.id.linExploreMain)).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            (findViewById(R.id.linExploreCity)).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));

            (findViewById(R.id.relSearchV1).getBackground()).setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color), PorterDuff.Mode.SRC_ATOP);
            editExploreSearchKey.setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            editExploreSearchKey.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_msg_center)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_title));
            img_search_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_search_icon_new);
            img_search_cancel_placeholder.setImageResource(com.lorrenia.resources.R.drawable.cross_white);

            ((AppCompatImageView) findViewById(R.id.img_search_placeholder)).setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.dark_mode_text_main_color), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(R.id.img_toolbar_msg_back)).setColorFilter(ContextCompat.getColor(ExploreCitySearchActivity.this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));

        } else {
            (findViewById(R.id.RR_base_toolBar)).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            (findViewById(R.id.linExploreMain)).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            (findViewById(R.id.linExploreCity)).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));

            (findViewById(R.id.relSearchV1).getBackground()).setColorFilter(Color.parseColor("#EEEEEF"), PorterDuff.Mode.SRC_ATOP);


            // In light mode the icon filters are cleared instead of tinted, restoring the
            // drawables' own colours.
            editExploreSearchKey.setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            editExploreSearchKey.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_msg_center)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_title));
            img_search_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_search_icon_new);
            img_search_cancel_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_cancel_icon_new);
            img_search_placeholder.clearColorFilter();
            ((ImageView) findViewById(R.id.img_toolbar_msg_back)).clearColorFilter();
        }
    }

    /**
     * Cancelling the timer stops a pending search from firing after the activity is gone, and it
     * ends the timer's thread.
     */
    @Override
    protected void onDestroy() {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
        }
        super.onDestroy();
    }
}
