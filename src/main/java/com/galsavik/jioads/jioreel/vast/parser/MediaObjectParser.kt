/*
 * Builds MediaObject and VastObject values from JSON text by reading fixed keys from an org.json
 * JSONObject. Both methods are stateless and may be called in any order.
 */
package com.galsavik.jioads.jioreel.vast.parser

import com.galsavik.jioads.jioreel.vast.model.MediaObject
import com.galsavik.jioads.jioreel.vast.model.VastObject
import org.json.JSONObject

object MediaObjectParser {

    fun parseMediaObject(media : String) : MediaObject{
        val mediaObject = JSONObject(media)
        // JSONObject.get throws JSONException when a key is absent, so mediaURL and vastURL are
        // required, while a JSON null becomes the text "null".
        var mediaURL = mediaObject.get("mediaURL").toString()
        var vastURL = mediaObject.get("vastURL").toString()
        // A missing key defaults to true, and a present non-Boolean value throws
        // ClassCastException.
        var clientSideTracking : Boolean = if(mediaObject.has("clientSideTracking")) mediaObject.get("clientSideTracking") as Boolean else true
        return MediaObject(mediaURL, vastURL, clientSideTracking)
    }

    fun parseVastObject(vast : String) : VastObject {
        val vastObj = JSONObject(vast)
        var time : Any = vastObj.get("time")
        var ts = vastObj.get("ts").toString()
        var vastObject = vastObj.get("vast").toString()
        return VastObject(time, ts, vastObject)
    }

}
