package com.lorrenia.wallmod.specs;

import static com.facebook.yoga.YogaEdge.BOTTOM;
import static com.facebook.yoga.YogaEdge.LEFT;
import static com.facebook.yoga.YogaEdge.RIGHT;
import static com.facebook.yoga.YogaEdge.TOP;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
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
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaJustify;
import java.util.List;
import org.json.JSONObject;

/**
 * Litho layout spec for a wall card's link preview. It picks a landscape, portrait or square
 * layout from the preview image's size, routes clicks by URL, and builds the Follow and Following
 * buttons.
 */
@LayoutSpec
public abstract class CardElementWallSpec {

    /**
     * Reads the post's link preview JSON and appends one preview row or column, with the preview
     * click handler, to rootColumn. Any exception while parsing or building is swallowed, so bad
     * or missing metadata adds nothing to rootColumn and the card shows no preview.
     */
    public static void parseLinkPreviewMetadata(ComponentContext c, Column.Builder
                                         rootColumn, Activity mActivity, FeedsModel model,Integer
                                         maxWidth){
        try {
            // The metadata is a JSON string. Every text field goes through
            // EncodeUtils.decodeString before use, and absent keys reach it as "" through
            // optString.
            JSONObject LinkMetaObject = new JSONObject(model.getLink_preview_meta());
            String LinkPreviewImage = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_image"));
            String LinkPreviewTitle = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_title"));
            String LinkPreviewUrl = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_url"));
            String LinkPreviewSitename = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_sitename"));
            String LinkPreviewDesc = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_desc"));
            // optInt returns 0 for an absent or non-numeric size, and that 0 sends the preview
            // down the first, landscape branch below.
            int link_preview_img_width = LinkMetaObject.optInt("pre_meta_img_width");
            int link_preview_img_height = LinkMetaObject.optInt("pre_meta_img_height");

            try {
                if (model.getMediaFile() != null) {
                    List<AppDataModel> data = model.getMediaFile();
                    if (data.size() > 0) {
                        // An attached media file takes precedence over the metadata image. Its
                        // name is used as the image source, and only the first entry counts.
                        LinkPreviewImage = data.get(0).getName();
                    }
                }
            } catch (Exception ex) {
            }

            // The layout is chosen from the image's aspect ratio
            if (link_preview_img_width == 0 || TextUtils.isEmpty(link_preview_img_width+"")) {
                // A missing width (0) uses the landscape layout, which is also the layout for wide
                // images.
                rootColumn.child(getLinkPreviewLandscape(c, mActivity, model,maxWidth, LinkPreviewImage, LinkPreviewTitle, LinkPreviewUrl, LinkPreviewSitename, LinkPreviewDesc, link_preview_img_width,link_preview_img_height)
                        .clickHandler(CardElementWall.onPreviewClick(c)));
            } else if (link_preview_img_width > link_preview_img_height) {
                rootColumn.child(getLinkPreviewLandscape(c, mActivity, model,maxWidth, LinkPreviewImage, LinkPreviewTitle, LinkPreviewUrl, LinkPreviewSitename, LinkPreviewDesc,link_preview_img_width,link_preview_img_height)
                        .clickHandler(CardElementWall.onPreviewClick(c)));
            } else if (link_preview_img_height > link_preview_img_width) {
                // Images taller than wide get the portrait layout, which uses a fixed image box
                // and ignores the image size.
                rootColumn.child(getLinkPreviewPortrait(c, mActivity, model, maxWidth, LinkPreviewImage, LinkPreviewTitle, LinkPreviewUrl, LinkPreviewSitename, LinkPreviewDesc)
                        .clickHandler(CardElementWall.onPreviewClick(c)));
            } else {
                // Only an exact width equal to height reaches the square layout.
                rootColumn.child(getLinkPreviewSquare(c, mActivity, model,maxWidth, LinkPreviewImage, LinkPreviewTitle, LinkPreviewUrl, LinkPreviewSitename, LinkPreviewDesc)
                        .clickHandler(CardElementWall.onPreviewClick(c)));
            }
        }catch (Exception ex){
        }
    }

