// Backend stand-in: the pin message module (ExApiUrls.PinMessageEAN, routed by api name): create, list, open, update, delete, report.
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExApiUrls.PinMessageEAN;
import com.lorrenia.resources.utils.ExCommonVar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Answers as the pinmessagemod view models parse them (PinMessageViewModel.parsePMApiData, PMFellowsListViewModel,
 * PMSummeryListViewModel, the PM*Collector classes): reads answer code 200, changes 201, a refused unlock 204; ids,
 * media paths and token keys encrypted with the module's key (decryptionPMM). Request_Type of pmList: "0" received,
 * "1" sent; Category_Type "0" all, "1" locked, "2" opened, "3" expired.
 */
final class PinApi {

    /** How near (metres) a recipient must stand to open a pin. */
    private static final int RADIUS = 100;
    /** A pin's link, as the app's links go (SplashActivity routes by Push_Type): 137 opens the received pins. */
    private static final String LINK = ExApiUrls.DomainUriPrefixV1 + ExCommonVar.NotifyPushType.pinMessageReceived.getAction();
    private final Backend backend;
    private final Store store;

    private PinApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static void register(Backend backend) {
        PinApi api = new PinApi(backend);
        backend.on(PinMessageEAN.createPm.getAction(), api::create);
        backend.on(PinMessageEAN.pmList.getAction(), api::list);
        backend.on(PinMessageEAN.pmFollowersList.getAction(), api::followers);
        backend.on(PinMessageEAN.pmUpdate.getAction(), api::update);
        backend.on(PinMessageEAN.pmUnlock.getAction(), api::unlock);
        backend.on(PinMessageEAN.pmDelete.getAction(), api::delete);
        backend.on(PinMessageEAN.pmRecieverList.getAction(), api::receivers);
        backend.on(PinMessageEAN.pmReport.getAction(), api::report);
    }

    private static JsonObject answer(int code, String message) {
        JsonObject answer = Backend.answer(code == 200 || code == 201, message);
        answer.addProperty("code", code);
        return answer;
    }

    private Store.Pin pin(Req req) {
        synchronized (store) {
            for (Store.Pin pin : store.pins) {
                if (pin.id.equals(req.get("Pin_Message_ID"))) {
                    return pin;
                }
            }
        }
        return null;
    }

    private Object create(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return answer(401, "Unknown user");
        }
        Store.Pin pin = new Store.Pin(store.newId(), user);
        pin.caption = req.get("Caption");
        pin.mediaType = req.get("Media_Type");
        pin.mediaPath = req.get("Media_FilePath");
        pin.blurPath = req.get("Media_FilePath_Blur");
        pin.placeholder = req.get("Video_Placeholder");
        pin.cityCountry = req.get("City_Country");
        pin.address = req.get("Address");
        pin.expiryDate = req.get("Pin_Expiry_Date");
        pin.sendToStatus = req.get("Send_To_Status");
        pin.pmString = req.get("PM_String");
        pin.latitude = number(req.get("Latitude"));
        pin.longitude = number(req.get("Longitude"));
        synchronized (store) {
            if (pin.sendToStatus.equals("3")) {
                pin.to.addAll(store.users.keySet());
            } else if (pin.sendToStatus.equals("2")) {
                for (Store.User follower : store.fellowsOf(user, true)) {
                    pin.to.add(follower.id);
                }
            } else if (req.get("Fellow_User_ID").startsWith("[")) {
                for (com.google.gson.JsonElement id : JsonParser.parseString(req.get("Fellow_User_ID")).getAsJsonArray()) {
                    pin.to.add(id.getAsString());
                }
            }
            pin.to.remove(user.id);
            store.pins.add(pin);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Pin_Message_ID", backend.codec.pmm(pin.id));
        data.addProperty("Temp_Pin_Message_ID", req.get("Temp_Pin_Message_ID"));
        data.addProperty("Deep_Link_URI", LINK);
        data.addProperty("Deep_Link_Text", "Pin message at " + pin.cityCountry);
        JsonObject answer = answer(201, "Pin message sent");
        answer.add("data", data);
        return answer;
    }

