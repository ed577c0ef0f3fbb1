/*
 * Lets the signed-in user edit their own profile: name, bio, gender, birth date, city and country,
 * profile and cover pictures, the four email and mobile entries, the handle and the account
 * category. Each edited value sits in a view, often with a dirty flag or a cross icon, and
 * showHideDoneButton turns those into the toolbar Update button; tapping it runs
 * validateAndUpdateProfile, which posts one profile request. Every network reply, whichever
 * request sent it, arrives in the shared responseListener, which branches on the tag and writes
 * the result into the session, the shared ProfileDetailsResponseModel and the views. Sub-screens
 * for city search, email or mobile editing, OTP entry, cropping, handle and category report back
 * through onActivityResult or the two result launchers. The back key and toolbar back both leave
 * through checkAndBack and finishWithUpdateModel, which hands the model back to the caller.
 */
package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.profilemod.viewmodel.ProfileViewModel;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.ExpAppImageView;
import com.lorrenia.resources.customeview.HorizontalDottedProgress;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lordador.Dialogs.MyDialog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.MySession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.Calendar;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.master.AppIconMasterData;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.profilemod.utils.LithoViewUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.Services.AppLogoPrefetchService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.login.views.OTPVerifyActivity;
import com.lordador.network.Volley.UserRequestApi;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.profilemod.utils.ProfileLibraryUtil;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Camera.Utils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.profile.SearchCityCountryActivity;
import java.io.File;
import android.os.Handler;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.models_module.CountryCodeMasterResponse;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.yalantis.ucrop.UCrop;
import android.graphics.Rect;
import android.util.Log;
import com.example.spinnerdatepickerlib.SpinnerDatePickerDialogBuilder;
import com.lorrenia.profilemod.EditProfileEmailMobileActivity;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import java.util.Date;
import android.os.AsyncTask;
import com.example.spinnerdatepickerlib.DatePicker;
import com.lorrenia.dbmod.daos.MasterDataDao;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lordador.Camera.CameraActivity;
import com.lordador.Models.ImageTypeModel;
import com.lordador.network.Volley.AppHelper;
import com.lordador.network.Volley.VolleyMultipartRequest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import com.lorrenia.businessmod.AccountTypeCategoryActivity;
import com.lorrenia.businessmod.utils.SwitchAccountUtil;
import com.lorrenia.profilemod.EditUserHandleActivity;
import com.lordador.activitys.setting.FeedbackSupportActivity;

/**
 * Profile edit screen. Holds the screen's views, dialogs, date and
 * country state, launchers, and user selections.
 */
