/*
 * Alert dialog callback that ignores the user's answer: alertDialogCallback does nothing for
 * either true or false.
 */
package com.lorrenia.wallmod.utils;

import com.lorrenia.resources.utils.ExToast;

class ExWallBottomSheetUtils$18$1$1$1 implements ExToast.AlertDialogCallback {
    final /* synthetic */ ExWallBottomSheetUtils$18$1$1 this$2;

    public ExWallBottomSheetUtils$18$1$1$1(ExWallBottomSheetUtils$18$1$1 anonymousClass3) {
        this.this$2 = anonymousClass3;
    }

    /**
     * Both true and false answers are accepted with no effect.
     */
    public void alertDialogCallback(boolean z) {
    }
}
