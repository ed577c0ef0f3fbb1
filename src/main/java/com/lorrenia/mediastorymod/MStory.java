/*
 * Lazily created single instance that holds a map of user id to follow status, kept in insertion
 * order.
 */
package com.lorrenia.mediastorymod;

import java.util.LinkedHashMap;
import java.util.Map;

public class MStory {

    private static MStory instance = null;
    private Map<String, String> storyFollowMap = new LinkedHashMap<>();

    public static MStory getInstance() {
        if(instance==null){
            instance = new MStory();
        }
        return instance;
    }

    /**
     * Returns the live map, so changes made by callers change the shared state.
     */
    public Map<String, String> getFollowStatusMap() {
       return storyFollowMap;
    }

    public void setFollowStatusForUserId(String userId, String followStatus) {
        try{
            // For an existing userId, the status is replaced and the entry keeps its original
            // position in the order.
            storyFollowMap.put(userId, followStatus);
        } catch (Exception e){

        }
    }
}
