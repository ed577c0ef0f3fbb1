/*
 * Decides whether the stored location can be reused or a fresh fix is needed, and checks runtime
 * permission sets for location, storage, camera and audio. startLocationUpdateService either
 * broadcasts success straight away from values in the application session or starts
 * LocationUpdateService with the requesting screen name. The permission checks report whether
 * every needed permission is held, and checkPermissionsBeforeUpdateLocation hands the asking to
 * PermissionActivityV1. The result comes back through onActivityResult under the caller's request
 * code. Apart from its one eager instance, the class holds no state; everything it reads comes
 * from the session.
 */
package com.lordador.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorrenia.resources.logs.ExLog;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.activitys.ApplicationClass;

import java.util.Calendar;

public class ExLocationUtils {
    /**
     * Created eagerly when the class loads and never replaced; with the private constructor this
     * stays the only instance.
     */
    static ExLocationUtils exLocationUtils = new ExLocationUtils();

    public static ExLocationUtils getInstance() {
        return exLocationUtils;
    }

    private ExLocationUtils() {
    }

    /**
     * Starts PermissionActivityV1 with the request code both as the "request_for" extra and as the
     * activity request code. The result therefore comes back to this activity's onActivityResult
     * under the same code. A failure to launch is swallowed and nothing is reported to the caller.
     */
    public void checkPermissionsBeforeUpdateLocation(Activity activity, int request) {
        try {
            Intent intentPermission = new Intent(activity, PermissionActivityV1.class);
            intentPermission.putExtra("request_for", request);
            activity.startActivityForResult(intentPermission, request);
        } catch (Exception ex) {
        }
    }

    /**
     * Same launch as the Activity overload, but started through the fragment so the result goes to
     * the fragment's onActivityResult. The activity is used only to build the intent.
     */
    public void checkPermissionsBeforeUpdateLocation(Activity activity, Fragment fragment, int request) {
        try {
            Intent intentPermission = new Intent(activity, PermissionActivityV1.class);
            intentPermission.putExtra("request_for", request);
            fragment.startActivityForResult(intentPermission, request);
        } catch (Exception ex) {
        }
    }

