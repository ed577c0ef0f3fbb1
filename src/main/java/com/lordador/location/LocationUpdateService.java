/*
 * Runs as a started service that gets a high-accuracy fused location fix, stores it,
 * reverse-geocodes it and broadcasts the outcome for the screen that asked. The first
 * onStartCommand builds the callback in init and requests updates. Each fix is saved to the
 * session and to BaseActivity's static fields, then handed to ExGeocoderUtils, whose success path
 * saves country, city and address. After the first successful geocode the service broadcasts "1",
 * removes updates and stops itself; geocoder failures broadcast "0" and leave updates running. The
 * fields isServiceFirstTime, screenRequested and mLocationCallback are shared by onStartCommand
 * and the callbacks and decide which start path runs.
 */
package com.lordador.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lordador.Logs.MyLog;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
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

public class LocationUpdateService extends Service {
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    /**
     * True from the first start until the first successful geocode has been handled. While it is
     * true, further starts neither restart updates nor broadcast.
     */
    private boolean isServiceFirstTime = false;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;

    private Boolean mRequestingLocationUpdates;
    /**
     * Overwritten on every start and read only when a broadcast is sent. A start that arrives
     * before the first geocode completes therefore changes which screen that broadcast names.
     */
    private String screenRequested= "";

    private String mLastUpdateTime;

    public LocationUpdateService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through startService, and any bind
        // attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Return true if mock location enabled
     */
    public static Boolean isMockLocationEnabled(Context context) {
        // True for any stored value other than "0". If the setting is absent, getString returns
        // null and equals throws; both callers catch this.
        return !Settings.Secure.getString(context.getContentResolver(),
                "mock_location").equals("0");

    }

