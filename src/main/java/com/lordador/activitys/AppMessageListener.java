package com.lordador.activitys;

import android.app.Activity;

import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;

/**
 * The app's side of MessageLibrary: the one chat socket of the app (its address is the system
 * property "lorrenia.socket", else the API's BaseUrl), the user's presence on it, device and
 * version data, and the profile screen the chat opens.
 */
public class AppMessageListener implements MessageLibrary.MessageInterface {

    /**
     * Presence event: the server tells the user's conversations when they come or go.
     */
    static final String SOCKET_EMIT_USER_ACTIVE_INACTIVE = "userActiveInactive";

    private final ApplicationClass app;
    private Socket socket;

    public AppMessageListener(ApplicationClass app) {
        this.app = app;
    }

    @Override
    public void openMsgProfileScreen(Activity activity, MessageModel messageModel) {
        FrndListModel model = new FrndListModel();
        model.setTokenId(messageModel.get_user_friends_token_key());
        model.setUserId(messageModel.get_user_id());
        model.setName(messageModel.get_user_name());
        model.setImage(messageModel.get_user_pic_path());
        model.setFellowStatus(messageModel.getConvUserFellowStatus());
        ActivityUtills.intentNewProfileScreen(activity, model);
    }

    /**
     * Connects the chat socket (true) or closes it (false).
     */
    @Override
    public void updateSocketConnection(boolean is_socket_connection) {
        Socket appSocket = getAppSocket();
        if (is_socket_connection) {
            if (!appSocket.connected()) {
                appSocket.connect();
            }
        } else {
            appSocket.disconnect();
        }
    }

    /**
     * Tells the chat server that the user is online (true) or has left (false).
     */
    @Override
    public void sendActiveInactiveSocket(boolean is_call_active) {
        try {
            JSONObject presence = new JSONObject();
            presence.put(ExApiKeys.User_ID, ExSession.getInstance(app).getString(ExApiKeys.User_ID));
            presence.put("Online_Status", is_call_active);
            getAppSocket().emit(SOCKET_EMIT_USER_ACTIVE_INACTIVE, presence);
        } catch (Exception e) {
            ExLog.ShowELog(AppMessageListener.class.getSimpleName(), "sendActiveInactiveSocket " + e);
        }
    }

    @Override
    public String getAppDeviceId() {
        return CommonMethods.getDeviceID();
    }

    @Override
    public String getVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The app's chat socket, made on first use for the signed-in user (user id and chat token in
     * its query); it is not connected until updateSocketConnection(true).
     */
    @Override
    public synchronized Socket getAppSocket() {
        if (socket == null) {
            try {
                IO.Options options = new IO.Options();
                options.query = ExApiKeys.User_ID + "=" + ExSession.getInstance(app).getString(ExApiKeys.User_ID)
                        + "&token=" + ExSession.getInstance(app).getString(ExSessionKeys.chat_auth_token);
                options.reconnection = true;
                socket = IO.socket(System.getProperty("lorrenia.socket", ExApiUrls.BaseUrl), options);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return socket;
    }
}
