package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.text.Layout;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.listeners.MsgListener;
import com.lorrenia.messagemod.models.MessageModel;

/**
 * The selection mark of a message in forward mode, as the row's selection shows it (checked): its word on its
 * placeholder, Picked (black on green) or Pick (white on purple); a tap on it, as on the row, toggles it.
 */
@LayoutSpec
public class MessageForwardToSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop MessageModel model, @Prop Activity activity,
                                    @Prop(optional = true) MsgListener msgListener, @Prop(optional = true) boolean checked) {
        return Text.create(c)
                .textRes(checked ? R.string.lay_picked : R.string.lay_pick)
                .textSizeSp(9)
                .textColor(checked ? Color.BLACK : Color.WHITE)
                .maxLines(1)
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .backgroundRes(checked ? R.drawable.checked : R.drawable.unchecked)
                .widthPercent(100).heightPercent(100).build();
    }
}
