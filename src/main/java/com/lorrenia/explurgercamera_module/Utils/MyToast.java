/*
 * Shows modal confirmation dialogs on a custom layout and reports the choice through
 * AlertDialogCallback. Both methods run the same steps. They pick a dark or light layout from the
 * session's dark-mode flag, fill or hide the title and message, and label the buttons. They then
 * show the dialog and attach click handlers that dismiss it and call back with true for the
 * positive button, false for the negative. alertDialogConfirmOK hides the negative button so only
 * "OK" remains; alertDialogConfirm offers "Yes" and "No".
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.resources.session.ExSession;

public abstract class MyToast {

    /**
     * The chosen layout must contain views with ids txtTitle, msg, btnPositive and btnNegative,
     * since each lookup is cast and used without a null check. callBack must be non-null, or a
     * click throws NullPointerException.
     */
    public static void alertDialogConfirmOK(Activity context, final String heading, String message, final AlertDialogCallback callBack) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View dialogView;
        if(ExSession.getInstance(context).isScreenDarkMode()){
            dialogView = layoutInflater.inflate(com.lorrenia.resources.R.layout.ex_dialog_custome_dark_mode, null);
            builder.setView(dialogView);
        }else {
            dialogView =  layoutInflater.inflate(R.layout.dialog_custome, null);
            builder.setView(dialogView);
        }

        // A null or empty heading leaves the title GONE, and setting the app heading below does
        // not make it visible again. A heading of only spaces counts as present.
        if (heading == null || heading.equalsIgnoreCase("")) {
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText("");
        } else
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(heading);
        // the title always ends up showing the app heading
        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(context.getResources().getString(R.string.app_dialog_heading));

        // Same rule for the message: null or "" hides it, and anything else, whitespace included,
        // is shown.
        if (message == null || message.equalsIgnoreCase("")) {
            dialogView.findViewById(R.id.msg).setVisibility(View.GONE);
        } else
            ((TextView) dialogView.findViewById(R.id.msg)).setText(message);


        TextView btnPositive = (TextView) dialogView.findViewById(R.id.btnPositive);
        TextView btnNegative = (TextView) dialogView.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.GONE);
        btnNegative.setText("No");
        btnPositive.setText("OK");


        AlertDialog alertDialog = builder.create();
        // Only outside touches are blocked. The back key can still cancel the dialog, and then no
        // callback is made because no cancel listener is set.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // Clears the window's default background, leaving the inflated layout to draw its own.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling back means the dialog is already gone if the callback
                // opens another screen or throws.
                alertDialog.dismiss();
                callBack.alertDialogCallback(true);
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBack.alertDialogCallback(false);
            }
        });

    }


    public static void alertDialogConfirm(Activity context, final String heading, String message, final AlertDialogCallback callBack) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View dialogView;
        if(ExSession.getInstance(context).isScreenDarkMode()){
            dialogView = layoutInflater.inflate(com.lorrenia.resources.R.layout.ex_dialog_custome_dark_mode, null);
            builder.setView(dialogView);
        }else {
            // Here both layouts come from the shared resources module, while alertDialogConfirmOK
            // uses this module's dialog_custome in light mode.
            dialogView = layoutInflater.inflate(com.lorrenia.resources.R.layout.ex_dialog_custome, null);
            builder.setView(dialogView);
        }


        if (heading == null || heading.equalsIgnoreCase("")) {
            dialogView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText("");
        } else
            ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(heading);
        // the title always ends up showing the app heading
        ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(context.getResources().getString(R.string.app_dialog_heading));

        if (message == null || message.equalsIgnoreCase("")) {
            dialogView.findViewById(R.id.msg).setVisibility(View.GONE);
        } else
            ((TextView) dialogView.findViewById(R.id.msg)).setText(message);


        TextView btnPositive = (TextView) dialogView.findViewById(R.id.btnPositive);
        TextView btnNegative = (TextView) dialogView.findViewById(R.id.btnNegative);
        // Set to VISIBLE explicitly, so "No" shows whatever the layout's default visibility is.
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("No");
        btnPositive.setText("Yes");


        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBack.alertDialogCallback(true);
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBack.alertDialogCallback(false);
            }
        });

    }

    /**
     * iOk is true for the positive button and false for the negative one.
     */
    public interface AlertDialogCallback {
        void alertDialogCallback(boolean iOk);
    }
}
