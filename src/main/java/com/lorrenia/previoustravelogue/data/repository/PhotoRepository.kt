package com.lorrenia.previoustravelogue.data.repository

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.exifinterface.media.ExifInterface

import com.lorrenia.resources.logs.ExLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository that queries the device MediaStore for all images across all storage
 * (external + internal), reads EXIF GPS coordinates from each image, and emits
 * results one-by-one via a [Flow] so callers can process locations in real-time.
 */
class PhotoRepository(private val context: Context) {

    /**
     * Holds a photo's URI, display name and folder.
     */
    data class PhotoEntry(val uri: Uri, val name: String, val folder: String)

    companion object

    /**
     * Collects all image URIs with their display names from both external and internal MediaStore.
     */
    private fun collectPhotoEntries(): List<PhotoEntry> {
        val projection = mutableListOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection.add(MediaStore.Images.Media.RELATIVE_PATH)
        } else {
            @Suppress("DEPRECATION")
            projection.add(MediaStore.Images.Media.DATA)
        }

        val collections = listOf(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media.INTERNAL_CONTENT_URI
        )
        val entries = mutableListOf<PhotoEntry>()
        val folders = mutableSetOf<String>()

        for (collection in collections) {
            val cursor = context.contentResolver.query(
                collection,
                projection.toTypedArray(),
                null,
                null,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )
            cursor?.use {
                val idCol = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val nameCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val pathCol = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH)
                } else {
                    @Suppress("DEPRECATION")
                    it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                }

                while (it.moveToNext()) {
                    val id = it.getLong(idCol)
                    val name = it.getString(nameCol) ?: "unknown"
                    
                    var path = it.getString(pathCol) ?: "unknown"
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Before Q the DATA column holds the full file path, so the file name is
                        // cut off to keep only the folder, e.g. "/sdcard/DCIM/Camera/a.jpg"
                        // becomes "/sdcard/DCIM/Camera". If the path has no "/",
                        // substringBeforeLast returns the whole string.
                        path = path.substringBeforeLast("/")
                    }
                    
                    // add returns true only the first time a folder is seen, so each folder is
                    // logged once across both collections.
                    if (folders.add(path)) {
                        ExLog.ShowELog("PhotoRepository", "Found folder: $path")
                    }

