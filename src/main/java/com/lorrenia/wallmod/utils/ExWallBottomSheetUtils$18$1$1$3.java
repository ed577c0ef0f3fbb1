/*
 * Alert dialog callback that, only on a true answer, forwards the captured component context,
 * activity, post view and model to the wall click listener's untagMenuClick.
 */
package com.lorrenia.wallmod.utils;

import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.listeners.WallClicksListener;

class ExWallBottomSheetUtils$18$1$1$3 implements ExToast.AlertDialogCallback {
    final /* synthetic */ ExWallBottomSheetUtils$18$1$1 this$2;

    public ExWallBottomSheetUtils$18$1$1$3(ExWallBottomSheetUtils$18$1$1 anonymousClass3) {
        this.this$2 = anonymousClass3;
    }

    public void alertDialogCallback(boolean z) {
        if (z) {
            // Reaches the ExWallBottomSheetUtils$18 captured values through two enclosing levels.
            ExWallBottomSheetUtils$18 outer = this.this$2.this$1.this$0;
            WallClicksListener listener = outer.val$wallClicksListener;
            // With no listener, a confirmed answer has no effect.
            if (listener != null) {
                listener.untagMenuClick(outer.val$componentContext, outer.val$context, outer.val$postView, outer.val$model);
            }
        }
    }
}
