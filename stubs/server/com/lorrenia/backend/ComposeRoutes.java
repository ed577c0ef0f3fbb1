// Backend stand-in: the business (switch account type), analytics (captured views and engagements, account insights and their details, ad engagements) and captain badge (referrals) endpoints.
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The encrypted user module requests of businessmod (SwitchAccountTypeRepo), answered as SwitchAccountTypeActivity
 * reads them: a switch changes the user's profile type and category. Account insights (AnalyticsRepo) count the user's posts, their kudos and says,
 * and the user's followers from the store.
 */
final class ComposeRoutes {

    /** Profile types of ExCommonVar.ProfileType: normal "0", business "1", creator "2". */
    private static final String[][] TYPES = {
            {"0", "Personal", "For travellers sharing their own trips"},
            {"1", "Business", "For hotels, agencies and other travel businesses"},
            {"2", "Creator", "For travel writers, photographers and guides"}};
    private static final String[] CATEGORIES = {"Hotel", "Travel agency", "Restaurant", "Tour guide", "Photographer", "Blogger"};

    /** User id -> {profile type, category id} (Store.profiles). */
    final Map<String, String[]> profiles;

    /** Friends who must join on the user's invitation for the captain badge; referrals listed per page. */
    private static final int BADGE_REFERRALS = 5, REFERRALS_PER_PAGE = 10;

    private final Store store;
    private final Codec codec;

    private ComposeRoutes(Backend backend) {
        this.store = backend.store;
        this.codec = backend.codec;
        this.profiles = backend.store.profiles;
    }

    /** The user's {profile type, category id, category name}: normal "0" with no category until switched. */
    static String[] profile(Store store, Store.User user) {
        String[] profile = store.profiles.getOrDefault(user.id, new String[]{"0", ""});
        return new String[]{profile[0], profile[1], profile[1].isEmpty() ? "" : CATEGORIES[Integer.parseInt(profile[1]) - 1]};
    }

    static void register(Backend backend) {
        ComposeRoutes api = new ComposeRoutes(backend);
        backend.on(ExApiUrls.UserModuleEAN.switchAccountData.getAction(), api::accountTypes);
        backend.on(ExApiUrls.UserModuleEAN.switchAccountReqData.getAction(), api::switchAccount);
        backend.on(ExApiUrls.AnalyticsEAN.accountInsight.getAction(), api::accountInsight);
        backend.on(ExApiUrls.AnalyticsEAN.ImgEngSummary.getAction(), api::insightDetails);
        backend.on(ExApiUrls.UserModuleEAN.captainBadgeDetails.getAction(), api::captainBadge);
        backend.on(ExApiUrls.AnalyticsEAN.analyticCapture.getAction(), api::capture);
        backend.on(ExApiUrls.EngagementModuleEAN.expAdEngagementImpression.getAction(), api::adEngagement);
    }

    /**
     * analyticCapture (ExAnalyticsUtil.AnalyticsCaptureApi): Analytics_Info says whose post or profile (User_ID) the signed-in
     * user (Reach_User_ID) saw or engaged with; the account insights count what was seen.
     */
    private Object capture(Req req) {
        JsonObject info = req.get("Analytics_Info").trim().startsWith("{") ? com.google.gson.JsonParser.parseString(req.get("Analytics_Info")).getAsJsonObject() : new JsonObject();
        Store.User viewer = store.userByToken(info.has("User_TokenKey") ? info.get("User_TokenKey").getAsString() : "");
        Store.User owner = store.user(info.has("User_ID") ? info.get("User_ID").getAsString() : "");
        if (viewer == null || owner == null || viewer == owner) {
            return Backend.answer(false, "Nothing to capture");
        }
        synchronized (store) {
            store.captures.add(new Store.Capture(owner, viewer, info.get("Module_Type").getAsString(), info.get("Analytics_Type").getAsString()));
        }
        return Backend.answer(true, "Captured");
    }

    /** expAdEngagementImpression (ExAdsService): counts the engagement (Request_Type) with an internal ad. */
    private Object adEngagement(Req req) {
        Store.User user = req.userByToken();
        synchronized (store) {
            for (Store.Ad ad : store.ads) {
                if (user != null && ad.id.equals(req.get("Ad_ID"))) {
                    ad.engagements.merge(req.get("Request_Type"), 1, Integer::sum);
                    return Backend.answer(true, "");
                }
            }
        }
        return Backend.answer(false, "No such ad");
    }

