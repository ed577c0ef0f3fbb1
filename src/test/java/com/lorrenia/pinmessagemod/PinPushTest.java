package com.lorrenia.pinmessagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.SplashActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.composemod.states.ListState;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The pin pushes open the pin messages with the pin the push names on the map: who pinned it for whom. */
@RunWith(RobolectricTestRunner.class)
public class PinPushTest {

    /** Push 137 (a pin for the user) opens the received pins with that pin on the map, naming its sender. */
    @Test
    public void pinPushOpensThePinFromItsSender() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("pin.me@example.com", "Secret123");
        me.name = "Mia Larsen";
        Store.User ana = store.addUser("pin.ana@example.com", "Secret123");
        ana.name = "Ana Lee";
        Store.Pin pin = store.addPin(ana, "Coffee at the corner cafe", 38.72, -9.14, me);
        SignedIn.as(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        push("137", pin, "Ana Lee pinned a message for you");
    }

    /** A tap on a received pin's row (the pin tab of the chat screen) shows that pin on the map, in a card above the list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a device, so the rows are as tall as they draw
    public void tappingAReceivedPinShowsItOnTheMap() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("pin.me@example.com", "Secret123");
        Store.User ana = store.addUser("pin.ana@example.com", "Secret123");
        ana.name = "Ana Lee";
        store.addPin(ana, "Coffee at the corner cafe", 38.72, -9.14, me);
        store.addPin(ana, "Sunset at the castle", 38.7139, -9.1335, me);
        SignedIn.as(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ExMsgUserListActivity screen = Robolectric.buildActivity(ExMsgUserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExMsgUserListActivity.class)).setup().get();
        String line = "Ana Lee pinned a message for you";
        List<TextView> rows = new ArrayList<>();
        Backend.await(() -> shown(screen, line, rows) == 2);

        // The first pin's card lies above the bottom bar as the sheet opens half expanded: a finger takes it.
        LorreniaActivityTest.touch(rows.get(0));
        Backend.await(() -> shown(screen, line, new ArrayList<>()) == 3);
    }

    /**
     * A tap on a received pin's card on the map, where the pin is, unlocks it: the stand-in keeps the unlock, and the
     * dialog it brings opens the pin's photo under the row's line, the sender named; the photo's MORE lists the pin's
     * action menu (the list answer's ThreeDotMenu), whose Favourite the stand-in keeps.
     */
    @Test
    public void tappingAReceivedPinsCardAtItsPlaceUnlocksIt() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("pin.me@example.com", "Secret123");
        Store.User ana = store.addUser("pin.ana@example.com", "Secret123");
        ana.name = "Ana Lee";
        Store.Pin pin = store.addPin(ana, "Coffee at the corner cafe", 38.7223, -9.1393, me);
        pin.mediaPath = "cafe.jpg";
        SignedIn.as(me);
        // Where home's location update left the device (ExLocationUpdateService), the pin's place.
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.USER_LATITUDE, "38.7223");
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.USER_LONGITUDE, "-9.1393");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ExMsgUserListActivity screen = Robolectric.buildActivity(ExMsgUserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExMsgUserListActivity.class)).setup().get();
        String line = "Ana Lee pinned a message for you";
        List<TextView> rows = new ArrayList<>();
        Backend.await(() -> shown(screen, line, rows) == 1);
        rows.get(0).performClick();
        Backend.await(() -> shown(screen, line, rows) == 2);

        // The card's row comes first.
        rows.get(0).performClick();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pin.unlocked.containsKey(me.id) && ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_ok) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_ok).performClick();
        Intent photo = shadowOf(screen).getNextStartedActivity();
        assertEquals(PmMediaFullScreenActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(backend.mediaUrl("pin_messages/" + ana.tokenKey + "/cafe.jpg"), photo.getStringExtra("mediaFilePath"));
        PmMediaFullScreenActivity opened = Robolectric.buildActivity(PmMediaFullScreenActivity.class, photo).setup().get();
        assertEquals(line, ((TextView) opened.findViewById(com.lordador.R.id.txtPinMsgStoryCreatorName)).getText().toString());

        // A reply by finger: Send (over the reply field's end) opens the input, whose Send hands the typed text back, and
        // the photo screen sends it into the chat with the pin's sender.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LorreniaActivityTest.touch(opened.findViewById(com.lordador.R.id.IMG_send));
        Intent typing = shadowOf(opened).getNextStartedActivity();
        PmMediaFullScreenInputActivity input = Robolectric.buildActivity(PmMediaFullScreenInputActivity.class, typing).setup().get();
        ((TextView) input.findViewById(com.lordador.R.id.editMessageInput)).setText("On my way");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LorreniaActivityTest.touch(input.findViewById(com.lordador.R.id.IMG_send));
        shadowOf(opened).receiveResult(typing, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Backend.await(() -> {
            synchronized (store) {
                for (Store.Conversation chat : store.conversations) {
                    for (Store.Message sent : chat.members.contains(ana) ? chat.messages : new ArrayList<Store.Message>()) {
                        if (sent.from.equals(me.id) && "On my way".equals(sent.text)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        LorreniaActivityTest.touch(opened.findViewById(com.lordador.R.id.imgPinMediathreeDot));
        View menu = LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<TextView> favourite = new ArrayList<>();
        for (String row : new String[]{"Pin on top", "Delete", "Report", "Favourite"}) {
            favourite.clear();
            collect(menu, row, favourite);
            assertEquals(row, 1, favourite.size());
        }
        LorreniaActivityTest.touch(favourite.get(0));
        Backend.await(() -> pin.favorite.contains(me.id));
    }

    /**
     * A Favourite from a pin's menu (the card's MORE) that the stand-in refuses, its sender having deleted the pin
     * meanwhile, closes the progress dialog the menu raised and says why, and leaves the list as it was.
     */
    @Test
    public void refusedFavouriteClosesTheProgressDialog() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("pin.me@example.com", "Secret123");
        Store.User ana = store.addUser("pin.ana@example.com", "Secret123");
        ana.name = "Ana Lee";
        Store.Pin pin = store.addPin(ana, "Coffee at the corner cafe", 38.72, -9.14, me);
        SignedIn.as(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ExMsgUserListActivity screen = Robolectric.buildActivity(ExMsgUserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExMsgUserListActivity.class)).setup().get();
        Backend.await(() -> shown(screen, "Ana Lee pinned a message for you", new ArrayList<>()) == 1);
        PinMessageViewModel[] model = new PinMessageViewModel[1];
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            model[0] = fragment instanceof ExPinMessageFragment ? ((ExPinMessageFragment) fragment).getViewModel() : model[0];
        }
        synchronized (store) {
            store.pins.remove(pin);
        }

        model[0].getSelectPMDataModel().setValue(model[0].getPinMessageList().get(0));
        PMBSheetUtils.INSTANCE.bSheetPMActionMenu(screen, model[0]);
        List<TextView> favourite = new ArrayList<>();
        collect(LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Favourite", favourite);
        LorreniaActivityTest.touch(favourite.get(0));
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "No such pin message".equals(ShadowToast.getTextOfLatestToast()) || model[0].getListState() == ListState.ERROR;
        });
        assertFalse("the progress dialog stays up", model[0].isDialogShow.getValue());
    }

    /** Lets the screen run and lays it out as on a phone; the text views showing the line. */
    private static int shown(ExMsgUserListActivity screen, String line, List<TextView> found) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        found.clear();
        collect(root, line, found);
        return found.size();
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** The push as the splash screen gets it; the pin screen it opens, until the line shows (laid out as on a phone). */
    private static void push(String type, Store.Pin pin, String line) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, SplashActivity.class).putExtra("Push_Type", type).putExtra("Pin_Message_ID", pin.id);
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && !ExMsgUserListActivity.class.getName().equals(opened.getComponent().getClassName()));
        ExMsgUserListActivity screen = Robolectric.buildActivity(ExMsgUserListActivity.class, opened).setup().get();
        // The list answer opens the pin on the map a second later (GetPinMessageResultCollector): the clock moves on.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return shows(root, line);
        });
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
