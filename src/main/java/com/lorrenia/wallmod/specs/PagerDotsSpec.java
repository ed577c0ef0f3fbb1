/*
 * Builds a row of small dot glyphs, one per pager item, and gives the dot at selectedPos a
 * different colour from the others; the caller supplies both the count and the selected index.
 */
package com.lorrenia.wallmod.specs;

import android.graphics.Color;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * The dots under a post's media pager: one per media, the shown one (selectedPos) highlighted.
 */
@LayoutSpec
public class PagerDotsSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop FeedsModel model, @Prop int selectedPos, @Prop int totalCount) {
        Row.Builder dots = Row.create(c);
        // A totalCount of 0 or less gives an empty row, and a selectedPos outside 0..totalCount-1
        // leaves every dot unhighlighted; for example totalCount 3 with selectedPos 1 gives three
        // dots with only the middle one highlighted.
        for (int i = 0; i < totalCount; i++) {
            dots.child(Text.create(c)
                    .text("\u25CF")
                    .textSizeSp(8)
                    .textColor(i == selectedPos ? Color.parseColor("#3897F0") : Color.parseColor("#B0B0B0"))
                    .marginDip(YogaEdge.HORIZONTAL, 2));
        }
        return dots.build();
    }
}
