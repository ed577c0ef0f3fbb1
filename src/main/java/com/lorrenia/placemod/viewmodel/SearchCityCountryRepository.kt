/*
 * Turns three callback-based network lookups of country and city lists into Kotlin flows of
 * CountryApiModel. Each function opens a callbackFlow, starts one request through its own API
 * entry point and passes a ResponseListener whose callbacks push results into the flow's channel.
 * A successful response is parsed from JSON, and each entry's cityID and countryCode go through a
 * decryption helper before the model is sent. A failure at any stage becomes a CountryApiModel
 * with status false, code 204 and the error text. Calls share no state, and each flow stays open
 * until its collector cancels it.
 */
package com.lorrenia.placemod.viewmodel

import android.content.Context
import com.lorrenia.models_module.CountryApiModel
import com.lorrenia.networking.apis.BaseApisRepo
import com.lorrenia.networking.apis.UserModuleApiRepo
import com.lorrenia.networking.apis.services.PlacesApisServices
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExTermLayoutUtil
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

class SearchCityCountryRepository {
    /**
     * Requests one page of the country and city list, sending only the page number, as a string,
     * under ExApiKeys.Page_No.
     */
    fun getCityCountryList(
        context: Context?, pageNo: Int
    ): Flow<CountryApiModel> = callbackFlow {
        try {
            val rawParams = JSONObject()
            rawParams.put(ExApiKeys.Page_No, pageNo.toString())
            UserModuleApiRepo.instance.apiCountryCityList(
                context, rawParams,
                ExApiUrls.UserModuleEAN.countryCityList.action,
                "countryCityList", object : ResponseListener {
                    override fun getResponse(response: String?, responseKey: String?) {
                        // When either argument is null nothing is sent, so the collector gets no
                        // value for this callback and the flow simply stays open.
                        if (response != null && responseKey != null) {
                            try {
                                // A parse or cast failure falls to the outer catch below and is
                                // reported through getResponseError, so the collector receives an
                                // error model rather than nothing.
                                val mainModel =
                                    ExJsonUtil.convertJsonToModel(response, CountryApiModel::class.java) as CountryApiModel
                                try {
                                    // Rewrites each entry in place. An exception here stops the
                                    // loop, leaving entries from the failing index onward
                                    // undecrypted, yet the partly converted model is still sent
                                    // below.
                                    for (i in 0 until mainModel.countryModels.size) {
                                        mainModel.countryModels[i].cityID =
                                            ExTermLayoutUtil.decryptionUM(mainModel.countryModels[i].cityID)
                                        mainModel.countryModels[i].countryCode =
                                            ExTermLayoutUtil.decryptionUM(mainModel.countryModels[i].countryCode)
                                        // Entries from this list always carry an empty flag path,
                                        // whatever the server returned.
                                        mainModel.countryModels[i].flagPath = ""
                                    }
                                } catch (e: Exception) {
                                }
                                // trySend does not suspend and its result is not checked, so a
                                // value that cannot be placed in the channel is dropped.
                                trySend(mainModel)
                            } catch (e: Exception) {
                                getResponseError(e.toString(), responseKey)
                            }
                        }
                    }

                    // Builds the failure value the collector sees. message holds
                    // errorMessage.toString(), so a null message becomes the text "null", and
                    // errorKey is not used.
                    override fun getResponseError(errorMessage: String?, errorKey: String?) {
                        val mainModelError = CountryApiModel()
                        mainModelError.status = false
                        mainModelError.code = 204
                        mainModelError.message = errorMessage.toString()
                        trySend(mainModelError)
                    }
                })
        } catch (e: Exception) {
            // Handles exceptions thrown while building the parameters or starting the request,
            // before any callback runs. Here message comes from e.message and may be null.
            e.printStackTrace()
            val mainModelError = CountryApiModel()
            mainModelError.status = false
            mainModelError.message = e.message
            mainModelError.code = 204
            trySend(mainModelError)
        }
        // Keeps the flow open after the request starts so the later listener callbacks can still
        // send. The block is empty, so nothing extra runs when the collector cancels.
        awaitClose { }
    }

