/*
 * Reusable semantics block that turns on testTagsAsResourceId, so test tags in the marked subtree
 * show up as resource ids.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object LoadPlaceDetailsTagsAsResourceId : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Opt-in is needed because testTagsAsResourceId is experimental Compose API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }

}
