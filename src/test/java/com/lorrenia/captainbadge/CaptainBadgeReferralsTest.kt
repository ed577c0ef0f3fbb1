/*
 * Each test starts the backend, adds a user to the store and signs it in. It does so either by
 * saving the token, private key and id in ExSession or through SignedIn.as. It then opens
 * CaptainBadgeActivity and polls the composed texts under the window's decor view until an
 * expected text appears. The push test reaches the screen only through the splash and the intent
 * it starts. The invite test reads the shared text out of the chooser intent that the click
 * starts.
 */
package com.lorrenia.captainbadge

import android.content.Intent
import com.lorrenia.backend.Backend
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The captain badge screen, opened as the badge notification opens it, lists the invited friends who joined and the badge's status; "Invite on Lorrenia" shares the user's invite link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the referrals list below the badge is composed only where it shows
class CaptainBadgeReferralsTest {
    @Test
    fun badgeListsTheInvitedFriendsWhoJoined() {
        val store = Backend.start().store()
        val user = store.addUser("captain@example.com", "Secret123")
        // Ravi is invited and has an account, Mina is invited with none, and Omar has an account
        // but was not invited. So Ravi is the only friend who joined.
        synchronized(store) {
            user.invited.addAll(listOf("ravi@example.com", "mina@example.com"))
            store.addUser("ravi@example.com", "Secret123").name = "Ravi"
            store.addUser("omar@example.com", "Secret123").name = "Omar"
        }
        val app = RuntimeEnvironment.getApplication()
        ExSession.getInstance(app).apply {
            SaveStringPref(ExApiKeys.User_TokenKey, user.tokenKey)
            SaveStringPref(ExApiKeys.User_Private_Key, user.privateKey)
            SaveStringPref(ExApiKeys.User_ID, user.id)
        }
        val intent = Intent(app, CaptainBadgeActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, "1")
            .putExtra(ExIntentKeys.INTENT_FELLOW_USER_ID, user.id)
        val activity = Robolectric.buildActivity(CaptainBadgeActivity::class.java, intent).setup().get()
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(activity.window.decorView).contains("Friends who joined") }

        val shown = ComposeSemantics.texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { it.contains("Ravi") })
        assertFalse(shown.toString(), shown.any { it.contains("Omar") })
        // Only Ravi joined, so one of the five sign-ups is made: 5 − 1 leaves the standalone text
        // "4".
        assertTrue("sign-ups left: $shown", shown.contains("4"))
        assertTrue(shown.toString(), shown.contains("Status: Inactive"))
    }

    /** The badge push (116), through the splash, opens the badge of a user whose five invited friends joined: active. */
    @Test
    fun badgePushShowsTheActiveBadge() {
        val store = Backend.start().store()
        val user = store.addUser("five@example.com", "Secret123")
        synchronized(store) {
            // Five invited emails, each with a store account, so all five count as joined.
            repeat(5) { user.invited.add("joined$it@example.com"); store.addUser("joined$it@example.com", "Secret123").name = "Friend $it" }
        }
        com.lordador.activitys.SignedIn.`as`(user)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(com.lordador.activitys.SplashActivity::class.java,
            Intent(app, com.lordador.activitys.SplashActivity::class.java).putExtra("Push_Type", "116")).setup()
        var badge: Intent? = null
        // Each pass takes the next started intent off the application's queue and stops at the
        // first one naming CaptainBadgeActivity. Any other screen the splash starts before it is
        // passed over.
        Backend.await { badge = org.robolectric.Shadows.shadowOf(app).nextStartedActivity; badge?.component?.className == CaptainBadgeActivity::class.java.name }
        val activity = Robolectric.buildActivity(CaptainBadgeActivity::class.java, badge).setup().get()
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(activity.window.decorView).contains("Status: Active") }
    }

    @Test
    fun inviteSharesTheUsersInviteLink() {
        // Clears ClickManager's shared instance so none left from an earlier test is used for this
        // click.
        com.lorrenia.resources.utils.ClickManager.instance = null
        val user = Backend.start().store().addUser("inviter@example.com", "Secret123")
        com.lordador.activitys.SignedIn.`as`(user)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CaptainBadgeActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, "1")
            .putExtra(ExIntentKeys.INTENT_FELLOW_USER_ID, user.id)
        val activity = Robolectric.buildActivity(CaptainBadgeActivity::class.java, intent).setup().get()
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(activity.window.decorView).contains("Invite on Lorrenia") }
        ComposeSemantics.click(activity.window.decorView, "Invite on Lorrenia")

        var chooser: Intent? = null
        Backend.await { chooser = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; chooser != null }
        // The chooser carries the share intent in EXTRA_INTENT, and the link is that inner
        // intent's text. Each !! fails the test if a level is missing.
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.startsWith(com.lorrenia.resources.api.ExApiUrls.DomainUriPrefixV1) && shared.contains(user.tokenKey))
    }
}
