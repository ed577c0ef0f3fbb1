/*
 * Mutable holder for one ad's content fields: text such as brand, title, description, price,
 * rating and call-to-action values, image names, tracker string lists and three int fields. Values
 * are stored as given, with no validation, and the lists are kept by reference.
 */
package com.galsavik.jioads.xrayview;

import java.util.List;

/**
 * Not final, so it can be subclassed, and it has only the implicit no-argument constructor, so
 * every field starts as null or 0.
 */
public class PrismAdModel {
    private String address;
    private String brand;
    private String cat;
    private String ccbString;
    /**
     * Kept by reference: setClktrackers stores the caller's list, and getClktrackers returns that
     * same list, so edits through either are shared.
     */
    private List<String> clktrackers;
    private String cmpid;
    private String contId;
    private String ctafb;
    private String ctatext;
    private String ctaurl;
    private String customimage;
    private String desc;
    private String desc2;
    /**
     * Primitive int, so an unset value reads as 0; no range check is applied.
     */
    private int disPer;
    private int disPrc;
    private String displayUrl;
    private String downloads;
    private String ecomSrc;
    private String iconimage;
    private List<String> imptrackers;
    private String likes;
    private String mainimage;
    private String mediumimage;
    private String obj;

    public String getCcbString() {
        return ccbString;
    }

    public List<String> getClktrackers() {
        return clktrackers;
    }

    public String getContId() {
        return contId;
    }

    public String getCtafb() {
        return ctafb;
    }

    public String getCtaurl() {
        return ctaurl;
    }

    public String getCustomimage() {
        return customimage;
    }

    public List<String> getImptrackers() {
        return imptrackers;
    }

    /**
     * Reads sltId, which is declared further down; Java lets a method use a field declared later
     * in the class body.
     */
    public int getSltId() {
        return sltId;
    }

    private String phone;
    /**
     * Price and salePrice are Strings, so any comparison or arithmetic needs parsing by the
     * caller.
     */
    private String price;
    private String productId;
    private String rating;
    private String salePrice;
    /**
     * Defaults to 0 when never set, the same as an explicit 0.
     */
    private int sltId;
    private String sponsored;
    private String title;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCcbString(String ccbString) {
        this.ccbString = ccbString;
    }

    /**
     * Accepts null and keeps the list as passed, without copying or checking its entries.
     */
    public void setClktrackers(List<String> clktrackers) {
        this.clktrackers = clktrackers;
    }

    public void setCmpid(String cmpid) {
        this.cmpid = cmpid;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setCtafb(String ctafb) {
        this.ctafb = ctafb;
    }

    public void setCtatext(String ctatext) {
        this.ctatext = ctatext;
    }

    public void setCtaurl(String ctaurl) {
        this.ctaurl = ctaurl;
    }

    public void setCustomimage(String customimage) {
        this.customimage = customimage;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public void setDisPer(int disPer) {
        this.disPer = disPer;
    }

    public void setDisPrc(int disPrc) {
        this.disPrc = disPrc;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setEcomSrc(String ecomSrc) {
        this.ecomSrc = ecomSrc;
    }

    public void setIconimage(String iconimage) {
        this.iconimage = iconimage;
    }

    public void setImptrackers(List<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setMainimage(String mainimage) {
        this.mainimage = mainimage;
    }

    public void setMediumimage(String mediumimage) {
        this.mediumimage = mediumimage;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSltId(int sltId) {
        this.sltId = sltId;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
