// Backend stand-in: the travelogue summaries (countries, cities and places a user's posts went to) and the journey map (its summary cards with a plain placeholder background picture it serves).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls.UserModuleEAN;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What AutomaticTravelogueViewModel and TravelogueFilterViewModel read (CountryLorreniaBaseApiResponse,
 * CityLorreniaBaseApiResponse, PlaceExplurgedBaseAPIResponse), made from the To_PlaceName ("City, Country"),
 * To_Place_ID and To_Lat_Long of the posts of User_Request_TokenKey (else of the signed-in user), by Search_Keywords
 * (and Country_Code, the cities of one country).
 */
final class TravelApi {

    private final Backend backend;
    private final Store store;

    private TravelApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static void register(Backend backend) {
        TravelApi api = new TravelApi(backend);
        backend.on(UserModuleEAN.userCountrySummary.getAction(), req -> api.summary(req, 1));
        backend.on(UserModuleEAN.userCitySummary.getAction(), req -> api.summary(req, 0));
        backend.on(UserModuleEAN.userPlaceSummary.getAction(), req -> api.summary(req, 2));
        // The same lists under their plain paths (ProfileSummeryActivity, DashboardProfileSummeryActivity and their Map variant).
        backend.on(com.lorrenia.resources.api.ExApiUrls.cityExplurgedSummaryList, req -> api.summary(req, 0));
        backend.on(com.lorrenia.resources.api.ExApiUrls.countryExplurgedSummaryList, req -> api.summary(req, 1));
        backend.on(com.lorrenia.resources.api.ExApiUrls.usersPlacesSummaryList, req -> api.summary(req, 2));
        // Their searches (Search_Keywords).
        backend.on(com.lorrenia.resources.api.ExApiUrls.cityExplurgedSearchSummary, req -> api.summary(req, 0));
        backend.on(com.lorrenia.resources.api.ExApiUrls.countryExplurgedSearchSummary, req -> api.summary(req, 1));
        backend.on(com.lorrenia.resources.api.ExApiUrls.userProfilePlaceSearchSummary, req -> api.summary(req, 2));
        backend.on(com.lorrenia.resources.api.ExApiUrls.Api_journeySoFarMap, api::journey);
        backend.on(UserModuleEAN.journeySoFar.getAction(), api::journey);
    }

