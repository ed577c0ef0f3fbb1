/*
 * Hands Google Play services' location clients to the app as dynamic proxies built over the
 * Context they were asked for, and every call on them goes through answer, which routes by method
 * name. Object methods and location-settings checks are answered first; then each Task-returning
 * call checks the location permission, and a granted request for updates is passed to deliver,
 * which posts one fix to the request's executor or looper. fix and setting read the start.location
 * system property on each call and are shared with DeviceAddress, so both always agree on the
 * position.
 */
package com.lordador.host;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * The device's location, where Android has Google Play services' fused location provider (the JVM has none): a fix
 * that -Dstart.location=lat,lng gives (default 38.7223,-9.1393, Lisbon), handed through FusedLocationProviderClient
 * (last and current location, and one update per request, on the looper or executor asked for) to an app that holds a
 * location permission; location settings are on.
 */
@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class DeviceLocation {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(FusedLocationProviderClient.class, context);
    }

    /**
     * The Activity overloads pass the activity as the Context, so a client asked for by a screen
     * checks permissions against that screen.
     */
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(FusedLocationProviderClient.class, activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return client(SettingsClient.class, context);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return client(SettingsClient.class, activity);
    }

    /** The fix the setting gives, as the fused provider reports it now. */
    static Location fix() {
        // Only the first two parts are read here; the parts after them are DeviceAddress's.
        String[] latLng = setting();
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        location.setAccuracy(10);
        // Both timestamps are taken on each call, so every fix reads as fresh to code that checks
        // a fix's age by wall clock or by elapsed realtime.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** -Dstart.location: lat,lng, then the fix's address (DeviceAddress). */
    static String[] setting() {
        // A setting such as "1.5,2" splits into two parts, which gives a fix but leaves
        // DeviceAddress fewer than five parts, so that position has no address.
        return System.getProperty("start.location", "38.7223,-9.1393,Lisbon,1100-148,PT").split(",");
    }

    private static <T> T client(Class<T> type, Context context) {
        // The proxy implements only the requested interface, and its handler captures the context
        // for later permission checks.
        return type.cast(Proxy.newProxyInstance(DeviceLocation.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer(context, proxy, method, args)));
    }

    private static Object answer(Context context, Object proxy, Method method, Object[] args) {
        // A proxy routes equals, hashCode and toString through the handler too, so they are
        // answered here by identity before any permission check.
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "DeviceLocation";
            case "checkLocationSettings":
                // Settings checks succeed whether or not the app holds a location permission.
                return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS,
                        new LocationSettingsStates(true, true, false, true, true, false))));
            case "isGoogleLocationAccuracyEnabled":
                return Tasks.forResult(true);
            default:
                break;
        }
        // Methods returning anything other than a Task get null, which the caller ignores for a
        // void method.
        if (method.getReturnType() != Task.class) {
            return null;
        }
        // Either fine or coarse permission is enough, and it is checked on every call, so a
        // permission granted later takes effect on the next request.
        boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        switch (method.getName()) {
            case "getLastLocation":
            case "getCurrentLocation":
                // Without a permission the task fails with a SecurityException instead of
                // returning a location.
                return permitted ? Tasks.forResult(fix()) : Tasks.forException(new SecurityException("No location permission"));
            case "requestLocationUpdates":
                if (!permitted) {
                    return Tasks.forException(new SecurityException("No location permission"));
                }
                // The update is posted rather than run here, so the callback fires only after this
                // call returns and the chosen looper or executor runs.
                deliver(args);
                return Tasks.forResult(null);
            default:
                // Other Task calls, such as removing updates, succeed with a null result.
                return Tasks.forResult(null);
        }
    }

    /** One update, on the looper (or executor) the request names, as the provider's first fix. */
    private static void deliver(Object[] args) {
        Executor executor = null;
        Object receiver = null;
        // Arguments are told apart by type, so argument order does not matter; if several
        // executors or loopers are passed, the last one wins.
        for (Object arg : args) {
            if (arg instanceof Executor) {
                executor = (Executor) arg;
            } else if (arg instanceof Looper) {
                executor = new Handler((Looper) arg)::post;
            } else if (arg instanceof LocationCallback || arg instanceof LocationListener) {
                receiver = arg;
            }
        }
        // A request made with something other than a callback or listener gets no update.
        if (receiver == null) {
            return;
        }
        if (executor == null) {
            // With no looper or executor named, the update goes to the calling thread's looper, or
            // to the main looper when that thread has none.
            executor = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper())::post;
        }
        Object to = receiver;
        executor.execute(() -> {
            // The fix is taken when the update runs, not when it was requested.
            Location location = fix();
            if (to instanceof LocationCallback) {
                ((LocationCallback) to).onLocationResult(LocationResult.create(Collections.singletonList(location)));
            } else {
                ((LocationListener) to).onLocationChanged(location);
            }
        });
    }
}
