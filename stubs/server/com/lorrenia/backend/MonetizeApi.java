// Backend stand-in: the monetisation endpoints (earnings and payments of MonetizeEarningViewModel).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;

import java.util.Locale;

/** Earnings as MonetizeEarningViewModel.parsEarningApiData reads them: each kudos on the user's live posts earns CENTS_PER_KUDOS. */
final class MonetizeApi {

    private static final int CENTS_PER_KUDOS = 50, MIN_WITHDRAWAL = 1000;
    private final Store store;

    private MonetizeApi(Backend backend) {
        this.store = backend.store;
    }

    static void register(Backend backend) {
        MonetizeApi api = new MonetizeApi(backend);
        backend.on(ExApiUrls.MonetizationEAN.monetizationEarnings.getAction(), api::earnings);
        backend.on(ExApiUrls.MonetizationEAN.monetizationPayment.getAction(), api::payments);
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
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("title", "Available balance");
        summary.addProperty("sub_title", "You can withdraw from " + money(MIN_WITHDRAWAL));
        summary.addProperty("value", money(total));
        summary.addProperty("total_amount", total / 100.0);
        summary.addProperty("min_withdrawal_amount", MIN_WITHDRAWAL / 100.0);
        summary.addProperty("max_withdrawal_amount", total / 100.0);
        JsonObject data = new JsonObject();
        data.addProperty("screen", "payment");
        data.add("payment_summary", summary);
        return Backend.answer(true, "", data);
    }

    private static int earned(Store.Post post) {
        return post.kudos.values().stream().mapToInt(Integer::intValue).sum() * CENTS_PER_KUDOS;
    }

    private static String money(int cents) {
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }
}
