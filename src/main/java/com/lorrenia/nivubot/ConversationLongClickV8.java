/*
 * Opens a rounded popup menu next to a conversation row on long press, giving rename and delete
 * actions for that conversation. The session singleton's dark-mode flag picks the popup's
 * background, text color and icon tint. Rename shows a dialog prefilled with the title; its
 * watcher enables confirm only for a changed, non-blank title, and confirming updates the record
 * and the row before asking the activity to rename remotely. Delete confirms first and, only when
 * a network is present, asks the activity to delete remotely, removes the matching entry from
 * dbNivuConvList, drops the row from the drawer and begins a new session.
 */
package com.lorrenia.nivubot;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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

class ConversationLongClickV8 implements View.OnLongClickListener {
    /**
     * Record for this row; getText supplies the title and getSessionID identifies the conversation
     * to the activity's requests and to the list search.
     */
    final TableNivuBotConversations itemText;
    final TextView textView;
    /**
     * Drawer container holding the row; deletion removes textView from it.
     */
    final LinearLayout rightDrawerLayout;
    final NivuBotActivityV8 activity;

    public ConversationLongClickV8(NivuBotActivityV8 activity, TextView textView, TableNivuBotConversations itemText, LinearLayout rightDrawerLayout) {
        this.activity = activity;
        this.textView = textView;
        this.itemText = itemText;
        this.rightDrawerLayout = rightDrawerLayout;
    }

    /**
     * A new popup is inflated and shown on each long press; the nested listeners close over it
     * together with the record, the row and the activity.
     */
    @Override
    public boolean onLongClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // No parent is passed because the PopupWindow hosts this view.
        View popupView = inflater.inflate(R.layout.nivu_conversation_popup, null);
        TextView reportText = popupView.findViewById(R.id.reportText);
        TextView renameText = popupView.findViewById(R.id.renameText);
        LinearLayout popupContainer = popupView.findViewById(R.id.popupContainer);
        ImageView conversationDelete = popupView.findViewById(R.id.conversationDelete);
        ImageView conversationRename = popupView.findViewById(R.id.conversationRename);
        // Dark mode chooses the dark background, dark-mode text color and white icon tint; light
        // mode the plain background, normal text color and black tint.
        if (ExSession.getInstance(activity).isScreenDarkMode()) {
            popupContainer.setBackground(activity.getResources().getDrawable(R.drawable.nivu_bg_popup_rounded_dm));
            reportText.setTextColor(activity.getResources().getColor(R.color.dark_mode_text_main_color));
            renameText.setTextColor(activity.getResources().getColor(R.color.dark_mode_text_main_color));
            conversationDelete.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
            conversationRename.setColorFilter(ContextCompat.getColor(activity, R.color.white),
                    PorterDuff.Mode.SRC_IN);
        } else {
            popupContainer.setBackground(activity.getResources().getDrawable(R.drawable.nivu_bg_popup_rounded));
            reportText.setTextColor(activity.getResources().getColor(R.color.normal_mode_text_main_color));
            renameText.setTextColor(activity.getResources().getColor(R.color.normal_mode_text_main_color));
            conversationDelete.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
            conversationRename.setColorFilter(ContextCompat.getColor(activity, R.color.black),
                    PorterDuff.Mode.SRC_IN);
        }
        // Create the PopupWindow
        int width = ExResUtils.dpToPx(activity, (float) 200); // 200dp converted to pixels
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // Determines whether the PopupWindow can be focused (interactive)

        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
        // The transparent window background lets the container's rounded drawable define the
        // visible shape.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(16);
        // The popup is measured with no limits before being shown so its natural height is known
        // for the fits-below check.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
// Show the popup below the clicked text view, or above it if it would not fit on screen
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Example: row top 1500, row height 120, popup 400, screen 1920: 1500+120+400+10=2030 is
        // over 1920, so the popup is placed at 1500-400-10=1090; with row top 300 the sum is 830
        // and it goes at 300+120+10=430.
        if (y + textView.getHeight() + popupHeight + 10 > screenHeight) {

            popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, x, y - popupHeight - 10);
        } else {

            popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, x, y + textView.getHeight() + 10);
        }
        popupView.findViewById(R.id.renameContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.nivu_rename_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Width is 90% of the screen, e.g. 648 px on a 720 px screen, with height wrapping
                // the content.
                dialog.getWindow().setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
                final EditText editRename = dialog.findViewById(R.id.editRename);
                TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                final TextView btnRename = dialog.findViewById(R.id.btnRename);

                // The field is filled before the watcher is added, so this initial text does not
                // run the watcher.
                editRename.setText(itemText.getText());
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel dismisses both the dialog and the popup still showing behind it
                        // without changing anything.
                        dialog.dismiss();
                        popupWindow.dismiss();
                    }
                });
                btnRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The same trimmed text goes to the record, the row and the rename
                        // request, in that order, so the drawer reflects the new title before the
                        // request is made.
                        itemText.setText((editRename.getText().toString().trim()));
                        textView.setText((editRename.getText().toString().trim()));
                        dialog.dismiss();
                        popupWindow.dismiss();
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
                        // The button is disabled for empty text or a trimmed value equal to the
                        // current title. Whitespace-only input counts as empty.
                        if (TextUtils.isEmpty(editable.toString().trim())) {
                            btnRename.setEnabled(false);
                            btnRename.setTextColor(Color.parseColor("#CCCCCC"));
                        } else {

                            // A trimmed value equal to itemText.getText(), such as "Notes " when
                            // the title is "Notes", counts as unchanged and keeps the button
                            // disabled.
                            if (editable.toString().trim().equals(itemText.getText())) {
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
                // Dismissing the popup first means only the confirmation dialog is left on screen.
                popupWindow.dismiss();
                ExToast.alertDialogConfirm(activity, "Are you sure you want to delete this conversation?", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOk) {
                        if (isOk) {
                            // Without a network the confirmed delete has no effect; the list, the
                            // record and the row are left as they were.
                            if (ExCheckInternet.isNetwork(activity)) {
                                activity.getConversationDeleteAPi(itemText.getSessionID());
                                // The loop stops after removing the first entry with a matching
                                // session ID; removing through the Iterator keeps the traversal
                                // valid.
                                Iterator<TableNivuBotConversations> iterator = activity.dbNivuConvList.iterator();
                                while (iterator.hasNext()) {
                                    TableNivuBotConversations item = iterator.next();
                                    if (itemText.getSessionID().equals(item.getSessionID())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                                // The row is removed and then a new session is started, so the
                                // user is not left on the deleted conversation.
                                rightDrawerLayout.removeView(textView);

                                activity.startNewSession();

                            }
                        }
                    }
                });
            }
        });
        // False tells the framework this long click was not consumed.
        return false;
    }
}