    /**
     * Handles a tap on any of the three preview layouts. It parses the metadata again from the
     * model prop instead of reusing values computed at layout time.
     */
    @OnEvent(ClickEvent.class)
    public static void onPreviewClick(ComponentContext c,View view,@Prop Activity mActivity,@Prop FeedsModel model){
        ExWallLog.ShowELog("CardElementSpec onPreviewClick", model.getPostId() + " , " + model.getPostIdx());
        // Taps on the same view id are throttled through ClickManager, and a repeated tap inside
        // the window is ignored.
        if(ClickManager.getInstance().isClickable1s(view.getId())) {
            try{
                String LinkPreview = model.getLink_preview_meta();
                JSONObject LinkMetaObject = new JSONObject(LinkPreview);
                String LinkPreviewImage = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_image"));
                String LinkPreviewTitle = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_title"));
                String LinkPreviewUrl = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_url"));
                String LinkPreviewSitename = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_sitename"));
                String LinkPreviewDesc = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_desc"));
                // Read but never used on this path. Video links are routed by domain only.
                String LinkPreviewVideoUrl = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_video_url"));

                if(!LinkPreviewUrl.toLowerCase().startsWith("http://")
                        && !LinkPreviewUrl.toLowerCase().startsWith("https://")){
                    LinkPreviewUrl = "https://"+LinkPreviewUrl;
                }
                // The domain must be taken after the scheme is added, because a bare host string
                // has no scheme to split on.
                String urlDomainName = getUrlDomainName(LinkPreviewUrl);

                // This is a prefix match on the domain, so only hosts that begin with youtube.com
                // or m.youtube.com qualify. Other hosts such as youtu.be fall through to the
                // generic branch.
                if (urlDomainName.toLowerCase().startsWith("youtube.com")
                        || urlDomainName.toLowerCase().startsWith("m.youtube.com")) {
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_PIP_Click);
                    // The picture-in-picture player is opened only when the device reports PiP
                    // support. Otherwise the same URL opens in the in-app web view.
                    if (mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        Intent i = new Intent(mActivity, LinkPreviewVideoActivity.class);
                        i.putExtra("link_url",LinkPreviewUrl);
                        mActivity.startActivity(i);
                    } else {
                        Intent i = new Intent(mActivity, ExWebviewActivity.class);
                        i.putExtra("link_url",LinkPreviewUrl);
                        mActivity.startActivity(i);
                        mActivity.overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                    }
                }else {
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_Url_Click);
                    // Links into the app's own host are handed to the shared deep link handler. If
                    // ResourceLibrary.myResource is null, the tap does nothing.
                    if (LinkPreviewUrl.contains("app.lorrenia.com")) {
                        if(ResourceLibrary.myResource!=null){
                            ResourceLibrary.myResource.handleMsgDeepLinkClick(mActivity, LinkPreviewUrl);
                        }
                    } else {
                        // These are plain substring checks anywhere in the URL, not only in the
                        // path. Any URL containing one of these fragments is treated as an in-app
                        // deep link.
                        if (LinkPreviewUrl.contains("lorrenia.com/pf")
                                || LinkPreviewUrl.contains("lorrenia.com/pt")
                                || LinkPreviewUrl.contains("lorrenia.com/ad")
                                || LinkPreviewUrl.contains("lorrenia.com/pd")
                                || LinkPreviewUrl.contains("lorrenia.com/in")
                                || LinkPreviewUrl.contains("lorrenia.com/pm")) {
                            if(ResourceLibrary.myResource!=null){
                                ResourceLibrary.myResource.handleMsgDeepLinkClick(mActivity, LinkPreviewUrl);
                            }
                        } else {
                            // Every other URL opens in the in-app web view with the slide
                            // transition.
                            Intent i = new Intent(mActivity, ExWebviewActivity.class);
                            i.putExtra("link_url",LinkPreviewUrl);
                            mActivity.startActivity(i);
                            mActivity.overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                        }
                    }
                }
            }catch (Exception ex){
            }
        }
    }

    /**
     * Builds the layout used for square images. The image takes 40% of the row width and the text
     * takes 60%, and together they fill the full width. maxWidth and LinkPreviewSitename are
     * unused.
     */
    public static Row.Builder getLinkPreviewSquare(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model,
            Integer maxWidth,
            String LinkPreviewImage,
            String LinkPreviewTitle,
            String LinkPreviewUrl,
            String LinkPreviewSitename,
            String LinkPreviewDesc){
        Row.Builder rootRow = Row.create(c);
        rootRow.widthPercent(100);

        Typeface normalTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        // Decoding is capped at 720x720 to bound memory. Progressive rendering shows partial JPEGs
        // while they load.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(LinkPreviewImage))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720,
                        720))
                .build();
        // Tap-to-retry lets the user reload a failed image. Animations do not autoplay in the
        // feed.
        AbstractDraweeController controller=((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setCallerContext(c.getAndroidContext())).setImageRequest(imageRequest).setTapToRetryEnabled(true).setPerfDataListener(new ImagePerfDataListener() {
            @Override
            public void onImageLoadStatusUpdated(ImagePerfData perfData,
                                                 ImageLoadStatus imageLoadStatus) {
                // The perf listener callbacks have no effect beyond reading the status.
                imageLoadStatus.ordinal();
            }

            @Override
            public void onImageVisibilityUpdated(ImagePerfData perfData,
                                                 VisibilityState visibilityState) {
            }
        }).setAutoPlayAnimations(false).build();

        // White is the fallback when there is no media file. The value must be a color string
        // accepted by Color.parseColor, because an unparsable value throws and aborts the whole
        // preview through the caller's catch.
        String mediaBGColor = "#FFFFFF";
        try{
            AppDataModel appDataModel = model.getMediaFile().get(0);
            if(appDataModel!=null){
                mediaBGColor = appDataModel.getMediaBGColor();
            }
        }catch (Exception ex){}
        Column.Builder ImageColumn = Column.create(c)
                .child(FrescoImage.create(c).controller(controller).backgroundColor(Color.parseColor(mediaBGColor)).build())
                .widthPercent(40);
        rootRow.child(ImageColumn);

        Column.Builder contentColumn = Column.create(c);
        contentColumn.widthPercent(60.0f);
        contentColumn.child(
                Text.create(c)
                        .text(getUrlDomainName(LinkPreviewUrl).toUpperCase())
                        .textSizeDip(12)
                        .typeface(normalTypeFace)
                        .isSingleLine(true)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 6)
                        .paddingDip(RIGHT, 6)
        );
        // The title and description are joined with " - " when both are present. For example,
        // "News" and "Story" give "News - Story". If only one is non-empty, it is used alone.
        String LinkTitleDesc="";
        if(!TextUtils.isEmpty(LinkPreviewTitle)){
            LinkTitleDesc = LinkPreviewTitle;
        }
        if(!TextUtils.isEmpty(LinkPreviewDesc)){
            if(!TextUtils.isEmpty(LinkTitleDesc)){
                LinkTitleDesc = LinkTitleDesc+" - "+LinkPreviewDesc;
            }else{
                LinkTitleDesc = LinkPreviewDesc;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(LinkTitleDesc);
        StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan normal = new StyleSpan(android.graphics.Typeface.NORMAL);
        // Only the title prefix is bolded. For "News - Story" that covers characters 0..4. A null
        // title makes length() throw, which is swallowed, so the text is then shown without bold.
        try{ssb.setSpan(b, 0, LinkPreviewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);}catch (Exception ex){}

        contentColumn.child(
                Text.create(c)
                        .text(ssb)
                        .textSizeDip(14)
                        .typeface(normalTypeFace)
                        .maxLines(2)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 6)
                        .paddingDip(RIGHT, 6)
        );
        contentColumn.justifyContent(YogaJustify.CENTER);
        contentColumn.paddingDip(TOP, 2);
        contentColumn.paddingDip(BOTTOM, 2);
        contentColumn.backgroundColor(c.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));
        rootRow.child(contentColumn);
        return rootRow;
    }

    /**
     * Builds the layout used for tall images. The image sits in a fixed 210x230 dip box next to
     * the text column, whatever the image's real size.
     */
    public static Row.Builder getLinkPreviewPortrait(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model,
            Integer maxWidth,
            String LinkPreviewImage,
            String LinkPreviewTitle,
            String LinkPreviewUrl,
            String LinkPreviewSitename,
            String LinkPreviewDesc){
        Row.Builder rootRow = Row.create(c);
        Typeface normalTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(LinkPreviewImage))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720,
                        720))
                .build();
        AbstractDraweeController controller=((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setCallerContext(c.getAndroidContext())).setImageRequest(imageRequest).setTapToRetryEnabled(true).setPerfDataListener(new ImagePerfDataListener() {
            @Override
            public void onImageLoadStatusUpdated(ImagePerfData perfData,
                                                 ImageLoadStatus imageLoadStatus) {
                imageLoadStatus.ordinal();
            }

            @Override
            public void onImageVisibilityUpdated(ImagePerfData perfData,
                                                 VisibilityState visibilityState) {
            }
        }).setAutoPlayAnimations(false).build();

        String mediaBGColor = "#FFFFFF";
        try{
            AppDataModel appDataModel = model.getMediaFile().get(0);
            if(appDataModel!=null){
                mediaBGColor = appDataModel.getMediaBGColor();
            }
        }catch (Exception ex){}

        // The fixed box makes portrait cards a uniform height. The image is scaled by the
        // controller to fit inside it.
        FrescoImage mFImage = FrescoImage.create(c)
                .widthDip(210)
                .heightDip(230)
                .backgroundColor(Color.parseColor(mediaBGColor))
                .controller(controller)
                .build();
        rootRow.child(mFImage);

        Column.Builder contentColumn = Column.create(c);
        contentColumn.child(
                Text.create(c)
                        .text(getUrlDomainName(LinkPreviewUrl).toUpperCase())
                        .textSizeDip(12)
                        .isSingleLine(true)
                        .typeface(normalTypeFace)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 6)
                        .paddingDip(RIGHT, 6)
        );
        String LinkTitleDesc="";
        if(!TextUtils.isEmpty(LinkPreviewTitle)){
            LinkTitleDesc = LinkPreviewTitle;
        }
        if(!TextUtils.isEmpty(LinkPreviewDesc)){
            if(!TextUtils.isEmpty(LinkTitleDesc)){
                LinkTitleDesc = LinkTitleDesc+" - "+LinkPreviewDesc;
            }else{
                LinkTitleDesc = LinkPreviewDesc;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(LinkTitleDesc);
        StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan normal = new StyleSpan(android.graphics.Typeface.NORMAL);
        try{ssb.setSpan(b, 0, LinkPreviewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);}catch (Exception ex){}

        contentColumn.child(
                Text.create(c)
                        .text(ssb)
                        .typeface(normalTypeFace)
                        .textSizeDip(14)
                        .maxLines(2)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 6)
                        .paddingDip(RIGHT, 6)
        );
        contentColumn.justifyContent(YogaJustify.CENTER);
        contentColumn.paddingDip(TOP, 2);
        contentColumn.paddingDip(BOTTOM, 2);
        contentColumn.backgroundColor(c.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        rootRow.child(contentColumn);
        return rootRow;
    }

    /**
     * Builds the layout used for wide or unsized images. A full-width image sits above the text
     * block.
     */
    public static Column.Builder getLinkPreviewLandscape(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model,
            Integer maxWidth,
            String LinkPreviewImage,
            String LinkPreviewTitle,
            String LinkPreviewUrl,
            String LinkPreviewSitename,
            String LinkPreviewDesc,
            int link_preview_img_width,
            int link_preview_img_height
    ){

        Column.Builder rootcolumn = Column.create(c);
        Typeface normalTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(LinkPreviewImage))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720,
                        720))
                .build();
        AbstractDraweeController controller=((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setCallerContext(c.getAndroidContext())).setImageRequest(imageRequest).setTapToRetryEnabled(true).setPerfDataListener(new ImagePerfDataListener() {
            @Override
            public void onImageLoadStatusUpdated(ImagePerfData perfData,
                                                 ImageLoadStatus imageLoadStatus) {
                imageLoadStatus.ordinal();
            }

            @Override
            public void onImageVisibilityUpdated(ImagePerfData perfData,
                                                 VisibilityState visibilityState) {
            }
        }).setAutoPlayAnimations(false).build();

        // scale is computed but not used.
        float scale = c.getAndroidContext().getResources().getDisplayMetrics().density;
        float w = (float)c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // whole is the width/height ratio. For example, 1200x630 gives 1.905, and on a 1080px-wide
        // screen actualheight is 1080/1.905, about 567px.
        float whole = (float)link_preview_img_width/link_preview_img_height;
        // Image height that keeps the aspect ratio at full screen width
        float actualheight = w/whole;

        String mediaBGColor = "#FFFFFF";
        try{
            AppDataModel appDataModel = model.getMediaFile().get(0);
            if(appDataModel!=null){
                mediaBGColor = appDataModel.getMediaBGColor();
            }
        }catch (Exception ex){}

        // With no image source only the text block is added, so the card collapses to text.
        if(!TextUtils.isEmpty(LinkPreviewImage)){
            FrescoImage mFImage = FrescoImage.create(c)
                    .heightPx((int)actualheight)
                    .controller(controller)
                    .backgroundColor(Color.parseColor(mediaBGColor))
                    .build();
            rootcolumn.child(mFImage);
        }
        rootcolumn.child(getLinkPreviewTextComponent(c,
                mActivity,
                model,
                maxWidth,
                LinkPreviewImage,
                LinkPreviewTitle,
                LinkPreviewUrl,
                LinkPreviewSitename,
                LinkPreviewDesc).build());
        return rootcolumn;
    }
    /**
     * Text block shared with the landscape layout. It has the same domain line and bold-title text
     * as the other layouts, with slightly wider left padding.
     */
    private static Column.Builder getLinkPreviewTextComponent(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model,
            Integer maxWidth,
            String LinkPreviewImage,
            String LinkPreviewTitle,
            String LinkPreviewUrl,
            String LinkPreviewSitename,
            String LinkPreviewDesc){

        Column.Builder contentColumn = Column.create(c);
        Typeface normalTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        contentColumn.child(
                Text.create(c)
                        .text(getUrlDomainName(LinkPreviewUrl).toUpperCase())
                        .textSizeDip(12)
                        .typeface(normalTypeFace)
                        .isSingleLine(true)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 8)
                        .paddingDip(RIGHT, 6)
                        .paddingDip(BOTTOM,2)
        );
        String LinkTitleDesc="";
        if(!TextUtils.isEmpty(LinkPreviewTitle)){
            LinkTitleDesc = LinkPreviewTitle;
        }
        if(!TextUtils.isEmpty(LinkPreviewDesc)){
            if(!TextUtils.isEmpty(LinkTitleDesc)){
                LinkTitleDesc = LinkTitleDesc+" - "+LinkPreviewDesc;
            }else{
                LinkTitleDesc = LinkPreviewDesc;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(LinkTitleDesc);
        StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan normal = new StyleSpan(android.graphics.Typeface.NORMAL);
        try{ssb.setSpan(b, 0, LinkPreviewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);}catch (Exception ex){}

        contentColumn.child(
                Text.create(c)
                        .text(ssb)
                        .textSizeDip(14)
                        .maxLines(2)
                        .typeface(normalTypeFace)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 8)
                        .paddingDip(RIGHT, 6)
        );
        contentColumn.paddingDip(TOP, 4);
        contentColumn.paddingDip(BOTTOM, 4);
        contentColumn.backgroundColor(c.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        return contentColumn;
    }

    /**
     * All domain extraction in this spec goes through ExResUtils, so the domain label and the
     * click routing always agree.
     */
    public static String getUrlDomainName(String url) {
        return ExResUtils.getUrlDomainName(url);
    }

    /**
     * Builds the Follow button. It registers this card's refresh handler under the post id so that
     * a follow status change elsewhere can refresh this card.
     */
    private static Component getFollowButton(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model
    ){
        EventHandler<Refresh> refreshEvent = CardElementWall.onCardRefresh(c);
        // This registration happens on every layout pass that builds the button, and it is keyed
        // by getPostId.
        ExWall.getInstance().addCardElementFellowStatusHandler(model.getPostId(),refreshEvent);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString followText = new SpannableString(mActivity.getResources().getString(com.lorrenia.wallmod.R.string.follow));
        try{
            // The span sets 12dp, which overrides the 14dp textSizeDip for the whole label.
            followText.setSpan(new AbsoluteSizeSpan(12,true), 0, followText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception ex){}
        try{
            // The medium typeface span is applied only when the font helper returns one. Otherwise
            // the bold typeface set below applies.
            CustomTypefaceSpan mCustomSpan = ExTextFontUtil.getCustomTextMediumTypeface(mActivity);
            if(mCustomSpan!=null){
                followText.setSpan(mCustomSpan, 0, followText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception ex){}
        ssb.append(followText);

        Component component = Text.create(c)
                .text(ssb)
                .isSingleLine(true)
                .textSizeDip(14)
                .typeface(ExTextFontUtil.getTextBoldTypeface(mActivity))
                .textStyle(Typeface.BOLD)
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .widthDip(70)
                .maxHeightDip(32)
                .heightDip(32)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorResV1(c.getAndroidContext()))
                .clickHandler(CardElementWall.onTxtFollow(c))
                .background(mActivity.getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableResV1(c.getAndroidContext())))
                .build();
        return component;
    }
    /**
     * Builds the Following button. It mirrors getFollowButton but is 10dip wider for the longer
     * label, and it uses the following text color and click handler.
     */
    private static Component getFollowingButton(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model
    ){
        EventHandler<Refresh> refreshEvent = CardElementWall.onCardRefresh(c);
        ExWall.getInstance().addCardElementFellowStatusHandler(model.getPostId(),refreshEvent);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString followText = new SpannableString(mActivity.getResources().getString(com.lorrenia.wallmod.R.string.following));
        try{
            followText.setSpan(new AbsoluteSizeSpan(12,true), 0, followText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception ex){}
        try{
            CustomTypefaceSpan mCustomSpan = ExTextFontUtil.getCustomTextMediumTypeface(mActivity);
            if(mCustomSpan!=null){
                followText.setSpan(mCustomSpan, 0, followText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception ex){}
        ssb.append(followText);
        Component component = Text.create(c)
                .text(ssb)
                .textSizeDip(14)
                .typeface(ExTextFontUtil.getTextBoldTypeface(mActivity))
                .textStyle(Typeface.BOLD)
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .widthDip(80)
                .heightDip(32)
                .maxHeightDip(32)
                .isSingleLine(true)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowingTextColorResV1(c.getAndroidContext()))
                .clickHandler(CardElementWall.onTxtFollowing(c))
                .background(mActivity.getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableResV1(c.getAndroidContext())))
                .build();
        return component;
    }

    /**
     * State update used by the refresh event. It resets the refreshUI state to 0.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> refreshUI){
        refreshUI.set(0);
    }
}
