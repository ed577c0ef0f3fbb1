/*
 * Robolectric tests for the camera screen, and in every test camera and audio permissions are
 * granted before any activity is built. A profile request takes one photo and returns its path,
 * with its bytes caught through the shadow content resolver. The other flows go from the media
 * picker's first tile into the camera and then to Next. There receiveResult passes the camera's
 * result code and intent to the picker by hand, and the picker's next started intent shows where
 * the media went. Main-looper time is moved on with idleFor, so recording length and timer
 * countdown follow that clock. The camera's private mList is read by reflection to tell when a
 * shot has landed, and the last test leaves and returns during a timer countdown.
 */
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
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lordador.activitys.LorreniaActivityTest;

import com.lorrenia.backend.Backend;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMainActivity;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The camera as the profile screen opens it for a new picture: one shot is taken and its file is
 * handed back; as the editor's add opens it, a video recorded in its Video tab goes on to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ExMainActivityTest {

    @Test
    public void profileShotIsHandedBack() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, ExMainActivity.class);
        // An allowed count of 1 with requestFrom "profile_mod" asks for a single shot that is
        // returned to the caller instead of being sent to the editor.
        intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
        intent.putExtra("requestFrom", "profile_mod");
        ExMainActivity activity = Robolectric.buildActivity(ExMainActivity.class, intent).setup().get();
        // Idling runs the camera setup the activity posted during setup().
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric has no MediaStore: the shot's picture row gets id 1 and its bytes land here
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // Writes to the content URI ending in "/1" are collected in this stream, so that id must
        // match the one set for the next insert.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), picture);

        activity.findViewById(R.id.photoCapturebtn).performClick();
        // the camera stand-in saves the shot on its own thread, then answers on the main looper
        Backend.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The first insert's DISPLAY_NAME is the file name the camera chose, and the returned
        // mPath must end with Pictures/Lorrenia/ plus that name.
        String name = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("mPath").endsWith("/Pictures/Lorrenia/" + name));
        // A non-empty stream shows that picture bytes were really written to the inserted row.
        assertTrue(picture.size() > 0);
    }

    /**
     * The editor's add (the picker with no caller to answer) -> camera tile -> Video tab, Record by finger for 4 s of the
     * main looper's clock, stop, Next: the editor opens with the recorded video, a real one of that length.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void videoRecordedInTheVideoTabGoesOnToTheEditor() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Home's master data sets the longest recording (60 s).
        com.lordador.activitys.ApplicationClass.getSession().SaveIntPref(com.lordador.Session.SessionKeys.Video_Trim_Length, 60);
        // The picker is built with no caller, so it sends the camera's media on to the editor
        // instead of returning it.
        ExMediaV1Activity picker = Robolectric.buildActivity(ExMediaV1Activity.class, new Intent(app, ExMediaV1Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = picker.findViewById(R.id.mediaRecyclerView);
        // Adapter position 0 of the picker grid is the camera tile.
        LorreniaActivityTest.touch(grid.findViewHolderForAdapterPosition(0).itemView);
        // The same intent builds the camera and later identifies the request in receiveResult.
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        ExMainActivity camera = Robolectric.buildActivity(ExMainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Tab index 1 is the Video tab.
        LorreniaActivityTest.touch(((TabLayout) camera.findViewById(R.id.tabLayout)).getTabAt(1).view);
        View record = LorreniaActivityTest.laidOut(camera.findViewById(R.id.videoCapturebtn));
        LorreniaActivityTest.touch(record);
        // Forty 100 ms steps move the main looper on 4 s between start and stop, the span the
        // duration check allows for (3900 to 4499 ms).
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        LorreniaActivityTest.touch(record);
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(camera.findViewById(R.id.imgNext)));
        // Without this hand-off the picker would never see the camera's result, because the two
        // activities were built separately.
        shadowOf(picker).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(ExMediaFilterActivity.class.getName(), editor.getComponent().getClassName());
        UploadImageModel video = (UploadImageModel) ((List<?>) editor.getSerializableExtra("mediaList")).get(0);
        assertEquals(Constants.CAPTURE_TYPE_VIDEO, video.get_mType());
        MediaMetadataRetriever file = new MediaMetadataRetriever();
        // The file is opened at the path the editor was given, so its metadata describes what was
        // recorded.
        file.setDataSource(video.get_mPath());
        long duration = Long.parseLong(file.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // The duration is the failure message, so a miss shows the actual length.
        assertTrue("" + duration, duration >= 3900 && duration < 4500);
        // A positive bitrate shows that the file holds an encoded stream and not just a container.
        assertTrue(Integer.parseInt(file.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) > 0);
    }

    /**
     * The editor's Add media -> the picker's camera tile -> a shot by finger -> Next: the picker hands the whole list to
     * the editor that opened it (with CLEAR_TOP and SINGLE_TOP Android finishes the screens above that editor and gives
     * it the intent in onNewIntent), so one editor holds the first photo and the shot.
     */
    @Test
    public void aShotAddedFromTheEditorGoesBackToThatEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A real 40x30 PNG gives the editor an image it can decode as its first item.
        java.io.File photo = new java.io.File(app.getCacheDir(), "first.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadImageModel first = new UploadImageModel();
        first.set_mPath(photo.getPath());
        first.set_mType(Constants.CAPTURE_TYPE_PHOTO);
        // An ArrayList is used so that putExtra stores the list as a Serializable, which the
        // editor reads back as "mediaList".
        java.util.ArrayList<UploadImageModel> media = new java.util.ArrayList<>(List.of(first));
        ActivityController<ExMediaFilterActivity> editor = Robolectric.buildActivity(ExMediaFilterActivity.class,
                new Intent(app, ExMediaFilterActivity.class).putExtra("mediaList", media)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(editor.get().findViewById(R.id.filter_addmedia)));
        // The picker is built from the intent the editor started, read from the application's
        // queue of started activities.
        ExMediaV1Activity picker = Robolectric.buildActivity(ExMediaV1Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LorreniaActivityTest.touch(((RecyclerView) picker.findViewById(R.id.mediaRecyclerView)).findViewHolderForAdapterPosition(0).itemView);
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        ExMainActivity camera = Robolectric.buildActivity(ExMainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(camera.findViewById(R.id.photoCapturebtn)));
        // Each poll first moves the main looper on 100 ms, then waits for mList to hold exactly
        // the one shot.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((List<?>) ReflectionHelpers.getField(camera, "mList")).size() == 1;
        });
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(camera.findViewById(R.id.imgNext)));
        shadowOf(picker).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // After the result arrives, the picker's forward intent to the editor is read from the
        // application's queue.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(ExMediaFilterActivity.class.getName(), sent.getComponent().getClassName());
        int toTheEditorBelow = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // The mask checks that both flags are set and ignores any other flags.
        assertEquals(toTheEditorBelow, sent.getFlags() & toTheEditorBelow);
        assertTrue(picker.isFinishing());
        // newIntent delivers the intent to the existing editor, as CLEAR_TOP with SINGLE_TOP would
        // on a device.
        editor.newIntent(sent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "1/2" shows the editor now holds two items, the first photo and the shot, with the first
        // one shown.
        assertEquals("1/2", ((android.widget.TextView) editor.get().findViewById(R.id.txtMediaInfoLabel)).getText().toString());
    }

    /**
     * A 3 s timer shot, and the screen is left during the countdown and shown again: the Video tab is back, and a new
     * timer shot counts down and takes the photo.
     */
    @Test
    public void aTimerShotLeftDuringItsCountdownCanBeTakenAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // An empty requestFrom and an allowed count of 10 keep the camera in its normal multi-shot
        // mode.
        Intent intent = new Intent(app, ExMainActivity.class).putExtra("requestFrom", "")
                .putExtra(Constants.MEDIA_ALLOWED_COUNT, 10);
        ActivityController<ExMainActivity> controller = Robolectric.buildActivity(ExMainActivity.class, intent).setup();
        ExMainActivity camera = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TabLayout tabs = camera.findViewById(R.id.tabLayout);
        // Opening the timer options and then picking 3 s arms the timer for the next photo press.
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(camera.findViewById(R.id.timer_view)));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(camera.findViewById(R.id.txtTimer3sVal)));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(camera.findViewById(R.id.photoCapturebtn)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into the 3 s countdown the camera shows a single tab, the Video tab being
        // gone while it counts.
        assertEquals(1, tabs.getTabCount());

        // Leaving and returning through pause, stop, restart, start and resume keeps the same
        // activity instance, so the tabs and views looked up earlier still belong to it.
        controller.pause().stop().restart().start().resume();
        // Five seconds is more than the 3 s countdown, so nothing from the first countdown is
        // still pending when the tabs are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, tabs.getTabCount());
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(camera.findViewById(R.id.photoCapturebtn)));
        // A count of one means the new timer shot was taken as the first photo.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((List<?>) ReflectionHelpers.getField(camera, "mList")).size() == 1;
        });
    }
}
