package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.example.spinnerdatepickerlib.DatePicker;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.lorrenia.businessmod.AccountTypeCategoryActivity;
import com.lorrenia.businessmod.utils.SwitchAccountUtil;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.profilemod.EditUserHandleActivity;
import com.lorrenia.profilemod.R;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.customeview.HorizontalDottedProgress;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.setting.FeedbackSupportActivity;
import org.json.JSONObject;

/**
 * Profile edit screen: fills the handle, account-category and switch-account rows, launches
 * editors for them and writes their results back into profileDetailsResponseModel.
 */
public class ExProfileEditActivity extends PermissionActivity
        implements DatePickerDialog.OnDateSetListener, DatePickerDialog.OnDateCancelListener {
    private Activity mContext;
    ProfileDetailsResponseModel profileDetailsResponseModel;
    TextView txt_name_error_sms;
    EditText et_account_type_cat;
    EditText editProfileHandle;
    ProgressBar progressbar_user_name;
    HorizontalDottedProgress hdp_user_name;
    /*Launch result*/
    ActivityResultLauncher<Intent> launchResultActivity;
    ActivityResultLauncher<Intent> launchResultActivityAccountCat;



    /**
     * Registers both result launchers. It runs only when the handle feature is on, so
     * launchResultActivityAccountCat stays null otherwise and a category tap then throws inside
     * its own try and does nothing.
     */
    private void onLunch() {

        launchResultActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A value compared with itself is always equal, so this body runs for
                        // every result, including a cancelled one.
                        if (result.getResultCode() == result.getResultCode()) {
                            try {

                                // The new handle is read back from the session rather than from
                                // the result intent, so the row changes only when the session
                                // value differs from what is shown.
                                if (!editProfileHandle.getText().toString().equals(ExSession.getInstance(mContext).getProfileUserName())) {

                                    editProfileHandle.setText(ExSession.getInstance(mContext).getProfileUserName());
                                    // The model takes the view's tag, not the text just set, so it
                                    // depends on something having put a tag on this view; a null
                                    // tag throws here and the catch below drops the rest of the
                                    // update.
                                    profileDetailsResponseModel.setUserHandle(editProfileHandle.getTag().toString());
                                    ImageView img_user_name_next = (ImageView) findViewById(R.id.img_user_name_next);
                                    // The check icon marks the row as changed on screen.
                                    img_user_name_next.setImageResource(com.lorrenia.resources.R.drawable.ic_ex_check);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
        launchResultActivityAccountCat = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Always true for the same reason as in the handle callback, so every
                        // returned result is handled.
                        if (result.getResultCode() == result.getResultCode()) {
                            try {
                                // getData() is null when the picker returns without an intent; the
                                // exception is swallowed and the field is left as it was.
                                String ProfileCategoryId = result.getData().getStringExtra(ExIntentKeys.INTENT_DATA1);
                                String ProfileCategory = result.getData().getStringExtra(ExIntentKeys.INTENT_DATA2);
                                // When the returned category is null this compares false, so the
                                // row is cleared and the model gets null id and name.
                                if (!et_account_type_cat.getText().toString().equals(ProfileCategory)) {

                                    et_account_type_cat.setText(ProfileCategory);
                                    profileDetailsResponseModel.setProfileCategoryId(ProfileCategoryId);
                                    profileDetailsResponseModel.setProfileCategory(ProfileCategory);
                                    ImageView img_account_type_cat_next = (ImageView) findViewById(R.id.img_account_type_cat_next);
                                    img_account_type_cat_next.setImageResource(com.lorrenia.resources.R.drawable.ic_ex_check);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
    }


    /**
     * Shows the category row only for business or creator profiles, then wires both the field and
     * its arrow to open the category picker.
     */
    private void setAccountTypeCatUi() {

        try {

            // This reads the model before the null check below, so a null model throws here and
            // the catch skips all of the first block, leaving the row hidden.
            ExLog.ShowELog("setAccountTypeCatUi", "setAccountTypeCatUi ProfileType " + profileDetailsResponseModel.getProfileType());
            // The row starts hidden; only the two matching profile types make it visible again.
            findViewById(R.id.rl_row_account_type_cat).setVisibility(View.GONE);

            et_account_type_cat = findViewById(R.id.et_account_type_cat);
            // Not focusable and no cursor, so a tap opens the picker instead of the keyboard.
            et_account_type_cat.setFocusable(false);
            et_account_type_cat.setCursorVisible(false);

            if (profileDetailsResponseModel != null) {

                // getProfileType() must not be null here; a null type ends in the catch with the
                // row hidden.
                if (profileDetailsResponseModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {

                    ((TextView) findViewById(R.id.lbl_account_type_cat)).setText("Business Category");
                    et_account_type_cat.setHint("");
                    findViewById(R.id.rl_row_account_type_cat).setVisibility(View.VISIBLE);
                    et_account_type_cat.setText(profileDetailsResponseModel.getProfileCategory());

                } else if (profileDetailsResponseModel.getProfileType().equals(ExCommonVar.ProfileType.creator.getAction())) {

                    ((TextView) findViewById(R.id.lbl_account_type_cat)).setText("Creator Category");
                    et_account_type_cat.setHint("");
                    findViewById(R.id.rl_row_account_type_cat).setVisibility(View.VISIBLE);
                    et_account_type_cat.setText(profileDetailsResponseModel.getProfileCategory());
                } else {
                    findViewById(R.id.rl_row_account_type_cat).setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {

            ExLog.ShowELog("setAccountTypeCatUi", "setAccountTypeCatUi Exception " + e.getMessage());
        }


        // The listeners are attached even when the row is hidden, and the field and its arrow do
        // the same thing.
        try {

            et_account_type_cat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        ExResUtils.logFirebaseCustomEvent(context, ExResUtils.SwitchAccountEvents.Edit_Profile_SA_Category.getAction());
                    } catch (Exception ignored) {
                    }

                    try {

                        Intent intent = new Intent(context, AccountTypeCategoryActivity.class);
                        // The current id and name go to the picker so it can show the present
                        // choice.
                        intent.putExtra("ProfileCategory", profileDetailsResponseModel.getProfileCategory());
                        intent.putExtra("ProfileCategoryId", profileDetailsResponseModel.getProfileCategoryId());
                        // Adds an extra whose key and value are both empty strings.
                        intent.putExtra("", "");
                        launchResultActivityAccountCat.launch(intent);
                    } catch (Exception ignored) {
                    }

                }
            });

            findViewById(R.id.img_account_type_cat_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        ExResUtils.logFirebaseCustomEvent(context, ExResUtils.SwitchAccountEvents.Edit_Profile_SA_Category.getAction());
                    } catch (Exception ignored) {
                    }

                    try {

                        Intent intent = new Intent(context, AccountTypeCategoryActivity.class);
                        intent.putExtra("ProfileCategory", profileDetailsResponseModel.getProfileCategory());
                        intent.putExtra("ProfileCategoryId", profileDetailsResponseModel.getProfileCategoryId());
                        intent.putExtra("", "");
                        launchResultActivityAccountCat.launch(intent);

                    } catch (Exception ignored) {
                    }

                }
            });
        } catch (Exception ignored) {
        }
    }


    /**
     * Sets up the handle row only when ExProfile says handles are on; otherwise it hides the row
     * and the name error text.
     */
    private void setUseNameUi() {

        if (ExProfile.getInstance().isProfileHandleOn) {

            // Must run before any launch below, since the click listener needs
            // launchResultActivity to be registered.
            onLunch();

            findViewById(R.id.view_row_user_name_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_row_user_name).setVisibility(View.VISIBLE);


            hdp_user_name = findViewById(R.id.hdp_user_name);
            progressbar_user_name = findViewById(R.id.progressbar_user_name);

            editProfileHandle = findViewById(R.id.et_profile_handle);
            // The model's handle comes first, then the session's, then empty.
            if (profileDetailsResponseModel != null && !TextUtils.isEmpty(profileDetailsResponseModel.getUserHandle())) {

                editProfileHandle.setText(profileDetailsResponseModel.getUserHandle());
            } else if (!TextUtils.isEmpty(ExSession.getInstance(this).getProfileUserName())) {

                editProfileHandle.setText(ExSession.getInstance(this).getProfileUserName());
            } else {
                editProfileHandle.setText("");
            }

            try {

                // Defaults to "0" so a null model or a failing getter counts as not locked.
                String userStatus = "0";
                try {
                    userStatus = profileDetailsResponseModel.getUserStatus();
                } catch (Exception ignored) {
                }

                // Status "1" locks the handle. A null status from the getter throws here, and the
                // catch skips the whole lock check.
                if (userStatus.equalsIgnoreCase("1")) {


                    editProfileHandle.setEnabled(false);
                    editProfileHandle.setClickable(false);
                } else if (ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Verify_Badge_Status).equals("1")
                        && !TextUtils.isEmpty(editProfileHandle.getText().toString())) {

                    editProfileHandle.setEnabled(false);
                    editProfileHandle.setClickable(false);
                } else {
                    // Only clickable is set here; enabled is left in whatever state the view
                    // already had.
                    editProfileHandle.setClickable(true);
                }
            } catch (Exception ignored) {
            }

            // The field only acts as a button; editing takes place in EditUserHandleActivity.
            editProfileHandle.setFocusable(false);
            editProfileHandle.setCursorVisible(false);
            editProfileHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EXP_YOUR_LORRENIA_HANDLE_BUTTON);
                    } catch (Exception ignored) {

                    }

                    Intent intent = new Intent(context, EditUserHandleActivity.class);
                    launchResultActivity.launch(intent);

                }
            });
        } else {

            // txt_name_error_sms must already be bound here, or this throws.
            txt_name_error_sms.setVisibility(View.GONE);
            findViewById(R.id.view_row_user_name_line).setVisibility(View.GONE);
            findViewById(R.id.rl_row_user_name).setVisibility(View.GONE);
        }
    }

    /**
     * Wires the switch-account row. The cached MasterCount text decides between a contact-support
     * dialog and opening the switch screen.
     */
    private void setSwitchAccount() {

        ImageView imgSwitchAccount = (ImageView) findViewById(R.id.img_switch_account);
        imgSwitchAccount.setImageResource(com.lorrenia.resources.R.drawable.ic_setting_switch_account);


        TextView txt_privacy_policy = (TextView) findViewById(R.id.txt_switch_account);
        txt_privacy_policy.setText("Switch Account Type");

        findViewById(R.id.rl_switch_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExResUtils.logFirebaseCustomEvent(ExProfileEditActivity.this, ExResUtils.SwitchAccountEvents.Exp_Edit_Profile_SA_Button.getAction());

                // The Room lookup runs off the main thread; the dialog and navigation are posted
                // back to it.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final MasterData masterData = ExDbClient.getInstance(ExProfileEditActivity.this).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());
                            // With no cached master data, nothing happens on tap at all.
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            String suggestionList = masterData.getData();
                                            JSONObject jsonObject = new JSONObject(suggestionList);
                                            String Switch_Account_Heading = jsonObject.optString("Switch_Account_Heading");
                                            String Switch_Account_Text = jsonObject.optString("Switch_Account_Text");

                                            // optString gives "" for a missing key, so a missing
                                            // or empty text goes straight to switching, which
                                            // needs a network.
                                            if (Switch_Account_Text != null && Switch_Account_Text.length() > 0) {

                                                ExToast.alertDialogSwitchAccountConfirm(ExProfileEditActivity.this, Switch_Account_Heading, Switch_Account_Text, "Contact Support", "Skip", new ExToast.AlertDialogCallback() {
                                                    @Override
                                                    public void alertDialogCallback(boolean status) {

                                                        // true means the first button, "Contact Support",
                                                        // was chosen; false means "Skip".
                                                        if (status) {

                                                            ExResUtils.logFirebaseCustomEvent(ExProfileEditActivity.this, ExResUtils.SwitchAccountEvents.Disable_SA_Support_Btn.getAction());

                                                            Intent intent = new Intent(ExProfileEditActivity.this, FeedbackSupportActivity.class);
                                                            startActivity(intent);
                                                            overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                                                        } else {

                                                            ExResUtils.logFirebaseCustomEvent(ExProfileEditActivity.this, ExResUtils.SwitchAccountEvents.Disable_SA_Skip_Btn.getAction());
                                                        }
                                                    }
                                                });
                                            } else {
                                                if (ExCheckInternet.isNetwork(ExProfileEditActivity.this))
                                                    SwitchAccountUtil.Companion.getInstance().openSwitchAccountScreen(ExProfileEditActivity.this);
                                                else
                                                    ExToast.internetConnectionErrorSnackbar(ExProfileEditActivity.this);
                                            }
                                        } catch (Exception e) {
                                            // If the cached JSON cannot be parsed, this path falls
                                            // back to the same network check and switch as an
                                            // empty text.
                                            ExLog.ShowELog("", "");

                                            if (ExCheckInternet.isNetwork(ExProfileEditActivity.this))
                                                SwitchAccountUtil.Companion.getInstance().openSwitchAccountScreen(ExProfileEditActivity.this);
                                            else
                                                ExToast.internetConnectionErrorSnackbar(ExProfileEditActivity.this);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // A database failure is only printed, and the tap has no visible
                            // effect.
                            ex.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    /**
     * Cancelling the date picker intentionally does nothing.
     */
    @Override
    public void onCancelled(DatePicker view) {

    }
}
