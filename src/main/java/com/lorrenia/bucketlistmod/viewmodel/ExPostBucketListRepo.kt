/*
 * Requests one page of the users attached to a post's bucket list and delivers the parsed result
 * through a Flow. apiExpPostBucketList builds a JSON body from the session credentials, post ID
 * and page number, and passes it to PostModuleApisRepo. When the listener answers, the raw
 * response is parsed on an app executor thread by one of two parsers, chosen by a flag. Failures
 * at each stage are sent as a PostBucketListApiModel with status false rather than thrown. The
 * flow stays open after emitting until its collector cancels it.
 */
package com.lorrenia.bucketlistmod.viewmodel

import android.content.Context

import com.lorrenia.bucketlistmod.models.BucketUserModel
import com.lorrenia.bucketlistmod.models.PostBucketListApiModel
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.models_module.UserModel
import com.lorrenia.networking.apis.EngagementApiRepo
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExTermLayoutUtil
import com.lorrenia.utils_module.ExThreadsUtil
import com.lorrenia.wallmod.utils.ExWallUtils

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no per-instance state, so separate instances behave the same; the only stored value lives
 * in the companion object.
 */
class ExPostBucketListRepo {
    
    companion object{
        
        /**
         * Created once, when the companion object is first initialized, and shared by every
         * instance of this repo.
         */
        private val instance = EngagementApiRepo()

    
    }//End companion object
    
    
    /**
     * Each collection sends one request; the collector receives at most one value per callback. If
     * the listener delivers a null response or a null function name, nothing is emitted and the
     * flow simply stays open. The flag picks the list shape in the result: true fills
     * userModelData through parsingDataForCompose, false fills bucketUserModelList through
     * parsingDataForLitho.
     */
    suspend fun apiExpPostBucketList(context: Context, pageNo: Int, postID : String, isRequestFromComposeScreen : Boolean): Flow<PostBucketListApiModel?> = callbackFlow {
              
        try {
            
             // Token and private key are read from the session on every call, so a change in the
             // session is picked up by the next request.
             val jsonObject = JSONObject()
             jsonObject.put(ExApiKeys.User_TokenKey,ExSession.getInstance(context).tokenId)
             jsonObject.put(ExApiKeys.User_Private_Key,ExSession.getInstance(context).privateKey)
             jsonObject.put(ExApiKeys.Post_ID,postID)
             // The page number travels as a string, e.g. page 2 is sent as "2".
             jsonObject.put(ExApiKeys.Page_No,pageNo.toString())
             
             val url = ExApiUrls.PostModuleEAN.expPostBucketList
    
            // The literal "expPostBucketList" is the function name handed to the networking call,
            // alongside the action from the URL constant.
            PostModuleApisRepo.getInstance().apiPostModule(context,jsonObject,url.action,"expPostBucketList", object : ResponseListener {
                
                override fun getResponse(response: String?, functionName: String?) {
                    
                    try {
    
                        if (response!=null && functionName!=null) {
    
                            // Parsing runs on the executor instead of the callback thread; trySend
                            // does not suspend, so it can be called from that thread. Its result
                            // is ignored, so a value sent after the collector has cancelled is
                            // silently dropped.
                            ExThreadsUtil.getAppExecutor().execute {
    
                                trySend(
                                    if (isRequestFromComposeScreen)
                                        parsingDataForCompose(response)
                                    else
                                        parsingDataForLitho(response)
                                )
                            
                            }//End internal thread
                        
                        }//End If
                        
                    } catch (e: Exception) {
                        
                        // Only errors raised while checking the response or scheduling the task
                        // reach this catch; both parsers catch their own errors and always return
                        // a model.
                        ExLog.ShowELog(
                            "ExPostBucketListViewModel",
                            "ExPostBucketListViewModel Repo apiExpPostBucketList ERROR : ${e.message}"
                        )
    
                        e.printStackTrace()
                        
                        // Fallback result with status false, code 204 and an empty message, so the
                        // collector still gets a value instead of waiting.
                        val postBucketListApiModel = PostBucketListApiModel()
                        postBucketListApiModel.status = false
                        postBucketListApiModel.code = 204
                        postBucketListApiModel.message = ""
            
                        trySend(postBucketListApiModel)
                        
                        
                    }
                    
                    
                }//End getResponse
                
                override fun getResponseError(error: String?, functionName: String?) {
    
                    ExLog.ShowELog(
                        "ExPostBucketListViewModel",
                        "ExPostBucketListViewModel Repo apiExpPostBucketList getResponseError : $error"
                    )
                    
    
                    // error.toString() turns a null error into the text "null", so message is
                    // never null on this path.
                    val postBucketListApiModel = PostBucketListApiModel()
                    postBucketListApiModel.status = false
                    postBucketListApiModel.code = 204
                    postBucketListApiModel.message = error.toString()
    
                    trySend(postBucketListApiModel)
                    
                    
                }//End getResponseError
            })
            
            
        } catch (e: Exception) {
            
            // Reached when building the request or starting the call throws, for example while
            // reading the session. Unlike the callback paths, code is not set here and keeps the
            // model's default.
            e.printStackTrace()
            
            val postBucketListApiModel = PostBucketListApiModel()
        
            postBucketListApiModel.status = false
            postBucketListApiModel.message = e.message
            
            trySend(postBucketListApiModel)
            
        } finally {
            
            // Keep the flow open until the collector cancels it
            awaitClose {  }
            
        }
        
    }//End
    
    
    
