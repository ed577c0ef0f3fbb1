/*
 * Shows a bottom sheet for reporting a post, a user or a comment ("Say"), chosen by the report
 * type of the FeedsModel passed in the arguments. When the view is created it fetches the report
 * reasons, showing a shimmer placeholder until they arrive, and lays them out as wrapping chips in
 * a RecyclerView. Tapping a reason stores its id in HomeSlideActivity's static fields and enables
 * Submit; the reason with id "0" instead opens a free-text box, and only non-blank text there
 * enables Submit. Submit builds a parameter map and calls the user-report or post-report endpoint.
 * One shared ResponseListener routes every reply by its flag and closes the sheet when a report
 * succeeds.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Adapters.GridSpacingItemDecoration;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.reason.ReasonReportAdapter;
import com.lordador.activitys.reason.ReasonResponseModel;
import com.lordador.admin.AppSingleton;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Needs a Serializable FeedsModel under the argument key "feedsModel". initView reads it, and most
 * later steps dereference it without a null check.
 */
public class WallBottomSheetLorreniaReportFragment extends BottomSheetDialogFragment {

    View mFragmentView;
    FeedsModel feedsModel;
    private Activity context;
    MyDialog myDialog;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private ReasonReportAdapter mRecycaleAdapter;
    private RecyclerView mRecyclerView;
    /**
     * This list is shared by reference with the adapter and, after the reasons load, with
     * AppSingleton. initView swaps in a fresh instance before setupRecyclerView builds the
     * adapter, so the adapter holds that fresh instance.
     */
    private List<ReasonResponseModel> mReasonList = new ArrayList<>();

    private ShimmerFrameLayout mShimmerViewContainer;
    TextView mEmptyList;
    ReasonResponseModel reasonResponseModel;
    /**
     * Copied from feedsModel in initView, including for user reports. submitReportValidation sends
     * nothing while this is null.
     */
    String mPostId;

