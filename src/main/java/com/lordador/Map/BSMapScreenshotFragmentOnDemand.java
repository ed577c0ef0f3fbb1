/*
 * Shows a bottom sheet holding a Google map of one destination, captures the rendered map as an
 * image, hands the saved file to an upload service, then closes itself. Inputs arrive as argument
 * strings read in onActivityCreated, while onViewCreated attaches a child SupportMapFragment and
 * asks for the map. onMapReady drops a pin, centres the camera and waits for the map to finish
 * loading. After a short delay takeMapScreenshot snapshots the map, shrinks it to at most 800
 * pixels wide, compresses and saves it, and starts UploadPlaceMapPicService with the file path and
 * place id. A destination of "0" or a null snapshot dismisses the sheet without uploading.
 */
package com.lordador.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.explurgercamera_module.Utils.BitmapUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.UploadPlaceMapPicService;
import com.lordador.Utils.FileUtil;
import com.lordador.Utils.ImageUtil;
import com.lordador.activitys.ApplicationClass;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BSMapScreenshotFragmentOnDemand extends BottomSheetDialogFragment implements OnMapReadyCallback {

    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    Bundle mBundle;
    String sourceName, sourceLocation, destinationName, destinationLocation, mPlaceId, mPlaceIconData;
    private LatLng from, to;
    Activity mContext;
    int mapViewType = 1;
    View mFragmentView;
    BitmapDescriptor pinDestination, pinHide;
    boolean isShowDialog = true;


    /**
     * mPlaceId starts as an empty string; onActivityCreated later replaces it with the argument
     * value, which is null if that key is absent.
     */
    public BSMapScreenshotFragmentOnDemand() {
        mPlaceId = "";
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            }

            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getView()
                            .getWindowToken(),
                    0);

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getView()
                            .getWindowToken(),
                    0);

        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MyLog.ShowELog("BSMapScreenshotFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        // The transparent bottom sheet style has to be set here, before onCreateDialog builds the
        // dialog that uses it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);

        new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }

                InputMethodManager inputManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(getView()
                                .getWindowToken(),
                        0);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                InputMethodManager inputManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(getView()
                                .getWindowToken(),
                        0);
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MyLog.ShowELog("BSMapScreenshotFragment", "onCreateDialog ");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.ShowELog("BSMapScreenshotFragment", "onCreateView ");

        // A view kept from an earlier call is first detached from its old parent, since a view can
        // have only one parent; if the new inflation throws, that detached view is returned
        // instead.
        if (mFragmentView != null) {
            MyLog.ShowELog("BSMapScreenshotFragment", "onCreateView mFragmentView != null");
            ViewGroup parentView = (ViewGroup) mFragmentView.getParent();
            if (parentView != null) {
                parentView.removeView(mFragmentView);
            }
        }
        try {
            mFragmentView = inflater.inflate(R.layout.activity_map_screenshot, container, false);
        } catch (InflateException e) {
            /* inflation failed, return the previous view */
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        MyLog.ShowELog("BSMapScreenshotFragment", "onViewCreated ");

        FragmentManager childFragMan = getChildFragmentManager();
        // The tag lookup finds a map fragment already present in the child manager, so a second
        // one is not stacked into R.id.mapFragment when the view is recreated.
        SupportMapFragment mapFragment = (SupportMapFragment) childFragMan
                .findFragmentByTag("mapFragment");
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            FragmentTransaction transaction = childFragMan
                    .beginTransaction();
            transaction.add(R.id.mapFragment, mapFragment,
                    "mapFragment");
            transaction.commit();
            // Running the pending transaction right away attaches the new fragment now rather than
            // on a later main-thread pass.
            childFragMan.executePendingTransactions();
        }
        // The map arrives later through onMapReady on this object, which relies on the destination
        // that onActivityCreated parses.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MyLog.ShowELog("BSMapScreenshotFragment", "onActivityCreated ");

        mContext = getActivity();
        mBundle = getArguments();
        // Arguments are required here: each location is a "latitude,longitude" string or "0" for
        // none, and the names, icon data and place id are plain strings.
        sourceLocation = mBundle.getString(ExIntentKeys.INTENT_DATA1);
        sourceName = mBundle.getString(ExIntentKeys.INTENT_DATA2);
        destinationLocation = mBundle.getString(ExIntentKeys.INTENT_DATA3);
        destinationName = mBundle.getString(ExIntentKeys.INTENT_DATA4);
        mPlaceIconData = mBundle.getString(ExIntentKeys.INTENT_DATA5);
        mPlaceId = mBundle.getString(ExIntentKeys.INTENT_DATA6);

        isShowDialog=mBundle.getBoolean(ExIntentKeys.INTENT_DATA7,true);

        // For example "12.5,77.25" splits into two parts and becomes LatLng(12.5, 77.25); a
        // non-numeric part or a string without a comma throws and falls back to (0.0, 0.0), while
        // "0" leaves from null.
        if (!sourceLocation.equalsIgnoreCase("0")) {
            String[] items = sourceLocation.split(",");
            try {
                from = new LatLng(Double.parseDouble(items[0]),
                        Double.parseDouble(items[1]));
            } catch (Exception ex) {
                from = new LatLng(0.0, 0.0);
            }
        }

        if (!destinationLocation.equalsIgnoreCase("0")) {
            String[] items = destinationLocation.split(",");
            try {
                to = new LatLng(Double.parseDouble(items[0]),
                        Double.parseDouble(items[1]));
            } catch (Exception ex) {
                // to stays null when destinationLocation is "0", and onMapReady then closes the
                // sheet without adding a marker.
                to = new LatLng(0.0, 0.0);
            }
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        MyLog.ShowELog("BSMapScreenshotFragment", "onMapReady ");
        // The map is kept in a field because takeMapScreenshot runs later from the loaded callback
        // and needs it.
        mMap = googleMap;
        // Without a destination there is nothing to capture, so the sheet closes before any marker
        // or callback is set up.
        if (to == null) {
            dismiss();
            return;
        }
        mMap.setInfoWindowAdapter(new InfoWindowAdapter(mContext));

        /* Set Destination Pin with snippet and description to pin */
        Drawable drawable = getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_exp_map_pin);
        // The cast requires the pin drawable to be a bitmap drawable; any other drawable type
        // throws ClassCastException here.
        Bitmap pinBitmapDestination = ((BitmapDrawable) drawable).getBitmap();
        // The pin is scaled to a fixed 80 by 110 pixels whatever the screen density, without
        // filtering.
        pinDestination = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(pinBitmapDestination, 80,
                110, false));
        pinHide = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(pinBitmapDestination, 1,
                1, false));

        // Anchor (0.5, 0.5) puts the centre of the pin image, not its bottom tip, on the
        // destination point; title and snippet both carry the destination name for the custom
        // InfoWindowAdapter.
        Marker markerDestination = mMap.addMarker(new MarkerOptions()
                .position(to).icon(pinDestination).title(destinationName)
                .snippet(destinationName).anchor(0.5f, 0.5f));
        // Opening the info window now means it is drawn on the map when the snapshot is taken.
        markerDestination.showInfoWindow();


       /* Move Camera at Destination Location */
        mMap.moveCamera(CameraUpdateFactory.newLatLng(to));
        // newLatLng keeps the current zoom, so this minimum zoom preference of 14 is what forces a
        // close view around the destination.
        mMap.setMinZoomPreference(14.0f);

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                MyLog.ShowELog("GoogleMap", "setOnMapLoadedCallback");

                // The capture waits for the map-loaded callback, which fires once visible tiles
                // are rendered, and then a further 200 ms on a Handler of the current looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takeMapScreenshot();
                    }
                }, 200);
            }
        });
    }

    private void takeMapScreenshot() {

        // The snapshot bitmap, or null, is delivered to this callback, and all scaling, saving and
        // the service start happen inside it.
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                bitmap = snapshot;
                MyLog.ShowELog("FPMPAUTS", "takeMapScreenshot onSnapshotReady");

                if (bitmap == null) {
                    dismiss();
                    return;
                }

                try {

                    int imageWidth = bitmap.getWidth();
                    // imageHeight is half the width but only feeds the log; the scale below uses
                    // the width alone, so the output keeps the snapshot's own aspect ratio.
                    int imageHeight = imageWidth / 2;

                    int mImageQuality;
                    // Worked example: a 1080 by 1920 snapshot is capped to width 800 at quality
                    // 60, giving a ratio of 800/1080, about 0.74, and an output near 800 by 1422;
                    // a 720-wide snapshot keeps ratio 1 and its size, at quality 50.
                    if (imageWidth > 800) {
                        imageWidth = 800;
                        imageHeight = 800 / 2;
                        mImageQuality = 60;
                    } else {
                        mImageQuality = 50;
                    }
                    ExLog.ShowELog("takeMapScreenshot", "width : " + imageWidth + " height " + imageHeight);

                    int desiredWidth = imageWidth;
                    int desiredHeight = imageHeight;
                    // The width ratio maps the snapshot onto the capped width and also scales the
                    // height, so the map keeps its proportions; the clamp below keeps the
                    // snapshot from being enlarged.
                    float widthRatio = (float) desiredWidth / (float) bitmap.getWidth();
                    float heightRatio = widthRatio;

                    // scale factors are never above 1
                    if (widthRatio > 1) {
                        widthRatio = 1f;
                    }
                    if (heightRatio > 1) {
                        heightRatio = 1f;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(widthRatio, heightRatio);
                    // The scale matrix yields the resized copy; the false flag turns off bilinear
                    // filtering.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                    // Compression receives the quality chosen above, and its result replaces the
                    // scaled bitmap.
                    bitmap = BitmapUtils.compressPlaceMapPhotoBitmap(bitmap, mImageQuality);
                    try {
                        // The file name is derived from the post id held in the current
                        // application session.
                        String path = ImageUtil.saveWallMapImage(mContext, bitmap, FileUtil.makePlaceMapPhotoFileName(ApplicationClass.getSession().getPostID()));
                        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS Place Icon file Path " + path);
                        // The service receives the saved path and mPlaceId under INTENT_PLACE_MAP
                        // and INTENT_PLACE_ID; this local mBundle shadows the field of the same
                        // name.
                        Intent intent = new Intent(mContext, UploadPlaceMapPicService.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString(ExIntentKeys.INTENT_PLACE_MAP, path);
                        mBundle.putString(ExIntentKeys.INTENT_PLACE_ID, mPlaceId);

                        intent.putExtras(mBundle);
                        mContext.startService(intent);

                        dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // dismissed in finally
                    } finally {
                        // The finally block closes the sheet whether or not saving and starting
                        // the service succeeded.
                        dismiss();
                    }

                } catch (Exception ex) {
                    // A failure while scaling or compressing is only printed as a stack trace.
                    ex.printStackTrace();
                }

            }
        };

        // The capture is requested asynchronously and its result arrives in the callback above.
        mMap.snapshot(callback);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.ShowELog("BSMapScreenshotFragment", "onDestroy ");
        try {
            if (mapFragment != null) {
                MyLog.ShowELog("BSMapScreenshotFragment", "onDestroy mapFragment != null");
                getFragmentManager().beginTransaction().remove(mapFragment)
                        .commit();
            }
        } catch (Exception ex) {
            /* if something goes wrong, at least the application would not
             * crash */
        }
    }
}
