package com.lordador.activitys.say.views;

import com.lorrenia.models_module.RequestModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lordador.Camera.CameraActivity;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.BaseActivity;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.ArrayList;

class ExCommentActivity$53$3 implements Runnable {
    final QueryToken val$queryToken;
    final ExCommentActivity$53 this$1;

    public ExCommentActivity$53$3(ExCommentActivity$53 this$1, QueryToken queryToken) {
        this.this$1 = this$1;
        this.val$queryToken = queryToken;
    }

    @Override
    public void run() {
        String strKeywordTag = this.val$queryToken.getTokenString();
        // Every '@' is removed from the query, so "@ann" is sent as "ann".
        strKeywordTag = strKeywordTag.replace("@", "");
        // With no network, no request is sent. The user sees a toast instead.
        if (CheckInternet.isNetwork(((BaseActivity)this.this$1.this$0).context)) {
            ArrayList<RequestModel> reqData = new ArrayList<>();
            reqData.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            reqData.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            reqData.add(new RequestModel(ExApiKeys.Search_Keywords, strKeywordTag));
            // Only the first page is requested, and no later pages are fetched.
            reqData.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(1)));
            reqData.add(new RequestModel(ExApiKeys.Search_Type, ExApiKeys.REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING));
            // The response goes to ExCommentActivity$53$3$1, which parses it together with this
            // token.
            this.this$1.this$0.vollyRequests.MakeStrRequest(ExApiUrls.API_USER_SEARCH, ExApiUrls.API_USER_SEARCH_URL, reqData, new ExCommentActivity$53$3$1(this), CameraActivity.HeaderKey);
        } else {
            try {
                // This code is already on the main looper. runOnUiThread is kept here, and any
                // exception it throws is ignored.
                this.this$1.this$0.runOnUiThread(new ExCommentActivity$53$3$2(this));
            } catch (Exception er) {
            }
        }
    }
}
