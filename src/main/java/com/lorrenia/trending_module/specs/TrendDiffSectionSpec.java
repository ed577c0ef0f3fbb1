package com.lorrenia.trending_module.specs;

import com.facebook.litho.Component;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.common.SingleComponentSection;

/**
 * One expanded trend card inserted inline in the staggered feed, below the group holding its post.
 */
@GroupSectionSpec
public class TrendDiffSectionSpec {

    @OnCreateChildren
    static Children onCreateChildren(SectionContext c, @Prop Component component) {
        return Children.create().child(SingleComponentSection.create(c).component(component)).build();
    }
}
