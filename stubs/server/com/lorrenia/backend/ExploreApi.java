// Backend stand-in: the explore home (trending, travelling and followed users, trending videos, popular cities) and its hotel deals page.
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The explore module's answer (ExploreResponseBaseModel, read by ExploreUsersFragment and CallMasterAPIService): the
 * users' ids, handles and places come encrypted with the explore module's key, as FriendResponseModel's readers decrypt.
 */
final class ExploreApi {

    private final Store store;

    private ExploreApi(Backend backend) {
        this.store = backend.store;
        this.backend = backend;
    }

    private final Backend backend;

    static void register(Backend backend) {
        ExploreApi api = new ExploreApi(backend);
        backend.on(ExApiUrls.exploreApiName, api::explore);
        backend.on(HOTEL_DEALS, api::hotelDeals);
    }

    /** The hotel deals page (a web page the app shows in ExploreHotelsWebActivity). */
    private static final String HOTEL_DEALS = "/hotelDeals";

    static String hotelDealsUrl(Backend backend, String city) {
        return backend.url() + HOTEL_DEALS.substring(1) + "?City_Name=" + UserApi.urlEncoded(city);
    }

    /** The hotels users added (places of the Hotel category) in City_Name (all of them for none), as an HTML page. */
    private Object hotelDeals(Req req) {
        String city = req.get("City_Name").trim().toLowerCase(Locale.ROOT);
        StringBuilder page = new StringBuilder("<html><head><title>Hotel deals</title></head><body><h1>Hotel deals")
                .append(city.isEmpty() ? "" : " in " + escape(req.get("City_Name"))).append("</h1><ul>");
        int count = 0;
        synchronized (store) {
            for (Store.Place place : store.places) {
                if (place.type.toLowerCase(Locale.ROOT).endsWith("hotel") && (city.isEmpty() || place.city.toLowerCase(Locale.ROOT).equals(city))) {
                    page.append("<li>").append(escape(place.name)).append(", ").append(escape(place.address)).append("</li>");
                    count++;
                }
            }
        }
        page.append("</ul>").append(count == 0 ? "<p>No hotels yet.</p>" : "").append("</body></html>");
        return new Store.Media("text/html; charset=utf-8", page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Trending: the users the viewer doesn't follow, most followers first; travelling: those with a post to City_Name;
     * following: the users the viewer follows; videos: video posts, most kudos first; cities: the posts' cities, most first.
     */
    private Object explore(Req req) {
        Store.User viewer = req.user();
        if (viewer == null) {
            return Backend.answer(false, "Unknown user");
        }
        String city = req.get("City_Name").trim().toLowerCase(Locale.ROOT);
        JsonArray trending = new JsonArray(), travelling = new JsonArray(), following = new JsonArray(), videos = new JsonArray(),
                cities = new JsonArray();
        synchronized (store) {
            List<Store.User> others = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                if (user != viewer) {
                    others.add(user);
                }
            }
            others.sort(Comparator.comparingInt(user -> -store.fellowsOf(user, true).size()));
            Map<String, Integer> places = new LinkedHashMap<>();
            List<Store.Post> videoPosts = new ArrayList<>();
            for (Store.Post post : store.posts) {
                if (!post.deleted && post.toPlace.contains(",")) {
                    places.merge(post.toPlace, 1, Integer::sum);
                }
                if (!post.deleted && !post.mediaUrls.isEmpty() && post.mediaUrls.get(0).contains(".mp4")) {
                    videoPosts.add(post);
                }
            }
            for (Store.User user : others) {
                boolean follows = store.follows(viewer, user);
                (follows ? following : trending).add(user(user, follows));
                for (Store.Post post : store.posts) {
                    if (post.owner == user && !post.deleted && !city.isEmpty() && post.toPlace.toLowerCase(Locale.ROOT).startsWith(city)) {
                        travelling.add(user(user, follows));
                        break;
                    }
                }
            }
            videoPosts.sort(Comparator.comparingInt(post -> -post.kudos.values().stream().mapToInt(Integer::intValue).sum()));
            for (Store.Post post : videoPosts) {
                JsonObject video = new JsonObject();
                video.addProperty("Post_ID", post.id);
                video.addProperty("User_FirstName", UserApi.urlEncoded(post.owner.name));
                video.addProperty("User_Thumb_ProfilePic", post.owner.pic);
                video.addProperty("User_Pict_MediaPath", post.owner.pic);
                video.addProperty("Media_Type", "2");
                video.addProperty("Wall_Media_Path", post.mediaUrls.get(0));
                video.addProperty("Thumb_Media_Path", post.mediaUrls.get(0));
                video.addProperty("Media_Count", String.valueOf(post.mediaUrls.size()));
                videos.add(video);
            }
            places.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(place -> {
                String name = place.getKey().substring(0, place.getKey().lastIndexOf(',')).trim();
                JsonObject row = new JsonObject();
                row.addProperty("City_ID", name);
                row.addProperty("City_Country", place.getKey());
                row.addProperty("Code", "");
                row.addProperty("Country_Code", place.getKey().substring(place.getKey().lastIndexOf(',') + 1).trim());
                row.addProperty("Flag", "");
                cities.add(row);
            });
        }
        JsonObject answer = Backend.answer(true, "");
        String[][] texts = {{"trending_users_heading", "Trending users"}, {"travelling_users_heading", "Travelled to " + req.get("City_Name")},
                {"travelling_users_sub_heading", "Ask them about the city"}, {"following_users_heading", "People you follow"},
                {"trending_videos_heading", "Trending videos"}, {"popular_cities_heading", "Popular cities"},
                {"explore_no_record_msg", "Nobody has explurged this city yet"}, {"explore_no_city_msg", "Search for a city"},
                {"hotel_deals_Url", hotelDealsUrl(backend, req.get("City_Name"))}, {"hotel_deals_status", "1"}, {"hotel_Order_By", "distance"}, {"hotel_deals_title", "Hotel deals"},
                {"page_count", "1"}, {"page_count_trending_videos", "1"}, {"page_count_travelling_users", "1"}};
        for (String[] text : texts) {
            answer.addProperty(text[0], text[1]);
        }
        answer.add("trending_users", trending);
        answer.add("travelling_users", travelling);
        answer.add("following_users", following);
        answer.add("trending_videos", videos);
        answer.add("popular_cities", cities);
        return answer;
    }

    /** A FriendResponseModel row. */
    private JsonObject user(Store.User user, boolean followed) {
        JsonObject row = new JsonObject();
        row.addProperty("User_FirstName", UserApi.urlEncoded(user.name));
        row.addProperty("User_Friends_TokenKey", user.tokenKey);
        row.addProperty("Fellow_UserID", ExTermLayoutUtil.encryptionExploreMod(user.id));
        row.addProperty("User_Handle", ExTermLayoutUtil.encryptionExploreMod(user.handle));
        row.addProperty("User_City", ExTermLayoutUtil.encryptionExploreMod(user.city));
        row.addProperty("User_Country", ExTermLayoutUtil.encryptionExploreMod(user.country));
        row.addProperty("User_Pict_MediaPath", user.pic);
        row.addProperty("User_Thumb_ProfilePic", user.pic);
        row.addProperty("Fellow_Status", followed ? "1" : "0");
        row.addProperty("Followers", store.fellowsOf(user, true).size() + " Followers");
        row.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
        row.addProperty("Privacy_Status", "0");
        row.addProperty("Profile_Type", "0");
        row.addProperty("Profile_Badge", "");
        row.addProperty("Badge_Status", user.badgeStatus);
        return row;
    }
}
