/*
 * Runs a one-time, multi-phase travel scan. It collects GPS points from the device gallery, from
 * photos the user picks, and from a Google Photos library, though that last source is read only
 * after a successful sign-in. It then computes an H3 address for each point and reverse-geocodes
 * the points into cities and countries. A single coroutine started by startScanning runs the
 * phases in order. It suspends on UI round-trips: it raises showPicker and waits for
 * onPickerResult, and when not already signed in it raises showGoogleSignIn and waits for
 * onGoogleSignInResult. All sources feed one shared set of rounded coordinates, so duplicates
 * across sources collapse, and progress is published as step counts in progress plus a 0-to-1
 * fraction in overallProgress that restarts at 0 for each phase.
 */
package com.lorrenia.previoustravelogue.ui.screen.scanning

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.previoustravelogue.data.geocoding.GeocodingHelper
import com.lorrenia.previoustravelogue.data.model.ScanProgress
import com.lorrenia.previoustravelogue.data.model.StepState
import com.lorrenia.previoustravelogue.data.model.TravelLocation
import com.lorrenia.previoustravelogue.data.repository.GooglePhotosRepository
import com.lorrenia.previoustravelogue.data.repository.PhotoLocation
import com.lorrenia.previoustravelogue.data.repository.PhotoRepository
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance can run the scan once, because the two deferreds below can only be completed once
 * and hasStarted blocks a second start.
 */
class ScanningViewModel(application: Application) : AndroidViewModel(application) {

    private val photoRepository = PhotoRepository(application)
    private val googlePhotosRepository = GooglePhotosRepository(application)
    private val geocodingHelper = GeocodingHelper(application)

    /**
     * Holds the per-step states and counts; every writer copies the current value through update,
     * so fields set by earlier phases survive later updates.
     */
    private val _progress = MutableStateFlow(ScanProgress())
    val progress: StateFlow<ScanProgress> = _progress.asStateFlow()

    private val _overallProgress = MutableStateFlow(0f)
    val overallProgress: StateFlow<Float> = _overallProgress.asStateFlow()

    private val _showPicker = MutableStateFlow(false)
    val showPicker: StateFlow<Boolean> = _showPicker.asStateFlow()
    /**
     * Completed by onPickerResult; the scan coroutine waits on it during the picker phase, and any
     * later complete call has no effect, so only the first list counts.
     */
    private val pickerResult = CompletableDeferred<List<Uri>>()

    private val _showGoogleSignIn = MutableStateFlow(false)
    val showGoogleSignIn: StateFlow<Boolean> = _showGoogleSignIn.asStateFlow()
    /**
     * Completed by onGoogleSignInResult; the scan waits on it only when the repository reports no
     * existing sign-in.
     */
    private val signInResult = CompletableDeferred<Boolean>()

    /**
     * The picker flag is cleared before completing, so the UI stops showing the picker before the
     * scan resumes and starts reading the URIs.
     */
    fun onPickerResult(uris: List<Uri>) {
        _showPicker.value = false
        pickerResult.complete(uris)
    }

    /**
     * The UI launches this intent and must pass its ActivityResult back to onGoogleSignInResult,
     * or the scan stays suspended in the Google Photos phase.
     */
    fun getGoogleSignInIntent(): Intent = googlePhotosRepository.getSignInIntent()

    fun onGoogleSignInResult(result: ActivityResult) {
        _showGoogleSignIn.value = false
        // Whatever the repository reports, true or false, resumes the scan; false makes the scan
        // skip the cloud library.
        val success = googlePhotosRepository.handleSignInResult(result)
        Log.d("ScanningViewModel", "Google Sign-In result: $success")
        signInResult.complete(success)
    }

