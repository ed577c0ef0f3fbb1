/*
 * Full-screen text entry that opens with the keyboard showing and returns the typed message to its
 * caller. Several ways of leaving the text area close it without a result: touching outside both
 * the focused view and the send button, tapping the root view, the keyboard going from shown to
 * hidden as seen by the layout listener, or back. The send button returns the text under "message"
 * with RESULT_OK, but only when the text is non-empty and the network check passes.
 */
package com.lorrenia.pinmessagemod;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;

public class PmMediaFullScreenInputActivity extends AppCompatActivity {
    /**
     * The keyboard state seen at the previous global layout. It starts false, so the first
     * layouts, before the keyboard appears, cannot close the screen.
     */
    private boolean isKeyboardVisible = false;
    private EditTextFont editMessageInput;
    private AppCompatImageView IMG_send;


    @Override
    public void onBackPressed() {
        // super hands the press to the OnBackPressedDispatcher, so the callback registered in
        // onCreate runs first. finish() then closes the screen whatever that callback did.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view;
        // Only ACTION_DOWN is checked, and only while some view has focus; all other events go
        // straight to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && (view = this.getCurrentFocus()) != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            float x = ev.getRawX();
            float y = ev.getRawY();
            int[] sendLocation = new int[2];
            IMG_send.getLocationOnScreen(sendLocation);
            // Raw coordinates and getLocationOnScreen are both screen positions, so the boxes
            // compare directly. Example: with the send button at x 900 to 1020, a press at x 950
            // within its height counts as on send and passes to super, so its click listener runs.
            boolean onSend = x >= sendLocation[0] && x <= sendLocation[0] + IMG_send.getWidth() && y >= sendLocation[1] && y <= sendLocation[1] + IMG_send.getHeight();
            // A touch outside both the focused view and the send button hides the keyboard and closes the screen
            if (!onSend && (x < location[0] || x > location[0] + view.getWidth() || y < location[1] || y > location[1] + view.getHeight())) {
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_media_full_screen_input);
        editMessageInput = findViewById(R.id.editMessageInput);
        editMessageInput.requestFocus();
        // Asks the window to show the soft keyboard on entry; with requestFocus above, the typing
        // goes into editMessageInput.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View rootView = findViewById(R.id.pmMediaFullScreenInputRoot);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Example: a root height of 2000 and r.bottom of 1200 give a heightDiff of 800.
                // That is more than 2000 * 0.25 = 500, so the keyboard counts as shown.
                int heightDiff = rootView.getRootView().getHeight() - r.bottom;
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), " r.top " + r.top);
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), " r.bottom " + r.bottom);
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), "rootView.getRootView().getHeight() " + rootView.getRootView().getHeight());
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), "heightDiff " + heightDiff);
                // The keyboard counts as shown when it covers more than a quarter of the screen
                boolean isNowVisible = heightDiff > rootView.getRootView().getHeight() * 0.25;
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), "isNowVisible " + isNowVisible);
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), "isKeyboardVisible " + isKeyboardVisible);
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), "-----------------");
                // Closes only on a change from shown to hidden, so dismissing the keyboard ends
                // the screen; layouts where the state does not change do nothing.
                if (isKeyboardVisible && !isNowVisible) {
                    finish();
                }
                isKeyboardVisible = isNowVisible;
            }
        });
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ExLog.ShowELog(PmMediaFullScreenInputActivity.class.getSimpleName(), "handleOnBackPressed");
                // Finishes only while the input method reports it is accepting text. Because the
                // callback is enabled, it still consumes the press otherwise.
                if (isKeyboardOpen()) {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);

        IMG_send = findViewById(R.id.IMG_send);
        IMG_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text does nothing. With text but no network, a snackbar shows and the
                // screen stays open, so the text is kept.
                if (!TextUtils.isEmpty(editMessageInput.getText().toString())) {
                    if (ExCheckInternet.isNetwork(PmMediaFullScreenInputActivity.this)) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("message", editMessageInput.getText().toString());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        ExWallUtils.internetConnectionErrorSnackbar(PmMediaFullScreenInputActivity.this);
                    }
                }
            }
        });
        ExResUtils.setStatusBarColor(this, getWindow());
    }

    /**
     * Used by the back callback. isAcceptingText reports whether the input method is connected to
     * a view that is accepting text.
     */
    private boolean isKeyboardOpen() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.isAcceptingText();
    }
}
