/*
 * Opens a rename dialog for one conversation when a rename action is clicked: it dismisses the
 * popup that held the action, logs an analytics event, and after 200 ms shows a themed dialog
 * prefilled with the current title, with the keyboard raised. The rename button is enabled only
 * when the trimmed text is non-blank, differs from the current title, and is 3 to 50 characters
 * long. On confirm with a network, the new title goes to the record, the activity's static session
 * view, the header and static session name if this is the open session, and one on-screen label,
 * before the activity's rename request is made. Cancel clears focus across the activity, hides the
 * keyboard, and later restores the activity's resize input mode.
 */
package com.lorrenia.nivubot;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrenia.dbmod.tables.TableNivuBotConversations;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;

/**
 * isFromList picks which label changes on confirm: the conversationTitle passed in when true,
 * otherwise the drawer row tagged with the session ID.
 */
class ConversationRenameListener implements View.OnClickListener{

    final NivuBotActivityV10 activity;
    final PopupWindow popupWindow;
    final TableNivuBotConversations itemText;
    final boolean isFromList;
    final TextView conversationTitle;

    public ConversationRenameListener(NivuBotActivityV10 activity, PopupWindow popupWindow, TableNivuBotConversations itemText, boolean isFromList, TextView conversationTitle) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.itemText = itemText;
        this.isFromList = isFromList;
        this.conversationTitle = conversationTitle;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();

        try {
            // An analytics failure is swallowed so it cannot stop the dialog from opening.
            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Exp_Nivu_Rename_Click);
        } catch (Exception e){}

        // The dialog is built and shown on the main thread 200 ms after the popup is dismissed,
        // rather than in the same click.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(activity);

                boolean isDark = ExSession.getInstance(activity).isScreenDarkMode();
                // The layout is chosen when the dialog opens; both layouts must provide
                // editRename, btnCancel and btnRename, because those lookups are used without null
                // checks.
                View dialogView = isDark ? activity.getLayoutInflater().inflate(R.layout.nivu_rename_dialog_dm, null)
                        : activity.getLayoutInflater().inflate(R.layout.nivu_rename_dialog, null);

                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Adjust-resize lets the dialog window shrink to stay visible above the keyboard.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                int width = (int) (metrics.widthPixels * 0.9); // 90% of the screen width
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

                EditText editRename = dialog.findViewById(R.id.editRename);
                TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                TextView btnRename = dialog.findViewById(R.id.btnRename);

                editRename.setText(itemText.getText());

                // The button starts disabled and dimmed, because the prefilled text equals the
                // current title and the watcher has not run yet.
                btnRename.setEnabled(false);
                btnRename.setAlpha(0.5f);

                // This places the cursor after the title; if the title is null, length() throws
                // and the cursor stays where it was.
                try {
                    editRename.setSelection(itemText.getText().length());
                } catch (Exception e) {}

                dialog.setOnShowListener(d -> {
                    editRename.requestFocus();
                    // The keyboard request is posted after focus is requested, so it runs on a
                    // later pass once the field is shown and focused.
                    editRename.post(() -> {
                        // Show keyboard manually
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(editRename, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The keyboard is hidden however the dialog closes, whether by cancel,
                        // confirm or an outside tap.
                        NivuUtils.hideKeyboardFromRoot(activity);
                    }
                });


                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editRename.clearFocus();
                        activity.userInputEditText.clearFocus();
                        activity.editSearchKey.clearFocus();
                        // The activity is set to keep the keyboard hidden, so its own inputs do
                        // not raise it as the dialog closes; 250 ms later the post below switches
                        // it back to adjust-resize.
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // After the clearFocus calls, the current focus may be null, and then no
                        // explicit hide is requested.
                        if (imm != null && activity.getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                        dialog.dismiss();

                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // Restore resize mode for the activity window
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }, 250); // slight delay after keyboard hides


                    }
                });


                btnRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a network, a toast is shown and the dialog stays open with
                        // nothing changed.
                        if (ExCheckInternet.isNetwork(activity)){

                            editRename.clearFocus();
                            activity.userInputEditText.clearFocus();
                            activity.editSearchKey.clearFocus();

                            itemText.setText(editRename.getText().toString().trim());

                            try {
                                // The static session view may not be set, so any exception here is
                                // ignored and the rename goes on.
                                NivuBotActivityV10.SessionView.setText(editRename.getText().toString().trim());
                            } catch (Exception e) {}

                            // Only when the renamed conversation is the open one are the header,
                            // the static SessionName and the first entry in dbNivuConvList with
                            // that session ID also updated.
                            if (itemText.getSessionID().equals(NivuBotActivityV10.SessionID)){

                                activity.conversationTitleHdr.setText(editRename.getText().toString().trim());
                                NivuBotActivityV10.SessionName = editRename.getText().toString().trim();

                                for (TableNivuBotConversations item : activity.dbNivuConvList){
                                    if (NivuBotActivityV10.SessionID.equals(item.getSessionID())){
                                        item.setText(NivuBotActivityV10.SessionName);
                                        break;
                                    }
                                }
                            }

                            if (isFromList){
                                conversationTitle.setText(editRename.getText().toString().trim());

                            } else {
                                // This lookup depends on drawer rows being tagged with their
                                // session ID; if no row matches, no label is changed.
                                TextView textView = activity.rightDrawerLayout.findViewWithTag(itemText.getSessionID());
                                if (textView != null) {
                                    textView.setText(editRename.getText().toString().trim());
                                }
                            }

                            dialog.dismiss();
                            // The request is made after the dialog closes and all local state
                            // holds the new title.
                            activity.renameConversationAPi(itemText.getSessionID(), editRename.getText().toString().trim());


                        } else {
                            ExToast.internetConnectionErrorToast(activity);
                        }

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
                        if (TextUtils.isEmpty(editable.toString().trim())) {
                            btnRename.setEnabled(false);
                            btnRename.setAlpha(0.5f);
                            // In dark mode the text colour is left to the dark layout, and only
                            // the alpha signals the disabled state.
                            if (!ExSession.getInstance(activity).isScreenDarkMode()) {
                                btnRename.setTextColor(Color.parseColor("#CCCCCC"));
                            }
                        } else if (editable.toString().trim().equals(itemText.getText())) {
                            btnRename.setEnabled(false);
                            btnRename.setAlpha(0.5f);
                            if (!ExSession.getInstance(activity).isScreenDarkMode()) {
                                btnRename.setTextColor(Color.parseColor("#CCCCCC"));
                            }
                        } else {
                            // Lengths are counted after trimming, so "Hi" (2) is rejected, 3 to 50
                            // are accepted and 51 is rejected. This branch changes only alpha and
                            // enabled state, so the text keeps its previous colour.
                            if (editable.toString().trim().length() < 3 || editable.toString().trim().length() > 50) {
                                btnRename.setEnabled(false);
                                btnRename.setAlpha(0.5f);
                            } else {
                                btnRename.setEnabled(true);
                                btnRename.setAlpha(1f);
                                if (!ExSession.getInstance(activity).isScreenDarkMode()) {
                                    btnRename.setTextColor(ContextCompat.getColor(activity, R.color.black));
                                }
                            }
                        }
                    }
                });


                dialog.show();
            }
        }, 200);
    }
}
