/*
 * Displays a Google map for a source and destination, draws either a single marker or a dashed
 * curved route, then captures a half-size snapshot of the map, saves it through ImageUtil and
 * shows it in a preview image. onCreate reads intent extras into fields, and setTestingData then
 * overwrites from, to, the names and postTyppe, which onMapReady relies on. onMapReady builds the
 * marker icons and picks a layout from postTyppe. Once the tiles load it schedules
 * takeMapScreenshot after 200 ms, and the txtFind button can trigger the same capture at any time.
 */
package com.lordador.Map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.ImageUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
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

public class StaticMapTestActivity extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {


    /**
     * Resolved once when the class is initialised, so ApplicationClass.getInstance() must already
     * return a live instance before this activity class is first used.
     */
    private static final int POLYLINE_COLOR = ApplicationClass.getInstance().getResources().getColor(R.color.blue_button_color_x);


    /**
     * A pattern consisting of a single gap.
     */
    private static final PatternItem GAP = new Gap(20);

    /**
     * A pattern consisting of alternating dashes and gaps.
     */
    private static final List<PatternItem> PATTERN_POLYGON_WITH_DOT = Arrays.asList(new Dash(10), new Gap(10));
    /**
     * Static fields initialise in textual order, so DOT and DASH must stay above the pattern lists
     * that use them or those lists would capture null entries.
     */
    private static final PatternItem DOT = new Dot();
    private static final PatternItem DASH = new Dash(20);
    /**
     * A pattern consisting of a repeating gap-dash sequence.
     */
    private static final List<PatternItem> PATTERN_POLYGON_ALPHA =
            Arrays.asList(GAP, DASH);
    /**
     * A pattern consisting of a repeating dot-gap-dash-gap sequence.
     */
    private static final List<PatternItem> PATTERN_POLYGON_BETA =
            Arrays.asList(DOT, GAP, DASH, GAP);
    /**
     * postTyppe is a string code read in onMapReady: "1" draws one destination marker and "2"
     * draws the route. Any other value draws nothing, but the map is still captured. mPlaceMapData
     * receives the saved file path from takeMapScreenshot.
     */
    String mPlaceIconData, postTyppe = "", mPlaceMapData;
    String sourceLocation, destinationLocation;
    String sourceName, destinationName, placeId;
    private GoogleMap mMap;
    /**
     * Built in onMapReady: pinSCircle is 30x30, pinDestination is 80x80, and pinHide is a 1x1
     * version of the same pin, which makes the source marker practically invisible.
     */
    BitmapDescriptor pinSCircle, pinHide, pinDestination;
    /**
     * Set by setTestingData and read in onMapReady. The polyline helpers also read the field to
     * directly as the centre of their circle.
     */
    private LatLng from;
    private LatLng to;
    /**
     * Fixed sample coordinates; setTestingData uses CENTURION_SOUTH_AFRICA as the destination.
     */
    private final LatLng BRISBANE = new LatLng(-27.47093, 153.0235);
    private final LatLng MELBOURNE = new LatLng(-37.81319, 144.96298);
    private final LatLng DARWIN = new LatLng(-12.4634, 130.8456);
    private final LatLng SYDNEY = new LatLng(-33.87365, 151.20689);
    private final LatLng ADELAIDE = new LatLng(-34.92873, 138.59995);
    private final LatLng PERTH = new LatLng(-31.952854, 115.857342);
    private final LatLng ALICE_SPRINGS = new LatLng(-24.6980, 133.8807);
    private final LatLng CENTURION_SOUTH_AFRICA = new LatLng(-25.850187, 28.198042);
    private final LatLng RAJ_MANDIR_CINEMA_HALL = new LatLng(25.1459225, 82.5734094);
    SupportMapFragment mapFragment;
    Activity mContext;
    ImageView imgMapPreview;
    /**
     * Integer code from INTENT_DATA5, which is -1 when the extra is absent; it is separate from
     * the string postTyppe.
     */
    int postType;

