/*
 * Builds one Litho row for a user in a bucket list. The row holds a hexagon avatar, the name with
 * its badge, an optional handle, miles, location, status text and a Follow or Following button,
 * with a one-pixel divider below. All content comes from the UserModel prop. createInitialState
 * copies the model's fellow status into the isFellow state, and onCreateLayout reads that state to
 * choose the button. Clicks on the avatar or text column go to the listener's onProfileClick.
 * Button clicks notify the listener, then flip isFellow so the row re-renders with the other
 * button.
 */
package com.lorrenia.bucketlistmod.litho.specs;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.lorrenia.bucketlistmod.litho.BucketUsersClickListener;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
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
import com.facebook.litho.widget.SolidColor;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

@LayoutSpec
public abstract class BucketListUserElementSpec {

    /**
     * Runs once per component instance before the first layout. isFellow is seeded from the model,
     * so later prop changes to the model's fellow status do not reach the button unless the state
     * is updated.
     */
    @OnCreateInitialState
    public static void createInitialState(
            final ComponentContext c,
            StateValue<Integer> refreshUIState,
            @Prop UserModel userSuggestedModel,
            StateValue<String> isFellow
    ) {
        ExLog.ShowELog("UserSuggestedListSpec ", "UserSuggestedListSpec UserSuggestedElementSpec createInitialState.......... " + userSuggestedModel.getUserFirstName());
        isFellow.set(userSuggestedModel.getFellowStatus());
        // refreshUIState starts at 0. The layout receives it but never reads its value.
        refreshUIState.set(0);
    }

    /**
     * Assembles an outer full-width column holding a horizontal row (avatar, text column, button
     * slot) followed by a divider. The background, text colours and button drawables all come from
     * DarkModeOnOffUtils, so each is resolved again on every layout pass.
     */
    @OnCreateLayout
    public static Component onCreateLayout(
            final ComponentContext c,
            @State String isFellow,
            @State Integer refreshUIState,
            @Prop UserModel userSuggestedModel,
            @Prop final Activity mActivity,
            @Prop final BucketUsersClickListener mSuggestedUserItemClickListener) {
        ExLog.ShowELog("UserSuggestedListSpec ", "UserSuggestedListSpec UserSuggestedElementSpec onCreateLayout.......... " + userSuggestedModel.getUserFirstName());

        final Column.Builder mColumn = Column.create(c);
        mColumn.widthPercent(100);
        mColumn.backgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(mActivity));

