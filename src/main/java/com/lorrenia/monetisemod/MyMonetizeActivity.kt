/*
 * Builds the monetization screen in Compose. The activity copies cached values from its view model
 * into observable state, then composes the main content and, when a flag allows, a modal bottom
 * sheet. The tab bar composable draws tabs from a list of tab data in which some entries are not
 * drawn. It maps the selection, which counts every list entry, onto the position among drawn tabs.
 * On first composition the activity loads tab and earnings data and logs an analytics event. It
 * also keeps the sheet flag, back handling and keyboard in step with the sheet's visibility.
 */
package com.lorrenia.monetisemod

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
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
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState as rememberM3ModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel
import com.lorrenia.resources.utils.ExResUtils
import kotlinx.coroutines.launch

/**
 * Draws one tab per non-null entry with non-empty text, selected by position in tabBarData.
 * Skipped entries still consume a data index; the selection is mapped to its drawn position
 * for the row and the indicator.
 */
@Composable
fun MonetizeTabBar(
    pActivity: Activity,
    tabBarData: SnapshotStateList<TabBarData?>?,
    tabSelectorState: Int,
    onClick: (Int) -> Unit
) {

    // tabSelectorState indexes tabBarData; count the drawn entries before it to get its position
    // among the drawn tabs.
    val drawnSelectedIndex = tabBarData?.take(tabSelectorState)
        ?.count { it != null && !it.text.isNullOrEmpty() } ?: tabSelectorState
    // With entries [A, null, empty-text, B] and tabSelectorState 3, the first three entries hold
    // one drawn tab, so the row selects drawn position 1, which is where B appears; when
    // tabBarData is null the raw state is used.
    ScrollableTabRow(selectedTabIndex = drawnSelectedIndex,
        modifier = Modifier
            .wrapContentWidth()
            .height(40.dp),
        backgroundColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // No indicator is drawn when the selected entry itself is not drawn as a tab.
                tabPositions.getOrNull(drawnSelectedIndex)?.let { position ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(position),
                        height = 3.dp,
                        color = colorResource(id = R.color.app_blue_color)
                    )
                }
            }
        },
        divider = {},
        tabs = {
            tabBarData?.forEachIndexed { index, item ->
                if(item != null && !item.text.isNullOrEmpty()) {
                    // The click reports the data index, not the drawn position, so the caller's
                    // state stays in the same index space as the selected and styling checks here;
                    // a tab whose item is not active cannot be clicked.
                    Tab(
                        modifier = Modifier
                            .widthIn(min = 30.dp)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(6.dp)),
                        selected = tabSelectorState == index,
                        onClick = {
                            onClick(index)
                            ExLog.ShowELog(
                                "ScrollableTabRow",
                                "ScrollableTabRow tabSelectorState index $index"
                            )
                        },
                        enabled = item.isActive,
                        text = {
                            Text(
                                text = item.text.toString(),
                                style = TextStyle(
                                    color = if (tabSelectorState == index) colorResource(
                                        id = DarkModeUtils.getInstance().getTextColor(pActivity)
                                    ) else Color.LightGray,
                                    fontFamily = AppFontUtil.openSansFamily,
                                    fontWeight = if (tabSelectorState == index) FontWeight.Bold else FontWeight.Normal,
                                    fontSize = 14.sp
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    )
                }
            }
        })

}


/**
 * Screen host: it restores view-model state before setting Compose content and adds sheet and
 * back-press handling around MyMonetizeContent.
 */
class MyMonetizeActivity : BaseComposeActivity() {

    /**
     * Scoped to this activity through the viewModels delegate, so the same instance and its cached
     * values outlive configuration changes.
     */
    val viewModel: MyMonetizeViewModel by viewModels()

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fixed values handed to the sheet content and the main content further down.
        var requestId = "1"
        var title = "Monetization"
        intent.getStringExtra("color_code")
        intent.getStringExtra("total_percent")
        // Defaults to false when the extra is absent; it reaches isCustomSelected only inside the
        // first-composition effect.
        val booleanExtra = intent.getBooleanExtra("isCustom", false)

