/*
 * A callback pair for request results, each given the tag of the request that finished.
 */
package com.lorrenia.contactsmod.listeners;

import org.json.JSONException;

/*
* Contact-Module Listeners
* */
public interface ResponceLisnter {
    /**
     * May throw JSONException to the caller, so an implementation can parse the response without
     * catching it.
     */
    void getResponce(String iTag, String iResponce) throws JSONException;
    void getResponceError(String iTag, String iError);
}
