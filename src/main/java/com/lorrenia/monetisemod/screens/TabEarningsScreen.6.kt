package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ReadMoreHtmlText
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.resources.R

// Card with the earnings breakdown: heading, description, breakdown rows,
// an optional info text with a read-more link, and a see-more control.
@Composable
fun EarningsEachRow(pActivity: Activity, breakdownsData:BreakdownsData, isDetailsScreen:Boolean = false) {
    // On the details screen the card has square corners and no elevation, so it sits flush with
    // the page; elsewhere it is a raised card with 6 dp corners.
    val myShape = RoundedCornerShape( if (isDetailsScreen) 0 else 6 )

    val cardColors = CardDefaults.cardColors(  containerColor = colorResource(DarkModeUtils.getInstance(
        pActivity
    ).getCardColorV1(pActivity)))
    ElevatedCard ( modifier = Modifier .fillMaxWidth(), shape = myShape, colors = cardColors,
           elevation = CardDefaults.cardElevation(defaultElevation = (if (isDetailsScreen) 0 else 2).dp) ) {

        Column(modifier = Modifier .fillMaxSize().padding(15.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // String templates turn a null heading into the text "null" instead of blank.
            Text(modifier = Modifier.wrapContentWidth(), text = "${breakdownsData.heading}",
                fontSize = 16.sp, color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),  overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 4, fontFamily = AppFontUtil.openSansFamily, fontWeight = FontWeight.Bold )

            Text(modifier = Modifier.wrapContentWidth(), text = "${breakdownsData.desc}",
                fontSize = 14.sp, color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),  overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 4, fontFamily = AppFontUtil.openSansFamily, fontWeight = FontWeight.Normal )

            Spacer(modifier = Modifier.height(5.dp))

            val myList = breakdownsData.breakdownData;
            val expandableState = remember { mutableStateOf(false) }
            
            // animateContentSize animates height changes when the rows or info text change.
            Column( modifier = Modifier.animateContentSize(), 
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start ) {
                // A null breakdown list renders no rows rather than failing.
                myList?.forEach {
                    // Every row gets the same blue colour and an empty callback, so row clicks do
                    // nothing in this card.
                    BreakdownEachRow(pActivity, it, colorResource(R.color.app_blue_color), process = it.process, breakdownCallback = {})
                }

                // Null and empty infoText both skip the info row, so no icon appears without text.
                if (!breakdownsData.infoText.isNullOrEmpty() ) {
                    Row (modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                        Icon (painter = painterResource( R.drawable.ic_bs_postinfo),
                            contentDescription = "info", modifier = Modifier.size( 20.dp), tint = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)) )
                        Spacer(modifier = Modifier.width(5.dp))
                        // The read-more toggle goes to readMoreClick with the whole
                        // breakdownsData.
                        ReadMoreHtmlText(pActivity, "${breakdownsData.infoText}", onToggleAction = { readMoreClick(pActivity, breakdownsData) })
                    }

                }

                // See-more shows only outside the details screen and only when the row count
                // exceeds seeMoreLimit; a null list counts as zero rows, so it never shows then.
                if (!isDetailsScreen && (myList?.size?:0) > breakdownsData.seeMoreLimit)
                    // The expanded flag is passed negated and is never changed here, so it stays
                    // false and the control always gets true; the click goes to seeMoreClick
                    // instead.
                    SeeMoreCompose(pActivity, !expandableState.value, { seeMoreClick(pActivity, breakdownsData) })

            }
        }
    }

}
