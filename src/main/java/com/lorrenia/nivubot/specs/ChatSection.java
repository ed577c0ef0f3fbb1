package com.lorrenia.nivubot.specs;

import android.app.Activity;

import com.lorrenia.nivubot.NivuBotActivityV10;
import com.lorrenia.nivubot.NivuBotClickListener;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionEventsController;

import java.util.BitSet;
import java.util.List;

@Generated
public final class ChatSection extends Section {

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = false)
  Activity activity;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = true)
  DynamicValue<String> animatingMessageId;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = true)
  DynamicValue<Integer> chatMessagesViewHeight;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = true)
  DynamicValue<Boolean> isUserAtBottom;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = true)
  DynamicValue<Boolean> isUserTouching;

  @com.facebook.litho.annotations.Comparable(type = 5)
  @Prop(resType = ResType.NONE, optional = false)
  List<NivuBotActivityV10.Message> messages;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = false)
  NivuBotClickListener nivuBotClickListener;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = false)
  RecyclerCollectionEventsController recyclerController;

  private ChatSection() {
    super("ChatSection");
  }
  @Override
  public boolean isEquivalentProps(Section _other, boolean shallowComparison) {
    if (this == _other) {
      return true;
    }

    if (_other == null || getClass() != _other.getClass()) {
      return false;
    }

    ChatSection _ChatSection = (ChatSection) _other;
    if (this.activity != null ? !this.activity.equals(_ChatSection.activity) : _ChatSection.activity != null) {
        return false;
    }
    if (this.animatingMessageId != null ? !this.animatingMessageId.equals(_ChatSection.animatingMessageId) : _ChatSection.animatingMessageId != null) {
        return false;
    }
    if (this.chatMessagesViewHeight != null ? !this.chatMessagesViewHeight.equals(_ChatSection.chatMessagesViewHeight) : _ChatSection.chatMessagesViewHeight != null) {
        return false;
    }
    if (this.isUserAtBottom != null ? !this.isUserAtBottom.equals(_ChatSection.isUserAtBottom) : _ChatSection.isUserAtBottom != null) {
        return false;
    }
    if (this.isUserTouching != null ? !this.isUserTouching.equals(_ChatSection.isUserTouching) : _ChatSection.isUserTouching != null) {
        return false;
    }
    if (this.messages != null ? !this.messages.equals(_ChatSection.messages) : _ChatSection.messages != null) {
        return false;
    }
    if (this.nivuBotClickListener != null ? !this.nivuBotClickListener.equals(_ChatSection.nivuBotClickListener) : _ChatSection.nivuBotClickListener != null) {
        return false;
    }
    if (this.recyclerController != null ? !this.recyclerController.equals(_ChatSection.recyclerController) : _ChatSection.recyclerController != null) {
        return false;
    }
    return true;
  }

  public static ChatSection.Builder create(SectionContext c) {
    ChatSection _section = new ChatSection();
    return new ChatSection.Builder(c, _section);
  }

  @Generated
  public static final class Builder extends Section.Builder<Builder> {
    ChatSection mChatSection;

    SectionContext mContext;

    private final String[] REQUIRED_PROPS_NAMES =
            new String[] {
                    "activity",
                    "messages",
                    "nivuBotClickListener",
                    "recyclerController"
            };
    private final int REQUIRED_PROPS_COUNT = 4;
    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(SectionContext context, ChatSection section) {
      super(context, section);
      mChatSection = section;
      mContext = context;
      mRequired.clear();
    }

    @RequiredProp("activity")
    @PropSetter(required = true, value = "activity")
    public Builder activity(Activity activity) {
      mChatSection.activity = activity;
      mRequired.set(0);
      return this;
    }

    @PropSetter(required = false, value = "animatingMessageId")
    public Builder animatingMessageId(DynamicValue<String> animatingMessageId) {
      mChatSection.animatingMessageId = animatingMessageId;
      return this;
    }

    @PropSetter(required = false, value = "chatMessagesViewHeight")
    public Builder chatMessagesViewHeight(DynamicValue<Integer> chatMessagesViewHeight) {
      mChatSection.chatMessagesViewHeight = chatMessagesViewHeight;
      return this;
    }

    @PropSetter(required = false, value = "isUserAtBottom")
    public Builder isUserAtBottom(DynamicValue<Boolean> isUserAtBottom) {
      mChatSection.isUserAtBottom = isUserAtBottom;
      return this;
    }

    @PropSetter(required = false, value = "isUserTouching")
    public Builder isUserTouching(DynamicValue<Boolean> isUserTouching) {
      mChatSection.isUserTouching = isUserTouching;
      return this;
    }

    @RequiredProp("messages")
    @PropSetter(required = true, value = "messages")
    public Builder messages(List<NivuBotActivityV10.Message> messages) {
      mChatSection.messages = messages;
      mRequired.set(1);
      return this;
    }

    @RequiredProp("nivuBotClickListener")
    @PropSetter(required = true, value = "nivuBotClickListener")
    public Builder nivuBotClickListener(NivuBotClickListener nivuBotClickListener) {
      mChatSection.nivuBotClickListener = nivuBotClickListener;
      mRequired.set(2);
      return this;
    }

    @RequiredProp("recyclerController")
    @PropSetter(required = true, value = "recyclerController")
    public Builder recyclerController(RecyclerCollectionEventsController recyclerController) {
      mChatSection.recyclerController = recyclerController;
      mRequired.set(3);
      return this;
    }

    @Override
    public Builder key(String key) {
      return super.key(key);
    }

    @Override
    public Builder loadingEventHandler(EventHandler<LoadingEvent> loadingEventHandler) {
      return super.loadingEventHandler(loadingEventHandler);
    }

    @Override
    public ChatSection build() {
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      ChatSection section = mChatSection;
      return section;
    }

    @Override
    public Builder getThis() {
      return this;
    }
  }

  @Override
  public Children createChildren(SectionContext c) {
    return ChatSectionSpec.onCreateChildren(
        c,
        messages,
        animatingMessageId,
        isUserAtBottom,
        isUserTouching,
        chatMessagesViewHeight,
        nivuBotClickListener,
        activity,
        recyclerController
        );
  }
}
