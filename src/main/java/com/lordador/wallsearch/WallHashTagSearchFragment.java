/*
 * Shows hash tag search results in a paged RecyclerView, and the stored recent hash tag searches
 * when the query is empty. The host passes typed text to updateFilterForHashSearch.
 * searchUserByKeyHandler debounces it on mHandler, callHashTagApi sends the request and drops
 * replies belonging to an older query by comparing hashTagQueryGen, and responseListener parses
 * the JSON into mRecyclerDataList, the list the adapter is built on. Scrolling near the end, swipe
 * refresh and the two retry buttons go back through the same request path with searchPageNo
 * adjusted, and isLoadingData, noMoreData and isSwipeRefresh keep these calls from overlapping.
 * Tapping a row stores it as a recent search in the local database and opens PostActivity; tapping
 * its cross deletes that record.
 */
package com.lordador.wallsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.RecentSearch;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.adopter.RecyclerViewLinearLayoutManager;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DAM.RecentSearchDAO;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.EncodeUtils;
import com.lordador.activitys.PostActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallHashTagSearchFragment extends Fragment {

    private View mFargmentView;
    private RecyclerView mRecyclerView;
    private WallHashTagAdapter mRecycaleAdapter;
    /**
     * Backing list handed to WallHashTagAdapter, so every change here must be followed by a notify
     * call. While a next page loads it ends with a null entry added by showRecyclerViewLoader.
     */
    private List<KeywordTagResponse> mRecyclerDataList;
    /**
     * Scratch list for the items parsed from one reply; it is cleared before each parse and then
     * appended to mRecyclerDataList.
     */
    private List<KeywordTagResponse> templist;
    private ShimmerFrameLayout mShimmerViewContainer;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * True from a swipe refresh or full-screen retry until a reply or error arrives; it stops a
     * second swipe from sending another page 1 request meanwhile.
     */
    boolean isSwipeRefresh = false;
    int pageHome = 1;
    /**
     * Page to request next. Scrolling increments it before sending, and a failed next-page load
     * decrements it again so the same page is asked for on retry.
     */
    int searchPageNo = 1;
    ImageView ivSearch;
    Activity mContext;
    MyDialog myDialog;
    private boolean searchHid = false;
    /**
     * Latest text given by the host; a search is only sent from it, never from the text of an
     * earlier call.
     */
    public String searchedText = "";
    /**
     * Text whose results were last received. Swipe refresh and updateFilterForHashSearch compare
     * it case-insensitively with searchedText to skip repeating a search that is already shown.
     */
    public String onSearchedText = "";
    /**
     * May be null when the no-argument constructor was used; the touch listener checks for that
     * before asking it to hide the keyboard.
     */
    public WallSearchListener wallSearchListener;
    String tadResultType;
    /**
     * Used only for the search debounce, so clearing all of its callbacks cancels only a pending
     * search and nothing else.
     */
    private Handler mHandler = new Handler();
    public static WallHashTagSearchFragment newInstance(WallSearchListener aWallSearchListener) {
        return new WallHashTagSearchFragment(aWallSearchListener);
    }

    /**
     * Leaves wallSearchListener null, so the keyboard is not hidden on list touch for an instance
     * made this way.
     */
    public WallHashTagSearchFragment() {

    }

    public WallHashTagSearchFragment(WallSearchListener aWallSearchListener) {
        wallSearchListener = aWallSearchListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment onCreate===============================");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment onAttach..");
        super.onAttach(context);
        // mContext is the hosting activity; onViewCreated reads it again before building the
        // dialog and the list.
        mContext = getActivity();
        MyLog.ShowELog("Following", "onAttach..");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment onDetach..");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment onCreateView..");
        mFargmentView = inflater.inflate(R.layout.fragment_wall_hash_search, container, false);
        MyLog.ShowELog("Following", "onCreateView..");
        return mFargmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment onViewCreated..");
        super.onViewCreated(view, savedInstanceState);
        MyLog.ShowELog("Following", "Following onViewCreated..");
        mContext=getActivity();
        myDialog=new MyDialog(mContext);
        // In dark mode the strip above the recent searches and its label get dark-mode colours;
        // otherwise the layout's own colours stay.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()){
            mFargmentView.findViewById(R.id.topview).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v1));
            ((TextView) mFargmentView.findViewById(R.id.txtViewType)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        }
        // setupRecyclerView must run before initListener and setAdaptorListener, because it
        // assigns the swipe layout, RecyclerView and adapter they use.
        // initContentPlaceholderAnimation must run before any showContentPlaceholderAnimation
        // call.
        initView();
        setupRecyclerView();
        initListener();
        setAdaptorListener();
        initContentPlaceholderAnimation();
        searchPageNo = 1;

        // searchedText is a public field and may already hold text when the view is built. If so,
        // the list is emptied, the shimmer placeholder is shown and page 1 is searched through the
        // debounce. Otherwise recent searches are loaded from the database.
        if (searchedText.length() > 0) {
            searchPageNo=1;
            isSearchTabActive = true;
            mRecyclerDataList.clear();
            mRecycaleAdapter.notifyDataSetChanged();
            showContentPlaceholderAnimation(true);
            searchUserByKeyHandler(searchedText,searchPageNo);
        } else {

            onSearchedText = "";
            showHideNoDataFound(View.GONE, false);
            isSearchTabActive = false;
            loadRecentSearchFrommDB();
        }
    }

    @Override
    public void onResume() {
        MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment onResume..");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment onPause..");
    }

    private void initView() {

    }

    private void initListener() {

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Three cases: the shown results already match the text, so the spinner just
                // stops; the text is new, so page 1 is searched again; or the text is empty, so
                // recent searches are reloaded.
                if (!TextUtils.isEmpty(searchedText)) {
                    if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchedText)) {
                        mySwipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (CheckInternet.isNetwork(mContext)) {
                            StaticMethods.freeMemory();
                            // isSwipeRefresh is cleared again only in responseListener, on reply
                            // or error, so repeated swipes while a request is pending send
                            // nothing.
                            if (!isSwipeRefresh) {
                                // refreshes the list
                                pageHome = 1;
                                searchPageNo = 1;
                                isSwipeRefresh = true;
                                noMoreData=false;
                                // Page 1 goes through the debounce, so a pending typed search is
                                // replaced by this one rather than sent as well.
                                searchUserByKeyHandler(searchedText,1);
                            }
                        } else {
                            mySwipeRefreshLayout.setRefreshing(false);
                            ExToast.Lmsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                        }
                    }
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    loadRecentSearchFrommDB();
                }
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (wallSearchListener != null) {
                    // Returning false lets the RecyclerView still handle the touch and scroll
                    // normally; the touch only hides the keyboard.
                    wallSearchListener.showHideKeyboard(false);
                }
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // No new page is asked for while the loader row is shown or after a short page
                // marked the end of the results.
                if (isLoadingData || noMoreData) {

                } else {
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    visibleThreshold = mRecyclerDataList.size();
                    if (dy > 0) {
                        // Loads more when scrolling down and the last visible row is within four
                        // of the end. With 15 rows (positions 0 to 14), it triggers once position
                        // 11 is visible.
                        if (lastVisibleItem >= (totalItemCount - 4)) {
                            if (CheckInternet.isNetwork(mContext)) {
                                showInternetErrorOnBottom(false, "");
                                // The loader row is added first and sets isLoadingData, so further
                                // scroll events are ignored until it is removed.
                                showRecyclerViewLoader();
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A query of one character or less is not paged, and the
                                        // loader row added just before is taken away again.
                                        if (searchedText != null && searchedText.length()>1){
                                            searchUserByKeyHandler(searchedText,++searchPageNo);
                                        }else {
                                            hideRecyclerViewLoader();
                                        }
                                   }
                                }, 700L);

                            } else {
                                showInternetErrorOnBottom(true, "");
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

        // Full-screen retry, shown when the first page failed with an empty list. Online, it hides
        // the error panel and after 200 ms asks for page 1 directly, without the debounce.
        mFargmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.ShowProgressDialog(true);
                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(mContext)) {
                    mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                    pageHome = 1;
                    searchPageNo=1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry here requires more than 1 character, as the scroll path
                            // does. For shorter queries the progress dialog opened above is closed
                            // again.
                            if (searchedText != null && searchedText.length()>1) {
                                // Setting isSwipeRefresh here blocks a swipe refresh from sending
                                // a duplicate page 1 while this retry is pending.
                                isSwipeRefresh = true;
                                callHashTagApi(searchedText,searchPageNo);
                            } else {
                                myDialog.CancelProgressDialog();
                            }
                        }
                    }, 200);

                } else {
                    // Offline, the progress dialog stays up for 500 ms and then the error panel is
                    // shown again, so the tap gives visible feedback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });
        // Retry at the bottom of the list after a failed next-page load. The error path already
        // moved searchPageNo back by one, so ++searchPageNo asks for the same page again. Example:
        // page 3 fails, searchPageNo drops to 2, retry sends 3.
        mFargmentView.findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet.isNetwork(mContext)) {
                    mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (searchedText != null && searchedText.length()>1) {
                                callHashTagApi(searchedText, ++searchPageNo);
                           } else {
                                hideRecyclerViewLoader();
                           }
                        }
                    }, 500);
                } else {
                    // Offline, the retry icon is swapped for a progress bar for
                    // ExCommonVar.LIST_BOTTOM_RETRY_DELAY and then restored; no request is sent.
                    mFargmentView.findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    mFargmentView.findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFargmentView.findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            mFargmentView.findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });
    }

    /**
     * Creates both lists and binds the adapter to mRecyclerDataList itself, so the adapter sees
     * later edits to that list once it is notified.
     */
    private void setupRecyclerView() {
        templist = new ArrayList<>();
        mRecyclerDataList = new ArrayList<>();
        mySwipeRefreshLayout = mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // onScrolled casts the layout manager to LinearLayoutManager, so the manager set here must
        // stay a LinearLayoutManager or a subclass of it.
        mRecyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycaleAdapter = new WallHashTagAdapter(mRecyclerDataList, mContext);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        setAdaptorListener();
    }

    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new WallHashTagAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, KeywordTagResponse model, View view) {
                // The cross removes the row at once and deletes the stored record by tag ID on a
                // background thread; database errors are swallowed, so a failed delete leaves the
                // row gone only until the next reload.
                if (view.getId() == R.id.img_cross) {
                    // deletion of this Recent Search
                    mRecyclerDataList.remove(position);
                    mRecycaleAdapter.notifyItemRemoved(position);
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try{
                                ExDbClient.getInstance(getActivity()).getAppDatabase().recentSearchDao().deleteRecord(model.getTagID());
                            }catch (Exception e){}
                        }
                    }.start();
                    // When the last recent search is removed, the strip above the list is hidden
                    // and the no-data image is shown without text.
                    if (mRecyclerDataList.size() == 0) {
                        mFargmentView.findViewById(R.id.topview).setVisibility(View.GONE);
                        showHideNoDataFound(View.VISIBLE, false);
                    }
                } else {
                    // Any other tap stores the tag as a hash-type recent search dated now, on a
                    // background thread, and opens PostActivity without waiting for the save.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try{
                                RecentSearch aRecentSearch = new RecentSearch();
                                aRecentSearch.setLookupCode(model.getTagID());
                                aRecentSearch.setLookupCount(model.getKeywordTagsCount());
                                aRecentSearch.setLookupValue(model.getKeywordTags());
                                aRecentSearch.setLookupImg(model.getKeywordTagsIcon());
                                aRecentSearch.setLookupDescription(model.getKeywordTagsStatus());
                                aRecentSearch.setLookupType(CommonDao.Recent_Search_Type_Hash);
                                aRecentSearch.setCreatedDate(CommonDao.getCurrentDate());
                                aRecentSearch.setModifyDate(CommonDao.getCurrentDate());
                                CommonDao.addHashTagRecentSearch(mContext, aRecentSearch);
                            }catch (Exception e){}
                        }
                    }.start();

                    Intent intent = new Intent(mContext, PostActivity.class);
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.wallSearchHashTag.toString());
                    // The tag goes to PostActivity twice: with a leading hash in INTENT_DATA6 and
                    // bare in INTENT_DATA7. For a tag "travel" these are "#travel" and "travel".
                    intent.putExtra(ExIntentKeys.INTENT_DATA6,  "#" + model.getKeywordTags());
                    intent.putExtra(ExIntentKeys.INTENT_DATA7, model.getKeywordTags());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            }
        });
    }


    /**
     * Set when a reply has fewer items than page_count; cleared only by a new query or a swipe
     * refresh.
     */
    boolean noMoreData=false;
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    /**
     * Default page size, replaced by the page_count of each successful reply.
     */
    int pageCount = 15;

    /**
     * Appends a null entry as the loader row at the end and sets isLoadingData. On an empty list
     * nothing is added and isLoadingData stays false, so the error handler treats a failure there
     * as a first-page failure.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Removes the last entry only while isLoadingData is set, so real rows are never removed here.
     * Example: 15 rows plus the loader make 16; index 15 is removed and notifyItemRemoved(15) is
     * sent, since the size is now 15.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            isLoadingData = false;
            mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
        }
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows and starts the shimmer placeholder, or hides and stops it; the caller shows it when a
     * page 1 search begins and responseListener hides it on reply or error.
     */
    private void showContentPlaceholderAnimation(boolean isShowAnim) {
        if (isShowAnim) {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * With an empty erMessage only the panel's visibility changes; a non-empty one also replaces
     * the label with a fixed string resource.
     */
    private void showInternetErrorOnBottom(boolean isError, String erMessage) {
        if (isError) {
            mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            if (!erMessage.isEmpty()) {
                TextView tvWallListInternetError = mFargmentView.findViewById(R.id.txtWallListInternetError);
                tvWallListInternetError.setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
            }
        } else {
            mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Entry point for the host on each text change. Offline it returns at once, leaving
     * searchedText and the list unchanged.
     */
    public void updateFilterForHashSearch(String aSearchText) {
        if (ExCheckInternet.isNetwork(getActivity())) {

            searchedText = aSearchText;
            MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment updateFilterForHashSearch..");
            // Only text at least WallSearchJActivity.mSearchTextStartMinLength long starts a
            // search, and empty text shows recent searches. Lengths in between only update
            // searchedText.
            if (searchedText.length() >= WallSearchJActivity.mSearchTextStartMinLength) {
                // If the same text, ignoring case, already has results shown, nothing is sent
                // again.
                if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchedText) && mRecyclerDataList.size() > 0) {
                    MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment updateFilterForHashSearch.. searchedText " + searchedText + " onSearchedText " + onSearchedText);
                } else {
                    try {
                        searchPageNo = 1;
                        noMoreData = false;
                        isLoadingData = false;
                        // Moving the generation on makes callHashTagApi drop replies to any
                        // request sent before this query, so a slow answer for older text cannot
                        // fill the list.
                        hashTagQueryGen++;
                        isSearchTabActive = true;
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        showContentPlaceholderAnimation(true);
                        mFargmentView.findViewById(R.id.topview).setVisibility(View.GONE);
                        searchUserByKeyHandler(searchedText,searchPageNo);
                    } catch (Exception e) {
                    }
                }
            } else if (searchedText.length() == 0) {
                // Cancels a pending debounced search so clearing the text is not followed by
                // results for the old text.
                mHandler.removeCallbacksAndMessages(null);
                if (mRecyclerDataList != null) {
                    mRecyclerDataList.clear();
                    mRecycaleAdapter.notifyDataSetChanged();
                }
                onSearchedText = "";
                showHideNoDataFound(View.GONE, false);
                isSearchTabActive = false;
                loadRecentSearchFrommDB();
            }
        }
    }

    /**
     * Debounce: each call removes the runnable still waiting on mHandler and posts a new one 600
     * ms later. Typing "a", "ab", "abc" within 600 ms sends only "abc". The page number is
     * captured at call time.
     */
    private void searchUserByKeyHandler(String sSearchedText,int pSearchPageNo) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callHashTagApi(sSearchedText,pSearchPageNo);
            }
        }, 600L);

    }

    /**
     * Sends the request with the text passed through EncodeUtils.encodeString and the page as a
     * string. Both callbacks are passed on to responseListener only if hashTagQueryGen is
     * unchanged since sending.
     */
    private void callHashTagApi(String searchText,int pageNo) {
        tadResultType = ExCommonVar.KeywordTag_Hash;
        // The generation is read when the request is sent, not when it returns; that is what lets
        // the comparison in the callbacks spot an outdated reply.
        final int queryGen = hashTagQueryGen;
        UserRequestApi.getInstance().requestMostPopularTagsSearch(EncodeUtils.encodeString(searchText), "" + pageNo, ExApiTags.TAG_HASH_TAG_SEARCH, new ResponseListener() {
            @Override
            public void getResponse(String response, String apiTages) throws JSONException {
                if (queryGen == hashTagQueryGen) {
                    responseListener.getResponse(response, apiTages);
                }
            }

            @Override
            public void getResponseError(String error, String apiTages) {
                if (queryGen == hashTagQueryGen) {
                    responseListener.getResponseError(error, apiTages);
                }
            }
        });

    }

    /**
     * Query generation, increased by each new query in updateFilterForHashSearch; callHashTagApi
     * compares against it.
     */
    int hashTagQueryGen = 0;
    /**
     * True exactly while the loader row is at the end of mRecyclerDataList; it tells the error
     * handler that a next page, not page 1, failed.
     */
    boolean isLoadingData=false;
    /**
     * True while the list shows search results, false while it shows recent searches.
     */
    boolean isSearchTabActive=false;
    /**
     * All hash tag search replies arrive here. A reply is treated as page 1 or as a later page by
     * the current searchPageNo, not by the page it was sent for. Replies to requests sent before
     * the latest new query are dropped in callHashTagApi.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiTages) {
            // The spinner and isSwipeRefresh are reset for every reply, before the tag is checked,
            // so a refresh cannot stay stuck on.
            mySwipeRefreshLayout.setRefreshing(false);
            isSwipeRefresh = false;
            if (apiTages.equalsIgnoreCase(ExApiTags.TAG_HASH_TAG_SEARCH)) {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                try {
                    JSONObject jsObj = new JSONObject(response);
                    // A reply whose status is false or missing changes no list data; only the
                    // finally block updates the no-data view.
                    boolean status = jsObj.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        if (templist != null && templist.size() > 0) {
                            templist.clear();
                        }
                        // Recorded before parsing, so even a reply with no items counts as the
                        // shown result for this text.
                        onSearchedText=searchedText;
                        // Data is read as a string and parsed again; a missing key gives an empty
                        // string, which JSONArray rejects, and the catch below handles it.
                        JSONArray dataArray = new JSONArray(jsObj.optString(ExApiKeys.Data));
                        if (dataArray.length() != 0) {
                            templist.clear();
                            for (int i = 0; i < dataArray.length(); i++) {
                                KeywordTagResponse aPopularKeyResponse = new KeywordTagResponse();
                                // getString throws on a missing field, so one malformed item stops
                                // the parse. Because addAll comes only after the loop, none of
                                // that reply's items are shown.
                                aPopularKeyResponse.setTagID(dataArray.getJSONObject(i).getString("Tag_ID"));
                                aPopularKeyResponse.setKeywordTags(dataArray.getJSONObject(i).getString("Keyword_Tags"));
                                aPopularKeyResponse.setKeywordTagsCount(dataArray.getJSONObject(i).getString("Keyword_Tags_Count"));
                                aPopularKeyResponse.setKeywordTagsCategories(tadResultType);
                                aPopularKeyResponse.setKeywordTagsType(RecentSearchDAO.Recent_Search_Type_Hash);
                                aPopularKeyResponse.setTagsDataFrom(ExPublicEnumVar.tagSearchDataFrom.live.toString());
                                templist.add(aPopularKeyResponse);
                            }
                        }

                        // Page 1 replaces the whole list. For later pages the loader row is
                        // removed first, so the null entry does not end up between old and new
                        // rows.
                        if (searchPageNo == 1) {
                            // first search
                            mRecyclerDataList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                        } else {
                            hideRecyclerViewLoader();
                        }

                        if (templist.size() > 0) {
                            mRecyclerDataList.addAll(templist);
                            mRecycaleAdapter.notifyDataSetChanged();
                        }

                        try {
                            // Example: page_count is 15 and 12 items arrive; 12 < 15 sets
                            // noMoreData and scrolling stops asking for pages. A missing
                            // page_count leaves noMoreData unchanged.
                            pageCount = jsObj.getInt("page_count");
                            if (templist.size() == 0 || templist.size() < pageCount) {
                                noMoreData = true;
                            }
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }finally {
                    // Runs after both success and parse failure, so the dialog is always closed
                    // and the no-data view matches the list, with its text shown when the list is
                    // empty.
                    myDialog.CancelProgressDialog();

                    if (mRecyclerDataList.size()!=0) {
                        showHideNoDataFound(View.GONE, false);
                    }else{
                        showHideNoDataFound(View.VISIBLE, true);
                    }
                }
            }
            MyLog.ShowELog(apiTages, response);
            // This runs for any tag, so list and no-data visibility always follow whether
            // mRecyclerDataList has rows.
            if (mRecyclerDataList.size() > 0) {
                mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void getResponseError(String error, String apiTages) {
            mySwipeRefreshLayout.setRefreshing(false);
            isSwipeRefresh = false;
            // Each UI step is guarded on its own so one failing call does not stop the error from
            // being shown.
            try {
                myDialog.CancelProgressDialog();
            } catch (Exception e) {
            }
            try {
                showContentPlaceholderAnimation(false);
            } catch (Exception e) {
            }
            MyLog.ShowELog("Static Data Response", error);

            try {
                if (error.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {

                    // Next-page failure: the loader row goes, the page counters move back one so
                    // the bottom retry asks for the same page, and the bottom retry panel is
                    // shown.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        searchPageNo -=1;
                        pageHome -=1;
                        mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        TextView networkError_tv = mFargmentView.findViewById(R.id.network);
                        networkError_tv.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }

                } else if (error.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {

                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        searchPageNo -= 1;
                        pageHome -= 1;
                        mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        TextView networkError_tv = mFargmentView.findViewById(R.id.network);
                        networkError_tv.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }
                } else {
                    // Other errors roll back a next-page load the same way but only show a generic
                    // snackbar, with no retry panel.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        searchPageNo -= 1;
                        pageHome -= 1;
                    }
                    ExToast.custSnackbar(mContext, getString(com.lorrenia.resources.R.string.alert_something_went_wrong), mFargmentView);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Switches between the list and the no-data layout, then sets the search icon, its padding and
     * a colour tint for the current theme each time. isShowText controls only the label. Any
     * exception is swallowed.
     */
    private void showHideNoDataFound(int visibility, boolean isShowText) {
        try {
            if (mFargmentView != null) {
                if (visibility == View.VISIBLE) {
                    // on no data found hide the rcycelview
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                ivSearch = mFargmentView.findViewById(R.id.imgNoDataFound);
                mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(visibility);
                ivSearch.setPadding(10, 10, 10, 10);
                ivSearch.setImageResource(com.lorrenia.resources.R.drawable.ic_search_more_white100);
                if (ExSession.getInstance(mContext).isScreenDarkMode()){
                    ivSearch.setColorFilter(ContextCompat.getColor(mContext, com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
                }else{
                    ivSearch.setColorFilter(ContextCompat.getColor(mContext, com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
                }

                if (isShowText) {
                    mFargmentView.findViewById(R.id.textNoDataFound).setVisibility(View.VISIBLE);
                } else {
                    mFargmentView.findViewById(R.id.textNoDataFound).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads hash-type recent searches on a new background thread and applies them on the UI
     * thread. If the fragment is no longer attached, getActivity returns null and nothing is
     * shown.
     */
    private void loadRecentSearchFrommDB() {
        final List<KeywordTagResponse> responseArrayList = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                try{
                    List<RecentSearch> recentSearchList = ExDbClient.getInstance(getActivity()).getAppDatabase().recentSearchDao().getAllHashTagRecentSearch(CommonDao.Recent_Search_Type_Hash);
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (recentSearchList != null && recentSearchList.size() > 0) {
                                    for (RecentSearch eachrs : recentSearchList) {
                                        KeywordTagResponse ahashTags = new KeywordTagResponse();
                                        ahashTags.setTagID(eachrs.getLookupCode());
                                        ahashTags.setKeywordTags(eachrs.getLookupValue());
                                        ahashTags.setKeywordTagsType(eachrs.getLookupType());
                                        ahashTags.setKeywordTagsCount(eachrs.getLookupCount());
                                        ahashTags.setTagsRecentSaveDate(eachrs.getCreatedDate());
                                        ahashTags.setKeywordTagsCategories(tadResultType);
                                        // Rows built here are marked as local data, while rows
                                        // from the search reply are marked live.
                                        ahashTags.setTagsDataFrom(ExPublicEnumVar.tagSearchDataFrom.local.toString());
                                        responseArrayList.add(ahashTags);
                                    }
                                }
                                showHideNoDataFound(View.GONE, false);
                                // Recent searches replace the whole list and show the strip above
                                // it; with none stored, the no-data image is shown without text.
                                if (responseArrayList.size() > 0) {
                                    mRecyclerDataList.clear();
                                    mRecyclerDataList.addAll(responseArrayList);
                                    mRecycaleAdapter.notifyDataSetChanged();
                                    mFargmentView.findViewById(R.id.topview).setVisibility(View.VISIBLE);
                                } else {
                                    showHideNoDataFound(View.VISIBLE, false);
                                }
                            }
                        });
                    }
                }catch (Exception e){}
            }
        }.start();
    }
}
