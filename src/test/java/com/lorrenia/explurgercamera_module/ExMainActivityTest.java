package com.lorrenia.explurgercamera_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.lorrenia.backend.Backend;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/**
 * The camera as the profile screen opens it for a new picture: one shot is taken and its file is
 * handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExMainActivityTest {

    @Test
    public void profileShotIsHandedBack() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, ExMainActivity.class);
        intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
        intent.putExtra("requestFrom", "profile_mod");
        ExMainActivity activity = Robolectric.buildActivity(ExMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric has no MediaStore: the shot's picture row gets id 1 and its bytes land here
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), picture);

        activity.findViewById(R.id.photoCapturebtn).performClick();
        // the camera stand-in saves the shot on its own thread, then answers on the main looper
        Backend.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String name = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("mPath").endsWith("/Pictures/Lorrenia/" + name));
        assertTrue(picture.size() > 0);
    }
}
