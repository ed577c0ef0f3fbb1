/*
 * Shows one post and the users in its bucket list, with an ExPostBucketListViewModel supplying
 * data through two LiveData streams. onCreate styles the screen, reads the post id from the intent
 * and registers the observers. It then either shows a shimmer placeholder and requests post
 * details, or shows an internet error dialog that closes the screen. When post details arrive,
 * loadLithoView mounts a FeedLazyListComponent in content_frame, with an ExplurgeBucketList
 * section inside it, and later user pages are pushed into that section as events through
 * bucketUserDataService. The scroll listener asks for the next page near the bottom of the list,
 * and bucketUsersClickListener handles follow, unfollow and profile taps.
 */
package com.lorrenia.bucketlistmod;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.bucketlistmod.litho.BucketUserDataService;
import com.lorrenia.bucketlistmod.litho.BucketUsersClickListener;
import com.lorrenia.bucketlistmod.litho.PaginationLoadEventModel;
import com.lorrenia.bucketlistmod.litho.specs.ExplurgeBucketList;
import com.lorrenia.bucketlistmod.models.BucketUserModel;
import com.lorrenia.bucketlistmod.models.BucketUserModelEvent;
import com.lorrenia.bucketlistmod.models.PostBucketListApiModel;
import com.lorrenia.bucketlistmod.viewmodel.ExPostBucketListViewModel;
import com.lorrenia.composemod.states.ListState;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.profilemod.utils.ProfileModUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

/*
* Post details screen with the bucket list of users for the post.
* */

//Bucket List of Post Item
public class PostBucketListActivity extends BucketModBaseActivity {

    public String TAG="PostBucketListActivity";
    FrameLayout content_frame; // LithoViews add layout
    DataService dataService; // litho interface
    BucketUserDataService bucketUserDataService; // litho interface
    /**
     * Recreated with the value -1 on each getRecyclerComp call and shared by the feed component
     * and the bucket list section built there.
     */
    DynamicValue<Integer> mScrollDirection;
    private ComponentContext componentContext;
    private LithoView lithoview;
    SectionContext sectionContext;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Stays null until onCreate creates it, and the observers, the scroll listener and the click
     * listener all call into it, so it must exist before setupLiveDataObserve runs.
     */
    private ExPostBucketListViewModel viewModel = null;
    /**
     * Passed to FeedLazyListComponent and the bucket list section, and also resolved through
     * DarkModeOnOffUtils as the content frame background on the first build.
     */
    private String cardClipColor = "#DFDDE1";
    boolean isLoading = false;
    /**
     * Key for this screen in the ExWallAutoplayTest bookkeeping in onResume and onDestroy, and
     * passed into both Litho components.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(PostBucketListActivity.class.getSimpleName());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is skipped only on API level 26; every other level forces portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_post_bucket_list);
        // Created here because getRecyclerComp builds both the feed component and the LithoView
        // from this context.
        this.componentContext = new ComponentContext(this);

        setupDarkMode();

        // Failures while applying window insets or the background colour are swallowed, so the
        // screen still opens with default styling.
        try {
            ViewGroup contentViewGroup = ((ViewGroup) findViewById(android.R.id.content));
            // The first child of the content view is the root of the layout inflated by
            // setContentView above.
            View rootView = contentViewGroup.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                rootView.setBackgroundColor(this.getResources().getColor(R.color.dark_mode_toolbar_background_color, null));
            } else {
                rootView.setBackgroundColor(this.getResources().getColor(R.color.normal_mode_screen_background_color, null));
            }
        }catch (Exception e){}

        // Must be created before setupLiveDataObserve at 118 and before the post details request
        // at 125.
        viewModel= new ExPostBucketListViewModel(getSupportFragmentManager(), PostBucketListActivity.this);

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        try{
            // getStringExtra returns null when the extra is absent, so length() throws, the catch
            // ignores it, and the post id is left unset; an empty id is also skipped.
            String GET_POST_ID = getIntent().getStringExtra(ExIntentKeys.INTENT_POST_ID);
            if (GET_POST_ID.length() > 0) {
                viewModel.setPostId(GET_POST_ID);
            }
        }catch (Exception e){}

        // Observers are registered before the request is made, so the post details result is
        // handled by the callback below.
        setupLiveDataObserve();

        // Sets content_frame and the two data services that the observer callbacks and
        // getRecyclerComp rely on.
        initLithoViews();

        // The shimmer view must be looked up before showContentPlaceholderAnimation(true) starts
        // it.
        initContentPlaceholderAnimation();
        if (ExCheckInternet.isNetwork(PostBucketListActivity.this)) {
            showContentPlaceholderAnimation(true);
            viewModel.getPostDetails(PostBucketListActivity.this);
        }else{
            ExToast.alertInternetErrorDialog(PostBucketListActivity.this, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isAlertOK) {
                    if (isAlertOK) {
                        try {
                            finish();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared autoplay player whenever the screen leaves the foreground.
        ExWallAutoplayTest.getInstance().releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the mounted-post entries stored under this screen's screenTypeId.
        ExWallAutoplayTest.getInstance().clearMountedMapForScrenType(PostBucketListActivity.this,screenTypeId);
    }

    @Override
    public void onResume() {
        super.onResume();
        ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(PostBucketListActivity.this,screenTypeId);
    }

    /**
     * Applies colours from DarkModeOnOffUtils to the toolbar, title, back icon and containers; the
     * frame_container colour is replaced by the clip colour on the first loadLithoView build.
     */
    private void setupDarkMode() {
        TextView text_titleuserprofile=(TextView) findViewById(R.id.toolbar_pbl_title);
        text_titleuserprofile.setTextColor(DarkModeOnOffUtils.getTextColorColor(PostBucketListActivity.this));

        View toolbarView =findViewById(R.id.post_bucketlist_toolbar);
        toolbarView.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(PostBucketListActivity.this));

