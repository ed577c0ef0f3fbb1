package com.lorrenia.placedetailsmod

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import com.lordador.activitys.SignedIn
import com.lordador.activitys.SplashActivity
import com.lorrenia.backend.Backend
import com.lorrenia.composemod.utils.CrossfadeTabContainer
import com.lorrenia.models_module.TabBarData
import com.lorrenia.models_module.place.PlaceResponseModel
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ComposeResourceId
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.settingsmod.ComposeSemantics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Place details: a place opened by its id shows what the backend tells of it (name, address, photos, Nivu's answer); a rating and a report are kept. */
@RunWith(RobolectricTestRunner::class)
class PlaceDetailsTest {

    /** The place push (108), as Android hands it to the splash: the details, the photos posted there, and Ask Nivu's answer from the posts. */
    @Test
    fun placePushShowsTheDetailsPhotosAndNivu() {
        val app = RuntimeEnvironment.getApplication()
        val (backend, viewer) = PlacesBackend.start(app)
        SignedIn.`as`(viewer)
        val fellow = backend.store().posts.last().owner
        for (view in listOf("castle", "river")) {
            backend.store().addPost(fellow).apply {
                text = "View of the $view"; toPlace = "Lisbon, Portugal"; toPlaceId = PlacesBackend.LISBON; toLatLong = "38.7223,-9.1393"
                mediaUrls.add(backend.mediaUrl("posts/$view.jpg"))
            }
        }
        val root = pushed(PlacesBackend.LISBON)
        Backend.await {
            ComposeSemantics.idle()
            ComposeSemantics.texts(root).count { it == "place_media_cropped" } == 2
        }
        assertEquals(true, ComposeSemantics.texts(root).contains("Explurge-Ins\n3"))

        ComposeSemantics.click(root, "Ask Nivu")
        // The answer (the posts about the place) is typed out a letter at a time, each after some real time.
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(root).isNotEmpty() && shows(root, "Travellers shared") }
        assertEquals("Lisbon,Lisbon, Portugal", backend.store().botTurns.single().query)
    }

    /** A place with as many photos as its Overview strip holds (three): each shows as a photo, none as a "View All" tile. */
    @Test
    fun overviewShowsEachOfThreePhotos() {
        val (backend, viewer) = PlacesBackend.start(RuntimeEnvironment.getApplication())
        SignedIn.`as`(viewer)
        val fellow = backend.store().posts.last().owner
        for (view in listOf("castle", "river", "bridge")) {
            backend.store().addPost(fellow).apply {
                text = "View of the $view"; toPlace = "Lisbon, Portugal"; toPlaceId = PlacesBackend.LISBON; toLatLong = "38.7223,-9.1393"
                mediaUrls.add(backend.mediaUrl("posts/$view.jpg"))
            }
        }
        val root = pushed(PlacesBackend.LISBON)
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(root).count { it == "place_media_cropped" } == 3 }
        assertFalse(ComposeSemantics.texts(root).contains("View All"))
    }

    /** A place with a picture, a website and a phone: the picture joins its photos; the Overview shows the website and the phone. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the picture decodes as on a device
    fun placeShowsItsPictureWebsiteAndPhone() {
        val app = RuntimeEnvironment.getApplication()
        val (backend, viewer) = PlacesBackend.start(app)
        val store = backend.store()
        val tower = store.addPlace(viewer, "Belem Tower", 38.6916, -9.216).apply { website = "https://belem-tower.example"; phone = "+351 210 000 000" }
        store.addPost(viewer).apply {
            text = "The tower"; toPlace = "Belem Tower, Portugal"; toPlaceId = tower.id; toLatLong = "38.6916,-9.216"
            mapImage = backend.mediaUrl("maps/belem.png")
        }
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }
        store.media["maps/belem.png"] = com.lorrenia.backend.Store.Media("image/png", png.toByteArray())
        SignedIn.`as`(viewer)
        val root = pushed(tower.id)
        Backend.await {
            ComposeSemantics.idle()
            ComposeSemantics.texts(root).count { it == "place_media_cropped" } == 1
        }
        val texts = ComposeSemantics.texts(root)
        assert(texts.contains("https://belem-tower.example") && texts.contains("+351 210 000 000")) { texts.toString() }
    }

    @Test
    fun placeOpenedByIdShowsItsDetailsAndKeepsARatingAndAReport() {
        val app = RuntimeEnvironment.getApplication()
        val (backend, viewer) = PlacesBackend.start(app)
        val place = PlaceResponseModel().apply { placeID = PlacesBackend.LISBON }
        val intent = Intent(app, PlaceDetailsActivity::class.java)
            .putExtra(ExIntentKeys.INTENT_DATA3, place)
            .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.popularLocation.toString())
        val activity = Robolectric.buildActivity(PlaceDetailsActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        Backend.await {
            ComposeSemantics.idle()
            ComposeSemantics.texts(root).any { it.contains("Lisbon, Portugal") }
        }

        ComposeSemantics.touch(root, "rid_rate_bar_4")
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(root).contains("4.0") }
        assertEquals(4, backend.store().placeRatings[PlacesBackend.LISBON]!![viewer.id])

        // The menu's "Suggest an Edit": Submit takes no empty text; what is typed is kept with the place.
        ComposeSemantics.touch(root, ComposeResourceId.PlaceDetailsComposeLocator.place_menu.action)
        val menu = activity.getBsPlaceDetailMenu()!!
        menu.findViewById<View>(com.lordador.R.id.btn_menu_suggested_edit)!!.performClick()
        val submit = menu.findViewById<View>(com.lordador.R.id.bs_toolbar_report_submit)!!
        assertFalse(submit.isEnabled)
        menu.findViewById<EditText>(com.lordador.R.id.editOtherReason)!!.setText("The tram stop moved")
        submit.performClick()
        Backend.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            backend.store().placeReviews.any { it.toList() == listOf(PlacesBackend.LISBON, viewer.id, "1", "The tram stop moved") }
        }
    }

    /** The place screen's location update: a fix from no mock provider clears the mock flag an earlier fix left, which refuses Explurge-In. */
    @Test
    fun aFixThatIsNoMockClearsAnEarlierMockFlag() {
        val app = RuntimeEnvironment.getApplication()
        val (_, viewer) = PlacesBackend.start(app)
        SignedIn.`as`(viewer)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        ExSession.getInstance(app).SaveBooleanPref(ExSessionKeys.MockLocationStatus, true)
        pushed(PlacesBackend.LISBON)
        Backend.await { ExSession.getInstance(app).readPrefParameter(ExSessionKeys.USER_CURRENT_CITY) == "Lisbon" }
        assertEquals("0", ExSession.getInstance(app).mockLocationStatus)
    }

    /** The place push (108) of the place, as Android hands it to the splash: the place screen it opens. */
    /** The details' tab row (CrossfadeTabContainer) follows its tab list when the tabs are rebuilt after it is drawn, as the place's answer rebuilds them. */
    @Test
    fun tabRowFollowsTabsAddedLater() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val tabs = mutableStateListOf(TabBarData(0, "Overview"))
        activity.setContent { CrossfadeTabContainer(activity, tabs, 0, {}) { _, _ -> } }
        ComposeSemantics.idle()
        tabs.add(TabBarData(1, "Media"))
        ComposeSemantics.idle()
        assertEquals(true, ComposeSemantics.texts(activity.window.decorView).contains("Media"))
    }

    private fun pushed(placeId: String): View {
        val app = RuntimeEnvironment.getApplication()
        val push = Intent(app, SplashActivity::class.java).putExtra("Push_Type", "108").putExtra("Place_Id", placeId)
        Robolectric.buildActivity(SplashActivity::class.java, push).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component!!.className == PlaceDetailsActivity::class.java.name }
        return Robolectric.buildActivity(PlaceDetailsActivity::class.java, opened).setup().get().window.decorView
    }

    private fun shows(view: View, text: String): Boolean = view is TextView && view.text.contains(text)
            || view is android.view.ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    /** Ask Nivu's answer quotes a post that names a site without its scheme ("carris.pt"): there the site is a link. */
    @Test
    fun nivusAnswerLinksASiteNamedWithoutItsScheme() {
        val (backend, viewer) = PlacesBackend.start(RuntimeEnvironment.getApplication())
        SignedIn.`as`(viewer)
        val fellow = backend.store().posts.last().owner
        backend.store().addPost(fellow).apply {
            text = "Tickets at carris.pt today"; toPlace = "Lisbon, Portugal"; toPlaceId = PlacesBackend.LISBON; toLatLong = "38.7223,-9.1393"
            mediaUrls.add(backend.mediaUrl("posts/tram.jpg"))
        }
        val root = pushed(PlacesBackend.LISBON)
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(root).count { it == "place_media_cropped" } == 1 }
        ComposeSemantics.click(root, "Ask Nivu")
        // The answer is typed out a letter at a time; the spans come along with each letter.
        Backend.await { ComposeSemantics.idle(); ComposeSemantics.texts(root).isNotEmpty() && shows(root, "carris.pt today") }
        fun answer(view: View): TextView? = if (view is TextView && view.text.contains("carris.pt today")) view
            else (0 until ((view as? android.view.ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { answer((view as android.view.ViewGroup).getChildAt(it)) }
        val text = answer(root)!!.text as android.text.Spanned
        val at = text.indexOf("carris.pt")
        assertEquals(true, text.getSpans(at, at + "carris.pt".length, android.text.style.ClickableSpan::class.java).isNotEmpty())
    }
}