        // Each of these blocks overwrites a state holder only when its cached counterpart is
        // non-null, so a null cache keeps the holder's current value; running them before
        // setContent lets the first composition read the restored values.
        viewModel.dateCategoryDataModel?.let {
            viewModel.dateRangeCategoryStateList = it
        }
        viewModel.selectedDateCategoryDataModel?.let {
            viewModel.selectedDateRangeModel.value = it
        }
        viewModel.yearRangFlowDate?.let {
            viewModel.yearRangeStateFlow.value = it
        }
        viewModel.calRangeFlowDate?.let {
            viewModel.calendarRangeStateFlow.value = it
        }

        setContent {
            // The activity itself, used wherever the composables below need a context.
            val context = this

            var isCustomSelected by remember { mutableStateOf(false) }
            // Keyed on Unit, so the custom flag is applied and both data requests are made once
            // when the content enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                isCustomSelected = booleanExtra
                viewModel.getTabbarData()
                viewModel.getMonetizeEarningData(this@MyMonetizeActivity)
            }

            // Remembered so the selection passed to the sheet content survives recomposition of
            // this block.
            val selectedIndex = remember { mutableIntStateOf(0) }
            // There are two sheet states: this Material one, with skipHalfExpanded set so it moves
            // only between hidden and expanded, goes to the sheet content; the Material 3 one
            // below drives the sheet that is actually shown.
            val sheetState =
                rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            val modalSheetState = rememberM3ModalBottomSheetState(
                skipPartiallyExpanded = true, // Prevents partial expansion
            )
            val scope = rememberCoroutineScope()
            val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
            // Gates whether the sheet is composed at all; the dismiss request, the back handler
            // and the visibility effect all reset it to false.
            var showSheet by remember { mutableStateOf(false) }

            // Enabled only while the sheet is visible, so otherwise back presses take the
            // activity's normal path; hide() is launched in a coroutine because it suspends while
            // animating.
            BackHandler(enabled = modalSheetState.isVisible) {
                scope.launch {
                    showSheet = false
                    modalSheetState.hide()
                }
            }
            // Once the sheet is gone, close the keyboard and reset the sheet flag
            LaunchedEffect(modalSheetState.isVisible.not()) {
                // The effect restarts each time visibility flips; this check means only the change
                // to hidden acts.
                if (!modalSheetState.isVisible) {
                    keyboardController?.hide()
                    showSheet = false
                }
            }

            // Keyed on Unit, so the event is logged once per composition entry, not on recomposition.
            LaunchedEffect(Unit) {
                ExResUtils.logFirebaseCustomEvent(
                    context,
                    ExResUtils.MonetizationEvents.MT_Step3_Attachment_Click.action
                )
            }
            // The sheet is composed only while showSheet is true, and the themed main content is
            // composed in every case.
            Box(Modifier, contentAlignment = Alignment.TopStart) {
                if (showSheet) {
                    ModalBottomSheet(
                        onDismissRequest = { showSheet = false },
                        sheetState = modalSheetState,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        containerColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(context)),
                        contentColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(context)),
                        scrimColor = Color.Black.copy(0.5f)
                    ) {
                        // Receives the Material sheetState, not modalSheetState, together with the
                        // current flag values and the shared coroutine scope.
                        ModalBottomSheetContent(
                            viewModel = viewModel,
                            context = context,
                            sheetState = sheetState,
                            isCustomSelected = isCustomSelected,
                            scope = scope,
                            requestId = requestId,
                            showSheet = showSheet,
                            selectedItem = selectedIndex,
                        )
                    }
                }
                // Remembered here and passed to MyMonetizeContent, which can change the nav
                // selection across recompositions.
                val selectedNavIndex = remember { mutableIntStateOf(0) }
                ExpMonetizeTheme {
                    MyMonetizeContent(
                        context, viewModel, this@MyMonetizeActivity, title,
                        selectedNavIndex, scope
                    )
                }
            }

        }
        android35Setting(this)
    }
}
