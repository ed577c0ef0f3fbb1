package com.lorrenia.dbmod.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorrenia.dbmod.tables.Home;

import java.util.List;

/**
 * Wall posts cached as raw JSON by postId; inserting a postId that is already stored replaces it.
 */
@Dao
public interface HomeDao {
    @Query("SELECT * FROM Home")
    List<Home> getAll();

    @Query("SELECT * FROM Home WHERE postId == :postId")
    Home getWallPostData(String postId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Home home);

    @Query("UPDATE Home SET data=:data WHERE postId == :postId")
    void updatePost(String postId, String data);

    @Query("DELETE FROM Home WHERE postId == :postId")
    void deletePost(String postId);

    @Query("DELETE FROM Home")
    void nukeTable();
}
