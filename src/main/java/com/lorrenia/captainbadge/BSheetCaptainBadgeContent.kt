package com.lorrenia.captainbadge

import android.text.SpannableStringBuilder
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils

/**
 * Builds the captain-badge bottom sheet in Compose from the fragment's heading, HTML body and
 * button text, and closes the sheet through the fragment when the button is tapped. view supplies
 * the context for the theme colors and is passed on to hideDialog.
 */
class BSheetCaptainBadgeContent(
    private val view: ComposeView,
    private val fragment: BSheetCaptainBadgeFragment
) {
    @Composable
    fun invoke() {
        val defaultModifier = Modifier
        // Clip comes before background so the sheet color is painted inside the shape: the top
        // corners are rounded by 16dp and the bottom corners stay square.
        val modifier = defaultModifier.clip(
            RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            )
        )
        val modifier1 = modifier.background(
            colorResource(
                DarkModeUtils.getInstance().getBottomSheetColor(
                    view.context
                )
            )
        )
        // Padding is start 5dp, top 10dp, end 5dp and bottom 10dp. Children stack from the top and
        // are centred horizontally.
        Column(
            modifier1.padding(5.dp, 10.dp, 5.dp, 10.dp),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            // Drag handle at the top of the sheet
            Spacer(
                Modifier.height(6.dp).width(35.dp).clip(RoundedCornerShape(10.dp))
                    .background(
                        colorResource(
                            DarkModeUtils.getInstance().getBottomSheetStickColor(
                                view.context
                            )
                        )
                    )
            )
            Spacer(Modifier.height(8.dp))
            // This 20dp padding on all sides adds to the outer padding, so the body text sits 25dp
            // in from each side edge.
            Column(
                Modifier.padding(20.dp),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                // ContentScale.Inside only shrinks the drawable when it is larger than its box; a
                // smaller drawable keeps its own size.
                Image(
                    painterResource(R.drawable.captain_badge),
                    "image_captain_badge",
                    Modifier.fillMaxWidth().size(172.dp).semantics {
                        isTraversalGroup = false
                    },
                    contentScale = ContentScale.Inside
                )
                // A null body from the fragment falls back to the empty string, so fromHtml always
                // gets text and yields an empty result instead of failing.
                var strContent = fragment.strContent
                if (strContent == null) {
                    strContent = ""
                }
                // The text is copied to a plain String before parsing. Compact mode separates
                // block elements with single line breaks.
                val spanned = HtmlCompat.fromHtml(
                    SpannableStringBuilder(strContent).toString(),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                // The activity is read once per composition. While the fragment has no activity,
                // only the handle, the spacer and the badge image appear, with no heading, body or
                // button.
                val activity = fragment.activity
                if (activity != null) {
                    Spacer(Modifier.height(20.dp))
                    // The heading is limited to one line and ends in an ellipsis when it is too
                    // long. A null heading renders as empty text.
                    androidx.compose.material.Text(
                        fragment.strHeading ?: "",
                        Modifier.semantics {
                            isTraversalGroup = false
                            heading()
                        },
                        colorResource(com.lorrenia.resources.R.color.app_blue_color),
                        20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontUtil.openSansFamily,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.height(20.dp))
                    // The fragment turns the parsed Spanned into an AnnotatedString so that
                    // Compose Text can render it.
                    val annotatedContent = fragment.toAnnotatedString(spanned)
                    // color holds a color resource id, not a color value. colorResource resolves
                    // it for the body text, and the variable is reused below for the button.
                    var color =
                        DarkModeUtils.getInstance().getTextColor(activity)
                    Text(
                        annotatedContent,
                        Modifier.semantics {
                            isTraversalGroup = false
                        },
                        color = colorResource(color),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(20.dp))
                    // The variable is reassigned to the same blue resource that the heading uses,
                    // so the button fill matches the heading.
                    color = com.lorrenia.resources.R.color.app_blue_color
                    val shape =
                        RoundedCornerShape(24.dp)
                    // The disabled background and disabled content colors are both set to the blue
                    // used for the enabled background.
                    val colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(
                            color
                        ),
                        disabledBackgroundColor = colorResource(
                            color
                        ),
                        disabledContentColor = colorResource(
                            color
                        )
                    )
                    // The lambda captures fragment and view, and each tap runs ButtonClick.
                    val onClick: () -> Unit = { ButtonClick(fragment, view) }
                    TextButton(
                        onClick,
                        Modifier.fillMaxWidth().height(45.dp)
                            .semantics {
                                isTraversalGroup = false
                            },
                        shape = shape,
                        colors = colors,
                        contentPadding = PaddingValues(6.dp, 1.dp, 6.dp, 1.dp)
                    ) {
                        ButtonLabelContent(
                            fragment
                        )
                    }
                }
            }
        }
    }

    /**
     * Hides the sheet through the fragment. requireActivity throws IllegalStateException when the
     * fragment is detached. That exception, and any other Exception from hideDialog, is swallowed,
     * so a tap after detaching does nothing.
     */
    private fun ButtonClick(
        bSheetCaptainBadgeFragment: BSheetCaptainBadgeFragment,
        composeView: ComposeView
    ) {
        try {
            bSheetCaptainBadgeFragment.hideDialog(
                bSheetCaptainBadgeFragment.requireActivity(),
                composeView
            )
        } catch (unused: java.lang.Exception) {
            // Failures while hiding the sheet are ignored
        }

    }

    @Composable
    private fun ButtonLabelContent(
        bSheetCaptainBadgeFragment: BSheetCaptainBadgeFragment
    ) {
        // A null button text shows an empty label.
        Text(
            SpannableStringBuilder(
                bSheetCaptainBadgeFragment.strButtonText ?: ""
            ).toString(),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily,
            textAlign = TextAlign.Center
        )
    }
}
