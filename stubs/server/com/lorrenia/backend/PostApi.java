// Backend stand-in: the post module (feeds, create and edit post and its media, post details, says, kudos, delete, hide, saved posts and collections, post insights and tagged users, video views, trending, post search, miles).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExApiUrls.PostModuleEAN;
import com.lorrenia.resources.utils.ExCommonVar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Posts as ExWallApiParser.parseApiData / parseWallMediaFromString read them, says as JsonParserUtil.parseSaysResponse
 * reads them, and the answers LorreniaActivity, UploadImageService, MediaUploadService and ExCommentActivity read.
 * Each endpoint answers both ways the app calls it: the form URL (Volley, Retrofit) and the encrypted post module.
 */
final class PostApi {

    static final int PAGE = 10;
    private final Backend backend;
    private final Store store;
    /** Engagements reported by the app (EngagementApiRepo.apiAddPostEngagement): count by Activity_Type, by post id. */
    private final Map<String, Map<String, Integer>> engagements = new java.util.concurrent.ConcurrentHashMap<>();

    private PostApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static PostApi register(Backend backend) {
        PostApi api = new PostApi(backend);
        for (String feed : new String[]{ExApiUrls.allPostsList, ExApiUrls.allPostsList1}) {
            backend.on(feed, api::feed);
        }
        for (String own : new String[]{ExApiUrls.userProfilePostsList, ExApiUrls.userProfilePostsList1, ExApiUrls.userAllPostsList,
                PostModuleEAN.userProfilePostsList.getAction()}) {
            backend.on(own, api::profilePosts);
        }
        backend.on(ExApiUrls.API_memoryLaneSearch_URL, api::memorySearch);
        backend.on(ExApiUrls.API_memoryLaneSearchResult_URL, api::memorySearchPosts);
        backend.on(ExApiUrls.memoryLaneSearchResult, api::memorySearchPosts);
        backend.on(ExApiUrls.API_countryCityExplurgesList_URL, api::countryCityPosts);
        backend.on(ExApiUrls.lorreniaImages, api::pictures);
        backend.on(ExApiUrls.addPost, api::addPost);
        backend.on(PostModuleEAN.addPost.getAction(), api::addPost);
        backend.on(ExApiUrls.updatePost, api::updatePost);
        backend.on(PostModuleEAN.updatePost.getAction(), api::updatePost);
        backend.on(PostModuleEAN.bulkPostMediaUpload.getAction(), api::bulkMedia);
        backend.on(ExApiUrls.addPostMedia, api::multipartMedia);
        backend.on(ExApiUrls.Social_Explurgin_Screenshot, api::socialPicture);
        backend.on(ExApiUrls.postDetails, api::details);
        backend.on(ExApiUrls.addPostSays, req -> api.addSay(req, false));
        backend.on(PostModuleEAN.addPostSays.getAction(), req -> api.addSay(req, false));
        backend.on(ExApiUrls.addPostSaysReply, req -> api.addSay(req, true));
        backend.on(PostModuleEAN.addPostSaysReply.getAction(), req -> api.addSay(req, true));
        backend.on("/stageapi/postSaysList", api::says);
        backend.on(PostModuleEAN.postSaysList.getAction(), api::says);
        backend.on(PostModuleEAN.postSaysReplies.getAction(), api::replies);
        backend.on(PostModuleEAN.editPostSaysReplies.getAction(), api::editSay);
        backend.on(PostModuleEAN.deletePostSaysReplies.getAction(), api::deleteSay);
        backend.on(PostModuleEAN.postCommentReplyKudos.getAction(), api::sayKudos);
        backend.on(ExApiUrls.explurgePinUnpin, api::pin);
        backend.on(ExApiUrls.addUpdateKudos, api::kudos);
        backend.on(PostModuleEAN.addUpdateKudos.getAction(), api::kudos);
        backend.on(ExApiUrls.deletePost, api::delete);
        backend.on(PostModuleEAN.deletePost.getAction(), api::delete);
        backend.on(ExApiUrls.Api_hidePost_URL, api::hide);
        backend.on(PostModuleEAN.hidePost.getAction(), api::hide);
        backend.on(PostModuleEAN.expAddRemoveSavedPost.getAction(), api::save);
        backend.on(PostModuleEAN.expSavedPostCollectionList.getAction(), api::collections);
        backend.on(PostModuleEAN.updateRemoveCollectionName.getAction(), api::editCollection);
        backend.on(PostModuleEAN.expSavedPostList.getAction(), api::savedPosts);
        backend.on("/stageapi/postEngagementInfo", api::insights);
        backend.on("/stageapi/getVideoViews", api::videoViewsList);
        backend.on(ExApiUrls.EngagementModuleEAN.addPostEngagement.getAction(), api::engage);
        backend.on(ExApiUrls.UserModuleEAN.postTaggedUsers.getAction(), api::taggedUsers);
        backend.on(PostModuleEAN.userPostPrivacy.getAction(), api::privacy);
        backend.on(PostModuleEAN.postPrivacyUpdate.getAction(), api::updatePrivacy);
        for (String check : new String[]{PostModuleEAN.checkPostPrivacy.getAction(), ExApiUrls.checkPostPrivacy}) {
            backend.on(check, api::checkPrivacy);
        }
        for (String share : new String[]{PostModuleEAN.postShare.getAction(), ExApiUrls.postShare}) {
            backend.on(share, api::share);
        }
        backend.on(ExApiUrls.trendingPosts, api::trending);
        for (String details : new String[]{ExApiUrls.trendingPostDetails, "/stageapi/trendingPostDetails"}) {
            backend.on(details, api::trendingDetails);
        }
        backend.on(ExApiUrls.API_WallSearch_URL, api::search);
        backend.on(ExApiUrls.milesExplurgedList, req -> api.miles(req, false));
        backend.on(ExApiUrls.UserModuleEAN.monthYearMilesFilter.getAction(), req -> api.miles(req, true));
        backend.on(ExApiUrls.monthYearMilesFilter, req -> api.miles(req, true));
        // The posts lists that PostActivity opens from a row of the profile summaries.
        backend.on(ExApiUrls.API_userMonthMilesExplurgedList_URL, req -> api.summaryPosts(req, post -> Store.miles(post) > 0 && monthYear(post)
                .contains(req.get("Month_Year_Search").trim().toLowerCase())));
        backend.on(ExApiUrls.API_PlaceSummaryResult_URL, req -> api.summaryPosts(req, post -> post.toPlaceId.equals(req.get("Place_ID"))));
        backend.on(ExApiUrls.continentExplurgesList, req -> api.summaryPosts(req, post -> java.util.Arrays.asList(req.get("Country_List").split(","))
                .contains(post.toPlace.substring(post.toPlace.lastIndexOf(',') + 1).trim())));
        backend.on(ExApiUrls.API_popularExpExplurgesList_URL, api::placePosts);
        return api;
    }

