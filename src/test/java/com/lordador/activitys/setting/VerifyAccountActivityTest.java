/*
 * Exercises the verify-account screen with native graphics decoding. The helpers add and sign in a
 * user, grant camera and image permissions, open the screen and wait for it to settle. Others
 * scroll and tap form controls, answer the media picker with a file, find dialog options by view
 * tag, and write real JPEG files for the screen to decode. The tests cover a full request reached
 * from settings, the category field by account type, a PDF attachment tile, the verified badge
 * view, and leaving an untouched form.
 */
package com.lordador.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.login.views.LoginActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.settingsmod.ComposeSemantics;
import com.lorrenia.settingsmod.activity.SettingMainActivity;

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
import java.util.ArrayList;

/**
 * Settings, verify account (from the settings screen): the backend's request texts show; a selfie, an ID document and
 * a link are uploaded and the request is recorded; a verified account sees its badge instead of the form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as on a device: the unused slots (" ") hold none
public class VerifyAccountActivityTest {

    /**
     * Adds a user with the given badge status, stores a profile name in the session, grants
     * permissions and opens the screen with the user's token. It returns once either the form is
     * hidden or the heading reads "Request verification", so it serves both the "1" case and the
     * "0" case used below.
     */
    private static VerifyAccountActivity open(String badgeStatus) throws Exception {
        Store.User user = Backend.start().store().addUser("mia@example.com", "Secret123");
        user.name = "Mia Larsen";
        user.badgeStatus = badgeStatus;
        SignedIn.as(user);
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_FirstName, "miatravels");
        // Granted up front so the screen need not ask for camera or image access during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, user.tokenKey);
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
        Backend.await(() -> screen.findViewById(R.id.llVerifyInput).getVisibility() == View.GONE
                || "Request verification".contentEquals(((TextView) screen.findViewById(R.id.txtHeading)).getText()));
        return screen;
    }

    /** Scrolls the form until the control shows (as a finger scrolls it), then taps it with a finger. */
    private static void tapInForm(View control) {
        // Idling lets pending layout finish, so the control has a real width and height before its
        // rectangle is requested.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // With immediate true, the enclosing scroll container brings the whole control into view
        // at once, without animating.
        control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
        // A second idle applies the scroll before the touch lands on the control.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        com.lordador.activitys.LorreniaActivityTest.touch(control);
    }

    /** Answers the picker the screen opened last with one photo. */
    private static void pick(VerifyAccountActivity screen, String path) {
        ShadowActivity shadow = shadowOf(screen);
        // Consumes the pending for-result start, so call this right after the tap that opened the
        // picker; with none pending, picker is null and the result line fails.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        UploadImageModel photo = new UploadImageModel();
        photo.set_mPath(path);
        photo.set_mType(Constants.CAPTURE_TYPE_PHOTO);
        ArrayList<UploadImageModel> media = new ArrayList<>();
        media.add(photo);
        // The result carries a "mediaList" extra holding one UploadImageModel, marked as a photo
        // capture and pointing at the file path.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("mediaList", media));
    }

    /**
     * Depth-first search, parent before children, returning the first view whose tag equals the
     * string, or null. It presses the dialog option tagged "1" before a photo pick and "2" for the
     * PDF upload.
     */
    private static View withTag(View view, String tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        // instanceof is checked on every pass, so a plain view skips the loop and falls through to
        // null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withTag(((android.view.ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A photo as the picker leaves it: a JPEG file on the device. */
    private static String photo(String name) throws Exception {
        // A real file in app-specific external storage, so the screen decodes an actual picture
        // under native graphics.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // A 64 by 48 bitmap filled with one colour, compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void requestFromSettingsIsUploadedAndRecorded() throws Exception {
        Store.User user = Backend.start().store().addUser("mia@example.com", "Secret123");
        SignedIn.as(user);
        // Saved here because the request's Profile_Name is asserted below as "miatravels".
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_FirstName, "miatravels");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Settings as the home drawer opens it.
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), SettingMainActivity.class).putExtra("version_name", "4.95");
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class, menu).setup().get();
        // Lets the Compose settings list settle before its row is clicked by text.
        ComposeSemantics.INSTANCE.idle();
        ComposeSemantics.INSTANCE.click(settings.getWindow().getDecorView(), "Verify account");
        // Robolectric records the started intent without launching it, so the verify screen is
        // built from that intent to keep its extras.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class, opened).setup().get();
        Backend.await(() -> "Request verification".contentEquals(((TextView) screen.findViewById(R.id.txtHeading)).getText()));

        ((EditText) screen.findViewById(R.id.etf_user_name)).setText("Mia Larsen");
        ((EditText) screen.findViewById(R.id.etf_user_email)).setText("mia.larsen@example.com");
        ((EditText) screen.findViewById(R.id.etf_account_link1)).setText("https://example.com/mia");
        // The form runs past the default screen: a finger scrolls each control into sight, then taps it.
        tapInForm(screen.findViewById(R.id.img_selfie_file));
        // The selfie slot opens the picker directly, while the document slot first shows a choice
        // dialog whose option must be pressed.
        pick(screen, photo("selfie.jpg"));
        tapInForm(screen.findViewById(R.id.img_choose_file));
        withTag(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1").performClick();
        pick(screen, photo("passport.jpg"));
        tapInForm(screen.findViewById(R.id.txt_submit));

        // The service uploads the selfie and the document to storage, then sends the request with their names.
        Backend.await(() -> !user.verifyRequests.isEmpty());
        java.util.Map<String, String> request = user.verifyRequests.get(0);
        assertEquals("miatravels", request.get("Profile_Name"));
        assertEquals("Mia Larsen", request.get("Full_Name"));
        assertEquals("mia.larsen@example.com", request.get("Email_ID"));
        assertEquals("https://example.com/mia", request.get("SM_Account_Link"));
        // Stored media are keyed by folder plus the file name the request recorded, so both names
        // must match uploaded objects.
        assertTrue(Backend.start().store().media.containsKey("bucketFolderPath_Badge_Selfie/" + request.get("Selfie_Photo")));
        assertTrue(Backend.start().store().media.containsKey("bucketFolderPath_Badge_Documents/" + request.get("Id_Proof")));
        // The message view is looked up on each poll, because until the request completes the
        // latest dialog may be null or a different dialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.msg) instanceof TextView
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString().startsWith("Your request is sent"));
        // Pressing the confirmation's positive button must close the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A personal account's form has no category field; a business account's holds the account's category. */
    @Test
    public void theCategoryFieldIsTheBusinessAccountsOwn() throws Exception {
        // Status "0" leaves the form showing, and for a personal account isShown is false because
        // the field or an ancestor is hidden.
        assertFalse(open("0").findViewById(R.id.etf_category).isShown());

        Store store = Backend.start().store();
        // Only this user gets a profiles entry. It logs in through the login screen rather than
        // SignedIn, and the session's profile type is then set to "1".
        store.profiles.put(store.addUser("tours@example.com", "Secret123").id, new String[]{"1", "2"});
        LoginActivityTest.logIn("tours@example.com", "Secret123");
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.PROFILE_TYPE, "1"); // as the switch leaves it
        // Built without an intent, unlike open(), so no token extra is passed.
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        Backend.await(() -> "Request verification".contentEquals(((TextView) screen.findViewById(R.id.txtHeading)).getText()));
        EditText category = screen.findViewById(R.id.etf_category);
        assertTrue(category.isShown());
        assertEquals("Travel agency", category.getText().toString());
    }

    /** A PDF picked through "Upload PDF" gets a tile that shows the PDF placeholder (it is no picture to draw). */
    @Test
    public void anAttachedPdfShowsItsTile() throws Exception {
        VerifyAccountActivity screen = open("0");
        // Tag "2" is the dialog option for uploading a PDF.
        tapInForm(screen.findViewById(R.id.img_choose_file));
        withTag(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2").performClick();
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "passport.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        // A PDF comes back as a file Uri in the intent data, not in the mediaList extra used for
        // photos.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pdf)));
        android.view.ViewGroup tiles = screen.findViewById(R.id.recyclerViewAttachment);
        // Each poll advances the main looper by 100 ms so the list can bind. It passes once
        // exactly one tile exists and that tile's image has a drawable.
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            View tile = tiles.getChildCount() == 1 ? tiles.getChildAt(0).findViewById(R.id.img_attachment) : null;
            return tile != null && ((android.widget.ImageView) tile).getDrawable() != null;
        });
    }

    @Test
    public void aVerifiedAccountSeesItsBadgeNotTheForm() throws Exception {
        // Status "1" is the verified case; open returns as soon as the form is hidden.
        VerifyAccountActivity screen = open("1");

        assertEquals(View.GONE, screen.findViewById(R.id.llVerifyInput).getVisibility());
        // The centred toolbar title begins with the full name set in open().
        assertTrue(((TextView) screen.findViewById(R.id.TXT_toolbar_center)).getText().toString().startsWith("Mia Larsen"));
    }

    /** A mobile user's untouched form (its email field holds the primary email) is left by back without asking. */
    @Test
    public void backOnAnUntouchedFormLeavesWithoutAsking() throws Exception {
        // A user registered by phone number. otherPrimary supplies the email that primaryEmail()
        // returns, which is then saved as the session's primary email.
        Store.User user = Backend.start().store().addUser("+1-2015550147", "Secret123");
        user.otherPrimary = "mia@example.com";
        SignedIn.as(user);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.User_Primary_Email, user.primaryEmail());
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        Backend.await(() -> "Request verification".contentEquals(((TextView) screen.findViewById(R.id.txtHeading)).getText()));

        // No field was changed, so back must finish the screen at once.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
