package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.utils_module.ExStringsUtil;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.views.FaceCenterCrop;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.Column;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;
import org.json.JSONObject;

@LayoutSpec
public abstract class CardElementSpec {

    /**
     * Builds one wall card for a single media item. Video items (by file extension) return a card
     * with a play overlay; all other items return a photo card. Both share the card root and the
     * background colour handling.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderImages(ComponentContext c, AppDataModel model, @Prop Activity context, @Prop WallClicksListener wallClicksListener) {


        Column.Builder rootLayout;

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        float actualScreenWidth;
        actualScreenWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // The extension check runs on the lower-cased name, so ".MP4" and ".mp4" both take the
        // video branch. Video cards never load the video itself; they show the image at
        // getPlaceholder().
        if (ExStringsUtil.isMp4orM3U8(model.getName().toLowerCase())) {


            boolean vidisCachedInMemory = imagePipeline.isInBitmapMemoryCache(Uri.parse(model.getPlaceholder()));
            boolean vidisCachedInDiskCache = imagePipeline.isInDiskCache(Uri.parse(model.getPlaceholder()));
            rootLayout = Column.create(c);

            getVideoLoaderView(c, rootLayout, 100.0F);
            final String url = model.getPlaceholder();
            String thumburl = model.getThumbPath();

            Column.Builder vidrootLayout = Column.create(c);
            Row.Builder vidactualVideoLayout = Row.create(c);

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .setRequestPriority(Priority.HIGH)
                    .build();

            // If either media dimension fails to parse, the face-crop request below is never
            // built. In that case the plain request from above is kept unchanged.
            try {
                float width = Float.parseFloat(model.getMedia_Width());
                float height = Float.parseFloat(model.getMedia_Height());

                final float devicePixelDensity = c.getAndroidContext().getResources().getDisplayMetrics().density;
                // This holds the screen width in pixels, not dp. The crop target becomes a square
                // of that size, so a 1080 px wide screen crops to 1080x1080.
                final float sourceImageWidthInDp = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
                final int newWidthPX = (int) (sourceImageWidthInDp);
                final int newHeightPX = newWidthPX;
                // The face crop is applied only to portrait media. Landscape and square
                // placeholders keep the uncropped request.
                if (height > width) {

                    try {
                        // optString returns "" for a missing key, and parseFloat("") throws. So
                        // face info without centerX or centerY falls through to the plain request,
                        // just like malformed JSON does.
                        JSONObject coords = new JSONObject(model.getFace_info());
                        float centerX = Float.parseFloat(coords.optString("centerX"));
                        float centerY = Float.parseFloat(coords.optString("centerY"));

                        imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setPostprocessor(new FaceCenterCrop(newWidthPX, newHeightPX, centerX, centerY))
                                .setRequestPriority(Priority.HIGH)
                                .build();
                    } catch (Exception ee) {
                        // This fallback is identical to the initial request, so a portrait video
                        // without usable face info loads exactly as a landscape one.
                        imageRequest = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();
                    }
                }
            } catch (Exception e) {

            }
            AbstractDraweeController draweeController;
            // Tap-to-retry lets the user reload a failed image by tapping it. Autoplay is off, so
            // animated images stay still until started.
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        // Only the ERROR status is logged, tagged with the URL. All other statuses
                        // and visibility changes are ignored.
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                            switch (status) {
                                case ERROR:
                                    ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", url);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                        }
                    })
                    .setAutoPlayAnimations(false)
                    .build();

            Row.Builder viewdataRoot = Row.create(c);
            Column.Builder viewdataRoot1 = Column.create(c);
            viewdataRoot.child(
                    Image.create(c).drawableRes(R.drawable.icons8_eye_24).widthDip(15.0f)
                            .alignSelf(YogaAlign.CENTER)
                            .marginDip(YogaEdge.LEFT, 5.0f)
                            .heightDip(15.0f)
            );
            viewdataRoot.child(
                    Text.create(c).text(model.getMedia_View_Count())
                            .textSizeDip(13.0f)
                            .typeface(ExTextFontUtil.getTextBoldTypeface(c.getAndroidContext()))
                            .marginDip(YogaEdge.LEFT, 3.0f)
                            .marginDip(YogaEdge.RIGHT, 5.0f)
                            .alignSelf(YogaAlign.CENTER)
                            .typeface(ExTextFontUtil.getTextTypeface(context))
                            .textColor(context.getResources().getColor(R.color.white))
            );

            // In a multi-media post the frame gets no explicit size. It fills the row, which is
            // later made a full-width square (see below).
            if (model.getTotalMediaCount() > 1) {
                vidactualVideoLayout.child(
                        FrescoImage.create(c)
                                .controller(draweeController)
                                .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                );
            } else {
                int sourceWidthInDp = 1;
                int sourceHeightInDp = 1;
                float devicePixelDensity = 1;
                try {

                    int width = (int) Float.parseFloat(model.getMedia_Width());
                    int height = (int) Float.parseFloat(model.getMedia_Height());

                    // Dimensions are truncated to whole numbers before the ratio is taken.
                    // Example: 1920x1080 gives about 1.778, so a 1080 px screen yields a height of
                    // 607 px.
                    float aspectRatio = (float) width / height;
                    devicePixelDensity = c.getAndroidContext().getResources().getDisplayMetrics().density;
                    sourceWidthInDp = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
                    sourceHeightInDp = (int) (sourceWidthInDp / aspectRatio);

                    int newWidthPX = (int) (sourceWidthInDp); // resize to fit screen width
                    // The height is clamped to the width, so a portrait frame never gets taller
                    // than a square. Example: 1080x1920 gives a ratio of 0.5625 and a raw height
                    // of 1920, which is clamped to 1080.
                    int newHeightPX = (int) (sourceHeightInDp > newWidthPX ? newWidthPX : (aspectRatio == 1f ? newWidthPX : sourceHeightInDp));

                    // This is an exact float comparison. Only media whose truncated width and
                    // height are equal counts as square, and a square frame gets no explicit size.
                    if (aspectRatio == 1f) {
                        vidactualVideoLayout.child(
                                FrescoImage.create(c)
                                        .controller(draweeController)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        );
                    } else {
                        vidactualVideoLayout.child(
                                FrescoImage.create(c)
                                        .controller(draweeController)
                                        .widthPx((int) newWidthPX)
                                        .heightPx((int) newHeightPX)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        );
                    }
                } catch (Exception e) {
                    // If the dimensions cannot be parsed, the frame is added with no explicit
                    // size, just as in the multi-media case.
                    vidactualVideoLayout.child(
                            FrescoImage.create(c)
                                    .controller(draweeController)
                                    .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    );
                }
            }

            // The play button is absolutely positioned, so it overlays the centre of the frame
            // instead of sitting beside it. It carries the serial number as its view tag so the
            // click handler can identify the item.
            vidactualVideoLayout.child(
                    Image.create(c)
                            .backgroundRes(R.drawable.ex_circle_gray_vedio_placeholder)
                            .positionType(YogaPositionType.ABSOLUTE)
                            .widthDip(50.0f).paddingDip(YogaEdge.ALL, 15.0f).heightDip(50.0f)
                            .alignSelf(YogaAlign.CENTER)
                            .viewTag(model.getSerialNo())
                            .clickHandler(CardElement.onVideoMediaClick(c))
                            .drawableRes(R.drawable.ic_vedio_play_x)
            );

            vidactualVideoLayout.alignItems(YogaAlign.CENTER)
                    .justifyContent(YogaJustify.CENTER);


            // This keeps multi-media video cells square and full-width, matching the photo cells
            // in the same grid.
            if (model.getTotalMediaCount() > 1) {

                vidactualVideoLayout.widthPercent(100F);
                vidactualVideoLayout.aspectRatio(1f);
            }


            // the loader column holds the video frame; the outer column adds the view count strip on top
            rootLayout.child(vidactualVideoLayout);
            // parseColor throws on a null or malformed colour string. When that happens the
            // background is simply left unset.
            try {

                rootLayout.backgroundColor(android.graphics.Color.parseColor(model.getMediaBGColor()));
            } catch (Exception e) {
            }
            // The whole card is clickable with the same handler as the play button, so a tap
            // anywhere on the frame opens the video.
            rootLayout.alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER).viewTag(model.getSerialNo()).clickHandler(CardElement.onVideoMediaClick(c));

            vidrootLayout.child(rootLayout);


            // The view count strip is hidden when the count is empty, "0" or "00". When shown, it
            // floats absolutely at the top-left over the frame.
            if (!TextUtils.isEmpty(model.getMedia_View_Count()) && !model.getMedia_View_Count().equals("0") && !model.getMedia_View_Count().equals("00")) {
                vidrootLayout.child(viewdataRoot.positionType(YogaPositionType.ABSOLUTE).heightDip(25.0F)

                        .alignSelf(YogaAlign.FLEX_START).alignItems(YogaAlign.FLEX_START).justifyContent(YogaJustify.FLEX_START).backgroundRes(R.drawable.round_strip));
            }


            // This is set on the outer root as well as the inner row, so both keep the square cell
            // shape.
            if (model.getTotalMediaCount() > 1) {
                rootLayout.aspectRatio(1f);
            }

            return ComponentRenderInfo.create()
                    .component(vidrootLayout)
                    .build();

        } else {
            // Photo branch. Here the image is loaded straight from the item name, not from a
            // placeholder.
            rootLayout = Column.create(c);

            {
                boolean isCachedInMemory5 = imagePipeline.isInBitmapMemoryCache(Uri.parse(model.getName()));
                boolean isCachedInDiskCache5 = imagePipeline.isInDiskCache(Uri.parse(model.getName()));
                final String url = model.getName();
                String thumburl = model.getThumbPath();

                //Here we have 4 types of images (need all type encounter in any case)
                /*
                 * NORMAL PHOTO IMAGE
                 * SPREAD TYPE IMAGE FIRST ITES
                 * SPREAD TYPE IMAGE  OTHER COUNT
                 * COVERPHOTO TYPE IMAGE)*/
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                        .setRequestPriority(Priority.HIGH)
                        .build();
                AbstractDraweeController draweeController;
                draweeController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setTapToRetryEnabled(true)
                        .setPerfDataListener(new ImagePerfDataListener() {
                            @Override
                            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                                switch (status) {
                                    case ERROR:
                                        ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", url);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                            }
                        })
                        .setAutoPlayAnimations(false)
                        .build();

                // The loader view is added to the column before any image child.
                getMediaLoaderView(c, rootLayout, 100.0F);


                // Profile cover photos use FIT_CENTER, so the whole image is visible and never
                // cropped. The blocked-content helper is given a screen-width square.
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {


                    rootLayout.child(
                            FrescoImage.create(c)
                                    .controller(draweeController)
                                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                    .clickHandler(CardElement.onPhotoMediaClick(c))
                                    .viewTag(model.getSerialNo())
                    );
                    decideSensitiveBlockedContentView(c, model, context, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);

                } else if (model.getTotalMediaCount() > 1) {


                    // Multi-media photos get a square face-crop request when face info parses.
                    // Unlike single photos, this happens regardless of orientation.
                    ImageRequest imageRequest1 = null;
                    AbstractDraweeController controller1 = null;

                    Float width;
                    Float height;
                    try {
                        final float sourceImageWidthInDp = actualScreenWidth;
                        final int newWidthPX = (int) (sourceImageWidthInDp);
                        // Width and height are parsed only so a bad value sends this path to the
                        // plain fallback. They are not used for sizing.
                        width = Float.parseFloat(model.getMedia_Width());
                        height = Float.parseFloat(model.getMedia_Height());
                        JSONObject coords = new JSONObject(model.getFace_info());
                        float centerX = Float.parseFloat(coords.optString("centerX"));
                        float centerY = Float.parseFloat(coords.optString("centerY"));

                        imageRequest1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setPostprocessor(new FaceCenterCrop(newWidthPX, newWidthPX, centerX, centerY))
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    } catch (Exception ee) {
                        imageRequest1 = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();
                    }
                    controller1 = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest1)
                            .setTapToRetryEnabled(true)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                                    switch (status) {
                                        case ERROR:
                                            ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", url);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                }
                            })
                            .setAutoPlayAnimations(false)
                            .build();

