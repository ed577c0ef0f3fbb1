// Backend stand-in: who gave a post kudos and who spread (shared) it (BSheetKudosSpreadFragment, KudosActivity), and who gave a
// user's posts kudos (the profile summary's kudos list), and which of those posts one of them gave kudos (PostActivity).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** KudosBaseResponse: one KudosResponse per user; token key, handle, picture and place encrypted as the app's decryptionPM reads them. */
final class KudosApi {

    private static final int PAGE = 20;
    private final Backend backend;
    private final Store store;
    private final PostApi posts;

    private KudosApi(Backend backend, PostApi posts) {
        this.backend = backend;
        this.store = backend.store;
        this.posts = posts;
    }

    static void register(Backend backend, PostApi posts) {
        KudosApi api = new KudosApi(backend, posts);
        backend.on(PostModuleEAN.postKudosList.getAction(), req -> api.list(req, true));
        backend.on(PostModuleEAN.postSpreadList.getAction(), req -> api.list(req, false));
        backend.on(PostModuleEAN.postSayKudosList.getAction(), api::sayList);
        backend.on(ExApiUrls.usersKudosSummaryList, api::summary);
        backend.on(ExApiUrls.usersKudosSearchSummary, api::summary);
        backend.on(ExApiUrls.API_KudosSummaryResult_URL, api::givenPosts);
        // userSpreadPostsList1 (PostActivity from a spread sheet row's spread count): that user's spreads of Post_ID.
        backend.on(ExApiUrls.userSpreadPostsList, req -> posts.summaryPosts(req, post -> post.sharedPostId.equals(req.get("Post_ID"))));
    }

    /**
     * KudosSummaryResult1 (PostActivity from a row of the kudos summary, "N by <user>"): the posts of User_Request_TokenKey
     * (else the caller) that Kudos_Request_TokenKey (the row's user) gave kudos, newest first, in the feed's rows;
     * page_count is the page size, as PostActivity reads it (a shorter page ends the list).
     */
    private Object givenPosts(Req req) {
        Store.User giver = store.user(req.get("Kudos_Request_TokenKey"));
        if (giver == null) {
            return Backend.answer(false, "Unknown user");
        }
        return posts.summaryPosts(req, post -> post.kudos.containsKey(giver.id));
    }

    /**
     * KudosExplurgedBaseAPIResponse: the users who gave kudos to the posts of User_Request_TokenKey (else the caller), most
     * kudos first, with their kudos (Total_Kudos_By_User) and how many of those posts they gave kudos (Explurge_Ins); names
     * matching Search_Keywords when it is sent. The rows are read plain (ProfileKudosAdapter).
     */
    private Object summary(Req req) {
        Store.User owner = req.get("User_Request_TokenKey").isEmpty() ? req.user() : store.user(req.get("User_Request_TokenKey"));
        if (req.user() == null || owner == null) {
            return Backend.answer(false, "Unknown user");
        }
        String search = req.get("Search_Keywords").trim().toLowerCase(Locale.ROOT);
        Map<Store.User, int[]> givers = new LinkedHashMap<>();
        int total = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner != owner || post.deleted) {
                    continue;
                }
                for (Map.Entry<String, Integer> kudos : post.kudos.entrySet()) {
                    Store.User user = store.users.get(kudos.getKey());
                    if (user != null && user.name.toLowerCase(Locale.ROOT).contains(search)) {
                        int[] counts = givers.computeIfAbsent(user, u -> new int[2]);
                        counts[0] += kudos.getValue();
                        counts[1]++;
                        total += kudos.getValue();
                    }
                }
            }
        }
        List<Map.Entry<Store.User, int[]>> rows = new ArrayList<>(givers.entrySet());
        rows.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            Store.User user = rows.get(i).getKey();
            JsonObject row = new JsonObject();
            row.addProperty("User_FirstName", user.name);
            row.addProperty("User_TokenKey", user.tokenKey);
            row.addProperty("User_ProfilePic", user.pic);
            row.addProperty("User_Thumb_ProfilePic", user.pic);
            row.addProperty("Total_Kudos_By_User", String.valueOf(rows.get(i).getValue()[0]));
            row.addProperty("Explurge_Ins", String.valueOf(rows.get(i).getValue()[1]));
            row.addProperty("Profile_Type", "0");
            data.add(row);
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("page_no", String.valueOf(page));
        answer.addProperty("page_count", PAGE);
        answer.addProperty("Total_Kudos_Count", String.valueOf(total));
        return answer;
    }

    /** BSheetCommentKudosListFragment: the users who gave the say or reply Says_ID kudos (of any post), read as the post's kudos list. */
    private Object sayList(Req req) {
        Store.Say say = null;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                say = say != null || post.deleted ? say : store.say(post, req.get("Says_ID"));
            }
        }
        if (req.user() == null || say == null) {
            return Backend.answer(false, "This say is not available");
        }
        List<Store.User> users = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        synchronized (store) {
            say.kudos.forEach((id, count) -> {
                if (store.users.containsKey(id)) {
                    users.add(store.users.get(id));
                    counts.add(count);
                }
            });
        }
        return rows(req, users, counts, new ArrayList<>(), true);
    }

    /** Kudos: the users in the post's kudos, with their count; spread: the owners of the posts that share it. */
    private Object list(Req req, boolean kudos) {
        Store.Post post = store.post(req.get("Post_ID"));
        if (req.user() == null || post == null) {
            return Backend.answer(false, "This post is not available");
        }
        List<Store.User> users = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        synchronized (store) {
            if (kudos) {
                post.kudos.forEach((id, count) -> {
                    if (store.users.containsKey(id)) {
                        users.add(store.users.get(id));
                        counts.add(count);
                    }
                });
            } else {
                for (Store.Post share : store.posts) {
                    if (!share.deleted && share.sharedPostId.equals(post.id)) {
                        users.add(share.owner);
                        counts.add(1);
                        dates.add(share.created);
                    }
                }
            }
        }
        return rows(req, users, counts, dates, kudos);
    }

    /** A page of the users' rows, with their kudos (or spread) counts; a spread row with when it was spread. */
    private Object rows(Req req, List<Store.User> users, List<Integer> counts, List<String> dates, boolean kudos) {
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        Codec codec = backend.codec;
        for (int i = (page - 1) * PAGE; i < Math.min(users.size(), page * PAGE); i++) {
            Store.User user = users.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("User_ID", user.id);
            row.addProperty("User_TokenKey", codec.pm(user.tokenKey));
            row.addProperty("User_FirstName", user.name);
            row.addProperty("User_Handle", codec.pm(user.handle));
            row.addProperty("User_ProfilePic", user.pic);
            row.addProperty("User_Thumb_ProfilePic", codec.pm(user.pic));
            // The kudos list decrypts the place; the spread list reads it plain (BSheetKudosSpreadFragment).
            row.addProperty("User_City", kudos ? codec.pm(user.city) : user.city);
            row.addProperty("User_Country", kudos ? codec.pm(user.country) : user.country);
            row.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
            row.addProperty("Fellow_Status", user == req.user() ? "" : store.follows(req.user(), user) ? "1" : "0");
            row.addProperty(kudos ? "Kudos_Count" : "Spread_Count", String.valueOf(counts.get(i)));
            if (!kudos) {
                row.addProperty("Updated_DateTime", dates.get(i));
            }
            row.addProperty("Profile_Type", "0");
            data.add(row);
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("page_count", String.valueOf(PAGE));
        answer.addProperty("Last_Activity", "");
        return answer;
    }
}
