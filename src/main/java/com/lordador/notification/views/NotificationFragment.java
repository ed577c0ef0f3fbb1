/*
 * Shows the user's notifications in category tabs and supports paging, swipe refresh, per-row
 * delete, "Read All" and "Clear All", and opening a screen per notification type on tap.
 * Categories come from a cached MasterData row read in onViewCreated or, failing that, from the
 * first page of the list API, which then caches them. Requests go out through notificationApi and
 * return to responseListener, which hands non-empty pages to NotifiationService and also fills the
 * list through parseNotificationList. The "custom-event-notification" broadcast later triggers
 * local database reads through getNotificationDataByCategory and refreshes the empty and error
 * states. The shared flags isApiCalling, isLoadingData, noPost, isSwipeRefresh and isItemDeleting,
 * together with pageHome, lacalPage and categoryType, keep the scroll listener, tab changes,
 * refresh paths and API replies from running over each other.
 */
package com.lordador.notification.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorrenia.bucketlist.UserBucketListActivity;
import com.lorrenia.bucketlistmod.PostBucketListActivity;
import com.lorrenia.businessmod.utils.SwitchAccountUtil;
import com.lorrenia.captainbadge.CaptainBadgeActivity;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.exploremod.activity.ExploreHotelsWebActivity;
import com.lorrenia.exploremod.activity.ExploreTabActivity;
import com.lorrenia.explurgercamera_module.dialogs.MediaAddDialog;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.models_module.notification.NotificationApiModel;
import com.lorrenia.models_module.notification.NotificationCategory;
import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.models_module.notification.NotificationSecureAccountData;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.models_module.rewards.RewardInfoBaseModel;
import com.lorrenia.monetisemod.apply.MonetizationActivity;
import com.lorrenia.networking.apis.NotificationApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.PushTypeUtil;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.trending_module.utils.ExTrendUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.internalads.AdsDetailsActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.NotifiationService;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.setting.PrivacySettingActivity;
import com.lordador.activitys.setting.VerifyAccountActivity;
import com.lordador.friends.FindUserSearchActivity;
import com.lordador.network.Volley.VollyError;
import com.lordador.notification.views.adapters.NotificationAdapter;
import com.lordador.notification.views.adapters.RecyclerItemTouchHelper;
import com.lordador.rewards.CountSummeryActivity;
import com.lordador.signup.secure.SecureSocialAccountUpdateActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that owns the notification list screen. It serves as the adapter row listener, the
 * toolbar click handler and the swipe-helper listener. Its lifecycle order matters: onCreateView
 * inflates the root, onViewCreated builds views, listeners and receivers, and onResume decides
 * whether to show cached rows or reload from the server.
 */