    TextViewFont toolbar_reportSubmit;
    EditTextFont editOtherReason;
    String strReason;
    /**
     * Calls dismiss for the hidden, dragging and collapsed states, so a drag closes the sheet
     * rather than resizing it.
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


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set here, before onCreateDialog builds the dialog, or the
        // transparent bottom-sheet theme will not apply.
        setStyle(
                STYLE_NORMAL,
                R.style.BottomSheetTransperentDialog
        );

    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With adjust-resize the window shrinks when the soft keyboard opens for the "other
        // reason" box, so the keyboard does not cover that box.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The sheet is forced to expanded once it is shown; without this, BottomSheetDialog would
        // open at its peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // This is the Material library's container view for the sheet; if it is not found,
                // the sheet keeps its default state.
                View bottomSheetInternal = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheetInternal == null) {
                    return;
                }

                BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        ExLog.ShowELog(WallBottomSheetLorreniaReportFragment.class.getSimpleName(), "onDismiss");

        try {
            // Only a host whose class is named MStoryActivity receives the local "resume story
            // progress" broadcast. The empty catch absorbs failures such as getContext() returning
            // null after the fragment detaches.
            if (getContext().getClass().getSimpleName().equals("MStoryActivity")) {
                Intent callIntent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(callIntent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is picked from the session's dark-mode flag, so both layouts must contain
        // every view id that is looked up later.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFragmentView = inflater.inflate(R.layout.frame_report_reason_dark_mode, container, false);
        } else {
            mFragmentView = inflater.inflate(R.layout.frame_report_reason, container, false);
        }

        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The calls below depend on this order: initView creates editOtherReason and
        // toolbar_reportSubmit before initListener uses them, setupRecyclerView creates the
        // adapter before setAdaptorListener, and the shimmer view is found before it is started.
        context = getActivity();
        // Clears the static reason id, so a choice left over from an earlier sheet cannot be
        // submitted from this one.
        HomeSlideActivity.strReasonId = "";
        initView();
        initListener();
        setupRecyclerView();
        setAdaptorListener();
        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);
        // Reasons are requested only when the device is online; offline, the shimmer keeps running
        // and the list stays empty. The analytics payload describes the reported post, and its
        // content type comes from the post type and media count, with the count taken as 0 when
        // the media list is null.
        if (ExCheckInternet.isConnectedNetwork(getActivity())) {
            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                    ExAnalyticsUtil.Request_Type_ENG,
                    ExAnalyticsUtil.Analytics_Screen_Default,
                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                    feedsModel.get_mFellowUserId(),
                    feedsModel.getPostFellowStatus(),
                    feedsModel.getPostId(),
                    ExAnalyticsUtil.POST_ACTIVITY_Report,
                    "");

            // The reply comes back to responseListener with the reportPostReason flag.
            PostModuleApisRepo.Companion.getInstance().apiReportPostReason(getActivity(),
                    ExApiUrls.PostModuleEAN.reportPostReason.name(),
                    ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), data),
                    responseListener);
        }
    }


    private void initView() {
        myDialog = new MyDialog(context);
        mReasonList = new ArrayList<>();
        // The next line dereferences this value, so a missing argument fails here. Post reports
        // keep the layout's title until the reasons response sets it.
        feedsModel = (FeedsModel) getArguments().getSerializable("feedsModel");
        if (feedsModel.get_report_Type().equals("Report_User")) {
            ((TextView) getView().findViewById(R.id.txt_report_title)).setText("Report this User");
            ((TextView) mFragmentView.findViewById(R.id.txtSubPreview)).setText(getActivity().getResources().getString(com.lorrenia.resources.R.string.alert_report_user_msg));
        } else if (feedsModel.get_report_Type().equals("Report_Comment")) {
            ((TextView) getView().findViewById(R.id.txt_report_title)).setText("Report this Say");
            ((TextView) mFragmentView.findViewById(R.id.txtSubPreview)).setText(getActivity().getResources().getString(com.lorrenia.resources.R.string.alert_report_say_msg));
        }

        mPostId = feedsModel.getPostId();

        mFragmentView.findViewById(R.id.includeLayoutPostwall).setVisibility(View.GONE);

        // INVISIBLE, unlike GONE, still reserves the box's space, so showing it later for "Other"
        // does not change the sheet's layout height.
        mFragmentView.findViewById(R.id.rl_other_reason_edittext_box).setVisibility(View.INVISIBLE);
        editOtherReason = (EditTextFont) mFragmentView.findViewById(R.id.editOtherReason);
        toolbar_reportSubmit = (TextViewFont) mFragmentView.findViewById(R.id.toolbar_reportSubmit);
        // Submit starts disabled at half opacity until a reason is chosen or text is typed.
        activeInactiveSubmit(false);
        // While a finger is down, the parent is told not to intercept touches, so the text box
        // scrolls its own content instead of the sheet or the list scrolling. The request is
        // released on ACTION_UP. Returning false lets the EditText still handle the touch for
        // focus and cursor placement.
        editOtherReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    private void initListener() {
        // Only the icon cross is shown. It hides the keyboard first and dismisses 200 ms later,
        // giving the keyboard time to close before the sheet goes.
        mFragmentView.findViewById(R.id.toolbar_back).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.toolbar_cross).setVisibility(View.VISIBLE);
        mFragmentView.findViewById(R.id.toolbar_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(editOtherReason.getWindowToken(), 0);
                } catch (Exception e) {

                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                }, 200);
            }
        });
        // The text cross is hidden, but it is wired the same way as the icon cross.
        mFragmentView.findViewById(R.id.toolbar_txt_cross).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.toolbar_txt_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(editOtherReason.getWindowToken(), 0);
                } catch (Exception e) {

                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                }, 200);
            }
        });

        // Submit follows the trimmed text: "abc" shows the clear icon and enables Submit, while "
        // " trims to empty and disables it. Picking a regular reason also writes its text into
        // this field, so this watcher runs for that case too.
        editOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                reasonText = s.toString().trim();
                if (reasonText != null && reasonText.length() >= 1) {
                    mFragmentView.findViewById(R.id.imgOtherReasonClear).setVisibility(View.VISIBLE);
                    activeInactiveSubmit(true);
                } else {
                    mFragmentView.findViewById(R.id.imgOtherReasonClear).setVisibility(View.GONE);
                    activeInactiveSubmit(false);
                }
            }
        });

        // Clearing the text also fires the watcher, which hides this icon and disables Submit.
        mFragmentView.findViewById(R.id.imgOtherReasonClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editOtherReason.setText("");
                isReportActive = false;
            }
        });

        // Focus is cleared and the keyboard closed before submitting. The 50 ms delay lets the
        // keyboard start closing, and isReportActive is read only when the delayed task runs.
        toolbar_reportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    if (editOtherReason != null) {
                        editOtherReason.clearFocus();

                        ExKeyboardUtil.closeKeyboard(getActivity(), editOtherReason);
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (isReportActive) {
                                submitReportValidation();
                            }

                        }
                    }, 50);
                } catch (Exception e) {

                }
            }
        });
    }

    private void setupRecyclerView() {


        // SwipeRefreshLayout
        mySwipeRefreshLayout = mFragmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        mySwipeRefreshLayout.setRefreshing(false);
        mEmptyList = mFragmentView.findViewById(R.id.textViewEmptyList);
        mEmptyList.setVisibility(View.GONE);
        //Recycler View data setup
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasureEnabled(true);
        // The flow layout wraps reason chips across rows according to their widths; it is the only
        // manager applied to the list.
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 5, false));

        // The adapter holds mReasonList itself, so items appended in responseListener appear after
        // notifyDataSetChanged.
        mRecycaleAdapter = new ReasonReportAdapter(mReasonList, context);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Items animate in and out over 500 ms each.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);

        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
    }

    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new ReasonReportAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int itemPosition, View v) {
                // A position outside the adapter's filtered list is ignored; the reason itself is
                // read from mReasonList at the same index.
                if (mRecycaleAdapter.mFilteredList != null && itemPosition >= 0 && mRecycaleAdapter.mFilteredList.size() > itemPosition) {
                    // The static id is what submitReportValidation sends. Each tap also appends to
                    // strReasonIdList, so tapping three reasons adds three entries.
                    HomeSlideActivity.strReasonId = mReasonList.get(itemPosition).getReportID();
                    HomeSlideActivity.strReasonIdList.add(mReasonList.get(itemPosition).getReportID());
                    strReason = mReasonList.get(itemPosition).getReportReason();

                    // Id "0" is the "Other" entry: the box is shown, focused and emptied, and
                    // Submit stays disabled until text is typed. The keyboard opens after 180 ms,
                    // once the box is visible and focused.
                    if (mReasonList.get(itemPosition).getReportID().equalsIgnoreCase("0")) {//Other...
                        mFragmentView.findViewById(R.id.rl_other_reason_edittext_box).setVisibility(View.VISIBLE);
                        editOtherReason.requestFocus();
                        editOtherReason.setText("");
                        editOtherReason.setHint(getResources().getString(com.lorrenia.resources.R.string.letusknow));

                        activeInactiveSubmit(false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                CommonMethods.showKeyboard(getActivity());
                            }
                        }, 180);

                    } else {
                        // For a regular reason the box is hidden but still receives the reason's
                        // text. The first setText("") makes the watcher reset, and the second
                        // makes it re-enable Submit.
                        mFragmentView.findViewById(R.id.rl_other_reason_edittext_box).setVisibility(View.INVISIBLE);
                        editOtherReason.setText("");
                        editOtherReason.setText(mReasonList.get(itemPosition).getReportReason());
                        activeInactiveSubmit(true);
                    }

                    // Earlier selections are cleared here, so only the tapped item stays marked
                    // selected.
                    for (ReasonResponseModel model : mReasonList) model.setSelected(false);
                    mReasonList.get(itemPosition).setSelected(true);
                    // A full refresh is used so both the previously selected chip and the new one
                    // are redrawn.
                    mRecycaleAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Sends nothing and shows only a debug toast when there is no post id. For "Other", text that
     * is empty before trimming is silently ignored; any other reason is sent with an empty
     * Reason_Others value.
     */
    private void submitReportValidation() {
        if (mPostId == null) {
            ExToast.showToastDebug(context, "Post Id Not Found..");
            return;
        }
        if (HomeSlideActivity.strReasonId.equalsIgnoreCase("0")) {//other
            String reasonOthers = editOtherReason.getText().toString();
            if (!reasonOthers.isEmpty()) {
                callApiReportOnPost(HomeSlideActivity.strReasonId, reasonOthers);
            }
        } else {
            callApiReportOnPost(HomeSlideActivity.strReasonId, "");
        }
    }

