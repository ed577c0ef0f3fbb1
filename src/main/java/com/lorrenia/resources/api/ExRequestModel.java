package com.lorrenia.resources.api;

import com.lorrenia.models_module.RequestModel;

/**
 * One form parameter (key and value) of a Volley request.
 */
public class ExRequestModel extends RequestModel {

    public ExRequestModel(String key, String value) {
        super(key, value);
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
