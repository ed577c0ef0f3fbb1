package com.lordador.activitys.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.contactsmod.CursorProvider;
import com.lorrenia.explurgercamera_module.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Another app shares a photo or videos: once the permissions are granted, they go to the media editor as a post draft's media. */
@RunWith(RobolectricTestRunner.class)
public class ShareIntentActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Shares the file as the system does, grants the permissions and returns the media the editor is opened with. */
    private static List<UploadImageModel> share(File file) {
        @SuppressWarnings("unchecked")
        List<UploadImageModel> media = (List<UploadImageModel>) share(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))).getSerializableExtra("mediaList");
        return media;
    }

    /** Delivers the share as the system does, grants the permissions and returns the intent that opens the editor. */
    private static Intent share(Intent send) {
        SignedIn.as(Backend.start().store().addUser("sharer@example.com", "Secret123"));
        send.setClass(RuntimeEnvironment.getApplication(), ShareIntentActivity.class);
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
        return editor;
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

    /**
     * Two videos shared (95 s and 20 s): Next first asks for the longer one to be trimmed to the minute a post takes; the
     * trimmer's first minute, done, is cut out of the file, and Next then hands both on to home.
     */
    @Test
    public void sharedLongVideoIsTrimmedToAMinuteBeforeNext() throws Exception {
        // As a gallery shares them: media store rows (their file and MIME type).
        CursorProvider mediaStore = CursorProvider.serve("media");
        ArrayList<Uri> videos = new ArrayList<>();
        for (File video : new File[]{video("glacier.mp4", 95), video("fjord.mp4", 20)}) {
            Uri uri = Uri.parse("content://media/external/video/media/" + videos.size());
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            row.addRow(new Object[]{video.getPath()});
            mediaStore.with(uri, row).typed(uri, "video/mp4");
            videos.add(uri);
        }
        Intent open = share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/mp4").putParcelableArrayListExtra(Intent.EXTRA_STREAM, videos));
        // The longest video a post takes, as the launch's master data leaves it.
        ApplicationClass.getSession().SaveIntPref(SessionKeys.Video_Trim_Length, 60);
        ExMediaFilterActivity editor = Robolectric.buildActivity(ExMediaFilterActivity.class, open).setup().get();

        editor.findViewById(R.id.linPreviewContainer).performClick();
        View ok = shown(editor, R.id.btnPositive);
        assertTrue(MemoryLaneActivityTest.shows(ok.getRootView(), "Video duration more than 1 min. Please trim!"));
        ok.performClick();
        TextView range = shown(editor, R.id.txtVideoTrim);
        assertEquals("00:00 - 01:00", range.getText().toString());
        editor.findViewById(R.id.imgEditDone).performClick();
        // The cut file's length replaces the video's on the media strip.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View window = editor.getWindow().getDecorView();
            return MemoryLaneActivityTest.shows(window, "01:00") && !MemoryLaneActivityTest.shows(window, "01:35");
        });
        editor.findViewById(R.id.linPreviewContainer).performClick();

        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(editor).peekNextStartedActivity() != null;
        });
        Intent home = shadowOf(editor).getNextStartedActivity();
        assertEquals(HomeSlideActivity.class.getName(), home.getComponent().getClassName());
        List<?> media = (List<?>) home.getSerializableExtra(Constants.MEDIA_TO_APP_LIST);
        // The durations the editor read from the files: the cut one's and the other's.
        assertEquals("60000", ((UploadImageModel) media.get(0)).get_mDuration());
        assertEquals("20000", ((UploadImageModel) media.get(1)).get_mDuration());
    }

    /** An MP4 of that many seconds (no decoder here: a timed text track). */
    private File video(String name, int seconds) throws Exception {
        TextTrackImpl track = new TextTrackImpl();
        for (int second = 0; second < seconds; second++) {
            track.getSubs().add(new TextTrackImpl.Line(second * 1000L, (second + 1) * 1000L, "s" + second));
        }
        Movie movie = new Movie();
        movie.addTrack(track);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** The view with that id once the editor or a dialog over it shows it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(Activity editor, int id) {
        View[] found = new View[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            found[0] = editor.findViewById(id);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                found[0] = dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : found[0];
            }
            return found[0] != null && found[0].isShown();
        });
        return (T) found[0];
    }
}
