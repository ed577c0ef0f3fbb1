package com.lorrenia.placedetailsmod

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

/** Semantics of the place details root, exposing test tags as resource ids. */
internal object PlaceDetailsRootSemantics : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Lets UI tests find composables by their test tag as a resource id.
        semantics.testTagsAsResourceId = true
    }
}
