package com.lorrenia.monetisemod

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertTrue

/** Taps that ComposeSemantics.click can't tell apart: a button whose text another text contains, an icon with no text (its word drawn). */
internal object ComposeTaps {
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> {
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return roots(view).onEach { it.measureAndLayoutForTest() }.flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Taps, as a finger does, the nearest clickable node of the first text that reads exactly this inside one (a
     * button named as its screen's title), or of the last one when [last]: a disabled one takes no tap.
     */
    fun tap(view: View, text: String, last: Boolean = false) {
        fun clickable(n: SemanticsNode?): SemanticsNode? = if (n == null || n.config.getOrNull(SemanticsActions.OnClick) != null) n else clickable(n.parent)
        val n = nodes(view).filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } == text }.let { if (last) it.reversed() else it }.firstNotNullOf { clickable(it) }
        if (n.config.getOrNull(SemanticsProperties.Disabled) == null) n.config[SemanticsActions.OnClick].action!!.invoke()
        ComposeSemantics.idle()
    }

    /** Touches, as a finger does (down and up at its centre in the window), the nearest clickable node of the first text or description that reads exactly this. */
    fun touch(view: View, text: String) {
        fun clickable(n: SemanticsNode?): SemanticsNode? = if (n == null || n.config.getOrNull(SemanticsActions.OnClick) != null) n else clickable(n.parent)
        val at = nodes(view).filter { (it.config.getOrNull(SemanticsProperties.Text) ?: it.config.getOrNull(SemanticsProperties.ContentDescription))?.joinToString("") == text }.firstNotNullOf { clickable(it) }.boundsInWindow.center
        val now = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        ComposeSemantics.idle()
    }

    /**
     * The control at the end of the text field that holds this value, once its icon is seen drawn (native graphics) as a word:
     * the tint on the letters and the ground between them, not one solid square.
     */
    fun iconAfter(view: View, value: String): SemanticsNode {
        val all = nodes(view)
        val field = all.indexOfFirst { it.config.getOrNull(SemanticsProperties.EditableText)?.text == value }
        val button = all.drop(field + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsActions.SetText) == null }
        val icon = all.drop(all.indexOf(button)).first { it.config.getOrNull(SemanticsProperties.ContentDescription) != null }.boundsInWindow
        val drawn = Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888)
        view.rootView.draw(Canvas(drawn))
        val colours = (icon.left.toInt() until icon.right.toInt()).flatMap { x -> (icon.top.toInt() until icon.bottom.toInt()).map { y -> drawn.getPixel(x, y) } }
        assertTrue("The icon after $value shows no word", colours.groupingBy { it }.eachCount().values.count { it >= 10 } >= 2)
        return button
    }

    /** A finger on the icon (a word) at the end of the text field that holds this value. */
    fun touchIconAfter(view: View, value: String) {
        val at = iconAfter(view, value).boundsInWindow.center
        val now = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        ComposeSemantics.idle()
    }
}
