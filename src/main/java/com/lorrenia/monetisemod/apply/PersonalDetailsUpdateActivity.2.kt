package com.lorrenia.monetisemod.apply

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.apply.viewmodel.PersonalDetailsUpdateViewModel
import com.lorrenia.resources.R

/**
 * This composable shows one email or mobile input: a label, a field with an optional country
 * prefix, an optional error line and a description. All text and state are read from the view
 * model on each recomposition. The activity is used only to resolve dark-mode colours.
 */
@Composable
fun EmailMobileUi(pActivity: Activity, viewModel: PersonalDetailsUpdateViewModel, onClick: () -> Unit)
{
    Column(
        modifier = Modifier.padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // spacedBy(5.dp) puts the same gap between label, input, error and description. When a
        // child is missing its gap goes too.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Hint Label
            Text(
                viewModel.getInputLabel(),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                textAlign = TextAlign.Start,
            )

            // Input Layout
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        colorResource(DarkModeUtils.getInstance().getSearchBox(pActivity)),
                        RoundedCornerShape(10.dp)
                    ),
            ) {

                // The country prefix, its divider and spacers appear only when the view model
                // gives a non-empty country string. For email input it is normally empty, and the
                // field then fills the whole row.
                if (viewModel.getInputCountry().isNotEmpty()) {
                    // Tapping the country code calls the caller's onClick, so opening any country
                    // picker is up to the caller.
                    TextButton(
                        onClick = onClick,
                        modifier = Modifier.fillMaxHeight(),
                    ) {
                        // The country text is kept to one line with an ellipsis, so a long value
                        // cannot push the divider or field out of the row.
                        Text(
                            viewModel.getInputCountry(),
                            modifier = Modifier.fillMaxHeight(),
                            style = TextStyle(
                                color = colorResource(R.color.app_blue_color),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFontUtil.openSansFamily
                            ),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            textAlign = TextAlign.Center,
                        )
                    }

                    Spacer(
                        modifier = Modifier.width(5.dp)
                    )

                    // This is a 1dp vertical line that fills the 42dp row minus 4dp at top and
                    // bottom. It separates the country code from the number.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(vertical = 4.dp)
                            .width(1.dp),
                        color = Color.LightGray,
                        thickness = 1.dp,
                        startIndent = 0.dp,
                    )

                    Spacer(
                        modifier = Modifier.width(5.dp)
                    )
                }

                // The field is always enabled, because this value is fixed at true.
                val enableKeyBoard = true
                // The field wraps its content in a decorationBox that paints the grey search-box
                // background and 10dp side padding. The outer Row paints the same colour, so the
                // country code, divider and field look like one rounded box. This field's own
                // background is kept transparent so it adds nothing over that.
                BasicTextField(
                    value = viewModel.getTfEmailMobile(),
                    onValueChange = viewModel::onInputChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(
                            state = rememberScrollState(),
                        )
                        .height(42.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            Color.Transparent,
                            RoundedCornerShape(10.dp)
                        ),
                    textStyle = TextStyle(
                        color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                        fontSize = 16.sp
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = if (viewModel.isMobileMode()) {
                            // Mobile mode offers a numeric keypad, and any other mode offers an
                            // email keyboard. Both use the Done action, and singleLine stops Enter
                            // from inserting a newline.
                            KeyboardType.Number
                        } else
                            KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                    singleLine = true,
                    enabled = enableKeyBoard,
                    cursorBrush = SolidColor(Color.LightGray),
                    decorationBox = { innerTextField ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(42.dp)
                                .background(
                                    colorResource(
                                        DarkModeUtils.getInstance().getSearchBox(pActivity)
                                    ),
                                    RoundedCornerShape(10.dp)
                                )
                                .padding(10.dp, 0.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {

                            // The Box lets the placeholder and the editable text lie on top of
                            // each other instead of side by side.
                            Box(
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The placeholder is drawn only while the field value is empty, so
                                // it never overlaps typed text. It shares the Box with
                                // innerTextField, so both sit at the top-start corner of the same
                                // area.
                                if (viewModel.getTfEmailMobile().isEmpty()) {
                                    Text(
                                        viewModel.getInputLabel(),
                                        modifier = Modifier,
                                        style = TextStyle(
                                            color = colorResource(
                                                DarkModeUtils.getInstance()
                                                    .getSearchHintColor(pActivity)
                                            ),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        softWrap = false,
                                        maxLines = 1,
                                        textAlign = TextAlign.Start,
                                    )
                                }

                                // innerTextField must be called exactly once inside decorationBox,
                                // or the editable text and cursor are not shown. It is placed
                                // after the placeholder so it draws on top of it.
                                innerTextField()
                            }

                            // The check icon shows only when the view model says so. The Spacer
                            // before it takes the free width in the Row and pushes the icon to the
                            // end. Without the Spacer the icon would sit right after the text.
                            if (viewModel.isTrailingIcon()) {
                                // A weight of 0.1 has effect only because it is the only weighted
                                // child in this Row, so it still takes all the remaining width.
                                Spacer(
                                    modifier = Modifier.weight(weight = 0.1f),
                                )

                                val icon = Icons.Filled.Check

                                Icon(
                                    imageVector = icon,
                                    modifier = Modifier.size(20.dp),
                                    contentDescription = "",
                                    tint = colorResource(id = R.color.app_blue_color),
                                )
                            }
                        }
                    },
                )
            }

            //  Error Label
            if (viewModel.getTfErrorMsg().isNotEmpty()) {
                // The error text is added only when the message is non-empty, so the layout below
                // moves up when there is no error. It stays on one line and is cut with an
                // ellipsis.
                Text(
                    viewModel.getTfErrorMsg(),
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color.Red,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    textAlign = TextAlign.Start,
                )
            }

            // Description Label
            Text(
                viewModel.getTfDescription(),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colorResource(DarkModeUtils.getInstance().getSubTextColor(pActivity)),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 4,
                textAlign = TextAlign.Start,
            )
        }
    }
}
