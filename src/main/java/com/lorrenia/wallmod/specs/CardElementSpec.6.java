package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.ExFullImageActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.specs.events.Refresh;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.yoga.YogaEdge;

@LayoutSpec
public abstract class CardElementSpec {

    private static Component getWillGoToRowWithoutMedia(
            ComponentContext mContext,
            FeedsModel mModel,
            final Activity mActivity,
            final Integer mPosition,
            boolean shouldShowBucketList) {
        Column.Builder column = Column.create(mContext);
        Resources resources = mContext.getAndroidContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int paddingLR = ExResUtils.dpToPx(mContext.getAndroidContext(), 12);
        // timeline image width will be of 2:3 ratio
        screenWidth = screenWidth - paddingLR;

        Context icontext = mContext.getAndroidContext();

        // Example: a 1080 px wide screen with 12 dp at density 3 gives 1080 - 36 = 1044 px, so a
        // third is 348 px, which pxToDp turns back into about 116 dp for the row height.
        int thirdWidthPx = screenWidth / 3;
        int _dpHeight = ExResUtils.pxToDp(icontext, thirdWidthPx);

        // Two layouts share one height. With the photo ready, the map gets two thirds of the width
        // and the place image a square the size of one third. Otherwise the place image sits in a
        // 0.1% column as a near-invisible probe that only exists to learn whether the logo loads.
        if (mModel.isPlacePhotoReady()) {
            // to place and map place image

            Row.Builder row = Row.create(mContext);
            row.widthPercent(100);

            Column.Builder column2 = Column.create(mContext);
            // The map column width is the remaining two thirds in dp; with the 1044 px example
            // that is 696 px, about 232 dp. The place column below takes _dpHeight as width so its
            // square image fills exactly the last third.
            column2.widthDip(ExResUtils.pxToDp(mContext.getAndroidContext(), (screenWidth - thirdWidthPx)));

            row.child(column2);

            AbstractDraweeController placeMapController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceMap())
                    .build();

            FrescoImage.Builder placeMapFrescoImage = FrescoImage.create(mContext)
                    .controller(placeMapController);

            placeMapFrescoImage
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall)
                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            placeMapFrescoImage.heightDip(_dpHeight);

            placeMapFrescoImage.clickHandler(CardElement.onMapClick(mContext));

            column2.child(placeMapFrescoImage.build());


            Column.Builder colForPlaceImage = Column.create(mContext);
            // Width equals height here so that aspectRatio(1) on the place image yields a square
            // that fits the column.
            colForPlaceImage.widthDip(_dpHeight);

            row.child(colForPlaceImage);

