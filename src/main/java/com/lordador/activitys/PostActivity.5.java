package com.lordador.activitys;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.network.Volley.UserRequestApi;

import java.util.ArrayList;

/**
 * A single feed screen whose content, toolbar and first request depend on the screen type passed
 * in the launching intent. It also handles paged loading rows and debounced search.
 */
public class PostActivity extends BaseActivity implements View.OnClickListener {
    public MyDialog myDialog;

    ArrayList<com.lorrenia.models_module.FeedsModel> feedsList;
    WallAdapter mRecycaleAdapter;

    TextView lblSearchResult;
    LinearLayout linearLayoutSearchView;

    String screenType;
    private String postID = "";
    String sUserRequestToken, sUserRequestProfileImage, sCountryCode, sCityCode, sKudosRequestToken, sToolbarTitle, sPlaceId, sMonthYearSearch, sMonthYearSearchType;
    String mSearchKeywords;
    /**
     * Paging starts at 1, and most branches reset it to 1 before their first request.
     */
    int pageHome = 1;
    /**
     * Holds the count as a string and stays "0" until a profile post screen supplies one.
     */
    String mTotalLorreniaCountAsPrevius = "0";
    Intent mIntent = null;
    private Handler mHandler = new Handler();
    /**
     * Set while the null loading row is in feedsList. It keeps the loader from being added twice
     * or removed when it isn't there.
     */
    boolean isLoadingData = false;


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Picks the layout and the first request for this screen from screenType. Before this is
     * called, screenType, mIntent and the views it touches must all be set. Branches are checked
     * in order and the first case-insensitive match wins. An unmatched type loads nothing but
     * still hides the search view.
     */
    private void parseIntentAndCallAPIOnDemand() {
        // The notification case reads the post id from INTENT_DATA2 and loads that single post.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            linearLayoutSearchView.setVisibility(View.GONE);
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);

            findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.VISIBLE);
            findViewById(R.id.TXT_toolbar_center).setVisibility(View.GONE);
            findViewById(R.id.llToolbarSummery).setVisibility(View.GONE);


            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            showContentPlaceholderAnimation(true);
            // Every branch defers its request by 180 ms with a Handler bound to this thread's
            // looper. The call therefore runs after this method returns, not inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostApi(postID);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
            linearLayoutSearchView.setVisibility(View.GONE);
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sMonthYearSearch = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);

            // The month/year search type comes from the parcelled miles response, not from a
            // string extra.
            MilesExplurgedResponse mMilesExplurgedResponse = (MilesExplurgedResponse) mIntent.getParcelableExtra(ExIntentKeys.INTENT_DATA7);

            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);
            sMonthYearSearchType = mMilesExplurgedResponse.getRtype();

            lblSearchResult.setVisibility(View.GONE);

            initToolbarData();

            findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);

            // With no month/year filter there is nothing to label, so the result label stays
            // hidden.
            if (sMonthYearSearch == null) {
                findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
            }
            pageHome = 1;
            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostMilesSummeryPostLisApi(pageHome, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_KUDOS_SUMMERY)) {

            linearLayoutSearchView.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);


            // In the kudos summary the title extra is treated as HTML and rendered into the
            // subtitle.
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewFont) findViewById(R.id.subTitalWithUserTxt)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }
            // This call also receives a null title when the extra is absent.
            setToolbarTitle(sToolbarTitle);
            findViewById(R.id.subTitalWithUserPic).setVisibility(View.VISIBLE);


            lblSearchResult.setVisibility(View.GONE);
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sKudosRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);
            ExLog.ShowELog("UserPic", "POST_SCREEN_KUDOS_SUMMERY User pic : " + sUserRequestProfileImage);

            pageHome = 1;
            showContentPlaceholderAnimation(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostKudosSummeryApi(pageHome, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_PLACE_SUMMERY)) {
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            linearLayoutSearchView.setVisibility(View.VISIBLE);
            if (sToolbarTitle != null) {
                lblSearchResult.setText(sToolbarTitle);
            }
            setToolbarTitle(sToolbarTitle);
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sPlaceId = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);
            pageHome = 1;
            showContentPlaceholderAnimation(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostPlaceSummeryApi(pageHome, sUserRequestToken, sPlaceId);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.bucketList.toString())) {
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);

            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setText(sToolbarTitle);
            }

            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sPlaceId = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            pageHome = 1;

            // Unlike most branches, the bucket list starts its request without showing the
            // placeholder animation first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The bucket list reuses the place summary request with the same token and
                    // place id extras.
                    getPostPlaceSummeryApi(pageHome, sUserRequestToken, sPlaceId);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) || screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)) {
            try {
                // If the extra is absent, getStringExtra returns null and this call throws. The
                // catch below then shows the filter, the same as for any non-notification source.
                if (mIntent.getStringExtra(ExIntentKeys.INTENT_DATA11).equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                    findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            }

            // Country, city and continent screens take the user token from INTENT_DATA2. Most
            // other screens take it from INTENT_DATA3.
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sCountryCode = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sCityCode = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);

            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);


            // The search label shows the raw title text, while setToolbarTitle below receives the
            // same value.
            lblSearchResult.setText(sToolbarTitle);
            linearLayoutSearchView.setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            setToolbarTitle(sToolbarTitle);
            final String searchType;
            // Country and city summaries share one request. The type code tells them apart: "0"
            // for country, "1" for city.
            if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY)) {
                searchType = "0";
            } else {
                searchType = "1";
            }
            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageHome is not reset in this branch, so the request uses whatever page
                    // value the field already holds.
                    getCountryCitySummeryPostApi(sUserRequestToken, sCountryCode, sCityCode, searchType, pageHome);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.keywordTagSearch.toString())) {
            initPostFilter();

            mSearchKeywords = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA7);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            findViewById(R.id.llToolbarSummery).setVisibility(View.GONE);
            linearLayoutSearchView.setVisibility(View.GONE);
            pageHome = 1;
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                // The keyword and hashtag screens both load through the keyword tag request and
                // differ only in their screen type.
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }

            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page number goes to this request as a string.
                    getKeywordTagListApi(mSearchKeywords, "" + pageHome);
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wallSearchHashTag.toString())) {
            initPostFilter();

            mSearchKeywords = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA7);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            findViewById(R.id.llToolbarSummery).setVisibility(View.GONE);
            linearLayoutSearchView.setVisibility(View.GONE);
            pageHome = 1;
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }

            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getKeywordTagListApi(mSearchKeywords, "" + pageHome);
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {

            initPostFilter();

            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);

            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
            linearLayoutSearchView.setVisibility(View.GONE);
            sPlaceId = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            pageHome = 1;

            showContentPlaceholderAnimation(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Popular locations are requested by place id and page only, with no user
                    // token.
                    getPopularExpExplurgesApi(pageHome, sPlaceId);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.kudosDetails.toString())) {


            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
            linearLayoutSearchView.setVisibility(View.GONE);
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);

            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);


            lblSearchResult.setText(sToolbarTitle);
            findViewById(R.id.toolbarTitleIcon).setVisibility(View.VISIBLE);
            pageHome = 1;

            // This screen shows a progress dialog instead of the content placeholder while the
            // spread list loads.
            myDialog.ShowProgressDialog(Boolean.TRUE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSpreadPostListApi(pageHome, postID, sUserRequestToken);
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {


            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
            linearLayoutSearchView.setVisibility(View.VISIBLE);

            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);


            // The parcelled profile details are read here but not used further in this branch.
            ProfileDetailsResponseModel profileDetailsModel = mIntent.getParcelableExtra(ExIntentKeys.INTENT_DATA7);

            setToolbarTitle(sToolbarTitle);


            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            try {
                // If the extra is absent this assigns null, replacing the "0" default.
                mTotalLorreniaCountAsPrevius = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA8);
            } catch (Exception e) {
            }

            pageHome = 1;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    apiProfilePost(sUserRequestToken, pageHome);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);

            linearLayoutSearchView.setVisibility(View.GONE);

            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sCountryCode = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sCityCode = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);

            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);


            lblSearchResult.setText(sToolbarTitle);
            setToolbarTitle(sToolbarTitle);
            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getContinentsSummeryPostApi(sUserRequestToken, sCountryCode, pageHome);
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_FELLOW_SUMMERY)) {
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);

            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }


            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sKudosRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);

            pageHome = 1;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fellow summary reuses the kudos summary request, with INTENT_DATA4 as
                    // the second token.
                    getPostKudosSummeryApi(pageHome, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString())) {
            linearLayoutSearchView.setVisibility(View.GONE);
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);

            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }
            pageHome = 1;
            showContentPlaceholderAnimation(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Memory lane calls the request object directly with the post id and passes
                    // the shared responseListener to handle the result.
                    UserRequestApi.getInstance().postMemorySearchDetailsApi(pageHome, (postID), ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT, responseListener);

                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_SPREAD_LORRENIA_SUMMERY)) {


            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // pageHome is not reset here either, so the current field value is sent.
                    getSpreadPostListApi(pageHome, postID, sUserRequestToken);

                }
            }, 180);


        }

        // This runs after every branch, so the search view always ends up hidden, whatever
        // visibility a branch set for it above.
        linearLayoutSearchView.setVisibility(View.GONE);
    }


    private void showRecyclerViewLoader() {
        // A null entry at the end of the feed list is the loading row. The loading flag and the
        // non-empty check keep at most one such row, and none on an empty list.
        if (!isLoadingData && feedsList.size() > 0) {
            MyLog.ShowELog("isLoadingData", "showRecyclerViewLoader");
            isLoadingData = true;
            feedsList.add(null);
            mRecycaleAdapter.notifyItemInserted(feedsList.size() - 1);

        }
    }

    public void hideRecyclerViewLoader() {
        if (isLoadingData && feedsList.size() > 0) {
            MyLog.ShowELog("isLoadingData", "hideRecyclerViewLoader");


            isLoadingData = false;
            // This removes the last item on the assumption that it is the null loading row added
            // by showRecyclerViewLoader. The loading flag guards that assumption.
            feedsList.remove(feedsList.size() - 1);


        }
    }


    /**
     * Search requests are debounced: a request fires only once 600 ms pass with no newer call. The
     * page number and text are captured at call time.
     */
    private void searchUserByKeyHandler(final String sSearchedText, final int pSearchPageNo, int searchIndex) {
        // Dropping every pending callback first means only the last call within 600 ms reaches the
        // search request. Each new keystroke restarts the wait.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The search is always sent with a fixed "1" as its last argument. The searchIndex
                // parameter is not passed on.
                requestWallSearch(sSearchedText, pSearchPageNo, "1");
            }
        }, 600);
    }
}
