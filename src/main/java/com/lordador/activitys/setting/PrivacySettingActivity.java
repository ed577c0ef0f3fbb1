/*
 * Shows three privacy settings as labels read from the session and lets each be changed through a
 * single-choice dialog. A change goes to the server first; only when the reply's status is true is
 * the session updated, the privacy broadcast sent and the labels redrawn, so on failure the old
 * choice stays shown. The pending type and status fields carry the choice from update to the
 * response listener.
 */
package com.lordador.activitys.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.BaseActivity;

import org.json.JSONObject;

/**
 * The account's default privacy for new posts: who can say (comment), who can spread (share) and
 * who can save the media. Each is a 1-based choice of privacy_range_array, kept in the session
 * (read by the post screens) and sent to the server as Request_Type "1" says, "2" spread, "3" media.
 */
public class PrivacySettingActivity extends BaseActivity {

    /**
     * Indexed by setting type 0 to 2, in the same order as the labels array and the row ids in
     * onCreate.
     */
    private static final String[] SESSION_KEYS = {ExSessionKeys.User_Privacy_Says_Status, ExSessionKeys.User_Privacy_Spread_Status, ExSessionKeys.User_Privacy_Save_Media_Status};
    private TextView[] labels;
    private String[] options;
    /**
     * Written by update just before the request and read by the response listener to know which
     * setting and value to store.
     */
    private int pendingType;
    private int pendingStatus;

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            // The progress dialog is closed first on every path: success, refusal or a body that
            // isn't JSON.
            myDialog.CancelProgressDialog();
            try {
                JSONObject json = new JSONObject(response);
                if (json.optBoolean(ExApiKeys.Key_status)) {
                    // Stored as the 1-based choice, so picking the third option saves "3".
                    ExSession.getInstance(PrivacySettingActivity.this).SaveStringPref(SESSION_KEYS[pendingType], String.valueOf(pendingStatus));
                    ExBroadcastUtil.getInstance().sendPrivacyUpdateBroadcast(getApplicationContext());
                    showSettings();
                } else {
                    ExToast.showToast(PrivacySettingActivity.this, json.optString(ExApiKeys.Message));
                }
            } catch (Exception e) {
                ExToast.showToast(PrivacySettingActivity.this, getString(R.string.alert_something_went_wrong));
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            myDialog.CancelProgressDialog();
            ExToast.showToast(PrivacySettingActivity.this, getString(R.string.alert_something_went_wrong));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ExSession.getInstance(this).isScreenDarkMode() ? R.layout.activity_privacy_setting_dark_mode : R.layout.activity_privacy_setting);
        options = getResources().getStringArray(com.lorrenia.resources.R.array.privacy_range_array);
        labels = new TextView[]{findViewById(R.id.txt_ps_says_status), findViewById(R.id.txt_ps_spread_status), findViewById(R.id.txt_ps_save_media_status)};
        int[] rows = {R.id.rl_ps_says_status, R.id.rl_ps_spread_status, R.id.rl_ps_save_media_status};
        for (int i = 0; i < rows.length; i++) {
            final int type = i;
            findViewById(rows[i]).setOnClickListener(v -> choose(type));
        }
        findViewById(R.id.img_toolbar_back).setOnClickListener(v -> finish());
        showSettings();
    }

    /**
     * An unset or unreadable setting shows as the first choice, "Everyone".
     */
    private int current(int type) {
        try {
            int status = Integer.parseInt(ExSession.getInstance(this).readPrefParameter(SESSION_KEYS[type]));
            // A stored value outside 1 to options.length falls back to 1, which keeps
            // options[status - 1] in range; "0" or a number past the array shows the first option.
            return status >= 1 && status <= options.length ? status : 1;
        } catch (Exception e) {
            // Covers text that parseInt rejects, including null.
            return 1;
        }
    }

    private void showSettings() {
        for (int i = 0; i < labels.length; i++) {
            labels[i].setText(options[current(i) - 1]);
        }
    }

    private void choose(int type) {
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(options, current(type) - 1, (dialog, which) -> {
                    dialog.dismiss();
                    // Picking the option already in effect sends nothing; which + 1 converts the
                    // dialog index back to the 1-based status.
                    if (which + 1 != current(type)) {
                        update(type, which + 1);
                    }
                })
                .show();
    }

    private void update(int type, int status) {
        // Without a network nothing is sent and the pending fields keep their previous values.
        if (!CheckInternet.isNetwork(this)) {
            ExToast.showToast(this, getString(R.string.alert_no_connection));
            return;
        }
        pendingType = type;
        pendingStatus = status;
        myDialog.ShowProgressDialog(true);
        // type + 1 turns the array index into the request type the class comment lists.
        PostModuleApisRepo.Companion.getInstance().apiUserPostPrivacy(this, String.valueOf(type + 1), String.valueOf(status),
                ExApiKeys.RequestScreen.defaultScreen.getAction(), PrivacySettingActivity.class.getSimpleName(), responseListener);
    }
}
