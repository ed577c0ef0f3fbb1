/*
 * Turns the response of a step-details request into state on MonetizeApplyViewModel, and on
 * failure sets error state instead. On a 200 code it reads the `data` object: each `step_data`
 * entry becomes an EligibilityStepData with its title, consent buttons, attachments and input
 * fields, and the first `btn_data` entry becomes the screen's main ActionButtonData. These pieces,
 * plus the parsed `save_request_data`, are combined into one ApplyingStepDetailData that is stored
 * on the view model. A flag shared across the step loop records whether any step carries its own
 * buttons, and that flag later forces the main button inactive. Each other response code posts a
 * failure, and a 204 code also shows a dialog that closes the activity.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import androidx.compose.runtime.mutableStateOf
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.ApplyingStepDetailData
import com.lorrenia.monetisemod.models.ApplyingStepsData
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.ClickableStringData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.FieldType
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.models.StepActionBtnData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.monetisemod.utils.MonetizeUtil.Companion.StepInputTypeEnum
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExAppValidationUtil
import com.lorrenia.resources.utils.ExRegexUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Used as the collector of a flow of ApiResponseModel, so `emit` runs once for each emitted
 * response. `selectedStep` and `selectedStepData` are read only at the end, where they set the
 * step number and the main button's active state.
 */
