package com.lorrenia.monetisemod.apply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.models_module.CountryCodeMasterResponse
import com.lorrenia.monetisemod.apply.viewmodel.PersonalDetailsUpdateViewModel
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.utils.MonetizeUtil.Companion.StepInputTypeEnum
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExProfileUtil
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import java.util.Locale

class PersonalDetailsUpdateActivity : BaseComposeActivity() {
    var exDialog: ExDialog? = null
        private set
    val viewModel = PersonalDetailsUpdateViewModel(this@PersonalDetailsUpdateActivity);
    /**
     * Created before onCreate, so the view model holds this activity from construction; anything
     * it does with the activity in its init runs before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this@PersonalDetailsUpdateActivity)

        viewModel.setInitData(ExSession.getInstance(this@PersonalDetailsUpdateActivity).userId.toString())

        // toString() turns a missing extra into the text "null", so data1 is never null and the
        // isNotEmpty checks below are true for a missing value; that text then reaches the input
        // field.
        var data1 = intent.getStringExtra(ExIntentKeys.INTENT_DATA1).toString()
        val data2 = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)
        viewModel.setInputType(intent.getIntExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 0))
        // The description is only set when both the current value and the template are present;
        // the first "{value}" in the template is replaced by the current value.
        if (data1.isNotEmpty() && !data2.isNullOrEmpty())
            viewModel.setTfDescription(data2.replaceFirst("{value}", data1).toString())

        // An input type missing from the intent reads as 0, and every type other than the mobile
        // id is treated as email.
        if (viewModel.inputType == StepInputTypeEnum.Mobile.id) {
            val label = resources.getString(R.string.lbl_mobile_number);
            viewModel.setInputLabel(label)
            viewModel.setMobileMode(true)
            viewModel.setTfMaxLimit(15)
            // Stored mobile numbers have the form "<country code>-<number>"
            if (data1.isNotEmpty() && data1.contains("-")) {
                try {
                    // Only the first two parts are used, so "91-98765-43210" yields country code
                    // "91" and number "98765". A split that throws, such as an unknown code, is
                    // swallowed and leaves the earlier field values untouched.
                    val arrMobile: List<String> = data1.split("-")
                    val countryName = ExProfileUtil.getCountryWithDialCodeByCountryCode(
                        this@PersonalDetailsUpdateActivity,
                        arrMobile[0]
                    )
                    // inputCountry/txtCountryCode and inputValue/tfEmailMobile are set as pairs;
                    // the Update button later compares inputValue with tfEmailMobile to refuse
                    // re-verifying the unchanged value.
                    viewModel.inputCountry = countryName
                    viewModel.txtCountryCode = countryName
                    viewModel.inputValue = arrMobile[1]
                    viewModel.tfEmailMobile = arrMobile[1]
                } catch (ex: java.lang.Exception) {
                }
            } else {
                // With no stored code, the dial code is derived from the session's last known
                // latitude and longitude, and the whole of data1 becomes the number.
                viewModel.inputCountry = ExProfileUtil.getCountryCodeDialCode(
                    this@PersonalDetailsUpdateActivity,
                    ExSession.getInstance(this@PersonalDetailsUpdateActivity).userLatitude.toDouble(),
                    ExSession.getInstance(this@PersonalDetailsUpdateActivity).userLongitude.toDouble()
                )
                viewModel.txtCountryCode = viewModel.inputCountry
                viewModel.inputValue = data1
                viewModel.tfEmailMobile = data1
            }
        } else {
            viewModel.setMobileMode(false)
            val label = resources.getString(R.string.lbl_email_id);
            viewModel.setInputLabel(label)
            // Email mode clears the country fields, so a country left over from an earlier screen
            // state never ends up in the result.
            viewModel.inputCountry = ""
            viewModel.txtCountryCode = ""
            viewModel.inputValue = data1
            viewModel.tfEmailMobile = data1
            viewModel.setTfMaxLimit(50)
        }

        val screenTitle = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TITLE)

        setContent {
            // One launcher serves both the OTP screen and the country picker; launcherRequestTag
            // must be set just before each launch, because the result callback branches on it
            // alone.
            val launcherForActivityResult = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = { result ->
                    ExLog.ShowELog("LauncherForActivityResult", "LauncherForActivityResult launcherRequestTag ${viewModel.launcherRequestTag}")
                    if (viewModel.launcherRequestTag == viewModel.INTENT_VERIFY_OTP_REQUEST) {
                        // The screen closes only when OTP verification returns true; a cancelled
                        // or failed check keeps it open with the entered value.
                        result.data?.let { mIntent ->
                            val data = mIntent.getBooleanExtra(ExIntentKeys.INTENT_RESPONSE, false);
                            if (data) {
                                val returnIntent = Intent()
                                returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, true)
                                val countryCode1 = viewModel.txtCountryCode
                                // In mobile mode the returned value is rebuilt from the chosen
                                // country code and the typed number; in email mode the typed text
                                // is returned as is.
                                val countryCodeWithMobile: String =
                                if (viewModel.isMobileMode) {
                                    ExProfileUtil.concatUserCountryPhoneNo(
                                        countryCode1,
                                        viewModel.tfEmailMobile,
                                        ""
                                    )
                                }

                                else {
                                    viewModel.tfEmailMobile
                                }

                                ExLog.ShowELog("LauncherForActivityResult", "LauncherForActivityResult countryCodeWithMobile $countryCodeWithMobile")
                                returnIntent.putExtra(
                                    ExIntentKeys.INTENT_DATA1,
                                    countryCodeWithMobile
                                )
                                // The input type is returned with the value so the caller can tell
                                // which field changed.
                                returnIntent.putExtra(ExIntentKeys.INTENT_DATA2, viewModel.inputType)
                                // RESULT_OK is only set on this path, so backing out of the screen
                                // reports no change.
                                setResult(Activity.RESULT_OK, returnIntent)
                                finish()
                            }
                        }
                    } else
                        if (viewModel.launcherRequestTag == viewModel.INTENT_REQUEST_COUNTRY_DIAL_CODE) {
                            try {
                                if (result.data != null) {
                                    val data =
                                        result.data!!.getParcelableExtra<CountryCodeMasterResponse>(
                                            ExIntentKeys.INTENT_DATA1
                                        )
                                    // Stored format is the upper-case two-letter code plus the
                                    // dial code, for example "IN +91". The !! means a missing
                                    // parcel throws, and the catch below then leaves the country
                                    // unchanged.
                                    val resString = data!!.code2.uppercase(Locale.getDefault()) + " +${data.phoneCode}"
                                    ExLog.ShowELog("LauncherForActivityResult", "LauncherForActivityResult strCountryCode $resString")
                                    val strRequestType = result.data?.getStringExtra(ExIntentKeys.INTENT_DATA2)
                                    if (strRequestType != null) {
                                        // All three branches set the same value, so the picker's
                                        // request type never changes the outcome.
                                        if(strRequestType.equals(
                                                ExPublicEnumVar.ScreenType.CountryDialCode.toString(),
                                                ignoreCase = true
                                            )
                                        ) {
                                            viewModel.inputCountry = resString
                                            viewModel.txtCountryCode = resString
                                        } else {
                                            viewModel.inputCountry = resString
                                            viewModel.txtCountryCode = resString
                                        }
                                    }
                                    else {
                                        viewModel.inputCountry = resString
                                        viewModel.txtCountryCode = resString
                                    }
                                }
                            } catch (e: Exception) {

                            }
                        }
                })

            // The effect is keyed on the dialog flag, so it runs again whenever the view model
            // toggles it and shows or hides the progress dialog to match.
            LaunchedEffect(viewModel.isDialogShow().value) {
                if(viewModel.isDialogShow().value) {
                    exDialog?.ShowProgressDialog(true)
                }
                else exDialog?.CancelProgressDialog()
            }

            val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
            ExpMonetizeTheme {
                Scaffold(
                    topBar = {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp), contentAlignment = Alignment.TopStart
                            ) {
                            // The title extra may be absent, and toString() then shows the text
                            // "null".
                            ToolbarBackTitle(activity = this@PersonalDetailsUpdateActivity, toolbarTitle = screenTitle.toString(),
                                listenerClick = {finish()})
                            // The keyboard is hidden first so the error text or next screen is not
                            // covered. Checks run in order: network, blank input, then unchanged
                            // value, each one stopping the action.
                            TextButton(
                                onClick = {
                                    keyboardController?.hide()
                                    if (ExCheckInternet.isNetwork(this@PersonalDetailsUpdateActivity)) {

                                        // Whitespace-only input counts as blank, but the value
                                        // sent on is tfEmailMobile without trimming.
                                        if (TextUtils.isEmpty(viewModel.tfEmailMobile.trim())) {
                                            val strError = ExAppValidationUtil.getTextForBlankRecord(this@PersonalDetailsUpdateActivity, viewModel.inputLabel)
                                            viewModel.setTfErrorMsg(strError)
                                            return@TextButton
                                        }
                                        // The comparison is exact and case-sensitive, so an email
                                        // differing only in case or spacing passes as a new value.
                                        if (viewModel.inputValue == viewModel.tfEmailMobile) {
                                            viewModel.setTfErrorMsg(viewModel.inputValue + " already verified. try with other " + viewModel.inputLabel)
                                            return@TextButton
                                        }
                                        else viewModel.mobileEmailCheckAndOtpVerify(launcher = launcherForActivityResult)
                                    } else
                                        ExToast.Smsg(
                                            this@PersonalDetailsUpdateActivity,
                                            resources.getString(R.string.alert_no_connection)
                                        )
                                },
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .align(Alignment.TopEnd)
                                    .wrapContentWidth(),
                                enabled = viewModel.isButtonActive().value,
                                shape = RoundedCornerShape(25.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Transparent,
                                    disabledBackgroundColor = Color.Transparent,  // BG color when disabled
                                    disabledContentColor = Color.Transparent
                                ),
                                contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                            ) {
                                Text(
                                    "Update",
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight(),
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyle(
                                        color = if(viewModel.isButtonActive().value) colorResource(id = R.color.app_blue_color) else colorResource(id = R.color.app_blue_color_disabled),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                )
                            }

                        }
                    },
                    bottomBar = {},
                    backgroundColor = colorResource(id = DarkModeUtils.getInstance(this@PersonalDetailsUpdateActivity).getScreenBgColorV1(this@PersonalDetailsUpdateActivity)),
                    contentColor = colorResource(id = DarkModeUtils.getInstance(this@PersonalDetailsUpdateActivity).getScreenBgColorV1(this@PersonalDetailsUpdateActivity))
                ) { padding ->
                    Column(
                        modifier = Modifier.padding(padding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        EmailMobileUi (
                            this@PersonalDetailsUpdateActivity,
                            viewModel,
                            onSelectCountryClick = {
                                if (ExCheckInternet.isConnectedNetwork(this@PersonalDetailsUpdateActivity)) {
                                    // The picker class is loaded by name; if the class cannot be
                                    // found, Class.forName throws, and that exception is not
                                    // caught here.
                                    val intentData =
                                        Intent(this@PersonalDetailsUpdateActivity, Class.forName(AppClassFactoryUtil.APP_COUNTRY_LIST_CLASS_NAME))
                                    intentData.putExtra(
                                        ExIntentKeys.INTENT_DATA1,
                                        ExPublicEnumVar.ScreenType.CountryDialCode.toString()
                                    )
                                    // The tag is set before launch so the shared result callback
                                    // treats the reply as a country pick.
                                    viewModel.launcherRequestTag = viewModel.INTENT_REQUEST_COUNTRY_DIAL_CODE
                                    launcherForActivityResult.launch(intentData)
                                } else {
                                    ExToast.internetConnectionErrorToast(
                                        this@PersonalDetailsUpdateActivity
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
        // This runs after setContent, once android.R.id.content has the Compose view as its first
        // child. Any failure here is swallowed, leaving the default window insets and colours.
        try {
            val contentView = findViewById<View>(android.R.id.content) as ViewGroup
            val rootView = contentView.getChildAt(0)
            ExResUtils.applyAndroid35(this@PersonalDetailsUpdateActivity,window,rootView)

            ExResUtils.setStatusBarColor(this@PersonalDetailsUpdateActivity,window)

            // The root background follows the session's dark-mode flag rather than the system
            // theme.
            if(ExSession.getInstance(this@PersonalDetailsUpdateActivity).isScreenDarkMode) rootView.setBackgroundColor(resources.getColor(R.color.dark_mode_toolbar_background_color))
            else rootView.setBackgroundColor(resources.getColor(R.color.normal_mode_screen_background_color))
        } catch (e: Exception) {
        }
    }
}
