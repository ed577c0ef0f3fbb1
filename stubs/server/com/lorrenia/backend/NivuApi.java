// Backend stand-in: the Nivu chat bot (NivuBotActivityV10, under the system property nivu.url): it answers a question from the places travellers posted about, and keeps the conversations,
// their answers' like / dislike, reports, renames and deletions, and searches them. Its transcribe is no speech service: it answers a description of the uploaded recording (length, loudness).
package com.lorrenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * POST {nivu.url}ask {query, Title, Conversation_ID ("" starts one), MessageID, User_ID, User_TokenKey}: the answer names
 * the places of the posts (To/From place) whose city the question names, with what was posted there.
 * conversationList and chatHistory (Page_No from 1, limit; newest first) give back what was asked; searchMessages (keyword) lists the
 * conversations whose title, questions or answers hold the keyword. updateLikeDislike (_id, Like_Dislike), reportMessage (Message_ID,
 * Report_Type, Report_Msg), renameConversation (Title) and deleteConversation (Conversation_ID) change the Store.
 * transcribe {audio_base64: a 16-bit PCM WAV}: no speech is recognised here; the "transcription" tells the recording's length and peak level.
 */
final class NivuApi {

    private final Store store;

    private NivuApi(Backend backend) {
        this.store = backend.store;
    }

    static void register(Backend backend) {
        String url = backend.url() + "nivu/";
        System.setProperty("nivu.url", url);
        NivuApi api = new NivuApi(backend);
        backend.on(url + "ask", api::ask);
        backend.on(url + "conversationList", api::conversations);
        backend.on(url + "chatHistory", api::history);
        backend.on(url + "searchMessages", api::conversations);
        backend.on(url + "updateLikeDislike", api::likeDislike);
        backend.on(url + "reportMessage", api::report);
        backend.on(url + "renameConversation", api::rename);
        backend.on(url + "deleteConversation", api::delete);
        backend.on(url + "transcribe", NivuApi::transcribe);
        // A place's Ask Nivu tab (PlaceDetailsRepository.apiAskNivu: the encrypted Nivu URL, "query" the place's name and address).
        backend.on(com.lorrenia.resources.api.ExApiUrls.NivuEAN.askNivu.getAction(), req -> {
            JsonObject answer = (JsonObject) api.ask(req);
            answer.addProperty("access_token", answer.get("status").getAsBoolean());
            return answer;
        });
    }

    private Store.User user(Req req) {
        Store.User user = store.users.get(req.get("User_ID"));
        return user != null && user.tokenKey.equals(req.get("User_TokenKey")) ? user : null;
    }

    private Object ask(Req req) {
        Store.User user = user(req);
        String query = req.get("query");
        if (user == null || query == null || query.trim().isEmpty()) {
            return Backend.answer(false, user == null ? "Unknown user" : "Ask me something");
        }
        String conversationId = req.get("Conversation_ID");
        String title = null;
        synchronized (store) {
            for (Store.BotTurn turn : store.botTurns) {
                if (turn.user == user && turn.conversationId.equals(conversationId)) {
                    title = title(turn);
                }
            }
            if (title == null) {
                conversationId = store.newId();
                title = req.get("Title");
            }
            Store.BotTurn turn = new Store.BotTurn(store.newId(), user, conversationId, title, query, answer(query));
            store.botTurns.add(turn);
            JsonObject answer = Backend.answer(true, "", row(turn));
            answer.addProperty("MessageID", req.get("MessageID"));
            return answer;
        }
    }