                    // In a spread post only item "1" shows the full image with FIT_CENTER and the
                    // plain request. Every other item uses the square face-crop controller.
                    if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_SPREAD_STR)) {
                        if (model.getSerialNo().equals("1")) {

                            rootLayout.child(
                                    FrescoImage.create(c)
                                            .controller(draweeController)
                                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                            .clickHandler(CardElement.onPhotoMediaClick(c))
                                            .viewTag(model.getSerialNo())
                            );
                            decideSensitiveBlockedContentView(c, model, context, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);
                        } else {


                            rootLayout.child(
                                    FrescoImage.create(c)
                                            .controller(controller1)
                                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                            .clickHandler(CardElement.onPhotoMediaClick(c))
                                            .viewTag(model.getSerialNo())

                            );
                            decideSensitiveBlockedContentView(c, model, context, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);
                        }
                    } else {

                        rootLayout.child(
                                FrescoImage.create(c)
                                        .controller(controller1)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                        .clickHandler(CardElement.onPhotoMediaClick(c))
                                        .viewTag(model.getSerialNo())

                        );
                        decideSensitiveBlockedContentView(c, model, context, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);
                    }
                } else {
                    // Single photo: the frame is sized from the media dimensions against the
                    // screen width, using the same clamping as single videos.
                    int sourceWidthInDp = 1;
                    int sourceHeightInDp = 1;
                    float devicePixelDensity = 1;
                    try {
                        float parsedWidth = Float.parseFloat(model.getMedia_Width());
                        float parsedHeight = Float.parseFloat(model.getMedia_Height());
                        int width = (int) parsedWidth;
                        int height = (int) parsedHeight;
                        float aspectRatio = (float) width / height;
                        devicePixelDensity = c.getAndroidContext().getResources().getDisplayMetrics().density;
                        sourceWidthInDp = (int) actualScreenWidth;
                        sourceHeightInDp = (int) (sourceWidthInDp / aspectRatio);

                        int newWidthPX = (int) (sourceWidthInDp); // resize to fit screen width
                        // For a square ratio the height is the width. Otherwise it is the computed
                        // height capped at the width. Example: 1080x1350 on a 1080 px screen gives
                        // 1350, which is capped to 1080.
                        int newHeightPX = (int) (aspectRatio == 1f ? sourceWidthInDp : (sourceHeightInDp > sourceWidthInDp ? sourceWidthInDp : sourceHeightInDp));


                        if (aspectRatio == 1f) {
                            rootLayout.child(
                                    FrescoImage.create(c)
                                            .controller(draweeController)
                                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                            .clickHandler(CardElement.onPhotoMediaClick(c))
                                            .viewTag(model.getSerialNo())
                            );
                            // Square photos are added with no explicit size. The blocked-content
                            // helper is still given a width-by-width square.
                            decideSensitiveBlockedContentView(c, model, context, rootLayout, (int) newWidthPX, (int) newWidthPX, wallClicksListener);

                        } else {
                            ImageRequest imageRequest1;
                            AbstractDraweeController controller1 = null;

                            // Portrait photos get the face-centred crop. The crop is a
                            // width-by-width square, which matches the capped frame height, since
                            // a portrait height always reaches the cap.
                            if (parsedHeight > parsedWidth) {

                                try {
                                    JSONObject coords = new JSONObject(model.getFace_info());
                                    float centerX = Float.parseFloat(coords.optString("centerX"));
                                    float centerY = Float.parseFloat(coords.optString("centerY"));

                                    imageRequest1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                            .setProgressiveRenderingEnabled(true)
                                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                            .setLocalThumbnailPreviewsEnabled(true)
                                            .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                            .setPostprocessor(new FaceCenterCrop(newWidthPX, newWidthPX, centerX, centerY))
                                            .setRequestPriority(Priority.HIGH)
                                            .build();
                                } catch (Exception ee) {
                                    // If face info is missing or malformed, the portrait photo
                                    // loads uncropped and relies on CENTER_CROP in the frame.
                                    imageRequest1 = ImageRequestBuilder
                                            .newBuilderWithSource(Uri.parse(url))
                                            .setProgressiveRenderingEnabled(true)
                                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                            .setLocalThumbnailPreviewsEnabled(true)
                                            .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                            .setRequestPriority(Priority.HIGH)
                                            .build();
                                }
                                controller1 = Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(imageRequest1)
                                        .setTapToRetryEnabled(true)
                                        .setPerfDataListener(new ImagePerfDataListener() {
                                            @Override
                                            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                                                switch (status) {
                                                    case ERROR:
                                                        ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", url);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                            }
                                        })
                                        .setAutoPlayAnimations(false)
                                        .build();


                                rootLayout.child(
                                        FrescoImage.create(c)
                                                .controller(controller1)
                                                .widthPx((int) newWidthPX)
                                                .heightPx((int) newHeightPX)
                                                .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                                .clickHandler(CardElement.onPhotoMediaClick(c))
                                                .viewTag(model.getSerialNo())
                                );
                                // The blocked-content helper receives the same pixel size as the
                                // image frame, so its content matches the frame.
                                decideSensitiveBlockedContentView(c, model, context, rootLayout, (int) newWidthPX, (int) newHeightPX, wallClicksListener);


                            } else {
                                {
                                    // Landscape photos keep the plain request. The frame is full
                                    // width with the proportional height, for example 607 px for a
                                    // 16:9 photo on a 1080 px screen.
                                    rootLayout.child(
                                            FrescoImage.create(c)
                                                    .controller(draweeController)
                                                    .widthPx((int) newWidthPX)
                                                    .heightPx((int) newHeightPX)
                                                    .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                                    .clickHandler(CardElement.onPhotoMediaClick(c))
                                                    .viewTag(model.getSerialNo())
                                    );
                                    decideSensitiveBlockedContentView(c, model, context, rootLayout, (int) newWidthPX, (int) newHeightPX, wallClicksListener);

                                }
                            }

                        }
                    } catch (Exception ee) {


                        // If the dimensions cannot be parsed, the photo is added unsized. The
                        // blocked-content helper falls back to a screen-width square.
                        rootLayout.child(
                                FrescoImage.create(c)
                                        .controller(draweeController)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                        .clickHandler(CardElement.onPhotoMediaClick(c))
                                        .viewTag(model.getSerialNo())
                        );
                        decideSensitiveBlockedContentView(c, model, context, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);
                    }


                }
            }

            try {

                rootLayout.backgroundColor(android.graphics.Color.parseColor(model.getMediaBGColor()));
            } catch (Exception e) {

            }

            // Unlike the video card, the photo root itself has no click handler or tag. Taps are
            // handled on each image child.
            rootLayout.alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
        }
        // Only the photo branch reaches this point; the video branch has already returned its own
        // wrapper column.
        return ComponentRenderInfo.create()
                .component(rootLayout)
                .build();

    }


}
