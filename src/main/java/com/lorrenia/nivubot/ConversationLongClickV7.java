/*
 * Shows a small themed menu beside a conversation row when the row is long-pressed, offering
 * rename and delete. Colors follow the dark-mode flag held in the session singleton. Rename opens
 * a dialog whose edit field gates the confirm button, then writes the trimmed title into the
 * record and the row before calling the activity's rename request. Delete asks for confirmation
 * and, only when a network is available, calls the activity's delete request, drops the matching
 * record from the activity's conversation list, removes the row from the drawer and starts a new
 * session.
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

class ConversationLongClickV7 implements View.OnLongClickListener {
    /**
     * The conversation record behind the row; its text is the shown title and its session ID keys
     * the rename and delete requests and the list removal.
     */
    final TableNivuBotConversations itemText;
    final TextView textView;
    /**
     * Parent of the row; the delete action removes textView from it.
     */
    final LinearLayout rightDrawerLayout;
    final NivuBotActivityV7 activity;

    public ConversationLongClickV7(NivuBotActivityV7 activity, TextView textView, TableNivuBotConversations itemText, LinearLayout rightDrawerLayout) {
        this.activity = activity;
        this.textView = textView;
        this.itemText = itemText;
        this.rightDrawerLayout = rightDrawerLayout;
    }

    /**
     * Builds and shows a fresh popup on every long press, so no state is kept between presses; the
     * listeners below capture this popup, the record and the row.
     */
    @Override
    public boolean onLongClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent because the PopupWindow becomes its container.
        View popupView = inflater.inflate(R.layout.nivu_conversation_popup, null);
        TextView reportText = popupView.findViewById(R.id.reportText);
        TextView renameText = popupView.findViewById(R.id.renameText);
        LinearLayout popupContainer = popupView.findViewById(R.id.popupContainer);
        ImageView conversationDelete = popupView.findViewById(R.id.conversationDelete);
        ImageView conversationRename = popupView.findViewById(R.id.conversationRename);
        // Dark mode uses the dark rounded background, the dark-mode text color and white icons;
        // otherwise the plain background, the normal text color and black icons.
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
        // A transparent window background lets the rounded drawable set on popupContainer show as
        // the visible shape.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(16);
        // Measuring unbounded before showing gives the popup's natural height, which the placement
        // check needs because the window has not been laid out yet.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
// Show the popup below the clicked text view, or above it if it would not fit on screen
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Example: row at y=1800 with height 100, popup 300 tall, screen 2000:
        // 1800+100+300+10=2210 exceeds 2000, so the popup opens at y=1800-300-10=1490; a row at
        // y=500 gives 910 and it opens at 500+100+10=610.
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
                // The dialog takes 90% of the screen width, for example 972 px on a 1080 px
                // screen, and wraps its height.
                dialog.getWindow().setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
                final EditText editRename = dialog.findViewById(R.id.editRename);
                TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                final TextView btnRename = dialog.findViewById(R.id.btnRename);

                // Prefilling happens before the watcher is attached, so this setText does not run
                // the watcher.
                editRename.setText(itemText.getText());
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the dialog and the popup that stayed open behind it,
                        // leaving the record untouched.
                        dialog.dismiss();
                        popupWindow.dismiss();
                    }
                });
                btnRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record and row are updated locally before the request is sent, all
                        // with the same trimmed text, so the drawer shows the new title at once.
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
                        // A field that is empty after trimming, or one equal to the current title
                        // after trimming, disables the button.
                        if (TextUtils.isEmpty(editable.toString().trim())) {
                            btnRename.setEnabled(false);
                            btnRename.setTextColor(Color.parseColor("#CCCCCC"));
                        } else {
                            // Comparing against itemText.getText() means re-entering the current
                            // title, such as "Trip" typed as " Trip ", keeps the button disabled.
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
                // The popup closes before the confirmation dialog appears, so cancelling the
                // dialog leaves no menu on screen.
                popupWindow.dismiss();
                ExToast.alertDialogConfirm(activity, "Are you sure you want to delete this conversation?", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOk) {
                        if (isOk) {
                            // With no network the confirmed delete does nothing: the record, the
                            // list and the row all stay.
                            if (ExCheckInternet.isNetwork(activity)) {
                                activity.getConversationDeleteAPi(itemText.getSessionID());
                                // Removes only the first list entry whose session ID matches and
                                // then stops; an Iterator is used so removal during the loop is
                                // allowed.
                                Iterator<TableNivuBotConversations> iterator = activity.dbNivuConvList.iterator();
                                while (iterator.hasNext()) {
                                    TableNivuBotConversations item = iterator.next();
                                    if (itemText.getSessionID().equals(item.getSessionID())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                                // Removing the row and then starting a new session moves the user
                                // off the deleted conversation.
                                rightDrawerLayout.removeView(textView);
                                activity.startNewSession();
                            }
                        }
                    }
                });
            }
        });
        // Returning false reports the long click to the framework as not consumed.
        return false;
    }
}
