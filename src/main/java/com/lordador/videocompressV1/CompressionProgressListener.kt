/*
 * Single callback that reports compression progress as a float percentage.
 */
package com.lordador.videocompressV1

interface CompressionProgressListener {
    fun onProgressChanged(progressPercent: Float)
}
