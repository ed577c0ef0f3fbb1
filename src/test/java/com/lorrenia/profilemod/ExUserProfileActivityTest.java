package com.lorrenia.profilemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.profilemod.utils.ProfileModUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.settingsmod.ComposeSemantics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A fellow's profile, opened the way the app opens it (ProfileModUtil.openProfileScreen), loads from the backend: its banner shows the fellow's name. */
@RunWith(RobolectricTestRunner.class)
public class ExUserProfileActivityTest {

    @Test
    public void fellowProfileOpensAndLoadsTheFellow() {
        Backend backend = Backend.start();
        Store.User me = backend.store().addUser("me@example.com", "Secret123");
        Store.User fellow = backend.store().addUser("fellow@example.com", "Secret123");
        fellow.name = "Fellow Traveller";
        ExUserProfileActivity profile = open(me, fellow);
        TextView title = profile.findViewById(R.id.txtToolbarHeader);
        Backend.await(() -> title.getText().toString().contains("Fellow Traveller"));
        View banner = profile.findViewById(R.id.compose_profile_banner);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(banner).stream().anyMatch(text -> text.contains("Fellow Traveller")));
    }

    /** The user's own profile: the banner's buttons read the texts the backend gives them. */
    @Test
    public void ownProfileBannerButtonsShowTheirTexts() {
        Store.User me = Backend.start().store().addUser("own@example.com", "Secret123");
        me.name = "Own Traveller";
        ExUserProfileActivity profile = open(me, me);
        View banner = profile.findViewById(R.id.compose_profile_banner);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(banner).contains("Edit profile"));
        assertTrue(ComposeSemantics.INSTANCE.texts(banner).toString(), ComposeSemantics.INSTANCE.texts(banner).containsAll(Arrays.asList("Share", "Insights")));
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
