/*
 * Wraps a message's already-built content in a bubble whose look depends on whether the sender is
 * "user". User bubbles are pushed to the right edge, get a day or night background drawable
 * depending on the session's dark mode, and are capped in width. All other bubbles sit on the left
 * and fill the row.
 */
package com.lorrenia.nivubot.specs;

import com.lorrenia.nivubot.NivuBotActivityV10;
import com.lorrenia.nivubot.R;
import com.lorrenia.resources.session.ExSession;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;

@LayoutSpec
public abstract class ChatBubbleComponentSpec {

  @OnCreateLayout
  public static Component onCreateLayout(
      ComponentContext c,
      @Prop int listSize,
      @Prop NivuBotActivityV10.Message message,
      @Prop Component innerContent) {

    // The constant is the receiver of equals, so a null sender gets the non-user style instead of
    // throwing, but the message itself must not be null.
    boolean isUserBubble = "user".equals(message.getSender());
    // Only user bubbles get a background resource; every other bubble keeps 0.
    int bgResId = 0;
    if (isUserBubble) {
      bgResId =
          ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()
              ? R.drawable.nivu_rounded_user_message_background_dm
              : R.drawable.nivu_rounded_user_message_background;
    }

    // User bubbles get 10 dip of padding and a 10 dip right margin on the row, others 2 and 0.
    int horizontalMargin = 50;
    int padding = 2;
    if (isUserBubble) {
      padding = 10;
    }

    int marginRightEnd = 0;
    if (isUserBubble) {
      marginRightEnd = 10;
    }

    int topMargin = 0;
    // A message with a spacer gets an extra 5 dip above its inner column.
    if (message.isSpacerAdded()) {
      topMargin = 5;
    }

    // For a user bubble, FLEX_END together with the 10 to 70 percent width range gives a
    // right-aligned bubble of at most 70 percent of the row. Setting both minimum and maximum to
    // 100 percent forces other bubbles to the full row width.
    return Row.create(c)
        .widthPercent(100f)
        .marginDip(YogaEdge.TOP, horizontalMargin)
        .marginDip(YogaEdge.RIGHT, marginRightEnd)
        .justifyContent(isUserBubble ? YogaJustify.FLEX_END : YogaJustify.FLEX_START)
        .child(
            Column.create(c)
                .backgroundRes(bgResId)
                .paddingDip(YogaEdge.ALL, padding)
                .marginDip(YogaEdge.RIGHT, isUserBubble ? 10 : 3)
                .marginDip(YogaEdge.LEFT, isUserBubble ? 10 : 5)
                .marginDip(
                    YogaEdge.BOTTOM,
                    isUserBubble ? 30 : 0)
                .marginDip(YogaEdge.TOP, topMargin)
                .minWidthPercent(isUserBubble ? 10.0f : 100f)
                .maxWidthPercent(isUserBubble ? 70f : 100f)
                .child(innerContent))
        .build();
  }
}
