/*
 * Shows the details screen for one place. It first fills the name, address, distance, bucket state
 * and images from the place passed in the launching intent, then asks the server for full details
 * and redraws the same views from the reply. A single ResponseListener receives every server reply
 * and dispatches on the API name, so the details, rating, bucket-list, place lookup, custom
 * address and review calls all come back through it. The post-action buttons stay disabled until a
 * map image loads or the place picture step runs. When the server has no map, a static-map capture
 * is started and its result returns as a local broadcast that reloads the map.
 * placeDetailsResponce is the shared model that these steps read and overwrite.
 */
package com.lordador.Wall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.bucketlist.UserBucketListActivity;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.models_module.placedetails.PlaceDetailsBaseResponse;
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Camera.Utils;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Fragments.LorreniaFragmentAdv;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.MapsActivity;
import com.lordador.activitys.place.FindPlaceMapPictureManagerActivity;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network state is not pushed through the connectivity listener callback here; every request path
 * checks CheckInternet on demand before calling the server and shows a snackbar or the bottom
 * error bar when offline.
 */
@Deprecated
public class PlaceDetailsActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Container that the banner AdView is added to; it stays null until makeAdmobBannerAd runs,
     * and onDestroy empties it inside a try so a screen without an ad still tears down.
     */
    FrameLayout createBannerAdView;
    AdView mAdmobAdView;

    /**
     * The "from", source and destination strings arrive in the intent and are forwarded unchanged
     * to MapsActivity, except on push-notification launches, where the map photo tap rebuilds
     * mFromMap and destinationLocation from the loaded model first.
     */
    String mFromMap;
    String sourceLocation;
    String destinationLocation;
    String mPostId;
    /**
     * One dialog object serves both the plain and the gif progress styles, which is why the
     * map-load callbacks cancel both kinds before enabling the action buttons.
     */
    ExDialog placeGifDialog;
    TextView txtPlaceName, txtPlaceAddress, txtPlaceAddress2;
    ImageView imgRatePlaceUser1, imgRatePlaceUser2, imgRatePlaceUser3, imgRatePlaceUser4, imgRatePlaceUser5;
    SimpleDraweeView img_place_icon_square;
    HexagonImageView himgPlaceIcon;
    SimpleDraweeView sdvPlaceMapPhoto;
    ImageView imgvPlaceMapPhoto;
    ProgressBar pbPlacePhoto;
    ImageView img_wall_bucket_right;
    TextView txt_wall_bucket_right;
    ImageView imgLorreniaLevel;
    /**
     * mPreviousRatingCount holds the star count last applied, so setRatingBarCount ignores a
     * repeat of the same count; starting at 0 lets any count from 1 to 5 through. mPlaceRate is
     * the count that the delayed rating request reads when it fires.
     */
    int mPreviousRatingCount = 0, mPlaceRate = 0;
    /**
     * Set to true only when a map bitmap actually loads through Glide or Picasso.
     * setPlaceDetailsLiveData reads it to decide whether to disable the buttons and start the map
     * capture flow again.
     */
    boolean isPlaceMapDownloaded = false;
    boolean isPlaceImageFound = false;
    Activity mActivity;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Place ID used as the key for the local bucket-list table. It is taken first from the intent
     * model and then reassigned from the model in setLocalPlaceDetailsData.
     */
    String mSelectedPlaceId;
    /**
     * Place photo URL. Whether it contains ExApiUrls.BaseMediaUrl decides the loader: Glide into
     * the hexagon view, or Fresco into the square drawee.
     */
    String mMapPlacePhotoUrl;
    /**
     * Map image URL. It is loaded only when it contains BaseMediaUrl, and it is replaced by a
     * non-empty path from the server reply or from the map-upload broadcast.
     */
    String mWallPlaceMap;

    BottomSheetDialog bottomSheetPopularListMenu;
    /**
     * Screen type from INTENT_DATA4. Compared with the pushNotification screen type to decide
     * whether to show the launch progress dialog and whether to rebuild the map intent values.
     */
    String sScreenType = "";
    /**
     * Place handed in by the caller. Its place ID feeds every place-details request, the overflow
     * menu and the post-list taps, so the screen depends on this extra being present.
     */
    PlaceResponseModel bucketListResponse;
    RatingBar rateBarPlaceAll;
    RelativeLayout rlHexaPlaceName;
    /**
     * Created in initReceivers, registered for two local actions in registerLocalBroadcast and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Shared place model. It is built from the intent data, replaced by the server reply on a
     * background thread, and then updated in place by the rating reply and the map-upload
     * broadcast.
     */
    PlaceDetailsResponse placeDetailsResponce;
    /**
     * -1 until a post action is chosen. It is kept in a field so the asynchronous place lookup and
     * custom address replies can continue with the same post type.
     */
    int mSelectedPostType = -1;
    /**
     * Model being prepared for map capture or posting. Lookup replies write the corrected ID and
     * coordinates into it before findPlaceMapPictureAndUploadToServerV1 reads it.
     */
    PlaceDetailsResponse mSelectedPlaceModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Plays the slide-in pair on entry; performBackPress plays the same pair when leaving.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        // Both layouts are read through the same findViewById calls below, so each must declare
        // the same view IDs.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_place_details_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_place_details, getFrameContainer());
        }
        setupToolbarV1("Place Detail", ExPublicEnumVar.appToolbarType.backTitle.toString());
        Slidr.attach(this);

        mActivity = this;
        placeGifDialog = new ExDialog(PlaceDetailsActivity.this);
        try {
            // The map frame is sized to the display width with half that height, so a 1080 px wide
            // screen gives a 1080 x 540 frame. If this throws, the layout's own size is kept.
            FrameLayout frame_place_map_photo = findViewById(R.id.frame_place_map_photo);
            int width = ExDeviceUtil.getDisplayWidth(mActivity);
            int height = width / 2;

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(width, height);
            frame_place_map_photo.setLayoutParams(lparams);
        } catch (Exception ignored) {
        }

        // The order matters. Intent data builds placeDetailsResponce, the views are looked up
        // before setLocalPlaceDetailsData and setRatListener use them, and the receiver is created
        // before registerLocalBroadcast registers whatever the field holds at that moment.
        initFindIntentData();
        initView();
        initListener();
        setLocalPlaceDetailsData(placeDetailsResponce);
        setRatListener();

        initReceivers();
        registerLocalBroadcast();
        // The post actions start disabled. They are enabled once a map image loads, or once
        // loadPlacePicture runs on the path that needs no map capture.
        activeExplurgeButton(false);

        // When offline, the bottom error bar is shown and no request is made. The swipe refresh
        // and the retry icon can issue the request later.
        if (!CheckInternet.isNetwork(context)) {
            findViewById(R.id.llBottomInternetError).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.llBottomInternetError).setVisibility(View.GONE);
            try {
                // The launch progress dialog is shown only for push-notification launches, and the
                // finally block of the details reply cancels it. A null screen type makes
                // equalsIgnoreCase throw, and the catch then skips the dialog.
                if (sScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                    myDialog.ShowProgressDialog(false);
                }
            } catch (Exception ignored) {
            }
            UserRequestApi.getInstance().apiCallForExplurgePlaceDetails(this, bucketListResponse.getPlaceID(), ExApiUrls.PlaceModuleEAN.explurgePlaceDetails.name(), responseListener);

        }
        // Only the rating debounce posts to mHandler. It is created at the end of onCreate, before
        // any star tap can reach setRatingBarCount with isApiCall set.
        mHandler = new Handler();
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Place_Detail_Sessions);
    }

    Handler mHandler;


    /**
     * Copies eight fields of the intent's place into placeDetailsResponce, creating that model
     * only if none exists yet. Address, ratings and counts stay unset until the server reply
     * arrives.
     */
    private void initFindIntentData() {
        mFromMap = getIntent().getStringExtra("from");
        sourceLocation = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        destinationLocation = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
        mPostId = "";
        bucketListResponse = getIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA3);
        sScreenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);

        if (placeDetailsResponce == null) {
            placeDetailsResponce = new PlaceDetailsResponse();
        }
        // Without INTENT_DATA3 the model stays empty and mSelectedPlaceId stays null, which later
        // makes the bucket toggle do nothing.
        if (bucketListResponse != null) {
            placeDetailsResponce.setPlaceName(bucketListResponse.getPlaceName());
            placeDetailsResponce.setPlaceLat(bucketListResponse.getPlaceLat());
            placeDetailsResponce.setPlaceLong(bucketListResponse.getPlaceLong());
            placeDetailsResponce.setPlaceImage(bucketListResponse.getPlaceImage());
            placeDetailsResponce.setMapUrlPath(bucketListResponse.getMapUrlPath());
            placeDetailsResponce.setPlaceID(bucketListResponse.getPlaceID());
            placeDetailsResponce.setMapUrl(bucketListResponse.getMapUrl());
            placeDetailsResponce.setPlacePhotoUrlPath(bucketListResponse.getPlacePhotoUrlPath());
            mSelectedPlaceId = bucketListResponse.getPlaceID();
            mMapPlacePhotoUrl = bucketListResponse.getPlacePhotoUrlPath();
            mWallPlaceMap = bucketListResponse.getMapUrlPath();
        }
    }


    /**
     * Caches the views. ratingBar and rateBarPlaceAll must be found here because
     * setLocalPlaceDetailsData configures both right after this call.
     */
    private void initView() {

        rlHexaPlaceName = findViewById(R.id.rlHexaPlaceName);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        txtPlaceName = findViewById(R.id.txtplaceName);
        txtPlaceAddress = findViewById(R.id.txtPlaceAddress);
        txtPlaceAddress2 = findViewById(R.id.txtPlaceAddress2);
        ratingBar = (RatingBar) findViewById(R.id.ratePlaceUser);
        rateBarPlaceAll = findViewById(R.id.rateBarPlaceAll);
        imgLorreniaLevel = findViewById(R.id.imgLorreniaLevel);
        img_wall_bucket_right = (ImageView) findViewById(R.id.img_wall_bucket_right);
        txt_wall_bucket_right = findViewById(R.id.txt_wall_bucket_right);
        himgPlaceIcon = findViewById(R.id.himgPlaceIcon);
        sdvPlaceMapPhoto = findViewById(R.id.imgPlaceMapPhoto);
        pbPlacePhoto = findViewById(R.id.pbPlacePhoto);
        img_place_icon_square = findViewById(R.id.img_place_icon_square);
        imgvPlaceMapPhoto = findViewById(R.id.imgvPlaceMapPhoto);

    }

    /**
     * First paint, drawn from the intent data before any server reply. setPlaceDetailsLiveData
     * later redraws the same views, and the photo and map branches here mirror its logic.
     */
    private void setLocalPlaceDetailsData(PlaceDetailsResponse model) {
        // Both bars are limited to five stars: the read-only overall bar and the user's own bar.
        rateBarPlaceAll.setMax(5);
        rateBarPlaceAll.setNumStars(5);
        ratingBar.setMax(5);
        ratingBar.setNumStars(5);

        // Shows the name's initials on a neutral gray tint as a placeholder. The image callbacks
        // hide it when a photo loads.
        setPlaceDefaultIcon(model.getPlaceName(), false);

        try {
            // The level icon comes from a value stored in the session; any failure leaves the
            // layout's default image.
            imgLorreniaLevel.setImageResource(ExCommonMethods.getInstance().getUserLevelIconTraBg(context, BaseActivity.mySession.readPrefParameter(ExApiKeys.Explurged_Level)));
        } catch (Exception ignored) {
        }
        if (model.getPlaceName() != null && model.getPlaceName().length() > 0) {
            setPlaceNameClickable(model.getPlaceName());
        }

        if (model.getPlaceAddress() != null && model.getPlaceAddress().length() > 0) {
            txtPlaceAddress.setVisibility(View.VISIBLE);
            // Removes the literal text "null" that can appear inside joined address parts, so "5
            // Main St, null" becomes "5 Main St, ".
            txtPlaceAddress.setText(model.getPlaceAddress().replaceAll("null", ""));
        }

        // getDistanceinMiles returns an empty string when the user's location is unknown or the
        // distance is zero, and the distance line is then hidden.
        String distanceinMiles = getDistanceinMiles(model.getPlaceLat(), model.getPlaceLong());
        if (distanceinMiles != null && !distanceinMiles.isEmpty()) {
            txtPlaceAddress2.setVisibility(View.VISIBLE);
            getMilesAway(distanceinMiles, txtPlaceAddress2);
        } else {
            txtPlaceAddress2.setVisibility(View.GONE);
        }

        mSelectedPlaceId = model.getPlaceID();

        BucketListDAO.getInstance(context);
        // The bucket state is read from the local table, not from the server, and sets the icon
        // and the "Added to Bucket" or "Add to Bucket" label.
        boolean isAdded = BucketListDAO.checkPostPlaceIsExistOnBucketList(context, mSelectedPlaceId);
        if (isAdded) {
            img_wall_bucket_right.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
            txt_wall_bucket_right.setText("Added to Bucket");
        } else {
            img_wall_bucket_right.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
            txt_wall_bucket_right.setText("Add to Bucket");

        }


        mMapPlacePhotoUrl = model.getPlacePhotoUrlPath();
        if (mMapPlacePhotoUrl != null && !mMapPlacePhotoUrl.isEmpty()) {
            // A server media URL goes through Glide into the hexagon view and hides the square
            // icon container. Any other URL goes through Fresco into the square drawee, where the
            // progress bar and the initials are driven by load status.
            if (mMapPlacePhotoUrl.contains(ExApiUrls.BaseMediaUrl)) {
                himgPlaceIcon.setVisibility(View.VISIBLE);
                findViewById(R.id.rlplaceIcon).setVisibility(View.GONE);

                // The listener returns false so Glide still delivers the bitmap to the
                // SimpleTarget, which sets it on the hexagon view. The listener's only job is to
                // hide the initials once the image is ready.
                Glide.with(context).
                        asBitmap().
                        load(mMapPlacePhotoUrl).
                        placeholder(com.lorrenia.resources.R.drawable.ic_place_generic_business).
                        error(com.lorrenia.resources.R.drawable.ic_place_generic_business).
                        dontAnimate().
                        fitCenter().
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {


                                rlHexaPlaceName.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        }).
                        into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {

                                himgPlaceIcon.setImageBitmap(resource);
                            }
                        });


            } else {
                himgPlaceIcon.setVisibility(View.GONE);
                findViewById(R.id.rlplaceIcon).setVisibility(View.VISIBLE);
                // setOldController hands Fresco the drawee's current controller so it can be
                // reused instead of building a new one on each reload.
                ImageRequest request = ImageRequest.fromUri(mMapPlacePhotoUrl);
                MyLog.ShowELog("mMapPlacePhotoUrl", mMapPlacePhotoUrl);
                AbstractDraweeController draweeController =
                        Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .setPerfDataListener(new ImagePerfDataListener() {
                                    @Override
                                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                        // Only SUCCESS and ERROR change the view; other load
                                        // statuses are ignored.
                                        switch (imageLoadStatus) {
                                            case SUCCESS:
                                                pbPlacePhoto.setVisibility(View.GONE);
                                                rlHexaPlaceName.setVisibility(View.GONE);
                                                break;
                                            case ERROR:
                                                pbPlacePhoto.setVisibility(View.GONE);
                                                // On error the initials come back with a random tint
                                                // instead of the gray one used before loading.
                                                setPlaceDefaultIcon(model.getPlaceName(), true);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                    }
                                })
                                .setOldController(img_place_icon_square.getController())
                                .build();
                img_place_icon_square.setController(draweeController);
            }
        } else {
            // With no photo URL at all, the square view shows the generic business icon.
            img_place_icon_square.setImageResource(com.lorrenia.resources.R.drawable.ic_place_generic_business);
        }


        // Only a server media URL is loaded as the map. Otherwise the drawee gets the wall map
        // placeholder.
        if (mWallPlaceMap != null && mWallPlaceMap.contains(ExApiUrls.BaseMediaUrl)) {
            loadPlaceMap(mWallPlaceMap);

        } else {
            sdvPlaceMapPhoto.setImageResource(com.lorrenia.resources.R.drawable.map_placeholder_wall);
        }


    }


    /**
     * Every map reload goes through this method: the first paint, the open-map icon, the page-load
     * flow and the delayed reload after the upload broadcast.
     */
    private void loadPlaceMap(String placeMap) {


        loadPlaceMapGlide(placeMap);

    }


    // Picasso holds a Target only weakly: the map's fallback target is kept here until it answers.
    private com.squareup.picasso.Target placeMapTarget;

    /**
     * Loads the map into imgvPlaceMapPhoto with Glide. If that fails, it retries with Picasso
     * after 3 s. Success from either loader sets isPlaceMapDownloaded and enables the actions. A
     * Picasso failure also enables the actions but leaves the flag false.
     */
    private void loadPlaceMapGlide(String placeMap) {
        // Needed because this runs from delayed handler callbacks, such as the 4 s reload after
        // the upload broadcast, which can fire after the screen has closed.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        try {
            placeGifDialog.CancelProgressDialog();
            // The drawee is hidden and the map is shown center-cropped in the plain ImageView,
            // which the Glide and Picasso paths both target.
            sdvPlaceMapPhoto.setVisibility(View.GONE);
            imgvPlaceMapPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A URL without BaseMediaUrl loads nothing, and the view keeps whatever it showed
            // before.
            if (placeMap != null && placeMap.contains(ExApiUrls.BaseMediaUrl)) {
                RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " loadPlaceMap onLoadFailed " + placeMap);
                        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " loadPlaceMap onLoadFailed  GlideException" + e.getMessage());

                        // retry the map with Picasso after a short delay
                        new Handler().postDelayed(new Runnable() {

                            @Override

                            public void run() {

                                try {
                                    if (placeMap != null && !TextUtils.isEmpty(placeMap)) {
                                        // The placeholder and the error image are both the wall
                                        // map placeholder, so a failed retry looks the same as an
                                        // empty map.
                                        Picasso.get()
                                                .load(placeMap)
                                                .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.map_placeholder_wall))
                                                .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.map_placeholder_wall))
                                                .into(placeMapTarget = new com.squareup.picasso.Target() {
                                                    @Override
                                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                        try {
                                                            imgvPlaceMapPhoto.setImageBitmap(bitmap);
                                                            MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " Picasso onBitmapLoaded " + placeMap);
                                                            pbPlacePhoto.setVisibility(View.GONE);
                                                            isPlaceMapDownloaded = true;
                                                            activeExplurgeButton(true);
                                                        } catch (Exception ex) {
                                                        }
                                                    }

                                                    @Override
                                                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                                        try {
                                                            MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " Picasso onBitmapFailed : " + placeMap);
                                                            // The actions are enabled even though no map loaded,
                                                            // so the user is not blocked. The flag stays false,
                                                            // so the next details refresh starts the capture
                                                            // flow again.
                                                            isPlaceMapDownloaded = false;
                                                            activeExplurgeButton(true);
                                                            imgvPlaceMapPhoto.setImageDrawable(errorDrawable);
                                                            pbPlacePhoto.setVisibility(View.GONE);
                                                            placeGifDialog.CancelProgressDialog();
                                                            placeGifDialog.CancelGifProgressDialog();
                                                        } catch (Exception ex) {
                                                        }
                                                    }

                                                    @Override
                                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                                        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "Picasso onPrepareLoad : " + placeMap);
                                                    }
                                                });
                                    }

                                } catch (Exception ex) {
                                }
                            }

                        }, 3000);

                        // Returning false lets Glide put its error drawable into the view while
                        // the retry waits.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        pbPlacePhoto.setVisibility(View.GONE);
                        placeGifDialog.CancelProgressDialog();
                        placeGifDialog.CancelGifProgressDialog();
                        isPlaceMapDownloaded = true;
                        activeExplurgeButton(true);
                        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " loadPlaceMap onResourceReady " + placeMap);
                        // Returning false lets Glide set the drawable into imgvPlaceMapPhoto
                        // itself; the callback only updates state and dialogs.
                        return false;
                    }

                };
                // The request is bound to the application context, so it is not cleared with the
                // activity; the guard at the top of this method covers that case.
                Glide.with(getApplicationContext()).
                        load(placeMap).
                        placeholder(getApplicationContext().getResources().getDrawable(com.lorrenia.resources.R.drawable.map_placeholder_wall)).
                        error(getApplicationContext().getResources().getDrawable(com.lorrenia.resources.R.drawable.map_placeholder_wall)).
                        listener(listener)
                        .into(imgvPlaceMapPhoto);
            }


        } catch (Exception ex) {
        }


    }

    /**
     * Draws the place picture from the mMapPlacePhotoUrl field, not from the response argument,
     * which is used only in logs and for the initials on a Fresco error. The actions are enabled
     * before the image result is known.
     */
    private void loadPlacePicture(PlaceDetailsResponse response) {
        try {
            placeGifDialog.CancelProgressDialog();
            activeExplurgeButton(true);
            if (mMapPlacePhotoUrl != null && mMapPlacePhotoUrl.contains(ExApiUrls.BaseMediaUrl)) {
                himgPlaceIcon.setVisibility(View.VISIBLE);
                findViewById(R.id.rlplaceIcon).setVisibility(View.GONE);

                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(mMapPlacePhotoUrl)
                        .placeholder(com.lorrenia.resources.R.drawable.ic_place_generic_business)
                        .error(com.lorrenia.resources.R.drawable.ic_place_generic_business)
                        .dontAnimate()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " loadPlacePicture onLoadFailed " + String.valueOf(response));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                rlHexaPlaceName.setVisibility(View.GONE);
                                MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " loadPlacePicture onResourceReady " + String.valueOf(response));
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {

                                MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " loadPlacePicture onResourceReady 2 " + String.valueOf(response));
                                himgPlaceIcon.setImageBitmap(resource);
                            }
                        });


            } else {
                himgPlaceIcon.setVisibility(View.GONE);
                findViewById(R.id.rlplaceIcon).setVisibility(View.VISIBLE);

                ImageRequest request = ImageRequest.fromUri(mMapPlacePhotoUrl);
                MyLog.ShowELog("mMapPlacePhotoUrl", mMapPlacePhotoUrl);
                AbstractDraweeController draweeController =
                        Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .setPerfDataListener(new ImagePerfDataListener() {
                                    @Override
                                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                        switch (imageLoadStatus) {
                                            case SUCCESS:
                                                pbPlacePhoto.setVisibility(View.GONE);
                                                rlHexaPlaceName.setVisibility(View.GONE);
                                                break;
                                            case ERROR:
                                                pbPlacePhoto.setVisibility(View.GONE);
                                                setPlaceDefaultIcon(response.getPlaceName(), true);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                    }
                                })
                                .setOldController(img_place_icon_square.getController())
                                .build();
                img_place_icon_square.setController(draweeController);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Redraws the screen from the server reply on the UI thread. It ends by either enabling the
     * actions or starting the map capture flow, depending on whether a map has loaded.
     */
    private void setPlaceDetailsLiveData(PlaceDetailsResponse model) {

        // Applies the user's own saved rating with isApiCall false, so showing it does not send it
        // back. A value of "4" fills four stars, and a non-numeric value is ignored.
        if (!TextUtils.isEmpty(model.getRateByLorrenia())) {
            try {
                setRatingBarCount(Integer.parseInt(model.getRateByLorrenia()), null, false);
            } catch (Exception e) {

            }
        }


        // Unlike the first paint, a missing name or address here hides its view.
        if (model.getPlaceName() != null && model.getPlaceName().length() > 0) {
            txtPlaceName.setVisibility(View.VISIBLE);
            setPlaceNameClickable(model.getPlaceName());
        } else {
            txtPlaceName.setVisibility(View.GONE);
        }

        if (model.getPlaceAddress() != null && model.getPlaceAddress().length() > 0) {
            txtPlaceAddress.setVisibility(View.VISIBLE);
            txtPlaceAddress.setText(model.getPlaceAddress());
        } else {
            txtPlaceAddress.setVisibility(View.GONE);
        }

        String distanceinMiles = getDistanceinMiles(model.getPlaceLat(), model.getPlaceLong());
        if (distanceinMiles != null && !distanceinMiles.isEmpty()) {
            txtPlaceAddress2.setVisibility(View.VISIBLE);
            getMilesAway(distanceinMiles, txtPlaceAddress2);
        } else {
            txtPlaceAddress2.setVisibility(View.GONE);
        }


        // The map URL is replaced only by a non-empty path, so an empty reply keeps the intent's
        // map URL.
        if (model.getMapUrlPath() != null && model.getMapUrlPath().length() > 0)
            mWallPlaceMap = model.getMapUrlPath();


        // The photo is reloaded only when the server sends a photo path; otherwise the first
        // paint's image stays.
        if (model.getPlacePhotoUrlPath() != null && model.getPlacePhotoUrlPath().length() > 0) {
            isPlaceImageFound = true;
            mMapPlacePhotoUrl = model.getPlacePhotoUrlPath();
            if (mMapPlacePhotoUrl != null && !mMapPlacePhotoUrl.isEmpty()) {
                if (mMapPlacePhotoUrl.contains(ExApiUrls.BaseMediaUrl)) {
                    himgPlaceIcon.setVisibility(View.VISIBLE);
                    findViewById(R.id.rlplaceIcon).setVisibility(View.GONE);
                    try {

                        Glide.with(context).asBitmap().load(mMapPlacePhotoUrl).dontAnimate().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        rlHexaPlaceName.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                        himgPlaceIcon.setImageBitmap(resource);
                                    }
                                });


                    } catch (Exception ignored) {
                    }


                } else {
                    himgPlaceIcon.setVisibility(View.GONE);
                    findViewById(R.id.rlplaceIcon).setVisibility(View.VISIBLE);
                    ImageRequest request = ImageRequest.fromUri(mMapPlacePhotoUrl);
                    MyLog.ShowELog("mMapPlacePhotoUrl", mMapPlacePhotoUrl);
                    AbstractDraweeController draweeController =
                            Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setPerfDataListener(new ImagePerfDataListener() {
                                        @Override
                                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                            switch (imageLoadStatus) {
                                                case SUCCESS:
                                                    pbPlacePhoto.setVisibility(View.GONE);
                                                    rlHexaPlaceName.setVisibility(View.GONE);
                                                    break;
                                                case ERROR:
                                                    pbPlacePhoto.setVisibility(View.GONE);
                                                    setPlaceDefaultIcon(model.getPlaceName(), true);
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                        }
                                    })
                                    .setOldController(img_place_icon_square.getController())
                                    .build();
                    img_place_icon_square.setController(draweeController);
                }
            } else {
                img_place_icon_square.setImageResource(com.lorrenia.resources.R.drawable.ic_place_generic_business);
            }
        }

        // Half-star steps on a read-only bar, so "3.5" shows three and a half stars.
        rateBarPlaceAll.setStepSize(0.5f);
        rateBarPlaceAll.setIsIndicator(true);
        if (model.getPlaceRating() != null) {
            // parseFloat throws on an empty or non-numeric rating. That case is treated as 0, so
            // the label shows "-".
            float placeRating = 0f;
            try {
                placeRating = Float.parseFloat(model.getPlaceRating());
            } catch (NumberFormatException ignored) {
            }
            rateBarPlaceAll.setRating(placeRating);
            if (placeRating > 0) {
                ((TextView) findViewById(R.id.txtPlaceRating)).setText(model.getPlaceRating());
            } else {
                ((TextView) findViewById(R.id.txtPlaceRating)).setText("-");
            }
        } else {
            ((TextView) findViewById(R.id.txtPlaceRating)).setText("-");
        }


        try {
            // With "1" the singular label and "01" are shown. With "12" the plural label and "12"
            // are shown. With "0" the singular label and "-" are shown. A non-numeric count
            // throws, and both labels keep their previous text.
            int mExplArmy = Integer.parseInt(model.getTotalExplurgeins());

            if (mExplArmy > 1) {
                ((TextView) findViewById(R.id.txtlblPlaceExplurgin)).setText("Total Explurge-Ins");
            } else {
                ((TextView) findViewById(R.id.txtlblPlaceExplurgin)).setText("Total Explurge-In");
            }

            if (mExplArmy > 0) {
                String mExplurgedCount = String.format("%02d", Integer.parseInt(model.getTotalExplurgeins()));
                ((TextView) findViewById(R.id.txtPlaceExplurgin)).setText(mExplurgedCount);
            } else {
                ((TextView) findViewById(R.id.txtPlaceExplurgin)).setText("-");
            }

        } catch (Exception ignored) {
        }

        // While no map has loaded, the actions stay disabled and the page-load flow decides
        // between loading an existing map and starting a capture.
        if (!isPlaceMapDownloaded) {
            activeExplurgeButton(false);
            findPlaceMapAndUploadToServerOnPageLoad(model);
        } else {
            activeExplurgeButton(true);
        }

    }


    private void initListener() {
        // overflow menu
        findViewById(R.id.img_item_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report menu uses the intent's place ID, not the server's decrypted one.
                showBottomSheetDialogMenu(context, bucketListResponse.getPlaceID());
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Re-requests the details. responseListener stops the spinner on both success and
                // error, and the offline branch stops it here.
                if (CheckInternet.isConnectedNetwork(mActivity)) {
                    findViewById(R.id.llBottomInternetError).setVisibility(View.GONE);
                    UserRequestApi.getInstance().apiCallForExplurgePlaceDetails(PlaceDetailsActivity.this, bucketListResponse.getPlaceID(), ExApiUrls.PlaceModuleEAN.explurgePlaceDetails.name(), responseListener);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(mActivity);
                }
            }
        });
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows progress and hides the error panel, then checks the network again 500 ms
                // later. It either shows the error panel again or restores the main view and
                // re-requests.
                placeGifDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);


                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        placeGifDialog.CancelProgressDialog();
                        if (!CheckInternet.isNetwork(context)) {
                            findViewById(R.id.mainView).setVisibility(View.GONE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {

                            findViewById(R.id.mainView).setVisibility(View.VISIBLE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            UserRequestApi.getInstance().apiCallForExplurgePlaceDetails(PlaceDetailsActivity.this, bucketListResponse.getPlaceID(), ExApiUrls.PlaceModuleEAN.explurgePlaceDetails.name(), responseListener);
                        }

                    }

                }, 500);


            }
        });

        findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network, the bottom bar is hidden and the request is sent after 200 ms.
                // Without one, the icon is swapped for a spinner for LIST_BOTTOM_RETRY_DELAY ms to
                // show that the retry was noticed.
                if (CheckInternet.isNetwork(mActivity)) {
                    findViewById(R.id.llBottomInternetError).setVisibility(View.GONE);
                    placeGifDialog.ShowProgressDialog(true);
                    new Handler().postDelayed(new Runnable() {

                                                  @Override

                                                  public void run() {
                                                      UserRequestApi.getInstance().apiCallForExplurgePlaceDetails(PlaceDetailsActivity.this, bucketListResponse.getPlaceID(), ExApiUrls.PlaceModuleEAN.explurgePlaceDetails.name(), responseListener);
                                                  }

                                              }, 200
                    );
                } else {


                    findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackPress();
            }
        });

        findViewById(R.id.imgOpenMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                findViewById(R.id.imgOpenMap).setVisibility(View.VISIBLE);
                // Reloads the map from the current mWallPlaceMap, which may have been updated
                // since the first paint.
                loadPlaceMap(mWallPlaceMap);

            }
        });


        // Opens MapsActivity with the intent's strings; FLAG_ACTIVITY_SINGLE_TOP reuses an
        // instance already on top.
        findViewById(R.id.imgPlaceMapPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CheckInternet.isNetwork(context)) {
                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), " sourceLocation " + sourceLocation + " destinationLocation : " + destinationLocation);
                        Intent intent = new Intent(mActivity, MapsActivity.class);
                        intent.putExtra("from", mFromMap);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, sourceLocation);
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, destinationLocation);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mActivity.startActivity(intent);
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mActivity);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        imgvPlaceMapPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (CheckInternet.isNetwork(context)) {
                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), " sourceLocation " + sourceLocation + " destinationLocation : " + destinationLocation + " mFromMap " + mFromMap);

                        // For push-notification launches, mFromMap becomes "0<->" followed by the
                        // loaded coordinates, such as "0<->40.7,-74.0", and the destination
                        // becomes the place name.
                        if (sScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                            mFromMap = "0<->" + placeDetailsResponce.getPlaceLat() + "," + placeDetailsResponce.getPlaceLong();
                            destinationLocation = placeDetailsResponce.getPlaceName();

                        }
                        Intent intent = new Intent(mActivity, MapsActivity.class);
                        intent.putExtra("from", mFromMap);


                        intent.putExtra(ExIntentKeys.INTENT_DATA1, sourceLocation);
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, destinationLocation);

                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mActivity.startActivity(intent);
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mActivity);
                    }
                } catch (Exception ignored) {
                }
            }

        });


        ratingBar.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {
                    }
                });


        // Bucket toggling needs a network because addRemoveBucketList also calls the server after
        // changing local state.
        findViewById(R.id.rl_bucket_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet.isNetwork(context)) {
                    addRemoveBucketList(v);
                } else {
                    ExToast.internetConnectionErrorSnackbar(mActivity);
                    return;
                }
            }
        });


        findViewById(R.id.llExplurgeIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action checks isActiveExplurgeButton as well as the view's enabled state,
                // so disabled actions ignore taps.
                if (isActiveExplurgeButton) {
                    if (!CheckInternet.isNetwork(mActivity)) {
                        ExToast.internetConnectionErrorSnackbar(mActivity);
                        return;
                    }

                    // When the session reports mock location as "1", the action is refused with a
                    // dialog and returns without posting.
                    if (ExSession.getInstance(PlaceDetailsActivity.this).getMockLocationStatus().equals("1")) {

                        // The master data is read from the local database off the main thread, and
                        // the dialog is shown back on the UI thread.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    MasterData masterData = ExDbClient.getInstance(PlaceDetailsActivity.this).getAppDatabase()
                                            .masterDataDao()
                                            .getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // These defaults are used unless the cached
                                            // MasterCount entry parses to a model with status
                                            // true, whose heading and message then replace them.
                                            String title = "VPN/Mock Location Detected";
                                            String message = "To access this feature, turn off VPN/ Mock Location.";

                                            try {


                                                if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                                    try {

                                                        MDCountResponseBaseModel model = (MDCountResponseBaseModel) JsonUtil.convertJsonToModel(masterData.getData(), MDCountResponseBaseModel.class);

                                                        if (model.getStatus()) {
                                                            title = model.getMockLocationMsg().getHeading();
                                                            message = model.getMockLocationMsg().getMessage();
                                                        }
                                                    } catch (Exception ex) {
                                                        ExLog.ShowELog("Mock_Location_Msg", "Mock_Location_Msg  " + ex.getMessage());

                                                    }
                                                }
                                            } catch (Exception ag) {
                                                ExLog.ShowELog("Mock_Location_Msg", "Mock_Location_Msg_2  " + ag.getMessage());

                                            }

                                            ExToast.alertDialogMockLocation(
                                                    PlaceDetailsActivity.this,
                                                    title,
                                                    message,
                                                    new ExToast.AlertDialogCallback() {
                                                        @Override
                                                        public void alertDialogCallback(boolean isClick) {
                                                            ExResUtils.logFirebaseCustomEvent(PlaceDetailsActivity.this, ExResUtils.FirebaseMockLocationEvents.mockLocationExplurgeIn.getAction());
                                                        }
                                                    }
                                            );
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        return;
                    }
                    if (placeDetailsResponce == null) {
                        ExToast.custSnackbar(mActivity, "Something went wrong...");
                        return;
                    }
                    // Refuses the post when checkAndAllowPostTypeIn50Miles returns false for the
                    // user's position against the place.
                    if (!checkAndAllowPostTypeIn50Miles()) {
                        String msg = getResources().getString(com.lorrenia.resources.R.string.alert_cant_not_lorrenia_in_v1);

                        ExToast.alertMsgDialog(
                                mActivity,
                                msg,
                                new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean isClick) {

                                    }
                                }
                        );

                        return;
                    }
                    // When permissions are missing, the request is raised and false is returned.
                    // The 125 branch of onRequestPermissionsResult does not continue the post, so
                    // the user taps again after granting.
                    if (checkPermissionForLocationAndStorage()) {
                        mSelectedPostType = ExCommonVar.POST_TYPE_EXPLURGE_IN;
                        findPlaceMapPictureAndUploadToServer(placeDetailsResponce, mSelectedPostType);
                    }
                }
            }
        });

        // Travelling and will-go-to skip the mock-location and distance checks; they need only a
        // network and the permissions.
        findViewById(R.id.llTravelling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActiveExplurgeButton) {
                    if (!CheckInternet.isNetwork(mActivity)) {
                        ExToast.internetConnectionErrorSnackbar(mActivity);
                        return;
                    }
                    if (checkPermissionForLocationAndStorage()) {
                        mSelectedPostType = ExCommonVar.POST_TYPE_TRAVELLING;
                        findPlaceMapPictureAndUploadToServer(placeDetailsResponce, mSelectedPostType);
                    }
                }
            }
        });

        findViewById(R.id.llWillGoTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActiveExplurgeButton) {

                    if (!CheckInternet.isNetwork(mActivity)) {
                        ExToast.internetConnectionErrorSnackbar(mActivity);
                        return;
                    }
                    if (checkPermissionForLocationAndStorage()) {
                        mSelectedPostType = ExCommonVar.POST_TYPE_WILL_GO_TO;
                        findPlaceMapPictureAndUploadToServer(placeDetailsResponce, mSelectedPostType);
                    }
                }
            }
        });

        // Opens the post list for this place only when the intent's place ID is set and the total
        // count parses to more than zero; a count that cannot be parsed counts as 0, and the tap
        // does nothing.
        findViewById(R.id.llExplurged).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet.isNetwork(mActivity)) {
                    int explurgedCount = 0;
                    try {
                        explurgedCount = Integer.parseInt(placeDetailsResponce.getTotalExplurgeins());
                    } catch (Exception ignored) {
                    }
                    if (bucketListResponse.getPlaceID() != null && explurgedCount > 0) {
                        String placeId = bucketListResponse.getPlaceID();
                        String placeName = bucketListResponse.getPlaceName();

                        if (placeId != null) {
                            ActivityUtills.intentPostListActivity(
                                    PlaceDetailsActivity.this,
                                    "",
                                    BaseActivity.TOKENKEY,
                                    placeId,
                                    ExPublicEnumVar.ScreenType.popularLocation.toString(),
                                    placeName
                            );
                        } else {
                            MyLog.ShowDebuggerLog("intentPostListActivity ", "Place id not found.. ");
                            ExToast.showToastDebug(context, "Place id not found.. ");
                        }
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(mActivity);
                }
            }
        });
        // Same rules as the explurged tile: intent place ID present and a count above zero.
        findViewById(R.id.llTotlePlaceExplurgin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet.isNetwork(mActivity)) {

                    int explurgedCount = 0;
                    try {
                        explurgedCount = Integer.parseInt(placeDetailsResponce.getTotalExplurgeins());
                    } catch (Exception ignored) {
                    }
                    if (bucketListResponse.getPlaceID() != null && explurgedCount > 0) {
                        String placeId = bucketListResponse.getPlaceID();
                        String placeName = bucketListResponse.getPlaceName();
                        if (placeId != null) {
                            ActivityUtills.intentPostListActivity(
                                    PlaceDetailsActivity.this,
                                    "",
                                    BaseActivity.TOKENKEY,
                                    placeId,
                                    ExPublicEnumVar.ScreenType.popularLocation.toString(),
                                    placeName
                            );
                        } else {
                            MyLog.ShowDebuggerLog("intentPostListActivity ", "Place id not found.. ");
                            ExToast.showToastDebug(context, "Place id not found.. ");
                        }
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(mActivity);
                }
            }
        });

        findViewById(R.id.llDirection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The directions event is logged before the network check, so offline taps are
                // counted too.
                ExResUtils.logFirebaseCustomEvent(PlaceDetailsActivity.this, ExResUtils.FIREBASE_EVENT_Place_Directions);

                if (CheckInternet.isNetwork(mActivity)) {
                    try {
                        if (placeDetailsResponce == null) {
                            ExToast.custSnackbar(mActivity, "Something went wrong...");
                            return;
                        }
                        // Both coordinates default to 0, so an unparseable or zero latitude or
                        // longitude skips launching directions.
                        Double lat = 0.0;
                        Double lng = 0.0;
                        try {
                            lat = Double.parseDouble(placeDetailsResponce.getPlaceLat());
                            lng = Double.parseDouble(placeDetailsResponce.getPlaceLong());
                        } catch (Exception ignored) {
                        }

                        if (lat != 0 && lng != 0) {
                            // With the user at 40.7,-74.0 and the place at 40.75,-73.98 this
                            // builds ".../maps?saddr=40.7,-74.0&daddr=40.75,-73.98".
                            String uri = "http://maps.google.com/maps?saddr=" + ApplicationClass.getSession().getUserLatitude() + "," + ApplicationClass.getSession().getUserLongitude() + "&daddr=" + lat + "," + lng;
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                            // Limiting the intent to the Google Maps package makes the launch
                            // throw ActivityNotFoundException when that app is absent, which the
                            // catch turns into the error snackbar.
                            intent.setPackage("com.google.android.apps.maps");

                            startActivityForResult(intent, 500);
                        }
                    } catch (Exception e) {
                        ExToast.custSnackbar(mActivity, "Something went wrong...");
                    }

                } else {
                    ExToast.internetConnectionErrorSnackbar(mActivity);
                    return;
                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        performBackPress();
        super.onBackPressed();
    }

    /**
     * Syncs the wall's feed model before finishing, then plays the slide transition pair.
     */
    public void performBackPress() {
        updatePostDataBeforeExit();
        finish();
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }

    /**
     * Reads the place's bucket state from the local table and writes it into the feed model held
     * by ExWall, then asks the wall listener to redraw that item. It runs from both
     * performBackPress and onDestroy, and a missing listener is absorbed by the catch.
     */
    private void updatePostDataBeforeExit() {
        try {
            BucketListDAO.getInstance(context);
            boolean isAdded = BucketListDAO.checkPostPlaceIsExistOnBucketList(context, mSelectedPlaceId);
            FeedsModel feedsModel = ExWall.getInstance().getFeedsModel();
            if (feedsModel != null) {
                if (isAdded) {
                    feedsModel.setPostBucketStatus("1");
                    feedsModel.set_mBucketStatus(1);
                } else {
                    feedsModel.setPostBucketStatus("1");
                    feedsModel.set_mBucketStatus(0);
                }
                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWall.getInstance().getWallListener().updateExplurgeItemUI(feedsModel);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Updates the local table, the icon and label, and the in-memory bucketListMasterData first,
     * then sends the add or remove request. The reply only shows a message through
     * updateBucketData. An empty or null place ID does nothing.
     */
    private void addRemoveBucketList(View v) {
        if (mSelectedPlaceId != null && !mSelectedPlaceId.equalsIgnoreCase("")) {
            // Flags the home wall to refresh, since its bucket indicators may now differ.
            HomeSlideActivity.isHomeWallRefresh = true;

            BucketListDAO.getInstance(context);
            boolean isAdded = BucketListDAO.checkPostPlaceIsExistOnBucketList(context, mSelectedPlaceId);

            if (!isAdded) {
                MyAnimation.flipBucketCard(context, v);

                BucketListDAO.getInstance(context).addBucketPlaceId(context, mSelectedPlaceId);
                img_wall_bucket_right.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
                txt_wall_bucket_right.setText("Added to Bucket");

                HomeSlideActivity.bucketListMasterData.add(mSelectedPlaceId);

                PostModuleApisRepo.Companion.getInstance().apiAddRemoveBucketList(
                        context,
                        "0",
                        mSelectedPlaceId,
                        true,
                        ExApiKeys.RequestScreen.postDetails.getAction(),
                        ExApiUrls.PostModuleEAN.addRemoveBucketList.name(),
                        null,
                        responseListener
                );

            } else {
                MyAnimation.flipRemoveBucketCard(context, v);
                img_wall_bucket_right.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
                txt_wall_bucket_right.setText("Add to Bucket");
                BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, mSelectedPlaceId);

                HomeSlideActivity.bucketListMasterData.remove(mSelectedPlaceId);
                PostModuleApisRepo.Companion.getInstance().apiAddRemoveBucketList(
                        context,
                        "0",
                        mSelectedPlaceId,
                        false,
                        ExApiKeys.RequestScreen.postDetails.getAction(),
                        ExApiUrls.PostModuleEAN.addRemoveBucketList.name(),
                        null,
                        responseListener
                );

            }
        }
    }


    /**
     * Values gathered by findPlaceMapAndUploadToServerOnPageLoad and passed to the static-map
     * capture sheet.
     */
    String mPlaceLatLong = "", mPlaceId = "", mPlaceName = "", data = "", mPlaceAddress = "", mPlaceMapData = "", mPlaceIconData = "";
    /**
     * needUploadPlaceImage is true only when the logo had to be fetched from a photo reference
     * rather than taken from an existing server path.
     */
    boolean needUploadPlaceImage = false;
    boolean needUploadPlaceMapImage = false;
    boolean mapImageUploading = false;


    /**
     * Makes sure the model has coordinates and a place ID before posting. Empty coordinates
     * trigger a lookup by place ID, and an empty ID triggers creating a custom address. Both
     * replies continue into findPlaceMapPictureAndUploadToServerV1 through responseListener, and a
     * complete model goes there directly.
     */
    private void findPlaceMapPictureAndUploadToServer(PlaceDetailsResponse model, int postType) {
        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "findPlaceMapPictureAndUploadToServer " + String.valueOf(getComponentName()));
        mSelectedPlaceModel = model;
        mSelectedPostType = postType;

        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "PlaceDetails PlaceId " + mSelectedPlaceModel.getPlaceID());
        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "PlaceDetails MapUrlPath " + mSelectedPlaceModel.getMapUrlPath());
        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "PlaceDetails PlacePhotoUrlPath " + mSelectedPlaceModel.getPlacePhotoUrlPath());
        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "PlaceDetails MapUpdateStatus " + mSelectedPlaceModel.getMapUpdateStatus());

        if (mSelectedPlaceModel.getPlaceLat().equalsIgnoreCase("")) {
            apiUpdatePlaceLatLong(model.getPlaceID());
        } else if (mSelectedPlaceModel.getPlaceID().trim().equalsIgnoreCase("") || mSelectedPlaceModel.getPlaceID().trim().length() == 0) {
            apiUpdatePlaceIdOfSelectPlace(model);
        } else {

            findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel, postType);
        }
    }


    /**
     * Copies the place into a PlaceModel and starts FindPlaceMapPictureManagerActivity for result
     * with the post type both as a string and as an int.
     */
    private void findPlaceMapPictureAndUploadToServerV1(PlaceDetailsResponse model, int postType) {

        ExLog.ShowELog("FPMPAUTS", " findPlaceMapPictureAndUploadToServerV1 Selected PlaceId " + model.getPlaceID());

        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " FromLocation");


        // Checks for a saved draft and records the bucket-list screen as the source of the post
        // before the manager screen opens.
        CommonMethods.checkPostDataAvailableInDraft(mActivity);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.ExplurgingFrom, ExPublicEnumVar.ScreenType.bucketList.toString());
        PlaceModel mPlaceModel = new PlaceModel();
        mPlaceModel.setPlaceName(model.getPlaceName());
        mPlaceModel.setPlaceId(model.getPlaceID());
        mPlaceModel.setPlaceLat(model.getPlaceLat());
        mPlaceModel.setPlaceLong(model.getPlaceLong());
        mPlaceModel.setPlaceAddress(model.getPlaceAddress());
        mPlaceModel.setPlacePhotoReference(model.getPlacePhotoReference());
        mPlaceModel.setMapUpdateStatus(model.getMapUpdateStatus());
        mPlaceModel.setPlacePhotoUrl(model.getPlacePhotoUrl());
        mPlaceModel.setPlacePhotoUrlPath(model.getPlacePhotoUrlPath());
        mPlaceModel.setMapUrlPath(model.getMapUrlPath());
        mPlaceModel.setMapUrl(model.getMapUrl());
        mPlaceModel.setServer_Place_ID(model.getServerPlaceID());

        mSelectedPostType = postType;

        // Maps the int post type to its enum string; any other value leaves an empty string.
        String postTypeString = "";

        if (mSelectedPostType == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
            postTypeString = ExPublicEnumVar.postType.explurgIn.toString();
        } else if (mSelectedPostType == ExCommonVar.POST_TYPE_TRAVELLING) {
            postTypeString = ExPublicEnumVar.postType.travelling.toString();
        } else if (mSelectedPostType == ExCommonVar.POST_TYPE_WILL_GO_TO) {
            postTypeString = ExPublicEnumVar.postType.willGoTO.toString();
        }

        Intent intent = new Intent(PlaceDetailsActivity.this, FindPlaceMapPictureManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ExIntentKeys.INTENT_DATA1, postTypeString);
        bundle.putBoolean(ExIntentKeys.INTENT_DATA2, false);
        bundle.putInt(ExIntentKeys.INTENT_DATA3, mSelectedPostType);
        bundle.putSerializable(ExIntentKeys.INTENT_DATA4, mPlaceModel);
        bundle.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.placeDetails.toString());

        intent.putExtras(bundle);

        startActivityForResult(intent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);


    }


    /**
     * Builds a banner sized by ExResUtils.getAdSize for the container, loads it and adds it to the
     * container. The listener only logs load and failure. It is called on the UI thread from the
     * details reply.
     */
    public void makeAdmobBannerAd(String ExAdourceUnitId) {
        createBannerAdView = findViewById(R.id.createBannerAd);
        mAdmobAdView = new AdView(this);

        AdSize adSize = ExResUtils.getAdSize(this, getWindowManager(), createBannerAdView, -1);

        mAdmobAdView.setAdSize(adSize);
        mAdmobAdView.setAdUnitId(ExAdourceUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdmobAdView.loadAd(adRequest);

        createBannerAdView.addView(mAdmobAdView);

        mAdmobAdView.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "makeAdmobBannerAd ADS onAdFailedToLoad ");

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "makeAdmobBannerAd ADS onAdLoaded ");
            }

            @Override
            public void onAdOpened() {
            }

        });
    }

    public void makeAppLovinAd(String ExAdourceUnitId) {
    }

    public void makeAppNextBannerAd(boolean closeForever, String ExAdourceUnitId) {
    }

    public void makeAppNextSuggestedAd(boolean closeForever, String ExAdourceUnitId) {
    }


    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the three checks is 0
     * only when all three are granted; for example 0 + -1 + 0 = -1 raises the request with code
     * 125 and returns false.
     */
    public boolean checkPermissionForLocationAndStorage() {
        // From API 33 the media-images permission is requested; earlier versions ask for
        // write-external-storage instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    + ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES}, 125);
                return false;
            } else {
                return true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) + (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) + ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Each branch uses the same sum test on grantResults. When permission is denied and no
     * rationale can be shown, the app's system settings page opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 123 is the camera and storage request made from showRationaleDialog. If a
            // rationale can still be shown, the dialog appears again; otherwise the settings page
            // opens.
            case 123: {
                if (grantResults.length > 0
                        && (grantResults[0] + grantResults[1]
                        == PackageManager.PERMISSION_GRANTED)) {
                    // permission granted
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) || (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_MEDIA_IMAGES))) {
                            showRationaleDialog();
                        } else {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                            startActivity(intent);
                        }
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA) || (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            showRationaleDialog();
                        } else {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                            startActivity(intent);
                        }
                    }
                }
                return;
            }
            // Code 124 expects two location results. If denied and no rationale applies, the
            // settings page opens.
            case 124: {
                if (grantResults.length > 0
                        && (grantResults[0] + grantResults[1]
                        == PackageManager.PERMISSION_GRANTED)) {
                    // permission granted
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    } else {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        startActivity(intent);
                    }
                }
                return;
            }
            // Code 125 is the request from checkPermissionForLocationAndStorage and sums all three
            // results. A full grant does nothing further, so the user repeats the action.
            case 125:
                if (grantResults.length > 0 &&
                        (grantResults[0] + grantResults[1] + grantResults[2]
                                == PackageManager.PERMISSION_GRANTED)) {
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_MEDIA_IMAGES)) {
                    } else {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        startActivity(intent);

                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    } else {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        startActivity(intent);

                    }
                }
                return;
        }
    }


    /**
     * The OK button re-requests camera and storage with code 123, which routes the answer back to
     * the 123 branch.
     */
    private void showRationaleDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mActivity);
        builder.setMessage(mActivity.getResources().getString(R.string.permission_camera_storage));
        builder.setTitle("Permissions");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }

        });

        builder.setNeutralButton("Cancel", null);
        builder.create().show();
    }


    /**
     * The user's RatingBar is given five stars, but the visible user rating is drawn by the five
     * star images that setRatingBarCount paints.
     */
    RatingBar ratingBar;

    /**
     * Wires each star image to its count from 1 to 5, with isApiCall true so a tap is sent to the
     * server.
     */
    private void setRatListener() {
        imgRatePlaceUser1 = findViewById(R.id.imgRatePlaceUser1);
        imgRatePlaceUser2 = findViewById(R.id.imgRatePlaceUser2);
        imgRatePlaceUser3 = findViewById(R.id.imgRatePlaceUser3);
        imgRatePlaceUser4 = findViewById(R.id.imgRatePlaceUser4);
        imgRatePlaceUser5 = findViewById(R.id.imgRatePlaceUser5);

        imgRatePlaceUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatingBarCount(1, v, true);
            }
        });

        imgRatePlaceUser2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatingBarCount(2, v, true);
            }
        });

        imgRatePlaceUser3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatingBarCount(3, v, true);
            }
        });

        imgRatePlaceUser4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatingBarCount(4, v, true);
            }
        });

        imgRatePlaceUser5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatingBarCount(5, v, true);
            }
        });

    }

    /**
     * Paints the star images for a count and, for taps, sends it after a one-second quiet period.
     * It is also called with isApiCall false to show the saved rating. The analytics event is
     * logged even when the count is unchanged.
     */
    private void setRatingBarCount(int count, View v, boolean isApiCall) {

        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Place_Rating);

        if (mPreviousRatingCount != count) {
            mPlaceRate = count;
            mPreviousRatingCount = count;
            if (v != null) {
                rateViewAnimation(v);
            }
            // Stars up to the count are blue and the rest plain, so a count of 3 makes the first
            // three blue.
            if (mPlaceRate == 1) {
                imgRatePlaceUser1.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser2.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
                imgRatePlaceUser3.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
                imgRatePlaceUser4.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
                imgRatePlaceUser5.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
            } else if (mPlaceRate == 2) {
                imgRatePlaceUser1.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser2.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser3.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
                imgRatePlaceUser4.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
                imgRatePlaceUser5.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
            } else if (mPlaceRate == 3) {
                imgRatePlaceUser1.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser2.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser3.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser4.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
                imgRatePlaceUser5.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
            } else if (mPlaceRate == 4) {
                imgRatePlaceUser1.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser2.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser3.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser4.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser5.setImageResource(com.lorrenia.resources.R.drawable.ic_star);
            } else if (mPlaceRate == 5) {
                imgRatePlaceUser1.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser2.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser3.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser4.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
                imgRatePlaceUser5.setImageResource(com.lorrenia.resources.R.drawable.ic_star_blue);
            }

            if (isApiCall) {
                if (CheckInternet.isNetwork(mActivity)) {
                    // Clearing pending callbacks debounces taps. Tapping 2 and then 4 within a
                    // second sends only one request, and the runnable reads mPlaceRate when it
                    // fires, so it sends 4.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UserRequestApi.getInstance().apiCallForPlaceRatingByLorrenia(PlaceDetailsActivity.this, placeDetailsResponce.getPlaceID(), mPlaceRate, ExApiUrls.PlaceModuleEAN.placeRatingByLorrenia.name(), responseListener);
                        }
                    }, 1000);
                } else {
                    ExToast.internetConnectionErrorSnackbar(mActivity);
                }
            }
        }
    }

    /**
     * Plays the rating sound through the application instance and runs the scale animation on the
     * tapped star.
     */
    public void rateViewAnimation(View view) {
        MyAnimation.playAddRatingTune(ApplicationClass.getInstance());
        Animation anim = AnimationUtils.loadAnimation(this, com.lorrenia.resources.R.anim.rate_scale);
        view.startAnimation(anim);
    }


    /**
     * Receives every request made by this screen and dispatches on apiName. Unknown names still
     * stop the spinner and the progress dialog.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiName) {
            try {
                mSwipeRefreshLayout.setRefreshing(false);
                if (placeGifDialog != null) {
                    placeGifDialog.CancelProgressDialog();
                }
                if (apiName.equals(ExApiUrls.PlaceModuleEAN.explurgePlaceDetails.name())) {
                    try {
                        // JSON parsing and decryption run on the app executor; UI work is posted
                        // back with runOnUiThread.
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PlaceDetailsBaseResponse responseBody = (PlaceDetailsBaseResponse) JsonUtil.convertJsonToModel(response, PlaceDetailsBaseResponse.class);
                                    if (responseBody != null) {
                                        if (responseBody.getStatus()) {
                                            // The reply's data object replaces the shared model,
                                            // and six of its string fields are decrypted in place
                                            // before the UI reads it.
                                            placeDetailsResponce = responseBody.getData();

                                            //Decryption
                                            try {
                                                placeDetailsResponce.setServerPlaceID(ExTermLayoutUtil.decryptionPlaceModule(placeDetailsResponce.getServerPlaceID()));
                                                placeDetailsResponce.setPlaceID(ExTermLayoutUtil.decryptionPlaceModule(placeDetailsResponce.getPlaceID()));
                                                placeDetailsResponce.setCountryCode(ExTermLayoutUtil.decryptionPlaceModule(placeDetailsResponce.getCountryCode()));


                                                placeDetailsResponce.setPlacePhotoUrlPath(ExTermLayoutUtil.decryptionPlaceModule(placeDetailsResponce.getPlacePhotoUrlPath()));
                                                placeDetailsResponce.setPlaceImage(ExTermLayoutUtil.decryptionPlaceModule(placeDetailsResponce.getPlaceImage()));
                                                placeDetailsResponce.setMapUrlPath(ExTermLayoutUtil.decryptionPlaceModule(placeDetailsResponce.getMapUrlPath()));


                                                // The redraw is posted only after all six decrypt
                                                // calls return. If one throws, the catch skips the
                                                // redraw, but the ad parsing below still runs.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        setPlaceDetailsLiveData(placeDetailsResponce);
                                                    }
                                                });


                                            } catch (Exception ignored) {
                                            }
                                            //Ad settings
                                            JSONObject jObj = new JSONObject(response);
                                            // Int_Ad_Data is read as a string and parsed again. If
                                            // the key is missing, the empty string makes JSONArray
                                            // throw, the outer catch absorbs it, and no ad is
                                            // built.
                                            JSONArray jAry = new JSONArray(jObj.optString("Int_Ad_Data"));
                                            for (int i = 0; i < jAry.length(); i++) {

                                                JSONObject jsonObj = jAry.getJSONObject(i);

                                                String Ad_Screen = jsonObj.optString("Ad_Screen");
                                                String Ad_Source = jsonObj.optString("Ad_Source");
                                                String AD_ID = jsonObj.optString("Ad_ID");
                                                String Ad_Source_Type = jsonObj.optString("Ad_Source_Type");
                                                String Ad_Status = jsonObj.optString("Ad_Status");
                                                String Ad_Source_Unit_Id_Android = jsonObj.optString("Ad_Source_Unit_Id_Android");
                                                String Ad_Source_Category = jsonObj.optString("Ad_Source_Category");

                                                // Only the first entry whose Ad_Screen equals "6" is
                                                // used. The loop breaks there even when that entry's
                                                // unit ID is empty.
                                                if (Ad_Screen.equals("6")) {
                                                    //Create ads

                                                    if (!TextUtils.isEmpty(Ad_Source_Unit_Id_Android)) {
                                                        final String Ad_Source_Unit_Id_Android_decrypt = ExTermLayoutUtil.decryptionPlaceModule(Ad_Source_Unit_Id_Android);

                                                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "MasterData ADS Create Ad_Source " + Ad_Source);
                                                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "MasterData ADS Create AD_ID " + AD_ID);
                                                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "MasterData ADS Create Ad_Source_Type " + Ad_Source_Type);
                                                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "MasterData ADS Create Ad_Screen " + Ad_Screen);
                                                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "MasterData ADS Create Ad_Status " + Ad_Status);
                                                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "MasterData ADS Create Ad_Source_Unit_Id_Android " + Ad_Source_Unit_Id_Android);
                                                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "MasterData ADS Create Ad_Source_Unit_Id_Android decrypt " + Ad_Source_Unit_Id_Android_decrypt);
                                                        ExLog.ShowELog(PlaceDetailsActivity.class.getSimpleName(), "MasterData ADS Create Ad_Source_Category " + Ad_Source_Category);


                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Only entries with status "1" build an ad, and the
                                                                // type is compared case-insensitively through
                                                                // toLowerCase. "admob" builds the banner, and the
                                                                // other types go to their own methods with the
                                                                // decrypted unit ID.
                                                                if (Ad_Status.equals("1")) {

                                                                    if (Ad_Source_Type.toLowerCase().equals("admob")) {
                                                                        makeAdmobBannerAd(Ad_Source_Unit_Id_Android_decrypt);
                                                                    } else if (Ad_Source_Type.toLowerCase().equals("applovin")) {

                                                                        makeAppLovinAd(Ad_Source_Unit_Id_Android_decrypt);
                                                                    } else if (Ad_Source_Type.toLowerCase().equals("appnext")) {
                                                                        if (Ad_Source_Category.toLowerCase().equals("suggested")) {

                                                                            makeAppNextSuggestedAd(false, Ad_Source_Unit_Id_Android_decrypt);
                                                                        } else {

                                                                            makeAppNextBannerAd(false, Ad_Source_Unit_Id_Android_decrypt);
                                                                        }
                                                                    } else if (Ad_Source_Type.toLowerCase().equals("jio")) {
                                                                        if (Ad_Source_Category.toLowerCase().equals("banner")) {
                                                                        }
                                                                    }
                                                                }
                                                            }


                                                        });
                                                    }


                                                    break;
                                                }
                                            }


                                        }
                                    }

                                } catch (Exception ignored) {

                                }
                            }
                        });


                    } catch (Exception e) {

                    } finally {
                        // This finally runs as soon as the parse task is submitted, so the launch
                        // progress dialog from onCreate closes before parsing finishes.
                        if (BaseActivity.myDialog != null) {
                            BaseActivity.myDialog.CancelProgressDialog();
                        }
                    }
                } else if (apiName.equals(ExApiUrls.PlaceModuleEAN.placeRatingByLorrenia.name())) {
                    // Shows the server message. When the status is true, it stores the new total
                    // and the user's rating, records the sent count as applied, and redraws the
                    // overall bar and label.
                    try {
                        JSONObject object = new JSONObject(response);
                        ExToast.showToast(mActivity, object.getString(ExApiKeys.Message));
                        if (object.getBoolean(ExApiKeys.Key_status)) {
                            JSONObject jsonObject = object.getJSONObject(ExApiKeys.Data);
                            placeDetailsResponce.setPlaceRating(jsonObject.getString("Total_Rating"));
                            placeDetailsResponce.setRateByLorrenia(jsonObject.getString("Rating"));
                            try {
                                mPreviousRatingCount = mPlaceRate;
                            } catch (Exception e) {
                            }
                            if (placeDetailsResponce.getPlaceRating() != null) {
                                float placeRating = Float.parseFloat(placeDetailsResponce.getPlaceRating());
                                rateBarPlaceAll.setRating(placeRating);
                                if (placeRating > 0) {
                                    ((TextView) findViewById(R.id.txtPlaceRating)).setText(placeDetailsResponce.getPlaceRating());
                                } else {
                                    ((TextView) findViewById(R.id.txtPlaceRating)).setText("-");
                                }
                            } else {
                                ((TextView) findViewById(R.id.txtPlaceRating)).setText("-");
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (apiName.equals(ExApiUrls.PostModuleEAN.addRemoveBucketList.name())) {

                    // The bucket state was already changed locally before the request, so the
                    // reply only refreshes the list and shows its message.
                    updateBucketData(response, apiName);
                } else if (apiName.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placeIDSearchResult.name())) {
                    // The lookup reply writes the found ID and coordinates into
                    // mSelectedPlaceModel and continues the post.
                    parsePlaceIDSearchResult(response);

                } else if (apiName.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.addCustomAddress.name())) {
                    // The created custom address returns encrypted IDs. They are decrypted, the
                    // place ID goes into the model and the session, the server ID is stored as the
                    // picture name, and the post continues.
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj.optBoolean(ExApiKeys.Key_status)) {
                            String mPlaceId = ExTermLayoutUtil.decryptionPlaceModule(jsonObj.optString(ExApiKeys.Place_ID));
                            String SERVER_PLACE_ID = ExTermLayoutUtil.decryptionPlaceModule(jsonObj.optString(ExApiKeys.Server_Place_ID));

                            mSelectedPlaceModel.setPlaceID(mPlaceId);
                            ApplicationClass.getSession().savePlaceId(mPlaceId);
                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_Map_Pic_Name, mPlaceId);
                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_Pic_Name, SERVER_PLACE_ID);
                            findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel, mSelectedPostType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (apiName.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placeReviewByUser.name())) {
                    // Clears the in-flight flag so another report can be sent, closes the input
                    // dialog and shows the server message.
                    placeGifDialog.CancelProgressDialog();
                    PLACE_REVIEW_BY_USER_API_CALLING = false;
                    try {
                        if (mBottomSheetInputAlertDialog != null) {
                            mBottomSheetInputAlertDialog.cancel();
                        }
                        JSONObject object = new JSONObject(response);

                        ExToast.custSnackbar(mActivity, object.optString(ExApiKeys.Message));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        placeGifDialog.CancelProgressDialog();
                    }
                }


            } catch (Exception e) {
                mSwipeRefreshLayout.setRefreshing(false);
                placeGifDialog.CancelProgressDialog();
            }

        }

        // Any failed request clears the review in-flight flag and stops the spinner and the
        // progress dialog.
        @Override
        public void getResponseError(String response, String apiName) {
            PLACE_REVIEW_BY_USER_API_CALLING = false;
            mSwipeRefreshLayout.setRefreshing(false);
            placeGifDialog.CancelProgressDialog();

        }
    };

    /**
     * Asks the memory lane list to reload from local data and shows the server's message. A reply
     * that is not valid JSON only cancels the progress dialog.
     */
    private void updateBucketData(String response, String apiName) {
        try {

            JSONObject object = new JSONObject(response);

            BroadcastUtil.getInstance().memoryLaneRefreshListFromLocal(mActivity);
            MyLog.ShowDebuggerLog(apiName, "" + response);
            ExToast.custSnackbar(mActivity, object.optString(ExApiKeys.Message));
        } catch (JSONException e) {
            e.printStackTrace();
            placeGifDialog.CancelProgressDialog();
        }


    }

    /**
     * Refreshes the shared BaseActivity coordinates from the session and returns CommonMethods'
     * verdict for the user's position and the place. If parsing any coordinate fails, the default
     * true lets the post through.
     */
    private boolean checkAndAllowPostTypeIn50Miles() {
        boolean isAllow = true;
        try {
            BaseActivity.mLatitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE));
            BaseActivity.mLongitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE));
        } catch (Exception e) {
        }

        try {
            double placeLat = Double.parseDouble(placeDetailsResponce.getPlaceLat());
            double placeLong = Double.parseDouble(placeDetailsResponce.getPlaceLong());
            isAllow = CommonMethods.getInstance().distanceBetweenTwoLatLong(BaseActivity.mLatitude, BaseActivity.mLongitude, placeLat, placeLong);


        } catch (Exception e) {
        }
        return isAllow;
    }

    /**
     * Returns the distance with a suffix, so 12.5 gives "12.5 Miles Away". An empty string is
     * returned when the user's stored coordinates are zero or the computed distance is 0. If the
     * session values fail to parse, the previous static coordinates are used.
     */
    private String getDistanceinMiles(String latitude, String longitude) {

        try {
            BaseActivity.mLatitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE));
            BaseActivity.mLongitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE));
        } catch (Exception e) {
        }
        if (BaseActivity.mLatitude != 0.0 && BaseActivity.mLongitude != 0.0) {
            float distance = 0.0f;
            try {
                double placeLat = Double.parseDouble(latitude);
                double placeLong = Double.parseDouble(longitude);
                distance = CommonMethods.getInstance().getdistanceBetweenTwoLatLong(BaseActivity.mLatitude, BaseActivity.mLongitude, placeLat, placeLong);
            } catch (Exception e) {
            }
            if (distance != 0.0) {
                return distance + " Miles Away";
            }
        }
        return "";

    }


    /**
     * Destroys the banner and empties its container, unregisters the receiver and syncs the wall
     * feed model once more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mAdmobAdView != null)
                mAdmobAdView.destroy();
            createBannerAdView.removeAllViews();
        } catch (Exception e) {
            ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName(), "MasterData ADS Create onStop() " + String.valueOf(e));
        }
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        updatePostDataBeforeExit();
    }


    // map image update
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-post-map-uploded"));
    }


    /**
     * Builds the receiver that handles both registered actions, dispatching on the intent's
     * action.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {


                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    try {
                        String mScreenType = intent.getStringExtra("screenRequested");
                        String mScreenRequested = PlaceDetailsActivity.class.getName();

                        // A location update counts only when screenRequested names this class and
                        // the status is "1"; it then re-requests the place details.
                        if (mScreenType != null && mScreenType.equals(mScreenRequested)) {
                            String mData = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                            if (mData != null && mData.equalsIgnoreCase("1")) {
                                if (CheckInternet.isNetwork(PlaceDetailsActivity.this)) {
                                    UserRequestApi.getInstance().apiCallForExplurgePlaceDetails(PlaceDetailsActivity.this, bucketListResponse.getPlaceID(), ExApiUrls.PlaceModuleEAN.explurgePlaceDetails.name(), responseListener);
                                }

                            } else {
                                MyLog.ShowDebuggerLog(" ", " onReceive Error EVENT_LOCATION_UPDATE");
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else if (intent.getAction().equals("custom-event-post-map-uploded")) {

                    String status = intent.getStringExtra("Status");
                    // Status "1" with a non-empty map URL stores the path, marks the map as
                    // updated with "1" and reloads it after 4000 ms. Any other status shows an
                    // error snackbar and closes the screen.
                    if (status != null && status.equals("1")) {
                        String mapIntentData = intent.getStringExtra(ExIntentKeys.INTENT_PLACE_MAP);
                        String placeIntentData = intent.getStringExtra(ExIntentKeys.INTENT_PLACE_PICTURE);

                        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "PlaceDetailsActivity initReceivers mapIntentData " + String.valueOf(mapIntentData));
                        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "PlaceDetailsActivity initReceivers placeIntentData " + String.valueOf(placeIntentData));

                        if (!TextUtils.isEmpty(mapIntentData)) {
                            placeDetailsResponce.setMapUrlPath(mapIntentData);
                            placeDetailsResponce.setMapUpdateStatus("1");
                            mWallPlaceMap = mapIntentData;
                            if (mWallPlaceMap != null && !mWallPlaceMap.isEmpty()) {
                                new Handler().postDelayed(new Runnable() {

                                    @Override

                                    public void run() {
                                        loadPlaceMap(mWallPlaceMap);
                                    }

                                }, 4000);
                            } else {
                                sdvPlaceMapPhoto.setImageResource(com.lorrenia.resources.R.drawable.map_placeholder_wall);
                            }

                        }
                    } else {
                        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " initReceivers PlaceDetails Error custom-event-post-map-uploded");
                        ExToast.custSnackbar(mActivity, getResources().getString(com.lorrenia.resources.R.string.alert_something_went_wrong));
                        finish();
                    }
                }
            }
        };
    }


    /**
     * An OK result for request code 125 shows the gif progress and starts the location update
     * service with UserBucketListActivity's class name as the requester.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 125) {
            if (resultCode == RESULT_OK) {
                placeGifDialog.ShowGifProgressDialog(true, "");
                ExLocationUtils.getInstance().startLocationUpdateService(PlaceDetailsActivity.this, UserBucketListActivity.class.getName());
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }


    AlertDialog mBottomSheetInputAlertDialog;

    /**
     * Fills the report sheet: row 5 is shown and labeled "Spread Link", and rows 1 to 4 open the
     * reason form with their row number as the category and their label as the form title.
     */
    public void showBottomSheetDialogMenu(Context mActivity, String mPlaceId) {

        final View bottomSheetDialog;

        if (ExSession.getInstance(mActivity).isScreenDarkMode()) {
            bottomSheetDialog = getLayoutInflater().inflate(R.layout.bottomsheet_menu_popular_lorrenia_dark_mode, null);
        } else {
            bottomSheetDialog = getLayoutInflater().inflate(R.layout.bottomsheet_menu_popular_lorrenia, null);
        }
        bottomSheetPopularListMenu = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetPopularListMenu.setContentView(bottomSheetDialog);
        bottomSheetPopularListMenu.show();

        // link share
        bottomSheetDialog.findViewById(R.id.llBsBtn5).setVisibility(View.VISIBLE);
        ((TextViewFont) bottomSheetDialog.findViewById(R.id.lblBsBtn5)).setText("Spread Link");

        bottomSheetDialog.findViewById(R.id.llBsBtn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetPopularListMenu.dismiss();

                ExResUtils.logFirebaseCustomEvent(PlaceDetailsActivity.this, ExResUtils.FIREBASE_EVENT_Place_Link_Share);

                createPlaceDetailsDeepLink(false, true);

            }
        });

        final View view = bottomSheetDialog;
        // Row 1 dismisses the sheet first and opens the form 100 ms later; rows 2 to 4 open the
        // form and then dismiss the sheet.
        bottomSheetDialog.findViewById(R.id.llBsBtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetPopularListMenu.dismiss();


                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        showBottomSheetDialogMenuSubmit(mActivity, mPlaceId, 1, ((TextViewFont) view.findViewById(R.id.lblBsBtn1)).getText().toString());
                    }

                }, 100);


            }
        });

        bottomSheetDialog.findViewById(R.id.llBsBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialogMenuSubmit(mActivity, mPlaceId, 2, ((TextViewFont) view.findViewById(R.id.lblBsBtn2)).getText().toString());
                bottomSheetPopularListMenu.dismiss();

            }
        });

        bottomSheetDialog.findViewById(R.id.llBsBtn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialogMenuSubmit(mActivity, mPlaceId, 3, ((TextViewFont) view.findViewById(R.id.lblBsBtn3)).getText().toString());
                bottomSheetPopularListMenu.dismiss();

            }
        });

        bottomSheetDialog.findViewById(R.id.llBsBtn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialogMenuSubmit(mActivity, mPlaceId, 4, ((TextViewFont) view.findViewById(R.id.lblBsBtn4)).getText().toString());
                bottomSheetPopularListMenu.dismiss();

            }
        });

        bottomSheetDialog.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetPopularListMenu.dismiss();
            }
        });
    }


    EditText editOtherReason;
    String reasonText;
    TextViewFont toolbar_reportSubmit, toolbar_reportSubmitDisable;

    /**
     * Opens an input dialog for a report reason that does not close on outside touches. The submit
     * button is shown only while the trimmed text is non-empty.
     */
    public void showBottomSheetDialogMenuSubmit(Context mActivity, final String mPlaceId, final int categoryType, String title) {

        final View bottomSheetDialog;

        if (ExSession.getInstance(mActivity).isScreenDarkMode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, com.lorrenia.resources.R.style.MyDialogStyleDark);
            bottomSheetDialog = getLayoutInflater().inflate(R.layout.frame_populare_menu_dark_mode, null);
            builder.setView(bottomSheetDialog);
            mBottomSheetInputAlertDialog = builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, com.lorrenia.resources.R.style.MyDialogStyleDark);
            bottomSheetDialog = getLayoutInflater().inflate(R.layout.frame_populare_menu, null);
            builder.setView(bottomSheetDialog);
            mBottomSheetInputAlertDialog = builder.show();
        }

        mBottomSheetInputAlertDialog.setCanceledOnTouchOutside(false);

        if (title != null && title.length() > 0) {
            ((TextViewFont) bottomSheetDialog.findViewById(R.id.title)).setText(title);
        }

        bottomSheetDialog.findViewById(R.id.toolbar_bootom).setVisibility(View.GONE);
        toolbar_reportSubmit = bottomSheetDialog.findViewById(R.id.toolbar_reportSubmit);
        toolbar_reportSubmitDisable = bottomSheetDialog.findViewById(R.id.toolbar_reportSubmitDisable);
        editOtherReason = bottomSheetDialog.findViewById(R.id.editOtherReason);
        // Focuses the field and opens the keyboard 500 ms later, once the dialog is on screen.
        editOtherReason.requestFocus();
        editOtherReason.setSelection(0);
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {
                Utils.showKeyboard(PlaceDetailsActivity.this);
            }

        }, 500);

        final View view = bottomSheetDialog;
        editOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The text is trimmed first, so input of only spaces counts as empty and keeps
                // submit disabled.
                reasonText = editable.toString().trim();
                if (reasonText != null && reasonText.length() >= 1) {
                    view.findViewById(R.id.imgOtherReasonClear).setVisibility(View.VISIBLE);
                    toolbar_reportSubmit.setVisibility(View.VISIBLE);
                    toolbar_reportSubmitDisable.setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.imgOtherReasonClear).setVisibility(View.GONE);
                    toolbar_reportSubmit.setVisibility(View.GONE);
                    toolbar_reportSubmitDisable.setVisibility(View.VISIBLE);
                }

            }
        });

        bottomSheetDialog.findViewById(R.id.imgOtherReasonClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.imgOtherReasonClear).setVisibility(View.GONE);
                editOtherReason.setText("");
                toolbar_reportSubmit.setVisibility(View.GONE);
                toolbar_reportSubmitDisable.setVisibility(View.VISIBLE);

            }
        });

        toolbar_reportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Shows progress and hides the keyboard, then sends 200 ms later only if there is
                // text and no review request is in flight; otherwise the progress is cancelled.
                placeGifDialog.ShowProgressDialog(false);
                Utils.hideKeyboardForView(PlaceDetailsActivity.this, view);


                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        if (reasonText != null && reasonText.length() > 0 && !PLACE_REVIEW_BY_USER_API_CALLING) {
                            PLACE_REVIEW_BY_USER_API_CALLING = true;
                            UserRequestApi.getInstance().requestPlaceReviewByUser(PlaceDetailsActivity.this, mPlaceId, reasonText, categoryType, ExApiUrls.PlaceModuleEAN.placeReviewByUser.name(), responseListener);
                        } else {
                            placeGifDialog.CancelProgressDialog();
                        }
                    }

                }, 200);


            }
        });

        bottomSheetDialog.findViewById(R.id.toolbar_imgcross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then cancels the dialog 100 ms later.
                Utils.hideKeyboardForView(PlaceDetailsActivity.this, view);
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        mBottomSheetInputAlertDialog.cancel();
                    }

                }, 100);


            }
        });

    }


    /**
     * True while a review request is in flight. Submit sets it, and both the review reply and the
     * error callback clear it, so a double tap sends once.
     */
    boolean PLACE_REVIEW_BY_USER_API_CALLING = false;


    /**
     * Looks the place up by ID with the key from ApplicationClass.getGAS; the reply is handled by
     * parsePlaceIDSearchResult.
     */
    private void apiUpdatePlaceLatLong(String placeID) {
        if (CheckInternet.isConnectedNetwork(mActivity)) {
            PlacesApisServices.placeIDSearchResult(mActivity, placeID, ApplicationClass.getGAS(), responseListener);
        } else {
            ExToast.internetConnectionErrorToastV1(mActivity);

        }
    }

    /**
     * Creates a custom address from the model's name, address, city, country, type, code and
     * coordinates, passing the current time in milliseconds as a string as the first argument; the
     * reply goes to the addCustomAddress branch.
     */
    private void apiUpdatePlaceIdOfSelectPlace(PlaceDetailsResponse placeDetailsResponce) {
        if (CheckInternet.isConnectedNetwork(mActivity)) {
            PlacesApisServices.addCustomAddress(this,
                    String.valueOf(System.currentTimeMillis()),
                    placeDetailsResponce.getPlaceName(),
                    placeDetailsResponce.getPlaceAddress(),
                    placeDetailsResponce.getPlaceCity(),
                    placeDetailsResponce.getPlaceCountry(),
                    placeDetailsResponce.getPlaceType(),
                    placeDetailsResponce.getCountryCode(),
                    placeDetailsResponce.getPlaceLat(),
                    placeDetailsResponce.getPlaceLong(), responseListener);
        } else {
            ExToast.internetConnectionErrorToastV1(mActivity);


        }
    }


    /**
     * getString on the status key throws if the key is missing, which aborts the post. Otherwise
     * the ID and coordinates are overwritten, the city is filled only when empty, and the post
     * continues.
     */
    private void parsePlaceIDSearchResult(String response) {
        try {

            JSONObject responseObject = new JSONObject(response);
            responseObject.getString(ExApiKeys.Key_status);
            String dataObject = responseObject.optString(ExApiKeys.Data);

            JSONObject jsonObject = new JSONObject(dataObject);

            mSelectedPlaceModel.setPlaceID(jsonObject.optString(ExApiKeys.Place_ID));
            if (mSelectedPlaceModel.getPlaceCity() == null || mSelectedPlaceModel.getPlaceCity().length() == 0)
                mSelectedPlaceModel.setPlaceCity(jsonObject.optString(ExApiKeys.Place_City));

            if (mSelectedPlaceModel.getPlaceCountry() == null || mSelectedPlaceModel.getPlaceCountry().length() == 0)
                mSelectedPlaceModel.setPlaceCountry(jsonObject.optString(ExApiKeys.Place_Type));

            mSelectedPlaceModel.setPlaceLat(jsonObject.optString(ExApiKeys.Place_Lat));
            mSelectedPlaceModel.setPlaceLong(jsonObject.optString(ExApiKeys.Place_Long));


            try {
                mSelectedPlaceModel.setPlaceCountry(jsonObject.optString(ExApiKeys.Country_Code));
            } catch (Exception e) {
            }

            findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel, mSelectedPostType);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs when no map has loaded yet. It records the place in the session, picks the logo source,
     * and either loads the existing map or starts a static-map capture whose result comes back by
     * the map-upload broadcast.
     */
    private void findPlaceMapAndUploadToServerOnPageLoad(PlaceDetailsResponse model) {
        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " On getMapUrlPath " + String.valueOf(model.getMapUrlPath()));
        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " On getMapUrl " + String.valueOf(model.getMapUrl()));
        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " On " + String.valueOf(getComponentName()));

        mSelectedPlaceModel = model;


        try {
            // The place ID is saved to the session before the remaining fields; a failure here
            // resets only the name.
            ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_ID, mSelectedPlaceModel.getPlaceID());
            mPlaceName = mSelectedPlaceModel.getPlaceName();
            mPlaceId = mSelectedPlaceModel.getPlaceID();
            // Joined as "lat,long", such as "40.7,-74.0", for the capture sheet.
            mPlaceLatLong = mSelectedPlaceModel.getPlaceLat() + "," + mSelectedPlaceModel.getPlaceLong();
            mPlaceAddress = mSelectedPlaceModel.getPlaceAddress();
        } catch (Exception e) {
            e.printStackTrace();
            mPlaceName = "";
        }


        if (mPlaceId != null && mPlaceId.length() > 0)
            ApplicationClass.getSession().savePlaceId(mPlaceId);


        // find place logo from photo reference
        if (mSelectedPlaceModel.getPlacePhotoUrlPath() != null && mSelectedPlaceModel.getPlacePhotoUrlPath().length() > 0) {
            mPlaceIconData = mSelectedPlaceModel.getPlacePhotoUrlPath();
            needUploadPlaceImage = false;

            loadPlacePicture(mSelectedPlaceModel);

        } else if (mSelectedPlaceModel.getPlacePhotoReference() != null && mSelectedPlaceModel.getPlacePhotoReference().length() > 0) {
            mPlaceIconData = CommonMethods.getPlaceLogoFromGoogle(this, ApplicationClass.getSession().getPostID(), mSelectedPlaceModel.getPlacePhotoReference());
            needUploadPlaceImage = true;
        } else {
            mPlaceIconData = "";
            needUploadPlaceImage = false;
        }

        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), "  " + needUploadPlaceImage);
        // find map url
        if (mSelectedPlaceModel.getMapUpdateStatus() != null && mSelectedPlaceModel.getMapUpdateStatus().equals("0")) {
            needUploadPlaceMapImage = true;
        } else if (mSelectedPlaceModel.getMapUrlPath() != null && mSelectedPlaceModel.getMapUrlPath().length() > 0) {
            mPlaceMapData = mSelectedPlaceModel.getMapUrlPath();
            needUploadPlaceMapImage = false;
            mWallPlaceMap = mSelectedPlaceModel.getMapUrlPath();
            loadPlaceMap(mWallPlaceMap);
        } else {
            needUploadPlaceMapImage = true;
        }

        MyLog.ShowELog(PlaceDetailsActivity.class.getName(), " 2 " + needUploadPlaceMapImage);


        if (needUploadPlaceMapImage) {
            // The gif progress appears 600 ms after the capture sheet opens. loadPlaceMapGlide
            // cancels it when the uploaded map finally loads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            try {
                                if (placeGifDialog != null) {
                                    placeGifDialog.ShowGifProgressDialog(true, "");
                                }
                            } catch (Exception e) {
                            }
                        }

                    }, 600);
                }
            });

            mapImageUploading = true;
            ActivityUtills.getInstance().bottomSheetStaticMapTakePrintOnDemand(mActivity, getSupportFragmentManager(), "0", "0", mPlaceLatLong, mPlaceName, mPlaceIconData, mSelectedPlaceModel.getPlaceID(), true);
        } else {
            // Without a capture, the picture step runs and enables the action buttons.
            loadPlacePicture(placeDetailsResponce);
        }

    }

    /**
     * Colors the distance line for dark or light mode, then sets its text.
     */
    private void getMilesAway(String distanceinMiles, TextView txtPlaceAddress2) {
        try {
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                txtPlaceAddress2.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            } else {
                txtPlaceAddress2.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.miles_text_color));
            }
            txtPlaceAddress2.setText(distanceinMiles);
        } catch (Exception e) {

        }
    }


    /**
     * Bold, color and a clickable span cover the whole name, and updateDrawState keeps the text
     * free of the link underline.
     */
    private void setPlaceNameClickable(String placeName) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString ssb = new SpannableString(placeName);

        ssb.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(this), 0, ssb.length(), 0);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(bss, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanName = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // remove underline
            }
        };

        ssb.setSpan(clickableSpanName, 0, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(ssb);
        txtPlaceName.setText(builder, TextView.BufferType.SPANNABLE);

    }

    /**
     * Dims the three post actions to half opacity and disables them, or restores them. The flag is
     * also checked inside each click listener.
     */
    public void activeExplurgeButton(boolean status) {
        isActiveExplurgeButton = status;
        if (!isActiveExplurgeButton) {
            findViewById(R.id.llExplurgeIn).setAlpha(0.5f);
            findViewById(R.id.llExplurgeIn).setEnabled(false);
            findViewById(R.id.llTravelling).setAlpha(0.5f);
            findViewById(R.id.llTravelling).setEnabled(false);
            findViewById(R.id.llWillGoTo).setAlpha(0.5f);
            findViewById(R.id.llWillGoTo).setEnabled(false);
        } else {
            findViewById(R.id.llExplurgeIn).setAlpha(1.00f);
            findViewById(R.id.llExplurgeIn).setEnabled(true);
            findViewById(R.id.llTravelling).setAlpha(1.00f);
            findViewById(R.id.llTravelling).setEnabled(true);
            findViewById(R.id.llWillGoTo).setAlpha(1.00f);
            findViewById(R.id.llWillGoTo).setEnabled(true);
        }
    }

    boolean isActiveExplurgeButton = true, isActionClicked = false;


    /**
     * Shows the initials badge, tinted gray or with a random color. "Central Park" gives "CP", and
     * "the museum of art" gives "TM". A null name, or an empty word from two spaces in a row,
     * makes the lookup throw, and the label keeps its old text.
     */
    private void setPlaceDefaultIcon(String placeName, boolean randColor) {
        rlHexaPlaceName.setVisibility(View.VISIBLE);
        if (!randColor) {
            rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.lorrenia.resources.R.color.placeholder_gray_x)));
        } else {
            rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(CommonMethods.getRandomColor()));
        }
        try {
            // initials of the first two words
            String[] names = placeName.split(" ");
            String result = "";
            int count = 1;
            for (String s : names) {
                if (count > 2) {
                    break;
                }
                result = result + s.charAt(0);
                count++;
            }
            TextView txt_hexa_place_name = findViewById(R.id.txt_hexa_place_name);
            txt_hexa_place_name.setText(result.toUpperCase());

        } catch (Exception e) {

        }
    }

    /**
     * Builds a short dynamic link for the loaded place and, on success, copies it to the clipboard
     * or opens the share sheet. isClipBoard wins when both flags are true, and the menu passes
     * false and true.
     */
    private void createPlaceDetailsDeepLink(boolean isClipBoard, boolean isCallShareEvent) {
        myDialog.ShowProgressDialog(true);

        try {
            JSONObject jData = new JSONObject();

            try {
                jData.put("place_id", placeDetailsResponce.getPlaceID());
                jData.put("place_name", placeDetailsResponce.getPlaceName());
            } catch (Exception ignored) {
            }

            prepareDynamicLinkTask(
                    placeDetailsResponce.getPlacePhotoUrlPath(),
                    placeDetailsResponce.getPlaceID(),
                    placeDetailsResponce.getPlaceName(),
                    placeDetailsResponce.getPlaceAddress()
            )
                    .addOnCompleteListener((Activity) context, new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            try {
                                if (task != null && task.isSuccessful()) {
                                    shortLink = task.getResult().getShortLink();
                                    Uri previewLink = task.getResult().getPreviewLink();
                                    ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "testDirebaseDeepLink onComplete " + String.valueOf(shortLink));
                                    ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "testDirebaseDeepLink onComplete " + String.valueOf(previewLink));

                                    if (isClipBoard) {
                                        copyClipboard(shortLink.toString());
                                    } else if (isCallShareEvent) {
                                        shareLink(shortLink);
                                    }
                                } else {
                                    BaseActivity.myDialog.CancelProgressDialog();
                                    ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "testDirebaseDeepLink Exception " + String.valueOf(task.getException()) + " Result " + String.valueOf(task.getResult()));
                                }
                            } catch (Exception ignored) {
                            } finally {
                                isActionClicked = false;
                                BaseActivity.myDialog.CancelProgressDialog();
                            }
                        }
                    });

        } catch (final Exception e) {
        } finally {
            // This finally runs right after the request is started, so isActionClicked is cleared
            // before the link arrives; the completion handler clears it again.
            isActionClicked = false;
        }
    }


    /**
     * Copies the link as plain text and confirms with a short message; failures are ignored.
     */
    public void copyClipboard(String shortLink) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", shortLink);
            clipboard.setPrimaryClip(clip);
            ExToast.Smsg(context, "Link copied!");
        } catch (Exception ignored) {
        }

    }

    /**
     * Checks the shortLink field, which onComplete sets just before calling this method, and then
     * shares the argument as plain text through a chooser.
     */
    public void shareLink(Uri shortLink) {
        try {
            if (this.shortLink != null && !TextUtils.isEmpty(this.shortLink.toString())) {

                Intent sharingIntent = new Intent();
                String shareBody = shortLink.toString();

                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share Profile"));
                isActionClicked = false;
                BaseActivity.myDialog.CancelProgressDialog();
            }
        } catch (Exception ignored) {
        } finally {
            BaseActivity.myDialog.CancelProgressDialog();
            isActionClicked = false;
        }
    }


    /**
     * The deep link is DomainUriPrefixV1 plus the place-details push action, "&", DeepLinkPlaceId,
     * "=" and the place ID, wrapped under DomainUriPrefix with Android and iOS parameters. The
     * social preview carries the name and the address. The method returns null if building throws.
     */
    public static Task<ShortDynamicLink> prepareDynamicLinkTask(String postImage, String placeId, String place_name, String placeAddress) {
        Task<ShortDynamicLink> shortLinkTask = null;
        try {
            DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(
                            Uri.parse(ExApiUrls.DomainUriPrefixV1 + ExCommonVar.NotifyPushType.placeDetailsOpen.getAction() + "&" + ExApiUrls.DeepLinkPlaceId + "=" + placeId)
                    )
                    .setDomainUriPrefix(ExApiUrls.DomainUriPrefix)
                    // Open links with this app on Android
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(ExApiUrls.DeepLinkAndroidParameters).build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder(ExApiUrls.DeepLinkIosParameters).setAppStoreId(ExApiUrls.DeepLinkAppStoreId).build());


            // An empty image URL builds the preview without an image; otherwise the place photo is
            // used as the preview image.
            if (TextUtils.isEmpty(postImage)) {
                dynamicLinkBuilder.setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(place_name)
                                .setDescription(placeAddress)
                                .build()
                );
            } else {
                dynamicLinkBuilder.setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(place_name)
                                .setDescription(placeAddress)
                                .setImageUrl(Uri.parse(postImage))
                                .build()
                );
            }

            shortLinkTask = dynamicLinkBuilder.buildShortDynamicLink();
            return shortLinkTask;

        } catch (Exception ignored) {
        }
        return shortLinkTask;
    }

    /**
     * Last short link built; shareLink reads it to confirm that a link exists before sharing.
     */
    Uri shortLink;
}
