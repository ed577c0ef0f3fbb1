package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExAnalyticsUtil;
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
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;

/**
 * Litho layout spec for a wall card. CardElementWall is generated from this spec, and the click,
 * pin and refresh events are routed here with the card's model and listener props.
 */
@LayoutSpec
public abstract class CardElementWallSpec {


    private static Component getWillGoToRowWithoutMedia(final ComponentContext componentContext, final FeedsModel model, final Activity mActivity, Integer feedPosition, boolean isHtmlTextStr) {
        Column.Builder Wall_Card_Main_Cont_Column_Layout = Column.create(componentContext);

        // map
        final int widthPixels = componentContext.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // This is a third of the screen width, converted to dp because widthDip and heightDip take
        // dp. For example, 1080 px / 3 = 360 px, which is 120 dp at density 3. It sets the logo
        // width and the height of both images.
        final int third_Width = ExResUtils.pxToDp(componentContext.getAndroidContext(),(widthPixels / 3)); //xdpi

        // Two layouts share this row. While the place photo is not ready, the logo sits in a 0.1%
        // column so it can load almost unseen. Once a load succeeds, the listener below sets the
        // flag and refreshes, and the next layout takes this branch with a fixed pixel split.
        if (model.isPlacePhotoReady()) {
            Row.Builder mHolderRow = Row.create(componentContext);
            mHolderRow.widthPercent(100);

            // logo Image section
            Column.Builder logo_Image_Column = Column.create(componentContext);
            logo_Image_Column.widthDip(third_Width);

            mHolderRow.child(logo_Image_Column);

            AbstractDraweeController logo_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceLogo())
                    .build();
            logo_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(logo_Image_Controller)
                            .heightDip(third_Width)
                            .aspectRatio(1f)
                            .clickHandler(CardElementWall.onToPlaceClick(componentContext))
            );

            // Map Image section
            Column.Builder map_Image_Column = Column.create(componentContext);
            // The map gets the rest of the width, so integer-division leftovers go to it. For
            // example, 1081 px gives a 360 px logo and a 721 px map, and the two always add up to
            // widthPixels before dp conversion.
            int rem_Width = widthPixels - (widthPixels / 3);
            map_Image_Column.backgroundColor(Color.RED);
            map_Image_Column.widthDip(ExResUtils.pxToDp(componentContext.getAndroidContext(),rem_Width));

            mHolderRow.child(map_Image_Column);

