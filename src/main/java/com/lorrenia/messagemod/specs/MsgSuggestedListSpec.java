/*
 * Shows a paged list of suggested users held in a feeds state, adding each new page to the end as
 * it arrives. The dataService prop serves as the section's service. Binding registers the
 * generated onDataLoaded handler with it, and unbinding unregisters it. When the service fires a
 * MsgEventModel, onDataLoaded queues an async state update that appends the page to feeds, then
 * reports a succeeded loading event. Scrolling the last row into view asks the listener for the
 * next page, and children are rebuilt from feeds with a loader or spacer at the end.
 */
package com.lorrenia.messagemod.specs;

import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
import android.app.Activity;
import android.text.TextUtils;

import com.lorrenia.messagemod.activity.ExMessageSuggestedActivity;
import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.wallmod.specs.ProgressCircularLayout;
import com.facebook.litho.Column;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.FromEvent;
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
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;

import java.util.ArrayList;
import java.util.List;

@GroupSectionSpec
public abstract class MsgSuggestedListSpec {


  @OnCreateInitialState
  public static void createInitialState(
      SectionContext c,
      StateValue<List<Message>> feeds,
      @Prop List<Message> mItems) {
    // State starts as the mItems prop. Later changes to mItems do not reset it, because
    // transferState carries the existing feeds forward.
    feeds.set(mItems);
  }

  /**
   * feeds must not be null here, since its size is read directly. Worked footer case: with empty
   * search text, 30 items gives 30 % 15 == 0, so a spinner shows, while 31 items gives a spacer.
   * With text entered, the divisor is 20. An empty list gives 0 % 15 == 0, so a spinner still
   * shows.
   */
  @OnCreateChildren
  public static Children onCreateChildren(SectionContext c,
                                   @Prop Activity activity,
                                   @Prop SuggestedUsersClickListener suggestedUsersClickListener,
                                   @State List<Message> feeds,
                                   @Prop(optional = true) DynamicValue<Boolean> mShowProgressBar,
                                   @Prop(optional = true) boolean isUserSelectionNotAllowed,
                                   @Prop(optional = true)ExDialog exDialog,
                                   @Prop List<Message> mItems) {
    Children.Builder builder = Children.create();


    // Children are built from the feeds state, not the mItems prop, so appended pages show up. Each
    // message becomes one child, in list order.
    for (int i = 0; i < feeds.size(); i++) {
      MessageModel messageModel = feeds.get(i).getMessageModel();

      builder.child(
          ExplurgesDiffSection
              .create(c)
              .component(
                  MsgSuggestedElement
                      .create(c)
                      .model(messageModel)
                      .activity(activity)
                      .exDialog(exDialog)
                      .isUserSelectionNotAllowed(isUserSelectionNotAllowed)
                      .suggestedUsersClickListener(suggestedUsersClickListener)));
    }

    // Any exception while building the footer is caught and logged, and the list is returned
    // without one. One example is a ClassCastException when activity is not an
    // ExMessageSuggestedActivity.
    try {
      {

        if (mShowProgressBar == null) mShowProgressBar = new DynamicValue<>(false);
        // A full last page means more items may follow, so show a loading indicator at the end
        if (TextUtils.isEmpty(((ExMessageSuggestedActivity) activity).recipient_input_ET.getText().toString()) ? (feeds.size() % 15 == 0) : (feeds.size() % 20 == 0)) {
          builder.child(SingleComponentSection.create(c)
              .component(Column.create(c)
                  .child(ProgressCircularLayout.create(c)
                      .cardBGColor("DFDDE1")
                      .widthDip(60)
                      .heightDip(60)
                      .alignSelf(YogaAlign.CENTER)))
              .build());
        } else {
          builder.child(SingleComponentSection.create(c)
              .component(Text.create(c)
                  .text("")
                  .heightDip(10.0f))
              .build());
        }

      }
    }
    catch (Exception e){
      ExLog.ShowELog(MsgSuggestedList.class.getSimpleName(), "onCreateChildren footer failed: " + e);
    }

    return builder.build();
  }

  @OnBindService
  public static void onBindService(SectionContext c, MessageDataService service) {
    // The handler is bound to c, so events the service raises come back through
    // dispatchOnEventImpl into onDataLoaded below.
    service.registerLoadingEvent(MsgSuggestedList.onDataLoaded(c));
  }

  @OnUnbindService
  public static void onUnbindService(SectionContext c, MessageDataService service) {
    service.unregisterLoadingEvent();
  }

  @OnEvent(MsgEventModel.class)
  public static void onDataLoaded(final SectionContext c, @FromEvent List<Message> feeds) {
    // updateData does nothing when the section scope is null. The succeeded loading event is still
    // dispatched in that case.
    MsgSuggestedList.updateData(c, feeds);
    SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
  }

  @OnUpdateState
  public static void updateData(StateValue<List<Message>> feeds, @Param List<Message> feeds1) {

    // An empty current list is replaced by the incoming page as is. A non-empty one is copied into
    // a new list with the page added after it, so the previous list object is left unmodified. For
    // example, 15 existing items plus a page of 15 gives 30 items.
    if (feeds.get().size() == 0) {
      feeds.set(feeds1);
    } else {
      List<Message> messages = new ArrayList<>();
      messages.addAll(feeds.get());
      messages.addAll(feeds1);
      feeds.set(messages);
    }
  }

  @OnViewportChanged
  public static void onViewportChanged(SectionContext c, int firstVisibleIndex, int lastVisibleIndex, int totalCount, int firstFullyVisibleIndex, int lastFullyVisibleIndex,
                                @Prop SuggestedUsersClickListener suggestedUsersClickListener) {
    ExLog.ShowELog(MsgSuggestedList.class.getSimpleName(), "onViewportChanged " + firstVisibleIndex + " / " + lastVisibleIndex + " / " + totalCount + " / " + firstFullyVisibleIndex + " / " + lastFullyVisibleIndex);

    // totalCount counts the footer child too, so this fires when the footer row is visible. For
    // example, 30 messages plus the footer give a totalCount of 31, and lastVisibleIndex 30
    // triggers it. It runs again on every viewport change while that holds.
    if (suggestedUsersClickListener != null && (totalCount - 1 == lastVisibleIndex))
      suggestedUsersClickListener.requestNextPage();
  }

  /**
   * The service is the prop itself. Because transferService copies the previous section's service
   * forward, a later change to the dataService prop does not replace the bound service.
   */
  @OnCreateService
  public static MessageDataService  onCreateService(SectionContext context, @Prop MessageDataService dataService) {
    return dataService;
  }
}
