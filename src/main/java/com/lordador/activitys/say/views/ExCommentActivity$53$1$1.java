package com.lordador.activitys.say.views;

import com.lorrenia.networking.listeners.ResponseListener;

import org.json.JSONException;

/**
 * Response handler for the debounced hashtag search. The payload is passed to the activity with
 * the query token the search was made for.
 */
class ExCommentActivity$53$1$1 implements ResponseListener {
    final ExCommentActivity$53$1 this$2;

    public ExCommentActivity$53$1$1(ExCommentActivity$53$1 task) {
        this.this$2 = task;
    }

    @Override
    public void getResponse(String response, String contentType) throws JSONException {
        this.this$2.this$1.this$0.parsingTagHashResponse(this.this$2.val$queryToken, response, true);
    }

    @Override
    public void getResponseError(String errorResponse, String from) {
    }
}
