/*
 * Keeps one host-supplied PinModInterface implementation in a static field. Through it, the
 * pin-message module builds chat messages, refreshes conversations and opens profiles. Each
 * registerPinMsgMod call replaces the previous one.
 */
package com.lorrenia.pinmessagemod;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public abstract class PinModLibrary {
    public static PinModInterface pinModInterface;

    public static void registerPinMsgMod(PinModInterface pinModInterface){
        PinModLibrary.pinModInterface = pinModInterface;
    }

    public interface PinModInterface{
        JSONObject makePinModeTextMessageForChat(String chatRoomId, String msgText, String msgFrom, String msgTo, String messageId, String messageTime, String messageType);
        void conversationRefreshOnPinMessageSent(JSONObject jsonObject);
        void openProfileScreenFromPinMessage(Activity activity,Intent intent);
    }
}
