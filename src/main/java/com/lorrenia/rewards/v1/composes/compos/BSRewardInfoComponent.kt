/*
 * Builds the Jetpack Compose content for a reward's detail bottom sheet from one RewardInfoModel.
 * The file-level opt-in allows the experimental GlideImage API used for the logo.
 * RewardInfoBottomSheetCompose lays out a header (logo, brand name, discount text), a short
 * description, category and expiry chips, a swipe button and a divider, then hands the model to
 * ScrollBoxesSmooth for the scrollable detail list. That list stacks menuData rows, each a label
 * with a one-line value that becomes a link when it starts with "http", and ExpandableCard rows
 * whose HTML body shows only after their arrow is tapped. Colors come from DarkModeUtils using the
 * same context that is passed down every call.
 */
@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
package com.lorrenia.rewards.v1.composes.compos

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.integration.compose.GlideImage
import com.lorrenia.models_module.rewards.RewardInfoModel
import com.lorrenia.resources.R
import com.lorrenia.resources.activity.ExWebviewActivity
import com.lorrenia.resources.utils.ExDateTimeUtils

/**
 * Renders top to bottom in a single Column. The header, description and chip rows use 15dp side
 * padding, while the scrollable list below supplies its own row padding. brandName,
 * rewardDiscountText, rewardShortDescription, categoryName and the converted expiry text must all
 * be non-null, because the !! operators throw a NullPointerException during composition otherwise.
 */
@Composable
fun RewardInfoBottomSheetCompose(context: Context, rewardInfoModel: RewardInfoModel) {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.background(colorResource(DarkModeUtils.getInstance().getCardColor(context)))) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 15.dp, end = 15.dp, top = 20.dp)
        ) {

            // Shows a 100dp square thumbnail clipped to 5dp corners. The divider-colored
            // background with 1dp inner padding draws a thin frame around the fitted image. The
            // transform uses placeholder_square_user both while loading and on error, and loads
            // brandLogo into the request.
            GlideImage(
                model = rewardInfoModel,
                contentDescription = rewardInfoModel.rewardID,
                modifier = Modifier
                    .width(100.dp)
                    .height(100.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(
                        colorResource(
                            DarkModeUtils.getInstance().getDivideLineColor(
                                context
                            )
                        )
                    )
                    .padding(1.dp),
                contentScale = ContentScale.Fit,
                requestBuilderTransform = {
                    it.error(R.drawable.placeholder_square_user).placeholder(R.drawable.placeholder_square_user).load(rewardInfoModel.brandLogo)
                }
            )
            // Gives a 15dp gap before the text column. Its 50dp height stays under the 100dp
            // image, so the image still sets the row height.
            Spacer(modifier = Modifier
                .width(15.dp)
                .height(50.dp))

            Box(contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The brand name is cut to one line with an ellipsis, while the discount text
                    // below may take two lines.
                    Text(
                        text = rewardInfoModel.brandName!!,
                        style = TextStyle(
                            color = colorResource(
                                DarkModeUtils.getInstance().getTextColor(
                                    context
                                )
                            ), fontSize = 18.sp, fontWeight = FontWeight.Bold
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    Text(
                        text = rewardInfoModel.rewardDiscountText!!,
                        style = TextStyle(
                            color = colorResource(R.color.app_blue_color),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }


        }

        Spacer(modifier = Modifier
            .height(10.dp)
            .fillMaxWidth())

        // The short description spans the full width minus 15dp on each side and stops at two
        // lines with an ellipsis.
        Text(
            text = rewardInfoModel.rewardShortDescription!!,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 15.dp, end = 15.dp),
            style = TextStyle(
                color = colorResource(
                    DarkModeUtils.getInstance().getSubTextColor(
                        context
                    )
                ), fontSize = 14.sp, fontWeight = FontWeight.Normal
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        Spacer(modifier = Modifier
            .height(10.dp)
            .fillMaxWidth())

        // The category and expiry chips sit side by side with a 20dp gap. Each is a pill clipped
        // to 16dp corners, with 15dp horizontal and 5dp vertical inner padding.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 15.dp, end = 15.dp)
        ) {
            //Category
            Text(
                text = rewardInfoModel.categoryName!!,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(colorResource(com.lorrenia.rewards.R.color.rewards_cat_expiry_bg))
                    .padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 5.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(
                        R.color.app_blue_color
                    ), fontSize = 11.sp, fontWeight = FontWeight.Normal
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(
                modifier = Modifier
                    .wrapContentHeight()
                    .width(20.dp)
            )

            //Expiry Date
            val expiryDate = ExDateTimeUtils.convertDateToDurationForReward(rewardInfoModel.rewardExpiryDate)

            // The expiry chip shows the text that ExDateTimeUtils derives from rewardExpiryDate,
            // in reward_luck_red on reward_expiry_bg. A null result from that conversion throws at
            // the !!.
            Text(
                text = expiryDate!!,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(colorResource(com.lorrenia.rewards.R.color.reward_expiry_bg))
                    .padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 5.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.reward_luck_red),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }


        SwipeButtonSample()

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp))

        // A 1dp full-width rule in the divider color separates the header block from the
        // scrollable details, with 10dp spacers above and below it.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(DarkModeUtils.getInstance().getDivideLineColor(context))))

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp))

        // Passes the same context, so the detail rows resolve their colors the same way as the
        // header.
        ScrollBoxesSmooth(context  = context, model = rewardInfoModel)

    }
}