    private void callApiReportOnPost(String strReasonId, String reasonOthers) {
        // The progress dialog opened here is closed in responseListener, either on a report reply
        // or on any error.
        myDialog.ShowProgressDialog(Boolean.TRUE);
        try {
            ExLog.ShowELog(WallBottomSheetLorreniaReportFragment.class.getSimpleName(), "callApiReportOnPost "+feedsModel.get_report_Type());
        } catch (Exception e) {

        }
        // Every report sends the session token, the private key, the reason id and the free text;
        // the branches below add the target ids and choose the endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put(ExApiKeys.User_TokenKey, ExSession.getInstance(getActivity()).getTokenId());
        params.put(ExApiKeys.User_Private_Key, ExSession.getInstance(getActivity()).getPrivateKey());
        params.put("Reason_ID", strReasonId);
        params.put("Reason_Others", reasonOthers);
        // User reports add Report_User_ID and go to the user-module endpoint; replies carry the
        // reportUserAccount flag.
        if (feedsModel.get_report_Type().equals("Report_User")) {
            params.put("Report_User_ID", feedsModel.get_report_User_ID());
            UserModuleApiRepo.Companion.getInstance().apiReportUserAccount(getActivity(),
                    params,
                    ExApiUrls.UserModuleEAN.reportUserAccount.name(),
                    responseListener);

        } else if (feedsModel.get_report_Type().equals("Report_Comment")) {
            // Comment reports go to the same post endpoint as post reports. Empty or null say ids
            // are sent as "0", so a top-level say with no reply id sends Reply_Says_ID "0".
            params.put(ExApiKeys.Post_ID, mPostId);
            // SayId and ReplySayId Null Handle here
            if (!TextUtils.isEmpty(feedsModel.get_report_Say_ID())) {
                params.put("Says_ID", feedsModel.get_report_Say_ID());
            } else {
                params.put("Says_ID", "0");
            }
            if (!TextUtils.isEmpty(feedsModel.get_report_Reply_ID())) {
                params.put("Reply_Says_ID", feedsModel.get_report_Reply_ID());
            } else {
                params.put("Reply_Says_ID", "0");
            }
            PostModuleApisRepo.Companion.getInstance().apiReportOnPost(getActivity(),
                    params,
                    ExApiKeys.RequestScreen.wallFeed.getAction(),
                    ExApiUrls.PostModuleEAN.reportPost.name(),
                    responseListener);
        } else {
            // Any report type other than user or comment is treated as a post report and sends
            // only the post id.
            params.put(ExApiKeys.Post_ID, mPostId);
            PostModuleApisRepo.Companion.getInstance().apiReportOnPost(getActivity(),
                    params,
                    ExApiKeys.RequestScreen.wallFeed.getAction(),
                    ExApiUrls.PostModuleEAN.reportPost.name(),
                    responseListener);
        }
    }

