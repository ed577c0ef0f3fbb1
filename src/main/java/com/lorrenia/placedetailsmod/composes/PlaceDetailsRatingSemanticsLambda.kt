package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.lorrenia.resources.utils.ComposeResourceId.PlaceDetailsComposeLocator

/**
 * Semantics block for the user rating bar.
 * Sets the test tag so the element can be located during UI testing.
 */
internal object PlaceDetailsRatingSemanticsLambda: Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * The tag string comes from the shared locator so UI tests and this element stay in step.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = PlaceDetailsComposeLocator.ratebaruser.action
    }
}
