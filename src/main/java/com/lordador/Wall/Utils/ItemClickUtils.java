/*
 * Turns taps on a wall feed card into the matching action. onWallItemClick compares the tapped
 * view's id with the card's ids and calls one static handler per action. Most handlers record an
 * engagement event and start a screen, open a bottom sheet, or report back through the
 * WallAdapterListener. The kudos and bucket handlers also change the FeedsModel and the card views
 * in place, so a redrawn row matches what the user saw. Kudos taps are debounced: the database
 * write and server request are delayed one second on a shared main-thread Handler.
 */
package com.lordador.Wall.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lordador.Camera.CameraActivity;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MyAnimation;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.Utils.MySingltonClass;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;

/**
 * Has only static members; being abstract, it cannot be created with new, so callers use it as a
 * set of click helpers.
 */
public abstract class ItemClickUtils {

    /**
     * Bound to the main looper, so the delayed kudos runnable can touch card views safely from the
     * UI thread. It is shared by every kudos tap. It can be set to null further down, and
     * postKudosClick recreates it before use.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Wall Common Button click
     *
     * @param view              - view is perform the event
     * @param item              - feedsmodel is pass the data for model
     * @param position          - position of clicked item
     * @param mContext          - calling activity
     * @param screenType        - source type
     * @param fragmentManager   - fragement manager
     * @param kudoImgOne        - kudo dynamic icon
     * @param kudoImgTwo        - kudo dynamic icon
     * @param kudoImgThree      - kudo dynamic icon
     * @param llKudosCountview  - kudo count layout
     * @param txtHiddenKudoView - kudo count text view
     * @param llHiddenSaySpread - say spread wrapper layout
     * @param wallAdapterListener   - WallAdapterListener instace
     * @param kudoFilledImgOne  - kudo dynamic icon
     * @param kudoFilledImgTwo  - kudo dynamic icon
     * @param kudoFilledImgThree- kudo dynamic icon
     */
    public static void onWallItemClick(View view, FeedsModel item, int position, Activity mContext, String screenType, FragmentManager fragmentManager,
                                       ShineButton kudoImgOne, ShineButton kudoImgTwo, ShineButton kudoImgThree, LinearLayout llKudosCountview,
                                       TextViewFont txtHiddenKudoView, LinearLayout llHiddenSaySpread, final WallAdapter.WallAdapterListener wallAdapterListener,
                                       ShineButton kudoFilledImgOne, ShineButton kudoFilledImgTwo, ShineButton kudoFilledImgThree) {
        // Dispatch is by view id, and the first matching branch wins. An id that matches no branch
        // does nothing.
        if (view.getId() == R.id.RL_PostContent) {
            postDetailsClick(mContext, item, wallAdapterListener, screenType);
        } else if (view.getId() == R.id.RL_kudos) {
            // The model's current kudo-given string is passed separately as the starting count
            // that postKudosClick parses and advances.
            postKudosClick(item, item.getKudoGiven(), position, kudoImgOne, kudoImgTwo, kudoImgThree, llKudosCountview, txtHiddenKudoView,
                    llHiddenSaySpread, wallAdapterListener, kudoFilledImgOne, kudoFilledImgTwo, kudoFilledImgThree);
        } else if (view.getId() == R.id.RL_say) {
            // Say and spread are forwarded with the screen type, so those handlers can skip
            // screens where the action makes no sense.
            postSayClick(item, wallAdapterListener, position, screenType);
        } else if (view.getId() == R.id.RL_spread) {
            postSpreadClick(mContext, item, position, screenType, wallAdapterListener);
        } else if (view.getId() == R.id.IMG_more) {
            postMoreClick(mContext, item, position, wallAdapterListener);
        } else if (view.getId() == R.id.IMG_more_shared) {
            postMoreSharedClick(mContext, item, position, wallAdapterListener);
        } else if (view.getId() == R.id.LL_kudo) {
            postKudosIconClick(mContext, fragmentManager, item, position, wallAdapterListener);
        } else if (view.getId() == R.id.LL_say) {
            postSayIconClick(mContext, item, position, wallAdapterListener, screenType);
        } else if (view.getId() == R.id.LL_spread) {
            postSpreadIconClick(mContext, fragmentManager, item, position, wallAdapterListener);
        } else if (view.getId() == R.id.HIMG_friendImage) {
            // The creator's avatar goes through the three-argument overload, which always uses the
            // post creator's token and image.
            postProfilePicClick(mContext, item, screenType);
        } else if (view.getId() == R.id.HIMG_sharedImage) {
            // The true flag makes the profile screen open for the user who shared the post rather
            // than its creator.
            postProfilePicClick(mContext, item, screenType, true);
        } else if (view.getId() == R.id.rl_wall_bucket_left) {
            // Bucket toggles first check for a network connection. When offline, only a snackbar
            // is shown, and neither the model nor the card changes.
            if (CheckInternet.isNetwork(mContext)) {
                // The bucket icon is looked up inside the tapped container, so the handler can
                // swap its drawable directly.
                postLeftBucketClick(mContext, item, position, (ImageView) view.findViewById(R.id.img_wall_bucket_left), screenType, view, wallAdapterListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(mContext);
            }
        } else if (view.getId() == R.id.rl_wall_bucket_right) {
            if (CheckInternet.isNetwork(mContext)) {
                postRightBucketClick(mContext, item, position, (ImageView) view.findViewById(R.id.img_wall_bucket_right), screenType, view, wallAdapterListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(mContext);
            }
        } else if (view.getId() == R.id.img_wall_place_map) {
            // The map image opens place details built from this post's from/to places and
            // coordinates.
            postMapClick(mContext, item, screenType);
        } else if (view.getId() == R.id.frame_wall_from_place_logo) {
            postFromPlaceClick(mContext, item, screenType);
        } else if (view.getId() == R.id.frame_wall_to_place_logo) {
            postToPlaceClick(mContext, item, screenType);
        } else if (view.getId() == R.id.IMG_more_shared) {
            postMoreSharedClick(mContext, item, position, wallAdapterListener);
        }
    }


    /**
     * @param mContext               - calling activity
     * @param feedsModel             - feedsmodel is pass the data for model
     * @param fromScreenValue        - source type
     * @param isSharedProfileCliekcd - source shared profile click or not
     */
    public static void postProfilePicClick(Activity mContext, FeedsModel feedsModel, String fromScreenValue, boolean isSharedProfileCliekcd) {

        // The engagement event uses "0" as the post id, so profile-picture clicks are logged
        // against the screen type rather than a specific post.
        ActivityUtills.startPostEngagementCallAPIService(mContext, "0",
                ExCommonVar.EngageType_Profile_Picture_Click, fromScreenValue);

        // A minimal FrndListModel carries only a token, an image and a request status of "0". It
        // is passed to the profile screen under the "profileData" key.
        FrndListModel model = new FrndListModel();
        // When true, the profile of the user who shared the post is shown; otherwise, the profile
        // of the post's creator is shown.
        if (isSharedProfileCliekcd) {
            model.setTokenId(feedsModel.getSharedToken());
            model.setImage(feedsModel.getSharedImage());
        } else {
            model.setTokenId(feedsModel.getPostCreatedToken());
            model.setImage(feedsModel.getPostCreatedImage());
        }
        model.setReqStatus("0");
        Intent intent = new Intent(mContext, ExUserProfileActivity.class);
        intent.putExtra("profileData", model);
        mContext.startActivity(intent);
    }


    /**
     * @param mContext        - calling activity
     * @param feedsModel      - feedsmodel is pass the data for model
     * @param fromScreenValue - source type
     */
    public static void postProfilePicClick(Activity mContext, FeedsModel feedsModel, String fromScreenValue) {

        // Same flow as the four-argument overload with the shared flag false.
        ActivityUtills.startPostEngagementCallAPIService(mContext, "0",
                ExCommonVar.EngageType_Profile_Picture_Click, fromScreenValue);

        // Only the creator's token and image are copied, together with request status "0".
        FrndListModel model = new FrndListModel();
        model.setTokenId(feedsModel.getPostCreatedToken());
        model.setImage(feedsModel.getPostCreatedImage());
        model.setReqStatus("0");
        Intent intent = new Intent(mContext, ExUserProfileActivity.class);
        intent.putExtra("profileData", model);
        mContext.startActivity(intent);
    }


    /**
     * @param mContext        - calling activity
     * @param feedsModel      - feedsmodel is pass the data for model
     * @param wallAdapterListener - WallAdapterListener instance
     * @param fromScreenValue - source type
     */
    public static void postDetailsClick(Activity mContext, FeedsModel feedsModel, final WallAdapter.WallAdapterListener wallAdapterListener, String fromScreenValue) {
        // Nothing happens on the say and notification screens. The inner check also excludes the
        // post-details screen, so only the wall-type screens reach the shared-post branch.
        if (!fromScreenValue.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) &&
                !fromScreenValue.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            if (!fromScreenValue.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
                //Open the original post when a shared post is clicked
                if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                    // Opens the parent post by its id and the sharer's token. The notification
                    // screen type and label are passed as the source.
                    ActivityUtills.intentPostListActivity((BaseActivity) mContext, feedsModel.getSharedParentId(), feedsModel.getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(),
                            "Notification");
                }
            }
        }
    }