    /** The URL of a file the sender uploaded for the pin (createPm gets its name; it is in the sender's pin folder). */
    private String media(Store.Pin pin, String name) {
        return name.isEmpty() || name.contains("://") ? name : backend.mediaUrl("pin_messages/" + pin.owner.tokenKey + "/" + name);
    }

    private Object list(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return answer(401, "Unknown user");
        }
        boolean sent = req.get("Request_Type").equals("1");
        String category = req.get("Category_Type").isEmpty() ? "0" : req.get("Category_Type");
        String search = req.get("Search_Keywords").toLowerCase(Locale.ROOT);
        int[] counts = new int[4];
        List<Store.Pin> shown = new ArrayList<>();
        int unseen = 0;
        synchronized (store) {
            for (Store.Pin pin : store.pins) {
                if (pin.removedFor.contains(user.id) || (sent ? pin.owner != user : !pin.to.contains(user.id))) {
                    continue;
                }
                int state = expired(pin) ? 3 : (sent ? !pin.unlocked.isEmpty() : pin.unlocked.containsKey(user.id)) ? 2 : 1;
                counts[0]++;
                counts[state]++;
                unseen += !sent && !pin.viewed.contains(user.id) ? 1 : 0;
                if ((category.equals("0") || category.equals(String.valueOf(state)))
                        && (pin.caption + " " + pin.owner.name + " " + pin.cityCountry).toLowerCase(Locale.ROOT).contains(search)) {
                    shown.add(pin);
                }
            }
        }
        Collections.reverse(shown);
        shown.sort((a, b) -> Boolean.compare(b.pinned.contains(user.id), a.pinned.contains(user.id)));
        int perPage = 25, page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (Store.Pin pin : shown.subList(Math.min(shown.size(), (page - 1) * perPage), Math.min(shown.size(), page * perPage))) {
            data.add(row(pin, user, sent, req));
        }
        JsonObject answer = answer(shown.isEmpty() ? 204 : 200, shown.isEmpty() ? "No pin messages" : "");
        answer.add("data", data);
        answer.addProperty("isPMData", counts[0] > 0);
        answer.addProperty("Items_Per_Page", perPage);
        answer.addProperty("Category_Type", category);
        answer.addProperty("Sort_By", req.get("Sort_By"));
        answer.addProperty("TotalUnseenCount", unseen);
        answer.addProperty("RadiusInMetersAllow", RADIUS);
        answer.addProperty("Pin_Map_Header_Text", "Pin messages near you");
        answer.addProperty("Pin_Map_Range_Text", "Within " + RADIUS + " m");
        answer.addProperty("Pin_Map_Desc_Text", "Go to the place to open a pin message");
        answer.addProperty("TotalFollowersCount", String.valueOf(store.fellowsOf(user, true).size()));
        JsonArray categories = new JsonArray();
        String[] titles = {"All", "Locked", "Opened", "Expired"};
        JsonObject count = new JsonObject();
        for (int i = 0; i < titles.length; i++) {
            JsonObject each = new JsonObject();
            each.addProperty("ID", String.valueOf(i));
            each.addProperty("Index", String.valueOf(i));
            each.addProperty("Title", titles[i]);
            categories.add(each);
            String key = i == 0 ? "PM" : titles[i];
            count.addProperty(key + "_Count", String.valueOf(counts[i]));
            count.addProperty(key + "_Title", titles[i]);
        }
        answer.add("categoryList", categories);
        answer.add("PmDataCount", count);
        JsonObject none = new JsonObject();
        none.addProperty("Text", sent ? "No pin messages sent yet" : "No pin messages for you yet");
        none.addProperty("Text_Desc", "Pin a message at a place for your fellows");
        none.addProperty("Notify_PM_Msg", "This pin message is no longer available");
        answer.add("NoDataFound", none);
        answer.add("ThreeDotMenu", menu(sent));
        return answer;
    }

    /**
     * The texts of a pin's action menu (PinMessageViewModel.getBottomSheetRowItem / getBottomSheetDeleteRowItem); which
     * rows show comes from each row's Request_Type, Favorite_Status and Pinned_Status. "{UserName}" takes the row's line.
     */
    private static JsonObject menu(boolean sent) {
        JsonObject menu = new JsonObject();
        String[][] rows = {
                {"shareLink", "Share link", "Send this pin message's link"},
                {"favourite", "Favourite", "Add it to your favourite pin messages"},
                {"unfavourite", "Unfavourite", "Take it out of your favourite pin messages"},
                {"pinOnTop", "Pin on top", "Keep it at the top of your list"},
                {"unpin", "Unpin", "Let it go back to its place in the list"},
                {"report", "Report", "Tell us what is wrong with \u201c{UserName}\u201d"},
                {"delete", "Delete", sent ? "Remove it from your sent pin messages" : "Remove it from your pin messages",
                        "Delete pin message?", sent ? "It leaves your sent list; your fellows keep it." : "It leaves your list for good."},
                {"deleteForEveryone", "Delete for everyone", "Nobody sees it any more", "Delete for everyone?",
                        "The pin message is removed for you and everyone you sent it to."},
                {"deleteForMe", "Delete for me", "Your fellows keep it", "Delete for me?", "It leaves your sent list; your fellows keep it."}};
        for (String[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("label", row[1]);
            item.addProperty("desc", row[2]);
            if (row.length > 3) {
                item.addProperty("alertHeader", row[3]);
                item.addProperty("alertDesc", row[4]);
            }
            menu.add(row[0], item);
        }
        return menu;
    }

    private JsonObject row(Store.Pin pin, Store.User viewer, boolean sent, Req req) {
        Codec codec = backend.codec;
        boolean open = sent || pin.unlocked.containsKey(viewer.id);
        JsonObject row = new JsonObject();
        row.addProperty("_id", codec.pmm(pin.id));
        row.addProperty("Pin_Message_ID", codec.pmm(pin.id));
        row.addProperty("Request_Type", sent ? "1" : "0");
        row.addProperty("User_ID", codec.pmm(pin.owner.id));
        row.addProperty("User_TokenKey", codec.pmm(pin.owner.tokenKey));
        row.addProperty("User_Thumb_ProfilePic", codec.pmm(pin.owner.pic));
        row.addProperty("User_FirstName", pin.owner.name);
        row.addProperty("Fellow_UserID", codec.pmm(viewer.id));
        row.addProperty("Media_Type", pin.mediaType);
        row.addProperty("Media_FilePath", codec.pmm(open ? media(pin, pin.mediaPath) : ""));
        row.addProperty("Video_Placeholder", codec.pmm(open ? media(pin, pin.placeholder) : ""));
        row.addProperty("Media_FilePath_Blur", codec.pmm(media(pin, pin.blurPath)));
        row.addProperty("Caption", pin.caption);
        // The row's line (PinMessageViewModel.getStringBuilder): who pinned it for whom, the name a bold link to the
        // pin's summary (139 its recipients, 140 its sender's).
        String names;
        synchronized (store) {
            names = pin.sendToStatus.equals("3") ? "everyone" : pin.sendToStatus.equals("2") ? "your followers"
                    : pin.to.isEmpty() ? pin.pmString : store.users.get(pin.to.iterator().next()).name
                    + (pin.to.size() > 1 ? " and " + (pin.to.size() - 1) + " more" : "");
        }
        String line = sent ? "You pinned a message for %NAMES%" : "%NAMES% pinned a message for you";
        String value = sent ? names : pin.owner.name;
        JsonObject event = new JsonObject();
        event.addProperty("Event_Name", "%NAMES%");
        event.addProperty("Event_Value", value);
        event.addProperty("isBold", true);
        event.addProperty("Notify_Type_ID", sent ? "139" : "140");
        event.addProperty("colorCode", "");
        JsonArray events = new JsonArray();
        events.add(event);
        // The row's line with the names in (the photo's title when the pin is opened); PM_String_Info keeps its template.
        row.addProperty("PM_String", line.replace("%NAMES%", value));
        JsonObject info = new JsonObject();
        info.addProperty("PM_String", line);
        info.add("Click_Events", events);
        row.add("PM_String_Info", info);
        row.addProperty("Send_To_Status", pin.sendToStatus);
        row.addProperty("Latitude", String.valueOf(pin.latitude));
        row.addProperty("Longitude", String.valueOf(pin.longitude));
        row.addProperty("City_Country", pin.cityCountry);
        row.addProperty("Address", pin.address);
        row.addProperty("Created_DateTime", pin.created);
        row.addProperty("Pin_Expiry_Date", pin.expiryDate);
        row.addProperty("Pin_Expiry_Status", expired(pin));
        row.addProperty("Pin_Expiry_String", pin.expiryDate.isEmpty() ? "" : (expired(pin) ? "Expired " : "Expires ") + pin.expiryDate);
        double km = metres(number(req.get("Current_Lat")), number(req.get("Current_Long")), pin.latitude, pin.longitude) / 1000;
        row.addProperty("Distance", String.format(Locale.US, "%.1f", km));
        row.addProperty("Distance_Text", "km away");
        row.addProperty("View_Status", pin.unlocked.containsKey(viewer.id) ? "1" : "0");
        row.addProperty("Open_Status", pin.viewed.contains(viewer.id) ? "1" : "0");
        row.addProperty("Total_Opened", String.valueOf(pin.unlocked.size()));
        row.addProperty("Total_Locked", String.valueOf(pin.to.size() - pin.unlocked.size()));
        row.addProperty("Pinned_Status", pin.pinned.contains(viewer.id) ? "1" : "0");
        row.addProperty("Favorite_Status", pin.favorite.contains(viewer.id) ? "1" : "0");
        row.addProperty("Deep_Link_URI", LINK);
        row.addProperty("Block_Status", "0");
        row.addProperty("Admin_Block_Status", "0");
        if (sent) {
            JsonArray profiles = new JsonArray();
            for (String id : pin.to) {
                Store.User to = store.users.get(id);
                JsonObject profile = new JsonObject();
                profile.addProperty("_id", codec.pmm(pin.id));
                profile.addProperty("User_ID", codec.pmm(id));
                profile.addProperty("User_TokenKey", codec.pmm(to.tokenKey));
                profile.addProperty("User_Thumb_ProfilePic", codec.pmm(to.pic));
                profiles.add(profile);
            }
            row.add("Sent_User_Profile", profiles);
        }
        return row;
    }

    /** Fellows to send a pin to: the user's followers, by name or handle. */
    private Object followers(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return answer(401, "Unknown user");
        }
        List<Store.User> followers = new ArrayList<>();
        for (Store.User each : store.fellowsOf(user, true)) {
            if ((each.name + " " + each.handle).toLowerCase(Locale.ROOT).contains(req.get("Search_Keywords").toLowerCase(Locale.ROOT))) {
                followers.add(each);
            }
        }
        JsonObject answer = users(followers, user, null);
        answer.addProperty("TotalFollowersCount", String.valueOf(store.fellowsOf(user, true).size()));
        JsonObject none = new JsonObject();
        none.addProperty("Text", "No followers yet");
        none.addProperty("Btn_Text", "Find fellows");
        answer.add("NoFollowersText", none);
        return answer;
    }

    private JsonObject users(List<Store.User> users, Store.User viewer, Store.Pin pin) {
        Codec codec = backend.codec;
        JsonArray data = new JsonArray();
        for (Store.User user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("User_ID", codec.pmm(user.id));
            row.addProperty("User_Friends_TokenKey", codec.pmm(user.tokenKey));
            row.addProperty("User_FirstName", user.name);
            row.addProperty("User_Handle", codec.pmm(user.handle));
            row.addProperty("User_Pict_MediaPath", codec.pmm(user.pic));
            row.addProperty("User_Thumb_ProfilePic", codec.pmm(user.pic));
            row.addProperty("User_City", user.city);
            row.addProperty("User_Country", user.country);
            row.addProperty("City_Country", user.city.isEmpty() ? user.country : user.city + ", " + user.country);
            row.addProperty("Fellow_Status", store.follows(viewer, user) ? "1" : "0");
            row.addProperty("Followers", String.valueOf(store.fellowsOf(user, true).size()));
            row.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
            row.addProperty("Profile_Type", "0");
            if (pin != null) {
                String unlocked = pin.unlocked.get(user.id);
                row.addProperty("Unlock_DateTime", unlocked == null ? "" : unlocked);
                row.addProperty("Open_Status_String", unlocked != null ? "Opened" : "Not opened yet");
            }
            data.add(row);
        }
        JsonObject answer = answer(200, "");
        answer.add("data", data);
        answer.addProperty("Items_Per_Page", Math.max(25, users.size()));
        return answer;
    }

    /** The recipients of the user's own pin: Request_Type "1" those who opened it, "2" all with their state. */
    private Object receivers(Req req) {
        Store.User user = req.user();
        Store.Pin pin = pin(req);
        if (user == null || pin == null || pin.owner != user) {
            return answer(422, "No such pin message");
        }
        List<Store.User> shown = new ArrayList<>();
        synchronized (store) {
            for (String id : req.get("Request_Type").equals("1") ? pin.unlocked.keySet() : pin.to) {
                Store.User to = store.users.get(id);
                if (String.valueOf(to.name).toLowerCase(Locale.ROOT).contains(req.get("Search_Keywords").toLowerCase(Locale.ROOT))) {
                    shown.add(to);
                }
            }
        }
        JsonObject answer = users(shown, user, pin);
        answer.addProperty("Heading_Text", pin.unlocked.size() + " of " + pin.to.size() + " opened");
        answer.addProperty("TotalFollowersCount", String.valueOf(pin.to.size()));
        return answer;
    }

    /** Request_Type "0" seen, "1" favourite, "2" pinned to the top; Status "1" sets, else clears. */
    private Object update(Req req) {
        Store.User user = req.user();
        Store.Pin pin = pin(req);
        if (user == null || pin == null) {
            return answer(422, "No such pin message");
        }
        String type = req.get("Request_Type");
        java.util.Set<String> set = type.equals("1") ? pin.favorite : type.equals("2") ? pin.pinned : pin.viewed;
        synchronized (store) {
            if (type.equals("0") || req.get("Status").equals("1")) {
                set.add(user.id);
            } else {
                set.remove(user.id);
            }
        }
        return answer(201, type.equals("1") ? (pin.favorite.contains(user.id) ? "Added to favourites" : "Removed from favourites")
                : type.equals("2") ? (pin.pinned.contains(user.id) ? "Pinned" : "Unpinned") : "");
    }

    /** A recipient opens the pin at its place: within RADIUS metres and before it expires. */
    private Object unlock(Req req) {
        Store.User user = req.user();
        Store.Pin pin = pin(req);
        if (user == null || pin == null || !pin.to.contains(user.id)) {
            return answer(422, "No such pin message");
        }
        if (expired(pin)) {
            return answer(204, "This pin message has expired");
        }
        double away = metres(number(req.get("Latitude")), number(req.get("Longitude")), pin.latitude, pin.longitude);
        if (away > RADIUS) {
            return answer(204, String.format(Locale.US, "Get %.0f m closer to open it", away - RADIUS));
        }
        synchronized (store) {
            pin.unlocked.putIfAbsent(user.id, Store.now());
            pin.viewed.add(user.id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Media_FilePath", backend.codec.pmm(media(pin, pin.mediaPath)));
        data.addProperty("Video_Placeholder", backend.codec.pmm(media(pin, pin.placeholder)));
        JsonObject answer = answer(201, "Unlocked");
        answer.addProperty("PM_Confetti_Header", "Unlocked!");
        answer.addProperty("PM_Confetti_Desc", "You opened " + pin.owner.name + "'s pin message");
        answer.add("data", data);
        return answer;
    }

    /** Request_Type "2": the owner deletes the pin for everyone; else the user removes it from their own list. */
    private Object delete(Req req) {
        Store.User user = req.user();
        Store.Pin pin = pin(req);
        if (user == null || pin == null) {
            return answer(422, "No such pin message");
        }
        synchronized (store) {
            if (pin.owner == user && req.get("Request_Type").equals("2")) {
                store.pins.remove(pin);
            } else {
                pin.removedFor.add(user.id);
            }
        }
        return answer(201, "Pin message deleted");
    }

    private Object report(Req req) {
        Store.User user = req.user();
        Store.Pin pin = pin(req);
        if (user == null || pin == null) {
            return answer(422, "No such pin message");
        }
        synchronized (store) {
            pin.reports.put(user.id, req.get("Report_Reason"));
        }
        return answer(201, "Thanks, we have your report");
    }

    private static boolean expired(Store.Pin pin) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return !pin.expiryDate.isEmpty() && format.parse(pin.expiryDate).getTime() < System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
