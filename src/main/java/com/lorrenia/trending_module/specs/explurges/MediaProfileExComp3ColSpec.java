package com.lorrenia.trending_module.specs.explurges;

import android.app.Activity;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.model.TrendsModel;

import java.util.Collections;
import java.util.List;

/**
 * A full row of the media grid: the three media of list side by side, each the one-cell view
 * (a third of the width); a tap on one opens the media story from it.
 */
@LayoutSpec
public class MediaProfileExComp3ColSpec {

    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c, @Prop Activity activity, @Prop TrendsModel model,
                                           @Prop List<TrendsModel> list, @Prop TrendsClickListener trendsClickListener,
                                           @Prop Integer viewPosition) {
        Row.Builder row = Row.create(c).widthPercent(100).heightDip(120);
        for (TrendsModel cell : list) {
            row.child(MediaProfileExComp1Col.create(c).activity(activity).model(cell).list(Collections.singletonList(cell))
                    .trendsClickListener(trendsClickListener).viewPosition(cell.getMediaCellPosition()));
        }
        return row.build();
    }
}
