package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;
import java.util.List;
import org.json.JSONObject;

@LayoutSpec
public abstract class CardElementSpec {

    /**
     * Builds one wall card into primarycolumnBuilder in a fixed order: a header with the avatar,
     * text, date, follow control and options, then a body chosen by post type, then the kudos row,
     * an optional chat spread bar, and the visibility handlers.
     */
    private static Component getPost(ComponentContext context, Column.Builder primarycolumnBuilder, FeedsModel model, Activity activity, WallClicksListener wallClicksListener, Integer isitFrompostDetails, Integer rowPosition, String postSource) {

        // The pin handler is registered against the post id so that code holding only the id can
        // later fire Pin events at this card. A second build for the same post registers again.
        EventHandler<Pin> mPin = CardElement.onMPin(context);
        ExWall.getInstance().addCardElementPinHandler(model.getPostId(), mPin);

        ExTextFontUtil.getTextTypeface(context.getAndroidContext());
        Typeface textsTypeFace = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        Component.Builder mPriamry_Component = Text.create(context).text(model.getSpannableStringBuilder())
                .typeface(textsTypeFace)
                .paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5)
                .marginDip(YogaEdge.BOTTOM, 1).marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(activity.getResources().getColor(R.color.nonClickableSpan));
        /*
         * Date Text
         */
        Text mDate_Component = null;

