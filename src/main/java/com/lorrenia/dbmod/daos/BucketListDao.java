/*
 * Declares a Room DAO interface that has no methods.
 */
package com.lorrenia.dbmod.daos;

public interface BucketListDao {
}
