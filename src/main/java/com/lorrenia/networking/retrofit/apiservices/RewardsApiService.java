/*
 * Declares Retrofit calls for user levels and rewards: level lookups, reward lists, categories,
 * details, info and engagement. Three calls name a model type, so the configured converter
 * deserializes their bodies into RewardsBaseModel, RewardDetailsBaseModel or RewardInfoBaseModel;
 * the others return raw ResponseBody. Field sets differ by endpoint: the category, info and
 * engagement calls omit User_Private_Key, and the list, details, info and engagement calls carry
 * City_Name and Country_Code.
 */
package com.lorrenia.networking.retrofit.apiservices;

import com.lorrenia.models_module.rewards.RewardDetailsBaseModel;
import com.lorrenia.models_module.rewards.RewardInfoBaseModel;
import com.lorrenia.models_module.rewards.RewardsBaseModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RewardsApiService
{
    @FormUrlEncoded
    @POST("/stageapi/userExplurgedLevel/")
    Call<ResponseBody> getUserExplurgedLevelResult(@Field("User_TokenKey") String userTokenKey,
                                                   @Field("User_Private_Key") String userPrivateKey,
                                                   @Field("User_Request_TokenKey") String userRequestTokenKey);

    /**
     * Conversion into RewardsBaseModel happens when the Call is executed, so a body that cannot be
     * parsed fails that execution, not this declaration.
     */
    @FormUrlEncoded
    @POST("/stageapi/rewards/")
    Call<RewardsBaseModel> getUserRewardResult(@Field("User_TokenKey") String userTokenKey,
                                               @Field("User_Private_Key") String userPrivateKey,
                                               @Field("Page_No") String pageNo,
                                               @Field("City_Name") String cityName,
                                               @Field("Country_Code") String countryCode);

    /**
     * The path carries its own V2.0 segment, and the request sends only the token, Country_Code
     * and Page_No.
     */
    @FormUrlEncoded
    @POST("/stageapi/rewardCategory/V2.0/")
    Call<ResponseBody> getRewardCategoryResult(@Field("User_TokenKey") String userTokenKey,
                                               @Field("Country_Code") String countryCode,
                                               @Field("Page_No") String pageNo);

    /**
     * Differs from userExplurgedLevel only by the extra Country_Code field; both return raw
     * ResponseBody.
     */
    @FormUrlEncoded
    @POST("/stageapi/userExplurgedLevel1/")
    Call<ResponseBody> getUserExplurgedLevel1Result(@Field("User_TokenKey") String userTokenKey,
                                                    @Field("User_Private_Key") String userPrivateKey,
                                                    @Field("User_Request_TokenKey") String userRequestTokenKey,
                                                    @Field("Country_Code") String countryCode);

    @FormUrlEncoded
    @POST("/stageapi/rewardDetails/")
    Call<RewardDetailsBaseModel> getRewardDetailsResult(@Field("User_TokenKey") String userTokenKey,
                                                        @Field("User_Private_Key") String userPrivateKey,
                                                        @Field("Page_No") String pageNo,
                                                        @Field("Category_ID") String categoryID,
                                                        @Field("City_Name") String cityName,
                                                        @Field("Country_Code") String countryCode);

    /**
     * Reward_ID comes before the location fields here but after them in rewardEngagement. Form
     * fields are matched by name, so this affects only the Java argument order that callers must
     * follow, not the body the server reads.
     */
    @FormUrlEncoded
    @POST("/stageapi/rewardInfo/")
    Call<RewardInfoBaseModel> getRewardInfoResult(@Field("User_TokenKey") String userTokenKey,
                                                  @Field("Reward_ID") String rewardID,
                                                  @Field("City_Name") String cityName,
                                                  @Field("Country_Code") String countryCode);

    @FormUrlEncoded
    @POST("/stageapi/rewardEngagement/")
    Call<ResponseBody> getRewardEngagementResult(@Field("User_TokenKey") String userTokenKey,
                                                 @Field("City_Name") String cityName,
                                                 @Field("Country_Code") String countryCode,
                                                 @Field("Reward_ID") String rewardID);
}
