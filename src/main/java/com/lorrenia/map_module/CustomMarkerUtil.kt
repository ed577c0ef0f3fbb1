/*
 * Turns a drawable and a title into a Google Maps marker icon. It inflates a layout off screen,
 * measures and lays it out at its natural size, and draws it into an ARGB_8888 bitmap. One shared
 * instance is returned by getInstance; it holds no state, so each call is independent.
 */
package com.lorrenia.map_module

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Draws a map pin with its title above it into a bitmap marker icon, since a marker cannot show a
 * live view.
 */
class CustomMarkerUtil {

    companion object {
        private val instance = CustomMarkerUtil()

        fun getInstance(): CustomMarkerUtil = instance
    }

    fun createCustomMarker(context: Context, @DrawableRes resource: Int, title: String?): BitmapDescriptor {
        // The layout is inflated with no parent, so its root layout params are not applied and its
        // size comes only from the measure pass below.
        val markerView = LayoutInflater.from(context).inflate(R.layout.map_custome_marker_view, null)
        markerView.findViewById<TextView>(R.id.txtMapCustomTitle).text = title
        markerView.findViewById<ImageView>(R.id.img_map_marker).setImageResource(resource)
        // UNSPECIFIED lets the view take whatever size it wants. layout must run before draw so
        // the children have positions.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        markerView.measure(unspecified, unspecified)
        markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
        // Both sizes are raised to at least 1 because Bitmap.createBitmap throws on a zero width
        // or height.
        val bitmap = Bitmap.createBitmap(
            markerView.measuredWidth.coerceAtLeast(1), markerView.measuredHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        markerView.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
