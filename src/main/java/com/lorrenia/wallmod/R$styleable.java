/*
 * Groups attribute identifiers into arrays, one per custom view or layout, and gives index
 * constants into two of those arrays. A view passes such an array to obtainStyledAttributes and
 * reads the result at an index constant. The position of an entry is therefore what its index
 * names, and inserting, removing or reordering entries would shift every index after the change.
 */
package com.lorrenia.wallmod;

public abstract class R$styleable {
    public static int[] AnchorBottomSheetBehavior_Layout = {2130968711, 2130968714, 2130968725};
    /**
     * CircleProgressView shares eleven entries with ExWallHorizontalProgressView, but at other
     * positions. For example, 2130970039 is at index 14 here and at index 8 there, so the
     * ExWallHorizontalProgressView_ indices must not be used to read this array.
     */
    public static int[] CircleProgressView = {2130969482, 2130969484, 2130969485, 2130969944, 2130969945, 2130970027, 2130970028, 2130970030, 2130970031, 2130970033, 2130970034, 2130970035, 2130970036, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970051, 2130970063};
    public static int[] CropOverlayView = {2130969099, 2130969412, 2130969715, 2130969716, 2130969788, 2130969844, 2130969950};
    public static int[] EditSpinner = {2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969210, 2130969211};
    public static int[] ExWallHorizontalProgressView = {2130970027, 2130970028, 2130970030, 2130970031, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042};
    public static int[] ExpandableTextView = {2130970579};
    public static int[] IGRefreshLayout = {2130969117, 2130969933};
    public static int[] OtpEditText = {2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931};
    public static int[] SwipeRevealLayout = {2130969181, 2130969336, 2130969838, 2130969851};
    public static int[] TextViewOutline = {16843105, 16843106, 16843107, 16843108, 2130969946, 2130969947};
    public static int[] refresh_PullRefreshLayout = {2130970081, 2130970082, 2130970083};
    /**
     * Indices 0 through 11 cover all twelve entries of ExWallHorizontalProgressView. For example,
     * ExWallHorizontalProgressView_progressTextSize, which is 8, selects the ninth entry,
     * 2130970039.
     */
    public static int ExWallHorizontalProgressView_progressNormalColor = 0;
    public static int ExWallHorizontalProgressView_progressNormalSize = 1;
    public static int ExWallHorizontalProgressView_progressReachColor = 2;
    public static int ExWallHorizontalProgressView_progressReachSize = 3;
    public static int ExWallHorizontalProgressView_progressTextColor = 4;
    public static int ExWallHorizontalProgressView_progressTextOffset = 5;
    public static int ExWallHorizontalProgressView_progressTextPosition = 6;
    public static int ExWallHorizontalProgressView_progressTextPrefix = 7;
    public static int ExWallHorizontalProgressView_progressTextSize = 8;
    public static int ExWallHorizontalProgressView_progressTextSkewX = 9;
    public static int ExWallHorizontalProgressView_progressTextSuffix = 10;
    public static int ExWallHorizontalProgressView_progressTextVisible = 11;
    /**
     * Indices 0 to 2 match the three entries of refresh_PullRefreshLayout, so
     * refresh_PullRefreshLayout_refreshType, which is 2, selects 2130970083.
     */
    public static int refresh_PullRefreshLayout_refreshColor = 0;
    public static int refresh_PullRefreshLayout_refreshColors = 1;
    public static int refresh_PullRefreshLayout_refreshType = 2;
}
