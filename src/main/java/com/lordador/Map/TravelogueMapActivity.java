/*
 * Shows a full-screen map with a toolbar and a close button, and plots two sets of locations on it
 * once the map is ready. onCreate requests the map asynchronously, so all map work happens in
 * onMapReady. It fills travelogueList through getTravelogueData, adds one plain marker per entry,
 * frames the camera around those entries, applies settings through setupMap, then hands fifteen
 * generated items to a ClusterManager. The plain markers and the clustered items are kept apart,
 * so only the clustered items merge as the zoom changes.
 */
package com.lordador.Map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

public class TravelogueMapActivity extends FragmentActivity implements OnMapReadyCallback,View.OnClickListener{
    /**
     * Created in onMapReady, so it is null until the map callback has run. It then also serves as
     * the map's camera-idle, marker-click and info-window-click listener.
     */
    ClusterManager<TravelogueUser> mClusterManager;
    private GoogleMap mGoogleMap;
    Toolbar toolbar;
    /**
     * Filled by getTravelogueData on each onMapReady call, and read back from this field rather
     * than from that method's return value. Entries are appended and never cleared.
     */
    List<TravelogueUserResponse> travelogueList = new ArrayList<>();
    List<TravelogueUser> travelogueUserList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelogue_map);
        ImageView IMG_close=findViewById(R.id.IMG_close);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.travelogue_map);
        // The map is not available yet at this point. getMapAsync later calls onMapReady on this
        // activity, which is where the markers and the camera are set up.
        mapFragment.getMapAsync(this);

        IMG_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets the centred title text and hides the other toolbar items.
        setupToolbar("Travelogue","MAP");
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        // Only the side effect is used here: the six entries land in travelogueList, which the
        // loop below walks.
        getTravelogueData();

        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

        // Each entry's coordinates are parsed twice, once inside createMarker and once for the
        // bounds. Text that is not a number throws NumberFormatException in either place.
        for(TravelogueUserResponse response:travelogueList) {
            mGoogleMap.addMarker(createMarker(
                    response.getPlaceLat(),
                    response.getPlaceLong(),
                    response.getUserFirstName(),
                    "",
                    com.lorrenia.resources.R.drawable.ic_place_pin));
            latLngBuilder.include(new LatLng(Double.parseDouble(response.getPlaceLat()),
                    Double.parseDouble(response.getPlaceLong())));
        }

        // build() throws if no point was included. Here the list always holds six entries, so the
        // bounds cover the fixed locations plus the position taken from BaseActivity.
        final LatLngBounds latLngBounds = latLngBuilder.build();

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // For example, a screen whose shorter side is 1080 px gives a padding of 324 px on every
        // edge. Width and height are passed explicitly so the bounds update works even before the
        // map view has been laid out.
        int padding = (int) (Math.min(width, height) * 0.3); // offset from edges of the map, 30% of the shorter screen side

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);

        // The camera first jumps without animation to a fixed point at zoom 10. The bounds
        // animation on the next line therefore starts from that view rather than from wherever the
        // map opened.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-26.167616, 28.079329), 10));
        mGoogleMap.animateCamera(cu);

        setupMap(googleMap);

        // Initialize the manager with the context and the map.
        // (Activity extends context, so we can pass 'this' in the constructor.)
        mClusterManager = new ClusterManager<TravelogueUser>(this, googleMap);
        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
        googleMap.setOnInfoWindowClickListener(mClusterManager);
        // Add cluster items (markers) to the cluster manager.
        addPersonItemsV1();
        // Items added to the manager are not drawn until cluster() runs. Later camera-idle events,
        // routed to the manager above, re-run the grouping.
        mClusterManager.cluster();

    }

    /**
     * Adds fifteen items: three passes over the same five coordinates, so each position holds
     * three items that differ only in the last string, for example "spinner0", "spinner1" and
     * "spinner2". Items at one spot always fall into the same cluster. Three positions also share
     * a longitude a few hundredths of a degree apart, so at low zoom they merge further.
     */
    private void addPersonItemsV1() {
        double lat = -26.187616;
        double lng = 28.079329;
        for(int i=0;i<3;i++) {
            TravelogueUser offsetItem = new TravelogueUser(
                    lat, lng,"PJ","spinner" + i);
            mClusterManager.addItem(offsetItem);
            TravelogueUser offsetItem1 = new TravelogueUser(
                    -26.207616, lng,"PJ2","spinner" + i);
            mClusterManager.addItem(offsetItem1);
            TravelogueUser offsetItem2 = new TravelogueUser(
                    -26.217616, lng,"PJ3","spinner" + i);
            mClusterManager.addItem(offsetItem2);
            TravelogueUser offsetItem3 = new TravelogueUser(
                    49.350578, 15.974010,"PJ4","spinner" + i);
            mClusterManager.addItem(offsetItem3);
            TravelogueUser offsetItem4 = new TravelogueUser(
                    -25.274399, 133.775131,"PJ5","spinner" + i);
            mClusterManager.addItem(offsetItem4);
        }
    }

    /**
     * Turns on buildings, indoor maps, traffic and each listed UI control. It then enables the
     * my-location layer only when at least one of the fine or coarse location permissions is
     * granted. With both permissions denied it returns before that call, because
     * setMyLocationEnabled throws a SecurityException without permission.
     */
    public void setupMap(GoogleMap googleMap) {
        if (googleMap == null) {
            return;
        }
        googleMap.setBuildingsEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setTrafficEnabled(true);

        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
    }

    /**
     * Parses both strings with Double.parseDouble, so null throws NullPointerException and
     * non-numeric text throws NumberFormatException. For example, "13.570920" and "100.687480"
     * give LatLng(13.57092, 100.68748). The 0.5/0.5 anchor centres the icon on that point instead
     * of placing its bottom edge there.
     */
    public MarkerOptions createMarker(String latitude, String longitude, String title, String snippet, int iconResID) {
        double dLat = Double.parseDouble(latitude);
        double dLong = Double.parseDouble(longitude);
        return new MarkerOptions()
                .position(new LatLng(dLat, dLong))
                .anchor(0.5f, 0.5f)
                .title(title)
                .icon(BitmapDescriptorFactory.fromResource(iconResID));
    }

    /**
     * Looks up each toolbar view by id, so every id must exist in the activity_travelogue_map
     * layout, or the first call on a missing view throws NullPointerException. Only the toolbar,
     * the centre title and the more icon end up visible. All the listed views share this
     * activity's onClick, while the back icon finishes the activity through its own listener.
     */
    public void setupToolbar(String title,String type){
        toolbar=(Toolbar)findViewById(R.id.toolbar);

        HexagonImageView HIMG_toolbar_left=(HexagonImageView) findViewById(R.id.HIMG_toolbar_left);
        ImageView IMG_toolbar_center=(ImageView)findViewById(R.id.IMG_toolbar_center);
        ImageView IMG_toolbar_right=(ImageView)findViewById(R.id.IMG_toolbar_right);
        TextViewFont TXT_toolbar_right=(TextViewFont)findViewById(R.id.TXT_toolbar_right);
        TextViewFont TXT_toolbar_center=(TextViewFont)findViewById(R.id.TXT_toolbar_center);
        TextViewFont TXT_toolbar_left=(TextViewFont)findViewById(R.id.TXT_toolbar_left);
        ImageView img_toolbar_more=(ImageView)findViewById(R.id.img_toolbar_more);
        img_toolbar_more.setVisibility(View.GONE);


        toolbar.setVisibility(View.VISIBLE);
        TXT_toolbar_right.setVisibility(View.GONE);
        IMG_toolbar_right.setVisibility(View.GONE);
        TXT_toolbar_left.setVisibility(View.GONE);
        HIMG_toolbar_left.setVisibility(View.GONE);
        IMG_toolbar_center.setVisibility(View.GONE);

        TXT_toolbar_center.setVisibility(View.VISIBLE);
        TXT_toolbar_center.setText(title);
        img_toolbar_more.setVisibility(View.VISIBLE);

        img_toolbar_more.setOnClickListener(this);

        TXT_toolbar_right.setOnClickListener(this);
        IMG_toolbar_right.setOnClickListener(this);
        TXT_toolbar_left.setOnClickListener(this);
        HIMG_toolbar_left.setOnClickListener(this);
        IMG_toolbar_center.setOnClickListener(this);
        TXT_toolbar_center.setOnClickListener(this);

        //for back
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only TXT_toolbar_left finishes the activity. Clicks from the other views registered in
        // setupToolbar also reach this method and do nothing.
        int clickedId = view.getId();
        if (clickedId == R.id.TXT_toolbar_left) {
                finish();
        }
    }


    /**
     * Builds six entries, all carrying the session user's name. The first uses BaseActivity's
     * current coordinates, turned into text by string concatenation, and the other five use fixed
     * coordinate strings. Each call appends to travelogueList and returns that same list.
     */
    private List<TravelogueUserResponse> getTravelogueData(){
        TravelogueUserResponse travelogueUserResponse=new TravelogueUserResponse();
        travelogueUserResponse.setPlaceLat(""+BaseActivity.mLatitude);
        travelogueUserResponse.setPlaceLong(""+BaseActivity.mLongitude);
        travelogueUserResponse.setUserFirstName(ApplicationClass.getSession().getName());
        travelogueList.add(travelogueUserResponse);

        travelogueUserResponse=new TravelogueUserResponse();
        travelogueUserResponse.setPlaceLat("13.570920");
        travelogueUserResponse.setPlaceLong("100.687480");
        travelogueUserResponse.setUserFirstName(ApplicationClass.getSession().getName());
        travelogueList.add(travelogueUserResponse);

        travelogueUserResponse=new TravelogueUserResponse();
        travelogueUserResponse.setPlaceLat("25.435801");
        travelogueUserResponse.setPlaceLong("81.846313");
        travelogueUserResponse.setUserFirstName(ApplicationClass.getSession().getName());
        travelogueList.add(travelogueUserResponse);

        travelogueUserResponse=new TravelogueUserResponse();
        travelogueUserResponse.setPlaceLat("30.316299");
        travelogueUserResponse.setPlaceLong("78.032982");
        travelogueUserResponse.setUserFirstName(ApplicationClass.getSession().getName());
        travelogueList.add(travelogueUserResponse);

        travelogueUserResponse=new TravelogueUserResponse();
        travelogueUserResponse.setPlaceLat("-25.274399");
        travelogueUserResponse.setPlaceLong("133.775131");
        travelogueUserResponse.setUserFirstName(ApplicationClass.getSession().getName());
        travelogueList.add(travelogueUserResponse);

        travelogueUserResponse=new TravelogueUserResponse();
        travelogueUserResponse.setPlaceLat("49.350578");
        travelogueUserResponse.setPlaceLong("15.974010");
        travelogueUserResponse.setUserFirstName(ApplicationClass.getSession().getName());
        travelogueList.add(travelogueUserResponse);

        return travelogueList;
    }
}
