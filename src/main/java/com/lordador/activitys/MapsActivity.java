/*
 * Shows a map with a destination pin for a post, under the source and destination names. onCreate
 * reads the names and a "from" extra, parses a destination coordinate out of it, and asks the map
 * fragment for its map. onMapReady then places markers and moves the camera, based on postTyppe
 * and the coordinate fields. In the two-point case, one of two arc methods joins source and
 * destination with a dashed blue curve, picked by the distance between them.
 */
package com.lordador.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.util.Arrays;
import java.util.List;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    private GoogleMap mMap;
    /**
     * Evaluated once when the class loads, so ApplicationClass.getInstance() must already return
     * the instance by then.
     */
    private static final int POLYLINE_COLOR = ApplicationClass.getInstance().getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x);
    /**
     * Empty means no marker is drawn, and "1" means to holds a single destination. "0" selects the
     * two-point branch in onMapReady.
     */
    private String postTyppe = "";
    private LatLng from;
    private LatLng to;
    private static final List<PatternItem> PATTERN_POLYGON_WITH_DOT = Arrays.asList(new Dash(10), new Gap(10));
    String sourceName = "";
    String destinationName = "";


    /**
     * Set only in onMapReady, so these are null until the map is ready.
     */
    BitmapDescriptor pinSCircle ;
    BitmapDescriptor pinDestination ;
    BitmapDescriptor pinHide;
    TextView txtSounce, txtDistination;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide animation on entry; onBackPressed applies the same pair again.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        // The layout is inflated into the base activity's frame container rather than set as the
        // content view.
        getLayoutInflater().inflate(R.layout.activity_maps, getFrameContainer());
        setupToolbarV1("Map", ExPublicEnumVar.appToolbarType.backTitle.toString());
        Slidr.attachForLeftEdgeSwipe(this, getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),getResources().getColor(com.lorrenia.resources.R.color.status_bar_color), CommonMethods.convertDpToPx(23));
        // lat holds the whole "from" extra string. If it is null, contains throws and the outer
        // catch leaves postTyppe empty.
        String lat = getIntent().getStringExtra("from");
        sourceName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        destinationName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);

        txtSounce = (TextView)findViewById(R.id.txtSource);
        txtDistination = (TextView) findViewById(R.id.txtDestination);
        txtSounce.setText(sourceName);
        txtDistination.setText(destinationName);
        // The names read on the dark ground as the app's other dark-mode words.
        if (com.lorrenia.resources.session.ExSession.getInstance(this).isScreenDarkMode()) {
            txtSounce.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            txtDistination.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        }


        try {
            // The "from" extra is expected as "<part>&lt;-&gt;lat,lng". Only the part after the
            // separator is parsed here, and "0" there means no destination. If it doesn't match,
            // postTyppe stays "" and no marker is drawn.
            if (lat.contains("<->")) {
                String[] list = lat.split("<->");
                // For example, "x<->12.5,77.6" sets to to (12.5, 77.6), while "x<->0" leaves
                // postTyppe empty.
                if (!list[1].equalsIgnoreCase("0")) {
                    postTyppe = "1";
                    String [] mAr = list[1].split(",");
                    // A malformed coordinate or a missing comma still counts as a destination, and
                    // to falls back to (0, 0).
                    try {
                        to = new LatLng(Double.parseDouble(mAr[0]), Double.parseDouble(mAr[1]));
                    }
                    catch (Exception e){
                        to = new LatLng(0.0, 0.0);
                    }

                }
            }
        } catch (Exception ex) {

        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // postTyppe and to are parsed before this call, so onMapReady can read them when the map
        // arrives.
        mapFragment.getMapAsync(this);




        if(sourceName != null && sourceName.length() > 0) {
        }

        if(destinationName != null && destinationName.length() > 0) {
        }
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;


        // Marker icons are scaled to fixed pixel sizes: the circle to 30x30 and the destination
        // pin to 80x110. A 1x1 copy of the pin is made for the source marker.
        Bitmap imageSCircle = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(com.lorrenia.resources.R.mipmap.ic_marker_scircle_x)).getBitmap(), 30, 30, false);
        pinSCircle = BitmapDescriptorFactory.fromBitmap(imageSCircle);

        Bitmap image = ((BitmapDrawable) getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_exp_map_pin)).getBitmap();
        pinDestination = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(image, 80, 110, false));
        pinHide = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(image, 1, 1, false));

        if(postTyppe.equalsIgnoreCase("1")){
            // The marker and camera use the given coordinate as is.
            to = new LatLng(to.latitude, to.longitude);
            // The info window opens at once, so the destination name shows without a tap.
            mMap.addMarker(new MarkerOptions().position(to).icon(pinDestination).title(destinationName)).showInfoWindow();
            // animateCamera starts an animation, and moveCamera then jumps straight to the same
            // target at zoom 14.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(to, 14));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(to, 14));

        }
        else if(postTyppe.equalsIgnoreCase("0")){
            // The source uses the 1x1 pin, so it is practically invisible while still carrying
            // sourceName as its title.
            mMap.addMarker(new MarkerOptions().position(from).icon(pinHide).title(sourceName));
            mMap.addMarker(new MarkerOptions().position(to).icon(pinDestination).title(destinationName)).showInfoWindow();

            // The bounds span both points and are sized to the full screen.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            builder.include(to);
            builder.include(from);
            LatLngBounds bounds = builder.build();

            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // On a screen 1080 pixels wide, the padding is 324 pixels from each edge.
            int padding = (int) (width * 0.30); // offset from edges of the map 30% of screen

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
            try {
                // Any exception from the country check is swallowed.
                CommonMethods.getInstance().isSameCountryCode(MapsActivity.this,from.latitude,from.longitude,to.latitude,to.longitude);
            } catch (Exception ex) {
            }
            // distance stays 0.0 if the calculation throws, and that value picks the short arc.
            double distance = 0.0;
            try {
                distance = CommonMethods.getInstance().getdistanceBetweenTwoLatLong(from.latitude,from.longitude,to.latitude,to.longitude);
            } catch (Exception ex) {
            }
            // The argument order differs between the calls. The short arc runs from to towards
            // from and caps its end, and the long arc runs from from to to and caps its start.
            // Either way, the circle cap sits on the source point.
            if(distance < 2000)
                showCurvedPolyline(to,from,2);
            else
                showCurvedPolylineLongDistance(from,to,2);
        }

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });
    }

    /**
     * Draws a dashed arc from p1 to p2 along the circle through both points, with k setting how
     * far it bulges, and puts a circle cap at p1. The centre lies x from the midpoint, at right
     * angles to the p1-p2 heading, and r is its distance to either end. With k = 2, x = -0.375d
     * and r = 0.625d, and 0.375² + 0.5² = 0.625² confirms both ends lie on the circle.
     */
    private void showCurvedPolylineLongDistance(LatLng p1, LatLng p2, double k) {
        //Calculate distance and heading between two points
        double d = SphericalUtil.computeDistanceBetween(p1, p2);
        double h = SphericalUtil.computeHeading(p1, p2);

        //Midpoint position
        LatLng p = SphericalUtil.computeOffset(p1, d * 0.5, h);

        //Apply some mathematics to calculate position of the circle center
        double x = (1 - k * k) * d * 0.5 / (2 * k);
        double r = (1 + k * k) * d * 0.5 / (2 * k);

        LatLng c = SphericalUtil.computeOffset(p, x, h + 90.0);

        //Polyline options
        PolylineOptions options = new PolylineOptions();
        List<PatternItem> pattern = Arrays.asList(new Dash(10), new Gap(10));

        //Calculate heading between circle center and two points
        double h1 = SphericalUtil.computeHeading(c, p1);
        double h2 = SphericalUtil.computeHeading(c, p2);

        //Calculate positions of points on circle border and add them to polyline options
        int numpoints = 80;
        // diff is kept within [-180, 180] so the arc sweeps the shorter way round the centre. For
        // example, h1 = 170 and h2 = -170 give -340, which becomes 20.
        double diff = h2 - h1;
        if (diff > 180) {
            diff -= 360;
        } else if (diff < -180) {
            diff += 360;
        }
        // The step divides the sweep by 100 while only 80 points are added, so the vertices reach
        // 79% of the sweep. The last segment then runs straight to p2.
        double step = diff / 100;

        for (int i = 0; i < numpoints; i++) {
            LatLng pi = SphericalUtil.computeOffset(c, r, h1 + i * step);
            options.add(pi);
        }
        options.add(p2);


        // Width 4, blue, dashed 10 on and 10 off, with straight segments rather than geodesic ones
        // between the computed points. The cap bitmap is drawn at its natural size for a 35-pixel
        // stroke, so here it is scaled by 4/35.
        Polyline polyline = mMap.addPolyline(options.width(4).color(Color.BLUE).geodesic(false).pattern(pattern));
        polyline.setStartCap(new CustomCap(BitmapDescriptorFactory.fromResource(com.lorrenia.resources.R.mipmap.ic_marker_scircle_x), 35));

    }

    /**
     * Builds the same circle as the long-distance arc, using 100 points and a step of diff / 100,
     * and puts the circle cap on the end point p2.
     */
    private void showCurvedPolyline (LatLng p1, LatLng p2, double k) {
        //Calculate distance and heading between two points
        double d = SphericalUtil.computeDistanceBetween(p1,p2);
        double h = SphericalUtil.computeHeading(p1, p2);

        //Midpoint position
        LatLng p = SphericalUtil.computeOffset(p1, d*0.5, h);

        //Apply some mathematics to calculate position of the circle center
        double x = (1-k*k)*d*0.5/(2*k);
        double r = (1+k*k)*d*0.5/(2*k);

        LatLng c = SphericalUtil.computeOffset(p, x, h + 90.0);

        //Polyline options
        PolylineOptions options = new PolylineOptions();
        List<PatternItem> pattern = Arrays.asList(new Dash(10), new Gap(10));

        //Calculate heading between circle center and two points
        double h1 = SphericalUtil.computeHeading(c, p1);
        double h2 = SphericalUtil.computeHeading(c, p2);

        //Calculate positions of points on circle border and add them to polyline options
        int numpoints = 100;
        double diff = h2 - h1;
        if (diff > 180) {
            diff -= 360;
        } else if (diff < -180) {
            diff += 360;
        }
        double step = diff / numpoints;

        // The loop starts at 1, so the first vertex is one step past p1 and the last is at 99% of
        // the sweep. The appended p2 closes the arc exactly.
        for (int i=1; i < numpoints; i++) {
            LatLng pi = SphericalUtil.computeOffset(c, r, h1 + i * step);
            options.add(pi);
        }
        options.add(p2);


       Polyline polyline= mMap.addPolyline(options.width(4).color(Color.BLUE).geodesic(false).pattern(pattern));
       polyline.setEndCap(new CustomCap(BitmapDescriptorFactory.fromResource(com.lorrenia.resources.R.mipmap.ic_marker_scircle_x), 35));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the slide animation applies to this screen's exit.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back icon is handled; clicks on any other view are ignored.
        if (v.getId() == R.id.img_toolbar_back) {
            onBackPressed();
        }
    }
}
