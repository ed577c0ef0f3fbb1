package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;

import com.lordador.Utils.ActivityUtills;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.pinmessagemod.PinModLibrary;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The app's side of PinModLibrary: the chat message that replies to a pinned message, the chat
 * list refresh once it is sent, and the profile of the pin's sender.
 */
public class AppPinModListener implements PinModLibrary.PinModInterface {

    private final ApplicationClass app;

    public AppPinModListener(ApplicationClass app) {
        this.app = app;
    }

    /**
     * A text message from userId to fellowUserId that quotes the pinned message pinMessageId
     * (sent by pinOwnerName, shown by pinMediaPath).
     */
    @Override
    public JSONObject makePinModeTextMessageForChat(String userId, String fellowUserId, String message, String pinOwnerName,
                                                    String pinMediaPath, String pinMessageStatus, String pinMessageId) {
        try {
            JSONObject replyData = new JSONObject();
            replyData.put("_id", pinMessageId);
            replyData.put(ExApiKeys.User_FirstName, pinOwnerName);
            replyData.put("From", fellowUserId);
            replyData.put("Type", "" + ExMessageUtils.Message_Type_Pin_Message);
            replyData.put("Media_Path", pinMediaPath);
            replyData.put("Placeholder_Path", pinMediaPath);
            replyData.put("Pin_Message_Status", pinMessageStatus);
            JSONObject chatMessage = new JSONObject();
            chatMessage.put("From", userId);
            chatMessage.put(ExApiKeys.User_TokenKey, ExSession.getInstance(app).getString(ExApiKeys.User_TokenKey));
            chatMessage.put(ExApiKeys.User_FirstName, ExSession.getInstance(app).getString(ExApiKeys.User_FirstName));
            chatMessage.put("Conversation_ID", "");
            chatMessage.put("Temp_Msg_ID", ExMessageUtils.makeTempMsgId(app));
            chatMessage.put("Type", ExMessageUtils.Message_Type_Text);
            chatMessage.put("Text", message);
            chatMessage.put("Message_DateTime", ExMessageUtils.getDateTimeInFormat());
            chatMessage.put("Msg_Creater_ID", userId);
            chatMessage.put("Is_Forwarded", false);
            chatMessage.put("Is_Reply", true);
            chatMessage.put("Reply_Data", replyData);
            chatMessage.put("Pin_Message_ID", pinMessageId);
            chatMessage.put("Pin_Message_Status", pinMessageStatus);
            return chatMessage;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Makes the conversation list reload, so the conversation the reply went to shows it.
     */
    @Override
    public void conversationRefreshOnPinMessageSent(JSONObject jsonObject) {
        ExMsgBusEvent event = new ExMsgBusEvent();
        event.set_msgObj("" + jsonObject);
        event.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REFRESH_FOR_PIN_MESSAGE_SENT);
        EventBus.getDefault().post(event);
    }

    /**
     * Opens the profile of the pin's sender named by the full-screen pin's extras.
     */
    @Override
    public void openProfileScreenFromPinMessage(Activity activity, Intent intent) {
        FrndListModel model = new FrndListModel();
        model.setTokenId(intent.getStringExtra("Fellow_User_TokenKey"));
        model.setUserId(intent.getStringExtra("fellowUserID"));
        model.setName(intent.getStringExtra("userFirstName"));
        model.setImage(intent.getStringExtra("userPictMediaPath"));
        ActivityUtills.intentNewProfileScreen(activity, model);
    }
}
