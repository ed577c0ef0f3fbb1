// Backend stand-in: the rewards catalogue (RewardsBenfitsFragment's list of reward categories and their brands' offers; the business home's Rewards tab).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/** RewardsBaseModel as ExJsonUtil reads it: "data1" the categories of Store.rewards, in catalogue order, 5 a page, each with its rewards (RewardInfoModel); "data" those rewards. */
final class RewardApi {

    private static final int PAGE = 5;
    private static final String[] INFO_FIELDS = {"Reward_Status", "Reward_Usage_Status", "Reward_Type_Status", "Redeem_Step_Heading",
            "Reward_TNC_Heading", "Reward_Flash_Msg", "Reward_Expire_In", "Brand_Logo", "Brand_ID", "Reward_Discount_Type",
            "Reward_Active_Date", "Reward_Expiry_Date", "Reward_Type", "Reward_Short_Description", "Reward_CouponType",
            "Reward_Coupon_Link", "Reward_TNC", "Reward_Coupon_Code", "Reward_Level", "Reward_Unlock_Msg", "Reward_Website",
            "Reward_Usage", "Steps_To_Redeem", "Brand_Short_Description", "Applicable_In", "Applicable_In_Msg"};
    private final Store store;
    private final Backend backend;

    private RewardApi(Backend backend) {
        this.store = backend.store;
        this.backend = backend;
    }

    static void register(Backend backend) {
        RewardApi api = new RewardApi(backend);
        backend.on(ExApiUrls.rewards, api::catalogue);
        backend.on(ExApiUrls.RewardModulEAN.userRewardList.getAction(), api::userRewards);
        backend.on(ExApiUrls.RewardModulEAN.rewardInfo.getAction(), api::info);
        backend.on(ExApiUrls.rewardCategory, api::categories);
        backend.on(ExApiUrls.rewardDetails, api::details);
        backend.on(ExApiUrls.RewardModulEAN.rewardAccessDetails.getAction(), api::claim);
        backend.on(ExApiUrls.EngagementModuleEAN.rewardEngagement.getAction(), api::seen);
    }

