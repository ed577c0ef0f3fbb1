/*
 * Lets the user change a stored mobile number or email address and hands the new value back to the
 * calling screen only after a verification step succeeds. onCreate reads the current value, a
 * description template, the input type and a title from the launch intent and fills the view
 * model, which holds all screen state. EmailMobileUi then draws that state and sends edits back
 * through onInputChange. One activity-result launcher serves both the country dial-code picker and
 * the verification screen, and the view model's launcherRequestTag, set before each launch, tells
 * the shared callback which result has arrived.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * Hosts the update screen and wires the launch intent, the view model and the Compose content
 * together.
 */
class PersonalDetailsUpdateActivity : BaseComposeActivity() {
    var exDialog: ExDialog? = null
        private set
    /**
     * Built with the activity itself when the instance is constructed, before onCreate runs, so
     * one view model serves the setup code, every recomposition and both result callbacks.
     */
    val viewModel = PersonalDetailsUpdateViewModel(this@PersonalDetailsUpdateActivity);
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setContent, so the LaunchedEffect below already finds the dialog. Until
        // this point the field is null, and the safe calls on it do nothing.
        exDialog = ExDialog(this@PersonalDetailsUpdateActivity)

        // Seeds the view model with the session's user id before any field is filled.
        viewModel.setInitData(ExSession.getInstance(this@PersonalDetailsUpdateActivity).userId.toString())

