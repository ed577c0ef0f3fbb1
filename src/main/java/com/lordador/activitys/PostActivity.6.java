package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.models.DataScrollModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.DataService;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.network.Volley.UserRequestApi;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class PostActivity extends BaseActivity implements View.OnClickListener {
    private TwitterLoginButton buttonTwitterLogin;
    DataService dataService;
    private FeedsModel feedsModel;
    TextView lblSearchResult;
    LinearLayout linearLayoutSearchView;
    LinearLayout llSearchView;
    private Activity mContext;
    String mSearchKeywords;
    SwipeRefreshLayout mySwipeRefreshLayout;
    String sCityCode;
    String sCountryCode;
    String sKudosRequestToken;
    String sMonthYearSearch;
    String sMonthYearSearchType;
    String sPlaceId;
    String sUserRequestToken;
    String screenType;
    int mFirstVisibleItemPosition = 0;
    boolean isApplyFilter = false;
    private String postID = "";
    Intent mIntent = null;

    public void initView() {
        // A fresh FeedsModel replaces any previous one each time the views are initialised.
        feedsModel = new FeedsModel();
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        lblSearchResult = (TextView) findViewById(R.id.lblPostResult);
        llSearchView = (LinearLayout) findViewById(R.id.searchView);
        findViewById(R.id.img_toolbar_back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When scrolled down the list, back scrolls up instead of leaving the screen
                if (mFirstVisibleItemPosition > 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DataScrollModel dataScrollModel = new DataScrollModel();
                                dataScrollModel.dataScrollType = "1";
                                dataService.getDataScrollEventHandler().dispatchEvent(dataScrollModel);
                            } catch (Exception e) {
                            }
                        }
                    }, 50);
                } else {
                    onBackPressed();
                }
            }
        });
        // This screen has no toolbar search, so the search icon is hidden.
        findViewById(R.id.IMG_TB_search).setVisibility(View.GONE);
        buttonTwitterLogin = findViewById(R.id.buttonTwitterLogin);
    }

    private void requestWallSearch(String keyword, int position, String type) {
        if (CheckInternet.isNetwork(context)) {
            // Blank or whitespace-only keywords send nothing and leave the loader state untouched.
            // Only the no-network path resets the loader and the refresh spinner.
            if (keyword.trim().length() > 0) {
                showContentPlaceholderAnimation(true);
                // The position and type parameters are not passed on; the search is always
                // requested with the fixed values 1 and 1.
                UserRequestApi.getInstance().requestWallLorreniaSearch(mContext, keyword, 1, 1, UserRequestApi.API_TAG_WALL_SEARCH, responseListener);
            }
        } else {
            // Offline, the user gets a toast, and both the list loader and the pull-to-refresh
            // spinner are stopped so neither keeps spinning.
            ExToast.Smsg(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
            hideRecyclerViewLoader();
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void callApiOnDemand(int position) {
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        // Dispatch is keyed on the INTENT_DATA1 extra, matched case-insensitively, and the first
        // matching branch wins. A missing extra leaves screenType null and this call throws. A
        // value that matches no branch issues no request.
        if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_NOTIFICATION)) {
            // Every request is posted 180 ms later on a Handler created on the calling thread. The
            // lambdas read fields such as sUserRequestToken and postID when they run, not when
            // they are scheduled, so changes made in between are picked up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostApi(postID);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
            // Once a filter is applied, the user token and month/year come from the filter state
            // instead of the intent. Re-reading the intent here would overwrite the filtered
            // values on every page load.
            if (!isApplyFilter) {
                sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
                sMonthYearSearch = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostMilesSummeryPostLisApi(position, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_KUDOS_SUMMERY)) {
            // Kudos summary reads the user token from INTENT_DATA3 and the kudos token from
            // INTENT_DATA4 on every call. Any value set elsewhere is replaced.
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sKudosRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostKudosSummeryApi(position, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_PLACE_SUMMERY)) {
            // Place summary reads the place id from INTENT_DATA4, the same key the kudos summary
            // uses for its own token.
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sPlaceId = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostPlaceSummeryApi(position, sUserRequestToken, sPlaceId);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
            sPlaceId = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPopularExpExplurgesApi(position, sPlaceId);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    apiProfilePost(sUserRequestToken, position);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) || screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)) {
            // The country/city branch shares one request, told apart by filterType. It is "0" for
            // the country summary and "1" for the city summary.
            String filterType = screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) ? "0" : "1";
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCountryCitySummeryPostApi(sUserRequestToken, sCountryCode, sCityCode, filterType, position);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.keywordTagSearch.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The position is sent to the keyword/tag list request as a string, e.g. page
                    // 3 becomes "3".
                    getKeywordTagListApi(mSearchKeywords, position + "");
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wallSearchHashTag.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getKeywordTagListApi(mSearchKeywords, position + "");
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPopularExpExplurgesApi(position, sPlaceId);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.kudosDetails.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSpreadPostListApi(position, postID, sUserRequestToken);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    apiProfilePost(sUserRequestToken, position);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getContinentsSummeryPostApi(sUserRequestToken, sCountryCode, position);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_FELLOW_SUMMERY)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostKudosSummeryApi(position, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString())) {
            // Memory lane hides linearLayoutSearchView before the request. That field must already
            // be bound, otherwise this branch throws before the post id is read.
            linearLayoutSearchView.setVisibility(View.GONE);
            // The post id for memory lane comes from INTENT_DATA2 and replaces any earlier postID
            // before the delayed request reads it.
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserRequestApi.getInstance().postMemorySearchDetailsApi(position, postID, ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT, responseListener);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_SPREAD_LORRENIA_SUMMERY)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSpreadPostListApi(position, postID, sUserRequestToken);
                }
            }, 180);
        }
    }

}
