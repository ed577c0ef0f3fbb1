/*
 * Seeds the backend's store with Mia, two users following her and one unrelated user, signs Mia in
 * through the session, and opens the fellows list screen. Once its view model holds two users, the
 * test reads the window's Compose texts and taps one name.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.backend.Backend
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The fellows a pin message can go to, as the create screen's next button opens them (PhotoBottomSheetContent): the
 * user's followers are listed, not other users, and a tap on one selects that fellow.
 */
@RunWith(RobolectricTestRunner::class)
class PMFellowsListTest {

    @Test
    fun listsTheFollowersAndSelectsTheOneTapped() {
        val store = Backend.start().store()
        fun user(name: String) = store.addUser("${name.lowercase()}${System.nanoTime()}@example.com", "secret1").apply { this.name = name }
        val me = user("Mia")
        for (follower in listOf(user("Felix"), user("Ana"))) {
            // A follow is stored as the follower's id, '>', then the followed user's id, added
            // while holding the store's lock.
            synchronized(store) { store.fellows.add("${follower.id}>${me.id}") }
        }
        // Zed neither follows Mia nor is followed by her, so he must stay off the list.
        user("Zed")
        val session = ExSession.getInstance(RuntimeEnvironment.getApplication())
        session.SaveStringPref(ExApiKeys.User_ID, me.id)
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey)
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey)

        val activity = Robolectric.buildActivity(PMFellowsListActivity::class.java).setup().get()
        Backend.await {
            ComposeSemantics.idle()
            activity.viewModel.pmUserList.size == 2
        }
        val screen = activity.window.decorView
        val texts = ComposeSemantics.texts(screen)
        assertTrue(texts.toString(), texts.any { it.startsWith("Felix") } && texts.any { it.startsWith("Ana") })
        assertFalse(texts.any { it.startsWith("Zed") })

        ComposeSemantics.click(screen, "Felix")
        assertEquals(listOf("Felix"), activity.viewModel.selectedUsersNameList.toList())
    }
}