    /** How many times the user's posts (module "2") or profile ("1") were seen from start to end (yyyy-MM-dd), [by followers, by others]. */
    private long[] seen(Store.User user, String module, String start, String end) {
        long[] parts = new long[2];
        synchronized (store) {
            List<Store.User> followers = store.fellowsOf(user, true);
            for (Store.Capture capture : store.captures) {
                if (capture.owner == user && capture.module.equals(module) && capture.type.equals("1") && capture.day.compareTo(start) >= 0 && capture.day.compareTo(end) <= 0) {
                    parts[followers.contains(capture.viewer) ? 0 : 1]++;
                }
            }
        }
        return parts;
    }

    /** The profile types, the user's own marked active; business types carry the categories (filtered by the search). */
    private Object accountTypes(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        String current = profileOf(user)[0];
        String search = req.get("Search_Keywords").trim().toLowerCase();
        JsonArray types = new JsonArray();
        for (String[] type : TYPES) {
            JsonObject row = new JsonObject();
            row.addProperty("Sr_No", type[0]);
            row.addProperty("Profile_Type", type[0]);
            row.addProperty("isActive", type[0].equals(current) ? "1" : "0");
            row.addProperty("heading", type[1]);
            row.addProperty("sub_heading", type[2]);
            row.addProperty("content", type[2]);
            row.addProperty("contentSort", type[2]);
            row.addProperty("Cat_Title", type[1] + " category");
            row.addProperty("Cat_Heading", "What describes you best?");
            row.addProperty("Cat_Sub_Heading", "Choose a category");
            row.addProperty("Button_Text", "Next");
            row.addProperty("Visible_Status", "1");
            JsonArray categories = new JsonArray();
            if (!type[0].equals("0")) {
                for (int i = 0; i < CATEGORIES.length; i++) {
                    if (CATEGORIES[i].toLowerCase().contains(search)) {
                        JsonObject category = new JsonObject();
                        category.addProperty("ID", String.valueOf(i + 1));
                        category.addProperty("Sr_No", String.valueOf(i + 1));
                        category.addProperty("Category_Name", CATEGORIES[i]);
                        category.addProperty("Visible_Status", "1");
                        categories.add(category);
                    }
                }
            }
            row.add("category_Data", categories);
            types.add(row);
        }
        JsonObject answer = Backend.answer(true, "", types);
        answer.addProperty("Heading", "Switch account type");
        answer.addProperty("Sub_Heading", "Choose the account that fits you");
        answer.addProperty("Button_Text", "Next");
        answer.addProperty("Account_Type_Title", "Account type");
        answer.addProperty("Account_Type_Heading", "Account type");
        answer.addProperty("Account_Type_Sub_Heading", "Choose the account that fits you");
        answer.addProperty("Profile_Type", current);
        answer.addProperty("Profile_Category", profileOf(user)[1]);
        return answer;
    }

    /** Switches the user to Account_Type; a business or creator account needs a known Category_ID. */
    private Object switchAccount(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        String type = req.get("Account_Type").trim();
        String category = req.get("Category_ID").trim();
        if (!type.matches("[012]")) {
            return Backend.answer(false, "Choose an account type");
        }
        if (!type.equals("0") && (!category.matches("\\d+") || Integer.parseInt(category) < 1 || Integer.parseInt(category) > CATEGORIES.length)) {
            return Backend.answer(false, "Choose a category");
        }
        synchronized (this) {
            profiles.put(user.id, new String[]{type, type.equals("0") ? "" : category});
        }
        JsonObject data = new JsonObject();
        data.addProperty("Profile_Type", type);
        data.addProperty("Profile_Category", type.equals("0") ? "" : CATEGORIES[Integer.parseInt(category) - 1]);
        JsonObject answer = Backend.answer(true, "Your account type is changed", data);
        answer.addProperty("Success_Msg", "You now have a <b>" + TYPES[Integer.parseInt(type)][1] + "</b> account");
        answer.addProperty("Image_Path", "");
        return answer;
    }

