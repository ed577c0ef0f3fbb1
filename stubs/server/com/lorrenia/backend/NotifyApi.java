// Backend stand-in: the notification module (the user's notifications, read/seen, delete, clear all).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExApiUrls.NotificationModuleEAN;

import java.util.List;

/**
 * The notices that kudos, says and follows leave (Store.notice), as NotificationApiModel reads them: the encrypted
 * notification module (NotificationApisRepo; Post_ID, Activity_User_ID and User_TokenKey encrypted, decryptNotificationApiRes)
 * and the plain form URLs (NotificationApisService, Volley).
 */
final class NotifyApi {

    private static final int PAGE = 20;
    private final Backend backend;
    private final Store store;

    private NotifyApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static void register(Backend backend) {
        NotifyApi api = new NotifyApi(backend);
        backend.on(NotificationModuleEAN.userNotificationList.getAction(), req -> api.list(req, true));
        backend.on(ExApiUrls.userNotificationList, req -> api.list(req, false));
        backend.on(NotificationModuleEAN.notificationReadUnread.getAction(), api::read);
        backend.on(ExApiUrls.API_notificationReadUnreadURL, api::read);
        backend.on(NotificationModuleEAN.notificationItemDelete.getAction(), api::delete);
        backend.on(ExApiUrls.userNotificationItemDelete, api::delete);
        backend.on(NotificationModuleEAN.notificationReadClearAll.getAction(), api::readClearAll);
        backend.on(ExApiUrls.Api_notificationReadClearAll_URL, api::readClearAll);
    }

    static int unseen(Store store, Store.User user) {
        int count = 0;
        for (Store.Notice notice : store.noticesOf(user)) {
            count += notice.seen ? 0 : 1;
        }
        return count;
    }

    private String nm(String value, boolean encrypted) {
        return encrypted ? com.lorrenia.resources.utils.ExTermLayoutUtil.encryptionNM(value) : value;
    }

    private Object list(Req req, boolean encrypted) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        List<Store.Notice> notices = store.noticesOf(user);
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (int i = (page - 1) * PAGE; i < Math.min(notices.size(), page * PAGE); i++) {
                Store.Notice notice = notices.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("_id", notice.id);
                row.addProperty("Notifi_ID", notice.id);
                row.addProperty("Notify_Type_ID", notice.typeId);
                row.addProperty("Category_Type", "0");
                row.addProperty("Post_ID", nm(notice.post == null ? "" : notice.post.id, encrypted));
                row.addProperty("Post_Type", notice.post == null ? "" : notice.post.type);
                row.addProperty("Activity_User_ID", nm(notice.from.id, encrypted));
                row.addProperty("User_TokenKey", nm(notice.from.tokenKey, encrypted));
                row.addProperty("User_FirstName", notice.from.name);
                row.addProperty("User_ProfilePic", notice.from.pic);
                row.addProperty("User_Thumb_ProfilePic", notice.from.pic);
                row.addProperty("Msg_Title", notice.title);
                row.addProperty("Msg_Message", notice.title);
                row.addProperty("Read_Unread", notice.read ? "1" : "0");
                row.addProperty("Updated_DateTime", notice.created);
                row.addProperty("Total_Update_Count", "1");
                data.add(row);
            }
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("page_no", String.valueOf(page));
        answer.addProperty("total", String.valueOf(notices.size()));
        answer.addProperty("page_count", String.valueOf((notices.size() + PAGE - 1) / PAGE));
        JsonArray categories = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("Category_Type", "0");
        all.addProperty("Category_Name", "All");
        all.addProperty("System_Update", "0");
        categories.add(all);
        answer.add("category_data", categories);
        return answer;
    }

    /** The notices that _id (or Notifi_ID) names, else those of Notify_Type_ID on Post_ID (and from Activity_User_ID, when sent). */
    private List<Store.Notice> named(Req req, Store.User user) {
        List<Store.Notice> out = new java.util.ArrayList<>();
        String id = req.get("_id").isEmpty() ? req.get("Notifi_ID") : req.get("_id");
        for (Store.Notice notice : store.noticesOf(user)) {
            String postId = notice.post == null ? "" : notice.post.id;
            if (!id.isEmpty() ? notice.id.equals(id)
                    : notice.typeId.equals(req.get("Notify_Type_ID")) && postId.equals(req.get("Post_ID"))
                    && (req.get("Activity_User_ID").isEmpty() || notice.from.id.equals(req.get("Activity_User_ID")))) {
                out.add(notice);
            }
        }
        return out;
    }

    private Object read(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        synchronized (store) {
            for (Store.Notice notice : named(req, user)) {
                notice.read = true;
                notice.seen = true;
            }
        }
        return Backend.answer(true, "");
    }

    private Object delete(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        synchronized (store) {
            store.notices.removeAll(named(req, user));
        }
        return Backend.answer(true, "Notification deleted");
    }

    /** Request_Type "0" reads all, "1" clears all, "2" marks all seen; data echoes Request_Type. */
    private Object readClearAll(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        String type = req.get("Request_Type");
        synchronized (store) {
            for (Store.Notice notice : store.noticesOf(user)) {
                notice.seen = true;
                notice.read |= type.equals("0");
                if (type.equals("1")) {
                    store.notices.remove(notice);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Request_Type", type);
        data.addProperty("Notifi_ID", type);
        return Backend.answer(true, "", data);
    }
}