/**
 * A collapsible detail row. Its header mirrors menuData's icon and label, but instead of a value
 * it shows an arrow that toggles an HTML body underneath. iconRes defaults to ic_reward_type when
 * no icon is given.
 */
@Composable
fun ExpandableCard(
    context: Context,
    @DrawableRes iconRes: Int = com.lorrenia.rewards.R.drawable.ic_reward_type,
    text: String,
    description: String
) {
    // The open state is remembered per card instance and starts collapsed. It is lost when the
    // card leaves composition, so a freshly composed sheet shows every card closed.
    var expanded by remember { mutableStateOf(false) }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier
            .wrapContentHeight()
            .padding(start = 10.dp, end = 5.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()){
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = text,
                modifier = Modifier.size(25.dp),
                tint = colorResource(
                    DarkModeUtils.getInstance().getTextColor(
                        context
                    )
                )
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The label and the spacer after it each take weight 0.5. The label therefore gets at
            // most half of the width left after the icon, spacer and arrow, and the arrow is
            // pushed to the end.
            Text(
                text = text,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colorResource(
                        DarkModeUtils.getInstance().getTextColor(
                            context
                        )
                    ), fontSize = 16.sp, fontWeight = FontWeight.Normal
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .weight(0.5f),
            )

            Spacer(modifier = Modifier
                .weight(0.5f))
            // The arrow rotates from 0 to 90 degrees when open. Because clickable follows
            // size(25.dp).padding(2.dp), only the inner 21dp square responds to taps, and only the
            // arrow, not the label, toggles the card.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = text,
                modifier = Modifier
                    .rotate(if (!expanded) 0f else 90f)
                    .size(25.dp)
                    .padding(2.dp)
                    .clickable {
                        expanded = !expanded
                    },
                tint = colorResource(
                    DarkModeUtils.getInstance().getSubTextColor(
                        context
                    )
                ),
            )
        }

            // The body is composed only while expanded, so collapsing removes the TextView
            // entirely rather than hiding it.
            if (expanded) {

                // A platform TextView renders the Spanned returned by HtmlCompat.fromHtml. The
                // factory creates the view once, and update reapplies the parsed description.
                // FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
                AndroidView(
                    factory = { ctx ->
                        TextView(ctx)
                    },
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp),
                    update = {
                        it.text = HtmlCompat.fromHtml(
                            description,
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    }
                )
            }

        // This bottom divider is drawn whether the card is open or closed.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(DarkModeUtils.getInstance().getDivideLineColor(context)))
        )
    }
}

//============================================================[ Scrollable Box ]================================================================================//

