package com.lorrenia.trending_module.specs;

import android.app.Activity;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.Prop;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.trending_module.specs.explurges.MediaProfileExComp1Col;

import java.util.Collections;
import java.util.List;

/**
 * One row of the 3-column trends grid: the trends of mTrendsList side by side, each a 120 dip
 * tile of equal width showing its media.
 */
@LayoutSpec
public class MediaComponent3ColSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c, @Prop Activity activity, @Prop TrendsModel model,
                                    @Prop List<TrendsModel> mTrendsList) {
        Row.Builder row = Row.create(c).widthPercent(100).heightDip(120);
        for (TrendsModel cell : mTrendsList) {
            row.child(MediaProfileExComp1Col.create(c).activity(activity).model(cell)
                    .list(Collections.singletonList(cell)).trendsClickListener(null)
                    .viewPosition(cell.getMediaCellPosition()).flexGrow(1));
        }
        return row.build();
    }
}