    /** The places posted about whose city the question names, each with its posts; else the places it knows. */
    private String answer(String query) {
        String asked = query.toLowerCase(Locale.ROOT);
        Map<String, List<Store.Post>> places = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Post post : store.posts) {
                for (String place : new String[]{post.toPlace, post.fromPlace}) {
                    if (!post.deleted && !place.isEmpty()) {
                        places.computeIfAbsent(place, key -> new ArrayList<>()).add(post);
                    }
                }
            }
        }
        StringBuilder answer = new StringBuilder();
        for (Map.Entry<String, List<Store.Post>> place : places.entrySet()) {
            String city = place.getKey().split(",")[0].trim().toLowerCase(Locale.ROOT);
            if (!city.isEmpty() && asked.matches("(?s).*\\b" + java.util.regex.Pattern.quote(city) + "\\b.*")) {
                answer.append("Travellers shared this about **").append(place.getKey()).append("**:\n");
                for (Store.Post post : place.getValue()) {
                    answer.append("* ").append(post.owner.name).append(": ").append(post.text).append('\n');
                }
            }
        }
        if (answer.length() == 0) {
            answer.append(places.isEmpty() ? "No traveller has shared a place yet." : "I know of no posts about that place. Ask me about "
                    + String.join(" or ", places.keySet()) + ".");
        }
        return answer.toString().trim();
    }

    private Object conversations(Req req) {
        Store.User user = user(req);
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        Map<String, Store.BotTurn> latest = new LinkedHashMap<>();
        String keyword = req.get("keyword").toLowerCase(Locale.ROOT);
        java.util.Set<String> found = new java.util.HashSet<>();
        synchronized (store) {
            for (Store.BotTurn turn : store.botTurns) {
                if (turn.user == user) {
                    latest.remove(turn.conversationId);
                    latest.put(turn.conversationId, turn);
                    if ((title(turn) + "\n" + turn.query + "\n" + turn.response).toLowerCase(Locale.ROOT).contains(keyword)) {
                        found.add(turn.conversationId);
                    }
                }
            }
        }
        latest.keySet().retainAll(found);
        JsonArray conversations = new JsonArray();
        List<Store.BotTurn> newestFirst = new ArrayList<>(latest.values());
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            JsonObject conversation = new JsonObject();
            conversation.addProperty("Conversation_ID", newestFirst.get(i).conversationId);
            conversation.addProperty("Title", title(newestFirst.get(i)));
            conversation.addProperty("DateTime", newestFirst.get(i).dateTime);
            conversations.add(conversation);
        }
        JsonObject answer = Backend.answer(true, "");
        answer.addProperty("audio_limit", 60000);
        answer.add("conversations", conversations);
        return answer;
    }

    private Object history(Req req) {
        Store.User user = user(req);
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        int page = Math.max(1, Integer.parseInt(req.get("Page_No"))), limit = Integer.parseInt(req.get("limit"));
        List<Store.BotTurn> turns = new ArrayList<>();
        synchronized (store) {
            for (Store.BotTurn turn : store.botTurns) {
                if (turn.user == user && turn.conversationId.equals(req.get("Conversation_ID"))) {
                    turns.add(0, turn);
                }
            }
        }
        JsonArray history = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(turns.size(), page * limit); i++) {
            history.add(row(turns.get(i)));
        }
        JsonObject answer = Backend.answer(true, "");
        answer.add("chat_history", history);
        return answer;
    }

    /** The conversation's title: as the user renamed it, else its first question. */
    private String title(Store.BotTurn turn) {
        return store.botTitles.getOrDefault(turn.conversationId, turn.title);
    }

    private Object likeDislike(Req req) {
        Store.User user = user(req);
        synchronized (store) {
            for (Store.BotTurn turn : store.botTurns) {
                if (turn.user == user && turn.id.equals(req.get("_id"))) {
                    turn.likeDislike = req.get("Like_Dislike");
                    return Backend.answer(true, "");
                }
            }
        }
        return Backend.answer(false, "No such answer");
    }

    private Object report(Req req) {
        Store.User user = user(req);
        if (user == null) {
            return Backend.answer(false, "Unknown user");
        }
        synchronized (store) {
            store.botReports.add(new String[]{user.id, req.get("Conversation_ID"), req.get("Message_ID"), req.get("Report_Type"), req.get("Report_Msg")});
        }
        return Backend.answer(true, "Thanks, we will review this answer");
    }

    private Object rename(Req req) {
        Store.User user = user(req);
        String title = req.get("Title").trim();
        if (user == null || title.isEmpty()) {
            return Backend.answer(false, user == null ? "Unknown user" : "Give the chat a name");
        }
        store.botTitles.put(req.get("Conversation_ID"), title);
        return Backend.answer(true, "");
    }

    private Object delete(Req req) {
        Store.User user = user(req);
        boolean deleted;
        synchronized (store) {
            deleted = store.botTurns.removeIf(turn -> turn.user == user && turn.conversationId.equals(req.get("Conversation_ID")));
        }
        store.botTitles.remove(req.get("Conversation_ID"));
        return Backend.answer(deleted, deleted ? "Conversation deleted" : "No such conversation");
    }

    /** Not speech recognition: the recording's length and loudest sample, read from its WAV header and 16-bit samples. */
    private static Object transcribe(Req req) {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.wrap(java.util.Base64.getDecoder().decode(req.get("audio_base64"))).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (wav.limit() <= 44) {
            return Backend.answer(false, "No recording");
        }
        int peak = 0;
        for (int i = 44; i + 1 < wav.limit(); i += 2) {
            peak = Math.max(peak, Math.abs(wav.getShort(i)));
        }
        JsonObject answer = Backend.answer(true, "");
        answer.addProperty("transcription", String.format(Locale.ROOT, "(%.1f s recorded, peak %d%%)", (wav.limit() - 44) / (double) wav.getInt(28), peak * 100 / 32768));
        return answer;
    }

    private JsonObject row(Store.BotTurn turn) {
        JsonObject row = new JsonObject();
        row.addProperty("_id", turn.id);
        row.addProperty("Conversation_ID", turn.conversationId);
        row.addProperty("Title", title(turn));
        row.addProperty("DateTime", turn.dateTime);
        row.addProperty("query", turn.query);
        row.addProperty("response", turn.response);
        row.addProperty("Like_Dislike", turn.likeDislike);
        return row;
    }
}
