/*
 * Backs the monetisation screens: it fetches the monetisation summary and the eligibility
 * checklist through MonetizeApiRepo, parses each JSON response into model objects, and exposes the
 * results through Compose state and a StateFlow. getMonetizationData writes uiState and, on
 * success, also monetizationDataState and responseAPIState, while getCheckEligibilityData writes
 * responseAPIState and checkEligibilityDataState. saveEligibilityCheckData sends back the
 * save_eligibility_data string from the last eligibility result, so it relies on
 * getCheckEligibilityData having succeeded first. onAnnotatedClickString maps a tapped link's
 * notify type to a target screen and raises needToCallApi when it opens one. setInitData must set
 * userId before any fetch, because all three repository calls send it.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.ProgressSegment
import com.lorrenia.monetisemod.ApplyingMonetizeActivity
import com.lorrenia.monetisemod.apply.EligibleCountryActivity
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.CheckEligibilityData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.ClickableStringData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.MonetizationBaseData
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.AppClassFactoryUtil.Companion.APP_LORRENIA_LEVEL_REWARD_CLASS_NAME
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExCommonVar.NotifyPushType
import com.lorrenia.resources.utils.ExCommonVar.ScreenType
import com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA1
import com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA2
import com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA3
import com.lorrenia.resources.utils.ExIntentKeys.INTENT_SCREEN_TITLE
import com.lorrenia.resources.utils.ExIntentKeys.INTENT_SCREEN_TYPE
import com.lorrenia.resources.utils.ExIntentKeys.INTENT_USER_TOKEN_KEY
import com.lorrenia.resources.utils.ExPublicEnumVar
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExResUtils.MonetizationEvents
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.resources.utils.ResourceLibrary
import com.lordador.activitys.profile.views.ExProfileEditActivity
import com.lordador.rewards.CountSummeryActivity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Holds the screen state for the monetisation flow. Each API method launches in viewModelScope and
 * collects the repository flow, so every emitted response is parsed and written to state in turn.
 * The work stops when the ViewModel is cleared.
 */
class MonetizeViewModel(private val repository: MonetizeApiRepo): ViewModel() {

    /**
     * Last successfully parsed monetisation summary. It is written only when uiState turns
     * Success, so a failed or empty refresh leaves the previous data in place.
     */
    internal val monetizationDataState = mutableStateOf<MonetizationBaseData?>(null)
    /**
     * Starts with a single null element, and every button parsed by getMonetizationData appends
     * its screen_title after it.
     */
    private val screenTitleState = mutableStateListOf<String?>(null)
    /**
     * Sent as the third argument of the eligibility request, so changing it before
     * getCheckEligibilityData changes which eligibility screen the server is asked for.
     */
    val screenFlow = mutableStateOf("0")
    /**
     * Latest parsed eligibility result. saveEligibilityCheckData reads its saveEligibilityData, so
     * that call sends null until an eligibility fetch has stored data here.
     */
    val checkEligibilityDataState = mutableStateOf<CheckEligibilityData?>(null)
    /**
     * Shared by both fetch methods: getCheckEligibilityData moves it through Loading, Success and
     * Failure, and getMonetizationData sets it to Success only after a successful parse.
     */
    val responseAPIState = mutableStateOf<ApiState>(ApiState.Empty)

    /**
     * Only getMonetizationData writes this backing flow. Its Loading value also serves as the
     * guard that drops a second non-refresh call while one is running.
     */
    private val _uiState = MutableStateFlow<UiState<MonetizationBaseData>>(UiState.Idle)
    val uiState: StateFlow<UiState<MonetizationBaseData>> = _uiState.asStateFlow()
    var isDialogShow by mutableStateOf(false)
    /**
     * Reset to false each time getMonetizationData receives a response.
     */
    var isCalledApi by mutableStateOf(false)
    /**
     * Set to true by every click branch that opens another screen, just before that screen is
     * launched.
     */
    var needToCallApi by mutableStateOf(false)
    var userId  by mutableStateOf("")
    /**
     * Set to ERROR when the eligibility fetch or the eligibility save gets a non-success response
     * code; getMonetizationData never changes it.
     */
    var listState: ListState by mutableStateOf(ListState.IDLE)

    /**
     * Stores the user id that every later repository call sends; call it before any fetch.
     */
    fun setInitData(pUserId: String){
        userId = pUserId
    }

