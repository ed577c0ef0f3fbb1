/*
 * Seeds a post with one kudo, two shares and two tagged users, saves the owner's token and private
 * key in ExSession, and sets a FeedsModel with matching counts on ExWall's singleton to stand for
 * the card the screen was opened on. It then starts PostInsightsActivity with a picture path, the
 * post id and the owner id, and reads the Compose screen's text through texts. The first wait
 * looks for the engagement total; the check for the tagged names then runs after the window is
 * forced to a tall layout, so their list is laid out.
 */
package com.lorrenia.wallmod.postInsights

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lorrenia.backend.Backend
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.wallmod.ExWall
import com.lorrenia.wallmod.models.FeedsModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * Post insights: the post's engagement total comes from the backend, its counts from the card it was opened on, and the
 * fellows tagged in the post (the card names them) are listed from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class PostInsightsActivityTest {

    @Test
    fun showsTheEngagementTotalThePostsCountsAndItsTaggedFellows() {
        val backend = Backend.start()
        val owner = backend.store().addUser("olga@example.com", "secret1")
        val fan = backend.store().addUser("finn@example.com", "secret1")
        val post = backend.store().addPost(owner)
        // Kudos are keyed by user id. With 1 kudo and 2 shares on the post, and 0 says and 0
        // bucket on the card, the screen must show a total that ends in 3.
        post.kudos[fan.id] = 1
        post.shares = 2
        for (name in listOf("Anna", "Bruno")) {
            // Each tagged fellow is a real store user, named inside apply before being added to
            // the post.
            post.tagged.add(backend.store().addUser("${name.lowercase()}@example.com", "secret1").apply { this.name = name })
        }
        val app = RuntimeEnvironment.getApplication()
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_TokenKey, owner.tokenKey)
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, owner.privateKey)
        // The card's counts are strings; the screen is later checked for "01" and "02", the kudo
        // and share counts written with two digits.
        ExWall.getInstance().feedsModel = FeedsModel().apply {
            postId = post.id
            totalPostKudos = "1"
            totalPostSays = "0"
            totalPostShare = "2"
            bucketCount = "0"
            tagFrnds = "Anna, Bruno"
        }

        // As AppWallListener.moreInfoClickHelper starts it: the card's picture (INTENT_DATA1), the post, its owner.
        val intent = Intent(app, PostInsightsActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_DATA1, java.io.File(app.cacheDir, "postInsights_${post.id}.jpg").absolutePath)
            .putExtra(ExIntentKeys.INTENT_DATA2, post.id)
            .putExtra(ExIntentKeys.INTENT_FELLOW_USER_ID, owner.id)
        val activity = Robolectric.buildActivity(PostInsightsActivity::class.java, intent).setup().get()

        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Any text that starts with "Total Engagement" and ends with "3" passes, whatever lies
            // between.
            texts(activity.window.decorView).any { it.startsWith("Total Engagement") && it.endsWith("3") }
        }
        val shown = texts(activity.window.decorView)
        // The whole list of shown texts is the failure message.
        assertTrue(shown.toString(), shown.containsAll(listOf("Post Insights", "01", "02")))
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The tagged fellows are listed below the insights: a window tall enough holds them all.
            val window = activity.window.decorView
            // Measures and lays out the whole decor view at exactly 1080 by 3200 px on every poll,
            // after the idle and before the texts are read.
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, 1080, 3200)
            val names = texts(window)
            // startsWith lets a name be followed by more text in the same node.
            listOf("Anna", "Bruno").all { name -> names.any { it.startsWith(name) } }
        }
    }

    /**
     * Reads the unmerged semantics tree, so each node's text is its own entry; a node's Text
     * values are joined with no separator and trimmed, and nodes without text are dropped.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(view: View): List<String> {
        // A RootForTest is taken as a Compose root and not searched further; other view groups are
        // searched through all their children.
        fun roots(v: View): List<RootForTest> = when (v) {
            is RootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Lists a node and then all of its descendants, depth-first.
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        // As Compose's test rule reads a screen: its pending measure and layout (which a drawn frame would run) first.
        return roots(view).onEach { it.measureAndLayoutForTest() }.flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            .mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }?.trim() }
    }
}
