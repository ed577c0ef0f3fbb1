// Backend stand-in: places (city/country search over the JDK's countries and the cities users and posts name; places near the user and added by users for new posts, place categories; bucket list and who has a post's place on it, popular places, place details).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * City/country search (API_CITY_COUNTRY_RESULT_URL2 + gas + "/" + text, GET) as OtherLocationSearchActivity reads it
 * (CountryApiModel: "results" of CountryModel): every country whose name starts with the text, and every city named by
 * a user's profile or a post's place whose name contains it.
 */
final class PlaceApi {

    private final Backend backend;
    private final Store store;
    private final PostApi posts;

    private PlaceApi(Backend backend, PostApi posts) {
        this.backend = backend;
        this.store = backend.store;
        this.posts = posts;
    }

    static void register(Backend backend, PostApi posts) {
        PlaceApi api = new PlaceApi(backend, posts);
        backend.on(ExApiUrls.API_CITY_COUNTRY_RESULT_URL2, api::cityCountry);
        backend.on(ExApiUrls.API_GET_CountryList, req -> countries());
        backend.on(ExApiUrls.UserModuleEAN.countryCityList.getAction(), req -> api.cityCountryEncrypted(req, true));
        backend.on(ExApiUrls.UserModuleEAN.countryCityResult.getAction(), req -> api.cityCountryEncrypted(req, false));
        backend.on(ExApiUrls.PostModuleEAN.addRemoveBucketList.getAction(), api::addRemoveBucket);
        backend.on(ExApiUrls.PlaceModuleEAN.bucketList.getAction(), req -> api.bucketList(req, false));
        // BucketListActivity (activitys.bucketList) posts form fields to the plain paths and reads the rows unencrypted.
        backend.on(ExApiUrls.API_BucketList, req -> api.bucketList(req, true));
        backend.on("/stageapi/bucketSearchResult", req -> api.bucketList(req, true));
        backend.on("/stageapi/addRemoveBucketList", api::addRemoveBucket);
        backend.on(ExApiUrls.PlaceModuleEAN.popularPlacesList.getAction(), api::popular);
        backend.on(ExApiUrls.PlaceModuleEAN.explurgePlaceDetails.getAction(), api::details);
        backend.on(ExApiUrls.PostModuleEAN.expPostBucketList.getAction(), api::postBucketList);
        backend.on(ExApiUrls.UserModuleEAN.masterBucketList.getAction(), api::masterBucketList);
        backend.on(ExApiUrls.PlaceModuleEAN.nearByPlacesList.getAction(), req -> api.nearBy(req, false));
        backend.on(ExApiUrls.PlaceModuleEAN.nearByKeywordPlacesList.getAction(), req -> api.nearBy(req, true));
        backend.on(ExApiUrls.PlaceModuleEAN.keywordToPlacesList.getAction(), req -> api.nearBy(req, true));
        backend.on(ExApiUrls.keywordToPlacesList_v2, api::keywordV2);
        backend.on(ExApiUrls.PlaceModuleEAN.userGroupPlaceList.getAction(), api::groupedNearBy);
        backend.on(ExApiUrls.PlaceModuleEAN.addCustomAddress.getAction(), api::addCustomAddress);
        backend.on(ExApiUrls.PlaceModuleEAN.placePhotoUpdate.getAction(), api::photoReference);
        backend.on(ExApiUrls.popularExplurgesCategories, api::categories);
        backend.on(ExApiUrls.popularExplurgesList, api::popularExplurges);
        backend.on(ExApiUrls.nearByPlacesListv1, api::nearByV1);
        backend.on(ExApiUrls.PlaceModuleEAN.placeIDSearchResult.getAction(), req -> api.byId(req, false));
        backend.on(ExApiUrls.placeIDSearchResult, req -> api.byId(req, true));
        backend.on(ExApiUrls.PlaceModuleEAN.userPlaceListByCategory.getAction(), api::byCategory);
        backend.on(ExApiUrls.PlaceModuleEAN.placeMedia.getAction(), api::media);
        backend.on(ExApiUrls.PlaceModuleEAN.placeRatingByLorrenia.getAction(), api::rate);
        backend.on(ExApiUrls.PlaceModuleEAN.placeReviewByUser.getAction(), api::review);
    }

    /**
     * nearByPlacesList/V1.0/{key}/{lat}/{lng}/.../{category} (GET; FromLocActivity's category filter, AddBucketListActivity):
     * the first 20 places near the position, as v1's encrypted rows ("data") and as plain "results", which lead with the two
     * areas the request names (its city and country segments) as the map search gives them; the list screen skips those two.
     */
    private Object nearByV1(Req req) {
        String[] at = req.path.substring(req.path.indexOf("/V1.0/") + 6).split("/", -1);
        if (at.length < 4) {
            return Backend.answer(false, "No places found");
        }
        double lat = PinApi.number(at[1]), lng = PinApi.number(at[2]);
        List<Object[]> rows = near(lat, lng, at[at.length - 1], "");
        JsonArray data = new JsonArray(), results = new JsonArray();
        for (int area = 3; area < 5; area++) {
            Store.Place place = new Store.Place("");
            place.name = at.length >= 8 && !at[area].equals("0") ? at[area].substring(at[area].indexOf('_') + 1) : "";
            place.latitude = lat;
            place.longitude = lng;
            results.add(row(place, 0, plain -> plain));
        }
        for (Object[] each : rows.subList(0, Math.min(rows.size(), 20))) {
            data.add(row((Store.Place) each[1], (double) each[0]));
            results.add(row((Store.Place) each[1], (double) each[0], plain -> plain));
        }
        JsonObject answer = Backend.answer(true, rows.isEmpty() ? "No places found" : "", data);
        answer.add("results", results);
        return answer;
    }

