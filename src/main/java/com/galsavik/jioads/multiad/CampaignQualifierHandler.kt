/*
 * Decides which ads match a set of targeting expressions for caller-supplied key-value metadata.
 * It does this either natively through AdTargetingFilter or by running a targeting script inside
 * an off-screen WebView. When native targeting is unavailable, construction starts loading the
 * script on the UI thread, and a request that arrives before the page finishes is parked in
 * pendingKeyValues and expressions, then replayed about 100 ms after onPageFinished. Script
 * results come back through JsBridge, and together with the 3-second timeout, load errors and
 * native results they funnel into sendResponse, which answers each request at most once. reset
 * tears the WebView down so a later request builds a fresh one.
 */
package com.galsavik.jioads.multiad

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.os.Handler
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnLogger
import com.galsavik.jioads.common.listeners.JsCallback
import com.galsavik.jioads.jioreel.ssai.SsaiManager
import com.galsavik.jioads.multiad.targeting.AdTargetingFilter
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.JSScriptLoader
import com.galsavik.jioads.util.Utility

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

/**
 * The Activity is used for every UI-thread hop (WebView creation, script loading, evaluation,
 * teardown) and as the context for error logging.
 */
class CampaignQualifierHandler(mContext: Activity) {

    /**
     * Overwritten by each checkAdLevelTargeting call, so only the most recent caller receives an
     * answer.
     */
    private var callback: JsCallback? = null
    var activity: Activity
        private set
    /**
     * Used only to tag log lines; reset clears it.
     */
    private var adspotId: String? = null
    /**
     * Expressions parked while the script is still loading; processPendingRequests replays them
     * together with pendingKeyValues and then clears both.
     */
    private var expressions: JSONArray? = null
    /**
     * Non-null only while a timeout is armed; startTimer will not arm a second one until
     * sendResponse shuts this down and nulls it.
     */
    private var timerExecutor: ScheduledExecutorService? = null
    /**
     * Set by processPendingRequests once the page has loaded; while true, requests are evaluated
     * at once instead of being parked.
     */
    private var jsLoaded = false
    /**
     * True from startWebView until the page load is processed or reset runs; it stops
     * checkAdLevelTargeting from starting a second WebView.
     */
    private var initInProgress = false
    /**
     * Set in onPageStarted; processPendingRequests acts only when it is true and clears it, so
     * each page load is processed once.
     */
    private var jsLoading = false
    /**
     * Name under which JsBridge is exposed to the page's script, so the script must call the
     * bridge through this exact name.
     */
    private val interfaceName = "tvjsInterface"
    /**
     * Written on the UI thread by createWebView and on the caller's thread by reset, and read from
     * several threads.
     */
    @Volatile
    private var webView: WebView? = null
    private var pendingAdspotId: String? = null
    private var pendingKeyValues: JSONObject? = null
    /**
     * Guard for the single answer per request; checkAdLevelTargeting clears it and sendResponse
     * sets it.
     */
    private var responseSent: Boolean = false

    // Sends a failure response when the JS has not answered before the timer ends
    private val jsOperationHandler = Runnable {
        AdLogger.d(
            "$adspotId: Inside run of jsOperationHandler, sending response on timer end"
        )
        sendResponse(false, null)
    }

    /**
     * With native targeting supported, no WebView is ever created and every request goes straight
     * to AdTargetingFilter.
     */
    init {
        activity = mContext
        if (!Utility.isNativeTargettingSupporting()) {
            startWebView()
        }
    }

    /**
     * initInProgress is set before the UI-thread post, so a request made before setupWebView
     * actually runs sees it and does not start another WebView.
     */
    private fun startWebView() {
        initInProgress = true
        activity.runOnUiThread { setupWebView() }
    }

    /**
     * JSScriptLoader reports the script text here; an empty text makes createWebView fall back to
     * the bundled asset.
     */
    interface ScriptLoadListener {
        fun onScriptLoaded(jscript: String)
    }

