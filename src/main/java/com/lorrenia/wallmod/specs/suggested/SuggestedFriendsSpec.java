/*
 * Builds a Litho layout for a strip of suggested users. It shows an optional greeting and title, a
 * header with a view-all link, a horizontal list of user cards, a view-all search row and a
 * closing divider. The user list is kept in component state, seeded from the prop when the
 * component is first created. Each render, however, reloads the model from the ExWall singleton.
 * Click handlers read a UserModel from the clicked view's tag, forward it to the listener held by
 * ExWall, and may queue a state update that rewrites the follow status of the matching list entry.
 */
package com.lorrenia.wallmod.specs.suggested;

import com.facebook.litho.annotations.FromEvent;
import static androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL;
import static com.facebook.litho.widget.SnapUtil.SNAP_NONE;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.SolidColor;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.TextAlignment;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

import java.util.ArrayList;
import java.util.List;

/**
 * Litho generates the SuggestedFriends component from this spec, and the handlers and state
 * updaters below are reached through that generated class, for example
 * SuggestedFriends.onRenderUser and SuggestedFriends.updateFollowFollowingButton.
 */
@LayoutSpec
 public abstract class SuggestedFriendsSpec {


    /**
     * State is seeded only when both the prop and its list are non-null; otherwise UserModelList
     * is left unset here and later rendering depends on the singleton lookup in onCreateLayout.
     */
    @OnCreateInitialState
    public static void createInitialState(
            final ComponentContext context,
            StateValue<List<UserModel>> UserModelList,
            @Prop SuggestedFriendsBaseModel userBaseModel) {

        if (userBaseModel != null && userBaseModel.getUserModelsList() != null) {
            UserModelList.set(userBaseModel.getUserModelsList());
        }
    }


    /**
     * The state and prop parameters are only starting values: both are overwritten from ExWall
     * before anything is built. The result is a single column whose children depend on whether a
     * model and list were found.
     */
    @OnCreateLayout
    public static Component onCreateLayout(final ComponentContext c,
                                    @State List<UserModel> UserModelList,
                                    @Prop SectionContext sc,
                                    @Prop Activity activity,
                                    @Prop String suggestedFriendsType,
                                    @Prop SuggestedFriendsBaseModel userBaseModel) {

        ExLog.ShowELog(SuggestedFriendsSpec.class.getSimpleName(), "onCreateLayout");

        // If getSuggestedFriendsBaseModel returns null, userBaseModel becomes null first and the
        // next line throws; the swallowed exception then leaves userBaseModel null, so only the
        // divider is rendered. If the throw comes from getInstance, the prop and state values
        // survive instead.
        try {
            userBaseModel = ExWall.getInstance().getSuggestedFriendsBaseModel();
            UserModelList = userBaseModel.getUserModelsList();
        } catch (Exception e) {
        }


        Column.Builder mainContainer = Column.create(c);

        // With no model or no list, every block below is skipped and the column holds just the
        // trailing divider.
        if (userBaseModel != null && UserModelList != null) {

            // Only types "1" and "3" get the greeting, title and separator; other values go
            // straight to the header row. suggestedFriendsType is dereferenced here, so it must
            // not be null whenever a model and list exist.
            if (suggestedFriendsType.equals("1") || suggestedFriendsType.equals("3")) {

                // This is just a header to show greeting to lorrenia.
                String logged_in_message = "Hi " + ExSession.getInstance(activity).getName() + "!";
                // Type "1" keeps the name greeting built above, while type "3" replaces it with a
                // resource string, so only the first line of this header differs between the two
                // types.
                if (suggestedFriendsType.equalsIgnoreCase("1")) {
                    logged_in_message = "Hi " + ExSession.getInstance(activity).getName() + "!";
                } else if (suggestedFriendsType.equalsIgnoreCase("3")) {
                    logged_in_message = activity.getResources().getString(com.lorrenia.resources.R.string.no_more_lorrenia_available);
                }

                Text.Builder clap_txt = Text.create(c)
                        .text(logged_in_message)
                        .typeface(ExTextFontUtil.getRobotoBoldTextTypeface(activity))
                        .textSizeDip(12)
                        .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()));

                mainContainer.child(Column.create(c)
                        .child(clap_txt)
                        .alignSelf(YogaAlign.CENTER));

                Column.Builder bodyContainer = Column.create(c);
                // The title text comes from the model's spannable string, centered, with 5dp above
                // and 10dp below.
                Text.Builder text_empty1 = Text.create(c)
                        .text(userBaseModel.getSpannableSuggestedFriendsTitleString())
                        .textSizeDip(12)
                        .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                        .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()));

                mainContainer.child(
                        bodyContainer.child
                                (text_empty1
                                        .marginDip(YogaEdge.TOP, 5)
                                        .alignment(TextAlignment.CENTER)
                                        .marginDip(YogaEdge.BOTTOM, 10)
                                        .alignSelf(YogaAlign.CENTER))
                );

                // An empty Text with a grey background and a 2px height serves as a horizontal
                // separator line.
                Column.Builder view_line = Column.create(c)
                        .child(Text.create(c).text("")
                                .backgroundRes(R.color.grey_line)
                                .heightPx(2));

                mainContainer.child(view_line.marginDip(YogaEdge.TOP, 4));
            }


            // The header row with the title and a view-all link is added for every type once a
            // model and list exist.
            mainContainer.child(topHeader(c, activity));


            // The horizontal recycler is built only for a non-empty list, so an empty list still
            // shows the headers and the view-all row but no cards.
            if (UserModelList.size() > 0) {
                int snapMode = SNAP_NONE;
                boolean reverseLayout = false;

                RecyclerBinderConfiguration.Builder builder = RecyclerBinderConfiguration.create();
                ListRecyclerConfiguration.Builder listRecyclerConfiguration = ListRecyclerConfiguration.create();
                // The list scrolls horizontally, does not snap, is not reversed, and uses a
                // default RecyclerBinderConfiguration.
                listRecyclerConfiguration.orientation(HORIZONTAL);
                listRecyclerConfiguration.snapMode(snapMode);
                listRecyclerConfiguration.reverseLayout(reverseLayout);
                listRecyclerConfiguration.recyclerBinderConfiguration(builder.build());

                // DataDiffSection diffs the data list and calls onRenderUser once per UserModel.
                // That list is whatever UserModelList holds here, which after the lookup above is
                // the singleton model's list, not the state value, unless that lookup threw.
                final RecyclerCollectionComponent.Builder bodyHeader = RecyclerCollectionComponent
                        .create(c)
                        .recyclerConfiguration(listRecyclerConfiguration.build())
                        .section(DataDiffSection
                                .<UserModel>create(new SectionContext(c))
                                .data(UserModelList)
                                .renderEventHandler(SuggestedFriends.onRenderUser(c))
                                .build()
                        )
                        .onScrollListener(new RecyclerView.OnScrollListener() {
                            // Both overrides below only call the base listener, so scrolling adds
                            // no behavior of its own.
                            boolean mAlreadySetSnap = false;

                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });


                // The card list has a fixed 230dp height, so each card produced by onRenderUser
                // must fit within it.
                mainContainer.child(
                        bodyHeader
                                .heightDip(230)
                                .marginDip(YogaEdge.RIGHT, 5)
                                .marginDip(YogaEdge.LEFT, 2)
                                .build()
                );
            }


            // The bottom row pairs a search icon with a view-all label; the icon and colors are
            // chosen by DarkModeOnOffUtils from the current context.
            Row.Builder view_all_search_row = Row.create(c);
            view_all_search_row.child(
                    Column.create(c)
                            .child(Image.create(c)
                                    .drawableRes(DarkModeOnOffUtils.getSuggestedSearchIconColorRes(c.getAndroidContext())))
                            .heightDip(20)
                            .widthDip(15)
                            .marginDip(YogaEdge.TOP, 13));

            view_all_search_row.child(
                    Column.create(c)
                            .child(Text.create(c)
                                    .text(activity.getString(R.string.view_all))
                                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                                    .textSizeDip(12)
                                    .heightDip(20)
                                    .textColorRes(DarkModeOnOffUtils.getSuggestedHdrColorRes(c.getAndroidContext()))
                                    .marginDip(YogaEdge.TOP, 10)
                                    .marginDip(YogaEdge.LEFT, 5)
                            ));

            // The click handler sits on the whole 40dp row, so tapping either the icon or the
            // label runs onTxtSearchClick.
            view_all_search_row.backgroundRes(DarkModeOnOffUtils.getSuggestedBackgroundColorRes(c.getAndroidContext()))
                    .heightDip(40)
                    .alignSelf(YogaAlign.CENTER)
                    .clickHandler(SuggestedFriends.onTxtSearchClick(c));
            mainContainer.child(view_all_search_row);


            // An empty 5dp-high Text acts only as vertical spacing under the search row.
            mainContainer.child(Column
                    .create(c)

                    .child(Text.create(c).text("")
                            .heightDip(5)));
            mainContainer.marginDip(YogaEdge.TOP, 10);

        }
        // The 1px divider is appended in every case, including when no model was found, so the
        // component is never empty.
        mainContainer.child(SolidColor.create(c)
                .color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(c.getAndroidContext(), com.lorrenia.resources.R.color.dark_mode_divider_line_color))
                .marginDip(YogaEdge.BOTTOM, 10)
                .marginDip(YogaEdge.TOP, 10)
                .heightPx(1)
                .widthPercent(100));

        return mainContainer
                .build();
    }

    /**
     * Returns a row in which the bold title takes 83 percent of the width and the view-all text
     * fills the rest. Only that text carries a click handler, the same onTxtSearchClick used by
     * the bottom row.
     */
    private static Component topHeader(ComponentContext c, Activity activity) {

        Row.Builder mainContainer = Row.create(c);
        Row.Builder headerRow = Row.create(c);
        headerRow.child(
                Text.create(c)
                        .text(activity.getString(R.string.suggested_fellow_explurgers))
                        .typeface(ExTextFontUtil.getRobotoBoldTextTypeface(activity))
                        .textColor(activity.getResources().getColor(DarkModeOnOffUtils.getSuggestedHdrColorRes(c.getAndroidContext())))
                        .textSizeDip(12)
                        .marginDip(YogaEdge.TOP, 8)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.LEFT, 10));

        mainContainer.child(headerRow.widthPercent((float) 83));


        mainContainer.child(
                Text.create(c)
                        .text(activity.getString(R.string.view_all))
                        .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                        .textSizeDip(12)
                        .textColorRes(DarkModeOnOffUtils.getSuggestedHdrColorRes(c.getAndroidContext()))
                        .marginDip(YogaEdge.TOP, 8)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .clickHandler(SuggestedFriends.onTxtSearchClick(c)));

        return mainContainer.build();
    }

    /**
     * Called by the DataDiffSection for each list entry. It wraps a FriendsItemView for the entry
     * in a padded column whose background matches the dark-mode setting, then returns it as a
     * ComponentRenderInfo.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderUser(
            ComponentContext c,
            @FromEvent UserModel model,
            @Prop Activity activity) {

        Column.Builder mainContainer = Column.create(c);

        mainContainer.child(Column
                        .create(c)
                        .child(FriendsItemView.create(c)
                                .userModel(model)
                                .activity(activity))
                        .paddingDip(YogaEdge.TOP, 4)
                        .paddingDip(YogaEdge.BOTTOM, 4)
                        .paddingDip(YogaEdge.LEFT, 4)
                        .backgroundColor(activity.getResources().getColor(DarkModeOnOffUtils.getSuggestedBackgroundColorRes(c.getAndroidContext()))));

        return ComponentRenderInfo.create()
                .component(mainContainer)
                .build();
    }



    /**
     * Opens the search flow through WallLibrary.myWall with the activity and clicked view; when
     * myWall is null the click does nothing.
     */
    @OnEvent(ClickEvent.class)
    public static void onTxtSearchClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop Activity activity) {
        ExLog.ShowELog("SuggestedFriend onTxtSearchClick", "");
        if(WallLibrary.myWall != null){
            WallLibrary.myWall.suggestedFollowSearchHelper( activity, view, null);
        }
    }

    /**
     * The clicked view's tag must hold a UserModel: another type fails the cast, and a null tag
     * throws on getFellowUserID in the log line. This handler reports suggestedFollowingClick to
     * the ExWall listener, if one is set, and then queues updateFollowFollowingButton with the
     * same model.
     */
    @OnEvent(ClickEvent.class)
    public static void onFollowClick(
            ComponentContext c,
            @FromEvent View view) {

        UserModel userModel = (UserModel) view.getTag();
        ExLog.ShowELog("SuggestedFriend onFollowClick", view.getTag() + " : " + userModel.getFellowUserID());
        if (ExWall.getInstance().getSuggestedClicksListener() != null)
            ExWall.getInstance().getSuggestedClicksListener().suggestedFollowingClick(c, c.getAndroidContext(), view, userModel);

        SuggestedFriends.updateFollowFollowingButton(c, c.getAndroidContext(), userModel);

    }

    /**
     * Same flow as onFollowClick, except that it reports suggestedFollowClick to the listener
     * before queuing the same state update.
     */
    @OnEvent(ClickEvent.class)
    public static void onFollowingClick(
            ComponentContext c,
            @FromEvent View view) {

        UserModel userModel = (UserModel) view.getTag();
        ExLog.ShowELog("SuggestedFriend onFollowingItem", view.getTag() + " : " + userModel.getFellowUserID());

        if (ExWall.getInstance().getSuggestedClicksListener() != null)
            ExWall.getInstance().getSuggestedClicksListener().suggestedFollowClick(c, c.getAndroidContext(), view, userModel);

        SuggestedFriends.updateFollowFollowingButton(c, c.getAndroidContext(), userModel);

    }

    /**
     * Only reports the tagged UserModel to the listener through suggestedProfileClick; the state
     * is left untouched, so no re-render is triggered.
     */
    @OnEvent(ClickEvent.class)
    public static void onProfileClick(
            ComponentContext c,
            @FromEvent View view) {

        UserModel userModel = (UserModel) view.getTag();
        ExLog.ShowELog("SuggestedFriend onFollowingItem", view.getTag() + " : " + userModel.getFellowUserID());

        if (ExWall.getInstance().getSuggestedClicksListener() != null)
            ExWall.getInstance().getSuggestedClicksListener().suggestedProfileClick(c, c.getAndroidContext(), view, userModel);

    }

    /**
     * Scans the state list for the first entry whose fellow user id matches followUser. That
     * entry's current status is inverted and written onto followUser, which then replaces the
     * entry. For example, a stored id "42" with status "0" turns followUser's status to "1" at
     * that index. Statuses other than "0" or "1" are copied over unchanged. mContext is not read.
     */
    @OnUpdateState
    public static void updateFollowFollowingButton(StateValue<List<UserModel>> UserModelList, @Param Context mContext, @Param UserModel followUser) {
        // A null state list throws on size() below, since that call is outside the try.
        List<UserModel> suggestionList = UserModelList.get();


        for (int i = 0; i < suggestionList.size(); i++) {
            // An entry with a null id or status throws inside the try, is skipped silently, and
            // the scan moves on to the next index.
            try {
                String fellowState = suggestionList.get(i).getFellowStatus();
                String fellowUserID = suggestionList.get(i).getFellowUserID();
                if (fellowUserID.equals(followUser.getFellowUserID())) {

                    if (fellowState.equalsIgnoreCase("0")) {
                        followUser.setFellowStatus("1");
                    } else if (fellowState.equalsIgnoreCase("1")) {
                        followUser.setFellowStatus("0");
                    }
                    suggestionList.set(i, followUser);
                    // Stopping at the first match means a second entry with the same id keeps its
                    // old status.
                    break;
                }
            } catch (Exception e) {
            }

        }
        // The same list instance is set back, so Litho re-renders from the entries that were
        // changed in place.
        UserModelList.set(suggestionList);
    }

    /**
     * Writes followFailedStatus as given onto every entry whose id equals FEUserId, changing the
     * UserModel objects in place. There is no break, so duplicates are all updated; for example,
     * status "0" with id "7" sets "0" on each entry with id "7". Entries with a null id are
     * skipped through the caught exception.
     */
    @OnUpdateState
    public static void updateSuggestedFollowStatus(StateValue<List<UserModel>> UserModelList, @Param String followFailedStatus, @Param String FEUserId) {
        List<UserModel> suggestionList = new ArrayList<>();
        // The ArrayList created just above is replaced at once by the state list, so the loop
        // edits the stored list itself rather than a copy.
        suggestionList = UserModelList.get();
        for (int i = 0; i < suggestionList.size(); i++) {
            try {
                UserModel FEUserItem = suggestionList.get(i);
                if (FEUserItem.getFellowUserID().equals(FEUserId)) {
                    FEUserItem.setFellowStatus(followFailedStatus);
                }
            } catch (Exception e) {
            }

        }
        // Setting the list back, even unchanged, queues the re-render that shows the new statuses.
        UserModelList.set(suggestionList);
    }


}
