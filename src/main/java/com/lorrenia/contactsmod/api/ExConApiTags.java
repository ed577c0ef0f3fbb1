/*
 * Names six contact actions, from syncing contacts to following or inviting one or all users, as
 * string tags whose values equal their field names, so a tag can be compared as a plain string.
 */
package com.lorrenia.contactsmod.api;

/*
 * Contact-Modl Api Tags
 * */
public abstract class ExConApiTags {
    public static String TAG_API_USER_CONTACT_SYNC = "TAG_API_USER_CONTACT_SYNC";
    public static String TAG_API_USER_CONTACT_FOLLOW = "TAG_API_USER_CONTACT_FOLLOW";
    public static String TAG_API_USER_CONTACT_UNFOLLOW = "TAG_API_USER_CONTACT_UNFOLLOW";
    public static String TAG_API_USER_CONTACT_FOLLOW_ALL = "TAG_API_USER_CONTACT_FOLLOW_ALL";
    public static String TAG_API_USER_CONTACT_INVITE = "TAG_API_USER_CONTACT_INVITE";
    public static String TAG_API_USER_CONTACT_INVITE_ALL = "TAG_API_USER_CONTACT_INVITE_ALL";

}
