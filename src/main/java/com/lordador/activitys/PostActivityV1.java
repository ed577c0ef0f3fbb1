package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.lorrenia.map_module.ExpMapUtils;
import com.lorrenia.map_module.MapPerson;
import com.lorrenia.map_module.fragments.AutomaticTravelogueMapFragment;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse;
import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.milefilter.Summary;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.resources.utils.VolumeChangeObserver;
import com.lorrenia.resources.utils.VolumeHelper;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.WallListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.EmptyComponent;
import com.lorrenia.wallmod.specs.Explurges;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lordador.Adapters.PostFilterCalDataAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.SocialShare.SocialJson;
import com.lordador.SocialShare.SocialLoginActivity;
import com.lordador.SocialShare.SocialShare;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.Utils.MySingltonClass;
import com.lordador.Wall.Utils.PlayerUtil;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.activitys.profile.adapter.MilesSpinnerCustomFilterArrayAdapter;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.CallbackManager;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the feed callbacks held in fields, the activity itself is the View.OnClickListener, and
 * its onClick only reacts to the TXT_back id by going back.
 */
public class PostActivityV1 extends AppCompatActivity implements View.OnClickListener {
    /************
     * Private Variable Defined Start
     ****************************************/
    public static int REQUEST_FACEBOOK_LOGIN = 1511;
    /**
     * Request codes for SocialLoginActivity, opened when a Facebook or Twitter spread finds no
     * active session. onActivityResult has no branch that names them, so their results reach the
     * final branch that forwards to the Facebook callback manager and the Twitter login button
     * when those objects exist.
     */
    public static int REQUEST_TWITTER_LOGIN = 1512;
    /**
     * Static, so a new VollyRequests built in onCreate replaces the one shared by every instance
     * of this class in the process.
     */
    public static VollyRequests vollyRequests;
    /**
     * Set from the miles filter result in onActivityResult. Being static, it keeps its value
     * across activity instances until overwritten.
     */
    public static String strFilterId = "";
    /**
     * The year preselected in the miles year spinner. The spinner's selection listener overwrites
     * it with the chosen year, so reopening the spinner lands on the last chosen year.
     */
    public static String strMilesYearFilterId = "0";
    /**
     * Static month filter; onDestroy sets it back to "0" so a later instance starts without a
     * month filter.
     */
    public static String strMilesMonthFilterId = "0";
    String[] hashFilterMenu;
    TextView txtViewType;
    WallAdapter mRecycaleAdapter;
    Activity mContext;
    /**
     * A per-screen id built from the class's simple name. It is handed to the autoplay manager and
     * the feed components so they can keep this screen's mounted video posts apart from other
     * screens'.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(PostActivityV1.class.getSimpleName());
    DataService dataService;
    String mSearchKeywords;
    int finalGivenKudos = 0;
    int finalTotalKudos = 0;
    /**
     * Sort mode for keyword and hashtag search, 1 or 2, chosen in the bottom sheet. It is sent as
     * a string to the search API, and mode n shows hashFilterMenu[n - 1] as its label.
     */
    int wallHashTashSearchFilter = 1;
    ExWallDialog exWallDialog;
    PostFilterCalDataAdapter mRecycaleAdapterMilesFilter;
    /**
     * Rows for the miles and city filter list. The miles summary reply, the city filter reply and
     * the year spinner's selection listener all write into it, and mRecycaleAdapterMilesFilter is
     * notified after the miles writes.
     */
    List<MasterDataModel> masterDataModelFIlterList;
    List<Month> milesMonthsFilterList;
    List<Summary> milesYearFilterList;
    /**
     * Created anew with -1 in getRecyclerComp and set to each scroll's dy by onScrolled, so the
     * feed components built with it can see the current scroll direction.
     */
    DynamicValue<Integer> mScrollDirection;
    String screenType;
    TextView lblSearchResult;
    LinearLayout linearLayoutSearchView;
    DatabaseHandler db;
    String sToolbarTitle;
    String sUserRequestToken;
    String sMonthYearSearch;
    String sMonthYearSearchType;
    String sCountryCode;
    /**
     * Taken from total_count in each parsed page. Delete and hide results lower it by one and
     * finish the screen once it reaches zero or below; for example, with total_count 2, the first
     * removal leaves 1 and keeps the screen, and the second finishes it.
     */
    int mTotlePostCount;
    String sCityCode;
    String sPlaceId;
    String sKudosRequestToken;
    String sUserRequestProfileImage;
    VolumeChangeObserver volumeChangeObserver;
    /**
     * The card view from the latest Facebook or Twitter spread tap; the report menu handler passes
     * this same view to its helper.
     */
    View postView;
    private CallbackManager mFbCallbackManager;
    /**************
     * Private Variable Defined End
     ****************************************/

