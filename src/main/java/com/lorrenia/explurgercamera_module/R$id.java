/*
 * Gives each view identifier a named public static int, so a view is found by field name.
 * Declaration order is not numeric order. For example, btm_menu_aa is 2131362531, lower than
 * btnCancel at 2131362547 declared before it, and brightness at 2131362445 follows btn_record at
 * 2131362608. The fields are non-final, so any class can reassign one, and every later read
 * through that field sees the new number. For the same reason, none of them can be a switch case
 * label.
 */
package com.lorrenia.explurgercamera_module;

/**
 * Abstract and holding only static fields, so it cannot be created with new and is used purely
 * through its members.
 */
public abstract class R$id {
    /**
     * Progress views carry separate identifiers: ImagesProgress 2131361911,
     * explurgedImagesProgress 2131363088, lorrenia_progressbar 2131363091, filterProgressbar
     * 2131363121 and progressBar 2131365044. A lookup has to use the one its view was given.
     */
    public static int ImagesProgress = 2131361911;
    public static int add_text_color_picker_recycler_view = 2131362335;
    public static int add_text_done_tv = 2131362337;
    public static int add_text_edit_text = 2131362338;
    public static int adjustParent = 2131362340;
    /**
     * autofix is the first of 23 fields here whose names also appear in R$string, through
     * vignette. Each pair holds different numbers, so an id field and the string field of the same
     * name cannot stand in for each other.
     */
    public static int autofix = 2131362390;
    /**
     * btnCancel (2131362547) and btn_cancel (2131362593) are different identifiers despite the
     * shared word. btnOk, btnPositive and dialogButtonOK are likewise three separate values. A
     * misspelt reference refers to a different view.
     */
    public static int btnCancel = 2131362547;
    public static int btnNegative = 2131362567;
    public static int btnOk = 2131362571;
    public static int btnPositive = 2131362575;
    public static int btnVideoThumbAddFromGallery = 2131362592;
    /**
     * The eleven btm_menu_* values run without gaps from 2131362531 (aa) to 2131362541
     * (video_trim), in alphabetical order of their suffixes.
     */
    public static int btm_menu_aa = 2131362531;
    public static int btm_menu_adjust = 2131362532;
    public static int btm_menu_brightness = 2131362533;
    public static int btm_menu_cancel = 2131362534;
    public static int btm_menu_contrast = 2131362535;
    public static int btm_menu_done = 2131362536;
    public static int btm_menu_filter = 2131362537;
    public static int btm_menu_media_delete = 2131362538;
    public static int btm_menu_sticker = 2131362539;
    public static int btm_menu_video_thumbs = 2131362540;
    public static int btm_menu_video_trim = 2131362541;
    public static int btn_cancel = 2131362593;
    public static int btn_image_capture = 2131362599;
    public static int btn_item = 2131362600;
    public static int btn_record = 2131362608;
    /**
     * brightness here is 2131362445, while the fields of the same name in R$drawable and R$string
     * hold 2131230962 and 2132017301. The class a reference goes through decides which kind of
     * resource it names.
     */
    public static int brightness = 2131362445;
    public static int bw = 2131362630;
    public static int cameraImageButton2 = 2131362639;
    public static int cameraView = 2131362640;
    public static int cameraViewRoot = 2131362641;
    public static int camera_preview_view = 2131362645;
    public static int camerafilterPreviewsframe = 2131362648;
    public static int capturePhoto = 2131362652;
    public static int capturedPhotoPreview = 2131362654;
    public static int capturedPhotoPreviewCount = 2131362655;
    /**
     * cardPreview1 to cardPreview7 take consecutive values 2131362658 to 2131362664. labelPreview1
     * to 7 and preview1 to 7 form similar runs of seven, but each slot is its own field and has to
     * be referenced by name.
     */
    public static int cardPreview1 = 2131362658;
    public static int cardPreview2 = 2131362659;
    public static int cardPreview3 = 2131362660;
    public static int cardPreview4 = 2131362661;
    public static int cardPreview5 = 2131362662;
    public static int cardPreview6 = 2131362663;
    public static int cardPreview7 = 2131362664;
    public static int checkImage = 2131362718;
    public static int checkImageN = 2131362719;
    public static int chronometer = 2131362731;
    public static int color_picker_view = 2131362764;
    public static int color_picker_view_selection = 2131362765;
    public static int constraintPreview = 2131362808;
    public static int contrast = 2131362827;
    public static int crossprocess = 2131362853;
    public static int customSeekBar = 2131362861;
    public static int dialogButtonNO = 2131362905;
    public static int dialogButtonOK = 2131362906;
    public static int documentary = 2131362927;
    public static int dragger = 2131362945;
    public static int duotone = 2131362956;
    public static int effectsRecyclerview = 2131363005;
    public static int effectsview = 2131363006;
    public static int expImage = 2131363079;
    public static int explurgedImagesProgress = 2131363088;
    public static int lorrenia_progressbar = 2131363091;
    public static int filllight = 2131363115;
    public static int filterProgressbar = 2131363121;
    public static int filterRoot = 2131363123;
    public static int filterfooter = 2131363127;
    public static int filter_addmedia = 2131363125;
    public static int filtersRecyclerview = 2131363128;
    public static int fisheye = 2131363130;
    /**
     * flash_view and its automatic, off and on variants are consecutive, 2131363154 to 2131363157.
     * flashRoot at 2131363152 sits outside that run.
     */
    public static int flashRoot = 2131363152;
    public static int flash_view = 2131363154;
    public static int flash_view_automatic = 2131363155;
    public static int flash_view_off = 2131363156;
    public static int flash_view_on = 2131363157;
    public static int fliphor = 2131363161;
    public static int flipvert = 2131363162;
    public static int fontSeekbar = 2131363170;
    public static int footerView = 2131363172;
    public static int fragment_container = 2131363179;
    public static int frameCamera = 2131363194;
    public static int frameDelete = 2131363199;
    public static int frameForStickers = 2131363201;
    public static int frameGalleryExplurgedImages = 2131363202;
    public static int framePreview = 2131363211;
    /**
     * frameTools, frameToolsHdr, frameToolsMenu and frameToolsYesOrNo run consecutively from
     * 2131363219 to 2131363222.
     */
    public static int frameTools = 2131363219;
    public static int frameToolsHdr = 2131363220;
    public static int frameToolsMenu = 2131363221;
    public static int frameToolsYesOrNo = 2131363222;
    public static int frameVideoController = 2131363226;
    public static int galleryPhotoContainer = 2131363297;
    public static int grain = 2131363313;
    public static int grayscale = 2131363316;
    public static int gridLines = 2131363317;
    public static int image = 2131363436;
    public static int imageView = 2131363449;
    public static int imgAdjustPreview = 2131363474;
    public static int imgAutofit = 2131363482;
    public static int imgCameraFocus = 2131363495;
    /**
     * imgCanceEdit, imgCancelCamera and imgCancelPreview are three distinct identifiers.
     * References must spell imgCanceEdit exactly as declared.
     */
    public static int imgCanceEdit = 2131363496;
    public static int imgCancelCamera = 2131363498;
    public static int imgCancelPreview = 2131363500;
    public static int imgDeleteBtn = 2131363511;
    public static int imgDeletePreview = 2131363512;
    public static int imgEditCancel = 2131363518;
    public static int imgEditDone = 2131363519;
    public static int imgEditPreview = 2131363520;
    public static int imgEffectsPreview = 2131363521;
    public static int imgEmojiCamera = 2131363522;
    public static int imgFilterPreview = 2131363528;
    public static int imgGalleryFolderThumb = 2131363533;
    public static int imgGalleryFoldersArrow = 2131363534;
    public static int imgImageAutofit = 2131363535;
    public static int imgMediaDelete = 2131363551;
    public static int imgNext = 2131363570;
    /**
     * imgPrev (2131363583), imgPreview (2131363584) and imgPrevious (2131363585) differ by one
     * each and name three separate views.
     */
    public static int imgPrev = 2131363583;
    public static int imgPreview = 2131363584;
    public static int imgPrevious = 2131363585;
    public static int imgRotate = 2131363604;
    public static int imgSelectedMenu = 2131363605;
    public static int imgSwitchCamera = 2131363609;
    public static int imgUndo = 2131363615;
    public static int imgVideoThumbPreview = 2131363633;
    public static int img_media_video_duration_check = 2131363749;
    public static int invert = 2131363921;
    public static int labelPreview1 = 2131364042;
    public static int labelPreview2 = 2131364043;
    public static int labelPreview3 = 2131364044;
    public static int labelPreview4 = 2131364045;
    public static int labelPreview5 = 2131364046;
    public static int labelPreview6 = 2131364047;
    public static int labelPreview7 = 2131364048;
    public static int layout_explurged_images_content_placeholder_animation = 2131364066;
    public static int layout_explurged_images_content_placeholder_animation_dark_mode = 2131364067;
    /**
     * The lin_menu_* values are not a gapless run: filter is 2131364369 but media_delete jumps to
     * 2131364371. This group also has no cancel or done entry, unlike btm_menu_*.
     */
    public static int lin_menu_aa = 2131364365;
    public static int lin_menu_adjust = 2131364366;
    public static int lin_menu_brightness = 2131364367;
    public static int lin_menu_contrast = 2131364368;
    public static int lin_menu_filter = 2131364369;
    public static int lin_menu_media_delete = 2131364371;
    public static int lin_menu_sticker = 2131364372;
    public static int lin_menu_video_thumbs = 2131364373;
    public static int lin_menu_video_trim = 2131364374;
    public static int line = 2131364381;
    public static int linAddContainer = 2131364274;
    public static int linApplyContainer = 2131364280;
    public static int linFlashTypeRoot = 2131364299;
    public static int linGalleryFolders = 2131364302;
    public static int linNext = 2131364320;
    public static int linPreviewContainer = 2131364324;
    public static int linTimerTypeRoot = 2131364344;
    public static int listRoot = 2131364398;
    public static int lomoish = 2131364641;
    public static int mainPreviewToolsframe = 2131364649;
    public static int mediaFooter = 2131364695;
    public static int mediaListRoot = 2131364697;
    public static int mediaListRootHdr = 2131364698;
    public static int mediaPreview = 2131364699;
    public static int mediaProgress = 2131364700;
    public static int mediaRecyclerview = 2131364701;
    public static int message_layout = 2131364721;
    public static int mrecyclerview = 2131364747;
    public static int msg = 2131364748;
    public static int negative = 2131364831;
    public static int none = 2131364858;
    public static int pagerParent = 2131364916;
    public static int pagerRoot = 2131364917;
    public static int photoCapturebtn = 2131364941;
    public static int playIcon = 2131364986;
    public static int posterize = 2131365013;
    public static int prevRoot = 2131365017;
    public static int preview1 = 2131365018;
    public static int preview2 = 2131365019;
    public static int preview3 = 2131365020;
    public static int preview4 = 2131365021;
    public static int preview5 = 2131365022;
    public static int preview6 = 2131365023;
    public static int preview7 = 2131365024;
    public static int previewContainer = 2131365025;
    public static int preview_pager = 2131365027;
    public static int progressBar = 2131365044;
    public static int relGalleryFolders = 2131365138;
    public static int relGalleryRoot = 2131365139;
    public static int relHdr = 2131365140;
    public static int relHdrFrame = 2131365141;
    public static int root = 2131365406;
    public static int rotate = 2131365426;
    public static int saturate = 2131365470;
    public static int scrollGalleryFolders = 2131365479;
    public static int separator = 2131365521;
    public static int sepia = 2131365522;
    public static int sharpen = 2131365528;
    public static int shimmer_view_container = 2131365544;
    public static int spinFonts = 2131365587;
    public static int squaredCameraGalleryRoot = 2131365602;
    public static int squaredPreview = 2131365603;
    public static int squaredVideoThumbRoot = 2131365604;
    public static int stickersRecyclerview = 2131365625;
    public static int subtitle = 2131365644;
    public static int switch_camera = 2131365673;
    /**
     * tabLayout, tab_layout and tabs hold three different values (2131365690, 2131365699,
     * 2131365709). Each view has to be looked up under its own field.
     */
    public static int tabLayout = 2131365690;
    public static int tab_layout = 2131365699;
    public static int tabs = 2131365709;
    public static int temperature = 2131365730;
    public static int textureView = 2131365804;
    public static int thumbRoot = 2131365809;
    public static int timeLineBar = 2131365832;
    public static int timeLineView = 2131365833;
    public static int timerRoot = 2131365837;
    public static int timer_view = 2131365839;
    public static int tint = 2131365841;
    public static int title = 2131365843;
    public static int txtBucketCount = 2131366028;
    public static int txtBucketName = 2131366036;
    public static int txtEditToolTitle = 2131366067;
    public static int txtEmoji = 2131366068;
    public static int txtFilterTitle = 2131366073;
    public static int txtFontName = 2131366079;
    public static int txtFontSize = 2131366080;
    public static int txtFontVal = 2131366081;
    public static int txtGalleryFolderCount = 2131366088;
    public static int txtGalleryFolderName = 2131366089;
    public static int txtGalleryHdrTitle = 2131366090;
    public static int txtHdrTitle = 2131366094;
    public static int txtMediaAdd = 2131366113;
    public static int txtMediaInfoLabel = 2131366116;
    public static int txtNext = 2131366151;
    public static int txtNoData = 2131366153;
    public static int txtNoDataDesc = 2131366154;
    public static int txtPreviewCount = 2131366178;
    public static int txtProcess = 2131366182;
    public static int txtSetttingTitle = 2131366237;
    public static int txtText = 2131366262;
    /**
     * The timer text identifiers run from 2131366264 to 2131366268 in declaration order:
     * txtTimer10sVal, txtTimer3sVal, txtTimerCounter, txtTimerOFFVal, then txtTimerValueSelected.
     */
    public static int txtTimer10sVal = 2131366264;
    public static int txtTimer3sVal = 2131366265;
    public static int txtTimerCounter = 2131366266;
    public static int txtTimerOFFVal = 2131366267;
    public static int txtTimerValueSelected = 2131366268;
    public static int txtTitle = 2131366269;
    public static int txtToolsDone = 2131366272;
    public static int txtVideoBlinker = 2131366301;
    public static int txtVideoDuration = 2131366302;
    public static int txtVideoPrevcurrent = 2131366303;
    public static int txtVideoPrevseekbar = 2131366304;
    public static int txtVideoPrevtotal = 2131366305;
    public static int txtVideoThumbTitle = 2131366306;
    public static int txtVideoTrim = 2131366307;
    public static int txtVideoTrimSeconds = 2131366308;
    /**
     * The seven txt_menu_* values are consecutive from 2131366444 to 2131366450. Unlike btm_menu_*
     * and lin_menu_*, this group has a Text entry and no cancel, done, media_delete or
     * video_thumbs entry.
     */
    public static int txt_menu_Adjust = 2131366444;
    public static int txt_menu_Brightness = 2131366445;
    public static int txt_menu_Contrast = 2131366446;
    public static int txt_menu_Filter = 2131366447;
    public static int txt_menu_Sticker = 2131366448;
    public static int txt_menu_Text = 2131366449;
    public static int txt_menu_Trim = 2131366450;
    public static int videoCapturebtn = 2131366662;
    public static int videoDownloadProgress = 2131366663;
    public static int videoOnlineImageButton = 2131366666;
    public static int videoThumbsRecyclerview = 2131366670;
    public static int videoTrimmerView = 2131366671;
    /**
     * videoview (2131366685) and video_view (2131366684) are separate identifiers one apart;
     * videoview is declared first although its value is higher.
     */
    public static int videoview = 2131366685;
    public static int video_view = 2131366684;
    public static int viewFinder = 2131366689;
    public static int viewpager = 2131366714;
    public static int vignette = 2131366716;
    public static int wrap_view = 2131366751;
}
