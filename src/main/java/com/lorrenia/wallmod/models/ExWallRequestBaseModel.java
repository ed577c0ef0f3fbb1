/*
 * Wraps a list of key/value request entries; the list is given at construction and has no setter.
 */
package com.lorrenia.wallmod.models;

import java.util.ArrayList;

public class ExWallRequestBaseModel {

    private ArrayList<ExWallRequestModel> data;

    public ExWallRequestBaseModel(ArrayList<ExWallRequestModel> data) {
        this.data = data;
    }

    public ArrayList<ExWallRequestModel> getData() {
        return data;
    }
}
