/*
 * Renders a scrollable monetisation screen from the view model's current data: a heading, body
 * text, a remote image that fades in once loaded, an optional stack of action buttons and an
 * optional clickable footer. MonetizationMasterScreen reads monetizationDataState and hands the
 * action-button list to MonetizationActionButton, which draws one pill button per visible entry.
 * Button taps go to onClick with the tapped ActionButtonData, and footer tag taps go to onTagClick
 * with the footer's ClickEventsData. The only state held here is the remembered image painter and
 * its fade animation.
 */
package com.lorrenia.monetisemod.screens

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
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeViewModel
import com.lorrenia.resources.R

@Composable
fun MonetizationMasterScreen(
    pActivity: Activity, viewModel: MonetizeViewModel,
    onTagClick: (ClickEventsData) -> Unit, onClick: (ActionButtonData) -> Unit
) {
    // When this value is null nothing is composed at all, so the screen stays blank until the view
    // model supplies data.
    val monetizationData = viewModel.monetizationDataState.value
    monetizationData?.let {
        Column(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The colour resource id comes from DarkModeUtils for the activity, so the heading and
            // the body below follow its light or dark text colour.
            Text(
                text = it.heading, modifier = Modifier,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(
                        DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                    ),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )

            Text(
                text = it.text, modifier = Modifier,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(
                        DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )

            // Coil loads it.image asynchronously, and the remembered painter's state moves from
            // loading to Success or Error as the request finishes.
            var painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current).data(data = it.image)
                    .apply(block = fun ImageRequest.Builder.() {
                        crossfade(true)
                    }).build()
            )
            // Fades the image in once it has loaded
            val alpha: Float by animateFloatAsState(
                targetValue = if (painter.state is AsyncImagePainter.State.Success) 1f else 0f,
            )

            // The alpha is applied in a graphics layer, so only drawing changes. On a failed load
            // the alpha stays 0, leaving an empty 250dp square in the column.
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .size(250.dp)
                    .graphicsLayer {
                        this.alpha = alpha
                    }
            )

            // Buttons are drawn only for a non-null, non-empty list, so MonetizationActionButton
            // never sees an empty list from here.
            if (it.actionBtnData != null && it.actionBtnData.size > 0) {
                MonetizationActionButton(pActivity, it.actionBtnData, onClick)
            }

            // A null footer title is passed on as an empty text.
            if (it.clickableFooterData != null) {
                // The footer's clickEventsData is handed over unchanged, and the lambda receives
                // the ClickEventsData of the tapped part.
                ClickableStyledText(
                    pActivity, it.clickableFooterData.title?.toString() ?: "",
                    it.clickableFooterData.clickEventsData, ""
                ) { clickEvents ->
                    try {
                        // Exceptions thrown by the tag handler are logged here, so a failing
                        // click leaves the screen as it is.
                        onTagClick(clickEvents)
                    } catch (e: Exception) {
                        // The exception is logged with its stack trace under the screen's tag and
                        // not rethrown.
                        Log.e("MonetizationMasterScreen", "Footer tag click failed", e)
                    }
                }
            }

            // Keeps a fixed gap below the last element inside the scrolling column.
            Spacer(modifier = Modifier.height(20.dp))

        }

    }
}


/**
 * Stacks one 50dp rounded button per visible entry inside a column whose height is set from the
 * list size. Each tap passes that entry to function, and an entry with status 1 also shows a green
 * check mark.
 */
@Composable
private fun MonetizationActionButton(
    context: Context, list: ArrayList<ActionButtonData>,
    function: (ActionButtonData) -> Unit
) {
    val strIconColor = colorResource(DarkModeUtils.getInstance(context).getTextColor(context))
    val bttnBackgroundColor = colorResource(R.color.app_blue_color)
    // Used for both the disabled background and the disabled content colour, so a disabled button
    // shows as a grey pill.
    val colorDisable = Color(0xff979797)
    var lstHeight = 50
    try {
        // Each entry is given 60dp, counted over the whole list including hidden or null entries.
        // For example, three visible entries give 180dp; with 50dp buttons, SpaceBetween leaves
        // 30dp, split into two 15dp gaps. A hidden entry still adds its 60dp, which shows up as
        // extra gap.
        lstHeight = (list.size * 60)
    } catch (e: Exception) {
    }
    Column(
        modifier = Modifier
            .height(lstHeight.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        list.forEach {
            // A null isVisible counts as hidden, so only entries explicitly marked visible get a
            // button.
            if (it != null && it.isVisible == true) {
                // A null isActive disables the button. The label style sets white explicitly, so
                // the label stays white even when the button is disabled.
                TextButton(
                    onClick = { function(it) }, enabled = it.isActive ?: false,
                    shape = RoundedCornerShape(25.dp), colors = ButtonDefaults.buttonColors(
                        backgroundColor = bttnBackgroundColor,
                        disabledBackgroundColor = colorDisable,
                        disabledContentColor = colorDisable
                    ),
                    contentPadding = PaddingValues(
                        start = 10.dp,
                        end = 10.dp, top = 0.dp, bottom = 0.dp
                    ),
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth()
                ) {
                    // The text is centred across the full width, and the check icon below is
                    // placed at the right edge of the same box, over the text area.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        androidx.compose.material.Text(
                            text = it.text.toString(),
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = (14f).sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        )

                        // Only status 1 adds the check mark; any other value draws the label
                        // alone.
                        if (it.status == 1) {
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = "ic_check",
                                tint = Color.White,
                                modifier = Modifier
                                    .size(22.dp)
                                    .background(
                                        colorResource(R.color.check_green),
                                        shape = CircleShape
                                    )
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
