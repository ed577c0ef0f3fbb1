/*
 * Holds shared constants: string IDs for showcase sequences and numbered identifiers for home
 * screen showcase targets.
 */
package com.lordador.showcaseview.utils;

public abstract class ShowCaseVar {


    //demo showcase view sequence
    public static String SHOWCASE_PREVIEW1_SEQUENCE_ID = "124";
    public static String SHOWCASE_PREVIEW2_SEQUENCE_ID = "125";
    public static String SHOWCASE_WALL_TAB_SEQUENCE_ID = "122";
    public static String SHOWCASE_SUGGESTED_FRIEND_SEQUENCE_ID = "121";


    //home showcase view target
    public static int SC_TARGET_HOME_DASH = 1;
    /**
     * Home targets are numbered 1 through 9 with no gaps, so a new target must take a fresh number
     * to stay distinct.
     */
    public static int SC_TARGET_HOME_SEARCH = 2;
    public static int SC_TARGET_HOME_CHAT = 3;
    public static int SC_TARGET_HOME_NOTIFICATION = 4;
    public static int SC_TARGET_HOME_WALL = 5;
    public static int SC_TARGET_HOME_TRENDING = 6;
    public static int SC_TARGET_HOME_CREATE = 7;
    public static int SC_TARGET_HOME_TRAVELOGUE = 8;
    public static int SC_TARGET_HOME_REWARD = 9;

}
