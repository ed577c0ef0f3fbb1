package com.lorrenia.messagemod.activity;

import android.view.View;
import android.widget.LinearLayout;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.adapter.ExMsgReasonReportAdapter;
import com.lorrenia.messagemod.models.ExMsgReasonResponseModel;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgWorker;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Messaging test screen: handles chat conversations, messages, reports and
// block state. Routes network responses to their parsing handlers and manages
// the work observer and the report reason list.
public class ExMessagingTestActivity extends ExBaseActivity implements  View.OnClickListener {

    private boolean isLoading = false;

    private LinearLayout message_frame_loader;
    private ExDialog exDialog;

    private List<ExMsgReasonResponseModel> mReasonList = new ArrayList<>();
    ExMsgReasonReportAdapter mRecycaleAdapter;
    public Map<String, MessageModel> forwardMsgMap = new HashMap<>();
    public Map<String, MessageModel> forwardMediaMsgMap = new HashMap<>();
    /**
     * Watches the messaging work request and re-queues unsent messages when that work is
     * cancelled.
     */
    Observer<WorkInfo> observer = new Observer<WorkInfo>() {
        @Override
        public void onChanged(WorkInfo workInfo) {

            if (workInfo != null) {
                workInfo.getProgress();
                ExLog.ShowELog(ExMessageUtils.class.getSimpleName(), "WorkManager onChanged " + workInfo.getState().toString());
                // Only a CANCELLED state triggers a retry of pending messages; every other state
                // is only logged.
                if (workInfo.getState() == WorkInfo.State.CANCELLED) {
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The retry runs on the app executor instead of the observer's
                            // callback thread. It uses the shared library socket at the moment the
                            // task runs.
                            ExMsgWorker.retryMessages(ExMessagingTestActivity.this, MessageLibrary.myMessageLib.getAppSocket());

                        }
                    });
                }

            }
        }
    };

    /**
     * Routes each network response to its handler by comparing the request tag.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String method_name) throws JSONException {

            // Every response first dismisses the progress dialog and hides the loader. This
            // happens before routing, so each branch below starts with the UI already unblocked,
            // even when parsing later fails.
            exDialog.CancelProgressDialog();
            message_frame_loader.setVisibility(View.GONE);

            if (method_name.equalsIgnoreCase(ExApiUrls.Api_updateUserConversationStatus_TAG)) {
                parseConversationUpdateResult(response);

            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_addMessage_TAG)) {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMessages() AndroidNetworking0 " + response);
                parseMessageSentResult(response, true);

            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_getMessage_TAG)) {
                parseGetMessagesResult(response);

            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_deleteSingleMessage_TAG)) {
                parseDeleteSingleMessagesResult(response);

            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_addConversations_TAG)) {
                parseaddConversationsResult(response);

            } else if (method_name.equals(ExApiUrls.Api_deleteConversation_TAG)) {
                parseDeleteConversationResult(response);

            }
            else if (method_name.equals(ExApiUrls.Api_userConversationBlockUnBlockV2)) {
                userConversationBlockUnblockResult(response);
            }

            else if (method_name.equalsIgnoreCase(ExApiUrls.Api_reportPostReason_TAG)) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        // The data field is read as a string and parsed again as an array. A
                        // missing or non-array value throws, is caught below, and leaves the
                        // reason list as it was.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ExMsgReasonResponseModel exModel = new ExMsgReasonResponseModel();
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                exModel.setReportID(jsonObject1.optString("Report_ID"));
                                exModel.setReportReason(jsonObject1.optString("Report_Reason"));

                                // Reasons are appended to the existing list, so each successful
                                // response adds its entries after any already loaded.
                                mReasonList.add(exModel);
                            }
                        }

                        // The adapter is refreshed only when the list holds at least one reason.
                        if (mReasonList.size() > 0) {
                            mRecycaleAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_addReport_TAG)) {

                ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Conversation_Request_Report);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.Smsg(ExMessagingTestActivity.this, jsonObject.optString(ExApiKeys.Message));
                    }
                    // This check does not depend on the status flag. A response with a true status
                    // and code 201 shows two toasts, read from different keys.
                    if(jsonObject.optInt("code") == 201)
                    {
                        ExToast.Smsg(ExMessagingTestActivity.this, jsonObject.optString("message"));
                    }
                } catch (Exception e) {

                }

            }

        }

        @Override
        public void getResponseError(String error, String method_name) {

            exDialog.CancelProgressDialog();
            // The loading flag is cleared in the error path; the success path above leaves it
            // unchanged.
            isLoading = false;
            message_frame_loader.setVisibility(View.GONE);


        }
    };
    final MsgEventModel _msgEventModelMain = new MsgEventModel();
    List<String> messageIdsList = new ArrayList<>();
    String tempMessageId = "";

}
