/*
 * Lays out the top of the earning screen: a back toolbar, a create button that appears only on the
 * Endorsement tab, and an animated tab bar with a divider under it. The caller owns the selected
 * tab in tabSelectorState. The tab bar writes clicks into it, and the button check reads it, so
 * switching tabs recomposes this content and toggles the button. The tab bar and divider are
 * revealed only once the view model's tab data list is non-empty.
 */
package com.lorrenia.monetisemod.earnings

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NoteAdd
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.MaterialIcon
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.R
import com.lorrenia.monetisemod.apply.CreateEndorseActivity
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.monetisemod.utils.MonetizeUtil

/**
 * Because tabSelectorState.intValue is read during composition, any write to it, including one
 * from the tab bar's click lambda, triggers recomposition here.
 */
@Composable
fun MonetizeEarningContent(
    model: MonetizeEarningViewModel,
    activity: MonetizeEarningActivity,
    title: String,
    tabSelectorState: MutableIntState,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        //TopUI--Title & Button
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // The back action calls finish, which closes the whole earning activity rather than
            // stepping back between tabs.
            ToolbarBackTitle(activity, title = title,onBackClick = {
                activity.finish()
            })

            // The Endorsement tab offers the create button
            if (tabSelectorState.intValue == MonetizeUtil.Companion.MonetizeTabBarEnum.Endorsement.id) {
                // CenterEnd alignment inside the Box places the button at the right edge on top of
                // the toolbar instead of beside it. The transparent background colors keep the
                // toolbar showing behind the white icon and label. The click starts
                // CreateEndorseActivity on top of this screen, which stays in the back stack.
                TextButton(
                    onClick = {
                        activity.startActivity(
                            Intent(
                                activity,
                                CreateEndorseActivity::class.java
                            )
                        )
                    },
                    modifier = Modifier
                        .width(80.dp)
                        .height(30.dp)
                        .align(Alignment.CenterEnd),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent, disabledBackgroundColor = Color.Transparent,
                        disabledContentColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(4.dp),
                    content = {
                        MaterialIcon(icon = Icons.Default.NoteAdd, tint = Color.White, fSz = 26f)
                        Text(
                            stringResource(R.string.my_create),
                            modifier = Modifier.padding(start = 10.dp),
                            style = TextStyle(fontSize = 16.sp),
                            color = Color.White, textAlign = TextAlign.Center
                        )
                    }
                )
            }
        }

        //TabBar
        AnimatedVisibility(
            visible = model.tabBarDataState.size > 0,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // Fading in while expanding and fading out while shrinking move the tab bar and
            // divider as one unit. If the tab data list becomes empty again, the content below
            // slides up rather than jumping.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The tab bar receives the selected value as a plain Int and reports taps through
                // the lambda, which stores the clicked value unchanged. The create button compares
                // that value with the Endorsement tab's id, so the tab bar must report ids from
                // the same scheme, not list positions, for the button to appear.
                MonetizeTabBar(
                    activity, model.tabBarDataState,
                    tabSelectorState.intValue
                ) { clickTab ->
                    tabSelectorState.intValue = clickTab
                }
                // The divider color is a resource id resolved through DarkModeUtils for this
                // activity, so the line follows the toolbar's bottom-line color setting.
                HorizontalDivider(
                    modifier = Modifier,
                    color = colorResource(DarkModeUtils.getInstance()
                        .getToolbarBottomLineColor(activity))
                )
            }
        }
    }
}
