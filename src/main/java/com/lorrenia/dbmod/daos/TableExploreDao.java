/*
 * Room DAO over the TableExplore table; reads, updates and deletes match rows by category, while
 * nukeTable empties the whole table.
 */
package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lorrenia.dbmod.tables.TableExplore;

import java.util.List;

/**
 * Explore data cached by category; a category may hold one row or a list of rows.
 */
@Dao
public interface TableExploreDao {
    /**
     * Returns the first matching row, or null when none match.
     */
    @Query("SELECT * FROM TableExplore WHERE category == :category")
    TableExplore getExploreDataByCategory(String category);

    @Query("SELECT * FROM TableExplore WHERE category == :category")
    List<TableExplore> getDataByCategory(String category);

    /**
     * A null list binds one NULL placeholder, which matches no row.
     */
    @Query("SELECT * FROM TableExplore WHERE category IN (:categories)")
    List<TableExplore> getData(List<String> categories);

    @Insert
    void insert(TableExplore tableExplore);

    /**
     * Returns new row ids in list order; an id of 0 lets SQLite assign one.
     */
    @Insert
    Long[] insert(List<TableExplore> tableExploreList);

    @Query("UPDATE TableExplore SET data=:data WHERE category == :category")
    void updateRecord(String category, String data);

    @Query("DELETE FROM TableExplore WHERE category == :category")
    void deleteCategoryData(String category);

    @Query("DELETE FROM TableExplore")
    void nukeTable();
}
