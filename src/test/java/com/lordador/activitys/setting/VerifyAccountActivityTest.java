package com.lordador.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.Services.UploadVerifyAttachmentService;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Settings, verify account (from the settings screen): the backend's request texts show; with a selfie, an ID
 * document and a link the request goes to the upload service; a verified account sees its badge instead of the form.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountActivityTest {

    private static VerifyAccountActivity open(String badgeStatus) throws Exception {
        Store.User user = Backend.start().store().addUser("mia@example.com", "Secret123");
        user.name = "Mia Larsen";
        user.badgeStatus = badgeStatus;
        SignedIn.as(user);
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_FirstName, "miatravels");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, user.tokenKey);
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
        Backend.await(() -> screen.findViewById(R.id.llVerifyInput).getVisibility() == View.GONE
                || "Request verification".contentEquals(((TextView) screen.findViewById(R.id.txtHeading)).getText()));
        return screen;
    }

    /** Answers the picker the screen opened last with one photo. */
    private static void pick(VerifyAccountActivity screen, String path) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        UploadImageModel photo = new UploadImageModel();
        photo.set_mPath(path);
        photo.set_mType(Constants.CAPTURE_TYPE_PHOTO);
        ArrayList<UploadImageModel> media = new ArrayList<>();
        media.add(photo);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("mediaList", media));
    }

    private static View withTag(View view, String tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withTag(((android.view.ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void completeRequestGoesToTheUploadService() throws Exception {
        VerifyAccountActivity screen = open("0");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llVerifyInput).getVisibility());

        ((EditText) screen.findViewById(R.id.etf_user_name)).setText("Mia Larsen");
        ((EditText) screen.findViewById(R.id.etf_user_email)).setText("mia.larsen@example.com");
        ((EditText) screen.findViewById(R.id.etf_account_link1)).setText("https://example.com/mia");
        screen.findViewById(R.id.img_selfie_file).performClick();
        pick(screen, "/sdcard/selfie.jpg");
        screen.findViewById(R.id.img_choose_file).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        withTag(sheet.getWindow().getDecorView(), "1").performClick();
        pick(screen, "/sdcard/passport.jpg");
        screen.findViewById(R.id.txt_submit).performClick();

        Intent upload = shadowOf(screen).getNextStartedService();
        assertEquals(UploadVerifyAttachmentService.class.getName(), upload.getComponent().getClassName());
        assertEquals("miatravels", upload.getStringExtra("Profile_Name"));
        assertEquals("Mia Larsen", upload.getStringExtra("Full_Name"));
        assertEquals("mia.larsen@example.com", upload.getStringExtra("Email_ID"));
        assertEquals("/sdcard/selfie.jpg", upload.getStringExtra("Selfie_Photo"));
        assertEquals("/sdcard/passport.jpg", upload.getStringExtra("Id_Proof1"));
        assertEquals(" ", upload.getStringExtra("Id_Proof2"));
        assertEquals("https://example.com/mia", upload.getStringExtra(ExApiKeys.SM_Account_Link));
    }

    @Test
    public void aVerifiedAccountSeesItsBadgeNotTheForm() throws Exception {
        VerifyAccountActivity screen = open("1");

        assertEquals(View.GONE, screen.findViewById(R.id.llVerifyInput).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.TXT_toolbar_center)).getText().toString().startsWith("Mia Larsen"));
    }
}
