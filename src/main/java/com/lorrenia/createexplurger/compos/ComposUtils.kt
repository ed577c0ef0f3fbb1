/*
 * Draws a 50dp toolbar whose background, title color and icon tint follow the dark mode flag read
 * from ExSession. The flag is read again each time this composable runs. The row is split by
 * weight into three slots: a back button or an empty spacer on the left, the centered single-line
 * title in the middle, and an empty box on the right. Text and icon colors come from
 * DarkModeUtils, while the background color is chosen inline.
 */
package com.lorrenia.createexplurger.compos

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

@Composable
fun PrivacyToolbar(
    context: Context,
    isBackIconVisible: Boolean = false,
    title: String,
    onBackClick: (() -> Unit),
    onCreateClick: (() -> Unit)
) {
    // Picks the toolbar background from ExSession's dark mode flag, and the inner Row makes the
    // same choice again.
    Column(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(
                colorResource(
                    if (ExSession.getInstance(context).isScreenDarkMode())
                        R.color.dark_mode_toolbar_background_color
                    else
                        R.color.normal_mode_toolbar_background_color
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
                .background(
                    colorResource(
                        if (ExSession.getInstance(context).isScreenDarkMode())
                            R.color.dark_mode_toolbar_background_color
                        else
                            R.color.normal_mode_toolbar_background_color
                    )
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The left slot's weight depends on the case, so the title's share of the width
            // changes. With the button, the weights are 0.2 + 1.0 + 0.3 = 1.5, which gives the
            // title 1.0/1.5, about 67% of the width. With the spacer, the weights are 0.5 + 1.0 +
            // 0.3 = 1.8, which gives the title about 56%.
            if(isBackIconVisible) {
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .weight(0.2f)
                ) {
                    // The tint uses the toolbar text color, so the icon matches the title in both
                    // modes. The 12dp padding shrinks the drawn icon inside its 40dp width.
                    Icon(
                        painter = painterResource(R.drawable.ic_back),
                        contentDescription = "toolbar_back",
                        modifier = Modifier
                            .width(40.dp)
                            .fillMaxHeight()
                            .align(Alignment.CenterVertically)
                            .padding(12.dp),
                        tint = colorResource(
                            DarkModeUtils.getInstance()
                                .getToolbarTextColor(context)
                        )
                    )
                }
            } else {
                // Keeps the left slot filled when the back button is hidden.
                Spacer(modifier = Modifier.weight(0.5f))
            }

            Row(
                modifier = Modifier
                    .weight(1.0f)
                    .align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // maxLines = 1 keeps a long title on one line inside the 50dp height rather than
                // letting it wrap.
                Text(
                    text = title,
                    style = TextStyle(
                        color = colorResource(
                            DarkModeUtils.getInstance().getToolbarTextColor(
                                context
                            )
                        ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamilyUtil.openSansFamily,
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }

            // This empty slot, weighted 0.3, takes the right side so the title sits between the
            // two side slots instead of reaching the right edge.
            Box(
                modifier = Modifier
                    .weight(0.3f)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) { }
        }
    }
}
