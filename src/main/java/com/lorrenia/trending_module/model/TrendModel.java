/*
 * Litho event payload carrying a list of Trend wrappers in one dispatch.
 */
package com.lorrenia.trending_module.model;

import com.facebook.litho.annotations.Event;

import java.util.List;

@Event
public class TrendModel {
    public List<Trend> trends;

}
