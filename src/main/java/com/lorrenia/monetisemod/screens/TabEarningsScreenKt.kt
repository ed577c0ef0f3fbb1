/*
 * Renders the earnings tab: an optional animated info alert, a sticky date header, a body chosen
 * by the view model's earnings UI state, and a date-range dropdown menu. EarningsMainScreen
 * collects uiStateEarn, so the body swaps between shimmer, error view, full earnings view and
 * no-record view as the state changes. The error view's retry checks connectivity before asking
 * the view model to reload. The menu's open flag is set to true only in the filter callback handed
 * to the sticky header, and picking an item passes the model to onDateFilterClick and closes the
 * menu.
 */
package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.models.EarningData
import com.lorrenia.monetisemod.models.InfoAlertData
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.monetisemod.models.ActionBtnData
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import androidx.compose.material3.Button
import com.lorrenia.resources.R
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil

/**
 * The screen never changes the selected range or alert itself; its three callbacks hand date
 * choices, alert taps and no-record button taps back to the caller.
 */
@Composable
fun EarningsMainScreen(
    pActivity: Activity,
    viewModel: MonetizeEarningViewModel,
    onDateFilterClick: (DateRangeCategoryModel) -> Unit,
    onInfoAlertClick: (InfoAlertData) -> Unit,
    onClickInfoAlertBtn: (ActionBtnData) -> Unit,
) {
    // Held with remember, so it survives recomposition but resets to closed when the screen leaves
    // composition; closing happens both on dismiss and after an item is picked.
    var row1Expended by remember { mutableStateOf(false) }
    // Scope tied to this composition, used to launch the retry from the error view's click
    // handler; coroutines still running are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Only the value is read further down, inside the Box, so each new state emitted by the view
    // model recomposes the body.
    val uiState = viewModel.uiStateEarn.collectAsState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null infoAlertData removes the whole block at once with no exit animation. A non-null
        // alert with empty text instead animates out, fading and shrinking.
        viewModel.infoAlertData?.let {
            AnimatedVisibility(
                visible = it.text.length > 0,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The gap sits inside the animated column, so it expands and collapses
                    // together with the card rather than staying behind.
                    Spacer(Modifier.height(15.dp))
                    EarningsUpdateAlert(it, {
                        onInfoAlertClick.invoke(it)
                    })
                }
            }
        }
        // The header shows only when a range is selected and its title is non-empty; a null
        // selection or a null or empty title hides it, and with it the only place in this screen
        // that opens the menu.
        if (viewModel.selectedDateRangeModel.value?.title?.isNotEmpty() == true) {
            DetailsStickyHeader(pActivity, viewModel, onFilterClick = {
                row1Expended = true
            })
        }

        // The dropdown below is placed relative to this Box, 15dp in and 350dp down from its
        // top-left corner.
        Box(contentAlignment = Alignment.TopStart)
        {
            val state = uiState.value
            when (state) {
                is UiState.Loading -> MonetizeShimmerAnimation(10, 10)
                is UiState.Error -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The click parameter is ignored; every tap runs the same retry.
                        NetworkErrorCompose(
                            activity = pActivity,
                            text = state.message,
                            subtext = "",
                            onClick = { callbackParam ->
                                coroutineScope.launch {
                                    retryEarningsLoad(pActivity, viewModel)
                                }
                            }
                        )
                    }
                }

                is UiState.Success -> {
                    // The loaded data comes from the Success state itself, not from a separate
                    // view model field.
                    EarningsFullScreen(pActivity, viewModel, state.data)
                }

                is UiState.Empty -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The no-record block from the server, with its action button, replaces
                        // the plain no-data view when present.
                        val noRecord = viewModel.earningRecordFoundData
                        // btn is null either when there is no no-record block or when the block
                        // carries no button.
                        val btn = noRecord?.actionBtnData
                        if (noRecord == null) NoDataFullScreenComposeUi(pActivity)
                        else Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(noRecord.title.orEmpty(), fontWeight = FontWeight.Bold,
                                color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)))
                            Text(noRecord.desc.orEmpty(),
                                color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)))
                            // Null flags count as true: a button whose isVisible is null is still
                            // shown, and one whose isActive is null is enabled; only an explicit
                            // false hides or disables it.
                            if (btn != null && btn.isVisible != false)
                                Button(onClick = { onClickInfoAlertBtn(btn) }, enabled = btn.isActive != false) {
                                    Text(btn.btn_text.orEmpty())
                                }
                        }
                    }
                }

                else -> {}
            }

            // Date-range filter menu, opened from the sticky header
            DropdownMenu(
                expanded = row1Expended,
                onDismissRequest = {
                    row1Expended = false
                },
                modifier = Modifier.fillMaxWidth(.80f),
                offset = DpOffset(15.dp, 350.dp),
                properties = PopupProperties(focusable = true),
                tonalElevation = 8.dp,
                shape = RoundedCornerShape(6),
                shadowElevation = 8.dp,
                containerColor = colorResource(DarkModeUtils.getInstance().getCardColor(pActivity)),
                border = BorderStroke(
                    1.dp,
                    colorResource(DarkModeUtils.getInstance().getDivideLineColor(pActivity))
                )
            ) {

                // The loop variable holds a whole date-range model, despite its name; each one
                // becomes a menu item.
                for (index in viewModel.dateRangeCategoryStateList) {
                    // Selection is matched by id, not by object identity, so a model equal in id
                    // but newly built still counts as selected.
                    val isSelected = viewModel.selectedDateRangeModel.value?.id == index.id
                    // The selected item gets the app blue at 10% alpha as its background; every
                    // other item stays transparent.
                    val bgColor = if (isSelected) colorResource(R.color.app_blue_color)
                        .copy(alpha = 0.10f) else Color.Transparent
                    // The click passes the chosen model on first and closes the menu after, so the
                    // caller gets the choice even though the menu disappears.
                    DropdownMenuItem(
                        text = {
                            DateRangeItemLabel(
                                item = index,
                                pActivity = pActivity
                            )
                        },
                        onClick = {
                            onDateFilterClick.invoke(index)
                            row1Expended = false
                        },
                        modifier = Modifier.background(bgColor)
                    )
                }
            }
        }
    }
}


