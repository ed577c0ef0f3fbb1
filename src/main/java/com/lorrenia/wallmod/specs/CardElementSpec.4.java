package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import com.lorrenia.linkpreview_module.LinkPreviewVideoActivity;
import com.lorrenia.resources.R;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Refresh;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import org.json.JSONObject;

@LayoutSpec
public abstract class CardElementSpec {

    @OnEvent(ClickEvent.class)
    public static void onPreviewClick(ComponentContext c, View view, @Prop Activity activity, @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onPreviewClick", model.getPostId()+" , "+model.getPostIdx());

        // The click is ignored if the same view was clicked within the last second, so a double
        // tap does not open two activities.
        if (ClickManager.getInstance().isClickable1s(view.getId())) {
            try {
                String link_preview_meta = model.getLink_preview_meta();
                // Any parse or decode failure, including a null or malformed meta string, ends in
                // the empty catch below, so the click does nothing.
                JSONObject object = new JSONObject(link_preview_meta);
                String strPreImageUrl = EncodeUtils.decodeString(object.optString("pre_meta_image"));
                String strSitename = EncodeUtils.decodeString(object.optString("pre_meta_title"));
                String strUrl = EncodeUtils.decodeString(object.optString("pre_meta_url"));
                String strSitetag = EncodeUtils.decodeString(object.optString("pre_meta_sitename"));
                String strDesc = EncodeUtils.decodeString(object.optString("pre_meta_desc"));
                String strVideoUrl = EncodeUtils.decodeString(object.optString("pre_meta_video_url"));

                if (!(strUrl.toLowerCase().startsWith("http://") || strUrl.toLowerCase().startsWith("https://"))) {
                    strUrl = "https://" + strUrl;
                }
                String domainName = getUrlDomainName(strUrl);
                // Only youtube.com and m.youtube.com hosts go to the video path; any other host,
                // including other YouTube domains, falls through to the general link handling
                // below.
                if (domainName.toLowerCase().startsWith("youtube.com") || domainName.toLowerCase().startsWith("m.youtube.com")) {
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_PIP_Click);
                    PackageManager systemCheck = activity.getPackageManager();
                    // The video activity is opened only when the device reports picture-in-picture
                    // support; otherwise the same URL opens in the in-app web view.
                    if (systemCheck.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        Intent i5 = new Intent(activity, LinkPreviewVideoActivity.class);
                        i5.putExtra("link_url", strUrl);
                        activity.startActivity(i5);
                    } else {
                        Intent i5 = new Intent(activity, ExWebviewActivity.class);
                        i5.putExtra("link_url", strUrl);
                        activity.startActivity(i5);
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                } else {
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_Url_Click);
                    // The app host is tested first, so a URL containing it never reaches the path
                    // checks below. Both branches do nothing when no resource handler is
                    // registered.
                    if (strUrl.contains("app.feedhost.example")){
                        if (ResourceLibrary.myResource!=null){
                            ResourceLibrary.myResource.handleMsgDeepLinkClick(activity,strUrl);
                        }

                    }else if (strUrl.contains("feedhost.example/pf") || strUrl.contains("feedhost.example/pt")
                            || strUrl.contains("feedhost.example/ad") || strUrl.contains("feedhost.example/pd")
                            || strUrl.contains("feedhost.example/in") || strUrl.contains("feedhost.example/pm")){
                        if (ResourceLibrary.myResource!=null){
                            ResourceLibrary.myResource.handleMsgDeepLinkClick(activity,strUrl);
                        }
                    }else {
                        Intent i5 = new Intent(activity, ExWebviewActivity.class);
                        i5.putExtra("link_url", strUrl);
                        activity.startActivity(i5);
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a square link preview: the image takes 40% of the row width and the domain and
     * caption column takes the remaining 60%.
     */
    public static Row.Builder getLinkPreviewSquare(ComponentContext context, final Activity activity, final FeedsModel postsModel,
                                            Integer position, String preImageUrl,
                                            String Sitename, String Url, String Sitetag, String Desc){
        Row.Builder rowBuilder = Row.create(context);
        rowBuilder.widthPercent(100f);

        Typeface faceMedium = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        // The image is decoded at no more than 720x720 whatever size the server sends; progressive
        // rendering shows a partial image while it loads.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(preImageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(
                            ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        switch (imageLoadStatus) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(
                            ImagePerfData imagePerfData, VisibilityState visibilityState) {
                    }
                })
                .setAutoPlayAnimations(false)
                .build();

        // White is used when the post has no media, the first media entry is not an AppDataModel,
        // or reading it throws.
        String postLinkImageBGColor = "#FFFFFF";
        try {
            AppDataModel appDataModel = (AppDataModel) postsModel.getMediaFile().get(0);
            postLinkImageBGColor = appDataModel.getMediaBGColor();
        } catch (Exception ignored) {
        }
        Column.Builder builder1 = Column.create(context)
                .child(FrescoImage.create(context)
                        .controller(controller)
                        .backgroundColor(Color.parseColor(postLinkImageBGColor))
                        .build())
                .widthPercent(40f);

        rowBuilder.child(builder1);

        Column.Builder builder2 = Column.create(context);
        builder2.widthPercent(60f);
        // Shows the link's domain in capitals on one line above the caption.
        builder2.child(Text.create(context)
                .text(getUrlDomainName(Url).toUpperCase())
                .textSizeDip(12f)
                .typeface(faceMedium)
                .isSingleLine(true)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );


        String strSitenameTag = "";
        if (!TextUtils.isEmpty(Sitename)){
            strSitenameTag = Sitename;
        }
        // Builds the caption: "Site - Desc" when both are present, the description alone when
        // there is no site name, and the site name alone when there is no description. For example
        // "News" and "Story" give "News - Story".
        if (!TextUtils.isEmpty(Desc)){
            if (!TextUtils.isEmpty(strSitenameTag)){
                Desc = strSitenameTag+" - "+Desc;
            }
        }else {
            Desc = strSitenameTag;
        }

        SpannableStringBuilder builder1111 = new SpannableStringBuilder(Desc);
        StyleSpan boldSig = new StyleSpan(Typeface.BOLD);
        StyleSpan boldNone = new StyleSpan(Typeface.NORMAL);

        int len = Sitename.length();
        int index1 = 0;

        // bold the site name at the start of the text
        builder1111.setSpan(boldSig, index1, len, 18);


        // The caption is cut to two lines so that the preview row keeps a fixed height.
        builder2.child(Text.create(context)
                .text(builder1111)
                .textSizeDip(14f)
                .typeface(faceMedium)
                .maxLines(2)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );


        builder2.justifyContent(YogaJustify.CENTER);
        builder2.paddingDip(YogaEdge.TOP, 2f);
        builder2.paddingDip(YogaEdge.BOTTOM, 2f);

        builder2.backgroundColor(context.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        rowBuilder.child(builder2.build());

        return rowBuilder;
    }

    /**
     * Builds a portrait link preview: a fixed 210x230 dp image with the text column next to it.
     */
    public static Row.Builder getLinkPreviewPortrait(ComponentContext context, final Activity activity, final FeedsModel postsModel,
                                                    Integer position, String preImageUrl,
                                                    String Sitename, String Url, String Sitetag, String Desc){
        Row.Builder rowBuilder = Row.create(context);

        Typeface faceMedium = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(preImageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(
                            ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        switch (imageLoadStatus) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(
                            ImagePerfData imagePerfData, VisibilityState visibilityState) {
                    }
                })
                .setAutoPlayAnimations(false)
                .build();

        String postLinkImageBGColor = "#FFFFFF";
        try {
            AppDataModel appDataModel = (AppDataModel) postsModel.getMediaFile().get(0);
            postLinkImageBGColor = appDataModel.getMediaBGColor();
        } catch (Exception ignored) {
        }
        // The image size is fixed here instead of being set as a width percentage, so the text
        // column gets whatever width is left in the row.
        FrescoImage imageInfo = FrescoImage.create(context)
                .widthDip(210f)
                .heightDip(230f)
                .backgroundColor(Color.parseColor(postLinkImageBGColor))
                .controller(controller)
                .build();


        rowBuilder.child(imageInfo);

        Column.Builder column = Column.create(context);
        column.child(Text.create(context)
                .text(getUrlDomainName(Url).toUpperCase())
                .textSizeDip(12f)
                .isSingleLine(true)
                .typeface(faceMedium)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );

        String strSitenameTag = "";
        if (!TextUtils.isEmpty(Sitename)){
            strSitenameTag = Sitename;
        }
        if (!TextUtils.isEmpty(Desc)){
            if (!TextUtils.isEmpty(strSitenameTag)){
                Desc = strSitenameTag+" - "+Desc;
            }
        }else {
            Desc = strSitenameTag;
        }
        SpannableStringBuilder builder1111 = new SpannableStringBuilder(Desc);
        StyleSpan boldSig = new StyleSpan(Typeface.BOLD);
        StyleSpan boldNone = new StyleSpan(Typeface.NORMAL);

        int len = Sitename.length();
        int index1 = 0;

        builder1111.setSpan(boldSig, index1, len, 18);

        column.child(Text.create(context)
                .text(builder1111)
                .typeface(faceMedium)
                .textSizeDip(14f)
                .maxLines(2)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );


        column.justifyContent(YogaJustify.CENTER);
        column.paddingDip(YogaEdge.TOP, 2f);
        column.paddingDip(YogaEdge.BOTTOM, 2f);
        column.backgroundColor(context.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        rowBuilder.child(column.build());

        return rowBuilder;
    }

    /**
     * Builds a landscape link preview: a full-width image above the shared text block. height and
     * width are the image's pixel dimensions.
     */
    public static Column.Builder getLinkPreviewLandscape(ComponentContext context, final Activity activity, final FeedsModel postsModel,
                                                          Integer position, String preImageUrl,
                                                          String Sitename, String Url, String Sitetag, String Desc, int height, int width) {
        Column.Builder columnBuilder = Column.create(context);

        Typeface faceMedium = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(preImageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(
                            ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        switch (imageLoadStatus) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(
                            ImagePerfData imagePerfData, VisibilityState visibilityState) {
                    }
                })
                .setAutoPlayAnimations(false)
                .build();

        DisplayMetrics metrics = context.getAndroidContext().getResources().getDisplayMetrics();
        float density  = metrics.density;
        float screenWidth = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // The float cast comes first so the ratio is not cut off by integer division. The image
        // height is screenWidth * width / height; for example, height 500 and width 1000 on a 1080
        // px screen give a ratio of 0.5 and a height of 2160 px. A width of 0 gives an infinite
        // ratio and no exception.
        float aspectRatio = (float) height/width;
        float imgeHeight = screenWidth / aspectRatio;

        String postLinkImageBGColor = "#FFFFFF";

        try {
            AppDataModel appDataModel = (AppDataModel) postsModel.getMediaFile().get(0);
            postLinkImageBGColor = appDataModel.getMediaBGColor();
        } catch (Exception ignored) {
        }

        // The image is added only when there is a URL, so a link without one shows just the text
        // block.
        if (!TextUtils.isEmpty(preImageUrl)){
            columnBuilder.child(FrescoImage.create(context)
                    .heightPx((int) imgeHeight)
                    .controller(controller)
                    .backgroundColor(Color.parseColor(postLinkImageBGColor))
                    .build()
            );

        }

        columnBuilder.child(getLinkPreviewTextComponent(context, activity, postsModel, position,
                preImageUrl, Sitename, Url, Sitetag, Desc).build());

        return columnBuilder;
    }

    /**
     * Builds the domain and caption text block used under the landscape image, with its own
     * padding of 8 dp on the left and 4 dp at the top and bottom.
     */
    private static Column.Builder getLinkPreviewTextComponent(ComponentContext context, final Activity activity, final FeedsModel postsModel,
                                                            Integer position, String preImageUrl,
                                                            String Sitename, String Url, String Sitetag, String Desc){

        Column.Builder column = Column.create(context);

        Typeface faceMedium = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        column.child(Text.create(context)
                .text(getUrlDomainName(Url).toUpperCase())
                .textSizeDip(12f)
                .typeface(faceMedium)
                .isSingleLine(true)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 8f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .paddingDip(YogaEdge.BOTTOM, 2f)
                .build()
        );

        String strSitenameTag = "";
        if (!TextUtils.isEmpty(Sitename)){
            strSitenameTag = Sitename;
        }
        if (!TextUtils.isEmpty(Desc)){
            if (!TextUtils.isEmpty(strSitenameTag)){
                Desc = strSitenameTag+" - "+Desc;
            }
        }else {
            Desc = strSitenameTag;
        }

        SpannableStringBuilder builder1111 = new SpannableStringBuilder(Desc);
        StyleSpan boldSig = new StyleSpan(Typeface.BOLD);
        StyleSpan boldNone = new StyleSpan(Typeface.NORMAL);

        int len = Sitename.length();
        int index1 = 0;

        builder1111.setSpan(boldSig, index1, len, 18);

        column.child(Text.create(context)
                .text(builder1111)
                .textSizeDip(14f)
                .maxLines(2)
                .typeface(faceMedium)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 8f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );

        column.paddingDip(YogaEdge.TOP, 4f);
        column.paddingDip(YogaEdge.BOTTOM, 4f);
        column.backgroundColor(context.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        return column;
    }

    /**
     * Kept as a wrapper so that all three layouts get the domain the same way.
     */
    public static String getUrlDomainName(String url) {
        return ExResUtils.getUrlDomainName(url);
    }
    
    /**
     * Registers this card's refresh handler under the post id, so a follow-status change can
     * redraw the card, and then builds the "+ Follow" pill.
     */
    private static Component getFollowButton(ComponentContext c, Activity activity, FeedsModel postsModel){
        EventHandler<Refresh> categoriesCardRefreshEventHandler = CardElement.onCardRefresh(c);
        ExWall.getInstance().addCardElementFellowStatusHandler(postsModel.getPostId(), categoriesCardRefreshEventHandler);

        SpannableStringBuilder ssb12 = new SpannableStringBuilder();

        SpannableString followPlus = new SpannableString("+ ");
        // The true argument makes the size 12 dip rather than 12 px, which matches
        // textSizeDip(12f) on the Text.
        followPlus.setSpan(new AbsoluteSizeSpan(12, true), 0, followPlus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // If the custom medium typeface cannot be loaded, the text keeps only its size span and
        // the component typeface applies.
        try {
            CustomTypefaceSpan tpfceMedium = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tpfceMedium != null) {
                followPlus.setSpan(tpfceMedium, 0, followPlus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){}
        ssb12.append(followPlus);

        SpannableString follow = new SpannableString(activity.getResources().getString(com.lorrenia.wallmod.R.string.follow));
        follow.setSpan(new AbsoluteSizeSpan(12, true), 0, follow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            CustomTypefaceSpan tpfceMedium = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tpfceMedium != null) {
                follow.setSpan(tpfceMedium, 0, follow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){}
        ssb12.append(follow);

        // The fixed 70 dp by 20 dp size, with the same height as the maximum, keeps the pill from
        // growing with longer translated labels; isSingleLine stops it from wrapping.
        return Text.create(c)
                .text(ssb12)
                .isSingleLine(true)
                .textSizeDip(12f)
                .typeface(ExTextFontUtil.getTextMediumTypeface(activity))
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .widthDip(70f)
                .alignSelf(YogaAlign.CENTER)
                .maxHeightDip(20f)
                .heightDip(20f)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(c.getAndroidContext()))
                .clickHandler(CardElement.onTxtFollow(c))
                .background(activity.getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(c.getAndroidContext())))
                .build();
    }

    /**
     * Registers the same refresh handler under the post id as the follow button, so whichever
     * button is shown can be swapped when the status changes. It then builds the "Following" pill.
     */
    private static Component getFollowingButton(ComponentContext c, Activity activity, FeedsModel postsModel){
        EventHandler<Refresh> categoriesCardRefreshEventHandler = CardElement.onCardRefresh(c);
        ExWall.getInstance().addCardElementFellowStatusHandler(postsModel.getPostId(), categoriesCardRefreshEventHandler);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString following = new SpannableString(activity.getResources().getString(com.lorrenia.wallmod.R.string.following));
        following.setSpan(new AbsoluteSizeSpan(12, true), 0, following.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            CustomTypefaceSpan tpfceMedium = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tpfceMedium != null) {
                following.setSpan(tpfceMedium, 0, following.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){}
        ssb.append(following);

        // This pill is 74 dp wide, 4 dp wider than the follow pill, and uses the regular typeface
        // instead of the medium one.
        return Text.create(c)
                .text(ssb)
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .isSingleLine(true)
                .verticalGravity(VerticalGravity.CENTER)
                .textSizeDip(12f)
                .alignSelf(YogaAlign.CENTER)
                .widthDip(74f)
                .heightDip(20f)
                .maxHeightDip(20f)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowingTextColorRes(c.getAndroidContext()))
                .clickHandler(CardElement.onTxtFollowing(c))
                .background(activity.getDrawable(DarkModeOnOffUtils.getPostsFollowingDrawableRes(c.getAndroidContext())))
                .build();
    }

}
