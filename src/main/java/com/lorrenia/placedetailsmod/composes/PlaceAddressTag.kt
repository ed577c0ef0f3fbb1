/*
 * Semantics block that gives the place address its locator test tag, so UI tests can find it.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.lorrenia.resources.utils.ComposeResourceId

private val PlaceAddressTag: SemanticsPropertyReceiver.() -> Unit = {
    testTag = ComposeResourceId.PlaceDetailsComposeLocator.place_address.action
}
