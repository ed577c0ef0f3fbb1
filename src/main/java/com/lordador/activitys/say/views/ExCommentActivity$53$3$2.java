package com.lordador.activitys.say.views;

import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExToast;

/**
 * Runs on the UI thread when there is no network. It shows the no-connection toast and closes the
 * progress dialog.
 */
class ExCommentActivity$53$3$2 implements Runnable {
    final ExCommentActivity$53$3 this$2;

    public ExCommentActivity$53$3$2(ExCommentActivity$53$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        ExCommentActivity exCommentActivity = this.this$2.this$1.this$0;
        ExToast.Smsg(exCommentActivity.context, exCommentActivity.getResources().getString(R.string.alert_no_connection));
        this.this$2.this$1.this$0.myDialog.CancelProgressDialog();
    }
}