    Object page(Req req, List<Store.Post> posts) {
        Store.User viewer = req.user();
        if (viewer == null || posts == null) {
            return Backend.answer(false, "Unknown user");
        }
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(posts.size(), page * PAGE); i++) {
            data.add(post(posts.get(i), viewer));
        }
        JsonObject answer = Backend.answer(true, posts.isEmpty() ? "No explurges yet" : "", data);
        answer.addProperty("page_count", (posts.size() + PAGE - 1) / PAGE);
        answer.addProperty("page_no", page);
        answer.addProperty("total_explurges", posts.size());
        answer.addProperty("Sensitive_Content_Msg", "");
        answer.addProperty("Blocked_Content_Msg", "");
        return answer;
    }

    /** Every AD_EVERY-th post of the home feed carries an ad slot after it. */
    private static final int AD_EVERY = 5;

    /**
     * The home feed, with its ad slots as ExWallApiParser.parseAdsData reads them (Int_Ad_Status, Int_Ad_Data): a Jio
     * banner slot (its server is a closed port here: no fill) whose own ad, shown instead, is one of the advertisers'
     * running ads in turn.
     */
    private Object feed(Req req) {
        Object answer = page(req, req.user() == null ? null : store.feed(req.user()));
        if (!(answer instanceof JsonObject) || !((JsonObject) answer).has("data")) {
            return answer;
        }
        List<Store.Ad> ads = new ArrayList<>();
        synchronized (store) {
            for (Store.Ad ad : store.ads) {
                if (!ad.ended) {
                    ads.add(ad);
                }
            }
        }
        int first = (Math.max(1, req.getInt("Page_No", 1)) - 1) * PAGE, i = 0;
        JsonArray rows = ((JsonObject) answer).getAsJsonArray("data");
        // Home's suggested fellows card (ExWallApiParser: Suggested_Friend "3", "No more posts" and the suggestions, drawn after its
        // row) follows the feed's last post while there are users the viewer doesn't follow.
        boolean suggest;
        synchronized (store) {
            suggest = store.users.values().stream().anyMatch(user -> user != req.user() && !store.follows(req.user(), user));
        }
        if (suggest && rows.size() > 0 && ((JsonObject) answer).get("page_no").getAsInt() == ((JsonObject) answer).get("page_count").getAsInt()) {
            rows.get(rows.size() - 1).getAsJsonObject().addProperty("Suggested_Friend", "3");
        }
        for (JsonElement row : rows) {
            int slot = (first + ++i) / AD_EVERY;
            JsonArray slots = new JsonArray();
            if ((first + i) % AD_EVERY == 0) {
                JsonObject own = new JsonObject();
                if (!ads.isEmpty()) {
                    Store.Ad ad = ads.get((slot - 1) % ads.size());
                    own.addProperty("Ad_ID", ad.id);
                    own.addProperty("Advertiser_ID", ad.advertiser.id);
                    own.addProperty("Advertiser_Name", ad.advertiser.name);
                    own.addProperty("Ad_Description", ad.description);
                    own.addProperty("Ad_Button_Text", ad.buttonText);
                    own.addProperty("Ad_Image", ad.imagePath);
                    own.addProperty("Ad_Link", ad.link);
                }
                JsonObject jio = new JsonObject();
                jio.addProperty("Ad_ID", "feed_slot_" + slot);
                jio.addProperty("Ad_Source", "jio");
                jio.addProperty("Ad_Source_Type", "jio");
                jio.addProperty("Ad_Source_Unit_Id", backend.codec.pm("feed_slot_" + slot));
                jio.addProperty("Ad_Source_Category", "banner");
                jio.addProperty("Types", own.toString());
                slots.add(jio);
            }
            row.getAsJsonObject().addProperty("Int_Ad_Status", slots.size() > 0 ? "1" : "0");
            row.getAsJsonObject().addProperty("Int_Ad_Data", slots.toString());
        }
        return answer;
    }

    /**
     * Memory lane search (MemoryLaneActivity): the user's own posts whose place or text holds Search_Keywords, one row per
     * place (Result_Type "1") and per post text (Result_Type "3"); Post_ID holds the ids of the row's posts.
     */
    private Object memorySearch(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        String word = req.get("Search_Keywords").trim().toLowerCase(java.util.Locale.ROOT);
        Map<String, List<String>> places = new java.util.LinkedHashMap<>();
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0 && !word.isEmpty(); i--) {
                Store.Post post = store.posts.get(i);
                if (post.owner != user || post.deleted) {
                    continue;
                }
                if (post.toPlace.toLowerCase(java.util.Locale.ROOT).contains(word)) {
                    places.computeIfAbsent(post.toPlace, place -> new ArrayList<>()).add(post.id);
                }
                if (post.text.toLowerCase(java.util.Locale.ROOT).contains(word)) {
                    data.add(memoryRow(post.text, "3", java.util.Collections.singletonList(post.id)));
                }
            }
        }
        JsonArray rows = new JsonArray();
        places.forEach((place, ids) -> rows.add(memoryRow(place, "1", ids)));
        rows.addAll(data);
        return Backend.answer(true, "", rows);
    }

    private static JsonObject memoryRow(String keyword, String type, List<String> ids) {
        JsonObject row = new JsonObject();
        row.addProperty("Post_ID", String.join(",", ids));
        row.addProperty("Search_Keyword", UserApi.urlEncoded(keyword));
        row.addProperty("Search_Count", String.valueOf(ids.size()));
        row.addProperty("Search_Msg", ids.size() == 1 ? "1 post" : ids.size() + " posts");
        row.addProperty("Result_Type", type);
        return row;
    }

    /** A memory lane search result's posts (PostActivity, memorylane): those of its Post_ID list. */
    private Object memorySearchPosts(Req req) {
        List<String> ids = java.util.Arrays.asList(req.get("Post_ID").split(","));
        List<Store.Post> posts = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                if (ids.contains(post.id) && !post.deleted && post.owner == req.user()) {
                    posts.add(post);
                }
            }
        }
        return page(req, posts);
    }

    /**
     * countryCityExplurgesList1 (PostActivity from a country or city row of the travelogue and the profile summaries): the posts
     * of User_Request_TokenKey to the country of Country_Code (TravelApi's codes), with Search_Type "1" to its city City_ID.
     */
    private Object countryCityPosts(Req req) {
        Store.User owner = req.get("User_Request_TokenKey").isEmpty() ? req.user() : store.user(req.get("User_Request_TokenKey"));
        List<Store.Post> posts = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                int comma = post.toPlace.lastIndexOf(',');
                String city = comma < 0 ? post.toPlace.trim() : post.toPlace.substring(0, comma).trim();
                String country = comma < 0 ? "" : post.toPlace.substring(comma + 1).trim();
                if (post.owner == owner && !post.deleted && !post.toPlace.isEmpty() && TravelApi.countryCode(country).equals(req.get("Country_Code"))
                        && (!req.get("Search_Type").equals("1") || city.equalsIgnoreCase(req.get("City_ID")))) {
                    posts.add(post);
                }
            }
        }
        return page(req, posts);
    }

    /**
     * lorreniaImages/{token}/{private key}/{page} (GET; ExplurgedImagesActivity, ProfileExplurgedImagesActivity): the photos of
     * the user's posts, newest first, PAGE a page; page_count is the page size (a full page means more may follow).
     */
    private Object pictures(Req req) {
        String[] at = req.path.substring(req.path.indexOf("/lorreniaImages/") + 16).split("/", -1);
        Store.User user = at.length < 3 ? null : store.userByToken(at[0]);
        if (user == null || !user.privateKey.equals(at[1])) {
            return Backend.answer(false, "Unknown user");
        }
        List<String> photos = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                for (String url : post.owner == user && !post.deleted ? post.mediaUrls : new ArrayList<String>()) {
                    if (mediaType(post, url).equals("0")) {
                        photos.add(url);
                    }
                }
            }
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(at[2].trim()));
        } catch (NumberFormatException notANumber) {
            page = 1;
        }
        JsonArray data = new JsonArray();
        for (String url : photos.subList(Math.min(photos.size(), (page - 1) * PAGE), Math.min(photos.size(), page * PAGE))) {
            JsonObject row = new JsonObject();
            row.addProperty("Wall_Media_Path", url);
            row.addProperty("Thumb_Media_Path", url);
            data.add(row);
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("page_count", PAGE);
        return answer;
    }

    /** The posts of the user named by Fellow_UserID / Request_User_TokenKey, else of the signed-in user. */
    private Object profilePosts(Req req) {
        Store.User owner = null;
        for (String key : new String[]{"Fellow_UserID", "Request_User_TokenKey", "User_Request_TokenKey", "Request_TokenKey"}) {
            if (owner == null && !req.get(key).isEmpty()) {
                owner = store.user(req.get(key));
            }
        }
        if (owner == null) {
            owner = req.user();
        }
        List<Store.Post> posts = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                // Request_Type "3": the profile's media (media story), "6": its videos, "2": the posts that tag the profile (mentions).
                boolean media = !post.mediaUrls.isEmpty(), video = media && post.mediaUrls.get(0).contains(".mp4");
                if ((req.get("Request_Type").equals("2") ? post.tagged.contains(owner) : post.owner == owner) && !post.deleted && (req.get("Request_Type").equals("3") ? media : !req.get("Request_Type").equals("6") || video)) {
                    posts.add(post);
                }
            }
            // The owner's pinned post leads the profile's posts (ProfileExplurgesFragment reads the first row's Pin_Unpin).
            Store.User whose = owner;
            posts.sort((a, b) -> Boolean.compare(b.pinned && b.owner == whose, a.pinned && a.owner == whose));
        }
        JsonObject answer = (JsonObject) page(req, posts);
        return req.get("Request_Type").equals("3") ? mediaGrid(answer) : answer;
    }

    /** A media grid (ExProfileMediaExplurgeFragment, SavedMediaPostExplurgeFragment) reads Media_FilePath as an array of Wall_Media_Path files and page_count as the page size. */
    private JsonObject mediaGrid(JsonObject answer) {
        if (answer.has("data")) {
            for (JsonElement row : answer.getAsJsonArray("data")) {
                JsonArray media = JsonParser.parseString(row.getAsJsonObject().get("Media_FilePath").getAsString()).getAsJsonArray();
                for (JsonElement file : media) {
                    file.getAsJsonObject().add("Wall_Media_Path", file.getAsJsonObject().get("Post_Media_Path"));
                }
                row.getAsJsonObject().add("Media_FilePath", media);
            }
            answer.addProperty("page_count", PAGE);
        }
        return answer;
    }

    /** One post as the feed parsers read it (names URL-encoded where they URL-decode). */
    JsonObject post(Store.Post post, Store.User viewer) {
        JsonObject json = new JsonObject();
        synchronized (store) {
            // A spread: the spreader, the date and the say are Shared_Post_*, the boxed post is the original's (ExWallApiParser.parseApiData).
            Store.Post of = post.sharedPostId.isEmpty() || store.post(post.sharedPostId) == null ? post : store.post(post.sharedPostId);
            if (of != post) {
                json.addProperty("Shared_Post_Owner_Name", UserApi.urlEncoded(post.owner.name));
                json.addProperty("Shared_Post_Owner_TokenKey", post.owner.tokenKey);
                json.addProperty("Shared_Post_Owner_Thumb_ProfilePic", post.owner.pic);
                json.addProperty("Shared_Post_Owner_ProfilePic", post.owner.pic);
                json.addProperty("Shared_Post_Created_DateTime", post.created);
                json.addProperty("Shared_Post_Text", UserApi.urlEncoded(post.text));
                json.addProperty("Shared_Profile_Badge", ComposeRoutes.captain(store, post.owner) ? "3" : "0");
            }
            int total = 0;
            for (int count : post.kudos.values()) {
                total += count;
            }
            json.addProperty("Post_ID", post.id);
            json.addProperty("Post_Type", of.type);
            json.addProperty("Post_String", of.postString);
            json.addProperty("Post_String2", "");
            json.addProperty("Post_String_Info", postStringInfo(of));
            json.addProperty("Post_Text", UserApi.urlEncoded(of.text));
            json.addProperty("Post_Text_Tag", of.textTags);
            json.addProperty("Created_DateTime", of.created);
            json.addProperty("Updated_DateTime", of.created);
            json.addProperty("Creater_Name", UserApi.urlEncoded(of.owner.name));
            json.addProperty("Creater_TokenKey", of.owner.tokenKey);
            json.addProperty("Creater_Thumb_ProfilePic", of.owner.pic);
            // The captain badge by the name ("3": ExPublicEnumVar.ProfileBadge.only_cb).
            json.addProperty("Profile_Badge", ComposeRoutes.captain(store, of.owner) ? "3" : "0");
            json.addProperty("Fellow_ID", post.owner.id);
            json.addProperty("Fellow_Status", viewer == post.owner ? "" : store.follows(viewer, post.owner) ? "1" : "0");
            json.addProperty("Miles_Explurged", String.valueOf(Math.round(Store.miles(of))));
            json.addProperty("Total_Explurged_Level", "1");
            json.addProperty("To_PlaceName", of.toPlace);
            json.addProperty("To_Place_ID", of.toPlaceId);
            json.addProperty("From_PlaceName", of.fromPlace);
            json.addProperty("From_Place_ID", of.fromPlaceId);
            json.addProperty("To_Lat_Long", of.toLatLong);
            json.addProperty("From_Lat_Long", of.fromLatLong);
            json.addProperty("Future_Travel_Date", of.futureDate);
            json.addProperty("User_Travel_By", of.travelBy);
            json.addProperty("Post_Map_Url", of.mapImage);
            json.addProperty("Map_Place_Photo_Url", of.placePhoto);
            json.addProperty("preview_metadata", of.previewMeta);
            json.addProperty("Spread_Type", of.spreadType);
            json.addProperty("Total_Post_Kudos", String.valueOf(total));
            json.addProperty("Total_Post_Says", String.valueOf(post.says.size()));
            json.addProperty("Total_Post_Shares", String.valueOf(post.shares));
            // The card's counts (ExWallApiParser reads the _V1 ones).
            json.addProperty("Total_Post_Kudos_V1", String.valueOf(total));
            json.addProperty("Total_Post_Says_V1", String.valueOf(post.says.size()));
            json.addProperty("Total_Post_Shares_V1", String.valueOf(post.shares));
            Integer mine = post.kudos.get(viewer.id);
            json.addProperty("User_Kudos_Count", String.valueOf(mine == null ? 0 : mine));
            json.addProperty("Kudos_By", "");
            json.addProperty("Post_Shared", post.sharedPostId.isEmpty() ? "0" : "1");
            json.addProperty("Shared_Post_Parent_ID", post.sharedPostId);
            json.addProperty("Engagement_User_Paths", kudosGivers(post).toString());
            StringBuilder tagged = new StringBuilder();
            for (Store.User user : of.tagged) {
                tagged.append(tagged.length() == 0 ? "" : ", ").append(user.name);
            }
            json.addProperty("Tagged_User_Name", UserApi.urlEncoded(tagged.toString()));
            json.addProperty("Tagged_User_Status", "0");
            JsonArray taggedDetails = new JsonArray();
            for (Store.User user : of.tagged) {
                JsonObject one = new JsonObject();
                one.addProperty("Fellow_UserID", user.id);
                one.addProperty("User_FirstName", user.name);
                taggedDetails.add(one);
            }
            json.add("Tagged_User_Details", taggedDetails);
            json.addProperty("Post_Updated_Status", "0");
            json.addProperty("Pin_Unpin", post.pinned ? "1" : "0");
            json.addProperty("Saved_Post_Status", store.saved(viewer, post) ? "1" : "0");
            json.addProperty("Bucket_Status", store.bucketPlace(viewer, post.toPlaceId) != null ? "1" : "0");
            // How many have the post's place on their bucket list (PostBucketListActivity asks for them when above 0).
            json.addProperty("Bucket_Count", String.valueOf(store.bucket.stream().filter(place -> place.post == post || place.placeId.equals(post.toPlaceId)).count()));
            json.addProperty("Privacy_Says", post.privacySays);
            JsonArray media = new JsonArray();
            for (int i = 0; i < of.mediaUrls.size(); i++) {
                String url = of.mediaUrls.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("Post_Media_Id", of.id + "_" + (i + 1));
                item.addProperty("Post_Media_Path", url);
                item.addProperty("Original_Media_Path", url);
                item.addProperty("Media_Type", mediaType(of, url));
                item.addProperty("Media_Serial_No", String.valueOf(i + 1));
                item.addProperty("GCS_Video_Placeholder", stored(of.mediaCovers.getOrDefault(url, "")));
                // The card sizes the picture by them (Height_Width as sent: height_width).
                String[] size = of.mediaSizes.getOrDefault(url, "_").split("_", -1);
                item.addProperty("Media_Height", size[0]);
                item.addProperty("Media_Width", size[1]);
                media.add(item);
            }
            json.addProperty("Media_FilePath", media.toString());
        }
        return json;
    }

    /**
     * The post line (ExWallUtils.makeClickablePostString): Post_String (Post_String2 on a will-go-to's day) with each
     * Click_Events entry's Event_Name replaced by its Event_Value, clickable by Notify_Type_ID: what the post is (its
     * Post_String as the app sent it), its places, a will-go-to's date, the tagged fellows and the owner's captain badge.
     */
    private String postStringInfo(Store.Post post) {
        JsonArray events = new JsonArray();
        String line = post.postString.trim(), travel = String.valueOf(ExCommonVar.NotifyPushType.travellingToFromPlaceName.getAction());
        if (post.type.equals("2") || post.type.equals("3")) {
            line = line.isEmpty() ? post.type.equals("2") ? "is explurging" : "will be Explurging" : line;
            line += post.fromPlace.isEmpty() ? "" : " from " + event(events, "#From_Place#", post.fromPlace, travel);
            line += post.toPlace.isEmpty() ? "" : " to " + event(events, "#To_Place#", post.toPlace, String.valueOf(ExCommonVar.NotifyPushType.placeDetailsOpen.getAction()));
            line += post.type.equals("3") && !post.futureDate.isEmpty() ? " on " + event(events, "#Travel_Date#", post.futureDate, "") : "";
        } else if (!post.type.equals("1") && !post.toPlace.isEmpty()) {
            line = (line.isEmpty() ? "explurged in" : line) + " "
                    + event(events, "#Place#", post.toPlace, String.valueOf(ExCommonVar.NotifyPushType.placeDetailsOpen.getAction()));
        } else if (line.isEmpty() && !post.mediaUrls.isEmpty()) {
            line = post.mediaUrls.size() == 1 ? "added an image" : "added " + post.mediaUrls.size() + " images";
        }
        if (!post.tagged.isEmpty()) {
            int others = post.tagged.size() - 1;
            line += " with " + event(events, "#Along_With#", post.tagged.get(0).name + (others == 0 ? "" : " and " + others + (others == 1 ? " other" : " others")),
                    String.valueOf(ExCommonVar.NotifyPushType.alongWithDetails.getAction()));
        }
        if (ComposeRoutes.captain(store, post.owner)) {
            line += " \u00b7 " + event(events, "#Captain_Badge#", "Captain badge", String.valueOf(ExCommonVar.NotifyPushType.openCaptainBadge.getAction()));
        }
        JsonObject info = new JsonObject();
        info.addProperty("Post_String", line);
        info.addProperty("Post_String2", line);
        info.add("Click_Events", events);
        return info.toString();
    }

    private static String event(JsonArray events, String name, String value, String type) {
        JsonObject event = new JsonObject();
        event.addProperty("Event_Name", name);
        event.addProperty("Event_Value", value);
        event.addProperty("Notify_Type_ID", type);
        events.add(event);
        return name;
    }

    /** Who gave the post kudos, first giver first, as the card's kudos row draws them (CardElementWallSpec.getKudosRow). */
    private JsonArray kudosGivers(Store.Post post) {
        String[] plates = {"#F2B880", "#9FD3C7", "#B5C7F2", "#F4A6A6", "#D7C0F0"};
        JsonArray givers = new JsonArray();
        for (String id : post.kudos.keySet()) {
            Store.User user = store.user(id);
            if (user != null) {
                JsonObject giver = new JsonObject();
                giver.addProperty("User_FirstName", user.name);
                giver.addProperty("User_TokenKey", user.tokenKey);
                giver.addProperty("Kudos_User_Thumb_Pic", user.pic);
                giver.addProperty("Kudos_User_Pic", user.pic);
                giver.addProperty("User_Bkgd_Color", plates[Math.floorMod(user.id.hashCode(), plates.length)]);
                givers.add(giver);
            }
        }
        return givers;
    }

    /** The Media_Type of a post's media as the app sent it; else "2" (video) for an .mp4, "0" (photo) for the rest. */
    static String mediaType(Store.Post post, String url) {
        String type = post.mediaTypes.get(url);
        return type != null ? type : url.contains(".mp4") ? "2" : "0";
    }

    /** The URL of an uploaded object that the app names by its file name only (CommonMethods.removePrefixFromUploadedmageURL); "" when none is stored. */
    String stored(String nameOrUrl) {
        if (nameOrUrl.isEmpty() || nameOrUrl.contains("://")) {
            return nameOrUrl;
        }
        for (String path : store.media.keySet()) {
            // The place folders (bucketFolderPath_Place_Map / _Place_Photo) take the file name with no "/" between.
            if (path.equals(nameOrUrl) || path.endsWith("/" + nameOrUrl) || path.matches("bucketFolderPath_Place_(Map|Photo)" + java.util.regex.Pattern.quote(nameOrUrl))) {
                return backend.mediaUrl(path);
            }
        }
        return "";
    }

    /** A new post of the signed-in user; its media come after (bulkPostMediaUpload / addPostMedia). */
    private Object addPost(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        Store.Post post = store.addPost(user);
        post.type = req.get("User_Post_Type").isEmpty() ? "0" : req.get("User_Post_Type");
        post.postString = req.get("User_Post_String");
        post.text = req.get("Post_Text");
        post.textTags = req.get("Post_Text_Tag");
        post.toPlace = req.get("To_PlaceName");
        post.toPlaceId = req.get("To_Place_ID");
        post.fromPlace = req.get("From_PlaceName");
        post.fromPlaceId = req.get("From_Place_ID");
        post.toLatLong = req.get("To_Lat_Long");
        post.fromLatLong = req.get("From_Lat_Long").isEmpty() ? req.get("Post_Map_Lat_Long") : req.get("From_Lat_Long");
        post.futureDate = req.get("Post_Future_Travel_Date");
        post.travelBy = req.get("User_Travel_By");
        post.privacySays = req.get("Privacy_Says").isEmpty() ? "0" : req.get("Privacy_Says");
        post.privacySpread = req.get("Privacy_Spread").isEmpty() ? "1" : req.get("Privacy_Spread");
        post.mapImage = stored(req.get("Post_Map_Url"));
        post.placePhoto = stored(req.get("Post_Place_Photo"));
        post.previewMeta = req.get("preview_metadata");
        post.spreadType = req.get("Spread_Type");
        for (String id : req.get("Tagged_User_ID").split(",")) {
            id = id.trim();
            Store.User tagged = id.isEmpty() ? null : store.user(id);
            if (tagged != null && !post.tagged.contains(tagged)) {
                post.tagged.add(tagged);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Post_ID", post.id);
        data.addProperty("Temp_Client_Post_ID", req.get("Temp_Client_Post_ID"));
        data.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
        return Backend.answer(true, "Posted", data);
    }

    /** The user's own post (Temp_Client_Post_ID: the edit's draft is kept under the post's id) gets the edited text and type. */
    private Object updatePost(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Temp_Client_Post_ID"));
        if (user == null || post == null || post.owner != user) {
            return Backend.answer(false, "Unknown post");
        }
        synchronized (store) {
            post.text = req.get("Post_Text");
            post.textTags = req.get("Post_Text_Tag");
            post.type = req.get("User_Post_Type").isEmpty() ? post.type : req.get("User_Post_Type");
            post.postString = req.get("User_Post_String").isEmpty() ? post.postString : req.get("User_Post_String");
            post.travelBy = req.get("User_Travel_By");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Post_ID", post.id);
        data.addProperty("Temp_Client_Post_ID", req.get("Temp_Client_Post_ID"));
        return Backend.answer(true, "Post updated", data);
    }

    /** Media already in storage (the storage stand-in): Media_Info lists their object paths. */
    private Object bulkMedia(Req req) {
        Store.Post post = ownPost(req);
        if (post == null) {
            return Backend.answer(false, "Unknown post");
        }
        JsonElement info = JsonParser.parseString(req.get("Media_Info").isEmpty() ? "[]" : req.get("Media_Info"));
        synchronized (store) {
            for (JsonElement item : info.getAsJsonArray()) {
                String path = item.getAsJsonObject().get("Media_FilePath").getAsString();
                // A bare file name (the storage object's name) is the object the user uploaded under that name.
                for (String stored : store.media.keySet()) {
                    path = !path.contains("/") && stored.endsWith("/" + path) && stored.contains(post.owner.tokenKey) ? stored : path;
                }
                String url = path.contains("://") ? path : backend.mediaUrl(path);
                post.mediaUrls.add(url);
                JsonElement type = item.getAsJsonObject().get("Media_Type");
                if (type != null && !type.isJsonNull()) {
                    post.mediaTypes.put(url, type.getAsString());
                }
                JsonElement size = item.getAsJsonObject().get("Height_Width");
                if (size != null && !size.isJsonNull() && size.getAsString().contains("_")) {
                    post.mediaSizes.put(url, size.getAsString());
                }
                JsonElement cover = item.getAsJsonObject().get("Video_Thumbnail");
                if (cover != null && !cover.isJsonNull() && !cover.getAsString().isEmpty()) {
                    post.mediaCovers.put(url, cover.getAsString());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Post_ID", post.id);
        // UploadImageService decrypts it (decryptionPM) to find the draft rows to clear.
        data.addProperty("Temp_Client_Post_ID", backend.codec.pm(req.get("Temp_Client_Post_ID")));
        data.addProperty("Post_Publish_Status", "1");
        return Backend.answer(true, "Media added", data);
    }

    /** socialExplurgedScreenShot (SocialShareUtils): a post's picture for sharing (Media_FilePath part), kept under social/; answers its name and the title sent. */
    private Object socialPicture(Req req) {
        Store.Media file = req.files.get("Media_FilePath");
        if (req.user() == null || file == null) {
            return Backend.answer(false, req.user() == null ? "Unknown user" : "No Media_FilePath file");
        }
        store.media.put("social/" + file.fileName, file);
        JsonObject data = new JsonObject();
        data.addProperty("Media_FilePath", file.fileName.replaceAll("\\.jpg$", ""));
        data.addProperty("Media_ID", file.fileName);
        data.addProperty("Title", req.get("Title_Share"));
        data.addProperty("Description", "");
        return Backend.answer(true, "", data);
    }

    /** One file (Media_FilePath part) sent with the post's fields; kept under media/posts/ and served back. */
    private Object multipartMedia(Req req) {
        Store.Post post = ownPost(req);
        Store.Media file = req.files.get("Media_FilePath");
        if (post == null || file == null) {
            return Backend.answer(false, post == null ? "Unknown post" : "No Media_FilePath file");
        }
        String path = "media/posts/" + post.id + "/" + file.fileName;
        store.media.put(path, file);
        synchronized (store) {
            post.mediaUrls.add(backend.mediaUrl(path));
            if (!req.get("Media_Type").isEmpty()) {
                post.mediaTypes.put(backend.mediaUrl(path), req.get("Media_Type"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Media_Serial_No", req.get("Media_Serial_No").isEmpty() ? String.valueOf(post.mediaUrls.size()) : req.get("Media_Serial_No"));
        data.addProperty("Temp_Client_Post_ID", req.get("Temp_Client_Post_ID"));
        data.addProperty("Miles_Explurged", String.valueOf(store.miles(post.owner)));
        data.addProperty("Total_File_Uploaded", String.valueOf(post.mediaUrls.size()));
        String count = req.get("Media_File_Count");
        data.addProperty("Post_Publish_Status", count.isEmpty() || post.mediaUrls.size() >= Integer.parseInt(count) ? "1" : "0");
        return Backend.answer(true, "Media added", data);
    }

    private Store.Post ownPost(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        return user != null && post != null && post.owner == user ? post : null;
    }

    private Object details(Req req) {
        Store.User viewer = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        if (viewer == null || post == null) {
            return Backend.answer(false, "This post is not available");
        }
        JsonArray data = new JsonArray();
        data.add(post(post, viewer));
        return Backend.answer(true, "", data);
    }

    /** A say (Reply_Says_ID "0") or a reply to the say Reply_Says_ID; answers its ids and the post's say count. */
    private Object addSay(Req req, boolean reply) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        String text = req.get("Says_Text");
        if (user == null || post == null || text.trim().isEmpty()) {
            return Backend.answer(false, "Nothing to say");
        }
        String parentId = req.get("Reply_Says_ID");
        Store.Say say;
        synchronized (store) {
            Store.Say parent = reply || !(parentId.isEmpty() || parentId.equals("0")) ? store.say(post, parentId) : null;
            if (parent == null && reply) {
                return Backend.answer(false, "No such say");
            }
            say = store.addSay(post, user, text, parent);
            say.textTags = req.get("Post_Text_Tag");
            store.notice(parent != null ? parent.by : post.owner, user, Store.NOTICE_SAY, post, parent != null ? "replied to your say" : "said something on your post");
        }
        JsonObject data = new JsonObject();
        // A reply's Says_ID is its own, its Reply_Says_ID its say's (BsheetSayFragment.parseAddSayReplyResponse).
        data.addProperty("Says_ID", say.id);
        data.addProperty("Reply_Says_ID", reply ? parentId : "0");
        data.addProperty("Says_DateTime", say.created);
        JsonObject answer = Backend.answer(true, "Said", data);
        answer.addProperty("total", String.valueOf(post.says.size()));
        // The card's say count (BsheetSayFragment writes it onto the card's model).
        answer.addProperty("Total_Post_Says_V1", String.valueOf(post.says.size()));
        return answer;
    }

    /** The post's says, newest first, 10 a page (the app reverses each page). */
    private Object says(Req req) {
        Store.User viewer = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        if (viewer == null || post == null) {
            return Backend.answer(false, "This post is not available");
        }
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        synchronized (store) {
            List<Store.Say> newest = new ArrayList<>(post.says);
            java.util.Collections.reverse(newest);
            for (int i = (page - 1) * PAGE; i < Math.min(newest.size(), page * PAGE); i++) {
                data.add(say(newest.get(i), viewer));
            }
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("total", String.valueOf(post.says.size()));
        return answer;
    }

    private JsonObject say(Store.Say say, Store.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("Says_ID", say.id);
        json.addProperty("Reply_Says_ID", "0");
        json.addProperty("Says_Text", say.text);
        json.addProperty("Says_DateTime", say.created);
        json.addProperty("Comment_Username", UserApi.urlEncoded(say.by.name));
        json.addProperty("Comment_User_TokenKey", say.by.tokenKey);
        json.addProperty("Comment_User_ProfilePic", say.by.pic);
        json.addProperty("Comment_User_Thumb_Img", backend.codec.pm(say.by.pic));
        json.addProperty("User_ID", say.by.id);
        json.addProperty("Total_Replies", String.valueOf(say.replies.size()));
        int total = 0;
        for (int count : say.kudos.values()) {
            total += count;
        }
        json.addProperty("Total_Kudos_Count", String.valueOf(total));
        json.addProperty("User_Kudos_Status", say.kudos.containsKey(viewer.id) ? "1" : "0");
        // The say's @mentions as sent (EditCommentActivity copies a reply's); none: an empty list.
        json.add("Post_Text_Tag", say.textTags.startsWith("[") ? JsonParser.parseString(say.textTags) : new JsonArray());
        json.addProperty("Profile_Badge", ComposeRoutes.captain(store, say.by) ? "3" : "0");
        // The say's latest reply is its preview; the others come a page at a time (postSaysReplies).
        JsonArray replies = new JsonArray();
        if (!say.replies.isEmpty()) {
            replies.add(reply(say.replies.get(say.replies.size() - 1), say, viewer));
        }
        json.add("Comment_Reply_Details", replies);
        return json;
    }

    /** A reply as the app reads one: its own Says_ID, its say's id as Reply_Says_ID. */
    private JsonObject reply(Store.Say reply, Store.Say say, Store.User viewer) {
        JsonObject row = say(reply, viewer);
        row.addProperty("Reply_Says_ID", say.id);
        row.remove("Comment_Reply_Details");
        return row;
    }

    /** The replies of the say Says_ID, newest first, 10 a page (the app reverses each page). */
    private Object replies(Req req) {
        Store.User viewer = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        Store.Say say = post == null ? null : store.say(post, req.get("Says_ID"));
        if (viewer == null || say == null) {
            return Backend.answer(false, "This say is not available");
        }
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (int i = say.replies.size() - 1 - (page - 1) * PAGE; i >= Math.max(0, say.replies.size() - page * PAGE); i--) {
                data.add(reply(say.replies.get(i), say, viewer));
            }
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("total", String.valueOf(say.replies.size()));
        return answer;
    }

    /** The post's say or reply Says_ID (a reply names its own id as Says_ID, its say's as Reply_Says_ID). */
    private Store.Say said(Store.Post post, Req req) {
        return post == null ? null : store.say(post, req.get("Says_ID"));
    }

    /** Its author edits a say or reply: Says_Text as sent. */
    private Object editSay(Req req) {
        Store.User user = req.user();
        Store.Say say = said(store.post(req.get("Post_ID")), req);
        if (user == null || say == null || say.by != user) {
            return Backend.answer(false, "Only its author edits a say");
        }
        if (req.get("Says_Text").trim().isEmpty()) {
            return Backend.answer(false, "Say something");
        }
        synchronized (store) {
            say.text = req.get("Says_Text");
            say.textTags = req.get("Post_Text_Tag");
        }
        return Backend.answer(true, "Your say is updated");
    }

    /** Its author or the post's owner deletes a say (with its replies) or a reply; answers the ids and the post's say count. */
    private Object deleteSay(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        Store.Say say = said(post, req);
        if (user == null || say == null || (say.by != user && post.owner != user)) {
            return Backend.answer(false, "This say can't be deleted");
        }
        synchronized (store) {
            if (!post.says.remove(say)) {
                for (Store.Say each : post.says) {
                    each.replies.remove(say);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Says_ID", say.id);
        data.addProperty("Reply_Says_ID", req.get("Reply_Says_ID"));
        JsonObject answer = Backend.answer(true, "Say deleted", data);
        answer.addProperty("total", String.valueOf(post.says.size()));
        return answer;
    }

    /** Kudos_Count "1" gives the say or reply Says_ID the user's kudos, "0" takes them back. */
    private Object sayKudos(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        Store.Say say = said(post, req);
        if (user == null || say == null) {
            return Backend.answer(false, "This say is not available");
        }
        synchronized (store) {
            if (req.getInt("Kudos_Count", 0) > 0) {
                say.kudos.put(user.id, 1);
                store.notice(say.by, user, Store.NOTICE_KUDOS, post, "sent kudos on your say");
            } else {
                say.kudos.remove(user.id);
            }
        }
        return Backend.answer(true, "");
    }

    /** Request_Type "1" pins the owner's post Post_ID on top of the profile (unpinning the one before), "0" unpins it. */
    private Object pin(Req req) {
        Store.Post post = ownPost(req);
        if (post == null) {
            return Backend.answer(false, "Only the owner pins a post");
        }
        boolean pin = req.get("Request_Type").equals("1");
        synchronized (store) {
            for (Store.Post each : store.posts) {
                if (each.owner == post.owner) {
                    each.pinned = pin && each == post;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Post_ID", post.id);
        data.addProperty("Request_Type", pin ? "1" : "0");
        return Backend.answer(true, pin ? "Pinned on top of your profile" : "Unpinned", data);
    }

    /** Kudos_Count is the signed-in user's kudos on the post (0 takes them back). */
    private Object kudos(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        if (user == null || post == null) {
            return Backend.answer(false, "This post is not available");
        }
        int count = Math.max(0, req.getInt("Kudos_Count", 1));
        int total = 0;
        synchronized (store) {
            if (count == 0) {
                post.kudos.remove(user.id);
            } else {
                post.kudos.put(user.id, count);
                store.notice(post.owner, user, Store.NOTICE_KUDOS, post, "sent " + count + " kudos on your post");
            }
            for (Map.Entry<String, Integer> entry : post.kudos.entrySet()) {
                total += entry.getValue();
            }
        }
        JsonObject answer = Backend.answer(true, "");
        answer.addProperty("Total_Post_Kudos", String.valueOf(total));
        answer.addProperty("User_Kudos_Count", String.valueOf(count));
        return answer;
    }

    private Object delete(Req req) {
        Store.Post post = ownPost(req);
        if (post == null) {
            return Backend.answer(false, "Only the owner deletes a post");
        }
        post.deleted = true;
        return Backend.answer(true, "Post deleted");
    }

    /** Post_Activity "1" hides the post from the user's feed, else shows it again. */
    private Object hide(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        if (user == null || post == null) {
            return Backend.answer(false, "No such post");
        }
        synchronized (store) {
            if (req.get("Post_Activity").equals("1")) {
                post.hiddenFor.add(user.id);
            } else {
                post.hiddenFor.remove(user.id);
            }
        }
        return Backend.answer(true, "", new com.google.gson.JsonPrimitive(post.id));
    }

    /**
     * Whether the viewer (User_TokenKey) may say something on / spread the post (of a spread post: its original), by
     * the post's Privacy_Says / Privacy_Spread: "1" everyone, "2" those its owner follows, "3" no one; the owner always.
     */
    private Object checkPrivacy(Req req) {
        Store.User viewer = req.userByToken();
        Store.Post post = store.post(req.get("Shared_Post_Parent_ID").matches("0?") ? req.get("Post_ID") : req.get("Shared_Post_Parent_ID"));
        if (viewer == null || post == null) {
            JsonObject gone = Backend.answer(false, "This post is not available");
            gone.addProperty("code", "204");
            return gone;
        }
        JsonObject data = new JsonObject();
        data.addProperty("Allow_Says", allowed(post.privacySays, post.owner, viewer) ? "1" : "0");
        data.addProperty("Allow_Spread", allowed(post.privacySpread, post.owner, viewer) ? "1" : "0");
        data.addProperty("Privacy_Says", post.privacySays);
        data.addProperty("Privacy_Spread", post.privacySpread);
        data.addProperty("Privacy_Media_Saved", post.privacyMediaSaved);
        // The post's deep link as the app builds it (ExWallBottomSheetUtils: screen code 9).
        data.addProperty("Share_Link", ExApiUrls.DomainUriPrefixV1 + 9 + "&" + ExApiUrls.DeepLinkPostId + "=" + post.id);
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("Says_Privacy_Msg", post.owner.name + " lets only some people say something on this post");
        answer.addProperty("Spread_Privacy_Msg", "Only some people can spread this post");
        return answer;
    }

    /** UpdatePrivacySettingActivity: the owner sets who may say something on, spread and save the media of Post_ID. */
    private Object updatePrivacy(Req req) {
        Store.Post post = store.post(req.get("Post_ID"));
        if (post == null || post.owner != req.user()) {
            return Backend.answer(false, "This post is not available");
        }
        post.privacySays = req.get("Privacy_Says");
        post.privacySpread = req.get("Privacy_Spread");
        post.privacyMediaSaved = req.get("Privacy_Media_Saved");
        return Backend.answer(true, "Privacy settings updated");
    }

    private boolean allowed(String privacy, Store.User owner, Store.User viewer) {
        return viewer == owner || privacy.equals("1") || privacy.equals("0") || privacy.isEmpty() || privacy.equals("2") && store.follows(owner, viewer);
    }

    /** Spreads Post_ID (of a spread post: its original) as a post of the user, with Post_Text (URL-encoded by the app) as its say. */
    private Object share(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        if (user == null || post == null) {
            return Backend.answer(false, "This post is not available");
        }
        Store.Post original = post.sharedPostId.isEmpty() ? post : store.post(post.sharedPostId);
        if (original == null || !allowed(original.privacySpread, original.owner, user)) {
            return Backend.answer(false, "You cannot spread this post");
        }
        Store.Post spread = store.addPost(user);
        synchronized (store) {
            spread.sharedPostId = original.id;
            spread.text = java.net.URLDecoder.decode(req.get("Post_Text"), java.nio.charset.StandardCharsets.UTF_8);
            spread.privacySays = req.get("Privacy_Says").isEmpty() ? "1" : req.get("Privacy_Says");
            spread.privacySpread = req.get("Privacy_Spread").isEmpty() ? "1" : req.get("Privacy_Spread");
            original.shares++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("Post_ID", spread.id);
        data.addProperty("Post_Shares", String.valueOf(original.shares));
        data.addProperty("Total_Post_Shares_V1", String.valueOf(original.shares));
        return Backend.answer(true, "Spread to your followers", data);
    }

    /** The user's default privacy of one kind (Request_Type) of new posts. */
    private Object privacy(Req req) {
        // The app sends only the token key here.
        Store.User user = req.userByToken();
        if (user == null || !req.get("Request_Type").matches("[123]") || !req.get("Request_Status").matches("[123]")) {
            return Backend.answer(false, "Unknown user or setting");
        }
        synchronized (store) {
            user.postPrivacy.put(req.get("Request_Type"), req.get("Request_Status"));
        }
        return Backend.answer(true, "Privacy updated");
    }

    /** The user's collection by Collection_ID; a new one for an empty or "0" id with a Collection_Name (when making); else the favourite. */
    private Store.Collection collection(Req req, Store.User user, boolean make) {
        List<Store.Collection> own = store.collectionsOf(user);
        for (Store.Collection collection : own) {
            if (collection.id.equals(req.get("Collection_ID"))) {
                return collection;
            }
        }
        if (make && req.get("Collection_ID").matches("0?") && !req.get("Collection_Name").trim().isEmpty()) {
            Store.Collection made = new Store.Collection(store.newId(), user, req.get("Collection_Name").trim(), false);
            synchronized (store) {
                store.collections.add(made);
            }
            return made;
        }
        // No id or "0" (the feed's unsave sends "0"): the favourite collection.
        return req.get("Collection_ID").matches("0?") ? own.get(0) : null;
    }

    /**
     * Request_Type "0" saves the post (in the favourite collection and the one named), "1" takes it out (of all, from the
     * favourite). Post_ID "0" with a new Collection_Name only makes the collection (CollectionActivity's new collection).
     */
    private Object save(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        Store.Collection collection = user == null ? null : collection(req, user, req.get("Request_Type").equals("0"));
        if (post == null && collection != null && !collection.favourite && req.get("Post_ID").equals("0")) {
            return Backend.answer(true, collection.name + " created", row(collection, s -> s));
        }
        if (post == null || collection == null) {
            return Backend.answer(false, "No such post or collection");
        }
        synchronized (store) {
            if (req.get("Request_Type").equals("1")) {
                for (Store.Collection each : store.collectionsOf(user)) {
                    if (collection.favourite || each == collection) {
                        each.postIds.remove(post.id);
                    }
                }
                return Backend.answer(true, "Removed from " + collection.name);
            }
            store.collectionsOf(user).get(0).postIds.add(post.id);
            collection.postIds.add(post.id);
        }
        // CollectionActivity adds data to its list as it is: ids and thumbnails not encrypted.
        return Backend.answer(true, "Saved to " + collection.name, row(collection, s -> s));
    }

    /** CollectionApiData: ids and thumbnails encrypted (decryptionPM), up to four posts each. */
    private Object collections(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonArray data = new JsonArray();
        // All on page 1: a later page (the app asks for one after a page as long as page_count) is empty.
        for (Store.Collection collection : req.getInt("Page_No", 1) > 1 ? new ArrayList<Store.Collection>() : store.collectionsOf(user)) {
            data.add(row(collection, backend.codec::pm));
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("page_count", 1);
        answer.addProperty("page_no", 1);
        return answer;
    }

    /** One CollectionData, with up to four posts; code encrypts the ids and thumbnails. */
    private JsonObject row(Store.Collection collection, java.util.function.UnaryOperator<String> code) {
        JsonObject row = new JsonObject();
        JsonArray info = new JsonArray();
        String thumbnail = "";
        synchronized (store) {
            for (String id : collection.postIds) {
                Store.Post post = store.post(id);
                if (post != null && info.size() < 4) {
                    String media = post.mediaUrls.isEmpty() ? "" : post.mediaUrls.get(0);
                    thumbnail = thumbnail.isEmpty() ? media : thumbnail;
                    JsonObject each = new JsonObject();
                    each.addProperty("Post_ID", code.apply(post.id));
                    each.addProperty("Post_Thumbnail", code.apply(media));
                    each.addProperty("Media_Type", media.contains(".mp4") ? "2" : "1");
                    each.addProperty("Media_BG_Color", "#DDDDDD");
                    info.add(each);
                }
            }
        }
        row.addProperty("Collection_ID", code.apply(collection.id));
        row.addProperty("Collection_Name", collection.name);
        row.addProperty("Collection_Thumbnail", code.apply(thumbnail));
        row.addProperty("Media_BG_Color", "#DDDDDD");
        row.addProperty("isFavourite", collection.favourite ? "1" : "0");
        row.add("Post_Info", info);
        return row;
    }

    /** Request_Type "1" deletes the collection and unsaves its posts (out of every collection, as the app drops their saved ids), else renames it. */
    private Object editCollection(Req req) {
        Store.User user = req.user();
        Store.Collection collection = user == null || req.get("Collection_ID").isEmpty() ? null : collection(req, user, false);
        if (collection == null || collection.favourite) {
            return Backend.answer(false, "No such collection");
        }
        synchronized (store) {
            if (req.get("Request_Type").equals("1")) {
                store.collections.remove(collection);
                for (Store.Collection each : store.collectionsOf(user)) {
                    each.postIds.removeAll(collection.postIds);
                }
                return Backend.answer(true, collection.name + " deleted");
            }
            collection.name = req.get("Collection_Name").trim();
        }
        return Backend.answer(true, "Renamed to " + collection.name);
    }

    /** The posts of a collection (the favourite one for no Collection_ID), last saved first; Request_Type "2": those with media. */
    private Object savedPosts(Req req) {
        Store.User user = req.user();
        Store.Collection collection = user == null ? null : collection(req, user, false);
        List<Store.Post> posts = new ArrayList<>();
        if (collection != null) {
            synchronized (store) {
                for (String id : collection.postIds) {
                    Store.Post post = store.post(id);
                    if (post != null && (!req.get("Request_Type").equals("2") || !post.mediaUrls.isEmpty())) {
                        posts.add(0, post);
                    }
                }
            }
        }
        JsonObject answer = (JsonObject) page(req, collection == null ? null : posts);
        if (req.get("Request_Type").equals("2")) {
            mediaGrid(answer);
        }
        answer.addProperty("heading_tab1", "Posts");
        answer.addProperty("heading_tab2", "Media");
        return answer;
    }

    /** LorreniaInfoResponse of PostInsightsRepo: engagement counts of the post (video views and other engagement as the app reported them). */
    private Object insights(Req req) {
        Store.Post post = store.post(req.get("Post_ID"));
        if (req.user() == null || post == null) {
            return Backend.answer(false, "No such post");
        }
        int total, saved = 0;
        java.util.Set<Store.User> bucketed = new java.util.HashSet<>();
        synchronized (store) {
            total = engagement(post);
            saved = saved(post);
            for (Store.BucketPlace place : store.bucket) {
                if (!place.placeId.isEmpty() && (place.placeId.equals(post.toPlaceId) || place.placeId.equals(post.fromPlaceId))) {
                    bucketed.add(place.user);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total_Engagement", String.valueOf(total));
        data.addProperty("Media_Saved", String.valueOf(saved));
        data.addProperty("Media_Share", String.valueOf(post.shares));
        Map<String, Integer> engaged = engagements.getOrDefault(post.id, new java.util.HashMap<>());
        int others = 0;
        for (Map.Entry<String, Integer> type : engaged.entrySet()) {
            // Saves, shares and bucket-list counts (types 1, 2, 4) have their own figures above; video views are type 3.
            others += java.util.Arrays.asList("1", "2", "3", "4").contains(type.getKey()) ? 0 : type.getValue();
        }
        data.addProperty("Video_View", String.valueOf(engaged.getOrDefault("3", 0)));
        data.addProperty("Bucket_List", String.valueOf(bucketed.size()));
        data.addProperty("Others", String.valueOf(others));
        return Backend.answer(true, "", data);
    }

    /** One engagement with a post (Activity_Type: ExCommonVar.EngageType_*), counted for its insights. */
    private Object engage(Req req) {
        Store.Post post = store.post(req.get("Post_ID"));
        if (req.user() == null || post == null || req.get("Activity_Type").isEmpty()) {
            return Backend.answer(false, "No such post");
        }
        engagements.computeIfAbsent(post.id, id -> new java.util.concurrent.ConcurrentHashMap<>()).merge(req.get("Activity_Type"), 1, Integer::sum);
        if (req.get("Activity_Type").equals("3")) {
            post.videoViewers.add(req.user().id);
        }
        return Backend.answer(true, "Engagement added");
    }

    /** Media Save of a post, in its insights and in the video views list: the saved collections that hold it. */
    private int saved(Store.Post post) {
        int saved = 0;
        synchronized (store) {
            for (Store.Collection collection : store.collections) {
                saved += collection.favourite && collection.postIds.contains(post.id) ? 1 : 0;
            }
        }
        return saved;
    }

    /** The views of the user's video posts; with fellowsOnly, those of the user's followers. */
    static int videoViews(Store store, Store.User user, Store.Post only, boolean fellowsOnly) {
        List<Store.User> followers = store.fellowsOf(user, true);
        int views = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner == user && !post.deleted && (only == null || only == post)) {
                    for (String viewer : post.videoViewers) {
                        views += !fellowsOnly || followers.contains(store.users.get(viewer)) ? 1 : 0;
                    }
                }
            }
        }
        return views;
    }

    /** ExVideoViewsActivity: the user's viewed video posts, most viewed first (Search_Type "2": views of the user's followers), PAGE a page. */
    private Object videoViewsList(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        boolean fellows = req.get("Search_Type").equals("2");
        List<Store.Post> posts = new ArrayList<>();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (videoViews(store, user, post, fellows) > 0) {
                    posts.add(post);
                }
            }
        }
        posts.sort((a, b) -> videoViews(store, user, b, fellows) - videoViews(store, user, a, fellows));
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(posts.size(), page * PAGE); i++) {
            Store.Post post = posts.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("Post_ID", post.id);
            row.addProperty("User_ID", user.id);
            row.addProperty("Media_ID", post.id);
            row.addProperty("Updated_DateTime", post.created);
            row.addProperty("Media_FilePath", post.mediaUrls.isEmpty() ? "" : post.mediaUrls.get(0));
            row.addProperty("Video_Placeholder", post.mediaUrls.isEmpty() ? "" : post.mediaUrls.get(0));
            row.addProperty("Media_Duration", "0");
            row.addProperty("Media_BG_Color", "#212121");
            row.addProperty("Video_View", String.valueOf(videoViews(store, user, post, fellows)));
            row.addProperty("Media_Saved", String.valueOf(saved(post)));
            row.addProperty("Media_Share", String.valueOf(post.shares));
            row.addProperty("Media_Height", "720");
            row.addProperty("Media_Width", "1280");
            data.add(row);
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("page_count", PAGE);
        return answer;
    }

    /** FriendResponseBaseModel of PostInsightsRepo: the post's tagged users, 15 a page (token key and handle encrypted: decryptionUM). */
    private Object taggedUsers(Req req) {
        Store.User viewer = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        if (viewer == null || post == null) {
            return Backend.answer(false, "No such post");
        }
        int page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (int i = (page - 1) * 15; i < Math.min(post.tagged.size(), page * 15); i++) {
                Store.User user = post.tagged.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("Fellow_UserID", user.id);
                row.addProperty("User_Friends_TokenKey", backend.codec.um(user.tokenKey));
                row.addProperty("User_FirstName", user.name);
                row.addProperty("User_Thumb_ProfilePic", user.pic);
                row.addProperty("User_Pict_MediaPath", user.pic);
                row.addProperty("User_City", user.city);
                row.addProperty("User_Country", user.country);
                row.addProperty("User_Handle", backend.codec.um(user.handle));
                row.addProperty("Fellow_Status", store.follows(viewer, user) ? "1" : "0");
                row.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
                // What FrndAdapter binds besides: the add button by Privacy_Status (public), the line under the name, the badges.
                row.addProperty("Privacy_Status", "0");
                row.addProperty("Status_Msg1", store.follows(viewer, user) ? "Following" : store.follows(user, viewer) ? "Follows you" : "");
                row.addProperty("Profile_Type", ComposeRoutes.profile(store, user)[0]);
                row.addProperty("Badge_Status", user.badgeStatus);
                row.addProperty("Profile_Badge", ComposeRoutes.captain(store, user) ? "3" : "0");
                data.add(row);
            }
        }
        return Backend.answer(true, "", data);
    }

    /** Posts with media that the user may see, most kudos, says and shares first (ExTrendingFragment, MStoryUtils). */
    private Object trending(Req req) {
        Store.User viewer = req.user();
        if (viewer == null) {
            return Backend.answer(false, "Unknown user");
        }
        List<Store.Post> posts = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                if (!post.deleted && !post.mediaUrls.isEmpty() && !post.hiddenFor.contains(viewer.id)) {
                    posts.add(post);
                }
            }
            posts.sort((a, b) -> engagement(b) - engagement(a));
        }
        JsonArray data = new JsonArray();
        for (Store.Post post : posts) {
            JsonObject row = new JsonObject();
            row.addProperty("Post_ID", post.id);
            row.addProperty("Thumb_Media_Path", post.mediaUrls.get(0));
            row.addProperty("Post_Media_Path", post.mediaUrls.get(0));
            data.add(row);
        }
        return Backend.answer(true, "", data);
    }

    static int engagement(Store.Post post) {
        int total = post.says.size() + post.shares;
        for (int count : post.kudos.values()) {
            total += count;
        }
        return total;
    }

    /** The posts of the comma-separated Post_ID, in that order, as the feed shows them. */
    private Object trendingDetails(Req req) {
        Store.User viewer = req.user();
        if (viewer == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonArray data = new JsonArray();
        for (String id : req.get("Post_ID").split(",")) {
            Store.Post post = store.post(id.trim());
            if (post != null) {
                data.add(post(post, viewer));
            }
        }
        return Backend.answer(true, "", data);
    }

    /** Posts (newest first) whose text or places (All), poster's name (Fellow), places (Places) or #tags (Tags) hold Search_Keywords (URL-encoded). */
    private Object search(Req req) {
        // Home's in-place search sends its fields as the path's trailing segments: .../{token}/{key}/{page}/{keyword}/{type}.
        String[] parts = req.path.substring(req.path.indexOf("wallPostSearch")).split("/");
        String[] names = {"User_TokenKey", "User_Private_Key", "Page_No", "Search_Keywords", "Search_Type"};
        for (int i = 0; parts.length == names.length + 2 && i < names.length; i++) {
            req.fields.put(names[i], parts[i + 2]);
        }
        Store.User viewer = req.user();
        String words;
        try {
            words = java.net.URLDecoder.decode(req.get("Search_Keywords"), "UTF-8").trim().toLowerCase();
        } catch (Exception e) {
            words = req.get("Search_Keywords").trim().toLowerCase();
        }
        List<Store.Post> found = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0 && viewer != null; i--) {
                Store.Post post = store.posts.get(i);
                // The chip's Search_Type: 2 Fellow (the poster's name), 3 Places (the post's places), 4 Tags (a #tag of its text), else All.
                String type = req.get("Search_Type"), places = (post.toPlace + " " + post.fromPlace).toLowerCase();
                boolean match = type.equals("2") ? String.valueOf(post.owner.name).toLowerCase().contains(words) : type.equals("3") ? places.contains(words)
                        : type.equals("4") ? java.util.regex.Pattern.compile("#" + java.util.regex.Pattern.quote(words) + "(?!\\w)", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(TagApi.plain(post.text)).find()
                        : (post.text + " " + places).toLowerCase().contains(words);
                if (!post.deleted && !post.hiddenFor.contains(viewer.id) && match) {
                    found.add(post);
                }
            }
        }
        return page(req, viewer == null ? null : found);
    }

    /**
     * A summary row's posts (PostActivity): those of User_Request_TokenKey (else the user's) that match, newest first, in
     * the feed's rows; page_count is the page size, as PostActivity reads it (a shorter page ends the list).
     */
    Object summaryPosts(Req req, java.util.function.Predicate<Store.Post> match) {
        Store.User owner = req.get("User_Request_TokenKey").isEmpty() ? req.user() : store.user(req.get("User_Request_TokenKey"));
        List<Store.Post> posts = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                if (post.owner == owner && !post.deleted && match.test(post)) {
                    posts.add(post);
                }
            }
        }
        return fullPages(req, owner == null ? null : posts);
    }

    /** A page of the posts in the feed's rows, with page_count the page size. */
    private Object fullPages(Req req, List<Store.Post> posts) {
        JsonObject answer = (JsonObject) page(req, posts);
        if (answer.has("data")) {
            answer.addProperty("page_count", PAGE);
        }
        return answer;
    }

    /** popularExpExplurgesList1 (PostActivity from a place's explurge-ins): everyone's posts to or from Place_ID (its explurge-ins, as PlaceApi counts them) that the user has not hidden, newest first. */
    private Object placePosts(Req req) {
        List<Store.Post> posts = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0 && req.user() != null; i--) {
                Store.Post post = store.posts.get(i);
                if (!post.deleted && !post.hiddenFor.contains(req.user().id) && (post.toPlaceId.equals(req.get("Place_ID")) || post.fromPlaceId.equals(req.get("Place_ID")))) {
                    posts.add(post);
                }
            }
        }
        return fullPages(req, req.user() == null ? null : posts);
    }

    /** A post's month as the miles summary labels it ("mar 2026", lower case). */
    private static String monthYear(Store.Post post) {
        return java.time.YearMonth.parse(post.created.substring(0, 7)).format(java.time.format.DateTimeFormatter.ofPattern("MMM yyyy", java.util.Locale.ENGLISH)).toLowerCase();
    }

    /**
     * The miles of User_Request_TokenKey's (else the user's) posts by month, newest first: as MilesBaseApiResponse
     * (milesExplurgedList) or, by year, as MilesCalenderFilterBaseApiResponse (monthYearMilesFilter).
     */
    private Object miles(Req req, boolean byYear) {
        Store.User owner = req.get("User_Request_TokenKey").isEmpty() ? req.user() : store.user(req.get("User_Request_TokenKey"));
        if (req.user() == null || owner == null) {
            return Backend.answer(false, "Unknown user");
        }
        Map<String, double[]> months = new java.util.LinkedHashMap<>();
        Map<String, Store.Post> lastPosts = new java.util.HashMap<>();
        Map<String, java.util.Set<String>> cities = new java.util.HashMap<>(), countries = new java.util.HashMap<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                double miles = Store.miles(post);
                if (post.owner == owner && !post.deleted && miles > 0) {
                    String month = post.created.substring(0, 7);
                    double[] sum = months.computeIfAbsent(month, m -> new double[2]);
                    sum[0] += miles;
                    sum[1]++;
                    lastPosts.putIfAbsent(month, post);
                    int at = post.toPlace.lastIndexOf(',');
                    cities.computeIfAbsent(month, m -> new java.util.HashSet<>()).add(at < 0 ? post.toPlace.trim() : post.toPlace.substring(0, at).trim());
                    countries.computeIfAbsent(month, m -> new java.util.HashSet<>()).add(at < 0 ? "" : post.toPlace.substring(at + 1).trim());
                }
            }
        }
        JsonArray data = new JsonArray(), summary = new JsonArray(), years = new JsonArray();
        Map<String, JsonArray> yearMonths = new java.util.LinkedHashMap<>();
        Map<String, Double> yearMiles = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, double[]> month : months.entrySet()) {
            java.time.YearMonth yearMonth = java.time.YearMonth.parse(month.getKey());
            String label = yearMonth.format(java.time.format.DateTimeFormatter.ofPattern("MMM yyyy", java.util.Locale.ENGLISH));
            if (!label.toLowerCase().contains(req.get("Month_Year_Search").trim().toLowerCase())) {
                continue;
            }
            Store.Post last = lastPosts.get(month.getKey());
            int comma = last.toPlace.lastIndexOf(',');
            String miles = String.valueOf(Math.round(month.getValue()[0]));
            JsonObject row = new JsonObject();
            row.addProperty("Serial_No", String.valueOf(data.size() + 1));
            row.addProperty("Month_Year", label);
            row.addProperty(byYear ? "month" : "Mon", label.substring(0, 3));
            row.addProperty(byYear ? "milesExplurged" : "Miles_Explurged", miles);
            row.addProperty("Explurge_Ins", String.valueOf((int) month.getValue()[1]));
            row.addProperty("City_Text", comma < 0 ? last.toPlace : last.toPlace.substring(0, comma).trim());
            row.addProperty("Country_Text", comma < 0 ? "" : last.toPlace.substring(comma + 1).trim());
            row.addProperty("Image", last.mediaUrls.isEmpty() ? last.mapImage : last.mediaUrls.get(0));
            if (byYear) { // the month's figures as the miles summaries read them: "count label"
                int cityCount = cities.get(month.getKey()).size(), countryCount = countries.get(month.getKey()).size();
                row.addProperty("milesExplurged", miles + " Miles");
                row.addProperty("Explurge_Ins", (int) month.getValue()[1] + " Explurge-Ins");
                row.addProperty("City_Text", cityCount + (cityCount == 1 ? " City" : " Cities"));
                row.addProperty("Country_Text", countryCount + (countryCount == 1 ? " Country" : " Countries"));
            }
            data.add(row);
            String year = String.valueOf(yearMonth.getYear());
            yearMonths.computeIfAbsent(year, y -> new JsonArray()).add(row);
            yearMiles.merge(year, month.getValue()[0], Double::sum);
        }
        if (!byYear) {
            JsonObject answer = Backend.answer(true, "", data);
            answer.addProperty("Miles_Explurged", String.valueOf(store.miles(owner)));
            answer.addProperty("page_count", 1);
            return answer;
        }
        for (Map.Entry<String, JsonArray> year : yearMonths.entrySet()) {
            JsonObject total = new JsonObject(), monthsOfYear = new JsonObject();
            total.addProperty("year", year.getKey());
            total.addProperty("milesExplurged", String.valueOf(Math.round(yearMiles.get(year.getKey()))));
            summary.add(total);
            monthsOfYear.addProperty("year", year.getKey());
            monthsOfYear.add("data", year.getValue());
            years.add(monthsOfYear);
        }
        JsonObject answer = Backend.answer(true, "");
        answer.add("summary", summary);
        answer.add("month", years);
        return answer;
    }
}
