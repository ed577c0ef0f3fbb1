/*
 * Builds a tile reading "+ N" over "more", where N counts the media past the first ten, and opens
 * the conversation media screen when tapped. The generated MsgMediaListCountMoreElement passes its
 * three props into onCreateLayout. Its click handler routes the click event back into
 * onMediaMoreClick with the same props.
 */
package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.lorrenia.messagemod.activity.ExConversationMediaActivity;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.TextAlignment;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

@LayoutSpec
public abstract class MsgMediaListCountMoreElementSpec {
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c, @Prop int totalMediaCount, @Prop Activity activity, @Prop String conversation_id) {
        Column.Builder feedComponent = Column.create(c);
        // Count of media items beyond the ten shown, capped at 99 for display
        int moreCount = totalMediaCount - 10;
        feedComponent.alignItems(YogaAlign.CENTER);
        feedComponent.alignContent(YogaAlign.CENTER);
        feedComponent.backgroundColor(-1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A two-pixel stroke on the GradientDrawable draws a border around the tile.
        gradientDrawable.setStroke(2, -7829368);
        feedComponent.background(gradientDrawable);
        // For example, totalMediaCount 12 shows "+ 2", while 150 gives moreCount 140 and shows "+
        // 99".
        feedComponent.child(Text.create(c).marginDip(YogaEdge.TOP, 27.0f).verticalGravity(VerticalGravity.CENTER).textColorRes(R.color.white).typeface(ExTextFontUtil.getRobotoBoldTextTypeface(c.getAndroidContext())).alignSelf(YogaAlign.CENTER).alignment(TextAlignment.CENTER).textSizeDip(16.0f).text("+ " + (moreCount > 99 ? 99 : moreCount)));
        feedComponent.child(Text.create(c).typeface(ExTextFontUtil.getRobotoBoldTextTypeface(c.getAndroidContext())).verticalGravity(VerticalGravity.CENTER).textColorRes(R.color.white).alignSelf(YogaAlign.CENTER).textSizeDip(16.0f).text("more"));
        // The generated handler's event id is the one that dispatchOnEventImpl matches, so taps
        // reach onMediaMoreClick with this component's activity and conversation_id.
        feedComponent.clickHandler(MsgMediaListCountMoreElement.onMediaMoreClick(c));
        return feedComponent.build();
    }

    @OnEvent(ClickEvent.class)
    public static void onMediaMoreClick(ComponentContext c, @FromEvent View view, @Prop Activity activity, @Prop String conversation_id) {
        Intent intent = new Intent(c.getAndroidContext(), ExConversationMediaActivity.class);
        // The conversation id is passed under the extra key "conversation_id".
        intent.putExtra("conversation_id", conversation_id);
        // The launch goes through the activity prop rather than the context, so that prop must be
        // non-null or a NullPointerException is thrown.
        activity.startActivity(intent);
    }
}
