/*
 * Holds attribute data for custom views. Each int[] lists the attribute resource IDs one view
 * declares, and each int field named View_attribute is an index into that view's array. In every
 * array shown, the entries appear in ascending numeric order, so an index constant refers to a
 * position in that order. The fields are not final, so callers read them at run time.
 */
package com.lordador;

public abstract class R$styleable {
    /**
     * Three entries, so the only valid indices into this array are 0, 1 and 2.
     */
    public static int[] AnchorBottomSheetBehavior_Layout = new int[]{2130968711, 2130968714, 2130968725};
    public static int[] CircleProgressBar = new int[]{2130969775, 2130969837, 2130970019, 2130970025, 2130970043};
    /**
     * Holds 20 attribute IDs, so any index into it must lie in 0 to 19 and follow the order
     * listed.
     */
    public static int[] CircleProgressView = new int[]{2130969482, 2130969484, 2130969485, 2130969944, 2130969945, 2130970027, 2130970028, 2130970030, 2130970031, 2130970033, 2130970034, 2130970035, 2130970036, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970051, 2130970063};
    /**
     * The CircularImageView indices 0 to 5 cover all six entries of the array declared below. For
     * example, civ_border_width = 2 selects 2130968928.
     */
    public static int CircularImageView_civ_border = 0;
    public static int CircularImageView_civ_border_color = 1;
    public static int CircularImageView_civ_border_width = 2;
    public static int CircularImageView_civ_shadow = 3;
    public static int CircularImageView_civ_shadow_color = 4;
    public static int CircularImageView_civ_shadow_radius = 5;
    public static int[] CircularImageView = new int[]{2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931};
    public static int[] CropOverlayView = new int[]{2130969099, 2130969412, 2130969715, 2130969716, 2130969788, 2130969844, 2130969950};
    public static int[] EditSpinner = new int[]{2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969210, 2130969211};
    public static int[] ExpandableTextView = new int[]{2130970579};
    public static int[] MaskedImageView = new int[]{2130969718};
    public static int[] MaterialSpinner = new int[]{2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909};
    public static int[] OtpEditText = new int[]{2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931};
    /**
     * The OtpEditText indices skip 1: oev_box_style is 0 and oev_mask_character is 2, so
     * oev_mask_character reads 2130969927, the third entry. No index field here names position 1
     * (2130969926).
     */
    public static int OtpEditText_oev_box_style = 0;
    public static int OtpEditText_oev_mask_character = 2;
    public static int OtpEditText_oev_mask_input = 3;
    public static int OtpEditText_oev_primary_color = 4;
    public static int OtpEditText_oev_secondary_color = 5;
    /**
     * oev_text_color = 6 is the last valid index of the seven-entry array above.
     */
    public static int OtpEditText_oev_text_color = 6;
    public static int[] ShadowLayout = new int[]{2130970268, 2130970269, 2130970270, 2130970271, 2130970272};
    /**
     * Holds 22 entries in a lower numeric range followed by three from 2130969417 to 2130970321,
     * 25 in all.
     */
    public static int[] StickyListHeadersListView = new int[]{16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843049, 16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130969417, 2130969495, 2130970321};
    public static int[] SwipeRevealLayout = new int[]{2130969181, 2130969336, 2130969838, 2130969851};
    /**
     * Four lower-range entries come before two higher ones, so valid indices run from 0 to 5.
     */
    public static int[] TextViewOutline = new int[]{16843105, 16843106, 16843107, 16843108, 2130969946, 2130969947};
}
