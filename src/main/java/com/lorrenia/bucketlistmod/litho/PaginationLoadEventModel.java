/*
 * Litho event telling handlers whether to show the pagination loader; the flag stays null until
 * set.
 */
package com.lorrenia.bucketlistmod.litho;

import com.facebook.litho.annotations.Event;

@Event
public class PaginationLoadEventModel {
    public Boolean isLoaderShow;
}
