package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsUtil
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.placedetailsmod.R
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

// Draws the place details info block: the rating with its bar, the
// explurge-ins count and the distance, laid out in rows and columns with dividers.
//noinspection WrongElement,ResourceAsColor,ResourceType
@Composable
fun PlaceDetailsInfoCompos(activity: Activity, placeDetailsResponse: PlaceDetailsResponse, viewModel : PlaceDetailsViewModel,onClick:((action: String) -> Unit)) {
    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(activity))
    val subTextColor = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity))
    Row(
        modifier = Modifier
            .heightIn(50.dp,130.dp)
            .padding(top = 10.dp, bottom = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each of the three columns has weight 1f, so rating, explurge-ins and distance each take
        // an equal third of the width left after the two 1 dp dividers.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The rated-by count comes from the view model's flow, not from the response. It
            // starts as null, so the count in brackets appears only once the flow emits.
            val rating = viewModel.uiStateFlowRatedBy.collectAsState(initial = null)
            Text(text = buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 30.sp)) {
                    withStyle(SpanStyle(color = subTextColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                        append("Rating\n")

                    }
                    withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                        if(placeDetailsResponse.placeRating != null) {
                            val rate = placeDetailsResponse.placeRating
                            // A rating of "0", "0.0", empty or the literal text "null" is treated
                            // as no rating at all. This matches the checks on the rated-by count
                            // below, so both read the same way.
                            if (rate != "0" && rate != "0.0" && rate.isNotEmpty() && rate != "null") {
                                append(placeDetailsResponse.placeRating)
                            } else
                            {
                                // When there is no usable rating, "0.0" is shown if someone has
                                // rated the place and "-" if nobody has. The same choice is
                                // repeated below for a null rating, so the two branches need to
                                // stay in step.
                                if(placeDetailsResponse.ratedBy != null && placeDetailsResponse.ratedBy!!.isNotEmpty()){
                                    append("0.0")
                                } else {
                                    append("-")
                                }
                            }
                        } else {
                            if(placeDetailsResponse.ratedBy != null && placeDetailsResponse.ratedBy!!.isNotEmpty()){
                                append("0.0")
                            } else {
                                append("-")
                            }
                        }

                    }
                    rating.value?.let {
                        withStyle(SpanStyle(color = textColor, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            // A zero, empty or "null" count adds nothing, so the rating never
                            // shows "(0)". For example, a count of "12" appends " (12)" after the
                            // rating.
                            if(it != "0" && it != "0.0" && it.isNotEmpty() && it != "null") {
                                append(" ($it)")
                            } else {
                                append("")
                            }
                        }
                    }
                }
            }, textAlign = TextAlign.Center)
            // The bar falls back to 0.0 when the rating is null. A non-null rating is handed to
            // convertDouble as it is, including "0", empty and "null" strings that the text above
            // shows as "0.0" or "-".
            val placeRating = placeDetailsResponse.placeRating
            if(placeRating == null){
                RatingBar(activity, modifier = Modifier.size(15.dp), rating = 0.0)
            } else {
                RatingBar(activity, modifier = Modifier.size(15.dp), rating = PlaceDetailsUtil.getInstance().convertDouble(placeRating))
            }
        }
        // The dividers fill the Row's height, which is held between 50 and 130 dp. Their 4 dp
        // vertical padding keeps the lines from touching its top and bottom edges.
        Divider(
            color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(activity)),
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .padding(vertical = 4.dp),
            thickness = 1.dp,
            startIndent = 0.dp
        )
        // The whole middle column is clickable. The explurge-ins action is sent only when a
        // network is available; otherwise a connection error toast is shown and onClick is never
        // invoked.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(
                    colorResource(id = R.color.place_details_ripple_effect_color),
                    onClick = {
                        if(ExCheckInternet.isNetwork(activity)) {
                            onClick.invoke(PlaceDetailsUtil.ClickEventType.explirgeIns.action)
                        } else {
                        ExToast.internetConnectionErrorToast(activity)
                    } }
                ).semantics(
                    mergeDescendants = false,
                    properties = { }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 30.sp)) {
                    withStyle(SpanStyle(color = subTextColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                        append("Explurge-Ins\n")
                    }
                    placeDetailsResponse.totalExplurgeins?.let {
                        withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            // A count of "0" or "0.0" shows "-", the same as a missing count. An
                            // empty string is not caught here and appends nothing.
                            if(it != "0" && it != "0.0") {
                                append(it)
                            } else {
                                append("-")
                            }
                        }
                    } ?: run {
                        withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            append("-")
                        }
                    }
                }
            }, textAlign = TextAlign.Center)
            // This spacer gives the middle column roughly the height of the rating bar and the
            // distance unit line. That keeps the three values lined up under the Row's vertical
            // centering.
            Spacer(modifier = Modifier.height(15.dp))
        }
        Divider(
            color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(activity)),
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .padding(vertical = 4.dp),
            thickness = 1.dp,
            startIndent = 0.dp
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 30.sp)) {
                    withStyle(SpanStyle(color = subTextColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                        append("Distance\n")
                    }
                    placeDetailsResponse.distance?.let {
                        withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            // Distance is expected as a value and a unit separated by a space:
                            // "2.5 km" shows "2.5" here. A value with no space, or an empty
                            // string, shows "-" instead.
                            if(it.split(" ").size>1) {
                                append(it.split(" ")[0])
                            } else {
                                append("-")
                            }
                        }
                    } ?: run {
                        withStyle(SpanStyle(color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            append("-")
                        }
                    }
                }

            }, textAlign = TextAlign.Center)
            placeDetailsResponse.distance?.let {
                Text(text = buildAnnotatedString {
                    withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                        withStyle(SpanStyle(color = subTextColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamilyUtil.openSansFamily)) {
                            // Only the second token is shown as the unit, so for "2.5 km" this
                            // line reads "km". Any tokens after the second are dropped, and with
                            // no space the unit line stays empty.
                            if(it.split(" ").size>=2) {
                                append(it.split(" ")[1])
                            }
                        }
                    }
                }, textAlign = TextAlign.Center)
            }
        }
    }
}
