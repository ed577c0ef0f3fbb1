package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.listeners.PostSaveClickListener;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;

@LayoutSpec
public abstract class CardElementWallSpec {

    /**
     * Called after a kudo is toggled, so the card can redraw from the updated model.
     */
    public interface KudoClickListener {
        void updatePostUIOnKudoClick(FeedsModel model);
    }


    //builds the post card: header, body for the post type and footer actions
    private static Component getPost(final ComponentContext c,
                                     Column.Builder builder,
                                     final FeedsModel model,
                                     final Activity activity,
                                     final WallClicksListener wallClicksListener,
                                     Integer friendSize,
                                     Integer aboutSize,
                                     final String postType	,final String commentsPostID)
    {


        // Registers this card's Pin event handler under the post id, so Pin events for this post
        // can later be routed to this card. The registration happens again every time the layout
        // is built.
        final EventHandler<Pin> pinHander = CardElementWall.onMPin(c);
        ExWall.getInstance().addCardElementPinHandler(model.getPostId(), pinHander);

        // Both the text and name typefaces come from the same util call.
        Typeface textTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        Typeface nameTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());


        Row.Builder mainContainerRow = null;

        Row.Builder leftContainerRow;
        Row.Builder rightContainerRow;

        mainContainerRow = Row.create(c);

        leftContainerRow = Row.create(c);
        rightContainerRow = Row.create(c);

        mainContainerRow.child(leftContainerRow);
        mainContainerRow.child(rightContainerRow);

        float screenW =c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

        mainContainerRow.widthDip(screenW);

        leftContainerRow.paddingDip(YogaEdge.LEFT, 10);
        rightContainerRow.paddingDip(YogaEdge.RIGHT, 10);

        leftContainerRow.justifyContent(YogaJustify.FLEX_START);
        rightContainerRow.justifyContent(YogaJustify.FLEX_END);


        final DraweeController controllerFollowSquared = Fresco.newDraweeControllerBuilder()
                .setUri(model.getPostCreatedImage())
                .setAutoPlayAnimations(true)
                .build();


        // This sets a circular avatar with a 1px light grey border.
        final RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorderColor(Color.LTGRAY);
        roundingParams.setBorderWidth(1);
        roundingParams.setRoundAsCircle(true);


        leftContainerRow.child(
                WallProfilePicView.create(c)
                        .widthDip(43).heightDip(43)
                        .mediaPath(model.getPostCreatedImage() )
                        .hexType(2)
                        .activity(activity)
                        .model(model)
                        .wallClicksListener(wallClicksListener)
        );