/**
 * Draws the alert as a flat card (zero elevation) in the reward-expiry colours; the whole card is
 * clickable and hands the same alert data back to the caller.
 */
@Composable
fun EarningsUpdateAlert(
    infoAlertData: InfoAlertData,
    onInfoAlertClick: (InfoAlertData) -> Unit
) {
    val textColor = colorResource(id = R.color.reward_luck_red)
    val containerColor = colorResource(id = R.color.reward_expiry_bg)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 0.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        onClick = {
            onInfoAlertClick(infoAlertData)
        },
        // corner size given in percent
        shape = RoundedCornerShape(10),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        )
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 0.9 lets the text take the width left over beside the 5dp gap and the fixed
            // 25dp icon, cut off with an ellipsis after four lines. The fallback covers the moment
            // when the main screen's AnimatedVisibility is fading an alert out because its text
            // has become empty: the card is still drawn during the exit, so it shows
            // "interruptions" instead of a blank line.
            Text(
                modifier = Modifier.weight(weight = 0.9f),
                text = infoAlertData.text.ifEmpty {
                    "interruptions"
                },
                color = textColor,
                fontSize = 14.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            Spacer(modifier = Modifier.width(5.dp))
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "alert_info_icon",
                modifier = Modifier.size(25.dp),
                tint = textColor
            )
        }
    }
}

// Reloads the earnings after an error, or tells the user there is no connection.
private fun retryEarningsLoad(pActivity: Activity, viewModel: MonetizeEarningViewModel) {
    // With a connection the view model is asked to load again; without one only a toast is shown,
    // the state stays Error and the error view remains, so the user can tap retry again.
    if (ExCheckInternet.isConnectedNetwork(pActivity)) viewModel.getMonetizeEarningData(pActivity)
    else ExToast.internetConnectionErrorToast(pActivity)
}

// One date-range option of the dropdown menu.
@Composable
private fun DateRangeItemLabel(item: DateRangeCategoryModel, pActivity: Activity) {
    // Wraps the shared option title in a Column so it fits the DropdownMenuItem text slot.
    Column { DropdownOptionTitle(item, pActivity) }
}
