package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.TopContentData
import com.lorrenia.resources.utils.EncodeUtils
import com.lorrenia.resources.utils.ExCommonVar

/**
 * One list row: a 50dp thumbnail, then the post text with an optional date line, then the total
 * value at the end when there is one.
 */
@Composable
fun TopContentEachRow(pActivity: Activity, topContentData: TopContentData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Card(
            onClick = {},
            modifier = Modifier.size(50.dp),
            enabled = true,
            elevation = CardDefaults.cardElevation(0.dp),
            border = BorderStroke(
                width = 1.dp, colorResource(
                    DarkModeUtils.getInstance(pActivity)
                        .getDivideLineColor(pActivity)
                ),
            ),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(
                disabledContainerColor = colorResource(
                    DarkModeUtils.getInstance(pActivity)
                        .getScreenBgColorV1(pActivity)
                ),
                disabledContentColor = colorResource(
                    DarkModeUtils.getInstance(pActivity)
                        .getScreenBgColorV1(pActivity)
                ),
            ),
        ) {
            // Text-only posts have no image, so the thumbnail shows the decoded, trimmed post text
            // instead, shrunk to 10sp and cut to five lines to fit the 50dp box.
            if (topContentData.postType == ExCommonVar.POST_TYPE_WITH_SAY_STR) {
                Box(
                    modifier = Modifier.size(50.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    androidx.compose.material3.Text(
                        text = EncodeUtils.decodeString(
                            topContentData.postText?.trim()
                        ).toString(),
                        modifier = Modifier.padding(5.dp),
                        textAlign = TextAlign.Center,
                        color = Color.Black,
                        fontSize = 10.sp,
                        lineHeight = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5
                    )
                }
            } else {
                // The image is requested at its original size rather than the 50dp box, and
                // allowHardware(false) keeps the bitmap in software memory. Crop then fills the
                // square with the centre of the image.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .allowHardware(false)
                        .data(topContentData.imageUrl)
                        .crossfade(true)
                        .size(Size.ORIGINAL).build()
                )

                // An empty contentDescription gives the thumbnail no spoken label.
                Image(
                    painter = painter, contentDescription = "",
                    modifier = Modifier.size(50.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }

        Spacer(modifier = Modifier.width(10.dp))

        // The text and date are built as one annotated string so both share a single Text and a
        // single paragraph style.
        Text(
            buildAnnotatedString {
                // The 25sp line height covers the whole paragraph, so the post text and the date
                // line get the same spacing.
                withStyle(
                    style = ParagraphStyle(
                        lineHeight = 25.sp
                    )
                ) {
                    withStyle(
                        style = SpanStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        append(topContentData.postText)
                    }
                    // The date is added only when it is non-empty. It goes after a newline in the
                    // same paragraph, so it sits on its own line under the text without an extra
                    // blank line.
                    if (!topContentData.dateWithFormat.isNullOrEmpty()) {
                        withStyle(
                            style = SpanStyle(
                                color = Color.DarkGray,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            append("\n" + topContentData.dateWithFormat)
                        }
                    }
                }
            },
            textAlign = TextAlign.Start,
        )
        // With no total, nothing follows the text and the row simply ends after it.
        if (!topContentData.totalValue.isNullOrEmpty()) {
            // This is the only weighted child, so it takes all the width left after the other
            // children are measured, whatever its weight value, and pushes the total to the far
            // end. The text has no weight, so a long text is measured first and can leave the
            // total little room.
            Spacer(modifier = Modifier.weight(0.1F))
            // The total stays on one line and is cut with an ellipsis instead of wrapping.
            androidx.compose.material3.Text(
                text = topContentData.totalValue.toString(),
                color = colorResource(
                    DarkModeUtils.getInstance().getTextColor(
                        pActivity
                    )
                ),
                fontSize = 14.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.wrapContentWidth(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
