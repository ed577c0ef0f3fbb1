/*
 * Shows a bottom sheet where the user picks a reason for reporting a post and then submits the
 * report. On view creation it reads the post from the fragment arguments, wires up the listeners,
 * builds the reason list, shows a shimmer placeholder and requests the reasons. One shared
 * ResponseListener handles both the reasons response and the submit response, telling them apart
 * by tag. Picking a reason stores its id in the static HomeSlideActivity.strReasonId and sets
 * isReportActive, which decides whether a submit tap does anything. Reason "0" instead opens a
 * free-text box, and submit is enabled only once that box holds non-blank text.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.GridSpacingItemDecoration;
import com.lordador.Camera.CameraActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.reason.ReasonReportAdapter;
import com.lordador.activitys.reason.ReasonResponseModel;
import com.lordador.admin.AppSingleton;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Submitting sends the post id, the selected reason id and, for reason "0" only, the typed text.
 */
public class BottomSheetLorreniaReportFragment extends BottomSheetDialogFragment {

    /**
     * Set from getActivity() in onViewCreated and used for the dialog, the toasts and the adapter.
     */
    private Activity context;
    View mFragmentView;
    /**
     * Copied from the FeedsModel argument in initView; submitReportValidation refuses to send
     * while it is null.
     */
    String mPostId;
    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter, so items appended by the reasons response
     * appear after notifyDataSetChanged.
     */
    private List<ReasonResponseModel> mReasonList = new ArrayList<>();
    private ReasonReportAdapter mRecycaleAdapter;
    ReasonResponseModel reasonResponseModel;
    private ShimmerFrameLayout mShimmerViewContainer;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    TextView mEmptyList;
    FeedsModel feedsModel;
    EditTextFont editOtherReason;
    TextViewFont toolbar_reportSubmit;
    MyDialog myDialog;
    String strReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog exists, so the transparent bottom sheet theme
        // applies to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The session's dark-mode flag picks the layout, so both layouts must contain every view
        // id looked up later.
        boolean isDarkMode =ExSession.getInstance(getActivity()).isScreenDarkMode();
        if (isDarkMode){
            mFragmentView = inflater.inflate(R.layout.frame_report_reason_dark_mode, container, false);
        }else {
            mFragmentView = inflater.inflate(R.layout.frame_report_reason, container, false);
        }
        return mFragmentView;

    }

    /**
     * True only while a non-"0" reason is selected or the other-reason box holds non-blank text;
     * submit taps are ignored otherwise.
     */
    boolean isReportActive = false;

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Clears any reason id left in the static field from an earlier sheet, so a new report
        // never reuses an old choice.
        HomeSlideActivity.strReasonId = "";
        // Order matters: initView sets up the fields used by initListener, setupRecyclerView
        // creates the adapter that setAdaptorListener needs, and the shimmer container must be
        // found before it is shown.
        initView();
        initListener();
        setupRecyclerView();
        setAdaptorListener();
        initContentPlaceholderAnimation();
        showContentPlaceholderAnimation(true);
        // The request is sent last, so the response handler finds every view and the adapter
        // already in place.
        reportPostReasonApi();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        myDialog = new MyDialog(context);
        mReasonList = new ArrayList<>();
        // The arguments must carry a serializable "feedsModel"; without it getPostId is called on
        // null and throws.
        feedsModel = (FeedsModel) getArguments().getSerializable("feedsModel");
        mPostId = feedsModel.getPostId();

        mFragmentView.findViewById(R.id.includeLayoutPostwall).setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the box's space in the layout, so showing it later does
        // not shift the list.
        mFragmentView.findViewById(R.id.rl_other_reason_edittext_box).setVisibility(View.INVISIBLE);

        editOtherReason = mFragmentView.findViewById(R.id.editOtherReason);
        editOtherReason.setFilters(ExAppValidationUtil.getInputFilterForOtherReason);
        toolbar_reportSubmit = mFragmentView.findViewById(R.id.toolbar_reportSubmit);
        // Submit starts in its unselected look until a reason is chosen.
        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text));
    }


    private void initListener() {
        mFragmentView.findViewById(R.id.toolbar_back).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.toolbar_cross).setVisibility(View.VISIBLE);
        // A tap on the root view that no child handles closes the sheet.
        mFragmentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This view is hidden, but it still gets a dismiss listener in case it is shown.
        mFragmentView.findViewById(R.id.toolbar_txt_cross).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.toolbar_txt_cross).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        editOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is stored, so blank input counts as empty; for example, typing
                // three spaces leaves reasonText as "" and keeps submit disabled.
                reasonText = s.toString().trim();
                if (reasonText != null && reasonText.length() >= 1) {
                    // Any non-blank text shows the clear icon and turns submit on; going back to
                    // blank hides the icon and turns it off again.
                    mFragmentView.findViewById(R.id.imgOtherReasonClear).setVisibility(View.VISIBLE);
                    isReportActive = true;
                    toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button);
                    toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.blue_button_color_x));

                } else {
                    mFragmentView.findViewById(R.id.imgOtherReasonClear).setVisibility(View.GONE);
                    isReportActive = false;
                    toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
                    toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text_xxx));
                }
            }
        });

        mFragmentView.findViewById(R.id.imgOtherReasonClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which already resets the button look
                // and hides the clear icon.
                editOtherReason.setText("");
                isReportActive = false;

            }
        });
        toolbar_reportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitReportValidation runs only while a valid selection or text exists.
                if (isReportActive) {
                    submitReportValidation();
                }

            }
        });

    }


    private void setupRecyclerView() {
        // Pull-to-refresh only shows its spinner here; it is cleared at once and again when a
        // response arrives.
        mySwipeRefreshLayout = mFragmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        mySwipeRefreshLayout.setRefreshing(false);
        mEmptyList = mFragmentView.findViewById(R.id.textViewEmptyList);
        mEmptyList.setVisibility(View.GONE);
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);

        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        // The flow layout wraps reason items across rows like chips, so they are not placed in
        // fixed columns.
        mRecyclerView.setLayoutManager(flowLayoutManager);

        int spanCount = 4;
        int spacing = 5;
        boolean includeEdge = false;
        // Adds spacing between the reason items.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        mRecycaleAdapter = new ReasonReportAdapter(mReasonList, context);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Adds and removes of reason items animate over 500 ms.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
    }

    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new ReasonReportAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View view) {
                // Acts only when pos is a valid index into the adapter's filtered list.
                if (mRecycaleAdapter.mFilteredList != null && pos >= 0 && mRecycaleAdapter.mFilteredList.size() > pos) {
                    HomeSlideActivity.strReasonId = mReasonList.get(pos).getReportID();
                    // Each tap appends to the shared id list, so the same id can appear there more
                    // than once.
                    HomeSlideActivity.strReasonIdList.add(mReasonList.get(pos).getReportID());
                    strReason = mReasonList.get(pos).getReportReason();
                    // Reason id "0" is the free-text "other" reason
                    if (mReasonList.get(pos).getReportID().equalsIgnoreCase("0")) {
                        // For the free-text reason, the box is shown, focused and emptied, and
                        // submit stays off until the user types.
                        mFragmentView.findViewById(R.id.rl_other_reason_edittext_box).setVisibility(View.VISIBLE);
                        editOtherReason.requestFocus();
                        editOtherReason.setText("");
                        editOtherReason.setHint(getResources().getString(R.string.letusknow));
                        isReportActive = false;
                        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
                        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text_xxx));
                        // The keyboard is requested on a later message, 180 ms after the box is
                        // made visible and focused.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommonMethods.showKeyboard(getActivity());
                            }
                        }, 180);

                    } else {
                        mFragmentView.findViewById(R.id.rl_other_reason_edittext_box).setVisibility(View.INVISIBLE);
                        editOtherReason.setText("");
                        // Putting the reason text into the hidden box fires afterTextChanged; the
                        // lines below then force submit on even if that text is empty.
                        editOtherReason.setText(mReasonList.get(pos).getReportReason());
                        isReportActive = true;
                        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button);
                        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.blue_button_color_x));
                    }
                    // Earlier selections are cleared so only the chosen item shows as selected.
                    for (ReasonResponseModel item : mReasonList) {
                        item.setSelected(false);
                    }
                    mReasonList.get(pos).setSelected(true);
                    // A full rebind redraws every item so the selection change shows.
                    mRecycaleAdapter.notifyDataSetChanged();
                }

            }
        });
    }




    /**
     * Decides what to send from the static reason id: "0" sends the typed text, any other id sends
     * an empty other-reason.
     */
    private void submitReportValidation() {
        if (mPostId == null) {
            // A missing post id only shows a debug toast, and nothing is sent.
            ExToast.showToastDebug(context, "Post Id Not Found..");
        }
        else if (HomeSlideActivity.strReasonId.equalsIgnoreCase("0")) {
            // The text is sent untrimmed; for example, " spam " goes out with its spaces, while an
            // empty box returns without sending.
            String strCheckOther = editOtherReason.getText().toString();
            if(strCheckOther.isEmpty()){
                return;
            }
            callApiReportOnPost(HomeSlideActivity.strReasonId, strCheckOther);
        }
        else {
            callApiReportOnPost(HomeSlideActivity.strReasonId, "");
            return;
        }
    }


    Gson gson = new Gson();

    /**
     * Shared by both requests: the tag tells apart the reasons list load from the report
     * submission.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {

            if (tag.equalsIgnoreCase(ExApiUrls.Api_reportPostReason_TAG)) {
                // Both loading indicators are cleared before parsing, so they stop even when the
                // response cannot be parsed.
                mySwipeRefreshLayout.setRefreshing(false);
                showContentPlaceholderAnimation(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // The data field is read as a string and parsed again as an array; if it
                        // is not an array, this throws into the catch below.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                reasonResponseModel = new ReasonResponseModel();
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                // optString gives an empty string for a missing key, so incomplete
                                // entries are still added.
                                reasonResponseModel.setReportID(jsonObject1.optString("Report_ID"));
                                reasonResponseModel.setReportReason(jsonObject1.optString("Report_Reason"));
                                // Items are appended without clearing the list first, so a second
                                // reasons response would list every reason twice.
                                mReasonList.add(reasonResponseModel);
                            }
                        }


                        if (mReasonList.size() > 0) {
                            // The loaded reasons are also stored in AppSingleton for use
                            // elsewhere.
                            AppSingleton.getInstance().setReasonResponseModelList(mReasonList);
                            mRecycaleAdapter.notifyDataSetChanged();


                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures hide the placeholder; the empty-list message is shown below.
                    showContentPlaceholderAnimation(false);
                }
                // The empty message shows when status is false, when the array is empty, or when
                // parsing failed before any item was added.
                if (mReasonList.isEmpty()) {
                    mEmptyList.setText(R.string.no_data_on_list);
                    mEmptyList.setVisibility(View.VISIBLE);
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_reportPost_TAG)) {
                try {
                    // The progress dialog is closed before parsing, so it closes even when the
                    // JSON is invalid.
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.Smsg(context, jsonObject.optString(ExApiKeys.Message));
                        // The sheet closes only when status is true; otherwise it stays open and
                        // shows the server message.
                        dismiss();
                    } else {
                        ExToast.Smsg(context, jsonObject.optString(ExApiKeys.Message));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that cannot be parsed leaves the sheet open and shows a generic
                    // retry message.
                    ExToast.Smsg(context, "Unable to report this post, please try again.");
                }
            }

        }

        @Override
        public void getResponseError(String error, String tag) {
            // The same reset runs whichever request failed, so it clears the list loading state
            // and the submit progress dialog together.
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            ExToast.Smsg(context, error);
        }
    };


    /**
     * Loads the reason list using the session token and private key; the result arrives in
     * responceLisnter under the reasons tag.
     */
    private void reportPostReasonApi() {
        ArrayList<RequestModel> list = new ArrayList<RequestModel>();
        list.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
        list.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
        BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_reportPostReason_TAG,
                ExApiUrls.Api_reportPostReason_URL, list,
                responceLisnter, CameraActivity.HeaderKey);
    }


    /**
     * Shows a blocking progress dialog, then posts the report; responceLisnter closes the dialog
     * on success, failure or parse error.
     */
    private void callApiReportOnPost(String str_reason_id, String str_reason) {
        myDialog.ShowProgressDialog(true);
        ArrayList<RequestModel> list = new ArrayList<RequestModel>();
        list.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
        list.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
        list.add(new RequestModel(ExApiKeys.Post_ID, mPostId));
        list.add(new RequestModel("Reason_ID", str_reason_id));
        list.add(new RequestModel("Reason_Others", str_reason));
        BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_reportPost_TAG,
                ExApiUrls.Api_reportPost_URL, list,
                responceLisnter, CameraActivity.HeaderKey);
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = mFragmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Holds the last trimmed text seen by the other-reason watcher.
     */
    String reasonText = "";
    /**
     * Closes the sheet as soon as it is hidden, dragged or collapsed, so any move away from the
     * open state ends the report flow.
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

    /**
     * Shows or hides the placeholder layout and starts or stops its shimmer to match;
     * mShimmerViewContainer must already be set.
     */
    private void showContentPlaceholderAnimation(boolean isAnimation) {


        if (isAnimation) {
            mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();

        }


    }
}
