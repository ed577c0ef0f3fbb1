/*
 * Callback for CDN error-report requests that only writes the response code and error, or a
 * success note, to the debug log.
 */
package com.galsavik.jioads.cdnlogging

import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.AdLogger

class CdnLogListener : NetworkTaskListener {
    override fun onError(responseCode: Int, error: Any?) {
        AdLogger.logDebug("Error while CDN logging.Response code: $responseCode ,error: $error")
    }

    override fun onSuccess(adResponse: String?, responseHeaders: Map<*, *>?) {
        AdLogger.logDebug("CDN error logging success")
    }
}
