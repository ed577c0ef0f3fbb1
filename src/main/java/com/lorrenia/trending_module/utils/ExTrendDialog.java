/*
 * Wraps a progress dialog that shows a custom spinner layout, tinted in dark mode, with
 * caller-controlled cancelability and a dismiss call.
 */
package com.lorrenia.trending_module.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.lorrenia.resources.session.ExSession;
import com.lorrenia.trending_module.R;

public class ExTrendDialog {

    private ProgressDialog dialog;
    private ProgressDialog mDialog;
    private View view;
    Context context;

    public ExTrendDialog(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context, R.style.ExTrendAlertDialog);
        mDialog = new ProgressDialog(context, R.style.ExTrendAlertDialog);
        view = new View(context);
    }


    public void ShowProgressDialog(Boolean param) {
        try {
            if (dialog != null) {


                // setContentView runs after show(), so the custom layout replaces the one
                // ProgressDialog sets up when it is first shown.
                dialog.show();

                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.ex_trend_custom_progress_view);
                // Tint failures, such as the progressBar id being absent from the layout, are
                // ignored so the dialog still shows.
                try {
                    if (ExSession.getInstance(dialog.getContext()).isScreenDarkMode()) {
                        dialog.findViewById(com.lorrenia.resources.R.id.progressBar)
                                .setBackgroundTintList(dialog.getContext()
                                        .getResources()
                                        .getColorStateList(com.lorrenia.resources.R.color.dark_mode_item_strips_v1));
                    }
                } catch (Exception ex) {
                }
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // param governs back-key cancelling only; touch-outside cancelling stays off
                // either way.
                dialog.setCancelable(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void CancelProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