    /**
     * Chooses between reusing the stored location and asking LocationUpdateService for a fresh
     * fix. Either way the outcome reaches listeners as a location-update broadcast tagged with the
     * screen name, sent here or by the service.
     */
    public void startLocationUpdateService(Activity activity, String screen) {
        try {
            // Both coordinates must be nonzero; a stored latitude or longitude of exactly 0 counts
            // as no location yet and goes straight to a service start.
            if (ApplicationClass.getSession().getUserLatitude() != 0 && ApplicationClass.getSession().getUserLongitude() != 0) {
                int diffTime = MyDateTimeUtils.getDifferenceInTwoCallanderTime(ApplicationClass.getSession().getLong(SessionKeys.LOCATION_UPDATE_DATETIME), Calendar.getInstance().getTimeInMillis(), MyDateTimeUtils.DIFF_IN_MINUTE);
                // Reuse happens only when the minute gap is nonzero and below 2, e.g. an update
                // stored 1 minute ago. A gap of 0, or of 2 or more, falls through to a fresh fix.
                if (diffTime != 0 && diffTime < 2) {
                    // A recent fix is reused only if country, city and address are all non-empty;
                    // then "1" is broadcast with the screen name and no service is started.
                    if (!TextUtils.isEmpty(ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY)) && !TextUtils.isEmpty(ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY)) && !TextUtils.isEmpty(ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_ADDRESS))) {
                        BroadcastUtil.getInstance().sendLocationUpdateBroadcast(activity, "1", screen);
                    } else {
                        Intent intentService = new Intent(activity, LocationUpdateService.class);
                        intentService.putExtra("screen", screen);
                        activity.startService(intentService);
                    }
                } else {
                    Intent intentService = new Intent(activity, LocationUpdateService.class);
                    intentService.putExtra("screen", screen);
                    activity.startService(intentService);
                }
            } else {
                Intent intentService = new Intent(activity, LocationUpdateService.class);
                intentService.putExtra("screen", screen);
                activity.startService(intentService);
            }
        } catch (Exception ex) {
            // A failure while reading the session falls back to the same service start, so session
            // errors still lead to a fresh fix attempt.
            try {
                Intent intentService = new Intent(activity, LocationUpdateService.class);
                intentService.putExtra("screen", screen);
                activity.startService(intentService);
            } catch (Exception ex1) {
            }
        }
    }

    /**
     * Returns true only when the GPS provider is on and both fine and coarse location are granted.
     * A null activity makes isLocationOn throw, which the catch turns into false.
     */
    public boolean checkUserAllowPermissionForLocation(Activity activity) {
        try {
            ExLog.ShowELog("checkUserAllowPermissionForLocation", "checkUserAllowPermissionForLocation_1");
            if (!isLocationOn(activity)) {
                return false;
            }
            if (activity != null) {
                int permission1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                int permission2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
                // Each check yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum
                // is 0 only when both are granted. Granted plus denied gives -1 and fails.
                if (permission1 + permission2 == PackageManager.PERMISSION_GRANTED) {
                    ExLog.ShowELog("checkUserAllowPermissionForLocation", "checkUserAllowPermissionForLocation_2 PERMISSION_GRANTED");
                    return true;
                } else {
                    ExLog.ShowELog("checkUserAllowPermissionForLocation", "checkUserAllowPermissionForLocation_3 PERMISSION_DENIED");
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Unlike checkUserAllowPermissionForLocation, this neither checks that GPS is on nor catches
     * exceptions. From TIRAMISU on it needs fine and coarse location plus READ_MEDIA_IMAGES and
     * READ_MEDIA_VIDEO. Below that it needs fine and coarse location plus WRITE_EXTERNAL_STORAGE.
     * As above, the sum is 0 only when every checked permission is granted.
     */
    public boolean checkUserAllowPermissionForLocationAndStorage(Activity activity) {
        ExLog.ShowELog("checkUserAllowPermissionForLocation", "checkUserAllowPermissionForLocation_1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            int permission1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int permission2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            int permission3 = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            int permission4 = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO);
            if (permission1 + permission2 + permission3 + permission4 == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            int permission1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int permission2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            int permission3 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission1 + permission2 + permission3 == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Picks the permission set by SDK level, highest first. UPSIDE_DOWN_CAKE and later always
     * return inside the first block, so the TIRAMISU block only ever sees that one level. Camera
     * and RECORD_AUDIO are required on every level; only the media part changes.
     */
    public boolean checkPermissionForCameraWithAudio(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "UPSIDE_DOWN_CAKE checkSelfPermission CAMERA " + ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA));
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "UPSIDE_DOWN_CAKE checkSelfPermission RECORD_AUDIO " + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO));
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "UPSIDE_DOWN_CAKE checkSelfPermission READ_MEDIA_IMAGES " + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES));
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "UPSIDE_DOWN_CAKE checkSelfPermission READ_MEDIA_VIDEO " + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO));
            ExLog.ShowELog(ExLocationUtils.class.getSimpleName(), "UPSIDE_DOWN_CAKE checkSelfPermission READ_MEDIA_VISUAL_USER_SELECTED " + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED));
            // Camera and audio must both be granted first. Then READ_MEDIA_VISUAL_USER_SELECTED,
            // READ_MEDIA_VIDEO and READ_MEDIA_IMAGES must all be granted as well; one denied media
            // permission makes the sum negative and returns false.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            int permission1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            int permission2 = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            int permission3 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
            int permission4 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
            if (permission1 + permission2 + permission3 + permission4 == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int permission1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            int permission2 = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            int permission3 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission1 + permission2 + permission3 == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            int permission1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            int permission2 = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            int permission3 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission1 + permission2 + permission3 == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Only the GPS provider is consulted, so a device with network location on but GPS off reports
     * false. A null activity throws here instead of returning.
     */
    public boolean isLocationOn(Activity activity) {
        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ExLog.ShowELog("isLocationOn ", "true");
            return true;
        } else {
            ExLog.ShowELog("isLocationOn ", "false");
            return false;
        }
    }


}