    /**************
     * Handler Variabe Start
     ****************************************/
    Handler mHandler2 = new Handler();
    /**************
     * Handler Variabe End
     ****************************************/
    BottomSheetDialog bottomSheetPostFilter = null;
    /**************
     * HomeWallListener Start
     ****************************************/
    WallListener wallListener = new WallListener() {
        // Called through ExWall after counts on a card change. A worker thread copies the model's
        // share, say and kudos totals into its cached API JSON. It then always posts an
        // UpdateModel to the UI thread, even if the JSON step threw, because the runOnUiThread
        // call sits after the try.
        @Override
        public void updateExplurgeItemUI(FeedsModel mfeedsModel) {

            // The JSON rewrite runs off the UI thread; the dispatch below must run on the UI
            // thread, so it is posted back with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // getApiData returns a JSONObject that is written in place and set back,
                        // so the cached JSON and the getters agree when the card is rebuilt from
                        // it.
                        JSONObject j = mfeedsModel.getApiData();
                        ExWallLog.ShowELog(getClass().getSimpleName() + " update before ", j + "");

                        j.put(ExApiKeys.Total_Post_Shares, mfeedsModel.getTotalPostShare());
                        j.put(ExApiKeys.Total_Post_Says, mfeedsModel.getTotalPostSays());
                        j.put(ExApiKeys.Total_Post_Kudos, mfeedsModel.getTotalPostKudos());

                        mfeedsModel.setApiData(j);

                        ExWallLog.ShowELog(getClass().getSimpleName() + " update after ", j + "");
                    } catch (Exception e) {

                    }
                    // Runs after the try and catch, so a failure while rewriting the JSON still
                    // refreshes the card from the model's current getters.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UpdateModel m = new UpdateModel();
                                Feed f = new Feed();
                                f.setData(mfeedsModel);
                                m.feed = f;
                                // feedItemrefresh flips between "0" and "1" on each dispatch. Two
                                // updates in a row for the same post therefore never carry the
                                // same status value, and the background colour below alternates in
                                // the same way.
                                if (feedItemrefresh.equals("0")) {
                                    feedItemrefresh = "1";
                                } else {
                                    feedItemrefresh = "0";
                                }
                                m.feedUpdateStatus = feedItemrefresh;
                                m.cardBackgroundColor = cardBackgroundColor;
                                dataService.getUpdateEventHandler().dispatchEvent(m);
                                // Swaps between the two near-white colours after each dispatch.
                                // The colour sent is the one held before the swap, so successive
                                // updates alternate V2, V1, V2 after a reset to V2.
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
     * Receives every tap from the feed cards. Most handlers first record the tapped model with
     * ExWall.getInstance().setFeedsModel. Handlers that lead to a server reply handled here also
     * store it in the feedsModel field, because followUnfollowResult, postDeleteResult,
     * postHideResult, spreadResult and parseScreenShotResult read that field rather than the
     * reply.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void kudosClick(Context context, FeedsModel mfeedsModel, ShineButton post_likei, ShineButton kudosOnClickButton, ShineButton post_sayi, ShineButton say_icon, ShineButton spread_iconi, ShineButton post_spreadi) {
            // WallClickUtils sends the kudos request with this activity's responseListener and
            // keys; the two threads below only tidy overlays and the cached JSON.
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, mfeedsModel, post_likei, kudosOnClickButton, post_sayi, say_icon, spread_iconi, post_spreadi);

            // remove leftover ShineView overlays once the kudos animation is over
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Waits two seconds on a worker thread so the kudos shine animation can
                        // finish before its overlay views are swept out of the decor view;
                        // sleeping here does not block the UI thread.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The decor view is only looked up on this thread. Every change to its
                        // children is posted to the UI thread below, since views may only be
                        // changed there.
                        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                        ExWallLog.ShowELog(PostActivityV1.this.getClass().getSimpleName() + " before kudosClick ", rootView.getChildCount() + "");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Walks the children from last to first because removeView
                                    // shifts the index of later children; a forward walk would
                                    // skip the child right after each removed ShineView.
                                    for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                                        View v = rootView.getChildAt(i);
                                        if (v instanceof ShineView) {
                                            try {
                                                rootView.getChildAt(i);
                                                ShineView c = (ShineView) v;
                                                if (c.getVisibility() != View.GONE) {
                                                    c.setVisibility(View.GONE);
                                                    ExWallLog.ShowELog(PostActivityV1.this.getClass().getSimpleName() + " after1 kudosClick ", i + " / " + rootView.getChildCount());
                                                } else {
                                                    ExWallLog.ShowELog(PostActivityV1.this.getClass().getSimpleName() + " after2 kudosClick ", i + " / " + rootView.getChildCount());
                                                }
                                                // Each ShineView found is removed whether or not it
                                                // was still visible; the visibility check only
                                                // chooses which log line is written.
                                                rootView.removeView(c);

                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                    ExWallLog.ShowELog(PostActivityV1.this.getClass().getSimpleName() + " after3 kudosClick ", rootView.getChildCount() + "");
                                } catch (Exception e) {

                                }
                            }
                        });
                    } catch (Exception e) {
                        ExWallLog.ShowELog(PostActivityV1.this.getClass().getSimpleName() + " kudosClick ", e.toString() + "");
                    }
                }
            }.start();

            // A separate worker thread writes only the kudos total into the cached API JSON, so
            // that JSON matches the count WallClickUtils just changed; unlike
            // updateExplurgeItemUI, it dispatches no UI update.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        JSONObject j = mfeedsModel.getApiData();
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update before ", j + "");

                        // getTotalPostKudos is read when this thread runs, not when the tap
                        // happened, so it reflects whatever postKudosClick has set by then.
                        j.put(ExApiKeys.Total_Post_Kudos, mfeedsModel.getTotalPostKudos());
                        mfeedsModel.setApiData(j);

                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update after ", j + "");
                    } catch (Exception e) {

                    }
                }
            }.start();
        }

        @Override
        public void sayClick(Context context, View postView, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            // WallLibrary.myWall is a static hook; when it is null, the say tap does nothing.
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayClickHelper(
                        mContext,
                        null,
                        getSupportFragmentManager(),
                        postView,
                        mfeedsModel,
                        ExPublicEnumVar.ScreenType.postDetails.toString());
            }
        }

        @Override
        public void spreadClick(Context context, View spread_icon, FeedsModel mfeedsModel) {
            // Offline taps only show the connection snackbar. Online, a blocking progress dialog
            // appears and the privacy check runs first; the CHECK_POST_PRIVACY_STATUS branch of
            // responseListener closes the dialog and continues the spread.
            if (ExCheckInternet.isNetwork(context)) {
                // The dialog is closed by the first reply responseListener receives, because
                // getResponse and getResponseError both cancel it before anything else.
                myDialog.ShowProgressDialog(true);
                ExWall.getInstance().setFeedsModel(mfeedsModel);
                WallClickUtils.checkPostSpreadPrivacyStatus(
                        true,
                        mContext,
                        null,
                        spread_icon,
                        responseListener,
                        mfeedsModel,
                        ExCommonVar.ScreenType.wall.toString(),
                        mTokenKey,
                        mPrivateKey,
                        wallClicksListener);

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(PostActivityV1.this);
            }
        }

        @Override
        public void spreadFacebookClick(Context context, View postView, FeedsModel feedsModel) {
            // The view, spread type and model are stored before the network check. The media
            // download result in onActivityResult and the screenshot reply decide between Facebook
            // and Twitter from SPREAD_TYPE, and build their text from these fields.
            PostActivityV1.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            PostActivityV1.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null) {
                    // Without a Facebook token, the login screen is opened with loginType
                    // "facebook" instead of sharing; with one, the helper shares directly, and its
                    // media download step returns through REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD.
                    if (!WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                        Intent homeIntent = new Intent(mContext, SocialLoginActivity.class);
                        homeIntent.putExtra("loginType", "facebook");
                        startActivityForResult(homeIntent, REQUEST_FACEBOOK_LOGIN);
                    } else {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToFacebookHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void spreadTwitterClick(Context context, View postView, FeedsModel feedsModel) {
            // Twitter counterpart of the Facebook spread: the same fields are stored first so the
            // later share step posts the right model to the right network.
            PostActivityV1.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            PostActivityV1.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null) {
                    // With no active Twitter session, SocialLoginActivity is opened with loginType
                    // "twitter" and REQUEST_TWITTER_LOGIN; otherwise the helper shares at once.
                    if (!WallLibrary.myWall.getTwitterActiveSessionHelper()) {
                        Intent homeIntent = new Intent(mContext, SocialLoginActivity.class);
                        homeIntent.putExtra("loginType", "twitter");
                        startActivityForResult(homeIntent, REQUEST_TWITTER_LOGIN);
                    } else {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToTwitterHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void profileIconClick(Context context, FeedsModel mfeedsModel, int position) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            WallClickUtils.postProfileIconClick(mContext, mfeedsModel, ExCommonVar.ScreenType.wall.toString(), position);
        }

        @Override
        public void bucketClick(Context context, FeedsModel mfeedsModel) {
            // feedsModel is set so later code that reads the field sees the bucketed post. The
            // server request goes out first through WallClickUtils, and the status then flips
            // locally without waiting for its reply.
            feedsModel = mfeedsModel;
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            WallClickUtils.bucketIconClick(mContext, mfeedsModel, ExCommonVar.ScreenType.wall.toString(), responseListener);

            // Only 0 counts as not in the list. 0 becomes 1 with the "Added" tune and toast; any
            // other value, such as 1 or 2, becomes 0 with the "Removed" tune and toast.
            int mStatsus = mfeedsModel.get_mBucketStatus();
            if (mStatsus == 0) {
                mStatsus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(mContext, "Added to Bucket List", 0);
            } else {
                mStatsus = 0;
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(mContext, "Removed from Bucket List", 0);
            }

            // The new status is written to the model before dispatch, so the card rebuilt from
            // this model and the BucketModel event agree.
            mfeedsModel.set_mBucketStatus(mStatsus);
            //update DataService

            BucketModel m = new BucketModel();
            // The event carries the place id and the post id, so the DataService handler can
            // update cards of the same post or place; the colour alternates as in the other
            // dispatches.
            m.toPlaceId = mfeedsModel.getToPlaceId();
            m.postId = mfeedsModel.getPostId();
            m.bucketStaus = mStatsus;
            m.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataBucketEventHandler().dispatchEvent(m);
            // The swap follows the dispatch, so this event carried the colour held before the tap
            // and the next one carries the other white.
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        }

        @Override
        public void mapClick(Context context, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            WallClickUtils.postMapClick(mContext, mfeedsModel, ExCommonVar.ScreenType.wall.toString());
        }

        @Override
        public void moreClick(ComponentContext c, Context context, View moreButton, FeedsModel mfeedsModel) {

            PostActivityV1.this.feedsModel = mfeedsModel;
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            // A share status of exactly "1", in any letter case, picks the menu for shared posts;
            // any other value picks the normal post menu. A null status would throw here.
            if (mfeedsModel.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(null, c, mContext, getSupportFragmentManager(), wallClicksListener, moreButton, responseListener, mfeedsModel, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, exWallDialog);
            } else {
                WallClickUtils.postMoreClick(true, c, mContext, getSupportFragmentManager(), wallClicksListener, moreButton, responseListener, mfeedsModel, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, exWallDialog);
            }
        }

        @Override
        public void moreAdsClick(ComponentContext c, Context context, View adsButton, FeedsModel feedsModel) {
        }

        @Override
        public void moreEditClick(Context c, View moreEdit, FeedsModel mfeedsModel) {
            //call edit post detial api
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            // Asks for full post details tagged TAG_API_POSTS_DETAILS; responseListener routes
            // that reply to postEditResult, which hands it to the edit helper.
            if (ExCheckInternet.isNetwork(c)) {
                myDialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance()
                        .requestPostDetails(PostActivityV1.this, mTokenKey, mPrivateKey, mfeedsModel.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void moreHideClick(ComponentContext c, Context context, View hideBtn, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);

            // Nothing happens until the confirm dialog returns OK; cancelling leaves the card and
            // the server untouched.
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.wallmod.R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isOk) {
                    if (isOk) {
                        // The card is removed from the list through the DataService delete event
                        // before the hide request is sent, so it disappears at once. When offline,
                        // it is removed locally and only the snackbar shows.
                        DeleteModel m = new DeleteModel();
                        Feed f = new Feed();
                        f.setData(mfeedsModel);
                        m.feed = f;
                        //update list on Main thread
                        dataService.getDEventHandler().dispatchEvent(m);
                        // The hide reply comes back tagged API_TAG_POST_HIDE and goes to
                        // postHideResult, which decrements the post count.
                        if (ExCheckInternet.isNetwork(mContext)) {
                            ArrayList<ExWallRequestModel> postParam;
                            postParam = new ArrayList<>();
                            postParam.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                            postParam.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                            postParam.add(new ExWallRequestModel(ExApiKeys.Post_ID, mfeedsModel.getPostId()));
                            postParam.add(new ExWallRequestModel("Post_Activity", "1"));
                            ExWallApiRequests exWallApiRequests = new ExWallApiRequests();
                            exWallApiRequests.MakeStrRequest(
                                    mContext,
                                    ExApiTags.API_TAG_POST_HIDE,
                                    ExApiUrls.Api_hidePost_URL,
                                    postParam,
                                    responseListener,
                                    "");
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(mContext);
                        }
                    }
                }
            });
        }

        @Override
        public void moreReportClick(ComponentContext c, Context context, View reportMenu, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.reportMenuClickHelper(mContext, getSupportFragmentManager(), postView, mfeedsModel, ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext c, Context context, View deleteBtn, FeedsModel mfeedsModel) {
            PostActivityV1.this.feedsModel = mfeedsModel;
            ExWall.getInstance().setFeedsModel(mfeedsModel);

            // The confirm dialog runs first. On OK and online, a Retrofit delete call is queued
            // with the literal tag "API_TAG_POST_DELETE"; responseListener compares tags with
            // case-sensitive equals, so that string must match its branch exactly.
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isOk) {
                    if (isOk) {
                        if (ExCheckInternet.isNetwork(context)) {
                            myDialog.ShowProgressDialog(false);
                            // The progress dialog opened just before is closed by responseListener
                            // on reply or error, since both begin by cancelling it.
                            ExpApiClient.enqueueCallback(
                                    ExpApiClient.getMainAppApiService().getDeletePostResult(mTokenKey, mPrivateKey, mfeedsModel.getPostId(), "0"),
                                    "API_TAG_POST_DELETE", responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(mContext);
                        }
                    }
                }
            });
        }

        @Override
        public void kudosIconClick(ComponentContext c, Context context, View kudosIcon, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(mContext, getSupportFragmentManager(), kudosIcon, mfeedsModel, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext c, Context context, View sayIcon, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayIconClickHelper(mContext, null, getSupportFragmentManager(), sayIcon, mfeedsModel, ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString());
            }
        }

        @Override
        public void spreadIconClick(ComponentContext c, Context context, View spreadIcon, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(mContext, getSupportFragmentManager(), spreadIcon, mfeedsModel, "");
            }
        }

        @Override
        public void untagMenuClick(ComponentContext c, Context context, View untagBtn, FeedsModel mfeedsModel) {
            PostActivityV1.this.feedsModel = mfeedsModel;
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            // Offline taps get only the snackbar. Online, the untag request is sent with token,
            // key and post id, and its reply reaches untagResult through the
            // API_TAG_POST_UNTAG_USER tag.
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(false);
                ArrayList<ExWallRequestModel> postParam = new ArrayList<>();
                postParam.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                postParam.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                postParam.add(new ExWallRequestModel(ExApiKeys.Post_ID, mfeedsModel.getPostId()));
                ExWallApiRequests exWallApiRequests = new ExWallApiRequests();
                exWallApiRequests.MakeStrRequest(
                        mContext,
                        ExApiTags.API_TAG_POST_UNTAG_USER,
                        ExApiUrls.Api_postUserUnTagged_URL,
                        postParam,
                        responseListener,
                        "");
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }


        @Override
        public void txtFollowClick(ComponentContext c, Context context, View followTxt, FeedsModel mfeedsModel) {
            if (ExCheckInternet.isNetwork(context)) {
                PostActivityV1.this.feedsModel = mfeedsModel;
                ExWall.getInstance().setFeedsModel(mfeedsModel);
                ExWallUtils.setVibrateSort(context);
                myDialog.ShowProgressDialog(false);

                // The post's follow status is set before the request, because followUnfollowResult
                // later dispatches this stored status in a FollowModel, whatever the reply says. A
                // follow tap sets FELLOW_STATUS_NOT_FOLLOWING and sends "0" with API_TAG_FOLLOW.
                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");

                // The analytics record counts the media files, using 0 when the list is null; a
                // post with three files reports 3. It also records the followed user id, the
                // status just set and the post id.
                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Follow,
                        ""
                );
                //Api call
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                        mContext,
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(PostActivityV1.this, data).toString(),
                        mTokenKey,
                        mPrivateKey,
                        mfeedsModel.get_mFellowUserId(),
                        "0",
                        ExApiTags.API_TAG_FOLLOW,
                        responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext c, Context context, View followingTxt, FeedsModel mfeedsModel) {
            if (ExCheckInternet.isNetwork(context)) {
                PostActivityV1.this.feedsModel = mfeedsModel;
                ExWall.getInstance().setFeedsModel(mfeedsModel);
                ExWallUtils.setVibrateSort(context);
                myDialog.ShowProgressDialog(false);

                // The mirror of the follow tap: the status becomes FELLOW_STATUS_FOLLOWING, and
                // the request sends "1" with API_TAG_UNFOLLOW. Both tags end in
                // followUnfollowResult.
                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");

                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_UnFollow,
                        ""
                );
                //Api call
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                        mContext,
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(PostActivityV1.this, data).toString(),
                        mTokenKey,
                        mPrivateKey,
                        mfeedsModel.get_mFellowUserId(),
                        "1",
                        ExApiTags.API_TAG_UNFOLLOW,
                        responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void postDetailsClick(Context context, View postDetailsBtn, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.postDetailsClickHelper(mContext, null, getSupportFragmentManager(), postDetailsBtn, mfeedsModel, "");
            }
        }

        @Override
        public void postPrivacyClick(Context context, View view, FeedsModel feedsModel) {

            try {
                ExWall.getInstance().setFeedsModel(feedsModel);

                // The privacy screen gets the post id, token and private key as INTENT_DATA1 to
                // INTENT_DATA3. Any exception while building or starting it is swallowed, so the
                // tap then does nothing.
                Intent intent = new Intent(PostActivityV1.this, UpdatePrivacySettingActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getPostId());
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                intent.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    };
    /**************
     * HomeWallListener End
     ****************************************/

    private onScroll onScroll = new onScroll() {
    };
    /**
     * Set by onNewIntent before it reloads the list for the new intent.
     */
    boolean isSwipeRefresh = false;
    boolean isSearchBarHide = false;
    Handler rHandler = new Handler();
    /**************
     * Other Start
     ****************************************/
    Intent mIntent = null;
    float TOOLBAR_ELEVATION = 100;
    boolean isLoadingData = false;
    boolean noPost = false;
    /**
     * Written by the scroll listener at most every 200 ms; it is the value compared with the
     * attached child count to decide when to fetch more.
     */
    int mFirstVisibleItemPosition = 0;
    /**
     * Once true, the scroll listener stops asking for pages. It is set when page 1 comes back
     * empty or any page returns fewer feeds than page_count, and cleared by refreshUI and by
     * choosing a new search sort.
     */
    boolean isNoMorePostAvailable = false;
    private RecyclerView mRecyclerView;
    private FrameLayout content_frame;
    boolean isMoreDataNotAvailable = false;
    /**
     * Page size reported by the server in page_count, 15 until the first reply. optInt gives 0
     * when the key is missing, and then a page of any size is never below it, so paging would not
     * stop on its own.
     */
    int mPageCount = 15;
    /**
     * Once a miles filter is applied, callApiOnDemand stops re-reading the token and month from
     * the intent, so later pages keep the filtered month instead of the one the screen opened
     * with.
     */
    boolean isApplyFilter = false;
    private String postID = "";
    /**
     * -1 means no position; updateSayKudosSpread only changes the list when this holds a valid
     * index into feedsList.
     */
    int SELECTED_POST_POSITION = -1;
    int SELECTED_USER_POSITION = -1;
    /**
     * Filled from INTENT_DATA8 when opening profile posts; the read is wrapped in a try, so a
     * failure keeps "0".
     */
    String mTotalLorreniaCountAsPrevius = "0";
    /**************
     * Other End
     ****************************************/

    private Context context;
    private ShimmerFrameLayout mShimmerViewContainer;
    private AlertDialog alertDialog;
    boolean isSearchTabActive = false;


    /**
     * Request code matched in onActivityResult to apply a filter result, with the fields it
     * changes chosen by screenType.
     */
    int REQUEST_PROFILE_SUMMERY_FILTTER = 102;

    /**
     * Next page to request, starting at 1. paresPostsListResult increases it after each non-empty
     * page, and refreshUI and the entry branches reset it to 1.
     */
    int pageHome = 1;
    private int lacalPage = 1;


    /**
     * Map-cluster posts beyond the first batch, keyed by post id. LinkedHashMap keeps the
     * cluster's order, so later pages drain entries in the same order they appeared, and a post id
     * seen twice keeps one entry.
     */
    Map<String, MapPerson> mMainMarkerMap = new LinkedHashMap<>();
    private TwitterLoginButton buttonTwitterLogin;

    /**
     * Batch size for the map-cluster path, read from the intent on every apiProfilePost call and 0
     * when the extra is missing; the value 901 selects the path that sends the intent's
     * requestedPostIds instead.
     */
    int Items_Per_Page = 0;
    /*************
     * Lorrenia Responce
     ****************************************/
    private ResponseListener responseListener = new ResponseListener() {

        // Runs for every successful reply, whatever its tag. It always cancels the progress
        // dialog, hides the shimmer and stops the pull refresh first. It then checks the tag
        // against two separate chains, one using equalsIgnoreCase and one using equals, so a tag
        // that appears in both would run both handlers.
        @Override
        public void getResponse(String response, String method) {
            // Cancelling up front means each reply ends the dialog, even for tags that no branch
            // handles.
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);

            if (wallRefresh != null) {
                wallRefresh.setRefreshing(false);
            }

            // Screenshot share reply: on success, reads the image path and title, takes the
            // creator name shown on the card at spread_pos as the description, saves them with
            // SocialJson, shares to the network held in SPREAD_TYPE, and clears SPREAD_TYPE. On a
            // false status or any exception, the saved screenshot preference is emptied.
            if (method.equalsIgnoreCase(ExApiUrls.Social_Explurgin_Screenshot)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        String data = jsonObject.optString("data");
                        JSONObject jObj = new JSONObject(data);
                        String imagePath = jObj.optString("Media_FilePath");
                        jObj.optString("Media_ID");
                        String name = jObj.optString("Title");
                        jObj.optString("Description");
                        // findViewByPosition returns null when that position is not laid out, so a
                        // card scrolled away makes this throw and lands in the catch that clears
                        // the saved screenshot.
                        TextView nameLorrenia = (TextView) ((CardView) mRecyclerView.getLayoutManager().findViewByPosition(spread_pos)).findViewById(R.id.TXT_createdName);
                        _social_param_mContent_Link_desc = nameLorrenia.getText().toString();
                        SocialJson.SocialScreenshot(mySession, spreadFeedsModel.getPostText(), name, _social_param_mContent_Link_desc, imagePath);
                        myDialog.CancelProgressDialog();
                        // SPREAD_TYPE was set by the spread tap; an empty value matches neither
                        // network, and nothing is shared.
                        if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                            SocialShare.facebookshare(PostActivityV1.this, mySession);
                        } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                            SocialShare.twittershare(PostActivityV1.this, mySession);
                        }
                        // Cleared after sharing, so a later screenshot reply cannot repeat the
                        // share.
                        SPREAD_TYPE = "";
                    } else {
                        myDialog.CancelProgressDialog();
                        mySession.SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                    }
                } catch (Exception e1) {
                    myDialog.CancelProgressDialog();
                    mySession.SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                }

            } else if (method.equalsIgnoreCase(UserRequestApi.API_TAG_WALL_SEARCH)) {
                showContentPlaceholderAnimation(false);
                // Search replies replace the list: feedsList is cleared before parsing unless
                // isLoadingData is set.
                if (!isLoadingData) {
                    feedsList.clear();
                    paresPostsListResult(response);
                }

            } else if (method.equalsIgnoreCase(UserRequestApi.API_TAG_POST_DETAIL) ||
                    method.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT)) {

                // Every list request in this activity except memory lane uses the
                // API_TAG_POST_DETAIL tag, and memory lane uses API_TAG_MEMORY_SEARCH_RESULT, so
                // both first pages and later pages arrive here. Nothing is cleared, so pages add
                // to what is shown.
                paresPostsListResult(response);

            } else if (method.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_KUDOS_SUMMERY)) {
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(response);

            } else if (method.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_PLACE_SUMMERY)) {
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(response);

            } else if (method.equalsIgnoreCase(UserRequestApi.API_TAG_POPULAR_PLACE_SUMMERY)) {
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(response);

            } else if (method.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_SUMMERY)) {
                myDialog.CancelProgressDialog();
                // Builds one filter row per summary entry, with the month-year as both code and
                // label; the adapter is only notified when the list ended up non-empty.
                MilesBaseApiResponse mResponse = (MilesBaseApiResponse) JsonUtil.convertJsonToModel(response, MilesBaseApiResponse.class);
                if (mResponse.getStatus()) {
                    List<MilesExplurgedResponse> summeryResponseList = mResponse.getMilesSummeryResponseList();
                    for (MilesExplurgedResponse mObj : summeryResponseList) {
                        MasterDataModel mModel = new MasterDataModel();
                        mModel.setLookupCode(mObj.getMonthYear());
                        mModel.setLookupValue(mObj.getMonthYear());
                        masterDataModelFIlterList.add(mModel);
                    }
                    if (masterDataModelFIlterList.size() > 0) {
                        mRecycaleAdapterMilesFilter.notifyDataSetChanged();
                    }
                }
            } else if (method.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_FILTER)) {
                myDialog.CancelProgressDialog();
                MilesCalenderFilterBaseApiResponse mResponse = (MilesCalenderFilterBaseApiResponse) JsonUtil.convertJsonToModel(response, MilesCalenderFilterBaseApiResponse.class);
                if (mResponse.getStatus()) {
                    List<Summary> summeryResponseList = mResponse.getSummary();
                    // The months are kept for the spinner's selection listener, which reads
                    // milesMonthsFilterList at the same position as the year picked from the
                    // summaries.
                    milesMonthsFilterList = mResponse.getMonth();
                    setupSpinnerYearFilter(summeryResponseList);
                }
            } else if (method.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_CITY_SUMMERY_FILTER)) {
                myDialog.CancelProgressDialog();
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    if (jObj.optBoolean(ExApiKeys.Key_status)) {
                        JSONArray contryJsonArray = jObj.getJSONArray(ExApiKeys.Data);
                        for (int i = 0; i < contryJsonArray.length(); i++) {
                            // Cities named "undefined" in any case are left out; every other entry
                            // adds an id and name pair. A false status only shows the server
                            // message as a debug toast.
                            if (!contryJsonArray.getJSONObject(i).getString("City_Name").equalsIgnoreCase("undefined")) {
                                MasterDataModel contry = new MasterDataModel();
                                contry.setLookupCode(contryJsonArray.getJSONObject(i).getString("City_ID"));
                                contry.setLookupValue(contryJsonArray.getJSONObject(i).getString("City_Name"));
                                masterDataModelFIlterList.add(contry);
                            }
                        }
                    } else {
                        ExToast.showToastDebug(mContext, jObj.optString(ExApiKeys.Message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContentPlaceholderAnimation(false);
                    alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (method.equalsIgnoreCase(UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (jObj.optBoolean(ExApiKeys.Key_status)) {
                        int buckestList = 0;
                        try {
                            // total is read as a string and parsed; a missing or non-numeric value
                            // leaves 0.
                            buckestList = Integer.parseInt(jObj.optString(ExApiKeys.total));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Flags the home wall in HomeSlideActivity for a refresh, since the bucket
                        // change also affects posts shown there.
                        HomeSlideActivity.isHomeWallRefresh = true;
                        feedsList.get(feedsList.size() - 1).setTotalPostSays(buckestList + "");
                        db.updateHomePostDataSayCount(feedsList.get(feedsList.size() - 1).getPostId(), buckestList + "");
                    }
                    // The server message is shown whether the status was true or false.
                    ExToast.custSnackbar(mContext, jObj.optString(ExApiKeys.Message));
                } catch (Exception e) {
                }
            } else if (method.equalsIgnoreCase(ExApiUrls.postShare)) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    ExToast.showToast(PostActivityV1.this, jObj.optString(ExApiKeys.Message));

                    if (jObj.optBoolean(ExApiKeys.Key_status)) {
                        // The live-post tune plays 100 ms after the toast, and only when the
                        // status is true.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyAnimation.playPostLiveTune(PostActivityV1.this);
                            }
                        }, 100);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            }

            // Second dispatch chain, using exact, case-sensitive tag comparison, for replies from
            // the wall module requests and from the Retrofit calls.
            if (method.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(response);
            } else if (method.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {
            } else if (method.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(response, method);
            } else if (method.equals(ExApiTags.API_TAG_POST_HIDE)) {
                postHideResult(response);
            } else if (method.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(response);
            } else if (method.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(response);
            } else if (method.equals("API_TAG_POST_DELETE")) {
                // Matches the literal tag given to the Retrofit delete call in moreDeleteClick.
                postDeleteResult(response);
            } else if (method.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(response);
            } else if (method.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(response);
            } else if (method.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(response);
            } else if (method.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(response);
            } else if (method.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // Privacy check reply from a spread tap: the dialog closes and ExWallUtils decides
                // whether to continue the spread, using this activity's listeners and keys.
                try {
                    myDialog.CancelProgressDialog();
                    // Exceptions from the parser are only printed, so a bad reply ends the spread
                    // silently.
                    ExWallUtils.parseCheckPrivacyApiResponse(
                            response,
                            true,
                            PostActivityV1.this,
                            null,
                            responseListener,
                            ExCommonVar.ScreenType.wall.toString(),
                            mTokenKey,
                            mPrivateKey,
                            wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String response, String method) {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            myDialog.CancelProgressDialog();
            ExToast.showToast(mContext, getString(com.lorrenia.wallmod.R.string.alert_something_went_wrong), 0);
            // Without this reset, a failed page would leave isLoading true, and the scroll
            // listener would stop asking for pages.
            isLoading = false;
            wallRefresh.setRefreshing(false);
        }
    };
    /*************
     * Lorrenia Responce
     ****************************************/

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Holds the last direction that had a non-zero dy. A scroll event with dy of 0 keeps the
        // previous value, and before any movement it is empty, so the idle handler does nothing.
        String mScroll = "";
        // Time of the last page check. It starts at 0, so the first scroll event always passes the
        // 200 ms throttle.
        private long lastScrollTime = 0;
        private int thresholdSpeed = 50;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops, the autoplay manager picks which videos to play, using the
            // direction of the last real movement and this screen's id.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mScroll.equals("scroll down")) {
                    ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(PostActivityV1.this, screenTypeId);
                } else if (mScroll.equals("scroll up")) {
                    ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(PostActivityV1.this, screenTypeId);
                }
            }
            recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // mScrollDirection is created by getRecyclerComp, which also attaches this listener,
            // so it exists before any scroll event arrives here.
            mScrollDirection.set(dy);
            // Positive dy means the content moves up as the user scrolls down the list; negative
            // dy is the reverse.
            if (dy > 0) {
                mScroll = "scroll down";
            } else if (dy < 0) {
                mScroll = "scroll up";
            }
            // The throttle compares the current time with the last check. With events at t, t+150
            // ms and t+210 ms, the first and third check for a new page and the second is skipped.
            long currentTime = System.currentTimeMillis();
            // check for the next page at most every 200 ms
            if (currentTime - lastScrollTime >= 200) {
                lastScrollTime = currentTime;
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    ExWallLog.ShowELog("onScrolled", "mFirstVisibleItemPosition " + mFirstVisibleItemPosition + " lastVisibleItem " + lastVisibleItem + " visibleItemCount " + visibleItemCount + " totalItemCount " + totalItemCount);
                    // A new page is only considered while more posts may exist and the device is
                    // online; in that case the bottom error strip is hidden first.
                    if (!isNoMorePostAvailable && ExCheckInternet.isNetwork(mContext)) {
                        showInternetErrorOnBottom(false, "");
                        // Loads when no page is in flight, the user moves down by more than 1
                        // pixel, and the first visible position has reached the attached child
                        // count. For example, with 5 attached cards, the first visible index
                        // reaching 5 triggers the load.
                        if (!isLoading && dy > 1 && mFirstVisibleItemPosition >= recyclerView.getChildCount()) {
                            // Set before the request so throttled events that follow do not fire
                            // duplicate page loads. It is cleared when paresPostsListResult
                            // finishes on the UI thread or in getResponseError.
                            isLoading = true;
                            if (!isSearchTabActive) {
                                callApiOnDemand(pageHome);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    String alert;

    /*************
     * Litho Wall Start
     ****************************************/
    //Litho Wall Start
    private View root;
    private MySession mySession;
    private FeedsModel feedsModel;
    /**
     * This type comes from models_module, unlike the wallmod FeedsModel used by the click
     * handlers. The screenshot reply and the media download result read its post text for the
     * share; onActivityResult checks it for null first.
     */
    private com.lorrenia.models_module.FeedsModel spreadFeedsModel;
    /**
     * The user's token and private key, read from the session in onCreate and passed to every
     * request and helper this screen starts.
     */
    public String mTokenKey;
    public String mPrivateKey;
    MyDialog myDialog;
    /**
     * The models_module list that the bucket, say update and video-stop paths read; the Litho feed
     * gets its items from each parsed FeedModel instead.
     */
    ArrayList<com.lorrenia.models_module.FeedsModel> feedsList;
    /**
     * Empty means no share is pending. The spread taps set it to the Facebook or Twitter value,
     * the share steps compare it, and the screenshot share and refreshUI clear it.
     */
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    /**
     * Request code the spread helpers use for the media download step; onActivityResult answers it
     * by sharing the downloaded paths.
     */
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    private String id_2 = "";
    private String pict = "";
    private String _social_param_mContent_Link_image = "";
    private String _social_param_mContent_Link_desc = "";
    private String _social_param_mContent_Link_title = "";
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    private String cardClipColor = "#DFDDE1";
    /**
     * Flips between "0" and "1" with each UpdateModel dispatch; refreshUI resets it to "0".
     */
    private String feedItemrefresh = "0";
    /**
     * Background colour sent with the next dispatched event. It starts at V2 in initLithoView and
     * refreshUI, and switches between V1 and V2 after each dispatch.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    /**
     * Created in code rather than found in the layout; this screen uses it only to stop the
     * refresh indicator.
     */
    private PullRefreshLayout wallRefresh;
    /**
     * Adapter position of the card being shared, used by the screenshot reply to read the creator
     * name from that card.
     */
    private int spread_pos;

    /**
     * Created and added to content_frame by getRecyclerComp when the first page is shown;
     * refreshUI removes it with the rest of the frame.
     */
    LithoView lithoview;
    private ComponentContext componentContext;
    private SectionContext sectionContext;
    //Litho Wall End
    private Handler mHandler = new Handler();
    /*************
     * Litho Wall End
     ****************************************/

    private int paginationLogic = -1;
    /**
     * Passed into each Explurges section built by getRecyclerComp.
     */
    private int deletedItemCount = 0;

    /*************
     * Lifecycle
     ****************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Step order matters here: mContext must be set before setupNetworkErrorGif uses it,
        // initContentPlaceholderAnimation must run before any shimmer call, and initLithoView must
        // assign content_frame before setupDarkMode colours it.
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_up, com.lorrenia.animation.R.anim.ex_anim_slide_out_down);
        setContentView(R.layout.activity_post_b);

        try {
            // Applies the window inset and status bar handling to the first child of the content
            // view; any failure is ignored and the screen keeps the default window.
            ViewGroup root_v = (ViewGroup) findViewById(android.R.id.content);
            View mTopView = root_v.getChildAt(0);
            ExResUtils.applyAndroid35(PostActivityV1.this, getWindow(), mTopView);
            ExResUtils.setStatusBarColor(this, getWindow());
        } catch (Exception e) {

        }
        db = MySingltonClass.getDatabaseInstance();
        vollyRequests = new VollyRequests();
        mySession = new MySession(this);
        context = this;
        root = findViewById(R.id.homeFragment);
        lblSearchResult = (TextView) findViewById(R.id.lblPostResult);
        linearLayoutSearchView = findViewById(R.id.inc_searchbar);
        mContext = this;
        myDialog = new MyDialog(mContext);
        exWallDialog = new ExWallDialog(mContext);
        // The session keys are read once here and reused for every request the screen makes.
        mTokenKey = ApplicationClass.getSession().getTokenId();
        mPrivateKey = ApplicationClass.getSession().getPrivateKey();
        mIntent = getIntent();
        // INTENT_DATA1 selects the branch in parseIntentAndCallAPIOnDemand and, re-read each time,
        // in callApiOnDemand.
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        // The network error view is styled now so it is ready to show when the device is offline
        // below.
        setupNetworkErrorGif();
        initListener();
        initContentPlaceholderAnimation();
        // Creates the DataService and colours that the feed and the click handlers depend on, and
        // finds content_frame.
        initLithoView();
        findViewById(R.id.rlViewNoDataFound).setVisibility(View.GONE);

        // Both branches and the catch, which covers a missing requestFrom extra, call
        // setupDarkMode, so it runs once whatever the intent holds.
        try {
            String requestFrom = getIntent().getStringExtra("requestFrom");
            if (requestFrom.equals(AutomaticTravelogueMapFragment.class.getSimpleName())) {
                setupDarkMode();
            } else {
                setupDarkMode();
            }
        } catch (Exception e) {
            setupDarkMode();
        }

        // Offline: the network error block shows with only the toolbar title, and its retry button
        // (see initListener) loads the list later.
        if (!CheckInternet.isNetwork(mContext)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
        } else {
            // Online: the shimmer shows at once, and the first page request goes out after the
            // branch's short delay.
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            showContentPlaceholderAnimation(true);
            parseIntentAndCallAPIOnDemand();
        }
        ExResUtils.logFirebaseCustomEvent(PostActivityV1.this, ExResUtils.FIREBASE_EVENT_Postlist_Screen_Sessions);

        ImageView img_travelogue_posts_close = (ImageView) findViewById(R.id.img_travelogue_posts_close);
        img_travelogue_posts_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Header text from the Map_Post_Heading extra; if the view or cast fails, the header keeps
        // its layout text.
        try {
            ((TextViewFont) findViewById(R.id.txtTravelPostsHdr)).setText(getIntent().getStringExtra("Map_Post_Heading"));
        } catch (Exception e) {

        }

        // The observer is built with a new Handler on this thread and this activity.
        volumeChangeObserver = new VolumeChangeObserver(new Handler(), this);
    }

    /**
     * Volume keys tell the autoplay code about the volume only at its extremes. At 0, the muted
     * level is reported; at the device maximum, that level is reported; levels in between send
     * nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "button onKeyDown ");
        // Checks the event's key code rather than the keyCode parameter; both refer to the same
        // key press.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
                || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (VolumeHelper.getCurrentVolume(this) == 0) {
                if (ResourceLibrary.myResource != null) {
                    ResourceLibrary.myResource.handleWallAutoplayVolumeChanges(VolumeHelper.getCurrentVolume(this));
                }
            } else if (VolumeHelper.getCurrentVolume(this) == VolumeHelper.getMaxVolume(this)) {
                if (ResourceLibrary.myResource != null) {
                    ResourceLibrary.myResource.handleWallAutoplayVolumeChanges(VolumeHelper.getCurrentVolume(this));
                }
            }
        }
        // The event is always passed on, so the system still changes the volume as usual.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the activity is reused with a new intent. mIntent is replaced so every later
     * getStringExtra reads the new extras, and refreshUI(true) rebuilds the list through
     * parseIntentAndCallAPIOnDemand.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // callApiOnDemand re-reads screenType and extras from mIntent, so without this assignment,
        // later pages would follow the old intent.
        this.mIntent = intent;
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        isSwipeRefresh = true;
        if (CheckInternet.isNetwork(mContext)) {
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
            // true routes the reload through parseIntentAndCallAPIOnDemand, which also redoes the
            // toolbar setup for the new screen type.
            refreshUI(true);
        } else {
            ExToast.internetConnectionErrorSnackbar(this);
        }
    }

    /**
     * Sets up the screen for the intent's screen type and requests the first page. Each branch
     * reads its own extras; the same key means different things across branches (the user token is
     * INTENT_DATA3 for miles, kudos and place but INTENT_DATA2 for country, city and continent). A
     * screen type that matches no branch sends no request.
     */
    private void parseIntentAndCallAPIOnDemand() {
        // Notification: the search bar, filter, centred title and summary row are hidden and the
        // logo shown, then the single post id from INTENT_DATA2 is loaded.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            linearLayoutSearchView.setVisibility(View.GONE);
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
            findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.VISIBLE);
            findViewById(R.id.TXT_toolbar_center).setVisibility(View.GONE);
            findViewById(R.id.llToolbarSummery).setVisibility(View.GONE);
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);

            showContentPlaceholderAnimation(true);
            // Each first request is posted 180 ms later on a new Handler, after the shimmer and
            // toolbar changes made above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostApi(postID);
                }
            }, 180);
        } /**
         * My Miles
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
            linearLayoutSearchView.setVisibility(View.GONE);
            // Miles summary: user token from INTENT_DATA3, month-year from INTENT_DATA5, and the
            // search type from the MilesExplurgedResponse parcel in INTENT_DATA7.
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sMonthYearSearch = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            // The parcel is read here and again in initToolbarData; this branch dereferences it
            // directly when it calls getRtype.
            MilesExplurgedResponse mResponse = mIntent.getParcelableExtra(ExIntentKeys.INTENT_DATA7);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);
            sMonthYearSearchType = mResponse.getRtype();
            lblSearchResult.setVisibility(View.GONE);
            // Fills the summary header from the same parcel before the title is set.
            initToolbarData();
            String titleSur = mResponse.getMonthYear();
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
            // A null month-year hides the lblSearchResult label.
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

        } /**
         * Kudos Summery
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_KUDOS_SUMMERY)) {
            // Kudos summary: the search bar stays visible. When a title is given, the logo gives
            // way to the centred title, and the HTML title is shown in the subtitle row.
            linearLayoutSearchView.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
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
                    getPostKudosSummeryApi(pageHome, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);
        } /**
         * Place Summery result
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_PLACE_SUMMERY)) {
            // Place summary: the filter and search bar show; the place id comes from INTENT_DATA4
            // and the user token from INTENT_DATA3.
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            linearLayoutSearchView.setVisibility(View.VISIBLE);
            if (sToolbarTitle != null)
                lblSearchResult.setText(sToolbarTitle);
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

        } /**
         * Bucket List
         **/
        else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.bucketList.toString())) {

            // Bucket list: loads through the place summary API with the INTENT_DATA4 id. Unlike
            // the other branches, it starts no shimmer.
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewFont)
                        findViewById(R.id.TXT_toolbar_center)).setText(sToolbarTitle);
            }
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sPlaceId = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            pageHome = 1;
            // Same 180 ms delay as the other branches; the captured pageHome was just reset to 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostPlaceSummeryApi(pageHome, sUserRequestToken, sPlaceId);
                }
            }, 180);
        }
        /**
         * City And Country
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) || screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)) {

            // The filter is hidden only when INTENT_DATA11 is the notification screen type; a
            // missing extra throws, and the catch shows the filter.
            try {
                String isFrom = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA11);
                if (isFrom.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                    findViewById(R.id.rl_toolbar_filter).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            }

            // Country and city share one branch; country code and city code come from INTENT_DATA3
            // and INTENT_DATA4, and the title from INTENT_DATA5.
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sCountryCode = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sCityCode = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);
            lblSearchResult.setText(sToolbarTitle);
            linearLayoutSearchView.setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            setToolbarTitle(sToolbarTitle);
            setToolbarTitle(sToolbarTitle);
            // The API gets "0" for a country summary and "1" for a city summary; callApiOnDemand
            // derives the same value for later pages.
            final String searchType = screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) ? "0" : "1";
            showContentPlaceholderAnimation(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCountryCitySummeryPostApi(sUserRequestToken, sCountryCode, sCityCode, searchType, pageHome);
                }
            }, 180);

        } /**
         * Keyword Tag Search
         **/
        else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.keywordTagSearch.toString())) {
            // Keyword search shows the sort control; the first request uses the sort held in
            // wallHashTashSearchFilter, which is 1 unless changed.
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
                ((TextViewFont)
                        findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }
            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getKeywordTagListApi(PostActivityV1.this, mSearchKeywords, pageHome + "");
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wallSearchHashTag.toString())) {
            // Hashtag search is set up exactly like keyword search and calls the same search API
            // with the INTENT_DATA7 keywords.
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
                ((TextViewFont)
                        findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }
            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getKeywordTagListApi(PostActivityV1.this, mSearchKeywords, pageHome + "");
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
            // Popular location: no filter or search bar; the place id from INTENT_DATA4 goes to
            // the popular posts API.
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
            // Kudos details: loads the spread list of the post in INTENT_DATA2 for the user in
            // INTENT_DATA3, with a title icon shown.
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            setToolbarTitle(sToolbarTitle);
            linearLayoutSearchView.setVisibility(View.GONE);
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sUserRequestProfileImage = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA9);
            lblSearchResult.setText(sToolbarTitle);
            findViewById(R.id.toolbarTitleIcon).setVisibility(View.VISIBLE);
            pageHome = 1;
            // This branch blocks with the progress dialog instead of the shimmer; the dialog
            // closes on the first reply.
            myDialog.ShowProgressDialog(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSpreadPostListApi(pageHome, postID, sUserRequestToken);
                }
            }, 180);

        }/** My Profile **/
        else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
            // Profile posts: only the user token is read here. apiProfilePost reads the other
            // extras itself, such as Items_Per_Page and requestedPostIds.
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);

            // The previous count read is guarded, so a failure keeps the field's "0".
            try {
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
        } /**
         * Profile CONTINENT Summery
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {

            // Continent summary: search bar and filter hidden; the continent code is read into
            // sCountryCode from INTENT_DATA3.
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

        } /** Follower Summery List **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_FELLOW_SUMMERY)) {
            // Follower summary reuses the kudos summary API, with the kudos token taken from
            // INTENT_DATA4.
            findViewById(R.id.rl_toolbar_filter).setVisibility(View.VISIBLE);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewFont)
                        findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sKudosRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            pageHome = 1;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostKudosSummeryApi(pageHome, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);
        } /**
         * Recent Memory Search ID
         **/
        else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString())) {
            // Memory lane: the search bar is hidden and the request uses its own tag,
            // API_TAG_MEMORY_SEARCH_RESULT, which responseListener parses like post details.
            linearLayoutSearchView.setVisibility(View.GONE);
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sToolbarTitle = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA6);
            if (sToolbarTitle != null) {
                findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
                findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
                ((TextViewFont)
                        findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(sToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
            }
            pageHome = 1;
            showContentPlaceholderAnimation(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Runnable reads the pageHome field when it runs, 180 ms later, not when
                    // it was posted.
                    UserRequestApi.getInstance().postMemorySearchDetailsApi(
                            pageHome,
                            postID,
                            ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT,
                            responseListener);
                }
            }, 180);
        } /**
         * Profile Spread Lorrenia Summery
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_SPREAD_LORRENIA_SUMMERY)) {
            // Spread summary: pageHome is not reset here, so the request uses the current value, 1
            // on a fresh screen.
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            // No shimmer or dialog is started for this branch; the list appears when the reply is
            // parsed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSpreadPostListApi(pageHome, postID, sUserRequestToken);
                }
            }, 180);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Requests the page numbered by the argument for the current screen type; the scroll listener,
     * refreshUI, filter results and spread results call it. The parameter hides the field, so each
     * Runnable sends the page number as it was at call time, even if the field changes during the
     * 180 ms delay.
     */
    private void callApiOnDemand(final int pageHome) {
        // screenType is read again from mIntent, so after onNewIntent paging follows the new
        // intent.
        screenType = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        /** Post Notification **/
        if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_NOTIFICATION)) {
            // This first test uses ExCommonVar.POST_SCREEN_NOTIFICATION rather than the enum value
            // tested in parseIntentAndCallAPIOnDemand, and it reloads the single post by postID.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostApi(postID);
                }
            }, 180);
        } /**
         * My Miles(Page Wise)
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
            // Until a filter is applied, the token and month come from the intent again;
            // afterwards, the values set from the filter result are kept for every page.
            if (!isApplyFilter) {
                sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
                sMonthYearSearch = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA5);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostMilesSummeryPostLisApi(pageHome, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);
                }
            }, 180);
        } /**
         * Kudos Summery(Page Wise)
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_KUDOS_SUMMERY)) {
            // Kudos pages re-read both tokens from the intent, so a kudos filter set in
            // onActivityResult is replaced here when the next page is requested.
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sKudosRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostKudosSummeryApi(pageHome, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);
        } /**
         * Place Summery Page Wise
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_PLACE_SUMMERY)) {
            sUserRequestToken = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
            sPlaceId = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostPlaceSummeryApi(pageHome, sUserRequestToken, sPlaceId);
                }
            }, 180);

        } /**
         * Popular Location Page Wise
         **/
        else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
            sPlaceId = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPopularExpExplurgesApi(pageHome, sPlaceId);
                }
            }, 180);

        } /**
         * Profile posts(Page Wise)
         **/
        else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    apiProfilePost(sUserRequestToken, pageHome);
                }
            }, 180);
        } /**
         * Country And City Page Wise
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY)
                || screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)) {
            // Same country "0" and city "1" switch as the first page.
            final String searchType = screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) ? "0" : "1";

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCountryCitySummeryPostApi(sUserRequestToken, sCountryCode, sCityCode, searchType, pageHome);
                }
            }, 180);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.keywordTagSearch.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getKeywordTagListApi(PostActivityV1.this, mSearchKeywords, pageHome + "");
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wallSearchHashTag.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getKeywordTagListApi(PostActivityV1.this, mSearchKeywords, pageHome + "");
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPopularExpExplurgesApi(pageHome, sPlaceId);
                }
            }, 180);


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.kudosDetails.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSpreadPostListApi(pageHome, postID, sUserRequestToken);
                }
            }, 180);

        } /**
         * My Profile
         **/
        else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    apiProfilePost(sUserRequestToken, pageHome);
                }
            }, 180);

        } /**
         * Profile CONTINENT Summery
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getContinentsSummeryPostApi(sUserRequestToken, sCountryCode, pageHome);
                }
            }, 180);

        } /**
         * Follower Summery List
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_FELLOW_SUMMERY)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPostKudosSummeryApi(pageHome, sUserRequestToken, sKudosRequestToken);
                }
            }, 180);

        } /**
         * Recent Memory Search ID
         **/
        else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString())) {
            // Memory lane pages re-read the post id from the intent and hide the search bar again.
            linearLayoutSearchView.setVisibility(View.GONE);
            postID = mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserRequestApi.getInstance().postMemorySearchDetailsApi(
                            pageHome,
                            postID,
                            ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT,
                            responseListener);
                }
            }, 180);

        } /**
         * Profile Spread Lorrenia Summery
         **/
        else if (screenType.equalsIgnoreCase(ExCommonVar.PROFILE_SPREAD_LORRENIA_SUMMERY)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSpreadPostListApi(pageHome, postID, sUserRequestToken);
                }
            }, 180);

        }
    }


    /**
     * The retry button on the network error view shows a dialog and hides the error, then 200 ms
     * later checks the network again. Online, the list loads as on first entry; offline, the error
     * view returns.
     */
    private void initListener() {
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gives feedback during the 200 ms wait and closes before the network
                // check.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                // A new Handler on the UI thread runs the check, so the views can be changed
                // directly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                        if (CheckInternet.isNetwork(context)) {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            showContentPlaceholderAnimation(true);
                            parseIntentAndCallAPIOnDemand();
                        } else {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);
            }
        });


    }


    /**
     * Each request helper below follows the same pattern: online, one UserRequestApi call tagged
     * API_TAG_POST_DETAIL to responseListener; offline, the shimmer and dialog are simply closed
     * and nothing is sent.
     */
    private void getPostApi(String postId) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestPostDetails(mContext, postId, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Argument order differs from the helper's own parameters: context, page, user token, month,
     * search type, then tag and listener.
     */
    private void getPostMilesSummeryPostLisApi(final int mPage, String userToken, String monName, String sortMonName) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileMilesSummeryPostList(mContext, mPage, userToken, monName, sortMonName, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getPostKudosSummeryApi(final int mPage, String userToken, String kudosToken) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileKudosSummeryList(mContext, userToken, kudosToken, mPage, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getPostPlaceSummeryApi(final int mPage, String userToken, String kudosToken) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfilePlaceSummeryList(mContext, userToken, kudosToken, mPage, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * The whole launching intent is passed along with the place id, the page and a fixed 2.
     */
    private void getPopularExpExplurgesApi(final int mPage, String kudosToken) {
        if (CheckInternet.isNetwork(mContext)) {

            UserRequestApi.requestPopularExpExplurgesList(
                    mContext,
                    getIntent(),
                    kudosToken,
                    mPage,
                    2,
                    UserRequestApi.API_TAG_POST_DETAIL,
                    responseListener);

        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * continentCode is sCountryCode in both callers, the field the continent branches fill.
     */
    private void getContinentsSummeryPostApi(String userToken, String continentCode, final int mPage) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileContinentPostList(mContext, userToken, continentCode, mPage, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * mType is the "0" (country) or "1" (city) value worked out by the callers.
     */
    private void getCountryCitySummeryPostApi(String userToken, String countyCode, String cityCode, String mType, final int mPage) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileCountryCitySummeryPostList(mContext, userToken, countyCode, cityCode, mType, mPage, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * The keyword search also sends the current sort mode as a string, "1" or "2".
     */
    private void getKeywordTagListApi(Activity mActivity, String mKeyword, String mPage) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.getInstance().requestTagKeywordSearchResultWithFilter(
                    mActivity,
                    mKeyword,
                    mPage,
                    wallHashTashSearchFilter + "",
                    UserRequestApi.API_TAG_POST_DETAIL,
                    responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }
    /**
     * Spread list for a post, paged by mPage, for the given user token.
     */
    private void getSpreadPostListApi(final int mPage, String postId, String userToken) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestUserSpreadPostsList(mContext, postId, mPage, userToken, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Loads profile posts either from ids in the intent or from the map cluster. Every step sits
     * in one try with an empty catch, so any exception ends the call without a request, a dialog
     * change or a log line.
     */
    private void apiProfilePost(final String token, final int mPage) {
        // Read again on every call, so the batch size always comes from the current intent.
        Items_Per_Page = getIntent().getIntExtra("Items_Per_Page", 0);
        try {
            // Offline skips everything and closes the dialog and shimmer.
            if (CheckInternet.isNetwork(mContext)) {
                /** Post ids passed in the intent **/
                if (Items_Per_Page == 901) {
                    // With Items_Per_Page of 901, the ids come ready-made from the
                    // requestedPostIds extra and are sent with the page number; the map cluster is
                    // not read.
                    String requestedPostIds = getIntent().getStringExtra("requestedPostIds");

                    ExpApiClient.enqueueCallback(ExpApiClient.getProfileApiService().getUserProfilePostsList1Result(
                                    ApplicationClass.getSession().getTokenId(),
                                    ApplicationClass.getSession().getPrivateKey(),
                                    token,
                                    mPage + "",
                                    requestedPostIds,
                                    "5",
                                    ExCommonMethods.getDeviceInfoForAPIMedia(context, "0")
                            ),
                            UserRequestApi.API_TAG_POST_DETAIL, responseListener);
                }
                /** Post ids taken from the map cluster **/
                else {
                    // Collects comma-joined post ids for one batch; the trailing comma is cut off
                    // by substring before sending.
                    StringBuffer sbPostId = new StringBuffer();

                    // Page 1 takes the first Items_Per_Page posts of ExpMapUtils.cluster. For
                    // example, with a batch of 2 and cluster ids a, b, c, d, it sends "a,b".
                    if (mPage == 1) {
                        int count = 0;
                        // Stops after Items_Per_Page ids; a cluster smaller than that sends all it
                        // has.
                        for (MapPerson mMapPerson : ExpMapUtils.cluster.getItems()) {
                            if (count >= Items_Per_Page) {
                                break;
                            }
                            sbPostId.append(mMapPerson.mPostId + ",");
                            count++;
                        }

                        // A worker thread stores the rest of the cluster in mMainMarkerMap for
                        // later pages. The page 1 request does not wait for it, so the map may
                        // still be filling when the reply arrives.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                int count = 0;
                                for (MapPerson mMapPerson : ExpMapUtils.cluster.getItems()) {
                                    // count > Items_Per_Page - 1 keeps positions from
                                    // Items_Per_Page on; with a batch of 2, c and d (positions 2
                                    // and 3) go into the map.
                                    if (count > Items_Per_Page - 1) {
                                        mMainMarkerMap.put(mMapPerson.mPostId, mMapPerson);
                                    }
                                    count++;
                                }
                                ExLog.ShowELog(PostActivityV1.class.getSimpleName(), "apiProfilePost cluster after add " + mMainMarkerMap.size());
                            }
                        }.start();

                        // The page 1 request goes out with the session keys, the profile token,
                        // the page and the joined ids.
                        ExpApiClient.enqueueCallback(ExpApiClient.getProfileApiService().getUserProfilePostsList1Result(
                                ApplicationClass.getSession().getTokenId(),
                                ApplicationClass.getSession().getPrivateKey(),
                                token,
                                mPage + "",
                                sbPostId.toString().substring(0, sbPostId.length() - 1),
                                "5",
                                ExCommonMethods.getDeviceInfoForAPIMedia(context, "0")
                        ), UserRequestApi.API_TAG_POST_DETAIL, responseListener);
                    } else {
                        // Later pages drain the map; when it is empty, no request is sent for this
                        // page.
                        if (mMainMarkerMap.size() > 0) {

                            List<MapPerson> mListRemoved = new ArrayList<>();
                            int count = 0;

                            // Takes up to Items_Per_Page entries in insertion order. With c, d, e
                            // stored and a batch of 2, it sends "c,d" and leaves e for the next
                            // page.
                            for (Map.Entry<String, MapPerson> mEntry : mMainMarkerMap.entrySet()) {
                                if (count >= Items_Per_Page) {
                                    break;
                                }
                                String mPostId = mEntry.getKey();
                                MapPerson mMapPerson = mEntry.getValue();
                                mListRemoved.add(mMapPerson);
                                sbPostId.append(mPostId + ",");
                                count++;
                            }

                            ExLog.ShowELog(PostActivityV1.class.getSimpleName(), "apiProfilePost cluster else " + mListRemoved.size() + " , " + mMainMarkerMap.size());

                            // The taken entries are removed after the walk, because removing them
                            // while iterating the entry set would throw.
                            try {
                                for (int i = 0; i < mListRemoved.size(); i++) {
                                    mMainMarkerMap.remove(mListRemoved.get(i).mPostId);
                                }
                            } catch (Exception e) {

                            }
                            ExLog.ShowELog(PostActivityV1.class.getSimpleName(), "apiProfilePost cluster else1 " + mMainMarkerMap.size());

                            // Same request as page 1, with the drained batch in place of the first
                            // cluster ids.
                            ExpApiClient.enqueueCallback(ExpApiClient.getProfileApiService().getUserProfilePostsList1Result(
                                    ApplicationClass.getSession().getTokenId(),
                                    ApplicationClass.getSession().getPrivateKey(),
                                    token,
                                    mPage + "",
                                    sbPostId.toString().substring(0, sbPostId.length() - 1),
                                    "5",
                                    ExCommonMethods.getDeviceInfoForAPIMedia(context, "0")
                            ), UserRequestApi.API_TAG_POST_DETAIL, responseListener);
                        }
                    }

                    ExLog.ShowELog(PostActivityV1.class.getSimpleName(), "apiProfilePost cluster after singleton " + ExpMapUtils.cluster.getSize());
                    ExLog.ShowELog(PostActivityV1.class.getSimpleName(), "apiProfilePost sbPostId " + sbPostId.toString().substring(0, sbPostId.length() - 1));
                }
            } else {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clearing the static month filter here means the next miles screen starts without it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        strMilesMonthFilterId = "0";
        // Stops any playing video through PlayerUtil, using this screen's list, recycler view and
        // adapter.
        PlayerUtil.getInstance().stopExoPlayerVideo(feedsList, mRecyclerView, mRecycaleAdapter);
    }

    /**
     * Only the TXT_back id is handled, by going back through onBackPressed and its exit animation.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.TXT_back) {
            onBackPressed();
        }
    }

    /**
     * Fills the year spinner from the miles filter summaries and preselects strMilesYearFilterId.
     * Picking a year rebuilds the month rows from milesMonthsFilterList at the same position.
     */
    private void setupSpinnerYearFilter(List<Summary> mListYear) {

        Spinner mSpinner = (Spinner) findViewById(R.id.spinYearFilter);
        // Years are appended to milesYearFilterList, so each miles filter reply adds its summaries
        // to the ones already there.
        milesYearFilterList.addAll(mListYear);

        MilesSpinnerCustomFilterArrayAdapter mAdapter = new MilesSpinnerCustomFilterArrayAdapter(mContext, R.layout.item_spin_miles_filter, mListYear);
        mSpinner.setAdapter(mAdapter);
        // The saved year string is looked up in the adapter and that position selected.
        if (strMilesYearFilterId != null) {
            int spinnerPosition = mAdapter.getPosition(strMilesYearFilterId);
            mSpinner.setSelection(spinnerPosition);
        }

        // Android calls this listener for the initial selection as well, so the month rows are
        // built once without a user tap.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long selectedItemId) {
                // The position indexes the months list, so a year with no matching month entry
                // (the list shorter than the spinner) leaves the rows unchanged.
                if (milesMonthsFilterList != null && milesMonthsFilterList.size() > position) {
                    masterDataModelFIlterList.clear();
                    Month mSelectedYear = milesMonthsFilterList.get(position);
                    List<MilesMonthCalendar> mData = mSelectedYear.getData();
                    List<MasterDataModel> mListMonthYear = CommonMethods.getMonthOfYear();
                    // The selected Month's data list is reversed in place; matching below is by
                    // month name, so its order does not change which months are marked.
                    Collections.reverse(mData);
                    // Remembered so the next time this spinner is set up it preselects this year.
                    strMilesYearFilterId = mSelectedYear.getYear();
                    // For each calendar month, the inner loop marks it selected and copies the
                    // miles when a data entry has the same trimmed name in any case, and stops
                    // there. A month with no match ends unselected, and an empty data list leaves
                    // the flag as it was.
                    for (MasterDataModel mModel : mListMonthYear) {
                        for (MilesMonthCalendar mMonth : mData) {
                            if (mMonth.getMonth().trim().equalsIgnoreCase(mModel.getLookupValue().trim())) {
                                mModel.setLookupDescription(mMonth.getMilesExplurged());
                                mModel.setSelected(true);
                                break;
                            } else {
                                mModel.setSelected(false);
                            }
                        }
                        masterDataModelFIlterList.add(mModel);
                    }
                    // The adapter is only notified when at least one row was built.
                    if (masterDataModelFIlterList.size() > 0) {
                        mRecycaleAdapterMilesFilter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * A tap outside the focused text field clears its focus, hides its cursor and closes the
     * keyboard. The event is then passed on as usual, so the tap still reaches whatever was
     * touched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only the start of a touch is checked, so scrolls and moves don't close the keyboard
        // mid-gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Compares screen coordinates on both sides: getGlobalVisibleRect and getRawX and
                // getRawY are all relative to the screen.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // super is called in every case, so the touch is never consumed here.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Two independent checks run. The first routes by request code (say update, media download
     * share, or the social login SDKs); the second acts only on RESULT_OK, reloading after a
     * spread or applying a filter result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A say screen returning reloads the edited model into the list through
        // updateSayKudosSpread, whatever the result code.
        if (requestCode == ExIntentKeys.INTENT_REQUEST_POST_SAY) {
            updateSayKudosSpread(data);
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            // The download step's dialog is closed at once; the share only follows on RESULT_OK.
            myDialog.CancelProgressDialog();
            if (resultCode == RESULT_OK) {
                final Intent finalData = data;
                // The share is posted 100 ms later. The downloaded paths come back as a JSON array
                // string in the pathArray extra.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String pathArray = finalData.getStringExtra("pathArray");
                        try {
                            JSONArray jArray = new JSONArray(pathArray);
                            // The post text goes with the media only when a spread model with text
                            // exists; the share itself still runs without it.
                            if (spreadFeedsModel != null) {
                                if (spreadFeedsModel.getPostText() != null) {
                                    SocialJson.SocialMedia(mySession, spreadFeedsModel.getPostText(), jArray);
                                }
                            }
                            // SPREAD_TYPE, set at the spread tap, picks the network; it is not
                            // cleared here.
                            if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                                SocialShare.facebookshare(PostActivityV1.this, mySession);
                            } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                                SocialShare.twittershare(PostActivityV1.this, mySession);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);

            }
        } else {
            // Any other request code, including the two login codes, is forwarded to the Facebook
            // callback manager and the Twitter login button when they exist.
            if (mFbCallbackManager != null) {
                mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if (buttonTwitterLogin != null) {
                buttonTwitterLogin.onActivityResult(requestCode, resultCode, data);
            }
        }


        // Second check, independent of the first chain: only successful results get past it.
        if (resultCode == RESULT_OK) {

            // After a spread screen returns, the list restarts at page 1 through callApiOnDemand,
            // or a no-connection toast shows when offline.
            if (requestCode == ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {

                if (CheckInternet.isNetwork(mContext)) {
                    myDialog.ShowProgressDialog(true);
                    pageHome = 1;
                    callApiOnDemand(pageHome);
                } else {
                    ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                }
            } else if (requestCode == REQUEST_PROFILE_SUMMERY_FILTTER) {
                if (ExCheckInternet.isNetwork(mContext)) {
                    // Miles filter: the chosen month and title replace the current ones,
                    // isApplyFilter keeps them for later pages, and strFilterId records the
                    // choice.
                    if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
                        sMonthYearSearch = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                        sToolbarTitle = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE3);
                        // Without this flag, callApiOnDemand would reload the intent's original
                        // month on the next page.
                        isApplyFilter = true;
                        setToolbarTitle(sToolbarTitle);
                        strFilterId = sMonthYearSearch;
                        if (sMonthYearSearch == null) {
                            findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                        }
                        pageHome = 1;
                        refreshUI(false);
                    } else if (screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) || screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)) {
                        sCountryCode = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                        sCityCode = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE2);
                        sToolbarTitle = data.getStringExtra(ExIntentKeys.INTENT_RESPONSE3);
                        setToolbarTitle(sToolbarTitle);
                        // false routes the reload through callApiOnDemand, which uses the new
                        // codes rather than re-reading the intent.
                        refreshUI(false);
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
                        // Continent filter: the continent code goes into sCountryCode, which
                        // getContinentsSummeryPostApi receives.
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

    /**
     * Must run before showContentPlaceholderAnimation, which uses mShimmerViewContainer.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows the placeholder layout and starts the shimmer, or hides it and stops the shimmer;
     * responseListener calls it with false on every reply and error.
     */
    public void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Fills the miles summary header from the MilesExplurgedResponse parcel in INTENT_DATA7. The
     * whole fill is in a try with an empty catch, so a missing parcel leaves the header as laid
     * out.
     */
    public void initToolbarData() {

        findViewById(R.id.subTitalWithUserPic).setVisibility(View.VISIBLE);
        lblSearchResult.setVisibility(View.GONE);
        findViewById(R.id.divider).setVisibility(View.GONE);
        HexagonImageView mHexagonImageView = (HexagonImageView) findViewById(R.id.item_user_img);
        ImageView itemIcon = (ImageView) findViewById(R.id.itemIcon);
        TextViewFont txtitemText = (TextViewFont) findViewById(R.id.txtitemText);
        TextViewBoldFont txtitemTextb = (TextViewBoldFont) findViewById(R.id.txtitemTextb);
        TextViewFont txt_subitem = (TextViewFont) findViewById(R.id.txt_subitem);
        TextView txtitemCount1 = (TextView) findViewById(R.id.txtitemCount1);
        TextViewBoldFont txtitemCount = (TextViewBoldFont) findViewById(R.id.txtitemCount);
        RelativeLayout rl_item_cantener = (RelativeLayout) findViewById(R.id.rl_item_cantener);
        TextViewFont txt_rightitemBottom = (TextViewFont) findViewById(R.id.txt_rightitemBottom);
        TextViewFont txt_rightitemTop = (TextViewFont) findViewById(R.id.txt_rightitemTop);
        TextViewFont txt_rightitemCenter = (TextViewFont) findViewById(R.id.txt_rightitemCenter);
        try {
            // Same parcel that parseIntentAndCallAPIOnDemand read for the search type.
            MilesExplurgedResponse mModel = mIntent.getParcelableExtra(ExIntentKeys.INTENT_DATA7);
            txtitemText.setVisibility(View.INVISIBLE);
            // Every "undefined," substring is removed before the HTML is shown; for example,
            // "undefined,May,2020" becomes "May,2020".
            txtitemTextb.setText(Html.fromHtml(mModel.getMonthYear().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
            txt_subitem.setVisibility(View.VISIBLE);
            txt_subitem.setText(mModel.getMilesExplurged() + " Miles");

            // When the explurge-ins text is present, both right-hand lines show with that text at
            // the bottom; otherwise only the top line is hidden.
            if (mModel.getExplurgeIns() != null && mModel.getExplurgeIns().length() > 0) {
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTop.setText("");
                txt_rightitemBottom.setText(mModel.getExplurgeIns());
            } else {
                txt_rightitemTop.setVisibility(View.GONE);
            }
            // The country text replaces the top line afterwards in both cases, so the empty text
            // set above does not stay.
            txt_rightitemTop.setText(mModel.getCountryText());
            txt_rightitemCenter.setText(mModel.getCityText());

            itemIcon.setImageResource(com.lorrenia.resources.R.mipmap.silver);

            txtitemCount.setVisibility(View.GONE);
            itemIcon.setVisibility(View.VISIBLE);
            mHexagonImageView.setVisibility(View.GONE);
            txtitemCount1.setVisibility(View.GONE);

        } catch (Exception e) {

        }


    }

    /**
     * Page UI settings are reapplied for the recycler view on each resume, and the autoplay
     * manager logs which posts of this screen are mounted.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonMethods.setPageUiSetting(mContext, mRecyclerView);
        ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(this, screenTypeId);
    }
    
    /**
     * On leaving the screen, the autoplay player is released and the shared ExoPlayer paused, so
     * no video keeps playing in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Release comes before the pause check, so the autoplay code gives up its player even when
        // the app has no shared ExoPlayer.
        ExWallAutoplayTest.getInstance().releasePlayer();
        if (ApplicationClass.getExoPlayer() != null) {
            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
        }
    }

    /**
     * Shows the bottom error strip only when asked and it is hidden now; any other call, including
     * a show request while it is already visible, hides it.
     */
    private void showInternetErrorOnBottom(boolean isShow, String msg) {
        // The scroll listener calls this with false before each page check, so the strip
        // disappears once the device is online.
        if (isShow && findViewById(R.id.llWallListInternetError).getVisibility() == View.GONE) {
            findViewById(R.id.llWallListInternetError).setVisibility(View.VISIBLE);
            // A non-empty msg only switches the text to the fixed no-more-posts string; msg's own
            // text is not displayed.
            if (!msg.isEmpty()) {
                ((TextView) findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
            }
        } else {
            findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
        }
    }

    /**
     * Puts the model returned from the say screen back into feedsList. MySingltonClass holds that
     * model, and it is inserted only when SELECTED_USER_POSITION is a valid index and the post at
     * that index has the same id.
     */
    private void updateSayKudosSpread(Intent data) {
        com.lorrenia.models_module.FeedsModel _feedsModel = MySingltonClass.getInstance().getFeedsModel();
        // The bounds check keeps the -1 default, or a position past the end of the list, from
        // reaching feedsList.get.
        if (_feedsModel != null && SELECTED_USER_POSITION >= 0 && SELECTED_USER_POSITION < feedsList.size()) {
            String postId = feedsList.get(SELECTED_USER_POSITION).getPostId();
            String _postId = _feedsModel.getPostId();
            if (postId.equals(_postId)) {
                // add inserts at the position, shifting the existing entry one place down, and the
                // adapter is then told the whole data set changed.
                feedsList.add(SELECTED_USER_POSITION, _feedsModel);
                mRecycaleAdapter.notifyDataSetChanged();
            }
        }
    }

    //Start Lithwall
    private void initLithoView() {
        // Registering wallListener lets ExWall call updateExplurgeItemUI when a card's counts
        // change elsewhere.
        ExWall.getInstance().setWallListener(wallListener);
        // The card clip colour comes from the session's wall background colour and is passed into
        // every feed built later.
        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        cardBackgroundColor = cardBackgroundColorV2;
        // One ComponentContext serves every LithoView this activity builds; a new SectionContext
        // is made per first page.
        componentContext = new ComponentContext(PostActivityV1.this);
        // refreshUI replaces this DataService with a new one before each reload.
        dataService = new DataService();
        content_frame = (FrameLayout) findViewById(R.id.fragment_post_container);
        content_frame.setVisibility(View.VISIBLE);
        // The refresh layout is created in code with refresh style 4 and the wall module's primary
        // colour.
        wallRefresh = new PullRefreshLayout(this);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));

    }

    /**
     * Parses a page reply on a worker thread, then applies it on the UI thread. The first page
     * builds the LithoView into the empty content_frame, while later pages are dispatched to the
     * existing feed through DataService. isLoading and isRefreshing are cleared at the end of the
     * UI step.
     */
    private void paresPostsListResult(final String response) {
        // JSON parsing and feed parsing run off the UI thread; every view change and paging field
        // update waits for runOnUiThread below.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();
                // page_count, total_count and message are each read in their own try, so a missing
                // key leaves that field at its optInt or optString default without stopping the
                // others.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mPageCount = jsonObject.optInt("page_count");
                } catch (Exception e) {

                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mTotlePostCount = jsonObject.optInt("total_count");
                } catch (Exception e) {

                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    alert = jsonObject.optString("message");
                } catch (Exception e) {

                }

                // The wall parser fills responseModel.feeds from the reply, using the keys held by
                // BaseActivity and the current page number.
                ExWallApiParser.parsLorreniaResponse(mContext, BaseActivity.TOKENKEY, BaseActivity.PRIVATEKEY, response, responseModel, pageHome);
                ExWallLog.ShowELog("paresPostsListResult", responseModel.feeds.size() + "");
                try {
                    // Everything below runs on the UI thread, where content_frame and the paging
                    // fields are read and changed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // pageHome is still the number of the page just loaded; it is only
                            // increased inside the branches below.
                            if (pageHome == 1) {
                                // An empty first page ends paging. If nothing has been shown yet,
                                // the server message appears in a dialog, and closing it finishes
                                // the activity.
                                if (responseModel.feeds.size() == 0) {
                                    isNoMorePostAvailable = true;

                                    // An empty frame means no earlier results are on screen, so an
                                    // empty first load closes the screen instead of showing a
                                    // blank list.
                                    if (content_frame.getChildCount() == 0) {
                                        ExToast.alertMsgDialog(mContext, alert, new ExToast.AlertDialogCallback() {
                                            @Override
                                            public void alertDialogCallback(boolean isOk) {
                                                finish();
                                            }
                                        });
                                    }

                                } else {
                                    try {

                                        // Always true in this branch, so any leftover views are
                                        // cleared before the first page's LithoView is added.
                                        if (pageHome == 1) {
                                            content_frame.removeAllViews();
                                        }
                                        // Moves to the next page only after a non-empty page. For
                                        // example, after page 1 with 10 feeds, the next request
                                        // asks for page 2.
                                        pageHome++;
                                        paginationLogic++;
                                        // A short page ends paging: with page_count 10, a page of
                                        // 4 sets isNoMorePostAvailable, and a full page of 10
                                        // allows another.
                                        if (responseModel.feeds.size() < mPageCount) {
                                            isNoMorePostAvailable = true;
                                        }
                                        // Cannot hold on page 1 because this branch only runs for
                                        // a non-empty page; the same check on later pages pulls
                                        // the next cluster batch.
                                        if (responseModel.feeds.size() == 0 && mMainMarkerMap.size() > 0) {
                                            apiProfilePost(sUserRequestToken, pageHome);
                                        } else {
                                            // The frame was just cleared, so the first page goes
                                            // to the else branch below, which builds the
                                            // LithoView.
                                            if (content_frame.getChildCount() > 0) {
                                                dataService.getEventHandler().dispatchEvent(responseModel);
                                                ExWallLog.ShowELog("paresPostsListResult if ", responseModel.feeds.size() + "");
                                            } else {
                                                ExWallLog.ShowELog("paresPostsListResult else ", responseModel.feeds.size() + "");
                                                if (content_frame.getChildCount() > 0) {
                                                    ExWallLog.ShowELog("paresPostsListResult else if ", responseModel.feeds.size() + "");
                                                    sectionContext = new SectionContext(context);
                                                    RecyclerCollectionComponent.Builder builder = getRecyclerComp(responseModel);
                                                    RecyclerCollectionComponent component = builder.build();
                                                    lithoview.setComponentAsync(component);
                                                } else {
                                                    // With an empty frame, getRecyclerComp adds the
                                                    // LithoView to content_frame itself; the builder it
                                                    // returns is built and then discarded.
                                                    ExWallLog.ShowELog("paresPostsListResult else else ", responseModel.feeds.size() + "");
                                                    sectionContext = new SectionContext(context);
                                                    // A new SectionContext was made just before, so each
                                                    // rebuilt feed gets a fresh section context.
                                                    getRecyclerComp(responseModel).build();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                // Later pages: the LithoView from page 1 is still in the frame, so
                                // the new feeds are dispatched through the DataService event
                                // handler and added to the existing list.
                                try {

                                    if (pageHome == 1) {
                                        content_frame.removeAllViews();
                                    }
                                    // Same page bookkeeping as for page 1: the next page number,
                                    // and the page-count check that ends paging.
                                    pageHome++;
                                    paginationLogic++;
                                    if (responseModel.feeds.size() < mPageCount) {
                                        isNoMorePostAvailable = true;
                                    }
                                    // A later cluster page that comes back empty, while cluster
                                    // ids remain, triggers apiProfilePost for the next batch
                                    // straight away instead of waiting for a scroll.
                                    if (responseModel.feeds.size() == 0 && mMainMarkerMap.size() > 0) {
                                        apiProfilePost(sUserRequestToken, pageHome);
                                    } else {
                                        // content_frame still holding the LithoView is what sends
                                        // later pages through DataService instead of building a
                                        // second feed.
                                        if (content_frame.getChildCount() > 0) {
                                            dataService.getEventHandler().dispatchEvent(responseModel);
                                            ExWallLog.ShowELog("paresPostsListResult if ", responseModel.feeds.size() + "");
                                        } else {
                                            ExWallLog.ShowELog("paresPostsListResult else ", responseModel.feeds.size() + "");
                                            if (content_frame.getChildCount() > 0) {
                                                ExWallLog.ShowELog("paresPostsListResult else if ", responseModel.feeds.size() + "");
                                                sectionContext = new SectionContext(context);
                                                RecyclerCollectionComponent.Builder builder = getRecyclerComp(responseModel);
                                                RecyclerCollectionComponent component = builder.build();
                                                lithoview.setComponentAsync(component);
                                            } else {
                                                ExWallLog.ShowELog("paresPostsListResult else else ", responseModel.feeds.size() + "");
                                                sectionContext = new SectionContext(context);
                                                getRecyclerComp(responseModel).build();
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                            // Cleared on every UI pass, empty pages included, so the scroll
                            // listener can request again unless isNoMorePostAvailable was set.
                            isLoading = false;
                            isRefreshing = false;

                        }
                    });
                } catch (Exception e) {

                }
            }
        }.start();
    }

    /**
     * Builds the feed for a first page and, as a side effect, creates the LithoView and adds it to
     * content_frame. It must run on the UI thread. The returned builder wraps a second Explurges
     * section with the same items and listeners.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel responseModel) {
        // A fresh DynamicValue starting at -1 is shared by the lazy list and both sections;
        // onScrolled updates it with each dy.
        mScrollDirection = new DynamicValue<>(-1);
        ExLog.ShowELog("getRecyclerComp", "getRecyclerComp mPageCount " + mPageCount);
        // The lazy list gets the same DataService, click listener, scroll listener and screen id
        // as the rest of the screen, so events dispatched later reach it.
        FeedLazyListComponent feedLazyComp =
                new FeedLazyListComponent(
                        componentContext,
                        sectionContext,
                        dataService,
                        PostActivityV1.this,
                        null,
                        mTokenKey,
                        mPrivateKey,
                        1,
                        1,
                        responseModel,
                        responseModel.feeds,
                        wallClicksListener,
                        screenTypeId,
                        mScrollDirection,
                        null,
                        null,
                        onScrollListener,
                        cardClipColor,
                        Explurges.create(sectionContext)
                                .activity(mContext)
                                .mItems(responseModel.feeds)
                                .onscr(onScroll)
                                .page_count(mPageCount)
                                .requestedCardClipColor(cardClipColor)
                                .dataService(dataService)
                                .deletedItemCount(deletedItemCount)
                                .wallClicksListener(wallClicksListener)
                                .requestedCardClipColor(cardClipColor)
                                .screenTypeId(screenTypeId)
                                .scrollDirection(mScrollDirection)
                                .build()
                );
        // The LithoView hosts the lazy list component directly; the recycler builder below is not
        // mounted here.
        lithoview = LithoView.create(componentContext, feedLazyComp);
        // Adding to content_frame makes its child count non-zero, which paresPostsListResult reads
        // to send later pages through DataService.
        content_frame.addView(lithoview);
        // The builder turns off the built-in pull-to-refresh and over-scroll and attaches this
        // screen's onScrollListener.
        RecyclerCollectionComponent.Builder builder = RecyclerCollectionComponent.create(componentContext)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .nestedScrollingEnabled(false)
                .section(
                        Explurges.create(sectionContext)
                                .activity(mContext)
                                .mItems(responseModel.feeds)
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

        // Callers either build this builder and drop the result or pass the built component to
        // lithoview.setComponentAsync.
        return builder;
    }

    /****************
     * parse response start
     ***********************/

    private void untagResult(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            String message = jObj.optString("message");
            JSONObject data = jObj.optJSONObject(ExApiKeys.Data);
            String tag_name = data.optString(ExApiKeys.Tagged_User_Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            String message = jObj.optString("message");
        } catch (Exception e) {

        }
    }

    /**
     * Shows the server message and dispatches a FollowModel keyed by the followed user id,
     * carrying the status stored on feedsModel before the request.
     */
    private void followUnfollowResult(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            String Message = jObj.optString("message");
            ExToast.showToast(mContext, Message, 0);

            // The status comes from feedsModel, set by the follow or unfollow tap, not from the
            // reply.
            FollowModel m = new FollowModel();
            m.followUserId = feedsModel.get_mFellowUserId();
            m.followStatus = feedsModel.getPostFellowStatus();
            m.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(m);
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        } catch (Exception e) {

        } finally {
            // The progress dialog from the tap is closed in finally, so it closes even when
            // parsing or dispatch throws.
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * On a true status, shows the message and lowers the total post count. At zero or below, the
     * post list refresh broadcast is sent with 2 and the screen finishes; otherwise the card for
     * the stored feedsModel is removed through a delete event.
     */
    private void postDeleteResult(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean status = jObj.optBoolean("status");
            String data = jObj.optString("data");

            if (status) {
                try {
                    ExToast.showToast(mContext, jObj.optString("message"), 0);
                } catch (Exception e) {

                }
                // mTotlePostCount is 0 when the reply had no total_count, so the first delete
                // makes it -1 and closes the screen.
                --mTotlePostCount;
                // For example, with total 3, one delete leaves 2 and removes the card; with total
                // 1, it reaches 0 and the screen closes.
                if (mTotlePostCount <= 0) {
                    ExBroadcastUtil.getInstance().sendBroadcastForPostListRefresh(getBaseContext(), 2);
                    finish();
                } else {
                    // The card removed is the one stored in feedsModel by moreDeleteClick before
                    // the confirm dialog.
                    DeleteModel m = new DeleteModel();
                    Feed f = new Feed();
                    f.setData(feedsModel);
                    m.feed = f;
                    //update list on Main thread
                    dataService.getDEventHandler().dispatchEvent(m);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Spread reply: the message always shows. On success it plays the sent tune, copies the new
     * share count into the stored model, sets its visibility fields to 0, refreshes that card and
     * then reloads the list from page one.
     */
    private void spreadResult(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean status = jObj.optBoolean("status");
            JSONObject data = jObj.optJSONObject("data");
            ExToast.showToast(mContext, jObj.optString(ExApiKeys.Message), 0);
            if (status) {
                ExWallUtils.appPlatListenerTune(mContext, com.lorrenia.wallmod.R.raw.sentmessage);

                // A null data object makes this throw, and the empty catch then skips the card
                // update and the reload.
                feedsModel.setTotalPostShare(data.optString(ExApiKeys.Post_Shares));
                feedsModel.set_mKudosSaySpreadVisiblity(0);
                feedsModel.set_mSpreadCountVisiblity(0);
                // Dispatches an UpdateModel for this card, with the alternating refresh status and
                // colour.
                updateLorreniaCountItem(feedsModel);
                // After the single-card update, the whole list reloads through callApiOnDemand
                // starting at page 1.
                refreshUI(false);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Hands the screenshot reply to the wall helper along with the stored model and the pending
     * SPREAD_TYPE.
     */
    private void parseScreenShotResult(String response) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.startScreeshotSocialShare(mContext, null, feedsModel, SPREAD_TYPE, response);
        }
    }


    /**
     * Same flow as postDeleteResult without the toast: a true status lowers the count, then either
     * finishes at zero or below or removes the stored feedsModel card.
     */
    private void postHideResult(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean Status = jObj.optBoolean("status");
            String Data = jObj.optString("data");
            if (Status) {
                // For example, with total 2, hiding one leaves 1 and the card is removed; with
                // total 1, the screen finishes after the refresh broadcast.
                --mTotlePostCount;
                if (mTotlePostCount <= 0) {
                    ExBroadcastUtil.getInstance().sendBroadcastForPostListRefresh(getBaseContext(), 2);
                    finish();
                } else {
                    DeleteModel m = new DeleteModel();
                    Feed f = new Feed();
                    f.setData(feedsModel);
                    m.feed = f;
                    //update list on Main thread
                    dataService.getDEventHandler().dispatchEvent(m);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The post details reply from moreEditClick goes to the edit helper; method is not used for
     * routing here.
     */
    private void postEditResult(String response, String method) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.moreEditClickApiResponseHelper(mContext, response, "");
        }
    }

    /**
     * Refreshes one card. The worker thread only posts straight back to the UI thread, where an
     * UpdateModel with the alternating status and colour is dispatched.
     */
    public void updateLorreniaCountItem(FeedsModel feedsModel) {
        // The thread does no work of its own; everything happens in the posted Runnable.
        new Thread() {
            @Override
            public void run() {
                super.run();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpdateModel m = new UpdateModel();
                            Feed f = new Feed();
                            f.setData(feedsModel);
                            m.feed = f;
                            // Toggles feedItemrefresh as updateExplurgeItemUI does, so two
                            // consecutive updates carry different status values.
                            if (feedItemrefresh.equals("0")) {
                                feedItemrefresh = "1";
                            } else {
                                feedItemrefresh = "0";
                            }
                            m.feedUpdateStatus = feedItemrefresh;
                            m.cardBackgroundColor = cardBackgroundColor;
                            dataService.getUpdateEventHandler().dispatchEvent(m);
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

    /**
     * Restarts the list from page 1. It cancels every request in the ExApiRequests queue, then,
     * when online, resets the paging and colour state, replaces the DataService, clears the frame
     * and requests the first page through parseIntentAndCallAPIOnDemand or callApiOnDemand.
     */
    private void refreshUI(boolean isNotificationScreenCall) {
        //Cancel Api call
        new ExApiRequests();
        // The filter returns true for every request, so all queued requests in that queue are
        // cancelled and none of their replies arrive after the reset.
        ExApiRequests.getRequestQueue(PostActivityV1.this).cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });

        // Offline, only the shimmer, dialog and refresh indicator are stopped; the list and paging
        // state stay as they were.
        if (ExCheckInternet.isNetwork(this)) {
            cardBackgroundColor = cardBackgroundColorV2;
            // A new DataService is created before the frame is cleared, so the next
            // getRecyclerComp wires the rebuilt feed to it.
            dataService = new DataService();
            feedItemrefresh = "0";
            SPREAD_TYPE = "";
            isRefreshing = true;
            // isLoading is set while the first page is fetched, which keeps the scroll listener
            // from firing its own request; the parse or error path clears it.
            isLoading = true;
            // Allows paging again after an earlier short page had stopped it.
            isNoMorePostAvailable = false;
            pageHome = 1;
            paginationLogic = -1;
            if (ExCheckInternet.isNetwork(PostActivityV1.this)) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postUploadResumeOnCrashHelper(PostActivityV1.this);
                }
            }

            showContentPlaceholderAnimation(true);
            // Removing the LithoView empties the frame, so paresPostsListResult builds a fresh
            // feed for page 1 instead of dispatching into the old one.
            content_frame.removeAllViews();
            pageHome = 1;

            // true (from onNewIntent) redoes the full per-screen setup; false only requests the
            // page for the current screen type.
            if (isNotificationScreenCall) {
                parseIntentAndCallAPIOnDemand();
            } else {
                callApiOnDemand(pageHome);
            }

        } else {
            // Offline reset path: wallRefresh is created in initLithoView, so it exists here.
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            wallRefresh.setRefreshing(false);
        }
    }

    //End Litho Wall

    @Override
    public void onBackPressed() {
        // The exit animation is set after super so it applies to the finish that super starts.
        super.onBackPressed();
        overridePendingTransition(com.lorrenia.resources.R.anim.slide_in_down, com.lorrenia.resources.R.anim.slide_out_down);
    }

    /**
     * Shows the sort control for keyword and hashtag search. Its label starts at the first entry
     * of hash_tag_filter_menu, matching the default sort 1.
     */
    private void initPostFilter() {
        findViewById(R.id.post_filter).setVisibility(View.VISIBLE);
        txtViewType = findViewById(com.lorrenia.wallmod.R.id.txtViewType);
        // The array needs at least two entries, because the bottom sheet reads indexes 0 and 1.
        hashFilterMenu = getResources().getStringArray(com.lorrenia.resources.R.array.hash_tag_filter_menu);
        txtViewType.setText(hashFilterMenu[0]);
        findViewById(com.lorrenia.wallmod.R.id.img_sortList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetPostFilter(mContext);
            }
        });
    }


    /**
     * Bottom sheet for the search sort: a dark or light layout by session setting, two options
     * mapped to sort 1 and 2, and a cancel button. The whole setup is wrapped in a try with an
     * empty catch.
     */
    public void showBottomSheetPostFilter(Activity mContext) {
        try {
            View viewForSheetMenu;
            // Dark mode inflates through this activity's inflater and light mode through the
            // passed activity's.
            if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                viewForSheetMenu = getLayoutInflater().inflate(com.lorrenia.resources.R.layout.bottomsheet_user_fellow_option_dark_mode, null);
            } else {
                viewForSheetMenu = mContext.getLayoutInflater().inflate(com.lorrenia.resources.R.layout.bottomsheet_user_fellow_option, null);
            }
            if (viewForSheetMenu != null) {
                bottomSheetPostFilter = new BottomSheetDialog(mContext, com.lorrenia.resources.R.style.BottomSheetDialog);
                bottomSheetPostFilter.setContentView(viewForSheetMenu);
                bottomSheetPostFilter.show();

                TextView lblBsBtn1 = (TextView) viewForSheetMenu.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn1);
                lblBsBtn1.setText(hashFilterMenu[0]);
                TextView lblBsBtn2 = (TextView) viewForSheetMenu.findViewById(com.lorrenia.wallmod.R.id.lblBsBtn2);
                lblBsBtn2.setText(hashFilterMenu[1]);
                viewForSheetMenu.findViewById(com.lorrenia.wallmod.R.id.llBsBtn1).setVisibility(View.VISIBLE);
                viewForSheetMenu.findViewById(com.lorrenia.wallmod.R.id.llBsBtn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetPostFilter.dismiss();
                        // Picking the sort already in use only closes the sheet; a new sort
                        // updates the label, resets paging and reloads through callApiOnDemand
                        // with the new value.
                        if (wallHashTashSearchFilter != 1) {
                            txtViewType.setText(hashFilterMenu[0]);
                            showContentPlaceholderAnimation(true);
                            pageHome = 1;
                            wallHashTashSearchFilter = 1;
                            isNoMorePostAvailable = false;
                            // refreshUI(false) sends the keyword search again, and
                            // getKeywordTagListApi reads the new sort from
                            // wallHashTashSearchFilter.
                            refreshUI(false);
                        }
                    }
                });

                viewForSheetMenu.findViewById(com.lorrenia.wallmod.R.id.llBsBtn2).setVisibility(View.VISIBLE);
                viewForSheetMenu.findViewById(com.lorrenia.resources.R.id.line2).setVisibility(View.VISIBLE);
                viewForSheetMenu.findViewById(com.lorrenia.wallmod.R.id.llBsBtn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetPostFilter.dismiss();
                        // Same as the first option, for sort 2 and the second label.
                        if (wallHashTashSearchFilter != 2) {
                            txtViewType.setText(hashFilterMenu[1]);
                            showContentPlaceholderAnimation(true);
                            pageHome = 1;
                            wallHashTashSearchFilter = 2;
                            isNoMorePostAvailable = false;
                            refreshUI(false);
                        }
                    }
                });


                // Cancel only dismisses the sheet; the sort stays as it was.
                viewForSheetMenu.findViewById(com.lorrenia.wallmod.R.id.btnBsCancel).setVisibility(View.VISIBLE);
                viewForSheetMenu.findViewById(com.lorrenia.wallmod.R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetPostFilter.dismiss();
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * Colours the header, close icon, divider and backgrounds for the session's dark or light
     * mode. content_frame must already be assigned by initLithoView.
     */
    private void setupDarkMode() {
        // The header text and close icon are coloured inside a try, so a failure there does not
        // stop the divider and backgrounds below.
        try {
            ((TextView) findViewById(R.id.txtTravelPostsHdr)).setTextColor(DarkModeOnOffUtils.getToolbarTextColor(this));
            ((ImageView) findViewById(R.id.img_travelogue_posts_close)).setColorFilter(ContextCompat.getColor(context, DarkModeOnOffUtils.getToolbarBackIcon(this)), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {

        }

        // The divider colour comes from DarkModeOnOffUtils for both modes, outside the dark check.
        findViewById(R.id.toolbar_line).setBackgroundColor(DarkModeOnOffUtils.getToolbarDividerLine(mContext));

        // Dark mode switches the top-corner background and both container backgrounds to the dark
        // screen colour; light mode uses the normal resources.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.rl_preview_post_close).setBackground(mContext.getDrawable(com.lorrenia.resources.R.drawable.top_corner_white_dark_mode));
            findViewById(R.id.ll_post_container).setBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            content_frame.setBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
        } else {
            findViewById(R.id.rl_preview_post_close).setBackground(mContext.getDrawable(com.lorrenia.resources.R.drawable.top_corner_white));
            findViewById(R.id.ll_post_container).setBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            content_frame.setBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
        }
    }


    /************
     * Network Error Gif
     ********************************/
    private void setupNetworkErrorGif() {
        // Styles the offline view before onCreate may show it: text colours and a Glide-loaded
        // GIF, white in dark mode and black in light mode.
        ImageView gifImageView = (ImageView) findViewById(com.lorrenia.resources.R.id.img_network_error);
        // The mode is read from ExSession each time, so the GIF matches the setting at creation
        // time.
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(gifImageView);
        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(gifImageView);
        }
    }
    /************
     * Network Error Gif
     ********************************/

    private void setToolbarTitle(String title) {
    }

}
