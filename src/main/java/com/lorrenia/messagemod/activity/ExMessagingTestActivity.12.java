package com.lorrenia.messagemod.activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.adapter.ExMsgReasonReportAdapter;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;
import com.lorrenia.messagemod.models.ExMsgReasonResponseModel;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.R;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.facebook.litho.DynamicValue;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity
        implements View.OnClickListener {

    private String conversation_id = "";

    String strReason;

    private EditTextFont editMessageInput;

    EditTextFont editOtherReason;

    private TextViewFont txtMsgSelectedForwardCancel, txtMsgSelectedForward;

    private RelativeLayout linForwardMsgView;

    BottomSheetDialog reportBottomSheetDialog;

    private ImageView txtMsgSelectedForwardSend;

    boolean isReportActive = false;
    String strReasonId = "";
    private FrameLayout reply_content_frame;

    private JSONArray conversation_delete_user_ids = new JSONArray();

    private List<ExMsgReasonResponseModel> mReasonList = new ArrayList<>();
    ExMsgReasonReportAdapter mRecycaleAdapter;
    RelativeLayout rl_other_reason_edittext_box;
    TextViewFont toolbar_reportSubmit;
    private DynamicValue<Boolean> mIsForwardBtnShow;

    public Map<String, MessageModel> forwardMsgMap = new HashMap<>();
    public Map<String, MessageModel> forwardMediaMsgMap = new HashMap<>();

    final MsgEventModel _msgEventModelMain = new MsgEventModel();

    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new ExMsgReasonReportAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                List<ExMsgReasonResponseModel> mFilteredList = mRecycaleAdapter.mFilteredList;
                if (mFilteredList != null && position >= 0 && mFilteredList.size() > position) {
                    // Only the filtered list's size is checked, but the reason is read from
                    // mReasonList at that index, so the two lists must stay in the same order and
                    // length or this reads the wrong entry.
                    strReasonId = mReasonList.get(position).getReportID();
                    strReason = mReasonList.get(position).getReportReason();
                    // Reason "0" is the free-text "other" reason
                    if (mReasonList.get(position).getReportID().equalsIgnoreCase("0")) {
                        rl_other_reason_edittext_box.setVisibility(View.VISIBLE);
                        editOtherReason.requestFocus();
                        editOtherReason.setText("");
                        editOtherReason.setHint(getResources().getString(R.string.letusknow));
                        isReportActive = false;
                        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
                        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text));
                    } else {
                        rl_other_reason_edittext_box.setVisibility(View.INVISIBLE);
                        editOtherReason.setText("");
                        // A fixed reason writes its own text into the hidden box, which also fires
                        // the TextWatcher and leaves submit enabled because the text is non-empty.
                        editOtherReason.setText(mReasonList.get(position).getReportReason());
                        isReportActive = true;
                        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button);
                        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                    }

                    mReasonList.get(position).setSelected(true);

                    // Exactly one reason stays selected; every other entry is cleared before the
                    // adapter redraws.
                    for (int i = 0; i < mReasonList.size(); i++) {
                        if (position == i) {
                            mReasonList.get(i).setSelected(true);
                        } else {
                            mReasonList.get(i).setSelected(false);
                        }
                    }
                    mRecycaleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void reportPostReasonApi() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));
        headerMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_Private_Key));

        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, ExMessageUtils.Message_Mod, ExApiUrls.Api_reportPostReason_URL, headerMap),
                ExApiUrls.Api_reportPostReason_TAG, new ResponseListener() {
            @Override
            public void getResponse(String response, String whichApi) throws JSONException {
                ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // Only a 200 code is passed on to the shared responseListener. A 403
                        // refreshes the auth token and nothing retries the call, and any other
                        // code is dropped without notice.
                        responseListener.getResponse(response, ExApiUrls.Api_reportPostReason_TAG);
                    } else if (code == 403) {
                        ExMessageUtils.fetchAuthToken(ExMessagingTestActivity.this);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void getResponseError(String response, String whichApi) {
                try {
                    // The error body goes to the same responseListener under a different tag, so
                    // that listener tells success from failure by the tag alone.
                    responseListener.getResponse("" + response, ExApiUrls.userProfileDetails);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void showBottomSheetDialog(String _message_id) {
        // The reason list is cleared on every open, so the adapter built below starts empty until
        // the reasons request fills it.
        mReasonList.clear();
        reportBottomSheetDialog = new BottomSheetDialog(this, R.style.MsgReportDialogStyle);
        View sheetView = getLayoutInflater().inflate(com.lorrenia.messagemod.R.layout.ex_msg_report_bottom_sheet_dialog_layout_v1, null);
        reportBottomSheetDialog.setContentView(sheetView);

        TextView textTitle = sheetView.findViewById(com.lorrenia.messagemod.R.id.txtMsgModReportTitle);
        textTitle.setText("Report this Message");
        final TextView txtSubPreview = sheetView.findViewById(com.lorrenia.messagemod.R.id.txtSubPreview);

        RecyclerView recyclerView = sheetView.findViewById(com.lorrenia.messagemod.R.id.recyclerView);
        editOtherReason = sheetView.findViewById(com.lorrenia.messagemod.R.id.editOtherReason);

        toolbar_reportSubmit = sheetView.findViewById(com.lorrenia.messagemod.R.id.toolbar_reportSubmit);

        rl_other_reason_edittext_box = sheetView.findViewById(com.lorrenia.messagemod.R.id.rl_other_reason_edittext_box);
        editOtherReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from stealing scroll gestures while the reason box is touched
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // The mask strips the pointer index, so the check also works for multi-touch
                // actions. Interception is handed back to the parent only on ACTION_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText go on handling the touch itself, including
                // focus and cursor moves.
                return false;
            }
        });
        // The free-text box starts hidden and submit starts disabled until a reason is chosen.
        rl_other_reason_edittext_box.setVisibility(View.INVISIBLE);

        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text));

        AppCompatImageView toolbar_cross = sheetView.findViewById(com.lorrenia.messagemod.R.id.toolbar_cross);
        if (ExSession.getInstance(ExMessagingTestActivity.this).isScreenDarkMode()) {
            sheetView.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            textTitle.setTextColor(context.getResources().getColor(R.color.dark_mode_toolbar_title));
            toolbar_cross.setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_toolbar_icons_color));

            rl_other_reason_edittext_box.setBackground(getResources().getDrawable(R.drawable.edittext_feadback_dark_mode));
            editOtherReason.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            editOtherReason.setHintTextColor(getResources().getColor(R.color.dark_mode_text_sub_main_color));
        } else {
            sheetView.setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
            rl_other_reason_edittext_box.setBackground(getResources().getDrawable(R.drawable.edittext_search));
            editOtherReason.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            editOtherReason.setHintTextColor(getResources().getColor(R.color.normal_mode_text_sub_main_color));
        }

        txtSubPreview.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExMessagingTestActivity.this, ""));
        txtSubPreview.setText(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExSessionKeys.MsgMod_REPORT_MESSAGES_MSG));

        recyclerView.setNestedScrollingEnabled(true);

        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        recyclerView.setItemAnimator(itemAnimator);
        FlowLayoutManager fllm = new FlowLayoutManager();
        fllm.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(fllm);

        //set adapter
        mRecycaleAdapter = new ExMsgReasonReportAdapter(mReasonList, ExMessagingTestActivity.this);
        recyclerView.setAdapter(mRecycaleAdapter);

        // The sheet is shown before the reasons request is sent, so it appears with an empty list
        // and fills in when the response arrives.
        reportBottomSheetDialog.show();

        reportPostReasonApi();

        // The item listener is attached after setAdapter because it is set on this new adapter
        // instance; each open builds a new adapter.
        setAdaptorListener();

        editOtherReason.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // After trimming, whitespace-only input counts as empty and keeps submit disabled.
                // toString never returns null, so the null check has no effect.
                String strReportText = s.toString().trim();
                if (strReportText != null && strReportText.length() >= 1) {
                    isReportActive = true;
                    toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button);
                    toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isReportActive = false;
                    toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
                    toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        toolbar_reportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while isReportActive is false, that is, until a fixed reason is
                // chosen or the free-text box holds non-whitespace text.
                if (isReportActive) {
                    submitReportValidation(_message_id);
                }
            }
        });

        toolbar_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportBottomSheetDialog.dismiss();
            }
        });
    }

    private void submitReportValidation(String _message_id) {
        // For reason "0" the typed text is sent untrimmed, and nothing is sent if it is empty. Any
        // other id sends an empty Report_Msg.
        if (strReasonId.equalsIgnoreCase("0")) {
            String strOther = editOtherReason.getText().toString();
            if (!strOther.isEmpty()) {
                callApiReportOnPost(strReasonId, strOther, _message_id);
            }
        } else {
            callApiReportOnPost(strReasonId, "", _message_id);
        }
    }

    private void callApiReportOnPost(String reportType, String child, String _message_id) {
        Map<String, String> headerMap = new HashMap();
        headerMap.put(ExApiKeys.User_ID, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
        headerMap.put("Conversation_ID", conversation_id);
        headerMap.put("Message_ID", _message_id);

        String strDeviceInfo = "";
        try {
            strDeviceInfo = "";
            JSONObject jsonDeviceInfo = new JSONObject();
            jsonDeviceInfo.put("Device_ID", MessageLibrary.myMessageLib.getAppDeviceId());
            jsonDeviceInfo.put("App_Version", "" + MessageLibrary.myMessageLib.getVersionName());
            jsonDeviceInfo.put("OS_Version", android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE);
            // Device_Type is always sent as "2".
            jsonDeviceInfo.put("Device_Type", "2");
            // The device info is turned into a JSON string here because header values must be
            // strings; in params below the same data is nested as an object.
            strDeviceInfo = "" + jsonDeviceInfo;
            headerMap.put(ExApiKeys.Device_Info, "" + strDeviceInfo);
        } catch (Exception ex) {
        }

        headerMap.put("Report_Type", reportType);
        headerMap.put("Report_Msg", child);

        JSONObject params = new JSONObject();

        try {
            params.put(ExApiKeys.User_ID, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
            params.put("Conversation_ID", conversation_id);
            params.put("Message_ID", _message_id);

            JSONObject jsonDeviceInfo = new JSONObject();
            jsonDeviceInfo.put("Device_ID", MessageLibrary.myMessageLib.getAppDeviceId());
            jsonDeviceInfo.put("App_Version", "" + MessageLibrary.myMessageLib.getVersionName());
            jsonDeviceInfo.put("OS_Version", android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE);
            jsonDeviceInfo.put("Device_Type", "2");
            params.put(ExApiKeys.Device_Info, jsonDeviceInfo);

            params.put("Report_Type", reportType);
            params.put("Report_Msg", child);

        } catch (Exception ex) {
        }

        JsonObject gsonObject = new JsonObject();
        gsonObject = (JsonObject) JsonParser.parseString(params.toString());

        // The sheet is dismissed right after the request is queued, without waiting for its
        // result.
        ExMessageUtils.encryptApiCall(context, params, ExApiUrls.Api_addReport, ExApiUrls.Api_addReport_TAG, responseListener);
        reportBottomSheetDialog.dismiss();
    }

    private void handleForwardClick(MessageModel messageModel) {
        try {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardMsgMap " + forwardMsgMap.size() + " / " + forwardMediaMsgMap.size());
        } catch (Exception ex) {
        }
        linForwardMsgView.setVisibility(View.VISIBLE);
        // The count shown is the sum of text and media selections. For example, 2 text and 1 media
        // message give "3 Selected".
        int selectedMsg = forwardMsgMap.size() + forwardMediaMsgMap.size();
        txtMsgSelectedForward.setText(selectedMsg + " Selected");

        // The click listeners are set again on every forward tap, replacing the earlier ones, so
        // they always read the current maps.
        findViewById(com.lorrenia.messagemod.R.id.txtMsgSelectedForwardCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsForwardBtnShow.set(false);
                stopAndReleaseMediaPlayer();
                // Each feed message is refreshed so its per-message selection UI redraws after
                // leaving forward mode.
                for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                    ExMessageUtils.getInstance().refreshMsgUIHandler(_msgEventModelMain.feeds.get(i).getMessageModel().get_message_id());
                }
                linForwardMsgView.setVisibility(View.GONE);
                txtMsgSelectedForwardCancel.setVisibility(View.GONE);
                txtMsgSelectedForward.setText("");
            }
        });

        findViewById(com.lorrenia.messagemod.R.id.txtMsgSelectedForwardSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Forward_Icon_Conversation);
                // Forwarding needs at least one selected message; with none, the user is only
                // shown a toast.
                if ((forwardMsgMap.size() + forwardMediaMsgMap.size()) > 0) {
                    stopAndReleaseMediaPlayer();
                    JSONArray jArray = new JSONArray();
                    try {
                        // Text ids come first and media ids follow. The order within each group
                        // follows HashMap iteration, so it is not the order in which messages were
                        // selected.
                        for (Map.Entry<String, MessageModel> entry : forwardMsgMap.entrySet()) {
                            MessageModel mMissedCallMessageModel = entry.getValue();
                            jArray.put(mMissedCallMessageModel.get_message_id());
                        }
                        for (Map.Entry<String, MessageModel> entry : forwardMediaMsgMap.entrySet()) {
                            MessageModel mMissedCallMessageModel = entry.getValue();
                            jArray.put(mMissedCallMessageModel.get_message_id());
                        }
                    } catch (Exception ex) {
                    }

                    Intent intent = new Intent(ExMessagingTestActivity.this, ExMsgForwardActivity.class);
                    intent.putExtra("request_from", "ExMessagingTestActivity");
                    // The id array is passed as its JSON string form, so the receiving activity
                    // has to parse it back.
                    intent.putExtra("messageArray", "" + jArray);
                    startActivityForResult(intent, ExMessageUtils.ACTIVITY_RESULT_MESSAGE_FORWARD);

                    //Reset Variable
                    linForwardMsgView.setVisibility(View.GONE);
                    txtMsgSelectedForwardCancel.setVisibility(View.GONE);
                    txtMsgSelectedForward.setText("");
                    // This toggles the flag rather than clearing it, so it ends up true if it was
                    // false before the send.
                    if (mIsForwardBtnShow.get()) {
                        mIsForwardBtnShow.set(false);
                    } else {
                        mIsForwardBtnShow.set(true);
                    }

                    for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                        ExMessageUtils.getInstance().refreshMsgUIHandler(_msgEventModelMain.feeds.get(i).getMessageModel().get_message_id());
                    }

                } else {
                    ExToast.Smsg(ExMessagingTestActivity.this, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExSessionKeys.MsgMod_MESSAGE_FORWARD_SELECT_MSG));
                }
            }
        });
    }

    private void sendMessage1(JSONObject object) {
        try {
            // A missing or malformed extra throws here, and the catch falls back to a normal send.
            conversation_delete_user_ids = new JSONArray(getIntent().getStringExtra("conversation_delete_user_ids"));
            if (conversation_delete_user_ids.length() > 0) {
                for (int k = 0; k < conversation_delete_user_ids.length(); k++) {
                    // If the current user is among the ids that deleted the conversation, the
                    // conversation is created again before sending, instead of sending into the
                    // existing one.
                    if (conversation_delete_user_ids.getString(k).equals(ExSession.getInstance(context).getString(ExApiKeys.User_ID))) {
                        addConversationAPICall(object);
                        break;
                    } else {
                        // Only the last index triggers the normal send, so it runs once, after no
                        // id matched.
                        if (k == conversation_delete_user_ids.length() - 1) {
                            sendMessage2(object, conversation_id);
                            break;
                        }
                    }
                }
            } else {
                sendMessage2(object, conversation_id);
            }
        } catch (Exception e) {
            sendMessage2(object, conversation_id);
        }
        // The input and reply preview are cleared on every path, including after an exception,
        // once the send has been started.
        editMessageInput.setText("");
        reply_content_frame.removeAllViews();
        reply_content_frame.setTag("");
    }

}
