package com.lorrenia.messagemod.specs;

import android.app.Activity;

import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.utils.ExDialog;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.Comparable;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;

import java.util.BitSet;
import java.util.List;

@Generated
public final class MsgSuggestedList extends Section {

  private MsgSuggestedList() {
    super("MsgSuggestedList");
  }

  @Comparable(type=13)
  @Prop(optional = false, resType = ResType.NONE)
  Activity activity;

  @Comparable(type=13)
  @Prop(optional = false, resType = ResType.NONE)
  MessageDataService dataService;

  @Comparable(type=3)
  @Prop(optional = true, resType = ResType.NONE)
  boolean isUserSelectionNotAllowed;

  @Comparable(type=13)
  @Prop(optional = true, resType = ResType.NONE)
  ExDialog exDialog;

  @Comparable(type=5)
  @Prop(optional = false, resType = ResType.NONE)
  List<Message> mItems;

  @Comparable(type=13)
  @Prop(optional = true, resType = ResType.NONE)
  DynamicValue<Boolean> mShowProgressBar;

  @Comparable(type=13)
  @Prop(optional = false, resType = ResType.NONE)
  SuggestedUsersClickListener suggestedUsersClickListener;

  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    switch(eventHandler.id) {
      case 117080974: {
        MsgEventModel _eventState = (MsgEventModel) eventState;
        EventDispatchInfo _eventDispatchInfo = (EventDispatchInfo) eventHandler.dispatchInfo;
        onDataLoaded(_eventDispatchInfo.hasEventDispatcher, (SectionContext) _eventDispatchInfo.componentContext, _eventState.feeds);
        return null;
      }

    }
    return null;
  }

  @Override
  public boolean isEquivalentProps(Section other, boolean isTracing) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    MsgSuggestedList msgSuggestedListRef = (MsgSuggestedList)other;
    if (activity == null ? msgSuggestedListRef.activity != null : !activity.equals(msgSuggestedListRef.activity)) {
      return false;
    }
    if (dataService == null ? msgSuggestedListRef.dataService != null : !dataService.equals(msgSuggestedListRef.dataService)) {
      return false;
    }
    if (this.exDialog == null ? msgSuggestedListRef.exDialog != null : !this.exDialog.equals(msgSuggestedListRef.exDialog)) {
      return false;
    }
    if (isUserSelectionNotAllowed != msgSuggestedListRef.isUserSelectionNotAllowed) {
      return false;
    }
    if (mItems == null ? msgSuggestedListRef.mItems != null : !mItems.equals(msgSuggestedListRef.mItems)) {
      return false;
    }
    if (mShowProgressBar == null ? msgSuggestedListRef.mShowProgressBar != null : !mShowProgressBar.equals(msgSuggestedListRef.mShowProgressBar)) {
      return false;
    }
    if (suggestedUsersClickListener == null ? msgSuggestedListRef.suggestedUsersClickListener != null : !suggestedUsersClickListener.equals(msgSuggestedListRef.suggestedUsersClickListener)) {
      return false;
    }
    return true;
  }

  @Override
  public MsgSuggestedList makeShallowCopy(boolean shouldDeepCopyStateContainer) {
    final MsgSuggestedList result = (MsgSuggestedList) super.makeShallowCopy(shouldDeepCopyStateContainer);
    if (!shouldDeepCopyStateContainer) {
      result.setStateContainer(new MsgSuggestedListStateContainer());
    }
    return result;
  }

  private MessageDataService onCreateService(SectionContext c) {
    return MsgSuggestedListSpec.onCreateService(c, dataService);
  }

  @Override
  public void createService(SectionContext c) {
    this._service = onCreateService(c);
  }

  @Override
  public void transferService(SectionContext c, Section prevSection, Section nextSection) {
    ((MsgSuggestedList) nextSection)._service = ((MsgSuggestedList)prevSection)._service;
  }

  @Override
  public Object getService(Section section) {
    return ((MsgSuggestedList)section)._service;
  }

  @Override
  public void bindService(SectionContext c) {
    MsgSuggestedListSpec.onBindService(c, this._service);
  }

  @Override
  public void unbindService(SectionContext c) {
    MsgSuggestedListSpec.onUnbindService(c, this._service);
  }

  @Override
  public void viewportChanged(SectionContext c, int firstVisibleIndex, int lastVisibleIndex, int totalCount, int firstFullyVisibleIndex, int lastFullyVisibleIndex) {
    MsgSuggestedListSpec.onViewportChanged(c, firstVisibleIndex, lastVisibleIndex, totalCount, firstFullyVisibleIndex, lastFullyVisibleIndex, suggestedUsersClickListener);
  }

  MessageDataService _service;

  @Generated
  public static final class Builder extends Section.Builder<MsgSuggestedList.Builder> {

    private final String[] REQUIRED_PROPS_NAMES = new String[]{
        "activity",
        "dataService",
        "mItems",
        "suggestedUsersClickListener",
      };
    private final int REQUIRED_PROPS_COUNT = 4;
    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    MsgSuggestedList mMsgSuggestedList;

    SectionContext mContext;

    private Builder(SectionContext context, MsgSuggestedList msgSuggestedListRef) {
      super(context, msgSuggestedListRef);
      mMsgSuggestedList = msgSuggestedListRef;
      mContext = context;
      mRequired.clear();
    }

    @PropSetter(required = true, value = "activity")
    @RequiredProp("activity")
    public MsgSuggestedList.Builder activity(Activity value) {
      mMsgSuggestedList.activity = value;
      mRequired.set(0);
      return this;
    }

    @PropSetter(required = true, value = "dataService")
    @RequiredProp("dataService")
    public MsgSuggestedList.Builder dataService(MessageDataService value) {
      mMsgSuggestedList.dataService = value;
      mRequired.set(1);
      return this;
    }

    @PropSetter(required = false, value = "exDialog")
    public MsgSuggestedList.Builder exDialog(ExDialog value) {
      mMsgSuggestedList.exDialog = value;
      return this;
    }

    @PropSetter(required = false, value = "isUserSelectionNotAllowed")
    public MsgSuggestedList.Builder isUserSelectionNotAllowed(boolean value) {
      mMsgSuggestedList.isUserSelectionNotAllowed = value;
      return this;
    }

    @PropSetter(required = true, value = "mItems")
    @RequiredProp("mItems")
    public MsgSuggestedList.Builder mItems(List<Message> value) {
      mMsgSuggestedList.mItems = value;
      mRequired.set(2);
      return this;
    }

    @PropSetter(required = false, value = "mShowProgressBar")
    public MsgSuggestedList.Builder mShowProgressBar(DynamicValue<Boolean> value) {
      mMsgSuggestedList.mShowProgressBar = value;
      return this;
    }

    @PropSetter(required = true, value = "suggestedUsersClickListener")
    @RequiredProp("suggestedUsersClickListener")
    public MsgSuggestedList.Builder suggestedUsersClickListener(SuggestedUsersClickListener value) {
      mMsgSuggestedList.suggestedUsersClickListener = value;
      mRequired.set(3);
      return this;
    }

    @Override
    public MsgSuggestedList.Builder getThis() {
      return this;
    }

    @Override
    public MsgSuggestedList.Builder key(String key) {
      super.key(key);
      return this;
    }

    @Override
    public MsgSuggestedList.Builder loadingEventHandler(EventHandler<LoadingEvent> loadingEventHandler) {
      super.loadingEventHandler(loadingEventHandler);
      return this;
    }

    @Override
    public MsgSuggestedList build() {
      Section.Builder.checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      MsgSuggestedList msgSuggestedListRef = mMsgSuggestedList;
      return msgSuggestedListRef;
    }
  }

  public static MsgSuggestedList.Builder create(SectionContext context) {
    return new MsgSuggestedList.Builder(context, new MsgSuggestedList());
  }

  @Generated
  public static class MsgSuggestedListStateContainer extends StateContainer {
    @Comparable(type=5)
    @State
    List<Message> feeds;
    @Override
    public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
      Object[] params = stateUpdate.params;
      switch (stateUpdate.type) {
        case 0: {
          StateValue<List<Message>> _feeds = new StateValue<List<Message>>();
          _feeds.set(feeds);
          MsgSuggestedListSpec.updateData(_feeds, (List<Message>) params[0]);
          feeds = _feeds.get();
          break;
        }
      }
    }
  }
  public static void updateData(final SectionContext c, List<Message> feeds) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(0
    , feeds
    ), "updateState:MsgSuggestedList.updateData");
  }

  private MsgSuggestedListStateContainer getStateContainerImpl(SectionContext c) {
    return (MsgSuggestedListStateContainer) Section.getStateContainer(c, this);
  }

  @Override
  public void createInitialState(SectionContext c) {
    MsgSuggestedListStateContainer _resultingContainer = getStateContainerImpl(c);
    final StateValue<List<Message>> feeds = new StateValue<List<Message>>();
    MsgSuggestedListSpec.createInitialState(c, feeds, mItems);
    if (feeds.get() != null) {
      _resultingContainer.feeds = feeds.get();
    }
  }

  @Override
  public void transferState(StateContainer _prevStateContainer, StateContainer _nextStateContainer) {
    MsgSuggestedListStateContainer _prevContainer = (MsgSuggestedListStateContainer) _prevStateContainer;
    MsgSuggestedListStateContainer _nextContainer = (MsgSuggestedListStateContainer) _nextStateContainer;
    _nextContainer.feeds = _prevContainer.feeds;
  }

  @Override
  public MsgSuggestedListStateContainer createStateContainer(){
    return new MsgSuggestedListStateContainer();
  }

  @Override
  public Children createChildren(SectionContext c) {
    MsgSuggestedListStateContainer _stateContainer = getStateContainerImpl(c);
    return MsgSuggestedListSpec.onCreateChildren(c, activity, suggestedUsersClickListener, _stateContainer.feeds, mShowProgressBar, isUserSelectionNotAllowed, exDialog, mItems);
  }

  private void onDataLoaded(HasEventDispatcher _eventDispatcher, final SectionContext c, List<Message> feeds) {
    MsgSuggestedList eventHandlerInstance = (MsgSuggestedList) _eventDispatcher;
    MsgSuggestedListSpec.onDataLoaded(c, feeds);
  }

  public static EventHandler<MsgEventModel> onDataLoaded(SectionContext context) {
    return SectionLifecycle.newEventHandler(MsgSuggestedList.class, "MsgSuggestedList", context, 117080974, null, EventHandlerRebindMode.REBIND);
  }
}
