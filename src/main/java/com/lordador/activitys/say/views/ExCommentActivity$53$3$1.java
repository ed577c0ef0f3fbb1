package com.lordador.activitys.say.views;

import com.lorrenia.networking.listeners.ResponseListener;

import org.json.JSONException;

/**
 * Response handler for the "@" user search. The result goes to the same parser that the
 * cached-user path uses.
 */
class ExCommentActivity$53$3$1 implements ResponseListener {
    final ExCommentActivity$53$3 this$2;

    public ExCommentActivity$53$3$1(ExCommentActivity$53$3 runnable) {
        this.this$2 = runnable;
    }

    @Override
    public void getResponse(String response, String contentType) throws JSONException {
        this.this$2.this$1.this$0.parsingTagUserResponseV1(this.this$2.val$queryToken, response, true);
    }

    @Override
    public void getResponseError(String errorResponse, String from) {
    }
}
