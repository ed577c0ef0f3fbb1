/*
 * Shows a horizontally scrolling list of suggested users fetched page by page from a server, and
 * lets the user follow or unfollow a user, open a profile, or jump to a find-users screen.
 * onCreate builds the session and network helpers, then the RecyclerView and its adapter, then
 * requests page 1. All three network calls share one ResponseListener, which routes each reply by
 * its request tag. Suggested-list replies replace or extend mUserList, the list handed to the
 * adapter, and every change is followed by a notify call. Follow and unfollow save the tapped row
 * in SELECTED_USER_POSITION before sending, so the reply can flip that row's selected flag.
 */
package com.lordador.suggestedfriend;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.CameraActivity;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.VollyRequests;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class SuggestedFriendsListActivity extends BaseActivity implements RecycleListener {
    /**
     * Static, so all instances share it, and initView assigns a new instance each time an activity
     * is created.
     */
    public static VollyRequests vollyRequests;
    public DatabaseHandler db;
    public MySession mySession;
    /**
     * Filled from the session in initView, together with PRIVATEKEY and PIC.
     */
    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";
    public MyDialog myDialog;
    Gson gson;
    UserApiModel userApiModel;
    FrndListModel frndListModel;
    private RecyclerView mRecyclerView;
    private Activity mContext;
    private SuggestedFriendAdapter mRecycaleAdapter;
    private List<UserModel> mUserList;
    private List<UserModel> templist;
    private int pageNo = 1;
    private int lacalPage = 1;
    /**
     * Page number of the latest suggested-list request. It is stepped back when a reply is empty
     * or reports failure, so it stays on the last page that returned data.
     */
    private int pageHome = 1;
    String searchedText = "";
    private Handler mHandler = new Handler();
    boolean isSearchByKey = false;
    boolean isSwipeRefresh = false;
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    private boolean noPost = false;
    /**
     * Chooses what a suggested-list reply does: true appends after the trailing loader row is
     * removed, false replaces the whole list.
     */
    boolean isLoadingData = false;
    /**
     * Stays -1 until a follow or unfollow tap. Follow and unfollow replies use it as an index into
     * mUserList.
     */
    int SELECTED_USER_POSITION = -1;
    /**
     * One listener serves every request from this screen, so the tag passed with each request
     * decides which branch handles the reply.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String result, String Tag) {
            // Dismissed before the tag is checked, so the dialog closes whichever request
            // answered.
            myDialog.CancelProgressDialog();

            if (Tag.equalsIgnoreCase(ExApiUrls.Api_suggestedFriendList_TAG)) {
                myDialog.CancelProgressDialog();
                try {
                    // Any parse or null problem here, including a missing user list, drops into
                    // the catch, which only prints and dismisses the dialog.
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(result, UserApiModel.class);
                    if (userApiModel.getStatus()) {
                        templist = userApiModel.getUserModelsList();

                        // An empty page leaves the list untouched and moves the counter back; for
                        // example, pageHome 3 with no users becomes 2.
                        if (templist.size() == 0) {
                            pageHome--;
                        } else {

                            // Paging appends to the existing rows. A fresh load clears them first,
                            // so a repeated page-1 reply shows no duplicates.
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                mUserList.addAll(templist);
                                // Cleared only after addAll has copied the users into mUserList,
                                // so the visible rows keep them.
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else {
                                mUserList.clear();
                                mUserList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!userApiModel.getStatus()) {
                        // A false status is treated like an empty page: the counter goes back and
                        // the server message is shown as a snackbar.
                        pageHome--;
                        ExToast.custSnackbar(mContext, userApiModel.getMessage());
                        myDialog.CancelProgressDialog();
                        myDialog.CancelProgressDialog();
                    } else {
                        ExToast.custSnackbar(mContext, userApiModel.getMessage());
                        myDialog.CancelProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (Tag.equalsIgnoreCase(ExApiUrls.API_TAG_FOLLOW)) {
                myDialog.CancelProgressDialog();

                try {
                    // Only the status key is read. optBoolean returns false when the key is
                    // missing, so the row is left unchanged in that case.
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        // The row is updated in place and only that position is redrawn, which
                        // keeps the rest of the list and its scroll position.
                        UserModel userModel = mUserList.get(SELECTED_USER_POSITION);
                        userModel.setIsSelected(true);
                        mUserList.set(SELECTED_USER_POSITION, userModel);
                        mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (Tag.equalsIgnoreCase(ExApiUrls.API_TAG_UNFOLLOW)) {
                myDialog.CancelProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    // Mirrors the follow branch but clears the selected flag.
                    if (status) {
                        UserModel userModel = mUserList.get(SELECTED_USER_POSITION);
                        userModel.setIsSelected(false);
                        mUserList.set(SELECTED_USER_POSITION, userModel);
                        mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Logs every reply, whatever its tag.
            MyLog.ShowELog(Tag, result);

        }

        @Override
        public void getResponseError(String error, String Tag) {
            // A failed request only closes the dialog and logs the error; the list and page
            // counter stay as they were.
            myDialog.CancelProgressDialog();

            MyLog.ShowELog("Static Data Response", error);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_friends_list);
        mContext = SuggestedFriendsListActivity.this;
        initView();
        setupRecyclerView();
        initListener();
        setAdaptorListener();
        if (CheckInternet.isNetwork(mContext)) {
            pageHome = 1;
            apiCallForSuggestedFriend(pageHome);
        } else {
            ExToast.custSnackbar(mContext, getResources().getString(R.string.alert_no_connection));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Creates the database, session, network and dialog helpers and reads the stored keys. The
     * mUserList created here is replaced by setupRecyclerView.
     */
    private void initView() {
        db = new DatabaseHandler(mContext);
        mySession = new MySession(mContext);
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(mContext);
        TOKENKEY = mySession.getTokenId();
        PRIVATEKEY = mySession.getPrivateKey();
        PIC = mySession.readPrefParameter(SessionKeys.UserProfilePic);
        gson = new Gson();
        mUserList = new ArrayList<>();

    }

    private void initListener() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    // Removes the trailing loading row while more items are being loaded
    private void hideRecyclerViewLoader() {
        // Drops the last row and notifies at the new size, which is the old index of that row. For
        // example, 11 rows with the loader at index 10 leave size 10, and notifyItemRemoved(10)
        // matches the removed row.
        if (isLoadingData && mUserList.size() > 0) {
            isLoadingData = false;
            mUserList.remove(mUserList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mUserList.size());
        }
    }

    /**
     * Uses a horizontal linear layout with 500 ms add and remove animations. The adapter gets
     * mUserList, the context, the FOLLOWING constant and the RecyclerView itself.
     */
    private void setupRecyclerView() {
        mUserList = new ArrayList<>();
        templist = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecycaleAdapter = new SuggestedFriendAdapter(mUserList, mContext, ExCommonVar.FOLLOWING, mRecyclerView);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        setAdaptorListener();

    }

    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // Checks the position against the adapter's filtered list, because every branch
                // reads from it. Taps with a stale or negative position are ignored.
                if (mRecycaleAdapter.mFilteredList != null && position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {

                    // The branch is chosen by the id of the tapped child view. The "more"
                    // container opens the find-user screen on the Following tab after a 180 ms
                    // delay.
                    if (view.getId() == R.id.rowContainerMore) {
                        Handler handlerAdd = new Handler();
                        handlerAdd.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityUtills.getInstance().findUserActivity(mContext, ExPublicEnumVar.findUserTab.Following.toString());
                            }
                        }, 180);
                    } else if (view.getId() == R.id.txtFriendFollow) {
                        // Saved before the request goes out, because the reply handler reads it to
                        // know which row to update.
                        SELECTED_USER_POSITION = position;
                        apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else if (view.getId() == R.id.txtFriendUnFollow) {
                        SELECTED_USER_POSITION = position;
                        apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else {
                        // Any other tap copies the user's fields into a FrndListModel and opens
                        // the profile screen with it.
                        frndListModel = new FrndListModel();
                        frndListModel.setImage(mRecycaleAdapter.mFilteredList.get(position).getUserPictMediaPath());
                        frndListModel.setReqStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                        frndListModel.setCountry(mRecycaleAdapter.mFilteredList.get(position).getUserCountry());
                        frndListModel.setCity(mRecycaleAdapter.mFilteredList.get(position).getUserCity());
                        frndListModel.setTokenId(mRecycaleAdapter.mFilteredList.get(position).getUserFriendsTokenKey());
                        frndListModel.setMiles(mRecycaleAdapter.mFilteredList.get(position).getMilesExplurged());
                        frndListModel.setUserId(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        frndListModel.setName(mRecycaleAdapter.mFilteredList.get(position).getUserFirstName());
                        // The fellow status field is given the user's fellow status.
                        frndListModel.setFellowStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                        ActivityUtills.intentNewProfileScreen(mContext, frndListModel);
                    }
                }
            }
        });
    }


    /**
     * Shows a progress dialog, then posts the token, private key, target user id and Fellow_Status
     * "0" to the add-friend URL under the follow tag.
     */
    private void apiCallFollow(String followingUserId) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            ArrayList<RequestModel> reqList = new ArrayList<>();
            reqList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            reqList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            reqList.add(new RequestModel(ExApiKeys.Fellow_UserID, followingUserId));
            reqList.add(new RequestModel(ExApiKeys.Fellow_Status, "0"));

            vollyRequests.MakeStrRequest(ExApiUrls.API_TAG_FOLLOW, ExApiUrls.API_AddFriendRequest_URL, reqList, responceLisnter, CameraActivity.HeaderKey);

        } else {
            ExToast.custSnackbar(mContext, getResources().getString(R.string.alert_no_connection));
        }

    }

    /**
     * Same URL and fields as apiCallFollow but with Fellow_Status "1" and the unfollow tag, so the
     * listener clears the row's selected flag on success.
     */
    private void apiCallUnFollow(String followingUserId) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            ArrayList<RequestModel> reqList = new ArrayList<>();
            reqList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            reqList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            reqList.add(new RequestModel(ExApiKeys.Fellow_UserID, followingUserId));
            reqList.add(new RequestModel(ExApiKeys.Fellow_Status, "1"));

            vollyRequests.MakeStrRequest(ExApiUrls.API_TAG_UNFOLLOW, ExApiUrls.API_AddFriendRequest_URL, reqList, responceLisnter, CameraActivity.HeaderKey);

        } else {
            ExToast.custSnackbar(mContext, getResources().getString(R.string.alert_no_connection));
        }
    }

    /**
     * RecycleListener callback; this screen takes no action on it, and its row taps go through
     * setAdaptorListener instead.
     */
    @Override
    public void itemClicked(String item_tag, View v, int position) {

    }

    /**
     * Shows no progress dialog, unlike follow and unfollow. The pageNo parameter shadows the field
     * of the same name, and the caller passes pageHome.
     */
    private void apiCallForSuggestedFriend(int pageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            ArrayList<RequestModel> reqList = new ArrayList<>();
            reqList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            reqList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            reqList.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(pageNo)));
            vollyRequests.MakeStrRequest(ExApiUrls.Api_suggestedFriendList_TAG, ExApiUrls.Api_suggestedFriendList_URL, reqList, responceLisnter, CameraActivity.HeaderKey);

        } else {
            ExToast.custSnackbar(mContext, getResources().getString(R.string.alert_no_connection));
        }
    }

}
