/*
 * Tests the crop screen. Its two buttons are found through the view tree, as the first child of
 * the crop frame's parent. The test checks that "Select picture" starts an ACTION_PICK for a
 * result, then feeds back a 200 by 100 PNG written to the cache directory, which the picture view
 * must show at that width. After a layout pass, "Crop" must put into the mask view a bitmap of the
 * picture view's laid-out size.
 */
package com.lordador.pickimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lordador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The crop screen: "Select picture" asks the gallery for one, which shows in the crop frame; "Crop" copies the frame into the mask view. */
@RunWith(RobolectricTestRunner.class)
public class ScalCropImageActivityTest {

    @Test
    public void pickedPictureIsCopiedIntoTheMask() throws Exception {
        ScalCropImageActivity activity = Robolectric.buildActivity(ScalCropImageActivity.class).setup().get();
        // The buttons are reached by position: the crop frame's parent's first child is the button
        // row, holding Select and then Crop.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.flCrop).getParent()).getChildAt(0);
        Button select = (Button) buttons.getChildAt(0), crop = (Button) buttons.getChildAt(1);
        assertEquals("Select picture", select.getText().toString());
        select.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result for the recorded pick intent, with the PNG's file URI as its data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView picture = activity.findViewById(R.id.img);
        assertEquals(200, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        // Before this idle the picture view has no laid-out size, and Crop copies the frame at
        // that size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the crop frame out
        assertEquals("Crop", crop.getText().toString());
        crop.performClick();
        Bitmap mask = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.troll_face)).getDrawable()).getBitmap();
        // Compared as a "WxH" string, so a mismatch shows both sizes in the failure message.
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), mask.getWidth() + "x" + mask.getHeight());
    }
}
