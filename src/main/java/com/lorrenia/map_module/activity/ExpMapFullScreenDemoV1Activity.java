/*
 * Shows a full-screen map from a layout's SupportMapFragment and fills mContinentsList from the
 * intent extra before asking for the map. Once the map is ready, onMapReady stores it, turns on
 * its gestures, zoom controls and toolbar, then requests a snapshot that arrives later in
 * snapshotReadyCallback. Separately, a runnable posted to the map view logs its measured size
 * after layout. Control therefore runs onCreate, then onMapReady, then onSnapshotReady, each
 * handing off through an asynchronous map callback.
 */
package com.lorrenia.map_module.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.map_module.ExpMapUtils;
import com.lorrenia.map_module.R;
import com.lorrenia.map_module.fragments.ContinentsMapFragmentV3;
import com.lorrenia.resources.logs.ExLog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;

public class ExpMapFullScreenDemoV1Activity extends AppCompatActivity {

    private GoogleMap mGoogleMap;
    /**
     * Filled in onCreate from the intent extra; addAll throws NullPointerException if that extra
     * is absent.
     */
    private ArrayList<String> mContinentsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_map_full_screen);

        mContinentsList.addAll(getIntent().getStringArrayListExtra(ExpMapUtils.MAP_DATA_LIST));

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
        }

        View view = mapFragment.getView();
        // Posting delays the read until the view has gone through layout, so the logged size is
        // the laid-out one rather than 0 by 0 as it would be at this point in onCreate.
        view.post(new Runnable() {
            @Override
            public void run() {
                String widthAndHeight = view.getMeasuredWidth() + " " + view.getMeasuredHeight();
                ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "widthAndHeight " + widthAndHeight);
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

            // The snapshot can only be requested once the map exists, so it is started here and
            // its bitmap is delivered asynchronously.
            mGoogleMap.snapshot(snapshotReadyCallback);
        }
    };

    private GoogleMap.SnapshotReadyCallback snapshotReadyCallback = new GoogleMap.SnapshotReadyCallback() {
        // A field of the anonymous callback, so it keeps the last non-null snapshot across calls.
        Bitmap bitmap = null;

        @Override
        public void onSnapshotReady(Bitmap snapshot) {

            ExLog.ShowELog(ContinentsMapFragmentV3.class.getSimpleName(), "takeMapScreenshot onSnapshotReady");
            if (snapshot != null) {
                bitmap = snapshot;
                try {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int newWidth = width / 2;
                    int newHeight = height / 2;

                    // calculate the scale, kept at no less than 1
                    float scaleWidth = ((float) newWidth) / width;
                    float scaleHeight = ((float) newHeight) / height;

                    // Worked number: a 1080-pixel-wide snapshot gives 540 / 1080 = 0.5, which is
                    // below 1 and so raised to 1f; the matrix then scales each axis by 1.
                    if (scaleWidth < 1) {
                        scaleWidth = 1f;
                    }

                    if (scaleHeight < 1) {
                        scaleHeight = 1f;
                    }

                    // CREATE A MATRIX FOR THE MANIPULATION
                    Matrix matrix = new Matrix();
                    // RESIZE THE BIT MAP
                    matrix.postScale(scaleWidth, scaleHeight);

                    Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                } catch (Exception exception) {
                    // Any exception while reading or copying the bitmap is printed, and nothing
                    // else is notified.
                    exception.printStackTrace();
                }
            }
        }
    };

}
