/*
 * Started service that gets a device fix from the fused location provider. It stores the
 * coordinates, a mock flag and a geocoded country, city and address in ExSession, then broadcasts
 * and stops itself. The first start builds the callback and requests high-accuracy updates. Half a
 * second after each fix the address is resolved; on the first fix the service sends the
 * location-update broadcast with the requesting screen, removes updates, and calls stopSelf once
 * removal completes. isServiceFirstTime links onStartCommand and the callback and decides which of
 * them broadcasts.
 */
package com.lorrenia.resources.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.DateFormat;
import java.util.Date;

public class ExLocationUpdateService extends Service {
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    private Boolean mRequestingLocationUpdates;
    private Location mCurrentLocation;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private String mLastUpdateTime;
    /**
     * Holds the screen from the most recent start intent. It is read when the broadcast is sent,
     * so starts that arrive while the first fix is pending change which screen is named.
     */
    private String screenRequested = "";
    /**
     * True from the first start until the first fix has been handled; while it is true, further
     * starts neither request updates nor broadcast.
     */
    private boolean isServiceFirstTime = false;

    public ExLocationUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent, as on a sticky restart, is a start with no screen.
            screenRequested = intent != null ? intent.getStringExtra("screen") : "";
            ExLog.ShowELog("LocationUpdateService onStartCommand isServiceFirstTime", screenRequested + " , " + isServiceFirstTime);
            // The callback is created only in init, so a null one means this instance has not
            // requested updates yet.
            if (mLocationCallback == null) {
                isServiceFirstTime = true;
                ExLog.ShowELog("LocationUpdateService onStartCommand isServiceFirstTime", screenRequested + " , " + isServiceFirstTime);
                init();
                startLocationUpdates();
            } else if (!isServiceFirstTime) {
                isServiceFirstTime = false;
                ExLog.ShowELog("LocationUpdateService onStartCommand isServiceFirstTime", screenRequested + " , " + isServiceFirstTime);
                ExBroadcastUtil.getInstance().sendLocationUpdateBroadcast(getApplicationContext(), "1", screenRequested);
            }
        }catch (Exception e){
            ExLog.ShowELog("LocationUpdateService onStartCommand isServiceFirstTime Exception", screenRequested + " , " + isServiceFirstTime);

        }
        // The base implementation returns a sticky start mode, which is why a restart can deliver
        // the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    private void init() {
        ExLog.ShowELog(ExLocationUpdateService.class.getSimpleName(), "init = ");
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                ExLog.ShowELog(ExLocationUpdateService.class.getSimpleName(), "onLocationResult = ");
                // The newest fix in the batch; every value stored below comes from it.
                mCurrentLocation = locationResult.getLastLocation();

                try {
                    // The stored mock flag comes from the fix's own provider flag; the global
                    // setting check is only logged.
                    ExSession.getInstance(ExLocationUpdateService.this).SaveBooleanPref(ExSessionKeys.MockLocationStatus, isMockLocation(mCurrentLocation));
                    ExLog.ShowELog("LocationUpdateService", "onStartCommand isMockLocation " + isMockLocation(mCurrentLocation));
                    ExLog.ShowELog("LocationUpdateService", "onStartCommand isMockLocationEnabled " + isMockLocationEnabled(ExLocationUpdateService.this));
                } catch (Exception e) {
                }
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

                ExLog.ShowELog(ExLocationUpdateService.this.getClass().getSimpleName() + " onLocationResult", locationResult.getLastLocation().getLatitude() + " , " + locationResult.getLastLocation().getLongitude());
                Double mCurrentLatitude = mCurrentLocation.getLatitude();
                Double mCurrentLongitude = mCurrentLocation.getLongitude();
                ExLog.ShowELog(ExLocationUpdateService.class.getSimpleName(), "onLocationResult 1= ");
                try {
                    // Coordinates are saved as strings through concatenation, so 12.5 becomes
                    // "12.5".
                    ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_LATITUDE, "" + mCurrentLatitude);
                    ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_LONGITUDE, "" + mCurrentLongitude);
                    // Filled only while empty, so the first value saved stays in place for later
                    // fixes.
                    if (ExSession.getInstance(ExLocationUpdateService.this).getUserOtherCityCountryStr().isEmpty()) {
                        ExSession.getInstance(ExLocationUpdateService.this).saveUserOtherCityCountryStr(ExLocationUtils.getOtherLocation(getApplicationContext(), mCurrentLatitude, mCurrentLongitude));
                    }
                } catch (Exception e) {

                }
                ExLog.ShowELog(ExLocationUpdateService.class.getSimpleName(), "onLocationResult 2= ");
                // Resolve the address on the current looper after half a second
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null address skips every address key, leaving earlier session
                            // values in place.
                            Address address = ExLocationUtils.getAddFromLatiLongi(getApplicationContext(), mCurrentLatitude, mCurrentLongitude);
                            ExLog.ShowELog(ExLocationUpdateService.class.getSimpleName(), "address = " + address);
                            if (address != null) {
                                ExLog.ShowELog(ExLocationUpdateService.class.getSimpleName(), address.getCountryCode() + " / " + address.getCountryName() + " / " + address.getLocality());
                                ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_CURRENT_COUNTRY, address.getCountryCode());
                                ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_CURRENT_COUNTRY_NAME, address.getCountryName());
                                ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getLocality());
                                // The city falls back from locality to sub-locality to sub-admin
                                // area, then to "0". TextUtils.isEmpty treats null and "" alike.
                                // For example, empty locality and sub-locality with sub-admin area
                                // "North District" stores "North District".
                                if (TextUtils.isEmpty(address.getLocality())) {

                                    if (TextUtils.isEmpty(address.getSubLocality())) {
                                        if (TextUtils.isEmpty(address.getSubAdminArea())) {
                                            ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, "0");
                                        } else {
                                            ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getSubAdminArea());
                                        }
                                    } else {
                                        ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getSubLocality());

                                    }

                                }
                                // Unlike the city choice, these checks test only for null, so an
                                // empty but non-null part is still included, and a null postal
                                // code or country name is appended as the text "null". For
                                // example, "Old Town", "Springfield", "12345" and "Utopia" give
                                // "Old Town, Springfield, 12345, Utopia".
                                String strLocAddr = "";
                                if (address.getSubLocality() != null && address.getLocality() != null) {
                                    strLocAddr = address.getSubLocality() + ", " + address.getLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
                                } else if (address.getLocality() != null) {
                                    strLocAddr = address.getLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
                                } else if (address.getSubLocality() != null) {
                                    strLocAddr = address.getSubLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
                                } else {
                                    strLocAddr = address.getPostalCode() + ", " + address.getCountryName();
                                }
                                ExSession.getInstance(ExLocationUpdateService.this).SaveStringPref(ExSessionKeys.USER_CURRENT_ADDRESS, strLocAddr);
                            }
                        } catch (Exception e) {
                            ExLog.ShowELog(ExLocationUpdateService.class.getSimpleName(), "onLocationResult Exception= " + e.toString());
                        }
                        // Runs even when geocoding failed, because the try above catches
                        // everything. Clearing the flag before broadcasting keeps a fix that
                        // arrives before removal finishes from broadcasting again.
                        if (isServiceFirstTime) {
                            isServiceFirstTime = false;
                            ExLog.ShowELog(ExLocationUpdateService.this.getClass().getSimpleName() + " broadcasr", locationResult.getLastLocation().getLatitude() + " , " + locationResult.getLastLocation().getLongitude());

                            ExBroadcastUtil.getInstance().sendLocationUpdateBroadcast(getApplicationContext(), "1", screenRequested);
                            // Updates are removed after the first fix, so each run reports one fix
                            // and then shuts down.
                            stopLocationUpdates();
                        }
                    }
                }, 500);


            }
        };
        mRequestingLocationUpdates = false;
        // Asks for a fix every 10 s, accepts them as often as every 5 s, at high accuracy; the
        // settings request wraps this same request.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    //use to start location updates by applying location request to location manager
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Called from onStartCommand on the main thread, so Looper.myLooper() is the main looper;
        // the callbacks and the Handler created inside them run there.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    // use to stop location updates when its not require
    public void stopLocationUpdates() {
        try {
            // stopSelf waits until removal completes. If init never ran, the null client throws
            // and the exception is swallowed.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    ExLog.ShowELog(ExLocationUpdateService.this.getClass().getSimpleName() + " stopLocationUpdates", " Location updates stopped! ");
                    stopSelf();
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing updates here also covers a service destroyed before its first fix arrived.
        try {
            mRequestingLocationUpdates = false;
            stopLocationUpdates();

        } catch (Exception e) {

        }
    }

    /**
     * Reads the global mock-location setting and returns true for any value other than "0".
     */
    public static Boolean isMockLocationEnabled(Context context) {
        return !Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
    }

    /**
     * False for a null location; otherwise returns the location's own mock-provider flag.
     */
    public static boolean isMockLocation(Location location) {
        return location != null && location.isFromMockProvider();
    }
}