    /** rewardCategory/V2.0 (the categories menu of a category's rewards): the categories that have active rewards, in catalogue order. */
    private Object categories(Req req) {
        if (req.userByToken() == null) {
            return Backend.answer(false, "Unknown user");
        }
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Reward reward : store.rewards) {
                if (!reward.paused) {
                    JsonObject category = categories.computeIfAbsent(reward.categoryId, id -> category(reward));
                    category.remove("Reward_Info");
                    category.addProperty("Category_Logo", "");
                }
            }
        }
        JsonArray data = new JsonArray();
        categories.values().forEach(data::add);
        return Backend.answer(true, data.size() == 0 ? "No Reward Found" : "", data);
    }

    /**
     * rewardDetails (RewardCategoryListActivity, ViewAllRewardsRepo): the rewards of Category_ID, PAGE a page, as the
     * catalogue lists them, with how many of them are active.
     */
    private Object details(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        java.util.List<Store.Reward> found = new java.util.ArrayList<>();
        int active = 0;
        synchronized (store) {
            for (Store.Reward reward : store.rewards) {
                if (reward.categoryId.equals(req.get("Category_ID"))) {
                    found.add(reward);
                    active += reward.paused ? 0 : 1;
                }
            }
        }
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (Store.Reward reward : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))) {
            data.add(plain(reward));
        }
        JsonObject answer = Backend.answer(true, found.isEmpty() ? "No Reward Found" : "", data);
        answer.addProperty("page_count", String.valueOf(PAGE));
        answer.addProperty("page_no", String.valueOf(page));
        answer.addProperty("Category_Name", found.isEmpty() ? "" : found.get(0).category);
        answer.addProperty("Active_Rewards", active + " of " + found.size());
        answer.addProperty("Active_Rewards_V2", "(Active " + active + " of " + found.size() + ")");
        answer.addProperty("Count", String.valueOf(active));
        for (String field : new String[]{"Reward_Unlock_Msg", "Cobalt_Level_Msg", "Silver_Level_Msg", "Gold_Level_Msg", "Spectra_Level_Msg", "Spectra_Prime_Level_Msg"}) {
            answer.addProperty(field, "");
        }
        return answer;
    }

    /** The reward of Reward_ID (only an active one if active), else null. */
    private Store.Reward reward(String id, boolean active) {
        synchronized (store) {
            for (Store.Reward reward : store.rewards) {
                if (!(active && reward.paused) && reward.id.equals(id)) {
                    return reward;
                }
            }
        }
        return null;
    }

    /** rewardAccessDetails (the details sheet's swipe to claim; the request names the user by User_ID only): the claim is kept, its code given. */
    private Object claim(Req req) {
        Store.User user = store.users.get(req.get("User_ID"));
        Store.Reward reward = reward(req.get("Reward_ID"), true);
        if (user == null || reward == null) {
            return Backend.answer(false, user == null ? "Unknown user" : "This reward is no longer active");
        }
        synchronized (store) {
            if (!reward.claimedBy.contains(user)) {
                reward.claimedBy.add(user);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Reward_Coupon_Code", ExTermLayoutUtil.encryptionRewardM(reward.couponCode));
        return Backend.answer(true, "Reward claimed", data);
    }

    /** rewardEngagement (a reward's details sheet opened, a paused one's too): who saw it is kept. */
    private Object seen(Req req) {
        Store.User user = req.user();
        Store.Reward reward = reward(req.get("Reward_ID"), false);
        if (user == null || reward == null) {
            return Backend.answer(false, user == null ? "Unknown user" : "No Reward Found");
        }
        synchronized (store) {
            if (!reward.seenBy.contains(user)) {
                reward.seenBy.add(user);
            }
        }
        return Backend.answer(true, "");
    }

    /** rewardInfo (a reward push's details sheet): the active reward of Reward_ID, encrypted as userRewardList's rows. */
    private Object info(Req req) {
        Store.User user = req.userByToken(); // the request carries the token key only
        Store.Reward reward = reward(req.get("Reward_ID"), true);
        if (user == null || reward == null) {
            return Backend.answer(false, "No Reward Found");
        }
        JsonObject info = encrypted(reward);
        info.addProperty("Reward_Level", ExTermLayoutUtil.encryptionRewardM(""));
        JsonObject answer = Backend.answer(true, "", info);
        for (String field : new String[]{"Reward_Unlock_Msg", "Cobalt_Level_Msg", "Silver_Level_Msg", "Gold_Level_Msg", "Spectra_Level_Msg", "Spectra_Prime_Level_Msg"}) {
            answer.addProperty(field, "");
        }
        return answer;
    }

    /** A reward as RewardInfoModel, its ids, logo, codes and links encrypted for decryptionRewardM. */
    private JsonObject encrypted(Store.Reward reward) {
        JsonObject info = new JsonObject();
        for (String field : INFO_FIELDS) {
            info.addProperty(field, "");
        }
        for (String field : new String[]{"Brand_Logo", "Reward_Coupon_Code", "Reward_Coupon_Link", "Applicable_In", "Applicable_In_Msg", "Brand_ID"}) {
            info.addProperty(field, ExTermLayoutUtil.encryptionRewardM(""));
        }
        info.addProperty("Reward_Coupon_Code", ExTermLayoutUtil.encryptionRewardM(reward.couponCode));
        info.addProperty("Brand_Logo", ExTermLayoutUtil.encryptionRewardM(logo(reward.brand)));
        info.addProperty("Reward_Expiry_Date", reward.expiry);
        info.addProperty("Reward_ID", ExTermLayoutUtil.encryptionRewardM(reward.id));
        info.addProperty("Reward_Category_ID", ExTermLayoutUtil.encryptionRewardM(reward.categoryId));
        info.addProperty("Reward_Pause", "0");
        info.addProperty("Reward_Status", "1");
        info.addProperty("Category_Name", reward.category);
        info.addProperty("Brand_Name", reward.brand);
        info.addProperty("Reward_Discount_Text", reward.offer);
        return info;
    }

    /**
     * userRewardList (UserRewardsRepo: the business home's Rewards tab): the catalogue's active rewards of Category_ID
     * ("00" all) whose brand, offer or category holds Search_Keywords, 5 a page ("data"), with the categories that have
     * rewards ("category_data") and how many it found ("Count"); ids, logos, codes and links encrypted for decryptionRewardM.
     */
    private Object userRewards(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        String category = req.get("Category_ID"), words = req.get("Search_Keywords").trim().toLowerCase();
        Map<String, String> categories = new LinkedHashMap<>();
        java.util.List<Store.Reward> found = new java.util.ArrayList<>();
        synchronized (store) {
            for (Store.Reward reward : store.rewards) {
                if (reward.paused) {
                    continue;
                }
                categories.put(reward.categoryId, reward.category);
                if ((category.isEmpty() || category.equals("00") || category.equals(reward.categoryId))
                        && (reward.brand + " " + reward.offer + " " + reward.category).toLowerCase().contains(words)) {
                    found.add(reward);
                }
            }
        }
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (Store.Reward reward : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))) {
            data.add(encrypted(reward));
        }
        JsonArray categoryData = new JsonArray();
        for (Map.Entry<String, String> each : categories.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("Reward_Category_ID", ExTermLayoutUtil.encryptionRewardM(each.getKey()));
            row.addProperty("Category_Name", each.getValue());
            categoryData.add(row);
        }
        JsonObject answer = Backend.answer(true, found.isEmpty() ? "No Reward Found" : "", data);
        answer.add("category_data", categoryData);
        answer.add("data1", new JsonArray());
        answer.addProperty("page_count", String.valueOf(PAGE));
        answer.addProperty("page_no", String.valueOf(page));
        answer.addProperty("Active_Category_ID", ExTermLayoutUtil.encryptionRewardM(category.isEmpty() ? "00" : category));
        answer.addProperty("Level_Image", ExTermLayoutUtil.encryptionRewardM(""));
        answer.addProperty("User_ID", ExTermLayoutUtil.encryptionRewardM(user.id));
        answer.addProperty("User_TokenKey", user.tokenKey);
        answer.addProperty("User_FirstName", user.name == null ? "" : user.name);
        answer.addProperty("Count", String.valueOf(found.size()));
        for (String field : new String[]{"Reward_Unlock_Msg", "Cobalt_Level_Msg", "Silver_Level_Msg", "Gold_Level_Msg", "Spectra_Level_Msg", "Spectra_Prime_Level_Msg"}) {
            answer.addProperty(field, "");
        }
        return answer;
    }

    private Object catalogue(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Reward reward : store.rewards) {
                JsonObject category = categories.computeIfAbsent(reward.categoryId, id -> category(reward));
                category.getAsJsonArray("Reward_Info").add(plain(reward));
                category.addProperty("Total_Reward", String.valueOf(category.getAsJsonArray("Reward_Info").size()));
            }
        }
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray(), rewards = new JsonArray();
        int i = 0;
        for (JsonObject category : categories.values()) {
            if (i >= (page - 1) * PAGE && i < page * PAGE) {
                data.add(category);
                rewards.addAll(category.getAsJsonArray("Reward_Info"));
            }
            i++;
        }
        JsonObject answer = Backend.answer(true, "", rewards);
        answer.add("data1", data);
        answer.addProperty("page_count", String.valueOf(PAGE));
        answer.addProperty("page_no", String.valueOf(page));
        answer.addProperty("User_ID", user.id);
        answer.addProperty("User_TokenKey", user.tokenKey);
        answer.addProperty("User_FirstName", user.name == null ? "" : user.name);
        answer.addProperty("Count", String.valueOf(store.rewards.stream().filter(reward -> !reward.paused).count()));
        for (String field : new String[]{"Reward_Unlock_Msg", "Cobalt_Level_Msg", "Silver_Level_Msg", "Gold_Level_Msg", "Spectra_Level_Msg", "Spectra_Prime_Level_Msg"}) {
            answer.addProperty(field, "");
        }
        return answer;
    }

    /** A reward as the plain forms (catalogue, rewardDetails) list it: RewardInfoModel, nothing encrypted. */
    private static JsonObject plain(Store.Reward reward) {
        JsonObject info = new JsonObject();
        for (String field : INFO_FIELDS) {
            info.addProperty(field, "");
        }
        info.addProperty("Reward_ID", reward.id);
        info.addProperty("Reward_Pause", reward.paused ? "1" : "0");
        info.addProperty("Reward_Category_ID", reward.categoryId);
        info.addProperty("Category_Name", reward.category);
        info.addProperty("Brand_Name", reward.brand);
        info.addProperty("Reward_Discount_Text", reward.offer);
        info.addProperty("Reward_Expiry_Date", reward.expiry);
        info.addProperty("Reward_Coupon_Code", reward.couponCode);
        return info;
    }

    private static JsonObject category(Store.Reward reward) {
        JsonObject category = new JsonObject();
        category.addProperty("Reward_Category_ID", reward.categoryId);
        category.addProperty("Category_Name", reward.category);
        category.addProperty("Load_More_Data", "0");
        category.addProperty("BKGD_Color", "#FFFFFF");
        category.addProperty("Category_Image", "");
        category.add("Reward_Info", new JsonArray());
        return category;
    }

    /**
     * The brand's logo, served from the storage stand-in (brand_logos/): a plain placeholder, one solid circle in a
     * colour of the brand's own (its name's hash as the hue), made when first asked.
     */
    private String logo(String brand) {
        String path = "brand_logos/" + Integer.toHexString(brand.hashCode()) + ".png";
        store.media.computeIfAbsent(path, key -> {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(java.awt.Color.getHSBColor((brand.hashCode() & 0xff) / 256f, 0.6f, 0.75f));
            g.fillOval(4, 4, 88, 88);
            g.dispose();
            return Store.Media.png(image);
        });
        return backend.mediaUrl(path);
    }
}
