/*
 * Scans QR codes from the back camera through CameraX and ML Kit barcode scanning, or takes a code
 * string returned by an in-app gallery picker, and sends it in encrypted form to a profile lookup
 * endpoint. The decrypted profile appears in a result card with follow and view-profile actions.
 * The `scanned` flag, the camera provider and the result card's visibility are shared state. A
 * detection sets the flag and unbinds the camera, while closing the card, an error dialog or an
 * offline check clears the flag and rebinds. Camera and media permissions use numbered request
 * codes, and onRequestPermissionsResult handles their grants and denials.
 */
package com.lorrenia.shareprofilemod;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.activities.PinMessageCameraActivity;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.ExpAppImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class QrScannerActivity extends AppCompatActivity {
    /**
     * Set when the CameraX provider future completes and null until then, which bindCamera treats
     * as nothing to bind yet. Card close and startCamera check it to choose between rebinding and
     * a full start.
     */
    private ProcessCameraProvider cameraProvider;
    private CameraSelector cameraSelector;
    private Preview preview;
    private ImageAnalysis imageAnalysis;
    private BarcodeScanner scanner;
    /**
     * Lets only one detection at a time start a lookup. The first code seen sets it, and later
     * frames are dropped while it is true. It is cleared by a non-matching code, by closing the
     * card and by resumeScanning.
     */
    private boolean scanned = false;
    private PreviewView previewView;
    /**
     * Profile values from the last lookup response, each decrypted separately.
     * Scanned_Fellow_Status also drives setFollowFollowingOnQrScan and is overwritten after follow
     * and unfollow responses. Scanned_User_TokenKey identifies both a self-scan and the profile to
     * open.
     */
    String Scanned_User_FirstName, Scanned_User_Thumb_ProfilePic, Scanned_User_Handle,
            Scanned_Fellow_Status, Scanned_Status_Msg1, Scanned_User_TokenKey, Scanned_User_ID;
    /**
     * These result-card views are looked up only when a lookup response has data, so they stay
     * null until the first successful lookup.
     */
    ExpAppImageView expAppImageView;
    TextViewBoldFont txtQrUserName, txtQrUserHandle, txtQrUserFollow, txtQrUserViewProfile;
    ImageView imgQrScannerBack, imgQrSacnnedUserProfileCancel;
    /**
     * Gallery button. It is rounded in onCreate and shows the newest device image as its thumbnail
     * once getLastImageFromGallery can read MediaStore.
     */
    private ImageView imgQrScannergalleryScan;
    /**
     * Single background thread that runs the image analyzer for each camera frame. It is created
     * in onCreate before any startCamera call and shut down in onDestroy.
     */
    private ExecutorService cameraExecutor;
    /**
     * Result card. While it is VISIBLE, startCamera skips binding and resumeScanning returns
     * early, so the camera stays off behind a shown profile.
     */
    private LinearLayout linQrScannerResultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);

        previewView = findViewById(R.id.previewView);
        // Created before the permission checks below, because startCamera may run right away and
        // its analyzer needs this executor.
        cameraExecutor = Executors.newSingleThreadExecutor();
        linQrScannerResultView = findViewById(R.id.linQrScannerResultView);
        imgQrScannerBack = findViewById(R.id.imgQrScannerBack);
        imgQrScannerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgQrScannergalleryScan = findViewById(R.id.imgQrScannergalleryScan);
        // A rectangle with a 25px corner radius, plus outline clipping, makes the thumbnail loaded
        // into this button draw with rounded corners.
        GradientDrawable shape = new GradientDrawable();

        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(25f);
        imgQrScannergalleryScan.setBackground(shape);
        imgQrScannergalleryScan.setClipToOutline(true);

        imgQrScannergalleryScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 34 and up, three media permissions are requested with code 205 without
                // any prior check. Case 205 opens the gallery when the first entry,
                // READ_MEDIA_VISUAL_USER_SELECTED, is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                    ActivityCompat.requestPermissions(
                            QrScannerActivity.this,
                            new String[]{android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                    android.Manifest.permission.READ_MEDIA_IMAGES,
                                    android.Manifest.permission.READ_MEDIA_VIDEO},
                            205);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 only READ_MEDIA_IMAGES is checked. When it is missing, code 202 is
                    // requested and its grant in onRequestPermissionsResult opens the gallery.
                    if (ContextCompat.checkSelfPermission(QrScannerActivity.this,
                            android.Manifest.permission.READ_MEDIA_IMAGES)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(
                                QrScannerActivity.this,
                                new String[]{
                                        android.Manifest.permission.READ_MEDIA_IMAGES
                                },
                                202
                        );

                    } else {
                        openPhoneGalleryForSelection();
                    }
                } else {
                    // Below API 33, WRITE_EXTERNAL_STORAGE is the permission checked, also under
                    // code 202, so one handler in onRequestPermissionsResult serves both levels.
                    if (ContextCompat.checkSelfPermission(QrScannerActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(
                                QrScannerActivity.this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                202
                        );

                    } else {
                        openPhoneGalleryForSelection();
                    }
                }
            }
        });

        // Window styling. Any failure in the block that follows is swallowed, so theming problems
        // cannot stop the scanner from opening.
        ExResUtils.setStatusBarColor(QrScannerActivity.this, getWindow());
        try {
            // The first child of the content frame is the root of the inflated layout. Its
            // background follows the session's dark-mode setting.
            View androidContent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), androidContent);
            if (ExSession.getInstance(QrScannerActivity.this).isScreenDarkMode()) {
                androidContent.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                androidContent.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {

        }
        // All three API branches do the same thing. Without CAMERA they request it under code 201;
        // otherwise they start the camera. onResume also calls startCamera when the permission is
        // granted, which is harmless because startCamera unbinds any earlier binding first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 201);
            } else {

                startCamera();

            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 201);
            } else {

                startCamera();

            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 201);
            } else {
                startCamera();
            }
        }
    }

    /**
     * Shows the newest usable device image as the gallery button's thumbnail. Any exception, for
     * example from a missing storage permission, is swallowed and the button keeps its current
     * image. The cursor is always closed in finally.
     */
    public void getLastImageFromGallery() {
        Cursor cursor = null;
        try {
            String[] projection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                projection = new String[]{MediaStore.Files.FileColumns._ID
                        , MediaStore.Files.FileColumns.DATA
                        , MediaStore.Files.FileColumns.DATE_ADDED
                        , MediaStore.Files.FileColumns.DATE_MODIFIED
                        , MediaStore.Files.FileColumns.DISPLAY_NAME
                        , MediaStore.Files.FileColumns.MEDIA_TYPE
                        , MediaStore.Files.FileColumns.MIME_TYPE
                        , MediaStore.Files.FileColumns.TITLE
                        , MediaStore.Files.FileColumns.SIZE
                        , MediaStore.Files.FileColumns.DURATION
                        , MediaStore.Images.ImageColumns.BUCKET_ID};
            } else {
                projection = new String[]{MediaStore.Files.FileColumns._ID
                        , MediaStore.Files.FileColumns.DATA
                        , MediaStore.Files.FileColumns.DATE_ADDED
                        , MediaStore.Files.FileColumns.DATE_MODIFIED
                        , MediaStore.Files.FileColumns.DISPLAY_NAME
                        , MediaStore.Files.FileColumns.MEDIA_TYPE
                        , MediaStore.Files.FileColumns.MIME_TYPE
                        , MediaStore.Files.FileColumns.TITLE
                        , MediaStore.Files.FileColumns.SIZE
                        , MediaStore.Files.FileColumns.DURATION
                        , MediaStore.Images.ImageColumns.BUCKET_ID
                        , MediaStore.Images.ImageColumns.BUCKET_ID};
            }
            // Selects only rows whose MEDIA_TYPE equals the image constant, newest DATE_ADDED
            // first, so the first row that passes the filter below is the most recently added
            // image.
            cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    projection,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    null,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            // The count check guards moveToFirst, so the do-while never reads from an empty
            // cursor.
            if (cursor.getCount() > 0) {
                ExLog.ShowELog(ExMediaV1Activity.class.getSimpleName(), "ExMedia start " + cursor.getCount());

                cursor.moveToFirst();
                do {
                    final String bucket = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                    final String absPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    final String fileSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    final String add_date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
                    final String mod_date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
                    final String mime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                    final String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
                    final String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                    final String duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION));
                    // Only size and path decide the pick. For example, if the newest row is
                    // "a.GIF" it is skipped because the lower-cased path ends in .gif. If the next
                    // row has size "0" it is skipped as well. A following "b.jpg" of 2048 bytes is
                    // then loaded, and the loop breaks.
                    if (!fileSize.equals("0") && !absPath.toLowerCase().endsWith(".gif")) {
                        // The 30dp square override makes Glide decode a thumbnail-sized bitmap
                        // rather than the full image for this small button.
                        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().override(ExResUtils.dpToPx(QrScannerActivity.this, 30), ExResUtils.dpToPx(QrScannerActivity.this, 30))).load(absPath).into(imgQrScannergalleryScan);
                        ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "getLastImageFromGallery " + absPath);
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Unbinds any current use cases, then gets the provider asynchronously and builds a preview,
     * the back-camera selector and a 1280x720 analysis stream. It binds them only if no result
     * card is showing. The thumbnail refresh at the end runs at once, without waiting for the
     * provider. The caller must already hold CAMERA.
     */
    private void startCamera() {

        try {
            if (cameraProvider != null)
                cameraProvider.unbindAll();
        } catch (Exception e) {
        }

        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so the fields it sets are written on the same
        // thread that later reads them in bindCamera.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();

                // Build a BarcodeScanner
                if (scanner == null)
                    scanner = BarcodeScanning.getClient();

                // Setup preview
                preview = new Preview.Builder().build();
                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

                // Setup image analysis
                imageAnalysis = new ImageAnalysis.Builder()
                        .setTargetResolution(new android.util.Size(1280, 720))
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

                // Scan barcode
                imageAnalysis.setAnalyzer(cameraExecutor, imageProxy -> {
                    // Every frame goes to scanImage, which closes the proxy when ML Kit finishes.
                    // Under keep-only-latest, no new frame is delivered until that close happens.
                    scanImage(scanner, imageProxy);
                });
                // Skipped while the result card is up, so returning to the activity with a profile
                // showing does not turn the preview back on behind it.
                if (linQrScannerResultView.getVisibility() != View.VISIBLE) {
                    bindCamera();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
        // Also refreshes the gallery thumbnail each time the camera is started, for example on
        // every onResume with CAMERA granted.
        getLastImageFromGallery();
    }

    /**
     * Returns quietly until the provider exists. It unbinds first so preview and analysis are
     * never bound twice. Binding to this activity's lifecycle lets CameraX stop and restart the
     * camera with the activity. The surface provider is attached after binding so frames reach the
     * on-screen PreviewView.
     */
    private void bindCamera() {
        if (cameraProvider == null)
            return;

        // Unbind camera
        cameraProvider.unbindAll();

        // Bind camera
        cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalysis
        );

        // Show preview on screen
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
    }

    /**
     * Passes the frame's rotation with its media image so ML Kit reads codes in any device
     * orientation. The flag is set on the analysis side before switching to the UI thread, so
     * frames arriving meanwhile are ignored. For example, a code reading "hello" sets the flag,
     * fails the domain test on the UI thread, and clears the flag so scanning continues. The
     * complete listener closes the proxy on success and failure alike.
     */
    private void scanImage(BarcodeScanner scanner, ImageProxy imageProxy) {

        InputImage inputImage = InputImage.fromMediaImage(
                imageProxy.getImage(), imageProxy.getImageInfo().getRotationDegrees()
        );

        scanner.process(inputImage)
                .addOnSuccessListener(barcodes -> {
                    if (barcodes.isEmpty()) return;

                    if (scanned) return;

                    // Only the first barcode in a frame is considered, even if ML Kit found
                    // several.
                    Barcode code = barcodes.get(0);
                    scanned = true;


                    runOnUiThread(() -> {
                        // Only text containing the deep-link domain is treated as a profile code.
                        // The camera is unbound before the request so no further frames are
                        // analysed while the lookup is pending.
                        if (code.getRawValue() != null && code.getRawValue().contains(ExApiUrls.mainDeepLinkDomain)) {
                            if (cameraProvider != null)
                                cameraProvider.unbindAll();
                            callQrScannedAPi(code.getRawValue());
                        } else {
                            scanned = false;
                        }
                    });
                })
                .addOnFailureListener(Throwable::printStackTrace)
                .addOnCompleteListener(task -> imageProxy.close());
    }

    /**
     * Builds a JSON body from the session user ID and token, the scanned text, a fixed AN value,
     * locale en_US and device info. The serialized body is encrypted into the single field "rd"
     * and enqueued as a POST, and the reply reaches responseListener. The method is called both
     * for camera detections, already filtered on domain, and for the gallery result, which passes
     * its string straight through. When offline, it shows a snackbar and resumes scanning.
     */
    public void callQrScannedAPi(String Deep_Link_URI) {
        if (ExCheckInternet.isNetwork(QrScannerActivity.this)) {
            JsonObject jsonObject;
            jsonObject = new JsonObject();
            jsonObject.addProperty("User_ID", ExSession.getInstance(this).getUserId());
            jsonObject.addProperty("User_TokenKey", ExSession.getInstance(this).getTokenId());
            jsonObject.addProperty("Deep_Link_URI", Deep_Link_URI);
            jsonObject.addProperty("AN", "lsdoiwqmao");
            jsonObject.addProperty("Locale", "en_US");
            jsonObject.add(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(this));
            ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "callQrScannedAPi " + Deep_Link_URI);
            try {
                JSONObject encryptApiCall;
                encryptApiCall = new JSONObject();
                encryptApiCall.put("rd", ExTermLayoutUtil.encryptionDeepLinkM(jsonObject.toString()));
                JsonObject encryptedObj;
                ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "encryptApiCall obj " + encryptApiCall);
                // Re-parses the org.json object's text into a Gson JsonObject, the type the API
                // service call accepts.
                encryptedObj = (JsonObject) JsonParser.parseString(encryptApiCall.toString());
                // The tag is a string literal rather than an ExApiTags constant, and getResponse
                // compares against exactly this text to route the lookup reply.
                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.shareProfileQRCodeEncrypted, encryptedObj), "API_TAG_GET_PROFILE_DATA_BY_DEEP_LINK", responseListener);
            } catch (Exception e) {
            }
        } else {
            ExResUtils.internetConnectionErrorSnackbar(QrScannerActivity.this);
            resumeScanning();
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiTag) throws JSONException {
            // Routes replies by tag. Follow and unfollow replies only update the status and redraw
            // the button, while the lookup reply fills and shows the card.
            if (apiTag.equals(ExApiTags.API_TAG_FOLLOW)) {
                // After a follow succeeds the status becomes FELLOW_STATUS_NOT_FOLLOWING, which
                // setFollowFollowingOnQrScan renders as "Already Following".
                Scanned_Fellow_Status = ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "";
                setFollowFollowingOnQrScan();
            } else if (apiTag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                // After an unfollow the status becomes FELLOW_STATUS_FOLLOWING, which
                // setFollowFollowingOnQrScan renders as a "Follow" button with a follow click
                // action.
                Scanned_Fellow_Status = ExCommonVar.FELLOW_STATUS_FOLLOWING + "";
                setFollowFollowingOnQrScan();
            } else if (apiTag.equals("API_TAG_GET_PROFILE_DATA_BY_DEEP_LINK")) {
                try {
                    JSONObject jObj = new JSONObject(response);

                    // "data" is read as a string and parsed again. A missing or non-object value
                    // throws, and the catch below reports it.
                    JSONObject userDetail = new JSONObject(jObj.optString("data"));

                    // An empty data object means the lookup found no profile. The server's
                    // "message" is shown instead, and scanning resumes once it is closed.
                    if (userDetail.length() != 0) {
                        // Each profile field arrives encrypted and is decrypted on its own with
                        // decryptDeepLinkM before being stored or shown.
                        Scanned_User_FirstName = ExTermLayoutUtil.decryptDeepLinkM(userDetail.optString("User_FirstName"));
                        Scanned_User_Thumb_ProfilePic = ExTermLayoutUtil.decryptDeepLinkM(userDetail.optString("User_Thumb_ProfilePic"));
                        Scanned_User_Handle = ExTermLayoutUtil.decryptDeepLinkM(userDetail.optString("User_Handle"));
                        Scanned_Fellow_Status = ExTermLayoutUtil.decryptDeepLinkM(userDetail.optString("Fellow_Status"));
                        Scanned_Status_Msg1 = ExTermLayoutUtil.decryptDeepLinkM(userDetail.optString("Status_Msg1"));
                        Scanned_User_TokenKey = ExTermLayoutUtil.decryptDeepLinkM(userDetail.optString("User_TokenKey"));
                        Scanned_User_ID = ExTermLayoutUtil.decryptDeepLinkM(userDetail.optString("User_ID"));
                        ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "User_FirstName " + Scanned_User_FirstName);
                        ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "User_Thumb_ProfilePic " + Scanned_User_Thumb_ProfilePic);
                        ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "User_Handle " + Scanned_User_Handle);
                        ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "Fellow_Status " + Scanned_Fellow_Status);
                        ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "Status_Msg1 " + Scanned_Status_Msg1);

                        // The views are looked up on each successful lookup. The follow listener
                        // is cleared first so an action wired for a previous profile does not
                        // carry over to this one.
                        expAppImageView = findViewById(R.id.imgQrUserPic);
                        txtQrUserName = findViewById(R.id.txtQrUserName);
                        txtQrUserHandle = findViewById(R.id.txtQrUserHandle);
                        txtQrUserFollow = findViewById(R.id.txtQrUserFollow);
                        txtQrUserViewProfile = findViewById(R.id.txtQrUserViewProfile);
                        imgQrSacnnedUserProfileCancel = findViewById(R.id.imgQrSacnnedUserProfileCancel);
                        txtQrUserFollow.setOnClickListener(null);

                        // A match between the decrypted token key and the session token means the
                        // user scanned their own code. The follow text becomes a label with no
                        // click action, since the listener was cleared above, and view-profile
                        // gets the filled style.
                        if (Scanned_User_TokenKey.equals(ExSession.getInstance(QrScannerActivity.this).getTokenId())) {
                            txtQrUserFollow.setText("This is you!");
                            txtQrUserViewProfile.setTextColor(Color.WHITE);
                            txtQrUserViewProfile.setBackground(getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(QrScannerActivity.this)));
                        } else {
                            setFollowFollowingOnQrScan();
                        }
                        // Hides the card before rebinding because startCamera checks the card's
                        // visibility. If no provider ever arrived, a full startCamera runs instead
                        // of bindCamera.
                        imgQrSacnnedUserProfileCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                linQrScannerResultView.setVisibility(View.GONE);
                                scanned = false;
                                if (cameraProvider != null)
                                    bindCamera();
                                else startCamera();
                            }
                        });
                        txtQrUserViewProfile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Repeat taps that ClickManager rejects return here, so the
                                // profile screen is not opened twice from a quick double tap.
                                if (!ClickManager.getInstance().isClickable1s(v.getId())) {
                                    return;
                                }
                                try {
                                    // A failure while logging the analytics event is ignored so it
                                    // cannot block opening the profile.
                                    ExResUtils.logFirebaseCustomEvent(QrScannerActivity.this, ExResUtils.ShareProfileQREvent.Exp_Share_Profile_View_Profile_Btn.getAction());
                                } catch (Exception e) {
                                }
                                // Releases the camera before leaving. On return, onResume calls
                                // startCamera, which skips binding while the card is still
                                // showing.
                                if (cameraProvider != null)
                                    cameraProvider.unbindAll();
                                Intent intent = new Intent();
                                // The profile to open is identified only by the scanned user's
                                // token key. The screen itself is opened through the library's
                                // shareProfileInterface hook.
                                intent.putExtra("Fellow_User_TokenKey", Scanned_User_TokenKey);
                                ShareProfileModLibrary.shareProfileInterface.openProfileScreenFromShareProfileMod(QrScannerActivity.this, intent);
                            }
                        });
                        // Loads the profile picture at a 70dp square, showing the square user
                        // placeholder until it arrives.
                        Glide.with(QrScannerActivity.this).load(Scanned_User_Thumb_ProfilePic).apply(new RequestOptions().override(ExResUtils.dpToPx(QrScannerActivity.this, 70), ExResUtils.dpToPx(QrScannerActivity.this, 70)))
                                .placeholder(com.lorrenia.resources.R.drawable.ex_placeholder_square_user).into(expAppImageView);

                        txtQrUserName.setText(Scanned_User_FirstName);
                        txtQrUserHandle.setText(Scanned_User_Handle);
                        // The card is shown and the camera unbound here as well. Lookups from the
                        // gallery arrive while the camera may still be bound, and this stops it
                        // for them.
                        linQrScannerResultView.setVisibility(View.VISIBLE);
                        if (cameraProvider != null)
                            cameraProvider.unbindAll();

                    } else {
                        // The server's message is shown with an empty title; the callback resumes
                        // scanning whichever way the dialog closes.
                        ExToast.alertMsgDialog(QrScannerActivity.this, "", jObj.optString("message"), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirmed) {
                                resumeScanning();
                            }
                        });

                    }
                } catch (Exception e) {
                    // A malformed reply or failed parse gets a fixed message, and scanning resumes
                    // once it is dismissed.
                    ExToast.alertMsgDialog(QrScannerActivity.this, "", "Unable to read this code.", new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isConfirmed) {
                            resumeScanning();
                        }
                    });
                }
            }
        }

        @Override
        public void getResponseError(String error, String apiTag) {
            // Any failed call under any tag, including a follow request, lands here.
            // resumeScanning then does nothing if the card is already showing.
            ExToast.alertMsgDialog(QrScannerActivity.this, "", error, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isConfirmed) {
                    resumeScanning();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the analysis thread. The scanner is null if the provider never delivered, hence
        // the check before closing it.
        cameraExecutor.shutdown();
        if (scanner != null)
            scanner.close();
    }

    /**
     * Clears the scanned flag and rebinds the camera, unless a result card is showing.
     */
    private void resumeScanning() {
        // This keeps a failed follow request from restarting the camera under an open profile
        // card.
        if (linQrScannerResultView.getVisibility() == View.VISIBLE)
            return;
        scanned = false;
        // bindCamera returns without effect if the provider has not arrived yet.
        bindCamera();
    }

    /**
     * Maps the scanned user's status string to the follow and view-profile button styles.
     * FELLOW_STATUS_FOLLOWING or "2" gives an active "Follow" button, while
     * FELLOW_STATUS_NOT_FOLLOWING or "4" gives a plain "Already Following" label. Any other value
     * changes nothing and leaves the previous look. It needs the card views found in getResponse,
     * so it only runs after a successful lookup.
     */
    public void setFollowFollowingOnQrScan() {
        if (Scanned_Fellow_Status.equals(ExCommonVar.FELLOW_STATUS_FOLLOWING + "") || Scanned_Fellow_Status.equals("2")) {
            txtQrUserFollow.setText("Follow");
            txtQrUserFollow.setTextColor(Color.WHITE);
            txtQrUserFollow.setBackground(getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(QrScannerActivity.this)));

            txtQrUserViewProfile.setTextColor(ContextCompat.getColor(QrScannerActivity.this, com.lorrenia.resources.R.color.app_blue_color));
            txtQrUserViewProfile.setBackground(null);

            try {
                // The analytics event is logged each time the Follow button is displayed, not when
                // it is tapped.
                ExResUtils.logFirebaseCustomEvent(QrScannerActivity.this, ExResUtils.ShareProfileQREvent.Exp_Share_Profile_Follow_Btn.getAction());
            } catch (Exception e) {
            }
            txtQrUserFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ExCheckInternet.isNetwork(QrScannerActivity.this)) {

                        // Sends the follow request with the session token and private key, the
                        // scanned user ID, "0" and the follow tag. The reply returns to
                        // responseListener, which updates the status on success or shows an error
                        // dialog.
                        ExApiRequestUtil.getInstance().requestAddFriendRequest(QrScannerActivity.this,
                                ExSession.getInstance(QrScannerActivity.this).getTokenId(),
                                ExSession.getInstance(QrScannerActivity.this).getString(ExApiKeys.User_Private_Key),
                                Scanned_User_ID,
                                "0",
                                ExApiTags.API_TAG_FOLLOW,
                                responseListener);
                    } else {
                        ExResUtils.internetConnectionErrorSnackbar(QrScannerActivity.this);
                    }
                }
            });
        } else if (Scanned_Fellow_Status.equals(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "")) {
            // The view-profile button takes the filled style here, where in the Follow case above
            // it drops to plain blue text.
            txtQrUserFollow.setText("Already Following");
            txtQrUserFollow.setTextColor(Color.BLACK);
            txtQrUserFollow.setBackground(null);

            txtQrUserViewProfile.setTextColor(Color.WHITE);
            txtQrUserViewProfile.setBackground(getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(QrScannerActivity.this)));

        } else if (Scanned_Fellow_Status.equals("4")) {
            txtQrUserFollow.setText("Already Following");
            txtQrUserFollow.setTextColor(Color.BLACK);
            txtQrUserFollow.setBackground(null);
            txtQrUserViewProfile.setTextColor(Color.WHITE);
            txtQrUserViewProfile.setBackground(getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(QrScannerActivity.this)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs whether the window has focus at resume time, as a diagnostic only.
        ExLog.ShowELog(QrScannerActivity.class.getSimpleName(), "onResume hasWindowFocus " + hasWindowFocus());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The camera starts on resume once CAMERA is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 the camera starts on resume once CAMERA is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        } else {
            // Below API 33 the same check applies. Each branch restarts the camera whenever CAMERA
            // is granted, including after returning from the app settings page or the profile
            // screen.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        }
    }

    /**
     * Refreshes the thumbnail, then opens the in-app media picker with a request tag and a
     * one-item limit. The picker's result is handled by mGalleryThumbResult.
     */
    public void openPhoneGalleryForSelection() {
        getLastImageFromGallery();
        Intent k = new Intent(QrScannerActivity.this, ExMediaV1Activity.class);
        k.putExtra("requestFrom", ShareProfileActivity.class.getSimpleName() + "_qrScan");
        k.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
        mGalleryThumbResult.launch(k);
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as the result API requires. On RESULT_OK the "qrcodeScannedPath" extra is
     * sent to callQrScannedAPi as the deep link. A missing intent or any other exception is
     * swallowed and nothing further happens.
     */
    ActivityResultLauncher<Intent> mGalleryThumbResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            String qrcodeScannedPath = (String) result.getData().getStringExtra("qrcodeScannedPath");
                            callQrScannedAPi(qrcodeScannedPath);
                        }
                    } catch (Exception e) {

                    }
                }
            });

    /**
     * Starts the camera on RESULT_OK and finishes the activity on RESULT_CANCELED; other result
     * codes are ignored.
     */
    ActivityResultLauncher<Intent> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    ExLog.ShowELog(PinMessageCameraActivity.class.getSimpleName(), "result " + result.getResultCode());
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        startCamera();
                    } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        finish();
                    }
                }
            });

    /**
     * Dispatches on request code. 201 is CAMERA, 202 is gallery access up to API 33, 205 is
     * gallery access on API 34 and up, and 203 covers a combined set. Each case decides grant or
     * denial from the first result entry. On denial, a rationale leads to the explanation dialog;
     * otherwise a settings dialog appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 201 is requested in onCreate for CAMERA alone.
            case 201:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    // When CAMERA has no rationale, both API paths end at the settings dialog. Its
                    // Settings button opens this app's details page, and its Cancel button or back
                    // key closes the scanner.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.CAMERA)) {
                                showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                            } else {
                                alertPermissionSettingConfirmDialog(QrScannerActivity.this, "Allow Access", getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage), new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean isConfirmed) {
                                        if (isConfirmed) {
                                            // The package URI built from this app's package name
                                            // makes ACTION_APPLICATION_DETAILS_SETTINGS open this
                                            // app's page. If CAMERA is granted there, onResume
                                            // restarts the camera on return.
                                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            i.setData(uri);
                                            startActivity(i);
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else {
                            alertPermissionSettingConfirmDialog(QrScannerActivity.this, "Allow Access", getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isConfirmed) {
                                    if (isConfirmed) {
                                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        i.setData(uri);
                                        startActivity(i);
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }
                break;

            // Code 202 comes from the gallery button on API 33 and lower. A grant opens the picker
            // straight away.
            case 202:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoneGalleryForSelection();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The explanation dialog appears if rationale is set for the image
                        // permission. Otherwise the next check applies.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_MEDIA_IMAGES)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else {
                            // With no rationale for either storage permission, the user is sent to
                            // settings, and Cancel finishes the activity.
                            alertPermissionSettingConfirmDialog(QrScannerActivity.this, "Allow Access", getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isConfirmed) {
                                    if (isConfirmed) {
                                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        i.setData(uri);
                                        startActivity(i);
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        }
                    } else {
                        // Below API 33 only WRITE_EXTERNAL_STORAGE decides whether the explanation
                        // dialog or the settings dialog appears.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else {
                            alertPermissionSettingConfirmDialog(QrScannerActivity.this, "Allow Access", getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isConfirmed) {
                                    if (isConfirmed) {
                                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        i.setData(uri);
                                        startActivity(i);
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }

                break;
            // For code 203 a grant counts only on API 34 and up. The explanation dialog needs a
            // rationale for every listed permission at once; if any one lacks it, the settings
            // dialog appears.
            case 203:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)
                                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.RECORD_AUDIO)
                                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_MEDIA_IMAGES)
                                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_MEDIA_VIDEO)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.CAMERA)
                                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.RECORD_AUDIO)
                                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                            } else {

                                alertPermissionSettingConfirmDialog(QrScannerActivity.this, "Allow Access", getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage), new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean isConfirmed) {
                                        if (isConfirmed) {
                                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            i.setData(uri);
                                            startActivity(i);
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)
                                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.RECORD_AUDIO)
                                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else {

                            alertPermissionSettingConfirmDialog(QrScannerActivity.this, "Allow Access", getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isConfirmed) {
                                    if (isConfirmed) {
                                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        i.setData(uri);
                                        startActivity(i);
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }
                break;

            // Code 205 judges the grant by its first entry, READ_MEDIA_VISUAL_USER_SELECTED. A
            // partial-photo grant therefore opens the picker even when READ_MEDIA_IMAGES is
            // denied.
            case 205:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoneGalleryForSelection();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // A rationale for either the selected-photos or the images permission is
                        // enough to show the explanation dialog here.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_MEDIA_IMAGES)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.CAMERA)
                                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.RECORD_AUDIO)
                                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                            } else {

                                // Unlike the other codes, Cancel here does not finish the
                                // activity, so a refused gallery permission leaves the camera
                                // scanner open.
                                alertPermissionSettingConfirmDialog(QrScannerActivity.this, "Allow Access", getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage), new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean isConfirmed) {
                                        if (isConfirmed) {
                                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            i.setData(uri);
                                            startActivity(i);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)
                                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.RECORD_AUDIO)
                                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showParmissionDialog(getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage));
                        } else {

                            // Below API 33 the same rule holds: only the Settings choice acts, and
                            // Cancel simply closes the dialog.
                            alertPermissionSettingConfirmDialog(QrScannerActivity.this, "Allow Access", getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isConfirmed) {
                                    if (isConfirmed) {
                                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        i.setData(uri);
                                        startActivity(i);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * The explanation dialog cannot be dismissed by an outside tap or any key. The key listener
     * consumes every key, including back. OK only closes the dialog without asking again, and
     * Cancel finishes the activity.
     */
    private void showParmissionDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("Permissions");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes every key event, so the back key cannot dismiss the
                // dialog.
                return true;
            }
        });
        Dialog alertDialog1 = builder.create();
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.show();
    }

    /**
     * Reports Settings as true and Cancel as false to the callback. The release of the back key is
     * consumed and reported as Cancel, and other keys pass through. Outside taps are disabled, so
     * only these three paths close it.
     */
    public void alertPermissionSettingConfirmDialog(Activity activity, String title, String message, final ExToast.AlertDialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                callback.alertDialogCallback(true);
            }
        });

        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                callback.alertDialogCallback(false);
            }

        });

        builder.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Only the release of back is acted on. Matching ACTION_UP means a single press
                // reports Cancel once rather than twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    callback.alertDialogCallback(false);
                    return true;
                }
                return false;
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Nothing is released here because bindCamera ties the camera use cases to this activity's
     * lifecycle, and CameraX stops them when the activity stops.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
