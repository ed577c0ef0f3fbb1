/*
 * Shows a bottom-sheet grid of post categories that the user toggles to build a filter, then
 * applies, resets or cancels. When the view is created, the committed selection in
 * PopularLorreniaActivity.mOtherFilterList is copied into the static working list
 * mOtherFilterTeamList, and every tap edits only that working list; Apply copies it back and Reset
 * empties both. Categories come from a cached JSON file, or from a network request whose reply is
 * written to that cache and parsed by the same parser. Each way of closing sends a local broadcast
 * whose extra is "apply", "reset" or "cross", so the hosting screen can react. A post-report
 * request shares the same response listener, which routes replies by request tag.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.GridSpacingItemDecoration;
import com.lordador.Camera.CameraActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Utils.FileUtil;
import com.lordador.activitys.home.wallSearch.PopularLorreniaActivity;
import com.lordador.activitys.home.wallSearch.adapter.OtherLocationSearchFilterAdapter;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Depends on lifecycle order: onCreateView seeds the working selection, then onActivityCreated
 * builds views, listeners, the grid and its adapter before any category data is parsed into it.
 */
public class BSPopulerOtherFilterFragment extends BottomSheetDialogFragment {
    String mPostId;
    View mFragmentView;
    /**
     * Host activity captured in onActivityCreated; broadcasts, dialogs and toasts use it, so they
     * need that callback to have run first.
     */
    private Activity context;

