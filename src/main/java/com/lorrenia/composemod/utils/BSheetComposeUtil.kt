/*
 * Builds two bottom-sheet pieces in Compose: a small centered rounded bar for the sheet's top, and
 * a full-width clickable menu row drawn from a BSheetMenuItemModel. Both get color resource ids
 * from DarkModeUtils through the passed Activity, so their colors follow what that helper returns
 * for it. The menu row passes its own model back through onClick, and shows a blue check icon when
 * its tag equals selectedTag.
 */
package com.lorrenia.composemod.utils

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.resources.R

@Composable
fun BSheetStickUi(activity: Activity) {
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The Spacer has no content and only paints its background; a 100.dp corner radius on a
        // 4.dp-tall box rounds both ends fully, which gives a 32 by 4 pill.
        Spacer(
            modifier = Modifier
                .width(32.dp)
                .height(4.dp)
                .background(
                    color = colorResource(
                        id = DarkModeUtils.getInstance(
                            activity
                        ).getBottomSheetStickColor(activity)
                    ), shape = RoundedCornerShape(100.dp)
                )
        )
    }
}

/**
 * selectedTag defaults to "00", so a caller that leaves it out gets a check mark only on an item
 * whose tag equals "00"; passing null matches only items whose tag is null.
 */
@Composable
fun ExpBottomSheetMenuItem(
    activity: Activity,
    selectedTag: String? = "00", bSheetItem: BSheetMenuItemModel, onClick: (BSheetMenuItemModel) -> Unit
) {
    // These ids are looked up on every recomposition, so the row follows whatever DarkModeUtils
    // returns for the activity at that moment.
    val textColor = colorResource(id = DarkModeUtils.getInstance(activity).getTextColor(activity))
    val subTextColor = colorResource(id = DarkModeUtils.getInstance(activity).getSubTextColor(activity))
    val redColor = colorResource(id = R.color.red_delete)
    TextButton(
        onClick = { onClick.invoke(bSheetItem) },
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp)
            .padding(start = 10.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An icon id of 0 means no icon, so both the icon and its 15.dp gap are skipped and
            // the text starts at the row's left edge.
            if (bSheetItem.icon != 0) {
                // A red item tints its icon with Color.Red, while its text uses the
                // R.color.red_delete resource.
                Icon(
                    painter = painterResource(id = bSheetItem.icon), contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = if (bSheetItem.isRed) Color.Red else textColor
                )
                Spacer(modifier = Modifier.width(15.dp))
            }
            // weight(1f) gives the text the width left over beside the icon and check mark, so
            // long text wraps, up to 3 lines, instead of pushing the check mark out of the row.
            Text(buildAnnotatedString {
                // Title and subtitle share one paragraph with a fixed 15.sp line height, whatever
                // their 16.sp and 10.sp font sizes.
                withStyle(style = ParagraphStyle(lineHeight = 15.sp)) {
                    bSheetItem.title?.let {
                        withStyle(
                            style = SpanStyle(
                                color = if (bSheetItem.isRed) redColor else textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            append(it)
                        }
                    }

                    bSheetItem.subTitle?.let {
                        withStyle(
                            style = SpanStyle(
                                color = if (bSheetItem.isRed) redColor else subTextColor,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            // The newline sits inside the subtitle span, so it is added only when
                            // a subtitle exists; with a null title the text then begins with an
                            // empty line.
                            append("\n")
                            append(it)
                        }
                    }
                }
            }, textAlign = TextAlign.Start, maxLines = 3, modifier = Modifier.weight(1f))

            // The check is a plain equality test, so more than one row can show it if several
            // items share the selected tag.
            if (selectedTag == bSheetItem.tag) {
                Icon(
                    painter = painterResource(id = com.lorrenia.resources.R.drawable.ic_ok_filled),
                    contentDescription = "",
                    modifier = Modifier.size(15.dp),
                    tint = colorResource(id = R.color.app_blue_color)
                )
            }
        }
    }
}