    /**
     * Return true if location was a mock location
     * @param location the location retrieve from getLastLocation()
     * @return true if the location object returned from a mock provider
     */
    public static boolean isMockLocation(Location location) {
        // A null location counts as not mocked.
        return location != null && location.isFromMockProvider();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Wrapped because isMockLocationEnabled can throw; this check only logs and must not
            // block the start.
            ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), "onStartCommand isMockLocationEnabled "+isMockLocationEnabled(LocationUpdateService.this));
        }catch (Exception ex){
        }
        try {
            // A later start, once the first fix has been handled, broadcasts "1" at once without a
            // new fix, relying on values stored by the earlier run.
            screenRequested = intent != null ? intent.getStringExtra("screen") : "";
            MyLog.ShowELog("LocationUpdateService onStartCommand isServiceFirstTime", screenRequested + " , " + isServiceFirstTime);
            // A null callback means init has not yet run in this service instance, so this is the
            // first start: set up the client and request updates. When the callback exists and the
            // first geocode is still pending, neither branch runs, and the start only replaces
            // screenRequested.
            if (mLocationCallback == null) {
                isServiceFirstTime = true;
                MyLog.ShowELog("LocationUpdateService onStartCommand isServiceFirstTime", screenRequested + " , " + isServiceFirstTime);
                init();
                startLocationUpdates();
            } else if (!isServiceFirstTime) {
                isServiceFirstTime = false;
                MyLog.ShowELog("LocationUpdateService onStartCommand isServiceFirstTime", screenRequested + " , " + isServiceFirstTime);
                BroadcastUtil.getInstance().sendLocationUpdateBroadcast(getApplicationContext(), "1", screenRequested);
            }
        } catch (Exception ex) {
            // Failures are only logged and no broadcast is sent, so a caller waiting on this start
            // receives nothing from it.
            MyLog.ShowELog("LocationUpdateService onStartCommand isServiceFirstTime Exception", screenRequested + " , " + isServiceFirstTime);
        }
        // The return value comes from the base class rather than being chosen here; a null intent
        // on restart is treated as a start with no screen.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Initialize the location service
     */
    private void init() {
        // Must run before startLocationUpdates, which uses the client, request and callback built
        // here.
        ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), "init = ");
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), "onLocationResult = ");
                // getLastLocation is the newest fix in the batch, and every step below works from
                // it.
                mCurrentLocation = locationResult.getLastLocation();
                try {
                    // The mock status is saved for each fix. Failures in the mock checks are
                    // ignored, so they cannot stop the fix from being stored.
                    ApplicationClass.getSession().SaveBooleanPref(ExSessionKeys.MockLocationStatus, isMockLocation(mCurrentLocation));
                    ExLog.ShowELog("LocationUpdateService", "onStartCommand isMockLocation "+isMockLocation(mCurrentLocation));
                    ExLog.ShowELog("LocationUpdateService", "onStartCommand isMockLocationEnabled "+isMockLocationEnabled(LocationUpdateService.this));
                }catch (Exception ex){
                }
                // Holds only a time of day formatted in the default locale, not a full timestamp.
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                MyLog.ShowELog(LocationUpdateService.this.getClass().getSimpleName() + " onLocationResult", locationResult.getLastLocation().getLatitude() + " , " + locationResult.getLastLocation().getLongitude());
                Double LatitudeStr = mCurrentLocation.getLatitude();
                Double longitudeStr = mCurrentLocation.getLongitude();
                ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), "onLocationResult 1= ");
                try {
                    // Coordinates are stored as decimal strings, e.g. 12.5 becomes "12.5". They
                    // are also copied into BaseActivity's static fields along with the Location
                    // object.
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.USER_LATITUDE, "" + LatitudeStr);
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.USER_LONGITUDE, "" + longitudeStr);

                    BaseActivity.mLatitude = LatitudeStr;
                    BaseActivity.mLongitude = longitudeStr;
                    BaseActivity.mLocation = mCurrentLocation;
                } catch (Exception e) {
                }

                ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), "onLocationResult 2= ");
                try {

                    // Reverse geocoding is delegated, and its result arrives in OnSuccess or
                    // OnFailure, which send the broadcast. A throw from the call itself is caught
                    // below and broadcasts "0".
                    ExGeocoderUtils.getInstance().getCountryDialCode(
                            LocationUpdateService.this,
                            LatitudeStr,
                            longitudeStr,
                            new ExGeocoderUtils.ExGeocoderUtilsListener() {
                                @Override
                                public void OnSuccess(Address address, String countryDialCode) {
                                    ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), " OnSuccess address = " + address + " screenRequested " + screenRequested);
                                    ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), "countryDialCode = " + countryDialCode);
                                    if (address != null) {
                                        ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), address.getCountryCode() + " / " + address.getCountryName() + " / " + address.getLocality());
                                        // Country code and name are saved as given. The city is
                                        // first set to the locality and replaced below when the
                                        // locality is empty.
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_CURRENT_COUNTRY, address.getCountryCode());
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_CURRENT_COUNTRY_NAME, address.getCountryName());
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getLocality());

                                        // City fallback order is locality, then sub-locality, then
                                        // sub-admin area, with "0" saved when all three are null
                                        // or empty.
                                        if (TextUtils.isEmpty(address.getLocality())) {
                                            if (TextUtils.isEmpty(address.getSubLocality())) {
                                                if (TextUtils.isEmpty(address.getSubAdminArea())) {
                                                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, "0");
                                                } else {
                                                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getSubAdminArea());
                                                }
                                            } else {
                                                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_CURRENT_CITY, address.getSubLocality());
                                            }
                                        }

                                        // Built with null checks rather than emptiness checks, so
                                        // an empty locality still takes a slot. Example:
                                        // sub-locality "Old Town", locality "Springfield", postal
                                        // code "12345", country "Freedonia" give "Old Town,
                                        // Springfield, 12345, Freedonia".
                                        String fullAddress = "";
                                        if (address.getSubLocality() != null && address.getLocality() != null) {
                                            fullAddress = address.getSubLocality() + ", " + address.getLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
                                        } else if (address.getLocality() != null) {
                                            fullAddress = address.getLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
                                        } else if (address.getSubLocality() != null) {
                                            fullAddress = address.getSubLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
                                        } else {
                                            fullAddress = (address.getPostalCode() != null ? address.getPostalCode() + ", " : "") + address.getCountryName();
                                        }

                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_CURRENT_ADDRESS, fullAddress);

                                        try {
                                            // The dial code is split on whitespace and the second
                                            // token is saved; for "A B" that is "B". A value with
                                            // one token leaves the stored dial code unchanged.
                                            if (!TextUtils.isEmpty(countryDialCode)) {
                                                String[] countryDialCodeArr = countryDialCode.split("\\s+");
                                                if (countryDialCodeArr.length >= 2) {
                                                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_COUNTRY_DIAL_CODE, countryDialCodeArr[1]);
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }

                                        // Filled only once: after a non-empty value is stored,
                                        // later fixes leave it as it is.
                                        if (ApplicationClass.getSession().getUserOtherCityCountryStr().isEmpty()) {
                                            ApplicationClass.getSession().saveUserOtherCityCountryStr(ExGeocoderUtils.getInstance().getOtherLocation(getApplicationContext(), address));
                                        }
                                    }

                                    // Only the first successful geocode broadcasts "1" and stops
                                    // updates. Clearing the flag before stopping stops fixes that
                                    // arrive before removal completes from broadcasting again. A
                                    // null address still takes this path, so success is reported
                                    // with no address saved.
                                    if (isServiceFirstTime) {
                                        isServiceFirstTime = false;
                                        MyLog.ShowELog(LocationUpdateService.this.getClass().getSimpleName() + " broadcasr", locationResult.getLastLocation().getLatitude() + " , " + locationResult.getLastLocation().getLongitude());
                                        BroadcastUtil.getInstance().sendLocationUpdateBroadcast(getApplicationContext(), "1", screenRequested);
                                        stopLocationUpdates();
                                    }
                                }

                                @Override
                                public void OnFailure(String code, String error) {
                                    // Failure broadcasts "0" but leaves updates running and
                                    // isServiceFirstTime set. The next fix therefore retries
                                    // geocoding and may broadcast "0" again, or finally "1".
                                    BroadcastUtil.getInstance().sendLocationUpdateBroadcast(getApplicationContext(), "0", screenRequested);
                                    ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), " OnFailure error = " + error + " screenRequested " + screenRequested);
                                }
                            });
                } catch (Exception ex) {
                    BroadcastUtil.getInstance().sendLocationUpdateBroadcast(getApplicationContext(), "0", screenRequested);
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                try {
                    ExLog.ShowELog(LocationUpdateService.class.getSimpleName(), "onLocationAvailability "+locationAvailability.toString());
                }catch (Exception ex){
                }
            }
        };

        mRequestingLocationUpdates = false;

        // Asks for a fix every 10 s, accepts them as often as every 5 s, at high accuracy. Updates
        // keep arriving at this rate until stopLocationUpdates removes them.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Callbacks are delivered on the calling thread's looper, which for onStartCommand is the
        // main thread. Location permission is not checked here; the annotation only silences the
        // lint warning.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                mLocationCallback, Looper.myLooper());
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    public void stopLocationUpdates() {
        try {
            // Removal is asynchronous, and stopSelf runs once the task completes, whether it
            // succeeded or not. If this is called before init, the null client throws and the
            // catch turns the call into a no-op.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            MyLog.ShowELog(LocationUpdateService.this.getClass().getSimpleName() + " stopLocationUpdates", " Location updates stopped! ");
                            stopSelf();
                        }
                    });
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes updates when the service is destroyed before the first geocode has stopped
            // them.
            mRequestingLocationUpdates = false;
            stopLocationUpdates();
        } catch (Exception ex) {
        }
    }
}
