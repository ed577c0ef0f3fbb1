/*
 * Sets the test tag from the ratebaruser locator on the given semantics receiver, so UI tests can
 * find that element.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.lorrenia.resources.utils.ComposeResourceId.PlaceDetailsComposeLocator

internal object PlaceDetailsRatingSemantics {

    operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = PlaceDetailsComposeLocator.ratebaruser.action
    }
}
