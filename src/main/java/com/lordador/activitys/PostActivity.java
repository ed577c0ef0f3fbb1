/*
 * Shows a paged list of posts for one of many entry screens, chosen by the INTENT_DATA1 extra, and
 * renders them through a Litho FeedLazyListComponent hosted in content_frame. onCreate builds the
 * views, then parseIntentAndCallAPIOnDemand copies the extras for that screen type into fields
 * and, after 180 ms, sends the matching request; callApiOnDemand repeats that request for later
 * pages and after filters. Every response arrives in responseListener, which routes list payloads
 * to paresPostsListResult. That method parses on a worker thread, then on the UI thread either
 * builds the Litho list for page 1 or dispatches later pages through the shared DataService. Card
 * actions come in through wallClicksListener; their results return through the same listener and
 * update cards by dispatching update, delete, bucket and follow models, while refreshUI cancels
 * queued requests and resets paging before page 1 is requested again.
 */
package com.lordador.activitys;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.milefilter.Summary;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.listeners.WallListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lordador.Adapters.PostFilterCalDataAdapter;
import com.lordador.Adapters.PostFilterDataAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Session.MySession;
import com.lordador.Wall.adapter.WallAdapter;
import com.facebook.CallbackManager;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lordador.SocialShare.SocialLoginActivity;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse;
import com.lorrenia.postsavemod.CollectionActivity;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lordador.Session.SessionKeys;
import com.lordador.SocialShare.SocialJson;
import com.lordador.SocialShare.SocialShare;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.network.Volley.UserRequestApi;
import org.json.JSONArray;
import org.json.JSONException;
import android.os.Bundle;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.session.ExSession;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import android.text.Html;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lordador.Logs.MyLog;
import com.lorrenia.wallmod.models.DataScrollModel;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.lordador.SocialShare.SocialShareProcessData;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Wall.Utils.PlayerUtil;
import com.lordador.activitys.profile.ProfileSummeryActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lordador.Adapters.GridSpacingItemDecoration;
import com.lordador.activitys.profile.adapter.MilesSpinnerCustomFilterArrayAdapter;
import java.util.Collections;
import android.graphics.Rect;
import android.widget.RelativeLayout;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.models.FeedModel;
import com.lordador.Utils.MySingltonClass;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import android.widget.Toast;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.specs.EmptyComponent;
import com.lorrenia.wallmod.specs.Explurges;

/**
 * Implements View.OnClickListener only for the TXT_back id. Most other taps are wired with
 * anonymous listeners in initView, initListener, initToolbarSearch and the filter setup methods.
 */
