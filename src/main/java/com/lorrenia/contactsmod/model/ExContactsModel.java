/*
 * Keeps every value as plain mutable text behind getter and setter pairs, with no checks or
 * conversion. Each field stays null until its setter runs, then holds exactly what the caller
 * passed, so numbers such as miles explurged come in and go out as strings.
 */
package com.lorrenia.contactsmod.model;

/**
 * One row of the contacts screens: a phone contact (name, e-mail, picture) or, after the sync, the
 * app user it matched (id, token key, handle, badge, follow/invite status, miles explurged, status
 * line, city).
 */
public class ExContactsModel {

    private String _contact_id;
    private String _display_name;
    private String _display_email;
    /**
     * A StringBuffer rather than a String, so the text can still change after it is stored.
     */
    private StringBuffer _address;
    private String _thumbnailUri;
    private String _fellowUserId;
    private String _fellowStatus;
    /**
     * Token key of the matched app user, kept apart from _contact_id.
     */
    private String _userFriendsTokenKey;
    /**
     * Stored as text; any parsing or formatting for display is left to the caller.
     */
    private String _milesExplurged;
    private String _statusMsg;
    private String _userCity;
    private String _userCountry;
    /**
     * Unlike the fields above, badgeStatus and userHandle have no leading underscore, and their
     * accessors use the usual getX/setX form.
     */
    private String badgeStatus;
    private String userHandle;

    public String get_contact_id() {
        return _contact_id;
    }

    public void set_contact_id(String _contact_id) {
        this._contact_id = _contact_id;
    }

    public String get_display_name() {
        return _display_name;
    }

    public void set_display_name(String _display_name) {
        this._display_name = _display_name;
    }

    public String get_display_email() {
        return _display_email;
    }

    public void set_display_email(String _display_email) {
        this._display_email = _display_email;
    }

    /**
     * Returns the stored buffer itself, so appending to the result changes this model.
     */
    public StringBuffer get_address() {
        return _address;
    }

    /**
     * Keeps the caller's buffer, not a copy, so the caller's later edits show up here.
     */
    public void set_address(StringBuffer _address) {
        this._address = _address;
    }

    public String get_thumbnailUri() {
        return _thumbnailUri;
    }

    public void set_thumbnailUri(String _thumbnailUri) {
        this._thumbnailUri = _thumbnailUri;
    }

    public String get_fellowUserId() {
        return _fellowUserId;
    }

    public void set_fellowUserId(String _fellowUserId) {
        this._fellowUserId = _fellowUserId;
    }

    public String get_fellowStatus() {
        return _fellowStatus;
    }

    public void set_fellowStatus(String _fellowStatus) {
        this._fellowStatus = _fellowStatus;
    }

    public String get_userFriendsTokenKey() {
        return _userFriendsTokenKey;
    }

    public void set_userFriendsTokenKey(String _userFriendsTokenKey) {
        this._userFriendsTokenKey = _userFriendsTokenKey;
    }

    public String get_milesExplurged() {
        return _milesExplurged;
    }

    public void set_milesExplurged(String _milesExplurged) {
        this._milesExplurged = _milesExplurged;
    }

    public String get_statusMsg() {
        return _statusMsg;
    }

    public void set_statusMsg(String _statusMsg) {
        this._statusMsg = _statusMsg;
    }

    public void set_userCity(String _userCity) {
        this._userCity = _userCity;
    }

    public void set_userCountry(String _userCountry) {
        this._userCountry = _userCountry;
    }
    public String getBadgeStatus() {
        return badgeStatus;
    }

    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }
}
