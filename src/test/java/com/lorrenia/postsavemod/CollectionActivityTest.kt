package com.lorrenia.postsavemod

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.facebook.litho.widget.LithoRecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordador.Services.CallMasterAPIService
import com.lordador.Services.CallMasterAPIServiceTest
import com.lordador.activitys.LorreniaActivityTest
import com.lordador.activitys.MemoryLaneActivityTest
import com.lordador.activitys.SignedIn
import com.lorrenia.backend.Backend
import com.lorrenia.mediastorymod.activity.MStoryActivity
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.networking.retrofit.ExpApiClient
import com.lorrenia.postsavemod.repository.PostSaveRepository
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExIntentKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Saved posts: the user's collections come from the backend, and a tap opens that collection's saved posts. */
@RunWith(RobolectricTestRunner::class)
class CollectionActivityTest {

    @Test
    fun listsTheCollectionsAndOpensTheTappedOne() {
        val backend = Backend.start()
        val user = backend.store().addUser("sam@example.com", "secret1")
        val app = RuntimeEnvironment.getApplication()
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)

        val activity = Robolectric.buildActivity(CollectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        Backend.await { list.layoutManager?.findViewByPosition(0) != null }

        val first = list.layoutManager!!.findViewByPosition(0)!!
        assertEquals("All Saved", first.findViewById<TextView>(R.id.collection_item).text.toString())
        first.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SavedPostListActivity::class.java.name, opened.component!!.className)
        assertEquals("All Saved", opened.getStringExtra(ExIntentKeys.INTENT_DATA6))
    }

    /** A collection of two saved posts opens as its posts list (and its media tab beside it), both posts listed on the screen. */
    @Test
    fun tappedCollectionListsItsPosts() {
        val backend = Backend.start()
        val store = backend.store()
        val user = store.addUser("kyoto@example.com", "secret1")
        val posts = listOf("Lanterns in Hoi An", "Temple at dawn").map { text ->
            store.addPost(user).also { it.text = text; it.mediaUrls.add(backend.mediaUrl("posts/$text.jpg")) }
        }
        SignedIn.`as`(user)
        // Saved as the save sheet saves them: the first makes "Kyoto Trip", the second goes into it.
        for (post in posts) {
            val kyoto = synchronized(store) { store.collections.firstOrNull { it.name == "Kyoto Trip" }?.id ?: "0" }
            save("Kyoto Trip", kyoto, post.id)
        }

        val activity = Robolectric.buildActivity(CollectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        var row: View? = null
        Backend.await { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { MemoryLaneActivityTest.shows(it, "Kyoto Trip") }; row != null }
        row!!.performClick()
        val saved = Robolectric.buildActivity(SavedPostListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // The pager makes its pages (the posts, and the media beside them) as it is laid out.
        var frame: FrameLayout? = null
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            frame = saved.findViewById(com.lorrenia.wallmod.R.id.wall_content_frame)
            frame != null && frame!!.height > 0 && MemoryLaneActivityTest.shows(frame, "Temple at dawn")
        }
        // The older post is the second card, below the first: scrolled to, as a finger does.
        recycler(frame!!)!!.scrollToPosition(1)
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            MemoryLaneActivityTest.shows(frame, "Lanterns in Hoi An")
        }
    }

    /** All Saved in dark mode: its tabs read on their ground, before and after a finger on one, and its back shows its word and closes the screen by finger. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the back and the tabs are read as drawn
    fun allSavedReadsInDarkModeAndClosesByItsBack() {
        val backend = Backend.start()
        val user = backend.store().addUser("dark@example.com", "secret1")
        SignedIn.`as`(user)
        val app = RuntimeEnvironment.getApplication()
        ExSession.getInstance(app).SaveStringPref(ExSessionKeys.dark_mode_on_off, "1")
        save("Kyoto Trip", "0", backend.store().addPost(user).id)
        val saved = allSaved()

        val tabs = LorreniaActivityTest.laidOut(saved.findViewById(R.id.tab_layout_post_save))
        val drawn = Bitmap.createBitmap(tabs.width, tabs.height, Bitmap.Config.ARGB_8888)
        tabs.draw(Canvas(drawn))
        val media = (tabs as TabLayout).getTabAt(1)!!.view.children.filterIsInstance<TextView>().single()
        assertEquals("Media", media.text.toString())
        assertTrue(ColorUtils.calculateContrast(media.currentTextColor, drawn.getPixel(1, 1) or 0xFF000000.toInt()) >= 4.5)
        LorreniaActivityTest.touch(tabs.getTabAt(1)!!.view) // the strip redraws its tabs: their words still read
        for (tab in 0..1) assertTrue(ColorUtils.calculateContrast(tabs.getTabAt(tab)!!.view.children.filterIsInstance<TextView>().single().currentTextColor, drawn.getPixel(1, 1) or 0xFF000000.toInt()) >= 4.5)
        val back = saved.findViewById<View>(R.id.img_toolbar_back_post_save)
        assertTrue(LorreniaActivityTest.showsWord(back))
        LorreniaActivityTest.touch(back)
        assertTrue(saved.isFinishing)
    }

    /** All Saved's Media tab by finger: a tile for each saved post with media (a picture, a video), none for one without; a finger on a tile opens its story. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the window draws its frames: the grid mounts its tiles
    fun allSavedMediaTabShowsATilePerPostWithMediaAndOpensItsStory() {
        val backend = Backend.start()
        val store = backend.store()
        val user = store.addUser("saved.media@example.com", "secret1")
        val photo = store.addPost(user).also { it.mediaUrls.add(backend.mediaUrl("posts/hoi-an.jpg")) }
        val clip = store.addPost(user).also { it.mediaUrls.add(backend.mediaUrl("posts/tram.mp4")) }
        SignedIn.`as`(user)
        val app = RuntimeEnvironment.getApplication()
        for (post in listOf(photo, clip, store.addPost(user).also { it.text = "No media" })) save("Hanoi", "0", post.id)
        val saved = allSaved()
        LorreniaActivityTest.touch((LorreniaActivityTest.laidOut(saved.findViewById(R.id.tab_layout_post_save)) as TabLayout).getTabAt(1)!!.view)

        val tiles = mutableListOf<View>()
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tiles.clear()
            tiled(saved.findViewById(android.R.id.content), tiles)
            tiles.size == 2
        }
        assertEquals(listOf(clip.id + "_IND_0", photo.id + "_IND_1"), tiles.map { it.tag })
        LorreniaActivityTest.touch(tiles.first { it.tag == photo.id + "_IND_1" })
        var story: Intent? = null
        Backend.await { story = shadowOf(app).nextStartedActivity; story != null }
        assertEquals(MStoryActivity::class.java.name, story!!.component!!.className)
        assertEquals(photo.id, story!!.getStringExtra("clickedTrendPostId"))
    }

    /** A collection's More by finger: Manage Collection's rows lie one under the other across the sheet; Delete, Yes: its posts are no longer saved. */
    @Test
    fun deletingACollectionFromItsMoreUnsavesItsPosts() {
        val backend = Backend.start()
        val store = backend.store()
        val user = store.addUser("manage@example.com", "secret1")
        SignedIn.`as`(user)
        for (post in listOf(store.addPost(user), store.addPost(user))) {
            save("Kyoto Trip", synchronized(store) { store.collections.firstOrNull { it.name == "Kyoto Trip" }?.id ?: "0" }, post.id)
        }
        // The master data (the sheet's texts) as the app's start stores it.
        Robolectric.buildService(CallMasterAPIService::class.java).create().startCommand(0, 1)
        Backend.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); CallMasterAPIServiceTest.masterCount() != null }
        val activity = Robolectric.buildActivity(CollectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        var row: View? = null
        Backend.await { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { MemoryLaneActivityTest.shows(it, "Kyoto Trip") }; row != null }
        LorreniaActivityTest.touch(row!!)
        val saved = Robolectric.buildActivity(SavedPostListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(saved.findViewById(R.id.toolbar_menu_dot)))
        Backend.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ShadowDialog.getLatestDialog()?.isShowing == true }
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.bs_item_container)
        val (edit, delete) = (0..1).map { LorreniaActivityTest.laidOut(rows.getChildAt(it)) }
        assertTrue(delete.top >= edit.bottom && delete.width == rows.rootView.width)
        LorreniaActivityTest.touch(delete)
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive)))
        Backend.await { synchronized(store) { store.collections.none { it.owner == user && it.postIds.isNotEmpty() } } }
    }

    /** A session the backend no longer knows: its answer (status false) still ends the loading shimmer. */
    @Test
    fun failedListAnswerEndsTheShimmer() {
        Backend.start()
        val app = RuntimeEnvironment.getApplication()
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_TokenKey, "signed-out")
        ExSession.getInstance(app).SaveStringPref(ExApiKeys.User_Private_Key, "signed-out")

        val activity = Robolectric.buildActivity(CollectionActivity::class.java).setup().get()
        Backend.await { activity.findViewById<View>(R.id.layout_content_placeholder_animation).visibility == View.GONE }
    }

    /** The post saved into the collection (id "0": a new one of that name) as the save sheet saves it. */
    private fun save(collection: String, collectionId: String, postId: String) {
        var answered = false
        PostSaveRepository(ExpApiClient.getPostSaveApiService()).apiAddRemoveSavedPost(RuntimeEnvironment.getApplication(), collection, collectionId, postId, "", false,
            object : ResponseListener {
                override fun getResponse(response: String?, tag: String?) { answered = true }
                override fun getResponseError(error: String?, tag: String?) { answered = true }
            })
        Backend.await { answered }
    }

    /** The collections screen, then All Saved opened from its row by finger. */
    private fun allSaved(): SavedPostListActivity {
        val activity = Robolectric.buildActivity(CollectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        var row: View? = null
        Backend.await { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { MemoryLaneActivityTest.shows(it, "All Saved") }; row != null }
        LorreniaActivityTest.touch(row!!)
        return Robolectric.buildActivity(SavedPostListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    }

    /** The shown media tiles (tagged post id _IND_ cell) under the view. */
    private fun tiled(view: View, tiles: MutableList<View>) {
        if ((view.tag as? String)?.contains("_IND_") == true && view.isShown) tiles.add(view)
        (view as? android.view.ViewGroup)?.children?.forEach { tiled(it, tiles) }
    }

    private fun recycler(view: View): LithoRecyclerView? = view as? LithoRecyclerView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { recycler(group.getChildAt(it)) } }
}
