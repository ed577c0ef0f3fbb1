/*
 * Shows a paged list of reward categories, or a "coming soon" panel with server-supplied text and
 * image when the first page is empty. onViewCreated builds the views, loads the cached
 * master-count text on a background thread and, when online, requests page 1; if opened from a
 * notification, it also requests one reward's details. Both responses reach the shared
 * responseListener, which routes them by tag. List pages either build the Litho recycler inside
 * frameLayout or are pushed as events through rewardDataService. Detail responses open a bottom
 * sheet. The isLoading and stopPagination flags gate scroll-driven page requests, and
 * pull-to-refresh resets everything to page 1.
 */
package com.lordador.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.models_module.rewards.RewardInfoBaseModel;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsBaseModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.profilemod.rewards.RewardDataService;
import com.lorrenia.profilemod.rewards.RewardModel;
import com.lorrenia.profilemod.rewards.RewardsClickListener;
import com.lorrenia.profilemod.rewards.specs.UserRewardsList;
import com.lorrenia.profilemod.specs.event.PaginationBottomModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.rewards.listener.RewardDetailsListener;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.rewards.RewardCategoryListActivity;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.LithoRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

@Deprecated
public class RewardsBenfitsFragment extends Fragment {

    /**
     * Screen type from the arguments; only the notification and pushNotification values, compared
     * case-insensitively, trigger the single-reward details request.
     */
    private String mParam_Screen_Type;
    /**
     * Reward id from the arguments; apiRewardsInfo skips it when null, empty or "0".
     */
    private String mParam_Reward_Id;

    RecyclerView mRecyclerView;
    List<Object> rewardsModelList, rewardsModelList2;
    private ShimmerFrameLayout mShimmerViewContainer;
    List<RewardsCatModel> rewardsCatModelList, templist;

    /**
     * Page sent with each list request: starts at 1, goes up by one for each scroll-triggered
     * load, and refreshUI sets it back to 1.
     */
    int pageNo = 1;
    private int paginationLogic = -1;
    int firstVisibleItemPosition = 0;
    /**
     * True while a list request is in flight, which blocks onScrolled from firing another;
     * parseRewardResult's finally block and the list error callback clear it.
     */
    boolean isLoading = false;

    SectionContext sectionContext;
    private LithoView lithoview;
    RewardDataService rewardDataService;
    FrameLayout frameLayout;
    ImageView img_rewards_coming_soon;
    private PullRefreshLayout pullRefreshLayout;
    /**
     * Set by refreshUI so the next list response clears frameLayout before rendering; every list
     * response or list error clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Expected categories per page, defaulting to 5 until a response supplies its page count. A
     * page shorter than this is treated as the last, e.g. pageCount "10" with 7 categories sets
     * stopPagination to true.
     */
    private int api_page_count = 5;

    public RewardsBenfitsFragment() {
    }

    /**
     * Told to show reward info once a non-empty list arrives; it is null when the no-argument
     * constructor is used, so every call is null-guarded.
     */
    RewardDetailsListener rewardDetailsListener;

    public RewardsBenfitsFragment(RewardDetailsListener rewardDetailsListener) {
        this.rewardDetailsListener = rewardDetailsListener;
    }

