/*
 * Builds one suggested-friend card as a Litho component. The generated FriendsItemView calls
 * createInitialState once to copy the userModel prop and its follow status into state.
 * onCreateLayout then renders the avatar, the name with badges, the handle, the location, the
 * follower count and a follow button chosen by that status. Each layout pass registers a Refresh
 * handler with the ExWall singleton, so outside code can push a new status through onCardRefresh
 * into refreshUI. Click handlers forward to the optional suggested-clicks listener on ExWall, and
 * both follow clicks then flip the status state so the button swaps without a new prop.
 */
package com.lorrenia.wallmod.specs.suggested;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorrenia.models_module.UserModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.specs.FollowComponent;
import com.lorrenia.wallmod.specs.FollowDisableComponent;
import com.lorrenia.wallmod.specs.FollowingComponent;
import com.lorrenia.wallmod.specs.events.Refresh;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;

/**
 * Litho generates FriendsItemView from these static methods; the state values isPostFellowStatus,
 * userModelData and isRefresh live in that generated component, and calls such as
 * FriendsItemView.refreshUI are its generated triggers.
 */
@LayoutSpec
public abstract class FriendsItemViewSpec {

    /**
     * Runs once per component instance. The userModel prop must be non-null, since getFellowStatus
     * is called on it. Nothing in this spec sets isRefresh, so it stays null.
     */
    @OnCreateInitialState
    public static void createInitialState(ComponentContext c,
                                          StateValue<String> isPostFellowStatus,
                                          StateValue<UserModel> userModelData,
                                          StateValue<Integer> isRefresh,
                                          @Prop Activity activity,
                                          @Prop UserModel userModel) {
        userModelData.set(userModel);
        isPostFellowStatus.set(userModel.getFellowStatus());
    }

    /**
     * Receives Refresh events sent through the handler registered in onCreateLayout. An empty or
     * null status is ignored, so a refresh that carries only ids leaves the button as it is.
     */
    @OnEvent(Refresh.class)
    public static void onCardRefresh(
            ComponentContext c,
            @FromEvent String _postId,
            @FromEvent String _fellowUserId,
            @FromEvent String _folllowStatus) {
        ExLog.ShowELog(FriendsItemViewSpec.class.getSimpleName(), "onCardRefresh "+_fellowUserId+" / "+_folllowStatus);
        if (!TextUtils.isEmpty(_folllowStatus))
            FriendsItemView.refreshUI(c, _folllowStatus);
    }

    /**
     * State update queued by FriendsItemView.refreshUI; it replaces the status outright, whereas
     * updateFollowFollowingButton toggles it.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<String> isPostFellowStatus, @Param String newFellowStatus) {
        isPostFellowStatus.set(newFellowStatus);
    }

    /**
     * Reads from two sources: the name, badges, address and followers come from the state captured
     * at creation, while the picture, handle, ids and registration key read the current userModel
     * prop.
     */
    @OnCreateLayout
    public static Component onCreateLayout(
            ComponentContext c,
            @State UserModel userModelData,
            @State Integer isRefresh,
            @State String isPostFellowStatus,
            @Prop Activity activity,
            @Prop UserModel userModel
    ) {
        EventHandler evencRefresh = FriendsItemView.onCardRefresh(c);
        // Registered on every layout pass; the key is "SuggestedFriends" plus the fellow user id,
        // so a Refresh sent under that key is what reaches this card.
        ExWall.getInstance().addCardElementFellowStatusHandler("SuggestedFriends"+userModel.getFellowUserID(), evencRefresh);

        // If userModelData is null or its first name is empty, no children or size are added and
        // an empty column is returned.
        Column.Builder layout = Column.create(c);

        Column.Builder footer = Column.create(c);
        Column.Builder content = Column.create(c);

        if (userModelData != null && !TextUtils.isEmpty(userModelData.getUserFirstName())) {
            // This builds a Fresco controller that is never attached to a view. The picture itself
            // is loaded by HexagonProfileViewB.
            Fresco.newDraweeControllerBuilder()
                    .setUri(userModel.getUserThumbProfilePic())
                    .setAutoPlayAnimations(true)
                    .build();

            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.LTGRAY);
            roundingParams.setBorderWidth(1f);
            roundingParams.setRoundAsCircle(true);

            // The avatar sits in a fixed 100x100 dip column centred in the card, and tapping it
            // goes to onProfileClick, just like the name row.
            content.child(Column.create(c)
                    .child(HexagonProfileViewB.create(c)
                            .marginDip(YogaEdge.BOTTOM, 10)
                            .mediaPath(userModel.getUserThumbProfilePic())
                            .activity(activity)
                            .widthDip(100)
                            .heightDip(100)
                            .clickHandler(FriendsItemView.onProfileClick(c))
                            )
                    .heightDip(100)
                    .widthDip(100)
                    .alignSelf(YogaAlign.CENTER));


            Row.Builder rowFN = Row.create(c);

            String userFullName = userModelData.getUserFirstName().trim();
            // Names of verified users are cut to leave room for the badge. A 16-character name
            // keeps its first 11 characters plus "...", giving 14. Names of 13 or fewer
            // characters, and names of unverified users, rely only on end ellipsizing.
            // getBadgeStatus must be non-null here.
            if (userModelData.getBadgeStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction()) && userFullName.length() > 13)
                userFullName = userFullName.substring(0, 11) + "...";

