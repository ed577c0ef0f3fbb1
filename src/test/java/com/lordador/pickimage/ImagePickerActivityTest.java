package com.lordador.pickimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;

import com.lordador.R;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lorrenia.contactsmod.CursorProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The post's media picker as the post screen opens it: one gallery photo, or the camera's photo, picked and confirmed is stored for the post. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    @After
    public void dropTheSharedSelection() {
        HomeSlideActivity.mSelectedImageStackList.clear();
    }

    @Test
    public void singlePickedPhotoIsStoredForThePost() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        images.addRow(new Object[]{photo.getPath()});
        CursorProvider.serve(MediaStore.AUTHORITY).with(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images)
                .with(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA}));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("selectedImageList", "");
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its first frame sets up the gallery pages
        RecyclerView grid = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryImageFragment) {
                grid = fragment.requireView().findViewById(R.id.GV_gallery);
            }
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RL_ga).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1 Media selected", ((TextView) activity.findViewById(R.id.txtSelecedImage)).getText().toString());

        activity.findViewById(R.id.img_toolbar_next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(photo.getPath(), BaseActivity.db.getImageList(BaseActivity.mySession.getPostID()).get(0).getImage());
    }

    /** The camera page's "Take a photo": the device camera's photo is selected and stored for the post as a gallery pick is. */
    @Test
    public void cameraPhotoIsStoredForThePost() throws Exception {
        CursorProvider.serve(MediaStore.AUTHORITY).with(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA}))
                .with(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA}));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("selectedImageList", "");
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs' white words stand on the tab bar's colour.
        assertNotEquals(((TextView) tabs.getTabAt(1).getCustomView()).getCurrentTextColor(),
                ((MaterialShapeDrawable) tabs.getBackground()).getFillColor().getDefaultColor());
        tabs.getTabAt(1).view.performClick();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == CameraFragmentPs.class) {
                assertEquals("Take a photo", ((TextView) fragment.requireView()).getText().toString());
                fragment.requireView().performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the camera app answers
        assertEquals("1 Media selected", ((TextView) activity.findViewById(R.id.txtSelecedImage)).getText().toString());

        activity.findViewById(R.id.img_toolbar_next).performClick();
        Uri stored = Uri.parse(BaseActivity.db.getImageList(BaseActivity.mySession.getPostID()).get(0).getImage());
        assertEquals(256, BitmapFactory.decodeFile(stored.getPath()).getWidth());
    }
}
