package com.lorrenia.wallmod.specs;

import com.facebook.litho.Component;
import com.facebook.litho.Diff;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ShouldUpdate;
import com.facebook.litho.sections.ChangeSet;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.DiffSectionSpec;
import com.facebook.litho.sections.annotations.OnDiff;
import com.facebook.litho.widget.ComponentRenderInfo;

/**
 * One list row holding one component (a post card, a comment, a reward...): inserted, updated
 * or removed as the component comes, is made anew or goes. A row made anew is updated even when
 * its props are the same objects, as the screens change a card's model in place and rebuild it.
 */
@DiffSectionSpec
public class ExplurgesDiffSectionSpec {

    @ShouldUpdate
    static boolean shouldUpdate(@Prop Diff<Component> component) {
        return component.getPrevious() != component.getNext();
    }

    @OnDiff
    static void onCreateChangeSet(SectionContext c, ChangeSet changeSet, @Prop Diff<Component> component) {
        Component previous = component.getPrevious();
        Component next = component.getNext();
        if (next == null) {
            changeSet.delete(0, previous);
        } else if (previous == null) {
            changeSet.insert(0, ComponentRenderInfo.create().component(next).build(), c.getTreePropsCopy(), next);
        } else if (previous != next) {
            changeSet.update(0, ComponentRenderInfo.create().component(next).build(), c.getTreePropsCopy(), previous, next);
        }
    }
}
