/*
 * Callback reporting one permission request's outcome and whether never-ask-again applies.
 */
package com.lordador.MarshmallowPermissions;

public interface SinglePermissionCallback {
    void onPermissionResult(boolean isSuccess, boolean neverAskAgain);
}
