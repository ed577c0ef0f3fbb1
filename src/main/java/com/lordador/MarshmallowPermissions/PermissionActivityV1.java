package com.lordador.MarshmallowPermissions;

import com.lorrenia.resources.location.ExPermissionActivity;

/**
 * The app's name for the screen-less permission request: it asks for the permissions behind the
 * "request_for" code and returns RESULT_OK when they are granted.
 */
public class PermissionActivityV1 extends ExPermissionActivity {
}
