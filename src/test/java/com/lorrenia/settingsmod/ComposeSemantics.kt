package com.lorrenia.settingsmod

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

    private fun nodes(view: View): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return roots(view).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun textOf(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: "") +
            (n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("") ?: "")

    /** Every text and content description shown under the view. */
    fun texts(view: View): List<String> = nodes(view).map { textOf(it) }.filter { it.isNotEmpty() }

    /** Taps the nearest clickable node that holds (or encloses) the given text. */
    fun click(view: View, text: String) {
        val all = nodes(view)
        val target = all.first { textOf(it).contains(text) }
        var n: SemanticsNode? = target
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
