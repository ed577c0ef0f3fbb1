// Backend stand-in: hashtag search (WallHashTagSearchFragment): the #tags of the posts that start with the typed keyword, with their post counts; the posts of a hashtag.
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
    private final PostApi posts;

    private TagApi(Backend backend, PostApi posts) {
        this.store = backend.store;
        this.posts = posts;
    }

    static void register(Backend backend, PostApi posts) {
        TagApi api = new TagApi(backend, posts);
        backend.on(ExApiUrls.TagKeywordSearch, api::search);
        backend.on(ExApiUrls.TagKeywordSearchResultNew, api::tagged);
    }

    /**
     * The posts of a hashtag (PostActivity, wallSearchHashTag / keywordTagSearch): those whose text holds #Search_Keywords
     * (URL-encoded, without '#'), as the feed reads them; Request_Type (URL-encoded) "1" most kudos and says first, else newest first.
     */
    private Object tagged(Req req) {
        String tag = plain(req.get("Search_Keywords")).replace("#", "").trim().toLowerCase();
        java.util.List<Store.Post> found = new java.util.ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0 && req.user() != null; i--) {
                Store.Post post = store.posts.get(i);
                Matcher tags = TAG.matcher(post.deleted || post.hiddenFor.contains(req.user().id) ? "" : plain(post.text));
                boolean has = false;
                while (tags.find()) {
                    has |= tags.group(1).equalsIgnoreCase(tag);
                }
                if (has) {
                    found.add(post);
                }
            }
            if (plain(req.get("Request_Type")).equals("1")) {
                found.sort((a, b) -> PostApi.engagement(b) - PostApi.engagement(a));
            }
        }
        return posts.page(req, req.user() == null ? null : found);
    }

    /** Text as typed: the app URL-encodes what users write (EncodeUtils); plain text stays as it is. */
    static String plain(String text) {
        try {
            return java.net.URLDecoder.decode(text, java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return text;
        }
    }

    private Object search(Req req) {
        String[] parts = req.path.substring(req.path.indexOf("TagKeywordSearch")).split("/");
        if (parts.length < 4 || store.userByToken(parts[1]) == null) {
            return Backend.answer(false, "Unknown user");
        }
        String keyword = plain(parts[3]).replace("#", "").trim().toLowerCase(); // as typed (URL-encoded), with or without its '#'
        int page = parts.length > 4 && parts[4].matches("\\d+") ? Math.max(1, Integer.parseInt(parts[4])) : 1;
        Map<String, Integer> counts = new TreeMap<>();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                Matcher tags = TAG.matcher(post.deleted ? "" : plain(post.text));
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
