/*
 * Holds a VAST payload string with its ts string and an untyped time value.
 */
package com.galsavik.jioads.jioreel.vast.model

data class VastObject(
    val time : Any?,
    val ts : String?,
    val vast : String?
)
