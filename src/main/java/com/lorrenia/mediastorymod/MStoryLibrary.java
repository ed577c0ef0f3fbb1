/*
 * Holds one statically registered implementation that builds a JSON request from a context, user
 * id and post id; myMStoryLib stays null until registerMStoryMod is called, and each later call
 * replaces it.
 */
package com.lorrenia.mediastorymod;

import android.content.Context;

import com.google.gson.JsonObject;

public abstract class MStoryLibrary {

    public static MStoryInterface myMStoryLib;

    public static void registerMStoryMod(MStoryInterface myMStoryLib) {
        MStoryLibrary.myMStoryLib = myMStoryLib;
    }

    public interface MStoryInterface {
        JsonObject getMStoryTrendPostDtlRequest(Context mContext, String userId, String postId);
    }
}
