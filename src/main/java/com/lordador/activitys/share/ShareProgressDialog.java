/*
 * Shows a dialog with an indeterminate spinner beside a line of text and lets the caller replace
 * that text while work runs. setProgressDialog must be called first, since it creates the text
 * view that updateText writes to. The static mLoadingText is both the starting text and the prefix
 * callers use for their counters.
 */
package com.lordador.activitys.share;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ShareProgressDialog {
    Context context;
    boolean isCancellable;
    AlertDialog dialog;
    private TextView tvText;
    /**
     * Static, so a change affects every dialog created afterwards and every caller that builds
     * text from it.
     */
    public static String mLoadingText = "Preparing ...";

    public ShareProgressDialog(Context context, boolean isCancellable) {
        this.context = context;
        this.isCancellable = isCancellable;
    }

    /**
     * Throws if called before setProgressDialog, because tvText is still null until then.
     */
    public void updateText(String substring) {
        tvText.setText(substring);
    }

    public void setProgressDialog() {
        // setPadding takes pixels, so 30 is not scaled by screen density.
        int llPadding = 30;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        // A fresh params object for the text; the first one stays shared by the layout and the
        // spinner.
        llParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        tvText = new TextView(context);
        tvText.setText(mLoadingText);
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(isCancellable);
        builder.setView(ll);

        dialog = builder.create();
        dialog.show();
        // After showing, the window's current attributes are copied and only width and height are
        // set to wrap-content. The dialog shrinks to its content and keeps all its other
        // attributes.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
}
