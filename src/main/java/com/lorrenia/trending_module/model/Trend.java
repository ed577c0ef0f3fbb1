/*
 * Wrapper holding one TrendsModel, the element type of TrendModel's trend list.
 */
package com.lorrenia.trending_module.model;

public class Trend {
    private TrendsModel data;

    public TrendsModel getData() {
        return data;
    }

    public void setData(TrendsModel dataData) {
        this.data = dataData;
    }

}
