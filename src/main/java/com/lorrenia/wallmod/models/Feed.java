/*
 * Wrapper holding one FeedsModel; the Delete and Update events carry it.
 */
package com.lorrenia.wallmod.models;

public class Feed {
    private FeedsModel data;

    public FeedsModel getData() {
        return data;
    }

    public void setData(FeedsModel data) {
        this.data = data;
    }
}
