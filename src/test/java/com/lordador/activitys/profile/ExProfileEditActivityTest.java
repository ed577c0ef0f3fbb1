/*
 * Tests the profile edit screen against a seeded store user. Each test signs the user in, clears
 * ExProfile's cached profile model and opens ExProfileEditActivity, waiting for the loaded name
 * before editing. The @After hook nulls both ExProfile models, because that object is a singleton
 * that outlives a test and would otherwise carry one test's profile into the next. The picture
 * test chains screens by hand in choose: each intent started for result is built into the next
 * activity, and its result is handed back with receiveResult, from the edit screen to the crop
 * screen to the media gallery and back. Other tests reach the screen from the profile screen, or
 * check a row's text and the intent its tap starts.
 */
package com.lordador.activitys.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.lordador.activitys.profile.views.ExUCropActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.profilemod.EditProfileEmailMobileActivity;
import com.lorrenia.profilemod.EditProfileEmailMobileActivityTest;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.R;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.profilemod.utils.ProfileModUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.settingsmod.ComposeSemantics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Edit profile, opened from the home menu as HomeSlideActivity does: it loads the user's profile, and a new name and bio
 * are saved on the backend; a profile or cover picture chosen from the gallery and cropped is uploaded, kept and shown,
 * and the profile picture can be deleted.
 */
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
        // Cleared again just before opening, so the screen cannot reuse a cached model and must
        // fetch the profile from the backend.
        ExProfile.getInstance().setProfileDetailsResponseModel(null);

        ExProfileEditActivity screen = Robolectric.buildActivity(ExProfileEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExProfileEditActivity.class)).setup().get();
        EditText name = screen.findViewById(R.id.edit_profile_name);
        // Edits start only after the loaded name shows; text typed earlier could be overwritten
        // when the profile arrives.
        Backend.await(() -> "Vera".equals(name.getText().toString()));
        name.setText("Vera Nova");
        ((EditText) screen.findViewById(R.id.edit_bio)).setText("Hello Lisbon & more");
        // The toolbar's right action saves the edits.
        screen.findViewById(R.id.TXT_toolbar_right).performClick();

        // The session's first-name preference changes only after the save succeeds, so it serves
        // as the signal to check the store. The city staying the same shows that the save did not
        // blank a field the test left alone.
        Backend.await(() -> "Vera Nova".equals(ApplicationClass.getSession().readPrefParameter(ExApiKeys.User_FirstName)));
        assertEquals("Vera Nova", me.name);
        assertEquals("Hello Lisbon & more", me.bio);
        assertEquals("Lisbon", me.city);
    }

    /** With a changed name not yet saved, back asks whether to discard it rather than closing the screen at once. */
    @Test
    public void backWithAnUnsavedNameAsksBeforeLeaving() {
        Store.User me = Backend.start().store().addUser("back.vera@example.com", "Secret123");
        me.name = "Vera";
        SignedIn.as(me);
        ExProfile.getInstance().setProfileDetailsResponseModel(null);
        ExProfileEditActivity screen = Robolectric.buildActivity(ExProfileEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExProfileEditActivity.class)).setup().get();
        EditText name = screen.findViewById(R.id.edit_profile_name);
        Backend.await(() -> "Vera".equals(name.getText().toString()));
        name.setText("Vera Nova");
        // Back is pressed directly. The screen must stay open and show the discard dialog, whose
        // positive button then finishes it straight away.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.lordador.R.id.btnPositive).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A business account (Restaurant, as the account type switch keeps it): the category row reads it, and a tap hands it to the picker. */
    @Test
    public void businessCategoryShowsAndGoesToThePicker() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("edit.tasca@example.com", "Secret123");
        // The profile entry is given as two codes; the second, "3", is the value the picker must
        // receive as ProfileCategoryId.
        store.profiles.put(me.id, new String[]{"1", "3"});
        SignedIn.as(me);
        ExProfileEditActivity screen = Robolectric.buildActivity(ExProfileEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExProfileEditActivity.class)).setup().get();
        EditText category = screen.findViewById(com.lordador.R.id.et_account_type_cat);
        // The row shows the category only once the profile has loaded, so the touch waits for the
        // text.
        Backend.await(() -> "Restaurant".equals(category.getText().toString()));
        com.lordador.activitys.LorreniaActivityTest.touch(com.lordador.activitys.LorreniaActivityTest.laidOut(category));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("3", picker.getStringExtra("ProfileCategoryId"));
    }

    /** Opened by the own profile's Edit profile, the Level row names the level the user's ten posts (100 counts) reached. */
    @Test
    public void levelRowNamesTheLevelFromTheProfile() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("level.vera@example.com", "Secret123");
        // Ten posts are added before sign-in, so the profile the screen loads already counts them.
        for (int i = 0; i < 10; i++) {
            store.addPost(me);
        }
        SignedIn.as(me);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrndListModel model = new FrndListModel();
        model.setTokenId(me.tokenKey);
        model.setUserId(me.id);
        // Going through openProfileScreen yields the real intent the app uses; it is taken from
        // the application's started queue.
        ProfileModUtil.Companion.getInstance().openProfileScreen(host, model, 0);
        ExUserProfileActivity profile = Robolectric.buildActivity(ExUserProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View banner = profile.findViewById(R.id.compose_profile_banner);
        // The banner is Compose, so its texts are read through ComposeSemantics, and the test
        // waits until Edit profile is among them.
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(banner).contains("Edit profile"));
        ComposeSemantics.INSTANCE.click(banner, "Edit profile");
        ExProfileEditActivity screen = Robolectric.buildActivity(ExProfileEditActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("Silver", ((android.widget.TextView) screen.findViewById(com.lordador.R.id.txt_level)).getText().toString());
    }

    /** Signed up by mobile, the user has no primary email: its row still opens the editor, which says none is linked. */
    @Test
    public void primaryEmailRowWithNoEmailOpensItsEditor() {
        Store.User me = Backend.start().store().addUser("+91-9876543210", "Secret123");
        me.name = "Ravi";
        EditProfileEmailMobileActivity editor = EditProfileEmailMobileActivityTest.fromEditProfileRow(me, R.id.img_primary_email_next);
        assertEquals("Primary Email is not linked to any profile",
                ((android.widget.TextView) editor.findViewById(R.id.txt_profile_email_mobile_sms)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chosen photo decodes as on a device (the crop screen shows it)
    public void chosenProfileAndCoverPicturesAreKeptAndTheProfilePictureDeleted() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("pictures.vera@example.com", "Secret123");
        me.name = "Vera";
        SignedIn.as(me);
        ExProfile.getInstance().setProfileDetailsResponseModel(null);
        // A 400x300 blue JPEG is written into external storage's DCIM folder so the media gallery
        // has a real photo to list and the crop screen can decode it.
        File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM");
        gallery.mkdirs();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "vera.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The media permissions are granted both as raw strings and as READ_EXTERNAL_STORAGE, so
        // the gallery's check passes whichever of them it asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", Manifest.permission.READ_EXTERNAL_STORAGE);
        ExProfileEditActivity screen = Robolectric.buildActivity(ExProfileEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExProfileEditActivity.class)).setup().get();
        EditText name = screen.findViewById(R.id.edit_profile_name);
        Backend.await(() -> "Vera".equals(name.getText().toString()));

        choose(screen, com.lordador.R.id.img_p_editpic);
        // The URL itself is the failure message, so a wrong value shows in the report.
        assertTrue(me.pic, me.pic.contains("upload?path="));
        assertEquals(me.pic, ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
        choose(screen, com.lordador.R.id.rl_p_editcover);
        // The cover must be a different upload from the profile picture, not the same URL reused.
        assertTrue(me.cover, me.cover.contains("upload?path=") && !me.cover.equals(me.pic));
        assertEquals(me.cover, ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileCoverPic));
        // Each new picture is also posted on the profile.
        assertEquals(2, store.posts.stream().filter(post -> post.owner == me && post.mediaUrls.contains(post.type.equals("7") ? me.pic : me.cover)).count());

        screen.findViewById(com.lordador.R.id.img_p_editpic).performClick();
        // Remove on the same sheet deletes the profile picture, and the store then leaves pic as
        // an empty string.
        ShadowDialog.getLatestDialog().findViewById(com.lordador.R.id.btnRemove).performClick();
        Backend.await(() -> me.pic.isEmpty());
    }

    /** Taps the picture's edit button, chooses the gallery's photo on the sheet, crops it and saves it: the edit screen gets the crop's result. */
    private static void choose(ExProfileEditActivity screen, int editButton) {
        // The edit button opens a sheet; Gallery on it starts the crop screen for result.
        screen.findViewById(editButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(com.lordador.R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(screen).getNextStartedActivityForResult();
        ExUCropActivity crop = Robolectric.buildActivity(ExUCropActivity.class, toCrop.intent).setup().get();
        // The crop screen starts the gallery for result by itself while it is being set up.
        ShadowActivity.IntentForResult toGallery = shadowOf(crop).getNextStartedActivityForResult();
        ExMediaV1Activity gallery = Robolectric.buildActivity(ExMediaV1Activity.class, toGallery.intent).setup().get();
        RecyclerView grid = gallery.findViewById(com.lorrenia.explurgercamera_module.R.id.mediaRecyclerView);
        Backend.await(() -> {
            // Exact specs and bounds give the grid a fixed 1080x1920 viewport, so it lays out
            // holders; the test waits until position 1, the item tapped next, has one.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            return grid.findViewHolderForAdapterPosition(1) != null;
        });
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The gallery's result goes back to the crop screen as the answer to the request that crop
        // made.
        shadowOf(crop).receiveResult(toGallery.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The crop screen shows the photo, then its save is tapped.
        Backend.await(() -> ((ViewGroup) crop.findViewById(com.lordador.R.id.frame_container)).getChildCount() > 0
                && crop.findViewById(com.lordador.R.id.toolbar_right).hasOnClickListeners());
        crop.findViewById(com.lordador.R.id.toolbar_right).performClick();
        // Save may finish the crop screen asynchronously, so the test waits for it to finish
        // before reading its result.
        Backend.await(crop::isFinishing);
        // The crop's result goes back to the edit screen, which then uploads the picture and
        // stores it on the user and in the session.
        shadowOf(screen).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
