// Backend stand-in: the monetisation endpoints (earnings, payments and withdrawals, monthly breakdown, top content, account settings, bank and personal details with pin code search and OTP, eligibility and its country step, the application's steps, endorsements, "notify me").
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Earnings as MonetizeEarningViewModel.parsEarningApiData reads them: each kudos on the user's live posts earns CENTS_PER_KUDOS. */
final class MonetizeApi {

    private static final int CENTS_PER_KUDOS = 50, MIN_WITHDRAWAL = 1000, MONTHS = 12, MIN_FOLLOWERS = 3, MIN_POSTS = 2;
    /** The bank form (AddBankDetailsViewModel.FormFieldKey ids): step id, step label, key_id, key_name (the saved field), placeholder, pattern. */
    private static final String[][] BANK_FORM = {
            {"1", "Account holder name", "11", "Account_Holder_Name", "Name as on the bank account", "[A-Za-z ]{2,50}"},
            {"2", "Account number", "21", "Account_Number", "Account number", "[0-9]{9,18}"},
            {"2", "Account number", "31", "Re_Account_Number", "Re-enter the account number", "[0-9]{9,18}"},
            {"3", "IFSC code", "41", "IFSC_Code", "IFSC code of the branch", "[A-Za-z]{4}0[A-Za-z0-9]{6}"}};
    /** The personal details form (AccountSettingsViewModel.FormFieldKeyId ids); step 4 is sent nested under its step_key_name. */
    private static final String[][] PERSONAL_FORM = {
            {"1", "Full name", "11", "Full_Name", "Your full name", "1"},
            {"2", "Email", "21", "Email", "Your email", "0"},
            {"3", "Mobile number", "31", "Mobile_Number", "Your mobile number", "0"},
            {"4", "Address", "41", "Address_Line_1", "House, street", "1"},
            {"4", "Address", "42", "Address_Line_2", "Area, landmark", "0"},
            {"4", "Address", "43", "Pin_Code", "Pin code", "1"},
            {"4", "Address", "44", "City", "City or town", "1"},
            {"4", "Address", "45", "State", "State or province", "1"},
            {"4", "Address", "46", "Country", "Country", "1"}};
    /** The steps of the application (openVerificationStep 1-4; 5 is its status once sent): screen title and text. */
    private static final String[][] STEPS = {{"Monetisation terms", "Read and accept the terms of monetisation"},
            {"Your profile", "A profile picture, your name and a handle"},
            {"Verify your identity", "Your name, a verified email and links to your work"},
            {"Endorsement", "A code from a monetised creator who endorses you"}};
    private static final int ENDORSE_CODES = 5, ROWS_PER_PAGE = 10, HISTORY_ROWS = 3;
    private static final java.util.Random RANDOM = new java.util.Random();
    private final Store store;
    private final Backend backend;

    private MonetizeApi(Backend backend) {
        this.store = backend.store;
        this.backend = backend;
    }

    static void register(Backend backend) {
        MonetizeApi api = new MonetizeApi(backend);
        backend.on(ExApiUrls.MonetizationEAN.monetizationEarnings.getAction(), api::earnings);
        backend.on(ExApiUrls.MonetizationEAN.monetizationPayment.getAction(), api::payments);
        backend.on(ExApiUrls.MonetizationEAN.monthlyBreakdown.getAction(), api::monthlyBreakdown);
        backend.on(ExApiUrls.MonetizationEAN.accountSettings.getAction(), api::accountSettings);
        backend.on(ExApiUrls.MonetizationEAN.addUpdateYourBankAccount.getAction(), api::bankAccount);
        backend.on(ExApiUrls.MonetizationEAN.updatePersonalDetails.getAction(), api::personalDetails);
        backend.on(ExApiUrls.MonetizationEAN.checkEligibility.getAction(), api::checkEligibility);
        backend.on(ExApiUrls.MonetizationEAN.saveEligibilityCheckData.getAction(), api::saveEligibility);
        backend.on(ExApiUrls.MonetizationEAN.verifySteps.getAction(), api::verifySteps);
        backend.on(ExApiUrls.MonetizationEAN.downloadAccountStatement.getAction(), api::downloadStatement);
        backend.on(ExApiUrls.MonetizationEAN.yourPassion.getAction(), api::yourPassion);
        backend.on(ExApiUrls.MonetizationEAN.monetizeEligibleCountry.getAction(), api::eligibleCountry);
        backend.on(ExApiUrls.MonetizationEAN.openVerificationStep.getAction(), api::openStep);
        backend.on(ExApiUrls.MonetizationEAN.submitVerificationStepData.getAction(), api::submitStep);
        backend.on(ExApiUrls.MonetizationEAN.endorsement.getAction(), api::endorsement);
        backend.on(ExApiUrls.MonetizationEAN.endorsementData.getAction(), api::endorsementData);
        backend.on(ExApiUrls.MonetizationEAN.mobileEmailCheckAndOtpVerify.getAction(), api::checkOrVerifyOtp);
        backend.on(ExApiUrls.MonetizationEAN.mobileEmailOtpSend.getAction(), api::sendOtp);
        backend.on(ExApiUrls.MonetizationEAN.searchPinCode.getAction(), api::searchPinCode);
        backend.on(ExApiUrls.MonetizationEAN.paymentInit.getAction(), api::withdraw);
        backend.on(ExApiUrls.MonetizationEAN.paymentSummeryMore.getAction(), api::paymentsMore);
        backend.on(ExApiUrls.MonetizationEAN.monetizationTopContent.getAction(), api::topContent);
        backend.on(ExApiUrls.UserModuleEAN.monetizationNotifyEmail.getAction(), api::notifyEmail);
    }

    /**
     * The monetisation entry (MonetizationActivity, MonetizeViewModel.getMonetizationData): its texts and the steps as
     * buttons (action_id 1 check eligibility, 2 apply, 3 application status), active as the user's state allows.
     */
    private Object yourPassion(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        boolean eligible = !user.monetization.isEmpty(), applied = user.monetization.equals("applied");
        JsonObject data = new JsonObject();
        data.addProperty("title", "Turn your passion into earnings");
        data.addProperty("description", "Earn from the kudos on your posts once you have " + MIN_FOLLOWERS + " followers and " + MIN_POSTS + " posts.");
        data.addProperty("image", "");
        data.addProperty("footer_text", "");
        JsonArray buttons = new JsonArray();
        Object[][] steps = {{1, "Check eligibility", "Check eligibility", true, true}, {2, "Apply for monetisation", "Apply now", eligible && !applied, eligible && !applied},
                {3, "Application status", "View application status", applied, applied}};
        for (Object[] step : steps) {
            JsonObject button = new JsonObject();
            button.addProperty("step_id", (int) step[0] == 3 ? STEPS.length + 1 : (int) step[0]);
            button.addProperty("action_id", (int) step[0]);
            button.addProperty("screen_title", (String) step[1]);
            button.addProperty("btn_text", (String) step[2]);
            button.addProperty("isActive", (boolean) step[3]);
            button.addProperty("isVisible", (boolean) step[4]);
            button.addProperty("status", (boolean) step[3] ? 1 : 0);
            buttons.add(button);
        }
        data.add("btn_data", buttons);
        return Backend.answer(true, "", data);
    }

