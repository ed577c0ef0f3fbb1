/*
 * Wraps one ProgressDialog, built in the constructor, that shows a custom progress layout and is
 * later dismissed. Both show methods call show() first, then set the content view, and only then
 * look up the progress bar. The lookup depends on the content being set first. Exceptions from
 * showing are caught and printed, so a failed show never reaches the caller. ShowProgressDialogV2
 * differs only in skipping the work when the dialog is already on screen.
 */
package com.lordador.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.lorrenia.animation.R;
import com.lorrenia.resources.session.ExSession;

public class MyDialog {
    Context context;
    private ProgressDialog dialog;
    private ProgressDialog mDialog;
    private View view;

    public MyDialog(Context context) {
        this.context = context;
        // Created once per MyDialog; every show and cancel call reuses this same instance.
        dialog = new ProgressDialog(context, R.style.AlertDialog);
        view = new View(context);
    }

    public void ShowProgressDialog(Boolean cancelable) {
        try {
            if (dialog != null) {
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                // The layout set here must contain the progressBar id, or the lookup two lines
                // below returns null and the resulting exception is caught and printed.
                dialog.setContentView(R.layout.ex_anim_progrssbar_view);
                if (ExSession.getInstance(dialog.getContext()).isScreenDarkMode()) {
                    dialog.findViewById(R.id.progressBar).setBackgroundTintList(dialog.getContext().getResources().getColorStateList(R.color.dark_mode_item_strips_v1));
                }
                // A transparent window background leaves only the layout's own drawing visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Back-button cancelling follows the caller's flag, while touches outside are
                // always disabled by the earlier setCanceledOnTouchOutside(false).
                dialog.setCancelable(cancelable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void ShowProgressDialogV2(Boolean cancelable) {
        try {
            // The isShowing guard keeps repeated calls from re-showing the dialog and re-inflating
            // its content while it is already visible.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.ex_anim_progrssbar_view);
                if (ExSession.getInstance(dialog.getContext()).isScreenDarkMode()) {
                    dialog.findViewById(R.id.progressBar).setBackgroundTintList(dialog.getContext().getResources().getColorStateList(R.color.dark_mode_item_strips_v1));
                }
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(cancelable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void CancelProgressDialog() {
        try {
            if(dialog != null){
                // Any exception from dismiss is discarded silently, unlike in the show methods,
                // which print it.
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }


    public void CancelProgressDialogProfilePic() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
