/*
 * Robolectric tests for the media editor, each built from an intent whose "mediaList" extra is an
 * ArrayList of UploadImageModel. The editor helper repeats one 40x30 PNG from the photo helper as
 * many times as asked and idles the main looper once, after which tests read the "n/total" label,
 * the thumbnail strip and the started intents. Next is polled with real sleeps alongside looper
 * idling, so work done off the main looper has time to finish before the intent to the home screen
 * is read. The video test writes a small MP4, registers its duration with ShadowMediaPlayer and
 * calls the VideoView's prepared and completion listeners directly.
 */
package com.lorrenia.explurgercamera_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.camera.video.PlainVideo;

import com.lorrenia.backend.Backend;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The edit screen as the camera and the picker open it: the chosen media on the pager, its tools
 * and "Next" on the screen, a thumbnail of each in the strip; "Next" prepares them and hands the list on to the home screen; "+" adds more from the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class ExMediaFilterActivityTest {

    @Test
    public void nextHandsThePreparedMediaToTheHomeScreen() throws Exception {
        File photo = photo();
        ExMediaFilterActivity activity = editor(photo, 1);
        assertEquals("1/1", ((android.widget.TextView) activity.findViewById(R.id.txtMediaInfoLabel)).getText().toString());
        // The picture, the tools and Next are on the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Each of the pager, the tools menu and the Next container must be shown, have a height
        // and end within the decor view's height.
        for (int id : new int[]{R.id.preview_pager, R.id.frameToolsMenu, R.id.linPreviewContainer}) {
            android.view.View view = activity.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // at[1] is the view's top in window coordinates, so top plus height is its bottom
            // edge.
            assertTrue(view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight());
        }

        // linPreviewContainer is the Next control.
        activity.findViewById(R.id.linPreviewContainer).performClick();
        Intent next = null;
        // Up to 100 rounds of a 50 ms real sleep plus 50 ms of looper time give about 5 s,
        // stopping as soon as an intent has been started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // The home screen is matched by its class name as a string.
        assertEquals("com.lordador.activitys.HomeSlideActivity", next.getComponent().getClassName());
        ArrayList<?> handed = (ArrayList<?>) next.getSerializableExtra(Constants.MEDIA_TO_APP_LIST);
        // The handed list keeps the original file path for the first item.
        assertEquals(photo.getPath(), ((UploadImageModel) handed.get(0)).get_mPath());
        assertTrue(activity.isFinishing());
    }

    /** The tools carry their words; the add-media button opens the gallery with the list, until the list is full. */
    @Test
    public void addMediaOpensTheGalleryUntilTheListIsFull() throws Exception {
        ExMediaFilterActivity activity = editor(photo(), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The second child of lin_menu_aa carries the tool's label.
        assertEquals("Text", ((TextView) ((ViewGroup) activity.findViewById(R.id.lin_menu_aa)).getChildAt(1)).getText().toString());
        View add = activity.findViewById(R.id.filter_addmedia);
        assertTrue(add.isShown() && add.getWidth() > 0);
        add.performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExMediaV1Activity.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets the editor's current list, here the single photo.
        assertEquals(1, ((ArrayList<?>) gallery.getSerializableExtra("mediaList")).size());

        // A list already at MEDIA_ALLOWED_COUNT_VAL items is full, so add must start nothing and
        // show a toast instead.
        ExMediaFilterActivity full = editor(photo(), Constants.MEDIA_ALLOWED_COUNT_VAL);
        full.findViewById(R.id.filter_addmedia).performClick();
        assertNull(shadowOf(full).getNextStartedActivity());
        assertEquals("Limit exceeded!", ShadowToast.getTextOfLatestToast());
    }

    /** Two picks: the strip shows both thumbnails side by side, and a finger on the second shows it. */
    @Test
    public void aFingerOnTheSecondThumbnailShowsIt() throws Exception {
        ExMediaFilterActivity activity = editor(photo(), 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup strip = activity.findViewById(R.id.mediaRecyclerview);
        // Two child views means the strip has bound both thumbnails.
        assertEquals(2, strip.getChildCount());
        com.lordador.activitys.LorreniaActivityTest.touch(strip.getChildAt(1));
        // A touch on the second thumbnail moves the pager to item 2 of 2.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.txtMediaInfoLabel)).getText().toString());
    }

    /** A video that played to its end: one tap plays it again. */
    @Test
    public void oneTapReplaysAVideoThatPlayedToItsEnd() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The clip holds 2 * FRAME_RATE frames, which is two seconds of video at that rate.
        Files.write(clip.toPath(), PlainVideo.mp4(2 * PlainVideo.FRAME_RATE, new int[]{120, 90, 200}));
        UploadImageModel model = new UploadImageModel();
        model.set_mPath(clip.getPath());
        model.set_mType(Constants.CAPTURE_TYPE_VIDEO);
        model.set_mVideo_placeholder(photo().getPath());
        // The thumbnail frame interval is "1000000" microseconds, one second.
        model.set_mVideoThumbFrameInterval_microsecond("1000000");
        ArrayList<UploadImageModel> media = new ArrayList<>();
        media.add(model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMediaFilterActivity.class).putExtra("mediaList", media);
        ExMediaFilterActivity activity = Robolectric.buildActivity(ExMediaFilterActivity.class, intent).setup().get();
        // The video view and its prepared listener are set up asynchronously, so the test waits
        // until both exist.
        Backend.await(() -> activity.findViewById(R.id.videoview) != null
                && shadowOf((VideoView) activity.findViewById(R.id.videoview)).getOnPreparedListener() != null);
        VideoView video = activity.findViewById(R.id.videoview);
        // ShadowMediaPlayer needs media info for a data source before prepare() can succeed; this
        // gives 2000 ms of duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getPath());
        player.prepare();
        // The listener is called directly with a prepared player, as the VideoView would call it.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        View playIcon = activity.findViewById(R.id.playIcon);
        activity.findViewById(R.id.prevRoot).performClick();
        // A tap on prevRoot starts playback, which hides the play icon.
        assertEquals(View.GONE, playIcon.getVisibility());

        // Calling the completion listener marks the video as played to its end, which shows the
        // icon again.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        activity.findViewById(R.id.prevRoot).performClick();
        assertEquals(View.GONE, playIcon.getVisibility());
    }

    /**
     * Each call writes the same shot.png in the cache directory again, so every test gets a fresh,
     * decodable file.
     */
    private static File photo() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The edit screen as the camera and the picker open it, with the photo that many times. */
    private static ExMediaFilterActivity editor(File photo, int times) {
        ArrayList<UploadImageModel> media = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            UploadImageModel model = new UploadImageModel();
            model.set_mPath(photo.getPath());
            model.set_mType(Constants.CAPTURE_TYPE_PHOTO);
            media.add(model);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMediaFilterActivity.class);
        intent.putExtra("mediaList", media);
        ExMediaFilterActivity activity = Robolectric.buildActivity(ExMediaFilterActivity.class, intent).setup().get();
        // Idling once runs the work the editor posted during setup, so the label and strip are
        // filled before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
