/*
 * Shows a horizontal strip of suggested users to follow, loaded from the server once the view is
 * ready. From the strip the user can follow, unfollow, open a profile or jump to search screens.
 * onActivityCreated builds the session helpers, the spannable prompt text, the RecyclerView with
 * its adapter and the click listeners, then requests page 1. Every network reply arrives in one
 * ResponseListener that branches on the request tag: list pages replace or extend mUserList, while
 * follow and unfollow replies change the selection flag of the row stored in
 * SELECTED_USER_POSITION. After a list reply, a showcase tour may be shown over the search view if
 * the per-user showcase flag allows it.
 */
package com.lordador.suggestedfriend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.showcase.Wall;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.MainAppApiService;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.FindUserSearchActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.showcaseview.MaterialShowcaseSequence;
import com.lordador.showcaseview.MaterialShowcaseView;
import com.lordador.showcaseview.utils.ShowCaseUtils;
import com.lordador.showcaseview.utils.ShowCaseVar;
import com.lordador.wallsearch.ExFindFellowSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * RecycleListener is implemented only through the empty itemClicked at the end; row clicks are
 * handled by the adapter listener installed in setAdaptorListener.
 */
@Deprecated
public class SuggestedFriendsFragment extends Fragment implements RecycleListener {

    private View mFargmentView;
    private Activity context;
    private SuggestedFriendAdapter mRecycaleAdapter;
    /**
     * mUserList holds the rows shown in the strip; templist receives each server page before its
     * contents are copied into mUserList and it is cleared.
     */
    private List<UserModel> mUserList, templist;
    private int pageNo = 1;
    private int lacalPage = 1;
    private RecyclerView mRecyclerView;
    /**
     * These helpers are static, so every instance of the fragment shares them, and they are
     * recreated each time initView runs.
     */
    public static DatabaseHandler db;
    public static MySession mySession;
    public static VollyRequests vollyRequests;
    public static MyDialog myDialog;
    /**
     * Page counter for the suggested-user request; it is set to 1 before the first call and
     * lowered by one when a page comes back empty or with a false status.
     */
    private int pageHome = 1;
    /**
     * Session credentials and profile picture copied from MySession in initView.
     */
    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";
    /**
     * True when the fragment arguments mark this as the bottom variant, which changes the
     * empty-state text and skips the showcase tour after a list reply.
     */
    boolean isBottomSuggestedFriend = false;
    UserApiModel userApiModel;
    String searchedText = "";
    private Handler mHandler = new Handler();
    boolean isSearchByKey = false;
    boolean isSwipeRefresh = false;
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    private boolean noPost = false;
    /**
     * Read by hideRecyclerViewLoader and the list reply: when true, a page is appended after the
     * trailing row is dropped; otherwise the page replaces the list.
     */
    boolean isLoadingData = false;
    /**
     * Row index of the last follow, unfollow or profile click; the later reply or activity result
     * updates the row at this index, and -1 means no row has been picked yet.
     */
    int SELECTED_USER_POSITION = -1;
    private BroadcastReceiver myLocalBroadcastReceiver;
    FrndListModel frndListModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFargmentView = inflater.inflate(R.layout.frame_suggested_fellowers, container, false);
        return mFargmentView;
    }

    /**
     * Re-reads the host activity into the context field before any helper is built, because
     * initView and the network calls below depend on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Order matters here. initView and setupRecyclerView create the views and the adapter that
        // initListener and setAdaptorListener attach to, and setupRecyclerView replaces the
        // mUserList that initView created.
        initView();
        setupRecyclerView();
        initListener();
        setAdaptorListener();

        //Check internet connection
        if (CheckInternet.isNetwork(context)) {
            pageHome = 1;
            apiCallForSuggestedFriend(1);
        } else {
            ExToast.internetConnectionErrorSnackbar(context);
        }

        ((TextView) mFargmentView.findViewById(R.id.clickableTextSuggested1)).setText("No Explurge available.");
    }

    /**
     * Reads INTENT_DATA1 from the fragment arguments: "bottom", in any letter case, selects the
     * bottom variant and its wording, and any other value selects the default. Missing arguments
     * or a null type throw inside the try and are swallowed, which leaves the flag and the text
     * unchanged.
     */
    public void setFragmentType() {

        try {
            String type = getArguments().getString(ExIntentKeys.INTENT_DATA1);

            if (type.equalsIgnoreCase("bottom")) {
                isBottomSuggestedFriend = true;
                ((TextView) mFargmentView.findViewById(R.id.clickableTextSuggested1)).setText("No more Explurge available.");

            } else {
                isBottomSuggestedFriend = false;
                ((TextView) mFargmentView.findViewById(R.id.clickableTextSuggested1)).setText("No Explurge available.");
            }
            MyLog.ShowELog("Suggestion Type", " Type " + type);
        } catch (Exception e) {
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the shared helpers, reads the session credentials and composes the prompt from a
     * black lead-in, a blue clickable span and a black trailing line in one
     * SpannableStringBuilder. An exception at any step is swallowed and skips every step after it.
     */
    private void initView() {
        try {
            db = new DatabaseHandler(context);
            mySession = new MySession(context);
            vollyRequests = new VollyRequests();
            myDialog = new MyDialog(context);
            TOKENKEY = mySession.getTokenId();
            PRIVATEKEY = mySession.getPrivateKey();
            PIC = mySession.readPrefParameter(SessionKeys.UserProfilePic);

            mUserList = new ArrayList<>();


            SpannableStringBuilder builder = new SpannableStringBuilder();

            String blackText = "Start following ";
            SpannableString ssBlack = new SpannableString(blackText);
            ssBlack.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blackClickableSpan)), 0, ssBlack.length(), 0);
            ssBlack.setSpan(new StyleSpan(Typeface.NORMAL), 0, ssBlack.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssBlack);

            String blueText = "Your Friends (Fellow Explurgers)";
            SpannableString ssBlue = new SpannableString(blueText);
            ssBlue.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan)), 0, ssBlue.length(), 0);
            ssBlue.setSpan(new StyleSpan(Typeface.NORMAL), 0, ssBlue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping the blue span opens the user search screen and passes, under INTENT_DATA1, a
            // new ArrayList holding whatever mUserList contains at the moment of the tap.
            ssBlue.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(getActivity(), FindUserSearchActivity.class);
                        ArrayList<UserModel> userModelList = new ArrayList<>();
                        userModelList.addAll(mUserList);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, userModelList);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }

                // Paints the link in the same blue as its ForegroundColorSpan and turns off the
                // underline that ClickableSpan draws by default.
                @Override
                public void updateDrawState(TextPaint ds) {// override updateDrawState
                    try {
                        ds.setColor(getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan));
                        ds.setUnderlineText(false); // set to false to remove underline
                    } catch (Exception e) {
                    }

                }
            }, 0, ssBlue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssBlue);

            String blackText2 = "\nto see their pictures, videos & Explurges";
            SpannableString ssBlack2 = new SpannableString(blackText2);
            ssBlack2.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blackClickableSpan)), 0, ssBlack2.length(), 0);
            ssBlack2.setSpan(new StyleSpan(Typeface.NORMAL), 0, ssBlack2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ssBlack2);


            ((TextView) mFargmentView.findViewById(R.id.clickableTextSuggested2)).setText(builder, TextView.BufferType.SPANNABLE);
            ((TextView) mFargmentView.findViewById(R.id.clickableTextSuggested2)).setMovementMethod(LinkMovementMethod.getInstance());

            mFargmentView.findViewById(R.id.clickableTextSuggested3).setVisibility(View.GONE);

        } catch (Exception e) {
        }

    }


    private void initListener() {

        // Disables the activity's wallRefresh SwipeRefreshLayout while the strip is scrolling and
        // enables it again once scrolling is idle, so pull-to-refresh cannot start mid-scroll. If
        // the activity lacks that view, the exception is swallowed.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.findFirstCompletelyVisibleItemPosition();

                try {
                    SwipeRefreshLayout swipeRefreshLayout = ((SwipeRefreshLayout) getActivity().findViewById(R.id.wallRefresh));

                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });


        mFargmentView.findViewById(R.id.searchView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), ExFindFellowSearchActivity.class);
                startActivity(intent);

            }
        });

        // Opens the search screen with a copy of the loaded suggestions. A view holds only one
        // click listener, so this assignment replaces the one set just above.
        mFargmentView.findViewById(R.id.searchView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), FindUserSearchActivity.class);
                    ArrayList<UserModel> userModelList = new ArrayList<>();
                    userModelList.addAll(mUserList);
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, userModelList);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

        });
    }


    /**
     * Drops the trailing row of the list while a page load is flagged and clears the flag, then
     * tells the adapter which index went away. Example: with 6 rows, the row at index 5 is removed
     * and notifyItemRemoved(5) is sent, 5 being the new size. Nothing happens when no load is
     * flagged or the list is empty.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mUserList.size() > 0) {
            isLoadingData = false;
            mUserList.remove(mUserList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mUserList.size());
        }

    }

    /**
     * Sets up a horizontal, non-nested list with 500 ms add and remove animations. The adapter is
     * given the freshly created mUserList, the FOLLOWING constant and the RecyclerView itself.
     */
    private void setupRecyclerView() {
        mUserList = new ArrayList<UserModel>();
        templist = new ArrayList<UserModel>();
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Declares that adapter changes never resize the RecyclerView itself, which lets it skip a
        // full layout request on item updates.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecycaleAdapter = new SuggestedFriendAdapter(mUserList, context, ExCommonVar.FOLLOWING, mRecyclerView);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        setAdaptorListener();

    }


    /**
     * Routes row clicks by the id of the tapped child view. The position is first checked against
     * the adapter's mFilteredList, so -1 or out-of-range positions are ignored.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                if (mRecycaleAdapter.mFilteredList != null && position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {
                    if (view.getId() == R.id.rowContainerMore) {
                        // Opens the full suggestion list after a 180 ms delay posted on a new
                        // Handler for the calling thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, SuggestedFriendsListActivity.class);
                                startActivity(intent);
                            }
                        }, 180);
                    } else if (view.getId() == R.id.txtFriendFollow) {
                        // Remember the row so the follow reply can update it.
                        SELECTED_USER_POSITION = position;
                        apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else if (view.getId() == R.id.txtFriendUnFollow) {
                        SELECTED_USER_POSITION = position;
                        apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else {
                        // Copies the fields the profile screen needs from the clicked row into a
                        // FrndListModel. The profile is opened for a result so the follow status
                        // can be brought back in onActivityResult.
                        frndListModel = new FrndListModel();
                        frndListModel.setImage(mRecycaleAdapter.mFilteredList.get(position).getUserPictMediaPath());
                        frndListModel.setReqStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                        frndListModel.setCountry(mRecycaleAdapter.mFilteredList.get(position).getUserCountry());
                        frndListModel.setCity(mRecycaleAdapter.mFilteredList.get(position).getUserCity());
                        frndListModel.setTokenId(mRecycaleAdapter.mFilteredList.get(position).getUserFriendsTokenKey());
                        frndListModel.setMiles(mRecycaleAdapter.mFilteredList.get(position).getMilesExplurged());
                        frndListModel.setUserId(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        frndListModel.setName(mRecycaleAdapter.mFilteredList.get(position).getUserFirstName());


                        SELECTED_USER_POSITION = position;

                        Intent intent = new Intent(getActivity(), ExUserProfileActivity.class);
                        intent.putExtra("profileData", frndListModel);
                        startActivityForResult(intent, INTENT_PROFILE_REQUEST_CODE);
                    }
                }
            }
        });
    }


    int INTENT_PROFILE_REQUEST_CODE = 200;

    /**
     * Copies the fellow status from the returned profile into the row at SELECTED_USER_POSITION
     * and redraws the whole list. A failure inside the try, such as null result data or a position
     * of -1, is ignored and leaves the rows unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "Following requestCode " + requestCode);
        try {
            if (requestCode == INTENT_PROFILE_REQUEST_CODE) {
                ProfileDetailsResponseModel profileModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                mUserList.get(SELECTED_USER_POSITION).setFellowStatus(profileModel.getFellowStatus());
                mRecycaleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

    }


    /**
     * Add friend request api call
     *
     * @param userId user to follow
     */
    private void apiCallFollow(String userId) {
        // Shows a progress dialog that the response listener closes later. Follow and unfollow
        // share the add-friend endpoint, and its last argument, "0" here, selects the action; the
        // reply is routed by tag. If the API service is null, no request is sent.
        if (CheckInternet.isNetwork(context)) {
            myDialog.ShowProgressDialog(true);
            MainAppApiService mainAppApiService = ExpApiClient.getMainAppApiService();
            if (mainAppApiService != null) {
                ExpApiClient.enqueueCallback(mainAppApiService.getAddFriendRequestResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), userId, "0"), ExApiTags.API_TAG_FOLLOW, responceLisnter);
            }
        } else {
            ExToast.custSnackbar(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection), mFargmentView);
        }
    }

    /**
     * Same request as apiCallFollow, but with the action argument "1" and the unfollow tag.
     */
    private void apiCallUnFollow(String userId) {

        if (CheckInternet.isNetwork(context)) {
            myDialog.ShowProgressDialog(true);
            if (ExpApiClient.getMainAppApiService() != null) {
                ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getAddFriendRequestResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), userId, "1"), ExApiTags.API_TAG_UNFOLLOW, responceLisnter);
            }
        } else {
            ExToast.custSnackbar(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection), mFargmentView);
        }
    }


    /**
     * Requests one page of suggestions through the Volley request helper; the reply returns to
     * responceLisnter under Api_suggestedFriendList_TAG. This call does not open a progress
     * dialog.
     */
    private void apiCallForSuggestedFriend(int page) {
        if (CheckInternet.isNetwork(context)) {
            UserRequestApi.getInstance().apiCallForSuggestedFriend(page, ExApiUrls.Api_suggestedFriendList_TAG, responceLisnter);
        } else {

            ExToast.custSnackbar(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection), mFargmentView);
        }
    }


    /**
     * Response Listener
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String savedTag) {

            myDialog.CancelProgressDialog();

            if (savedTag.equalsIgnoreCase(ExApiUrls.Api_suggestedFriendList_TAG)) {
                myDialog.CancelProgressDialog();
                try {
                    // Parses the list reply; a parse failure goes to the catch below, and the
                    // finally block still runs.
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                    if (userApiModel.getStatus()) {
                        getView().findViewById(R.id.searchView).setVisibility(View.VISIBLE);
                        templist = userApiModel.getUserModelsList();
                        // An empty page moves pageHome back by one, so the counter keeps pointing
                        // at the last page that had data: if pageHome is 3 when page 3 comes back
                        // empty, it becomes 2.
                        if (templist.size() == 0) {
                            pageHome = pageHome - 1;
                        } else {
                            // A flagged page load appends to the current rows after the trailing
                            // row is removed; otherwise the page replaces the rows, as on the
                            // first load. templist is cleared afterwards because its contents are
                            // now in mUserList.
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                mUserList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else {
                                mUserList.clear();
                                mUserList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (userApiModel.getStatus() == false) {
                            // A false status also moves pageHome back by one and shows the
                            // server's message in a snackbar.
                            pageHome = pageHome - 1;
                            ExToast.custSnackbar(context, userApiModel.getMessage(), mFargmentView);
                            myDialog.CancelProgressDialog();
                            myDialog.CancelProgressDialog();
                        } else {
                            ExToast.custSnackbar(context, userApiModel.getMessage(), mFargmentView);
                            myDialog.CancelProgressDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                } finally {
                    // Runs whether or not the reply parsed, so the default variant offers its tour
                    // even after a failed list load.
                    if (!isBottomSuggestedFriend) {
                        showShowCaseViewSequence();
                    }
                }
            } else if (savedTag.equalsIgnoreCase(ExApiUrls.API_TAG_FOLLOW)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // On a true status, the stored row is marked selected and only that item
                        // is redrawn; a false status leaves the row as it was.
                        UserModel userModel = mUserList.get(SELECTED_USER_POSITION);
                        userModel.setIsSelected(true);
                        mUserList.set(SELECTED_USER_POSITION, userModel);
                        mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (savedTag.equalsIgnoreCase(ExApiUrls.API_TAG_UNFOLLOW)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // Mirrors the follow branch but clears the selection flag.
                        UserModel userModel = mUserList.get(SELECTED_USER_POSITION);
                        userModel.setIsSelected(false);
                        mUserList.set(SELECTED_USER_POSITION, userModel);
                        mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MyLog.ShowELog(savedTag, response);
        }

        @Override
        public void getResponseError(String response, String savedTag) {
            myDialog.CancelProgressDialog();

            MyLog.ShowELog("Static Data Response", response);
        }
    };

    @Override
    public void onDetach() {

        // Unregisters the local broadcast receiver only when one has been assigned.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        super.onDetach();
    }


    /**
     * Sends the ACTION_EVENT_WALL_SCREEN_SHOW_CASE action through LocalBroadcastManager, so any
     * receiver registered for it in the app process is told that this tour has ended.
     */
    private void sendBroadcastForWallShowCase() {
        try {
            Intent intent = new Intent("ACTION_EVENT_WALL_SCREEN_SHOW_CASE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /*
    * Show first time showcase view
    * */

    private void showShowCaseViewSequence() {
        // Shows the tour only while the per-user flag for the suggestedFriend screen allows it.
        // The sequence has one step pointing at the search view, with texts and colors taken from
        // the first entry that JsonParserUtil.showcaseParse returns, and the last three headings
        // joined by HTML line breaks. An empty entry list or a badly formed color string throws
        // and is swallowed, so no tour appears.
        try {
            if (CommonMethods.isShowcaseVisibleForUser(getActivity(), ExPublicEnumVar.ShowcaseScreen.suggestedFriend.toString())) {
                MaterialShowcaseSequence sequence = ShowCaseUtils.getInstance().getMaterialShowcaseSequence(getActivity(), ShowCaseVar.SHOWCASE_SUGGESTED_FRIEND_SEQUENCE_ID);
                sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                    // Dismissing and skipping the step both send the wall-tour broadcast and clear
                    // the static flag that onShow sets.
                    @Override
                    public void onDismiss(MaterialShowcaseView itemView, int position) {
                        MyLog.ShowELog("sequence", "sequence onDismiss");
                        sendBroadcastForWallShowCase();
                        HomeSlideActivity.SHOW_CASE_IS_ACTIVE = false;

                    }

                    @Override
                    public void onSkip(MaterialShowcaseView itemView, int position) {
                        MyLog.ShowELog("sequence", "sequence onDismiss");
                        sendBroadcastForWallShowCase();
                        HomeSlideActivity.SHOW_CASE_IS_ACTIVE = false;
                    }
                });

                sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                    @Override
                    public void onShow(MaterialShowcaseView itemView, int position) {
                        MyLog.ShowELog("sequence", "sequence onShow");
                        HomeSlideActivity.SHOW_CASE_IS_ACTIVE = true;
                    }

                });
                List<Wall> wallList = JsonParserUtil.showcaseParse(getActivity());
                sequence.addSequenceItem(
                        new MaterialShowcaseView.Builder(getActivity())
                                .setTarget(mFargmentView.findViewById(R.id.searchView))
                                .setTitleText(wallList.get(0).getHeading1())
                                .setSubTitleText(wallList.get(0).getHeading2())
                                .setContentText(wallList.get(0).getHeading3() + "<br/>" + wallList.get(0).getHeading4() + "<br/>" + wallList.get(0).getHeading5())
                                .setDismissText(getResources().getString(com.lorrenia.resources.R.string.show_case_next))
                                .setSkipText(getResources().getString(com.lorrenia.resources.R.string.show_case_skip_text))
                                .withRectangleShape()
                                .setGravity(Gravity.BOTTOM)
                                .setTitleTextColor(Color.parseColor(wallList.get(0).getTextColor()))
                                .setContentTextColor(Color.parseColor(wallList.get(0).getTextColor()))
                                .setMaskColour(Color.parseColor(wallList.get(0).getBGColor()))
                                .build()
                );


                // start animation all at onece one after the another
                sequence.start();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Has no effect when called; row clicks are handled by the adapter listener instead.
     */
    @Override
    public void itemClicked(String type, View view, int position) {

    }
}
