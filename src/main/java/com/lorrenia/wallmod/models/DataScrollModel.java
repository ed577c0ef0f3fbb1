/*
 * Litho event payload naming a data scroll type as a string.
 */
package com.lorrenia.wallmod.models;

import com.facebook.litho.annotations.Event;

@Event
public class DataScrollModel {
    public String dataScrollType;
}
