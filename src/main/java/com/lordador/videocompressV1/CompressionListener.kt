/*
 * Callbacks for a compression run: start, progress, then success or failure.
 */
package com.lordador.videocompressV1

interface CompressionListener {
    fun onProgress(progress: Float)
    fun onStart()
    fun onSuccess()
    fun onFailure()
}
