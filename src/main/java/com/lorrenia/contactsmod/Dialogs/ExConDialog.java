/*
 * Wraps a ProgressDialog that shows a custom progress layout over a transparent window, and tints
 * the progress bar when the session reports dark mode. Callers pair ShowProgressDialog with
 * CancelProgressDialog, and both act on the same dialog field.
 */
package com.lorrenia.contactsmod.Dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.lorrenia.contactsmod.R;
import com.lorrenia.resources.session.ExSession;

public class ExConDialog {
    private View view;
    private ProgressDialog dialog, mDialog;
    Context context;

    public ExConDialog(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context, R.style.AlertDialog);
        mDialog = new ProgressDialog(context, R.style.AlertDialog);
        view = new View(context);
    }

    public void ShowProgressDialog(Boolean iscancelable) {
        try {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                // The content view is set after show(). The progressBar lookup below depends on
                // this layout already being in place.
                dialog.setContentView(R.layout.ex_con_custom_progress_view);
                if (ExSession.getInstance(dialog.getContext()).isScreenDarkMode()) {
                    View progressBar = dialog.findViewById(R.id.progressBar);
                    Context context = dialog.getContext();
                    progressBar.setBackgroundTintList(context.getResources().getColorStateList(R.color.dark_mode_item_strips_v1));
                }
                // A transparent window background leaves only the custom layout visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // iscancelable is unboxed here, so passing null throws, and the catch below
                // swallows it.
                dialog.setCancelable(iscancelable);
            }

        } catch (Exception e) {
            // Any failure in the steps above, such as a null progressBar, is printed and
            // swallowed. The dialog can then stay on screen only partly styled.
            e.printStackTrace();
        }

    }

    /**
     * Dismisses the same instance that ShowProgressDialog showed, so one call hides it.
     */
    public void CancelProgressDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null)
            dialog.dismiss();
    }

}
