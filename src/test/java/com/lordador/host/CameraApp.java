package com.lordador.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * The device's camera app, which answers a screen's MediaStore.ACTION_IMAGE_CAPTURE (started for a result) as Android's
 * camera app does once the user has taken the photo: with EXTRA_OUTPUT it writes the picture there (a JPEG) and returns
 * RESULT_OK with no data; without it, RESULT_OK with a small copy as the "data" extra. The picture is plain grey, as the
 * CameraX stand-in's. Robolectric only records the start; AppStart (the Instrumentation shadow) hands each start here.
 */
public final class CameraApp {

    private CameraApp() {
    }

    static void answer(Activity caller, Intent intent, int requestCode) {
        if (caller == null || requestCode < 0 || !MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent data = null;
            int result = Activity.RESULT_OK;
            if (output == null) {
                data = new Intent("inline-data").putExtra("data", Bitmap.createScaledBitmap(picture, 256, 192, true));
            } else {
                try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    result = Activity.RESULT_CANCELED;
                }
            }
            shadowOf(caller).receiveResult(intent, result, data);
        });
    }
}
