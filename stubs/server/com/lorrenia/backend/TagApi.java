// Backend stand-in: hashtag search (WallHashTagSearchFragment): the #tags of the posts that start with the typed keyword, with their post counts.
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** GET TagKeywordSearch/{token}/{private key}/{keyword}/{page}: Tag_ID, Keyword_Tags (without '#') and Keyword_Tags_Count, 20 a page. */
final class TagApi {

    private static final int PAGE = 20;
    private static final Pattern TAG = Pattern.compile("#(\\w+)");
    private final Store store;

    private TagApi(Backend backend) {
        this.store = backend.store;
    }

    static void register(Backend backend) {
        backend.on(ExApiUrls.TagKeywordSearch, new TagApi(backend)::search);
    }

    private Object search(Req req) {
        String[] parts = req.path.substring(req.path.indexOf("TagKeywordSearch")).split("/");
        if (parts.length < 4 || store.userByToken(parts[1]) == null) {
            return Backend.answer(false, "Unknown user");
        }
        String keyword = parts[3].toLowerCase();
        int page = parts.length > 4 && parts[4].matches("\\d+") ? Math.max(1, Integer.parseInt(parts[4])) : 1;
        Map<String, Integer> counts = new TreeMap<>();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                Matcher tags = TAG.matcher(post.deleted ? "" : post.text);
                java.util.Set<String> seen = new java.util.HashSet<>();
                while (tags.find()) {
                    String tag = tags.group(1).toLowerCase();
                    if (tag.startsWith(keyword) && seen.add(tag)) {
                        counts.merge(tag, 1, Integer::sum);
                    }
                }
            }
        }
        JsonArray data = new JsonArray();
        int i = 0;
        for (Map.Entry<String, Integer> tag : counts.entrySet()) {
            if (i >= (page - 1) * PAGE && i < page * PAGE) {
                JsonObject row = new JsonObject();
                row.addProperty("Tag_ID", tag.getKey());
                row.addProperty("Keyword_Tags", tag.getKey());
                row.addProperty("Keyword_Tags_Count", String.valueOf(tag.getValue()));
                data.add(row);
            }
            i++;
        }
        JsonObject answer = Backend.answer(true, "", data);
        answer.addProperty("page_count", String.valueOf(PAGE));
        return answer;
    }
}
