/*
 * Maps the module's layout names to numeric identifiers as static, non-final ints. Code that reads
 * them gets the values held at run time, in the same way as the view identifiers.
 */
package com.lorrenia.mediastorymod;

/**
 * Abstract with only static fields, so it is used only through those fields.
 */
public abstract class R$layout
    {

    public static int activity_mstory
        = 2131558623;

    public static int activity_mstory_base
        = 2131558624;

    public static int fragment_m_story_photo
        = 2131559272;

    public static int fragment_m_story_video
        = 2131559274;

    public static int fragment_m_story
        = 2131559267;

    public static int fragment_m_story_ad
            = 2131559268;

    public static int fragment_m_story_admob_native_ad = 2131559269;

    public static int fragment_m_story_place_dtl
            = 2131559273;

    public static int mstory_instream_layout
            = 2131559670;

    public static int fragment_m_story_jioad
            = 2131559271;

}
