/*
 * Abstract Room implementation of the empty bucket-list interface; it only reports that no type
 * converters are required.
 */
package com.lorrenia.dbmod.daos;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class BucketListDao_Impl implements BucketListDao {
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
