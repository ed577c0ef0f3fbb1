package com.lorrenia.models_module;

/**
 * One row of a bottom-sheet menu: icon (0 for none), title, subtitle and the tag its click handler acts on;
 * isRed rows are drawn in red.
 */
public class BSheetMenuItemModel {
    private int icon;
    private String title;
    private String subTitle;
    private String tag;
    private String alertHeader;
    private String alertDesc;
    private boolean isRed;
    private String sptPref = "";

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTag() {
        return tag;
    }

    public String getAlertHeader() {
        return alertHeader;
    }

    public String getAlertDesc() {
        return alertDesc;
    }

    public boolean isRed() {
        return isRed;
    }

    public String getSptPref() {
        return sptPref;
    }

    public BSheetMenuItemModel(String title, String tag) {
        this(0, title, "", tag);
    }

    public BSheetMenuItemModel(String title, String subTitle, String tag) {
        this(0, title, subTitle, tag);
    }

    public BSheetMenuItemModel(int icon, String title, String subTitle, String tag) {
        this(icon, title, subTitle, tag, false);
    }

    public BSheetMenuItemModel(int icon, String title, String subTitle, String tag, boolean isRed) {
        this(icon, title, subTitle, tag, "", "", isRed);
    }

    /**
     * alertHeader and alertDesc are the confirmation shown before the item's action runs.
     */
    public BSheetMenuItemModel(int icon, String title, String subTitle, String tag, String alertHeader, String alertDesc, boolean isRed) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.tag = tag;
        this.alertHeader = alertHeader;
        this.alertDesc = alertDesc;
        this.isRed = isRed;
    }

}
