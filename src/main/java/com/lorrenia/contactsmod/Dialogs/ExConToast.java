/*
 * Static UI helpers for the contacts screens: a short Snackbar reporting an internet error, and a
 * two-button confirm dialog that returns its result through AlertDialogCallback. The dialog picks
 * a dark or light layout from the ExSession dark-mode flag. It hides the title or message when
 * given null or empty text. Each button dismisses the dialog and then passes true for positive or
 * false for negative to the callback.
 */
package com.lorrenia.contactsmod.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.contactsmod.R;
import com.lorrenia.resources.session.ExSession;
import com.google.android.material.snackbar.Snackbar;

public abstract class ExConToast {


    /**
     * ok is true for the positive button and false for the negative one. Only those two button
     * listeners call it.
     */
    public interface AlertDialogCallback {
        /**
         * this method is called when the popup is closed
         */
        void alertDialogCallback(boolean ok);
    }

    public static void internetConnectionErrorSnackbar(Activity activity) {

        String message = activity.getResources().getString(R.string.internet_error_text_in_one_line);
        // The Snackbar is anchored to the activity's content view, which Snackbar uses to find a
        // parent to attach to.
        final View frameLayoutContainerDetContent = (View) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayoutContainerDetContent.getRootView();
        Snackbar snackbar = Snackbar
                .make(frameLayoutContainerDetContent, message, Snackbar.LENGTH_SHORT);

        View snakbarView = (View) snackbar.getView();

        int color = activity.getResources().getColor(R.color.grey_x);
        snakbarView.setBackgroundColor(color);

        // Restyles Material's own snackbar text view: up to three lines, left-aligned, white text
        // on the grey_x background set above.
        TextView tv = (TextView) snakbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        tv.setMaxLines(3);
        tv.setGravity(Gravity.LEFT);
        tv.setTextColor(activity.getResources().getColor(R.color.white));
        snackbar.show();


    }

    public static void alertDialogConfirm(
            Activity activity,
            String title, String text,
            String strPositive,
            String strNegative,
            final AlertDialogCallback callback) {


        AlertDialog alertDialog = null;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialogStyle);


        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView ;
        // The dark-mode flag is read from the session at the moment the dialog is built, so it
        // does not update on an open dialog.
        if(ExSession.getInstance(activity).isScreenDarkMode()) {
             dialogView = inflater.inflate(R.layout.ex_contacts_dialog_custome_dark_mode, null);
        }else{
             dialogView = inflater.inflate(R.layout.ex_contacts_dialog_custome, null);
        }
        dialogBuilder.setView(dialogView);


        // Emptiness is tested with equalsIgnoreCase(""), so a title made only of spaces still
        // counts as present and is shown.
        if (title != null && !title.equalsIgnoreCase("")) {
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(title);
        } else {
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText("");
        }

        // Unlike the title branch, this branch does not set the message view to VISIBLE. It relies
        // on the layout's default visibility.
        if (text != null && !text.equalsIgnoreCase("")) {
            ((TextView) dialogView.findViewById(R.id.msg)).setText(text);
        } else {

            dialogView.findViewById(R.id.msg).setVisibility(View.GONE);
        }

        final TextView  btnFirst = (TextView) dialogView.findViewById(R.id.btnPositive);
        final TextView btnSecond = (TextView) dialogView.findViewById(R.id.btnNegative);

        // The negative button is always shown. A null strNegative still leaves it visible, just
        // with no text.
        btnSecond.setVisibility(View.VISIBLE);


        btnSecond.setText(strNegative);

        btnFirst.setText(strPositive);


        alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The window background is replaced after show(), so the custom layout's own shape is what
        // appears around the content.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This final copy lets the anonymous click listeners capture the dialog.
        final AlertDialog f = alertDialog;


        btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the callback runs. callback must be non-null, or
                // the click throws after the dialog has closed.
                f.dismiss();
                callback.alertDialogCallback(true);
            }
        });

        btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                f.dismiss();
                callback.alertDialogCallback(false);
            }
        });

    }
}
