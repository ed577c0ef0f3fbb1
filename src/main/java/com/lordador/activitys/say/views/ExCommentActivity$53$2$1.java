package com.lordador.activitys.say.views;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.activitys.BaseActivity;

/**
 * Background job that reads the cached alongWithUser master data.
 */
class ExCommentActivity$53$2$1 implements Runnable
{
    final ExCommentActivity$53$2 this$2;

    public ExCommentActivity$53$2$1(final ExCommentActivity$53$2 runnable) {
        this.this$2 = runnable;
    }

    @Override
    public void run() {
        try {
            // This is a Room/DAO read, so it runs on the AsyncTask executor and not on the main
            // thread.
            final MasterData masterData = ExDbClient.getInstance(((BaseActivity)this.this$2.this$1.this$0).context).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.alongWithUser.toString());
            this.this$2.this$1.this$0.runOnUiThread(new ExCommentActivity$53$2$1$1(this, masterData));
        }
        catch (Exception ex) {}
    }
}
