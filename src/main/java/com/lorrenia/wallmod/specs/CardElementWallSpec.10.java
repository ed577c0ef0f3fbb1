package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.utils_module.ExStringsUtil;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.views.FaceCenterCrop;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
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

/**
 * Litho layout spec for one wall card. It builds either a video block with a view-count badge or a
 * single image block, sized from the screen width and the media sizes.
 */
@LayoutSpec
public abstract class CardElementWallSpec {

    /**
     * Render callback for one item at position. ms is the item being drawn, and feedsModel is the
     * post that owns it. The first file in its media list drives the sizing and the branch choice.
     * The returned render info is never null, because layout errors are caught.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderImagesFinal(
            final ComponentContext c, int position,
            AppDataModel ms, @Prop FeedsModel feedsModel,
            @Prop final Activity activity,
            @Prop final WallClicksListener wallClicksListener,
            @Prop(optional = true) String screenId) {


        String imagecorrectUrl;
        String extn = "";
        String correctUrl = ms.getName();

        // This is a final copy, so the anonymous image listeners below can log the URL.
        final String finalCorrectUrl = correctUrl;

        // Counts the media files. Values of 1 or less change which layout branch is taken below.
        int mediaImagesSize = feedsModel.getMediaFile().size();

        // Reads the first media file's name and token id. An empty media list throws here, and
        // then imagecorrectUrl becomes "" while extn stays "".
        try {
            if (feedsModel.getMediaFile().get(0).getTokenId().equals("2")) {
                extn = feedsModel.getMediaFile().get(0).getName();
                imagecorrectUrl = feedsModel.getMediaFile().get(0).getTokenId();
            } else {
                extn = feedsModel.getMediaFile().get(0).getName();
                imagecorrectUrl = feedsModel.getMediaFile().get(0).getTokenId();
            }
        } catch (Exception ex) {
            imagecorrectUrl = "";
        }

        // A token id of "2" on this item builds the video layout. Any other value builds the image
        // layout. A null token id throws before either is built.
        if (ms.getTokenId().equals("2")) {

            Column.Builder columnPost = Column.create(c);

            final Column.Builder mediaContainerParent = Column.create(c);
            getVideoLoaderView(c, mediaContainerParent, 100f);
            final float scale = c.getAndroidContext().getResources().getDisplayMetrics().density;
            final float pixelsWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;


            try {
                // A missing or unparsable colour leaves the container with its default background.
                // The exception is swallowed.
                mediaContainerParent.backgroundColor(Color.parseColor(ms.getMediaBGColor()));
            } catch (Exception ex) {
            }


            float img_w, img_h;
            try {
                img_w = Float.parseFloat(ms.getMedia_Width());
                img_h = Float.parseFloat(ms.getMedia_Height());
            } catch (Exception e) {
                // With unknown media sizes the item is treated as a square of the screen width.
                img_w = pixelsWidth;
                img_h = pixelsWidth;
            }


            try {
                int intwidthPixel = (int) pixelsWidth;
                int intImgWidth = (int) img_w;
                int intImgheight = (int) img_h;

                // The sizes are cut to int before dividing, so the ratio comes from whole pixels.
                // For example, 1080x1920 media gives a ratio of 0.5625, and on a 1080 px wide
                // screen the height is 1080 / 0.5625 = 1920. A height of 0 makes the ratio
                // Infinity or NaN instead of throwing, and the derived height becomes 0 or NaN.
                float feed_IMG_Ratio = (float) intImgWidth / intImgheight;
                float imageViewHeight = pixelsWidth / feed_IMG_Ratio;


                // The orientation chosen here is stored on the model through setMediaConfigType,
                // not only used for this layout.
                if (img_h > img_w) {
                    ms.setMediaConfigType(ExWallAutoplayTest.POST_VIDEO_CONFIG_TYPE_PORTRAIT);


                    // Portrait media is capped at 1.5 times the screen width. With a 1080 px
                    // screen the cap is 1620, so the 1920 from the example above is shown at 1620.
                    float MediaHeight = (int) (pixelsWidth * 1.5);
                    if (imageViewHeight > MediaHeight) {
                        imageViewHeight = MediaHeight;
                    }
                    float img_w_small, img_h_small;
                    // These parses have no fallback of their own. A missing or non-numeric size on
                    // the first media file throws to the outer catch, which leaves
                    // mediaContainerParent holding only the loader view.
                    img_w_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Width());
                    img_h_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Height());

                    int intImgWidth_small = (int) img_w_small;
                    int intImgheight_small = (int) img_h_small;

                    float feed_IMG_Ratio_small = (float) intImgWidth_small / intImgheight_small;
                    float imageViewHeight_small = pixelsWidth / feed_IMG_Ratio_small;

                    if (img_h_small > img_w_small) {
                        if (imageViewHeight_small > MediaHeight) {
                            imageViewHeight_small = MediaHeight;
                        }
                    }

                    // The && binds tighter than ||, so this reads (sizes differ and
                    // imagecorrectUrl is "2") or at most one media file. A post with a single
                    // media file always takes this branch, whatever its sizes.
                    if (img_h_small != img_w_small && imagecorrectUrl.equals("2") || mediaImagesSize <= 1) {

                        if (img_h_small < img_w_small) {

                            Column.Builder columnFeedMedia = Column.create(c);
                            // heightPx is called again at the end of this chain with
                            // imageViewHeight, after the earlier call with imageViewHeight_small.
                            // The container height still uses imageViewHeight_small.
                            final Component mCoreVideoView = WallCoreVideoComponent.create(c).heightPx((int) imageViewHeight_small).aspectRatio(feed_IMG_Ratio)
                                    .activity(activity).feedsModel(feedsModel).model(ms).viewTag(ms.getSerialNo()).screenTypeId(screenId)
                                    .containerHeight((int) imageViewHeight_small).containerWidth(intwidthPixel)
                                    .clickHandler(CardElementWall.onVideoMediaClick(c))
                                    .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                    .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                    .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                    .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();

                            columnFeedMedia.child(mCoreVideoView)
                                    .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);

                            mediaContainerParent.child(columnFeedMedia).heightPx((int) imageViewHeight_small).widthPx(intwidthPixel);

                        } else {
                            Column.Builder columnFeedMedia = Column.create(c);
                            final Component mCoreVideoView = WallCoreVideoComponent.create(c)
                                    .widthPx(intwidthPixel).heightPx((int) imageViewHeight_small)
                                    .activity(activity).feedsModel(feedsModel).model(ms).viewTag(ms.getSerialNo()).screenTypeId(screenId)
                                    .containerWidth(intwidthPixel).containerHeight((int) imageViewHeight_small)
                                    .clickHandler(CardElementWall.onVideoMediaClick(c))
                                    .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                    .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                    .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                    .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();

                            columnFeedMedia.child(mCoreVideoView)
                                    .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
                            mediaContainerParent.child(columnFeedMedia).heightPx((int) imageViewHeight_small).widthPx(intwidthPixel);
                        }
                    } else {
                        Column.Builder columnFeedMedia = Column.create(c);
                        final Component mCoreVideoView = WallCoreVideoComponent.create(c).heightPx(intwidthPixel).aspectRatio(feed_IMG_Ratio)
                                .activity(activity).feedsModel(feedsModel).model(ms).viewTag(ms.getSerialNo()).screenTypeId(screenId)
                                .containerHeight(intwidthPixel).containerWidth(intwidthPixel)
                                .clickHandler(CardElementWall.onVideoMediaClick(c))
                                .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                .wallClicksListener(wallClicksListener).build();

                        columnFeedMedia.child(mCoreVideoView)
                                .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);

                        // Without a qualifying condition, portrait video falls back to a square
                        // box of screen width.
                        mediaContainerParent.child(columnFeedMedia).heightPx(intwidthPixel).widthPx(intwidthPixel);

                    }
                } else if (img_h < img_w) {
                    // Landscape media keeps its natural height, screen width divided by the aspect
                    // ratio, without a cap.
                    ms.setMediaConfigType(ExWallAutoplayTest.POST_VIDEO_CONFIG_TYPE_LANDSCAPE);


                    float img_w_small, img_h_small;
                    try {
                        img_w_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Width());
                        img_h_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Height());
                    } catch (Exception ex) {
                        // A missing size on the first media file falls back to a square, so the
                        // ratio becomes 1.
                        img_w_small = pixelsWidth;
                        img_h_small = pixelsWidth;
                    }

                    int intImgWidth_small = (int) img_w_small;
                    int intImgheight_small = (int) img_h_small;

                    float feed_IMG_Ratio_small = (float) intImgWidth_small / intImgheight_small;
                    float imageViewHeight_small = pixelsWidth / feed_IMG_Ratio_small;

                    // Same grouping as in the portrait branch: && is evaluated before ||, so a
                    // single-media post always enters here.
                    if (img_h_small != img_w_small && imagecorrectUrl.equals("2") || mediaImagesSize <= 1) {
                        if (img_h_small > img_w_small) {
                            float videoBoxHeigh = (int) (pixelsWidth * 1.5);
                            if (imageViewHeight_small > videoBoxHeigh) {
                                imageViewHeight_small = videoBoxHeigh;
                            }
                            Column.Builder columnFeedMedia = Column.create(c);
                            final Component mCoreVideoView = WallCoreVideoComponent.create(c).heightPx((int) imageViewHeight_small).aspectRatio(feed_IMG_Ratio)
                                    .activity(activity).feedsModel(feedsModel).model(ms).viewTag(ms.getSerialNo()).screenTypeId(screenId)
                                    .containerHeight((int) imageViewHeight_small).containerWidth(intwidthPixel)
                                    .clickHandler(CardElementWall.onVideoMediaClick(c))
                                    .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                    .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                    .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                    .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();
                            columnFeedMedia.child(mCoreVideoView)
                                    .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
                            mediaContainerParent.child(columnFeedMedia).heightPx((int) imageViewHeight_small).widthPx(intwidthPixel);
                        } else if (img_h_small < img_w_small) {
                            Column.Builder columnFeedMedia = Column.create(c);
                            final Component mCoreVideoView = WallCoreVideoComponent.create(c).widthPx(intwidthPixel)
                                    .activity(activity).feedsModel(feedsModel).model(ms).viewTag(ms.getSerialNo()).screenTypeId(screenId)
                                    .containerWidth(intwidthPixel).containerHeight((int) imageViewHeight_small)
                                    .clickHandler(CardElementWall.onVideoMediaClick(c))
                                    .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                    .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                    .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                    .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();
                            columnFeedMedia.child(mCoreVideoView)
                                    .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
                            mediaContainerParent.child(columnFeedMedia).heightPx((int) imageViewHeight_small).widthPx(intwidthPixel);
                        }

                    } else {

                        Column.Builder columnFeedMedia = Column.create(c);
                        final Component mCoreVideoView = WallCoreVideoComponent.create(c).widthPx(intwidthPixel).heightPx((int) imageViewHeight)
                                .activity(activity).feedsModel(feedsModel).model(ms).viewTag(ms.getSerialNo()).screenTypeId(screenId)
                                .containerHeight(intwidthPixel).containerWidth(intwidthPixel)
                                .clickHandler(CardElementWall.onVideoMediaClick(c))
                                .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                .wallClicksListener(wallClicksListener).build();
                        columnFeedMedia.child(mCoreVideoView)
                                .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
                        // Landscape video without a qualifying condition also falls back to a
                        // square box of screen width.
                        mediaContainerParent.child(columnFeedMedia).heightPx(intwidthPixel).widthPx(intwidthPixel);

                    }

                } else {
                    // Equal sizes land here. So do NaN sizes, because every comparison with NaN is
                    // false.
                    ms.setMediaConfigType(ExWallAutoplayTest.POST_VIDEO_CONFIG_TYPE_SQUARE);

                    float img_w_small, img_h_small;
                    try {
                        img_w_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Width());
                        img_h_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Height());
                    } catch (Exception ex) {
                        img_w_small = pixelsWidth;
                        img_h_small = pixelsWidth;
                    }

                    int intImgWidth_small = (int) img_w_small;
                    int intImgheight_small = (int) img_h_small;

                    float feed_IMG_Ratio_small = (float) intImgWidth_small / intImgheight_small;
                    float imageViewHeight_small = pixelsWidth / feed_IMG_Ratio_small;

                    // container height defaults to the screen width
                    float MediaHeight = pixelsWidth;
                    // The container height stays at the screen width unless imagecorrectUrl is "2"
                    // or the post has at most one media file. In that case it follows the first
                    // media file's own aspect ratio, and portrait media is capped at 1.5 times the
                    // width.
                    if (imagecorrectUrl.equals("2") || mediaImagesSize <= 1) {
                        if (img_h_small > img_w_small) {
                            MediaHeight = (int) (pixelsWidth * 1.5);
                            // When the portrait height is within the cap, the real height is used.
                            // Otherwise the cap set just above is kept. For example, on a 1080 px
                            // screen, 1080x1620 media gives 1620, and 1080x2400 media also gives
                            // 1620.
                            if (!(imageViewHeight_small > MediaHeight)) {
                                MediaHeight = imageViewHeight_small;
                            }
                        } else {
                            MediaHeight = imageViewHeight_small;
                        }
                    }
                    Column.Builder columnFeedMedia = Column.create(c);
                    final Component mCoreVideoView = WallCoreVideoComponent.create(c).widthPx(intwidthPixel)
                            .activity(activity).feedsModel(feedsModel).model(ms).viewTag(ms.getSerialNo()).screenTypeId(screenId)
                            .containerHeight((int) MediaHeight).containerWidth(intwidthPixel)
                            .clickHandler(CardElementWall.onVideoMediaClick(c))
                            .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                            .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                            .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                            .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();
                    columnFeedMedia.child(mCoreVideoView)
                            .justifyContent(YogaJustify.CENTER);
                    mediaContainerParent.child(columnFeedMedia).heightPx((int) MediaHeight).widthPx(intwidthPixel);

                }
            } catch (Exception ex) {
            }

            //******************* Start View Count **********************
            Row.Builder rowBuilder_viewCount = Row.create(c);
            try {
                // The badge width grows with the number of characters in the view count. Five or
                // more characters use 70 dip, and a null count throws and gets 60 dip.
                if (ms.getMedia_View_Count().length() == 1) {
                    rowBuilder_viewCount.widthDip(44f);
                } else if (ms.getMedia_View_Count().length() == 2) {
                    rowBuilder_viewCount.widthDip(54f);
                } else if (ms.getMedia_View_Count().length() == 3) {
                    rowBuilder_viewCount.widthDip(58f);
                } else if (ms.getMedia_View_Count().length() == 4) {
                    rowBuilder_viewCount.widthDip(65f);
                } else {
                    rowBuilder_viewCount.widthDip(70f);
                }
            } catch (Exception ex) {
                rowBuilder_viewCount.widthDip(60f);
            }

            Image.Builder view_count_img = Image.create(c).drawableRes(R.drawable.icons8_eye_24)
                    .widthDip(15.0f).alignSelf(YogaAlign.CENTER)
                    .marginDip(YogaEdge.LEFT, 5.0f).heightDip(15.0f);
            rowBuilder_viewCount.child(view_count_img);
            rowBuilder_viewCount.child(Text.create(c).text(ms.getMedia_View_Count()).textSizeDip(13.0f)
                    .typeface(ExTextFontUtil.getTextBoldTypeface(c.getAndroidContext())).
                            marginDip(YogaEdge.LEFT, 3.0f).marginDip(YogaEdge.RIGHT, 5.0f).alignSelf(YogaAlign.CENTER).typeface(ExTextFontUtil.getTextTypeface(activity)).
                            textColor(activity.getResources().getColor(R.color.white)).build());

            // The media container is added before the badge, so the badge is drawn on top of it.
            columnPost.child(mediaContainerParent);

            // The badge is skipped for a null or empty count and for "0" and "00".
            // TextUtils.isEmpty accepts null.
            if (!TextUtils.isEmpty(ms.getMedia_View_Count()) && !ms.getMedia_View_Count().equals("0") && !ms.getMedia_View_Count().equals("00")) {

                // Absolute positioning lays the badge over the top-left of the media instead of
                // below it.
                columnPost.child(
                        rowBuilder_viewCount
                                .positionType(YogaPositionType.ABSOLUTE).heightDip(25.0f).alignSelf(YogaAlign.FLEX_START)
                                .alignItems(YogaAlign.FLEX_START)
                                .justifyContent(YogaJustify.FLEX_START)
                                .backgroundRes(R.drawable.round_strip)

                );

            }

            //******************* End View Count **********************

            mediaContainerParent.alignItems(YogaAlign.CENTER);
            mediaContainerParent.justifyContent(YogaJustify.CENTER);
            // The serial number tag ties this view to the item for the click handlers.
            mediaContainerParent.viewTag(ms.getSerialNo());
            // A tap anywhere on the container, not only on the video component, goes to the video
            // click handler.
            mediaContainerParent.clickHandler(CardElementWall.onVideoMediaClick(c));

            // Visibility handlers sit on the whole post column. Autoplay reacts to the post as a
            // unit.
            columnPost.visibilityChangedHandler(CardElementWall.onAutoPlayPostVisiblityChanged(c));
            columnPost.visibleHandler(CardElementWall.onWalllVideoViewVisible(c));
            columnPost.invisibleHandler(CardElementWall.onWalllVideoViewInVisible(c));

            return ComponentRenderInfo.create().component(columnPost).build();

        } else {
            Column.Builder columnPost = Column.create(c);
            final float scale = c.getAndroidContext().getResources().getDisplayMetrics().density;
            final float pixelsWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
            try {
                columnPost.backgroundColor(Color.parseColor(ms.getMediaBGColor()));
            } catch (Exception e) {
            }
            float img_w, img_h;
            try {
                img_w = Float.parseFloat(ms.getMedia_Width());
            } catch (Exception e) {
                // Width and height fall back one at a time. A missing width alone gives a ratio of
                // screen width over the parsed height.
                img_w = pixelsWidth;
            }

            try {
                img_h = Float.parseFloat(ms.getMedia_Height());
            } catch (Exception e) {
                img_h = pixelsWidth;
            }

            try {

                int intwidthPixel = (int) pixelsWidth;
                int intImgWidth = (int) img_w;
                int intImgheight = (int) img_h;

                float feed_IMG_Ratio = ((float) intImgWidth) / ((float) intImgheight);
                float imageViewHeight = pixelsWidth / feed_IMG_Ratio;

                // This request has no face crop. It is used only by the landscape branch below.
                ImageRequest feed_image_request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                        .setProgressiveRenderingEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                        .setRequestPriority(Priority.HIGH)
                        .build();

                final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setCallerContext(c.getAndroidContext())
                        .setImageRequest(feed_image_request)
                        .setTapToRetryEnabled(true)
                        .setPerfDataListener(new ImagePerfDataListener() {
                            // Only ERROR is logged, together with the item URL. Other load states
                            // are ignored.
                            @Override
                            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus loadStatus) {
                                switch (loadStatus) {
                                    case ERROR:
                                        ExWallLog.ShowELog(CardElementWallSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", finalCorrectUrl);
                                        break;
                                }
                            }

                            @Override
                            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            }

                        })
                        .setAutoPlayAnimations(false)
                        .build();


                // The loader is added before the image, so the image is laid out after it in the
                // same column.
                getMediaLoaderView(c, columnPost, 100);


                // Portrait images get the face-centred crop, because CENTER_CROP alone could cut
                // off the subject.
                if (img_h > img_w) {

                    float img_w_small, img_h_small;
                    img_w_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Width());
                    img_h_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Height());


                    int intImgWidth_small = (int) img_w_small;
                    int intImgheight_small = (int) img_h_small;

                    float feed_IMG_Ratio_small = (float) intImgWidth_small / intImgheight_small;
                    float imageViewHeight_small = pixelsWidth / feed_IMG_Ratio_small;

                    // shown height starts at the screen width and depends on the first media's kind and the media count
                    float mediaHeight = pixelsWidth;
                    // Here the shown height is decided for a tall main image. If the first media
                    // file is not mp4/m3u8 and there are several files, it stays at the screen
                    // width. With a single file, it is 1.2 times the width when the image would be
                    // taller than the width, and its natural height otherwise. For video-like
                    // first media, the height of that first file is used.
                    if (!ExStringsUtil.isMp4orM3U8(extn.toLowerCase()) && feedsModel.getMediaFile().size() > 1) {
                        mediaHeight *= 1;
                    } else if (!ExStringsUtil.isMp4orM3U8(extn.toLowerCase()) && feedsModel.getMediaFile().size() == 1) {
                        if (((int) imageViewHeight > intwidthPixel)) {
                            mediaHeight *= 1.2;
                        } else {
                            mediaHeight = imageViewHeight;
                        }
                    } else if (img_h_small < img_w_small) {
                        mediaHeight = imageViewHeight_small;
                    } else if (img_h_small != img_w_small) {
                        mediaHeight = imageViewHeight;
                    }

                    // crop around the detected face when face info is available
                    ImageRequest FACE_NEW_REQUEST;
                    try {

                        // face_info must be a JSON object with numeric "centerX" and "centerY". A
                        // missing key yields an empty string, so parseFloat throws. Any failure
                        // here falls back to the same request without the face crop postprocessor.
                        JSONObject jsonObject = new JSONObject(ms.getFace_info());

                        float centerX = Float.parseFloat(jsonObject.optString("centerX"));
                        float centerY = Float.parseFloat(jsonObject.optString("centerY"));
                        int width = intwidthPixel;
                        // The crop target matches the size of the FrescoImage below, so the
                        // postprocessor output fills the view without further scaling.
                        int height = (int) mediaHeight;

                        FACE_NEW_REQUEST = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setPostprocessor(new FaceCenterCrop(width, height, centerX, centerY))
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    } catch (Exception ex) {

                        FACE_NEW_REQUEST = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    }

                    final AbstractDraweeController Face_controller = Fresco.newDraweeControllerBuilder()
                            .setCallerContext(c.getAndroidContext())
                            .setImageRequest(FACE_NEW_REQUEST)
                            .setTapToRetryEnabled(true)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus loadStatus) {
                                    switch (loadStatus) {
                                        case ERROR:
                                            ExWallLog.ShowELog(CardElementWallSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", finalCorrectUrl);
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                                }

                            })
                            .setAutoPlayAnimations(false)
                            .build();

                    columnPost.child(FrescoImage.create(c)
                            .controller(Face_controller)
                            .widthPx(intwidthPixel)
                            .heightPx((int) mediaHeight)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .clickHandler(CardElementWall.onPhotoMediaClick(c))
                            .viewTag(ms.getSerialNo())
                            .build()).justifyContent(YogaJustify.CENTER);

                    // The sensitive or blocked overlay gets the same size as the image it covers.
                    decideSensitiveBlockedContentView(c, ms, activity, columnPost, intwidthPixel, (int) mediaHeight, wallClicksListener);


                } else if (img_h < img_w) {

                    // A landscape image in a multi-file, non-video post is forced to a square box
                    // of screen width. The exception is a spread post of the lorrenia spread
                    // type, which keeps its natural height.
                    if (!ExStringsUtil.isMp4orM3U8(extn.toLowerCase()) && feedsModel.getMediaFile().size() > 1
                            && (!feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR) || !feedsModel.getSpreadType().equals(ExCommonVar.POST_SPREAD_TYPE_LORRENIA + ""))) {
                        imageViewHeight = intwidthPixel;
                    }
                    ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_XY;
                    if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR) && feedsModel.getSpreadType().equals(ExCommonVar.POST_SPREAD_TYPE_LORRENIA + "")) {
                    }

                    Component fressImage = FrescoImage.create(c)
                            .controller(controller)
                            .widthPx(intwidthPixel)
                            .heightPx((int) imageViewHeight)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .clickHandler(CardElementWall.onPhotoMediaClick(c))
                            .viewTag(ms.getSerialNo())
                            .build();

                    columnPost.child(fressImage).justifyContent(YogaJustify.CENTER);
                    // The overlay size uses imageViewHeight after the multi-file square override
                    // above.
                    decideSensitiveBlockedContentView(c, ms, activity, columnPost, intwidthPixel, (int) imageViewHeight, wallClicksListener);

                } else {

                    // crop around the detected face when face info is available
                    ImageRequest FACE_NEW_REQUEST;
                    try {
                        JSONObject jsonObject = new JSONObject(ms.getFace_info());
                        float centerX, centerY;
                        centerX = Float.parseFloat(jsonObject.optString("centerX"));
                        centerY = Float.parseFloat(jsonObject.optString("centerY"));

                        int width = intwidthPixel;
                        int height = (int) imageViewHeight;
                        FACE_NEW_REQUEST = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setPostprocessor(new FaceCenterCrop(width, height, centerX, centerY))
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    } catch (Exception ex) {

                        FACE_NEW_REQUEST = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    }

                    final AbstractDraweeController Face_controller = Fresco.newDraweeControllerBuilder()
                            .setCallerContext(c.getAndroidContext())
                            .setImageRequest(FACE_NEW_REQUEST)
                            .setTapToRetryEnabled(true)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus loadStatus) {
                                    switch (loadStatus) {
                                        case ERROR:
                                            ExWallLog.ShowELog(CardElementWallSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", finalCorrectUrl);
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                                }

                            })
                            .setAutoPlayAnimations(false)
                            .build();

                    columnPost.child(FrescoImage.create(c)
                            .controller(Face_controller)
                            .widthPx(intwidthPixel)
                            .heightPx((int) imageViewHeight)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .clickHandler(CardElementWall.onPhotoMediaClick(c))
                            .viewTag(ms.getSerialNo())
                            .build()).justifyContent(YogaJustify.CENTER);

                    decideSensitiveBlockedContentView(c, ms, activity, columnPost, intwidthPixel, (int) imageViewHeight, wallClicksListener);
                }
            } catch (Exception ex) {
                // Any layout failure is logged, and the column is still returned with whatever
                // children were added before the failure.
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onRenderImages MEDIA_IMAGE " + ex.toString());
            }
            return ComponentRenderInfo.create().component(columnPost).build();
        }


    }
}
