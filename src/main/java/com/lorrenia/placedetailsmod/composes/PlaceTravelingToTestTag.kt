/*
 * Semantics block that tags a node with the traveling-to locator, so tests can find that node by
 * tag.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.lorrenia.resources.utils.ComposeResourceId.PlaceDetailsComposeLocator

internal object PlaceTravelingToTestTag : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The tag comes from the shared locator's action.
        semantics.testTag = PlaceDetailsComposeLocator.place_traveling_to.action
    }

}
