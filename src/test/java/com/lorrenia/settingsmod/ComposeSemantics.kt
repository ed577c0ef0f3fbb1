package com.lorrenia.settingsmod

import android.os.Looper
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reads and taps the Compose screens of an activity through their semantics tree (no ui-test library). */
object ComposeSemantics {
    fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }

    private fun roots(view: View): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays out what changed first (as the ui-test rule does): lazy lists compose their items only when measured. */
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return roots(view).onEach { it.measureAndLayoutForTest() }.flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun textOf(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: "") +
            (n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("") ?: "")

    /** Every text and content description shown under the view. */
    fun texts(view: View): List<String> = nodes(view).map { textOf(it) }.filter { it.isNotEmpty() }

    /** The laid-out width in pixels of the node that shows the given text. */
    fun width(view: View, text: String): Int =
        nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.size.width

    /** Types text into the text field that shows the given placeholder or value (as the keyboard would). */
    fun enter(view: View, hint: String, text: String) {
        fun mentions(n: SemanticsNode): Boolean = textOf(n).contains(hint) ||
            n.config.getOrNull(SemanticsProperties.EditableText)?.text == hint || n.children.any { mentions(it) }
        val fields = nodes(view).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.firstOrNull { mentions(it) } ?: error("No field of $hint in ${texts(view)}")
        check(field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))) { "The field of $hint takes no text" }
        idle()
    }

    /** Taps the nearest clickable node that holds (or encloses) the given text. */
    fun click(view: View, text: String) {
        val all = nodes(view)
        val target = all.first { textOf(it).contains(text) }
        var n: SemanticsNode? = target
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Whether the nearest clickable node that holds the given text takes taps. */
    fun enabled(view: View, text: String): Boolean {
        var n: SemanticsNode? = nodes(view).first { textOf(it).contains(text) }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null && n.config.getOrNull(SemanticsProperties.Disabled) == null) n = n.parent
        return n!!.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    /** Touches the node of the test tag at its centre, as a finger does (views that take raw touches, as the rating stars do). */
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    fun touch(view: View, tag: String) {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        for (root in roots(view).onEach { it.measureAndLayoutForTest() }) {
            val node = walk(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: continue
            val at = node.boundsInRoot.center
            val now = SystemClock.uptimeMillis()
            (root as View).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
            idle()
            return
        }
        error("No node tagged $tag")
    }

    /** Taps a part of a shown text where it is drawn, as a finger does (texts that take taps by offset, as ClickableText does). */
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    fun tapText(view: View, part: String) {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        for (root in roots(view).onEach { it.measureAndLayoutForTest() }) {
            val node = walk(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { textOf(it).contains(part) } ?: continue
            val layouts = mutableListOf<TextLayoutResult>()
            node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.text.indexOf(part))
            val x = node.positionInRoot.x + box.center.x
            val y = node.positionInRoot.y + box.center.y
            val now = SystemClock.uptimeMillis()
            (root as View).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
            idle()
            return
        }
        error("No text $part in ${texts(view)}")
    }
}
