/*
 * Supplies the invite button's test tag from the shared ComposeResourceId table, so tests and the
 * UI use the same string.
 */
package com.lorrenia.captainbadge

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.lorrenia.resources.utils.ComposeResourceId

object InviteButtonTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = ComposeResourceId.CaptainBadge.cb_invite_on_lorrenia.action
    }
}
