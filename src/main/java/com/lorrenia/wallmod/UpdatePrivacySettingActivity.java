/*
 * Shows and edits three privacy settings for one post: who can say, who can spread and who can
 * save media. On creation it reads the post model from the ExWall singleton, disables submit and
 * asks the server for the current settings. The reply fills three code fields, copies them into
 * the model, sets the labels and enables or disables the spread and save-media rows. Picking an
 * option in a row's dialog changes that code and label, and submit is enabled only while some code
 * differs from the model. Submitting sends the codes; on success the model is updated, handed back
 * to ExWall and the wall listener, and the screen closes.
 */
package com.lorrenia.wallmod;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePrivacySettingActivity extends ExBaseActivity {

    LinearLayout rl_ps_says_status, rl_ps_spread_status, rl_ps_save_media_status;
    TextView txt_ps_spread_status, txt_ps_says_status, txt_ps_save_media_status;
    ExDialog exDialog;
    /**
     * Display labels for the privacy options; index 0, 1 and 2 are paired with the everyone,
     * those-I-follow and none constants wherever a code is turned into a label.
     */
    String[] mTestArray;
    /**
     * Post being edited, shared with ExWall; its privacy values are the baseline that
     * updateButtonVisible compares the edited codes against.
     */
    FeedsModel feedsModel;
    /**
     * Post id sent with the update request; it starts as the intent value and is replaced by the
     * model's post id in onCreate.
     */
    String mMainPostId;
    String mPostId;
    String mTokenKey;
    String mPrivateKey;

    /**
     * Privacy codes currently chosen on screen; they are filled from the status check, changed by
     * the option dialogs and sent as-is on submit.
     */
    String postPrivacyStatusSays = "";
    String postPrivacyStatusSpread = "";
    String postPrivacyStatusSaveMedia = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(ExSession.getInstance(UpdatePrivacySettingActivity.this).isScreenDarkMode()){
            setContentView(R.layout.frame_post_privacy_setting_dark_mode);
        }else {
            setContentView(R.layout.frame_post_privacy_setting);
        }
        exDialog = new ExDialog(UpdatePrivacySettingActivity.this);
        // Must be loaded before any label is set, since every code-to-label mapping indexes into
        // this array.
        mTestArray = getResources().getStringArray(R.array.privacy_range_array);
        txt_ps_spread_status = findViewById(R.id.txt_ps_spread_status);
        txt_ps_says_status = findViewById(R.id.txt_ps_says_status);
        txt_ps_save_media_status = findViewById(R.id.txt_ps_save_media_status);

        rl_ps_says_status = findViewById(R.id.rl_ps_says_status);
        rl_ps_spread_status = findViewById(R.id.rl_ps_spread_status);
        rl_ps_save_media_status = findViewById(R.id.rl_ps_save_media_status);

        // The model must already be stored in ExWall before this screen starts; if it is null, the
        // later requests and comparisons throw and their catch blocks swallow the error.
        feedsModel = ExWall.getInstance().getFeedsModel();
        mPostId = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        mMainPostId = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        mTokenKey = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        mPrivateKey = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);

        // The model's post id wins in either branch; if the model is null the exception is
        // swallowed and the intent value from INTENT_DATA1 stays.
        try {
            if (feedsModel != null && feedsModel.getShareStatus() != null && feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                mMainPostId = feedsModel.getPostId();
            } else {
                mMainPostId = feedsModel.getPostId();
            }
        } catch (Exception e) {
        }

        // At this point the three code fields still hold their initial values, so a label changes
        // here only if one of the constants matches that value; otherwise the layout's text stays
        // until the status check reply sets it.
        try {
            if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                txt_ps_says_status.setText(mTestArray[0]);
            } else if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                txt_ps_says_status.setText(mTestArray[1]);
            } else if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                txt_ps_says_status.setText(mTestArray[2]);
            }

            if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                txt_ps_spread_status.setText(mTestArray[0]);
            } else if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                txt_ps_spread_status.setText(mTestArray[1]);
            } else if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                txt_ps_spread_status.setText(mTestArray[2]);
            }

            if (postPrivacyStatusSaveMedia.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                txt_ps_save_media_status.setText(mTestArray[0]);
            } else if (postPrivacyStatusSaveMedia.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                txt_ps_save_media_status.setText(mTestArray[1]);
            } else if (postPrivacyStatusSaveMedia.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                txt_ps_save_media_status.setText(mTestArray[2]);
            }
        } catch (Exception e) {
        }

        // Submit starts disabled so nothing can be sent before the current settings are loaded and
        // a change is made.
        activeInActiveSubmit(false);
        initListener();

        // The reply to this request arrives in responseListener under the
        // CHECK_POST_PRIVACY_STATUS tag.
        apiCheckPostPrivacyStatus();
    }

    private void initListener() {

        // Registering a listener makes the container clickable, so taps on it are consumed here
        // and do nothing.
        findViewById(R.id.llPrivacySettingOutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intentionally empty
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so closing uses the same fade transition as the
                // back key.
                onBackPressed();
            }
        });
        rl_ps_says_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the row's current label so it can show the present choice; its
                // callback returns both the code to send and the label to show.
                ExToast.alertPrivacySettingOptionDialog(UpdatePrivacySettingActivity.this, getResources().getString(R.string.txt_who_can_say), txt_ps_says_status.getText().toString(), new ExToast.AlertDialogPrivacySettingOptionCallback() {
                    @Override
                    public void onDialogCallback(String privacyCode, String privacyTitle) {
                        txt_ps_says_status.setText(privacyTitle);
                        postPrivacyStatusSays = privacyCode;
                        // Recomputes submit state after each pick, so choosing the original value
                        // again disables submit once more.
                        updateButtonVisible();
                    }

                    // Cancelling leaves both the code and the label unchanged.
                    @Override
                    public void onDialogCancel() {

                    }
                });
            }
        });
        rl_ps_spread_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExToast.alertPrivacySettingOptionDialog(UpdatePrivacySettingActivity.this, getResources().getString(R.string.txt_who_can_spread), txt_ps_spread_status.getText().toString(), new ExToast.AlertDialogPrivacySettingOptionCallback() {
                    @Override
                    public void onDialogCallback(String privacyCode, String privacyTitle) {
                        txt_ps_spread_status.setText(privacyTitle);
                        postPrivacyStatusSpread = privacyCode;
                        updateButtonVisible();
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
            }
        });
        rl_ps_save_media_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExToast.alertPrivacySettingOptionDialog(UpdatePrivacySettingActivity.this, getResources().getString(R.string.txt_who_can_save_media), txt_ps_save_media_status.getText().toString(), new ExToast.AlertDialogPrivacySettingOptionCallback() {
                    @Override
                    public void onDialogCallback(String privacyCode, String privacyTitle) {
                        txt_ps_save_media_status.setText(privacyTitle);
                        postPrivacyStatusSaveMedia = privacyCode;
                        updateButtonVisible();
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
            }
        });


        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPrivacySetting();
            }
        });
    }

    /**
     * Sends the three codes for mMainPostId; the tag passed is the postPrivacyUpdate name, which
     * responseListener matches to handle the reply.
     */
    private void submitPrivacySetting() {
        try {
            if (ExCheckInternet.isNetwork(getApplicationContext())) {
                // The progress dialog is closed by either responseListener callback.
                exDialog.ShowProgressDialog(true);
                PostModuleApisRepo.Companion.getInstance(). apiPostPrivacyUpdate(UpdatePrivacySettingActivity.this, mMainPostId, postPrivacyStatusSays, postPrivacyStatusSpread, postPrivacyStatusSaveMedia, ExApiUrls.PostModuleEAN.postPrivacyUpdate.name(), responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(UpdatePrivacySettingActivity.this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles both requests made by this screen, telling them apart by tag; the progress dialog is
     * cancelled first whatever the tag.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String Tag) throws JSONException {
            exDialog.CancelProgressDialog();
            if (Tag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postPrivacyUpdate.name())) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a true status counts as success; anything else shows the server message
                    // and keeps the screen open so the user can retry.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.showToast(getApplicationContext(), jsonObject.optString(ExApiKeys.Message));
                        // Writes the submitted codes into the shared model before notifying the
                        // wall listener, so the refreshed item shows the new settings.
                        feedsModel.setPrivacySays(postPrivacyStatusSays);
                        feedsModel.setPrivacySpread(postPrivacyStatusSpread);
                        feedsModel.setPrivacySaveMedia(postPrivacyStatusSaveMedia);
                        ExWall.getInstance().setFeedsModel(feedsModel);
                        ExWall.getInstance().getWallListener().updateExplurgeItemUI(feedsModel);
                        // Closes only after a successful update; a failure keeps the edited values
                        // on screen.
                        finish();

                    } else {
                        ExToast.showToast(getApplicationContext(), jsonObject.optString(ExApiKeys.Message));
                    }


                } catch (Exception e) {
                    exDialog.CancelProgressDialog();
                }
            } else if (Tag.equalsIgnoreCase(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the model receives the same codes as the fields, so
                    // updateButtonVisible finds all three equal and keeps submit disabled until
                    // the user changes something.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject dataObject = jsonObject.getJSONObject(ExApiKeys.Data);
                        postPrivacyStatusSays = dataObject.optString(ExApiKeys.Privacy_Says);
                        postPrivacyStatusSpread = dataObject.optString(ExApiKeys.Privacy_Spread);
                        // optString gives an empty string when a key is missing, so the fields
                        // never become null here.
                        postPrivacyStatusSaveMedia = dataObject.optString(ExApiKeys.Privacy_Media_Saved);
                        feedsModel.setPrivacySays(postPrivacyStatusSays);
                        feedsModel.setPrivacySpread(postPrivacyStatusSpread);
                        feedsModel.setPrivacySaveMedia(postPrivacyStatusSaveMedia);
                        updateButtonVisible();

                    } else {
                        ExToast.showToast(getApplicationContext(), jsonObject.optString(ExApiKeys.Message));
                        // Returning here skips all label and row updates, so a failed status check
                        // leaves the screen as onCreate set it.
                        return;
                    }
                } catch (Exception e) {
                    exDialog.CancelProgressDialog();
                    return;
                }

                try {
                    // Unlike the mapping in onCreate, an unmatched code falls back to label 0; the
                    // field itself keeps the raw code, so the label and the stored code can
                    // differ.
                    if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                        txt_ps_says_status.setText(mTestArray[0]);
                    } else if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                        txt_ps_says_status.setText(mTestArray[1]);
                    } else if (postPrivacyStatusSays.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                        txt_ps_says_status.setText(mTestArray[2]);
                    } else {
                        txt_ps_says_status.setText(mTestArray[0]);
                    }

                    if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                        txt_ps_spread_status.setText(mTestArray[0]);
                    } else if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                        txt_ps_spread_status.setText(mTestArray[1]);
                    } else if (postPrivacyStatusSpread.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                        txt_ps_spread_status.setText(mTestArray[2]);
                    }else {
                        txt_ps_spread_status.setText(mTestArray[0]);
                    }

                    if (postPrivacyStatusSaveMedia.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_EVERYONE_STR)) {
                        txt_ps_save_media_status.setText(mTestArray[0]);
                    } else if (postPrivacyStatusSaveMedia.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_THOSE_I_FOLLOW_STR)) {
                        txt_ps_save_media_status.setText(mTestArray[1]);
                    } else if (postPrivacyStatusSaveMedia.equalsIgnoreCase(ExCommonVar.PRIVACY_SETTING_NO_NONE_STR)) {
                        txt_ps_save_media_status.setText(mTestArray[2]);
                    } else {
                        txt_ps_save_media_status.setText(mTestArray[0]);
                    }

                    try {
                        // The spread row is editable unless the post's share status is "1"; when
                        // it is, the arrow is hidden and the row cannot be tapped.
                        if (feedsModel == null || feedsModel.getShareStatus() == null || !feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                            findViewById(R.id.spreadArrow).setVisibility(View.VISIBLE);
                            rl_ps_spread_status.setClickable(true);
                            rl_ps_spread_status.setEnabled(true);
                            txt_ps_spread_status.setTextColor(getResources().getColor(R.color.black_text_xx));
                        } else {
                            findViewById(R.id.spreadArrow).setVisibility(View.INVISIBLE);
                            rl_ps_spread_status.setClickable(false);
                            rl_ps_spread_status.setEnabled(false);
                            txt_ps_spread_status.setTextColor(getResources().getColor(R.color.black_text_xx));
                        }
                    } catch (Exception e) {}

                    String shareStatus = feedsModel.getShareStatus();
                    // Normalising null or empty to an empty string lets the comparison below run
                    // without a null check.
                    shareStatus = (TextUtils.isEmpty(shareStatus)) ? "" : shareStatus;

                    int fileSize = 0;
                    // Counts the post's media files; a null list or any exception leaves the count
                    // at 0.
                    try {
                        if(feedsModel.getMediaFile() != null){
                            fileSize = feedsModel.getMediaFile().size();
                        }
                    } catch (Exception e) {}

                    boolean showSaveMedia = false;
                    // Save-media is offered only for a post whose share status is not "1", that
                    // has at least one media file and is not a link preview. Example: an unshared
                    // post with 2 files and another type gives true; the same post typed as a link
                    // preview gives false; any exception, such as a null post type, gives false.
                    try {
                        if (shareStatus.equalsIgnoreCase("1")) {
                            showSaveMedia = false;
                        } else {
                            showSaveMedia = fileSize > 0;
                            if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
                                showSaveMedia = false;
                            }
                        }
                    } catch (Exception e) {
                        showSaveMedia = false;
                    }

                    // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does
                    // not shift between states.
                    if (showSaveMedia) {
                        findViewById(R.id.spreadArrowSaveMedia).setVisibility(View.VISIBLE);
                        rl_ps_save_media_status.setClickable(true);
                        rl_ps_save_media_status.setEnabled(true);
                        txt_ps_save_media_status.setTextColor(getResources().getColor(R.color.black_text_xx));
                    } else {
                        findViewById(R.id.spreadArrowSaveMedia).setVisibility(View.INVISIBLE);
                        rl_ps_save_media_status.setClickable(false);
                        rl_ps_save_media_status.setEnabled(false);
                        txt_ps_save_media_status.setTextColor(getResources().getColor(R.color.black_text_xx));
                    }

                } catch (Exception e) {}


            }
        }

        @Override
        public void getResponseError(String error, String Tag) {
            exDialog.CancelProgressDialog();
            ExToast.showToast(getApplicationContext(), getResources().getString(R.string.alert_something_went_wrong));
        }
    };


    @Override
    public void onBackPressed() {
        // Sets the fade animation before the default back handling finishes the activity.
        overridePendingTransition(R.anim.ex_fade_in, R.anim.ex_fade_out);
        super.onBackPressed();
    }

    /**
     * Enables submit when any of the three edited codes differs, ignoring case, from the model's
     * stored value, and disables it when all three match. It always returns true, and the model's
     * three getters must be non-null or this throws. Example: changing only the spread code
     * enables submit; picking the original spread value again disables it.
     */
    private boolean updateButtonVisible() {
        if (feedsModel.getPrivacySays().equalsIgnoreCase(postPrivacyStatusSays)
                && feedsModel.getPrivacySpread().equalsIgnoreCase(postPrivacyStatusSpread)
                && feedsModel.getPrivacySaveMedia().equalsIgnoreCase(postPrivacyStatusSaveMedia)) {
            activeInActiveSubmit(false);
        } else {
            activeInActiveSubmit(true);
        }
        return true;
    }

    /**
     * Builds the request body from the token key and the model's ids; the post, owner and share
     * ids come from the model, not from the intent extras.
     */
    private void apiCheckPostPrivacyStatus() {

        if (ExCheckInternet.isNetwork(UpdatePrivacySettingActivity.this)) {
            exDialog.ShowProgressDialog(true);
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("User_TokenKey", mTokenKey);
                jsonObject.put("Shared_Post_Parent_ID", feedsModel.getSharedParentId());
                jsonObject.put("Post_ID", feedsModel.getPostId());
                jsonObject.put("Post_User_ID", feedsModel.get_mFellowUserId());
                jsonObject.put("Shared_User_ID", feedsModel.getSharedUserID());
                // The tag passed here is what responseListener switches on to run the status-check
                // branch.
                PostModuleApisRepo.Companion.getInstance().apiPostModule(UpdatePrivacySettingActivity.this, jsonObject, ExApiUrls.PostModuleEAN.checkPostPrivacy.getAction(), ExApiTags.CHECK_POST_PRIVACY_STATUS, responseListener);

            } catch (Exception e) {
            }

        } else {
            ExWallUtils.internetConnectionErrorSnackbar(UpdatePrivacySettingActivity.this);

        }

    }

    /**
     * Disabled submit is drawn at half opacity and ignores taps; active submit is fully opaque and
     * enabled. The view is looked up on each call.
     */
    private void activeInActiveSubmit(boolean isActive) {
        if (isActive) {
            findViewById(R.id.txt_submit).setAlpha(1.0f);
            findViewById(R.id.txt_submit).setEnabled(true);
        } else {
            findViewById(R.id.txt_submit).setAlpha(.5f);
            findViewById(R.id.txt_submit).setEnabled(false);
        }


    }

}
