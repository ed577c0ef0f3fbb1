/*
 * Lets the user pick a city from three sources: recently chosen cities kept in the local database,
 * a popular-cities list passed in the launching intent, or server search results for the text
 * typed in the search box. onCreate builds the container views. showRecentCityView then loads
 * stored rows on a background executor and shows the recent and popular lists on the UI thread.
 * Typing schedules a debounced search whose reply lands in responseListener. The same listener
 * also takes the "recent" and "normal" tags given to the two adapters: it moves or adds the chosen
 * city in recentCityMap, rewrites the stored rows to match, and sendResultBack returns the city to
 * the caller and closes the screen.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableExplore;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.exploremod.R;
import com.lorrenia.exploremod.adapters.ExploreCityAdapter;
import com.lorrenia.models_module.CountryApiModel;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExResUtils;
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

@Deprecated
public class ExploreCityActivity extends AppCompatActivity {
    private RecyclerView recyclerCityView, recyclerRecentCityView;
    private EditTextFont editExploreSearchKey;
    private AppCompatImageView img_search_cancel_placeholder;
    private ExploreCityAdapter exploreCityAdapter, exploreRecentCityAdapter;
    /**
     * The list shown by recyclerCityView holds either the popular cities from the intent or the
     * latest search results, whichever was set last. A "normal" tap is looked up here by position,
     * so this must stay the same list the current adapter displays.
     */
    List<CountryModel> cityList;
    /**
     * Created once in the constructor and then cleared and refilled in place, so the "recent" tap
     * handler and every recent adapter work on the same list object.
     */
    List<CountryModel> recentCityList;
    /**
     * The pending debounce timer. It stays null until the first non-empty search text, each new
     * change replaces it, and onDestroy cancels it.
     */
    private Timer mApplyDelayer;
    View emptyCityView;
    private TextViewBoldFont txtPopularCitiesHeading,txtRecentCitiesHeading;
    private LinearLayout linExploreCity;
    /**
     * Maps a city ID to that city's JSON. LinkedHashMap keeps insertion order, and that order is
     * the order in which rows are written back to the database when a chosen city is already
     * stored.
     */
    private Map<String, String> recentCityMap = new LinkedHashMap<>();


    /**
     * cityList starts null and is set only by showPopularCities or by a successful search reply.
     */
    public ExploreCityActivity() {
        recentCityList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_city);

        ImageView imagBack = findViewById(R.id.img_toolbar_msg_back);
        imagBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linExploreCity = findViewById(R.id.linExploreCity);
        // The padding here and on the views below is in raw pixels; only the empty view's top
        // margin goes through ExResUtils.dpToPx.
        linExploreCity.setPadding(50, 0, 50, 50);

        // Inflated without a parent, so the view has no layout params until addView gives it
        // LinearLayout params. That is why the cast on its params further down works only after
        // this add. The view starts hidden and is shown when a list comes back empty.
        emptyCityView = getLayoutInflater().inflate(R.layout.explore_city_search_empty_view, null);
        linExploreCity.addView(emptyCityView);
        emptyCityView.setVisibility(View.GONE);

        // The params object is changed in place before the first layout pass, so the 100 dp top
        // margin takes effect without another setLayoutParams call.
        LinearLayout.LayoutParams paramsEmpty = (LinearLayout.LayoutParams) emptyCityView.getLayoutParams();
        paramsEmpty.setMargins(0, ExResUtils.dpToPx(this, 100), 0, 0);

        // Dark mode is read only once here for these labels; onResume does not recolour them.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            TextViewFont txSer = findViewById(R.id.expCityEmptylabel1);
            txSer.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            TextViewFont txSec = findViewById(R.id.expCityEmptylabel2);
            txSec.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        } else {
            TextViewFont txSer = findViewById(R.id.expCityEmptylabel1);
            txSer.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

            TextViewFont txSec = findViewById(R.id.expCityEmptylabel2);
            txSec.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
        }

        // The popular heading and recyclerCityView are appended after the empty view. The recent
        // heading and list are later inserted at indexes 0 and 1, above all of these.
        txtPopularCitiesHeading = new TextViewBoldFont(this);
        txtPopularCitiesHeading.setText("Popular Cities");
        txtPopularCitiesHeading.setTextColor(Color.BLACK);
        txtPopularCitiesHeading.setTextSize(17);
        txtPopularCitiesHeading.setPadding(20, 15, 0, 15);
        linExploreCity.addView(txtPopularCitiesHeading);
        LinearLayout.LayoutParams paramsHeading = (LinearLayout.LayoutParams) txtPopularCitiesHeading.getLayoutParams();
        paramsHeading.setMargins(0, 50, 0, 0);

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            txtPopularCitiesHeading.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            txtPopularCitiesHeading.setBackgroundColor(Color.parseColor("#323B43"));
        } else {
            txtPopularCitiesHeading.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            txtPopularCitiesHeading.setBackgroundColor(Color.parseColor("#E5E5EA"));
        }

        // Width fills the container and height wraps the rows. LinearLayout converts these
        // RelativeLayout params into its own kind when the view is added.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        recyclerCityView = new RecyclerView(this);
        recyclerCityView.setLayoutParams(params);
        recyclerCityView.setNestedScrollingEnabled(false);

        recyclerCityView.setPadding(20, 0, 0, 0);

        recyclerCityView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        linExploreCity.addView(recyclerCityView);

        editExploreSearchKey = findViewById(R.id.editExploreSearchKey);
        img_search_cancel_placeholder = findViewById(R.id.img_search_cancel_placeholder);
        img_search_cancel_placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty value, which brings back
                // the recent and popular lists and hides this button.
                editExploreSearchKey.setText("");
            }
        });

        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so the box stays
        // blank. The text is set before the watcher is attached below. A passed-in value therefore
        // shows in the box and reveals the cancel button, but sends no search until the text
        // changes again.
        try {
            String searchValue = getIntent().getStringExtra("searchValue");
            ExLog.ShowELog(ExploreCityActivity.class.getSimpleName(), "searchValue " + searchValue);
            if (!TextUtils.isEmpty(searchValue)) {
                editExploreSearchKey.setText(searchValue);
                img_search_cancel_placeholder.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        // The recent list loads asynchronously; popular cities are shown once the recent rows
        // have been read, or once the text is cleared.
        showRecentCityView();

        editExploreSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable searchKey) {
                // Example: deleting the last character of "Par" lands here. The popular list is
                // rebuilt at once, then rebuilt again when the recent rows finish loading, because
                // showRecentCityView also ends in showPopularCities.
                if (TextUtils.isEmpty(searchKey.toString())) {
                    txtPopularCitiesHeading.setVisibility(View.VISIBLE);
                    img_search_cancel_placeholder.setVisibility(View.INVISIBLE);
                    showRecentCityView();
                    showPopularCities();
                } else {
                    // Any non-empty text hides the popular heading straight away. The list below
                    // keeps its old rows until a search reply replaces them.
                    txtPopularCitiesHeading.setVisibility(View.GONE);
                    img_search_cancel_placeholder.setVisibility(View.VISIBLE);
                    scheduleApiCall(searchKey.toString());
                }
            }
        });
    }

    /**
     * Reads stored recent cities off the UI thread, then rebuilds the recent heading and list on
     * the UI thread and finally shows the popular cities. A database failure is swallowed, and in
     * that case this call refreshes neither list.
     */
    public void showRecentCityView() {

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            public void run() {
                try {

                    // Rows arrive in whatever order getDataByCategory returns, and that order
                    // becomes the order of both the map and the recent list.
                    List<TableExplore> exploreCityTags = ExDbClient.getInstance(ExploreCityActivity.this).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                    // With no stored rows, the existing recent views and lists are left as they
                    // are and only the popular cities are shown.
                    if (exploreCityTags.size() > 0) {
                        // The map and list are cleared before reloading so repeated calls do not
                        // duplicate entries; the list the adapter shows is refilled on the UI
                        // thread. A row that fails to parse is skipped, and the rows after it
                        // still load.
                        final List<CountryModel> loadedCities = new ArrayList<>();
                        // Cleared on the executor thread before refilling.
                        recentCityMap.clear();
                        for (int i = 0; i < exploreCityTags.size(); i++) {
                            try {
                                CountryModel cityReadModel = (CountryModel) ExJsonUtil.convertJsonToModel(exploreCityTags.get(i).getData(), CountryModel.class);
                                // Two rows with the same city ID leave one map entry, holding the
                                // later JSON, but both cities are added to loadedCities and so
                                // appear twice in the recent list.
                                recentCityMap.put(cityReadModel.getCityID(), ExJsonUtil.convertModelToJson(cityReadModel));
                                loadedCities.add(cityReadModel);
                            } catch (Exception e) {

                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // On the first load both fields are still null, and the
                                    // wrapper keeps that case from stopping the rebuild. On later
                                    // loads this drops the old heading and list before new ones
                                    // are created.
                                    linExploreCity.removeView(txtRecentCitiesHeading);
                                    linExploreCity.removeView(recyclerRecentCityView);
                                } catch (Exception e) {

                                }
                                txtRecentCitiesHeading = new TextViewBoldFont(ExploreCityActivity.this);
                                txtRecentCitiesHeading.setText("Recent");
                                txtRecentCitiesHeading.setTextColor(Color.BLACK);
                                txtRecentCitiesHeading.setTextSize(17);
                                txtRecentCitiesHeading.setPadding(20, 15, 0, 15);
                                // Index 0 puts the heading above every other child of
                                // linExploreCity, and the list goes at index 1, directly under it.
                                linExploreCity.addView(txtRecentCitiesHeading, 0);
                                LinearLayout.LayoutParams paramsHeading = (LinearLayout.LayoutParams) txtRecentCitiesHeading.getLayoutParams();
                                paramsHeading.setMargins(0, 50, 0, 0);

                                if (ExSession.getInstance(ExploreCityActivity.this).isScreenDarkMode()) {
                                    txtRecentCitiesHeading.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                                    txtRecentCitiesHeading.setBackgroundColor(Color.parseColor("#323B43"));
                                } else {
                                    txtRecentCitiesHeading.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                                    txtRecentCitiesHeading.setBackgroundColor(Color.parseColor("#E5E5EA"));
                                }

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 0, 0, 0);
                                recyclerRecentCityView = new RecyclerView(ExploreCityActivity.this);
                                recyclerRecentCityView.setLayoutParams(params);
                                recyclerRecentCityView.setNestedScrollingEnabled(false);
                                recyclerRecentCityView.setPadding(20, 0, 0, 0);


                                recyclerRecentCityView.setLayoutManager(new LinearLayoutManager(ExploreCityActivity.this, LinearLayoutManager.VERTICAL, false));

                                linExploreCity.addView(recyclerRecentCityView, 1);

                                // Refilled here on the UI thread rather than on the executor, so
                                // the list changes together with the new adapter that displays it.
                                recentCityList.clear();
                                recentCityList.addAll(loadedCities);
                                exploreRecentCityAdapter = new ExploreCityAdapter(ExploreCityActivity.this, ExploreCityActivity.this, editExploreSearchKey, responseListener, recentCityList, "recent");
                                recyclerRecentCityView.setAdapter(exploreRecentCityAdapter);
                                // The popular list is shown only after the recent views exist, so
                                // recent always sits above popular in this path.
                                showPopularCities();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPopularCities();
                            }
                        });
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colours are reapplied on every resume from the session's dark mode flag. The search
        // field background is tinted with a colour filter over its existing drawable. The back
        // icon gets its tint only in the dark branch.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.linExploreCity).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.relSearchV1).getBackground().setColorFilter(Color.parseColor("#323B43"), PorterDuff.Mode.SRC_ATOP);
            editExploreSearchKey.setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            editExploreSearchKey.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            TextViewFont txTitle = findViewById(R.id.TXT_toolbar_msg_center);
            txTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            ImageView imagBack = findViewById(R.id.img_toolbar_msg_back);
            imagBack.setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));

        } else {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.linExploreCity).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.relSearchV1).getBackground().setColorFilter(Color.parseColor("#EEEEEF"), PorterDuff.Mode.SRC_ATOP);
            editExploreSearchKey.setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            editExploreSearchKey.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            TextViewFont txTitle = findViewById(R.id.TXT_toolbar_msg_center);
            txTitle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));

        }
		
    }

    // Debounces typing so the search request only fires after the user pauses.
    private void scheduleApiCall(final String search) {
        // Cancelling and purging the old timer drops its pending search, and a new Timer thread is
        // made for each change. Example: typing "P", "Pa" and "Par" less than 600 ms apart cancels
        // the two earlier tasks, so only "Par" is searched, 600 ms after the last keystroke.
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, not the UI thread. The page is always 1 from
                // here.
                apiCallCityCountrySearch(search, 1);
            }
        }, 600);
    }


    /**
     * Empty text or no network means no request is sent, and the views keep whatever they last
     * showed.
     */
    private void apiCallCityCountrySearch(String search, int page) {

        if (!TextUtils.isEmpty(search)) {
            if (ExCheckInternet.isNetwork(this)) {
                ExploreLibrary.myExploreLib.getExploreCityDataOnSearch(this, search, page, responseListener);
            }
        }
    }

    /**
     * Shared by the search request and both adapters; the tag decides which of the three cases
     * runs.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            if (tag.equals(ExApiUrls.API_CITY_COUNTRY_RESULT_TAG)) {
                // A reply that fails to parse is swallowed, and the views keep their current
                // state.
                try {
                    CountryApiModel countryList = (CountryApiModel) ExJsonUtil.convertJsonToModel(response, CountryApiModel.class);
                    // A false status shows the empty state whatever text is in the box, without
                    // checking the keyword.
                    if (countryList.getStatus()) {
                        // Replies for text the user has since changed are dropped. Example: a
                        // reply for "Lon" that arrives after the box reads "Lond" changes nothing;
                        // only the reply for "Lond" updates the list.
                        if (countryList.getSearch_Keywords().equals(editExploreSearchKey.getText().toString())) {
                            cityList = countryList.getCountryModels();
                            ExLog.ShowELog(ExploreCityActivity.class.getSimpleName(), cityList.size() + "");
                            // The results replace cityList and get a new "normal" adapter. Later
                            // "normal" taps therefore index into these results, not into the
                            // popular list.
                            if (cityList.size() > 0) {

                                recyclerCityView.setVisibility(View.VISIBLE);
                                txtPopularCitiesHeading.setVisibility(View.GONE);
                                emptyCityView.setVisibility(View.GONE);
                                exploreCityAdapter = new ExploreCityAdapter(ExploreCityActivity.this, ExploreCityActivity.this, editExploreSearchKey, responseListener, cityList, "normal");
                                recyclerCityView.setAdapter(exploreCityAdapter);
                            } else {
                                txtPopularCitiesHeading.setVisibility(View.GONE);
                                emptyCityView.setVisibility(View.VISIBLE);
                                recyclerCityView.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        txtPopularCitiesHeading.setVisibility(View.GONE);
                        emptyCityView.setVisibility(View.VISIBLE);
                        recyclerCityView.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                }
            } else if (tag.equals("recent")) {
                // for adapter clicks, response carries the position of the tapped city
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    public void run() {
                        try {
                            // The position is parsed from the response string. An index outside
                            // recentCityList throws and is swallowed, so nothing is saved and the
                            // screen stays open.
                            CountryModel cityModel = recentCityList.get(Integer.parseInt(response));

                            String convertedCity = ExJsonUtil.convertModelToJson(cityModel);
                            // For a city already stored, removing and re-putting moves its key to
                            // the end of the LinkedHashMap, and the list gets the same move.
                            // Example: with map order A, B, C, tapping B gives A, C, B.
                            if (recentCityMap.get(cityModel.getCityID()) != null) {
                                recentCityMap.remove(cityModel.getCityID());
                                recentCityList.remove(cityModel);

                                recentCityMap.put(cityModel.getCityID(), convertedCity);
                                recentCityList.add(cityModel);
                                // Every recent row is deleted and all map values are inserted
                                // again in map order, so the stored rows match the new order.
                                ExDbClient.getInstance(ExploreCityActivity.this).getAppDatabase().tableExploreDao().deleteCategoryData(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);

                                List<TableExplore> explorePlaces = new ArrayList<>();
                                for (Map.Entry<String, String> entry : recentCityMap.entrySet()) {
                                    TableExplore tableExplore = new TableExplore();
                                    tableExplore.setCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                                    tableExplore.setData(entry.getValue());
                                    explorePlaces.add(tableExplore);
                                }

                                ExDbClient.getInstance(ExploreCityActivity.this).getAppDatabase().tableExploreDao().insert(explorePlaces);
                            } else {
                                // A city not yet stored becomes a single appended row, and
                                // existing rows are untouched.
                                TableExplore explorePlaces = new TableExplore();
                                explorePlaces.setCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                                explorePlaces.setData(convertedCity);
                                ExDbClient.getInstance(ExploreCityActivity.this).getAppDatabase().tableExploreDao().insert(explorePlaces);

                                recentCityMap.put(cityModel.getCityID(), convertedCity);
                                recentCityList.add(cityModel);
                            }

                            // Reached only when the database writes above did not throw; any
                            // exception before this point leaves the screen open with no result.
                            sendResultBack(cityModel);
                        } catch (Exception e) {
                        }
                    }
                });

            } else if (tag.equals("normal")) {
                // Follows the same steps as the recent branch, except that only recentCityMap and
                // the stored rows change; recentCityList is left as it is.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    public void run() {
                        try {
                            // The position indexes cityList, which holds either the popular cities
                            // or the latest search results, matching whichever "normal" adapter is
                            // on screen.
                            CountryModel cityModel = cityList.get(Integer.parseInt(response));
                            String convertedCity = ExJsonUtil.convertModelToJson(cityModel);
                            // Example: a search result whose city ID is already in the map moves
                            // to the end of the stored order, and its JSON from this result
                            // replaces the old value.
                            if (recentCityMap.get(cityModel.getCityID()) != null) {
                                recentCityMap.remove(cityModel.getCityID());
                                recentCityMap.put(cityModel.getCityID(), convertedCity);
                                ExDbClient.getInstance(ExploreCityActivity.this).getAppDatabase().tableExploreDao().deleteCategoryData(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);

                                List<TableExplore> explorePlaces = new ArrayList<>();
                                for (Map.Entry<String, String> entry : recentCityMap.entrySet()) {
                                    TableExplore tableExplore = new TableExplore();
                                    tableExplore.setCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                                    tableExplore.setData(entry.getValue());
                                    explorePlaces.add(tableExplore);
                                }

                                ExDbClient.getInstance(ExploreCityActivity.this).getAppDatabase().tableExploreDao().insert(explorePlaces);
                            } else {
                                TableExplore explorePlaces = new TableExplore();
                                explorePlaces.setCategory(CommonDao.DB_EXPLORE_CITIES_RECENT_LIST);
                                explorePlaces.setData(convertedCity);
                                ExDbClient.getInstance(ExploreCityActivity.this).getAppDatabase().tableExploreDao().insert(explorePlaces);
                                recentCityMap.put(cityModel.getCityID(), convertedCity);
                            }

                            sendResultBack(cityModel);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }

        // Errors for any tag are ignored, and the views and lists stay as they were.
        @Override
        public void getResponseError(String error, String tag) {

        }
    };


    /**
     * Stops a pending debounced search so that no request is sent after the screen is destroyed. A
     * task that has already started is not interrupted.
     */
    @Override
    protected void onDestroy() {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds recyclerCityView from the "explorePopularPlacesList" intent extra on every call,
     * replacing any search results on screen. An extra that does not parse as a JSON array throws;
     * the error is logged and the views are left unchanged.
     */
    private void showPopularCities() {
        try {
            JSONArray explorePopularPlaces = new JSONArray(getIntent().getStringExtra("explorePopularPlacesList"));
            if (explorePopularPlaces.length() > 0) {
                txtPopularCitiesHeading.setVisibility(View.VISIBLE);
                emptyCityView.setVisibility(View.GONE);
                recyclerCityView.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<CountryModel>>() {
                }.getType();
                // The string concatenation turns the JSONArray back into JSON text, which Gson
                // reads as an ArrayList of CountryModel.
                cityList = gson.fromJson("" + explorePopularPlaces, listType);
                ExLog.ShowELog(ExploreCityActivity.class.getSimpleName(), cityList.size() + "");
                ExploreCityAdapter adapter = new ExploreCityAdapter(ExploreCityActivity.this, ExploreCityActivity.this, editExploreSearchKey, responseListener, cityList, "normal");
                exploreCityAdapter = adapter;
                recyclerCityView.setAdapter(exploreCityAdapter);
            } else {
                // An empty array shows the empty state and hides both the heading and the list.
                txtPopularCitiesHeading.setVisibility(View.GONE);
                emptyCityView.setVisibility(View.VISIBLE);
                recyclerCityView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ExLog.ShowELog(ExploreCityActivity.class.getSimpleName(), ex.toString());
        }
    }


    /**
     * Returns the city with RESULT_OK as the string extras "lat", "long", "cityName", "cityId" and
     * "countryCode", then closes the activity. Both tap branches call this from the executor
     * thread after their database writes.
     */
    public void sendResultBack(CountryModel countryModel) {
        String lat = countryModel.getLatitude(), lng = countryModel.getLongitude();
        Intent intent = new Intent();
        intent.putExtra("lat", lat);
        intent.putExtra("long", lng);
        intent.putExtra("cityName", countryModel.getCity_Name());
        intent.putExtra("cityId", countryModel.getCityID());
        intent.putExtra("countryCode", countryModel.getCountryCode());
        setResult(RESULT_OK, intent);
        finish();
    }

}
