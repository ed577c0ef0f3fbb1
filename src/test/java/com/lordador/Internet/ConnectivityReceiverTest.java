/*
 * Registers NetworkChangeReceiver for the connectivity action, with a recording listener in
 * ConnectivityReceiver's static field. The test then changes the shadow network's capabilities,
 * broadcasts, and checks the order of online values heard. The plain Application in @Config keeps
 * the app's own application class out of the run.
 */
package com.lordador.Internet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A registered screen hears from its connectivity receiver whether the device is online, from the moment it registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityReceiverTest {

    @After
    public void forgetListener() {
        // The listener is a static field, so it is cleared after each test to keep this test's
        // list from hearing later broadcasts.
        ConnectivityReceiver.connectivityReceiverListener = null;
    }

    @Test
    public void listenerHearsWhetherTheDeviceIsOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Boolean> heard = new ArrayList<>();
        ConnectivityReceiver.connectivityReceiverListener = heard::add;
        app.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // As on Android, the receiver gets the sticky connectivity broadcast as it registers: the device is online.
        assertEquals(Arrays.asList(true), heard);

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // With a Wi-Fi transport on the active network the receiver reports online again; the next
        // step swaps in empty capabilities with no transport, which is heard as offline. Idling
        // the main looper delivers each broadcast before the next change.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(true, true, false), heard);
    }
}