        // Wraps name, badge status, badge, profile type and a small icon size into a
        // ProfileBadgeModel, which makeUserNameWithBadge turns into the styled name text.
        final ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
        profileBadgeModel.setUserName(userSuggestedModel.getUserFirstName());
        profileBadgeModel.setBaseStatus(userSuggestedModel.getBadgeStatus());
        profileBadgeModel.setProfileBadge(userSuggestedModel.getProfileBadge());
        profileBadgeModel.setProfileType(userSuggestedModel.getProfileType());
        profileBadgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);

        // The name is limited to one line and has no ellipsize setting, unlike the location and
        // status texts.
        final Text mUserName = Text.create(c)
                .text(ExSpanUtils.makeUserNameWithBadge(mActivity, profileBadgeModel))
                .maxLines(1)
                .textSizeDip(16)
                .marginDip(YogaEdge.BOTTOM, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(DarkModeOnOffUtils.getTextColorColor(c.getAndroidContext()))
                .build();

        // Business profiles show no miles
        final Text mMilesValue;
        // The null check comes before equals, so a model with no profile type falls through to the
        // miles branch. A business profile gets an empty Text sized 0×0, which still occupies a
        // child position in the text column but takes no space.
        if ((userSuggestedModel.getProfileType() != null && userSuggestedModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction()))) {
            mMilesValue = Text.create(c)
                    .text("")
                    .widthDip(0)
                    .heightDip(0)
                    .build();
        } else {
            // The miles text is built from getMilesExplurged with a small icon. "#41464D" is
            // passed to getPostsSayTextColor alongside the context.
            mMilesValue = Text.create(c)
                    .text(ExSpanUtils.getMilesSpannableBuilderSmallIcon(mActivity, userSuggestedModel.getMilesExplurged()))
                    .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                    .maxLines(1)
                    .textSizeDip(12)
                    .marginDip(YogaEdge.BOTTOM, 1)
                    .marginDip(YogaEdge.HORIZONTAL, 2)
                    .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                    .build();
        }
        // The location and the status text below it share the same size, typeface and colour. Each
        // is cut to one line with a trailing ellipsis.
        final Text mLocationDesc = Text.create(c)
                .text(userSuggestedModel.getCityCountryStr())
                .textSizeDip(12)
                .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                .maxLines(1)
                .ellipsize(TextUtils.TruncateAt.END)
                .verticalGravity(VerticalGravity.TOP)
                .marginDip(YogaEdge.TOP, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext()))
                .build();

        final Text mStatusText = Text.create(c)
                .text(userSuggestedModel.getStatus_Msg1())
                .textSizeDip(12)
                .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                .maxLines(1)
                .ellipsize(TextUtils.TruncateAt.END)
                .verticalGravity(VerticalGravity.TOP)
                .marginDip(YogaEdge.BOTTOM, 3)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext()))
                .build();

        final Row.Builder mRow = Row.create(c);

        // The 40×40 avatar has its own click handler pointing at onUserClick, the same handler as
        // the text column. A tap on either part opens the profile. FLEX_START pins the avatar to
        // the top of the row when the text column is taller.
        final Column.Builder userAvtar = Column.create(c)
                .child(
                        UserHexagonView.create(c)
                                .mediaPath(userSuggestedModel.getUserThumbProfilePic())
                                .model(userSuggestedModel)
                                .widthDip(40)
                                .heightDip(40)
                                .hexType(2)
                                .clickHandler(BucketListUserElement.onUserClick(c))
                                .activity(mActivity)
                                .build()
                )
                .widthDip(40)
                .heightDip(40)
                .alignSelf(YogaAlign.FLEX_START)
                .marginDip(YogaEdge.RIGHT, 15)
                .marginDip(YogaEdge.LEFT, 5);
        mRow.child(userAvtar);

        final Row.Builder mTxtRow = Row.create(c);
        mTxtRow.child(mUserName);

        // The row is created even when no handle exists, so the column always gets a child here.
        // In that case it is simply empty.
        final Row.Builder mUserHandleRow = Row.create(c);
        try {
            // A null or empty handle skips the Text. If anything inside the try throws, including
            // the decryptionUM call, the exception is swallowed and the handle row stays empty
            // instead of failing the whole layout.
            if (userSuggestedModel.getUserHandle() != null && userSuggestedModel.getUserHandle().length() > 0) {
                final Text mUserHandle = Text.create(c)
                        .text(ExTermLayoutUtil.decryptionUM(userSuggestedModel.getUserHandle()))
                        .textSizeDip(12)
                        .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                        .maxLines(1)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .verticalGravity(VerticalGravity.TOP)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .textColor(DarkModeOnOffUtils.getTextColorColor(c.getAndroidContext()))
                        .build();
                mUserHandleRow.child(mUserHandle);
            }
        } catch (Exception e) {
        }
        final Row.Builder mStatusRow = Row.create(c);
        mStatusRow.alignItems(YogaAlign.CENTER)
                .child(mStatusText);

        // The inner column stacks name, handle, miles, location and status in that order and takes
        // 65% of the row width. The click handler sits on the inner column, so taps anywhere on
        // the text block reach onUserClick.
        mRow.child(Column.create(c)
                .child(Column.create(c)
                        .child(mTxtRow)
                        .child(mUserHandleRow)
                        .child(mMilesValue)
                        .child(mLocationDesc)
                        .child(mStatusRow)
                        .clickHandler(BucketListUserElement.onUserClick(c)))
                .widthPercent(65));


        // The button slot is a Row that always gets a fixed 100dp width, so the text column keeps
        // its place whether or not a button is drawn.
        final Row.Builder mFollowDetails = Row.create(c);
        // The isFellow value is compared case-insensitively against FELLOW_STATUS_FOLLOWING turned
        // into a string. A match draws the Follow button, wired to onFollowClick. A value of "1"
        // draws the Following button, wired to onFollowingClick. Any other value leaves the 100dp
        // slot empty.
        if (isFellow.equalsIgnoreCase("" + ExCommonVar.FELLOW_STATUS_FOLLOWING)) {
            mFollowDetails.child(
                    Column.create(c)
                            .child(getFollowButton(c, mActivity, userSuggestedModel))
                            .clickHandler(BucketListUserElement.onFollowClick(c))
                            .alignItems(YogaAlign.FLEX_END)
                            .widthDip(70)
                            .heightDip(25)
                            .background(
                                    mActivity.getDrawable(
                                            DarkModeOnOffUtils.getPostsFollowDrawableRes(c.getAndroidContext())))
            );
        } else if (isFellow.equalsIgnoreCase("1")) {
            // The Following variant uses an 85dp container with its own drawable and text colour
            // resources.
            mFollowDetails.child(
                    Column.create(c)
                            .child(getFollowingButton(c, mActivity, userSuggestedModel))
                            .background(
                                    mActivity.getDrawable(DarkModeOnOffUtils.getPostsFollowingDrawableRes(c.getAndroidContext()))
                            )
                            .clickHandler(BucketListUserElement.onFollowingClick(c))
                            .widthDip(85)
                            .heightDip(25)
                            .alignItems(YogaAlign.FLEX_END)
            );
        }

        mFollowDetails.widthDip(100);

        mRow.child(mFollowDetails);
        mRow.marginDip(YogaEdge.RIGHT, 10);

        mRow.marginDip(YogaEdge.TOP, 10)
                .marginDip(YogaEdge.BOTTOM, 5);
        mColumn.child(mRow);

        // The divider is 1 pixel high in heightPx, not dip, so it stays a hairline on every screen
        // density.
        mColumn.child(
                SolidColor.create(c)
                        .color(DarkModeOnOffUtils.getItemDividerLine(c.getAndroidContext()))
                        .heightPx(1)
                        .widthPercent(100)
                        .marginDip(YogaEdge.TOP, 1)
        );

        return mColumn.build();
    }


    /**
     * Bound to both the avatar and the text column. A null listener makes the click a no-op.
     */
    @OnEvent(ClickEvent.class)
    public static void onUserClick(
            final ComponentContext c,
            @FromEvent final View view,
            @Prop UserModel userSuggestedModel,
            @Prop final BucketUsersClickListener mSuggestedUserItemClickListener
    ) {
        if (mSuggestedUserItemClickListener != null)
            mSuggestedUserItemClickListener.onProfileClick(view, userSuggestedModel);
    }

    /**
     * Forwards to onProfileClick exactly as onUserClick does, with the same null guard.
     */
    @OnEvent(ClickEvent.class)
    public static void onSuggestedUserCellClick(
            final ComponentContext c,
            @FromEvent final View view,
            @Prop UserModel userSuggestedModel,
            @Prop final BucketUsersClickListener mSuggestedUserItemClickListener
    ) {
        if (mSuggestedUserItemClickListener != null)
            mSuggestedUserItemClickListener.onProfileClick(view, userSuggestedModel);
    }

    @OnEvent(ClickEvent.class)
    public static void onMenuClick(
            final ComponentContext c,
            @FromEvent final View view,
            @Prop final BucketUsersClickListener mSuggestedUserItemClickListener,
            @Prop UserModel userSuggestedModel) {
        ExLog.ShowELog("UserSuggestedElement onMenuClick", userSuggestedModel.getFellowUserID());
    }

    /**
     * Builds "+ " followed by the localized follow string. Each part gets a 12dp AbsoluteSizeSpan
     * (the true argument means dip) and, when available, the medium custom typeface span.
     */
    private static Component getFollowButton(final ComponentContext c, final Activity activity,
                                             UserModel userSuggestedModel) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        SpannableString spannableString1 = new SpannableString("+ ");
        spannableString1.setSpan(new AbsoluteSizeSpan(12, true), 0,
                spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null typeface span or any exception while fetching it leaves that part in the default
        // face. The label is still built.
        try {
            CustomTypefaceSpan tfOpenSans = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tfOpenSans != null) {
                spannableString1.setSpan(tfOpenSans, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ce) {
        }
        spannableString.append(spannableString1);

        // The string resource comes from the wallmod module's R class, not from this module.
        SpannableString spannableString2 = new SpannableString(activity.getResources().getString(com.lorrenia.wallmod.R.string.follow));
        spannableString2.setSpan(new AbsoluteSizeSpan(12, true), 0,
                spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            CustomTypefaceSpan tfOpenSans = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tfOpenSans != null) {
                spannableString2.setSpan(tfOpenSans, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ce) {
        }
        spannableString.append(spannableString2);
        // The 70dp width and 25dp height match the surrounding Follow container, and the text is
        // centred both ways inside it.
        return Text.create(c)
                .text(spannableString)
                .isSingleLine(true)
                .textSizeDip(12)
                .typeface(ExTextFontUtil.getTextMediumTypeface(activity))
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .widthDip(70)
                .maxHeightDip(25)
                .heightDip(25)
                .alignSelf(YogaAlign.CENTER)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(c.getAndroidContext()))
                .build();

    }

    /**
     * Same span approach as getFollowButton, without the "+ " prefix. The userSuggestedModel
     * argument is accepted but not read.
     */
    private static Component getFollowingButton(final ComponentContext c, final Activity activity,
                                                UserModel userSuggestedModel) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        SpannableString spannableString2 = new SpannableString(activity.getResources().getString(com.lorrenia.wallmod.R.string.following));
        spannableString2.setSpan(new AbsoluteSizeSpan(12, true), 0,
                spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            CustomTypefaceSpan tfOpenSans = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tfOpenSans != null) {
                spannableString2.setSpan(tfOpenSans, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ce) {
        }
        spannableString.append(spannableString2);
        // The text is laid out 90dp wide and 25dp high with centred alignment. Its colour comes
        // from the Following text colour resource.
        return Text.create(c)
                .text(spannableString)
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .isSingleLine(true)
                .verticalGravity(VerticalGravity.CENTER)
                .textSizeDip(12)
                .alignSelf(YogaAlign.CENTER)
                .widthDip(90)
                .heightDip(25)
                .maxHeightDip(25)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowingTextColorRes(c.getAndroidContext()))
                .build();
    }

    /**
     * Sets refreshUIState back to 0.
     */
    @OnUpdateState
    static public void refreshUI(StateValue<Integer> refreshUIState) {
        refreshUIState.set(0);
    }

    /**
     * Sets refreshUIState to 1. The Context param is received but not used.
     */
    @OnUpdateState
    public static void refreshSuggestedUserItem(
            StateValue<Integer> refreshUIState,
            @Param Context context) {
        refreshUIState.set(1);
    }

    /**
     * Order matters: the listener is told first, then the local state is flipped. The button
     * changes straight away without waiting for the model to be reloaded.
     */
    @OnEvent(ClickEvent.class)
    public static void onFollowClick(
            final ComponentContext c,
            @FromEvent final View view,
            @Prop final BucketUsersClickListener mSuggestedUserItemClickListener,
            @Prop UserModel userSuggestedModel) {
        ExLog.ShowELog("UserSuggestedElement onFollowClick", userSuggestedModel.getFellowUserID());
        if (mSuggestedUserItemClickListener != null) {
            mSuggestedUserItemClickListener.onFollowClick(view, userSuggestedModel);
        }
        // Queues the isFellow toggle through the BucketListUserElement component, which re-runs
        // onCreateLayout with the new value.
        BucketListUserElement.updateFollowFollowingButton(c, c.getAndroidContext());
    }

    /**
     * Mirrors onFollowClick for the Following button. The listener's onFollowingClick is called
     * before the toggle.
     */
    @OnEvent(ClickEvent.class)
    public static void onFollowingClick(
            final ComponentContext c,
            @FromEvent final View view,
            @Prop final BucketUsersClickListener mSuggestedUserItemClickListener,
            @Prop UserModel userSuggestedModel) {
        ExLog.ShowELog("UserSuggestedElement onFollowingClick", userSuggestedModel.getFellowUserID());
        if (mSuggestedUserItemClickListener != null) {
            mSuggestedUserItemClickListener.onFollowingClick(view, userSuggestedModel);
        }
        BucketListUserElement.updateFollowFollowingButton(c, c.getAndroidContext());
    }

    /**
     * Flips isFellow between "0" and "1". Example: "1" (Following shown) becomes "0", and "0"
     * becomes "1". Any other value, such as "2", also becomes "0".
     */
    @OnUpdateState
    public static void updateFollowFollowingButton(
            StateValue<String> isFellow,
            @Param Context context) {
        ExLog.ShowELog("", "isPostFellowStatus : " + isFellow);
        // This reads get() without a null check, so isFellow must hold a string by the time a
        // button is clicked. The comparison ignores case.
        if (isFellow.get().equalsIgnoreCase("0"))
            isFellow.set("1");
        else
            isFellow.set("0");
    }

    @OnEvent(ClickEvent.class)
    public static void onUserSelectedStatus(
            final ComponentContext c,
            @FromEvent final View view,
            @Prop UserModel userSuggestedModel,
            @Prop final Activity mActivity,
            final @Prop BucketUsersClickListener mSuggestedUserItemClickListener) {

    }
}
