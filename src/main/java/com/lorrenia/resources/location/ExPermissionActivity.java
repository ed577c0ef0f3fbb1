/*
 * Has no layout. onCreate finishes at once when every permission for the code is already held;
 * otherwise it asks the system. onRequestPermissionsResult then sets the result and finishes. The
 * code from the intent doubles as the request code, and the result comes from checkSelfPermission
 * rather than from grantResults.
 */
package com.lorrenia.resources.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Screen-less activity that asks for the permissions behind the "request_for" code and finishes
 * with RESULT_OK when all are granted, RESULT_CANCELED otherwise. Code 126 asks for media storage,
 * 132 for camera and microphone, any other code for the location.
 */
public class ExPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the code is 124, which falls to the location branch.
        int requestFor = getIntent().getIntExtra("request_for", 124);
        String[] permissions = permissionsFor(requestFor);
        if (allGranted(permissions)) {
            setResult(RESULT_OK);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestFor);
        }
    }

    static String[] permissionsFor(int requestFor) {
        if (requestFor == 126) {
            // From API 33 on, reading media needs READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; older
            // versions ask for WRITE_EXTERNAL_STORAGE.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                    : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (requestFor == 132) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can return an empty permissions array, which gives
        // RESULT_CANCELED. Every listed permission must be held, so granting only coarse location
        // still gives RESULT_CANCELED.
        setResult(permissions.length > 0 && allGranted(permissions) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
