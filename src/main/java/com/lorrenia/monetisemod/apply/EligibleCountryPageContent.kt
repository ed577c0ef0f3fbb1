/*
 * Draws the first page of the eligible-country flow. An animated column, shown only while the
 * shared page index is 0, holds an optional full-width action button. The button's label and
 * visibility come from the view model's loaded data, and its enabled state comes from
 * isButtonActive. A click with network access sets the dialog flag and requests data with argument
 * 2. Without a connection, the click shows a toast instead.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.monetisemod.models.EligibleCountryData
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

@Composable
internal fun EligibleCountryPageContent(activity: EligibleCountryActivity, currentPage: MutableIntState) {
    // Returns early and draws nothing while no eligible-country data has been loaded into the
    // state.
    val mainModel = activity.viewModel.eligibleCountryDataState.value ?: return
    // Visibility follows currentPage, so when the click handler sets the index to 1 this page
    // fades and shrinks out, and setting it back to 0 fades and expands it in.
    AnimatedVisibility(
        modifier = Modifier.padding(bottom = 10.dp),
        visible = currentPage.intValue == 0,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val mModel = mainModel.actionBtnData
            val txt = mModel?.text
            // The button appears only when the action data exists, its isVisible flag is exactly
            // true (null hides it) and its text is non-empty.
            if (mModel != null && txt != null && mModel.isVisible == true && txt.isNotEmpty()) {
                val backgroundColor = colorResource(R.color.app_blue_color)
                // The same gray is used for the disabled background and the disabled content
                // color.
                val disableColor = Color(0xff979797)
                val roundedCorner = RoundedCornerShape(25.dp)
                // The cast requires isButtonActive to hold a Boolean; any other value throws
                // ClassCastException during composition.
                val btnEnable = activity.viewModel.isButtonActive.value as Boolean
                TextButton(
                    onClick = {
                        if (ExCheckInternet.isConnectedNetwork(activity)) {
                            // The dialog flag is set before the request with argument 2 is
                            // started.
                            activity.viewModel.isDialogShow.value = true
                            activity.viewModel.getEligibleCountryData(activity, 2)
                        } else {
                            // When offline, no request is made and the dialog flag is left
                            // unchanged.
                            ExToast.internetConnectionErrorToast(activity)
                        }
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    enabled = btnEnable,
                    shape = roundedCorner,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = backgroundColor,
                        disabledBackgroundColor = disableColor,
                        disabledContentColor = disableColor
                    ),
                    contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                ) {
                    // Limited to one line, so a long label ends in an ellipsis instead of wrapping
                    // inside the 50dp-high button.
                    Text(
                        text = txt,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFontUtil.openSansFamily
                        ),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
