/*
 * Builds the empty-state block for the comment list: a tinted icon above a centered label, inside
 * a transparent column of fixed height. The generated BetheFirstToSaySomethingView passes its
 * activity and commentClickListener props into both onCreateLayout and onClickText. Both children
 * get the same click handler, so tapping the icon or the label calls openKeyboard on the listener.
 */
package com.lorrenia.wallmod.comment.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.comment.CommentClickListener;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

@LayoutSpec
public abstract class BetheFirstToSaySomethingViewSpec {

    @OnCreateLayout
    public static Component onCreateLayout(
            final ComponentContext c,
            @Prop Activity activity,
            @Prop CommentClickListener commentClickListener) {

        final Column.Builder noCommentCardview = Column.create(c);

        // getDrawable can return null. In that case the tint step is skipped, and the Image is
        // built with a null drawable.
        Drawable cardImage = ContextCompat.getDrawable(c.getAndroidContext(), R.drawable.ic_ex_say_new);
        if (cardImage != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            cardImage = DrawableCompat.wrap(cardImage).mutate();
            DrawableCompat.setTint(cardImage,
                    DarkModeOnOffUtils.getTextColorColor(activity));
        }
        // Only the height is fixed at 30dp; the width follows from the drawable's proportions and
        // the layout.
        Image.Builder image = Image.create(c)
                .drawable(cardImage)
                .heightDip(30)
                .marginDip(YogaEdge.TOP, 10)
                .clickHandler(BetheFirstToSaySomethingView.onClickText(c));
        noCommentCardview.child(image.build());

        final Text.Builder beTheFirstToSay = Text.create(c)
                .textRes(com.lorrenia.wallmod.R.string.lbl_be_the_first_to_say_something)
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textColor(DarkModeOnOffUtils.getTextColorColor(activity))
                .textSizeDip(16)
                .marginDip(YogaEdge.TOP, 10)
                .alignSelf(YogaAlign.CENTER)
                .clickHandler(BetheFirstToSaySomethingView.onClickText(c));
        noCommentCardview.child(beTheFirstToSay.build());

        // The column is 150dp tall with 15dp padding on every edge. That leaves 120dp for the 30dp
        // icon, the label and their two 10dp top margins.
        noCommentCardview.heightDip(150);
        noCommentCardview.paddingDip(YogaEdge.ALL, 15);
        noCommentCardview.backgroundColor(Color.TRANSPARENT);

        // Wraps the card in one more Column, so the component's root is a plain column that holds
        // the card.
        return Column.create(c).child(noCommentCardview.build()).build();
    }

    @OnEvent(ClickEvent.class)
    public static void onClickText(final ComponentContext c,
                            @FromEvent View view,
                            @Prop Activity activity,
                            @Prop CommentClickListener commentClickListener) {
        // Logs the tap with an empty message before forwarding it.
        ExLog.ShowELog("onClickText", "");
        // If no listener is supplied, a tap only writes the log entry.
        if (commentClickListener != null) {
            commentClickListener.openKeyboard(activity, view);
        }
    }
}
