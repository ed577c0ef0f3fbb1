/*
 * Semantics block that sets testTagsAsResourceId to true, so test tags in that subtree are exposed
 * as resource IDs to UI automation.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

object TestTagsAsResourceIdSetter : Function1<SemanticsPropertyReceiver, Unit> {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(`$this$semantics`: SemanticsPropertyReceiver) {
        `$this$semantics`.testTagsAsResourceId = true
    }
}
