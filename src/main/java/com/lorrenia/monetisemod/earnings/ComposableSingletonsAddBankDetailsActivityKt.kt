/*
 * Holds one shared composable lambda that draws the next-arrow drawable as a 20 dp light-gray
 * icon, kept in a static field so every caller reuses the same instance.
 */
package com.lorrenia.monetisemod.earnings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R

object ComposableSingletonsAddBankDetailsActivityKt {
    /**
     * JvmField exposes this as a plain static field with no getter, and because it is a var any
     * code can swap in another lambda.
     */
    @JvmField
    @Suppress("ktlint:standard:backing-property-naming")
    var `lambda-1`: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_next),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = Color.LightGray,
        )
    }
}
