/*
 * Layout callback that checks whether a composable overlaps the window's visible display frame. It
 * stores the result in a shared Compose boolean state and then logs the new value.
 */
package com.lorrenia.analyticsmod.screens

import com.lorrenia.resources.logs.ExLog

internal class GenderRowVisibilityCheck(
    private val view: android.view.View,
    private val progressVisible: androidx.compose.runtime.MutableState<Boolean>
) : (androidx.compose.ui.layout.LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: androidx.compose.ui.layout.LayoutCoordinates) {
        val rect = android.graphics.Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val localTopLeft = coordinates.localToWindow(androidx.compose.ui.geometry.Offset.Zero)
        // Builds the node's bounds in window coordinates. For example, with a visible frame bottom
        // of 2000, a node top of 1990 and a height of 40 gives 1990..2030, which intersects. A top
        // of 2000 only touches the edge and gives false.
        val componentRect = android.graphics.Rect(
            localTopLeft.x.toInt(),
            localTopLeft.y.toInt(),
            localTopLeft.x.toInt() + coordinates.size.width,
            localTopLeft.y.toInt() + coordinates.size.height
        )
        // The progress bar counts as visible while it overlaps the visible window area
        progressVisible.value = android.graphics.Rect.intersects(rect, componentRect)
        ExLog.ShowELog("CustomLinearProgressBar", "CustomLinearProgressBar onGloballyPositioned " + progressVisible.value)
    }
}
