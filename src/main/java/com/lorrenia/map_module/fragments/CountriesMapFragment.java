/*
 * Shows a Google map with country outlines drawn from a GeoJSON raw resource, and can return a
 * half-size snapshot of that map. The country list goes into the argument bundle in newInstance
 * and is read back in onCreate; setCountryData can append more later. onViewCreated finds the
 * child map fragment and asks for the map asynchronously. The ready callback stores the map and
 * then builds and styles the GeoJSON layer. takeMapScreenshot reads mGoogleMap, so it needs the
 * map to be ready first.
 */
package com.lorrenia.map_module.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorrenia.map_module.R;
import com.lorrenia.map_module.TakeMapScreenshotCallback;
import com.lorrenia.models_module.CountryLorreniaResponse;
import com.lorrenia.resources.logs.ExLog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CountriesMapFragment extends Fragment {

    /**
     * Starts empty, is replaced in onCreate by the list from the arguments, and grows with each
     * setCountryData call.
     */
    private List<CountryLorreniaResponse> mCountryLorreniaResponse = new ArrayList<>();
    /**
     * Null until onMapReady runs; takeMapScreenshot calls snapshot on it, so it must not run
     * before then.
     */
    private GoogleMap mGoogleMap;

    public CountriesMapFragment() {
        // Required empty public constructor
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayList takes only that type;
     * the "param1" key must match the one read in onCreate.
     */
    public static CountriesMapFragment newInstance(List<CountryLorreniaResponse> countryLorreniaResponses) {
        CountriesMapFragment fragment = new CountriesMapFragment();
        Bundle args = new Bundle();
        ArrayList<CountryLorreniaResponse> cRslt = new ArrayList<>();
        cRslt.addAll(countryLorreniaResponses);
        args.putParcelableArrayList("param1", cRslt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the empty default list, so anything added before onCreate is lost.
            mCountryLorreniaResponse = getArguments().getParcelableArrayList("param1");
            ExLog.ShowELog("CountriesMapFragment", "1_mContinentsList size "+ mCountryLorreniaResponse.size()+ " mContinentsList "+mCountryLorreniaResponse.toString());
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
        // The map lives in a child fragment with id map in the inflated layout; if it isn't found,
        // no map is requested and no layer is drawn.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
        }
    }

    private OnMapReadyCallback callback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            mGoogleMap = googleMap;
            // Loading waits until the map exists, because GeoJsonLayer is built against a
            // GoogleMap instance.
            retrieveFileFromResource(R.raw.country);
        }
    };

    private void retrieveFileFromResource(int resourceId){
        try {
            // Reads and parses the whole raw resource here; a read failure or malformed JSON is
            // logged and the map stays without outlines.
            GeoJsonLayer layer = new GeoJsonLayer(mGoogleMap, resourceId, getContext());
            GeoJsonPolygonStyle polygonStyle = layer.getDefaultPolygonStyle();
            // Alpha 40 out of 255 makes the blue fill about 16% opaque, so the base map shows
            // through each country.
            polygonStyle.setFillColor(Color.argb(40,0,0,255));
            polygonStyle.setStrokeColor(Color.GRAY);
            polygonStyle.setStrokeWidth(1);
            addGeoJsonLayerToMap(layer);
        } catch (IOException | JSONException e) {
            ExLog.ShowELog(CountriesMapFragment.class.getSimpleName(), "retrieveFileFromResource "+e.toString());
        }
    }

    private void addGeoJsonLayerToMap(GeoJsonLayer layer){
       layer.addLayerToMap();
    }

    /**
     * The result arrives later on the given callback: onSuccess with the scaled bitmap, or
     * onFailure when the snapshot is null or scaling throws.
     */
    public void takeMapScreenshot(TakeMapScreenshotCallback takeMapScreenshotCallback) {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                ExLog.ShowELog(CountriesMapFragment.class.getSimpleName(), "takeMapScreenshot onSnapshotReady");
                if (snapshot != null) {
                    bitmap = snapshot;
                    try {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Integer halving, e.g. a 1080x1920 snapshot gives 540x960 and scale
                        // factors of 0.5 each.
                        int targetWidth = width / 2 ;
                        int targetHeight = height / 2;
                        float scaleWidth = ((float) targetWidth) / width;
                        float scaleHeight = ((float) targetHeight) / height;
                        // A side of 1 pixel halves to 0 and gives a scale of 0; resetting it to 1
                        // keeps that side at full size instead of producing a zero-size result.
                        if (scaleWidth <= 0) {
                            scaleWidth = 1;
                        }
                        if (scaleHeight <= 0) {
                            scaleHeight = 1;
                        }
                        Matrix matrix = new Matrix();

                        matrix.postScale(scaleWidth, scaleHeight);
                        // The whole source bitmap is mapped through the matrix; filter false means
                        // pixels are sampled without smoothing.
                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
                                height, matrix, false);
                        takeMapScreenshotCallback.onSuccess(resizedBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        takeMapScreenshotCallback.onFailure();
                    }
                } else {
                    takeMapScreenshotCallback.onFailure();
                }
            }
        };
        mGoogleMap.snapshot(callback);

    }

    /**
     * Appends rather than replaces, so calling twice with the same list keeps both copies.
     */
    public void setCountryData(List<CountryLorreniaResponse> mCountryLorreniaResponse) {
        this.mCountryLorreniaResponse.addAll(mCountryLorreniaResponse);
        ExLog.ShowELog("CountriesMapFragment", "2_mContinentsList size "+ this.mCountryLorreniaResponse.size()+ " mContinentsList "+this.mCountryLorreniaResponse.toString());
    }
}