            AbstractDraweeController placeImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceLogo())
                    .build();

            FrescoImage.Builder _placeImageFrescoImage = FrescoImage.create(mContext)
                    .controller(placeImageController);

            FrescoImage.Builder placeImageFrescoImage = _placeImageFrescoImage
                    .heightDip(_dpHeight);

            placeImageFrescoImage.aspectRatio(1);

            placeImageFrescoImage.clickHandler(CardElement.onToPlaceClick(mContext));

            colForPlaceImage.child(placeImageFrescoImage.build());

            column.child(row);
        } else {
            // to place and map place image
            Row.Builder row = Row.create(mContext);
            row.widthPercent(100);

            Column.Builder column2 = Column.create(mContext);
            // The 0.1% / 99.9% split keeps the map almost full width while still laying out and
            // loading the place image, whose successful load triggers the switch to the photo
            // layout.
            column2.widthPercent(0.1f);

            row.child(column2);

            AbstractDraweeController placeImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            // once the place photo has loaded, rebuild the card with the photo layout
                            if (imageLoadStatus == ImageLoadStatus.SUCCESS) {
                                // Setting the flag before refreshUI matters: the rebuild reads
                                // isPlacePhotoReady() and takes the photo branch, which attaches
                                // no perf listener, so this callback cannot fire again for the
                                // same model and loop the refresh.
                                mModel.setPlacePhotoReady(true);
                                CardElement.refreshUI(mContext);
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        }
                    })
                    .build();

            FrescoImage.Builder _placeImageFrescoImage = FrescoImage.create(mContext)
                    .controller(placeImageController);

            FrescoImage.Builder placeImageFrescoImage = _placeImageFrescoImage
                    .heightDip(_dpHeight);

            placeImageFrescoImage.aspectRatio(1);

            placeImageFrescoImage.clickHandler(CardElement.onToPlaceClick(mContext));

            column2.child(placeImageFrescoImage.build());


            Column.Builder column3 = Column.create(mContext);
            column3.widthPercent(99.9f);
            row.child(column3);

            AbstractDraweeController placeMapController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceMap())
                    .build();

            FrescoImage.Builder placeMapFrescoImage = FrescoImage.create(mContext)
                    .controller(placeMapController);

            placeMapFrescoImage
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall);
            placeMapFrescoImage.heightDip(_dpHeight);

            placeMapFrescoImage.clickHandler(CardElement.onMapClick(mContext));

            column3.child(placeMapFrescoImage.build());

            column.child(row);
        }

        // When the bucket list is shown the card is only the image row; otherwise a 40 dp
        // WillExplurge strip is appended, and the column height must grow by the same 40 dp or the
        // strip would be clipped.
        if (shouldShowBucketList) {
            column.heightDip(_dpHeight);
        } else {
            column.child(
                    WillExplurge.create(mContext)
                            .model(mModel)
                            .activity(mActivity)
                            .widthPercent(100)
                            .heightDip(40).build());

            // Must match the heightDip(40) of the child above.
            _dpHeight += 40;

            column.heightDip(_dpHeight);
        }

        // The tag lets other code find this view by the name "ScreenShotView"; keep it in sync
        // with whoever looks it up.
        column.viewTag("ScreenShotView");

        return column.build();

    }

    /**
     * Callback from the bucket list view when its bucket control is pressed, carrying the model of
     * the post.
     */
    public interface BucketListViewClickListener {
        void bucketClicked(FeedsModel bucketfeedModel);
    }

    /**
     * Callback from the bucket list view for kudo presses, carrying the model of the post.
     */
    public interface KudoClickListener {
        void updatePostUIOnKudoClick(FeedsModel bucketfeedModel);
    }


    /**
     * Thin wrapper that always delegates to the without-media variant; mPosition is passed through
     * but not read there.
     */
    private static Component getWillGoToRow(ComponentContext mContext,
                                            FeedsModel mModel,
                                            final Activity mActivity,
                                            final Integer mPosition,
                                            boolean shouldShowBucketList) {

        Component willGoToRow = getWillGoToRowWithoutMedia(mContext,
                                mModel,
                                mActivity,
                                mPosition, shouldShowBucketList);

        return willGoToRow;
    }

    /**
     * Builds the same map and place image row as the will-go-to card, then adds a 40 dp bucket
     * strip only when the model has non-empty bucket label text.
     */
    private static Component getTravellingToRow(ComponentContext mContext,
                                                final Activity mActivity,
                                                final WallClicksListener wallClicksListener,
                                                final FeedsModel mModel,
                                                final Integer mPosition) {

        Column.Builder column = Column.create(mContext);
        Resources resources = mContext.getAndroidContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int paddingLR = ExResUtils.dpToPx(mContext.getAndroidContext(), 12);
        // timeline image width will be of 2:3 ratio
        screenWidth = screenWidth - paddingLR;

        Context icontext = mContext.getAndroidContext();

        int thirdWidthPx = screenWidth / 3;
        int _dpHeight = ExResUtils.pxToDp(icontext, thirdWidthPx);

        if (mModel.isPlacePhotoReady()) {
            // to place and map place image

            Row.Builder row = Row.create(mContext);
            row.widthPercent(100);

            Column.Builder column2 = Column.create(mContext);
            column2.widthDip(ExResUtils.pxToDp(mContext.getAndroidContext(), (screenWidth - thirdWidthPx)));

            row.child(column2);

            AbstractDraweeController placeMapController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceMap())
                    .build();

            FrescoImage.Builder placeMapFrescoImage = FrescoImage.create(mContext)
                    .controller(placeMapController);

            placeMapFrescoImage
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall)
                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            placeMapFrescoImage.heightDip(_dpHeight);

            placeMapFrescoImage.clickHandler(CardElement.onMapClick(mContext));

            column2.child(placeMapFrescoImage.build());


            Column.Builder colForPlaceImage = Column.create(mContext);
            colForPlaceImage.widthDip(_dpHeight);

            row.child(colForPlaceImage);

            AbstractDraweeController placeImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceLogo())
                    .build();

            FrescoImage.Builder _placeImageFrescoImage = FrescoImage.create(mContext)
                    .controller(placeImageController);

            FrescoImage.Builder placeImageFrescoImage = _placeImageFrescoImage
                    .heightDip(_dpHeight);

            placeImageFrescoImage.aspectRatio(1);

            placeImageFrescoImage.clickHandler(CardElement.onToPlaceClick(mContext));

            colForPlaceImage.child(placeImageFrescoImage.build());

            column.child(row);
        } else {
            // to place and map place image
            Row.Builder row = Row.create(mContext);
            row.widthPercent(100);

            Column.Builder column2 = Column.create(mContext);
            column2.widthPercent(0.1f);

            row.child(column2);

            AbstractDraweeController placeImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            // once the place photo has loaded, rebuild the card with the photo layout
                            if (imageLoadStatus == ImageLoadStatus.SUCCESS) {
                                // Same ordering as the without-media row: mark the model ready
                                // first, then refresh, so the rebuilt layout uses the photo branch
                                // and no further listener is attached.
                                mModel.setPlacePhotoReady(true);
                                CardElement.refreshUI(mContext);
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        }
                    })
                    .build();

            FrescoImage.Builder _placeImageFrescoImage = FrescoImage.create(mContext)
                    .controller(placeImageController);

            FrescoImage.Builder placeImageFrescoImage = _placeImageFrescoImage
                    .heightDip(_dpHeight);

            placeImageFrescoImage.aspectRatio(1);

            placeImageFrescoImage.clickHandler(CardElement.onToPlaceClick(mContext));

            column2.child(placeImageFrescoImage.build());



            Column.Builder column3 = Column.create(mContext);
            column3.widthPercent(99.9f);
            row.child(column3);

            AbstractDraweeController placeMapController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceMap())
                    .build();

            FrescoImage.Builder placeMapFrescoImage = FrescoImage.create(mContext)
                    .controller(placeMapController);

            placeMapFrescoImage
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall);

            placeMapFrescoImage.heightDip(_dpHeight);

            placeMapFrescoImage.clickHandler(CardElement.onMapClick(mContext));

            column3.child(placeMapFrescoImage.build());

            column.child(row);
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing label shows no strip and leaves
        // the height at one third of the width.
        if (!TextUtils.isEmpty(mModel.getBucketLabelText())) {
            column.child(
                    WallBucketListView.create(mContext)
                            .model(mModel)
                            .widthPercent(100)
                            .heightDip(40)
                            .activity(mActivity)
                            .wallClicksListener(wallClicksListener)
                            .bucketListViewClickListener(new BucketListViewClickListener() {
                                @Override
                                public void bucketClicked(FeedsModel _bucketfeedModel) {

                                    if (wallClicksListener != null) {
                                        wallClicksListener.bucketClick(mContext.getAndroidContext(), _bucketfeedModel);
                                    }

                                    // Toggles the bucketSelected state after notifying the
                                    // listener, so the button flips even when no listener is set.
                                    CardElement.updateBucketButton(mContext, mContext.getAndroidContext());
                                }
                            })
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel model) {
                                }
                            })
                            .marginDip(YogaEdge.TOP, 0));

            // Must match the heightDip(40) given to WallBucketListView, or the strip is cut off.
            _dpHeight += 40;

            column.heightDip(_dpHeight);
        }

        column.viewTag("ScreenShotView");

        return column.build();

    }


    @OnEvent(ClickEvent.class)
    public static void onPostDetailsClick(ComponentContext c, View view,
                                   @Prop WallClicksListener wallClicksListener,
                                   @Prop FeedsModel mModel) {

        ExWallLog.ShowELog("onPostDetailsClick Post Details onClick", mModel.getPostId());

        // isClickable1s debounces by view id, so repeated taps on the same view within the window
        // are dropped before the listener is reached.
        if (ClickManager.getInstance().isClickable1s(view.getId())) {

            if (wallClicksListener != null) {
                wallClicksListener.postDetailsClick(c.getAndroidContext(), view, mModel);
            }
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onKudosIconClick(ComponentContext c, View view,
                                 @Prop WallClicksListener wallClicksListener,
                                 @Prop FeedsModel mModel) {

        // Status "2" blocks kudos on this post; equals is called on the getter result, so a null
        // status throws here.
        if (mModel.getContent_Moderation_Flag_Status().equals("2")) {
            // content is blacklisted
        } else {

            final Context mContext = c.getAndroidContext();
            ExWallLog.ShowELog("CardElementSpec onKudosIconClick", mModel.getPostId() + " , " + mModel.getKudoGiven());

            if (ClickManager.getInstance().isClickable1s(view.getId())) {

                if (wallClicksListener != null) {
                    wallClicksListener.kudosIconClick(c, mContext, view, mModel);
                }
            }
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onSaysIconClick(ComponentContext c, View view,
                                @Prop WallClicksListener wallClicksListener,
                                @Prop FeedsModel mModel) {

        // Same blocked-status guard as kudos: with status "2" the tap does nothing.
        if (mModel.getContent_Moderation_Flag_Status().equals("2")) {
            // content is blacklisted
        } else {

            final Context mContext = c.getAndroidContext();
            ExWallLog.ShowELog("CardElementSpec onSaysIconClick", mModel.getPostId() + " , " + mModel.getKudoGiven());

            if (ClickManager.getInstance().isClickable1s(view.getId())) {
                if (wallClicksListener != null) {
                    // The vibration only fires when a listener is present, so no feedback is given
                    // for a tap that has nowhere to go.
                    ExWallUtils.setVibrateSort(c.getAndroidContext());
                    wallClicksListener.sayIconClick(c, mContext, view, mModel);
                }
            }
        }
    }


    @OnEvent(ClickEvent.class)
    public static void onSpreadIconClick(ComponentContext c, View view,
                                  @Prop WallClicksListener wallClicksListener,
                                  @Prop FeedsModel mModel) {

        // Same blocked-status guard as kudos and says.
        if (mModel.getContent_Moderation_Flag_Status().equals("2")) {
            // content is blacklisted
        } else {

            final Context mContext = c.getAndroidContext();
            ExWallLog.ShowELog("CardElementSpec onSpreadIconClick", mModel.getPostId() + " , " + mModel.getKudoGiven());

            if (ClickManager.getInstance().isClickable1s(view.getId())) {

                if (wallClicksListener != null) {
                    wallClicksListener.spreadIconClick(c, mContext, view, mModel);
                }
            }
        }
    }


    /**
     * The more menu is not gated by the moderation status, unlike kudos, says and spread.
     */
    @OnEvent(ClickEvent.class)
    public static void onMoreClick(ComponentContext c, View view,
                            @Prop WallClicksListener wallClicksListener,
                            @Prop FeedsModel mModel) {
        final Context mContext = c.getAndroidContext();

        ExWallLog.ShowELog("CardElementSpec onMoreClick", mModel.getPostId() + " , " + mModel.getKudoGiven());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {

            if (wallClicksListener != null) {
                wallClicksListener.moreClick(c, mContext, view, mModel);
            }
        }
    }


    @OnEvent(Pin.class)
    public static void onMPin(ComponentContext c,
                       @FromEvent FeedsModel eventModel,
                       @Prop FeedsModel model) {

        ExWallLog.ShowELog("CardElementSpec onMPin", eventModel.getPostId() + " / "
                + eventModel.get_mPin_Unpin() + " , old = " + model.getPostId() +
                " / " + model.get_mPin_Unpin());

        // The pin value is copied even if the later copies fail, since it sits outside the try
        // block.
        model.set_mPin_Unpin(eventModel.get_mPin_Unpin());

        // Any exception while copying kudos counts, kudo flag, visibility and API data is
        // swallowed, leaving those fields partly updated; the UI is still refreshed afterwards.
        try {
            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onMPin _eventModel.getTotal_Post_Kudos_V1() " + eventModel.getTotal_Post_Kudos_V1());
            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onMPin model.getTotal_Post_Kudos_V1() " + model.getTotal_Post_Kudos_V1());
            model.setTotal_Post_Kudos_V1(eventModel.getTotal_Post_Kudos_V1());
            model.setKudoGiven(eventModel.getKudoGiven());
            model.set_mKudosSaySpreadVisiblity(eventModel.get_mKudosSaySpreadVisiblity());
            model.setApiData(eventModel.getApiData());
        } catch (Exception e) {
        }


        // The state update redraws the card with the values just copied from the event model.
        CardElement.refreshUI(c);

    }

    /**
     * The string carried by the event is not used; any Refresh event simply rebuilds the card.
     */
    @OnEvent(Refresh.class)
    public static void onCardRefresh(ComponentContext c,
                              @FromEvent String xyz) {

        CardElement.refreshUI(c);

    }

    @OnUpdateState
    public static void hidePost(
            StateValue<Integer> hideCard) {

        // Always sets hideCard to 0 regardless of its current value.
        hideCard.set(0);

    }




    @OnEvent(ClickEvent.class)
    public static void onBucketClick(ComponentContext c, View view,
                              @Prop WallClicksListener wallClicksListener,
                              @Prop FeedsModel mModel) {

        ExWallLog.ShowELog("CardElementSpec onBucketClick", mModel.getPostId()
                + " , " + mModel.getPostIdx());

        // Debounced taps return early, so neither the listener nor the button toggle runs.
        if (!ClickManager.getInstance().isClickable1s(view.getId())) {
            return;
        }

        if (wallClicksListener != null) {
            wallClicksListener.bucketClick(c.getAndroidContext(), mModel);
        }

        CardElement.updateBucketButton(c, c.getAndroidContext());

    }

    /**
     * Flips bucketSelected between 0 and 1; any value other than 0 becomes 0. The Context
     * parameter is not read.
     */
    @OnUpdateState
    public static void updateBucketButton(
            StateValue<Integer> bucketSelected
            , @Param Context c) {

        if (bucketSelected.get() == 0) {
            // post is bucket listed
            bucketSelected.set(1);
        } else {
            // post is not bucket listed
            bucketSelected.set(0);
        }

    }

    @OnEvent(ClickEvent.class)
    public static void onMapClick(ComponentContext c, View view,
                           @Prop WallClicksListener wallClicksListener,
                           @Prop FeedsModel mModel) {

        ExWallLog.ShowELog("CardElementSpec onMapClick", mModel.getPostId() + " , " + mModel.getKudoGiven());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {

            if (wallClicksListener != null) {
                ExWallUtils.setVibrateSort(c.getAndroidContext());
                wallClicksListener.mapClick(c.getAndroidContext(), mModel);
            }
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onFromPlaceClick(ComponentContext c, View view,
                                 @Prop Activity mActivity,
                                 @Prop WallClicksListener wallClicksListener,
                                 @Prop FeedsModel mModel) {
        ExWallLog.ShowELog("CardElementSpec onFromPlaceClick", mModel.getPostId() + " , " + mModel.getKudoGiven());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {

            // The engagement call is made before the image screen opens and outside the try block,
            // so a failure there stops the screen from opening.
            WallLibrary.myWall.postPlacePhotoEngagmentCall(mActivity, mModel.getPostId(), ExCommonVar.EngageType_Post_Place_Photo_Click, ExPublicEnumVar.ScreenType.wall.toString());

            // Failures while vibrating or starting ExFullImageActivity are swallowed, so the tap
            // just does nothing.
            try {
                ExWallUtils.setVibrateSort(c.getAndroidContext());

                String item = mModel.getWallPlaceLogo();

                Intent intent = new Intent(mActivity, ExFullImageActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, item);
                // Extras 2 and 3 are sent empty while 1 and 4 both carry the place logo URL.
                intent.putExtra(ExIntentKeys.INTENT_DATA2, "");
                intent.putExtra(ExIntentKeys.INTENT_DATA3, "");
                intent.putExtra(ExIntentKeys.INTENT_DATA4, item);

                mActivity.startActivity(intent);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Unlike onFromPlaceClick there is no debounce and no engagement call; every tap opens the
     * full image screen.
     */
    @OnEvent(ClickEvent.class)
    public static void onToPlaceClick(ComponentContext c, View view,
                               @Prop Activity mActivity,
                               @Prop WallClicksListener wallClicksListener,
                               @Prop FeedsModel mModel) {
        ExWallLog.ShowELog("CardElementSpec onToPlaceClick", mModel.getPostId() + " , " + mModel.getKudoGiven());

            try {
                ExWallUtils.setVibrateSort(c.getAndroidContext());

                String item = mModel.getWallPlaceLogo();

                Intent intent = new Intent(mActivity, ExFullImageActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, item);
                intent.putExtra(ExIntentKeys.INTENT_DATA2, "");
                intent.putExtra(ExIntentKeys.INTENT_DATA3, "");
                intent.putExtra(ExIntentKeys.INTENT_DATA4, item);

                mActivity.startActivity(intent);
            } catch (Exception e) {

            }

    }

    /**
     * Returning true marks the long click as consumed.
     */
    @OnEvent(LongClickEvent.class)
    public static boolean onSayTextLongClick(ComponentContext c, View view,
                                      @Prop FeedsModel mModel) {

        ClipboardManager clipboardManager = (ClipboardManager) c.getAndroidContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The post text is copied under the clip label "text".
        ClipData data = ClipData.newPlainText("text", mModel.getPostText());
        clipboardManager.setPrimaryClip(data);
        Toast.makeText(c.getAndroidContext(), "Text copied", Toast.LENGTH_SHORT).show();

        return true;
    }

    /**
     * Flips saysPlusLess between 0 and 1; any non-zero value becomes 0.
     */
    @OnUpdateState
    public static void updateSayMoreLess(
            StateValue<Integer> saysPlusLess) {


        if (saysPlusLess.get() == 0) {
            saysPlusLess.set(1);
        } else {
            saysPlusLess.set(0);
        }

    }


    /**
     * Flips isSpreadSayLess between 0 and 1; any non-zero value becomes 0.
     */
    @OnUpdateState
    public static void updateSpreadSayMoreLess(
            StateValue<Integer> isSpreadSayLess) {

        if (isSpreadSayLess.get() == 0) {
            isSpreadSayLess.set(1);
        } else {
            isSpreadSayLess.set(0);
        }

    }
}
