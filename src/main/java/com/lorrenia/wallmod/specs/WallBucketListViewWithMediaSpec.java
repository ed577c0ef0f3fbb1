/*
 * Builds the clickable bucket-list row shown under a post's media: an optional tick icon followed
 * by a label. The label is the model's own text when it has any, and otherwise a resource string
 * chosen by the bucket status. A tap on the row sends the post's model to the required bucket-list
 * listener, whose type is the one nested in CardElementWallSpec rather than CardElementSpec.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;

import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * Strip under a post's media that adds its place to the user's bucket list, or shows that it is there (ticked);
 * a tap goes to bucketListViewClickListener.
 */
@LayoutSpec
public class WallBucketListViewWithMediaSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop FeedsModel model, @Prop Activity activity,
                                    @Prop(optional = true) WallClicksListener wallClicksListener,
                                    @Prop(optional = true) CardElementWallSpec.KudoClickListener kudoClickListener) {
        // Only a status of exactly 1 counts as in the bucket list; 0, 2 or any other value shows
        // the add state.
        boolean inBucket = model.get_mBucketStatus() == 1;
        // A non-empty label from the model wins over both resource strings, while null or empty
        // falls back to the resource for the current state.
        String label = model.getBucketLabelText() != null && !model.getBucketLabelText().isEmpty() ? model.getBucketLabelText()
                : c.getAndroidContext().getString(inBucket ? R.string.wall_in_bucket_list : R.string.wall_add_to_bucket_list);
        Row.Builder strip = Row.create(c)
                .alignItems(YogaAlign.CENTER)
                .paddingDip(YogaEdge.HORIZONTAL, 12)
                .clickHandler(WallBucketListViewWithMedia.onBucketClick(c));
        // The tick is added before the label, so it sits to the label's left with 6 dp between
        // them.
        if (inBucket) {
            strip.child(Image.create(c).drawableRes(R.drawable.ic_wall_bucket_list_two_tick).widthDip(18).heightDip(18).marginDip(YogaEdge.RIGHT, 6));
        }
        return strip.child(Text.create(c).text(label).textSizeSp(13).textColor(DarkModeOnOffUtils.getTextColorColor(activity))).build();
    }

    @OnEvent(ClickEvent.class)
    static void onBucketClick(ComponentContext c, @Prop FeedsModel model,
                              @Prop CardElementWallSpec.BucketListViewClickListener bucketListViewClickListener) {
        // The listener is a required prop, so it is present whenever the component was built.
        bucketListViewClickListener.bucketClicked(model);
    }
}
