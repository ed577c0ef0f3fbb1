package com.lorrenia.postsavemod

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.backend.Backend
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExIntentKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
}
