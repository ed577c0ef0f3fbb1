/*
 * Hosts the analytics screen: the activity builds an ExDialog, sets Compose content inside the
 * theme and then asks its view model for the category list. AnalyticsActivityContent owns the UI
 * state shared by the toolbar, the list and two modal bottom sheets. It passes the same
 * MutableState objects to each piece, so a change made by one (for example to showSheet or
 * bSheetViewType) recomposes the others. One sheet's content is built by ModalSheetContent from
 * the shared state, while the other renders a selected item's coming-soon data through
 * ComingSoonCompose. The internal setters at the end write those states for code that holds the
 * state objects.
 */
package com.lorrenia.analyticsmod

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme as ExpAnalyticsTheme
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.resources.utils.ExDialog
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.lorrenia.analyticsmod.models.AnalyticsItemDataModel
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.resources.R

/**
 * Activity behind the analytics content; the composables read exDialog, viewModel and the
 * sheet-kind integers back through the activity reference they are given.
 */
class AnalyticsActivity : BaseComposeActivity() {

    /**
     * bSheetCalenderView (0), bSheetComingSoonView (1) and bSheetInfoView (2) are sheet-kind
     * values for bSheetViewType; AnalyticsActivityContent starts bSheetViewType at
     * bSheetCalenderView.
     */
    var bSheetCalenderView = 0
        private set
    private val bSheetComingSoonView = 1
    val bSheetInfoView = 2
    /**
     * Created in onCreate before setContent, so it is already set when showProgressDialog first
     * reads it during composition; only the activity can replace it.
     */
    var  exDialog: ExDialog? =null
        private set
    /**
     * Scoped to this activity by the viewModels delegate, so the same instance outlives
     * configuration changes; AnalyticsViewModelFactoryProvider supplies the factory that builds
     * it.
     */
    internal val viewModel: AnalyticsViewModel by viewModels(factoryProducer = AnalyticsViewModelFactoryProvider)



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        exDialog = ExDialog(this)

        setContent {
            ExpAnalyticsTheme {
             AnalyticsActivityContent(
                 viewModel,
                 this
             )
            }
            android35Setting(this)
        }
        // Runs on every onCreate, including re-creation after a configuration change, even though
        // the view model instance itself is kept.
        viewModel.getAnalyticsCategoryList(this)
    }
}


/**
 * Full-screen coming-soon page for one AnalyticsItemDataModel: a back toolbar titled with the
 * model's title, the heading and body text, the image and a full-width button. Both the back arrow
 * and the button call onClick.
 */
@Composable
private fun ComingSoonCompose(activity: Activity, model: AnalyticsItemDataModel, onClick: () -> Unit) {

    val comingSoonData = model.comingSoonData
    var title = model.title

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(activity))),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ToolbarBackTitle(
            context = activity,
            title = title,
            onBackClick = { onClick() }
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp, top = 30.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            val textColor =
                colorResource(DarkModeUtils.getInstance(activity).getTextColor(activity))
            val buttonBorderColor =
                colorResource(DarkModeUtils.getInstance(activity).getTextColor(activity))

            // The 0.5 and 1 weights split the height left after the fixed 45 dp button. The text
            // block gets one third and the image box gets two thirds.
            Column(
                modifier = Modifier.weight(.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = ParagraphStyle(
                                lineHeight = 22.sp
                            )
                        ) {
                            // The heading is appended only when it is non-null and non-empty, in
                            // bold 40 sp inside a paragraph with 22 sp line height.
                            comingSoonData.heading?.let { heading ->
                                if (heading.isNotEmpty()) {
                                    withStyle(
                                        SpanStyle(
                                            color = textColor,
                                            fontSize = 40.sp,
                                            fontFamily = AppFontUtil.openSansFamily,
                                            fontWeight = FontWeight.Bold
                                        )
                                    ) {
                                        append(heading)
                                    }
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )

                Spacer(
                    modifier = Modifier.height(10.dp)
                )

                // The whole body text block is skipped when comingSoonData.text is null.
                comingSoonData.text?.let { text ->

                    // Renders the parts wrapped in <b>...</b> in bold, the rest as plain text
                    val annotatedText = remember(comingSoonData.text) {
                        // Keyed on comingSoonData.text, so the parse reruns only when the text
                        // changes, not on every recomposition.
                        buildAnnotatedString {
                            // The lazy group pairs each <b> with the nearest following </b>.
                            // Because the dot does not match line breaks, a tag pair split across
                            // lines stays as raw text.
                            val boldRegex = Regex("<b>(.*?)</b>")
                            var lastIndex = 0

                            // For "Get <b>more</b> data" the match spans indices 4..14. The loop
                            // appends "Get ", then bold "more", and sets lastIndex to 15, so the
                            // tail step appends " data".
                            boldRegex.findAll(text).forEach { matchResult ->
                                val startIndex = matchResult.range.first
                                val endIndex = matchResult.range.last + 1

                                // Skips an empty plain run when a match starts at the beginning or
                                // right after the previous match.
                                if (startIndex > lastIndex) {
                                    append(text.substring(lastIndex, startIndex))
                                }

                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(matchResult.groupValues[1])
                                }

                                lastIndex = endIndex
                            }

                            // Appends any plain text after the last match, or the whole string
                            // when there were no matches.
                            if (lastIndex < text.length) {
                                append(text.substring(lastIndex))
                            }
                        }
                    }
                    val textStyle = TextStyle(
                        color = textColor,
                        fontSize = 16.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Normal,
                    )
                    Text(
                        text = annotatedText,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = textStyle
                    )
                }
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // allowHardware(false) makes Coil decode into a software bitmap instead of a
                // hardware one.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(comingSoonData.image)
                        .allowHardware(false)
                        .build()
                )

                Image(
                    painter = painter,
                    contentDescription = "coming_soon_image",
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 15.dp),
                    contentScale = ContentScale.Fit)
            }


            // Shares onClick with the toolbar back arrow, so both close the page in whatever way
            // the caller passes in.
            TextButton(
                onClick = { onClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp),
                shape = RoundedCornerShape(22.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.app_blue_color),
                    disabledBackgroundColor = colorResource(R.color.app_blue_color),
                    disabledContentColor = colorResource(R.color.app_blue_color)
                ),
                contentPadding = PaddingValues(start = 6.dp, end = 6.dp, top = 0.dp, bottom = 0.dp)
            ) {

                androidx.compose.material.Text(
                    text = "${comingSoonData.btnText}",
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(R.color.white),
                        fontSize = 16.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Normal,
                    )
                )

            }
        }
    }
}


