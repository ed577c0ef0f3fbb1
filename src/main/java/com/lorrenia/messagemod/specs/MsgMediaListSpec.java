/*
 * Group section that turns a list of messages into MsgMediaListElement tiles and grows that list
 * as further pages arrive. The initial state is taken from the mItems prop. The bound
 * MessageDataService delivers pages through onDataLoaded, which appends them to the state via
 * updateData and then reports a successful load. When the viewport reaches the last item, the
 * section asks the listener for the next page.
 */
package com.lorrenia.messagemod.specs;

import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
import android.app.Activity;

import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.logs.ExLog;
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

import java.util.ArrayList;
import java.util.List;

@GroupSectionSpec
public abstract class MsgMediaListSpec {

    @OnCreateInitialState
    public static void createInitialState(
            SectionContext c,
            StateValue<List<Message>> data,
            @Prop List<Message> mItems
    ) {
        // The initial state is the mItems prop as passed. Later changes to that prop do not
        // reset data, because only updateData replaces it.
        data.set(mItems);
    }

    @OnCreateChildren
    public static Children onCreateChildren(
            SectionContext c,
            @Prop Activity activity, @Prop SuggestedUsersClickListener suggestedUsersClickListener,
            @State List<Message> data, @Prop int totalMediaCount, @Prop String conversation_id,
            @Prop int mediaLoadType, @Prop List<Message> mItems) {
        final Children.Builder builder = Children.create();

        // Children come from the data state, not the mItems prop, so appended pages appear here.
        // mediaIdx is the position in the combined list, and it is what drives the tenth-item
        // overlay.
        for (int i = 0; i < data.size(); i++) {
            // Each Message is unwrapped to its MessageModel, which the tile reads for its type,
            // media paths and background colour.
            MessageModel model = data.get(i).getMessageModel();
            builder.child(
                    ExplurgesDiffSection.create(c)
                            .component(
                                    MsgMediaListElement.create(c)
                                            .model(model)
                                            .activity(activity)
                                            .mediaIdx(i)
                                            .totalMediaCount(totalMediaCount)
                                            .conversation_id(conversation_id)
                                            .suggestedUsersClickListener(suggestedUsersClickListener)
                            )
            );

        }
        return builder.build();
    }

    @OnBindService
    public static void onBindService(
            SectionContext c,
            MessageDataService dataService) {
        // The service is given this section's onDataLoaded handler, so each page it delivers comes
        // back through onDataLoaded until onUnbindService removes it.
        dataService.registerLoadingEvent(MsgMediaList.onDataLoaded(c));
    }

    @OnUnbindService
    public static void onUnbindService(
            SectionContext c,
            MessageDataService dataService) {
        dataService.unregisterLoadingEvent();
    }

    @OnEvent(MsgEventModel.class)
    public static void onDataLoaded(
            SectionContext c,
            @FromEvent List<Message> feeds) {
        // updateData here is the generated trigger that queues the state update below with feeds
        // as items; the loading event then reports success with isEmpty false.
        MsgMediaList.updateData(c, feeds);
        SectionLifecycle.dispatchLoadingEvent(
                c,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null);
    }

    @OnUpdateState
    public static void updateData(StateValue<List<Message>> data, @Param List<Message> items) {
        // An empty current list is simply replaced by the new page.
        if (data.get().size() == 0) {
            data.set(items);
            return;
        }
        // Otherwise a new list is built so the previous state list is not changed in place; 10
        // existing plus 10 loaded gives 20, with the new tiles at mediaIdx 10 to 19.
        List<Message> prepareList = new ArrayList<>();
        prepareList.addAll(data.get());
        prepareList.addAll(items);
        data.set(prepareList);
    }

    @OnViewportChanged
    public static void onViewportChanged(
            SectionContext c,
            int firstVisibleIndex,
            int lastVisibleIndex,
            int totalCount,
            int firstFullyVisibleIndex,
            int lastFullyVisibleIndex,
            @Prop SuggestedUsersClickListener suggestedUsersClickListener) {
        ExLog.ShowELog(MsgMediaListSpec.class.getSimpleName(),"onViewportChanged " + firstVisibleIndex + " / " + lastVisibleIndex + " / " + totalCount + " / " + firstFullyVisibleIndex + " / "+ lastFullyVisibleIndex);
        if (suggestedUsersClickListener != null) {
            // Requests the next page when the last item is in view, for example totalCount 20 and
            // lastVisibleIndex 19; the check runs on each viewport change, so a request can repeat
            // while that item stays visible.
            if (totalCount - 1 == lastVisibleIndex) {
                suggestedUsersClickListener.requestNextPage();
            }
        }
    }

    @OnCreateService
    public static MessageDataService onCreateService(
            SectionContext c, @Prop MessageDataService dataService) {
        // The service is the dataService prop itself, so binding and unbinding act on the caller's
        // instance.
        return dataService;
    }

}
