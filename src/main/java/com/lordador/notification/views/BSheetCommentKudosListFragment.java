/*
 * Shows a bottom sheet listing the kudos given on a say, and pages through them from the server.
 * In onViewCreated the arguments are read, then the list and its adapter are built, and page 1 is
 * requested if the device has a network. Each reply reaches responseListener. It transforms the
 * user fields and then either replaces or appends to kudosSpreadList, the list the adapter draws
 * from. Scrolling down adds a loading row, and after a delay it asks for the next page.
 * isLoadingData and noMoreData keep these requests one at a time and stop them once the data runs
 * out.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.kudos.KudosBaseResponse;
import com.lorrenia.models_module.kudos.KudosResponse;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.KudosAdapter;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives item clicks from KudosAdapter through RecycleListener.itemClicked. The positions it
 * gets index into kudosSpreadList.
 */
public class BSheetCommentKudosListFragment extends BottomSheetDialogFragment implements RecycleListener {
    RecyclerView recyclerView;
    private ImageView kudoImg;
    private TextView close;
    private View mFargmentView;
    private Activity mContext;
    private RecyclerView mRecyclerView;
    private ShimmerFrameLayout mShimmerViewContainer;
    private KudosAdapter mRecyclerAdapter;
    TextViewFont kudos;
    /**
     * Page number, starting at 1, sent to the server. It goes up before each load-more call, and
     * it is stepped back when a page comes back empty or a request fails.
     */
    private int pageNo = 1;