public class NotificationFragment extends Fragment implements RecycleListener, View.OnClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    //global variables
    private Activity mContext;
    /**
     * Root view inflated in onCreateView, in the dark or the normal layout. Nearly every view
     * lookup in the fragment goes through it, so it must be set before onViewCreated runs.
     */
    private View mFargmentView;
    private RecyclerView mRecyclerView;
    /**
     * Adapter for the list. setupRecyclerView creates a new one each time it runs, so a tab change
     * swaps the adapter as well as the list.
     */
    private NotificationAdapter mRecycaleAdapter;
    /**
     * Rows shown by the adapter. A null entry at the end marks the loading row added by
     * showRecyclerViewLoader. setupRecyclerView replaces this field with a new list, and code that
     * kept the old list keeps pointing at it.
     */
    private List<NotificationResponse> mNotificationList;
    /**
     * Scratch list for local database reads in onResume and in the broadcast handlers, and a
     * holding buffer during a theme switch. It stays null until setupRecyclerView first runs in
     * onViewCreated.
     */
    private List<NotificationResponse> tempList;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private MySession mySession;
    private TextView mEmptyList;
    TabLayout mTabLayout;

    Toolbar toolbar;
    private LinearLayout linContentUpdate;


    BottomSheetDialog bottomSheetDialog;
    ImageView img_toolbar_more;

    public MyDialog myDialog;
    /**
     * Page index for local database reads through getNotificationDataByCategory. Tab changes and
     * "Read All" reset it to 1. The "custom-event-notification" handler lowers it by one when a
     * read for a later page returns nothing, so a 3 with no rows becomes 2.
     */
    private int lacalPage = 1;
    /**
     * Page number sent to the list API. It starts at 1 and rises with scroll loading and the
     * bottom retry. Tab changes, refreshes and "Read All" reset it to 1. It drops by one when a
     * later page comes back empty, and also on a timeout or network error while paging.
     */
    private int pageHome = 1;

    /**
     * Set by refreshUI just before it requests page 1. On the next successful list reply the app
     * executor clears the local notification table once and resets the flag. The flag is also
     * passed to NotifiationService as INTENT_DATA2.
     */
    boolean isNeedToFlashDB = false;
    /**
     * When true and the server returns an empty page, the shown list is cleared as well as marked
     * finished. The list reply's finally block resets it to false, so it applies only to the
     * request that set it.
     */
    boolean isSwipeRefresh = false;
    /**
     * Single receiver for the four local broadcast actions. It is built in initReceivers,
     * registered in registerLocalBroadcast and unregistered in onDetach.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Category sent with every list request and local read, and used as the key in
     * tabCategoryListData. It is "0" until a tab is selected, so the first loads use that value.
     */
    public String categoryType = "0";
    /**
     * Index into notiCategoryData for the selected tab. It is used to check whether that category
     * shows the system banners.
     */
    public int mSelectedTabPosition = 0;

    /**
     * Plain factory with no arguments. The fragment reads no bundle, and all state is built in its
     * lifecycle methods.
     */
    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    /**
     * True while a list request is waiting for a reply. notificationApi checks it, the scroll
     * loader checks it before asking for the next page, and the network-retry path clears it to
     * force a new request.
     */
    boolean isApiCalling = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The dark and normal layouts are chosen once, at inflation. Both must hold the same view
        // IDs, because every later lookup uses the same IDs whichever layout was inflated.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFargmentView = inflater.inflate(R.layout.activity_notification_dm, container, false);
        } else {
            mFargmentView = inflater.inflate(R.layout.activity_notification, container, false);
        }

        // Session helper used later for the app-update JSON and for the "later" choice in the
        // update dialog.
        mySession = new MySession(getActivity());
        return mFargmentView;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before the init calls below, because they use it for the dialog,
        // network checks and broadcasts.
        mContext = getActivity();

        // The order matters. initView creates the list, dialog, toolbar and shimmer that the later
        // setup steps use. initReceivers must build the receiver before registerLocalBroadcast
        // registers it. setupScreenDNMode needs the toolbar button that setupToolbar looked up
        // inside initView.
        initView();
        setupNetworkErrorGif();
        initListener();
        initReceivers();
        registerLocalBroadcast();

        setupRecyclerView();
        setupScreenDNMode();

        // Loads the cached category list on a background thread, because database access is not
        // done on the main thread. Tabs are then built on the main thread through the post below.
        // A missing or empty row leaves the tabs to be built from the first list reply.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cache row is keyed by the notificationCategory master-data type, the
                    // same key the list reply uses when it saves category_data.
                    MasterData masterData = ExDbClient.getInstance(getActivity()).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.notificationCategory.toString());
                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                        ExLog.ShowELog("getNotificationCategoryFromDB", " Start...........");
                        if (masterData.getData() != null && masterData.getData().length() > 0) {
                            try {
                                JSONArray jsonArr = new JSONArray(masterData.getData());
                                List<NotificationCategory> cachedCategoryData = new ArrayList<>();
                                // Each array element must be an object with Category_Type,
                                // Category_Name and System_Update. optString gives "" for a
                                // missing key. A non-object element makes optJSONObject return
                                // null, and the exception below then drops the whole cache.
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    NotificationCategory model = new NotificationCategory();
                                    model.categoryType = jsonArr.optJSONObject(i).optString("Category_Type");
                                    model.categoryName = jsonArr.optJSONObject(i).optString("Category_Name");
                                    model.systemUpdate = jsonArr.optJSONObject(i).optString("System_Update");
                                    cachedCategoryData.add(model);
                                }
                                // Posting to the root view runs the tab setup on the main thread,
                                // where views may be changed.
                                mFargmentView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            TabLayout tabs = mFargmentView.findViewById(R.id.tabs_notification);
                                            // Tabs are built only if the layout still has none. If
                                            // the first list reply has already built them, the
                                            // cached copy is ignored. The list reply checks that
                                            // notiCategoryData is empty for the same reason, so
                                            // the tabs are not added twice.
                                            if (tabs.getTabCount() == 0) {
                                                notiCategoryData.clear();
                                                notiCategoryData.addAll(cachedCategoryData);
                                                initTabLayout();
                                            }
                                        } catch (Exception ex) {
                                            ExLog.ShowELog("getNotificationCategoryFromDB", " Exception " + ex.getMessage());
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                ExLog.ShowELog("getNotificationCategoryFromDB", " Exception " + ex.getMessage());
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });


    }

    /**
     * Becomes true when a page comes back shorter than perPageCount, or empty. While true, the
     * scroll listener asks for no more pages. Tab changes, refreshes and retries reset it.
     */
    boolean noPost = false;

    /**
     * Expected page size. It defaults to 30 and is overwritten from the reply's page count on each
     * successful list response. A page shorter than it sets noPost.
     */
    int perPageCount = 30;
    /**
     * Categories whose first page came back empty. Selecting such a tab shows the empty state
     * without calling the API. A swipe refresh clears the list so every category is asked again.
     */
    List<String> isNoDataAvailableCategoryList = new ArrayList<>();

    /**
     * Tab position i matches element i. Tab selection and the banner checks index this list by
     * position, so it must not be reordered after initTabLayout runs.
     */
    List<NotificationCategory> notiCategoryData = new ArrayList<>();

    /**
     * Adds one tab per category, with the name as its text and the type as its tag. Each tab gets
     * a custom TextView so font, color and weight can be set, and then one selection listener is
     * attached. The listener is added after the tabs, so TabLayout's automatic selection of the
     * first added tab does not reach it; the loop styles position 0 bold directly instead.
     */
    private void initTabLayout() {
        ExLog.ShowELog("initTabLayout", "initTabLayout......");
        mTabLayout = mFargmentView.findViewById(R.id.tabs_notification);
        // With no categories the layout stays as inflated, but the selection listener below is
        // still attached.
        if (notiCategoryData != null && notiCategoryData.size() > 0) {
            mTabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < notiCategoryData.size(); i++) {
                try {
                    NotificationCategory model = notiCategoryData.get(i);
                    // Name and type are trimmed, so a type " 3 " from the server is stored in the
                    // tag as "3".
                    mTabLayout.addTab(mTabLayout.newTab().setText(model.categoryName.trim()).setTag(model.categoryType.trim()));
                    // getTabAt(i) matches the tab just added only because the layout started
                    // empty, which both callers make sure of.
                    final TabLayout.Tab tabItem = mTabLayout.getTabAt(i);

                    //Customize Tab Item (TextView)
                    TextView tv = new TextView(getActivity());
                    // The custom view replaces the default tab text. The lines below copy the
                    // tab's text into it and give it a 30 dp minimum width.
                    tabItem.setCustomView(tv);
                    tabItem.getCustomView().setPadding(0, 0, 0, 0);
                    tabItem.getCustomView().setMinimumWidth(CommonMethods.convertDpToPx(30));

                    ((TextView) tabItem.getCustomView()).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((TextView) tabItem.getCustomView()).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((TextView) tabItem.getCustomView()).setText(tabItem.getText());
                    ((TextView) tabItem.getCustomView()).setTypeface(ExTextFontUtil.getTextTypeface(getActivity()));
                    // Text color follows the session's dark-mode flag at build time. After a theme
                    // switch the tabs keep these colors, because setupScreenDNMode does not
                    // restyle them.
                    if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                        ((TextView) tabItem.getCustomView()).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_tab_text_color));
                    } else {
                        ((TextView) tabItem.getCustomView()).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                    }

                    // Bold for the first tab stands in for the selection callback that never
                    // reaches the listener. onTabSelected and onTabUnselected switch the weight
                    // after that.
                    if (tabItem.getPosition() == 0) {
                        ((TextView) tabItem.getCustomView()).setTypeface(ExTextFontUtil.getTextBoldTypeface(getActivity()), Typeface.BOLD);
                    } else {
                        ((TextView) tabItem.getCustomView()).setTypeface(ExTextFontUtil.getTextTypeface(getActivity()), Typeface.NORMAL);
                    }
                } catch (Exception ex) {
                }
            }
        }
        // Handles tab changes. The handler resets the banners, styles the tab, logs an analytics
        // event, switches categoryType, resets paging, rebuilds the list and adapter, and then
        // shows cached rows or fetches page 1.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ExLog.ShowELog("TabSelectedListener", "TabSelectedListener onTabSelected tab.getPosition() " + tab.getPosition() + " notiCategoryData Size " + notiCategoryData.size());

                // Stored first, because the system-update check just below indexes
                // notiCategoryData with it.
                mSelectedTabPosition = tab.getPosition();

                try {
                    // Banners are removed on every tab change. Only a category with System_Update
                    // "1" adds them back.
                    if (linContentUpdate != null) {
                        linContentUpdate.removeAllViews();
                    }
                } catch (Exception e) {
                }

                try {
                    // For the system-update category, the secure-account banner is rebuilt from
                    // the data saved in ExSingletonClass by the last list reply, and the
                    // app-update banner follows. If either banner is added, the empty state is
                    // hidden.
                    if (notiCategoryData != null && notiCategoryData.get(mSelectedTabPosition).getSystemUpdate().equals("1")) {
                        setSecureAccountView(ExSingletonClass.getInstance().getNotificationSecureAccountData());

                        setupUpdateAppNotificationUi();

                        if (linContentUpdate.getChildCount() > 0) {
                            isNoDataFound(false);
                        }
                    }
                } catch (Exception ex) {
                    ExLog.ShowELog("parseNotificationList", "parseNotificationList Exception " + ex.getMessage());
                }

                // Bold marks the selected tab. onTabUnselected sets the previous tab back to
                // normal weight.
                try {
                    ((TextView) tab.getCustomView()).setTypeface(ExTextFontUtil.getTextBoldTypeface(getActivity()), Typeface.BOLD);
                } catch (Exception ex) {
                    ExLog.ShowELog("mTabLayouTabSelectedListenert", " TabSelectedListener onTabSelected Exception " + ex.getMessage());
                }

                try {
                    // Builds the analytics event name from the category name, with each whitespace
                    // character replaced by an underscore. Example: "Friend Requests" becomes
                    // "Notify_Friend_Requests", and a double space gives two underscores.
                    String rawString = "Notify_" + notiCategoryData.get(tab.getPosition()).categoryName.replaceAll("\\s", "_");
                    ExResUtils.logFirebaseCustomEvent(mContext, rawString);
                } catch (Exception e) {
                }

                try {
                    // Every later request and local read for this tab uses the new type. If the
                    // lookup fails, the previous type stays in place.
                    categoryType = notiCategoryData.get(tab.getPosition()).categoryType;
                    ExLog.ShowELog("TabSelectedListener", "TabSelectedListener onTabSelected categoryType " + categoryType);
                } catch (Exception e) {
                    ExLog.ShowELog("TabSelectedListener", "TabSelectedListener onTabSelected categoryType Exception " + e.getMessage());
                }

                // Resets both page counters and the end-of-list flag, so the new category starts
                // at page 1.
                pageHome = 1;
                lacalPage = 1;
                noPost = false;
                destroyMaxView();
                if (mRecycaleAdapter != null) {
                    mRecycaleAdapter.clearAdsList();
                }
                // Clears the old list and then builds a new list and adapter. Rows from the
                // previous tab cannot stay on screen while the new ones load.
                mNotificationList.clear();
                setupRecyclerView();

                try {
                    // The first local page for this category decides the path. Stored rows are
                    // shown without a network call. If there are none, the code checks whether the
                    // category is known to be empty, then whether the device is online.
                    List<NotificationResponse> tempLocalData = MySingltonClass.getDatabaseInstance().getNotificationDataByCategory(lacalPage, categoryType);
                    ExLog.ShowELog("TabSelectedListener", "TabSelectedListener onTabSelected categoryType " + categoryType + " lacalPage : " + lacalPage + " tempLocalData Size " + tempLocalData.size());

                    if (tempLocalData.size() > 0) {
                        // Rows are added after a 200 ms delay on the main thread, into the new
                        // list that setupRecyclerView just gave to the new adapter. The more
                        // button is shown because there are rows to act on.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isNoDataFound(false);
                                img_toolbar_more.setVisibility(View.VISIBLE);
                                ExLog.ShowELog("TabSelectedListener", "TabSelectedListener onTabSelected\n categoryType " + categoryType + "\ntempLocalData Size " + tempLocalData.size());
                                myDialog.CancelProgressDialog();
                                mNotificationList.addAll(tempLocalData);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }, 200);
                    } else {
                        // A category known to be empty shows "No Notification" only when no banner
                        // is present, so a system-update tab with banners does not show the empty
                        // state too.
                        if (isNoDataAvailableCategoryList.contains(categoryType)) {
                            if (linContentUpdate.getChildCount() == 0) {
                                isNoDataFound(true);
                            }
                        } else {
                            // Online, page 1 is fetched behind a progress dialog. Offline, the
                            // full-screen network error is shown and the shimmer is stopped.
                            if (CheckInternet.isNetwork(mContext)) {
                                myDialog.ShowProgressDialog(Boolean.TRUE);
                                isNoDataFound(false);
                                notificationApi(pageHome);
                            } else {
                                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                showContentPlaceholderAnimation(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ExLog.ShowELog("TabSelectedListener", "TabSelectedListener onTabSelected Exception Main " + ex.getMessage());
                }
            }

            // Puts the previous tab back to normal weight. A missing custom view is ignored.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ExLog.ShowELog("TabSelectedListener", "TabSelectedListener onTabUnselected");
                try {
                    ((TextView) tab.getCustomView()).setTypeface(ExTextFontUtil.getTextTypeface(getActivity()), Typeface.NORMAL);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ExLog.ShowELog("TabSelectedListener", "TabSelectedListener onTabReselected");
            }

        });
    }

    /**
     * Creates the dialog helper and the first empty list, finds the banner container, list and
     * swipe layout, sets up the toolbar and paints the screen background. The back arrow is shown
     * only when the host is NotificationMainActivity, where it finishes that activity; inside
     * other hosts it is hidden.
     */
    private void initView() {

        myDialog = new MyDialog(mContext);
        mNotificationList = new ArrayList<>();
        linContentUpdate = (LinearLayout) mFargmentView.findViewById(R.id.linContentUpdate);

        if (getActivity() instanceof NotificationMainActivity) {
            mFargmentView.findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
            mFargmentView.findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else
            mFargmentView.findViewById(R.id.img_toolbar_back).setVisibility(View.GONE);


        mySwipeRefreshLayout = (SwipeRefreshLayout) mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);

        // setupToolbar also looks up img_toolbar_more, which setupScreenDNMode and the empty-state
        // code use later.
        setupToolbar("Notifications");

        // The shimmer placeholder gets the same background color as the main content, so it blends
        // in while loading.
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.setBackgroundColor(DarkModeOnOffUtils.getScreenBackgroundColor(getActivity()));
        mFargmentView.findViewById(R.id.rl_mainContent).setBackgroundColor(DarkModeOnOffUtils.getScreenBackgroundColor(getActivity()));
    }

    /**
     * Wires swipe refresh, the scroll-based paging trigger, and the two retry buttons: the
     * full-screen network error and the error row at the bottom of the list.
     */
    private void initListener() {

        // Pull-to-refresh vibrates, and when online it clears the known-empty categories and
        // reloads page 1 without the full loader. Offline, it stops the spinner at once and shows
        // a snackbar.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ExCommonMethods.setVibratePullDown(getActivity());
                if (CheckInternet.isNetwork(mContext)) {
                    isNoDataAvailableCategoryList.clear();
                    refreshUI(false);
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            }
        });

        // Paging trigger. On each scroll it checks whether the last visible row is near the end of
        // the list and, if so, requests the next page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                ExLog.ShowELog("mRecyclerView", ""
                        + "isLoadingData " + isLoadingData + "\n"
                        + "noPost " + noPost + "\n"
                        + "isItemDeleting " + isItemDeleting + "\n"
                        + "mNotificationList.size()" + mNotificationList.size() + "\n"
                        + "itemDeletingCount " + itemDeletingCount + "\n"
                        + "pageHome " + (pageHome * perPageCount));

                int listSize = mNotificationList.size();
                int itemDeletingCount = NotificationFragment.this.itemDeletingCount;

                // Paging runs only when no loader row is present, more pages may exist, and no
                // delete has happened in the last second. A delete shifts positions, which would
                // otherwise trigger a spurious load.
                if (!isLoadingData && !noPost && !isItemDeleting) {
                    // The cast needs a LinearLayoutManager, which setupRecyclerView always
                    // installs.
                    LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    int visibleItem = layoutManager.findLastVisibleItemPosition();
                    int visible = layoutManager.findLastVisibleItemPosition();
                    // Deleted rows are already gone from the list, so its size gives the trigger
                    // point. Example: 30 items with 2 deleted gives 28, so with diff 3 the
                    // next page loads once the last visible position reaches 25.
                    int listSize1 = mNotificationList.size();
                    int diff = 3;
                    if (visibleItem >= (listSize1 - diff)) {
                        ExLog.ShowELog("mRecyclerView", "Step1");
                        // Online: hide the bottom error row, add the loader row, and request the
                        // next page 500 ms later.
                        if (CheckInternet.isNetwork(mContext)) {
                            showInternetErrorOnBottom(false, "");
                            showRecyclerViewLoader();
                            ExLog.ShowELog("mRecyclerView", "Step2");
                            // The delay runs on a Handler on the main thread, so the flags read
                            // inside are the values at that moment, not at the scroll.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ExLog.ShowELog("mRecyclerView", "Step2.1");
                                    // If a request is still in flight, the loader row is removed
                                    // and nothing is sent. pageHome is raised only on the path
                                    // that actually sends.
                                    if (isApiCalling) {
                                        hideRecyclerViewLoader();
                                        return;
                                    }
                                    isSwipeRefresh = false;
                                    // The pre-increment sends the new value. From page 1 the
                                    // request is for page 2, and pageHome stays 2 afterward.
                                    notificationApi(++pageHome);
                                }
                            }, 500);
                        } else {
                            // Offline: no request is sent. The bottom error row appears only when
                            // the final row is visible, and the swipe spinner is stopped.
                            ExLog.ShowELog("mRecyclerView", "Step3");
                            // && binds tighter than ||, and visibleItem and visible hold the same
                            // position. The row therefore shows whenever the last item is visible,
                            // whatever the list size.
                            if (mNotificationList.size() > 5 && visibleItem == mNotificationList.size() - 1 || visible == mNotificationList.size() - 1)
                                showInternetErrorOnBottom(true, "");
                            else
                                showInternetErrorOnBottom(false, "");

                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        ExLog.ShowELog("mRecyclerView", "Step4");
                        ExLog.ShowELog("mRecyclerView", "visibleItem " + visibleItem + " listSize " + listSize1);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change closes a row left open by swiping, so an open row does
                // not scroll away still open.
                mRecycaleAdapter.closeOpenedSwapLayout();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("scroll", "idle");
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.d("scroll", "settling");
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d("scroll", "dragging");
                }
            }
        });

        // Full-screen network-error retry. It hides the error and shows the shimmer for 500 ms,
        // then checks the network again. Offline, the error comes back. Online, it resets to page
        // 1 and fetches again after a further 200 ms.
        getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showContentPlaceholderAnimation(false);
                        if (!CheckInternet.isNetwork(mContext)) {
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            return;
                        }

                        mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                        // Paging restarts from the first page, because the list is empty whenever
                        // this error screen is shown.
                        pageHome = 1;
                        noPost = false;
                        showContentPlaceholderAnimation(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing isApiCalling forces the request through even if an
                                // earlier one never answered. Without it, notificationApi would
                                // silently skip the call.
                                isApiCalling = false;
                                notificationApi(pageHome);
                            }
                        }, 200);
                    }
                }, 500);
            }
        });


        // Bottom-of-list retry after a failed page. Online, it hides the error row, adds the
        // loader row and asks for the next page after 500 ms. Offline, it swaps the retry icon for
        // a spinner for LIST_BOTTOM_RETRY_DELAY and then restores the icon.
        getView().findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet.isNetwork(getActivity())) {
                    getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSwipeRefresh = false;
                            // The pre-increment sends the failed page again, because the error
                            // handler had already lowered pageHome. Example: page 3 fails,
                            // pageHome goes back to 2, and the retry asks for 3.
                            notificationApi(++pageHome);
                        }
                    }, 500);
                } else {
                    getView().findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    getView().findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            getView().findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });
    }

    /**
     * Full reload of page 1 for the current category. With isShowLoader, a progress dialog and the
     * shimmer cover the screen; otherwise only the swipe layout is made visible. The saved
     * confetti data is reset and the network error is hidden. After 100 ms, isNeedToFlashDB is set
     * so the next successful reply clears the local table, and the request is sent.
     */
    private void refreshUI(boolean isShowLoader) {
        pageHome = 1;
        noPost = false;
        isSwipeRefresh = true;
        try {
            // onResume passes true, for a blocking first load. Swipe refresh passes false, because
            // the pull spinner is already showing.
            if (isShowLoader) {
                myDialog.ShowProgressDialog(Boolean.TRUE);
                showContentPlaceholderAnimation(true);
            } else {
                mySwipeRefreshLayout.setVisibility(View.VISIBLE);
            }

            // Ads in the adapter are dropped before the reload, so they are rebuilt with the new
            // rows.
            destroyMaxView();
            if (mRecycaleAdapter != null) {
                mRecycaleAdapter.clearAdsList();
            }
            // An empty value is written as a reset. Types "40" and "21" later read this key when
            // opening level reward details.
            ExSession.getInstance(mContext).SaveStringPref(ExSessionKeys.Notification_Confetti_Data, "");//Reset Reward json
            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
        } catch (Exception ex) {
            ExLog.ShowELog("NotificationFragment", "NotificationFragment refreshUI Exception " + ex.getMessage());
        }
        // If a request is already in flight when this runs, notificationApi skips it.
        // isNeedToFlashDB stays set, so the next successful list reply still clears the local
        // table.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isNeedToFlashDB = true;
                isLoadingData = false;
                notificationApi(pageHome);
            }
        }, 100);
    }

    /**
     * Runs on each return to the screen. It records the screen name, reloads the first local page,
     * asks for the chat unread count on page 1, and marks unseen notifications seen on the server.
     * It then shows the cached rows or does a full refreshUI(true). Analytics events are logged
     * even when the body throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Stores which screen is in front under engagementScreenName, for code elsewhere that
            // reads it.
            ApplicationClass.getSession().SaveStringPref(SessionKeys.engagementScreenName, ExPublicEnumVar.ScreenType.notification.toString());
            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            // tempList is not null here, because setupRecyclerView created it in onViewCreated,
            // which runs before onResume.
            tempList.clear();
            tempList.addAll(MySingltonClass.getDatabaseInstance().getNotificationDataByCategory(lacalPage, categoryType));
            // Nothing stored and no network means there is nothing to show, so the offline error
            // state is shown at once.
            if (tempList.size() == 0 && !CheckInternet.isNetwork(mContext)) {
                setShowHideErrorList();
            }

            try {
                // The chat unread refresh is sent only while on the first page, so returning
                // mid-list does not send it.
                if (pageHome == 1) {
                    Intent chatUnreadIntent = new Intent("EVENT_CHAT_UNREAD_COUNT_REFRESH");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(chatUnreadIntent);
                }
            } catch (Exception e) {
            }

            int unreadCount = 0;
            try {
                // The unseen count is stored as a string. A missing or non-numeric value leaves 0,
                // which is treated as nothing unread.
                unreadCount = (int) Integer.parseInt(ExSession.getInstance(getActivity()).readPrefParameter(ExSessionKeys.NotificationUnSeenCount));
            } catch (Exception ex) {
                ExLog.ShowELog("NotificationFragment", "NotificationFragment onResume_1 Exception " + ex.getMessage());
            }

            // Any unseen notification sends Notifi_See_All. Its reply goes to the
            // notificationReadClearAll branch, which acts only for the Clear_All and READ_All
            // request types.
            if (unreadCount > 0) {
                NotificationApisRepo.Companion.getInstance().apiNotificationReadClearAll(getActivity(), ExApiKeys.Notifi_See_All, responseListener);
            }

            // The network reload is skipped only when the tabs exist, nothing is unread, and rows
            // are either on screen or stored locally. Example: the first resume before any
            // categories are known always goes to refreshUI(true). So does any resume with an
            // unread count above 0, after the count is reset to "0".
            if (notiCategoryData.size() != 0 && unreadCount <= 0 && (mNotificationList.size() != 0 || tempList.size() != 0)) {
                // An empty screen with stored rows is filled from the local page without a network
                // call. Otherwise the scratch list is simply emptied.
                if (mNotificationList.size() == 0 && tempList.size() > 0) {
                    pageHome = 1;
                    mNotificationList.clear();
                    mNotificationList.addAll(tempList);
                    mRecycaleAdapter.notifyDataSetChanged();
                    tempList.clear();
                    img_toolbar_more.setVisibility(View.VISIBLE);
                } else
                    tempList.clear();
            } else {
                ExSession.getInstance(getActivity()).SaveStringPref(ExSessionKeys.NotificationUnSeenCount, "0");
                refreshUI(true);
            }

            // Applies the app's common page settings to the main content container on every
            // resume.
            RelativeLayout rl_mainContent = (RelativeLayout) getView().findViewById(R.id.rl_mainContent);
            CommonMethods.setPageUiSetting(getActivity(), rl_mainContent);
        } catch (Exception ex) {
            ExLog.ShowELog("NotificationFragment", "NotificationFragment onResume Exception " + ex.getMessage());
        }
        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Notification_Sessions);
        ExResUtils.logAdjustCustomEvent(getContext(), ExResUtils.ADJUST_EVENT_Exp_Notification_Sessions);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds a new list, scratch list and adapter each time it runs, which is on view creation and
     * on every tab change, and then reattaches the click listeners.
     */
    private void setupRecyclerView() {
        mNotificationList = new ArrayList<>();
        tempList = new ArrayList<>();
        mEmptyList = (TextView) mFargmentView.findViewById(R.id.textViewEmptyList);
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // which lets it skip a layout pass.
        mRecyclerView.setHasFixedSize(true);

        // A vertical LinearLayoutManager is required, because the scroll listener casts to it to
        // read the last visible position.
        RecyclerView.LayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecycaleAdapter = new NotificationAdapter(mNotificationList, mContext, getActivity());
        // Added rows fade in over 500 ms. Removals take 10 ms, so a deleted row disappears almost
        // at once.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(10);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        // The listener must be set on each new adapter. Without this call, taps and deletes on a
        // rebuilt list would do nothing.
        setAdaptorListener();
    }

    /**
     * Handles row taps and row delete clicks from the adapter. A tap marks the row read and opens
     * the screen for its type. A delete removes the row at once and tells the server.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new NotificationAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view, String screenType) {
                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Notification_Clicks);
                // The tapped row is read from the adapter's mFilteredList, and out-of-range
                // positions are ignored. Some branches below read mNotificationList at the same
                // position instead.
                if (mRecycaleAdapter.mFilteredList != null && position >= 0 && position < mRecycaleAdapter.mFilteredList.size()) {
                    NotificationResponse obj = mRecycaleAdapter.mFilteredList.get(position);

                    try {
                        // Rows from the "admin" source with a campaign ID log an analytics event
                        // carrying Campaign_ID.
                        if (obj.getNotify_Source().equals("admin")) {
                            String campaign_ID = obj.getCampaign_ID();
                            if (!TextUtils.isEmpty(campaign_ID)) {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Campaign_ID", campaign_ID);
                                    ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_ADMIN_NOTIFY_LIST, bundle);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }


                    // An unread row, when online, is marked read in the local database and in the
                    // model and is redrawn. After 100 ms a read broadcast is sent and the server
                    // is told, with the row's _id decrypted first. Offline, only a log line is
                    // written and the row stays unread.
                    if (obj.getReadUnread().equalsIgnoreCase(ExApiKeys.NOTIFICATION_UNREAD_FLAG)) {
                        if (CheckInternet.isNetwork(mContext)) {
                            MySingltonClass.getDatabaseInstance().updateNotificationReadUnread(mRecycaleAdapter.mFilteredList.get(position).getNotifiID());
                            mRecycaleAdapter.mFilteredList.get(position).setReadUnread(ExApiKeys.NOTIFICATION_READ_FLAG);
                            mRecycaleAdapter.notifyItemChanged(position);

                            // Both the broadcast and the API call run after 100 ms on the main
                            // thread and capture obj, so later list changes do not change which
                            // row is reported.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendBroadcastNotificationRefresh(obj.getNotifiID(), "");
                                    NotificationApisRepo.Companion.getInstance().apiNotificationReadUnread(getActivity(), ExTermLayoutUtil.decryptionNM(obj.get_id()), obj.getNotifyTypeID(), obj.getPostID(), obj.getActivityUserID(), responseListener);
                                }
                            }, 100);


                        } else {
                            // Offline taps are logged, not shown. Navigation below still happens.
                            MyLog.ShowELog(ExApiUrls.NotificationModuleEAN.notificationReadUnread.name(), "" + getString(com.lorrenia.resources.R.string.internet_error_text_in_two_line));
                        }
                    }

                    // A non-numeric type ID leaves 0 here. The string comparisons in the final
                    // else still use the raw text.
                    int notif_Type_Id = 0;
                    try {
                        notif_Type_Id = Integer.parseInt(obj.getNotifyTypeID());
                    } catch (Exception e) {
                    }
                    // Place, ad and advertiser IDs are read ahead of time, each in its own try. A
                    // failing getter leaves "" and that branch is skipped below.
                    String sPlaceId = "";
                    String sAdsId = "";
                    String sAdvertiserID = "";
                    try {
                        sPlaceId = obj.getPlaceId();
                    } catch (Exception e) {
                    }

                    try {
                        sAdsId = obj.getAdsID();
                        sAdvertiserID = obj.getAdvertiserID();
                        ExLog.ShowELog("", "sAdsId " + sAdsId + " sAdvertiserID " + sAdvertiserID);
                    } catch (Exception e) {
                    }

                    // Dispatch order matters. The numeric types from ExCommonVar.NotifyPushType
                    // are tested first. Only if none matches does the final else compare the raw
                    // type ID against literal strings.
                    if (notif_Type_Id == ExCommonVar.NotifyPushType.openAutomaticTravelogue.getAction()) {
                        try {
                            JSONObject pushObj = new JSONObject();
                            pushObj.put("Push_Type", "" + notif_Type_Id);
                            PushTypeUtil.handlePushTypeRequest(getActivity(), null, pushObj);
                        } catch (Exception e) {
                        }
                        // After handing this type to PushTypeUtil, the host activity is finished
                        // so the opened screen is not left under the notification list.
                        getActivity().finish();
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.openNivu.getAction()) {
                        try {
                            JSONObject pushObj = new JSONObject();
                            pushObj.put("Push_Type", "" + notif_Type_Id);
                            PushTypeUtil.handlePushTypeRequest(getActivity(), null, pushObj);
                        } catch (Exception e) {
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.openAnalytics.getAction()) {
                        try {
                            if (ExCheckInternet.isNetwork(getActivity())) {
                                // The analytics screen class is resolved by name from
                                // AppClassFactoryUtil, so a missing class ends in the catch and is
                                // logged. The network is checked first, and offline shows a toast.
                                Intent analyticsActivityIntent = new Intent(getActivity(), Class.forName(AppClassFactoryUtil.Companion.getAPP_ANALYTICS_ACTIVITY()));
                                startActivity(analyticsActivityIntent);
                            } else {
                                ExToast.internetConnectionErrorToast(getActivity());
                            }
                        } catch (Exception exception) {
                            ExLog.ShowELog("AnalyticsActivity", " AnalyticsActivity click Exception" + exception.getMessage());
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.profileShare.getAction()) {
                        try {

                            Intent intent = new Intent(getActivity(), Class.forName(AppClassFactoryUtil.Companion.getAPP_SHARE_PROFILE_ACTIVITY()));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.pinMessageReceived.getAction() || notif_Type_Id == ExCommonVar.NotifyPushType.pinMessageSent.getAction()) {
                        try {
                            JSONObject pushObj = new JSONObject();
                            pushObj.put("Push_Type", "" + notif_Type_Id);
                            // The pin message ID arrives encrypted and is decrypted before it goes
                            // into the push JSON.
                            pushObj.put("Pin_Message_ID", "" + ExTermLayoutUtil.decryptionNM(obj.getPin_Message_ID()));
                            PushTypeUtil.handlePushTypeRequest(getActivity(), null, pushObj);
                        } catch (Exception e) {
                        }

                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.pinMessage.getAction()) {
                        try {
                            JSONObject pushObj = new JSONObject();
                            pushObj.put("Push_Type", "" + notif_Type_Id);
                            PushTypeUtil.handlePushTypeRequest(getActivity(), null, pushObj);
                        } catch (Exception e) {
                        }

                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.openCaptainBadge.getAction()) {
                        try {

                            Intent intent = new Intent(getActivity(), CaptainBadgeActivity.class);
                            intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, "1");
                            intent.putExtra(ExIntentKeys.INTENT_FELLOW_USER_ID, ExSession.getInstance(getActivity()).getUserId());
                            // SINGLE_TOP keeps an instance already on top from being stacked
                            // again. The slide animation pair is applied right after the start.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                        } catch (Exception e) {
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.postBucketListScreenOpen.getAction()) {
                        try {
                            ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.PostBucketListEvents.Bucket_PlaceAdd_AppNotify.getAction());
                            Intent bucketActivity = new Intent(getActivity(), PostBucketListActivity.class);
                            // The post ID comes from mFilteredList at the tapped position, the
                            // same row obj came from.
                            bucketActivity.putExtra(ExIntentKeys.INTENT_POST_ID, mRecycaleAdapter.mFilteredList.get(position).getPostID());
                            bucketActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, screenType);
                            bucketActivity.putExtra(ExIntentKeys.INTENT_DATA1, notif_Type_Id);
                            bucketActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getActivity().startActivity(bucketActivity);
                            getActivity().overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                        } catch (Exception e) {
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.placeDetailsOpen.getAction() && !TextUtils.isEmpty(sPlaceId)) {
                        try {
                            // Only the place ID is filled. The other fields are blank, with
                            // coordinates "0.0" and distance "0", so the details screen works from
                            // the ID.
                            PlaceResponseModel placeResponse = new PlaceResponseModel();
                            placeResponse.setPlaceName("");
                            placeResponse.setPlaceAddress("");
                            placeResponse.setMapUrl("");
                            placeResponse.setPlaceImage("");
                            placeResponse.setPlaceID(sPlaceId);
                            placeResponse.setMapUrlPath("");
                            placeResponse.setPlacePhotoUrlPath("");
                            placeResponse.setPlaceLat("0.0");
                            placeResponse.setPlaceLong("0.0");
                            placeResponse.setDistance("0");
                            ActivityUtills.getInstance().intentPlaceDetailWithPlaceResponse(getActivity(), placeResponse, ExIntentKeys.INTENT_REQUEST_POST_KUDOS_COUNT_CLICK, ExPublicEnumVar.ScreenType.notification.toString());
                        } catch (Exception e) {
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.wallAdsOpen.getAction() && !TextUtils.isEmpty(sAdsId)) {
                        ExLog.ShowELog("", "sAdsId " + sAdsId);
                        try {
                            Intent intentMain = null;
                            intentMain = new Intent(getActivity(), AdsDetailsActivity.class);
                            intentMain.putExtra(ExApiUrls.DeepLinkAdsId, sAdsId);
                            intentMain.putExtra(ExApiUrls.DeepLinkAdvertiserID, sAdvertiserID);
                            try {
                                startActivity(intentMain);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.countSummeryReferralScreenOpen.getAction()
                            || notif_Type_Id == ExCommonVar.NotifyPushType.countSummeryScreenOpen.getAction()) {
                        try {
                            // One target screen serves both count types. INTENT_DATA3 tells it
                            // whether the referral variant was tapped.
                            boolean isReferral = false;
                            if (notif_Type_Id == ExCommonVar.NotifyPushType.countSummeryReferralScreenOpen.getAction())
                                isReferral = true;

                            Intent profile = new Intent(getActivity(), CountSummeryActivity.class);
                            profile.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
                            profile.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.profile.toString());
                            profile.putExtra(ExIntentKeys.INTENT_DATA3, isReferral);
                            startActivity(profile);
                        } catch (Exception ignored) {
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.monetizationScreenOpen.getAction()) {
                        try {
                            Intent intentMain = null;
                            intentMain = new Intent(mContext, MonetizationActivity.class);
                            intentMain.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.splashScreen.toString());
                            try {
                                startActivity(intentMain);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.exploreHotelDeal.getAction()) {
                        try {
                            Intent hotelActivityIntent = new Intent(getActivity(), ExploreHotelsWebActivity.class);
                            startActivity(hotelActivityIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.switchUserAccountType.getAction()) {
                        // Opens the account-switch screen through SwitchAccountUtil, with no
                        // further checks here.
                        SwitchAccountUtil.Companion.getInstance().openSwitchAccountScreen(getActivity());
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.exploreUserSearch.getAction() || notif_Type_Id == ExCommonVar.NotifyPushType.exploreHotelSearch.getAction()) {
                        Intent intentMain = null;
                        try {
                            intentMain = new Intent(getActivity(), ExploreTabActivity.class);
                            intentMain.putExtra(ExIntentKeys.INTENT_TAB_POSITION, notif_Type_Id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intentMain);
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.chatConversation.getAction()) {
                        try {
                            Intent intentMain = null;
                            intentMain = new Intent(getActivity(), ExMsgUserListActivity.class);
                            intentMain.putExtra("Push_Type", notif_Type_Id);
                            try {
                                startActivity(intentMain);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }
                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.chatMessageHistory.getAction()
                            || notif_Type_Id == ExCommonVar.NotifyPushType.chatConversationRequest.getAction()) {
                        Intent intentMain = new Intent(mContext, ExMsgUserListActivity.class);
                        intentMain.putExtra("request_from", "SplashActivity");
                        intentMain.putExtra("Push_Type", notif_Type_Id);
                        startActivity(intentMain);

                    } else if (notif_Type_Id == ExCommonVar.NotifyPushType.birthdayLabels.getAction()) {
                        ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "Notif_Type_Id_103 " + obj.getPostType());
                        try {
                            if (obj.getPostType().equals("16"))
                                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Birthday_Notification_Greetings);
                        } catch (Exception ex) {
                        }

                        try {
                            if (obj.getPostType().equals("17"))
                                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Level_Notification_Greetings);
                        } catch (Exception ex) {
                        }
                        // Label entries are copied as objects holding only "Msg". Example: labels
                        // ["Happy birthday"] become [{"Msg":"Happy birthday"}], passed as a string
                        // through "" + LabelsJsonArr.
                        JSONArray LabelsJsonArr = new JSONArray();

                        try {
                            ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "Msg_Label = " + obj.getMsg_Label());
                        } catch (Exception ex) {
                        }

                        // A null label list or a failing cast stops the loop, and the array keeps
                        // the entries added so far.
                        try {
                            if (obj.getMsg_Label().size() > 0) {
                                for (int it = 0; it < obj.getMsg_Label().size(); it++) {
                                    JSONObject obj1 = new JSONObject();
                                    obj1.put("Msg", ((NotificationResponse.NotificationLabels) obj.getMsg_Label().get(it)).getMsg());
                                    LabelsJsonArr.put(obj1);
                                }
                            }
                        } catch (Exception ex) {
                        }

                        // Both intents carry the same extras. The second start puts
                        // ExMessagingTestActivity above the user list.
                        Intent pushIntent = new Intent(getContext(), ExMsgUserListActivity.class);
                        pushIntent.putExtra("request_from", "SplashActivity");
                        pushIntent.putExtra("Push_Type", 103);
                        pushIntent.putExtra("conversation_id", "0");
                        pushIntent.putExtra("User_TokenKey", obj.getUserTokenKey());
                        pushIntent.putExtra("Msg_Label", "" + LabelsJsonArr);
                        pushIntent.putExtra("User_ID", obj.getActivityUserID());
                        pushIntent.putExtra("Profile_Type", obj.getProfileType());
                        pushIntent.putExtra(ExApiKeys.Profile_Badge, obj.getProfileBadge());
                        startActivity(pushIntent);

                        // conversation_id "0" is passed as a literal, along with the row's token
                        // key, user ID, profile type and badge.
                        Intent pushMessagingIntent = new Intent(getContext(), ExMessagingTestActivity.class);
                        pushMessagingIntent.putExtra("request_from", "SplashActivity");
                        pushMessagingIntent.putExtra("Push_Type", 103);
                        pushMessagingIntent.putExtra("conversation_id", "0");
                        pushMessagingIntent.putExtra("User_TokenKey", obj.getUserTokenKey());
                        pushMessagingIntent.putExtra("Msg_Label", "" + LabelsJsonArr);
                        pushMessagingIntent.putExtra("User_ID", obj.getActivityUserID());
                        pushMessagingIntent.putExtra("Profile_Type", obj.getProfileType());
                        pushMessagingIntent.putExtra(ExApiKeys.Profile_Badge, obj.getProfileBadge());
                        startActivity(pushMessagingIntent);

                    } else {
                        // Literal type IDs, compared as strings, so "022" matches none. Types
                        // "36", "37" and "38" switch the home tab and finish the host. "39" shows
                        // the update dialog. "40" to "51" open specific screens. "21" and "23"
                        // have their own handling. Anything else opens the post or the profile.
                        if (obj.getNotifyTypeID().equals("22")) {
                            try {

                                Intent hotelActivityIntent = new Intent(getActivity(), UserBucketListActivity.class);
                                hotelActivityIntent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getGAS());
                                startActivity(hotelActivityIntent);
                            } catch (Exception e) {
                            }
                        } else if (obj.getNotifyTypeID().equals("35")) {
                            try {
                                ActivityUtills.getInstance().startContactsSyncActivity(getActivity());
                            } catch (Exception e) {
                            }
                        } else if (obj.getNotifyTypeID().equals("36")) {
                            try {
                                Intent intent = new Intent("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE");
                                intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                getActivity().finish();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (obj.getNotifyTypeID().equals("37")) {
                            try {
                                Intent intent = new Intent("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE");

                                intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.TAB_POSITION_HOME);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                getActivity().finish();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (obj.getNotifyTypeID().equals("38")) {
                            try {
                                BroadcastUtil.getInstance().sendBroadcastForHomeScreenTabChange(getActivity(), ExCommonVar.TAB_POSITION_TRENDING);
                                getActivity().finish();
                            } catch (Exception e) {
                            }
                        } else if (obj.getNotifyTypeID().equals("39")) {
                            // For type "39", the dialog uses the row's title and message. "Update"
                            // opens the app's store listing. "Later" saves appVersionCheckLater as
                            // "1" in the session.
                            ExToast.alertAppVersionCheckDialog(getActivity(), obj.getMsgTitle(), obj.getMsgMessage(), "Update", "Later", new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isPositive) {
                                    if (isPositive) {
                                        StaticMethods.openAppInPlayStore(getActivity());
                                    } else {
                                        mySession.SaveStringPref(SessionKeys.appVersionCheckLater, "1");
                                    }
                                }
                            });
                        } else if (obj.getNotifyTypeID().equals("40")) {
                            // Type "40" opens level reward details with the saved confetti data
                            // when the row's token key is the current user's own. For another
                            // user, it opens plain level details.
                            if (obj.getUserTokenKey().equals(ApplicationClass.getSession().getTokenId())) {
                                ActivityUtills.intentLorreniaLevelRewardDetails(getActivity(), obj.getUserTokenKey(), ExPublicEnumVar.ScreenType.profile.toString(), ExSession.getInstance(mContext).readPrefParameter(ExSessionKeys.Notification_Confetti_Data));
                            } else {
                                ActivityUtills.intentLorreniaLevelDetails(getActivity(), obj.getUserTokenKey(), ExPublicEnumVar.ScreenType.profile.toString());
                            }
                        } else if (obj.getNotifyTypeID().equals("41")) {
                            // Type "41" logs a post-view engagement when the row has a post ID,
                            // then opens comments with the row's title as the comment text and its
                            // type ID.
                            String comment = mNotificationList.get(position).getMsgTitle();
                            if (mNotificationList.get(position).getPostID() != null && mNotificationList.get(position).getPostID().length() > 0)
                                ActivityUtills.startPostEngagementCallAPIService(mContext, mNotificationList.get(position).getPostID(), ExCommonVar.EngageType_Post_View, ExPublicEnumVar.ScreenType.notification.toString());
                            ActivityUtills.intentExCommentActivityWithPushType(mContext, mRecycaleAdapter.mFilteredList.get(position).getPostID(), ExPublicEnumVar.ScreenType.notification.toString(), comment, mNotificationList.get(position).getNotifyTypeID());
                        } else if (obj.getNotifyTypeID().equals("42")) {
                            Intent intent = new Intent(getActivity(), VerifyAccountActivity.class);
                            intent.putExtra(ExIntentKeys.INTENT_DATA1, obj.getUserTokenKey());
                            startActivity(intent);
                        } else if (obj.getNotifyTypeID().equals("43")) {
                            FrndListModel modelU = new FrndListModel();
                            modelU.setTokenId(obj.getUserTokenKey());
                            modelU.setImage(obj.getUserProfilePic());
                            modelU.setReqStatus("0");

                            modelU.setFellowStatus("");
                            modelU.setUserId(obj.getActivityUserID());
                            modelU.setFellowLevel("");

                            // Type "43" opens a profile only when the token key is non-empty. A
                            // row without one does nothing.
                            if (modelU.getTokenId() != null && !modelU.getTokenId().equals(""))
                                ActivityUtills.intentNewProfileScreen(mContext, modelU);
                        } else if (obj.getNotifyTypeID().equals("44")) {
                            try {
                                String tokenId = ApplicationClass.getSession().getTokenId();
                                if (tokenId != null) {
                                    ActivityUtills.intentUserRewardsActivity(getActivity(), tokenId, ExPublicEnumVar.ScreenType.notification.toString());
                                }
                            } catch (Exception ignored) {
                            }
                        } else if (obj.getNotifyTypeID().equals("45")) {
                            try {
                                String tokenId = ApplicationClass.getSession().getTokenId();
                                if (tokenId != null) {
                                    // Type "45" asks for reward info only when a session token
                                    // exists. The reply opens the rewards bottom sheet through
                                    // parseRewardInfoDetailsResult.
                                    apiRewardsInfo(obj.getRewardId());
                                }
                            } catch (Exception ignored) {
                            }

                        } else if (obj.getNotifyTypeID().equals("46")) {
                            try {
                                // Type "46" starts the media story with the session token and key
                                // and the home pager. If starting throws, any progress dialog is
                                // dismissed so it does not stay up.
                                ExTrendUtils.startMediaStoryV1(getContext(), obj.getPostID(), ApplicationClass.getSession().getString(ExApiKeys.User_TokenKey), ApplicationClass.getSession().getString(ExApiKeys.User_Private_Key), HomeSlideActivity.viewPager);
                            } catch (Exception ignored) {
                                try {
                                    myDialog.CancelProgressDialog();
                                } catch (Exception ignored1) {
                                }
                            }
                        } else if (obj.getNotifyTypeID().equals("47")) {
                            try {
                                ActivityUtills.intentDarkModeOnOffDetails(mContext);
                            } catch (Exception ignored) {
                            }
                        } else if (obj.getNotifyTypeID().equals("48")) {
                            try {
                                Intent intent = new Intent(getContext(), PrivacySettingActivity.class);
                                startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        } else if (obj.getNotifyTypeID().equals("49")) {
                            try {
                                ActivityUtills.getInstance().homeSearchPopulerLorreniaActivity(getActivity(), ExPublicEnumVar.ScreenType.home.toString(), getResources().getString(com.lorrenia.resources.R.string.popular_explurgers));
                            } catch (Exception ignored) {
                            }
                        } else if (obj.getNotifyTypeID().equals("50")) {
                            try {

                                Intent hotelActivityIntent = new Intent(getActivity(), UserBucketListActivity.class);
                                hotelActivityIntent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getGAS());
                                startActivity(hotelActivityIntent);
                            } catch (Exception e) {
                            }
                        } else if (obj.getNotifyTypeID().equals("51")) {
                            try {
                                startActivity(new Intent(getActivity(), FindUserSearchActivity.class));
                            } catch (Exception e) {
                            }
                        } else if (obj.getNotifyTypeID().equals("21")) {

                            // Type "21" opens level reward details for the row's user with the
                            // saved confetti data, even when that user is not the current user.
                            if (obj.getUserTokenKey() != null)
                                ActivityUtills.intentLorreniaLevelRewardDetails(mContext, obj.getUserTokenKey(), ExPublicEnumVar.ScreenType.profile.toString(), ExSession.getInstance(mContext).readPrefParameter(ExSessionKeys.Notification_Confetti_Data));

                        } else if (obj.getNotifyTypeID().equals("37") || obj.getNotifyTypeID().equals("20")) {
                            // "37" is matched by an earlier branch, so this branch runs only for
                            // "20". It switches the home tab through a local broadcast but, unlike
                            // "36", leaves the host open.
                            try {
                                Intent intent = new Intent("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE");
                                intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (obj.getNotifyTypeID().equals("23")) {

                            // Type "23" with a real post ID (non-empty and not "0") logs a post
                            // view and opens the city and country post list. It passes getCityID()
                            // as placeId and getCountryCode() in the variable sPostId. Without a
                            // post ID it opens the row user's profile.
                            if (!TextUtils.isEmpty(obj.getPostID()) && !obj.getPostID().equals("0")) {

                                String placeId = obj.getCityID();
                                String sPostId = obj.getCountryCode();
                                if (mNotificationList.get(position).getPostID() != null && mNotificationList.get(position).getPostID().length() > 0)
                                    ActivityUtills.startPostEngagementCallAPIService(mContext, mNotificationList.get(position).getPostID(), ExCommonVar.EngageType_Post_View, ExPublicEnumVar.ScreenType.notification.toString());
                                String comment = mNotificationList.get(position).getMsgTitle();
                                ActivityUtills.intentPostListForCountryCityV1(mContext, obj.getUserTokenKey(), sPostId, placeId, ExCommonVar.POST_SCREEN_CITY_SUMMERY, comment, obj.getUserProfilePic(), ExPublicEnumVar.ScreenType.notification.toString());

                            } else {

                                FrndListModel modelU = new FrndListModel();
                                modelU.setTokenId(mNotificationList.get(position).getUserTokenKey());
                                modelU.setImage(mNotificationList.get(position).getUserProfilePic());
                                modelU.setReqStatus("0");

                                modelU.setFellowStatus("");
                                modelU.setUserId(mNotificationList.get(position).getActivityUserID());
                                modelU.setFellowLevel("");

                                if (modelU.getTokenId() != null && !modelU.getTokenId().equals(""))
                                    ActivityUtills.intentNewProfileScreen(mContext, modelU);
                            }
                        } else {
                            // Default for any other type. With a real post ID it logs a view and
                            // opens comments. Otherwise it opens the profile, but only if the row
                            // has a token key.
                            if (!TextUtils.isEmpty(obj.getPostID()) && !obj.getPostID().equals("0")) {
                                String comment = mNotificationList.get(position).getMsgTitle();
                                if (mNotificationList.get(position).getPostID() != null && mNotificationList.get(position).getPostID().length() > 0)
                                    ActivityUtills.startPostEngagementCallAPIService(mContext, mNotificationList.get(position).getPostID(), ExCommonVar.EngageType_Post_View, ExPublicEnumVar.ScreenType.notification.toString());
                                ActivityUtills.intentExCommentActivityWithPushType(mContext, mRecycaleAdapter.mFilteredList.get(position).getPostID(), ExPublicEnumVar.ScreenType.notification.toString(), comment, mNotificationList.get(position).getNotifyTypeID());
                            } else {

                                FrndListModel modelU = new FrndListModel();
                                modelU.setTokenId(mNotificationList.get(position).getUserTokenKey());
                                modelU.setImage(mNotificationList.get(position).getUserProfilePic());
                                modelU.setReqStatus("0");

                                modelU.setFellowStatus("");
                                modelU.setUserId(mNotificationList.get(position).getActivityUserID());
                                modelU.setFellowLevel("");

                                if (modelU.getTokenId() != null && !modelU.getTokenId().equals(""))
                                    ActivityUtills.intentNewProfileScreen(mContext, modelU);
                            }
                        }
                    }
                }
            }

            @Override
            public void onItemDeleteClickListener(int position, View view, String screenType) {
                try {
                    // Offline deletes leave the row in place and show a snackbar, so the list and
                    // the server never disagree about an unsent delete.
                    if (CheckInternet.isNetwork(mContext)) {
                        String guser_friend_name = mNotificationList.get(position).getUserFirstName();
                        mSelectedNotificationTypeId = mNotificationList.get(position).getNotifyTypeID();
                        // These fields hold only the most recent delete. The delete reply reads
                        // mSelectedNotificationId to remove the row from the local database, and a
                        // second delete before the first reply overwrites it.
                        mSelectedNotificationId = mNotificationList.get(position).get_id();
                        sPostId = mNotificationList.get(position).getPostID();
                        String mSelectedActivityUserID = mNotificationList.get(position).getActivityUserID();
                        ExLog.ShowELog("mSelectedActivityUserID", "mSelectedActivityUserID " + mSelectedActivityUserID);
                        // itemDeletingCount counts the removed rows and is shown in the scroll
                        // listener's log.
                        itemDeletingCount++;
                        // Set before the row is removed, so a scroll event fired by the removal
                        // cannot start a page load.
                        isItemDeleting = true;
                        // Removal uses mNotificationList at the adapter position.
                        // notifyItemRemoved animates just that row before the full redraw.
                        mNotificationList.remove(position);
                        mRecycaleAdapter.notifyItemRemoved(position);

                        // The full refresh 500 ms later rebinds every row, so positions held by
                        // remaining rows match the list again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }, 500);

                        // The server call carries the type ID, post ID and activity user ID. The
                        // reply is handled in the notificationItemDelete branch of
                        // responseListener.
                        NotificationApisRepo.Companion.getInstance().apiNotificationItemDelete(getActivity(), mSelectedNotificationTypeId, sPostId, mSelectedActivityUserID, responseListener);
                        // After one second paging is allowed again. The scroll listener ignores
                        // scrolls until then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isItemDeleting = false;
                            }
                        }, 1000);
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }


    /**
     * Selection saved by the latest delete click, for the delete reply handler.
     */
    String sPostId;
    String mSelectedNotificationTypeId;
    String mSelectedNotificationId;

    /**
     * Chooses between the error, empty and list states. Offline with no rows, it shows the full
     * network error; offline with rows, it keeps the list and shows a snackbar. Online with no
     * rows, it shows "No Notification" and hides the more button; online with rows, it shows the
     * list and the more button and redraws.
     */
    private void setShowHideErrorList() {
        if (!CheckInternet.isNetwork(mContext)) {
            if (mNotificationList.size() == 0) {
                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                isNoDataFound(false);
            } else {
                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                ExToast.internetConnectionErrorSnackbar(mContext);
                isNoDataFound(false);
            }
        } else {
            // Online means the network error screen must go, whatever the list holds.
            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            if (mNotificationList.size() == 0) {
                mFargmentView.findViewById(R.id.img_toolbar_more).setVisibility(View.GONE);
                isNoDataFound(true);
            } else if (mNotificationList.size() > 0) {
                mFargmentView.findViewById(R.id.img_toolbar_more).setVisibility(View.VISIBLE);
                isNoDataFound(false);
                mEmptyList.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecycaleAdapter.notifyDataSetChanged();
            } else {
                mFargmentView.findViewById(R.id.img_toolbar_more).setVisibility(View.GONE);
                isNoDataFound(false);
                mEmptyList.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends at most one list request at a time. isApiCalling is set here and cleared in the
     * finally block of the userNotificationList response branch and on its error. Any caller that wants a forced
     * reload clears it first, as the network-retry path does.
     */
    private void notificationApi(int pageCount) {
        if (!isApiCalling) {
            isApiCalling = true;
            NotificationApisRepo.Companion.getInstance().apiUserNotificationList(mContext, String.valueOf(pageCount), categoryType, responseListener);
        }
    }

    /**
     * Called after each successful list reply with the decrypted response. It drops the loader row
     * if present, rebuilds the banners for the system-update tab, then replaces the list on page 1
     * or appends on later pages. The page-1 list is cached in tabCategoryListData under the
     * current category.
     */
    public void parseNotificationList(String jsonResponse, String ResultCode) {
        try {
            ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "parseNotificationList a: " + pageHome + " / " + mNotificationList.size());
        } catch (Exception ex) {
        }

        try {
            ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "parseNotificationList b: " + mNotificationList.get(mNotificationList.size() - 1));
        } catch (Exception ex) {
        }

        // A null last entry is the loader row. hideRecyclerViewLoader removes it only while
        // isLoadingData is still true, which holds here because the reply's finally block clears
        // the flag after this method returns.
        try {
            if (mNotificationList.get(mNotificationList.size() - 1) == null)
                hideRecyclerViewLoader();
        } catch (Exception ex) {
        }

        try {
            // The response is parsed again here, separately from the copy parsed in
            // responseListener.
            NotificationApiModel model = (NotificationApiModel) JsonUtil.convertJsonToModel(jsonResponse, NotificationApiModel.class);

            try {
                // For the system-update tab, the banners are rebuilt from scratch. The
                // secure-account data from this reply is saved in ExSingletonClass so a later tab
                // selection can show it without a request.
                if (notiCategoryData != null && notiCategoryData.get(mSelectedTabPosition).getSystemUpdate().equals("1")) {
                    linContentUpdate.removeAllViews();

                    ExSingletonClass.getInstance().setNotificationSecureAccountData(model.getSecure_Account_Msg());
                    setSecureAccountView(model.getSecure_Account_Msg());

                    setupUpdateAppNotificationUi();

                    if (linContentUpdate.getChildCount() > 0) {
                        isNoDataFound(false);
                    }
                }
            } catch (Exception ex) {
                ExLog.ShowELog("parseNotificationList", "parseNotificationList Exception " + ex.getMessage());
            }

            // A false status leaves the list untouched. Only a successful reply clears or appends
            // rows.
            if (model.getStatus()) {
                if (pageHome == 1)
                    mNotificationList.clear();
                // An empty later page lowers pageHome so it again points at the last page that had
                // rows. Example: page 4 is empty, so pageHome becomes 3. Page 1 stays 1.
                if (model.getNotificationResponsesList().size() == 0) {
                    if (pageHome > 1)
                        pageHome = pageHome - 1;
                    else
                        pageHome = 1;
                }
                mNotificationList.addAll(model.getNotificationResponsesList());
                mRecycaleAdapter.notifyDataSetChanged();

                // Only a non-empty first page of a non-empty category is cached. The map stores
                // mNotificationList itself, so later changes to that list object also show in the
                // map.
                if ((pageHome == 1 && (categoryType.length() > 0) && mNotificationList.size() > 0)) {
                    ExSingletonClass.getInstance().tabCategoryListData.put(categoryType, mNotificationList);
                    ExLog.ShowELog("tabCategoryListData", "tabCategoryListData if " + ExSingletonClass.getInstance().tabCategoryListData.toString());
                } else {
                    ExLog.ShowELog("tabCategoryListData", "tabCategoryListData else categoryType " + categoryType + " tabCategoryListData size " + ExSingletonClass.getInstance().tabCategoryListData.size());
                }

            }
        } catch (Exception ex) {
        }

        try {
            ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "parseNotificationList c: " + pageHome + " / " + mNotificationList.size());
        } catch (Exception ex) {
        }
    }

    /**
     * When the session holds app-version JSON, an update banner is appended to the banner
     * container. Its button opens the app's store listing, and its text is filled from the JSON
     * only when its status is true. With no saved JSON, nothing is added.
     */
    public void setupUpdateAppNotificationUi() {
        if (!TextUtils.isEmpty(mySession.getString(SessionKeys.appVersionCheckJson))) {
            isNoDataFound(false);
            View updateView = getLayoutInflater().inflate(R.layout.view_update_alert, null);
            linContentUpdate.addView(updateView);

            // linUpdateAlertRoot is looked up from the whole fragment view, so it finds the first
            // view with that ID in the tree, which can belong to a banner added earlier.
            RelativeLayout linUpdateAlertRoot = (RelativeLayout) mFargmentView.findViewById(R.id.linUpdateAlertRoot);
            TextView txtUpdateAlert = (TextView) updateView.findViewById(R.id.txtUpdateAlert);
            TextView txtUpdateBtn = (TextView) updateView.findViewById(R.id.txtUpdateBtn);

            txtUpdateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaticMethods.openAppInPlayStore(getActivity());
                }
            });
            linUpdateAlertRoot.setVisibility(View.VISIBLE);

            try {
                // The Data field holds a JSON string that is parsed a second time. An unparseable
                // Data leaves the banner with its layout default text.
                JSONObject jsonObjectAppVersion = new JSONObject(mySession.getString(SessionKeys.appVersionCheckJson));
                if (jsonObjectAppVersion.optBoolean(ExApiKeys.Key_status)) {
                    String appVersionTitle = jsonObjectAppVersion.optString(ExApiKeys.Title);
                    String appVersionMessage = jsonObjectAppVersion.optString(ExApiKeys.Message);
                    String appUpdateMsg = jsonObjectAppVersion.optString(ExApiKeys.app_update_msg);
                    String appData = jsonObjectAppVersion.optString(ExApiKeys.Data);
                    JSONObject jsonObjectData = new JSONObject(appData);
                    String forceUpdate = jsonObjectData.optString("Force_Update");
                    String storeVersion = jsonObjectData.optString("Store_Version");

                    // Example: Title "New version" and Message "Please update" give "<b>New
                    // version</b><br/>Please update", shown with the title in bold on its own
                    // line.
                    String mText = "<b>" + appVersionTitle + "</b><br/>";
                    txtUpdateAlert.setText(Html.fromHtml(mText + appVersionMessage));
                    txtUpdateAlert.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.blackClickableSpan));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * With a non-null title, a secure-account banner is inserted at the top of the banner
     * container unless one tagged "SecureAccountView" is already there. Its text and colors come
     * from the data. Null data or a null title removes the banner instead.
     */
    public void setSecureAccountView(NotificationSecureAccountData sData) {
        try {
            if (sData != null && sData.getTitle() != null) {
                ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "setSecureAccountItem getTitle " + sData.getTitle());
                ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "setSecureAccountItem getMessage " + sData.getMessage());
                ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "setSecureAccountItem getCta " + sData.getCta());
                ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "setSecureAccountItem getBackground_Color " + sData.getBackground_Color());
                ExLog.ShowELog(NotificationFragment.class.getSimpleName(), "setSecureAccountItem getText_color " + sData.getText_color());

                // The scan ends true when no child carries the tag. Example: children [update
                // banner] give true and a banner is added; [secure banner, update banner] give
                // false and nothing is added.
                boolean isViewNotAvailable = false;
                if (linContentUpdate.getChildCount() > 0) {
                    for (int i = 0; i < linContentUpdate.getChildCount(); i++) {
                        String viewTag = ((String) linContentUpdate.getChildAt(i).getTag());
                        if (TextUtils.isEmpty(viewTag)) {
                            viewTag = "";
                        }
                        if (viewTag.equals("SecureAccountView")) {
                            isViewNotAvailable = false;
                            break;
                        } else {
                            isViewNotAvailable = true;
                        }
                    }
                } else {
                    isViewNotAvailable = true;
                }
                // The tag set on the new view is what later scans and removeSocialSecureView look
                // for, so it must stay the same string.
                if (isViewNotAvailable) {
                    View updateView = getLayoutInflater().inflate(R.layout.view_secure_account_update_alert, null);
                    updateView.setTag("SecureAccountView");
                    // Index 0 keeps the secure banner above the app-update banner, whichever is
                    // added first.
                    linContentUpdate.addView(updateView, 0);

                    RelativeLayout linUpdateAlertRoot = (RelativeLayout) mFargmentView.findViewById(R.id.linUpdateAlertRoot);
                    TextView txtUpdateAlert = (TextView) updateView.findViewById(R.id.txtUpdateAlert);
                    TextView txtDescUpdateAlert = (TextView) updateView.findViewById(R.id.txtDescUpdateAlert);
                    TextView txtUpdateBtn = (TextView) updateView.findViewById(R.id.txtUpdateBtn);

                    txtUpdateBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_SSA_Notification_Update_Button);

                            Intent gotoSecure = new Intent(getContext(), SecureSocialAccountUpdateActivity.class);
                            String User_Account_Type = ExSession.getInstance(getContext()).getString(ExApiKeys.User_Account_Type);
                            gotoSecure.putExtra("User_Account_Type", User_Account_Type);
                            gotoSecure.putExtra("User_Account_Flow_From", ExCommonVar.ScreenType.notification.toString());
                            startActivity(gotoSecure);
                        }
                    });
                    linUpdateAlertRoot.setVisibility(View.VISIBLE);

                    String mTitle = sData.getTitle();
                    String mMessage = sData.getMessage();
                    String mCta = sData.getCta();
                    String mCta_color = sData.getCta_color();
                    String mBackground_Color = sData.getBackground_Color();
                    String mText_color = sData.getText_color();

                    // Only the title is rendered as HTML, in bold. The message is set as plain
                    // text.
                    mTitle = "<b>" + mTitle + "</b>";
                    txtUpdateAlert.setText(Html.fromHtml("" + mTitle));
                    txtDescUpdateAlert.setText(mMessage);
                    txtUpdateBtn.setText(mCta);
                    // Colors must be strings Color.parseColor accepts, such as "#1A73E8". A bad
                    // value throws into the outer catch after the banner is already added, leaving
                    // it partly styled.
                    txtUpdateBtn.setTextColor(Color.parseColor(mCta_color));
                    txtUpdateAlert.setTextColor(Color.parseColor(mText_color));
                    txtDescUpdateAlert.setTextColor(Color.parseColor(mText_color));
                    updateView.setBackgroundColor(Color.parseColor(mBackground_Color));
                }
            } else {
                removeSocialSecureView();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Removes the first child tagged "SecureAccountView", if any, and leaves the app-update banner
     * in place. The "ACTION_EVENT_NOTIFICATION_SOCIAL_SECURE_VIEW_CHANGE" broadcast calls it, and
     * so does setSecureAccountView when there is no title.
     */
    public void removeSocialSecureView() {
        try {
            if (linContentUpdate.getChildCount() > 0) {
                View updateView = null;
                for (int i = 0; i < linContentUpdate.getChildCount(); i++) {
                    String viewTag = ((String) linContentUpdate.getChildAt(i).getTag());
                    if (TextUtils.isEmpty(viewTag)) {
                        viewTag = "";
                    }
                    if (viewTag.equals("SecureAccountView")) {
                        updateView = linContentUpdate.getChildAt(i);
                        break;
                    }
                }
                if (updateView != null) {
                    linContentUpdate.removeView(updateView);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles the reward-info reply for type "45". It decrypts the reward fields, stores the level
     * and unlock messages in ExRewards, and opens the rewards bottom sheet. Nothing happens when
     * the fragment is detached or the status is false.
     */
    private void parseRewardInfoDetailsResult(String jsonResponse) {
        try {
            if (getActivity() != null) {
                RewardInfoBaseModel responseBaseModel = (RewardInfoBaseModel) ExJsonUtil.convertJsonToModel(jsonResponse, RewardInfoBaseModel.class);
                if (responseBaseModel.getStatus()) {
                    try {
                        // Each field is decrypted in place in order. If one throws, the rest keep
                        // the values as received, and the sheet still opens.
                        responseBaseModel.getData().setRewardCouponCode(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getRewardCouponCode()));
                        responseBaseModel.getData().setRewardID(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getRewardID()));
                        responseBaseModel.getData().setBrandID(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getBrandID()));
                        responseBaseModel.getData().setRewardLevel(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getRewardLevel()));
                        responseBaseModel.getData().setRewardCouponLink(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getRewardCouponLink()));
                        responseBaseModel.getData().setApplicableIn(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getApplicableIn()));
                        responseBaseModel.getData().setRewardCategoryID(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getRewardCategoryID()));
                        responseBaseModel.getData().setBrandLogo(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getBrandLogo()));
                        responseBaseModel.getData().setApplicableInMsg(ExTermLayoutUtil.decryptionRewardM(responseBaseModel.getData().getApplicableInMsg()));
                    } catch (Exception ex) {
                    }
                    // The unlock message is stored and also loaded as web content before the sheet
                    // opens, so the sheet can show it.
                    ExRewards.getInstance().setRewardUnlockMsg(responseBaseModel.getRewardUnlockMsg());
                    ExRewards.getInstance().setWebViewRewardContent(getActivity(), responseBaseModel.getRewardUnlockMsg());

                    ExRewards.getInstance().setCobaltLevelMsg(responseBaseModel.getCobaltLevelMsg());
                    ExRewards.getInstance().setSilverLevelMsg(responseBaseModel.getSilverLevelMsg());
                    ExRewards.getInstance().setGoldLevelMsg(responseBaseModel.getGoldLevelMsg());
                    ExRewards.getInstance().setSpectraLevelMsg(responseBaseModel.getSpectraLevelMsg());
                    ExRewards.getInstance().setSpectraPrimeLevelMsg(responseBaseModel.getSpectraPrimeLevelMsg());

                    // The sheet receives the decrypted data and the reply's count, and is shown
                    // with this fragment's fragment manager.
                    ActivityUtills.getInstance().openBottomSheetRewardsInfoFragment(responseBaseModel.getData(), responseBaseModel.getCount(), getFragmentManager());
                }
            }
        } catch (Exception ex) {
        }
    }


    private void destroyMaxView() {
    }


    @Override
    public void itemClicked(String Id, View view, int pos) {
    }

    /**
     * True from showRecyclerViewLoader until the loader row is removed or a list reply finishes.
     * It blocks new page loads and tells the error handler to lower pageHome.
     */
    boolean isLoadingData = false;
    /**
     * Set for one second after each delete, and cleared by the read-all reply. While true, the
     * scroll listener loads no pages.
     */
    boolean isItemDeleting = false;

    int itemDeletingCount = 0;
    Handler mHandler = new Handler();
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Called after every delete reply, success or not.
     */
    private void clearDeleteDialogMap() {
        try {
            itemDialogMap.clear();
        } catch (Exception ex) {
        }
    }

    /**
     * Unregisters from the application-context LocalBroadcastManager, the same instance used to
     * register, so the receiver does not outlive the fragment.
     */
    @Override
    public void onDetach() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        super.onDetach();
    }

    /**
     * Builds the receiver for the four actions registered in registerLocalBroadcast. Any earlier
     * receiver is unregistered first, so only one is live. It must run before
     * registerLocalBroadcast, which registers whatever this sets.
     */
    private void initReceivers() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        // The action names here must match the four IntentFilters in registerLocalBroadcast,
        // because only those actions are delivered.
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ACTION_EVENT_NOTIFICATION_SOCIAL_SECURE_VIEW_CHANGE")) {
                    removeSocialSecureView();
                } else if (intent.getAction().equals("ACTION_THEME_SWITCH")) {
                    // On a theme switch, the toolbar is restyled. The rows are moved to tempList,
                    // the list is emptied, and after 400 ms it is refilled, so every row rebinds
                    // with the new theme colors. The refilled list is cached again under the
                    // current category.
                    try {
                        setupScreenDNMode();
                        tempList.clear();
                        tempList.addAll(mNotificationList);

                        mNotificationList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mNotificationList.addAll(tempList);
                                mRecycaleAdapter.notifyDataSetChanged();
                                tempList.clear();

                                try {
                                    if (categoryType.length() > 0 && mNotificationList.size() > 0) {
                                        ExSingletonClass.getInstance().tabCategoryListData.put(categoryType, mNotificationList);
                                        ExLog.ShowELog("tabCategoryListData", "tabCategoryListData_123 " + ExSingletonClass.getInstance().tabCategoryListData.toString());
                                    } else {
                                        ExLog.ShowELog("tabCategoryListData", "tabCategoryListData_123 categoryType " + categoryType + " tabCategoryListData size " + ExSingletonClass.getInstance().tabCategoryListData.size());
                                    }
                                } catch (Exception ex) {
                                }

                            }
                        }, 400);
                    } catch (Exception ex) {
                    }
                } else if (intent.getAction().equals("custom-event-notification")) {
                    // Handles a finished background load. The extra "pageNo" selects the branch.
                    // "1" resets lacalPage. Otherwise, while the loader row is showing, it removes
                    // that row. "error" only stops the spinner. Any other value checks the local
                    // page. Each branch except "error" steps lacalPage back when its page has no
                    // rows, and then the error or empty state is refreshed.
                    mySwipeRefreshLayout.setRefreshing(false);
                    // Branch order matters. "1" is checked first, then isLoadingData, then
                    // "error", so an "error" that arrives while the loader row is showing takes
                    // the loading branch.
                    String status = intent.getStringExtra("pageNo");
                    if (status.equalsIgnoreCase("1")) {
                        lacalPage = 1;
                        // tempList is replaced with the read result. It is used only to test for
                        // rows and is emptied if it has any.
                        tempList = MySingltonClass.getDatabaseInstance().getNotificationDataByCategory(lacalPage, categoryType);
                        if (tempList.size() == 0)
                            lacalPage = 1;
                        else
                            tempList.clear();
                    } else if (isLoadingData) {
                        // The loader row is removed before the local page is checked, so the list
                        // never keeps a trailing null once the data has arrived.
                        hideRecyclerViewLoader();
                        tempList = MySingltonClass.getDatabaseInstance().getNotificationDataByCategory(lacalPage, categoryType);
                        if (tempList.size() == 0)
                            lacalPage = lacalPage - 1;
                        else
                            tempList.clear();
                    } else if (status.equalsIgnoreCase("error")) {
                        // An error only stops the pull spinner, and pages are left as they are.
                        mySwipeRefreshLayout.setRefreshing(false);
                    } else {
                        tempList = MySingltonClass.getDatabaseInstance().getNotificationDataByCategory(lacalPage, categoryType);
                        if (tempList.size() == 0)
                            lacalPage = lacalPage - 1;
                        else
                            tempList.clear();
                    }
                    // Runs for every pageNo value, so the shown state always matches the list size
                    // and network after a background load.
                    setShowHideErrorList();
                } else if (intent.getAction().equals("custom-notification-list-refresh")) {
                    // eventType "2", when online, scrolls to the top, vibrates, shows the pull
                    // spinner and reloads page 1 after 500 ms, skipped if a request is in flight.
                    // Any other event type just scrolls to the top after 200 ms.
                    String eventType = intent.getStringExtra("eventType");
                    if (eventType != null && eventType.equalsIgnoreCase("2")) {
                        if (CheckInternet.isNetwork(context)) {
                            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            // The reload starts over from page 1 with isSwipeRefresh set, so an
                            // empty first page also clears the rows on screen.
                            pageHome = 1;
                            noPost = false;
                            isSwipeRefresh = true;
                            mRecyclerView.smoothScrollToPosition(0);
                            ExCommonMethods.setVibratePullDown(getActivity());

                            mySwipeRefreshLayout.setRefreshing(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notificationApi(pageHome);
                                }
                            }, 500);
                        } else {
                            ExToast.internetConnectionErrorSnackbar(getActivity());
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The scroll is delayed 200 ms on the main thread, then moves
                                // smoothly to the first row.
                                mRecyclerView.smoothScrollToPosition(0);
                            }
                        }, 200);
                    }
                }
            }
        };
    }

    /**
     * Unregisters first, so calling this again does not leave the same receiver registered twice.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        // Each registerReceiver call adds a separate entry for one action, so all four actions
        // reach the same receiver.
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver((myLocalBroadcastReceiver), new IntentFilter("custom-event-notification"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver((myLocalBroadcastReceiver), new IntentFilter("custom-notification-list-refresh"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver((myLocalBroadcastReceiver), new IntentFilter("ACTION_EVENT_NOTIFICATION_SOCIAL_SECURE_VIEW_CHANGE"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver((myLocalBroadcastReceiver), new IntentFilter("ACTION_THEME_SWITCH"));
    }

    /**
     * When the count is non-null, sends "ACTION_EVENT_NOTIFICATION_READ" with totalCount and
     * INTENT_DATA2 "0". Both callers pass "" or "0", which are non-null, so the first branch is
     * the one taken.
     */
    private void sendBroadcastNotificationRefresh(String _id, String LocalDatabaseCount) {
        if (LocalDatabaseCount != null) {
            Log.d("sender", "Broadcasting message");
            Intent intent = new Intent("ACTION_EVENT_NOTIFICATION_READ");
            intent.putExtra("totalCount", LocalDatabaseCount);
            intent.putExtra(ExIntentKeys.INTENT_DATA2, "0");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else if (LocalDatabaseCount.equalsIgnoreCase("")) {
        } else {
        }
    }

    /**
     * Adds a null row as the bottom loader and sets isLoadingData, but only when the list already
     * has rows. On an empty list the flag stays false and no loader is added.
     */
    private void showRecyclerViewLoader() {
        try {
            if (mNotificationList.size() > 0) {
                isLoadingData = true;
                // a null item is shown as the loading row at the bottom of the list
                mNotificationList.add(null);
                mRecycaleAdapter.notifyItemInserted(mNotificationList.size() - 1);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Removes the last entry, expecting it to be the loader row. After removal, the list size
     * equals the removed index. Example: 31 entries with the loader at 30 leave a size of 30, and
     * notifyItemRemoved(30) points at the removed row.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mNotificationList.size() > 0) {
            isLoadingData = false;
            mNotificationList.remove(mNotificationList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mNotificationList.size());
        }
    }

    /**
     * Opens a bottom sheet built on the shared camera and gallery sheet layout. The camera row
     * becomes "Read All" and the gallery row "Clear All". The other two options are hidden, and
     * either cancel control dismisses the sheet.
     */
    public void showBottomSheetDialog(Context context) {
        View view = null;
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            view = getLayoutInflater().inflate(R.layout.frame_bottomsheet_dark_mode, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.frame_bottomsheet, null);
        }
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // These two rows of the shared layout are not used on this screen.
        view.findViewById(R.id.btnLorrenia).setVisibility(View.GONE);    // Explurge-in
        view.findViewById(R.id.btnRemove).setVisibility(View.GONE); // Remove Photo

        // The unread count comes from the app's database helper. At zero or below, "Read All" is
        // greyed out and disabled, because there is nothing to mark.
        int unreadCounts = (int) ApplicationClass.getDbHelper().getCountUnreadNotification();
        if (unreadCounts <= 0) {
            if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                ((TextViewFont) view.findViewById(R.id.lblCamera)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx));
            } else {
                ((TextViewFont) view.findViewById(R.id.lblCamera)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
            }
            ((RelativeLayout) view.findViewById(R.id.btnCamera)).setEnabled(false);
        }
        ((TextViewFont) view.findViewById(R.id.lblCamera)).setText("Read All");    // Camera
        ((TextViewFont) view.findViewById(R.id.lblGallery)).setText("Clear All");  // Gallery

        // "Read All" dismisses the sheet, logs an event and sends Notifi_READ_All. The reply's
        // READ_All branch marks local rows read and reloads page 1 from the database.
        view.findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Camera
                bottomSheetDialog.dismiss();

                try {
                    ExResUtils.logFirebaseCustomEvent(context, ExResUtils.NotificationEvens.Notify_ReadAll.getAction());
                } catch (Exception e) {
                }

                NotificationApisRepo.Companion.getInstance().apiNotificationReadClearAll(getActivity(), ExApiKeys.Notifi_READ_All, responseListener);
            }
        });
        // "Clear All" dismisses the sheet, logs an event and sends Notifi_Clear_All. The reply's
        // Clear_All branch empties the list, the local table and the saved count.
        view.findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Gallery
                bottomSheetDialog.dismiss();

                try {
                    ExResUtils.logFirebaseCustomEvent(context, ExResUtils.NotificationEvens.Notify_ClearAll.getAction());
                } catch (Exception e) {
                }

                NotificationApisRepo.Companion.getInstance().apiNotificationReadClearAll(getActivity(), ExApiKeys.Notifi_Clear_All, responseListener);
            }
        });
        view.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }


    /**
     * Shows the title and hides every other toolbar control. The more button stays hidden until
     * rows are shown, and clicks on it go to this fragment's onClick.
     */
    public void setupToolbar(String titleName) {
        toolbar = (Toolbar) mFargmentView.findViewById(R.id.toolbar);
        TextViewMediumFont txtHeaderTitle = (TextViewMediumFont) mFargmentView.findViewById(R.id.text_toolbar_title);
        img_toolbar_more = (ImageView) mFargmentView.findViewById(R.id.img_toolbar_more);
        // Hidden here and again below. Code that shows rows makes it visible, and isNoDataFound
        // hides it.
        img_toolbar_more.setVisibility(View.GONE);

        toolbar.setVisibility(View.VISIBLE);
        mFargmentView.findViewById(R.id.TXT_toolbar_right).setVisibility(View.GONE);
        mFargmentView.findViewById(R.id.IMG_toolbar_right).setVisibility(View.GONE);
        mFargmentView.findViewById(R.id.TXT_toolbar_left).setVisibility(View.GONE);
        mFargmentView.findViewById(R.id.HIMG_toolbar_left).setVisibility(View.GONE);
        mFargmentView.findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);
        img_toolbar_more.setVisibility(View.GONE);
        txtHeaderTitle.setVisibility(View.VISIBLE);
        txtHeaderTitle.setText(titleName);
        img_toolbar_more.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the more button is handled. Online, it opens the read and clear sheet; offline, it
        // shows a toast.
        if (view.getId() == R.id.img_toolbar_more) {
            try {
                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.NotificationEvens.Notify_ThreeDot_click.getAction());
            } catch (Exception e) {
            }

            try {
                if (CheckInternet.isNetwork(getActivity())) {
                    showBottomSheetDialog(mContext);
                } else {
                    ExToast.internetConnectionErrorToast(getActivity());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Showing the shimmer hides the list and the empty state, so only the placeholder is visible.
     * Hiding it does not bring the list back; callers do that.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        try {
            if (isShow) {
                mRecyclerView.setVisibility(View.GONE);
                isNoDataFound(false);
                mFargmentView.findViewById(R.id.layout_notification_shimmer).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                mFargmentView.findViewById(R.id.layout_notification_shimmer).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
        }
    }

    /**
     * true styles and shows the "No Notification" layout with the tinted image and hides the more
     * button. false only hides the layout. A null root view does nothing.
     */
    private void isNoDataFound(boolean isFound) {
        try {
            // The text, image and layout are looked up from the inflated root, so both theme
            // layouts must contain the included empty-state views.
            if (mFargmentView != null)
                if (isFound) {
                    ((TextView) mFargmentView.findViewById(com.lorrenia.profilemod.R.id.textNoDataFound)).setTextColor(DarkModeOnOffUtils.getSubTextColor(getActivity()));
                    ((ImageView) mFargmentView.findViewById(com.lorrenia.profilemod.R.id.imgNoDataFound)).setImageResource(com.lorrenia.resources.R.drawable.no_data_found);
                    ((ImageView) mFargmentView.findViewById(com.lorrenia.profilemod.R.id.imgNoDataFound)).setColorFilter(ContextCompat.getColor(getActivity(), DarkModeOnOffUtils.getSubTextColorRes(getActivity())), PorterDuff.Mode.SRC_ATOP);

                    ((TextView) mFargmentView.findViewById(R.id.textNoDataFound)).setText("No Notification");
                    img_toolbar_more.setVisibility(View.GONE);

                    mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                } else
                    mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
        } catch (Exception ex) {
        }
    }


    /**
     * Shows or hides the error row at the bottom of the list. The text color follows the theme.
     * Any non-empty msg replaces the text with the fixed "no more" string rather than the msg
     * itself. Current callers pass "", so the layout's text stays.
     */
    private void showInternetErrorOnBottom(boolean isShow, String msg) {
        if (isShow) {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.txtWallListInternetError)).setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext));
            // msg must not be null, because isEmpty is called on it.
            if (!msg.isEmpty())
                ((TextView) getView().findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
        } else
            getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
    }


    /**
     * One listener for every request this fragment makes. Replies are routed by apiName: the list,
     * read and clear all, single delete, and reward info. Errors go to getResponseError.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiName) {

            // List reply. It is decrypted, categories are cached on page 1, the total is saved,
            // the table is cleared once after refreshUI, noPost is set, and non-empty pages go to
            // NotifiationService. The list is then filled through parseNotificationList. The
            // finally block always releases isApiCalling and the loaders.
            if (apiName.equalsIgnoreCase(ExApiUrls.NotificationModuleEAN.userNotificationList.name())) {
                try {
                    // The raw reply is parsed first so it can be decrypted. The decrypted text
                    // replaces response for caching, for the service and for
                    // parseNotificationList. If decryption throws, the raw text is used.
                    NotificationApiModel model = (NotificationApiModel) JsonUtil.convertJsonToModel(response, NotificationApiModel.class);
                    try {
                        response = DecryptApiDataUtils.getInstance().decryptNotificationApiRes(model);
                    } catch (Exception ex) {
                    }

                    try {
                        // Categories are read only from the first page. The tabs are built only
                        // when none are known yet, and the category_data array from the reply is
                        // saved on a background thread for the next cold start.
                        if (pageHome == 1) {
                            if ((model.getCategoryData() != null) && (model.getCategoryData().size() > 0)) {
                                // Assigning the reply's list replaces notiCategoryData, so its
                                // positions now match the tabs about to be built.
                                if (notiCategoryData.size() == 0) {
                                    notiCategoryData = model.getCategoryData();
                                    initTabLayout();
                                }

                                String saveJsonData = response;
                                // The array is re-read from the decrypted text under
                                // "category_data". If that key is missing, the save is skipped and
                                // the cache keeps its previous value.
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject jsonObj = new JSONObject(saveJsonData);
                                            JSONArray jsonArr = jsonObj.getJSONArray("category_data");
                                            MasterData masterData = new MasterData();
                                            masterData.setData("" + jsonArr.toString());
                                            masterData.setMasterDataType(ExPublicEnumVar.masterDataType.notificationCategory.toString());
                                            CommonDao.insertOrUpdateMasterData(getActivity(), masterData);
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {
                    }

                    try {
                        // The server's total is saved under totalNotificationCountForUser for each
                        // reply, page 1 or not.
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.totalNotificationCountForUser, model.getTotal());
                    } catch (Exception ex) {
                    }

                    // A false status skips the list handling entirely and only resets the loaders
                    // and the error state.
                    if (model.getStatus()) {
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run() {

                                // Clears the local notification table once after a refreshUI, on
                                // the app executor, before the new page is stored. A later page
                                // does not clear it again.
                                if (isNeedToFlashDB) {
                                    isNeedToFlashDB = false;
                                    ExLog.ShowELog("deleteNotifications", "deleteNotifications NotificationFragment line 1640...........");
                                    MySingltonClass.getDatabaseInstance().deleteNotifications();
                                }
                            }
                        });

                        try {
                            // Example: a page count of "30" with 12 rows returned sets noPost, so
                            // scrolling stops asking for more. An unparseable page count keeps the
                            // old perPageCount and leaves noPost as it was.
                            int mCount = model.getNotificationResponsesList().size();
                            perPageCount = (int) Integer.parseInt(model.getPageCount());
                            if (mCount < perPageCount) {
                                noPost = true;
                            }
                        } catch (Exception ex) {
                        }

                        // A non-empty page marks the home screen's notification data as loaded.
                        // The service receives the decrypted reply, the flush flag and the
                        // category, and its later "custom-event-notification" broadcast drives the
                        // local reads.
                        if (model.getNotificationResponsesList() != null && model.getNotificationResponsesList().size() != 0) {
                            ExLog.ShowELog("NotifiationService", "NotifiationService isSwipeRefresh " + isSwipeRefresh + " isNeedToFlashDB " + isNeedToFlashDB);
                            HomeSlideActivity.isNotificationPageDataLoaded = true;
                            // The service is started with the host activity as context.
                            Intent intent = new Intent(mContext, NotifiationService.class);
                            intent.putExtra(ExIntentKeys.INTENT_DATA1, response);
                            intent.putExtra(ExIntentKeys.INTENT_DATA2, isNeedToFlashDB);
                            intent.putExtra(ExIntentKeys.INTENT_DATA3, categoryType);
                            mContext.startService(intent);

                        } else {
                            // An empty page ends paging. On page 1, the category is also added to
                            // isNoDataAvailableCategoryList, so reselecting its tab skips the
                            // request.
                            mySwipeRefreshLayout.setRefreshing(false);
                            noPost = true;

                            // Only a first-page empty reply marks the whole category empty. An
                            // empty later page just ends paging.
                            if (pageHome == 1) {
                                isNoDataAvailableCategoryList.add(categoryType);
                            }

                            hideRecyclerViewLoader();
                            myDialog.CancelProgressDialog();
                            // Only a pull or broadcast refresh clears the rows already shown. An
                            // empty reply after paging keeps them.
                            if (isSwipeRefresh) {
                                mNotificationList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                            isSwipeRefresh = true;
                            setShowHideErrorList();
                        }

                        // Rows are added to the list here, after the service is started, so the
                        // screen updates without waiting for the local database.
                        parseNotificationList(response, apiName);
                    } else {
                        // Failed status: the loader row, dialog and spinner are cleared, and the
                        // state is recomputed from the current list.
                        hideRecyclerViewLoader();
                        myDialog.CancelProgressDialog();
                        mySwipeRefreshLayout.setRefreshing(false);
                        setShowHideErrorList();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Released in finally, so an exception while parsing still lets the next
                    // request through. The loading and refresh flags are reset for the same
                    // reason.
                    isApiCalling = false;
                    showContentPlaceholderAnimation(false);
                    isLoadingData = false;
                    isSwipeRefresh = false;
                    myDialog.CancelProgressDialog();
                }
            } else if (apiName.equalsIgnoreCase(ExApiUrls.NotificationModuleEAN.notificationReadClearAll.name())) {
                // Read or clear all reply. Only a true status with a Data object is acted on, and
                // the request type inside Data picks the branch. The finally block resets the
                // loading, refresh and delete flags whatever the outcome.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        String Data = jsonObject.optString(ExApiKeys.Data);
                        JSONObject obj = new JSONObject(Data);
                        String Request_Type = obj.getString(ExApiKeys.Request_Type);

                        // Clear_All: after 100 ms the home badge count is set to 0 and the list is
                        // emptied with the empty state shown. The local table is deleted, the
                        // saved master count is zeroed, and a read broadcast with count "0" goes
                        // out after 500 ms.
                        if (Request_Type.equalsIgnoreCase(ExApiKeys.Notifi_Clear_All)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HomeSlideActivity.mNotificationCount = 0;
                                    mNotificationList.clear();
                                    mRecycaleAdapter.notifyDataSetChanged();
                                    isNoDataFound(true);
                                }
                            }, 100);

                            try {
                                // A failed delete of the local rows is ignored, and the saved
                                // count is still zeroed below.
                                MySingltonClass.getDatabaseInstance().deleteNotifications();
                            } catch (Exception ex) {
                            }

                            // Keeps the cached count row in step with the cleared list, so a cold
                            // start does not show the old badge.
                            updateNotificationCountInMasterDataDB();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendBroadcastNotificationRefresh("", "0");
                                }
                            }, 500);
                        } else if (Request_Type.equalsIgnoreCase(ExApiKeys.Notifi_READ_All)) {
                            // READ_All: all local rows are marked read, paging and flags are
                            // reset, and the list is rebuilt from the first local page of the
                            // current category. A read broadcast with count "0" then goes out
                            // after 500 ms.
                            MySingltonClass.getDatabaseInstance().updateNotificationReadAll();

                            pageHome = 1;
                            lacalPage = 1;
                            noPost = false;
                            isLoadingData = false;
                            isItemDeleting = false;
                            mNotificationList.clear();
                            // The rebuild uses the local rows that were just marked read, with no
                            // new network request.
                            mNotificationList.addAll(MySingltonClass.getDatabaseInstance().getNotificationDataByCategory(lacalPage, categoryType));
                            mRecycaleAdapter.notifyDataSetChanged();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendBroadcastNotificationRefresh("", "0");
                                }
                            }, 500);
                        }
                    }
                } catch (Exception ex) {
                    myDialog.CancelProgressDialog();
                    ex.printStackTrace();
                } finally {
                    isLoadingData = false;
                    isSwipeRefresh = false;
                    isItemDeleting = false;
                    myDialog.CancelProgressDialog();
                }
            } else if (apiName.equalsIgnoreCase(ExApiUrls.NotificationModuleEAN.notificationItemDelete.name())) {
                // Single delete reply. On a true status the local row is removed using the saved
                // mSelectedNotificationId, and whatever the outcome, swipe refresh is enabled
                // again and the progress dialog dismissed. The row had already been removed from
                // the screen at click time.
                try {
                    JSONObject objDelete = new JSONObject(response);
                    if (objDelete.optBoolean(ExApiKeys.Key_status)) {
                        myDialog.CancelProgressDialog();
                        mySwipeRefreshLayout.setEnabled(true);
                        // A null saved ID skips the local delete, and the row stays in the table.
                        if (mSelectedNotificationId != null)
                            MySingltonClass.getDatabaseInstance().deleteNotificationsByTypeId(mSelectedNotificationId);
                    } else {
                        myDialog.CancelProgressDialog();
                        mySwipeRefreshLayout.setEnabled(true);
                    }
                } catch (Exception ex) {
                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setEnabled(true);
                }

                // Runs after every delete reply, including failures.
                clearDeleteDialogMap();
            } else if (apiName.equalsIgnoreCase(ExApiUrls.RewardModulEAN.rewardInfo.name())) {
                // Reward info reply, for type "45". The dialog opened by apiRewardsInfo is
                // dismissed and the reply is parsed into the bottom sheet.
                myDialog.CancelProgressDialog();
                parseRewardInfoDetailsResult(response);
            }
        }

        // Handles request errors. isApiCalling is released only for the list request. The spinner,
        // dialog and shimmer are stopped for every error. Timeout and network errors then pick the
        // UI from the state: paging, empty list or rows already shown.
        @Override
        public void getResponseError(String error, String apiName) {
            try {
                // Only a list request sets isApiCalling, so only its error releases it. Other
                // failures leave the flag as it was.
                if (apiName.equalsIgnoreCase(ExApiUrls.NotificationModuleEAN.userNotificationList.name()))
                    isApiCalling = false;
                mySwipeRefreshLayout.setRefreshing(false);
                myDialog.CancelProgressDialog();
                MyLog.ShowELog(apiName, error);
                showContentPlaceholderAnimation(false);
                // Timeout and network errors get the same handling. While paging, the loader row
                // is removed, pageHome is lowered and the bottom retry row is shown. With an empty
                // list, the full network error appears with the timeout text. With rows already
                // shown, a snackbar appears.
                if (error.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        // Lowering pageHome lets the bottom retry's pre-increment request the same
                        // page again. Example: page 3 times out, pageHome becomes 2, and the retry
                        // asks for 3.
                        pageHome--;
                        getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mNotificationList != null && mNotificationList.size() == 0) {
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        ((TextView) getView().findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }
                } else if (error.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageHome--;
                        getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mNotificationList != null && mNotificationList.size() == 0) {
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        ((TextView) getView().findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }
                }

            } catch (Exception ex) {
            }
        }
    };


    /**
     * Map of dialogs by integer key. clearDeleteDialogMap empties it after every delete reply.
     */
    private Map<Integer, MediaAddDialog> itemDialogMap = new HashMap<>();


    /**
     * Asks for reward details for type "45". A null reward ID, a detached fragment, "" or "0" send
     * nothing. Otherwise it shows a progress dialog and sends an encrypted request with the
     * session token, the reward ID and the user's current city and country. The reply arrives in
     * the rewardInfo branch.
     */
    private void apiRewardsInfo(String rewardID) {
        if (getActivity() != null && rewardID != null) {
            try {
                // "0" counts as no reward, so such rows open nothing.
                if (rewardID.length() > 0 && !rewardID.equals("0")) {
                    myDialog.ShowProgressDialog(Boolean.FALSE);
                    HashMap<String, String> params = new HashMap<>();
                    params.put(ExApiKeys.User_TokenKey, ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey));
                    params.put(ExApiKeys.Reward_ID, "" + rewardID);
                    params.put(ExApiKeys.City_Name, "" + ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY));
                    params.put(ExApiKeys.Country_Code, "" + ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY));
                    ExApiRequestUtil.getInstance().requestRewardModuleEncryptedApi(getActivity(), params, ExApiUrls.RewardModulEAN.rewardInfo.getAction(), ExApiUrls.RewardModulEAN.rewardInfo.name(), responseListener);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Colors the toolbar and its bottom line for the current theme, tints the more button, and
     * sets the title color. The bottom line is always hidden, though its color is still set.
     * Called at setup and on each theme switch.
     */
    private void setupScreenDNMode() {
        try {
            // Hidden on every call, so a theme switch does not bring the line back.
            mFargmentView.findViewById(R.id.toolbarLine).setVisibility(View.GONE);
            img_toolbar_more.setColorFilter(ContextCompat.getColor(getActivity(), DarkModeOnOffUtils.getTabIconColor(getActivity())));
            if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                mFargmentView.findViewById(R.id.RR_base_toolBar).setBackgroundColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                mFargmentView.findViewById(R.id.toolbarLine).setBackgroundColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line));
            } else {
                mFargmentView.findViewById(R.id.RR_base_toolBar).setBackgroundColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
                mFargmentView.findViewById(R.id.toolbarLine).setBackgroundColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line));
            }
            DarkModeOnOffUtils.changeToolbarTitleColor(getActivity(), mFargmentView, R.id.TXT_toolbar_center);
        } catch (Exception ex) {
        }
    }

    /**
     * On a background thread, reads the cached MasterCount row and sets its NotifyCount to "0"
     * when the cached reply's status is true, then writes the row back. A false status writes the
     * row back unchanged. A missing or empty row does nothing.
     */
    private void updateNotificationCountInMasterDataDB() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MasterData masterData = ExDbClient.getInstance(getActivity()).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());
                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                        ExLog.ShowELog("updateNotificationCountInMasterDataDB", " Start...........");
                        if (masterData.getData() != null && masterData.getData().length() > 0) {
                            MDCountResponseBaseModel masterDataResponseModel = (MDCountResponseBaseModel) JsonUtil.convertJsonToModel(masterData.getData(), MDCountResponseBaseModel.class);
                            ExLog.ShowELog("updateNotificationCountInMasterDataDB", " Before NotifyCount " + masterDataResponseModel.getData().getNotifyCount());
                            // Only a successful cached reply has its count zeroed. The model is
                            // serialized back to JSON in both cases.
                            if (masterDataResponseModel.getStatus()) {
                                masterDataResponseModel.getData().setNotifyCount("0");
                            }
                            masterData.setData("" + JsonUtil.convertModelToJson(masterDataResponseModel));
                            masterData.setMasterDataType(ExPublicEnumVar.masterDataType.MasterCount.toString());
                            CommonDao.insertOrUpdateMasterData(getActivity(), masterData);

                            ExLog.ShowELog("updateNotificationCountInMasterDataDB", " After NotifyCount " + masterDataResponseModel.getData().getNotifyCount());
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Loads the animated network-error image for the current theme, white in dark mode and black
     * otherwise. Called once in onViewCreated, so a later theme switch keeps the first choice.
     */
    private void setupNetworkErrorGif() {
        ImageView wifiGifImg = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(wifiGifImg);
        } else {
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(wifiGifImg);
        }
    }

    /**
     * Clears the adapter's ads when the fragment is destroyed, as is also done before each reload
     * and tab change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyMaxView();

        if (mRecycaleAdapter != null) {
            mRecycaleAdapter.clearAdsList();
        }
    }
}
