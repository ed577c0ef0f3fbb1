/*
 * Shows a full-height bottom sheet with a user's level entries and a level summary, fetched over
 * the network for the token key passed in the arguments. onViewCreated styles the views, reads the
 * arguments and starts a shimmer placeholder. Unless the INTENT_DATA2 boolean argument is true, it
 * then checks connectivity and calls the level API. The response listener parses the JSON into a
 * LorreniaLevelBaseResponse, refills the two member lists and calls setupRecyclerView, which
 * builds both adapters over those lists, fills the legend headings and wires the referral
 * tooltips. When there is no connection, a network-error view with a refresh button replaces the
 * main view. The back button closes either the sheet or the hosting CountSummeryActivity.
 */
package com.lordador.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.profile.LorreniaLevelBaseResponse;
import com.lorrenia.models_module.profile.LorreniaLevelResponse;
import com.lorrenia.models_module.profile.LorreniaLevelSummeryResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.fragments.BSheetTooltipFragment;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionUtils;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.profile.level.LorreniaLevelAdapter;
import com.lordador.activitys.profile.level.LorreniaLevelSummeryAdapter;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Works both as a dialog sheet and as content inside CountSummeryActivity; onCreate and the back
 * button check the host activity to tell the two cases apart.
 */
public class BSExLevelCountSummeryFragment extends BottomSheetDialogFragment {

    private int lacalPage = 1;

    /**
     * Set from getActivity() in onViewCreated and null before that, so the helpers that use it
     * must run after the view exists.
     */
    private Activity mContext;
    private LorreniaLevelAdapter mRecyclerAdapter;
    private LorreniaLevelSummeryAdapter mRecyclerSummeryAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewSummery;
    private int pageHome = 1;
    /**
     * Token key of the user whose levels are shown. initView replaces it with the INTENT_DATA1
     * argument, which makes it null when that key is absent, and callApi then sends no request.
     */
    private String sUserRequestTokenKey = "";
    private String mScreenType = "";

    TextView imgUserLevelCount;

    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";


    /**
     * Root view returned by onCreateView; the placeholder and network-error helpers look up views
     * through it, and getView() returns the same view once it is created.
     */
    private View mFargmentView;

    /**
     * Both lists are filled in place by the response listener and handed to the adapters in
     * setupRecyclerView; positions from the summary adapter's click listener index the second
     * list.
     */
    private List<LorreniaLevelResponse> mLevelResponsesList = new ArrayList<>();
    private List<LorreniaLevelSummeryResponse> mLevelSummeryResponsesList = new ArrayList<>();
    LorreniaLevelBaseResponse lorreniaLevelBaseResponse;
    boolean isLoginUserProfile = false;

    MyDialog myDialog;
    private ShimmerFrameLayout mShimmerViewContainer;

