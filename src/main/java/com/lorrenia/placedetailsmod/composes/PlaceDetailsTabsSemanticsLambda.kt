package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.lorrenia.resources.utils.ComposeResourceId.PlaceDetailsComposeLocator

/**
 * Semantics block for the add-to-bucket element.
 * Sets the test tag so the element can be located during UI testing.
 */
internal object PlaceDetailsTabsSemanticsLambda: Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * The tag comes from the add-to-bucket locator entry despite the Tabs name, so tests find this
     * element by that key.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = PlaceDetailsComposeLocator.place_add_to_bucket.action
    }
}
