/*
 * Holds the state for a privacy screen where one of three audiences is chosen for post comments,
 * sharing or media saving. init must be called first with the screen type, an optional preselected
 * number and a save flag. It resolves the current choice from the passed number or, failing that,
 * from the stored session preference, then builds the title texts for that screen. The choice is
 * kept as the option's label, and getPrivacySettingNumber maps it back to the same 1-based number
 * init reads. The two mutableStateOf fields are Compose state, so UI that reads them recomposes
 * when they change.
 */
package com.lorrenia.createexplurger.privacysetting

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys

class ExplurgePrivacyViewModel: ViewModel() {

    /**
     * Set to true by init only when isSaveActive is exactly 1; init never sets it back to false.
     */
    val SettingCheckedState = mutableStateOf(false)
    val doneButtonEnableState = mutableStateOf(false)
    /**
     * Order is the numbering scheme: index i holds option number i+1, as used by init and
     * getPrivacySettingNumber.
     */
    val radioOptions = listOf("Everyone", "Those I Follow", "Only Me")

    /**
     * Stores the label itself rather than an index, and stays "Everyone" when no valid number is
     * found.
     */
    var onOptionSelected = radioOptions[0]
    /**
     * Only "privacyComment", "privacyShare" and "privacySave" fill the texts below; any other
     * value leaves them empty.
     */
    var screenType: String? = ""
        private set
    var toolbarTitle = ""
        private set
    var heading = ""
        private set
    var subHeading = ""
        private set

    var everyoneSubText = "Anyone who sees this Post"
        private set
    var thoseIFollowSubText = "Everyone followed by Me"
        private set
    var onlyMeSubText = "No one except Me"
        private set

    /**
     * A positive selectedOption wins over the stored preference, e.g. 2 gives "Those I Follow",
     * while null or 0 falls back to the session value, where a stored "3" gives "Only Me".
     */
    fun init(context: Context, sType: String?, selectedOption:Int?, isSaveActive:Int?){
        ExLog.ShowELog("onActivityResult", "getPrivacySettingNumber onActivityResult  screenType : "+screenType+" selectedOption "+selectedOption+" isSaveActive "+isSaveActive)
        screenType = sType
        if(isSaveActive == 1){
            SettingCheckedState.value = true
        }

        if(screenType == "privacyComment"){
            //  Post comment
            if(selectedOption != null && selectedOption>0){
                try {
                    // A number above 3 throws IndexOutOfBoundsException, which is swallowed and
                    // leaves the previous selection.
                    onOptionSelected = radioOptions[selectedOption-1]
                } catch (ex:Exception){}
            }else {
                // The preference is a string holding the 1-based number, and non-numeric text
                // makes toInt throw inside the try.
                val commentPrivacySt = ExSession.getInstance(context).readPrefParameter(
                    ExSessionKeys.User_Privacy_Says_Status
                )
                if (commentPrivacySt != null) {
                    try {
                        // An empty string or "0" keeps the default choice.
                        if (commentPrivacySt.length > 0 && commentPrivacySt.toInt() > 0) {
                            onOptionSelected = radioOptions[commentPrivacySt.toInt() - 1]
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
            toolbarTitle = "Post Comments"
            heading = "Who can Say (comment)?"
            // Built after the choice is resolved, so it names the final option between curly
            // quotes.
            subHeading = "Your current setting is ${'\u2018'}$onOptionSelected${'\u2019'}, but you can change the Comment settings for this post."
        }
        else if(screenType == "privacyShare"){
            // Share Post
            if(selectedOption != null && selectedOption>0){
                try {
                    onOptionSelected = radioOptions[selectedOption-1]
                } catch (ex:Exception){}
            }else {
                // Same resolution as the comment branch, but it falls back to the spread
                // preference.
                val spreadST = ExSession.getInstance(context).readPrefParameter(
                    ExSessionKeys.User_Privacy_Spread_Status
                )
                if (spreadST != null) {
                    try {
                        if (spreadST.length > 0 && spreadST.toInt() > 0) {
                            onOptionSelected = radioOptions[spreadST.toInt() - 1]
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
            toolbarTitle = "Share Post"
            heading = "Who can Spread (share)?"
            subHeading = "Your current setting is ${'\u2018'}$onOptionSelected${'\u2019'}, but you can change the Share settings for this post."
        }
        else if(screenType == "privacySave"){
            //  Save Media
            if(selectedOption != null && selectedOption>0){
                try {
                    onOptionSelected = radioOptions[selectedOption-1]
                } catch (ex:Exception){}
            }else {
                // Same resolution again, with the media-save preference as the fallback.
                val mediaST = ExSession.getInstance(context).readPrefParameter(
                    ExSessionKeys.User_Privacy_Save_Media_Status
                )
                if (mediaST != null) {
                    try {
                        if (mediaST.length > 0 && mediaST.toInt() > 0) {
                            onOptionSelected = radioOptions[mediaST.toInt() - 1]
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
            toolbarTitle = "Media"
            heading = "Who can save my Photo/Video?"
            subHeading = "Your current setting is ${'\u2018'}$onOptionSelected${'\u2019'}, but you can change the Media settings for this post."
        }
    }

    /**
     * Compares labels by string equality and returns 1 to 3, with 1 for any label not in
     * radioOptions.
     */
    fun getPrivacySettingNumber(): Int{
        if(onOptionSelected == radioOptions[0]){
            return 1
        }
        else if(onOptionSelected == radioOptions[1]){
            return 2
        }
        else if(onOptionSelected == radioOptions[2]) {
            return 3
        }
        return 1
    }

    fun savePrivacySetting(context:Activity){

        if(SettingCheckedState.value){
            if(onOptionSelected == radioOptions[0]){
            }
            else if(onOptionSelected == radioOptions[1]){
            }
            else if(onOptionSelected == radioOptions[2]) {
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
