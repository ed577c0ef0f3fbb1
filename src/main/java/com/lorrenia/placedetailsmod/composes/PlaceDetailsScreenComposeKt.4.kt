package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsActivity
import com.lorrenia.placedetailsmod.PlaceDetailsUtil
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExToast

/**
 * Lays out the place screen from top to bottom: header, divider, info, divider, tabs, photos,
 * divider, rating. Both optional parameters are accepted but never read here.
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
            (activity as PlaceDetailsActivity).showBottomSheetDialogMenu(activity, placeDetailsResponse.getPlaceID())
        }

    }

    // Reacts only to the explirgeIns event name; any other click event passed in is ignored.
    val ePlaceDetailsInsUserProfileClickAction: (String) -> Unit = {_clickEventName: String ->
        /**
         * Explurge Ins screen action related works here.
         * when clickAction is "explirgeIns" as provided
         * */
        if (_clickEventName == PlaceDetailsUtil.ClickEventType.explirgeIns.action) {
            // Navigation needs a network connection; without one only a toast is shown and no
            // screen opens.
            if(ExCheckInternet.isNetwork(activity)){
                /** content is available only when total explurge ins is above 0*/
                var isContentAvailableDataPass = true
                // Starts true so that, if the count is readable, only a value above zero lets
                // navigation go ahead; "0" blocks it.
                try {
                    isContentAvailableDataPass = placeDetailsResponse.getTotalExplurgeins()
                        .toInt() > 0
                } catch (e: Exception) {
                    // A count that does not parse as an integer still counts as content when it
                    // has more than one character, so a value like "1k" passes while a lone
                    // non-digit does not.
                    isContentAvailableDataPass =
                        placeDetailsResponse.getTotalExplurgeins().length > 1
                }

                /** Check Given Provided Data */
                if(placeDetailsResponse.getPlaceID() != null &&
                    isContentAvailableDataPass
                ){
                    // Read only after the null check above, so the non-null String type holds
                    // here.
                    val placeID: String = placeDetailsResponse.getPlaceID()
                    val placeName: String = placeDetailsResponse.getPlaceName()

                    /**
                     * Navigate to Public Explirge ins View with provided place ID
                     */
                    val intent = Intent(activity, Class.forName(AppClassFactoryUtil.APP_POST_CLASS_NAME))
                    // The receiving screen reads these extras by key, so the keys and their order
                    // of meaning must match what it expects; DATA2 is sent as an empty string on
                    // purpose rather than left out.
                    intent.putExtra(
                        ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.popularLocation.toString())
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, "")
                    // The session token is read at click time, so a token that changes after
                    // composition is still picked up.
                    intent.putExtra(ExIntentKeys.INTENT_DATA3, ExSession.getInstance(activity).tokenId)
                    intent.putExtra(ExIntentKeys.INTENT_DATA4, placeID)
                    intent.putExtra(ExIntentKeys.INTENT_DATA6, placeName)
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
        // Remembered with the column, so any launched work is cancelled when this content leaves
        // composition.
        val coroutineScope = rememberCoroutineScope()

        /**
         * Header Compose
         * */
        PlaceDetailsHeaderCompos(activity, viewModel, placeDetailsResponse, openBottomMenuDialogCompos)

        Spacer(modifier = Modifier.height(10.dp)) // height spacer
        // The divider colour comes from DarkModeUtils, so it follows the current dark mode
        // setting.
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

        // Tabs and photos sit side by side with no divider between them, unlike the other
        // sections.
        PlaceDetailsTabsCompos(activity, viewModel, placeDetailsResponse)
        PlaceDetailsPhotoCompos(activity, viewModel, placeDetailsResponse)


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
        // Shown only in layout inspection; rippleColor is listed there but has no effect on the
        // indication used.
        name = "clickable"
        properties["rippleColor"] = rippleColor
        properties["onClick"] = onClick
    }
) {
    // Each use of this modifier keeps its own interaction source, kept across recompositions by
    // remember.
    Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = LocalIndication.current,
        onClick = onClick
    )
}