class OpenVerificationStepCollector(private val viewModel: MonetizeApplyViewModel, private val selectedStep: Int, private val selectedStepData: ApplyingStepsData?): FlowCollector<ApiResponseModel> {
    /**
     * Works only through side effects on `viewModel` and returns nothing. Parsing errors are
     * caught at several levels, so a bad part of the payload mostly leaves partial or null state
     * instead of throwing out of the flow.
     */
    override suspend fun emit(model: ApiResponseModel) {
        // Cleared first, before the response code is checked, so the loading flag drops for
        // success and failure alike.
        viewModel.isAPICalling.value = false
        when (model.apiResCode) {
            ExApiUrls.APIResCode.success_Read_200.action -> {
                try {
                    // Reset before parsing, so a response that fails to parse leaves the details
                    // null and does not keep the previous step's details.
                    viewModel.applyingStepsDetailDataState = null
                    // An invalid `response` string throws here, and the outer catch then posts
                    // ApiState.Failure.
                    val jSonMain = JSONObject(model.response)
                    val jSonData = jSonMain.optJSONObject("data")
                    // A missing or empty `data` object skips everything below, including the
                    // `formVersion` bump, and leaves `responseAPIState` unchanged.
                    if (jSonData != null && jSonData.length() > 0) {
                        try {
                            val listStepData = HashMap<Int, EligibilityStepData>()
                            // Set when a step carries its own action buttons; the main button then starts inactive.
                            var isUserConsentRequiredOnStep = false
                            // Errors that escape the per-item catch are swallowed here, so button
                            // parsing and detail building still run with whatever steps were
                            // collected.
                            try {
                                val jsonArray = jSonData.optJSONArray("step_data")
                                if (jsonArray != null) {
                                    // Steps are collected in array order, but `listStepData` is a
                                    // HashMap keyed by step id, so the order is not kept in the
                                    // result.
                                    for (position in 0 until jsonArray.length()) {
                                        try {
                                            // `optJSONObject` returns null for a non-object entry,
                                            // and the call on the next line then throws, which
                                            // ends the whole loop through the `break` in the
                                            // catch.
                                            val jsonItem = jsonArray.optJSONObject(position)
                                            // The title is optional. Without `title_string_info`,
                                            // `clickableStringData` stays null for this step.
                                            val jsonTitle = jsonItem.optJSONObject("title_string_info")
                                            var eligibilityStep: ClickableStringData? = null
                                            if (jsonTitle != null) {
                                                val clickEvents = arrayListOf<ClickEventsData>()
                                                val jCEArray = jsonTitle.optJSONArray("click_events")
                                                if (jCEArray != null) {
                                                    for (cePosition in 0 until jCEArray.length()) {
                                                        // `getJSONObject` throws when an entry is not an
                                                        // object, so one bad click event ends the step loop
                                                        // at this item.
                                                        val jCEItem = jCEArray.getJSONObject(cePosition);
                                                        val clickEventItem = ClickEventsData(
                                                            jCEItem.optString("event_name"),
                                                            jCEItem.optString("event_value"),
                                                            jCEItem.optBoolean("isBold"),
                                                            colorCode = jCEItem.optString("color_code"),
                                                            isClickable = jCEItem.optBoolean("isClickable"),
                                                            notifyTypeId = jCEItem.optInt("notify_type_id")
                                                        );
                                                        clickEvents.add(clickEventItem);
                                                    }
                                                }

                                                // The raw `title` goes through
                                                // ExTermLayoutUtil.decryptionMonetizeModule before
                                                // being paired with its click events.
                                                eligibilityStep = ClickableStringData(
                                                    ExTermLayoutUtil.decryptionMonetizeModule(
                                                        jsonTitle.optString(
                                                            "title"
                                                        )
                                                    ), clickEvents
                                                )
                                            }
                                            val jSBtnDataArray = jsonItem.optJSONArray("step_btn_data")
                                            val stepActionBtnList = arrayListOf<StepActionBtnData>()
                                            // Each entry of `step_btn_data` becomes one
                                            // StepActionBtnData. A null entry throws in
                                            // `optJSONObject(position)` and ends the step loop,
                                            // like other item errors.
                                            if (jSBtnDataArray != null && jSBtnDataArray.length() > 0) {
                                                for (position in 0 until jSBtnDataArray.length()) {

                                                    val stepActionBtnData =
                                                        StepActionBtnData(
                                                            id = jSBtnDataArray.optJSONObject(position).optInt("id"),
                                                            text = jSBtnDataArray.optJSONObject(position).optString("text"),
                                                            responseText = jSBtnDataArray.optJSONObject(
                                                                position
                                                            ).optString("response_text"),
                                                            actionId = jSBtnDataArray.optJSONObject(
                                                                position
                                                            ).optInt("action_id")
                                                        )

                                                    stepActionBtnList.add(stepActionBtnData)
                                                }
                                            }

                                            // This local list feeds only this step's
                                            // EligibilityStepData. The same attachments are also
                                            // appended to the view model's `_DocAttachmentData`.
                                            val uploadedAttachments = mutableListOf<AttachmentData>()
                                            // Stays an empty default AttachmentData unless a
                                            // selfie value is found, so `selfieImage` is never
                                            // null.
                                            var selfieAttachmentData = AttachmentData()

                                            // `optInt` returns 0 when `input_type` is missing or
                                            // not numeric, so such a step has input type 0.
                                            var inputType = 0
                                            try {
                                                inputType = jsonItem.optInt("input_type")
                                            } catch (e: Exception) {

                                            }

                                            val label = jsonItem.optString("label")
                                            val labelForPending = jsonItem.optString("label_for_pending")
                                            val jvArray = jsonItem.optJSONArray("value")



                                            // A step that has its own buttons always gets
                                            // `isCompleted = false`, whatever its `status` field
                                            // says.
                                            var status = false
                                            if (stepActionBtnList.size > 0) {
                                                // Once set, the flag is never cleared in the loop,
                                                // so one step with buttons is enough to make the
                                                // main button inactive later.
                                                isUserConsentRequiredOnStep = true
                                            } else {
                                                status = jsonItem.optBoolean("status")
                                            }

                                            ExLog.ShowELog(
                                                "isUserConsentRequiredOnStep",
                                                "isUserConsentRequiredOnStep $isUserConsentRequiredOnStep"
                                            )

                                            val inputDataMap = mutableListOf<InputData>()
                                            var inputData: InputData? = null
                                            // Only attachment and input-box types build an
                                            // InputData. Other types log and leave `inputDataMap`
                                            // empty, but the step is still recorded.
                                            if (MonetizeUtil.isValidStepInputTypeAttachment(inputType)
                                                || MonetizeUtil.isValidStepInputTypeInputBox(inputType)
                                            ) {
                                                try {
                                                    // A missing `value` array gives an empty list.
                                                    // Otherwise there is one entry per array index, each
                                                    // passed through decryptionMonetizeModule, with
                                                    // blanks kept so indexes line up with the array.
                                                    val valueArr = (0 until (jvArray?.length() ?: 0)).map {
                                                        ExTermLayoutUtil.decryptionMonetizeModule(jvArray?.optString(it))
                                                    }

                                                    // The field value is the first non-blank entry, and
                                                    // only if it passes `validateNullBlankOrUndefined`.
                                                    // For example, ["", "abc"] gives "abc", while a
                                                    // failing first non-blank entry gives "" and later
                                                    // entries are not tried.
                                                    val text = valueArr.firstOrNull { it.isNotBlank() }?.takeIf {
                                                        ExAppValidationUtil.validateNullBlankOrUndefined(it)
                                                    } ?: ""

                                                    if (MonetizeUtil.isValidStepInputTypeAttachment(inputType)) {
                                                        // Empty entries are dropped before numbering, so
                                                        // attachment ids are 1-based positions in the
                                                        // filtered list. For example, ["", "a.jpg", "b.pdf"]
                                                        // gives ids 1 and 2.
                                                        val attachURLs = valueArr.filter { it.isNotEmpty() }

                                                        // For the Selfie type, each URL overwrites the last,
                                                        // so the final non-empty entry becomes the selfie,
                                                        // and the view model's selfie state is updated on
                                                        // each pass.
                                                        attachURLs.forEachIndexed { index, data ->
                                                            if (inputType == StepInputTypeEnum.Selfie.id) {
                                                                selfieAttachmentData = AttachmentData(
                                                                    id = index + 1,
                                                                    isAPiData = true,
                                                                    filePath = data
                                                                )
                                                                viewModel._SelfieAttachmentData.value =
                                                                    selfieAttachmentData
                                                            } else {
                                                                // The `.pdf` check ignores case. For example,
                                                                // "Doc.PDF" gets the `ic_document` drawable as its
                                                                // preview bitmap, and other files get a null bitmap.
                                                                val bitmap = if (data.lowercase()
                                                                        .endsWith(".pdf")
                                                                ) {
                                                                    viewModel.getBitmapFromDrawable(
                                                                        viewModel.mActivity, R.drawable.ic_document
                                                                    )
                                                                } else null

                                                                val attachmentData = AttachmentData(
                                                                    id = index + 1,
                                                                    isAPiData = true,
                                                                    filePath = data,
                                                                    mediaBitmap = bitmap
                                                                )
                                                                uploadedAttachments.add(attachmentData)
                                                                // Appended to the view model's shared list, which
                                                                // this method does not clear first.
                                                                viewModel._DocAttachmentData.add(
                                                                    attachmentData
                                                                )
                                                            }
                                                        }
                                                    }

                                                    ExLog.ShowELog("InputData", "InputData inputType $inputType value $text")

                                                    val placeholder = jsonItem.optString("placeholder")
                                                    val placeholderTxt = placeholder.ifEmpty { "" }
                                                    // Wrapped in Compose mutable state, with the chosen
                                                    // `text` as its start value, so the field can be
                                                    // edited from the UI.
                                                    val userAttachment =
                                                        mutableStateOf(text)
                                                    // The type-to-field tables below differ in their
                                                    // Name, Email and Link cases. Any type with no case
                                                    // gets plain TEXT, no regex, a 200-character cap and
                                                    // no trailing icon.
                                                    val fieldType = when (inputType) {
                                                        StepInputTypeEnum.Name.id -> FieldType.NAME
                                                        StepInputTypeEnum.Email.id -> FieldType.EMAIL
                                                        StepInputTypeEnum.Link.id -> FieldType.TEXT_URI
                                                        else -> FieldType.TEXT
                                                    }
                                                    val regex = when (inputType) {
                                                        StepInputTypeEnum.Name.id -> ExRegexUtil.userNameRegex
                                                        StepInputTypeEnum.Email.id -> ExRegexUtil.emailRegex
                                                        StepInputTypeEnum.Link.id -> ExRegexUtil.urlRegex
                                                        else -> null
                                                    }
                                                    // Caps on characters per type: Name 21,
                                                    // EndorsementCode 30, Email 50, and every other
                                                    // type, including Link, 200.
                                                    val maxLength = when (inputType) {
                                                        StepInputTypeEnum.Name.id -> 21
                                                        StepInputTypeEnum.EndorsementCode.id -> 30
                                                        StepInputTypeEnum.Email.id -> 50
                                                        else -> 200
                                                    }

                                                    val actionIcon =
                                                        when (inputType) {
                                                            StepInputTypeEnum.Selfie.id -> R.drawable.camera_lorrenia
                                                            StepInputTypeEnum.Attached.id -> R.drawable.ic_attach
                                                            StepInputTypeEnum.Mobile.id, StepInputTypeEnum.Email.id -> R.drawable.ic_arrow
                                                            StepInputTypeEnum.Link.id -> R.drawable.ic_circle_plus_x
                                                            else -> null
                                                        }

                                                    // Only the Name, Link and EndorsementCode fields are
                                                    // enabled. The other fields, such as attachments,
                                                    // are built disabled.
                                                    val isExtendInputBoxVisible = when (inputType) {
                                                        StepInputTypeEnum.Name.id,
                                                        StepInputTypeEnum.Link.id,
                                                        StepInputTypeEnum.EndorsementCode.id -> true
                                                        else -> false
                                                    }

                                                    // The main field's id is the input type itself. This
                                                    // keeps ids unique within a step, since the extra
                                                    // Link fields below use the type plus 1 and plus 2.
                                                    inputData = InputData(
                                                        id = inputType,
                                                        inputType = inputType,
                                                        label = label,
                                                        labelForPending = labelForPending,
                                                        placeholder = placeholderTxt,
                                                        value = text,
                                                        textFieldValue = userAttachment,
                                                        trailingIcon = actionIcon,
                                                        valueList = valueArr,
                                                        fieldType = fieldType,
                                                        validationRegex = regex,
                                                        maxAllowChar = maxLength,
                                                        isAttachment = MonetizeUtil.isValidStepInputTypeAttachment(
                                                            inputType
                                                        ),
                                                        isEnable = isExtendInputBoxVisible
                                                    )
                                                } catch (e: Exception) {
                                                    // On an exception `inputData` stays null, so this
                                                    // step ends up with no input fields but is still
                                                    // added to `listStepData`.
                                                    ExLog.ShowELog(
                                                        "InputData",
                                                        "InputData inputType $inputType Exception $e"
                                                    )
                                                }
                                            } else {
                                                ExLog.ShowELog("InputData", "InputData inputType else $inputType")
                                            }

                                            if (inputData != null) {
                                                inputDataMap.add(inputData)
                                                // Each Link step always gets three fields: the main
                                                // one built above plus "Link 2" and "Link 3", even
                                                // when the array holds only one link.
                                                if (inputType == StepInputTypeEnum.Link.id) {
                                                    // Unlike `valueArr`, these raw strings are not
                                                    // passed through decryptionMonetizeModule. A missing
                                                    // array gives an empty list.
                                                    val list = (0 until (jvArray?.length() ?: 0)).map {
                                                        (jvArray?.optString(it).toString())
                                                    }

                                                    // Entries are filtered for blanks and validity
                                                    // before indexing, so positions 1 and 2 are the
                                                    // second and third valid links. For example, ["a",
                                                    // "", "b", "c"] becomes ["a", "b", "c"], giving "b"
                                                    // for Link 2 and "c" for Link 3.
                                                    val links = list.filter { it.isNotBlank() && (ExAppValidationUtil.validateNullBlankOrUndefined(it)) }

                                                    // Position 0 is skipped because the main Link field
                                                    // already holds the first value, and a missing
                                                    // position gives "".
                                                    val linkNoOne = links.getOrNull(1) ?: ""
                                                    val linkNoTwo = links.getOrNull(2) ?: ""


                                                    inputData = InputData(
                                                        id = inputType + 1,
                                                        inputType = StepInputTypeEnum.Link.id,
                                                        label = "Link 2",
                                                        placeholder = "",
                                                        value = linkNoOne,
                                                        textFieldValue = mutableStateOf(linkNoOne),
                                                        fieldType = FieldType.TEXT_URI,
                                                        validationRegex = ExRegexUtil.urlRegex,
                                                        trailingIcon = R.drawable.ic_circle_minus_blue,
                                                        maxAllowChar = 200,
                                                        isAttachment = false,
                                                        isEnable = true
                                                    )

                                                    // Added right after the main field, so the order
                                                    // within the list is main, Link 2, Link 3.
                                                    inputDataMap.add(inputData)
                                                    inputData = InputData(
                                                        id = inputType + 2,
                                                        inputType = StepInputTypeEnum.Link.id,
                                                        label = "Link 3",
                                                        placeholder = "",
                                                        value = linkNoTwo,
                                                        textFieldValue = mutableStateOf(linkNoTwo),
                                                        fieldType = FieldType.TEXT_URI,
                                                        validationRegex = ExRegexUtil.urlRegex,
                                                        trailingIcon = R.drawable.ic_circle_minus_blue,
                                                        maxAllowChar = 200,
                                                        isAttachment = false,
                                                        isEnable = true
                                                    )
                                                    inputDataMap.add(inputData)
                                                }
                                            }



                                            // A later step with the same `id` replaces the earlier
                                            // one, and a missing `id` maps to key 0.
                                            listStepData[jsonItem.optInt("id")] =
                                                EligibilityStepData(
                                                    id = jsonItem.optInt("id"),
                                                    isUserConsentRequired = stepActionBtnList.size > 0,
                                                    key_name = jsonItem.optString("key_name"),
                                                    key_type = jsonItem.optInt("key_type"),
                                                    clickableStringData = eligibilityStep,
                                                    selfieImage = selfieAttachmentData,
                                                    attachmentData = ArrayList(uploadedAttachments),
                                                    inputData = ArrayList(inputDataMap),
                                                    isCompleted = status,
                                                    stepActionBtnData = stepActionBtnList,
                                                    desc = jsonItem.optString("desc"),
                                                    descForPending = jsonItem.optString("desc_for_pending"),
                                                    subDescription = jsonItem.optString("sub_desc"),
                                                    actionPushType = inputType
                                                )
                                        } catch (e: Exception) {
                                            // Any error in one item stops the loop. Steps already
                                            // parsed are kept, and later items are never read.
                                            break
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            }
                            // Stays null when `btn_data` is missing or empty. Detail building
                            // still continues, and the main button ends up inactive.
                            var actionButtonData: ActionButtonData? = null
                            try {
                                val jsArray = jSonData.optJSONArray("btn_data")
                                if (jsArray != null && jsArray.length() > 0) {

                                    ExLog.ShowELog(
                                        "btnDataJData",
                                        "btnDataJData ApplyingMonetizationDetails $jsArray isUserConsentRequiredOnStep $isUserConsentRequiredOnStep"
                                    )
                                    // Only the first `btn_data` entry is used, and any further
                                    // entries are ignored.
                                    val jData = jsArray.optJSONObject(0)
                                    val btnText = jData.optString("btn_text")
                                    val actionId = jData.optInt("action_id")
                                    val nextStepId = jData.optInt("next_step_id")

                                    // Any step with its own buttons overrides the server's
                                    // `isActive`. The button starts inactive until something else
                                    // updates it.
                                    val isActive =
                                        if (isUserConsentRequiredOnStep) false else jData.optBoolean("isActive")

                                    actionButtonData = ActionButtonData(
                                        text = btnText,
                                        actionPushType = actionId,
                                        isVisible = jData.optBoolean("isVisible"),
                                        stepId = nextStepId,
                                        isActive = isActive
                                    )
                                }
                                ExLog.ShowELog(
                                    "btnDataJData",
                                    "btnDataJData actionButtonData isActive ${actionButtonData?.isActive}"
                                )


                                val content = jSonData.optString("content")
                                // Success is posted before `save_request_data` is parsed. A parse
                                // failure below therefore leaves Success set while
                                // `applyingStepsDetailDataState` stays null.
                                viewModel.responseAPIState.value = ApiState.Success(model)
                                val encryptSaveRequestData = jSonData.optString("save_request_data")
                                ExLog.ShowELog(
                                    "save_request_data",
                                    "save_request_data encryptSaveRequestData $encryptSaveRequestData"
                                )
                                // The string must be valid JSON after decryptionMonetizeModule, or
                                // this throws, skipping detail building and going to the catch
                                // that only logs.
                                val saveRequestData = JSONObject(
                                    ExTermLayoutUtil.decryptionMonetizeModule(
                                        encryptSaveRequestData
                                    )
                                )

                                ExLog.ShowELog(
                                    "save_request_data",
                                    "save_request_data saveRequestData $saveRequestData"
                                )



                                // No button at all counts as a next step being available. With a
                                // button, `next_step_id` must be above 0, so 0 or a missing value
                                // gives false.
                                val isCompleted = if (actionButtonData?.stepId != null) actionButtonData.stepId!! > 0 else true
                                // `isWebViewContent` is true whenever `content` is non-empty, and
                                // `step` comes from the constructor, not from the response.
                                val steDetails = ApplyingStepDetailData(
                                    step = selectedStep,
                                    isNextStepAvailable = isCompleted,
                                    isWebViewContent = content.isNotEmpty(),
                                    screen = jSonData.optString("screen"),
                                    heading = jSonData.optString("heading"),
                                    text = jSonData.optString("text"),
                                    content = content,
                                    applyingStepsData = listStepData,
                                    actionButtonData = actionButtonData,
                                    saveRequestData = saveRequestData
                                )
                                viewModel.applyingStepsDetailDataState = steDetails
                                // A first step with non-empty content whose selected data is not
                                // completed starts with the button disabled. Otherwise the parsed
                                // `isActive` is used, or false when there is no button. For
                                // example, step 1, with content, and `isCompleted == false` gives
                                // false.
                                viewModel.isButtonActiveDetailsScreen.value =
                                    if (selectedStep == 1 && content.isNotEmpty() && selectedStepData?.isCompleted == false) false else actionButtonData?.isActive ?: false

                            } catch (e: Exception) {
                                // Only logged. Any state already set in this block, such as the
                                // Success posted above, stays as it is.
                                ExLog.ShowELog("checkEligibility Exception","checkEligibility Exception ${e.message}")
                            }
                        } finally {
                            // In `finally`, so the version goes up after each parse attempt on a
                            // non-empty `data` object, whether the parse succeeded or not.
                            viewModel.formVersion++
                        }
                    }
                } catch (e: Exception) {
                    // Reached mainly when `response` is not valid JSON, since the nested catches
                    // absorb most errors that happen later.
                    viewModel.responseAPIState.value = ApiState.Failure(model, model.apiResponseError)
                }
            }
            else -> {
                // Each non-200 code marks both the API state and the list state as failed.
                viewModel.responseAPIState.value = ApiState.Failure(model, model.apiResponseError)
                viewModel.listState = ListState.ERROR
                try {
                    // Only the 204 code shows a confirm dialog, with an empty title and the API
                    // message, and pressing OK finishes the activity. Other error codes only set
                    // the failure state.
                    if (model.apiResCode == ExApiUrls.APIResCode.error204.action) {
                        ExToast.alertDialogConfirmOK(viewModel.mActivity, "", model.apiMassage) {
                            viewModel.mActivity.finish()
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

    }
}
