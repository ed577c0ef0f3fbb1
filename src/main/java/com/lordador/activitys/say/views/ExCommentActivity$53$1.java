package com.lordador.activitys.say.views;

import com.lorrenia.resources.utils.ExCommonVar;
import com.lordador.network.Volley.UserRequestApi;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.TimerTask;

/**
 * Timer task that runs after the 800 ms hashtag debounce. It runs on the Timer's background
 * thread, not the UI thread.
 */
class ExCommentActivity$53$1 extends TimerTask {
    final QueryToken val$queryToken;
    final String val$searchData;
    final ExCommentActivity$53 this$1;

    public ExCommentActivity$53$1(ExCommentActivity$53 this$1, String str, QueryToken queryToken) {
       this.this$1 = this$1;
       this.val$searchData = str;
       this.val$queryToken = queryToken;
    }

    @Override
    public void run() {
         // The result type is set to hash before the request is sent, so the response is handled
         // as hashtag data.
         this.this$1.this$0.tadResultType = ExCommonVar.KeywordTag_Hash;
         // Requests page "1" of popular tags for the keyword, with the '#' characters already
         // removed.
         UserRequestApi.getInstance().requestMostPopularTagsSearch(this.val$searchData, "1", UserRequestApi.API_REQUEST_HASH, new ExCommentActivity$53$1$1(this));
    }
}