    /**
     * Guards against a second launch, for example when the screen calls startScanning again after
     * recomposition or a config change while the ViewModel survives.
     */
    private var hasStarted = false
    fun startScanning() {
        if (hasStarted) return
        hasStarted = true
        viewModelScope.launch {
            Log.d("ScanningViewModel", "=== Starting travelogue scan ===")

            // ==========================================
            // Phase 1a: Local Gallery Scan
            // ==========================================
            Log.d("ScanningViewModel", "Phase 1a: Scanning local photo gallery...")
            _progress.update {
                it.copy(scanningState = StepState.InProgress)
            }
            _overallProgress.value = 0f

            // Keys are coordinates rounded to five decimals, so points that round alike count as
            // one location; for example, 48.8566137 becomes 4885661.37, rounds to 4885661 and
            // divides back to 48.85661.
            val uniqueLocations = mutableSetOf<Pair<Double, Double>>()

            // collect suspends until the gallery flow finishes, so the picker phase cannot start
            // while the local scan is still running.
            photoRepository.scanPhotos().collect { result ->
                result.location?.let {
                    val key = Pair(
                        Math.round(it.latitude * 100000) / 100000.0,
                        Math.round(it.longitude * 100000) / 100000.0
                    )
                    // add returns true only for a key not yet in the set, so the log fires once
                    // per distinct place.
                    if (uniqueLocations.add(key)) {
                        Log.d("ScanningViewModel", "New unique location found: lat=${key.first}, lng=${key.second} (total unique: ${uniqueLocations.size})")
                    }
                }
                // photosWithLocation reports distinct rounded locations rather than the number of
                // photos with GPS data.
                _progress.update {
                    it.copy(
                        totalPhotos = result.scannedCount,
                        photosWithLocation = uniqueLocations.size
                    )
                }
                // An empty gallery reports a total count of 0; this branch avoids dividing by zero
                // and leaves the bar at 0.
                _overallProgress.value = if (result.totalCount > 0) {
                    result.scannedCount.toFloat() / result.totalCount
                } else 0f
            }

            Log.d("ScanningViewModel", "Phase 1a complete (local): ${uniqueLocations.size} unique locations from ${_progress.value.totalPhotos} photos")

            _overallProgress.value = 1f
            delay(400)

            // ==========================================
            // Phase 1b: Photo Picker — parallel EXIF GPS
            // ==========================================
            Log.d("ScanningViewModel", "Phase 1b: Launching photo picker...")
            _overallProgress.value = 0f
            _showPicker.value = true
            // Suspends here until onPickerResult delivers the chosen URIs; an empty list means the
            // picker was dismissed.
            val pickedUris = pickerResult.await()
            Log.d("ScanningViewModel", "Picker returned ${pickedUris.size} photos")

            if (pickedUris.isNotEmpty()) {
                var processed = 0
                // Picked photos are counted on top of the gallery total, so totalPhotos keeps
                // growing across phases instead of restarting.
                val initialCount = _progress.value.totalPhotos

                // Reads run 16 at a time on the IO dispatcher, and each chunk finishes before the
                // next starts; for example, 40 URIs run as 16, 16 and 8.
                pickedUris.chunked(16).forEach { chunk ->
                    val results = chunk.map { uri ->
                        async(Dispatchers.IO) { extractLocationFromUri(uri) }
                    }.awaitAll()

                    // The async tasks only return locations, and the shared set is changed here on
                    // the launching coroutine after awaitAll, so the set is never written from
                    // several threads at once.
                    results.forEachIndexed { _, loc ->
                        processed++
                        loc?.let {
                            val key = Pair(
                                Math.round(it.latitude * 100000) / 100000.0,
                                Math.round(it.longitude * 100000) / 100000.0
                            )
                            if (uniqueLocations.add(key)) {
                                Log.d("ScanningViewModel", "New location from picker: lat=${key.first}, lng=${key.second} (total: ${uniqueLocations.size})")
                            }
                        }
                        _progress.update {
                            it.copy(totalPhotos = initialCount + processed, photosWithLocation = uniqueLocations.size)
                        }
                        // The fraction covers all picked URIs, not the current chunk; for example,
                        // after 20 of 40 URIs the bar shows 0.5.
                        _overallProgress.value = processed.toFloat() / pickedUris.size
                    }
                }

                Log.d("ScanningViewModel", "Phase 1b complete (picker): ${pickedUris.size} photos processed, ${uniqueLocations.size} total unique locations")
            } else {
                Log.d("ScanningViewModel", "Phase 1b: Picker dismissed, no photos selected")
            }

            _overallProgress.value = 1f
            delay(400)

            // ==========================================
            // Phase 1c: Google Photos Library API (optional)
            // ==========================================
            _overallProgress.value = 0f

            // An earlier session skips the sign-in round-trip entirely.
            if (googlePhotosRepository.isSignedIn()) {
                Log.d("ScanningViewModel", "Phase 1c: Already signed in, scanning Google Photos Library...")
                scanGooglePhotosLibrary(uniqueLocations)
            } else {
                Log.d("ScanningViewModel", "Phase 1c: Launching Google Sign-In...")
                _showGoogleSignIn.value = true
                // Suspends until onGoogleSignInResult completes the deferred.
                val signedIn = signInResult.await()

                if (signedIn) {
                    Log.d("ScanningViewModel", "Phase 1c: Sign-in successful, scanning Google Photos Library...")
                    scanGooglePhotosLibrary(uniqueLocations)
                } else {
                    Log.d("ScanningViewModel", "Phase 1c: Sign-in failed/skipped, skipping cloud scan")
                }
            }

            _progress.update { it.copy(scanningState = StepState.Completed) }
            _overallProgress.value = 1f
            Log.d("ScanningViewModel", "Phase 1 complete: ${uniqueLocations.size} unique locations from ${_progress.value.totalPhotos} photos")

            delay(500)

            // ==========================================
            // Phase 2: H3 Address Calculation
            // ==========================================
            _overallProgress.value = 0f
            Log.d("ScanningViewModel", "Phase 2: AI / H3 indexing ${uniqueLocations.size} locations...")
            // The total for this step is fixed at the number of distinct keys gathered by all
            // three sources.
            _progress.update { it.copy(aiState = StepState.InProgress, aiProcessedCount = 0, aiTotalCount = uniqueLocations.size) }
            delay(1000)

            // Keyed by the same rounded pairs as the set, so the geocoding phase can look up each
            // point's H3 address; values may be null.
            val locationH3Map = mutableMapOf<Pair<Double, Double>, String?>()
            var h3Count = 0
            uniqueLocations.forEach { loc ->
                val h3Address = geocodingHelper.computeH3Address(loc.first, loc.second)
                locationH3Map[loc] = h3Address
                h3Count++
                delay(1)
                _progress.update { it.copy(aiProcessedCount = h3Count) }
                _overallProgress.value = h3Count.toFloat() / uniqueLocations.size.coerceAtLeast(1)
            }

            _progress.update { it.copy(aiState = StepState.Completed) }
            _overallProgress.value = 1f
            Log.d("ScanningViewModel", "Phase 2 complete: ${locationH3Map.size} H3 addresses computed")

            delay(1000)

            // ==========================================
            // Phase 3: Reverse Geocoding
            // ==========================================
            _overallProgress.value = 0f
            Log.d("ScanningViewModel", "Phase 3: Reverse geocoding ${uniqueLocations.size} locations...")
            _progress.update {
                it.copy(
                    findingState = StepState.InProgress,
                    foundLocations = 0,
                    totalLocationsToProcess = uniqueLocations.size
                )
            }

            val geocodedLocations = mutableListOf<TravelLocation>()
            var geocoded = 0
            // Reverse geocoding runs 8 points at a time; async without a dispatcher inherits the
            // scope's dispatcher, and the next chunk waits for the current one.
            uniqueLocations.toList().chunked(8).forEach { chunk ->
                val results = chunk.map { loc ->
                    val h3 = locationH3Map[loc]
                    // The H3 address computed in the previous phase travels with each request.
                    async { geocodingHelper.reverseGeocode(loc.first, loc.second, h3) }
                }.awaitAll()

                // awaitAll returns results in chunk order, so index i also finds the coordinate
                // pair behind a result with no place names.
                results.forEachIndexed { i, location ->
                    geocoded++
                    if (location.city != null || location.country != null) {
                        geocodedLocations.add(location)
                        Log.d("ScanningViewModel", "Geocoded [${geocoded}/${uniqueLocations.size}]: ${location.city}, ${location.country} (${location.countryCode})")
                    } else {
                        val loc = chunk[i]
                        Log.w("ScanningViewModel", "Geocoded [${geocoded}/${uniqueLocations.size}]: No city/country for lat=${loc.first}, lng=${loc.second}")
                    }
                    // Counts are recomputed over every kept result after each item, so the UI sees
                    // live totals that include repeated places.
                    val uniqueCountriesNow = geocodedLocations.mapNotNull { it.country }.distinct().size
                    val uniqueCitiesNow = geocodedLocations.mapNotNull { it.city }.distinct().size
                    _progress.update {
                        it.copy(
                            foundLocations = geocoded,
                            countriesCount = uniqueCountriesNow,
                            citiesCount = uniqueCitiesNow,
                            locations = geocodedLocations.toList()
                        )
                    }
                    _overallProgress.value = geocoded.toFloat() / uniqueLocations.size.coerceAtLeast(1)
                }
            }

            // Removes repeated places by a city-country string key, keeping the first occurrence;
            // a missing name shows up in the key as the text null, so a city with no country still
            // gets its own key.
            val seen = HashSet<String>()
            val uniqueGeocodedLocations = geocodedLocations.filter {
                val key = "${it.city}-${it.country}"
                seen.add(key)
            }
            // The distinct name lists are taken from the deduplicated results; these final counts
            // replace the live counts from the loop.
            val uniqueCountries = uniqueGeocodedLocations.mapNotNull { it.country }.distinct()
            val uniqueCities = uniqueGeocodedLocations.mapNotNull { it.city }.distinct()

            _progress.update {
                it.copy(
                    findingState = StepState.Completed,
                    countriesCount = uniqueCountries.size,
                    citiesCount = uniqueCities.size,
                    locations = uniqueGeocodedLocations
                )
            }
            _overallProgress.value = 1f
            Log.d("ScanningViewModel", "=== Scan complete: ${uniqueCountries.size} countries, ${uniqueCities.size} cities ===")
            Log.d("ScanningViewModel", "Countries: $uniqueCountries")
            Log.d("ScanningViewModel", "Cities: $uniqueCities")
        }
    }

