/*
 * Shows a full-screen Compose picker where the user chooses one of three audience options and
 * whether to keep that choice for future items, then returns the choice to the launching screen as
 * an activity result. onCreate reads a starting option number, a save flag and a screen type from
 * the launching intent and hands them to a freshly built ExplurgePrivacyViewModel. It then renders
 * a toolbar, the option list and a Done button. The view model is the shared state: radio rows and
 * the switch write into it, its doneButtonEnableState gates Done, and on Done it saves the setting
 * and supplies the number returned in the result. Analytics events for each button go to a
 * background executor and are chosen by the screen type string.
 */
package com.lorrenia.createexplurger.privacysetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.ComponentActivity
import com.lorrenia.createexplurger.compos.AppFontFamilyUtil
import com.lorrenia.createexplurger.compos.PrivacyToolbar
import com.lorrenia.createexplurger.compos.DarkModeUtils
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.utils_module.ExThreadsUtil

/**
 * The result it sets reuses the keys it reads on launch: INTENT_SCREEN_TYPE, INTENT_DATA1 as a
 * string and INTENT_DATA2 as an int. A caller can therefore pass the returned values straight back
 * in on the next launch.
 */
class ExplurgePrivacyActivity : ComponentActivity() {

    /**
     * Styles the status bar, builds the Compose UI, then adjusts the view that setContent created.
     * The final block must run after setContent because it reads the content view's first child.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing translucent status and enabling system bar backgrounds lets the statusBarColor
        // set below take effect; any exception here is ignored so the screen still opens.
        try {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (ExSession.getInstance(this).isScreenDarkMode) {
                window.statusBarColor = resources.getColor(R.color.dark_mode_toolbar_background_color)
                // Zero clears the light-status-bar flag, so icons draw light over the dark toolbar
                // colour; the else branch sets the flag for dark icons over the light colour.
                window.decorView.systemUiVisibility = 0
            } else {
                window.statusBarColor = resources.getColor(R.color.status_bar_color)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (ex: Exception) {
        }

        setContent {
            // A new view model is built here and filled from the intent by init before any UI
            // below reads it.
            val model = ExplurgePrivacyViewModel()
            var type = 0
            // INTENT_DATA1 arrives as a string: "2" parses to 2, while a missing extra becomes the
            // text "null", which fails to parse and leaves type at 0.
            try {
                type =
                    Integer.parseInt(intent.getStringExtra(ExIntentKeys.INTENT_DATA1).toString())
            } catch (ex: Exception) {
            }

            var isSaveActiveFlag = 0
            // INTENT_DATA2 is read as an int and falls back to 0 when absent; the two log lines
            // only record how the extra reads as a string and as an int.
            try {
                ExLog.ShowELog("onActivityResult", "getPrivacySettingNumber  isSaveActive_1 " + intent.getStringExtra(
                    ExIntentKeys.INTENT_DATA2).toString())
                ExLog.ShowELog("onActivityResult", "getPrivacySettingNumber  isSaveActive_2 " + intent.getIntExtra(
                    ExIntentKeys.INTENT_DATA2,0).toString())
                isSaveActiveFlag = intent.getIntExtra(ExIntentKeys.INTENT_DATA2, 0)
            } catch (ex: Exception) {
            }

            // init receives the screen type, which may be null, the starting option number and the
            // save flag.
            model.init(this,intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE) ,type, isSaveActiveFlag)
            val screenBgColor = DarkModeUtils.getInstance().getScreenBgColor(this)
            Scaffold(
                topBar = {
                    Column {
                        // A null toolbarTitle shows as an empty title.
                        val title = if (model.toolbarTitle != null) model.toolbarTitle!! else ""
                        // The back icon leaves without calling setResult, so the caller gets a
                        // cancelled result and savePrivacySetting is never called on this path.
                        PrivacyToolbar(context=this@ExplurgePrivacyActivity, isBackIconVisible = true, title = title, onBackClick = {
                            try {
                                ExResUtils.logFirebaseCustomEvent(this@ExplurgePrivacyActivity, ExResUtils.FirebaseCreateExplurgeEvents.createPrivacyCrossButton.getAction())
                            }catch (ex:Exception){
                            }finally {
                                // finish sits in finally so the screen closes even if logging the
                                // event throws.
                                finish()
                            }

                        }, onCreateClick = {
                        })

                        Divider(
                            color = colorResource(
                                id = DarkModeUtils.getInstance()
                                    .getDivideLineColor(this@ExplurgePrivacyActivity)
                            ), thickness = 1.dp
                        )
                    }
                },
                bottomBar = {
                    Column(
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 50.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The button itself stays enabled; taps do nothing until
                        // doneButtonEnableState is true, and the alpha below dims it to half
                        // opacity until then.
                        Button(
                            onClick = {
                                if (model.doneButtonEnableState.value) {
                                    try {
                                        // The event is logged on the app executor so it doesn't
                                        // hold up the result; the surrounding catch covers only
                                        // handing the task to the executor, not anything thrown
                                        // inside the task.
                                        ExThreadsUtil.getAppExecutor().execute {
                                            // screenType picks which Done event is logged; any
                                            // screen type other than these three logs nothing.
                                            if(model.screenType!=null && model.screenType.equals("privacyComment")) {
                                                ExResUtils.logFirebaseCustomEvent(
                                                    this@ExplurgePrivacyActivity,
                                                    ExResUtils.FirebaseCreateExplurgeEvents.createCommentDoneButton.getAction()
                                                )
                                            }else if(model.screenType!=null && model.screenType.equals("privacyShare")){
                                                ExResUtils.logFirebaseCustomEvent(
                                                    this@ExplurgePrivacyActivity,
                                                    ExResUtils.FirebaseCreateExplurgeEvents.createShareWithDoneButton.getAction()
                                                )
                                            }else if(model.screenType!=null && model.screenType.equals("privacySave")){
                                                ExResUtils.logFirebaseCustomEvent(
                                                    this@ExplurgePrivacyActivity,
                                                    ExResUtils.FirebaseCreateExplurgeEvents.createMediaSaveDoneButton.getAction()
                                                )
                                            }
                                        }
                                    }catch (ex:Exception){

                                    }
                                    // The setting is saved before the result is built, so
                                    // getPrivacySettingNumber below reports the value after
                                    // saving.
                                    model.savePrivacySetting(this@ExplurgePrivacyActivity)
                                    val intentHome = Intent();
                                    intentHome.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE,model.screenType)

                                    ExLog.ShowELog(""," getPrivacySettingNumber " + model.getPrivacySettingNumber().toString())
                                    // The option number goes back as a string, matching the way
                                    // onCreate parses INTENT_DATA1 on launch.
                                    intentHome.putExtra(ExIntentKeys.INTENT_DATA1, model.getPrivacySettingNumber().toString())
                                    // The Save Settings switch travels as 1 or 0 under
                                    // INTENT_DATA2, the same int form onCreate reads on launch.
                                    if(model.SettingCheckedState.value){
                                        intentHome.putExtra(ExIntentKeys.INTENT_DATA2, 1)
                                    }else{
                                        intentHome.putExtra(ExIntentKeys.INTENT_DATA2, 0)
                                    }
                                    // RESULT_OK with finish delivers this intent to the caller
                                    // that started the screen for a result.
                                    setResult(RESULT_OK, intentHome)
                                    finish()
                                }
                            },
                            modifier = Modifier
                                .alpha(if(model.doneButtonEnableState.value) 1f else 0.5f)
                                .height(45.dp)
                                .fillMaxWidth(), // Take up the full width
                            enabled = true,
                            shape = RoundedCornerShape(22.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = colorResource(id = R.color.app_blue_color)
                            )
                        ) {
                            Text(
                                text = "Done"
                            )
                        }
                    }
                },
                backgroundColor = colorResource(id = screenBgColor),
                content = { innerPadding ->
                    Column(
                        modifier = Modifier.padding(innerPadding),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        mainContentView(mViewModel = model)
                    }

                }
            )
        }

        // setContent has attached the Compose host view as the first child of
        // android.R.id.content, so child 0 is the view whose insets and background are set here.
        // If it is absent the calls throw and the catch skips this styling.
        try {
            val contentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            ExResUtils.applyAndroid35(this, window, contentView)
            ExResUtils.setStatusBarColor(this, window)
            // The background repeats the dark or normal choice made for the status bar at the top
            // of onCreate.
            if(ExSession.getInstance(this).isScreenDarkMode){
                contentView.setBackgroundColor(resources.getColor(R.color.dark_mode_toolbar_background_color))
            }else {
                contentView.setBackgroundColor(resources.getColor(R.color.normal_mode_screen_background_color))
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * Draws one 60dp row with an icon, a title and a smaller subtitle, ending in a Switch when
     * isSetting is true and a RadioButton otherwise; a null isSetting counts as false. The radio
     * is marked when text equals selectedOption. A tap that changes the choice stores text in
     * viewModel.onOptionSelected, calls onOptionSelected so the caller's state recomposes every
     * row, and enables Done. The switch writes SettingCheckedState, enables Done and logs an event
     * for the screen type; selectedOption and onOptionSelected go unused on that path.
     */
    @Composable
    fun MenuOptionCompose(context: Context,icon: Int, text: String, subtext:String,
                          viewModel: ExplurgePrivacyViewModel, isSetting: Boolean? = false,
        selectedOption: String,
        onOptionSelected: (String) -> Unit
    ) {
        Row(
            modifier = Modifier
                .height(60.dp)
                .fillMaxWidth()
                .padding(start = 10.dp, end = 20.dp), // Take up the full width
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "Everyone",
                    modifier = Modifier.size(25.dp),
                    tint = colorResource(id=DarkModeUtils.getInstance().getTextColor(this@ExplurgePrivacyActivity))
                )
                Spacer(modifier = Modifier.width(5.dp))
                Column(
                    modifier = Modifier.padding(start = 10.dp),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text =text,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = colorResource(id=DarkModeUtils.getInstance().getTextColor(this@ExplurgePrivacyActivity)),
                            fontSize = TextUnit(14f, TextUnitType.Sp),
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamilyUtil.openSansFamily
                        )
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        text = subtext,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = colorResource(id=DarkModeUtils.getInstance().getSubTextColor(this@ExplurgePrivacyActivity)),
                            fontSize = TextUnit(12f, TextUnitType.Sp),
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamilyUtil.openSansFamily
                        )
                    )
                }
            }

            if (isSetting == true) {
                // The switch takes its position from the view model on each composition, so
                // writing SettingCheckedState in the callback is what actually moves it.
                val state = viewModel.SettingCheckedState.value
                Switch(
                    checked = state,
                    onCheckedChange = {
                        viewModel.SettingCheckedState.value = it
                        viewModel.doneButtonEnableState.value = true
                        try {
                            // Logging runs on the executor as for the Done button, with each
                            // screen type mapped to its own switch event and any other type
                            // logging nothing.
                            ExThreadsUtil.getAppExecutor().execute {
                                if(viewModel.screenType!=null && viewModel.screenType.equals("privacyComment")) {
                                    ExResUtils.logFirebaseCustomEvent(
                                        this@ExplurgePrivacyActivity,
                                        ExResUtils.FirebaseCreateExplurgeEvents.Create_Comment_FS_Button.getAction()
                                    )
                                }else if(viewModel.screenType!=null && viewModel.screenType.equals("privacyShare")){
                                    ExResUtils.logFirebaseCustomEvent(
                                        this@ExplurgePrivacyActivity,
                                        ExResUtils.FirebaseCreateExplurgeEvents.Create_ShareWith_FS_Button.getAction()
                                    )
                                }else if(viewModel.screenType!=null && viewModel.screenType.equals("privacySave")){
                                    ExResUtils.logFirebaseCustomEvent(
                                        this@ExplurgePrivacyActivity,
                                        ExResUtils.FirebaseCreateExplurgeEvents.Create_Media_Save_FS_Button.getAction()
                                    )
                                }
                            }
                        }catch (ex:Exception){
                        }
                    },
                    modifier = Modifier.scale(1.0f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id=R.color.app_blue_color),
                        checkedTrackColor = colorResource(id=R.color.app_blue_color_disable),
                        uncheckedThumbColor = Color.LightGray,
                        uncheckedTrackColor = Color.LightGray
                    )
                )
            } else {
                RadioButton(
                    selected = text == selectedOption,
                    onClick = {
                        if (viewModel.onOptionSelected != text) {

                            viewModel.onOptionSelected = text
                            // Updating the caller's state is what recomposes all rows, so the new
                            // option shows as selected and the old one clears.
                            onOptionSelected(text)
                            viewModel.doneButtonEnableState.value = true
                        }
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(id=R.color.app_blue_color),
                        unselectedColor = colorResource(id=DarkModeUtils.getInstance().getSubTextColor(context))
                    )
                )
            }

        }

    }

    /**
     * Lays out the heading text, an "Allow:" label, three radio rows and the Save Settings switch
     * row, with dividers between them. The radio labels come from radioOptions indexes 0 to 2, so
     * that list must hold at least three entries.
     */
    @Composable
    fun mainContentView(mViewModel: ExplurgePrivacyViewModel) {

        // The selection starts from the view model's current option and is remembered across
        // recompositions. Every radio row reads and writes this one value, so at most one shows as
        // selected; none does if the starting value matches no label.
        val selectedOption = remember {
            mutableStateOf(mViewModel.onOptionSelected)
        }
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(10.dp))
            val heading = mViewModel.heading
            val subHeading = mViewModel.subHeading

            // Styles are pushed and popped in matching pairs, each pop inside a finally, so the
            // paragraph style wraps the whole text and each span style covers only its own part.
            val annotatedString = buildAnnotatedString {
                // The 22sp line height applies to both lines because this paragraph style is
                // pushed first and popped last.
                val paragraphStyle = ParagraphStyle(lineHeight = 22.sp)
                pushStyle(paragraphStyle)
                try {
                    if(heading!=null) {
                        pushStyle(
                            SpanStyle(
                                fontSize = TextUnit(14f, TextUnitType.Sp),
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontFamilyUtil.openSansFamily
                            )
                        )
                        try {
                            append(heading)
                        } finally {
                            pop()
                        }
                    }
                    // A newline before the subheading starts a second line. With a null heading
                    // the text then begins with an empty line, and with both null it is empty.
                    if(subHeading!=null) {
                        pushStyle(
                            SpanStyle(
                                fontSize = TextUnit(12f, TextUnitType.Sp),
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontFamilyUtil.openSansFamily
                            )
                        )
                        try {
                            append("\n")
                            append(subHeading)
                        } finally {
                            pop()
                        }
                    }

                } finally {
                    pop()
                }
            }

            // This colour applies wherever a span sets none; both spans set only size, weight and
            // font, so both lines take it.
            Text(
                text = annotatedString,
                color = colorResource(id=DarkModeUtils.getInstance().getTextColor(this@ExplurgePrivacyActivity)),)
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = "Allow:",
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(id=DarkModeUtils.getInstance().getTextColor(this@ExplurgePrivacyActivity)),
                    fontSize = TextUnit(14f, TextUnitType.Sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamilyUtil.openSansFamily
                )
            )
            val everyoneSubText = mViewModel.everyoneSubText
            // A null everyoneSubText shows as an empty subtitle.
            MenuOptionCompose(this@ExplurgePrivacyActivity, com.lorrenia.createexplurger.R.drawable.ic_privacy_everyone, mViewModel.radioOptions[0],everyoneSubText ?: "", viewModel=mViewModel,
                selectedOption = selectedOption.value,
                onOptionSelected = { selectedOption.value = it })
            Divider(
                modifier = Modifier.padding(start = 40.dp),
                color = colorResource(
                    id = DarkModeUtils.getInstance()
                        .getDivideLineColor(this@ExplurgePrivacyActivity)
                ), thickness = 1.dp
            )
            MenuOptionCompose(this@ExplurgePrivacyActivity, com.lorrenia.createexplurger.R.drawable.ic_privacy_thoseifollow, mViewModel.radioOptions[1],mViewModel.thoseIFollowSubText, viewModel=mViewModel,
            selectedOption = selectedOption.value,
            onOptionSelected = { selectedOption.value = it })
            Divider(
                modifier = Modifier.padding(start = 40.dp),
                color = colorResource(
                    id = DarkModeUtils.getInstance()
                        .getDivideLineColor(this@ExplurgePrivacyActivity)
                ), thickness = 1.dp
            )
            MenuOptionCompose(this@ExplurgePrivacyActivity, com.lorrenia.createexplurger.R.drawable.ic_privacy_onlyme, mViewModel.radioOptions[2],mViewModel.onlyMeSubText, viewModel=mViewModel,
            selectedOption = selectedOption.value,
            onOptionSelected = { selectedOption.value = it })
            Divider(
                modifier = Modifier.padding(start = 40.dp),
                color = colorResource(
                    id = DarkModeUtils.getInstance()
                        .getDivideLineColor(this@ExplurgePrivacyActivity)
                ), thickness = 1.dp
            )
            // With isSetting true this row draws the switch, so the selectedOption and callback
            // passed here are never read.
            MenuOptionCompose(this@ExplurgePrivacyActivity, com.lorrenia.resources.R.drawable.ic_ex_settings, "Save Settings","For all future Explurges",mViewModel, isSetting=true,
                selectedOption = selectedOption.value,
                onOptionSelected = { selectedOption.value = it })

        }
    }

}
