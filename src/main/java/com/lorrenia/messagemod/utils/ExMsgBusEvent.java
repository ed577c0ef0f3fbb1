/*
 * A plain holder for one message-module event. An instance records its kind in _event_bus_type and
 * fills whichever payload fields that kind uses: a conversation id, an int status, upload progress
 * and file names, media info as a JSONObject, audio timer text, a message object string, and the
 * requestFrom tag. The static strings name the event kinds, and the two static ints give the
 * status codes. Every field is public, so code may read and write it directly as well as through
 * the getters and setters, which store and return values without any checks.
 */
package com.lorrenia.messagemod.utils;

import org.json.JSONObject;

public class ExMsgBusEvent {

    /**
     * Defaults to "", so getRequestFrom returns an empty string rather than null until a value is
     * set.
     */
    public  String requestFrom = "";
    /**
     * Each event-kind constant's value is its own name without the EVENT_BUS_ prefix. For example,
     * EVENT_BUS_MESSAGE_RECEIVED holds "MESSAGE_RECEIVED".
     */
    public static String EVENT_BUS_FIREBASE_UPLOAD_PROGRESS = "FIREBASE_UPLOAD_PROGRESS";
    public static String EVENT_BUS_FIREBASE_UPLOAD_COMPRESSION_PROGRESS = "FIREBASE_UPLOAD_COMPRESSION_PROGRESS";
    public static String EVENT_BUS_FIREBASE_UPLOAD_SUCCESS = "FIREBASE_UPLOAD_SUCCESS";
    public static String EVENT_BUS_INTERNET_AVAILABLE = "INTERNET_AVAILABLE";
    public static String EVENT_BUS_CONVERSATION_MUTE_UNMUTE = "CONVERSATION_MUTE_UNMUTE";
    public static String EVENT_BUS_GET_ALL_MESSAGES = "GET_ALL_MESSAGES";
    public static String EVENT_BUS_AUDIO_RECORD_TIMER_TEXT = "AUDIO_RECORD_TIMER_TEXT";
    public static String EVENT_BUS_AUDIO_RECORD_TIMER_TEXT_STOP = "AUDIO_RECORD_TIMER_TEXT_STOP";
    public static String EVENT_BUS_MESSAGE_RECEIVED = "MESSAGE_RECEIVED";
    public static String EVENT_BUS_MESSAGE_TYPING = "MESSAGE_TYPING";
    public static String EVENT_BUS_RECEIVE_MSG_DELIVER_SEEN = "MSG_DELIVER_SEEN";
    public static String EVENT_BUS_RECEIVE_KUDOS = "RECEIVE_KUDOS";
    public static String EVENT_BUS_CONVERSATION_REFRESH_FOR_PIN_MESSAGE_SENT = "CONVERSATION_REFRESH_FOR_PIN_MESSAGE_SENT";
    public static String EVENT_BUS_CONVERSATION_REQUEST_ACCEPTED = "CONVERSATION_REQUEST_ACCEPTED";
    public static String EVENT_BUS_CONVERSATION_REQUEST_DELETED = "CONVERSATION_REQUEST_DELETED";
    public static String EVENT_BUS_CONVERSATION_USER_ACTIVE_INACTIVE = "CONVERSATION_USER_ACTIVE_INACTIVE";
    public static String EVENT_BUS_CONVERSATION_GET_TOKEN = "CONVERSATION_GET_TOKEN";
    public static String EVENT_BUS_CONVERSATION_BLOCK_STATUS = "CONVERSATION_BLOCK_STATUS";
    public static String EVENT_BUS_CONVERSATION_CLEAR_MESSAGES = "CONVERSATION_CLEAR_MESSAGES";
    public static String EVENT_BUS_UPDATE_TAB_CONVERSATIONS_UNREAD_COUNT = "UPDATE_TAB_CONVERSATIONS_UNREAD_COUNT";
    public static String EVENT_BUS_UPDATE_TAB_CONVERSATIONS_REQUEST_UNREAD_COUNT = "UPDATE_TAB_CONVERSATIONS_REQUEST_UNREAD_COUNT";
    public static String EVENT_BUS_NEW_CONVERSATION_CREATED = "NEW_CONVERSATION_CREATED";
    public static String EVENT_BUS_CONVERSATION_FROM_FORWARD = "CONVERSATION_FROM_FORWARD";