    /**
     * Adds cloud photo locations into the same set used by the local phases, so a place already
     * seen locally is not counted again.
     */
    private suspend fun scanGooglePhotosLibrary(uniqueLocations: MutableSet<Pair<Double, Double>>) {
        // The flow's scanned count starts from zero, so it is offset by the photos counted before
        // this phase.
        val initialCount = _progress.value.totalPhotos
        googlePhotosRepository.scanGooglePhotos().collect { result ->
            result.location?.let {
                val key = Pair(
                    Math.round(it.latitude * 100000) / 100000.0,
                    Math.round(it.longitude * 100000) / 100000.0
                )
                if (uniqueLocations.add(key)) {
                    Log.d("ScanningViewModel", "New location from Google Photos API: lat=${key.first}, lng=${key.second} (total: ${uniqueLocations.size})")
                }
            }
            _progress.update {
                it.copy(
                    totalPhotos = initialCount + result.scannedCount,
                    photosWithLocation = uniqueLocations.size
                )
            }
            // When the library total is unknown (0), the bar is held at half instead of dividing
            // by zero.
            _overallProgress.value = if (result.totalCount > 0) {
                result.scannedCount.toFloat() / result.totalCount
            } else 0.5f
        }
        Log.d("ScanningViewModel", "Phase 1c complete (Google Photos API): ${uniqueLocations.size} total unique locations")
    }

