/*
 * Holds a top-level composable lambda that draws the fixed "Invite on Lorrenia" label in white, 16
 * sp, in the app's Open Sans family.
 */
package com.lorrenia.captainbadge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.resources.utils.ComposeResourceId

/**
 * The lambda is typed as a RowScope extension, so it can only be invoked inside a Row-scoped slot.
 * Its testTag comes from cb_signup_done, so UI tests can find the text by that tag.
 */
val inviteOnLorreniaText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Invite on Lorrenia",
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .semantics { testTag = ComposeResourceId.CaptainBadge.cb_signup_done.action },
        textAlign = TextAlign.Center,
        style = TextStyle(Color.White, 16.sp, FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily)
    )
}
