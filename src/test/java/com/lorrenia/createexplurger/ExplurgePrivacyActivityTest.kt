/*
 * Checks the post privacy screen for the comment setting, built with Compose. The intent names the
 * screen type, passes the current choice as "2" and passes a second int extra of 0. The test reads
 * the rendered texts through ComposeSemantics, presses Done before and after picking a radio, and
 * inspects the result intent. A private helper collects the clickable radio nodes by walking every
 * Compose root under the decor view.
 */
package com.lorrenia.createexplurger

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lorrenia.createexplurger.privacysetting.ExplurgePrivacyActivity
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A post's comment privacy: the current choice is quoted, Done waits for a change, then hands the new choice back. */
@RunWith(RobolectricTestRunner::class)
class ExplurgePrivacyActivityTest {

    @Test
    fun newChoiceIsHandedBackOnDone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExplurgePrivacyActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, "privacyComment")
            .putExtra(ExIntentKeys.INTENT_DATA1, "2")
            .putExtra(ExIntentKeys.INTENT_DATA2, 0)
        val activity = Robolectric.buildActivity(ExplurgePrivacyActivity::class.java, intent).setup().get()
        ComposeSemantics.idle()
        val root = activity.window.decorView
        val texts = ComposeSemantics.texts(root).joinToString("|")
        assertTrue(texts, texts.contains("Who can Say (comment)?"))
        // With INTENT_DATA1 set to "2", the screen quotes the option named here as the current
        // setting.
        assertTrue(texts, texts.contains("Your current setting is \u2018Those I Follow\u2019"))

        ComposeSemantics.click(root, "Done") // nothing changed yet
        // If Done finished here, the later result checks would still pass for a screen that
        // ignores whether anything changed.
        assertFalse(activity.isFinishing)

        // Index 2 is the third radio in screen order. Its OnClick action is invoked directly
        // instead of through a text lookup, and the action's Boolean return is ignored. This
        // choice comes back as "3" below.
        radios(root)[2].config[SemanticsActions.OnClick].action!!.invoke() // "Only Me"
        // Idling lets recomposition apply the new selection before Done is pressed.
        ComposeSemantics.idle()
        ComposeSemantics.click(root, "Done")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("privacyComment", result.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE))
        assertEquals("3", result.getStringExtra(ExIntentKeys.INTENT_DATA1))
        // INTENT_DATA2 is handed back unchanged, and the default of -1 makes a missing extra fail
        // instead of matching 0.
        assertEquals(0, result.getIntExtra(ExIntentKeys.INTENT_DATA2, -1))
    }

    /** The radio buttons in screen order (they carry the Selected state; the switch carries ToggleableState). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun radios(view: View): List<SemanticsNode> {
        // Depth-first search for RootForTest views anywhere below the given view. Once a view is a
        // root, its own children are not searched further.
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        // The unmerged tree is read, so nodes that a merging parent would fold together are still
        // visited one by one. A node is kept only if it has both a Selected value and a click
        // action.
        return roots(view).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsProperties.Selected) != null && it.config.getOrNull(SemanticsActions.OnClick) != null }
    }
}
