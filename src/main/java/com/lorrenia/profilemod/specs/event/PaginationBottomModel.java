/*
 * Litho event object carrying a single Integer field, isBottomProgress, to its handlers.
 */
package com.lorrenia.profilemod.specs.event;

import com.facebook.litho.annotations.Event;

@Event
public class PaginationBottomModel {
    public Integer isBottomProgress;
}
