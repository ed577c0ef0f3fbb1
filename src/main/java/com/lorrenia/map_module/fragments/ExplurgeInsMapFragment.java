/*
 * Fragment that inflates a map layout, receives a list of strings through its arguments, and
 * requests the map from a child SupportMapFragment. The map is delivered to the callback field,
 * which only stores it. The class also implements the fragment, click and cluster listener
 * interfaces. The cluster click methods return false, and the other listener methods are empty.
 */
package com.lorrenia.map_module.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorrenia.map_module.MapPerson;
import com.lorrenia.map_module.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;

public class ExplurgeInsMapFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, ClusterManager.OnClusterClickListener<MapPerson>, ClusterManager.OnClusterInfoWindowClickListener<MapPerson>, ClusterManager.OnClusterItemClickListener<MapPerson>, ClusterManager.OnClusterItemInfoWindowClickListener<MapPerson> {

    /**
     * Replaced in onCreate by the argument list when arguments exist.
     */
    private ArrayList<String> mContinentsList = new ArrayList<>();
    private GoogleMap mGoogleMap;

    public ExplurgeInsMapFragment() {
        // Required empty public constructor
    }

    /**
     * The "param1" key must match the one read in onCreate.
     */
    public static ExplurgeInsMapFragment newInstance(ArrayList<String> continentsList) {
        ExplurgeInsMapFragment fragment = new ExplurgeInsMapFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("param1", continentsList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContinentsList = getArguments().getStringArrayList("param1");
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
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The callback field is registered here, not this fragment, so the fragment's own
            // onMapReady is not reached by this call.
            mapFragment.getMapAsync(callback);
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
    }

    private OnMapReadyCallback callback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            // The map is only kept in the field; no markers or listeners are attached here.
            mGoogleMap = googleMap;
        }
    };

    /**
     * Returning false tells ClusterManager the event was not consumed, so its default click
     * handling still runs.
     */
    @Override
    public boolean onClusterClick(Cluster<MapPerson> cluster) {
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<MapPerson> cluster) {

    }

    /**
     * Returning false likewise leaves the default item click handling in place.
     */
    @Override
    public boolean onClusterItemClick(MapPerson mapPerson) {
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(MapPerson mapPerson) {

    }

    @Override
    public void onClick(View v) {

    }
}
