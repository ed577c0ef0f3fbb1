/*
 * Builds up the fields of a pin message create request in one shared instance reached through
 * getInstance. Callers set the public fields step by step and reset them with clearData. Equality,
 * hashing and toString use only the constructor's User_IDD, not the request fields.
 */
package com.lorrenia.pinmessagemod.model

import com.lorrenia.models_module.create.UploadImageModel
import org.json.JSONArray

class PMCreateRequestData(private var User_IDD: String = "")
{

    companion object
    {
        // @Volatile makes a write to instance visible to other threads. The instance is created
        // when the companion is first loaded.
        @Volatile
        private var instance:PMCreateRequestData=PMCreateRequestData()
        // Returns the shared instance. The synchronized block guards the creation path, so
        // concurrent callers end up with the same object.
        fun getInstance():PMCreateRequestData
        {
            return instance ?: synchronized(this)
            {
                instance ?: PMCreateRequestData().also { instance = it }
            }
        }
    }
    
    var tempPmId: String = ""
    var User_ID: String = ""
    var Fellow_User_ID: JSONArray? = null
    var Local_Media_Path: String = ""
    var Media_Type = 0
    var Media_FilePath: String = ""
    var Video_Placeholder: String = ""
    var Media_FilePath_blur: String = ""
    var Caption: String = ""
    /**
     * Private and separate from Send_To_Status below. In this file only clearData writes it.
     */
    private var Sent_To_Status: String = ""
    var Latitude = 0.0
    var Longitude = 0.0
    var City_Country: String = ""
    var Pin_Expiry_ID: String = ""
    var Pin_Expiry_Date: String = ""
    /**
     * Starts as "0", and clearData puts back "0" rather than an empty string.
     */
    var Send_To_Status = "0"
    var Address: String = ""
    var PM_String: String = ""
    /**
     * clearData assigns a new JSONArray, so any reference to the old array keeps its contents.
     */
    var Sent_User_Profile = JSONArray()
    var Media_Info: String = ""
    private var uploadImageModel: UploadImageModel? = null

    fun setUploadImageModel(uploadImageModel: UploadImageModel?) {
        this.uploadImageModel = uploadImageModel
    }

    /**
     * Description:- This method is used to clear the stored data of the this class.
     */
    fun clearData() {
        // Each field is reset to the value it starts with, and uploadImageModel is dropped.
        try {
            uploadImageModel = null

            tempPmId = ""
            User_ID = ""
            Fellow_User_ID = null
            Local_Media_Path = ""
            Media_Type = 0
            Media_FilePath = ""
            Video_Placeholder = ""
            Media_FilePath_blur = ""
            Caption = ""
            Sent_To_Status = ""
            Latitude = 0.0
            Longitude = 0.0
            City_Country = ""
            Pin_Expiry_ID = ""
            Pin_Expiry_Date = ""
            Send_To_Status = "0"
            Address = ""
            PM_String = ""
            Sent_User_Profile = JSONArray()
            Media_Info = ""

        }catch ( e: Exception)
        {

        }
    }

    /**
     * Two instances are equal when their User_IDD strings match, whatever their request fields
     * hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PMCreateRequestData) return false

        if (this.User_IDD != other.User_IDD) return false

        return true
    }

    override fun hashCode(): Int {
        return User_IDD.hashCode()
    }

    override fun toString(): String {
        return "PMCreateRequestData(User_IDD=$User_IDD)"
    }

}
