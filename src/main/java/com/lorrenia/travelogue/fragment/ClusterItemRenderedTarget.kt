/*
 * Glide target for one person's marker that already exists on the map. On success it puts the
 * photo and an optional title into the renderer's shared item views and then renders them into the
 * marker's new icon. On failure it swaps the person for a copy with no photo path and the default
 * cluster drawable, then clusters again so the marker is rebuilt. clusterItem must be non-null,
 * because every callback dereferences it with !!.
 */
package com.lorrenia.travelogue.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.map_module.MapPerson
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

class ClusterItemRenderedTarget constructor(
    val clusterItem: MapPerson?, val fragment: MyTravelogueMapFragment,
    val renderer: MyTravelogueMapFragment.PersonRenderer, val marker: Marker?,
    ) : CustomTarget<Bitmap?>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap?>?
    ) {
        ExLog.ShowELog(
            MyTravelogueMapFragment::class.java.simpleName,
            "onClusterItemRendered onResourceReady " + clusterItem!!.name + " , " + clusterItem.profilePhotoPath
        )
        try {
            if (fragment!!.map != null) {
                renderer!!.mImageView!!.setImageBitmap(resource)
                renderer!!.mImageView!!.buildDrawingCache()
                // The title views belong to the renderer and are reused for every item, so an
                // empty or null name hides the title and arrow and clears the text. Otherwise the
                // previous item's title would show up in this icon.
                if (android.text.TextUtils.isEmpty(clusterItem?.name)) {
                    renderer!!.txtMapCustomTitle!!.setVisibility(View.GONE)
                    renderer!!.imgMapCustomTitleArrow!!.setVisibility(View.GONE)
                    renderer!!.txtMapCustomTitle!!.setText("")
                } else {
                    renderer!!.txtMapCustomTitle!!.setText(renderer!!.getTitleText(clusterItem!!.name))
                    renderer!!.txtMapCustomTitle!!.setVisibility(View.VISIBLE)
                    renderer!!.imgMapCustomTitleArrow!!.setVisibility(View.VISIBLE)
                }
                // The icon is a snapshot of the generator's view, so it must be taken after the
                // image and title steps above. A null icon leaves the marker unchanged.
                val icon: Bitmap? = renderer!!.mIconGenerator!!.makeIcon()
                if (icon != null) {
                    marker!!.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing only logs; the marker keeps the icon it already has.
     */
    override fun onLoadCleared(drawable: Drawable?) {
        ExLog.ShowELog(
            MyTravelogueMapFragment::class.java.simpleName,
            "" + "onClusterItemRendered onLoadCleared " + clusterItem!!.name + " , " + clusterItem.profilePhotoPath
        )
    }

    override fun onLoadFailed(drawable: Drawable?) {
        super.onLoadFailed(drawable)
        ExLog.ShowELog(
            MyTravelogueMapFragment::class.java.simpleName,
            "" + "onClusterItemRendered onLoadFailed " + clusterItem!!.name + " , " + clusterItem.profilePhotoPath
        )
        // Re-add the item with the default cluster icon and no photo path
        clusterItem!!.profilePhotoPath = ""
        fragment.mClusterManager!!.removeItem(clusterItem)
        // The replacement keeps the position, name, post id and post time, with the date time
        // turned into a string. It has an empty photo path and the default cluster drawable, so
        // its next render does not try to load a photo.
        fragment!!.mClusterManager!!.addItem(
            MapPerson(
                clusterItem.position,
                clusterItem.name, R.drawable.travellogue_map_cluster_icon,
                "", clusterItem.mPostId, "" + clusterItem.mPost_DateTime
            )
        )
        // Removing and adding alone does not redraw markers; cluster() reruns clustering so the
        // replacement shows up.
        fragment!!.mClusterManager!!.cluster()
    }
}
