/*
 * Builds a Litho feed card for one in-house ad, using a JSON object that holds the ad's fields.
 * The card has a header with a round logo, the advertiser name, the sponsor line and an optional
 * more button. Below it come a description that collapses and expands, an image or a video sized
 * from the media dimensions, and a coloured call-to-action footer. The ad JSON is written into
 * view tags, so the click handlers parse it back and hand it to the wall utilities or library,
 * then report engagement through ExAdsUtils.sendAdsData. The isMore state drives the description
 * toggle, and visibility events feed the ExWallAutoplayTest singleton and release its player.
 */
package com.lorrenia.wallmod.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.ExWallPreviewActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExAdsUtils;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.views.MySpannable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Progress;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;

import java.util.ArrayList;

import org.json.JSONObject;

@LayoutSpec
public abstract class LorreniaAdSpec {

    public LorreniaAdSpec() {

    }

    /**
     * Starts every card with its description collapsed: isMore 1 means the text is cut off with a
     * " ...more" link, and 0 means it is shown in full with " ...less".
     */
    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext c,
            StateValue<Integer> isMore,
            @Prop FeedsModel model,
            @Prop Activity activity) {
        isMore.set(1); // 1 - less , 0 - more
    }

    /**
     * Reads the ad fields, then stacks the header row, the description body, the media column, the
     * footer button and a spacer into one column. It also registers the visible and invisible
     * handlers on the root. It runs again whenever isMore flips, so the whole card, video
     * component included, is rebuilt from the same props.
     */
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,
                                    @Prop FeedsModel model,
                                    @Prop Activity activity,
                                    @Prop WallClicksListener wallClicksListener,
                                    @Prop JSONObject lorreniaAdObj,
                                    @State Integer isMore,
                                    @Prop(optional = true) String screenTypeId,
                                    @Prop(optional = true) DynamicValue<Integer> scrollDirection) {

        Column.Builder root = Column.create(c);

        // The ad fields may sit in a nested JSON string under "Types". If that key is missing or
        // not valid JSON, the parse throws, the catch swallows it and jstypes stays null, so the
        // fallback below is used.
        JSONObject jstypes = null;
        try {
            jstypes = new JSONObject(lorreniaAdObj.optString("Types"));
        } catch (Exception e) {}

        String Ad_Name = "";
        String Ad_Logo = "";
        String Ad_Description = "";
        String Ad_Image = "";
        String Ad_Button_Text = "";
        String Ad_Sponsor_Text = "";
        String Push_Type = "";
        String Ad_Media_Type = "";
        String Ad_Video_Path = "";
        String Badge_Status = "";
        String Profile_Type = "";
        String Ad_Image_BKGD_Color = "";
        String Media_Height = "";
        String Media_Width = "";

        try{

            // Falls back to a copy of the whole ad object when there is no nested "Types" object
            // or it has no Advertiser_Name. Every field below is therefore read from one source or
            // the other, never from a mix of both.
            if(jstypes==null || TextUtils.isEmpty(jstypes.optString("Advertiser_Name"))){
                jstypes =new JSONObject(lorreniaAdObj.toString());

            }
            jstypes.optString("Ad_Source");
            // optString returns an empty string for a missing key, so every field below ends up as
            // a string, possibly "", and never null.
            Ad_Name = jstypes.optString("Advertiser_Name");
            Ad_Logo = jstypes.optString("Advertiser_Logo");
            Ad_Description = jstypes.optString("Ad_Description");
            Ad_Image = jstypes.optString("Ad_Image");
            Ad_Button_Text = jstypes.optString("Ad_Button_Text");
            Ad_Sponsor_Text = jstypes.optString("Ad_Sponsor_Text");
            Push_Type = jstypes.optString("Push_Type");
            jstypes.optString("Ad_Button_Color");
            jstypes.optString("Ad_Link");
            jstypes.optString("Post_ID");
            jstypes.optString("Reward_ID");
            jstypes.optString("User_TokenKey");

            Ad_Media_Type = jstypes.optString("Ad_Media_Type");//2 For VideoPath, otherwise ImagePath
            Ad_Video_Path = jstypes.optString("Ad_Video_Path");
            Ad_Image_BKGD_Color = jstypes.optString("Ad_Image_BKGD_Color");
            Badge_Status = jstypes.optString("Badge_Status");
            Profile_Type = jstypes.optString("Profile_Type");

            Media_Height = jstypes.optString("Media_Height");
            Media_Width = jstypes.optString("Media_Width");

            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_ID = "+jstypes.optString("Ad_ID"));
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Name = "+Ad_Name);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Logo = "+Ad_Logo);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Description = "+Ad_Description);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Image = "+Ad_Image);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Button_Text = "+Ad_Button_Text);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Sponsor_Text = "+Ad_Sponsor_Text);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Push_Type = "+Push_Type);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Media_Type = "+Ad_Media_Type);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Video_Path = "+Ad_Video_Path);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Ad_Image_BKGD_Color = "+Ad_Image_BKGD_Color);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Badge_Status = "+Badge_Status);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Profile_Type = "+Profile_Type);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Media_Height = "+Media_Height);
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds Media_Width = "+Media_Width);
            // activity is dereferenced here. A null activity throws, the catch below swallows it,
            // and only the fields already read keep their values.
            ExLog.ShowELog(LorreniaAdSpec.class.getSimpleName(), "ExtAds activity = "+activity.getComponentName()+" "+activity.getLocalClassName());
        }
        catch (Exception e){e.printStackTrace();}

        Row.Builder head_row = Row.create(c);
        Row.Builder head_row_col1 = Row.create(c);
        Row.Builder head_row_col2 = Row.create(c);

        head_row.child(head_row_col1);
        head_row.child(head_row_col2);
        // Holds the display width in pixels. It is used both as the header width and as the
        // reference width for sizing the media.
        int actionBarSize = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

        head_row.widthPx(actionBarSize);

        head_row_col1.paddingDip(YogaEdge.LEFT, 10);
        head_row_col2.paddingDip(YogaEdge.RIGHT, 7);

        head_row_col1.justifyContent(YogaJustify.FLEX_START);
        head_row_col2.justifyContent(YogaJustify.FLEX_END);

        int wallpostWidth = actionBarSize;


        // The left column takes the full width minus 30dp and the right column takes exactly 30dp,
        // so together they fill the row. For example, at a 1080px width and 3x density the left
        // column is 990px and the right column is 90px.
        head_row_col1.widthPx(wallpostWidth - ExResUtils.dpToPx(c.getAndroidContext(), 30));



        head_row_col2.widthPx(ExResUtils.dpToPx(c.getAndroidContext(), 30));


        Component post_userName = null, logo, video_description_tv;

        Typeface fontRegular = null;

        SpannableStringBuilder panelStr = new SpannableStringBuilder();
        try {

            SpannableString str1 = new SpannableString(Ad_Name);
            str1.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(c.getAndroidContext()), 0, str1.length(), 0);

            try {
                CustomTypefaceSpan span0 = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                if (span0 != null)

                {
                    try{ str1.setSpan(span0, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); }catch (Exception e){}
                }
            }catch (Exception e){}


            try{ panelStr.append(str1); }catch (Exception e){}

        } catch (Exception e) {}

        ExTextFontUtil.getTextTypeface(c.getAndroidContext());

        fontRegular = ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext());


        // The name line comes from ExWallUtils.makeClickablePostStringForAD, which also receives
        // the badge status, the profile type and the parsed ad JSON. The JSON string is stored as
        // the view tag, like on the other clickable parts of the card.
        post_userName = Text.create(c)
                .text(
                        ExWallUtils.makeClickablePostStringForAD(activity, Ad_Name,
                                Badge_Status, Profile_Type,
                                DarkModeOnOffUtils.getUserNameForegroundColorSpan(c.getAndroidContext()), jstypes, true)
                )
                .typeface(fontRegular)
                .textSizeDip(12)
                .paddingDip(YogaEdge.LEFT, 5)
                .paddingDip(YogaEdge.RIGHT, 5)
                .marginDip(YogaEdge.BOTTOM, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .viewTag(""+jstypes)
                .textColor(activity.getResources().getColor(R.color.nonClickableSpan))
                .build();

        // typeface is set twice on this builder, and the later Typeface.DEFAULT call is the one
        // that takes effect for the sponsor line.
        video_description_tv = Text.create(c)
                .text(Ad_Sponsor_Text)
                .textSizeDip(12)
                .typeface(fontRegular)
                .maxWidthDip(220)
                .paddingDip(YogaEdge.LEFT, 5)
                .paddingDip(YogaEdge.RIGHT, 5)

                .verticalGravity(VerticalGravity.TOP)
                .marginDip(YogaEdge.BOTTOM, 3)
                .marginDip(YogaEdge.TOP, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .typeface(Typeface.DEFAULT)
                .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext()))
                .build();

        // Autoplays animations, so an animated advertiser logo runs without a tap.
        AbstractDraweeController frescoController = Fresco.newDraweeControllerBuilder()
                .setUri(Ad_Logo)
                .setAutoPlayAnimations(true)
                .build();

        // Makes the 35dp logo a circle with a 1px light-grey border.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorderColor(Color.LTGRAY);
        roundingParams.setBorderWidth(1);

        roundingParams.setRoundAsCircle(true);

        // Tapping the logo goes to onProfileAndTitleClick, which parses the viewTag JSON set here.
        logo = FrescoImage.create(c)
                .widthDip(35).heightDip(35)
                .controller(frescoController)
                .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .roundingParams(roundingParams)
                .viewTag("" + jstypes)
                .clickHandler(LorreniaAd.onProfileAndTitleClick(c))
                .build();

        head_row_col1.child(logo);
        head_row_col1.child(Column.create(c)
                .child(post_userName)
                .child(video_description_tv)
                .marginDip(YogaEdge.TOP, 0)
                .widthPercent(78));

        // The more button is added only when the model is not in post-details mode. In that mode
        // the right header column stays empty but keeps its 30dp width.
        if (!model.isPostDetails()){
            head_row_col2.child(
                    ImageCompnent.create(c).model(model).activity(activity)
                            .widthDip(17).heightDip(15)
                            .clickHandler(LorreniaAd.onMoreClick(c))
            );
        }
        head_row.marginDip(YogaEdge.BOTTOM, 7);
        head_row.marginDip(YogaEdge.TOP, 5);
        head_row.marginDip(YogaEdge.RIGHT, 3);
        root.child(head_row);

        // The description starts collapsed to 2 lines, and the current isMore state decides which
        // of the two layouts getAdBodyRow returns.
        root.child(
                Column.create(c)
                        .child(getAdBodyRow(c,activity,model,isMore,2,Ad_Description))
                        .marginDip(YogaEdge.RIGHT, 5)
        );

        Column.Builder media_column = Column.create(c).marginDip(YogaEdge.TOP, 3);

        media_column.alignItems(YogaAlign.CENTER);
        media_column.justifyContent(YogaJustify.CENTER);

        // parseColor throws on an empty or malformed colour string. The catch leaves the media
        // column without a background in that case.
        try {media_column.backgroundColor(Color.parseColor(Ad_Image_BKGD_Color));}catch (Exception e){}

        final Drawable progressCircularIndeterminate = c.getAndroidContext().getDrawable(R.drawable.ex_progressbar_circular);
        progressCircularIndeterminate.setTint(ContextCompat.getColor(c.getAndroidContext(), R.color.light_gray));

        // The spinner is positioned absolutely, so it takes no space in the column's layout. It is
        // added before the media, so the loaded image or video is drawn over it.
        media_column.child(
                Progress.create(c)
                        .indeterminateDrawable(progressCircularIndeterminate)
                        .widthDip(80)
                        .heightDip(80)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
                        .build()
        );

        Uri requestImgUri = Uri.parse(Ad_Image);

        // Renders progressively and decodes the ad image at no more than 1080x1080. The same image
        // URL is also passed to the video model below as its placeholder.
        final ImageRequest requestImage = ImageRequestBuilder.newBuilderWithSource(requestImgUri)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(1080, 1080))
                .build();

        // Tap-to-retry lets the user reload the image after a failed load. Animated images do not
        // autoplay here, unlike the logo.
        final AbstractDraweeController frescoImageUri = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestImage)
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(false)

                .build();

        if (! TextUtils.isEmpty(Ad_Image_BKGD_Color)) {

        }

        // The media is a video only when Ad_Media_Type is exactly "2". Any other value, including
        // "", shows Ad_Image as a square picture.
        if (Ad_Media_Type.equals("2")) {
            // The video is sized against the display width. If Media_Width or Media_Height is
            // empty or "0", both dimensions fall back to that width, so the video is treated as
            // square.
            int width = actionBarSize;

            if (TextUtils.isEmpty(Media_Width)){
                Media_Width = "" + width;Media_Height = "" + width;
            }
            if (Media_Width.equals("0") || TextUtils.isEmpty(Media_Height) || Media_Height.equals("0")){
                Media_Width = "" + width;Media_Height = "" + width;
            }
            // Both dimensions must be numeric strings by this point, because parseInt is not
            // guarded here.
            int VideoWidth = Integer.parseInt(Media_Width);
            int VideoHeight = Integer.parseInt(Media_Height);

            // The video height is scaled to the display width while keeping the media's aspect
            // ratio. For example, a 1280x720 video on a 1080px screen gives a ratio of 1.777 and a
            // height of 607.5, which is cut to 607.
            float ratio  = (float) VideoWidth/VideoHeight;
            float height1 = (float) width/ratio;

            int video_width = (int)width;


            // Example of the cap: a 720x1280 video on a 1080px screen gives a scaled height of
            // 1920, which is capped at 1620, so the player box is 1080x1620.
            if(VideoHeight > VideoWidth){
                // portrait video is capped at 1.5x the screen width
                int maxheight = (int)((int) (width*1.5));
                int videoHeight = (int) height1;
                if(videoHeight > maxheight)videoHeight = maxheight;

                media_column.heightPx(videoHeight);
                media_column.widthPx((int) video_width);

                // The video component gets its own data model: the video URL as the name, the ad
                // image as the placeholder, and the feed model's ad data copied over.
                AppDataModel modelVideo = new AppDataModel();

                modelVideo.setName(Ad_Video_Path);
                modelVideo.setPlaceholder(Ad_Image);
                modelVideo.set_Ad_Data(model.get_Ad_Data());

                // The portrait branch wraps the player in a column that has the same fixed size as
                // the player. It also passes the capped box as containerWidth and containerHeight,
                // which the other two branches do not set.
                media_column.child(
                        Column.create(c).child(
                                WallCoreVideoComponent.create(c).widthPx((int) video_width).heightPx((int)videoHeight)
                                        .activity(activity)
                                        .wallClicksListener(wallClicksListener)
                                        .screenTypeId(screenTypeId)
                                        .feedsModel(model)
                                        .containerWidth((int)video_width)
                                        .containerHeight((int)videoHeight)
                                        .model(modelVideo)
                                        .viewTag("" + jstypes)
                                        .clickHandler(LorreniaAd.onBtnClick(c))
                                        .visibilityChangedHandler(LorreniaAd.onAdVisiblityChanged(c)
                                        )
                        ).heightPx((int)videoHeight).widthPx((int)video_width)
                );
            }
            else if(VideoHeight < VideoWidth) {
                // For landscape media the player takes the display width and the float height
                // truncated to an int, without any cap.
                AppDataModel modelVideo = new AppDataModel();

                modelVideo.setName(Ad_Video_Path);
                modelVideo.setPlaceholder(Ad_Image);
                modelVideo.set_Ad_Data(model.get_Ad_Data());

                media_column.child(
                        WallCoreVideoComponent.create(c).widthPx((int) video_width).heightPx((int)height1)
                                .activity(activity)
                                .wallClicksListener(wallClicksListener)
                                .screenTypeId(screenTypeId)
                                .feedsModel(model)
                                .model(modelVideo)
                                .viewTag("" + jstypes)
                                .clickHandler(LorreniaAd.onBtnClick(c))
                                .visibilityChangedHandler(LorreniaAd.onAdVisiblityChanged(c)
                                )
                );
            }
            else {
                // Equal width and height give a square player at the display width. This is also
                // where the empty or "0" dimension fallback ends up.
                AppDataModel modelVideo = new AppDataModel();

                modelVideo.setName(Ad_Video_Path);
                modelVideo.setPlaceholder(Ad_Image);
                modelVideo.set_Ad_Data(model.get_Ad_Data());

                media_column.child(
                        WallCoreVideoComponent.create(c).widthPx((int) video_width).heightPx((int)video_width)
                                .activity(activity)
                                .wallClicksListener(wallClicksListener)
                                .screenTypeId(screenTypeId)
                                .feedsModel(model)
                                .model(modelVideo)
                                .viewTag("" + jstypes)
                                .clickHandler(LorreniaAd.onBtnClick(c))
                                .visibilityChangedHandler(LorreniaAd.onAdVisiblityChanged(c)
                                )
                );
            }

        }
        else {
            // A non-video ad shows one image forced to a 1:1 box, scaled with FIT_X. A tap goes to
            // onBtnClick using the ad JSON in the tag.
            media_column.child(FrescoImage.create(c).controller(frescoImageUri)
                    .aspectRatio(1)
                    .clickHandler(LorreniaAd.onBtnClick(c))
                    .viewTag("" + jstypes)
                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_X)
                    .build());
        }

        root.child(media_column);

        Row.Builder footer_row = Row.create(c);

        // The footer is a fixed 40dp bar: the label takes 90% of the width and the arrow takes
        // 10%. The row and both children all route taps to onBtnClick.
        footer_row.heightDip(40);
        footer_row.backgroundColor(c.getColor(R.color.app_blue_color));
        footer_row.clickHandler(LorreniaAd.onBtnClick(c));

        footer_row.child(
                Text.create(c)
                        .text(Ad_Button_Text)
                        .isSingleLine(true)
                        .typeface(ExTextFontUtil.getRobotoBoldTextTypeface(c.getAndroidContext()))
                        .textSizeDip(14)
                        .verticalGravity(VerticalGravity.CENTER)
                        .widthPercent(90).maxHeightDip(40).heightDip(40)
                        .paddingDip(YogaEdge.LEFT, 10)
                        .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(c.getAndroidContext()))
                        .clickHandler(LorreniaAd.onBtnClick(c))
                        .viewTag("" + jstypes)
                        .backgroundColor(c.getColor(R.color.app_blue_color))
        );

        footer_row.child(
                Image.create(c)
                        .drawableRes(R.drawable.ic_arrow_white)
                        .widthPercent(10)
                        .heightDip(40)
                        .paddingDip(YogaEdge.ALL, 10)
                        .viewTag("" + jstypes)
                        .clickHandler(LorreniaAd.onBtnClick(c))
                        .backgroundColor(c.getColor(R.color.app_blue_color))
        );

        root.child(footer_row);
        root.marginDip(YogaEdge.TOP, 7);

        // Impression reporting runs on the whole card becoming visible, and mount-map cleanup runs
        // on it becoming invisible. Both are separate from the video's own visibility handler.
        root.visibleHandler(LorreniaAd.onLorreniaAdVisible(c));
        root.invisibleHandler(LorreniaAd.onLorreniaAdInVisible(c));


        //this is a line seperator for the card vies in the wall view
        root.child(
            Text.create(c).text("").heightDip(6).build()
        );

        return root.build();
    }


    /**
     * Receives visibility changes from the video component. It reports the percentage of height
     * visible for the key screenTypeId_postId, and the 60% threshold decides whether the player is
     * kept or released.
     */
    @OnEvent(VisibilityChangedEvent.class)
    public static void onAdVisiblityChanged(ComponentContext c,
                                          @Prop Activity activity,
                                          @Prop(optional = true) String screenTypeId,
                                          @Prop FeedsModel model,
                                          @FromEvent int visibleHeight,
                                          @FromEvent int visibleWidth,
                                          @FromEvent float percentVisibleWidth,
                                          @FromEvent float percentVisibleHeight) {
        String wallPostId = screenTypeId + "_" + model.getPostId();
        ExWallAutoplayTest.getInstance().setWallAutoPlayerVisiblityHeight(wallPostId, (int) percentVisibleHeight);
        // Above 60% visible height, the block runs once when the stored first-visible time is -1
        // and the height flag is not set. It sets the flag, stamps the current time, and posts a
        // 300ms check on the calling thread's looper.
        if (percentVisibleHeight > 60) {
            long prevTimeDiff = model.getAdpostFirstVisibleMilliseconds();
            if ((prevTimeDiff == -1 || (model.getAdpostFirstVisibleMilliseconds() - prevTimeDiff) >= (long) 200) &&
                    !model.isAdPostHeightConditionMet()) {
                model.setAdPostHeightConditionMet(true);
                model.setAdpostFirstVisibleMilliseconds(System.currentTimeMillis());
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The player is released and the mounted posts' visibility is printed only
                        // when at least 300ms have passed since the stored time.
                        if ((System.currentTimeMillis() - model.getAdpostFirstVisibleMilliseconds()) >= (long) 300) {
                            ExWallAutoplayTest.getInstance().releasePlayer();
                            ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(activity, screenTypeId);
                        }
                    }
                }, 300);
            }

        } else {
            // At 60% or less, the player is released right away. The flag and the time are reset
            // to -1 so the next crossing above 60% schedules the delayed check again.
            ExWallAutoplayTest.getInstance().releasePlayer();

            model.setAdPostHeightConditionMet(false);
            model.setAdpostFirstVisibleMilliseconds(-1);
        }
    }

    // on More Click
    @OnEvent(ClickEvent.class)
    public static void onMoreClick(ComponentContext c, @FromEvent View view,

                                 @Prop WallClicksListener wallClicksListener,
                                 @Prop FeedsModel model) {
        // The handler logs, then acts only if ClickManager's isClickable1s check passes for this
        // view id and a listener was supplied.
        ExWallLog.ShowELog("CardElementSpec onMoreClick", "" + model.getPostId() + " , " + model.getKudoGiven());
        if (ClickManager.getInstance().isClickable1s(view.getId())){

            if (wallClicksListener != null) {

                // The view's tag is overwritten with "Ads_More" before the view is handed to the
                // listener. This replaces any tag the view had before.
                view.setTag("Ads_More");
                wallClicksListener.moreAdsClick(c, c.getAndroidContext(), view, model);
            }
        }
    }

    // To Send Ads Data of view
    @OnEvent(VisibleEvent.class)
    public static void onLorreniaAdVisible(ComponentContext c,
                                            @Prop Activity activity,
                                            @Prop WallClicksListener wallClicksListener,
                                            @Prop FeedsModel model,
                                            @Prop JSONObject lorreniaAdObj) {
        // Sends the ad impression each time the card becomes visible, with "0" and "2" as the
        // fixed arguments. Any exception stops the send silently.
        ExWallLog.ShowELog(LorreniaAdSpec.class.getSimpleName() + " onLorreniaAdVisible", "" + model.getPostId());

        try {

            String activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();

            activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();
            // Picks the screen action from the activity's local class name, and the first match
            // wins. For example, a name containing "ExUserProfileActivity" gives profileDetails. A
            // null activity or an unmatched name gives defaultScreen.
            if(activity!=null && activity.getLocalClassName().contains("HomeSlideActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();
            else  if(activity!=null && activity.getLocalClassName().contains("ExUserProfileActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.profileDetails.getAction();
            else  if(activity!=null && activity.getLocalClassName().contains("AdsDetailsActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.adsDetailsList.getAction();
            else
                activityPrefix = ExPublicEnumVar.EngagementScreenType.defaultScreen.getAction();

            String adId="";
            // Ad_ID is read from the nested "Types" JSON first. If that is missing or empty, it is
            // read from the top-level object, the same order that onCreateLayout uses.
            try { adId = new JSONObject(lorreniaAdObj.optString("Types")).optString("Ad_ID"); }catch (Exception e){}
            if(TextUtils.isEmpty(adId))
                adId = new JSONObject(lorreniaAdObj.toString()).optString("Ad_ID");

            ExAdsUtils.sendAdsData(c.getAndroidContext(), adId, "0", "2", activityPrefix);

        }catch (Exception e){}

    }

    @OnEvent(InvisibleEvent.class)
    public static void onLorreniaAdInVisible(ComponentContext c,
                                            @Prop Activity activity,
                                            @Prop WallClicksListener wallClicksListener,
                                            @Prop FeedsModel model,
                                            @Prop JSONObject lorreniaAdObj,
                                            @Prop(optional = true) String screenTypeId) {
        // The mount-map key here is screenTypeId, the spec class name and postId joined by
        // underscores. Removal errors are swallowed.
        ExWallLog.ShowELog(LorreniaAdSpec.class.getSimpleName() + " onLorreniaAdInVisible", "" + model.getPostId());

        try{ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap()
                .remove(screenTypeId+"_"+LorreniaAdSpec.class.getSimpleName()+"_"+model.getPostId());}catch (Exception e){}

    }

    /**
     * Opens ExWallPreviewActivity for the clicked media, then reports the click with "0" and "1".
     * A failure to start the preview is swallowed, and the report is still attempted.
     */
    @OnEvent(ClickEvent.class)
    public static void onVideoMediaClick(ComponentContext c, @FromEvent View view,
                                 @Prop Activity activity,
                                 @Prop WallClicksListener wallClicksListener,
                                 @Prop FeedsModel model,
                                 @Prop JSONObject lorreniaAdObj) {
        ExWallLog.ShowELog(LorreniaAdSpec.class.getSimpleName() + " onVideoMediaClick", "" + model.getPostId() + " , SerialNo " +view.getTag());
        // Vibrates before anything else, so feedback is given even if starting the activity fails.
        ExWallUtils.setVibrateSort(activity);
        try {
            Intent intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + 1);
            intent.putExtra("postId", "" + model.getPostId());
            intent.putExtra("Post_Shared", "" + model.getShareStatus());
            intent.putExtra("Shared_Post_Parent_ID", "" + model.getSharedParentId());
            // The preview gets a one-item list. The item's image and name are both the clicked
            // view's tag as a string, and its token id is "2". current_pos is sent as the string
            // "1".
            ArrayList arrayList = new ArrayList();
            AppDataModel appDataModel = new AppDataModel();
            appDataModel.setTokenId("2");
            appDataModel.setImage(""+view.getTag());
            appDataModel.setName(""+view.getTag());
            arrayList.add(appDataModel);
            intent.putExtra("data", arrayList);
            activity.startActivity(intent);
        }catch (Exception e){}

        String activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();
        try {
            activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();
            if(activity!=null && activity.getLocalClassName().contains("HomeSlideActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();
            else  if(activity!=null && activity.getLocalClassName().contains("ExUserProfileActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.profileDetails.getAction();
            else  if(activity!=null && activity.getLocalClassName().contains("AdsDetailsActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.adsDetailsList.getAction();
            else
                activityPrefix = ExPublicEnumVar.EngagementScreenType.defaultScreen.getAction();
        }catch (Exception e){}

        try{
            // Ad_ID comes only from the nested "Types" JSON here. With no "Types" string the parse
            // throws and no event is sent.
            String adId = new JSONObject(lorreniaAdObj.optString("Types")).optString("Ad_ID");
            ExAdsUtils.sendAdsData(c.getAndroidContext(), adId, "0", "1", activityPrefix);
        }catch (Exception e){}

    }

    /**
     * Builds the description text for the given state. With moreLessState 1 the text is cut at
     * maxlines with a clickable " ...more" ellipsis. Any other value shows the full text followed
     * by a clickable " ...less".
     */
    public static Component getAdBodyRow(ComponentContext c,
                                       Activity activity,
                                       FeedsModel model,
                                       Integer moreLessState,
                                       Integer maxlines,
                                       String str) {
        Component output = null;

        if (moreLessState == 1) {
            // Litho shows this string in place of the cut-off text only when the description goes
            // past maxLines. A short description therefore shows no " ...more" link at all.
            SpannableString str1 = new SpannableString(" ...more");
            str1.setSpan(
                    new MySpannable(false) {
                        @Override
                        public void onClick(View widget) {
                            // Releases the player and resets the ad's visibility flag and time
                            // before toggling. After the relayout, onAdVisiblityChanged can then
                            // schedule its check again.
                            ExWallAutoplayTest.getInstance().releasePlayer();

                            model.setAdPostHeightConditionMet(false);
                            model.setAdpostFirstVisibleMilliseconds(-1);

                            LorreniaAd.updateAdBodyMoreLess(c);
                        }
                    },
                    0, str1.length(), 0);
            SpannableString str0 = new SpannableString(str);

            // Three span passes run on the same SpannableString: type 1 goes to email spans, type
            // 3 to web-URL spans and type 2 to phone spans. Each getSpans call reads the current
            // text again from str0.
            ArrayList<int[]> Str_span_list = new ArrayList<>();
            Str_span_list.addAll(ExWallSpanUtils.getSpans(str0.toString(), 1));
            ExWallSpanUtils.setSpanForEmailString(activity, c.getAndroidContext(), str0, Str_span_list, "#");

            ArrayList<int[]> Str_span_list_1 = new ArrayList<int[]>();
            Str_span_list_1.addAll(ExWallSpanUtils.getSpans(str0.toString(), 3));
            ExWallSpanUtils.setSpanForWebUrlString(activity, c.getAndroidContext(), str0, Str_span_list_1, "#");

            ArrayList<int[]> Str_span_list_2 = new ArrayList<int[]>();
            Str_span_list_2.addAll(ExWallSpanUtils.getSpans(str0.toString(), 2));
            ExWallSpanUtils.setSpanForPhoneString(activity, c.getAndroidContext(), str0, Str_span_list_2, "#");


            if (str.contains("#")) {
                // The phone list is cleared first, so setSpanCommentHasTag receives only the
                // hashtag matches.
                Str_span_list_2.clear();
                Str_span_list_2.addAll(ExWallSpanUtils.getSpans(str, '#'));
                ExWallSpanUtils.setSpanCommentHasTag(activity, c.getAndroidContext(), str0, Str_span_list_2, "#");
            }

            // maxLines together with customEllipsisText keeps the collapsed view to maxlines
            // lines, which is 2 as called from onCreateLayout.
            output =
                    Text.create(c)
                            .text(str0)
                            .textSizeDip(12)
                            .glyphWarming(true)
                            .maxLines(maxlines)
                            .ellipsize(TextUtils.TruncateAt.END)
                            .customEllipsisText(str1)
                            .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                            .focusable(true)
                            .marginDip(YogaEdge.TOP, 2)
                            .marginDip(YogaEdge.LEFT, 10)
                            .paddingDip(YogaEdge.RIGHT, 1)
                            .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                            .marginDip(YogaEdge.BOTTOM, 7)
                            .build();
        } else {
            // The expanded layout applies the same span passes as the collapsed one. Here the "
            // ...less" link is appended after the full text rather than used as an ellipsis.
            SpannableStringBuilder panelStr = new SpannableStringBuilder();
            SpannableString str0 = new SpannableString(str);

            ArrayList<int[]> Str_span_list = new ArrayList<int[]>();
            Str_span_list.addAll(ExWallSpanUtils.getSpans(str0.toString(), 1));
            ExWallSpanUtils.setSpanForEmailString(activity, c.getAndroidContext(), str0, Str_span_list, "#");

            ArrayList<int[]> Str_span_list_1 = new ArrayList<int[]>();
            Str_span_list_1.addAll(ExWallSpanUtils.getSpans(str0.toString(), 3));
            ExWallSpanUtils.setSpanForWebUrlString(activity, c.getAndroidContext(), str0, Str_span_list_1, "#");

            ArrayList<int[]> Str_span_list_2 = new ArrayList<int[]>();
            Str_span_list_2.addAll(ExWallSpanUtils.getSpans(str0.toString(), 2));
            ExWallSpanUtils.setSpanForPhoneString(activity, c.getAndroidContext(), str0, Str_span_list_2, "#");


            // Same hashtag pass as in the collapsed branch: the phone list is reused for the
            // hashtag matches.
            if (str.contains("#")) {
                Str_span_list_2.clear();
                Str_span_list_2.addAll(ExWallSpanUtils.getSpans(str, '#'));
                ExWallSpanUtils.setSpanCommentHasTag(activity, c.getAndroidContext(), str0, Str_span_list_2, "#");
            }

            panelStr.append(str0);

            SpannableString str1 = new SpannableString(" ...less");
            str1.setSpan(
                    new MySpannable(false) {
                        // Performs the same reset and toggle as the " ...more" link, so collapsing
                        // also releases the player.
                        @Override
                        public void onClick(View widget) {
                            ExWallAutoplayTest.getInstance().releasePlayer();

                            model.setAdPostHeightConditionMet(false);
                            model.setAdpostFirstVisibleMilliseconds(-1);

                            LorreniaAd.updateAdBodyMoreLess(c);
                        }
                    },
                    0, str1.length(), 0);
            panelStr.append(str1);

            // No maxLines is set, so the expanded text grows to its full height and the card is
            // laid out again taller.
            output =
                    Text.create(c)
                            .text(panelStr)
                            .textSizeDip(12)
                            .glyphWarming(true)
                            .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                            .focusable(true)
                            .marginDip(YogaEdge.TOP, 2)
                            .marginDip(YogaEdge.LEFT, 10)
                            .paddingDip(YogaEdge.RIGHT, 1)
                            .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                            .marginDip(YogaEdge.BOTTOM, 7)
                            .build();
        }
        return output;
    }

    /**
     * Flips isMore between 0 and 1: a 0 becomes 1, and any other value becomes 0. The change
     * re-runs onCreateLayout and swaps the body between its two layouts.
     */
    @OnUpdateState
    public static void updateAdBodyMoreLess(
            StateValue<Integer> isMore) {
        if (isMore.get() == 0) {
            isMore.set(1);
        } else {
            isMore.set(0);
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onProfileAndTitleClick(ComponentContext c, @FromEvent View view,
                                    @Prop WallClicksListener wallClicksListener,
                                    @Prop FeedsModel model,
                                    @Prop Activity activity) {
        // The tag is expected to be the ad JSON string set through viewTag. A tag that is not
        // valid JSON is printed as a stack trace, and nothing else happens.
        String pushType = (String) view.getTag();
        try {
            JSONObject pushTypejs = new  JSONObject(pushType);

            ExWallUtils.InternalAdProfileAndTitleClick(activity, pushTypejs);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles every call-to-action tap: the media image, the video and the footer. It logs the
     * analytics event, forwards the parsed ad JSON to WallLibrary.myWall if one is set, then
     * reports the click with "0" and "6".
     */
    @OnEvent(ClickEvent.class)
    public static void onBtnClick(ComponentContext c, @FromEvent View view,
                                     @Prop WallClicksListener wallClicksListener,
                                     @Prop FeedsModel model,
                                     @Prop Activity activity) {

        // The analytics event is logged before the tag is parsed, so it is recorded even when the
        // tag parse fails.
        ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Internal_Ad_Click);
        ExWallLog.ShowELog(LorreniaAdSpec.class.getSimpleName() + " onBtnClick", "" + model.getPostId() + " , " + view.getTag());

        String pushType = (String) view.getTag();
        JSONObject jspushType = null;

        try {
            jspushType = new  JSONObject(pushType);

            // myWall is a static that may be null. In that case the click is not forwarded, but
            // the engagement report below still runs.
            if(WallLibrary.myWall!=null)
                WallLibrary.myWall.lorreniaAdPushTypeClick(activity, jspushType);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();
        try {
            activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();
            if(activity!=null && activity.getLocalClassName().contains("HomeSlideActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.wall.getAction();
            else  if(activity!=null && activity.getLocalClassName().contains("ExUserProfileActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.profileDetails.getAction();
            else  if(activity!=null && activity.getLocalClassName().contains("AdsDetailsActivity"))
                activityPrefix = ExPublicEnumVar.EngagementScreenType.adsDetailsList.getAction();
            else
                activityPrefix = ExPublicEnumVar.EngagementScreenType.defaultScreen.getAction();
        }catch (Exception e){}


        // If the tag did not parse, jspushType is still null, the call throws inside this try, and
        // no click report is sent.
        try{ ExAdsUtils.sendAdsData(c.getAndroidContext(), jspushType.optString("Ad_ID"), "0", "6", activityPrefix); }catch (Exception e){}

    }
}
