// Backend stand-in: internal ads (an advertiser's ad shown as a post on the ads details screen) and the account verification info.
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

/**
 * The ad of Ad_ID / Advertiser_ID as InternalAdsPostV1Fragment reads it: the fields it decrypts with
 * ExTermLayoutUtil.decryptionAdsModule are encrypted here with the ads module's encryption.
 */
final class WallApi {

    private final Store store;

    private WallApi(Store store) {
        this.store = store;
    }

    static void register(Backend backend) {
        WallApi api = new WallApi(backend.store);
        backend.on(ExApiUrls.AdsModuleEAN.internalAdsPostDetails.getAction(), api::details);
        backend.on(ExApiUrls.UserModuleEAN.badgeVerificationData.getAction(), api::verification);
    }

    private Object details(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonArray data = new JsonArray();
        String title = "";
        synchronized (store) {
            for (Store.Ad ad : store.ads) {
                if (!ad.ended && ad.id.equals(req.get("Ad_ID")) && ad.advertiser.id.equals(req.get("Advertiser_ID"))) {
                    data.add(json(ad));
                    title = ad.advertiser.name;
                }
            }
        }
        JsonObject answer = Backend.answer(true, data.size() == 0 ? "This ad is no longer running" : "", data);
        answer.addProperty("page_no", 1);
        answer.addProperty("page_count", 1);
        answer.addProperty("Page_Title", title);
        return answer;
    }

    /** What VerifyAccountActivity shows: the request form's texts and categories, or the badge of a verified account. */
    private Object verification(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonObject answer = Backend.answer(true, "");
        answer.addProperty("heading", "Request verification");
        answer.addProperty("top_text", "A verified badge shows that the account is the authentic presence of the person or brand it represents.");
        answer.addProperty("individual_bottom_text", "Attach a selfie and an official ID document.");
        answer.addProperty("business_bottom_text", "Attach the documents that register the business.");
        answer.addProperty("Creator_bottom_text", "Attach a selfie and an official ID document.");
        answer.addProperty("SM_Account_Link_bottom_text", "Links to the account's other social profiles.");
        String[] profile = ComposeRoutes.profile(store, user); // the account's category the account type switch keeps
        answer.addProperty("Profile_Category", profile[2]);
        answer.addProperty("Category_ID", profile[1]);
        answer.addProperty("Badge_Status", user.badgeStatus);
        answer.addProperty("Badge_Heading", user.name);
        answer.addProperty("Badge_Text", "This account is verified.");
        for (String list : new String[]{"business_category", "individual_category"}) {
            JsonArray types = new JsonArray();
            for (String type : list.startsWith("business") ? new String[]{"Travel agency", "Hotel"} : new String[]{"Traveller", "Photographer"}) {
                JsonObject item = new JsonObject();
                item.addProperty("type", type);
                types.add(item);
            }
            answer.add(list, types);
        }
        return answer;
    }

    private static JsonObject json(Store.Ad ad) {
        JsonObject json = new JsonObject();
        json.addProperty("Ad_ID", encrypted(ad.id));
        json.addProperty("Advertiser_ID", encrypted(ad.advertiser.id));
        json.addProperty("Advertiser_Name", ad.advertiser.name);
        json.addProperty("Advertiser_Logo", encrypted(ad.advertiser.pic));
        json.addProperty("User_TokenKey", encrypted(ad.advertiser.tokenKey));
        json.addProperty("Ad_Sponsor_Text", ad.sponsorText);
        json.addProperty("Ad_Description", ad.description);
        json.addProperty("Ad_Media_Type", "1");
        json.addProperty("Ad_Image_Path", encrypted(ad.imagePath));
        json.addProperty("Ad_Image", encrypted(ad.imagePath));
        json.addProperty("Ad_Video_Path", encrypted(""));
        json.addProperty("Ad_Button_Text", ad.buttonText);
        json.addProperty("Ad_Link", encrypted(ad.link));
        json.addProperty("Push_Type", encrypted(""));
        json.addProperty("Post_ID", encrypted(""));
        json.addProperty("Reward_ID", encrypted(""));
        json.addProperty("Ad_Status", "1");
        return json;
    }

    private static String encrypted(String value) {
        return ExTermLayoutUtil.encryptionAdsMod(value == null ? "" : value);
    }
}
