/*
 * Litho event payload with a single string field, dataScrollType.
 */
package com.lorrenia.trending_module.model;

import com.facebook.litho.annotations.Event;

@Event
public class GridScrollModel {
    public String dataScrollType;

}
