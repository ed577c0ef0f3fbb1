/*
 * Handles a long press on a conversation row in the drawer by opening a themed popup, anchored
 * below the pressed TextView, that offers rename and delete. Rename opens a dialog prefilled with
 * the stored title; it writes the trimmed text to both the record and the row label, then calls
 * the activity's rename request. Delete asks for confirmation and, only when a network is
 * available, calls the activity's delete request, drops the matching record from the activity's
 * conversation list and removes the row view. Both actions act on the same TextView and record
 * object held by the listener.
 */
package com.lorrenia.nivubot;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrenia.dbmod.tables.TableNivuBotConversations;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;

import java.util.Iterator;

/**
 * Each instance is bound to one drawer row: the label it updates or removes, the record it edits,
 * and the container the label lives in.
 */
class ConversationLongClickListener implements View.OnLongClickListener{

    final NivuBotActivityV6 activity;
    final TextView textView;
    final TableNivuBotConversations itemText;
    final LinearLayout rightDrawerLayout;

    public ConversationLongClickListener(NivuBotActivityV6 activity, TextView textView, TableNivuBotConversations itemText, LinearLayout rightDrawerLayout) {
        this.activity = activity;
        this.textView = textView;
        this.itemText = itemText;
        this.rightDrawerLayout = rightDrawerLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.nivu_conversation_popup, null);

        TextView reportText = popupView.findViewById(R.id.reportText);
        TextView renameText = popupView.findViewById(R.id.renameText);
        LinearLayout popupContainer = popupView.findViewById(R.id.popupContainer);
        ImageView conversationDelete = popupView.findViewById(R.id.conversationDelete);
        ImageView conversationRename = popupView.findViewById(R.id.conversationRename);

        // The theme is read from the session on every long press, so a dark-mode change takes
        // effect the next time the popup opens.
        if (ExSession.getInstance(activity).isScreenDarkMode()){
            popupContainer.setBackground(activity.getResources().getDrawable(R.drawable.nivu_bg_popup_rounded_dm));

            reportText.setTextColor(activity.getResources().getColor(R.color.dark_mode_text_main_color));
            renameText.setTextColor(activity.getResources().getColor(R.color.dark_mode_text_main_color));

            conversationDelete.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            conversationRename.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

        } else {
            popupContainer.setBackground(activity.getResources().getDrawable(R.drawable.nivu_bg_popup_rounded));

            reportText.setTextColor(activity.getResources().getColor(R.color.normal_mode_text_main_color));
            renameText.setTextColor(activity.getResources().getColor(R.color.normal_mode_text_main_color));

            conversationDelete.setColorFilter(ContextCompat.getColor(activity, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            conversationRename.setColorFilter(ContextCompat.getColor(activity, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
        }


        // The width is fixed at 200 dp and the height wraps its content; passing true makes the
        // popup focusable, so it receives touches and closes on an outside tap or back press.
        PopupWindow popupWindow = new PopupWindow(popupView, ExResUtils.dpToPx(activity, 200), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A transparent background drawable lets the rounded container's own background show as
        // the popup's visible shape.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(16);
        // The popup drops below the pressed row, shifted 30 px left and 10 px down from the row's
        // bottom-left corner.
        popupWindow.showAsDropDown(textView, -30, 10);

        popupView.findViewById(R.id.renameContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.nivu_rename_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The system display metrics describe the whole screen rather than this window, so
                // on a display 1080 px wide the dialog is 972 px wide.
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                int width = (int) (metrics.widthPixels * 0.9); // 90% of the screen width
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

                EditText editRename = dialog.findViewById(R.id.editRename);
                TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                TextView btnRename = dialog.findViewById(R.id.btnRename);

                // The text is set before the watcher is attached, so the watcher does not fire
                // here and the rename button keeps the state the layout declares until the first
                // edit.
                editRename.setText(itemText.getText());

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        dialog.dismiss();
                        popupWindow.dismiss();
                    }
                });

                btnRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The same trimmed value goes to the record, the label and the request, so
                        // "  Trip  " is stored and sent as "Trip".
                        itemText.setText(editRename.getText().toString().trim());
                        textView.setText(editRename.getText().toString().trim());

                        dialog.dismiss();
                        popupWindow.dismiss();
                        // The record and label change before the request is made, and this path
                        // does not check for a network.
                        activity.renameConversationAPi(itemText.getSessionID(), editRename.getText().toString().trim());
                    }
                });

                editRename.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Emptiness is tested on trimmed text, so whitespace-only input keeps the
                        // button disabled.
                        if (TextUtils.isEmpty(editable.toString().trim())){
                            btnRename.setEnabled(false);
                            btnRename.setTextColor(Color.parseColor("#CCCCCC"));
                        } else {
                            // This compares against the record's current title after trimming, so
                            // appending a space to "Trip" still leaves the button disabled.
                            if (editable.toString().trim().equals(itemText.getText())){
                                btnRename.setEnabled(false);
                                btnRename.setTextColor(Color.parseColor("#CCCCCC"));
                            } else {
                                btnRename.setEnabled(true);
                                btnRename.setTextColor(ContextCompat.getColor(activity, R.color.black));
                            }
                        }
                    }
                });

                dialog.show();
            }
        });

        popupView.findViewById(R.id.deleteContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the confirmation dialog opens, so the two are never
                // shown together.
                popupWindow.dismiss();

                ExToast.alertDialogConfirm(activity, "Are you sure you want to delete this conversation?", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isYesClick) {
                        if (isYesClick){
                            // With no network, a confirmed delete does nothing and shows no
                            // message.
                            if (ExCheckInternet.isNetwork(activity)){
                                activity.getConversationDeleteAPi(itemText.getSessionID());

                                // Removing through the iterator avoids a concurrent-modification
                                // error, and the break means only the first record with this
                                // session ID is removed.
                                Iterator<TableNivuBotConversations> iterator = activity.dbNivuConvList.iterator();
                                while (iterator.hasNext()) {
                                    TableNivuBotConversations item = iterator.next();
                                    if (itemText.getSessionID().equals(item.getSessionID())) {
                                        iterator.remove();
                                        break;
                                    }
                                }

                                // The pressed label itself is the row that leaves the drawer
                                // container.
                                rightDrawerLayout.removeView(textView);
                            }
                        }
                    }
                });
            }
        });

        // Returning false leaves the long press unmarked as consumed.
        return false;
    }
}
