/*
 * Renders marker info windows from one layout that is inflated once in the constructor.
 * getInfoWindow fills its title and snippet text views from the marker and returns the whole view
 * as the window. While getInfoWindow returns non-null, the Maps API does not use getInfoContents
 * for the content.
 */
package com.lordador.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordador.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context myContext;
    /**
     * One view is shared by every marker, so each call overwrites the texts and visibility left by
     * the previous one.
     */
    private View view;

    public InfoWindowAdapter(Context context) {
        myContext = context;
        // The view is inflated with no parent through the application context's inflater.
        view = ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_map_marker_info_window, null);
        }

    /**
     * Re-shows an already open info window so that its contents are rendered again.
     */
    @Override
    public View getInfoContents(Marker marker) {
        if ((marker != null) && (marker.isInfoWindowShown())) {
            marker.hideInfoWindow();
            marker.showInfoWindow();
        }
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            titleUi.setText(title);
            titleUi.setVisibility(View.VISIBLE);
        } else {
            titleUi.setText("");
            // Hidden here; the non-null branch makes it visible again.
            titleUi.setVisibility(View.GONE);
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        // A null snippet clears the text, so the previous marker's snippet does not carry over.
        if (snippet != null) {
            snippetUi.setText(snippet);
        } else {
            snippetUi.setText("");
        }




        return view;
    }
}