@Composable
private fun ScrollBoxesSmooth(context: Context, model: RewardInfoModel) {
    // The scroll position is remembered across recompositions of this list.
    val scrollState = rememberScrollState()

    // Because it is keyed on Unit, the effect starts once when the list enters composition and
    // does not rerun on recomposition. It animates the scroll to 100 pixels, and the scroll state
    // stops at its maximum, so a list with less overflow than that ends at its bottom.
    LaunchedEffect(key1 = Unit) {
        scrollState.animateScrollTo(100)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
    ) {
        // These five rows always appear, in this order. Any value starting with "http" is shown as
        // a link by menuData.
        menuData(context = context, iconRes = com.lorrenia.rewards.R.drawable.ic_reward_type,  text = "Reward Type",  description = model.rewardType)
        menuData(context = context, iconRes = com.lorrenia.rewards.R.drawable.ic_reward_usage, text =  "Usage", description = model.rewardUsage)
        menuData(context = context, iconRes = com.lorrenia.rewards.R.drawable.ic_reward_webside, text =  "Website", description = model.rewardWebsite)
        // Validity uses a different ExDateTimeUtils conversion of rewardExpiryDate than the one
        // the header chip uses.
        val expiryDate = ExDateTimeUtils.convertFromDateTimeToDateth(model.rewardExpiryDate)
        menuData(context = context, iconRes = com.lorrenia.rewards.R.drawable.ic_reward_validity, text =  "Reward Validity", expiryDate)
        menuData(context = context, iconRes = com.lorrenia.rewards.R.drawable.ic_reward_applicablein, text =  "Applicable in", description = model.applicableIn)

        // Steps to Redeem appears only when stepsToRedeem is non-null, and T&C only when rewardTNC
        // is non-empty. The Disclaimer card always appears, with rewardDiscountType as its body.
        model.stepsToRedeem?.let { ExpandableCard(context, com.lorrenia.rewards.R.drawable.ic_reward_steptiredim, "Steps to Redeem", it) }
        if(model.rewardTNC.length > 0) ExpandableCard(context, com.lorrenia.rewards.R.drawable.ic_reward_tnc, "Reward T&C", model.rewardTNC)
        ExpandableCard(context, com.lorrenia.rewards.R.drawable.ic_reward_ddd, "Disclaimer", model.rewardDiscountType)

        Spacer(modifier = Modifier.width(30.dp))
    }
}

/**
 * A static detail row made of an icon, a label and a one-line value, followed by a 1dp divider.
 * The label and value each take weight 1, so they split the width left after the 25dp icon and
 * 10dp spacer evenly, with the value right-aligned.
 */
@Composable
fun menuData(context: Context, @DrawableRes iconRes: Int = com.lorrenia.rewards.R.drawable.ic_reward_type, text: String, description: String) {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .wrapContentHeight()
                .padding(start = 10.dp, end = 5.dp, top = 10.dp, bottom = 10.dp)
                .fillMaxWidth()
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = text,
                modifier = Modifier.size(25.dp),
                tint = colorResource(
                    DarkModeUtils.getInstance().getTextColor(
                        context
                    )
                )
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = text,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colorResource(
                        DarkModeUtils.getInstance().getTextColor(
                            context
                        )
                    ), fontSize = 16.sp, fontWeight = FontWeight.Normal
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .weight(1.0f),
            )

            // The prefix check is case-sensitive. Values beginning with https also match, while an
            // uppercase HTTP prefix or a bare host name stays plain text.
            if(description.startsWith("http")) {
                // ClickableText passes the tapped character offset to onClick, but it is not used
                // here, so a tap anywhere on the text opens the whole description as the URL.
                ClickableText(
                    text = AnnotatedString(description),
                    style = TextStyle(color = colorResource(id = R.color.app_blue_color), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End),
                    modifier = Modifier.weight(1.0f),
                    maxLines = 1,
                    onClick = {
                        try {
                            // Opens the URL in a Custom Tab with the title hidden, the URL bar
                            // allowed to hide on scroll, and the share action turned off.
                            val builder = CustomTabsIntent.Builder()
                            builder.setUrlBarHidingEnabled(true).setShowTitle(false)
                            builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                            val customTabsIntent: CustomTabsIntent = builder.build()
                            customTabsIntent.launchUrl(context, Uri.parse(description))
                        } catch (e: Exception) {
                            // Any exception from building or launching the Custom Tab, such as no
                            // activity able to handle it, falls back to ExWebviewActivity, which
                            // receives the URL under the "link_url" extra.
                            val i = Intent(context, ExWebviewActivity::class.java)
                            i.putExtra("link_url", description)
                            context.startActivity(i)
                        }
                    }
                )
            } else {
                // Non-link values are right-aligned in the sub-text color at 16sp, larger than the
                // 14sp used for links, and cut to one line.
                Text(
                    text = description,
                    textAlign = TextAlign.End,
                    style = TextStyle(
                        color = colorResource(
                            DarkModeUtils.getInstance().getSubTextColor(
                                context
                            )
                        ), fontSize = 16.sp, fontWeight = FontWeight.Normal
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .weight(1.0f),
                )
            }


        }
        // The 1dp divider closes every row, matching ExpandableCard, so the two row types stack
        // with the same separators.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(DarkModeUtils.getInstance().getDivideLineColor(context)))
        )
    }
}