    /**
     * The insights of StartDate..EndDate (yyyy-MM-dd; the default filter, the last 28 days up to yesterday, when
     * absent): in the order AnalyticsViewModel expects (Impressions, Engagements, Followers, Profile Views, Explurges).
     * Impressions and profile views are the captured views of the user's posts and profile; none captured: no data.
     */
    private Object accountInsight(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar from = (Calendar) yesterday.clone();
        from.add(Calendar.DAY_OF_MONTH, -27);
        String start = req.get("StartDate").isEmpty() ? day.format(from.getTime()) : req.get("StartDate");
        String end = req.get("EndDate").isEmpty() ? day.format(yesterday.getTime()) : req.get("EndDate");
        int posts = 0, engagements = 0, followers;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                String date = post.created.substring(0, 10);
                if (post.owner == user && !post.deleted && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                    posts++;
                    engagements += post.says.size();
                    for (int kudos : post.kudos.values()) {
                        engagements += kudos;
                    }
                }
            }
            followers = store.fellowsOf(user, true).size();
        }
        JsonArray items = new JsonArray();
        long[] impressions = seen(user, "2", start, end), views = seen(user, "1", start, end);
        items.add(insight("1", "Impressions", impressions[0] + impressions[1] > 0 ? (int) (impressions[0] + impressions[1]) : null, "#4CAF50"));
        items.add(insight("2", "Engagements", engagements, "#2196F3"));
        items.add(insight("3", "Followers", followers, "#FF9800"));
        items.add(insight("4", "Profile Views", views[0] + views[1] > 0 ? (int) (views[0] + views[1]) : null, "#9C27B0"));
        items.add(insight("5", "Explurges", posts, "#F44336"));
        JsonArray filters = new JsonArray();
        int[] days = {7, 28, 90, 0};
        for (int i = 0; i < days.length; i++) {
            JsonObject filter = new JsonObject();
            filter.addProperty("id", i + 1);
            filter.addProperty("value", String.valueOf(days[i]));
            filter.addProperty("title", days[i] == 0 ? "Custom" : "Last " + days[i] + " days");
            filter.addProperty("default", days[i] == 28);
            filter.addProperty("status", true);
            filters.add(filter);
        }
        JsonObject calendar = new JsonObject();
        calendar.addProperty("start_date", user.registered.substring(0, 10));
        calendar.addProperty("end_date", day.format(yesterday.getTime()));
        JsonObject answer = Backend.answer(true, "", items);
        answer.addProperty("screen", "Account insights");
        answer.addProperty("Data_Capture_Text", "From " + start + " to " + end);
        answer.add("Date_Filter_Data", filters);
        answer.add("calendar", calendar);
        return answer;
    }

    /** Whether the user's captain badge is active: BADGE_REFERRALS of those the user invited have joined. */
    static boolean captain(Store store, Store.User user) {
        synchronized (store) {
            return store.users.values().stream().filter(friend -> user.invited.contains(friend.emailMobile)).count() >= BADGE_REFERRALS;
        }
    }

    /**
     * The captain badge of User_ID (the signed-in user by default): its referrals are the users who signed up with an
     * email or mobile number that the user invited from the contacts; the badge is active from BADGE_REFERRALS on, for a
     * year from the day the last of them joined.
     */
    private Object captainBadge(Req req) throws java.text.ParseException {
        Store.User viewer = req.user();
        if (viewer == null) {
            return Backend.answer(false, "Please log in again");
        }
        Store.User user = store.user(req.get("User_ID")) != null ? store.user(req.get("User_ID")) : viewer;
        JsonArray joined = new JsonArray();
        int count = 0, page = Math.max(1, req.getInt("Page_No", 1));
        String since = "";
        synchronized (store) {
            for (Store.User friend : store.users.values()) {
                if (!user.invited.contains(friend.emailMobile)) {
                    continue;
                }
                if (count++ / REFERRALS_PER_PAGE == page - 1) {
                    JsonObject row = new JsonObject();
                    row.addProperty("_id", friend.id);
                    row.addProperty("User_FirstName", friend.name);
                    row.addProperty("User_ID", codec.um(friend.id));
                    row.addProperty("User_TokenKey", codec.um(friend.tokenKey));
                    row.addProperty("User_Handle", codec.um(friend.handle));
                    row.addProperty("User_Thumb_ProfilePic", friend.pic);
                    row.addProperty("City_Country", friend.city.isEmpty() ? friend.country : friend.city + ", " + friend.country);
                    row.addProperty("Block_Status", "0");
                    row.addProperty("Badge_Status", "0");
                    row.addProperty("Profile_Type", profileOf(friend)[0]);
                    joined.add(row);
                }
                since = count == BADGE_REFERRALS ? friend.registered : since;
            }
        }
        int left = Math.max(0, BADGE_REFERRALS - count);
        JsonObject answer = Backend.answer(true, "", joined);
        answer.addProperty("Badge_Image", "");
        answer.addProperty("Badge_Active_Status", left == 0 ? "Active" : "Inactive");
        answer.addProperty("Profile_Badge", left == 0 ? "1" : "0");
        answer.addProperty("Heading_Title", "Captain Badge");
        answer.addProperty("Description", "Invite " + BADGE_REFERRALS + " friends to join and earn the captain badge");
        answer.addProperty("Signup_Left", String.valueOf(left));
        answer.addProperty("Signup_Left_Text", left + "<br><br>sign-ups left");
        answer.addProperty("Total", String.valueOf(count));
        answer.addProperty("Total_Referral_Count", String.valueOf(BADGE_REFERRALS));
        answer.addProperty("Get_Referral_Count", String.valueOf(Math.min(count, BADGE_REFERRALS)));
        answer.addProperty("Signup_Referral_Count", Math.min(count, BADGE_REFERRALS) + "/" + BADGE_REFERRALS);
        answer.addProperty("Data_List_Title", "Friends who joined");
        answer.addProperty("Items_Per_Page", REFERRALS_PER_PAGE);
        if (left == 0) {
            SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Calendar from = Calendar.getInstance();
            from.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(since.substring(0, 10)));
            Calendar to = (Calendar) from.clone();
            to.add(Calendar.YEAR, 1);
            answer.addProperty("Badge_Valid_From", day.format(from.getTime()));
            answer.addProperty("Badge_Valid_To", day.format(to.getTime()));
            answer.addProperty("Current_DateTime", day.format(new java.util.Date()));
            answer.addProperty("Badge_Active_Valid_Text", "Valid till");
            answer.addProperty("Badge_Active_Valid_Date", day.format(to.getTime()));
        }
        return answer;
    }

    /**
     * ImgEngSummary (AnalyticsDetailsViewModel): the details of one insight (Request_Type, as accountInsight numbers them) from
     * StartDate to EndDate (else the last DaysCount days, else 28): engagements (kudos and says on the user's posts, from
     * followers and others), followers, explurges (by content type), impressions and profile views (captured views, by
     * followers and others; none: No_Data_Found).
     */
    private Object insightDetails(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar today = Calendar.getInstance(), from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -Math.max(1, req.getInt("DaysCount", 28)));
        String start = req.get("StartDate").isEmpty() ? day.format(from.getTime()) : req.get("StartDate");
        String end = req.get("EndDate").isEmpty() ? day.format(today.getTime()) : req.get("EndDate");
        // The screen sends the insight's id as Request_Type (ID is the user's id).
        String id = req.get("Request_Type");
        String[] titles = {"", "Impressions", "Engagements", "Followers", "Profile Views", "Explurges"};
        String title = id.matches("[1-5]") ? titles[Integer.parseInt(id)] : "";
        long followerPart = 0, otherPart = 0;
        int photos = 0, videos = 0, texts = 0;
        synchronized (store) {
            java.util.List<Store.User> followers = store.fellowsOf(user, true);
            for (Store.Post post : store.posts) {
                String date = post.created.substring(0, 10);
                if (post.owner != user || post.deleted || date.compareTo(start) < 0 || date.compareTo(end) > 0) {
                    continue;
                }
                if (id.equals("2")) {
                    for (Map.Entry<String, Integer> kudos : post.kudos.entrySet()) {
                        boolean follower = followers.contains(store.users.get(kudos.getKey()));
                        followerPart += follower ? kudos.getValue() : 0;
                        otherPart += follower ? 0 : kudos.getValue();
                    }
                    for (Store.Say say : post.says) {
                        followerPart += followers.contains(say.by) ? 1 : 0;
                        otherPart += followers.contains(say.by) ? 0 : 1;
                    }
                }
                boolean video = !post.mediaUrls.isEmpty() && PostApi.mediaType(post, post.mediaUrls.get(0)).equals("2");
                videos += video ? 1 : 0;
                photos += !video && !post.mediaUrls.isEmpty() ? 1 : 0;
                texts += post.mediaUrls.isEmpty() ? 1 : 0;
            }
            if (id.equals("3")) {
                followerPart = followers.size();
            }
        }
        if (id.equals("5")) {
            followerPart = photos + videos + texts;
        }
        if (id.equals("1") || id.equals("4")) {
            long[] seen = seen(user, id.equals("1") ? "2" : "1", start, end);
            followerPart = seen[0];
            otherPart = seen[1];
        }
        JsonObject answer = Backend.answer(true, "");
        answer.addProperty("screen", title);
        JsonObject calendar = new JsonObject();
        calendar.addProperty("start_date", user.registered.substring(0, 10));
        calendar.addProperty("end_date", day.format(today.getTime()));
        answer.add("calendar", calendar);
        JsonObject data = new JsonObject();
        if (!id.matches("[235]") && followerPart + otherPart == 0) {
            JsonObject none = new JsonObject();
            none.addProperty("img", "");
            none.addProperty("title", "No " + title.toLowerCase(Locale.ROOT) + " yet");
            none.addProperty("desc", "They are not recorded for " + start + " to " + end);
            answer.add("No_Data_Found", none);
            answer.add("data", data);
            return answer;
        }
        long total = followerPart + otherPart;
        JsonObject summary = new JsonObject();
        summary.addProperty("screen", title);
        summary.addProperty("total", total);
        summary.addProperty("percentage_color_code", "#4CAF50");
        summary.addProperty("percentage_change_value", "");
        summary.addProperty("percentage_change_text", "From " + start + " to " + end);
        summary.addProperty("followers_label", "Followers");
        summary.addProperty("followers_value", percent(followerPart, total));
        summary.addProperty("followersCount", followerPart);
        summary.addProperty("followers_color_code", "#3F51B5");
        summary.addProperty("non_followers_label", "Non-followers");
        summary.addProperty("non_followers_value", percent(otherPart, total));
        summary.addProperty("nonFollowersCount", otherPart);
        summary.addProperty("non_followers_color_code", "#FF9800");
        data.add("summary_data", summary);
        if (id.equals("5")) {
            JsonObject byType = new JsonObject();
            byType.addProperty("title", "By content type");
            JsonArray categories = new JsonArray();
            JsonObject category = new JsonObject();
            category.addProperty("_id", 1);
            category.addProperty("title", "Explurges");
            category.addProperty("color_code", "#3F51B5");
            JsonArray rows = new JsonArray();
            Object[][] kinds = {{"Photos", photos}, {"Videos", videos}, {"Says", texts}};
            for (int i = 0; i < kinds.length; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("_id", i + 1);
                row.addProperty("title", (String) kinds[i][0]);
                row.addProperty("count", String.valueOf(kinds[i][1]));
                row.addProperty("value", String.valueOf(kinds[i][1]));
                row.addProperty("percentage", percent((int) kinds[i][1], total));
                row.addProperty("followers_percentage", percent((int) kinds[i][1], total));
                row.addProperty("non_followers_percentage", "0");
                row.addProperty("color_code1", "#3F51B5");
                row.addProperty("color_code2", "#FF9800");
                rows.add(row);
            }
            category.add("category_data", rows);
            categories.add(category);
            byType.add("category", categories);
            data.add("by_content_type", byType);
        }
        answer.add("data", data);
        return answer;
    }

    private static String percent(long part, long total) {
        return total == 0 ? "0" : String.valueOf(Math.round(100.0 * part / total));
    }

    private static JsonObject insight(String id, String title, Integer total, String color) {
        JsonObject item = new JsonObject();
        item.addProperty("_id", id);
        item.addProperty("title", title);
        item.addProperty("total", total == null ? "0" : String.valueOf(total));
        item.addProperty("total_percent", "");
        item.addProperty("color_code", color);
        item.addProperty("is_data_available", total != null);
        return item;
    }

    private synchronized String[] profileOf(Store.User user) {
        String[] profile = profiles.get(user.id);
        return profile != null ? profile : new String[]{"0", ""};
    }
}
