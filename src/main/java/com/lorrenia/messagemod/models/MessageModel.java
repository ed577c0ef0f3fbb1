/*
 * Mutable holder of per-message, reply, conversation and ad fields, reached through plain getters
 * and setters that store or return the value unchanged, with no validation, copying or derived
 * values. Most String fields start as "" and a few as "0", so a fresh instance returns non-null
 * text for them, while the JSON fields, the ad view references and three ad strings start null.
 * Fields do not depend on each other: setting a flag never updates a related count or field.
 * Message wraps this same object, MsgEventModel.feedsMap stores it by String key, and the listener
 * callbacks receive it.
 */
package com.lorrenia.messagemod.models;

import android.widget.FrameLayout;

import com.appnext.banners.BannerView;
import com.appnext.nativeads.designed_native_ads.views.AppnextDesignedNativeAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageModel {
    private String conversation_search_type = "";

    /**
     * Kept apart from _temp_message_id: each has its own setter and neither updates the other, so
     * a model can hold both ids at once or only one.
     */
    private String _message_id = "";
    private String _temp_message_id = "";
    /**
     * The String fields in this block all start as "", so their getters return "" rather than null
     * until a setter stores something else; setters accept null and any text unchanged.
     */
    private String _user_pic_path ="";
    private String _user_name ="";
    private String _from = "";
    private String _user_message = "";
    private String _user_message_duration = "";
    private String _user_unread_msg_count = "";
    private String _user_city_country = "";
    private String _user_follow_status = "";
    private String _user_id = "";
    /**
     * Boolean flags default to false and change only through their own setters; nothing here
     * derives them from the String fields.
     */
    private boolean _user_suggested_is_selected = false;
    /**
     * Stored as given; no method in this class computes it from the other fields.
     */
    private boolean _is_message_self = false;
    /**
     * Free-form text: the class defines no allowed values and does not check the media path fields
     * against it.
     */
    private String _user_message_type = "";
    private String _message_media_path = "";
    private String _message_media_placeholder_path = "";
    private String _user_friends_token_key = "";
    private String _user_miles_explurged="";
    private String _media_info="";
    private String _media_bg_color="";
    private String _message_post_id="";

    /**
     * The post-owner fields start as "" and are set one by one; setting _message_post_id does not
     * fill them.
     */
    private String _message_Post_Owner_User_ID="";
    private String _message_Post_Owner_User_FirstName="";
    private String _message_Post_Owner_User_Thumb_ProfilePic="";
    private String _message_link_path="";

    /**
     * _is_reply and the _reply_data_ fields are independent: flipping the flag neither fills nor
     * clears the reply fields, so reply fields set earlier stay in place after the flag is set
     * false.
     */
    private boolean _is_reply=false;
    /**
     * kudos_given and _msg_kudos_count are separate, and changing one leaves the other as is; for
     * example, set_msg_kudos_count(3) on a fresh model keeps kudos_given false.
     */
    private boolean kudos_given=false;
    private int _msg_kudos_count=0;
    /**
     * False by default. The forward callbacks in MsgListener take their own isChecked argument,
     * and this class does not copy that argument into this field.
     */
    private boolean _isForwardRadioChecked=false;

    private boolean tap_to_retry_enabled=false;

    /**
     * Reached as the property messageForwarded, through isMessageForwarded() and
     * setMessageForwarded(boolean), the usual bean naming for a boolean field that already starts
     * with is.
     */
    private boolean isMessageForwarded=false;
    private String Msg_Creater_ID="";
    /**
     * A plain int, 0 by default; setMsgRetry stores any value, negatives included, and no method
     * here increments or caps it.
     */
    private int msgRetry=0;

    private String msgInfo="";

    /**
     * This field has no initializer, so get_msgDataObj() returns null until set_msgDataObj runs.
     * The setter keeps the caller's JSONObject reference, so later put calls on that object show
     * through the getter.
     */
    private JSONObject _msgDataObj;

    private String _reply_data_message_id="";
    private String _reply_data_user_name="";
    private String _reply_data_from="";
    private String _reply_data_type="";
    private String _reply_data_media_path="";
    private String _reply_data_placeholder_path="";
    private String _reply_data_text="";
    private String _reply_data_media_bg_color="";

    /**
     * Conversation flags default to false and are set one at a time; the group flag does not
     * change pinned, mute or blocked.
     */
    private boolean is_conversation_group=false;
    private boolean is_conversation_pinned=false;

    /**
     * Null until set. Like _msgDataObj, the setter stores the caller's JSONArray itself, so
     * changes to that array are seen through the getter.
     */
    private JSONArray conversation_members_array;

    /**
     * Conversation text fields start as "". conversation_dataObj is kept as a String and is never
     * parsed here.
     */
    private String conversation_id="";
    private String conversation_dataObj="";
    private String conversation_user_id="";
    private String conversation_token_key="";
    private String conversation_name="";

    private String conversation_profile_pic="";
    private String conversation_member_join_status="";
    private boolean is_conversation_mute=false;
    private boolean is_conversation_blocked=false;
    /**
     * Reached through isUserActive() and setUserActive(boolean).
     */
    private boolean isUserActive=false;
    /**
     * Defaults to "0" rather than "", as do convUnreadCount, conversation_block_Ids and
     * Profile_Badge. Integer.parseInt on a fresh value gives 0, whereas the "" default of most
     * other fields would throw NumberFormatException.
     */
    private String userVerifyBadgeStatus="0";
    private String convUserFellowStatus="";
    private String convUserFellowStatusMsg="";

    /**
     * Kept as a String, not an int: arithmetic needs a parse first, and a non-numeric value is
     * accepted by the setter without complaint.
     */
    private String convUnreadCount="0";

    private String conversation_block_Ids="0";

    private String conv_last_msg_from="";
    private String conv_last_msg_Text="";
    private String conv_last_msg_Type="";
    private String conv_Account_Status="";

    /**
     * Colour string "#FFFFFF". Color.parseColor on it gives opaque white 0xFFFFFFFF, the same
     * value that Message.bgColor starts with as an int.
     */
    private String conv_bg_color="#FFFFFF";

    /**
     * An int that is 0 by default and separate from is_conversation_blocked: setting either one
     * leaves the other unchanged.
     */
    private int Admin_Block_Status=0;

    private String userHandle="";
    private String Profile_Type="";
    /**
     * Profile_Badge defaults to "0" while Profile_Type defaults to "", so on a fresh model an
     * empty check and a "0" check give different answers.
     */
    private String Profile_Badge="0";

    /**
     * Both start false and change only through setAdLoaded and setAdMounted; neither setter
     * touches the ad view fields.
     */
    private boolean adLoaded=false;
    private boolean adMounted=false;
    /**
     * Ad view references start null and are held as given, so the model keeps each view reachable
     * for as long as the model itself is reachable.
     */
    private AdManagerAdView adManagerAdView;
    private BannerView bannerView;
    private FrameLayout adLayout;

    /**
     * Starts as "", while admobBannerKey below has no initializer and reads null until set.
     * Calling isEmpty or length on the unset key throws NullPointerException.
     */
    private String adUnitId="";

    private AppnextDesignedNativeAdView appnextDesignedNativeAdView;
    private String admobBannerKey;
    private AdView mAdmobAdView;

    /**
     * Both start null, unlike the "" default of most Strings here.
     */
    private String Int_Ad_Data;
    private String Int_Ad_Status;

    /**
     * Pin fields start as "" and are set separately; Pin_Message_ID is not derived from
     * _message_id.
     */
    private String Pin_Message_Status="";
    private String Pin_Message_ID="";

    public String getPin_Message_ID() {
        return Pin_Message_ID;
    }

    public void setPin_Message_ID(String pin_Message_ID) {
        Pin_Message_ID = pin_Message_ID;
    }

    public String getPin_Message_Status() {
        return Pin_Message_Status;
    }

    public void setPin_Message_Status(String pin_Message_Status) {
        Pin_Message_Status = pin_Message_Status;
    }

    /**
     * Stores the view reference as given and replaces any earlier one; passing null clears it.
     */
    public void setAdManagerAdView(AdManagerAdView adManagerAdView) {
        this.adManagerAdView = adManagerAdView;
    }

    public AdManagerAdView getAdManagerAdView() {
        return adManagerAdView;
    }

    public void setAdmobBannerKey(String admobBannerKey) {
        this.admobBannerKey = admobBannerKey;
    }

    /**
     * Returns null until setAdmobBannerKey has run, because the field has no initializer.
     */
    public String getAdmobBannerKey() {
        return admobBannerKey;
    }

    public void setmAdmobAdView(AdView mAdmobAdView) {
        this.mAdmobAdView = mAdmobAdView;
    }

    public AdView getmAdmobAdView() {
        return mAdmobAdView;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Replaces any previously held view; the old one is simply dropped from the model.
     */
    public void setAppnextDesignedNativeAdView(AppnextDesignedNativeAdView appnextDesignedNativeAdView) {
        this.appnextDesignedNativeAdView = appnextDesignedNativeAdView;
    }

    public AppnextDesignedNativeAdView getAppnextDesignedNativeAdView() {
        return appnextDesignedNativeAdView;
    }

    public BannerView getBannerView() {
        return bannerView;
    }

    public void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * Stores the FrameLayout as given; like the two flag setters below, it has no effect on the ad
     * view fields.
     */
    public void setAdLayout(FrameLayout adLayout) {
        this.adLayout = adLayout;
    }
    public void setAdMounted(boolean adMounted) {
        this.adMounted = adMounted;
    }
    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    /**
     * Returns null until setInt_Ad_Data has run.
     */
    public String getInt_Ad_Data() {
        return Int_Ad_Data;
    }

    public void setInt_Ad_Data(String int_Ad_Data) {
        Int_Ad_Data = int_Ad_Data;
    }

    public String getInt_Ad_Status() {
        return Int_Ad_Status;
    }

    public void setInt_Ad_Status(String int_Ad_Status) {
        Int_Ad_Status = int_Ad_Status;
    }

    public String getProfile_Type() {
        return Profile_Type;
    }

    public void setProfile_Type(String profile_Type) {
        Profile_Type = profile_Type;
    }

    public String getProfile_Badge() {
        return Profile_Badge;
    }

    public void setProfile_Badge(String profile_Badge) {
        Profile_Badge = profile_Badge;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    /**
     * Takes and returns an int, so unlike the String status fields it can be compared with ==
     * directly; 0 until set.
     */
    public void setAdmin_Block_Status(int admin_Block_Status) {
        Admin_Block_Status = admin_Block_Status;
    }

    public int getAdmin_Block_Status() {
        return Admin_Block_Status;
    }

    public String getConv_Account_Status() {
        return conv_Account_Status;
    }

    public void setConv_Account_Status(String conv_Account_Status) {
        this.conv_Account_Status = conv_Account_Status;
    }

    public String getConv_last_msg_Type() {
        return conv_last_msg_Type;
    }

    public void setConv_last_msg_Type(String conv_last_msg_Type) {
        this.conv_last_msg_Type = conv_last_msg_Type;
    }

    public String getConv_last_msg_Text() {
        return conv_last_msg_Text;
    }

    public void setConv_last_msg_Text(String conv_last_msg_Text) {
        this.conv_last_msg_Text = conv_last_msg_Text;
    }

    public String getConv_last_msg_from() {
        return conv_last_msg_from;
    }

    public void setConv_last_msg_from(String conv_last_msg_from) {
        this.conv_last_msg_from = conv_last_msg_from;
    }

    /**
     * Stores the String as given; no parsing happens here.
     */
    public void setConversation_block_Ids(String conversation_block_Ids) {
        this.conversation_block_Ids = conversation_block_Ids;
    }

    /**
     * Accessor names copy the field names verbatim, underscores and capitals included, so
     * _message_Post_Owner_User_ID is read through get_message_Post_Owner_User_ID.
     */
    public String get_message_Post_Owner_User_ID() {
        return _message_Post_Owner_User_ID;
    }

    public void set_message_Post_Owner_User_ID(String _message_Post_Owner_User_ID) {
        this._message_Post_Owner_User_ID = _message_Post_Owner_User_ID;
    }

    public String get_message_Post_Owner_User_FirstName() {
        return _message_Post_Owner_User_FirstName;
    }

    public void set_message_Post_Owner_User_FirstName(String _message_Post_Owner_User_FirstName) {
        this._message_Post_Owner_User_FirstName = _message_Post_Owner_User_FirstName;
    }

    public String get_message_Post_Owner_User_Thumb_ProfilePic() {
        return _message_Post_Owner_User_Thumb_ProfilePic;
    }

    public void set_message_Post_Owner_User_Thumb_ProfilePic(String _message_Post_Owner_User_Thumb_ProfilePic) {
        this._message_Post_Owner_User_Thumb_ProfilePic = _message_Post_Owner_User_Thumb_ProfilePic;
    }

    /**
     * Returns "" on a fresh model, the same default as get_message_id, so both read "" until set.
     */
    public String get_temp_message_id() {
        return _temp_message_id;
    }

    public void set_temp_message_id(String _temp_message_id) {
        this._temp_message_id = _temp_message_id;
    }

    /**
     * Returns the stored int, which is 0 on a fresh model.
     */
    public int getMsgRetry() {
        return msgRetry;
    }

    public void setMsgRetry(int msgRetry) {
        this.msgRetry = msgRetry;
    }

    public String getMsg_Creater_ID() {
        return Msg_Creater_ID;
    }

    public void setMsg_Creater_ID(String msg_Creater_ID) {
        Msg_Creater_ID = msg_Creater_ID;
    }

    /**
     * Returns the String as stored, which is "0" on a fresh model.
     */
    public String getConvUnreadCount() {
        return convUnreadCount;
    }

    public void setConvUnreadCount(String convUnreadCount) {
        this.convUnreadCount = convUnreadCount;
    }

    public String getConvUserFellowStatus() {
        return convUserFellowStatus;
    }

    public void setConvUserFellowStatus(String convUserFellowStatus) {
        this.convUserFellowStatus = convUserFellowStatus;
    }

    public String getConvUserFellowStatusMsg() {
        return convUserFellowStatusMsg;
    }

    public void setConvUserFellowStatusMsg(String convUserFellowStatusMsg) {
        this.convUserFellowStatusMsg = convUserFellowStatusMsg;
    }

    public void setUserVerifyBadgeStatus(String userVerifyBadgeStatus) {
        this.userVerifyBadgeStatus = userVerifyBadgeStatus;
    }

    public String getUserVerifyBadgeStatus() {
        return userVerifyBadgeStatus;
    }

    public boolean isMessageForwarded() {
        return isMessageForwarded;
    }

    public void setMessageForwarded(boolean messageForwarded) {
        isMessageForwarded = messageForwarded;
    }
    public void setUserActive(boolean userActive) {
        isUserActive = userActive;
    }

    public boolean isUserActive() {
        return isUserActive;
    }

    public String getConversation_dataObj() {
        return conversation_dataObj;
    }

    public void setConversation_dataObj(String conversation_dataObj) {
        this.conversation_dataObj = conversation_dataObj;
    }

    public boolean isIs_conversation_blocked() {
        return is_conversation_blocked;
    }

    public void setIs_conversation_blocked(boolean is_conversation_blocked) {
        this.is_conversation_blocked = is_conversation_blocked;
    }

    public void setIs_conversation_mute(boolean is_conversation_mute) {
        this.is_conversation_mute = is_conversation_mute;
    }

    public boolean isIs_conversation_mute() {
        return is_conversation_mute;
    }

    public String getConversation_profile_pic() {
        return conversation_profile_pic;
    }

    public void setConversation_profile_pic(String conversation_profile_pic) {
        this.conversation_profile_pic = conversation_profile_pic;
    }

    public void setIs_conversation_pinned(boolean is_conversation_pinned) {
        this.is_conversation_pinned = is_conversation_pinned;
    }

    public boolean isIs_conversation_pinned() {
        return is_conversation_pinned;
    }

    public void setConversation_name(String conversation_name) {
        this.conversation_name = conversation_name;
    }

    public String getConversation_name() {
        return conversation_name;
    }

    /**
     * Passing null returns the field to its fresh state, in which the getter returns null.
     */
    public void setConversation_members_array(JSONArray conversation_members_array) {
        this.conversation_members_array = conversation_members_array;
    }

    public JSONArray getConversation_members_array() {
        return conversation_members_array;
    }

    public boolean isKudos_given() {
        return kudos_given;
    }

    public void setKudos_given(boolean kudos_given) {
        this.kudos_given = kudos_given;
    }

    public boolean is_isForwardRadioChecked() {
        return _isForwardRadioChecked;
    }

    public void set_isForwardRadioChecked(boolean _isForwardRadioChecked) {
        this._isForwardRadioChecked = _isForwardRadioChecked;
    }

    /**
     * Replaces the held JSONObject reference; the previous object is neither merged in nor copied.
     */
    public void set_msgDataObj(JSONObject _msgDataObj) {
        this._msgDataObj = _msgDataObj;
    }

    public JSONObject get_msgDataObj() {
        return _msgDataObj;
    }

    /**
     * Accepts any int, negatives included; the value is 0 until this is called.
     */
    public void set_msg_kudos_count(int _msg_kudos_count) {
        this._msg_kudos_count = _msg_kudos_count;
    }

    public int get_msg_kudos_count() {
        return _msg_kudos_count;
    }

    public String get_message_link_path() {
        return _message_link_path;
    }

    public void set_message_link_path(String _message_link_path) {
        this._message_link_path = _message_link_path;
    }

    public void set_message_post_id(String _message_post_id) {
        this._message_post_id = _message_post_id;
    }

    public String get_message_post_id() {
        return _message_post_id;
    }

    public String getConversation_token_key() {
        return conversation_token_key;
    }

    public void setConversation_token_key(String conversation_token_key) {
        this.conversation_token_key = conversation_token_key;
    }

    /**
     * Each _reply_data_ setter is independent, so setting only the text leaves the other reply
     * fields at "".
     */
    public void set_reply_data_message_id(String _reply_data_message_id) {
        this._reply_data_message_id = _reply_data_message_id;
    }

    public String get_reply_data_message_id() {
        return _reply_data_message_id;
    }

    public String get_from() {
        return _from;
    }

    public void set_from(String _from) {
        this._from = _from;
    }

    public String get_reply_data_from() {
        return _reply_data_from;
    }

    public void set_reply_data_from(String _reply_data_from) {
        this._reply_data_from = _reply_data_from;
    }

    public String get_reply_data_user_name() {
        return _reply_data_user_name;
    }

    public void set_reply_data_user_name(String _reply_data_user_name) {
        this._reply_data_user_name = _reply_data_user_name;
    }

    public String get_reply_data_type() {
        return _reply_data_type;
    }

    public void set_reply_data_type(String _reply_data_type) {
        this._reply_data_type = _reply_data_type;
    }

    public String get_reply_data_media_path() {
        return _reply_data_media_path;
    }

    public void set_reply_data_media_path(String _reply_data_media_path) {
        this._reply_data_media_path = _reply_data_media_path;
    }

    public String get_reply_data_placeholder_path() {
        return _reply_data_placeholder_path;
    }

    public void set_reply_data_placeholder_path(String _reply_data_placeholder_path) {
        this._reply_data_placeholder_path = _reply_data_placeholder_path;
    }

    public String get_reply_data_text() {
        return _reply_data_text;
    }

    public void set_reply_data_text(String _reply_data_text) {
        this._reply_data_text = _reply_data_text;
    }

    /**
     * Stores the colour string as given, with no check of its format.
     */
    public void set_reply_data_media_bg_color(String _reply_data_media_bg_color) {
        this._reply_data_media_bg_color = _reply_data_media_bg_color;
    }

    public String get_media_bg_color() {
        return _media_bg_color;
    }

    public void set_media_bg_color(String _media_bg_color) {
        this._media_bg_color = _media_bg_color;
    }

    public void set_is_reply(boolean _is_reply) {
        this._is_reply = _is_reply;
    }

    public boolean is_is_reply() {
        return _is_reply;
    }

    public String get_message_id() {
        return _message_id;
    }

    /**
     * Overwrites the id as given; _temp_message_id and Pin_Message_ID keep their values.
     */
    public void set_message_id(String _message_id) {
        this._message_id = _message_id;
    }

    public boolean isIs_conversation_group() {
        return is_conversation_group;
    }

    public void setIs_conversation_group(boolean is_conversation_group) {
        this.is_conversation_group = is_conversation_group;
    }

    public void set_media_info(String _media_info) {
        this._media_info = _media_info;
    }

    public String get_media_info() {
        return _media_info;
    }

    public void setConversation_member_join_status(String conversation_member_join_status) {
        this.conversation_member_join_status = conversation_member_join_status;
    }

    public String getConversation_member_join_status() {
        return conversation_member_join_status;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void set_user_miles_explurged(String _user_miles_explurged) {
        this._user_miles_explurged = _user_miles_explurged;
    }

    public String get_user_miles_explurged() {
        return _user_miles_explurged;
    }

    public void set_user_friends_token_key(String _user_friends_token_key) {
        this._user_friends_token_key = _user_friends_token_key;
    }

    public String get_user_friends_token_key() {
        return _user_friends_token_key;
    }

    public void set_message_media_placeholder_path(String _message_media_placeholder_path) {
        this._message_media_placeholder_path = _message_media_placeholder_path;
    }

    public String get_message_media_placeholder_path() {
        return _message_media_placeholder_path;
    }

    public void set_message_media_path(String _message_media_path) {
        this._message_media_path = _message_media_path;
    }

    public String get_message_media_path() {
        return _message_media_path;
    }

    public void set_user_message_type(String _user_message_type) {
        this._user_message_type = _user_message_type;
    }

    public String get_user_message_type() {
        return _user_message_type;
    }

    public boolean is_is_message_self() {
        return _is_message_self;
    }

    public void set_is_message_self(boolean _is_message_self) {
        this._is_message_self = _is_message_self;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }

    public boolean is_user_suggested_is_selected() {
        return _user_suggested_is_selected;
    }

    /**
     * False on a fresh model. SuggestedUsersClickListener.userSelectedStatus receives the whole
     * model, which carries this flag.
     */
    public void set_user_suggested_is_selected(boolean _user_suggested_is_selected) {
        this._user_suggested_is_selected = _user_suggested_is_selected;
    }

    public String get_user_city_country() {
        return _user_city_country;
    }

    public void set_user_city_country(String _user_city_country) {
        this._user_city_country = _user_city_country;
    }

    public String get_user_follow_status() {
        return _user_follow_status;
    }

    public void set_user_follow_status(String _user_follow_status) {
        this._user_follow_status = _user_follow_status;
    }

    public String get_user_pic_path() {
        return _user_pic_path;
    }

    public void set_user_pic_path(String _user_pic_path) {
        this._user_pic_path = _user_pic_path;
    }

    public String get_user_name() {
        return _user_name;
    }

    public void set_user_name(String _user_name) {
        this._user_name = _user_name;
    }

    public String get_user_message() {
        return _user_message;
    }

    public void set_user_message(String _user_message) {
        this._user_message = _user_message;
    }

    public String get_user_message_duration() {
        return _user_message_duration;
    }

    public void set_user_message_duration(String _user_message_duration) {
        this._user_message_duration = _user_message_duration;
    }

    public void set_user_unread_msg_count(String _user_unread_msg_count) {
        this._user_unread_msg_count = _user_unread_msg_count;
    }

    /**
     * Returns "" on a fresh model until setUserHandle runs.
     */
    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }
}
