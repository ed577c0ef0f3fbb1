package com.lorrenia.nivubot.specs;

import com.lorrenia.nivubot.NivuBotActivityV10;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;

@Generated
public final class ChatBubbleComponent extends SpecGeneratedComponent {

  @com.facebook.litho.annotations.Comparable(type = 10)
  @Prop(resType = ResType.NONE, optional = false)
  Component innerContent;

  @com.facebook.litho.annotations.Comparable(type = 3)
  @Prop(resType = ResType.NONE, optional = false)
  int listSize;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = false)
  NivuBotActivityV10.Message message;

  private ChatBubbleComponent() {
    super("ChatBubbleComponent");
  }
  @Override
  public ChatBubbleComponent makeShallowCopy() {
    ChatBubbleComponent component =
        (ChatBubbleComponent)
            super.makeShallowCopy();

    component.innerContent = innerContent != null ? innerContent.makeShallowCopy() : null;

    return component;
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return ChatBubbleComponentSpec.onCreateLayout(
        c,
        listSize,
        message,
        innerContent
        );
  }

  public static Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    ChatBubbleComponent instance = new ChatBubbleComponent();
    Builder builder = new Builder(context, defStyleAttr, defStyleRes, instance);

    return builder;
  }

  @Generated
  public static final class Builder extends Component.Builder<Builder> {
    ComponentContext mContext;

    ChatBubbleComponent mChatBubbleComponent;

    private final String[] REQUIRED_PROPS_NAMES =
            new String[] {
                    "innerContent",
                    "listSize",
                    "message"
            };
    private final int REQUIRED_PROPS_COUNT = 3;
    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes, ChatBubbleComponent component) {
        super(context, defStyleAttr, defStyleRes, component);
        mChatBubbleComponent = component;
        mContext = context;
        mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
        mChatBubbleComponent =
            (ChatBubbleComponent) component;
    }

    @PropSetter(required = true, value = "innerContent")
    @RequiredProp("innerContent")
    public Builder innerContent(Component innerContent) {
      mChatBubbleComponent.innerContent = innerContent == null ? null : innerContent.makeShallowCopy();
      mRequired.set(0);
      return this;
    }

    @PropSetter(required = true, value = "listSize")
    @RequiredProp("listSize")
    public Builder listSize(int listSize) {
      mChatBubbleComponent.listSize = listSize;
      mRequired.set(1);
      return this;
    }

    @PropSetter(required = true, value = "message")
    @RequiredProp("message")
    public Builder message(NivuBotActivityV10.Message message) {
      mChatBubbleComponent.message = message;
      mRequired.set(2);
      return this;
    }

    @Override
    public ChatBubbleComponent build() {
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      ChatBubbleComponent component = mChatBubbleComponent;
      return component;
    }

    @Override
    public Builder getThis() {
      return this;
    }
  }
}
