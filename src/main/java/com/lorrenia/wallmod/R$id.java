/*
 * Gives each view a field holding its integer identifier, which lookups such as findViewById use
 * to reach the view declared with that id in an inflated layout. The fields are public static and
 * not final, so they are read at run time, cannot serve as switch case labels, and a reassignment
 * would change every later lookup. The values rise strictly in the order listed, so no two fields
 * share a value. The gaps between neighbours are uneven, so no identifier can be derived from
 * another by arithmetic.
 */
package com.lorrenia.wallmod;

public abstract class R$id {
    /**
     * IMG_homeWall_saveClick (2131361877) and IMG_homeWall_sayClick (2131361879) are two apart,
     * while sayClick and spreadClick are one apart. The spacing carries no meaning, so each view
     * is found only through its own field.
     */
    public static int IMG_homeWall_saveClick = 2131361877;
    public static int IMG_homeWall_sayClick = 2131361879;
    public static int IMG_homeWall_spreadClick = 2131361880;
    public static int RL_Save = 2131362001;
    public static int RL_kudos = 2131362011;
    /**
     * RL_progress and RL_progressv1 are neighbouring but distinct values, so a lookup with one
     * never returns the view that carries the other.
     */
    public static int RL_progress = 2131362018;
    public static int RL_progressv1 = 2131362019;
    public static int RL_say = 2131362022;
    public static int RL_spread = 2131362026;
    public static int RV_Trend_Story_title = 2131362056;
    public static int TXT_toolbar_center = 2131362186;
    /**
     * Toolbar (2131362216) and toolbar (2131365863) differ only in letter case. Java names are
     * case-sensitive, so these are two fields with different values, and using the wrong one finds
     * a different view or none.
     */
    public static int Toolbar = 2131362216;
    public static int ToolbarSub = 2131362217;
    public static int VP_feeds = 2131362228;
    /**
     * ads_content_frame, content_frame and wall_content_frame are three separate identifiers; a
     * layout with one of them does not answer a lookup for another.
     */
    public static int ads_content_frame = 2131362343;
    public static int appBarLayout = 2131362360;
    public static int bottom_progress = 2131362425;
    public static int bsDeleteSay = 2131362453;
    public static int bsEditSay = 2131362456;
    public static int bsEditSayUpdate = 2131362458;
    public static int bsSayTest = 2131362495;
    /**
     * The bsSpread identifiers run from 2131362496 to 2131362503 but skip 2131362497. The gap
     * means that stepping through them by adding one would land on a value that no field here
     * holds.
     */
    public static int bsSpreadCopyLink = 2131362496;
    public static int bsSpreadFacebook = 2131362498;
    public static int bsSpreadOnChat = 2131362499;
    public static int bsSpreadParent = 2131362500;
    public static int bsSpreadTwitter = 2131362501;
    public static int bsSpreadWithSay = 2131362502;
    public static int bsSpreadWithoutSay = 2131362503;
    public static int btnBsCancel = 2131362545;
    public static int btnCancel = 2131362547;
    public static int btnFullScreen = 2131362559;
    public static int btnMute = 2131362566;
    public static int btnReport = 2131362584;
    public static int btnSave = 2131362585;
    public static int btnShare = 2131362587;
    public static int content_frame = 2131362821;
    public static int content_progress = 2131362823;
    public static int editSearchKey = 2131362975;
    public static int exImageClose = 2131363044;
    public static int exImageMore = 2131363045;
    public static int exo_duration_self = 2131363056;
    public static int exo_ffwd = 2131363058;
    public static int exo_position_self = 2131363064;
    public static int frameChat = 2131363195;
    public static int frameHomeExplore = 2131363203;
    public static int frameToolRewards = 2131363218;
    public static int frame_container = 2131363235;
    public static int frame_litho_container = 2131363242;
    public static int frame_toolbar_home_notification = 2131363272;
    public static int imageClose = 2131363442;
    public static int imageMore = 2131363446;
    public static int imgAutoplayHolder = 2131363483;
    public static int imgBsSpread = 2131363488;
    public static int imgBucketListArrow = 2131363490;
    public static int imgBucketListTick = 2131363491;
    public static int imgCancel = 2131363497;
    public static int imgMediaUploadCancel = 2131363555;
    public static int imgPostVideoMuteOnOff = 2131363582;
    public static int imgWallLeftCut = 2131363637;
    public static int imgWallRightCut = 2131363638;
    public static int img_drawer = 2131363699;
    public static int img_drawer_profile_pic = 2131363700;
    public static int img_fresco_photo_preview = 2131363726;
    public static int img_network_error = 2131363754;
    /**
     * img_photo__preview has a double underscore and must be written exactly so; img_photo_preview
     * is not a field of this class.
     */
    public static int img_photo__preview = 2131363764;
    public static int img_search_text_clear = 2131363810;
    public static int img_sortList = 2131363814;
    public static int img_toolbar_back = 2131363826;
    public static int img_toolbar_back_post_ads = 2131363828;
    public static int img_toolbar_home_explore = 2131363836;
    public static int img_toolbar_home_notification = 2131363837;
    public static int img_toolbar_home_rewards = 2131363838;
    public static int img_toolbar_home_search = 2131363839;
    public static int img_trend_story_close = 2131363856;
    public static int img_wall_kudos_label = 2131363867;
    public static int include_ll_network_error = 2131363889;
    public static int include_no_data_found = 2131363892;
    public static int item_tab_text = 2131363973;
    /**
     * kudoOne (2131364030) and kudoOneF (2131364032) are two apart, whereas kudoOneF and kudoOneFN
     * (2131364033) are one apart. No fixed offset links the nine kudo identifiers, so each must be
     * named directly.
     */
    public static int kudoOne = 2131364030;
    public static int kudoOneF = 2131364032;
    public static int kudoOneFN = 2131364033;
    public static int kudoThree = 2131364034;
    public static int kudoThreeF = 2131364035;
    public static int kudoThreeFN = 2131364036;
    public static int kudoTwo = 2131364037;
    public static int kudoTwoF = 2131364038;
    public static int kudoTwoFN = 2131364039;
    public static int layout_content_placeholder_animation = 2131364063;
    public static int layout_stub = 2131364079;
    public static int lblBsBtn1 = 2131364086;
    public static int lblBsBtn2 = 2131364087;
    public static int linBucketTick = 2131364284;
    public static int linExplurgeInUserView = 2131364298;
    public static int linFrameContainerHdr = 2131364301;
    public static int linPostViewContainer = 2131364323;
    public static int linSensitiveContentAction = 2131364334;
    public static int linSensitiveSeeContentAction = 2131364335;
    public static int linTestHdr = 2131364343;
    public static int linVideoView = 2131364350;
    /**
     * llBsBtn1 through llBsBtn5 are consecutive, 2131364412 to 2131364416. A loop that adds one to
     * llBsBtn1 would only match them because of these particular values, so iterating over the
     * five fields themselves keeps working if the values change.
     */
    public static int llBsBtn1 = 2131364412;
    public static int llBsBtn2 = 2131364413;
    public static int llBsBtn3 = 2131364414;
    public static int llBsBtn4 = 2131364415;
    public static int llBsBtn5 = 2131364416;
    public static int ll_main_container = 2131364551;
    public static int mediaHdr = 2131364696;
    public static int media_rl_container = 2131364705;
    public static int nivuBot = 2131364843;
    public static int nivuChatBot = 2131364844;
    public static int pb_search = 2131364932;
    public static int postNativeAdFrame = 2131365002;
    public static int postNativeAdHdr = 2131365003;
    /**
     * progressBar and progressv1 are distinct from RL_progress and RL_progressv1 above; the
     * similar names do not make them the same view.
     */
    public static int progressBar = 2131365044;
    public static int progressv1 = 2131365075;
    /**
     * pullRefreshLayout, swipeRefreshLayout and wallRefresh are three different identifiers, so
     * each refresh container is looked up by its own field.
     */
    public static int pullRefreshLayout = 2131365076;
    public static int pv_main = 2131365077;
    public static int recyclerViewTab = 2131365117;
    public static int relBucketListHeader = 2131365134;
    public static int relPostCommentHdr = 2131365157;
    public static int relbucketRowLabelHdr = 2131365171;
    public static int relbucketRowLabelTickHdr = 2131365172;
    public static int rl_Toolbar = 2131365265;
    public static int rl_say = 2131365366;
    public static int rl_searchTab = 2131365372;
    public static int rl_wall_willGoToinner = 2131365401;
    public static int searchbar = 2131365503;
    public static int shimmer_view_container = 2131365544;
    public static int swipeRefreshLayout = 2131365664;
    public static int tab_layout = 2131365699;
    public static int textWallKudosLabel = 2131365771;
    public static int textWallSayLabel = 2131365772;
    public static int textWallSpreadLabel = 2131365773;
    public static int thumbImg = 2131365808;
    /**
     * toolbar, toolbarLorreniaLogo, toolbar_title_post_ads and toolbartitle are four separate
     * values; toolbartitle has no underscore and is not toolbar_title_post_ads.
     */
    public static int toolbar = 2131365863;
    public static int toolbarLorreniaLogo = 2131365866;
    public static int toolbar_title_post_ads = 2131365913;
    public static int toolbartitle = 2131365922;
    public static int txtAudioMuteView = 2131366019;
    public static int txtBlockedContentMsg = 2131366025;
    public static int txtBlockedContentTitle = 2131366026;
    public static int txtBlockedContentWhyBtnText = 2131366027;
    public static int txtBucketLabelText = 2131366029;
    public static int txtBucketListRowHeaderIcon = 2131366031;
    public static int txtBucketListRowHeaderNIcon = 2131366032;
    public static int txtBucketListRowHeaderText = 2131366033;
    public static int txtBucketListRowHeaderTextLine = 2131366034;
    public static int txtBucketListTickText = 2131366035;
    /**
     * txtPostsCounthome and txtProgressBarhome end in a lower-case "home" and must be spelled
     * exactly as they stand.
     */
    public static int txtPostsCounthome = 2131366176;
    public static int txtProgressBarhome = 2131366192;
    public static int txtSensitiveContentActionLeft = 2131366230;
    public static int txtSensitiveContentActionRight = 2131366231;
    public static int txtSensitiveContentActionSeeContent = 2131366232;
    public static int txtSensitiveContentMsg = 2131366233;
    public static int txtSensitiveContentTitle = 2131366234;
    public static int txtSensitiveContentWhyBtnText = 2131366235;
    public static int txtVideoViewCount = 2131366310;
    public static int txtViewType = 2131366311;
    public static int txtWallAudioMuteView = 2131366314;
    public static int txt_network_error_refresh = 2131366464;
    public static int txt_network_msg = 2131366466;
    public static int txt_network_sub_msg = 2131366467;
    public static int txt_notification_badge_count = 2131366475;
    public static int txt_search_cancel = 2131366564;
    /**
     * txt_wall_left_day (2131366618) and txt_wall_left_months (2131366621) are separate
     * identifiers with two unused values between them.
     */
    public static int txt_wall_left_day = 2131366618;
    public static int txt_wall_left_months = 2131366621;
    public static int videoPlayerView = 2131366669;
    public static int video_rl_container = 2131366682;
    public static int viewReport = 2131366692;
    public static int wallRefresh = 2131366720;
    /**
     * wall_content_frame holds the largest value in this class, 2131366722.
     */
    public static int wall_content_frame = 2131366722;
}
