/*
 * Draws the toolbar for the eligible-country screen, with the title read from toolbarTitleState.
 * Its back action steps currentPage down by one when above zero and otherwise finishes
 * outerActivity. mActivity only supplies the context.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lorrenia.composemod.utils.ToolbarBackTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EligibleCountryToolbarContent(
    private val mActivity: EligibleCountryActivity,
    private val toolbarTitleState: MutableState<String>,
    private val scope: CoroutineScope,
    private val outerActivity: EligibleCountryActivity,
    private val currentPage: MutableIntState,
) : @Composable () -> Unit{

    @Composable
    override
    fun invoke() {

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {

            ToolbarBackTitle(
                context = mActivity,
                title = toolbarTitleState.value,
                onBackClick = {
                    scope.launch {
                        // This is the same rule as the system back handler in
                        // EligibleCountryStateHelper, so toolbar back and system back move through
                        // pages alike.
                        if (currentPage.value > 0) {
                            currentPage.value--
                        } else {
                            outerActivity.finish()
                        }
                    }
                }
            )
        }
    }
}
