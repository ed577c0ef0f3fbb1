/*
 * Litho event payload carrying a trend view type as an int.
 */
package com.lorrenia.trending_module.model;

import com.facebook.litho.annotations.Event;

@Event
public class ChangeViewModel {
    public int trendViewType;
}
