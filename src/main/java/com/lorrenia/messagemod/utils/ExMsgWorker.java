/*
 * Resends chat messages still stored under temporary IDs, run as a WorkManager job. doWork takes
 * the shared socket from MessageLibrary and starts MsgSocketServiceProvider. Only if that socket
 * is already connected does it pass the socket to retryMessages, whose result decides success or
 * failure. retryMessages loads pending text, post-share and link-preview rows from the local
 * database. For each row it marks the row, logs an analytics event for its type and emits it on
 * the socket, with a short pause between sends.
 */
package com.lorrenia.messagemod.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.MsgSocketServiceProvider;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExMsgWorker extends Worker {

    public ExMsgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Boolean result = false;
        ExLog.ShowELog(ExMsgWorker.class.getSimpleName(), "doWork() ");

        // Any exception here, including a null socket, is logged and ends as failure, so
        // WorkManager does not retry this run.
        try {
            Socket socket = MessageLibrary.myMessageLib.getAppSocket();
            Intent intent = new Intent(getApplicationContext(),
                    MsgSocketServiceProvider.class);
            // The service is started before the connection check, so even a disconnected run
            // requests it, and this run does not wait for it.
            getApplicationContext().startService(intent);

            if (socket.connected()) {
                result = retryMessages(getApplicationContext(), socket);
            }

        } catch (Exception e) {
            ExLog.ShowELog(ExMsgWorker.class.getSimpleName(), "doWork() " + e.toString());
        }

        if (result) {
            return Result.success();
        } else {
            return Result.failure();
        }
    }


    /**
     * Returns true whenever it returns, because its errors are logged and swallowed, so the result
     * does not say how many messages went out. It queries the database and sleeps, so it belongs
     * on a background thread.
     */
    public static boolean retryMessages(Context context, Socket socket) {
        try {
            List<String> qry_message = new ArrayList<>();
            qry_message.add(ExMessageUtils.Message_Type_Text + "");
            qry_message.add(ExMessageUtils.Message_Type_Post_Share + "");
            qry_message.add(ExMessageUtils.Message_Type_Link_Preview + "");

            List<ExpMsgDataList> exp_msgList = new ArrayList<>();
            // The third argument is 0, while every row emitted below has its retry status set to 1
            // through updateMsgRetryStatusById.
            exp_msgList = ExDbClient.getInstance(context).getAppDatabase().expMsgDataListDao().getAllTempMessagesForRetry(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT, qry_message, 0);

            ExLog.ShowELog(ExMsgWorker.class.getSimpleName(), "retryMessages() " + exp_msgList.size());

            if (exp_msgList.size() > 0) {
                for (int i = 0; i < exp_msgList.size(); i++) {
                    ExLog.ShowELog(ExMsgWorker.class.getSimpleName(), "retryMessages() " + exp_msgList.get(i).getData());
                    // Invalid JSON in a row throws to the outer catch, so the rows after it wait
                    // for a later run.
                    JSONObject obj = new JSONObject(exp_msgList.get(i).getData());
                    // Checked for each row: if the socket or the network drops midway, the
                    // remaining rows are neither marked nor sent.
                    if (socket.connected() && ExCheckInternet.isNetwork(context)) {

                        // mark the message as retried
                        ExDbClient.getInstance(context).getAppDatabase().expMsgDataListDao().updateMsgRetryStatusById(obj.optString("Temp_Msg_ID"), 1);

                        String msg_type = obj.optString("Type");
                        // optString yields an empty string for a missing Type, so no event is
                        // logged but the message is still emitted.
                        if (msg_type.equals(("" + ExMessageUtils.Message_Type_Text))) {
                            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Text);
                        } else if (msg_type.equals(("" + ExMessageUtils.Message_Type_Post_Share))) {
                            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Posts);
                        } else if (msg_type.equals(("" + ExMessageUtils.Message_Type_Link_Preview))) {
                            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Link);
                        }

                        // The emit is not awaited, and the ack callback only logs; with the 100 ms
                        // pause after each send, 20 rows take at least 2 seconds.
                        socket.emit(ExMessageUtils.SOCKET_EMIT_SEND_MESSAGE, obj, new Ack() {
                            @Override
                            public void call(Object... args) {
                                ExLog.ShowELog(ExMsgWorker.class.getSimpleName(), "emit Ack call" + args[0]);
                            }
                        });
                        // Thead Sleep for 100 ms
                        Thread.sleep(100);
                    }
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMsgWorker.class.getSimpleName(), "retryMessages() " + e.toString());
        }

        return true;
    }
}
