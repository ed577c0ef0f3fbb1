/*
 * Holds the fields of one travel post as a plain mutable bean: its text, travel mode, start and
 * end place names, coordinates, place ids and images, dates, friends and tag data. Setters store
 * values exactly as given, including null, and getters return them with no parsing, checking or
 * conversion. Calls share no state and need no order. Any field not yet set stays null, and the
 * int flags stay 0, except isExplurged, which starts at -1.
 */
package com.lorrenia.models_module;

import java.util.List;

public class PostDataModel {
    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through this field.
     */
    private List<TagEntityModel> tagEntityModelList;
    private String postId;
    private String serverPId;
    /**
     * The fields declared together here are independent strings, each null until its own setter
     * runs.
     */
    private String say, travellingBy, fromLocation, toLocation, frndsIdList;
    private String friends;
    /**
     * Coordinates are kept as single strings rather than numbers, so their format is whatever the
     * caller supplies.
     */
    private String fromLatLong, toLatLong, placeImage, mapImage;
    private String reminderType;
    private String spreadType;
    /**
     * This starts at -1 instead of Java's default 0, so getIsExplurged returns -1 until
     * setIsExplurged runs, and a 0 can only come from an explicit call.
     */
    private int isExplurged =-1;
    /**
     * Dates are held as raw strings, so any text is accepted and nothing here compares or orders
     * them.
     */
    private String fromDate, willGoDate, dateList, firstFrnd;
    /**
     * Remaining time is stored as two separate strings, and nothing here derives one from the
     * other or from the dates.
     */
    private String leftMonth, leftDays;
    private String fromPlaceId;
    private String toPlaceId;
    private String postTextTagUser;
    /**
     * The accessors keep this snake_case name, so getLink_preview_meta and setLink_preview_meta
     * are the calls to use.
     */
    private String link_preview_meta;

    public String getLink_preview_meta() {
        return link_preview_meta;
    }

    public void setLink_preview_meta(String link_preview_meta) {
        this.link_preview_meta = link_preview_meta;
    }

    public String getPostTextTagUser() {
        return postTextTagUser;
    }

    public void setPostTextTagUser(String postTextTagUser) {
        this.postTextTagUser = postTextTagUser;
    }

    public void setTagEntityModelList(List<TagEntityModel> tagEntityModelList) {
        this.tagEntityModelList = tagEntityModelList;
    }

    /**
     * This holds 0 until setIsClicked stores another value.
     */
    private int isClicked;

    /**
     * The constructor leaves every field at its declared default, so an instance is filled
     * afterwards through its setters.
     */
    public PostDataModel() {

    }

    public String getLeftDays() {
        return leftDays;
    }

    public String getLeftMonth() {
        return leftMonth;
    }

    public void setLeftMonth(String leftMonth) {
        this.leftMonth = leftMonth;
    }

    public void setLeftDays(String leftDays) {
        this.leftDays = leftDays;
    }

    public String getFromPlaceId() {
        return fromPlaceId;
    }

    public void setFromPlaceId(String fromPlaceId) {
        this.fromPlaceId = fromPlaceId;
    }

    public String getToPlaceId() {
        return toPlaceId;
    }

    public void setToPlaceId(String toPlaceId) {
        this.toPlaceId = toPlaceId;
    }

    public String getFirstFrnd() {
        return firstFrnd;
    }

    public void setFirstFrnd(String firstFrnd) {
        this.firstFrnd = firstFrnd;
    }

    public String getWillGoDate() {
        return willGoDate;
    }

    public void setWillGoDate(String willGoDate) {
        this.willGoDate = willGoDate;
    }

    public String getDateList() {
        return dateList;
    }

    public void setDateList(String dateList) {
        this.dateList = dateList;
    }

    public void setServerPId(String serverPId) {
        this.serverPId = serverPId;
    }

    public void setIsClicked(int isClicked) {
        this.isClicked = isClicked;
    }

    public void setIsPosted(int isPosted) {
        this.isPosted = isPosted;
    }

    /**
     * This holds 0 until setIsPosted runs, whatever the order in which it and its setter appear in
     * the class.
     */
    private int isPosted;

    public int getIsExplurged() {
        return isExplurged;
    }

    public void setIsExplurged(int isExplurged) {
        this.isExplurged = isExplurged;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getReminderType() {
        return reminderType;
    }

    public void setReminderType(String reminderType) {
        this.reminderType = reminderType;
    }

    public String getFrndsIdList() {
        return frndsIdList;
    }

    public void setFrndsIdList(String frndsIdList) {
        this.frndsIdList = frndsIdList;
    }


    public String getPostId() {
        return postId;
    }

    public String getTravellingBy() {
        return travellingBy;
    }

    public void setTravellingBy(String travellingBy) {
        this.travellingBy = travellingBy;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getSay() {
        return say;
    }

    public void setSay(String say) {
        this.say = say;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }


    public String getFromLatLong() {
        return fromLatLong;
    }

    public void setFromLatLong(String fromLatLong) {
        this.fromLatLong = fromLatLong;
    }

    public String getToLatLong() {
        return toLatLong;
    }

    public void setToLatLong(String toLatLong) {
        this.toLatLong = toLatLong;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }

    public String getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(String spreadType) {
        this.spreadType = spreadType;
    }
}
