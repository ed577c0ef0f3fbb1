package com.lorrenia.wallmod.specs;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;

/**
 * What a list shows while it has no items: nothing.
 */
@LayoutSpec
public class EmptyComponentSpec {

    @OnCreateLayout
    static Component onCreateLayout(ComponentContext c) {
        return Column.create(c).build();
    }
}
