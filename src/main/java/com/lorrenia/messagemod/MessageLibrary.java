/*
 * Holds the one MessageInterface implementation registered by the host app in a public static
 * field; the field stays null until registerMessageMod runs, and each later call replaces the
 * earlier implementation.
 */
package com.lorrenia.messagemod;

import android.app.Activity;

import com.lorrenia.messagemod.models.MessageModel;

import io.socket.client.Socket;

public abstract class MessageLibrary {

    public static MessageInterface myMessageLib;

    public static void registerMessageMod(MessageInterface myMessageSelTraLi){
        myMessageLib = myMessageSelTraLi;
    }

    public interface MessageInterface {
        void openMsgProfileScreen(Activity activity, MessageModel messageModel);
        void updateSocketConnection(boolean is_socket_connection);
        void sendActiveInactiveSocket(boolean is_call_active);
        String getAppDeviceId();
        String getVersionName();
        Socket getAppSocket();
    }
}
