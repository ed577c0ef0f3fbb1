/*
 * A bottom sheet that renders a map centred on a destination pin, snapshots it once the tiles have
 * loaded, crops and compresses the snapshot to a two-to-one image, and saves it as the map image
 * of the session's current post. onViewCreated pushes the map frame below the screen and attaches
 * a SupportMapFragment whose getMapAsync leads to onMapReady. onActivityCreated parses the
 * arguments into coordinates, which onMapReady needs. onMapReady places the pin and camera and
 * registers a load callback that calls takeMapScreenshot 200 ms later. Every path through the
 * snapshot callback ends by dismissing the sheet.
 */
package com.lordador.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.explurgercamera_module.Utils.BitmapUtils;
import com.lorrenia.map_module.CustomMarkerUtil;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.UploadPlaceMapImageService;
import com.lordador.Utils.FileUtil;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BSMapScreenshotFragment extends BottomSheetDialogFragment  implements OnMapReadyCallback {

    /**
     * Read from INTENT_DATA8. Only the value 1 fills the shared post model and starts
     * UploadPlaceMapImageService after the image is saved; getInt gives 0 when the key is absent.
     */
    int mapViewType;
    private GoogleMap mMap;
    Activity mContext;
    View mFragmentView;
    Bundle mBundle;

    /**
     * Stays -1 when INTENT_DATA5 is missing or not an integer. The value is stored in the post
     * model through setIsExplurged and decides which post fields are filled.
     */
    private int postType = -1; //default
    /**
     * The location strings hold "lat,lng" text, or "0" for none. placeId and mPlaceIconData are
     * passed to the post model unchanged.
     */
    String sourceLocation, sourceName, destinationLocation, destinationName, placeId, mPlaceIconData;
    /**
     * Each stays null when its string is "0", and falls back to (0,0) when the string does not
     * split into two parsable numbers.
     */
    private LatLng from, toPlaceLatLong;
    BitmapDescriptor pinDestination;

    SupportMapFragment mapFragment;
    boolean isDbUpdateRequired = true;

    boolean isActionTypeSearchScreen = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MyLog.ShowELog("BSMapScreenshotFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is built in onCreateDialog, so the
        // transparent bottom sheet theme is applied here.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
        // Closes the sheet when it is dragged, hidden or collapsed, and hides the soft keyboard on
        // every state change and slide.
        mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
            /**
             * @param bottomSheet The bottom sheet view.
             * @param newState    The new state. This will be one of {@link BottomSheetBehavior#STATE_DRAGGING},
             *                    {@link BottomSheetBehavior#STATE_SETTLING}, {@link BottomSheetBehavior#STATE_EXPANDED},
             *                    {@link BottomSheetBehavior#STATE_COLLAPSED}, {@link BottomSheetBehavior#STATE_HIDDEN},
             *                    or {@link BottomSheetBehavior#STATE_HALF_EXPANDED}.
             */
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
                // This uses mContext, which is only set in onActivityCreated, and getView(), which
                // must still return a view.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }

            /**
             * @param bottomSheet The bottom sheet view.
             * @param slideOffset The new offset of this bottom sheet within {@code [-1,1]} range. Offset increases
             *                    as this bottom sheet is moving upward. From 0 to 1 the sheet is between collapsed and
             *                    expanded states and from -1 to 0 it is between hidden and collapsed states.
             */
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        };
    }


    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MyLog.ShowELog("BSMapScreenshotFragment", "onCreateDialog ");
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyLog.ShowELog("BSMapScreenshotFragment", "onCreateView ");
        // A view kept from an earlier onCreateView is detached from its old parent; the field is
        // then replaced by a new inflation.
        if (mFragmentView != null) {
            MyLog.ShowELog("BSMapScreenshotFragment", "onCreateView mFragmentView != null");

            ViewGroup parent = (ViewGroup) mFragmentView.getParent();
            if (parent != null) {
                parent.removeView(mFragmentView);
            }
        }
        // If inflation throws, the previous view is returned, or null if there was none.
        try {
            mFragmentView = inflater.inflate(R.layout.activity_map_screenshot, container, false);
        } catch (InflateException e) {
        }

        return mFragmentView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.ShowELog("BSMapScreenshotFragment", "onViewCreated ");

        try {
            FrameLayout container = (FrameLayout) getView().findViewById(R.id.mapFrame);
            // The frame is as wide as the display and half as tall, for example 1080 wide gives
            // 540 high, which matches the two-to-one crop taken later.
            int width = ExDeviceUtil.getDisplayWidth(getActivity());

            int height = width / 2;
            // Used as the top margin when the display height can't be read.
            int height1 = 2500;

            try {
                height1 = ExDeviceUtil.getDisplayHeight(getActivity());
            } catch (Exception e) {

            }
            MyLog.ShowELog("BSMapScreenshotFragment", "height1 " + height1);

            // Top margin of a full display height pushes the map frame below the visible area
            ViewGroup.MarginLayoutParams marginParams = new LinearLayout.LayoutParams(width, height);
            marginParams.setMargins(0, height1, 0, 0);
            container.setLayoutParams(marginParams);
        } catch (Exception e) {
        }


        // The map lives in the child fragment manager. The tag lookup reuses a map fragment that
        // already exists instead of adding a second one.
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment fragment = (SupportMapFragment) fm
                .findFragmentByTag("mapFragment");
        if (fragment == null) {
            fragment = new SupportMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.mapFragment, fragment, "mapFragment");
            ft.commit();
            // The add is executed right away, so the fragment is attached before getMapAsync is
            // called on it.
            fm.executePendingTransactions();
        }
        // onMapReady is delivered later on the main thread.
        fragment.getMapAsync(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyLog.ShowELog("BSMapScreenshotFragment", "onActivityCreated ");


        mContext = getActivity();

        // Precondition: the fragment has arguments, and INTENT_DATA1 and INTENT_DATA3 are non-null
        // strings. Otherwise the dereferences below throw.
        mBundle = getArguments();
        sourceLocation = mBundle.getString(ExIntentKeys.INTENT_DATA1);
        sourceName = mBundle.getString(ExIntentKeys.INTENT_DATA2);
        destinationLocation = mBundle.getString(ExIntentKeys.INTENT_DATA3);
        destinationName = mBundle.getString(ExIntentKeys.INTENT_DATA4);
        try {
            // The type arrives as a string: "3" gives 3, while null or "abc" throws and is
            // ignored, leaving -1.
            postType = Integer.parseInt(mBundle.getString(ExIntentKeys.INTENT_DATA5));
        } catch (Exception e) {
        }
        placeId = mBundle.getString(ExIntentKeys.INTENT_DATA6);
        mPlaceIconData = mBundle.getString(ExIntentKeys.INTENT_DATA7);
        mapViewType = mBundle.getInt(ExIntentKeys.INTENT_DATA8);

        // getBoolean gives false when a key is absent.
        isDbUpdateRequired = mBundle.getBoolean(ExIntentKeys.INTENT_DATA9);
        isActionTypeSearchScreen = mBundle.getBoolean(ExIntentKeys.INTENT_DATA10);


        // A source of "0" leaves from null. "12.97,77.59" gives LatLng(12.97, 77.59), while
        // "12.97" alone fails on index 1 and becomes (0,0).
        if (!sourceLocation.equalsIgnoreCase("0")) {
            String mSourceLocation[] = sourceLocation.split(",");
            try {
                from = new LatLng(Double.parseDouble(mSourceLocation[0]), Double.parseDouble(mSourceLocation[1]));
            } catch (Exception e) {
                from = new LatLng(0, 0);
            }
        }
        // The string "0" leaves toPlaceLatLong null. onMapReady then closes the sheet without a
        // snapshot.
        if (!destinationLocation.equalsIgnoreCase("0")) {
            String mDestinationLocation[] = destinationLocation.split(",");
            try {
                toPlaceLatLong = new LatLng(Double.parseDouble(mDestinationLocation[0]), Double.parseDouble(mDestinationLocation[1]));
            } catch (Exception e) {
                toPlaceLatLong = new LatLng(0, 0);
            }
        }

    }


    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {

        MyLog.ShowELog("BSMapScreenshotFragment", "onMapReady ");
        mMap = googleMap;
        // Info windows are drawn by the custom adapter, which mContext must already be set for.
        mMap.setInfoWindowAdapter(new InfoWindowAdapter(mContext));

        ExLog.ShowELog(BSMapScreenshotFragment.class.getSimpleName(), " mapViewType : " + mapViewType);

        if (toPlaceLatLong == null) {
            dismiss();
            return;
        }

        // The pin icon is drawn from the drawable together with the destination name. The marker
        // gets no title, so the adapter hides its title view.
        pinDestination = CustomMarkerUtil.Companion.getInstance().createCustomMarker(getActivity(), com.lorrenia.resources.R.drawable.ic_exp_map_pin, destinationName);

        // showInfoWindow opens the window at once, so it is on screen when the snapshot is taken.
        mMap.addMarker(new MarkerOptions().position(toPlaceLatLong).icon(pinDestination)).showInfoWindow();
        ExLog.ShowELog("BSMapScreenshotFragment", "BSMapScreenshotFragment toPlaceLatLong : " + toPlaceLatLong);

        // moveCamera centres on the pin instantly. The minimum zoom of 14 then stops the map
        // zooming out, and animateCamera eases to zoom 14 on the same point.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(toPlaceLatLong));
        mMap.setMinZoomPreference(14);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toPlaceLatLong, 14));


        // The listener only logs the zoom level while the camera moves.
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            /**
             * Called repeatedly while the camera is moved.
             */
            @Override
            public void onCameraMove() {
                CameraPosition cameraPosition = mMap.getCameraPosition();

                ExLog.ShowELog("BSMapScreenshotFragment", "position.zoom = " + cameraPosition.zoom);
                ExLog.ShowELog("BSMapScreenshotFragment", "position.zoom = " + cameraPosition.zoom);

            }
        });

        // onMapLoaded fires once the visible tiles have rendered. The snapshot is taken 200 ms
        // after that, on the main-thread Handler.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                MyLog.ShowELog("GoogleMap", "setOnMapLoadedCallback");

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
        // The snapshot is delivered asynchronously to onSnapshotReady. A null snapshot closes the
        // sheet and saves nothing.
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {

                if (snapshot == null) {
                    BSMapScreenshotFragment.this.dismiss();
                    return;
                }

                bitmap = snapshot;
                try {
                    // Width is capped at 800. Example: a 1080-wide snapshot becomes 800x400 at
                    // quality 60, while a 720-wide one stays 720x360 at quality 50.
                    int width = bitmap.getWidth();
                    int height = width / 2;
                    int quality = 60;
                    if (width > 800) {
                        width = 800;
                        quality = 60;
                    } else {
                        quality = 50;
                    }

                    height = width / 2;
                    ExLog.ShowELog("takeMapScreenshot", "width : " + width + " height " + height);

                    int originalWidth = bitmap.getWidth();
                    // The source region is at most half as tall as it is wide. Example: a
                    // 1080x1920 snapshot gives a 1080x540 region starting at row (1920 - 540) / 2
                    // = 690, while a 1080x400 snapshot keeps all 400 rows.
                    int originalHeight = Math.min(bitmap.getHeight(), originalWidth / 2);
                    int innerWidth = width;
                    int innerHeight = height;

                    // Scales the two-to-one source region down to the capped width and height,
                    // by one factor for both sides so the map keeps its proportions.
                    float scaleWidth = ((float) innerWidth / originalWidth);
                    // Example: 800 / 1080 ≈ 0.74, which turns a 1080x540 region into about
                    // 800x400. A 720-wide snapshot gives a factor of exactly 1.
                    float scaleHeight = scaleWidth;


                    // Never scale above the original size
                    if (scaleWidth > 1) {
                        scaleWidth = 1;
                    }
                    if (scaleHeight > 1) {
                        scaleHeight = 1;
                    }

                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);


                    // Copies the middle two-to-one region of the snapshot, where the destination
                    // pin sits, at the capped size.
                    Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - originalHeight) / 2,
                            originalWidth, originalHeight, matrix,
                            false);
                    // The cropped bitmap is compressed at the quality chosen above, 60 for wide
                    // snapshots and 50 otherwise.
                    croppedBitmap = BitmapUtils.compressPlaceMapPhotoBitmap(croppedBitmap, quality);

                    try {

                        String sPath = "";

                        // The file name is built from the session's current post ID. The returned
                        // path is what both the draft and the post model store.
                        sPath = ImageUtil.saveWallMapImage(mContext, croppedBitmap, FileUtil.makePlaceMapPhotoFileName(ApplicationClass.getSession().getPostID()));
                        MyLog.ShowELog("sPath", "Place Icon file Path " + sPath);


                        // The draft row for this post gets the map path whatever mapViewType is.
                        MySingltonClass.getDatabaseInstance().updateMapPathOfPostInDraft(ApplicationClass.getSession().getPostID(), sPath);


                        // The shared post model is tagged with the current post ID and postType
                        // before any branch below.
                        PostDataModel postDataModel = MySingltonClass.getInstance().getPostDataModel();
                        postDataModel.setPostId(ApplicationClass.getSession().getPostID());
                        postDataModel.setIsExplurged(postType);


                        if(mapViewType == 1){
                            // Travelling and will-go-to posts only get the map and place images.
                            // Every other type also takes the destination's coordinates, name and
                            // place ID as the post's from-location.
                            if (postType == ExCommonVar.POST_TYPE_TRAVELLING || postType == ExCommonVar.POST_TYPE_WILL_GO_TO) {
                                postDataModel.setMapImage(sPath);
                                postDataModel.setPlaceImage(mPlaceIconData);
                            } else {
                                postDataModel.setFromLatLong(destinationLocation);
                                postDataModel.setFromLocation(destinationName);
                                postDataModel.setFromPlaceId(placeId);
                                postDataModel.setMapImage(sPath);
                                postDataModel.setPlaceImage(mPlaceIconData);
                            }


                            // The model is stored back in the singleton before the upload service
                            // is started.
                            MySingltonClass.getInstance().setPostDataModel(postDataModel);
                            Intent intent = new Intent(mContext, UploadPlaceMapImageService.class);
                            mContext.startService(intent);

                        }

                        BSMapScreenshotFragment.this.dismiss();

                    } catch (Exception e) {
                    } finally {
                        // Closes the sheet whether saving succeeded or threw. Exceptions from
                        // saving are swallowed by the empty catch above.
                        BSMapScreenshotFragment.this.dismiss();
                    }
                } catch (Exception e) {
                    // Errors while cropping or compressing also close the sheet.
                    e.printStackTrace();
                    BSMapScreenshotFragment.this.dismiss();
                }
            }
        };
        // Asks the map for a bitmap of its current view. The result arrives in onSnapshotReady
        // above.
        mMap.snapshot(callback);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.ShowELog("BSMapScreenshotFragment", "onDestroy ");
        try {
            // If mapFragment is set, it is removed through the parent fragment manager. Any
            // failure there is ignored.
            if (mapFragment != null) {
                MyLog.ShowELog("BSMapScreenshotFragment", "onDestroy mapFragment != null");
                getFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        } catch (Exception e) {
        }

    }
}
