package com.lorrenia.messagemod.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.linkpreview_module.RichLinkView;
import com.lorrenia.messagemod.MsgMediaUploadService;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.Socket;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen that turns results from the camera, gallery, forward picker and post-share screens
 * into outgoing messages. Each message is shown locally first through parseMessageSentResult(...,
 * true), and then its media goes to MsgMediaUploadService or it is sent directly.
 */
public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {

    private JSONObject add_conversation_obj;
    public String conversation_names;
    private String conversation_token_key;
    private ProgressBar linkProgress;
    private ConstraintLayout link_preview_constraint_layout;
    Socket mSocket;
    private FrameLayout reply_content_frame;
    private RichLinkView richLinkView;
    /**
     * These start as empty strings so the request_from.equals(...) checks below never hit a null.
     * request_from is set back to "" after one pinned message is built, so only the next message
     * carries the pin.
     */
    private String conversation_id = "", request_from = "";

    /**
     * The gallery branch fills this list, and it is the list handed to the upload service. The
     * Explurge-images branch passes it on without refilling it, so there it holds whatever the
     * gallery branch last stored.
     */
    final ArrayList<UploadImageModel> uploadList = new ArrayList<>();

    /**
     * These maps are keyed by string. The media map is merged into the text map before forwarding,
     * so an entry in the media map replaces a text entry that has the same key.
     */
    public Map<String, MessageModel> forwardMsgMap = new HashMap<>();
    public Map<String, MessageModel> forwardMediaMsgMap = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera capture sends a single image. Link-preview views and message labels are hidden
        // first so the composer is empty before the new message appears.
        if (requestCode == ExMessageUtils.ACTIVITY_RESULT_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            link_preview_constraint_layout.setVisibility(View.GONE);
            richLinkView.setVisibility(View.GONE);
            linkProgress.setVisibility(View.GONE);
            clearMsgLabels(true);
            try {
                String mediaPath = data.getStringExtra("mediaPath");

                // The bitmap is decoded at no more than 720x720 and kept out of Glide's memory
                // cache. It is then written to a new JPEG file, and that file is both shown
                // locally and uploaded.
                Glide.with(ExMessagingTestActivity.this)
                        .asBitmap()
                        .load(mediaPath)
                        .override(720, 720)
                        .skipMemoryCache(true)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                try {
                                    String mFileName = MakeFileUtils.getDestinationImageFile(ExMessagingTestActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_IMAGES);
                                    try (FileOutputStream out = new FileOutputStream(mFileName)) {
                                        // Quality 100 means the size limit comes from the 720x720
                                        // decode, not from JPEG compression.
                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onActivityResult " + mFileName);

                                    JSONObject messageObject = new JSONObject();
                                    // A pinned reply is built only when this screen was opened
                                    // from the pin fragment and the reply frame still holds a
                                    // view. Otherwise a plain image message is built.
                                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                                        messageObject = ExMessageUtils.makePinnedImageMessageJSON(add_conversation_obj, false, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mFileName), mFileName, "",
                                                conversation_names, getIntent().getStringExtra("User_ID"),
                                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                                getIntent().getStringExtra("pinMesssageID"));

                                        // This clears request_from so that later images from the
                                        // same screen are sent as plain messages and not as pinned
                                        // replies.
                                        request_from = "";
                                    } else {
                                        messageObject = ExMessageUtils.makeImageMessageJSON(add_conversation_obj, false, mSocket,
                                                ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mFileName), mFileName, "");
                                    }

                                    // The sender's first name is added after the builder returns,
                                    // so the locally shown message carries it even though the
                                    // builder was not passed the name.
                                    messageObject.put("User_FirstName", ExSession.getInstance(context).getString(ExApiKeys.User_FirstName));

                                    // The second argument true makes the message appear in the
                                    // list before the upload service has the file.
                                    parseMessageSentResult("" + messageObject, true);

                                    // The service expects a list, so the one captured file is
                                    // wrapped in a list of a single item.
                                    ArrayList<UploadImageModel> list = new ArrayList<>();
                                    UploadImageModel model = new UploadImageModel();
                                    model.set_mPath(mFileName);
                                    list.add(model);

                                    Intent intent1 = new Intent(ExMessagingTestActivity.this, MsgMediaUploadService.class);
                                    intent1.putExtra("conversation_id", conversation_id);
                                    intent1.putExtra("conversation_token_key", conversation_token_key);
                                    intent1.putExtra("mediaList", list);
                                    startService(intent1);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } catch (Exception e) {
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_MESSAGE_FORWARD) {
            if (resultCode == Activity.RESULT_OK) {
                // Both counts default to 0 when the extra is missing, so a result with no counts
                // matches neither branch below and does nothing.
                int forwardToUsersCount = data.getIntExtra("forwardListCount", 0);
                int forwardToSuggestedUsersCount = data.getIntExtra("forwardSuggestedListCount", 0);
                try {
                    int totalForwardToUsersCount = forwardToUsersCount + forwardToSuggestedUsersCount;
                    // This branch covers exactly one recipient who already has a conversation. The
                    // screen reopens on that conversation and this instance finishes.
                    if (totalForwardToUsersCount == 1 && forwardToUsersCount == 1) {
                        JSONArray forwardList = new JSONArray(data.getStringExtra("forwardList"));
                        if (forwardList.length() > 0) {
                            for (int i = 0; i < forwardList.length(); i++) {
                                // Index 0 is read on every pass. The branch is entered only when
                                // the count is 1, so the list is expected to hold a single entry.
                                JSONObject object = forwardList.getJSONObject(0);
                                MessageModel messageModel = new MessageModel();
                                messageModel.setConversation_id(object.optString("conversationID"));
                                messageModel.setIs_conversation_group(object.optBoolean("is_conversation_group"));
                                messageModel.setConversation_member_join_status("" + object.optString("self_join_status"));
                                messageModel.set_user_name("" + object.optString("conversation_names"));
                                messageModel.set_user_pic_path("" + object.optString("conversation_user_profile_ic"));
                                messageModel.setConversation_token_key("" + object.optString("conversation_token_key"));
                                // The join status is set twice with the same value. Either call
                                // alone gives the same result.
                                messageModel.setConversation_member_join_status("" + object.optString("self_join_status"));

                                Intent intent = new Intent(ExMessagingTestActivity.this, ExMessagingTestActivity.class);
                                intent.putExtra("request_from", "ExMessagingTestActivity");
                                intent.putExtra("conversation_id", messageModel.getConversation_id());
                                intent.putExtra("self_join_status", messageModel.getConversation_member_join_status());
                                intent.putExtra("conversation_names", messageModel.get_user_name());
                                intent.putExtra("conversation_group_name", messageModel.getConversation_name());
                                intent.putExtra("is_conversation_group", messageModel.isIs_conversation_group());
                                intent.putExtra("conversation_user_profile_ic", messageModel.get_user_pic_path());
                                intent.putExtra("conversation_profile_pic", messageModel.getConversation_profile_pic());
                                intent.putExtra("conversation_token_key", messageModel.getConversation_token_key());
                                intent.putExtra("conversation_members", "" + messageModel.getConversation_members_array());
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else if (totalForwardToUsersCount == 1 && forwardToSuggestedUsersCount == 1) {
                        JSONArray forwardSuggestedList = new JSONArray(data.getStringExtra("forwardSuggestedList"));
                        if (forwardSuggestedList.length() > 0) {
                            for (int i = 0; i < forwardSuggestedList.length(); i++) {
                                JSONObject object = forwardSuggestedList.getJSONObject(i);
                                JSONArray memberList = new JSONArray(object.optString("Members"));
                                JSONArray conversationIDs = new JSONArray(data.getStringExtra("conversationIDs"));
                                // This local variable hides the field of the same name. Only the
                                // intent below uses it.
                                String conversation_id = "";

                                if (conversationIDs.length() > 0) {
                                    // Every entry overwrites conversation_id, so the decrypted _id
                                    // of the last entry is the one passed on. If the array is
                                    // empty, "" is passed on.
                                    for (int j = 0; j < conversationIDs.length(); j++) {
                                        JSONObject idObject = conversationIDs.getJSONObject(j);
                                        ExMessageUtils.decryptString(idObject.optString("Fellow_UserID"));
                                        conversation_id = ExMessageUtils.decryptString(idObject.optString("_id"));
                                    }
                                }

                                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardSuggestedList " + object);
                                Intent intent = new Intent(ExMessagingTestActivity.this, ExMessagingTestActivity.class);
                                intent.putExtra("request_from", "ExMessageSuggestedActivity");
                                intent.putExtra("add_conversation_obj", "" + object);
                                intent.putExtra("conversation_id", conversation_id);
                                intent.putExtra("self_join_status", "1");
                                // Member index 1 is taken as the other user. A members array with
                                // fewer than two entries throws here, the empty catch below
                                // swallows it, and nothing opens.
                                intent.putExtra("conversation_names", memberList.getJSONObject(1).optString("User_FirstName"));
                                intent.putExtra("is_conversation_group", false);
                                intent.putExtra("conversation_user_profile_ic", memberList.getJSONObject(1).optString("User_Thumb_ProfilePic"));
                                // The conversation token key here is the signed-in user's own
                                // token from the session, not a value taken from the suggestion.
                                intent.putExtra("conversation_token_key", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));
                                intent.putExtra("conversation_members", "" + memberList);
                                intent.putExtra("conversation_user_city_country", "" + memberList.getJSONObject(1).optString("City_Country"));
                                intent.putExtra("conversation_user_friend_token_key", "" + object.optString("Fellow_User_TokenKey"));
                                intent.putExtra("conv_mem_User_ID", "" + ExMessageUtils.decryptString(memberList.getJSONObject(1).optString("User_ID")));
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_MESSAGE_FORWARD_TEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Forwarding runs on the app executor because it sleeps between recipients and
                // emits on the socket once per recipient. Activity calls made from here run off
                // the main thread.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (forwardMediaMsgMap.size() > 0) {
                                // Text and media forwards are merged so that a single loop sends
                                // both kinds.
                                forwardMsgMap.putAll(forwardMediaMsgMap);
                            }

                            int forwardToUsersCount = data.getIntExtra("forwardListCount", 0);
                            int forwardToSuggestedUsersCount = data.getIntExtra("forwardSuggestedListCount", 0);
                            int totalForwardToUsersCount = forwardToUsersCount + forwardToSuggestedUsersCount;
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardListCount " + forwardToUsersCount);
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardSuggestedListCount " + forwardToSuggestedUsersCount);
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "totalForwardToUsersCount " + totalForwardToUsersCount);

                            // Iterating over Map
                            for (Map.Entry<String, MessageModel> entry : forwardMsgMap.entrySet()) {
                                MessageModel forwardJSON = entry.getValue();
                                // The server-assigned id, timestamp and delivery state are removed
                                // so that each copy is sent as a new message. Is_Reply is forced
                                // to false, so a forwarded reply arrives without its reply link.
                                forwardJSON.get_msgDataObj().remove("_id");
                                forwardJSON.get_msgDataObj().remove("Message_DateTime");
                                forwardJSON.get_msgDataObj().remove("Deliver_Seen_Status");
                                forwardJSON.get_msgDataObj().put("Is_Reply", false);
                                try {
                                    // The forwardList extra is parsed again for every map entry. A
                                    // missing or malformed extra throws JSONException, which is
                                    // caught just below, and only the existing-conversation part
                                    // is skipped for that entry.
                                    JSONArray forwardList = new JSONArray(data.getStringExtra("forwardList"));
                                    if (forwardList.length() > 0) {
                                        for (int i = 0; i < forwardList.length(); i++) {
                                            JSONObject object = forwardList.getJSONObject(i);

                                            String userName = object.optString("userName");
                                            String conversationID = object.optString("conversationID");
                                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onActivityResult " + userName + " / " + conversationID);
                                            // This pauses 10 ms on the executor thread before each
                                            // temp id is made. Ids for back-to-back recipients are
                                            // therefore created at least 10 ms apart.
                                            Thread.sleep(10);
                                            String mTempMsgId = ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this);

                                            // The same msgDataObj is reused for every recipient.
                                            // Temp_Msg_ID, Conversation_ID and the sender fields
                                            // are overwritten each time before the emit.
                                            forwardJSON.get_msgDataObj().put("Temp_Msg_ID", mTempMsgId);
                                            forwardJSON.get_msgDataObj().put("Conversation_ID", conversationID);
                                            forwardJSON.get_msgDataObj().put("Is_Forwarded", true);
                                            // Seen and Kudos are reset to empty arrays so that the
                                            // copy starts with none of the original's reactions.
                                            forwardJSON.get_msgDataObj().put("Seen", new JSONArray());
                                            forwardJSON.get_msgDataObj().put("Kudos", new JSONArray());
                                            forwardJSON.get_msgDataObj().put("From", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                            // Each copy is sent as the current user, using the
                                            // session user id and token rather than the original
                                            // sender's.
                                            forwardJSON.get_msgDataObj().put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));

                                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onActivityResult forwardJSON " + forwardJSON.get_msgDataObj());
                                            mSocket.emit(ExMessageUtils.SOCKET_EMIT_SEND_MESSAGE, forwardJSON.get_msgDataObj());
                                        }

                                        // When exactly one recipient was picked in total, the
                                        // screen moves to that conversation after the emits. This
                                        // check sits inside the loop over map entries.
                                        if (totalForwardToUsersCount == 1) {
                                            // Failures while opening the single conversation are ignored
                                            try {
                                                JSONObject object = forwardList.getJSONObject(0);
                                                MessageModel messageModel = new MessageModel();
                                                messageModel.setConversation_id(object.optString("conversationID"));
                                                messageModel.setIs_conversation_group(object.optBoolean("is_conversation_group"));
                                                messageModel.setConversation_member_join_status("" + object.optString("self_join_status"));
                                                messageModel.set_user_name("" + object.optString("conversation_names"));
                                                messageModel.set_user_pic_path("" + object.optString("conversation_user_profile_ic"));
                                                messageModel.setConversation_token_key("" + object.optString("conversation_token_key"));
                                                messageModel.setConversation_member_join_status("" + object.optString("self_join_status"));

                                                Intent intent = new Intent(ExMessagingTestActivity.this, ExMessagingTestActivity.class);
                                                intent.putExtra("request_from", "ExMessagingTestActivity");
                                                intent.putExtra("conversation_id", messageModel.getConversation_id());
                                                intent.putExtra("self_join_status", messageModel.getConversation_member_join_status());
                                                intent.putExtra("conversation_names", messageModel.get_user_name());
                                                intent.putExtra("conversation_group_name", messageModel.getConversation_name());
                                                intent.putExtra("is_conversation_group", messageModel.isIs_conversation_group());
                                                intent.putExtra("conversation_user_profile_ic", messageModel.get_user_pic_path());
                                                intent.putExtra("conversation_profile_pic", messageModel.getConversation_profile_pic());
                                                intent.putExtra("conversation_token_key", messageModel.getConversation_token_key());
                                                intent.putExtra("conversation_members", "" + messageModel.getConversation_members_array());
                                                startActivity(intent);
                                                finish();
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardJSON " + e.toString());
                                }

                                try {
                                    // Suggested users have no conversation yet. Their copies go to
                                    // the add-conversation API instead of the socket, and
                                    // responses come back through responseListener under the
                                    // addConversations tag.
                                    JSONArray forwardSuggestedList = new JSONArray(data.getStringExtra("forwardSuggestedList"));
                                    if (forwardSuggestedList.length() > 0) {
                                        for (int i = 0; i < forwardSuggestedList.length(); i++) {
                                            JSONObject object = forwardSuggestedList.getJSONObject(i);

                                            String mTempMsgId = ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this);
                                            forwardJSON.get_msgDataObj().put("Temp_Msg_ID", mTempMsgId);
                                            // Conversation_ID is sent empty because the
                                            // conversation does not exist until the
                                            // add-conversation call creates it.
                                            forwardJSON.get_msgDataObj().put("Conversation_ID", "");
                                            forwardJSON.get_msgDataObj().put("Is_Forwarded", true);
                                            forwardJSON.get_msgDataObj().put("Seen", new JSONArray());
                                            forwardJSON.get_msgDataObj().put("Kudos", new JSONArray());
                                            forwardJSON.get_msgDataObj().put("From", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                            forwardJSON.get_msgDataObj().put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));

                                            JSONObject langJsonObj = new JSONObject();
                                            // The request body pairs the message with the
                                            // suggestion object, so the message and the new
                                            // conversation travel in one call.
                                            langJsonObj.put("messageData", forwardJSON.get_msgDataObj());
                                            langJsonObj.put("conversationData", object);
                                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onActivityResult forwardSuggestedJSON " + langJsonObj);

                                            JsonObject gsonObject = new JsonObject();
                                            // The API service takes a Gson JsonObject, so the
                                            // org.json object is converted through its string
                                            // form. The object assigned on the line above is
                                            // discarded.
                                            gsonObject = (JsonObject) JsonParser.parseString(langJsonObj.toString());
                                            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService()
                                                            .getApiPOSTResult(0, ExMessageUtils.Message_Mod, ExApiUrls.Api_addConversationSocket, gsonObject),
                                                    ExApiUrls.Api_addConversations_TAG, responseListener);
                                        }
                                    }
                                } catch (JSONException e) {
                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardSuggestedJSON " + e.toString());
                                }
                            }

                        } catch (Exception e) {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "final forwardSuggestedJSON " + e.toString());
                        }
                    }
                });
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_POST_SHARE) {
            if (resultCode == Activity.RESULT_OK) {
                link_preview_constraint_layout.setVisibility(View.GONE);
                richLinkView.setVisibility(View.GONE);
                linkProgress.setVisibility(View.GONE);
                clearMsgLabels(true);
                try {
                    JSONObject msgObject = new JSONObject();
                    // Post shares follow the same rule as images: the pin applies to one message
                    // only and then request_from is cleared.
                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                        msgObject = ExMessageUtils.makePinnedPostShareMessageJSON(mSocket, ExMessagingTestActivity.this, reply_content_frame, data,
                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                conversation_id,
                                ExMessageUtils.Message_Type_Post_Share, false, "",
                                conversation_names, getIntent().getStringExtra("User_ID"),
                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                getIntent().getStringExtra("pinMesssageID"));

                        request_from = "";
                    } else {
                        msgObject = ExMessageUtils.makePostShareMessageJSON(mSocket, ExMessagingTestActivity.this, reply_content_frame, data,
                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this), conversation_id,
                                ExMessageUtils.Message_Type_Post_Share, false, "");
                    }

                    parseMessageSentResult("" + msgObject, true);
                    // A post share carries no local file. It is sent directly through sendMessage1
                    // and never goes to the upload service.
                    sendMessage1(msgObject);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_EXPLURGE_IMAGES) {
            if (resultCode == Activity.RESULT_OK) {
                link_preview_constraint_layout.setVisibility(View.GONE);
                richLinkView.setVisibility(View.GONE);
                linkProgress.setVisibility(View.GONE);

                clearMsgLabels(true);

                // The "result" extra is loaded by Glide as a path or URI string. Unlike camera
                // capture, no override is set, so the bitmap is decoded at Glide's default size.
                String stringExtra = data.getStringExtra("result");

                try {
                    Glide.with(ExMessagingTestActivity.this)
                            .asBitmap()
                            .load(stringExtra)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    String mFileName = MakeFileUtils.getDestinationImageFile(ExMessagingTestActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_IMAGES);

                                    try (FileOutputStream out = new FileOutputStream(mFileName)) {
                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    JSONObject msgObj = new JSONObject();
                                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                                        msgObj = ExMessageUtils.makePinnedImageMessageJSON(add_conversation_obj, false, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mFileName), mFileName, "",
                                                conversation_names, getIntent().getStringExtra("User_ID"),
                                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                                getIntent().getStringExtra("pinMesssageID"));

                                        request_from = "";
                                    } else {
                                        msgObj = ExMessageUtils.makeImageMessageJSON(add_conversation_obj, false, mSocket,
                                                ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mFileName), mFileName, "");
                                    }

                                    // Unlike the camera branch, no User_FirstName is added to this
                                    // message.
                                    parseMessageSentResult("" + msgObj, true);

                                    Intent intent = new Intent(ExMessagingTestActivity.this, MsgMediaUploadService.class);
                                    intent.putExtra("conversation_id", conversation_id);
                                    intent.putExtra("conversation_token_key", conversation_token_key);
                                    // The service receives uploadList rather than a list built
                                    // from mFileName, so the saved file is not added to what is
                                    // uploaded here.
                                    intent.putExtra("mediaList", uploadList);
                                    startService(intent);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                } catch (Exception e) {
                }
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_PHONE_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                link_preview_constraint_layout.setVisibility(View.GONE);
                richLinkView.setVisibility(View.GONE);
                linkProgress.setVisibility(View.GONE);
                clearMsgLabels(true);
                // The shared list is cleared before the new selection is added, so items from an
                // earlier pick are not uploaded again.
                uploadList.clear();
                uploadList.addAll((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "" + uploadList.size());

                // Messages are built on the executor. Each item becomes its own message, and the
                // upload service is started only once, after the loop, with the whole list.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < uploadList.size(); i++) {
                            try {
                                JSONObject messageObject = new JSONObject();
                                messageObject.put("From", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                String mediaPath = uploadList.get(i).get_mPath();
                                // The item's capture type decides between video and image. Any
                                // type other than video is sent as an image.
                                if (uploadList.get(i).get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                                    // The Type written into messageObject is not used afterwards.
                                    // The message that is shown is msgObj.
                                    messageObject.put("Type", ExMessageUtils.Message_Type_Video);
                                    JSONObject msgObj = new JSONObject();
                                    // Only the first item of a multi-item pick can become a pinned
                                    // reply, because request_from is cleared once that message is
                                    // built.
                                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                                        msgObj = ExMessageUtils.makePinnedVideoMessageJSON(add_conversation_obj, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_token_key, conversation_id,
                                                ExMessageUtils.Message_Type_Video, false, "",
                                                mediaPath, mediaPath,
                                                conversation_names, getIntent().getStringExtra("User_ID"),
                                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                                getIntent().getStringExtra("pinMesssageID"));
                                        request_from = "";
                                    } else {
                                        msgObj = ExMessageUtils.makeVideoMessageJSON(add_conversation_obj, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_token_key, conversation_id,
                                                ExMessageUtils.Message_Type_Video, false, "",
                                                mediaPath, mediaPath);
                                    }
                                    msgObj.put("User_FirstName", ExSession.getInstance(context).getString(ExApiKeys.User_FirstName));

                                    parseMessageSentResult("" + msgObj, true);
                                } else {
                                    JSONObject msgObj = new JSONObject();
                                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                                        msgObj = ExMessageUtils.makePinnedImageMessageJSON(add_conversation_obj, false, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image,
                                                "", false, "",
                                                ExMessageUtils.makeMediaInfo(mediaPath), mediaPath, "",
                                                conversation_names, getIntent().getStringExtra("User_ID"),
                                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                                getIntent().getStringExtra("pinMesssageID"));
                                        request_from = "";
                                    } else {
                                        msgObj = ExMessageUtils.makeImageMessageJSON(add_conversation_obj, false, mSocket,
                                                ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mediaPath), mediaPath, "");
                                    }
                                    msgObj.put("User_FirstName", ExSession.getInstance(context).getString(ExApiKeys.User_FirstName));

                                    parseMessageSentResult("" + msgObj, true);
                                }
                            } catch (Exception e) {
                            }
                        }

                        Intent intent = new Intent(ExMessagingTestActivity.this, MsgMediaUploadService.class);
                        intent.putExtra("conversation_id", conversation_id);
                        intent.putExtra("conversation_token_key", conversation_token_key);
                        // The service is given the live uploadList field, so a later gallery
                        // result that clears and refills it changes the same list object.
                        intent.putExtra("mediaList", uploadList);
                        startService(intent);
                    }
                });
            }
        }
    }

}
