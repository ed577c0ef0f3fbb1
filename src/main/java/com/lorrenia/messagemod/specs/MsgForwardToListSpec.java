/*
 * Builds a scrolling list for choosing forward targets. It shows a "Recent" header with up to five
 * recent messages, then a "Suggested" header with the suggested messages kept in state; while that
 * state is empty it shows a centered progress row instead. The suggested state starts as the
 * mItems prop. Loading events from the data service passed in as a prop reach onDataLoaded, which
 * queues updateData to merge the new page and then reports a succeeded load. When the viewport's
 * last index reaches the final item, the listener is asked for the next page, which closes the
 * paging loop.
 */
package com.lorrenia.messagemod.specs;

import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
import static android.graphics.Typeface.BOLD;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.annotations.OnViewportChanged;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

import java.util.ArrayList;
import java.util.List;

@GroupSectionSpec
public abstract class MsgForwardToListSpec {

    /**
     * Runs when the section is first created, so suggestedItems comes from mItems only at that
     * point; later pages reach the state through updateData, not through this prop.
     */
    @OnCreateInitialState
    public static void createInitialState(
            SectionContext c,
            StateValue<List<Message>> suggestedItems,
            @Prop List<Message> mItems) {
        // The state holds the prop's list itself, not a copy; updateData's append branch builds a
        // new list, so that branch never mutates this one.
        suggestedItems.set(mItems);
    }

    @OnCreateChildren
    public static Children onCreateChildren(
            final SectionContext c,
            @Prop final String requestType,
            @Prop final Activity activity,
            @Prop final SuggestedUsersClickListener suggestedUsersClickListener,
            @State final List<Message> suggestedItems,
            @Prop final List<Message> mRecentItems,
            @Prop final List<Message> mItems) {

        // Defaults to an empty string so the equals checks below stay false when requestType is
        // null or empty; only the exact value "Spread_On_Chat" turns on the strip styling.
        String mode_color = "";
        try {
            if(!TextUtils.isEmpty(requestType)) {
                mode_color = requestType;
            }
        } catch (Exception e) {}
        Children.Builder builder = Children.create();
        // The header is always added, even with no recent items; it then just renders empty text.
        Text.Builder txtBuilder = Text.create(c)
                .textColor(Color.BLACK)
                .text(mRecentItems.size() > 0 ? "Recent" : "")
                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                .textSizeDip(20)
                .textColor(DarkModeOnOffUtils.getPostsSayTextColor(activity, ""))
                .textStyle(BOLD);

        // The strip background and 5dp padding on the top, bottom and left sides apply only when
        // the session is in dark mode and the request type matches.
        if (ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() && mode_color.equals("Spread_On_Chat")) {
            txtBuilder.backgroundColor(c.getColor(R.color.dark_mode_item_strips_v1));
            txtBuilder.paddingDip(YogaEdge.TOP, 5);
            txtBuilder.paddingDip(YogaEdge.BOTTOM, 5);
            txtBuilder.paddingDip(YogaEdge.LEFT, 5);
        }

        builder.child(ExplurgesDiffSection.create(c)
                .component(txtBuilder.build()));

        // Caps the recent block at five rows: 8 recent items render 5, 3 render 3, 0 renders none.
        int recentCount = Math.min(mRecentItems.size(), 5);
        Message curr_item;
        for (int i = 0; i < recentCount; i++) {
            curr_item = mRecentItems.get(i);
            MessageModel chatsSuggestedModel = curr_item.getMessageModel();
            builder.child(ExplurgesDiffSection.create(c).component(MsgSuggestedElement.create(c)
                    .model(chatsSuggestedModel)
                    .activity(activity)
                    .suggestedUsersClickListener(suggestedUsersClickListener)));
        }

        // Adds a 10dp blank spacer only when a recent block was drawn, separating it from the
        // suggested header.
        if(mRecentItems.size() > 0) {
            builder.child(ExplurgesDiffSection.create(c).component(Text.create(c)
                    .textColor(Color.BLACK)
                    .text("")
                    .heightDip(10)
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .textSizeDip(20)
                    .textStyle(BOLD)
                    .build()));
        }

        // Reads the state rather than the mItems prop, so pages merged in by updateData show up
        // here.
        if (suggestedItems.size() > 0) {
            Text.Builder text2Builder = Text.create(c)
                    .textColor(Color.BLACK)
                    .text("Suggested")
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .textSizeDip(20)
                    .textStyle(BOLD)
                    .textColor(DarkModeOnOffUtils.getPostsSayTextColor(activity, ""));

            if (ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() && mode_color.equals("Spread_On_Chat")) {
                text2Builder.backgroundColor(c.getColor(R.color.dark_mode_item_strips_v1));
                text2Builder.paddingDip(YogaEdge.TOP, 5);
                text2Builder.paddingDip(YogaEdge.BOTTOM, 5);
                text2Builder.paddingDip(YogaEdge.LEFT, 5);
            }

            builder.child(ExplurgesDiffSection.create(c)
                    .component(text2Builder.build()));
            // Unlike the recent block, every suggested item is rendered with no cap.
            for (int i = 0; i < suggestedItems.size(); i++) {
                curr_item = suggestedItems.get(i);
                MessageModel chatsSuggestedModel = curr_item.getMessageModel();
                builder.child(ExplurgesDiffSection.create(c).component(MsgSuggestedElement.create(c)
                        .model(chatsSuggestedModel)
                        .activity(activity)
                        .suggestedUsersClickListener(suggestedUsersClickListener)));
            }
        } else {
            // No suggestions yet: show a loading indicator
            Row.Builder rowBuilder = Row.create(c);
            // Full width with centered alignment keeps the progress indicator in the middle of the
            // list.
            rowBuilder.widthPercent(100f);
            rowBuilder.alignSelf(YogaAlign.CENTER);
            rowBuilder.alignContent(YogaAlign.CENTER);
            rowBuilder.alignItems(YogaAlign.CENTER);
            rowBuilder.child(MsgProgressCircularLayout.create(c)
                    .cardBGColor("#DFDDE1")
                    .alignSelf(YogaAlign.CENTER).build());
            builder.child(ExplurgesDiffSection.create(c).component(rowBuilder.build()));
        }
        return builder.build();
    }

