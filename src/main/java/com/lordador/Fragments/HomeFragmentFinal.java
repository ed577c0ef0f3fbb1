/*
 * Runs the home wall screen. It shows a paged list of posts in an ExoPlayerRecyclerView, fills it
 * first from the local DatabaseHandler cache, and asks the server for fresh pages through
 * UserRequestApi. A successful home-list reply is not shown directly: it is handed to
 * MainPostService, and the list is rebuilt from the database when a local "custom-event-post_load"
 * broadcast reaches the receiver built in initReceivers. One feedsList backs normal paging, the
 * wall search, bucket toggles and the per-post bottom-sheet menus. pageHome, lacalPage and
 * searchPageNo track which page each flow is on, and SELECTED_USER_POSITION carries the row index
 * from a tap to the server reply handled in responceLisnter. onActivityCreated must run its init
 * steps in order before onStart attaches the refresh and scroll listeners, because those listeners
 * use the views, database and list the init steps create.
 */
package com.lordador.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.TorveNex.ExoPlayerRecyclerView;
import com.lorrenia.bucketlist.UserBucketListActivity;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.PostAdapterFinal;
import com.lordador.Adapters.RecyclerViewTabAdapter;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Camera.CameraActivity;
import com.lordador.Camera.Utils;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.MainPostService;
import com.lordador.Services.UploadImageService;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.SocialShare.SocialJson;
import com.lordador.SocialShare.SocialShare;
import com.lordador.SocialShare.SocialShareProcessData;
import com.lordador.Topmenu.HomeDashboardFragment1;
import com.lordador.Topmenu.HomeDashboardFragment2;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EmojiExcludeFilter;
import com.lordador.Utils.FileUtil;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.FindUserActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.suggestedfriend.SuggestedFriendsFragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The fragment is its own click listener for the toolbar avatar and user-list icon, and it is also
 * the default PostAdapterFinal listener. setAdapterListener swaps in an anonymous listener while
 * the page is visible, and onResume and setupRecyclerView put this one back.
 */
