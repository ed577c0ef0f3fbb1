/*
 * Backs a Compose screen that lists a user's fellows, lets some of them be picked, and starts
 * creating a pin message for them. getPMFellowUserListResult collects repository pages into
 * PMFellowUserListFlowCollector, which calls parseBucketList and grows pmUserList and pageNo.
 * listState guards against overlapping requests. The selection methods and onClickSend write the
 * recipients and the send type into the shared PMCreateRequestData instance before
 * PMMediaUploadActivity is launched. apiPMCreate later submits that same instance through
 * PMCreateFlowCollector, which ends either in finishActivityAfterCreatePM or in the
 * finishActivityWithError broadcast. The instance is cleared after every submit.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.states.ListState
import com.lorrenia.messagemod.activity.ExMsgUserListActivity
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.pinmessagemod.model.NoDataFoundDataModel
import com.lorrenia.pinmessagemod.model.PMCreateRequestData
import com.lorrenia.pinmessagemod.states.ApiState
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExToast
import com.lordador.activitys.setting.PMMediaUploadActivity
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class PMFellowsListViewModel(private val repository: PMFellowsListRepo) :
    ViewModel() {
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Set back to false by PMFellowUserListFlowCollector on each response.
     */
    var isCalledApi: Boolean = false
    var isDialogShow = mutableStateOf(false)
    /**
     * Filled by parseBucketList from "TotalFollowersCount"; it can only be written from inside
     * this class.
     */
    var totalFollowersCount = ""
        private set
    var isSelectAllEnable by mutableStateOf(false)
    val searchTextMinLimit = 2
    val searchTextMaxLimit = 21

    var textFieldSearchUserState by mutableStateOf(TextFieldValue(""))
    var searchKeyword by mutableStateOf("")

    /**
     * One-based page number of the next request; the list collector advances it only after a full
     * page.
     */
    var pageNo by mutableIntStateOf(1)
    /**
     * Acts as the busy flag: later pages and apiPMCreate run only while this is IDLE.
     */
    var listState by mutableStateOf(ListState.IDLE)

    val pmUserList = mutableStateListOf<UserModelData>()
    /**
     * Holds every page loaded without a search keyword, so onSearchData can restore the list when
     * the search box is cleared without a network call.
     */
    internal val pmUserFirstPageData = mutableStateListOf<UserModelData>()
    /**
     * 0 while rows exist; 1, 2 or 3 are set by the list collector for empty results, as described
     * there.
     */
    var isNoDataFound by mutableIntStateOf(0)
    var refreshing by mutableStateOf(false)
    var canPaginate by mutableStateOf(false)

    /*
    for selecting multiple users
     */
    var isSelectedAll by mutableStateOf(false)
    var selectedUsersList = mutableStateListOf<String>()
    var selectedUsersNameList = mutableStateListOf<String>()
    /**
     * Its values are put at the head of the first unsearched page, and parseBucketList skips their
     * fellowUserID values.
     */
    val selectedPmUserList = mutableStateMapOf<String, UserModelData>()
    var sUserId: String = ""

    /**
     * Raw "ModelText" JSON from the last list response, read later by onClickSendOutsideApp for
     * its dialog text.
     */
    private var modelTextState = mutableStateOf("")

    /*
    for showing API State
     */
    val _apiResponseState = mutableStateOf<ApiState>(ApiState.Empty)
    var noDataFoundDataState by mutableStateOf(NoDataFoundDataModel())

    /**
     * searchText defaults to an empty string, so calls without a search are recorded by the
     * collector as unsearched (code 1 on empty).
     */
    fun getPMFellowUserListResult(context: Activity, searchText: String? = "") =
        viewModelScope.launch {
            try {
                ExLog.ShowELog(
                    "PMFellowsListViewModel",
                    "PMFellowsListViewModel expandedState  pageNo $pageNo canPaginate $canPaginate listState $listState isSelectedAll $isSelectedAll"
                )
                // A first-page request always goes ahead and replaces the current list; a later
                // page is dropped unless listState is IDLE.
                if (pageNo != 1) {
                    if (pageNo == 1 || listState != ListState.IDLE) {
                        ExLog.ShowELog(
                            "PMFellowsListViewModel",
                            "PMFellowsListViewModel expandedState $ pageNo $pageNo canPaginate $canPaginate listState ${listState.name}"
                        )
                        return@launch
                    }
                }
                listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING
                repository.apiPMFellowUserList(context, sUserId, searchText, pageNo)
                    .collect(
                        PMFellowUserListFlowCollector(this@PMFellowsListViewModel, searchText)
                    )
            } catch (_: Exception) {
                listState = ListState.IDLE
            }
        }

    /**
     * Submits whatever PMCreateRequestData currently holds, so onClickSend must have filled it
     * first.
     */
    fun apiPMCreate(context: Activity) =
        viewModelScope.launch {
            try {
                try {
                    ExLog.ShowELog(
                        "PMFellowsListViewModel",
                        "PMFellowsListViewModel apiPMCreate  pageNo $pageNo canPaginate $canPaginate listState $listState"
                    )
                    // A busy list also counts as a failure here: the error broadcast is sent and
                    // no request is made.
                    if (listState != ListState.IDLE) {
                        finishActivityWithError(context)
                        ExLog.ShowELog(
                            "PMFellowsListViewModel",
                            "PMFellowsListViewModel expandedState $ pageNo $pageNo canPaginate $canPaginate listState ${listState.name}"
                        )
                        return@launch
                    }
                    listState = if (pageNo == 1) ListState.LOADING else ListState.PAGINATING
                    val params = PMCreateRequestData.getInstance()
                    repository.apiPMSubmit(context, params).collect(
                            PMCreateFlowCollector(context, this@PMFellowsListViewModel)
                        )
                } catch (_: Exception) {
                    finishActivityWithError(context)
                }
            } finally {
                // Runs on every path, including the early return and the error paths, so each
                // submit starts from a cleared request.
                PMCreateRequestData.getInstance().clearData()
            }
        }

    /**
     * Puts the paging state back to its defaults before the ViewModel is released.
     */
    override fun onCleared() {
        ExLog.ShowELog("PMFellowsListViewModel", "PMFellowsListViewModel onCleared")
        pageNo = 1
        listState = ListState.IDLE
        canPaginate = false
        super.onCleared()
    }

    /**
     * Appends new users from the response's "data" array to dataList and returns how many rows the
     * array had. The count includes skipped and unparsable rows. For example, 20 rows of which 3
     * are already selected add 17 users and return 20. If the JSON or "data" cannot be read, it
     * returns the count reached so far, which is 0 when parsing fails before the loop.
     */
    internal fun parseBucketList(
        response: String, dataList: ArrayList<UserModelData>
    ): Int {
        var apiDataCount = 0
        try {
            val jsonObject = JSONObject(response)
            totalFollowersCount = jsonObject.optString("TotalFollowersCount")
            try {
                val jsonObjectModelText = jsonObject.optJSONObject("ModelText")
                ExLog.ShowELog("parseBucketList", "parseBucketList modelText $jsonObjectModelText")
                modelTextState.value = jsonObjectModelText.toString()
            } catch (exx: Exception) {
            }

            // A missing "NoFollowersText" object throws inside this block; the exception is
            // dropped and the previous noDataFoundDataState is kept.
            try {
                val jsonObjectNoFollowersText = jsonObject.optJSONObject("NoFollowersText")
                noDataFoundDataState = NoDataFoundDataModel().apply {
                    icon = jsonObjectNoFollowersText.optString("Icon")
                    text = jsonObjectNoFollowersText.optString("Text")
                    btn_Text = jsonObjectNoFollowersText.optString("Btn_Text")
                }

            } catch (exx: Exception) {
            }

            val dataJsonArray = jsonObject.getJSONArray("data")
            /*
            using hashmap to skip users that are already selected
             */
            val userIDList = hashMapOf<String, UserModelData>()
            // Already selected users are skipped only when there is no search keyword, which
            // matches the case where the list collector puts them at the head.
            if (selectedPmUserList.size > 0 && searchKeyword.isEmpty()) {
                for (value in selectedPmUserList.values) {
                    // A null fellowUserID is stored under the empty-string key.
                    userIDList[value.fellowUserID ?: ""] = value
                    ExLog.ShowELog("selectedPmUserList", "key ${value.fellowUserID}")
                }
            }
            for (key in 0..<dataJsonArray.length()) {
                // Counted before parsing, so a row that throws below still counts toward the page
                // size.
                apiDataCount++
                try {
                    val isFellowUserIDExt = dataJsonArray.getJSONObject(key)
                        .optString("User_ID")
                    // IDs are compared after decryptionPMM, in the same form that is stored in
                    // fellowUserID.
                    val fellowUserID = ExTermLayoutUtil.decryptionPMM(isFellowUserIDExt)
                    if (!userIDList.containsKey(fellowUserID)) {
                        val data = UserModelData("")
                        data.apply {
                            userFirstName =
                                dataJsonArray.getJSONObject(key)
                                    .optString("User_FirstName")
                            this.userHandle =
                                ExTermLayoutUtil.decryptionPMM(
                                    dataJsonArray.getJSONObject(key)
                                        .optString("User_Handle")
                                )
                            this.badgeStatus =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Badge_Status")
                            this.profileType =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Profile_Type")
                            this.profileBadge =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Profile_Badge")
                            this.status_Msg1 =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Status_Msg1")
                            this.followers =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Followers")
                            this.privacy_Status =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Privacy_Status")
                            this.fellowStatus =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Fellow_Status")
                            this.milesExplurged =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Miles_Explurged")
                            this.fellowUserID = fellowUserID
                            this.userMiddleName =
                                dataJsonArray.getJSONObject(key)
                                    .optString("User_MiddleName")
                            this.userLastName =
                                dataJsonArray.getJSONObject(key)
                                    .optString("User_LastName")
                            this.userPictMediaPath =
                                ExTermLayoutUtil.decryptionPMM(
                                    dataJsonArray.getJSONObject(key)
                                        .optString("User_Pict_MediaPath")
                                )
                            this.userCountry =
                                dataJsonArray.getJSONObject(key)
                                    .optString("User_Country")
                            this.userCity =
                                dataJsonArray.getJSONObject(key)
                                    .optString("User_City")
                            this.userThumbProfilePic =
                                ExTermLayoutUtil.decryptionPMM(
                                    dataJsonArray.getJSONObject(key)
                                        .optString("User_Thumb_ProfilePic")
                                )
                            this.userFriendsTokenKey =
                                ExTermLayoutUtil.decryptionPMM(
                                    dataJsonArray.getJSONObject(key)
                                        .optString("User_Friends_TokenKey")
                                )
                            this.privacy_Msg =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Privacy_Msg")
                            this.cityCountryStr =
                                dataJsonArray.getJSONObject(key)
                                    .optString("City_Country")
                            this.status_Msg1 =
                                dataJsonArray.getJSONObject(key)
                                    .optString("Status_Msg1")
                        }
                        dataList.add(data)
                    } else {
                        ExLog.ShowELog("selectedPmUserList", "key $fellowUserID contains")
                    }
                } catch (exx: Exception) {
                    ExLog.ShowELog(
                        "ExPostBucketListViewModel",
                        "ExPostBucketListViewModel Repo Parsing_1 Exception \${exx.message} index \$index"
                    )
                }
            }
        } catch (ex: Exception) {
            ExLog.ShowELog(
                "ExPostBucketListViewModel",
                "ExPostBucketListViewModel Repo Parsing Exception \${ex.message}"
            )
        }
        return apiDataCount
    }

    /**
     * Collects from pmUserList by each item's own isSelected flag; it does not use
     * selectedUsersList or selectedPmUserList.
     */
    fun getSelectedItems(): List<UserModelData> {
        val selectedItems = mutableListOf<UserModelData>()
        pmUserList.forEach {
            if (it.isSelected) {
                selectedItems.add(it)
            }
        }
        return selectedItems
    }

    /**
     * Flips only the first list entry whose fellowUserID matches, then stops.
     */
    fun toggleSelection(modelData: UserModelData) {
        val size = pmUserList.size
        for (idx in 0..<size) {
            val selected = pmUserList[idx]
            ExLog.ShowELog("toggleSelection", "before ${selected.fellowUserID} isSelected ${selected.isSelected}")
            if (pmUserList[idx].fellowUserID == modelData.fellowUserID) {
                pmUserList[idx].isSelected = !pmUserList[idx].isSelected
                ExLog.ShowELog("toggleSelection", "after ${selected.fellowUserID} isSelected ${selected.isSelected}")
                break
            }
        }
        ExLog.ShowELog("toggleSelection", "getSelectedItems size : ${getSelectedItems().size}")
    }

    /**
     * Keeps Sent_User_Profile free of repeated IDs: the first entry with the same User_ID is
     * removed, then, if isAdd is true, a fresh entry is appended. Re-adding a user therefore moves
     * them to the end, and removing someone who is not present changes nothing.
     */
    fun onClickUserList(isAdd: Boolean, userModelData: UserModelData) {
        var jsonArray = PMCreateRequestData.getInstance().Sent_User_Profile
        // A null array is replaced by a new one, which is stored back at the end of this method.
        if (jsonArray == null) {
            jsonArray = JSONArray()
        }
        try {
            val length = jsonArray.length()
            for (index in 0..<length) {
                val optString =
                    jsonArray.optJSONObject(index).optString("User_ID")
                if (optString != null && optString == userModelData.fellowUserID) {
                    jsonArray.remove(index)
                    break
                }
            }
        } catch (_: Exception) {
        }
        if (isAdd) {
            val jsonObject1 = JSONObject()
            jsonObject1.put("User_ID", userModelData.fellowUserID)
            jsonObject1.put(
                "User_Thumb_ProfilePic", userModelData.userPictMediaPath
            )
            jsonObject1.put("User_Name", userModelData.userFirstName)
            jsonObject1.put(
                "User_TokenKey",
                userModelData.userFriendsTokenKey
            )
            jsonArray.put(jsonObject1)
        }
        PMCreateRequestData.getInstance().Sent_User_Profile = jsonArray
        ExLog.ShowELog(
            "Sent_User_Profile",
            "Sent_User_Profile ${PMCreateRequestData.getInstance().Sent_User_Profile}"
        )
    }

    /**
     * Rebuilds the selection from scratch; when isAdd is false, it only clears the selection.
     */
    fun onClickSelectAll(isAdd: Boolean) {
        selectedPmUserList.clear()
        PMCreateRequestData.getInstance().Sent_User_Profile = JSONArray()
        selectedUsersList.clear()
        selectedUsersNameList.clear()
        if (isAdd) {
            var value: String?
            for (index in pmUserList.indices) {
                value = pmUserList[index].fellowUserID
                if (value != null) {
                    // Null IDs and null names are skipped separately, so the two lists can differ
                    // in length.
                    selectedUsersList.add(value)
                }
                value = pmUserList[index].userFirstName
                if (value != null) {
                    selectedUsersNameList.add(value)
                }
                // Only the first two users get profile entries. For example, 25 loaded users give
                // 25 IDs and names but 2 entries in Sent_User_Profile.
                if (index < 2) onClickUserList(true, pmUserList[index])
            }
        }
    }

    /**
     * Full reset: paging, the shown list, the first-page cache and every selection store,
     * including Sent_User_Profile.
     */
    fun flushAndResetAllData() {
        pageNo = 1
        canPaginate = false
        listState = ListState.IDLE
        pmUserList.clear()
        selectedPmUserList.clear()
        selectedUsersList.clear()
        PMCreateRequestData.getInstance().Sent_User_Profile = JSONArray()
        selectedUsersNameList.clear()
        pmUserFirstPageData.clear()
        selectedPmUserList.clear()
    }

    /**
     * Lighter reset used before a new search: paging and the shown list are cleared, while the
     * selections and the first-page cache stay.
     */
    fun resetData() {
        pageNo = 1
        canPaginate = false
        listState = ListState.IDLE
        pmUserList.clear()
    }

    /**
     * With the network up: a keyword of at least two characters starts a fresh first-page search;
     * an empty keyword restores the cached unsearched pages; a single character does nothing.
     * Without the network, only the error toast is shown, even for the cached restore.
     */
    fun onSearchData(activity: Activity) {
        val isNetwork = ExCheckInternet.isNetwork(activity)
        if (isNetwork) {
            if (searchKeyword.length >= searchTextMinLimit) {
                resetData()
                getPMFellowUserListResult(activity, searchKeyword)
            } else if (searchKeyword.isEmpty() && pmUserFirstPageData.isNotEmpty()) {
                pageNo = 1
                canPaginate = false
                listState = ListState.IDLE
                isSelectAllEnable = true
                pmUserList.clear()
                pmUserList.addAll(pmUserFirstPageData)
            }
        } else {
            ExToast.showToastForInternetError(activity)
        }
    }

    fun onClickSendOutsideApp(
        activity: Activity,
        someActivityResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        // Taken from "Title" and "Description" in modelTextState; missing or unreadable values
        // fall back to the built-in texts below.
        var title: String
        var description: String
        try {
            val jsonObject = JSONObject(modelTextState.value)
            title = jsonObject.optString("Title")
            try {
                description = jsonObject.optString("Description")
            } catch (exx: Exception) {
                description = ""
            }
        } catch (exx: Exception) {
            title = ""
            description = ""
        }
        if (title.isEmpty()) {
            title = "You Must Know!"
        }
        if (description.isEmpty()) {
            description =
                "Anyone with this PIN Message link will be able to open and share it with others. This message will be classified as \u2018Public\u2019."
        }

        ExToast.alertDialogPMConfirm(
            activity,
            title,
            description
        ) { isAccept ->
            if (isAccept) {
                // Each step is wrapped on its own, so a failure in event logging does not stop the
                // send.
                try {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.PinMessageEvent.PM_SendOutside_Yes.action
                    )
                } catch (ex: Exception) {
                }
                try {
                    onClickSend(activity, true, someActivityResultLauncher)
                } catch (ex: Exception) {
                }
            } else {
                try {
                    ExResUtils.logFirebaseCustomEvent(
                        activity,
                        ExResUtils.PinMessageEvent.PM_SendOutside_No.action
                    )
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Fills Send_To_Status, Fellow_User_ID and PM_String in PMCreateRequestData, then opens
     * PMMediaUploadActivity. Any exception along the way is dropped, and in that case no activity
     * is launched.
     */
    fun onClickSend(
        activity: Activity, isOutside: Boolean,
        someActivityResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        try {
            var fellowUserIDSelectedUserList = JSONArray()
            var sentUserProfile = JSONArray()
            // Priority: outside beats select-all, which beats more than one selected ID; one ID or
            // none gives the single-user status.
            PMCreateRequestData.getInstance().Send_To_Status = (
                if (isOutside) {
                    PMUtil.PMSendToStatus.isOutSideSelected.action
                } else if (isSelectedAll) {
                    PMUtil.PMSendToStatus.isAllSelected.action
                } else if (selectedUsersList.size > 1) {
                    PMUtil.PMSendToStatus.isSelectedMultiUser.action
                } else {
                    PMUtil.PMSendToStatus.isSelectedOneUser.action
                }
            )
            if (isOutside) {
                // Outside sends carry an empty Fellow_User_ID array and leave PM_String untouched.
                PMCreateRequestData.getInstance().Fellow_User_ID = fellowUserIDSelectedUserList
            } else {
                // Only an explicit pick lists IDs; with select-all, Fellow_User_ID stays an empty
                // array and only the first name is set as PM_String.
                if (!isSelectedAll) {
                    for (index in selectedUsersList.indices) {
                        fellowUserIDSelectedUserList.put(selectedUsersList[index])
                        if (index == 0) PMCreateRequestData.getInstance()
                            .PM_String = selectedUsersNameList[index]
                    }
                } else {
                    if (selectedUsersNameList.size > 0) {
                        PMCreateRequestData.getInstance().PM_String = selectedUsersNameList[0]
                    }
                }
                PMCreateRequestData.getInstance().Fellow_User_ID = fellowUserIDSelectedUserList

                try {
                    val jsonArray = PMCreateRequestData.getInstance().Sent_User_Profile
                    if (jsonArray != null) {
                        // With more than two entries, the last two are taken, newest first. For
                        // example, [A, B, C, D] gives [D, C]; two or fewer are taken as they are.
                        if (jsonArray.length() > 2) {
                            sentUserProfile.put(jsonArray.optJSONObject(jsonArray.length() - 1))
                            sentUserProfile.put(jsonArray.optJSONObject(jsonArray.length() - 2))
                        } else {
                            sentUserProfile = jsonArray
                        }
                    }
                } catch (ex: Exception) {
                }
                ExLog.ShowELog(
                    "onClickSend",
                    "onClickSend_1 Sent_User_Profile $sentUserProfile"
                )
            }

            val strAllValues =
                "onClickSend " + PMCreateRequestData.getInstance().User_ID
                        .toString() + "\n" + PMCreateRequestData.getInstance()
                    .Local_Media_Path + "\n" + PMCreateRequestData.getInstance()
                    .Caption + "\n" + PMCreateRequestData.getInstance()
                    .Pin_Expiry_Date + "\n" + PMCreateRequestData.getInstance()
                    .Fellow_User_ID + "\n" + PMCreateRequestData.getInstance()
                    .Latitude + "\n" + PMCreateRequestData.getInstance()
                    .Longitude + "\nAddress " + PMCreateRequestData.getInstance()
                    .Address + "\nSend_To_Status " + PMCreateRequestData.getInstance()
                    .Send_To_Status + "\nPM_String " + PMCreateRequestData.getInstance()
                    .PM_String + "\nCity_Country " + PMCreateRequestData.getInstance()
                    .City_Country + "\ntempPmId " + PMCreateRequestData.getInstance()
                    .tempPmId + "\nSent_User_Profile $sentUserProfile"
            ExLog.ShowELog("onClickSend", strAllValues)

            val intent = Intent(activity, PMMediaUploadActivity::class.java)
            // Both extras carry the local media path, prefixed with an empty string, so a null
            // path becomes the text "null".
            intent.putExtra("paths", "" + PMCreateRequestData.getInstance().Local_Media_Path)
            intent.putExtra("mType", "" + PMCreateRequestData.getInstance().Local_Media_Path)
            intent.putExtra("isUploaded", false)
            someActivityResultLauncher.launch(intent)
        } catch (ex: Exception) {
        }
    }


    /**
     * Sends a local broadcast with this action; what the receiver does with it is up to the
     * receiver.
     */
    internal fun finishActivityWithError(activity: Activity) {
        val broadcastIntent =
            Intent("ACTION_EVENT_PIN_MESSAGE_CREATE_UPLOAD_CLOSE")
        LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent)
    }

    /**
     * Opens the message list on tab 1 with the new pin message details, then finishes the current
     * activity.
     */
    internal fun finishActivityAfterCreatePM(
        activity: Activity,
        pinMessageId: String,
        sendToStatus: String,
        deepLinkText: String,
        deepLinkUrl: String
    ) {
        val intent = Intent(activity, ExMsgUserListActivity::class.java)
        intent.putExtra("selectedTabPosition", 1)
        intent.putExtra("request_from", "PMCreated")
        intent.putExtra("sendToStatus", sendToStatus)
        intent.putExtra("deepLinkText", deepLinkText)
        intent.putExtra("deepLinkUrl", deepLinkUrl)
        intent.putExtra("pinMessageId", pinMessageId)
        // With CLEAR_TOP, if ExMsgUserListActivity is already in the task, the activities above it
        // are removed instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent)
        activity.finish()
    }
}
