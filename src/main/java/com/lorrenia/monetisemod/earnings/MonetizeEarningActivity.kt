/*
 * Builds the monetization earnings screen. The activity resolves two view models lazily and
 * creates a dialog in onCreate. Its Compose content remembers the selected-tab value, a coroutine
 * scope and an activity-result launcher, and starts data loading and download-event collection
 * once. MonetizeTabBar draws a scrollable tab row from TabBarData entries and reports the tapped
 * entry's position through onClick. TopBarContent and TabContent compose nothing unless their
 * nullable arguments are present; otherwise they forward to the top bar and tab-body composables.
 * One MutableIntState for the selected tab is handed to the launcher callback and the scaffold
 * content.
 */
package com.lorrenia.monetisemod.earnings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModelLazy
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.monetisemod.earnings.viewmodel.DownloadFileViewModel
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.TabBarData
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog

/**
 * Draws one Tab per entry that is non-null and has text; tabSelectorState decides which tab is
 * highlighted, and onClick receives the entry's index in tabBarData.
 */
@Composable
fun MonetizeTabBar(
    pActivity: Activity,
    tabBarData: SnapshotStateList<out TabBarData?>,
    tabSelectorState: Int,
    onClick: (Int) -> Unit
) {

    // selectedTabIndex and the indicator use tabSelectorState as a position in tabPositions, so it
    // must be less than the number of tabs emitted. The isNotEmpty check stops the indicator from
    // indexing an empty list. The empty divider lambda replaces the default divider.
    ScrollableTabRow(
        selectedTabIndex = tabSelectorState,
        modifier = Modifier
            .wrapContentWidth()
            .height(40.dp),
        backgroundColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions: List<TabPosition> ->
            if (tabPositions.isNotEmpty())
                TabRowDefaults.Indicator(
                    modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[tabSelectorState]) },
                    height = 3.dp,
                    color = colorResource(R.color.app_blue_color)
                )
        },
        divider = {

        },
        tabs = {
            for ((i2, k) in tabBarData.withIndex()) {
                // Null entries and entries with null or empty text emit no Tab, but i2 still
                // counts them. For [A, null, C], tapping C reports 2.
                if (k != null) {
                    if (!k.text.isNullOrEmpty()) {
                        // Selected state, text colour and bold weight all compare the entry's id,
                        // not its index, with tabSelectorState. An entry with a null id is never
                        // shown as selected, and isActive false disables the tab.
                        Tab(
                            selected = k.id != null && tabSelectorState == k.id,
                            onClick = {
                                onClick(i2)
                                ExLog.ShowELog(
                                    "ScrollableTabRow",
                                    "ScrollableTabRow tabSelectorState index $i2"
                                )
                            },
                            modifier = Modifier
                                .widthIn(min = 30.dp)
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(6.dp)),
                            enabled = k.isActive,
                            text = {
                                Text(
                                    k.text.toString(),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyle(
                                        color = if (k.id != null && tabSelectorState == k.id)
                                            colorResource(
                                                DarkModeUtils.getInstance()
                                                    .getTextColor(pActivity)
                                            ) else Color.LightGray,
                                        fontSize = 14.sp,
                                        fontWeight = if (k.id != null && tabSelectorState == k.id) FontWeight.Bold else FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
    )
}


/**
 * The earnings screen: tabs for earnings, payments, endorsements and account settings, each
 * drawn by MonetizeEarningTabContent under the MonetizeEarningContent top bar.
 */
class MonetizeEarningActivity : BaseComposeActivity() {

    /**
     * Null until onCreate runs; only this class can assign it.
     */
    var exDialog: ExDialog? = null
        private set

    /**
     * ViewModelLazy builds or fetches the view model on the first read of this property, not when
     * the activity is constructed.
     */
    val viewModel: MonetizeEarningViewModel by ViewModelLazy(
        MonetizeEarningViewModel::class,
        MonetizeEarningActivityStoreProducer(this),
        MonetizeEarningActivityViewModelFactory,
        MonetizeEarningActivityExtrasProducer(null, this)
    )

    /**
     * The factory lambda wraps a creator bound to this activity in a GenericViewModelFactory;
     * resolution is lazy, as for viewModel.
     */
    val viewModelDownload: DownloadFileViewModel by ViewModelLazy(
        DownloadFileViewModel::class,
        MonetizeEarningActivityStoreProducerAlt(this),
        { GenericViewModelFactory(MonetizeEarningActivityDownloadViewModelCreator(this)) },
        MonetizeEarningActivityExtrasProducerAlt(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setContent, so it is already non-null when the content first composes.
        exDialog = ExDialog(this)
        val title = "Monetization"
        setContent {
            // remember keeps the value across recompositions, starting from the Earning tab's id.
            // It is not saved across activity recreation.
            val tabSelectorState = remember { mutableIntStateOf(MonetizeUtil.Companion.MonetizeTabBarEnum.Earning.id) }
            val coroutineScope = rememberCoroutineScope()
            // The callback receives the same state object that drives the tabs, so it can read or
            // change the selection when a launched activity returns.
            val launcher = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                MonetizeEarningActivityLauncherCallback(this, this, tabSelectorState)
            )
            // LaunchedEffect(Unit) runs once when the content enters composition and is cancelled
            // when it leaves. Inside the coroutine, tab bar data is requested before earning data.
            LaunchedEffect(Unit) {
                viewModel.getTabbarData(false)
                viewModel.getMonetizeEarningData(this@MonetizeEarningActivity)
            }
            // Kept in its own effect so collecting download events runs alongside the loads above
            // instead of waiting behind them.
            LaunchedEffect(Unit) {
                collectDownloadEvents(this@MonetizeEarningActivity, this@MonetizeEarningActivity)
            }
            // The scaffold helper returns a composable lambda, which is invoked at once inside the
            // theme.
            ExpMonetizeTheme {
                MonetizeEarningActivityScaffoldContent(this, viewModel, this, title, tabSelectorState, coroutineScope, launcher).invoke()
            }
        }
    }
}

/**
 * Composes the top bar only when viewModel and host are both non-null; a null title becomes an
 * empty string.
 */
@Composable
internal fun TopBarContent(
    viewModel: MonetizeEarningViewModel?,
    host: MonetizeEarningActivity?,
    title: String?,
    tabSelectorState: MutableIntState
) {
    if (viewModel != null && host != null)
        MonetizeEarningContent(viewModel, host, title.orEmpty(), tabSelectorState)
}

/**
 * Composes the tab body only when viewModel, host, coroutineScope and launcher are all non-null.
 */
@Composable
internal fun TabContent(
    activity: MonetizeEarningActivity,
    viewModel: MonetizeEarningViewModel?,
    host: MonetizeEarningActivity?,
    coroutineScope: CoroutineScope?,
    tabSelectorState: MutableIntState,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
) {
    // The helper returns a lambda, which is called with the current intValue. Reading the state
    // here makes this call recompose when the selection changes.
    if (viewModel != null && host != null && coroutineScope != null && launcher != null)
        MonetizeEarningTabContent(activity, viewModel, host, coroutineScope, tabSelectorState, launcher)
            .invoke(tabSelectorState.intValue)
}
