package com.lorrenia.map_module.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.map_module.ExpMapUtils;
import com.lorrenia.map_module.R;
import com.lorrenia.map_module.fragments.ContinentsMapFragment;
import com.lorrenia.resources.logs.ExLog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen map that centers on the first continent named in the intent extra and draws that
 * continent's GeoJSON outline.
 */
public class ExpMapFullScreenActivity extends AppCompatActivity {

    private GoogleMap mGoogleMap;
    private ArrayList<String> mContinentsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_map_full_screen);

        // The intent extra must be present; addAll of a null list throws, so the activity cannot
        // start without it.
        mContinentsList.addAll(getIntent().getStringArrayListExtra(ExpMapUtils.MAP_DATA_LIST));

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // With no map fragment in the layout, no callback is registered and the map is never set
        // up.
        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
        }
    }

    private OnMapReadyCallback callback = new OnMapReadyCallback() {

        /**
         * Manipulates the map when it's available.
         * The API invokes this callback when the map is ready to be used.
         * This is where we can add markers or lines, add listeners or move the camera.
         */
        @Override
        public void onMapReady(GoogleMap googleMap) {
            mGoogleMap = googleMap;

            // An empty list leaves the camera where it is and loads no layer, so resourceId -1 is
            // never passed on from here.
            if (mContinentsList.size() > 0) {
                int resourceId = -1;
                JSONObject continentObject;
                if (mContinentsList.size() > 0) {
                    // Only the first entry is used; any later continents in the list are ignored
                    // by this screen.
                    continentObject = ExpMapUtils.getContinentsMap(mContinentsList.get(0));

                    // optDouble returns NaN for a missing key, so the continent data must carry
                    // both "lat" and "long".
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(
                                    continentObject.optDouble("lat"),
                                    continentObject.optDouble("long")
                            )
                    ));
                    // optInt gives 0 when "resourceId" is absent, and that value would then reach
                    // the GeoJSON loader.
                    resourceId = continentObject.optInt("resourceId");
                }
                retrieveFileFromResource(resourceId);
            }
        }
    };

    /**
     * Must run after onMapReady, since the layer is built on mGoogleMap and would have no map
     * before then.
     */
    private void retrieveFileFromResource(int resourceId) {
        try {
            // Create a new GeoJsonLayer from the resource file
            GeoJsonLayer layer = new GeoJsonLayer(mGoogleMap, resourceId, this);
            GeoJsonPolygonStyle style = layer.getDefaultPolygonStyle();
            // Alpha 40 of 255 keeps the fill mostly transparent, so the base map shows through the
            // outline.
            style.setFillColor(Color.argb(40, 0, 0, 255));
            style.setStrokeColor(Color.GRAY);
            style.setStrokeWidth(1);

            // Adding this layer to the map by adding all the features in the file to the map
            addGeoJsonLayerToMap(layer);
        } catch (IOException | JSONException e) {
            // Parse and read failures are logged and swallowed, leaving the map shown without an
            // outline.
            ExLog.ShowELog(ContinentsMapFragment.class.getSimpleName(),
                    "retrieveFileFromResource " + e.toString());
        }
    }

    private void addGeoJsonLayerToMap(GeoJsonLayer layer) {
        layer.addLayerToMap();
    }
}
