package com.lordador.activitys;

import android.content.Context;

import com.lorrenia.exploremod.ExploreUtils;
import com.lorrenia.networking.NetworkingModLibrary;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.utils_module.ExAnalyticsUtil;

/**
 * The app's side of NetworkingModLibrary: the analytics payload sent with a follow/unfollow
 * request, and the hotel-deals currency the user chose on the explore screen.
 */
public class AppNetworkingModListener implements NetworkingModLibrary.NetorkingModInterface {

    /**
     * A profile engagement for the member being followed ("0") or unfollowed ("1"); the shared
     * ExAnalyticsUtil gives an empty object for the user's own id or an event already recorded.
     */
    @Override
    public String getAnalyticsObjForFreindRequest(Context context, String tokenKey, String userPrivateKey, String memberUserId, String status, String tag, ResponseListener listener) {
        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                ExAnalyticsUtil.Type_Profile,
                ExAnalyticsUtil.Analytics_Type_ENG,
                ExAnalyticsUtil.Analytics_Screen_Default,
                ExAnalyticsUtil.Content_Type_Others,
                memberUserId,
                status,
                "0",
                "",
                "1".equals(status) ? ExAnalyticsUtil.PROFILE_ACTIVITY_Unfollow : ExAnalyticsUtil.PROFILE_ACTIVITY_Follow);
        return ExAnalyticsUtil.getInstance().ProfileAnalyticsInfo(context, data).toString();
    }

    @Override
    public String getExploreHotelDealsCurrencyFromAppSession() {
        return ExploreUtils.EXPLORE_HOTEL_DEALS_CURRENCY;
    }
}
