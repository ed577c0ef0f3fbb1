package com.lordador.activitys.say.views;

import com.lorrenia.dbmod.tables.MasterData;

/**
 * Runs on the UI thread. It fills the mention list from cached user data.
 */
class ExCommentActivity$53$2$1$1 implements Runnable
{
    final ExCommentActivity$53$2$1 this$3;
    final MasterData val$masterData;

    public ExCommentActivity$53$2$1$1(ExCommentActivity$53$2$1 this$3, MasterData masterData) {
        this.this$3 = this$3;
        this.val$masterData = masterData;
    }

    @Override
    public void run() {
        // Nothing is parsed when no cache row exists or the cached payload is empty. The list is
        // then left as it is.
        if (val$masterData != null && val$masterData.getData() != null && val$masterData.getData().length() > 0) {
            this.this$3.this$2.this$1.this$0.parsingTagUserResponseV1(this.this$3.this$2.val$queryToken, val$masterData.getData(), true);
        }

    }
}
