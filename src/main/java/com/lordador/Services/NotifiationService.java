package com.lordador.Services;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MySingltonClass;
import com.lorrenia.models_module.notification.NotificationApiModel;
import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.resources.utils.ExIntentKeys;

/**
 * Stores one page of the notification list (the response in INTENT_DATA1) in the local database,
 * updating notifications already stored, then tells the list to reload from the database with a
 * "custom-event-notification" broadcast: pageNo "1" for a fresh first page (INTENT_DATA2), "error"
 * when the page could not be stored.
 */
public class NotifiationService extends IntentService {

    public NotifiationService() {
        super("NotifiationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String response = intent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        boolean isFirstPage = intent.getBooleanExtra(ExIntentKeys.INTENT_DATA2, false);
        String categoryType = intent.getStringExtra(ExIntentKeys.INTENT_DATA3);
        String pageNo;
        try {
            NotificationApiModel model = JsonUtil.convertJsonToModel(response, NotificationApiModel.class);
            DatabaseHandler db = MySingltonClass.getDatabaseInstance();
            for (NotificationResponse item : model.getNotificationResponsesList()) {
                if (db.checkNotification(item.get_id(), categoryType) == 1) {
                    db.updateNotification(item.get_id(), item);
                } else {
                    db.setNotificationData(item);
                }
            }
            pageNo = isFirstPage ? "1" : "0";
        } catch (Exception e) {
            MyLog.ShowELog("NotifiationService", "onHandleIntent " + e);
            pageNo = "error";
        }
        Intent done = new Intent("custom-event-notification");
        done.putExtra("pageNo", pageNo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(done);
    }
}