        Text friendDetail = Text.create(c)
                .text(model.getSpannableStringNameBuilder())
                .textSizeDip(12)
                .typeface(nameTypeFace)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5)
                .marginDip(YogaEdge.BOTTOM, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
                .build();


        Text friendAgeDetail = Text.create(c)
                .text(model.getSpannableStringBuilder())
                .textSizeDip(12)
                .typeface(nameTypeFace)
                .paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5)
                .marginDip(YogaEdge.BOTTOM, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
                .build();


        leftContainerRow.child(Column.create(c)
                .child(Column.create(c)
                        .child(friendDetail)
                        .child(friendAgeDetail)
                        .child(Row.create(c)
                                .child(makeHdrDuration(c, builder, model, activity, wallClicksListener, friendSize, aboutSize, postType))
                                .child(makeHdrPinUnPin(c, activity, model))
                        )
                )
                .marginDip(YogaEdge.TOP , 1)
        );


        //add follow button ///////////////////////////////////////////////////////////////////////////////////////////
        boolean followButtonAdded = false;
        // A share status of "1" means no follow control. An empty or missing token, or the
        // viewer's own post (token equal to the creator token, ignoring case), also means none.
        // getShareStatus() is called outside the try, so a null share status throws out of this
        // method.
        if(!model.getShareStatus().equalsIgnoreCase("1")) {//type 1 sharing then no need
            try {
                if (ExWall.getInstance().getUserTokenKey() != null && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getPostCreatedToken())) {
                    // A status equal to FELLOW_STATUS_FOLLOWING gets getFollowButton. A status of
                    // "1" gets getFollowingButton, but only when the model allows following on the
                    // wall.
                    if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                        // The flag is set before the child is added. If building the button throws
                        // and the exception is swallowed, the 110dp column is still reserved
                        // below.
                        followButtonAdded = true;
                        try {
                            rightContainerRow.child(getFollowButton(c, activity, model)).alignSelf(YogaAlign.FLEX_START);
                        } catch (Exception f) {
                        }


                    } else if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase("1")) {
                        if (model.isFollowingAllowedOnWall()) {
                            followButtonAdded = true;
                            try {
                                rightContainerRow.child(getFollowingButton(c, activity, model)).alignSelf(YogaAlign.FLEX_START);
                            } catch (Exception f) {
                            }
                        }
                    }
                }
            } catch (Exception exp) {
                //NA if any
            }
        }

        // Splits the screen width between the two columns. Example: on a 1080px screen at density
        // 3, the button case gives the right column 330px and the left 750px. Without a button,
        // the right column gets 90px and the left 990px.
        if (followButtonAdded) {
            // The left column is cast to int, which drops any fractional pixel from the
            // subtraction.
            leftContainerRow.widthPx((int) (screenW-ExResUtils.dpToPx(c.getAndroidContext(), 110)));
            rightContainerRow.widthPx(ExResUtils.dpToPx(c.getAndroidContext(), 110));
            // An empty 10dp text acts as a spacer after the follow button.
            rightContainerRow.child(Text.create(c).text("").widthDip(10));
        }else{
            leftContainerRow.widthPx((int) (screenW-ExResUtils.dpToPx(c.getAndroidContext(), 30)));
            rightContainerRow.widthPx(ExResUtils.dpToPx(c.getAndroidContext(), 30));
        }

        //add 3 dots /////////////////////////////////////////////////////////////////////////////////////////////
        if(!model.isPostDetails()) {
            // The three-dots button and the play icon share one column, so the icon sits under the
            // dots.
            Column.Builder moreButtonContainer = Column.create(c);
            ImageCompnent.Builder tempImage = ImageCompnent.create(c)
                    .model(model)
                    .activity(activity);

            Component threeDots = tempImage
                    .marginDip(YogaEdge.TOP, 10)
                    .paddingDip(YogaEdge.ALL, 0)
                    .widthDip(17)
                    .heightDip(15)
                    .clickHandler(CardElementWall.onMoreClick(c))
                    .alignSelf(YogaAlign.FLEX_START)
                    .build();

            moreButtonContainer.child(threeDots);

            // In dark mode, an invisible text of the same 17dp size and margin stands in for the
            // play icon. This keeps the column's height the same in both modes.
            if (ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                Text playerPlayImg = Text.create(c).text(" ")
                        .textColor(c.getColor(R.color.dark_mode_posts_background_color))
                        .widthDip(17)
                        .marginDip(YogaEdge.LEFT, 2)
                        .heightDip(17).build();

                moreButtonContainer.child(playerPlayImg);
            } else {
                Image playerPlayImg = Image.create(c).drawableRes(R.drawable.white_circled_play)
                        .widthDip(17)
                        .marginDip(YogaEdge.LEFT, 2)
                        .heightDip(17).build();

                moreButtonContainer.child(playerPlayImg);
            }

            rightContainerRow.child(moreButtonContainer);
        }



        ///////////////////////////////////////////////////////////////////////////////////////////////////////////

        mainContainerRow.marginDip(YogaEdge.BOTTOM , 10);
        // The main row gets a 5dp top margin, 10dp bottom and 3dp right.
        mainContainerRow.marginDip(YogaEdge.TOP, 5);
        mainContainerRow.marginDip(YogaEdge.RIGHT, 3);

        ///////////////////////////////////////////////////////////

        Typeface textTypeface = ExTextFontUtil.getTextTypeface(c.getAndroidContext());

        // flexShrink(0) keeps the avatar at 43x43dp when a long name squeezes the row. The picture
        // fills this box by percentage.
        Row postUserPic = Row.create(c).widthDip(43).heightDip(43).flexShrink(0)

                .child(WallProfilePicView.create(c)

                        .widthPercent(100)
                        .heightPercent(100)

                        .mediaPath(model.getPostCreatedImage() )
                        .hexType(2)
                        .marginDip(YogaEdge.TOP , 3)
                        .activity(activity)
                        .wallClicksListener(wallClicksListener)
                        .model(model)
                )
                .build();



        // flexGrow lets the name block take the leftover header width. On the name text, textColor
        // is set twice and the later call wins, so the name is always black.
        Column.Builder friendTimeParentLayout = Column.create(c)
                .marginDip(YogaEdge.LEFT , 8)
                .justifyContent(YogaJustify.FLEX_START)
                .flexGrow(1.0f)
                .child(Text.create(c)
                .text(model.getSpannableStringNameBuilder())
                .textSizeSp(14)
                    .typeface(textTypeface)
                    .maxLines(1)
                    .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
                    .ellipsize(TextUtils.TruncateAt.END)
                    .textColor(Color.BLACK)
        )
        .child(Text.create(c)
                        .text(model.getSpannableStringBuilder())
                        .textSizeSp(13)
                        .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
        ).child(makeHdrDuration(c, builder, model, activity, wallClicksListener, friendSize, aboutSize, postType));

        Row.Builder leftTopLayout = Row.create(c)
                .alignItems(YogaAlign.FLEX_START)
                .child(postUserPic)
                .child(friendTimeParentLayout)
                .marginDip(YogaEdge.TOP, 0)
                .flexGrow(1);





        // flexShrink(0) keeps the follow and more controls from shrinking when the text beside
        // them is long.
        Row.Builder rightTopLayout = Row.create(c)
                .flexShrink(0)
                .marginDip(YogaEdge.TOP , 0)
                .justifyContent(YogaJustify.FLEX_END)
                .alignItems(YogaAlign.FLEX_START);



        Column.Builder right_top_linear = Column.create(c);
        // The follow slot is a fixed 80x30dp box with the button centred in it.
        Row.Builder finalUIRowHeaderRight = Row.create(c)
                .widthDip(80)
                .heightDip(30)
                .justifyContent(YogaJustify.CENTER)
                .alignItems(YogaAlign.CENTER);

        Component followButton = null;
        // This repeats the follow decision for the header that is actually added to the card. The
        // status check here is case-sensitive, and nothing is caught, so an exception from
        // building a button propagates.
        if(!model.getShareStatus().equalsIgnoreCase("1")) {//type 1 sharing then no need
            if (ExWall.getInstance().getUserTokenKey() != null && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getPostCreatedToken())) {
                if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equals(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                    followButton = getFollowButton(c, activity, model);
                } else if ("1".equals(model.getPostFellowStatus()) && model.isFollowingAllowedOnWall()) {
                    followButton = getFollowingButton(c, activity, model);
                }
            }
        }
        if (followButton != null) {
            //if follow type given so show it if allowed
            finalUIRowHeaderRight.child(followButton);
            // 20dp of right padding keeps the follow button clear of the three-dots column.
            right_top_linear.child(Row.create(c).paddingDip(YogaEdge.RIGHT, 20).child(finalUIRowHeaderRight));
        } else {
            // With no follow button, the left block keeps 40dp of right padding. This stops the
            // name text from running under the absolutely positioned three-dots column.
            leftTopLayout.paddingDip(YogaEdge.RIGHT, 40);
        }

        // The absolute position takes this column out of the flex flow. It is pinned 7dp from the
        // top at the right edge and takes no width from the header row.
        Column.Builder rightMoreLayout = Column.create(c).positionType(YogaPositionType.ABSOLUTE)
                .positionDip(YogaEdge.RIGHT, 0)
                .positionDip(YogaEdge.TOP, 7)
                .widthDip(20)
                .alignItems(YogaAlign.CENTER);

        // The same more-click handler as the other three-dots button opens the post's menu.
        Component threeDots = ImageCompnent.create(c)
                .model(model)
                .activity(activity)
                .widthDip(17)
                .heightDip(15)
                .clickHandler(CardElementWall.onMoreClick(c)).build();
        rightMoreLayout.child(threeDots);

        // The pin/unpin control goes directly under the dots, inside the same 20dp column.
        rightMoreLayout.child(makeHdrPinUnPin(c, activity, model));


        right_top_linear.child(rightMoreLayout);


        rightTopLayout.child(right_top_linear);


        ///////////////////////////////////////////////////////////

        ///////////////////////////////////////////////////////////////////
        Row.Builder headerUIRow = Row.create(c).paddingDip(YogaEdge.LEFT, 10).paddingDip(YogaEdge.RIGHT, 6).paddingDip(YogaEdge.TOP, 8).paddingDip(YogaEdge.BOTTOM, 8) .marginDip(YogaEdge.BOTTOM, 10);
        // FLEX_START keeps the avatar and the controls aligned to the top when the name block
        // wraps taller.
        headerUIRow.alignItems(YogaAlign.FLEX_START);
        headerUIRow.justifyContent(YogaJustify.SPACE_BETWEEN);
        headerUIRow.child(leftTopLayout);
        headerUIRow.child(rightTopLayout);


        ////////////////////////////////////////////////
        builder.child(headerUIRow.build());
        //////////////////////////////////////////////

        if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR) ||
                model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_PIC_STR) ||
                model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {

            // Each body branch adds the text row only for non-empty post text. The media component
            // is added only when a media file exists.
            if (!TextUtils.isEmpty(model.getPostText())) {
                builder.child(Column.create(c).child(getSayRowV2(c, activity, model, aboutSize, 2)).marginDip(YogaEdge.RIGHT, 5));
            }
            // A post with an image type but no media file shows only its text.
            if(model.getMediaFile() != null) {
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), false, commentsPostID));
            }

        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {

            // Say-only posts pass 5 where the other post types pass 2. child() returns the outer
            // builder, so the right padding applies to the whole card, not just this row.
            builder.child(getSayRowV2(c, activity, model, aboutSize, 5)).paddingDip(YogaEdge.RIGHT, 5);

        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                builder.child(Column.create(c).child(getSayRowV2(c, activity, model, aboutSize, 2)).marginDip(YogaEdge.RIGHT, 5));
            }

            if (model.getMediaFile() != null) {
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), false, commentsPostID));
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));

            }else{
                // With no media, the place row replaces the image, and the bucket list row follows
                // in both cases.
                Column.Builder holoRowContainer = Column.create(c);
                holoRowContainer.child(getExplurgeInRow(c, activity, wallClicksListener, model, friendSize));

                builder.child(holoRowContainer);
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));

            }

        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                builder.child(Column.create(c).child(getSayRowV2(c, activity, model, aboutSize, 2)).marginDip(YogaEdge.RIGHT, 5));
            }

            if (model.getMediaFile() != null) {
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), false, commentsPostID));
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));
            }else{
                Column.Builder holoRowContainer = Column.create(c);
                holoRowContainer.child(getTravellingToRow(c, activity, wallClicksListener, model, friendSize));

                builder.child(holoRowContainer);
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));

            }


        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                builder.child(Column.create(c).child(getSayRowV2(c, activity, model, aboutSize, 2)).marginDip(YogaEdge.RIGHT, 5));
            }

            if(model.getMediaFile() != null) {
                // For will-go-to posts, the timer row comes above the image. This is the only
                // getImageComp call that passes true.
                builder.child(getWillGoToTimerRow(c, model, activity, wallClicksListener, postType));
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), true, commentsPostID));
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));
            }else{
                Column.Builder holoRowContainer = Column.create(c);
                builder.child(getWillGoToTimerRow(c, model, activity, wallClicksListener, postType));
                holoRowContainer.child(getWillGoToRow(c, model, activity, friendSize, false));

                builder.child(holoRowContainer);
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));
            }



        }else if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {
            // Spread posts add the text row without the right-margin wrapper that the other types
            // use.
            if(!TextUtils.isEmpty(model.getPostText())) {
                builder.child(getSayRowV2(c, activity, model, aboutSize, 2));
            }
            if(model.getMediaFile() != null) {
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), false, commentsPostID) );
            }

            // A null spread type throws here and is swallowed, so the journey strips are silently
            // left out. They are added only for the lorrenia spread type.
            try {
                if(model.getSpreadType().equals(""+ ExCommonVar.POST_SPREAD_TYPE_LORRENIA)){
                    builder.child(getExpJourneySoFarStrips(c, model, activity, wallClicksListener, postType));
                }
            }catch(Exception e){

            }

        }else if (model.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
            if(!TextUtils.isEmpty(model.getPostText())) {
                builder.child(getSayRowV2(c, activity, model, aboutSize, 2));
            }
            // Link-preview bodies are built entirely by parseLinkPreviewMetadata, which adds its
            // own children to builder.
            parseLinkPreviewMetadata(c, builder, activity, model, aboutSize);
        }

        // postType must be non-null here, or this throws. The "message_mod" type replaces the
        // kudo, say, spread and save bar and the kudos row with a single Spread Now button.
        if(postType.equals("message_mod")){
            Column.Builder spreadNowButtonLayout = Column.create(c);
            spreadNowButtonLayout.marginDip(YogaEdge.TOP, 0);
            spreadNowButtonLayout.backgroundColor(c.getColor(R.color.app_blue_color));
            spreadNowButtonLayout.clickHandler(CardElementWall.onChatSpread(c));
            // This content description is the label the button exposes to accessibility services
            // and to view lookups by description.
            spreadNowButtonLayout.contentDescription("Chat_Post_Spread_Now");

            Row.Builder rowSpreadNowButton = Row.create(c);
            rowSpreadNowButton.alignItems(YogaAlign.CENTER);
            rowSpreadNowButton.alignContent(YogaAlign.CENTER);
            rowSpreadNowButton.alignSelf(YogaAlign.CENTER);

            Component spreadImage = Image.create(c)
                    .drawableRes(R.drawable.ic_msg_post_spread_icon)
                    .widthDip(20)
                    .alignSelf(YogaAlign.CENTER)
                    .heightDip(20).build();

            rowSpreadNowButton.child(spreadImage);
            // A single-space text works as a small gap between the icon and the label.
            rowSpreadNowButton.child(Text.create(c).text(" ").alignSelf(YogaAlign.CENTER).build());


            Component textLayout = Text.create(c).text("Spread Now")
                    .isSingleLine(true)
                    .textSizeDip(14)
                    .typeface(textTypeface)
                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .verticalGravity(VerticalGravity.CENTER)
                    .maxHeightDip(40)
                    .heightDip(40)
                    .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(c.getAndroidContext()))
                    .build();

            rowSpreadNowButton.child(textLayout);
            spreadNowButtonLayout.child(rowSpreadNowButton.build());

            // widthPercent is applied to the outer card builder, not to the button. It makes the
            // card 100% wide.
            builder.child(spreadNowButtonLayout).widthPercent(100);


        }else {

            // The action bar is 40dp high, with 10dp side margins and 7dp above it.
            builder.child(WallPostKudoSaySpreadSave.create(c)
                    .model(model)
                    .widthPercent(100).heightDip(40)
                    .marginDip(YogaEdge.LEFT, 10).marginDip(YogaEdge.RIGHT, 10)
                    .activity(activity)
                    .wallClicksListener(wallClicksListener)
                    .postSaveClickListener(new PostSaveClickListener() {
                        @Override
                        public void updatePostUIOnSaveClick() {
                            // Saving marks the model's saved status as "1" before refreshing, so
                            // the redrawn bar shows the saved state.
                            model.setSaved_Post_Status("1");
                            // The refresh rebuilds this card so the bar reflects the new saved
                            // state.
                            CardElementWall.refreshUI(c);
                        }

                        @Override
                        public void updatePostUIOnUnSaveClick(FeedsModel feedModel) {
                            // Unsaving only refreshes. The model's saved status is not changed
                            // here.
                            CardElementWall.refreshUI(c);
                        }

                    })
                    .kudoClickListener(new KudoClickListener() {
                        @Override
                        public void updatePostUIOnKudoClick(FeedsModel feedModel) {
                            // The kudo state lives in the model, so this callback only needs to
                            // redraw the card.
                            CardElementWall.refreshUI(c);
                        }
                    })
                    .marginDip(YogaEdge.TOP, 7));

            // In this branch only, the kudos row goes directly below the action bar.
            getKudosRow(c, builder, model, activity, wallClicksListener, postType);
        }


        // A 3dp empty text leaves a gap at the bottom of every card.
        builder.child(Text.create(c).text("").heightDip(3).build());




        //visibility and focus events of the post
        builder.visibleHandler(CardElementWall.onWallPostVisible(c));
        // These handlers attach to the outer card column. Visibility, full impression and focus
        // are therefore tracked for the card as a whole, not for its parts.
        builder.invisibleHandler(CardElementWall.onWallPostInvisible(c));
        builder.fullImpressionHandler(CardElementWall.onWallPostFullImpressionVisible(c));
        builder.focusChangeHandler(CardElementWall.onWallPostFocusChangedEvent(c));
        builder.focusedHandler(CardElementWall.onWallPostFocusedVisibleEvent(c));
        builder.unfocusedHandler(CardElementWall.onWallPostUnFocusedVisibleEvent(c));

        return builder.build();
    }

}
