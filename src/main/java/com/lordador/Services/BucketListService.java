/*
 * Replaces the locally stored bucket list with one received as JSON in the intent's "response"
 * extra. The JSON is mapped to a response model. When its status is true, every stored entry is
 * deleted and each received entry is added in order. Failures are printed and logged, never
 * rethrown.
 */
package com.lordador.Services;

import android.app.IntentService;
import android.content.Intent;

import com.lorrenia.models_module.master.BucketResponse;
import com.lorrenia.models_module.master.BucketResponseBaseModel;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.JsonUtil;

public class BucketListService extends IntentService {

    public BucketListService() {
        super("BucketListService");
    }



    @Override
    public void onHandleIntent(Intent intent) {

        if (intent != null) {
            DatabaseHandler db = new DatabaseHandler(this);

            final String responseJson = intent.getStringExtra("response");

            // Parsing runs on the service's worker thread, so intents are handled one at a time and
            // the service does not stop before the work finishes.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    parseBucketData(responseJson, db);
                }
            });

            t.run();
        }
    }

    private void parseBucketData(String responseJson, DatabaseHandler db) {

        try {

            BucketResponseBaseModel responsemodel = (BucketResponseBaseModel) JsonUtil.convertJsonToModel(responseJson,BucketResponseBaseModel.class);

            // A false status leaves the stored list untouched.
            if (responsemodel.getStatus()) {
                MyLog.ShowDebuggerLog("parseBucketData", "param1 " + responseJson);
                // Deletion comes before the inserts, so if an add fails the list holds only the
                // entries added before the failure.
                BucketListDAO.getInstance(this).deletePlaceFromBucketList(this);
                try {
                    for (BucketResponse data : responsemodel.getData()) {
                        BucketListDAO.addBucketList(this, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Missing or unparseable JSON ends up here, and the stored list stays unchanged.
            MyLog.ShowDebuggerLog("Error parseBucketData", "Error " + e.getMessage());
        }
    }
}
