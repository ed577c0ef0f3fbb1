package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.example.spinnerdatepickerlib.SpinnerDatePickerDialogBuilder;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.profilemod.EditProfileEmailMobileActivity;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.ApplicationClass;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.Calendar;
import java.util.Date;

public class ExProfileEditActivity extends PermissionActivity implements DatePickerDialog.OnDateSetListener, DatePickerDialog.OnDateCancelListener {

    ImageView imgLevel;
    TextView txtLevel,txtToolbarDone;
    EditText editProfileHandle;
    EditTextFont  etxtDob, etxtName, etxtUserBio, etxtGender, etxtCountry;
    TextView txt_dob_error_sms, txt_gander_error_sms, txt_country_error_sms, txt_user_name_error_sms, txt_name_error_sms, txt_bio_error_sms;
    boolean isGenderSelected = false, isDOBSelected = false,isCityCountrySelected = false;
    int INTENT_UPDATE_EMAIL_MOBILE_REQUEST = 202;
    String mSelectedCity = "", mSelectedCountry = "";
    public boolean isProfileUpdated = false;

    int mGender=-1;
    ProfileDetailsResponseModel profileDetailsResponseModel;
    private Activity mContext;
    private MySession mySession;
    BottomSheetDialog bottomSheetDialog;
    private MyDialog myDialog;
    String mSelectedEmailOrMobileForVerify, mVerificationEmailOrMobileType="";


