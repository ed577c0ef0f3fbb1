package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.master.AppIconMasterData;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.profilemod.utils.LithoViewUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.ExpAppImageView;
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
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Services.AppLogoPrefetchService;
import com.lordador.Session.MySession;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ExProfileEditActivity extends PermissionActivity implements DatePickerDialog.OnDateSetListener, DatePickerDialog.OnDateCancelListener {

    private Activity mContext;
    private MyDialog myDialog;
    private MySession mySession;
    boolean isDOBSelected = false;
    boolean isCityCountrySelected = false;
    int INTENT_VERIFY_OTP_REQUEST = 201;
    public boolean isProfileUpdated = false;

    EditTextFont etxtCountry, etxtName, etxtUserBio;
    private ImageView imgUserProfileCoverPic;
    TextView txtToolbarDone;
    Uri mPicProfileUri, mPicCoverUri;

    // BottomSheetDialog...
    BottomSheetDialog bottomSheetDialogInput;
    TextView bottomSheetTextAlert, txtCountryCode;
    EditText bottomSheetEditText;

    int mGender = -1;
    ProfileDetailsResponseModel profileDetailsResponseModel;

    // This will have selected input mobile no or email for verification...
    String mSelectedEmailOrMobileForVerify, mVerificationEmailOrMobileType = "";
    boolean isRemovedPic = false;

    private ExpAppImageView expAppImageView;

    // Handles the server responses of the profile edit requests.
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            if (tag.equalsIgnoreCase(ExApiTags.USER_PROFILE_UPDATE)) {
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().nukeTable();
                    }
                });

                myDialog.CancelProgressDialog();

                isProfileUpdated = true;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        String fNameStr = etxtName.getText().toString().trim();
                        mySession.SaveStringPref(ExApiKeys.User_FirstName, fNameStr);
                        profileDetailsResponseModel.setUserFirstName(fNameStr);

                        try {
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

                        mySession.SaveStringPref(ExApiKeys.User_Gender, mGender + "");
                        profileDetailsResponseModel.setUserGender(mGender + "");

                        JSONObject dataObj = new JSONObject(jsonObject.optString("data"));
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

                        if (isDOBSelected) {
                            mySession.SaveStringPref(ExApiKeys.User_Dob, dataObj.optString("User_Dob"));
                            profileDetailsResponseModel.setUserDob(dataObj.optString("User_Dob"));
                        }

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

                        resetScreenUI();

                        txtToolbarDone.setVisibility(View.GONE);

                        enableAndDisableFocusOnEditText(etxtName, false);

                        String msgTitle = "";
                        try {
                            msgTitle = jsonObject.optString(ExApiKeys.message_title);
                        } catch (Exception ignored) {

                        }

                        ExToast.alertMsgDialog(ExProfileEditActivity.this.mContext, msgTitle, jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean value) {
                                ExProfileEditActivity.this.onBackPressed();
                            }
                        });

                    } else {
                        try {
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

                        if (emailMobileAvailable.equalsIgnoreCase("0")) {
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
                            bottomSheetTextAlert.setVisibility(View.VISIBLE);
                            bottomSheetTextAlert.setText(jsonObject.optString(ExApiKeys.Message));
                        } else {
                            ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                            bottomSheetDialogInput.dismiss();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG4)) {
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
                        if (!jsonObject1.optString(ExApiKeys.User_Thumb_ProfilePic).isEmpty()) {
                            BaseActivity.PIC_LARGE = jsonObject1.optString(ExApiKeys.User_Wall_ProfilePic);
                        } else {
                            BaseActivity.PIC_LARGE = "";
                        }

                        mySession.SaveStringPref(SessionKeys.UserProfilePic, BaseActivity.PIC);
                        mySession.SaveStringPref(SessionKeys.UserProfileLargePic, BaseActivity.PIC_LARGE);
                        mySession.SaveStringPref(SessionKeys.UserMiles, jsonObject1.optString(ExApiKeys.Miles_Explurged));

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
                            BaseActivity.db.updateHomePostOwenProfilePic(BaseActivity.TOKENKEY, BaseActivity.PIC);
                            BaseActivity.db.updateMemoryLaneUserProfilePic(BaseActivity.TOKENKEY, BaseActivity.PIC);
                        } catch (Exception ignored) {

                        }

                        if (mySession.readPrefParameter(SessionKeys.UserProfileLargePic).isEmpty()) {
                            return;
                        } else {
                            ExBroadcastUtil.getInstance().sendChangeProfileMessage(ExProfileEditActivity.this.mContext, mySession.readPrefParameter(SessionKeys.UserProfileLargePic));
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

                            if (mySession.readPrefParameter(SessionKeys.UserProfileCoverPic).isEmpty()) {
                                return;
                            } else {
                                imgUserProfileCoverPic.setImageURI(mPicCoverUri);
                            }
                        } else {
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
            myDialog.CancelProgressDialog();
            ExToast.Smsg(mContext, error);
        }
    };

}
