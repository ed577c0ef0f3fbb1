/*
 * Callback reporting a multi-permission request's result: the granted list, or the rejected and
 * never-ask-again lists.
 */
package com.lordador.MarshmallowPermissions;

import java.util.List;

public interface MultiplePermissionCallback {
    void onPermissionGranted(boolean isSuccess, List<Permission> grantedList);

    void onPermissionDenied(List<Permission> rejectedList, List<Permission> neverAskAgainList);
}
