/*
 * Exercises SocialShareActivityV1 for Facebook spreads against the test Backend's media store.
 * Each test uploads JPEGs over HTTP, builds a FeedsModel whose media names are their URLs, and
 * opens the screen through WallLibrary as the wall would. It answers the permission request with
 * RESULT_OK, waits for the header to read "Media", and presses Done. The result intent's
 * "pathArray" JSON is then checked against the uploaded bytes. The cases cover a plain name, an
 * upper-case extension, and pictures deleted before Done.
 */
package com.lordador.SocialShare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.backend.Backend;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * Spreading a post to Facebook (as the wall opens it): once permitted, the screen downloads the post's media, shows its picture,
 * and a finger on Done (its word shown) hands the files back.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialShareActivityV1Test {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the picture decodes and Done's word is drawn as on a device
    public void facebookSpreadDownloadsThePostsMediaForTheCaller() throws Exception {
        Backend backend = Backend.start();
        android.graphics.Bitmap orange = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
        // Filling the bitmap with one opaque colour gives the JPEG real content to compare later.
        orange.eraseColor(0xFFFF8800);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        orange.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] picture = jpeg.toByteArray();
        // mediaUrl gives the address of that path in the backend's media store. The POST below
        // writes the bytes there and must be answered with 200.
        String url = backend.mediaUrl("posts/sunset.jpg");
        HttpURLConnection upload = (HttpURLConnection) new URL(url).openConnection();
        upload.setRequestMethod("POST");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(picture);
        }
        assertEquals(200, upload.getResponseCode());
        AppDataModel media = new AppDataModel();
        media.setName(url);
        FeedsModel post = new FeedsModel();
        post.setMediaFile(Collections.singletonList(media));

        Activity wall = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the post's media list is filled in; the null argument and the empty JSON object
        // "{}" carry nothing these checks depend on.
        WallLibrary.myWall.startScreeshotSocialShare(wall, null, post, ExCommonVar.SPREAD_TYPE_FACEBOOK, "{}");
        Intent share = shadowOf(wall).getNextStartedActivity();
        SocialShareActivityV1 screen = Robolectric.buildActivity(SocialShareActivityV1.class, share).setup().get();
        // The screen first asks PermissionActivityV1 for a result. Answering it with RESULT_OK
        // lets the screen go on to its media.
        Intent permission = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivityV1.class.getName(), permission.getComponent().getClassName());
        shadowOf(screen).receiveResult(permission, Activity.RESULT_OK, new Intent());

        TextView header = screen.findViewById(R.id.txtSocialHdr);
        // The wait on the header text comes before any look at the grid or any press on Done.
        Backend.await(() -> "Media".contentEquals(header.getText()));
        // The post's picture shows in its cell.
        RecyclerView grid = screen.findViewById(R.id.mrecyclerview);
        // Each pass advances the main looper by 100 ms so the image can load. The cell must hold
        // an image, be shown and be more than 50 px tall, so a loaded but collapsed cell does not
        // pass.
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            com.facebook.drawee.view.SimpleDraweeView cell = grid.getChildCount() > 0 ? grid.getChildAt(0).findViewById(R.id.imageDrawee) : null;
            return cell != null && cell.getHierarchy().hasImage() && cell.isShown() && cell.getHeight() > 50;
        });
        android.view.View done = screen.findViewById(R.id.imgDone);
        // showsWord and touch are shared with LorreniaActivityTest. Here Done must show its word
        // before it is touched.
        assertTrue(LorreniaActivityTest.showsWord(done));
        LorreniaActivityTest.touch(done);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // pathArray is a JSON array with one object per handed-back file, holding its extension in
        // mType and its local file path in mPath.
        JSONArray files = new JSONArray(shadowOf(screen).getResultIntent().getStringExtra("pathArray"));
        assertEquals(1, files.length());
        JSONObject file = files.getJSONObject(0);
        assertEquals(".jpg", file.getString("mType"));
        // The handed-back file must match the uploaded JPEG byte for byte.
        assertArrayEquals(picture, Files.readAllBytes(Paths.get(file.getString("mPath"))));
    }

    @Test
    public void facebookSpreadOfAPictureNamedInCapitalsHandsItBack() throws Exception {
        Backend backend = Backend.start();
        // The extension is upper case (.JPG); the file must still be handed back with the same
        // bytes.
        byte[] picture = upload(backend, "posts/HARBOUR.JPG", 0xFF2288CC);
        SocialShareActivityV1 screen = openFacebookSpread(backend, "posts/HARBOUR.JPG");

        TextView header = screen.findViewById(R.id.txtSocialHdr);
        Backend.await(() -> "Media".contentEquals(header.getText()));
        // Done is clicked directly, because this test neither waits for the picture nor checks
        // Done's word.
        screen.findViewById(R.id.imgDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONArray files = new JSONArray(shadowOf(screen).getResultIntent().getStringExtra("pathArray"));
        assertEquals(1, files.length());
        assertArrayEquals(picture, Files.readAllBytes(Paths.get(files.getJSONObject(0).getString("mPath"))));
    }

    @Test
    public void removedPicturesAreNotHandedBack() throws Exception {
        Backend backend = Backend.start();
        upload(backend, "posts/one.jpg", 0xFFFF0000);
        upload(backend, "posts/two.jpg", 0xFF00FF00);
        byte[] third = upload(backend, "posts/three.jpg", 0xFF0000FF);
        SocialShareActivityV1 screen = openFacebookSpread(backend, "posts/one.jpg", "posts/two.jpg", "posts/three.jpg");

        TextView header = screen.findViewById(R.id.txtSocialHdr);
        Backend.await(() -> "Media".contentEquals(header.getText()));
        RecyclerView grid = screen.findViewById(R.id.mrecyclerview);
        for (int removed = 0; removed < 2; removed++) { // the first cell's delete, twice: only the third picture stays
            // One second of clock before each delete lets the grid settle after the previous
            // removal, before position 0 is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
            // A delete asks for confirmation, and the positive button of the latest dialog gives
            // it.
            ShadowDialog.getLatestDialog().findViewById(com.lorrenia.resources.R.id.btnPositive).performClick();
        }
        screen.findViewById(R.id.imgDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONArray files = new JSONArray(shadowOf(screen).getResultIntent().getStringExtra("pathArray"));
        assertEquals(1, files.length());
        // The two deletes at position 0 remove one.jpg and then two.jpg, which leaves three.jpg as
        // the only file.
        assertArrayEquals(third, Files.readAllBytes(Paths.get(files.getJSONObject(0).getString("mPath"))));
    }

    /** Puts a small one-colour JPEG in the stand-in's media store under path; returns its bytes. */
    private static byte[] upload(Backend backend, String path, int color) throws Exception {
        // Same steps as the first test's inline upload: a 60x60 bitmap filled with the colour,
        // compressed as a quality-90 JPEG and posted to the media URL.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] picture = jpeg.toByteArray();
        HttpURLConnection upload = (HttpURLConnection) new URL(backend.mediaUrl(path)).openConnection();
        upload.setRequestMethod("POST");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(picture);
        }
        // A non-200 answer fails the calling test before any screen is opened.
        assertEquals(200, upload.getResponseCode());
        return picture;
    }

    /** Opens the Facebook spread of a post with those media, as the wall does, and grants its permission. */
    private static SocialShareActivityV1 openFacebookSpread(Backend backend, String... paths) {
        // Each path becomes one media entry named by its full media URL, kept in the given order,
        // so adapter position 0 holds the first path.
        java.util.List<AppDataModel> mediaFiles = new java.util.ArrayList<>();
        for (String path : paths) {
            AppDataModel media = new AppDataModel();
            media.setName(backend.mediaUrl(path));
            mediaFiles.add(media);
        }
        FeedsModel post = new FeedsModel();
        post.setMediaFile(mediaFiles);
        Activity wall = Robolectric.buildActivity(Activity.class).setup().get();
        WallLibrary.myWall.startScreeshotSocialShare(wall, null, post, ExCommonVar.SPREAD_TYPE_FACEBOOK, "{}");
        SocialShareActivityV1 screen = Robolectric.buildActivity(SocialShareActivityV1.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        Intent permission = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The permission request is answered at once with RESULT_OK, so callers start from the
        // point where the screen goes on to its media.
        shadowOf(screen).receiveResult(permission, Activity.RESULT_OK, new Intent());
        return screen;
    }
}
