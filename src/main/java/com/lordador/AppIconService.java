/*
 * Logs each lifecycle callback of an Android started service through ExLog under the class's
 * simple name, and does no other work; the system calls onCreate first, then onStartCommand for
 * each start request, and onDestroy last.
 */
package com.lordador;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorrenia.resources.logs.ExLog;

public class AppIconService extends Service {
    public AppIconService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String TAG = AppIconService.class.getSimpleName() ;
        ExLog.ShowELog(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String TAG = AppIconService.class.getSimpleName() ;
        ExLog.ShowELog(TAG, "onStartCommand");
        // START_STICKY asks the system to recreate the service after its process is killed and
        // call onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        String TAG = AppIconService.class.getSimpleName() ;
        ExLog.ShowELog(TAG, "onRebind");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String TAG = AppIconService.class.getSimpleName() ;
        ExLog.ShowELog(TAG, "onDestroy");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        String TAG = AppIconService.class.getSimpleName() ;
        // Only the level value is recorded; nothing is released here.
        ExLog.ShowELog(TAG, "onTrimMemory level " + level);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        String TAG = AppIconService.class.getSimpleName() ;
        ExLog.ShowELog(TAG, "onTaskRemoved");
    }
}
