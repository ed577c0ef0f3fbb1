/*
 * Runs UploadImageService against the test Backend, once for a photo draft and once for a video
 * draft. Each test signs a user in, fetches storage credentials into preferences and writes a
 * media file to the cache. It then records that file in DatabaseHandler under a draft id tied to
 * the post's server id, starts the service, and waits until the draft has nothing left to upload.
 * Finally it checks what the backend recorded on the post (media URL, type and cover) and the
 * bytes kept in the store.
 */
package com.lordador.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.WrappingTrack;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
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
        // The credentials must already be in preferences before anything is queued, so this wait
        // comes first.
        Backend.await(() -> !ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(app).isEmpty());
        File photo = new File(app.getCacheDir(), "harbour.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Compressing a blank 40x30 bitmap as a quality-90 JPEG gives a real, non-empty image
            // file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The draft's photo, then what LorreniaActivity does with the addPost answer: the server id joins the draft and the service starts.
        DatabaseHandler db = new DatabaseHandler(app);
        // addIMAGE queues the file under draft id "draft-7". setServerID then ties that draft to
        // the server's post id, so the uploaded media can join that post.
        db.addIMAGE(photo.getAbsolutePath(), "draft-7", "1");
        db.setServerID(post.id, "draft-7");
        app.startService(new Intent(app, UploadImageService.class));
        StartedServices.awaitStarted(UploadImageService.class);

        // An empty result for the draft means that no file is left to upload.
        StartedServices.awaitWithClock(() -> db.getPostForUpload("draft-7").isEmpty());
        assertEquals(1, post.mediaUrls.size());
        String url = post.mediaUrls.get(0);
        // The store path is the URL-decoded text after "path=" (five characters). For a URL ending
        // in path=users%2Fab%2Fx.jpg, it gives users/ab/x.jpg.
        String path = URLDecoder.decode(url.substring(url.indexOf("path=") + 5), "UTF-8");
        // The path doubles as the assertion message, so a failure shows where the file actually
        // went.
        assertTrue(path, path.startsWith("users/" + user.tokenKey + "/") && store.media.get(path).bytes.length > 0);
    }

    /** A draft's video (an MP4 with a 320x240 video track) is stored with the cover the app makes from its frame, a JPEG. */
    @Test
    public void draftVideoIsStoredWithItsCover() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User user = store.addUser("video.uploader@example.com", "Secret123");
        Store.Post post = store.addPost(user);
        SignedIn.as(user);
        Application app = RuntimeEnvironment.getApplication();
        ExFirebaseUtil.getInstance().fetchFirebaseCredentials(app);
        Backend.await(() -> !ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(app).isEmpty());
        TextTrackImpl frames = new TextTrackImpl();
        // One subtitle line running from 0 to 20,000 ms gives the track a sample and a duration.
        frames.getSubs().add(new TextTrackImpl.Line(0, 20_000, "fjord"));
        frames.getTrackMetaData().setWidth(320);
        frames.getTrackMetaData().setHeight(240);
        Movie movie = new Movie();
        movie.addTrack(new WrappingTrack(frames) {
            @Override
            public String getHandler() {
                // Reporting the MP4 handler type "vide" makes the written file carry a video track
                // rather than a text track.
                return "vide";
            }
        });
        File video = new File(app.getCacheDir(), "fjord.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        DatabaseHandler db = new DatabaseHandler(app);
        db.addIMAGE(video.getAbsolutePath(), "draft-8", "1");
        db.setServerID(post.id, "draft-8");
        app.startService(new Intent(app, UploadImageService.class));
        StartedServices.awaitStarted(UploadImageService.class);

        StartedServices.awaitWithClock(() -> db.getPostForUpload("draft-8").isEmpty());
        assertEquals(1, post.mediaUrls.size());
        String url = post.mediaUrls.get(0);
        assertTrue(url, url.endsWith(".mp4") && "2".equals(post.mediaTypes.get(url)));
        // The cover, named as the video, is uploaded beside it.
        String cover = post.mediaCovers.get(url);
        // The expected cover name is the file name after the last encoded slash (%2F, three
        // characters), with .mp4 replaced by .jpg. For a URL ending in %2Fclip.mp4, that gives
        // clip.jpg.
        assertEquals(url.substring(url.lastIndexOf("%2F") + 3).replace(".mp4", ".jpg"), cover);
        // The cover may reach the store after the video, so the test keeps waiting for it.
        StartedServices.awaitWithClock(() -> store.media.keySet().stream().anyMatch(path -> path.equals("users/" + user.tokenKey + "/" + cover)));
        byte[] jpeg = store.media.get("users/" + user.tokenKey + "/" + cover).bytes;
        // A JPEG starts with the bytes FF D8. Masking with 0xFF compares the signed Java bytes as
        // unsigned values.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The cover must have the video track's 320x240 size.
        assertEquals(320, picture.getWidth());
        assertEquals(240, picture.getHeight());
    }
}
