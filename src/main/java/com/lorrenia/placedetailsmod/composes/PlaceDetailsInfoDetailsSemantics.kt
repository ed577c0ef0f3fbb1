package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.lorrenia.resources.utils.ComposeResourceId.PlaceDetailsComposeLocator

internal object PlaceDetailsInfoDetailsSemantics {

    /**
     * Tags the total lorrenia ins element so UI tests can find it by this locator.
     */
    operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = PlaceDetailsComposeLocator.place_total_lorrenia_ins.action
    }
}
