// Backend stand-in: the profile edits (name, birth date, gender, bio, city; email and mobile confirmed by OTP) and the continent summary.
package com.lorrenia.backend;

import android.icu.util.Region;
import android.icu.util.ULocale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

/**
 * What ExProfileEditActivity (UserRequestApi.requestProfileUpdate), EditProfileEmailMobileActivity
 * (UserEditProfileRepo: check, then update) and ProfileSummeryActivity's continent list
 * (ContinentsSummeryBaseApiResponse) send and read.
 */
final class ProfileApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Backend backend;
    private final Store store;

    private ProfileApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static void register(Backend backend) {
        ProfileApi api = new ProfileApi(backend);
        backend.on(ExApiUrls.userProfileUpdateApiName, api::update);
        backend.on(ExApiUrls.socialUserEmailMobileCheckApiName, api::checkEmailMobile);
        backend.on(ExApiUrls.userEmailMobileUpdateApiName, api::updateEmailMobile);
        backend.on(ExApiUrls.userContinentSummary, api::continents);
        backend.on(ExApiUrls.UserModuleEAN.userContinentSummary.getAction(), api::continents);
        // ExProfileEditActivity's form (plain answer) and ExUCropActivity's V1 (the storage object's name; answer encrypted).
        backend.on(ExApiUrls.updateUserProfilePic, req -> api.picture(req, false, false));
        backend.on(ExApiUrls.updateUserProfilePicNew, req -> api.picture(req, false, true));
        backend.on(ExApiUrls.Api_updateUserCoverPic, req -> api.picture(req, true, false));
        backend.on(ExApiUrls.updateUserCoverPicNew, req -> api.picture(req, true, true));
    }

    /** User_City_Country is "city id,country code" (the stand-in's ids are the names); the bio comes URL-encoded. */
    private Object update(Req req) throws Exception {
        Store.User user = req.user();
        if (user == null || req.get("User_FirstName").trim().isEmpty()) {
            return Backend.answer(false, "Your name is required");
        }
        String[] place = req.get("User_City_Country").split(",", 2);
        synchronized (store) {
            user.name = req.get("User_FirstName").trim();
            user.bio = URLDecoder.decode(req.get("User_Bio"), "UTF-8");
            user.dob = req.get("User_Dob").isEmpty() ? user.dob : req.get("User_Dob");
            user.gender = req.get("User_Gender").isEmpty() ? user.gender : req.get("User_Gender");
            if (place.length == 2 && !place[0].trim().isEmpty()) {
                user.city = place[0].trim();
                user.country = place[1].trim();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("City_ID", backend.codec.um(user.city));
        data.addProperty("Country_Code", backend.codec.um(user.country));
        data.addProperty("User_Dob", user.dob);
        JsonObject answer = Backend.answer(true, "Your profile is updated", data);
        answer.addProperty("message_title", "Profile");
        return answer;
    }

    /** Email_Mobile_Available "1": another account has it; Verify_Type "1" for a mobile (Verify_Type 1 or 3), else "0". */
    private Object checkEmailMobile(Req req) {
        Store.User user = req.user();
        String value = req.get("User_Email_Mobile").trim();
        if (user == null || value.isEmpty()) {
            return Backend.answer(false, "Unknown user or empty email/mobile");
        }
        boolean taken = owner(value) != null && owner(value) != user;
        JsonObject data = new JsonObject();
        data.addProperty("Email_Mobile_Available", taken ? "1" : "0");
        data.addProperty("Verify_Type", req.get("Verify_Type").equals("1") || req.get("Verify_Type").equals("3") ? "1" : "0");
        data.addProperty("User_Verify_Status", backend.codec.um(user.otpVerified));
        return Backend.answer(true, taken ? value + " is already registered with another account" : value + " is available", data);
    }

    /** The new email/mobile waits for the OTP sent to it; UserApi's OTP check then makes it the user's (applyEmailMobile). */
    private Object updateEmailMobile(Req req) {
        Store.User user = req.user();
        String value = req.get("User_Email_Mobile").trim();
        if (user == null || value.isEmpty() || owner(value) != null && owner(value) != user) {
            return Backend.answer(false, "This email/mobile can't be used");
        }
        synchronized (store) {
            user.pendingEmailMobile = value;
            user.pendingVerifyType = req.get("Verify_Type");
            user.otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        }
        return Backend.answer(true, "A verification code is sent to " + value);
    }

    /**
     * Verify_Type "2": the alternate email, "3": the alternate mobile, "0" / "1": the primary email / mobile (the other
     * one stays), else the login (a secured social account's).
     */
    static void applyEmailMobile(Store.User user) {
        if (user.pendingVerifyType.equals("2")) {
            user.secondaryEmail = user.pendingEmailMobile;
        } else if (user.pendingVerifyType.equals("3")) {
            user.secondaryMobile = user.pendingEmailMobile;
        } else if (user.pendingVerifyType.equals("0") || user.pendingVerifyType.equals("1")) {
            user.setPrimary(user.pendingEmailMobile);
        } else {
            user.emailMobile = user.pendingEmailMobile;
        }
        user.pendingEmailMobile = "";
        user.pendingVerifyType = "";
    }

    /**
     * The user's new profile (or cover) picture: the Media_FilePath file sent, or the uploaded object of that name;
     * Media_Type "1" removes it. Post_Request "1" also posts it (Post_Type 7, cover 8).
     */
    private Object picture(Req req, boolean cover, boolean encrypted) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        String url = "", name = req.get("Media_FilePath");
        Store.Media file = req.files.get("Media_FilePath");
        if (file != null) {
            String path = "media/profile/" + user.id + "/" + System.nanoTime() + "_" + file.fileName;
            store.media.put(path, file);
            url = backend.mediaUrl(path);
        } else if (!req.get("Media_Type").equals("1")) {
            for (String path : store.media.keySet()) {
                url = path.endsWith("/" + name) ? backend.mediaUrl(path) : url;
            }
            if (url.isEmpty()) {
                return Backend.answer(false, "No picture " + name + " was uploaded");
            }
        }
        synchronized (store) {
            if (cover) {
                user.cover = url;
            } else {
                user.pic = url;
            }
            if (!url.isEmpty() && req.get("Post_Request").equals("1")) {
                Store.Post post = store.addPost(user);
                post.type = cover ? "8" : "7";
                post.mediaUrls.add(url);
            }
        }
        UnaryOperator<String> code = encrypted ? backend.codec::um : value -> value;
        JsonObject data = new JsonObject();
        if (cover) {
            data.addProperty("User_Profile_Cover", url.isEmpty() ? "" : code.apply(url));
        } else {
            data.addProperty("User_Thumb_ProfilePic", url.isEmpty() ? "" : code.apply(url));
            data.addProperty("User_Wall_ProfilePic", url.isEmpty() ? "" : code.apply(url));
        }
        data.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
        return Backend.answer(true, url.isEmpty() ? "Your picture is removed" : "Your picture is updated", data);
    }

    /** How many posts tag the user (the profile's mentions). */
    static int mentions(Store store, Store.User user) {
        int count = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                count += !post.deleted && post.tagged.contains(user) ? 1 : 0;
            }
        }
        return count;
    }

    private Store.User owner(String emailMobile) {
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (emailMobile.equalsIgnoreCase(user.emailMobile) || emailMobile.equalsIgnoreCase(user.otherPrimary) || emailMobile.equalsIgnoreCase(user.secondaryEmail)
                        || emailMobile.equalsIgnoreCase(user.secondaryMobile)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * The continents the posts of User_Request_TokenKey went to (To_PlaceName "City, Country"; the continent from
     * ICU's region data), most explurge-ins first, each with its countries and cities; the home continent marked.
     */
    private Object continents(Req req) {
        Store.User owner = req.get("User_Request_TokenKey").isEmpty() ? req.user() : store.user(req.get("User_Request_TokenKey"));
        if (req.user() == null || owner == null) {
            return Backend.answer(false, "Unknown user");
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, Set<String>> countries = new LinkedHashMap<>(), cities = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                int comma = post.toPlace.lastIndexOf(',');
                String continent = comma < 0 ? null : continent(post.toPlace.substring(comma + 1).trim());
                if (post.owner == owner && !post.deleted && continent != null) {
                    counts.computeIfAbsent(continent, k -> new int[1])[0]++;
                    countries.computeIfAbsent(continent, k -> new LinkedHashSet<>()).add(post.toPlace.substring(comma + 1).trim());
                    cities.computeIfAbsent(continent, k -> new LinkedHashSet<>()).add(post.toPlace.substring(0, comma).trim());
                }
            }
        }
        String home = continent(owner.country);
        JsonArray rows = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue()[0] - a.getValue()[0]).forEach(entry -> {
            JsonObject row = new JsonObject();
            row.addProperty("Continent_Code", entry.getKey());
            row.addProperty("Continent_Name", new ULocale("und_" + entry.getKey()).getDisplayCountry(ULocale.ENGLISH));
            row.addProperty("Continent_Count", "");
            row.addProperty("Country_Text", countries.get(entry.getKey()).size() + " Countries");
            // The row's id that PostActivity sends back (continentExplurgesList1): its countries.
            row.addProperty("Country_List", String.join(",", countries.get(entry.getKey())));
            row.addProperty("City_Text", cities.get(entry.getKey()).size() + " Cities");
            row.addProperty("Explurge_Ins", entry.getValue()[0] + " Explurge-Ins");
            row.addProperty("Home_Continent", entry.getKey().equals(home) ? "1" : "0");
            row.addProperty("Continent_Flag", "");
            row.addProperty("Color_Code", entry.getKey().equals(home) ? "#2E7D32" : "#1565C0");
            rows.add(row);
        });
        JsonObject answer = Backend.answer(true, "", rows);
        answer.addProperty("Total_Explurged_Continents", String.valueOf(rows.size()));
        answer.addProperty("More", "0");
        answer.addProperty("category", "continent");
        return answer;
    }

    /** The UN M.49 code of a country's continent (a country name or ISO code); the Americas split into North (003) and South (005). */
    static String continent(String country) {
        String code = country.length() == 2 ? country.toUpperCase(Locale.ROOT) : null;
        for (String iso : Locale.getISOCountries()) {
            code = code == null && new Locale("", iso).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country) ? iso : code;
        }
        try {
            Region continent = Region.getInstance(code).getContainingRegion(Region.RegionType.CONTINENT);
            if (continent.toString().equals("019")) {
                return Region.getInstance(code).getContainingRegion(Region.RegionType.SUBCONTINENT).toString().equals("005") ? "005" : "003";
            }
            return continent.toString();
        } catch (RuntimeException unknown) {
            return null;
        }
    }
}
