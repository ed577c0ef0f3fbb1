package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.ExpAppImageView;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.profile.SearchCityCountryActivity;

import java.io.File;

/**
 * Profile edit screen. Edits are compared against the session and the loaded profile model, and
 * the Done button appears only while something differs from the stored values.
 */
public class ExProfileEditActivity extends PermissionActivity implements
        DatePickerDialog.OnDateSetListener,
        DatePickerDialog.OnDateCancelListener {

    private Activity mContext;
    EditTextFont etxtName, etxtUserBio, etxtDob, etxtGender, etxtCountry, etxtPrimaryEmail, etxtAlternateEmail, etxtPrimaryMobileNo
            , etxtAlternateMobileNo;
    private ExpAppImageView expAppImageView;
    private ImageView  imgUserProfileCoverPic;
    TextView txt_bio_error_sms, txt_name_error_sms, txtToolbarDone;
    ImageView img_primary_email_info, img_primary_mobile_no_info;
    ImageView img_alternate_email_info, img_alternate_mobile_no_info;
    ProfileDetailsResponseModel profileDetailsResponseModel;
    private MyDialog myDialog;
    private MySession mySession;
    boolean isGenderSelected = false, isDOBSelected = false,isCityCountrySelected=false;
    int INTENT_COUNTRY_CODE_REQUEST = 200;
    boolean isProfileCoverPicClick = false, isOwnProfile = true;
    String mVerificationEmailOrMobileType = "";
    String mSelectedEmailOrMobileForVerify;
    boolean isEditTextFocus=false;

    /**
     * Wires every click, touch, editor-action and text listener. It dereferences all view fields,
     * so it must run after the views are bound, and several handlers also expect
     * profileDetailsResponseModel to be loaded.
     */
    private void initListener() {
        expAppImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userProfilePicIMAGE = null;
                if (profileDetailsResponseModel != null) {
                    userProfilePicIMAGE = profileDetailsResponseModel.getUserWallProfilePic();

                } else {
                    // The session path is read even when the file is missing, so the fallback
                    // comes from the session either way. This branch runs only when no profile
                    // model is loaded.
                    File f = new File(mySession.readPrefParameter(SessionKeys.UserProfilePic));
                    if (f.exists()) {
                        userProfilePicIMAGE = mySession.readPrefParameter(SessionKeys.UserProfilePic);
                    } else {
                        userProfilePicIMAGE = mySession.readPrefParameter(SessionKeys.UserProfilePic);
                    }
                }
                // Empty values and placeholder images open no full-screen viewer, so there is
                // nothing to zoom on a default avatar.
                if (userProfilePicIMAGE != null && !userProfilePicIMAGE.isEmpty() && userProfilePicIMAGE.length() > 0
                        && !userProfilePicIMAGE.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                    try {
                        // profileDetailsResponseModel is dereferenced here even on the
                        // session-fallback path where it is null. That NullPointerException is
                        // caught, so the tap simply does nothing.
                        ActivityUtills.intentFullProfile(ExProfileEditActivity.this, expAppImageView, userProfilePicIMAGE, isOwnProfile
                                , ExPublicEnumVar.appMediaName.ProfilePicture.toString(), profileDetailsResponseModel.getProfileBGColor());
                    } catch (NullPointerException e) {

                    }
                }
            }
        });
        imgUserProfileCoverPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userProfileCoverImage = null;
                if (profileDetailsResponseModel != null) {
                    userProfileCoverImage = profileDetailsResponseModel.getUserProfileCover();
                } else {
                    File f = new File(mySession.readPrefParameter(SessionKeys.UserProfileCoverPic));
                    if (f.exists()) {
                        userProfileCoverImage = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
                    } else {
                        userProfileCoverImage = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
                    }
                }
                // The cover is skipped for both the cover placeholder and the generic placeholder.
                if (userProfileCoverImage != null && !userProfileCoverImage.isEmpty() && !userProfileCoverImage.contains(ExPublicEnumVar.defaultPlaceholderName.cover_pic_placeholder.toString())
                        && !userProfileCoverImage.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                    try {
                        ActivityUtills.intentFullProfile(ExProfileEditActivity.this, imgUserProfileCoverPic, userProfileCoverImage, isOwnProfile
                                , ExPublicEnumVar.appMediaName.ProfileCoverPicture.toString(), profileDetailsResponseModel.getCoverBGColor());
                    } catch (NullPointerException e) {

                    }
                }
            }
        });
        // The image picker opens only when the network is up and the camera permission check
        // passes. isProfileCoverPicClick is set before the sheet is shown so the picked image goes
        // to the avatar rather than the cover.
        findViewById(R.id.img_p_editpic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet.isNetwork(mContext)) {
                    if (requestPermissionForProfileCamera(mContext, true)) {
                        isProfileCoverPicClick = false;
                        showBottomSheetDialog(mContext);
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            }
        });
        // This handler matches the avatar one but sets isProfileCoverPicClick to true, so the
        // picked image is routed to the cover.
        findViewById(R.id.rl_p_editcover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet.isNetwork(mContext)) {
                    if (requestPermissionForProfileCamera(mContext, false)) {
                        isProfileCoverPicClick = true;
                        showBottomSheetDialog(mContext);
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            }
        });

        etxtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etxtName.getWindowToken(), 0);
                    // Turning focusable off and then back on for touch mode drops focus once the
                    // keyboard is hidden, yet the next tap can still focus the field again.
                    etxtName.setFocusable(false);
                    etxtName.setFocusableInTouchMode(true);
                    isEditTextFocus=false;
                    // Returning true consumes the Done action, so the IME does not also run its
                    // default handling for it.
                    return true;
                }
                return false;
            }
        });
        etxtUserBio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etxtUserBio.getWindowToken(), 0);
                    etxtUserBio.setFocusable(false);
                    etxtUserBio.setFocusableInTouchMode(true);
                    isEditTextFocus=false;
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndBack();
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.ll_gander).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetGanderDialog(mContext);
            }
        });
        // The name field is capped by the input filters built with a limit of 20.
        etxtName.setFilters(ExResUtils.setInputFiltersForNameEditText(etxtName, 20));
        etxtName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The field is made focusable again on every touch, undoing the
                // setFocusable(false) applied by the Done action and by the cross buttons.
                etxtName.setFocusable(true);
                etxtName.setCursorVisible(true);
                etxtName.clearComposingText();
                return false;
            }
        });
        etxtUserBio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etxtUserBio.setFocusable(true);
                etxtUserBio.setCursorVisible(true);
                etxtUserBio.clearComposingText();
                // Keep the parent from taking over the touch while the bio field is scrolled
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Interception is handed back to the parent only on ACTION_UP. A gesture that ends
                // some other way, such as ACTION_CANCEL, leaves the request in place until the
                // next touch on the bio field.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText go on to its normal touch handling, so the
                // cursor and scrolling still work after this listener runs.
                return false;
            }
        });
        etxtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int m, int c, int a) {
            }

            @Override
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                txt_name_error_sms.setVisibility(View.INVISIBLE);
                // The name is compared, trimmed and ignoring case, against the session name.
                // Typing "Ann " over a stored "ann" therefore counts as unchanged and falls
                // through to showHideDoneButton, which weighs every field.
                if (!s.toString().trim().equalsIgnoreCase(mySession.getName())) {
                    txtToolbarDone.setVisibility(View.VISIBLE);
                } else {
                    // Done is shown as soon as any one field differs, but it is hidden only
                    // through showHideDoneButton. Reverting this field alone must not hide Done
                    // while another field is still edited.
                    showHideDoneButton();
                }
            }
        });
        etxtUserBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int m, int c, int a) {
            }

            @Override
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                txt_bio_error_sms.setVisibility(View.GONE);
                String BIO = "";
                try {
                    // The bio baseline comes from the loaded profile, while the name baseline
                    // comes from the session. If the model is null the NullPointerException is
                    // swallowed and the baseline stays "", so any non-blank bio shows Done.
                    BIO = profileDetailsResponseModel.getUserBio();
                    if (!TextUtils.isEmpty(BIO))
                        BIO = BIO.trim();
                } catch (NullPointerException e) {
                }
                // A null BIO returned by the getter makes equalsIgnoreCase return false, so Done
                // is shown in that case as well.
                if (!s.toString().trim().equalsIgnoreCase(BIO)) {
                    txtToolbarDone.setVisibility(View.VISIBLE);
                } else {
                    showHideDoneButton();
                }
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.rl_row_dob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCalendarForDob();
            }
        });
        txtToolbarDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndUpdateProfile();
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_profile_name_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is restored from the global session instead of mySession. The field
                // stays locked while the verify badge status is "1".
                etxtName.setText(ApplicationClass.getSession().getName());
                etxtName.setCursorVisible(false);
                findViewById(com.lorrenia.profilemod.R.id.img_profile_name_cross).setVisibility(View.GONE);
                showHideDoneButton();
                // If the stored badge status is null, equals throws here, so this line relies on
                // the session returning a non-null value.
                if (ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Verify_Badge_Status).equals("1")) {
                    etxtName.setEnabled(false);
                    etxtName.setFocusable(false);
                } else {
                    etxtName.setEnabled(true);
                }

            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before restoring the text keeps showHideDoneButton from
                // treating the old selection as a pending change.
                isDOBSelected = false;
                // The session date is stored as yyyyMMdd and shown as dd MMM yyyy. For example,
                // 19900115 becomes 15 Jan 1990.
                etxtDob.setText(MyDateTimeUtils.convertDateFromYYYYMMddToddMMMYYYYV1(mySession.getUserDob()));
                findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setVisibility(View.GONE);
                showHideDoneButton();
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_country_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same pattern is used for city and country: drop the pending selection,
                // restore the session value, hide the cross, then recheck Done.
                isCityCountrySelected = false;
                etxtCountry.setText(mySession.getUserCityCountryStr());
                findViewById(com.lorrenia.profilemod.R.id.img_country_cross).setVisibility(View.GONE);
                showHideDoneButton();
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_gander_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored gender code is turned back into display text through StaticMethods.
                isGenderSelected = false;
                etxtGender.setText(StaticMethods.getGenderInStr(mySession.getUserGender()));
                findViewById(com.lorrenia.profilemod.R.id.img_gander_cross).setVisibility(View.GONE);
                showHideDoneButton();
            }
        });
        img_primary_email_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Status "1" means verified. Status "0" with a non-empty value offers OTP
                // verification, and anything else asks the user to add the field. A null status or
                // null model throws, because nothing catches it here.
                if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus().equalsIgnoreCase("1")) {
                    ExToast.showTipView(mContext, view, "Verified  Primary Email");
                } else if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus().equalsIgnoreCase("0") && profileDetailsResponseModel.getUserPrimaryEmail().length() > 0) {
                    ExToast.showTipViewWithListener(mContext, view, "not verified", new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isCallback) {
                            if (CheckInternet.isNetwork(mContext)) {
                                // The value to verify is read from the on-screen field, not from
                                // the model, so it reflects the current text.
                                mSelectedEmailOrMobileForVerify = etxtPrimaryEmail.getText().toString();
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString();
                                // An empty field sends no request and leaves no progress dialog
                                // showing.
                                if (mSelectedEmailOrMobileForVerify != null && mSelectedEmailOrMobileForVerify.length() > 0) {
                                    myDialog.ShowProgressDialog(true);
                                    int otpVerifyType = StaticMethods.getVerifyOTPType(mVerificationEmailOrMobileType);
                                    // The OTP type is sent as a decimal string. The response
                                    // arrives on responseListener under API_REQUEST_TAG4, which
                                    // all four contact verifications share, and
                                    // mVerificationEmailOrMobileType records which one is in
                                    // flight.
                                    UserRequestApi.requestUserEmailMobileUpdate(mSelectedEmailOrMobileForVerify, otpVerifyType + "", UserRequestApi.API_REQUEST_TAG4, responseListener);
                                }
                            } else {
                                // On the no-network path the progress dialog is cancelled even
                                // though it may not have been shown.
                                myDialog.CancelProgressDialog();
                                ExToast.showToast(mContext, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    });
                } else {
                    ExToast.showTipView(mContext, view, "Add Primary Email");
                }
            }
        });

        img_primary_mobile_no_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mobile verification follows the same status rules as the primary email.
                if (profileDetailsResponseModel.getPrimaryMobileVerifyStatus().equalsIgnoreCase("1")) {
                    ExToast.showTipView(mContext, view, "Verified  Primary Mobile");
                } else if(profileDetailsResponseModel.getPrimaryMobileVerifyStatus().equalsIgnoreCase("0")&&profileDetailsResponseModel.getUserPrimaryMobile().length()>0){


                    ExToast.showTipViewWithListener(mContext, view, "not verified", new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isCallback) {
                            if (CheckInternet.isNetwork(mContext)) {
                                mSelectedEmailOrMobileForVerify = etxtPrimaryMobileNo.getText().toString();
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();
                                if (mSelectedEmailOrMobileForVerify != null && mSelectedEmailOrMobileForVerify.length() > 0) {
                                    myDialog.ShowProgressDialog(true);
                                    int otpVerifyType = StaticMethods.getVerifyOTPType(mVerificationEmailOrMobileType);
                                    UserRequestApi.requestUserEmailMobileUpdate(mSelectedEmailOrMobileForVerify, otpVerifyType + "", UserRequestApi.API_REQUEST_TAG4, responseListener);
                                }
                            } else {
                                myDialog.CancelProgressDialog();
                                ExToast.showToast(mContext, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    });
                }else {
                    ExToast.showTipView(mContext, view, "Add Primary Mobile");
                }
            }
        });

        img_alternate_email_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The alternate email uses the secondary status fields of the model.
                if (profileDetailsResponseModel.getSecondaryEmailVerifyStatus().equalsIgnoreCase("1")) {
                    ExToast.showTipView(mContext, view, "Verified  Alternate Email");
                } else  if(profileDetailsResponseModel.getSecondaryEmailVerifyStatus().equalsIgnoreCase("0")&&profileDetailsResponseModel.getUserSecondaryEmail().length()>0) {
                    ExToast.showTipViewWithListener(mContext, view, "not verified", new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isCallback) {
                            if (CheckInternet.isNetwork(mContext)) {
                                mSelectedEmailOrMobileForVerify = etxtAlternateEmail.getText().toString();
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString();
                                if (mSelectedEmailOrMobileForVerify != null && mSelectedEmailOrMobileForVerify.length() > 0) {
                                    myDialog.ShowProgressDialog(true);
                                    int otpVerifyType = StaticMethods.getVerifyOTPType(mVerificationEmailOrMobileType);
                                    UserRequestApi.requestUserEmailMobileUpdate(mSelectedEmailOrMobileForVerify, otpVerifyType + "", UserRequestApi.API_REQUEST_TAG4, responseListener);
                                }
                            } else {
                                myDialog.CancelProgressDialog();
                                ExToast.showToast(mContext, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    });
                }else {
                    ExToast.showTipView(mContext, view, "Add Alternate Email");
                }
            }
        });

        img_alternate_mobile_no_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The alternate mobile uses the secondary status fields of the model.
                if (profileDetailsResponseModel.getSecondaryMobileVerifyStatus().equalsIgnoreCase("1")) {
                    ExToast.showTipView(mContext, view, "Verified  Alternate Mobile");
                } else if(profileDetailsResponseModel.getSecondaryMobileVerifyStatus().equalsIgnoreCase("0")&&profileDetailsResponseModel.getUserSecondaryMobile().length()>0) {
                    ExToast.showTipViewWithListener(mContext, view, "not verified", new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isCallback) {
                            if (CheckInternet.isNetwork(mContext)) {
                                mSelectedEmailOrMobileForVerify = etxtAlternateMobileNo.getText().toString();
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString();
                                if (mSelectedEmailOrMobileForVerify != null && mSelectedEmailOrMobileForVerify.length() > 0) {
                                    myDialog.ShowProgressDialog(true);
                                    int otpVerifyType = StaticMethods.getVerifyOTPType(mVerificationEmailOrMobileType);
                                    UserRequestApi.requestUserEmailMobileUpdate(mSelectedEmailOrMobileForVerify, otpVerifyType + "", UserRequestApi.API_REQUEST_TAG4, responseListener);
                                }
                            } else {
                                myDialog.CancelProgressDialog();
                                ExToast.showToast(mContext, getResources().getString(R.string.alert_no_connection));
                            }
                        }
                    });
                }else {
                    ExToast.showTipView(mContext, view, "Add Alternate Mobile");
                }
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.rl_row_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name field loses focus before leaving the screen, so the keyboard and cursor
                // do not linger.
                enableAndDisableFocusOnEditText(etxtName,false);
                Intent intent = new Intent(context, SearchCityCountryActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.editProfile.toString());
                // The city and country result returns through onActivityResult under
                // INTENT_COUNTRY_CODE_REQUEST (200).
                startActivityForResult(intent, INTENT_COUNTRY_CODE_REQUEST);
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_country_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableAndDisableFocusOnEditText(etxtName,false);
                Intent intent = new Intent(context, SearchCityCountryActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.editProfile.toString());
                startActivityForResult(intent, INTENT_COUNTRY_CODE_REQUEST);
            }
        });
        // This replaces the gender-row listener set earlier in this method, so the version that
        // first clears name focus is the one in effect.
        findViewById(com.lorrenia.profilemod.R.id.ll_gander).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableAndDisableFocusOnEditText(etxtName,false);
                showBottomSheetGanderDialog(mContext);
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_dob_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableAndDisableFocusOnEditText(etxtName,false);
                openCalendarForDob();
            }
        });
        etxtPrimaryEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The input sheet opens only once the verify status is known. A null model
                    // throws inside the try and is ignored, so the taps do nothing until the
                    // profile loads.
                    if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getPrimaryEmailVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Primary Email", ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString(),profileDetailsResponseModel.getPrimaryEmailVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        // The row, the field and the next arrow all open the same primary email sheet.
        findViewById(com.lorrenia.profilemod.R.id.ll_primary_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getPrimaryEmailVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Primary Email", ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString(),profileDetailsResponseModel.getPrimaryEmailVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_primary_email_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getPrimaryEmailVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Primary Email", ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString(),profileDetailsResponseModel.getPrimaryEmailVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        etxtPrimaryMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getPrimaryMobileVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getPrimaryMobileVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Primary Mobile", ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString(),profileDetailsResponseModel.getPrimaryMobileVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        // The same sheet is reached from three views for the primary mobile number.
        findViewById(com.lorrenia.profilemod.R.id.ll_primary_mobile_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getPrimaryMobileVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getPrimaryMobileVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Primary Mobile", ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString(),profileDetailsResponseModel.getPrimaryMobileVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_primary_mobil_no_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getPrimaryMobileVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getPrimaryMobileVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Primary Mobile", ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString(),profileDetailsResponseModel.getPrimaryMobileVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        etxtAlternateEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getSecondaryEmailVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getSecondaryEmailVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Alternate Email", ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString(),profileDetailsResponseModel.getSecondaryEmailVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        // The same sheet is reached from three views for the alternate email.
        findViewById(com.lorrenia.profilemod.R.id.ll_alternate_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getSecondaryEmailVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getSecondaryEmailVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Alternate Email", ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString(),profileDetailsResponseModel.getSecondaryEmailVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_alternate_email_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getSecondaryEmailVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getSecondaryEmailVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Alternate Email", ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString(),profileDetailsResponseModel.getSecondaryEmailVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        etxtAlternateMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getSecondaryMobileVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getSecondaryMobileVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Alternate Mobile", ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString(),profileDetailsResponseModel.getSecondaryMobileVerifyStatus());
                    }
                }catch (Exception e){}

            }
        });
        // The same sheet is reached from two views for the alternate mobile number.
        findViewById(com.lorrenia.profilemod.R.id.img_alternate_mobil_no_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (profileDetailsResponseModel.getSecondaryMobileVerifyStatus() != null&&!TextUtils.isEmpty(profileDetailsResponseModel.getSecondaryMobileVerifyStatus())) {
                        enableAndDisableFocusOnEditText(etxtName,false);
                        showBottomSheetInputAlertDialog(mContext, "Alternate Mobile", ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString(),profileDetailsResponseModel.getSecondaryMobileVerifyStatus());
                    }
                }catch (Exception e){}
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.img_gander_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableAndDisableFocusOnEditText(etxtName,false);
                showBottomSheetGanderDialog(mContext);
            }
        });
        findViewById(com.lorrenia.profilemod.R.id.IMG_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check uses isConnectedNetwork rather than isNetwork. Nothing happens
                // without a token id, and the dialog callback when offline takes no action.
                if (CheckInternet.isConnectedNetwork(mContext)) {
                    if (ApplicationClass.getSession().getTokenId() != null) {
                        ActivityUtills.intentLorreniaLevelRewardDetails(mContext, ApplicationClass.getSession().getTokenId(), ExPublicEnumVar.ScreenType.profile.toString());
                    }
                } else {
                    ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isCallback) {

                        }
                    });
                }
            }
        });
    }
}
