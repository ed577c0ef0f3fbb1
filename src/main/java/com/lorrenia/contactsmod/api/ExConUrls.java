/*
 * Builds the contact endpoint addresses by adding a path to the shared base address followed by
 * "stageapi/".
 */
package com.lorrenia.contactsmod.api;

import com.lorrenia.resources.api.ExApiUrls;

/*
 * Contact Api Links
 * */
public abstract class ExConUrls {

    public static String BaseUrl = ExApiUrls.BaseUrl;
    /**
     * Static fields initialize in declaration order, so BaseUrl must stay above this line and
     * BaseAPIUrl above the endpoints; each value is fixed once the class loads.
     */
    public static  String BaseAPIUrl = BaseUrl+"stageapi/";


    public static String userContactSync = BaseAPIUrl+"userContactSync/";

    public static String userContactSyncEmail = BaseAPIUrl+"userContactSyncEmail/";

    public static String API_AddFriendRequest_URL = BaseAPIUrl+"addFriendRequest/";

    public static String followAllUser = BaseAPIUrl+"followAllUser/";

    public static String inviteUser = BaseAPIUrl+"inviteUser/";


}
