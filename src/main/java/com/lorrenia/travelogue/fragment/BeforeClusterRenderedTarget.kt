/*
 * Glide target that puts a loaded bitmap into the renderer's shared cluster image view and renders
 * the cluster icon generator into an icon. It then sets that icon on the given MarkerOptions, so
 * the marker is built with the photo. Work happens only while the fragment's map is non-null, and
 * any exception is printed and dropped.
 */
package com.lorrenia.travelogue.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

class BeforeClusterRenderedTarget constructor(
    val fragment: MyTravelogueMapFragment,
    val renderer: MyTravelogueMapFragment.PersonRenderer,
    val markerOptions: MarkerOptions
    ) : CustomTarget<Bitmap?>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap?>?
    ) {
        try {
            if (fragment!!.map != null) {
                renderer!!.mClusterImageView!!.setImageBitmap(resource)
                renderer!!.mClusterImageView!!.buildDrawingCache()
                // makeIcon renders whatever the generator's view shows now, so the bitmap must be
                // set on the image view first.
                val icon: Bitmap? = renderer!!.mClusterIconGenerator!!.makeIcon()
                if (icon != null) {
                    markerOptions!!.icon(BitmapDescriptorFactory.fromBitmap(icon))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is released on clear; the shared image view keeps the last bitmap until the next
     * load sets another.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
