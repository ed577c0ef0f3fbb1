package com.lorrenia.explurgercamera_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.EmojiRecent;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExStickers.StickerView;

import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The edit screen's text and emoji tools: typed text becomes a sticker over the photo, and Next bakes both into the picture (text is drawn, so graphics are native). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    @Test
    public void typedTextIsStuckOnThePhoto() throws Exception {
        ExMediaFilterActivity activity = open();
        activity.findViewById(R.id.lin_menu_aa).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DialogFragment editor = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment");
        View dialog = editor.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.add_text_edit_text)).setText("Lisbon 2026");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.findViewById(R.id.add_text_done_tv).performClick();

        FrameLayout stickers = ExMediaFilterActivity.pagerMap.get(0).getChildAt(0).findViewById(R.id.frameForStickers);
        for (int i = 0; i < 50 && stickers.getChildCount() == 0; i++) {
            Thread.sleep(20); // the editor trims the text's bitmap on its own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, stickers.getChildCount());
        assertEquals(StickerView.class, stickers.getChildAt(0).getClass());

        // Next bakes the photo and the sticker into the picture it hands on (sharpened, as the editor does).
        Bitmap picture = next(activity);
        int photoPixels = 0, textPixels = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                photoPixels += picture.getPixel(x, y) == Color.RED ? 1 : 0;
                textPixels += picture.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(photoPixels > 10000 && textPixels > 500);
    }

    /** The emoji tool: its panel leaves the photo and Done in sight; a tapped emoji is stuck on the photo, and Next bakes it in. */
    @Test
    public void tappedEmojiIsStuckOnThePhoto() throws Exception {
        ExMediaFilterActivity activity = open();
        RecyclerView emojis = emojiPanel(activity);
        View done = activity.findViewById(R.id.imgEditDone);
        int[] at = new int[2];
        done.getLocationInWindow(at);
        assertTrue(activity.findViewById(R.id.pagerParent).getHeight() > 0 && at[1] + done.getHeight() <= 470);

        emojis.getChildAt(0).performClick();
        FrameLayout stickers = ExMediaFilterActivity.pagerMap.get(0).getChildAt(0).findViewById(R.id.frameForStickers);
        for (int i = 0; i < 50 && stickers.getChildCount() == 0; i++) {
            Thread.sleep(20); // Glide reads the emoji's picture on its own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        done.performClick();
        Bitmap picture = next(activity);
        int emojiPixels = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                emojiPixels += picture.getPixel(x, y) == 0xFFFFC83D ? 1 : 0; // the placeholder emoji's colour
            }
        }
        assertTrue(emojiPixels > 500);
    }

    /** The emoji tool: the grid scrolled while the recent tab, just chosen, still reads its emoji; none are stored, so it ends empty. */
    @Test
    public void theGridScrolledWhileRecentEmojiLoadEndsEmpty() throws Exception {
        ExMediaFilterActivity activity = open();
        RecyclerView emojis = emojiPanel(activity);
        synchronized (ExDbClient.class) { // the recent emoji are still being read
            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
            emojis.scrollBy(0, emojis.getHeight());
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20); // the read ends on its thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, emojis.getAdapter().getItemCount());
    }

    /** The emoji tool opened on the edit screen, its grid laid out once the first category shows. */
    private static RecyclerView emojiPanel(ExMediaFilterActivity activity) throws Exception {
        activity.findViewById(R.id.lin_menu_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView emojis = activity.findViewById(R.id.stickersRecyclerview);
        View window = activity.getWindow().getDecorView();
        for (int i = 0; i < 50 && emojis.getChildCount() == 0; i++) {
            Thread.sleep(20); // the recent emoji are read on a thread, then the first category shows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            window.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 320, 470);
        }
        return emojis;
    }

    /** The edit screen opened on a red photo. */
    private static ExMediaFilterActivity open() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadImageModel model = new UploadImageModel();
        model.set_mPath(photo.getPath());
        model.set_mType(Constants.CAPTURE_TYPE_PHOTO);
        ArrayList<UploadImageModel> media = new ArrayList<>();
        media.add(model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMediaFilterActivity.class).putExtra("mediaList", media);
        ExMediaFilterActivity activity = Robolectric.buildActivity(ExMediaFilterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Next: the picture it hands on. */
    private static Bitmap next(ExMediaFilterActivity activity) throws Exception {
        activity.findViewById(R.id.linPreviewContainer).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(activity).getNextStartedActivity();
        }
        UploadImageModel handed = (UploadImageModel) ((ArrayList<?>) next.getSerializableExtra(Constants.MEDIA_TO_APP_LIST)).get(0);
        return BitmapFactory.decodeFile(handed.get_mPath());
    }

    /** The emoji tool: a category tapped while the recent emoji are still being read shows that category alone. */
    @Test
    public void aCategoryTappedWhileRecentEmojiLoadShowsOnlyThatCategory() throws Exception {
        ExMediaFilterActivity activity = open();
        Executors.newSingleThreadExecutor().submit(() -> {
            EmojiRecent recent = new EmojiRecent();
            recent.setEmoji("0_5.webp");
            ExDbClient.getInstance(activity).getAppDatabase().emojiRecentDao().insert(recent);
            return null;
        }).get();
        TabLayout tabs;
        RecyclerView emojis;
        synchronized (ExDbClient.class) { // the recent emoji are still being read
            activity.findViewById(R.id.lin_menu_sticker).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tabs = activity.findViewById(R.id.tabs);
            emojis = activity.findViewById(R.id.stickersRecyclerview);
            tabs.getTabAt(3).select(); // food and drink: 115 emoji
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20); // the read ends on its thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(115, emojis.getAdapter().getItemCount());
    }
}