    /**
     * Copies the picker photo to a temp file and extracts GPS from its EXIF using ExifInterface.
     * The temp file is always deleted afterwards.
     */
    private suspend fun extractLocationFromUri(uri: Uri): PhotoLocation? = withContext(Dispatchers.IO) {
        val ctx = getApplication<Application>()
        var tempFile: File? = null
        try {
            // Works on a copy in the app cache directory, and the finally block below removes it
            // on every exit path.
            tempFile = File.createTempFile("picker_", ".jpg", ctx.cacheDir)
            ctx.contentResolver.openInputStream(uri)?.use { input ->
                tempFile.outputStream().use { output -> input.copyTo(output) }
            } ?: return@withContext null

            Log.d("ScanningViewModel", "Picker photo downloaded: ${tempFile.length()} bytes | $uri")

            val exif = ExifInterface(tempFile.absolutePath)
            val rawLat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
            val rawLng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
            val rawLatRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
            val rawLngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
            Log.d("ScanningViewModel", "Picker EXIF GPS: lat=$rawLat ($rawLatRef), lng=$rawLng ($rawLngRef) | $uri")

            // Without GPS ref tags the location is treated as absent
            if (rawLatRef.isNullOrEmpty() || rawLngRef.isNullOrEmpty()) {
                Log.d("ScanningViewModel", "No GPS ref tags — location stripped or absent | $uri")
                return@withContext null
            }

            val latLong = exif.latLong
            // Coordinates of exactly 0,0 are treated as missing GPS data rather than as a real
            // place.
            if (latLong == null || (latLong[0] == 0.0 && latLong[1] == 0.0)) {
                Log.d("ScanningViewModel", "GPS zeroed or null | $uri")
                return@withContext null
            }

            Log.d("ScanningViewModel", "GPS extracted: lat=${latLong[0]}, lng=${latLong[1]} | $uri")
            PhotoLocation(
                latitude = latLong[0],
                longitude = latLong[1]
            )
        } catch (e: Exception) {
            Log.w("ScanningViewModel", "Failed to read EXIF from picker URI: $uri — ${e.message}")
            null
        } finally {
            tempFile?.delete()
        }
    }
}
