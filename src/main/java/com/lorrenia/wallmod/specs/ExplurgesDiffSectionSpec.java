package com.lorrenia.wallmod.specs;

import com.facebook.litho.Component;
import com.facebook.litho.Diff;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.sections.ChangeSet;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.DiffSectionSpec;
import com.facebook.litho.sections.annotations.OnDiff;
import com.facebook.litho.widget.ComponentRenderInfo;

/**
 * One list row holding one component (a post card, a comment, a reward...): inserted, updated
 * or removed as the component comes, changes or goes.
 */
@DiffSectionSpec
public class ExplurgesDiffSectionSpec {

    @OnDiff
    static void onCreateChangeSet(SectionContext c, ChangeSet changeSet, @Prop Diff<Component> component) {
        Component previous = component.getPrevious();
        Component next = component.getNext();
        if (next == null) {
            changeSet.delete(0, previous);
        } else if (previous == null) {
            changeSet.insert(0, ComponentRenderInfo.create().component(next).build(), c.getTreePropsCopy(), next);
        } else if (!previous.isEquivalentTo(next)) {
            changeSet.update(0, ComponentRenderInfo.create().component(next).build(), c.getTreePropsCopy(), previous, next);
        }
    }
}