    /**
     * placeIDSearchResult (encrypted: "data", its ids and picture encrypted; plain GET .../{key}/{placeId}: "results") of a
     * place with no position yet: the known place of the id with its position, its country under Place_Type, where every
     * caller reads it, and its country code plain (the callers take it as it comes). The request carries no user.
     */
    private Object byId(Req req, boolean plain) {
        String id = plain ? req.path.substring(req.path.lastIndexOf('/') + 1) : req.get("Place_ID");
        for (Store.Place place : knownPlaces()) {
            if (place.id.equals(id)) {
                JsonObject row = plain ? row(place, Double.NaN, value -> value) : row(place, Double.NaN);
                row.addProperty("Place_Type", place.country);
                row.addProperty("Country_Code", place.countryCode);
                JsonObject answer = Backend.answer(true, "");
                answer.add(plain ? "results" : "data", row);
                return answer;
            }
        }
        return Backend.answer(false, "Unknown place");
    }

    /**
     * userPlaceListByCategory (ToLocationSearchActivity, a category's "more" of the grouped list): the places of the
     * category (Search_Type: its code, or its name on later pages) near Place_Lat/Place_Long, 10 a page.
     */
    private Object byCategory(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        String type = req.get("Search_Type");
        synchronized (store) {
            for (String[] category : store.placeCategories) {
                type = category[1].equalsIgnoreCase(type) ? category[0] : type;
            }
        }
        List<Object[]> rows = near(PinApi.number(req.get("Place_Lat")), PinApi.number(req.get("Place_Long")), type, "");
        int perPage = 10, page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (Object[] each : rows.subList(Math.min(rows.size(), (page - 1) * perPage), Math.min(rows.size(), page * perPage))) {
            data.add(row((Store.Place) each[1], (double) each[0]));
        }
        JsonObject answer = Backend.answer(true, rows.isEmpty() ? "No places found" : "", data);
        answer.addProperty("page_no", page);
        return answer;
    }

