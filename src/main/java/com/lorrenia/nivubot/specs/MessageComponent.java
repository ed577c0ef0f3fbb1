package com.lorrenia.nivubot.specs;

import com.lorrenia.nivubot.NivuBotActivityV10;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;

@Generated
public abstract class MessageComponent extends SpecGeneratedComponent {

  public static EventHandler<InvisibleEvent> onWallPostInVisible(ComponentContext c) {
    return Component.newEventHandler(MessageComponent.class, "MessageComponent", c, -1812155132, null,
        EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<LongClickEvent> onUserMsgLongClick(ComponentContext c) {
    return Component.newEventHandler(MessageComponent.class, "MessageComponent", c, 1951773013, null,
        EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onLikeClick(ComponentContext c) {
    return Component.newEventHandler(MessageComponent.class, "MessageComponent", c, -220493550, null,
        EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onDisLikeClick(ComponentContext c) {
    return Component.newEventHandler(MessageComponent.class, "MessageComponent", c, -1315589438, null,
        EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onMenuClick(ComponentContext c) {
    return Component.newEventHandler(MessageComponent.class, "MessageComponent", c, -1583644598, null,
        EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onCopyClick(ComponentContext c) {
    return Component.newEventHandler(MessageComponent.class, "MessageComponent", c, 1448788980, null,
        EventHandlerRebindMode.REBIND);
  }

  public static void refreshUI(ComponentContext c, NivuBotActivityV10.Message newMessage) {
    if (c.getComponentScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(0, newMessage), "updateState:MessageComponent.refreshUI");
  }

  public static void updateCharIndexSync(ComponentContext c) {
    if (c.getComponentScope() == null) {
      return;
    }
    c.updateStateSync(new StateContainer.StateUpdate(1), "updateState:MessageComponent.updateCharIndex");
  }

  public static void updateCurrentTableRowSync(ComponentContext c) {
    if (c.getComponentScope() == null) {
      return;
    }
    c.updateStateSync(new StateContainer.StateUpdate(2), "updateState:MessageComponent.updateCurrentTableRow");
  }

  public static void nextBlockSync(ComponentContext c) {
    if (c.getComponentScope() == null) {
      return;
    }
    c.updateStateSync(new StateContainer.StateUpdate(3), "updateState:MessageComponent.nextBlock");
  }

  protected MessageComponent() {
    super(null);
  }
}
