/*
 * Lets the user pick two privacy choices for one post, labelled by the "who can say" and "who can
 * spread" strings, in a panel-style activity. onCreate reads the post id and two keys from the
 * intent extras, labels each choice from the current status value, and then wires the listeners.
 * Tapping either row opens ExToast's option dialog. Its callback stores the raw status in a field
 * and shows the display text. submitPrivacySetting gathers those statuses, with the post id and
 * keys, into request parameters. Leaving through back or the close icon uses a fade transition.
 */
package com.lorrenia.resources.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;

import java.util.ArrayList;
import java.util.List;

public class PostPrivacySettingDialog extends ExBaseActivity {

    /**
     * Raw status values returned by the option dialogs, not the display text. Both start empty
     * until the user picks a choice.
     */
    String postPrivacyStatusSays = "";
    String postPrivacyStatusSpread = "";

    TextView txt_ps_says_status;
    TextView txt_ps_spread_status;

    String mPostId, mPrivateKey, mTokenKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_post_privacy_setting);

        // The first three entries are used in order for the everyone, those-I-follow and none
        // statuses, so the array needs at least three items.
        final String[] getPrivacySettingArray = getResources().getStringArray(R.array.privacy_range_array);

        txt_ps_spread_status = findViewById(R.id.txt_ps_spread_status);
        txt_ps_says_status = findViewById(R.id.txt_ps_says_status);

        // getExtras() must be non-null; extras 2 and 3 go to the token and private key fields
        // respectively.
        mPostId = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        mTokenKey = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        mPrivateKey = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);

        // A status equal to none of the three constants, such as the initial empty string, leaves
        // the label as the layout defines it. A short array's index error is absorbed by the
        // catch.
        try {
            if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                txt_ps_says_status.setText(getPrivacySettingArray[0]);
            } else if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                txt_ps_says_status.setText(getPrivacySettingArray[1]);
            } else if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                txt_ps_says_status.setText(getPrivacySettingArray[2]);
            }

            if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                txt_ps_spread_status.setText(getPrivacySettingArray[0]);
            } else if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                txt_ps_spread_status.setText(getPrivacySettingArray[1]);
            }else if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                txt_ps_spread_status.setText(getPrivacySettingArray[2]);
            }
        } catch (Exception e) {}

        initListener();
    }

    private void initListener() {
        // Swallows clicks so taps inside the panel don't reach the background
        findViewById(R.id.llPrivacySettingOutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Routes through onBackPressed so closing uses the same fade transition as the back key.
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    onBackPressed();
            }
        });

        findViewById(R.id.rl_ps_says_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the title and the label currently shown. Picking a choice
                // updates both the label and the stored status, while cancelling leaves both
                // unchanged.
                ExToast.alertPrivacySettingOptionDialog(PostPrivacySettingDialog.this, getResources().getString(R.string.txt_who_can_say), txt_ps_says_status.getText().toString(), new ExToast.AlertDialogPrivacySettingOptionCallback() {
                    @Override
                    public void onDialogCallback(String getStatus, String displayStatus) {
                        txt_ps_says_status.setText(displayStatus);
                        postPrivacyStatusSays = getStatus;
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
            }
        });

        findViewById(R.id.rl_ps_spread_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the row above, but it writes to the spread label and status.
                ExToast.alertPrivacySettingOptionDialog(PostPrivacySettingDialog.this, getResources().getString(R.string.txt_who_can_spread), txt_ps_spread_status.getText().toString(), new ExToast.AlertDialogPrivacySettingOptionCallback() {
                    @Override
                    public void onDialogCallback(String getStatus, String displayStatus) {
                        txt_ps_spread_status.setText(displayStatus);
                        postPrivacyStatusSpread = getStatus;
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
            }
        });

        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPrivacySetting();
            }
        });
    }

    /**
     * Builds the parameters in a fixed order: the inherited TOKENKEY and PRIVATEKEY, the post id,
     * then the two statuses. A status is empty if its dialog was never used.
     */
    private void submitPrivacySetting() {
        try {
            List<ExRequestModel> fparams = new ArrayList<ExRequestModel>();
            fparams.add(new ExRequestModel(ExApiKeys.User_TokenKey, TOKENKEY));
            fparams.add(new ExRequestModel(ExApiKeys.User_Private_Key, PRIVATEKEY));
            fparams.add(new ExRequestModel(ExApiKeys.Post_ID, mPostId));
            fparams.add(new ExRequestModel(ExApiKeys.Privacy_Says, postPrivacyStatusSays));
            fparams.add(new ExRequestModel(ExApiKeys.Privacy_Spread, postPrivacyStatusSpread));
        } catch (Exception e) { }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the fade pair replaces the
        // default exit animation.
        overridePendingTransition(R.anim.ex_fade_in,R.anim.ex_fade_out);
        super.onBackPressed();
    }
}
