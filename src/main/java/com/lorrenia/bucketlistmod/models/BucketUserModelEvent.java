/*
 * Litho event payload with public fields for a heading string and a list of bucket user models,
 * both null until assigned.
 */
package com.lorrenia.bucketlistmod.models;

import com.facebook.litho.annotations.Event;

import java.util.List;

@Event
public class BucketUserModelEvent {
    public String postBucketListHeading;
    public List<BucketUserModel> userModelList;
}
