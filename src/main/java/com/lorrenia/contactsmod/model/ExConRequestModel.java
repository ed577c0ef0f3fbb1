/*
 * Holds one key and value pair that is set only by the constructor and read through getters, so an
 * instance does not change after it is created.
 */
package com.lorrenia.contactsmod.model;

/*
 * Contacts Requests
 * */
public class ExConRequestModel {
    private String Key;
    private String Value;

    public ExConRequestModel(String Key, String Value) {
        this.Key = Key;
        this.Value = Value;
    }

    public String getValue() {
        return Value;
    }

    public String getKey() {
        return Key;
    }
}
