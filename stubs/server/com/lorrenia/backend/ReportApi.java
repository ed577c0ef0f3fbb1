// Backend stand-in: reporting posts and user accounts (the report bottom sheets): the reasons list and the reports, recorded per reporter.
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reports are kept in Store (Post.reports, User.reports: reason text by reporter id); "0" is the free-text "Other" reason. */
final class ReportApi {

    /** Reason id to reason, in the order the sheet lists them. */
    static final Map<String, String> REASONS = new LinkedHashMap<>();

    static {
        REASONS.put("1", "Spam");
        REASONS.put("2", "Nudity or sexual content");
        REASONS.put("3", "Hate speech");
        REASONS.put("4", "Violence or threats");
        REASONS.put("5", "False information");
        REASONS.put("0", "Other");
    }

    private final Store store;

    private ReportApi(Backend backend) {
        this.store = backend.store;
    }

    static void register(Backend backend) {
        ReportApi api = new ReportApi(backend);
        backend.on(ExApiUrls.Api_reportPostReason_URL, api::reasons);
        backend.on(ExApiUrls.Api_reportPost_URL, req -> api.report(req, false));
        backend.on(ExApiUrls.PostModuleEAN.reportPost.getAction(), req -> api.report(req, false));
        backend.on(ExApiUrls.UserModuleEAN.reportUserAccount.getAction(), req -> api.report(req, true));
    }

    private Object reasons(Req req) {
        if (req.user() == null) {
            return Backend.answer(false, "Please sign in again");
        }
        JsonArray data = new JsonArray();
        REASONS.forEach((id, reason) -> {
            JsonObject row = new JsonObject();
            row.addProperty("Report_ID", id);
            row.addProperty("Report_Reason", reason);
            data.add(row);
        });
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("Post_Report_Heading", "Report this Explurge");
        answer.addProperty("Post_Report_Desc", "Why are you reporting this post?");
        answer.addProperty("User_Report_Heading", "Report this User");
        answer.addProperty("User_Report_Desc", "Why are you reporting this account?");
        return answer;
    }

    /** Records the reporter's reason against the post (or the user); "Other" takes the text the user wrote. */
    private Object report(Req req, boolean user) {
        Store.User me = req.user();
        String reasonId = String.valueOf(req.get("Reason_ID"));
        String reason = "0".equals(reasonId) ? req.get("Reason_Others") : REASONS.get(reasonId);
        if (me == null || reason == null || reason.trim().isEmpty()) {
            return Backend.answer(false, "Please choose a reason");
        }
        Map<String, String> reports;
        if (user) {
            Store.User reported = store.user(req.get("Report_User_ID"));
            if (reported == null) {
                return Backend.answer(false, "This account is not available");
            }
            reports = reported.reports;
        } else {
            Store.Post post = store.post(req.get("Post_ID"));
            if (post == null) {
                return Backend.answer(false, "This post is not available");
            }
            reports = post.reports;
        }
        synchronized (store) {
            reports.put(me.id, reason);
        }
        return Backend.answer(true, user ? "Thanks, we will review this account" : "Thanks, we will review this post");
    }
}
