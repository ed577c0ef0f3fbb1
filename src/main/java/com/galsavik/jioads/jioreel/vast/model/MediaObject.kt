/*
 * Holds a media URL, a VAST URL and a nullable client-side tracking flag.
 */
package com.galsavik.jioads.jioreel.vast.model

data class MediaObject(
    val mediaURL : String?,
    val vastURL : String?,
    val clientSideTracking : Boolean?
)