    private Object earnings(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        JsonArray posts = new JsonArray();
        int total = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner != user || post.deleted) {
                    continue;
                }
                int cents = earned(post);
                total += cents;
                JsonObject row = new JsonObject();
                row.addProperty("Post_ID", post.id);
                row.addProperty("text", post.text);
                row.addProperty("value", money(cents));
                row.addProperty("date", post.created.length() >= 10 ? post.created.substring(0, 10) : post.created);
                row.addProperty("media", post.mediaUrls.isEmpty() ? "" : post.mediaUrls.get(0));
                posts.add(row);
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("title", "Estimated earnings");
        summary.addProperty("value", money(total));
        summary.addProperty("percentage_value", "");
        summary.addProperty("percentage_text", "");
        summary.add("array_data", new JsonArray());
        JsonObject top = new JsonObject();
        top.addProperty("title", "Top content");
        top.addProperty("desc", "Your posts by earnings");
        top.addProperty("isShowViewMore", false);
        top.add("array_data", posts);
        JsonObject data = new JsonObject();
        data.add("summary_data", summary);
        data.add("top_content", top);
        JsonObject breakdown = new JsonObject();
        breakdown.addProperty("title", "Monthly earnings");
        breakdown.addProperty("desc", "What your posts earned each month");
        breakdown.add("array_data", monthly(user));
        data.add("earnings_breakdown", breakdown);
        return Backend.answer(true, "", data);
    }

    /** The balance (parsePaymentDetails' payment_summary): all that the user's posts earned, withdrawable from MIN_WITHDRAWAL. */
    private Object payments(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        int total = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner == user && !post.deleted) {
                    total += earned(post);
                }
            }
            total -= withdrawn(user);
        }
        JsonObject summary = new JsonObject();
        if (!user.bank.isEmpty()) {
            JsonObject bank = new JsonObject();
            bank.addProperty("ACCOUNT_HOLDER_NAME", user.bank.get("Account_Holder_Name"));
            bank.addProperty("BANK", "IFSC " + user.bank.get("IFSC_Code"));
            bank.addProperty("BANK_ICON", "");
            bank.addProperty("ACCOUNT_NUMBER", "XXXX" + user.bank.get("Account_Number").substring(user.bank.get("Account_Number").length() - 4));
            summary.add("Banking_Details", bank);
        }
        summary.add("btn_data", buttons("Withdraw", "1").get(0));
        summary.addProperty("title", "Available balance");
        summary.addProperty("sub_title", "You can withdraw from " + money(MIN_WITHDRAWAL));
        summary.addProperty("value", money(total));
        summary.addProperty("total_amount", total / 100.0);
        summary.addProperty("min_withdrawal_amount", MIN_WITHDRAWAL / 100.0);
        summary.addProperty("max_withdrawal_amount", total / 100.0);
        JsonObject data = new JsonObject();
        data.addProperty("screen", "payment");
        data.add("payment_summary", summary);
        data.add("withdrawal_history", withdrawalHistory(user));
        data.add("account_summary", accountSummary(user));
        return Backend.answer(true, "", data);
    }

    /** The months with earnings, and the statement download (its periods end yesterday, as the app counts them). */
    private JsonObject accountSummary(Store.User user) {
        JsonArray rows = new JsonArray();
        for (com.google.gson.JsonElement month : monthly(user)) {
            if (!month.getAsJsonObject().get("value").getAsString().equals(money(0))) {
                JsonObject row = new JsonObject();
                row.addProperty("date", month.getAsJsonObject().get("text").getAsString());
                row.addProperty("value", month.getAsJsonObject().get("value").getAsString());
                row.addProperty("color_code", "#4CAF50");
                row.addProperty("status_text", "Earned");
                rows.add(row);
            }
        }
        JsonArray filters = new JsonArray(), formats = new JsonArray();
        int[] days = {30, 90};
        for (int i = 0; i < days.length; i++) {
            JsonObject filter = new JsonObject();
            filter.addProperty("id", i + 1);
            filter.addProperty("title", "Last " + days[i] + " days");
            filter.addProperty("value", String.valueOf(days[i]));
            filter.addProperty("default", i == 0);
            filter.addProperty("status", true);
            filters.add(filter);
        }
        JsonObject csv = new JsonObject();
        csv.addProperty("id", 1);
        csv.addProperty("title", "CSV");
        csv.addProperty("status", true);
        formats.add(csv);
        JsonObject button = new JsonObject();
        button.addProperty("id", 1);
        button.addProperty("btn_text", "Download");
        button.addProperty("action_id", "1");
        button.addProperty("isActive", true);
        button.addProperty("isVisible", true);
        JsonObject download = new JsonObject();
        download.addProperty("title", "Account statement");
        download.addProperty("desc", "Your earnings of a period as a file");
        download.addProperty("filter_title", "Period");
        download.add("filter_data", filters);
        download.addProperty("format_title", "Format");
        download.add("format_data", formats);
        download.add("btn_data", button);
        JsonObject summary = new JsonObject();
        summary.addProperty("title", "Account summary");
        summary.addProperty("desc", "What your posts earned by month");
        JsonArray totals = new JsonArray();
        for (String[] figure : new String[][]{{"Total withdrawn", money(withdrawn(user))}, {"Withdrawals", String.valueOf(user.withdrawals.size())}}) {
            JsonObject row = new JsonObject();
            row.addProperty("title", figure[0]);
            row.addProperty("value", figure[1]);
            totals.add(row);
        }
        summary.add("withdrawal_array", totals);
        JsonArray header = new JsonArray();
        header.add("Month");
        header.add("Earned");
        summary.add("array_header", header);
        summary.add("array_data", rows);
        summary.add("Download_Account_Statement", download);
        return summary;
    }

    /** Writes the statement of Start_Date..End_Date (the user's posts of those days and what each earned) as a CSV file and answers its URL. */
    private Object downloadStatement(Req req) {
        Store.User user = req.user();
        String start = req.get("Start_Date"), end = req.get("End_Date");
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        if (!start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}") || start.compareTo(end) > 0) {
            return coded(400, "Choose a valid period");
        }
        StringBuilder csv = new StringBuilder("Account statement " + start + " to " + end + "\nDate,Post,Earned\n");
        int total = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                String date = post.created.substring(0, 10);
                if (post.owner == user && !post.deleted && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                    csv.append(date).append(',').append(post.id).append(',').append(money(earned(post))).append('\n');
                    total += earned(post);
                }
            }
        }
        csv.append("Total,,").append(money(total)).append('\n');
        String path = "statements/" + user.id + "/" + start + "_" + end + ".csv";
        store.media.put(path, new Store.Media("text/csv", csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        JsonObject data = new JsonObject();
        data.addProperty("file_name", "Statement_" + start + "_" + end + ".csv");
        data.addProperty("file_url", backend.mediaUrl(path));
        return Backend.answer(true, "", data);
    }

    /** The earnings of each of the last MONTHS calendar months (UTC, as post dates are), newest first. */
    private Object monthlyBreakdown(Req req) {
        Store.User user = req.user();
        return user == null ? Backend.answer(false, "Please log in again") : Backend.answer(true, "", monthly(user));
    }

    private JsonArray monthly(Store.User user) {
        SimpleDateFormat key = new SimpleDateFormat("yyyy-MM", Locale.US), label = new SimpleDateFormat("MMM yyyy", Locale.US);
        key.setTimeZone(TimeZone.getTimeZone("UTC"));
        label.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar month = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        month.set(Calendar.DAY_OF_MONTH, 1);
        Map<String, Integer> cents = new LinkedHashMap<>();
        for (int i = 0; i < MONTHS; i++, month.add(Calendar.MONTH, -1)) {
            cents.put(key.format(month.getTime()) + "|" + label.format(month.getTime()), 0);
        }
        int total = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                for (Map.Entry<String, Integer> row : cents.entrySet()) {
                    if (post.owner == user && !post.deleted && post.created.startsWith(row.getKey().substring(0, 7))) {
                        row.setValue(row.getValue() + earned(post));
                        total += earned(post);
                    }
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> row : cents.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("text", row.getKey().substring(8));
            item.addProperty("value", money(row.getValue()));
            item.addProperty("percentage", total == 0 ? 0 : row.getValue() * 100.0 / total);
            item.addProperty("color_code", "#2196F3");
            item.addProperty("isProgress", true);
            rows.add(item);
        }
        return rows;
    }

    /** The user's followers and live posts. */
    private int[] standing(Store.User user) {
        int posts = 0;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                posts += post.owner == user && !post.deleted ? 1 : 0;
            }
            return new int[]{store.fellowsOf(user, true).size(), posts};
        }
    }

    /** The eligibility criteria (followers, posts) with the user's standing; applying is open once all are met. */
    private Object checkEligibility(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        int[] have = standing(user);
        JsonArray criteria = new JsonArray();
        criteria.add(criterion("Followers", have[0], MIN_FOLLOWERS));
        criteria.add(criterion("Posts", have[1], MIN_POSTS));
        // The country the earnings are paid in; its name opens the country step (EligibleCountryActivity, notify type 147).
        JsonObject country = criterion("Country", user.country.isEmpty() ? 0 : 1, 1);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "{country}");
        event.addProperty("event_value", user.country.isEmpty() ? "Choose your country" : user.country);
        event.addProperty("isClickable", true);
        event.addProperty("isBold", true);
        event.addProperty("color_code", "#0195F7");
        event.addProperty("notify_type_id", 147);
        country.getAsJsonObject("title_string_info").addProperty("title", "Country: {country}");
        country.getAsJsonObject("title_string_info").getAsJsonArray("click_events").add(event);
        country.addProperty("sub_title", "Monetisation pays out in your country");
        country.addProperty("progressbar_status", false);
        country.addProperty("current_value", user.country);
        country.addProperty("target_value", "");
        criteria.add(country);
        JsonObject apply = new JsonObject();
        apply.addProperty("btn_text", "Apply for monetisation");
        apply.addProperty("action_id", 1);
        apply.addProperty("isActive", have[0] >= MIN_FOLLOWERS && have[1] >= MIN_POSTS);
        apply.addProperty("isVisible", true);
        JsonArray buttons = new JsonArray();
        buttons.add(apply);
        JsonObject data = new JsonObject();
        data.addProperty("screen", "check_eligibility");
        data.addProperty("title", "Check eligibility");
        data.addProperty("description", "Meet every target to apply for monetisation");
        data.addProperty("current_date_text", "Checked on <b>" + java.time.LocalDate.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)) + "</b>");
        data.add("eligibility_data", criteria);
        data.add("btn_data", buttons);
        JsonObject footer = new JsonObject();
        footer.addProperty("title", "Earnings come from the kudos on your posts: " + CENTS_PER_KUDOS + " cents a kudos.");
        data.add("footer_data", footer);
        data.addProperty("save_eligibility_data", have[0] + "|" + have[1]);
        return Backend.answer(true, "", data);
    }

    private static JsonObject criterion(String title, int have, int target) {
        JsonObject info = new JsonObject();
        info.addProperty("title", title);
        info.add("click_events", new JsonArray());
        JsonObject criterion = new JsonObject();
        criterion.add("title_string_info", info);
        criterion.addProperty("sub_title", "At least " + target + " " + title.toLowerCase(Locale.US));
        criterion.addProperty("percent_value", String.valueOf(Math.min(100, have * 100 / target)));
        criterion.addProperty("progressbar_status", true);
        criterion.addProperty("current_value", have + " " + title.toLowerCase(Locale.US));
        criterion.addProperty("target_value", target + " " + title.toLowerCase(Locale.US));
        criterion.addProperty("status", have >= target);
        return criterion;
    }

    /**
     * The country step (EligibleCountryViewModel): Request_Type "1" the user's city and country and the cities and countries
     * of the users, places and posts, matching Search_Keywords, 20 a page; else the chosen City_ID / CountryCode become the user's.
     */
    private Object eligibleCountry(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        if (!req.get("Request_Type").equals("1")) {
            if (req.get("City_ID").isEmpty() || req.get("CountryCode").isEmpty()) {
                return coded(400, "Choose a city and country");
            }
            synchronized (store) {
                user.city = req.get("City_ID");
                user.country = req.get("CountryCode");
            }
            return Backend.answer(true, "Country updated");
        }
        java.util.Set<String> pairs = new java.util.TreeSet<>();
        synchronized (store) {
            for (Store.User other : store.users.values()) {
                pairs.add(other.city + "|" + other.country);
            }
            for (Store.Place place : store.places) {
                pairs.add(place.city + "|" + place.country);
            }
            for (Store.Post post : store.posts) {
                int comma = post.toPlace.lastIndexOf(',');
                pairs.add(comma > 0 ? post.toPlace.substring(0, comma).trim() + "|" + post.toPlace.substring(comma + 1).trim() : "|");
            }
        }
        String key = req.get("Search_Keywords").trim().toLowerCase(Locale.US);
        JsonArray cities = new JsonArray();
        int page = Math.max(1, req.getInt("Page_No", 1)), index = 0;
        for (String pair : pairs) {
            String[] parts = pair.split("\\|", -1);
            String name = parts[0] + ", " + parts[1];
            if (parts[0].isEmpty() || parts[1].isEmpty() || !name.toLowerCase(Locale.US).contains(key) || index++ < (page - 1) * 20 || cities.size() == 20) {
                continue;
            }
            JsonObject city = new JsonObject();
            city.addProperty("City_ID", parts[0]);
            city.addProperty("City_Country", name);
            city.addProperty("Country_Code", parts[1]);
            city.addProperty("Flag", "");
            cities.add(city);
        }
        JsonObject data = new JsonObject();
        data.addProperty("screen", "eligible_country");
        data.addProperty("title", "Your country");
        data.addProperty("description", "Monetisation pays out in the country you live in. Change it if you have moved.");
        if (!user.country.isEmpty()) {
            JsonObject current = new JsonObject();
            current.addProperty("City_Country", user.city.isEmpty() ? user.country : user.city + ", " + user.country);
            current.addProperty("Flag", "");
            data.add("current_data", current);
        }
        data.add("city_data", cities);
        JsonObject button = new JsonObject();
        button.addProperty("id", 1);
        button.addProperty("btn_text", "Update country");
        button.addProperty("isActive", true);
        button.addProperty("isVisible", true);
        button.addProperty("action_id", 2);
        button.addProperty("status", 1);
        JsonArray buttons = new JsonArray();
        buttons.add(button);
        data.add("btn_data", buttons);
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("Items_Per_Page", 20);
        return answer;
    }

    /** Saves a passed eligibility check (checked again here), which opens the application. */
    private Object saveEligibility(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        int[] have = standing(user);
        if (!"true".equals(req.get("Check_Eligibility_Status")) || have[0] < MIN_FOLLOWERS || have[1] < MIN_POSTS) {
            return coded(400, "You are not eligible yet");
        }
        synchronized (store) {
            user.monetization = "eligible";
        }
        JsonObject data = new JsonObject();
        data.addProperty("screen", "apply");
        data.addProperty("status", user.monetization);
        return Backend.answer(true, "Eligibility saved", data);
    }

    /** The steps of the application (ApplyingMonetizationCollector: status 1 done), each done once it was sent (submitVerificationStepData). */
    private Object verifySteps(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        boolean[] done = new boolean[STEPS.length];
        synchronized (store) {
            for (int i = 0; i < done.length; i++) {
                done[i] = user.applied.containsKey(String.valueOf(i + 1));
            }
        }
        String[][] steps = STEPS;
        JsonArray stepData = new JsonArray(), stepCount = new JsonArray();
        for (int i = 0; i < steps.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("id", i + 1);
            step.addProperty("title", steps[i][0]);
            step.addProperty("text", steps[i][1]);
            step.addProperty("heading", steps[i][0]);
            step.addProperty("screen_title", steps[i][0]);
            step.addProperty("status", done[i] ? 1 : 0);
            step.addProperty("status_text", done[i] ? "Completed" : "Pending");
            step.addProperty("status_bg_color", done[i] ? "#4CAF50" : "#FF9800");
            step.addProperty("btn_text", done[i] ? "" : "Start");
            stepData.add(step);
            JsonObject count = new JsonObject();
            count.addProperty("step", String.valueOf(i + 1));
            count.addProperty("status", done[i] ? "1" : "0");
            stepCount.add(count);
        }
        JsonObject data = new JsonObject();
        data.addProperty("screen", "Apply for monetisation");
        data.add("step_data", stepData);
        data.add("step_count", stepCount);
        return Backend.answer(true, "", data);
    }

    /** The sections of the account settings tab (ids as MonetizeEarningTabContent opens them); a saved section carries its details. */
    private Object accountSettings(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        JsonArray sections = new JsonArray();
        synchronized (store) {
            String account = user.bank.getOrDefault("Account_Number", "");
            sections.add(section(1, "Personal details", user.personal.isEmpty() ? "Add your name and address for payments"
                    : user.personal.get("Full_Name"), user.personal.get("Address_Line_1")));
            sections.add(section(2, "Bank details", user.bank.isEmpty() ? "Add the bank account your payments go to"
                    : "Account ending " + account.substring(Math.max(0, account.length() - 4)), user.bank.get("Account_Holder_Name")));
            sections.add(section(3, "Check eligibility", "See whether your posts can earn", user.monetization.isEmpty() ? null : "Eligible"));
            sections.add(section(4, "Apply for monetisation", "Send your application", null));
        }
        return Backend.answer(true, "", sections);
    }

    private static JsonObject section(int id, String heading, String text, String saved) {
        JsonObject section = new JsonObject();
        section.addProperty("id", id);
        section.addProperty("heading", heading);
        section.addProperty("text", text);
        section.addProperty("status", saved != null ? 1 : 0);
        if (saved != null) {
            JsonObject details = new JsonObject();
            details.addProperty("icon", "");
            details.addProperty("title", saved);
            details.addProperty("desc", text);
            details.add("btn_data", buttons("Edit", "11"));
            section.add("details_data", details);
        }
        return section;
    }

    /** Request_Type "0": the bank form with the saved values; "1": saves Banking_Details (key_name -> value) once every field is valid. */
    private Object bankAccount(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        if (!"1".equals(req.get("Request_Type"))) {
            return form(user.bank, BANK_FORM, "Bank account", "Your payments are sent to this account", "Save");
        }
        JsonObject details = JsonParser.parseString(req.get("Banking_Details").isEmpty() ? "{}" : req.get("Banking_Details")).getAsJsonObject();
        Map<String, String> values = new LinkedHashMap<>();
        for (String[] field : BANK_FORM) {
            String value = details.has(field[3]) ? details.get(field[3]).getAsString().trim() : "";
            if (!value.matches(field[5])) {
                return coded(400, "Invalid " + field[1].toLowerCase(Locale.US));
            }
            values.put(field[3], value);
        }
        if (!values.get("Account_Number").equals(values.remove("Re_Account_Number"))) {
            return coded(400, "Account numbers do not match");
        }
        synchronized (store) {
            user.bank.clear();
            user.bank.putAll(values);
        }
        JsonObject answer = coded(201, "Bank account saved");
        JsonObject success = new JsonObject();
        success.addProperty("icon", "");
        success.addProperty("title", "Bank account added");
        success.addProperty("desc", "Payments go to the account ending " + values.get("Account_Number").substring(values.get("Account_Number").length() - 4));
        JsonObject msg = new JsonObject();
        msg.addProperty("status_code", 1);
        msg.add("sucess", success);
        msg.add("error", new JsonObject());
        msg.addProperty("footer_text", "");
        answer.add("msg_data", msg);
        return answer;
    }

    /** Request_Type 0: the personal details form; 1: saves Personal_Details (the address nested under "Address"). */
    private Object personalDetails(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        Map<String, String> current = new LinkedHashMap<>(user.personal);
        current.putIfAbsent("Full_Name", user.name == null ? "" : user.name);
        current.put("Email", payoutEmail(user));
        current.put("Mobile_Number", !user.payoutMobile.isEmpty() ? user.payoutMobile : user.emailMobile.contains("@") ? user.secondaryMobile : user.emailMobile);
        if (!"1".equals(req.get("Request_Type"))) {
            return form(current, PERSONAL_FORM, "Personal details", "Used for your payments and tax documents", "Save");
        }
        JsonObject details = JsonParser.parseString(req.get("Personal_Details").isEmpty() ? "{}" : req.get("Personal_Details")).getAsJsonObject();
        JsonObject address = details.has("Address") ? details.getAsJsonObject("Address") : new JsonObject();
        Map<String, String> values = new LinkedHashMap<>();
        for (String[] field : PERSONAL_FORM) {
            JsonObject from = field[0].equals("4") ? address : details;
            String value = from.has(field[3]) ? from.get(field[3]).getAsString().trim() : "";
            if (field[5].equals("1") && value.isEmpty()) {
                return coded(400, field[1] + " is required");
            }
            if (!field[0].matches("[23]")) {
                values.put(field[3], value);
            }
        }
        synchronized (store) {
            user.personal.clear();
            user.personal.putAll(values);
        }
        return coded(201, "Personal details saved");
    }

    /** A form as AddBankDetailsViewModel and AccountSettingsViewModel parse it: fields grouped in steps, filled from the saved values. */
    private static JsonObject form(Map<String, String> saved, String[][] fields, String title, String description, String button) {
        JsonArray steps = new JsonArray();
        JsonObject step = null;
        for (String[] field : fields) {
            if (step == null || !step.get("id").getAsString().equals(field[0])) {
                step = new JsonObject();
                step.addProperty("id", Integer.parseInt(field[0]));
                step.addProperty("label", field[1]);
                step.addProperty("desc", "");
                step.addProperty("sub_desc", "");
                step.addProperty("status", saved.containsKey(field[3]));
                step.addProperty("step_key_name", field[1]);
                step.add("input_data", new JsonArray());
                steps.add(step);
            }
            JsonObject input = new JsonObject();
            input.addProperty("key_id", field[2]);
            input.addProperty("key_name", field[3]);
            input.addProperty("input_type", "text");
            input.addProperty("placeholder", field[4]);
            input.addProperty("value", saved.getOrDefault(field[3], saved.getOrDefault(field[3].replace("Re_", ""), "")));
            input.addProperty("required", !"0".equals(field[5]));
            step.getAsJsonArray("input_data").add(input);
        }
        JsonObject data = new JsonObject();
        data.addProperty("screen", title);
        data.addProperty("title", title);
        data.addProperty("description", description);
        data.addProperty("footer_text", "");
        data.add("btn_data", buttons(button, "1"));
        data.add("step_data", steps);
        return Backend.answer(true, "", data);
    }

    private static JsonArray buttons(String text, String actionId) {
        JsonObject button = new JsonObject();
        button.addProperty("id", 1);
        button.addProperty("btn_text", text);
        button.addProperty("action_id", actionId);
        button.addProperty("isActive", true);
        button.addProperty("isVisible", true);
        button.addProperty("status_text", "");
        button.addProperty("status", 1);
        JsonArray buttons = new JsonArray();
        buttons.add(button);
        return buttons;
    }

    /** The withdrawals (newest first) as the payments tab lists them; the tab shows HISTORY_ROWS and a "see more" for the rest. */
    private JsonObject withdrawalHistory(Store.User user) {
        JsonObject history = new JsonObject();
        history.addProperty("title", "Withdrawals");
        history.addProperty("desc", "Money sent to your bank account");
        JsonArray header = new JsonArray();
        header.add("Date");
        header.add("Amount");
        header.add("Status");
        history.add("array_header", header);
        JsonArray rows = withdrawalRows(user);
        JsonArray shown = new JsonArray();
        for (int i = 0; i < Math.min(HISTORY_ROWS, rows.size()); i++) {
            shown.add(rows.get(i));
        }
        history.add("array_data", shown);
        history.addProperty("isShowViewMore", rows.size() > HISTORY_ROWS);
        return history;
    }

    private JsonArray withdrawalRows(Store.User user) {
        JsonArray rows = new JsonArray();
        synchronized (store) {
            for (int i = user.withdrawals.size() - 1; i >= 0; i--) {
                JsonObject row = new JsonObject();
                row.addProperty("date", user.withdrawals.get(i)[0]);
                row.addProperty("value", money(Integer.parseInt(user.withdrawals.get(i)[1])));
                row.addProperty("status_text", "Sent");
                row.addProperty("status", 1);
                row.addProperty("color_code", "#4CAF50");
                rows.add(row);
            }
        }
        return rows;
    }

    private int withdrawn(Store.User user) {
        int cents = 0;
        synchronized (store) {
            for (String[] withdrawal : user.withdrawals) {
                cents += Integer.parseInt(withdrawal[1]);
            }
        }
        return cents;
    }

    /** paymentInit (WithdrawViewModel): sends Amount (whole units) of the balance to the saved bank account. */
    private Object withdraw(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        int balance = -withdrawn(user), cents = req.getInt("Amount", 0) * 100;
        synchronized (store) {
            for (Store.Post post : store.posts) {
                balance += post.owner == user && !post.deleted ? earned(post) : 0;
            }
            if (user.bank.isEmpty()) {
                return coded(400, "Add your bank account first");
            }
            if (cents < MIN_WITHDRAWAL || cents > balance) {
                return coded(400, "You can withdraw from " + money(MIN_WITHDRAWAL) + " to " + money(Math.max(0, balance)));
            }
            user.withdrawals.add(new String[]{Store.now(), String.valueOf(cents)});
        }
        return Backend.answer(true, "Payment of " + money(cents) + " initiated");
    }

    /** withdrawalAndAccountMore (PaymentSeeMoreViewModel): Request_Type "0" the withdrawals, else the months with earnings, ROWS_PER_PAGE a page. */
    private Object paymentsMore(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        JsonArray all = "0".equals(req.get("Request_Type")) ? withdrawalRows(user) : accountSummary(user).getAsJsonArray("array_data");
        JsonArray rows = new JsonArray();
        int from = (Math.max(1, req.getInt("Page_No", 1)) - 1) * ROWS_PER_PAGE;
        for (int i = from; i < Math.min(all.size(), from + ROWS_PER_PAGE); i++) {
            rows.add(all.get(i));
        }
        JsonObject answer = Backend.answer(true, "", rows);
        answer.addProperty("Items_Per_Page", ROWS_PER_PAGE);
        return answer;
    }

    /** topContent (BreakdownSeeMoreViewModel): the user's live posts, those that earned most first. */
    private Object topContent(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        java.util.List<Store.Post> posts = new java.util.ArrayList<>();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner == user && !post.deleted) {
                    posts.add(post);
                }
            }
            posts.sort((a, b) -> earned(b) - earned(a));
        }
        JsonArray rows = new JsonArray();
        for (Store.Post post : posts) {
            JsonObject row = new JsonObject();
            row.addProperty("Post_ID", post.id);
            row.addProperty("Post_Type", post.type);
            row.addProperty("text", post.text);
            row.addProperty("value", money(earned(post)));
            row.addProperty("date", post.created.substring(0, 10));
            row.addProperty("media", post.mediaUrls.isEmpty() ? "" : post.mediaUrls.get(0));
            row.addProperty("Media_BG_Color", "#EEEEEE");
            rows.add(row);
        }
        return Backend.answer(true, "", rows);
    }

    /** searchPinCode (the address form): the city, state and country of a known pin code; else 204. */
    private Object searchPinCode(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Please log in again");
        }
        synchronized (store) {
            for (String[] pin : store.pinCodes) {
                if (pin[0].equals(req.get("pincode").trim())) {
                    JsonObject data = new JsonObject();
                    data.addProperty("City", pin[1]);
                    data.addProperty("State", pin[2]);
                    data.addProperty("Country", pin[3]);
                    return Backend.answer(true, "", data);
                }
            }
        }
        return coded(204, "No place has the pin code " + req.get("pincode"));
    }

    /** The email that payouts are reported to: the one verified here, else the account's. */
    private static String payoutEmail(Store.User user) {
        return !user.payoutEmail.isEmpty() ? user.payoutEmail : user.emailMobile.contains("@") ? user.emailMobile : user.secondaryEmail;
    }

    /**
     * mobileEmailCheckAndOtpVerify (PersonalDetailsUpdateActivity, OTPVerifyMonitizeActivity): Request_Type "1" checks that
     * User_Email_Mobile is nobody else's and holds it for its OTP; "2" takes it as the payout email (Verify_Type "0") or mobile
     * once Ver_OTP is the OTP sent to it (a mobile that Firebase verified on the device: Local_Verification).
     */
    private Object checkOrVerifyOtp(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        String value = req.get("User_Email_Mobile").trim();
        boolean email = "0".equals(req.get("Verify_Type"));
        JsonObject data = new JsonObject();
        data.addProperty("User_Email_Mobile", value);
        data.addProperty("Verify_Type", req.get("Verify_Type"));
        synchronized (store) {
            if ("2".equals(req.get("Request_Type"))) {
                boolean local = !email && "true".equals(req.get("Local_Verification"));
                if (value.isEmpty() || !value.equals(user.payoutPending) || !local && (user.otp.isEmpty() || !user.otp.equals(req.get("Ver_OTP")))) {
                    return coded(400, "Invalid OTP");
                }
                if (email) {
                    user.payoutEmail = value;
                } else {
                    user.payoutMobile = value;
                }
                user.payoutPending = "";
                user.otp = "";
                return Backend.answer(true, (email ? "Email" : "Mobile number") + " verified", data);
            }
            for (Store.User other : store.users.values()) {
                if (other != user && !value.isEmpty() && (other.emailMobile.equalsIgnoreCase(value) || other.otherPrimary.equalsIgnoreCase(value) || other.payoutEmail.equalsIgnoreCase(value) || other.payoutMobile.equals(value))) {
                    return coded(400, value + " is registered with another account");
                }
            }
            user.payoutPending = value;
        }
        return Backend.answer(true, "", data);
    }

    /** mobileEmailOtpSend (OTPVerifyMonitizeActivity): a new OTP for the email/mobile that the check holds. */
    private Object sendOtp(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        synchronized (store) {
            if (user.payoutPending.isEmpty() || !user.payoutPending.equals(req.get("User_Email_Mobile").trim())) {
                return coded(400, "Check the email or mobile number first");
            }
            user.otp = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        }
        return Backend.answer(true, "OTP sent to " + user.payoutPending, new JsonObject());
    }

    /**
     * openVerificationStep (OpenVerificationStepCollector): one step of the application, from the user's data; a step opens
     * once the one before it was sent. Step 5 is the application's status, with no step after it (next_step_id 0).
     */
    private Object openStep(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        int step = req.getInt("step", 1);
        JsonObject data = new JsonObject(), save = new JsonObject();
        JsonArray items = new JsonArray();
        String button = "Continue";
        boolean active = true;
        synchronized (store) {
            if (user.monetization.isEmpty() || step < 1 || step > STEPS.length + 1 || step > 1 && !user.applied.containsKey(String.valueOf(step - 1))) {
                return coded(204, user.monetization.isEmpty() ? "Check your eligibility first" : "Finish the steps before this one first");
            }
            switch (step) {
                case 1:
                    data.addProperty("heading", "Terms of monetisation");
                    data.addProperty("text", "You earn " + CENTS_PER_KUDOS + " cents for each kudos on your posts. The posts you earn from are your own"
                            + " work. Earnings are paid to your bank account from " + money(MIN_WITHDRAWAL) + ".");
                    button = "Accept";
                    save.addProperty("Terms_Accepted", true);
                    break;
                case 2:
                    String[][] checks = {{"Profile picture: {pic}", user.pic, "145"}, {"Name: {pic}", user.name == null ? "" : user.name, "145"},
                            {"Handle: {pic}", user.handle, "148"}};
                    for (int i = 0; i < checks.length; i++) {
                        JsonObject item = item(i + 1, 20 + i + 1, "", checks[i][0], !checks[i][1].isEmpty());
                        JsonObject event = new JsonObject();
                        event.addProperty("event_name", "{pic}");
                        event.addProperty("event_value", checks[i][1].isEmpty() ? "Add" : i == 0 ? "Change" : checks[i][1]);
                        event.addProperty("isClickable", true);
                        event.addProperty("isBold", true);
                        event.addProperty("color_code", "#0195F7");
                        event.addProperty("notify_type_id", Integer.parseInt(checks[i][2]));
                        item.getAsJsonObject("title_string_info").getAsJsonArray("click_events").add(event);
                        active &= !checks[i][1].isEmpty();
                        items.add(item);
                    }
                    data.addProperty("heading", "Your profile");
                    data.addProperty("text", "Followers see who earns: complete your profile.");
                    save.addProperty("Profile_Confirmed", true);
                    break;
                case 3:
                    JsonObject sent = user.applied.containsKey("3") ? JsonParser.parseString(user.applied.get("3")).getAsJsonObject() : new JsonObject();
                    String fullName = user.personal.getOrDefault("Full_Name", user.name == null ? "" : user.name);
                    items.add(input(item(1, 31, "Full_Name", "", !fullName.isEmpty()), "Full name", "Your name as on your ID", fullName));
                    items.add(input(item(2, 32, "Email", "", !payoutEmail(user).isEmpty()), "Email", "Your email", payoutEmail(user)));
                    // Links go plain: the collector reads the second and third link undecrypted.
                    JsonObject links = input(item(3, 36, "Links", "", sent.has("Links")), "Links to your work", "https://", "");
                    links.add("value", sent.has("Links") ? sent.getAsJsonArray("Links") : new JsonArray());
                    items.add(links);
                    data.addProperty("heading", "Verify your identity");
                    data.addProperty("text", "Change your email with the arrow: a code is sent to the new one.");
                    button = "Submit";
                    break;
                case 4:
                    String used = "";
                    for (Store.Endorsement endorsement : store.endorsements) {
                        used = endorsement.usedBy == user ? endorsement.code : used;
                    }
                    items.add(input(item(1, 41, "Endorsement_Code", "", !used.isEmpty()), "Endorsement code", "12345-abcdefg-1234567", used));
                    data.addProperty("heading", "Endorsement");
                    data.addProperty("text", "Enter the code that a monetised creator gave you.");
                    button = "Submit application";
                    break;
                default:
                    data.addProperty("content", "<h3>Your application is under review</h3><p>Thank you for applying, "
                            + (user.name == null ? "" : user.name) + ". We will let you know once your account is verified.</p>");
                    button = "";
            }
        }
        data.addProperty("screen", step <= STEPS.length ? STEPS[step - 1][0] : "Application status");
        data.add("step_data", items);
        JsonObject next = buttons(button, "1").get(0).getAsJsonObject();
        next.addProperty("next_step_id", step <= STEPS.length ? step + 1 : 0);
        next.addProperty("isActive", active);
        next.addProperty("isVisible", !button.isEmpty());
        JsonArray btnData = new JsonArray();
        btnData.add(next);
        data.add("btn_data", btnData);
        data.addProperty("save_request_data", mm(save.toString()));
        return Backend.answer(true, "", data);
    }

    /**
     * submitVerificationStepData: Step_Data {Step_ID, Step_Status, Details_Data} of an open step, checked, then kept with the
     * user; the last step's endorsement code is taken (used once) and the application is sent.
     */
    private Object submitStep(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        JsonObject stepData = JsonParser.parseString(req.get("Step_Data").isEmpty() ? "{}" : req.get("Step_Data")).getAsJsonObject();
        int step = stepData.has("Step_ID") ? stepData.get("Step_ID").getAsInt() : 0;
        JsonObject details = stepData.has("Details_Data") && stepData.get("Details_Data").isJsonObject() ? stepData.getAsJsonObject("Details_Data") : new JsonObject();
        synchronized (store) {
            if (user.monetization.isEmpty() || step < 1 || step > STEPS.length || step > 1 && !user.applied.containsKey(String.valueOf(step - 1))) {
                return coded(400, "Finish the steps before this one first");
            }
            if (step == 2 && (user.pic.isEmpty() || user.name == null || user.name.isEmpty() || user.handle.isEmpty())) {
                return coded(400, "Complete your profile first");
            }
            if (step == 3) {
                JsonArray links = details.has("Links") && details.get("Links").isJsonArray() ? details.getAsJsonArray("Links") : new JsonArray();
                boolean linked = links.size() > 0;
                for (com.google.gson.JsonElement link : links) {
                    linked &= link.getAsString().matches("https?://\\S+");
                }
                if (!details.has("Full_Name") || details.get("Full_Name").getAsString().trim().isEmpty() || !linked
                        || !details.has("Email") || !details.get("Email").getAsString().equals(payoutEmail(user))) {
                    return coded(400, "Give your name, your verified email and a link to your work");
                }
            }
            if (step == 4) {
                Store.Endorsement endorsement = endorsement(user, details.has("Endorsement_Code") ? details.get("Endorsement_Code").getAsString() : "");
                if (endorsement == null) {
                    return coded(400, "Enter a valid endorsement code");
                }
                endorsement.usedBy = user;
                user.monetization = "applied";
            }
            user.applied.put(String.valueOf(step), details.toString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("Step_ID", step);
        data.addProperty("status", 1);
        return Backend.answer(true, "Step saved", data);
    }

    /** An endorsement code that another user made and nobody else used, else null. */
    private Store.Endorsement endorsement(Store.User user, String code) {
        for (Store.Endorsement endorsement : store.endorsements) {
            if (endorsement.code.equals(code.trim()) && endorsement.by != user && (endorsement.usedBy == null || endorsement.usedBy == user)) {
                return endorsement;
            }
        }
        return null;
    }

    /**
     * endorsement: Request_Type "1" makes a code (CreateEndorseViewModel; a creator whose application is sent makes up to
     * ENDORSE_CODES); "2" checks Endorsement_Code (the application's last step) and answers who endorses, with the step's data.
     */
    private Object endorsement(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        if ("2".equals(req.get("Request_Type"))) {
            Store.Endorsement endorsement;
            synchronized (store) {
                endorsement = endorsement(user, req.get("Endorsement_Code"));
            }
            if (endorsement == null) {
                return coded(204, "This endorsement code is not valid");
            }
            Store.User by = endorsement.by;
            JsonObject data = new JsonObject();
            data.addProperty("_id", by.id);
            data.addProperty("User_ID", mm(by.id));
            data.addProperty("User_TokenKey", mm(by.tokenKey));
            data.addProperty("User_FirstName", by.name == null ? "" : by.name);
            data.addProperty("User_Handle", mm(by.handle));
            data.addProperty("User_Thumb_ProfilePic", mm(by.pic));
            data.addProperty("Badge_Status", by.badgeStatus);
            data.addProperty("Profile_Type", 0);
            data.addProperty("Profile_Badge", 0);
            data.addProperty("Captain_Badge_Status", 0);
            JsonObject answer = Backend.answer(true, "", data);
            JsonObject save = new JsonObject();
            save.addProperty("Endorsement_Code", endorsement.code);
            answer.addProperty("save_request_data", mm(save.toString()));
            return answer;
        }
        String code;
        synchronized (store) {
            if (!user.monetization.equals("applied")) {
                return coded(204, "Only monetised creators can endorse others");
            }
            if (made(user).size() >= ENDORSE_CODES) {
                return coded(204, "You have made all your " + ENDORSE_CODES + " endorsement codes");
            }
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                letters.append((char) ((RANDOM.nextBoolean() ? 'a' : 'A') + RANDOM.nextInt(26)));
            }
            code = String.format(Locale.US, "%05d-%s-%07d", RANDOM.nextInt(100_000), letters, RANDOM.nextInt(10_000_000));
            store.addEndorsement(user, code);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Endorsement_Code", code);
        return Backend.answer(true, "Endorsement code made", data);
    }

    private java.util.List<Store.Endorsement> made(Store.User user) {
        java.util.List<Store.Endorsement> made = new java.util.ArrayList<>();
        for (Store.Endorsement endorsement : store.endorsements) {
            if (endorsement.by == user) {
                made.add(endorsement);
            }
        }
        return made;
    }

    /**
     * endorsementData: Request_Type "1" the codes the user made (CreateEndorseActivity's list), else the earnings screen's
     * endorsement tab: who endorsed the user, the codes made, and the data of the screen that makes one.
     */
    private Object endorsementData(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        JsonArray codes = new JsonArray();
        String endorsedBy = "";
        int used = 0;
        java.util.List<Store.Endorsement> made;
        synchronized (store) {
            made = made(user);
            for (Store.Endorsement endorsement : store.endorsements) {
                endorsedBy = endorsement.usedBy == user ? (endorsement.by.name == null ? "" : endorsement.by.name) : endorsedBy;
            }
            for (Store.Endorsement endorsement : made) {
                JsonObject row = new JsonObject();
                row.addProperty("code", endorsement.code);
                row.addProperty("status", endorsement.usedBy == null ? 0 : 1);
                row.addProperty("status_text", endorsement.usedBy == null ? "Not used yet" : "Used");
                row.addProperty("used_by", endorsement.usedBy == null || endorsement.usedBy.name == null ? "" : endorsement.usedBy.name);
                row.addProperty("date", endorsement.created.substring(0, 10));
                codes.add(row);
                used += endorsement.usedBy == null ? 0 : 1;
            }
        }
        JsonObject data = new JsonObject();
        if ("1".equals(req.get("Request_Type"))) {
            if (codes.size() == 0) {
                return coded(204, "You have not made any endorsement codes yet");
            }
            data.addProperty("screen", "Endorsement codes");
            data.addProperty("heading", "Your endorsement codes");
            data.addProperty("desc", "Each code endorses one creator");
            data.add("data", codes);
            return Backend.answer(true, "", data);
        }
        data.addProperty("screen", "Endorsement");
        JsonArray info = new JsonArray();
        String[][] rows = {{"Endorsed by", endorsedBy.isEmpty() ? "No creator has endorsed you yet" : endorsedBy},
                {"Codes you made", made.size() + " of " + ENDORSE_CODES + " made, " + used + " used"}};
        for (String[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("heading", row[0]);
            item.addProperty("text", row[1]);
            info.add(item);
        }
        data.add("endorse_data", info);
        JsonObject generate = new JsonObject();
        generate.addProperty("screen", "Endorsement");
        generate.addProperty("heading", "Endorse a creator");
        generate.addProperty("desc", "Give a code to a creator whose work you trust");
        generate.addProperty("sub_desc", "You can make <b>" + (ENDORSE_CODES - made.size()) + "</b> more codes");
        generate.addProperty("max_generate_count", ENDORSE_CODES);
        generate.addProperty("generate_count", made.size());
        generate.addProperty("footer_text", "A code can be used once");
        data.add("generate_endorse_screen_data", generate);
        data.add("btn_data", buttons("Make a code", "1"));
        data.addProperty("footer_text", "Monetised creators endorse new ones");
        data.addProperty("image", "");
        return Backend.answer(true, "", data);
    }

    /** monetizationNotifyEmail (MonetizationCompose): the email to tell when monetisation opens; the master data's alert then says so. */
    private Object notifyEmail(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.answer(false, "Please log in again");
        }
        if (!req.get("Email_ID").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return coded(400, "Enter a valid email");
        }
        synchronized (store) {
            user.notifyEmail = req.get("Email_ID").trim();
        }
        return Backend.answer(true, "We will email " + user.notifyEmail + " when monetisation opens");
    }

    /** The master data's Monetization_Alert (BsMonetizationFragment): "notify me" (monetization_status "0"), or the email asked for ("1"). */
    static JsonObject alert(Store.User user) {
        String email = !user.notifyEmail.isEmpty() ? user.notifyEmail : payoutEmail(user);
        JsonObject first = new JsonObject(), second = new JsonObject(), alert = new JsonObject();
        for (JsonObject screen : new JsonObject[]{first, second}) {
            screen.addProperty("image_path", "");
            screen.addProperty("notify_email", email);
            screen.addProperty("button_text_color", "#FFFFFF");
            screen.addProperty("button_text_BKGD_color", "#0195F7");
        }
        first.addProperty("sub_heading", "Monetisation is coming to Lorrenia");
        first.addProperty("msg_heading", "Be the first to know");
        first.addProperty("msg", "Creators will earn from the kudos on their posts.");
        first.addProperty("notify_msg", "We will email you when monetisation opens.");
        first.addProperty("notify_email_placeholder", "Your email");
        first.addProperty("button_text", "Notify me");
        first.addProperty("monetization_status", user.notifyEmail.isEmpty() ? "0" : "1");
        first.addProperty("heading", "Earn from your travels");
        second.addProperty("heading", "You are on the list");
        second.addProperty("sub_heading", "");
        second.addProperty("msg_heading", "Thank you");
        second.addProperty("msg", "We will email you when monetisation opens.");
        second.addProperty("notify_msg", "");
        second.addProperty("button_text", "Done");
        alert.add("Screen1", first);
        alert.add("Screen2", second);
        return alert;
    }

    /** Monetisation module encryption (ExTermLayoutUtil.decryptionMonetizeModule on the app side). */
    private static String mm(String value) {
        return ExTermLayoutUtil.encryptionMonetizeMod(value == null ? "" : value);
    }

    /** A step_data row: its id, input type (MonetizeUtil.StepInputTypeEnum), key name and done status, under a title. */
    private static JsonObject item(int id, int inputType, String keyName, String title, boolean done) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("input_type", inputType);
        item.addProperty("key_name", keyName);
        item.addProperty("key_type", 0);
        item.addProperty("status", done);
        item.addProperty("desc", "");
        if (!title.isEmpty()) {
            JsonObject info = new JsonObject();
            info.addProperty("title", mm(title));
            info.add("click_events", new JsonArray());
            item.add("title_string_info", info);
        }
        return item;
    }

    /** An input row's label, placeholder and value (monetisation-encrypted, as the collector decrypts it). */
    private static JsonObject input(JsonObject item, String label, String placeholder, String value) {
        item.addProperty("label", label);
        item.addProperty("placeholder", placeholder);
        JsonArray values = new JsonArray();
        if (!value.isEmpty()) {
            values.add(mm(value));
        }
        item.add("value", values);
        return item;
    }

    /** An answer with the HTTP-like code the monetisation screens switch on (201 saved, 400 refused). */
    private static JsonObject coded(int code, String message) {
        JsonObject answer = Backend.answer(code < 300, message);
        answer.addProperty("code", code);
        return answer;
    }

    private static int earned(Store.Post post) {
        return post.kudos.values().stream().mapToInt(Integer::intValue).sum() * CENTS_PER_KUDOS;
    }

    private static String money(int cents) {
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }
}