public class PostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate, and most helpers that take a Context or Activity receive it from
     * here, so it is null until onCreate has run.
     */
    private Activity mContext;
    /**
     * Static handle to the live screen, set in onCreate and set back to null in onDestroy; code
     * reaching it from elsewhere has to check for null once the screen is gone.
     */
    public static PostActivity postActivityInstance;
    /**
     * Read from INTENT_DATA6 for most screen types and INTENT_DATA5 for the country, city and
     * continent summaries, then replaced by INTENT_RESPONSE3 when a summary filter returns.
     * setToolbarTitle shows a title only while this field is non-null.
     */
    String sToolbarTitle;
    TextView txtViewType;
    ImageView imgFilter;
    ProgressBar pb_search;

    /**
     * List behind the WallAdapter of mRecyclerView. A trailing null entry is the loading row added
     * by showRecyclerViewLoader. The Litho list is built from each response's own feeds, not from
     * this list.
     */
    ArrayList<com.lorrenia.models_module.FeedsModel> feedsList;

    String sUserRequestProfileImage;
    String sUserRequestToken;
    String sPlaceId;
    String sCountryCode;
    String sCityCode;
    /**
     * Month-year key sent with miles summary requests. The filter grids overwrite it with the
     * tapped code and then with the code and year joined by a space, so code "3" with year "0"
     * becomes "3 0".
     */
    String sMonthYearSearch;
    /**
     * Set from getRtype() of the miles parcel in parseIntentAndCallAPIOnDemand and sent as the
     * filter type on every miles request after that.
     */
    String sMonthYearSearchType;
    String sKudosRequestToken;
    /**
     * Selects the request, toolbar layout and adapter mode. It is read from INTENT_DATA1 in
     * onCreate and onNewIntent and again at the start of callApiOnDemand. The extra must be
     * present, because most branches call equalsIgnoreCase on this value.
     */
    String screenType;


    /**
     * Session token and private key, read from ApplicationClass.getSession() in onCreate and sent
     * with the follow, untag, hide, kudos and details requests made from card actions.
     */
    public String mTokenKey;
    public String mPrivateKey;

    /**
     * total_count from the last parsed list response. Each successful delete or hide decrements
     * it, and reaching zero or less broadcasts a list refresh and closes the screen.
     */
    int mTotlePostCount;
    /**
     * Last dy seen by the RecyclerView scroll listener set up in initListener.
     */
    int scrollDirectionY;

    /** the db. */
    public DatabaseHandler db;
    /**
     * Session helper passed to the social share builders and used to clear the stored screenshot
     * when a screenshot share fails.
     */
    public MySession mySession;

    public MyDialog myDialog;

    Handler mHandler2 = new Handler();

    /**
     * Dialog helper handed to the more-menu helpers in moreClick.
     */
    ExWallDialog exWallDialog;

    ArrayList<com.lorrenia.models_module.FeedsModel> tempList;
    private ShimmerFrameLayout mShimmerViewContainer;

    private View root;
    /**
     * Created with -1 in getRecyclerComp and passed to both the Litho component and its section.
     * onScrollListener writes each dy into it, so the components see the latest scroll direction
     * without the list being rebuilt.
     */
    DynamicValue<Integer> mScrollDirection;

    /**
     * Built once per instance from the class simple name. The autoplay manager and the analytics
     * impressions are keyed by it, and onDestroy clears the autoplay records under the same id.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(PostActivity.class.getSimpleName());
    private SectionContext sectionContext;
    private ComponentContext componentContext;
    LithoView lithoview;
    /**
     * Toggled between "0" and "1" before each UpdateModel dispatch, so two updates in a row for
     * the same post carry different status values. refreshUI resets it to "0".
     */
    private String feedItemrefresh = "0";
    /**
     * Colour sent with each update, bucket or follow event, then swapped between V1 and V2
     * straight after the dispatch. Successive events therefore alternate colours. initLithoView
     * and refreshUI start it at V2.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";

    /**
     * Adapter position whose card supplies the creator name for a screenshot share, also passed to
     * the Twitter share processing.
     */
    private int spread_pos;

    /*FILTER VARIABLE*/
    RecyclerView mRecyclerViewFilter;
    /**
     * Filter entries shown by the grids. setupRecyclerViewFilter creates one list, then
     * setupRecyclerViewCalFilter assigns a new list to this field. Later additions therefore go to
     * the calendar grid's list, while PostFilterDataAdapter keeps the first one.
     */
    List<MasterDataModel> masterDataModelFIlterList;
    PostFilterDataAdapter mRecycaleAdapterFilter;
    /**
     * setupRecyclerViewCalFilter reassigns mCardViewFilter to filterCalCardView, so after onCreate
     * it is the calendar card that hideFilterList hides. mCardViewInnerFilter is the card that
     * slides.
     */
    CardView  mCardViewFilter,mCardViewInnerFilter;
    TextView txtFilterLbl ;


    /*SEARCH VARIABLE*/
    private ImageView imgSearchTextClear;
    private EditText ET_FL_search;
    /**
     * Static, so the last trimmed search text outlives this instance. It is set on every text
     * change and emptied when the box is cleared.
     */
    public static String searchedText;
    /**
     * Length at which typing queues a wall search. Below it only the clear icon reacts.
     */
    public static int mSearchTextStartMinLength = 2;

    String mSearchKeywords;
    /**
     * Created in initLithoView. The response, error and refresh paths call setRefreshing(false) on
     * it, so it must exist before any request can return.
     */
    private PullRefreshLayout wallRefresh;

    /*FILTER BOTTOM SHEET VARIABLE*/
    BottomSheetDialog bottomSheetPostFilter = null;

    SwipeRefreshLayout mySwipeRefreshLayout;
    RecyclerView mRecyclerView;
    WallAdapter mRecycaleAdapter;

    /**
     * Loaded from hash_tag_filter_menu in initPostFilter. Index 0 labels filter mode 1 and index 1
     * labels mode 2; showBottomSheetPostFilter reads both, so the array needs at least two
     * entries.
     */
    String[] hashFilterMenu;

    int finalGivenKudos = 0;
    int finalTotalKudos = 0;
    /**
     * Static copy of the miles filter value returned by the summary screen.
     */
    public static String strFilterId = "";
    // Miles
    List<com.lorrenia.models_module.milefilter.Month> milesMonthsFilterList;
    List<Summary> milesYearFilterList;
    /**
     * Static month filter code; "0" is the "All" entry seeded into both filter lists. onDestroy
     * resets it to "0" so the next instance starts unfiltered.
     */
    public static String strMilesMonthFilterId = "0";
    /**
     * Static year, set when a year is chosen in the spinner. It is appended after the month code
     * when sMonthYearSearch is built.
     */
    public static String strMilesYearFilterId = "0";
    PostFilterCalDataAdapter mRecycaleAdapterMilesFilter;
    TextView lblSearchResult;
    LinearLayout llSearchView;

    /**
     * Event bus between this screen and the Litho list: new pages, card updates, deletions,
     * bucket, follow and scroll events all go through its handlers. refreshUI replaces it before
     * page 1 is requested, and getRecyclerComp hands the current instance to the new list.
     */
    DataService dataService;
    /**
     * View of the last Facebook or Twitter spread tap. moreReportClick passes this view to the
     * report helper rather than the view it receives.
     */
    View postView;
    /**
     * The message field of the last list response. It is shown in the closing dialog when page 1
     * comes back empty.
     */
    String alert;
    /**
     * Hosts the LithoView. Its child count tells paresPostsListResult whether a list already
     * exists to receive a page, or has to be built.
     */
    private FrameLayout content_frame;
    LinearLayout linearLayoutSearchView;
    /**
     * Post targeted by the last card action. The follow, delete, hide, spread and screenshot
     * result handlers act on this field, so they assume no other action has replaced it while the
     * request was in flight.
     */
    private FeedsModel feedsModel;
    /**
     * Hash-tag filter mode, 1 or 2, sent with keyword and popular-location requests. It starts at
     * 2, matching the label set in initPostFilter.
     */
    int wallHashTashSearchFilter = 2;
    private TwitterLoginButton buttonTwitterLogin;
    private CallbackManager mFbCallbackManager;
    /**
     * Supplies the post text for social share payloads on the screenshot and media-download paths.
     */
    private com.lorrenia.models_module.FeedsModel spreadFeedsModel;
    /**
     * Dismissed when the city filter response cannot be parsed.
     */
    private AlertDialog alertDialog;

    /**
     * Registered with ExWall in initLithoView as the callback for refreshing a single card.
     */
    WallListener wallListener = new WallListener() {

        @Override
        public void updateExplurgeItemUI(final FeedsModel explurgeItem) {

            // Writes the share, say and kudos totals into the post's API JSON on a background
            // thread, then moves to the UI thread to dispatch the update. The stored JSON is
            // therefore already current when the card is redrawn.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {

                        // When getApiData returns null, put throws. The catch swallows this, and
                        // the UI update below still runs.
                        JSONObject jsonObject = explurgeItem.getApiData();

                        ExWallLog.ShowELog(this.getClass().getSimpleName() + " update before ", "" + jsonObject);

                        jsonObject.put(ExApiKeys.Total_Post_Shares, explurgeItem.getTotalPostShare());
                        jsonObject.put(ExApiKeys.Total_Post_Says, explurgeItem.getTotalPostSays());
                        jsonObject.put(ExApiKeys.Total_Post_Kudos, explurgeItem.getTotalPostKudos());

                        explurgeItem.setApiData(jsonObject);

                        ExWallLog.ShowELog(this.getClass().getSimpleName() + " update after ", "" + jsonObject);


                    } catch (Exception e) {
                    }


                    // Dispatching the event and swapping the colour both touch state used by the
                    // UI, so they run on the main thread.
                    PostActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {

                                UpdateModel updateModel = new UpdateModel();
                                com.lorrenia.wallmod.models.Feed feed = new Feed();
                                feed.setData(explurgeItem);
                                updateModel.feed = feed;


                                // Flip the status so each update is seen as a change
                                if (feedItemrefresh.equals("0")) {
                                    feedItemrefresh = "1";
                                } else {
                                    feedItemrefresh = "0";
                                }

                                updateModel.feedUpdateStatus = feedItemrefresh;
                                updateModel.cardBackgroundColor = cardBackgroundColor;
                                dataService.getUpdateEventHandler().dispatchEvent(updateModel);


                                // The colour is swapped after the dispatch, so this event carries
                                // the old colour and the next event gets the other one.
                                if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                                    cardBackgroundColor = cardBackgroundColorV2;
                                } else {
                                    cardBackgroundColor = cardBackgroundColorV1;
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }.start();

        }

    };

    /**
     * Request code for the media download step started by the spread helpers. Its RESULT_OK builds
     * the social media payload in onActivityResult.
     */
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    /**
     * Request codes for SocialLoginActivity. onActivityResult has no branch of its own for them,
     * so they reach the final else, which hands results to the Facebook and Twitter callbacks.
     */
    public int REQUEST_FACEBOOK_LOGIN = 1511;

    public int REQUEST_TWITTER_LOGIN = 1512;

    /**
     * Network the pending spread targets. It is set by the Facebook and Twitter spread taps, read
     * when the screenshot or media result arrives, and reset to "" after a screenshot share and in
     * refreshUI.
     */
    private String SPREAD_TYPE = "";

    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";

    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";

    /**
     * Receives every card action from the Litho list. Most handlers first store the post in ExWall
     * so the wall library helpers can find it, and some also keep it in feedsModel for the result
     * handlers.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void spreadClick(Context context, View v, FeedsModel feedData) {
            // start spread overlay flow here
            if(ExCheckInternet.isNetwork(context)){
                // The dialog stays up until the CHECK_POST_PRIVACY_STATUS response cancels it in
                // responseListener.
                myDialog.ShowProgressDialog(Boolean.TRUE);
                ExWall.getInstance().setFeedsModel(feedData);
                // The privacy check result comes back with tag CHECK_POST_PRIVACY_STATUS and is
                // handed to ExWallUtils.parseCheckPrivacyApiResponse, which decides how the spread
                // continues.
                WallClickUtils.checkPostSpreadPrivacyStatus(true, mContext,null, v, responseListener, feedData,
                        ExCommonVar.ScreenType.wall.toString(),mTokenKey,mPrivateKey,wallClicksListener);
            }else{
                ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this);
            }
        }

        // Records the view, post and target network first, because onActivityResult and the
        // screenshot response read SPREAD_TYPE later to choose the share. Then it either opens the
        // Facebook login screen or posts the spread directly.
        public void spreadFacebookClick(Context context, View v, FeedsModel feedData) {
            // start spread overlay flow here
            postView = v;
            ExWall.getInstance().setFeedsModel(feedData);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            feedsModel = feedData;
            if (ExCheckInternet.isNetwork(context)) {
                // When myWall is null, the login check is skipped and the else branch does nothing
                // either, so the tap only records state.
                if (WallLibrary.myWall != null && !WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                    // not logged in to facebook yet: open the social login screen first
                    Intent intent = new Intent(mContext, SocialLoginActivity.class);
                    intent.putExtra("loginType", "facebook");
                    startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);
                } else {
                    if (WallLibrary.myWall != null) {
                        WallLibrary.myWall.postSpreadToFacebookHelper(mContext, null, feedData, v, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }

        }

        // Twitter counterpart of spreadFacebookClick: the same state is recorded, and the Twitter
        // session check decides between the login screen and a direct spread.
        public void spreadTwitterClick(Context context, View v, FeedsModel feedData) {
            // start spread overlay flow here
            postView = v;
            ExWall.getInstance().setFeedsModel(feedData);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            feedsModel = feedData;
            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null && !WallLibrary.myWall.getTwitterActiveSessionHelper()) {
                    // no active twitter session yet: open the social login screen first
                    Intent intent = new Intent(mContext, SocialLoginActivity.class);
                    intent.putExtra("loginType", "twitter");
                    startActivityForResult(intent, REQUEST_TWITTER_LOGIN);
                } else {
                    if (WallLibrary.myWall != null) {
                        WallLibrary.myWall.postSpreadToTwitterHelper(mContext, null, feedData, v, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }

        }

        // Opens the say flow with the postDetails screen type rather than the wall type used by
        // most other handlers.
        public void sayClick(Context context, View v, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayClickHelper(mContext, null, getSupportFragmentManager(), v, feedData, ExPublicEnumVar.ScreenType.postDetails.toString());
            }

        }

        // Sends the kudos through WallClickUtils, then starts two background jobs: one removes
        // leftover ShineView overlays, and the other copies the kudos total into the post's API
        // JSON.
        public void kudosClick(Context context, FeedsModel feedData,
                               ShineButton shineButtonView, ShineButton shineButton,
                               ShineButton shineButtonLove, ShineButton shineButtonHa,
                               ShineButton shineButtonWow, ShineButton shineButtonSad) {
            ExWall.getInstance().setFeedsModel(feedData);
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, feedData, shineButtonView, shineButton, shineButtonLove, shineButtonHa, shineButtonWow, shineButtonSad);

            // After the kudos animation, remove leftover ShineView overlays from the decor view
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Gives the shine animation 2000 ms before its overlay views are removed
                        // from the window.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The decor view is read on this background thread, but the removal is
                        // posted with runOnUiThread because views may only be changed on the main
                        // thread.
                        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();

                        ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " before kudosClick ", "" + rootView.getChildCount());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Children are visited from the last index down, so removing
                                    // one does not shift any child still to be visited.
                                    for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                                        // Every ShineView child is removed whether or not it was
                                        // already hidden. The visibility check only changes what
                                        // is logged.
                                        View view = rootView.getChildAt(i);
                                        if (view instanceof ShineView) {
                                            try {
                                                ShineView shineViewTemp = (ShineView) rootView.getChildAt(i);
                                                if (shineViewTemp.getVisibility() != View.GONE) {
                                                    shineViewTemp.setVisibility(View.GONE);
                                                    ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " after1 kudosClick ", "" + i + " / " + rootView.getChildCount());
                                                } else {
                                                    ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " after2 kudosClick ", "" + i + " / " + rootView.getChildCount());
                                                }
                                                rootView.removeView(view);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " after3 kudosClick ", "" + rootView.getChildCount());
                                } catch (Exception e) {
                                }
                            }
                        });

                    } catch (Exception e) {
                        ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " kudosClick ", "" + e.toString());
                    }
                }
            }.start();

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // sync the kudos count into the feed's api json
                    try {
                        // If getApiData returns null, put throws and the count is left unsynced.
                        // The exception is ignored.
                        JSONObject jsonObjectFeedsModel = feedData.getApiData();
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update before ", "" + jsonObjectFeedsModel);
                        jsonObjectFeedsModel.put(ExApiKeys.Total_Post_Kudos, feedData.getTotalPostKudos());
                        feedData.setApiData(jsonObjectFeedsModel);
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update after ", "" + jsonObjectFeedsModel);
                    } catch (Exception ignored) {
                    }
                }
            }.start();

        }

        @Override
        public void profileIconClick(Context context, FeedsModel feedData, int position) {
            ExWall.getInstance().setFeedsModel(feedData);
            // Delegates with the wall screen type and the card's position in the list.
            WallClickUtils.postProfileIconClick(mContext, feedData, ExCommonVar.ScreenType.wall.toString(), position);
        }

        @Override
        public void mapClick(Context context, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            WallClickUtils.postMapClick(mContext, feedData, ExCommonVar.ScreenType.wall.toString());
        }

        // Empty, so ad menu taps do nothing on this screen.
        @Override
        public void moreAdsClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
        }

        // Sets the post's status to FELLOW_STATUS_NOT_FOLLOWING and shows the started-following
        // toast before the request is sent. The API_TAG_FOLLOW response later dispatches a
        // FollowModel carrying this user id and this status.
        @Override
        public void txtFollowClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            if (ExCheckInternet.isNetwork(mContext)) {
                feedsModel = feedData;
                ExWall.getInstance().setFeedsModel(feedData);
                ExWallUtils.setVibrateSort(mContext);
                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                ExToast.showToast(PostActivity.this.mContext, getResources().getString(R.string.alert_Started_following));

                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Follow, "");
                // Sends "0" as the relation flag together with the follow tag. txtFollowingClick
                // sends "1" together with the unfollow tag.
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(PostActivity.this, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(PostActivity.this, data).toString(), mTokenKey, mPrivateKey, feedData.get_mFellowUserId(), "0", ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
            }
        }

        // Mirror of txtFollowClick: it sets FELLOW_STATUS_FOLLOWING, shows the unfollowed toast
        // and sends the unfollow request. The result goes to the same followUnfollowResult.
        @Override
        public void txtFollowingClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            if (ExCheckInternet.isNetwork(mContext)) {
                feedsModel = feedData;
                ExWall.getInstance().setFeedsModel(feedData);
                ExWallUtils.setVibrateSort(mContext);
                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                ExToast.showToast(PostActivity.this.mContext, getResources().getString(R.string.alert_Unfollowed));

                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_UnFollow, "");
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(PostActivity.this, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(PostActivity.this, data).toString(), mTokenKey, mPrivateKey, feedData.get_mFellowUserId(), "1", ExApiTags.API_TAG_UNFOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
            }
        }

        @Override
        public void moreClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            feedsModel = feedData;
            ExWall.getInstance().setFeedsModel(feedData);
            // A share status of "1" opens the shared-post menu, and any other value opens the
            // regular menu; both use the postList screen type. getShareStatus must not return null
            // here.
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(null, context, PostActivity.this.mContext, getSupportFragmentManager(), wallClicksListener,
                        view, responseListener, feedData, ExCommonVar.ScreenType.postList.toString(),
                        mTokenKey, mPrivateKey, exWallDialog);
            } else {
                WallClickUtils.postMoreClick(true, context, PostActivity.this.mContext, getSupportFragmentManager(), wallClicksListener,
                        view, responseListener, feedData, ExCommonVar.ScreenType.postList.toString(),
                        mTokenKey, mPrivateKey, exWallDialog);
            }
        }

        // Shows a progress dialog and requests the untag. The response, tagged
        // API_TAG_POST_UNTAG_USER, goes to untagResult.
        @Override
        public void untagMenuClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            feedsModel = feedData;
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (ExCheckInternet.isNetwork(mContext)) {
                myDialog.ShowProgressDialog(Boolean.FALSE);
                ExApiRequestUtil.getInstance().requestUntagUserAPI(mTokenKey, mPrivateKey, feedData.getPostId(), ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
            }
        }

        @Override
        public void spreadIconClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                // Spread, say and kudos icon taps open the wall library's detail sheets. The say
                // sheet uses the wallSayDetailsSheet screen type.
                WallLibrary.myWall.spreadIconClickHelper(PostActivity.this.mContext, getSupportFragmentManager(), view, feedData, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayIconClickHelper(PostActivity.this.mContext, null, getSupportFragmentManager(), view, feedData, ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString());
            }
        }

        @Override
        public void kudosIconClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(PostActivity.this.mContext, getSupportFragmentManager(), view, feedData, "");
            }
        }

        // Asks for confirmation first. The deletePost response goes to postDeleteResult, which
        // either removes the card or closes the screen.
        @Override
        public void moreDeleteClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            feedsModel = feedData;
            ExWall.getInstance().setFeedsModel(feedsModel);
            ExToast.alertDialogConfirm(PostActivity.this.mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isConfirm) {
                    if (isConfirm) {
                        // Inside this handler, the parameter mContext shadows the field, so this
                        // network check uses the context passed in with the tap.
                        // PostActivity.this.mContext is written out wherever the activity itself
                        // is needed.
                        if (ExCheckInternet.isNetwork(mContext)) {
                            myDialog.ShowProgressDialog(Boolean.FALSE);
                            PostModuleApisRepo.Companion.getInstance().apiPostDelete(PostActivity.this.mContext, feedData.getPostId(), "0", ExApiKeys.RequestScreen.userPostList.getAction(), ExApiUrls.PostModuleEAN.deletePost.name(), responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
                        }
                    }
                }
            });

        }

        @Override
        public void postDetailsClick(Context context, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.postDetailsClickHelper(mContext, null, getSupportFragmentManager(), view, feedData, "");
            }
        }

        @Override
        public void moreReportClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.reportMenuClickHelper(PostActivity.this.mContext, getSupportFragmentManager(), postView, feedData, ExCommonVar.ScreenType.wall.toString());
            }
        }

        // After confirmation, the card is removed locally by dispatching a DeleteModel before the
        // server is asked. The card disappears even when offline, and the hidePost response goes
        // to postHideResult.
        @Override
        public void moreHideClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            ExToast.alertDialogConfirm(PostActivity.this.mContext, "", getResources().getString(R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isConfirm) {
                    if (isConfirm) {
                        DeleteModel delModelObj = new DeleteModel();
                        Feed feedDataObj = new Feed();
                        feedDataObj.setData(feedData);
                        delModelObj.feed = feedDataObj;
                        dataService.getDEventHandler().dispatchEvent(delModelObj);

                        if (ExCheckInternet.isNetwork(PostActivity.this.mContext)) {
                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Hide, "");
                            PostModuleApisRepo.Companion.getInstance().apiPostHide(PostActivity.this.mContext, mTokenKey, mPrivateKey, feedData.getPostId(), "1", ExApiKeys.RequestScreen.userPostList.getAction(), ExApiUrls.PostModuleEAN.hidePost.name(), ExAnalyticsUtil.getInstance().PostAnalyticsInfo(PostActivity.this, data), responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
                        }
                    }
                }
            });

        }

        // Loads the full post details first. The TAG_API_POSTS_DETAILS response goes to
        // postEditResult, which passes it to the wall library's edit helper.
        @Override
        public void moreEditClick(Context context, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(Boolean.FALSE);
                ExApiRequestUtil.getInstance().requestPostDetails(PostActivity.this, mTokenKey, mPrivateKey, feedData.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void postPrivacyClick(Context context, View view, FeedsModel feedData) {
            try {
                ExWall.getInstance().setFeedsModel(feedData);
                // Passes the post id, token and private key as INTENT_DATA1 to INTENT_DATA3. Any
                // failure to start the screen is ignored.
                Intent intent = new Intent(PostActivity.this, UpdatePrivacySettingActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, feedData.getPostId());
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                intent.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                startActivity(intent);
            } catch (Exception ignored) {
            }

        }

        // Sends the request, then flips the bucket status right away: 0 becomes 1 with the add
        // tune and toast, and any other value becomes 0. The BucketModel carries the new status,
        // so the card changes without waiting for the response.
        @Override
        public void bucketClick(Context context, FeedsModel feedData) {
            feedsModel = feedData;
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.bucketIconClick(mContext, feedData, ExCommonVar.ScreenType.wall.toString(), responseListener);
            int bucketStatus = 0;
            if (feedData.get_mBucketStatus() == 0) {
                bucketStatus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(mContext, "Added to Bucket List", 0);
            } else {
                ExWallUtils.playBucketListTune(context, false);
                bucketStatus = 0;
                ExToast.showToast(mContext, "Removed from Bucket List", 0);
            }
            feedData.set_mBucketStatus(bucketStatus);

            BucketModel bucketModel = new BucketModel();
            bucketModel.toPlaceId = feedData.getToPlaceId();
            bucketModel.postId = feedData.getPostId();
            bucketModel.bucketStaus = bucketStatus;
            bucketModel.cardBackgroundColor = cardBackgroundColor;

            // The colour is swapped after this dispatch, the same as in the update and follow
            // paths.
            dataService.getDataBucketEventHandler().dispatchEvent(bucketModel);
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        }

        ;
    };

    /**
     * Pages loaded minus one. It starts at -1, becomes 0 after the first page and rises by one per
     * page. The Litho scroll listener uses it with mPageCount to decide when to prefetch, and
     * refreshUI resets it to -1.
     */
    private int paginationLogic = -1;

    /**
     * Passed to the Explurges section each time the list is built.
     */
    private int deletedItemCount = 0;

    /**
     * Updated by the Litho scroll listener. The toolbar back button uses it to scroll the list up
     * instead of leaving when more than two items are above the first visible one.
     */
    int mFirstVisibleItemPosition = 0;

    /**
     * Set when page 1 is empty or a page has fewer items than mPageCount. While it is set, the
     * Litho scroll listener requests nothing. refreshUI and the filter sheet clear it.
     */
    boolean isNoMorePostAvailable = false;

    /**
     * Starts at 15 and is replaced by each response's page_count. optInt gives 0 when the key is
     * missing; no page can then be shorter than 0, so paging ends only when the first page is
     * empty.
     */
    int mPageCount = 15;

    /**
     * Once a miles filter has come back from the summary screen, callApiOnDemand keeps the
     * filtered token and month instead of reading them again from the intent.
     */
    boolean isApplyFilter = false;

    private String postID = "";

    /**
     * Page number for the next request. paresPostsListResult adds one after each non-empty page;
     * the RecyclerView pager and the bottom retry also add one before requesting. refreshUI, the
     * filters and the search box set it back to 1.
     */
    int pageHome = 1;

    int lacalPage = 1;

    int SELECTED_POST_POSITION = -1;

    /**
     * Index used by updateSayKudosSpread. It starts at -1, which that method treats as outside the
     * list.
     */
    int SELECTED_USER_POSITION = -1;

    /**
     * Copy of INTENT_DATA8, set in the profile post branch.
     */
    String mTotalLorreniaCountAsPrevius = "0";

    /**
     * Shared by the search debounce, the offline bottom-error delay and the engagement timer. Each
     * removeCallbacksAndMessages(null) cancels every pending task on it, not only tasks of its own
     * kind.
     */
    private Handler mHandler = new Handler();

    /**
     * Launching intent, replaced in onNewIntent. Each screen branch reads its extras from here,
     * while getPopularExpExplurgesApi passes getIntent() instead.
     */
    Intent mIntent = null;

    private String id_2 = "";

    private String pict = "";

    private String _social_param_mContent_Link_image = "";

    private String _social_param_mContent_Link_desc = "";

    private String _social_param_mContent_Link_title = "";

    /**
     * isLoading stops the Litho scroll listener from requesting while a page is in flight. It is
     * set before a request and cleared when parsing finishes or a request fails.
     */
    private boolean isLoading = false, isRefreshing = false;

    /**
     * Replaced in initLithoView by the session's wall background colour and passed to the list
     * builders.
     */
    private String cardClipColor = "#DFDDE1";

    /**
     * Empty onScroll implementation passed to the Explurges section.
     */
    private onScroll onScroll = new onScroll() {
    };

    /**
     * While true, the RecyclerView scroll listener skips paging, engagement and the search bar
     * animation. Swipe-to-refresh and onNewIntent set it.
     */
    boolean isSwipeRefresh = false;

    /**
     * Records that the search bar was slid away, so it is slid back only once when the list
     * returns to the top.
     */
    boolean isSearchBarHide = false;

    Handler rHandler = new Handler();

    float TOOLBAR_ELEVATION = 100;

    /**
     * True while the null loader row sits in feedsList. It stops a second loader from being added
     * and makes the wall-search response skip clearing the list.
     */
    boolean isLoadingData = false;

    boolean noPost = false;

    boolean isMoreDataNotAvailable = false;

    /**
     * While true, the Litho scroll listener sets isLoading but does not request the next page.
     */
    boolean isSearchTabActive = false;

    /**
     * Request code for ProfileSummeryActivity. Its RESULT_OK carries the chosen summary filter
     * back to onActivityResult.
     */
    int REQUEST_PROFILE_SUMMERY_FILTTER = 102;

    /**
     * Single callback for every request this screen makes. Each response first stops all refresh
     * and progress indicators, then goes through two separate if-else chains keyed on the tag, so
     * a tag can match one branch in each chain.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String s, String apiTag) {
            // Indicators are stopped before any branch runs, so each branch starts with no spinner
            // on screen.
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            if (wallRefresh != null) {
                wallRefresh.setRefreshing(false);
            }
            if (apiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.expAddRemoveSavedPost.name())) {
                try {
                    JSONObject mObj = new JSONObject(s);
                    boolean statusSave = mObj.optBoolean("status");
                } catch (Exception ignored) {
                }
            } else if (apiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.updateRemoveCollectionName.name())) {
                // After a collection is renamed or removed, notifies CollectionActivity through
                // its live data and closes this screen.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.optBoolean("status");
                    if (status) {
                        ExToast.showToast(context, jsonObject.optString(ExApiKeys.Message));
                        CollectionActivity.Companion.getCollectionDeleteDataLive().postValue(1);
                        finish();
                    }

                } catch (Exception ignored) {
                }
            } else if (apiTag.equalsIgnoreCase(ExApiUrls.Social_Explurgin_Screenshot)) {
                // Screenshot share. The response's data field is itself a JSON string, so it is
                // parsed a second time to get the media path and title. The creator name is read
                // from the card view at spread_pos; if no view is laid out there, the lookup fails
                // and the catch clears the stored screenshot.
                try {
                    JSONObject mLatestMobileObj_ = new JSONObject(s);
                    if (mLatestMobileObj_.optBoolean(ExApiKeys.Key_status)) {
                        String data_str_ = mLatestMobileObj_.optString("data");
                        JSONObject mLatestDataObj_ = new JSONObject(data_str_);
                        String image_str_ = mLatestDataObj_.optString("Media_FilePath");
                        String MediaID_ = mLatestDataObj_.optString("Media_ID");
                        String TitileStr_ = mLatestDataObj_.optString("Title");
                        String DescriptionStr_ = mLatestDataObj_.optString("Description");

                        CardView v = (CardView) mRecyclerView.getLayoutManager().findViewByPosition(spread_pos);
                        TextView mTXT_createdName_ = v.findViewById(R.id.TXT_createdName);
                        _social_param_mContent_Link_desc = mTXT_createdName_.getText().toString();

                        SocialJson.SocialScreenshot(mySession, spreadFeedsModel.getPostText(), TitileStr_, _social_param_mContent_Link_desc, image_str_);

                        myDialog.CancelProgressDialog();

                        // Shares to the network chosen when the spread was tapped, then clears
                        // SPREAD_TYPE so a repeated response shares nothing.
                        if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                            SocialShare.facebookshare(PostActivity.this, mySession);
                        } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                            SocialShare.twittershare(PostActivity.this, mySession);
                        }
                        SPREAD_TYPE = "";
                    } else {
                        // A failed screenshot response blanks the stored screenshot preference, so
                        // later shares start without it.
                        myDialog.CancelProgressDialog();
                        mySession.SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                    }
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                    mySession.SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_WALL_SEARCH)) {
                showContentPlaceholderAnimation(false);

                // Skipped while the loader row is in feedsList, so a search result never clears a
                // page that is still loading.
                if (!isLoadingData) {
                    feedsList.clear();
                    paresPostsListResult(s);
                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_POST_DETAIL) ||
                    apiTag.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT) ||
                    apiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.expSavedPostList.name())) {

                // These tags parse without clearing feedsList. paresPostsListResult feeds the
                // Litho list, so feedsList is not involved.
                paresPostsListResult(s);

            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_KUDOS_SUMMERY)) {
                // Kudos, place and popular place summaries clear feedsList before parsing.
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(s);
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_PLACE_SUMMERY)) {
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(s);
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_POPULAR_PLACE_SUMMERY)) {
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(s);
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_SUMMERY)) {
                myDialog.CancelProgressDialog();
                // Adds one filter entry per month-year, using the same text as code and label,
                // then refreshes the calendar grid. getStatus() and the returned list must not be
                // null.
                MilesBaseApiResponse milesUserTravelled = (MilesBaseApiResponse) JsonUtil.convertJsonToModel(s, MilesBaseApiResponse.class);
                if (milesUserTravelled.getStatus()) {
                    List<MilesExplurgedResponse> mMilesCalenderData = milesUserTravelled.getMilesSummeryResponseList();
                    for (int i = 0; i < mMilesCalenderData.size(); i++) {
                        MasterDataModel mCalModel = new MasterDataModel();
                        mCalModel.setLookupCode(mMilesCalenderData.get(i).getMonthYear());
                        mCalModel.setLookupValue(mMilesCalenderData.get(i).getMonthYear());
                        masterDataModelFIlterList.add(mCalModel);
                    }
                    if (masterDataModelFIlterList.size() > 0) {
                        mRecycaleAdapterMilesFilter.notifyDataSetChanged();
                    }

                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_FILTER)) {
                myDialog.CancelProgressDialog();
                // Keeps each year's month data in milesMonthsFilterList for the spinner listener,
                // then fills the year spinner from the summary list.
                MilesCalenderFilterBaseApiResponse mLorreniaSummery = (MilesCalenderFilterBaseApiResponse) JsonUtil.convertJsonToModel(s, MilesCalenderFilterBaseApiResponse.class);
                if (mLorreniaSummery.getStatus()) {
                    List<Summary> mLorreniaSummeryList = mLorreniaSummery.getSummary();
                    milesMonthsFilterList = mLorreniaSummery.getMonth();
                    setupSpinnerYearFilter(mLorreniaSummeryList);


                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_CITY_SUMMERY_FILTER)) {
                myDialog.CancelProgressDialog();
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(s);
                    boolean status = jsonObj.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        // Adds one entry per city and skips rows whose name is "undefined". A JSON
                        // error dismisses alertDialog, which must exist by then.
                        JSONArray colleges = jsonObj.getJSONArray(ExApiKeys.Data);
                        for (int i = 0; i < colleges.length(); i++) {
                            if (!colleges.getJSONObject(i).getString("City_Name").equalsIgnoreCase("undefined")) {
                                MasterDataModel mCalModel = new MasterDataModel();
                                mCalModel.setLookupCode(colleges.getJSONObject(i).getString("City_ID"));
                                mCalModel.setLookupValue(colleges.getJSONObject(i).getString("City_Name"));
                                masterDataModelFIlterList.add(mCalModel);
                            }
                        }
                    } else {
                        ExToast.showToastDebug(mContext, jsonObj.optString(ExApiKeys.Message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showContentPlaceholderAnimation(false);
                    alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    boolean status = jsonObj.optBoolean(ExApiKeys.Key_status);
                    // Parses total as an integer, falling back to 0, and stores it as the say
                    // count of the last post in feedsList and in the local database. It also flags
                    // the home wall for refresh. feedsList must hold at least one post when status
                    // is true.
                    if (status) {
                        int total = 0;
                        try {
                            total = Integer.parseInt(jsonObj.optString(ExApiKeys.total));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        HomeSlideActivity.isHomeWallRefresh = true;
                        feedsList.get(feedsList.size() - 1).setTotalPostSays("" + total);// latest total says count
                        db.updateHomePostDataSayCount(feedsList.get(feedsList.size() - 1).getPostId(), "" + total);
                    }
                    ExToast.custSnackbar(mContext, jsonObj.optString(ExApiKeys.Message));

                } catch (Exception ignored) {
                }
            } else if (apiTag.equalsIgnoreCase(ExApiUrls.postShare)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ExToast.showToast(PostActivity.this, jsonObject.optString(ExApiKeys.Message));
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        // Plays the live tune 100 ms after a successful share.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyAnimation.playPostLiveTune(PostActivity.this);
                            }
                        }, 100);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }

            }


            // Second routing chain. It compares with equals rather than equalsIgnoreCase and runs
            // whatever the first chain did.
            if (apiTag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(s);
            } else if (apiTag.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {
                // nothing to do for kudos updates here
            } else if (apiTag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                // The details response opens the edit flow, the counterpart of moreEditClick.
                postEditResult(s, apiTag);
            } else if (apiTag.equals(ExApiUrls.PostModuleEAN.hidePost.name())) {
                postHideResult(s);
            } else if (apiTag.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(s);
            } else if (apiTag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(s);
            } else if (apiTag.equals(ExApiUrls.PostModuleEAN.deletePost.name())) {
                postDeleteResult(s);
            } else if (apiTag.equals(ExApiTags.API_TAG_FOLLOW)) {
                // Follow and unfollow both end in followUnfollowResult, which reuses the status
                // already set on feedsModel by the tap handler.
                followUnfollowResult(s);
            } else if (apiTag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(s);
            } else if (apiTag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(s);
            } else if (apiTag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(s);
            } else if (apiTag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // Continues the spread started in spreadClick. parseCheckPrivacyApiResponse
                // decides the next step from the privacy result.
                try {
                    myDialog.CancelProgressDialog();
                    ExWallUtils.parseCheckPrivacyApiResponse(s, true, PostActivity.this, null, responseListener,
                            ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String s, String apiTag) {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            myDialog.CancelProgressDialog();
            ExToast.showToast(mContext, getString(com.lorrenia.wallmod.R.string.alert_something_went_wrong), 0);
            isLoading = false;
            wallRefresh.setRefreshing(false);
        }
    };

    /**
     * Attached to the Litho recycler through getRecyclerComp. It records the scroll direction for
     * video autoplay and starts pagination based on item positions.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        String mScroll = "";

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            // When scrolling stops, autoplay is recalculated for the last direction moved. If the
            // list has not moved yet, mScroll is empty and nothing happens.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mScroll.equals("scroll down")) {
                    ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(PostActivity.this, screenTypeId);
                } else if (mScroll.equals("scroll up")) {
                    ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(PostActivity.this, screenTypeId);
                }
            }

            if (!recyclerView.canScrollVertically(-1)) {

            }
        }

        private int thresholdSpeed = 450;
        private int scrollState = 450;
        private long lastScrollTime = 0;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Writes dy into the DynamicValue shared with the list components.
            mScrollDirection.set(dy);
            if (dy > 0) {
                mScroll = "scroll down";
            } else if (dy < 0) {
                mScroll = "scroll up";
            }
            // Speed is in pixels per millisecond: a dy of 30 over 10 ms gives 3.0. The first
            // event, or two events in the same millisecond, leave it at 0 because timeDiff stays
            // 0.
            long currentTime = System.currentTimeMillis();
            long timeDiff = 0;
            if (lastScrollTime != 0) {
                timeDiff = currentTime - lastScrollTime;
            }
            float scrollSpeed = 0;
            if (timeDiff > 0) {
                scrollSpeed = (float) Math.abs(dy) / timeDiff;
            }
            lastScrollTime = currentTime;

            try {
                // The cast assumes a LinearLayoutManager. Any other manager throws, and the catch
                // skips the rest of the block.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

                ExWallLog.ShowELog("onScrolled", "mFirstVisibleItemPosition " + mFirstVisibleItemPosition + " lastVisibleItem " + lastVisibleItem + " visibleItemCount " + visibleItemCount + " totalItemCount " + totalItemCount);

                if (!isNoMorePostAvailable) {
                    if (ExCheckInternet.isNetwork(mContext)) {
                        showInternetErrorOnBottom(false, "");
                        // Only downward moves of more than 1 px with no request pending can
                        // trigger a fetch. With mPageCount 15 and paginationLogic 0 after the
                        // first page, the threshold is 15*0+9 = 9; after the second page it is
                        // 15*1+9 = 24.
                        if (!isLoading && dy > 1) {
                            // request the next page once the first visible item nears the end of the loaded pages
                            if (mFirstVisibleItemPosition >= (mPageCount * paginationLogic) + 9) {
                                ExWallLog.ShowELog("page logic " + mFirstVisibleItemPosition, "" + ((mPageCount * paginationLogic) + 9));
                                // isLoading is set before the request, so the scroll events that
                                // follow cannot send a duplicate. Parsing or an error clears it.
                                isLoading = true;
                                if (!isSearchTabActive) {
                                    callApiOnDemand(pageHome);
                                }
                            }
                        }
                    } else {
                        // Offline: the bottom error is hidden now and shown 600 ms later if the
                        // last visible item has reached the loaded pages. Each scroll cancels the
                        // pending task first, so the delay restarts, and this also cancels every
                        // other task on mHandler.
                        showInternetErrorOnBottom(false, "");
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // lastVisibleItem is taken from this scroll event. With 15 items
                                // per page and paginationLogic 1, the error shows once index 15 is
                                // visible.
                                if (lastVisibleItem >= (mPageCount * paginationLogic)) {
                                    showInternetErrorOnBottom(true, "");
                                }
                            }
                        }, 600);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Builds the screen in a fixed order. Lists and views are created before their listeners, and
     * initLithoView prepares dataService and hides mRecyclerView before any request can return.
     * The first request is sent only when online; otherwise the network error layout is shown
     * together with the title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_post);

        // Applies edge-to-edge insets and the background colour for the current mode. Failures are
        // ignored, so the screen still opens with the layout's defaults.
        try {
            ViewGroup content = findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {

        }

        // Lets the user close the screen by swiping from the left edge.
        Slidr.attachForLeftEdgeSwipe(this,
                getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                CommonMethods.convertDpToPx(23));
        postActivityInstance = this;
        root = findViewById(R.id.homeFragment);
        mContext = this;
        myDialog = new MyDialog(mContext);
        exWallDialog = new ExWallDialog(mContext);
        mTokenKey = ApplicationClass.getSession().getTokenId();
        mPrivateKey = ApplicationClass.getSession().getPrivateKey();
        mIntent = getIntent();
        // Must be read before setupRecyclerView, which chooses the adapter mode from it.
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);

        initView();
        setupNetworkErrorGif();
        setupRecyclerView();
        setupRecyclerViewFilter();
        setupRecyclerViewCalFilter();
        initListener();
        initContentPlaceholderAnimation();
        initToolbarSearch();
        // Creates dataService, which the click handlers and response handlers dispatch to, and
        // hides mRecyclerView in favour of content_frame.
        initLithoView();

        findViewById(R.id.rlViewNoDataFound).setVisibility(View.GONE);
        setupDarkMode();

        if (!CheckInternet.isNetwork(mContext)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            mySwipeRefreshLayout.setVisibility(View.GONE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
            showContentPlaceholderAnimation(true);
            // Starts the placeholder and the first request for this screen type.
            parseIntentAndCallAPIOnDemand();
        }

        ExResUtils.logFirebaseCustomEvent(PostActivity.this, ExResUtils.FIREBASE_EVENT_Postlist_Screen_Sessions);
    }

    /**
     * Reuses this instance for a new request. The new extras replace mIntent, and refreshUI(true)
     * cancels pending requests, resets paging and runs parseIntentAndCallAPIOnDemand again.
     * Offline, the old list stays and only a snackbar is shown.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mIntent = intent;
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        // This also makes the RecyclerView scroll listener skip paging while the flag stays true.
        isSwipeRefresh = true;

        if (CheckInternet.isNetwork(mContext)) {
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
            refreshUI(true);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            ExToast.internetConnectionErrorSnackbar(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * For each screen type, sets the toolbar, filter button and search bar, copies that type's
     * extras into fields, resets paging and schedules the first request 180 ms later. An unknown
     * type changes nothing and sends nothing. The last line hides the search bar for every type,
     * overriding the VISIBLE set in some branches.
     */
    private void parseIntentAndCallAPIOnDemand() {
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            linearLayoutSearchView.setVisibility(View.GONE);
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);

            findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.VISIBLE);
            findViewById(R.id.TXT_toolbar_center).setVisibility(View.GONE);
            findViewById(R.id.llToolbarSummery).setVisibility(View.GONE);


            // The post id comes from INTENT_DATA2, and the response is routed by
            // API_TAG_POST_DETAIL to paresPostsListResult.
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            showContentPlaceholderAnimation(true);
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

            // The miles parcel must be present, because its getRtype() becomes the filter type for
            // every later miles request.
            MilesExplurgedResponse mMilesExplurgedResponse = (MilesExplurgedResponse) mIntent.getParcelableExtra(ExIntentKeys.INTENT_DATA7);

            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);
            sMonthYearSearchType = mMilesExplurgedResponse.getRtype();

            lblSearchResult.setVisibility(View.GONE);

            // initToolbarData reads the same parcel to fill the summary header.
            initToolbarData();

            findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);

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


            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            // When a title is present, it is shown as HTML in the user subtitle, and
            // setToolbarTitle also puts it in the centre title.
            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewFont) findViewById(R.id.subTitalWithUserTxt)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }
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
                    // Kudos summary pages are filtered by the kudos token from INTENT_DATA4.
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
            // Uses the place summary request with the place id from INTENT_DATA4. This branch
            // starts no placeholder animation.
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

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostPlaceSummeryApi(pageHome, sUserRequestToken, sPlaceId);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) || screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)) {
            try {
                // The filter button is hidden only when INTENT_DATA11 says the screen came from a
                // notification. A missing extra throws, and the catch shows the button.
                if (mIntent.getStringExtra(ExIntentKeys.INTENT_DATA11).equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                    findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            }

            // Unlike most branches, the user token comes from INTENT_DATA2 here and the title from
            // INTENT_DATA5.
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sCountryCode = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sCityCode = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);

            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);


            lblSearchResult.setText(sToolbarTitle);
            linearLayoutSearchView.setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            setToolbarTitle(sToolbarTitle);
            // "0" selects the country search and "1" the city search. callApiOnDemand derives the
            // same value again for later pages.
            final String searchType;
            if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY)) {
                searchType = "0";
            } else {
                searchType = "1";
            }
            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCountryCitySummeryPostApi(sUserRequestToken, sCountryCode, sCityCode, searchType, pageHome);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.keywordTagSearch.toString())) {
            // Shows the hash-tag filter bar. Keywords come from INTENT_DATA7, and the page number
            // is sent as a string.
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


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wallSearchHashTag.toString())) {
            // Same setup and request as the keywordTagSearch branch.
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

            // Popular location posts are filtered by the place id from INTENT_DATA4 and the
            // current hash-tag filter mode.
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

            // This branch uses a progress dialog instead of the placeholder, and asks for the
            // spread list of the post in INTENT_DATA2.
            myDialog.ShowProgressDialog(Boolean.TRUE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The post id goes in the tokenId position and the user token in the
                    // strSpreadKey position, and they reach the request in that order.
                    getSpreadPostListApi(pageHome, postID, sUserRequestToken);
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {


            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
            linearLayoutSearchView.setVisibility(View.VISIBLE);

            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);


            ProfileDetailsResponseModel profileDetailsModel = mIntent.getParcelableExtra(ExIntentKeys.INTENT_DATA7);

            setToolbarTitle(sToolbarTitle);


            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            try {
                // getStringExtra returns null rather than throwing when the extra is missing.
                mTotalLorreniaCountAsPrevius = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA8);
            } catch (Exception e) {
            }

            pageHome = 1;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Loads the profile's posts page by page, using the token from INTENT_DATA3.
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
                    // Continent posts are filtered by the code from INTENT_DATA3. The city code is
                    // read but not sent.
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
                    // the filter.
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

                    // Sends the post id from INTENT_DATA2. The response is routed by
                    // API_TAG_MEMORY_SEARCH_RESULT to paresPostsListResult.
                    UserRequestApi.getInstance().postMemorySearchDetailsApi(pageHome, (postID), ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT, responseListener);

                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_SPREAD_LORRENIA_SUMMERY)) {


            // This branch leaves the toolbar and placeholder alone and keeps the current pageHome.
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    getSpreadPostListApi(pageHome, postID, sUserRequestToken);

                }
            }, 180);


        }

        // Runs after every branch, so the search bar always ends up hidden.
        linearLayoutSearchView.setVisibility(View.GONE);
    }

    /**
     * Appends a null entry as the loading row and sets isLoadingData. Nothing happens while
     * already loading or while the list is empty, so a first page never gets a loader.
     */
    private void showRecyclerViewLoader() {
        if (!isLoadingData && feedsList.size() > 0) {
            MyLog.ShowELog("isLoadingData", "showRecyclerViewLoader");
            isLoadingData = true;
            feedsList.add(null);
            mRecycaleAdapter.notifyItemInserted(feedsList.size() - 1);

        }
    }

    /**
     * When isLoadingData is set, removes the last entry, which is the loader row, and clears the
     * flag. The adapter is not notified in this method.
     */
    public void hideRecyclerViewLoader() {
        if (isLoadingData && feedsList.size() > 0) {
            MyLog.ShowELog("isLoadingData", "hideRecyclerViewLoader");


            isLoadingData = false;
            feedsList.remove(feedsList.size() - 1);


        }
    }

    /**
     * Debounces typing. Each call cancels every pending mHandler task and schedules one search 600
     * ms later, so typing "par" quickly sends a single request for "par".
     */
    private void searchUserByKeyHandler(final String sSearchedText, final int pSearchPageNo, int searchIndex) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestWallSearch(sSearchedText, pSearchPageNo, "1");
            }
        }, 600);
    }

    public void initView() {
        // Starts with an empty model so the result handlers have a non-null target before the
        // first card action.
        feedsModel = new FeedsModel();
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        lblSearchResult = (TextView) findViewById(R.id.lblPostResult);
        llSearchView = (LinearLayout) findViewById(R.id.searchView);
        findViewById(R.id.img_toolbar_back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When scrolled down the list, back scrolls up instead of leaving the screen
                if (mFirstVisibleItemPosition > 2) {
                    // Sends a DataScrollModel of type "1" through dataService 50 ms later. Any
                    // failure is ignored.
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
        // The toolbar search icon is hidden; searching is done through the inline search bar.
        findViewById(R.id.IMG_TB_search).setVisibility(View.GONE);
        buttonTwitterLogin = findViewById(R.id.buttonTwitterLogin);
    }

    /**
     * Ignores keywords that are blank after trimming. The request always asks for page 1, whatever
     * position is passed. Its response, tagged API_TAG_WALL_SEARCH, clears feedsList and is
     * parsed. Offline, it shows a toast and removes the loader row.
     */
    private void requestWallSearch(String keyword, int position, String type) {
        if (CheckInternet.isNetwork(context)) {
            if (keyword.trim().length() > 0) {
                showContentPlaceholderAnimation(true);
                UserRequestApi.getInstance().requestWallLorreniaSearch(mContext, keyword, 1, 1, UserRequestApi.API_TAG_WALL_SEARCH, responseListener);
            }
        } else {
            ExToast.Smsg(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
            hideRecyclerViewLoader();
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests one page for the current screen type, repeating the requests of
     * parseIntentAndCallAPIOnDemand without touching the toolbar. Each request runs 180 ms later
     * on a fresh Handler, and the page comes from the argument.
     */
    private void callApiOnDemand(int position) {
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_NOTIFICATION)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostApi(postID);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
            // Until a summary filter has been applied, the token and month are read again from the
            // intent on every page.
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
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sKudosRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostKudosSummeryApi(position, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_PLACE_SUMMERY)) {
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
            // The same "0" country and "1" city choice that the first request used.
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
            // Also hides the search bar, and reads the post id again for each page.
            linearLayoutSearchView.setVisibility(View.GONE);
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserRequestApi.getInstance().postMemorySearchDetailsApi(position, postID, ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT, responseListener);
                }
            }, 180);
        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.bucketList.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostPlaceSummeryApi(position, sUserRequestToken, sPlaceId);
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

    /**
     * Wires swipe-to-refresh, the RecyclerView pager and engagement timer, the summary filter
     * button, Twitter login, and the two network retry buttons.
     */
    private void initListener() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSwipeRefresh = true;
                if (CheckInternet.isNetwork(mContext)) {
                    // This screen's post impressions are cleared before the list reloads.
                    ExAnalyticsUtil.getInstance().clearPostImpressionByScreenId(PostActivity.this, screenTypeId);
                    refreshUI(false);
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(PostActivity.this);
                }
            }
        });
        // Listener for mRecyclerView, which initLithoView sets to GONE. The Litho list pages
        // through onScrollListener instead.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    scrollDirectionY = dy;
                    // Does nothing while loading, after the last page, or once isSwipeRefresh has
                    // been set.
                    if (!isLoadingData && !isMoreDataNotAvailable && !isSwipeRefresh) {
                        LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        final int visibleItem = layoutManager.findFirstVisibleItemPosition();
                        layoutManager.findLastVisibleItemPosition();
                        MyLog.ShowDebuggerLog("visibleItem", "Last " + layoutManager.findLastVisibleItemPosition() + " First " + layoutManager.findFirstVisibleItemPosition());

                        // Post Level Engagement Start
                        if (layoutManager.findLastCompletelyVisibleItemPosition() >= 0 && layoutManager.findLastCompletelyVisibleItemPosition() < feedsList.size()) {

                            // The post id and index are captured now, so the delayed engagement
                            // call reports the post that was first fully visible at this scroll
                            // event.
                            final String sTempPostId = feedsList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).getPostId();
                            final int sTempPostIdPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            // The timer restarts on each scroll, so only a post that stays in view
                            // for ENGAGEMENT_SUBMIT_DELAY is reported. This also cancels the
                            // search debounce and offline-error tasks that share mHandler.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MyLog.ShowELog("visibleItem ", " FirstVisibleItemPosition " + sTempPostIdPosition + " sPostId " + sTempPostId);
                                    ActivityUtills.startPostEngagementCallAPIService(context, sTempPostId, ExCommonVar.EngageType_Post_View, screenType);

                                }
                            }, ExCommonVar.ENGAGEMENT_SUBMIT_DELAY);

                        }
                        // Post Level Engagement End

                        // Hide Search Bar Start

                        if (layoutManager.findFirstVisibleItemPosition() > 0) {
                            // Once any item is above the top, the search bar slides up by 50 px
                            // over 300 ms and is then hidden. It slides back only when the first
                            // item is visible again.
                            llSearchView.animate().translationY(-50).setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            isSearchBarHide = true;
                                            llSearchView.setVisibility(View.GONE);
                                        }
                                    });
                        } else if (isSearchBarHide) {
                            llSearchView.animate().translationY(0).setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            isSearchBarHide = false;
                                            llSearchView.setVisibility(View.VISIBLE);
                                        }
                                    });
                        }
                        // Hide Search Bar End

                        if (visibleItem >= feedsList.size() - 4) {
                            // A prefetch starts when the first visible item is within 4 of the end
                            // of feedsList: with 20 items loaded, reaching index 16 triggers it.
                            if (!isLoadingData && !isMoreDataNotAvailable) {
                                if (!mySwipeRefreshLayout.isRefreshing()) {
                                    if (CheckInternet.isNetwork(context)) {
                                        // The loader row is added before the delayed request, so
                                        // isLoadingData blocks further triggers while it waits.
                                        showRecyclerViewLoader();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                pageHome += 1;
                                                callApiOnDemand(pageHome);
                                            }
                                        }, 100);
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change stops the ExoPlayer video that is playing.
                PlayerUtil.getInstance().stopExoPlayerVideo(feedsList, mRecyclerView, mRecycaleAdapter);
            }


        });
        txtFilterLbl = (TextView) findViewById(R.id.txtFilter);

        imgFilter = (ImageView) findViewById(R.id.img_filter);
        // Opens the summary picker matching the current screen type. Other types ignore the tap.
        findViewById(R.id.rl_toolbar_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_MILES_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_CONTINENTS_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_COUNTRY_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_CITY_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_PLACE_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_PLACE_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_KUDOS_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_KUDOS_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_FELLOW_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_FELLOW_SUMMERY);
                }

            }
        });
        // Twitter login. On success the account is verified, the name and profile image are saved,
        // and the pending spread is processed for sharing. On either failure the active session
        // and the saved name and image are cleared, and the progress dialog closes.
        buttonTwitterLogin.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                myDialog.ShowProgressDialog(false);
                TwitterCore.getInstance().getApiClient().getAccountService()
                        .verifyCredentials(true, false, true).enqueue(new Callback<User>() {
                    @Override
                    public void success(final Result<User> result) {
                        User mUser = result.data;
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, mUser.name);
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, mUser.profileImageUrl);

                        SocialShareProcessData.processWallSpreadDataForSocialShare(PostActivity.this, null, mySession, SPREAD_TYPE, spread_pos, mRecyclerView, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responseListener);
                    }

                    @Override
                    public void failure(TwitterException e) {
                        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                        if (session != null) {
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        }
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");

                        myDialog.CancelProgressDialog();
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (session != null) {
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");
                myDialog.CancelProgressDialog();
            }
        });


        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries again after 200 ms. If still offline the error layout comes back;
                // otherwise the first request for the screen is sent again.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        myDialog.CancelProgressDialog();
                        if (!CheckInternet.isNetwork(context)) {
                            mySwipeRefreshLayout.setVisibility(View.GONE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            showContentPlaceholderAnimation(true);
                            parseIntentAndCallAPIOnDemand();
                        }
                    }
                }, 200);
            }
        });

        findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom retry advances pageHome before requesting. Offline, it swaps the icon
                // for a spinner for LIST_BOTTOM_RETRY_DELAY to acknowledge the tap.
                if (CheckInternet.isNetwork(mContext)) {
                    findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageHome += 1;
                            callApiOnDemand(pageHome);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                } else {
                    findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });

    }

    /**
     * Opens ProfileSummeryActivity with an empty profile model, the summary API name and the
     * requested user's token. The chosen filter comes back to onActivityResult under
     * REQUEST_PROFILE_SUMMERY_FILTTER.
     */
    private void profileSummryDetail(String sProfileApi) {
        ProfileDetailsResponseModel profileDetailsResponseModel = new ProfileDetailsResponseModel();
        // This local mIntent shadows the field, which is why the launching intent is read below as
        // PostActivity.this.mIntent.
        Intent mIntent = new Intent(PostActivity.this, ProfileSummeryActivity.class);
        mIntent.putExtra(ExApiKeys.profileAPI, sProfileApi);
        mIntent.putExtra(ExApiKeys.User_TokenKey, sUserRequestToken);
        mIntent.putExtra(ExIntentKeys.INTENT_DATA3, profileDetailsResponseModel);
        mIntent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.profilePostDetails.toString());
        try {
            // INTENT_DATA10 is used as the title when it is non-empty; otherwise the current
            // toolbar title is used, including when reading it throws.
            String sTitle = PostActivity.this.mIntent.getStringExtra(ExIntentKeys.INTENT_DATA10);
            if (!TextUtils.isEmpty(sTitle)) {
                mIntent.putExtra(ExIntentKeys.INTENT_DATA5, sTitle);
            } else {
                mIntent.putExtra(ExIntentKeys.INTENT_DATA5, sToolbarTitle);
            }
        } catch (Exception e) {
            mIntent.putExtra(ExIntentKeys.INTENT_DATA5, sToolbarTitle);
        }
        startActivityForResult(mIntent, REQUEST_PROFILE_SUMMERY_FILTTER);
    }

    /**
     * Creates feedsList and the WallAdapter. Notification screens use the postDetails card mode
     * and every other type uses wall, so screenType must already be set.
     */
    private void setupRecyclerView() {
        feedsList = new ArrayList<>();
        tempList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.RV_feeds);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);

        // A 200-view cache keeps many rows bound while scrolling back and forth.
        mRecyclerView.setItemViewCacheSize(200);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter mode depends only on whether this is a notification screen.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            mRecycaleAdapter = new WallAdapter(this, feedsList, ExPublicEnumVar.ScreenType.postDetails.toString(), getSupportFragmentManager());
        } else {
            mRecycaleAdapter = new WallAdapter(this, feedsList, ExPublicEnumVar.ScreenType.wall.toString(), getSupportFragmentManager());
        }
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
    }

    /**
     * Each request helper below works the same way. Online, it sends the request with
     * API_TAG_POST_DETAIL so the response goes to paresPostsListResult. Offline, it stops the
     * refresh spinner, placeholder and progress dialog and shows no message.
     */
    private void getPostApi(String sPostId) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestPostDetails(mContext, sPostId, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Miles requests carry the month-year key and the type from the miles parcel.
     */
    private void getPostMilesSummeryPostLisApi(int Page, String sUserRequestToken, String sMile, String sFilter) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileMilesSummeryPostList(mContext, Page, sUserRequestToken, sMile, sFilter, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getPostKudosSummeryApi(int Page, String sUserRequestToken, String sFilter) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileKudosSummeryList(mContext, sUserRequestToken, sFilter, Page, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getPostPlaceSummeryApi(int Page, String sUserRequestToken, String sFilter) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfilePlaceSummeryList(mContext, sUserRequestToken, sFilter, Page, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Also sends the launching intent and the current hash-tag filter mode.
     */
    private void getPopularExpExplurgesApi(int Page, String sFilter) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestPopularExpExplurgesList(mContext, getIntent(), sFilter, Page, wallHashTashSearchFilter, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }

    }

    private void getContinentsSummeryPostApi(String sUserRequestToken, String sFilter, int Page) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileContinentPostList(mContext, sUserRequestToken, sFilter, Page, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Arguments map by position: callers pass the country code as sFilter, the city code as
     * sCountryName and the "0" or "1" search type as sCityName, and the request receives them in
     * that order.
     */
    private void getCountryCitySummeryPostApi(String sUserRequestToken, String sFilter, String sCountryName, String sCityName, int Page) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileCountryCitySummeryPostList(mContext, sUserRequestToken, sFilter, sCountryName, sCityName, Page, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Callers pass the keywords as sPageName and the page number as sKeyword, in that order. The
     * filter mode is sent as a string.
     */
    private void getKeywordTagListApi(String sPageName, String sKeyword) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.getInstance().requestTagKeywordSearchResultWithFilter(PostActivity.this, sPageName, sKeyword, "" + wallHashTashSearchFilter, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Callers pass the post id as tokenId and the user token as strSpreadKey, and the request
     * receives them in that order.
     */
    private void getSpreadPostListApi(final int pageNo, String tokenId, String strSpreadKey) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestUserSpreadPostsList(mContext, tokenId,pageNo,   strSpreadKey, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
            return;
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void apiProfilePost(String tokenId, final int pageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfilePostList(mContext, pageNo, tokenId, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
            return;
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);

        }
    }

    /**
     * Clears the static instance and the month filter so the next launch does not inherit them,
     * removes the autoplay records for screenTypeId and stops any playing video.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ExWallAutoplayTest.getInstance().clearMountedMapForScrenType(this, screenTypeId);
        strMilesMonthFilterId = "0";
        postActivityInstance = null;
        PlayerUtil.getInstance().stopExoPlayerVideo(feedsList, mRecyclerView, mRecycaleAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.TXT_back) {
                onBackPressed();
        }
    }

    /**
     * Builds a three-column grid of filter chips seeded with "All" (code "0"). A tap stores the
     * chosen code and reloads page 1 through the miles request 500 ms later; on country and city
     * screens the code is also used as the city code.
     */
    private void setupRecyclerViewFilter() {
        mCardViewFilter = findViewById(R.id.filterCardView);
        mCardViewInnerFilter = findViewById(R.id.filterCalCardViewinner);
        mCardViewFilter.setVisibility(View.GONE);
        masterDataModelFIlterList = new ArrayList<>();
        MasterDataModel masterDataModel = new MasterDataModel();
        masterDataModel.setLookupValue("All");
        masterDataModel.setLookupCode("0");
        masterDataModelFIlterList.add(masterDataModel);
        mRecyclerViewFilter = findViewById(R.id.recyclerViewFilter);
        mRecyclerViewFilter.setNestedScrollingEnabled(true);
        mRecyclerViewFilter.setHasFixedSize(true);
        mRecyclerViewFilter.setItemViewCacheSize(200);
        mRecyclerViewFilter.setDrawingCacheEnabled(true);
        mRecyclerViewFilter.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        RecyclerView.LayoutManager mLayoutManagaer;

        mLayoutManagaer = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // The grid manager replaces the linear one before anything is set, so only the grid is
        // installed.
        mLayoutManagaer = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerViewFilter.setLayoutManager(mLayoutManagaer);
        mRecyclerViewFilter.addItemDecoration(new GridSpacingItemDecoration(3, 4, false));

        mRecycaleAdapterFilter = new PostFilterDataAdapter(masterDataModelFIlterList, mContext);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerViewFilter.setItemAnimator(animator);
        mRecyclerViewFilter.setAdapter(mRecycaleAdapterFilter);
        mRecycaleAdapterFilter.setOnAdaptorItemClickListener(new PostFilterDataAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View v) {
                sUserRequestToken   =mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
                sMonthYearSearch = mRecycaleAdapterFilter.mFilteredList.get(pos).getLookupCode();
                // Compares with ==, not equals, so equal text held in a different String object
                // counts as a new choice.
                if(strMilesMonthFilterId==sMonthYearSearch){
                    hideFilterList();
                    return;
                }
                strMilesMonthFilterId = sMonthYearSearch;
                pageHome = 1;

                myDialog.ShowProgressDialog(true);

                if( screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
                    if(sMonthYearSearch==null){
                        findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPostMilesSummeryPostLisApi(pageHome, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);
                        }
                    }, 500);
                }
                else if( screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) ||  screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)  ) {
                    String label = masterDataModelFIlterList.get(pos).getLookupValue();
                    // The result label is hidden unless the label is exactly "0".
                    if(label==null||!label.equalsIgnoreCase("0")){
                        findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                    }

                    sUserRequestToken   =mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
                    sCityCode =  masterDataModelFIlterList.get(pos).getLookupCode();
                    strMilesMonthFilterId =  masterDataModelFIlterList.get(pos).getLookupCode();

                    myDialog.ShowProgressDialog(true);
                    // Joins the code and the year with a space: city code "12" with year "0" gives
                    // "12 0".
                    sMonthYearSearch =  strMilesMonthFilterId +" " + strMilesYearFilterId;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageHome = 1;
                        getPostMilesSummeryPostLisApi(pageHome, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);

                        }
                    }, 500);
                }

                // The grid closes at once, and the request follows after 500 ms.
                hideFilterList();

                // Marks the tapped chip selected. Chips selected earlier are not unselected here.
                masterDataModelFIlterList.get(pos).setSelected(true);
                mRecycaleAdapterFilter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Fills the year spinner from the summary list. Each selection rebuilds the calendar grid from
     * the months of CommonMethods.getMonthOfYear(), marking the months that have miles in that
     * year.
     */
    private void setupSpinnerYearFilter(List<Summary> mSummeryList) {
        Spinner spinYearFilter = (Spinner) findViewById(R.id.spinYearFilter);
        // Appends rather than replaces, so repeated responses add their years again.
        milesYearFilterList.addAll(mSummeryList);
        ArrayAdapter<String> spinnerArrayAdapter = new MilesSpinnerCustomFilterArrayAdapter(mContext, R.layout.item_spin_miles_filter, mSummeryList);
        spinYearFilter.setAdapter(spinnerArrayAdapter);

        if (strMilesYearFilterId != null) {
            // Preselects the stored year when the adapter finds it. ArrayAdapter.getPosition
            // returns -1 for an item that is not present.
            int spinnerPosition = spinnerArrayAdapter.getPosition(strMilesYearFilterId);
            spinYearFilter.setSelection(spinnerPosition);
        }
        spinYearFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes milesMonthsFilterList, so both lists must list the
                // years in the same order.
                if (milesMonthsFilterList != null && milesMonthsFilterList.size() > position) {
                    masterDataModelFIlterList.clear();
                    Month month = milesMonthsFilterList.get(position);
                    List<MilesMonthCalendar> milesMonthCalendarList = month.getData();
                    List<MasterDataModel> monthList = CommonMethods.getMonthOfYear();
                    // Reverses the year's month list in place, so selecting the same year a second
                    // time reverses it back.
                    Collections.reverse(milesMonthCalendarList);
                    strMilesYearFilterId = month.getYear();

                    // Mark each month of the year that has miles in the selected year
                    for (MasterDataModel mm : monthList) {
                        for (MilesMonthCalendar milesMonthCalendarFilter : milesMonthCalendarList) {
                            String strMonth = milesMonthCalendarFilter.getMonth();
                            String strMonthVal = mm.getLookupValue();
                            // A month with no match ends up unselected. On a match, its miles
                            // become the description and the inner loop stops. Each month from
                            // getMonthOfYear is added once.
                            if (!strMonth.trim().equalsIgnoreCase(strMonthVal.trim())) {
                                mm.setSelected(false);
                                continue;
                            }
                            mm.setLookupDescription(milesMonthCalendarFilter.getMilesExplurged());
                            mm.setSelected(true);
                            break;

                        }
                        masterDataModelFIlterList.add(mm);
                    }
                    if (masterDataModelFIlterList.size() > 0) {
                        mRecycaleAdapterMilesFilter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Second grid, for the miles calendar. It reuses mCardViewFilter, masterDataModelFIlterList
     * and mRecyclerViewFilter and replaces what setupRecyclerViewFilter stored in them. Touching
     * anywhere on the card closes it.
     */
    private void setupRecyclerViewCalFilter() {
        mCardViewFilter = findViewById(R.id.filterCalCardView);
        mCardViewFilter.setVisibility(View.GONE);
        masterDataModelFIlterList = new ArrayList<>();
        milesYearFilterList = new ArrayList<>();
        milesMonthsFilterList = new ArrayList<>();
        MasterDataModel masterDataModel = new MasterDataModel();
        masterDataModel.setLookupValue("All");
        masterDataModel.setLookupCode("0");
        masterDataModelFIlterList.add(masterDataModel);

        mCardViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mCardViewFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFilterList();
                // Returns false so the card's own click handling still runs after the grid is
                // closed.
                return false;
            }
        });

        mRecyclerViewFilter = findViewById(R.id.recyclerViewCalFilter);
        mRecyclerViewFilter.setNestedScrollingEnabled(true);
        mRecyclerViewFilter.setHasFixedSize(true);
        mRecyclerViewFilter.setItemViewCacheSize(200);
        mRecyclerViewFilter.setDrawingCacheEnabled(true);
        mRecyclerViewFilter.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        RecyclerView.LayoutManager mLayoutManagaer;
        mLayoutManagaer = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLayoutManagaer = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);

        mRecyclerViewFilter.setLayoutManager(mLayoutManagaer);
        mRecyclerViewFilter.addItemDecoration(new GridSpacingItemDecoration(3, 4, false));

        mRecycaleAdapterMilesFilter = new PostFilterCalDataAdapter(masterDataModelFIlterList, mContext);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerViewFilter.setItemAnimator(animator);
        mRecyclerViewFilter.setAdapter(mRecycaleAdapterMilesFilter);
        mRecycaleAdapterMilesFilter.setOnAdaptorItemClickListener(new PostFilterCalDataAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View v) {
                sUserRequestToken   =mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
                sMonthYearSearch = mRecycaleAdapterMilesFilter.mFilteredList.get(pos).getLookupCode();
                if(strMilesMonthFilterId==sMonthYearSearch){
                    hideFilterList();
                    return;
                }
                strMilesMonthFilterId = sMonthYearSearch;
                pageHome = 1;
                myDialog.ShowProgressDialog(true);
                // This null check runs on the tapped code before it is joined with the year.
                if(sMonthYearSearch==null){
                    findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                }
                sMonthYearSearch =  strMilesMonthFilterId +" " + strMilesYearFilterId;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageHome = 1;
                        getPostMilesSummeryPostLisApi(pageHome, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);

                    }
                }, 500);

                hideFilterList();

                masterDataModelFIlterList.get(pos).setSelected(true);
                mRecycaleAdapterMilesFilter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Resets the filter button's colour and weight, then slides the inner card up. The outer card
     * is hidden 100 ms after the animation starts, not when it ends.
     */
    private void hideFilterList() {
        txtFilterLbl.setTextColor((getResources().getColor(com.lorrenia.resources.R.color.black_text_x)));
        txtFilterLbl.setTypeface(null, Typeface.NORMAL);
        imgFilter.setColorFilter((ContextCompat.getColor(mContext, com.lorrenia.resources.R.color.black_text_x)));
        Animation animation = AnimationUtils.loadAnimation(mContext, com.lorrenia.resources.R.anim.slide_up_dashboard);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                mCardViewInnerFilter.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCardViewFilter.setVisibility(View.GONE);
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        mCardViewInnerFilter.startAnimation(animation);
    }

    /**
     * Checks the field sToolbarTitle but renders the argument. Every caller passes that field, so
     * a null title leaves the logo showing, and a non-null one replaces the logo with the HTML
     * title.
     */
    private void setToolbarTitle(String title) {
        if (sToolbarTitle != null) {
            findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
            findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
            ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    /**
     * Wires the inline search bar. Typing at least mSearchTextStartMinLength characters queues a
     * wall search, emptying the box reloads page 1 of the screen's normal list after 600 ms, and
     * Enter hides the keyboard.
     */
    private void initToolbarSearch() {
        linearLayoutSearchView = findViewById(R.id.inc_searchbar);
        ET_FL_search = linearLayoutSearchView.findViewById(R.id.editSearchKey);
        ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ET_FL_search.setCursorVisible(true);
                return false;
            }
        });
        pb_search = findViewById(R.id.pb_search);
        imgSearchTextClear = linearLayoutSearchView.findViewById(R.id.img_search_text_clear);
        linearLayoutSearchView.findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        ET_FL_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                int textlength = s.length();
                searchedText = s.toString().trim();

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                int textlength = s.length();
                if (textlength >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                }

                // With a minimum of 2, typing "a" only shows the clear icon and "ab" queues a
                // search. The length includes spaces, but the text sent is trimmed.
                if (textlength >= mSearchTextStartMinLength) {
                    searchedText = s.toString().trim();
                    searchUserByKeyHandler(searchedText, 1, 1);

                } else if (textlength == 0) {
                    // An empty box cancels any queued search and reloads the screen's normal list.
                    mHandler.removeCallbacksAndMessages(null);
                    searchedText = "";
                    pageHome = 1;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageHome = 1;
                            callApiOnDemand(pageHome);
                        }
                    }, 600);
                }
            }
        });
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires afterTextChanged, which queues the same reload. The
                // handler is cleared again below, so only one reload remains pending.
                ET_FL_search.setText("");
                searchedText = "";

                lblSearchResult.setVisibility(View.GONE);
                mHandler.removeCallbacksAndMessages(null);
                searchedText = "";
                showContentPlaceholderAnimation(true);
                pageHome = 1;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageHome = 1;
                        callApiOnDemand(pageHome);
                    }
                }, 600);
            }
        });
        ET_FL_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ET_FL_search.setCursorVisible(false);

                // Only a key event carrying Enter hides the keyboard. The event is null when the
                // action comes from the keyboard's action button.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager localInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    localInputMethodManager.hideSoftInputFromWindow(ET_FL_search.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returns false so the default editor action still runs.
                return false;
            }
        });
    }

    /**
     * A press outside the focused EditText clears its focus, hides the cursor and closes the
     * keyboard. The event is then dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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

    /**
     * Routes the say result, the media download for social sharing, and other codes to the login
     * callbacks. A second block then handles RESULT_OK for the spread and summary filter codes, so
     * a result passes through both blocks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ExIntentKeys.INTENT_REQUEST_POST_SAY) {
            updateSayKudosSpread(data);
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            myDialog.CancelProgressDialog();
            if (resultCode == Activity.RESULT_OK) {
                // data must be non-null here. Its pathArray extra is parsed as a JSON array of
                // media paths for the share payload.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String pathArray = data.getStringExtra("pathArray");
                        try {
                            JSONArray mJsonArray = new JSONArray(pathArray);
                            if (spreadFeedsModel != null && spreadFeedsModel.getPostText() != null) {
                                SocialJson.SocialMedia(mySession, spreadFeedsModel.getPostText(), mJsonArray);
                            } else {
                                SocialJson.SocialMedia(mySession, "", mJsonArray);
                            }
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
            // Every other code, including the two SocialLoginActivity codes, goes to the SDK
            // callbacks. mFbCallbackManager is used only when it has been set.
            if (mFbCallbackManager != null) {
                mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if (buttonTwitterLogin != null) {
                buttonTwitterLogin.onActivityResult(requestCode, resultCode, data);
            }

        }
        if (resultCode == RESULT_OK) {
            // After a spread screen returns OK, page 1 reloads behind a progress dialog.
            if (requestCode == ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
                if (CheckInternet.isNetwork(mContext)) {
                    myDialog.ShowProgressDialog(true);
                    pageHome = 1;
                    callApiOnDemand(pageHome);
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                }
            } else if (requestCode == REQUEST_PROFILE_SUMMERY_FILTTER) {/* Filtter post */
                if (ExCheckInternet.isNetwork(mContext)) {
                    if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
                        sMonthYearSearch = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                        sToolbarTitle = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE3);
                        // Stops callApiOnDemand from restoring the intent's token and month on
                        // this and later pages.
                        isApplyFilter = true;
                        setToolbarTitle(sToolbarTitle);
                        strFilterId = sMonthYearSearch;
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

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows or hides the placeholder layout that matches the current dark mode setting, and starts
     * or stops its shimmer. The mode is read on every call.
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

    /**
     * Fills the summary header from the miles parcel: the month-year text with "undefined,"
     * removed, so "undefined,March" becomes "March", then the miles followed by " Miles", the
     * country and the city. Any failure leaves the header as laid out.
     */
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
            MilesExplurgedResponse milesExplurged = mIntent.getParcelableExtra(ExIntentKeys.INTENT_DATA7);
            item_text.setVisibility(View.INVISIBLE);
            String cutSubTitle = milesExplurged.getMonthYear().replaceAll("undefined,", "");
            item_textb.setText(Html.fromHtml(cutSubTitle, Html.FROM_HTML_MODE_COMPACT));
            mTxt_subitem.setVisibility(View.VISIBLE);
            mTxt_subitem.setText(milesExplurged.getMilesExplurged() + " Miles");
            if (milesExplurged.getExplurgeIns() != null && milesExplurged.getExplurgeIns().length() > 0) {
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemTop.setVisibility(View.VISIBLE);
                // The top text is blanked here and then overwritten with the country text below,
                // whichever branch ran.
                txt_rightitemTop.setText("");
                txt_rightitemBottom.setText(milesExplurged.getExplurgeIns());
            } else {
                txt_rightitemTop.setVisibility(View.GONE);
            }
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
        // Page UI settings are applied again on every resume.
        CommonMethods.setPageUiSetting(mContext, mySwipeRefreshLayout);
        CommonMethods.setPageUiSetting(mContext, mRecyclerView);

        ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(this, screenTypeId);
    }

    /**
     * Releases the autoplay player and pauses the shared ExoPlayer, so no video keeps playing
     * while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stop autoplayer videos
        ExWallAutoplayTest.getInstance().releasePlayer();
        if (ApplicationClass.getExoPlayer() != null) {
            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
        }
    }

    /**
     * Shows the bottom error strip only when it is hidden. A non-empty mMsg switches to the
     * no-more-posts text rather than showing mMsg. A call with isShow false, or one made while the
     * strip is visible, hides it.
     */
    private void showInternetErrorOnBottom(boolean isShow, String mMsg) {
        if (isShow && (findViewById(R.id.llWallListInternetError)).getVisibility() == View.GONE) {
            (findViewById(R.id.llWallListInternetError)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtWallListInternetError)).setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext));
            if (!mMsg.isEmpty())
                ((TextView) findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
        } else {
            (findViewById(R.id.llWallListInternetError)).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the updated post from MySingltonClass rather than from the result intent. It replaces
     * a row in feedsList only under the checks below.
     */
    private void updateSayKudosSpread(Intent data) {
        com.lorrenia.models_module.FeedsModel feedsModel = MySingltonClass.getInstance().getFeedsModel();
        if (feedsModel != null) {
            // Only updates the row when the stored post still matches the post at the selected
            // index. An index outside the list, such as the starting value of -1, skips the update.
            if (SELECTED_USER_POSITION >= 0 && SELECTED_USER_POSITION < feedsList.size()
                    && feedsList.get(SELECTED_USER_POSITION).getPostId().equals(feedsModel.getPostId())) {
                // Replace the post at the selected position with its updated copy
                feedsList.set(SELECTED_USER_POSITION, feedsModel);
                mRecycaleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registers wallListener and creates the Litho context and dataService. It shows content_frame
     * and hides mRecyclerView, so posts appear only through the Litho component.
     */
    private void initLithoView() {
        ExWall.getInstance().setWallListener(wallListener);
        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        cardBackgroundColor = cardBackgroundColorV2;
        componentContext = new ComponentContext(this);
        dataService = new DataService();
        content_frame = findViewById(R.id.fragment_post_container);
        content_frame.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);


        // Built here but never added to the layout. The response and error paths rely on it being
        // non-null.
        wallRefresh = new PullRefreshLayout(this);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));
    }

    /**
     * Parses on a background thread: page_count, total_count and message are read, then
     * ExWallApiParser fills a FeedModel for the current pageHome. The rest runs on the UI thread,
     * because it changes views and paging state that the scroll listeners read.
     */
    private void paresPostsListResult(final String result) {
        Thread thread = new Thread() {
            public void run() {
                super.run();
                FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // optInt gives 0 for a missing key. mPageCount then becomes 0, and no later
                    // page counts as short.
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
                // Uses the BaseActivity keys rather than mTokenKey and mPrivateKey.
                ExWallApiParser.parsLorreniaResponse(mContext, BaseActivity.TOKENKEY, BaseActivity.PRIVATEKEY, result, responseModel, pageHome);
                ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
                ExLog.ShowELog("", " screenType : " + screenType);
                // With filter mode 2 on the popular, keyword and hash-tag screens, each card's
                // date-to-duration text is blanked.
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
                            // An empty page 1 ends paging. If no list exists yet, the response
                            // message is shown, and dismissing it closes the screen.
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
                                        // Clearing here makes the child-count check below false,
                                        // so page 1 always builds a new Litho list.
                                        content_frame.removeAllViews();
                                    }
                                    pageHome++;
                                    paginationLogic++;
                                    // With page_count 15, a page of 12 marks the end. A full page
                                    // of 15 allows one more request, which may come back empty.
                                    if (responseModel.feeds.size() < mPageCount) {
                                        isNoMorePostAvailable = true;
                                    }
                                    // A list already exists, so this page is added by dispatching
                                    // it through dataService.
                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(responseModel);
                                        ExWallLog.ShowELog("paresPostsListResult if ", "" + responseModel.feeds.size());
                                    } else {
                                        ExWallLog.ShowELog("paresPostsListResult else ", "" + responseModel.feeds.size());
                                        // This repeats the outer check, so in practice the last
                                        // branch runs: getRecyclerComp creates the LithoView and
                                        // adds it to content_frame, and the returned builder is
                                        // dropped.
                                        if (content_frame.getChildCount() > 0) {
                                            ExWallLog.ShowELog("paresPostsListResult else if ", "" + responseModel.feeds.size());
                                            sectionContext = new SectionContext(PostActivity.this.context);
                                            RecyclerCollectionComponent component =
                                                    PostActivity.this.getRecyclerComp(responseModel).build();
                                            lithoview.setComponentAsync(component);
                                        } else {
                                            ExWallLog.ShowELog("paresPostsListResult else else ", "" + responseModel.feeds.size());
                                            sectionContext = new SectionContext(PostActivity.this.context);
                                            PostActivity.this.getRecyclerComp(responseModel).build();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Cleared on every path, including the empty first page, so the scroll
                            // listener can request again.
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

    /**
     * Makes a new DynamicValue for scroll direction, builds FeedLazyListComponent with the feeds,
     * listeners and an Explurges section, wraps it in a LithoView and adds that to content_frame.
     * It also returns a RecyclerCollectionComponent builder over a second Explurges section with
     * the same inputs. It must run on the UI thread because it adds a view.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel _feedModel){
        // A new value is made for every build, so onScrollListener writes only to the newest
        // list's value.
        mScrollDirection = new DynamicValue<>(-1);
        ExLog.ShowELog("getRecyclerComp", "getRecyclerComp mPageCount " + mPageCount);

        FeedLazyListComponent component = new FeedLazyListComponent(componentContext, sectionContext, dataService, PostActivity.this, null, mTokenKey, mPrivateKey, 1, 1, _feedModel, _feedModel.feeds,wallClicksListener,screenTypeId,mScrollDirection,null,null,onScrollListener,cardClipColor,Explurges.create(sectionContext).activity(mContext).mItems(_feedModel.feeds).onscr(onScroll).page_count(mPageCount).requestedCardClipColor(cardClipColor).dataService(dataService).deletedItemCount(deletedItemCount).wallClicksListener(wallClicksListener).requestedCardClipColor(cardClipColor).screenTypeId(screenTypeId).scrollDirection(mScrollDirection).build());
        lithoview = LithoView.create(componentContext,component);
        content_frame.addView(lithoview);

        RecyclerCollectionComponent.Builder recyclerComp = RecyclerCollectionComponent.create(componentContext)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(Explurges.create(sectionContext)
                        .activity(mContext)
                        .mItems(_feedModel.feeds)
                        .onscr(onScroll)
                        .page_count(mPageCount)
                        .requestedCardClipColor(cardClipColor)
                        .dataService(dataService)
                        .deletedItemCount(deletedItemCount)
                        .wallClicksListener(wallClicksListener)
                        .requestedCardClipColor(cardClipColor)
                        .screenTypeId(screenTypeId)
                        .scrollDirection(mScrollDirection)
                        .build())
                .emptyComponent(EmptyComponent.create(componentContext))
                .overScrollMode(View.OVER_SCROLL_NEVER)
                .onScrollListener(onScrollListener);
        return recyclerComp;
    }

    /**
     * Reads the message and the tagged user's name from the response. When the data object is
     * missing, optJSONObject returns null and the next call throws, which is caught.
     */
    private void untagResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            String message = jsonObject.optString("message");
            JSONObject jsonObject1 = jsonObject.optJSONObject(ExApiKeys.Data);
            String taggedUserName = jsonObject1.optString(ExApiKeys.Tagged_User_Name);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            String message = jsonObject.optString("message");

        } catch (Exception e) {
        }
    }

    /**
     * Ignores the response body and dispatches the status already set on feedsModel by the tap
     * handler, then swaps the card colour. The progress dialog closes in finally on every path.
     */
    private void followUnfollowResult(final String _data) {
        try {
            FollowModel _followModel = new FollowModel();
            // Update UI
            _followModel.followUserId = feedsModel.get_mFellowUserId();
            _followModel.followStatus = feedsModel.getPostFellowStatus();
            _followModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(_followModel);
            if(cardBackgroundColor.equals(cardBackgroundColorV1)){
                cardBackgroundColor = cardBackgroundColorV2;
            }else{
                cardBackgroundColor = cardBackgroundColorV1;
            }
        } catch (Exception e) {
        }
        finally {
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * On success, shows the message and decrements mTotlePostCount. At zero or below, for example
     * when the only post is deleted and 1 becomes 0, it broadcasts a list refresh and closes the
     * screen. Otherwise feedsModel's card is removed through the delete event.
     */
    private void postDeleteResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");
            if (status) {
                try {
                    String message = jsonObject.optString("message");
                    ExToast.showToast(mContext, message, Toast.LENGTH_SHORT);
                } catch (Exception e) { }
                mTotlePostCount--;
                if (mTotlePostCount<=0) {
                    ExBroadcastUtil.getInstance().sendBroadcastForPostListRefresh(getBaseContext(), 2);
                    finish();
                }else{
                    DeleteModel _deleteModel = new DeleteModel();
                    _deleteModel.feed = new Feed();
                    _deleteModel.feed.setData(feedsModel);
                    dataService.getDEventHandler().dispatchEvent(_deleteModel);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * The toast shows before the status check. On success, the new share counts go into
     * feedsModel, the spread icon and count are made visible, the card update is dispatched and
     * page 1 is reloaded through refreshUI. A missing data object throws at the count read and is
     * ignored.
     */
    private void spreadResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            boolean status = jsonObject.optBoolean("status");
            JSONObject resultObj = jsonObject.optJSONObject("data");
            String message = jsonObject.optString(ExApiKeys.Message);
            ExToast.showToast(mContext, message, Toast.LENGTH_SHORT);
            if (status) {

                ExWallUtils.appPlatListenerTune(mContext, com.lorrenia.wallmod.R.raw.sentmessage);

                String postSpreadCount = resultObj.optString(ExApiKeys.Post_Shares);
                String totalPostSpreadCount = resultObj.optString(ExApiKeys.Total_Post_Shares_V1);

                feedsModel.setTotalPostShare(postSpreadCount);
                feedsModel.setTotal_Post_Shares_V1(totalPostSpreadCount);
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);// Enabling visibility to postDetails page Spread Icon
                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
                refreshUI(false);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Passes the screenshot response, the current post and SPREAD_TYPE to the wall library's share
     * helper.
     */
    private void parseScreenShotResult(String response) {
        if(WallLibrary.myWall!=null){
            WallLibrary.myWall.startScreeshotSocialShare(mContext,null, feedsModel, SPREAD_TYPE,response);
        }
    }

    /**
     * Same flow as postDeleteResult without the toast: decrements the total, closes the screen at
     * zero or below, and otherwise removes feedsModel's card.
     */
    private void postHideResult(final String _data) {
        try {
            JSONObject jsonObject = new JSONObject(_data);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");
            if (status) {
                mTotlePostCount--;
                if (mTotlePostCount<=0) {
                    ExBroadcastUtil.getInstance().sendBroadcastForPostListRefresh(getBaseContext(), 2);
                    finish();
                }else{
                    DeleteModel _deleteModel = new DeleteModel();
                    _deleteModel.feed = new Feed();
                    _deleteModel.feed.setData(feedsModel);
                    dataService.getDEventHandler().dispatchEvent(_deleteModel);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the details response to the wall library's edit helper. The tag argument is not
     * forwarded.
     */
    private void postEditResult(final String _data,final String _url) {
        if(WallLibrary.myWall!=null){
            WallLibrary.myWall.moreEditClickApiResponseHelper(mContext,_data,"");
        }
    }

    /**
     * Starts a thread whose only work is to post back to the UI thread. There it dispatches an
     * UpdateModel with the toggled refresh status and the current colour, then swaps the colour.
     */
    public void updateLorreniaCountItem(final FeedsModel feedModel) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpdateModel updateModel = new UpdateModel();
                            Feed _feed = new Feed();
                            _feed.setData(feedModel);
                            updateModel.feed=_feed;
                            if(feedItemrefresh.equals("0")){
                                feedItemrefresh="1";
                            }else{
                                feedItemrefresh="0";
                            }
                            updateModel.feedUpdateStatus = feedItemrefresh;
                            updateModel.cardBackgroundColor = cardBackgroundColor;
                            dataService.getUpdateEventHandler().dispatchEvent(updateModel);
                            if(cardBackgroundColor.equals(cardBackgroundColorV1)){
                                cardBackgroundColor = cardBackgroundColorV2;
                            }else{
                                cardBackgroundColor = cardBackgroundColorV1;
                            }
                        }
                        catch (Exception e){}
                    }
                });
            }
        }.start();

    }

    /**
     * Full reload. It cancels every request in the shared Volley queue, because the filter accepts
     * all of them, not only this screen's. Then, if online, it resets the colours, dataService,
     * paging flags and lists, releases the autoplay player, and requests page 1 through the intent
     * parser or through callApiOnDemand.
     */
    private void refreshUI(boolean isRequestFromIntent) {
        new ExApiRequests();
        ExApiRequests.getRequestQueue(this).cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }});

        if (ExCheckInternet.isNetwork(this)) {
            cardBackgroundColor = cardBackgroundColorV2;
            // The list built for page 1 receives this new instance through getRecyclerComp.
            dataService = new DataService();
            feedItemrefresh = "0";
            SPREAD_TYPE = "";
            isRefreshing = true;
            isLoading = true;
            // Paging state goes back to its starting values, so the first response is treated as
            // page 1 and rebuilds the list.
            isNoMorePostAvailable = false;
            pageHome = 1;
            paginationLogic=-1;
            if (ExCheckInternet.isNetwork(this)) {
                if(WallLibrary.myWall!=null){
                    WallLibrary.myWall.postUploadResumeOnCrashHelper(this);
                }
            }

            showContentPlaceholderAnimation(true);
            // Old cards are removed now, so only the placeholder shows until page 1 arrives.
            content_frame.removeAllViews();
            feedsList.clear();
            pageHome = 1;

            ExWallAutoplayTest.getInstance().releasePlayer();
            if(isRequestFromIntent==true){
                parseIntentAndCallAPIOnDemand();
            }else{
                callApiOnDemand(pageHome);
            }

        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            wallRefresh.setRefreshing(false);
        }

    }

    /**
     * Plays the same slide transition used when the screen opens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }

    /**
     * Shows the hash-tag filter bar labelled with the second menu entry, which matches the
     * starting mode of 2. The sort icon opens the filter sheet.
     */
    private void initPostFilter() {
        findViewById(com.lordador.R.id.post_filter).setVisibility(View.VISIBLE);
        txtViewType = (TextView) findViewById(com.lorrenia.wallmod.R.id.txtViewType);
        hashFilterMenu = getResources().getStringArray(R.array.hash_tag_filter_menu);
        txtViewType.setText(hashFilterMenu[1]);

        findViewById(com.lorrenia.wallmod.R.id.img_sortList).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showBottomSheetPostFilter(mContext);
            }

        });
    }

    /**
     * Offers the two filter modes, with the active one dimmed. Choosing the other mode updates the
     * label, resets paging and reloads through refreshUI; choosing the active mode only closes the
     * sheet. Any failure while building the sheet is ignored.
     */
    public void showBottomSheetPostFilter(final Activity activity) {
        View sheetView = null;
        try {
            if (ExSession.getInstance(activity).isScreenDarkMode()) {
                sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_user_fellow_option_dark_mode, null);
            } else {
                sheetView = activity.getLayoutInflater().inflate(R.layout.bottomsheet_user_fellow_option, null);
            }

            if (sheetView != null) {
                bottomSheetPostFilter = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
                bottomSheetPostFilter.setContentView(sheetView);
                bottomSheetPostFilter.show();

                TextView OpBtn1 = (TextView)sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn1);
                OpBtn1.setText(hashFilterMenu[0]);

                TextView OpBtn2 = (TextView)sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn2);
                OpBtn2.setText(hashFilterMenu[1]);

                sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn1).setAlpha(1);
                sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn2).setAlpha(1);

                // Dim the option that is already selected
                if(wallHashTashSearchFilter == 1){
                    sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn1).setAlpha(0.5f);
                }else if(wallHashTashSearchFilter == 2){
                    sheetView.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn2).setAlpha(0.5f);
                }

                View ll_bsbtn1 = sheetView.findViewById(com.lorrenia.wallmod.R.id.llBsBtn1);
                ll_bsbtn1.setVisibility(View.VISIBLE);
                ll_bsbtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetPostFilter.dismiss();
                        if(wallHashTashSearchFilter != 1){
                            txtViewType.setText(hashFilterMenu[0]);
                            showContentPlaceholderAnimation(true);
                            pageHome = 1;
                            wallHashTashSearchFilter = 1;
                            isNoMorePostAvailable = false;
                            refreshUI(false);
                        }
                    }
                });
                View ll_bsbtn2 = sheetView.findViewById(com.lorrenia.wallmod.R.id.llBsBtn2);
                ll_bsbtn2.setVisibility(View.VISIBLE);
                sheetView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
                ll_bsbtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetPostFilter.dismiss();
                        if(wallHashTashSearchFilter != 2){
                            txtViewType.setText(hashFilterMenu[1]);
                            showContentPlaceholderAnimation(true);
                            pageHome = 1;
                            wallHashTashSearchFilter = 2;
                            isNoMorePostAvailable = false;
                            refreshUI(false);
                        }
                    }
                });
                //BottomSheetCancel button
                View cancelBtn = sheetView.findViewById(com.lorrenia.wallmod.R.id.btnBsCancel);
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetPostFilter.dismiss();
                    }
                });
            }

        } catch (Exception e) { }
    }

    /**
     * Applies dark or normal colours to the toolbar, list container and filter bar. Only the dark
     * path also colours subToolbar, its line and the back icon.
     */
    private void setupDarkMode() {
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            content_frame.setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_screen_background_color));
            findViewById(com.lordador.R.id.appBarLayout).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(com.lordador.R.id.toolbar).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(com.lordador.R.id.ll_toolbar).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(com.lordador.R.id.homeFragment).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_screen_background_color));
            ((TextViewMediumFont) findViewById(com.lordador.R.id.TXT_toolbar_center)).setTextColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_title));
			/*toolbar_line*/
            findViewById(com.lordador.R.id.toolbar_line).setBackground(mContext.getResources().getDrawable(R.drawable.line_dark_mode));
            findViewById(com.lordador.R.id.subToolbar).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_item_strips_v1));
            findViewById(com.lordador.R.id.sub_toolbar_line).setBackground(mContext.getResources().getDrawable(R.drawable.line_dark_mode));
            findViewById(com.lordador.R.id.toolbar_line).setBackground(mContext.getResources().getDrawable(R.drawable.line_dark_mode));
            ((TextView) findViewById(com.lordador.R.id.txtViewType)).setTextColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_title));

            findViewById(com.lordador.R.id.post_filter).setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_toolbar_background_color));
            ((ImageView)findViewById(com.lordador.R.id.img_toolbar_back1)).setColorFilter(ContextCompat.getColor(this, R.color.dark_mode_toolbar_icons_color));

        } else {
            content_frame.setBackgroundColor(mContext.getResources().getColor(R.color.normal_mode_card_background_color));
            findViewById(com.lordador.R.id.ll_toolbar).setBackgroundColor(mContext.getResources().getColor(R.color.normal_mode_toolbar_background_color));
            findViewById(com.lordador.R.id.homeFragment).setBackgroundColor(mContext.getResources().getColor(R.color.normal_mode_card_background_color));
            ((TextViewMediumFont) findViewById(com.lordador.R.id.TXT_toolbar_center)).setTextColor(mContext.getResources().getColor(R.color.normal_mode_toolbar_title));
            findViewById(com.lordador.R.id.toolbar_line).setBackground(mContext.getResources().getDrawable(R.drawable.line));
            ((TextView) findViewById(com.lordador.R.id.txtViewType)).setTextColor(mContext.getResources().getColor(R.color.normal_mode_text_main_color));
            findViewById(com.lordador.R.id.post_filter).setBackgroundColor(mContext.getResources().getColor(R.color.background_color_xxx));
        }
    }

    /**
     * Chooses the message text colours and the white or black wifi GIF according to dark mode.
     */
    private void setupNetworkErrorGif() {
        ImageView img_network_error = findViewById(R.id.img_network_error);

        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            ((TextView) findViewById(R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) findViewById(R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(mContext).asGif().load(R.drawable.wifi_white_gif).into(img_network_error);
        } else {
            ((TextView) findViewById(R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) findViewById(R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(mContext).asGif().load(R.drawable.wifi_black_gif).into(img_network_error);
        }
    }
}