    /**
     * Only the screen type and reward id go into the arguments bundle, which onCreate reads back;
     * the listener is held only in the field set by the constructor.
     */
    public static RewardsBenfitsFragment newInstance(RewardDetailsListener rewardDetailsListener, String screen_tyoe, String rewardId) {
        RewardsBenfitsFragment fragment = new RewardsBenfitsFragment(rewardDetailsListener);
        Bundle args = new Bundle();
        args.putString("screen_type", screen_tyoe);
        args.putString("reward_id", rewardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both parameters stay null, and onViewCreated then treats the screen
        // as not opened from a notification.
        if (getArguments() != null) {
            mParam_Screen_Type = getArguments().getString("screen_type");
            mParam_Reward_Id = getArguments().getString("reward_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session's dark-mode flag picks between two layouts; both must carry every view id
        // looked up later (fragmentReward, rl_coming_soon, the shimmer and placeholder views),
        // since those lookups are not null-checked.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            return inflater.inflate(R.layout.fragment_rewards_benfits_dark_mode, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_rewards_benfits, container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: setupViews creates frameLayout, pullRefreshLayout and
        // rewardDataService, which later steps and callbacks use, and
        // initContentPlaceholderAnimation must set the shimmer field before
        // showContentPlaceholderAnimation uses it.
        setupViews();
        setupComingSoonText();
        initContentPlaceholderAnimation();
        ExProfile.getInstance().setActivity(getActivity());
        // When offline, no request is sent and no placeholder is shown; pull-to-refresh is the way
        // to load later, and it checks connectivity again.
        if (CheckInternet.isConnectedNetwork(getActivity())) {
            showContentPlaceholderAnimation(true);
            apiRewards(pageNo);
            // The details request runs alongside the list request; both answer through
            // responseListener, so they can arrive in either order.
            if (mParam_Screen_Type != null && (mParam_Screen_Type.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) || mParam_Screen_Type.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString()))) {
                apiRewardsInfo(mParam_Reward_Id);
            }
        }
    }

    /**
     * Creates the shared helpers and binds the views that the rest of the class relies on; it must
     * run after the view exists, because each lookup goes through getView().
     */
    private void setupViews() {
        rewardsCatModelList = new ArrayList<>();
        rewardsModelList = new ArrayList<>();
        rewardsModelList2 = new ArrayList<>();
        templist = new ArrayList<>();
        frameLayout = (FrameLayout) getView().findViewById(R.id.fragmentReward);
        sectionContext = new SectionContext(getActivity());
        rewardDataService = new RewardDataService();
        img_rewards_coming_soon = (ImageView) getView().findViewById(R.id.img_rewards_coming_soon);
        // This view is looked up with the com.lorrenia.wallmod resource ids, not this module's R.
        pullRefreshLayout = (PullRefreshLayout) getView().findViewById(com.lorrenia.wallmod.R.id.pullRefreshLayout);
        pullRefreshLayout.setSoundEffectsEnabled(true);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setColor(getActivity().getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));
        // A pull gesture starts refreshUI, which reloads from page 1.
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUI();
            }
        });
        RelativeLayout rl_main_container = (RelativeLayout) getView().findViewById(R.id.rl_main_container);
        DarkModeOnOffUtils.changeRewardTheme(getActivity(), rl_main_container);
    }

    /**
     * Called when a list response has data; it swaps the coming-soon panel for the list container.
     */
    private void setupLithoView() {
        getView().findViewById(R.id.rl_coming_soon).setVisibility(View.GONE);
        getView().findViewById(R.id.fragmentReward).setVisibility(View.VISIBLE);
    }

    /**
     * Shown only when page 1 comes back with no categories.
     */
    private void setupComingSoonView() {
        getView().findViewById(R.id.rl_coming_soon).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.fragmentReward).setVisibility(View.GONE);
    }

    /**
     * Reads the MasterCount master-data row off the main thread, then fills the coming-soon text
     * and image on the UI thread. All exceptions, including a null activity after detach, are
     * caught and ignored, so a failure here just leaves the layout's default content.
     */
    private void setupComingSoonText() {
        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    final MasterData masterData = ExDbClient.getInstance(getActivity()).getAppDatabase()
                            .masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());
                    // View lookups and Glide loads have to run on the main thread, so the parsed
                    // row is handed back through runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                String json = masterData.getData();
                                if (json != null) {
                                    try {
                                        if (json.length() > 0) {
                                            MDCountResponseBaseModel mdCountResponseBaseModel = (MDCountResponseBaseModel) JsonUtil.convertJsonToModel(json, MDCountResponseBaseModel.class);
                                            // Nothing is applied unless the stored response's
                                            // status is true; the message is rendered as HTML in
                                            // compact mode.
                                            if (mdCountResponseBaseModel.getStatus()) {
                                                if (mdCountResponseBaseModel.getRewardsMsg() != null && mdCountResponseBaseModel.getRewardsMsg().length() > 0) {
                                                    String rewards_benefits_text = mdCountResponseBaseModel.getRewardsMsg();
                                                    TextView txt_rewards_benefits_text = getView().findViewById(R.id.txt_rewards_benefits_text);
                                                    txt_rewards_benefits_text.setText(Html.fromHtml(rewards_benefits_text, Html.FROM_HTML_MODE_COMPACT));
                                                }
                                                if (mdCountResponseBaseModel.getRewardImage() != null) {
                                                    // The bundled coming-soon drawable shows while the
                                                    // remote image loads. Both listener callbacks return
                                                    // false, so Glide still delivers the result or error
                                                    // to the ImageView itself.
                                                    Glide.with(getActivity()).load(mdCountResponseBaseModel.getRewardImage()).placeholder(com.lorrenia.resources.R.drawable.rewards_coming_soon)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                            return false;
                                                        }

                                                    }).into(img_rewards_coming_soon);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Passed into the UserRewardsList section. Each handler stores the chosen models in the
     * ExProfile singleton before navigating, so the opened screen can read them there.
     */
    RewardsClickListener rewardsClickListener = new RewardsClickListener() {

        @Override
        public void OnClickViewAll(RewardsCatModel rewardsCatModel) {

            // The category list activity gets the category id as an extra, and the full model is
            // left in ExProfile.
            ExProfile.getInstance().setRewardsCatModel(rewardsCatModel);
            Intent intent = new Intent(getActivity(), RewardCategoryListActivity.class);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, rewardsCatModel.getRewardCategoryID());
            startActivity(intent);
        }

        @Override
        public void OnClickClaimRewards(RewardsCatModel rewardsCatModel, RewardInfoModel rewardInfoModel) {
            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_unique_reward_session);
            ExProfile.getInstance().setRewardsCatModel(rewardsCatModel);
            ExProfile.getInstance().setRewardInfoModel(rewardInfoModel);
            // The count is read from the RewardsBaseModel that parseRewardResult stores in
            // ExProfile, so a claim depends on a list page having loaded successfully first.
            ActivityUtills.getInstance().openBottomSheetRewardsInfoFragment(rewardInfoModel, ExProfile.getInstance().getRewardsBaseModel().getCount(), getFragmentManager());
        }

    };

    /**
     * Wraps the UserRewardsList section in a non-pull-to-refresh recycler, passing it the data,
     * page size, user level, click listener and rewardDataService. That same service instance
     * later carries page-data and bottom-loader events into the mounted section.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(List<RewardsCatModel> rewardsCatModelList) {
        return RecyclerCollectionComponent.create(new SectionContext(getActivity()))
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(UserRewardsList.create(sectionContext).activity(getActivity())
                        .data(rewardsCatModelList).page_count(api_page_count).userExLevel(ApplicationClass.getSession().readPrefParameter(ExApiKeys.Explurged_Level)).rewardsClickListener(rewardsClickListener).profileDataService(rewardDataService).build())
                .backgroundColor(DarkModeOnOffUtils.getRewardBackgroundColor(getActivity(), getResources().getColor(com.lorrenia.resources.R.color.white)))
                .overScrollMode(View.OVER_SCROLL_NEVER).onScrollListener(new RecyclerView.OnScrollListener() {

                    // Tells pullRefreshLayout whether the list can still scroll up (direction -1),
                    // so the refresh gesture only engages when the list is at the top.
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        recyclerView.canScrollVertically(-1);
                        recyclerView.canScrollVertically(-1);
                        try {
                            pullRefreshLayout.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        System.gc();
                        // Pagination only runs when no request is in flight and the last page has
                        // not been reached.
                        if (!isLoading && !stopPagination) {
                            try {
                                ExLog.ShowELog("onScrolled", " onScrolled " + recyclerView.canScrollVertically(-1));
                                pullRefreshLayout.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));
                            } catch (Exception e) {
                            }
                            // Only downward scrolls (positive dy) can trigger the next page.
                            if (dy > 0) { //check for scroll down
                                try {
                                    List<String> moduleIds = new ArrayList<>();
                                    LithoRecyclerView tagString = (LithoRecyclerView) recyclerView;
                                    // Any downward scroll with at least one visible row requests
                                    // the next page. Setting isLoading first makes later scroll
                                    // events skip until the response or error clears it; for
                                    // example, after page 1 the first downward scroll sends page
                                    // 2, and the rest are ignored meanwhile.
                                    if (tagString.getChildCount() > 0) {
                                        for (int i = 0; i < tagString.getChildCount(); i++) {
                                            LithoView mLithoView = (LithoView) tagString.getChildAt(i);
                                            if (mLithoView.getChildCount() > 0) {
                                                for (int j = 0; j < mLithoView.getChildCount(); j++) {
                                                    try {
                                                        // Children that are not ComponentHost throw a
                                                        // ClassCastException, which is caught per child so
                                                        // the scan goes on.
                                                        ComponentHost componentHost = (ComponentHost) mLithoView.getChildAt(j);
                                                        if (componentHost.getTag() != null) {
                                                            moduleIds.add("" + componentHost.getTag());
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                        isLoading = true;
                                        // The bottom spinner goes up before the request;
                                        // parseRewardResult and the error callback take it down
                                        // again.
                                        showBottomLoader();
                                        pageNo++;
                                        apiRewards(pageNo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Sends token, private key, page, city and country as a string request tagged
     * TAG_API_REWARDS_LIST; responseListener uses that tag to route the reply to
     * parseRewardResult. A detached fragment sends nothing.
     */
    private void apiRewards(int pageNo) {
        if (getActivity() != null) {
            try {
                ArrayList<ExRequestModel> requestModels = new ArrayList<>();
                requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
                requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
                requestModels.add(new ExRequestModel(ExApiKeys.Page_No, "" + pageNo));
                requestModels.add(new ExRequestModel(ExApiKeys.City_Name, "" + ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY)));
                requestModels.add(new ExRequestModel(ExApiKeys.Country_Code, ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY)));
                ExApiRequests apiRequests = new ExApiRequests();
                apiRequests.MakeStrRequest(getContext(), ExApiTags.TAG_API_REWARDS_LIST, ExApiUrls.rewards, requestModels, responseListener, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one reward through the encrypted reward-module request. Its tag is the rewardInfo
     * enum name, which is how responseListener tells it apart from list replies.
     */
    private void apiRewardsInfo(String rewardId) {
        if (getActivity() != null && rewardId != null) {
            try {
                if (rewardId.length() > 0 && !rewardId.equals("0")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
                    map.put(ExApiKeys.Reward_ID, "" + rewardId);
                    map.put(ExApiKeys.City_Name, "" + ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY));
                    map.put(ExApiKeys.Country_Code, ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY));
                    ExApiRequestUtil.getInstance().requestRewardModuleEncryptedApi(getActivity(), map, ExApiUrls.RewardModulEAN.rewardInfo.getAction(), ExApiUrls.RewardModulEAN.rewardInfo.name(), responseListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes replies by tag, compared case-insensitively. List replies hide the shimmer and are
     * parsed; details replies open the bottom sheet. A list error resets the loading and refresh
     * flags and stops the spinner, and every error hides the bottom loader.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String TAG) throws JSONException {
            if (TAG.equalsIgnoreCase(ExApiTags.TAG_API_REWARDS_LIST)) {
                showContentPlaceholderAnimation(false);
                parseRewardResult(response);
            } else if (TAG.equalsIgnoreCase(ExApiUrls.RewardModulEAN.rewardInfo.name())) {
                parseRewardInfoDetailsResult(response);
            }
        }

        @Override
        public void getResponseError(String errorMessage, String TAG) {
            if (TAG.equalsIgnoreCase(ExApiTags.TAG_API_REWARDS_LIST)) {
                showContentPlaceholderAnimation(false);
                isLoading = false;
                isRefreshing = false;
                pullRefreshLayout.setRefreshing(false);
            }
            hideBottomLoader();
        }

    };

    /**
     * Turns a list page into UI and shared state. The first page builds a LithoView inside
     * frameLayout; later pages, while that view exists, are dispatched as a RewardModel event to
     * the mounted section.
     */
    private void parseRewardResult(String response) {
        try {
            // On refresh the old LithoView is removed, so the child-count check below builds a new
            // one bound to the RewardDataService created in refreshUI.
            if (isRefreshing) {
                frameLayout.removeAllViews();
            }
            RewardsBaseModel rewardsBaseModel = (RewardsBaseModel) ExJsonUtil.convertJsonToModel(response, RewardsBaseModel.class);
            // A false status renders nothing, but the finally block still clears the flags and
            // spinners.
            if (rewardsBaseModel.getStatus()) {
                if (rewardsBaseModel.getData() != null && rewardsBaseModel.getData().size() > 0) {
                    setupLithoView();
                    // The active-count labels are written into the category models before they are
                    // stored or rendered, so the section receives them already filled.
                    makeActiveText(rewardsBaseModel);
                    ExProfile.getInstance().setRewardsBaseModel(rewardsBaseModel);
                    ExProfile.getInstance().setRewardUnlockMsg(rewardsBaseModel.getRewardUnlockMsg());
                    ExProfile.getInstance().setWebViewRewardContent(getActivity(), rewardsBaseModel.getRewardUnlockMsg());
                    ExProfile.getInstance().setCobaltLevelMsg(rewardsBaseModel.getCobaltLevelMsg());
                    ExProfile.getInstance().setSilverLevelMsg(rewardsBaseModel.getSilverLevelMsg());
                    ExProfile.getInstance().setGoldLevelMsg(rewardsBaseModel.getGoldLevelMsg());
                    ExProfile.getInstance().setSpectraLevelMsg(rewardsBaseModel.getSpectraLevelMsg());
                    ExProfile.getInstance().setSpectraPrimeLevelMsg(rewardsBaseModel.getSpectraPrimeLevelMsg());
                    if (rewardDetailsListener != null) {
                        rewardDetailsListener.showHideRewardInfo(true);
                    }
                    // A missing or non-numeric page count keeps the previous api_page_count.
                    try {
                        api_page_count = Integer.parseInt(rewardsBaseModel.getPageCount());
                    } catch (Exception e) {

                    }
                    if (rewardsBaseModel.getData().size() < api_page_count) {
                        stopPagination = true;
                    } else {
                        stopPagination = false;
                    }

                    // A LithoView already exists, so the new page goes to the mounted section
                    // through rewardDataService's data event instead of rebuilding the component.
                    if (frameLayout.getChildCount() > 0) {
                        // Already inflated so call update rewards data
                        RewardModel rewardModel = new RewardModel();
                        rewardModel.rewardsCatModels = rewardsBaseModel.getData();
                        rewardDataService.getDataModelEventHandler().dispatchEvent(rewardModel);
                    } else if (frameLayout.getChildCount() > 0) {
                        sectionContext = new SectionContext(getActivity());
                        RecyclerCollectionComponent recyclerCollectionComponent = getRecyclerComp(rewardsBaseModel.getData()).build();
                        lithoview.setComponentAsync(recyclerCollectionComponent);
                    } else {
                        // First render: stores the user id in ExProfile, then creates the
                        // LithoView and attaches it to frameLayout.
                        ExProfile.getInstance().setUserID(rewardsBaseModel.getUserID());
                        RecyclerCollectionComponent recyclerCollectionComponent = getRecyclerComp(rewardsBaseModel.getData()).build();
                        lithoview = LithoView.create(getActivity(), recyclerCollectionComponent);
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.addView(lithoview);
                    }
                } else {
                    // An empty page after the first leaves the current list as it is.
                    if (pageNo == 1) {
                        setupComingSoonView();
                    }
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog("Exception", "Exception " + e.getMessage());
        } finally {
            isLoading = false;
            isRefreshing = false;
            pullRefreshLayout.setRefreshing(false);
            hideBottomLoader();
        }
    }

    /**
     * Decodes each field of the reward details with decryptionRewardM, stores the level messages
     * in ExProfile, and opens the details bottom sheet. All decoding shares one try block, so a
     * failure partway leaves the remaining fields as received, and the sheet still opens.
     */
    private void parseRewardInfoDetailsResult(String response) {
        try {
            if (getActivity() != null) {
                RewardInfoBaseModel infoBaseModel = (RewardInfoBaseModel) ExJsonUtil.convertJsonToModel(response, RewardInfoBaseModel.class);
                if (infoBaseModel.getStatus()) {
                    try {
                        infoBaseModel.getData().setRewardCouponCode(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getRewardCouponCode()));
                        infoBaseModel.getData().setRewardID(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getRewardID()));
                        infoBaseModel.getData().setBrandID(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getBrandID()));
                        infoBaseModel.getData().setRewardLevel(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getRewardLevel()));
                        infoBaseModel.getData().setRewardCouponLink(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getRewardCouponLink()));
                        infoBaseModel.getData().setApplicableIn(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getApplicableIn()));
                        infoBaseModel.getData().setRewardCategoryID(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getRewardCategoryID()));
                        infoBaseModel.getData().setBrandLogo(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getBrandLogo()));
                        infoBaseModel.getData().setApplicableInMsg(ExTermLayoutUtil.decryptionRewardM(infoBaseModel.getData().getApplicableInMsg()));
                    } catch (Exception e) {

                    }

                    // Stores the same unlock and level messages the list path stores, since the
                    // bottom sheet may open here before any list page has loaded.
                    ExProfile.getInstance().setRewardUnlockMsg(infoBaseModel.getRewardUnlockMsg());
                    ExProfile.getInstance().setWebViewRewardContent(getActivity(), infoBaseModel.getRewardUnlockMsg());
                    ExProfile.getInstance().setCobaltLevelMsg(infoBaseModel.getCobaltLevelMsg());
                    ExProfile.getInstance().setSilverLevelMsg(infoBaseModel.getSilverLevelMsg());
                    ExProfile.getInstance().setGoldLevelMsg(infoBaseModel.getGoldLevelMsg());
                    ExProfile.getInstance().setSpectraLevelMsg(infoBaseModel.getSpectraLevelMsg());
                    ExProfile.getInstance().setSpectraPrimeLevelMsg(infoBaseModel.getSpectraPrimeLevelMsg());

                    ActivityUtills.getInstance().openBottomSheetRewardsInfoFragment(infoBaseModel.getData(), infoBaseModel.getCount(), getFragmentManager());
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Sets each category's label from how many of its rewards have RewardPause "0"
     * (case-insensitive). For example, 3 rewards with 2 unpaused gives "(Active 2 of 3)", and a
     * category with no rewards gets an empty label.
     */
    private void makeActiveText(RewardsBaseModel rewardsBaseModel) {
        if(rewardsBaseModel!=null) {
            for(RewardsCatModel catModel : rewardsBaseModel.getData()) {
                int total_rewards = catModel.getRewardInfo().size();
                int active_rewards = 0;
                for(RewardInfoModel infoModel : catModel.getRewardInfo()) {
                    if(infoModel.getRewardPause().equalsIgnoreCase("0")) {
                        active_rewards++;
                    }
                }
                if(active_rewards >= 0 && total_rewards > 0)
                {
                    catModel.setActiveStatusText("(Active "+active_rewards+" of "+total_rewards+")");
                } else {
                    catModel.setActiveStatusText("");
                }
            }
        }
    }

    /**
     * Starts true, so no scroll-driven load can happen before the first page sets it from the page
     * size; refreshUI sets it back to false.
     */
    boolean stopPagination = true;

    /**
     * Must run before any showContentPlaceholderAnimation call, which uses this field.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer =  getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * True hides the list container and starts the shimmer placeholder; false does the reverse.
     * Any exception, such as a missing view after detach, is swallowed.
     */
    private void showContentPlaceholderAnimation(boolean loadAnimation) {
        try {
            if (loadAnimation) {
                frameLayout.setVisibility(View.GONE);
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                }
                getView().findViewById(R.id.layout_reward_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.layout_reward_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Offline, nothing happens. Online, it uses a new RewardDataService so the LithoView rebuilt
     * by parseRewardResult gets fresh event handlers, marks the load as a refresh, reopens
     * pagination and requests page 1.
     */
    private void refreshUI() {
        if (CheckInternet.isConnectedNetwork(getActivity())) {
            rewardDataService = new RewardDataService();
            isRefreshing = true;
            isLoading = true;
            stopPagination = false;
            pageNo = 1;
            apiRewards(pageNo);
        }
    }

    /**
     * Signals the section to show its bottom progress row by dispatching isBottomProgress = 1
     * through the data service; the null checks and catch make it do nothing before a handler is
     * available.
     */
    private void showBottomLoader() {
        try {
            if (rewardDataService != null && rewardDataService.getPaginationBottomModelEventHandler() != null) {
                PaginationBottomModel model = new PaginationBottomModel();
                model.isBottomProgress = 1;
                rewardDataService.getPaginationBottomModelEventHandler().dispatchEvent(model);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Counterpart of showBottomLoader: dispatches isBottomProgress = 0 so the section hides the
     * progress row, and it is equally a no-op when no handler is available.
     */
    private void hideBottomLoader() {
        try {
            if (rewardDataService != null && rewardDataService.getPaginationBottomModelEventHandler() != null) {
                PaginationBottomModel model = new PaginationBottomModel();
                model.isBottomProgress = 0;
                rewardDataService.getPaginationBottomModelEventHandler().dispatchEvent(model);
            }
        } catch (Exception e) {
        }

    }

}
