/*
 * Robolectric tests that drive the QR scanner from end to end against the in-process Backend. A
 * user's QR picture is downloaded from the backend's profileQrCode endpoint into the emulated DCIM
 * folder. The test then touches the scanner's gallery button, answers its permission request
 * itself, builds the media picker from the captured intent, taps the grid's second cell and hands
 * the picker's result back to the scanner. The first test checks the fellow's name and the token
 * key that View profile sends. The second checks the follow label after a fellow's card is closed
 * and the own code is scanned. scanFromGallery repeats that gallery path for any user.
 */
package com.lorrenia.shareprofilemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static com.lordador.activitys.LorreniaActivityTest.laidOut;
import static com.lordador.activitys.LorreniaActivityTest.showsWord;
import static com.lordador.activitys.LorreniaActivityTest.touch;

/**
 * The QR card's scanner: a fellow's QR code, a picture in the gallery that its gallery button picks, is read by ML Kit;
 * the scan shows the fellow's card, whose View profile opens the fellow's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScannerActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's pixels are read
    public void aFellowsQrCodeFromTheGalleryOpensTheFellowsProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start();
        Store.User me = backend.store().addUser("scan.me@example.com", "Secret123");
        Store.User fellow = backend.store().addUser("scan.fellow@example.com", "Secret123");
        // The scanned card is later awaited on this exact name in txtQrUserName, so changing it
        // here means changing that check too.
        fellow.name = "Fran Scan";
        SignedIn.as(me);
        // The fellow's QR picture (the one master data gives the fellow), kept in the gallery.
        File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The result of mkdirs is ignored: it returns false when DCIM already exists, which is
        // fine here.
        gallery.mkdirs();
        // The picture is whatever the backend's profileQrCode endpoint renders for the fellow's
        // token key, so the scanned content comes from the backend and is not built in the test.
        try (InputStream in = new URL(backend.url() + "profileQrCode?User_TokenKey=" + fellow.tokenKey).openStream()) {
            Files.copy(in, new File(gallery, "fran_qr.png").toPath());
        }
        // Granting these on the application lets permission checks pass, but the scanner still
        // calls requestPermissions, and the test answers that request by hand further down.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The scanner is reached as a user reaches it, through the card's scanner icon, so it gets
        // the intent the card really started.
        ShareProfileActivity card = Robolectric.buildActivity(ShareProfileActivity.class, new Intent(app, ShareProfileActivity.class)).setup().get();
        touch(laidOut(card.findViewById(R.id.imgQrScanner)));
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();

        // Its Back and gallery say what they are.
        assertTrue(showsWord(laidOut(scanner.findViewById(R.id.imgQrScannerBack))));
        assertTrue(showsWord(laidOut(scanner.findViewById(R.id.imgQrScannergalleryScan))));
        touch(laidOut(scanner.findViewById(R.id.imgQrScannergalleryScan)));
        // The system's permission dialog, answered as a user who allows.
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
        // requested permission reads as granted; with three permissions asked, the grant results
        // are {0, 0, 0}.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The IntentForResult is kept so that receiveResult can later send the picker's answer
        // back under the request this start used.
        ShadowActivity.IntentForResult toGallery = shadowOf(scanner).getNextStartedActivityForResult();
        ExMediaV1Activity picker = Robolectric.buildActivity(ExMediaV1Activity.class, toGallery.intent).setup().get();
        RecyclerView grid = picker.findViewById(com.lorrenia.explurgercamera_module.R.id.mediaRecyclerView);
        // Each poll advances the main looper by 100 ms so the picker can load and lay out its
        // grid; the wait ends once adapter position 1, the cell the test picks, has a bound view
        // holder.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return grid.findViewHolderForAdapterPosition(1) != null;
        });
        touch(grid.findViewHolderForAdapterPosition(1).itemView);
        // The picker finishing is the sign that it has set its result code and intent, which are
        // read right after.
        Backend.await(picker::isFinishing);
        // The framework does not return results between these hand-built activities, so the
        // picker's result is delivered to the scanner explicitly.
        shadowOf(scanner).receiveResult(toGallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        TextView name = scanner.findViewById(R.id.txtQrUserName);
        // Decoding the picture and looking up the user finish later, so the name is polled for
        // rather than read once.
        Backend.await(() -> "Fran Scan".equals(name.getText().toString()));
        touch(laidOut(scanner.findViewById(R.id.txtQrUserViewProfile)));
        // View profile must start an activity whose friend-token extra is the fellow's token key,
        // which proves that the decoded code was resolved to that user.
        assertEquals(fellow.tokenKey, shadowOf(scanner).getNextStartedActivity().getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }

    /** A fellow's card closed, then the own code scanned: its "This is you!" follows no one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures' pixels are read
    public void theOwnCodeAfterAFellowsCardFollowsNoOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start();
        Store.User me = backend.store().addUser("scan.self@example.com", "Secret123");
        Store.User fellow = backend.store().addUser("scan.other@example.com", "Secret123");
        SignedIn.as(me);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // Built directly, without the card, because this test only checks the follow label across
        // two scans.
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class).setup().get();
        TextView follow = scanner.findViewById(R.id.txtQrUserFollow);

        scanFromGallery(backend, scanner, fellow);
        Backend.await(() -> "Follow".equals(follow.getText().toString()));
        // Closing the fellow's card before the second scan is the sequence under test: a listener
        // left over from that card must not survive on the label.
        touch(laidOut(scanner.findViewById(R.id.imgQrSacnnedUserProfileCancel)));
        scanFromGallery(backend, scanner, me);
        Backend.await(() -> "This is you!".equals(follow.getText().toString()));
        // performClick returns true only when an OnClickListener ran, so false means the "This is
        // you!" label has no click handler attached.
        assertFalse("\"This is you!\" still sends the closed card's follow", follow.performClick());
    }

    /** The user's QR picture, alone in the gallery, picked with the scanner's gallery button. */
    private static void scanFromGallery(Backend backend, QrScannerActivity scanner, Store.User user) throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM");
        gallery.mkdirs();
        // Clearing DCIM leaves the new picture as the only one, so the cell the picker shows at
        // position 1 is this user's code even after an earlier scan.
        for (File old : gallery.listFiles()) {
            old.delete();
        }
        try (InputStream in = new URL(backend.url() + "profileQrCode?User_TokenKey=" + user.tokenKey).openStream()) {
            // Naming the file by user id gives each scanned user a distinct file name.
            Files.copy(in, new File(gallery, user.id + "_qr.png").toPath());
        }
        touch(laidOut(scanner.findViewById(R.id.imgQrScannergalleryScan)));
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult toGallery = shadowOf(scanner).getNextStartedActivityForResult();
        ExMediaV1Activity picker = Robolectric.buildActivity(ExMediaV1Activity.class, toGallery.intent).setup().get();
        RecyclerView grid = picker.findViewById(com.lorrenia.explurgercamera_module.R.id.mediaRecyclerView);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return grid.findViewHolderForAdapterPosition(1) != null;
        });
        touch(grid.findViewHolderForAdapterPosition(1).itemView);
        Backend.await(picker::isFinishing);
        shadowOf(scanner).receiveResult(toGallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
