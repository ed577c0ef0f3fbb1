/*
 * Composable body for the earnings screen's Scaffold: a top bar from TopBarContent and a content
 * area that fades between tab contents as the selected tab index changes. Container and content
 * colours both use the bottom-sheet colour, while the body background uses the screen background
 * colour, all resolved through DarkModeUtils against the activity. The shared tabSelectorState
 * feeds the top bar, the crossfade target and TabContent, so changing its value elsewhere switches
 * the visible tab.
 */
package com.lorrenia.monetisemod.earnings

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The nullable view model, host, title, coroutine scope and launcher are passed through unchanged
 * to the top bar and tab content, and this class does no null checks of its own.
 */
internal class MonetizeEarningActivityScaffoldContent(
    private val activity: MonetizeEarningActivity,
    private val viewModel: MonetizeEarningViewModel?,
    private val host: MonetizeEarningActivity?,
    private val title: String?,
    private val tabSelectorState: MutableIntState,
    private val coroutineScope: CoroutineScope?,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Scaffold(
            topBar = { TopBarContent(viewModel, host, title, tabSelectorState) },
            containerColor = colorResource(
                id = DarkModeUtils.getInstance().getBottomSheetColor(activity)
            ),
            contentColor = colorResource(
                id = DarkModeUtils.getInstance().getBottomSheetColor(activity)
            ),
            content = {
                Box(
                    modifier = Modifier
                        .background(
                            colorResource(
                                id = DarkModeUtils.getInstance()
                                    .getScreenBgColorV1(activity)
                            )
                        )
                        .padding(it),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Crossfade is keyed on the tab index, so each tab change runs a 300 ms fade
                    // from the old content to the newly composed TabContent.
                    Crossfade(
                        targetState = tabSelectorState.intValue,
                        animationSpec = tween(durationMillis = 300)
                    ) { selectedIndex ->
                        TabContent(
                            activity = activity,
                            viewModel = viewModel,
                            host = host,
                            coroutineScope = coroutineScope,
                            tabSelectorState = tabSelectorState,
                            launcher = launcher
                        )
                    }
                }
            }
        )
    }
}
