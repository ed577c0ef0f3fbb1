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

import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExStickers.StickerView;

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

/** The edit screen's text tool: typed text becomes a sticker over the photo, and Next bakes both into the picture (text is drawn, so graphics are native). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    @Test
    public void typedTextIsStuckOnThePhoto() throws Exception {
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
        activity.findViewById(R.id.linPreviewContainer).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(activity).getNextStartedActivity();
        }
        UploadImageModel handed = (UploadImageModel) ((ArrayList<?>) next.getSerializableExtra(Constants.MEDIA_TO_APP_LIST)).get(0);
        Bitmap picture = BitmapFactory.decodeFile(handed.get_mPath());
        int photoPixels = 0, textPixels = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                photoPixels += picture.getPixel(x, y) == Color.RED ? 1 : 0;
                textPixels += picture.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(photoPixels > 10000 && textPixels > 500);
    }
}