public class ExProfileEditActivity extends PermissionActivity implements DatePickerDialog.OnDateSetListener,
        DatePickerDialog.OnDateCancelListener {


    /**
     * Created in initReceivers, registered with LocalBroadcastManager as the last step of onCreate
     * and unregistered in onDestroy, so it only reacts while this screen exists.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * The four email and mobile fields are filled from the model, but tapping them opens
     * EditProfileEmailMobileActivity through showBottomSheetInputAlertDialog rather than editing
     * text in place.
     */
    EditTextFont etxtPrimaryEmail, etxtCountry, etxtPrimaryMobileNo, etxtAlternateEmail, etxtUserBio;
    EditTextFont etxtName, etxtDob, etxtGender, etxtAlternateMobileNo;
    /**
     * Registered in onLunch, which setUseNameUi calls only when the handle feature is on; it
     * receives the return from EditUserHandleActivity. The second launcher receives the return
     * from AccountTypeCategoryActivity.
     */
    ActivityResultLauncher<Intent> launchResultActivity;
    ActivityResultLauncher<Intent> launchResultActivityAccountCat;
    TextView txtCountryCode,txt_name_error_sms,txt_user_name_error_sms,txt_gander_error_sms,txt_dob_error_sms, txt_country_error_sms, txt_bio_error_sms ;
    ImageView imgLevel;
    TextViewFont txtProfileAge, txtProfileCity, txtProfileMarried;
    TextViewBoldFont txtProfileName;
    TextViewMediumFont titlle;
    TextView txtLevel, txtToolbarDone, txtProfileBio, lbl_bio_count;
    /**
     * Static, so the value is shared by every instance of the class; it is set to 1 just before
     * the gallery crop screen is launched.
     */
    public static int CROP_IMAGE_FOR;
    /**
     * Filesystem path of the last cropped image returned by UCrop; both upload methods read it as
     * the file to compress and as the source of the dominant background colour.
     */
    private String udri = "";
    /**
     * Each flag is true only while the picked value differs from the stored session value.
     * validateAndUpdateProfile uses them to choose between picked and stored values, and the
     * success branch of responseListener uses them to decide which fields to write back.
     */
    boolean isGenderSelected = false, isDOBSelected = false, isCityCountrySelected = false;
    /**
     * Request codes that onActivityResult matches to route city search, OTP verification and email
     * or mobile edit results.
     */
    int INTENT_COUNTRY_CODE_REQUEST = 200;
    int INTENT_VERIFY_OTP_REQUEST = 201;
    int INTENT_UPDATE_EMAIL_MOBILE_REQUEST = 202;

    /**
     * Lookup codes from SearchCityCountryActivity; they are sent as city_id and country_code only
     * while isCityCountrySelected is true and both are non-empty.
     */
    String mSelectedCity = "",mSelectedCountry = "";
    /**
     * mCalendarDobBefore13 is today moved back thirteen years and serves as the latest date the
     * picker allows; mCalendarDobSelected holds the date last confirmed in onDateSet.
     */
    Calendar mCalendarDobBefore13, mCalendarDobSelected;
    /**
     * Set by any profile update reply and by successful email, mobile or OTP results;
     * finishWithUpdateModel notifies the profile listener only when it is true.
     */
    public boolean isProfileUpdated = false;

    /**
     * Taken from the launch intent's INTENT_DATA2 extra; when true, onCreate focuses the bio field
     * and opens the keyboard.
     */
    boolean isBioClick = false;
    /**
     * Chooses which picture the picture sheet, the crop result and the delete action address:
     * false means the profile picture, true the cover picture.
     */
    boolean isProfileCoverPicClick = false;
    boolean isOwnProfile = true;
    /**
     * Gates the verification icon block in setOwenUserProfileData; that block runs only when this
     * is true.
     */
    boolean flag = false;

    /**
     * Stays -1 until setOwenUserProfileData parses the stored gender or a sheet button sets 0, 1
     * or 2; the success branch saves it as a string, so 1 is stored as "1".
     */
    int mGender = -1;
    Uri mPicProfileUri, mPicCoverUri;
    /**
     * mSelectedEmailOrMobileForVerify is the address or number being verified and
     * mVerificationEmailOrMobileType says which of the four entries it belongs to. Both are set
     * before the edit or OTP screens open and are read again when they return, to decide which
     * field, icon and model value to update.
     */
    String mCountryPhoneCode, mSelectedEmailOrMobileForVerify, mVerificationEmailOrMobileType = "";
    String mCountryCode;
    ImageView img_primary_email_info, img_alternate_email_info, img_primary_mobile_no_info, img_alternate_mobile_no_info;
    boolean isEditTextFocus =false;
    HorizontalDottedProgress hdp_user_name;
    ProgressBar progressbar_user_name;

    TextView bottomSheetTextAlert;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetDialog bottomSheetDialogInput;
    EditText editProfileHandle;
    EditText et_account_type_cat;
    EditText bottomSheetEditText;
    String bottomSheetInputData ="";
    AlertDialog mBottomSheetInputAlertDialog;

    private MyDialog myDialog;
    private MySession mySession;
    private ExpAppImageView expAppImageView;
    private Activity mContext;
    private ImageView imgUserProfileCoverPic;


    ProfileDetailsResponseModel profileDetailsResponseModel;
    ProfileViewModel profileViewModel;

    /**
     * Set by sendProfileCoverPicToServer just before a request goes out, so the cover reply branch
     * knows whether it answers a delete or an upload.
     */
    boolean isRemovedPic = false;

    // Handles the server responses of the profile edit requests.
    private ResponseListener responseListener = new ResponseListener() {
        // Every request of this screen shares this listener, so the tag alone picks the branch. A
        // tag that matches none of the six branches is ignored, and the progress dialog is then
        // left open.
        @Override
        public void getResponse(String response, String tag) {
            if (tag.equalsIgnoreCase(ExApiTags.USER_PROFILE_UPDATE)) {
                // The explore table is cleared on the app executor to keep database work off the
                // UI thread; this happens before the status is read, so it runs even when the
                // server rejects the update.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().nukeTable();
                    }
                });

                myDialog.CancelProgressDialog();

                // Set before the reply is parsed, so a rejected or unparsable reply still counts
                // as an update when the screen finishes.
                isProfileUpdated = true;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // The saved name comes from the trimmed text field, not from the reply, so
                        // it matches exactly what the user typed.
                        String fNameStr = etxtName.getText().toString().trim();
                        mySession.SaveStringPref(ExApiKeys.User_FirstName, fNameStr);
                        profileDetailsResponseModel.setUserFirstName(fNameStr);

                        try {
                            // The light and dark logos are passed through decryptionUM, packed
                            // into AppIconMasterData and handed to AppLogoPrefetchService. Any
                            // failure here, such as a reply without App_Icon leaving jsonObject1
                            // null, is swallowed so the remaining updates still run.
                            JSONObject jsonObject1 = jsonObject.optJSONObject("App_Icon");
                            String appLogoLight = ExTermLayoutUtil.decryptionUM(jsonObject1.optString("App_Logo_Light"));
                            String appLogoDark = ExTermLayoutUtil.decryptionUM(jsonObject1.optString("App_Logo_Dark"));

                            AppIconMasterData appIconMasterData = new AppIconMasterData();
                            appIconMasterData.setAppLogoLight(appLogoLight);
                            appIconMasterData.setAppLogoDark(appLogoDark);
                            Intent serviceIntent = new Intent(ExProfileEditActivity.this.mContext, AppLogoPrefetchService.class);
                            serviceIntent.putExtra(ExIntentKeys.INTENT_DATA1, appIconMasterData);
                            serviceIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, "ExProfileEditActivity");
                            ExProfileEditActivity.this.startService(serviceIntent);
                        } catch (Exception ignored) {

                        }

                        // mGender holds either the last sheet pick or the value parsed in
                        // setOwenUserProfileData, so an unchanged gender is saved back as it was.
                        mySession.SaveStringPref(ExApiKeys.User_Gender, mGender + "");
                        profileDetailsResponseModel.setUserGender(mGender + "");

                        // If data is missing, optString gives an empty string and this constructor
                        // throws JSONException. The outer catch then only prints it: name and
                        // gender are already saved, but city, DOB, bio and the closing alert are
                        // skipped.
                        JSONObject dataObj = new JSONObject(jsonObject.optString("data"));
                        // Only a newly picked location is saved. The displayed text is split on
                        // commas: "Paris,France" gives city "Paris" and country "France". A
                        // three-part string saves only the city, while the full string is always
                        // stored. City ID and country code come from the reply's data after
                        // decryptionUM, and each reaches the app session only when non-empty.
                        if (isCityCountrySelected) {
                            String userCityCountryStr = etxtCountry.getText().toString();
                            try {
                                String[] userCityCountry = userCityCountryStr.split(",");
                                if (userCityCountry.length >= 1) {
                                    ExLog.ShowELog("SaveStringPref", "SaveStringPref_EP ExApiKeys.User_City " + userCityCountry[0]);
                                    mySession.SaveStringPref(ExApiKeys.User_City, userCityCountry[0]);
                                    profileDetailsResponseModel.setUserCity(userCityCountry[0]);
                                    profileDetailsResponseModel.setCityID(ExTermLayoutUtil.decryptionUM(dataObj.optString(ExApiKeys.City_ID)));
                                    if (!TextUtils.isEmpty(profileDetailsResponseModel.getCityID())) {
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_PROFILE_CITY_CODE, profileDetailsResponseModel.getCityID());
                                    }
                                }
                                if (userCityCountry.length == 2) {
                                    ExLog.ShowELog("SaveStringPref", "SaveStringPref_EP ExApiKeys.User_City_Country " + userCityCountry[1]);
                                    mySession.SaveStringPref(ExApiKeys.User_City_Country, userCityCountry[1]);
                                    profileDetailsResponseModel.setUserCountry(userCityCountry[1]);
                                    profileDetailsResponseModel.setCountryCode(ExTermLayoutUtil.decryptionUM(dataObj.optString(ExApiKeys.Country_Code)));
                                    if (!TextUtils.isEmpty(profileDetailsResponseModel.getCountryCode())) {
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_PROFILE_COUNTRY_CODE, profileDetailsResponseModel.getCountryCode());
                                    }
                                }
                                mySession.saveUserCityCountryStr(userCityCountryStr);
                                profileDetailsResponseModel.setCountryCityStr(userCityCountryStr);
                            } catch (Exception ignored) {

                            }
                        }

                        // The stored DOB comes from the reply's User_Dob, not from the displayed
                        // text, which uses a different format (dd-MMM-yyyy).
                        if (isDOBSelected) {
                            mySession.SaveStringPref(ExApiKeys.User_Dob, dataObj.optString("User_Dob"));
                            profileDetailsResponseModel.setUserDob(dataObj.optString("User_Dob"));
                        }

                        // Extra blank lines are removed and decodeString is attempted, keeping the
                        // text as it is if decoding throws. A non-empty bio is saved and its links
                        // rebuilt by makeBioTextLinksFromString. An empty bio clears the spannable
                        // as well, so stale links are not shown.
                        String userBioStr = ExCommonMethods.getInstance().removeExtraLineFromString(etxtUserBio.getText().toString());
                        if (userBioStr != null && userBioStr.length() > 0) {
                            try {
                                userBioStr = EncodeUtils.decodeString(userBioStr);
                            } catch (Exception ignored) {

                            }
                            mySession.SaveStringPref(ExSessionKeys.USER_Bio, userBioStr);
                            profileDetailsResponseModel.setUserBio(userBioStr);
                            LithoViewUtil.makeBioTextLinksFromString(ExProfileEditActivity.this.mContext, profileDetailsResponseModel);
                        } else {
                            mySession.SaveStringPref(ExSessionKeys.USER_Bio, "");
                            profileDetailsResponseModel.setUserBioSpannableString(null);
                            profileDetailsResponseModel.setUserBio("");
                        }

                        // resetScreenUI hides the cross icons and recomputes the Update button.
                        // The next line then forces it hidden, because flags such as isDOBSelected
                        // are still true and could make it visible again. With it hidden, the
                        // onBackPressed call in the alert callback leaves through checkAndBack
                        // without the discard prompt.
                        resetScreenUI();

                        txtToolbarDone.setVisibility(View.GONE);

                        enableAndDisableFocusOnEditText(etxtName, false);

                        String msgTitle = "";
                        try {
                            msgTitle = jsonObject.optString(ExApiKeys.message_title);
                        } catch (Exception ignored) {

                        }

                        // Dismissing this alert leaves the screen via onBackPressed, carrying the
                        // updated model back through finishWithUpdateModel.
                        ExToast.alertMsgDialog(ExProfileEditActivity.this.mContext, msgTitle, jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean value) {
                                ExProfileEditActivity.this.onBackPressed();
                            }
                        });

                    } else {
                        try {
                            // On a rejected update the server message is shown and the screen
                            // stays open, with the user's edits still in the fields.
                            ExToast.alertMsgDialog(ExProfileEditActivity.this.mContext, null, jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean value) {
                                }
                            });
                        } catch (Exception ignored) {

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG3)) {
                // Reply to the availability check for an email or number entered in the bottom
                // sheet. The static PROFILE_EDITED flag is set before parsing, so even a failed
                // parse marks the profile as edited.
                myDialog.CancelProgressDialog();
                ExUserProfileActivity.PROFILE_EDITED = true;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject mainContainer = jsonObject.getJSONObject(ExApiKeys.Data);
                        String verifyStatus = mainContainer.optString(ExApiKeys.User_Verify_Status);
                        String emailMobileAvailable = mainContainer.optString(ExApiKeys.Email_Mobile_Available);
                        String verifyType = mainContainer.optString(ExApiKeys.Verify_Type);
                        bottomSheetTextAlert.setText(jsonObject.optString(ExApiKeys.Message));

                        // Email_Mobile_Available "0" starts verification; "1" with type "SE" or
                        // "SM" also starts it; any other "1" shows the message in the sheet and
                        // keeps it open; any other value shows a toast and closes the sheet.
                        // Within verification, Verify_Type "1" goes straight to OTPVerifyActivity,
                        // and any other type first requests an email OTP.
                        if (emailMobileAvailable.equalsIgnoreCase("0")) {
                            // Captured before anything is launched, because the
                            // INTENT_VERIFY_OTP_REQUEST handler later writes this exact value into
                            // the field and the model.
                            mSelectedEmailOrMobileForVerify = bottomSheetEditText.getText().toString();
                            // Step 1....
                            if (verifyType.equalsIgnoreCase("1")) {
                                // mobile...
                                String phoneNo_ = CommonMethods.concatUserCountryPhoneNo(txtCountryCode.getText().toString(), bottomSheetEditText.getText().toString(), "");
                                // Callback will come after verification...
                                Intent intent = new Intent(context, OTPVerifyActivity.class);
                                // INTENT_DATA1 stays empty on the mobile path because no OTP has
                                // been fetched yet. The email path below fills it with the OTP
                                // returned under API_REQUEST_TAG4. INTENT_DATA3 carries the number
                                // joined to the country code shown in txtCountryCode.
                                intent.putExtra(ExIntentKeys.INTENT_DATA1, "");
                                intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.editProfile.toString());
                                intent.putExtra(ExIntentKeys.INTENT_DATA3, phoneNo_);
                                intent.putExtra(ExIntentKeys.INTENT_DATA4, mVerificationEmailOrMobileType);
                                startActivityForResult(intent, INTENT_VERIFY_OTP_REQUEST);
                            } else {
                                // email...
                                // Call Email OTP API...
                                myDialog.ShowProgressDialog(true);
                                // The email OTP request goes out with the type code from
                                // getVerifyOTPType and API_REQUEST_TAG4, so its reply lands in the
                                // API_REQUEST_TAG4 branch below. Without a network the dialog
                                // closes and a no-connection snackbar is shown.
                                if (CheckInternet.isNetwork(mContext)) {
                                    String inputStr_ = mSelectedEmailOrMobileForVerify;
                                    if (inputStr_ != null && inputStr_.length() > 0) {
                                        myDialog.ShowProgressDialog(true);
                                        int verificationRequestType_ = StaticMethods.getVerifyOTPType(mVerificationEmailOrMobileType);
                                        UserRequestApi.requestUserEmailMobileUpdate(inputStr_, verificationRequestType_ + "", UserRequestApi.API_REQUEST_TAG4, responseListener);
                                    }
                                } else {
                                    myDialog.CancelProgressDialog();
                                    ExToast.custSnackbar(mContext, getResources().getString(R.string.alert_no_connection));
                                }
                            }
                        } else if (emailMobileAvailable.equalsIgnoreCase("1") && (mVerificationEmailOrMobileType.equalsIgnoreCase("SE") || mVerificationEmailOrMobileType.equalsIgnoreCase("SM"))) {
                            //Input mobile no. or email id of user. secondary
                            mSelectedEmailOrMobileForVerify = bottomSheetEditText.getText().toString();
                            // Step 1....
                            if (verifyType.equalsIgnoreCase("1")) {
                                // mobile...
                                String phoneNo_ = CommonMethods.concatUserCountryPhoneNo(txtCountryCode.getText().toString(), bottomSheetEditText.getText().toString(), "");
                                // Callback will come after verification...
                                Intent intent = new Intent(context, OTPVerifyActivity.class);
                                intent.putExtra(ExIntentKeys.INTENT_DATA1, "");
                                intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.editProfile.toString());
                                intent.putExtra(ExIntentKeys.INTENT_DATA3, phoneNo_);
                                intent.putExtra(ExIntentKeys.INTENT_DATA4, mVerificationEmailOrMobileType);
                                startActivityForResult(intent, INTENT_VERIFY_OTP_REQUEST);
                            } else {
                                // email...
                                // Call Email OTP API...
                                myDialog.ShowProgressDialog(true);
                                if (CheckInternet.isNetwork(mContext)) {
                                    String inputStr_ = mSelectedEmailOrMobileForVerify;
                                    if (inputStr_ != null && inputStr_.length() > 0) {
                                        myDialog.ShowProgressDialog(true);
                                        int verificationRequestType_ = StaticMethods.getVerifyOTPType(mVerificationEmailOrMobileType);
                                        UserRequestApi.requestUserEmailMobileUpdate(inputStr_, verificationRequestType_ + "", UserRequestApi.API_REQUEST_TAG4, responseListener);
                                    }
                                } else {
                                    myDialog.CancelProgressDialog();
                                }
                            }
                        } else if (emailMobileAvailable.equalsIgnoreCase("1")) {
                            // The entry is already taken, so the sheet stays open and shows the
                            // server's explanation for the user to change the input.
                            bottomSheetTextAlert.setVisibility(View.VISIBLE);
                            bottomSheetTextAlert.setText(jsonObject.optString(ExApiKeys.Message));
                        } else {
                            // Any other availability value ends the flow: the message is shown and
                            // the input sheet closes.
                            ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                            bottomSheetDialogInput.dismiss();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG4)) {
                // The OTP in Ver_OTP goes through decryptionUM and is passed to OTPVerifyActivity
                // as INTENT_DATA1, together with the value and type chosen earlier. The screen
                // opens only when both are non-null, and its result returns under
                // INTENT_VERIFY_OTP_REQUEST.
                myDialog.CancelProgressDialog();
                ExUserProfileActivity.PROFILE_EDITED = true;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject(ExApiKeys.Data);
                        String otpEncrypt = jsonObjectData.optString(ExApiKeys.Ver_OTP);
                        String otp = ExTermLayoutUtil.decryptionUM(otpEncrypt);

                        if (bottomSheetTextAlert != null) {
                            bottomSheetTextAlert.setText(jsonObject.optString(ExApiKeys.Message));
                        }
                        // Callback will come after verification...
                        if (mSelectedEmailOrMobileForVerify != null && mVerificationEmailOrMobileType != null) {
                            if (bottomSheetDialogInput != null) {
                                bottomSheetDialogInput.dismiss();
                            }
                            Intent intent = new Intent(context, OTPVerifyActivity.class);
                            intent.putExtra(ExIntentKeys.INTENT_DATA1, otp);
                            intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.editProfile.toString());
                            intent.putExtra(ExIntentKeys.INTENT_DATA3, mSelectedEmailOrMobileForVerify);
                            intent.putExtra(ExIntentKeys.INTENT_DATA4, mVerificationEmailOrMobileType);
                            startActivityForResult(intent, INTENT_VERIFY_OTP_REQUEST);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG5)) {
                // A full profile reply replaces the whole model and refills the fields. Passing
                // false skips reloading the pictures, and setOwenUserProfileData closes the
                // progress dialog on success; rejected or unparsable replies close it here
                // instead.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (response != null && jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        ProfileDetailsResponseModel profileDetailsResponseModel1 = (ProfileDetailsResponseModel) JsonUtil.convertJsonToModel(response, ProfileDetailsResponseModel.class);
                        ExProfileEditActivity.this.profileDetailsResponseModel = profileDetailsResponseModel1;
                        setOwenUserProfileData(false);
                    } else {
                        myDialog.CancelProgressDialog();
                    }
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                    MyLog.ShowELog(UserRequestApi.API_TAG_PROFILE_DETAIL, e.getMessage());
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_updateUserProfilePic)) {
                // PIC and PIC_LARGE both take User_Wall_ProfilePic, and an empty value is stored
                // as an empty string; the session then mirrors both along with the returned miles
                // value.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    MyLog.ShowELog("Api_updateUserProfilePic", "On Response " + response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.optString(ExApiKeys.Data));
                        if (!jsonObject1.optString(ExApiKeys.User_Wall_ProfilePic).isEmpty()) {
                            BaseActivity.PIC = jsonObject1.optString(ExApiKeys.User_Wall_ProfilePic);
                        } else {
                            BaseActivity.PIC = "";
                        }
                        if (!jsonObject1.optString(ExApiKeys.User_Wall_ProfilePic).isEmpty()) {
                            BaseActivity.PIC_LARGE = jsonObject1.optString(ExApiKeys.User_Wall_ProfilePic);
                        } else {
                            BaseActivity.PIC_LARGE = "";
                        }

                        mySession.SaveStringPref(SessionKeys.UserProfilePic, BaseActivity.PIC);
                        mySession.SaveStringPref(SessionKeys.UserProfileLargePic, BaseActivity.PIC_LARGE);
                        mySession.SaveStringPref(SessionKeys.UserMiles, jsonObject1.optString(ExApiKeys.Miles_Explurged));

                        // All three model picture fields take the same large URL before the
                        // registered profile listener, if any, receives the updated model;
                        // failures here are swallowed so the picture-changed flag and database
                        // updates still run.
                        try {
                            profileDetailsResponseModel.setUserWallProfilePic(BaseActivity.PIC_LARGE);
                            profileDetailsResponseModel.setUserThumbProfilePic(BaseActivity.PIC_LARGE);
                            profileDetailsResponseModel.setUserPictMediaPath(BaseActivity.PIC_LARGE);
                            profileDetailsResponseModel.setProfileBGColor(ExApiKeys.Profile_BG_Color);
                            if (ExProfile.getInstance().getProfileClickListener() != null) {
                                ExProfile.getInstance().getProfileClickListener().updateProfileDetails(profileDetailsResponseModel);
                            }
                        } catch (Exception ignored) {

                        }

                        // Mark the user profile pic as changed for HomeSlideActivity...
                        HomeSlideActivity.isUserProfilePicChanged = true;

                        // Update the user picture in the stored home posts and memory lane also...
                        try {
                            // Cached home posts and memory-lane rows owned by this token get the
                            // new picture URL; database failures are swallowed.
                            BaseActivity.db.updateHomePostOwenProfilePic(BaseActivity.TOKENKEY, BaseActivity.PIC);
                            BaseActivity.db.updateMemoryLaneUserProfilePic(BaseActivity.TOKENKEY, BaseActivity.PIC);
                        } catch (Exception ignored) {

                        }

                        // An empty stored large picture returns here, before the change broadcast
                        // and the image view updates run.
                        if (mySession.readPrefParameter(SessionKeys.UserProfileLargePic).isEmpty()) {
                            return;
                        } else {
                            ExBroadcastUtil.getInstance().sendChangeProfileMessage(ExProfileEditActivity.this.mContext, mySession.readPrefParameter(SessionKeys.UserProfileLargePic));
                            // The cropped local file is shown at once; Glide then downloads the
                            // server URL and replaces the bitmap when it is ready. onLoadCleared
                            // does nothing, so the last bitmap stays on screen.
                            expAppImageView.setImageURI(mPicProfileUri);

                            try {
                                Glide.with(ExProfileEditActivity.this).asBitmap().load(
                                        jsonObject1.optString(ExApiKeys.User_Wall_ProfilePic)
                                ).into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        expAppImageView.setImageBitmap(bitmap);
                                    }
                                });
                            } catch (Exception e) {
                                ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName(), e.toString());
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply uses CancelProgressDialogProfilePic, unlike the
                    // CancelProgressDialog call at the top of this branch, and only logs the
                    // error.
                    myDialog.CancelProgressDialogProfilePic();
                    MyLog.ShowELog(ExApiUrls.Api_updateUserProfilePic, e.getMessage());
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_updateUserCoverPicTAG)) {
                myDialog.CancelProgressDialog();
                try {
                    MyLog.ShowELog("Api_updateUserCoverPicTAG", "On Response " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.optString(ExApiKeys.Data));

                        // isRemovedPic, set by sendProfileCoverPicToServer, decides whether this
                        // reply belongs to an upload or a delete, since both share this tag.
                        if (!isRemovedPic) {
                            if (!jsonObject1.optString(ExApiKeys.User_Profile_Cover).isEmpty()) {
                                BaseActivity.COVER_PIC = jsonObject1.optString(ExApiKeys.User_Profile_Cover);
                            } else {
                                BaseActivity.COVER_PIC = "";
                            }
                            mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, BaseActivity.COVER_PIC);
                            mySession.SaveStringPref(SessionKeys.UserMiles, jsonObject1.optString(ExApiKeys.Miles_Explurged));

                            try {
                                profileDetailsResponseModel.setUserCoverPic(BaseActivity.COVER_PIC);
                                profileDetailsResponseModel.setUserProfileCover(BaseActivity.COVER_PIC);
                                profileDetailsResponseModel.setCoverBGColor(ExApiKeys.Cover_BG_Color);
                                if (ExProfile.getInstance().getProfileClickListener() != null) {
                                    ExProfile.getInstance().getProfileClickListener().updateProfileDetails(profileDetailsResponseModel);
                                }
                            } catch (Exception ignored) {

                            }

                            // An empty stored cover returns without touching the view; otherwise
                            // the cropped local file is shown directly, with no download of the
                            // server copy as the profile branch does.
                            if (mySession.readPrefParameter(SessionKeys.UserProfileCoverPic).isEmpty()) {
                                return;
                            } else {
                                imgUserProfileCoverPic.setImageURI(mPicCoverUri);
                            }
                        } else {
                            // A delete clears the session value and the static, puts back the
                            // placeholder, deletes the locally stored cover image and blanks the
                            // model's cover before notifying the listener.
                            try {
                                myDialog.CancelProgressDialogProfilePic();
                                mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, "");
                                BaseActivity.COVER_PIC = "";
                                imgUserProfileCoverPic.setImageResource(R.drawable.cover_placeholder);
                                ImageUtil.deleteProfileImageFromLocal(ExProfileEditActivity.this.mContext, ExPublicEnumVar.appMediaName.ProfileCoverPicture.toString());

                                profileDetailsResponseModel.setUserProfileCover("");
                                if (ExProfile.getInstance().getProfileClickListener() != null) {
                                    ExProfile.getInstance().getProfileClickListener().updateProfileDetails(profileDetailsResponseModel);
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }
                } catch (JSONException e) {
                    myDialog.CancelProgressDialogProfilePic();
                    MyLog.ShowELog(ExApiUrls.Api_updateUserProfilePic, e.getMessage());
                }
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            // Any failed request, whatever its tag, only closes the progress dialog and shows the
            // error; selection flags and open sheets keep their state, so the user can retry.
            myDialog.CancelProgressDialog();
            ExToast.Smsg(mContext, error);
        }
    };

    /**
     * Order matters: the observer must exist before the fetch is queued, views must be bound in
     * initView before initListener and the data fill use them, and setUseNameUi registers its
     * result launchers while the activity is still being created, as the AndroidX result API
     * requires.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

        // The dark-mode layout is chosen once here; a theme change while the screen is open is not
        // picked up.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(com.lorrenia.profilemod.R.layout.activity_edit_adv_dark_mode);
        } else {
            setContentView(com.lorrenia.profilemod.R.layout.activity_edit_adv);
        }

        // applyAndroid35 adjusts the first child of the content view for the window; any failure
        // is ignored and the layout keeps its defaults.
        try {
            @SuppressWarnings("deprecation")
            View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, this.getWindow(), contentView);
        } catch (Exception e) {
        }

        mContext = ExProfileEditActivity.this;

        mySession = ApplicationClass.getSession();
        myDialog = new MyDialog(mContext);

        // The model is shared through the ExProfile singleton, so edits made here are visible to
        // every other screen holding the same instance.
        this.profileDetailsResponseModel = ExProfile.getInstance().getProfileDetailsResponseModel();

        String screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE);

        try {
            // A fresh fetch runs when no model is cached or the screen was opened for
            // monetization. With a cached model and no screen type extra, equalsIgnoreCase throws
            // and the catch skips the fetch silently.
            if (profileDetailsResponseModel == null || screenType.equalsIgnoreCase(ExCommonVar.ScreenType.monetization.name())) {
                setupLiveDataObserve();
                if (ExCheckInternet.isNetwork(mContext)) {
                    myDialog.ShowProgressDialog(Boolean.TRUE);
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                        profileViewModel.getProfileRepo().apiProfileDetailsLorreniaSummery(mContext, ExSession.getInstance(mContext).getTokenId());
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
        try {
            // When true, the bio field is focused after setup, and the keyboard is opened 180 ms
            // later on the main thread.
            isBioClick = getIntent().getBooleanExtra(ExIntentKeys.INTENT_DATA2, false);
        } catch (Exception e) {
        }
        // With a null model, setOwenUserProfileData only closes the dialog; the observer refills
        // the fields once the fetch completes.
        initView();
        initListener();
        setOwenUserProfileData(true);
        setUseNameUi();
        setAccountTypeCatUi();
        findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);
        setSwitchAccount();

        if (isBioClick) {
            etxtUserBio.setFocusable(true);
            etxtUserBio.setCursorVisible(true);
            etxtUserBio.requestFocus();
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.showKeyboard(ExProfileEditActivity.this);
                        }
                    }, 180);

        }
        // The receiver is registered last, so a permission broadcast can only reach it after every
        // view it uses has been bound.
        initReceivers();
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("custom-profile-pic-edit-permission-request"));
    }

    /**
     * Matches the registration in onCreate; without it the local broadcast manager would keep a
     * reference to this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
    }

    /**
     * The observer is bound to this activity's lifecycle, so results arriving after destruction
     * are dropped. Each emission replaces the model, decodes the name and bio, publishes it to
     * ExProfile, refills the form with pictures and reapplies the category row.
     */
    private void setupLiveDataObserve() {
        profileViewModel = new ProfileViewModel();
        profileViewModel.init(this);

        profileViewModel.getProfileRepo().getProfileDetailsBaseModelMLD().observe(this, new Observer<ProfileDetailsBaseModel>() {
            @Override
            public void onChanged(ProfileDetailsBaseModel r) {

                profileDetailsResponseModel = r.getData();

                // Decoding failures leave the raw values in the model rather than aborting the
                // update.
                try {
                    String strUserName = EncodeUtils.decodeString(r.getData().getUserName());
                    String strUserFirstName = EncodeUtils.decodeString(r.getData().getUserFirstName());
                    profileDetailsResponseModel.setUserName(strUserName);
                    profileDetailsResponseModel.setUserFirstName(strUserFirstName);
                } catch (Exception E) {
                }

                try {
                    String strUserBio = ExCommonMethods.getInstance().removeExtraLineFromString
                            (r.getData().getUserBio());
                    String decodeBio = EncodeUtils.decodeString(strUserBio);
                    profileDetailsResponseModel.setUserBio(decodeBio);
                } catch (Exception ignored) {
                }

                // The model is stored both as the summary and as the base model keyed by the
                // user's token, so later screens reading either see the same data.
                ExProfile.getInstance().setProfileSummeryModel(profileDetailsResponseModel);

                ExProfile.getInstance().setProfileDetailsBaseModel(profileDetailsResponseModel.getUserTokenkey(), r);
                setOwenUserProfileData(true);
                setAccountTypeCatUi();


                // A monetization entry with an EditForActionId of 32 or 33 opens the primary email
                // editor as soon as data arrives, provided a verify status is present. A missing
                // screen type extra throws and is silently skipped.
                try {
                    String screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE);
                    int editForActionId = getIntent().getIntExtra("EditForActionId", 0);

                    if (screenType.equalsIgnoreCase(ExCommonVar.ScreenType.monetization.name())) {
                        if (editForActionId == 32
                                || editForActionId == 33) {

                            if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus() != null
                                    && !TextUtils.isEmpty(profileDetailsResponseModel.getPrimaryEmailVerifyStatus())) {
                                enableAndDisableFocusOnEditText(etxtName, false);
                                showBottomSheetInputAlertDialog(mContext, "Primary Email", ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString(),
                                        profileDetailsResponseModel.getPrimaryEmailVerifyStatus());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The misProfilePic extra chooses the target, true for the profile picture and false for the
     * cover, before the same picture sheet opens. The sheet reads isProfileCoverPicClick, so the
     * flag has to be set first.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("custom-profile-pic-edit-permission-request")) {
                    ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName(), "initReceivers " +
                            "ACTION_PROFILE_PIC_EDIT_PERMISSION_REQUEST ");
                    if (intent.getBooleanExtra("misProfilePic", false)) {
                        isProfileCoverPicClick = false;
                        showBottomSheetDialog(mContext);
                    } else {
                        isProfileCoverPicClick = true;
                        showBottomSheetDialog(mContext);
                    }
                }
            }
        };
    }

    /**
     * Fetches the Firebase credentials only when none are stored yet; errors are ignored so the
     * screen still resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (TextUtils.isEmpty(ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(this))) {
                ExFirebaseUtil.getInstance().fetchFirebaseCredentials(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds and styles the toolbar, header, form fields and error labels, hides the summary labels
     * and sets the bio counter, level row visibility and theme colours. Error labels start
     * INVISIBLE, keeping their space, except the bio label, which is GONE.
     */
    private void initView() {
        titlle = findViewById(R.id.text_toolbar_title);
        findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);

        titlle.setVisibility(View.VISIBLE);
        titlle.setText(getResources().getString(com.lorrenia.resources.R.string.edit_profile));

        findViewById(R.id.IMG_toolbar_right).setVisibility(View.GONE);
        txtProfileBio = findViewById(R.id.txtProfileBio);
        txtProfileBio.setTypeface(ExTextFontUtil.getTextTypeface(mContext));
        txtProfileBio.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.black_text_x));

        txtToolbarDone = findViewById(R.id.TXT_toolbar_right);
        txtToolbarDone.setTextSize(14);
        txtToolbarDone.setText(getResources().getString(com.lorrenia.resources.R.string.update));
        txtToolbarDone.setTypeface(ExTextFontUtil.getRobotoMediumTextTypeface(mContext), Typeface.NORMAL);
        txtToolbarDone.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));

        txtToolbarDone.setVisibility(View.VISIBLE);


        expAppImageView = (ExpAppImageView) findViewById(R.id.HIMG_p_image);
        expAppImageView.setBorderWidth(0);
        expAppImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imgUserProfileCoverPic = (ImageView) findViewById(R.id.IMG_profile_cover);
        txtProfileName = findViewById(R.id.txtProfileName);
        txtProfileAge = findViewById(R.id.txtProfileAge);
        txtProfileCity = findViewById(R.id.txtProfileCity);
        txtProfileMarried = findViewById(R.id.txtProfileMarried);

        txtProfileName.setVisibility(View.INVISIBLE);
        txtProfileAge.setVisibility(View.INVISIBLE);
        txtProfileCity.setVisibility(View.INVISIBLE);
        txtProfileMarried.setVisibility(View.INVISIBLE);

        etxtName = findViewById(com.lorrenia.profilemod.R.id.edit_profile_name);
        etxtGender = findViewById(com.lorrenia.profilemod.R.id.edit_gander);
        etxtCountry = findViewById(com.lorrenia.profilemod.R.id.edit_country);
        etxtDob = findViewById(com.lorrenia.profilemod.R.id.edit_dob);

        imgLevel = findViewById(R.id.IMG_level);
        txtLevel = findViewById(R.id.txt_level);

        etxtPrimaryEmail = findViewById(com.lorrenia.profilemod.R.id.edit_primary_email_address);
        etxtPrimaryMobileNo = findViewById(com.lorrenia.profilemod.R.id.edit_primary_mobile_no);
        etxtAlternateEmail = findViewById(com.lorrenia.profilemod.R.id.edit_alternate_email_address);
        etxtAlternateMobileNo = findViewById(com.lorrenia.profilemod.R.id.edit_alternate_mobile_no);
        img_primary_email_info = findViewById(com.lorrenia.profilemod.R.id.img_primary_email_next);
        img_primary_mobile_no_info = findViewById(com.lorrenia.profilemod.R.id.img_primary_mobil_no_next);
        img_alternate_email_info = findViewById(com.lorrenia.profilemod.R.id.img_alternate_email_next);
        img_alternate_mobile_no_info = findViewById(com.lorrenia.profilemod.R.id.img_alternate_mobil_no_next);


        etxtUserBio = findViewById(com.lorrenia.profilemod.R.id.edit_bio);
        lbl_bio_count = findViewById(com.lorrenia.profilemod.R.id.lbl_bio_count);
        // Shows a starting value before any typing; the counter watcher below recomputes it on
        // every change.
        lbl_bio_count.setText("160");

        txt_user_name_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_user_name_error_sms);
        txt_name_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_name_error_sms);
        txt_dob_error_sms = findViewById(R.id.txt_dob_error_sms);
        txt_gander_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_gander_error_sms);
        txt_country_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_country_error_sms);
        txt_bio_error_sms = findViewById(com.lorrenia.profilemod.R.id.txt_bio_error_sms);
        txt_user_name_error_sms.setVisibility(View.INVISIBLE);
        txt_name_error_sms.setVisibility(View.INVISIBLE);
        txt_dob_error_sms.setVisibility(View.INVISIBLE);
        txt_gander_error_sms.setVisibility(View.INVISIBLE);
        txt_country_error_sms.setVisibility(View.INVISIBLE);
        txt_bio_error_sms.setVisibility(View.GONE);

        // With no model yet, the level icon is drawn for level "0".
        setLevelIcon(profileDetailsResponseModel != null ? profileDetailsResponseModel.getExplurgedLevel() : "0");

        findViewById(R.id.rl_p_editcover).setVisibility(View.VISIBLE);
        findViewById(R.id.img_p_editpic).setVisibility(View.VISIBLE);

        // Six visible lines with an inset scrollbar; the touch listener in initListener lets this
        // field scroll inside the page.
        etxtUserBio.setMaxLines(6);
        etxtUserBio.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        etxtUserBio.setVerticalScrollBarEnabled(true);

        etxtUserBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Remaining characters are the limit minus the length, shown in black; past the limit
            // the overshoot is shown as a negative number in red. With a limit of 160, a
            // 150-character bio shows 10, and a 170-character bio shows -10.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int strLength;
                    int intCount;
                    strLength = etxtUserBio.getText().toString().length();
                    ExLog.ShowELog("onTextChanged", " strLength " + strLength + " count " + count);
                    if (strLength <= ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT) {
                        lbl_bio_count.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_x));
                        lbl_bio_count.setText(String.valueOf(ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT - strLength));
                    } else {
                        intCount = -1 * (strLength - ExCommonVar.PROFILE_USER_BIO_CHAR_COUNT);
                        lbl_bio_count.setText(String.valueOf(intCount));
                        lbl_bio_count.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.red_delete));
                    }
                } catch (Exception ignored) {
                }
            }
        });

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            titlle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
            txtProfileBio.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
        } else {
            titlle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_back_icons_color));
            txtProfileBio.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color));
        }

        // The level row is hidden for business profiles, judged by the model's type or, failing
        // that, by the session. If the model is null, the exception path decides from the session
        // alone.
        try {
            if (this.profileDetailsResponseModel.getProfileType().equalsIgnoreCase(ExCommonVar.ProfileType.business.getAction())) {
                findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.GONE);
            } else {
                if (ExSession.getInstance(context).isBusinessProfile()) {
                    findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.GONE);
                }else {
                    findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            if (ExSession.getInstance(context).isBusinessProfile()) {
                findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.GONE);
            } else {
                findViewById(com.lorrenia.profilemod.R.id.ll_level).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-renders the bio summary in the requested more or less mode and passes itself back in, so
     * the next toggle comes here again.
     */
    ProfileLibraryUtil.OnBioMoreLessClickListener onBioMoreLessClickListener = new ProfileLibraryUtil.OnBioMoreLessClickListener() {
        @Override
        public void onMoreLessClick(int requestCode) {
            ProfileLibraryUtil.getInstance().setBioTextCom(ExProfileEditActivity.this, profileDetailsResponseModel,
                    requestCode, txtProfileBio, onBioMoreLessClickListener, false);
        }
    };

    /**
     * Routes the system back key through the same discard check as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        checkAndBack();
    }

    /**
     * Wires taps on the pictures, edit buttons, cross icons, verification icons, email and mobile
     * rows, location, gender, DOB and level. It reads the model at tap time, so listeners see
     * models replaced later by the observer or by result handlers.
     */
    private void initListener() {
        expAppImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userProfilePicIMAGE = null;
                if (profileDetailsResponseModel != null) {
                    userProfilePicIMAGE = profileDetailsResponseModel.getUserWallProfilePic();

                } else {
                    File f = new File(mySession.readPrefParameter(SessionKeys.UserProfilePic));
                    if (f.exists()) {
                        userProfilePicIMAGE = mySession.readPrefParameter(SessionKeys.UserProfilePic);
                    } else {
                        userProfilePicIMAGE = mySession.readPrefParameter(SessionKeys.UserProfilePic);
                    }
                }
                // The full-size viewer opens only for a real image URL: an empty value or one
                // containing the placeholder name is ignored. With a null model, the background
                // colour call throws NullPointerException, which is caught, so nothing opens.
                if (userProfilePicIMAGE != null && !userProfilePicIMAGE.isEmpty() && userProfilePicIMAGE.length() > 0
                        && !userProfilePicIMAGE.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                    try {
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
        // The picture sheet opens only with a network connection and only when
        // requestPermissionForProfileCamera returns true; isProfileCoverPicClick is set first
        // because the sheet reads it.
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

        // On IME done the keyboard hides. setFocusable(false) drops focus, and
        // setFocusableInTouchMode(true) makes the field focusable again, so the next touch can
        // edit it. Returning true consumes the action.
        etxtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etxtName.getWindowToken(), 0);
                    etxtName.setFocusable(false);
                    etxtName.setFocusableInTouchMode(true);
                    isEditTextFocus=false;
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
        // The name is limited to 20 characters by the shared filter; setOwenUserProfileData clamps
        // its cursor to the same limit.
        etxtName.setFilters(ExResUtils.setInputFiltersForNameEditText(etxtName, 20));
        // Re-enables focus and cursor on touch and returns false, so the touch still reaches the
        // normal text handling.
        etxtName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                // Masking with ACTION_MASK also catches pointer variants. On release, the parent
                // may intercept touches again, so the page scrolls normally once the finger lifts.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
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

            // Any change to the name hides its error. A name that differs from the session name
            // shows Update at once; a matching name lets showHideDoneButton weigh the other
            // fields.
            @Override
            public void afterTextChanged(Editable s) {
                txt_name_error_sms.setVisibility(View.INVISIBLE);
                if (!s.toString().trim().equalsIgnoreCase(mySession.getName())) {
                    txtToolbarDone.setVisibility(View.VISIBLE);
                } else {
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

            // The bio is compared, trimmed, with the model's bio. A null model leaves BIO empty,
            // so any non-empty text counts as a change.
            @Override
            public void afterTextChanged(Editable s) {
                txt_bio_error_sms.setVisibility(View.GONE);
                String BIO = "";
                try {
                    BIO = profileDetailsResponseModel.getUserBio();
                    if (!TextUtils.isEmpty(BIO))
                        BIO = BIO.trim();
                } catch (NullPointerException e) {
                }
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
        // Restores the session name, hides the cross icon and recomputes Update. A badge status of
        // "1" locks the field again, as setOwenUserProfileData does.
        findViewById(com.lorrenia.profilemod.R.id.img_profile_name_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etxtName.setText(ApplicationClass.getSession().getName());
                etxtName.setCursorVisible(false);
                findViewById(com.lorrenia.profilemod.R.id.img_profile_name_cross).setVisibility(View.GONE);
                showHideDoneButton();
                if (ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Verify_Badge_Status).equals("1")) {
                    etxtName.setEnabled(false);
                    etxtName.setFocusable(false);
                } else {
                    etxtName.setEnabled(true);
                }

            }
        });
        // Restores the stored DOB in display format and clears the flag, so
        // validateAndUpdateProfile and the success branch treat the DOB as unchanged.
        findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDOBSelected = false;
                etxtDob.setText(MyDateTimeUtils.convertDateFromYYYYMMddToddMMMYYYYV1(mySession.getUserDob()));
                findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setVisibility(View.GONE);
                showHideDoneButton();
            }
        });
        // Restores the stored city and country text and clears the flag, so the request falls back
        // to the model's or session's city ID and country code.
        findViewById(com.lorrenia.profilemod.R.id.img_country_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCityCountrySelected = false;
                etxtCountry.setText(mySession.getUserCityCountryStr());
                findViewById(com.lorrenia.profilemod.R.id.img_country_cross).setVisibility(View.GONE);
                showHideDoneButton();
            }
        });
        // Restores the stored gender label and clears the flag, so the request sends the model's
        // stored gender again.
        findViewById(com.lorrenia.profilemod.R.id.img_gander_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGenderSelected = false;
                etxtGender.setText(StaticMethods.getGenderInStr(mySession.getUserGender()));
                findViewById(com.lorrenia.profilemod.R.id.img_gander_cross).setVisibility(View.GONE);
                showHideDoneButton();
            }
        });
        // Status "1" shows a verified tip. Status "0" with a stored value shows a "not verified"
        // tip whose callback requests an OTP for the current field text under API_REQUEST_TAG4.
        // Anything else invites the user to add the entry. The same pattern repeats for the other
        // three entries.
        img_primary_email_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus().equalsIgnoreCase("1")) {
                    ExToast.showTipView(mContext, view, "Verified  Primary Email");
                } else if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus().equalsIgnoreCase("0") && profileDetailsResponseModel.getUserPrimaryEmail().length() > 0) {
                    ExToast.showTipViewWithListener(mContext, view, "not verified", new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isCallback) {
                            if (CheckInternet.isNetwork(mContext)) {
                                mSelectedEmailOrMobileForVerify = etxtPrimaryEmail.getText().toString();
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString();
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
                } else {
                    ExToast.showTipView(mContext, view, "Add Primary Email");
                }
            }
        });

        img_primary_mobile_no_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        // Hides the name cursor and opens the city search; the pick returns under
        // INTENT_COUNTRY_CODE_REQUEST.
        findViewById(com.lorrenia.profilemod.R.id.rl_row_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableAndDisableFocusOnEditText(etxtName,false);
                Intent intent = new Intent(context, SearchCityCountryActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.editProfile.toString());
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
        // Replaces the ll_gander listener set earlier in this method, so a tap there also hides
        // the name cursor before the gender sheet opens.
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
        // Field, row and arrow each open the editor for the same entry, but only once the model
        // has a non-empty verify status. A null model throws and the catch ignores the tap.
        etxtPrimaryEmail.setOnClickListener(new View.OnClickListener() {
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
        // Opens the level reward details for the session token when connected; otherwise shows the
        // internet error dialog, whose callback does nothing.
        findViewById(com.lorrenia.profilemod.R.id.IMG_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

	/**
	 * Dispatches on the request code. The keyboard is hidden 200 ms later for every result,
	 * including cancelled ones, because the returning screen may leave it open.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.ShowELog("requestCode", "requestCode " + requestCode + " resultCode " + resultCode);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Utils.hideKeyboard(ExProfileEditActivity.this);
			}
		}, 200);

		// Only RESULT_OK results are handled; a cancelled sub-screen leaves every field and flag
		// as it was.
		if (resultCode == Activity.RESULT_OK) {

			// After the crop screen saves a picture, the model is re-read from ExProfile and
			// persisted locally. Which picture to redraw comes from this screen's own launch
			// intent, not from the returned data.
			if (requestCode == ExIntentKeys.INTENT_REQ_PROFILE_PIC_UPDATE) {
				profileDetailsResponseModel = ExProfile.getInstance().getProfileDetailsResponseModel();
				isProfileCoverPicClick = getIntent().getBooleanExtra(ExIntentKeys.INTENT_DATA2, false);
				updateProfileDetailsInLocal(profileDetailsResponseModel);
				if (isProfileCoverPicClick) {
					setCoverPicFromLocal();
				} else {
					setProfilePicFromLocal();
				}
			} else if (requestCode == UCrop.REQUEST_CROP) {
				// The crop output path is kept in udri for compression and colour sampling, and
				// isProfileCoverPicClick decides which upload runs.
				Uri filePath = UCrop.getOutput(data);
				udri = filePath.getPath();
				if (!isProfileCoverPicClick) {
					mPicProfileUri = filePath;
					sendPicToServer(false);
				} else {
					mPicCoverUri = filePath;
					sendProfileCoverPicToServer(false);
				}

			} else if (requestCode == ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE) {
				// The label is the upper-cased two-letter code followed by the phone code: "in"
				// with 91 becomes "IN +91". It goes to txtCountryCode when the result is tagged
				// CountryDialCode, and to the layout's own country code view otherwise; any
				// failure is ignored.
				try {


					CountryCodeMasterResponse countryCodeMasterResponse = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);

					mCountryCode = countryCodeMasterResponse.getCode2().toUpperCase();
					mCountryPhoneCode = countryCodeMasterResponse.getPhoneCode() + "";

					String countryCodeStr = mCountryCode.toUpperCase() + " +" + mCountryPhoneCode;
					String type = data.getStringExtra(ExIntentKeys.INTENT_DATA2);
					if (type != null && type.equalsIgnoreCase(ExPublicEnumVar.ScreenType.CountryDialCode.toString())) {
						if (txtCountryCode != null) {
							txtCountryCode.setText(countryCodeStr);
						}
					} else {
						((TextView) findViewById(com.lordador.R.id.txtCountryCode)).setText(countryCodeStr);
					}


				} catch (Exception e) {
				}

			} else if (requestCode == INTENT_COUNTRY_CODE_REQUEST) {

				// A city equal to the stored one counts as no change and hides its cross icon. A
				// different one records its lookup code and parent code and shows its display
				// value. A missing extra throws and is ignored.
				try {
					MasterDataModel masterDataModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
					if (!mySession.getUserCity().equalsIgnoreCase(masterDataModel.getLookupCode())) {
						isCityCountrySelected = true;
						mSelectedCity = masterDataModel.getLookupCode();
						mSelectedCountry = masterDataModel.getLookupCodeParent();
						etxtCountry.setText(masterDataModel.getLookupValue());
					} else {
						isCityCountrySelected = false;
						findViewById(com.lorrenia.profilemod.R.id.img_country_cross).setVisibility(View.GONE);
					}
					showHideDoneButton();
				} catch (Exception e) {

				}

			} else if (requestCode == INTENT_UPDATE_EMAIL_MOBILE_REQUEST) {
				// On success the model is re-read from ExProfile, and the field matching
				// mVerificationEmailOrMobileType is refreshed and marked with a check. Only the
				// primary mobile is also written to the session, and only when non-empty.
				try {
					boolean isResponse = data.getBooleanExtra(ExIntentKeys.INTENT_RESPONSE, false);

					if (isResponse) {
						profileDetailsResponseModel = ExProfile.getInstance().getProfileDetailsResponseModel();
						isProfileUpdated = true;
						if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString())) {
							etxtPrimaryEmail.setText(profileDetailsResponseModel.getUserPrimaryEmail());
							img_primary_email_info.setImageResource(R.drawable.ic_ex_check);

						} else if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString())) {
							if (!TextUtils.isEmpty(profileDetailsResponseModel.getUserPrimaryMobile())) {
								etxtPrimaryMobileNo.setText(profileDetailsResponseModel.getUserPrimaryMobile());
								img_primary_mobile_no_info.setImageResource(R.drawable.ic_ex_check);
								mySession.SaveStringPref(ExApiKeys.User_Email_Mobile, profileDetailsResponseModel.getUserPrimaryMobile());
								mySession.SaveStringPref(ExApiKeys.User_Primary_Mobile, profileDetailsResponseModel.getUserPrimaryMobile());
							}

						} else if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())) {
							etxtAlternateEmail.setText(profileDetailsResponseModel.getUserSecondaryEmail());
							img_alternate_email_info.setImageResource(R.drawable.ic_ex_check);
						} else if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString())) {
							etxtAlternateMobileNo.setText(profileDetailsResponseModel.getUserSecondaryMobile());
							img_alternate_mobile_no_info.setImageResource(R.drawable.ic_ex_check);
						}
					}
				} catch (Exception e) {

				}
			} else if (requestCode == INTENT_VERIFY_OTP_REQUEST) {

				// After verification, the value captured earlier is written into the matching
				// field and model, and its status is set to "1". Both input dialogs close
				// afterwards, even when the result reports no success.
				try {
					boolean isResponse = data.getBooleanExtra(ExIntentKeys.INTENT_RESPONSE, false);
					if (isResponse) {
						// a failure while updating the fields still lets the input dialogs close below
						try {
							isProfileUpdated = true;
							if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString())) {
								etxtPrimaryEmail.setText(mSelectedEmailOrMobileForVerify);
								img_primary_email_info.setImageResource(R.drawable.ic_ex_check);
								profileDetailsResponseModel.setUserPrimaryEmail(mSelectedEmailOrMobileForVerify);
								profileDetailsResponseModel.setPrimaryEmailVerifyStatus("1");
							} else if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString())) {
								etxtPrimaryMobileNo.setText(mSelectedEmailOrMobileForVerify);
								img_primary_mobile_no_info.setImageResource(R.drawable.ic_ex_check);
								profileDetailsResponseModel.setUserPrimaryMobile(mSelectedEmailOrMobileForVerify);
								profileDetailsResponseModel.setPrimaryMobileVerifyStatus("1");
							} else if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())) {
								etxtAlternateEmail.setText(mSelectedEmailOrMobileForVerify);
								img_alternate_email_info.setImageResource(R.drawable.ic_ex_check);
								profileDetailsResponseModel.setUserSecondaryEmail(mSelectedEmailOrMobileForVerify);
								profileDetailsResponseModel.setSecondaryEmailVerifyStatus("1");
							} else if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString())) {
								etxtAlternateMobileNo.setText(mSelectedEmailOrMobileForVerify);
								img_alternate_mobile_no_info.setImageResource(R.drawable.ic_ex_check);
								profileDetailsResponseModel.setUserSecondaryMobile(mSelectedEmailOrMobileForVerify);
								profileDetailsResponseModel.setSecondaryMobileVerifyStatus("1");
							}
						} catch (Exception e) {
						}
					}
					if (bottomSheetDialogInput != null) {
						bottomSheetDialogInput.dismiss();
					}
					if (mBottomSheetInputAlertDialog != null) {
						mBottomSheetInputAlertDialog.dismiss();
					}

				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Copies the model into the form. Returning early on a null model still closes the progress
	 * dialog, so a pending fetch does not leave it spinning. The flag picks whether the pictures
	 * are reloaded from the session.
	 */
	private void setOwenUserProfileData(boolean bSetProfilePic) {

		if (profileDetailsResponseModel == null) {
			myDialog.CancelProgressDialog();
			return;
		}
		if (!TextUtils.isEmpty(profileDetailsResponseModel.getUserFirstName())) {
			etxtName.setText(profileDetailsResponseModel.getUserFirstName());


			// The cursor is clamped to the 20-character filter limit: a 25-character stored name
			// puts it at 20, and a 12-character one at 12.
			int cursorPosition = profileDetailsResponseModel.getUserFirstName().length();
			if (cursorPosition > 20) {
				cursorPosition = 20;
			}
			etxtName.setSelection(cursorPosition);
			txtProfileName.setText(ExSpanUtils.makeUserNameWithBadge(mContext, profileDetailsResponseModel.getUserFirstName(),
					profileDetailsResponseModel.getBadgeStatus()), TextView.BufferType.SPANNABLE);
			// A badge status of "1" locks the name field. The status must be non-null here, or the
			// call throws out of this method.
			if (profileDetailsResponseModel.getBadgeStatus().equalsIgnoreCase("1")) {
				etxtName.setEnabled(false);
				etxtName.setFocusable(false);
			} else {
				etxtName.setEnabled(true);
			}
		}

		// City and country come from the session string rather than the model, so they reflect the
		// last successful save on this device.
		if (mySession.getUserCityCountryStr() != null) {

			String mCityCountry = mySession.getUserCityCountryStr();
			txtProfileCity.setText(mCityCountry);
			etxtCountry.setText(mySession.getUserCityCountryStr());
		}
		if (profileDetailsResponseModel.getUserDob() != null) {
			etxtDob.setText(MyDateTimeUtils.convertDateFromYYYYMMddToddMMMYYYYV1(profileDetailsResponseModel.getUserDob()));

		}

		if (profileDetailsResponseModel.getUserGender() != null) {
			try {
				// An unparsable gender leaves mGender at its previous value, while the field still
				// shows the label for the raw string.
				mGender = Integer.parseInt(profileDetailsResponseModel.getUserGender());
			} catch (Exception e) {

			}

			etxtGender.setText(StaticMethods.getGenderInStr(profileDetailsResponseModel.getUserGender()));

		}
		etxtPrimaryEmail.setText(profileDetailsResponseModel.getUserPrimaryEmail());
		etxtPrimaryMobileNo.setText(profileDetailsResponseModel.getUserPrimaryMobile());
		etxtAlternateEmail.setText(profileDetailsResponseModel.getUserSecondaryEmail());
		etxtAlternateMobileNo.setText(profileDetailsResponseModel.getUserSecondaryMobile());


		// For each entry, status "1" shows a check, and status "0" with a non-empty value shows a
		// red cross; any other state leaves the icon untouched.
		if (flag) {
			if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus() != null &&
					profileDetailsResponseModel.getPrimaryEmailVerifyStatus().equalsIgnoreCase("1")) {
				img_primary_email_info.setVisibility(View.VISIBLE);
				img_primary_email_info.setImageResource(R.drawable.ic_ex_check);
			} else if (profileDetailsResponseModel.getPrimaryEmailVerifyStatus() != null &&
					profileDetailsResponseModel.getPrimaryEmailVerifyStatus().equalsIgnoreCase("0")
					&& profileDetailsResponseModel.getUserPrimaryEmail().length() > 0) {
				img_primary_email_info.setVisibility(View.VISIBLE);
				img_primary_email_info.setImageResource(R.drawable.ic_ex_cross_red);
			}

			if (profileDetailsResponseModel.getPrimaryMobileVerifyStatus() != null &&
					profileDetailsResponseModel.getPrimaryMobileVerifyStatus().equalsIgnoreCase("1")) {
				img_primary_mobile_no_info.setVisibility(View.VISIBLE);
				img_primary_mobile_no_info.setImageResource(R.drawable.ic_ex_check);
			} else if (profileDetailsResponseModel.getPrimaryMobileVerifyStatus() != null &&
					profileDetailsResponseModel.getPrimaryMobileVerifyStatus().equalsIgnoreCase("0")
					&& profileDetailsResponseModel.getUserPrimaryMobile().length() > 0) {
				img_primary_mobile_no_info.setVisibility(View.VISIBLE);
				img_primary_mobile_no_info.setImageResource(R.drawable.ic_ex_cross_red);
			}

			if (profileDetailsResponseModel.getSecondaryEmailVerifyStatus() != null &&
					profileDetailsResponseModel.getSecondaryEmailVerifyStatus().equalsIgnoreCase("1")) {
				img_alternate_email_info.setVisibility(View.VISIBLE);
				img_alternate_email_info.setImageResource(R.drawable.ic_ex_check);
			} else if (profileDetailsResponseModel.getSecondaryEmailVerifyStatus() != null &&
					profileDetailsResponseModel.getSecondaryEmailVerifyStatus().equalsIgnoreCase("0")
					&& profileDetailsResponseModel.getUserSecondaryEmail().length() > 0) {
				img_alternate_email_info.setVisibility(View.VISIBLE);
				img_alternate_email_info.setImageResource(R.drawable.ic_ex_cross_red);
			}

			if (profileDetailsResponseModel.getSecondaryMobileVerifyStatus() != null &&
					profileDetailsResponseModel.getSecondaryMobileVerifyStatus().equalsIgnoreCase("1")) {
				img_alternate_mobile_no_info.setVisibility(View.VISIBLE);
				img_alternate_mobile_no_info.setImageResource(R.drawable.ic_ex_check);
			} else if (profileDetailsResponseModel.getSecondaryMobileVerifyStatus() != null
					&& profileDetailsResponseModel.getSecondaryMobileVerifyStatus().equalsIgnoreCase("0")
					&& profileDetailsResponseModel.getUserSecondaryMobile().length() > 0) {
				img_alternate_mobile_no_info.setVisibility(View.VISIBLE);
				img_alternate_mobile_no_info.setImageResource(R.drawable.ic_ex_cross_red);
			}

		}


		// Pictures reload only when the flag is true; the full-profile reply passes false so its
		// own picture handling is kept.
		if (bSetProfilePic) {
			setProfilePicFromLocal();
		}
		if (!TextUtils.isEmpty(profileDetailsResponseModel.getUserBio())) {
			findViewById(com.lordador.R.id.llProfileBio).setVisibility(View.GONE);
			ProfileLibraryUtil.getInstance().setBioTextCom(mContext, profileDetailsResponseModel,
					1, txtProfileBio, onBioMoreLessClickListener, false);
			etxtUserBio.setText(profileDetailsResponseModel.getUserBio());
		} else {
			findViewById(com.lordador.R.id.llProfileBio).setVisibility(View.GONE);
		}

		myDialog.CancelProgressDialog();

	}

	/**
	 * Glide loads the stored large picture only when it starts with the media base URL, caching it
	 * on disk and showing the user placeholder while loading and on error. Any other value shows
	 * the placeholder. The cover is always refreshed afterwards.
	 */
	private void setProfilePicFromLocal() {

		String url = mySession.readPrefParameter(SessionKeys.UserProfileLargePic);
		if (url != null && url.startsWith(ExApiUrls.BaseMediaUrl)) {
			Glide.with(mContext)
					.load(url).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(getResources().getDrawable(R.drawable.ex_placeholder_square_user))
					.error(getResources().getDrawable(R.drawable.ex_placeholder_square_user))
					.fitCenter()
					.into(expAppImageView);
		} else {
			expAppImageView.setImageResource(R.drawable.ex_placeholder_square_user);
		}
		setCoverPicFromLocal();
	}

	/**
	 * Shows the placeholder for a missing URL, one outside the media base URL, or one ending in
	 * the placeholder image name; otherwise Glide loads it center-cropped with the same
	 * placeholder for loading and errors.
	 */
	private void setCoverPicFromLocal() {

		String urlCover = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
		if (urlCover == null || !urlCover.startsWith(ExApiUrls.BaseMediaUrl)) {
			imgUserProfileCoverPic.setImageResource(R.drawable.cover_placeholder);
			return;
		}
		if (urlCover.endsWith(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
			imgUserProfileCoverPic.setImageResource(R.drawable.cover_placeholder);
			return;
		}
		Glide.with(mContext).load(urlCover).centerCrop()
				.placeholder(getResources().getDrawable(R.drawable.cover_placeholder))
				.error(getResources().getDrawable(R.drawable.cover_placeholder))
				.into(imgUserProfileCoverPic);

	}

    /* Gender selection Bottom Sheet */
    public int showBottomSheetGanderDialog(Context context) {
        // Returns mGender as it stood when the sheet opened, since picks arrive later through the
        // button handlers. Each new call replaces the shared bottomSheetDialog reference.
        final View view = getLayoutInflater().inflate(R.layout.bottomsheet_gender_selection, null);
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

        // The tick marks the current choice by comparing the field's text, case-insensitively,
        // with "male", "female" or "other"; any other label shows no tick.
        String genderSelection = etxtGender.getText().toString();
        if(genderSelection.equalsIgnoreCase("male")) {
            view.findViewById(R.id.imgMale).setVisibility(View.VISIBLE);
        } else if(genderSelection.equalsIgnoreCase("female")) {
            view.findViewById(R.id.imgFemale).setVisibility(View.VISIBLE);
        } else if(genderSelection.equalsIgnoreCase("other")) {
            view.findViewById(R.id.imgOther).setVisibility(View.VISIBLE);
        }

        // Male, female and other set mGender to 0, 1 and 2, show the matching label, mark the
        // gender changed when it differs from the session, and recompute Update.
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
     * Records the entry type and its current stored value, then opens
     * EditProfileEmailMobileActivity with title, type, verify status and value. The value returns
     * under INTENT_UPDATE_EMAIL_MOBILE_REQUEST, where the saved type picks the field to refresh.
     * The return value is always null.
     */
    public String showBottomSheetInputAlertDialog(Context context, String pTitle, String pSubTitle, String pSendOTPAlert) {
        mVerificationEmailOrMobileType = pSubTitle;
        // When pSubTitle matches none of the four kinds, the value from the previous call is sent
        // again.
        if(pSubTitle.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString())){
            mSelectedEmailOrMobileForVerify = profileDetailsResponseModel.getUserPrimaryMobile();
        } else if(pSubTitle.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString())) {
            mSelectedEmailOrMobileForVerify = profileDetailsResponseModel.getUserPrimaryEmail();
        } else if(pSubTitle.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())) {
            mSelectedEmailOrMobileForVerify = profileDetailsResponseModel.getUserSecondaryEmail();
        } else if(pSubTitle.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString())) {
            mSelectedEmailOrMobileForVerify = profileDetailsResponseModel.getUserSecondaryMobile();
        }

        Intent emailUpdateIntent = new Intent(this, EditProfileEmailMobileActivity.class);
        emailUpdateIntent.putExtra(ExIntentKeys.INTENT_DATA1, pTitle);
        emailUpdateIntent.putExtra(ExIntentKeys.INTENT_DATA2, pSubTitle);
        emailUpdateIntent.putExtra(ExIntentKeys.INTENT_DATA3, pSendOTPAlert);
        emailUpdateIntent.putExtra(ExIntentKeys.INTENT_DATA4, mSelectedEmailOrMobileForVerify);
        startActivityForResult(emailUpdateIntent, INTENT_UPDATE_EMAIL_MOBILE_REQUEST);
        return null;
    }

    /**
     * Limits the picker to dates at least thirteen years back and opens it on the stored DOB, or
     * on that limit when no DOB parses. This activity receives both the date and the cancel
     * callbacks, and dark mode swaps both themes.
     */
    private void openCalendarForDob() {
        mCalendarDobBefore13 = Calendar.getInstance();
        mCalendarDobBefore13.add(Calendar.YEAR,-13);
        Date date = mCalendarDobBefore13.getTime();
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

        // Offline, only a toast is shown. Online, every error label is cleared, then the name is
        // validated; an invalid name stops the update with the reason shown in txt_name_error_sms.
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            txt_bio_error_sms.setText("");txt_dob_error_sms.setText("");txt_gander_error_sms.setText(""); txt_country_error_sms.setText("");
            txt_user_name_error_sms.setText("");txt_name_error_sms.setText("");
            txt_bio_error_sms.setVisibility(View.GONE);txt_dob_error_sms.setVisibility(View.INVISIBLE); txt_gander_error_sms.setVisibility(View.INVISIBLE);
            txt_country_error_sms.setVisibility(View.INVISIBLE); txt_user_name_error_sms.setVisibility(View.INVISIBLE);txt_name_error_sms.setVisibility(View.INVISIBLE);


            if(!ExAppValidationUtil.isValidUserProfileName(mContext,etxtName.getText().toString().trim(), txt_name_error_sms)) {
                myDialog.CancelProgressDialog();
                return;
            }

            String profileName = etxtName.getText().toString().trim();
            txt_name_error_sms.setText("");

            // The literal "DOB" means no date has ever been shown, so the update stops with a
            // prompt to pick one.
            if (!etxtDob.getText().toString().equals("DOB")) {
                String userDob;
                // The tag holds the yyyy-MM-dd value written by onDateSet; without it, the
                // displayed text is converted to the API format.
                if(etxtDob.getTag()!=null && etxtDob.getTag().toString().length()>0) {
                    userDob = etxtDob.getTag().toString();
                } else {
                    userDob = ExDateTimeUtils.getUserDOBFormatForAPi((etxtDob.getText().toString()));
                }
                
                String city_id="";
                String country_code="";

                // A fresh pick wins only if both codes are non-empty and the flag is set;
                // otherwise the model's IDs are used, and only then the IDs saved in the session
                // by an earlier successful update.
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

                // The update is refused only when both the city and the country are empty; one of
                // them alone is enough to send.
                if(TextUtils.isEmpty(city_id) && TextUtils.isEmpty(country_code)) {
                    myDialog.CancelProgressDialog();
                    ExToast.showToast(mContext, getString(com.lorrenia.resources.R.string.something_went_wrong_try_again));
                    return;
                }

                String gander = "";

                // A changed gender is sent as the code derived from the displayed label; an
                // unchanged one resends the model's stored value, or an empty string when the
                // model is null.
                if (isGenderSelected) {
                    gander = "" + StaticMethods.getGenderCodeFromStr(String.valueOf(etxtGender.getText()));
                } else {
                    try {
                        gander = profileDetailsResponseModel.getUserGender();
                    } catch (Exception e) {
                        gander = "";
                    }
                }

                // A non-empty bio loses extra blank lines and is encoded with EncodeUtils before
                // sending; the success branch decodes it again before storing.
                String sUserBio = "";
                try {
                    sUserBio = etxtUserBio.getText().toString();
                    ExLog.ShowELog("sUserBio", "sUserBio Before " + sUserBio);
                    if (sUserBio.length() > 0) {
                        sUserBio = ExCommonMethods.getInstance().removeExtraLineFromString(sUserBio);
                        sUserBio = EncodeUtils.encodeString(sUserBio);
                    }
                    ExLog.ShowELog("sUserBio", "sUserBio After Trim " + sUserBio);
                } catch (Exception e) {

                }
                // An analytics event is logged for every attempt, plus a bio event when a
                // non-empty bio differs from the session's bio.
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.EditProfileEvent.editProfile.getAction());
                try {
                    ExLog.ShowELog("userBioUpdate", "userBioUpdate "+sUserBio+" "+ExSession.getInstance(this).getUserBio());
                    if(etxtUserBio.getText().toString().length()>0 && !(etxtUserBio.getText().toString().equals(ExSession.getInstance(this).getUserBio()))) {
                        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.EditProfileEvent.userBioUpdate.getAction());
                    }
                } catch (Exception e){}

                // The handle is sent from its field; when the handle row was never set up, the
                // field is null and an empty handle is sent.
                String sUserHandle="";
                String sCountry = etxtCountry.getText().toString();
                try {
                    sUserHandle = editProfileHandle.getText().toString();
                } catch (Exception e) {}
                UserRequestApi.requestProfileUpdate(profileName, userDob, country_code, city_id, gander, sUserBio, sCountry, sUserHandle , ExApiTags.USER_PROFILE_UPDATE, responseListener);
            } else {
                myDialog.CancelProgressDialog();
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
     * Hides all four cross icons and recomputes the Update button from the remaining flags and
     * text comparisons.
     */
    private void resetScreenUI(){
        findViewById(com.lorrenia.profilemod.R.id.img_profile_name_cross).setVisibility(View.GONE);
        findViewById(com.lorrenia.profilemod.R.id.img_country_cross).setVisibility(View.GONE);
        findViewById(com.lorrenia.profilemod.R.id.img_gander_cross).setVisibility(View.GONE);
        findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setVisibility(View.GONE);
        showHideDoneButton();
    }

    /**
     * The gender counts as changed only if its code differs from the session gender, so picking
     * the stored one again leaves the form unchanged.
     */
    private void genderSelection(int pGanderType) {
        if(!mySession.getUserGender().equalsIgnoreCase(""+pGanderType)) {
            isGenderSelected = true;
        } else {
            isGenderSelected = false;
        }
    }

    /**
     * Update is first shown if any cross icon is visible, but the comparison below then decides:
     * it stays hidden only when the encoded name and bio match the model and no location, DOB or
     * gender change is pending. The cross-icon result stands only if that comparison throws.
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

        // Each value is encoded before comparing, so name and bio are matched in the same form the
        // request sends. A value that fails to encode, or a null model, leaves an empty string for
        // that side.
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
     * A tap outside the focused text field clears its focus, hides its cursor and closes the
     * keyboard. The event then continues to the views as usual.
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
     * A visible Update button means unsaved edits, so the user must confirm discarding them;
     * either way, leaving goes through finishWithUpdateModel.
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
     * Only the cursor is toggled; focus, enabled state and text stay as they were.
     */
    private void enableAndDisableFocusOnEditText(EditText pEditText, boolean pIsTrueForEnable) {
        if(pIsTrueForEnable) {
            pEditText.setCursorVisible(true);
        } else {
            pEditText.setCursorVisible(false);
        }
    }

    /**
     * Builds both a display string and an API string from the picked date. Calendar months count
     * from 0, so the "MM" pattern turns month index 2 into "03": day 5 of that month in year Y
     * gives "05-Mar-Y" on screen and "Y-03-05" for the API.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        mCalendarDobSelected = Calendar.getInstance();
        mCalendarDobSelected.set(Calendar.MONTH, month);
        mCalendarDobSelected.set(Calendar.YEAR, year);
        mCalendarDobSelected.set(Calendar.DAY_OF_MONTH, day);

        final DateFormat format = new SimpleDateFormat("MMM", Locale.US);
        final DateFormat format1 = new SimpleDateFormat("dd");
        final DateFormat format2 = new SimpleDateFormat("MM", Locale.US);
        String displayDob = format1.format(mCalendarDobSelected.getTime()) + "-" + format.format(mCalendarDobSelected.getTime()) + "-" + year;
        String currentDateOfBirth = year + "-" + format2.format(mCalendarDobSelected.getTime()) + "-" + format1.format(mCalendarDobSelected.getTime());
        String savedDob = mySession.getUserDob();
        // Picking the stored DOB again counts as no change and leaves the field and its tag
        // untouched; any other date is shown, kept in the tag for validateAndUpdateProfile and
        // marked with a cross icon.
        if (currentDateOfBirth.equalsIgnoreCase(savedDob)) {
            findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setVisibility(View.GONE);
            isDOBSelected = false;
        } else {
            findViewById(com.lorrenia.profilemod.R.id.img_dob_cross).setVisibility(View.VISIBLE);
            isDOBSelected = true;
            etxtDob.setText(displayDob);
            etxtDob.setTag(currentDateOfBirth);
        }
        showHideDoneButton();

    }

    /**
     * @desc used to show bottom sheet
     */
    public void showBottomSheetDialog(final Context mContext) {
        // Any sheet still open is closed first, so only one picture sheet shows. Labels and the
        // delete option follow isProfileCoverPicClick, which callers must set before calling.
        if (null != bottomSheetDialog) {
            bottomSheetDialog.dismiss();
        }
        View view;
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            view = getLayoutInflater().inflate(R.layout.frame_profile_pic_edit_bottomsheet_dark_mode, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.frame_profile_pic_edit_bottomsheet, null);
        }

        bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetTransperentDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        view.findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (!CheckInternet.isNetwork(mContext)) {
                    ExToast.internetConnectionErrorSnackbar(ExProfileEditActivity.this);
                } else {
                    // Opens the crop screen for a gallery pick with the model, the picture target
                    // and the "action-gallery" action; the saved result returns under
                    // INTENT_REQ_PROFILE_PIC_UPDATE.
                    CROP_IMAGE_FOR = 1;
                    Intent intent = new Intent(ExProfileEditActivity.this, ExUCropActivity.class);
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel);
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, isProfileCoverPicClick);
                    intent.putExtra(ExIntentKeys.INTENT_DATA3, "action-gallery");
                    startActivityForResult(intent, ExIntentKeys.INTENT_REQ_PROFILE_PIC_UPDATE);
                }
            }
        });


        // Delete is offered only when a real cover exists: a non-empty value from the model, or
        // from the session when there is no model, that contains neither placeholder name.
        if (isProfileCoverPicClick) {
            ((TextView) view.findViewById(R.id.lblGallery)).setText("Choose Cover Photo");
            ((TextView) view.findViewById(R.id.sublblGallery)).setText("Please provide the cover photo you'd like to use");
            ((TextView) view.findViewById(R.id.lblRemove)).setText("Delete Cover Photo");
            ((TextView) view.findViewById(R.id.sublblRemove)).setText("Delete your current cover photo");
            String prevCoverPic = "";
            if (null != profileDetailsResponseModel) {
                prevCoverPic = profileDetailsResponseModel.getUserProfileCover();
            } else if ((new File(mySession.readPrefParameter(SessionKeys.UserProfileCoverPic))).exists()) {
                prevCoverPic = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
            } else {
                prevCoverPic = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
            }
            if (!TextUtils.isEmpty(prevCoverPic) && !prevCoverPic.contains(ExPublicEnumVar.defaultPlaceholderName.cover_pic_placeholder.toString()) && !prevCoverPic.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                view.findViewById(R.id.btnRemoveline).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnRemove).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btnRemoveline).setVisibility(View.GONE);
                view.findViewById(R.id.btnRemove).setVisibility(View.GONE);
            }
        } else {
            ((TextView) view.findViewById(R.id.lblGallery)).setText("Choose Profile Photo");
            ((TextView) view.findViewById(R.id.sublblGallery)).setText("Please provide the profile photo you'd like to use");
            ((TextView) view.findViewById(R.id.lblRemove)).setText("Delete Profile Photo");
            ((TextView) view.findViewById(R.id.sublblRemove)).setText("Delete your current profile photo");
            String prevProfilePic = "";
            if (null != profileDetailsResponseModel) {
                prevProfilePic = profileDetailsResponseModel.getUserThumbProfilePic();
            } else if ((new File(mySession.readPrefParameter(SessionKeys.UserProfilePic))).exists()) {
                prevProfilePic = mySession.readPrefParameter(SessionKeys.UserProfilePic);
            } else {
                prevProfilePic = mySession.readPrefParameter(SessionKeys.UserProfilePic);
            }
            // For the profile picture, only the generic placeholder name is checked, and the
            // thumbnail URL is the one examined.
            if (!TextUtils.isEmpty(prevProfilePic) && !prevProfilePic.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                view.findViewById(R.id.btnRemoveline).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnRemove).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btnRemoveline).setVisibility(View.GONE);
                view.findViewById(R.id.btnRemove).setVisibility(View.GONE);
            }

        }
        // Delete needs a network connection and sends a removal request for the current target;
        // the reply is handled in responseListener under the matching tag.
        view.findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (!CheckInternet.isNetwork(mContext)) {
                    ExToast.internetConnectionErrorSnackbar(ExProfileEditActivity.this);
                } else {
                    if (!isProfileCoverPicClick) {
                        sendPicToServer(true);
                    } else {
                        sendProfileCoverPicToServer(true);
                    }
                }
            }
        });
    }

    /**
     * @param isRemove if delete then pass true or not pass false
     * @desc used to send data to server
     * --true for remove, false for change
     */
    private void sendPicToServer(boolean isRemove) {
        ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + "", "----------------");
        ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + "", "sendPicToServer");
        // Both variants send the token and private key from BaseActivity. Offline, the dialog is
        // closed and a snackbar shown; no request goes out.
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            ArrayList<RequestModel> requestModels = new ArrayList<RequestModel>();
            requestModels.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            requestModels.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            // A delete clears the model thumbnail first and sends Media_Type "1" as a plain string
            // request, with no file.
            if (isRemove) {
                try {
                    profileDetailsResponseModel.setUserThumbProfilePic("");
                } catch (Exception e) {
                }
                requestModels.add(new RequestModel(ExApiKeys.Media_Type, "1"));
                requestModels.add(new RequestModel(ExApiKeys.Media_FilePath, "1"));
                BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_updateUserProfilePic, ExApiUrls.updateUserProfilePic, requestModels, responseListener, CameraActivity.HeaderKey);
            } else {
                // The cropped file is compressed into the app's image directory; if compression
                // fails, the original file is sent instead. The part is named from the session
                // post ID plus "_.jpg". Any failure reading the file closes the progress dialog
                // and sends nothing.
                try {
                    String filePath = udri;
                    String destinationImage = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    ExImageUtil.ImageCompressResult compressResult = ExImageUtil.getCompressImageResult(this, filePath, destinationImage);
                    boolean isCompress = compressResult != null && compressResult.isSuccessful();
                    String compressFilePath;
                    if (isCompress) {
                        compressFilePath = destinationImage;
                    } else {
                        compressFilePath = filePath;
                    }
                    // The background colour is sampled from the uncompressed crop, so it does not
                    // depend on compression success.
                    String prevDominantColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(udri);
                    requestModels.add(new RequestModel(ExApiKeys.Media_Type, "0"));
                    requestModels.add(new RequestModel(ExApiKeys.Media_BG_Color, prevDominantColor));
                    ImageTypeModel image = new ImageTypeModel(ExApiKeys.Media_FilePath, new VolleyMultipartRequest.DataPart(mySession.getPostID() + "_.jpg", AppHelper.getbyteFromFile(compressFilePath), "image/jpg"));
                    BaseActivity.vollyRequests.MultipartRequest(ExApiUrls.Api_updateUserProfilePic, ExApiUrls.updateUserProfilePic, image, requestModels, responseListener, CameraActivity.HeaderKey);
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                }
            }
        } else {
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorSnackbar(mContext);
        }
    }

    /**
     * @param isRemove boolean
     * @desc used to send profile cover pic to server
     */
    private void sendProfileCoverPicToServer(boolean isRemove) {
        ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + "", "----------------");
        ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + "", "sendProfileCoverPicToServer");

        // Same request shape as sendPicToServer, aimed at the cover endpoint and tag. Offline it
        // closes the dialog via CancelProgressDialogProfilePic and shows no message.
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            ArrayList<RequestModel> requestModels = new ArrayList<RequestModel>();
            requestModels.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            requestModels.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            if (isRemove) {
                // Set before the request goes out so the reply branch knows it answers a delete,
                // since upload and delete share one tag.
                isRemovedPic = true;
                try {
                    profileDetailsResponseModel.setUserCoverPic("");
                } catch (Exception e) {
                }
                requestModels.add(new RequestModel(ExApiKeys.Media_Type, "1"));
                requestModels.add(new RequestModel(ExApiKeys.Media_FilePath, "1"));
                BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_updateUserCoverPicTAG, ExApiUrls.Api_updateUserCoverPic, requestModels, responseListener, CameraActivity.HeaderKey);
            } else {
                // Compression and colour sampling sit outside the try, so only the file read and
                // the request itself are guarded here.
                isRemovedPic = false;
                // As on the profile path, a failure reading the file closes the progress dialog.
                String filePath = udri;
                String destinationImage = MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                ExImageUtil.ImageCompressResult compressResult = ExImageUtil.getCompressImageResult(this, filePath, destinationImage);
                boolean isCompress = compressResult != null && compressResult.isSuccessful();
                String compressFilePath;
                if (isCompress) {
                    compressFilePath = destinationImage;
                } else {
                    compressFilePath = filePath;
                }
                String prevDominantColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(udri);
                requestModels.add(new RequestModel(ExApiKeys.Media_Type, "0"));
                requestModels.add(new RequestModel(ExApiKeys.Media_BG_Color, prevDominantColor));
                try {
                    ImageTypeModel image = new ImageTypeModel(ExApiKeys.Media_FilePath, new VolleyMultipartRequest.DataPart(mySession.getPostID() + "_.jpg", AppHelper.getbyteFromFile(compressFilePath), "image/jpg"));
                    BaseActivity.vollyRequests.MultipartRequest(ExApiUrls.Api_updateUserCoverPicTAG, ExApiUrls.Api_updateUserCoverPic, image, requestModels, responseListener, CameraActivity.HeaderKey);
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                }
            }
        } else {
            myDialog.CancelProgressDialogProfilePic();
        }

    }

    /**
     * @desc used to finish activity and update data to previous activity
     */
    private void finishWithUpdateModel() {
        // Publishes the model to ExProfile and returns it to the caller with RESULT_OK, even when
        // nothing changed. The profile listener is told only when isProfileUpdated is true. The
        // finally block plays the exit transition and finishes even if any step throws.
        try {
            ExProfile.getInstance().setProfileSummeryModel(profileDetailsResponseModel);
            ExLog.ShowELog("onActivityResult_Edit", " profile Pic " + profileDetailsResponseModel.getUserWallProfilePic() + "");
            ExLog.ShowELog("onActivityResult_Edit", " profile ThumbProPic " + profileDetailsResponseModel.getUserThumbProfilePic() + "");
            Intent returnIntent = new Intent();
            returnIntent.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel);
            ExProfileEditActivity.this.setResult(RESULT_OK, returnIntent);
            if (null != ExProfile.getInstance().getProfileClickListener() && isProfileUpdated) {
                ExProfile.getInstance().getProfileClickListener().updateProfileDetails(profileDetailsResponseModel);
            }
        } catch (Exception e) {
        } finally {
            overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
            finish();
        }
    }

    /**
     * @param profileDetails ProfileDetailsResponseModel
     * @desc used to update profile details in local storage
     */

    private void updateProfileDetailsInLocal(final ProfileDetailsResponseModel profileDetails) {
        // Patches the stored dashboard master data and the session picture keys on a background
        // thread. A missing master-data row throws before any write and is ignored, while the
        // change broadcast still goes out at once on the calling thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MasterDataDao masterDataDao = ExDbClient.getInstance(mContext).getAppDatabase().masterDataDao();
                    MasterData masterData = masterDataDao.getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());
                    JSONObject data = new JSONObject(masterData.getData());
                    if (!TextUtils.isEmpty(profileDetails.getUserThumbProfilePic())) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfilePic, profileDetails.getUserThumbProfilePic());
                        data.put(ExApiKeys.User_Thumb_ProfilePic, profileDetails.getUserThumbProfilePic());
                    }
                    // When both URLs are present, the wall picture overwrites the thumbnail just
                    // saved under UserProfilePic, so the session keeps the wall URL.
                    if (!TextUtils.isEmpty(profileDetails.getUserWallProfilePic())) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfilePic, profileDetails.getUserWallProfilePic());
                        data.put(ExApiKeys.User_Wall_ProfilePic, profileDetails.getUserWallProfilePic());
                    }
                    if (!TextUtils.isEmpty(profileDetails.getUserProfileCover())) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileCoverPic, profileDetails.getUserProfileCover());
                        data.put(ExApiKeys.User_Profile_Cover, profileDetails.getUserProfileCover());
                    }
                    masterData.setData(data + "");
                    masterData.setMasterDataType(ExPublicEnumVar.masterDataType.dashboard.toString());
                    CommonDao.insertOrUpdateMasterData(mContext, masterData);
                } catch (Exception e) {

                }
            }
        });
        ExBroadcastUtil.getInstance().sendChangeProfileMessage(mContext, mySession.readPrefParameter(SessionKeys.UserProfileLargePic));
    }

    /**
     * Registers both result launchers. This must happen before the activity starts, which is why
     * setUseNameUi calls it from onCreate; the callbacks run for any result code.
     */
    private void onLunch() {

        launchResultActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == result.getResultCode()) {
                            try {

                                // The handle is re-read from the session after
                                // EditUserHandleActivity returns. Only a changed handle updates
                                // the field and the model and turns the arrow into a check.
                                if (!editProfileHandle.getText().toString().equals(ExSession.getInstance(mContext).getProfileUserName())) {

                                    editProfileHandle.setText(ExSession.getInstance(mContext).getProfileUserName());
                                    // The model takes the handle text just set on the view.
                                    profileDetailsResponseModel.setUserHandle(editProfileHandle.getText().toString());
                                    ImageView img_user_name_next = (ImageView) findViewById(R.id.img_user_name_next);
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
                        if (result.getResultCode() == result.getResultCode()) {
                            try {
                                // The category ID and name come from the returned data; a
                                // cancelled screen with no data throws and is ignored. Only a
                                // different name updates the field, the model and the icon.
                                String ProfileCategoryId = result.getData().getStringExtra(ExIntentKeys.INTENT_DATA1);
                                String ProfileCategory = result.getData().getStringExtra(ExIntentKeys.INTENT_DATA2);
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
     * Shows the category row only for business or creator profiles, labelled accordingly and
     * filled from the model. onCreate calls it and the observer calls it again, so a null model on
     * the first call is fixed once data arrives.
     */
    private void setAccountTypeCatUi() {

        try {

            // A null model makes this log line throw before the row is hidden or the field bound.
            // The field then stays null, so the listener setup below also throws and is skipped.
            ExLog.ShowELog("setAccountTypeCatUi", "setAccountTypeCatUi ProfileType " + profileDetailsResponseModel.getProfileType());
            findViewById(R.id.rl_row_account_type_cat).setVisibility(View.GONE);

            et_account_type_cat = findViewById(R.id.et_account_type_cat);
            et_account_type_cat.setFocusable(false);
            et_account_type_cat.setCursorVisible(false);

            if (profileDetailsResponseModel != null) {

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


        try {

            // Field and arrow both log the category event and open AccountTypeCategoryActivity
            // with the current category name and ID; the choice returns through
            // launchResultActivityAccountCat.
            et_account_type_cat.setOnClickListener(new View.OnClickListener() {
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
     * Runs only when the handle feature is on, in which case it also registers the result
     * launchers. Otherwise it hides the handle row and the name error label.
     */
    private void setUseNameUi() {

        if (ExProfile.getInstance().isProfileHandleOn) {

            onLunch();

            findViewById(R.id.view_row_user_name_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_row_user_name).setVisibility(View.VISIBLE);


            hdp_user_name = findViewById(R.id.hdp_user_name);
            progressbar_user_name = findViewById(R.id.progressbar_user_name);

            editProfileHandle = findViewById(R.id.et_profile_handle);
            // The handle comes from the model, then from the session's profile user name, else
            // stays empty.
            if (profileDetailsResponseModel != null && !TextUtils.isEmpty(profileDetailsResponseModel.getUserHandle())) {

                editProfileHandle.setText(profileDetailsResponseModel.getUserHandle());
            } else if (!TextUtils.isEmpty(ExSession.getInstance(this).getProfileUserName())) {

                editProfileHandle.setText(ExSession.getInstance(this).getProfileUserName());
            } else {
                editProfileHandle.setText("");
            }

            try {

                // A user status of "1", or a verify badge of "1" with a non-empty handle, disables
                // the field; otherwise it stays clickable. A null model keeps the default "0", and
                // a null status throws and is ignored.
                String userStatus = "0";
                try {
                    userStatus = profileDetailsResponseModel.getUserStatus();
                } catch (Exception ignored) {
                }

                if (userStatus.equalsIgnoreCase("1")) {


                    editProfileHandle.setEnabled(false);
                    editProfileHandle.setClickable(false);
                } else if (ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Verify_Badge_Status).equals("1")
                        && !TextUtils.isEmpty(editProfileHandle.getText().toString())) {

                    editProfileHandle.setEnabled(false);
                    editProfileHandle.setClickable(false);
                } else {
                    editProfileHandle.setClickable(true);
                }
            } catch (Exception ignored) {
            }

            // Not focusable, so a tap acts as a click that opens EditUserHandleActivity instead of
            // editing text in place.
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

            txt_name_error_sms.setVisibility(View.GONE);
            findViewById(R.id.view_row_user_name_line).setVisibility(View.GONE);
            findViewById(R.id.rl_row_user_name).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the switch account icon and label. On tap it logs an event and reads the MasterCount
     * master data in the background; if no row or data is found, nothing is shown.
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

                // The database is read off the main thread, and the dialog or screen is then
                // opened through runOnUiThread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final MasterData masterData = ExDbClient.getInstance(ExProfileEditActivity.this).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            String suggestionList = masterData.getData();
                                            JSONObject jsonObject = new JSONObject(suggestionList);
                                            String Switch_Account_Heading = jsonObject.optString("Switch_Account_Heading");
                                            String Switch_Account_Text = jsonObject.optString("Switch_Account_Text");

                                            // Non-empty Switch_Account_Text shows a confirm
                                            // dialog: the positive button opens feedback support,
                                            // the other only logs a skip event. Empty text, or a
                                            // parse failure, opens the switch account screen
                                            // directly when online.
                                            if (Switch_Account_Text != null && Switch_Account_Text.length() > 0) {

                                                ExToast.alertDialogSwitchAccountConfirm(ExProfileEditActivity.this, Switch_Account_Heading, Switch_Account_Text, "Contact Support", "Skip", new ExToast.AlertDialogCallback() {
                                                    @Override
                                                    public void alertDialogCallback(boolean status) {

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
                            ex.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Cancelling the picker changes nothing; the previous date, tag and flag stay as they were.
     */
    @Override
    public void onCancelled(DatePicker view) {

    }
}
