package com.lorrenia.bucketlist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordador.activitys.LorreniaActivityTest
import com.lorrenia.backend.Backend
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.networking.apis.services.BucketListApisServices
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.placedetailsmod.PlacesBackend
import com.lorrenia.placemod.R
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Bucket list: a place put on the list (as place details puts it) is listed with the one there before, on the screen; with location refused it still loads. Its add
 * screen lists the places a search names, and says so when none matches. Opened from the drawer, a row swiped to the left
 * shows its delete plate, and a finger on it takes the place off the list.
 */
@RunWith(RobolectricTestRunner::class)
class UserBucketListTest {

    @Test
    fun placeAddedToTheBucketIsListed() {
        val app = RuntimeEnvironment.getApplication()
        val (backend, viewer) = PlacesBackend.start(app)
        // The stand-in also holds the posts of the tests run before in this sandbox: the latest one naming the place.
        val post = synchronized(backend.store()) { backend.store().posts.last { it.toPlaceId == PlacesBackend.LISBON } }
        // A second place already on the list, from another traveller's post that names Porto.
        synchronized(backend.store()) {
            val porto = backend.store().addPlace(viewer, "Porto", 41.15, -8.61)
            val trip = backend.store().addPost(backend.store().addUser("porto${System.nanoTime()}@example.com", "secret1"))
            trip.toPlace = "Porto"; trip.toPlaceId = porto.id; trip.toLatLong = "41.15,-8.61"
            backend.store().addToBucket(viewer, porto.id, trip)
        }
        var answered = false
        PostModuleApisRepo.getInstance().apiAddRemoveBucketList(
            app, post.id, PlacesBackend.LISBON, true,
            ExApiKeys.RequestScreen.placedetails.action, "addRemoveBucketList", null,
            object : ResponseListener {
                override fun getResponse(response: String?, apiTag: String?) { answered = true }
                override fun getResponseError(error: String?, apiTag: String?) { answered = true }
            })
        Backend.await { answered }
        assertEquals(2, synchronized(backend.store()) { backend.store().bucket.count { it.user == viewer } })

        val activity = Robolectric.buildActivity(UserBucketListActivity::class.java,
            Intent(app, UserBucketListActivity::class.java)).setup().get()
        val askLocation = shadowOf(activity).nextStartedActivityForResult
        assertEquals(124, askLocation.requestCode)
        shadowOf(activity).receiveResult(askLocation.intent, Activity.RESULT_CANCELED, null)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_bucket)
        // The answer comes on the main thread; the screen shows it after a delay of its own: the clock runs meanwhile.
        // Both rows as the screen lays them out on the display, last added first; the second one scrolled to.
        for ((i, name) in listOf("Lisbon", "Porto").withIndex()) {
            list.scrollToPosition(i)
            Backend.await {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                list.height > 0 && list.adapter?.itemCount == 2 &&
                    list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(R.id.txtPlaceName)?.text?.toString() == name
            }
        }
    }

    @Test
    fun addScreenSearchListsPlacesOrSaysNoneMatch() {
        val app = RuntimeEnvironment.getApplication()
        val store = Backend.start().store()
        val me = store.addUser("bucket.add@example.com", "Secret123")
        store.addPlace(me, "Sintra", 38.80, -9.38)
        store.addPlace(me, "Porto", 41.15, -8.61)
        com.lordador.activitys.SignedIn.`as`(me)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val bucket = Robolectric.buildActivity(UserBucketListActivity::class.java, Intent(app, UserBucketListActivity::class.java)).setup().get()
        // The list asks for the location (allowed), then "Add" asks again and opens the add screen once it is known.
        shadowOf(bucket).nextStartedActivityForResult?.let { shadowOf(bucket).receiveResult(it.intent, Activity.RESULT_OK, Intent()) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        bucket.findViewById<android.view.View>(R.id.txt_toolbar_add).performClick()
        val ask = shadowOf(bucket).nextStartedActivityForResult
        shadowOf(bucket).receiveResult(ask.intent, Activity.RESULT_OK, Intent())
        var open: Intent? = null
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            open = shadowOf(bucket).nextStartedActivityForResult?.intent
            open != null
        }
        val screen = Robolectric.buildActivity(AddBucketListActivity::class.java, open).setup().get()
        val field = screen.findViewById<android.widget.EditText>(R.id.editSearchKey)
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        field.setText("Porto")
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView_popular)
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            rows.isShown && rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0)?.itemView
                ?.findViewById<TextView>(R.id.txtPlaceName)?.text?.toString() == "Porto"
        }

        field.setText("Xyzzy")
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            screen.findViewById<android.view.View>(R.id.layout_reward_no_data_available).isShown
        }
        assertEquals(app.getString(com.lorrenia.resources.R.string.no_data_on_list),
            screen.findViewById<TextView>(com.lorrenia.resources.R.id.textNoDataFound).text.toString())
    }

    @Test
    fun swipedRowsDeleteTakesThePlaceOff() {
        val app = RuntimeEnvironment.getApplication()
        val store = Backend.start().store()
        val me = store.addUser("bucket.remove${System.nanoTime()}@example.com", "Secret123")
        synchronized(store) {
            val porto = store.addPlace(me, "Porto", 41.15, -8.61)
            val trip = store.addPost(store.addUser("porto${System.nanoTime()}@example.com", "secret1"))
            trip.toPlace = "Porto, Portugal"; trip.toPlaceId = porto.id; trip.toLatLong = "41.15,-8.61"
            store.addToBucket(me, porto.id, trip)
        }
        com.lordador.activitys.SignedIn.`as`(me)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = Robolectric.buildActivity(com.lordador.activitys.HomeSlideActivity::class.java,
            Intent(app, com.lordador.activitys.HomeSlideActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.findViewById<androidx.drawerlayout.widget.DrawerLayout>(com.lordador.R.id.drawer_layout).openDrawer(androidx.core.view.GravityCompat.START, false)
        val drawer = home.findViewById<View>(com.lordador.R.id.compose_view)
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            ComposeSemantics.texts(drawer).contains("1 Bucket list")
        }
        ComposeSemantics.click(drawer, "1 Bucket list")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val bucket = Robolectric.buildActivity(UserBucketListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(bucket).nextStartedActivityForResult?.let { shadowOf(bucket).receiveResult(it.intent, Activity.RESULT_OK, Intent()) }
        val list = bucket.findViewById<RecyclerView>(R.id.recyclerView_bucket)
        // The device's location comes, and the rows are bound anew for it: the user swipes the row then shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.isShown && list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txtPlaceName)?.text?.toString() == "Porto"
        }
        val row = LorreniaActivityTest.laidOut(list.findViewHolderForAdapterPosition(0)!!.itemView)

        // A finger put on the row and drawn 150 px to the left, frame by frame, then lifted.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val x = at[0] + row.width * 0.8f
        val y = at[1] + row.height / 2f
        val down = SystemClock.uptimeMillis()
        row.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            row.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - 15f * step, y, 0))
        }
        row.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - 150f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        LorreniaActivityTest.touch(row.findViewById(R.id.view_background))
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            synchronized(store) { store.bucket.none { it.user == me } }
        }
    }

    /** A place taken off the list by a caller that hears no answer (the listener left at its default): the request still goes, and the place is off the list. */
    @Test
    fun placeTakenOffWithoutAListenerLeavesTheList() {
        val app = RuntimeEnvironment.getApplication()
        val (backend, viewer) = PlacesBackend.start(app)
        val porto = synchronized(backend.store()) {
            val porto = backend.store().addPlace(viewer, "Porto", 41.15, -8.61)
            val trip = backend.store().addPost(backend.store().addUser("porto${System.nanoTime()}@example.com", "secret1"))
            trip.toPlace = "Porto"; trip.toPlaceId = porto.id; trip.toLatLong = "41.15,-8.61"
            backend.store().addToBucket(viewer, porto.id, trip)
            porto
        }
        BucketListApisServices.addRemoveBucketList(app, placeId = porto.id, isAdd = false)
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            synchronized(backend.store()) { backend.store().bucket.none { it.user == viewer && it.placeId == porto.id } }
        }
    }
}
