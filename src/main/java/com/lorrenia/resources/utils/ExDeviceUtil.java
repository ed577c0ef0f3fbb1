/*
 * Reads device facts for the app: screen size in pixels, a phone or tablet label, version data of
 * a fixed package and the Wi-Fi IP address. The cell-width helpers build on getDisplay through
 * getDisplayWidth. Each lookup swallows its exceptions and returns an empty string or a zero Point
 * instead.
 */
package com.lorrenia.resources.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.view.Display;

abstract public class ExDeviceUtil {



    /**
     * Public and not final, so any caller can change the value others read.
     */
    public static String DeviceType = "2";

    public static int getTrendingLargeCellWidth(Activity activity){
        return getTrendingSmallCellWidth(activity) + getTrendingSmallCellWidth(activity);
    }

    /**
     * Integer thirds of the pixel width are passed to ExCommonMethods.pxToDp: 1080 or 1081 both
     * give 360. The large cell is twice the returned value.
     */
    public static int getTrendingSmallCellWidth(Activity activity){
        int smallCellWidth = getDisplayWidth(activity)/3;
        int newWidth = ExCommonMethods.pxToDp(smallCellWidth);
        return newWidth;
    }

    public static int getDisplayWidth(Activity activity) {
        Point p = getDisplay(activity);
        return p.x;
    }

    public static int getDisplayHeight(Activity activity) {
        Point p = getDisplay(activity);
        return p.y;
    }

    /**
     * getRealSize includes system bars. getSize is the fallback when that method is absent, and
     * any other failure gives an empty Point.
     */
    public static Point getDisplay(Activity activity) {
        Point p;
        try {
            Display d = activity.getWindowManager().getDefaultDisplay();
            p = new Point();
            try {
                // ignore potential NoSuchMethodError
                d.getRealSize(p);
            } catch (NoSuchMethodError ignore) {
                d.getSize(p);
            }
        } catch (Exception ex) {
            p = new Point();
        }
        return p;
    }

    public static String getDeviceType(Context activity) {
        String deviceTYPE;
        try {
            Configuration conf  = activity.getResources().getConfiguration();
            // Both LARGE and XLARGE size classes count as "Tablet"; a failure returns "".
            if((conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE){
                deviceTYPE = "Tablet";
            }else{
                deviceTYPE = "Mobile";
            }
        }catch (Exception e){
            deviceTYPE = "";
        }
        return deviceTYPE;
    }


    public static String getAppVersionName(Context context){
        try {
            // Queries the fixed package name in the literal, not context's own package. If the
            // lookup fails, the result is "".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lordador", 1);
            return String.valueOf(packageInfo.versionName);
        }catch (Exception e){
            return "";
        }
    }

    public static String getAppVersionCode(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lordador", 1);
            return String.valueOf(packageInfo.versionCode);
        }catch (Exception e){
            return "";
        }
    }

    public static String getNetworkIP(Context context){
        try {
            // Formats the Wi-Fi connection's integer address as dotted text; any exception returns
            // "".
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            @SuppressWarnings("deprecation")
            String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            return ip;
        }catch (Exception e){
            return "";
        }
    }
}