        // A missing extra becomes an empty string, so data1 is never null and the isNotEmpty
        // checks below are false for a missing value.
        var data1 = intent.getStringExtra(ExIntentKeys.INTENT_DATA1) ?: ""
        val data2 = intent.getStringExtra(ExIntentKeys.INTENT_DATA2)
        // A missing screen type falls back to 0, and any type other than the mobile id takes the
        // email branch below.
        viewModel.inputType = intent.getIntExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 0)
        if (data1.isNotEmpty() && !data2.isNullOrEmpty())
            viewModel.tfDescription = data2.replaceFirst("{value}", data1).toString()

        // Mobile mode shows a dial-code selector beside the field and sets the input limit to 15,
        // against 50 for email.
        if (viewModel.inputType == StepInputTypeEnum.Mobile.id) {
            val label = resources.getString(R.string.lbl_mobile_number);
            viewModel.inputLabel = label
            viewModel.isMobileMode = true
            viewModel.tfMaxLimit = 15
            // Stored mobile numbers have the form "<country code>-<number>"
            if (data1.isNotEmpty() && data1.contains("-")) {
                try {
                    // The value is split at the first hyphen only, so "91-98765-43210" yields
                    // country code "91" and number "98765-43210". A split that throws, such as an
                    // unknown code, is swallowed and leaves the earlier field values untouched.
                    val arrMobile: List<String> = data1.split("-", limit = 2)
                    val countryName = ExProfileUtil.getCountryWithDialCodeByCountryCode(
                        this@PersonalDetailsUpdateActivity,
                        arrMobile[0]
                    )
                    // inputCountry is the text on the dial-code button, and txtCountryCode is the
                    // code that is compared and returned. inputValue keeps the starting number for
                    // the unchanged check, while tfEmailMobile is the editable text.
                    viewModel.inputCountry = countryName
                    viewModel.txtCountryCode = countryName
                    viewModel.inputValue = arrMobile[1]
                    viewModel.tfEmailMobile = arrMobile[1]
                } catch (ex: java.lang.Exception) {
                }
            } else {
                // Without a stored "<code>-<number>" value, the country comes from the session's
                // latitude and longitude. The whole of data1, possibly empty, then becomes the
                // number.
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
            // Email mode clears both country fields. An empty inputCountry hides the dial-code
            // button in EmailMobileUi, and an empty code keeps the unchanged check to the text
            // alone.
            viewModel.isMobileMode = false
            val label = resources.getString(R.string.lbl_email_id);
            viewModel.inputLabel = label
            viewModel.inputCountry = ""
            viewModel.txtCountryCode = ""
            viewModel.inputValue = data1
            viewModel.tfEmailMobile = data1
            viewModel.tfMaxLimit = 50
        }

        // Snapshot of the starting dial code. The Update button compares against it, so picking
        // another country with the same number counts as a new value.
        viewModel.initialCountryCode = viewModel.txtCountryCode
        val screenTitle = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TITLE)

        setContent {
            // The callback branches on launcherRequestTag, so the tag must be set before each
            // launch. The picker path sets it just before launching, and a result that arrives
            // under any other tag is ignored.
            val launcherForActivityResult = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = { result ->
                    ExLog.ShowELog("LauncherForActivityResult", "LauncherForActivityResult launcherRequestTag ${viewModel.launcherRequestTag}")
                    if (viewModel.launcherRequestTag == viewModel.INTENT_VERIFY_OTP_REQUEST) {
                        // Only an explicit true under INTENT_RESPONSE counts as verified. A result
                        // with no data, or with false, leaves this screen open and unchanged so
                        // the user can try again.
                        result.data?.let { mIntent ->
                            val data = mIntent.getBooleanExtra(ExIntentKeys.INTENT_RESPONSE, false);
                            if (data) {
                                val returnIntent = Intent()
                                returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, true)
                                val countryCode1 = viewModel.txtCountryCode
                                // In mobile mode the returned value joins the current dial code
                                // and the typed number. In email mode the typed text is returned
                                // as it stands.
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
                                // INTENT_DATA2 carries the input type back, so the caller can tell
                                // whether the mobile or the email value changed.
                                returnIntent.putExtra(ExIntentKeys.INTENT_DATA2, viewModel.inputType)
                                // RESULT_OK is set only on this path. Leaving any other way,
                                // including the back arrow, finishes with the platform's default
                                // cancelled result.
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
                                    // The display form is code2 in upper case, a space, then a
                                    // plus sign and the dial code. For example, code2 "in" with
                                    // phoneCode "91" gives "IN +91".
                                    val resString = data!!.code2.uppercase(Locale.getDefault()) + " +${data.phoneCode}"
                                    ExLog.ShowELog("LauncherForActivityResult", "LauncherForActivityResult strCountryCode $resString")
                                    // Whatever the request type, or if there is none, both the
                                    // shown country and txtCountryCode take the new value.
                                    val strRequestType = result.data?.getStringExtra(ExIntentKeys.INTENT_DATA2)
                                    if (strRequestType != null) {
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
                                    // Sends the unchanged text back through onInputChange, so
                                    // whatever that handler derives from the input is worked out
                                    // again with the new country.
                                    viewModel.onInputChange(viewModel.tfEmailMobile)
                                }
                            } catch (e: Exception) {

                            }
                        }
                })

            // Keyed on the flag, so the effect restarts on each change. True shows the progress
            // dialog and false cancels it, which lets the view model drive the dialog without
            // touching the activity.
            LaunchedEffect(viewModel.isDialogShow.value) {
                if(viewModel.isDialogShow.value) {
                    exDialog?.ShowProgressDialog(true)
                }
                else exDialog?.CancelProgressDialog()
            }

            // Captured here so the Update button can hide the keyboard before it validates.
            val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
            ExpMonetizeTheme {
                Scaffold(
                    topBar = {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp), contentAlignment = Alignment.TopStart
                            ) {
                            // The back arrow just finishes, so no result is set.
                            ToolbarBackTitle(context = this@PersonalDetailsUpdateActivity, title = screenTitle.toString(),
                                onBackClick = {finish()})
                            // The checks run in order: network, blank text, then an unchanged
                            // value. Only input that passes all three starts the check-and-verify
                            // flow, which receives the shared launcher for the verification
                            // screen.
                            TextButton(
                                onClick = {
                                    keyboardController?.hide()
                                    if (ExCheckInternet.isNetwork(this@PersonalDetailsUpdateActivity)) {

                                        // Blank means empty after trimming, so a value of only
                                        // spaces gets the blank-record message for the current
                                        // label.
                                        if (TextUtils.isEmpty(viewModel.tfEmailMobile.trim())) {
                                            val strError = ExAppValidationUtil.getTextForBlankRecord(this@PersonalDetailsUpdateActivity, viewModel.inputLabel)
                                            viewModel.tfErrorMsg = strError
                                            return@TextButton
                                        }
                                        // Text and dial code that both match their starting values
                                        // count as unchanged. With "9876543210" under "IN +91" at
                                        // start, retyping that number fails here, while the same
                                        // number under another country passes.
                                        if (viewModel.inputValue == viewModel.tfEmailMobile && viewModel.txtCountryCode == viewModel.initialCountryCode) {
                                            viewModel.tfErrorMsg = viewModel.inputValue + " already verified. try with other " + viewModel.inputLabel
                                            return@TextButton
                                        }
                                        else viewModel.mobileEmailCheckAndOtpVerify(pLauncher = launcherForActivityResult)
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
                                enabled = viewModel.isButtonActive.value,
                                shape = RoundedCornerShape(25.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Transparent,
                                    disabledBackgroundColor = Color.Transparent,  // BG color when disabled
                                    disabledContentColor = Color.Transparent
                                ),
                                contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                            ) {
                                // The label colour follows isButtonActive, the same flag that
                                // enables the button, so the text looks disabled exactly when the
                                // button is.
                                androidx.compose.material.Text(
                                    "Update",
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight(),
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyle(
                                        color = if(viewModel.isButtonActive.value) colorResource(id = R.color.app_blue_color) else colorResource(id = R.color.app_blue_color_disabled),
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
                        // The dial-code button opens the country list class named by
                        // AppClassFactoryUtil and asks for the CountryDialCode screen type.
                        // Setting the tag before the launch makes the shared callback take the
                        // country branch.
                        EmailMobileUi (
                            this@PersonalDetailsUpdateActivity,
                            viewModel,
                            onClick = {
                                if (ExCheckInternet.isConnectedNetwork(this@PersonalDetailsUpdateActivity)) {
                                    val intentData =
                                        Intent(this@PersonalDetailsUpdateActivity, Class.forName(AppClassFactoryUtil.APP_COUNTRY_LIST_CLASS_NAME))
                                    intentData.putExtra(
                                        ExIntentKeys.INTENT_DATA1,
                                        ExPublicEnumVar.ScreenType.CountryDialCode.toString()
                                    )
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
        // Runs after setContent, so the content frame already holds the Compose root as child 0.
        // Any failure in these window adjustments is ignored, and the screen still shows.
        try {
            val contentView = findViewById<View>(android.R.id.content) as ViewGroup
            val rootView = contentView.getChildAt(0)
            ExResUtils.applyAndroid35(this@PersonalDetailsUpdateActivity,window,rootView)

            ExResUtils.setStatusBarColor(this@PersonalDetailsUpdateActivity,window)

            // The root background follows the session's dark-mode flag, not the Compose theme.
            if(ExSession.getInstance(this@PersonalDetailsUpdateActivity).isScreenDarkMode) rootView.setBackgroundColor(resources.getColor(R.color.dark_mode_toolbar_background_color))
            else rootView.setBackgroundColor(resources.getColor(R.color.normal_mode_screen_background_color))
        } catch (e: Exception) {
        }
    }
}


/**
 * Draws the label, the input row, the error line and the description. Every value shown is read
 * from the view model, and every edit goes back through onInputChange. onClick runs only from the
 * dial-code button.
 */
@Composable
fun EmailMobileUi(pActivity: Activity, viewModel: PersonalDetailsUpdateViewModel, onClick: () -> Unit)
{
    Column(
        modifier = Modifier.padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Hint Label
            Text(
                viewModel.inputLabel,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                textAlign = TextAlign.Start,
            )

            // Input Layout
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        colorResource(DarkModeUtils.getInstance().getSearchBox(pActivity)),
                        RoundedCornerShape(10.dp)
                    ),
            ) {

                // The dial-code button, spacers and divider appear only while inputCountry has
                // text, which email mode clears in onCreate.
                if (viewModel.inputCountry.isNotEmpty()) {
                    TextButton(
                        onClick = onClick,
                        modifier = Modifier.fillMaxHeight(),
                    ) {
                        Text(
                            viewModel.inputCountry,
                            modifier = Modifier.fillMaxHeight(),
                            style = TextStyle(
                                color = colorResource(R.color.app_blue_color),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFontUtil.openSansFamily
                            ),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            textAlign = TextAlign.Center,
                        )
                    }

                    Spacer(
                        modifier = Modifier.width(5.dp)
                    )

                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(vertical = 4.dp)
                            .width(1.dp),
                        color = Color.LightGray,
                        thickness = 1.dp,
                        startIndent = 0.dp,
                    )

                    Spacer(
                        modifier = Modifier.width(5.dp)
                    )
                }

                // Always true, so the field can be edited in both modes.
                val enableKeyBoard = true
                // A controlled field: it shows tfEmailMobile and keeps no text of its own, so a
                // keystroke appears only if onInputChange writes it back. Horizontal scrolling
                // keeps long input reachable on the single line.
                BasicTextField(
                    value = viewModel.tfEmailMobile,
                    onValueChange = viewModel::onInputChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(
                            state = rememberScrollState(),
                        )
                        .height(42.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            Color.Transparent,
                            RoundedCornerShape(10.dp)
                        ),
                    textStyle = TextStyle(
                        color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                        fontSize = 16.sp
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = if (viewModel.isMobileMode) {
                            // Number pad for mobile, email keyboard otherwise. Done is the IME
                            // action, and no keyboard actions are attached to it here.
                            KeyboardType.Number
                        } else
                            KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                    singleLine = true,
                    enabled = enableKeyBoard,
                    cursorBrush = SolidColor(Color.LightGray),
                    decorationBox = { innerTextField ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(42.dp)
                                .background(
                                    colorResource(
                                        DarkModeUtils.getInstance().getSearchBox(pActivity)
                                    ),
                                    RoundedCornerShape(10.dp)
                                )
                                .padding(10.dp, 0.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {

                            Box(
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The placeholder reuses the label and is drawn under the inner
                                // field only while the text is empty.
                                if (viewModel.tfEmailMobile.isEmpty()) {
                                    Text(
                                        viewModel.inputLabel,
                                        modifier = Modifier,
                                        style = TextStyle(
                                            color = colorResource(
                                                DarkModeUtils.getInstance()
                                                    .getSearchHintColor(pActivity)
                                            ),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        softWrap = false,
                                        maxLines = 1,
                                        textAlign = TextAlign.Start,
                                    )
                                }

                                innerTextField()
                            }

                            // The spacer is the row's only weighted child, so it takes all the
                            // remaining width and pushes the check icon to the right end.
                            if (viewModel.isTrailingIcon) {
                                Spacer(
                                    modifier = Modifier.weight(weight = 0.1f),
                                )

                                val icon = Icons.Filled.Check

                                Icon(
                                    imageVector = icon,
                                    modifier = Modifier.size(20.dp),
                                    contentDescription = "",
                                    tint = colorResource(id = R.color.app_blue_color),
                                )
                            }
                        }
                    },
                )
            }

            //  Error Label
            if (viewModel.tfErrorMsg.isNotEmpty()) {
                // Shown only while tfErrorMsg has text, and cut to one line with an ellipsis.
                Text(
                    viewModel.tfErrorMsg,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color.Red,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    textAlign = TextAlign.Start,
                )
            }

            // Description Label
            Text(
                viewModel.tfDescription,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity)),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 4,
                textAlign = TextAlign.Start,
            )
        }
    }
}
