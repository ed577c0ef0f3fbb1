package com.lordador.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lordador.Database.DatabaseHandler;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.utils_module.ExFirebaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

/** After a post is created (LorreniaActivity), UploadImageService uploads the draft's photo to storage and joins it to the post. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageServiceTest {

    @Test
    public void draftPhotoIsStoredAndJoinsThePost() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User user = store.addUser("uploader@example.com", "Secret123");
        Store.Post post = store.addPost(user);
        SignedIn.as(user);
        Application app = RuntimeEnvironment.getApplication();
        // The home screen fetches the storage credentials (HomeSlideActivity).
        ExFirebaseUtil.getInstance().fetchFirebaseCredentials(app);
        Backend.await(() -> !ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(app).isEmpty());
        File photo = new File(app.getCacheDir(), "harbour.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The draft's photo, then what LorreniaActivity does with the addPost answer: the server id joins the draft and the service starts.
        DatabaseHandler db = new DatabaseHandler(app);
        db.addIMAGE(photo.getAbsolutePath(), "draft-7", "1");
        db.setServerID(post.id, "draft-7");
        app.startService(new Intent(app, UploadImageService.class));
        StartedServices.awaitStarted(UploadImageService.class);

        StartedServices.awaitWithClock(() -> db.getPostForUpload("draft-7").isEmpty());
        assertEquals(1, post.mediaUrls.size());
        String url = post.mediaUrls.get(0);
        String path = URLDecoder.decode(url.substring(url.indexOf("path=") + 5), "UTF-8");
        assertTrue(path, path.startsWith("users/" + user.tokenKey + "/") && store.media.get(path).bytes.length > 0);
    }
}