    /**
     * Registers for the map, reads the extras, wires the capture button and shows the preview
     * container. It then calls setTestingData, which replaces several of the values just read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_screenshot);
        mContext = StaticMapTestActivity.this;
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            try {

                // Any exception from registering the callback is swallowed, leaving the screen
                // without map drawing or automatic capture.
                mapFragment.getMapAsync(this);
            } catch (Exception ex) {
            }
        }

        imgMapPreview = findViewById(R.id.imgMapPreview);

        sourceLocation = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        sourceName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
        destinationLocation = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        destinationName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);

        // getStringExtra returns null for a missing key, so both checks guard capitalize against
        // null and also skip empty names.
        if (sourceName != null && sourceName.length() > 0) sourceName = capitalize(sourceName);
        if (destinationName != null && destinationName.length() > 0) destinationName = capitalize(destinationName);
        postType = getIntent().getIntExtra(ExIntentKeys.INTENT_DATA5, -1);
        placeId = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA6);
        mPlaceIconData = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA7);
        postTyppe = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA8);

        findViewById(R.id.txtFind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeMapScreenshot();
            }
        });

        findViewById(R.id.llMapPreview).setVisibility(View.VISIBLE);

        // Must come after the extras are read, because it overwrites sourceName, destinationName
        // and postTyppe with fixed values.
        setTestingData();

    }

    /**
     * The source comes from the static BaseActivity.mLatitude and mLongitude. The txtFind listener
     * set here replaces the one from onCreate with the same action, and the txtNotificationPic
     * click does nothing.
     */
    private void setTestingData() {

        from = new LatLng(BaseActivity.mLatitude, BaseActivity.mLongitude);
        sourceName = "Wazirpur";

        to = CENTURION_SOUTH_AFRICA;
        destinationName = "Centurion south africa";

        postTyppe = "2";

        findViewById(R.id.txtFind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeMapScreenshot();
            }
        });

        findViewById(R.id.txtNotificationPic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Runs once the map is available and drives all drawing. The result depends on from, to and
     * postTyppe already being set.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setInfoWindowAdapter(new InfoWindowAdapter(mContext));

        final int width = 30;
        final int height = 30;
        // Scaled without filtering, so the 30x30 icon is a nearest-neighbour reduction of the
        // mipmap.
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.mipmap.ic_marker_scircle_x);
        Bitmap b = bitmapdraw.getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);
        pinSCircle = BitmapDescriptorFactory.fromBitmap(smallMarker);

        BitmapDrawable anch = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_marker_pin);
        b = anch.getBitmap();
        smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
        pinDestination = BitmapDescriptorFactory.fromBitmap(smallMarker);

        // Reuses bitmap b from the pin drawable; a 1x1 icon keeps the source marker's title
        // without a visible pin.
        smallMarker = Bitmap.createScaledBitmap(b, 1, 1, false);
        pinHide = BitmapDescriptorFactory.fromBitmap(smallMarker);

        // postTyppe must be non-null here, since equalsIgnoreCase is called on it; setTestingData
        // sets it to "2".
        if (postTyppe.equalsIgnoreCase("1")) {
            mMap.addMarker(new MarkerOptions()
                    .position(to)
                    .icon(pinDestination)
                    .title(destinationName)
                    .snippet(destinationName)).showInfoWindow();

            mMap.moveCamera(CameraUpdateFactory.newLatLng(to));
            // The preference stays on the map, so later camera moves cannot zoom out past level
            // 14.
            mMap.setMinZoomPreference(14f);
        } else if (postTyppe.equalsIgnoreCase("2")) {

            mMap.addMarker(new MarkerOptions()
                    .position(from)
                    .icon(pinHide)
                    .title(sourceName));

            // Only the destination's info window is opened; the source marker has a title but no
            // opened window.
            mMap.addMarker(new MarkerOptions()
                    .position(to)
                    .icon(pinDestination)
                    .title(destinationName)).showInfoWindow();


            // Bounds spanning both points; the camera fits them using the full display size and a
            // padding.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(to);
            builder.include(from);
            LatLngBounds bounds = builder.build();

            int padding = 150;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width1 = dm.widthPixels;
            int height1 = dm.heightPixels;

            boolean sameCountryName = false;
            try {
                sameCountryName = CommonMethods.getInstance().isSameCountryCode(this, from.latitude, from.longitude, to.latitude, to.longitude);
            } catch (Exception ex) {

            }

            // If the call throws, distanceUnit stays 0 and the short-distance branch is taken.
            double distanceUnit = 0;
            try {
                distanceUnit = CommonMethods.getInstance().getdistanceBetweenTwoLatLong(from.latitude, from.longitude, to.latitude, to.longitude);
            } catch (Exception ex) {
            }

            // The threshold is compared in whatever unit the helper returns. For example, 2500
            // calls showCurvedPolyline(to, from) with padding 150, while 5000 calls the
            // long-distance version from from to to with padding 260. The swapped argument order
            // means the circle icon cap lands on from in both cases.
            if (distanceUnit < 3000) {
                showCurvedPolyline(to, from, 2);
                padding = 150;
            } else {
                showCurvedPolylineLongDistance(from, to, 2);
                padding = 260;
            }


            CameraUpdate cu;
            // Giving explicit width and height lets the update be built without waiting for map
            // layout. If it throws, one retry uses padding reduced by 20, for example 260 becomes
            // 240, and a second failure propagates.
            try {
                cu = CameraUpdateFactory.newLatLngBounds(bounds, width1, height1, padding);
            } catch (Exception ex) {
                padding -= 20;
                cu = CameraUpdateFactory.newLatLngBounds(bounds, width1, height1, padding);
            }

            // Moves to the target immediately, then animates with the same update.
            mMap.moveCamera(cu);

            mMap.animateCamera(cu);
        }

        // Fires after the visible tiles have rendered. The 200 ms delay runs the snapshot on the
        // Handler of the thread that created it.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {


                MyLog.ShowELog("GoogleMap", "setOnMapLoadedCallback");
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takeMapScreenshot();
                    }
                }, 200);


            }
        });

    }

    /**
     * Draws a dashed arc from p1 to p2 as part of a circle. k sets the bulge, and 80 points are
     * sampled from the centre c.
     */
    private void showCurvedPolylineLongDistance(LatLng p1, LatLng p2, double k) {
        //Calculate distance and heading between two points
        double d = SphericalUtil.computeDistanceBetween(p1, p2);
        double h = SphericalUtil.computeHeading(p1, p2);

        //Midpoint position
        LatLng p = SphericalUtil.computeOffset(p1, d * 0.5, h);

        //Apply some mathematics to calculate position of the circle center
        double x = (1 - k * k) * d * 0.5 / (2 * k);
        // With k = 2, x = -0.375d and r = 0.625d. The check sqrt(0.375² + 0.5²)·d = 0.625d shows
        // the circle passes through both endpoints, with the centre 0.375d from the midpoint on
        // the side set by the sign of x.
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
        // The step divides the sweep by numpoints, so the sampled arc covers headings h1 to
        // h1 + 79 * step, one step short of p2. The final options.add(p2) then joins the last
        // sampled point to p2.
        double diff = h2 - h1;
        // Keeps the sweep within -180 to 180 degrees so the arc takes the shorter way round. For
        // example, h1 = 170 and h2 = -170 give diff = -340, corrected to 20, so the step is 0.25
        // degrees over 80 points.
        if (diff > 180) {
            diff -= 360;
        } else if (diff < -180) {
            diff += 360;
        }
        double step = diff / numpoints;

        for (int i = 0; i < numpoints; i++) {
            LatLng pi = SphericalUtil.computeOffset(c, r, h1 + i * step);
            options.add(pi);
        }

        //Draw polyline

        options.add(p2);
        // geodesic(false) joins the sampled points with straight segments on the map, drawn as a 4
        // px blue line with 10/10 dashes.
        Polyline polyline = mMap.addPolyline(options.width(4).color(Color.BLUE).geodesic(false).pattern(pattern));
        // The start cap sits on the first vertex, which is p1 and is from in the caller.
        polyline.setStartCap(new CustomCap(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_scircle_x), 35));

        // The radius is in metres, so this is a 100 km circle centred on the field to rather than
        // on a parameter.
        int radius = 100000;
        mMap.addCircle(new CircleOptions()
                .center(to)
                .radius(radius)
                .strokeColor(Color.RED)
                .fillColor(Color.BLUE));

    }

    /**
     * Same circle construction as the long-distance version, but it samples only every second of
     * 100 steps and puts the icon cap at the end.
     */
    private void showCurvedPolyline(LatLng p1, LatLng p2, double k) {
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
        int numpoints = 100;
        // For example, with numpoints = 100 only even i from 0 to 98 are used. That gives 50
        // points, and the first one is p1 itself, so the line starts at p1.
        double diff = h2 - h1;
        if (diff > 180) {
            diff -= 360;
        } else if (diff < -180) {
            diff += 360;
        }
        double step = diff / numpoints;

        // Starting at 0 and keeping only even i halves the vertex count while keeping the same arc
        // shape.
        for (int i = 0; i < numpoints; i++) {
            if (i % 2 == 0) {
                LatLng pi = SphericalUtil.computeOffset(c, r, h1 + i * step);
                options.add(pi);
            }
        }

        //Draw polyline

        options.add(p2);
        Polyline polyline = mMap.addPolyline(options.width(4).color(Color.BLUE).geodesic(false).pattern(pattern));

        CustomCap customCap = new CustomCap(
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_scircle_x), 35);
        // The end cap sits on p2, which the caller passes as from, so the icon marks the source.
        polyline.setEndCap(customCap);


        // A 10 km circle around the field to, which is p1 in the caller, so it sits at the start
        // of this line.
        int radius = 10000;
        mMap.addCircle(new CircleOptions()
                .center(to)
                .radius(radius)
                .strokeColor(Color.RED)
                .fillColor(Color.BLUE));

    }

    /**
     * Requests an asynchronous map snapshot, halves it, saves it and shows it in the preview. If
     * it is called before onMapReady, mMap is null and the exception is swallowed, so nothing
     * happens.
     */
    private void takeMapScreenshot() {
        try {
            GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

                Bitmap bitmap;

                @Override
                public void onSnapshotReady(Bitmap bmp) {
                    bitmap = bmp;
                    try {
                        float scaleWidth = 0, scaleHeight = 0;
                        int widthScaled = 0, heightScaled = 0;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // CREATE A MATRIX FOR THE MANIPULATION
                        Matrix matrix = new Matrix();

                        // Integer halving: a 1080x1920 snapshot gives a scale of 0.5 each way and
                        // a 540x960 result. An odd width such as 1081 gives 540/1081, about
                        // 0.4995, which still yields about 540 pixels.
                        widthScaled = width / 2;
                        heightScaled = height / 2;

                        scaleWidth = ((float) widthScaled) / width;
                        scaleHeight = ((float) heightScaled) / height;


                        // RESIZE THE BIT MAP
                        matrix.postScale(scaleWidth, scaleHeight);

                        // "RECREATE" THE NEW BITMAP
                        bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

                        // The saved path is kept in mPlaceMapData and logged. The preview shows
                        // the scaled bitmap even though the file is written through ImageUtil.
                        mPlaceMapData = ImageUtil.saveWallMapImage(mContext, bmp, ExPublicEnumVar.appMediaName.WallMap.toString());
                        MyLog.ShowELog("sPath", "Place Icon file Path " + mPlaceMapData);
                        imgMapPreview.setImageBitmap(bmp);
                    } catch (Exception ex) {
                        // Failures in scaling or saving are only printed, so the preview keeps its
                        // previous image.
                        ex.printStackTrace();
                    }
                }
            };
            mMap.snapshot(callback);
        } catch (Exception ex) {

        }
    }

    /**
     * Only TXT_toolbar_left is handled, and it closes the activity; clicks on any other id are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        int clickedId = view.getId();
        if (clickedId == R.id.TXT_toolbar_left) {
                finish();
        }
    }

    /**
     * Lower-cases the whole string, then upper-cases the first letter at the start and after each
     * whitespace, '.' or apostrophe. For example, "new delhi's" becomes "New Delhi'S". Digits do
     * not reset the flag, so "1st street" becomes "1St Street".
     */
    private String capitalize(String str) {
        char[] arr = str.toLowerCase().toCharArray();
        boolean capitalizeNext = false;

        for (int i = 0; i < arr.length; i++) {
            if (!capitalizeNext && Character.isLetter(arr[i])) {
                arr[i] = Character.toUpperCase(arr[i]);
                capitalizeNext = true;
            } else if (Character.isWhitespace(arr[i]) || arr[i] == '.' || arr[i] == '\'') {
                capitalizeNext = false;
            }
        }
        return String.valueOf(arr);
    }
}
