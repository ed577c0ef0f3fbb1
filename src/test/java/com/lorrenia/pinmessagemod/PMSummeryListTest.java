/*
 * Puts a pin from Mia to Felix straight into the backend's store, signs Mia in through the session
 * and opens the recipients screen on that pin with request type "2". Once the screen's view model
 * has a non-empty list, the test checks it holds only Felix, marked as not opened, under the
 * heading the backend sent.
 */
package com.lorrenia.pinmessagemod;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/**
 * The recipients of one's own pin message, as a tap on the pin's recipients opens them (OpenProfileAction,
 * requestType "2"): the list shows the recipients and the heading the backend gives.
 */
@RunWith(RobolectricTestRunner.class)
public class PMSummeryListTest {

    @Test
    public void listsTheRecipientsOfOwnPin() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("mia" + System.nanoTime() + "@example.com", "secret1");
        Store.User fellow = store.addUser("felix" + System.nanoTime() + "@example.com", "secret1");
        me.name = "Mia";
        fellow.name = "Felix";
        // Store.Pin is built through its (id, owner) constructor by reflection; setAccessible lets
        // the test call it whatever its visibility.
        Constructor<Store.Pin> newPin = Store.Pin.class.getDeclaredConstructor(String.class, Store.User.class);
        newPin.setAccessible(true);
        Store.Pin pin = newPin.newInstance("pin" + System.nanoTime(), me);
        // Felix becomes the pin's one recipient; the pin then joins the store's list while the
        // store's lock is held.
        pin.to.add(fellow.id);
        synchronized (store) {
            store.pins.add(pin);
        }
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_ID, me.id);
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMSummeryListActivity.class);
        intent.putExtra("pinMesssageID", pin.id);
        intent.putExtra("requestType", "2");
        PMSummeryListActivity activity = Robolectric.buildActivity(PMSummeryListActivity.class, intent).setup().get();

        Backend.await(() -> !activity.getViewModel().getPmUserList().isEmpty());
        assertEquals(1, activity.getViewModel().getPmUserList().size());
        assertEquals("Felix", activity.getViewModel().getPmUserList().get(0).getUserFirstName());
        // With no recipient having opened the pin, the row's time reads "Not opened yet" and the
        // heading counts 0 opened of 1 recipient.
        assertEquals("Not opened yet", activity.getViewModel().getPmUserList().get(0).getDateTime());
        assertEquals("0 of 1 opened", activity.getViewModel().getHeading_Text());
    }
}
