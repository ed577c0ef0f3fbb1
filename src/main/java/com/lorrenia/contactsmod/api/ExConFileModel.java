package com.lorrenia.contactsmod.api;

/**
 * One file of a contacts upload with the form field it is sent under.
 */
public class ExConFileModel {

    private final String key;
    private final ExConVolleyMultipartRequest.DataPart dataPart;

    public ExConFileModel(String key, ExConVolleyMultipartRequest.DataPart dataPart) {
        this.key = key;
        this.dataPart = dataPart;
    }

    public String getKey() {
        return key;
    }

    public ExConVolleyMultipartRequest.DataPart getDataPart() {
        return dataPart;
    }
}
