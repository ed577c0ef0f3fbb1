/*
 * Drives the media picker under Robolectric against real files in the emulated external storage. A
 * setup step writes two small photos with different modification times. One helper opens the
 * picker with a caller tag and a pick limit, and another lays the grid out and clicks a tile by
 * adapter position. The tests then read the picker's result code and result intent, its selection
 * map and its adapter items. The tests that tap fixed positions rely on the setup's timestamps
 * putting the newer photo ahead of the older one.
 */
package com.lorrenia.explurgercamera_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMainActivity;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.adapters.ExMediaAdapterV1;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The media picker as the feedback and profile screens open it: the gallery's photos in a grid
 * (newest first, after the camera tile), chosen by tapping, handed back on "Add".
 */
@RunWith(RobolectricTestRunner.class)
public class ExMediaV1ActivityTest {

    /**
     * Set before every test by the setup method; the tests compare returned paths against these
     * files' paths.
     */
    private File older, newer;

    @Before
    public void photosInTheGallery() throws Exception {
        // The DCIM folder under emulated external storage; mkdirs runs first because
        // FileOutputStream fails when the parent folder is missing.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        // The second timestamp is 100,000 ms after the first, so newer.jpg has the later time and
        // is expected at grid position 1, ahead of older.jpg at position 2.
        older = photo(dcim, "older.jpg", 1_700_000_000_000L);
        newer = photo(dcim, "newer.jpg", 1_700_000_100_000L);
    }

    /**
     * Writes three arbitrary bytes and then stamps the modification time; the tests check only
     * paths and order, never the content.
     */
    private static File photo(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Must follow the write and the stream's close, since writing would otherwise leave the
        // time at the moment of writing.
        f.setLastModified(modified);
        return f;
    }

    /**
     * Builds the picker and runs it through create, start and resume with the limit and caller tag
     * as extras, then drains the main looper so work posted during startup has run before the test
     * looks.
     */
    private ExMediaV1Activity open(String requestFrom, int allowed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMediaV1Activity.class);
        intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, allowed);
        intent.putExtra("requestFrom", requestFrom);
        ExMediaV1Activity activity = Robolectric.buildActivity(ExMediaV1Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the tile at an adapter position, which needs a laid-out grid.
     */
    private static void tap(ExMediaV1Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.mediaRecyclerView);
        // RecyclerView creates view holders only during layout, so the grid is measured and laid
        // out at a fixed 1080x1920 first; without this, findViewHolderForAdapterPosition returns
        // null and the click throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void feedbackPicksArePassedBackInTheOrderTapped() {
        // A limit of 6 leaves room for both photos.
        ExMediaV1Activity activity = open("feedback_mod", 6);

        tap(activity, 2); // older photo (tile 1 is the newer one, tile 0 the camera)
        // Tapped second, so the expected result order is older then newer, the reverse of the grid
        // order.
        tap(activity, 1);

        // The Add label counts the current selection, so two taps give 2.
        assertEquals("Add (2)", ((TextView) activity.findViewById(R.id.txtMediaAdd)).getText().toString());
        activity.linAddContainer.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The list comes back as a Serializable extra, and each entry is cast to UploadImageModel
        // to read its path.
        ArrayList<?> media = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("mediaList");
        assertEquals(older.getPath(), ((UploadImageModel) media.get(0)).get_mPath());
        assertEquals(newer.getPath(), ((UploadImageModel) media.get(1)).get_mPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickBeyondTheLimitIsRefusedButDeselectStillWorks() {
        // With a limit of 1, the second tap, at position 2, must be refused.
        ExMediaV1Activity activity = open("verifyAccount_mod", 1);

        tap(activity, 1);
        tap(activity, 2);
        // The selection map is keyed by file path, and only the first pick, the newer photo at
        // position 1, is in it.
        assertEquals(1, activity.itemsModelMap.size());
        assertTrue(activity.itemsModelMap.containsKey(newer.getPath()));

        // Tapping the selected tile again removes it even at the limit, leaving the map empty.
        tap(activity, 1);
        assertTrue(activity.itemsModelMap.isEmpty());
    }

    @Test
    public void profilePictureIsReturnedOnTap() {
        // The profile caller with limit 1 returns at the first tap with no Add step, and the path
        // comes back as a plain string extra rather than a model list.
        ExMediaV1Activity activity = open("profile_mod", 1);

        tap(activity, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(newer.getPath(), shadowOf(activity).getResultIntent().getStringExtra("mPath"));
    }

    /** A picture and a video that the phone's apps saved (the media store keeps their rows) are listed once each, the video with its length. */
    @Test
    public void savedMediaIsListedOnceAndTheVideoWithItsLength() throws Exception {
        // Both helpers come from other test classes, and they add to the two DCIM files that setup
        // already wrote.
        com.lorrenia.messagemod.ConversationActionsTest.onThePhone(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "alfama.jpg", new byte[]{1, 2, 3});
        com.lorrenia.messagemod.ConversationActionsTest.onThePhone(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "tram.mp4", com.lorrenia.wallmod.fragment.HomeVideoPostTest.h264Video());
        // An empty caller tag with a limit of 6.
        ExMediaV1Activity activity = open("", 6);

        RecyclerView grid = activity.findViewById(R.id.mediaRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ArrayList<String> tiles = new ArrayList<>();
        // Reads the adapter's item list directly, so every tile counts whether or not it is laid
        // out.
        for (UploadImageModel tile : ((ExMediaAdapterV1) grid.getAdapter()).mItems) {
            tiles.add(new File(tile.get_mPath()).getName());
        }
        // The video is found by name because this test does not fix the order between store rows
        // and DCIM files.
        View video = grid.findViewHolderForAdapterPosition(tiles.indexOf("tram.mp4")).itemView;
        assertEquals("00:10", ((TextView) video.findViewById(R.id.txtVideoDuration)).getText().toString());
        // Sorting first means the check covers only which tiles appear and how often, not their
        // order.
        java.util.Collections.sort(tiles);
        assertEquals("[, alfama.jpg, newer.jpg, older.jpg, tram.mp4]", tiles.toString()); // the camera tile has no name
    }

    /** Back and the camera tile show their words (native graphics, the default screen); back closes the picker, the tile opens the camera. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void backAndTheCameraTileShowTheirWordsAndAct() {
        ExMediaV1Activity activity = open("", 6);
        // A further second of virtual time lets delayed main-thread work finish before the views
        // are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View camera = ((RecyclerView) activity.findViewById(R.id.mediaRecyclerView)).findViewHolderForAdapterPosition(0).itemView;
        View back = activity.findViewById(R.id.imgPrevious);
        assertTrue(LorreniaActivityTest.showsWord(camera) && LorreniaActivityTest.showsWord(back));

        LorreniaActivityTest.touch(camera);
        // The camera tile starts ExMainActivity for a result, not with a plain start.
        assertEquals(ExMainActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        LorreniaActivityTest.touch(back);
        assertTrue(activity.isFinishing());
    }
}
