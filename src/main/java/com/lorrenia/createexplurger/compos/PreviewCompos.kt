/*
 * Draws a 26dp-high strip of three pill-shaped chips (comment, share and save media), spread
 * across the width after a 50dp start inset. Each chip shows an icon, a label taken from
 * CreateScreenMenuTag and a down arrow, and reports a tap through onItemClick as a fixed string
 * key. The save chip depends on isPrivacyMediaSaveActive: when it is false, taps are ignored and
 * the chip's content is drawn at half opacity. The composable keeps no state of its own, so the
 * caller decides what each key does and recomposes it with a new flag.
 */
package com.lorrenia.createexplurger.compos

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.createexplurger.viewmodel.CreateLorreniaViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExPublicEnumVar.CreateScreenMenuTag

/**
 * The keys passed to onItemClick are exactly "privacyComment", "privacyShare" and "privacySave",
 * so a caller's handler must match these literals. isPrivacyMediaSaveActive defaults to false, so
 * the save chip starts disabled unless the caller enables it.
 */
@Composable
fun PostPrivacyCompos(
    context: Context,
    model: CreateLorreniaViewModel? = null,
    isPrivacyMediaSaveActive: Boolean = false,
    onItemClick: (String) -> Unit
) {

    // SpaceBetween pins the first chip to the start and the last chip to the end, and leaves the
    // share chip centred in the space between them.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(26.dp)
        .padding(start = 50.dp, end = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The clip comes before background and clickable, so the fill and the press ripple are
        // both rounded. Because clickable follows padding, the 8dp side padding does not respond
        // to taps.
        Row(modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight()
            .clip(RoundedCornerShape(20.dp))
            .background(colorResource(R.color.app_blue_color_disable))
            .alpha(20.0f)
            .padding(start = 8.dp, end = 8.dp)
            .clickable {
                // The callback fires unconditionally for the comment chip.
                onItemClick("privacyComment")
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            Icon(
                painter = painterResource(id = R.drawable.ic_ex_say),
                contentDescription = "",
                modifier = Modifier
                    .size(12.dp),
                tint = colorResource(R.color.app_blue_color)
            )

            // The label is the tag's action value. The !! throws a NullPointerException during
            // composition if that value is null.
            Text(modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                text = CreateScreenMenuTag.privacyComment.action!!,
                color = colorResource(R.color.app_blue_color),
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamilyUtil.openSansFamily
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down),
                contentDescription = "",
                modifier = Modifier
                    .size(10.dp)
                    .padding(top = 2.dp),
                tint = colorResource(R.color.app_blue_color)
            )
        }  // end of Comment Row

        // In this chip the rounded shape is passed to background instead of clip. Only the fill is
        // rounded, and the clickable area and its ripple keep rectangular bounds.
        Row(modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight()
            .background(color = colorResource(R.color.app_blue_color_disable), shape = RoundedCornerShape(20.dp))
            .padding(start = 8.dp, end = 8.dp)
            .clickable {
                onItemClick("privacyShare")
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            // An alpha of 1.0f leaves the share icon fully opaque.
            Icon(
                painter = painterResource(id = R.drawable.ic_ex_share),
                contentDescription = "",
                modifier = Modifier
                    .size(12.dp)
                    .alpha(1.0f),
                tint = colorResource(R.color.app_blue_color)
            )

            Text(modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                text = CreateScreenMenuTag.privacyShare.action!!,
                color = colorResource(R.color.app_blue_color),
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamilyUtil.openSansFamily,
                )

            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down),
                contentDescription = "",
                modifier = Modifier
                    .size(10.dp)
                    .padding(top = 2.dp),
                tint = colorResource(R.color.app_blue_color)
            )
        }  // end of Share Media Row

        // The chip stays clickable even when saving is inactive; the guard inside the lambda is
        // what blocks the callback. The chip's rounded fill is drawn at full strength whatever the
        // flag, and only the content inside it is dimmed.
        Row(modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight()
            .clip(RoundedCornerShape(20.dp))
            .alpha(20.0f)
            .background(colorResource(R.color.app_blue_color_disable))
            .padding(start = 8.dp, end = 8.dp)
            .clickable {
                // Save Media only reacts while it is active
                if (isPrivacyMediaSaveActive == true){
                    onItemClick("privacySave")
                }
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){

            // Dim the Save Media content while it is inactive
            val contentAlpha = if (isPrivacyMediaSaveActive == true){1.0f}else{0.5f}

            // This icon comes from this module's own R class, while the other drawables and
            // colours come from the shared resources R.
            Icon(
                painter = painterResource(id = com.lorrenia.createexplurger.R.drawable.ic_menu_camera),
                contentDescription = "",
                modifier = Modifier
                    .alpha(contentAlpha)
                    .size(12.dp),
                tint = colorResource(R.color.app_blue_color)
            )

            // The contentAlpha value is applied to each child separately, not to the row. With the
            // flag false, the icon, label and arrow each render at 0.5 while the chip background
            // stays unchanged.
            Text(modifier = Modifier
                .alpha(contentAlpha)
                .padding(start = 5.dp, end = 5.dp),
                text = CreateScreenMenuTag.privacySave.action!!,
                color = colorResource(R.color.app_blue_color),
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamilyUtil.openSansFamily
            )

            // The arrow fades together with the rest of the save chip's content, so all three
            // children dim as one.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down),
                contentDescription = "",
                modifier = Modifier
                    .alpha(contentAlpha)
                    .size(10.dp)
                    .padding(top = 2.dp),
                tint = colorResource(R.color.app_blue_color)
            )
        }  // end of Save Media Row
    }  // end of Row 1
}   // end of PostPrivacyCompos
