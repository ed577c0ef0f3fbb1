/*
 * Helpers that gate and trigger location lookup: the checkPermissionsBeforeUpdateLocation
 * overloads open ExPermissionActivity for a result, and startLocationUpdateService either
 * rebroadcasts a recent cached location or starts ExLocationUpdateService. The permission and GPS
 * checks report whether location can be read at all. Reverse geocoding turns coordinates into an
 * Address through an English-locale Geocoder that asks for one result, and getOtherLocation
 * formats that Address as a city and country label. Instance methods go through the single eagerly
 * created instance from getInstance, while the geocoding methods are static; cached coordinates,
 * timestamp and place names are read from ExSession.
 */
package com.lorrenia.resources.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExDateTimeUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ExLocationUtils {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * object.
     */
    static ExLocationUtils exLocationUtils = new ExLocationUtils();
    public String screenTagPM = "PinMessageModule";

    /**
     * Private so the only instance is the static one above.
     */
    private ExLocationUtils
            () {
    }

    public static ExLocationUtils getInstance() {
        return exLocationUtils;
    }

    /**
     * ********** Check Permission before refreshing location **************
     */
    public void checkPermissionsBeforeUpdateLocation(Activity context, String screenName, int RequestCode) {

        // The request code goes both into the "request_for" extra and to startActivityForResult,
        // so ExPermissionActivity can tell which request it serves and the result comes back under
        // the same code; screen_type carries the calling screen.
        Intent in = new Intent(context, ExPermissionActivity.class);
        in.putExtra("request_for", RequestCode);
        in.putExtra("screen_type", screenName);
        context.startActivityForResult(in, RequestCode);
    }

    public void checkPermissionsBeforeUpdateLocation(Activity context, int RequestCode) {

        // Same as the overload above but without the screen_type extra, so the permission screen
        // receives no screen name.
        Intent in = new Intent(context, ExPermissionActivity.class);
        in.putExtra("request_for", RequestCode);
        context.startActivityForResult(in, RequestCode);
    }

    public void checkPermissionsBeforeUpdateLocation(Activity context, Fragment fragment, int RequestCode) {

        // The activity only builds the intent; starting it through the fragment sends the result
        // to the fragment's onActivityResult rather than the activity's.
        Intent in = new Intent(context, ExPermissionActivity.class);
        in.putExtra("request_for", RequestCode);
        fragment.startActivityForResult(in, RequestCode);
    }

    public void checkPermissionsBeforeUpdateLocation(Activity context, Fragment fragment, String screenName, int RequestCode) {

        // Fragment variant that also passes the screen name as screen_type.
        Intent in = new Intent(context, ExPermissionActivity.class);
        in.putExtra("request_for", RequestCode);
        in.putExtra("screen_type", screenName);
        fragment.startActivityForResult(in, RequestCode);
    }

    /**
     * Start location update service
     */
    public void startLocationUpdateService(Activity mActivity, String screenName) {
        try {

            // A stored coordinate of exactly 0.0 on either axis counts as no saved location, so
            // the service is started to fetch one.
            if (ExSession.getInstance(mActivity).getUserLatitude() != 0.0
                    && ExSession.getInstance(mActivity).getUserLongitude() != 0.0) {

                // Minutes between the last saved update time and now, as computed by
                // ExDateTimeUtils.
                int locationUpdateTime = ExDateTimeUtils.getDifferenceInTwoCallanderTime(
                        ExSession.getInstance(mActivity).getLong(ExSessionKeys.LOCATION_UPDATE_DATETIME),
                        Calendar.getInstance().getTimeInMillis(),
                        ExDateTimeUtils.DIFF_IN_MINUTE);

                // The cached place is reused only when this difference is exactly 1 minute; 0, or
                // 2 and above, fall through to a fresh service start. For example, a difference of
                // 1 with all place names stored sends the broadcast, while a difference of 5
                // starts the service.
                if (locationUpdateTime != 0 && locationUpdateTime < 2) {
                    // All three stored place names must be non-empty; a single empty one marks the
                    // cached location as incomplete and starts the service instead.
                    if (!TextUtils.isEmpty(ExSession.getInstance(mActivity).readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY))
                            && !TextUtils.isEmpty(ExSession.getInstance(mActivity).readPrefParameter(ExSessionKeys.USER_CURRENT_CITY))
                            && !TextUtils.isEmpty(ExSession.getInstance(mActivity).readPrefParameter(ExSessionKeys.USER_CURRENT_ADDRESS))) {

                        // Notifies listeners with flag "1" and the screen name instead of starting
                        // the service, so no new fix is requested.
                        ExBroadcastUtil.getInstance().sendLocationUpdateBroadcast(mActivity, "1", screenName);

                    } else {
                        Intent locIntent = new Intent(mActivity, ExLocationUpdateService.class);
                        locIntent.putExtra("screen", screenName);
                        mActivity.startService(locIntent);
                    }
                } else {
                    Intent locIntent = new Intent(mActivity, ExLocationUpdateService.class);
                    locIntent.putExtra("screen", screenName);
                    mActivity.startService(locIntent);
                }

            } else {

                Intent locIntent = new Intent(mActivity, ExLocationUpdateService.class);
                locIntent.putExtra("screen", screenName);
                mActivity.startService(locIntent);
            }
        } catch (Exception ex) {

            // If reading the session fails, the code falls back to starting the service, so the
            // lookup still goes ahead.
            Intent locIntent = new Intent(mActivity, ExLocationUpdateService.class);
            locIntent.putExtra("screen", screenName);
            mActivity.startService(locIntent);
        }
    }

    /**
     * call this method for check for the current location
     * before getting location.
     */
    public boolean checkUserAllowPermissionForLocation(Activity mActivity) {
        try {
            ExLog.ShowELog("checkUserAllowPermissionForLocation", "checkUserAllowPermissionForLocation_1");
            // GPS must be on before permissions are checked; if it is off, the method returns
            // false at once. A null activity fails inside isLocationOn, and the catch makes the
            // result false.
            if (isLocationOn(mActivity)) {
                if (mActivity != null) {
                    // checkSelfPermission yields 0 when granted and -1 when denied, so the sum
                    // equals PERMISSION_GRANTED only when fine and coarse are both granted; one
                    // denial gives -1 and the method reaches the final false.
                    if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            + ContextCompat.checkSelfPermission(
                            mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        ExLog.ShowELog("checkUserAllowPermissionForLocation", "checkUserAllowPermissionForLocation_2 PERMISSION_GRANTED");
                        return true;
                    } else {
                        ExLog.ShowELog("checkUserAllowPermissionForLocation", "checkUserAllowPermissionForLocation_3 PERMISSION_DENIED");
                    }
                }
            } else {
                return false;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * call this method for check for the current location and storage permission
     * before getting location.
     */
    public boolean checkUserAllowPermissionForLocationAndStorage(Activity mActivity) {
        // From API 34 only coarse location is checked; storage and media access are not required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }

        } else {
            // On API 33, coarse location and READ_MEDIA_IMAGES must both be granted first. Passing
            // that check still leads to the fine and coarse check below, where the storage term
            // counts as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        + ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.READ_MEDIA_IMAGES)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            // Below API 34, fine and coarse must be granted, plus WRITE_EXTERNAL_STORAGE below
            // API 33, since any -1 makes the sum nonzero.
            return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    + ContextCompat.checkSelfPermission(
                    mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(
                    mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * Method to verify that the location
     * is enabled or not in a device.
     */
    public boolean isLocationOn(Activity mContext) {
        boolean is_gps_provider_enabled = false;

        // Get the location manager
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // check initially whether location is on or off
        is_gps_provider_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (is_gps_provider_enabled) {
            ExLog.ShowELog("isLocationOn ", "true");
            return true;
        } else {
            ExLog.ShowELog("isLocationOn ", "false");
            return false;
        }
    }

    public static String getOtherLocation(Context ctx, double latitude, double longitude) {
        Address addressOfOtherLocation = getAddFromLatiLongi(ctx, latitude, longitude);
        if (addressOfOtherLocation != null) {
            String gpsLocation;
            // With a locality, the label is "locality, country"; for example, a locality of Lyon
            // in France gives "Lyon, France". Without a locality, the label is the country name
            // alone.
            if (addressOfOtherLocation.getLocality() != null) {
                gpsLocation = addressOfOtherLocation.getLocality() + ", " + addressOfOtherLocation.getCountryName();
            } else {
                gpsLocation = addressOfOtherLocation.getCountryName();
            }
            return gpsLocation;
        }
        // Returned when geocoding gives no address, as a prompt for the user to pick a place.
        return "Select City & Country";
    }

    public static Address getAddFromLatiLongi(Context context, double lat, double lng) {

        ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi latitude= " + lat + " / " + lng);
        // An English locale makes the returned place names English whatever the device language
        // is.
        Locale locale = new Locale.Builder().setLanguage("en").build();
        Geocoder geocoder = new Geocoder(context, locale);

        ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi geocoder= " + geocoder);
        try {
            // At most one result is requested, so only the first address is ever used.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses= " + addresses);

            try {

                // For an empty list, get(0) throws IndexOutOfBoundsException and the inner catch
                // returns null; a null list also returns null.
                if (addresses != null && addresses.size() >= 0) {

                    ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses if " + addresses);
                    if (addresses.size() >= 0) {
                        return addresses.get(0);
                    } else {
                        return null;
                    }
                } else {
                    ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses else " + addresses);
                    return null;
                }
            } catch (Exception e) {
                ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses else " + addresses);
                return null;
            }

        } catch (IOException e) {
            // An IOException from getFromLocation, such as when the geocoding service cannot be
            // reached, is logged and yields null; other exceptions thrown by the Geocoder call
            // propagate to the caller.
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi IOException= " + e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup as getAddFromLatiLongi, but the outer catch also turns any other exception into
     * null, such as the IllegalArgumentException that Geocoder throws for a latitude outside -90
     * to 90. Callers therefore get either an address or null.
     */
    public static Address getFromLocationExp(Context ctx, double latitude, double longitude) {

        try {
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi latitude= " + latitude + " / " + longitude);
            Locale locale = new Locale.Builder().setLanguage("en").build();
            Geocoder geocoder = new Geocoder(ctx, locale);

            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi geocoder= " + geocoder);
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses= " + addresses);

                try {

                    // Null or empty results end as null, in the same way as in
                    // getAddFromLatiLongi.
                    if (addresses != null && addresses.size() >= 0) {

                        ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses if " + addresses);
                        if (addresses.size() >= 0) {
                            return addresses.get(0);
                        } else {
                            return null;
                        }
                    } else {
                        ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses else " + addresses);
                        return null;
                    }
                } catch (Exception e) {
                    ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses else " + addresses);
                    return null;
                }

            } catch (IOException e) {
                ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi IOException= " + e.toString());
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            // Reached for failures outside the IOException path, including Geocoder construction
            // errors and rejected coordinates.
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "getAddFromLatiLongi addresses else ");
            return null;
        }
    }

}
