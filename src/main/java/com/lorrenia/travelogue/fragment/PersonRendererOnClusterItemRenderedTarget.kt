/*
 * Glide target that gives one cluster item's marker its photo icon, or replaces the item when the
 * photo fails. On success, the photo and the item's name are laid into the renderer's views, and
 * mIconGenerator renders them into the marker icon. On failure, the item is swapped in
 * mClusterManager for a copy that carries travellogue_map_cluster_icon and no photo path, and the
 * map is reclustered.
 */
package com.lorrenia.travelogue.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.map_module.MapPerson
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

class PersonRendererOnClusterItemRenderedTarget(private val fragment: TravelogueSummeryMapFragment,
                                                private val renderer: TravelogueSummeryMapFragment.PersonRenderer,
                                                private val clusterItem: MapPerson,
                                                private val marker: Marker) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            // With no map, the loaded bitmap is dropped and the marker keeps its icon.
            if (fragment.mGoogleMap != null) {
                renderer.mapMarkerRoundedImageView?.setImageBitmap(resource)
                renderer.mapMarkerRoundedImageView?.buildDrawingCache()

                // An empty name hides the title and its arrow and clears the text, because the
                // same renderer views serve every item and may still hold the previous item's
                // title.
                if (TextUtils.isEmpty(clusterItem.name)) {
                    renderer.txtMapCustomTitle.setVisibility(View.GONE)
                    renderer.imgMapCustomTitleArrow.setVisibility(View.GONE)
                    renderer.txtMapCustomTitle.setText("")
                } else {

                    renderer.txtMapCustomTitle.setText(fragment.getTitleText(clusterItem.name))
                    renderer.txtMapCustomTitle.setVisibility(View.VISIBLE)
                    renderer.imgMapCustomTitleArrow.setVisibility(View.VISIBLE)
                }
                // makeIcon draws the current state of the views, so the photo and title steps
                // above must come first.
                val bitmap: Bitmap? = renderer.mIconGenerator.makeIcon()

                if (bitmap != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                }
            }

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        try {
            ExLog.ShowELog(TravelogueSummeryMapFragment::class.java.getSimpleName(), "onClusterItemRendered onLoadCleared " + clusterItem.name + " , " + clusterItem.profilePhotoPath)
        } catch (ex: Exception) {
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        try {
            ExLog.ShowELog(TravelogueSummeryMapFragment::class.java.getSimpleName(), "onClusterItemRendered onLoadFailed " + clusterItem.name + " , " + clusterItem.profilePhotoPath)
            // The replacement keeps position, name, post id and date, drops the photo path and
            // uses the cluster drawable, and cluster() then re-renders the map.
            clusterItem.profilePhotoPath = ""
            // If mClusterManager is null, the !! throws and the catch leaves the item unchanged
            // apart from its cleared photo path.
            fragment.mClusterManager!!.removeItem(clusterItem)
            fragment.mClusterManager!!.addItem(MapPerson(clusterItem.position, clusterItem.name,
                    R.drawable.travellogue_map_cluster_icon, "", clusterItem.mPostId, "" + clusterItem.mPost_DateTime))
            fragment.mClusterManager!!.cluster()
        } catch (ex: Exception) {
        }
    }
}
