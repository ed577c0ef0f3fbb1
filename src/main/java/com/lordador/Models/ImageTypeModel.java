package com.lordador.Models;

import com.lordador.network.Volley.VolleyMultipartRequest;

/**
 * One file of a multipart upload with the form field it is sent under.
 */
public class ImageTypeModel {

    private final String key;
    private final VolleyMultipartRequest.DataPart dataPart;

    public ImageTypeModel(String key, VolleyMultipartRequest.DataPart dataPart) {
        this.key = key;
        this.dataPart = dataPart;
    }

    public String getKey() {
        return key;
    }

    public VolleyMultipartRequest.DataPart getDataPart() {
        return dataPart;
    }
}
