/*
 * Glide target that turns a loaded image into a cluster icon before the cluster marker exists. The
 * bitmap is placed into the renderer's mClusterImageView, and mClusterIconGenerator renders that
 * view to a bitmap without count text. The result is set on markerOptions, so only a marker built
 * from these options afterwards gets it.
 */
package com.lorrenia.travelogue.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

class PersonRendererOnBeforeClusterRenderedTarget(private val fragment: TravelogueSummeryMapFragment,
                                                  private val renderer: TravelogueSummeryMapFragment.PersonRenderer,
                                                  private val markerOptions: MarkerOptions) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            if (fragment.mGoogleMap != null) {
                renderer.mClusterImageView.setImageBitmap(resource)
                renderer.mClusterImageView.buildDrawingCache()
                val bitmap: Bitmap? = renderer.mClusterIconGenerator.makeIcon()

                if (bitmap != null) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Nothing is held here to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

}
