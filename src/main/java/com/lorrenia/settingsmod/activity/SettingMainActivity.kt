/*
 * Shows the settings screen as a Compose list of menu rows built from string and icon resource
 * arrays, with a Log out button and an optional app version line in a fixed footer. Each row tap
 * is sent by its list index to another screen, a dialog or a snackbar. onCreate sets up the
 * progress dialog, reads the version extra and composes the Scaffold; SettingMainContent draws the
 * rows and passes taps to menuItemClick, which hands index 3 to clickChangePassword. Dark mode
 * lives in Compose state and is re-read from the session on each resume, while the progress dialog
 * follows the view model's isDialogShow flag.
 */
package com.lorrenia.settingsmod.activity

import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.lorrenia.animation.R
import com.lorrenia.businessmod.utils.SwitchAccountUtil
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.resources.R as ResR
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ComposeResourceId
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExResUtils.SettingEvent
import com.lorrenia.resources.utils.ExResUtils.SwitchAccountEvents
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.settingsmod.activity.ui.theme.LorreniaAndroidTheme
import com.lorrenia.settingsmod.activity.viewmodel.SettingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class SettingMainActivity : BaseComposeActivity() {


    /**
     * Created in onCreate, so it is null before then; only this class can replace it, and the
     * LaunchedEffect in setContent uses it to show or cancel the progress dialog.
     */
    var exDialog: ExDialog? = null
        private set
    /**
     * Built when the activity object is constructed, before onCreate runs; setContent reads its
     * isDialogShow state and the Log out button calls its logoutDialog.
     */
    private val settingViewModel = SettingViewModel(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before setContent, so the first run of the dialog effect finds an instance
        // rather than silently skipping through the null-safe call.
        exDialog = ExDialog(this)

        // Safely retrieve app version
        val appVersionName = try {
            // getStringExtra gives null when the extra is absent, and the catch gives an empty
            // string on an exception. A null value hides both the footer version text and the
            // whole menu list, while an empty string keeps the list but shows no version line.
            intent.getStringExtra("version_name")
        } catch (e: Exception) {
            ""
        }

        // Everything inside is recomposed from state: the dialog flag, the dark-mode flag and the
        // version string captured from onCreate.
        setContent {

            // Observe dialog state from ViewModel
            LaunchedEffect(settingViewModel.isDialogShow.value) {
                // The effect is keyed on the flag's value, so each change cancels the previous run
                // and starts one that shows or cancels the progress dialog. Recompositions that
                // keep the same value do not rerun it.
                if (settingViewModel.isDialogShow.value) {
                    exDialog?.ShowProgressDialog(true)
                } else {
                    exDialog?.CancelProgressDialog()
                }
            }

            LorreniaAndroidTheme {

                SetStatusBarColor(this)

                // observe dark mode
                val isDarkTheme = remember { mutableStateOf(ExSession.getInstance(this).isScreenDarkMode()) }



                // Observe Lifecycle to update `isDarkTheme` when the screen resumes
                val lifecycleOwner = LocalLifecycleOwner.current

                // Keying on isDarkTheme.value disposes and re-adds the observer whenever the mode
                // flips. onDispose removes the old observer before the new effect adds its own, so
                // at most one observer from this effect is attached at a time.
                DisposableEffect(lifecycleOwner, isDarkTheme.value) {
                    val observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_RESUME) {
                            // Update dark mode each time app becomes active
                            isDarkTheme.value =
                                ExSession.getInstance(this@SettingMainActivity).isScreenDarkMode()
                        }
                    }
                    // A newly added observer is brought up to the current lifecycle state, so if
                    // the activity is already resumed it receives ON_RESUME at once and re-reads
                    // the session value.
                    lifecycleOwner.lifecycle.addObserver(observer)
                    onDispose {
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                }

                // topBar holds a back toolbar whose only action is finishing the activity, and
                // bottomBar holds the Log out button and version footer. The content slot receives
                // paddingValues sized to both bars.
                Scaffold(
                    topBar = {
                        ToolbarBackTitle(
                            context = this,
                            title = resources.getString(ResR.string.action_settings),
                            backLocator = ComposeResourceId.SettingLocator.toolbar_back.action,
                            onBackClick = {
                                finish()
                            }
                        )
                    },
                    bottomBar = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = colorResource(DarkModeUtils.getInstance(this).getScreenBgColor(this)))
                                .padding(bottom = 30.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // The view model owns the log-out confirmation; this activity only
                            // passes itself in as context.
                            TextButton(
                                onClick = { settingViewModel.logoutDialog(this@SettingMainActivity) },
                                modifier = Modifier
                                    .height(50.dp)
                                    .testTag(ComposeResourceId.SettingLocator.logout.action)
                            ) {
                                Text(
                                    text = "Log out",
                                    fontFamily = AppFontUtil.openSansFamily,
                                    fontWeight = FontWeight.Medium,
                                    letterSpacing = 0.sp,
                                    fontSize = 14.sp,
                                    color = colorResource(ResR.color.signin_text_style),
                                    textAlign = TextAlign.Start
                                )
                            }

                            // The divider colour comes from DarkModeUtils at half opacity, the
                            // same treatment used between menu rows.
                            HorizontalDivider(
                                thickness = 1.dp,
                                color = colorResource(
                                    DarkModeUtils.getInstance(this@SettingMainActivity).getDivideLineColor(this@SettingMainActivity)
                                ).copy(alpha = 0.5f)
                            )

                            Spacer(modifier = Modifier.height(20.dp))

                            // The footer text is built only when the extra was present; it is the
                            // same null check that guards the menu list below.
                            if (appVersionName != null) {
                                Text(
                                    text = buildAnnotatedString {
                                        withStyle(style = ParagraphStyle(lineHeight = 16.sp)) {
                                            // An empty version string leaves the annotated string
                                            // with no characters, so the Text is still laid out in
                                            // the footer but shows nothing.
                                            if (appVersionName.isNotEmpty()) {
                                                withStyle(
                                                    style = SpanStyle(
                                                        fontSize = 14.sp,
                                                        fontWeight = FontWeight.Normal,
                                                        fontFamily = AppFontUtil.openSansFamily,
                                                    )
                                                ) {
                                                    append("App Version $appVersionName")
                                                }
                                            }
                                        }
                                    },
                                    color = colorResource(DarkModeUtils.getInstance().getSubTextColor(this@SettingMainActivity)),
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                    },
                    containerColor = colorResource(if (isDarkTheme.value) ResR.color.dark_mode_screen_background_color else ResR.color.normal_mode_card_background_color)

                ) { paddingValues ->

                    if (appVersionName != null) {
                        // Passes the Scaffold padding so the scrolling list stays clear of the
                        // toolbar and the footer.
                        SettingMainContent(
                            paddingValues, isDarkTheme.value,appVersionName
                        )
                    }

                }
            }
        }

        // Handle Android SDK-specific UI adjustments
        try {
            // This is the activity's standard content frame. By this point setContent has already
            // placed its Compose view in it as child 0.
            val content = findViewById<ViewGroup>(android.R.id.content)
            // Any failure here, including a null frame or a missing child, is caught and ignored,
            // so the screen still shows without these window adjustments.
            val rootView = content!!.getChildAt(0)
            ExResUtils.applyAndroid35(this, window, rootView)
            ExResUtils.setStatusBarColor(this, window)
        } catch (e: Exception) {
        }

    }

    /**
     * Reads the menu names and the matching icon array for the current profile type, then draws
     * one clickable row per name, each followed by a divider. Row index i uses entry i of both
     * arrays and is passed unchanged to menuItemClick. The business and default arrays therefore
     * have to list actions in the same order as the when branches there. If reading the resources
     * throws, the name array is null and no rows are drawn.
     */
    @Composable
    fun SettingMainContent(paddingValues: PaddingValues, isDarkTheme: Boolean, appVersionName: String) {

        // Held as a local so the catch path can leave it null and the recycle call at the end can
        // release whichever array was obtained.
        var menuIconArray: TypedArray? = null

        val menuNameArr = try {
            // The business profile uses its own pair of arrays, and every other profile uses the
            // default pair.
            if (ExSession.getInstance(this).isBusinessProfile()) {
                menuIconArray = resources.obtainTypedArray(ResR.array.app_setting_menu_icon_business)
                resources.getStringArray(ResR.array.app_setting_menu_business)
            } else {
                menuIconArray = resources.obtainTypedArray(ResR.array.app_setting_menu_icon)
                resources.getStringArray(ResR.array.app_setting_menu)
            }
        } catch (e: Exception) {
            null
        }


        Column(
            // The Scaffold's padding goes outside the scroll, so the list ends above the Log out / version footer.
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .background(color = colorResource(if (isDarkTheme) ResR.color.dark_mode_screen_background_color else ResR.color.normal_mode_card_background_color))
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

        )
        {

            // On a null array nothing is iterated, which leaves an empty scrolling column.
            menuNameArr?.forEachIndexed { index, setting ->

                val menuText  = colorResource(DarkModeUtils.getInstance(this@SettingMainActivity).getTextColor(this@SettingMainActivity))
                // The sub-text colour is chosen from the isDarkTheme parameter, while the main
                // text colour comes from DarkModeUtils.
                val menuSubText  = colorResource(if (isDarkTheme) ResR.color.dark_mode_text_sub_main_color else ResR.color.normal_mode_text_sub_main_color)
                val menuTextBlue = colorResource(ResR.color.app_blue_color)

                // Each row is between 50 and 80 dp tall. The menu name doubles as the row's test
                // tag, so names must stay distinct for tests to target a single row.
                Row(
                    modifier = Modifier
                        .heightIn(min = 50.dp,max= 80.dp)
                        .clickable { menuItemClick(index) }
                        .padding(start = 10.dp, end = 5.dp)
                        .testTag(setting),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no icon array, prIcon is null and no icon is drawn. The spacer still
                    // keeps the text 15 dp in from the row's start padding.
                    val prIcon = menuIconArray?.getResourceId(index, -1)
                    val iconPainter = prIcon?.let { painterResource(id = it) }
                    iconPainter?.let {
                        // Tint Unspecified keeps the drawable's own colours.
                        Icon(
                            painter = it,
                            contentDescription = setting,
                            modifier = Modifier
                                .size(20.dp),
                            tint = Color.Unspecified
                        )
                    }

                    Spacer(modifier = Modifier.width(15.dp))

                    // The Row measures its children in order, so this Text gets 90% of the width
                    // left after the icon and spacer. The remainder is left for the trailing
                    // arrow.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(style = ParagraphStyle(lineHeight = 16.sp)) {
                                // An empty name adds no main span, although a row at index 0 still
                                // gets its sub-text.
                                if (setting != null) {
                                    if (setting.isNotEmpty()) {
                                        // Index 1 is drawn in the app blue colour, and every other
                                        // row uses the theme's text colour.
                                        withStyle(
                                            style = SpanStyle(
                                                color = if (index == 1) menuTextBlue else menuText,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Medium,
                                                fontFamily = AppFontUtil.openSansFamily,
                                            )
                                        ) {
                                            // Append the first part of the text
                                            append(setting)
                                        }
                                    }
                                }

                                // Only the first row gets a second line: a newline plus the
                                // verification sub-text in smaller, lighter type, both inside the
                                // same paragraph style.
                                if (index == 0) {
                                    withStyle(
                                        style = SpanStyle(
                                            color = menuSubText,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily,
                                        )
                                    ) {
                                        append("\n")
                                        append(this@SettingMainActivity.resources.getString(ResR.string.verify_your_account_sub_text))
                                    }
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(0.9f)
                        ,
                        textAlign = TextAlign.Start
                    )




                    // The arrow's content description is the menu name plus "_arrow", which gives
                    // each row's chevron its own locator as well.
                    Icon(
                        painter = painterResource(id = ResR.drawable.ic_arrow),
                        contentDescription = "${setting}_arrow",
                        modifier = Modifier
                            .size(15.dp),
                        tint = colorResource(
                            DarkModeUtils.getInstance(this@SettingMainActivity).getTextColor(this@SettingMainActivity)
                        )
                    )

                }

                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(
                        DarkModeUtils.getInstance(this@SettingMainActivity).getDivideLineColor(this@SettingMainActivity)
                    ).copy(alpha = 0.5f)
                )

            }
        }
        // Column and Row are inline composables, so every icon lookup in the loop has already run
        // in this composition pass before the array is released here.
        menuIconArray?.recycle()


    }

    /**
     * Maps a row index from SettingMainContent to its action. Indexes 0, 5, 6, 7 and 8 check
     * connectivity first and show the internet error snackbar when offline. Indexes 2, 3, 4 and 9
     * act without that check, and index 1 checks only on the paths that open the switch-account
     * screen. An index with no branch does nothing.
     */
    private fun menuItemClick(position: Int) {


        when (position) {
            0 -> {

                // The analytics event is chosen by profile type, checking business first and then
                // creator; any other profile is logged as the third kind.
                if (ExCheckInternet.isNetwork(this)) {
                    if (ExSession.getInstance(this).isBusinessProfile()) {
                        ExResUtils.logFirebaseCustomEvent(this,SwitchAccountEvents.BA_Verify_Account_Button.action)
                    } else if (ExSession.getInstance(this).isCreatorProfile()) {
                        ExResUtils.logFirebaseCustomEvent(this,SwitchAccountEvents.CA_Verify_Account_Button.action)
                    } else {
                        ExResUtils.logFirebaseCustomEvent(this,SwitchAccountEvents.IA_Verify_Account_Button.action)
                    }

                    val intent = Intent(
                        this,
                        Class.forName(AppClassFactoryUtil.APP_VERIFY_ACCOUNT_ACTIVITY)
                    )
                    // The session token is passed as INTENT_DATA1 to the verification screen.
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExSession.getInstance(this).getTokenId())
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.ex_anim_slide_in_left,
                        R.anim.ex_anim_slide_out_right
                    )

                } else {
                    ExToast.internetConnectionErrorSnackbar(this)
                }


            }

            1 -> {
                ExResUtils.logFirebaseCustomEvent(this,SwitchAccountEvents.Settings_SA_Button.action)
                // The database read runs on the IO dispatcher, and all UI work is posted back with
                // runOnUiThread. If the master-count row is missing or its data is empty, the
                // switch-account screen opens directly. Errors in the query are only printed.
                CoroutineScope(Dispatchers.IO).launch {
                    try {

                        val dbMasterData = ExDbClient.getInstance(this@SettingMainActivity)
                            .appDatabase
                            .masterDataDao()
                            .getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString())
                        // All three checks must pass before the stored JSON is parsed; any missing
                        // piece goes straight to the fallback branch below.
                        if (dbMasterData != null && dbMasterData.data != null && dbMasterData.data.isNotEmpty()) {
                            runOnUiThread {
                                try {
                                    // optString returns an empty string for a missing key. A
                                    // stored object without Switch_Account_Text therefore falls
                                    // through to the branch that opens the switch-account screen.
                                    val jsonObject = JSONObject(dbMasterData.data)
                                    val alertTitle =
                                        jsonObject.optString("Switch_Account_Heading")
                                    val alertMsg =
                                        jsonObject.optString("Switch_Account_Text")
                                    // A non-empty message shows a confirm dialog instead of the
                                    // switch-account screen, and neither outcome of that dialog
                                    // opens the switch-account screen.
                                    if (alertMsg != null && alertMsg.isNotEmpty()) {
                                        ExToast.alertDialogSwitchAccountConfirm(this@SettingMainActivity, alertTitle, alertMsg, "Contact Support", "Skip"
                                            ) { result ->
                                                if (result) {
                                                    ExResUtils.logFirebaseCustomEvent(this@SettingMainActivity,SwitchAccountEvents.Disable_SA_Support_Btn.action)

                                                    val feedbackIntent = Intent(this@SettingMainActivity,
                                                        Class.forName(AppClassFactoryUtil.APP_FEEDBACK_SUPPORT_CLASS_NAME)
                                                    )
                                                    startActivity(
                                                        feedbackIntent
                                                    )


                                                    overridePendingTransition(
                                                        R.anim.ex_anim_slide_in_left,
                                                        R.anim.ex_anim_slide_out_right
                                                    )

                                                } else {
                                                    ExResUtils.logFirebaseCustomEvent(this@SettingMainActivity,SwitchAccountEvents.Disable_SA_Skip_Btn.action)
                                                }
                                            }
                                    } else {
                                        if (ExCheckInternet.isNetwork(this@SettingMainActivity)) {

                                            SwitchAccountUtil.instance
                                                .openSwitchAccountScreen(this@SettingMainActivity)
                                        } else {
                                            ExToast.internetConnectionErrorSnackbar(this@SettingMainActivity)
                                        }
                                    }
                                } catch (te: Exception) {

                                    ExLog.ShowELog("","")
                                    // A JSON parse error or any other exception in this block
                                    // falls back to the same connectivity check and switch-account
                                    // screen used when no message is stored.
                                    if (ExCheckInternet.isNetwork(this@SettingMainActivity)) {

                                        SwitchAccountUtil.instance
                                            .openSwitchAccountScreen(this@SettingMainActivity)
                                    } else {
                                        ExToast.internetConnectionErrorSnackbar(this@SettingMainActivity)
                                    }
                                }
                            }
                        } else {
                            runOnUiThread {
                                if (ExCheckInternet.isNetwork(this@SettingMainActivity)) {
                                    SwitchAccountUtil.instance
                                        .openSwitchAccountScreen(this@SettingMainActivity)
                                } else {
                                    ExToast.internetConnectionErrorSnackbar(this@SettingMainActivity)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            2 -> {

                // Opens privacy settings with no connectivity check.
                ExResUtils.logFirebaseCustomEvent(this,SettingEvent.Settings_Privacy_Click.action)
                val privacyIntent = Intent(this,
                    Class.forName(AppClassFactoryUtil.APP_PRIVACY_SETTING_ACTIVITY)
                )
                startActivity(privacyIntent)

                overridePendingTransition(
                    R.anim.ex_anim_slide_in_left,
                    R.anim.ex_anim_slide_out_right
                )

            }

            3 -> {
                ExResUtils.logFirebaseCustomEvent(this,SettingEvent.Settings_ChangePassword_Click.action)
                clickChangePassword()
            }

            4 -> {
                // Theme modes opens without an analytics event or connectivity check. Any error
                // from resolving the class name or starting the activity is swallowed, so a failed
                // tap shows nothing.
                try {

                    val intent = Intent(this,Class.forName(AppClassFactoryUtil.APP_THEME_MODES_ACTIVITY))
                    startActivity(intent)

                    overridePendingTransition(
                        R.anim.ex_anim_slide_in_left,
                        R.anim.ex_anim_slide_out_right
                    )

                }catch (e:Exception){}
            }

            5 -> {
                try {
                    ExResUtils.logFirebaseCustomEvent(this,SettingEvent.Settings_DD_Click.action)

                    // The delete/deactivate screen is the only destination in this menu referenced
                    // directly by its class rather than through a class-name string. Errors here
                    // are printed only.
                    if (ExCheckInternet.isNetwork(this)) {

                        val intent = Intent(
                            this,
                            DeleteDeactivateAccountActivity::class.java
                        )
                        startActivity(intent)
                        overridePendingTransition(
                            R.anim.ex_anim_slide_in_left,
                            R.anim.ex_anim_slide_out_right
                        )

                    } else {
                        ExToast.internetConnectionErrorSnackbar(this)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            6 -> {
                ExResUtils.logFirebaseCustomEvent(this,SettingEvent.Settings_BU_Click.action)
                if (ExCheckInternet.isNetwork(this)) {

                    val intent = Intent(
                        this,
                        Class.forName(AppClassFactoryUtil.APP_FIND_USER_ACTIVITY)
                    )
                    // Passes the Blocked value of findUserTab as INTENT_DATA1 to the find-user
                    // screen.
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.findUserTab.Blocked.toString())

                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.ex_anim_slide_in_left,
                        R.anim.ex_anim_slide_out_right
                    )

                } else {
                    ExToast.internetConnectionErrorSnackbar(this)
                }
            }

            7 ->{
                // Indexes 7 and 8 open the same terms screen and differ only in INTENT_DATA1: "2"
                // here and "1" in the next branch. Neither branch logs an analytics event.
                if (ExCheckInternet.isNetwork(this)) {
                    val intent = Intent(
                        this,
                        Class.forName(AppClassFactoryUtil.APP_TERM_SERVICE_CLASS_NAME)
                    )
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, "2")
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.ex_anim_slide_in_left,
                        R.anim.ex_anim_slide_out_right
                    )
                } else {
                    ExToast.internetConnectionErrorSnackbar(this)
                }
            }
            8 -> {
                if (ExCheckInternet.isNetwork(this)) {
                    val intent = Intent(
                        this,
                        Class.forName(AppClassFactoryUtil.APP_TERM_SERVICE_CLASS_NAME)
                    )
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, "1")
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.ex_anim_slide_in_left,
                        R.anim.ex_anim_slide_out_right
                    )
                } else {
                    ExToast.internetConnectionErrorSnackbar(this)
                }
            }


            9 -> {
                ExResUtils.logFirebaseCustomEvent(this,SettingEvent.Settings_FS_Click.action)

                // This branch opens the same feedback-support screen that the switch-account
                // dialog opens on its true result, without a connectivity check.
                val feedbackIntent = Intent(this, Class.forName(AppClassFactoryUtil.APP_FEEDBACK_SUPPORT_CLASS_NAME))
                startActivity(feedbackIntent)
                overridePendingTransition(
                    R.anim.ex_anim_slide_in_left,
                    R.anim.ex_anim_slide_out_right
                )
            }

        }
    }


    /**
     * Chooses the change-password action from the session's User_Account_Type string. "0" opens
     * the change-password screen, and "1", "2", "3" and "6" show a notice naming the sign-in
     * provider. Any other value, including an empty one, does nothing.
     */
    private fun clickChangePassword() {

        val userAccountType: String =
            ExSession.getInstance(this@SettingMainActivity).getString(
                ExApiKeys.User_Account_Type
            )
        if (userAccountType == "0") {
            startActivity(Intent(this@SettingMainActivity,
                Class.forName(AppClassFactoryUtil.APP_CHANGE_PASSWORD_ACTIVITY)))
            overridePendingTransition(
                R.anim.ex_anim_slide_in_left,
                R.anim.ex_anim_slide_out_right
            )
        } else if (userAccountType == "1") {
            // The account type string itself is passed as the dialog's second argument, and the
            // callback is empty, so closing the notice leaves the user on this screen.
            ExToast.alertMsgDialogTryAgainNotCancableV1(
                this@SettingMainActivity, userAccountType, "Change Password",
                "This feature is not available as you have logged in using your Facebook account "
            ) { }
        } else if (userAccountType == "2") {
            ExToast.alertMsgDialogTryAgainNotCancableV1(
                this@SettingMainActivity, userAccountType, "Change Password",
                "This feature is not available as you have logged in using your Gmail account"
            ) { }
        } else if (userAccountType == "3") {
            ExToast.alertMsgDialogTryAgainNotCancableV1(
                this@SettingMainActivity, userAccountType, "Change Password",
                "This feature is not available as you have logged in using your Twitter account"
            ) {}
        }
        else if(userAccountType=="6")
        {
            ExToast.alertMsgDialogTryAgainNotCancableV1(this@SettingMainActivity,userAccountType,"Change Password",
                "This feature is not available as you have logged in using your Apple account") {}
        }
    }
}
