// Backend stand-in: its data, in memory (users, posts and their says and kudos, fellows, notifications, conversations, messages, media, pin messages, saved-post collections, bucket list).
package com.lorrenia.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the requests create and change. Public so that tests can look at what the app stored; every list is
 * synchronized on the store.
 */
public final class Store {

    private final AtomicInteger ids = new AtomicInteger(1000);
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    /** "follower>followed" pairs. */
    public final Set<String> fellows = new LinkedHashSet<>();
    /** "blocker>blocked" pairs. */
    public final Set<String> blocks = new LinkedHashSet<>();
    public final List<Conversation> conversations = new ArrayList<>();
    public final Map<String, Media> media = new ConcurrentHashMap<>();
    /** User id -> {profile type, category id}: the account type switch (ComposeRoutes). */
    public final Map<String, String[]> profiles = new ConcurrentHashMap<>();
    public final List<Pin> pins = new ArrayList<>();
    public final List<Collection> collections = new ArrayList<>();
    public final List<BucketPlace> bucket = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** The rewards catalogue (brands' offers by category). */
    public final List<Reward> rewards = new ArrayList<>();
    /** What users asked the chat bot (Nivu) and its answers. */
    public final List<BotTurn> botTurns = new ArrayList<>();
    /** Bot conversations the user renamed (Conversation_ID -> Title); reports on the bot's answers {User_ID, Conversation_ID, Message_ID, Report_Type, Report_Msg}. */
    public final Map<String, String> botTitles = new ConcurrentHashMap<>();
    public final List<String[]> botReports = new ArrayList<>();

    /** The social networks (account types, ExCommonVar.LOGIN_ACCOUNT_TYPE_*) whose sign-in the backend has restricted: their users recover their accounts. */
    public final Set<String> restrictedNetworks = new LinkedHashSet<>();

    /** Places users added (addCustomAddress); the places posts name are known from the posts. */
    public final List<Place> places = new ArrayList<>();
    /**
     * The place categories (popularExplurgesCategories: Category_Type code, Text), as the backend's lookup table holds
     * them: the app drops the first ("All") and shows the last as "Other".
     */
    public final List<String[]> placeCategories = new ArrayList<>(java.util.Arrays.asList(new String[][]{
            {"1", "All"}, {"2", "Restaurant"}, {"3", "Hotel"}, {"4", "Cafe"}, {"5", "Museum"}, {"6", "Park"}, {"7", "Beach"},
            {"8", "Shopping"}, {"0", "Other"}}));

    /** The pin codes the monetisation address form looks up (searchPinCode): pin code, city, state, country. */
    public final List<String[]> pinCodes = new ArrayList<>(java.util.Arrays.asList(new String[][]{
            {"560001", "Bengaluru", "Karnataka", "India"}, {"400001", "Mumbai", "Maharashtra", "India"}, {"110001", "New Delhi", "Delhi", "India"}}));

    /** Endorsement codes a monetised creator made (endorsement Request_Type 1); an applicant's last application step uses one. */
    public final List<Endorsement> endorsements = new ArrayList<>();

    public static final class Endorsement {
        public final String code, created = now();
        public final User by;
        public User usedBy;

        Endorsement(String code, User by) {
            this.code = code;
            this.by = by;
        }
    }

    /** What analyticCapture recorded: a user's post (Module_Type "2") or profile ("1") seen (Analytics_Type "1") or engaged with ("2") by another user. */
    public final List<Capture> captures = new ArrayList<>();

    public static final class Capture {
        public final User owner, viewer;
        public final String module, type;
        /** The day it was recorded (yyyy-MM-dd, UTC). */
        public String day = now().substring(0, 10);

        Capture(User owner, User viewer, String module, String type) {
            this.owner = owner;
            this.viewer = viewer;
            this.module = module;
            this.type = type;
        }
    }

    /** The user guide ("Get to know Lorrenia", LorreniaUserGuide): Heading, Description, Media_FilePath, Placeholder, Media_Icon, Media_Duration. */
    public final List<String[]> guide = new ArrayList<>(java.util.Arrays.asList(new String[][]{
            {"Your wall", "Posts of the travellers you follow, newest first.", "guide/wall.mp4", "guide/wall.png", "", "0:30"},
            {"Pin messages", "Leave a message at a place; your fellows open it there.", "guide/pins.mp4", "guide/pins.png", "", "0:45"},
            {"Bucket list", "Keep the places you want to see, from the posts that name them.", "guide/bucket.mp4", "guide/bucket.png", "", "0:40"}}));

    {
        for (String[] entry : guide) { // each guide entry's clip (of its duration) and placeholder picture, served as media
            media.put(entry[2], GuideApi.clip(entry[5]));
            media.put(entry[3], GuideApi.PICTURE);
        }
    }

    /** Empties what requests and tests stored, back to a new store's data (ids keep counting): the data of one test is none of the next's. */
    @SuppressWarnings("unchecked")
    synchronized void clear() {
        Store fresh = new Store();
        for (java.lang.reflect.Field field : Store.class.getDeclaredFields()) {
            try {
                if (java.util.Collection.class.isAssignableFrom(field.getType())) {
                    ((java.util.Collection<Object>) field.get(this)).clear();
                    ((java.util.Collection<Object>) field.get(this)).addAll((java.util.Collection<?>) field.get(fresh));
                } else if (Map.class.isAssignableFrom(field.getType())) {
                    ((Map<Object, Object>) field.get(this)).clear();
                    ((Map<Object, Object>) field.get(this)).putAll((Map<?, ?>) field.get(fresh));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A place: one a user added, or one that a post names. */
    public static final class Place {
        public final String id;
        public String name = "", address = "", city = "", country = "", countryCode = "", type = "", mapImage = "", photo = "";
        /** Its website and phone number (the place screen's Overview opens and dials them). */
        public String website = "", phone = "";
        public double latitude, longitude;
        public User addedBy;
        public String created = now();

        Place(String id) {
            this.id = id;
        }
    }

    /** Users' ratings of places (placeRatingByLorrenia): place id to user id to stars (1-5). */
    public final Map<String, Map<String, Integer>> placeRatings = new LinkedHashMap<>();
    /** What users reported about places (placeReviewByUser): {place id, user id, Category_Type, text}. */
    public final List<String[]> placeReviews = new ArrayList<>();

    public synchronized Place addPlace(User by, String name, double latitude, double longitude) {
        Place place = new Place(newId());
        place.addedBy = by;
        place.name = name;
        place.latitude = latitude;
        place.longitude = longitude;
        // As a place directory lists it: a website under its name and a (fictional 555) phone number.
        place.website = "https://" + name.toLowerCase().replaceAll("[^a-z0-9]+", "-") + ".example";
        place.phone = "+1 555 01" + String.format("%02d", Math.abs(place.id.hashCode()) % 100);
        places.add(place);
        return place;
    }

    /** Internal ads: an advertiser's ad, shown as a post on the ads details screen. */
    public final List<Ad> ads = new ArrayList<>();

    public static final class Ad {
        public final String id;
        public final User advertiser;
        public String description = "", buttonText = "", sponsorText = "", imagePath = "", link = "";
        /** An ad that no longer runs is not shown. */
        public boolean ended;
        /** Its engagements (expAdEngagementImpression) by Request_Type: "1" and "6" clicks, "2" seen. */
        public final Map<String, Integer> engagements = new LinkedHashMap<>();

        Ad(String id, User advertiser) {
            this.id = id;
            this.advertiser = advertiser;
        }
    }

    public static final class User {
        public final String id, tokenKey, privateKey;
        public String emailMobile, password, name, dob = "", gender = "", country = "", city = "", pic = "", cover = "",
                bio = "", handle = "", fcmKey = "", accountType = "0", otp = "", otpVerified = "0";
        /** The alternate email and mobile; a new email/mobile (with its Verify_Type) waits here for its OTP. */
        public String secondaryEmail = "", secondaryMobile = "", pendingEmailMobile = "", pendingVerifyType = "";
        /** The primary of the other kind than emailMobile (a mobile user's primary email, an email user's primary mobile), kept apart from it. */
        public String otherPrimary = "";
        /** A pending account request from the settings: "1" deactivate, "2" delete, "" none. */
        public String closing = "";
        /** Monetisation: the saved bank account and personal details (the form's key names to values). */
        public final Map<String, String> bank = new LinkedHashMap<>(), personal = new LinkedHashMap<>();
        /** The monetisation application: "" none, "eligible" once the eligibility check was passed and saved, "applied" once its last step was sent. */
        public String monetization = "";
        /** The application's steps sent (Step_ID to its Details_Data), the email/mobile verified for payouts (and the one waiting for its OTP), the "notify me" email. */
        public final Map<String, String> applied = new LinkedHashMap<>();
        public String payoutEmail = "", payoutMobile = "", payoutPending = "", notifyEmail = "";
        /** Withdrawals of earnings: {yyyy-MM-dd HH:mm:ss (UTC), cents}. */
        public final List<String[]> withdrawals = new ArrayList<>();
        public final String registered = now();
        /** The synced phone contacts: email/mobile to {Contact_ID, Contact_Name}; and those invited. */
        public final Map<String, String[]> contacts = new LinkedHashMap<>();
        public final Set<String> invited = new LinkedHashSet<>();
        /** The default privacy of new posts by Request_Type ("1" says, "2" spread, "3" media save): "1" everyone, "2" followed, "3" no one. */
        public final Map<String, String> postPrivacy = new LinkedHashMap<>();
        /** "1" once the account is verified (it wears the badge). */
        public String badgeStatus = "0";
        /** Reports of this account: reason by reporter id. */
        public final Map<String, String> reports = new LinkedHashMap<>();
        /** Verification requests (userBadgeVerifyRequest): the form's fields as sent, oldest first. */
        public final List<Map<String, String>> verifyRequests = new ArrayList<>();
        /** Support feedback sent from the settings (feedbackSupport): the form's fields as sent, oldest first. */
        public final List<Map<String, String>> feedback = new ArrayList<>();

        User(String id) {
            this.id = id;
            this.tokenKey = UUID.randomUUID().toString().replace("-", "");
            this.privateKey = UUID.randomUUID().toString().replace("-", "");
        }

        public String primaryEmail() {
            return emailMobile.contains("@") ? emailMobile : otherPrimary;
        }

        public String primaryMobile() {
            return emailMobile.contains("@") ? otherPrimary : emailMobile;
        }

        /** A verified primary email or mobile takes the place of the one of its kind; the other kind's stays. */
        void setPrimary(String value) {
            if (value.contains("@") == emailMobile.contains("@")) {
                emailMobile = value;
            } else {
                otherPrimary = value;
            }
        }

        /** Verify status of a primary value: "0" with none, the account's own for emailMobile, "1" for the other (stored once verified). */
        String primaryVerified(String value) {
            return value.isEmpty() ? "0" : value.equals(emailMobile) ? otpVerified : "1";
        }
    }

    public static final class Post {
        public final String id;
        public final User owner;
        /** When it was posted (yyyy-MM-dd HH:mm:ss, UTC). */
        public String created = now();
        public String text = "", type = "0", postString = "", toPlace = "", toPlaceId = "", fromPlace = "", fromPlaceId = "",
                toLatLong = "", fromLatLong = "", mapImage = "", sharedPostId = "", privacySays = "0", extra = "";
        /** The date a will-go-to post's trip is for (Post_Future_Travel_Date, yyyy-MM-dd HH:mm:ss). */
        public String futureDate = "";
        /** How a travel post's journey goes (User_Travel_By: Car, Flight, ...), as the app sent it. */
        public String travelBy = "";
        /** The place photo (Post_Place_Photo) and the link preview (preview_metadata, JSON text) sent with the post; "1" lets others spread it. */
        public String placePhoto = "", previewMeta = "", privacySpread = "1";
        /** Who may save the post's media ("1" everyone, "2" followed, "3" no one). */
        public String privacyMediaSaved = "1";
        /** The @mentions in the text as the app sent them (Post_Text_Tag, JSON text). */
        public String textTags = "";
        /** Media_Type of each media URL as the app sent it ("0" photo, "2" video). */
        public final Map<String, String> mediaTypes = new LinkedHashMap<>();
        /** The size of each media URL as the app sent it (Height_Width: "height_width"). */
        public final Map<String, String> mediaSizes = new LinkedHashMap<>();
        /** What a spread post (type 6) spreads (Spread_Type: "0" the journey, "1" miles, "2" continents, ...). */
        public String spreadType = "";
        /** The cover picture of each video URL: the name of the object the app uploads beside it (Video_Thumbnail). */
        public final Map<String, String> mediaCovers = new LinkedHashMap<>();
        /** Media URLs in upload order. */
        public final List<String> mediaUrls = new ArrayList<>();
        /** Kudos count by user id. */
        public final Map<String, Integer> kudos = new LinkedHashMap<>();
        public final List<Say> says = new ArrayList<>();
        public int shares;
        public boolean deleted;
        /** Pinned on top of its owner's profile (explurgePinUnpin); an owner pins one post at a time. */
        public boolean pinned;
        /** The users tagged in the post (Tagged_User_ID), in the order sent. */
        public final List<User> tagged = new ArrayList<>();
        /** Ids of the users who hid the post from their feed. */
        public final Set<String> hiddenFor = new LinkedHashSet<>();
        /** Reports of this post: reason by reporter id. */
        public final Map<String, String> reports = new LinkedHashMap<>();
        /** Who watched the post's video (EngageType_Video_View), a user id a view. */
        public final List<String> videoViewers = new java.util.concurrent.CopyOnWriteArrayList<>();

        Post(String id, User owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    /** A comment ("say") on a post, or a reply to one. */
    public static final class Say {
        public final String id;
        /** As sent (editPostSaysReplies changes it). */
        public String text;
        /** The @mentions in the text as the app sent them (Post_Text_Tag, JSON text). */
        public String textTags = "";
        public final User by;
        public final String created = now();
        public final List<Say> replies = new ArrayList<>();
        public final Map<String, Integer> kudos = new LinkedHashMap<>();

        Say(String id, User by, String text) {
            this.id = id;
            this.by = by;
            this.text = text;
        }
    }

    public static final class Conversation {
        public final String id;
        public final List<User> members = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public String name = "";
        public boolean group;
        /** Ids of the members who have not accepted the chat yet: to them it is a request. */
        public final Set<String> pending = new LinkedHashSet<>();
        /** Ids of the members who muted it, who deleted it from their list (a new message brings it back), of the group's admins, and of the members who pinned it in their list. */
        public final Set<String> muted = new LinkedHashSet<>(), deletedFor = new LinkedHashSet<>(), admins = new LinkedHashSet<>(), pinnedBy = new LinkedHashSet<>();
        /** "blocker>blocked" pairs of its members. */
        public final Set<String> blocks = new LinkedHashSet<>();
        /** Reports of the chat ("reporter") or of one of its messages ("reporter/messageId"): the reason. */
        public final Map<String, String> reports = new LinkedHashMap<>();
        /** The group's picture. */
        public String pic = "";

        Conversation(String id) {
            this.id = id;
        }
    }

    public static final class Message {
        public final String id, conversationId, from, type, text, tempId;
        public final String dateTime = now();
        public final Set<String> seenBy = new LinkedHashSet<>();
        public final Set<String> deliveredTo = new LinkedHashSet<>();
        public final Map<String, Integer> kudos = new LinkedHashMap<>();
        public String media = "";
        public boolean forwarded;
        /** Ids of the members who cleared it from their chat, and of those who had blocked its sender when it was sent. */
        public final Set<String> clearedFor = new LinkedHashSet<>(), blockedFor = new LinkedHashSet<>();
        /** A shared post's fields as sent (Post_ID, Post_Owner_*, Placeholder_Path, Media_Info, Msg_Info). */
        public final Map<String, String> post = new LinkedHashMap<>();
        /** The quoted message a reply carries (Reply_Data as sent), null for no reply. */
        public com.google.gson.JsonObject reply;

        Message(String id, String conversationId, String from, String type, String text, String tempId) {
            this.id = id;
            this.conversationId = conversationId;
            this.from = from;
            this.type = type;
            this.text = text;
            this.tempId = tempId;
        }
    }

    /** A user's collection of saved posts; the favourite one holds every post the user saved. */
    public static final class Collection {
        public final String id;
        public final User owner;
        public final boolean favourite;
        public String name;
        public final Set<String> postIds = new LinkedHashSet<>();

        Collection(String id, User owner, String name, boolean favourite) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.favourite = favourite;
        }
    }

    /** A place a user put on their bucket list, from the post that names it. */
    public static final class BucketPlace {
        public final User user;
        public final String placeId;
        public final Post post;
        public final String added = now();

        BucketPlace(User user, String placeId, Post post) {
            this.user = user;
            this.placeId = placeId;
            this.post = post;
        }
    }

    /** A brand's offer in a rewards category; a paused one is listed but not active. */
    public static final class Reward {
        public final String id, categoryId, category, brand, offer;
        public boolean paused;
        /** The last day it can be used (yyyy-MM-dd; 30 days after it was added) and the code a claim shows. */
        public String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)), couponCode = "";
        /** Who opened its details (rewardEngagement) and who claimed it (rewardAccessDetails). */
        public final List<User> seenBy = new ArrayList<>(), claimedBy = new ArrayList<>();

        Reward(String id, String categoryId, String category, String brand, String offer) {
            this.id = id;
            this.categoryId = categoryId;
            this.category = category;
            this.brand = brand;
            this.offer = offer;
        }
    }

    public synchronized Reward addReward(String categoryId, String category, String brand, String offer) {
        Reward reward = new Reward(newId(), categoryId, category, brand, offer);
        rewards.add(reward);
        return reward;
    }

    /** One question to the chat bot and its answer, in one of the user's bot conversations (titled by its first question). */
    public static final class BotTurn {
        public final String id, conversationId, title, query, response;
        public final User user;
        public final String dateTime = now();
        public String likeDislike = "0";

        BotTurn(String id, User user, String conversationId, String title, String query, String response) {
            this.id = id;
            this.user = user;
            this.conversationId = conversationId;
            this.title = title;
            this.query = query;
            this.response = response;
        }
    }

    /** A notification: what another user did (kudos, say, follow) that concerns the user "to". */
    public static final class Notice {
        public final String id, typeId, title;
        public final User to, from;
        public final Post post;
        public final String created = now();
        public boolean read, seen;

        Notice(String id, User to, User from, String typeId, Post post, String title) {
            this.id = id;
            this.to = to;
            this.from = from;
            this.typeId = typeId;
            this.post = post;
            this.title = title;
        }
    }

    /** A pin message: media left at a place for fellows (or anyone, Send_To_Status "3"), opened there. */
    public static final class Pin {
        public final String id;
        public final User owner;
        public final String created = now();
        public String caption = "", mediaType = "1", mediaPath = "", blurPath = "", placeholder = "", cityCountry = "", address = "",
                expiryDate = "", sendToStatus = "0", pmString = "";
        public double latitude, longitude;
        /** Recipient user ids (all users but the owner for Send_To_Status "3"). */
        public final Set<String> to = new LinkedHashSet<>();
        /** Unlock time by user id. */
        public final Map<String, String> unlocked = new LinkedHashMap<>();
        public final Set<String> viewed = new LinkedHashSet<>(), favorite = new LinkedHashSet<>(), pinned = new LinkedHashSet<>(),
                removedFor = new LinkedHashSet<>();
        public final Map<String, String> reports = new LinkedHashMap<>();

        Pin(String id, User owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    /** A pin message from owner for the given fellows (Send_To_Status "1"), as createPm stores one. */
    public synchronized Pin addPin(User owner, String caption, double latitude, double longitude, User... to) {
        Pin pin = new Pin(newId(), owner);
        pin.caption = caption;
        pin.sendToStatus = "1";
        pin.latitude = latitude;
        pin.longitude = longitude;
        for (User each : to) {
            pin.to.add(each.id);
        }
        pins.add(pin);
        return pin;
    }

    /** An uploaded object (storage stand-in) or a multipart file part. */
    public static final class Media {
        public final String contentType, fileName;
        public final byte[] bytes;

        public Media(String contentType, byte[] bytes) {
            this(contentType, bytes, "");
        }

        Media(String contentType, byte[] bytes, String fileName) {
            this.contentType = contentType;
            this.bytes = bytes;
            this.fileName = fileName;
        }

        /** A picture the stand-ins draw, as a PNG. */
        static Media png(java.awt.image.BufferedImage image) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return new Media("image/png", png.toByteArray());
        }
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public synchronized User addUser(String emailMobile, String password) {
        User user = new User(newId());
        user.emailMobile = emailMobile;
        user.password = password;
        users.put(user.id, user);
        return user;
    }

    public synchronized User userByToken(String tokenKey) {
        for (User user : users.values()) {
            if (user.tokenKey.equals(tokenKey)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByLogin(String emailMobile) {
        for (User user : users.values()) {
            if (user.emailMobile.equalsIgnoreCase(emailMobile.trim()) || !user.otherPrimary.isEmpty() && user.otherPrimary.equalsIgnoreCase(emailMobile.trim())) {
                return user;
            }
        }
        return null;
    }

    /** userByLogin, else the user whose stored mobile ("+91-9123400003") is typed bare ("9123400003") or with its code undashed ("+919123400003"). */
    public synchronized User userByTypedLogin(String typed) {
        User exact = userByLogin(typed);
        if (exact != null) {
            return exact;
        }
        for (User user : users.values()) {
            for (String mobile : new String[]{user.emailMobile, user.otherPrimary}) {
                if (mobile.matches("\\+\\d+-\\d+") && (mobile.endsWith("-" + typed.trim()) || mobile.replace("-", "").equals(typed.trim()))) {
                    return user;
                }
            }
        }
        return null;
    }

    public synchronized User user(String idOrToken) {
        User user = users.get(idOrToken);
        return user != null ? user : userByToken(idOrToken);
    }

    public synchronized boolean follows(User follower, User followed) {
        return fellows.contains(follower.id + ">" + followed.id);
    }

    synchronized List<User> fellowsOf(User user, boolean followers) {
        List<User> out = new ArrayList<>();
        for (String pair : fellows) {
            String[] ids = pair.split(">");
            if (ids[followers ? 1 : 0].equals(user.id)) {
                out.add(users.get(ids[followers ? 0 : 1]));
            }
        }
        return out;
    }

    /** Notify_Type_ID of the notices made here. */
    static final String NOTICE_KUDOS = "1", NOTICE_SAY = "2", NOTICE_FOLLOW = "3";

    /** Tells "to" what "from" did; nothing when users act on their own things. */
    synchronized void notice(User to, User from, String typeId, Post post, String title) {
        if (to != from) {
            notices.add(new Notice(newId(), to, from, typeId, post, title));
        }
    }

    /** The user's notices, newest first. */
    synchronized List<Notice> noticesOf(User user) {
        List<Notice> out = new ArrayList<>();
        for (Notice notice : notices) {
            if (notice.to == user) {
                out.add(0, notice);
            }
        }
        return out;
    }

    /** The miles from a post's From_Lat_Long to its To_Lat_Long ("lat,long"; great-circle), 0 when either is missing. */
    static double miles(Post post) {
        try {
            String[] from = post.fromLatLong.split(","), to = post.toLatLong.split(",");
            double lat1 = Math.toRadians(Double.parseDouble(from[0].trim())), lat2 = Math.toRadians(Double.parseDouble(to[0].trim()));
            double dLong = Math.toRadians(Double.parseDouble(to[1].trim()) - Double.parseDouble(from[1].trim()));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLong / 2), 2);
            return 2 * 3958.8 * Math.asin(Math.sqrt(a));
        } catch (RuntimeException missing) {
            return 0;
        }
    }

    /** The miles of all the user's posts, rounded. */
    synchronized long miles(User user) {
        double total = 0;
        for (Post post : posts) {
            total += post.owner == user && !post.deleted ? miles(post) : 0;
        }
        return Math.round(total);
    }

    public synchronized Endorsement addEndorsement(User by, String code) {
        Endorsement endorsement = new Endorsement(code, by);
        endorsements.add(endorsement);
        return endorsement;
    }

    public synchronized Ad addAd(User advertiser, String description) {
        Ad ad = new Ad(newId(), advertiser);
        ad.description = description;
        ads.add(ad);
        return ad;
    }

    public synchronized Post addPost(User owner) {
        Post post = new Post(newId(), owner);
        posts.add(post);
        return post;
    }

    public synchronized Post post(String id) {
        for (Post post : posts) {
            if (post.id.equals(id) && !post.deleted) {
                return post;
            }
        }
        return null;
    }

    /** The feed of a user: own posts and those of the users followed, newest first. */
    synchronized List<Post> feed(User viewer) {
        List<Post> out = new ArrayList<>();
        for (Post post : posts) {
            if (!post.deleted && !post.hiddenFor.contains(viewer.id) && (post.owner == viewer || follows(viewer, post.owner))) {
                out.add(post);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** The user's collections, the favourite one (made on first use) first. */
    synchronized List<Collection> collectionsOf(User user) {
        List<Collection> out = new ArrayList<>();
        for (Collection collection : collections) {
            if (collection.owner == user) {
                out.add(collection);
            }
        }
        if (out.isEmpty() || !out.get(0).favourite) {
            Collection all = new Collection(newId(), user, "All Saved", true);
            collections.add(0, all);
            out.add(0, all);
        }
        return out;
    }

    /** The post saved by the user (in their "All Saved" collection), as the save sheet's first row saves it. */
    public synchronized void save(User user, Post post) {
        collectionsOf(user).get(0).postIds.add(post.id);
    }

    synchronized boolean saved(User user, Post post) {
        return collectionsOf(user).get(0).postIds.contains(post.id);
    }

    /** Puts the place of the post (its to- or from-place id) on the user's bucket list. */
    public synchronized BucketPlace addToBucket(User user, String placeId, Post post) {
        BucketPlace place = new BucketPlace(user, placeId, post);
        bucket.add(place);
        return place;
    }

    synchronized BucketPlace bucketPlace(User user, String placeId) {
        for (BucketPlace place : bucket) {
            if (place.user == user && place.placeId.equals(placeId)) {
                return place;
            }
        }
        return null;
    }

    /** A say on the post by the user, or a reply to the say replyTo, as addPostSays / addPostSaysReply store one. */
    public synchronized Say addSay(Post post, User by, String text, Say replyTo) {
        Say say = new Say(newId(), by, text);
        (replyTo == null ? post.says : replyTo.replies).add(say);
        return say;
    }

    synchronized Say say(Post post, String sayId) {
        for (Say say : post.says) {
            if (say.id.equals(sayId)) {
                return say;
            }
            for (Say reply : say.replies) {
                if (reply.id.equals(sayId)) {
                    return reply;
                }
            }
        }
        return null;
    }

    public synchronized Conversation conversation(String id) {
        for (Conversation conversation : conversations) {
            if (conversation.id.equals(id)) {
                return conversation;
            }
        }
        return null;
    }

    /** The one-to-one conversation of two users, made on first use. */
    synchronized Conversation conversationOf(User a, User b) {
        for (Conversation conversation : conversations) {
            if (!conversation.group && conversation.members.contains(a) && conversation.members.contains(b)) {
                return conversation;
            }
        }
        Conversation conversation = new Conversation(newId());
        conversation.members.add(a);
        conversation.members.add(b);
        conversations.add(conversation);
        return conversation;
    }
}
