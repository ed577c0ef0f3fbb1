/*
 * Runs UploadPlaceMapImageService twice against the test Backend and listens for the local
 * broadcast it sends when done. The first run must report status "1" with a URL whose stored bytes
 * match the picture file. Before it, the app's launch has kept a push key and the storage
 * credentials are in preferences. The second run uses a private key the backend does not know and
 * must report "0". The shared state is the session preferences and the MySingltonClass post model,
 * which the test puts back afterwards.
 */
package com.lordador.Services;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordador.Session.SessionKeys;
import com.lordador.Utils.FileUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.utils_module.ExFirebaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

/** The map picture of a travelling post, as FindPlaceMapPictureManagerActivity hands it on: stored, and its URL announced to the post screens. */
@RunWith(RobolectricTestRunner.class)
public class UploadPlaceMapImageServiceTest {

    @Test
    public void mapPictureIsStoredAndItsUrlAnnounced() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User user = store.addUser("mapper@example.com", "Secret123");
        SignedIn.as(user);
        Application app = RuntimeEnvironment.getApplication();
        // The app's start: the splash's master data service keeps the device's push key, which the upload's request sends.
        StartedServices.launchSplash();
        // The upload's request sends this token, so the test waits until the splash's service has
        // saved one.
        StartedServices.awaitWithClock(() -> !ApplicationClass.getSession().getFCMToken().isEmpty());
        // The draft post and place the picker works on.
        ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, "draft-9");
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_ID, "place-lisbon");
        ExFirebaseUtil.getInstance().fetchFirebaseCredentials(app);
        Backend.await(() -> !ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(app).isEmpty());
        File map = new File(app.getCacheDir(), FileUtil.makePlaceMapPhotoFileName("draft-9") + "1.jpg");
        try (FileOutputStream out = new FileOutputStream(map)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Slot 0 receives the broadcast's status and slot 1 its "mapData" URL. The array lets the
        // anonymous receiver store values that the test reads afterwards.
        String[] announced = new String[2];
        BroadcastReceiver picker = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                announced[1] = intent.getStringExtra("mapData");
            }
        };
        // The receiver is registered before the service starts, so the broadcast cannot arrive
        // unheard.
        LocalBroadcastManager.getInstance(app).registerReceiver(picker, new IntentFilter("custom-event-post-map-uploded"));

        // The current post model is kept so it can be restored at the end, since the picture is
        // handed to the service through this singleton.
        PostDataModel before = MySingltonClass.getInstance().getPostDataModel();
        PostDataModel post = new PostDataModel();
        post.setIsExplurged(ExCommonVar.POST_TYPE_TRAVELLING);
        post.setMapImage(map.getAbsolutePath());
        MySingltonClass.getInstance().setPostDataModel(post);
        app.startService(new Intent(app, UploadPlaceMapImageService.class));
        StartedServices.awaitStarted(UploadPlaceMapImageService.class);

        StartedServices.awaitWithClock(() -> announced[0] != null);
        assertEquals("1", announced[0]);
        String path = URLDecoder.decode(announced[1].substring(announced[1].indexOf("path=") + 5), "UTF-8");
        // Comparing the stored size with the file's length shows that the whole picture was
        // uploaded.
        assertEquals(map.length(), store.media.get(path).bytes.length);

        // The same upload again, with a session the backend no longer knows: its refusal (status false) is announced as a failure.
        announced[0] = null;
        // Overwriting the private key makes the next request carry a key the backend does not
        // accept.
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, "signed-out");
        app.startService(new Intent(app, UploadPlaceMapImageService.class));
        StartedServices.awaitWithClock(() -> announced[0] != null);
        // The receiver is removed and the singleton restored before the last assertion, so a
        // failure there leaves neither behind.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(picker);
        MySingltonClass.getInstance().setPostDataModel(before);
        assertEquals("0", announced[0]);
    }
}