    /**
     * Fills the header fields with opt* reads, so missing keys give false, "" or 0 instead of
     * failing. A missing or non-array "data" makes getJSONArray throw into the outer catch, which
     * leaves userModelData unassigned but keeps the header fields already read. Each item has its
     * own try, so one bad entry is logged with its index and skipped while the rest are kept.
     */
    fun parsingDataForCompose(response : String): PostBucketListApiModel {
        
        val postBucketListApiModel = PostBucketListApiModel()
    
        try {
           
            val jsonObj = JSONObject(response)
            
            // optBoolean yields false when "status" is absent or not a boolean.
            postBucketListApiModel.status = jsonObj.optBoolean("status")
            
            postBucketListApiModel.bucketMsg = jsonObj.optString("bucket_msg")
            postBucketListApiModel.message = jsonObj.optString("message")
            postBucketListApiModel.pageNo = jsonObj.optString("page_no")
            // optInt yields 0 when "page_count" is absent or not numeric.
            postBucketListApiModel.pageCount = jsonObj.optInt("page_count")
            
            ExLog.ShowELog("ExPostBucketListViewModel","ExPostBucketListViewModel status ${postBucketListApiModel.status}")
            
            val dataArr = jsonObj.getJSONArray("data")
                
            val arrayList = ArrayList<UserModelData>()
                
            val size: Int = dataArr.length()
                
            for (i in 0 until size) {
               
                try {
                    
                    val userModelRecData = UserModelData("")
    
                    // userFirstName is reassigned further down with the decryptionPM value, so
                    // that later assignment is the one the item keeps.
                    userModelRecData.userFirstName = dataArr.getJSONObject(i).optString("User_FirstName")
    
                    userModelRecData.profileType = dataArr.getJSONObject(i).optString("Profile_Type")
    
                    // Handle, friends token key and first name go through decryptionPM; the other
                    // text fields are stored as received.
                    userModelRecData.userHandle = ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_Handle"))
    
                    userModelRecData.badgeStatus = dataArr.getJSONObject(i).optString("Badge_Status")
    
                    userModelRecData.status_Msg1 = dataArr.getJSONObject(i).optString("Status_Msg1")
    
                    userModelRecData.followers = dataArr.getJSONObject(i).optString("Followers")
    
                    userModelRecData.privacy_Status = dataArr.getJSONObject(i).optString("Privacy_Status")
    
                    userModelRecData.fellowStatus = dataArr.getJSONObject(i).optString("Fellow_Status")
    
                    userModelRecData.milesExplurged = dataArr.getJSONObject(i).optString("Miles_Explurged")
    
                    userModelRecData.fellowUserID = dataArr.getJSONObject(i).optString("Fellow_UserID")
    
                    userModelRecData.userFriendsTokenKey = ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_Friends_TokenKey"))
                    
                    userModelRecData.userFirstName = ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_FirstName"))
                    userModelRecData.userMiddleName = dataArr.getJSONObject(i).optString("User_MiddleName")
    
                    userModelRecData.userLastName = dataArr.getJSONObject(i).optString("User_LastName")
    
                    userModelRecData.userPictMediaPath = dataArr.getJSONObject(i).optString("User_Pict_MediaPath")
    
                    // Country and city are stored as received; decoded copies are made below only
                    // to build cityCountryStr.
                    userModelRecData.userCountry = dataArr.getJSONObject(i).optString("User_Country")
    
                    userModelRecData.userCity = dataArr.getJSONObject(i).optString("User_City")
    
                    userModelRecData.userThumbProfilePic = dataArr.getJSONObject(i).optString("User_Thumb_ProfilePic")
    
                    userModelRecData.privacy_Msg = dataArr.getJSONObject(i).optString("Privacy_Msg")
                    
                    // optString returns "" for a missing key, so a missing city or country leads
                    // to an empty decoded value here.
                    val city =  ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_City"))
                    val country =  ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_Country"))
    
                    // Both parts must be non-empty, e.g. "Pune" and "India" give "Pune, India"; if
                    // either is empty, cityCountryStr keeps its default.
                    if ( city.isNotEmpty() && country.isNotEmpty()) {
                        
                        userModelRecData.cityCountryStr = "$city, $country"
                        
                    }
                    
                    // A timestamp that cannot be converted is ignored and dateTime keeps its
                    // default, so the item is still added.
                    try {
    
                        userModelRecData.dateTime = ExWallUtils.convertDateToDuration(
                            dataArr.getJSONObject(i).optString("Updated_DateTime")
                        )
                        
                    } catch (_: Exception) {}
                    
                    
                    
                    arrayList.add(userModelRecData)
                    
                } catch (e: Exception) {
                    
                    ExLog.ShowELog("ExPostBucketListViewModel", "ExPostBucketListViewModel Repo Parsing_1 Exception ${e.message} index $i")
                    
                }
            }//End for
            
            // Assigned only after the whole loop, so the list is set even when every item failed
            // and it ends up empty.
            postBucketListApiModel.userModelData = arrayList
            
        } catch (e: Exception) {
            ExLog.ShowELog("ExPostBucketListViewModel","ExPostBucketListViewModel Repo Parsing Exception ${e.message}")
        }
            
            
        return postBucketListApiModel
    
    
    }//End
    
    
    