    EditText editOtherReason;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    TextView mEmptyList;
    /**
     * Progress dialog shown while a report request is in flight and closed by either response
     * path.
     */
    MyDialog myDialog;
    /**
     * Scratch holder reassigned for each parsed JSON entry; only mReasonList keeps the results.
     */
    MasterDataModel reasonResponseModel;
    /**
     * Rows shown in the grid. The same list object is handed to the adapter, so parseFilterData
     * appends to it and then only notifies the adapter. It is replaced in initView, which must run
     * before setupRecyclerView builds the adapter.
     */
    private List<MasterDataModel> mReasonList = new ArrayList();
    private OtherLocationSearchFilterAdapter mRecycaleAdapter;
    TextViewFont toolbar_reportSubmit;
    /**
     * Treats a drag down to the collapsed state as a cancel by broadcasting "cross" and closing
     * the sheet; only the collapsed state acts, and every other state is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState != BottomSheetBehavior.STATE_HIDDEN) {
                if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        sendDismissBroadcast("cross");
                        dismiss();
                    }
                }
            }
        }


        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
    /**
     * Latest trimmed text of the other-reason box, updated on each edit.
     */
    String reasonText = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the transparent bottom-sheet theme here so it is in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.frame_populer_filter, container, false);
        // Rebuilds the working selection from the committed one on every view creation, so edits
        // left from an earlier opening that was not applied are dropped.
        PopularLorreniaActivity.mOtherFilterTeamList.clear();
        PopularLorreniaActivity.mOtherFilterTeamList.addAll(PopularLorreniaActivity.mOtherFilterList);

        // With nothing committed, the working list starts with a single "All" entry whose code is
        // "1", the same synthetic entry the click handler adds when the selection fills up.
        if (PopularLorreniaActivity.mOtherFilterTeamList == null || PopularLorreniaActivity.mOtherFilterTeamList.size() == 0) {
            MasterDataModel model = new MasterDataModel();
            model.setLookupCode("1");
            model.setLookupValue("All");
            PopularLorreniaActivity.mOtherFilterTeamList.add(model);
        }
        return mFragmentView;
    }

    /**
     * Each time the fragment becomes visible to the user, a show broadcast is sent so the host can
     * react to the sheet opening.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            sendShowBroadcast();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

        // Clears the shared reason id on every opening, before any view is wired.
        HomeSlideActivity.strReasonId = "";
        initView();
        initListener();

        // The adapter is built here around mReasonList, and the click listener can attach only
        // after it exists; the parsing below also notifies this adapter, so it must come last.
        setupRecyclerView();
        setAdaptorListener();

        // Use the cached filter categories if present, otherwise fetch them
        try {
            String strJsonno = FileUtil.mReadJsonFilterData(context);
            // A missing cache, a cache that parses to no rows, or any exception while reading it
            // all fall through to the network request.
            if (strJsonno != null) {
                parseFilterData(strJsonno);
                if (mReasonList.isEmpty()) {
                    reportFilterApi();
                }
            } else {
                reportFilterApi();
            }

        } catch (Exception e) {
            reportFilterApi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the post-wall header and the free-text reason box, so the sheet opens showing only the
     * category grid and toolbar, and greys the submit control.
     */
    private void initView() {
        myDialog = new MyDialog(context);
        mReasonList = new ArrayList<>();
        getArguments();
        mFragmentView.findViewById(R.id.includeLayoutPostwall).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.rl_other_reason_edittext_box).setVisibility(View.GONE);
        editOtherReason = mFragmentView.findViewById(R.id.editOtherReason);

        toolbar_reportSubmit = mFragmentView.findViewById(R.id.toolbar_reportSubmit);
        toolbar_reportSubmit.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.grey_light));
        toolbar_reportSubmit.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.blackClickableSpan));
    }

    private void initListener() {
        mFragmentView.findViewById(R.id.toolbar_cross).setVisibility(View.GONE);
        // A tap on the root view that no child consumes cancels the sheet in the same way as the
        // collapse callback, sending "cross".
        mFragmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDismissBroadcast("cross");
                dismiss();
            }
        });

        // This cancel button is hidden, so its listener acts only if the view is made visible
        // elsewhere.
        mFragmentView.findViewById(R.id.toolbar_txt_cross).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.toolbar_txt_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDismissBroadcast("cross");
                dismiss();
            }
        });

        mFragmentView.findViewById(R.id.toolbar_txt_apply).setVisibility(View.VISIBLE);
        mFragmentView.findViewById(R.id.toolbar_txt_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the working selection by replacing the contents of the committed list,
                // so the activity keeps the same list object.
                PopularLorreniaActivity.mOtherFilterList.clear();
                PopularLorreniaActivity.mOtherFilterList.addAll(PopularLorreniaActivity.mOtherFilterTeamList);
                sendDismissBroadcast("apply");
                dismiss();
            }
        });
        mFragmentView.findViewById(R.id.toolbar_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both lists without writing an "All" entry; the next opening seeds
                // "All" again in onCreateView because the committed list is empty.
                PopularLorreniaActivity.mOtherFilterTeamList.clear();
                PopularLorreniaActivity.mOtherFilterList.clear();
                sendDismissBroadcast("reset");

                dismiss();
            }
        });

        editOtherReason.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text made only of spaces keeps the clear icon hidden.
                reasonText = s.toString().trim();

                if (reasonText != null && reasonText.length() >= 1) {
                    mFragmentView.findViewById(R.id.imgOtherReasonClear).setVisibility(View.VISIBLE);
                } else {
                    mFragmentView.findViewById(R.id.imgOtherReasonClear).setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        mFragmentView.findViewById(R.id.imgOtherReasonClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editOtherReason.setText("");
            }
        });
        toolbar_reportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReportValidation();

            }
        });

    }


    /**
     * Lays the categories out in three columns with 20 px gaps between cells and none at the outer
     * edges, and animates row adds and removes over 500 ms.
     */
    private void setupRecyclerView() {
        mySwipeRefreshLayout = mFragmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        mySwipeRefreshLayout.setRefreshing(false);
        mEmptyList = mFragmentView.findViewById(R.id.textViewEmptyList);
        mEmptyList.setVisibility(View.GONE);
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager1);
        int spanCount = 3; // 3 columns
        int spacing = 20; // px
        boolean includeEdge = false;
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        mRecycaleAdapter = new OtherLocationSearchFilterAdapter(mReasonList, context);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);


    }

    /**
     * Toggles a tapped category in the working list; row 0 and the "All" entry get special
     * handling so that "All" and specific categories do not stay selected together.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OtherLocationSearchFilterAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View mView) {
                // Ignores taps whose position falls outside the adapter's filtered list.
                if (mRecycaleAdapter.mFilteredList != null && position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {

                    if (position == 0) {
                        // Tapping row 0 while its code is not selected empties the working list;
                        // checkFilterAdded then returns false, so the code below adds row 0 as the
                        // only entry. Example: a working list holding codes "3" and "5" becomes
                        // just row 0's entry.
                        if (!checkFilterAdded(mReasonList.get(position))) {
                            PopularLorreniaActivity.mOtherFilterTeamList.clear();
                            mReasonList.get(position).setSelected(true);
                            mRecycaleAdapter.notifyDataSetChanged();
                        }

                    } else if (position > 0) {
                        // Tapping any category other than the first also runs this loop over the
                        // working list, which removes the "All" entry and unselects the "All" row
                        // at index 0.
                        for (int i = 0; i < PopularLorreniaActivity.mOtherFilterTeamList.size(); i++) {
                            // The index steps back after a removal, so the entry that shifted into
                            // that slot is checked too.
                            if (PopularLorreniaActivity.mOtherFilterTeamList.get(i).getLookupValue().equalsIgnoreCase("All")) {
                                PopularLorreniaActivity.mOtherFilterTeamList.remove(i);
                                i--;
                                mReasonList.get(0).setSelected(false);
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else {
                                mReasonList.get(0).setSelected(false);
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    final MasterDataModel adaptorTeamModel = mReasonList.get(position);
                    // A code that is already selected is removed, and any other code is added.
                    // Removal is tried only while the working list holds at most nine entries.
                    if (checkFilterAdded(adaptorTeamModel)) {
                        if (PopularLorreniaActivity.mOtherFilterTeamList.size() <= 9) {
                            for (int i = 0; i < PopularLorreniaActivity.mOtherFilterTeamList.size(); i++) {
                                try {
                                    if (PopularLorreniaActivity.mOtherFilterTeamList.get(i).getLookupCode().equalsIgnoreCase(adaptorTeamModel.getLookupCode())) {

                                        // Entries labelled "All" are never removed here, so
                                        // tapping row 0 again while "All" is selected leaves it
                                        // selected.
                                        if (!PopularLorreniaActivity.mOtherFilterTeamList.get(i).getLookupValue().equalsIgnoreCase("All")) {
                                            PopularLorreniaActivity.mOtherFilterTeamList.remove(i);
                                            mRecycaleAdapter.notifyDataSetChanged();
                                            mReasonList.get(position).setSelected(false);
                                            mRecycaleAdapter.notifyItemChanged(position);
                                        }
                                    }
                                } catch (Exception e) {

                                }

                            }
                        }

                    } else {
                        // Selecting every category falls back to "All"
                        if (PopularLorreniaActivity.mOtherFilterTeamList.size() == 7) {
                            // Example: with seven categories already in the working list, tapping
                            // an eighth clears them and leaves only the "All" entry with code "1";
                            // the tapped row itself is not marked selected.
                            PopularLorreniaActivity.mOtherFilterTeamList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                            MasterDataModel alltype = new MasterDataModel();
                            alltype.setLookupCode("1");
                            alltype.setLookupValue("All");
                            PopularLorreniaActivity.mOtherFilterTeamList.add(alltype);
                            mReasonList.get(0).setSelected(true);
                            mRecycaleAdapter.notifyDataSetChanged();

                        } else {
                            // Stores a new model holding only the code and value, so the working
                            // list does not share objects with the grid rows.
                            PopularLorreniaActivity.mOtherFilterTeamList.add(new MasterDataModel(adaptorTeamModel.getLookupCode(), adaptorTeamModel.getLookupValue()));
                            mReasonList.get(position).setSelected(true);
                            mRecycaleAdapter.notifyItemChanged(position);
                        }

                    }
                }
            }

        });
    }

    /**
     * Needs a post id and non-empty text in the reason box. When the activity's filter category is
     * "0", the typed text is sent as the other reason; otherwise an empty string is sent, with the
     * category as the reason id.
     */
    private void submitReportValidation() {
        if (mPostId == null) {
            ExToast.showToastDebug(context, "Post Id Not Found..");
            return;
        }

        String reasonOthers = editOtherReason.getText().toString();
        // An empty reason box stops the request and shows a prompt toast instead.
        if (!reasonOthers.isEmpty()) {
            if (PopularLorreniaActivity.strFilterCat.equalsIgnoreCase("0")) {
                callApiReportOnPost(PopularLorreniaActivity.strFilterCat, reasonOthers);
            } else {
                callApiReportOnPost(PopularLorreniaActivity.strFilterCat, "");
            }

        } else {
            ExToast.Smsg(context, "Please select reason..");
        }

    }
    private void reportFilterApi() {
        // The reply arrives in responceLisnter under API_REQUEST_TAG1, where it is cached and
        // parsed.
        UserRequestApi.getInstance().requestPopularExplurgesCategories(UserRequestApi.API_REQUEST_TAG1, responceLisnter);
    }

    /**
     * Shows a progress dialog, then posts the token, private key, post id, reason id and free text
     * through the shared request queue; the reply comes back to responceLisnter under
     * Api_reportPost_TAG.
     */
    private void callApiReportOnPost(String reasonId, String reasonOthers) {
        myDialog.ShowProgressDialog(true);
        ArrayList<RequestModel> list = new ArrayList<>();
        list.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
        list.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
        list.add(new RequestModel(ExApiKeys.Post_ID, mPostId));
        list.add(new RequestModel("Reason_ID", reasonId));
        list.add(new RequestModel("Reason_Others", reasonOthers));
        BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_reportPost_TAG, ExApiUrls.Api_reportPost_URL, list, responceLisnter, CameraActivity.HeaderKey);
    }

    /**
     * Announces how the sheet is closing; the type string is the only extra, and in this class it
     * is one of "cross", "apply" or "reset".
     */
    private void sendDismissBroadcast(String isDismissType) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("ACTION_EVENT_BOTTOMSHEET_DISMISS");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, isDismissType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendShowBroadcast() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("ACTION_EVENT_BOTTOMSHEET_SHOW");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, "");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Expects an object with a boolean status and a Data array; each element maps Category_Type to
     * the code, Text to the label, Image to the icon and Color_Code to the count field. Rows are
     * appended, not replaced, and any JSON error is swallowed, which keeps the rows added before
     * it.
     */
    private void parseFilterData(String resultdata) {

        try {
            JSONObject jsonObject = new JSONObject(resultdata);
            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                // Data is read as a string and parsed again, so it is accepted either as a nested
                // array or as a JSON-encoded string.
                JSONArray jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        reasonResponseModel = new MasterDataModel();
                        JSONObject object = jsonArray.optJSONObject(i);
                        reasonResponseModel.setLookupCode(object.optString("Category_Type"));
                        reasonResponseModel.setLookupValue(object.optString("Text"));
                        reasonResponseModel.setLookupIcon(object.optString("Image"));
                        reasonResponseModel.setLookupCount(object.optString("Color_Code"));
                        mReasonList.add(reasonResponseModel);
                    }
                }
                if (mReasonList.size() > 0) {
                    mRecycaleAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Routes replies by tag. Category results stop the refresh indicator, are written to the cache
     * file and are parsed. Report results close the progress dialog and, when the status is true,
     * show the server message and close the sheet.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String result, String taggs) {
            if (taggs.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                mySwipeRefreshLayout.setRefreshing(false);
                try {
                    // A failed cache write is only logged, so parsing still goes ahead with the
                    // fresh reply.
                    FileUtil.mCreateAndSaveFilterFile(context, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                parseFilterData(result);
                return;
            }
            if (taggs.equalsIgnoreCase(ExApiUrls.Api_reportPost_TAG)) {
                try {
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.Smsg(context, jsonObject.optString(ExApiKeys.Message));
                        dismiss();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

        }

        // One error handler serves both requests, so it resets both the refresh indicator and the
        // progress dialog before showing the error text.
        @Override
        public void getResponseError(String resultError, String taggs) {
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();

            ExToast.Smsg(context, resultError);
        }
    };

    /**
     * Matches the working list by lookup code, ignoring case; labels are not compared. Any
     * exception, such as one from a null code, counts as not found.
     */
    public boolean checkFilterAdded(MasterDataModel adaptorReportModel) {
        try {
            for (int i = 0; i < PopularLorreniaActivity.mOtherFilterTeamList.size(); i++) {
                if (PopularLorreniaActivity.mOtherFilterTeamList.get(i).getLookupCode().equalsIgnoreCase(adaptorReportModel.getLookupCode())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }
}
