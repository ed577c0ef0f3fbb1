/*
 * Holds string constants: request field names, each equal to its own field name, and the status
 * codes for following and inviting users.
 */
package com.lorrenia.contactsmod.api;

/*
 * Contact-Local Module Api Keys
 * */

public abstract class ExConApiKeys {

    public static String Request_Type = "Request_Type";
    public static String Page_No = "Page_No";
    public static String Contact_Details = "Contact_Details";
    public static String Invite_Details = "Invite_Details";
    public static String User_TokenKey = "User_TokenKey";
    public static String User_Private_Key = "User_Private_Key";
    public static String User_FirstName = "User_FirstName";
    public static String Fellow_UserID = "Fellow_UserID";

    /*
     * Folllowers Status
     * */
    public static String FOLLOWERS_STATUS_FOLLOWING = "1";
    /**
     * These follow codes reuse "1" and "2", as do the invite codes below, so a code on its own
     * does not say which set it belongs to.
     */
    public static String FOLLOWERS_STATUS_FOLLOW = "2";
    /*
     * Invited User Status
     * */
    public static String FOLLOWERS_STATUS_INVITE = "1";
    public static String FOLLOWERS_STATUS_INVITED = "2";

}