            AbstractDraweeController map_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceMap())
                    .build();
            map_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(map_Image_Controller)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .heightDip(third_Width)
                            .clickHandler(CardElementWall.onMapClick(componentContext))

            );

            Wall_Card_Main_Cont_Column_Layout.child(mHolderRow);

        } else {
            Row.Builder mHolderRow = Row.create(componentContext);
            mHolderRow.widthPercent(100);

            // logo Image section
            Column.Builder logo_Image_Column = Column.create(componentContext);
            // 0.1% plus the map's 99.9% fills the row. The logo still gets a height of third_Width
            // and a 1:1 ratio, so it keeps loading even though it is barely visible.
            logo_Image_Column.widthPercent(0.1f);

            mHolderRow.child(logo_Image_Column);

            AbstractDraweeController logo_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(componentContext.getAndroidContext())
                    .setUri(model.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            // Only SUCCESS changes anything here. If the logo fails or never
                            // loads, the flag stays false and the card keeps the near-hidden logo
                            // layout.
                            switch (imageLoadStatus) {
                                case SUCCESS: {
                                    // The flag must be set before refreshUI, or the re-layout
                                    // would build the same not-ready branch again.
                                    model.setPlacePhotoReady(true);
                                    CardElementWall.refreshUI(componentContext);
                                }
                            }
                        }
                    })
                    .build();
            logo_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(logo_Image_Controller)
                            .heightDip(third_Width)
                            .aspectRatio(1f)
                            .clickHandler(CardElementWall.onToPlaceClick(componentContext))
            );

            // Map Image section
            Column.Builder map_Image_Column = Column.create(componentContext);
            map_Image_Column.widthPercent(99.9f);

            mHolderRow.child(map_Image_Column);

            AbstractDraweeController map_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceMap())
                    .build();
            map_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(map_Image_Controller)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .heightDip(third_Width)
                            .clickHandler(CardElementWall.onMapClick(componentContext))

            );

            Wall_Card_Main_Cont_Column_Layout.child(mHolderRow);
        }


        // Both branches tag the outer column with the same string, so any view lookup by this tag
        // finds the card the same way whatever the photo state.
        Wall_Card_Main_Cont_Column_Layout.viewTag("ScreenShotView");

        return Wall_Card_Main_Cont_Column_Layout.build();

    }

    /**
     * Delegates directly; the will-go-to card has only the map-and-logo row.
     */
    private static Component getWillGoToRow(final ComponentContext componentContext, final FeedsModel model, final Activity mActivity, Integer feedPosition, boolean isHtmlTextStr) {
        return getWillGoToRowWithoutMedia(componentContext, model, mActivity, feedPosition, isHtmlTextStr);
    }

    private static Component getTravellingToRow(final ComponentContext componentContext, final Activity mActivity, WallClicksListener wallClicksListener, final FeedsModel model, Integer feedPosition) {
        Column.Builder Wall_Card_Main_Cont_Column_Layout = Column.create(componentContext);

        // map
        final int widthPixels = componentContext.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        final int third_Width = ExResUtils.pxToDp(componentContext.getAndroidContext(),(widthPixels / 3)); //xdpi

        if (model.isPlacePhotoReady()) {
            Row.Builder mHolderRow = Row.create(componentContext);
            mHolderRow.widthPercent(100);

            // logo Image section
            Column.Builder logo_Image_Column = Column.create(componentContext);
            logo_Image_Column.widthDip(third_Width);

            mHolderRow.child(logo_Image_Column);

            AbstractDraweeController logo_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceLogo())
                    .build();
            logo_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(logo_Image_Controller)
                            .heightDip(third_Width)
                            .aspectRatio(1f)
                            .clickHandler(CardElementWall.onToPlaceClick(componentContext))
            );

            // Map Image section
            Column.Builder map_Image_Column = Column.create(componentContext);
            int rem_Width = widthPixels - (widthPixels / 3);
            map_Image_Column.widthDip(ExResUtils.pxToDp(componentContext.getAndroidContext(),rem_Width));

            mHolderRow.child(map_Image_Column);

            AbstractDraweeController map_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceMap())
                    .build();
            map_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(map_Image_Controller)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .heightDip(third_Width)
                            .clickHandler(CardElementWall.onMapClick(componentContext))

            );

            Wall_Card_Main_Cont_Column_Layout.child(mHolderRow);

        } else {
            Row.Builder mHolderRow = Row.create(componentContext);
            mHolderRow.widthPercent(100);

            // logo Image section
            Column.Builder logo_Image_Column = Column.create(componentContext);
            logo_Image_Column.widthPercent(0.1f);

            mHolderRow.child(logo_Image_Column);

            AbstractDraweeController logo_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(componentContext.getAndroidContext())
                    .setUri(model.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            // Only SUCCESS flips the flag and triggers a refresh; any other load
                            // status leaves the layout unchanged.
                            switch (imageLoadStatus) {
                                case SUCCESS: {
                                    model.setPlacePhotoReady(true);
                                    CardElementWall.refreshUI(componentContext);
                                }
                            }
                        }
                    })
                    .build();
            logo_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(logo_Image_Controller)
                            .heightDip(third_Width)
                            .aspectRatio(1f)
                            .clickHandler(CardElementWall.onToPlaceClick(componentContext))
            );

            // Map Image section
            Column.Builder map_Image_Column = Column.create(componentContext);
            map_Image_Column.widthPercent(99.9f);

            mHolderRow.child(map_Image_Column);

            AbstractDraweeController map_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceMap())
                    .build();
            map_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(map_Image_Controller)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .heightDip(third_Width)
                            .clickHandler(CardElementWall.onMapClick(componentContext))

            );

            Wall_Card_Main_Cont_Column_Layout.child(mHolderRow);
        }


        Wall_Card_Main_Cont_Column_Layout.viewTag("ScreenShotView");

        return Wall_Card_Main_Cont_Column_Layout.build();
    }

    @OnEvent(ClickEvent.class)
    public static void onPostDetailsClick(ComponentContext c, View v, @Prop WallClicksListener listener, @Prop FeedsModel model) {
        ExWallLog.ShowELog("onPostDetailsClick Post Details onClick", model.getPostId());

        // Gated through ClickManager by view id, so whether a repeat tap on the same view goes
        // through is decided there. A null listener makes the tap do nothing.
        if (ClickManager.getInstance().isClickable1s(v.getId())) {
            if (listener != null) {
                listener.postDetailsClick(c.getAndroidContext(),v,model);
            }
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onUserProfileClick(ComponentContext c, View v, @Prop WallClicksListener listener, @Prop FeedsModel model) {

            // This handler has no ClickManager gate, unlike the other click handlers. The 2 passed
            // on is a value the listener interprets.
            if (listener != null) {
                listener.profileIconClick(c.getAndroidContext(),model, 2);
            }

    }

    @OnEvent(ClickEvent.class)
    public static void onKudosIconClick(ComponentContext c, View v, @Prop WallClicksListener listener, @Prop FeedsModel model) {
        // Posts whose moderation flag equals "2" ignore kudos taps completely: no log, no gate
        // check, no listener call. The says and spread handlers apply the same rule.
        if (!model.getContent_Moderation_Flag_Status().equals("2")) {
            ExWallLog.ShowELog("CardElementSpec onKudosIconClick", "" + model.getPostId() + " , " + model.getKudoGiven());
            if (ClickManager.getInstance().isClickable1s(v.getId())) {
                if (listener != null) {
                    listener.kudosIconClick(c, c.getAndroidContext(), v, model);
                }

            }
        }

    }

    @OnEvent(ClickEvent.class)
    public static void onSaysIconClick(ComponentContext c, View v, @Prop WallClicksListener listener, @Prop FeedsModel model) {
        if (!model.getContent_Moderation_Flag_Status().equals("2")) {
            ExWallLog.ShowELog("CardElementSpec onSaysIconClick", "" + model.getPostId() + " , " + model.getKudoGiven());
            if (ClickManager.getInstance().isClickable1s(v.getId())) {
                if (listener != null) {
                    // The vibration runs only when a listener exists and the gate allows the
                    // click.
                    ExWallUtils.setVibrateSort(c.getAndroidContext());
                    listener.sayIconClick(c, c.getAndroidContext(), v, model);
                }

            }
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onSpreadIconClick(ComponentContext c, View v, @Prop WallClicksListener listener, @Prop FeedsModel model) {
        if (!model.getContent_Moderation_Flag_Status().equals("2")) {
            ExWallLog.ShowELog("CardElementSpec onSpreadIconClick", "" + model.getPostId() + " , " + model.getKudoGiven());
            if (ClickManager.getInstance().isClickable1s(v.getId())) {
                if (listener != null) {
                    listener.spreadIconClick(c, c.getAndroidContext(), v, model);
                }

            }
        }

    }

    @OnEvent(ClickEvent.class)
    public static void onMoreClick(ComponentContext c, View v, @Prop WallClicksListener listener, @Prop FeedsModel model) {

        ExWallLog.ShowELog("CardElementSpec onMoreClick", "" + model.getPostId() + " , " + model.getKudoGiven());
        // Analytics errors are swallowed so that a failure there never stops the tap from reaching
        // the listener below. A null media list counts as 0 files.
        try {
            ExAnalyticsUtil.Data ExAnalyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                    ExAnalyticsUtil.Request_Type_ENG,
                    ExAnalyticsUtil.Analytics_Screen_Default,
                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(), model.getMediaFile() == null ? 0 : model.getMediaFile().size()),
                    model.get_mFellowUserId(),
                    model.getPostFellowStatus(),
                    model.getPostId(),
                    ExAnalyticsUtil.POST_ACTIVITY_Three_Dot,
                    "");
            ExAnalyticsUtil.getInstance().AnalyticsCapture(c.getAndroidContext(), ExAnalyticsData);
        } catch (Exception e) {
        }
        if (ClickManager.getInstance().isClickable1s(v.getId())) {
            if (listener != null) {
                listener.moreClick(c, c.getAndroidContext(), v, model);
            }

        }
    }




    @OnEvent(Pin.class)
    public static void onMPin(ComponentContext c, FeedsModel _eventModel, @Prop FeedsModel model) {

        ExWallLog.ShowELog("CardElementSpec onMPin", _eventModel.getPostId() + " / " + _eventModel.get_mPin_Unpin() + " , old = " + model.getPostId() + " / " + model.get_mPin_Unpin());
        // The pin state is copied outside the try, so it is always applied even if copying the
        // kudos fields throws. The fields inside the try are copied in order, so one that throws
        // skips the ones after it.
        model.set_mPin_Unpin(_eventModel.get_mPin_Unpin());

        try {
            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onMPin _eventModel.getTotal_Post_Kudos_V1() "+_eventModel.getTotal_Post_Kudos_V1());
            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onMPin model.getTotal_Post_Kudos_V1() "+model.getTotal_Post_Kudos_V1());
            model.setTotal_Post_Kudos_V1(_eventModel.getTotal_Post_Kudos_V1());
            model.setKudoGiven(_eventModel.getKudoGiven());
            model.set_mKudosSaySpreadVisiblity(_eventModel.get_mKudosSaySpreadVisiblity());
            model.setApiData(_eventModel.getApiData());
        }catch (Exception e){
        }
        // Refresh runs on every pin event, including after a swallowed exception, so the card
        // always redraws with whatever fields were copied.
        CardElementWall.refreshUI(c);
    }

    @OnEvent(Refresh.class)
    public static void onCardRefresh(ComponentContext c,String id) {

        // The event's id is not checked; any Refresh event delivered here redraws this card.
        CardElementWall.refreshUI(c);
    }


    @OnUpdateState
    public static void hidePost(StateValue<Integer> visibility) {
        // Always sets the state to 0 rather than toggling, so calling it again has no further
        // effect.
        visibility.set(0);
    }

    @OnEvent(ClickEvent.class)
    public static void onBucketClick(ComponentContext c, View v,
                                   @Prop WallClicksListener listener,
                                   @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onBucketClick", "" + model.getPostId() + " , " + model.getPostIdx());
        if (ClickManager.getInstance().isClickable1s(v.getId())) {
            if (listener != null) {
                listener.bucketClick(c.getAndroidContext(), model);
            }
            // The bucket state toggles whenever the gate allows the click, even when there is no
            // listener to record it.
            CardElementWall.updateBucketButton(c,c.getAndroidContext());
        }

    }

    @OnUpdateState
    public static void updateBucketButton(StateValue<Integer> bucketClick, @Param Context androidContext) {
        // Toggles between 0 and 1. Any value other than 0 becomes 0, so a state outside 0 and 1
        // settles back into the 0/1 cycle.
        int newState = bucketClick.get() == 0 ? 1 : 0;
        bucketClick.set(newState);
    }



    @OnEvent(ClickEvent.class)
    public static void onMapClick(ComponentContext c, View v, @Prop WallClicksListener listener, @Prop FeedsModel model) {

        // The gate and the listener check come before the vibration, so a blocked or unhandled tap
        // gives no feedback.
        ExWallLog.ShowELog("CardElementSpec onMapClick", "" + model.getPostId() + " , " + model.getKudoGiven());
        if (ClickManager.getInstance().isClickable1s(v.getId())) {
            if (listener != null) {
                ExWallUtils.setVibrateSort(c.getAndroidContext());
                listener.mapClick(c.getAndroidContext(), model);
            }

        }
    }

    @OnEvent(ClickEvent.class)
    public static void onFromPlaceClick(ComponentContext c, View v, @Prop Activity activity, @Prop WallClicksListener listener, @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onFromPlaceClick", "" + model.getPostId() + " , " + model.getKudoGiven());
        if (ClickManager.getInstance().isClickable1s(v.getId())) {
            // The engagement call is made outside the try, before the intent is built, so it is
            // sent even if opening the full image fails.
            WallLibrary.myWall.postPlacePhotoEngagmentCall(activity, model.getPostId(), ExCommonVar.EngageType_Post_Place_Photo_Click, ExPublicEnumVar.ScreenType.wall.toString());
            try {
                ExWallUtils.setVibrateSort(c.getAndroidContext());
                String placePhoto = model.getWallPlaceLogo();
                Intent illustImage = new Intent(activity, ExFullImageActivity.class);
                // The same logo URL goes into both DATA1 and DATA4, and DATA2 and DATA3 are empty
                // strings. ExFullImageActivity reads these keys.
                illustImage.putExtra(ExIntentKeys.INTENT_DATA1, placePhoto);
                illustImage.putExtra(ExIntentKeys.INTENT_DATA2, "");
                illustImage.putExtra(ExIntentKeys.INTENT_DATA3, "");
                illustImage.putExtra(ExIntentKeys.INTENT_DATA4, placePhoto);
                // Any exception while building or starting the intent is swallowed, so a failed
                // tap simply does nothing.
                activity.startActivity(illustImage);
            } catch (Exception e) {
            }
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onToPlaceClick(ComponentContext c, View v, @Prop Activity activity, @Prop WallClicksListener listener, @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onToPlaceClick", "" + model.getPostId() + " , " + model.getKudoGiven());
        // Unlike onFromPlaceClick, this has no ClickManager gate and sends no engagement call.
        // Every tap vibrates and tries to open the full image.
        try {
            ExWallUtils.setVibrateSort(c.getAndroidContext());
            String placePhoto = model.getWallPlaceLogo();
            Intent illustImage = new Intent(activity, ExFullImageActivity.class);
            illustImage.putExtra(ExIntentKeys.INTENT_DATA1, placePhoto);
            illustImage.putExtra(ExIntentKeys.INTENT_DATA2, "");
            illustImage.putExtra(ExIntentKeys.INTENT_DATA3, "");
            illustImage.putExtra(ExIntentKeys.INTENT_DATA4, placePhoto);
            activity.startActivity(illustImage);
        } catch (Exception e) {
        }


    }

    @OnEvent(LongClickEvent.class)
    public static boolean onSayTextLongClick(ComponentContext c, View v, @Prop FeedsModel model) {
        ClipboardManager clipboard = (ClipboardManager) c.getAndroidContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null post text is passed straight to ClipData. The "text" string is the clip's label,
        // not its content.
        ClipData clip = ClipData.newPlainText("text", model.getPostText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(c.getAndroidContext(), "Text copied", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

    @OnUpdateState
    public static void updateSayMoreLess(StateValue<Integer> updateSayMoreState) {
        // Flips between 0 and 1 on each call; any nonzero value becomes 0.
        int newState = updateSayMoreState.get() == 0 ? 1 : 0;
        updateSayMoreState.set(newState);
    }

    @OnUpdateState
    public static void updateSpreadSayMoreLess(StateValue<Integer> updateSpreadSayMoreState) {
        // Same 0/1 toggle as updateSayMoreLess, kept as separate state for the spread text.
        int newState = updateSpreadSayMoreState.get() == 0 ? 1 : 0;
        updateSpreadSayMoreState.set(newState);
    }


}
