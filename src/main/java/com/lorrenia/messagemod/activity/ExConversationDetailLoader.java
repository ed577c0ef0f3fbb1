/*
 * Reads one conversation's stored record from the local database and parses the JSON array in its
 * "Members" field. From that array it takes the other member's block and account flags and the
 * session user's mute flag, and writes them into fields of the owning activity. It then posts to
 * the UI thread to set the block/unblock label, the mute switch and their listeners, and to call
 * processAccountStatus. Those UI steps read the fields only after the parse has written them, so
 * the activity must have conversation_id set before run is called. If any exception is thrown
 * before the post, for example from unparseable data, no UI work is posted.
 */
package com.lorrenia.messagemod.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

class ExConversationDetailLoader implements Runnable{

    /**
     * The activity this loader reads conversation_id and convData from, and writes the block, mute
     * and account status fields into; it is held for the loader's whole lifetime.
     */
    final ExConversationDetailActivity conversationActivity;

    public ExConversationDetailLoader(ExConversationDetailActivity conversationActivity) {
        this.conversationActivity = conversationActivity;
    }

    @Override
    public void run() {
        try {
            ExDbClient db = ExDbClient.getInstance(conversationActivity);
            // load the stored conversation from the local database
            ExpMsgConversationList conversationList_1 = db.getAppDatabase()
                    .expMsgConversationListDao().getConversationById(conversationActivity.conversation_id);
            // If no row exists for conversation_id, convData keeps the value the activity already
            // had and the parse below uses it; a null or malformed value throws and ends the run
            // before any UI work is posted.
            if (conversationList_1 != null)
                conversationActivity.convData = conversationList_1.getData();

            // Stays empty when no member differs from the session user, and that empty id is then
            // what the block and unblock requests send.
            String otherMemberID = "";
            JSONObject convObj = new JSONObject(conversationActivity.convData);
            // Members is a JSON string nested inside the conversation object; when the key is
            // missing, optString gives "" and the JSONArray constructor throws on it, so the run
            // stops here.
            JSONArray membersArray = new JSONArray(convObj.optString("Members"));
            if (membersArray.length() > 0) {
                for (int k = 0; k < membersArray.length(); k++) {
                    JSONObject memObj = membersArray.getJSONObject(k);
                    // Stored member ids are encrypted, so each one is decrypted before it is
                    // compared with the plain User_ID held in the session.
                    String memberID = ExMessageUtils.decryptString(memObj.optString("User_ID"));
                    // Every member other than the session user overwrites these fields, so with
                    // several such members the last one in array order decides the values.
                    if (!memberID.equals(ExSession.getInstance(conversationActivity).getString(ExApiKeys.User_ID))) {
                        // the other member: block and account status
                        otherMemberID = memberID;

                        conversationActivity.isConversationBlocked = memObj.optBoolean("Conversation_Block_Status");

                        // Concatenation turns the int into a String; a missing key gives optInt's
                        // default, so the field becomes "0".
                        conversationActivity.Account_Status = "" + memObj.optInt("Account_Status");

                        conversationActivity.Admin_Block_Status = memObj.optInt("Block_Status");
                    }

                    // the current user: own mute setting
                    if (memberID.equals(ExSession.getInstance(conversationActivity).getString(ExApiKeys.User_ID))) {
                        // optBoolean returns false when the key is absent, so a missing flag shows
                        // as unmuted.
                        conversationActivity.isConversationMute = memObj.optBoolean("User_Notification_Mute_Status");
                    }
                }
            }

            // The anonymous listeners below can only capture an effectively final local, so the id
            // is copied into one.
            String finalOtherMemId = otherMemberID;
            conversationActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The label shows the state at load time, while the click handler re-reads
                    // isConversationBlocked when clicked.
                    if (conversationActivity.isConversationBlocked) {
                        // conversation is blocked, offer to unblock
                        conversationActivity.txtUnblockUnblockRequest.setText("Unblock");
                        conversationActivity.txtUnblockUnblockRequest.setTextColor(conversationActivity.getResources().getColor(R.color.app_blue_color));
                    } else {
                        conversationActivity.txtUnblockUnblockRequest.setText("Block");
                        conversationActivity.txtUnblockUnblockRequest.setTextColor(Color.parseColor("#FF0000"));
                    }

                    // block, unblock popup start
                    conversationActivity.txtUnblockUnblockRequest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String title;
                            // The field is read on each click rather than captured here, so a
                            // later change to it, for instance from the response listener, selects
                            // the matching branch.
                            boolean block_status = conversationActivity.isConversationBlocked;
                            try {
                                // Unblocking is sent immediately with the flag false and no
                                // confirmation, and its reply goes to the activity's shared
                                // responseListener.
                                if (block_status == true) {
                                    conversationActivity.exDialog.ShowProgressDialog(false);
                                    ExMessageUtils.blockUnblockConversation(conversationActivity, ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED,
                                            MessageLibrary.myMessageLib.getAppSocket(), finalOtherMemId,
                                            conversationActivity.conversation_id, false, conversationActivity.responseListener);
                                } else {
                                    title = ExSession.getInstance(conversationActivity).getString(ExSessionKeys.MsgMod_BLOCK_MSG);
                                    title = title.replace("{USER\u2019S NAME}", conversationActivity.conversation_group_name);

                                    // The block request, sent with the flag true, goes out only
                                    // after the user confirms the dialog; cancelling sends
                                    // nothing.
                                    ExToast.alertDialogConfirm(conversationActivity, title, new ExToast.AlertDialogCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean confirmed) {
                                            if (confirmed) {
                                                try {
                                                    conversationActivity.exDialog.ShowProgressDialog(false);
                                                    ExMessageUtils.blockUnblockConversation(conversationActivity, ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED,
                                                            MessageLibrary.myMessageLib.getAppSocket(), finalOtherMemId,
                                                            conversationActivity.conversation_id, true, conversationActivity.responseListener);
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    });

                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    // The switch is set before its listener is attached below, so restoring the
                    // saved state does not fire a mute request from this listener.
                    if (conversationActivity.isConversationMute) {
                        conversationActivity.switchMuteUnmute.setChecked(true);
                    } else {
                        conversationActivity.switchMuteUnmute.setChecked(false);
                    }

                    conversationActivity.switchMuteUnmute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            try {
                                if (!ExCheckInternet.isNetwork(conversationActivity)) {
                                    // revert the toggle without re-triggering this listener
                                    buttonView.setOnCheckedChangeListener(null);
                                    buttonView.setChecked(!isChecked);
                                    buttonView.setOnCheckedChangeListener(this);
                                    return;
                                }
                                // Both branches build the same payload and differ only in
                                // Request_Type, which is "1" when the switch turns on and "0" when
                                // it turns off.
                                if (isChecked) {
                                    // With no network the switch is reverted above and no request
                                    // is sent.
                                    if (ExCheckInternet.isNetwork(conversationActivity)) {
                                        // mute conversation
                                        ExResUtils.logFirebaseCustomEvent(conversationActivity, ExResUtils.FIREBASE_EVENT_Chat_Mute_Conversation);
                                        JSONObject payloadObj = new JSONObject();
                                        payloadObj.put("Conversation_ID", conversationActivity.conversation_id);
                                        payloadObj.put("Request_Type", "1");
                                        payloadObj.put("User_ID", ExSession.getInstance(conversationActivity).getString(ExApiKeys.User_ID));

                                        JsonObject nullObj = new JsonObject();
                                        JsonObject obj = (JsonObject) JsonParser.parseString(payloadObj.toString());

                                        // The payload is sent through encryptApiCall, and the
                                        // reply reaches the activity's responseListener tagged
                                        // Api_muteConversations_TAG.
                                        ExMessageUtils.encryptApiCall(conversationActivity, payloadObj,
                                                ExApiUrls.Api_muteConversations,
                                                ExApiUrls.Api_muteConversations_TAG, conversationActivity.responseListener);
                                    }

                                } else {
                                    if (ExCheckInternet.isNetwork(conversationActivity)) {
                                        // unmute conversation
                                        ExResUtils.logFirebaseCustomEvent(conversationActivity, ExResUtils.FIREBASE_EVENT_Chat_UnMute_Conversation);
                                        JSONObject payloadObj = new JSONObject();
                                        payloadObj.put("Conversation_ID", conversationActivity.conversation_id);
                                        payloadObj.put("Request_Type", "0");
                                        payloadObj.put("User_ID", ExSession.getInstance(conversationActivity).getString(ExApiKeys.User_ID));

                                        JsonObject nullObj = new JsonObject();
                                        JsonObject obj = (JsonObject) JsonParser.parseString(payloadObj.toString());

                                        ExMessageUtils.encryptApiCall(conversationActivity, payloadObj,
                                                ExApiUrls.Api_muteConversations,
                                                ExApiUrls.Api_muteConversations_TAG, conversationActivity.responseListener);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    // Called last, after the views are updated, and uses the Account_Status and
                    // Admin_Block_Status values written during the parse.
                    conversationActivity.processAccountStatus();

                }
            });

        } catch (Exception e) {
        }
    }

}