        // An empty duration still yields a blank Text with 8dip left padding. This keeps the row
        // structure unchanged rather than dropping the child.
        if (model.get_mDateToDuration().length() > 0) {
            mDate_Component = Text.create(context).text(model.get_mDateToDuration()).textSizeDip(12)
                    .widthDip(220).maxWidthDip(300).paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5).verticalGravity(VerticalGravity.TOP)
                    .marginDip(YogaEdge.BOTTOM, 3).marginDip(YogaEdge.TOP, 1).marginDip(YogaEdge.HORIZONTAL, 2)
                    .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(context.getAndroidContext()))
                    .typeface(ExTextFontUtil.getTextTypeface(context.getAndroidContext())).build();
        } else {
            mDate_Component = Text.create(context).text("").paddingDip(YogaEdge.LEFT, 8).build();
        }

        /*
         * User Image Row
         */
        Row.Builder mColumProfileImage = Row.create(context);
        mColumProfileImage.child(Column.create(context)
                .child(
                        HexagonView.create(context).mediaPath(model.getPostCreatedImage())
                                .model(model).widthDip(50).heightDip(60).hexType(2)
                                .activity(activity)
                                .wallClicksListener(wallClicksListener).build()
                )

                .widthDip(50).heightDip(60).alignSelf(YogaAlign.FLEX_START)
                .marginDip(YogaEdge.LEFT, 4));

        Row.Builder mPostDateFollowButtonRow = Row.create(context);
        mPostDateFollowButtonRow.marginDip(YogaEdge.TOP, 1);
        // The date component is always the first child of this row, so the follow button and pin
        // icon line up after it even when the date is blank.
        mPostDateFollowButtonRow.child(mDate_Component);

        // Posts with share status "1" never show follow controls.
        if (!model.getShareStatus().equalsIgnoreCase("1")) {

            // Any failure while reading the follow state is swallowed, so the header still renders
            // without a button.
            try {
                // The follow controls are shown only on other users' posts. A null user token
                // skips them entirely.
                if (ExWall.getInstance().getUserTokenKey() != null && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getPostCreatedToken())) {
                    // The status string picks the control: FELLOW_STATUS_FOLLOWING adds
                    // getFollowButton, "1" adds getFollowingButton, and any other value adds
                    // nothing.
                    if (model.getPostFellowStatus() != null
                            && model.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                        mPostDateFollowButtonRow.child(getFollowButton(context, activity, model));
                    } else if (model.getPostFellowStatus() != null
                            && model.getPostFellowStatus().equalsIgnoreCase("1")) {
                        mPostDateFollowButtonRow.child(getFollowingButton(context, activity, model));
                    } else if (model.getPostFellowStatus() != null
                            && model.getPostFellowStatus().equalsIgnoreCase("3")) {
                    }
                }
            } catch (Exception ex) {
            }
        }


        mPostDateFollowButtonRow.alignItems(YogaAlign.CENTER);

        // The header text column takes 78 percent of the row, leaving room for the 50dip avatar
        // and the options column.
        Column.Builder mPostHeaderTxtColumn = Column
                .create(context).child(
                        Column.create(context)
                                .child(mPriamry_Component).child(mPostDateFollowButtonRow)

                )
                .marginDip(YogaEdge.TOP, 10)
                .widthPercent(78);
        mColumProfileImage.child(mPostHeaderTxtColumn);


        // The options column and pin marker appear only in the feed, never on the post-details
        // screen.
        if (!model.isPostDetails()) {
            // A pinned post ("1") gets the same options column as an unpinned one, plus a 13dip
            // pin icon appended to the date row.
            if (model.get_mPin_Unpin().equals("1")) {
                Column.Builder mMoreOptionColumn = Column.create(context)
                        .child(ImageCompnent.create(context)
                                .model(model).activity(activity)
                                .marginDip(YogaEdge.TOP, 10).paddingDip(YogaEdge.ALL, 3).widthDip(23).heightDip(23)
                                .clickHandler(CardElement.onMoreClick(context)).alignSelf(YogaAlign.FLEX_START)
                        );

                // In dark mode a blank 17dip Text takes the image's place, so both modes keep
                // identical dimensions.
                if (ExSession.getInstance(context.getAndroidContext()).isScreenDarkMode()) {
                    mMoreOptionColumn.child(Text.create(context).text(" ")
                            .textColor(context.getColor(R.color.dark_mode_posts_background_color)).widthDip(17)
                            .marginDip(YogaEdge.LEFT, 2).heightDip(17));
                } else {
                    mMoreOptionColumn.child(Image.create(context).drawableRes(R.drawable.white_circled_play).widthDip(17)
                            .marginDip(YogaEdge.LEFT, 2).heightDip(17));
                }
                mColumProfileImage.child(mMoreOptionColumn);

                mPostDateFollowButtonRow.child(Image.create(context).drawableRes(R.drawable.icons8_push_pin_50).widthDip(13).heightDip(13)
                        .marginDip(YogaEdge.LEFT, 7)
                );
            } else {
                Column.Builder mColum_MoreOption = Column.create(context)
                        .child(ImageCompnent.create(context)
                                .model(model).activity(activity)
                                .marginDip(YogaEdge.TOP, 10).paddingDip(YogaEdge.ALL, 3).widthDip(23).heightDip(23)
                                .clickHandler(CardElement.onMoreClick(context)).alignSelf(YogaAlign.FLEX_START)

                        );

                if (ExSession.getInstance(context.getAndroidContext()).isScreenDarkMode()) {
                    mColum_MoreOption.child(Text.create(context).text(" ")
                            .textColor(context.getColor(R.color.dark_mode_posts_background_color)).widthDip(17)
                            .marginDip(YogaEdge.LEFT, 2).heightDip(17));
                } else {
                    mColum_MoreOption.child(Image.create(context).drawableRes(R.drawable.white_circled_play).widthDip(17)
                            .marginDip(YogaEdge.LEFT, 2).heightDip(17));
                }
                mColumProfileImage.child(mColum_MoreOption);
            }
        }

        // These margins are set after all children are added, and before the row is attached to
        // the card.
        mColumProfileImage.marginDip(YogaEdge.BOTTOM, 10).marginDip(YogaEdge.TOP, 5).marginDip(YogaEdge.RIGHT, 3);
        primarycolumnBuilder.child(mColumProfileImage);

        // The post type selects the body. A type matching none of these branches gets only the
        // header and the kudos row.
        if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)
                || model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)
                || model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(Column.create(context)
                        .child(getSayRowV2(context, activity, model, rowPosition, 2))
                        .marginDip(YogaEdge.RIGHT, 5)
                );
            }

            if (model.getMediaFile() != null) {

                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
            }


        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {

            // Here the right padding is applied to the whole card column, not to the say row.
            primarycolumnBuilder.child(
                    getSayRowV2(context, activity, model, rowPosition, 5)
            ).paddingDip(YogaEdge.RIGHT, 5);
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(Column.create(context)
                        .child(getSayRowV2(context, activity, model, rowPosition, 2))
                        .marginDip(YogaEdge.RIGHT, 5)
                );
            }

            if (model.getMediaFile() != null) {
                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
                primarycolumnBuilder.child(getExplurgeInRow(context, activity, wallClicksListener, model, isitFrompostDetails));
            } else {



                Column.Builder mExplurgeInDetails = Column.create(context);

                mExplurgeInDetails
                        .child(
                                getExplurgeInRow(context, activity, wallClicksListener, model, isitFrompostDetails));

                // The level badge is absolutely positioned with a -15dip top margin, so it
                // overlaps the bottom-right edge of the row above. It is added only when the post
                // has no media.
                mExplurgeInDetails.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                        .positionType(YogaPositionType.ABSOLUTE).widthDip(30)
                        .marginDip(YogaEdge.TOP, -15).alignSelf(YogaAlign.FLEX_END).heightDip(30));


                primarycolumnBuilder.child(mExplurgeInDetails);

            }
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(Column.create(context)
                        .child(getSayRowV2(context, activity, model, rowPosition, 2))
                        .marginDip(YogaEdge.RIGHT, 5)
                );
            }
            if (model.getMediaFile() != null) {
                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
                primarycolumnBuilder.child(getTravellingToRow(context, activity, wallClicksListener, model, isitFrompostDetails));
            } else {



                Column.Builder _mTravellingInDetails = Column.create(context);

                _mTravellingInDetails
                        .child(getTravellingToRow(context, activity, wallClicksListener, model, isitFrompostDetails));

                _mTravellingInDetails.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                        .positionType(YogaPositionType.ABSOLUTE).widthDip(30)
                        .marginDip(YogaEdge.TOP, -15).alignSelf(YogaAlign.FLEX_END).heightDip(30));


                primarycolumnBuilder.child(_mTravellingInDetails);

            }
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(Column.create(context)
                        .child(getSayRowV2(context, activity, model, rowPosition, 2))
                        .marginDip(YogaEdge.RIGHT, 5)
                );
            }

            if (model.getMediaFile() != null) {
                // Only this type passes true to getImageComp and getWillGoToRow when media is
                // present. The no-media layout passes false.
                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), true));
                primarycolumnBuilder.child(getWillGoToRow(context, model, activity, isitFrompostDetails, true));
            } else {

                Column.Builder mExplurgeInDetails = Column.create(context);

                mExplurgeInDetails
                        .child(
                                getWillGoToRow(context, model, activity, isitFrompostDetails, false));

                mExplurgeInDetails.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                        .positionType(YogaPositionType.ABSOLUTE).widthDip(30)
                        .marginDip(YogaEdge.TOP, -15).alignSelf(YogaAlign.FLEX_END).heightDip(30));


                primarycolumnBuilder.child(mExplurgeInDetails);

            }
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                // Spread and link-preview posts add the say row without the 5dip right-margin
                // wrapper used by the other types.
                primarycolumnBuilder.child(getSayRowV2(context, activity, model, rowPosition, 2));
            }
            if (model.getMediaFile() != null) {
                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
            }
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(getSayRowV2(context, activity, model, rowPosition, 2));
            }
            // The link preview is added after the text, so it always appears below it.
            parseLinkPreviewMetadata(context, primarycolumnBuilder, activity, model, rowPosition);
        }

        /*
         *  Kudos Say Spread Row
         */
        model.get_mKudosSaySpreadVisiblity();
        primarycolumnBuilder.child(getKudosSaySpreadRow(context, model, activity, wallClicksListener, postSource));

        // The "Spread Now" bar is added only when the card is built for the message module. Its
        // click returns the post to the calling screen.
        if (postSource.equals("message_mod")) {


            Column.Builder mSpreadNow = Column.create(context);
            // The negative top margin pulls the bar 7dip up under the kudos row.
            mSpreadNow.marginDip(YogaEdge.TOP, -7);
            mSpreadNow.backgroundColor(context.getColor(R.color.app_blue_color));

            mSpreadNow.clickHandler(CardElement.onChatSpread(context));
            mSpreadNow.contentDescription("Chat_Post_Spread_Now");

            Row.Builder mSpreadNowRow = Row.create(context);
            mSpreadNowRow.alignItems(YogaAlign.CENTER);
            mSpreadNowRow.alignContent(YogaAlign.CENTER);
            mSpreadNowRow.alignSelf(YogaAlign.CENTER);

            mSpreadNowRow.child(
                    Image.create(context).drawableRes(R.drawable.ic_msg_post_spread_icon).widthDip(20).alignSelf(YogaAlign.CENTER).heightDip(20));

            mSpreadNowRow.child(Text.create(context).text(" ").alignSelf(YogaAlign.CENTER));

            mSpreadNowRow.child(Text.create(context).text("Spread Now").isSingleLine(true).textSizeDip(14)
                    .typeface(null).textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .verticalGravity(VerticalGravity.CENTER).maxHeightDip(40).heightDip(40).textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(context.getAndroidContext())));


            mSpreadNow.child(mSpreadNowRow);

            // The 100 percent width applies to the whole card column, not just the bar.
            primarycolumnBuilder.child(mSpreadNow).widthPercent(100);
        }


        // The visibility, impression and focus handlers are attached to the outer card column, so
        // they track the card as a whole.
        primarycolumnBuilder.visibleHandler(CardElement.onWallPostVisible(context));
        primarycolumnBuilder.invisibleHandler(CardElement.onWallPostInvisible(context));
        primarycolumnBuilder.fullImpressionHandler(CardElement.onWallPostFullImpressionVisible(context));
        primarycolumnBuilder.focusChangeHandler(CardElement.onWallPostFocusChangedEvent(context));
        primarycolumnBuilder.focusedHandler(CardElement.onWallPostFocusedVisibleEvent(context));
        primarycolumnBuilder.unfocusedHandler(CardElement.onWallPostUnFocusedVisibleEvent(context));

        return primarycolumnBuilder.build();
    }

    /**
     * The post is returned to the launching activity as an OK result, and that activity then
     * closes. If building the intent throws, the result is never set and the activity stays open.
     */
    @OnEvent(ClickEvent.class)
    public static void onChatSpread(ComponentContext context,
                             @Prop Activity activity,
                             @Prop FeedsModel model) {
        try {
            Intent intentToReturn = new Intent();
            ExWallUtils.addWallDataInIntentForChatSpread(intentToReturn, model);
            activity.setResult(Activity.RESULT_OK, intentToReturn);
            activity.finish();
        } catch (Exception e) {

        }
    }

    // Picks the landscape, portrait or square preview from the image size in the link metadata.
    public static void parseLinkPreviewMetadata(ComponentContext context, Column.Builder mContainer, Activity activity, FeedsModel model, Integer isitFrompostDetails) {
        JSONObject mLinkPreviewJson = null;
        try {
            // Null or malformed metadata throws here, and the outer catch swallows it, so the card
            // simply gets no preview and no click handler.
            mLinkPreviewJson = new JSONObject(model.getLink_preview_meta());
            String previewImage = mLinkPreviewJson.optString("pre_meta_image");
            String previewTitle = mLinkPreviewJson.optString("pre_meta_title");
            String previewDomainUrl = mLinkPreviewJson.optString("pre_meta_url");
            String previewAuthName = mLinkPreviewJson.optString("pre_meta_sitename");
            String previewDesc = mLinkPreviewJson.optString("pre_meta_desc");
            int previewWidth = mLinkPreviewJson.optInt("pre_meta_img_width");
            int previewHeight = mLinkPreviewJson.optInt("pre_meta_img_height");

            // Every text field is decoded before display. Fields missing from the JSON arrive as
            // empty strings from optString, not null.
            previewImage = EncodeUtils.decodeString(previewImage);
            previewTitle = EncodeUtils.decodeString(previewTitle);
            previewDomainUrl = EncodeUtils.decodeString(previewDomainUrl);
            previewAuthName = EncodeUtils.decodeString(previewAuthName);
            previewDesc = EncodeUtils.decodeString(previewDesc);

            try {

                // When the post has its own media, the first file's name replaces the image from
                // the link metadata. An empty list keeps the metadata image.
                if (model.getMediaFile() != null) {

                    List<AppDataModel> photos = model.getMediaFile();
                    if (photos.size() > 0) {
                        previewImage = photos.get(0).getName();
                    }

                }
            } catch (Exception e) {
            }


            // optInt yields 0 when the width key is missing or not a number, so metadata without a
            // width always gets the landscape layout.
            if (previewWidth == 0) {
                mContainer.child(getLinkPreviewLandscape(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc, previewWidth, previewHeight).clickHandler(CardElement.onPreviewClick(context)));
            } else if (TextUtils.isEmpty(previewWidth + "")) {
                mContainer.child(getLinkPreviewLandscape(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc, previewWidth, previewHeight).clickHandler(CardElement.onPreviewClick(context)));
            } else {
                // Orientation comes only from the reported size: 1200x630 is landscape, 630x1200
                // is portrait, and 500x500 falls through to square. If a width is present but the
                // height is missing, height reads as 0 and the card is landscape.
                if (previewWidth > previewHeight) {
                    mContainer.child(getLinkPreviewLandscape(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc, previewWidth, previewHeight).clickHandler(CardElement.onPreviewClick(context)));
                } else if (previewHeight > previewWidth) {
                    mContainer.child(getLinkPreviewPortrait(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc).clickHandler(CardElement.onPreviewClick(context)));
                } else {
                    mContainer.child(getLinkPreviewSquare(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc).clickHandler(CardElement.onPreviewClick(context)));
                }
            }
        } catch (Exception e) {
        }
    }


}
