package com.lorrenia.map_module.activity;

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

/**
 * Full-screen map with every gesture and control turned on; it draws no continent data.
 */
public class ExpMapFullScreenDemoActivity extends AppCompatActivity {

    private GoogleMap mGoogleMap;
    private ArrayList<String> mContinentsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_map_full_screen);

        // The intent extra must be present, because addAll throws on a null list.
        mContinentsList.addAll(getIntent().getStringArrayListExtra(ExpMapUtils.MAP_DATA_LIST));

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
        }

        // This runs even when mapFragment is null, so a layout without R.id.map crashes here
        // instead of being skipped.
        View view = mapFragment.getView();
        // Posting waits until after layout, so the measured size logged is the real size and not 0
        // x 0.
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
            // This already turns on scroll and zoom gestures, so the single-gesture setters around
            // it change nothing.
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setMapToolbarEnabled(true);
            mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
        }
    };

}
