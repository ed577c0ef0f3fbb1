/*
 * Shows, in a bottom sheet, the users who gave kudos or spreads on one post, fetched page by page
 * from the post module API. The "requestFor" argument picks the endpoint and the adapter mode.
 * onViewCreated reads the arguments, builds the adapter over kudosSpreadList and requests page 1.
 * responseListener parses each page and merges it into that list, while the scroll listener
 * requests later pages behind a null placeholder row. Follow and unfollow clicks update the row
 * first, then call the friend request API, and dismissing or cancelling from the trend story
 * screen broadcasts a resume event.
 */
package com.lordador.notification.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.kudos.KudosBaseResponse;
import com.lorrenia.models_module.kudos.KudosResponse;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.KudosAdapter;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.FindUserActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the adapter's RecycleListener, so row clicks come back through itemClicked with the row
 * index in kudosSpreadList.
 */
public class BSheetKudosSpreadFragment extends BottomSheetDialogFragment implements RecycleListener {

    /**
     * Scratch values that the scroll listener recomputes on every scroll event; they carry no
     * state between events.
     */
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0;
    /**
     * noMoreData stops paging once a page comes back empty or short. isLoadingData is true while a
     * null placeholder row sits at the end of kudosSpreadList, and it blocks the scroll listener
     * from scheduling another page.
     */
    boolean noMoreData = false, isLoadingData = false;
    KudosBaseResponse kudosBaseResponse;
    /**
     * Set to the row index of the last follow or unfollow click; it stays -1 until such a click
     * happens.
     */
    int SELECTED_USER_POSITION = -1;

    /**
     * Page to request next. It is incremented just before each later-page request and stepped back
     * by one (never below 1) when that page is empty or fails.
     */
    private int pageNo = 1;
    TextViewFont kudos;
    private TextView close;
    private ImageView kudoImg;
    private View mFargmentView;
    private Activity mContext;
    private RecyclerView mRecyclerView;
    private ShimmerFrameLayout mShimmerViewContainer;
    private KudosAdapter mRecyclerAdapter;
    /**
     * These three are replaced from the arguments in initViews. Their empty defaults apply only
     * before that runs.
     */
    private String postId = "";
    private String requestFor = "";
    private String screenType = "";
    /**
     * Parsed from the INTENT_DATA1 argument. Above 4, the sheet opens fully expanded; otherwise it
     * opens half expanded.
     */
    private Integer totalCount = 0;

    /**
     * Assigned only in setupFullHeight, which runs once the dialog is shown, so it is null during
     * the first onViewCreated.
     */
    BottomSheetBehavior behavior;

    /**
     * teamKudosSpreadList holds only the page just parsed and is cleared after merging.
     * kudosSpreadList is the same list instance the adapter renders.
     */
    private List<KudosResponse> teamKudosSpreadList = new ArrayList<>();
    private List<KudosResponse> kudosSpreadList = new ArrayList<>();
    ExDialog exDialog;

    /**
     * Sent as Last_Activity with every list request. Kudos responses replace it with the value the
     * server returns.
     */
    String mLastActivity = "0";
    /**
     * Expected page size for kudos responses. Each kudos response overwrites it when its page
     * count parses, and a page shorter than this ends paging.
     */
    int mPageCount = ExCommonVar.PAGE_LIMIT_KUDOS_SPREAD;

