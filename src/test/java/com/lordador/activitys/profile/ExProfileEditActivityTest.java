package com.lordador.activitys.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.profilemod.R;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Edit profile, opened from the home menu as HomeSlideActivity does: it loads the user's profile, and a new name and bio are saved on the backend. */
@RunWith(RobolectricTestRunner.class)
public class ExProfileEditActivityTest {

    @After
    public void forgetProfile() {
        ExProfile.getInstance().setProfileDetailsResponseModel(null);
        ExProfile.getInstance().setProfileSummeryModel(null);
    }

    @Test
    public void newNameAndBioAreSaved() throws Exception {
        Store.User me = Backend.start().store().addUser("edit.vera@example.com", "Secret123");
        me.name = "Vera";
        me.city = "Lisbon";
        me.country = "Portugal";
        me.dob = "19900501";
        me.gender = "1";
        SignedIn.as(me);
        ExProfile.getInstance().setProfileDetailsResponseModel(null);

        ExProfileEditActivity screen = Robolectric.buildActivity(ExProfileEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExProfileEditActivity.class)).setup().get();
        EditText name = screen.findViewById(R.id.edit_profile_name);
        Backend.await(() -> "Vera".equals(name.getText().toString()));
        name.setText("Vera Nova");
        ((EditText) screen.findViewById(R.id.edit_bio)).setText("Hello Lisbon & more");
        screen.findViewById(R.id.TXT_toolbar_right).performClick();

        Backend.await(() -> "Vera Nova".equals(ApplicationClass.getSession().readPrefParameter(ExApiKeys.User_FirstName)));
        assertEquals("Vera Nova", me.name);
        assertEquals("Hello Lisbon & more", me.bio);
        assertEquals("Lisbon", me.city);
    }
}
