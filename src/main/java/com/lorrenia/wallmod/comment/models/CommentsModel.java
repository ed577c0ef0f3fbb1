/*
 * Wraps one SayResponseModel; the public field and its accessors share one value.
 */
package com.lorrenia.wallmod.comment.models;

import com.lorrenia.models_module.say.SayResponseModel;

public class CommentsModel {
    public SayResponseModel data;

    public SayResponseModel getData() {
        return data;
    }

    public void setData(SayResponseModel data) {
        this.data = data;
    }
}
