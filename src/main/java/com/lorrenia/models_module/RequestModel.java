/*
 * Pairs one key string with one value string, both fixed at construction because no setters exist.
 */
package com.lorrenia.models_module;

public class RequestModel {

    private String Key;
    private String Value;

    public RequestModel(String key, String value) {
        Key = key;
        Value = value;
    }

    public String getValue() {
        return Value;
    }

    public String getKey() {
        return Key;
    }
}