    /**
     * Same request fields and error handling as parsingDataForCompose, with these differences:
     * each item is a UserModel wrapped in a BucketUserModel, profileBadge is also read,
     * Fellow_UserID is decoded, and the converted timestamp goes into status_Msg1.
     */
    fun parsingDataForLitho(response : String): PostBucketListApiModel {
        
        val postBucketListApiModel = PostBucketListApiModel()
        
        try {
            
            val jsonObj = JSONObject(response)
            
            postBucketListApiModel.status = jsonObj.optBoolean("status")
            
            postBucketListApiModel.bucketMsg = jsonObj.optString("bucket_msg")
            postBucketListApiModel.message = jsonObj.optString("message")
            postBucketListApiModel.pageNo = jsonObj.optString("page_no")
            postBucketListApiModel.pageCount = jsonObj.optInt("page_count")

            
            // Read back from the model only to build the log line below.
            val status = postBucketListApiModel.status
            val message = postBucketListApiModel.bucketMsg 
            
            ExLog.ShowELog("ExPostBucketListViewModel","ExPostBucketListViewModel status $status bucketMsg $message")
            
            val dataArr = jsonObj.getJSONArray("data")
            
            val arrayList = ArrayList<BucketUserModel>()
            
            val size: Int = dataArr.length()
            
            for (i in 0 until size) {
                
                try {
                    
                    val userModelRecData = UserModel()
                    
                    userModelRecData.userFirstName = dataArr.getJSONObject(i).optString("User_FirstName")
                    
                    userModelRecData.profileType = dataArr.getJSONObject(i).optString("Profile_Type")
                    
                    userModelRecData.userHandle = ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_Handle"))
                    
                    userModelRecData.badgeStatus = dataArr.getJSONObject(i).optString("Badge_Status")
    
                    // Has its own try so a failure here cannot drop the whole item; the key comes
                    // from ExApiKeys, not a literal.
                    try {userModelRecData.profileBadge = dataArr.getJSONObject(i).optString(ExApiKeys.Profile_Badge)} catch (_: Exception) {}
                    
                    userModelRecData.status_Msg1 = dataArr.getJSONObject(i).optString("Status_Msg1")
                    
                    userModelRecData.followers = dataArr.getJSONObject(i).optString("Followers")
                    
                    userModelRecData.privacy_Status = dataArr.getJSONObject(i).optString("Privacy_Status")
                    
                    userModelRecData.fellowStatus = dataArr.getJSONObject(i).optString("Fellow_Status")
                    
                    userModelRecData.milesExplurged = dataArr.getJSONObject(i).optString("Miles_Explurged")
                    
                    // Decoded here, whereas parsingDataForCompose stores Fellow_UserID as
                    // received.
                    userModelRecData.fellowUserID = ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("Fellow_UserID"))
                    
                    userModelRecData.userFriendsTokenKey = ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_Friends_TokenKey"))
                    
                    // Overwrites the value set from User_FirstName at the top of the loop with its
                    // decoded form.
                    userModelRecData.userFirstName = ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_FirstName"))
                    userModelRecData.userMiddleName = dataArr.getJSONObject(i).optString("User_MiddleName")
                    
                    userModelRecData.userLastName = dataArr.getJSONObject(i).optString("User_LastName")
                    
                    userModelRecData.userPictMediaPath = dataArr.getJSONObject(i).optString("User_Pict_MediaPath")
                    
                    userModelRecData.userCountry = dataArr.getJSONObject(i).optString("User_Country")
                    
                    userModelRecData.userCity = dataArr.getJSONObject(i).optString("User_City")
                    
                    userModelRecData.userThumbProfilePic = dataArr.getJSONObject(i).optString("User_Thumb_ProfilePic")
                    
                    userModelRecData.privacy_Msg = dataArr.getJSONObject(i).optString("Privacy_Msg")
                    
                    val city =  ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_City"))
                    val country =  ExTermLayoutUtil.decryptionPM(dataArr.getJSONObject(i).optString("User_Country"))
                    
                    if ( city.isNotEmpty() && country.isNotEmpty()) {
                        
                        userModelRecData.cityCountryStr = "$city, $country"
                        
                    }
    
                    try {
                        // Replaces the Status_Msg1 value read earlier; if conversion throws, the
                        // original Status_Msg1 text remains.
                        userModelRecData.status_Msg1 =
                            ExWallUtils.convertDateToDuration(
                                dataArr.getJSONObject(i)
                                    .optString("Updated_DateTime")
                            )
                    } catch (_: Exception) {}
                    
                    
                    // The wrapper carries only the user model here; the list holds these wrappers
                    // in the order of the "data" array, minus any skipped items.
                    val bucketUserModel = BucketUserModel()
                    bucketUserModel.userModel = userModelRecData
                    
                    arrayList.add(bucketUserModel)
                    
                } catch (e: Exception) {
                    
                    ExLog.ShowELog(
                        "ExPostBucketListViewModel",
                        "ExPostBucketListViewModel Repo Parsing_1 Exception ${e.message} index $i"
                    )
                    
                }
            }//End for
            
            // As in the Compose parser, this runs only when "data" was read as an array; otherwise
            // bucketUserModelList keeps its default.
            postBucketListApiModel.bucketUserModelList = arrayList
            
        } catch (e: Exception) {
            ExLog.ShowELog("ExPostBucketListViewModel","ExPostBucketListViewModel Repo Parsing Exception ${e.message}")
        }
        
        
        return postBucketListApiModel
        
        
    }//End
    

}//End Repo
