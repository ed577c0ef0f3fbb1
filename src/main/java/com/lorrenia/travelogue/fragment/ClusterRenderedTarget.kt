/*
 * Glide target for a cluster marker already on the map. On success it puts the photo into the
 * renderer's shared cluster image view and renders an icon labelled with the cluster's size onto
 * the marker. On failure, if a representative person was given, that person is replaced by a
 * photo-less copy with the default drawable and the map is clustered again. All success work is
 * skipped while the fragment's map is null.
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

class ClusterRenderedTarget constructor(
    val fragment: MyTravelogueMapFragment,
    val renderer: MyTravelogueMapFragment.PersonRenderer,
    val cluster: Cluster<MapPerson>,
    val marker: Marker,
    val finalMapPerson: MapPerson?) : CustomTarget<Bitmap?>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap?>?
    ) {
        try {
            if (fragment!!.map != null) {
                renderer!!.mClusterImageView!!.setImageBitmap(resource)
                renderer!!.mClusterImageView!!.buildDrawingCache()
                // The label comes from the member count, so a cluster of 5 items passes 5 to
                // getClusterCountText and that text is drawn on the icon.
                val icon: Bitmap? = renderer!!.mClusterIconGenerator!!.makeIcon(
                    renderer!!.getClusterCountText(
                        cluster.size
                    )
                )
                if (icon != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {
        super.onLoadFailed(drawable)
        // With no representative person, a failed load changes nothing and the marker keeps its
        // current icon.
        if(finalMapPerson != null) {
            ExLog.ShowELog(
                MyTravelogueMapFragment::class.java.simpleName,
                "" + "onClusterRendered onLoadFailed " + finalMapPerson!!.name + " , " + finalMapPerson!!.profilePhotoPath
            )
            // Re-add the item with the default cluster icon and no photo path
            finalMapPerson!!.profilePhotoPath = ""
            fragment.mClusterManager!!.removeItem(finalMapPerson)
            // The copy keeps the position, name, post id and post time as a string, with an empty
            // photo path, so the next cluster render does not retry that photo.
            fragment!!.mClusterManager!!.addItem(
                MapPerson(
                    finalMapPerson.position,
                    finalMapPerson.name, R.drawable.travellogue_map_cluster_icon,
                    "", finalMapPerson.mPostId, "" + finalMapPerson.mPost_DateTime
                )
            )
            // cluster() rebuilds the clusters so the replaced item appears on the map.
            fragment!!.mClusterManager!!.cluster()
        }
    }

    override fun onLoadCleared(drawable: Drawable?) {}
}
