/*
 * Hosts a child SupportMapFragment and, once the map is ready, styles it and enables its gestures
 * and controls. Callers then draw continents with setupMapWithData and capture images with
 * takeMapScreenshot. Both use mGoogleMap, which is set only in onMapReady, so they must be called
 * after the map callback has run. setupMapWithData looks each name up in ExpMapUtils, adds a
 * filled GeoJSON outline for it and, for five known names, adds text-label markers drawn by
 * createPureTextIcon plus a pin at fixed coordinates. The continent list reaches the fragment
 * through the newInstance arguments and is read back in onCreate.
 */
package com.lorrenia.map_module.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorrenia.map_module.ExpMapUtils;
import com.lorrenia.map_module.R;
import com.lorrenia.map_module.TakeMapScreenshotCallback;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ContinentsMapFragmentV3#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContinentsMapFragmentV3 extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";

    // TODO: Rename and change types of parameters
    private ArrayList<String> mContinentsList = new ArrayList<>();

    /**
     * Null until onMapReady runs; adding markers or layers and taking snapshots all dereference
     * it.
     */
    private GoogleMap mGoogleMap;

    public ContinentsMapFragmentV3() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    // TODO: Rename and change types and number of parameters
    public static ContinentsMapFragmentV3 newInstance(ArrayList<String> continentsList) {
        ContinentsMapFragmentV3 fragment = new ContinentsMapFragmentV3();
        Bundle args = new Bundle();
        // Stored under ARG_PARAM1 so onCreate can read it back, including when the system
        // recreates the fragment from its saved arguments.
        args.putStringArrayList(ARG_PARAM1, continentsList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default empty list; getStringArrayList gives null if no list was stored
            // under that key.
            mContinentsList = getArguments().getStringArrayList(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_continents_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
        }

        GoogleMapOptions options = new GoogleMapOptions().liteMode(true);

        View view1 = mapFragment.getView();
        // Posting delays the reads until after layout, so the logged measured size is that of the
        // laid-out map and not 0 by 0; the densities are logged alongside to relate those pixels
        // to dp.
        view1.post(new Runnable() {
            @Override
            public void run() {
                String widthAndHeight = view1.getMeasuredWidth() + " " + view1.getMeasuredHeight();
                ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "widthAndHeight " + widthAndHeight);
                ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "densitydpi  " + getResources().getDisplayMetrics().densityDpi);
                ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "density  " + getResources().getDisplayMetrics().density);
                ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "xdpi  " + getResources().getDisplayMetrics().xdpi);
            }
        });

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
            mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setMapToolbarEnabled(true);
            mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);

            // The style JSON comes from a raw resource; loadRawResourceStyle throws
            // Resources.NotFoundException if it cannot be read.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.maps_without_labels_b));

            // The listener body is empty, so a tap on the map starts no action here.
            mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                }
            });

            // Logs the map's minimum zoom and 256 dp in pixels as computed by ExResUtils.dpToPx.
            ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "getMinZoomLevel " + mGoogleMap.getMinZoomLevel());
            ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "256dp " + ExResUtils.dpToPx(getContext(), 256));
        }
    };

    /**
     * Precondition: onMapReady must have run, since every layer and marker goes onto mGoogleMap.
     * An empty list adds nothing. Each entry is handled on its own, so a duplicate name adds its
     * layer and markers twice.
     */
    public void setupMapWithData(ArrayList<String> arrayList) {
        if (arrayList.size() > 0) {
            Drawable drawable = getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_exp_map_pin_g);
            Bitmap originalBitmap = ((BitmapDrawable) drawable).getBitmap();
            // Made once before the loop and shared by every pin marker; the copy keeps the
            // drawable's own width and height. The cast throws ClassCastException unless the
            // drawable is a BitmapDrawable.
            Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap,
                    originalBitmap.getWidth(), originalBitmap.getHeight(), false);

            int resourceId = -1;
            String continentName;
            JSONObject continentObject;
            for (int i = 0;
                 i < arrayList.size();
                 i++) {
                continentName = arrayList.get(i);
                // The JSONObject supplies lat, long and resourceId; optDouble yields NaN and
                // optInt yields 0 for a missing key.
                continentObject = ExpMapUtils.getContinentsMap(arrayList.get(i));

                LatLng latLng = new LatLng(continentObject.optDouble("lat"),
                        continentObject.optDouble("long"));
                resourceId = continentObject.optInt("resourceId");

                // The outline layer is added for every name, including names that match none of
                // the checks below and so get no markers.
                retrieveFileFromResource(resourceId, arrayList.get(i), true);

                // Each match adds a text label at the JSON position and a pin at a fixed
                // coordinate; equals requires an exact, case-sensitive match with the ExpMapUtils
                // constant.
                if (continentName.equals(ExpMapUtils.MAP_CONTINENT_ASIA)) {
                    setContinentMarker(continentName, latLng, true);
                    setPinMarker(continentName, new LatLng(65.205214, 78.778985), true, bitmap);
                }

                if (continentName.equals(ExpMapUtils.MAP_CONTINENT_NORTH_AMERICA)) {
                    // The two-word name is split into two label markers, the first word at the
                    // JSON position and "America" at a second fixed coordinate, because
                    // createPureTextIcon draws only one line.
                    setContinentMarker("North", latLng, true);
                    setContinentMarker("America", new LatLng(33.419340, -103.464260), true);

                    setPinMarker(continentName, new LatLng(67.894774, -111.231814), true, bitmap);
                }

                if (continentName.equals(ExpMapUtils.MAP_CONTINENT_SOUTH_AMERICA)) {
                    setContinentMarker("South", latLng, true);
                    setContinentMarker("America", new LatLng(-44.388565, -70.187401), true);

                    setPinMarker(continentName, new LatLng(7.116236, -73.487541), true, bitmap);
                }

                if (continentName.equals(ExpMapUtils.MAP_CONTINENT_EUROPE)) {
                    setContinentMarker(continentName, latLng, true);

                    setPinMarker(continentName, new LatLng(71.815999, 12.391160), true, bitmap);
                }

                if (continentName.equals(ExpMapUtils.MAP_CONTINENT_AFRICA)) {
                    setContinentMarker(continentName, latLng, true);

                    setPinMarker(continentName, new LatLng(17.970762, 22.681713), true, bitmap);
                }
            }
        }
    }

    /**
     * The title is the continent name, and the caller's bitmap is used as the icon unchanged.
     */
    public void setPinMarker(String continentName, LatLng latLng, boolean darkMode, Bitmap bitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(continentName);
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        mGoogleMap.addMarker(markerOptions);
    }

    public void setContinentMarker(String continentName, LatLng latLng, boolean darkMode) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(continentName);
        markerOptions.position(latLng);
        markerOptions.icon(createPureTextIcon(continentName, darkMode));

        mGoogleMap.addMarker(markerOptions);
    }

    /**
     * Draws the name as one line of text on a transparent ARGB_8888 bitmap: dark mode uses a color
     * resource at 12 dp, otherwise black at 8 dp.
     */
    public BitmapDescriptor createPureTextIcon(String continentName, boolean darkMode) {
        Paint textPaint = new Paint();
        if (darkMode) {
            textPaint.setColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v1));
            textPaint.setTextSize(ExResUtils.dpToPx(getContext(), 12));
        } else {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(ExResUtils.dpToPx(getContext(), 8));
        }

        // The measured text width truncated to int; an empty name gives width 0, for which
        // Bitmap.createBitmap throws IllegalArgumentException.
        int width = (int) (textPaint.measureText(continentName) + 0f);
        int height = (int) textPaint.getTextSize();
        // Worked number: at a 36 px text size the bitmap is 36 + 20 = 56 px tall; the extra 20 px
        // leave room below the baseline for descenders.
        Bitmap image = Bitmap.createBitmap(width, height + 20, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);
        // drawText places text by its baseline, so shifting the canvas down by the text size puts
        // the baseline at y = textSize and keeps ascenders inside the bitmap.
        canvas.translate(0, (int) textPaint.getTextSize());

        canvas.drawText(continentName, 0f, 0f, textPaint);

        return BitmapDescriptorFactory.fromBitmap(image);
    }

    /**
     * The caller's callback gets onSuccess when a snapshot is copied; otherwise, including for a
     * null snapshot, it gets onFailure.
     */
    public void takeMapScreenshot(TakeMapScreenshotCallback takeMapScreenshotCallback) {
        GoogleMap.SnapshotReadyCallback snapshotReadyCallback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap = null;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {

                ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "takeMapScreenshot onSnapshotReady");
                if (snapshot != null) {
                    bitmap = snapshot;
                    try {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Worked number: a 1080 by 1920 snapshot gives 540 by 960, so both scale
                        // factors are 0.5.
                        int newWidth = width / 2;
                        int newHeight = height / 2;

                        // calculate the scale
                        float scaleWidth = ((float) newWidth) / width;
                        float scaleHeight = ((float) newHeight) / height;

                        // Only a 1-pixel dimension reaches this branch: 1 / 2 is 0 in integer
                        // division, so the scale is 0 and is reset to 1, leaving that axis
                        // unscaled.
                        if (scaleWidth <= 0) {
                            scaleWidth = 1f;
                        }

                        if (scaleHeight <= 0) {
                            scaleHeight = 1f;
                        }

                        // CREATE A MATRIX FOR THE MANIPULATION
                        Matrix matrix = new Matrix();
                        // RESIZE THE BIT MAP
                        matrix.postScale(scaleWidth, scaleHeight);

                        // Copying through the matrix gives a new bitmap of half the snapshot's size.
                        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                        takeMapScreenshotCallback.onSuccess(scaledBitmap);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // An exception while copying reaches the caller as onFailure rather than
                        // propagating out of the map callback.
                        takeMapScreenshotCallback.onFailure();
                    }
                } else {
                    takeMapScreenshotCallback.onFailure();
                }
            }
        };

        // The snapshot is produced asynchronously, so the caller's callback may run after this
        // method has returned.
        mGoogleMap.snapshot(snapshotReadyCallback);
    }

    private void retrieveFileFromResource(int resourceId, String continentName, boolean darkMode) {
        try {
            // Create a new GeoJsonLayer from the resource file
            GeoJsonLayer layer = new GeoJsonLayer(mGoogleMap, resourceId, getContext());
            GeoJsonPolygonStyle style = layer.getDefaultPolygonStyle();
            // A fill alpha of 200 out of 255 makes the continent mostly opaque; the style is set
            // before addLayerToMap so the features are drawn with it.
            style.setFillColor(Color.argb(200, 1, 149, 247));
            style.setStrokeColor(Color.GRAY);
            style.setStrokeWidth(0.1f);

            // Adding this layer to the map by adding all the features in the file to the map
            addGeoJsonLayerToMap(layer);
        } catch (IOException | JSONException e) {
            // On a read or parse failure the error is logged, no layer is added for that
            // continent, and setupMapWithData carries on with its next entry.
            ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(),
                    "retrieveFileFromResource " + e.toString());
        }
    }

    private void addGeoJsonLayerToMap(GeoJsonLayer layer) {
        layer.addLayerToMap();
    }

}
