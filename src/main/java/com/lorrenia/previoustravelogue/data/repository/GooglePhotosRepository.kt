/*
 * Reads the user's Google Photos library over the Photos Library REST API and reports a GPS
 * location for each media item it can place. Google Sign-In with the read-only photos scope comes
 * first: getSignInIntent is launched by the caller, and handleSignInResult then checks the
 * outcome. scanGooglePhotos gets an OAuth token through getAccessToken, pages through mediaItems
 * with fetchMediaItemsPage, and resolves each item with extractLocationFromItem, emitting one
 * ScanResult per item. The cached accessToken is shared by these calls and is cleared on a new
 * sign-in or on a 401 response, so the next call fetches a fresh token.
 */
package com.lorrenia.previoustravelogue.data.repository

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.exifinterface.media.ExifInterface
import com.lorrenia.resources.logs.ExLog
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Each instance keeps its own cached token, so sign-in handling and scans should go through the
 * same instance for token resets to take effect.
 */
class GooglePhotosRepository(private val context: Context) {

    /**
     * The same scope string is used for the sign-in request, the permission check and the token
     * request, so all three stay in step.
     */
    companion object {
        private const val SCOPE_PHOTOS_READONLY = "https://www.googleapis.com/auth/photoslibrary.readonly"
        private const val MEDIA_ITEMS_URL = "https://photoslibrary.googleapis.com/v1/mediaItems"
        private const val PAGE_SIZE = 100
    }

    /**
     * A null value means the next getAccessToken call asks GoogleAuthUtil for a token instead of
     * using the cache.
     */
    private var accessToken: String? = null

    // --- Google Sign-In (photos read-only scope) ---

    fun isSignedIn(): Boolean {
        // Having an account is not enough: it must also hold the photos scope, or scans would fail
        // for lack of a token.
        val account = GoogleSignIn.getLastSignedInAccount(context)
        return account != null && GoogleSignIn.hasPermissions(
            account,
            Scope(SCOPE_PHOTOS_READONLY)
        )
    }

    /**
     * Returns the sign-in intent. The caller should launch this
     * via ActivityResultLauncher and then call handleSignInResult().
     */
    fun getSignInIntent(): Intent {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(SCOPE_PHOTOS_READONLY))
            .build()

