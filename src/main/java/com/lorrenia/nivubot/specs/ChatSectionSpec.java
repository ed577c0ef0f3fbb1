/*
 * Turns the chat's message list into one keyed child section per entry, in list order. An entry
 * whose id is "offline_component" becomes an offline banner and an entry flagged as a typing
 * indicator becomes a typing animation. Each of these two is followed by a blank spacer and
 * schedules a scroll to the bottom. Every other entry becomes a message row that gets the shared
 * animation, scroll and touch values. Only a regular message at the end of the list gets a
 * trailing spacer.
 */
package com.lorrenia.nivubot.specs;

import android.app.Activity;
import android.os.Handler;

import com.lorrenia.nivubot.NivuBotActivityV10;
import com.lorrenia.nivubot.NivuBotClickListener;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.sections.widget.RecyclerCollectionEventsController;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;

import java.util.List;

@GroupSectionSpec
public abstract class ChatSectionSpec {

  @OnCreateChildren
  public static Children onCreateChildren(
      SectionContext c,
      @Prop List<NivuBotActivityV10.Message> messages,
      @Prop(optional = true) DynamicValue<String> animatingMessageId,
      @Prop(optional = true) DynamicValue<Boolean> isUserAtBottom,
      @Prop(optional = true) DynamicValue<Boolean> isUserTouching,
      @Prop(optional = true) DynamicValue<Integer> chatMessagesViewHeight,
      @Prop NivuBotClickListener nivuBotClickListener,
      @Prop Activity activity,
      @Prop RecyclerCollectionEventsController recyclerController
      ) {

    Children.Builder builder = Children.create();
    for (int i = 0; i < messages.size(); i++) {
      NivuBotActivityV10.Message message = messages.get(i);
      // Each build renumbers the message objects in place to their current position, so the third
      // entry always gets serial number 2.
      message.setSerialNo(i);

      // equals is called on the id, so every message id must be non-null.
      if (message.getMessageId().equals("offline_component")) {
        // The fixed key keeps the banner's identity from one build to the next, wherever it sits
        // in the list.
        builder.child(
            SingleComponentSection.create(c).key("offline_banner").component(
                Row.create(c)
                    .paddingDip(YogaEdge.ALL, 0)
                    .marginDip(YogaEdge.START, 10)
                    .marginDip(YogaEdge.END, 10)
                    .marginDip(YogaEdge.TOP, 8)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .child(
                        OfflineBannerComponent.create(c)
                            .activity(activity)
                            .message(message)
                            .nivuBotClickListener(nivuBotClickListener)
                    )
            )
        );
        // An empty Text 70 dip tall leaves blank room below the banner.
        builder.child(
            SingleComponentSection.create(c).key("offline_spacer").component(
              Text.create(c).text("").heightDip(70).textSizeSp(14)
              )
        );
        // A new delayed scroll is posted on every build that contains this entry. The no-argument
        // Handler needs a Looper on the thread that builds the children.
        new Handler().postDelayed(
          new Runnable() {
              @Override
              public void run() {
                  // Scroll to bottom after 300ms
                  try {
                      // The full vertical scroll range is at least the distance still left to
                      // scroll, so scrolling by it brings the list to its end. Any exception here
                      // is swallowed, so a failed scroll is simply skipped.
                      recyclerController.requestScrollBy(0, recyclerController.getRecyclerView().computeVerticalScrollRange());
                  } catch (Exception e) {
                  }
              }
          }, 300);
      } else if (message.isTypingIndicator()){
        // Like the banner, the typing indicator keeps a fixed key.
        builder.child(
            SingleComponentSection.create(c).key("typing").component(
                TypingIndicatorComponent.create(c)
                    .animatingMessageId(animatingMessageId)
                    .build()
            )
        );
        builder.child(
            SingleComponentSection.create(c).key("typing_spacer").component(
                Text.create(c).text("").heightDip(70).textSizeSp(14)
                )
        );
        // This is the same delayed scroll-to-bottom as for the offline banner.
        new Handler().postDelayed(
          new Runnable() {
              @Override
              public void run() {
                  // Scroll to bottom after 300ms
                  try {
                      recyclerController.requestScrollBy(0, recyclerController.getRecyclerView().computeVerticalScrollRange());
                  } catch (Exception e) {
                  }
              }
          }, 300);
      } else {

        // get() is called on the optional animatingMessageId, so it must be supplied whenever a
        // regular message is present. If it holds "m7", only message m7 animates, and only until
        // its animation is marked complete.
        boolean shouldAnimate =
            message.getMessageId().equals(animatingMessageId.get()) && !message.isAnimationComplete();

        // The message id is the section key, so regular message ids must differ from one another.
        // Each row also gets its index and the list size.
        builder.child(
            SingleComponentSection.create(c).key(message.getMessageId()).component(
                ResourceLibrary.myResource.getAppDebuggable()
                    ? MessageComponentCopy.create(c)
                    .activity(activity)
                    .messageIdx(i)
                    .listSize(messages.size())
                    .message(message).shouldAnimate(shouldAnimate)
                    .animatingMessageId(animatingMessageId)
                    .chatMessagesViewHeight(chatMessagesViewHeight)
                    .isUserAtBottom(isUserAtBottom)
                    .isUserTouching(isUserTouching)
                    .recyclerController(recyclerController)
                    .nivuBotClickListener(nivuBotClickListener)
                    .build()
                  :
                  MessageComponentCopy.create(c)
                    .activity(activity)
                    .messageIdx(i)
                    .listSize(messages.size())
                    .message(message).shouldAnimate(shouldAnimate)
                    .animatingMessageId(animatingMessageId)
                    .chatMessagesViewHeight(chatMessagesViewHeight)
                    .isUserAtBottom(isUserAtBottom)
                    .isUserTouching(isUserTouching)
                    .recyclerController(recyclerController)
                    .nivuBotClickListener(nivuBotClickListener)
                    .build()
            )
        );

        // This check sits in the regular-message branch, so a list ending in a banner or typing
        // indicator relies on their own spacers instead.
        if(i == messages.size()-1){
          builder.child(
              SingleComponentSection.create(c).key("last_spacer").component(
                  Text.create(c).text("").heightDip(70).textSizeSp(14)
              )
          );
        }
      }
    }

    return builder.build();
  }
}