    /**
     * Runs a keyword search with a page number through the encrypted common API, using the user
     * API URL.
     */
    fun getCityCountryResultList(
        context: Context?, serverAuthKey: String, searchKeyword: String, pageNo: Int
    ): Flow<CountryApiModel> = callbackFlow {
        try {
            val rawParams = JSONObject()
            // The token and private key are read from the session for the given context at call
            // time, so they must already be stored when this flow is collected.
            rawParams.put(
                ExApiKeys.User_TokenKey,
                ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
            )
            rawParams.put(
                ExApiKeys.User_Private_Key,
                ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
            )
            rawParams.put(ExApiKeys.Auth_Key, serverAuthKey)
            rawParams.put(ExApiKeys.Keywords, searchKeyword)
            // Unlike getCityCountryList, this passes the page number as an Int, not a string.
            rawParams.put(ExApiKeys.Page_No, pageNo)
            // Creates a new BaseApisRepo for each call, while the other two functions go through
            // UserModuleApiRepo.instance or call PlacesApisServices directly.
            BaseApisRepo().apiEncryptedCommon(
                context, rawParams,
                ExApiUrls.UserModuleEAN.countryCityResult.action,
                ExApiUrls.userApiUrlEncrypted, "countryCityResult", object : ResponseListener {
                    override fun getResponse(response: String?, responseKey: String?) {
                        if (response != null && responseKey != null) {
                            try {
                                val mainModel =
                                    ExJsonUtil.convertJsonToModel(response, CountryApiModel::class.java) as CountryApiModel
                                try {
                                    for (i in 0 until mainModel.countryModels.size) {
                                        mainModel.countryModels[i].cityID =
                                            ExTermLayoutUtil.decryptionUM(mainModel.countryModels[i].cityID)
                                        mainModel.countryModels[i].countryCode =
                                            ExTermLayoutUtil.decryptionUM(mainModel.countryModels[i].countryCode)
                                        // As with the plain list, flag paths are blanked after
                                        // decryption.
                                        mainModel.countryModels[i].flagPath = ""
                                    }
                                } catch (e: Exception) {
                                }
                                trySend(mainModel)
                            } catch (e: Exception) {
                                getResponseError(e.toString(), responseKey)
                            }
                        }
                    }

                    override fun getResponseError(errorMessage: String?, errorKey: String?) {
                        val mainModelError = CountryApiModel()
                        mainModelError.status = false
                        mainModelError.code = 204
                        mainModelError.message = errorMessage.toString()
                        trySend(mainModelError)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            val mainModelError = CountryApiModel()
            mainModelError.status = false
            mainModelError.message = e.message
            mainModelError.code = 204
            trySend(mainModelError)
        }
        awaitClose { }
    }

    /**
     * Searches places by keyword and page through PlacesApisServices, which receives the raw
     * arguments instead of a prepared JSONObject.
     */
    fun getPlaceCountryCityList(
        context: Context?, searchKeyword: String, pageNo: Int
    ): Flow<CountryApiModel> = callbackFlow {
        try {
            PlacesApisServices.apiPlaceCountryCitySearch(context, searchKeyword, pageNo,
                object : ResponseListener {
                    override fun getResponse(response: String?, responseKey: String?) {
                        if (response != null && responseKey != null) {
                            try {
                                val mainModel =
                                    ExJsonUtil.convertJsonToModel(response, CountryApiModel::class.java) as CountryApiModel
                                try {
                                    // Uses the place-module decryption instead of the user-module
                                    // one. It also decrypts flagPath rather than clearing it, so
                                    // only results from this function keep flag paths.
                                    for (i in 0 until mainModel.countryModels.size) {
                                        mainModel.countryModels[i].cityID =
                                            ExTermLayoutUtil.decryptionPlaceModule(mainModel.countryModels[i].cityID)
                                        mainModel.countryModels[i].countryCode =
                                            ExTermLayoutUtil.decryptionPlaceModule(mainModel.countryModels[i].countryCode)
                                        mainModel.countryModels[i].flagPath =
                                            ExTermLayoutUtil.decryptionPlaceModule(mainModel.countryModels[i].flagPath)
                                    }
                                } catch (e: Exception) {
                                }
                                trySend(mainModel)
                            } catch (e: Exception) {
                                getResponseError(e.toString(), responseKey)
                            }
                        }
                    }

                    // Produces the same error model as the other two functions, so collectors can
                    // check status and code the same way whichever search they use.
                    override fun getResponseError(errorMessage: String?, errorKey: String?) {
                        val mainModelError = CountryApiModel()
                        mainModelError.status = false
                        mainModelError.code = 204
                        mainModelError.message = errorMessage.toString()
                        trySend(mainModelError)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            val mainModelError = CountryApiModel()
            mainModelError.status = false
            mainModelError.message = e.message
            mainModelError.code = 204
            trySend(mainModelError)
        }
        // Without this suspension the callbackFlow block would finish before the listener replies,
        // and later sends would not reach the collector.
        awaitClose { }
    }
}
