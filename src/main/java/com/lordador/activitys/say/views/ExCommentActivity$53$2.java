package com.lordador.activitys.say.views;

import android.os.AsyncTask;

import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.linkedin.android.spyglass.tokenization.QueryToken;

/**
 * Handles a bare "@" by showing cached users. No network search is made.
 */
class ExCommentActivity$53$2 implements Runnable {
    final QueryToken val$queryToken;
    final ExCommentActivity$53 this$1;

    public ExCommentActivity$53$2(ExCommentActivity$53 this$1, QueryToken queryToken) {
        this.this$1 = this$1;
        this.val$queryToken = queryToken;
    }

    @Override
    public void run() {
        // Sends a broadcast asking for a refresh of the alongWithUser data. Meanwhile, the current
        // cache is shown right away.
        ExBroadcastUtil.getInstance().sendAlongWithAPiUpdateRefreshBroadcast(this.this$1.this$0);
        AsyncTask.execute(new ExCommentActivity$53$2$1(this));
    }
}
