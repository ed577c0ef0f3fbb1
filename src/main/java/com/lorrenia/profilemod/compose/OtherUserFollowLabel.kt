/*
 * Renders the white label for the follow button on another user's profile, with wording chosen
 * from the relation status string passed in.
 */
package com.lorrenia.profilemod.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiKeys

internal class OtherUserFollowLabel(
    private val followsStatus: String
) {
    @SuppressLint("ModifierParameter")
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = if (followsStatus == ExApiKeys.FOLLOWERS_STATUS_FOLLOW) "Follow Back" else "+ Follow",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = colorResource(R.color.white),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontUtil.openSansFamily
            ),
            textAlign = TextAlign.Center,
        )
    }

}
