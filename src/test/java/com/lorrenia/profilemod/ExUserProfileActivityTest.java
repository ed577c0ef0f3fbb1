package com.lorrenia.profilemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.profile.ProfileSummeryActivity;
import com.lorrenia.analyticsmod.AnalyticsActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.profilemod.utils.ProfileModUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.settingsmod.ComposeSemantics;
import com.lorrenia.shareprofilemod.ShareProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** A fellow's profile, opened the way the app opens it (ProfileModUtil.openProfileScreen), loads from the backend: its banner shows the fellow's name (a captain's with the badge). */
@RunWith(RobolectricTestRunner.class)
public class ExUserProfileActivityTest {

    @Test
    public void fellowProfileOpensAndLoadsTheFellow() {
        Backend backend = Backend.start();
        Store.User me = backend.store().addUser("me@example.com", "Secret123");
        Store.User fellow = backend.store().addUser("fellow@example.com", "Secret123");
        fellow.name = "Fellow Traveller";
        for (int i = 0; i < 5; i++) {
            fellow.invited.add(backend.store().addUser("joined" + i + "@example.com", "Secret123").emailMobile);
        }
        ExUserProfileActivity profile = open(me, fellow);
        TextView title = profile.findViewById(R.id.txtToolbarHeader);
        Backend.await(() -> title.getText().toString().contains("Fellow Traveller"));
        // A captain (five invited friends joined): the badge by the name.
        Backend.await(() -> title.getText() instanceof android.text.Spanned && ((android.text.Spanned) title.getText()).getSpans(0, title.length(), android.text.style.ImageSpan.class).length == 1);
        View banner = profile.findViewById(R.id.compose_profile_banner);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(banner).stream().anyMatch(text -> text.contains("Fellow Traveller")));
    }

    /** A fellow who gave a city and a country but no gender: the banner still shows where the fellow lives. */
    @Test
    public void bannerShowsTheLocationOfAFellowWithNoGender() {
        Backend backend = Backend.start();
        Store.User me = backend.store().addUser("me@example.com", "Secret123");
        Store.User fellow = backend.store().addUser("fellow@example.com", "Secret123");
        fellow.city = "Lisbon";
        fellow.country = "Portugal";
        View banner = open(me, fellow).findViewById(R.id.compose_profile_banner);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(banner).stream().anyMatch(text -> text.contains("Lisbon, Portugal")));
    }

    /** The user's own profile: the banner's buttons read the texts the backend gives them; Share and Insights open their own screens. */
    @Test
    public void ownProfileBannerButtonsShowTheirTextsAndOpenTheirScreens() {
        Store.User me = Backend.start().store().addUser("own@example.com", "Secret123");
        me.name = "Own Traveller";
        ExUserProfileActivity profile = open(me, me);
        View banner = profile.findViewById(R.id.compose_profile_banner);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(banner).contains("Edit profile"));
        assertTrue(ComposeSemantics.INSTANCE.texts(banner).toString(), ComposeSemantics.INSTANCE.texts(banner).containsAll(Arrays.asList("Share", "Insights")));

        ComposeSemantics.INSTANCE.click(banner, "Share");
        assertEquals(ShareProfileActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        ComposeSemantics.INSTANCE.click(banner, "Insights");
        assertEquals(AnalyticsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A fellow's journey so far (the profile details' summary): the continents, countries, cities and places of the fellow's
     * posts, the miles and the fellows; the Fellows hexagon lists whom the fellow follows (userProfileFellowExplurgers).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the list is drawn in its window, as on a device
    public void journeySoFarCountsAndFellowsHexagonListsTheFellows() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("journey.me@example.com", "Secret123");
        Store.User fellow = store.addUser("journey.fellow@example.com", "Secret123");
        Store.User asha = store.addUser("journey.asha@example.com", "Secret123"), bo = store.addUser("journey.bo@example.com", "Secret123");
        me.name = "Mia Viewer";
        fellow.name = "Fran Journey";
        asha.name = "Asha Rao";
        bo.name = "Bo Lind";
        store.fellows.add(fellow.id + ">" + asha.id);
        store.fellows.add(fellow.id + ">" + bo.id);
        store.fellows.add(me.id + ">" + fellow.id); // a follower is no fellow of the fellow's
        for (String place : new String[]{"Lisbon, Portugal", "Tokyo, Japan", "Porto, Portugal"}) {
            store.addPost(fellow).toPlace = place;
        }
        SignedIn.as(me);
        ExUserProfileActivity profile = open(me, fellow);
        View banner = profile.findViewById(R.id.compose_profile_banner);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(banner).contains("Journey So Far"));
        // The hexagons are drawn in a compose view of their own, inside the banner.
        View[] journey = new View[1];
        Backend.await(() -> (journey[0] = innerCompose(banner, banner)) != null && ComposeSemantics.INSTANCE.texts(journey[0]).contains("Fellows"));
        assertEquals(Arrays.asList("2", "Continents", "2", "Countries", "3", "Cities", "3", "Explurge-Ins", "0", "Miles", "2", "Fellows"),
                ComposeSemantics.INSTANCE.texts(journey[0]));

        ComposeSemantics.INSTANCE.click(journey[0], "Fellows");
        Intent fellows = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileSummeryActivity.class.getName(), fellows.getComponent().getClassName());
        View list = Robolectric.buildActivity(ProfileSummeryActivity.class, fellows).setup().get().getWindow().getDecorView();
        // At the default screen, the list takes the screen under the search field: the first fellow's row shows in the
        // window, the next one further down the list.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return inWindow(list, "Asha Rao") && MemoryLaneActivityTest.shows(list, "Bo Lind");
        });
        assertFalse(MemoryLaneActivityTest.shows(list, "Mia Viewer"));
    }

    /**
     * A fellow's options sheet (the toolbar's menu) on the default screen: a finger on "Block" blocks the fellow; the
     * sheet then offers "Unblock", which a finger reaches too. Analytics record the unblock, besides the menu's opening, as an engagement.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void optionsSheetBlocksAndUnblocksTheFellow() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("block.me@example.com", "Secret123");
        Store.User fellow = store.addUser("block.fellow@example.com", "Secret123");
        fellow.name = "Blocked Fellow";
        ExUserProfileActivity profile = open(me, fellow);
        TextView title = profile.findViewById(R.id.txtToolbarHeader);
        Backend.await(() -> title.getText().toString().contains("Blocked Fellow"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        int toasts = ShadowToast.shownToastCount();
        assertEquals("Block", tapSheetRow(profile).toString());
        Backend.await(() -> ShadowToast.shownToastCount() > toasts); // the block's answer
        assertTrue(store.blocks.contains(me.id + ">" + fellow.id));
        assertEquals("Unblock", tapSheetRow(profile).toString());
        Backend.await(() -> !store.blocks.contains(me.id + ">" + fellow.id));
        Backend.await(() -> {
            synchronized (store) {
                return store.captures.stream().filter(c -> c.viewer == me && c.type.equals("2")).count() == 2;
            }
        });
    }

    /** A fellow's options sheet -> Copy link by finger copies the profile's link; opened as a browser opens the app's links, it shows that fellow's profile. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void copiedLinkOpensTheFellowsProfile() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("link.me@example.com", "Secret123");
        Store.User fellow = store.addUser("link.fellow@example.com", "Secret123");
        fellow.name = "Linked Fellow";
        SignedIn.as(me);
        ExUserProfileActivity profile = open(me, fellow);
        TextView title = profile.findViewById(R.id.txtToolbarHeader);
        Backend.await(() -> title.getText().toString().contains("Linked Fellow"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog before = ShadowDialog.getLatestDialog();
        LorreniaActivityTest.touch(profile.findViewById(R.id.img_toolbar_menu));
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().getWindow().getDecorView().getHeight() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet rises
        LorreniaActivityTest.touch(ShadowDialog.getLatestDialog().findViewById(com.lorrenia.resources.R.id.llBsBtn4));
        String link = ((android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();

        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra(android.provider.Browser.EXTRA_APPLICATION_ID, "com.android.chrome")
                .setClass(RuntimeEnvironment.getApplication(), com.lordador.activitys.SplashActivity.class);
        Activity splash = Robolectric.buildActivity(com.lordador.activitys.SplashActivity.class, view).setup().get();
        Intent[] opened = new Intent[1];
        Backend.await(() -> {
            for (Intent next; opened[0] == null && (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                opened[0] = ExUserProfileActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return opened[0] != null;
        });
        TextView shown = Robolectric.buildActivity(ExUserProfileActivity.class, opened[0]).setup().get().findViewById(R.id.txtToolbarHeader);
        Backend.await(() -> shown.getText().toString().contains("Linked Fellow"));
    }

    /** Opens the options sheet and taps its block row (lblBsBtn2) with a finger, each where it shows in its window; its word. */
    private static CharSequence tapSheetRow(ExUserProfileActivity profile) {
        Dialog before = ShadowDialog.getLatestDialog();
        LorreniaActivityTest.touch(profile.findViewById(R.id.img_toolbar_menu));
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().getWindow().getDecorView().getHeight() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet rises
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView row = sheet.findViewById(com.lorrenia.resources.R.id.lblBsBtn2);
        LorreniaActivityTest.touch(row);
        return row.getText();
    }

    /** Whether a shown text view with the text lies inside the window on the default screen. */
    private static boolean inWindow(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (inWindow(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The first compose view under the view other than the given one. */
    private static View innerCompose(View view, View outer) {
        if (view instanceof ComposeView && view != outer) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = innerCompose(((ViewGroup) view).getChildAt(i), outer);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signed in as me, opens whose profile as a fellows list row does (ProfileModUtil.openProfileScreen). */
    private static ExUserProfileActivity open(Store.User me, Store.User whose) {
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrndListModel model = new FrndListModel();
        model.setTokenId(whose.tokenKey);
        model.setUserId(whose.id);
        model.setName(whose.name);
        model.setFellowStatus(whose == me ? null : "0");
        ProfileModUtil.Companion.getInstance().openProfileScreen(host, model, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExUserProfileActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExUserProfileActivity.class, intent).setup().get();
    }
}