    private val REQUEST_RECORD_CAMERA_PERMISSION = 201
    val MY_PERMISSIONS_REQUEST_CEMARA_CODE = 123
    val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_SELFIE = 124
    val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_READ_MEDIA_VISUAL_ATTACHMENT = 125
    val MY_PERMISSIONS_REQUEST_34_VERIFY_ACCOUNT_CAMERA_AUDIO_ATTACHMENT = 126

    /**
     * Fetches and parses the monetisation summary. With isUpdateData false it first shows Loading,
     * or Error when there is no network; the repository flow is still collected in both cases, so
     * each emitted response replaces that state. With isUpdateData true it refreshes silently, and
     * because uiState never becomes Loading, such a refresh does not block other calls.
     */
    fun getMonetizationData(pActivity : Activity, isUpdateData : Boolean = false) = viewModelScope.launch{
        // Drops the call while a non-refresh load is in progress; only the Loading value blocks,
        // so calls made in Error, Empty or Success states go ahead.
        if (_uiState.value == UiState.Loading ) return@launch

        if (!isUpdateData){
            _uiState.value = if (!ExCheckInternet.isNetwork(pActivity)) {
                UiState.Error(ExApiUrls.APIResCode.networkError.action, "")
            } else UiState.Loading
        }

        repository.apiYourPassionData(pActivity, userId).collect{ data ->
            isCalledApi = false
            // Only a success read code is parsed. Code 204 shows a dialog and yields Empty, and
            // any other code also yields Empty. A parse exception anywhere in the success branch
            // yields Error with the response's code and error text.
            _uiState.value = if (data.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {
                try {
                    val jData = JSONObject(data.response)
                    val jData1 = jData.optJSONObject("data")
                    // A missing or empty data object gives Empty instead of a Success holding
                    // blank fields.
                    if(jData1 != null && jData1.length()>0) {

                        val mActionButtons = arrayListOf<ActionButtonData>()

                        val jArrayBtnData = jData1.optJSONArray("btn_data")
                        // btn_data is optional; without it the summary carries an empty button
                        // list and the screen gets no action buttons.
                        if (jArrayBtnData != null) {
                            for (j in 0 until jArrayBtnData.length()) {
                                val jData4 = jArrayBtnData.optJSONObject(j)
                                val screenTitle = jData4.optString("screen_title")
                                // Each button's title is also appended to screenTitleState, in
                                // response order.
                                screenTitleState.add(screenTitle)

                                val btnText = jData4.optString("btn_text")

                                val buttonStepId = jData4.optInt("step_id")
                                // debug builds enable every button
                                val isActiveBtn = if (ResourceLibrary.myResource.getAppDebuggable()) true
                                else jData4.optBoolean("isActive")

                                // optBoolean and optInt fall back to false and 0 when a key is
                                // missing, so a button without isVisible is hidden and one without
                                // action_id gets action 0.
                                val isVisibleBtn = jData4.optBoolean("isVisible")

                                val buttonActionID = jData4.optInt("action_id")
                                val buttonStatus = jData4.optInt("status")

                                mActionButtons.add(
                                    ActionButtonData(
                                        text = btnText,
                                        isActive = isActiveBtn,
                                        isVisible = isVisibleBtn,
                                        actionPushType = buttonActionID,
                                        status = buttonStatus,
                                        stepId = buttonStepId,
                                        screenTitle = screenTitle
                                    )
                                )
                            }
                        }


                        // The footer is parsed in its own try, so a malformed footer only drops
                        // the footer (null) and the rest of the summary still succeeds.
                        val mFooterData = try {
                            val jData2 = jData1.optJSONObject("footer_data")
                            if (jData2 != null) {


                                val events = arrayListOf<ClickEventsData>()
                                val jArrClickEvent =
                                    jData2.optJSONArray("click_events")
                                if (jArrClickEvent != null) {
                                    // getJSONObject throws when an element is not an object; the
                                    // surrounding try then turns the whole footer into null.
                                    for (i in 0 until jArrClickEvent.length()) {
                                        val dataEvent =
                                            jArrClickEvent.getJSONObject(i)

                                        val eventName =
                                            dataEvent.optString("event_name")
                                        val eventValue =
                                            dataEvent.optString("event_value")
                                        val eventNameBold =
                                            dataEvent.optBoolean("isBold")
                                        // The text colour is chosen on the device from the
                                        // dark-mode setting, white on dark and black otherwise,
                                        // instead of being read from the response as the
                                        // eligibility title does.
                                        val eventColorCode =
                                            if (ExSession.getInstance(pActivity)
                                                    .isScreenDarkMode()
                                            )
                                                "#FFFFFF"
                                            else "#000000"
                                        val isClickable =
                                            dataEvent.optBoolean("isClickable")
                                        val notifyTypeId =
                                            dataEvent.optInt("notify_type_id")
                                        // The event's content string is passed to ClickEventsData
                                        // as its last argument.
                                        val dateCalender =
                                            dataEvent.optString("content")
                                        val isUnderLine =
                                            dataEvent.optBoolean("isUnderLine")

                                        val event = ClickEventsData(
                                            eventName,
                                            eventValue,
                                            eventNameBold,
                                            isUnderLine,
                                            eventColorCode,
                                            isClickable,
                                            notifyTypeId,
                                            dateCalender
                                        )

                                        events.add(event)
                                    }
                                }

                                // The footer title plus its click events form the clickable footer
                                // text; a footer with no click_events still gets its title with an
                                // empty event list.
                                ClickableStringData(
                                    jData2.optString("title"),
                                    events
                                )


                            } else null
                        } catch (e: Exception) {
                            val jData3 = JSONObject()
                            jData3.toString()
                            null
                        }


                        // Missing string keys become empty strings through optString, so the
                        // summary is built even when title, description or image are absent.
                        val monetizationBaseData = MonetizationBaseData(
                            heading = jData1.optString("title"),
                            text = jData1.optString("description"),
                            image = jData1.optString("image"),
                            footerLink = jData1.optString("footer_text"),
                            clickableFooterData = mFooterData,
                            actionBtnData = mActionButtons,
                        )
                        UiState.Success(monetizationBaseData)

                    }else{

                        UiState.Empty
                    }
                }  catch (e: Exception){
                    UiState.Error(data.apiResCode, data.apiResponseError)

                }
            }else if (data.apiResCode == ExApiUrls.APIResCode.error204.action){
                // On the 204 code a confirm dialog shows the server message, and pressing OK
                // closes the calling activity.
                ExToast.alertDialogConfirmOK(pActivity, "", data.apiMassage) {
                    pActivity.finish()
                }
                UiState.Empty
            } else{
                UiState.Empty
            }
            // UserMonetizeActivity draws from monetizationDataState once responseAPIState is Success.
            (_uiState.value as? UiState.Success)?.let { monetizationDataState.value = it.data; responseAPIState.value = ApiState.Success(data) }
        }


    }


    /**
     * Fetches the eligibility checklist for the current screenFlow and parses it into
     * checkEligibilityDataState. With isShowLoader false, responseAPIState is left as it was until
     * a response arrives, so the caller can refresh without showing a loader.
     */
    fun getCheckEligibilityData(pActivity : Activity, isShowLoader : Boolean = true) = viewModelScope.launch{
        if(isShowLoader){
            responseAPIState.value = ApiState.Loading
        }

        repository.apiCheckEligibilityData(pActivity, userId, screenFlow.value).collect{ data ->
            if(data.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {
                try {
                    val jData = JSONObject(data.response)
                    val jData1 = jData.optJSONObject("data")
                    if (jData1 != null && jData1.length() > 0) {
                        // Steps are parsed inside nested tries. An exception in the outer part
                        // makes the step list null, while an exception inside the loop keeps the
                        // steps already parsed, so a bad third entry leaves a list of two.
                        val eligibilityStepArr = try{
                            val eligibilityArr = jData1.optJSONArray("eligibility_data")
                            if (eligibilityArr != null) {
                                val eligibilityStepData = ArrayList<EligibilityStepData>()
                                try {
                                    for (i in 0 until eligibilityArr.length()) {
                                        val dataEvent = eligibilityArr.optJSONObject(i)

                                        // An entry without title_string_info gets a null title but
                                        // is still added with its other fields.
                                        val titleStringData = dataEvent.optJSONObject("title_string_info")
                                        val titleString = if(titleStringData != null){
                                            val events =  arrayListOf<ClickEventsData>()
                                            val jArrClickEvent = titleStringData.optJSONArray("click_events")
                                            if(jArrClickEvent != null) {
                                                for (i in 0 until jArrClickEvent.length()) {
                                                    val dataEvent = jArrClickEvent.getJSONObject(i)

                                                    val eventName = dataEvent.optString("event_name")
                                                    val eventValue = dataEvent.optString("event_value")
                                                    val eventNameBold = dataEvent.optBoolean("isBold")
                                                    // Here the colour code comes from the response,
                                                    // unlike the monetisation footer, where it follows
                                                    // dark mode.
                                                    val eventColorCode =
                                                        dataEvent.optString("color_code")
                                                    val isClickable =
                                                        dataEvent.optBoolean("isClickable")
                                                    val notifyTypeId =
                                                        dataEvent.optInt("notify_type_id")


                                                    val event = ClickEventsData(
                                                        eventName,
                                                        eventValue,
                                                        eventNameBold,
                                                        colorCode = eventColorCode,
                                                        isClickable = isClickable,
                                                        notifyTypeId = notifyTypeId,
                                                    )

                                                    events.add(event)
                                                }
                                            }

                                            ClickableStringData(titleStringData.optString("title"), events)
                                        }else null

                                        // The server sends a percentage string that is turned into
                                        // a 0–1 fraction. For example "45" becomes 0.45, "150"
                                        // becomes 1.5 and is capped to 1, and an empty or
                                        // non-numeric value throws and falls back to 0.
                                        val percentValue =  try {
                                            val percentValStr =  dataEvent.optString("percent_value")
                                            var percent = percentValStr.toFloat().div(100)
                                            if(percent > 1)  percent = 1f
                                            percent
                                        }catch (e : Exception){
                                            0f
                                        }

                                        val progressStatus = dataEvent.optBoolean("progressbar_status")

                                        // Each step gets a single progress segment with a fixed
                                        // colour, filled to the step's fraction.
                                        val progressSegments = arrayListOf<ProgressSegment>()

                                        progressSegments.add(
                                            ProgressSegment(
                                                progress = percentValue,
                                                colorStr = "#0195F7"
                                            )
                                        )
                                        // isCompleted comes from the step's status flag, and the
                                        // current and target values stay as strings exactly as
                                        // sent.
                                        val eligibilityData = EligibilityStepData(
                                            clickableStringData = titleString,
                                            subText =  dataEvent.optString("sub_title"),
                                            progressbarStatus =  progressStatus,
                                            percentValue =  percentValue,
                                            progressSegment = progressSegments,
                                            currentValue =  dataEvent.optString("current_value"),
                                            targetValue =  dataEvent.optString("target_value"),
                                            isCompleted =  dataEvent.optBoolean("status"),
                                        )

                                        eligibilityStepData.add(eligibilityData)
                                    }
                                } catch (e: Exception) {
                                    ExLog.ShowELog("checkEligibility Exception","checkEligibility Exception ${e.message}")
                                }
                                eligibilityStepData
                            } else null
                        }catch (e: Exception){
                            ExLog.ShowELog("checkEligibility Exception","checkEligibility Exception ${e.message}")
                            null
                        }

                        // Buttons are parsed in their own try, so a bad button keeps the ones
                        // already added and does not fail the whole response.
                        val buttonData = arrayListOf<ActionButtonData>()
                        try{
                            val jArrayBtnData  = jData1.optJSONArray("btn_data")
                            if(jArrayBtnData  != null) {
                                ExLog.ShowELog("btn_data","btn_data jArrayBtnData-- $jArrayBtnData eligibilityStepData ${eligibilityStepArr?.size}")

                                for (bTI in 0 until jArrayBtnData.length()) {

                                    val buttonData1 = jArrayBtnData.optJSONObject(bTI)
                                    ExLog.ShowELog("btn_data","btn_data $buttonData1")

                                    val btnText =  buttonData1.optString("btn_text")
                                    val buttonActionID =  buttonData1.optInt("action_id")
                                    val isActiveBtn =  buttonData1.optBoolean("isActive")
                                    val isVisibleBtn =  buttonData1.optBoolean("isVisible")

                                    // Unlike the summary buttons, these carry only text, the
                                    // active and visible flags and the action id, and isActive is
                                    // read straight from the response with no debug-build
                                    // override.
                                    val data = ActionButtonData(
                                        text = btnText,
                                        isActive = isActiveBtn,
                                        isVisible = isVisibleBtn,
                                        actionPushType = buttonActionID
                                    )

                                    buttonData.add(data)
                                }
                            }
                        }catch (e: Exception){
                            ExLog.ShowELog("checkEligibility Exception","checkEligibility Exception ${e.message}")
                        }


                        // The heading object's title goes into infoHeadingText and its content
                        // into infoHeadingData; both are null when info_heading_data is missing.
                        val infoHeadingData = jData1.optJSONObject("info_heading_data")
                        val infoHeadingTitle = infoHeadingData?.optString("title")
                        val infoHeadingText = infoHeadingData?.optString("content")

                        // Only the footer's title is used here; any click events under footer_data
                        // are not read, so the footer text has no clickable parts.
                        val footerData = jData1.optJSONObject("footer_data")
                        val footerString = footerData?.optString("title")
                        val footerStringData = ClickableStringData(footerString)

                        // Success is set before the parsed data is stored. If "data" is missing or
                        // empty, a shown loader becomes Failure and the stored data is kept.
                        responseAPIState.value = ApiState.Success(data)

                        val checkEligibilityData = CheckEligibilityData(
                            screen = jData1.optString("screen"),
                            heading = jData1.optString("title"),
                            text = jData1.optString("description"),
                            subHeading = jData1.optString("sub_title"),
                            completedStatusText = jData1.optString("sub_description"),
                            dateTxt = jData1.optString("current_date_text"),
                            eligibilityStepsData = eligibilityStepArr,
                            infoHeadingText = infoHeadingTitle,
                            infoHeadingData = infoHeadingText,
                            footerData = footerStringData,
                            actionButtonData = buttonData,
                            saveEligibilityData = jData1.optString("save_eligibility_data")
                        )

                        // Replaces the previous eligibility data in full, including its
                        // saveEligibilityData, which the next save call sends.
                        checkEligibilityDataState.value = checkEligibilityData
                    } else if (responseAPIState.value is ApiState.Loading) {
                        // Without a shown loader, an empty data object leaves responseAPIState and
                        // the stored data unchanged.
                        responseAPIState.value = ApiState.Failure(data, data.apiResponseError)
                    }
                }catch (e: Exception){
                    // A response that is not valid JSON, or any exception while building the
                    // result, reports Failure with the response's error text.
                    responseAPIState.value = ApiState.Failure(data, data.apiResponseError)
                }
            } else{
                responseAPIState.value = ApiState.Failure(data, data.apiResponseError)
                listState = ListState.ERROR
            }
        }
    }

    /**
     * Sends the eligibility status together with the save_eligibility_data string from the last
     * eligibility result. When the server returns a non-empty data object, it opens the applying
     * screen with the given title and finishes the current one.
     */
    fun saveEligibilityCheckData(pActivity: Activity, checkEligibilityStatus: Boolean?, screenTitle: String) = viewModelScope.launch {
        repository.apiSaveEligibilityCheckData(pActivity, userId, checkEligibilityStatus, checkEligibilityDataState.value?.saveEligibilityData).collect{ data ->

            if(data.apiResCode == ExApiUrls.APIResCode.success_Read_200.action){
                try {
                    val jData = JSONObject(data.response)
                    val jData1 = jData.optJSONObject("data")
                    // A success code with missing or empty data, or a parse exception, does
                    // nothing: no navigation and no error state.
                    if (jData1 != null && jData1.length() > 0) {
                        val intent = Intent(pActivity, ApplyingMonetizeActivity::class.java)
                        intent.putExtra(INTENT_SCREEN_TITLE, screenTitle)
                        pActivity.startActivity(intent)
                        // finishAfterTransition removes this screen from the back stack, so going
                        // back from the applying screen skips it.
                        pActivity.finishAfterTransition()
                    }
                } catch (e: Exception) {
                }
            }else{

                // Only a non-success code marks the list as ERROR.
                listState = ListState.ERROR
            }
        }
    }


    /**
     * Handles a tap on a clickable text span by choosing a destination from notifyTypeId; a null
     * or unknown id falls to the else branch. Every branch that opens a screen sets needToCallApi
     * first, and each branch swallows its own exceptions, so a failed launch leaves the user on
     * the current screen.
     */
    fun onAnnotatedClickString(pActivity : Activity, notifyTypeId : Int?, actionId : Int?, event: ClickEventsData?, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>){
        // Without a connection nothing opens and only the connection toast appears.
        if(!ExCheckInternet.isConnectedNetwork(pActivity)) {
            ExToast.internetConnectionErrorToast(pActivity)
            return
        }

            when (notifyTypeId) {
                // The email/mobile and eligible-country types share one destination, which tells
                // them apart through the notify type in INTENT_DATA2 and the screen title.
                NotifyPushType.openEditProfileEmailMobile.action, NotifyPushType.openEligibleCountry.action-> try {

                    val intent = Intent(pActivity, EligibleCountryActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(INTENT_DATA1, event?.eventValue)
                    bundle.putInt(INTENT_DATA2, notifyTypeId)
                    // The action id is added to the bundle only when it is present, so the
                    // receiving screen finds no INTENT_DATA3 when it is null.
                    if(actionId != null){
                        bundle.putInt(INTENT_DATA3, actionId)
                    }
                    bundle.putSerializable(INTENT_USER_TOKEN_KEY, ExSession.getInstance(pActivity).tokenId)

                    // Only the country type logs its analytics event.
                    if(notifyTypeId == NotifyPushType.openEligibleCountry.action) {
                        ExResUtils.logFirebaseCustomEvent(
                            pActivity,
                            MonetizationEvents.MT_Eligibilty_Country_Click.action
                        )
                        bundle.putString(INTENT_SCREEN_TITLE, "Monetisation Eligibility")
                    }else{
                        bundle.putString(INTENT_SCREEN_TITLE, "Update Email/Mobile")
                    }
                    bundle.putString(INTENT_SCREEN_TYPE, ScreenType.monetization.toString())
                    intent.putExtras(bundle)
                    needToCallApi = true
                    // Launched through the caller's result launcher, so the caller gets the result
                    // back when this screen closes.
                    launcher.launch(intent)
                } catch (e: Exception) {
                }
                // Both profile-edit types open the same edit screen; the action id travels under
                // the EditForActionId key.
                NotifyPushType.openEditProfile.action, NotifyPushType.openEditProfileHandle.action -> try {
                    val crop_image_for = ExProfileEditActivity.CROP_IMAGE_FOR
                    val intent = Intent(pActivity, ExProfileEditActivity::class.java)
                    intent.putExtra(INTENT_DATA2, false)
                    intent.putExtra(INTENT_SCREEN_TYPE, ScreenType.monetization.toString())
                    intent.putExtra("EditForActionId", actionId)
                    needToCallApi = true
                    launcher.launch(intent)
                } catch (e: Exception) {

                }

                NotifyPushType.openLorreniaLevel.action -> try {
                    ExResUtils.logFirebaseCustomEvent(
                        pActivity,
                        MonetizationEvents.MT_Eligibilty_Level_Click.action
                    )
                    // The target class is looked up by name at runtime. If it cannot be found,
                    // Class.forName throws and the catch leaves the tap with no effect.
                    val assetClass: Class<*>? = Class.forName(APP_LORRENIA_LEVEL_REWARD_CLASS_NAME)
                    val lorreniaLevelReward = Intent(pActivity, assetClass)
                    val bundle = Bundle()
                    bundle.putSerializable(INTENT_DATA1, ExSession.getInstance(pActivity).tokenId)
                    // This screen gets the token under INTENT_DATA1 and the profile screen type,
                    // not the monetisation type the other branches send.
                    bundle.putString(INTENT_SCREEN_TYPE, ScreenType.profile.toString())
                    lorreniaLevelReward.putExtras(bundle)
                    needToCallApi = true
                    launcher.launch(lorreniaLevelReward)
                } catch (e: Exception) {
                }

                NotifyPushType.switchUserAccountType.action -> try {

                    ExResUtils.logFirebaseCustomEvent(
                        pActivity,
                        MonetizationEvents.MT_Step2_AccountType_Click.action
                    )

                    needToCallApi = true
                    // Opened through the shared resource helper with a "monetization" tag instead
                    // of the launcher, so no result comes back through the launcher for this
                    // branch.
                    ResourceLibrary.myResource.openSwitchAccountScreen(
                        pActivity,
                        "monetization"
                    )

                } catch (e: Exception) {

                }

                NotifyPushType.countSummeryScreenOpen.action -> try {
                    val intent = Intent(pActivity, CountSummeryActivity::class.java)
                    intent.putExtra(
                        INTENT_DATA1,
                        ExSession.getInstance(pActivity).tokenId
                    )
                    // The screen type here comes from ExPublicEnumVar, not the ScreenType used by
                    // the other branches, and travels under INTENT_DATA2 instead of
                    // INTENT_SCREEN_TYPE.
                    intent.putExtra(INTENT_DATA2, ExPublicEnumVar.ScreenType.monetization.toString())
                    intent.putExtra(INTENT_DATA3, false)
                    needToCallApi = true
                    launcher.launch(intent)
                } catch (e: Exception) {

                }

                else -> {
                    // Unhandled types do nothing in release builds; debug builds show the action
                    // id in a toast.
                    if (ResourceLibrary.myResource.getAppDebuggable()) ExToast.showToast(
                        pActivity,
                        "click action Id = $actionId"
                    )
                }
            }


    }

}
