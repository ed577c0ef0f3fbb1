/*
 * Shows a monetization sheet built with Compose and hosts it as a two-page pager that the user
 * cannot swipe. Page 0 holds a toolbar and mainScreen, and page 1 holds Congratulation. onCreate
 * styles the window from the session's dark-mode flag and reads the screen type from the launching
 * intent. That type decides the swipe-to-dismiss gesture, the top gap, the rounded corners and
 * which toolbar button appears. A background task then reads the master count row from the local
 * database and parses it into mdCountResponseBaseModel. Because that field is Compose state, both
 * pages first compose with a null alert and recompose once parsing succeeds.
 */
package com.lorrenia.monetizationmod

import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.lorrenia.animation.slidr.Slidr
import com.lorrenia.animation.slidr.model.SlidrInterface
import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.dbmod.tables.MasterData
import com.lorrenia.models_module.master.MDCountResponseBaseModel
import com.lorrenia.monetizationmod.composes.Congratulation
import com.lorrenia.monetizationmod.composes.DarkModeUtils
import com.lorrenia.monetizationmod.composes.mainScreen
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils

class MonetizationActivity : ComponentActivity() {

    /**
     * Created in onCreate and handed to both pages; it stays null if the window setup block throws
     * before reaching it.
     */
    var exDialog: ExDialog? = null
        private set
    /**
     * Backed by mutableStateOf, so the assignment made on the background thread notifies Compose
     * and every composable reading monetizationAlert recomposes; it remains null until a non-empty
     * row parses.
     */
    var mdCountResponseBaseModel: MDCountResponseBaseModel? by mutableStateOf(null)
        private set
    /**
     * Non-null only when a left-edge swipe was attached, that is for a non-null screen type other
     * than home; page 1 locks it.
     */
    var slidrInterface : SlidrInterface? = null
        private set
    /**
     * Taken from the intent extra and null when the extra is absent, which matters because each
     * screen-type check below treats null differently.
     */
    var screenType: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Orientation is forced to portrait on every API level except 26, and any exception
            // from the request is swallowed so onCreate carries on.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (ignored: Exception) {
        }
        // A failure anywhere in this block is ignored, leaving later fields such as screenType
        // unset and the status bar at its default styling.
        try {
            exDialog = ExDialog(this)
            screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE);

            // statusBarColor only takes effect when translucent status is cleared and the window
            // draws system bar backgrounds, hence these two flags come first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (ExSession.getInstance(this).isScreenDarkMode) {
                window.statusBarColor = resources.getColor(R.color.dark_mode_toolbar_background_color)
                // Zero clears the light-status-bar flag so status icons stay light on the dark
                // toolbar color, while the else branch requests dark icons for the light status
                // bar color.
                window.decorView.systemUiVisibility = 0
            } else {
                window.statusBarColor = resources.getColor(R.color.status_bar_color)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (ignored: Exception) {
        }
        // Only non-home types get swipe-to-dismiss: "home" gets none, null gets none, any other
        // value gets the left-edge gesture.
        if (screenType!=null && !screenType!!.equals(ExPublicEnumVar.ScreenType.home.toString())) {
            slidrInterface = Slidr.attachForLeftEdgeSwipe(this)
        }
        // The model is loaded on a background thread and written to mdCountResponseBaseModel,
        // whose state change triggers recomposition, so the Compose tree may first read it as
        // null; every reader uses safe calls and copes with a null alert.
        AsyncTask.execute {
            try {
                // The row is looked up by the MasterCount type name; a missing row yields null.
                val master_data: MasterData? =
                    ExDbClient.getInstance(this).appDatabase.masterDataDao().getMasterData(
                        ExPublicEnumVar.masterDataType.MasterCount.toString()
                    )
                // When the row is null the !! throws and this inner catch swallows it, so only the
                // log line is skipped and the null checks below still run.
                try {
                    ExLog.ShowELog( MonetizationActivity::class.java.simpleName,
                    "MonetizationActivity MasterData ADS ${master_data!!.getData()}")
                } catch (e: java.lang.Exception) {
                }
                // Null or empty data leaves the model untouched, so the UI keeps rendering with a
                // null alert.
                if (master_data != null && master_data.getData() != null &&
                    master_data.getData().length > 0
                ) {
                    val json = ExJsonUtil.convertJsonToModel(master_data.getData(), MDCountResponseBaseModel::class.java)
                    // Any parse or cast failure is logged by the outer catch, leaving the
                    // previous value (null on first launch).
                    mdCountResponseBaseModel = json as MDCountResponseBaseModel
                }
            } catch (e: java.lang.Exception) {
                // Database or parse failures end here; nothing is retried and the model keeps its
                // previous value.
                ExLog.ShowELog(MonetizationActivity::class.java.simpleName,
                    "MonetizationActivity MasterData load failed ${e.message}")
            }
        }

        ExLog.ShowELog("MonetizationActivity", "MonetizationActivity  screenType ${screenType}");

        // Composition starts right away on the main thread, normally before the background load
        // finishes, which is why every model read below is a safe call.
        setContent {
            Column(modifier = Modifier.background(colorResource(R.color.transparent_over_dialog))) {
                // Page 0 is the main screen and page 1 the congratulation screen.
                val pageCount = 2
                // Fixed height of the toolbar row on page 0.
                var layoutHeight = 45.dp
                // For home the sheet starts 80dp down, leaving the outer Column's overlay color
                // visible above it; every other type, null included, fills from the top.
                var topOffsetHeight = if (screenType!=null && screenType.equals(ExPublicEnumVar.ScreenType.home.toString())) 80.dp else 0.dp

                Spacer(modifier = Modifier.height(topOffsetHeight))

                // Home gives 16dp top corners and square bottom corners; other types get a fully
                // square sheet.
                var defaultCornerForBottomSheet = if (screenType!=null && screenType.equals(ExPublicEnumVar.ScreenType.home.toString())) 16.dp else 0.dp
                var roundedCornerShape = RoundedCornerShape(defaultCornerForBottomSheet,defaultCornerForBottomSheet,0.dp,0.dp)

                // The same shape is used for the background and the clip, so children cannot paint
                // outside the rounded corners.
                Column(
                    modifier = Modifier
                        .background(color = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(this@MonetizationActivity)),roundedCornerShape)
                        .clip(roundedCornerShape)
                        .fillMaxSize()
                ) {
                    // The page count lambda returns the fixed 2, and the state is remembered
                    // across recompositions so the current page survives model updates.
                    val pagerState =
                        rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f) { pageCount }
                    // With user scrolling disabled, pages change only programmatically through
                    // pagerState, which mainScreen receives.
                    HorizontalPager(
                        state = pagerState,
                        userScrollEnabled = false
                    ) { page ->
                        // Our page content
                        if (page == 1) {
                          Column() {
                              // Each composition of page 1 locks the swipe gesture, so the
                              // congratulation page cannot be dismissed by an edge swipe; when no
                              // gesture was attached the safe call does nothing.
                              slidrInterface?.lock();
                              // The alert may still be null here, and the click callback closes
                              // the activity.
                              Congratulation(this@MonetizationActivity,
                                  mdCountResponseBaseModel?.monetizationAlert,
                                  exDialog,
                              onClick = {
                                  finish()
                              })
                          }
                        } else {
                            Column {
                                // The toolbar color follows the session dark-mode flag, read again
                                // on each composition rather than cached from onCreate.
                                Row(modifier = Modifier
                                    .height(layoutHeight)
                                    .fillMaxWidth()
                                    .background(
                                        colorResource(
                                            if (ExSession.getInstance(this@MonetizationActivity).isScreenDarkMode())
                                                R.color.dark_mode_toolbar_background_color else R.color.normal_mode_toolbar_background_color
                                        )
                                    ),  horizontalArrangement = Arrangement.SpaceBetween,verticalAlignment = Alignment.Top) {

                                    // A null screenType also lands here, because null does not
                                    // equal "home", so it shows the back arrow even though no
                                    // swipe gesture was attached.
                                    if (!screenType.equals(ExPublicEnumVar.ScreenType.home.toString())) {
                                        // The analytics event depends on screen1's
                                        // monetizationStatus: "1" logs the star-to-earn back
                                        // event, and anything else, including a null model, logs
                                        // the get-notified back event before the activity
                                        // finishes.
                                        IconButton(onClick = {
                                            val monetization_status = mdCountResponseBaseModel?.monetizationAlert?.screen1?.monetizationStatus
                                            if (monetization_status.equals("1")) {
                                                ExResUtils.logFirebaseCustomEvent(this@MonetizationActivity,ExResUtils.MonetizationEvents.Monetization_StarToEarn_Back.getAction())
                                            } else {
                                                ExResUtils.logFirebaseCustomEvent(this@MonetizationActivity,ExResUtils.MonetizationEvents.Monetization_GetNotified_Back.getAction())
                                            }

                                            finish()
                                        }) {
                                            Icon(
                                                modifier = Modifier
                                                    .width(40.dp)
                                                    .fillMaxHeight()
                                                    .align(Alignment.CenterVertically)
                                                    .semantics(mergeDescendants = false) {
                                                        // Stable tag for UI tests to find the back button.
                                                        testTag = "toolbar_back"
                                                    }
                                                    .padding(12.dp),
                                                painter = painterResource(R.drawable.ic_back),
                                                contentDescription = "toolbar_back",
                                                tint = colorResource(DarkModeUtils.getInstance().getToolbarTextColor(this@MonetizationActivity))
                                            )
                                        }
                                    }
                                    else
                                    {
                                        // The weighted spacer pushes the close button to the right
                                        // end of the row for home.
                                        Spacer(Modifier.weight(1f))
                                        // Uses the same status-based event choice as the back
                                        // button, so both exits report identically.
                                        IconButton(onClick = {
                                            val monetization_status = mdCountResponseBaseModel?.monetizationAlert?.screen1?.monetizationStatus
                                            if (monetization_status.equals("1")) {
                                                ExResUtils.logFirebaseCustomEvent(this@MonetizationActivity,ExResUtils.MonetizationEvents.Monetization_StarToEarn_Back.getAction())
                                            } else {
                                                ExResUtils.logFirebaseCustomEvent(this@MonetizationActivity,ExResUtils.MonetizationEvents.Monetization_GetNotified_Back.getAction())
                                            }

                                            finish()
                                        }) {
                                            Icon(
                                                modifier = Modifier
                                                    .width(40.dp)
                                                    .fillMaxHeight()
                                                    .align(Alignment.CenterVertically)
                                                    .semantics(mergeDescendants = false) {
                                                        // Stable tag for UI tests to find the close button.
                                                        testTag = "toolbar_cross"
                                                    }
                                                    .padding(12.dp),
                                                painter = painterResource(R.drawable.cross_white),
                                                contentDescription = "toolbar_info",
                                                tint = colorResource(DarkModeUtils.getInstance().getToolbarTextColor(this@MonetizationActivity))
                                            )
                                        }
                                    }
                                }


                                // mainScreen gets pagerState so it can move to page 1, along with
                                // the possibly null alert and an empty callback.
                                mainScreen(this@MonetizationActivity,
                                    pagerState,
                                    mdCountResponseBaseModel?.monetizationAlert,
                                    exDialog,
                                    {},
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
