package com.lordador.activitys.profile.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.lorrenia.models_module.CountryCodeMasterResponse;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.profilemod.utils.ProfileLibraryUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.ExpAppImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.MyDateTimeUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

/**
 * Profile edit screen. Results from the picture, crop, country, city and verification screens
 * return through onActivityResult and update the form fields and the cached profile model.
 */
public class ExProfileEditActivity extends PermissionActivity implements DatePickerDialog.OnDateSetListener, DatePickerDialog.OnDateCancelListener {
	Uri mPicProfileUri;
	Uri mPicCoverUri;
	private MySession mySession;
	private MyDialog myDialog;
	private Activity mContext;
	EditTextFont etxtUserBio;
	private String udri = "";

	private ImageView imgUserProfileCoverPic;
	boolean isCityCountrySelected = false;

	int INTENT_COUNTRY_CODE_REQUEST = 200;
	int INTENT_VERIFY_OTP_REQUEST = 201;
	int INTENT_UPDATE_EMAIL_MOBILE_REQUEST = 202;

	ProfileDetailsResponseModel profileDetailsResponseModel;
	String mSelectedCity = "";
	String mSelectedCountry = "";
	public boolean isProfileUpdated = false;
	boolean isProfileCoverPicClick = false;
	EditTextFont etxtName, etxtDob, etxtGender, etxtPrimaryEmail, etxtPrimaryMobileNo,
			etxtAlternateEmail, etxtAlternateMobileNo, etxtCountry;

	TextView txtProfileBio;

