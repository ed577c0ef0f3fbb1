/*
 * Shows a destination, or a source-to-destination route, on a map. onCreate reads place names and
 * a coordinate string from the launching intent, parses them into the LatLng fields and sets
 * postTyppe to pick a mode, then requests the map. onMapReady reads that mode and draws either one
 * marker, or two markers with a camera fit and a dashed arc from showCurvedPolyline. setupToolbar
 * leaves only a centered title visible, and the close and back icons finish the activity.
 */
package com.lordador.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopularLorreniaMapsActivity extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener{

    private GoogleMap mMap;

    String sourceLocation;
    String destinationLocation;

    TextView txtSounce,txtDistination;

    private LatLng from,to;

    /**
     * Mode set in onCreate: "1" is destination only and "0" is source plus destination; the empty
     * default makes onMapReady draw nothing.
     */
    private String postTyppe = "";

    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maps);
        ImageView mImgBack = ( ImageView)findViewById(R.id.IMG_close);

        // Expected as "srcLat,srcLng<->dstLat,dstLng", with "0" for an absent side. This local
        // shadows the from field, hence this.from below. For example, "12.5,77.6<->13.0,77.7"
        // gives to = (13.0, 77.7), from = (12.5, 77.6) and mode "0".
        String from = getIntent().getStringExtra("from");
        sourceLocation = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        destinationLocation = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);

        txtSounce = (TextView) findViewById(R.id.txtSource);
        txtDistination = (TextView) findViewById(R.id.txtDestination);

        txtSounce.setText(sourceLocation);
        txtDistination.setText(destinationLocation);

        String[] fromTo = from.split("<->");

        // The destination is parsed first because the source branch requires to to be non-null; a
        // "0" destination leaves to null, so the source is ignored as well.
        if(!fromTo[1].equalsIgnoreCase("0")) {

            postTyppe = "1";
            String from_std = fromTo[1];
            String source_lat_lng[] = from_std.split(",");
            to = new LatLng(Double.parseDouble(source_lat_lng[0]), Double.parseDouble(source_lat_lng[1]));
        }

        // Replaces mode "1" when a source is also present.
        if(!fromTo[0].equalsIgnoreCase("0") && to != null) {

            postTyppe = "0";
            String from_std = fromTo[0];
            String source_lat_lng[] = from_std.split(",");
            this.from = new LatLng(Double.parseDouble(source_lat_lng[0]), Double.parseDouble(source_lat_lng[1]));


        }


        SupportMapFragment mapFragment = (SupportMapFragment)  getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(sourceLocation!=null && sourceLocation.length()>0) {
            String title = sourceLocation + " to ";
        }
        if(destinationLocation!=null && destinationLocation.length()>0) {
        }

        String title = "Map";
        setupToolbar(title,"MAP");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Destination only: one marker with its info window open, and the camera zoomed to level
        // 14 on it.
        if (postTyppe.equalsIgnoreCase("1")) {

            LatLng sydney = new LatLng(-34, 151);

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(to)
                    .title(destinationLocation)
                    .snippet("(Explurge In)");
            Marker dest = mMap.addMarker(markerOptions);
            dest.showInfoWindow();

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(to, 14));
        }else if(postTyppe.equalsIgnoreCase("0")){
            MarkerOptions destinationMarker = new MarkerOptions()
                    .position(to)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                    .title(destinationLocation)
                    .snippet("(Destination)");

            Marker dest = mMap.addMarker(destinationMarker);
            dest.showInfoWindow();

            MarkerOptions sourceMarker = new MarkerOptions()
                    .position(from)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                    .title(sourceLocation)
                    .snippet("(Source)");

            Marker source = mMap.addMarker(sourceMarker);
            source.showInfoWindow();

            // Define a LatLngBounds to include both markers
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(to);
            builder.include(from);
            LatLngBounds bounds = builder.build();

            // Set padding to ensure markers are not too close to the edges of the map
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // On a 1080 px wide screen this gives 324 px of padding around the bounds; passing the
            // display width and height lets the fit be computed before the map view is measured.
            int padding = (int) (width * 0.3); // 30% of the screen width for padding

            // Move the camera to fit both markers
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
            mMap.animateCamera(cameraUpdate);

            // k = 2 sets how far the arc bulges away from the straight line between the points.
            showCurvedPolyline(from, to, 2);
        }
    }
    /**
     * Approximates a circular arc from p1 to p2 with 100 points. It finds the chord midpoint,
     * places a circle center on the perpendicular through it, then sweeps headings from that
     * center between the two endpoints; a larger k pushes the center further out and flattens the
     * arc.
     */
    private void showCurvedPolyline (LatLng p1, LatLng p2, double k) {

        //Calculate distance and heading between two points
        double d = SphericalUtil.computeDistanceBetween(p1, p2);
        double h = SphericalUtil.computeHeading(p1, p2);

        //Midpoint position
        LatLng p = SphericalUtil.computeOffset(p1, d*0.5, h);

        //Apply some mathematics to calculate position of the circle center
        double x = (1-k*k)*d*0.5/(2*k);
        // With k = 2 and d = 1000 m: x = (1 - 4) * 500 / 4 = -375 m and r = 5 * 500 / 4 = 625 m.
        // Since 375² + 500² = 625², the circle passes through both endpoints.
        double r = (1+k*k)*d*0.5/(2*k);

        // Offsetting by h + 90 moves perpendicular to the chord; a negative x, as for any k above
        // 1, puts the center on the opposite side.
        LatLng c = SphericalUtil.computeOffset(p, x, h + 90.0);

        //Polyline options
        PolylineOptions options = new PolylineOptions();
        // Dash and Gap lengths are in pixels: 30 px dashes separated by 20 px gaps, applied when
        // the polyline is added at the end.
        List<PatternItem> pattern = Arrays.asList(new Dash(30), new Gap(20));

        //Calculate heading between circle center and two points
        double h1 = SphericalUtil.computeHeading(c, p1);
        double h2 = SphericalUtil.computeHeading(c, p2);

        //Calculate positions of points on circle border and add them to polyline options
        int numpoints = 100;
        // Wrapping diff into -180..180 makes the sweep take the shorter way round. For example, h1
        // = 170 and h2 = -170 give -340, which becomes 20.
        double diff = h2 - h1;
        if (diff > 180) {
            diff -= 360;
        } else if (diff < -180) {
            diff += 360;
        }
        double step = diff / numpoints;

        // i runs from 0 to 99, so the last vertex sits one step short of h2 and the drawn arc ends
        // just before p2.
        for (int i=0; i < numpoints; i++) {
            LatLng pi = SphericalUtil.computeOffset(c, r, h1 + i * step);
            options.add(pi);
        }

        ArrayList<LatLng> villeList = new ArrayList<LatLng>();

        villeList.add(from);
        villeList.add(to);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng ville : villeList){ builder.include(ville); }
        LatLngBounds limites = builder.build();

        //Draw polyline

        mMap.addPolyline(options.width(10).color(Color.BLUE).geodesic(false).pattern(pattern));
    }


    /**
     * Hides every optional toolbar item, then shows only the centered title and the more icon. It
     * registers this activity as the click listener on each item, and the back icon finishes the
     * activity directly.
     */
    public void setupToolbar(String title, String subTitle) {

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        HexagonImageView HIMG_toolbar_left = (HexagonImageView) findViewById(R.id.HIMG_toolbar_left);
        ImageView IMG_toolbar_center = (ImageView) findViewById(R.id.IMG_toolbar_center);
        ImageView IMG_toolbar_right = (ImageView) findViewById(R.id.IMG_toolbar_right);

        TextViewFont mTXT_toolbar_right = (TextViewFont) findViewById(R.id.TXT_toolbar_right);
        TextViewFont TXT_toolbar_center = (TextViewFont) findViewById(R.id.TXT_toolbar_center);

        TextViewFont TXT_toolbar_left = (TextViewFont) findViewById(R.id.TXT_toolbar_left);
        ImageView img_toolbar_more = (ImageView) findViewById(R.id.img_toolbar_more);

        // The more icon is made visible again in the block below, so it ends up shown.
        img_toolbar_more.setVisibility(View.GONE);

        toolbar.setVisibility(View.VISIBLE);
        mTXT_toolbar_right.setVisibility(View.GONE);
        IMG_toolbar_right.setVisibility(View.GONE);
        TXT_toolbar_left.setVisibility(View.GONE);
        HIMG_toolbar_left.setVisibility(View.GONE);
        IMG_toolbar_center.setVisibility(View.GONE);

        if (true) {
            TXT_toolbar_center.setVisibility(View.VISIBLE);
            img_toolbar_more.setVisibility(View.VISIBLE);

            TXT_toolbar_center.setText(title);

            img_toolbar_more.setOnClickListener(this);
            mTXT_toolbar_right.setOnClickListener(this);
            IMG_toolbar_right.setOnClickListener(this);
            TXT_toolbar_left.setOnClickListener(this);
            HIMG_toolbar_left.setOnClickListener(this);
            IMG_toolbar_center.setOnClickListener(this);
            TXT_toolbar_center.setOnClickListener(this);
        }

        View toolbarImgBack = findViewById(R.id.img_toolbar_back);

        toolbarImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the left text item finishes the activity; clicks on the other registered items do
        // nothing here.
        if (view.getId() == R.id.TXT_toolbar_left) {
            finish();
        }
    }
}
