package com.lorrenia.monetisemod.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.monetisemod.models.InfoAlertData
import com.lorrenia.resources.R

/**
 * Shows a tappable alert card; a tap anywhere on the card passes the same infoAlertData back
 * through onInfoAlertClick.
 */
@Composable
fun EarningsUpdateAlert(
    infoAlertData: InfoAlertData,
    onInfoAlertClick: (InfoAlertData) -> Unit
) {
    // The text and the icon tint share this one colour so they always match.
    val textColor = colorResource(id = R.color.reward_luck_red)
    val containerColor = colorResource(id = R.color.reward_expiry_bg)

    // Zero elevation keeps the card flat, with only the container colour setting it apart.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 0.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        onClick = {
            onInfoAlertClick(infoAlertData)
        },
        // corner size given in percent
        shape = RoundedCornerShape(10),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        )
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.9 weight lets the text take the space left after the fixed 5dp spacer and 25dp
            // icon, so long text wraps and ellipsizes after 4 lines instead of pushing the icon
            // off the card.
            Text(
                modifier = Modifier.weight(weight = 0.9f),
                text = infoAlertData.text.ifEmpty {
                    "interruptions"
                },
                color = textColor,
                fontSize = 14.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            Spacer(modifier = Modifier.width(5.dp))
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "alert_info_icon",
                modifier = Modifier.size(25.dp),
                tint = textColor
            )
        }
    }
}