	boolean flag = false;
	ImageView img_primary_email_info, img_alternate_email_info, img_primary_mobile_no_info, img_alternate_mobile_no_info;
	int mGender = -1;
	String mCountryCode;
	String mCountryPhoneCode;
	TextView txtCountryCode;
	TextViewBoldFont txtProfileName;
	TextViewFont txtProfileCity;
	private ExpAppImageView expAppImageView;
	BottomSheetDialog bottomSheetDialogInput;
	AlertDialog mBottomSheetInputAlertDialog;
	String mSelectedEmailOrMobileForVerify;
	String mVerificationEmailOrMobileType = "";


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.ShowELog("requestCode", "requestCode " + requestCode + " resultCode " + resultCode);
		// The keyboard is hidden 200 ms later rather than at once, so the hide runs after the
		// returning screen has finished restoring focus.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Utils.hideKeyboard(ExProfileEditActivity.this);
			}
		}, 200);

		if (resultCode == Activity.RESULT_OK) {

			// After a picture update the model is reloaded from the ExProfile singleton, and the
			// launching intent's INTENT_DATA2 flag decides whether the cover or the profile
			// picture is redrawn.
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
				// The cropped file's path is kept in udri. isProfileCoverPicClick, set before the
				// crop started, decides whether it is uploaded as the profile or the cover
				// picture.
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
				try {


					CountryCodeMasterResponse countryCodeMasterResponse = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);

					mCountryCode = countryCodeMasterResponse.getCode2().toUpperCase();
					mCountryPhoneCode = countryCodeMasterResponse.getPhoneCode() + "";

					// For example, code2 "in" and phone code 91 give "IN +91".
					String countryCodeStr = mCountryCode.toUpperCase() + " +" + mCountryPhoneCode;
					String type = data.getStringExtra(ExIntentKeys.INTENT_DATA2);
					// The country code goes to the dialog's field only when the result is tagged
					// as a dial-code pick. Any other result writes to the activity's own
					// txtCountryCode view.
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

				try {
					MasterDataModel masterDataModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
					// Choosing the city the session already holds counts as no change. The flag is
					// cleared, the cross icon is hidden and the Done button state is recomputed.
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
				try {
					boolean isResponse = data.getBooleanExtra(ExIntentKeys.INTENT_RESPONSE, false);

					if (isResponse) {
						profileDetailsResponseModel = ExProfile.getInstance().getProfileDetailsResponseModel();
						isProfileUpdated = true;
						// After an email or mobile change, the model is reloaded from the
						// singleton and the field matching the pending verification type is
						// refreshed.
						if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString())) {
							etxtPrimaryEmail.setText(profileDetailsResponseModel.getUserPrimaryEmail());
							img_primary_email_info.setImageResource(R.drawable.ic_ex_check);

						} else if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString())) {
							// The session's login identifier and primary mobile are overwritten
							// only when the new primary mobile is non-empty.
							if (!TextUtils.isEmpty(profileDetailsResponseModel.getUserPrimaryMobile())) {
								etxtPrimaryMobileNo.setText(profileDetailsResponseModel.getUserPrimaryMobile());
								img_primary_mobile_no_info.setImageResource(R.drawable.ic_ex_check);
								mySession.SaveStringPref(ExApiKeys.User_Email_Mobile, profileDetailsResponseModel.getUserPrimaryMobile());
								mySession.SaveStringPref(ExApiKeys.User_Primary_Mobile, profileDetailsResponseModel.getUserPrimaryMobile());
							}

						} else if (mVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())) {
							etxtAlternateEmail.setText(profileDetailsResponseModel.getUserSecondaryEmail());
							img_alternate_email_info.setImageResource(R.drawable.ic_ex_check);
						}
					}
				} catch (Exception e) {

				}
			} else if (requestCode == INTENT_VERIFY_OTP_REQUEST) {

				// After OTP verification, the verified value is written into the matching field
				// and the local model with status "1". The session and the singleton are not
				// updated here.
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
					// Both input dialogs are dismissed whether or not verification succeeded, as
					// long as the result was RESULT_OK.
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
	 * Fills the form from profileDetailsResponseModel and closes the progress dialog on every
	 * path, including when the model is null.
	 */
	private void setOwenUserProfileData(boolean bSetProfilePic) {

		if (profileDetailsResponseModel == null) {
			myDialog.CancelProgressDialog();
			return;
		}
		if (!TextUtils.isEmpty(profileDetailsResponseModel.getUserFirstName())) {
			etxtName.setText(profileDetailsResponseModel.getUserFirstName());


			// The cursor is capped at 20, so names longer than that stop with the selection at
			// position 20.
			int cursorPosition = profileDetailsResponseModel.getUserFirstName().length();
			if (cursorPosition > 20) {
				cursorPosition = 20;
			}
			etxtName.setSelection(cursorPosition);
			txtProfileName.setText(ExSpanUtils.makeUserNameWithBadge(mContext, profileDetailsResponseModel.getUserFirstName(),
					profileDetailsResponseModel.getBadgeStatus()), TextView.BufferType.SPANNABLE);
			// A badge status of "1" locks the name field. The else branch re-enables the field but
			// never restores focusability, so once it has been locked it stays unfocusable.
			if (profileDetailsResponseModel.getBadgeStatus().equalsIgnoreCase("1")) {
				etxtName.setEnabled(false);
				etxtName.setFocusable(false);
			} else {
				etxtName.setEnabled(true);
			}
		}

		// City and country come from the session, not from the model. The same string fills both
		// the header and the editable field.
		if (mySession.getUserCityCountryStr() != null) {

			String mCityCountry = mySession.getUserCityCountryStr();
			txtProfileCity.setText(mCityCountry);
			etxtCountry.setText(mySession.getUserCityCountryStr());
		}
		if (profileDetailsResponseModel.getUserDob() != null) {
			etxtDob.setText(MyDateTimeUtils.convertDateFromYYYYMMddToddMMMYYYYV1(profileDetailsResponseModel.getUserDob()));

		}

		// If the gender string does not parse as an integer, mGender keeps its previous value, -1
		// on first load, while the label is still set from the raw string.
		if (profileDetailsResponseModel.getUserGender() != null) {
			try {
				mGender = Integer.parseInt(profileDetailsResponseModel.getUserGender());
			} catch (Exception e) {

			}

			etxtGender.setText(StaticMethods.getGenderInStr(profileDetailsResponseModel.getUserGender()));

		}
		etxtPrimaryEmail.setText(profileDetailsResponseModel.getUserPrimaryEmail());
		etxtPrimaryMobileNo.setText(profileDetailsResponseModel.getUserPrimaryMobile());
		etxtAlternateEmail.setText(profileDetailsResponseModel.getUserSecondaryEmail());
		etxtAlternateMobileNo.setText(profileDetailsResponseModel.getUserSecondaryMobile());


		// Verification icons are shown only when flag is set. Status "1" shows a check. Status "0"
		// shows a red cross, but only when the value is non-empty. Any other status leaves the
		// icon as it was.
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


		if (bSetProfilePic) {
			setProfilePicFromLocal();
		}
		// The bio container is hidden in both branches. A non-empty bio is still rendered into
		// txtProfileBio and copied into the edit field.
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
	 * The large picture loads only when the stored URL is under BaseMediaUrl. Any other value, or
	 * null, shows the square placeholder. The cover picture is always refreshed afterwards.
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

	private void setCoverPicFromLocal() {

		String urlCover = mySession.readPrefParameter(SessionKeys.UserProfileCoverPic);
		// A cover URL outside BaseMediaUrl, or one ending in the server's placeholder image name,
		// shows the local cover placeholder instead of loading over the network.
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
}