    /**
     * Sheet state callback: reaching the hidden, dragging or collapsed state closes the fragment,
     * and sliding does nothing.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            switch (newState) {
                // Hiding the sheet ends the fragment, which also triggers onDismiss and its
                // broadcast.
                case BottomSheetBehavior.STATE_HIDDEN: {
                    dismiss();
                    break;
                }
                // Dragging and collapsed fall through to the same dismiss, so the first drag
                // closes the sheet instead of letting it settle.
                case BottomSheetBehavior.STATE_DRAGGING:
                case BottomSheetBehavior.STATE_COLLAPSED: {
                    dismiss();
                    break;
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout holds the list, the shimmer placeholder and the network error panel that the
        // later setup methods look up.
        mFargmentView = inflater.inflate(R.layout.fragment_kudos_spread, container, false);
        // Tints the drag handle for the current theme. Any failure here is swallowed so that view
        // creation still completes.
        try {
            ImageView imageView = mFargmentView.findViewById(R.id.img_bottom_sheet_tick);
            imageView.setColorFilter(DarkModeOnOffUtils.getBottomSheetStickColor(getActivity()), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {

        }
        // Dark mode swaps the sheet's rounded background and recolours the title. onViewCreated
        // recolours the title again together with the close icon.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFargmentView.findViewById(R.id.root_preview_bottom_sheet).setBackground(getActivity().getResources().getDrawable(R.drawable.top_corner_white_dark_mode));

            TextViewFont screenName = mFargmentView.findViewById(R.id.kudos);
            screenName.setTextColor(getResources().getColor(R.color.dark_mode_toolbar_icons_color));
        }
        return mFargmentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Every dismissal, including from the close buttons and the sheet callback, goes through
        // here, so the story resume broadcast is sent on each close.
        super.onDismiss(dialog);
        sendBroadCastBasedOnScreenType();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below uses mContext, so it must be set before the init methods run.
        mContext = getActivity();
        exDialog = new ExDialog(mContext);
        // Order matters: initViews reads requestFor and finds the title view, and
        // setupRecyclerView needs both.
        initViews();
        initListener();
        setupRecyclerView();

        // getView() returns the inflated layout only after onCreateView has returned, so this
        // setup cannot move into onCreateView.
        setupNetworkErrorGif();
        // When online, the shimmer placeholder covers the list until the first response arrives.
        // When offline, only the error panel with its refresh button is shown.
        if (CheckInternet.isNetwork(mContext)) {
            showContentPlaceholderAnimation(true);
            callApi(pageNo);
        } else {
            mFargmentView.findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
        }

        try {
            // From the trend story screen, the preview area is made a third of the screen width
            // tall; for example, a width of 1080 px gives 360 px. If the parent's layout params
            // are not LinearLayout params, the cast throws and the catch leaves the height
            // unchanged.
            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                // Get the new height of story icon view according to window size
                int heightWidth = this.getResources().getDisplayMetrics().widthPixels;
                int heightWidth33 = heightWidth / 3;
                RelativeLayout rl_preview_bottom_sheet = (RelativeLayout) mFargmentView.findViewById(R.id.rl_preview_bottom_sheet);
                // update story height
                LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) rl_preview_bottom_sheet.getLayoutParams();
                relativeParams.height = heightWidth33;
            }
        } catch (Exception e) {

        }

        // Tints the close icon and title for dark mode using the fragment's context.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            ((ImageView) mFargmentView.findViewById(R.id.img_toolbar_close)).setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_mode_toolbar_icons_color));

            ((TextViewFont) mFargmentView.findViewById(R.id.kudos)).setTextColor(ContextCompat.getColor(getContext(), R.color.dark_mode_toolbar_icons_color));
        }
    }

    /**
     * Only the trend story screen receives the resume event, and it comes through a local
     * broadcast within the app. Both onDismiss and onCancel call this.
     */
    private void sendBroadCastBasedOnScreenType() {
        try {
            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                Intent broadcastIntent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling logs the event and sends the same broadcast as a dismissal.
        ExLog.ShowELog(BSheetKudosSpreadFragment.class.getSimpleName(), "onCancel ");
        sendBroadCastBasedOnScreenType();
    }

    /**
     * Finds the header and list views and copies the launch arguments into fields. The arguments
     * bundle must exist; a null bundle throws at the Post_ID read, which is outside any try.
     */
    private void initViews() {
        kudoImg = mFargmentView.findViewById(R.id.kudoImg);
        close = mFargmentView.findViewById(R.id.close);
        // Looks up the same view as close and hides it; close still gets its click listener in
        // initListener.
        View tv_colse = mFargmentView.findViewById(R.id.close);
        tv_colse.setVisibility(View.GONE);
        kudos = mFargmentView.findViewById(R.id.kudos);
        kudos.setTypeface(ExTextFontUtil.getTextMediumTypeface(mContext));
        Bundle bundle = getArguments();
        postId = bundle.getString(ExApiKeys.Post_ID);

        try {
            // A missing count becomes "0". A non-numeric one throws, and the catch leaves
            // totalCount at 0, so the sheet opens half expanded.
            totalCount = Integer.parseInt(bundle.getString(ExIntentKeys.INTENT_DATA1, "0"));
            ExLog.ShowELog("BSheetKudosSpreadFragment", "BSheetKudosSpreadFragment totalCount " + totalCount);
            // This branch acts only if behavior was already set by an earlier show.
            // setupFullHeight applies the same threshold of 4 when the dialog appears.
            if (behavior != null) {
                if (totalCount > 4) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

        } catch (Exception e) {

        }

        // Must be present, because setupRecyclerView and callApi call equalsIgnoreCase on it. Any
        // value other than "Kudos" selects the spread list.
        requestFor = bundle.getString("requestFor");

        try {
            // Taken from the "requestFrom" key. If it is absent, the value is null and the
            // screenType checks elsewhere throw inside their own try blocks.
            screenType = bundle.getString("requestFrom");
        } catch (Exception e) {

        }

        mRecyclerView = mFargmentView.findViewById(R.id.recyclerView);
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Wires three ways to close the sheet and the paging scroll listener. A failure at any step
     * skips every listener after it.
     */
    private void initListener() {
        try{
            mFargmentView.findViewById(R.id.rl_preview_bottom_sheet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            mFargmentView.findViewById(R.id.img_toolbar_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // Paging is considered only when no page is loading, more data may exist and
                    // at least 10 rows are showing.
                    if (!isLoadingData && !noMoreData && kudosSpreadList.size() >= 10) {
                        LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // The threshold is the current row count. For example, with 10 rows and
                        // the last visible index at 3, 10 <= 3 + 10 holds, so any downward scroll
                        // requests the next page.
                        visibleThreshold = kudosSpreadList.size();

                        // Only downward scrolls (dy > 0) can request more rows.
                        if (dy > 0) {
                            if ((totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                                if (CheckInternet.isNetwork(mContext)) {
                                    // The placeholder sets isLoadingData at once, so further
                                    // scroll events skip paging during the 700 ms wait and the
                                    // request. When offline, nothing is shown and the next scroll
                                    // tries again.
                                    showRecyclerViewLoader();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The page number advances only when the delayed
                                            // request fires. The response handlers step it back if
                                            // the page is empty or fails.
                                            pageNo++;
                                            callApi(pageNo);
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


        }catch (Exception e){

        }
    }

private void showRecyclerViewLoader() {
    // Appends a null entry as the loading row and sets isLoadingData. An empty list gets no row,
    // and the flag then stays false.
    if (!kudosSpreadList.isEmpty()) {
        isLoadingData = true;
        kudosSpreadList.add(null);
        mRecyclerAdapter.notifyItemInserted(kudosSpreadList.size() - 1);
    }
}

private void hideRecyclerViewLoader() {

    // While loading, the last entry is the null placeholder, so it is removed. For example, with
    // 11 entries index 10 is removed, and the new size of 10 is the index reported to the adapter.
    if (isLoadingData && !kudosSpreadList.isEmpty()) {
        isLoadingData = false;
        // -- REMOVE LOADING..
        kudosSpreadList.remove(kudosSpreadList.size() - 1);
        mRecyclerAdapter.notifyItemRemoved(kudosSpreadList.size());
    }

}

    private void setupRecyclerView() {
        // The adapter wraps kudosSpreadList itself, so later edits to that list appear after each
        // notify call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        kudoImg.setVisibility(View.GONE);
        // Matched case-insensitively. The third adapter argument is 0 for kudos and 1 for spread,
        // and the spread branch also sets the header icon, which stays hidden.
        if (requestFor.equalsIgnoreCase("Kudos")) {
            kudos.setText("Kudos");
            mRecyclerAdapter = new KudosAdapter(kudosSpreadList, mContext, 0, ExPublicEnumVar.ScreenType.kudosDetails.name());
        } else {
            kudoImg.setImageResource(R.drawable.ic_ex_spread_blue);
            kudos.setText("Spread");
            mRecyclerAdapter = new KudosAdapter(kudosSpreadList, mContext, 1, ExPublicEnumVar.ScreenType.kudosDetails.name());
        }
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.notifyDataSetChanged();
        mRecyclerAdapter.setClickListener(this);

    }

    /**
     * Unfollow reads the token from ApplicationClass.getSession, sends "1" and uses tag
     * API_TAG_UNFOLLOW. Follow reads ExSession, sends "0" and uses API_AddFriendRequest as its
     * tag. These tags route each response in responseListener.
     */
    private void apiCallUnFollow(String userId) {
        if (CheckInternet.isNetwork(mContext)) {
            exDialog.ShowProgressDialog(true);
            ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(), ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), userId, "1", ExApiTags.API_TAG_UNFOLLOW, responseListener);
        } else {
            ExToast.Smsg(mContext, getResources().getString(R.string.alert_no_connection));
        }

    }

    private void apiCallFollow(String userId) {
        // Skipped entirely once the fragment has no activity, so no progress dialog or toast
        // appears then.
        if (getActivity() != null) {
            if (CheckInternet.isNetwork(getActivity())) {
                exDialog.ShowProgressDialog(true);
                ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(), ExSession.getInstance(getActivity()).getTokenId(), ExSession.getInstance(getActivity()).getPrivateKey(), userId, "0", ExApiUrls.API_AddFriendRequest, responseListener);

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

    }

    /**
     * Builds the request body from the session keys, post id, page number as a string and the last
     * activity marker. Any exception while building it cancels the request.
     */
    private void callApi(int pageNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(getActivity()).getTokenId());
            jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(getActivity()).getPrivateKey());
            jsonObject.put(ExApiKeys.Post_ID, postId);
            jsonObject.put(ExApiKeys.Page_No, pageNo + "");
            jsonObject.put(ExApiKeys.Last_Activity, mLastActivity);

            // Analytics info is optional. org.json drops a key whose value is null, and a missing
            // arguments bundle is caught here.
            try {
                String analyticsInfo = getArguments().getString(ExApiKeys.Analytics_Info);
                jsonObject.put(ExApiKeys.Analytics_Info, analyticsInfo);
            }catch (Exception e){

            }

            // The endpoint's enum name doubles as the response tag, and that tag routes the
            // response to the matching branch of responseListener.
            if (requestFor.equalsIgnoreCase("Kudos")) {
                PostModuleApisRepo.Companion.getInstance().apiPostModule(getActivity(), jsonObject, ExApiUrls.PostModuleEAN.postKudosList.getAction(), ExApiUrls.PostModuleEAN.postKudosList.name(), responseListener);
            } else {
                PostModuleApisRepo.Companion.getInstance().apiPostModule(getActivity(), jsonObject, ExApiUrls.PostModuleEAN.postSpreadList.getAction(), ExApiUrls.PostModuleEAN.postSpreadList.name(), responseListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * One listener serves all four calls and dispatches by tag. Every call runs on the fragment's
     * views and fields.
     */
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String summary, String tag) {
            // The shimmer placeholder is hidden on any successful response, including follow and
            // unfollow results.
            showContentPlaceholderAnimation(false);
            // A successful unfollow lowers the shared following count only when the host is
            // FindUserActivity. The row status was already changed in itemClicked and is not
            // reverted on failure.
            if (tag.equalsIgnoreCase(ExApiTags.API_TAG_UNFOLLOW)) {
                try {
                    exDialog.CancelProgressDialog();
                    JSONObject responseObject = new JSONObject(summary);
                    boolean status = responseObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof FindUserActivity) {
                                HomeSlideActivity.mFollowingUserTotalCount--;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    exDialog.CancelProgressDialog();
                }


            } else if (tag.equalsIgnoreCase(ExApiUrls.API_AddFriendRequest)) {
                try {

                    exDialog.CancelProgressDialog();
                    JSONObject responseObject = new JSONObject(summary);
                    boolean status = responseObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof FindUserActivity) {
                                HomeSlideActivity.mFollowingUserTotalCount++;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    exDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postKudosList.name())) {
                try {
                    // A response without data makes getData() null, and the loop's size() call
                    // then throws into the catch below.
                    kudosBaseResponse = (KudosBaseResponse) JsonUtil.convertJsonToModel(summary, KudosBaseResponse.class);

                    try{
                        // An unparseable page count keeps the previous mPageCount, and a failed
                        // read keeps the previous mLastActivity.
                        mPageCount = Integer.parseInt(kudosBaseResponse.getPageCount());
                    }catch (Exception e){

                    }

                    try{
                        mLastActivity = kudosBaseResponse.getLastActivity();
                    }catch (Exception e){

                    }
                    teamKudosSpreadList = kudosBaseResponse.getData();

                    //region ENCRYPTION DECRYPTION
                    for (int i = 0; i < teamKudosSpreadList.size(); i++) {
                        teamKudosSpreadList.get(i).setUserTokenKey(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(i).getUserTokenKey()));
                        teamKudosSpreadList.get(i).setUserHandle(ExTermLayoutUtil.decryptionPM((teamKudosSpreadList.get(i).getUserHandle())));
                        teamKudosSpreadList.get(i).setUserThumbProfilePic(ExTermLayoutUtil.decryptionPM((teamKudosSpreadList.get(i).getUserThumbProfilePic())));
                        teamKudosSpreadList.get(i).setUserCity(ExTermLayoutUtil.decryptionPM((teamKudosSpreadList.get(i).getUserCity())));
                        teamKudosSpreadList.get(i).setUserCountry(ExTermLayoutUtil.decryptionPM((teamKudosSpreadList.get(i).getUserCountry())));
                    }
                    //endregion


                    if (teamKudosSpreadList.isEmpty()) {
                        // An empty page ends paging and steps the page number back. An empty first
                        // page leaves pageNo at 1, with the list left unchanged.
                        pageNo = pageNo > 1 ? (pageNo - 1) : 1;
                        noMoreData = true;
                        hideRecyclerViewLoader();
                    } else {
                        // isLoadingData marks this as a later page. A page shorter than mPageCount
                        // ends paging with a toast, and the placeholder is removed before
                        // appending so the null row never sits in the middle.
                        if (isLoadingData) {
                            if (teamKudosSpreadList.size() < mPageCount) {
                                noMoreData = true;
                                ExToast.showToast(mContext, getResources().getString(R.string.no_more_data_on_list));
                            }
                            hideRecyclerViewLoader();
                            kudosSpreadList.addAll(teamKudosSpreadList);
                            teamKudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            // A first page or refresh replaces the whole list rather than
                            // appending to it.
                            kudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                            kudosSpreadList.addAll(teamKudosSpreadList);
                            teamKudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure steps the page back only when a later page was loading. The
                    // first page stays at 1.
                    if (isLoadingData) pageNo = pageNo > 1 ? (pageNo - 1) : 1;
                    hideRecyclerViewLoader();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postSpreadList.name())) {
                try {
                    kudosBaseResponse = (KudosBaseResponse) JsonUtil.convertJsonToModel(summary, KudosBaseResponse.class);


                    // Unlike kudos, spread responses keep the current page count and last activity
                    // marker, and the page size is compared to the fixed constant.
                    teamKudosSpreadList = kudosBaseResponse.getData();

                    //region ENCRYPTION DECRYPTION
                    for (int i = 0; i < teamKudosSpreadList.size(); i++) {
                        // Spread rows decode only the handle, user token and thumbnail.
                        teamKudosSpreadList.get(i).setUserHandle(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(i).getUserHandle()));
                        teamKudosSpreadList.get(i).setUserTokenKey(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(i).getUserTokenKey()));
                        teamKudosSpreadList.get(i).setUserThumbProfilePic(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(i).getUserThumbProfilePic()));
                    }
                    //endregion


                    if (teamKudosSpreadList.isEmpty()) {
                        pageNo = pageNo > 1 ? (pageNo - 1) : 1;
                        noMoreData = true;
                        hideRecyclerViewLoader();
                    } else {
                        if (isLoadingData) {
                            if (teamKudosSpreadList.size() < ExCommonVar.PAGE_LIMIT_KUDOS_SPREAD) {
                                noMoreData = true;
                                ExToast.showToast(mContext, getResources().getString(R.string.no_more_data_on_list));
                            }
                            hideRecyclerViewLoader();
                            kudosSpreadList.addAll(teamKudosSpreadList);
                            teamKudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            kudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                            kudosSpreadList.addAll(teamKudosSpreadList);
                            teamKudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    if (isLoadingData) pageNo = pageNo > 1 ? (pageNo - 1) : 1;
                    hideRecyclerViewLoader();
                }
            }
        }

        @Override
        public void getResponseError(String summary, String tag) {

            try {
                BaseActivity.myDialog.CancelProgressDialog();
            } catch (Exception e) {
            }
            exDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            if (isLoadingData) pageNo = pageNo > 1 ? (pageNo - 1) : 1;
            hideRecyclerViewLoader();

            MyLog.ShowELog(" Data Response", summary);
        }


    };

    @Override
    public void itemClicked(String userid, View v, int position) {
        if (ClickManager.getInstance().isClickable1s(v.getId())) {
            try {
                if (v.getId() == R.id.btnFollowing) {
                    ExToast.showToast(getActivity(), getResources().getString(R.string.alert_Unfollowed));
                    kudosSpreadList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_NONE);
                    mRecyclerAdapter.notifyItemChanged(position);
                    SELECTED_USER_POSITION = position;
                    apiCallUnFollow(kudosSpreadList.get(position).getUserID());
                } else if (v.getId() == R.id.btnFollows) {
                    ExToast.showToast(getActivity(), getResources().getString(R.string.alert_Started_following));
                    kudosSpreadList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                    mRecyclerAdapter.notifyItemChanged(position);
                    SELECTED_USER_POSITION = position;
                    apiCallFollow(kudosSpreadList.get(position).getUserID());
                } else if (v.getId() == R.id.llSpreadCount) {
                    // Opens the spread post list of the clicked user for this post, and does
                    // nothing when postId is null or empty.
                    String tokenId = kudosSpreadList.get(position).getUserTokenKey();
                    if (postId != null && !postId.isEmpty()) {
                        ActivityUtills.getInstance().intentUserSpreadPostListActivity(mContext, ExPublicEnumVar.ScreenType.kudosDetails.toString(), postId, tokenId, kudosSpreadList.get(position).getUserFirstName());
                    }
                } else {
                    // Any other tap opens the user's profile. Both tokenId and userId take the
                    // user token key, and the fellow status is sent blank.
                    if (position >= 0) {
                        frndListModel.setImage(kudosSpreadList.get(position).getUserProfilePic());
                        frndListModel.setTokenId(kudosSpreadList.get(position).getUserTokenKey());
                        frndListModel.setMiles(kudosSpreadList.get(position).getMilesExplurged());
                        frndListModel.setUserId(kudosSpreadList.get(position).getUserTokenKey());
                        frndListModel.setName(kudosSpreadList.get(position).getUserFirstName());
                        frndListModel.setFellowStatus("");
                        ActivityUtills.intentNewProfileScreen(mContext, frndListModel);
                    }
                }
            } catch (Exception e) {
            }
        }
    };


    /**
     * A single model instance is reused and overwritten on every profile tap.
     */
    FrndListModel frndListModel = new FrndListModel();

    private void showContentPlaceholderAnimation(boolean isShow) {
        // Shows or hides the shimmer placeholder layout and starts or stops its animation to
        // match.
        if (isShow) {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the transparent bottom sheet style before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Height and state can be set only once the dialog is showing, because that is when the
        // sheet container exists.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                setupFullHeight(d);
            }
        });
        return dialog;
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        try {
            // Uses the material library's sheet container. Its height becomes the display height,
            // and collapsing is skipped so the sheet moves between half and fully expanded. For
            // example, totalCount 3 opens at half the window, while 5 opens fully.
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            behavior = BottomSheetBehavior.from(bottomSheet);
            if (bottomSheet.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());
                if (layoutParams != null) {
                    layoutParams.height = windowHeight;
                }
                bottomSheet.setLayoutParams(layoutParams);
                behavior.setSkipCollapsed(true);
                behavior.setHalfExpandedRatio((float) 0.5);
                behavior.setDraggable(true);
                if (totalCount > 4) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
            }
        } catch (Exception e) {

        }

    }

    private void setupNetworkErrorGif() {
        // The error panel uses ids from the resources module, and the GIF and text colours follow
        // the dark mode setting.
        ImageView img_network_error = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));

            Glide.with(this).asGif().load(R.drawable.wifi_white_gif).into(img_network_error);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_black_gif).into(img_network_error);
        }


        // Refresh hides the error panel and shows the shimmer, then checks the network after 200
        // ms. When online, it restarts from page 1. When still offline, the panel reappears after
        // a further 500 ms.
        mFargmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFargmentView.findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mContext)) {
                            // Resetting to page 1 makes the response replace the list rather than
                            // append to it, as long as no page is loading.
                            pageNo = 1;
                            callApi(pageNo);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showContentPlaceholderAnimation(false);
                                    mFargmentView.findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
                                }
                            }, 500);

                        }
                    }
                }, 200);
            }
        });
    }
}
