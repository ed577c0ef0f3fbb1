/*
 * Consumes each pin-message API response from a flow and writes the result into the shared
 * PinMessageViewModel on the IO dispatcher. A response is rejected as an error unless two things
 * hold: its tag matches the view model's current request type, category, sort and keyword, and its
 * code is read-success or 204. An accepted response has its header fields, no-data texts and map
 * settings read. For a 200, parsePMApiData then fills four local buffers: list, markers,
 * categories and counts. Those buffers replace the page-one state or are appended for later pages,
 * and pageNo only moves on after a full page.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity

import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.pinmessagemod.model.NoDataFoundDataModel
import com.lorrenia.pinmessagemod.model.PMDataCountModel
import com.lorrenia.pinmessagemod.model.PMCategoryDataModel
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.states.PMApiState
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

/**
 * isPageLoadingTime controls whether isPMData and the page-level Success state are published.
 * pinMessageID, when set, names a pin to open on the map once page one arrives.
 */
internal class GetPinMessageResultCollector constructor(private val viewModel: PinMessageViewModel,
                                                        private val searchKeyword: String,
                                                        private val isPageLoadingTime: Boolean,
                                                        private val context: Activity, private val pinMessageID: String?): FlowCollector<ApiResponseModel> {
    override suspend fun emit(apiBaseModel: ApiResponseModel) {
        withContext(Dispatchers.IO) {
            viewModel.isBottomSheetReload.value = false
            viewModel.isFullScreenNoDataFound.value = false
            if (viewModel.pageNo==1) {
                viewModel.scrollToTopState = true
            }
            viewModel.isDialogShow.value = false
            // The tag is rebuilt from the view model's current filters. A response for keyword
            // "ab", arriving after the user typed "abc", no longer matches and is not applied.
            val tag = "pmList_" + viewModel.requestType + "_" +  viewModel.categoryType + "_" +  viewModel.sortedBy + "_" + searchKeyword
            if(tag != apiBaseModel.apiTag){ // === ensure for old and new response
                viewModel.refreshing = false
                // On page 1 a failure shows as ERROR; on later pages it ends pagination instead.
                viewModel.listState = if (viewModel.pageNo == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
                return@withContext
            }
            if(apiBaseModel.apiResCode != ExApiUrls.APIResCode.success_Read_200.action &&
                apiBaseModel.apiResCode != ExApiUrls.APIResCode.error204.action){ // === ensure only for valid response
                viewModel.refreshing = false
                viewModel.listState = if (viewModel.pageNo == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
                return@withContext
            }
            val dataResponse: String = apiBaseModel.response
            /**
             * Parsing
             */
            val dataListModel: ArrayList<PMDataModel> = ArrayList()
            val dataMapModel: ArrayList<PMDataModel> = ArrayList()
            val dataCategoryModel: ArrayList<PMCategoryDataModel> = ArrayList()
            val dataPMCountModel: ArrayList<PMDataCountModel> = ArrayList()
            // Each field has its own try so one bad field does not stop the rest. If the body
            // itself is unparsable, only the outer catch runs and the code below still continues.
            try {
                val json = JSONObject(dataResponse)
                /*...........Parsing initial details......................*/
                try {
                    viewModel.categoryType = json.optString("Category_Type")
                } catch (exception: Exception) {
                    // === handle crashes
                }
                try {
                    viewModel.sortedBy = json.optString("Sort_By")
                } catch (exception: Exception) {
                    // === handle crashes
                }
                /*..........Parsing Unread Count Data..................*/
                try {
                    if(viewModel.requestType == "0"){
                        // The unseen count is only read for requestType "0"; for other types the
                        // previous value stays.
                        viewModel.totalUnseenCount = json.optInt("TotalUnseenCount")
                    }
                } catch (exception: Exception) {
                    // === handle crashes
                }
                /*..........Parsing General Map Data..................*/
                try {
                    val generalDataJSON = JSONObject()
                    viewModel.radiusInMetersAllow = json.optInt("RadiusInMetersAllow")
                    generalDataJSON.put("RadiusInMetersAllow", json.optInt("RadiusInMetersAllow"))
                    generalDataJSON.put("Pin_Map_Header_Text", json.optString("Pin_Map_Header_Text"))
                    generalDataJSON.put("Pin_Map_Range_Text", json.optString("Pin_Map_Range_Text"))
                    generalDataJSON.put("Pin_Map_Desc_Text", json.optString("Pin_Map_Desc_Text"))
                    // The radius and map texts replace whatever PMUtil.jsonObject held before.
                    PMUtil.jsonObject = generalDataJSON
                } catch (exception: Exception) {
                    // === handle crashes
                }

                /**
                 * Parsing Observable Parameters
                 ***/

                json.optInt("RadiusInMetersAllow")

                val noDataFoundJSON = json.optJSONObject("NoDataFound")
                val noDataFoundData = NoDataFoundDataModel(icon = noDataFoundJSON.optString("Icon"), icon_Dark = noDataFoundJSON.optString("Icon_Dark"), text = noDataFoundJSON.optString("Text"),
                    message = noDataFoundJSON.optString("message"), text_Desc = noDataFoundJSON.optString("Text_Desc"), notify_PM_Msg = noDataFoundJSON.optString("Notify_PM_Msg"))
                viewModel.noDataFoundData = noDataFoundData

                viewModel.apiResponseMsg = apiBaseModel.apiMassage
                if(isPageLoadingTime){
                    // Only the first load writes isPMData into the response model, which the
                    // Success state below then carries.
                    apiBaseModel.apiIsData = json.optBoolean("isPMData")
                    viewModel.isNoDataFound = !apiBaseModel.apiIsData
                }
            } catch (exception: Exception) {
                // === handle crashes
            }

            //-- Parsing List Data
            if (apiBaseModel.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {
                // A 204 skips parsing, so all four buffers stay empty and the code falls into the
                // no-data branch.
                viewModel.parsePMApiData(context,dataResponse, dataListModel, dataMapModel, dataCategoryModel, dataPMCountModel)
            }
            ExLog.ShowELog("PinMessageViewModel", "PinMessageViewModel dataListModel.size "+ dataListModel.size)
            try {
                val json = JSONObject(dataResponse)
                viewModel.Items_Per_Page = json.optInt("Items_Per_Page")
                // A page is only treated as full when its item count equals Items_Per_Page. With
                // 20 per page, 20 parsed items allow another page and 13 do not. If the body
                // cannot be parsed, canPaginate keeps its previous value.
                viewModel.canPaginate = dataListModel.size == viewModel.Items_Per_Page
                // The local page size is capped: 60 becomes 25, while 30 stays 30.
                if(viewModel.Items_Per_Page >= 50){
                    viewModel.ItemsPerPageLocal = 25
                }else{
                    viewModel.ItemsPerPageLocal = viewModel.Items_Per_Page
                }
            } catch (exception: java.lang.Exception) {
            }

            //-- Set Page Main List and First Page Categories
            if(viewModel.pageNo == 1 && searchKeyword.isEmpty()){
                if(isPageLoadingTime){
                    viewModel._pmApiState.value = PMApiState.Success(apiBaseModel)
                }
                viewModel._pmCatApiState.value = PMApiState.SuccessPMCount(dataPMCountModel)
                if(dataCategoryModel.size>0){
                    viewModel._pmCategoryDataState.clear()
                    viewModel._pmCategoryDataState.addAll(dataCategoryModel)
                }


            }

            //-- Set Data on Custom Map View and List View
            if(dataListModel.size > 0){
                viewModel.isSortByFilterIconActive = true
                viewModel.isNoDataFound = false
                viewModel.isFullScreenNoDataFound.value = false
                if(viewModel.pageNo != 1){
                    // Later pages append markers from dataListModel, whereas page one fills them
                    // from dataMapModel.
                    viewModel.pinMessageList.addAll(dataListModel)
                    viewModel._pmMarkersData.addAll(dataListModel)
                    viewModel.loadMoreMarkersInBatch()
                }else{
                    viewModel._pmMapDataState.value = PMApiState.SuccessPMData(dataListModel)
                    viewModel.isSelectAllEnable = searchKeyword.isEmpty()
                    viewModel.pinMessageList.clear()
                    viewModel.pinMessageList.addAll(dataListModel)

                    viewModel._pmMarkersData.clear()
                    viewModel._pmMarkersData.addAll(dataMapModel)
                    // Batch data is emptied before loadMoreMarkersInBatch is called again for the
                    // fresh marker set.
                    viewModel._pmMarkersBatchData.clear()
                    viewModel.loadMoreMarkersInBatch()


                    // pmUserFirstPageData keeps the unfiltered first page, so search results never
                    // replace it.
                    if(searchKeyword.isEmpty()){
                        viewModel.pmUserFirstPageData.clear()
                        viewModel.pmUserFirstPageData.addAll(dataListModel)
                    }

                    if(viewModel.pageNo == 1){
                        when {
                            // The string "null" is treated the same as no id.
                            pinMessageID != null && pinMessageID != "null" && pinMessageID.isNotEmpty() ->{
                                viewModel.googleMapTopPadding = viewModel.googleMapPadding
                                for (i in 0 until dataListModel.size) {
                                    val dataModel = dataListModel[i]
                                    if (dataModel.pinMesssageID.equals(pinMessageID)) {
                                        // The delay suspends this coroutine for one second before
                                        // selecting the pin, after the first-page list and map
                                        // state above are already set.
                                        delay(1000)
                                        viewModel.selectedPMForMapView.value = dataModel
                                        viewModel.isPMSHowOnMapView.value = true
                                        break
                                    }else{
                                        // === no match up to the last index
                                        if(i == dataListModel.size - 1){
                                            ExToast.Smsg(context, viewModel.noDataFoundData.notify_PM_Msg)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }else{
                if(viewModel.pageNo == 1){
                    viewModel.isSortByFilterIconActive = false
                    // The full-screen no-data view is only for an unfiltered first page in
                    // category "0". Other empty first pages use the inline no-data flag.
                    if(searchKeyword.isEmpty() && viewModel.categoryType == "0"){
                        viewModel.isFullScreenNoDataFound.value = true
                    }
                    viewModel.isNoDataFound = true
                    viewModel._pmMarkersData.clear()
                    viewModel._pmMarkersBatchData.clear()
                    viewModel.pinMessageList.clear()
                }
            }

            //-- Set Completed State and Item Add
            viewModel.listState = ListState.IDLE
            // This runs after every accepted response, including a 204, so the next request asks
            // for the following page only after a full one.
            if(viewModel.canPaginate) viewModel.pageNo++
            viewModel.refreshing = false
        }
    }
}
