/*
 * Holds the top-level profile details response from JSON: status flag, numeric code, profile
 * buttons, details payload, summary entries, a message and a user-handle message. Getters expose
 * everything except code and message, which are still parceled. writeToParcel and the Parcel
 * constructor share the order status, code, data, summary list, button list, message, user-handle
 * message. That order differs from the field declaration order, so a change to either method must
 * keep both in step.
 */
package com.lorrenia.models_module.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileDetailsBaseModel implements Parcelable {

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Boxed, so it stays null when the JSON has no code.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("PROFILE_BTN")
    @Expose
    private List<ProfileButtonResModel> profileBtn;

    @SerializedName("data")
    @Expose
    private ProfileDetailsResponseModel data;

    @SerializedName("lorreniaSummary")
    @Expose
    private List<ProfileLorreniaSummaryResModel> lorreniaSummary;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("USER_HANDLE_MSG")
    @Expose
    private UserHandleMsg userHandleMsg;


    public ProfileDetailsBaseModel() {
    }

    public List<ProfileButtonResModel> getProfileBtn() {
        return profileBtn;
    }

    public Boolean getStatus() {
        return status;
    }

    public ProfileDetailsResponseModel getData() {
        return data;
    }

    public List<ProfileLorreniaSummaryResModel> getLorreniaSummary() {
        return lorreniaSummary;
    }

    public UserHandleMsg getUserHandleMsg() {
        return userHandleMsg;
    }



    /**
     * Reads back in the order writeToParcel wrote; for each list the class loader passed lets
     * readValue resolve the element type, and the list casts are unchecked, so element types are
     * not verified at this point.
     */
    public ProfileDetailsBaseModel(Parcel in) {
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.code = (Integer) in.readValue(Integer.class.getClassLoader());
        this.data = (ProfileDetailsResponseModel) in.readValue(ProfileDetailsResponseModel.class.getClassLoader());
        this.lorreniaSummary = (List<ProfileLorreniaSummaryResModel> ) in.readValue(ProfileLorreniaSummaryResModel.class.getClassLoader());
        this.profileBtn = (List<ProfileButtonResModel>) in.readValue(ProfileButtonResModel.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.userHandleMsg = (UserHandleMsg) in.readValue(UserHandleMsg.class.getClassLoader());
    }



    /**
     * Each list goes through writeValue, which writes its size and then every element as its own
     * typed value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(data);
        dest.writeValue(lorreniaSummary);
        dest.writeValue(profileBtn);
        dest.writeValue(message);
        dest.writeValue(userHandleMsg);

    }

    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ProfileDetailsBaseModel> CREATOR = new Parcelable.Creator< ProfileDetailsBaseModel>() {
        @Override
        public ProfileDetailsBaseModel createFromParcel(Parcel source) {
            return new  ProfileDetailsBaseModel(source);
        }

        @Override
        public ProfileDetailsBaseModel[] newArray(int size) {
            return new  ProfileDetailsBaseModel[size];
        }
    };
}
