/*
 * Builds Compose pieces of a place-details screen: a labelled tab button, a network-error block
 * with an animated Wi-Fi image and a Retry button, and the main content column. The content column
 * stacks the header, info, tabs, photo and rating composables, with dividers between them. It
 * passes them two click callbacks that close over the activity and the PlaceDetailsResponse. A
 * Modifier.clickable overload at the end gives tabButton its tap handling. It also gives the tab
 * button an inspector entry.
 */
package com.lorrenia.placedetailsmod.composes

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.placedetailsmod.R
import com.lorrenia.resources.logs.ExLog
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.placedetailsmod.PlaceDetailsUtil
import com.lorrenia.resources.session.ExSession
import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import android.content.Intent
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.fragment.app.FragmentManager
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar

// Tab button: a clipped, tappable column with an icon and a label.
@Composable
fun tabButton(activity: Context, resIcon: Int, resOuterIcon: Int = 0, isExplurgeIn: Boolean = false, text: String, modifier: Modifier, onClick: (String) -> Unit) {
    // Width is held between 70 and 80 dp, so long labels are cut to one line rather than widening
    // the tab. The clip comes before background and clickable, so both the fill and the touch
    // ripple keep the 10 dp rounded corners.
    Column(modifier =
                    modifier.widthIn(min = 70.dp, max = 80.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(colorResource(id = R.color.place_details_tab_bg))
                            .clickable(
                                    colorResource(id = com.lorrenia.resources.R.color.ripple_effect_color_x)
                            ) {
                                // The callback gets the label text itself, so callers tell tabs
                                // apart by their visible string.
                                ExLog.ShowELog("tabButton", "tabButton callback Click " + text)
                                onClick(text)
                            }
                            .padding(start = 5.dp, top = 10.dp, end = 5.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A resOuterIcon of 0 is taken as "no outer icon", so a valid resource id of 0 can never
        // be layered.
        if (resOuterIcon != 0) {
            // Layered mode draws the 20 dp black outer icon with the 14 dp inner icon centred over
            // it. The inner icon keeps its own colours because its tint is Color.Unspecified.
            Box(contentAlignment = Alignment.Center) {
                Icon(
                        painter = painterResource(id = resOuterIcon),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        tint = Color.Black
                )
                // With isExplurgeIn true, the inner icon gets 4 dp of bottom padding inside its 14
                // dp box, which draws it smaller and shifted upward within the outer icon.
                Icon(
                        painter = painterResource(id = resIcon),
                        contentDescription = "",
                        modifier =
                                if (isExplurgeIn) Modifier.size(14.dp).padding(bottom = 4.dp)
                                else Modifier.size(14.dp),
                        tint = Color.Unspecified
                )
            }
        } else {
            Icon(
                    painter = painterResource(id = resIcon),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Black
            )
        }

        Spacer(modifier = Modifier.height(4.dp))
        Text(
                text = text,
                color = Color.Black,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1
        )
    }
}



/**
 * Shows the offline state: animated image, two messages and a Retry button. Every size-related
 * value switches on isSmall, for example image 50 vs 110 dp and title 12 vs 16 sp. The onClick
 * lambda is always called with true.
 */
@Composable
fun NetworkErrorCompose(activity:Context,isSmall:Boolean = false,onClick:(isEnable:Boolean)->Unit) {

    val context = LocalContext.current
    // A dedicated loader is needed because the image resources are animated GIFs, which Coil only
    // animates when a GIF-capable decoder is registered.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, available from API 28 (P).
            // Older devices fall back to Coil's GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()

    Column(
        modifier = Modifier.wrapContentWidth().fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        // The dark-mode flag from the session picks the white GIF on dark backgrounds and the
        // black one otherwise.
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data( if(ExSession.getInstance(context).isScreenDarkMode()) R.drawable.wifi_white_gif else R.drawable.wifi_black_gif)
                    .size(Size.ORIGINAL) // Load the image at its original size.
                    .build(),
                imageLoader = imageLoader
            ),
            contentDescription = null,
            modifier = Modifier.size(if(isSmall) 50.dp else 110.dp))

        // The text is limited to maxLines = 2, so both lines of the string are shown.
        Text(
            text = context.resources.getString(R.string.internet_error_text_in_two_line),
            color = colorResource(DarkModeUtils.getInstance().getTextColor(context)),
            fontSize = if(isSmall) 12.sp else 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 2
        )

        Spacer(modifier = Modifier.height(5.dp))
        // The sub-text is capped at one line and gets the secondary text colour.
        Text(
            text = context.resources.getString(R.string.internet_error_sub_text),
            color = colorResource(DarkModeUtils.getInstance().getSubTextColor(context)),
            fontSize = if(isSmall) 10.sp else 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(if(isSmall) 10.dp else 15.dp))
        // The disabled colours equal the enabled background, so the button keeps the same blue
        // whether or not it is enabled.
        TextButton(
            onClick = { onClick(true) },
            modifier = Modifier.widthIn(min = if(isSmall) 60.dp else 70.dp).height(if(isSmall) 20.dp else 30.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.app_blue_color),
                disabledBackgroundColor = colorResource(R.color.app_blue_color),
                disabledContentColor = colorResource(R.color.app_blue_color)
            ),
            contentPadding = PaddingValues(start = 6.dp,top=0.dp,end=6.dp, bottom = 0.dp)
        ) {
            Text(
                text = "Retry",
                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.white),
                    fontSize = if(isSmall) 12.sp else 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamilyUtil.openSansFamily
                )
            )
        }
    }
}


/**
 * Assembles the full place screen and defines the two callbacks handed to the child composables.
 * The activity must be a PlaceDetailsActivity, because the menu callback casts it and would throw
 * ClassCastException otherwise. The pagerState, scaffoldStateMenu and fragmentManager parameters
 * are accepted but not passed on here.
 */
