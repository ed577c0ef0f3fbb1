/*
 * A Robolectric test of the share-profile card. The splash activity runs first so that its
 * start-up work saves the QR picture into the app's files dir. The card is then opened and checked
 * for the "@"-prefixed handle, labelled close and scanner controls, the text Copy link puts on the
 * clipboard, and ML Kit reading the shown QR bitmap as that same text. Finally it checks that the
 * add-image control starts ExMediaV1Activity in share-profile mode.
 */
package com.lorrenia.shareprofilemod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.SplashActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.resources.api.ExApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The profile QR card as the profile screen opens it, after the splash's master data: it shows the user's handle and the
 * QR picture master data gave, which reads as the profile link that Copy link copies; its background photo comes from
 * the media picker in share-profile mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareProfileActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR picture's pixels are read; the close and scanner controls are drawn as a device draws them
    public void showsTheProfileQrOfTheLinkItCopiesAndPicksABackgroundPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        Store.User me = Backend.start().store().addUser("share.card@example.com", "Secret123");
        me.handle = "mira";
        SignedIn.as(me);
        // The splash is started with the package's launcher intent, as a cold start from the home
        // screen would start it.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        File qr = new File(app.getFilesDir(), ShareProfileUtils.QR_LOCAL_FILEPATH);
        // The looper is advanced 100 ms per poll until the QR picture file exists, so the card is
        // only opened once that picture is saved.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return qr.exists();
        });
        ShareProfileActivity activity = Robolectric.buildActivity(ShareProfileActivity.class, new Intent(app, ShareProfileActivity.class)).setup().get();
        // The handle stored as "mira" must be shown with a leading "@".
        assertEquals("@mira", ((TextView) activity.findViewById(R.id.txtQrCodeHandle)).getText().toString());
        // Close and the scanner show their words.
        assertEquals(true, LorreniaActivityTest.showsWord(LorreniaActivityTest.laidOut(activity.findViewById(R.id.imgQRCancel))));
        assertEquals(true, LorreniaActivityTest.showsWord(activity.findViewById(R.id.imgQrScanner)));

        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(activity.findViewById(R.id.cardQRCopyLink)));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read; if the touch put no clip there,
        // getPrimaryClip returns null and the test fails here.
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The expected link is the prefix, then "1&", then the token parameter name, "=" and the
        // user's token key; for example, a token key "k9" gives a link ending in "=k9".
        assertEquals(ExApiUrls.DomainUriPrefixV1 + "1&" + ExApiUrls.DeepLinkUserTokenKey + "=" + me.tokenKey, link);
        ImageView code = activity.findViewById(R.id.qrCodeImageView);
        // A one-element array lets the success lambda hand back the barcode list; no failure
        // listener is attached, so a failed scan makes the await below time out.
        List<?>[] read = new List<?>[1];
        BarcodeScanning.getClient().process(InputImage.fromBitmap(((BitmapDrawable) code.getDrawable()).getBitmap(), 0))
                .addOnSuccessListener(barcodes -> read[0] = barcodes);
        Backend.await(() -> read[0] != null);
        // The first decoded barcode's raw value must equal the copied link, tying the picture to
        // the link.
        assertEquals(link, ((Barcode) read[0].get(0)).getRawValue());

        activity.findViewById(R.id.linAddImage).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExMediaV1Activity.class.getName(), picker.getComponent().getClassName());
        // The requestFrom extra is how the picker is told that it serves the share-profile
        // background.
        assertEquals("ShareProfileActivity", picker.getStringExtra("requestFrom"));
    }
}
