/*
 * Sets the semantics test tag to the place_name locator's action, so UI tests can find the header
 * name element by that tag.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.lorrenia.resources.utils.ComposeResourceId.PlaceDetailsComposeLocator

internal object PlaceDetailsHeaderNameTag : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = PlaceDetailsComposeLocator.place_name.action
    }
}
