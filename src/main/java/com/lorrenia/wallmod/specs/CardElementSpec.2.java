package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.facebook.litho.Border;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;

/**
 * Litho layout spec for one wall feed card. It renders an ad card, an empty placeholder, a
 * shared-post card built here, or a regular post built by getPost.
 */
@LayoutSpec
public abstract class CardElementSpec {

    /**
     * Branch order matters: the ad check runs before the integer3 check, so an ad card is built
     * even when integer3 is 0.
     */
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext context, @State Integer integer, @State String s,
            @State Integer integer1, @State Integer integer2, @State Integer integer3, @State Integer integer4,
            @Prop FeedsModel model, @Prop Activity activity, @Prop WallClicksListener listener,
            @Prop(optional = true) String s1, @Prop(optional = true) String s2) {
        // Null and empty optional props both fall back to "0". An absent s1 is therefore never
        // taken as an ad, and an absent s2 gives spreadLayout "0".
        boolean adsFlagEmpty = TextUtils.isEmpty(s1);
        String spreadLayout = "0";
        String adsFlag = adsFlagEmpty ? "0" : s1;
        if (!TextUtils.isEmpty(s2)) {
            spreadLayout = s2;
        }
        // "1" marks an advertisement card
        if (adsFlag.equals("1")) {
            // This builder is created and dropped; the ad layout comes only from onAdsView.
            Column.create(context);
            return onAdsView(context, activity, model, listener);
        }
        // A value of 0 in integer3 yields an empty Column. The card takes no space, and none of
        // the model's fields are read.
        if (integer3.intValue() == 0) {
            return Column.create(context).build();
        }
        Column.Builder cardColumn = Column.create(context);
        // getShareStatus must be non-null here, or equalsIgnoreCase throws and the layout fails.
        if (model.getShareStatus().equalsIgnoreCase("1")) {
            // Shared post: header of the sharer followed by the original post in a bordered box
            Typeface textTypeface = ExTextFontUtil.getTextTypeface(activity);
            Text spreadText = Text.create(context).text(model.get_mSpannableSpreadString()).textSizeDip(13.0F)
                    .typeface(ExTextFontUtil.getTextTypeface(activity)).paddingDip(YogaEdge.LEFT, 5.0F)
                    .marginDip(YogaEdge.BOTTOM, 1.0F).marginDip(YogaEdge.HORIZONTAL, 2.0F)
                    .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(context.getAndroidContext())).build();
            String shareDate;
            // If get_mPostShareDate throws, getSharedDate is used instead, so the date row still
            // gets text.
            try {
                shareDate = model.get_mPostShareDate();
            } catch (Exception e) {
                shareDate = model.getSharedDate();
            }
            Text shareDateText = Text.create(context).text(shareDate).textSizeDip(12.0F)
                    .verticalGravity(VerticalGravity.CENTER).paddingDip(YogaEdge.LEFT, 5.0F)
                    .paddingDip(YogaEdge.RIGHT, 5.0F).marginDip(YogaEdge.BOTTOM, 3.0F)
                    .marginDip(YogaEdge.HORIZONTAL, 2.0F)
                    .typeface(ExTextFontUtil.getTextTypeface(context.getAndroidContext()))
                    .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(context.getAndroidContext())).build();
            Row.Builder shareDateRow = Row.create(context);
            shareDateRow.marginDip(YogaEdge.TOP, 1.0F);
            shareDateRow.child(shareDateText);
            // Any exception while checking the token or follow status is swallowed. The date row
            // then shows without a follow button and the card still builds.
            try {
                // Follow buttons only for posts shared by someone else
                if (ExWall.getInstance().getUserTokenKey() != null
                        && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getSharedToken())) {
                    // FELLOW_STATUS_FOLLOWING leads to getFollowButton and status "1" leads to
                    // getFollowingButton. Any other status, including "3", adds no button.
                    if (model.getPostFellowStatus() != null
                            && model.getPostFellowStatus().equalsIgnoreCase("" + ExCommonVar.FELLOW_STATUS_FOLLOWING)) {
                        shareDateRow.child(getFollowButton(context, activity, model));
                    } else if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase("1")) {
                        shareDateRow.child(getFollowingButton(context, activity, model));
                    } else if (model.getPostFellowStatus() != null) {
                        model.getPostFellowStatus().equalsIgnoreCase("3");
                    }
                }
            } catch (Exception e) {}
            Row.Builder sharerRow = Row.create(context);
            sharerRow.child(Column.create(context)
                    .child(HexagonView.create(context).mediaPath(model.getSharedImage()).model(model).widthDip(50.0F)
                    .heightDip(60.0F).hexType(1).activity(activity).wallClicksListener(listener)
                    .build()).widthDip(50.0F).heightDip(60.0F)
                    .alignSelf(YogaAlign.FLEX_START)
                    .marginDip(YogaEdge.LEFT, 4.0F));
            // At 78% of the row width, the header text leaves room for the 50dp avatar and the
            // 27dp more icon.
            sharerRow.child(Column.create(context)
                    .child(Column.create(context).child(spreadText).child(shareDateRow))
                    .marginDip(YogaEdge.TOP, 13.0F).widthPercent(78.0F));
            // The more-options icon is left out on the post details screen.
            if (!model.isPostDetails()) {
                sharerRow.child(ImageCompnent.create(context)
                        .model(model).activity(activity).marginDip(YogaEdge.TOP, 10.0F).paddingDip(YogaEdge.ALL, 5.0F)
                        .widthDip(27.0F).heightDip(27.0F).alignSelf(YogaAlign.FLEX_START)
                        .clickHandler(CardElement.onMoreClick(context)));
            }
            sharerRow.alignItems(YogaAlign.CENTER);
            sharerRow.marginDip(YogaEdge.BOTTOM, 5.0F);
            sharerRow.marginDip(YogaEdge.TOP, 5.0F);
            sharerRow.marginDip(YogaEdge.RIGHT, 3.0F);
            cardColumn.child(sharerRow);
            // The sharer's own note appears only when getWallSpreadSay is non-empty.
            if (!TextUtils.isEmpty(model.getWallSpreadSay())) {
                cardColumn.child(getSpreadSayRow(context, activity, model, integer2));
            }
            Column.Builder postColumn = Column.create(context);
            Text postHeaderText = Text.create(context).text(model.getSpannableStringBuilder())
                    .textSizeDip(13.0F).typeface(textTypeface).paddingDip(YogaEdge.LEFT, 5.0F)
                    .marginDip(YogaEdge.BOTTOM, 1.0F).marginDip(YogaEdge.HORIZONTAL, 2.0F)
                    .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(context.getAndroidContext())).build();
            // The second typeface call overrides the first, so the duration text renders in
            // Typeface.DEFAULT and not the app font.
            Text durationText = Text.create(context).text(model.get_mDateToDuration()).textSizeDip(12.0F)
                    .typeface(textTypeface).paddingDip(YogaEdge.LEFT, 5.0F).marginDip(YogaEdge.BOTTOM, 3.0F)
                    .marginDip(YogaEdge.HORIZONTAL, 2.0F)
                    .typeface(Typeface.DEFAULT)
                    .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(context.getAndroidContext())).build();
            Row.Builder creatorRow = Row.create(context);
            creatorRow.child(Column.create(context)
                    .child(HexagonView.create(context).mediaPath(model.getPostCreatedImage()).model(model)
                    .widthDip(50.0F).heightDip(60.0F).hexType(2).activity(activity)
                    .wallClicksListener(listener).build()).widthDip(50.0F).heightDip(60.0F)
                    .alignSelf(YogaAlign.FLEX_START)
                    .marginDip(YogaEdge.LEFT, 10.0F));
            creatorRow.child(Column.create(context)
                    .child(Column.create(context).child(postHeaderText).child(durationText))
                    .marginDip(YogaEdge.TOP, 13.0F)
                    .widthPercent(78.0F));
            creatorRow.alignItems(YogaAlign.CENTER);
            creatorRow.marginDip(YogaEdge.BOTTOM, 5.0F);
            creatorRow.marginDip(YogaEdge.TOP, 6.0F);
            creatorRow.marginDip(YogaEdge.RIGHT, 3.0F);
            postColumn.child(creatorRow);
            // Image, profile-picture and profile-cover posts all skip the per-type branches. They
            // share the plain text-plus-media layout in the else block.
            if (!model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)
                    && !model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)
                    && !model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {
                if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                    // paddingDip here applies to postColumn itself, not to the say row, because it
                    // is chained on the builder that child returns.
                    postColumn.child(getSayRowV2(context, activity, model, integer1, 5))
                            .paddingDip(YogaEdge.RIGHT, 5.0F);
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    // For location-type posts, the say row appears only when post text exists. A
                    // post with empty text starts straight with the media or location row.
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(Column.create(context)
                                .child(getSayRowV2(context, activity, model, integer1, 2))
                                .marginDip(YogaEdge.RIGHT, 5.0F));
                    }
                    // With media, the location row sits under the image. Without media, the level
                    // badge overlays the location row instead.
                    if (model.getMediaFile() != null) {
                        postColumn.child(getImageComp(context, listener, activity, model, model.getMediaFile(), false));
                        postColumn.child(getExplurgeInRow(context, activity, listener, model, integer));
                    } else {
                        // No media: overlay the lorrenia level badge on the location row
                        Column.Builder locationColumn = Column.create(context);
                        locationColumn.child(getExplurgeInRow(context, activity, listener, model, integer));
                        // The badge is absolutely positioned at the end edge, with a -15dp top
                        // margin that lifts it half its 30dp height above the row.
                        locationColumn.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                                .positionType(YogaPositionType.ABSOLUTE).widthDip(30.0F).marginDip(YogaEdge.TOP, -15.0F)
                                .alignSelf(YogaAlign.FLEX_END).heightDip(30.0F));
                        postColumn.child(locationColumn);
                    }
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(getSayRowV2(context, activity, model, integer1, 2));
                    }
                    if (model.getMediaFile() != null) {
                        postColumn.child(getImageComp(context, listener, activity, model, model.getMediaFile(), false));
                        postColumn.child(getTravellingToRow(context, activity, listener, model, integer));
                    } else {
                        Column.Builder locationColumn = Column.create(context);
                        locationColumn.child(getTravellingToRow(context, activity, listener, model, integer));
                        locationColumn.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                                .positionType(YogaPositionType.ABSOLUTE).widthDip(30.0F).marginDip(YogaEdge.TOP, -15.0F)
                                .alignSelf(YogaAlign.FLEX_END).heightDip(30.0F));
                        postColumn.child(locationColumn);
                    }
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(getSayRowV2(context, activity, model, integer1, 2));
                    }
                    if (model.getMediaFile() != null) {
                        // Only will-go-to posts pass true to getImageComp and getWillGoToRow when
                        // media exists. The media-less path passes false.
                        postColumn.child(getImageComp(context, listener, activity, model, model.getMediaFile(), true));
                        postColumn.child(getWillGoToRow(context, model, activity, integer, true));
                    } else {
                        Column.Builder locationColumn = Column.create(context);
                        locationColumn.child(getWillGoToRow(context, model, activity, integer, false));
                        locationColumn.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                                .positionType(YogaPositionType.ABSOLUTE).widthDip(30.0F).marginDip(YogaEdge.TOP, -15.0F)
                                .alignSelf(YogaAlign.FLEX_END).heightDip(30.0F));
                        postColumn.child(locationColumn);
                    }
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(getSayRowV2(context, activity, model, integer1, 2));
                    }
                    if (model.getMediaFile() != null) {
                        postColumn.child(getImageComp(context, listener, activity, model, model.getMediaFile(), false));
                    }
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(getSayRowV2(context, activity, model, integer1, 2));
                    }
                    // Link previews add their rows through parseLinkPreviewMetadata, which appends
                    // straight into postColumn.
                    parseLinkPreviewMetadata(context, postColumn, activity, model, integer1);
                }
            } else {
                if (!TextUtils.isEmpty(model.getPostText())) {
                    postColumn.child(getSayRowV2(context, activity, model, integer1, 2));
                }
                if (model.getMediaFile() != null) {
                    postColumn.child(getImageComp(context, listener, activity, model, model.getMediaFile(), false));
                }
            }
            // The grey border and 10dp side margins set the original post apart as an inset box
            // under the sharer's header.
            postColumn.border(Border.create(context).widthDip(YogaEdge.ALL, 1.0F)
                    .color(YogaEdge.ALL, activity.getResources().getColor(R.color.grey_line)).build())
                    .marginDip(YogaEdge.BOTTOM, 10.0F)
                    .marginDip(YogaEdge.RIGHT, 10.0F).marginDip(YogaEdge.LEFT, 10.0F);
            // A tap anywhere in the inset original post opens post details, while the sharer
            // header above keeps its own click targets.
            postColumn.clickHandler(CardElement.onPostDetailsClick(context));
            Column.Builder footerColumn = Column.create(context);
            footerColumn.child(postColumn);
            // The return value is discarded, so this call has no effect on the layout.
            model.get_mKudosSaySpreadVisiblity();
            // spreadLayout is "0" unless a non-empty s2 prop was given.
            footerColumn.child(getKudosSaySpreadRow(context, model, activity, listener, spreadLayout));
            cardColumn.child(footerColumn);
            return cardColumn.build();
        }
        // Every non-shared post goes here, with cardColumn passed in still empty.
        return getPost(context, cardColumn, model, activity, listener, integer, integer1, spreadLayout);
    }
}
