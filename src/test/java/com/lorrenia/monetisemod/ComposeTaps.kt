package com.lorrenia.monetisemod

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

/** Taps that ComposeSemantics.click can't tell apart: a button whose text another text contains, an icon with no text. */
internal object ComposeTaps {
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> {
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return roots(view).onEach { it.measureAndLayoutForTest() }.flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Taps, as a finger does, the nearest clickable node of the first text that reads exactly this inside one (a
     * button named as its screen's title): a disabled one takes no tap.
     */
    fun tap(view: View, text: String) {
        fun clickable(n: SemanticsNode?): SemanticsNode? = if (n == null || n.config.getOrNull(SemanticsActions.OnClick) != null) n else clickable(n.parent)
        val n = nodes(view).filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } == text }.firstNotNullOf { clickable(it) }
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

    /** Taps the icon at the end of the text field that holds this value. */
    fun tapIconAfter(view: View, value: String) {
        val all = nodes(view)
        val field = all.indexOfFirst { it.config.getOrNull(SemanticsProperties.EditableText)?.text == value }
        all.drop(field + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsActions.SetText) == null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ComposeSemantics.idle()
    }
}
