/*
 * Shows a scrollable list of users fetched from the server, in one of three modes chosen by the
 * "Activity" intent extra. A missing or empty extra gives a paged user list, "Tagged" gives a
 * paged list of users tagged in a post, and any other value gives an unpaged friend list. onCreate
 * builds the views and list, then posts the first request while a shimmer placeholder shows.
 * Responses flow through responseListener into parserApiResponse, which replaces or extends the
 * list the adapter shares. Scrolling near the end adds a null footer row and requests the next
 * page, with isLoadingData, noMoreData and pageNo coordinating these steps.
 */
package com.lordador.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.fellow.FriendResponseBaseModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.FrndAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.JsonUtil;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private Context context;
    private FrndAdapter mRecycleAdapter;
    /**
     * Backing list shared with the adapter; while a next page loads it ends with a null entry that
     * stands for the loading footer, so code reading it must allow for that null.
     */
    private ArrayList<FriendResponseModel>mRecyclerList;
    /**
     * Starts true; the first search tap sets it to false and nothing sets it back.
     */
    private boolean searchHid=true;

    private ShimmerFrameLayout mShimmerViewContainer;

    private MySession mySession;

    /**
     * Holds the row most recently tapped, read from the adapter's filtered list.
     */
    private FriendResponseModel mFriendResponseModel;
    private FriendResponseBaseModel mFriendResponseBaseModel;

    private MyDialog myDialog;

    /**
     * Mode selector read from the intent; the empty string means the paged user list.
     */
    private String activity = "";
    /**
     * One-based number of the most recently requested page; it is raised before a next-page
     * request and lowered again when that request fails or comes back empty, so the next scroll
     * asks for the same page.
     */
    private int pageNo = 1;

    /**
     * True only while the null footer row is in the list; parserApiResponse uses it to choose
     * between appending a page and replacing the list.
     */
    boolean isLoadingData = false;
    /**
     * Set when a page comes back empty; it blocks scroll loading until a later non-empty response
     * clears it.
     */
    boolean noMoreData = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_friends, getFrameContainer());
        setupToolbarV1("", ExPublicEnumVar.appToolbarType.backTitle.toString());

        // Must run before recyclerView because it creates mRecyclerList and sets context, which
        // the adapter and callApi use.
        initView();

        recyclerView(mRecyclerList);
        // Must precede showContentPlaceholderAnimation(true) below, which calls into
        // mShimmerViewContainer.
        initContentPlaceholderAnimation();



        // A missing extra gives null, mapped to the empty string so the mode checks never call
        // equalsIgnoreCase on null.
        try {
            activity = getIntent().getStringExtra("Activity");
            if (activity == null)
                activity = "";
        } catch (Exception e) {
            activity = "";
        }



        showContentPlaceholderAnimation(true);
        // The first request is posted 500 ms later and always asks for page 1, with the
        // placeholder already showing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                callApi(pageNo + "");
            }
        }, 500);


        // In dark mode both the root and the list get the dark color; otherwise only the root is
        // recolored.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.root_layout).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            mRecyclerView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
        } else {
            findViewById(R.id.root_layout).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
        }
    }

    /**
     * Adds the footer only when the list already has rows, so an empty list never gets a null
     * entry and isLoadingData stays false.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerList.size() > 0) {
            isLoadingData = true;
            mRecyclerList.add(null);
            mRecycleAdapter.notifyItemInserted(mRecyclerList.size() - 1);
        }
    }

    /**
     * Removes the footer only if one was added; after removal size() equals the removed index,
     * e.g. 21 entries become 20 and index 20 is reported removed.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerList.size() > 0) {
            isLoadingData = false;
            int position = mRecyclerList.size() - 1;
            mRecyclerList.remove(position);
            mRecycleAdapter.notifyItemRemoved(mRecyclerList.size());
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds the request for the current mode; only the user-list and tagged modes send the page
     * number and reset the toolbar title, and they do so on every page request.
     */
    private void callApi(String pageNo) {
        HashMap<String, String> mHashMap;

        if (activity.equalsIgnoreCase("")) {
            setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_alongwith), "FriendList");
            mHashMap = new HashMap<>();
            mHashMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
            mHashMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
            mHashMap.put(ExApiKeys.Page_No, pageNo);

            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.Api_UsersList,
                    ExApiUrls.usersList, mHashMap), ExApiUrls.Api_UsersList, responseListener);
        } else if (activity.equalsIgnoreCase("Tagged")) {
            setupToolbarV1(getResources().getString(R.string.title_tagged_users), ExPublicEnumVar.appToolbarType.backTitle.toString());
            // Post id and analytics info come from the intent; if reading the analytics extra
            // throws, an empty JSON object string "{}" is sent instead.
            String postToken = getIntent().getStringExtra(ExApiKeys.Post_ID);
            String analyticsInfo;
            try {
                analyticsInfo = getIntent().getStringExtra(ExApiKeys.Analytics_Info);
            } catch (Exception e) {
                analyticsInfo = new JsonObject().toString();
            }
            UserModuleApiRequest.getInstance().apiPostTaggedUsersForAnalytics(this, pageNo, postToken, analyticsInfo,
                    ExApiUrls.UserModuleEAN.postTaggedUsers.name(), responseListener);
        } else  {
            mHashMap = new HashMap<>();
            mHashMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
            mHashMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.Api_UserFriendList,
                    ExApiUrls.userFriendList, mHashMap), ExApiUrls.Api_UserFriendList, responseListener);

        }

    }

    private void initView() {
        mRecyclerView = findViewById(R.id.RV_frndList);
        vollyRequests = new VollyRequests();
        mySession = new MySession(this);
        myDialog = new MyDialog(this);
        mRecyclerList=new ArrayList<>();
        context =this;
    }

    /**
     * Wires the adapter to the shared list in a one-column grid, adds the scroll listener that
     * drives paging, then attaches the row click handler.
     */
    private void recyclerView(final ArrayList<FriendResponseModel> mRecyclerList) {
        GridLayoutManager manager=new GridLayoutManager(this,1);
        mRecyclerView.setLayoutManager(manager);
        mRecycleAdapter=new FrndAdapter(mRecyclerList,this);
        mRecyclerView.setAdapter(mRecycleAdapter);
        mRecycleAdapter.notifyDataSetChanged();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!isLoadingData && !noMoreData && (activity.equalsIgnoreCase("") || activity.equalsIgnoreCase("Tagged"))) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the
                    // manager set above.
                    LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    //get last visible item
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    // Fires on exact equality with size - 2, e.g. with 20 rows when index 18 is
                    // the last visible; showRecyclerViewLoader sets isLoadingData at once, so
                    // further scroll events are ignored until a response arrives. On an empty list
                    // size - 2 is -2 and never matches.
                    if (lastItem == (mRecyclerList.size() - 2)) {
                        showRecyclerViewLoader();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // pageNo is raised only inside the delayed runnable, just before
                                // the request is sent.
                                pageNo = pageNo + 1;
                                callApi(pageNo + "");

                            }
                        }, 500);
                    }
                }
            }
        });
        setAdaptorListener();
    }

    private void setAdaptorListener() {
        mRecycleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // Proceeds only when ClickManager allows a click for this view id; the position is
                // checked against the adapter's filtered list, which is the list the row index
                // refers to.
                if (ClickManager.getInstance().isClickableV1(view.getId())){
                    if (mRecycleAdapter.mFilteredList != null && (position >= 0 && position < mRecycleAdapter.mFilteredList.size())){

                        mFriendResponseModel = mRecycleAdapter.mFilteredList.get(position);

                        // Copies the row's token, picture, first name, fellow status, city and
                        // country into the model the profile screen takes.
                        FrndListModel mFrndListModel = new FrndListModel();
                        mFrndListModel.setTokenId(mFriendResponseModel.getUserFriendsTokenKey());
                        mFrndListModel.setImage(mFriendResponseModel.getUserPictMediaPath());
                        mFrndListModel.setName(mFriendResponseModel.getUserFirstName());
                        mFrndListModel.setFellowStatus(mFriendResponseModel.getFellowStatus());
                        mFrndListModel.setCity(mFriendResponseModel.getUserCity());
                        mFrndListModel.setCountry(mFriendResponseModel.getUserCountry());
                        ActivityUtills.intentNewProfileScreen(FriendsActivity.this,mFrndListModel);
                    }
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_toolbar_back) {
            // The toolbar back icon closes after a 180 ms delay, while the separate back view
            // closes immediately.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 180);
        } else if (view.getId() == R.id.IMG_TB_search) {
            // The first tap flips the flag to false and returns; later taps do nothing.
            if (searchHid == true) {
                searchHid = false;
                return;
            }
        } else if (view.getId() == R.id.back) {
            finish();
        }
    }


    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String reqType) {
            // Every successful callback hides the placeholder and the progress dialog before any
            // parsing.
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
                // Tagged-user, users and fellow lists are parsed. Other request types just dismiss the
                // placeholder and the progress dialog.
                if (reqType.equalsIgnoreCase(ExApiUrls.UserModuleEAN.postTaggedUsers.name()) || reqType.equalsIgnoreCase(ExApiUrls.Api_UserFriendList) || reqType.equalsIgnoreCase(ExApiUrls.Api_UsersList)) {
                    parserApiResponse(response);
                }
        }

        @Override
        public void getResponseError(String error, String reqType) {
            myDialog.CancelProgressDialog();
            // A failed next-page request rolls the page back, e.g. a failed page 3 leaves pageNo
            // at 2 so the next scroll asks for 3 again; then the footer is removed.
            if (isLoadingData && pageNo > 1)
                pageNo = pageNo - 1;
            hideRecyclerViewLoader();
            showContentPlaceholderAnimation(false);
            MyLog.ShowELog("Static Data Response", error);
        }
    };

    /**
     * Converts the JSON body to a base model, and on a true status decrypts it and appends or
     * replaces rows; a false status, an empty page or an exception undoes the page step and
     * removes the footer.
     */
    private void parserApiResponse(String response) {
        try {
            mFriendResponseBaseModel = (FriendResponseBaseModel) JsonUtil.convertJsonToModel(response, FriendResponseBaseModel.class);
            if(mFriendResponseBaseModel.getStatus()) {

                // Decrypts the model's data in place, so the list is read afterwards.
                DecryptApiDataUtils.getInstance().decryptFriendResponseBaseModelRes(mFriendResponseBaseModel);

                List<FriendResponseModel> mUserListModels = mFriendResponseBaseModel.getUserModelsList();
                // An empty page undoes the increment and clamps at 1, e.g. an empty page 4 leaves
                // pageNo at 3; noMoreData then stops scroll loading.
                if (mUserListModels.size() == 0) {
                    if (pageNo > 1)
                        pageNo = pageNo - 1;
                    if (pageNo < 1)
                        pageNo = 1;
                    noMoreData = true;
                    hideRecyclerViewLoader();
                } else if (mUserListModels.size() > 0) {
                    noMoreData = false;
                    // When loading more, the footer is dropped first so new rows follow the last
                    // real row instead of the null entry.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        mRecyclerList.addAll(mUserListModels);
                        mRecycleAdapter.notifyDataSetChanged();
                    } else {
                        // A first load replaces the whole list; hideRecyclerViewLoader does
                        // nothing here because isLoadingData is false.
                        hideRecyclerViewLoader();
                        mRecyclerList.clear();
                        mRecycleAdapter.notifyDataSetChanged();

                        mRecyclerList.addAll(mUserListModels);
                        mRecycleAdapter.notifyDataSetChanged();
                    }
                } else
                    hideRecyclerViewLoader();
            }else {
                // A false status shows the server's message, and a pending next-page request gets
                // its page number rolled back.
                ExToast.Smsg(context, mFriendResponseBaseModel.getMessage());
                if (isLoadingData && pageNo > 1)
                    pageNo = pageNo - 1;
                hideRecyclerViewLoader();
            }
        } catch (Exception e) {
            // If parsing or decryption throws, the page step is undone, and the footer is removed
            // only when one exists.
            if (isLoadingData && pageNo > 1)
                pageNo = pageNo - 1;
            if (isLoadingData)
                hideRecyclerViewLoader();
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////
    ///////////////////  Content Placeholder Animation
    ///////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows or hides the placeholder layout and starts or stops the shimmer together;
     * mShimmerViewContainer must be set first.
     */
    private void showContentPlaceholderAnimation(boolean status) {
        if (status) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }


}
