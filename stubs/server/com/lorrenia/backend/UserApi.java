// Backend stand-in: the user module (version check, sign-up, OTP, login, passwords, profile, master data, fellows, user search, dashboard, account deactivate/delete, secure social account, verification requests, explurge level, social sign-up profile).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonVar;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.List;

/**
 * The encrypted user module (ExApiUrls.userApiUrlEncrypted, routed by api name) as the app's parsers read it:
 * JsonParserUtil.parseLoginResponseModel / DecryptApiDataUtils for the login answer (the fields it decrypts are
 * encrypted here with the user module's key), CreateAccountActivity, OTPVerifyActivity, ForgotPasswordActivity,
 * LoginActivity and CallMasterAPIService for the rest.
 */
final class UserApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Backend backend;
    private final Store store;

    private UserApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static void register(Backend backend) {
        UserApi api = new UserApi(backend);
        backend.on(ExApiUrls.appVersionCheckApiName, api::versionCheck);
        backend.on(ExApiUrls.validateExpUserApiName, api::validateUser);
        backend.on(ExApiUrls.addUserApiName, api::signUp);
        backend.on(ExApiUrls.accountUpdateAfterSignupApiName, api::updateAfterSignUp);
        backend.on(ExApiUrls.userAccountOTPVerifyStatus, api::verifyOtp);
        backend.on(ExApiUrls.mobileOTPVerificationApiName, api::verifiedByFirebase);
        backend.on(ExApiUrls.loginApiName, api::login);
        backend.on(ExApiUrls.forgetpasswordApiName, api::forgotPassword);
        // The delete-account steps' forgot-password link sends the same form to the plain path.
        backend.on(ExApiUrls.userForgotPassword, api::forgotPassword);
        backend.on(ExApiUrls.userSetNewPasswordApiName, api::setNewPassword);
        backend.on(ExApiUrls.userChangePasswordApiName, api::changePassword);
        backend.on(ExApiUrls.updateUserFCMDeviceKeyApiName, api::updateFcmKey);
        backend.on(ExApiUrls.userLogoutApiName, req -> Backend.answer(req.user() != null, "Logged out"));
        backend.on(ExApiUrls.userProfileDetailsApiName, api::profileDetails);
        backend.on(ExApiUrls.UserModuleEAN.masterDataCount.getAction(), api::masterData);
        backend.on(ExApiUrls.suggestedFriendListApiName, req -> api.userList(req, api.suggested(req.user())));
        // The plain suggestedFriendList path (SuggestedFriendsListActivity, SuggestedFriendsFragment) answers ids and places unencrypted.
        backend.on(ExApiUrls.Api_suggestedFriendList_URL, req -> api.userList(req, api.suggested(req.user()), value -> value == null ? "" : value));
        backend.on(ExApiUrls.followersApiName, req -> api.userList(req, api.store.fellowsOf(api.fellowOf(req), true)));
        backend.on(ExApiUrls.followingUsersApiName, req -> api.userList(req, api.store.fellowsOf(api.fellowOf(req), false)));
        // The plain followingUsers path (SuggestedFriendSearchFragment's next pages) answers the users followed, unencrypted.
        backend.on(ExApiUrls.API_FOLLOWING_URL, req -> {
            List<Store.User> all = req.user() == null ? new java.util.ArrayList<>() : api.store.fellowsOf(req.user(), false);
            int from = Math.min(all.size(), (Math.max(1, req.getInt("Page_No", 1)) - 1) * ExCommonVar.PAGE_LIMIT_FOLLOWING_USER);
            return api.userList(req, all.subList(from, Math.min(all.size(), from + ExCommonVar.PAGE_LIMIT_FOLLOWING_USER)), value -> value == null ? "" : value);
        });
        // A profile's fellow explurgers (userProfileFellowExplurgers, ProfileSummeryActivity's fellow summary of User_Request_TokenKey)
        // read ids unencrypted; userFriendList (FriendsActivity's fellows) decrypts them.
        backend.on(ExApiUrls.API_PROFILE_FOLLOWING_URL, req -> api.userList(req, api.store.fellowsOf(req.get("User_Request_TokenKey").isEmpty()
                ? req.user() : api.store.user(req.get("User_Request_TokenKey")), false), value -> value == null ? "" : value));
        // Its search (userFellowProfileSearch): the fellows whose name holds Search_Keywords.
        backend.on(ExApiUrls.API_PROFILE_FOLLOWING_SEARCH_URL, req -> api.userList(req, api.store.fellowsOf(req.get("User_Request_TokenKey").isEmpty()
                ? req.user() : api.store.user(req.get("User_Request_TokenKey")), false).stream().filter(user -> user.name.toLowerCase()
                .contains(req.get("Search_Keywords").trim().toLowerCase())).collect(java.util.stream.Collectors.toList()), value -> value == null ? "" : value));
        backend.on(ExApiUrls.userFriendList, req -> api.userList(req, api.store.fellowsOf(api.fellowOf(req), false)));
        backend.on(ExApiUrls.addFriendRequestApiName, api::follow);
        backend.on(ExApiUrls.UserModuleEAN.blockedUsersList.getAction(), req -> api.userList(req, api.blocked(req.user())));
        backend.on(ExApiUrls.blockUnblockRequestApiName, api::blockUnblock);
        backend.on(ExApiUrls.addFriendRequest, api::follow);
        backend.on(ExApiUrls.API_USER_SEARCH_URL, api::search);
        backend.on(ExApiUrls.userSearchResultApiName, api::search);
        backend.on(ExApiUrls.UserModuleEAN.dashboardNotice.getAction(), api::dashboard);
        backend.on(ESSENTIALS, api::essentials);
        backend.on(ExApiUrls.UserModuleEAN.userDeleteDeactivateAccount.getAction(), req -> api.closingOptions());
        backend.on(ExApiUrls.UserModuleEAN.userPasswordValidate.getAction(), api::closeAccount);
        backend.on(ExApiUrls.UserModuleEAN.updateUserStatusCancelDelDeactivateRequest.getAction(), api::cancelClosing);
        backend.on(ExApiUrls.UserModuleEAN.validateHandleApiName.getAction(), req -> api.handle(req, false));
        backend.on(ExApiUrls.UserModuleEAN.updateHandleApiName.getAction(), req -> api.handle(req, true));
        backend.on(ExApiUrls.UserModuleEAN.feedbackSupport.getAction(), api::feedback);
        backend.on(ExApiUrls.ValidateSocalAccount, api::secureSocialAccount);
        backend.on(ExApiUrls.secureSocialUsersByDeviceId, api::socialAccountsOnDevice);
        backend.on(ExApiUrls.UserModuleEAN.userBadgeVerifyRequest.getAction(), api::verifyRequest);
        backend.on(ExApiUrls.userExplurgedLevelApiName, api::explurgedLevel);
        backend.on(ExApiUrls.socialUserProfileUpdateApiName, api::socialProfileUpdate);
        backend.on(ExApiUrls.deepLinkApiName, api::deepLink);
    }

    /**
     * The deep link module (UserModuleApiRequest): a link update answers the app's own link ("Link", DomainUriPrefixV1
     * with the Push_Type and the post, place and inviting user the request names), which the app shares; a link's
     * analytics report (Deep_Link_URI) is taken.
     */
    private Object deepLink(Req req) {
        Store.User user = req.userByToken();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        if (!req.get("Deep_Link_URI").isEmpty()) {
            return Backend.answer(true, "");
        }
        StringBuilder link = new StringBuilder(ExApiUrls.DomainUriPrefixV1).append(req.get("Push_Type"));
        String[][] parts = {{ExApiUrls.DeepLinkPostId, req.get("Post_ID")}, {ExApiUrls.DeepLinkPlaceId, req.get("Place_Id")},
                {ExApiUrls.DeepLinkAdsId, req.get(ExApiUrls.DeepLinkAdsId)}, {ExApiUrls.DeepLinkAdvertiserID, req.get(ExApiUrls.DeepLinkAdvertiserID)},
                {ExApiUrls.DeepLinkUserTokenKey, user.tokenKey}};
        for (String[] part : parts) {
            if (!part[1].isEmpty()) {
                link.append('&').append(part[0]).append('=').append(urlEncoded(part[1]));
            }
        }
        JsonObject answer = Backend.answer(true, "");
        answer.addProperty("Link", link.toString());
        return answer;
    }

    /** UploadVerifyAttachmentService's verification request (the form and the uploaded file names): kept with the user, who waits for review. */
    private Object verifyRequest(Req req) {
        Store.User user = req.user();
        if (user == null || req.get("Full_Name").trim().isEmpty() || req.get("Id_Proof").trim().isEmpty()) {
            return Backend.answer(false, "A request needs your full name and an ID document");
        }
        java.util.Map<String, String> request = new java.util.LinkedHashMap<>();
        for (String field : new String[]{"Account_Type", "Profile_Name", "Full_Name", "Email_ID", "Category", "SM_Account_Link", "Selfie_Photo", "Id_Proof"}) {
            request.put(field, req.get(field));
        }
        synchronized (store) {
            user.verifyRequests.add(request);
        }
        return Backend.answer(true, "Your request is sent. We will review it and let you know.");
    }

    /** The explurge levels by count: name, lowest and highest count. */
    private static final Object[][] LEVELS = {{"Cobalt", 0, 99}, {"Silver", 100, 499}, {"Gold", 500, 1999}, {"Spectra", 2000, 4999}, {"Spectra Prime", 5000, 99999}};

    /**
     * LorreniaLevelBaseResponse (UserExLevelCountActivity, the count summary of pushes 113/114): the count of User_Request_TokenKey
     * (else the user) is 10 a post, 1 a kudos and a say received, 5 a follower; "data" the levels, "summary" the parts of the count.
     */
    private Object explurgedLevel(Req req) {
        Store.User viewer = req.user();
        Store.User user = req.get("User_Request_TokenKey").isEmpty() ? viewer : store.user(req.get("User_Request_TokenKey"));
        if (viewer == null || user == null) {
            return Backend.answer(false, "Unknown user");
        }
        int posts = postCount(user), kudos = 0, says = 0, followers = store.fellowsOf(user, true).size();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner == user && !post.deleted) {
                    says += post.says.size();
                    for (int count : post.kudos.values()) {
                        kudos += count;
                    }
                }
            }
        }
        Object[][] parts = {{"Explurges", posts, posts * 10}, {"Kudos received", kudos, kudos}, {"Says received", says, says}, {"Followers", followers, followers * 5}};
        int count = 0;
        JsonArray summary = new JsonArray();
        for (int i = 0; i < parts.length; i++) {
            count += (int) parts[i][2];
            JsonObject row = new JsonObject();
            row.addProperty("Serial_ID", String.valueOf(i + 1));
            row.addProperty("Summary_Name", (String) parts[i][0]);
            row.addProperty("Counts_Earned", String.valueOf(parts[i][2]));
            row.addProperty("Total_Counts", String.valueOf(parts[i][1]));
            summary.add(row);
        }
        JsonArray levels = new JsonArray();
        String current = "";
        for (int i = 0; i < LEVELS.length; i++) {
            JsonObject level = new JsonObject();
            level.addProperty("Serial_ID", String.valueOf(i + 1));
            level.addProperty("Level", (String) LEVELS[i][0]);
            level.addProperty("Min_Range", String.valueOf(LEVELS[i][1]));
            level.addProperty("Max_Range", String.valueOf(LEVELS[i][2]));
            level.addProperty("Min_Range_V2", String.valueOf(LEVELS[i][1]));
            level.addProperty("Max_Range_V2", String.valueOf(LEVELS[i][2]));
            level.addProperty("Min_Max_Range", LEVELS[i][1] + " - " + LEVELS[i][2]);
            level.addProperty("Image", "");
            level.addProperty("Level_Image", "");
            level.addProperty("BKGD_Color", "#E8EAF6");
            level.addProperty("RGB_Color", "#3F51B5");
            levels.add(level);
            current = count >= (int) LEVELS[i][1] ? (String) LEVELS[i][0] : current;
        }
        JsonObject answer = Backend.answer(true, "", levels);
        answer.add("summary", summary);
        answer.addProperty("Heading", "Your count");
        answer.addProperty("Legend_Heading", "Level");
        answer.addProperty("Legend_Heading1", "Count");
        answer.addProperty("Summary_Heading", "How you earned it");
        answer.addProperty("Current_Level", current);
        answer.addProperty("User_FirstName", urlEncoded(user.name));
        answer.addProperty("User_Pict_MediaPath", user.pic);
        answer.addProperty("User_Thumb_ProfilePic", user.pic);
        answer.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
        answer.addProperty("Badge_Status", user.badgeStatus);
        answer.addProperty("Count", String.valueOf(count));
        answer.addProperty("Count_V2", String.valueOf(count));
        answer.addProperty("Total_Count", String.valueOf(count));
        answer.addProperty("Count_Text", count + " counts");
        answer.addProperty("Rewards_Msg", "");
        // LorreniaLevelCreatePostResponse: how many counts are left to the next level, which a new post brings nearer.
        JsonObject unlock = new JsonObject();
        int left = 0;
        String next = "";
        for (Object[] level : LEVELS) {
            if (next.isEmpty() && count < (int) level[1]) {
                next = (String) level[0];
                left = (int) level[1] - count;
            }
        }
        unlock.addProperty("unlock_rewards_heading", next.isEmpty() ? "All levels reached" : "Unlock " + next + " rewards");
        unlock.addProperty("unlock_rewards_description", next.isEmpty() ? "" : left + " counts to go: each explurge brings 10");
        unlock.addProperty("unlock_rewards_count", String.valueOf(left));
        unlock.addProperty("unlock_rewards_CTA", next.isEmpty() ? "" : "Create explurge");
        unlock.addProperty("unlock_rewards_bg_image", "");
        unlock.add("unlock_rewards_mediaPath", new JsonArray());
        answer.add("unlock_rewards_create_post", unlock);
        return answer;
    }

    /** AfterSocialSignupActivity: a new social account's profile (name, birthday, gender, city); answers as a login, with its pictures at the top. */
    private Object socialProfileUpdate(Req req) {
        Store.User user = req.user();
        if (user == null || req.get("User_Profile_Name").trim().isEmpty()) {
            return Backend.answer(false, "Please tell us your name");
        }
        profileFields(user, req);
        JsonObject answer = loginAnswer(user, "Your profile is saved");
        answer.addProperty("User_Pict_MediaPath", user.pic);
        answer.addProperty("User_Cover_Pic", user.cover);
        return answer;
    }

    /** SocialFeatureRecoverListActivity: the social accounts signed in on this device (FCM_Device_Key), their contacts and keys encrypted. */
    private Object socialAccountsOnDevice(Req req) {
        Codec codec = backend.codec;
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (!user.accountType.equals("0") && !req.get("FCM_Device_Key").isEmpty() && user.fcmKey.equals(req.get("FCM_Device_Key"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("User_ID", user.id);
                    row.addProperty("User_TokenKey", codec.um(user.tokenKey));
                    row.addProperty("User_Primary_Email", codec.um(user.primaryEmail()));
                    row.addProperty("User_Primary_Mobile", codec.um(""));
                    row.addProperty("User_Secondry_Email", codec.um(user.secondaryEmail));
                    row.addProperty("User_FirstName", user.name);
                    row.addProperty("User_Handle", codec.um(user.handle));
                    row.addProperty("User_Pict_MediaPath", codec.um(user.pic));
                    row.addProperty("User_City", user.city);
                    row.addProperty("User_Country", user.country);
                    row.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
                    row.addProperty("Badge_Status", user.badgeStatus);
                    row.addProperty("User_Account_Type", user.accountType);
                    data.add(row);
                }
            }
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("page_title", "Recover account");
        answer.addProperty("msg_heading", "Accounts on this device");
        answer.addProperty("app_msg", "Choose the account to recover.");
        return answer;
    }

    /**
     * SecureSocialAccountUpdateActivity: the social account (by its token) gets the email/mobile and password it logs in
     * with. An alternate email/mobile it verified already is taken at once (OTP_Account_Type "1", the login answer);
     * another waits for the OTP sent to it (userAccountOTPVerifyStatus saves both); one of another account: code 422.
     */
    private Object secureSocialAccount(Req req) {
        Store.User user = req.userByToken();
        String contact = req.get("User_Email_Mobile").trim();
        if (user == null || contact.isEmpty() || req.get("User_Password").isEmpty()) {
            return Backend.answer(false, "Unknown user, or no email/mobile or password");
        }
        Store.User owner = store.userByLogin(contact);
        if (owner != null && owner != user) {
            JsonObject taken = Backend.answer(false, "This email/mobile already has an account", new JsonObject());
            taken.addProperty("msg_heading", "Account exists");
            return taken;
        }
        JsonObject answer;
        if (contact.equalsIgnoreCase(user.secondaryEmail) || contact.equalsIgnoreCase(user.secondaryMobile)) {
            user.emailMobile = contact;
            user.password = req.get("User_Password");
            answer = loginAnswer(user, "Your account is secured");
            answer.addProperty("OTP_Account_Type", "1");
        } else {
            user.pendingEmailMobile = contact;
            user.pendingVerifyType = "";
            newOtp(user);
            JsonObject data = new JsonObject();
            data.addProperty("User_Private_Key", backend.codec.um(user.privateKey));
            answer = Backend.answer(true, "OTP sent", data);
            answer.addProperty("OTP_Account_Type", "0");
        }
        return answer;
    }

    /** Support feedback from the settings: kept with a known user who gives a reply email and a message. */
    private Object feedback(Req req) {
        if (req.user() == null || req.get("Email_ID").trim().isEmpty() || req.get("Feedback_Msg").trim().isEmpty()) {
            return Backend.answer(false, "Feedback needs a signed-in user, an email and a message");
        }
        java.util.Map<String, String> feedback = new java.util.LinkedHashMap<>();
        for (String field : new String[]{"Email_ID", "User_Mobile_No", "Feedback_Msg"}) {
            feedback.put(field, req.get(field));
        }
        synchronized (store) {
            req.user().feedback.add(feedback);
        }
        return Backend.answer(true, "Thank you for your feedback");
    }

    /** User_Handle: free (no other user has it) gives status true; with save, it becomes the user's handle. Taken: false, code 201. */
    private Object handle(Req req, boolean save) {
        Store.User user = req.user();
        String handle = req.get("User_Handle").trim();
        if (user == null || handle.isEmpty()) {
            return Backend.answer(false, "Unknown user or empty handle");
        }
        synchronized (store) {
            for (Store.User other : store.users.values()) {
                if (other != user && other.handle.equalsIgnoreCase(handle)) {
                    JsonObject taken = Backend.answer(false, "This handle is taken");
                    taken.addProperty("code", 201);
                    return taken;
                }
            }
            if (save) {
                user.handle = handle;
            }
        }
        JsonObject answer = Backend.answer(true, save ? "Your handle is updated" : "This handle is available");
        answer.addProperty("Suggest_User_Handle", backend.codec.um(""));
        return answer;
    }

    /** The installed version is the current one: Force_Update "2" (nothing to update); every social sign-in shown. */
    private Object versionCheck(Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("Force_Update", "2");
        Store.User user = req.user();
        data.addProperty("User_ID", user == null ? "" : user.id);
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("Title", "");
        JsonObject social = new JsonObject();
        // The account types (ExCommonVar.LOGIN_ACCOUNT_TYPE_*) of the networks; a restricted one sends its users to recovery.
        String[][] networks = {{"fb", "1", "Facebook"}, {"twitter", "3", "Twitter"}, {"apple", "6", "Apple"}, {"google", "2", "Google"}};
        for (String[] network : networks) {
            boolean restricted, accounts = false;
            synchronized (store) {
                restricted = store.restrictedNetworks.contains(network[1]);
                for (Store.User each : store.users.values()) {
                    accounts |= each.accountType.equals(network[1]);
                }
            }
            JsonObject shown = new JsonObject();
            shown.addProperty("isIconShow", true);
            shown.addProperty("isRestricted", restricted);
            shown.addProperty("isAccount", accounts);
            shown.addProperty("Page_Title", "Recover your account");
            shown.addProperty("Heading", network[2] + " sign-in is not available");
            shown.addProperty("Message", "Secure your " + network[2] + " account with an email or mobile number and a password to keep using it.");
            shown.addProperty("Image_Path", "");
            social.add(network[0], shown);
        }
        answer.addProperty("restrictedSocialAccountMsg", social.toString());
        return answer;
    }

    /** request_status true: the email/mobile is free; false: it has an account (data: its keys and a new OTP). */
    private Object validateUser(Req req) {
        Store.User user = store.userByLogin(req.get("User_Email_Mobile"));
        JsonObject answer = Backend.answer(true, "");
        answer.addProperty("name_restriction", "0");
        answer.addProperty("name_restriction_msg", backend.codec.um(""));
        answer.addProperty("request_status", user == null);
        if (user != null) {
            newOtp(user);
            JsonObject data = new JsonObject();
            data.addProperty("Ver_OTP", backend.codec.um(user.otp));
            data.addProperty("User_TokenKey", backend.codec.um(user.tokenKey));
            data.addProperty("User_Private_Key", backend.codec.um(user.privateKey));
            data.addProperty("OPT_Verify_Status", backend.codec.um(user.otpVerified));
            answer.add("data", data);
            answer.addProperty("msg_heading", "Account exists");
            answer.addProperty("message", backend.codec.um(user.otpVerified.equals("1")
                    ? "This account already exists. Please log in." : "This account is not verified yet. Verify it with the OTP."));
        }
        return answer;
    }

    private Object signUp(Req req) {
        String login = req.get("User_Email_Mobile").trim();
        if (login.isEmpty() || req.get("User_Password").isEmpty()) {
            return Backend.answer(false, "Email/mobile and password are required");
        }
        if (store.userByLogin(login) != null) {
            return Backend.answer(false, "An account with this email/mobile already exists");
        }
        Store.User user = store.addUser(login, req.get("User_Password"));
        profileFields(user, req);
        user.accountType = req.get("User_Account_Type").isEmpty() ? "0" : req.get("User_Account_Type");
        user.fcmKey = req.get("FCM_Device_Key");
        newOtp(user);
        return loginAnswer(user, "Account created");
    }

    private Object updateAfterSignUp(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        if (!req.get("User_Email_Mobile").isEmpty()) {
            user.emailMobile = req.get("User_Email_Mobile");
        }
        profileFields(user, req);
        newOtp(user);
        return loginAnswer(user, "Account updated");
    }

    private static void profileFields(Store.User user, Req req) {
        user.name = req.get("User_Profile_Name").isEmpty() ? user.name : req.get("User_Profile_Name");
        user.dob = req.get("User_Dob").isEmpty() ? user.dob : req.get("User_Dob");
        user.gender = req.get("User_Gender").isEmpty() ? user.gender : req.get("User_Gender");
        user.country = req.get("User_Country").isEmpty() ? user.country : req.get("User_Country");
        user.city = req.get("User_City").isEmpty() ? user.city : req.get("User_City");
        user.pic = req.get("User_Pict_MediaPath").isEmpty() ? user.pic : req.get("User_Pict_MediaPath");
    }

    private Object verifyOtp(Req req) {
        Store.User user = req.user();
        if (user == null || user.otp.isEmpty() || !user.otp.equals(req.get("Ver_OTP"))) {
            return Backend.answer(false, "Invalid OTP");
        }
        if (!req.get("User_Password").isEmpty()) {
            user.password = req.get("User_Password");
        }
        user.otp = "";
        user.otpVerified = "1";
        if (!user.pendingEmailMobile.isEmpty() && user.pendingEmailMobile.equalsIgnoreCase(req.get("User_Email_Mobile"))) {
            ProfileApi.applyEmailMobile(user);
        }
        return Backend.answer(true, "Verified");
    }

    /**
     * The number was verified by Firebase phone sign-in on the device: stored as OTP_Verify_Type (the OTP screen's
     * VerifyTypeForOTP code) says, as the server OTP stores a value (applyEmailMobile); with another code, the value waiting
     * for its OTP (a secured social account's) is stored if it is this one, else the account is only marked verified.
     */
    private Object verifiedByFirebase(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        if (!req.get("User_Password").isEmpty()) {
            user.password = req.get("User_Password");
        }
        user.otpVerified = "1";
        String value = req.get("User_Email_Mobile").trim();
        if (req.get("OTP_Verify_Type").matches("[0-3]") && !value.isEmpty()) {
            user.pendingEmailMobile = value;
            user.pendingVerifyType = req.get("OTP_Verify_Type");
        }
        if (!user.pendingEmailMobile.isEmpty() && user.pendingEmailMobile.equalsIgnoreCase(value)) {
            ProfileApi.applyEmailMobile(user);
        }
        return Backend.answer(true, "Verified");
    }

    /** Normal accounts by email/mobile and password; social accounts (type != "0") by their id, made on first sign-in. */
    private Object login(Req req) {
        String type = req.get("User_Account_Type");
        Store.User user;
        if (type.isEmpty() || type.equals("0")) {
            user = store.userByLogin(req.get("User_Email_Mobile"));
            if (user == null || !user.password.equals(req.get("User_Password"))) {
                return Backend.answer(false, "Invalid email/mobile or password");
            }
            if (!user.otpVerified.equals("1")) {
                newOtp(user);
            }
        } else {
            String socialLogin = type + ":" + req.get("Token_Auth_ID");
            user = store.userByLogin(socialLogin);
            if (user == null) {
                user = store.addUser(socialLogin, "");
                user.accountType = type;
                user.otpVerified = "1";
                profileFields(user, req);
            }
        }
        if (!req.get("FCM_Device_Key").isEmpty()) {
            user.fcmKey = req.get("FCM_Device_Key");
        }
        return loginAnswer(user, "Login successful");
    }

    /** verify_status "0": an OTP for the account's email/mobile (typed with User_Verify_Type "1", or picked). */
    private Object forgotPassword(Req req) {
        Store.User user = req.get("User_Verify_Type").equals("1") ? store.userByTypedLogin(req.get("User_Email_Mobile")) : req.userByToken();
        if (user == null) {
            return Backend.answer(false, "No account has this email or mobile");
        }
        newOtp(user);
        JsonObject data = new JsonObject();
        data.addProperty("User_Private_Key", user.privateKey);
        data.addProperty("User_TokenKey", user.tokenKey);
        data.addProperty("User_Email_Mobile", user.emailMobile);
        data.addProperty("Ver_OTP", user.otp);
        JsonObject answer = Backend.answer(true, "OTP sent", data);
        answer.addProperty("verify_status", "0");
        return answer;
    }

    private Object setNewPassword(Req req) {
        Store.User user = req.user();
        if (user == null || req.get("User_New_Password").isEmpty()) {
            return Backend.answer(false, "Unknown user");
        }
        user.password = req.get("User_New_Password");
        user.otpVerified = "1";
        return loginAnswer(user, "Password changed");
    }

    private Object changePassword(Req req) {
        Store.User user = req.user();
        if (user == null || !user.password.equals(req.get("User_Old_Password"))) {
            return Backend.answer(false, "The current password is wrong");
        }
        user.password = req.get("User_New_Password");
        JsonObject data = new JsonObject();
        data.addProperty("User_Password", backend.codec.um(user.password));
        return Backend.answer(true, "Password changed", data);
    }

    private Object updateFcmKey(Req req) {
        Store.User user = req.user();
        if (user == null && req.get("User_TokenKey").isEmpty()) {
            // UserRequestApi.requestUpdateFCMTokenKey sends User_ID and User_Private_Key: the answer also carries the storage credentials.
            JsonObject answer = (JsonObject) FirebaseCredApi.credentials(req);
            user = store.user(req.get("User_ID"));
            if (answer.has("data")) {
                user.fcmKey = req.get("FCM_Device_Key");
                answer.getAsJsonObject("data").add("FB_Access_Credentials", answer.getAsJsonObject("data").get("FB_Access_Credentials_UTM"));
            }
            return answer;
        }
        if (user != null) {
            user.fcmKey = req.get("FCM_Device_Key");
        }
        return Backend.answer(user != null, "");
    }

    private void newOtp(Store.User user) {
        user.otp = String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    /** LoginBaseApiResponse: data is a LoginResponseModel; the fields DecryptApiDataUtils.decryptLoginApiRes decrypts are encrypted. */
    JsonObject loginAnswer(Store.User user, String message) {
        Codec codec = backend.codec;
        JsonObject data = new JsonObject();
        data.addProperty("User_Email_Mobile", codec.um(user.emailMobile));
        data.addProperty("User_ID", codec.um(user.id));
        data.addProperty("User_TokenKey", codec.um(user.tokenKey));
        data.addProperty("User_Private_Key", codec.um(user.privateKey));
        data.addProperty("User_Primary_Email", codec.um(user.primaryEmail()));
        data.addProperty("User_Primary_Mobile", codec.um(user.primaryMobile()));
        data.addProperty("User_Secondry_Email", codec.um(""));
        data.addProperty("User_Secondry_Mobile", codec.um(""));
        data.addProperty("User_Password", codec.um(user.password));
        data.addProperty("Device_ID", codec.um(""));
        data.addProperty("FCM_Device_Key", codec.um(user.fcmKey));
        data.addProperty("Account_Verify_Status", codec.um(user.otpVerified));
        data.addProperty("Ver_OTP", codec.um(user.otp));
        data.addProperty("OPT_Verify_Status", codec.um(user.otpVerified));
        data.addProperty("User_City", codec.um(user.city));
        data.addProperty("City_ID", codec.um(user.city));
        data.addProperty("User_Country", codec.um(user.country));
        data.addProperty("Country_Code", codec.um(user.country));
        data.addProperty("User_FirstName", urlEncoded(user.name));
        data.addProperty("User_Account_Type", user.accountType);
        data.addProperty("User_Gender", user.gender);
        data.addProperty("User_Dob", user.dob);
        data.addProperty("User_Thumb_ProfilePic", user.pic);
        data.addProperty("User_Wall_ProfilePic", user.pic);
        data.addProperty("User_Pict_MediaPath", user.pic);
        data.addProperty("User_Profile_Cover", user.cover);
        data.addProperty("User_Handle", sessionHandle(user));
        data.addProperty("User_Bio", user.bio);
        data.addProperty("User_RegistrationDate", user.registered);
        data.addProperty("Chat_Enable", "1");
        data.addProperty("Profile_Type", "0");
        data.addProperty("Contact_Sync", "1");
        data.addProperty("Showcase", "1");
        data.addProperty("Notify_Count", String.valueOf(NotifyApi.unseen(store, user)));
        data.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
        data.addProperty("Explurged_Score", "0");
        data.addProperty("Explurged_Level", level(user));
        data.addProperty("Explurge_Count", String.valueOf(postCount(user)));
        JsonObject answer = Backend.answer(true, message, data);
        answer.addProperty("login_status", "1");
        answer.addProperty("name_restriction", "0");
        answer.addProperty("name_restriction_msg", "");
        return answer;
    }

    /** The user's explurge level as the app indexes it (0 Cobalt, 1 Silver, ...), from the count explurgedLevel adds up. */
    private String level(Store.User user) {
        int count = postCount(user) * 10 + store.fellowsOf(user, true).size() * 5, level = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                count += post.owner == user && !post.deleted ? post.says.size() + post.kudos.values().stream().mapToInt(Integer::intValue).sum() : 0;
            }
        }
        for (int i = 0; i < LEVELS.length; i++) {
            level = count >= (int) LEVELS[i][1] ? i : level;
        }
        return String.valueOf(level);
    }

    private int postCount(Store.User user) {
        int count = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                count += post.owner == user && !post.deleted ? 1 : 0;
            }
        }
        return count;
    }

    /** ProfileDetailsBaseModel: the profile of Fellow_UserID (or of the signed-in user), with the viewer's fellow status. */
    private Object profileDetails(Req req) {
        Store.User viewer = req.user();
        // The profile screens name the profile by User_Friends_TokenKey.
        Store.User user = req.get("User_Friends_TokenKey").isEmpty() ? fellowOf(req) : store.user(req.get("User_Friends_TokenKey"));
        if (viewer == null || user == null) {
            return Backend.answer(false, "Unknown user");
        }
        Codec codec = backend.codec;
        JsonObject data = new JsonObject();
        data.addProperty("User_ID", codec.um(user.id));
        data.addProperty("Fellow_UserID", codec.um(user.id));
        data.addProperty("User_TokenKey", user.tokenKey);
        data.addProperty("User_FirstName", urlEncoded(user.name));
        // The profile screens decode and show User_Name.
        data.addProperty("User_Name", urlEncoded(user.name));
        data.addProperty("User_Status", user.closing.equals("1") ? "1" : "0");
        data.addProperty("Block_Status", store.blocks.contains(viewer.id + ">" + user.id) ? "3" : "0");
        data.addProperty("Block_By_Fellow", store.blocks.contains(user.id + ">" + viewer.id) ? "3" : "0");
        data.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
        data.addProperty("User_Primary_Email", codec.um(user.primaryEmail()));
        data.addProperty("User_Primary_Mobile", codec.um(user.primaryMobile()));
        data.addProperty("User_Secondary_Email", codec.um(user.secondaryEmail));
        data.addProperty("User_Secondary_Mobile", codec.um(user.secondaryMobile));
        // "1" verified, "0" not: with no value, edit profile reads "0" as one to add (the row opens the editor).
        data.addProperty("Primary_Email_Verify_Status", user.primaryVerified(user.primaryEmail()));
        data.addProperty("Primary_Mobile_Verify_Status", user.primaryVerified(user.primaryMobile()));
        data.addProperty("Secondary_Email_Verify_Status", user.secondaryEmail.isEmpty() ? "0" : "1");
        data.addProperty("Secondary_Mobile_Verify_Status", user.secondaryMobile.isEmpty() ? "0" : "1");
        data.addProperty("Badge_Status", user.badgeStatus);
        data.addProperty("Profile_Badge", ComposeRoutes.captain(store, user) ? "3" : "0"); // the captain badge by the name
        data.addProperty("User_Dob", codec.um(user.dob));
        data.addProperty("User_Gender", user.gender);
        data.addProperty("User_City", codec.um(user.city));
        data.addProperty("City_ID", codec.um(user.city));
        data.addProperty("User_Country", codec.um(user.country));
        data.addProperty("Country_Code", codec.um(user.country));
        data.addProperty("User_Handle", codec.um(user.handle));
        data.addProperty("Profile_Link", codec.um(ShareProfileApi.profileLink(user))); // the deep link that opens this profile, as share profile gives it
        data.addProperty("User_Bio", urlEncoded(user.bio));
        data.addProperty("User_Pict_MediaPath", user.pic);
        data.addProperty("User_Thumb_ProfilePic", user.pic);
        data.addProperty("User_Profile_Cover", user.cover);
        // The account type and category the account type switch keeps (edit profile shows and offers them).
        String[] profile = ComposeRoutes.profile(store, user);
        data.addProperty("Profile_Type", profile[0]);
        data.addProperty("Category_ID", profile[1]);
        data.addProperty("Profile_Category", profile[2]);
        data.addProperty("Fellow_Status", viewer == user ? "" : store.follows(viewer, user) ? "1" : "0");
        // The fellow line under the name now, and the one a follow/unfollow tap shows before the profile comes again.
        boolean following = viewer != user && store.follows(viewer, user);
        data.addProperty("Status_Msg1", following ? "Following" : "");
        data.addProperty("Fellow_Status_LocalMsg", viewer == user || following ? "" : "Following");
        // What a locked profile (deactivated, or blocked either way) shows instead of its tabs.
        data.addProperty("User_Account_Status_Msg", user.closing.equals("1") ? "This account is deactivated"
                : store.blocks.contains(viewer.id + ">" + user.id) ? "You blocked this account"
                : store.blocks.contains(user.id + ">" + viewer.id) ? "This account is not available" : "");
        data.addProperty("Followers", String.valueOf(store.fellowsOf(user, true).size()));
        data.addProperty("Followings", String.valueOf(store.fellowsOf(user, false).size()));
        data.addProperty("Post_Count", String.valueOf(postCount(user)));
        data.addProperty("Explurged_Level", level(user)); // edit profile's Level row names it
        data.addProperty("Mention_Count", String.valueOf(ProfileApi.mentions(store, user)));
        data.addProperty("Explurge_Msg", "Explurges");
        data.addProperty("Mention_Msg", "Mentions");
        data.addProperty("Media_Msg", "Media");
        JsonObject answer = Backend.answer(true, "", data);
        // The banner's buttons on the user's own profile (another's profile has the app's own Fellow, Message, Share).
        JsonArray buttons = new JsonArray();
        for (String[] button : viewer == user ? new String[][]{{"Edit profile", "145"}, {"Share", "143"}, {"Insights", "144"}} : new String[0][]) {
            JsonObject row = new JsonObject();
            row.addProperty("text", button[0]);
            row.addProperty("icon", "");
            row.addProperty("Notify_Type_ID", button[1]);
            row.addProperty("isVisible", true);
            buttons.add(row);
        }
        answer.add("PROFILE_BTN", buttons);
        answer.add("lorreniaSummary", summaryRows(user));
        // UserHandleMsg, the handle editor's lines: the editor keeps a handle to 3..24 characters (its minLimit/maxLimit),
        // the handle route above takes any characters (trimmed) no other user holds, case ignored, and sets no change limit.
        JsonObject handleMsg = new JsonObject();
        handleMsg.addProperty("User_Handle_Includes", "A handle holds 3 to 24 characters of any kind, and no one else may have it");
        handleMsg.addProperty("Minimum_Char_Msg", "Too short: a handle needs at least 3 characters");
        handleMsg.addProperty("Limit_Exceeded", "Too long: a handle holds at most 24 characters");
        handleMsg.addProperty("Time_Limit_Msg", "You can change your handle at any time");
        // The email/mobile editor's line under a value, for either kind, verified or not ({MOBILE}/{EMAIL} is the value):
        // a new value gets a code to confirm it (the email update route's OTP, or the OTP screen's for a mobile).
        handleMsg.addProperty("Verified_Mobile_Msg", "{MOBILE} is on your profile. To change it, enter a new one and tap Update: the new one gets a code to confirm it.");
        handleMsg.addProperty("Verified_Email_Msg", "{EMAIL} is linked to your profile. Enter a new one and tap Update to get a code there that confirms it.");
        answer.add("USER_HANDLE_MSG", handleMsg);
        return answer;
    }

    /**
     * The profile's summary hexagons (ProfileDetailsBaseModel.lorreniaSummary) in the order the profile reads them: it moves
     * the first (miles) behind the places and drops the sixth (kudos), so it shows continents, countries, cities, places,
     * miles and fellows (the users the profile follows).
     */
    private JsonArray summaryRows(Store.User user) {
        java.util.Set<String> continents = new java.util.HashSet<>(), countries = new java.util.HashSet<>(), cities = new java.util.HashSet<>(),
                places = new java.util.HashSet<>();
        int kudos = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner != user || post.deleted) {
                    continue;
                }
                for (int count : post.kudos.values()) {
                    kudos += count;
                }
                if (post.toPlace.isEmpty()) {
                    continue;
                }
                int comma = post.toPlace.lastIndexOf(',');
                String country = comma < 0 ? "" : post.toPlace.substring(comma + 1).trim();
                cities.add(comma < 0 ? post.toPlace.trim() : post.toPlace.substring(0, comma).trim());
                places.add(post.toPlaceId.isEmpty() ? post.toPlace : post.toPlaceId);
                if (!country.isEmpty()) {
                    countries.add(country);
                    if (ProfileApi.continent(country) != null) {
                        continents.add(ProfileApi.continent(country));
                    }
                }
            }
        }
        Object[][] rows = {{"miles", store.miles(user), "Miles"}, {"continent", continents.size(), "Continents"}, {"country", countries.size(), "Countries"},
                {"city", cities.size(), "Cities"}, {"place", places.size(), "Explurge-Ins"}, {"kudo", kudos, "Kudos"},
                {"fellow", store.fellowsOf(user, false).size(), "Fellows"}};
        JsonArray summary = new JsonArray();
        for (int i = 0; i < rows.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("S_ID", String.valueOf(i + 1));
            row.addProperty("Summary_Type", (String) rows[i][0]);
            row.addProperty("Category", (String) rows[i][0]);
            row.addProperty("Count", String.valueOf(rows[i][1]));
            row.addProperty("Keyword", (String) rows[i][2]);
            row.addProperty("Text", (String) rows[i][2]);
            row.addProperty("Text_Preview", rows[i][1] + " " + rows[i][2]);
            row.addProperty("Text_Color", "#212121");
            row.addProperty("Is_Visible", "1");
            row.addProperty("Fellow_Count", String.valueOf(store.fellowsOf(user, false).size()));
            row.addProperty("Fellow_UserID", user.id);
            summary.add(row);
        }
        return summary;
    }

    /** MDCountResponseBaseModel: the signed-in user's counts and keys (DecryptApiDataUtils.decryptMasterDataApiRes). */
    private Object masterData(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        Codec codec = backend.codec;
        JsonObject data = new JsonObject();
        data.addProperty("Fellow_Count", String.valueOf(store.fellowsOf(user, false).size()));
        data.addProperty("Followers_Count", String.valueOf(store.fellowsOf(user, true).size()));
        data.addProperty("Post_Count", String.valueOf(postCount(user)));
        data.addProperty("Notify_Count", String.valueOf(NotifyApi.unseen(store, user)));
        data.addProperty("User_Thumb_ProfilePic", codec.um(user.pic));
        data.addProperty("User_Wall_ProfilePic", codec.um(user.pic));
        data.addProperty("User_Profile_Cover", codec.um(user.cover));
        data.addProperty("User_Password", codec.um(user.password));
        data.addProperty("User_RegistrationDate", user.registered);
        data.addProperty("Force_Logout_Login", "0");
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("User_ID", codec.um(user.id));
        answer.addProperty("User_TokenKey", codec.um(user.tokenKey));
        answer.addProperty("User_Private_Key", codec.um(user.privateKey));
        answer.addProperty("FCM_Device_Key", codec.um(user.fcmKey));
        answer.addProperty("City_ID", codec.um(user.city));
        answer.addProperty("Country_Code", codec.um(user.country));
        answer.addProperty("Reward_Image", codec.um(""));
        answer.addProperty("User_Deactivate_Delete_Status", user.closing.isEmpty() ? "0" : "1");
        answer.addProperty("User_Deactivate_Delete_Heading", user.closing.equals("2") ? "Account deletion requested" : "Account deactivated");
        answer.addProperty("User_Deactivate_Delete_Msg", "Activate your account again?");
        answer.addProperty("Account_Req_Heading", "Activate account");
        answer.addProperty("Account_Req_Msg", "Keep your account and cancel the request?");
        answer.addProperty("User_Status", "1");
        // A social account that has no password yet (SecureSocialAccountUpdateActivity gives it one) is asked to secure itself.
        answer.addProperty("secureSocialAccountStatus", !user.accountType.equals("0") && user.password.isEmpty() ? "1" : "0");
        answer.addProperty("Privacy_Says", user.postPrivacy.getOrDefault("1", "1"));
        answer.addProperty("Privacy_Spread", user.postPrivacy.getOrDefault("2", "1"));
        answer.addProperty("Privacy_Media_Saved", user.postPrivacy.getOrDefault("3", "1"));
        answer.addProperty("Says_Privacy_Msg", "Only some people can say something on this post");
        answer.addProperty("Spread_Privacy_Msg", "Only some people can spread this post");
        answer.addProperty("Say_Post_Spread_Msg", "Spread this post to your followers?");
        answer.addProperty("Share_Heading", "%NAME% invites you to Lorrenia");
        answer.addProperty("Share_Text", "Join me on Lorrenia: %Invite_Link%");
        // The longest video a post takes, in seconds (the media editor asks for longer ones to be trimmed).
        answer.addProperty("Video_Trim_Length", 60);
        // Spreading a post to Facebook is open (the spread sheet's Facebook row).
        answer.addProperty("social_Spread_allowed_fb", "1");
        // The labels of the post menus and the save sheet (WallBSMenuUtil, WallPostKudoSaySpreadSaveSpec).
        JsonObject postTexts = new JsonObject();
        String[][] labels = {{"Save", "Save"}, {"Follow", "Follow"}, {"Post", "Post"}, {"Hide", "Hide"}, {"Report", "Report"},
                {"Unpin", "Unpin"}, {"Unfollow", "Unfollow"}, {"Pin_Post", "Pin post"}, {"Edit", "Edit"},
                {"Update_Privacy_Settings", "Update privacy settings"}, {"Delete", "Delete"}, {"Untag", "Untag"}, {"Unsave", "Unsave"},
                {"Post_Info", "Post info"}, {"Save_Post_Toast_Msg", "Saved to"}, {"UnSave_Post_Toast_Msg", "Removed from"},
                {"Update_Collection", "Edit collection"}, {"Update_Collection_Subheading", "Change its name"},
                {"Delete_Collection", "Delete collection"}, {"Delete_Collection_Subheading", "Its posts are unsaved"}, {"Share", "Share"},
                {"Download", "Download"}};
        for (String[] label : labels) {
            postTexts.addProperty(label[0], label[1]);
        }
        answer.add("Post_Msg_Data", postTexts);
        // The captain badge sheet that a post line's badge opens (ExWallUtils.makeClickablePostString): the post's owner reads Login_Text, others Without_Login_Text.
        JsonObject captainTexts = new JsonObject();
        String[][] sheets = {{"Login_Text", "Your captain badge", "Five friends you invited joined Lorrenia, so you wear the captain badge on your posts.", "Got it"},
                {"Without_Login_Text", "Captain badge", "Captains invited five friends who joined Lorrenia. Invite yours from Contacts to earn it.", "Got it"}};
        for (String[] sheet : sheets) {
            JsonObject text = new JsonObject();
            text.addProperty("Captain_Badge_Heading", sheet[1]);
            text.addProperty("Captain_Badge_Text", sheet[2]);
            text.addProperty("Captain_Badge_Btn", sheet[3]);
            captainTexts.addProperty(sheet[0], text.toString());
        }
        answer.addProperty("Captain_Badge_Profile_Text", captainTexts.toString());
        answer.add("Monetization_Alert", MonetizeApi.alert(user));
        ShareProfileApi.masterData(backend, user, answer);
        return answer;
    }

    /** The user a fellow request names (Fellow_UserID, a user id or token key), else the signed-in user. */
    private Store.User fellowOf(Req req) {
        String id = req.get("Fellow_UserID");
        return id.isEmpty() ? req.user() : store.user(id);
    }

    private List<Store.User> blocked(Store.User viewer) {
        List<Store.User> out = new java.util.ArrayList<>();
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (viewer != null && store.blocks.contains(viewer.id + ">" + user.id)) {
                    out.add(user);
                }
            }
        }
        return out;
    }

    /** Fellow_Status "0" blocks the fellow (the follows both ways end), "1" unblocks. */
    private Object blockUnblock(Req req) {
        Store.User user = req.user();
        Store.User fellow = store.user(req.get("Fellow_UserID"));
        if (user == null || fellow == null || fellow == user) {
            return Backend.answer(false, "Unknown user");
        }
        boolean unblock = req.get("Fellow_Status").equals("1");
        synchronized (store) {
            if (unblock) {
                store.blocks.remove(user.id + ">" + fellow.id);
            } else {
                store.blocks.add(user.id + ">" + fellow.id);
                store.fellows.remove(user.id + ">" + fellow.id);
                store.fellows.remove(fellow.id + ">" + user.id);
            }
        }
        // The user's counts after it (FindUserSearchActivity sets its tabs' counts from them) and the fellow it was.
        JsonObject counts = new JsonObject();
        counts.addProperty("Following_Count", String.valueOf(store.fellowsOf(user, false).size()));
        counts.addProperty("Followers_Count", String.valueOf(store.fellowsOf(user, true).size()));
        counts.addProperty("Blocked_Users_Count", String.valueOf(blocked(user).size()));
        JsonObject answer = Backend.answer(true, unblock ? "Unblocked" : "Blocked", counts);
        answer.addProperty("Fellow_UserID", req.get("Fellow_UserID"));
        return answer;
    }

    private List<Store.User> suggested(Store.User viewer) {
        List<Store.User> out = new java.util.ArrayList<>();
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (viewer != null && user != viewer && !store.follows(viewer, user)) {
                    out.add(user);
                }
            }
        }
        return out;
    }

    /** UserApiModel: data is a list of UserModel (ids, token key, place and handle encrypted: decryptUserApiModelRes). */
    private Object userList(Req req, List<Store.User> users) {
        return userList(req, users, backend.codec::um);
    }

    private Object userList(Req req, List<Store.User> users, java.util.function.UnaryOperator<String> codec) {
        Store.User viewer = req.user();
        if (viewer == null) {
            return Backend.answer(false, "Unknown user");
        }
        JsonArray data = new JsonArray();
        for (Store.User user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("Fellow_UserID", codec.apply(user.id));
            row.addProperty("User_Friends_TokenKey", codec.apply(user.tokenKey));
            row.addProperty("User_FirstName", user.name);
            row.addProperty("User_Pict_MediaPath", user.pic);
            row.addProperty("User_Thumb_ProfilePic", user.pic);
            row.addProperty("User_City", codec.apply(user.city));
            row.addProperty("User_Country", codec.apply(user.country));
            row.addProperty("User_Handle", codec.apply(user.handle));
            // "3" (FOLLOWERS_STATUS_BLOCKED): the viewer blocked this user, whose rows then offer Unblock.
            boolean blocked = store.blocks.contains(viewer.id + ">" + user.id);
            row.addProperty("Fellow_Status", blocked ? "3" : store.follows(viewer, user) ? "1" : "0");
            // The line under the name (as the chat's fellow rows, with the app's own word for both ways).
            row.addProperty("Status_Msg1", blocked ? "Blocked" : store.follows(viewer, user) ? store.follows(user, viewer) ? "Following each other" : "Following"
                    : store.follows(user, viewer) ? "Follows you" : "");
            row.addProperty("Followers", String.valueOf(store.fellowsOf(user, true).size()));
            row.addProperty("Miles_Explurged", String.valueOf(store.miles(user)));
            row.addProperty("Profile_Type", "0");
            row.addProperty("Privacy_Status", "0"); // public: FollowsListFragment follows back directly
            data.add(row);
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("total_count", String.valueOf(users.size()));
        answer.addProperty("followings_count", String.valueOf(store.fellowsOf(viewer, false).size()));
        answer.addProperty("followers_count", String.valueOf(store.fellowsOf(viewer, true).size()));
        answer.addProperty("blocked_followers_count", String.valueOf(blocked(viewer).size()));
        answer.addProperty("page_count", 1);
        answer.addProperty("page_no", 1);
        return answer;
    }

    /** JsonParserUtil.parseAndSaveDashboardResponse: the user's profile and counts, one row per Summary_Type. */
    private Object dashboard(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        int kudos = 0, bucket = 0, says = 0, rewards = 0;
        java.util.Set<String> cities = new java.util.HashSet<>(), countries = new java.util.HashSet<>(),
                continents = new java.util.HashSet<>(), places = new java.util.HashSet<>();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner == user && !post.deleted) {
                    says += post.says.size();
                    for (int count : post.kudos.values()) {
                        kudos += count;
                    }
                    int comma = post.toPlace.lastIndexOf(',');
                    if (comma > 0) {
                        cities.add(post.toPlace.substring(0, comma).trim());
                        countries.add(post.toPlace.substring(comma + 1).trim());
                        String continent = ProfileApi.continent(post.toPlace.substring(comma + 1).trim());
                        if (continent != null) {
                            continents.add(continent);
                        }
                    } else if (!post.toPlace.isEmpty()) {
                        cities.add(post.toPlace.trim());
                    }
                    if (!post.toPlace.isEmpty()) {
                        places.add(post.toPlaceId.isEmpty() ? post.toPlace : post.toPlaceId);
                    }
                }
            }
            for (Store.BucketPlace place : store.bucket) {
                bucket += place.user == user ? 1 : 0;
            }
            for (Store.Reward reward : store.rewards) {
                rewards += reward.paused ? 0 : 1;
            }
        }
        // The explurge level's count, as explurgedLevel adds it up.
        int level = postCount(user) * 10 + kudos + says + store.fellowsOf(user, true).size() * 5;
        JsonArray data = new JsonArray();
        Object[][] rows = {{"follow", store.fellowsOf(user, false).size(), "Following"}, {"fellow", store.fellowsOf(user, true).size(), "Followers"},
                {"miles", store.miles(user), "Miles"}, {"city", cities.size(), "Cities"}, {"country", countries.size(), "Countries"},
                {"continent", continents.size(), "Continents"}, {"place", places.size(), "Explurge-Ins"},
                {"kudo", kudos, "Kudos"}, {"videoView", PostApi.videoViews(store, user, null, false), "Video views"}, {"explurge", postCount(user), "Posts"},
                {"bucket_list", bucket, "Bucket list"}, {"exp_level", level, "Counts"}, {"rewards", rewards, "Rewards"}};
        for (Object[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("Summary_Type", (String) row[0]);
            item.addProperty("Count", String.valueOf(row[1]));
            item.addProperty("Total_Count", String.valueOf(row[1]));
            item.addProperty("Text", (String) row[2]);
            item.addProperty("Sub_Heading", "");
            item.addProperty("Image_Path", "");
            item.addProperty("Image", "");
            item.addProperty("Text_Color", "#212121");
            item.addProperty("category", (String) row[2]);
            item.addProperty("Is_Visible", "1");
            data.add(item);
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("User_FirstName", urlEncoded(user.name));
        answer.addProperty("User_Thumb_ProfilePic", user.pic);
        answer.addProperty("User_Wall_ProfilePic", user.pic);
        answer.addProperty("User_Profile_Cover", user.cover);
        answer.addProperty("User_Country", user.country);
        answer.addProperty("User_City", user.city);
        answer.addProperty("User_Gender", user.gender.matches("\\d+") ? user.gender : "0");
        answer.addProperty("Country_Code", user.country);
        answer.addProperty("User_Handle", backend.codec.um(sessionHandle(user)));
        answer.addProperty("Count", String.valueOf(level));
        // The drawer's analytics row (the user's own post insights), monetisation row (the earnings once applied) and essentials link.
        answer.addProperty("isAnalytics", true);
        JsonObject monetisation = new JsonObject();
        monetisation.addProperty("show", true);
        monetisation.addProperty("show_new_text", user.monetization.isEmpty());
        monetisation.addProperty("monetization_screen", !user.monetization.isEmpty() && !user.personal.isEmpty() && !user.bank.isEmpty() ? 1 : 0);
        monetisation.addProperty("text", "Monetisation");
        monetisation.addProperty("sub_text", "Earn from the kudos on your posts");
        answer.add("Monetisation", monetisation);
        answer.addProperty("Exp_Essential_Url", backend.url() + ESSENTIALS.substring(1));
        // Explore's hotel deals (ExploreHotelsWebActivity reads them from this answer, kept as the dashboard data).
        answer.addProperty("hotel_deals_title", "Hotel deals");
        answer.addProperty("hotel_deals_status", "1");
        answer.addProperty("hotel_Order_By", "distance");
        answer.addProperty("hotel_deals_Url", ExploreApi.hotelDealsUrl(backend, user.city));
        return answer;
    }

    /** The essentials page the drawer's "Explurger essentials" opens in a browser tab: the brands' active offers of the rewards catalogue. */
    private static final String ESSENTIALS = "/essentials";

    private Object essentials(Req req) {
        StringBuilder page = new StringBuilder("<html><head><title>Explurger essentials</title></head><body><h1>Explurger essentials</h1><ul>");
        synchronized (store) {
            for (Store.Reward reward : store.rewards) {
                if (!reward.paused) {
                    page.append("<li>").append((reward.brand + ": " + reward.offer).replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
                }
            }
        }
        page.append("</ul></body></html>");
        return new Store.Media("text/html; charset=utf-8", page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** DeleteDeactivateAccountActivity: the two account requests, by Request_Type. */
    private Object closingOptions() {
        JsonArray options = new JsonArray();
        String[][] rows = {{"1", "Deactivate account", "Your profile and posts are hidden until you log in again."},
                {"2", "Delete account", "Your account and all its data are removed."}};
        for (String[] row : rows) {
            JsonObject option = new JsonObject();
            option.addProperty("Request_Type", row[0]);
            option.addProperty("Title", row[1]);
            option.addProperty("Desc", row[2]);
            option.addProperty("Active_Status", row[0].equals("1") ? "1" : "0");
            option.addProperty("Steps", closingSteps(row[0]).toString());
            options.add(option);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Page_Title", "Delete or deactivate account");
        data.addProperty("Page_Suub_Title", "");
        data.addProperty("Button_Success", "Continue");
        data.addProperty("Button_Cancel", "Cancel");
        data.addProperty("Button_Success_BKGD", "#1E88E5");
        data.addProperty("Button_Cancel_BKGD", "#9E9E9E");
        data.addProperty("data", options.toString());
        return Backend.answer(true, "", data);
    }

    /** DeleteAccountStepsActivity's pages: what happens, the reasons, then (Button_Cancel empty) the password. */
    private static JsonArray closingSteps(String requestType) {
        JsonArray steps = new JsonArray();
        JsonArray reasons = new JsonArray();
        String[][] rows = {{"11", "I need a break", "0"}, {"12", "Privacy concerns", "0"}, {"13", "Other", "1"}};
        for (String[] row : rows) {
            JsonObject reason = new JsonObject();
            reason.addProperty("ID", row[0]);
            reason.addProperty("Title", row[1]);
            reason.addProperty("Box_Status", row[2]);
            reason.addProperty("Placeholder", "Tell us more");
            reasons.add(reason);
        }
        String[][] pages = {{requestType.equals("2") ? "Deleting your account" : "Deactivating your account", "[]", "Cancel"},
                {"Why are you leaving?", reasons.toString(), "Cancel"}, {"Enter your password", "[]", ""}};
        for (String[] page : pages) {
            JsonObject step = new JsonObject();
            step.addProperty("Title", page[0]);
            step.addProperty("Sub_Title", "");
            step.addProperty("Data", page[1]);
            step.addProperty("Button_Success", "Continue");
            step.addProperty("Button_Cancel", page[2]);
            steps.add(step);
        }
        return steps;
    }

    /** Request_Type "1" deactivates, "2" asks to delete the account; a password account must give its password. */
    private Object closeAccount(Req req) {
        Store.User user = req.user();
        if (user == null || user.accountType.equals("0") && !user.password.equals(req.get("User_Password"))) {
            JsonObject answer = Backend.answer(false, "The password is wrong");
            answer.addProperty("title", "Account");
            return answer;
        }
        user.closing = req.get("Request_Type").equals("2") ? "2" : "1";
        JsonObject answer = Backend.answer(true, user.closing.equals("2") ? "Your account will be deleted" : "Your account is deactivated");
        answer.addProperty("title", "Account");
        return answer;
    }

    private Object cancelClosing(Req req) {
        Store.User user = req.user();
        if (user != null) {
            user.closing = "";
        }
        return Backend.answer(user != null, "Your account is active");
    }

    /** The other users whose name, handle or email/mobile hold Search_Keywords. */
    private Object search(Req req) {
        String words = req.get("Search_Keywords").trim().toLowerCase();
        List<Store.User> found = new java.util.ArrayList<>();
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (user != req.user() && !words.isEmpty() && ((user.name == null ? "" : user.name) + " " + user.handle + " " + user.emailMobile).toLowerCase().contains(words)) {
                    found.add(user);
                }
            }
        }
        return userList(req, found);
    }

    /** Fellow_Status "0" follows (and "2", a follow request, as there are no private profiles here), "1" unfollows. */
    private Object follow(Req req) {
        Store.User user = req.user();
        Store.User fellow = store.user(req.get("Fellow_UserID"));
        if (user == null || fellow == null || fellow == user) {
            return Backend.answer(false, "Unknown user");
        }
        synchronized (store) {
            if (req.get("Fellow_Status").equals("1")) {
                store.fellows.remove(user.id + ">" + fellow.id);
            } else if (store.fellows.add(user.id + ">" + fellow.id)) {
                store.notice(fellow, user, Store.NOTICE_FOLLOW, null, "started following you");
            }
        }
        JsonObject answer = Backend.answer(true, req.get("Fellow_Status").equals("1") ? "Unfollowed" : "Following");
        answer.addProperty("Fellow_Status", store.follows(user, fellow) ? "1" : "0");
        // The follow's result as the fellow searches read it and broadcast it (the post cards' Fellow_ID).
        JsonObject data = new JsonObject();
        data.addProperty("Fellow_Status", store.follows(user, fellow) ? "1" : "0");
        data.addProperty("Fellow_UserID", fellow.id);
        answer.add("data", data);
        return answer;
    }

    /** The handle as the app keeps it in its session (ExSessionKeys.ProfileHandle, EditUserHandleActivity): "@" and the handle. */
    static String sessionHandle(Store.User user) {
        return user.handle.isEmpty() ? "" : "@" + user.handle;
    }

    static String urlEncoded(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
