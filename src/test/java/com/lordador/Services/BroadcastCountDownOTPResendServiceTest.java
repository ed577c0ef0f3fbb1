/*
 * Starts BroadcastCountDownOTPResendService directly and listens for its countdown broadcast,
 * moving the main looper's clock forward instead of waiting in real time. The last intent heard
 * after 5.5 s, and after 30 s more, is checked against the value AppSingleton holds.
 */
package com.lordador.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lordador.admin.AppSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The OTP screen's resend countdown: once a second the service broadcasts the time left (status 1)
 * and keeps it in AppSingleton; after 30 s it broadcasts status 2 and the singleton reads 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadcastCountDownOTPResendServiceTest {

    @Test
    public void countsDownThirtySecondsThenReportsTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> heard = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each intent is copied as it arrives, so the list keeps every broadcast's extras
                // as they were sent.
                heard.add(new Intent(intent));
            }
        }, new IntentFilter("com.lordador.countdown_OtpResend_br"), Context.RECEIVER_NOT_EXPORTED);

        ServiceController<BroadcastCountDownOTPResendService> service =
                Robolectric.buildService(BroadcastCountDownOTPResendService.class).create().startCommand(0, 1);
        // After 5.5 s on the clock the last tick is near 25 s left; rounding with (left + 500) /
        // 1000 turns 25000 and 24600 alike into 25, so a few milliseconds of drift do not change
        // the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));

        Intent tick = heard.get(heard.size() - 1);
        assertEquals(1, tick.getIntExtra("status", 0));
        long left = tick.getLongExtra("countdown", -1);
        assertEquals(25, (left + 500) / 1000);
        assertEquals(left, AppSingleton.getInstance().getOtpResendCountDown());

        // A further 30 s runs well past the 30 s countdown, so the last broadcast heard is the end
        // one, with status 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent end = heard.get(heard.size() - 1);
        assertEquals(2, end.getIntExtra("status", 0));
        assertEquals(0, AppSingleton.getInstance().getOtpResendCountDown());
        service.destroy();
    }
}
