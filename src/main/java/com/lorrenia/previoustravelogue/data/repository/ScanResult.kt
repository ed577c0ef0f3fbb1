package com.lorrenia.previoustravelogue.data.repository

/**
 * Result emitted for each image scanned during the gallery scan.
 *
 * @param scannedCount  How many images have been processed so far.
 * @param totalCount    Total number of images found in MediaStore.
 * @param location      GPS location extracted from the current image, or null if absent.
 */
data class ScanResult(
    val scannedCount: Int,
    val totalCount: Int,
    val location: PhotoLocation?
)
