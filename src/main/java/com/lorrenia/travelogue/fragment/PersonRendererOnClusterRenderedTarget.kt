/*
 * Glide target that gives a whole cluster's marker a photo icon with its item count. On success,
 * the photo goes into the renderer's mClusterImageView, and mClusterIconGenerator renders it onto
 * the marker with the text from getClusterCountText(cluster.size). On failure, finalMapPerson,
 * when given, is replaced in mClusterManager by a copy with the cluster drawable and no photo
 * path, and the map is reclustered.
 */
package com.lorrenia.travelogue.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.map_module.MapPerson
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.Cluster

class PersonRendererOnClusterRenderedTarget(private val fragment: TravelogueSummeryMapFragment,
                                            private val renderer: TravelogueSummeryMapFragment.PersonRenderer,
                                            private val cluster: Cluster<MapPerson>,
                                            private val marker: Marker,
                                            private val finalMapPerson: MapPerson?) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            // With no map, the bitmap is dropped and the marker keeps its icon.
            if (fragment.mGoogleMap != null) {
                renderer.mClusterImageView.setImageBitmap(resource)
                renderer.mClusterImageView.buildDrawingCache()
                val bitmap: Bitmap? = renderer.mClusterIconGenerator.makeIcon(renderer.getClusterCountText(cluster.size))

                if (bitmap != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                }
            }

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // With no finalMapPerson, a failed load leaves the cluster marker as it was.
        if (finalMapPerson != null) {

            ExLog.ShowELog(TravelogueSummeryMapFragment::class.java.getSimpleName(), "onClusterRendered onLoadFailed " + finalMapPerson.name + " , " + finalMapPerson.profilePhotoPath)
            finalMapPerson.profilePhotoPath = ""
            // No catch surrounds these calls, so mClusterManager must be set whenever a load
            // fails, and a null one makes !! throw from the callback.
            fragment.mClusterManager!!.removeItem(finalMapPerson)
            fragment.mClusterManager!!.addItem(MapPerson(finalMapPerson.position, finalMapPerson.name,
                    R.drawable.travellogue_map_cluster_icon, "", finalMapPerson.mPostId, "" + finalMapPerson.mPost_DateTime))
            fragment.mClusterManager!!.cluster()

        }
    }
}
