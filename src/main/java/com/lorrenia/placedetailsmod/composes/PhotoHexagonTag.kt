/*
 * Semantics block that gives the place photo hexagon its locator test tag, so UI tests can find
 * that node.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.lorrenia.resources.utils.ComposeResourceId

private val PhotoHexagonTag: SemanticsPropertyReceiver.() -> Unit = {
    testTag = ComposeResourceId.PlaceDetailsComposeLocator.place_photo_hexagon.action
}
