/*
 * Exercises the post's media picker in three cases. In the first, gallery picks go from the post
 * screen through the order screen to a sent post. In the second, a single pick is taken back while
 * the post already holds a map entry, and the third stores a camera photo. Gallery contents come
 * from JPEG files written under external storage and served through CursorProvider as MediaStore
 * image rows, with an empty video cursor beside them. Picks live in HomeSlideActivity's static
 * stack list, which the @After method clears, and the idle helper advances the main looper between
 * touches.
 */
package com.lordador.pickimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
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

import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.ImageOrderActivitywip;
import com.lordador.activitys.LorreniaActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.contactsmod.CursorProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The post's media picker as the post screen opens it: two gallery photos, or the camera's photo, picked and confirmed are stored for the post. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    @After
    public void dropTheSharedSelection() {
        // The list is static, so without this a test would start holding the previous test's
        // picks.
        HomeSlideActivity.mSelectedImageStackList.clear();
    }

    /**
     * From the post screen's "Upload file", by finger at the default screen: Next with nothing picked asks for a
     * picture; two gallery pictures are picked (numbered in pick order), Next opens the order screen with both, its
     * Next stores them for the post in that order, and Post sends the post with both pictures.
     */
    @Test
    public void twoGalleryPicturesPickedByFingerArePosted() throws Exception {
        Store store = Backend.start().store();
        Store.User user = store.addUser("picker@example.com", "Secret123");
        SignedIn.as(user);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Credentials are fetched and then polled for in preferences; each poll idles the looper
        // so the fetch's callbacks can run.
        com.lorrenia.utils_module.ExFirebaseUtil.getInstance().fetchFirebaseCredentials(app); // as home does
        Backend.await(() -> {
            idle(100);
            return !com.lorrenia.utils_module.ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(app).isEmpty();
        });
        // The cursor has only the DATA column, one file path per row.
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        String[] paths = new String[3];
        for (int i = 0; i < paths.length; i++) {
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/pier" + i + ".jpg");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // A small 40 by 30 JPEG, so each file decodes as a real image.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Modified times step back one minute per index from a fixed timestamp, making pier0
            // the newest; paths[] keeps each path by index for later checks.
            photo.setLastModified(1_700_000_000_000L - i * 60_000L); // newest first: pier0, pier1, pier2
            images.addRow(new Object[]{paths[i] = photo.getPath()});
        }
        // Both image and video URIs are served, and the video cursor is empty, so only the three
        // photos are listed.
        CursorProvider.serve(MediaStore.AUTHORITY).with(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images)
                .with(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA}));
        ActivityController<LorreniaActivity> postController = Robolectric.buildActivity(LorreniaActivity.class).setup();
        LorreniaActivity post = postController.get();
        idle(500);
        LorreniaActivityTest.touch(post.findViewById(R.id.LL_lorrenia_uploadFile));
        idle(500);
        // The picker is built from the intent the post screen started, so it receives that
        // screen's extras.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        idle(500);

        // With nothing picked, Next only shows a dialog; it is dismissed so the later touches
        // reach the picker.
        LorreniaActivityTest.touch(picker.findViewById(R.id.img_toolbar_next));
        assertTrue(com.lordador.activitys.MemoryLaneActivityTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please select atleast one media"));
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView grid = null;
        // The grid lives inside the gallery fragment; the loop keeps the last GalleryImageFragment
        // it finds.
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryImageFragment) {
                grid = fragment.requireView().findViewById(R.id.GV_gallery);
            }
        }
        // Position 1 is picked before position 0, so pick order differs from grid order, and the
        // number on position 1 must read 1.
        LorreniaActivityTest.touch(grid.findViewHolderForAdapterPosition(1).itemView);
        idle(500); // the picked strip above the grid grows: the next finger finds the grid laid out again
        LorreniaActivityTest.touch(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("2 Media selected", ((TextView) picker.findViewById(R.id.txtSelecedImage)).getText().toString());
        assertEquals("1", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.TXT_countt)).getText().toString());

        LorreniaActivityTest.touch(picker.findViewById(R.id.img_toolbar_next));
        // The order screen is built from the picker's started intent; its Next must finish both
        // screens and write the picks to the database.
        ImageOrderActivitywip order = Robolectric.buildActivity(ImageOrderActivitywip.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        idle(500);
        LorreniaActivityTest.touch(order.findViewById(R.id.img_toolbar_next));
        assertTrue(order.isFinishing() && picker.isFinishing());
        // Stored rows come back in pick order: the photo at paths[1] first, then the one at
        // paths[0].
        List<com.lordador.Models.UploadImageModel> stored = BaseActivity.db.getImageList(BaseActivity.mySession.getPostID());
        assertEquals(paths[1], stored.get(0).getImage());
        assertEquals(paths[0], stored.get(1).getImage());

        // Cycles the post screen through pause and resume, as returning from the picker would,
        // before Post is touched.
        postController.pause().resume();
        idle(500);
        LorreniaActivityTest.touch(post.findViewById(R.id.IMG_post));
        // The store is shared with the backend, so it is read under its own lock; the wait ends
        // when exactly one post with two media URLs exists.
        Backend.await(() -> {
            idle(200);
            synchronized (store) {
                return store.posts.size() == 1 && store.posts.get(0).mediaUrls.size() == 2;
            }
        });
    }

    /** A post that holds a map: a gallery picture picked and taken back hides the picked strip again, as "No Media selected" says. */
    @Test
    public void stripHidesWhenTheOnlyPickIsTakenBack() throws Exception {
        // Needs one gallery photo; unlike the first test, this one starts no backend and signs no
        // user in.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/quay.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        images.addRow(new Object[]{photo.getPath()});
        CursorProvider.serve(MediaStore.AUTHORITY).with(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images)
                .with(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA}));
        // A map row is stored for the current session's post before the picker opens, so the post
        // already holds an item that isn't a gallery pick.
        UploadImageModel map = new UploadImageModel();
        map.setPostId(ApplicationClass.getSession().getPostID());
        map.setImage("https://maps.googleapis.com/maps/api/staticmap?center=38.7223,-9.1393");
        map.setImgCat(1);
        map.setImageType("png");
        map.setCount("1");
        MySingltonClass.getDatabaseInstance().addUploadImages(map);
        // An empty selectedImageList extra starts the picker with no earlier picks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("selectedImageList", "");
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        idle(500);
        RecyclerView grid = null;
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryImageFragment) {
                grid = fragment.requireView().findViewById(R.id.GV_gallery);
            }
        }
        LorreniaActivityTest.touch(grid.findViewHolderForAdapterPosition(0).itemView);
        idle(500);
        // After one pick, the picked strip is visible.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_stack_view).getVisibility());
        // Touching the same cell again takes the pick back; the strip must hide even though the
        // map row is still stored for the post.
        LorreniaActivityTest.touch(grid.findViewHolderForAdapterPosition(0).itemView);
        // The expected text includes its leading space, exactly as the screen sets it.
        assertEquals(" No Media selected", ((TextView) picker.findViewById(R.id.txtSelecedImage)).getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.rl_stack_view).getVisibility());
    }

    /**
     * Advances the main looper's clock by the given time, running every task that falls due within
     * it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The camera page's "Take a photo": the device camera's photo is selected and stored for the post as a gallery pick is. */
    @Test
    public void cameraPhotoIsStoredForThePost() throws Exception {
        // Both gallery cursors are empty, so only the camera can supply a photo.
        CursorProvider.serve(MediaStore.AUTHORITY).with(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA}))
                .with(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA}));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("selectedImageList", "");
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The tab's custom view must be a TextView and the tab bar's background a
        // MaterialShapeDrawable, or the casts fail.
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs' white words stand on the tab bar's colour.
        assertNotEquals(((TextView) tabs.getTabAt(1).getCustomView()).getCurrentTextColor(),
                ((MaterialShapeDrawable) tabs.getBackground()).getFillColor().getDefaultColor());
        // Tab 1 is the camera page; clicking its view selects it.
        tabs.getTabAt(1).view.performClick();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // An exact class comparison, so subclasses are not matched; that fragment's root view
            // is itself the TextView that reads "Take a photo".
            if (fragment.getClass() == CameraFragmentPs.class) {
                assertEquals("Take a photo", ((TextView) fragment.requireView()).getText().toString());
                fragment.requireView().performClick();
            }
        }
        // The selection count is read only after 100 ms of idling, once the photo has arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the camera app answers
        assertEquals("1 Media selected", ((TextView) activity.findViewById(R.id.txtSelecedImage)).getText().toString());

        activity.findViewById(R.id.img_toolbar_next).performClick();
        // The database is read right after the click, so Next must store the photo synchronously;
        // the stored value is parsed as a URI and its path decoded.
        Uri stored = Uri.parse(BaseActivity.db.getImageList(BaseActivity.mySession.getPostID()).get(0).getImage());
        // The decoded width of 256 checks the size at which the camera photo is stored.
        assertEquals(256, BitmapFactory.decodeFile(stored.getPath()).getWidth());
    }
}
