/*
 * Maps names used by the module's code to numeric view identifiers. Each field is a static int
 * that is not final, so the compiler does not inline the values into calling code. Code that reads
 * a field gets whatever value the field holds at run time. Any assignment to a field therefore
 * changes the value seen by every later reader.
 */
package com.lorrenia.mediastorymod;

/**
 * Declared abstract with only static members, so it is never instantiated and is used only through
 * its fields.
 */
public abstract class R$id
    {

    public static int action = 2131362274;
    public static int pager = 2131364914;
    public static int stories = 2131365628;
    public static int placestories = 2131364982;
    public static int instreamAdContainer = 2131363920;
    public static int double_tap_container = 2131362933;
    public static int txtAudioMuteView = 2131366019;
    public static int txtMediaStoryCreatorName = 2131366121;
    public static int txtMediaStorySaytextLess = 2131366124;
    public static int txtMediaStorySaytext = 2131366123;
    public static int txtMediaDot = 2131366114;
    public static int txtMediaStoryPlaceName = 2131366122;
    public static int txtPostCreatorFollow = 2131366173;
    public static int txtKudosTotal = 2131366102;
    public static int txtSaysTotal = 2131366211;
    public static int kudoOne = 2131364030;
    /**
     * Each kudo name has its own distinct number here, so views looked up by these names resolve
     * separately.
     */
    public static int kudoOneF = 2131364032;
    public static int kudoOneFN = 2131364033;
    public static int kudoTwoFN = 2131364039;
    public static int kudoThreeFN = 2131364036;
    public static int txtViewsTotal = 2131366312;
    public static int img_place_photo_preview = 2131363769;
    public static int linPlayerProgress = 2131364322;
    public static int progressBar = 2131365044;
    public static int linSaysTotalContainer = 2131364332;
    public static int imgBadgeStatus = 2131363486;
    public static int imgCaptainBadge = 2131363501;
    public static int imgProfilePic = 2131363587;
    public static int imgProfilePlacePic = 2131363588;
    public static int img_toolbar_back_story = 2131363830;
    public static int img_toolbar_place_back_story = 2131363846;
    public static int toolbarNameStory = 2131365871;
    public static int linStoryRightView = 2131364342;
    public static int linMediaViewsContainer = 2131364310;
    public static int linKudosTotalContainer = 2131364306;
    public static int linStoryMore = 2131364341;
    public static int progressJioAdsLayout = 2131365054;
    public static int parent_view = 2131364925;
    public static int linStoryBottomControls = 2131364340;
    public static int videoPlayerView = 2131366669;
    public static int VP_feeds = 2131362228;
    public static int seekVideo = 2131365512;
    /**
     * The three forward-icon identifiers are numbered consecutively, one apart.
     */
    public static int mstory_forward_icon_1 = 2131364752;
    public static int mstory_forward_icon_2 = 2131364753;
    public static int mstory_forward_icon_3 = 2131364754;
    public static int exo_trend_position_self = 2131363075;
    public static int exo_trend_duration_self = 2131363074;
    public static int imgAutoplayHolder = 2131363483;
    public static int tv_seconds = 2131365974;
    public static int fragStoryBottomView = 2131363176;
    public static int fragStoryAdBottomView = 2131363175;
    public static int toolbarAdNameStory = 2131365864;
    public static int AdText = 2131361796;
    public static int relJioAdHeader = 2131365145;
    public static int AdCreator = 2131361793;
    public static int AdLogo = 2131361794;
    public static int AdSponsor = 2131361795;
    public static int relAdmobNativeAdHeader = 2131365132;
    public static int nativeAdContainer = 2131364783;

}
