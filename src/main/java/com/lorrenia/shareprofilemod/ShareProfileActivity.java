/*
 * Shows the user's profile QR card, built from the QR image cached in the app's files directory
 * and the session's profile user name, over either a cycled background colour or a picked photo.
 * onCreate looks up the views once and wires every button: close finishes, the scanner opens
 * QrScannerActivity, style steps through BACKGROUND_COLORS and hides any photo, and add-image
 * launches the media picker, whose result fills the photo layer. Copy and invite work on the
 * session's profile deep link, and download draws the card into a bitmap and writes it to the
 * gallery. Each click logs its analytics event before it acts.
 */
package com.lorrenia.shareprofilemod;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.File;
import java.io.OutputStream;

/**
 * The user's profile QR card: the QR code the master API sent (cached in the files dir as
 * ShareProfileUtils.QR_LOCAL_FILEPATH) with the user's handle, on a background colour or a photo of
 * the user's choice. The card can be saved to the gallery, its profile link copied or shared, and
 * the scanner opened to read another user's code.
 */
public class ShareProfileActivity extends AppCompatActivity {

    /**
     * Opaque ARGB colours that the style button walks through in order; backgroundIndex points at
     * the one shown and starts at the first.
     */
    private static final int[] BACKGROUND_COLORS = {0xFF3F51B5, 0xFF009688, 0xFFE91E63, 0xFFFF9800, 0xFF212121};
    private int backgroundIndex = 0;
    private View frameShareProfileRoot, frameBgRoot;
    private ImageView imgShareProfileBg;

    /**
     * Registered as a field initialiser because registerForActivityResult has to be called before
     * the activity is started; only RESULT_OK with data changes the card, so a cancelled pick
     * leaves it as it was.
     */
    private final ActivityResultLauncher<Intent> mBackgroundResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String mPath = result.getData().getStringExtra("mPath");
                    // decodeFile gives null for a file it cannot read, which leaves the photo
                    // layer empty even though it is then made visible.
                    imgShareProfileBg.setImageBitmap(BitmapFactory.decodeFile(mPath));
                    imgShareProfileBg.setVisibility(View.VISIBLE);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_profile);
        frameShareProfileRoot = findViewById(R.id.frameShareProfileRoot);
        frameBgRoot = findViewById(R.id.frameBgRoot);
        imgShareProfileBg = findViewById(R.id.imgShareProfileBg);
        // Paints the first colour before any click, so the card never opens without a background.
        frameBgRoot.setBackgroundColor(BACKGROUND_COLORS[backgroundIndex]);

        // The QR image comes only from this files-directory copy; when it is missing the QR view
        // keeps what the layout gives it, while the handle is still filled in.
        File qrFile = new File(getFilesDir(), ShareProfileUtils.QR_LOCAL_FILEPATH);
        if (qrFile.exists())
            ((ImageView) findViewById(R.id.qrCodeImageView)).setImageBitmap(BitmapFactory.decodeFile(qrFile.getPath()));
        ((TextView) findViewById(R.id.txtQrCodeHandle)).setText(ExSession.getInstance(this).getProfileUserName());

        findViewById(R.id.imgQRCancel).setOnClickListener(v -> {
            logEvent(ExResUtils.ShareProfileQREvent.Exp_Share_Profile_Cross_Btn);
            finish();
        });
        findViewById(R.id.imgQrScanner).setOnClickListener(v -> {
            logEvent(ExResUtils.ShareProfileQREvent.Exp_Share_Profile_Scanner_Click);
            startActivity(new Intent(this, QrScannerActivity.class));
        });
        findViewById(R.id.txtChangeBarocdeBgColor).setOnClickListener(v -> {
            logEvent(ExResUtils.ShareProfileQREvent.Exp_Share_Profile_Style_Click);
            // The modulo wraps the index: with five colours, index 4 steps back to 0.
            backgroundIndex = (backgroundIndex + 1) % BACKGROUND_COLORS.length;
            // Hiding the photo lets the new colour show, so choosing a colour drops a picked photo
            // from view, although its bitmap stays set on the view.
            imgShareProfileBg.setVisibility(View.GONE);
            frameBgRoot.setBackgroundColor(BACKGROUND_COLORS[backgroundIndex]);
        });
        findViewById(R.id.linAddImage).setOnClickListener(v -> {
            logEvent(ExResUtils.ShareProfileQREvent.Exp_Share_Profile_Add_Image_Btn);
            Intent intent = new Intent(this, ExMediaV1Activity.class);
            // requestFrom names this screen to the media activity, and the allowed count asks for
            // a single item, whose path comes back as the "mPath" extra.
            intent.putExtra("requestFrom", ShareProfileActivity.class.getSimpleName());
            intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
            mBackgroundResult.launch(intent);
        });
        findViewById(R.id.cardQRCopyLink).setOnClickListener(v -> {
            logEvent(ExResUtils.ShareProfileQREvent.Exp_Share_Profile_Copylink_Click);
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("profile link", getProfileLink()));
            Toast.makeText(this, R.string.profile_link_copied, Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.cardQRInvite).setOnClickListener(v -> {
            logEvent(ExResUtils.ShareProfileQREvent.Exp_Share_Profile_Invite_Click);
            // ACTION_SEND with text/plain wrapped in a chooser, so the user picks the target app
            // each time rather than a default.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getProfileLink());
            startActivity(Intent.createChooser(share, getString(R.string.share_profile)));
        });
        findViewById(R.id.cardQRDownload).setOnClickListener(v -> {
            logEvent(ExResUtils.ShareProfileQREvent.Exp_Share_Profile_Download_Click);
            saveCardToGallery();
        });
    }

    /**
     * Copy and invite both read the link fresh from the session, so they always share whatever
     * value is stored at that moment.
     */
    private String getProfileLink() {
        return ExSession.getInstance(this).getString(ExSessionKeys.Profile_Deep_Link);
    }

    private void logEvent(ExResUtils.ShareProfileQREvent event) {
        // Only the event's action string is sent, with no extra parameters.
        ExResUtils.logFirebaseCustomEvent(this, event.getAction());
    }

    /**
     * Draws the card as shown and stores it as a JPEG in the gallery's Pictures.
     */
    private void saveCardToGallery() {
        try {
            // The bitmap takes the root frame's current laid-out size; a zero size makes
            // createBitmap throw, and that lands in the catch with the error toast.
            Bitmap card = Bitmap.createBitmap(frameShareProfileRoot.getWidth(), frameShareProfileRoot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(card);
            // White first, because JPEG has no alpha: transparent parts of the card would
            // otherwise be written as black.
            canvas.drawColor(Color.WHITE);
            frameShareProfileRoot.draw(canvas);
            ContentValues values = new ContentValues();
            // The millisecond timestamp gives each save its own file name.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "lorrenia_profile_qr_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Any exception from inserting the row, opening the stream or compressing ends in the
            // catch below and shows the generic error toast instead of the success one.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // try-with-resources closes the stream before the success toast, and also when
            // compression throws.
            try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                card.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            Toast.makeText(this, R.string.profile_qr_saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, com.lorrenia.resources.R.string.something_went_wrong_try_again, Toast.LENGTH_SHORT).show();
        }
    }
}
