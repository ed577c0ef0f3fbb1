/*
 * A semantics lambda that sets testTagsAsResourceId to true, so every test tag below the node can
 * be found by resource id in UI tests.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package com.lorrenia.captainbadge

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

object ScrollTestTagsSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
}