    /**
     * The journey map of User_Request_TokenKey (JourneySoFarMapApiRes): a point per post with a place, and the
     * spreadSummary the sheet reads by position: miles, continents, countries, cities, places, kudos, fellows (the kudos
     * the owner's posts got and the users the owner follows, as the profile's summary counts them), each with the
     * summary card's background (bg_image_path, user-module encrypted).
     */
    private Object journey(Req req) {
        Store.User owner = store.user(req.get("User_Request_TokenKey"));
        if (req.user() == null || owner == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonArray points = new JsonArray();
        java.util.Set<String> continents = new java.util.HashSet<>(), countries = new java.util.HashSet<>(),
                cities = new java.util.HashSet<>(), places = new java.util.HashSet<>();
        int kudos = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner == owner && !post.deleted) {
                    kudos += post.kudos.values().stream().mapToInt(Integer::intValue).sum();
                }
                if (post.owner != owner || post.deleted || post.toPlace.isEmpty()) {
                    continue;
                }
                int comma = post.toPlace.lastIndexOf(',');
                String country = comma < 0 ? "" : post.toPlace.substring(comma + 1).trim();
                String continent = country.isEmpty() ? null : ProfileApi.continent(country);
                if (continent != null) {
                    continents.add(continent);
                }
                if (!country.isEmpty()) {
                    countries.add(country);
                }
                cities.add(comma < 0 ? post.toPlace.trim() : post.toPlace.substring(0, comma).trim());
                places.add(post.toPlaceId.isEmpty() ? post.toPlace : post.toPlaceId);
                String[] latLong = (post.toLatLong + ",").split(",", -1);
                JsonObject point = new JsonObject();
                point.addProperty("Post_ID", post.id);
                point.addProperty("Post_Type", post.type);
                point.addProperty("Post_DateTime", post.created);
                point.addProperty("Place_Name", post.toPlace);
                point.addProperty("Place_Image", post.mediaUrls.isEmpty() ? post.mapImage : post.mediaUrls.get(0));
                point.addProperty("Place_Lat", latLong[0]);
                point.addProperty("Place_Long", latLong[1]);
                points.add(point);
            }
        }
        JsonArray summary = new JsonArray();
        Object[][] counts = {{store.miles(owner), "Miles"}, {continents.size(), "Continents"}, {countries.size(), "Countries"},
                {cities.size(), "Cities"}, {places.size(), "Explurge-Ins"}, {kudos, "Kudos"}, {store.fellowsOf(owner, false).size(), "Fellows"}};
        // The summary card's tabs (Spread_Tabs): the countries, cities and explurge-ins.
        JsonArray tabs = new JsonArray();
        for (int i = 2; i < 5; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("Count", String.valueOf(counts[i][0]));
            tab.addProperty("Text", (String) counts[i][1]);
            tab.addProperty("HexaColor", "#E8EAF6");
            tab.addProperty("TextColor", "#1A237E");
            tab.addProperty("CountColor", "#1A237E");
            tab.addProperty("BKGDColor", "#FFFFFF");
            tabs.add(tab);
        }
        for (Object[] count : counts) {
            JsonObject row = new JsonObject();
            row.add("Spread_Tabs", tabs);
            row.addProperty("Count", String.valueOf(count[0]));
            row.addProperty("Text", (String) count[1]);
            row.addProperty("Hexa_Color", "#E8EAF6");
            row.addProperty("Hexa_TextColor", "#1A237E");
            row.addProperty("Hexa_CountColor", "#1A237E");
            row.addProperty("bg_image_path", backend.codec.um(background()));
            summary.add(row);
        }
        JsonObject answer = Backend.answer(true, "", points);
        answer.add("spreadSummary", summary);
        answer.addProperty("page_no", req.get("Page_No"));
        answer.addProperty("Items_Per_Page", 20);
        answer.addProperty("Total_Count", String.valueOf(points.size()));
        answer.addProperty("Map_Post_Heading", "Explurges");
        answer.addProperty("Map_Post_Heading1", "Explurges/Posts");
        return answer;
    }

    /** The summary card's background, served from the storage stand-in (spread/): a plain placeholder, one solid light colour. */
    private String background() {
        String path = "spread/summary_background.png";
        store.media.computeIfAbsent(path, key -> {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0xF5F5F5));
            g.fillRect(0, 0, 32, 32);
            g.dispose();
            return Store.Media.png(image);
        });
        return backend.mediaUrl(path);
    }

    /** Part 0: cities, 1: countries, 2: places; each with the posts that went there, most first. */
    private Object summary(Req req, int part) {
        Store.User owner = req.get("User_Request_TokenKey").isEmpty() ? req.user() : store.user(req.get("User_Request_TokenKey"));
        if (req.user() == null || owner == null) {
            return Backend.answer(false, "Unknown user");
        }
        String search = req.get("Search_Keywords").trim().toLowerCase(Locale.ROOT);
        String inCountry = req.get("Country_Code");
        Map<String, List<Store.Post>> groups = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                int comma = post.toPlace.lastIndexOf(',');
                String city = comma < 0 ? post.toPlace.trim() : post.toPlace.substring(0, comma).trim();
                String country = comma < 0 ? "" : post.toPlace.substring(comma + 1).trim();
                String key = part == 0 ? city : part == 1 ? country : post.toPlaceId;
                if (post.owner == owner && !post.deleted && !key.isEmpty() && (part == 1 ? country : city).toLowerCase(Locale.ROOT).contains(search)
                        && (inCountry.isEmpty() || inCountry.equals(countryCode(country)))) {
                    groups.computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(post);
                }
            }
        }
        JsonArray rows = new JsonArray(), map = new JsonArray();
        groups.entrySet().stream().sorted((a, b) -> b.getValue().size() - a.getValue().size()).forEach(group -> {
            Store.Post last = group.getValue().get(group.getValue().size() - 1);
            int comma = last.toPlace.lastIndexOf(',');
            String city = comma < 0 ? last.toPlace.trim() : last.toPlace.substring(0, comma).trim();
            String country = comma < 0 ? "" : last.toPlace.substring(comma + 1).trim();
            String[] latLong = (last.toLatLong + ",").split(",", -1);
            String count = String.valueOf(group.getValue().size());
            JsonObject row = new JsonObject();
            if (part == 2) {
                row.addProperty("Place_ID", last.toPlaceId);
                row.addProperty("Place_Name", city);
                row.addProperty("Place_Address", last.toPlace);
                row.addProperty("Place_City", city);
                row.addProperty("Place_Country", country);
                row.addProperty("Place_ExplurgeIn_Count", count);
                row.addProperty("Place_Lat", latLong[0]);
                row.addProperty("Place_Long", latLong[1]);
                row.addProperty("Last_ExplurgeIn_DateTime", last.created);
                row.addProperty("Place_Image", last.mediaUrls.isEmpty() ? last.mapImage : last.mediaUrls.get(0));
            } else {
                row.addProperty(part == 0 ? "City_Name" : "Country_Name", group.getKey());
                row.addProperty(part == 0 ? "Home_City" : "Home_Country", group.getKey().equalsIgnoreCase(part == 0 ? owner.city : owner.country) ? "1" : "0");
                row.addProperty(part == 0 ? "City_Count" : "Count", count);
                row.addProperty("Explurge_Ins", count + " Explurge-Ins");
                row.addProperty("Country_Code", countryCode(country));
                row.addProperty("City_Text", city);
                row.addProperty("Country_Text", country);
                row.addProperty("Image", last.mediaUrls.isEmpty() ? last.mapImage : last.mediaUrls.get(0));
                if (part == 0) {
                    row.addProperty("City_ID", city);
                }
            }
            row.addProperty("Latitude", latLong[0]);
            row.addProperty("Longitude", latLong[1]);
            rows.add(row);
            JsonObject point = new JsonObject();
            point.addProperty("Place_Name", part == 1 ? country : city);
            point.addProperty("Latitude", latLong[0]);
            point.addProperty("Longitude", latLong[1]);
            map.add(point);
        });
        JsonObject answer = Backend.answer(true, "");
        answer.add("data", rows);
        if (part != 1) {
            answer.add("map_data", map);
        }
        answer.addProperty(part == 0 ? "Total_Explurged_Cities" : part == 1 ? "Total_Explurged_Countries" : "Total_Explurgein_Count", String.valueOf(rows.size()));
        answer.addProperty("page_count", 1);
        answer.addProperty("More", "0");
        return answer;
    }

    static String countryCode(String country) {
        for (String code : Locale.getISOCountries()) {
            if (new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country)) {
                return code;
            }
        }
        return "";
    }
}
