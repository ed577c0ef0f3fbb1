/*
 * Litho event payload carrying one Feed wrapper for a delete event.
 */
package com.lorrenia.wallmod.models;

import com.facebook.litho.annotations.Event;

@Event
public class DeleteModel {
    public Feed feed;
}
