/*
 * Shows a profile's travel posts as clustered photo markers on a Google map and opens a post
 * screen when a marker or cluster is tapped. onViewCreated requests the map asynchronously, and
 * the callback field configures it, creates the ClusterManager with PersonRenderer and prepares
 * the location client. A later call to setmProfileUserTokenKey sends the places request. Its
 * response is parsed on a worker thread into MapPerson items, and clustering and camera moves are
 * posted back to the UI thread. The fields mGoogleMap, mClusterManager, homeLatLng and the heading
 * values are shared between these steps. The host's bottom sheet calls changeGLocationPosition and
 * changeGooglePaddingV1 to resize the map and move its controls.
 */
package com.lorrenia.map_module.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.map_module.ExpMapUtils;
import com.lorrenia.map_module.MapMarkerRoundedImageView;
import com.lorrenia.map_module.MapPerson;
import com.lorrenia.map_module.R;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map and cluster listener interfaces are implemented with empty bodies at the end of the
 * class. setupMap registers them, and the handlers set in the response listener later take over
 * cluster and item taps.
 */
public class AutomaticTravelogueMapFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, ClusterManager.OnClusterClickListener<MapPerson>, ClusterManager.OnClusterInfoWindowClickListener<MapPerson>,
        ClusterManager.OnClusterItemClickListener<MapPerson>,
        ClusterManager.OnClusterItemInfoWindowClickListener<MapPerson> {
    /**
     * Child map fragment found by id in the inflated layout. changeGooglePaddingV1 resizes its
     * view, and the built-in location button and watermark are looked up inside it.
     */
    SupportMapFragment mapFragment;
    /**
     * Sheet sizes in dp, converted to pixels with ExResUtils.dpToPx wherever a margin or map
     * height is derived from the bottom sheet state.
     */
    public static int MAP_MENU_SHEET_COLLAPSED_HEIGHT = 85;
    public static int MAP_MENU_SHEET_EXPANDED_HEIGHT = 280;
    public static int MAP_MENU_SHEET_EXTRA_PADDING = 5;
    public static int MAP_MENU_SHEET_TOOLBAR_HEIGHT = 48;

    /**
     * Set only in the map-ready callback and null until then, so every method that dereferences it
     * needs the map to be ready first.
     */
    private GoogleMap mGoogleMap;
    private ImageView imgMapType, imgMapLocationIcon;
    Context context;
    /**
     * Filled from Home_Lat and Home_Long of the response. It is the fallback camera target when
     * there is no device location or when another user's map is shown.
     */
    LatLng homeLatLng;
    /**
     * Sent as Page_No and stays 1 in this class.
     */
    int pageNo = 1;
    /**
     * Created in setupMap once the map is ready. The response listener adds items to it and
     * re-registers its click handlers, so a response must arrive only after setupMap has run.
     */
    private ClusterManager<MapPerson> mClusterManager;
    private Random mRandom = new Random(1984);
    /**
     * Each JSON place object from every response is appended here, so the list grows across
     * requests.
     */
    List<JSONObject> placeList = new ArrayList<>();
    /**
     * Created in the map-ready callback; getLastLocation reads the last device fix through it.
     */
    private FusedLocationProviderClient fusedLocationClient;

    private static final String ARG_PARAM1 = "mProfileUserTokenKey";
    /**
     * Token of the profile whose map is shown. An empty value, or one equal to the session token,
     * means the viewer's own map, which turns on the device-location features.
     */
    private String mProfileUserTokenKey;

    public AutomaticTravelogueMapFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 token key of the profile whose travelogue is shown.
     * @return A new instance of fragment AutomaticTravelogueMapFragment.
     */
    public static AutomaticTravelogueMapFragment newInstance(String param1) {
        AutomaticTravelogueMapFragment fragment = new AutomaticTravelogueMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made with the bare constructor, so the token
        // stays null until setmProfileUserTokenKey supplies it.
        if (getArguments() != null) {
            mProfileUserTokenKey = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_automatic_travelogue_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached here because PersonRenderer's field initializers and constructor read this field.
        context = getContext();
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        imgMapLocationIcon = (ImageView) getView().findViewById(R.id.imgMapLocationIcon);
        // Register to get notified when the map is available.
        if (mapFragment != null) {
            // Configuration continues in the callback field, not in this class's own empty
            // onMapReady.
            mapFragment.getMapAsync(callback);
        }

        imgMapType = getView().findViewById(R.id.imgMapType);
        // The tag stores the map type currently shown, and the click handler flips it between
        // normal and hybrid. The icon shown is that of the type a next tap returns to: while
        // hybrid is shown, the normal icon appears.
        imgMapType.setTag(GoogleMap.MAP_TYPE_NORMAL);
        imgMapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap reads NORMAL, switches the map to hybrid and stores
                // HYBRID; the second tap takes the else branch back to normal.
                if ((int) v.getTag() == GoogleMap.MAP_TYPE_NORMAL) {
                    imgMapType.setImageResource(com.lorrenia.resources.R.drawable.ic_google_map_type_normal);
                    imgMapType.setTag(GoogleMap.MAP_TYPE_HYBRID);
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                } else {
                    imgMapType.setImageResource(com.lorrenia.resources.R.drawable.ic_google_map_type_hybrid);
                    imgMapType.setTag(GoogleMap.MAP_TYPE_NORMAL);
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            }
        });
    }

    /**
     * Centers the camera once results exist. It is called from the response worker thread, so all
     * its work is posted to the UI thread. For the viewer's own map with both location
     * permissions, the camera goes to the last device location, or else to homeLatLng; in every
     * other case it goes to homeLatLng. Zoom 0 keeps the whole world in view. Any exception, such
     * as fusedLocationClient still being null, is swallowed.
     */
    private void getLastLocation() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey).equals(mProfileUserTokenKey) || TextUtils.isEmpty(mProfileUserTokenKey)) {
                            // Center on the device's last known location when location permissions are granted

                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "getLastLocation start ");
                                // The activity-scoped overload of addOnSuccessListener removes the
                                // listener when the activity stops, so a late result does not
                                // reach a stopped screen.
                                fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                                    @Override

                                    public void onSuccess(Location location) {
                                        // Last location may be null, fall back to the home location
                                        ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "getLastLocation onSuccess ");
                                        // A granted permission does not guarantee a cached fix. A
                                        // null location falls back to homeLatLng, and with neither
                                        // the camera stays where it is.
                                        if (location != null) {
                                            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onSuccess " + location.getLatitude() + " , " + location.getLongitude());
                                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 0));
                                        } else {
                                            if (homeLatLng != null)
                                                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(homeLatLng, 0));
                                        }
                                    }
                                });
                            } else {
                                if (homeLatLng != null)
                                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(homeLatLng, 0));
                            }
                        } else {
                            // For another user's profile the device location is never used, only
                            // that profile's home position.
                            if (homeLatLng != null)
                                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(homeLatLng, 0));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Moves the custom location button above the bottom sheet. When expanded, the margin is dp(5 ×
     * 6 = 30) + dp(280), or 310dp; when collapsed it is dp(15) + dp(85) = 100dp. Other states,
     * such as dragging or settling, leave the margin as it is. The cast needs the button's parent
     * to be a FrameLayout, and failures are swallowed.
     */
    public void changeGLocationPosition(BottomSheetBehavior sheetBehavior) {
        try {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) imgMapLocationIcon.getLayoutParams();
                rlp.bottomMargin = ExResUtils.dpToPx(getContext(), MAP_MENU_SHEET_EXTRA_PADDING * 6) + ExResUtils.dpToPx(getContext(), MAP_MENU_SHEET_EXPANDED_HEIGHT);
                imgMapLocationIcon.setLayoutParams(rlp);
            } else if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) imgMapLocationIcon.getLayoutParams();
                rlp.bottomMargin = ExResUtils.dpToPx(getContext(), MAP_MENU_SHEET_EXTRA_PADDING * 3) + ExResUtils.dpToPx(getContext(), MAP_MENU_SHEET_COLLAPSED_HEIGHT);
                imgMapLocationIcon.setLayoutParams(rlp);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Resizes the map to the space between the toolbar and the card. The height in px is the full
     * display height minus cardHeight minus 48dp, plus 5dp only when slideOffset is exactly 1.0.
     * Example with 2 px per dp: 2000 − 600 − 96 = 1304, or 1314 at offset 1.0.
     */
    public void changeGooglePaddingV1(boolean isShowExpendedView, int cardHeight, float slideOffset) {
        try {
            int expMapSheetHeight = Resources.getSystem().getDisplayMetrics().heightPixels - cardHeight - ExResUtils.dpToPx(getContext(), MAP_MENU_SHEET_TOOLBAR_HEIGHT);
            int mFinalExpMapSheetHeight = expMapSheetHeight;
            if (slideOffset == 1.0f) {
                mFinalExpMapSheetHeight += ExResUtils.dpToPx(getContext(), MAP_MENU_SHEET_EXTRA_PADDING);
            }

            ViewGroup.LayoutParams params = mapFragment.getView().getLayoutParams();
            params.height = mFinalExpMapSheetHeight + 0;
            mapFragment.getView().setLayoutParams(params);
            // A zero card height puts the map's watermark 23dp + 85dp = 108dp from the bottom to
            // clear the collapsed sheet; any other height uses 23dp + 5dp = 28dp.
            if (cardHeight == 0) {
                // The watermark is found by a tag string inside the map's own view. If the tag is
                // absent the cast or layout-params call throws and the exception is logged, but
                // the height change above has already been applied.
                ImageView GoogleWatermark = (ImageView) ((FrameLayout) mapFragment.getView()).findViewWithTag("GoogleWatermark");
                RelativeLayout.LayoutParams rlGoogleWatermark = (RelativeLayout.LayoutParams) GoogleWatermark.getLayoutParams();
                rlGoogleWatermark.bottomMargin = ExResUtils.dpToPx(getContext(), 13f + 10f) + ExResUtils.dpToPx(getContext(), MAP_MENU_SHEET_COLLAPSED_HEIGHT);
                GoogleWatermark.setLayoutParams(rlGoogleWatermark);
            } else {
                ImageView GoogleWatermark = (ImageView) ((FrameLayout) mapFragment.getView()).findViewWithTag("GoogleWatermark");
                RelativeLayout.LayoutParams rlGoogleWatermark = (RelativeLayout.LayoutParams) GoogleWatermark.getLayoutParams();
                rlGoogleWatermark.bottomMargin = ExResUtils.dpToPx(getContext(), 13f + 10f) + ExResUtils.dpToPx(getContext(), 5f);
                GoogleWatermark.setLayoutParams(rlGoogleWatermark);
            }
            // Runs last so the location button's visibility follows the same slide offset. Before
            // the map is ready this throws on mGoogleMap and the exception ends up in the log.
            setLocationIconVisiblity(slideOffset);

        } catch (Exception e) {
            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "changeGooglePaddingV1 " + e.toString());
        }

    }

    /**
     * Cluster renderer that draws markers as bitmaps made from inflated layouts. Each generator
     * has one shared set of views that serves every marker, so each render path sets the image,
     * title and arrow before makeIcon; otherwise the state left by the previous marker would leak
     * into the next bitmap. It must be built after mGoogleMap and mClusterManager exist, as
     * setupMap does.
     */
    public class PersonRenderer extends DefaultClusterRenderer<MapPerson> {
        /**
         * Field initializers run right after the superclass constructor and read the outer context
         * field, so onViewCreated must already have set it.
         */
        private final IconGenerator mIconGenerator = new IconGenerator(context);
        private final IconGenerator mClusterIconGenerator = new IconGenerator(context);

        private final ImageView mClusterImageView;
        /**
         * Target size for Glide downloads, 45dp square, used by both the item and the cluster
         * photo loads.
         */
        private final int mDimensionW;
        private final int mDimensionH;
        private final TextViewFont txtMapCustomTitle;
        private final ImageView imgMapCustomTitleArrow;
        private final MapMarkerRoundedImageView mImageView;

        public PersonRenderer() {
            super(context, getMap(), mClusterManager);

            // Layout for cluster markers. Its image view shows one member's photo, and
            // makeIcon(text) adds the count text.
            View multiProfile = getLayoutInflater().inflate(R.layout.travelogue_maps_multi_profile, null);

            mClusterIconGenerator.setContentView(multiProfile);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(4, Color.RED);
            gradientDrawable.setCornerRadius(20);

            // Null backgrounds make the generated bitmaps show only the inflated layouts, without
            // IconGenerator's default bubble.
            mClusterIconGenerator.setBackground(null);

            mIconGenerator.setBackground(null);

            mClusterImageView = multiProfile.findViewById(R.id.image);
            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "PersonRenderer()");
            // Layout for single-item markers, with title text, an arrow and a rounded image.
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.map_travel_cluster_item_view_a, null);
            txtMapCustomTitle = linearLayout.findViewById(R.id.txtMapCustomTitle);
            imgMapCustomTitleArrow = linearLayout.findViewById(R.id.imgMapCustomTitleArrow);

            mImageView = (MapMarkerRoundedImageView) linearLayout.findViewById(R.id.image);
            mDimensionW = ExResUtils.dpToPx(context, 45f);
            mDimensionH = ExResUtils.dpToPx(context, 45f);
            mIconGenerator.setContentView(linearLayout);
        }

        /**
         * Builds the first icon synchronously with the default image, because the marker is
         * created from these options right after this returns. The photo is only preloaded into
         * Glide's disk cache, so that the load in onClusterItemRendered can be served from there.
         */
        @Override
        public void onBeforeClusterItemRendered(final MapPerson person, final MarkerOptions markerOptions) {

            mImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon);
            if (getContext() != null) {
                Glide
                        .with(getContext())
                        .load(person.profilePhotoPath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload();
            }
            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onBeforeClusterItemRendered ");
            // An empty name hides the title and arrow; otherwise the title is shortened by
            // getTitleText.
            if (TextUtils.isEmpty(person.name)) {
                txtMapCustomTitle.setVisibility(View.GONE);
                imgMapCustomTitleArrow.setVisibility(View.GONE);
                txtMapCustomTitle.setText("");
            } else {
                txtMapCustomTitle.setText(getTitleText(person.name));
                txtMapCustomTitle.setVisibility(View.VISIBLE);
                imgMapCustomTitleArrow.setVisibility(View.VISIBLE);
            }

            final BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon());
            markerOptions.icon(icon);
            super.onBeforeClusterItemRendered(person, markerOptions);
        }

        /**
         * Names longer than 22 characters keep their first 21 plus "...", so a 30-character name
         * becomes 24 characters. Names of 22 or fewer characters pass unchanged, as do null and
         * empty ones.
         */
        public String getTitleText(String strTitle) {
            if (!TextUtils.isEmpty(strTitle) && strTitle.length() > 22) {
                strTitle = strTitle.substring(0, 21) + "...";
            }
            return strTitle;
        }

        /**
         * Runs after the marker exists and replaces its icon. Without a photo path the icon is
         * rebuilt from the default image. With a path, Glide loads a 45dp bitmap asynchronously
         * and sets the icon when it arrives, as long as the map is still set.
         */
        @Override
        public void onClusterItemRendered(final MapPerson clusterItem, final Marker marker) {

            mImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon);

            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterItemRendered " + clusterItem.name + " , " + clusterItem.profilePhotoPath);
            // The renderer can outlive the activity, and without an activity Glide.with has no
            // host.
            if (getActivity() == null) {
                return;
            }
            if (TextUtils.isEmpty(clusterItem.profilePhotoPath)) {
                try {
                    if (mGoogleMap != null) {
                        mImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon);
                        mImageView.buildDrawingCache();

                        if (TextUtils.isEmpty(clusterItem.name)) {
                            txtMapCustomTitle.setVisibility(View.GONE);
                            imgMapCustomTitleArrow.setVisibility(View.GONE);
                            txtMapCustomTitle.setText("");
                        } else {
                            txtMapCustomTitle.setText(getTitleText(clusterItem.name));
                            txtMapCustomTitle.setVisibility(View.VISIBLE);
                            imgMapCustomTitleArrow.setVisibility(View.VISIBLE);
                        }
                        Bitmap bmpTempIcon = mIconGenerator.makeIcon();
                        if (bmpTempIcon != null) {
                            final BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bmpTempIcon);
                            marker.setIcon(icon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (getActivity() != null) {

                    Glide.with(getActivity())
                            .asBitmap()
                            .apply(new RequestOptions().override(mDimensionW, mDimensionH))
                            .load(clusterItem.profilePhotoPath)
                            .placeholder(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                            .error(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterItemRendered onResourceReady " + clusterItem.name + " , " + clusterItem.profilePhotoPath);
                                    try {
                                        if (mGoogleMap != null) {
                                            mImageView.setImageBitmap(resource);
                                            mImageView.buildDrawingCache();
                                            if (TextUtils.isEmpty(clusterItem.name)) {
                                                txtMapCustomTitle.setVisibility(View.GONE);
                                                imgMapCustomTitleArrow.setVisibility(View.GONE);
                                                txtMapCustomTitle.setText("");
                                            } else {
                                                txtMapCustomTitle.setText(getTitleText(clusterItem.name));
                                                txtMapCustomTitle.setVisibility(View.VISIBLE);
                                                imgMapCustomTitleArrow.setVisibility(View.VISIBLE);
                                            }

                                            Bitmap bmpTempIcon = mIconGenerator.makeIcon();
                                            if (bmpTempIcon != null) {
                                                final BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bmpTempIcon);
                                                marker.setIcon(icon);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                    ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterItemRendered onLoadCleared " + clusterItem.name + " , " + clusterItem.profilePhotoPath);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterItemRendered onLoadFailed " + clusterItem.name + " , " + clusterItem.profilePhotoPath);
                                    // After a failed download the item is swapped for a copy with
                                    // an empty photo path and the manager re-clusters. The next
                                    // render therefore takes the no-photo branch instead of
                                    // retrying the URL. The copy keeps the position, name, post id
                                    // and date as text.
                                    clusterItem.profilePhotoPath = "";
                                    mClusterManager.removeItem(clusterItem);
                                    mClusterManager.addItem(new MapPerson(clusterItem.getPosition(), clusterItem.name, com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon, "", clusterItem.mPostId, "" + clusterItem.mPost_DateTime));
                                    mClusterManager.cluster();
                                }
                            });


                }
            }
        }

        /**
         * Builds the cluster's first marker options. The member photo used is that of the first
         * item with a non-empty path, and the default image is drawn if none has one. The final
         * makeIcon call always adds the capped count text, for example "7" or "99+".
         */
        @Override
        public void onBeforeClusterRendered(Cluster<MapPerson> cluster, final MarkerOptions markerOptions) {
            mClusterImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon);
            super.onBeforeClusterRendered(cluster, markerOptions);
            List<Drawable> profilePhotos = new ArrayList<Drawable>(Math.min(1, cluster.getSize()));
            int dimension = ExResUtils.dpToPx(context, 45f);
            String profilePhotoPath = "";
            // Iteration follows the order of the cluster's item collection, so which photo
            // represents the cluster depends on that order.
            for (MapPerson p : cluster.getItems()) {
                if (!TextUtils.isEmpty(p.profilePhotoPath)) {
                    // Use the first item that has a photo
                    profilePhotoPath = p.profilePhotoPath;
                    ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onBeforeClusterRendered " + cluster.getSize() + " , " + p.name + " ," + profilePhotoPath);
                    break;
                }
            }
            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onBeforeClusterRendered " + cluster.getSize() + " ," + profilePhotoPath);
            if (TextUtils.isEmpty(profilePhotoPath)) {
                try {
                    if (mGoogleMap != null) {
                        mClusterImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon);
                        mClusterImageView.buildDrawingCache();
                        Bitmap bmpTempIcon = mClusterIconGenerator.makeIcon();
                        if (bmpTempIcon != null) {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmpTempIcon));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (getActivity() != null) {
                    Glide
                            .with(getActivity())
                            .asBitmap()
                            .apply(new RequestOptions().override(mDimensionW, mDimensionH))
                            .load(profilePhotoPath)
                            .error(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        if (mGoogleMap != null) {
                                            mClusterImageView.setImageBitmap(resource);
                                            mClusterImageView.buildDrawingCache();
                                            Bitmap bmpTempIcon = mClusterIconGenerator.makeIcon();
                                            if (bmpTempIcon != null) {
                                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmpTempIcon));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            }
            // Sets the icon used when the marker is created, with whatever image the shared
            // cluster view holds at this moment.
            final BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(getClusterCountText(cluster.getSize())));
            markerOptions.icon(icon);
        }

        /**
         * Counts above 99 give "99+" and others give the number itself: 150 gives "99+", 42 gives
         * "42".
         */
        public String getClusterCountText(int count) {
            String txt = "99+";
            if (count > 99) {
                txt = "99+";
            } else {
                txt = "" + count;
            }
            return txt;
        }

        /**
         * Runs after the cluster marker exists. It picks the first member with a photo, loads it
         * through Glide and replaces the marker icon when the bitmap arrives. The synchronous
         * setIcon at the end shows the count at once with the current image.
         */
        @Override
        public void onClusterRendered(Cluster<MapPerson> cluster, final Marker marker) {
            super.onClusterRendered(cluster, marker);
            mClusterImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon);
            int dimension = ExResUtils.dpToPx(context, 45f);
            String profilePhotoPath = "";
            MapPerson mapPerson = null;
            for (MapPerson p : cluster.getItems()) {
                if (!TextUtils.isEmpty(p.profilePhotoPath)) {
                    // Use the first item that has a photo
                    profilePhotoPath = p.profilePhotoPath;
                    mapPerson = p;
                    ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterRendered " + cluster.getSize() + " , " + p.name + " ," + profilePhotoPath);
                    break;
                }
            }
            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterRendered " + cluster.getSize() + " , " + profilePhotoPath);
            if (TextUtils.isEmpty(profilePhotoPath)) {
                try {
                    if (mGoogleMap != null) {
                        mClusterImageView.setImageResource(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon);
                        mClusterImageView.buildDrawingCache();
                        // This icon uses the uncapped count, but the setIcon at the end of the
                        // method then replaces it with the capped text.
                        Bitmap bmpTempIcon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
                        if (bmpTempIcon != null) {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bmpTempIcon));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (getActivity() != null) {
                    // Copied into an effectively final local so the anonymous target can reach the
                    // member whose photo was chosen.
                    MapPerson finalMapPerson = mapPerson;
                    Glide
                            .with(getActivity())
                            .asBitmap()
                            .apply(new RequestOptions().override(mDimensionW, mDimensionH))
                            .load(profilePhotoPath)
                            .error(com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        if (mGoogleMap != null) {
                                            mClusterImageView.setImageBitmap(resource);
                                            mClusterImageView.buildDrawingCache();
                                            Bitmap bmpTempIcon = mClusterIconGenerator.makeIcon(getClusterCountText(cluster.getSize()));
                                            if (bmpTempIcon != null) {
                                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bmpTempIcon));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // Only the member whose photo was chosen is replaced, with an
                                    // empty photo path. The next cluster render then looks for
                                    // another member's photo or falls back to the default image.
                                    if (finalMapPerson != null) {
                                        ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterRendered onLoadFailed " + finalMapPerson.name + " , " + finalMapPerson.profilePhotoPath);
                                        finalMapPerson.profilePhotoPath = "";
                                        mClusterManager.removeItem(finalMapPerson);
                                        mClusterManager.addItem(new MapPerson(finalMapPerson.getPosition(), finalMapPerson.name, com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon, "", finalMapPerson.mPostId, "" + finalMapPerson.mPost_DateTime));
                                        mClusterManager.cluster();
                                    }
                                }
                            });
                }
            }

            final BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(getClusterCountText(cluster.getSize())));
            marker.setIcon(icon);
        }

        @Override
        public boolean shouldRenderAsCluster(Cluster cluster) {
            // Two or more items close together become a cluster; a lone item is drawn with its own
            // marker and title.
            return cluster.getSize() > 1;
        }
    }

    /**
     * Map-ready callback passed to getMapAsync. Order matters here: mGoogleMap is assigned before
     * setLocationIconVisiblity and setupMap, which both dereference it.
     */
    private OnMapReadyCallback callback = new OnMapReadyCallback() {

        // Configures the map, the clustering and the custom location button once the map is ready.
        @Override
        public void onMapReady(GoogleMap googleMap) {
            mGoogleMap = googleMap;
            mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
            mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mGoogleMap.setBuildingsEnabled(true);
            // An offset of 1.0 counts as a fully expanded sheet, so the custom button shows when
            // the viewer's own map has both permissions.
            setLocationIconVisiblity(1.0f);

            // Zoom level 1 shows nearly the whole world until a result moves the camera.
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(1f));

            setupMap();

            // Construct a FusedLocationProviderClient.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

            // Map styling is read from a raw JSON resource.
            mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.maps_without_equator_line));


            // Get the button view
            try {
                // The built-in button is looked up by a tag string in the map's view hierarchy. If
                // the lookup fails, the exception is swallowed and the custom icon gets no click
                // listener.
                final ImageView imgLocationIcon = (ImageView) ((FrameLayout) mapFragment.getView()).findViewWithTag("GoogleMapMyLocationButton");
                // Hide the built-in button and forward clicks from the custom one to it
                imgLocationIcon.setImageResource(com.lorrenia.resources.R.drawable.ic_google_map_location_icon);
                imgLocationIcon.setVisibility(View.INVISIBLE);
                // The custom button clicks the hidden built-in one, so the map's own recentering
                // on the device location runs. This has an effect only after
                // setMyLocationEnabled(true).
                imgMapLocationIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgLocationIcon.performClick();
                    }
                });

            } catch (Exception e) {

            }

            mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    ExLog.ShowELog("GoogleMap", "setOnMapLoadedCallback");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);
                }
            });
        }
    };
    List<MapPerson> withImageList = new ArrayList<>();

    /**
     * Shows or hides the custom location button and the map's my-location layer. For another
     * user's profile (tokens differ and the profile token is non-empty) both are hidden. For the
     * viewer's own map with fine and coarse permission, the layer is enabled and the button shows
     * only at offsets of exactly 0.0 or 1.0, so at 0.5, mid-slide, it is hidden. Without
     * permission both are off. mGoogleMap must already be set.
     */
    public void setLocationIconVisiblity(float slideOffset) {
        if (!ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey).equals(mProfileUserTokenKey) && !TextUtils.isEmpty(mProfileUserTokenKey)) {
            imgMapLocationIcon.setVisibility(View.INVISIBLE);
            mGoogleMap.setMyLocationEnabled(false);
        } else {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
                if (slideOffset == 0.0f) {
                    imgMapLocationIcon.setVisibility(View.VISIBLE);
                } else if (slideOffset == 1.0f) {
                    imgMapLocationIcon.setVisibility(View.VISIBLE);
                } else {
                    imgMapLocationIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                mGoogleMap.setMyLocationEnabled(false);
                imgMapLocationIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Values from the latest response that the click handlers pass to the post screen:
     * Items_Per_Page and Map_Post_Heading1 for a cluster tap, and Map_Post_Heading for a single
     * marker.
     */
    int Items_Per_Page = 0;
    String Map_Post_Heading = "";
    String Map_Post_Heading1 = "";
    /**
     * Receives the result of callPlacesAPi. Parsing runs on a new thread, and UI changes are
     * posted back with runOnUiThread. The click handlers are registered on the calling thread
     * after the worker starts, and they replace the fragment's own handlers set in setupMap.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(final String response, String mApiType) throws JSONException {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "data" is read as a string and parsed as an array further down. A
                        // missing key gives an empty string, so the JSONArray parse throws and the
                        // outer catch logs it; the headings, privacy message and home position
                        // have already been applied by then.
                        String places = jsonObject.optString("data");
                        Items_Per_Page = jsonObject.optInt("Items_Per_Page");
                        Map_Post_Heading = jsonObject.optString("Map_Post_Heading");
                        Map_Post_Heading1 = jsonObject.optString("Map_Post_Heading1");
                        try {
                            final String strMapMsg = jsonObject.optString("Privacy_MSG");
                            // setMapInfo posts to the UI thread itself and hides the info bar when
                            // the message is empty.
                            setMapInfo(strMapMsg);
                        } catch (Exception e) {

                        }
                        try {
                            final String category = jsonObject.optString("category");

                            ExLog.ShowELog("setupToolbarV1", " setupToolbarV11 category " + category);
                            // The title view belongs to the host activity's toolbar. If the
                            // activity has no view with that id, the null view throws and the
                            // exception is ignored.
                            if (!TextUtils.isEmpty(category) && getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            TextView txtTitle = getActivity().findViewById(com.lorrenia.resources.R.id.TXT_toolbar_center);
                                            txtTitle.setText(category);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                        try {
                            // optDouble returns NaN for a missing or non-numeric value.
                            double home_Lat = jsonObject.optDouble("Home_Lat");
                            double home_Long = jsonObject.optDouble("Home_Long");
                            homeLatLng = new LatLng(home_Lat, home_Long);
                            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "homeLatLng " + homeLatLng.latitude + " , " + homeLatLng.longitude);
                        } catch (Exception e) {

                        }
                        String total_Explurgein_Count = jsonObject.optString("Total_Explurgein_Count");
                        ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "Total_Explurgein_Count " + total_Explurgein_Count);
                        JSONArray jsonArray = new JSONArray(places);
                        // Centering on the device is requested only when the response has places;
                        // an empty list sends the camera to homeLatLng instead.
                        if (jsonArray.length() > 0) {
                            getLastLocation();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsnsb = jsonArray.getJSONObject(i);
                                    // Added before the coordinates are parsed, so the list also
                                    // keeps entries that never become markers.
                                    placeList.add(jsnsb);
                                    String place_Name = jsnsb.optString("Place_Name");
                                    String place_Lat = jsnsb.optString("Place_Lat");
                                    String post_DateTime = jsnsb.optString("Post_DateTime");
                                    String place_Long = jsnsb.optString("Place_Long");

                                    String Post_ID = jsnsb.optString("Post_ID");
                                    String Place_ID = jsnsb.optString("Place_ID");
                                    String total_Explurgeins = jsnsb.optString("Total_Explurgeins");
                                    String place_Image = jsnsb.optString("Place_Image");
                                    // Double.parseDouble throws on an empty or non-numeric
                                    // latitude, and the per-item catch skips that place. A bad
                                    // longitude is caught by the inner try with the same result.
                                    double mlat = Double.parseDouble(place_Lat);
                                    try {
                                        double mlong = Double.parseDouble(place_Long);
                                        LatLng mLatInfo = new LatLng(mlat, mlong);
                                        // Marker item holding the position, place name, default
                                        // drawable, Place_Image as the photo path, the post id and
                                        // the raw Post_DateTime text used for sorting on cluster
                                        // taps.
                                        MapPerson offsetItem = new MapPerson(mLatInfo, "" + place_Name, com.lorrenia.resources.R.drawable.travellogue_map_cluster_icon, place_Image, Post_ID, post_DateTime);

                                        if (!TextUtils.isEmpty(place_Lat)) {
                                            // Items are added from this worker thread, and the
                                            // single cluster() call below is posted to the UI
                                            // thread after all of them.
                                            mClusterManager.addItem(offsetItem);
                                        }

                                    } catch (Exception e) {
                                    }

                                } catch (Exception e) {

                                }
                            }
                            try {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mClusterManager != null) {
                                                // One re-cluster after the loop renders all new
                                                // items together instead of one at a time.
                                                mClusterManager.cluster();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "getResponse " + e.toString());
                            }

                        } else {

                            try {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // homeLatLng was set from this same response above,
                                                // so the camera goes to the profile's home at zoom
                                                // 0.
                                                if (mGoogleMap != null)
                                                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(homeLatLng, 0));
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "getResponse " + e.toString());
                            }
                        }
                    } catch (Exception e) {
                        ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "getResponse " + e.toString());
                    }
                }
            };
            thread.start();
            // ClusterManager holds one item-click listener, so the one registered further down
            // replaces this one.
            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapPerson>() {
                @Override
                public boolean onClusterItemClick(MapPerson person) {
                    ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterItemClick " + person.name + " , " + person.profilePhotoPath);
                    return false;
                }
            });
            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapPerson>() {
                @Override
                public boolean onClusterClick(Cluster<MapPerson> cluster) {
                    ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterClick " + cluster.getSize());
                    try {
                        ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "collection sort start");
                        // Sorts the cluster's items newest first. The comparator compares t1's
                        // date with the first argument's, which reverses natural order, so a post
                        // dated later comes before an earlier one. new Date(String) parses the
                        // stored date text; text it cannot parse throws, and the catch drops the
                        // whole tap.
                        Collections.sort((List) cluster.getItems(), new Comparator<MapPerson>() {
                            @Override
                            public int compare(MapPerson mapPerson, MapPerson t1) {
                                int compareTo = new Date(t1.mPost_DateTime).compareTo(new Date(mapPerson.mPost_DateTime));
                                ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), t1.mPostId + ", " + mapPerson.mPostId + " -> " + t1.mPost_DateTime + " , " + mapPerson.mPost_DateTime + " = " + compareTo);
                                return compareTo;
                            }
                        });
                        ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "collection sort end ");


                        // The sorted cluster is published in a static field for the screen opened
                        // next, and onDestroy clears it again.
                        ExpMapUtils.cluster = cluster;
                        ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "ExpMapUtils.cluster " + ExpMapUtils.cluster.getSize());
                        ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.FIREBASE_EVENT_TRAVELOGUE_CLUSTER_POSTS_LIST_SESSIONS);
                        ProfileDetailsResponseModel profileDetailsResponseModel = new ProfileDetailsResponseModel();
                        // The target screen class is resolved by name at runtime. If that class
                        // cannot be loaded, ClassNotFoundException is caught silently and nothing
                        // opens.
                        Intent intent = new Intent(getActivity(), Class.forName(AppClassFactoryUtil.Companion.getAPP_POSTV1_CLASS_NAME()));
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.profilePostDetails.toString());
                        // Both token extras carry the logged-in user's session token, not the
                        // profile token.
                        intent.putExtra(ExIntentKeys.INTENT_DATA3, ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey));
                        intent.putExtra(ExIntentKeys.INTENT_DATA4, ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey));
                        intent.putExtra(ExIntentKeys.INTENT_DATA6, "Explurges/Posts");
                        intent.putExtra(ExIntentKeys.INTENT_DATA7, profileDetailsResponseModel);
                        intent.putExtra(ExIntentKeys.INTENT_DATA8, "");
                        intent.putExtra(ExIntentKeys.INTENT_DATA9, "");
                        intent.putExtra("requestFrom", "AutomaticTravelogueMapFragment");
                        intent.putExtra("Items_Per_Page", Items_Per_Page);
                        intent.putExtra("Map_Post_Heading", Map_Post_Heading1);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {

                    }
                    // Returning false leaves the event unconsumed by this handler.
                    return false;
                }
            });

            // Takes over single-marker taps and opens the post screen for that one post id.
            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapPerson>() {
                @Override
                public boolean onClusterItemClick(MapPerson mapPerson) {
                    try {
                        ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "onClusterItemClick " + mapPerson.mPostId);

                        ProfileDetailsResponseModel profileDetailsResponseModel = new ProfileDetailsResponseModel();
                        Intent intent = new Intent(getActivity(), Class.forName(AppClassFactoryUtil.Companion.getAPP_POSTV1_CLASS_NAME()));
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.profilePostDetails.toString());
                        intent.putExtra(ExIntentKeys.INTENT_DATA3, ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey));
                        intent.putExtra(ExIntentKeys.INTENT_DATA4, ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey));
                        intent.putExtra(ExIntentKeys.INTENT_DATA6, "Explurges/Posts");
                        intent.putExtra(ExIntentKeys.INTENT_DATA7, profileDetailsResponseModel);
                        intent.putExtra(ExIntentKeys.INTENT_DATA8, "");
                        intent.putExtra(ExIntentKeys.INTENT_DATA9, "");
                        intent.putExtra("requestFrom", "AutomaticTravelogueMapFragment");
                        intent.putExtra("requestedPostIds", mapPerson.mPostId);
                        // Fixed value for single-post requests, where a cluster tap sends the
                        // server's Items_Per_Page instead.
                        intent.putExtra("Items_Per_Page", 901);
                        intent.putExtra("Map_Post_Heading", Map_Post_Heading);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {

                    }
                    return false;
                }
            });
            ExLog.ShowELog(AutomaticTravelogueMapFragment.class.getSimpleName(), "placeList " + placeList.size());
        }

        @Override
        public void getResponseError(String errorMsg, String mApiType) {

        }
    };

    /**
     * Gives setupMap and PersonRenderer access to the map; returns null before the map-ready
     * callback has run.
     */
    public GoogleMap getMap() {
        return mGoogleMap;
    }

    /**
     * Must run after mGoogleMap is set. Routing the map's camera-idle, marker-click and
     * info-window events to the ClusterManager makes it re-cluster after every pan or zoom and
     * pass taps to the listeners registered on it.
     */
    public void setupMap() {
        mClusterManager = new ClusterManager<MapPerson>(getContext(), getMap());
        // The renderer's constructor reads mClusterManager and getMap(), so it is created after
        // the manager.
        mClusterManager.setRenderer(new PersonRenderer());

        getMap().setOnCameraIdleListener(mClusterManager);
        getMap().setOnMarkerClickListener(mClusterManager);
        getMap().setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        mClusterManager.setAnimation(true);
        context = getContext();
    }

    /**
     * Entry point for loading: stores the token and sends the request at once. The response
     * expects the map and the cluster manager to exist already.
     */
    public void setmProfileUserTokenKey(String mProfileUserTokenKey) {
        this.mProfileUserTokenKey = mProfileUserTokenKey;
        callPlacesAPi();
    }

    /**
     * Posts the places request. A null token becomes "", so the request never holds null for
     * User_Request_TokenKey, and an empty value later counts as the viewer's own map. The session
     * supplies the viewer's token and private key, and the other search parameters are fixed
     * literals. The call is queued asynchronously and answered through responseListener.
     */
    public void callPlacesAPi() {
        if (TextUtils.isEmpty(mProfileUserTokenKey)) {
            mProfileUserTokenKey = "";
        }
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put(ExApiKeys.User_TokenKey, ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey));
        mapParam.put(ExApiKeys.User_Private_Key, ExSession.getInstance(getContext()).getString(ExApiKeys.User_Private_Key));
        mapParam.put(ExApiKeys.User_Request_TokenKey, mProfileUserTokenKey);
        mapParam.put(ExApiKeys.Search_Type, "1");
        mapParam.put(ExApiKeys.Search_Radius, "7");
        mapParam.put(ExApiKeys.Current_Lat, "");
        mapParam.put(ExApiKeys.Current_Long, "");
        mapParam.put(ExApiKeys.Category_Type, "1");
        mapParam.put(ExApiKeys.Search_Keywords, "");
        mapParam.put(ExApiKeys.Sort_By, "1");
        mapParam.put(ExApiKeys.Page_No, pageNo + "");
        mapParam.put(ExApiKeys.Other_Location, "");
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiTags.TAG_API_Api_journeySoFarMap, ExApiUrls.Api_journeySoFarMap, mapParam), ExApiTags.TAG_API_Api_journeySoFarMap, responseListener);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles cluster taps only until the first response replaces this with a handler that opens
     * the post screen; false leaves the tap unconsumed.
     */
    @Override
    public boolean onClusterClick(Cluster<MapPerson> cluster) {
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<MapPerson> cluster) {

    }

    @Override
    public boolean onClusterItemClick(MapPerson item) {
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(MapPerson item) {

    }

    /**
     * The map is configured through the callback field; this method is not the one passed to
     * getMapAsync.
     */
    @Override
    public void onMapReady(GoogleMap map) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the static reference to the last tapped cluster so it does not outlive the
        // fragment.
        ExpMapUtils.cluster = null;
    }

    /**
     * Posted to the UI thread because the response worker thread calls it. A non-empty message
     * shows the info bar with that text, and an empty one hides it. Nothing happens when the
     * fragment has no activity or view.
     */
    private void setMapInfo(final String message) {

        if (getActivity() != null && getView() != null) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(message)) {
                                getView().findViewById(R.id.ll_map_info).setVisibility(View.VISIBLE);
                                TextView txt_map_info = (TextView) getView().findViewById(R.id.txt_map_info);
                                txt_map_info.setText(message);
                            } else {
                                getView().findViewById(R.id.ll_map_info).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}
