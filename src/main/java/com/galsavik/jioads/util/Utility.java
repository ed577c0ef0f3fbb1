/*
 * Stateless static helpers. The logging helpers form a chain: logError builds a CdnErrorInfo,
 * getErrorMap turns one into an ordered parameter map, and encodeAdRequestParameters turns such a
 * map into a query string. storeCachedFileDetail and isFileCached share one JSON format in
 * SharedPreferences and must use the same key for a file to be found again.
 */
package com.galsavik.jioads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.galsavik.jioads.cdnlogging.CdnErrorInfo;
import com.galsavik.jioads.cdnlogging.CdnErrorLogger;
import com.galsavik.jioads.cdnlogging.CdnLogger;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared helpers of the SDK: device and package checks, request encoding, CDN error logging.
 */
public final class Utility {

    private Utility() {
    }

    /** True when the package is installed on this device (the app's own package always is). */
    public static boolean isPackage(Context context, String packageName, Integer flags) {
        // Null arguments answer false instead of reaching the package manager.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, flags == null ? 0 : flags);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isFireTvJCApp(Context context) {
        // Both must hold: the device reports the named system feature and the named package is
        // installed.
        return context != null && context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")
                && isPackage(context, "com.galsavik.media.stb.ondemand.firetv", null);
    }

    public static boolean isDeviceJioSTB() {
        // Manufacturer is compared ignoring case, and the model is upper-cased before the prefix
        // check, so lowercase models match too.
        return "JIO".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.toUpperCase().startsWith("JHS");
    }

    @SuppressWarnings("deprecation")
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Reports only that an active network is connected, not that the internet is reachable.
        return info != null && info.isConnected();
    }

    public static String printStacktrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** key=value pairs joined by '&', both URL-encoded; null values are left out. */
    public static String encodeAdRequestParameters(Map<String, ?> params, String encoding) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes before every included entry but the first, so skipped nulls leave
            // no stray '&': {a="x y", b=null, c=1} gives "a=x+y&c=1".
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), encoding));
        }
        return builder.toString();
    }

    /** The query parameters of one CDN error log request. */
    public static Map<String, String> getErrorMap(CdnErrorInfo info) {
        // Insertion order fixes the parameter order of the request; null fields stay in the map as
        // null values, which encodeAdRequestParameters then leaves out.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("asi", info.getAdSpotId());
        map.put("sev", info.getPriority() == null ? null : info.getPriority().name());
        map.put("ec", info.getErrorCode());
        map.put("et", info.getErrorTitle());
        map.put("ed", info.getErrorDescription());
        map.put("fn", info.getMethodName());
        map.put("pkg", info.getPackageName());
        return map;
    }

    public static Map<String, String> getUserAgentHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        String userAgent;
        try {
            // If getDefaultUserAgent throws, the http.agent system property is used instead; with
            // neither, the returned map is empty.
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    /** Logs the error and hands it to the CDN error log as the given preferences allow. */
    public static void logError(Context context, String adSpotId, CdnErrorInfo.LogPriority priority, String errorTitle,
                                String errorDescription, CdnLogger pref, String methodName, Boolean isSecure,
                                String packageName, String errorCode, boolean isNative) {
        // Always written to logcat under tag "merc" first, whatever pref allows for the CDN log.
        Log.e("merc", adSpotId + ": " + errorTitle + " in " + methodName + ": " + errorDescription);
        CdnErrorInfo info = new CdnErrorInfo(adSpotId, priority, errorCode, errorTitle, errorDescription, methodName, packageName);
        CdnErrorLogger.INSTANCE.syncError(context, info, pref, isSecure, isNative);
    }

    /**
     * Reads to the end without closing the stream; the caller still owns it.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The last segment of a path: the file name. */
    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        // Without a '/' the whole path is returned, since lastIndexOf gives -1; "a/b/c.mp4" gives
        // "c.mp4", and a trailing '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Records a cached media file under key as {"cachePath", "expiryTime"}. */
    public static void storeCachedFileDetail(String cachePath, long expiryTime, SharedPreferences prefs, String key) {
        try {
            JSONObject detail = new JSONObject();
            detail.put("cachePath", cachePath);
            detail.put("expiryTime", expiryTime);
            // Overwrites any earlier entry under key; expiryTime must be epoch milliseconds, since
            // isFileCached compares it with currentTimeMillis.
            prefs.edit().putString(key, detail.toString()).apply();
        } catch (JSONException e) {
            Log.e("merc", printStacktrace(e));
        }
    }

    /**
     * The local path of the url's cached file (key: cacheTag, else the url without its query), or
     * null when none is stored, it expired (the entry and file are then removed) or the file is gone.
     */
    public static String isFileCached(String url, SharedPreferences prefs, String cacheTag) {
        String key = TextUtils.isEmpty(cacheTag) ? (url == null ? null : url.split("\\?", 2)[0]) : cacheTag;
        String stored = key == null ? null : prefs.getString(key, null);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        try {
            JSONObject detail = new JSONObject(stored);
            File file = new File(detail.optString("cachePath"));
            // A missing expiryTime reads as 0 and so counts as expired, which also removes the
            // entry.
            if (System.currentTimeMillis() >= detail.optLong("expiryTime")) {
                file.delete();
                prefs.edit().remove(key).apply();
                return null;
            }
            // An unexpired entry whose file is gone returns null but stays stored, as does an
            // entry that fails to parse.
            return file.exists() ? file.getAbsolutePath() : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
