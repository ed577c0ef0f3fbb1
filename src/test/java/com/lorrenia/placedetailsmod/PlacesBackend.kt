/*
 * Sets up the backend for the place tests. It signs up a viewer and a second user through the
 * app's own HTTP API, and has the second user post about the place LISBON. It then stores the
 * viewer's keys and a location in the app session, so the screens the tests build next send their
 * requests as the viewer. The tests call start before they build any screen.
 */
package com.lorrenia.placedetailsmod

import android.content.Context
import com.google.gson.JsonObject
import com.lorrenia.backend.Backend
import com.lorrenia.backend.Store
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import java.net.HttpURLConnection
import java.net.URL

/** The places tests' backend: a signed-in viewer and a fellow whose posts name the places. */
object PlacesBackend {
    /**
     * This is the place id that the second user's post names; the tests look up ratings, reviews
     * and pushes by it.
     */
    const val LISBON = "lisbon-1"

    /**
     * Only the viewer comes back. The second user is reached through the store, for example as the
     * owner of the last post.
     */
    fun start(context: Context): Pair<Backend, Store.User> {
        val backend = Backend.start()
        // Logins of their own: the stand-in keeps the users of the tests run before in this sandbox.
        val viewer = signUp(backend, "vera${System.nanoTime()}@example.com", "Vera")
        val fellow = signUp(backend, "finn${System.nanoTime()}@example.com", "Finn")
        // The post goes through the API, as the app would send it, so the backend links LISBON to
        // a post at the same coordinates the session's location gets below.
        call(ExApiUrls.addPost, fellow, "Post_Text", "Tram 28", "To_PlaceName", "Lisbon, Portugal",
            "To_Place_ID", LISBON, "To_Lat_Long", "38.7223,-9.1393")
        // These keys sign the app's requests as the viewer.
        val session = ExSession.getInstance(context)
        session.SaveStringPref(ExApiKeys.User_TokenKey, viewer.tokenKey)
        session.SaveStringPref(ExApiKeys.User_Private_Key, viewer.privateKey)
        session.SaveStringPref(ExSessionKeys.USER_LATITUDE, "38.7223")
        session.SaveStringPref(ExSessionKeys.USER_LONGITUDE, "-9.1393")
        return backend to viewer
    }

    private fun signUp(backend: Backend, login: String, name: String): Store.User {
        // Sign-up posts to BaseUrl and names its API in the AN field. It carries no token, because
        // the user does not exist yet.
        post(ExApiUrls.BaseUrl, JsonObject().apply {
            addProperty("User_Email_Mobile", login)
            addProperty("User_Password", "secret1")
            addProperty("User_Profile_Name", name)
            addProperty("AN", ExApiUrls.addUserApiName)
        })
        // This reads the new user back by login; post has already checked for a 200 answer.
        return backend.store().userByLogin(login)
    }

    private fun call(url: String, user: Store.User, vararg fields: String) {
        val body = JsonObject()
        body.addProperty("User_TokenKey", user.tokenKey)
        body.addProperty("User_Private_Key", user.privateKey)
        // Fields are taken in name/value pairs. Eight strings give four properties, and an odd
        // count throws on the last index.
        for (i in fields.indices step 2) body.addProperty(fields[i], fields[i + 1])
        post(url, body)
    }

    private fun post(url: String, body: JsonObject) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        // Any status other than 200 fails with IllegalStateException, with the url as its message.
        check(connection.responseCode == 200) { url }
        connection.inputStream.close()
    }
}
