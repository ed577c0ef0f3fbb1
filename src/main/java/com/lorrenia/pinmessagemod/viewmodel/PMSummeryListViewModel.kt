/*
 * Holds the Compose-observable state for a paged, searchable list of users and drives its loading.
 * getPMSummeryListResult collects the repository's response flow into a SearchResultCollector.
 * That collector calls back into parseBucketList and writes pmUserList, pmUserFirstPageData,
 * pageNo, canPaginate and listState here. Search input goes through onSearchData, which waits on a
 * main-thread Handler and then either restarts paging from page 1 or restores the cached
 * unfiltered rows. listState acts as the gate: a page after the first is requested only while it
 * is IDLE.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.states.ListState
import com.lorrenia.models_module.BSheetMenuItemModel
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.pinmessagemod.model.NoDataFoundDataModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExTermLayoutUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class PMSummeryListViewModel : ViewModel() {
    private var isSelectAllEnableState = mutableStateOf(false)
    fun setSelectAllEnable(boolean: Boolean){
        isSelectAllEnableState.value = boolean
    }


    private var isSortByIconEnableState = mutableStateOf(false)
    var isSortByIconEnable:Boolean
        get() = isSortByIconEnableState.value
        set(value) {
            isSortByIconEnableState.value = value
        }

    /**
     * Cleared by resetValue and at the start of every response the collector handles.
     */
    var isCalledApi = false
    /**
     * onSearchData starts a server search only once the keyword has at least this many characters.
     */
    val searchTextMinLimit = 2
    val searchTextMaxLimit = 21
    private var totalFollowersCount = ""

    private var textFieldSearchUserStateState = mutableStateOf(TextFieldValue(""))
    var textFieldSearchUserState:TextFieldValue
        get() = textFieldSearchUserStateState.value
        set(value) {
            textFieldSearchUserStateState.value = value
        }

    private var searchKeywordState = mutableStateOf("")
    var searchKeyword:String
        get() = searchKeywordState.value
        set(value) {
            searchKeywordState.value = value
        }

    /**
     * Starts at 1. The collector raises it only after a full page arrives, so it always names the
     * next page to fetch. Page 1 means LOADING, a replaced list and a scroll to top.
     */
    private var pageNoState = mutableStateOf(1)
    var pageNo:Int
        get() = pageNoState.value
        set(value) {
            pageNoState.value = value
        }

    private var listStateState = mutableStateOf(ListState.IDLE)
    var listState:ListState
        get() = listStateState.value
        set(value) {
            listStateState.value = value
        }

    private var repository: PMSummeryListRepo = PMSummeryListRepo()

    /**
     * Rows currently shown. They are replaced on page 1 and appended to on later pages.
     */
    val pmUserList = mutableStateListOf<UserModelData>()
    /**
     * Despite the name, this caches every page loaded while no search keyword is set, not just the
     * first. onSearchData uses it to restore the list when the search is cleared.
     */
    internal val pmUserFirstPageData = mutableStateListOf<UserModelData>()


    /**
     * The collector sets 0 when rows arrived, 1 for an empty first page without search text, 2 for
     * an empty first page of a search, and 3 for an empty later page.
     */
    private var isNoDataFoundState = mutableStateOf(0)
    var isNoDataFound:Int
        get() = isNoDataFoundState.value
        set(value) {
            isNoDataFoundState.value = value
        }

    private var headingTextState = mutableStateOf("")
    var Heading_Text:String
        get() = headingTextState.value
        set(value) {
            headingTextState.value = value
        }

    private var refreshingState = mutableStateOf(false)
    fun setRefreshing(boolean: Boolean){
        refreshingState.value = boolean
    }

    private var canPaginateState = mutableStateOf(false)
    var canPaginate:Boolean
        get() = canPaginateState.value
        set(value) {
            canPaginateState.value = value
        }

    private var selectedPMIDState = mutableStateOf("")
    var selectedPMID:String
        get() = selectedPMIDState.value
        set(value) {
            selectedPMIDState.value = value
        }

    private var requestTypeState = mutableStateOf("")
    var requestType:String
        get() = requestTypeState.value
        set(value) {
            requestTypeState.value = value
        }

    var sUserId = ""

    private var modelTextState = mutableStateOf("")

    private var noDataFoundDataState = mutableStateOf(NoDataFoundDataModel())
    fun setNoDataFoundDataState(model:NoDataFoundDataModel){
        noDataFoundDataState.value = model
    }

    /**
     * The initial "0" matches the id of the first item from getBottomSheetItem.
     */
    private var sortedByState = mutableStateOf("0")
    var sortedBy:String
        get() = sortedByState.value
        set(value) {
            sortedByState.value = value
        }

    val isDialogShow = mutableStateOf(false)


    private var scrollToTopStateState = mutableStateOf(false)

    var scrollToTopState:Boolean
        get() = scrollToTopStateState.value
        set(value) {
            scrollToTopStateState.value = value
        }


    /**
     * Unlike resetData, this keeps the displayed rows and canPaginate as they are.
     */
    fun resetValue() {
        listState = ListState.IDLE
        isCalledApi = false
        isNoDataFound = 0
        pageNo = 1
    }

    /**
     * The request itself reads sUserId, requestType, selectedPMID, searchKeyword, sortedBy and
     * pageNo from this view model's state. searchText only reaches the collector, where it picks
     * the no-data code. The returned Job lets a caller wait for or cancel the load.
     */
    fun getPMSummeryListResult(context: Activity, id:String? = "", searchText: String? = ""): Job {
        return viewModelScope.launch {
            try {
                ExLog.ShowELog("PMFellowsListViewModel", "PMFellowsListViewModel expandedState  pageNo ${pageNo} canPaginate ${canPaginate} listState ${listState}")
                // Page 1 always goes through. A later page is skipped while another load is
                // running. For example, with pageNo 3 and listState PAGINATING, this branch is
                // skipped, so scrolling cannot fire a duplicate request.
                if(pageNo == 1 || (pageNo != 1 && listState == ListState.IDLE)) {
                    listState = if (pageNo == 1) {
                        ListState.LOADING
                    } else {
                        ListState.PAGINATING
                    }
                    val flow = repository.apiPMReceiverList(context, sUserId, requestType, selectedPMID, searchKeyword, sortedBy, pageNo)


                    // Suspends until the flow completes, and each emitted response is handled by
                    // the collector in turn.
                    flow.collect(SearchResultCollector(this@PMSummeryListViewModel, searchText))
                } else {
                    ExLog.ShowELog("PMFellowsListViewModel", "PMFellowsListViewModel expandedState ${"$"} pageNo ${pageNo} canPaginate ${canPaginate} listState ${listState.name}")
                }
            } catch (ex: Exception) {
                ExLog.ShowELog("PMFellowsListViewModel", "PMFellowsListViewModel getPMSummeryListResult Exception ${ex.message}")
                // Returns to IDLE so a failed request does not block every later page request at
                // the guard above.
                listState = ListState.IDLE
            }
        }
    }


    /**
     * Bound to the main looper. It holds the pending search posted by onSearchData.
     */
    private val handler = Handler(Looper.getMainLooper())



    override fun onCleared() {
        ExLog.ShowELog("PMFellowsListViewModel", "PMFellowsListViewModel onCleared")
        // Drops any pending search so it cannot run against a cleared view model.
        handler.removeCallbacksAndMessages(null)
        pageNo = 1
        listState = ListState.IDLE
        canPaginate = false
        super.onCleared()
    }

    /**
     * Appends parsed rows to the list it is given, not to pmUserList, so the caller decides
     * whether to replace or extend. The header fields are each wrapped in their own try, so a
     * missing header does not stop row parsing. A missing data array ends parsing after the
     * headers are set. A failing row is skipped and the remaining rows are still read.
     */
    fun parseBucketList(
        str: String?,
        pmUserList: ArrayList<UserModelData>,
    ) {
        try {
            val jsonObject = JSONObject(str)
            // optString yields an empty string when the key is absent, so this never throws for a
            // missing count.
            totalFollowersCount = jsonObject.optString("TotalFollowersCount")


            try {
                val modelText = jsonObject.optJSONObject("ModelText")
                ExLog.ShowELog("parseBucketList","parseBucketList modelText $modelText")
                modelTextState.value = modelText.toString()

            }catch (e:Exception){

            }
            try {
                Heading_Text = jsonObject.optString("Heading_Text")

            }catch (e:Exception){

            }
            try {
                // If NoFollowersText is absent, optJSONObject gives null. The member call below
                // then throws and is caught, so the previous no-data model stays in place.
                val noFollowersDataObj  = jsonObject.optJSONObject("NoFollowersText")
                val noDataFoundDataModel  =  NoDataFoundDataModel()
                noDataFoundDataModel.icon  = noFollowersDataObj.optString("Icon")
                noDataFoundDataModel.text  = noFollowersDataObj.optString("Text")
                noDataFoundDataModel.btn_Text  = noFollowersDataObj.optString("Btn_Text")
                setNoDataFoundDataState(noDataFoundDataModel)
            }catch (e:Exception){}

            // getJSONArray throws when the key is missing, which lands in the outer catch and
            // leaves the caller's list unchanged.
            val data: JSONArray = jsonObject.getJSONArray("data")
            val size: Int = data.length()
            for (index in 0 until size) {
                try {
                    val model = UserModelData("")
                    model.userFirstName = data.getJSONObject(index).optString("User_FirstName")
                    // Handle, user ID, token key and picture paths are passed through
                    // ExTermLayoutUtil.decryptionPMM before being stored. The other fields are
                    // stored as received.
                    model.userHandle = ExTermLayoutUtil.decryptionPMM(data.getJSONObject(index).optString("User_Handle"))
                    model.badgeStatus = data.getJSONObject(index).optString("Badge_Status")
                    model.profileType = data.getJSONObject(index).optString("Profile_Type")
                    model.profileBadge = data.getJSONObject(index).optString("Profile_Badge")
                    model.status_Msg1 = data.getJSONObject(index).optString("Status_Msg1")
                    model.followers = data.getJSONObject(index).optString("Followers")
                    model.privacy_Status = data.getJSONObject(index).optString("Privacy_Status")
                    model.fellowStatus = data.getJSONObject(index).optString("Fellow_Status")
                    model.milesExplurged = data.getJSONObject(index).optString("Miles_Explurged")

                    model.fellowUserID = ExTermLayoutUtil.decryptionPMM(data.getJSONObject(index).optString("User_ID"))
                    model.userFriendsTokenKey = ExTermLayoutUtil.decryptionPMM(data.getJSONObject(index).optString("User_Friends_TokenKey"))
                    model.userMiddleName = data.getJSONObject(index).optString("User_MiddleName")
                    model.userLastName = data.getJSONObject(index).optString("User_LastName")
                    model.userPictMediaPath = ExTermLayoutUtil.decryptionPMM(data.getJSONObject(index).optString("User_Pict_MediaPath"))
                    model.userCountry = data.getJSONObject(index).optString("User_Country")
                    model.userCity = data.getJSONObject(index).optString("User_City")
                    model.userThumbProfilePic = ExTermLayoutUtil.decryptionPMM(data.getJSONObject(index).optString("User_Thumb_ProfilePic"))
                    model.privacy_Msg = data.getJSONObject(index).optString("Privacy_Msg")
                    model.cityCountryStr = data.getJSONObject(index).optString("City_Country")

                    try {
                        // requestType "1" shows the formatted unlock time with a leading "On"
                        // removed. "2" shows the open-status text. Any other type leaves dateTime
                        // at the model's default.
                        if(requestType == "1") {
                            model.dateTime = PMUtil.dateFormatForExpiry(data.getJSONObject(index).optString("Unlock_DateTime"),true).removePrefix("On").trim()
                        }else if(requestType == "2"){
                            model.dateTime = data.getJSONObject(index).optString("Open_Status_String")
                        }
                    }catch (e:Exception){}

                    model.status_Msg1 = data.getJSONObject(index).optString("Status_Msg1")


                    pmUserList.add(model)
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
    }

    /**
     * Leaves pmUserFirstPageData intact, so a cleared search can still restore the unfiltered
     * rows.
     */
    fun resetData(){
        pageNo = 1
        canPaginate = false
        listState = ListState.IDLE
        pmUserList.clear()
    }

    fun onSearchData(activity: Activity){
        // Debounce: only the last call within the delay triggers a search
        handler.removeCallbacksAndMessages(null)

        handler.postDelayed({
            // For example, a keyword of "a" does nothing. "ab" restarts paging at page 1 and sends
            // the keyword as searchText. An empty keyword restores the cache, but only if
            // something was cached.
            if (searchKeyword.length >= searchTextMinLimit) {
                resetData()
                pmUserList.clear()
                getPMSummeryListResult(activity, searchText = searchKeyword)
            } else {
                if (searchKeyword.isEmpty()) {
                    // Restore the cached unfiltered list when the search is cleared
                    if (pmUserFirstPageData.size > 0) {
                        pageNo = 1
                        canPaginate = false
                        listState = ListState.IDLE
                        setSelectAllEnable(true)
                        pmUserList.clear()
                        pmUserList.addAll(pmUserFirstPageData)
                    }
                }
            }
        }, 600)
    }

    /**
     * Builds a new list on every call. The third argument holds the ids "0" and "1".
     */
    fun getBottomSheetItem(): ArrayList<BSheetMenuItemModel> {
        val drawList = ArrayList<BSheetMenuItemModel>()
        drawList.add(BSheetMenuItemModel("Latest Opened", "", "0"))
        drawList.add(BSheetMenuItemModel("First Opened", "", "1"))
        return drawList
    }

}