    /**
     * placeMedia (PlaceDetailsRepository: a place's photos and videos): the posts naming the place that carry media, newest
     * first, 10 a page (page_count), as the feed gives them, each media file with its Wall_Media_Path.
     */
    private Object media(Req req) {
        Store.User viewer = req.user();
        if (viewer == null) {
            return Backend.answer(false, "Unknown user");
        }
        String placeId = req.get("Place_ID");
        List<Store.Post> found = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                if (!post.deleted && !post.mediaUrls.isEmpty() && !placeId.isEmpty() && (placeId.equals(post.toPlaceId) || placeId.equals(post.fromPlaceId))) {
                    found.add(post);
                }
            }
        }
        int perPage = 10, page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (Store.Post post : found.subList(Math.min(found.size(), (page - 1) * perPage), Math.min(found.size(), page * perPage))) {
            JsonObject row = posts.post(post, viewer);
            JsonArray files = com.google.gson.JsonParser.parseString(row.get("Media_FilePath").getAsString()).getAsJsonArray();
            for (JsonElement file : files) {
                file.getAsJsonObject().add("Wall_Media_Path", file.getAsJsonObject().get("Post_Media_Path"));
            }
            row.addProperty("Media_FilePath", files.toString());
            data.add(row);
        }
        JsonObject answer = Backend.answer(true, found.isEmpty() ? "No photos or videos of this place yet" : "", data);
        answer.addProperty("page_count", perPage);
        answer.addProperty("page_no", page);
        return answer;
    }

    /** The ratings of a place: {the viewer's stars ("0" none), the average ("0" none), how many rated it}. */
    private String[] rating(String placeId, Store.User viewer) {
        synchronized (store) {
            Map<String, Integer> ratings = store.placeRatings.getOrDefault(placeId, new LinkedHashMap<>());
            double average = ratings.values().stream().mapToInt(Integer::intValue).average().orElse(0);
            return new String[]{String.valueOf(viewer == null ? 0 : ratings.getOrDefault(viewer.id, 0)),
                    ratings.isEmpty() ? "0" : String.format(Locale.US, "%.1f", average), String.valueOf(ratings.size())};
        }
    }

    /** placeRatingByLorrenia: the user's stars (1 to 5) for the place, kept (a new one replaces the old); the place's ratings after it. */
    private Object rate(Req req) {
        Store.User user = req.user();
        int stars = req.getInt("Rating", 0);
        if (user == null || req.get("Place_ID").isEmpty() || stars < 1 || stars > 5) {
            return Backend.answer(false, user == null ? "Unknown user" : "Rate the place from 1 to 5 stars");
        }
        synchronized (store) {
            store.placeRatings.computeIfAbsent(req.get("Place_ID"), id -> new LinkedHashMap<>()).put(user.id, stars);
        }
        String[] rating = rating(req.get("Place_ID"), user);
        JsonObject data = new JsonObject();
        data.addProperty("Rating", rating[0]);
        data.addProperty("Total_Rating", rating[1]);
        data.addProperty("RatedBy", rating[2]);
        return Backend.answer(true, "Thanks for rating", data);
    }

    /** placeReviewByUser: what the user reports about the place (Category_Type: 1 an edit, 2 not public, 3 a duplicate, 4 inappropriate), kept. */
    private Object review(Req req) {
        Store.User user = req.user();
        String text = req.get("User_Suggestion").trim();
        if (user == null || req.get("Place_ID").isEmpty() || text.isEmpty()) {
            return Backend.answer(false, user == null ? "Unknown user" : "Say something about the place");
        }
        synchronized (store) {
            store.placeReviews.add(new String[]{req.get("Place_ID"), user.id, req.get("Category_Type"), text});
        }
        return Backend.answer(true, "Thanks, we will look into it");
    }

    /** The places a category of the grouped list shows before its "more". */
    private static final int GROUP = 5;

    /** Places within this many km of the user's position are near (the search screens say "within 50 miles"). */
    private static final double NEAR_KM = 80.5;

    /** Every known place: those users added, then those that posts name (their latest post's name and position). */
    List<Store.Place> knownPlaces() {
        Map<String, Store.Place> known = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Place place : store.places) {
                known.put(place.id, place);
            }
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                for (int to = 0; to < 2 && !post.deleted; to++) {
                    String id = to == 0 ? post.toPlaceId : post.fromPlaceId, name = to == 0 ? post.toPlace : post.fromPlace;
                    String[] at = (to == 0 ? post.toLatLong : post.fromLatLong).split(",");
                    if (id.isEmpty() || known.containsKey(id) || at.length != 2) {
                        continue;
                    }
                    Store.Place place = new Store.Place(id);
                    int comma = name.lastIndexOf(',');
                    place.name = comma < 0 ? name : name.substring(0, comma).trim();
                    place.address = name;
                    place.city = place.name;
                    place.country = comma < 0 ? "" : name.substring(comma + 1).trim();
                    place.latitude = PinApi.number(at[0]);
                    place.longitude = PinApi.number(at[1]);
                    place.mapImage = post.mapImage;
                    place.photo = post.placePhoto;
                    place.addedBy = post.owner;
                    place.created = post.created;
                    known.put(id, place);
                }
            }
        }
        return new ArrayList<>(known.values());
    }

    /** The category of a place: the Text after "custom," of a place a user added. */
    private static String category(Store.Place place) {
        return place.type.contains(",") ? place.type.substring(place.type.indexOf(',') + 1).trim() : place.type;
    }

    /** The Text of a Category_Type code; "" for none or "1" (All). */
    private String categoryText(String code) {
        synchronized (store) {
            for (String[] category : store.placeCategories) {
                if (category[0].equals(code) && !code.equals("1")) {
                    return category[1];
                }
            }
        }
        return "";
    }

    /** One PlaceModel row (FromLocFragment, ToLocationSearchActivity, PlaceApiBaseModel): ids, pictures and country code encrypted. */
    private JsonObject row(Store.Place place, double km) {
        return row(place, km, backend.codec::place);
    }

    /** The same row with its ids, pictures and country code sent through codec. */
    private JsonObject row(Store.Place place, double km, java.util.function.UnaryOperator<String> codec) {
        int explurgeins = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                explurgeins += !post.deleted && (place.id.equals(post.toPlaceId) || place.id.equals(post.fromPlaceId)) ? 1 : 0;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("Place_ID", codec.apply(place.id));
        row.addProperty("Server_Place_ID", codec.apply(place.id));
        row.addProperty("Place_Name", place.name);
        row.addProperty("Place_Address", place.address.isEmpty() ? place.name : place.address);
        row.addProperty("Place_City", place.city);
        row.addProperty("Place_Country", place.country);
        row.addProperty("Place_Type", place.type);
        row.addProperty("Country_Code", codec.apply(place.countryCode));
        row.addProperty("Place_Image", codec.apply(place.mapImage));
        row.addProperty("map_url", place.mapImage);
        row.addProperty("map_url_path", codec.apply(place.mapImage));
        row.addProperty("place_photo_url", place.photo);
        row.addProperty("place_photo_url_path", codec.apply(place.photo));
        row.addProperty("place_photo_reference", codec.apply(""));
        row.addProperty("Flag", codec.apply(""));
        row.addProperty("Place_Lat", String.valueOf(place.latitude));
        row.addProperty("Place_Long", String.valueOf(place.longitude));
        row.addProperty("Total_Explurgeins", String.valueOf(explurgeins));
        row.addProperty("Distance", distance(km));
        row.addProperty("DistanceInMiles", distance(km).split(" ")[0]);
        // The place lists (PlaceAdapter, ChildPlaceAdapter, the bucket lists) put the count before it, and show it alone at none.
        row.addProperty("Explurge_Text", (explurgeins == 0 ? "0 " : "") + (explurgeins == 1 ? "explurge" : "explurges"));
        row.addProperty("Map_Update_Status", place.mapImage.isEmpty() ? "0" : "1");
        row.addProperty("Place_Rating", rating(place.id, null)[1]);
        return row;
    }

    /** A place row's Distance as its readers split it ("<value> miles away"); "0", which they hide, without a position (NaN). */
    private static String distance(double km) {
        return Double.isNaN(km) ? "0" : String.format(Locale.US, "%.1f miles away", km / 1.609344);
    }

    /** The known places of the category near (lat, lng), nearest first, as {km, place}; all of them, at NaN km, when the position is unknown (0,0). */
    private List<Object[]> near(double lat, double lng, String categoryCode, String keywords) {
        String category = categoryText(categoryCode), words = keywords.trim().toLowerCase(Locale.ROOT);
        boolean located = lat != 0 || lng != 0;
        List<Object[]> found = new ArrayList<>();
        for (Store.Place place : knownPlaces()) {
            double km = PinApi.metres(lat, lng, place.latitude, place.longitude) / 1000;
            String text = (place.name + " " + place.address + " " + place.city + " " + place.country).toLowerCase(Locale.ROOT);
            if ((!located || !words.isEmpty() || km <= NEAR_KM) && (category.isEmpty() || category.equalsIgnoreCase(category(place)))
                    && (words.isEmpty() || text.contains(words))) {
                found.add(new Object[]{km, place});
            }
        }
        found.sort((a, b) -> Double.compare((double) a[0], (double) b[0]));
        for (Object[] each : found) {
            each[0] = located ? each[0] : Double.NaN;
        }
        return found;
    }

    /** nearByPlacesList / nearByKeywordPlacesList / keywordToPlacesList: the places near the user (by Search_Keywords), 20 a page. */
    private Object nearBy(Req req, boolean byKeywords) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        List<Object[]> rows = near(PinApi.number(req.get("Latitude")), PinApi.number(req.get("Longitude")), req.get("Category_Type"),
                byKeywords ? req.get("Search_Keywords") : "");
        int perPage = 20, page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (Object[] each : rows.subList(Math.min(rows.size(), (page - 1) * perPage), Math.min(rows.size(), page * perPage))) {
            data.add(row((Store.Place) each[1], (double) each[0]));
        }
        JsonObject answer = Backend.answer(true, rows.isEmpty() ? "No places found" : "", data);
        answer.addProperty("page_no", page);
        answer.addProperty("Items_Per_Page", perPage);
        return answer;
    }

    /**
     * keywordToPlacesList/V2.0/{key}/{term}/{lat}/{lng}/{category} (GET; AddBucketListActivity, BaseApiModel): v1's first
     * page of places, with plain ids and paths, as "results".
     */
    private Object keywordV2(Req req) {
        String[] at = req.path.substring(req.path.indexOf("/V2.0/") + 6).split("/", -1);
        if (at.length < 5) {
            return Backend.answer(false, "No places found");
        }
        List<Object[]> rows = near(PinApi.number(at[2]), PinApi.number(at[3]), at[4], at[1]);
        JsonArray results = new JsonArray();
        for (Object[] each : rows.subList(0, Math.min(rows.size(), 20))) {
            results.add(row((Store.Place) each[1], (double) each[0], plain -> plain));
        }
        JsonObject answer = Backend.answer(true, rows.isEmpty() ? "No places found" : "");
        answer.add("results", results);
        return answer;
    }

    /** placePhotoUpdate (FindPlaceMapPictureManagerActivity): a known place's Google photo reference; the stand-in has none (""). */
    private Object photoReference(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        for (Store.Place place : knownPlaces()) {
            if (place.id.equals(req.get("Place_ID"))) {
                JsonObject data = new JsonObject();
                data.addProperty("place_photo_reference", "");
                return Backend.answer(true, "", data);
            }
        }
        return Backend.answer(false, "Unknown place");
    }

    /** userGroupPlaceList (ToLocationGroupFragment): the places near Place_Lat/Place_Long, grouped by category ("result"). */
    private Object groupedNearBy(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        Map<String, String> codes = new LinkedHashMap<>();
        synchronized (store) {
            for (String[] category : store.placeCategories) {
                codes.put(category[1].toLowerCase(Locale.ROOT), category[0]);
            }
        }
        for (Object[] each : near(PinApi.number(req.get("Place_Lat")), PinApi.number(req.get("Place_Long")), "", "")) {
            String category = category((Store.Place) each[1]);
            groups.computeIfAbsent(category.isEmpty() ? "Places" : category, name -> new JsonArray()).add(row((Store.Place) each[1], (double) each[0]));
        }
        // A category shows its GROUP nearest places; its "more" (Load_More_Data) opens the rest (userPlaceListByCategory).
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject each = new JsonObject();
            each.addProperty("category", group.getKey());
            each.addProperty("Category_Type", codes.getOrDefault(group.getKey().toLowerCase(Locale.ROOT), "1"));
            each.addProperty("message", "");
            each.addProperty("Load_More_Data", group.getValue().size() > GROUP ? "1" : "0");
            JsonArray shown = new JsonArray();
            for (int i = 0; i < Math.min(GROUP, group.getValue().size()); i++) {
                shown.add(group.getValue().get(i));
            }
            each.add("data", shown);
            result.add(each);
        }
        JsonObject answer = Backend.answer(true, result.size() == 0 ? "No places near you" : "");
        answer.add("result", result);
        answer.addProperty("page_no", "1");
        answer.addProperty("total", String.valueOf(result.size()));
        return answer;
    }

    /**
     * addCustomAddress (AddLocActivity, FromLocActivity): a place the user names at a position; the request carries no
     * user keys. Answers its id (encrypted, decryptionPlaceModule) and its picture paths (none yet).
     */
    private Object addCustomAddress(Req req) {
        String name = req.get("Place_Name").trim();
        if (name.isEmpty() || req.get("Place_Lat").isEmpty() || req.get("Place_Long").isEmpty()) {
            return Backend.answer(false, "A place needs a name and a position");
        }
        Store.Place place = store.addPlace(null, name, PinApi.number(req.get("Place_Lat")), PinApi.number(req.get("Place_Long")));
        place.address = req.get("Place_Address");
        place.city = req.get("Place_City");
        // The app sends the country as "<code>_<name>".
        place.country = req.get("Place_Country").contains("_") ? req.get("Place_Country").substring(req.get("Place_Country").indexOf('_') + 1) : req.get("Place_Country");
        place.countryCode = req.get("Country_Code");
        place.type = req.get("Place_Type");
        JsonObject answer = Backend.answer(true, name + " added");
        answer.addProperty("Place_ID", backend.codec.place(place.id));
        answer.addProperty("Server_Place_ID", backend.codec.place(place.id));
        answer.addProperty("Map_Url_Path", "");
        answer.addProperty("Place_Photo_Url_Path", "");
        return answer;
    }

    /** popularExplurgesCategories (GET; the app keeps it as populerfiltter.json): the place categories of the store. */
    private Object categories(Req req) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (String[] category : store.placeCategories) {
                JsonObject row = new JsonObject();
                row.addProperty("Category_Type", category[0]);
                row.addProperty("Text", category[1]);
                row.addProperty("Image", "");
                row.addProperty("Color_Code", "#5C6BC0");
                data.add(row);
            }
        }
        return Backend.answer(true, "", data);
    }

    private Object cityCountry(Req req) {
        return cityCountry(req.path.substring(req.path.lastIndexOf('/') + 1));
    }

    /**
     * The city search of SearchCityCountryActivity and the city sheet (encrypted user URL): countryCityResult the rows of
     * Keywords, countryCityList every city and country; 20 a page (page_count), ids, codes and flags encrypted.
     */
    private Object cityCountryEncrypted(Req req, boolean all) {
        JsonObject answer = cityCountry(req.get("Keywords"), all);
        JsonArray rows = answer.getAsJsonArray("results"), page = new JsonArray();
        int perPage = 20, first = (Math.max(1, req.getInt("Page_No", 1)) - 1) * perPage;
        for (int i = first; i < Math.min(rows.size(), first + perPage); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            for (String key : new String[]{"City_ID", "Country_Code", "Flag"}) {
                row.addProperty(key, backend.codec.um(row.get(key).getAsString()));
            }
            page.add(row);
        }
        answer.add("results", page);
        answer.addProperty("page_count", perPage);
        return answer;
    }

    private JsonObject cityCountry(String typed) {
        return cityCountry(typed, false);
    }

    private JsonObject cityCountry(String typed, boolean all) {
        String text = typed.trim().toLowerCase(Locale.ROOT);
        Map<String, String> cities = new LinkedHashMap<>(), latLongs = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (!user.city.isEmpty()) {
                    cities.put(user.city, user.country);
                }
            }
            for (Store.Post post : store.posts) {
                for (int to = 0; to < 2; to++) {
                    String place = to == 0 ? post.toPlace : post.fromPlace, latLong = to == 0 ? post.toLatLong : post.fromLatLong;
                    if (!place.isEmpty() && !post.deleted) {
                        int comma = place.lastIndexOf(',');
                        String city = comma < 0 ? place : place.substring(0, comma).trim(), country = comma < 0 ? "" : place.substring(comma + 1).trim();
                        cities.put(city, country);
                        // Where a city or a country lies: the first post that went there with a position.
                        for (String name : latLong.split(",").length == 2 ? new String[]{city, country} : new String[0]) {
                            latLongs.putIfAbsent(name, latLong);
                        }
                    }
                }
            }
        }
        JsonArray results = new JsonArray();
        for (Map.Entry<String, String> city : cities.entrySet()) {
            if (all || !text.isEmpty() && city.getKey().toLowerCase(Locale.ROOT).contains(text)) {
                results.add(result(city.getKey(), city.getValue(), city.getKey() + (city.getValue().isEmpty() ? "" : ", " + city.getValue()), "", latLongs.get(city.getKey())));
            }
        }
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
            if (all || !text.isEmpty() && name.toLowerCase(Locale.ROOT).startsWith(text)) {
                results.add(result("", name, name, code, latLongs.get(name)));
            }
        }
        JsonObject answer = Backend.answer(results.size() > 0, results.size() > 0 ? "" : "No city or country found");
        answer.add("results", results);
        answer.addProperty("page_count", 1);
        answer.addProperty("Search_Keywords", typed);
        return answer;
    }

    /** countryList (GET; CountryListActivity, CountryMasterApiModel): every country the JDK knows that has a dialling code (libphonenumber's), by name. */
    private static JsonObject countries() {
        java.util.TreeMap<String, JsonObject> rows = new java.util.TreeMap<>(java.text.Collator.getInstance(Locale.ENGLISH));
        for (String code : Locale.getISOCountries()) {
            int dial = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getCountryCodeForRegion(code);
            if (dial > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("Country_Name", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
                row.addProperty("Code2", code);
                row.addProperty("Phone_Code", dial);
                rows.put(row.get("Country_Name").getAsString(), row);
            }
        }
        JsonArray data = new JsonArray();
        rows.values().forEach(data::add);
        return Backend.answer(true, "", data);
    }

    /** A city or country row; latLong ("lat,long") where a post went there, else 0,0 (no position known). */
    private static JsonObject result(String city, String country, String cityCountry, String code, String latLong) {
        String[] at = latLong == null ? new String[]{"0", "0"} : latLong.split(",");
        JsonObject row = new JsonObject();
        row.addProperty("Latitude", at[0].trim());
        row.addProperty("Longitude", at[1].trim());
        row.addProperty("City_ID", city.isEmpty() ? code : city);
        row.addProperty("City_Name", city);
        row.addProperty("City_Country", cityCountry);
        row.addProperty("City_Country_V1", cityCountry);
        row.addProperty("Country_Code", code.isEmpty() ? country : code);
        row.addProperty("Code", code);
        row.addProperty("Flag", "");
        row.addProperty("Flag_Path", "");
        return row;
    }

    /** Activity_Type "1" puts the place of the post (Place_ID: its to- or from-place; a Post_ID equal to it: the latest post naming it) on the bucket list, "2" takes it off. */
    private Object addRemoveBucket(Req req) {
        Store.User user = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        String placeId = req.get("Place_ID");
        if (user != null && req.get("Activity_Type").equals("2")) {
            // The bucket list screen takes a place off with no post (Post_ID "0").
            synchronized (store) {
                store.bucket.remove(store.bucketPlace(user, placeId));
            }
            return Backend.answer(true, "Removed from your bucket list");
        }
        for (int i = store.posts.size() - 1; post == null && placeId.equals(req.get("Post_ID")) && i >= 0; i--) {
            Store.Post each = store.posts.get(i);
            post = !each.deleted && (placeId.equals(each.toPlaceId) || placeId.equals(each.fromPlaceId)) ? each : null;
        }
        if (user == null || post == null || placeId.isEmpty() || !(placeId.equals(post.toPlaceId) || placeId.equals(post.fromPlaceId))) {
            return Backend.answer(false, "No such place");
        }
        synchronized (store) {
            if (store.bucketPlace(user, placeId) == null) {
                store.bucket.add(new Store.BucketPlace(user, placeId, post));
            }
        }
        return Backend.answer(true, "Added to your bucket list");
    }

    /** CallMasterAPIService's masterBucketList: the places on the user's bucket list (Place_ID encrypted, decryptionUM). */
    private Object masterBucketList(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (Store.BucketPlace place : store.bucket) {
                if (place.user == user) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Place_ID", backend.codec.um(place.placeId));
                    row.addProperty("Approval_Status", "1");
                    data.add(row);
                }
            }
        }
        return Backend.answer(true, "", data);
    }

    /** ExPostBucketListRepo: the users who put the place of Post_ID on their bucket list (handle, name, token and id encrypted, decryptionPM). */
    private Object postBucketList(Req req) {
        Store.User viewer = req.user();
        Store.Post post = store.post(req.get("Post_ID"));
        if (viewer == null || post == null) {
            return Backend.answer(false, "This post is not available");
        }
        Codec codec = backend.codec;
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (Store.BucketPlace place : store.bucket) {
                if (place.post == post || place.placeId.equals(post.toPlaceId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Fellow_UserID", codec.pm(place.user.id));
                    row.addProperty("User_Friends_TokenKey", codec.pm(place.user.tokenKey));
                    row.addProperty("User_FirstName", codec.pm(place.user.name));
                    row.addProperty("User_Handle", codec.pm(place.user.handle));
                    row.addProperty("User_City", codec.pm(place.user.city));
                    row.addProperty("User_Country", codec.pm(place.user.country));
                    row.addProperty("User_Pict_MediaPath", place.user.pic);
                    row.addProperty("User_Thumb_ProfilePic", place.user.pic);
                    row.addProperty("Fellow_Status", place.user == viewer ? "" : store.follows(viewer, place.user) ? "1" : "0");
                    row.addProperty("Followers", String.valueOf(store.fellowsOf(place.user, true).size()));
                    row.addProperty("Profile_Type", "0");
                    data.add(row);
                }
            }
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("bucket_msg", data.size() + (data.size() == 1 ? " person has" : " people have") + " this place on their bucket list");
        answer.addProperty("page_no", "1");
        answer.addProperty("page_count", 1);
        return answer;
    }

    /**
     * PlaceApiBaseModel: the user's bucket list, last added first, by Search_Keywords and Search_Type ("2" places the user
     * has posted from or to, "3" the others, else all); ids and image encrypted (decryptionPlaceModule) unless plain.
     */
    private Object bucketList(Req req, boolean plain) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        String search = req.get("Search_Keywords").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        int total = 0;
        synchronized (store) {
            for (Store.BucketPlace place : store.bucket) {
                if (place.user != user) {
                    continue;
                }
                total++;
                boolean to = place.placeId.equals(place.post.toPlaceId), been = false;
                for (Store.Post post : store.posts) {
                    been |= post.owner == user && !post.deleted && (place.placeId.equals(post.toPlaceId) || place.placeId.equals(post.fromPlaceId));
                }
                String name = to ? place.post.toPlace : place.post.fromPlace, type = req.get("Search_Type");
                if (name.toLowerCase(Locale.ROOT).contains(search) && (type.equals("2") ? been : !type.equals("3") || !been)) {
                    rows.add(0, place(place.placeId, place.post, name, to ? place.post.toLatLong : place.post.fromLatLong, place.added,
                            plain ? value -> value : backend.codec::place));
                }
            }
        }
        int perPage = 20, page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (page - 1) * perPage), Math.min(rows.size(), page * perPage))) {
            data.add(row);
        }
        JsonObject answer = Backend.answer(true, rows.isEmpty() ? "Your bucket list is empty" : "", data);
        answer.addProperty("page_no", page);
        answer.addProperty("Items_Per_Page", perPage);
        answer.addProperty("Bucket_List_Count", String.valueOf(total));
        JsonArray headings = new JsonArray();
        for (String heading : new String[]{"Bucket List", "Been There"}) {
            JsonObject each = new JsonObject();
            each.addProperty("Heading", heading);
            headings.add(each);
        }
        answer.add("Tab_Heading", headings);
        return answer;
    }

    private JsonObject place(String placeId, Store.Post post, String name, String latLong, String updated) {
        return place(placeId, post, name, latLong, updated, backend.codec::place);
    }

    /** A bucket-list / popular place row; code encrypts the ids, pictures and country (identity for the plain form routes). */
    private JsonObject place(String placeId, Store.Post post, String name, String latLong, String updated, java.util.function.UnaryOperator<String> code) {
        String[] at = latLong.split(",");
        int comma = name.lastIndexOf(',');
        int explurgeins = 0;
        for (Store.Post each : store.posts) {
            explurgeins += !each.deleted && (placeId.equals(each.toPlaceId) || placeId.equals(each.fromPlaceId)) ? 1 : 0;
        }
        JsonObject row = new JsonObject();
        row.addProperty("Place_ID", code.apply(placeId));
        row.addProperty("Server_Place_ID", code.apply(placeId));
        row.addProperty("Post_ID", post.id);
        row.addProperty("Place_Name", comma < 0 ? name : name.substring(0, comma).trim());
        row.addProperty("Place_Address", name);
        row.addProperty("Place_Country", comma < 0 ? "" : name.substring(comma + 1).trim());
        row.addProperty("Place_Image", code.apply(post.mapImage));
        row.addProperty("map_url_path", code.apply(post.mapImage));
        row.addProperty("place_photo_url_path", code.apply(""));
        row.addProperty("place_photo_reference", code.apply(""));
        row.addProperty("Country_Code", code.apply(comma < 0 ? "" : name.substring(comma + 1).trim()));
        row.addProperty("Flag", code.apply(""));
        row.addProperty("Place_Lat", at.length == 2 ? at[0].trim() : "");
        row.addProperty("Place_Long", at.length == 2 ? at[1].trim() : "");
        row.addProperty("Total_Explurgeins", String.valueOf(explurgeins));
        row.addProperty("Place_Rating", rating(placeId, null)[1]);
        row.addProperty("Updated_DateTime", updated);
        return row;
    }

    /**
     * The places posts name, most posted first, by Search_Keywords, of the Category_Type and within Search_Radius miles of
     * Latitude/Longitude (else of the device, Device_Info); City_Country the city picked (Other_Location), category_data the
     * categories to filter by.
     */
    private Object popular(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        String search = req.get("Search_Keywords").toLowerCase(Locale.ROOT);
        double radius = PinApi.number(req.get("Search_Radius")), lat = PinApi.number(req.get("Latitude")), lng = PinApi.number(req.get("Longitude"));
        // A picked city whose position the sheet didn't know (0,0): its places by name, not the device's.
        String picked = req.get("Other_Location").split(",")[0].trim().toLowerCase(Locale.ROOT);
        if (lat == 0 && lng == 0 && picked.isEmpty()) {
            // No city picked (WallPlaceSearchViewModel sends 0,0): the device's position, which Device_Info carries when the location is on.
            try {
                JsonObject device = com.google.gson.JsonParser.parseString(req.get("Device_Info")).getAsJsonObject();
                lat = PinApi.number(device.has("Current_Lat") ? device.get("Current_Lat").getAsString() : "");
                lng = PinApi.number(device.has("Current_Long") ? device.get("Current_Long").getAsString() : "");
            } catch (RuntimeException noDeviceInfo) {
                // no position: every place, by name
            }
        }
        boolean located = lat != 0 || lng != 0;
        Map<String, JsonObject> places = new LinkedHashMap<>();
        // A category other than All ("1"): the places users added of that category.
        String category = categoryText(req.get("Category_Type"));
        Map<String, String> types = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Place place : store.places) {
                types.put(place.id, category(place));
            }
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                for (int to = 0; to < 2 && !post.deleted; to++) {
                    String id = to == 0 ? post.toPlaceId : post.fromPlaceId, name = to == 0 ? post.toPlace : post.fromPlace;
                    String latLong = to == 0 ? post.toLatLong : post.fromLatLong;
                    String[] at = latLong.split(",");
                    double km = at.length == 2 ? PinApi.metres(lat, lng, PinApi.number(at[0]), PinApi.number(at[1])) / 1000 : 0;
                    if (!id.isEmpty() && !places.containsKey(id) && name.toLowerCase(Locale.ROOT).contains(search) && (located || name.toLowerCase(Locale.ROOT).contains(picked)) && (!located || radius <= 0 || km / 1.609344 <= radius)
                            && (category.isEmpty() || category.equalsIgnoreCase(types.getOrDefault(id, "")))) {
                        JsonObject row = place(id, post, name, latLong, post.created);
                        if (located) { // PlaceMainScreen shows the distance and the count as given, as the other place rows word them
                            row.addProperty("Distance", distance(km));
                        }
                        row.addProperty("Explurge_Text", row.get("Total_Explurgeins").getAsString() + (row.get("Total_Explurgeins").getAsInt() == 1 ? " explurge" : " explurges"));
                        places.put(id, row);
                    }
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>(places.values());
        rows.sort((a, b) -> Integer.compare(b.get("Total_Explurgeins").getAsInt(), a.get("Total_Explurgeins").getAsInt()));
        int perPage = 20, page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (page - 1) * perPage), Math.min(rows.size(), page * perPage))) {
            data.add(row);
        }
        JsonObject answer = Backend.answer(true, rows.isEmpty() ? "No places found" : "", data);
        answer.addProperty("page_no", page);
        answer.addProperty("Items_Per_Page", perPage);
        answer.addProperty("Search_Radius", req.get("Search_Radius"));
        answer.addProperty("Current_Lat", String.valueOf(lat));
        answer.addProperty("Current_Long", String.valueOf(lng));
        answer.addProperty("City_Country", req.get("Other_Location"));
        answer.addProperty("Location_Msg", "Choose a city"); // the line's word before a pick: it opens the city sheet
        answer.add("category_data", ((JsonObject) categories(req)).get("data"));
        return answer;
    }

    /**
     * popularExplurgesList (PopularLorreniaActivity's two tabs, PlaceApiBaseModel): the places posts went to, most explurged
     * first, of the Category_Type codes ("1" all) and by Search_Keywords; Search_Type "1" within Search_Radius miles (0 all) of
     * Current_Lat/Current_Long, "2" in the city of Other_Location ("City,Country"); 20 a page, with plain ids.
     */
    private Object popularExplurges(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        double lat = PinApi.number(req.get("Current_Lat")), lng = PinApi.number(req.get("Current_Long")), radius = PinApi.number(req.get("Search_Radius"));
        List<String> categories = new ArrayList<>();
        for (String code : req.get("Category_Type").split(",")) {
            categories.add(categoryText(code.trim()).toLowerCase(Locale.ROOT));
        }
        String words = req.get("Search_Keywords").trim().toLowerCase(Locale.ROOT), other = req.get("Other_Location").replace(" ", "").toLowerCase(Locale.ROOT);
        List<Object[]> found = new ArrayList<>();
        for (Store.Place place : knownPlaces()) {
            double km = PinApi.metres(lat, lng, place.latitude, place.longitude) / 1000;
            JsonObject row = row(place, km, plain -> plain);
            String text = (place.name + " " + place.address).toLowerCase(Locale.ROOT);
            boolean where = req.get("Search_Type").equals("2") ? !other.isEmpty() && text.replace(" ", "").contains(other) : radius <= 0 || km / 1.609344 <= radius;
            if (row.get("Total_Explurgeins").getAsInt() > 0 && where && text.contains(words)
                    && (categories.contains("") || categories.contains(category(place).toLowerCase(Locale.ROOT)))) {
                if (!req.get("Search_Type").equals("2")) { // the popular tab's rows (WallPlacesSearchAdapter) show the text alone
                    row.addProperty("Explurge_Text", row.get("Total_Explurgeins").getAsString() + " " + row.get("Explurge_Text").getAsString());
                }
                found.add(new Object[]{row.get("Total_Explurgeins").getAsInt(), row});
            }
        }
        found.sort((a, b) -> (int) b[0] - (int) a[0]);
        int perPage = 20, page = Math.max(1, req.getInt("Page_No", 1));
        JsonArray data = new JsonArray();
        for (Object[] each : found.subList(Math.min(found.size(), (page - 1) * perPage), Math.min(found.size(), page * perPage))) {
            data.add((JsonObject) each[1]);
        }
        JsonObject answer = Backend.answer(true, found.isEmpty() ? "No places found" : "", data);
        answer.addProperty("page_no", page);
        answer.addProperty("Items_Per_Page", perPage);
        return answer;
    }

    /** PlaceDetailsBaseResponse: the place as the latest post that names it tells it, with the media posted there; 204 for a place no post names. */
    private Object details(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Unknown user");
        }
        String placeId = req.get("Place_ID");
        JsonObject data = null;
        String picture = "";
        int media = 0;
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post post = store.posts.get(i);
                boolean to = placeId.equals(post.toPlaceId);
                if (post.deleted || placeId.isEmpty() || !(to || placeId.equals(post.fromPlaceId))) {
                    continue;
                }
                media += post.mediaUrls.size();
                if (data == null) {
                    data = place(placeId, post, to ? post.toPlace : post.fromPlace, to ? post.toLatLong : post.fromLatLong, post.created);
                    picture = post.mapImage;
                }
            }
        }
        if (data == null) {
            JsonObject answer = Backend.answer(false, "No details for this place");
            answer.addProperty("code", 204);
            return answer;
        }
        // The place's picture (Place_Image) joins its photos and story as type "0"; its website and phone, as the place has them.
        data.addProperty("Place_Image_Type", picture.isEmpty() ? "" : "0");
        for (Store.Place place : knownPlaces()) {
            if (place.id.equals(placeId)) {
                data.addProperty("Website_URL", place.website);
                data.addProperty("Mobile_Number", place.phone);
            }
        }
        data.addProperty("View_Media_Count", media);
        data.addProperty("Place_Media_Status", media > 0 ? "1" : "0");
        data.addProperty("Place_Media_Text", media + " photos and videos");
        data.addProperty("Deep_Link_URL", backend.url() + "place?id=" + placeId);
        data.addProperty("Conversation_ID", backend.codec.place(""));
        // The viewer's own stars (an integer the screen parses), the average and how many rated it; the Ask Nivu tab answers from the posts.
        String[] rating = rating(placeId, req.user());
        data.addProperty("Rate_By_Lorrenia", rating[0]);
        data.addProperty("Place_Rating", rating[1]);
        data.addProperty("RatedBy", rating[2].equals("0") ? "" : rating[2]);
        data.addProperty("Ask_Nivu_Show_Status", "1");
        return Backend.answer(true, "", data);
    }
}