                    // The id is only unique within its own collection, so the URI is built from
                    // the collection it was read from.
                    val contentUri = ContentUris.withAppendedId(collection, id)
                    entries.add(PhotoEntry(contentUri, name, path))
                }
            }
        }

        ExLog.ShowELog("PhotoRepository", "Collected ${entries.size} photo entries from ${folders.size} folders.")
        return entries
    }

    /**
     * Scans all photos from the entire device gallery (external + internal MediaStore)
     * and emits each image's GPS location as it is found.
     * Images are read in batches of 16, with the EXIF data of each batch read in parallel.
     *
     * @return A [Flow] that emits a [ScanResult] for every image scanned.
     *         GPS location will be non-null only if that image has valid EXIF GPS data.
     */
    fun scanPhotos(): Flow<ScanResult> = flow {
        ExLog.ShowELog("PhotoRepository", "Starting photo gallery scan (all folders)...")
        val entries = collectPhotoEntries()

        val totalImages = entries.size
        ExLog.ShowELog("PhotoRepository", "Total images found across all storage: $totalImages")

        // One result with zero counts still goes out so collectors see the scan finish instead of
        // waiting on an empty flow.
        if (totalImages == 0) {
            emit(ScanResult(scannedCount = 0, totalCount = 0, location = null))
            return@flow
        }

        var count = 0

        // Read each batch's EXIF data in parallel, then emit the results in order
        for (batch in entries.chunked(16)) {
            // coroutineScope waits for all 16 reads before the batch is emitted, so at most 16
            // EXIF reads run at once and results never get ahead of the collector by more than one
            // batch.
            val locations = coroutineScope {
                batch.map { entry ->
                    async(Dispatchers.IO) { extractLocationFromUri(entry.uri, entry.name) }
                }.awaitAll()
            }

            // locations comes from awaitAll over batch.map, so index i in locations belongs to the
            // same entry as index i in batch; emission order matches cursor order even though
            // reads finish out of order.
            batch.forEachIndexed { index, entry ->
                count++
                val location = locations[index]
                
                if (location != null) {
                     // On Q and later RELATIVE_PATH ends with "/", so folder and name join into a
                     // readable path; before Q the folder has no trailing slash.
                     ExLog.ShowELog("PhotoRepository", "GPS found in image [$count/$totalImages]: lat=${location.latitude}, lng=${location.longitude} | ${entry.folder}${entry.name}")
                }

                emit(ScanResult(scannedCount = count, totalCount = totalImages, location = location))
            }
        }

        ExLog.ShowELog("PhotoRepository", "Photo gallery scan complete. Scanned $count of $totalImages images.")
    }.flowOn(kotlinx.coroutines.Dispatchers.IO)

    /**
     * Opens an image [uri] and reads its EXIF GPS tags.
     * Returns a [PhotoLocation] if and only if valid, non-zero coordinates are found.
     *
     * @param imageName Display name used only for structured logging — does not affect logic.
     */
    private fun extractLocationFromUri(uri: Uri, imageName: String): PhotoLocation? {
        return try {
            val inputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // setRequireOriginal asks for the unredacted file; without
                    // ACCESS_MEDIA_LOCATION, Android Q and later may strip GPS tags from the
                    // normal stream.
                    val originalUri = MediaStore.setRequireOriginal(uri)
                    context.contentResolver.openInputStream(originalUri)
                } catch (e: UnsupportedOperationException) {
                    ExLog.ShowELog("PhotoRepository", "ACCESS_MEDIA_LOCATION not granted, falling back to regular URI for: $imageName")
                    // The fallback stream may have its location removed, so this image can still
                    // come back as null.
                    context.contentResolver.openInputStream(uri)
                } catch (e: SecurityException) {
                    ExLog.ShowELog("PhotoRepository", "Security exception for original URI, falling back for: $imageName")
                    context.contentResolver.openInputStream(uri)
                }
            } else {
                context.contentResolver.openInputStream(uri)
            }

            if (inputStream == null) {
                ExLog.ShowELog("PhotoRepository", "Could not open input stream for: $imageName")
                return null
            }

            inputStream.use { stream ->
                val exif = ExifInterface(stream)

                // Get raw tag values for logging
                val rawLat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                val rawLatRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                val rawLng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                val rawLngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)

                // Log raw EXIF GPS tags (only log if both are present)
                if (rawLat != null && rawLng != null) {
                    ExLog.ShowELog("PhotoRepository", "Raw EXIF GPS: lat=$rawLat ($rawLatRef), lng=$rawLng ($rawLngRef) | $imageName")
                }

                // Skip if either REF tag is missing — no valid GPS coordinates
                if (rawLatRef.isNullOrEmpty() || rawLngRef.isNullOrEmpty()) {
                    // Return from the use block, not the function, so the stream is still closed.
                    return@use null
                }

                // Both REF tags were checked above, so a null latLong here means the coordinate
                // values themselves failed to parse.
                val latLng = exif.latLong
                // Only accept non-zero, non-null coordinates
                if (latLng != null && !(latLng[0] == 0.0 && latLng[1] == 0.0)) {
                    ExLog.ShowELog("PhotoRepository", "Valid GPS: lat=${latLng[0]}, lng=${latLng[1]} | $imageName")
                    PhotoLocation(latitude = latLng[0], longitude = latLng[1])
                } else {
                    ExLog.ShowELog("PhotoRepository", "Skipping zeroed/null GPS | $imageName")
                    null
                }
            }
        } catch (e: SecurityException) {
            ExLog.ShowELog("PhotoRepository", "ACCESS_MEDIA_LOCATION not granted, cannot read GPS from: $imageName$e")
            null
        } catch (e: Exception) {
            ExLog.ShowELog("PhotoRepository", "Failed to read EXIF from: $imageName$e")
            null
        }
    }
}