    /**
     * @param mContext        - calling activity
     * @param feedsModel      - feedsmodel is pass the data for model
     * @param fromScreenValue - source type
     */
    public static void postFromPlaceClick(Activity mContext, FeedsModel feedsModel, String fromScreenValue) {
        // Both the null and empty checks are needed before contains(). The logo name must also
        // contain ".jpg"; otherwise the tap is ignored.
        if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0 &&
                feedsModel.getWallPlaceLogo().contains(".jpg")) {
            // The URL is built from the creator's token, the logo name and the destination place
            // id, even though this is the from-place logo.
            String oldPath = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
            // A URL that resolves to the default placeholder image is not opened, and no
            // engagement event is recorded for it.
            if (!oldPath.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Place_Photo_Click, fromScreenValue);
                // The logo is shown in the full-screen media viewer, tagged with the wall place
                // logo media name.
                ActivityUtills.intentFullProfile((BaseActivity) mContext, oldPath, false, ExPublicEnumVar.appMediaName.WallPlaceLogo.toString(), "");
            }
        }
    }

    /**
     * @param mContext        - calling activity
     * @param feedsModel      - feedsmodel is pass the data for model
     * @param fromScreenValue - source type
     */
    public static void postToPlaceClick(Activity mContext, FeedsModel feedsModel, String fromScreenValue) {
        // Unlike the from-place handler, any non-empty logo name is accepted here, with no ".jpg"
        // requirement.
        if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {
            // Uses the same URL inputs as the from-place tap, so both logos resolve to the same
            // image path.
            String oldPath = CommonMethods.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId());
            if (!oldPath.contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Place_Photo_Click, fromScreenValue);
                ActivityUtills.intentFullProfile((BaseActivity) mContext, oldPath, false, ExPublicEnumVar.appMediaName.WallPlaceLogo.toString(), "");
            }
        }
    }


    /**
     * @param mContext        - calling activity
     * @param feedsModel      - feedsmodel is pass the data for model
     * @param fromScreenValue - source type
     * @param analyticsSource - analticsSource screen
     */
    public static void postMapClickV1(Activity mContext, com.lorrenia.wallmod.models.FeedsModel feedsModel, String fromScreenValue, String analyticsSource) {

        // Works on the wallmod FeedsModel type rather than the models_module one. Otherwise it
        // follows postMapClick and adds extra place paths and analytics information.
        ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Map_Click, fromScreenValue);

        Intent mapIntent = new Intent(mContext, PlaceDetailsActivity.class);
        // A shared post ("1") sends the parent post's id, so place details refer to the original
        // post.
        if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
            mapIntent.putExtra(ExIntentKeys.INTENT_POST_ID, feedsModel.getSharedParentId());
        } else {
            mapIntent.putExtra(ExIntentKeys.INTENT_POST_ID, feedsModel.getPostId());
        }
        // The route is packed as one string, for example "12.1,77.5<->13.0,80.2" for a from value
        // of "12.1,77.5" and a to value of "13.0,80.2".
        mapIntent.putExtra("from", feedsModel.getFromLatLong() + "<->" + feedsModel.getToLatLong());
        mapIntent.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getFromPlace());
        mapIntent.putExtra(ExIntentKeys.INTENT_DATA2, feedsModel.getToPlace());
        // The place model describes the destination: its name, map image, logo and id come from
        // the post's "to" fields.
        PlaceResponseModel placerModel = new PlaceResponseModel();
        placerModel.setPlaceName(feedsModel.getToPlace());
        placerModel.setMapUrl(feedsModel.getWallPlaceMap());
        placerModel.setPlaceImage(feedsModel.get_mPostPlaceLogo());
        placerModel.setPlaceID(feedsModel.getToPlaceId());
        placerModel.setMapUrlPath(feedsModel.getWallPlaceMap());
        placerModel.setPlacePhotoUrlPath(feedsModel.getMapPlacePhotoUrl());
        try {
            if (feedsModel.getToLatLong() != null) {
                // The "to" coordinates are split on a comma, for example "13.0,80.2" gives
                // latitude "13.0" and longitude "80.2". A value without a comma throws on lat[1];
                // the catch below then sets "0.0" for both.
                String lat[] = feedsModel.getToLatLong().split(",");
                placerModel.setPlaceLat(lat[0]);
                placerModel.setPlaceLong(lat[1]);
            } else {
                placerModel.setPlaceLat("0.0");
                placerModel.setPlaceLong("0.0");
            }
        } catch (Exception ex) {
            placerModel.setPlaceLat("0.0");
            placerModel.setPlaceLong("0.0");
        }
        // Distance is fixed at "0" because no current location is used here.
        placerModel.setDistance("0");

        try {
            ExLog.ShowELog(ApplicationClass.class.getSimpleName(), "postMapClickV1");
            // The media count is 0 when the media list is null, so the content type can still be
            // computed for text-only posts.
            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default,
                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() != null ? feedsModel.getMediaFile().size() : 0), feedsModel.get_mFellowUserId(),
                    feedsModel.getPostFellowStatus(), feedsModel.getPostId(), analyticsSource, "");
            // Any failure while building analytics data is swallowed. In that case the intent
            // starts without the analytics extra.
            mapIntent.putExtra(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(mContext, data).toString());
        } catch (Exception e) {

        }

        mapIntent.putExtra(ExIntentKeys.INTENT_DATA3, placerModel);
        mapIntent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.wall.toString());
        // SINGLE_TOP reuses place details if it is already on top of the stack instead of stacking
        // a second copy.
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started for a result so the calling activity can react when place details returns under
        // INTENT_PLACE_DETAILS_REQUEST.
        mContext.startActivityForResult(mapIntent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST);
    }

    /**
     * @param mContext        - calling activity
     * @param feedsModel      - feedsmodel is pass the data for model
     * @param fromScreenValue - source type
     */
    public static void postMapClick(Activity mContext, FeedsModel feedsModel, String fromScreenValue) {

        // Same flow as postMapClickV1 for the models_module FeedsModel, without the map and photo
        // path fields or the analytics extra.
        ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Map_Click, fromScreenValue);

        Intent mapIntent = new Intent(mContext, PlaceDetailsActivity.class);
        if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
            mapIntent.putExtra(ExIntentKeys.INTENT_POST_ID, feedsModel.getSharedParentId());
        } else {
            mapIntent.putExtra(ExIntentKeys.INTENT_POST_ID, feedsModel.getPostId());
        }
        mapIntent.putExtra("from", feedsModel.getFromLatLong() + "<->" + feedsModel.getToLatLong());
        mapIntent.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getFromPlace());
        mapIntent.putExtra(ExIntentKeys.INTENT_DATA2, feedsModel.getToPlace());
        PlaceResponseModel placerModel = new PlaceResponseModel();
        placerModel.setPlaceName(feedsModel.getToPlace());
        placerModel.setMapUrl(feedsModel.getWallPlaceMap());
        placerModel.setPlaceImage(feedsModel.get_mPostPlaceLogo());
        placerModel.setPlaceID(feedsModel.getToPlaceId());
        try {
            if (feedsModel.getToLatLong() != null) {
                // Same parsing as postMapClickV1: "lat,long" splits into two parts, and a missing
                // or malformed value falls back to "0.0".
                String lat[] = feedsModel.getToLatLong().split(",");
                placerModel.setPlaceLat(lat[0]);
                placerModel.setPlaceLong(lat[1]);
            } else {
                placerModel.setPlaceLat("0.0");
                placerModel.setPlaceLong("0.0");
            }
        } catch (Exception ex) {
            placerModel.setPlaceLat("0.0");
            placerModel.setPlaceLong("0.0");
        }
        placerModel.setDistance("0");
        mapIntent.putExtra(ExIntentKeys.INTENT_DATA3, placerModel);
        mapIntent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.wall.toString());
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code lets the caller match the result in onActivityResult.
        mContext.startActivityForResult(mapIntent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST);
    }


    /**
     * @param mContext         - calling activity
     * @param feedsModel       - feedsmodel is pass the data for model
     * @param position         - position of clicked item
     * @param bucketListLogo   - bucketlstlogo
     * @param screenType       - source type
     * @param bucketCard       - bucket card view
     * @param wallAdapterListener - WallAdapterListener instance
     */
    public static void postRightBucketClick(Activity mContext, FeedsModel feedsModel, int position, ImageView bucketListLogo, String screenType, View bucketCard, final WallAdapter.WallAdapterListener wallAdapterListener) {

        // Membership is checked by the destination place id against the local bucket list. The
        // outcome decides whether this tap adds or removes.
        if (!BucketListDAO.getInstance(mContext).checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId())) {
            //Add to bucket list (0 -> 1)
            ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Bucket_List_Count, screenType);
            // The icon and the model's stored resource are changed together, so the recycled row
            // shows the same state when it is rebound.
            bucketListLogo.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
            feedsModel.set_mRightBucketResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
            feedsModel.setPostBucketStatus("1");

            //Card turn animation
            MyAnimation.flipBucketCard(mContext, bucketCard);

        } else if (BucketListDAO.getInstance(mContext).checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId())) {
            //Remove from bucket list (1 -> 0)
            bucketListLogo.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
            // Removal records no engagement event. Only the icon, the model's resource and the
            // status string change.
            feedsModel.set_mRightBucketResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
            feedsModel.setPostBucketStatus("0");

            //Card turn animation
            MyAnimation.flipRemoveBucketCard(mContext, bucketCard);
        }
        // The listener is always told, whichever way the toggle went, so the adapter can refresh
        // this position.
        wallAdapterListener.rightBucketClick(feedsModel, position);
    }

    /**
     * @param mContext         - calling activity
     * @param feedsModel       - feedsmodel is pass the data for model
     * @param position         - position of clicked item
     * @param bucketListLogo   - bucketlstlogo
     * @param screenType       - source type
     * @param bucketCard       - bucket card view
     * @param wallAdapterListener - WallAdapterListener instance
     */
    public static void postLeftBucketClick(Activity mContext, FeedsModel feedsModel, int position, ImageView bucketListLogo, String screenType, View bucketCard, WallAdapter.WallAdapterListener wallAdapterListener) {

        // The same place-id membership check decides between add and remove. In this handler, both
        // branches also persist the change.
        if (!BucketListDAO.getInstance(mContext).checkPostPlaceIsExistOnBucketList(mContext, feedsModel.getToPlaceId())) {
            // Only additions are counted as a bucket-list engagement.
            ActivityUtills.startPostEngagementCallAPIService(mContext, feedsModel.getPostId(), ExCommonVar.EngageType_Bucket_List_Count, screenType);

            bucketListLogo.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
            feedsModel.set_mLeftBucketResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
            feedsModel.setPostBucketStatus("1");
            //Card turn animation
            MyAnimation.flipBucketCard(mContext, bucketCard);

            // The post's bucket flag is written to the local database, and then the model is
            // updated to match.
            MySingltonClass.getDatabaseInstance().updateBucketOnPost(feedsModel.getPostId(), ExCommonVar.FLAG_ONE);
            feedsModel.setPostBucketStatus(ExCommonVar.FLAG_ONE + "");
            // The local bucket list is keyed by the post id here. The in-memory master list on the
            // next line gets the destination place id.
            BucketListDAO.getInstance(mContext).addBucketPlaceId(mContext, feedsModel.getPostId());
            HomeSlideActivity.bucketListMasterData.add(feedsModel.getToPlaceId());
        } else {
            //Card turn animation
            MyAnimation.flipRemoveBucketCard(mContext, bucketCard);
            // The removal branch mirrors the add branch: it resets the icon and model, clears the
            // database flag, and deletes the entry from the bucket list and the master list.
            bucketListLogo.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
            feedsModel.set_mLeftBucketResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
            feedsModel.setPostBucketStatus("0");
            MySingltonClass.getDatabaseInstance().updateBucketOnPost(feedsModel.getPostId(), ExCommonVar.FLAG_ZERO);
            feedsModel.setPostBucketStatus(ExCommonVar.FLAG_ZERO + "");
            BucketListDAO.getInstance(mContext).deletePlaceFromBucketList(mContext, feedsModel.getPostId());
            HomeSlideActivity.bucketListMasterData.remove(feedsModel.getToPlaceId());
        }
        // Called after the model has been updated, so the listener sees the new bucket status.
        wallAdapterListener.leftBucketClick(feedsModel, position);
    }


    /**
     * @param feedsModel         - feedsmodel is pass the data for model
     * @param kudos              - kudos count
     * @param position           - position of clicked item
     * @param mImgKudoOneDynamic - Kudo one dynamic image
     * @param mImgKudoTwoDynamic - Kudo two dynamic image
     * @param mImgKudoThreeDynamic-Kudo three dynamic image
     * @param llKudosCountview   - KUDOS COUNT
     * @param txtHiddenKudoView  - kudo count text view
     * @param llHiddenSaySpread  - kudos say spread logo hidden layout
     * @param wallAdapterListener- WallAdapterListener
     * @param mImgKudoOneStatic  - Kudo one Static image
     * @param mImgKudoTwoStatic  - Kudo two Static image
     * @param mImgKudoThreeStatic- Kudo three Static image
     */
    public static void postKudosClick(final FeedsModel feedsModel, String kudos, final int position, final ShineButton mImgKudoOneDynamic, final ShineButton mImgKudoTwoDynamic,
                                      final ShineButton mImgKudoThreeDynamic, final LinearLayout llKudosCountview, TextViewFont txtHiddenKudoView,
                                      final LinearLayout llHiddenSaySpread, final WallAdapter.WallAdapterListener wallAdapterListener,
                                      final ShineButton mImgKudoOneStatic, final ShineButton mImgKudoTwoStatic, final ShineButton mImgKudoThreeStatic) {

        // A short vibration is given on every tap, before any counting.
        CommonMethods.setVibrateSort(ApplicationClass.getInstance());
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // Both counts are parsed as integers. A null or non-numeric string throws
        // NumberFormatException before any view changes.
        final int _mGivenKudos = Integer.parseInt(kudos);
        int _mFeedsKudos = Integer.parseInt(feedsModel.getTotalPostKudos());
        int _mTempGivenKudos;
        int _mTempFeedsKudos;
        // Kudos cycle 0 to 1, 1 to 2, 2 to 3, and then 3 back to 0. For example, given "1" and
        // total "10" becomes given 2 and total 11. Given "3" and total "5" becomes given 0 and
        // total 2.
        if (_mGivenKudos == 3 && _mFeedsKudos >= 3) {
            _mFeedsKudos -= 3;
            _mTempFeedsKudos = _mFeedsKudos;
            _mTempGivenKudos = _mGivenKudos - 3;
            feedsModel.setTotalPostKudos(_mFeedsKudos + "");
            feedsModel.setKudoGiven(_mTempGivenKudos + "");
        } else if (_mGivenKudos < 3) {
            _mFeedsKudos += 1;
            _mTempFeedsKudos = _mFeedsKudos;
            _mTempGivenKudos = _mGivenKudos + 1;
            feedsModel.setTotalPostKudos(_mFeedsKudos + "");
            feedsModel.setKudoGiven(_mTempGivenKudos + "");
        } else {
            _mTempGivenKudos = 0;
            _mTempFeedsKudos = 0;
        }

        // The count is read back from the model after the update, so the visuals reflect the new
        // state. In the fallback case, the visuals still reflect the old value.
        String _mPostKudosCount = feedsModel.getKudoGiven();
        if (_mPostKudosCount != null) {
            // For one kudo, the first static button is shown checked with animation, and dynamic
            // buttons stay visible for the two not yet given.
            if (_mPostKudosCount.equalsIgnoreCase("1")) {
                MyAnimation.playAddKudosTune(ApplicationClass.getInstance());
                mImgKudoOneDynamic.setVisibility(View.INVISIBLE);
                mImgKudoTwoDynamic.setVisibility(View.VISIBLE);
                mImgKudoThreeDynamic.setVisibility(View.VISIBLE);

                mImgKudoOneStatic.setVisibility(View.VISIBLE);
                mImgKudoTwoStatic.setVisibility(View.GONE);
                mImgKudoThreeStatic.setVisibility(View.GONE);

                mImgKudoOneStatic.setChecked(true, true);
                feedsModel.set_mKudoThreeResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                feedsModel.set_mKudoTwoResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                feedsModel.set_mKudoOneResource(com.lorrenia.resources.R.drawable.filled_kudo);
            } else if (_mPostKudosCount.equalsIgnoreCase("2")) {
                MyAnimation.playAddKudosTune(ApplicationClass.getInstance());
                mImgKudoOneDynamic.setVisibility(View.INVISIBLE);
                mImgKudoTwoDynamic.setVisibility(View.INVISIBLE);
                mImgKudoThreeDynamic.setVisibility(View.VISIBLE);

                mImgKudoOneStatic.setVisibility(View.VISIBLE);
                mImgKudoTwoStatic.setVisibility(View.VISIBLE);
                mImgKudoThreeStatic.setVisibility(View.GONE);

                mImgKudoOneStatic.setChecked(true, true);
                mImgKudoTwoStatic.setChecked(true, true);
                mImgKudoThreeStatic.setChecked(false);
                feedsModel.set_mKudoThreeResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                feedsModel.set_mKudoTwoResource(com.lorrenia.resources.R.drawable.filled_kudo);
                feedsModel.set_mKudoOneResource(com.lorrenia.resources.R.drawable.filled_kudo);
            } else if (_mPostKudosCount.equalsIgnoreCase("3")) {
                MyAnimation.playAddKudosTune(ApplicationClass.getInstance());
                mImgKudoOneDynamic.setVisibility(View.INVISIBLE);
                mImgKudoTwoDynamic.setVisibility(View.INVISIBLE);
                mImgKudoThreeDynamic.setVisibility(View.INVISIBLE);

                mImgKudoOneStatic.setVisibility(View.VISIBLE);
                mImgKudoTwoStatic.setVisibility(View.VISIBLE);
                mImgKudoThreeStatic.setVisibility(View.VISIBLE);

                mImgKudoOneStatic.setChecked(true, true);
                mImgKudoTwoStatic.setChecked(true, true);
                mImgKudoThreeStatic.setChecked(true, true);
                feedsModel.set_mKudoThreeResource(com.lorrenia.resources.R.drawable.filled_kudo);
                feedsModel.set_mKudoTwoResource(com.lorrenia.resources.R.drawable.filled_kudo);
                feedsModel.set_mKudoOneResource(com.lorrenia.resources.R.drawable.filled_kudo);
            } else {
                MyAnimation.playAddKudosTuneV1(ApplicationClass.getInstance());
                mImgKudoOneDynamic.setVisibility(View.VISIBLE);
                mImgKudoTwoDynamic.setVisibility(View.VISIBLE);
                mImgKudoThreeDynamic.setVisibility(View.VISIBLE);

                mImgKudoOneStatic.setVisibility(View.INVISIBLE);
                mImgKudoTwoStatic.setVisibility(View.INVISIBLE);
                mImgKudoThreeStatic.setVisibility(View.INVISIBLE);

                mImgKudoOneStatic.setChecked(false);
                mImgKudoTwoStatic.setChecked(false);
                mImgKudoThreeStatic.setChecked(false);

                feedsModel.set_mKudoThreeResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                feedsModel.set_mKudoTwoResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
                feedsModel.set_mKudoOneResource(com.lorrenia.resources.R.drawable.unfilled_kudo);
            }

            // The count row is shown only for a positive total. For example, total 11 shows "11".
            // With a total of 0 the row is hidden, but the say/spread wrapper is left for the
            // delayed runnable to decide.
            if (_mTempFeedsKudos > 0) {
                llKudosCountview.setVisibility(View.VISIBLE);
                feedsModel.set_mKudoCountVisiblity(View.VISIBLE);
                txtHiddenKudoView.setText("" + _mTempFeedsKudos);
                llHiddenSaySpread.setVisibility(View.VISIBLE);
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
            } else {
                llKudosCountview.setVisibility(View.GONE);
                feedsModel.set_mKudoCountVisiblity(View.GONE);
            }
        }

        // Any non-negative total schedules the server update. A negative total instead cancels
        // pending work and drops the handler.
        if (_mTempFeedsKudos >= 0) {
            //Log
            MyLog.ShowELog("Kudos Click Time ", MyDateTimeUtils.getCurrentTimeInGMT());

            // Debounce repeated clicks: only the last click within one second is sent
            mHandler.removeCallbacksAndMessages(null);

            // The new values are copied into final locals, so the runnable sends the state from
            // this tap even if the model changes later.
            final int finalKudosCount = _mTempGivenKudos;
            final int finalTGK = _mTempFeedsKudos;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    //Log
                    MyLog.ShowELog("Kudos API Call Time ", MyDateTimeUtils.getCurrentTimeInGMT());

                    //Add to DB
                    BaseActivity.db.updateKudos(feedsModel.getPostId(), finalKudosCount + "", finalTGK + "");

                    //Build the kudos request
                    ArrayList<RequestModel> arrayList = new ArrayList<>();
                    arrayList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
                    arrayList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
                    arrayList.add(new RequestModel(ExApiKeys.Kudos_Count, finalKudosCount + ""));
                    arrayList.add(new RequestModel(ExApiKeys.Post_ID, feedsModel.getPostId()));
                    // For a shared post, the sharer's token and the parent post id are sent;
                    // otherwise, both are sent as "0".
                    if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                        arrayList.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, feedsModel.getSharedToken()));
                        arrayList.add(new RequestModel(ExApiKeys.Shared_Post_ID, feedsModel.getSharedParentId()));
                    } else {
                        arrayList.add(new RequestModel(ExApiKeys.Reference_User_TokenKey, "0"));
                        arrayList.add(new RequestModel(ExApiKeys.Shared_Post_ID, "0"));
                    }

                    // Without a listener, the database is still updated but no request is sent.
                    if (wallAdapterListener != null) {
                        wallAdapterListener.kudosClick(ExApiUrls.addUpdateKudos, ExApiUrls.addUpdateKudos, arrayList, CameraActivity.HeaderKey);
                    }

                    try {
                        // The summary wrapper stays visible while any of kudos, says or shares is
                        // non-zero, and is hidden only when all three are "0". A null count is
                        // caught, and the wrapper is left as it was.
                        if (feedsModel.getTotalPostKudos().equalsIgnoreCase("0") && feedsModel.getTotalPostSays().equalsIgnoreCase("0") &&
                                feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                            llHiddenSaySpread.setVisibility(View.GONE);
                            feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
                        } else {
                            llHiddenSaySpread.setVisibility(View.VISIBLE);
                            feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                        }
                    } catch (Exception ex) {

                    }
                }
            }, 1000);
        } else {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                // Dropping the handler also means the next tap goes through the null check above
                // and creates a new one.
                mHandler = null;
            }
        }
    }

    /**
     * @param feedsModel       - feedsmodel is pass the data for model
     * @param position         - position of clicked item
     * @param screenType       - source type
     * @param wallAdapterListener-WallAdapterListener
     */
    public static void postSayClick(FeedsModel feedsModel, final WallAdapter.WallAdapterListener wallAdapterListener, int position, String screenType) {
        // Say is ignored on the say and notification screens.
        if (!screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) &&
                !screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            // The post is stored in the shared singleton before the listener runs, so the screen
            // it opens can read the post from there.
            MySingltonClass.getInstance().setFeedsModel(feedsModel);
            wallAdapterListener.sayClick(feedsModel, position);
        }
    }


    /**
     * @param mContext        - calling activity
     * @param item            - feedsmodel is pass the data for model
     * @param position        - position of clicked item
     * @param screenType      - source type
     * @param wallAdapterListener-WallAdapterListener
     */
    public static void postSpreadClick(Activity mContext, FeedsModel item, final int position, String screenType, final WallAdapter.WallAdapterListener wallAdapterListener) {
        // The post is stored in the singleton before the spread bottom sheet opens. The false flag
        // marks a non-shared source.
        MySingltonClass.getInstance().setFeedsModel(item);
        BottomSheetUtils.spread(mContext, item, position, false, screenType, wallAdapterListener);
    }

    /**
     * @param mContext        - calling activity
     * @param item            - feedsmodel is pass the data for model
     * @param position        - position of clicked item
     * @param wallAdapterListener-WallAdapterListener
     */
    public static void postMoreClick(Activity mContext, FeedsModel item, int position, WallAdapter.WallAdapterListener wallAdapterListener) {
        // Opens the options bottom sheet for the post. The false flag passed here is true in the
        // shared-post variant below.
        BottomSheetUtils.more(mContext, item, position, false, wallAdapterListener);
    }

    /**
     * @param mContext        - calling activity
     * @param item            - feedsmodel is pass the data for model
     * @param position        - position of clicked item
     * @param wallAdapterListener-WallAdapterListener
     */
    public static void postMoreSharedClick(Activity mContext, FeedsModel item, int position, WallAdapter.WallAdapterListener wallAdapterListener) {
        // Same bottom sheet entry point family as postMoreClick, but through moreSahared with the
        // flag true.
        BottomSheetUtils.moreSahared(mContext, item, position, true, wallAdapterListener);
    }

    /**
     * @param mContext        - calling activity
     * @param fragmentManager - application fragment manager
     * @param item            - feedsmodel is pass the data for model
     * @param position        - position of clicked item
     * @param wallAdapterListener-WallAdapterListener
     */
    public static void postKudosIconClick(Activity mContext, FragmentManager fragmentManager, FeedsModel item, int position, WallAdapter.WallAdapterListener wallAdapterListener) {
        // Opens the kudos list screen for this post id. Position and listener are not used.
        ActivityUtills.intentKudosActivity(mContext, fragmentManager, item.getPostId(), ExPublicEnumVar.ScreenType.Kudos.toString());
    }

    /**
     * @param mContext        - calling activity
     * @param item            - feedsmodel is pass the data for model
     * @param position        - position of clicked item
     * @param wallAdapterListener-WallAdapterListener
     * @param screenType      - source type
     */
    public static void postSayIconClick(Activity mContext, FeedsModel item, int position, final WallAdapter.WallAdapterListener wallAdapterListener, String screenType) {
        // Same guard and hand-off as postSayClick, reached from the say icon instead of the say
        // button.
        if (!screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.say.toString()) &&
                !screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            MySingltonClass.getInstance().setFeedsModel(item);
            wallAdapterListener.sayClick(item, position);
        }
    }

    /**
     * @param mContext        - calling activity
     * @param fragmentManager - application fragment manager
     * @param item            - feedsmodel is pass the data for model
     * @param position        - position of clicked item
     * @param wallAdapterListener-WallAdapterListener
     */
    public static void postSpreadIconClick(Activity mContext, FragmentManager fragmentManager, FeedsModel item, int position, WallAdapter.WallAdapterListener wallAdapterListener) {
        // Reuses the kudos screen launcher with the Spread screen type, so one screen serves both
        // lists.
        ActivityUtills.intentKudosActivity(mContext, fragmentManager, item.getPostId(), ExPublicEnumVar.ScreenType.Spread.toString());
    }
}