                // Each child of the name row is capped at 20 dip high, so the name and the badges
                // line up on one line.
                rowFN.child(Text.create(c).text(userFullName)
                    .typeface(ExTextFontUtil.getRobotoBoldTextTypeface(activity))
                    .textSizeDip(12)
                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .isSingleLine(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .textColor(DarkModeOnOffUtils.getTextColorColor(activity))
                    .build()).maxHeightDip(20);

                    //BADGE STATUS - verified
            if (userModelData.getBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction())) {
                // Business profiles get the gold badge and all others the account badge;
                // getProfileType must be non-null here and in the captain check below, since
                // equals is called on it.
                rowFN.child(com.facebook.litho.widget.Image.create(c)
                        .drawableRes(userModelData.getProfileType().equals(ExCommonVar.ProfileType.business.getAction()) ? R.drawable.ic_verified_badge_gold_34 : R.drawable.ic_verified_badge_account_32)
                        .heightDip(20)
                        .widthDip(20)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .paddingDip(YogaEdge.ALL, 2))
                        .maxHeightDip(20);
            }

            // The captain badge appears only for normal profiles whose profile badge passes
            // ExSpanUtils.isCaptainBadge; a verified normal profile can show both badges.
            if (userModelData.getProfileType().equals(ExCommonVar.ProfileType.normal.getAction()) && ExSpanUtils.isCaptainBadge(userModelData.getProfileBadge())) {
                rowFN.child(com.facebook.litho.widget.Image.create(c)
                        .drawableRes(R.drawable.ic_captain_badge_small)
                        .heightDip(20)
                        .widthDip(25)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .paddingDip(YogaEdge.ALL, 2))
                        .maxHeightDip(20);
            }

            // The name row is wrapped in an outer row so it can be centred, while the inner row
            // alone carries the profile click handler.
            Row.Builder rowFNOut = Row.create(c);
            rowFNOut.child(rowFN.clickHandler(FriendsItemView.onProfileClick(c)))
                    .justifyContent(YogaJustify.CENTER)
                    .alignItems(YogaAlign.CENTER);

            content.child(Column.create(c)
                    .child(rowFNOut));

            // Any exception while reading or converting the handle, including one from
            // ExTermLayoutUtil.decryptionUM, is swallowed and the handle line is left out; the
            // rest of the card still renders.
            try {
                //Username
                if (!TextUtils.isEmpty(userModel.getUserHandle())) {
                    String hn = ExTermLayoutUtil.decryptionUM(userModel.getUserHandle());
                    content.child(Column.create(c)
                            .child(Text.create(c).text(hn)
                                    
                                    .typeface(ExTextFontUtil.getTextTypeface(activity))
                                    .textColor(DarkModeOnOffUtils.getTextColorColor(c.getAndroidContext()))
                                    .textSizeDip(12)
                                    .marginDip(YogaEdge.TOP, 1)
                                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                                    .isSingleLine(true)
                                    .ellipsize(TextUtils.TruncateAt.END).build())
                    .alignSelf(YogaAlign.CENTER));
                }
            } catch (Exception ex) {
            }

            //Address
            content.child(Column.create(c)
                    .child(Text.create(c).text(userModelData.getCityCountryStr())
                            
                            .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                            .textColorRes(DarkModeOnOffUtils.getSuggestedAddressFollowersColorRes(c.getAndroidContext()))
                            .textSizeDip(12)
                            .marginDip(YogaEdge.TOP, 1)
                            .textAlignment(Layout.Alignment.ALIGN_CENTER)
                            .isSingleLine(true)
                            .ellipsize(TextUtils.TruncateAt.END).build())
                    .alignSelf(YogaAlign.CENTER));


            // The follower text is placed in a column inside a row so that the block can be
            // centred as a whole, with a 5 dip left margin.
            Row.Builder rowFollower = Row.create(c);

            Column.Builder rowFollwerlayout = Column.create(c);
            rowFollwerlayout.child(Text.create(c).text(userModelData.getFollowers())
                            
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .textColorRes(DarkModeOnOffUtils.getSuggestedAddressFollowersColorRes(c.getAndroidContext()))
                    .textSizeDip(12)
                    .marginDip(YogaEdge.LEFT, 5)
                    .marginDip(YogaEdge.TOP, 1)
                    .isSingleLine(true)
                    .alignSelf(YogaAlign.CENTER).build());
            rowFollower.child(rowFollwerlayout);

            content.child(Column.create(c)
                    .child(rowFollower)
                    .alignSelf(YogaAlign.CENTER)
                    .marginDip(YogaEdge.TOP, 5));

