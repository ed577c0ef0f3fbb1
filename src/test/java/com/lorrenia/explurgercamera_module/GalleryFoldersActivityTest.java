/*
 * Checks the picker's folder chooser under Robolectric, with photos written into external-storage
 * folders. The first test opens the picker and starts the chooser from the intent the picker's
 * header recorded. It then clicks the Download entry and hands the chooser's result back to the
 * picker by hand, since Robolectric does not pass results between separately built activities.
 * Finally it checks the picker's title, grid size and selection. Each chooser test waits with
 * Backend.await until the chooser's list has an adapter before reading it.
 */
package com.lorrenia.explurgercamera_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.activities.GalleryFoldersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The picker's folder chooser: choosing the Download folder leaves only its photos on the picker's grid. */
@RunWith(RobolectricTestRunner.class)
public class GalleryFoldersActivityTest {

    /**
     * Writes a three-byte file under the named external-storage folder, creating the folder first
     * so the stream can open.
     */
    private static File photo(String dir, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    @Test
    public void chosenFolderNarrowsThePickerToItsPhotos() throws Exception {
        photo("DCIM", "trip.jpg");
        // Environment.DIRECTORY_DOWNLOADS names this folder, which the chooser lists as Download.
        File download = photo(Environment.DIRECTORY_DOWNLOADS, "ticket.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMediaV1Activity.class)
                .putExtra(Constants.MEDIA_ALLOWED_COUNT, 6).putExtra("requestFrom", "feedback_mod");
        ExMediaV1Activity picker = Robolectric.buildActivity(ExMediaV1Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.mediaRecyclerView);
        // A lower bound: the camera tile plus the two photos written above.
        assertTrue(grid.getAdapter().getItemCount() >= 3); // the camera tile and all photos

        // The header frame starts the chooser; Robolectric only records the intent, so the test
        // builds the chooser from it.
        picker.findViewById(R.id.relHdrFrame).performClick();
        Intent folders = shadowOf(picker).getNextStartedActivity();
        GalleryFoldersActivity chooser = Robolectric.buildActivity(GalleryFoldersActivity.class, folders).setup().get();
        Backend.await(() -> chooser.findViewById(R.id.mrecyclerview) instanceof RecyclerView
                && ((RecyclerView) chooser.findViewById(R.id.mrecyclerview)).getAdapter() != null);
        RecyclerView list = chooser.findViewById(R.id.mrecyclerview);
        // Layout is needed before view holders exist to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicks every entry whose bucket name reads Download; the loop keeps going after a match.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View tile = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) tile.findViewById(R.id.txtBucketName)).getText().toString().equals("Download")) {
                tile.performClick();
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // receiveResult delivers the chooser's result to the picker as its onActivityResult would
        // receive it.
        shadowOf(picker).receiveResult(folders, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("Download", ((TextView) picker.findViewById(R.id.txtGalleryHdrTitle)).getText().toString());
        // 2 means the camera tile plus ticket.jpg, with trip.jpg from DCIM dropped.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The grid changed, so it is laid out again before position 1, the only photo tile, is
        // clicked.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The selection map's first key is the download photo's path.
        assertEquals(download.getPath(), picker.itemsModelMap.keySet().iterator().next());
    }

    /** The folder list opened with no photo details: the phone's folders are listed. */
    @Test
    public void foldersAreListedWithoutPhotoDetails() throws Exception {
        photo(Environment.DIRECTORY_DOWNLOADS, "ticket.jpg");
        // Opened with an intent that carries no extras.
        GalleryFoldersActivity chooser = Robolectric.buildActivity(GalleryFoldersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFoldersActivity.class)).setup().get();
        Backend.await(() -> chooser.findViewById(R.id.mrecyclerview) instanceof RecyclerView
                && ((RecyclerView) chooser.findViewById(R.id.mrecyclerview)).getAdapter() != null);
        assertTrue(((RecyclerView) chooser.findViewById(R.id.mrecyclerview)).getAdapter().getItemCount() > 0);
    }

    /** The folder list opened by a finger on the picker's folder title: its back shows its word (native graphics, the default screen) and a finger on it closes the list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void backShowsItsWordAndClosesTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMediaV1Activity.class)
                .putExtra(Constants.MEDIA_ALLOWED_COUNT, 6).putExtra("requestFrom", "feedback_mod");
        ExMediaV1Activity picker = Robolectric.buildActivity(ExMediaV1Activity.class, intent).setup().get();
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(picker.findViewById(R.id.relHdrFrame)));
        // Built from the intent that the touch on the header recorded.
        GalleryFoldersActivity chooser = Robolectric.buildActivity(GalleryFoldersActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        View back = LorreniaActivityTest.laidOut(chooser.findViewById(R.id.imgPrevious));
        assertTrue(LorreniaActivityTest.showsWord(back));
        LorreniaActivityTest.touch(back);
        assertTrue(chooser.isFinishing());
    }
}