    /**
     * "jio_js" maps to TargetingValidator.js and any other name to OmSdkJs.js. Lines are joined
     * with '\n' and no trailing newline, so lines "a" and "b" give "a\nb". On an exception the
     * error is logged and whatever was read so far is returned.
     */
    fun readAssetFile(mgr: AssetManager, fileName: String): String {
        var inputStream: InputStream? = null
        var bufferedReader: BufferedReader? = null
        val assetData = StringBuilder()
        try {
            val fileNameFile = if (fileName.equals("jio_js")) {
                "TargetingValidator.js"
            }
            else
                "OmSdkJs.js"
            inputStream = mgr.open(fileNameFile)
            bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var strLine: String?
            assetData.append(bufferedReader.readLine()!!)
            while ((bufferedReader.readLine().also { strLine = it }) != null) {
                assetData.append('\n').append(strLine)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.let {
                Utility.logError(
                    activity,
                    "",
                    CdnLogger.Severity.HIGH,
                    JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorMessage,
                    "Error while reading Targeting-OM.js file",
                    SsaiManager.getInstance()?.getCdnLogInfo(),
                    "CampaignQualifierHandler-readCampaignQualifierJS",
                    JioAdView.getApID(),
                    activity.packageName,
                    JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorCode,
                    false
                )
            }
        } finally {
            // Closing the reader also closes the wrapped stream, so the second close has nothing
            // left to release.
            bufferedReader?.close()
            inputStream?.close()
        }
        return assetData.toString()
    }

    /**
     * Runs on the UI thread through setupWebView, as WebView construction requires. Any exception
     * during setup answers the current request with a failure and logs it.
     */
    private fun createWebView(context: Context) {
        try {
            webView = WebView(context)
            webView?.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    AdLogger.d("$adspotId: JS loading started")
                    jsLoading = true
                }

                // If a request was parked while the script loaded, it is replayed now and the
                // parked values are cleared. With nothing parked, this only marks the script as
                // loaded for later requests.
                fun processPendingRequests() {
                    if (jsLoading) {
                        jsLoading = false
                        jsLoaded = true
                        initInProgress = false
                        if (pendingAdspotId != null && pendingKeyValues != null) {
                            evaluateExpressionOnWebView(pendingKeyValues!!, pendingAdspotId!!)
                            pendingAdspotId = null
                            pendingKeyValues = null
                        } else if (expressions != null && pendingKeyValues != null) {
                            loadTargetingExpressionForBunch2(pendingKeyValues!!, expressions!!)
                            expressions = null
                            pendingKeyValues = null
                        }
                    } else AdLogger.d("js loading not yet started")
                }

                // Handler() binds to the looper of the calling thread, which is the UI thread
                // here, so the replay runs on the UI thread 100 ms later rather than immediately.
                override fun onPageFinished(view: WebView?, url: String?) {
                    AdLogger.d("$adspotId: JS loading Finished")
                    val handler = Handler()
                    handler.postDelayed({
                        processPendingRequests()
                    }, 100) // Delay of 100 milliseconds
                }

                // Answers with a failure only when the pending-request condition holds, logs the
                // error, and then resets so the next request recreates the WebView.
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    AdLogger.e("$adspotId: Error while executing JS: ${error?.description}")
                    if (pendingAdspotId != null && pendingKeyValues != null) {
                        sendResponse(false, null)
                    }
                    activity?.let {
                        Utility.logError(
                            activity,
                            "",
                            CdnLogger.Severity.HIGH,
                            JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorMessage,
                            "Exception while executing JS",
                            SsaiManager.getInstance()?.getCdnLogInfo(),
                            "CampaignQualifierHandler-initiateWebView", JioAdView.getApID(),
                            activity.packageName, JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorCode,
                            false
                        )
                    }
                    reset()
                }

                // Older overload of the same callback used by earlier platform levels. It is
                // handled identically to the request-based version above.
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    AdLogger.e("$adspotId: Error while executing JS: $description - $errorCode")
                    if (pendingAdspotId != null && pendingKeyValues != null) {
                        sendResponse(false, null)
                    }
                    activity?.let {
                        Utility.logError(
                            activity,
                            "", CdnLogger.Severity.HIGH,
                            JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorMessage,
                            "Exception while executing JS",
                            SsaiManager.getInstance()?.getCdnLogInfo(),
                            "CampaignQualifierHandler-initiateWebView",
                            JioAdView.getApID(),
                            activity.packageName, JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorCode,
                            false
                        )
                    }
                    reset()
                }
            }
            // WebView injects objects added with addJavascriptInterface on the next page load, so
            // the bridge is registered before loadDataWithBaseURL runs below.
            webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            webView?.settings?.javaScriptEnabled = true
            webView?.addJavascriptInterface(JsBridge(), interfaceName)

            // Loading is posted through the Activity onto the UI thread. If the context is not an
            // Activity, no page is loaded and a request is answered only by the timeout.
            JSScriptLoader.loadJSScript(context, "jio_js", object : ScriptLoadListener {
                override fun onScriptLoaded(jscript: String) {
                    var updatedJSCQ = jscript
                    if (TextUtils.isEmpty(jscript)) {
                        AdLogger.d("$adspotId: js file is empty so reading it from assets")
                        updatedJSCQ = readAssetFile(context.assets, "jio_js")
                    }
                    if (context is Activity) {
                        context.runOnUiThread {
                            // The script sits inline in the head, so it runs as soon as the page
                            // is parsed and before onPageFinished fires.
                            val dataStripped =
                                "<!DOCTYPE html><html><head><script>" + updatedJSCQ + "</script></head><body></body></html>"
                            webView?.loadDataWithBaseURL(
                                "",
                                dataStripped,
                                "text/html",
                                "UTF-8",
                                null
                            )
                        }
                    }
                }
            })
        } catch (e: Exception) {
            sendResponse(false, null)
            context?.let {
                Utility.logError(
                    context,
                    "", CdnLogger.Severity.HIGH,
                    JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorMessage,
                    "Exception while performing JSOperation",
                    SsaiManager.getInstance()?.getCdnLogInfo(),
                    "CampaignQualifierHandler-performJSOperation", JioAdView.getApID(),
                    context?.packageName, JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorCode,
                    false
                )
            }
        }
    }


    private fun setupWebView() {
        createWebView(activity)
    }

    /**
     * A one-shot 3-second deadline on its own single-thread pool. If a second request arrives
     * while it is armed, no new timer starts, so that request shares the first request's deadline.
     */
    private fun startTimer() {
        if (timerExecutor == null) {
            AdLogger.d("$adspotId: Starting jsOperationHandler Timer")
            timerExecutor = Executors.newScheduledThreadPool(1)
            timerExecutor?.schedule(jsOperationHandler, 3, TimeUnit.SECONDS)
        }
    }

    /**
     * Clears responseSent and stores the id and callback, then takes the native path or the
     * WebView path. On the WebView path, a request made while the page loads is parked: after
     * onPageStarted, onPageFinished and the 100 ms delay, it is replayed, and the script's bridge
     * call answers it. If that takes over 3 s, the timer answers with a failure first.
     */
    fun checkAdLevelTargeting(
        adspotId: String,
        expressionVal: JSONArray,
        keyValueObj: JSONObject,
        jsCallback: JsCallback
    ) {
        AdLogger.d("$adspotId: Inside checkAdLevelTargetingForBunch()")
        responseSent = false
        this.adspotId = adspotId
        callback = jsCallback
        if (Utility.isNativeTargettingSupporting()) {
            loadTargetingExpressionForBunch2(keyValueObj, expressionVal)
        } else {
            startTimer()
            try {
                if (jsLoaded) {
                    AdLogger.d("$adspotId: Js already loaded")
                    loadTargetingExpressionForBunch2(keyValueObj, expressionVal)
                } else {
                    // After reset, webView is null and initInProgress is false, so this branch
                    // rebuilds the WebView.
                    if (webView == null && !initInProgress) {
                        AdLogger.d("$adspotId: init wv")
                        startWebView()
                    }
                    // Parking overwrites any earlier parked request, so only the latest key-values
                    // and expressions are replayed.
                    pendingKeyValues = keyValueObj
                    expressions = expressionVal
                }
            } catch (e: Exception) {
                sendResponse(false, null)
                activity?.let {
                    Utility.logError(
                        activity,
                        "",
                        CdnLogger.Severity.HIGH,
                        JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorMessage,
                        "Error while checking AdLevel Targeting For Bunch",
                        SsaiManager.getInstance()?.getCdnLogInfo(),
                        "CampaignQualifierHandler-checkAdLevelTargetingForBunch",
                        JioAdView.getApID(),
                        activity.packageName, JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorCode,
                        false
                    )
                }
            }
        }
    }

    /**
     * JSONObject.quote turns each value into a JS string literal. {"a":1} becomes "{\"a\":1}" and
     * is rebuilt in the page with JSON.parse. The script's return value is ignored, because the
     * answer arrives through JsBridge.
     */
    private fun evaluateExpressionOnWebView(keyValueObj: JSONObject, expressionVal: String) {
        if (webView != null) {
            activity.runOnUiThread {
                val keyValue = keyValueObj.toString()
                val updatedKeyValue = JSONObject.quote(keyValue)
                val quotedExpressionVal = JSONObject.quote(expressionVal)
                val script = "cq.isTargetingExpressionMatch($quotedExpressionVal,JSON.parse($updatedKeyValue))"
                AdLogger.d("javascript:$script")
                webView?.evaluateJavascript(script, null)
            }
        }
    }

    /**
     * updatedKeyValue and updatedExpressionVal exist only for the log line, with quotes stripped,
     * so ["x"] is logged as [x].
     */
    private fun loadTargetingExpressionForBunch2(keyValueObj: JSONObject, expressionVal: JSONArray) {
        if (Utility.isNativeTargettingSupporting()) {
            val keyValue = keyValueObj.toString()
            val updatedKeyValue = keyValue.replace("\"", "")
            val expressionValString = expressionVal.toString()
            val updatedExpressionVal = expressionValString.replace("\"", "")
            AdLogger.d(
                "loadTargetingExpressionForBunch(). Server received expression: $updatedExpressionVal and publisher passed metaData= $updatedKeyValue"
            )
            val filter = AdTargetingFilter()
            val targetedAds = filter.filterAdIds(expressionVal, keyValueObj)

            AdLogger.d("$adspotId: loadTargetingExpressionForBunch:targetedAds $targetedAds")

            // A non-empty result answers with success and the list. A null or empty result answers
            // with a failure and also logs a targeting error.
            if (targetedAds != null && targetedAds.size > 0) {
                sendResponse(true, targetedAds)
            } else {
                sendResponse(false, targetedAds)
                activity?.let {
                    Utility.logError(
                        activity,
                        "",
                        CdnLogger.Severity.HIGH,
                        JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorMessage,
                        "Targeting expression match failed",
                        SsaiManager.getInstance()?.getCdnLogInfo(),
                        "CampaignQualifierHandler-loadTargetingExpressionForBunch",
                        JioAdView.getApID(),
                        activity.packageName, JioAdError.JioAdErrorType.ERROR_IN_JS_TARGETING.errorCode,
                        false
                    )
                }
            }
        } else {
            // evaluateJavascript must be called on the UI thread, hence the post.
            activity.runOnUiThread {
                fetchTargettedAds(keyValueObj, expressionVal)
            }
        }
    }


    /**
     * With no WebView, nothing is evaluated and only the timeout can answer this request.
     */
    private fun fetchTargettedAds(keyValueObj: JSONObject, expressionVal: JSONArray) {
        if (webView != null) {
            val keyValue = keyValueObj.toString()
            val updatedKeyValue = JSONObject.quote(keyValue)
            val expressionValString = expressionVal.toString()
            val updatedExpressionVal = JSONObject.quote(expressionValString)
            val script = "cq.getTargettedAds(JSON.parse($updatedExpressionVal),JSON.parse($updatedKeyValue))"
            AdLogger.i("javascript:$script")
            webView?.evaluateJavascript(script, null)
        }
    }

    /**
     * Synchronized together with responseSent, so the first of the timer thread, the bridge
     * thread, the UI thread or the caller wins. On failure, onFailure always receives null
     * whatever targetedAds holds.
     */
    @Synchronized
    fun sendResponse(isValid: Boolean, targetedAds: Any?) {
        if (!responseSent) {
            responseSent = true
            try {
                // Cancels the pending timeout so it cannot fire after this answer; nulling it lets
                // the next request arm a new timer.
                timerExecutor?.shutdownNow()
                timerExecutor = null
            } catch (ex: Exception) {
            }
            // The callback always runs on a new single-thread executor, never on the caller's
            // thread. This includes the WebView UI thread and the JS bridge thread. The executor
            // is shut down after the task is queued, so its thread ends once the callback returns.
            val bgExecutor = Executors.newSingleThreadExecutor()
            bgExecutor?.submit {
                if (isValid) {
                    callback?.onSuccess(targetedAds)
                } else {
                    callback?.onFailure(null)
                }
            }
            bgExecutor?.shutdown()
        } else {
            // Later answers for the same request, such as the timeout firing after the bridge
            // replied, end here and are dropped.
            AdLogger.d("$adspotId: else case of sendResponse")
        }
    }

    /**
     * Clears the load flags and the WebView so the next checkAdLevelTargeting starts a new load.
     * responseSent and the timer are left as they are.
     */
    fun reset() {
        jsLoaded = false
        initInProgress = false
        adspotId = null
        try {
            // removeJavascriptInterface and destroy must run on the UI thread, so they are posted
            // there.
            activity?.runOnUiThread {
                webView?.removeJavascriptInterface(interfaceName)
                webView?.destroy()
            }
        } catch (e: java.lang.Exception) {

        }
        webView = null
    }

    inner class JsBridge {
        @JavascriptInterface
        fun onMatchTargetingExpression(isMatched: Boolean) {
            AdLogger.d("$adspotId: matchTargetingExpression returned with: $isMatched")
            sendResponse(true, isMatched)
        }

        @JavascriptInterface
        fun onMatchTargettedAds(targettedAdIds: Array<String>) {
            AdLogger.d("$adspotId: onMatchTargettedAds returned with: ${targettedAdIds.contentToString()}")
            sendResponse(true, targettedAdIds)
        }
    }


}