    /**
     * Both are filled from the arguments in initviews. A key missing from the arguments leaves the
     * field null rather than empty.
     */
    private String postId = "", screenType = "";
    KudosBaseResponse kudosBaseResponse;
    private String mSayId = "";
    /**
     * Holds the most recent page from the server until it is merged into kudosSpreadList.
     */
    private List<KudosResponse> teamKudosSpreadList = new ArrayList<>();
    /**
     * This exact list object is given to KudosAdapter, so changing it and then calling notify
     * shows up on screen. While a page is loading, it may end with a null entry for the loader
     * row.
     */
    private List<KudosResponse> kudosSpreadList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the dialog, not the container, hosts this view.
        mFargmentView = inflater.inflate(R.layout.fragment_kudos_spread, container, false);
        /**
         * Change -- BottomSheet Tick Color in Dark Mode
         */
        try {
            // Any exception while finding or tinting the tick image is swallowed, so the sheet
            // still opens with its default tint.
            ImageView ivBsTickMark = mFargmentView.findViewById(R.id.img_bottom_sheet_tick);
            ivBsTickMark.setColorFilter(DarkModeOnOffUtils.getBottomSheetStickColor(getActivity()), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
        }
        /**
         * Set BottomSheet background as Per Dark Mode or Normal Mode
         */
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            // Dark-mode styling is applied only when the session flag is set. Normal mode keeps
            // the look defined in the layout.
            mFargmentView.findViewById(R.id.root_preview_bottom_sheet).setBackground(getActivity().getResources().getDrawable(com.lorrenia.resources.R.drawable.top_corner_white_dark_mode));
            ((ImageView) mFargmentView.findViewById(R.id.img_toolbar_close)).setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) mFargmentView.findViewById(R.id.kudoImg)).setImageResource(com.lorrenia.resources.R.drawable.ic_ex_kudos_fill);
            ((TextViewFont) mFargmentView.findViewById(R.id.kudos)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
        }

        return mFargmentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        sendBroadCastBasedOnScreenType();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The full-height setup runs when the dialog is shown, once the Material sheet container
        // is in place.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                setupFullHeight(d);
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate, before onCreateDialog builds the dialog, or the transparent theme
        // would not apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // The order matters. initviews fills the views and arguments that the later steps use, and
        // the adapter must exist before callApi's reply tries to update it.
        initviews();
        initListener();
        setupRecyclerView();
        setupNetworkErrorGif();
        // With no network, no request is made and the error layout is shown. The refresh button
        // set up in setupNetworkErrorGif starts the retry.
        if (CheckInternet.isNetwork(mContext)) {
            showContentPlaceholderAnimation(true);
            callApi(pageNo);
        } else {
            mFargmentView.findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
        }

        // For the trend story screen, the sheet's top area is set to a third of the screen width;
        // for example, a 1080 px wide screen gives 360 px. If screenType is null, the resulting
        // exception is caught and nothing changes.
        try {
            if(screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())){
                RelativeLayout rlParentList = mFargmentView.findViewById(R.id.rl_preview_bottom_sheet);
                LinearLayout.LayoutParams layLp = (LinearLayout.LayoutParams) rlParentList.getLayoutParams();
                layLp.height = (getResources().getDisplayMetrics().widthPixels) / 3;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Only on the trend story screen, sends ACTION_EVENT_TREND_STORY_PROGRESS_RESUME through
     * LocalBroadcastManager. Only receivers registered in this app process get it.
     */
    private void sendBroadCastBasedOnScreenType() {
        try {
            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                Intent intentSendResume = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentSendResume);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        ExLog.ShowELog(BSheetKudosSpreadFragment.class.getSimpleName(), "onCancel ");
        sendBroadCastBasedOnScreenType();
    }

    /**
     * getArguments() must be non-null here, or the call throws. The three keys it reads fill
     * postId, mSayId and screenType.
     */
    private void initviews() {
        kudoImg = mFargmentView.findViewById(R.id.kudoImg);
        close = mFargmentView.findViewById(R.id.close);
        kudos = mFargmentView.findViewById(R.id.kudos);
        Bundle bundle = getArguments();
        postId = bundle.getString(ExIntentKeys.INTENT_POST_ID);
        mSayId = bundle.getString(ExIntentKeys.INTENT_SAY_ID);
        screenType = bundle.getString(ExIntentKeys.INTENT_SCREEN_TYPE);
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    private void initListener() {
        // Tapping the top area, the close text or the toolbar close icon all dismiss the sheet the
        // same way.
        mFargmentView.findViewById(R.id.rl_preview_bottom_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BSheetCommentKudosListFragment.this.dismiss();

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BSheetCommentKudosListFragment.this.dismiss();


            }
        });
        mFargmentView.findViewById(R.id.img_toolbar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BSheetCommentKudosListFragment.this.dismiss();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging is considered only when no load is running, the data has not run out, and
                // at least 10 rows are loaded, so a short first page never starts paging.
                if (!isLoadingData && !noMoreData && kudosSpreadList.size() >= 10) {
                    LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The threshold equals the list length. For example, with totalItemCount 10
                    // and lastVisibleItem 2, 10 <= 2 + 10 holds, so any downward scroll with a
                    // visible row triggers a load.
                    visibleThreshold = kudosSpreadList.size();
                    if (dy > 0) {
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (CheckInternet.isNetwork(mContext)) {
                                // The loader row sets isLoadingData right away, which blocks more
                                // triggers during the 700 ms wait before the request goes out.
                                showRecyclerViewLoader();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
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

    }

    /**
     * These are recomputed on each scroll event and only read inside onScrolled.
     */
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0;
    /**
     * noMoreData is set to true when a page comes back empty or short, and nothing in this class
     * sets it back to false. isLoadingData marks that a loader row is in the list.
     */
    boolean noMoreData = false, isLoadingData = false;

    /**
     * Adds a null entry as the last row and reports the insertion at its index. With an empty list
     * nothing happens and isLoadingData stays false.
     */
    private void showRecyclerViewLoader() {
        if (kudosSpreadList.size() > 0) {
            isLoadingData = true;
            kudosSpreadList.add(null);
            mRecyclerAdapter.notifyItemInserted(kudosSpreadList.size() - 1);
        }
    }

    /**
     * Removes the last element, expecting the null added by showRecyclerViewLoader. The
     * isLoadingData check keeps real rows from being removed. After the removal, size() equals the
     * removed index; for example, 11 rows become 10 and index 10 is reported.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && kudosSpreadList.size() > 0) {
            isLoadingData = false;
            kudosSpreadList.remove(kudosSpreadList.size() - 1);
            mRecyclerAdapter.notifyItemRemoved(kudosSpreadList.size());
        }
    }

    private void setupRecyclerView() {


        // Finds the same view as mRecyclerView. getView() is non-null here because this runs from
        // onViewCreated.
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        kudos.setText(getString(com.lorrenia.resources.R.string.kudos));
        kudoImg.setVisibility(View.GONE);

        // The adapter is given kudosSpreadList itself, and this fragment is set as its click
        // listener.
        mRecyclerAdapter = new KudosAdapter(kudosSpreadList, getActivity(), 0, ExPublicEnumVar.ScreenType.say.name());
        recyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.notifyDataSetChanged();
        mRecyclerAdapter.setClickListener(this);
    }

    /**
     * Builds the request from BaseActivity's static token and private key, the say id, and the
     * page number as a string. Analytics_Info is copied from the arguments when that works, and is
     * skipped on any exception.
     */
    private void callApi(int pageNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY);
            jsonObject.put(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY);
            jsonObject.put(ExApiKeys.Says_ID, mSayId);
            jsonObject.put(ExApiKeys.Page_No, "" + pageNo);
            try {
                jsonObject.put(ExApiKeys.Analytics_Info, getArguments().getString(ExApiKeys.Analytics_Info));
            } catch (Exception e) {
            }


            // The reply comes back through responseListener tagged with postSayKudosList.name(),
            // which getResponse checks.
            PostModuleApisRepo.Companion.getInstance().apiPostModule(getActivity(), jsonObject, ExApiUrls.PostModuleEAN.postSayKudosList.getAction(), ExApiUrls.PostModuleEAN.postSayKudosList.name(), responseListener);
        } catch (Exception e) {
        }
    }

    /**
     * Defaults to ExCommonVar.PAGE_LIMIT_KUDOS_SPREAD and is replaced by the server's page count
     * when it parses. A load-more page smaller than this ends paging.
     */
    int mPageCount = ExCommonVar.PAGE_LIMIT_KUDOS_SPREAD;
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String action) {
            // The shimmer stops on every reply, before the action is checked.
            showContentPlaceholderAnimation(false);
            if (action.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postSayKudosList.name())) {
                try {
                    kudosBaseResponse = JsonUtil.convertJsonToModel(response, KudosBaseResponse.class);
                    try {
                        // A missing or non-numeric page count keeps the previous value.
                        mPageCount = Integer.parseInt(kudosBaseResponse.getPageCount());
                    }catch (Exception e){}
                    teamKudosSpreadList = kudosBaseResponse.getData();
                    // Each user's token key, handle, thumbnail, city and country is passed through
                    // ExTermLayoutUtil.decryptionPM and written back before being shown.
                    for (int tt = 0; tt < teamKudosSpreadList.size(); tt++) {
                        teamKudosSpreadList.get(tt).setUserTokenKey(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(tt).getUserTokenKey()));
                        teamKudosSpreadList.get(tt).setUserHandle(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(tt).getUserHandle()));
                        teamKudosSpreadList.get(tt).setUserThumbProfilePic(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(tt).getUserThumbProfilePic()));
                        teamKudosSpreadList.get(tt).setUserCity(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(tt).getUserCity()));
                        teamKudosSpreadList.get(tt).setUserCountry(ExTermLayoutUtil.decryptionPM(teamKudosSpreadList.get(tt).getUserCountry()));
                    }

                    // On an empty page, pageNo steps back so the next try asks for the same page
                    // again; for example, 3 becomes 2, and page 1 stays 1. Paging then stops and
                    // the loader row is removed.
                    if (teamKudosSpreadList.size() == 0) {
                        pageNo = pageNo > 1 ? pageNo - 1 : 1;
                        noMoreData = true;
                        hideRecyclerViewLoader();
                    } else {
                        // isLoadingData tells a load-more reply, which is appended, apart from a
                        // first-page or refresh reply, which replaces the list.
                        if (isLoadingData) {
                            // For example, with mPageCount 20, a page of 7 rows marks the data as
                            // finished and shows a toast. Those 7 rows are still appended.
                            if (teamKudosSpreadList.size() < mPageCount) {
                                noMoreData = true;
                                ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                            }
                            // The loader row is removed before appending, so the null entry does
                            // not end up in the middle of the list.
                            hideRecyclerViewLoader();
                            kudosSpreadList.addAll(teamKudosSpreadList);
                            // Clearing after addAll keeps the new rows in kudosSpreadList, since
                            // addAll has already copied the references.
                            teamKudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            // The list is cleared and the adapter notified before the new rows are
                            // added, so the adapter sees the empty state first.
                            kudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                            kudosSpreadList.addAll(teamKudosSpreadList);
                            teamKudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    // If parsing or merging fails, only a load-more request gives back its page
                    // increment. A first-page failure leaves pageNo at 1.
                    if (isLoadingData && pageNo > 1) pageNo--;
                    hideRecyclerViewLoader();
                }
            }
        }

        @Override
        public void getResponseError(String message, String action) {
            // Errors cancel the shared progress dialog, stop the shimmer and drop the loader row.
            BaseActivity.myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", message);
            showContentPlaceholderAnimation(false);
            // The page number is stepped back only for a load-more request, matching the rollback
            // in getResponse.
            if (isLoadingData && pageNo > 1) pageNo--;
            hideRecyclerViewLoader();
            // The error layout appears only when nothing is listed. Rows already shown stay in
            // place.
            if (kudosSpreadList.isEmpty()) {
                mFargmentView.findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
            }
        }
    };

    private Handler mHandler = new Handler();
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void itemClicked(String type, View view, int position) {
        // ClickManager decides by view id whether this click is accepted.
        if (ClickManager.getInstance().isClickableV1(view.getId())) {

            // The spread-count view opens the user's spread post list only when postId is
            // non-empty. Otherwise the click does nothing.
            if (view.getId() == R.id.llSpreadCount) {
                String userTokenKey = kudosSpreadList.get(position).getUserTokenKey();
                if (postId != null && postId.length() > 0) {
                    ActivityUtills.getInstance().intentUserSpreadPostListActivity(mContext, ExPublicEnumVar.ScreenType.kudosDetails.toString(), postId, userTokenKey, kudosSpreadList.get(position).getUserFirstName());

                }
            } else {
                // Any other view opens the user's profile. The token key is used as both the token
                // id and the user id, and the fellow status is set to empty.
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
        }

    }

    /**
     * A single model kept for the whole fragment and overwritten on every profile click.
     */
    FrndListModel frndListModel = new FrndListModel();

    /**
     * Shows or hides the placeholder layout and starts or stops the shimmer together, so the two
     * always match.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Set full height of bottom sheet dialog
     *
     * @param bottomSheetDialog your related bottom sheet dialog
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // design_bottom_sheet is the Material library's id for the sheet container inside
        // BottomSheetDialog.
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // The sheet is sized to the full display height. If the layout params are null, the height
        // is not set, and the null params are passed back as they were.
        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());
        if (layoutParams != null) {
            layoutParams.height = (windowHeight);
        }
        bottomSheet.setLayoutParams(layoutParams);
        // Skipping the collapsed state means the sheet goes straight from expanded to hidden when
        // dragged down. It opens fully expanded.
        behavior.setSkipCollapsed(true);
        behavior.setHalfExpandedRatio(.5f);//50% screen will visisble
        behavior.setDraggable(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);//Set default to full screen.

    }
    /**
     * In dark mode, the error text uses the dark-mode color and the white wifi GIF is loaded;
     * otherwise the normal color and the black GIF are used.
     */
    private void setupNetworkErrorGif() {
        ImageView img_network_error = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        /**
         * Change -- open layout as Per Dark Mode or not
         */

        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(this).asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_white_gif)
                    .into(img_network_error);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(this).asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_black_gif)
                    .into(img_network_error);
        }
        // Retry hides the error and shows the shimmer, then checks the network after 200 ms. With
        // a network, it resets to page 1 and calls the API; because isLoadingData is false, the
        // reply replaces the list. Without one, after another 500 ms it hides the shimmer and
        // shows the error again.
        mFargmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFargmentView.findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mContext)) {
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
