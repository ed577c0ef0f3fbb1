/*
 * Immutable key/value string pair: both values are set once in the constructor and only read
 * afterwards.
 */
package com.lorrenia.wallmod.models;

public class ExWallRequestModel {

    private String Key;

    private String Value;

    public ExWallRequestModel(String key, String sValue) {
        this.Key = key;
        this.Value = sValue;
    }

    public String getValue() {
        return Value;
    }

    public String getKey() {
        return Key;
    }
}
