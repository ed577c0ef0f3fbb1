/*
 * Runs a 30-second resend countdown and broadcasts its progress within this app. Each start
 * cancels any running timer and begins a new one. Every second the remaining milliseconds are
 * saved in AppSingleton and broadcast with status 1. At the end 0 is saved and sent with status 2.
 */
package com.lordador.Services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.lordador.Logs.MyLog;
import com.lordador.admin.AppSingleton;

public class BroadcastCountDownOTPResendService extends Service {
    /**
     * One intent is reused for every broadcast, so each tick overwrites the previous extras.
     */
    Intent broadcastIntent = new Intent("com.lordador.countdown_OtpResend_br");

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
        if (null != mCountDownTimer)
            mCountDownTimer.cancel();

        MyLog.ShowDebuggerLog("BroadcastCountDownOTPResendService",
                "Timer cancelled");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling first keeps a single timer running, and a restart begins again from 30000 ms.
        if (null != mCountDownTimer)
            mCountDownTimer.cancel();

        MyLog.ShowDebuggerLog("BroadcastCountDownOTPResendService",
                "Starting timer...");
        iMillisUntilFinished = 30000;
        mCountDownTimer = new CountDownTimer(iMillisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                AppSingleton.getInstance().setOtpResendCountDown(millisUntilFinished);
                // Integer division truncates, so 29998 ms logs as 29 seconds.
                MyLog.ShowDebuggerLog("BroadcastCountDownOTPResendService",
                        "Countdown seconds remaining: " + millisUntilFinished / 1000);

                broadcastIntent.putExtra("countdown", millisUntilFinished);
                broadcastIntent.putExtra("status", 1);
                // Setting the package limits delivery to receivers in this app.
                broadcastIntent.setPackage(getPackageName());
                sendBroadcast(broadcastIntent);
            }

            @Override
            public void onFinish() {
                AppSingleton.getInstance().setOtpResendCountDown(0);
                MyLog.ShowDebuggerLog("BroadcastCountDownOTPResendService",
                        "Timer finished");
                // Here countdown is put as an int 0, whereas onTick puts a long.
                broadcastIntent.putExtra("countdown", 0);
                broadcastIntent.putExtra("status", 2);
                broadcastIntent.setPackage(getPackageName());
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