        val googleSignInClient = GoogleSignIn.getClient(context, gso)
        // Signing out first and dropping the cached token makes the next scan request a token for
        // the account chosen in this flow, not the previous one.
        googleSignInClient.signOut()
        accessToken = null
        return googleSignInClient.signInIntent
    }

    /**
     * Call this from the activity result callback after sign-in.
     * Returns true if sign-in was successful.
     */
    fun handleSignInResult(result: ActivityResult): Boolean {
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        return try {
            // getResult throws for a failed or cancelled sign-in, so the catch below is the
            // failure path and returns false.
            val account = task.getResult(Exception::class.java)
            accessToken = null // Reset token - will be fetched on-demand
            ExLog.ShowELog("GooglePhotosRepo", "Google Sign-In successful: ${account?.email}, scopes: ${account?.grantedScopes}")
            true
        } catch (e: Exception) {
            ExLog.ShowELog("GooglePhotosRepo", "Google Sign-In failed: ${e.message}")
            false
        }
    }

    // --- Google Photos Scanning ---

    /**
     * Scans all Google Photos and emits ScanResult progress updates.
     * Without an access token a single empty ScanResult is emitted;
     * API errors are logged and end the scan.
     */
    fun scanGooglePhotos(): Flow<ScanResult> = flow {
        ExLog.ShowELog("GooglePhotosRepo", "Starting Google Photos scan...")

        // When no token can be had, one ScanResult(0, 0, null) is emitted so collectors still get
        // an end state, and the flow returns without any request.
        var token: String = getAccessToken() ?: run {
            ExLog.ShowELog("GooglePhotosRepo", "No access token available. User needs to sign in.")
            emit(ScanResult(0, 0, null))
            return@flow
        }

        var totalProcessed = 0
        var nextPageToken: String? = null

        do {
            var pageResult = fetchMediaItemsPage(token, nextPageToken)
            // accessToken is null here only if fetchMediaItemsPage just cleared it on a 401, so
            // the page is retried once with a freshly fetched token. If no token can be fetched,
            // the loop ends.
            if (pageResult.error != null && accessToken == null) {
                token = getAccessToken() ?: break
                pageResult = fetchMediaItemsPage(token, nextPageToken)
            }

            if (pageResult.error != null) {
                ExLog.ShowELog("GooglePhotosRepo", "API error: ${pageResult.error}")
                break
            }

            for (item in pageResult.items) {
                totalProcessed++
                val location = extractLocationFromItem(item)

                if (location != null) {
                    ExLog.ShowELog("GooglePhotosRepo", "GPS found in Google Photo [$totalProcessed]: lat=${location.latitude}, lng=${location.longitude} | ${item.filename}")
                }

                // Each item gets its own emission, including items with no location, so the count
                // can drive a progress display.
                emit(
                    ScanResult(
                        scannedCount = totalProcessed,
                        totalCount = totalProcessed + (if (pageResult.nextPageToken != null) PAGE_SIZE else 0),
                        location = location
                    )
                )
            }

            ExLog.ShowELog("GooglePhotosRepo", "Processed page: $totalProcessed photos so far, hasMore=${pageResult.nextPageToken != null}")
            nextPageToken = pageResult.nextPageToken

        } while (nextPageToken != null)

        ExLog.ShowELog("GooglePhotosRepo", "Google Photos scan complete. Total scanned: $totalProcessed")
    }.flowOn(Dispatchers.IO)

    private suspend fun getAccessToken(): String? {
        // The cached token is returned without any expiry check. getSignInIntent,
        // handleSignInResult and a 401 API response clear it, so a fresh one is fetched then.
        if (accessToken != null) return accessToken

        return withContext(Dispatchers.IO) {
            try {
                // The account comes from the last sign-in; handleSignInResult keeps nothing but a
                // cleared token.
                val signedInAccount = GoogleSignIn.getLastSignedInAccount(context)
                if (signedInAccount == null) {
                    ExLog.ShowELog("GooglePhotosRepo", "No signed-in account found")
                    return@withContext null
                }

                ExLog.ShowELog("GooglePhotosRepo", "Requesting token for: ${signedInAccount.email}")
                ExLog.ShowELog("GooglePhotosRepo", "Granted scopes: ${signedInAccount.grantedScopes}")

                val account = signedInAccount.account

                // The "oauth2:" prefix makes GoogleAuthUtil treat the rest as a scope. The call
                // blocks and may throw, which is why it runs inside withContext(Dispatchers.IO).
                val token = GoogleAuthUtil.getToken(
                    context,
                    account!!,
                    "oauth2:$SCOPE_PHOTOS_READONLY"
                )

                accessToken = token
                ExLog.ShowELog("GooglePhotosRepo", "Access token obtained (length=${token.length})")
                token
            } catch (e: UserRecoverableAuthException) {
                ExLog.ShowELog("GooglePhotosRepo", "Recoverable auth error — scope not granted: ${e.message}")
                null
            } catch (e: Exception) {
                ExLog.ShowELog("GooglePhotosRepo", "Failed to get access token: ${e.javaClass.simpleName}: ${e.message}")
                null
            }
        }
    }

    /**
     * A non-null error marks a failed fetch. Failed results carry no items and a null
     * nextPageToken, so the scan loop stops after them.
     */
    data class PageResult(
        val items: List<MediaItem>,
        val nextPageToken: String?,
        val error: String?
    )

    /**
     * latitude and longitude are null when the API metadata does not give them.
     */
    data class MediaItem(
        val id: String,
        val filename: String,
        val mimeType: String,
        val baseUrl: String,
        val latitude: Double?,
        val longitude: Double?
    )

    /**
     * Failures are returned as a PageResult with an error instead of being thrown, so the scan
     * loop can handle them without a try block.
     */
    private fun fetchMediaItemsPage(token: String, pageToken: String?): PageResult {
        return try {
            val urlBuilder = StringBuilder(MEDIA_ITEMS_URL)
            urlBuilder.append("?pageSize=$PAGE_SIZE")

            if (pageToken != null) {
                // The page token is URL encoded before it is appended.
                urlBuilder.append("&pageToken=${URLEncoder.encode(pageToken, "UTF-8")}")
            }

            val url = URL(urlBuilder.toString())
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.connectTimeout = 15000
            connection.readTimeout = 15000

            val responseCode = connection.responseCode
            if (responseCode != HttpURLConnection.HTTP_OK) {
                val errorBody = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "Unknown error"
                connection.disconnect()
                // On a 401 the token is dropped both from GoogleAuthUtil's cache and from
                // accessToken. That null field is the signal scanGooglePhotos uses to retry once.
                if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    GoogleAuthUtil.clearToken(context, token)
                    accessToken = null
                }
                ExLog.ShowELog("GooglePhotosRepo", "API response $responseCode: $errorBody")
                return PageResult(emptyList(), null, "HTTP $responseCode: $errorBody")
            }

            val reader = BufferedReader(InputStreamReader(connection.inputStream))
            val responseText = reader.readText()
            reader.close()
            val responseJson = JSONObject(responseText)

            // With a null default, a missing nextPageToken becomes null, which marks the last
            // page.
            val nextPageToken = responseJson.optString("nextPageToken", null)
            val mediaItemsArray = responseJson.optJSONArray("mediaItems")

            val items = mutableListOf<MediaItem>()

            if (mediaItemsArray != null) {
                for (i in 0 until mediaItemsArray.length()) {
                    val itemJson = mediaItemsArray.getJSONObject(i)
                    val mediaMetadata = itemJson.optJSONObject("mediaMetadata")

                    val item = MediaItem(
                        id = itemJson.optString("id", ""),
                        filename = itemJson.optString("filename", "unknown"),
                        mimeType = itemJson.optString("mimeType", ""),
                        baseUrl = itemJson.optString("baseUrl", ""),
                        latitude = mediaMetadata?.optDouble("latitude", Double.NaN)?.takeIf { !it.isNaN() },
                        longitude = mediaMetadata?.optDouble("longitude", Double.NaN)?.takeIf { !it.isNaN() }
                    )
                    items.add(item)
                }
            }

            PageResult(items, nextPageToken, null)
        } catch (e: Exception) {
            ExLog.ShowELog("GooglePhotosRepo", "fetchMediaItemsPage error: ${e.message}")
            PageResult(emptyList(), null, e.message)
        }
    }

    /**
     * A location is resolved in two steps: first the API coordinates, then EXIF GPS read from the
     * downloaded image. Every failure yields null rather than an exception.
     */
    private fun extractLocationFromItem(item: MediaItem): PhotoLocation? {
        // 1. Try API-provided coordinates first (fastest)
        if (item.latitude != null && item.longitude != null) {
            return PhotoLocation(item.latitude, item.longitude)
        }

        // 2. If no API coordinates, download EXIF to check for GPS
        if (item.baseUrl.isEmpty() || !item.mimeType.startsWith("image/")) {
            return null
        }

        return try {
            // The "=d" suffix on baseUrl requests the file bytes so ExifInterface can parse them.
            // This means one extra request per image that has no API coordinates.
            val url = URL("${item.baseUrl}=d")
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000

            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
                return null
            }

            connection.inputStream.use { inputStream ->
                val latLong = ExifInterface(inputStream).latLong
                // A latLong of exactly (0.0, 0.0) counts as no location; a point with only one
                // zero coordinate is still accepted.
                if (latLong != null && (latLong[0] != 0.0 || latLong[1] != 0.0)) {
                    PhotoLocation(latLong[0], latLong[1])
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // EXIF and network errors for one item are logged and give null, so one bad item does
            // not end the scan.
            ExLog.ShowELog("GooglePhotosRepo", "Failed to read EXIF from Google Photo: ${item.filename} - ${e.message}")
            null
        }
    }
}