@Composable
fun loadPlaceDetailsContent(
    activity: Activity,
    viewModel: PlaceDetailsViewModel,
    placeDetailsResponse: PlaceDetailsResponse,
    pagerState: PagerState? = null,
    scaffoldStateMenu: ModalBottomSheetState? = null,
    fragmentManager: FragmentManager
) {

    /**
     * Opens the bottom sheet menu of the place
     * */

    val openBottomMenuDialogCompos: (String) -> Unit = {

        /**Click Action*/
        if (ClickManager.getInstance().isClickable1s(101)) {
            (activity as PlaceDetailsActivity).showBottomSheetDialogMenu(activity, placeDetailsResponse.placeID)
        }

    }

    // Acts only when the event name equals the explirgeIns action. Any other name falls through
    // and does nothing.
    val ePlaceDetailsInsUserProfileClickAction: (String) -> Unit = {_clickEventName: String ->
        /**
         * Explurge Ins screen action related works here.
         * when clickAction is "explirgeIns" as provided
         * */
        if (_clickEventName == PlaceDetailsUtil.ClickEventType.explirgeIns.action) {
            // With no network, only a toast is shown and no screen is started.
            if(ExCheckInternet.isNetwork(activity)){
                /** content is available only when total explurge ins is above 0*/
                var isContentAvailableDataPass = true
                // totalExplurgeins is a nullable String, parsed as an integer. "12" gives true,
                // "0" gives false, and null becomes 0, which gives false.
                try {
                    isContentAvailableDataPass = (placeDetailsResponse.totalExplurgeins
                        ?.toInt() ?: 0) > 0
                } catch (e: Exception) {
                    // Non-numeric text makes toInt throw NumberFormatException. The fallback then
                    // accepts any value longer than one character, so "1.2k" (length 4) passes and
                    // "x" (length 1) does not.
                    isContentAvailableDataPass =
                        (placeDetailsResponse.totalExplurgeins?.length ?: 0) > 1
                }

                /** Check Given Provided Data */
                if(placeDetailsResponse.placeID != null &&
                    isContentAvailableDataPass
                ){
                    // Read only after the null check above; the fields are mutable, so they are
                    // turned into plain Strings here.
                    val placeID: String = placeDetailsResponse.placeID.toString()
                    val placeName: String = placeDetailsResponse.placeName.toString()

                    /**
                     * Navigate to Public Explirge ins View with provided place ID
                     */
                    val intent = Intent(activity, Class.forName(AppClassFactoryUtil.APP_POST_CLASS_NAME))
                    // The target class is resolved by name at run time. Class.forName throws
                    // ClassNotFoundException if AppClassFactoryUtil.APP_POST_CLASS_NAME does not
                    // name a class in the app.
                    intent.putExtra(
                        ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.popularLocation.toString())
                    // The extras are read by key, so the receiving screen depends on each key
                    // keeping its meaning: DATA1 is the screen type, DATA3 the session token,
                    // DATA4 the place ID and DATA6 the place name. DATA5 is not set.
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, "")
                    intent.putExtra(ExIntentKeys.INTENT_DATA3, ExSession.getInstance(activity).tokenId)
                    intent.putExtra(ExIntentKeys.INTENT_DATA4, placeID)
                    intent.putExtra(ExIntentKeys.INTENT_DATA6, placeName)
                    // Launches a new screen on top. The place details activity is not finished.
                    activity.startActivity(intent)

                }
            }else{
                // no internet connection available
                ExToast.internetConnectionErrorToast(activity)
            }
        }
    }

    /**
     * Main Screen/Compose Including Header, Info, Content Tabs, Content Photo and Content Rating
     * */

    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.semantics { }
    ){
        val coroutineScope = rememberCoroutineScope()

        /**
         * Header Compose
         * */
        PlaceDetailsHeaderCompos(activity, viewModel, placeDetailsResponse, openBottomMenuDialogCompos)

        Spacer(modifier = Modifier.height(10.dp)) // height spacer
        // The divider colour comes from DarkModeUtils per activity, so it follows the current
        // light/dark setting on each recomposition.
        Divider(color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)),
            modifier = Modifier.fillMaxWidth(), thickness = 1.dp)

        /**
         * Info Compose, its click action moves to Explurge Ins
         * */
        PlaceDetailsInfoCompos(activity, placeDetailsResponse, viewModel, ePlaceDetailsInsUserProfileClickAction)


        /**
         * Main Content Section of Screen
         */
        Divider(color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)), thickness = 1.dp)

        // The tabs and photo sections sit directly one after another with no divider between them.
        PlaceDetailsTabsCompos(activity, viewModel, placeDetailsResponse)
        PlaceDetailsPhotoCompos(activity, viewModel, placeDetailsResponse)


        // A divider separates the photo section from the rating section.
        Divider(color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)), thickness = 1.dp)

        /**This Compose Used For Post Rating View*/
        PlaceDetailsRatingCompos(activity, viewModel, placeDetailsResponse)

    }//main column
}

/**
 * Clickable with its own remembered interaction source and the current indication
 */
fun Modifier.clickable(rippleColor: Color? = null, onClick: () -> Unit): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // The name and properties only feed the layout inspector's debug info. They do not change
        // behaviour.
        name = "clickable"
        properties["rippleColor"] = rippleColor
        properties["onClick"] = onClick
    }
) {
    // This calls the foundation overload that takes interactionSource and indication, not this
    // extension, because the parameter lists differ, so there is no recursion. composed lets
    // remember and LocalIndication be read per modified element, so each element gets its own
    // interaction source.
    Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = LocalIndication.current,
        onClick = onClick
    )
}