/**
 * Content of AnalyticsActivity: toolbar, the category list of AnalyticsContent, the date/info bottom
 * sheet and the coming-soon sheet, with the state they share.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnalyticsActivityContent(viewModel: AnalyticsViewModel, activity: AnalyticsActivity) {
    // Sheet hiding is a suspend call, so the click callbacks launch it in this composition-bound
    // scope.
    val scope = rememberCoroutineScope()
    // Both sheets skip the half-expanded state and open fully. Each has its own state so they
    // animate independently.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val comingSoonSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val bSheetViewType = remember { mutableIntStateOf(activity.bSheetCalenderView) }
    val showSheet = remember { mutableStateOf(false) }
    val showComingSoonSheet = remember { mutableStateOf(false) }
    // Set when a list item is chosen. The coming-soon sheet renders only while this holds a model.
    val selectedAnalyticsItemDataModel = remember { mutableStateOf<AnalyticsItemDataModel?>(null) }
    val isCustomSelected = remember { mutableStateOf(false) }
    // Starts at the current time in epoch milliseconds. onSelectedStartDateChanged overwrites it
    // with the picker's selected start date.
    val displayedMonth = remember { mutableStateOf(System.currentTimeMillis()) }
    // The launched activity's result is ignored because the callback is empty.
    val analyticsTypeLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    // Called on each recomposition of this function, so the progress dialog follows
    // viewModel.isDialogState whenever this content recomposes.
    showProgressDialog(viewModel, activity)
    // ToolbarWithInfoContent is built with the shared sheet state and flags and invoked at once.
    // This lets the toolbar open the same sheet the list uses.
    Scaffold(
        topBar = { ToolbarWithInfoContent(activity, viewModel, scope, modalBottomSheetState, bSheetViewType, showSheet)() }
    ) { padding ->
        AnalyticsContent(
            padding, activity, viewModel, scope, modalBottomSheetState, bSheetViewType, showSheet,
            analyticsTypeLauncher, selectedAnalyticsItemDataModel, showComingSoonSheet, isCustomSelected
        )
    }
    // The sheet is in composition only while showSheet is true, so clearing the flag anywhere
    // removes it.
    if (showSheet.value) {
        // A swipe-down or outside tap triggers DismissSheetAction, which only clears showSheet.
        ModalBottomSheet(onDismissRequest = DismissSheetAction(showSheet), sheetState = modalBottomSheetState, dragHandle = null) {
            // The built ModalSheetContent is invoked with the sheet's ColumnScope receiver, so it
            // lays out inside the sheet column.
            ModalSheetContent(
                activity, bSheetViewType, activity, viewModel, scope, modalBottomSheetState, showSheet,
                displayedMonth, isCustomSelected
            )(this)
        }
    }
    // Both conditions must hold: with the flag true but no selected model, nothing is shown.
    if (showComingSoonSheet.value) {
        selectedAnalyticsItemDataModel.value?.let { model ->
            val hideComingSoon = HideComingSoonSheetAction(scope, comingSoonSheetState, showComingSoonSheet, showSheet)
            // The same hideComingSoon action handles dismissal, the back arrow and the button. It
            // also receives showSheet, so it can affect the other sheet's flag.
            ModalBottomSheet(onDismissRequest = hideComingSoon, sheetState = comingSoonSheetState, dragHandle = null) {
                ComingSoonCompose(activity, model, hideComingSoon)
            }
        }
    }
}

/**
 * These setters and the getter only read or write the given state holder, and recomposition
 * follows from the write.
 */
internal fun setShowSheet(showSheet: MutableState<Boolean>, value: Boolean) {
    showSheet.value = value
}

internal fun setBSheetViewType(bSheetViewType: MutableIntState, value: Int) {
    bSheetViewType.intValue = value
}

internal fun setShowComingSoonSheet(showComingSoonSheet: MutableState<Boolean>, value: Boolean) {
    showComingSoonSheet.value = value
}

internal fun setSelectedAnalyticsItemDataModel(state: MutableState<AnalyticsItemDataModel?>, value: AnalyticsItemDataModel?) {
    state.value = value
}

internal fun getCustomSelected(isCustomSelected: MutableState<Boolean>) = isCustomSelected.value

internal fun setCustomSelected(isCustomSelected: MutableState<Boolean>, value: Boolean) {
    isCustomSelected.value = value
}
