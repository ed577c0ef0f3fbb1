/*
 * Each stopSelf form first lets Robolectric's own shadow record the stop, then hands the real
 * service and the start id to ServiceStarts, which checks the id against the service's last start
 * and posts any destroy to the main thread.
 */
package com.lordador.host;

import android.app.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;

/** stopSelf as Android does it: the service is destroyed (onDestroy) once its last start is done (see ServiceStarts). */
@Implements(Service.class)
public class ServiceStops extends ShadowService {

    @RealObject
    private Service service;

    @Implementation
    @Override
    protected void stopSelf() {
        super.stopSelf();
        // Plain stopSelf passes -1, which ServiceStarts.stopSelf treats as matching any last
        // start, so a service it still records as running is stopped.
        ServiceStarts.stopSelf(service, -1);
    }

    @Implementation
    @Override
    protected void stopSelf(int startId) {
        super.stopSelf(startId);
        ServiceStarts.stopSelf(service, startId);
    }

    @Implementation
    @Override
    protected boolean stopSelfResult(int startId) {
        boolean stopped = super.stopSelfResult(startId);
        ServiceStarts.stopSelf(service, startId);
        return stopped;
    }
}
