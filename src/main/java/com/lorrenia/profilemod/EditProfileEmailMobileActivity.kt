package com.lorrenia.profilemod

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.lorrenia.models_module.CountryCodeMasterResponse
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.profilemod.editprofile.ApiResponseModel
import com.lorrenia.profilemod.editprofile.UserEditProfileViewModel
import com.lorrenia.profilemod.utils.ExProfile
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.string
import com.lorrenia.resources.activity.ExBaseActivity
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiTags
import com.lorrenia.resources.customeview.TextViewMediumFont
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExKeyboardUtil
import com.lorrenia.resources.utils.ExProfileUtil
import com.lorrenia.resources.utils.ExPublicEnumVar.ScreenType
import com.lorrenia.resources.utils.ExPublicEnumVar.VerifyTypeForOTP
import com.lorrenia.resources.utils.ExPublicEnumVar.appToolbarType
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExTextFontUtil
import com.lorrenia.resources.utils.ExToast

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class EditProfileEmailMobileActivity : ExBaseActivity() {
    private var etMobileEmail: EditText? = null
    private var txt_profile_email_mobile_error_sms: TextView? = null
    private var txt_profile_email_mobile_sms: TextView? = null
    private var img_mobile_email_next: ImageView? = null
    private var progressbar_mobile_email: ProgressBar? = null
    private var lbl_mobile_email: TextView? = null
    private var edit_exp_handle_prifix: TextView? = null
    private var toolbar_title: TextViewMediumFont? = null
    private var profileDetailsBaseModel: ProfileDetailsBaseModel? = null
    private var profileDetailsResponseModel: ProfileDetailsResponseModel? = null
    private var strMgs: String? = null
    var exDialog: ExDialog? = null
        private set
    private var inputType: String? = null
    private var bottomSheetInputData: String? = null
    private var verifyStatus: String? = null
    private var recyclerview: ListView? = null
    private var llcountryCode: LinearLayout? = null
    private var txtCountryCode: TextView? = null
    private var mCountryCode: String? = null
    private var mCountryPhoneCode: String? = null
    private var INTENT_COUNTRY_CODE_REQUEST = 200
    var userEditProfileViewModel: UserEditProfileViewModel? = null
        private set
    var mSelectedEmailOrMobileForVerify: String? = null
    private var INTENT_VERIFY_OTP_REQUEST = 201
    private var mVerificationEmailOrMobileType: String = ""
    /**
     * The OTP screen is loaded by its fully qualified name through Class.forName, so renaming or
     * moving that class breaks this flow only at runtime, with a ClassNotFoundException.
     */
    private var APP_OTP_VERIFY_CLASS_NAME = "com.lordador.activitys.login.views.OTPVerifyActivity"
    /**
     * The country list screen is also resolved by name at runtime, so this string must match that
     * class's real package and name exactly.
     */
    private var APP_COUNTRY_CITY_CLASS_NAME = "com.lordador.activitys.home.CountryListActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_profile_edit_email_mobile, frameContainer)
        setupToolbarV1("Update", appToolbarType.backTitleRightText.toString())
        exDialog = ExDialog(this)
        // The profile comes from the in-memory ExProfile cache and is looked up by the current
        // session token; the model and data stay null if nothing is cached for that token.
        profileDetailsBaseModel = ExProfile.getInstance().getProfileDetailsBaseModel(ExSession.getInstance(this).tokenId)
        profileDetailsResponseModel = profileDetailsBaseModel?.data
        strMgs = intent.getStringExtra(ExIntentKeys.INTENT_DATA1)
        inputType = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)
        verifyStatus = intent.getStringExtra(ExIntentKeys.INTENT_DATA3)
        bottomSheetInputData = intent.getStringExtra(ExIntentKeys.INTENT_DATA4)
        // String concatenation turns a missing INTENT_DATA2 extra into the literal text "null", so
        // this field is never null, though it may hold "null".
        mVerificationEmailOrMobileType = "" + inputType
        ExLog.ShowELog("EditProfileEmailMobileActivity", "bottomSheetInputData line 65 $bottomSheetInputData")
        userEditProfileViewModel = UserEditProfileViewModel()
        userEditProfileViewModel!!.init(this)
        // Observers are registered before the views are set up, so the view model's LiveData is
        // already watched before the user can press Update.
        setupObserve()
        initView()
        try {
            val view = findViewById<View>(android.R.id.content)
            val rootView = (view as ViewGroup).getChildAt(0)
            if (ExSession.getInstance(this).isScreenDarkMode) {
                rootView.setBackgroundColor(resources.getColor(color.dark_mode_toolbar_background_color))
            } else {
                rootView.setBackgroundColor(resources.getColor(color.normal_mode_screen_background_color))
            }
        } catch (ignored: Exception) {
        }
        if (ExSession.getInstance(this).isScreenDarkMode) {
            (findViewById<View>(R.id.et_mobile_email) as EditText).setTextColor(resources.getColor(color.dark_mode_text_main_color))
            (findViewById<View>(R.id.root_layout_edit_user_email_mobile) as LinearLayout).setBackgroundColor(resources.getColor(color.dark_mode_screen_background_color))
            (findViewById<View>(R.id.ll_input_box) as LinearLayoutCompat).backgroundTintList = ContextCompat.getColorStateList(this, color.dark_mode_search_box_color)
            (findViewById<View>(R.id.txt_profile_email_mobile_sms) as TextView).setTextColor(DarkModeOnOffUtils.getTextColorColor(this))
        }
    }

    private fun clearObserve() {
        try {
            if (userEditProfileViewModel != null) {
                if (userEditProfileViewModel!!.getUpdateMobileEmail() != null) userEditProfileViewModel!!.getUpdateMobileEmail()!!.removeObservers(this)
            }
        } catch (ignored: Exception) {
        }
    }

    private fun setupObserve() {
        //OTP api call start
        if (userEditProfileViewModel != null) {
            if (userEditProfileViewModel!!.getUpdateMobileEmailApiError() != null) {
                userEditProfileViewModel!!.getUpdateMobileEmailApiError()!!.observe(this, Observer { model: ApiResponseModel? ->
                    exDialog?.CancelProgressDialog()
                    ExToast.Smsg(context, model?.apiResponse)
                })
            }
        }

        if (userEditProfileViewModel != null) {
            if (userEditProfileViewModel!!.getUpdateMobileEmail() != null) {
                userEditProfileViewModel!!.getUpdateMobileEmail()!!.observe(this, Observer { model: ApiResponseModel? ->

                    this.exDialog?.CancelProgressDialog()
                    txt_profile_email_mobile_error_sms?.visibility = View.GONE
                    // One LiveData carries two kinds of reply, the availability check and the
                    // update request, so the API tag decides which branch handles a response.
                    if (model?.apiTag.contentEquals(ExApiTags.TAG_VALIDATE_EMAIL_MOBILE)) {
                        val object1: JSONObject
                        try {
                            object1 = JSONObject(model?.apiResponse)
                            if (object1.optBoolean(ExApiKeys.Key_status)) {
                                try {
                                    val data = object1.getJSONObject(ExApiKeys.Data)
                                    val emailMobileAvailable = data.optString(ExApiKeys.Email_Mobile_Available)
                                    ExLog.ShowELog("", " userVerifyStatus " + ExTermLayoutUtil.decryptionUM(data.optString(ExApiKeys.User_Verify_Status)))
                                    val verifyType = data.optString(ExApiKeys.Verify_Type)
                                    // An availability value of "0" means the value is not
                                    // registered yet. Verify type "1" sends the user to the OTP
                                    // screen with the full phone number, and any other type asks
                                    // the server to send a verification email.
                                    if (emailMobileAvailable.equals("0")) {
                                        mSelectedEmailOrMobileForVerify = "" + etMobileEmail?.text
                                        if (verifyType.equals("1")) {  //mobile number
                                            // The OTP screen gets the country dial code and the
                                            // local digits joined into one string, not the raw
                                            // field text.
                                            val mobileNumber = ExProfileUtil.concatUserCountryPhoneNo("" + txtCountryCode?.text, "" + etMobileEmail?.text, "")
                                            val intent = Intent(this, Class.forName(APP_OTP_VERIFY_CLASS_NAME))
                                            intent.putExtra(ExIntentKeys.INTENT_DATA1, "")
                                            intent.putExtra(ExIntentKeys.INTENT_DATA2, ScreenType.editProfile.toString())
                                            intent.putExtra(ExIntentKeys.INTENT_DATA3, mobileNumber)
                                            intent.putExtra(ExIntentKeys.INTENT_DATA4, mVerificationEmailOrMobileType)
                                            startActivityForResult(intent, INTENT_VERIFY_OTP_REQUEST)
                                        } else {
                                            //Send Email For Verify
                                            exDialog?.ShowProgressDialog(true)
                                            if (ExCheckInternet.isNetwork(context)) {
                                                if (mSelectedEmailOrMobileForVerify != null && mSelectedEmailOrMobileForVerify?.length!! > 0) {
                                                    exDialog?.ShowProgressDialog(true)
                                                    val sendVerificationEmail = ExProfileUtil.getVerifyOTPType(mVerificationEmailOrMobileType)
                                                    if (userEditProfileViewModel != null) {
                                                        if (userEditProfileViewModel!!.getUserEditProfileRepo() != null) userEditProfileViewModel!!.getUserEditProfileRepo()!!.requestUserEmailMobileUpdate(context, mSelectedEmailOrMobileForVerify!!, "" + sendVerificationEmail, ExApiTags.TAG_userEmailMobileUpdate)
                                                    }
                                                }
                                            } else {
                                                exDialog?.CancelProgressDialog()
                                                ExToast.custSnackbar(this, this.resources.getString(string.alert_no_connection))
                                            }
                                        }
                                    } else if (emailMobileAvailable.equals("1") && (this.getMVerificationEmailOrMobileType() == "SE" || this.getMVerificationEmailOrMobileType() == "SM")) { //already registered
                                        mSelectedEmailOrMobileForVerify = "" + etMobileEmail?.text
                                        //show the returned message
                                        txt_profile_email_mobile_sms?.visibility = View.VISIBLE
                                        txt_profile_email_mobile_sms?.text = object1.optString(ExApiKeys.Message)
                                        if (verifyType.equals("1")) {  //mobile number
                                            val mobileNumber = ExProfileUtil.concatUserCountryPhoneNo("" + txtCountryCode?.text, "" + etMobileEmail?.text, "")
                                            val intent = Intent(this, Class.forName(APP_OTP_VERIFY_CLASS_NAME))
                                            intent.putExtra(ExIntentKeys.INTENT_DATA1, "")
                                            intent.putExtra(ExIntentKeys.INTENT_DATA2, ScreenType.editProfile.toString())
                                            intent.putExtra(ExIntentKeys.INTENT_DATA3, mobileNumber)
                                            intent.putExtra(ExIntentKeys.INTENT_DATA4, this.getMVerificationEmailOrMobileType())
                                            startActivityForResult(intent, this.getINTENT_VERIFY_OTP_REQUEST())
                                        } else {
                                            //Send Email For Verify
                                            exDialog?.ShowProgressDialog(true)
                                            if (ExCheckInternet.isNetwork(context)) {
                                                if (mSelectedEmailOrMobileForVerify != null && mSelectedEmailOrMobileForVerify?.length!! > 0) {
                                                    exDialog?.ShowProgressDialog(true)
                                                    val sendVerificationEmail = ExProfileUtil.getVerifyOTPType(mVerificationEmailOrMobileType)
                                                    if (userEditProfileViewModel != null) {
                                                        if (userEditProfileViewModel!!.getUserEditProfileRepo() != null) userEditProfileViewModel!!.getUserEditProfileRepo()!!.requestUserEmailMobileUpdate(context, mSelectedEmailOrMobileForVerify!!, "" + sendVerificationEmail, ExApiTags.TAG_userEmailMobileUpdate)
                                                    }
                                                }
                                            } else {
                                                exDialog?.CancelProgressDialog()
                                            }
                                        }
                                    } else if (emailMobileAvailable.equals("1")) { //already registered
                                        txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                                        txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                                        txt_profile_email_mobile_error_sms?.text = object1.optString(ExApiKeys.Message)
                                    } else {
                                        ExToast.showToast(context, object1.optString(ExApiKeys.Message))
                                        finish()
                                    }
                                } catch (ignored: Exception) {
                                }
                            } //status true or false
                            else {
                                txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                                txt_profile_email_mobile_error_sms?.text = object1.optString(ExApiKeys.Message)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } //Api tag checker validate user email,mobile
                    //send OTP or Email for update
                    else if (model?.apiTag.equals(ExApiTags.TAG_userEmailMobileUpdate)) {
                        this.exDialog?.CancelProgressDialog()
                        ExUserProfileActivity.PROFILE_EDITED = true
                        try {
                            val object1 = JSONObject(model?.apiResponse)
                            if (object1.optBoolean(ExApiKeys.Key_status)) {
                                txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                                txt_profile_email_mobile_error_sms?.text = object1.optString(ExApiKeys.Message)
                                // The type is a non-null String, so the OTP screen opens whenever
                                // a value was selected for verification.
                                if (mSelectedEmailOrMobileForVerify != null && this.getMVerificationEmailOrMobileType() != null) {
                                    //send otp for verification
                                    val intent = Intent(this, Class.forName(APP_OTP_VERIFY_CLASS_NAME))
                                    intent.putExtra(ExIntentKeys.INTENT_DATA1, "")
                                    intent.putExtra(ExIntentKeys.INTENT_DATA2, ScreenType.editProfile.toString())
                                    // Unlike the mobile paths above, this passes the raw field
                                    // text with no dial code joined to it.
                                    intent.putExtra(ExIntentKeys.INTENT_DATA3, mSelectedEmailOrMobileForVerify)
                                    intent.putExtra(ExIntentKeys.INTENT_DATA4, this.getMVerificationEmailOrMobileType())
                                    startActivityForResult(intent, this.getINTENT_VERIFY_OTP_REQUEST())
                                }
                            } else {
                                txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                                txt_profile_email_mobile_error_sms?.text = object1.optString(ExApiKeys.Message)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } //api's tag checker send email or otp
                })
            }
        } //OTP api call END
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers on the update LiveData are removed after super; any failure is ignored.
        clearObserve()
    }

    fun getTxtCountryCode(): TextView? {
        return txtCountryCode
    }

    var txtToolbarDone: TextView? = null
        private set

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ExLog.ShowELog("requestCode", "requestCode $requestCode resultCode $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            // This is the country picker result. For example, code2 "in" with phone code 91 is
            // shown as "IN +91".
            if (requestCode == ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE) {
                try {
                    val countryCodeMasterResponse: CountryCodeMasterResponse? = data?.getParcelableExtra<CountryCodeMasterResponse>(ExIntentKeys.INTENT_DATA1)
                    mCountryCode = countryCodeMasterResponse!!.getCode2().uppercase(Locale.getDefault())
                    mCountryPhoneCode = "" + countryCodeMasterResponse.getPhoneCode()
                    val text = "$mCountryCode +$mCountryPhoneCode"
                    var screenType: String? = null;
                    if (data != null) {
                        screenType = data.getStringExtra(ExIntentKeys.INTENT_DATA2)
                    }
                    // When the picker reports the dial-code screen type, the cached view reference
                    // is used. Otherwise the view is looked up again by id.
                    if (screenType != null && screenType.equals(ScreenType.CountryDialCode.toString(), true)) {
                        if (txtCountryCode != null) {
                            txtCountryCode?.setText(text)
                        }
                    } else {
                        (findViewById<View>(R.id.txtCountryCode) as TextView).text = text
                    }
                } catch (ignored: Exception) {
                }
            } else if (requestCode == INTENT_VERIFY_OTP_REQUEST) { //otp submit completed
                try {
                    // A null result Intent throws here and is swallowed, so the screen stays open
                    // without updating the profile.
                    val isResult = data!!.getBooleanExtra(ExIntentKeys.INTENT_RESPONSE, false)
                    if (isResult) {
                        //updated user status after otp verify
                        if (mVerificationEmailOrMobileType.equals(VerifyTypeForOTP.primaryEmail.toString(), true)) {
                            profileDetailsResponseModel?.setUserPrimaryEmail(mSelectedEmailOrMobileForVerify)
                            profileDetailsResponseModel?.setPrimaryEmailVerifyStatus("1")
                        } else if (mVerificationEmailOrMobileType.equals(VerifyTypeForOTP.primaryMobile.toString(), true)) {
                            // The primary mobile is rebuilt from the current dial code and digits,
                            // not taken from mSelectedEmailOrMobileForVerify.
                            val mobileNumber = ExProfileUtil.concatUserCountryPhoneNo("" + txtCountryCode?.text, "" + etMobileEmail?.text, "")
                            profileDetailsResponseModel?.setUserPrimaryMobile(mobileNumber)
                            profileDetailsResponseModel?.setPrimaryMobileVerifyStatus("1")
                        } else if (mVerificationEmailOrMobileType.equals(VerifyTypeForOTP.secondaryEmail.toString(), true)) {
                            profileDetailsResponseModel?.setUserSecondaryEmail(mSelectedEmailOrMobileForVerify)
                            profileDetailsResponseModel?.setSecondaryEmailVerifyStatus("1")
                        } else if (mVerificationEmailOrMobileType.equals(VerifyTypeForOTP.secondaryMobile.toString(), true)) {
                            profileDetailsResponseModel?.setUserSecondaryMobile(mSelectedEmailOrMobileForVerify)
                            profileDetailsResponseModel?.setSecondaryMobileVerifyStatus("1")
                        }
                        //update local profile  summary response model
                        ExProfile.getInstance().setProfileSummeryModel(profileDetailsResponseModel)
                        img_mobile_email_next?.visibility = View.VISIBLE
                        val intent = Intent()
                        intent.putExtra(ExIntentKeys.INTENT_RESPONSE, true)
                        // The caller gets RESULT_OK with INTENT_RESPONSE set to true only after
                        // OTP verification has succeeded.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private var isUserNameValid = false
    /**
     * This always acts on txtToolbarDone, whatever view is passed in. Disabled means alpha 0.2,
     * not enabled and not clickable, and isUserNameValid follows the same state.
     */
    private fun isActiveDeActiveView(view: View, isEnable: Boolean) {
        try {
            if (isEnable) {
                isUserNameValid = true
                if (txtToolbarDone != null) txtToolbarDone!!.alpha = 1.0f
                if (txtToolbarDone != null) txtToolbarDone!!.setEnabled(true)
                if (txtToolbarDone != null) txtToolbarDone!!.setClickable(true)
            } else {
                isUserNameValid = false
                if (txtToolbarDone != null) txtToolbarDone!!.alpha = 0.2f
                if (txtToolbarDone != null) txtToolbarDone!!.setEnabled(false)
                if (txtToolbarDone != null) txtToolbarDone!!.setClickable(false)
            }
        } catch (e: Exception) {
        }
    }

    fun getInputType(): String? {
        return inputType
    }

    fun getBottomSheetInputData(): String? {
        return bottomSheetInputData
    }

    fun getINTENT_VERIFY_OTP_REQUEST(): Int {
        return INTENT_VERIFY_OTP_REQUEST
    }

    fun getMVerificationEmailOrMobileType(): String {
        return mVerificationEmailOrMobileType
    }

    fun getAPP_OTP_VERIFY_CLASS_NAME(): String {
        return APP_OTP_VERIFY_CLASS_NAME
    }

    fun getEtMobileEmail(): EditText? {
        return etMobileEmail
    }

    fun getTxt_profile_email_mobile_error_sms(): TextView? {
        return txt_profile_email_mobile_error_sms
    }

    fun getImg_mobile_email_next(): ImageView? {
        return img_mobile_email_next
    }

    fun getTxt_profile_email_mobile_sms(): TextView? {
        return txt_profile_email_mobile_sms
    }

    fun initView() {
        toolbar_title = findViewById(R.id.text_toolbar_title)
        recyclerview = findViewById(R.id.handle_recyclerView)
        txt_profile_email_mobile_error_sms = findViewById(R.id.txt_profile_email_mobile_error_sms)
        txt_profile_email_mobile_sms = findViewById(R.id.txt_profile_email_mobile_sms)
        img_mobile_email_next = findViewById(R.id.img_mobile_email_next)
        progressbar_mobile_email = findViewById(R.id.progressbar_mobile_email)
        edit_exp_handle_prifix = findViewById(R.id.edit_exp_handle_prifix)
        lbl_mobile_email = findViewById(R.id.lbl_mobile_email)
        llcountryCode = findViewById(R.id.llcountryCode)
        txtCountryCode = findViewById(R.id.txtCountryCode)

        //toolbar text view
        txtToolbarDone = findViewById(R.id.TXT_toolbar_right)
        txtToolbarDone?.setText("Update")
        txtToolbarDone?.setTextSize(14.0f)
        // The string resource replaces the hard-coded "Update" text set just above.
        txtToolbarDone?.setText(resources.getString(string.update))
        img_mobile_email_next?.visibility = View.GONE
        try {
            txt_profile_email_mobile_sms?.visibility = View.VISIBLE
            txt_profile_email_mobile_sms?.text = profileDetailsBaseModel?.getUserHandleMsg()?.userHandleIncludes
        } catch (ignored: Exception) {
        }
        txt_profile_email_mobile_error_sms?.visibility = View.GONE
        //toolbar text view
        txtToolbarDone?.setTypeface(ExTextFontUtil.getRobotoMediumTextTypeface(this), Typeface.NORMAL)
        txtToolbarDone?.setTextColor(resources.getColor(color.app_blue_color))
        txtToolbarDone?.visibility = View.VISIBLE
        // Done starts disabled and is enabled only by the text watcher once the input is valid and
        // differs from the starting value.
        txtToolbarDone?.let { isActiveDeActiveView(it, false) }

        //initialized view
        etMobileEmail = findViewById(R.id.et_mobile_email)
        edit_exp_handle_prifix?.setTextColor(DarkModeOnOffUtils.getSubTextColor(this))
        etMobileEmail?.setHintTextColor(DarkModeOnOffUtils.getSubTextColor(this))
        etMobileEmail?.setEnabled(true)

        lbl_mobile_email?.setText(strMgs)
        // Matching is case-sensitive here, so the type extra must equal the enum name exactly.
        if (inputType != null && inputType.equals(VerifyTypeForOTP.primaryMobile.toString())) {

            etMobileEmail?.setHint(resources.getString(string.lbl_mobile_number))
            toolbar_title?.setText("Update "+resources.getString(string.lbl_mobile_number))
            lbl_mobile_email?.setText(string.lbl_mobile_number)
            etMobileEmail?.inputType = InputType.TYPE_CLASS_NUMBER
            // The message shown under the field depends on the stored primary mobile verify
            // status. An empty starting value hides it.
            if (bottomSheetInputData != null && bottomSheetInputData!!.isNotEmpty()) {
                if (profileDetailsResponseModel?.getPrimaryMobileVerifyStatus() != null && profileDetailsResponseModel?.getPrimaryMobileVerifyStatus().equals("1", true)) {
                    try {
                        txt_profile_email_mobile_sms!!.visibility = View.VISIBLE
                        txt_profile_email_mobile_sms!!.text = profileDetailsBaseModel?.getUserHandleMsg()?.verifiedMobileMsg?.replace("{MOBILE}", bottomSheetInputData!!, false)
                    } catch (ignored: Exception) {
                    }

                } else { //mobile number not verify

                    try {
                        txt_profile_email_mobile_sms!!.visibility = View.VISIBLE
                        txt_profile_email_mobile_sms!!.text = profileDetailsBaseModel?.getUserHandleMsg()?.verifiedEmailMsg?.replace("{EMAIL}", bottomSheetInputData!!, false)
                    } catch (ignored: Exception) {
                    }
                }

            } else {
                txt_profile_email_mobile_sms?.visibility = View.GONE
            }

            try {
                llcountryCode?.visibility = View.VISIBLE
                // A starting value of the form "code-number" is split at the dash. Part 0 picks
                // the country shown and part 1 fills the field. A value with no part after the
                // dash throws, and that is swallowed.
                if (bottomSheetInputData != null && bottomSheetInputData!!.contains("-")) {
                    val list = bottomSheetInputData!!.split("-").toTypedArray()
                    val countryName = ExProfileUtil.getCountryWithDialCodeByCountryCode(context, list[0])
                    txtCountryCode?.setText(countryName)
                    etMobileEmail!!.setText(list[1])
                    etMobileEmail!!.setSelection(list[1].length)
                    // Mobile input is capped at 15 characters.
                    etMobileEmail!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
                } else {
                    // With no stored code, the dial code is guessed from the session's last known
                    // latitude and longitude. Unparsable coordinates throw, and that is swallowed.
                    txtCountryCode?.setText(ExProfileUtil.getCountryCodeDialCode(context, ExSession.getInstance(this).userLatitude.toDouble(), ExSession.getInstance(this).userLongitude.toDouble()))
                    etMobileEmail!!.setText(bottomSheetInputData)
                }
            } catch (e: Exception) {
            }
        } else if (inputType != null && inputType.equals(VerifyTypeForOTP.primaryEmail.toString())) {
            etMobileEmail?.setHint(resources.getString(string.lbl_email_id))
            toolbar_title?.setText("Update "+resources.getString(string.lbl_email_id))
            lbl_mobile_email?.setText("Primary Email ID")
            try {
                if (bottomSheetInputData != null && bottomSheetInputData!!.isNotEmpty()) {
                    if (profileDetailsResponseModel?.getPrimaryEmailVerifyStatus().equals("1", true)) { //email verified
                        try {
                            txt_profile_email_mobile_sms!!.visibility = View.VISIBLE
                            txt_profile_email_mobile_sms!!.text = profileDetailsBaseModel?.getUserHandleMsg()?.verifiedMobileMsg?.replace("{MOBILE}", bottomSheetInputData!!, false)
                        } catch (ignored: Exception) {
                        }
                    } else { //email not verified
                        try {
                            txt_profile_email_mobile_sms!!.visibility = View.VISIBLE
                            txt_profile_email_mobile_sms!!.text = profileDetailsBaseModel!!.getUserHandleMsg().verifiedEmailMsg.replace("{EMAIL}", bottomSheetInputData!!, false)
                        } catch (ignored: Exception) {
                        }
                    }
                } else {
                    // With no starting email, the message is built from the
                    // alert_profile_not_exist format and the label passed in INTENT_DATA1.
                    txt_profile_email_mobile_sms?.text = String.format(resources.getString(string.alert_profile_not_exist), strMgs)
                }
                etMobileEmail?.setText(bottomSheetInputData)
                etMobileEmail?.setSelection(bottomSheetInputData?.length ?: 0)
                // Email input is capped at 50 characters.
                etMobileEmail?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
            } catch (ignored: Exception) {
            }
        } else if (inputType.equals(VerifyTypeForOTP.secondaryEmail.toString(), false)) {
            try {
                etMobileEmail?.setHint(resources.getString(string.lbl_email_id))
                toolbar_title?.setText("Update "+resources.getString(string.lbl_email_id))
                lbl_mobile_email?.setText("Alternate Email ID")
                etMobileEmail?.setText(bottomSheetInputData)
                etMobileEmail?.setSelection(bottomSheetInputData?.length ?: 0)
                etMobileEmail?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                if (bottomSheetInputData != null && bottomSheetInputData!!.isNotEmpty()) {
                    if (profileDetailsResponseModel?.getSecondaryEmailVerifyStatus() != null && profileDetailsResponseModel?.getSecondaryEmailVerifyStatus().equals("1", true)) { //email verified
                        txt_profile_email_mobile_sms!!.visibility = View.VISIBLE
                        txt_profile_email_mobile_sms!!.text = profileDetailsBaseModel?.getUserHandleMsg()?.verifiedEmailMsg?.replace("{EMAIL}", bottomSheetInputData!!, false)
                    } else { //email not verified
                        txt_profile_email_mobile_sms!!.visibility = View.VISIBLE
                        txt_profile_email_mobile_sms!!.text = profileDetailsBaseModel!!.getUserHandleMsg().verifiedMobileMsg.replace("{MOBILE}", bottomSheetInputData!!, false)
                    }
                } else {
                    txt_profile_email_mobile_sms?.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }
        } else { // the alternate mobile has no line of its own: the handle editor's rule set above is not one
            txt_profile_email_mobile_sms?.visibility = View.GONE
        }
        // Each touch makes the field focusable and shows the cursor, then passes the event to the
        // view's own handling.
        etMobileEmail?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (etMobileEmail != null) etMobileEmail?.setFocusable(true)
                if (etMobileEmail != null) etMobileEmail?.setCursorVisible(true)
                if (etMobileEmail != null) etMobileEmail?.clearComposingText()
                return if (view != null) {
                    return view.onTouchEvent(event)
                } else true
            }
        })
        etMobileEmail?.addTextChangedListener(object : TextWatcher {
            // Any edit hides both messages and disables Done. afterTextChanged then enables it
            // again if the new value passes validation.
            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                txt_profile_email_mobile_error_sms?.visibility = View.GONE
                txt_profile_email_mobile_sms?.visibility = View.GONE
                txtToolbarDone?.let { isActiveDeActiveView(it, false) }
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                try {
                    // a full-length number keeps the phone limit, anything else gets the longer limit
                    if (ExAppValidationUtil.validationIsDigit(editable.toString()) && editable != null && editable!!.length == 15) {
                        etMobileEmail?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
                    } else {
                        etMobileEmail?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                    }
                } catch (ignored: Exception) {
                }
                ExLog.ShowELog("EditProfileEmailMobileActivity", "bottomSheetInputData line 538 $bottomSheetInputData")
                if (inputType != null && inputType.equals(VerifyTypeForOTP.primaryMobile.toString())) {
                    val mobileNumber = ExProfileUtil.concatUserCountryPhoneNo("" + txtCountryCode?.text, "" + etMobileEmail?.text, "")
                    // If the rebuilt number equals the starting value, there is nothing to update,
                    // so Done stays disabled.
                    if (bottomSheetInputData.equals(mobileNumber, false)) {
                        txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                        img_mobile_email_next?.visibility = View.GONE
                    } else {
                        // The phone number is checked against the selected country code, so
                        // changing the country can change whether it is valid.
                        if (ExAppValidationUtil.validateUsingGoogleLibPhoneNumber("" + txtCountryCode?.text, "" + etMobileEmail?.text)) {
                            txtToolbarDone?.let { isActiveDeActiveView(it, true) }
                            img_mobile_email_next?.visibility = View.VISIBLE
                        } else {
                            txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                            img_mobile_email_next?.visibility = View.GONE
                        }
                    }
                } else if (bottomSheetInputData.equals("" + etMobileEmail?.text, false)) {
                    txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                    img_mobile_email_next?.visibility = View.GONE
                } else if (ExAppValidationUtil.isValidationEmailID("" + etMobileEmail?.text)) {
                    txtToolbarDone?.let { isActiveDeActiveView(it, true) }
                    img_mobile_email_next?.visibility = View.VISIBLE
                } else {
                    txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                    img_mobile_email_next?.visibility = View.GONE
                }
            }
        })

        //Update and Done Action Button Clicked
        txtToolbarDone?.setOnClickListener(View.OnClickListener {
            if (ExCheckInternet.isNetwork(this@EditProfileEmailMobileActivity)) {
                // An empty or whitespace-only value shows the blank-field message built from the
                // current label.
                if (TextUtils.isEmpty(("" + etMobileEmail?.text).trim().toString())) {
                    txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                    txt_profile_email_mobile_error_sms?.text = ExAppValidationUtil.getTextForBlankRecord(context, "" + lbl_mobile_email?.getText())
                } else {
                    // When the value was already verified and is unchanged, the click does
                    // nothing. Emails are compared ignoring case.
                    if (verifyStatus != null && verifyStatus.equals("1", true)) { //email and mobile number already verified
                        if (mVerificationEmailOrMobileType.equals(VerifyTypeForOTP.primaryMobile.toString(), true)) {
                            val mobileNumber = ExProfileUtil.concatUserCountryPhoneNo("" + txtCountryCode?.text, "" + etMobileEmail?.text, "")
                            if (mobileNumber != null && mobileNumber.equals(bottomSheetInputData, true)) {
                                return@OnClickListener
                            }
                        } else { //email check
                            if (("" + etMobileEmail?.text).equals(bottomSheetInputData, true)) {
                                return@OnClickListener
                            }
                        }
                    }

                    if (mVerificationEmailOrMobileType.equals(VerifyTypeForOTP.primaryEmail.toString(), true)) { //is primary email id update click then alternate email id not same validation
                        //Primary Email Update if not valid email show error
                        if (!ExAppValidationUtil.isValidationEmailID("" + etMobileEmail?.text)) {
                            txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                            txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                            txt_profile_email_mobile_error_sms?.text = resources.getString(string.invalid) + strMgs
                        } else if (("" + etMobileEmail?.text).equals(profileDetailsResponseModel?.getUserSecondaryEmail(), true)) {
                            txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                            txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                            txt_profile_email_mobile_error_sms?.text = "Primary & Alternate Email can't be same"
                            return@OnClickListener
                        }
                    } else if (mVerificationEmailOrMobileType.equals(VerifyTypeForOTP.secondaryEmail.toString(), true)) { // Alternate email check to primary validation
                        if (!ExAppValidationUtil.isValidationEmailID("" + etMobileEmail?.text)) {
                            txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                            txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                            txt_profile_email_mobile_error_sms?.text = resources.getString(string.invalid) + strMgs
                        } else if (("" + etMobileEmail?.text).equals(profileDetailsResponseModel?.getUserPrimaryEmail(), true)) {
                            txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                            txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                            txt_profile_email_mobile_error_sms?.text = "Primary & Alternate Email can't be same"
                            return@OnClickListener
                        }
                    }
                    var apiInputValue: String?
                    if (mVerificationEmailOrMobileType.equals(VerifyTypeForOTP.primaryMobile.toString(), true)) { //mobile
                        // An invalid number stops the click before any request is made.
                        if (!ExAppValidationUtil.validateUsingGoogleLibPhoneNumber("" + txtCountryCode?.text, "" + etMobileEmail?.text)) {
                            txtToolbarDone?.let { isActiveDeActiveView(it, false) }
                            txt_profile_email_mobile_error_sms?.visibility = View.VISIBLE
                            txt_profile_email_mobile_error_sms?.text = resources.getString(string.invalid) + strMgs
                            return@OnClickListener
                        }
                        val mobileNumber = ExProfileUtil.concatUserCountryPhoneNo("" + txtCountryCode?.text, "" + etMobileEmail?.text, "")
                        // For mobile, the server receives the dial code joined with the digits.
                        // For every other type, it receives the raw field text.
                        apiInputValue = mobileNumber
                    } else {
                        apiInputValue = "" + etMobileEmail?.text
                    }
                    //API call to validate email/mobile availability
                    exDialog?.ShowProgressDialog(true)
                    // The availability request is sent only when a type was supplied. Its reply
                    // arrives in the observer under TAG_VALIDATE_EMAIL_MOBILE.
                    if (inputType != null && apiInputValue != null) {
                        userEditProfileViewModel?.getUserEditProfileRepo()?.requestEmailMobileVerify(this@EditProfileEmailMobileActivity, apiInputValue, inputType!!, ExApiTags.TAG_VALIDATE_EMAIL_MOBILE)
                    }
                }
            } else {
                ExToast.Smsg(this@EditProfileEmailMobileActivity, resources.getString(string.alert_no_connection))
            }
        })

        //button back
        img_toolbar_back = findViewById(R.id.img_toolbar_back)
        img_toolbar_back?.setOnClickListener(View.OnClickListener {
            this.onBackPressed()
        })
        //country code click
        txtCountryCode?.setOnClickListener(View.OnClickListener {
            // The picker is told it was opened for dial-code selection, and onActivityResult reads
            // that same screen type back.
            val intent = Intent(context, Class.forName(APP_COUNTRY_CITY_CLASS_NAME))
            intent.putExtra(ExIntentKeys.INTENT_DATA1, ScreenType.CountryDialCode.toString())
            startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE)
        })
    }

    override fun onBackPressed() {
        // The keyboard is closed before super, which finishes the activity while the field is
        // still attached.
        if (etMobileEmail != null) ExKeyboardUtil.closeKeyboard(this, etMobileEmail!!)
        super.onBackPressed()
    }

    private var img_toolbar_back: ImageView? = null
    private var userNameHandler: Handler = Handler()
    private var isTextWatcherActive = true
}
