/*
 * Bottom sheet that lets the user pick category filters from a three-column grid and reports the
 * outcome through local broadcasts. Categories come from a cached JSON file when it yields rows;
 * otherwise they come from a network request whose reply fills the grid and rewrites the cache.
 * Selection lives in two static lists on PopularLorreniaActivity. The working list is seeded from
 * the applied list when the view is created, edited by tile taps, and copied back only on apply,
 * while reset empties both. The cross, apply and reset actions, and a collapse seen by the sheet
 * callback, broadcast ACTION_EVENT_BOTTOMSHEET_DISMISS with "cross", "apply" or "reset" before
 * dismissing. A report-submission path with hidden inputs shares the same response listener, which
 * routes replies by request tag.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.GridSpacingItemDecoration;
import com.lordador.Adapters.PopularPlaceFilterAdapter;
import com.lordador.Camera.CameraActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Utils.FileUtil;
import com.lordador.activitys.home.wallSearch.PopularLorreniaActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BSPopulerExpFilterFragment extends BottomSheetDialogFragment {
    /**
     * Rows shown in the grid. initView replaces this list before setupRecyclerView hands it to the
     * adapter, and parseFilterData appends to it, so the adapter and this field share one list.
     */
    private List<MasterDataModel> mReasonList = new ArrayList<>();
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private PopularPlaceFilterAdapter mRecycaleAdapter;
    private RecyclerView mRecyclerView;
    TextView mEmptyList;
    /**
     * Read only by the report path; while it is null, submitReportValidation stops with a debug
     * toast and sends nothing.
     */
    String mPostId;
    TextViewFont toolbar_reportSubmit;
    EditText editOtherReason;
    /**
     * Treats a collapse to the peek state as a close: it broadcasts "cross" and dismisses, while
     * the hidden and dragging states do nothing.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {

            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                sendDismissBroadcast("cross");
                dismiss();
            }

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    View mFragmentView;
    MyDialog myDialog;
    private Activity context;
    /**
     * Scratch reference, reassigned for each array element in parseFilterData.
     */
    MasterDataModel reasonResponseModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the transparent bottom-sheet
        // theme to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.frame_populer_filter, container, false);

        // The working list starts as a copy of the applied filters, so taps edit only the copy and
        // closing without apply leaves the applied list as it was.
        PopularLorreniaActivity.mPopulareFilterTeamList.clear();
        PopularLorreniaActivity.mPopulareFilterTeamList.addAll(PopularLorreniaActivity.mPopulareFilterList);

        // With nothing applied, the working list defaults to a single "All" entry with code "1",
        // the same entry the tap handler restores when the seven-entry cap is hit.
        if (PopularLorreniaActivity.mPopulareFilterTeamList == null || PopularLorreniaActivity.mPopulareFilterTeamList.size() == 0) {
            MasterDataModel model = new MasterDataModel();
            model.setLookupCode("1");
            model.setLookupValue("All");
            PopularLorreniaActivity.mPopulareFilterTeamList.add(model);
        }

        return mFragmentView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends ACTION_EVENT_BOTTOMSHEET_SHOW with an empty extra each time the sheet becomes
        // visible to the user.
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
        // The activity is captured first because initView and setupRecyclerView build the dialog
        // and adapter from it. initView must precede initListener, which uses the views it looks
        // up. setupRecyclerView must precede setAdaptorListener and parsing, which both use the
        // adapter.
        context = getActivity();
        HomeSlideActivity.strReasonId = "";
        initView();

        initListener();
        setupRecyclerView();
        setAdaptorListener();
        try {
            //1 Load Filter Server Respnose Data if Available
            String filterData = FileUtil.mReadJsonFilterData(context);
            // The network path fills the grid and writes the cache file for later opens.
            if (filterData != null) {
                parseFilterData(filterData);
                // A cache that parses without error but yields no rows, such as one whose status
                // is false, still triggers a network fetch.
                if (mReasonList.isEmpty()) {
                    reportFilterApi();
                }
            } else {
                reportFilterApi();

            }
        } catch (Exception e) {
            // Any failure reading or parsing the cache, including the RuntimeException that
            // parseFilterData throws, falls back to the network.
            reportFilterApi();

        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        myDialog = new MyDialog(context);
        // This list must be created before setupRecyclerView passes it to the adapter; assigning a
        // new list after that would leave the grid showing the old one.
        mReasonList = new ArrayList<>();

        getArguments();

        View view = mFragmentView.findViewById(R.id.includeLayoutPostwall);
        // The post-wall layout and the other-reason box are hidden, so the report inputs wired up
        // below stay invisible.
        view.setVisibility(View.GONE);
        View rl_other = mFragmentView.findViewById(R.id.rl_other_reason_edittext_box);
        rl_other.setVisibility(View.GONE);
        editOtherReason = mFragmentView.findViewById(R.id.editOtherReason);
        toolbar_reportSubmit = mFragmentView.findViewById(R.id.toolbar_reportSubmit);
        toolbar_reportSubmit.setBackgroundColor(getResources().getColor(R.color.grey_light));
        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.blackClickableSpan));


    }

    private void initListener() {
        View view = mFragmentView.findViewById(R.id.toolbar_cross);
        // The cross icon is hidden and gets no listener; tapping the root view is what closes the
        // sheet with "cross".
        view.setVisibility(View.GONE);
        mFragmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDismissBroadcast("cross");
                dismiss();
            }
        });
        view = mFragmentView.findViewById(R.id.toolbar_txt_cross);
        // This view is hidden, so its listener only acts if the view is shown again.
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDismissBroadcast("cross");
                dismiss();
            }
        });
        view = mFragmentView.findViewById(R.id.toolbar_txt_apply);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Apply replaces the applied list with the working list's contents, then
                // broadcasts "apply".
                PopularLorreniaActivity.mPopulareFilterList.clear();
                PopularLorreniaActivity.mPopulareFilterList.addAll(PopularLorreniaActivity.mPopulareFilterTeamList);

                sendDismissBroadcast("apply");
                dismiss();
            }
        });
        view = mFragmentView.findViewById(R.id.toolbar_reset);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset empties both lists, so the next onCreateView falls back to the lone "All"
                // entry.
                PopularLorreniaActivity.mPopulareFilterTeamList.clear();
                PopularLorreniaActivity.mPopulareFilterList.clear();
                sendDismissBroadcast("reset");
                dismiss();
            }
        });

        editOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is kept in reasonText, and the clear icon shows only when at
                // least one non-space character remains, so typing "  " keeps it hidden.
                reasonText = editable.toString().trim();
                if (reasonText != null && reasonText.length() >= 1) {
                    mFragmentView.findViewById(R.id.imgOtherReasonClear).setVisibility(View.VISIBLE);
                } else {
                    mFragmentView.findViewById(R.id.imgOtherReasonClear).setVisibility(View.GONE);

                }
            }
        });
        mFragmentView.findViewById(R.id.imgOtherReasonClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged again, which hides the clear icon.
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

    private void setupRecyclerView() {
        mySwipeRefreshLayout = mFragmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);


        // Refreshing starts off; the categories reply and any error both set it back to false.
        mySwipeRefreshLayout.setRefreshing(false);

        mEmptyList = (TextView) mFragmentView.findViewById(R.id.textViewEmptyList);
        mEmptyList.setVisibility(View.GONE);


        mRecyclerView = mFragmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false);
        // A 20 pixel gap is passed with the column count of 3 to the spacing decoration, matching
        // the three-column grid manager.
        int spacingInPixels = 20;
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        mRecycaleAdapter = new PopularPlaceFilterAdapter(mReasonList, context);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // New and removed tiles animate over 500 milliseconds.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

    }

    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new PopularPlaceFilterAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {

                // The position is bounds-checked against the adapter's mFilteredList, while the
                // tile itself is read from mReasonList.
                if (mRecycaleAdapter.mFilteredList != null) {
                    if (position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {

                        // Tile 0 is treated as "All": when its code is not yet in the working
                        // list, the list is cleared and the add step below puts the tile in as the
                        // only entry.
                        if (position == 0) {

                            if (!checkFilterAdded(mReasonList.get(position))) {
                                PopularLorreniaActivity.mPopulareFilterTeamList.clear();

                                mReasonList.get(position).setSelected(true);
                                mRecycaleAdapter.notifyDataSetChanged();
                            }

                        } else if (position > 0) {
                            // Picking any other tile removes entries whose value is "All"
                            // (ignoring case) from the working list and unselects tile 0, so
                            // choosing a specific category drops "All".
                            for (int i = 0; i < PopularLorreniaActivity.mPopulareFilterTeamList.size(); i++) {
                                MasterDataModel model = PopularLorreniaActivity.mPopulareFilterTeamList.get(i);
                                if (model.getLookupValue().equalsIgnoreCase("All")) {
                                    PopularLorreniaActivity.mPopulareFilterTeamList.remove(i);
                                    mReasonList.get(0).setSelected(false);
                                    mRecycaleAdapter.notifyDataSetChanged();

                                }
                            }

                        }

                        MasterDataModel model = mReasonList.get(position);
                        if (!checkFilterAdded(model)) {
                            // Seven entries is the cap. Tapping an eighth unselected tile clears
                            // the working list and restores the single "All" entry with code "1"
                            // and tile 0 selected, instead of adding the tile. For example, with
                            // codes A to G selected, tapping H leaves only "All".
                            if (PopularLorreniaActivity.mPopulareFilterTeamList.size() == 7) {


                                PopularLorreniaActivity.mPopulareFilterTeamList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();

                                MasterDataModel model_a = new MasterDataModel();
                                model_a.setLookupCode("1");
                                model_a.setLookupValue("All");
                                PopularLorreniaActivity.mPopulareFilterTeamList.add(model_a);
                                mReasonList.get(0).setSelected(true);
                                mRecycaleAdapter.notifyDataSetChanged();


                                return;
                            }
                            // Stores a new model holding just the tile's code and value, then
                            // marks the tile selected and redraws only that cell.
                            PopularLorreniaActivity.mPopulareFilterTeamList.add(new MasterDataModel(model.getLookupCode(), model.getLookupValue()));
                            mReasonList.get(position).setSelected(true);
                            mRecycaleAdapter.notifyItemChanged(position);

                        } else if (PopularLorreniaActivity.mPopulareFilterTeamList.size() > 9) {
                            return;
                        } else {
                            //filter already selected: remove it
                            for (int i = 0; i < PopularLorreniaActivity.mPopulareFilterTeamList.size(); i++) {
                                MasterDataModel model_new = PopularLorreniaActivity.mPopulareFilterTeamList.get(i);
                                if (model_new.getLookupCode().equalsIgnoreCase(model.getLookupCode()) && !model_new.getLookupValue().equalsIgnoreCase("All")) {
                                    PopularLorreniaActivity.mPopulareFilterTeamList.remove(i);
                                    mRecycaleAdapter.notifyDataSetChanged();
                                    mReasonList.get(position).setSelected(false);
                                    mRecycaleAdapter.notifyItemChanged(position);

                                }
                            }

                        }
                    }


                }

            }
        });


    }

    /**
     * Needs a post id and non-empty text; the reason id comes from
     * PopularLorreniaActivity.strFilterCat, and other text is sent only when that id is "0".
     */
    private void submitReportValidation() {
        if (mPostId == null) {
            ExToast.showToastDebug(context, "Post Id Not Found..");
            return;
        }
        String strOtherReason = editOtherReason.getText().toString();
        if (strOtherReason.isEmpty()) {
            ExToast.showToast(context, "Please select reason..");
        } else {
            //Check Reason ID
            if (PopularLorreniaActivity.strFilterCat.equalsIgnoreCase("0")) {

                callApiReportOnPost(PopularLorreniaActivity.strFilterCat, strOtherReason);
            } else {
                callApiReportOnPost(PopularLorreniaActivity.strFilterCat, "");
            }

        }

    }

    /**
     * Responses are routed by request tag: the categories tag parses the response and saves it to
     * the cache file, the report tag closes the progress dialog and dismisses on success.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String TAG) {
            // Tags are compared ignoring case, and a reply with any other tag is ignored.
            if (TAG.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                //Handler For Filter Categories
                mySwipeRefreshLayout.setRefreshing(false);
                try {
                    // Parsing runs before saving, so a reply that fails to parse is never cached,
                    // while one that parses with status false is still saved.
                    parseFilterData(response);
                    FileUtil.mCreateAndSaveFilterFile(context, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TAG.equalsIgnoreCase(ExApiUrls.Api_reportPost_TAG)) {
                //Handler For Report Api
                try {
                    // The progress dialog closes before the status check, so a false status ends
                    // the wait silently and leaves the sheet open.
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (!status) {
                        return;
                    }
                    ExToast.showToast(context, jsonObject.optString(ExApiKeys.Message));
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String error, String TAG) {
            // Both request types share this handler, so it stops the refresh indicator and closes
            // the progress dialog whichever request failed, then shows the error text.
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            ExToast.showToast(context, error);


        }

    };

    private void reportFilterApi() {

        // Requests the category list under API_REQUEST_TAG1, the tag the listener uses to send the
        // reply to parseFilterData and the cache.
        UserRequestApi vollyRequests = UserRequestApi.getInstance();
        vollyRequests.requestPopularExplurgesCategories(UserRequestApi.API_REQUEST_TAG1, responceLisnter);
    }

    private void callApiReportOnPost(String reasonID, String strOtherReasonText) {
        // Shows the progress dialog that the listener closes on either outcome. The params carry
        // the stored token and private key, the post id, the reason id and the other-reason text.
        myDialog.ShowProgressDialog(true);
        ArrayList<RequestModel> params = new ArrayList<RequestModel>();
        params.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
        params.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
        params.add(new RequestModel(ExApiKeys.Post_ID, mPostId));
        params.add(new RequestModel("Reason_ID", reasonID));
        params.add(new RequestModel("Reason_Others", strOtherReasonText));

        // The request is sent under Api_reportPost_TAG so the shared listener routes the reply to
        // its report branch.
        BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_reportPost_TAG, ExApiUrls.Api_reportPost_URL, params, responceLisnter, CameraActivity.HeaderKey);
    }

    private void sendDismissBroadcast(String message) {
        Log.d("sender", "Broadcasting message");
        // The local broadcast is delivered only within this app's process, and the extra tells
        // receivers whether the sheet closed via "cross", "apply" or "reset".
        Intent intent = new Intent("ACTION_EVENT_BOTTOMSHEET_DISMISS");
        // You can also include some extra data.
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendShowBroadcast() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("ACTION_EVENT_BOTTOMSHEET_SHOW");
        // You can also include some extra data.
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, "");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Latest trimmed text of the other-reason box, written by its TextWatcher.
     */
    String reasonText = "";

    private void parseFilterData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A false or missing status returns without touching the list or the adapter.
            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
            if (!status) {
                return;
            }
            // The Data field is read as a string and then parsed as an array; a missing field
            // gives an empty string, which the JSON parser rejects, ending in the RuntimeException
            // below.
            JSONArray jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    reasonResponseModel = new MasterDataModel();
                    JSONObject innerJsonObject = jsonArray.optJSONObject(i);
                    // Each element maps Category_Type to the code, Text to the value, Image to the
                    // icon and Color_Code to the count. Rows are appended rather than replaced, so
                    // parsing twice lists each category twice.
                    reasonResponseModel.setLookupCode(innerJsonObject.optString("Category_Type"));
                    reasonResponseModel.setLookupValue(innerJsonObject.optString("Text"));
                    reasonResponseModel.setLookupIcon(innerJsonObject.optString("Image"));
                    reasonResponseModel.setLookupCount(innerJsonObject.optString("Color_Code"));
                    mReasonList.add(reasonResponseModel);
                }


            }
            if (mReasonList.size() > 0) {
                mRecycaleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Wraps any parse failure so the caller's catch decides the fallback:
            // onActivityCreated fetches from the network, and the response handler prints the
            // stack trace.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns true as soon as a working entry has the same code, ignoring case. An empty list
     * gives false, and any exception during the scan is swallowed and also gives false.
     */
    public boolean checkFilterAdded(MasterDataModel model_new) {
        try {
            for (int i = 0; i < PopularLorreniaActivity.mPopulareFilterTeamList.size(); i++) {
                MasterDataModel model = PopularLorreniaActivity.mPopulareFilterTeamList.get(i);
                if (model.getLookupCode().equalsIgnoreCase(model_new.getLookupCode())) {
                    return true;
                }

            }
        } catch (Exception e) {

        }
        return false;
    }


}
