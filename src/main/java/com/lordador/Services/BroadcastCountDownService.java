/*
 * Runs a five-minute countdown and broadcasts the remaining time every second. A new start cancels
 * any running timer and restarts from 300000 ms. Each tick sends status 1 with the remaining
 * milliseconds, and the end sends status 2 with 0.
 */
package com.lordador.Services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.lordador.Logs.MyLog;

public class BroadcastCountDownService extends Service {
    Intent broadcastIntent = new Intent("com.lordador.countdown_br");

    // countdown timer
    CountDownTimer mCountDownTimer = null;
    boolean isCountDown = false;
    int iMillisUntilFinished;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops further broadcasts once the service is destroyed.
        if (null != mCountDownTimer)
            mCountDownTimer.cancel();

        MyLog.ShowDebuggerLog("BrCountDownService",
                "Timer cancelled");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != mCountDownTimer)
            mCountDownTimer.cancel();

        MyLog.ShowDebuggerLog("BrCountDownService",
                "Starting timer...");
        // 300000 ms is 5 minutes, with a tick every 1000 ms.
        iMillisUntilFinished = 300000;
        mCountDownTimer = new CountDownTimer(iMillisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                MyLog.ShowDebuggerLog("BrCountDownService",
                        "Countdown seconds remaining: " + millisUntilFinished / 1000);
                broadcastIntent.putExtra("countdown", millisUntilFinished);
                broadcastIntent.putExtra("status", 1);
                // No package is set on the intent, so unlike the OTP timer, delivery is not
                // limited to this app.
                sendBroadcast(broadcastIntent);
            }

            @Override
            public void onFinish() {
                MyLog.ShowDebuggerLog("BrCountDownService",
                        "Timer finished");
                // As in the OTP service, countdown is an int 0 here but a long in onTick.
                broadcastIntent.putExtra("countdown", 0);
                broadcastIntent.putExtra("status", 2);
                sendBroadcast(broadcastIntent);
            }
        };
        mCountDownTimer.start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