    // Stretches the bottom sheet to the full display height and expands it
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // Looks up the Material container that wraps the fragment's content. Its height is taken
        // from ExDeviceUtil.getDisplayHeight, so the sheet fills the display, and STATE_EXPANDED
        // opens it fully rather than at its peek height.
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFargmentView = inflater.inflate(R.layout.bsheet_user_level_count, container, false);
        return mFargmentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sizing waits for the show event, when the sheet container is in place inside the dialog;
        // the cast back to BottomSheetDialog holds because BottomSheetDialogFragment creates that
        // dialog type.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            setupFullHeight(d);
        });
        return dialog;
    }

    /**
     * Dismisses the sheet when it becomes hidden, starts being dragged or collapses, so any drag
     * closes the sheet instead of moving it; slide progress is ignored.
     */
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

    boolean isLorreniaLevelApiCalled = false;
    private String count = "";
    private float longCount = 0.0F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Applies the transparent sheet style only when not hosted by CountSummeryActivity;
            // inside that activity the default style stays. Any exception is swallowed, so
            // creation continues.
            if (getActivity() == null || !(getActivity() instanceof CountSummeryActivity)) {
                setStyle(0, R.style.BottomSheetTransperentDialog);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        myDialog = new MyDialog(mContext);
        // In dark mode the root, legend strips, toolbar, back icon and text views are recoloured
        // from the shared resources module before any data is filled in.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            getView().findViewById(R.id.user_ex_level_rootView).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            getView().findViewById(R.id.rl_legend_strip).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v2));
            getView().findViewById(R.id.txtLegendSummery).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v2));
            getView().findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            ((ImageView) getView().findViewById(R.id.img_toolbar_bsheet_back)).setColorFilter(ContextCompat.getColor(getContext(), com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color), PorterDuff.Mode.SRC_IN);
            ((TextView) getView().findViewById(R.id.txtLegend)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            ((TextView) getView().findViewById(R.id.txtLegendRight)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            ((TextView) getView().findViewById(R.id.txtLegendSummery)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            ((TextView) getView().findViewById(R.id.txt_toolbar_title)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        }
        // Order matters: initView reads the arguments and finds the views that the later calls and
        // the own-profile check below rely on. The shimmer started here runs until the response
        // listener stops it.
        initView();
        initListener();
        initContentPlaceholderAnimation();
        setupNetworkErrorGif();
        showContentPlaceholderAnimation(true);

        // Location updates start only when permission is already granted; the service is tagged
        // with this class name.
        if (PermissionUtils.isLocationPermissionGranted(getActivity())) {
            ExLocationUtils utils = ExLocationUtils.getInstance();
            utils.startLocationUpdateService(mContext, getClass().getName());
        }

        // Flags the viewed user as the signed-in one when the requested token matches the session
        // token, ignoring case; a null token from a missing argument gives false.
        if (sUserRequestTokenKey != null && sUserRequestTokenKey.equalsIgnoreCase(ApplicationClass.getSession().getTokenId())) {
            isLoginUserProfile = true;
        } else {
            isLoginUserProfile = false;
        }
        try {
            // ARGS Value get
            Boolean isReward = getArguments().getBoolean(ExIntentKeys.INTENT_DATA2, false);
            // When INTENT_DATA2 is true, no request is made and the placeholder started above
            // keeps running. With no arguments, getArguments() returns null and the call throws;
            // the catch swallows this, so nothing is loaded either.
            if (!isReward) {
                callExplurgeLevelData();
            }
        } catch (Exception e) {

        }
        // Logs the analytics event on every view creation, whether or not data is requested.
        ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.FIREBASE_EVENT_Counts_Summary);


    }

    private void callExplurgeLevelData() {
        // Records that a load was attempted. It then shows either the main view and calls callApi,
        // or the network-error view, whose refresh button retries.
        isLorreniaLevelApiCalled = true;
        if (CheckInternet.isConnectedNetwork(mContext)) {
            getView().findViewById(R.id.include_network_error).setVisibility(View.GONE);
            getView().findViewById(R.id.mainView).setVisibility(View.VISIBLE);
            callApi();
        } else {
            getView().findViewById(R.id.include_network_error).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.mainView).setVisibility(View.GONE);
        }
    }

    private void initView() {

        try {
            // Bundle.getString returns null for a missing key, so a bundle without these entries
            // turns the empty-string defaults into null.
            final Bundle args = getArguments();
            if (args != null) {
                sUserRequestTokenKey = args.getString(ExIntentKeys.INTENT_DATA1);
                mScreenType = args.getString(ExIntentKeys.INTENT_SCREEN_TYPE);
            }
        } catch (Exception ex) {
        }
        mRecyclerView = getView().findViewById(R.id.recyclerView);
        mRecyclerViewSummery = getView().findViewById(R.id.recyclerViewSummery);
        imgUserLevelCount = getView().findViewById(R.id.imgUserLevelCount);
        mShimmerViewContainer = getView().findViewById(R.id.shimmer_view_container);

    }

    private void initListener() {
        // Inside CountSummeryActivity the whole activity finishes, since there is no dialog to
        // dismiss; otherwise only this sheet closes.
        getView().findViewById(R.id.img_toolbar_bsheet_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getActivity() != null && getActivity() instanceof CountSummeryActivity) {
                        getActivity().finish();
                    } else {
                        dismiss();
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    private void setupRecyclerView(LorreniaLevelBaseResponse levelBaseResponse) {
        try {
            // Decodes the first name in place on the response object before the adapters see it;
            // if decoding throws, the name stays as received.
            levelBaseResponse.setUserFirstName(EncodeUtils.decodeString(levelBaseResponse.getUserFirstName()));
        } catch (Exception e) {
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A fresh layout manager and adapter are created on each response. Each adapter gets the
        // member list the listener has just refilled, together with the whole response.
        mRecyclerAdapter = new LorreniaLevelAdapter(mLevelResponsesList, levelBaseResponse, mContext);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        LinearLayoutManager mLayoutManagerSummery = new LinearLayoutManager(mContext);
        mRecyclerViewSummery.setLayoutManager(mLayoutManagerSummery);
        mRecyclerSummeryAdapter = new LorreniaLevelSummeryAdapter(mLevelSummeryResponsesList, levelBaseResponse, mContext);
        mRecyclerViewSummery.setAdapter(mRecyclerSummeryAdapter);

        // Set Legend
        ((TextView) getView().findViewById(R.id.txtLegend)).setText(levelBaseResponse.getLegendHeading());
        ((TextView) getView().findViewById(R.id.txtLegendRight)).setText(levelBaseResponse.getLegendHeading1());
        ((TextView) getView().findViewById(R.id.txtLegendSummery)).setText(levelBaseResponse.getSummaryHeading());

        // Show the first summary item's referral tooltip when requested by the arguments
        try {
            // ARGS Value get
            Boolean isReward = getArguments().getBoolean(ExIntentKeys.INTENT_DATA3, false);
            // Runs only when the INTENT_DATA3 argument is true and the first summary item carries
            // a referral message. An empty summary list makes get(0) throw, which the catch
            // swallows, so no tooltip appears.
            if (isReward && mLevelSummeryResponsesList.get(0).getReferralMsg() != null) {
                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.CountsSummaryReferralsEvents.CountsSummary_ReferralsI_Click.getAction());

                final String heading = mLevelSummeryResponsesList.get(0).getReferralMsg().getHeading();
                final String content = mLevelSummeryResponsesList.get(0).getReferralMsg().getMessage();
                // The tooltip opens 800 ms later, after the sheet has had time to lay out. It is
                // shown on the child fragment manager, so it belongs to this sheet, and a sheet
                // closed by then shows none.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        // The tooltip callback ignores its result. The heading goes under
                        // INTENT_DATA1, and the message goes under both INTENT_DATA2 and
                        // INTENT_DATA3.
                        BSheetTooltipFragment fragment = new BSheetTooltipFragment(new BSheetTooltipFragment.ExBottomSheetUtilsCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirm) {

                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putString(ExIntentKeys.INTENT_DATA1, heading);
                        bundle.putString(ExIntentKeys.INTENT_DATA2, content);
                        bundle.putString(ExIntentKeys.INTENT_DATA3, content);
                        fragment.setArguments(bundle);
                        fragment.show(getChildFragmentManager(), fragment.getTag());
                    }
                }, 800);

            }
        } catch (Exception ex) {
        }


        // Summary Recycler Item Click
        mRecyclerSummeryAdapter.setOnAdaptorItemClickListener(new LorreniaLevelSummeryAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(final int position, View view) {

                try {
                    if (mLevelSummeryResponsesList.get(position).getReferralMsg() != null) {

                        // Logs the same referral click action as the tooltip opened from the
                        // arguments, so both paths are counted alike.
                        ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.CountsSummaryReferralsEvents.CountsSummary_ReferralsI_Click.getAction());


                        final String heading = mLevelSummeryResponsesList.get(position).getReferralMsg().getHeading();
                        final String content = mLevelSummeryResponsesList.get(position).getReferralMsg().getMessage();
                        BSheetTooltipFragment fragment = new BSheetTooltipFragment(new BSheetTooltipFragment.ExBottomSheetUtilsCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirm) {

                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putString(ExIntentKeys.INTENT_DATA1, heading);
                        bundle.putString(ExIntentKeys.INTENT_DATA2, content);
                        bundle.putString(ExIntentKeys.INTENT_DATA3, content);
                        fragment.setArguments(bundle);
                        fragment.show(getChildFragmentManager(), fragment.getTag());
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void callApi() {

        // No request goes out when the token key is null, and the placeholder then stays visible.
        // The API tag is passed back to the listener, which only handles responses that carry it.
        if (sUserRequestTokenKey != null) {
            UserRequestApi.getInstance().responceUserLorreniaLevel(getActivity(), sUserRequestTokenKey,
                    ExApiTags.TAG_API_USER_EXPLURGED_LEVEL, responceLisnter);
        }

    }

    /**
     * Any exception during parsing or setup is swallowed, which leaves the placeholder hidden and
     * the lists as far as they had been filled.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {

            try {
                // Hides the placeholder first, so it goes away even when parsing fails or the tag
                // does not match.
                showContentPlaceholderAnimation(false);
                if (tag.equalsIgnoreCase(ExApiTags.TAG_API_USER_EXPLURGED_LEVEL)) {
                    lorreniaLevelBaseResponse = (LorreniaLevelBaseResponse) JsonUtil.convertJsonToModel(response, LorreniaLevelBaseResponse.class);
                    List<LorreniaLevelResponse> levelResponseList = lorreniaLevelBaseResponse.getData();
                    List<LorreniaLevelSummeryResponse> levelSummeryResponsesList = lorreniaLevelBaseResponse.getSummary();

                    // Each list is cleared before it is refilled, so a repeated response, such as
                    // one after a refresh, replaces the data rather than appending to it. If
                    // getData() or getSummary() returns null, addAll throws after the clear, that
                    // list is left empty and setupRecyclerView is skipped.
                    if (mLevelResponsesList != null) {
                        mLevelResponsesList.clear();

                        mLevelResponsesList.addAll(levelResponseList);
                    }
                    if (mLevelSummeryResponsesList != null) {
                        mLevelSummeryResponsesList.clear();

                        mLevelSummeryResponsesList.addAll(levelSummeryResponsesList);
                    }

                    // Runs only after both lists hold the new data, because the adapters and the
                    // referral check read them.
                    setupRecyclerView(lorreniaLevelBaseResponse);
                }

            } catch (Exception ex) {
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            // On error the placeholder is hidden and the error is logged. The network-error view
            // is not shown, so the main view stays visible without content.
            showContentPlaceholderAnimation(false);
            MyLog.ShowELog(" Data Response", error);
        }

    };


    private void initContentPlaceholderAnimation() {
        // Fetches the same shimmer container that initView already stored, this time through the
        // saved root view.
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
    }


    private void showContentPlaceholderAnimation(boolean isShow) {
        // Shows or hides the placeholder layout and starts or stops its shimmer together. An
        // exception, such as a missing view, is swallowed and leaves the current state in place.
        try {
            if (isShow) {
                mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
        }
    }


    private void setupNetworkErrorGif() {
        ImageView imageView = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        // The error view's text colours, background and animated wifi image follow the dark-mode
        // setting, and Glide loads the matching GIF.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            ((TextView) mFargmentView.findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) mFargmentView.findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            mFargmentView.findViewById(R.id.include_network_error).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            Glide.with(getActivity()).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imageView);
        } else {
            ((TextView) mFargmentView.findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) mFargmentView.findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            mFargmentView.findViewById(R.id.include_network_error).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
            Glide.with(getActivity()).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imageView);
        }

        mFargmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the progress dialog for 200 ms before connectivity is rechecked, which
                // gives visible feedback on each tap.
                myDialog.ShowProgressDialog(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                        // This path checks CheckInternet.isNetwork, while the first load uses
                        // isConnectedNetwork. Retrying calls callApi() directly and leaves
                        // isLorreniaLevelApiCalled unchanged.
                        if (CheckInternet.isNetwork(mContext)) {
                            // Toggles the views the same way as callExplurgeLevelData: a
                            // successful check swaps in the main view and requests again, and the
                            // response listener then rebuilds both adapters.
                            getView().findViewById(R.id.include_network_error).setVisibility(View.GONE);
                            getView().findViewById(R.id.mainView).setVisibility(View.VISIBLE);
                            callApi();
                        } else {
                            getView().findViewById(R.id.include_network_error).setVisibility(View.VISIBLE);
                            getView().findViewById(R.id.mainView).setVisibility(View.GONE);
                        }

                    }
                }, 200);
            }
        });
    }
}
