package com.lordador.activitys.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Another app shares a photo: once the permissions are granted, the photo goes to the media editor as a post draft's media. */
@RunWith(RobolectricTestRunner.class)
public class ShareIntentActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Shares the file as the system does, grants the permissions and returns the media the editor is opened with. */
    private static List<UploadImageModel> share(File file) {
        SignedIn.as(Backend.start().store().addUser("sharer@example.com", "Secret123"));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .setClass(RuntimeEnvironment.getApplication(), ShareIntentActivity.class);
        ShareIntentActivity screen = Robolectric.buildActivity(ShareIntentActivity.class, send).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult permissions = shadow.getNextStartedActivityForResult();
        assertEquals(PermissionActivityV1.class.getName(), permissions.intent.getComponent().getClassName());
        shadow.getNextStartedActivity();
        shadow.receiveResult(permissions.intent, Activity.RESULT_OK, new Intent());

        Backend.await(() -> shadow.peekNextStartedActivity() != null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ExMediaFilterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(10, editor.getIntExtra(Constants.MEDIA_ALLOWED_COUNT, 0));
        @SuppressWarnings("unchecked")
        List<UploadImageModel> media = (List<UploadImageModel>) editor.getSerializableExtra("mediaList");
        return media;
    }

    @Test
    public void sharedPhotoOpensTheEditorWithIt() throws Exception {
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        File shared = folder.newFile("harbour.jpg");
        Files.write(shared.toPath(), photo);

        List<UploadImageModel> media = share(shared);

        assertEquals(1, media.size());
        assertEquals(Constants.CAPTURE_TYPE_PHOTO, media.get(0).get_mType());
        assertArrayEquals(photo, Files.readAllBytes(new File(media.get(0).get_mPath()).toPath()));
    }

    @Test
    public void theAppsOwnPrivateFilesAreNotImported() throws Exception {
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private.jpg");
        Files.write(own.toPath(), new byte[]{1, 2, 3});

        assertTrue(share(own).isEmpty());
    }
}
