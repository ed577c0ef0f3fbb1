/*
 * Holds notification message fields as public static members that are shared process-wide; it has
 * no instance members.
 */
package com.lordador.notification;

public abstract class FCMNotificationResponse {
    public static String Msg_Title;
    public static String Msg_Body;
    public static String Post_ID;
    public static int intPost_ID;
    public static String User_TokenKey;
    public static String User_Pict_MediaPath;
    public static int User_ID;
    public static int Push_Type;
}
