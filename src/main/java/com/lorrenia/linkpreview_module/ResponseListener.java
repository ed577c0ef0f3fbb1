/*
 * Callback that receives either the parsed MetaData or the Exception that stopped it.
 */
package com.lorrenia.linkpreview_module;

public interface ResponseListener {
    void onData(MetaData metaData);

    void onError(Exception e);
}