    @OnViewportChanged
    public static void onViewportChanged(
            SectionContext c,
            int start,
            int end,
            int total,
            int firstFullyVisibleIndex,
            int lastFullyVisibleIndex,
            @Prop SuggestedUsersClickListener suggestedUsersClickListener) {

        // Fires when the viewport's end index is the final one: with total 20, end 19 asks for the
        // next page. A null listener disables paging.
        if(suggestedUsersClickListener != null)
            if (total-1 == end) {
                suggestedUsersClickListener.requestNextPage();
            }
    }

    @OnBindService
    public static void onBindService(SectionContext c, MessageDataService service) {
        // Runs after onCreateService has returned the prop service, and hands it the event handler
        // that routes each loading event to onDataLoaded below.
        service.registerLoadingEvent(MsgForwardToList.onDataLoaded(c));
    }

    // Unregister from the loading event when the service is unbound.
    @OnUnbindService
    public static void onUnbindService(SectionContext c, MessageDataService service) {
        service.unregisterLoadingEvent();
    }

    @OnEvent(MsgEventModel.class)
    public static void onDataLoaded(
            SectionContext c,
            @FromEvent List<Message> feeds) {
        // Merges the state first, then reports SUCCEEDED with no error to the loading event
        // handler.
        MsgForwardToList.updateData(c, feeds);
        SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
    }

    // Appends newly loaded data to the state, or replaces it when the state is empty.
    @OnUpdateState
    public static void updateData(StateValue<List<Message>> suggestedItems, @Param List<Message> mList) {
        // An empty state takes the page as is: [] plus [a,b] gives [a,b]. Otherwise the page is
        // appended: [a,b] plus [c] gives [a,b,c]. Duplicates are not filtered.
        if(suggestedItems.get().size() == 0) {
            suggestedItems.set(mList);
        } else {
            // Copies into a fresh list so the previous state list, which may be the original
            // mItems prop, is left unchanged.
            List<Message> lItems = new ArrayList<>();
            lItems.addAll(suggestedItems.get());
            lItems.addAll(mList);
            suggestedItems.set(lItems);
        }
    }

    @OnCreateService
    public static MessageDataService onCreateService(SectionContext c, @Prop MessageDataService dataService) {
        // Returns the prop service unchanged, so whoever supplies dataService creates it and
        // controls its lifetime; this section only binds to it and unbinds from it.
        return dataService;
    }
}
