/*
 * Runs a keyword search over wall posts or memory-lane posts, chosen by the screen type in the
 * launching intent, and shows the results as a paged list of clickable posts. Typing at least
 * three characters starts a one-second debounced request through mHandler: the wall search is a
 * GET with its values in the path, and the memory-lane search is a form POST. Both search requests
 * reply to responceLisnter under API_REQUEST_TAG1, which clears the list on page 1, parses the
 * JSON into FeedsModel rows and switches between the list and the empty-result text. Scrolling to
 * the end of a list of more than ten rows fetches the next page behind a null loader row.
 */
package com.lordador.activitys.memorylane;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.memory.MemorySearchResBaseModel;
import com.lorrenia.models_module.memory.MemorySearchResModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.PostAdapterClickable;
import com.lordador.Adapters.RecyclerViewTabAdapter;
import com.lordador.Camera.CameraActivity;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemoryLaneSearchActivity extends BaseActivity {
    /**
     * Minimum raw text length that starts a search in afterTextChanged. It is public and static,
     * so it is shared by every instance; the scroll listener compares against a literal 3 rather
     * than this field.
     */
    public static int mSearchTextStartMinLength = 3;
    Activity mContext;
    private RecyclerView mRecyclerView;
    private List<FeedsModel> mMemoryLaneSearchList;
    /**
     * Backing list held by PostAdapterClickable. Rows are added, removed and changed in place
     * here, and the adapter is notified after each change. A null entry at the end stands for the
     * paging loader row.
     */
    private List<FeedsModel> mRecyclerDataList;
    /**
     * Staging list that parseMemoryLaneData fills for one reply. It is emptied once its rows move
     * into mRecyclerDataList, or when parsing fails.
     */
    private List<FeedsModel> mTempList;
    private PostAdapterClickable mRecycaleAdapter;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private BroadcastReceiver myLocalBroadcastReceiver;
    TextView mEmptyList;
    String placeId,screenType;
    int pageHome = 1;
    /**
     * Last accepted search text, trimmed. It is static, so every instance shares it and it
     * outlives this activity. It becomes null when the box is emptied, which stops scroll paging
     * and tab searches.
     */
    public static String searchedText;
    private EditText ET_FL_search;
    private TextView lblSearchResult;
    private ImageView imgSearchTextClear;
    /**
     * Page of the current search, starting at 1. Each new text or tab resets it to 1, and it is
     * pre-incremented before each next-page request, so page 1 is the only page that clears the
     * list.
     */
    int searchPageNo = 1;
    boolean isSearchByKey = false;
    boolean isSwipeRefresh = false;
    boolean isSearchBarHide = false;
    /**
     * Stays 0 when the intent's screen type matches neither name, and then searchUserByKeyHandler
     * and the scroll listener send no request.
     */
    int searchForScreenType = 0; // 1 for wall  ,  2 for memory lane

    int totalItemCount = 0, lastVisibleItem = 0;
    int visibleThreshold = 0;
    private boolean searchHid = false;

    /**
     * The call order matters. initView must run first because setupRecyclerView passes screenType
     * to the adapter and initToolbarSearch reads searchForScreenType. setupRecyclerView must run
     * before initListener, which attaches listeners to the swipe layout and list that it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_lane_search);
        mContext = this;
        initView();
        setupRecyclerView();
        initTabRecyclerView();
        initListener();
        initToolbarSearch();
    }

    private void initView() {
        // The launching intent must carry extras with INTENT_DATA1. A missing bundle or value ends
        // in a NullPointerException here or on the next line.
        screenType = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        // The match against the enum names ignores case. Any other value leaves
        // searchForScreenType at 0.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.home.toString())) {
            searchForScreenType = 1;
        } else if(screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString())){
            searchForScreenType = 2;
        }
    }


    private void initListener() {
        // Tapping the placeholder image shows the cursor and moves focus into the search box.
        findViewById(R.id.img_search_screen_placeholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ET_FL_search.setCursorVisible(true);
                ET_FL_search.requestFocus();
            }
        });
        // Pull to refresh only stops the spinner; it does not run the search again.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging is checked only while a search of at least three characters is active and
                // no page load is in flight. showRecyclerViewLoader sets isLoadingData and
                // hideRecyclerViewLoader clears it.
                if (searchedText != null && searchedText.length() >= 3) {
                    if (!isLoadingData) {
                        // The cast holds because setupRecyclerView installs a vertical
                        // LinearLayoutManager on this list.
                        LinearLayoutManager mLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        // Fires when the last row is visible and the list holds more than ten
                        // rows. With 12 rows, last visible position 11 equals 12 - 1, so the next
                        // page loads. With 10 rows nothing happens, even at the bottom.
                        if (mLayoutManager.findLastVisibleItemPosition() == (mRecyclerDataList.size() - 1) && mRecyclerDataList.size() > 10) {
                            if (CheckInternet.isNetwork(context)) {
                                // Adds the null loader row first. That sets isLoadingData, so
                                // further scroll events during the wait do not start a second
                                // load.
                                showRecyclerViewLoader();
                                // The 700 ms delay lets the loader row appear before the request.
                                // The text is read again when the delay ends, so a box cleared in
                                // the meantime sends nothing.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delayed run checks the length again with the same
                                        // ">= 3" threshold as the scroll check.
                                        if (searchedText != null && searchedText.length() >= 3) {
                                            if (searchForScreenType == 1) {
                                                // searchPageNo is pre-incremented, so the first
                                                // scroll load asks for page 2, and its reply is
                                                // appended instead of replacing the list.
                                                requestWallSearch(searchedText, ++searchPageNo, iTabSelection);
                                            } else if (searchForScreenType == 2) {
                                                apiCallMemoryLaneSearch(searchedText, ++searchPageNo, iTabSelection);
                                            }
                                        }
                                    }
                                }, 700);
                            }
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Shows the back arrow and the text title in the toolbar layout and hides its center
        // image.
        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);
        findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initToolbarSearch() {
        ET_FL_search = findViewById(R.id.editSearchKey);
        imgSearchTextClear = findViewById(R.id.img_search_text_clear);
        lblSearchResult = findViewById(R.id.lblSearchResult);
        // A tap on the box shows the cursor again.
        ET_FL_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ET_FL_search.setCursorVisible(true);

            }
        });
        // Tapping the result label shows the tab row again. Both screen types do the same thing,
        // and type 0 leaves the row unchanged.
        lblSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(searchForScreenType==1){
                    findViewById(R.id.rl_searchTab).setVisibility(View.VISIBLE);
                } else if(searchForScreenType==2){
                    findViewById(R.id.rl_searchTab).setVisibility(View.VISIBLE);
                }
            }
        });

        // The hint and the toolbar title follow the screen type. With type 0 neither is set, and
        // the tab row keeps its layout visibility.
        if(searchForScreenType == 1){
            ET_FL_search.setHint(getResources().getString(R.string.text_find_your_wall));
            ((TextView) findViewById(R.id.TXT_toolbar_center)).setText(getResources().getString(R.string.text_find_your_wall));
            findViewById(R.id.rl_searchTab).setVisibility(View.VISIBLE);
        } else if(searchForScreenType == 2){
            ET_FL_search.setHint(getResources().getString(R.string.text_find_your_memory_lane));
            ((TextView) findViewById(R.id.TXT_toolbar_center)).setText(getResources().getString(R.string.text_find_your_memory_lane));
            findViewById(R.id.rl_searchTab).setVisibility(View.VISIBLE);
        }

        ET_FL_search.setCursorVisible(true);
        //Show keyboard once the screen is up
        final Handler handler = new Handler();
        // Opens the soft keyboard through CommonMethods 180 ms after setup rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonMethods.showKeyboard((Activity) MemoryLaneSearchActivity.this);
     }


        }, 180);
        // set text change listener
        ET_FL_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                // The clear icon shows for any non-empty text. Emptying the box also hides the
                // result label.
                int len = s.length();
                if (len >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                    imgSearchTextClear.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();

                // Compares the raw length, spaces included, while searchedText keeps the trimmed
                // text. For example, "ab " has length 3 and starts a search for "ab".
                if (len >= mSearchTextStartMinLength) {

                    searchedText = s.toString().trim();
                    lblSearchResult.setVisibility(View.VISIBLE);

                    // Each qualifying change resets paging to page 1 and restarts the one-second
                    // debounce. Typing "par" then "pari" within a second therefore sends a single
                    // request, for "pari".
                    showListSearchResultLable("", searchedText);
                    searchPageNo = 1;
                    searchUserByKeyHandler(searchedText.trim(), 1, iTabSelection);

                } else if (len == 0) {
                    // An empty box drops any pending debounced search and clears searchedText.
                    // Lengths 1 and 2 match neither branch, so the previous text and any pending
                    // request stay in place.
                    mHandler.removeCallbacksAndMessages(null);
                    searchedText = null;
                }
            }
        });
        //clear button
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the watcher with length 0, which cancels the pending
                // search and hides the clear icon and the label.
                ET_FL_search.setText("");
                mEmptyList.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Creates the three lists and the results list with its adapter. One listener receives every
     * clickable view in a row and acts on the view id.
     */
    private void setupRecyclerView() {
        mMemoryLaneSearchList = new ArrayList<FeedsModel>();
        mTempList = new ArrayList<FeedsModel>();
        mRecyclerDataList = new ArrayList<FeedsModel>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mEmptyList = findViewById(R.id.txt_search_screen_placeholder);
        mEmptyList.setTypeface(mEmptyList.getTypeface(), Typeface.NORMAL);
        // The placeholder text stays visible until a search returns rows.
        mEmptyList.setVisibility(View.VISIBLE);
        //memory lane
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        // The list stays hidden until responceLisnter finds at least one row.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        // adapter
        mRecycaleAdapter = new PostAdapterClickable(mRecyclerDataList, mContext , screenType,mRecyclerView);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows are added and removed with 500 ms animations, the same values the tab list uses.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        // The adapter was built on mRecyclerDataList, and the code here changes that list in place
        // and then calls a notify method.
        mRecyclerView.setAdapter(mRecycaleAdapter);

        mRecycaleAdapter.onAdapterItemClickListener(new PostAdapterClickable.PostAdapterListener() {
            @Override
            public void onItemClick(final int position, View view) {
                // position indexes mRecyclerDataList directly, so it must still match that list
                // when the click arrives.
                final FeedsModel model = mRecyclerDataList.get(position);
                // Both bucket views take the destination place id and act only when it is
                // non-empty. The local database row is updated with FLAG_ONE before the request.
                // The boolean sent depends on the bucket status: false when the status is present
                // and not "0", true otherwise.
                if (view.getId() == R.id.rl_wall_bucket_left) {
                    if(model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                        placeId = model.getToPlaceId();
                    } else {
                        placeId = model.getToPlaceId();
                    }
                    if (placeId != null && !placeId.equalsIgnoreCase("")) {

                        if (model.getPostBucketStatus() != null && !model.getPostBucketStatus().equalsIgnoreCase("0")) {
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), placeId, false, UserRequestApi.API_REQUEST_TAG8, responceLisnter);
                        } else {
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), placeId, true, UserRequestApi.API_REQUEST_TAG8, responceLisnter);
                        }
                    }
                }
                else if (view.getId() == R.id.rl_wall_bucket_right) {
                    // Same bucket handling as the left view, for the right bucket view.
                    if(model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                        placeId = model.getToPlaceId();
                    } else {
                        placeId = model.getToPlaceId();
                    }
                    if (placeId != null && !placeId.equalsIgnoreCase("")) {

                        if (model.getPostBucketStatus() != null && !model.getPostBucketStatus().equalsIgnoreCase("0")) {
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), placeId, false, UserRequestApi.API_REQUEST_TAG8, responceLisnter);
                        } else {
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), placeId, true, UserRequestApi.API_REQUEST_TAG8, responceLisnter);
                        }
                    }
                }
                else if (view.getId() == R.id.RL_say) {
                    // The say screen is always opened with the wall screen type, whatever screen
                    // this search was opened for.
                    ActivityUtills.intentSaysActivityWithModel(mContext , model , model.getPostId() ,ExPublicEnumVar.ScreenType.wall.toString() );
                } else if (view.getId() == R.id.TXT_kudos) {
                    ActivityUtills.intentKudosActivity(mContext,getSupportFragmentManager(),model.getPostId(),"Kudos");
                }
                else if (view.getId() == R.id.IMG_homeWall_kudos) {
                    ActivityUtills.intentKudosActivitywithModel(mContext, model, "Kudos");
                }
                else if (view.getId() == R.id.IMG_homeWall_say) {
                    ActivityUtills.intentSaysActivityWithModel(mContext , model , model.getPostId() ,ExPublicEnumVar.ScreenType.wall.toString() );
                }
                //home profile image pic
                else if (view.getId() == R.id.HIMG_friendImage) {
                    // Opens the creator's profile from a minimal friend model that holds only the
                    // token, the image and request status "0".
                    FrndListModel mModel = new FrndListModel();
                    mModel.setTokenId(model.getPostCreatedToken());
                    mModel.setImage(model.getPostCreatedImage());
                    mModel.setReqStatus("0");
                    ActivityUtills.intentProfileWithModel(mContext, mModel);
                } else if (view.getId() == R.id.HIMG_sharedImage) {
                    // Same as above, for the owner of the shared copy.
                    FrndListModel mModel = new FrndListModel();
                    mModel.setTokenId(model.getSharedToken());
                    mModel.setImage(model.getSharedImage());
                    mModel.setReqStatus("0");
                    ActivityUtills.intentProfileWithModel(mContext, mModel);
                }
                else if (view.getId() == R.id.IMG_more) {
                    // The last argument tells the menu whether it was opened from the shared
                    // header (true) or from the post itself (false), and that picks the actions it
                    // shows.
                    showBottomSheetDialogMenu(mContext,position,model,0,false);
                }
                else if (view.getId() == R.id.IMG_more_shared) {
                    showBottomSheetDialogMenu(mContext,position,model,0,true);
                }
                else if (view.getId() == R.id.RL_spread) {
                    // Opens the spread sheet. The two spread views below open the kudos screen
                    // with "Spread" instead.
                    showBottomSheetDialogSay(context,position,true);
                }
                else if (view.getId() == R.id.IMG_spread) {
                    ActivityUtills.intentKudosActivitywithModel(mContext, model, "Spread");
                }
                else if (view.getId() == R.id.TXT_spreads) {
                    ActivityUtills.intentKudosActivitywithModel(mContext, model, "Spread");
                }
            }
        });
    }



    //search via received key
    private void searchUserByKeyHandler(final String sSearchedText, final int pSearchPageNo, final int iSearchType) {
        // Removes every pending callback on mHandler before posting, so of the calls made within
        // one second only the latest runs. The screen type is read when the delay ends.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(searchForScreenType == 1){
                    requestWallSearch(sSearchedText, pSearchPageNo, iSearchType);
                } else if(searchForScreenType == 2){
                    apiCallMemoryLaneSearch(sSearchedText, pSearchPageNo, iSearchType);
                }
            }
        }, 1000);
    }


    /**
     * Sends the memory-lane search as a form POST of token, private key, keywords, tab index as
     * search type and page number. The reply reaches responceLisnter under API_REQUEST_TAG1.
     */
    private void apiCallMemoryLaneSearch(String sSearchedText, int pSearchPageNo, int iSearchType) {

        // When offline, it shows a toast and resets every loading indicator, including
        // isLoadingData through hideRecyclerViewLoader, so the screen does not stay in a loading
        // state.
        if (CheckInternet.isNetwork(context)) {
            showSearchProgressbar();
            ArrayList<RequestModel> mList = new ArrayList<>();

            mList.add(new RequestModel(ExApiKeys.User_TokenKey, TOKENKEY));
            mList.add(new RequestModel(ExApiKeys.User_Private_Key, PRIVATEKEY));
            mList.add(new RequestModel(ExApiKeys.Search_Keywords, sSearchedText));
            mList.add(new RequestModel(ExApiKeys.Search_Type, iSearchType+""));
            mList.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(pSearchPageNo)));
            BaseActivity.vollyRequests.MakeStrRequest(UserRequestApi.API_REQUEST_TAG1, ExApiUrls.API_memoryLaneSearch_URL, mList, responceLisnter,
                    CameraActivity.HeaderKey);
        } else {
            ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
            hideSearchProgressbar();
            hideRecyclerViewLoader();
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Wall search sent as a GET. Its offline handling matches apiCallMemoryLaneSearch, and its
     * reply also arrives under API_REQUEST_TAG1.
     */
    private void requestWallSearch(String sSearchedText, int pSearchPageNo, int iSearchType) {
        if (CheckInternet.isNetwork(context)) {
            showSearchProgressbar();
            // Builds the path from token, private key, page and the Uri-encoded text. For example,
            // page 2 with "new york" ends in "/2/new%20york".
            String sUrl = ExApiUrls.API_WallSearch_URL + "/" + TOKENKEY + "/" + PRIVATEKEY + "/" + pSearchPageNo + "/" + Uri.encode(sSearchedText);
            //send GET request
            BaseActivity.vollyRequests.MakeGetStrRequest(UserRequestApi.API_REQUEST_TAG1, sUrl, responceLisnter, CameraActivity.HeaderKey);
        } else {
            ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
            hideSearchProgressbar();
            hideRecyclerViewLoader();

            mySwipeRefreshLayout.setRefreshing(false);

        }
    }

    /**
     * Rows are added only when the status flag is true and the data array is not empty. Any
     * exception during parsing drops the rows staged so far and leaves the visible list as it was.
     */
    private void parseMemoryLaneData(String data, DatabaseHandler db) {

        try {
            JSONObject jObject = new JSONObject(data);
            boolean Status = jObject.optBoolean(ExApiKeys.Key_status);
            if (Status) {

                jObject.optString("page_no");
                // walls array
                JSONArray subwallObj = new JSONArray(jObject.optString(ExApiKeys.Data));
                // The data value is read as a string and parsed again. A missing key gives an
                // empty string, JSONArray throws on it, and the catch handles the failure.
                if (subwallObj.length() != 0) {
                    for (int i = 0; i < subwallObj.length(); i++) {

                        FeedsModel model;
                        // An entry that is not an object yields null here, the next call throws,
                        // and the whole page ends in the catch.
                        JSONObject wmlobj = subwallObj.optJSONObject(i);

                        // Every field is read with optString, so a missing key gives an empty
                        // string rather than an error.
                        String id = wmlobj.optString(ExApiKeys.Post_ID);

                        //Feeds inside array
                        model = new FeedsModel();
                        model.setPostId(id);

                        model.setKudoGiven(wmlobj.optString(ExApiKeys.User_Kudos_Count));
                        model.setCreatedBy(wmlobj.optString(ExApiKeys.Creater_Name));
                        model.setCreatedDate(wmlobj.optString(ExApiKeys.Created_DateTime));
                        model.setPostType(wmlobj.optString(ExApiKeys.Post_Type));
                        model.setPostFutureDate(wmlobj.optString(ExApiKeys.Future_Travel_Date));
                        model.setPostString(wmlobj.optString(ExApiKeys.Post_String));
                        model.setUpdatedDate(wmlobj.optString(ExApiKeys.Updated_DateTime));
                        model.setPostText(wmlobj.optString(ExApiKeys.Post_Text));
                        model.setToLatLong( wmlobj.optString(ExApiKeys.To_Lat_Long));
                        model.setFromLatLong( wmlobj.optString(ExApiKeys.From_Lat_Long));
                        model.setTotalPostShare(wmlobj.optString(ExApiKeys.Total_Post_Shares));
                        model.setTotalPostSays(wmlobj.optString(ExApiKeys.Total_Post_Says));
                        model.setTotalPostKudos(wmlobj.optString(ExApiKeys.Total_Post_Kudos));

                        // The creator token is kept in a local because the media URLs below are
                        // built from it.
                        String imStr = wmlobj.optString(ExApiKeys.Creater_TokenKey);
                        model.setPostCreatedToken(imStr);

                        model.setMiles(wmlobj.optString(ExApiKeys.Miles_Explurged));
                        // The creator's picture goes through CommonMethods.makeUserProfilePic
                        // before it is stored.
                        model.setPostCreatedImage(CommonMethods.makeUserProfilePic(wmlobj.optString(ExApiKeys.Creater_ProfilePic)));
                        model.setTravelBy((wmlobj.optString(ExApiKeys.User_Travel_By)));
                        model.setToPlace((wmlobj.optString(ExApiKeys.To_PlaceName)));
                        model.setFromPlace(wmlobj.optString(ExApiKeys.From_PlaceName));

                        model.setFromPlaceId((wmlobj.optString(ExApiKeys.From_Place_ID)));
                        model.setToPlaceId(wmlobj.optString(ExApiKeys.To_Place_ID));
                        model.setSharedParentId(wmlobj.optString(ExApiKeys.Shared_Post_Parent_ID));
                        model.setShareStatus(wmlobj.optString(ExApiKeys.Post_Shared));
                        model.setSharedName(wmlobj.optString(ExApiKeys.Shared_Post_Owner_Name));
                        model.setSharedToken(wmlobj.optString(ExApiKeys.Shared_Post_Owner_TokenKey));
                        // The shared owner's picture is stored as the base URL plus the raw value,
                        // even when the key is missing.
                        model.setSharedImage(ExApiUrls.BaseUrl +wmlobj.optString(ExApiKeys.Shared_Post_Owner_ProfilePic));
                        model.setSharedDate(wmlobj.optString(ExApiKeys.Shared_Post_Created_DateTime));
                        model.setSharedMiles(wmlobj.optString(ExApiKeys.Shared_User_Miles_Explurge));
                        model.setDaysLeft(wmlobj.optString(ExApiKeys.Will_Go_To_Left_Days));
                        model.setLeftMonths(wmlobj.optString(ExApiKeys.Will_Go_To_Left_Month));
                        model.setExplurgeLevel(wmlobj.optString(ExApiKeys.Total_Explurged_Level));

                        model.setTaggedUserStatus((wmlobj.optString(ExApiKeys.Tagged_User_Status)));
                        model.setPostUpdateStatus((wmlobj.optString(ExApiKeys.Post_Updated_Status)));
                        String ist = "";
                        ist = wmlobj.optString(ExApiKeys.Tagged_User_Name);
                        if (ist != null) {
                            model.setTagFrnds(ist);
                        }
                        //set wall post say
                        model.setWallSpreadSay((wmlobj.optString(ExApiKeys.Shared_Post_Text)));
                        //Set wall place image ans logo image url
                        model.setWallPlaceMap((wmlobj.optString(ExApiKeys.Post_Map_Url)));
                        model.setWallPlaceLogo(wmlobj.optString(ExApiKeys.Map_Place_Photo_Url));

                        //Display Post Media Files
                        JSONArray imagearray = new JSONArray(wmlobj.optString(ExApiKeys.Media_FilePath));
                        // Media is another string-encoded array. A missing key throws and drops
                        // the whole page through the catch. The media count is set only when there
                        // is at least one item.
                        if (imagearray.length() != 0) {
                            JSONObject imgobj = null;
                            List<AppDataModel> mSubImageList = new ArrayList<AppDataModel>();
                            AppDataModel pModel;

                            int iCount = imagearray.length();
                            model.setMediCount(iCount);
                            for (int k = 0; k < iCount; k++) {
                                pModel = new AppDataModel();
                                imgobj = imagearray.optJSONObject(k);
                                // Each media URL is the base URL + "media/users/" + creator token
                                // + "/" + file path. The media type goes into the tokenId field
                                // and the serial number is stored alongside.
                                pModel.setName(ExApiUrls.BaseUrl + "media/users/" + imStr + "/" + imgobj.optString(ExApiKeys.Media_FilePath));
                                pModel.setTokenId(imgobj.optString(ExApiKeys.Media_Type));
                                pModel.setSerialNo(imgobj.optString(ExApiKeys.Media_Serial_No));
                                mSubImageList.add(pModel);
                            }
                            model.setMediaFile(mSubImageList);
                        }

                        // Rows are staged during the loop, so the visible list changes in one step
                        // afterwards.
                        mTempList.add(model);
                    }
                    // On the first page the list is cleared and notified before addAll, then
                    // notified again, so the adapter never sees stale and new rows together.
                    // Later pages are appended.
                    if (mTempList.size() > 0) {
                        if (searchPageNo == 1) {
                            mRecyclerDataList.clear();
                        }
                        mRecycaleAdapter.notifyDataSetChanged();
                        mRecyclerDataList.addAll(mTempList);
                        mTempList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                    }
                }
                // responceLisnter has already closed the dialog through hideSearchProgressbar, so
                // this call repeats it.
                BaseActivity.myDialog.CancelProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the staging list keeps a half-parsed page from being added by the next
            // reply.
            mTempList.clear();
            BaseActivity.myDialog.CancelProgressDialog();
        }
    }

    /**
     * Debounce handler shared by searchUserByKeyHandler and the text watcher.
     * removeCallbacksAndMessages(null) on it drops every pending search.
     */
    private Handler mHandler = new Handler();
    MemorySearchResBaseModel memorySearchResBaseModel = new MemorySearchResBaseModel();
    MemorySearchResModel memorySearchResModel = new MemorySearchResModel();
    /**
     * Single listener for every request this screen sends: searches, delete, edit, hide, untag,
     * spread and bucket calls. Replies are told apart by the tag passed back as server.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String server) {
            // Every reply, whatever its tag, hides the search progress and closes the modal dialog
            // before any branch runs.
            hideSearchProgressbar();
            mySwipeRefreshLayout.setRefreshing(false);
            // The searches here send API_REQUEST_TAG1. This branch only matches the list and
            // placeholder visibility to the current row count.
            if (server.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH)) {
                BaseActivity.myDialog.CancelProgressDialog();
                if (mRecyclerDataList.size() > 0) {
                    mEmptyList.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Fills the not-found string's placeholder with the current search text.
                    mEmptyList.setText(String.format(getResources().getString(R.string.txt_search_result_not_found), searchedText));
                    lblSearchResult.setVisibility(View.GONE);
                    mEmptyList.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else if (server.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                hideSearchProgressbar();
                // Removes the null loader row before parsing, so appended rows follow the last
                // real row and isLoadingData is cleared for the next scroll.
                hideRecyclerViewLoader();
                // The list is cleared before parsing the first page only, so later pages are
                // appended to the shown rows.
                if (searchPageNo == 1) {
                    mRecyclerDataList.clear();
                }
                parseMemoryLaneData(response, db);
                // When rows exist, the list shows and both placeholders hide. Otherwise the
                // not-found text and the placeholder image return and the result label hides.
                if (mRecyclerDataList.size() > 0) {
                    mEmptyList.setVisibility(View.GONE);

                    findViewById(R.id.img_search_screen_placeholder).setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyList.setText(String.format(getResources().getString(R.string.txt_search_result_not_found), searchedText));
                    lblSearchResult.setVisibility(View.GONE);
                    findViewById(R.id.img_search_screen_placeholder).setVisibility(View.VISIBLE);

                    mEmptyList.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }

            }

        }

        @Override
        public void getResponseError(String error, String server) {
            // An error from any request only resets the loaders and logs it. The list and
            // placeholders keep their current state.
            hideSearchProgressbar();
            hideRecyclerViewLoader();
            MyLog.ShowELog("Static Data Response", error);
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters only when a receiver was set.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * True while the null loader row sits at the end of mRecyclerDataList. It keeps the scroll
     * listener from adding a second loader row.
     */
    boolean isLoadingData = false;
    private void showRecyclerViewLoader() {
        // Does nothing on an empty list, and isLoadingData then stays false. With 12 rows, the
        // null goes to index 12 and notifyItemInserted(12) is sent.
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    private void hideRecyclerViewLoader() {
        // Removes the last entry only while isLoadingData is set, on the basis that it is the
        // loader row. With 13 entries, index 12 is removed and notifyItemRemoved(12) uses the new
        // size.
        if (isLoadingData) {
            if (mRecyclerDataList.size() > 0) {
                isLoadingData = false;
                mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
                mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
            }
        }
    }

    int iAllUserCount = 0, iFollowingUserCount = 0, iFollowersUserCount = 0, iBlockedUserCount = 0;
    /**
     * Selected tab index, 0 for the first tab. It is sent as the search type on memory-lane
     * searches.
     */
    int iTabSelection = 0;
    List<String> mTabItemList;
    RecyclerViewTabAdapter mRecycaleTabAdapter;
    RecyclerView mTabRecyclerView; //Tab

    /**
     * Builds the tab row with four labels. A grid of four columns places all four on one line.
     */
    private void initTabRecyclerView() {
        mTabItemList = new ArrayList<String>();
        mTabItemList.add("All" );
        mTabItemList.add("Fellow" );
        mTabItemList.add("Places" );
        mTabItemList.add("#Tags" );
        mTabRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewTab);
        mTabRecyclerView.setNestedScrollingEnabled(true);
        mTabRecyclerView.setHasFixedSize(true);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        mTabRecyclerView.setLayoutManager(mLayoutManager);
        // adapter
        mRecycaleTabAdapter = new RecyclerViewTabAdapter(mTabItemList, mContext);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mTabRecyclerView.setItemAnimator(itemAnimator);

        mTabRecyclerView.setAdapter(mRecycaleTabAdapter);

        mRecycaleTabAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(final int iTabSelection, View view) {
                // A tab tap searches only when text is active and the index falls inside the
                // adapter's filtered list. Otherwise nothing changes, not even the stored tab.
                if (searchedText != null && !searchedText.equals("")) {
                    if (mRecycaleTabAdapter.mFilteredList != null && iTabSelection >= 0) {
                        if (mRecycaleTabAdapter.mFilteredList.size() > iTabSelection) {
                            searchPageNo = 1;
                            mRecyclerDataList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                            // The parameter has the same name as the field, so the field is set
                            // through MemoryLaneSearchActivity.this.
                            MemoryLaneSearchActivity.this.iTabSelection = iTabSelection;
                            // hideSearchProgressbar closes this modal dialog when the reply
                            // arrives.
                            BaseActivity.myDialog.ShowProgressDialog(Boolean.TRUE);
                            searchUserByKeyHandler(searchedText, searchPageNo, MemoryLaneSearchActivity.this.iTabSelection);
                        }
                    }
                }


            }
        });
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused text field, focus is cleared and the keyboard
        // hidden. The event is then passed on in every case, so the touched view still receives
        // it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are checked against the global visible rect, so both
                // values are in screen space.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    BottomSheetDialog bottomSheetDialog;
    LinearLayout llSayButton;
    LinearLayout llSayBox;
    EditText editSayText;
    int SELECTED_USER_POSITION = -1;
    /**
     * All actions start hidden, and ownership checks then reveal some of them. On a shared header,
     * the sharer sees remove and edit-spread, and anyone else sees hide and report. On the post
     * itself, the creator sees hide for a shared copy (status not "0"), or edit and delete
     * otherwise; others see hide and report, plus untag when their tagged status is "1".
     */
    public void showBottomSheetDialogMenu(final Context pContext, final int iUserPositon, final FeedsModel model, final int i, boolean isSpread) {

        final int mPosition = iUserPositon;
        View view = getLayoutInflater().inflate(R.layout.frame_bottomsheet_wall_menu, null);
        // Each call builds a new dialog into the shared field, so the listeners below dismiss
        // whichever sheet was opened last.
        this.bottomSheetDialog = new BottomSheetDialog(this.context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        llSayButton = (LinearLayout) view.findViewById(R.id.ll_bs_menu_button);
        llSayBox = (LinearLayout) view.findViewById(R.id.ll_edit_say);
        llSayButton.setVisibility(View.VISIBLE);
        llSayBox.setVisibility(View.GONE);
        editSayText = (EditText) view.findViewById(R.id.edit_bs_say_text);
        TextView bsMenuTitle = (TextView) view.findViewById(R.id.bsMenuTitle);
        TextView bsEditSayUpdate = (TextView) view.findViewById(R.id.bsEditSayUpdate);
        ImageView imgBsTitleRightBtn = (ImageView) view.findViewById(R.id.imgBsTitleRightBtn);
        imgBsTitleRightBtn.setVisibility(View.GONE);
        CommonMethods.showKeyboard((Activity) MemoryLaneSearchActivity.this);

        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsEdit).setVisibility(View.GONE);
        view.findViewById(R.id.bsDelete).setVisibility(View.GONE);
        view.findViewById(R.id.bsHide).setVisibility(View.GONE);
        view.findViewById(R.id.bsReport).setVisibility(View.GONE);
        view.findViewById(R.id.bsUntag).setVisibility(View.GONE);
        view.findViewById(R.id.bsRemove).setVisibility(View.GONE);
        view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.GONE);

        //for shared post
        if (isSpread) {
            llSayButton.setVisibility(View.VISIBLE);
            llSayBox.setVisibility(View.GONE);
            // Compared with the session token, ignoring case. A null shared token on the model
            // makes this false and falls through to the next check.
            if (TOKENKEY.equalsIgnoreCase(model.getSharedToken())){
                view.findViewById(R.id.bsRemove).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.VISIBLE);
            } else if (TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            }
        } else{
            if (TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                // The parser always sets the share status through optString, so rows it builds
                // have a non-null value here.
                if(!model.getShareStatus().equalsIgnoreCase("0")){
                    view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.bsEdit).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsDelete).setVisibility(View.VISIBLE);
                }
            } else {
                if (model.getTaggedUserStatus() != null && model.getTaggedUserStatus().equalsIgnoreCase("1")) {
                    view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsUntag).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
                }
            }
        }


        view.findViewById(R.id.bsRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                //show alert
                ExToast.alertDialogConfirm((BaseActivity) context, "Lorrenia", "Remove this Explurge?", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isConfirm) {
                        if (isConfirm) {
                            SELECTED_USER_POSITION = iUserPositon;

                            if (CheckInternet.isNetwork(context)) {
                                // After confirmation, and only when online, the row is removed
                                // locally before the delete request, which still receives the
                                // original position and model. Later rows shift up one index.
                                mRecyclerDataList.remove(iUserPositon);
                                mRecycaleAdapter.notifyDataSetChanged();
                                BaseActivity.myDialog.ShowProgressDialog(Boolean.FALSE);
                                UserRequestApi.requestDeletePost(context, iUserPositon, model, UserRequestApi.API_TAG_POST_DELETE, responceLisnter);
                            } else {
                                BaseActivity.myDialog.CancelProgressDialog();
                                ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    }
                });

            }
        });

        view.findViewById(R.id.llBsSpreadEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                // Reads the row at mPosition again instead of using the passed model, and passes
                // true where the spread-with-say path passes false.
                ActivityUtills.intentSpreadActivityWithModel((BaseActivity) context, mRecyclerDataList.get(mPosition),mRecyclerDataList.get(mPosition).getPostId(), true, ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
                //show Spread Activity with post model data
            }
        });

        view.findViewById(R.id.bsEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (CheckInternet.isNetwork(context)) {
                    BaseActivity.myDialog.ShowProgressDialog(Boolean.TRUE);
                    // This tag has no branch in responceLisnter, so its reply only triggers the
                    // generic reset, which closes the dialog opened here.
                    UserRequestApi.requestEditPost((BaseActivity) context, iUserPositon, model, UserRequestApi.API_TAG_POST_DETAIL, responceLisnter);
                } else {
                    ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
                }
            }
        });

        view.findViewById(R.id.bsDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                //remove list
                ExToast.alertDialogConfirm((AppCompatActivity) MemoryLaneSearchActivity.this, "Lorrenia", getResources().getString(R.string.alert_delete_explurge), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isConfirm) {
                        if (isConfirm) {
                            if (CheckInternet.isNetwork(context)) {
                                // Same local removal followed by a request as the remove action,
                                // after its own confirmation.
                                mRecyclerDataList.remove(iUserPositon);
                                mRecycaleAdapter.notifyDataSetChanged();
                                BaseActivity.myDialog.ShowProgressDialog(Boolean.FALSE);
                                UserRequestApi.requestDeletePost(context, iUserPositon, model, UserRequestApi.API_TAG_POST_DELETE, responceLisnter);
                            } else {
                                BaseActivity.myDialog.CancelProgressDialog();
                                ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.bsHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm((AppCompatActivity) MemoryLaneSearchActivity.this, "Lorrenia", getResources().getString(R.string.alert_hide_explurge), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isConfirm) {
                        if (isConfirm) {

                            // Marks the model with hide stage 1 and notifies a removal at that
                            // position, while the model stays in mRecyclerDataList. The mark is
                            // made even when offline, though the request is then not sent.
                            mRecyclerDataList.get(iUserPositon).setPostHideStage(1);
                            mRecycaleAdapter.notifyItemRemoved(iUserPositon);
                            if (CheckInternet.isNetwork(context)) {
                                UserRequestApi.requestHidePost(context, iUserPositon, model, UserRequestApi.API_TAG_POST_HIDE, responceLisnter);
                            } else {
                                BaseActivity.myDialog.CancelProgressDialog();
                                ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.bsReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                // Opens the report sheet from CommonMethods; no request is sent from here.
                CommonMethods.bottomSheetFragmentWallReport(MemoryLaneSearchActivity.this, getSupportFragmentManager(), model, model.getPostId());
            }
        });

        view.findViewById(R.id.bsUntag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm((BaseActivity) context, "Lorrenia", getResources().getString(R.string.alert_untag_explurge), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isConfirm) {
                        if (isConfirm) {
                            // Untag runs only after confirmation, through callApiUserUnTag, which
                            // checks the connection.
                            callApiUserUnTag(iUserPositon, model);
                        }
                    }
                });
            }
        });

        // Both cancel controls only dismiss the sheet.
        view.findViewById(R.id.imgBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Spread sheet. "Spread with say" opens the spread editor. "Spread without say" and the send
     * icon call postShareApi and then apply the local update, which raises the count once.
     */
    public void showBottomSheetDialogSay(final Context context, final int iUserPositon, final boolean isShared) {

        final int mPosition = iUserPositon;
        View view = getLayoutInflater().inflate(R.layout.frame_bottomsheet_edit_say, null);
        // Built with the passed context, while the menu sheet uses this.context. It writes over
        // the same shared dialog field.
        this.bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        llSayButton = (LinearLayout) view.findViewById(R.id.ll_edit_say_button);
        llSayBox = (LinearLayout) view.findViewById(R.id.ll_edit_say);
        editSayText = (EditText) view.findViewById(R.id.edit_bs_say_text);
        TextView bsSayTest = (TextView) view.findViewById(R.id.bsSayTest);
        bsSayTest.setText(getResources().getString(R.string.say_and_spread));
        TextView bsEditSayUpdate = (TextView) view.findViewById(R.id.bsEditSayUpdate);
        bsEditSayUpdate.setText("Spread");
        ImageView view2 = (ImageView) view.findViewById(R.id.imgBsSpread);
        // The send icon starts hidden, so its listener below matters only once the icon is shown.
        view2.setVisibility(View.GONE);
        llSayButton.setVisibility(View.VISIBLE);
        llSayBox.setVisibility(View.GONE);
        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.VISIBLE);

        view.findViewById(R.id.bsSpreadWithSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                // Passes false to the spread screen, while the menu's edit-spread action passes
                // true.
                ActivityUtills.intentSpreadActivityWithModel((BaseActivity) context, mRecyclerDataList.get(mPosition),mRecyclerDataList.get(mPosition).getPostId(), false, ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
                //show Spread Activity with post model data
            }
        });

        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithoutSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                SELECTED_USER_POSITION = iUserPositon;
                postShareApi(iUserPositon, "");
                //update local
                int spread = Integer.parseInt(mRecyclerDataList.get(mPosition).getTotalPostShare());
                // Count example: postShareApi writes "4" back as "4", then this line makes it "5",
                // saved to both the row and the database. A count that is not an integer string
                // throws NumberFormatException here, after the request has already been sent.
                mRecyclerDataList.get(iUserPositon).setTotalPostShare(spread + 1 + "");
                mRecyclerDataList.get(iUserPositon).setSharedImage(mySession.readPrefParameter(SessionKeys.UserProfilePic));
                mRecyclerDataList.get(iUserPositon).setSharedName(mySession.getName());
                mRecyclerDataList.get(iUserPositon).setSharedMiles(mySession.getMiles());
                // The shared fields come from the session, so the row shows the current user as
                // sharer before any reply.
                mRecyclerDataList.get(iUserPositon).setSharedDate("just now");
                mRecyclerDataList.get(iUserPositon).setShareStatus("1");
                db.updateShared(mRecyclerDataList.get(mPosition).getPostId(), spread + 1 + "");
                mRecycaleAdapter.notifyItemChanged(iUserPositon);
            }
        });


        view.findViewById(R.id.bsDeleteSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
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
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String sMessage = editSayText.getText().toString().toString();
                // The two branches differ only in the spread text stored on the row: the typed
                // text, or an empty string.
                if (sMessage != null && sMessage.length() > 0) {
                    SELECTED_USER_POSITION = iUserPositon;
                    postShareApi(iUserPositon, sMessage);
                    //update local
                    int spread = Integer.parseInt(mRecyclerDataList.get(iUserPositon).getTotalPostShare());
                    mRecyclerDataList.get(iUserPositon).setTotalPostShare(spread + 1 + "");
                    mRecyclerDataList.get(iUserPositon).setSharedImage(mySession.readPrefParameter(SessionKeys.UserProfilePic));
                    mRecyclerDataList.get(iUserPositon).setSharedName(mySession.getName());
                    mRecyclerDataList.get(iUserPositon).setSharedMiles(mySession.getMiles());
                    mRecyclerDataList.get(iUserPositon).setSharedDate("just now");
                    mRecyclerDataList.get(iUserPositon).setShareStatus("1");
                    mRecyclerDataList.get(iUserPositon).setWallSpreadSay(editSayText.getText().toString());
                    db.updateShared(mRecyclerDataList.get(iUserPositon).getPostId(), spread + 1 + "");
                    mRecycaleAdapter.notifyItemChanged(iUserPositon);
                } else {
                    //no message call direct
                    SELECTED_USER_POSITION = iUserPositon;
                    postShareApi(iUserPositon, sMessage);
                    //update local
                    int spread = Integer.parseInt(mRecyclerDataList.get(iUserPositon).getTotalPostShare());
                    mRecyclerDataList.get(iUserPositon).setTotalPostShare(spread + 1 + "");
                    mRecyclerDataList.get(iUserPositon).setSharedImage(mySession.readPrefParameter(SessionKeys.UserProfilePic));
                    mRecyclerDataList.get(iUserPositon).setSharedName(mySession.getName());
                    mRecyclerDataList.get(iUserPositon).setSharedMiles(mySession.getMiles());
                    mRecyclerDataList.get(iUserPositon).setSharedDate("just now");
                    mRecyclerDataList.get(iUserPositon).setShareStatus("1");
                    mRecyclerDataList.get(iUserPositon).setWallSpreadSay("");
                    db.updateShared(mRecyclerDataList.get(iUserPositon).getPostId(), spread + 1 + "");
                    mRecycaleAdapter.notifyItemChanged(iUserPositon);
                }
            }
        });

        //show clear button
        editSayText.addTextChangedListener(new

                                                   TextWatcher() {
                                                       @Override
                                                       public void beforeTextChanged(CharSequence s,
                                                                                     int start, int count, int after) {
                                                       }

                                                       @Override
                                                       public void onTextChanged(CharSequence s, int start,
                                                                                 int before, int count) {
                                                       }

                                                       @Override
                                                       public void afterTextChanged(Editable s) {
                                                           String sData = s.toString();
                                                           // The clear icon shows while the say text has at
                                                           // least one character.
                                                           if (sData != null && sData.length() >= 1) {
                                                               view.findViewById(R.id.img_say_text_clear).setVisibility(View.VISIBLE);
                                                           } else {
                                                               view.findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
                                                           }
                                                       }
                                                   });

        //clear button
        view.findViewById(R.id.img_say_text_clear).

                setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // Empties the say box and hides its clear icon at once.
                                           editSayText.setText("");
                                           view.findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
                                       }
                                   }

                );

    }

    /**
     * Hides the label first, then sets its text through Html.fromHtml. Empty text gets the
     * fallback string without the search term.
     */
    private void showListSearchResultLable(String prefix, String searchedText) {
        lblSearchResult.setVisibility(View.GONE);
        String completeLable;
        if (searchedText != null && searchedText.length() > 0) {
            completeLable = "<b></b> result found for <b>" + searchedText + "</b>";
        } else {
            completeLable = "<b></b> result found in <b>";
        }
        lblSearchResult.setText(Html.fromHtml(completeLable));

    }
    //POST API WALL POST SHARE REQUEST
    private void postShareApi(int iShareUserPositon, String sComment) {
        // The original post is spread. When the row is itself a shared copy (status not "0"), its
        // parent id is sent instead of its own id. The reply goes to responceLisnter under
        // API_TAG_POST_SPREAD.
        String postId = "";
        if(mRecyclerDataList.get(iShareUserPositon).getShareStatus().equalsIgnoreCase("0")){
            postId = mRecyclerDataList.get(iShareUserPositon).getPostId();
        } else{
            postId = mRecyclerDataList.get(iShareUserPositon).getSharedParentId();
        }
        UserRequestApi.requestPostSpreadWithSay((BaseActivity) context, postId, sComment ,false, UserRequestApi.API_TAG_POST_SPREAD, responceLisnter);
        //update local
        int spread = Integer.parseInt(mRecyclerDataList.get(iShareUserPositon).getTotalPostShare());
        mRecyclerDataList.get(iShareUserPositon).setTotalPostShare(spread + "");
        mRecyclerDataList.get(iShareUserPositon).setSharedImage(mySession.readPrefParameter(SessionKeys.UserProfilePic));
        mRecyclerDataList.get(iShareUserPositon).setSharedName(mySession.getName());
        mRecyclerDataList.get(iShareUserPositon).setSharedMiles(mySession.getMiles());
        mRecyclerDataList.get(iShareUserPositon).setSharedDate("just now");
        mRecyclerDataList.get(iShareUserPositon).setShareStatus("1");
        // Saves the count unchanged. Each caller then saves the raised value over it.
        db.updateShared(mRecyclerDataList.get(iShareUserPositon).getPostId(), spread + "");
        mRecycaleAdapter.notifyItemChanged(iShareUserPositon);
    }
    //call api
    private void callApiUserUnTag(int iUserPositon, FeedsModel model) {
        // When online, records the position and sends the untag request. When offline, it closes
        // any dialog and shows a toast. The reply is handled only by responceLisnter's generic
        // reset.
        if (CheckInternet.isNetwork(context)) {
            SELECTED_USER_POSITION = iUserPositon;
            UserRequestApi.requestUserUnTag((BaseActivity) context, iUserPositon, model, UserRequestApi.API_TAG_POST_UNTAG_USER, responceLisnter);
        } else {
            BaseActivity.myDialog.CancelProgressDialog();
            ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
        }
    }
    /**
     * Inline spinner in the search bar, shown while any search request is in flight.
     */
    private void showSearchProgressbar() {
        findViewById(R.id.pb_search).setVisibility(View.VISIBLE);
    }

    /**
     * Also closes the shared modal dialog, so every reply and every offline path closes any dialog
     * opened by a tab change or a post action.
     */
    private void hideSearchProgressbar() {
        BaseActivity.myDialog.CancelProgressDialog();
        findViewById(R.id.pb_search).setVisibility(View.GONE);
    }
}