    /**
     * Holds the latest trimmed text from the other-reason box, as updated by the TextWatcher.
     */
    String reasonText = "";
    /**
     * One listener handles all three requests, and the flag string decides which branch processes
     * the reply.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String flag) {
            // The refresh and shimmer indicators stop as soon as any reasons reply arrives.
            // Headings for users and posts come from the response, while comment reports use fixed
            // text.
            if (flag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.reportPostReason.name())) {
                mySwipeRefreshLayout.setRefreshing(false);
                showContentPlaceholderAnimation(false);
                JSONObject responseObj = null;
                try {
                    responseObj = new JSONObject(response);
                    if (responseObj.optBoolean(ExApiKeys.Key_status)) {
                        String strHeading = "";
                        String strSubPreview = "";
                        if (feedsModel.get_report_Type().equals("Report_User")) {
                            strHeading = responseObj.optString("User_Report_Heading");
                            strSubPreview = responseObj.optString("User_Report_Desc");
                        } else if (feedsModel.get_report_Type().equals("Report_Comment")) {
                            strHeading = "Report this Say";
                            strSubPreview = getActivity().getResources().getString(com.lorrenia.resources.R.string.alert_report_say_msg);
                        } else {
                            strHeading = responseObj.optString("Post_Report_Heading");
                            strSubPreview = responseObj.optString("Post_Report_Desc");
                        }

                        ((TextView) getView().findViewById(R.id.txt_report_title)).setText(strHeading);
                        ((TextView) getView().findViewById(R.id.txtSubPreview)).setText(strSubPreview);

                        // Data holds the reasons as a JSON array string. Each element becomes a
                        // model; optString yields "" for a missing key. Items are appended without
                        // first clearing the list.
                        JSONArray jsonResponseArray = new JSONArray(responseObj.optString(ExApiKeys.Data));
                        if (jsonResponseArray != null && jsonResponseArray.length() != 0) {
                            for (int i = 0; i < jsonResponseArray.length(); i++) {
                                reasonResponseModel = new ReasonResponseModel();
                                JSONObject lorreniaChild = jsonResponseArray.optJSONObject(i);
                                reasonResponseModel.setReportID(lorreniaChild.optString("Report_ID"));
                                reasonResponseModel.setReportReason(lorreniaChild.optString("Report_Reason"));
                                mReasonList.add(reasonResponseModel);
                            }
                        }
                        // A non-empty list is also published to AppSingleton before the adapter is
                        // refreshed.
                        if (mReasonList.size() > 0) {
                            AppSingleton.getInstance().setReasonResponseModelList(mReasonList);
                            mRecycaleAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showContentPlaceholderAnimation(false);
                }
            } else if (flag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.reportPost.name()) ||
                    flag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.reportUserAccount.name())) {
                // On success the server's message is shown as a toast and the sheet closes. A
                // false status only closes the progress dialog and leaves the sheet open with no
                // message.
                try {
                    myDialog.CancelProgressDialog();
                    JSONObject responseObj = new JSONObject(response);

                    if (responseObj.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.Smsg(context, responseObj.optString(ExApiKeys.Message));
                        dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String error, String flag) {
            // Errors from any of the three requests stop all indicators and show the error text,
            // whichever request failed.
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();

            ExToast.Smsg(context, error);
        }
    };

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = mFragmentView.findViewById(R.id.shimmer_view_container);

    }

    /**
     * Toggles the placeholder layout and its shimmer together, so the animation never runs while
     * the layout is hidden.
     */
    private void showContentPlaceholderAnimation(boolean isShowPlaceHolderProgress) {

        if (isShowPlaceHolderProgress) {
            mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Gate read by the delayed submit task. activeInactiveSubmit sets it, and the clear icon
     * resets it directly.
     */
    boolean isReportActive = false;

    /**
     * Keeps the flag and the button's look in step: enabled at full opacity, or disabled at 0.5
     * opacity.
     */
    private void activeInactiveSubmit(boolean isReportActive) {
        this.isReportActive = isReportActive;
        if (this.isReportActive) {
            toolbar_reportSubmit.setEnabled(true);
            toolbar_reportSubmit.setAlpha(1.0f);
        } else {
            toolbar_reportSubmit.setEnabled(false);
            toolbar_reportSubmit.setAlpha(0.5f);
        }
    }
}
