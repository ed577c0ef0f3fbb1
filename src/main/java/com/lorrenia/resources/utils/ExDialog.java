/*
 * Shows and hides two kinds of modal progress dialogs for a screen. One `dialog` is built once in
 * the constructor and reused: ShowProgressDialog displays it and CancelProgressDialog closes it.
 * `placeGifDialog` is rebuilt by each Show*Gif* call, which first dismisses the previous one.
 * CancelGifProgressDialog closes the gif dialog and falls back to the main one. Exceptions are
 * caught and printed or ignored, so callers never see a failure.
 */
package com.lorrenia.resources.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;

public class ExDialog
{
   /**
    * Context used for the main dialog and for the gif dialogs that take no context argument.
    */
   Context context;
    private View view;

    /**
     * Only the main dialog exists after construction; placeGifDialog stays null until a gif method
     * runs.
     */
    public ExDialog(Context context)
    {
        this.context=context;
        this.dialog = new ProgressDialog(this.context, R.style.ExWallAlertDialog );
        this.view = new View(context);
    }

    /**
     * placeGifDialog is only ever replaced with a new dialog and never reset to null.
     */
    private ProgressDialog dialog,placeGifDialog;

    public void ShowProgressDialog(Boolean flag)
    {
        try
        {
            if(dialog!=null) {

                // The custom layout is set after show(), because the dialog installs its own
                // content when first shown and would otherwise replace this layout.
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.ex_custom_progress_view);
                // This inner catch swallows a missing progress bar or a session failure, so the
                // transparent background and cancel flag below are still applied.
                try {
                    if (ExSession.getInstance(dialog.getContext()).isScreenDarkMode()) {
                        dialog.findViewById(R.id.progressBar).setBackgroundTintList(dialog.getContext().getResources().getColorStateList(R.color.dark_mode_item_strips_v1));
                    }
                } catch (Exception e) {

                }
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // A flag of true lets the back key close the dialog, while outside touches stay
                // disabled.
                dialog.setCancelable(flag);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * The dialog object is kept, so ShowProgressDialog can show it again later.
     */
    public void CancelProgressDialog()
    {
        try
        {
           if(dialog!=null){
               dialog.dismiss();
           }
        }catch (Exception e){

        }
    }
    private void dismissGifDialog() {
        try {
            // Only dismisses a dialog that is currently showing; the reference itself is left in
            // place.
            if (placeGifDialog != null && placeGifDialog.isShowing()) placeGifDialog.dismiss();
        } catch (Exception e) {

        }
    }
    /**
     * Each call dismisses the previous gif dialog before replacing placeGifDialog. After that, only the
     * newest gif dialog can be closed through this class.
     */
    public void ShowGifProgressDialog(Boolean flag,String message) {
        try {
            // Closing the old gif dialog first keeps it from staying on screen with no reference
            // left to close it.
            dismissGifDialog();
            placeGifDialog = new ProgressDialog(this.context, R.style.ExWallAlertDialog);
            placeGifDialog.show();
            placeGifDialog.setCanceledOnTouchOutside(false);
            placeGifDialog.setContentView(R.layout.ex_place_gif_dialog_view);
            if (!TextUtils.isEmpty(message)) {
               TextView textView=placeGifDialog.findViewById(R.id.gifTextView);
                textView.setText("Preparing");
            }
            placeGifDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            placeGifDialog.setCancelable(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void ShowExploreGifProgressDialog(Boolean flag,String message) {
        try {
            dismissGifDialog();
            placeGifDialog = new ProgressDialog(this.context, R.style.ExWallAlertDialog);
            placeGifDialog.show();
            placeGifDialog.setCanceledOnTouchOutside(false);
            placeGifDialog.setContentView(R.layout.ex_explore_web_gif_dialog_view);
            // The label is changed only for a non-empty message; otherwise the layout's own text
            // stays.
            if (!TextUtils.isEmpty(message)) {
               TextView textView=placeGifDialog.findViewById(R.id.gifTextView);
                textView.setText("");
            }
            placeGifDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            placeGifDialog.setCancelable(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Same flow as ShowGifProgressDialog, but the dialog is built with the given context instead
     * of the stored one.
     */
    public void ShowGifProgressDialogMap(Context context,Boolean flag,String message) {
        try {
            dismissGifDialog();
            placeGifDialog = new ProgressDialog(context, R.style.ExWallAlertDialog);
            placeGifDialog.show();
            placeGifDialog.setCanceledOnTouchOutside(false);
            placeGifDialog.setContentView(R.layout.ex_place_gif_dialog_view);
            if (!TextUtils.isEmpty(message)) {
                TextView textView = placeGifDialog.findViewById(R.id.gifTextView);
                textView.setText("Preparing");
            }
            placeGifDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            placeGifDialog.setCancelable(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a separate layout whose preparing row is shown or hidden by isPrepareTextShow.
     */
    public void ShowGifProgressDialogMap(Context context, Boolean flag, Boolean isPrepareTextShow, String message,int totalMarkers) {
        try {
            dismissGifDialog();
            placeGifDialog = new ProgressDialog(context, R.style.ExWallAlertDialog);
            placeGifDialog.show();
            placeGifDialog.setCanceledOnTouchOutside(false);
            placeGifDialog.setContentView(R.layout.ex_essential_gif_dialog_view);
            ExSession.getInstance(context).isScreenDarkMode();
            // Both branches look up the same row, so a layout without ll_preparing throws here and
            // ends the setup in the catch below.
            if (isPrepareTextShow) {
                View ll_preparing = placeGifDialog.findViewById(R.id.ll_preparing);
                ll_preparing.setVisibility(View.VISIBLE);
            } else {
                View ll_preparing = placeGifDialog.findViewById(R.id.ll_preparing);
                ll_preparing.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message)) {
                TextView textView = placeGifDialog.findViewById(R.id.gifTextView);
                textView.setText("Preparing");
            }
            placeGifDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            placeGifDialog.setCancelable(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CancelGifProgressDialog()
    {
        try {

                // Once any gif dialog has been created, this branch is always taken, so the main
                // dialog is reached only when this instance has never shown a gif dialog.
                if(placeGifDialog!=null)
                    placeGifDialog.dismiss();
                else if (dialog!=null){
                    dialog.dismiss();
                }

        }catch (Exception e)
        {

        }
    }



    /**
     * Reports the main dialog only and is false when it is null; the gif dialog is not checked.
     */
    public boolean isShowing(){
        boolean isShowing=false;
        if(dialog!=null) {
            isShowing = dialog.isShowing();
        }
        return isShowing;
    }
}