        View rootview=findViewById(R.id.pbl_rootview);
        rootview.setBackgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(PostBucketListActivity.this));

        View contentview=findViewById(R.id.frame_container);
        contentview.setBackgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(PostBucketListActivity.this));

        ImageView img_toolbar_back = findViewById(R.id.img_toolbar_back);
        DarkModeOnOffUtils.getToolbarBackIcon(PostBucketListActivity.this,img_toolbar_back);
    }


    /**
     * The services created here are handed to components in getRecyclerComp, so this must run
     * before any post details result is handled.
     */
    private void initLithoViews() {
        dataService = new DataService();// litho interface
        bucketUserDataService = new BucketUserDataService();
        sectionContext = new SectionContext(this);
        content_frame=findViewById(R.id.frame_container);
    }

    private void setupLiveDataObserve(){
        viewModel.getPostDetailsLive().observe(PostBucketListActivity.this, new Observer<FeedModel>() {
            @Override
            public void onChanged(FeedModel feedModel) {
                try {
                    if ((feedModel == null) || (feedModel.feeds == null) || (feedModel.feeds.size() == 0)) {
                        showContentPlaceholderAnimation(false);
                        if (content_frame.getChildCount() == 0) {
                            ExToast.alertMsgDialog(PostBucketListActivity.this, viewModel.getApiAlertSMS(), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isAlertOK) {
                                    PostBucketListActivity.this.finish();
                                }
                            });
                        }
                    } else {
                        // The first build starts with an empty user list and an empty
                        // PostBucketListApiModel; users reach the section later through
                        // bucketUserDataService events.
                        List<BucketUserModel> userModelList = new ArrayList<>();
                        showContentPlaceholderAnimation(false);
                        PostBucketListApiModel baseApiModel = new PostBucketListApiModel();
                        loadLithoView(feedModel, userModelList, baseApiModel);
                    }
                }catch (Exception e){}
            }
        });
        viewModel.getPostBucketListLiveData().observe(PostBucketListActivity.this, new Observer<PostBucketListApiModel>() {
            @Override
            public void onChanged(PostBucketListApiModel postBucketListLiveData) {

                List<BucketUserModel> bucketList = new ArrayList<>();
                bucketList.addAll(postBucketListLiveData.getBucketUserModelList());
                ExLog.ShowELog(TAG,TAG+" PostBucketListLiveData : size "+postBucketListLiveData.bucketUserModelList.size());
                // The event carries the model's user list and the view model's heading, and
                // dispatching it through the shared service lets the mounted section take in the
                // page.
                BucketUserModelEvent model = new BucketUserModelEvent();
                model.userModelList = postBucketListLiveData.bucketUserModelList;
                model.postBucketListHeading = viewModel.getBucketHeading();
                bucketUserDataService.getAddEventHandler().dispatchEvent(model);
            }
        });
    }

    /**
     * Rebuilds the screen's component tree for a new post details result, with getRecyclerComp
     * doing the actual mounting in either branch.
     */
    private void loadLithoView(FeedModel feedModel, List<BucketUserModel> userModelList, PostBucketListApiModel baseApiModel) { // LithoViews
        ExLog.ShowELog(TAG,TAG+" loadLithoView....................... Start");
        // getRecyclerComp always creates and adds a LithoView, so a second result takes this
        // branch and clears the frame first so the new view replaces the current one.
        if (content_frame.getChildCount() > 0) {
            // Each build gets a fresh SectionContext, so the section is never created on a context
            // from an earlier build.
            sectionContext = new SectionContext(this);
            content_frame.removeAllViews();
            RecyclerCollectionComponent.Builder holderComponent = getRecyclerComp(feedModel, userModelList, baseApiModel);
            RecyclerCollectionComponent rootComponent = holderComponent.build();
        }else {
            try {
                sectionContext = new SectionContext(this);
                // Safe to index 0 because the observer only calls this when feeds is non-empty;
                // the flag is set before the components are built from this model.
                feedModel.feeds.get(0).getData().setIsPostDetails(true);
                ExWallLog.ShowELog("PostBucketListActivity", "PostBucketListActivity....." + feedModel.feeds.get(0).getData().getPostId()+" , "+ feedModel.feeds.get(0).getData().isPostDetails());
                RecyclerCollectionComponent.Builder holderComponent = getRecyclerComp(feedModel, userModelList, baseApiModel);
                RecyclerCollectionComponent rootComponent = holderComponent.build();
                // Visibility and the clip colour background are set only on the first build; a
                // later rebuild keeps the frame's current settings.
                content_frame.setVisibility(View.VISIBLE);
                content_frame.setBackgroundColor(DarkModeOnOffUtils.getPostsCardClipColor(PostBucketListActivity.this,cardClipColor));
            }catch (Exception e){}
        }
    }

    /**
     * Besides returning a builder, this creates a LithoView and adds it to content_frame, which
     * makes it the only place a view is mounted here.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel feedModel, List<BucketUserModel> userModelList, PostBucketListApiModel baseApiModel) {

        this.mScrollDirection = new DynamicValue<>(-1);

        ExWallLog.ShowELog("PostBucketListActivity", "PostBucketListActivity getRecyclerComp feedModel size "+feedModel.feeds.size());
        // Vertical, non-reversed list configuration; the snap mode value is passed through as it
        // stands.
        ListRecyclerConfiguration listRecyclerConfiguration = ListRecyclerConfiguration.create().orientation(OrientationHelper.VERTICAL).reverseLayout(false).snapMode(Integer.MIN_VALUE).recyclerBinderConfiguration(RecyclerBinderConfiguration.create().build()).build();
        // The ExplurgeBucketList section, with pages of 50 users, is passed as the last argument,
        // so the bucket list renders inside the post feed component; the other positional nulls
        // and empty strings go in unchanged.
        Component component = (new FeedLazyListComponent(componentContext, sectionContext, dataService,PostBucketListActivity.this  , null,"", "", 1, 1, feedModel, feedModel.feeds, null, screenTypeId, mScrollDirection, null, null, onScrollListener,cardClipColor, ExplurgeBucketList.create(sectionContext)
                .activity(this)
                .onscroll(viewModel.getOnScroll())
                .dataService(viewModel.getDataService())
                .wallClicksListener(viewModel.getWallClicksListener())
                .feedModel(feedModel)
                .bucketUserDataService(bucketUserDataService)
                .clickListener(bucketUsersClickListener)
                .perPageDataCount(50)
                .usersData(userModelList)
                .baseApiModel(baseApiModel)
                .screenTypeId(screenTypeId)
                .scrollDirection(mScrollDirection)
                .build()));
        // Mounting happens here on every call, which is why loadLithoView clears content_frame
        // before a second build.
        lithoview =  LithoView.create(this.componentContext, component);
        content_frame.addView(lithoview);

        // The returned builder repeats the same section settings and scroll listener, but on a new
        // SectionContext rather than the shared one.
        return RecyclerCollectionComponent.create(new SectionContext(this))
                .disablePTR(true)
                .canMeasureRecycler(true)
                .recyclerConfiguration(listRecyclerConfiguration)
                .section(ExplurgeBucketList.create(sectionContext)
                        .activity(this)
                        .onscroll(viewModel.getOnScroll())
                        .dataService(viewModel.getDataService())
                        .wallClicksListener(viewModel.getWallClicksListener())
                        .feedModel(feedModel)
                        .bucketUserDataService(bucketUserDataService)
                        .clickListener(bucketUsersClickListener)
                        .perPageDataCount(50)
                        .usersData(userModelList)
                        .baseApiModel(baseApiModel)
                        .screenTypeId(screenTypeId)
                        .scrollDirection(mScrollDirection)
                        .build()).onScrollListener(onScrollListener);
    }

    private void initContentPlaceholderAnimation() {
        // The shimmer id comes from the wall module's resources, not this module's.
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(com.lorrenia.wallmod.R.id.shimmer_view_container);
    }

    /**
     * Switches between the placeholder and content_frame; exceptions are swallowed, so a call
     * before initLithoViews or initContentPlaceholderAnimation does nothing visible.
     */
    private void showContentPlaceholderAnimation(boolean show) {
        try {
            if (show) {
                content_frame.setVisibility(View.GONE);
                findViewById(com.lorrenia.wallmod.R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                content_frame.setVisibility(View.VISIBLE);
                findViewById(com.lorrenia.wallmod.R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        }catch (Exception e){}
    }

    /**
     * Shared by the feed component and the returned builder, and drives pagination of the bucket
     * list users.
     */
    private RecyclerView.OnScrollListener onScrollListener= new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            try {
                // Paging is considered only while the view model's list state is IDLE and the list
                // is not at the top.
                if ((viewModel.getListState() == ListState.IDLE) && recyclerView.canScrollVertically(-1)) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // Example: 5 visible children, first visible position 45, 50 items in total
                    // gives 50 >= 50, so a downward scroll with dy above 1 triggers a request if
                    // the view model allows paging.
                    if ((viewModel.getCanPaginate()) && (dy > 1) && ((visibleItemCount + pastVisiblesItems) >= totalItemCount)){
                            if (ExCheckInternet.isNetwork(PostBucketListActivity.this)) {
                                // The loader is shown through a pagination event before the
                                // request, so the section shows progress while the page loads.
                                PaginationLoadEventModel model = new PaginationLoadEventModel();
                                model.isLoaderShow = true;
                                bucketUserDataService.getPaginationLoadEventHandler().dispatchEvent(model);
                                isLoading = true;
                                viewModel.getExpPostBucketData(PostBucketListActivity.this);
                            } else{
                                ExToast.Lmsg(PostBucketListActivity.this,getResources().getString(R.string.alert_no_connection));
                            }
                    }else{
                        ExLog.ShowELog("ExPostBucketListViewModel", "ExPostBucketListViewModel onScrolled ELSE "+viewModel.getCanPaginate() +" dy "+dy +" visibleItemCount "+((visibleItemCount + pastVisiblesItems) >= totalItemCount) + "");
                    }
                }
            }catch (Exception e){}
        }
    };
    /**
     * Each handler ignores taps on the same view id that ClickManager does not allow within its
     * one second window.
     */
    BucketUsersClickListener bucketUsersClickListener = new BucketUsersClickListener() {
        @Override
        public void onFollowClick(View v, UserModel userModel) {
            if (ClickManager.getInstance().isClickable1s(v.getId())) {
                if (ExCheckInternet.isNetwork(PostBucketListActivity.this)) {
                    // The success toast appears before the follow request is sent, without waiting
                    // for its result.
                    ExToast.showToast(PostBucketListActivity.this, getResources().getString(R.string.alert_Started_following));
                    viewModel.apiCallFollow(userModel.getFellowUserID());
                } else {
                    ExToast.Lmsg(PostBucketListActivity.this, getResources().getString(R.string.alert_no_connection));
                }
            }
        }

        @Override
        public void onFollowingClick(View v, UserModel userModel) {
            if (ClickManager.getInstance().isClickable1s(v.getId())) {
                if (ExCheckInternet.isNetwork(PostBucketListActivity.this)) {
                    // As with follow, the toast appears before the unfollow request is sent.
                    ExToast.showToast(PostBucketListActivity.this, getResources().getString(R.string.alert_Unfollowed));
                    viewModel.apiCallUnFollow(userModel.getFellowUserID());
                } else {
                    ExToast.Lmsg(PostBucketListActivity.this, getResources().getString(R.string.alert_no_connection));
                }
            }
        }

        @Override
        public void onProfileClick(View v, UserModel userModel) {
            if (ClickManager.getInstance().isClickable1s(v.getId())) {
                // Logs the analytics event before the profile model is built.
                ExResUtils.logFirebaseCustomEvent(PostBucketListActivity.this, ExResUtils.PostBucketListEvents.Explurge_Details_User_Click.getAction());
                try {
                    // Copies the tapped user into a FrndListModel with fixed request status, level
                    // and screen arguments; any exception is swallowed and the profile does not
                    // open.
                    FrndListModel Friendmodel = new FrndListModel();
                    Friendmodel.setName(userModel.getUserFirstName());
                    Friendmodel.setTokenId(userModel.getUserFriendsTokenKey());
                    Friendmodel.setImage(userModel.getUserThumbProfilePic());
                    Friendmodel.setReqStatus("0");
                    Friendmodel.setFellowStatus(userModel.getFellowStatus());
                    Friendmodel.setUserId(userModel.getFellowUserID());
                    Friendmodel.setFellowLevel("");
                    ProfileModUtil.Companion.getInstance().openProfileScreen(PostBucketListActivity.this, Friendmodel, 0);
                } catch (Exception e) {
                }
            }
        }
    };
}
