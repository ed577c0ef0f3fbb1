/*
 * Draws a 20 dp download icon from the shared resources module, tinted with the text color that
 * DarkModeUtils picks for the given activity.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

@Composable
internal fun WalletDownloadIcon(activity: Activity) {
    Icon(
        painter = painterResource(R.drawable.ic_bs_download),
        contentDescription = "ic_bs_download",
        modifier = Modifier.size(20.dp),
        tint = colorResource(DarkModeUtils.getInstance().getTextColor(activity))
    )
}