    public  void setRequestFrom(String requestFrom){
        this.requestFrom = requestFrom;
    }

    public  String getRequestFrom(){
        return requestFrom;
    }


    /**
     * The two status codes are 0 and 1. set_event_status accepts any int, so nothing keeps
     * _event_status to these two values.
     */
    public static int EVENT_FAIL = 0;
    public static int EVENT_SUCCESS = 1;

    /**
     * The string fields set here start as "". _event_bus_type and _msgObj start as null,
     * _event_firebase_media_info starts as null, and the numeric fields start at zero.
     */
    public String _event_conversation_id = "";
    public int _event_status;
    public String _event_firebase_upload_msg_id = "";
    public double _event_firebase_upload_progress;
    public String _event_firebase_media_local_path = "";
    public String _event_firebase_upload_filename = "";
    /**
     * The video, audio and placeholder path fields have no accessors in this class and are reached
     * only as public fields.
     */
    public String  _event_firebase_video_filename = "";
    public String  _event_firebase_audio_filename = "";
    public String  _event_firebase_video_placeholder_path = "";
    public String _event_audio_record_timer_text = "";

    /**
     * Left null until set_event_bus_type is called, so code that compares it against the constants
     * must allow for null.
     */
    public String _event_bus_type;
    public int _event_firebase_upload_type;
    public JSONObject _event_firebase_media_info;
    public String _msgObj;

    public String get_event_conversation_id() {
        return _event_conversation_id;
    }

    public void set_event_conversation_id(String _event_conversation_id) {
        this._event_conversation_id = _event_conversation_id;
    }

    public void set_event_status(int _event_status) {
        this._event_status = _event_status;
    }

    public void set_event_firebase_upload_msg_id(String _event_firebase_upload_msg_id) {
        this._event_firebase_upload_msg_id = _event_firebase_upload_msg_id;
    }

    public String get_event_firebase_upload_msg_id() {
        return _event_firebase_upload_msg_id;
    }

    public void set_event_firebase_upload_progress(double _event_firebase_upload_progress) {
        this._event_firebase_upload_progress = _event_firebase_upload_progress;
    }

    public double get_event_firebase_upload_progress() {
        return _event_firebase_upload_progress;
    }

    public void set_event_audio_record_timer_text(String _event_audio_record_timer_text) {
        this._event_audio_record_timer_text = _event_audio_record_timer_text;
    }

    public  String get_event_audio_record_timer_text() {
        return _event_audio_record_timer_text;
    }

    public  void set_event_firebase_media_local_path(String _event_firebase_media_local_path) {
        this._event_firebase_media_local_path = _event_firebase_media_local_path;
    }

    public void set_event_firebase_upload_filename(String _event_firebase_upload_filename) {
        this._event_firebase_upload_filename = _event_firebase_upload_filename;
    }
    public int get_event_firebase_upload_type() {
        return _event_firebase_upload_type;
    }
    public void set_event_firebase_upload_type(int event_firebase_upload_type) {
        this._event_firebase_upload_type = event_firebase_upload_type;
    }
    public JSONObject get_event_firebase_media_info() {
        return _event_firebase_media_info;
    }
    /**
     * The JSONObject reference is stored as given, so later changes to that object show through
     * get_event_firebase_media_info.
     */
    public void set_event_firebase_media_info(JSONObject event_firebase_media_info) {
        this._event_firebase_media_info = event_firebase_media_info;
    }
    public void set_event_bus_type(String _event_bus_type) {
        this._event_bus_type = _event_bus_type;
    }
    public String get_event_bus_type() {
        return _event_bus_type;
    }
    public void set_msgObj(String _msgObj) {
        this._msgObj = _msgObj;
    }
    public String get_msgObj() {
        return _msgObj;
    }
}
