/*
 * Shows one group of notifications, chosen by the type passed in the launching intent, as a paged
 * list whose rows can be swiped away. Pages come from the server through the shared response
 * listener, which replaces the list on page 1 and appends on later pages. Scrolling to the end of
 * a list of more than 15 rows loads the next page behind a null placeholder row. Local broadcasts
 * can force a server reload or page through notifications stored in the local database. Tapping
 * marks an item read and opens a profile or post, swiping left deletes after an undo window, and
 * the toolbar menu sends read-all or clear-all requests.
 */
package com.lordador.notification.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.notification.NotificationApiModel;
import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.CameraActivity;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.notification.views.adapters.NotificationAdapterSwap;
import com.lordador.notification.views.adapters.RecyclerItemTouchHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationListActivity extends BaseActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private View mFargmentView;
    private Activity mContext;
    private RecyclerView mRecyclerView;
    private NotificationAdapterSwap mRecycaleAdapter;
    /**
     * Rows shown by the adapter; while a next page is loading, its last entry is a null
     * placeholder added by showRecyclerViewLoader.
     */
    private List<NotificationResponse> mNotificationList;
    /**
     * Scratch list for one incoming page; its contents are copied into mNotificationList and then
     * cleared.
     */
    private List<NotificationResponse> tempList;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    TextView mEmptyList;
    private int pageNo = 1;
    /**
     * Page of the local database last appended by recyclerViewPagingnation; it is stepped back
     * when that page comes back empty.
     */
    private int lacalPage = 1;
    /**
     * Server page last requested; 1 means the next response replaces the list rather than
     * appending to it.
     */
    private int pageHome = 1;
    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";
    /**
     * Set when the server returns an empty page, which stops scroll-triggered loading; only
     * swipe-to-refresh sets it back to false.
     */
    boolean noPost = false;

    /**
     * These static helpers are reassigned by initView on every creation, so the newest instance of
     * this screen replaces what an older one set.
     */
    public static MyDialog myDialog;
    public static MySession mySession;
    public static DatabaseHandler db;
    public static VollyRequests vollyRequests;
    /**
     * Values of the last swiped row, also copied into locals in onSwiped so that each delayed
     * delete uses its own row.
     */
    String mSelectedNotificationId, mSelectedNotiTypeId, sPostId, mNotificationType;
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    BottomSheetDialog bottomSheetDialog;

    TextView lblSearchResult;
    /**
     * Both come from the launching intent: the calling screen and the text shown in the
     * search-result label.
     */
    String mScreenFromCallPage, mSearchedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras read below are required: a missing extras bundle or a null type
        // (INTENT_DATA2) throws before any list loads.
        setContentView(R.layout.activity_notification);

        // Window Color
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));

        // initView and setupRecyclerView both use mContext, so it is set before either runs.
        mContext = this;
        initView();
        // The receiver has to exist before registerLocalBroadcast registers it.
        initReceivers();
        registerLocalBroadcast();
        // Runs after initView and creates the list handed to the adapter, so mNotificationList
        // from here on is the list that adapter was given.
        setupRecyclerView();
        mScreenFromCallPage = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        mNotificationType = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        mSearchedText = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);

        // Types "1" to "4" show the search label with the searched text; any other type hides the
        // label.
        if (mNotificationType.equalsIgnoreCase("1")) {
            lblSearchResult.setVisibility(View.VISIBLE);
            showListSearchResultLable("", mSearchedText);
        } else if (mNotificationType.equalsIgnoreCase("2")) {
            lblSearchResult.setVisibility(View.VISIBLE);
            showListSearchResultLable("", mSearchedText);
        } else if (mNotificationType.equalsIgnoreCase("3")) {
            lblSearchResult.setVisibility(View.VISIBLE);
            showListSearchResultLable("", mSearchedText);
        } else if (mNotificationType.equalsIgnoreCase("4")) {
            lblSearchResult.setVisibility(View.VISIBLE);
            showListSearchResultLable("", mSearchedText);
        } else {
            lblSearchResult.setVisibility(View.GONE);
        }

        // The first page is requested after 200 ms with the progress dialog showing; the
        // listener's TAG1 branch closes the dialog.
        if (CheckInternet.isNetwork(mContext)) {
            pageHome = 1;
            myDialog.ShowProgressDialog(true);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    notificationDetailListApi(mNotificationType, pageHome);
                }
            }, 200);
        } else {
            ExToast.Lmsg(mContext, getResources().getString(R.string.alert_no_connection));
        }
    }


    /**
     * Sets up the shared session, database, request and dialog helpers, and reads the token,
     * private key and profile picture from the session.
     */
    private void initView() {
        db = new DatabaseHandler(mContext);
        mySession = new MySession(mContext);
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(mContext);
        TOKENKEY = mySession.getTokenId();
        PRIVATEKEY = mySession.getPrivateKey();
        PIC = mySession.readPrefParameter(SessionKeys.UserProfilePic);
        mNotificationList = new ArrayList<>();

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        mySwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        lblSearchResult = findViewById(R.id.lblSearchResult);
        String title = ExCommonVar.PAGE_NOTIFICATION;
        // The same page title is passed for both toolbar arguments.
        setupToolbar(title, title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Swipe-to-refresh clears stored notifications, resets pageHome to 1 and noPost to false,
        // then reloads page 1 from the server after 200 ms; with no network it just stops the
        // spinner.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (CheckInternet.isNetwork(mContext)) {
                            BaseActivity.db.deleteNotifications();
                            StaticMethods.freeMemory();
                            pageHome = 1;
                            noPost = false;
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    notificationDetailListApi(mNotificationType, pageHome);
                                }
                            }, 200);
                        } else {
                            mySwipeRefreshLayout.setRefreshing(false);
                            ExToast.Lmsg(mContext, getResources().getString(R.string.alert_no_connection));
                        }
                    }
                }
        );

        // Loads the next server page when the last row becomes visible. Example: 20 rows, last
        // visible index 19 equals 20 - 1, so with noPost false a placeholder is appended (21
        // entries, isLoadingData true) and page pageHome + 1 is requested after 700 ms.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // isLoadingData stays true until the placeholder is removed, so further scroll
                // events do not stack up a second request.
                if (!isLoadingData) {
                    LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    int totalItemCount = layoutManager.findLastVisibleItemPosition();
                    int mMessageCount = mNotificationList.size();
                    if (totalItemCount == (mMessageCount - 1)) {
                        // Lists of 15 rows or fewer never page, so a short first page does not
                        // trigger a follow-up request.
                        if (!noPost && mMessageCount > 15) {
                            showRecyclerViewLoader();
                            if (CheckInternet.isNetwork(mContext)) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // pageHome is only incremented when the delayed request
                                        // runs, not when the scroll happens.
                                        notificationDetailListApi(mNotificationType, ++pageHome);
                                    }
                                }, 700);
                            } else {
                                // Without a network the just-added placeholder is removed again so
                                // the list ends with real rows.
                                hideRecyclerViewLoader();
                                mySwipeRefreshLayout.setRefreshing(false);
                                ExToast.Lmsg(mContext, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Builds the vertical list, its 500 ms add and remove animations, the tap listener and the
     * left-swipe handler that calls onSwiped.
     */
    private void setupRecyclerView() {
        mNotificationList = new ArrayList<>();
        tempList = new ArrayList<>();
        mEmptyList = findViewById(R.id.textViewEmptyList);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecycaleAdapter = new NotificationAdapterSwap(mNotificationList, mContext);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        setAdaptorListener();

        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(mRecyclerView);
    }

    /**
     * Handles pages of notifications held in the local database, driven by the
     * "custom-event-notification" broadcast. "1" reloads the list from local page 1, "error" only
     * stops the refresh spinner, and any other value appends the next local page.
     */
    private void recyclerViewPagingnation(String mPageNo) {
        hideRecyclerViewLoader();
        mySwipeRefreshLayout.setRefreshing(false);

        if (mPageNo.equalsIgnoreCase("1")) {
            mNotificationList.clear();
            // The adapter is told about the clear before new rows are added;
            // setShowHideRecyclerView then notifies again for the new contents.
            mRecycaleAdapter.notifyDataSetChanged();
            mNotificationList.addAll(BaseActivity.db.getNotificationData(1));
            setShowHideRecyclerView();
        } else if (mPageNo.equalsIgnoreCase("error")) {
            mySwipeRefreshLayout.setRefreshing(false);
        } else {
            // Example: with lacalPage at 1, local page 2 is read; if it is empty lacalPage goes
            // back to 1 so the same page is asked for next time.
            tempList = BaseActivity.db.getNotificationData(++lacalPage);
            if (tempList.size() == 0) {
                lacalPage--;
            } else {
                mNotificationList.addAll(tempList);
                tempList.clear();
                setShowHideRecyclerView();
            }
        }
    }

    /**
     * Shows the empty label and hides the list and the toolbar menu when there are no rows;
     * otherwise shows the list and the menu and refreshes the adapter.
     */
    private void setShowHideRecyclerView() {
        if (mNotificationList.size() == 0) {
            mEmptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.img_toolbar_more).setVisibility(View.GONE);

        } else if (mNotificationList.size() > 0) {
            findViewById(R.id.img_toolbar_more).setVisibility(View.VISIBLE);
            mEmptyList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecycaleAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.img_toolbar_more).setVisibility(View.GONE);
            mEmptyList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping a row works on the adapter's mFilteredList and ignores positions outside it.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new NotificationAdapterSwap.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(final int position, View view, String type) {
                if (mRecycaleAdapter.mFilteredList != null && position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {
                    // The row is marked read locally first, both in the database and on the model,
                    // so it redraws as read before the server call.
                    db.updateNotificationReadUnread(mRecycaleAdapter.mFilteredList.get(position).getNotifiID());
                    mRecycaleAdapter.mFilteredList.get(position).setReadUnread("1");
                    mRecycaleAdapter.notifyItemChanged(position);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The shared unread counter is lowered by one but never below 0, e.g.
                            // 3 becomes 2 and 0 stays 0.
                            int total = HomeSlideActivity.mNotificationCount;
                            HomeSlideActivity.mNotificationCount = (total > 0) ? total - 1 : total;
                            sendBroadcastNotificationRefresh(mRecycaleAdapter.mFilteredList.get(position).getNotifiID(), "");
                            // The server response arrives under the API_notificationReadUnread
                            // tag, which the listener ignores.
                            UserRequestApi.getInstance().requestNotificationReadUnread(mRecycaleAdapter.mFilteredList.get(position).getNotifyTypeID(), mRecycaleAdapter.mFilteredList.get(position).getPostID(), ExApiUrls.API_notificationReadUnread, responceLisnter);
                        }
                    }, 100);

                    // A post ID of "0" opens the sender's profile; any other ID opens the post
                    // list for that post.
                    if (mRecycaleAdapter.mFilteredList.get(position).getPostID().equalsIgnoreCase("0")) {
                        FrndListModel model = new FrndListModel();
                        model.setTokenId(mNotificationList.get(position).getUserTokenKey());
                        model.setImage(mNotificationList.get(position).getUserProfilePic());
                        model.setReqStatus("0");

                        // The profile screen is only started when the row has a non-empty user
                        // token.
                        if (model.getTokenId() != null && !model.getTokenId().equals("")) {
                            Intent intent = new Intent(mContext, ExUserProfileActivity.class);
                            intent.putExtra("profileData", model);
                            mContext.startActivity(intent);
                        }

                    } else {
                        ActivityUtills.intentPostListActivity(mContext, mRecycaleAdapter.mFilteredList.get(position).getPostID(), "", ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
                    }

                }
            }
        });
    }

    /**
     * Requests one page of this notification type; the response comes back to responceLisnter
     * under API_REQUEST_TAG1.
     */
    private void notificationDetailListApi(String notificationType, int pageNo) {
        UserRequestApi.getInstance().requestNotificationGroupWiseList(mContext, notificationType, pageNo + "", UserRequestApi.API_REQUEST_TAG1, responceLisnter);
    }

    /**
     * True while the placeholder row is in the list and a next page is pending.
     */
    boolean isLoadingData = false;

    @Override
    public void onDestroy() {
        // Unregisters from the same application-context manager it was registered with, so no
        // broadcast reaches a destroyed screen.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Handles every request this screen makes, told apart by tag: the page list, single read,
     * read/clear all, and single delete.
     */
    private ResponseListener responceLisnter = new ResponseListener() {

        @Override
        public void getResponse(String responce, String tag) {
            mySwipeRefreshLayout.setRefreshing(false);
            if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                myDialog.CancelProgressDialog();
                try {
                    // Any parsing or model error lands in the catch below, which only prints the
                    // stack trace and leaves the list as it was.
                    NotificationApiModel notificationApiModel = (NotificationApiModel) JsonUtil.convertJsonToModel(responce, NotificationApiModel.class);
                    if (notificationApiModel.getStatus()) {
                        if (notificationApiModel.getNotificationResponsesList() != null && notificationApiModel.getNotificationResponsesList().size() != 0) {
                            tempList = notificationApiModel.getNotificationResponsesList();
                            // The placeholder is removed before the page is added, so the new rows
                            // follow the last real row and not a null entry.
                            hideRecyclerViewLoader();

                            // On page 1 the list is replaced; on later pages the new rows are
                            // appended.
                            if (pageHome == 1) {
                                if (tempList.size() > 0) {
                                    findViewById(R.id.img_toolbar_more).setVisibility(View.VISIBLE);
                                    mNotificationList.clear();
                                    mNotificationList.addAll(tempList);
                                    setShowHideRecyclerView();
                                    // Clearing tempList after the copy leaves mNotificationList
                                    // untouched, since addAll has already copied the rows.
                                    tempList.clear();
                                } else {
                                    return;
                                }
                            } else {
                                if (tempList.size() > 0) {
                                    findViewById(R.id.img_toolbar_more).setVisibility(View.VISIBLE);
                                    mNotificationList.addAll(tempList);
                                    mRecycaleAdapter.notifyDataSetChanged();
                                    tempList.clear();
                                } else {
                                    return;
                                }
                            }
                        } else {
                            mySwipeRefreshLayout.setRefreshing(false);
                            // An empty page undoes the scroll increment, e.g. a request for page 3
                            // that returns nothing sets pageHome back to 2, and noPost stops
                            // further paging.
                            pageHome = pageHome > 1 ? pageHome - 1 : 1;
                            noPost = true;
                            hideRecyclerViewLoader();
                            myDialog.CancelProgressDialog();
                        }
                    } else {
                        hideRecyclerViewLoader();
                        myDialog.CancelProgressDialog();
                        mySwipeRefreshLayout.setRefreshing(false);
                        // A false status still updates the empty or list view from whatever rows
                        // are already held.
                        setShowHideRecyclerView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_notificationReadUnread)) {
                // Nothing to update for a single read/unread response
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_notificationReadClearAll_TAG)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject objResponse = new JSONObject(responce);
                    if (objResponse.optBoolean(ExApiKeys.Key_status)) {

                        JSONObject jData1 = new JSONObject(objResponse.optString(ExApiKeys.Data));
                        // The response echoes which action ran: clear-all wipes the local store,
                        // the list and the shared unread count; read-all reloads page 1 from the
                        // server.
                        if (jData1.getString(ExApiKeys.Notifi_ID).equalsIgnoreCase(ExApiKeys.Notifi_Clear_All)) {
                            db.deleteNotifications();
                            mNotificationList.clear();
                            mEmptyList.setVisibility(View.VISIBLE);
                            lblSearchResult.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            setShowHideRecyclerView();
                            HomeSlideActivity.mNotificationCount = 0;
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // After 500 ms other screens are told the unread total is now
                                    // "0".
                                    sendBroadcastNotificationRefresh("", "0");
                                }
                            }, 500);
                        } else if (jData1.getString(ExApiKeys.Notifi_ID).equalsIgnoreCase(ExApiKeys.Notifi_READ_All)) {
                            pageHome = 1;
                            myDialog.ShowProgressDialog(true);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    notificationDetailListApi(mNotificationType, pageHome);
                                }
                            }, 200);
                        }
                        // The server message is shown in a snackbar for both actions.
                        ExToast.custSnackbar(mContext, jData1.getString(ExApiKeys.Msg_Message), mFargmentView);
                    }
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG2)) {
                try {
                    JSONObject objResponse = new JSONObject(responce);
                    // Only the message is used; the status value is read but not checked.
                    objResponse.optBoolean(ExApiKeys.Key_status);
                    String message = objResponse.optString(ExApiKeys.Msg_Message);
                    ExToast.custSnackbar(mContext, message, mFargmentView);
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void getResponseError(String responce, String tag) {
            // If the failed request was a scroll-triggered page load, pageHome is stepped back so
            // the same page is asked for again. This check must run before hideRecyclerViewLoader,
            // which clears isLoadingData.
            if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1) && isLoadingData) {
                pageHome = pageHome > 1 ? pageHome - 1 : 1;
            }
            hideRecyclerViewLoader();
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            ExToast.Smsg(mContext, responce);
        }
    };

    /**
     * One receiver serves two actions: local-database paging through recyclerViewPagingnation, and
     * a full server reload of page 1.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("custom-event-notification")) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    String mPageNo = intent.getStringExtra("pageNo");
                    recyclerViewPagingnation(mPageNo);
                } else if (intent.getAction().equals("custom-notification-list-refresh")) {
                    if (CheckInternet.isNetwork(context)) {
                        // A refresh broadcast scrolls to the top, shows the spinner and asks for
                        // page 1 after 1000 ms.
                        pageHome = 1;
                        scrollToPosition(0);
                        mySwipeRefreshLayout.setRefreshing(true);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                notificationDetailListApi(mNotificationType, pageHome);
                            }
                        }, 1000);
                    } else {
                        ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
                    }
                }
            }
        };
    }

    /**
     * The scroll is posted so it runs after any pending layout; for position 0 the extra offset
     * call also lines the first row up with the top edge.
     */
    public void scrollToPosition(final int position) {
        if (mRecyclerView != null && mNotificationList != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(position);
                    if (position == 0) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                }
            });

        }
    }

    /**
     * Removing any earlier registration first keeps the receiver from being registered twice,
     * which would deliver each broadcast twice.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-notification"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-notification-list-refresh"));
    }

    // Refresh Notification List
    private void sendBroadcastNotificationRefresh(String mNotiId, String mUnreadCount) {
        if (mUnreadCount == null && mUnreadCount.equalsIgnoreCase("")) {
            return;
        }
        Log.d("sender", "Broadcasting message");
        // Listeners of "ACTION_EVENT_NOTIFICATION_READ" get the unread total as "totalCount" and
        // "0" under INTENT_DATA2.
        Intent intent = new Intent("ACTION_EVENT_NOTIFICATION_READ");
        intent.putExtra("totalCount", mUnreadCount);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, "0");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Appends a null placeholder row only when the list already has rows, and marks a load as in
     * progress.
     */
    private void showRecyclerViewLoader() {
        if (mNotificationList.size() > 0) {
            isLoadingData = true;
            mNotificationList.add(null);
            mRecycaleAdapter.notifyItemInserted(mNotificationList.size() - 1);
        }
    }

    /**
     * Removes the last entry, which is the placeholder while isLoadingData is true. Example: with
     * 21 entries the placeholder is at index 20; after removal the size is 20, which is the
     * position reported as removed.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mNotificationList.size() > 0) {
            isLoadingData = false;
            mNotificationList.remove(mNotificationList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mNotificationList.size());
        }
    }

    /**
     * Reuses a general bottom-sheet layout: two buttons are hidden and the other two are
     * relabelled "Read All" and "Clear All", each asking for confirmation before sending its
     * request.
     */
    public void showBottomSheetDialog(Context context) {
        View view = getLayoutInflater().inflate(R.layout.frame_bottomsheet, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        view.findViewById(R.id.btnLorrenia).setVisibility(View.GONE);
        view.findViewById(R.id.btnRemove).setVisibility(View.GONE);
        ((TextViewFont) view.findViewById(R.id.lblCamera)).setText("Read All");
        ((TextViewFont) view.findViewById(R.id.lblGallery)).setText("Clear All");

        view.findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm(mContext, "Explurge", "Do you want to read all notification?", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isClicked) {
                        if (isClicked) {
                            apiCallReadClearAll(ExApiKeys.Notifi_READ_All);
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm(mContext, "Explurge", "Do you want to clear all notification?", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isClicked) {
                        if (isClicked) {
                            apiCallReadClearAll(ExApiKeys.Notifi_Clear_All);
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Sends the read-all or clear-all action for the current notification type with the user's
     * token and private key; the reply is routed to the Api_notificationReadClearAll_TAG branch of
     * the listener.
     */
    private void apiCallReadClearAll(String mNotiId) {
        ArrayList<RequestModel> arrayList = new ArrayList<>();
        arrayList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
        arrayList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
        arrayList.add(new RequestModel(ExApiKeys.Notifi_ID, mNotiId));
        arrayList.add(new RequestModel(ExApiKeys.Notify_Type, mNotificationType));
        // The token, private key and request helper used here are the BaseActivity statics, not
        // this screen's own fields.
        BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_notificationReadClearAll_TAG, ExApiUrls.Api_notificationReadClearAll_URL, arrayList, responceLisnter, CameraActivity.HeaderKey);
    }

    @Override
    public void setupToolbar(String titleLeft, String titleCenter) {
        toolbar = findViewById(R.id.toolbar);
        HexagonImageView IMG_toolbar_left = findViewById(R.id.HIMG_toolbar_left);
        ImageView IMG_toolbar_center = findViewById(R.id.IMG_toolbar_center);
        ImageView IMG_toolbar_right = findViewById(R.id.IMG_toolbar_right);
        TextViewFont TXT_toolbar_right = findViewById(R.id.TXT_toolbar_right);
        TextViewFont TXT_toolbar_center = findViewById(R.id.TXT_toolbar_center);
        TextViewFont TXT_toolbar_left = findViewById(R.id.TXT_toolbar_left);
        ImageView img_toolbar_more = findViewById(R.id.img_toolbar_more);

        img_toolbar_more.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        TXT_toolbar_right.setVisibility(View.GONE);
        IMG_toolbar_right.setVisibility(View.GONE);
        TXT_toolbar_left.setVisibility(View.GONE);
        IMG_toolbar_left.setVisibility(View.GONE);
        IMG_toolbar_center.setVisibility(View.GONE);
        TXT_toolbar_center.setVisibility(View.VISIBLE);
        // titleLeft is the text shown as the centre title.
        TXT_toolbar_center.setText(titleLeft);

        img_toolbar_more.setOnClickListener(this);
        TXT_toolbar_right.setOnClickListener(this);
        IMG_toolbar_right.setOnClickListener(this);
        TXT_toolbar_left.setOnClickListener(this);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The more button opens the read-all and clear-all sheet.
        if (view.getId() == R.id.TXT_toolbar_left) {
            finish();
        } else if (view.getId() == R.id.img_toolbar_more) {
            showBottomSheetDialog(mContext);
        }
    }

    /**
     * One handler is kept for all swipes so that Undo can remove a pending delete by passing the
     * same Runnable back to it.
     */
    Handler mHandler = new Handler();

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationAdapterSwap.NotificationViewHolder) {
            String userFirstName = mNotificationList.get(viewHolder.getAdapterPosition()).getUserFirstName();
            mSelectedNotificationId = mNotificationList.get(viewHolder.getAdapterPosition()).getNotifiID();
            mSelectedNotiTypeId = mNotificationList.get(viewHolder.getAdapterPosition()).getNotifyTypeID();
            sPostId = mNotificationList.get(viewHolder.getAdapterPosition()).getPostID();
            final NotificationResponse deletedItem = mNotificationList.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            mRecycaleAdapter.removeItem(viewHolder.getAdapterPosition());
            final String deleteNotiTypeId = mSelectedNotiTypeId, deletePostId = sPostId, deleteNotiId = mSelectedNotificationId;
            // The delete request waits on mHandler for as long as the Undo snackbar shows
            // (Snackbar.LENGTH_LONG, 2750 ms), so that Undo can cancel it before it is sent.
            final Runnable deleteRequest = new Runnable() {
                @Override
                public void run() {
                    // The values read here were copied at swipe time, so each delayed request
                    // deletes its own item.
                    UserRequestApi.getInstance().requestNotificationSingleDelete(deleteNotiTypeId, deletePostId, deleteNotiId, UserRequestApi.API_REQUEST_TAG2, responceLisnter);
                }
            };
            mHandler.postDelayed(deleteRequest, 2750);

            ExToast.snackBarWithUndo(mContext, userFirstName + " removed from List!", coordinatorLayout, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isClicked) {
                    if (isClicked) {
                        // The row goes back at the index it had when swiped.
                        mRecycaleAdapter.restoreItem(deletedItem, deletedIndex);
                        // Only this item's pending delete request is cancelled; the requests of
                        // earlier swipes still go.
                        mHandler.removeCallbacks(deleteRequest);
                    }
                }
            });
        }
    }

    /**
     * Shows the searched text in bold. When the search text is non-empty the count part is always
     * empty, e.g. "cat" gives "<b></b> result found for <b>cat</b>".
     */
    private void showListSearchResultLable(String mCount, String mSearch) {
        lblSearchResult.setVisibility(View.VISIBLE);
        String sText = "<b>" + mCount + "</b> result found for <b>" + mSearch + "</b>";

        if (mSearch != null && mSearch.length() > 0) {
            sText = "<b>" + "" + "</b> result found for <b>" + mSearch + "</b>";
        }
        lblSearchResult.setText(Html.fromHtml(sText));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
