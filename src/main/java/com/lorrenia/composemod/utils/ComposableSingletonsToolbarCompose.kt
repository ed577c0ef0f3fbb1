/*
 * Holds two RowScope composable lambdas for a toolbar, so either can be passed wherever a
 * row-scoped content slot is expected. lambda-1 is empty. lambda-2 lays out a white plus icon, a
 * small gap and a one-line "New PM" label in a nested Row that fills all the space it is given and
 * centres its children vertically. Because lambda-2 is marked @JvmField, Java callers read it as a
 * static field on the object rather than through a getter.
 */
package com.lorrenia.composemod.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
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

/**
 * Shared composable lambdas used by ToolbarCompose.kt.
 */
object `ComposableSingletons$ToolbarComposeKt` {
    /**
     * Empty top app bar content.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {

    }

    /**
     * Content of the "New PM" text button: plus icon followed by the label.
     */
    @JvmField
    internal val `lambda-2`: @Composable() RowScope.() -> Unit = {

        Row (modifier = Modifier.fillMaxSize(),

            horizontalArrangement = Arrangement.SpaceAround,

            verticalAlignment = Alignment.CenterVertically) {

            // Fixed at 14 dp and tinted with the white colour resource, unlike the badge icons,
            // which keep their own colours.
            Icon(
                painter = painterResource(id = R.drawable.ic_expand_plus),
                contentDescription = "toolbar_info",
                modifier = Modifier.size(14.dp),
                tint = colorResource(id = R.color.white)
            )


            // Keeps a 4 dp gap between icon and label, so they stay apart even when the weighted
            // label takes the rest of the width.
            Spacer(modifier = Modifier.width(4.dp))

            // weight(1.0f) gives the label all the width left after the 14 dp icon and the 4 dp
            // spacer. SpaceAround therefore has no spare space to spread. Centred text with
            // maxLines = 1 keeps the label on one line inside that width.
            Text(
                modifier = Modifier
                    .weight(1.0f)
                    .align(Alignment.CenterVertically),
                text = "New PM",
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.white)
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