            // Each constant is turned into a string before the case-insensitive compare. Any
            // status matching neither constant shows the disabled button, which has no click
            // handler. isPostFellowStatus must be non-null here. The viewTag set on each button is
            // what onFollowItemClick later checks.
            if (isPostFellowStatus.equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                footer.child(Column.create(c)
                        .child(FollowComponent.create(c).activity(activity))
                        .maxHeightDip(45)
                        .minHeightDip(35)
                        .marginDip(YogaEdge.TOP, 5)
                        .viewTag(userModel.getFellowUserID())
                        .clickable(true)
                        .clickHandler(FriendsItemView.onFollowingItemClick(c))
                        .alignSelf(YogaAlign.CENTER)
                );
            } else if (isPostFellowStatus.equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "")) {
                footer.child(Column.create(c)
                        .child(FollowingComponent.create(c)
                                .activity(activity)
                        )
                        .maxHeightDip(45)
                        .minHeightDip(35)
                        .marginDip(YogaEdge.TOP, 5)
                        .viewTag(userModel.getFellowUserID())
                        .clickable(true)
                        .clickHandler(FriendsItemView.onFollowItemClick(c))
                        .alignSelf(YogaAlign.CENTER)
                );
            } else {
                footer.child(Column.create(c)
                        .child(FollowDisableComponent.create(c).activity(activity))
                        .maxHeightDip(45)
                        .minHeightDip(35)
                        .marginDip(YogaEdge.TOP, 5)
                        .viewTag(userModel.getFellowUserID())
                        .clickable(true)
                        .alignSelf(YogaAlign.CENTER));
            }

            // The card has a fixed outer size of 150x280 dip, with the content block given 230 dip
            // and the footer 50 dip.
            layout.widthDip(150);
            layout.heightDip(280);

            content.heightDip(230);
            footer.heightDip(50);

            layout.child(content);
            layout.child(footer);

            layout.paddingDip(YogaEdge.RIGHT, 10);
            layout.paddingDip(YogaEdge.LEFT, 10);
            layout.paddingDip(YogaEdge.TOP, 10);

            // The background drawable depends on dark mode and is loaded through the activity's
            // Resources.
            layout.background(activity.getResources().getDrawable(DarkModeOnOffUtils.getSuggestedBackgroundDrawableRes(c.getAndroidContext())));
        }

        return layout.build();
    }

    /**
     * Bound to the button shown for FELLOW_STATUS_NOT_FOLLOWING. It acts only when the view tag
     * equals the prop's fellow user id. getTag must be non-null, or equals throws. Within that
     * check, the toggle runs even when no listener is set.
     */
    @OnEvent(ClickEvent.class)
    public static void onFollowItemClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop UserModel userModel) {
        ExLog.ShowELog("SuggestedFriend onTxtFollow", view.getTag()+" : "+userModel.getFellowUserID());
        if (view.getTag().equals(userModel.getFellowUserID())) {
            if (ExWall.getInstance().getSuggestedClicksListener() != null)
                ExWall.getInstance().getSuggestedClicksListener().suggestedFollowingClick(c, c.getAndroidContext(), view, userModel);

            FriendsItemView.updateFollowFollowingButton(c, c.getAndroidContext());
        }
    }

    /**
     * Bound to the button shown for FELLOW_STATUS_FOLLOWING. Unlike onFollowItemClick, it does not
     * check the view tag. It calls the listener's suggestedFollowClick and then always toggles the
     * status.
     */
    @OnEvent(ClickEvent.class)
    public static void onFollowingItemClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop UserModel userModel) {
        ExLog.ShowELog("SuggestedFriend onFollowingItem", view.getTag()+" : "+userModel.getFellowUserID());
        if (ExWall.getInstance().getSuggestedClicksListener() != null)
            ExWall.getInstance().getSuggestedClicksListener().suggestedFollowClick(c, c.getAndroidContext(), view, userModel);

        FriendsItemView.updateFollowFollowingButton(c, c.getAndroidContext());
    }

    /**
     * Used by both the avatar and the name row. When no listener is set on ExWall, the click only
     * logs and does nothing else.
     */
    @OnEvent(ClickEvent.class)
    public static void onProfileClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop UserModel userModel) {
        ExLog.ShowELog("SuggestedFriend onFollowingItem", view.getTag()+" : "+userModel.getFellowUserID());
        if (ExWall.getInstance().getSuggestedClicksListener() != null)
            ExWall.getInstance().getSuggestedClicksListener().suggestedProfileClick(c, c.getAndroidContext(), view, userModel);
    }

    /**
     * Toggles between "0" and "1": "0" becomes "1", and any other value becomes "0", so "1"
     * becomes "0" and "2" becomes "0". The next layout pass then picks the button from the new
     * value. The current status must be non-null.
     */
    @OnUpdateState
    public static void updateFollowFollowingButton(StateValue<String> isPostFellowStatus, @Param Context context) {
        if (isPostFellowStatus.get().equalsIgnoreCase("0"))
            isPostFellowStatus.set("1");
        else
            isPostFellowStatus.set("0");
    }

}