public class HomeFragmentFinal extends Fragment implements View.OnClickListener,
        RecycleListener, PostAdapterFinal.PostAdapterListener {
    private View fragmentView;
    private ImageView IMG_UserList;
    private ExoPlayerRecyclerView mRecyclerView;
    private PostAdapterFinal mRecycaleAdapter;
    /**
     * feedsList is the adapter's backing list. It can hold post models, a null entry while the
     * paging loader is shown, and one model flagged as the suggested-friends row. tempList holds a
     * page read from the database, or a search result, before it is merged in or replaces the
     * list.
     */
    private List<FeedsModel> feedsList, tempList;
    /**
     * Suggested-friend results: templist receives each server page and its users are copied into
     * mUserList. initSuggestedFrd resets both before every request.
     */
    private List<UserModel> mUserList, templist;
    public UserApiModel userApiModel;
    private HexagonImageView IMG_imge;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * These static fields are assigned new instances by initView each time the fragment's activity
     * is created. Code reading them through the class sees the instances of the most recently
     * initialised HomeFragmentFinal.
     */
    public static MySession mySession;
    public static DatabaseHandler db;
    private CardView CV_missing;
    private LinearLayout RL_progress;
    public static VollyRequests vollyRequests;
    public static MyDialog myDialog;
    private Toolbar mToolbar;
    private EditText ET_FL_search;
    /**
     * Paging counters. pageHome is the server page last requested for the home wall and starts at
     * 1. lacalPage is the database page last merged into feedsList. searchPageNo is the
     * wall-search page. pageNo is only set to 1 before the refresh flows that pass it to
     * postHomeApi.
     */
    private int pageNo = 0, pageHome = 1, lacalPage = 1, searchPageNo = 1;
    private Activity context;
    private AsyncTask task = null;
    /**
     * Set once the server returns an empty home page. While it is true, the scroll listener stops
     * asking for more pages; a swipe refresh clears it.
     */
    private boolean noPost = false;
    public String TOKENKEY = "", PRIVATEKEY = "", PIC = "";
    /**
     * searchedText follows the search box as the user types. onSearchedText is the text of the
     * last search whose reply arrived, so the text watcher can skip repeating a search for the
     * same words.
     */
    public static String searchedText, onSearchedText;
    private Map<String, ProgressBar> progressMap;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private AlertDialog alertDialog;
    /**
     * Set to 1 by the upload broadcast while a post is uploading or reports status "3"; being
     * static, it is shared across instances.
     */
    public static int img_upload_count;
    private String _social_param_mContent_Link_image = "";
    /**
     * Filled from the creator name shown on the post card when the screenshot-share reply arrives,
     * and passed on as the share description.
     */
    private String _social_param_mContent_Link_desc = "";
    private String _social_param_mContent_Link_title = "";

    public boolean isVisibleHomeFragment = false;
    public boolean isSwipeRefresh = false;
    public boolean isSearchBarHide = false;
    public OnHomeFragmentListener onHomeFragmentListener;
    public AppBarLayout mAppBarLayout;
    private ImageView imgSearchTextClear;
    private CallbackManager mFbCallbackManager;
    private TwitterLoginButton buttonTwitterLogin;

    public Handler rHandler = new Handler();
    public LinearLayout mSearchBar;

    public TextView txtProgressBarhome;
    public BottomSheetDialog bottomSheetDialogHomeSearch, bottomSheetDialog;
    public float TOOLBAR_ELEVATION = 100;
    private ShimmerFrameLayout mShimmerViewContainer;

    // Media Player
    private int videoSurfaceDefaultHeight = 0;
    private int screenDefaultHeight = 0;
    public List<PlayerView> playerViewsList = new ArrayList<>();
    // play position
    private int playPosition = -1;
    public boolean isEndOfList = false;
    public int scrollDirectionY;
    public int HEADER_HIDE_ANIM_DURATION = 300;
    public RelativeLayout rlHomeUserProfileStick;
    public CardView cvHomeUserProfileStick;
    public ProgressBar pb_search;
    public RelativeLayout.LayoutParams searchBarLayoutParam;
    public ViewPagerAdapter viewPagerAdapter;

    public LinearLayout llSayButton, llSayBox;
    public EditText editSayText;
    /**
     * spreadFeedsModel and spread_pos remember the post chosen in the spread sheet. The Facebook
     * and Twitter login callbacks and onActivityResult run later, after the sheet is gone, and
     * read the post from here.
     */
    private FeedsModel spreadFeedsModel;
    private int spread_pos;
    /**
     * Row index of the post a menu action or spread acts on. It is stored before the request is
     * sent, so the reply handler in responceLisnter knows which feedsList entry to remove or
     * update; -1 means no row has been chosen yet.
     */
    public int SELECTED_USER_POSITION = -1;
    private int REQUEST_SPREAD_WITH_SAY = 923;
    /**
     * Holds SPREAD_TYPE_FACEBOOK or SPREAD_TYPE_TWITTER while a social share is in progress. The
     * screenshot reply and the media-download result compare against it to pick the share target,
     * and the screenshot path resets it to empty when done.
     */
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    /**
     * Request code for the media-download step of a social share. It is passed to
     * SocialShareProcessData, and onActivityResult matches it before parsing the returned
     * "pathArray" extra.
     */
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnHomeFragmentListener. Any other host makes attach
        // fail at once with a RuntimeException, so a wrong host shows up at attach time rather
        // than on first use.
        Activity activity = getActivity();
        if (activity instanceof OnHomeFragmentListener) {
            onHomeFragmentListener = (OnHomeFragmentListener) getActivity();
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching to container, because the fragment manager adds
        // the returned view itself. fragmentView is kept so later steps can look up child views
        // from it.
        fragmentView = inflater.inflate(R.layout.activity_home_screen, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is cached here and used by almost every helper below. It is null until this
        // point, so nothing that needs it may run earlier in the lifecycle.
        context = getActivity();

        // Init order matters. initView creates the database, session and dialog helpers the later
        // steps use. setupRecyclerView reads the first cached page into feedsList. initReceivers
        // builds the receiver that registerLocalBroadcast then registers. inimToolbarSearch finds
        // pb_search, lblSearchResult and mTabLayout, which the search reply touches.
        // initContentPlaceholderAnimation must come before the shimmer call below.
        initView();
        initListener();
        setupRecyclerView();
        initReceivers();
        registerLocalBroadcast();
        initProfileUpdate();
        inimToolbarSearch();
        initContentPlaceholderAnimation();


        // Images left in the local upload table are handed to UploadImageService, but only when
        // the network is up; offline they stay in the table.
        if (db.getImageAllList().size() > 0) {
            if (CheckInternet.isNetwork(getActivity())) {
                Intent intent = new Intent(getActivity(), UploadImageService.class);
                getActivity().startService(intent);
            }
        }

        if (CheckInternet.isNetwork(context)) {
            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
            // With cached posts already on screen, a progress dialog covers the refresh. With an
            // empty cache, the shimmer placeholder stands in for the list until the post-load
            // broadcast hides it.
            if (feedsList.size() > 0) {
                myDialog.ShowProgressDialog(true);
            } else {
                showContentPlaceholderAnimation(true);
            }
            // The home request is started from a new thread rather than the main thread. Its reply
            // still arrives through responceLisnter under the API_TAG_POST_HOME_LIST tag.
            Thread homeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    postHomeApi(pageHome);
                }
            });
            homeThread.start();
        } else {
            // Offline with nothing cached, the network-error panel replaces the list. Its refresh
            // button, set in initListener, retries the request.
            if (feedsList == null || feedsList.size() <= 0) {
                CV_missing.setVisibility(View.GONE);
                fragmentView.findViewById(R.id.ll_network_error).setVisibility(View.VISIBLE);
                mySwipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleHomeFragment) {
        // A ViewPager host can call this before the views exist, so each view is null-checked.
        // Becoming visible expands the app bar, installs the anonymous listener from
        // setAdapterListener and refreshes the profile picture 100 ms later. Becoming hidden stops
        // any playing video.
        super.setUserVisibleHint(isVisibleHomeFragment);
        this.isVisibleHomeFragment = isVisibleHomeFragment;
        if (this.isVisibleHomeFragment) {
            if (mAppBarLayout != null) {
                mAppBarLayout.setExpanded(true, true);
            }
            if (mRecyclerView != null && mRecycaleAdapter != null) {
                setAdapterListener();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setUserProfilePic();
                }
            },100);
        } else {
            stopExoPlayerVideo();
        }
        // When hidden, this re-registers the fragment itself as the item listener.
        if (mRecycaleAdapter != null && !this.isVisibleHomeFragment)
            mRecycaleAdapter.onAdapterItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh and scroll listeners are attached here, after onActivityCreated has run, so
        // mySwipeRefreshLayout, mRecyclerView and feedsList already exist.
        searchBarLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A swipe restarts the active flow at page 1: the search page when the search bar is open,
        // otherwise the home page. Clearing the bitmap cache and noPost lets images and paging
        // start over. isSwipeRefresh tells the home reply handler to wipe the local post tables
        // before the new page is stored.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CheckInternet.isNetwork(context)) {
                    isSwipeRefresh = true;
                    if (isSearchTabActive) {
                        searchPageNo = 1;
                    } else {
                        pageHome = 1;
                    }
                    BitmapCache.getInstance().getLru().evictAll();
                    noPost = false;
                    if (isSearchTabActive) {
                        requestWallSearch(ET_FL_search.getText().toString().trim(), searchPageNo, wallSearchType);
                    } else {
                        postHomeApi(pageHome);
                    }
                } else {
                    // An offline refresh stops the spinner at once. The empty-state card is shown
                    // only when there is nothing cached to look at.
                    if (feedsList == null || feedsList.size() == 0) {
                        CV_missing.setVisibility(View.VISIBLE);
                    }
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.snackbarNetworkError(context, getResources().getString(R.string.alert_no_connection), fragmentView);
                }
            }
        });
        mSearchBar = fragmentView.findViewById(R.id.searchbar);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any change of scroll state, including settling, stops the video recorded in the
                // session. The logged positions are diagnostics only.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int visibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                MyLog.ShowELog("VisibleItemPosition", " FirstVisibleItemPosition " + visibleItemPosition + " LastVisibleItemPosition " + lastVisibleItemPosition);
                stopExoPlayerVideo();

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollDirectionY = dy;
                // No engagement or paging work happens while the loader row is in the list. This
                // also keeps a second page request from starting before the first has returned.
                if (!isLoadingData) {
                    LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
                    // visible, so the index is range-checked before feedsList is read.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() >= 0 && layoutManager.findFirstCompletelyVisibleItemPosition() < feedsList.size()) {
                        FeedsModel model = feedsList.get(layoutManager.findFirstCompletelyVisibleItemPosition());
                        final String sTempPostId = model.getPostId();
                        final int sTempPostIdPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                        // Debounces the view engagement. Every scroll event cancels the pending
                        // report and schedules one for the row now at the top, so a post is
                        // reported only if it stays first for ExCommonVar.ENGAGEMENT_SUBMIT_DELAY.
                        mEngagementHandler.removeCallbacksAndMessages(null);
                        mEngagementHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.ShowELog("visibleItem ", " FirstVisibleItemPosition " + sTempPostIdPosition + " sPostId " + sTempPostId);
                                ActivityUtills.startPostEngagementCallAPIService(context, sTempPostId, ExCommonVar.EngageType_Post_View, ExPublicEnumVar.ScreenType.wall.toString());
                            }
                        }, ExCommonVar.ENGAGEMENT_SUBMIT_DELAY);
                    }

                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    // Another page loads only when the list holds at least pageHome full pages and
                    // one of the last four rows is visible. For instance, with pageHome 2 and a
                    // page limit of 10, loading starts once feedsList has 20 or more rows and row
                    // 16 comes into view. A short last page never passes the size test, so paging
                    // stops by itself.
                    if (feedsList.size() >= (pageHome * ExCommonVar.WALL_PER_PAGE_LIMIT) && lastVisibleItemPosition >= (feedsList.size() - 4)) {
                        if (noPost) {
                            return;
                        } else {
                            if (CheckInternet.isNetwork(context)) {
                                // showRecyclerViewLoader appends the loader row and sets
                                // isLoadingData, which blocks this branch until the reply removes
                                // the loader. The page counter is pre-incremented inside the
                                // delayed runnable, so it only advances when the request is
                                // actually made 500 ms later.
                                showRecyclerViewLoader();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isSearchTabActive) {
                                            requestWallSearch(ET_FL_search.getText().toString().trim(), ++searchPageNo, wallSearchType);
                                        } else {
                                            postHomeApi(++pageHome);
                                        }
                                    }
                                }, 500);
                            } else {
                                ExToast.custSnackbar(context, context.getResources().getString(R.string.internet_error_text));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only sets play-when-ready to false on the shared player kept by ApplicationClass; the
        // player itself is not released here.
        if (ApplicationClass.getExoPlayer() != null) {
            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
        }
    }

    /**
     * Assigns the helpers stored in the static fields and reads the token, private key and profile
     * picture from the session. The feedsList created here is replaced in setupRecyclerView, so
     * only the list built there reaches the adapter.
     */
    private void initView() {
        db = new DatabaseHandler(context);
        mySession = new MySession(context);
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(context);
        TOKENKEY = mySession.getTokenId();
        PRIVATEKEY = mySession.getPrivateKey();
        PIC = mySession.readPrefParameter(SessionKeys.UserProfilePic);
        IMG_UserList = fragmentView.findViewById(R.id.IMG_UserList);
        mRecyclerView = fragmentView.findViewById(R.id.RV_feeds);
        mToolbar = (Toolbar) fragmentView.findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) fragmentView.findViewById(R.id.appBarLayout);
        IMG_imge = fragmentView.findViewById(R.id.IMG_imge);
        mySwipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeHom);
        CV_missing = fragmentView.findViewById(R.id.CV_missing);
        RL_progress = fragmentView.findViewById(R.id.RL_progress);
        txtProgressBarhome = fragmentView.findViewById(R.id.txtProgressBarhome);
        progressMap = new HashMap<String, ProgressBar>();
        feedsList = new ArrayList<>();
        buttonTwitterLogin = (TwitterLoginButton) fragmentView.findViewById(R.id.buttonTwitterLogin);
    }


    private void initListener() {
        // The drawer belongs to HomeSlideActivity and is reached through its static mDrawerLayout.
        // After a 180 ms delay the tap toggles it: it opens when closed and closes when open.
        fragmentView.findViewById(R.id.img_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!HomeSlideActivity.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                            HomeSlideActivity.mDrawerLayout.openDrawer(GravityCompat.START);
                        } else {
                            HomeSlideActivity.mDrawerLayout.closeDrawer(GravityCompat.START);
                        }
                    }
                }, 180);
            }
        });

        IMG_UserList.setOnClickListener(this);
        IMG_imge.setOnClickListener(this);
        fragmentView.findViewById(R.id.img_toolbar_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetHomeSearch();

            }
        });

        // Retry from the network-error panel. The panel is hidden and the list shown first; then,
        // after 500 ms, the home page is requested again, or the panel comes back if the device is
        // still offline and nothing is cached.
        fragmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentView.findViewById(R.id.ll_network_error).setVisibility(View.GONE);
                mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(context)) {
                            myDialog.ShowProgressDialog(true);
                            postHomeApi(pageHome);
                        } else {
                            if (feedsList == null || feedsList.size() == 0) {
                                CV_missing.setVisibility(View.VISIBLE);
                                fragmentView.findViewById(R.id.ll_network_error).setVisibility(View.VISIBLE);
                                mySwipeRefreshLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }, 500);
            }
        });

        // Twitter login result for the spread flow. showBottomSheetDialogSay clicks this button in
        // code when no session exists, and this callback resumes the share once the user is signed
        // in. Both failure paths clear any active session and the stored Twitter name and picture,
        // so a failed login leaves no stored identity behind.
        buttonTwitterLogin.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                myDialog.ShowProgressDialog(false);
                AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
                // verifyCredentials takes includeEntities, skipStatus and includeEmail in that
                // order. It fetches the signed-in account, whose name and profile image URL are
                // then saved under the share session keys.
                Call<User> call = accountService.verifyCredentials(true, false, true);
                call.enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> result) {
                        User user = result.data;
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, user.name);
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, user.profileImageUrl);


                        // Continues the share with the post and row saved when the spread sheet
                        // was opened, because by the time this callback runs the sheet is gone.
                        SocialShareProcessData.processWallSpreadDataForSocialShare(getActivity(), HomeFragmentFinal.this, mySession, SPREAD_TYPE, spread_pos, mRecyclerView, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responceLisnter);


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


            }

            @Override
            public void failure(com.twitter.sdk.android.core.TwitterException exception) {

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
    public void onClick(View v) {
        // Handles the fragment's own click targets. The two forgot-password ids only dismiss
        // alertDialog after 180 ms. The user-list icon opens FindUserActivity. The avatar opens
        // the signed-in user's own profile, built from the session token and picture with request
        // status "0".
        int clickedId = v.getId();
        if (clickedId == R.id.TXT_forgot_button) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.DialogDismis(alertDialog);
                    }
                }, 180);
        } else if (clickedId == R.id.TXT_forgot_cancel) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.DialogDismis(alertDialog);
                    }
                }, 180);
        } else if (clickedId == R.id.IMG_UserList) {
                startActivity(new Intent(context, FindUserActivity.class));
        } else if (clickedId == R.id.IMG_imge) { {
                FrndListModel obj = new FrndListModel();
                obj.setTokenId(mySession.getTokenId());
                obj.setImage(mySession.readPrefParameter(SessionKeys.UserProfilePic));
                obj.setReqStatus("0");
                ActivityUtills.intentProfileWithModel(context, obj);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Flags on HomeSlideActivity ask for the wall to be rebuilt from the first cached page. A
        // profile picture change also scrolls to the top and clears its own flag;
        // isHomeWallRefresh is left as it is. Any exception from the whole block is swallowed, so
        // resume carries on regardless.
        try {
            setUserProfilePic();
            if (HomeSlideActivity.isUserProfilePicChanged) {
                HomeSlideActivity.isUserProfilePicChanged = false;
                feedsList.clear();
                pageHome = 1;
                feedsList.addAll(db.getPostAllData(1));
                mRecycaleAdapter.notifyDataSetChanged();
                moveToTop();
            } else if (HomeSlideActivity.isHomeWallRefresh) {
                feedsList.clear();
                pageHome = 1;
                feedsList.addAll(db.getPostAllData(1));
                mRecycaleAdapter.notifyDataSetChanged();
            }

            // Puts the fragment back as the adapter's listener, replacing the anonymous one that
            // setAdapterListener may have installed.
            if (mRecycaleAdapter != null)
                mRecycaleAdapter.onAdapterItemClickListener(this);

            CommonMethods.setPageUiSetting(context, mySwipeRefreshLayout);
            LinearLayout ll = (LinearLayout) fragmentView.findViewById(R.id.ll_network_error);
            CommonMethods.setPageUiSetting(context, ll);

            mAppBarLayout.setExpanded(true, true);
        } catch (Exception e) {

        }

    }

    private void setUserProfilePic() {
        CommonMethods.getInstance().setLoginUserProfilePic(context, IMG_imge);
    }

    /**
     * Builds the feed list from the first cached page and wires the adapter to it. The adapter
     * keeps a reference to the same feedsList instance, so every later add, remove or clear must
     * be followed by a notify call on mRecycaleAdapter.
     */
    private void setupRecyclerView() {

        feedsList = new ArrayList<>();
        tempList = new ArrayList<>();
        feedsList.addAll(db.getPostAllData(lacalPage));
        mRecyclerView = fragmentView.findViewById(R.id.RV_feeds);
        // Up to 500 off-screen rows stay bound in the view cache. With a null item animator,
        // notify calls update rows without change animations.
        mRecyclerView.setItemViewCacheSize(500);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecycaleAdapter = new PostAdapterFinal(feedsList, context, "home", mRecyclerView);
        mRecyclerView.setItemAnimator(null);
        // setHasStableIds has to be called before setAdapter, because RecyclerView rejects that
        // change once the adapter has observers. The stable ids are also what the info action
        // relies on when it calls findViewHolderForItemId.
        mRecycaleAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        if (mRecycaleAdapter != null)
            mRecycaleAdapter.onAdapterItemClickListener(this);

    }

    /**
     * Installs an anonymous row-tap listener with the same actions as onItemClick, with two
     * differences: the say icon opens the says screen with the wall screen type, and both bucket
     * buttons test membership through BucketListDAO rather than the in-memory master list.
     */
    private void setAdapterListener() {
        mRecycaleAdapter.onAdapterItemClickListener(new PostAdapterFinal.PostAdapterListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Taps with a negative position, or while the list is missing, are dropped before
                // the model is read.
                if (position < 0 || feedsList == null || feedsList.size() < position) {
                    return;
                }
                FeedsModel model = feedsList.get(position);
                int clickedId = view.getId();
                    //-------------Profile Image click----------//
                if (clickedId == R.id.HIMG_friendImage) {
                        FrndListModel obj = new FrndListModel();
                        obj.setTokenId(model.getPostCreatedToken());
                        obj.setImage(model.getPostCreatedImage());
                        obj.setReqStatus("0");
                        Intent mIntent = new Intent(context, ExUserProfileActivity.class);
                        mIntent.putExtra("profileData", obj);
                        startActivity(mIntent);
                } else if (clickedId == R.id.HIMG_sharedImage) {
                        FrndListModel obj2 = new FrndListModel();
                        obj2.setTokenId(model.getSharedToken());
                        obj2.setImage(model.getSharedImage());
                        obj2.setReqStatus("0");
                        ActivityUtills.intentProfileWithModel(context, obj2);

                    //-----------Kudos Click--------//
                } else if (clickedId == R.id.IMG_homeWall_kudos) {
                        CommonMethods.bottomSheetKudosSpreadFragment(context, getFragmentManager(), model.getPostId(), ExPublicEnumVar.ScreenType.Kudos.toString());
                } else if (clickedId == R.id.TXT_kudos) {
                        CommonMethods.bottomSheetKudosSpreadFragment(context, getFragmentManager(), model.getPostId(), ExPublicEnumVar.ScreenType.Kudos.toString());
                } else if (clickedId == R.id.IMG_homeWall_say) {
                        ActivityUtills.intentSaysActivityWithModel(context, model, model.getPostId(), ExPublicEnumVar.ScreenType.wall.toString());
                } else if (clickedId == R.id.RL_say) {
                        ActivityUtills.intentSaysActivityWithModel(getActivity(), model, model.getPostId(), ExPublicEnumVar.ScreenType.wall.toString());

                    //---------Spread Click----------//
                } else if (clickedId == R.id.IMG_spread) {
                        CommonMethods.bottomSheetKudosSpreadFragment(context, getFragmentManager(), model.getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
                } else if (clickedId == R.id.RL_spread) {
                        showBottomSheetDialogSay(context, position, true);
                } else if (clickedId == R.id.TXT_spreads) {
                        CommonMethods.bottomSheetKudosSpreadFragment(context, getFragmentManager(), model.getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
                } else if (clickedId == R.id.rl_wall_bucket_left) {
                        // Both post types take the destination place id from getToPlaceId. A post
                        // without one cannot be put on the bucket list, so the tap is ignored.
                        String sPlaceId = "";
                        if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                            sPlaceId = model.getToPlaceId();
                        } else {
                            sPlaceId = model.getToPlaceId();
                        }

                        if (sPlaceId == null || sPlaceId.equalsIgnoreCase("")) {
                            return;
                        }

                        // Toggles the place on the bucket list. The local post row, the in-memory
                        // model, the DAO table and HomeSlideActivity.bucketListMasterData are all
                        // updated before the server call, so the icon changes at once; the reply
                        // only redraws the list and shows its message. SELECTED_USER_POSITION
                        // records the row for that reply.
                        if (BucketListDAO.getInstance(context).checkPostPlaceIsExistOnBucketList(context, sPlaceId)) {
                            //connected with DB // update post.
                            SELECTED_USER_POSITION = position;
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ZERO);
                            feedsList.get(position).setPostBucketStatus(ExCommonVar.FLAG_ZERO + "");
                            BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, sPlaceId);
                            HomeSlideActivity.bucketListMasterData.remove(model.getToPlaceId());
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), sPlaceId, false, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                        } else {
                            SELECTED_USER_POSITION = position;
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                            feedsList.get(position).setPostBucketStatus(ExCommonVar.FLAG_ONE + "");
                            BucketListDAO.getInstance(context).addBucketPlaceId(context, sPlaceId);
                            HomeSlideActivity.bucketListMasterData.add(model.getToPlaceId());
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), sPlaceId, true, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                        }
                } else if (clickedId == R.id.rl_wall_bucket_right) {

                        // The right-hand bucket button runs the same toggle; only the order of the
                        // master-list and DAO updates differs.
                        String sPlaceId_r = "";
                        if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                            sPlaceId_r = model.getToPlaceId();
                        } else {
                            sPlaceId_r = model.getToPlaceId();
                        }

                        if (sPlaceId_r == null || sPlaceId_r.equalsIgnoreCase("")) {
                            return;
                        }

                        if (BucketListDAO.getInstance(context).checkPostPlaceIsExistOnBucketList(context, sPlaceId_r)) {
                            //connected with DB // update post.
                            SELECTED_USER_POSITION = position;
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ZERO);
                            feedsList.get(position).setPostBucketStatus(ExCommonVar.FLAG_ZERO + "");
                            HomeSlideActivity.bucketListMasterData.remove(model.getToPlaceId());
                            BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, sPlaceId_r);
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), sPlaceId_r, false, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                        } else {
                            SELECTED_USER_POSITION = position;
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                            feedsList.get(position).setPostBucketStatus(ExCommonVar.FLAG_ONE + "");
                            HomeSlideActivity.bucketListMasterData.add(model.getToPlaceId());
                            BucketListDAO.getInstance(context).addBucketPlaceId(context, sPlaceId_r);
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), sPlaceId_r, true, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                        }
                } else if (clickedId == R.id.IMG_more_shared) {
                        // The shared-post and own-post menu icons open the same sheet; isShared
                        // selects which set of actions is shown.
                        showBottomSheetDialogMenu(context, position, model, 0,true);
                } else if (clickedId == R.id.IMG_more) {
                        showBottomSheetDialogMenu(context, position, model, 0,false);
                }
            }
        });

    }

    @Override
    public void onItemClick(int position, View view) {
        // Default row-tap handler, used while the fragment itself is the adapter listener. Each
        // view id maps to one action on the post at position: profiles, kudos and spread lists,
        // the says screen, the spread sheet, bucket toggles and the overflow menu.
        if (position < 0 || feedsList == null || feedsList.size() < position) {
            return;
        }
        FeedsModel model = feedsList.get(position);
        int clickedId = view.getId();
            //-------------Profile Image click----------//
        if (clickedId == R.id.HIMG_friendImage) {
                FrndListModel obj = new FrndListModel();
                obj.setTokenId(model.getPostCreatedToken());
                obj.setImage(model.getPostCreatedImage());
                obj.setReqStatus("0");
                Intent mIntent = new Intent(context, ExUserProfileActivity.class);
                mIntent.putExtra("profileData", obj);
                startActivity(mIntent);
        } else if (clickedId == R.id.HIMG_sharedImage) {
                FrndListModel obj2 = new FrndListModel();
                obj2.setTokenId(model.getSharedToken());
                obj2.setImage(model.getSharedImage());
                obj2.setReqStatus("0");
                ActivityUtills.intentProfileWithModel(context, obj2);

            //-----------Kudos Click--------//
        } else if (clickedId == R.id.IMG_homeWall_kudos) {
                CommonMethods.bottomSheetKudosSpreadFragment(context, getFragmentManager(), model.getPostId(), ExPublicEnumVar.ScreenType.Kudos.toString());
        } else if (clickedId == R.id.TXT_kudos) {
                CommonMethods.bottomSheetKudosSpreadFragment(context, getFragmentManager(), model.getPostId(), ExPublicEnumVar.ScreenType.Kudos.toString());
        } else if (clickedId == R.id.IMG_homeWall_say) {
                // The say icon here opens the says screen with the memorylane screen type, while
                // the say row below uses the wall type.
                ActivityUtills.intentSaysActivityWithModel(context, model, model.getPostId(), ExPublicEnumVar.ScreenType.memorylane.toString());
        } else if (clickedId == R.id.RL_say) {
                try {
                    ActivityUtills.intentSaysActivityWithModel(context, model, model.getPostId(), ExPublicEnumVar.ScreenType.wall.toString());
                } catch (Exception ex) {
                    MyLog.ShowELog("RL_say", ex.getMessage());
                }

            //---------Spread Click----------//
        } else if (clickedId == R.id.IMG_spread) {
                CommonMethods.bottomSheetKudosSpreadFragment(context, getFragmentManager(), model.getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
        } else if (clickedId == R.id.RL_spread) {
                showBottomSheetDialogSay(context, position, true);
        } else if (clickedId == R.id.TXT_spreads) {
                CommonMethods.bottomSheetKudosSpreadFragment(context, getFragmentManager(), model.getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
        } else if (clickedId == R.id.rl_wall_bucket_left) {

                String sPlaceId = "";
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    sPlaceId = model.getToPlaceId();
                } else {
                    sPlaceId = model.getToPlaceId();
                }

                if (sPlaceId == null || sPlaceId.equalsIgnoreCase("")) {
                    return;
                }

                // The left bucket button checks the in-memory
                // HomeSlideActivity.bucketListMasterData, whereas the right one asks
                // BucketListDAO; both then run the same add-or-remove steps.
                if (HomeSlideActivity.bucketListMasterData.contains(sPlaceId)) {
                    //connected with DB // update post.
                    SELECTED_USER_POSITION = position;
                    db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ZERO);
                    feedsList.get(position).setPostBucketStatus(ExCommonVar.FLAG_ZERO + "");
                    BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, sPlaceId);
                    HomeSlideActivity.bucketListMasterData.remove(model.getToPlaceId());
                    UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), sPlaceId, false, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                } else {
                    SELECTED_USER_POSITION = position;
                    db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                    feedsList.get(position).setPostBucketStatus(ExCommonVar.FLAG_ONE + "");
                    BucketListDAO.getInstance(context).addBucketPlaceId(context, sPlaceId);
                    HomeSlideActivity.bucketListMasterData.add(model.getToPlaceId());
                    UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), sPlaceId, true, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                }
        } else if (clickedId == R.id.rl_wall_bucket_right) {


                String sPlaceId_r = "";
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    sPlaceId_r = model.getToPlaceId();
                } else {
                    sPlaceId_r = model.getToPlaceId();
                }

                if (sPlaceId_r == null || sPlaceId_r.equalsIgnoreCase("")) {
                    return;
                }

                if (BucketListDAO.getInstance(context).checkPostPlaceIsExistOnBucketList(context, sPlaceId_r)) {
                    //connected with DB // update post.
                    SELECTED_USER_POSITION = position;
                    db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ZERO);
                    feedsList.get(position).setPostBucketStatus(ExCommonVar.FLAG_ZERO + "");
                    HomeSlideActivity.bucketListMasterData.remove(model.getToPlaceId());
                    BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, sPlaceId_r);
                    UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), sPlaceId_r, false, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                } else {
                    SELECTED_USER_POSITION = position;
                    db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                    feedsList.get(position).setPostBucketStatus(ExCommonVar.FLAG_ONE + "");
                    HomeSlideActivity.bucketListMasterData.add(model.getToPlaceId());
                    BucketListDAO.getInstance(context).addBucketPlaceId(context, sPlaceId_r);
                    UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), sPlaceId_r, true, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                }
        } else if (clickedId == R.id.IMG_more) {
                showBottomSheetDialogMenu(context, position, model, 0,false);
        } else if (clickedId == R.id.IMG_more_shared) {
                showBottomSheetDialogMenu(context, position, model, 0,true);
        }
    }


    /**
     * Jumps without animation to the first row, with its top edge at the top of the list.
     * scrollToPositionWithOffset is used because scrollToPosition alone only guarantees the row is
     * visible.
     */
    private void moveToTop() {
        int initPosition = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(initPosition, 0);
    }

    @Override
    public void itemClicked(String type, View view, int position) {

        Log.d("", "");
        FeedsModel feedsModel = feedsList.get(position);
    }

    /**
     * Every home-wall page request goes through here. The reply is routed by the
     * API_TAG_POST_HOME_LIST tag in responceLisnter, and failures by the same tag in
     * getResponseError.
     */
    private void postHomeApi(int mPageNo) {
        UserRequestApi.requestHomePost(context, mPageNo, UserRequestApi.API_TAG_POST_HOME_LIST, responceLisnter);

    }

    @Override
    public void onDetach() {
        // Unregisters the local receiver from the application-wide LocalBroadcastManager it was
        // registered with, and clears the adapter's listener so row taps no longer reach a
        // detached fragment.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                    unregisterReceiver(myLocalBroadcastReceiver);

        if (mRecycaleAdapter != null)
            mRecycaleAdapter.onAdapterItemClickListener(null);

        super.onDetach();
    }

    /**
     * Applies a successful untag locally. The current user is marked untagged with "0", the tag
     * text is replaced by the names the server returned, the row is redrawn, and the same model is
     * written to the database.
     */
    private void refreshUntaggedDataInLocally(String sPostId, int position, String sTagName) {

        feedsList.get(position).setTaggedUserStatus("0");
        feedsList.get(position).setTagFrnds(sTagName);
        mRecycaleAdapter.notifyItemChanged(position);
        db.updateUnTaggedUserOnPost(sPostId, feedsList.get(position));
    }

    /**
     * Builds the overflow menu for one post. Every action is hidden first and the info row shown;
     * the visible set then depends on ownership, read from BaseActivity.TOKENKEY. For a shared
     * row, the sharer sees remove and spread edit, and anyone else sees hide and report. For an
     * original row, its creator sees edit and delete when getShareStatus is "0" and hide
     * otherwise; a tagged user (status "1") sees hide, report and untag; anyone else sees hide and
     * report.
     */
    public void showBottomSheetDialogMenu(Context context, final int mPosition, FeedsModel model, int isFromBanner, boolean isShared) {
        View view = getLayoutInflater().inflate(R.layout.frame_bottomsheet_wall_menu, null);
        bottomSheetDialog = new BottomSheetDialog(this.context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        llSayButton = (LinearLayout) view.findViewById(R.id.ll_bs_menu_button);
        llSayBox = (LinearLayout) view.findViewById(R.id.ll_edit_say);
        llSayButton.setVisibility(View.VISIBLE);
        llSayBox.setVisibility(View.GONE);

        editSayText = (EditText) view.findViewById(R.id.edit_bs_say_text);
        TextView bsMenuTitle = (TextView) view.findViewById(R.id.bsMenuTitle);
        TextView bsEditSayUpdate = (TextView) view.findViewById(R.id.bsEditSayUpdate);
        ImageView rightImage = (ImageView) view.findViewById(R.id.imgBsTitleRightBtn);
        rightImage.setVisibility(View.GONE);

        CommonMethods.showKeyboard(getActivity());

        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsEdit).setVisibility(View.GONE);
        view.findViewById(R.id.bsDelete).setVisibility(View.GONE);
        view.findViewById(R.id.bsHide).setVisibility(View.GONE);
        view.findViewById(R.id.bsReport).setVisibility(View.GONE);
        view.findViewById(R.id.bsUntag).setVisibility(View.GONE);
        view.findViewById(R.id.bsRemove).setVisibility(View.GONE);

        view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.GONE);
        view.findViewById(R.id.llBsRemove).setVisibility(View.GONE);
        view.findViewById(R.id.llBsEditdelete).setVisibility(View.GONE);
        view.findViewById(R.id.llBsHideReport).setVisibility(View.GONE);
        view.findViewById(R.id.llBsInfo).setVisibility(View.VISIBLE);

        if(isShared){
            llSayButton.setVisibility(View.VISIBLE);
            llSayBox.setVisibility(View.GONE);

            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getSharedToken())) {
                //shared by you
                view.findViewById(R.id.bsRemove).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsRemove).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.VISIBLE);
            }else if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                //shared by someone else, you created the post

                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            }else {
                //shared by someone else

                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            }
        }else {
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                if (!model.getShareStatus().equalsIgnoreCase("0")) {
                    view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.bsEdit).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsDelete).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.llBsEditdelete).setVisibility(View.VISIBLE);
                }
            } else if (model.getTaggedUserStatus() != null && model.getTaggedUserStatus().equalsIgnoreCase("1")) {
                //--------------menu when user tagged-------------//
                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsUntag).setVisibility(View.VISIBLE);
            } else {
                //menu when user simple friend//
                view.findViewById(R.id.llBsHideReport).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            }
        }

        view.findViewById(R.id.llBsInfo).setVisibility(View.VISIBLE);
        // The info action closes the sheet and, 200 ms later, finds the row's current view by its
        // stable id and renders it to a file with makeSpreadExplurged. If the row is no longer
        // laid out, the holder lookup yields null, the exception is ignored and nothing opens.
        view.findViewById(R.id.llBsInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View view = mRecyclerView.findViewHolderForItemId(mRecycaleAdapter.getItemId(mPosition)).itemView;
                            if (view != null) {
                                new makeSpreadExplurged(HomeFragmentFinal.this, model, "wall", view).execute();
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }, 200);
            }
        });

        // Removing a shared post asks for confirmation, then sends the same delete request as
        // bsDelete. The row index is kept in SELECTED_USER_POSITION so the delete reply can take
        // that entry out of feedsList.
        view.findViewById(R.id.bsRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm(HomeFragmentFinal.this.context, "", getResources().getString(R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean confirmed) {
                        if (confirmed) {
                            SELECTED_USER_POSITION = mPosition;
                            if (CheckInternet.isNetwork(HomeFragmentFinal.this.context)) {
                                myDialog.ShowProgressDialog(false);
                                UserRequestApi.requestDeletePost(HomeFragmentFinal.this.context, mPosition, model, UserRequestApi.API_TAG_POST_DELETE, responceLisnter);
                            } else {
                                myDialog.CancelProgressDialog();
                                ExToast.Smsg(HomeFragmentFinal.this.context, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    }
                });

            }
        });

        // Spread edit opens the spread screen for this post, passing the fragment and
        // INTENT_REQUEST_LORRENIA_SPREAD_CODE, the code onActivityResult checks before it
        // refreshes the wall.
        view.findViewById(R.id.llBsSpreadEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ActivityUtills.intentSpreadActivityWithModelFromFragment(getActivity(), HomeFragmentFinal.this, feedsList.get(mPosition), feedsList.get(mPosition).getPostId(), true, ExPublicEnumVar.ScreenType.wall.toString(), ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
            }
        });

        // Edit first fetches the post's details. The reply, tagged API_TAG_POST_DETAIL, is handed
        // to JsonParserUtil.parsePostResponseForEdit.
        view.findViewById(R.id.bsEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (CheckInternet.isNetwork(HomeFragmentFinal.this.context)) {
                    myDialog.ShowProgressDialog(true);
                    UserRequestApi.requestEditPost(HomeFragmentFinal.this.context, mPosition, model, UserRequestApi.API_TAG_POST_DETAIL, responceLisnter);
                } else {
                    ExToast.custSnackbar(HomeFragmentFinal.this.context, getResources().getString(R.string.alert_no_connection), fragmentView);
                }
            }
        });

        // Delete stores the row index only after confirmation and only when online. The reply then
        // removes the post from the database and from feedsList.
        view.findViewById(R.id.bsDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                ExToast.alertDialogConfirm(HomeFragmentFinal.this.context, "", getResources().getString(R.string.alert_delete_explurge), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean confirmed) {
                        if (confirmed) {
                            if (CheckInternet.isNetwork(HomeFragmentFinal.this.context)) {
                                SELECTED_USER_POSITION = mPosition;
                                myDialog.ShowProgressDialog(false);
                                UserRequestApi.requestDeletePost(HomeFragmentFinal.this.context, mPosition, model, UserRequestApi.API_TAG_POST_DELETE, responceLisnter);
                            } else {
                                myDialog.CancelProgressDialog();
                                ExToast.custSnackbar(HomeFragmentFinal.this.context, getResources().getString(R.string.alert_no_connection), fragmentView);
                            }
                        }
                    }
                });
            }
        });

        // Hide updates the screen before the server call: the model gets hide stage 1 and the
        // adapter is told the row was removed. Offline, the row stays hidden on screen and only
        // the no-connection message is shown.
        view.findViewById(R.id.bsHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm(HomeFragmentFinal.this.context, "", getResources().getString(R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean confirmed) {
                        if (confirmed) {
                            feedsList.get(mPosition).setPostHideStage(1);
                            mRecycaleAdapter.notifyItemRemoved(mPosition);
                            if (CheckInternet.isNetwork(HomeFragmentFinal.this.context)) {
                                UserRequestApi.requestHidePost(HomeFragmentFinal.this.context, mPosition, model, UserRequestApi.API_TAG_POST_HIDE, responceLisnter);
                            } else {
                                myDialog.CancelProgressDialog();
                                ExToast.Smsg(HomeFragmentFinal.this.context, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.bsReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Reporting is handled by a separate bottom-sheet fragment that receives the post
                // and its id.
                CommonMethods.bottomSheetFragmentWallReport(HomeFragmentFinal.this.context, getFragmentManager(), model, model.getPostId());
            }
        });

        // Untag asks for confirmation and then goes through callApiUserUnTag, which records the
        // row for the reply.
        view.findViewById(R.id.bsUntag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm(HomeFragmentFinal.this.context, "", getResources().getString(R.string.alert_untag_explurge), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean confirmed) {
                        if (confirmed) {
                            callApiUserUnTag(mPosition, model);
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.imgBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * The row index must be saved before the request, because the untag reply reads
     * SELECTED_USER_POSITION to find the post to update.
     */
    private void callApiUserUnTag(int post_pos, FeedsModel model) {
        if (CheckInternet.isNetwork(context)) {
            SELECTED_USER_POSITION = post_pos;
            UserRequestApi.requestUserUnTag(context, post_pos, model, UserRequestApi.API_TAG_POST_UNTAG_USER, responceLisnter);
        } else {
            myDialog.CancelProgressDialog();
            ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
        }
    }

    /**
     * Starts the first post's video after a 500 ms delay, by which point row 0 is expected to be
     * laid out. The media index comes from getVideo_play_pos, and only a file whose name contains
     * "mp4" is played: the player seeks to 100 ms and is set to play when ready. A missing view,
     * page or player throws, and the catch drops the attempt silently.
     */
    private void playFirstVideoAuto() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AppDataModel> pathList = feedsList.get(0).getMediaFile();
                    int video_play_pos = feedsList.get(0).getVideo_play_pos();
                    MyLog.ShowELog("video_pos", "" + video_play_pos);
                    if (pathList.size() > 0 && pathList.get(video_play_pos).getName().contains("mp4")) {
                        View view = mRecyclerView.getLayoutManager().findViewByPosition(0);
                        if (view != null) {
                            ViewPager viewPager = (ViewPager) view.findViewById(R.id.VP_feeds);

                            View videoPlayer = viewPager.getChildAt(video_play_pos);
                            PlayerView videoFullScreenPlayer = videoPlayer.findViewById(R.id.videoFullScreenPlayer);

                            videoFullScreenPlayer.getPlayer().seekTo(100);
                            videoFullScreenPlayer.getPlayer().setPlayWhenReady(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 500);


    }

    //----------------------------------Register Broadcust event------------------------//
    private void initReceivers() {
        // Builds the single receiver behind every local event this screen reacts to. Any earlier
        // instance is unregistered first, so a re-created view does not leave an old receiver
        // listening.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                    unregisterReceiver(myLocalBroadcastReceiver);
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("custom-event-keyboard_hide_show")) {
                    Boolean isKeyboardOn = intent.getBooleanExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, false);
                    if (!isKeyboardOn) {
                        if (searchedText == null || searchedText.trim().length() == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 200);
                        }
                    }
                } else if (intent.getAction().equals("custom-event-post_load")) {
                    // A post-load event means the database now holds a page. Page "1" rebuilds the
                    // list from scratch; any other page is appended only while the loader row is
                    // showing, that is, when this screen asked for the next page itself.
                    mySwipeRefreshLayout.setRefreshing(false);
                    String pageNo = intent.getStringExtra("pageNo");
                    showContentPlaceholderAnimation(false);
                    fragmentView.findViewById(R.id.LL_feeds).setVisibility(View.GONE);

                    // For the first page, the suggested-friends fragment is removed with
                    // commitAllowingStateLoss, so the removal does not throw if the activity has
                    // already saved its state. The list is cleared and refilled from the first
                    // local page. An empty result brings up the suggested friends; fewer rows than
                    // a full page add the suggestion row at the end; a full page plays the first
                    // video.
                    if (pageNo.equalsIgnoreCase("1")) {
                        mRecyclerView.removeAllViewsInLayout();
                        FragmentManager fm = getFragmentManager();
                        Fragment fragment = (Fragment) fm.findFragmentById(R.id.suggestedFragment);
                        if (fragment != null) {
                            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                        lacalPage = 1;
                        feedsList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        feedsList.addAll(db.getPostAllData(lacalPage));
                        mRecyclerView.setMediaObjects(feedsList);
                        if (feedsList.size() == 0) {
                            setupSuggestedFriend();
                        } else {
                            if (feedsList.size() < ExCommonVar.WALL_PER_PAGE_LIMIT) {
                                CV_missing.setVisibility(View.GONE);
                                fragmentView.findViewById(R.id.LL_feeds).setVisibility(View.VISIBLE);
                                showSuggestedFrdRecyclerViewLoader();
                            } else {
                                CV_missing.setVisibility(View.GONE);
                                fragmentView.findViewById(R.id.LL_feeds).setVisibility(View.VISIBLE);
                                mRecycaleAdapter.notifyDataSetChanged();
                                playFirstVideoAuto();
                            }
                        }
                    } else if (isLoadingData) {
                        // hideRecyclerViewLoader removes the null loader row before curSize is
                        // read, so the inserted range starts right after the last real post. An
                        // empty next local page undoes the lacalPage increment and closes the list
                        // with the suggestion row.
                        hideRecyclerViewLoader();
                        tempList = db.getPostAllData(++lacalPage);
                        CV_missing.setVisibility(View.GONE);
                        fragmentView.findViewById(R.id.LL_feeds).setVisibility(View.VISIBLE);
                        if (tempList.size() == 0) {
                            lacalPage--;
                            showSuggestedFrdRecyclerViewLoader();
                        } else {
                            // Every row of tempList is appended to feedsList and reported to
                            // the adapter as one inserted range.
                            int curSize = feedsList.size() > 0 ? feedsList.size() : 0;
                            int nextLimit = tempList.size();

                            feedsList.addAll(tempList);
                            // For example, with 20 posts and a next page of 10,
                            // notifyItemRangeInserted(20, 10) is sent. A page shorter than the
                            // limit also appends the suggestion row after it.
                            mRecycaleAdapter.notifyItemRangeInserted(curSize, nextLimit);
                            if (tempList.size() < ExCommonVar.WALL_PER_PAGE_LIMIT) {
                                showSuggestedFrdRecyclerViewLoader();
                            }

                            tempList.clear();
                        }
                    }

                } else if (intent.getAction().equals("custom-event-post-uploded")) {
                    try {
                        // Upload events carry the status, the uploaded file count, the post id and
                        // the draft count as string extras. A missing status is ignored, and any
                        // exception in the handling is only printed.
                        String sStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                        String TotalFileUploaded = intent.getStringExtra("TotalFileUploaded");
                        String PostID = intent.getStringExtra(ExApiKeys.Post_ID);
                        String TotalFileInDraft = intent.getStringExtra("TotalFileInDraft");
                        if (sStatus != null) {
                            // When a new post goes live online, the cached wall and its images are
                            // wiped and page 1 is fetched as a swipe refresh. The list then
                            // scrolls to the top, the post's media is marked uploaded, and 200 ms
                            // later the memory list is sent a refresh broadcast. Offline, only a
                            // message is shown and the adapter is redrawn.
                            if (sStatus.equalsIgnoreCase(ExCommonVar.ACTION_EVENT_POST_IS_LIVE)) {
                                RL_progress.setVisibility(View.GONE);
                                if (CheckInternet.isNetwork(context)) {
                                    db.deleteHomeData();
                                    db.deleteAllImage();
                                    pageHome = 1;
                                    isSwipeRefresh = true;
                                    try {
                                        FragmentManager fm = getFragmentManager();
                                        Fragment fragment = (Fragment) fm.findFragmentById(R.id.suggestedFragment);
                                        if (fragment != null) {
                                            fm.beginTransaction().remove(fragment).commit();
                                        }
                                    } catch (Exception ex) {

                                    }
                                    postHomeApi(pageHome);
                                    ExToast.showToast(context, getResources().getString(R.string.alert_post_is_live_now));
                                    moveToTop();
                                    MyAnimation.playPostLiveTune(context);
                                    try {
                                        db.setAllMediaUploaded(PostID);
                                    } catch (Exception ex) {

                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendMemoryMessage(pageHome + "");
                                        }
                                    }, 200);

                                } else {
                                    ExToast.custSnackbar(context, getResources().getString(R.string.alert_no_connection), fragmentView);
                                    mRecycaleAdapter.notifyDataSetChanged();
                                }

                                // Two seconds after the post goes live, it is shared to Facebook
                                // and Twitter when their session flags hold "1". The stored share
                                // images and screenshot are then cleared, so the next post starts
                                // with none.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Social Share start

                                        if (ApplicationClass.getSession().getString(SessionKeys._is_facebook_share_allowed).equals("1")) {
                                            SocialShare.facebookshare(getActivity(), mySession);
                                        }

                                        if (ApplicationClass.getSession().getString(SessionKeys._is_twitter_share_allowed).equals("1")) {
                                            SocialShare.twittershare(getActivity(), mySession);

                                        }
                                        mySession.SaveStringPref(SessionKeys._post_images_for_social_share, "");
                                        ApplicationClass.getSession().SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                                        // Social Share end
                                    }
                                }, 2000);

                            } else if (sStatus.equalsIgnoreCase(ExCommonVar.ACTION_EVENT_POST_IS_UPLOADING)) {
                                // While uploading, the progress row appears. The uploaded-file
                                // count falls back to 1 when the extra is missing or is not a
                                // number.
                                int noOfImage = 1;
                                try {
                                    noOfImage = Integer.parseInt(TotalFileUploaded);
                                } catch (Exception e) {
                                }

                                RL_progress.setVisibility(View.VISIBLE);
                                img_upload_count = 1;
                            } else if (sStatus.equalsIgnoreCase("3")) {
                                img_upload_count = 1;
                            } else if (sStatus.equalsIgnoreCase(ExCommonVar.ACTION_EVENT_POST_IS_LIVE_UPDATE)) {
                                RL_progress.setVisibility(View.GONE);
                                if (CheckInternet.isNetwork(context)) {
                                    db.deleteHomeData();
                                    pageHome = 1;
                                    postHomeApi(pageHome);
                                    moveToTop();
                                    ExToast.showToast(context, getResources().getString(R.string.alert_post_is_live_now));
                                    MyAnimation.playPostLiveTune(context);
                                } else {
                                    ExToast.custSnackbar(context, getResources().getString(R.string.alert_no_connection), fragmentView);
                                    mRecycaleAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (intent.getAction().equals("custom-post-list-refresh")) {
                    // A list refresh request scrolls to the top and shows the spinner at once,
                    // then fetches page 1 after 500 ms.
                    if (CheckInternet.isNetwork(context)) {
                        // This resets pageHome along with pageNo, so paging restarts after this
                        // refresh.
                        pageNo = 1;
                        pageHome = 1;
                        isSwipeRefresh = true;
                        scrollToPosition(0);
                        mySwipeRefreshLayout.setRefreshing(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postHomeApi(pageNo);
                            }
                        }, 500);

                    } else {
                        ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
                    }
                } else if (intent.getAction().equals("ACTION_EVENT_PROFILE_CHANGE")) {
                    // A profile change only refreshes the toolbar avatar, 200 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setUserProfilePic();
                        }
                    }, 200);
                }
            }
        };
    }

    /**
     * The scroll is posted to the current thread's message queue, so it runs after work already
     * queued there. For position 0, the offset call also aligns the first row's top with the top
     * of the list.
     */
    public void scrollToPosition(final int position) {
        if (mRecyclerView != null && feedsList != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(position);
                    if (position == 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            });
        }
    }

    private void registerLocalBroadcast() {
        // Register the local receiver for every handled action.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                    unregisterReceiver(myLocalBroadcastReceiver);

        // The same receiver is registered once per action. LocalBroadcastManager keeps each filter
        // separately, and the single unregister in onDetach or initReceivers removes all of them.
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-post_load"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-post-uploded"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-post-list-refresh"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_PROFILE_CHANGE"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).
                registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-keyboard_hide_show"));
    }


    //--------------------------Recycle view loader------------------------------//
    public boolean isLoadingData = false;

    /**
     * Appends a null entry as the loader row at the bottom and sets isLoadingData. Nothing is
     * added to an empty list, so paging from an empty wall shows no loader and leaves the flag
     * false.
     */
    private void showRecyclerViewLoader() {
        if (feedsList.size() > 0) {
            isLoadingData = true;
            feedsList.add(null);
            mRecycaleAdapter.notifyItemInserted(feedsList.size() - 1);
        }
    }

    /**
     * Stops the swipe spinner and, only while a loader row is present, removes the last entry. For
     * example, with 20 posts plus the loader, index 20 is removed and notifyItemRemoved(20) is
     * sent, since the size is already back to 20.
     */
    private void hideRecyclerViewLoader() {
        mySwipeRefreshLayout.setRefreshing(false);
        if (isLoadingData && feedsList.size() > 0) {
            isLoadingData = false;
            feedsList.remove(feedsList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(feedsList.size());
        }
    }

    //Home wall suggested friend//

    private void showSuggestedFrdRecyclerViewLoader() {
        // A suggested-friends row is appended only when the list does not hold one yet.
        if (!hasSuggestedFriendRow()) {
            isSuggestedFriendShowing = true;
            FeedsModel feedsModel = new FeedsModel();
            feedsModel.setIsShowSuggestedFriend(true);
            feedsList.add(feedsModel);
            mRecycaleAdapter.notifyItemInserted(feedsList.size() - 1);
        }
    }

    /**
     * A linear scan over feedsList. Null entries, which are loader rows, are skipped, so at most
     * one suggestion row is ever appended.
     */
    private boolean hasSuggestedFriendRow() {
        for (FeedsModel model : feedsList) {
            if (model != null && model.getIsShowSuggestedFriend()) {
                return true;
            }
        }
        return false;
    }

    private void initProfileUpdate() {
        // Shows the update-profile banner only while the session's profile update status equals
        // profile_update_pending.
        if (mySession.getProfileUpdateStatusPref().equalsIgnoreCase(ExApiKeys.profile_update_pending)) {
            fragmentView.findViewById(R.id.LLUpdateProfile).setVisibility(View.VISIBLE);
        } else {
            fragmentView.findViewById(R.id.LLUpdateProfile).setVisibility(View.GONE);
        }

        fragmentView.findViewById(R.id.txtUpdateProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //=======================Home User Profile part ==================//
        rlHomeUserProfileStick = (RelativeLayout) fragmentView.findViewById(R.id.RL_profile_Details);
        cvHomeUserProfileStick = (CardView) fragmentView.findViewById(R.id.cvDashProfileDetails);
        cvHomeUserProfileStick.setVisibility(View.GONE);

        // The dashboard pager hosts two fragments through getChildFragmentManager, because they
        // are nested inside this fragment. notifyDataSetChanged lets the pager pick up pages added
        // after setAdapter, and the tab layout is bound to it as a page indicator.
        ViewPager viewPager = (ViewPager) fragmentView.findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        viewPagerAdapter.addFragment(new HomeDashboardFragment1());
        viewPagerAdapter.addFragment(new HomeDashboardFragment2());

        viewPagerAdapter.notifyDataSetChanged();

        TabLayout tabLayout = (TabLayout) fragmentView.findViewById(R.id.tl_viewpagerIndicator);
        tabLayout.setupWithViewPager(viewPager, true);

    }

    /**
     * The result text is saved to a file through FileUtil and then broadcast as
     * ACTION_EVENT_DASHBOARD_NOTIFICATION. A null result sends nothing, and failures are only
     * printed.
     */
    private void sendSearchBroadcast(String searchedResult) {
        if (searchedResult != null) {
            try {
                FileUtil.mCreateAndSaveFile(context,searchedResult);

                Intent searchIntent = new Intent("ACTION_EVENT_DASHBOARD_NOTIFICATION");
                searchIntent.putExtra(ExIntentKeys.INTENT_DATA1, searchedResult);
                LocalBroadcastManager.getInstance(context).sendBroadcast(searchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Receivers get the page number as a string extra named "pageNo", the same form this fragment
     * reads from its own post-load event.
     */
    private void sendMemoryMessage(String pageNo) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-memory-post-list-refresh");
        intent.putExtra("pageNo", pageNo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Spreading a post that is itself a spread targets its parent. A share status of "0" marks an
     * original, whose own id is used; otherwise getSharedParentId is sent. The reply, tagged
     * API_TAG_POST_SPREAD, refetches the wall.
     */
    private void postShareApi(FeedsModel feedsModel, int liker_pos, String sSayText) {
        if (CheckInternet.isNetwork(getActivity())) {
            myDialog.ShowProgressDialog(true);
            String sPostIdGoingtoShare;
            if (feedsModel.getShareStatus().equalsIgnoreCase("0")) {
                sPostIdGoingtoShare = feedsModel.getPostId();
            } else {
                sPostIdGoingtoShare = feedsModel.getSharedParentId();
            }

            UserRequestApi.requestPostSpreadWithSay(context, sPostIdGoingtoShare, sSayText, false, UserRequestApi.API_TAG_POST_SPREAD, responceLisnter);
        } else {
            ExToast.custSnackbar(context, getResources().getString(R.string.internet_error_time_out_text));
        }
    }

    /**
     * Only an empty wall gets the suggested-friends fragment, added into
     * frame_home_suggested_friend with the "top" argument; a non-empty wall just shows the feed.
     * Each call adds a new fragment instance.
     */
    private void setupSuggestedFriend() {
        if (feedsList.size() == 0) {
            CV_missing.setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.LL_feeds).setVisibility(View.GONE);

            FragmentManager fmgmr = getFragmentManager();
            FragmentTransaction transaction = fmgmr.beginTransaction();
            Fragment fr = new SuggestedFriendsFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ExIntentKeys.INTENT_DATA1, "top");
            fr.setArguments(bundle);
            transaction.add(R.id.frame_home_suggested_friend, fr);
            transaction.commit();

        } else {
            CV_missing.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.LL_feeds).setVisibility(View.VISIBLE);
        }
    }

    private void initSuggestedFrd() {
        userApiModel = new UserApiModel();
        mUserList = new ArrayList<>();
        templist = new ArrayList<>();
    }

    /**
     * Requests the suggested-friend list with the token and private key taken from BaseActivity's
     * static fields. The lists are reset first, so the reply fills fresh ones.
     */
    private void apiCallForSuggestedFriend(int mPageNo) {
        initSuggestedFrd();
        if (CheckInternet.isNetwork(context)) {
            ArrayList<RequestModel> paramsList = new ArrayList<RequestModel>();
            paramsList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            paramsList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));

            vollyRequests.MakeStrRequest(ExApiUrls.Api_suggestedFriendList_TAG, ExApiUrls.Api_suggestedFriendList_URL, paramsList, responceLisnter, CameraActivity.HeaderKey);
        } else {
            ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
        }
    }

    //==========Twitter And facebook Share=========================//

    // ================Facebook share ====================//
    public LoginManager fbLoginManager;

    private int progressStatus = 0;
    private Handler handler = new Handler();

    /**
     * Starts a fresh Facebook login for the spread flow. Any current login is dropped, and a new
     * callback manager is created and registered before the login begins. onActivityResult
     * forwards results to that manager so the callback can fire. The "publish_actions" permission
     * is requested.
     */
    private void facebookLoginForSpread() {

        LoginManager.getInstance().logOut();
        fbLoginManager = LoginManager.getInstance();
        mFbCallbackManager = CallbackManager.Factory.create();
        fbLoginCallback();

        fbLoginManager.logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
    }

    private String id = "";
    private String pict = "";

    private void fbLoginCallback() {
        // On success, a Graph "me" request asks for id, name, email, gender and birthday. The name
        // and a picture URL built from the id are saved to the session before the share continues
        // with the saved post; a missing id leaves the id part of that URL empty. Cancel and error
        // clear the saved name and picture.
        fbLoginManager.registerCallback(mFbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Profile profile = Profile.getCurrentProfile();
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_name, object.optString("name"));
                                try {
                                    id = object.getString("id");

                                } catch (JSONException e1) {
                                    id = "";
                                    e1.printStackTrace();
                                }

                                try {
                                    URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?type=large");
                                    pict = String.valueOf(profile_pic);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    pict = "";
                                }
                                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_pic, pict);
                                try {
                                    MyLog.ShowLog("onCompleted", object.getString("name"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SocialShareProcessData.processWallSpreadDataForSocialShare(getActivity(), HomeFragmentFinal.this, mySession, SPREAD_TYPE, spread_pos, mRecyclerView, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responceLisnter);


                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_name, "");
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_pic, "");
                myDialog.CancelProgressDialog();
                System.out.println("onCancel");
                myDialog.CancelProgressDialog();

            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("onError");

                myDialog.CancelProgressDialog();
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_name, "");
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_facebook_user_pic, "");

            }
        });
    }

    /**
     * Single reply handler for every request this screen sends; the TAG string picks the branch.
     * hideProgressBar runs first for every reply.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String TAG) {
            hideProgressBar();
            // Screenshot upload reply for a social share. The "data" field is a JSON string,
            // parsed again for the file path and title. The card at spread_pos supplies the
            // creator name as the description, SocialJson stores the share payload, and the
            // platform in SPREAD_TYPE is opened. A false status or any exception clears the stored
            // screenshot instead.
            if (TAG.equalsIgnoreCase(ExApiUrls.Social_Explurgin_Screenshot)) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    if (resObj.optBoolean(ExApiKeys.Key_status)) {
                        String mString = resObj.optString("data");
                        JSONObject mObj = new JSONObject(mString);
                        String media_FilePath = mObj.optString("Media_FilePath");
                        String media_ID = mObj.optString("Media_ID");
                        String mediaTitle = mObj.optString("Title");
                        String media_description = mObj.optString("Description");

                        CardView cardView = (CardView) mRecyclerView.getLayoutManager().findViewByPosition(spread_pos);
                        TextView txt = (TextView) cardView.findViewById(R.id.TXT_createdName);
                        _social_param_mContent_Link_desc = txt.getText().toString();

                        SocialJson.SocialScreenshot(mySession, spreadFeedsModel.getPostText(), mediaTitle, _social_param_mContent_Link_desc, media_FilePath);

                        myDialog.CancelProgressDialog();
                        if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                            SocialShare.facebookshare(getActivity(), mySession);
                        } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                            SocialShare.twittershare(getActivity(), mySession);
                        }
                        SPREAD_TYPE = "";
                    } else {
                        myDialog.CancelProgressDialog();
                        mySession.SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                    }
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                    mySession.SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                }
            } else if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_POST_HOME_LIST)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject resObj = new JSONObject(response);
                    if (resObj.optBoolean(ExApiKeys.Key_status)) {
                        JSONArray mArrays = new JSONArray(resObj.optString(ExApiKeys.Data));
                        if (mArrays.length() == 0) {
                            mySwipeRefreshLayout.setRefreshing(false);
                            pageHome = pageHome > 1 ? --pageHome : 1;
                            noPost = true;
                            hideRecyclerViewLoader();
                            try {
                                FragmentManager fm = getFragmentManager();
                                Fragment fragment = (Fragment) fm.findFragmentById(R.id.suggestedFragment);
                                if (fragment != null) {
                                    fm.beginTransaction().remove(fragment).commit();
                                }
                            } catch (Exception ex) {

                            }
                            lacalPage = 1;
                            feedsList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                            if (pageHome == 1)
                                setupSuggestedFriend();
                            else
                                apiCallForSuggestedFriend(1);
                        } else {
                            // A non-empty page is stored, not shown, here. After a swipe refresh
                            // the local post and image tables are wiped first; then
                            // MainPostService gets the raw response, and the list is rebuilt when
                            // the post-load broadcast arrives.
                            if (isSwipeRefresh) {
                                db.deleteHomeData();
                                db.deleteAllImage();
                                StaticMethods.freeMemory();
                                isSwipeRefresh = false;
                            }
                            try {
                                FragmentManager fm = getFragmentManager();
                                Fragment fragment = (Fragment) fm.findFragmentById(R.id.suggestedFragment);
                                if (fragment != null) {
                                    fm.beginTransaction().remove(fragment).commit();
                                }
                            } catch (Exception ex) {

                            }
                            Intent intent = new Intent(getContext(), MainPostService.class);
                            intent.putExtra("response", response);
                            getActivity().startService(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideRecyclerViewLoader();
                }
            } else if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_POST_DETAIL)) {
                myDialog.CancelProgressDialog();
                JsonParserUtil.parsePostResponseForEdit(context, response, db);
            } else if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_POST_DELETE)) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    myDialog.CancelProgressDialog();
                    ExToast.showToast(context, resObj.optString(ExApiKeys.Message));
                    if (resObj.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject dataObject = new JSONObject(resObj.optJSONObject(ExApiKeys.Data) + "");
                        String postId = dataObject.optString(ExApiKeys.Post_ID);
                        String position = dataObject.optString(ExApiKeys.Post_Position);

                        db.deleteOnePostFromLocal(postId);
                        if (SELECTED_USER_POSITION >= 0 && SELECTED_USER_POSITION < feedsList.size()) {
                            feedsList.remove(SELECTED_USER_POSITION);
                            mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null)
                        alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (TAG.equalsIgnoreCase(ExApiUrls.Api_dashboardNotice_TAG)) {
                myDialog.CancelProgressDialog();
                sendSearchBroadcast(response.toString());
            } else if (TAG.equalsIgnoreCase(ExApiUrls.Api_suggestedFriendList_TAG)) {
                myDialog.CancelProgressDialog();
                try {
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                    if (userApiModel.getStatus()) {
                        templist = userApiModel.getUserModelsList();
                        if (templist.size() == 0) {
                            pageHome--;
                        } else {
                            mUserList.addAll(templist);
                            templist.clear();
                            showSuggestedFrdRecyclerViewLoader();
                            mRecycaleAdapter.notifyDataSetChanged();
                        }
                    } else if (!userApiModel.getStatus()) {
                        pageHome--;
                        myDialog.CancelProgressDialog();
                        myDialog.CancelProgressDialog();
                    } else {
                        myDialog.CancelProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_POST_SPREAD)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject resObj = new JSONObject(response);
                    ExToast.showToast(context, resObj.optString(ExApiKeys.Message));
                    if (resObj.optBoolean(ExApiKeys.Key_status)) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (CheckInternet.isNetwork(context)) {
                                    pageHome = 1; //reset here.
                                    db.deleteHomeData();
                                    db.deleteAllImage();
                                    postHomeApi(pageHome);
                                } else {
                                    ExToast.custSnackbar(context, getResources().getString(R.string.alert_no_connection), fragmentView);
                                }
                            }
                        }, 100);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_POST_HIDE)) {

                // On success the hide reply only shows the server message in a snackbar; the row
                // was already hidden when the action was confirmed.
                try {
                    JSONObject resObj = new JSONObject(response);
                    JSONObject newObj = new JSONObject(response);
                    if (newObj.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.snackBarWithOk(context, newObj.optString(ExApiKeys.Message), fragmentView, new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean confirmed) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null)
                        alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (TAG.equalsIgnoreCase(ExApiUrls.Api_reportPost_TAG)) {

                // Report replies are handled the same way as hide replies: a snackbar with the
                // server message on success.
                try {
                    JSONObject resObj = new JSONObject(response);
                    JSONObject newObj = new JSONObject(response);
                    if (newObj.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.snackBarWithOk(context, newObj.optString(ExApiKeys.Message), fragmentView, new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean confirmed) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null)
                        alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_POST_UNTAG_USER)) {
                // The untag reply updates the row saved in SELECTED_USER_POSITION with the tagged
                // names the server returns. A false status shows its message through the debug
                // toast only.
                try {
                    JSONObject untaggedUserJSONObj = new JSONObject(response);
                    if (untaggedUserJSONObj.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject dataObj = untaggedUserJSONObj.optJSONObject(ExApiKeys.Data);
                        String sTagUserName = dataObj.optString(ExApiKeys.Tagged_User_Name);
                        refreshUntaggedDataInLocally(feedsList.get(SELECTED_USER_POSITION).getPostId(), SELECTED_USER_POSITION, sTagUserName);
                    } else {
                        ExToast.showToastDebug(context, untaggedUserJSONObj.optString(ExApiKeys.Message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null)
                        alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (TAG.equalsIgnoreCase(UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                // The bucket reply does not change any data, since the add or remove was already
                // applied locally when tapped. It redraws the list and shows the server message.
                try {
                    JSONObject resObj = new JSONObject(response);

                    mRecycaleAdapter.notifyDataSetChanged();
                    MyLog.ShowDebuggerLog(TAG, response + "");

                    ExToast.custSnackbar(context, resObj.optString(ExApiKeys.Message), fragmentView);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null)
                        alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_WALL_SEARCH)) {
                // Wall search reply: the progress views and loader stop, and onSearchedText
                // records what was searched. Results replace the whole feed. With none, the
                // no-result label appears; 2 s later it slides up by its own height and is reset
                // 80 ms after the animation ends, the feed is emptied, and the server message is
                // toasted.
                pb_search.setVisibility(View.GONE);
                mySwipeRefreshLayout.setRefreshing(false);
                myDialog.CancelProgressDialog();
                hideRecyclerViewLoader();

                onSearchedText = searchedText;

                tempList.clear();
                tempList = JsonParserUtil.parseLorreniaResponse(context, response);
                if (tempList.size() > 0) {

                    lblSearchResult.setVisibility(View.GONE);
                    feedsList.clear();
                    feedsList.addAll(tempList);
                    mRecycaleAdapter.notifyDataSetChanged();
                } else {
                    showListSearchResultLable(0, searchedText);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int bottomPadding = ((LinearLayout.LayoutParams) lblSearchResult.getLayoutParams()).bottomMargin;
                            lblSearchResult.animate()
                                    .translationY(-lblSearchResult.getHeight())
                                    .setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                                     @Override
                                                     public void onAnimationEnd(Animator animation) {
                                                         super.onAnimationEnd(animation);
                                                         new Handler().postDelayed(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 lblSearchResult.setVisibility(View.GONE);
                                                                 lblSearchResult.setText("");
                                                                 lblSearchResult.setTranslationY(0);
                                                             }
                                                         }, 80);

                                                     }
                                                 }
                                    );
                            feedsList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();

                            try {
                                JSONObject resObj = new JSONObject(response);
                                Toast.makeText(getActivity(), resObj.optString("message"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                }
            }
        }

        @Override
        public void getResponseError(String error_code, String TAG) {
            // Every failed request stops the spinner, the dialog and the loader row. Only
            // wall-search and home-list failures go on to the network error display.
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            hideRecyclerViewLoader();
            MyLog.ShowELog(TAG, "Error  " + TAG + " " + error_code);

            if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_WALL_SEARCH)) {
                if (pb_search != null && pb_search.getVisibility() == View.VISIBLE) {
                    pb_search.setVisibility(View.GONE);
                }
                showNetworkError(error_code, TAG);
            }
            if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_POST_HOME_LIST)) {
                showNetworkError(error_code, TAG);
            }
        }
    };

    /**
     * Opens the spread sheet for one post. The post and row are stored in spreadFeedsModel and
     * spread_pos, because the Facebook, Twitter and media-download steps finish in callbacks after
     * the sheet is gone.
     */
    public void showBottomSheetDialogSay(final Context context, final int mPosition, boolean mFlag) {
        spreadFeedsModel = feedsList.get(mPosition);
        spread_pos = mPosition;
        View view = getLayoutInflater().inflate(R.layout.frame_bottomsheet_edit_say, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        llSayButton = (LinearLayout) view.findViewById(R.id.ll_edit_say_button);
        llSayBox = (LinearLayout) view.findViewById(R.id.ll_edit_say);
        editSayText = (EditText) view.findViewById(R.id.edit_bs_say_text);

        ((TextView) view.findViewById(R.id.bsSayTest)).setText(getResources().getString(R.string.say_and_spread));
        ((TextView) view.findViewById(R.id.bsEditSayUpdate)).setText("Spread");
        ((ImageView) view.findViewById(R.id.imgBsSpread)).setVisibility(View.GONE);
        llSayButton.setVisibility(View.VISIBLE);
        llSayBox.setVisibility(View.GONE);

        TextView spreadFacebook = (TextView) view.findViewById(R.id.bsSpreadFacebook);
        TextView spreadTwitter = (TextView) view.findViewById(R.id.bsSpreadTwitter);

        spreadFacebook.setVisibility(View.VISIBLE);
        spreadTwitter.setVisibility(View.VISIBLE);
        // Facebook needs a current access token. Without one, a login starts first and its
        // callback continues the share; otherwise SocialShareProcessData is called at once.
        spreadFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
                bottomSheetDialog.dismiss();
                if (AccessToken.getCurrentAccessToken() == null) {
                    facebookLoginForSpread();
                } else {
                    SocialShareProcessData.processWallSpreadDataForSocialShare(getActivity(), HomeFragmentFinal.this, mySession, SPREAD_TYPE, spread_pos, mRecyclerView, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responceLisnter);
                }
            }
        });
        spreadTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SPREAD_TYPE = SPREAD_TYPE_TWITTER;
                bottomSheetDialog.dismiss();
                if (TwitterCore.getInstance().getSessionManager().getActiveSession() == null) {
                    // Without an active Twitter session, the layout's login button is clicked in
                    // code. Its result reaches the callback set in initListener through
                    // onActivityResult, and that callback continues the share.
                    buttonTwitterLogin.performClick();
                } else {
                    SocialShareProcessData.processWallSpreadDataForSocialShare(getActivity(), HomeFragmentFinal.this, mySession, SPREAD_TYPE, spread_pos, mRecyclerView, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responceLisnter);
                }
            }
        });


        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Spreading with a say opens the spread screen with
                // INTENT_REQUEST_LORRENIA_SPREAD_CODE and the false flag; the spread-edit path
                // from the overflow menu passes true.
                ActivityUtills.intentSpreadActivityWithModel(getActivity(), feedsList.get(mPosition), feedsList.get(mPosition).getPostId(), false, ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE);

            }
        });

        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithoutSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Spreading without a say sends an empty say text straight to postShareApi, after
                // the row is recorded for the reply.
                SELECTED_USER_POSITION = mPosition;
                postShareApi(feedsList.get(mPosition), mPosition, "");

            }
        });

        view.findViewById(R.id.bsDeleteSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });


        view.findViewById(R.id.imgBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        ((ImageView) view.findViewById(R.id.imgBsSpread)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The send icon posts the typed say text; an empty text goes through the same
                // call.
                String sSayText = editSayText.getText().toString().toString();
                if (sSayText == null || sSayText.length() <= 0) {
                    SELECTED_USER_POSITION = mPosition;
                    postShareApi(feedsList.get(mPosition), mPosition, sSayText);
                } else {
                    SELECTED_USER_POSITION = mPosition;
                    postShareApi(feedsList.get(mPosition), mPosition, sSayText);
                }
            }
        });

        editSayText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sSearchedText = editable.toString();
                // The clear icon is shown only while the say box holds at least one character.
                if (sSearchedText == null || sSearchedText.length() < 1) {
                    view.findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.img_say_text_clear).setVisibility(View.VISIBLE);
                }
            }
        });

        view.findViewById(R.id.img_say_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSayText.setText("");
                view.findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
            }
        });
    }


    /**
     * Chooses between the full-screen error panel and a snackbar. A timeout uses the time-out text
     * and takes over the screen only for the home list with nothing on it. Any other error code is
     * treated as no internet and takes over the screen whenever the list is empty.
     */
    private void showNetworkError(String error_code, String TAG) {
        //---------------Netwrok Timeout----------------//
        if (error_code.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
            if (TAG.equalsIgnoreCase(UserRequestApi.API_TAG_POST_HOME_LIST)) {
                if (feedsList == null || feedsList.size() == 0) {
                    fragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                    fragmentView.findViewById(R.id.ll_network_error).setVisibility(View.VISIBLE);
                    ((TextView) fragmentView.findViewById(R.id.network)).setText(getResources().getString(R.string.internet_error_time_out_text));
                } else {
                    ExToast.snackbarNetworkError(context, context.getResources().getString(R.string.internet_error_time_out_text), fragmentView);
                }
            } else {
                ExToast.snackbarNetworkError(context, context.getResources().getString(R.string.internet_error_time_out_text), fragmentView);
            }
        } else {
            //No Internet error.
            if (feedsList == null || feedsList.size() == 0) {
                fragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.ll_network_error).setVisibility(View.VISIBLE);
                ((TextView) fragmentView.findViewById(R.id.network)).setText(getResources().getString(R.string.internet_error_text));

            } else {
                ExToast.snackbarNetworkError(context, context.getResources().getString(R.string.internet_error_text), fragmentView);
            }

        }
    }

    //----------------Home search bar----------------//
    private Handler mHandler = new Handler();
    /**
     * Separate handler for the post-view engagement delay used by the scroll listener.
     */
    private Handler mEngagementHandler = new Handler();
    /**
     * From two characters on, typing starts a debounced search; a single character only enables
     * the tabs.
     */
    public static int mSearchTextStartMinLength = 2;


    /**
     * Wires the wall-search bar. The box rejects emoji input through EmojiExcludeFilter, shows its
     * cursor once touched, searches as the user types, and can be cleared or cancelled. The method
     * ends by building the search-type tabs.
     */
    private void inimToolbarSearch() {
        lblSearchResult = fragmentView.findViewById(R.id.lblSearchResult1234);
        pb_search = fragmentView.findViewById(R.id.pb_search);
        ET_FL_search = (EditText) fragmentView.findViewById(R.id.editSearchKey);
        ET_FL_search.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        ET_FL_search.setCursorVisible(false);
        ET_FL_search.setFocusableInTouchMode(true);
        imgSearchTextClear = fragmentView.findViewById(R.id.img_search_text_clear);
        ET_FL_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ET_FL_search.setFocusable(true);
                ET_FL_search.setCursorVisible(true);
            }
        });
        ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ET_FL_search.setCursorVisible(true);
                return false;
            }
        });

        fragmentView.findViewById(R.id.txt_search_cancel).setVisibility(View.VISIBLE);

        // Cancel hides the search bar and empties the list at once. Then, 200 ms later, it hides
        // the keyboard and refills the list from the database with the current lacalPage.
        fragmentView.findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.setVisibility(View.VISIBLE);
                showSearchBar(false);
                feedsList.clear();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.hideKeyboard(context);
                        feedsList.addAll(db.getPostAllData(lacalPage));
                        mRecycaleAdapter.notifyDataSetChanged();
                    }
                }, 200);

            }
        });
        ET_FL_search.setHint(getResources().getString(R.string.text_find_your_wall));

        ET_FL_search.setCursorVisible(true);
        // Setting a second click listener replaces the earlier one, so a click on the box now does
        // nothing by itself; the touch listener above still turns the cursor on.
        ET_FL_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ET_FL_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int txtLenghts = charSequence.length();
                searchedText = charSequence.toString().trim();

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int txtLenghts = editable.length();
                // Text that only returns to the last searched words, compared without case, does
                // nothing. Otherwise any text shows the clear icon and enables the tabs, while an
                // empty box disables them, and both reset the tab to the first. Two or more
                // characters start a debounced search from page 1, and an empty box cancels a
                // pending one.
                if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchedText)) {
                } else {
                    if (txtLenghts >= 1) {
                        imgSearchTextClear.setVisibility(View.VISIBLE);
                        setTabSelection(0);
                        tabIsEnable(true);
                    } else {
                        imgSearchTextClear.setVisibility(View.GONE);
                        setTabSelection(0);
                        tabIsEnable(false);
                    }
                    if (txtLenghts >= mSearchTextStartMinLength) {
                        searchPageNo = 1;
                        searchUserByKeyHandler(searchedText.trim(), searchPageNo, wallSearchType);
                    } else if (txtLenghts == 0) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });

        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also forgets both search texts, so the same words can be searched
                // again, and it cancels any pending debounced search.
                ET_FL_search.setText("");

                searchedText = "";
                onSearchedText = "";
                mHandler.removeCallbacksAndMessages(null);
                pb_search.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                lblSearchResult.setVisibility(View.GONE);
                setTabSelection(0);
            }
        });


        ET_FL_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Pressing Enter hides the keyboard. Returning false leaves the normal
                // editor-action handling in place.
                ET_FL_search.setCursorVisible(false);
                int a = ET_FL_search.getText().toString() != null ? ET_FL_search.getText().toString().length() : 0;
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(ET_FL_search.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if ((event != null) && (event.getKeyCode() == 67)) {
                    //backspace
                }
                return false;
            }
        });

        initTabRecyclerView();
    }

    /**
     * The selection happens after a 100 ms delay. Selecting a different tab triggers
     * onTabSelected, which searches again only when text is present.
     */
    private void setTabSelection(int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.getTabAt(position).select();
            }
        }, 100);
    }

    //================================Home serch===============//

    public void showBottomSheetHomeSearch() {
        // Home search menu, built from a fresh bottom-sheet layout each time it opens.
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_home_search, null);
        bottomSheetDialogHomeSearch = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialogHomeSearch.setContentView(view);
        bottomSheetDialogHomeSearch.show();

        // The first option, which opens the wall search bar, is greyed out and disabled when there
        // is nothing to search: no posts, or only the suggested-friends row.
        if (feedsList == null || feedsList.size() == 0 || (feedsList.size() == 1 && feedsList.get(0).getIsShowSuggestedFriend())) {
            ((TextViewFont) view.findViewById(R.id.lblBsBtn1)).setTextColor(context.getResources().getColor(R.color.black_text_xxxx));
            ((RelativeLayout) view.findViewById(R.id.llBsBtn1)).setEnabled(false);
        } else {
            ((TextViewFont) view.findViewById(R.id.lblBsBtn1)).setTextColor(context.getResources().getColor(R.color.blue_button_color_x));
            ((RelativeLayout) view.findViewById(R.id.llBsBtn1)).setEnabled(true);
        }

        view.findViewById(R.id.llBsBtn1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogHomeSearch.dismiss();
                showSearchBar(true);
            }
        });

        view.findViewById(R.id.llBsBtn2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogHomeSearch.dismiss();
                ActivityUtills.getInstance().homeSearchPopulerLorreniaActivity(context, ExPublicEnumVar.ScreenType.home.toString(), getResources().getString(R.string.popular_explurgers));
            }
        });

        view.findViewById(R.id.llBsBtn3).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialogHomeSearch.dismiss();
                ActivityUtills.getInstance().findUserActivity(context, ExPublicEnumVar.findUserTab.Following.toString());
            }
        });
        view.findViewById(R.id.llBsBtn4).setVisibility(View.VISIBLE);
        view.findViewById(R.id.llBsBtn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bucket list opens only once HomeSlideActivity reports location permission
                // granted; the sheet is then closed 180 ms later, together with the launch. The
                // host activity must be a HomeSlideActivity for this cast.
                boolean isLocationEnable = ((HomeSlideActivity) getActivity()).requestPermissionForLocation(context);
                if (isLocationEnable) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomSheetDialogHomeSearch.dismiss();
                            Intent mIntent = new Intent(context, UserBucketListActivity.class);
                            startActivity(mIntent);
                        }
                    }, 180);
                }
            }
        });
        view.findViewById(R.id.btnBsCancel).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogHomeSearch.dismiss();
            }
        });
    }

    //----------------------Wall search view----------------------------------//

    private TextView lblSearchResult;

    public boolean isSuggestedFriendShowing = false, isSearchTabActive = false;
    /**
     * Opening the bar grows the toolbar to 110 dp, removes the list's top margin, focuses the box
     * and shows the keyboard after 200 ms. Closing shrinks the toolbar to 45 dp and clears the
     * text, which runs the text watcher with an empty box.
     */
    private void showSearchBar(boolean mVisiblity){
        isSearchTabActive = mVisiblity;
        if(isSearchTabActive){
            fragmentView.findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.rl_searchTab).setVisibility(View.VISIBLE);

            //------------------toolbar height resize------------//
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.height = CommonMethods.convertDpToPx(110);
            mToolbar.setLayoutParams(layoutParams);
            //------------------swipe to refresh top gap------------//

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mySwipeRefreshLayout.getLayoutParams();
            layoutParams1.setMargins(0, 0, 0, 0);
            mySwipeRefreshLayout.setLayoutParams(layoutParams1);

            ET_FL_search.setCursorVisible(true);
            ET_FL_search.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(context);
                }
            },200);

        }else {
            //------------------toolbar height resize------------//
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.height = CommonMethods.convertDpToPx(45);
            mToolbar.setLayoutParams(layoutParams);
            //------------------swipe to refresh top gap------------//

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mySwipeRefreshLayout.getLayoutParams();
            layoutParams1.setMargins(0, -CommonMethods.convertDpToPx(0), 0, 0);
            mySwipeRefreshLayout.setLayoutParams(layoutParams1);

            ET_FL_search.setText("");
        }
    }


    // Debounces the wall search: each key stroke restarts a 600 ms delay before the request is made.
    private void searchUserByKeyHandler(String searchedText, final int pageNo, final int searchType) {
        // Each call cancels the pending search, so only the last text typed within 600 ms is sent.
        // The scroll listener's engagement delay uses its own handler, so the two do not cancel
        // each other.
        mHandler.removeCallbacksAndMessages(null);
        final String sSearchedText = searchedText;
        final int pSearchPageNo = pageNo;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestWallSearch(sSearchedText, pSearchPageNo, searchType);
            }
        }, 600);
    }

    /**
     * Blank text sends nothing. Offline, an error dialog is shown, and the loader row and refresh
     * spinner are cleared, so paging and pull-to-refresh can start again later.
     */
    private void requestWallSearch(String searchText, int pageNo, int search_type) {
        if (CheckInternet.isNetwork(context)) {
            if (searchText.trim().length() > 0) {
                UserRequestApi.getInstance().requestWallLorreniaSearch(context, searchText, 1, search_type, UserRequestApi.API_TAG_WALL_SEARCH, responceLisnter);

            }
        } else {
            ExToast.alertInternetErrorDialog(context, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean confirmed) {
                }
            });
            hideRecyclerViewLoader();
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    //----------------------Dashboard Tab------------------------------//

    public RecyclerViewTabAdapter mRecycaleTabAdapter;
    public RecyclerView mTabRecyclerView;
    public List<String> mTabItemList;
    public TabLayout mTabLayout;
    public int iTabSelection = 0, wallSearchType = 1;
    /**
     * Builds the search-type controls. The four labels go into a four-column grid; the horizontal
     * linear manager created first is replaced at once. Tapping a label or selecting a tab sets
     * wallSearchType to the position plus one, so the first gives type 1 and the fourth type 4,
     * then resets to page 1 and runs the debounced search.
     */
    private void initTabRecyclerView() {
        mTabItemList = new ArrayList<>();
        mTabItemList.add("All");
        mTabItemList.add("Fellow");
        mTabItemList.add("Places");
        mTabItemList.add("#Tags");

        mTabRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerViewTab);
        mTabRecyclerView.setNestedScrollingEnabled(true);
        mTabRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        mTabRecyclerView.setLayoutManager(layoutManager);
        mRecycaleTabAdapter = new RecyclerViewTabAdapter(mTabItemList, context);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mTabRecyclerView.setItemAnimator(itemAnimator);
        mTabRecyclerView.setAdapter(mRecycaleTabAdapter);

        mRecycaleTabAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int mposition, View view) {
                // A tap with no search text does nothing.
                if (searchedText == null || searchedText.equals("")) {
                    return;
                }
                List<String> tempList = mRecycaleTabAdapter.mFilteredList;
                if (tempList != null && mposition >= 0 && tempList.size() > mposition) {
                    // wallSearchType is taken from the clicked position.
                    wallSearchType = mposition + 1;
                    searchPageNo = 1;
                    // The old results are cleared right away, and a progress dialog covers the
                    // wait for the new type's results.
                    feedsList.clear();
                    mRecycaleAdapter.notifyDataSetChanged();
                    iTabSelection = mposition;
                    myDialog.ShowProgressDialog(true);
                    searchUserByKeyHandler(searchedText, searchPageNo, wallSearchType);
                }
            }
        });
        mTabLayout = (TabLayout) fragmentView.findViewById(R.id.tab_layout);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                searchedText = ET_FL_search.getText().toString();
                // Reselecting the current position, an empty box or no connection does not search;
                // without a connection, an error dialog appears instead.
                if (iTabSelection != tab.getPosition()) {
                    if (searchedText != null && searchedText.length() != 0) {
                        if (CheckInternet.isConnectedNetwork(context)) {
                            iTabSelection = tab.getPosition();
                            if (iTabSelection == 1) {
                                wallSearchType = iTabSelection + 1;
                                searchPageNo = 1;
                                myDialog.ShowProgressDialog(true);
                                searchUserByKeyHandler(searchedText, searchPageNo, wallSearchType);
                            } else {
                                wallSearchType = iTabSelection + 1;
                                searchPageNo = 1;
                                myDialog.ShowProgressDialog(true);
                                searchUserByKeyHandler(searchedText, searchPageNo, wallSearchType);

                            }
                        } else {
                            ExToast.alertInternetErrorDialog(context, new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean confirmed) {
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The tab views sit inside the TabLayout's first child, the tab strip. Each tab's clickability
     * follows isEnabled, while the strip itself is always set disabled.
     */
    private void tabIsEnable(boolean isEnabled) {
        LinearLayout tabStrip = ((LinearLayout) mTabLayout.getChildAt(0));
        tabStrip.setEnabled(false);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(isEnabled);
        }
    }

    /**
     * Shows the no-result label, with its text built by CommonMethods.recyclerViewSearchResult
     * from the searched words.
     */
    private void showListSearchResultLable(int count, String sSearchedText) {
        lblSearchResult.setVisibility(View.VISIBLE);
        CommonMethods.recyclerViewSearchResult(lblSearchResult, "", sSearchedText);
    }


    //---------------Load content animation-------------//

    private void initContentPlaceholderAnimation() {
        // Must run before showContentPlaceholderAnimation, which uses the shimmer container found
        // here.
        mShimmerViewContainer = fragmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * The placeholder layout and its shimmer are shown and started together while the first page
     * loads, and hidden and stopped together when the post-load event arrives.
     */
    private void showContentPlaceholderAnimation(boolean isPageLoading) {
        if (isPageLoading) {
            fragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            fragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three kinds of results arrive here. A successful spread resets paging, scrolls to the
        // top and, 500 ms later, wipes the cached posts and images and fetches page 1. A
        // successful media download parses the "pathArray" JSON, stores it as the share payload
        // and opens the chosen platform. Every other request code goes to the Facebook callback
        // manager and the Twitter login button, which need it to finish their logins.
        if (requestCode == ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (CheckInternet.isNetwork(context)) {
                    pageNo = 1; //reset here.
                    pageHome = 1;
                    scrollToPosition(0);
                    mySwipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            db.deleteAllImage();
                            db.deleteHomeData();
                            postHomeApi(pageNo);
                        }
                    }, 500);
                } else {
                    ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
                }

            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == Activity.RESULT_OK) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String pathArray = data.getStringExtra("pathArray");
                        try {
                            JSONArray media_meta = new JSONArray(pathArray);
                            SocialJson.SocialMedia(mySession, spreadFeedsModel.getPostText(), media_meta);

                            if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                                SocialShare.facebookshare(getActivity(), mySession);
                            } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                                SocialShare.twittershare(getActivity(), mySession);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, 100);
            }
        } else {
            if (mFbCallbackManager != null) {
                mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if (buttonTwitterLogin != null) {
                buttonTwitterLogin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //---------------------Media player works here-----------------------------------//
    public int mPlayPosition = -1, mPlayPositionH = -1;
    /**
     * Stops whatever video the session says is playing: exoPlayerPlayPositionV is the row and
     * exoPlayerPlayPositionH the media page inside it. For V 3 and H 1, row 3's second media item
     * is checked for a name ending in "mp4". Then, 200 ms later, that page's player is paused, its
     * container emptied and hidden, and the placeholder shown again. An out-of-range position in
     * the check throws into the ignored catch, and the delayed part acts only when the row and
     * page views are found.
     */
    private void stopExoPlayerVideo(){
        try {
            mPlayPosition = ApplicationClass.getSession().readPrefParameterByInt(SessionKeys.exoPlayerPlayPositionV);
            mPlayPositionH = ApplicationClass.getSession().readPrefParameterByInt(SessionKeys.exoPlayerPlayPositionH);

            // the playing post and media positions are read from the session
            if(mPlayPosition >= 0 && feedsList.get(mPlayPosition).getMediaFile().get(mPlayPositionH).getName().endsWith("mp4")){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = mRecyclerView.getLayoutManager().findViewByPosition(mPlayPosition);
                        if(view != null){
                            ViewPager viewPager = (ViewPager) view.findViewById(R.id.VP_feeds);
                            View itemView = viewPager.getChildAt(mPlayPositionH);
                            if(itemView != null){
                                FrameLayout frameVideoContainer = (FrameLayout) itemView.findViewById(R.id.frameVideoContainer);
                                FrameLayout frameVideoViewPlaceHolder = (FrameLayout) itemView.findViewById(R.id.frameVideoViewPlaceHolder);
                                PlayerView exoPlayerView = (PlayerView) frameVideoContainer.findViewById(R.id.frameVideoFullScreenPlayer);

                                if(exoPlayerView != null && exoPlayerView.getPlayer() !=null) {
                                    exoPlayerView.getPlayer().setPlayWhenReady(false);
                                    frameVideoContainer.removeAllViews();
                                    frameVideoContainer.setVisibility(View.GONE);
                                    frameVideoViewPlaceHolder.setVisibility(View.VISIBLE);
                                }else{
                                    frameVideoContainer.removeAllViews();
                                    frameVideoContainer.setVisibility(View.GONE);
                                    frameVideoViewPlaceHolder.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                },200);
            }
        }catch (Exception ignored){

        }
    }

    private void hideProgressBar(){

    }

    /**
     * Renders a post row to an image file off the main thread, then opens the wall info sheet with
     * that file. The file is written by CommonMethods.saveBitmapSpreadPost from the row view
     * passed in, using the outer fragment's context.
     */
    public class makeSpreadExplurged extends AsyncTask<Void, Void, File> {
        private final WeakReference<HomeFragmentFinal> mActRef;
        public String fileName;
        public HomeSlideActivity profileActivity = new HomeSlideActivity();
        public View llSpread;
        public FeedsModel mFeedsModel;

        public makeSpreadExplurged(HomeFragmentFinal context, FeedsModel feedsModel, String fName, View view) {
            mActRef = new WeakReference<>(context);
            fileName = fName + ".jpg";
            llSpread = view;
            mFeedsModel = feedsModel;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public File doInBackground(Void... voids) {
            File file = CommonMethods.saveBitmapSpreadPost(context, llSpread);
            if (file != null) {
                MyLog.ShowDebuggerLog("TAG", "Drawing saved to the gallery!" + file.getPath());
            } else {
                MyLog.ShowDebuggerLog("TAG", "Oops! Image could not be saved.");
            }
            return file;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            // The info sheet opens only when a file was written and still exists and the post has
            // an id; otherwise nothing is shown.
            if (file != null && file.exists()) {
                MyLog.ShowDebuggerLog("sFilePath", "sFilePath " + file);
                if (mFeedsModel != null && mFeedsModel.getPostId() != null) {
                    CommonMethods.bottomSheetFragmentWallInfo(context, getFragmentManager(), mFeedsModel, file.getPath());
                }
            }
        }
    }

    /**
     * Host contract checked in onAttach. It declares no methods, so implementing it is all the
     * host activity has to do.
     */
    public interface OnHomeFragmentListener {

    }

}
