package com.lordador.MarshmallowPermissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordador.activitys.BaseActivity;

/**
 * Base of the screens that need the camera, media or location permissions. Each request method
 * returns true when the permissions are already granted; otherwise it asks for them, and once the
 * user grants them the screen gets the local broadcast that reopens the action it asked for.
 */
public class PermissionActivity extends BaseActivity {

    private static final int REQUEST_PROFILE_PIC = 2001;
    private static final int REQUEST_COVER_PIC = 2002;
    private static final int REQUEST_VERIFY_SELFIE = 2003;
    private static final int REQUEST_VERIFY_ATTACHMENT = 2004;
    private static final int REQUEST_FEEDBACK_ATTACHMENT = 2005;
    private static final int REQUEST_LOCATION_STORAGE = 2006;
    private static final int REQUEST_LOCATION = 2007;

    private static String mediaPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean request(Context context, int requestCode, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
        return granted;
    }

    /**
     * Camera and media for a new profile picture (isProfilePic) or cover picture.
     */
    public boolean requestPermissionForProfileCamera(Context context, boolean isProfilePic) {
        return request(context, isProfilePic ? REQUEST_PROFILE_PIC : REQUEST_COVER_PIC, Manifest.permission.CAMERA, mediaPermission());
    }

    /**
     * Camera and media for the verification selfie (isSelfie) or document.
     */
    public boolean requestPermissionForVerifyAccountCamera(Context context, boolean isSelfie) {
        return request(context, isSelfie ? REQUEST_VERIFY_SELFIE : REQUEST_VERIFY_ATTACHMENT, Manifest.permission.CAMERA, mediaPermission());
    }

    public boolean requestPermissionForFeedbackCamera(Context context) {
        return request(context, REQUEST_FEEDBACK_ATTACHMENT, Manifest.permission.CAMERA, mediaPermission());
    }

    /**
     * Location and media, for sharing a picture of the user's map; after granting the user taps
     * again.
     */
    public boolean requestPermissionForLocationStorage(Context context) {
        return request(context, REQUEST_LOCATION_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, mediaPermission());
    }

    /**
     * Fine location, for the screens built on the user's position (bucket list); after granting
     * the user taps again.
     */
    public boolean requestPermissionForLocation(Context context) {
        return request(context, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length == 0) {
            return;
        }
        Intent intent = null;
        if (requestCode == REQUEST_PROFILE_PIC || requestCode == REQUEST_COVER_PIC) {
            intent = new Intent("custom-profile-pic-edit-permission-request");
            intent.putExtra("misProfilePic", requestCode == REQUEST_PROFILE_PIC);
        } else if (requestCode == REQUEST_VERIFY_SELFIE) {
            intent = new Intent("custom-verify-account-selfie-request");
        } else if (requestCode == REQUEST_VERIFY_ATTACHMENT) {
            intent = new Intent("custom-verify-account-attachment-request");
        } else if (requestCode == REQUEST_FEEDBACK_ATTACHMENT) {
            intent = new Intent("custom-feedback-attachment-request");
        }
        if (intent != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
