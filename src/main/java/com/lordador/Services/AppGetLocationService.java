/*
 * Tracks the device location and publishes each fix to the session preferences and to static
 * fields on BaseActivity. onCreate builds a high-accuracy request and asks the settings client
 * whether the device can meet it. Only on success does startLocationUpdates register for updates,
 * and it first checks that fine or coarse permission is held. Every fix, from periodic updates or
 * from getLastLocation, goes through saveLocationinSession, which stores the coordinates and then
 * reverse-geocodes them into country, city and a short address. Each onStartCommand asks for the
 * last known location again, and onDestroy unregisters the update callback.
 */
package com.lordador.Services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lordador.Logs.MyLog;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class AppGetLocationService extends Service {

    private FusedLocationProviderClient fusedLocationClient;

    private LocationRequest locationRequest;
    /**
     * Holds the callback most recently built; startLocationUpdates overwrites it with the one it
     * registers, so onDestroy removes the registered callback.
     */
    private LocationCallback locationCallback;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
// Create the location request to start receiving updates
        locationRequest = LocationRequest.create();
        // Updates are requested every 10000 ms (10 s) but may arrive as often as every 5000 ms (5
        // s) when other requests produce fixes sooner.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> locationSettingsResponseTask =
                settingsClient.checkLocationSettings(locationSettingsRequest);

        // Callback that logs and stores every received location
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A batch may hold several fixes; each is stored in order, so the last one in the
                // list is what remains in the session.
                if (locationResult != null) {
                    List<Location> locationList = locationResult.getLocations();
                    for (Location location : locationList) {
                        MyLog.ShowELog("location", location.getLatitude() + " , " + location.getLongitude());
                        saveLocationinSession(location);
                    }
                }
            }
        };
        locationSettingsResponseTask.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. Initialize location requests here.
                startLocationUpdates();
            }
        });
        locationSettingsResponseTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // When the settings are not met, updates are never requested, but onStartCommand
                // still reads the last known location.
                MyLog.ShowELog("location", "failure");
            }
        });

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start of the service asks for the cached fix again, even if updates are already
        // running.
        if (fusedLocationClient != null) {
            getLastLocation();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (fusedLocationClient != null && locationCallback != null) {
            // Removing the callback stops the updates requested in startLocationUpdates, so no
            // more fixes are delivered to it after the service is gone.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    private void startLocationUpdates() {

        // Returns silently when neither permission is granted; holding either fine or coarse is
        // enough to continue.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // This method is reached from the settings task's success listener, which runs on the main
        // thread, so Looper.myLooper() is the main looper and fixes arrive there. Only each
        // batch's last location is stored.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                saveLocationinSession(locationResult.getLastLocation());
            }

        }, Looper.myLooper());
        getLastLocation();
    }

    /**
     * The lint warning is suppressed because this method checks no permission itself, and
     * onStartCommand calls it whatever startLocationUpdates decided.
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation() {
        fusedLocationClient
                .getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The cached location can be null when no fix exists yet;
                        // saveLocationinSession then throws inside its try and nothing is stored.
                        saveLocationinSession(location);
                    }
                });
    }

    /**
     * Coordinates are saved as strings, for example 18.52 becomes "18.52". They are also copied
     * into BaseActivity before the geocoder call, so both are set even if geocoding fails, and any
     * exception is swallowed by the empty catch.
     */
    public void saveLocationinSession(Location mLocation) {

        try {
            MyLog.ShowELog("getLastLocation", mLocation.getLatitude() + " , " + mLocation.getLongitude());

            ApplicationClass.getSession().SaveStringPref(SessionKeys.USER_LATITUDE, "" + mLocation.getLatitude());
            ApplicationClass.getSession().SaveStringPref(SessionKeys.USER_LONGITUDE, "" + mLocation.getLongitude());

            BaseActivity.mLatitude = mLocation.getLatitude();
            BaseActivity.mLongitude = mLocation.getLongitude();
            BaseActivity.mLocation = mLocation;

            ExGeocoderUtils.getInstance().getCountryDialCode(this, mLocation.getLatitude(), mLocation.getLongitude(), new ExGeocoderUtils.ExGeocoderUtilsListener() {
                @Override
                public void OnSuccess(Address address, String stringAddress) {
                    if (address != null) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.USER_CURRENT_COUNTRY, address.getCountryCode());
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.USER_CURRENT_COUNTRY_NAME, address.getCountryName());
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.USER_CURRENT_CITY, address.getLocality()); // City
                        String currentaddressStr = "";
                        // Prefers the sub-locality, then the locality, then postal code and
                        // country. For example, with no sub-locality, locality Pune, postal code
                        // 411001 and country India the result is "Pune, 411001, India".
                        if (address.getSubLocality() != null)
                            currentaddressStr = address.getSubLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
                        else if (address.getLocality() != null)
                            currentaddressStr = address.getLocality() + ", " + address.getPostalCode() + ", " + address.getCountryName();
                        else
                            currentaddressStr = (address.getPostalCode() != null ? address.getPostalCode() + ", " : "") + address.getCountryName();
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.USER_CURRENT_ADDRESS, currentaddressStr);

                        // Written only while the stored value is empty, so later fixes never
                        // replace it.
                        if (ApplicationClass.getSession().getUserOtherCityCountryStr().isEmpty()) {
                            ApplicationClass.getSession().saveUserOtherCityCountryStr(ExGeocoderUtils.getInstance().getOtherLocation(getApplicationContext(), address));
                        }
                    }
                }

                // Geocoder failures are ignored, so country, city and address keep their previous
                // values.
                @Override
                public void OnFailure(String errorTAG, String message) {


                }
            });
        }catch (Exception exception){

        }


    }
}