    /* Gender selection Bottom Sheet */
    public int showBottomSheetGanderDialog(Context context) {
        final View view = getLayoutInflater().inflate(R.layout.bottomsheet_gender_selection, null);
        // Dark mode restyles the sheet's container, buttons and texts before the dialog is built,
        // so it never shows in light styling first.
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            view.findViewById(R.id.ll_option_menu).setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.round_rect_white_dark_mode));
            view.findViewById(R.id.btnCancel).setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.round_rect_white_dark_mode));
            ((TextView) view.findViewById(R.id.btnMale)).setTextAppearance(this, com.lorrenia.resources.R.style.bottomsheet_text_dark_mode);
            ((TextView) view.findViewById(R.id.btnFemale)).setTextAppearance(this, com.lorrenia.resources.R.style.bottomsheet_text_dark_mode);
            ((TextView) view.findViewById(R.id.btnOther)).setTextAppearance(this, com.lorrenia.resources.R.style.bottomsheet_text_dark_mode);
            ((TextView) view.findViewById(R.id.btnCancel)).setTextAppearance(this, com.lorrenia.resources.R.style.bottomsheet_text_dark_mode);
            view.findViewById(R.id.btnMale).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            view.findViewById(R.id.btnFemale).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            view.findViewById(R.id.btnOther).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            view.findViewById(R.id.btnCancel).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
        }
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetTransperentDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        // The check mark follows the text now in the gender field, not the stored profile value.
        // When the text matches none of the three words, no mark is shown.
        String genderSelection = etxtGender.getText().toString();
        if(genderSelection.equalsIgnoreCase("male")) {
            view.findViewById(R.id.imgMale).setVisibility(View.VISIBLE);
        } else if(genderSelection.equalsIgnoreCase("female")) {
            view.findViewById(R.id.imgFemale).setVisibility(View.VISIBLE);
        } else if(genderSelection.equalsIgnoreCase("other")) {
            view.findViewById(R.id.imgOther).setVisibility(View.VISIBLE);
        }

        // Gender codes used here are 0 for male, 1 for female and 2 for other. Each pick writes
        // the matching label back into the field, compares the code with the session value and
        // recomputes the Done button.
        view.findViewById(R.id.btnMale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mGender = 0;
                etxtGender.setText(StaticMethods.getGenderInStr(""+mGender));
                genderSelection(mGender);
                showHideDoneButton();
            }
        });
        view.findViewById(R.id.btnFemale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mGender = 1;
                etxtGender.setText(StaticMethods.getGenderInStr(""+mGender));
                genderSelection(mGender);
                showHideDoneButton();
            }
        });
        view.findViewById(R.id.btnOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mGender = 2;
                etxtGender.setText(StaticMethods.getGenderInStr(""+mGender));
                genderSelection(mGender);
                showHideDoneButton();
            }
        });
        // Both cancel controls only close the sheet and leave the gender and the change flag
        // untouched.
        view.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        return mGender;
    }

    /**
     * Opens the email or mobile edit screen for the kind named in pSubTitle and passes along the
     * value currently on the profile for that kind. This always returns null; the result comes
     * back through the activity result with request code 202.
     */
    public String showBottomSheetInputAlertDialog(Context context, String pTitle, String pSubTitle, String pSendOTPAlert) {
        mVerificationEmailOrMobileType = pSubTitle;
        // When pSubTitle matches none of the three kinds, the value from the previous call is sent
        // again.
        if(pSubTitle.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString())){
            mSelectedEmailOrMobileForVerify = profileDetailsResponseModel.getUserPrimaryMobile();
        } else if(pSubTitle.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString())) {
            mSelectedEmailOrMobileForVerify = profileDetailsResponseModel.getUserPrimaryEmail();
        } else if(pSubTitle.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())) {
            mSelectedEmailOrMobileForVerify = profileDetailsResponseModel.getUserSecondaryEmail();
        }

        Intent emailUpdateIntent = new Intent(this, EditProfileEmailMobileActivity.class);
        emailUpdateIntent.putExtra(ExIntentKeys.INTENT_DATA1, pTitle);
        emailUpdateIntent.putExtra(ExIntentKeys.INTENT_DATA2, pSubTitle);
        emailUpdateIntent.putExtra(ExIntentKeys.INTENT_DATA3, pSendOTPAlert);
        emailUpdateIntent.putExtra(ExIntentKeys.INTENT_DATA4, mSelectedEmailOrMobileForVerify);
        startActivityForResult(emailUpdateIntent, INTENT_UPDATE_EMAIL_MOBILE_REQUEST);
        return null;
    }
    /* Open Calendar */
    Calendar mCalendarDobBefore13;
    /**
     * Shows the date-of-birth spinner with its latest pickable date set to the same day thirteen
     * years before today. The picker starts on the saved birth date, or on that cutoff when no
     * saved date can be parsed.
     */
    private void openCalendarForDob() {
        mCalendarDobBefore13 = Calendar.getInstance();
        mCalendarDobBefore13.add(Calendar.YEAR,-13);
        Date date = mCalendarDobBefore13.getTime();
        // Setting the time from the same Date keeps the calendar at the cutoff computed just
        // above.
        mCalendarDobBefore13.setTime(date);

        Calendar calendarSavedDOb = Calendar.getInstance();
        Date savedDate = (StaticMethods.getCurrentDateInYYYYMMDDFormat(mySession.getUserDob()));
        if(savedDate!=null) {
            calendarSavedDOb.setTime(savedDate);
        } else {
            calendarSavedDOb.setTime(date);
        }
        int day = calendarSavedDOb.get(Calendar.DATE);
        int year = calendarSavedDOb.get(Calendar.YEAR);
        int month = calendarSavedDOb.get(Calendar.MONTH);
        int dateTheme = R.style.DialogTheme;
        int spinterTheme = R.style.DatePickerSpinner;
        // Both the dialog and spinner themes switch together, so dark mode never mixes with a
        // light spinner.
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            dateTheme=com.lordador.R.style.DatePicketThemeDarkMode;
            spinterTheme=com.lordador.R.style.DatePickerSpinnerDarkMode;
        }
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .onCancel(this)
                .spinnerTheme(spinterTheme)
                .defaultDate(year, month, day)
                .dialogTheme(dateTheme)
                .customTitle(getResources().getString(com.lorrenia.resources.R.string.dob_alert))
                .maxDate(mCalendarDobBefore13.get(Calendar.YEAR),mCalendarDobBefore13.get(Calendar.MONTH),mCalendarDobBefore13.get(Calendar.DATE))
                .showTitle(true);
        DatePickerDialog dialog = builder.build();
        dialog.show();
    }

    /* Validate and Update All Info */
    private void validateAndUpdateProfile() {

        // The progress dialog is shown before validation, so every early return below has to
        // cancel it.
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            // Old error texts are cleared and hidden before each attempt, so only errors from this
            // run are shown. The bio error is set to GONE while the others stay INVISIBLE and keep
            // their space.
            txt_bio_error_sms.setText("");txt_dob_error_sms.setText("");txt_gander_error_sms.setText(""); txt_country_error_sms.setText("");
            txt_user_name_error_sms.setText("");txt_name_error_sms.setText("");
            txt_bio_error_sms.setVisibility(View.GONE);txt_dob_error_sms.setVisibility(View.INVISIBLE); txt_gander_error_sms.setVisibility(View.INVISIBLE);
            txt_country_error_sms.setVisibility(View.INVISIBLE); txt_user_name_error_sms.setVisibility(View.INVISIBLE);txt_name_error_sms.setVisibility(View.INVISIBLE);


            // The validator gets the name error view, presumably to place its own message there;
            // this method only stops on failure.
            if(!ExAppValidationUtil.isValidUserProfileName(mContext,etxtName.getText().toString().trim(), txt_name_error_sms)) {
                myDialog.CancelProgressDialog();
                return;
            }

            String profileName = etxtName.getText().toString().trim();
            txt_name_error_sms.setText("");

            if (!etxtDob.getText().equals("DOB")) {
                String userDob;
                // A non-empty tag on the birth date field wins over its text, and the text is
                // converted to the API format only when no tag is present.
                if(etxtDob.getTag()!=null && etxtDob.getTag().toString().length()>0) {
                    userDob = etxtDob.getTag().toString();
                } else {
                    userDob = ExDateTimeUtils.getUserDOBFormatForAPi((etxtDob.getText().toString()));
                }
                
                String city_id="";
                String country_code="";

                // City and country come from the first complete source: a fresh selection on this
                // screen, then the loaded profile, then the values kept in preferences. A fresh
                // selection is used only when both parts are non-empty and the selected flag is
                // set.
                if (mSelectedCountry.length() > 0 && mSelectedCity.length() > 0 && isCityCountrySelected) {
                    country_code = "" + mSelectedCountry;
                    city_id = "" + mSelectedCity;
                } else {
                    if(profileDetailsResponseModel != null && !TextUtils.isEmpty(profileDetailsResponseModel.getCityID()) && !TextUtils.isEmpty(profileDetailsResponseModel.getCountryCode())) {
                        try {
                            country_code = profileDetailsResponseModel.getCountryCode();
                            city_id = profileDetailsResponseModel.getCityID();
                        } catch (NullPointerException e) {
                            city_id = "";
                        }
                    } else {
                        try {
                            country_code = ApplicationClass.getSession().readPrefParameter(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                            city_id = ApplicationClass.getSession().readPrefParameter(ExSessionKeys.USER_PROFILE_CITY_CODE);
                        } catch (Exception e) {
                            city_id = "";
                        }
                    }

                }

                // The request is dropped only when both city and country are empty; one empty part
                // alone still goes to the server.
                if(TextUtils.isEmpty(city_id) && TextUtils.isEmpty(country_code)) {
                    myDialog.CancelProgressDialog();
                    ExToast.showToast(mContext, getString(com.lorrenia.resources.R.string.something_went_wrong_try_again));
                    return;
                }

                String gander = "";

                // An unchanged gender is sent as the profile's stored value, not read back from
                // the field text.
                if (isGenderSelected) {
                    gander = "" + StaticMethods.getGenderCodeFromStr(String.valueOf(etxtGender.getText()));
                } else {
                    try {
                        gander = profileDetailsResponseModel.getUserGender();
                    } catch (Exception e) {
                        gander = "";
                    }
                }

                String sUserBio = "";
                try {
                    sUserBio = etxtUserBio.getText().toString();
                    ExLog.ShowELog("sUserBio", "sUserBio Before " + sUserBio);
                    // Extra lines are stripped and the bio is encoded only when it is non-empty,
                    // so an empty bio is sent as an empty string.
                    if (sUserBio.length() > 0) {
                        sUserBio = ExCommonMethods.getInstance().removeExtraLineFromString(sUserBio);
                        sUserBio = EncodeUtils.encodeString(sUserBio);
                    }
                    ExLog.ShowELog("sUserBio", "sUserBio After Trim " + sUserBio);
                } catch (Exception e) {

                }
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.EditProfileEvent.editProfile.getAction());
                try {
                    ExLog.ShowELog("userBioUpdate", "userBioUpdate "+sUserBio+" "+ExSession.getInstance(this).getUserBio());
                    // The bio update event is logged only for a non-empty bio whose raw text
                    // differs from the bio held in the session.
                    if(etxtUserBio.getText().toString().length()>0 && !(etxtUserBio.getText().toString().equals(ExSession.getInstance(this).getUserBio()))) {
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.EditProfileEvent.userBioUpdate.getAction());
                    }
                } catch (Exception e){}

                String sUserHandle="";
                String sCountry = etxtCountry.getText().toString();
                try {
                    sUserHandle = editProfileHandle.getText().toString();
                } catch (Exception e) {}
                // Every field goes in one request, and the result arrives through responseListener
                // under the profile update tag.
                UserRequestApi.requestProfileUpdate(profileName, userDob, country_code, city_id, gander, sUserBio, sCountry, sUserHandle , ExApiTags.USER_PROFILE_UPDATE, responseListener);
            } else {
                ExToast.alertMsgDialog(mContext,"","Please Select DOB", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean pBoolean) {

                    }
                });
            }
        } else {
            myDialog.CancelProgressDialog();
            ExToast.showToast(mContext,getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * Hides every cross icon, then recomputes whether Done should show.
     */
    private void resetScreenUI(){
        findViewById(com.lorrenia.profilemod.R.id.img_profile_name_cross).setVisibility(View.GONE);
        findViewById(com.lorrenia.profilemod.R.id.img_country_cross).setVisibility(View.GONE);
        findViewById(com.lorrenia.profilemod.R.id.img_gander_cross).setVisibility(View.GONE);
        findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setVisibility(View.GONE);
        showHideDoneButton();
    }
    /**
     * The gender counts as changed only when its code differs from the one stored in the session,
     * so picking the current gender again clears the flag.
     */
    private void genderSelection(int pGanderType) {
        if(!mySession.getUserGender().equalsIgnoreCase(""+pGanderType)) {
            isGenderSelected = true;
        } else {
            isGenderSelected = false;
        }
    }

    /**
     * Decides whether Done shows. The cross-icon check runs first, but the comparison further down
     * sets the final visibility whenever it runs to the end.
     */
    private void showHideDoneButton() {
        final ImageView img_profile_name_cross = findViewById(com.lorrenia.profilemod.R.id.img_profile_name_cross);
        final ImageView img_country_cross = findViewById(com.lorrenia.profilemod.R.id.img_country_cross);
        final ImageView img_gander_cross = findViewById(com.lorrenia.profilemod.R.id.img_gander_cross);
        final ImageView img_dob_cross = findViewById(com.lorrenia.profilemod.R.id.img_dob_cross);
        if(img_profile_name_cross.getVisibility() == View.VISIBLE || img_country_cross.getVisibility() == View.VISIBLE ||  img_gander_cross.getVisibility() == View.VISIBLE || img_dob_cross.getVisibility() == View.VISIBLE){
            txtToolbarDone.setVisibility(View.VISIBLE);
        } else {
            txtToolbarDone.setVisibility(View.GONE);
        }

        // Name and bio are trimmed and encoded on both sides before comparing. When the loaded
        // profile or one of its fields is missing, its side stays empty, so any typed text counts
        // as a change.
        String sEdiTextName = "";
        try {
            sEdiTextName = EncodeUtils.encodeString(etxtName.getText().toString().trim());
        } catch (Exception e) {}

        String sResponseName = "";
        try {
            sResponseName = EncodeUtils.encodeString(profileDetailsResponseModel.getUserFirstName().trim());
        } catch (Exception e) {}

        String sEditTextBio = "";
        try {
            sEditTextBio = EncodeUtils.encodeString(etxtUserBio.getText().toString().trim());
        } catch (Exception e) {}

        String sResponseBio = "";
        try {
            sResponseBio = EncodeUtils.encodeString(profileDetailsResponseModel.getUserBio().trim());
        } catch (Exception e) {}
        try {
            // Done hides only when name and bio match the loaded profile and no city, birth date
            // or gender change is flagged.
            if(sEdiTextName.equals(sResponseName) && !isCityCountrySelected && !isDOBSelected && !isGenderSelected && sEditTextBio.equals(sResponseBio)) {
                txtToolbarDone.setVisibility(View.GONE);
            } else {
                txtToolbarDone.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {}
    }

    private void setLevelIcon(String sLevel) {
        ExCommonMethods.getInstance().setLevelIcon(mContext, imgLevel, txtLevel, sLevel);
    }

    /**
     * A touch that goes down outside the focused text field clears its focus, hides its cursor and
     * closes the keyboard. The event is still passed on, so the touched view receives it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    Log.d("focus", "touchevent");
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * A visible Done button means unsaved changes, so leaving asks for confirmation first. Both
     * branches of the updated check finish the same way.
     */
    private void checkAndBack() {
        if(txtToolbarDone.getVisibility() == View.VISIBLE) {
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_discard_changes), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean pValue) {
                    if (pValue) {
                        if (isProfileUpdated) {
                            finishWithUpdateModel();
                        } else {
                            finishWithUpdateModel();
                        }
                    }
                }
            });
        } else {
            if (isProfileUpdated) {
                finishWithUpdateModel();
            } else {
                finishWithUpdateModel();
            }
        }
    }

    /**
     * Only the cursor is toggled here; focus itself is not changed.
     */
    private void enableAndDisableFocusOnEditText(EditText pEditText, boolean pIsTrueForEnable) {
        if(pIsTrueForEnable) {
            pEditText.setCursorVisible(true);
        } else {
            pEditText.setCursorVisible(false);
        }
    }
}
