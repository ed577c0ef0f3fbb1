package com.lordador.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Services run as Android runs them: startService (or startForegroundService) of a service the manifest declares
 * creates it once (onCreate) and hands it each start (onStartCommand), later on the main thread; stopService and
 * stopSelf (ServiceStops) destroy it. Robolectric only records the starts.
 */
@Implements(className = "android.app.ContextImpl")
public class ServiceStarts extends ShadowContextImpl {

    /** The running services of this test's app, by class name, with the id of their last start. */
    private static final Map<String, ServiceController<? extends Service>> RUNNING = new HashMap<>();
    private static final Map<Service, Integer> LAST_START = new IdentityHashMap<>();
    private static int startIds;

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        start(service);
        return name;
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected ComponentName startForegroundService(Intent service) {
        ComponentName name = super.startForegroundService(service);
        start(service);
        return name;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent service) {
        boolean stopped = super.stopService(service);
        ComponentName name = resolve(service);
        if (name != null) {
            onMain(() -> destroy(RUNNING.get(name.getClassName())));
        }
        return stopped;
    }

    /** Before each test (FreshProcess): a new process runs none of the services of the last one. */
    public static synchronized void forget() {
        RUNNING.clear();
        LAST_START.clear();
    }

    /** stopSelf(startId): the service stops when the id is its last start's (or -1), as ActivityManager decides. */
    static synchronized void stopSelf(Service service, int startId) {
        Integer last = LAST_START.get(service);
        if (last != null && (startId < 0 || startId == last)) {
            ServiceController<? extends Service> controller = RUNNING.get(service.getClass().getName());
            onMain(() -> destroy(controller));
        }
    }

    private static void start(Intent intent) {
        ComponentName name = resolve(intent);
        if (name == null) {
            return;
        }
        Intent started = new Intent(intent).setComponent(name);
        onMain(() -> {
            ServiceController<? extends Service> controller;
            int startId;
            synchronized (ServiceStarts.class) {
                controller = RUNNING.get(name.getClassName());
                if (controller == null) {
                    controller = Robolectric.buildService(serviceClass(name), started);
                    RUNNING.put(name.getClassName(), controller);
                    controller.create();
                }
                startId = ++startIds;
                LAST_START.put(controller.get(), startId);
            }
            controller.withIntent(started).startCommand(0, startId);
        });
    }

    private static synchronized void destroy(ServiceController<? extends Service> controller) {
        if (controller != null && LAST_START.remove(controller.get()) != null) {
            RUNNING.values().remove(controller);
            controller.destroy();
        }
    }

    /** The service of the app's manifest that the intent names, or none (Android starts no undeclared service). */
    private static ComponentName resolve(Intent intent) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = packages.resolveService(intent, 0);
        return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(ComponentName name) {
        try {
            return (Class<? extends Service>) Class.forName(name.getClassName(), true, ServiceStarts.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
