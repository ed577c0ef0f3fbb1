/*
 * Builds a scrollable monetization screen from a MonetizationBaseData: a heading, body text, a
 * remote image that fades in once it loads, a column of action buttons and an optional clickable
 * footer. The caller supplies two callbacks. Button presses pass their ActionButtonData to
 * onClick. Footer tag taps pass ClickEventsData to onTagClick, and any exception from that handler
 * is logged. Text colours are resolved through DarkModeUtils for the given activity. The private
 * MonetizationActionButton helper draws the button stack and sizes it from the list length.
 */
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeViewModel
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.MonetizationBaseData
import com.lorrenia.resources.R

/**
 * Entry composable for the screen. The data argument defaults to null, and with null data the
 * screen draws nothing.
 */
@Composable
fun MonetizationMasterScreen(
    pActivity: Activity,
    viewModel: MonetizeViewModel,
    data: MonetizationBaseData?=null,
    onTagClick: (data: ClickEventsData) -> Unit,
    onClick: (data: ActionButtonData) -> Unit
){

    // When data is null, nothing is emitted, so the screen stays blank and neither callback can
    // fire.
    if (data!=null) {

        // Padding is applied first, then the screen-filling size. The vertical scroll keeps long
        // text, the image and the buttons reachable on short screens.
        Column(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The heading is bold 18sp and centred. Its colour resource id is looked up through
            // DarkModeUtils on every recomposition, so it follows the current dark-mode choice.
            Text(
                text = data.heading,
                style = TextStyle(
                    color = colorResource(
                        id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity),
                    ),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontUtil.openSansFamily,
                ),
                textAlign = TextAlign.Center,
            )
            // The body text uses the same colour lookup as the heading, in regular 14sp.
            Text(
                text = data.text,
                style = TextStyle(
                    color = colorResource(
                        id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity),
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily,
                ),
                textAlign = TextAlign.Center,
            )

            // Coil loads data.image with a crossfade. The painter is remembered, so the request is
            // not restarted on each recomposition.
            val painter =
                rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current).data(data = data.image)
                        .apply(block = fun ImageRequest.Builder.() {
                            crossfade(true)
                        }).build()
                )
            // The target alpha is 1 only once the painter state is Success. While loading or after
            // an error the image stays fully transparent but still takes its space.
            val animatedAlpha by animateFloatAsState(if (painter.state is AsyncImagePainter.State.Success) 1f else 0f)

            // The box is a fixed 250dp square, and Fit scales the image inside it without
            // cropping.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(250.dp)
                    .graphicsLayer {
                        alpha = animatedAlpha
                    },
                contentScale = ContentScale.Fit
            )

            // Buttons are drawn only when the list exists and has at least one entry; an empty
            // list adds nothing to the screen.
            data.actionBtnData?.let {
                if (it.size > 0) {
                    MonetizationActionButton(pActivity, it, onClick)
                }
            }
            // The footer appears only when clickableFooterData is present. An empty string is
            // passed as the fourth argument.
            data.clickableFooterData?.let {
                // A null footer title is passed on as an empty text.
                ClickableStyledText(
                    pActivity, it.title?.toString() ?: "",
                    it.clickEventsData, "",
                    onTagClick = { itClickEventsData ->
                        // errors thrown by the tag handler are logged
                        try {
                            onTagClick(itClickEventsData)
                        } catch (e: Exception) {
                            // The exception is caught here and does not propagate out of the click
                            // handler, so a failing handler does not end the click with an
                            // uncaught error.
                            Log.e("MonetizationMasterScreen", "Footer tag click failed", e)
                        }
                    }
                )
            }
            // Adds fixed space below the last element so the footer does not touch the scroll end.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Draws one rounded button per visible entry and reports the pressed entry through onClick.
 */
@Composable
private fun MonetizationActionButton(context: Context, list: ArrayList<ActionButtonData>,
                                     onClick: (data: ActionButtonData) -> Unit
) {

    val textColor = colorResource(id = DarkModeUtils.getInstance(context).getTextColor(context))
    // The enabled background uses the app blue, and disabled buttons use a fixed grey.
    val blueColor = colorResource(id = R.color.app_blue_color)
    val disabledColor = Color(0xFF979797)
    var height = 50
    // The column is 60dp per list entry, counting hidden entries too. Three entries give 180dp;
    // with all three visible, SpaceBetween spreads the 30dp left over by three 50dp buttons into
    // two 15dp gaps. With one of the three hidden, two buttons share the 180dp with an 80dp gap.
    try {
        height = list.size * 60
    }catch (e:Exception){}

    Column(
        modifier = Modifier.height(height.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Entries are drawn in list order, top to bottom.
        for (data in list) {

            // A null isVisible counts as hidden, so only an explicit true draws the button.
            if (data.isVisible == true) {

                val buttonShape = RoundedCornerShape(25.dp)

                // Each button is 50dp tall and full width. A null isActive disables it. The label
                // keeps its explicit white text colour on the grey disabled background.
                TextButton(
                    onClick = {
                        onClick(data)
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    enabled = data.isActive ?: false,
                    shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = blueColor,
                        disabledBackgroundColor = disabledColor,
                        disabledContentColor = disabledColor
                    ),
                    contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                ) {
                    // The Box centres the label and lets the tick icon sit at the right edge
                    // without shifting the text.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        //default text
                        androidx.compose.material.Text(
                            text = data.text.toString(),
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFontUtil.openSansFamily,
                            ),

                            )

                        //show tick
                        if (data.status != null && data.status == 1) {
                            // The tick appears only when status is exactly 1. It is a 22dp green
                            // circle, with 2dp padding applied after the background so the white
                            // check sits inset within it.
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = "ic_check",
                                tint = Color.White,
                                modifier = Modifier
                                    .size(22.dp)
                                    .background(colorResource(id = R.color.check_green), shape = CircleShape)
                                    .padding(2.dp)
                                    .align(Alignment.CenterEnd)
                            )
                        }

                    }

                }
            }

        }
    }


}
