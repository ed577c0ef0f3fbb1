package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.SocialShare.SocialJson;
import com.lordador.SocialShare.SocialShare;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MySingltonClass;
import com.lordador.Wall.adapter.WallAdapter;
import com.facebook.CallbackManager;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends BaseActivity implements View.OnClickListener {


    public String screenTypeId = ExResUtils.makeScreenTypeId(PostActivity.class.getSimpleName());
    public MySession mySession;
    public MyDialog myDialog;
    private Activity mContext;
    ArrayList<com.lorrenia.models_module.FeedsModel> feedsList;
    RecyclerView mRecyclerView;
    WallAdapter mRecycaleAdapter;
    String sCountryCode, sCityCode, sPlaceId, sKudosRequestToken, sMonthYearSearch, sToolbarTitle;
    String screenType;
    TextView lblSearchResult;
    public static String strFilterId = "";
    SwipeRefreshLayout mySwipeRefreshLayout;
    int mTotlePostCount;
    String alert;

    int wallHashTashSearchFilter = 2;
    private boolean isLoading = false, isRefreshing = false;
    boolean isNoMorePostAvailable = false;
    int mPageCount = 15;
    boolean isApplyFilter = false;

    int pageHome = 1;
    private TwitterLoginButton buttonTwitterLogin;


    int SELECTED_USER_POSITION = -1;
    Intent mIntent = null;

    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch-down outside the focused EditText clears focus, hides the cursor and closes the
        // soft keyboard. The event is then always passed on, so the touched view still gets it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ExIntentKeys.INTENT_REQUEST_POST_SAY) {
            updateSayKudosSpread(data);
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            myDialog.CancelProgressDialog();
            if (resultCode == Activity.RESULT_OK) {
                // The share step runs 100 ms later, after the progress dialog has been dismissed.
                // data is read inside the runnable, so it is expected to be non-null when the
                // result is OK.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String pathArray = data.getStringExtra("pathArray");
                        try {
                            JSONArray mJsonArray = new JSONArray(pathArray);
                            // Without a post text the share goes out with an empty caption, but
                            // the downloaded media are still attached.
                            if (spreadFeedsModel != null && spreadFeedsModel.getPostText() != null) {
                                SocialJson.SocialMedia(mySession, spreadFeedsModel.getPostText(), mJsonArray);
                            } else {
                                SocialJson.SocialMedia(mySession, "", mJsonArray);
                            }
                            // SPREAD_TYPE picks the network; any value other than the two spread
                            // constants shares nothing.
                            if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                                SocialShare.facebookshare(PostActivity.this, mySession);
                            } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                                SocialShare.twittershare(PostActivity.this, mySession);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        } else {
            // Any other request code is offered to the Facebook and Twitter login handlers, each
            // only if it has been created.
            if (mFbCallbackManager != null) {
                mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if (buttonTwitterLogin != null) {
                buttonTwitterLogin.onActivityResult(requestCode, resultCode, data);
            }

        }
        // Runs after the request-specific branches above, so a spread or filter result is handled
        // here whatever the earlier branch did.
        if (resultCode == RESULT_OK) {
            if (requestCode == ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
                if (CheckInternet.isNetwork(mContext)) {
                    myDialog.ShowProgressDialog(true);
                    // A completed spread reloads from the first page so the changed post shows up.
                    pageHome = 1;
                    callApiOnDemand(pageHome);
                } else {
                    // Without a network the pull-to-refresh spinner is stopped so it does not keep
                    // spinning.
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                }
            } else if (requestCode == REQUEST_PROFILE_SUMMERY_FILTTER) {/* Filtter post */
                if (ExCheckInternet.isNetwork(mContext)) {
                    if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
                        sMonthYearSearch = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                        sToolbarTitle = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE3);
                        isApplyFilter = true;
                        setToolbarTitle(sToolbarTitle);
                        // strFilterId is static, so the month/year filter is seen by every
                        // instance and stays set after this screen closes.
                        strFilterId = sMonthYearSearch;
                        // A null filter means the result was cleared, so the search-result label
                        // is hidden.
                        if (strFilterId == null) {
                            findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                        }
                        pageHome = 1;
                        refreshUI(false);
                    } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) ||
                            screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)) {
                        sCountryCode = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                        sCityCode = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE2);
                        sToolbarTitle = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE3);
                        setToolbarTitle(sToolbarTitle);
                        // Both branches do the same thing; country and city filters differ only in
                        // the codes stored above. Unlike the other filters, pageHome is not reset
                        // here.
                        if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY)) {
                            refreshUI(false);
                        } else {
                            refreshUI(false);
                        }
                    } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_KUDOS_SUMMERY)) {
                        sKudosRequestToken = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                        sToolbarTitle = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE3);
                        setToolbarTitle(sToolbarTitle);
                        pageHome = 1;
                        refreshUI(false);
                    } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_PLACE_SUMMERY)) {
                        sPlaceId = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                        sToolbarTitle = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE3);
                        setToolbarTitle(sToolbarTitle);
                        pageHome = 1;
                        refreshUI(false);
                    } else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
                        sPlaceId = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                        sCountryCode = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE2);
                        sToolbarTitle = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE3);
                        setToolbarTitle(sToolbarTitle);
                        refreshUI(false);
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            }
        }
    }

    int REQUEST_PROFILE_SUMMERY_FILTTER = 102;


    // Content Placeholder Shimmering Animation
    private ShimmerFrameLayout mShimmerViewContainer;

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    /**
     * Only the placeholder for the current dark-mode setting is shown or hidden; if the mode
     * changes between calls, the other layout keeps its old visibility.
     */
    public void showContentPlaceholderAnimation(boolean flag) {
        if (flag) {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                findViewById(R.id.layout_content_placeholder_animation_dark_mode).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            }
            mShimmerViewContainer.startShimmer();
        } else {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                findViewById(R.id.layout_content_placeholder_animation_dark_mode).setVisibility(View.GONE);
            } else {
                findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            }
            mShimmerViewContainer.stopShimmer();
        }
    }

    public void initToolbarData() {
        findViewById(R.id.subTitalWithUserPic).setVisibility(View.VISIBLE);
        lblSearchResult.setVisibility(View.GONE);
        findViewById(R.id.divider).setVisibility(View.GONE);

        HexagonImageView item_user_img = findViewById(R.id.item_user_img);
        ImageView mIcon;
        TextViewFont item_text;
        TextViewBoldFont item_textb;
        TextViewFont mTxt_subitem;
        TextView item_textc;
        TextViewBoldFont item_count;
        RelativeLayout rl_item_cantener;
        TextView txt_rightitemBottom;
        TextView txt_rightitemCenter;
        TextView txt_rightitemTop;
        mIcon = findViewById(R.id.itemIcon);
        item_text = findViewById(R.id.txtitemText);
        item_textb = findViewById(R.id.txtitemTextb);
        mTxt_subitem = findViewById(R.id.txt_subitem);
        item_textc = findViewById(R.id.txtitemCount1);
        item_count = findViewById(R.id.txtitemCount);
        rl_item_cantener = findViewById(R.id.rl_item_cantener);
        txt_rightitemBottom = findViewById(R.id.txt_rightitemBottom);
        txt_rightitemTop = findViewById(R.id.txt_rightitemTop);
        txt_rightitemCenter = findViewById(R.id.txt_rightitemCenter);
        try {
            // Any failure here, such as a missing MilesExplurgedResponse extra or null month/year,
            // is swallowed by the catch below. The header then stays partly filled.
            MilesExplurgedResponse milesExplurged = mIntent.getParcelableExtra(ExIntentKeys.INTENT_DATA7);
            item_text.setVisibility(View.INVISIBLE);
            // Removes the literal "undefined," pieces from the month/year text before it is
            // rendered as HTML; "undefined, Mar 2020" becomes " Mar 2020".
            String cutSubTitle = milesExplurged.getMonthYear().replaceAll("undefined,", "");
            item_textb.setText(Html.fromHtml(cutSubTitle, Html.FROM_HTML_MODE_COMPACT));
            mTxt_subitem.setVisibility(View.VISIBLE);
            mTxt_subitem.setText(milesExplurged.getMilesExplurged() + " Miles");
            if (milesExplurged.getExplurgeIns() != null && milesExplurged.getExplurgeIns().length() > 0) {
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTop.setText("");
                txt_rightitemBottom.setText(milesExplurged.getExplurgeIns());
            } else {
                txt_rightitemTop.setVisibility(View.GONE);
            }
            // This overwrites the empty text set above on the top label whether or not it is
            // visible.
            txt_rightitemTop.setText(milesExplurged.getCountryText());
            txt_rightitemCenter.setText(milesExplurged.getCityText());
            mIcon.setImageResource(com.lorrenia.resources.R.mipmap.silver);
            item_count.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
            item_user_img.setVisibility(View.GONE);
            item_textc.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonMethods.setPageUiSetting(mContext, mySwipeRefreshLayout);
        CommonMethods.setPageUiSetting(mContext, mRecyclerView);

        ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(this, screenTypeId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop autoplayer videos
        ExWallAutoplayTest.getInstance().releasePlayer();
        if (ApplicationClass.getExoPlayer() != null) {
            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
        }
    }

    private void showInternetErrorOnBottom(boolean isShow, String mMsg) {
        // The error row is filled in only when it goes from hidden to shown; calls while it is
        // already visible change nothing. Any non-empty mMsg shows the fixed "no more" string, not
        // mMsg itself, and a null mMsg throws.
        if (isShow && (findViewById(R.id.llWallListInternetError)).getVisibility() == View.GONE) {
            (findViewById(R.id.llWallListInternetError)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtWallListInternetError)).setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext));
            if (!mMsg.isEmpty())
                ((TextView) findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
        } else {
            (findViewById(R.id.llWallListInternetError)).setVisibility(View.GONE);
        }
    }

    /*********************************** V2 New Lithe View ****************************************************************************/
    private int paginationLogic = -1;
    private ComponentContext componentContext;
    private SectionContext sectionContext;
    LithoView lithoview;
    DataService dataService;
    private PullRefreshLayout wallRefresh;
    private FrameLayout content_frame;
    private String cardClipColor = "#DFDDE1";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV2 = "#fcfffd";
    private CallbackManager mFbCallbackManager;


    private com.lorrenia.models_module.FeedsModel spreadFeedsModel;

    private void updateSayKudosSpread(Intent data) {
        com.lorrenia.models_module.FeedsModel feedsModel = MySingltonClass.getInstance().getFeedsModel();
        if (feedsModel != null) {
            // Only updates the row when the stored post still matches the post at the selected
            // index. SELECTED_USER_POSITION must be a valid index here, because the starting value
            // of -1 would throw.
            if (feedsList.get(SELECTED_USER_POSITION).getPostId().equals(feedsModel.getPostId())) {
                // Replace the post at the selected position with its updated copy
                feedsList.set(SELECTED_USER_POSITION, feedsModel);
                mRecycaleAdapter.notifyDataSetChanged();
            }
        }
    }


    private void initLithoView() {
        ExWall.getInstance().setWallListener(wallListener);
        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        cardBackgroundColor = cardBackgroundColorV2;
        componentContext = new ComponentContext(this);
        dataService = new DataService();
        content_frame = findViewById(R.id.fragment_post_container);
        content_frame.setVisibility(View.VISIBLE);
        // The Litho wall in content_frame replaces the RecyclerView, which stays hidden while this
        // wall is used.
        mRecyclerView.setVisibility(View.GONE);


        wallRefresh = new PullRefreshLayout(this);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));
    }

    private void paresPostsListResult(final String result) {
        // Parsing runs off the main thread; every view change is posted back through
        // runOnUiThread.
        Thread thread = new Thread() {
            public void run() {
                super.run();
                FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // Each field is read from a fresh parse in its own try block, so a missing or
                    // malformed value leaves that field as it was without skipping the others;
                    // optInt gives 0 when the key is absent.
                    mPageCount = jsonResponse.optInt("page_count");
                } catch (Exception e) {
                }
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    mTotlePostCount = jsonResponse.optInt("total_count");
                } catch (Exception e) {
                }
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    alert = jsonResponse.optString("message");
                } catch (Exception e) {
                }
                ExWallApiParser.parsLorreniaResponse(mContext, BaseActivity.TOKENKEY, BaseActivity.PRIVATEKEY, result, responseModel, pageHome);
                ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
                ExLog.ShowELog("", " screenType : " + screenType);
                // For location, keyword and hashtag results with filter value 2, each post's
                // date-to-duration text is cleared before display.
                if ((screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString()) ||
                        screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.keywordTagSearch.toString())
                        || screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wallSearchHashTag.toString()))
                        && wallHashTashSearchFilter == 2) {
                    for (int i = 0; i < responseModel.feeds.size(); i++) {
                        responseModel.feeds.get(i).getData().set_mDateToDuration("");
                    }
                }

                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // pageHome is still 1 only before any page has been shown, so an empty
                            // first page means nothing to show; the alert dialog appears only when
                            // no wall is mounted yet, and closing it finishes the screen.
                            if ((pageHome == 1) && (responseModel.feeds.size() == 0)) {
                                isNoMorePostAvailable = true;
                                if (content_frame.getChildCount() == 0) {
                                    ExToast.alertMsgDialog(mContext, alert, new ExToast.AlertDialogCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean isAction) {
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                try {
                                    /** remove view befor apply fillter */
                                    if (pageHome == 1) {
                                        // On page 1 every mounted view is removed first, so a
                                        // filtered reload starts from an empty container and the
                                        // branch below builds a new wall.
                                        content_frame.removeAllViews();
                                    }
                                    // pageHome advances only after a non-empty or later page
                                    // arrives, so the next request asks for the following page; a
                                    // failed or empty first page keeps it at 1.
                                    pageHome++;
                                    paginationLogic++;
                                    // A page shorter than mPageCount marks the end of the list. If
                                    // page_count was missing, mPageCount is 0 and this test never
                                    // passes, so only an empty first page stops loading.
                                    if (responseModel.feeds.size() < mPageCount) {
                                        isNoMorePostAvailable = true;
                                    }
                                    // A wall that is already mounted gets the new page pushed
                                    // through the data service event handler, which appends to the
                                    // existing list instead of rebuilding it.
                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(responseModel);
                                        ExWallLog.ShowELog("paresPostsListResult if ", "" + responseModel.feeds.size());
                                    } else {
                                        ExWallLog.ShowELog("paresPostsListResult else ", "" + responseModel.feeds.size());
                                        // This repeats the outer test, which has just been false,
                                        // so the else branch below always runs here.
                                        if (content_frame.getChildCount() > 0) {
                                            ExWallLog.ShowELog("paresPostsListResult else if ", "" + responseModel.feeds.size());
                                            sectionContext = new SectionContext(PostActivity.this.context);
                                            RecyclerCollectionComponent component =
                                                    PostActivity.this.getRecyclerComp(responseModel).build();
                                            lithoview.setComponentAsync(component);
                                        } else {
                                            ExWallLog.ShowELog("paresPostsListResult else else ", "" + responseModel.feeds.size());
                                            sectionContext = new SectionContext(PostActivity.this.context);
                                            // The built component is not mounted in this branch,
                                            // so no wall is shown from this step.
                                            PostActivity.this.getRecyclerComp(responseModel).build();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Reset on every path, including the empty first page, so later scroll
                            // or refresh requests are not blocked.
                            isLoading = false;
                            isRefreshing = false;
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        thread.start();
    }


}
