package com.lorrenia.placedetailsmod.composes

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.placedetailsmod.R
import com.lorrenia.resources.logs.ExLog

// Tab button: a clipped, tappable column with an icon and a label.
@Composable
fun tabButton(activity: Context, resIcon: Int, resOuterIcon: Int = 0, isExplurgeIn: Boolean = false, text: String, modifier: Modifier, onClick: (String) -> Unit) {
    // Clip comes before background and clickable, so both the fill and the ripple stay inside the
    // rounded corners; padding comes last, so the inner space is also tappable.
    Column(modifier =
                    modifier.widthIn(min = 70.dp, max = 80.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(colorResource(id = R.color.place_details_tab_bg))
                            .clickable(
                                    colorResource(id = com.lorrenia.resources.R.color.ripple_effect_color_x)
                            ) {
                                // The tap passes the label text back, so callers tell tabs apart
                                // by their text and two tabs with the same label cannot be
                                // distinguished.
                                ExLog.ShowELog("tabButton", "tabButton callback Click " + text)
                                onClick(text)
                            }
                            .padding(start = 5.dp, top = 10.dp, end = 5.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A zero resOuterIcon means no outer icon: the single icon path is used and isExplurgeIn
        // is ignored.
        if (resOuterIcon != 0) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                        painter = painterResource(id = resOuterIcon),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        tint = Color.Black
                )
                // The inner icon sits centred over the 20dp outer icon at 14dp, keeping its own
                // colours since the tint is unspecified; with isExplurgeIn it is nudged up by 4dp
                // of bottom padding.
                Icon(
                        painter = painterResource(id = resIcon),
                        contentDescription = "",
                        modifier =
                                if (isExplurgeIn) Modifier.size(14.dp).padding(bottom = 4.dp)
                                else Modifier.size(14.dp),
                        tint = Color.Unspecified
                )
            }
        } else {
            // With no outer icon, the only icon is drawn at 20dp in black.
            Icon(
                    painter = painterResource(id = resIcon),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Black
            )
        }

        Spacer(modifier = Modifier.height(4.dp))
        // A single line at 9sp within the 70dp to 80dp width keeps every tab the same height even
        // for long labels.
        Text(
                text = text,
                color = Color.Black,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1
        )
    }
}
