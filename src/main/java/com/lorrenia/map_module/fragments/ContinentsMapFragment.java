package com.lorrenia.map_module.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorrenia.map_module.R;
import com.lorrenia.resources.logs.ExLog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ContinentsMapFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";

    // TODO: Rename and change types of parameters
    private ArrayList<String> mContinentsList = new ArrayList<>();

    private GoogleMap mGoogleMap;

    public ContinentsMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The list comes from fragment arguments under ARG_PARAM1; a missing key can replace
            // the empty default with null.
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

        // A missing map fragment skips getMapAsync above but throws here, so the layout must
        // contain R.id.map.
        View view1 = mapFragment.getView();
        // Posting waits for layout, so the logged width and height are measured values.
        view1.post(new Runnable() {
            @Override
            public void run() {
                String widthAndHeight = view1.getMeasuredWidth() + " " + view1.getMeasuredHeight();
                ExLog.ShowELog(ContinentsMapFragment.class.getSimpleName(), "widthAndHeight " + widthAndHeight);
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
            mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
            // All gestures and controls are off, so this map can only be changed in code.
            mGoogleMap.getUiSettings().setAllGesturesEnabled(false);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
            mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
            // Caps zoom at level 10, so the map never goes closer than that.
            mGoogleMap.setMaxZoomPreference(10f);

            // Loads a style from raw resources; the resource must hold valid map style JSON.
            mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.maps_without_labels));

            mContinentsList.size();

            // Any listener, even an empty one, takes the click, so a tap does nothing.
            mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                }
            });
        }
    };

}
