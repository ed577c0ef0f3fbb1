// Backend stand-in: the contacts module (contact sync, the contacts on the app and those to invite, follow all, invite).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.contactsmod.api.ExConUrls;
import com.lorrenia.resources.api.ExApiUrls;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * As ExContactsFollowActivity and ExContactsInviteActivity read it: userContactSync takes the Contact_Details file
 * ({"data":[{Contact_ID, Contact_Name, Email_Mobile, Contact_Type}]}) and answers the contacts that have an account;
 * userContactSyncEmail answers the synced contacts that have none.
 */
final class ContactApi {

    private final Store store;

    private ContactApi(Backend backend) {
        this.store = backend.store;
    }

    static void register(Backend backend) {
        ContactApi api = new ContactApi(backend);
        backend.on(ExConUrls.userContactSync, api::sync);
        backend.on(ExConUrls.userContactSyncEmail, api::toInvite);
        backend.on(ExApiUrls.followAllUserApiName, api::followAll);
        backend.on(ExConUrls.inviteUser, api::invite);
    }

    private Object sync(Req req) {
        Store.User user = req.user();
        Store.Media file = req.files.get("Contact_Details");
        if (user == null || file == null) {
            return Backend.answer(false, user == null ? "Unknown user" : "No Contact_Details file");
        }
        JsonArray members = new JsonArray();
        synchronized (store) {
            for (JsonElement each : JsonParser.parseString(new String(file.bytes, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data")) {
                JsonObject contact = each.getAsJsonObject();
                String emailMobile = contact.get("Email_Mobile").getAsString().replace(" ", "");
                user.contacts.put(emailMobile, new String[]{contact.get("Contact_ID").getAsString(),
                        contact.has("Contact_Name") ? contact.get("Contact_Name").getAsString() : emailMobile});
            }
            for (Store.User other : store.users.values()) {
                if (other != user && (user.contacts.containsKey(other.emailMobile) || !other.otherPrimary.isEmpty() && user.contacts.containsKey(other.otherPrimary))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Fellow_UserID", other.id);
                    row.addProperty("User_Friends_TokenKey", other.tokenKey);
                    row.addProperty("User_FirstName", other.name);
                    row.addProperty("User_Pict_MediaPath", other.pic);
                    row.addProperty("User_Thumb_ProfilePic", other.pic);
                    row.addProperty("User_City", other.city);
                    row.addProperty("User_Country", other.country);
                    row.addProperty("User_Handle", other.handle);
                    row.addProperty("Fellow_Status", store.follows(user, other) ? "1" : "0");
                    row.addProperty("Miles_Explurged", String.valueOf(store.miles(other)));
                    row.addProperty("Status_Msg1", "");
                    members.add(row);
                }
            }
        }
        JsonObject answer = Backend.answer(true, "", members);
        answer.addProperty("Request_UserID", user.id);
        return answer;
    }

    /** The synced contacts with no account and not yet invited. */
    private Object toInvite(Req req) {
        Store.User user = req.userByToken();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (Map.Entry<String, String[]> contact : user.contacts.entrySet()) {
                if (store.userByLogin(contact.getKey()) == null && !user.invited.contains(contact.getKey())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Contact_ID", contact.getValue()[0]);
                    row.addProperty("User_FirstName", contact.getValue()[1]);
                    row.addProperty("User_Email", contact.getKey());
                    row.addProperty("User_Pict_MediaPath", "");
                    data.add(row);
                }
            }
        }
        JsonObject answer = Backend.answer(true, "", data);
        // %NAME% is the app's placeholder for the inviter's first name (ExContactsInviteActivity fills it in).
        answer.addProperty("Share_Heading", "%NAME% invites you");
        answer.addProperty("Share_Text", "%NAME% invites you to join.");
        return answer;
    }

    /** Follows every user of the comma-separated Fellow_UserID. */
    private Object followAll(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        synchronized (store) {
            for (String id : req.get("Fellow_UserID").split(",")) {
                Store.User fellow = store.user(id.trim());
                if (fellow != null && fellow != user && store.fellows.add(user.id + ">" + fellow.id)) {
                    store.notice(fellow, user, Store.NOTICE_FOLLOW, null, "started following you");
                }
            }
        }
        return Backend.answer(true, "Following all");
    }

    /** Invite_Details: one email/mobile (Request_Type "1") or an Invite_Details file of them ("2"). */
    private Object invite(Req req) {
        Store.User user = req.userByToken();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        Store.Media file = req.files.get("Invite_Details");
        String text = file != null ? new String(file.bytes, StandardCharsets.UTF_8) : req.get("Invite_Details");
        int invited = 0;
        synchronized (store) {
            for (String emailMobile : user.contacts.keySet()) {
                if (text.contains(emailMobile) && user.invited.add(emailMobile)) {
                    invited++;
                }
            }
        }
        return Backend.answer(true, invited + " invited");
    }
}
