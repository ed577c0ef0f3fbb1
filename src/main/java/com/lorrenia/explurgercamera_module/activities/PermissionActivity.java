/*
 * Requests runtime permissions for a caller that used startActivityForResult. onCreate keeps only
 * those not yet granted and either answers at once or asks the system. onRequestPermissionsResult
 * folds the answers into one flag. Both paths end in finishWith, which always sets RESULT_OK, so
 * the caller must read the boolean extra, not the result code.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Screen-less: asks for the permissions listed in "requested_permission" and finishes with
 * RESULT_OK and "requested_permission" true when all of them are granted, false otherwise.
 */
public class PermissionActivity extends AppCompatActivity {

    private static final int REQUEST_CODE = 1003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> requested = getIntent().getStringArrayListExtra("requested_permission");
        ArrayList<String> missing = new ArrayList<>();
        // A missing list leaves nothing to ask, and that is reported as granted.
        if (requested != null) {
            for (String permission : requested) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            finishWith(true);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        finishWith(granted);
    }

    private void finishWith(boolean granted) {
        setResult(RESULT_OK, new Intent().putExtra("requested_permission", granted));
        finish();
    }
}
