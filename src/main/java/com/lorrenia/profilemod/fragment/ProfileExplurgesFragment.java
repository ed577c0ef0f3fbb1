/*
 * Shows one profile's posts as a paged Litho list inside a fragment, and handles card clicks such
 * as kudos, follow, bucket, pin, hide, delete and social spread. A page request goes out from
 * apiProfilePostList. Its reply is parsed off the main thread in paresPostsListResult and then
 * either builds the first LithoView in content_frame or is appended to the existing list through
 * DataService events. Card clicks arrive on wallClicksListener, and most of them send requests
 * whose replies return to the shared responseListener, which routes them by tag. Fields such as
 * pageNo, paginationLogic, isLoading and the last clicked feedsModel are shared by these paths and
 * are reset together in refreshUI.
 */
package com.lorrenia.profilemod.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.networking.ExpProfileApisUtil;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.R;
import com.lorrenia.profilemod.listeners.ExUserProfileListener;
import com.lorrenia.profilemod.viewmodel.ProfileViewModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DataScrollModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.Explurges;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileExplurgesFragment extends Fragment {

    Context mContext;

    private View mFragmentView;
    /**
     * mTokenKey and mPrivateKey come from the arguments in onCreate and are passed with each
     * request. mRequestForTokenKey is the profile being shown, and showHideNoExplurgeAvailable
     * treats equality with mTokenKey as the viewer's own profile.
     */
    private String mTokenKey, mPrivateKey;
    public String mRequestForTokenKey;
    private PullRefreshLayout wallRefresh;
    private LithoView lithoview;
    /**
     * Once the first page arrives, this holds the list's LithoView. Its child count tells
     * paresPostsListResult whether to build a new list (0) or append through DataService (more
     * than 0).
     */
    private FrameLayout content_frame;
    private ShimmerFrameLayout mShimmerViewContainer;

    private SectionContext sectionContext;
    ComponentContext componentContext;
    /**
     * Carries the append, delete, update, follow, bucket, pin and scroll events into the list
     * section. refreshUI replaces it before the next list is built, and that list is then built
     * with the new instance.
     */
    private DataService dataService;
    /**
     * The next page to request. It starts at 1 and is reset by onAttach, refreshUI, onDestroy and
     * the retry button. It is incremented only after a non-empty reply has been applied on the UI
     * thread.
     */
    private int pageNo = 1;
    /**
     * isLoading blocks scroll-triggered page requests while a request is in flight or after a
     * short page has marked the end of the list.
     */
    private boolean isLoading = false, isRefreshing = false;
    Activity mActivity;
    /**
     * Holds the last parsed page. The post-load broadcast and refreshExplurgeLithoView rebuild the
     * component from it.
     */
    FeedModel responseModel;
    private ExDialog exDialog;
    private ExWallDialog dialog;
    /**
     * The card model of the last click that needs a follow-up: follow, delete, bucket, spread,
     * more menu or untag. The result methods read it back when the reply arrives, so they act on
     * whichever card was stored here last.
     */
    private FeedsModel feedsModel;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private View postView;
    /**
     * Request codes for startActivityForResult. onActivityResult matches on them to resume a
     * Facebook or Twitter spread after login, or to start the media share.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511, REQUEST_TWITTER_LOGIN = 1512,
            REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    /**
     * Records which network the pending spread targets. The spread click handlers set it, and it
     * is passed to the share helpers, including after a login round trip in onActivityResult.
     */
    private String SPREAD_TYPE = "";
    public static String SPREAD_TYPE_FACEBOOK = "spread_type_facebook", SPREAD_TYPE_TWITTER = "spread_type_twitter";

    public String mUserId, mFellowStatus;
    public String searchedText = "", onSearchedText = "";

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     * paresPostsListResult uses it to write pinUnpinMap from outside its worker task.
     */
    private Handler mHandler = new Handler();

    private int searchPageNo = 1;

    public ProfileExplurgesFragment() {
        // Required empty public constructor
    }

    /**
     * This default is overwritten in onCreate by the fourth argument. The value read there, null
     * if the argument was absent, is what the list section receives.
     */
    private String cardClipColor = "#DFDDE1";

    /**
     * Flips between "0" and "1" on every call to updateLorreniaCountItem, so two updates in a row
     * never carry the same feedUpdateStatus.
     */
    private String feedItemrefresh = "0";
    /**
     * Alternates between the V1 and V2 values after every follow, bucket or count update event, so
     * each event carries a color different from the one before. initProfileView and refreshUI
     * start it at V2.
     */
    private String cardBackgroundColor="";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";

    /**
     * Keys this fragment's entries in the ExWallAutoplayTest instance. It is passed to the section
     * and used when autoplay entries for this screen are cleared, printed and managed on scroll.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(ProfileExplurgesFragment.class
            .getSimpleName());

    ProfileViewModel profileViewModel = new ProfileViewModel();

    /**
     * The listener is kept only in this field and not in the arguments Bundle, so it is present
     * only on instances created through newInstance.
     */
    private ProfileExplurgesFragment(ExUserProfileListener exUserProfileListener) {
        this.exUserProfileListener = exUserProfileListener;
    }

    ExUserProfileListener exUserProfileListener;

    /**
     * Puts the session keys, the shown profile's key and the clip color into arguments param1 to
     * param4, which onCreate reads back by the same keys. The listener receives tab counts, the
     * empty-state flag and fellow status changes.
     */
    public static ProfileExplurgesFragment newInstance(String tokenKey, String privateKey, String requestForTokenKey,
                                                       String wallClipColor,
                                                       ExUserProfileListener exUserProfileListener) {
        ProfileExplurgesFragment fragment = new ProfileExplurgesFragment(exUserProfileListener);
        Bundle args = new Bundle();
        args.putString("param1", tokenKey);
        args.putString("param2", privateKey);
        args.putString("param3", requestForTokenKey);
        args.putString("param4", wallClipColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the profile owner's id and fellow status. apiProfilePostList sends them in the
     * analytics info of a first-page request, so they only take effect if this is called before
     * that request.
     */
    public void addAnalyticsData(String mUserId, String mFellowStatus) {
        this.mUserId = mUserId;
        this.mFellowStatus = mFellowStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExLog.ShowELog(ProfileExplurgesFragment.class.getSimpleName(),
                "ProfileExplurgesFragment onCreate ======================.." +
                        "screenTypeId " + screenTypeId);
        // getArguments() must be non-null here, which holds for instances from newInstance. The
        // four keys must match the ones written there.
        mTokenKey = getArguments().getString("param1");
        mPrivateKey = getArguments().getString("param2");
        mRequestForTokenKey = getArguments().getString("param3");
        cardClipColor = getArguments().getString("param4");

        // The keys are also stored on the shared ExWall instance, so the fragment that ran
        // onCreate most recently decides what it holds.
        ExWall.getInstance().setUserPrivateKey(mPrivateKey);
        ExWall.getInstance().setUserTokenKey(mTokenKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        ExLog.ShowELog(ProfileExplurgesFragment.class.getSimpleName(),
                "ProfileExplurgesFragment onCreateView..");
        // Inflate the layout for this fragment
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            // The dark or light layout is chosen once from the session flag. Both layouts are
            // searched for the same ids later, so both must contain them.
            mFragmentView = inflater.inflate(R.layout.fragment_profile_explurges_dark_mode, container, false);
        } else {
            mFragmentView = inflater.inflate(R.layout.fragment_profile_explurges, container, false);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ExLog.ShowELog(ProfileExplurgesFragment.class.getSimpleName(),
                "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // The dialogs, an empty feedsModel and mActivity are set first because the calls below
        // depend on them. For example, setupNetworkErrorGif reads the dark-mode flag through
        // mActivity.
        exDialog = new ExDialog(getActivity());
        dialog = new ExWallDialog(getActivity());
        feedsModel = new FeedsModel();
        mActivity = getActivity();

        // initProfileView looks views up through getView(). That works here because onCreateView
        // has already returned the root.
        initProfileView();

        // initReceivers must run before registerLocalBroadcast, which registers the receiver
        // object that initReceivers creates.
        initReceivers();
        registerLocalBroadcast();
        initContentPlaceholderAnimation();
        setupNetworkErrorGif();

        // With a connection, the retry button restarts from page 1 and shows the placeholder.
        // Without one, it keeps the error layout visible and the placeholder hidden.
        mFragmentView.findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ExCheckInternet.isNetwork(getContext())) {
                            pageNo = 1;
                            getView().findViewById(R.id.include_ll_network_error)
                                    .setVisibility(View.GONE);
                            showContentPlaceholderAnimation(true);
                            apiProfilePostList(pageNo);
                        } else {
                            showContentPlaceholderAnimation(false);
                            getView().findViewById(R.id.include_ll_network_error)
                                    .setVisibility(View.VISIBLE);
                        }
                    }
                });

        // The cast succeeds only when the host is ExUserProfileActivity. Under any other host the
        // exception is swallowed and no tab listener is set. The first page request then starts
        // only from the retry button or refreshUI.
        try {
            ((ExUserProfileActivity) getActivity()).setLorreniaFragmentListner(
                    new ExUserProfileActivity.LorreniaFragmentListner() {
                        @Override
                        public void onTabClick() {
                            // isFirstPageDataLoaded becomes true in getRecyclerComp, which runs
                            // only when a non-empty first page is turned into a list. An empty
                            // first page therefore leaves it false, and every tab click requests
                            // page 1 again. Once it is true, a click refreshes only if
                            // isNeedToRefreshPostList was set, and clears that flag first.
                            if (!isFirstPageDataLoaded) {

                                if (ExCheckInternet.isNetwork(getContext())) {

                                    getView().findViewById(R.id.include_ll_network_error)
                                            .setVisibility(View.GONE);
                                    showContentPlaceholderAnimation(true);

                                    apiProfilePostList(pageNo);
                                } else {
                                    try {
                                        showContentPlaceholderAnimation(false);
                                        getView().findViewById(R.id.include_ll_network_error)
                                                .setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                    }
                                }
                            } else if (isNeedToRefreshPostList) {
                                isNeedToRefreshPostList = false;
                                refreshUI();
                            }
                        }

                        @Override
                        public void onRefreshData() {
                            refreshUI();
                        }

                        @Override
                        public void onMoveToTop() {
                            moveToTop();
                        }
                    });
        } catch (Exception e) {
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Paging resets whenever the fragment attaches to a host, so a reattached instance asks
        // for page 1.
        pageNo = 1;
    }

    /**
     * Resets all paging state and empties content_frame, so the next parsed reply finds no child
     * and builds a new list with the new DataService instead of appending. isLoading is set true
     * so the scroll listener sends no page requests during the refresh; the reply handler clears
     * it. Offline, only a snackbar appears and the current list stays.
     */
    private void refreshUI() {
        try {
            if (ExCheckInternet.isNetwork(getContext())) {
                cardBackgroundColor = cardBackgroundColorV2;
                dataService = new DataService();

                isRefreshing = true;

                isLoading = true;
                feedsModel = null;

                pageNo = 1;
                // paginationLogic goes back to -1, so after the first page it is 0 and the scroll
                // threshold is again api_page_count * 0 + 9.
                paginationLogic = -1;
                searchPageNo = 1;

                deletedItemCount = 0;
                content_frame.removeAllViews();

                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);

                apiProfilePostList(pageNo);
            } else {
                showContentPlaceholderAnimation(false);
                ExToast.custSnackbar(getActivity(), getString(R.string.internet_error_text_in_two_line));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The shimmer container is looked up once. showContentPlaceholderAnimation uses it and
     * swallows any exception, including one raised if this has not run yet.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = mFragmentView.findViewById(com.lorrenia.wallmod.R.id.shimmer_view_container);
    }
    /**
     * The placeholder layout and its shimmer animation are shown and started together, or hidden
     * and stopped together.
     */
    private void showContentPlaceholderAnimation(boolean showAnimation) {
        try {
            if (showAnimation) {
                mFragmentView.findViewById(com.lorrenia.wallmod.R.id.layout_content_placeholder_animation)
                        .setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                mFragmentView.findViewById(com.lorrenia.wallmod.R.id.layout_content_placeholder_animation)
                        .setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the section and component contexts, a fresh DataService and the starting card color,
     * then binds the pull-refresh and content frame views from the inflated layout.
     */
    public void initProfileView() {
        sectionContext = new SectionContext(getActivity());
        cardBackgroundColor = cardBackgroundColorV2;

        componentContext = new ComponentContext(getActivity());
        dataService = new DataService();

        // The field first gets a PullRefreshLayout made in code, then points at the layout's own
        // instance, which is styled again. Only the layout's instance is reachable afterwards.
        wallRefresh = new PullRefreshLayout(getActivity());
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(R.color.pull_down_refresh));

        wallRefresh = getView().findViewById(R.id.wallRefresh);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(R.color.pull_down_refresh));

        content_frame = getView().findViewById(R.id.wall_content_frame);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared autoplay player unless the fragment is still both visible and
        // resumed at this point.
        if (isVisible() && isResumed()) {
        } else {
            ExWallAutoplayTest.getInstance().releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ExLog.ShowELog(ProfileExplurgesFragment.class.getSimpleName(),
                " ExWallAutoplayTest onStop() " + ProfileExplurgesFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated, so the receiver stops getting broadcasts once
        // the view is gone.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the first-load flag and the page so that the next tab click loads page 1 again.
        // It also clears this screen's mounted autoplay entries.
        isFirstPageDataLoaded = false;
        pageNo = 1;
        ExLog.ShowELog(ProfileExplurgesFragment.class.getSimpleName(),
                " ExWallAutoplayTest onDestroy() " + ProfileExplurgesFragment.class.getSimpleName());

        ExWallAutoplayTest.getInstance().clearMountedMapForScrenType(getActivity(), screenTypeId);
    }

    @Override
    public void onResume() {
        super.onResume();


        ExLog.ShowELog(ProfileExplurgesFragment.class.getSimpleName(),
                "ProfileLorreniaTab onResume screenTypeId " + screenTypeId);

        // Mounted post visibility is logged only when the fragment is both visible and resumed.
        if (isVisible() && isResumed()) {
            ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(getActivity(), screenTypeId);
        }
    }

    /**
     * Sends one page request and handles its reply on its own listener. The parameter pageNo
     * shadows the field, so the analytics check, the error display and the delayed retries all use
     * the page this call was made for, not the field's later value.
     */
    private void apiProfilePostList(final int pageNo) {
        if (getActivity() != null) {
            try {
                HashMap<String, String> parMap = new HashMap<String, String>();

                // Analytics info is added only for page 1 and only when the shown profile's token
                // differs from the session token. Example: when the session token equals
                // mRequestForTokenKey, parMap gets no Analytics_Info entry.
                if (pageNo == 1 && !mRequestForTokenKey
                        .equals(ExSession.getInstance(getActivity())
                                .getTokenId())) {
                    parMap.put(ExApiKeys.Analytics_Info, profileViewModel.getAnalyticsData(getActivity(),
                            mUserId, mFellowStatus, String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Explurges_Post)));
                }

                // parMap is passed to this helper before it goes to getApiPOSTResult, so any
                // entries the helper puts in parMap are part of the request.
                ExpProfileApisUtil.makeProfilePostListData(getContext(), parMap, mTokenKey, mPrivateKey,
                        mRequestForTokenKey, pageNo, "1");

                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService()
                                .getApiPOSTResult(ExApiTags.LORRENIA_SUMMARY_LISTS,
                                        ExApiUrls.userProfilePostsList1, parMap),
                        ExApiTags.USER_PROFILE_POST_LIST,
                        new ResponseListener() {
                            @Override
                            public void getResponse(String result, String tag) throws JSONException {
                                try {
                                    // Both dialogs and the placeholder are closed before parsing
                                    // starts, so they go away even if parsing fails. The parsing
                                    // itself continues on a worker thread.
                                    dialog.CancelProgressDialog();
                                    exDialog.CancelProgressDialog();
                                    showContentPlaceholderAnimation(false);
                                    paresPostsListResult(result);
                                } catch (Exception e) {
                                    ExLog.ShowELog(ExApiTags.USER_PROFILE_POST_LIST,
                                            " onResponse Exception : " + e.getMessage());
                                }
                            }

                            @Override
                            public void getResponseError(String error, String tag) {
                                ExLog.ShowELog(ExApiTags.USER_PROFILE_POST_LIST, " onResponse Error : " + error);
                                try {
                                    dialog.CancelProgressDialog();
                                    exDialog.CancelProgressDialog();
                                    // Timeouts and network errors end the attempt at once. The
                                    // error layout appears only for page 1, so later pages keep
                                    // the visible list. isLoading is cleared, so the next scroll
                                    // can request the same page again.
                                    if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)
                                            || error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                                        showContentPlaceholderAnimation(false);
                                        if (pageNo == 1)
                                            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);

                                        isLoading = false;

                                        ExToast.showToast(getContext(), getString(R.string.alert_something_went_wrong), Toast.LENGTH_SHORT);
                                    } else if (error.equals(ExWallVollyError.SERVER_ERROR)) {
                                        postApiRetryHitCount++;
                                        // postApiRetryHitCount starts at 1 and is incremented
                                        // before this check. The first server error therefore
                                        // makes it 2 and retries once after 100 ms, and the second
                                        // makes it 3 and shows the error state. The counter goes
                                        // back to 1 after a parsed reply or once the error state is
                                        // shown, so each later request gets its own retry.
                                        if (postApiRetryHitCount <= 2) {
                                            // The delayed retry repeats this call's page, and it
                                            // is skipped if the connection is gone after the 100
                                            // ms delay.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (ExCheckInternet.isNetwork(getContext())) {
                                                        apiProfilePostList(pageNo);
                                                    }
                                                }
                                            }, 100);
                                        } else {
                                            postApiRetryHitCount = 1;
                                            showContentPlaceholderAnimation(false);
                                            if (pageNo == 1)
                                                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);

                                            isLoading = false;

                                            ExToast.showToast(getContext(), getString(R.string.alert_something_went_wrong), Toast.LENGTH_SHORT);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ExLog.ShowELog(ExApiTags.USER_PROFILE_POST_LIST, " onResponse Error_1 : " + e.getMessage());
            }
        }
    }

    /**
     * Shared reply listener for requests started by card clicks and helper utilities. Every
     * success closes both dialogs and the placeholder, then the tag chooses a handler. A request
     * whose tag has no branch here gets nothing beyond that.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String result, String tag) throws JSONException {
            dialog.CancelProgressDialog();
            exDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            if (tag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(result);

            } else if (tag.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {
            } else if (tag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(result, tag);

            } else if (tag.equals(ExApiUrls.PostModuleEAN.hidePost.name())) {
                postHideResult(result);

            } else if (tag.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(result);

            } else if (tag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(result);

            } else if (tag.equals(ExApiUrls.PostModuleEAN.deletePost.name())) {
                postDeleteResult(result);
            } else if (tag.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(result);
            } else if (tag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(result);
            } else if (tag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(result);
            } else if (tag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(result);

            } else if (tag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // The privacy check reply is handed on with this listener and wallClicksListener,
                // so any request the parser starts replies back into this same method.
                try {
                    dialog.CancelProgressDialog();
                    ExWallUtils.parseCheckPrivacyApiResponse(result, true, getActivity(), null,
                            responseListener, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey,
                            wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equals(ExApiTags.API_TAG_PIN_UNPIN)) {
                pinUnpinResult(result);
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            try {
                // Only post-list errors are handled here. pageNo in this block is the field,
                // unlike the listener inside apiProfilePostList, which uses its parameter.
                if (tag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                    if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR) ||
                            error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showContentPlaceholderAnimation(false);
                        if (pageNo == 1)
                            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);

                        isLoading = false;

                        ExToast.showToast(getContext(), getString(R.string.alert_something_went_wrong),
                                Toast.LENGTH_SHORT);
                    } else if (error.equals(ExWallVollyError.SERVER_ERROR)) {
                        postApiRetryHitCount++;
                        // Same retry rule as the direct request path. The counter starts at 1, so
                        // a single delayed retry follows the first server error, and a second
                        // server error in a row shows the error state and clears isLoading.
                        if (postApiRetryHitCount <= 2) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ExCheckInternet.isNetwork(getContext())) {
                                        apiProfilePostList(pageNo);
                                    }
                                }
                            }, 100);
                        } else {
                            postApiRetryHitCount = 1;
                            showContentPlaceholderAnimation(false);
                            if (pageNo == 1)
                                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);

                            isLoading = false;

                            ExToast.showToast(getContext(), getString(R.string.alert_something_went_wrong),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Maps a post id to its pin status "1" for posts this fragment has seen pinned. pinUnpinResult
     * uses it to find the previously pinned post and send it an unpin event when another post is
     * pinned.
     */
    private Map<String, String> pinUnpinMap = new HashMap<String, String>();

    /**
     * The page size the server reports as page_count. It drives both the end-of-list test in
     * paresPostsListResult and the scroll threshold.
     */
    private int api_page_count = 0;
    /**
     * Tab labels built from each reply's counts and messages. A label keeps its previous text when
     * a reply has an empty message.
     */
    private String lorreniaTabText = "", mentionTabText = "";

    private int postApiRetryHitCount = 1;

    /**
     * Applies a pin or unpin reply. The Pin event is built from feedsModel with the new status and
     * sent to the card's own pin handler, found by post id. For "1", the post enters pinUnpinMap,
     * the first other entry gets an unpin event with "0" and is removed, and the list gets a pin
     * change event. For "0", the post is only removed from the map.
     */
    private void pinUnpinResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String message = jsonObject.optString("message");

            JSONObject jsonObjectData = jsonObject.optJSONObject(ExApiKeys.Data);
            String postId = jsonObjectData.optString(ExApiKeys.Post_ID);
            String pinUnpinStatus = jsonObjectData.optString(ExApiKeys.Request_Type);

            Pin pin = new Pin();
            feedsModel.set_mPin_Unpin(pinUnpinStatus);
            pin._eventModel = feedsModel;

            ExWall.getInstance().getCardElementPinHandler(postId).dispatchEvent(pin);

            ExToast.Smsg(getContext(), message);

            if (pinUnpinStatus.equals("1")) {
                // pinned
                pinUnpinMap.put(postId, pinUnpinStatus);

                // postPin stays "" when no other post is in the map, and removing "" changes
                // nothing. Example: with map {A:"1"}, a reply pinning B gives {A,B}; the loop
                // finds A, sends A an unpin and removes it, and the map ends as {B:"1"}.
                String postPin = "";
                for (Map.Entry<String, String> entry : pinUnpinMap.entrySet()) {
                    String postKey = entry.getKey();
                    String value = entry.getValue();
                    if(!postKey.equals(postId)) {
                        postPin = postKey;
                        try {
                            Pin pin1 = new Pin();
                            FeedsModel feedsModel1 = new FeedsModel();
                            feedsModel1.set_mPin_Unpin("0");
                            feedsModel1.setPostId(postPin);
                            pin1._eventModel = feedsModel1;

                            ExWall.getInstance().getCardElementPinHandler(postPin).dispatchEvent(pin1);
                        } catch (Exception e) {

                        }
                        // The loop stops at the first other entry, so each pin reply unpins at
                        // most one earlier post.
                        break;
                    }
                }
                try {
                    pinUnpinMap.remove(postPin);
                } catch (Exception e) {
                }
                dataService.getPinChangeEventHandler().dispatchEvent(pin);
            } else if (pinUnpinStatus.equals("0")) {
                // Unpinned
                pinUnpinMap.remove(postId);
            }

            ExLog.ShowELog(ProfileExplurgesFragment.class.getSimpleName(),
                    "pinUnpinResult pinUnpinMap size " + pinUnpinMap.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by the scroll listener at most once every 200 ms. moveToTop reads it to choose the
     * scroll type.
     */
    int firstVisibleItemPosition = 0;

    /**
     * Parses a page reply on the app executor, then applies it on the UI thread. The retry counter
     * is reset first so the next server error gets its retry again. The worker reads pageNo while
     * it still holds the requested page, because the field is incremented later, on the UI thread.
     */
    private void paresPostsListResult(final String response) {
        postApiRetryHitCount = 1;
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FeedModel parsedModel = new FeedModel();
                parsedModel.feeds = new ArrayList<>();

                ExWallApiParser.parsProfileLorreniaResponse(getActivity(), mTokenKey, mPrivateKey,
                        response, parsedModel, pageNo);

                ExWallLog.ShowELog("paresPostsListResult", "" + parsedModel.feeds.size());

                try {
                    ExWallLog.ShowELog("paresPostsListResult", "pageNo " + pageNo);
                    // On page 1, if the raw first item has Pin_Unpin "1", the first parsed feed is
                    // marked pinned and its id is put into pinUnpinMap through mHandler, so a
                    // later pin reply can unpin it. This treats the first raw item and the first
                    // parsed feed as the same post. Any exception, such as an empty data array,
                    // skips the step.
                    if (pageNo == 1) {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        if (jsonObject1.optString("Pin_Unpin").equals("1")) {
                            parsedModel.feeds.get(0).getData().set_mPin_Unpin(
                                    "1"
                            );

                            final String pinnedPostId = parsedModel.feeds.get(0).getData().getPostId();
                            final String pinnedStatus = parsedModel.feeds.get(0).getData().get_mPin_Unpin();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pinUnpinMap.put(pinnedPostId, pinnedStatus);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    try {
                        // optInt gives 0 when page_count is missing or not a number. With 0, no
                        // page counts as short, and the scroll threshold stays at 9 after every
                        // page.
                        api_page_count = jsonObject.optInt("page_count");
                        ExLog.ShowELog("api_page_count", "before... api_page_count " + api_page_count);
                    } catch (Exception e) {
                    } finally {
                        ExLog.ShowELog("api_page_count", "After... api_page_count " + api_page_count);
                    }
                } catch (Exception e) {
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Example: Explurge_Count 12 and a non-empty Explurge_Msg give the count, a
                    // newline, then the message. An empty message leaves lorreniaTabText
                    // unchanged.
                    String lorreniaCount = jsonObject.optInt("Explurge_Count") + "";
                    String lorreniaMsg = jsonObject.optString("Explurge_Msg");
                    if (lorreniaMsg != null && lorreniaMsg.length() > 0)
                        lorreniaTabText = lorreniaCount + "\n" + lorreniaMsg;
                } catch (Exception e) {
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String mentionCount = jsonObject.optInt("Mention_Count") + "";
                    String mentionMsg = jsonObject.optString("Mention_Msg");
                    if (mentionMsg != null && mentionMsg.length() > 0)
                        mentionTabText = mentionCount + "\n" + mentionMsg;
                } catch (Exception e) {
                }

                try {
                    // The UI step is skipped if the fragment has no activity by the time parsing
                    // ends.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    responseModel = parsedModel;
                                    // Tab counts are sent for every page, before the empty check.
                                    if (exUserProfileListener != null) {
                                        exUserProfileListener.updateTabCount(lorreniaTabText, mentionTabText);
                                    }

                                    // An empty first page shows the empty state and returns before
                                    // pageNo and paginationLogic change, so the next request asks
                                    // for page 1 again. An empty later page still advances both
                                    // counters.
                                    if (pageNo == 1 && responseModel.feeds.size() == 0) {
                                        isLoading = false;
                                        isRefreshing = false;
                                        showHideNoExplurgeAvailable(View.VISIBLE);
                                        return;
                                    } else {
                                        showHideNoExplurgeAvailable(View.GONE);
                                    }

                                    // The two counters advance together. After page 1, pageNo is 2
                                    // and paginationLogic is 0; after page 2, they are 3 and 1.
                                    pageNo++;
                                    paginationLogic++;

                                    // A list already exists, so this reply is a further page and
                                    // is appended through the DataService event. A page with fewer
                                    // items than page_count leaves isLoading true, which stops the
                                    // scroll listener from asking for more. Example: with
                                    // page_count 10 and a reply of 7 items, isLoading stays true.
                                    if (content_frame.getChildCount() > 0) {
                                        // a page smaller than the page size means there is nothing more to load
                                        if (responseModel.feeds.size() < api_page_count) {
                                            isLoading = true;
                                            isRefreshing = false;
                                        } else {
                                            isLoading = false;
                                            isRefreshing = false;
                                        }

                                        dataService.getEventHandler().dispatchEvent(responseModel);
                                        return;
                                    } else {
                                        if (content_frame.getChildCount() > 0) {
                                            // wall already
                                            sectionContext = new SectionContext(getActivity());

                                            RecyclerCollectionComponent component = getRecyclerComp(responseModel).build();
                                            lithoview.setComponentAsync(component);
                                        } else {
                                            // wall first time
                                            sectionContext = new SectionContext(getActivity());

                                            // First build. getRecyclerComp sets the first-load
                                            // flag and a new mScrollDirection. The recycler
                                            // component and an Explurges section with the same
                                            // props then go into FeedLazyListComponent together
                                            // with the scroll listener, and its LithoView becomes
                                            // content_frame's child. From then on, the child count
                                            // sends later replies down the append path.
                                            RecyclerCollectionComponent.Builder feedsCompBuilder =
                                                    getRecyclerComp(responseModel);
                                            RecyclerCollectionComponent _recyclerComp = feedsCompBuilder.build();

                                            FeedLazyListComponent profileSectionComp =
                                                    new FeedLazyListComponent(componentContext, sectionContext,
                                                            dataService, getActivity(), ProfileExplurgesFragment.this, mTokenKey,
                                                            mPrivateKey, 0, pageNo, responseModel, responseModel.feeds,
                                                            wallClicksListener, screenTypeId, mScrollDirection,
                                                            feedsCompBuilder, _recyclerComp, onScrollListener,
                                                            cardClipColor,
                                                            Explurges.create(sectionContext)
                                                                    .activity(getActivity())
                                                                    .mItems(responseModel.feeds)
                                                                    .onscr(onScroll)
                                                                    .page_count(api_page_count)
                                                                    .requestedCardClipColor(cardClipColor)
                                                                    .dataService(dataService)
                                                                    .deletedItemCount(deletedItemCount)
                                                                    .wallClicksListener(wallClicksListener)
                                                                    .requestFrom("profile_mod")
                                                                    .screenTypeId(screenTypeId)
                                                                    .scrollDirection(mScrollDirection)
                                                                    .build());

                                            LithoView profileLithoView = LithoView.create
                                                    (componentContext, profileSectionComp);

                                            content_frame.addView(profileLithoView);
                                            profileLithoView.requestLayout();
                                            profileLithoView.invalidate();

                                            // The wall showcase helper runs only on this first
                                            // build, and only when the static wall instance is
                                            // set.
                                            if (WallLibrary.myWall != null) {
                                                WallLibrary.myWall.wallShowCaseViewHelper(getActivity(),
                                                        getView(), true);
                                            }
                                        }
                                    }

                                    // isLoading is cleared only after the first list is built. The
                                    // scroll listener can therefore request page 2 even when the
                                    // first page was short.
                                    isLoading = false;

                                    isRefreshing = false;
                                } catch (Exception e) {
                                    isLoading = false;
                                    isRefreshing = false;
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    isLoading = false;
                    isRefreshing = false;
                }
            }
        });

    }

    private void untagResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String message = jsonObject.optString("message");
            JSONObject data = jsonObject.optJSONObject(ExApiKeys.Data);
            String taggedUserName = data.optString(ExApiKeys.Tagged_User_Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String message = jsonObject.optString("message");
        } catch (Exception e) {
        }
    }

    /**
     * Sends the follow state of the card stored by txtFollowClick or txtFollowingClick to all
     * cards through the follow event, flips the card color, then tells the profile listener. The
     * progress dialog closes in finally, even if the model is missing.
     */
    private void followUnfollowResult(String result) {
        try {
            FollowModel followModel = new FollowModel();
            followModel.followUserId = feedsModel.get_mFellowUserId();
            followModel.followStatus = feedsModel.getPostFellowStatus();
            followModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(followModel);
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }

            if (exUserProfileListener != null) {
                exUserProfileListener.updateProfileFellowStatusFromPost(feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus());
            }
        } catch (Exception e) {
        } finally {
            exDialog.CancelProgressDialog();
        }
    }

    /**
     * On success, increments deletedItemCount and removes the card stored in feedsModel through
     * the delete event. deletedItemCount counts cards removed by delete or hide since the last
     * refresh and is passed to the section by getRecyclerComp. A false status does nothing.
     */
    private void postDeleteResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");
            if (status) {
                try {
                    ExToast.showToast(getActivity(), jsonObject.optString("message"), Toast.LENGTH_SHORT);
                } catch (Exception e) {
                }

                // remove deleted lorrenia from the list by using event handler
                deletedItemCount++;
                DeleteModel deleteModel = new DeleteModel();
                deleteModel.feed = new Feed();
                deleteModel.feed.setData(feedsModel);
                dataService.getDEventHandler().dispatchEvent(deleteModel);

                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExWallLog.ShowELog("Db data count after delete", feedsModel.getPostId() + "");
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * The reply message is shown whatever the status. On success, the new share counts are written
     * into the last clicked model, its count views are made visible, and updateLorreniaCountItem
     * pushes the changed card to the list.
     */
    private void spreadResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean status = jsonObject.optBoolean("status");
            JSONObject data = jsonObject.optJSONObject("data");
            ExToast.showToast(getActivity(), jsonObject.optString(ExApiKeys.Message), Toast.LENGTH_SHORT);
            if (status) {

                ExWallUtils.appPlatListenerTune(getActivity(), R.raw.sentmessage);
                // update the spread count
                feedsModel.setTotalPostShare(data.optString(ExApiKeys.Post_Shares));
                feedsModel.setTotal_Post_Shares_V1(data.optString(ExApiKeys.Total_Post_Shares_V1));
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Forwards the reply together with the model and SPREAD_TYPE stored by the spread click.
     * Without the static wall instance, nothing happens.
     */
    private void parseScreenShotResult(String result) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.startScreeshotSocialShare(getActivity(),
                    null, feedsModel, SPREAD_TYPE, result);
        }
    }

    private void postHideResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");
            if (status) {
                // The item was already removed from the list when the hide was confirmed.
            }
        } catch (Exception e) {

        }
    }

    /**
     * The details reply requested by moreEditClick is passed to the wall's edit helper; without
     * the static wall instance, it is dropped.
     */
    private void postEditResult(String result, String tag) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.moreEditClickApiResponseHelper(getActivity(), result, "");
        }
    }

    /**
     * Moves from the app executor onto the UI thread, dispatches an update event carrying the
     * model, the toggled refresh flag and the current card color, then flips the color. Nothing
     * happens if the activity is gone when the worker runs.
     */
    public void updateLorreniaCountItem(final FeedsModel mFeedsModel) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UpdateModel updateModel = new UpdateModel();
                                Feed updatedFeed = new Feed();
                                updatedFeed.setData(mFeedsModel);
                                updateModel.feed = updatedFeed;
                                if (feedItemrefresh.equals("0")) {
                                    feedItemrefresh = "1";
                                } else {
                                    feedItemrefresh = "0";
                                }
                                updateModel.feedUpdateStatus = feedItemrefresh;
                                updateModel.cardBackgroundColor = cardBackgroundColor;

                                dataService.getUpdateEventHandler().dispatchEvent(updateModel);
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
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    // LITHO LIST CODE

    //////////////////////////////////////////////////////////////////////////////////////////////
    private int deletedItemCount = 0;
    /**
     * Holds the last dy from onScrolled and is passed to the section as scrollDirection.
     * getRecyclerComp replaces it with a new value of -1 on each build, and the scroll listener
     * writes to whichever instance is current.
     */
    DynamicValue<Integer> mScrollDirection;

    /**
     * Builds a vertical, non-reversed recycler with its own pull-to-refresh disabled, and an
     * Explurges section fed with the page items, the page size, this DataService, deletedItemCount
     * and the shared listeners. It also marks the first page as loaded and clears the pending
     * refresh flag, so every caller sets these flags, including the broadcast rebuild.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel pItemFeed) {

        mScrollDirection = new DynamicValue<>(-1);
        isFirstPageDataLoaded = true;
        isNeedToRefreshPostList = false;

        final ListRecyclerConfiguration listRecyclerConfiguration =
                ListRecyclerConfiguration.create()
                        .orientation(RecyclerView.VERTICAL)
                        .reverseLayout(false)
                        .snapMode(Integer.MIN_VALUE)
                        .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().build())
                        .build();

        RecyclerCollectionComponent.Builder feedsCompBuilder =
                RecyclerCollectionComponent
                        .create(componentContext)
                        .disablePTR(true)
                        .canMeasureRecycler(true)
                        .recyclerConfiguration(listRecyclerConfiguration)
                        .section(
                                Explurges.create(sectionContext)
                                        .activity(getActivity())
                                        .mItems(pItemFeed.feeds)
                                        .onscr(onScroll)
                                        .page_count(api_page_count)
                                        .requestedCardClipColor(cardClipColor)
                                        .dataService(dataService)
                                        .deletedItemCount(deletedItemCount)
                                        .wallClicksListener(wallClicksListener)
                                        .requestFrom("profile_mod")
                                        .screenTypeId(screenTypeId)
                                        .scrollDirection(mScrollDirection)
                                        .build())
                        .onScrollListener(onScrollListener);

        return feedsCompBuilder;
    }

    /**
     * Counts applied pages starting from -1. The scroll threshold api_page_count * paginationLogic
     * + 9 moves one page further down each time a page is added.
     */
    private int paginationLogic = -1;

    /**
     * Drives both video autoplay and pagination. Direction comes from dy on every scroll event and
     * is used for autoplay when scrolling stops. The page-load check runs at most once every 200
     * ms.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        String mScroll = "";
        private long lastScrollTime = 0;
        private int thresholdSpeed = 50;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            ExLog.ShowELog(ExPostsFragment.class.getSimpleName(),
                    "onScrollStateChanged wallAutoPlay newState " + newState);

            // When the list comes to rest, autoplay is managed for the last direction. Before any
            // movement mScroll is empty, so nothing is done.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mScroll.equals("scroll down")) {
                    ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(
                            getActivity(), screenTypeId);
                } else if (mScroll.equals("scroll up")) {
                    ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(
                            getActivity(), screenTypeId);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Written on every event so the section always sees the latest dy, including 0.
            mScrollDirection.set(dy);

            // A dy of 0 leaves mScroll as it was.
            if (dy > 0) {
                // scroll down
                mScroll = "scroll down";
            } else if (dy < 0) {
                // scroll up
                mScroll = "scroll up";
            }

            long currentTime = System.currentTimeMillis();
            // The position and load check run only when at least 200 ms have passed since the last
            // check.
            if (currentTime - lastScrollTime >= 200) {
                lastScrollTime = currentTime;
                try {
                    LinearLayoutManager linearLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // Loads only while moving down by more than one pixel. Example: with
                        // page_count 10, paginationLogic is 0 after the first page, so the request
                        // fires once the first visible item reaches position 9; after the second
                        // page the threshold is 19. isLoading is set before the request, so later
                        // events in the same scroll do not send it again.
                        if (dy > 1) {

                            ExWallLog.ShowELog("page logic " +
                                    firstVisibleItemPosition, api_page_count * paginationLogic + 9 + " api_page_count " + api_page_count + " paginationLogic : " + paginationLogic);

                            if (firstVisibleItemPosition >= api_page_count * paginationLogic + 9) {
                                isLoading = true;

                                apiProfilePostList(pageNo);

                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

        }
    };

    /**
     * Stays false until getRecyclerComp has built a list, and onTabClick loads page 1 while it is
     * false. isNeedToRefreshPostList is public and is read on the next tab click, which clears it
     * and refreshes.
     */
    boolean isFirstPageDataLoaded = false;
    public boolean isNeedToRefreshPostList = false;
    /**
     * An empty implementation, passed to the section as onscr.
     */
    private onScroll onScroll = new onScroll() {
    };

    /**
     * Card click handlers, passed to the section and to the helper utilities. Most store the
     * clicked model on the ExWall instance first. Handlers whose replies are processed in this
     * class also store it in feedsModel, because the result methods read it from that field.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void kudosClick(final Context mContext, FeedsModel feedsModel,
                               ShineButton kudos, ShineButton profile, ShineButton untag,
                               ShineButton shineKudos, ShineButton shineTag, ShineButton shineFollow) {
            // Kudos are sent through WallClickUtils with this DataService and responseListener.
            // Two worker tasks follow: one removes the shine animation views from the window after
            // a delay, and the other writes the new kudos total into the model's JSON and the
            // local database.
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.getInstance().postKudosClick(mContext,
                    dataService, responseListener, mTokenKey, mPrivateKey,
                    feedsModel, kudos, profile, untag, shineKudos, shineTag, shineFollow);

            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The two-second delay runs on an executor thread, so the UI thread is not
                        // blocked while it waits.
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
                        ExWallLog.ShowELog(ProfileExplurgesFragment.this.getClass().getSimpleName()
                                        + " before kudosClick ",
                                rootView.getChildCount() + "");
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // remove the shine animation views left on the window
                                for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                                    // Children are visited from the last index down, so removing
                                    // one does not shift the ones still to be visited.
                                    final View view = rootView.getChildAt(i);
                                    if (view instanceof ShineView) {
                                        try {
                                            ShineView shineView = (ShineView) rootView.getChildAt(i);

                                            if (shineView.getVisibility() != View.GONE) {
                                                shineView.setVisibility(View.GONE);
                                                ExWallLog.ShowELog(ProfileExplurgesFragment.this.getClass().getSimpleName()
                                                                + " after1 kudosClick ",
                                                        i + " / " + rootView.getChildCount());
                                            } else {
                                                ExWallLog.ShowELog(ProfileExplurgesFragment.this.getClass().getSimpleName()
                                                                + " after2 kudosClick ",
                                                        i + " / " + rootView.getChildCount());
                                            }
                                            rootView.removeView(shineView);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                ExWallLog.ShowELog(ProfileExplurgesFragment.this.getClass().getSimpleName()
                                                + " after3 kudosClick ",
                                        rootView.getChildCount() + "");
                            }
                        });
                    } catch (Exception e) {
                        ExWallLog.ShowELog(ProfileExplurgesFragment.this.getClass().getSimpleName()
                                + " kudosClick ", e.toString());
                    }
                }
            });

            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // update db

                    try {
                        // The model's API JSON gets the current kudos total. The post's database
                        // row is then updated with that JSON text by post id, even if the JSON
                        // step failed.
                        JSONObject jsonObject = feedsModel.getApiData();

                        ExWallLog.ShowELog(ProfileExplurgesFragment.this.getClass().getSimpleName()
                                + " update before ", "" + jsonObject);

                        jsonObject.put(ExApiKeys.Total_Post_Kudos, feedsModel.getTotalPostKudos());

                        feedsModel.setApiData(jsonObject);

                        ExWallLog.ShowELog(ProfileExplurgesFragment.this.getClass().getSimpleName()
                                + " update after ", "" + jsonObject);
                    } catch (Exception e) {
                    }

                    ExDbClient.getInstance(getContext()).getAppDatabase().homeDao()
                            .updatePost(feedsModel.getPostId(), feedsModel.getApiData() + "");
                }
            });
        }

        @Override
        public void sayClick(Context mContext, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayClickHelper(getActivity(), ProfileExplurgesFragment.this,
                        getFragmentManager(),
                        view, feedsModel,
                        ExPublicEnumVar.ScreenType.profilePostDetails.toString());
            }
        }

        @Override
        public void spreadClick(Context mContext, View view, FeedsModel feedsModel) {
            // Shows the progress dialog and has WallClickUtils check the post's spread privacy,
            // passing this fragment's listeners. Replies come back to responseListener. Offline,
            // only a snackbar appears.
            if (ExCheckInternet.isNetwork(mContext)) {
                dialog.ShowProgressDialog(true);

                ExWall.getInstance().setFeedsModel(feedsModel);

                WallClickUtils.checkPostSpreadPrivacyStatus(true, getActivity(),
                        ProfileExplurgesFragment.this, view,
                        responseListener, feedsModel,
                        ExCommonVar.ScreenType.wall.toString(), mTokenKey,
                        mPrivateKey, wallClicksListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void spreadFacebookClick(Context mContext, View view, FeedsModel feedsModel) {
            // The view, spread type and model are stored on the fragment first, because a login
            // round trip ends in onActivityResult, which reads them back from these fields.
            postView = view;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            ProfileExplurgesFragment.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(mContext)) {
                if (WallLibrary.myWall != null) {
                    // Without an access token, the social login activity is started by class name
                    // with REQUEST_FACEBOOK_LOGIN. If that class is absent, the exception is only
                    // printed. Without the static wall instance, the click does nothing.
                    if (WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(),
                                    ProfileExplurgesFragment.this, feedsModel, postView, SPREAD_TYPE,
                                    REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    } else {
                        try {
                            Intent intent = new Intent(getContext(),
                                    Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            intent.putExtra("loginType", "facebook");
                            startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void spreadTwitterClick(Context mContext, View view, FeedsModel feedsModel) {
            // Same flow as the Facebook handler, using the Twitter session check and
            // REQUEST_TWITTER_LOGIN.
            postView = view;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            ProfileExplurgesFragment.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(mContext)) {
                if (WallLibrary.myWall != null) {
                    if (WallLibrary.myWall.getTwitterActiveSessionHelper()) {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(),
                                    ProfileExplurgesFragment.this, feedsModel, postView, SPREAD_TYPE,
                                    REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    } else {
                        try {
                            Intent intent = new Intent(getContext(),
                                    Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            intent.putExtra("loginType", "twitter");
                            startActivityForResult(intent, REQUEST_TWITTER_LOGIN);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void profileIconClick(Context mContext, FeedsModel feedsModel, int profileOrItem) {
            try {
                // && binds tighter than ||, so the test is (profileOrItem is 1 and the shared
                // token matches) or the creator token matches. Example: profileOrItem 0 on a post
                // created by the shown profile takes the same-profile branch, and so does
                // profileOrItem 1 on such a post even if someone else shared it.
                if (profileOrItem == 1 && mRequestForTokenKey.equalsIgnoreCase(feedsModel.getSharedToken())
                        || mRequestForTokenKey.equalsIgnoreCase(feedsModel.getPostCreatedToken())) {
                    // Same profile, clicked on it, just move to top
                    if (exUserProfileListener != null) {
                        // The listener gets the shared token for profileOrItem 1 and the creator
                        // token otherwise. Without a listener, the click does nothing, not even
                        // the scroll to top.
                        exUserProfileListener.profileClickOnSameUser(
                                profileOrItem == 1 ? feedsModel.getSharedToken() : feedsModel.getPostCreatedToken());
                        moveToTop();
                    }
                } else {
                    ExWall.getInstance().setFeedsModel(feedsModel);
                    WallClickUtils.postProfileIconClick(getActivity(),
                            feedsModel, ExCommonVar.ScreenType.wall.toString(), profileOrItem);
                }
            } catch (Exception e) {
            }
        }

        // Sends the request first, then toggles the local status without waiting for the reply: 0
        // becomes 1 with the add tune and toast, and any other value becomes 0. The bucket event
        // carries the place id, post id, new status and current card color, and the color then
        // flips.
        @Override
        public void bucketClick(Context mContext, FeedsModel feedsModel) {
            ProfileExplurgesFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.bucketIconClick(getActivity(), feedsModel,
                    ExCommonVar.ScreenType.wall.toString(), responseListener);
            int bucketkStatus = feedsModel.get_mBucketStatus();

            if (bucketkStatus == 0) {
                // set 1
                bucketkStatus = 1;

                ExWallUtils.playBucketListTune(mContext, true);
                ExToast.showToast(getContext(), "Added to Bucket List", Toast.LENGTH_SHORT);
            } else {
                // set 0
                bucketkStatus = 0;

                ExWallUtils.playBucketListTune(mContext, false);
                ExToast.showToast(getContext(), "Removed from Bucket List", Toast.LENGTH_SHORT);
            }
            feedsModel.set_mBucketStatus(bucketkStatus);

            BucketModel bucketModel = new BucketModel();
            bucketModel.toPlaceId = feedsModel.getToPlaceId();
            bucketModel.postId = feedsModel.getPostId();
            bucketModel.bucketStaus = bucketkStatus;
            bucketModel.cardBackgroundColor = cardBackgroundColor;

            dataService.getDataBucketEventHandler().dispatchEvent(bucketModel);
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        }

        @Override
        public void mapClick(Context mContext, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postMapClick(getActivity(), feedsModel,
                    ExCommonVar.ScreenType.wall.toString());
        }

        @Override
        public void moreClick(ComponentContext c, Context mContext, View view, FeedsModel feedsModel) {
            ProfileExplurgesFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            // Shared posts (share status "1") get the shared-post menu; all other posts get the
            // regular menu, called with true as its first argument.
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(ProfileExplurgesFragment.this, c, getActivity(), getFragmentManager(),
                        wallClicksListener, view, responseListener, feedsModel,
                        ExCommonVar.ScreenType.profile.toString(), mTokenKey, mPrivateKey, dialog);
            } else {
                WallClickUtils.postMoreClick(true, c, getActivity(), getFragmentManager(),
                        wallClicksListener, view, responseListener, feedsModel,
                        ExCommonVar.ScreenType.profile.toString(), mTokenKey, mPrivateKey, dialog);
            }
        }

        @Override
        public void moreAdsClick(ComponentContext c, Context mContext, View view, FeedsModel feedsModel) {
            ProfileExplurgesFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.adsMoreClick(ProfileExplurgesFragment.this, c, getActivity(), getFragmentManager(),
                    wallClicksListener, view, responseListener, feedsModel,
                    ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, dialog);
        }

        @Override
        public void moreEditClick(Context mContext, View view, FeedsModel fellowFeedsModel) {
            // Fetches post details under TAG_API_POSTS_DETAILS. The reply reaches postEditResult
            // through responseListener.
            ExWall.getInstance().setFeedsModel(fellowFeedsModel);
            if (ExCheckInternet.isNetwork(mContext)) {
                dialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestPostDetails(getActivity(),
                        mTokenKey, mPrivateKey, fellowFeedsModel.getPostId(),
                        ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void moreHideClick(ComponentContext c, Context mContext, View view, FeedsModel fellowFeedsModel) {
            // hide fellow post
            ExWall.getInstance().setFeedsModel(fellowFeedsModel);
            // After confirmation, the card is removed from the list at once through the delete
            // event and deletedItemCount grows. The hide request with analytics is sent only when
            // a connection is present, and its reply is routed to postHideResult by the hidePost
            // tag name.
            ExToast.alertDialogConfirm(getActivity(), "",
                    getResources().getString(com.lorrenia.wallmod.R.string.alert_hide_lorrenia_confirmation),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean result) {
                            if (result) {
                                deletedItemCount++;
                                DeleteModel deleteModel = new DeleteModel();
                                deleteModel.feed = new Feed();
                                deleteModel.feed.setData(fellowFeedsModel);
                                dataService.getDEventHandler().dispatchEvent(deleteModel);

                                if (ExCheckInternet.isNetwork(getActivity())) {

                                    // The content type comes from the post type and the media
                                    // count, with a null media list counted as 0.
                                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                                            ExAnalyticsUtil.Type_Post,
                                            ExAnalyticsUtil.Request_Type_ENG,
                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                            ExAnalyticsUtil.getInstance()
                                                    .AnalyticsCaptureContentTypeForPost(
                                                            fellowFeedsModel.getPostType(),
                                                            (fellowFeedsModel.getMediaFile() == null ? 0 : fellowFeedsModel
                                                                    .getMediaFile().size())
                                                    ),
                                            fellowFeedsModel.get_mFellowUserId(),
                                            fellowFeedsModel.getPostFellowStatus(),
                                            fellowFeedsModel.getPostId(),
                                            ExAnalyticsUtil.POST_ACTIVITY_Hide, "");

                                    PostModuleApisRepo.Companion.getInstance().apiPostHide(
                                            getActivity(),
                                            mTokenKey,
                                            mPrivateKey,
                                            fellowFeedsModel.getPostId(),
                                            "1",
                                            ExApiKeys.RequestScreen.profile.getAction(),
                                            ExApiUrls.PostModuleEAN.hidePost.name(),
                                            ExAnalyticsUtil.getInstance().PostAnalyticsInfo(
                                                    getContext(), data),
                                            responseListener);
                                } else {
                                    ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                                }
                            }
                        }
                    });
        }

        @Override
        public void moreReportClick(ComponentContext c, Context mContext, View view, FeedsModel fellowFeedsModel) {
            ExWall.getInstance().setFeedsModel(fellowFeedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.reportMenuClickHelper(getActivity(),
                        getFragmentManager(), postView,
                        fellowFeedsModel,
                        ExCommonVar.ScreenType.wall.toString());
            }
        }

        // The model is stored in feedsModel before the dialog opens, so postDeleteResult can
        // remove that card. The request goes out only after confirmation and with a connection,
        // and its reply returns under the deletePost tag name.
        @Override
        public void moreDeleteClick(ComponentContext c, Context mContext, View view, FeedsModel myFeedsModel) {
            // delete my post
            ProfileExplurgesFragment.this.feedsModel = myFeedsModel;
            ExWall.getInstance().setFeedsModel(myFeedsModel);
            ExToast.alertDialogConfirm(getActivity(), "",
                    getResources().getString(com.lorrenia.wallmod.R.string.alert_remove_explurge),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean result) {
                            if (result) {
                                if (ExCheckInternet.isNetwork(mContext)) {
                                    dialog.ShowProgressDialog(false);

                                    PostModuleApisRepo.Companion.getInstance().apiPostDelete(
                                            getActivity(), myFeedsModel.getPostId(),
                                            "0", ExApiKeys.RequestScreen.profile.getAction(),
                                            ExApiUrls.PostModuleEAN.deletePost.name(),
                                            responseListener);

                                } else {
                                    ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                                }
                            }
                        }
                    });
        }

        @Override
        public void kudosIconClick(ComponentContext c, Context mContext, View view, final FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(getActivity(), getFragmentManager(), view,
                        feedsModel, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext c, Context mContext, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayIconClickHelper(getActivity(),
                        ProfileExplurgesFragment.this, getFragmentManager(),
                        view, feedsModel,
                        ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString());
            }
        }

        @Override
        public void spreadIconClick(ComponentContext c, Context mContext, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(getActivity(),
                        getFragmentManager(), view, feedsModel, "");
            }
        }

        @Override
        public void untagMenuClick(ComponentContext c, Context mContext, View view, FeedsModel feedsModel) {
            ProfileExplurgesFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (ExCheckInternet.isNetwork(mContext)) {
                dialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestUntagUserAPI(
                        mTokenKey, mPrivateKey, feedsModel.getPostId(),
                        ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void txtFollowClick(ComponentContext c, Context mContext, View view, FeedsModel feedsModel) {
            // The fellow status is set on the model and the toast shown before the request,
            // without waiting for the server. The status set here also goes into the analytics
            // data. The reply arrives under API_TAG_FOLLOW and is handled by followUnfollowResult.
            if (ExCheckInternet.isNetwork(mContext)) {
                ProfileExplurgesFragment.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(mContext);
                ProfileExplurgesFragment.this.feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                ExToast.showToast(getActivity(),
                        getResources().getString(com.lorrenia.wallmod.R.string.alert_Started_following));

                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance()
                                .AnalyticsCaptureContentTypeForPost(
                                        ProfileExplurgesFragment.this.feedsModel.getPostType(),
                                        (ProfileExplurgesFragment.this.feedsModel.getMediaFile() == null ? 0
                                                : ProfileExplurgesFragment.this.feedsModel.getMediaFile().size())
                                ),
                        ProfileExplurgesFragment.this.feedsModel.get_mFellowUserId(),
                        ProfileExplurgesFragment.this.feedsModel.getPostFellowStatus(),
                        ProfileExplurgesFragment.this.feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Follow, "");
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                        getActivity(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(
                                getContext(), data).toString(),
                        mTokenKey, mPrivateKey, feedsModel.get_mFellowUserId(),
                        ExApiKeys.REQ_VALUE_FOLLOW + "", ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext c, Context mContext, View view, FeedsModel feedsModel) {
            // Mirrors txtFollowClick with the other status, the unfollow toast and
            // REQ_VALUE_UNFOLLOW. It also uses API_TAG_FOLLOW, so its reply takes the same result
            // path.
            if (ExCheckInternet.isNetwork(mContext)) {
                ProfileExplurgesFragment.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(mContext);
                ProfileExplurgesFragment.this.feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                ExToast.showToast(getActivity(),
                        getResources().getString(com.lorrenia.wallmod.R.string.alert_Unfollowed));

                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance()
                                .AnalyticsCaptureContentTypeForPost(
                                        ProfileExplurgesFragment.this.feedsModel.getPostType(),
                                        (ProfileExplurgesFragment.this.feedsModel.getMediaFile() == null ? 0
                                                : ProfileExplurgesFragment.this.feedsModel.getMediaFile().size())
                                ),
                        ProfileExplurgesFragment.this.feedsModel.get_mFellowUserId(),
                        ProfileExplurgesFragment.this.feedsModel.getPostFellowStatus(),
                        ProfileExplurgesFragment.this.feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_UnFollow, "");
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                        getActivity(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(
                                getContext(), data).toString(),
                        mTokenKey, mPrivateKey, feedsModel.get_mFellowUserId(), ExApiKeys.REQ_VALUE_UNFOLLOW + "",
                        ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void postDetailsClick(Context mContext, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.postDetailsClickHelper(getActivity(),
                        ProfileExplurgesFragment.this, getFragmentManager(),
                        view, feedsModel, "");
            }
        }

        @Override
        public void postPrivacyClick(Context mContext, View view, FeedsModel feedsModel) {
            try {
                ExWall.getInstance().setFeedsModel(feedsModel);

                // Opens the privacy settings screen with the post id and both keys as the three
                // intent extras. Any failure is ignored.
                Intent intent = new Intent(getActivity(),
                        UpdatePrivacySettingActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getPostId());
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                intent.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    };

    /**
     * After a 50 ms delay, sends a scroll event of type "2" when the first visible item is past
     * position 5, and "1" otherwise. Example: position 12 gives "2" and position 3 gives "1". The
     * position is the last one the throttled scroll listener recorded.
     */
    public void moveToTop() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // move to top
                    DataScrollModel dataScrollModel = new DataScrollModel();
                    if (firstVisibleItemPosition > 5) {
                        dataScrollModel.dataScrollType = "2";
                    } else {
                        dataScrollModel.dataScrollType = "1";
                    }
                    dataService.getDataScrollEventHandler().dispatchEvent(dataScrollModel);
                } catch (Exception e) {
                }
            }
        }, 50);
    }


    //------------------------CODE-FOR-WALL------------------------------//
    public void showHideNoExplurgeAvailable(int show) {
        // The profile listener, when set, is told on every show and hide. A fragment made through
        // the public no-argument constructor has none.
        if (exUserProfileListener != null) {
            // The listener gets true for VISIBLE and false for any other value, together with this
            // fragment.
            exUserProfileListener.noLorreniaAvailable(show == View.VISIBLE, this);
        }
        // show/hide layout_no_data_found
        mFragmentView.findViewById(R.id.layout_no_data_found).setVisibility(show);
        ((TextView) mFragmentView.findViewById(R.id.textNoDataFound))
                .setText(getString(R.string.no_explurge_yet));
        ((TextView) mFragmentView.findViewById(R.id.textNoDataFound)).setTextColor(
                DarkModeOnOffUtils.getSubTextColor(mActivity));
        ((ImageView) mFragmentView.findViewById(R.id.imgNoDataFound))
                .setImageResource(R.drawable.no_data_found);
        ((ImageView) mFragmentView.findViewById(R.id.imgNoDataFound))
                .setColorFilter(ContextCompat.getColor(mActivity,
                        DarkModeOnOffUtils.getSubTextColorRes(mActivity)), PorterDuff.Mode.SRC_ATOP);
        // The create action appears only when the shown profile is the one whose token this
        // fragment sends with its requests. Its click closes the profile screen and broadcasts a
        // home tab change. Otherwise it is INVISIBLE, so it still keeps its space in the layout.
        if (mRequestForTokenKey.equalsIgnoreCase(mTokenKey)) {
            mFragmentView.findViewById(R.id.text_create_lorrenia).setVisibility(View.VISIBLE);
            mFragmentView.findViewById(R.id.text_create_lorrenia)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.finishAfterTransition(getActivity());
                            ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(getActivity(),
                                    ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                        }
                    });

        } else {
            mFragmentView.findViewById(R.id.text_create_lorrenia).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates one receiver for two local actions. A follow status change updates the model held by
     * ExWall when it belongs to the same user, sends a follow event to all cards, and refreshes
     * the fellow status of the card stored in feedsModel. A post-load action rebuilds the list
     * component from responseModel.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE")) {
                    if (getActivity() != null) {
                        try {
                            String followStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                            String _mFellowUserId = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA2);
                            ExLog.ShowELog("ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE",
                                    "followStatus " + followStatus
                                            + " fellowId " + _mFellowUserId);

                            FeedsModel feedsModel = ExWall.getInstance().getFeedsModel();

                            // The shared model is updated only when its fellow user id matches. It
                            // then gets the new status and has its post-details flag cleared.
                            if (feedsModel != null
                                    && feedsModel.get_mFellowUserId().equals(_mFellowUserId)) {
                                feedsModel.setPostFellowStatus(followStatus);
                                feedsModel.set_mFellowUserId(_mFellowUserId);
                                feedsModel.setIsPostDetails(false);

                                // The updated model is set back on the singleton.
                                ExWall.getInstance().setFeedsModel(feedsModel);
                            }

                            FollowModel followModel = new FollowModel();
                            followModel.followUserId = _mFellowUserId;
                            followModel.followStatus = followStatus;
                            followModel.cardBackgroundColor = cardBackgroundColor;
                            dataService.getDataFollowEventHandler().dispatchEvent(followModel);
                            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                                cardBackgroundColor = cardBackgroundColorV2;
                            } else {
                                cardBackgroundColor = cardBackgroundColorV1;
                            }

                            // Now need to update ExWall CardElementFellowStatusProps
                            ExWall.getInstance()
                                    .refreshCardElementFellowStatusHandler(ProfileExplurgesFragment.this.feedsModel.getPostId());
                        } catch (Exception e) {

                        }
                    }
                } else if (action.equals("custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load")) {
                    if (getActivity() != null) {
                        try {
                            // A post-load broadcast rebuilds the component only when the list and
                            // its view exist. Otherwise it is ignored.
                            if (content_frame.getChildCount() > 0 && sectionContext != null && lithoview != null) {
                                // wall already
                                RecyclerCollectionComponent component = getRecyclerComp(
                                        responseModel
                                ).build();
                                lithoview.setComponentAsync(component);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        };
    }

    /**
     * Unregisters first, so calling this again does not leave a second registration. It then
     * registers the same receiver for both action strings, which must match the strings compared
     * in initReceivers.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE"));
    }

    /**
     * Called by the host. It rebuilds the component from the last page when the list, its context,
     * its view and the last page all exist. If only the frame has a child, that LithoView is told
     * to recompute its visible bounds. Nothing happens without an activity.
     */
    public void refreshExplurgeLithoView() {
        if (getActivity() != null) {
            try {
                if (content_frame.getChildCount() > 0 && sectionContext != null && lithoview != null &&
                        responseModel != null) {

                    RecyclerCollectionComponent component = getRecyclerComp(responseModel).build();
                    lithoview.setComponentAsync(component);
                } else if (content_frame.getChildCount() > 0) {
                    // The page moves with the app bar (offset, not laid out again): its list mounts what came into view.
                    ((LithoView) content_frame.getChildAt(0)).notifyVisibleBoundsChanged();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lets the host push one user's follow status to all cards through the follow event. It is
     * skipped until the DataService exists, and the card color flips after each call.
     */
    public void updateFellowStatus(String _mFellowUserId, String followStatus) {
        if (getActivity() != null) {
            try {
                if (dataService != null) {
                    FollowModel followModel = new FollowModel();
                    followModel.followUserId = _mFellowUserId;
                    followModel.followStatus = followStatus;
                    followModel.cardBackgroundColor = cardBackgroundColor;
                    dataService.getDataFollowEventHandler().dispatchEvent(followModel);
                    if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                        cardBackgroundColor = cardBackgroundColorV2;
                    } else {
                        cardBackgroundColor = cardBackgroundColorV1;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Colors the network error texts and loads the animated wifi GIF with Glide for dark or light
     * mode. It reads the views through getView(), so it must run after onCreateView.
     */
    private void setupNetworkErrorGif() {
        ImageView imgNetworkError = getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(mActivity).isScreenDarkMode()) {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg))
                    .setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg))
                    .setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_white_gif).into(imgNetworkError);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg))
                    .setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg))
                    .setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_black_gif).into(imgNetworkError);
        }
    }
    //------------------------CODE-FOR-WALL------------------------------//


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful Facebook or Twitter login, the spread resumes with the model, view
        // and spread type stored by the click. After a successful media download request, the
        // returned intent is passed to the social share. Results other than RESULT_OK are ignored.
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(),
                            ProfileExplurgesFragment.this, feedsModel, postView, SPREAD_TYPE,
                            REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                }
            }
        } else if (requestCode == REQUEST_TWITTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(),
                            ProfileExplurgesFragment.this, feedsModel, postView,
                            SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                }
            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            // for spread social media post image
            if (resultCode == Activity.RESULT_OK) {

                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.startMediaSocialShare(getActivity(),
                            ProfileExplurgesFragment.this, feedsModel, SPREAD_TYPE, data);
                }
            }
        }
    }
}
