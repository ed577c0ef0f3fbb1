/*
 * Holds a face's center coordinates together with a count of faces.
 */
package com.lorrenia.models_module.placedetails

data class FaceInfo(
    val centerX: Float,
    val centerY: Float,
    val facesCount: Long
)
