/*
 * Shows a paged, pull-to-refresh list of rewards. It loads either the user's rewards, when the
 * category id is "0", or the rewards of one category. onCreate registers observers on the view
 * model's three LiveData streams and builds the RecyclerView. It then requests the first page and,
 * 500 ms later, the category list. Each result arrives in an observer and is written into
 * rewardsCatModelList, which the adapter reads directly. The shared fields pageNo, page_count,
 * isLoadingData, isSwipeRefresh and stopPagination decide when scrolling fetches another page.
 * Picking a category in the filter sheet resets paging and reloads, and with no network an error
 * fragment offers a retry that repeats the first load.
 */
package com.lorrenia.rewards.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.rewards.RewardDetailsBaseModel;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsBaseModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.fragments.ExInternetErrorFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.rewards.R;
import com.lorrenia.rewards.RewardsBaseActivity;
import com.lorrenia.rewards.adapter.RewardsParentAdapter;
import com.lorrenia.rewards.specs.events.RewardDataService;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.rewards.utils.RewardsUtil;
import com.lorrenia.rewards.viewmodels.ViewAllRewardsViewModel;
import com.lorrenia.rewards.views.fragments.BSheetRewardFilterFragment;
import com.lorrenia.rewards.views.fragments.RewardsClickListener;
import com.facebook.litho.sections.SectionContext;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewAllRewardsActivity extends RewardsBaseActivity {

    Context context;
    /**
     * rewardsCatModelList is handed to RewardsParentAdapter by reference, so every add, remove or
     * clear here must be followed by a notify call on mRecycaleAdapter to keep the rows in step.
     */
    List<RewardsCatModel> rewardsCatModelList, templist;
    RecyclerView mRecyclerView;
    RewardsParentAdapter mRecycaleAdapter;
    /**
     * pageNo is 1-based. The scroll listener increments it just before it requests a page, while
     * refresh, retry and a filter change reset it to 1. A response for page 1 replaces the list,
     * and any later page is appended.
     */
    int pageNo = 1;
    /**
     * "0" sends requests through requestUserRewards, whose results reach the rewards LiveData
     * observer. Any other value sends them through apiRewards and the details observer. The value
     * comes from the launching intent and is later replaced by the lookup code chosen in the
     * filter sheet.
     */
    String sCategoryID = "";
    /**
     * isSwipeRefresh is true while a pull-to-refresh or retry load is in flight, and it blocks
     * scroll pagination until an observer clears it.
     */
    boolean isSwipeRefresh = false;
    ExSession exSession;
    ExDialog exDialog;
    /**
     * isLoadingData is set only by showRecyclerViewLoader, and then only when a null footer row
     * was actually appended. It tells the response handlers to remove that row before they add
     * data, and it blocks further page requests.
     */
    boolean isLoadingData = false;
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    boolean isLoading = false;
    private boolean isRefreshing = false;
    private int api_page_count = 5;
    /**
     * stopPagination is set when a user-rewards page comes back with no items, and it is cleared
     * on refresh, retry and filter change.
     */
    boolean stopPagination = false;
    ExInternetErrorFragment exInternetErrorFragment;
    SectionContext sectionContext;
    PullRefreshLayout pullRefreshLayout;
    boolean isClickItem = false;                           // Guards against repeated item clicks


    private ShimmerFrameLayout mShimmerViewContainer;

    RewardsBaseModel rewardsBaseModel;
    TextView txt_rewards_cat, txt_rewards_active;
    FrameLayout frameLayout;
    RewardDataService rewardDataService;
    ViewAllRewardsViewModel viewAllRewardsViewModel;



    RewardsClickListener rewardsClickListener = new RewardsClickListener() {
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's frame container rather than set as
        // content, so findViewById finds views from both the base layout and this one.
        getLayoutInflater().inflate(R.layout.activity_view_all_rewards, getFrameContainer());
        setupToolbar("Rewards", ExPublicEnumVar.appToolbarType.backTitle.toString());
        context = ViewAllRewardsActivity.this;
        // The category id from INTENT_DATA1 picks the initial loading path, where "0" means the
        // user's rewards.
        sCategoryID = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);

        exSession = ExSession.getInstance(context);
        exDialog = new ExDialog(context);
        // This field is filled from the ExRewards singleton, and the parameter of the rewards
        // observer shadows it under the same name.
        rewardsBaseModel = ExRewards.getInstance().getRewardsBaseModel();

        txt_rewards_cat = findViewById(R.id.txt_rewards_cat);
        txt_rewards_active = findViewById(R.id.txt_rewards_active);
        frameLayout = findViewById(R.id.fragmentReward);

        sectionContext = new SectionContext(context);

        rewardDataService = new RewardDataService();
        viewAllRewardsViewModel = new ViewAllRewardsViewModel();
        viewAllRewardsViewModel.init(ViewAllRewardsActivity.this);
        // The observers call pullRefreshLayout, which setupRecyclerView assigns below. Both run
        // before any request starts, so the field is set before a result can arrive.
        setupObserve();


        // The RecyclerView and shimmer container must exist before showContentPlaceholderAnimation
        // toggles their visibility just below.
        setupRecyclerView();
        initContentPlaceholderAnimation();

        if (ExCheckInternet.isNetwork(context)) {
            showContentPlaceholderAnimation(true);
            if (sCategoryID.equals("0")) {
                viewAllRewardsViewModel.requestUserRewards(getApplicationContext(), pageNo);
            } else {
                apiRewards(pageNo, sCategoryID);
            }
            // The category list is requested 500 ms after the first page. When it arrives, its
            // observer reveals the filter button.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    apiRewardsCategory();
                }
            }, 500);
        } else {
            // With no network, false shows the error frame and its retry fragment instead of
            // loading.
            loadInternetError(false);
        }


        findViewById(R.id.toolbar_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        setupDarkMode();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Observers are registered once in onCreate against this activity's lifecycle.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the rewards LiveData is cleared explicitly. The other observers are bound to this
        // activity's lifecycle, which removes them once it is destroyed.
        clearObserve();
    }

    private void clearObserve() {
        try {
            viewAllRewardsViewModel.getRewardsLiveData().removeObservers(this);
        } catch (Exception ignore) {
        }
    }


    private void setupObserve() {


        viewAllRewardsViewModel.getRewardsLiveData().observe(this, new Observer<RewardsBaseModel>() {
            @Override
            public void onChanged(RewardsBaseModel rewardsBaseModel) {

                // This observer acts only while the user-rewards path is selected. A result that
                // arrives after the filter switched to a specific category is ignored here, apart
                // from nothing being reset.
                if (sCategoryID.equals("0")) {
                    if (rewardsBaseModel != null) {
                        try {
                            exDialog.CancelProgressDialog();
                            showContentPlaceholderAnimation(false);

                            // The null footer row is removed before new items are appended, so it
                            // is not left in the middle of the list.
                            if (isLoadingData)
                                hideRecyclerViewLoader();

                            try {
                                ExLog.ShowELog("viewAllRewardsActivity", "PageCount " + rewardsBaseModel.getPageCount());
                                // pageCount arrives as a string. If parsing throws, page_count
                                // keeps its previous value and the stopPagination update below is
                                // skipped too, because both are in the same try.
                                page_count = Integer.parseInt(rewardsBaseModel.getPageCount());
                                // An empty page stops further scroll requests. For example, if
                                // page 3 returns 0 items, stopPagination becomes true and pageNo
                                // stays at 3 until a refresh.
                                if (rewardsBaseModel.getData().size() == 0) {
                                    stopPagination = true;
                                } else {
                                    stopPagination = false;
                                }
                            } catch (Exception e) {
                            }

                            if (rewardsBaseModel.getData().size() > 0) {
                                // On page 1 the old rows are cleared first, so a refresh or filter
                                // change replaces the list instead of duplicating it.
                                if (pageNo == 1) {
                                    rewardsCatModelList.clear();
                                    mRecycaleAdapter.notifyDataSetChanged();
                                }

                                // Each item of the user-rewards response is already a
                                // RewardsCatModel, so it is appended as its own parent row.
                                rewardsCatModelList.addAll(rewardsBaseModel.getData());
                                mRecycaleAdapter.notifyDataSetChanged();


                            }
                        } catch (Exception ignored) {
                        } finally {
                            // The finally block ends the loading and refresh state even when
                            // parsing or adapter updates throw.
                            isLoadingData = false;
                            isSwipeRefresh = false;
                            pullRefreshLayout.setRefreshing(false);
                        }
                    }

                    // These lines repeat outside the null check, so a null result on the "0" path
                    // still ends the loading and refresh state.
                    isLoadingData = false;
                    isSwipeRefresh = false;
                    pullRefreshLayout.setRefreshing(false);
                }
            }

        });


        viewAllRewardsViewModel.getRewardsCategoryLiveData().observe(this, new Observer<List<MasterDataModel>>() {
            @Override
            public void onChanged(List<MasterDataModel> masterDataModels) {

                // The category data itself is not passed on. The filter opens with an empty
                // response string, so the sheet receives "" as INTENT_DATA1. A null list means
                // the categories could not be loaded, so the filter button stays hidden.
                if (masterDataModels != null)
                    openRewardFilter("");


            }

        });

        // Unlike the rewards observer, this one does not check sCategoryID, so any details result
        // updates the list.
        viewAllRewardsViewModel.getRewardsDetailsLiveData().observe(this, new Observer<RewardDetailsBaseModel>() {
            @Override
            public void onChanged(RewardDetailsBaseModel rewardDetailsBaseModel) {
                try {
                    exDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                    if (isLoadingData)
                        hideRecyclerViewLoader();

                    // When the status is false, the list is left untouched, and only the finally
                    // block resets the flags.
                    if (rewardDetailsBaseModel.getStatus()) {
                        try {
                            ExLog.ShowELog("viewAllRewardsActivity", "getRewardsDetails PageCount " + rewardDetailsBaseModel.getPageCount());
                            page_count = Integer.parseInt(rewardDetailsBaseModel.getPageCount());
                        } catch (Exception e) {
                        }

                        // The whole category response becomes a single parent row that carries the
                        // page's rewards. Each later page therefore adds another parent row, so
                        // page 2 of a category yields a second row built from that response's name
                        // and text.
                        if (rewardDetailsBaseModel.getData() != null && rewardDetailsBaseModel.getData().size() > 0) {
                            isNoDataFound(false);

                            if (pageNo == 1) {
                                rewardsCatModelList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                            RewardsCatModel rewardsCatModel = new RewardsCatModel();
                            rewardsCatModel.setCategoryName(rewardDetailsBaseModel.getCategoryName());
                            rewardsCatModel.setActiveStatusText(rewardDetailsBaseModel.getActiveRewardsText());
                            rewardsCatModel.setRewardInfo(rewardDetailsBaseModel.getData());

                            rewardsCatModelList.add(rewardsCatModel);
                            mRecycaleAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page after the first is ignored silently. On this path
                            // stopPagination is not changed.
                            if (pageNo == 1)
                                isNoDataFound(true);
                        }


                    }
                } catch (Exception ignored) {
                } finally {
                    isLoadingData = false;
                    isSwipeRefresh = false;
                    pullRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void setupRecyclerView() {
        // The list is created here, before the adapter that wraps it.
        rewardsCatModelList = new ArrayList<>();
        templist = new ArrayList<>();
        ExRewards.getInstance().getRewardsBaseModel();

       String catName = "";
       if(ExRewards.getInstance().getRewardsCatModel() != null){
           catName =  ExRewards.getInstance().getRewardsCatModel().getCategoryName();
       }
       mRecyclerView = findViewById(R.id.recyclerViewReward);
        mRecyclerView.setNestedScrollingEnabled(true);
       mRecyclerView.setHasFixedSize(true);
       LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
       mRecyclerView.setLayoutManager(manager);
       mRecycaleAdapter = new RewardsParentAdapter(getApplicationContext(), rewardsCatModelList);
       RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
       // Rows fade in over 500 ms, while removals such as the footer loader vanish in 10 ms.
       animator.setAddDuration(500);
       animator.setRemoveDuration(10);
       mRecyclerView.setItemAnimator(animator);
       mRecyclerView.setVisibility(View.VISIBLE);
       mRecyclerView.setAdapter(mRecycaleAdapter);
       mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
               super.onScrollStateChanged(recyclerView, newState);
           }

           @Override
           public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
               // On every scroll, the refresh layout is told whether the list can still scroll
               // upward, which is direction -1.
               pullRefreshLayout.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));
               // No page is requested while one is loading, while a refresh is in flight, or after
               // an empty user-rewards page.
               if (!isLoadingData && !isSwipeRefresh && !stopPagination) {
                   LinearLayoutManager recyclerViewLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                   totalItemCount = recyclerViewLayoutManager.getItemCount();
                   lastVisibleItem = recyclerViewLayoutManager.findLastVisibleItemPosition();

                   // visibleThreshold is not fixed. It is the current number of parent rows,
                   // footer included.
                   visibleThreshold = rewardsCatModelList.size();
                   // Paging starts only after at least page_count rows are shown and the user
                   // scrolls down. For example, with page_count 10 and 6 rows, no request is made.
                   if (visibleThreshold >= page_count
                           && dy > 0) {
                       // For example, with 10 items, the last visible at position 2 and a
                       // threshold of 10, the check is 10 <= 12, so the next page is requested.
                       if (totalItemCount <= (lastVisibleItem + visibleThreshold))

                           if (ExCheckInternet.isNetwork(context)) {
                               // When the list is not empty, the footer loader is appended and
                               // isLoadingData is set. This blocks repeat triggers during the 700
                               // ms delay below.
                               showRecyclerViewLoader();

                               new Handler().postDelayed(new Runnable() {
                                   @Override
                                   public void run() {

                                       if (sCategoryID.equals("0")) {
                                           // pageNo is incremented inside the delayed runnable, so
                                           // the field already holds the new page when the
                                           // response handler checks it.
                                           viewAllRewardsViewModel.requestUserRewards(getApplicationContext(), ++pageNo);
                                       } else {
                                           apiRewards(++pageNo, sCategoryID);
                                       }

                                   }
                               }, 700);

                           }
                   }
               }
           }
       });

        //OnItemClick
        mRecycaleAdapter.onAdapterItemClickListener(new RewardsParentAdapter.ParentAdapterListener() {
            @Override
            public void onItemClick(int parentPos, View view, RewardInfoModel rewardInfoModel) {
                // The first click starts an 800 ms window, and any clicks within it are ignored.
                if (!isClickItem) {
                    isClickItem = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickItem = false;
                        }
                    }, 800);
                    ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_unique_reward_session);
                    // The selected reward is stored in the ExRewards singleton before the info
                    // sheet opens.
                    ExRewards.getInstance().setRewardInfoModel(rewardInfoModel);
                    try {
                        // The sheet opens only when the singleton's base model has a non-empty
                        // count. Otherwise the click just logs the event and stores the reward.
                        if (ExRewards.getInstance().getRewardsBaseModel() != null && !TextUtils.isEmpty(ExRewards.getInstance().getRewardsBaseModel().getCount())) {
                            RewardsUtil.openBottomSheetRewardsInfoFragment(rewardInfoModel, ExRewards.getInstance().getRewardsBaseModel().getCount(), getSupportFragmentManager());
                        }

                    } catch (NullPointerException e) {
                    }


                }

            }
        });

        // The refresh layout and its colour come from the com.lorrenia.wallmod resources, not from
        // this module's R.
        pullRefreshLayout = findViewById(com.lorrenia.wallmod.R.id.pullRefreshLayout);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and clears stopPagination. It sets isSwipeRefresh
                // to hold off scroll paging until the response handler clears it.
                if (ExCheckInternet.isNetwork(context)) {
                    stopPagination = false;
                    isSwipeRefresh = true;
                    pageNo = 1;
                    if (sCategoryID.equals("0")) {
                        viewAllRewardsViewModel.requestUserRewards(getApplicationContext(), pageNo);
                    } else {
                        apiRewards(pageNo, sCategoryID);
                    }

                } else {
                    // Without a network, the spinner is stopped at once and a snackbar reports the
                    // error.
                    pullRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(ViewAllRewardsActivity.this);
                }
            }
        });
    }

    /**
     * A null entry appended as the last row serves as the footer loader. With 4 rows, for example,
     * the null goes in at index 4 and that index is notified.
     */
    private void showRecyclerViewLoader() {
        if (rewardsCatModelList.size() > 0) {
            isLoadingData = true;
            rewardsCatModelList.add(null);
            mRecycaleAdapter.notifyItemInserted(rewardsCatModelList.size() - 1);
        }
    }

    /**
     * The last element is assumed to be the null footer. After removal the new size equals the
     * removed index, so a size of 5 removes index 4 and notifies index 4.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && rewardsCatModelList.size() > 0) {
            isLoadingData = false;
            rewardsCatModelList.remove(rewardsCatModelList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(rewardsCatModelList.size());
        }
    }

    /**
     * The parameters shadow the fields of the same name. The result does not return here but
     * reaches the details LiveData observer.
     */
    private void apiRewards(int pageNo, String sCategoryID) {

        try {

            viewAllRewardsViewModel.getRewardsDetailsLiveData(context,pageNo, sCategoryID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result arrives through the category LiveData observer registered in setupObserve.
     */
    private void apiRewardsCategory() {

        viewAllRewardsViewModel.getRewardsCategoryLiveData(context);

    }

    // api Response
    ResponseListener responseListener = new ResponseListener() {
        // The progress dialog, shimmer and refresh spinner are cleared before the response is
        // routed by a case-insensitive TAG match, either to reward parsing or to filter parsing.
        @Override
        public void getResponse(String response, String TAG) throws JSONException {

            exDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            pullRefreshLayout.setRefreshing(false);
            if (TAG.equalsIgnoreCase(ExApiTags.TAG_API_REWARD_DETAILS)) {
                parseRewardResult(response);

            } else if (TAG.equalsIgnoreCase(ExApiTags.TAG_API_REWARD_Category)) {
                parseFilterData(response);
            }

        }

        @Override
        public void getResponseError(String errorResponse, String TAG) {

            // The error path resets only the visual indicators, and the list, pageNo and paging
            // flags stay as they were.
            showContentPlaceholderAnimation(false);
            exDialog.CancelProgressDialog();
            pullRefreshLayout.setRefreshing(false);

        }
    };


    /**
     * page_count is the minimum number of rows before scroll paging starts. It stays 0 until a
     * response supplies a parsable page count.
     */
    int page_count = 0;

    /**
     * This follows the same page-1 replace, append-one-row and no-data rules as the details
     * observer. It also stores the unlock and level messages in the ExRewards singleton. Any
     * exception is swallowed, but the finally block still clears the loading flags.
     */
    private void parseRewardResult(String response) {

        try {
            if (isLoadingData)
                hideRecyclerViewLoader();

            RewardDetailsBaseModel rewardDetailsBaseModel = (RewardDetailsBaseModel) ExJsonUtil.convertJsonToModel(response, RewardDetailsBaseModel.class);
            if (rewardDetailsBaseModel.getStatus()) {


                try {
                    page_count = Integer.parseInt(rewardDetailsBaseModel.getPageCount());
                } catch (Exception e) {
                }

                // The unlock message is stored twice, once as plain text and once through
                // setWebViewRewardContent, which also takes the context.
                ExRewards.getInstance().setRewardUnlockMsg(rewardDetailsBaseModel.getRewardUnlockMsg());
                ExRewards.getInstance().setWebViewRewardContent(context,rewardDetailsBaseModel.getRewardUnlockMsg());
                ExRewards.getInstance().setCobaltLevelMsg(rewardDetailsBaseModel.getCobaltLevelMsg());
                ExRewards.getInstance().setSilverLevelMsg(rewardDetailsBaseModel.getSilverLevelMsg());
                ExRewards.getInstance().setGoldLevelMsg(rewardDetailsBaseModel.getGoldLevelMsg());
                ExRewards.getInstance().setSpectraLevelMsg(rewardDetailsBaseModel.getSpectraLevelMsg());
                ExRewards.getInstance().setSpectraPrimeLevelMsg(rewardDetailsBaseModel.getSpectraPrimeLevelMsg());

                if (rewardDetailsBaseModel.getData() != null && rewardDetailsBaseModel.getData().size() > 0) {
                    isNoDataFound(false);
                    if (pageNo == 1) {
                        rewardsCatModelList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                    }
                    RewardsCatModel rewardsCatModel = new RewardsCatModel();
                    rewardsCatModel.setCategoryName(rewardDetailsBaseModel.getCategoryName());
                    rewardsCatModel.setActiveStatusText(rewardDetailsBaseModel.getActiveRewardsText());
                    rewardsCatModel.setRewardInfo(rewardDetailsBaseModel.getData());

                    rewardsCatModelList.add(rewardsCatModel);
                    mRecycaleAdapter.notifyDataSetChanged();

                } else if (pageNo == 1) {
                    isNoDataFound(true);
                }
            }
        } catch (Exception ignored) {
        } finally {
            isLoadingData = false;
            isSwipeRefresh = false;
        }
    }

    /**
     * The filter opens only when the response's status key is true. A missing key reads as false
     * through optBoolean, and a malformed body is swallowed by the catch.
     */
    private void parseFilterData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);

            if (status) {
                openRewardFilter(response);
            }

        } catch (Exception e) {
        }
    }

    //------------ Shimmer Effect ----------------
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer =  findViewById(R.id.shimmer_view_container);
    }

    /**
     * isShow true hides the list and runs the shimmer placeholder, and false reverses both. If
     * anything throws, such as a null shimmer container, the remaining steps are skipped silently.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        try {
            if (isShow) {
                mRecyclerView.setVisibility(View.GONE);
                findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();

            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception ignored) {
        }
    }
    //------------ Shimmer Effect ---------------- ---------------- end

    private void isNoDataFound(boolean isShow) {

        // This module's no-data layout and the shared resources module's no-data view are always
        // shown or hidden together.
        if (isShow) {
            findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);

            findViewById(com.lorrenia.resources.R.id.rlViewNoDataFound).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);

            findViewById(com.lorrenia.resources.R.id.rlViewNoDataFound).setVisibility(View.GONE);
        }
    }

    //-------Setup dark Mode dynamic ----------
    private void setupDarkMode() {
        try {
            // Colours come from RewardsUtil and DarkModeOnOffUtils. If any view lookup throws, the
            // remaining recolouring steps are skipped.
            findViewById(R.id.constraintLayout).setBackgroundColor(RewardsUtil.getScreenBackgroundColor(context));
            findViewById(R.id.rl_mainView).setBackgroundColor(RewardsUtil.getScreenBackgroundColor(context));
            txt_rewards_cat.setTextColor(RewardsUtil.getTextColor(context));
            txt_rewards_active.setTextColor(RewardsUtil.getTextSubColor(context));
            findViewById(R.id.category_divider).setBackgroundColor(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(context, getResources().getColor(com.lorrenia.resources.R.color.grey_line_x)));
        } catch (Exception ignore) {
        }
    }


    //Filter
    private void openRewardFilter(final String response) {

        // Each call re-shows the button and replaces its click listener, so the response string
        // captured by the last call is the one handed to the sheet.
        findViewById(R.id.floatingActionButton).setVisibility(View.VISIBLE);
        findViewById(R.id.floatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BSheetRewardFilterFragment fragment = new BSheetRewardFilterFragment();
                Bundle in = new Bundle();
                in.putString(ExIntentKeys.INTENT_DATA1, response);
                in.putString(ExIntentKeys.INTENT_DATA2, sCategoryID);
                fragment.setArguments(in);
                fragment.show(getSupportFragmentManager(), fragment.getTag());
                // The sheet's LiveData is observed with the activity as the lifecycle owner, not
                // the sheet. A new observer is attached on every click of the button.
                fragment.masterDataModelMutableLiveData.observe(ViewAllRewardsActivity.this, new Observer<MasterDataModel>() {
                    @Override
                    public void onChanged(MasterDataModel masterDataModel) {
                        if (ExCheckInternet.isConnectedNetwork(context)) {
                            stopPagination = false;
                            pageNo = 1;
                            // The chosen lookup code becomes the category id, so choosing "0"
                            // switches back to the user-rewards path.
                            sCategoryID = masterDataModel.getLookupCode();
                            ((TextView) findViewById(R.id.txt_rewards_cat)).setText(masterDataModel.getLookupValue());
                            ((TextView) findViewById(R.id.txt_rewards_active)).setText("");

                            if (sCategoryID.equals("0")) {
                                // The progress dialog is dismissed by whichever observer receives
                                // the reloaded page.
                                exDialog.ShowProgressDialog(true);
                                viewAllRewardsViewModel.requestUserRewards(getApplicationContext(), pageNo);
                            } else {
                                exDialog.ShowProgressDialog(true);
                                apiRewards(pageNo, sCategoryID);
                            }
                        } else {
                            ExToast.showToastForInternetError(context);
                        }

                    }
                });

            }
        });
    }

    //-------- Internet Error Fragment Handle--------- Start
    private void loadInternetError(boolean isShow) {
        // The method does nothing when a network is available. Otherwise, isShow false shows the
        // error frame and attaches the retry fragment, while true hides the frame.
        if (!ExCheckInternet.isNetwork(context))
            try {
                if (!isShow) {
                    findViewById(R.id.frame_network_error).setVisibility(View.VISIBLE);
                    if (exInternetErrorFragment == null) {

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        ExInternetErrorFragment fragment = ExInternetErrorFragment.newInstance("", "");
                        transaction.replace(R.id.frame_network_error, fragment);
                        transaction.commit();

                        // A retry shows a progress dialog for 300 ms and then checks the network
                        // again. Only if it is back does it hide the error frame and reload.
                        fragment.setNetworkErrorRetry(new ExInternetErrorFragment.InternetError() {
                            @Override
                            public void internetRetryClick() {
                                exDialog.ShowProgressDialog(true);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        exDialog.CancelProgressDialog();
                                        if (ExCheckInternet.isNetwork(context)) {
                                            findViewById(R.id.frame_network_error).setVisibility(View.GONE);
                                            stopPagination = false;
                                            // The retry reloads like a pull-to-refresh, starting
                                            // from page 1 with scroll paging blocked. It requests
                                            // the category list right away instead of after a 500
                                            // ms delay.
                                            isSwipeRefresh = true;
                                            pageNo = 1;
                                            if (sCategoryID.equals("0")) {
                                                viewAllRewardsViewModel.requestUserRewards(getApplicationContext(), pageNo);
                                            } else {
                                                apiRewards(pageNo, sCategoryID);
                                            }
                                            apiRewardsCategory();
                                        } else
                                            exDialog.CancelProgressDialog();
                                    }
                                }, 300);

                            }
                        });
                    }
                } else {
                    findViewById(R.id.frame_network_error).setVisibility(View.GONE);
                }
            } catch (Exception ignore) {
            }
    }
}
