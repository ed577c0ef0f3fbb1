package com.lorrenia.pinmessagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.setting.PMMediaUploadActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.activities.PinMessageCameraActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.pinmessagemod.model.PMCreateRequestData;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.settingsmod.ComposeSemantics;
import com.lorrenia.utils_module.ExFirebaseUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starting a pin message: the pin tab's add button opens the create screen, whose "Create Your Message" takes the
 * place at the map's centre pin (once the map shows the user's place) and opens the camera.
 * Creating a pin message for one fellow: what the create screens gathered (PMCreateRequestData) goes, with the
 * photo, to the upload screen the send button opens (PMFellowsListViewModel.onClickSend); it uploads the photo and
 * creates the pin at the backend, using the storage credentials the home screen fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class PMCreateTest {

    @Test
    public void sendsPhotoPinToSelectedFellow() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        int before = store.pins.size();
        Store.User me = store.addUser("mia" + System.nanoTime() + "@example.com", "secret1");
        Store.User fellow = store.addUser("felix" + System.nanoTime() + "@example.com", "secret1");
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_ID, me.id);
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        // The home screen fetches the storage credentials (HomeSlideActivity): they set up the "secondary" app the upload uses.
        ExFirebaseUtil.getInstance().fetchFirebaseCredentials(RuntimeEnvironment.getApplication());
        Backend.await(() -> !ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(RuntimeEnvironment.getApplication()).isEmpty());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pin.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PMCreateRequestData request = PMCreateRequestData.Companion.getInstance();
        request.setUser_ID(me.id);
        request.setLocal_Media_Path(photo.getAbsolutePath());
        request.setCaption("Look up");
        request.setLatitude(38.7);
        request.setLongitude(-9.1);
        request.setCity_Country("Lisbon, Portugal");
        request.setSend_To_Status(PMUtil.PMSendToStatus.isSelectedOneUser.getAction());
        request.setFellow_User_ID(new JSONArray().put(fellow.id));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMMediaUploadActivity.class);
        intent.putExtra("paths", photo.getAbsolutePath());
        intent.putExtra("mType", photo.getAbsolutePath());
        intent.putExtra("isUploaded", false);
        Robolectric.buildActivity(PMMediaUploadActivity.class, intent).setup();

        // After the upload the screen lets its progress bar finish (half a second) before it creates the pin.
        Backend.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return store.pins.size() > before;
        });
        Store.Pin pin = store.pins.get(before);
        assertEquals(me, pin.owner);
        assertEquals("Look up", pin.caption);
        assertEquals("[" + fellow.id + "]", pin.to.toString());
        assertTrue(store.media.containsKey("pin_messages/" + me.tokenKey + "/" + pin.mediaPath));
    }

    @Test
    public void uploadScreensCancelDiscardsThePin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMMediaUploadActivity.class);
        intent.putExtra("paths", "pin.jpg");
        intent.putExtra("isUploaded", true);
        PMMediaUploadActivity upload = Robolectric.buildActivity(PMMediaUploadActivity.class, intent).setup().get();
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(upload.findViewById(com.lordador.R.id.imgMediaUploadCancel)));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().findViewById(com.lorrenia.resources.R.id.btnPositive)));
        assertTrue(upload.isFinishing());
    }

    @Test
    public void createYourMessageOpensTheCameraAtTheUsersPlace() throws Exception {
        Store.User me = Backend.start().store().addUser("mia" + System.nanoTime() + "@example.com", "secret1");
        SignedIn.as(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO);
        ExMsgUserListActivity tabs = Robolectric.buildActivity(ExMsgUserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExMsgUserListActivity.class)).setup().get();
        tabs.findViewById(com.lorrenia.messagemod.R.id.RL_toolbar_right_add_pm).performClick();
        PMCreateActivity create = Robolectric.buildActivity(PMCreateActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        View root = create.getWindow().getDecorView();

        // The map plots its centre pin a second (of real time) after it loads; the button takes taps once the pin is
        // at the user's place.
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        } while ((!ComposeSemantics.INSTANCE.texts(root).contains("Create Your Message") || !ComposeSemantics.INSTANCE.enabled(root, "Create Your Message"))
                && System.currentTimeMillis() < end);
        ComposeSemantics.INSTANCE.click(root, "Create Your Message");
        Intent camera = shadowOf(create).getNextStartedActivity();
        assertEquals(PinMessageCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(38.7223, PMCreateRequestData.Companion.getInstance().getLatitude(), 1e-4);

        // The camera opens on its video tab; on the photo tab its button (a finger on it) takes a picture, which the preview
        // opens with.
        PinMessageCameraActivity shoot = Robolectric.buildActivity(PinMessageCameraActivity.class, camera).setup().get();
        TabLayout modes = shoot.findViewById(com.lorrenia.explurgercamera_module.R.id.tabLayout);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        LorreniaActivityTest.touch(modes.getTabAt(0).view);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        LorreniaActivityTest.touch(shoot.findViewById(com.lorrenia.explurgercamera_module.R.id.photoCapturebtn));
        Intent[] preview = new Intent[1];
        Backend.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent next; (next = shadowOf(shoot).getNextStartedActivity()) != null; ) {
                preview[0] = PmMediaCapturePreviewsActivity.class.getName().equals(next.getComponent().getClassName()) ? next : preview[0];
            }
            return preview[0] != null;
        });
        assertTrue(new File(preview[0].getStringExtra("mediaPath")).length() > 0);
    }

    /** A video recorded by finger in the pin camera (4.5 s) is a real video of that length, with the bitrate the upload screen reads. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // a video decodes as no picture, as on a device (the photo compressor leaves it)
    public void recordedVideoIsARealVideoOfItsLength() throws Exception {
        Store store = Backend.start().store();
        SignedIn.as(store.addUser("mia" + System.nanoTime() + "@example.com", "secret1"));
        // Home's master data sets the longest recording (60 s).
        com.lordador.activitys.ApplicationClass.getSession().SaveIntPref(com.lordador.Session.SessionKeys.Video_Trim_Length, 60);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PinMessageCameraActivity shoot = Robolectric.buildActivity(PinMessageCameraActivity.class).setup().get();
        View record = LorreniaActivityTest.laidOut(shoot.findViewById(com.lorrenia.explurgercamera_module.R.id.videoCapturebtn));
        LorreniaActivityTest.touch(record);
        for (int i = 0; i < 45; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        LorreniaActivityTest.touch(record);
        Intent preview = shadowOf(shoot).getNextStartedActivity();
        assertEquals(PmMediaCapturePreviewsActivity.class.getName(), preview.getComponent().getClassName());
        long duration = Long.parseLong(preview.getStringExtra("duration"));
        assertTrue("" + duration, duration >= 4400 && duration < 5000);

        android.media.MediaMetadataRetriever video = new android.media.MediaMetadataRetriever();
        video.setDataSource(preview.getStringExtra("mediaPath"));
        assertTrue(Integer.parseInt(video.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE)) > 0);
        assertEquals("320", video.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
    }
}
